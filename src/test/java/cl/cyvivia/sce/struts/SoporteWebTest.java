/*
 * Drives the running application through WebFixture to check the single sign-on entry and an
 * exception that no action catches. Each test logs in first, because session() finds the session
 * by the cookie that login stores. Only then does it place a value under userPrincipal.
 */
package cl.cyvivia.sce.struts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cl.cyvivia.sce.mensajes.Messages;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;

import jakarta.mail.BodyPart;
import jakarta.mail.internet.MimeMessage;
import jakarta.mail.internet.MimeMultipart;

import java.security.Principal;

import org.junit.Test;

/**
 * The SSO entry (/init.do, /start.do) and the support mail of an exception no action handles.
 */
public class SoporteWebTest extends WebFixture {

    @Test
    public void ssoEntryEndsOnTheLoginPage() throws Exception {
        login("15555555-6", "sce123");
        // A lambda serves as the Principal, its getName returning the RUT.
        session().setAttribute("userPrincipal", (Principal) () -> "15555555-6");
        // InitAction authenticates the principal's name without a password, which LDAP refuses
        String html = page("init.do", null);
        assertTrue(html, html.contains("<p>CLAVE INCORRECTA</p>") && html.contains("name=\"username\""));
        // the session is gone: CheckSession sends /start.do back to the login page
        html = page("start.do", null);
        assertTrue(html, html.contains("<h2>Ingreso</h2>") && !html.contains("CLAVE"));

        // A new login with no userPrincipal attribute: init.do and then encargadoEmpresa.do both
        // come back with the login form.
        login("15555555-6", "sce123");
        html = page("init.do", null);
        assertTrue(html, html.contains("<h2>Ingreso</h2>"));
        assertTrue(page("encargadoEmpresa.do", "accion=1").contains("<h2>Ingreso</h2>"));
    }

    @Test
    public void unhandledExceptionMailsSupportAndShowsTheErrorPage() throws Exception {
        GreenMail smtp = smtp();
        // Points mail.smtp.port at GreenMail's port. The finally block clears it and stops the
        // server, even when an assertion fails.
        System.setProperty("mail.smtp.port", String.valueOf(smtp.getSmtp().getPort()));
        try {
            login("15555555-6", "sce123");
            // A String here, not a Principal. The page must name java.security.Principal, and the
            // attached trace must show a ClassCastException in InitAction.execute.
            session().setAttribute("userPrincipal", "15555555-6");
            String html = page("init.do", null);
            assertTrue(html, html.contains("<h2>Error</h2>") && html.contains("java.security.Principal"));

            MimeMessage[] received = smtp.getReceivedMessages();
            assertEquals(1, received.length);
            assertEquals(Messages.getString("EnviarMensajeAction.emailSupportAddress"),
                received[0].getAllRecipients()[0].toString());
            // The body is multipart, and part 1, the second, carries the trace as error.txt.
            BodyPart attachment = ((MimeMultipart) received[0].getContent()).getBodyPart(1);
            assertEquals("error.txt", attachment.getFileName());
            String trace = GreenMailUtil.getBody(attachment);
            assertTrue(trace, trace.contains("ClassCastException") && trace.contains("InitAction.execute"));
        } finally {
            System.clearProperty("mail.smtp.port");
            smtp.stop();
        }
    }
}
