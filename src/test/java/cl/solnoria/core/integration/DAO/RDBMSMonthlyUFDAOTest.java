/*
 * Asks the UF DAO for a period missing from the test database. It checks both the NOT_FOUND code
 * and that the DAO gives up its connection.
 */
package cl.solnoria.core.integration.DAO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import cl.cyvivia.sce.TestJndi;
import cl.solnoria.core.integration.DAO.keys.MonthlyUFPK;

import org.junit.Test;

/**
 * The UF table of db/core.sql through the DAO.
 */
public class RDBMSMonthlyUFDAOTest {

    @Test
    public void missingPeriodReleasesTheConnection() throws Exception {
        TestJndi.database();
        RDBMSMonthlyUFDAO dao = new RDBMSMonthlyUFDAO();
        try {
            dao.retrieve(new MonthlyUFPK(1, 2030));
            fail("the table has no 2030 row");
        } catch (DAOException e) {
            assertEquals(DAOException.NOT_FOUND, e.getCode());
        }
        // isConnected must be false after the failed retrieve, not only after a successful one.
        assertFalse(dao.isConnected());
    }
}
