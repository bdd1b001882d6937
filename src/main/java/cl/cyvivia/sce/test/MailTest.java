/*
 * Sends one test message with fixed addresses, subject and body through the SMTP server in
 * Constantes, using the shared Mailer with authentication.
 */
package cl.cyvivia.sce.test;

import cl.cyvivia.sce.Constantes;
import cl.cyvivia.sce.util.Mailer;

import javax.mail.MessagingException;

public class MailTest {

	public static void main (String args[]) throws MessagingException {
		
		Mailer mail = Mailer.getInstance();
		mail.sendWithAuth(Constantes.SERVIDOR_SMTP, "destinatario@empresa.example", "sistema@empresa.example", "titulo", "esto es una prueba");
	}
	
}
