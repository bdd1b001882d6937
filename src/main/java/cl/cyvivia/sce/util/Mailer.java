/*
 * Singleton that sends plain-text mail over SMTP through JavaMail. When sending fails, it can
 * write the message as a text file into a spool directory read once from JNDI. sendWithAuth builds
 * its own authenticated session and splits the recipient list between TO and CC. send and
 * sendTextAttachment use the default session built from system properties, and sendTextAttachment
 * adds the text as an attachment. Both send variants log, redirect standard output around the
 * attempt and restore it in finally; on MessagingException they queue the mail if asked and
 * rethrow it.
 */
package cl.cyvivia.sce.util;

import cl.solnoria.core.util.AbsoluteDate;
import cl.solnoria.core.util.AbsoluteTime;
import cl.solnoria.core.util.logging.LogManager;
import cl.solnoria.core.util.logging.SystemOutputLogger;
import cl.cyvivia.sce.Constantes;
import cl.cyvivia.sce.mensajes.Messages;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Date;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.mail.Authenticator;
import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * Singleton mailer. Mails that cannot be sent may be stored in the
 * mqueue directory (if configured).
 *
 * In sendWithAuth multiple recipients are separated by commas:
 *     "recipient1 <recipient1@domain>, recipient2 <recipient2@domain>, ..."
 * the first one goes as TO, the rest as CC.
 */
public class Mailer {

    private static Logger logger = LogManager.getLogger();

    /**
     * Spool directory from JNDI; stays null when the lookup fails, and queueMail sets it back to
     * null if the directory cannot be created, which turns queuing off for the life of the
     * singleton.
     */
    private String mqueue = null;

    private Mailer() {
        InitialContext initialContext = null;
        mqueue = null;
        try {
            initialContext = new InitialContext();
            // A missing entry throws NamingException, caught below, so construction does not fail
            // on configuration.
            mqueue = (String) initialContext.lookup("java:comp/env/mqueue");
            logger.config(new StringBuffer().append("mqueue = '").append(mqueue).append("'.").toString());
        } catch (NamingException ex) {
            // not a configuration.... don't exit. Will not store mails.
        }
    }

    private static Mailer instance = null;

    /**
     * Synchronized so concurrent first calls create just one instance and do the JNDI lookup once.
     */
    public static synchronized Mailer getInstance() {
        if (instance == null)
            instance = new Mailer();
        return instance;
    }

    /**
     * Manual check: sends one test message through the configured SMTP server with authentication.
     */
    public static void main(String[] args) throws MessagingException {
        Mailer mailer = Mailer.getInstance();
        mailer.sendWithAuth(Constantes.SERVIDOR_SMTP, "destinatario@correo.example", "remitente@correo.example", Constantes.MAILER_SUBJECT, "probando el servidor de salida de mail");
    }

    public void sendWithAuth(
        String smtpServer,
        String to,
        String from,
        String subject,
        String text)
        throws MessagingException {
        // Queues on failure by default.
        sendWithAuth(smtpServer, to, from, subject, text, true);
    }

