package cl.cyvivia.sce.struts;

import static org.junit.Assert.assertTrue;

import cl.cyvivia.sce.TestJndi;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.Configuration;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The web application as served by Jetty from src/main/webapp (its web.xml, struts-config.xml and
 * JSPs), against the LDAP server of config.properties loaded from src/main/ldap/sce.ldif.
 */
public class WebTest {

    private static InMemoryDirectoryServer ldap;
    private static Server jetty;
    private static String base;
    private static String cookie;

    @BeforeClass
    public static void start() throws Exception {
        TestJndi.database();
        InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig("o=solnoria,c=cl");
        config.setSchema(null);
        config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap", 10389));
        ldap = new InMemoryDirectoryServer(config);
        ldap.importFromLDIF(true, "src/main/ldap/sce.ldif");
        ldap.startListening();

        jetty = new Server(0);
        // annotation scanning finds the JSP initializer; the struts jar's TLDs are on the class path
        Configuration.ClassList.setServerDefault(jetty).addBefore(
                "org.eclipse.jetty.webapp.JettyWebXmlConfiguration",
                "org.eclipse.jetty.annotations.AnnotationConfiguration");
        WebAppContext app = new WebAppContext("src/main/webapp", "/sce");
        app.setAttribute("org.eclipse.jetty.server.webapp.ContainerIncludeJarPattern", ".*/struts-[^/]*\\.jar$");
        app.setParentLoaderPriority(true);
        jetty.setHandler(app);
        jetty.start();
        base = "http://localhost:" + ((ServerConnector) jetty.getConnectors()[0]).getLocalPort() + "/sce/";
    }

    @AfterClass
    public static void stop() throws Exception {
        jetty.stop();
        ldap.shutDown(true);
    }

    /** GET (form null) or POST of a form, keeping the session cookie; the page's text. */
    private static String page(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
        if (cookie != null) {
            c.setRequestProperty("Cookie", cookie);
        }
        if (form != null) {
            c.setDoOutput(true);
            c.getOutputStream().write(form.getBytes("UTF-8"));
        }
        String setCookie = c.getHeaderField("Set-Cookie");
        if (setCookie != null) {
            cookie = setCookie.split(";")[0];
        }
        InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
        return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
    }

    private static String login(String rut, String password) throws Exception {
        cookie = null;
        return page("login.do", "username=" + rut + "&password=" + password);
    }

    @Test
    public void loginPageRenders() throws Exception {
        String html = page("", null);
        assertTrue(html, html.contains("action=\"/sce/login.do") && html.contains("name=\"username\""));
    }

    @Test
    public void loginRejectsBadCredentialsWithTheirMessages() throws Exception {
        assertTrue(login("12345678-5", "mala").contains("<li>CLAVE INCORRECTA.</li>"));
        assertTrue(login("11111111-1", "sce123").contains("<li>RUT INGRESADO NO ESTÁ REGISTRADO.</li>"));
        assertTrue(login("12345678-9", "sce123").contains("<li>RUT inválido. (12345678-9)</li>"));
        assertTrue(login("13333333-9", "sce123").contains("<li>Usted no posee perfiles habilitados"));
    }

    // The tests below need the backend (MQDaoOriginal and the stand-in) and the database.

    private static final String SIMULACION = "montoSolicitado=500000&cantCuotas=12&remuneracionLiquida=600000"
            + "&tipoRenta=F&fechaNacimientoDia=1&fechaNacimientoMes=1&fechaNacimientoAno=1970"
            + "&seguroDesgravamen=S&seguroVida=S&seguroCesantia=S&servicioTeleasistencia=N&oficina=";

    private static String primeraOficina(String html) {
        Matcher m = Pattern.compile("<select name=\"oficina\">\\s*<option value=\"(\\d+)\"").matcher(html);
        assertTrue(html, m.find());
        return m.group(1);
    }

    @Test
    public void affiliateLogsInAndSimulates() throws Exception {
        String html = login("12345678-5", "sce123");
        assertTrue(html, html.contains("name=\"fechaIngresoEmpresaDia\""));
        html = page("simulacion.do", SIMULACION + primeraOficina(html)
                + "&fechaIngresoEmpresaDia=1&fechaIngresoEmpresaMes=3&fechaIngresoEmpresaAno=2010&accion=0");
        assertTrue(html, html.contains("Resultado de la simulaci&oacute;n"));
    }

    @Test
    public void userWithTwoProfilesChoosesPensionerAndSimulates() throws Exception {
        String html = login("9876543-3", "sce123");
        assertTrue(html, html.contains("Elija su perfil") && html.contains("Pensionado - Instituto de Prevision"));
        Matcher pensionado = Pattern.compile("name=\"perfil\" value=\"(\\d)\">\\s*Pensionado").matcher(html);
        assertTrue(pensionado.find());
        html = page("perfil.do", "perfil=" + pensionado.group(1));
        assertTrue(html, html.contains("value=\"1\">Simular") && !html.contains("fechaIngresoEmpresaDia"));
        html = page("simulacion.do", SIMULACION + primeraOficina(html) + "&accion=1");
        assertTrue(html, html.contains("Resultado de la simulaci&oacute;n"));
    }
}
