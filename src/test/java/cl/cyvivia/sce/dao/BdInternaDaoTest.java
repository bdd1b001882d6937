/*
 * Checks that BdInternaDao lets database refusals reach the caller as exceptions. The cases are
 * inserts whose values exceed their column widths and updates aimed at rows that don't exist.
 * Setup only makes sure the shared in-process database and its JNDI names exist.
 */
package cl.cyvivia.sce.dao;

import static org.junit.Assert.fail;

import cl.cyvivia.sce.TestJndi;
import cl.cyvivia.sce.dto.SolicitudCreditoRepactarTO;
import cl.cyvivia.sce.dto.SolicitudDatosAvalesTO;
import cl.cyvivia.sce.dto.SolicitudDatosEmpresaTO;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The company's and guarantors' rows of a request, on the in-process database of db/schema.sql.
 */
public class BdInternaDaoTest {

    @BeforeClass
    public static void database() throws Exception {
        TestJndi.database();
    }

    /** A save or update the database refuses (a name over its 120 characters, a row not there) reaches the caller. */
    @Test
    public void refusedSavesAndUpdatesThrow() throws Exception {
        BdInternaDao bd = BdInternaDao.getInstance();
        // Left-pads "Comercial" with spaces to 121 characters, then turns the spaces into X,
        // giving a name one character over the 120 allowed.
        String largo = String.format("%121s", "Comercial").replace(' ', 'X');
        SolicitudDatosEmpresaTO empresa = new SolicitudDatosEmpresaTO();
        empresa.setNombreEmpresa(largo);
        // Each catch accepts any Exception, so the test checks only that something is thrown, not
        // what kind.
        try {
            bd.almacenaEmpresa(empresa);
            fail("company name too long");
        } catch (Exception e) {
        }
        SolicitudDatosAvalesTO aval = new SolicitudDatosAvalesTO();
        aval.setNombreAval(largo);
        try {
            bd.almacenaAvales(aval);
            fail("guarantor name too long");
        } catch (Exception e) {
        }
        SolicitudCreditoRepactarTO credito = new SolicitudCreditoRepactarTO();
        // The test expects this 16-character date and time to be too long for its column.
        credito.setFechaRepactacion("31/12/2005 12:00");
        try {
            bd.almacenaCreditos(credito);
            fail("date too long");
        } catch (Exception e) {
        }
        empresa = new SolicitudDatosEmpresaTO();
        // The test takes 999999 to have no row, so the update matches nothing and must throw.
        empresa.setNumEmpresa(999999);
        try {
            bd.updateEmpresa(empresa);
            fail("no such company row");
        } catch (Exception e) {
        }
        aval = new SolicitudDatosAvalesTO();
        aval.setNumAval(999999);
        try {
            bd.updateAvales(aval);
            fail("no such guarantor row");
        } catch (Exception e) {
        }
    }
}
