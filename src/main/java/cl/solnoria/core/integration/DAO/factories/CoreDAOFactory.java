/*
 * Picks a concrete DAO factory by name at run time: a static block loads RDBMSCoreDAOFactory by
 * reflection into factoryClasses, then getFactory matches a name against factoryNames and
 * instantiates the class at the same index. Subclasses supply the MonthlyUFDAO instances.
 */
package cl.solnoria.core.integration.DAO.factories;

import cl.solnoria.core.integration.DAO.DAOException;
import cl.solnoria.core.integration.DAO.MonthlyUFDAO;

import java.util.Properties;

public abstract class CoreDAOFactory {
	public static final String RDBMS = "RDBMS";
	static Class factoryClass;
	private static final Class[] factoryClasses;
	
	static {
		Class[] tmpClasses = new Class[1];
		try {
	 		if (factoryClass == null)
				factoryClass = Class.forName("cl.solnoria.core.integration.DAO.factories.RDBMSCoreDAOFactory");
			tmpClasses[0] = factoryClass;
	   	} catch(ClassNotFoundException e) {	
			// A missing class surfaces as NoClassDefFoundError, so loading CoreDAOFactory itself
			// fails instead of getFactory reporting it later.
			throw new NoClassDefFoundError(e.getMessage());
	}
		factoryClasses = tmpClasses;
	}
	
	private static final String[] factoryNames = new String[] {
		RDBMS	
	};
	
	protected CoreDAOFactory() {
	}
	
	/**
	 * factoryNames[i] maps to factoryClasses[i], so both arrays must stay in the same order. A null
	 * or unknown name, or a failed instantiation, ends in DAOException.
	 */
	public static CoreDAOFactory getFactory(String factoryName) throws DAOException {
		for(int i = 0; i < factoryNames.length; i++)
			if(factoryNames[i].equals(factoryName))
				try {
					// Each call builds a new factory object through its no-argument constructor.
					return (CoreDAOFactory)factoryClasses[i].newInstance();
				} catch (Exception e) {
					throw new DAOException("Cannot create '" + factoryName + "' factory.", e);
				}
		
		throw new DAOException("Unknown '" + factoryName + "' factory.");
	}

	public abstract MonthlyUFDAO createMonthlyUFDAO() throws DAOException;
	public abstract MonthlyUFDAO createMonthlyUFDAO(Properties properties) throws DAOException;
	
}
