/*
 * Concrete factory returned by getFactory("RDBMS"); it builds RDBMSMonthlyUFDAO instances from
 * default lookup names or given Properties.
 */
package cl.solnoria.core.integration.DAO.factories;

import cl.solnoria.core.integration.DAO.DAOException;
import cl.solnoria.core.integration.DAO.MonthlyUFDAO;
import cl.solnoria.core.integration.DAO.RDBMSMonthlyUFDAO;

import java.util.Properties;

public class RDBMSCoreDAOFactory extends CoreDAOFactory {
	protected RDBMSCoreDAOFactory() {
	}
	public MonthlyUFDAO createMonthlyUFDAO() throws DAOException {
		// The no-argument constructor looks up jdbc/UF and table/UF.
		return new RDBMSMonthlyUFDAO();
	} // end createMonthlyUFDAO
	
	public MonthlyUFDAO createMonthlyUFDAO(Properties storeProps) throws DAOException {
		return new RDBMSMonthlyUFDAO(storeProps);
	} // end createMonthlyUFDAO
	

}
