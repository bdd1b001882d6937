/*
 * Gets the FactoryDao singleton and calls getBdDao once, ignoring the result; a HibernateException
 * ends main.
 */
package cl.cyvivia.sce.test;

import cl.cyvivia.sce.dao.FactoryDao;

import net.sf.hibernate.HibernateException;

public class PruebaBD {
	
	
	public static void main(String[] args) throws HibernateException{
		
		FactoryDao factory;
		factory = FactoryDao.getInstance();
		factory.getBdDao();
		
	}

}
