package cl.solnoria.core.integration.DAO;

import java.util.Properties;

/**
 * Holds the DAO factories that getFactory can hand out by name.
 */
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
	 * factoryNames[i] is served by factoryClasses[i], so both arrays must stay in the same order.
	 * A null or unmatched name, or any failure creating the instance, ends in DAOException.
	 */
	public static CoreDAOFactory getFactory(String factoryName) throws DAOException {
		for(int i = 0; i < factoryNames.length; i++)
			if(factoryNames[i].equals(factoryName))
				try {
					return (CoreDAOFactory)factoryClasses[i].newInstance();
				} catch (Exception e) {
					throw new DAOException("Cannot create '" + factoryName + "' factory.", e);
				}
		throw new DAOException("Unknown '" + factoryName + "' factory.");
	}
	public abstract MonthlyUFDAO createMonthlyUFDAO() throws DAOException;
	public abstract MonthlyUFDAO createMonthlyUFDAO(Properties properties) throws DAOException;
}
