package cl.cyvivia.sce.struts;

import cl.cyvivia.sce.Constantes;
import cl.cyvivia.sce.TestJndi;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.servlet.http.HttpSession;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.server.session.SessionHandler;
import org.eclipse.jetty.webapp.Configuration;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.AfterClass;
import org.junit.BeforeClass;

/**
 * The web application as served by Jetty from src/main/webapp (its web.xml, struts-config.xml and
 * JSPs), against the LDAP server of config.properties loaded from src/main/ldap/sce.ldif and the
 * database and JNDI names of TestJndi. Each test class that extends it starts its own servers.
 */
public abstract class WebFixture {

    private static InMemoryDirectoryServer ldap;
    private static Server jetty;
    private static WebAppContext app;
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
        app = new WebAppContext("src/main/webapp", "/sce");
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
    protected static String page(String path, String form) throws Exception {
        return new String(download(path, form), "UTF-8");
    }

    /** The same as page, the response's bytes (e.g. a PDF). */
    protected static byte[] download(String path, String form) throws Exception {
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
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (int b; (b = in.read()) != -1;) {
            body.write(b);
        }
        return body.toByteArray();
    }

    /** The session of the current cookie, for what no page of the application sets. */
    protected static HttpSession session() {
        SessionHandler sessions = app.getSessionHandler();
        return sessions.getSession(sessions.getSessionIdManager().getId(cookie.substring(cookie.indexOf('=') + 1)));
    }

    protected static String login(String rut, String password) throws Exception {
        cookie = null;
        return page("login.do", "username=" + rut + "&password=" + password);
    }

    /** Logs in with the sample password and goes on past the list of the user's recent requests, if shown. */
    protected static String home(String rut) throws Exception {
        String html = login(rut, "sce123");
        return html.contains("name=\"numSolicitud1\"") ? page("login.do", "accion=1") : html;
    }

    /** Starts an SMTP server on the configured port with the configured user. */
    protected static GreenMail smtp() {
        GreenMail smtp = new GreenMail(new ServerSetup(Integer.parseInt(Constantes.SERVIDOR_SMTP_PUERTO), "127.0.0.1", "smtp"));
        smtp.setUser("sce@localhost", Constantes.SMTP_USER, Constantes.SMTP_PASSWORD);
        smtp.start();
        return smtp;
    }
}
