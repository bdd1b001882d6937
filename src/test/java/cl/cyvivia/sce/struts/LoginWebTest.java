/*
 * Checks what login leads to for each profile and where a user can go from there, using the
 * fixture's login, home and page helpers. It covers the password's option suffix when
 * LoginAction.testingMode is off and that a user cannot open another user's request. It also
 * covers a representative who has filed requests of her own. One test sets a request's date
 * straight in the database through JDBC so that it stops affecting her later logins.
 */
package cl.cyvivia.sce.struts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cl.cyvivia.sce.dao.MQDao;
import cl.cyvivia.sce.struts.actions.LoginAction;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.junit.Test;

/**
 * Each profile's home after login, and the testing options of the password.
 */
public class LoginWebTest extends WebFixture {

    @Test
    public void eachProfileReachesItsHome() throws Exception {
        // home opens an affiliate or pensioner session by RUT; the other profiles log in with a
        // password.
        String html = home("6543210-2");
        assertTrue(html, html.contains("Pensionado Instituto de Prevision") && html.contains("name=\"montoSolicitado\""));
        html = login("15555555-6", "sce123");
        assertTrue(html, html.contains("Encargado Empresa Comercial Los Andes S.A."));
        html = login("10000000-8", "sce123");
        assertTrue(html, html.contains("Administrador del Sistema Caja de Compensacion"));
    }

    @Test
    public void passwordOptionIsIgnoredWhenTestingIsOff() throws Exception {
        // testingMode is static, so this setting stays for the tests that run after this one.
        LoginAction.testingMode = false;
        // option 4 (MQ only, no trace) would set MQDao's log level
        Logger traza = Logger.getLogger(MQDao.class.getName());
        Level antes = traza.getLevel();
        // The level is set to CONFIG first, so any change made by the ignored option would show.
        traza.setLevel(Level.CONFIG);
        try {
            String html = login("10000000-8", "sce123:4");
            assertTrue(html, html.contains("Administrador del Sistema Caja de Compensacion"));
            assertEquals(Level.CONFIG, traza.getLevel());
        } finally {
            traza.setLevel(antes);
        }
    }

    @Test
    public void userOpensOnlyHisOwnRequests() throws Exception {
        // A request of another RUT and company, which this affiliate must not be able to open.
        int otra = EncargadoWebTest.solicitud(4066666, 1, 900000, 96500000, "Transportes del Sur Ltda.", false);
        home("12345678-5");
        String html = page("login.do", "accion=2&numSolicitud1=" + otra);
        assertTrue(html, !html.contains("SOLICITANTE 4066666") && html.contains("<li>Salida por dato incorrecto</li>"));
    }

    @Test
    public void representativeWithRequestsOfHerOwnKeepsHerProfile() throws Exception {
        // The representative's own RUT files a request for a different company.
        int num = EncargadoWebTest.solicitud(15555555, 1, 500000, 96500000, "Transportes del Sur Ltda.", false);
        try {
            String html = login("15555555-6", "sce123");
            assertTrue(html, html.contains("name=\"numSolicitud1\" value=\"" + num + "\""));
            // accion 1 leaves the list of her requests for her representative home.
            html = page("login.do", "accion=1");
            assertTrue(html, html.contains("Encargado Empresa Comercial Los Andes S.A."));
        } finally {
            // out of the last 30 days, so that her other logins go straight to her home
            try (Connection c = DriverManager.getConnection(System.getProperty("hibernate.connection.url"), "SA", "");
                    PreparedStatement antigua = c.prepareStatement("UPDATE SOLICITUD SET fechaSolicitud = ? WHERE numSolicitud = ?")) {
                antigua.setDate(1, java.sql.Date.valueOf("2000-01-01"));
                antigua.setInt(2, num);
                antigua.executeUpdate();
            }
        }
    }
}
