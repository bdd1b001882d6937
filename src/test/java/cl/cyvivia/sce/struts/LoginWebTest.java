package cl.cyvivia.sce.struts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cl.cyvivia.sce.dao.MQDao;
import cl.cyvivia.sce.struts.actions.LoginAction;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.junit.Test;

/**
 * Each profile's home after login, and the testing options of the password.
 */
public class LoginWebTest extends WebFixture {

    @Test
    public void eachProfileReachesItsHome() throws Exception {
        String html = home("6543210-2");
        assertTrue(html, html.contains("Pensionado Instituto de Prevision") && html.contains("name=\"montoSolicitado\""));
        html = login("15555555-6", "sce123");
        assertTrue(html, html.contains("Encargado Empresa Comercial Los Andes S.A."));
        html = login("10000000-8", "sce123");
        assertTrue(html, html.contains("Administrador del Sistema Caja de Compensacion"));
    }

    @Test
    public void passwordOptionIsIgnoredWhenTestingIsOff() throws Exception {
        LoginAction.testingMode = false;
        // option 4 (MQ only, no trace) would set MQDao's log level
        Logger traza = Logger.getLogger(MQDao.class.getName());
        Level antes = traza.getLevel();
        traza.setLevel(Level.CONFIG);
        try {
            String html = login("10000000-8", "sce123:4");
            assertTrue(html, html.contains("Administrador del Sistema Caja de Compensacion"));
            assertEquals(Level.CONFIG, traza.getLevel());
        } finally {
            traza.setLevel(antes);
        }
    }
}
