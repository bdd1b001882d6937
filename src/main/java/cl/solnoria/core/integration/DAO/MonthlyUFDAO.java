/*
 * Declares storage operations for an array of double values kept per MonthlyUFPK; exists returns
 * void, so it can report its outcome only by throwing DAOException.
 */
package cl.solnoria.core.integration.DAO;

import cl.solnoria.core.integration.DAO.keys.MonthlyUFPK;

public interface MonthlyUFDAO extends ConnectableDAO
{

	public void create(MonthlyUFPK id, double[] values) throws DAOException;

	public double[] retrieve(MonthlyUFPK id) throws DAOException;

	public void update(MonthlyUFPK id, double[] values) throws DAOException;

	public void delete(MonthlyUFPK id) throws DAOException;

	public void exists(MonthlyUFPK id) throws DAOException;

}