    public void sendWithAuth(
        String smtpServer,
        String to,
        String from,
        String subject,
        String text,
        boolean queueOnFailure)
        throws MessagingException {

        Authenticator auth = null;
        Session session = null;
        InternetAddress addr = null;
        Message msg = null;

        BodyPart messageBodyPart = null;
        Multipart multipart = null;

        Transport transport = null;

        Properties props = new Properties();
        // A fresh Properties object per call, so unlike send this variant does not write into the
        // JVM system properties.
        props.put("mail.smtp.host", smtpServer);
        props.put("mail.smtp.port", Constantes.SERVIDOR_SMTP_PUERTO);
        props.put("mail.smtp.auth", "true");
        props.put("mail.debug", "true");

        logger.finest(">>");
        logger.info(new StringBuffer().append("sending mail ").append(from).append(" -> ").append(to).append(".").toString());

        // Created before the try so the finally block can call tryRestore on it, whatever path the
        // send takes.
        SystemOutputLogger stdoutLogger = new SystemOutputLogger(logger, Level.FINEST);

        stdoutLogger.tryRedirect();

        try  {

            // Credentials come from Constantes and reach the session through SMTPAuthenticator.
            auth = new SMTPAuthenticator(Constantes.SMTP_USER, Constantes.SMTP_PASSWORD);

            session = Session.getInstance(props, auth);

            msg = new MimeMessage(session);
            msg.setFrom(new InternetAddress(from));

            msg.setHeader("X-Mailer", "Cyvivia-Mailer");

            msg.setSentDate(new Date());
            msg.setSubject(subject);

            // Multiple recipients

            String[] direcciones = to.split(",");

            // Two addresses separated by a comma give two entries, the first added as TO and the
            // second as CC; String.split drops trailing empty entries, so a trailing comma adds no
            // recipient.
            for(int i=0; i<direcciones.length; i++) {
                addr = new InternetAddress(direcciones[i]);
                if (i==0)
                    msg.addRecipients(Message.RecipientType.TO, new InternetAddress[] { addr } );
                else
                    msg.addRecipients(Message.RecipientType.CC, new InternetAddress[] { addr } );
            }

            messageBodyPart = new MimeBodyPart();
            messageBodyPart.setText(text);

            multipart = new MimeMultipart();
            multipart.addBodyPart(messageBodyPart);

            // The text travels as the only part of a multipart body.
            msg.setContent(multipart);

            // send it
            transport = session.getTransport("smtp");
            // The port string must parse as an int; otherwise NumberFormatException escapes, which
            // the MessagingException handler does not catch, so the mail is not queued.
            transport.connect(smtpServer, Integer.parseInt(Constantes.SERVIDOR_SMTP_PUERTO), null, null);
            transport.sendMessage(msg, msg.getAllRecipients());
            transport.close();
            // Set to null after a successful close so the finally block does not close it a second
            // time.
            transport = null;

        } catch (MessagingException e) {

            e.printStackTrace(System.out);
            logger.severe(">< Cannot send mail.");

            // Queued with the original arguments before rethrowing, so the caller still sees the
            // failure.
            if (queueOnFailure)
                queueMail(to, from, subject, text);

            throw e;

        } finally {

            // A live transport is left here only when an exception came after getTransport, e.g. a
            // failed connect or send; close errors are swallowed so they cannot replace the
            // exception already in flight.
            if (transport != null)
            {
                try  {
                    transport.close();
                }
                catch (Exception ex)
                {
                    // ignore
                }
                finally
                {
                    transport = null;
                }
            }

            if (auth != null) auth = null;
            if (session != null) session = null;
            if (addr != null) addr = null;
            if (msg != null) msg = null;
            if (messageBodyPart != null) messageBodyPart = null;
            if (multipart != null) multipart = null;
            if (props != null) props = null;

            // restore stdout
            stdoutLogger.tryRestore();
        }

        // Logged only when no exception left the try block.
        logger.info("mail sent.");
        logger.finest("<<");

        return;
    }

    /**
     * Send an email using
     * smtp. if unable to send, stores the email in the mqueue (if configured).
     */
    public void send(
        String smtpServer,
        String to,
        String from,
        String subject,
        String text)
        throws MessagingException {
        send(smtpServer, to, from, subject, text, true);
    }

    /**
     * Send an email using
     * smtp. if unable to send and queueOnFailure is set, stores the email
     * in the mqueue (if configured).
     */
    public void send(
        String smtpServer,
        String to,
        String from,
        String subject,
        String text,
        boolean queueOnFailure)
        throws MessagingException {

        logger.finest(">>");
        logger.info(new StringBuffer().append("sending mail ").append(from).append(" -> ").append(to).append(".").toString());

        SystemOutputLogger stdoutLogger = new SystemOutputLogger(logger, Level.FINEST);
        stdoutLogger.tryRedirect();

        try {
            //2) get the session object
            Properties props = System.getProperties();
            // Writes the host into the JVM-wide system properties object, so the value stays set
            // after this call returns.
            props.put("mail.smtp.host", smtpServer);
            // getDefaultInstance returns the shared default session of the JVM, created on its
            // first call.
            Session session = Session.getDefaultInstance(props, null);

            //3) create message
            Message msg = new MimeMessage(session);
            msg.setFrom(new InternetAddress(from));
            // parse with strict set to false accepts a comma-separated list, and every address
            // goes to TO, unlike sendWithAuth.
            msg.setRecipients(Message.RecipientType.TO, InternetAddress.parse(to, false));
            msg.setSubject(subject);
            msg.setText(text);
            msg.setHeader("X-Mailer", "Cyvivia-Mailer");
            msg.setSentDate(new Date());

            //4) send message
            Transport.send(msg);

        } catch (MessagingException e) {

            e.printStackTrace(System.out);
            logger.severe(">< Cannot send mail.");

            if (queueOnFailure)
                queueMail(to, from, subject, text);

            throw e;

        } finally {
            // restore stdout
            stdoutLogger.tryRestore();
        }

        logger.info("mail sent.");
        logger.finest("<<");

        return;
    }


