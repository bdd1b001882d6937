package cl.cyvivia.sce.exceptions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cl.cyvivia.sce.mensajes.Messages;
import cl.cyvivia.sce.util.MailerTest;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;

import jakarta.mail.BodyPart;
import jakarta.mail.internet.MimeMessage;
import jakarta.mail.internet.MimeMultipart;

import java.lang.reflect.Proxy;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;
import org.apache.struts.config.ExceptionConfig;
import org.junit.Test;

public class ExceptionHandlerTest {

    /** An action's exception reaches support as error.txt; the port comes from mail.smtp.port. */
    @Test
    public void mailsTheStackTraceToSupport() throws Exception {
        GreenMail smtp = MailerTest.smtp();
        System.setProperty("mail.smtp.port", String.valueOf(smtp.getSmtp().getPort()));
        try {
            ExceptionConfig config = new ExceptionConfig();
            config.setKey("error.exception");
            config.setPath("/error.jsp");
            HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] {HttpServletRequest.class}, (p, m, a) -> null);
            new ExceptionHandler().execute(new IllegalStateException("falla de prueba"), config,
                new ActionMapping(), null, request, null);

            MimeMessage[] received = smtp.getReceivedMessages();
            assertEquals(1, received.length);
            assertEquals(Messages.getString("EnviarMensajeAction.emailSupportAddress"),
                received[0].getAllRecipients()[0].toString());
            BodyPart attachment = ((MimeMultipart) received[0].getContent()).getBodyPart(1);
            assertEquals("error.txt", attachment.getFileName());
            assertTrue(GreenMailUtil.getBody(attachment).contains("IllegalStateException: falla de prueba"));
        } finally {
            System.clearProperty("mail.smtp.port");
            smtp.stop();
        }
    }
}
