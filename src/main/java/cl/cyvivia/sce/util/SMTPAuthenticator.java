package cl.cyvivia.sce.util;

import javax.mail.Authenticator;
import javax.mail.PasswordAuthentication;

/**
 * Answers the SMTP server's login with a fixed user and password.
 */
public class SMTPAuthenticator extends Authenticator {

    private final String user;
    private final String password;

    public SMTPAuthenticator(String user, String password) {
        this.user = user;
        this.password = password;
    }

    protected PasswordAuthentication getPasswordAuthentication() {
        return new PasswordAuthentication(user, password);
    }
}
