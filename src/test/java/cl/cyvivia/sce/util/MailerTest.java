package cl.cyvivia.sce.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import cl.cyvivia.sce.Constantes;
import cl.cyvivia.sce.TestJndi;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

import jakarta.mail.Message;
import jakarta.mail.internet.MimeMessage;

import java.io.File;
import java.nio.file.Files;

import javax.mail.MessagingException;

import org.junit.BeforeClass;
import org.junit.Test;

public class MailerTest {

    @BeforeClass
    public static void queueFolder() throws Exception {
        TestJndi.database();
    }

    /** Starts an SMTP server on the configured port with the configured user. */
    public static GreenMail smtp() {
        GreenMail smtp = new GreenMail(new ServerSetup(Integer.parseInt(Constantes.SERVIDOR_SMTP_PUERTO), "127.0.0.1", "smtp"));
        smtp.setUser("sce@localhost", Constantes.SMTP_USER, Constantes.SMTP_PASSWORD);
        smtp.start();
        return smtp;
    }

    @Test
    public void sendsWithAuthToFirstAndCopiesTheRest() throws Exception {
        GreenMail smtp = smtp();
        try {
            Mailer.getInstance().sendWithAuth(Constantes.SERVIDOR_SMTP, "empresa@correo.example, juan@correo.example",
                Constantes.MAILER_FROM, Constantes.MAILER_SUBJECT, "Solicitud 4711 aprobada");
            MimeMessage[] received = smtp.getReceivedMessages();
            assertEquals(2, received.length);
            MimeMessage mail = received[0];
            assertEquals("empresa@correo.example", mail.getRecipients(Message.RecipientType.TO)[0].toString());
            assertEquals("juan@correo.example", mail.getRecipients(Message.RecipientType.CC)[0].toString());
            assertEquals(Constantes.MAILER_SUBJECT, mail.getSubject());
            assertTrue(GreenMailUtil.getBody(mail).contains("Solicitud 4711 aprobada"));
        } finally {
            smtp.stop();
        }
    }

    @Test
    public void queuesTheMailWhenTheServerIsDown() throws Exception {
        String body = "sin servidor " + System.nanoTime();
        try {
            Mailer.getInstance().sendWithAuth(Constantes.SERVIDOR_SMTP, "juan@correo.example",
                Constantes.MAILER_FROM, Constantes.MAILER_SUBJECT, body);
            fail("no SMTP server is listening");
        } catch (MessagingException expected) {
        }
        for (File f : new File("target/mqueue").listFiles()) {
            String text = new String(Files.readAllBytes(f.toPath()));
            if (text.contains(body)) {
                assertTrue(text.startsWith("To: juan@correo.example"));
                return;
            }
        }
        fail("no queued mail");
    }
}