    /**
     * Send an email using smtp with 'text' as a plain text attachment
     * named 'filename'. Errors are only printed, not queued.
     */
    public void sendTextAttachment(
        String smtpServer,
        String to,
        String from,
        String subject,
        String text,
        String filename) {
        try {
            //2) get the session object
            Properties props = System.getProperties();
            props.put("mail.smtp.host", smtpServer);
            Session session = Session.getDefaultInstance(props, null);

            //3) create message
            Message msg = new MimeMessage(session);
            msg.setFrom(new InternetAddress(from));
            msg.setRecipients(Message.RecipientType.TO, InternetAddress.parse(to, false));
            msg.setSubject(subject);
            // Two parts: a short note naming the file, then the text itself with the file name set
            // so mail clients show it as an attachment.
            MimeBodyPart mbp1 = new MimeBodyPart();
            mbp1.setText(new StringBuffer().append("Archivo adjunto.").append(Constantes.LINE_SEPARATOR).append(filename).toString());
            MimeBodyPart mbp2 = new MimeBodyPart();
            mbp2.setContent(text, "text/plain");
            mbp2.setFileName(filename);
            Multipart mp = new MimeMultipart();
            mp.addBodyPart(mbp1);
            mp.addBodyPart(mbp2);
            msg.setContent(mp);
            msg.setHeader(
                "X-Mailer",
                Messages.getString("Mailer.MailerAgent"));
            msg.setSentDate(new Date());

            //4) send message
            Transport.send(msg);
        } catch (MessagingException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Save a mail to a local directory.
     */
    private void queueMail(
        String to,
        String from,
        String subject,
        String text) {

        // With no spool directory configured, or one disabled earlier, the mail is dropped.
        if (mqueue == null)
            return;

        File dir = new File(mqueue);

        // mkdirs runs only when the directory is missing; if it fails, queuing is switched off for
        // later calls as well.
        if ((! dir.exists()) && (! dir.mkdirs())) {
            logger.severe(new StringBuffer().append("'").append(mqueue).append("' directory cannot be created.").toString());
            mqueue = null;
            return;
        }

        // file name from the current date and time
        AbsoluteDate aDate = new AbsoluteDate();
        AbsoluteTime aTime = new AbsoluteTime();
        NumberFormat nf2 = new DecimalFormat("00");
        NumberFormat nf4 = new DecimalFormat("0000");

        // The name has the form yyyyMMdd_HHmmss.txt with zero padding, e.g. month 3 and second 5
        // become "03" and "05". A later mail of the same second gets yyyyMMdd_HHmmss_1.txt, _2...
        String fileName =
            new StringBuffer()
                .append(nf4.format(aDate.getYear()))
                .append(nf2.format(aDate.getMonth()))
                .append(nf2.format(aDate.getDay()))
                .append("_")
                .append(nf2.format(aTime.getHours()))
                .append(nf2.format(aTime.getMinutes()))
                .append(nf2.format(aTime.getSeconds()))
                .toString();

        PrintWriter writer = null;

        try {
            File file = new File(dir, fileName + ".txt");
            // createNewFile returns false when the name already exists, so the loop tries numbered
            // names until one is free and two failures in the same second never overwrite each
            // other.
            for (int n = 1; !file.createNewFile(); n++)
                file = new File(dir, fileName + "_" + n + ".txt");
            writer = new PrintWriter(new FileWriter(file));
            writer.println(new StringBuffer().append("To: ").append(to).toString());
            writer.println(new StringBuffer().append("From: ").append(from).toString());
            writer.println(new StringBuffer().append("Subject: ").append(subject).toString());
            // A blank line separates the header lines from the body, as in a mail message.
            writer.println();
            writer.println(text);
        }
        catch (IOException e) {
            logger.severe(">< cannot store mail in mqueue directory.");
            e.printStackTrace(System.out);
        } finally {
            // Closing flushes the buffered writer; without it the written text could be lost.
            if (writer != null)
                writer.close();
        }
    }

}
