/*
 * Makes every exception that Struts passes to this handler mail its full stack trace to support
 * before the normal Struts handling runs. The exception is printed to a string, sent as an
 * "error.txt" attachment, and then the same arguments go unchanged to the Struts handler, whose
 * forward is returned.
 */
package cl.cyvivia.sce.exceptions;

import cl.cyvivia.sce.mensajes.Messages;
import cl.cyvivia.sce.util.Mailer;

import java.io.PrintWriter;
import java.io.StringWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.config.ExceptionConfig;

/**
 * Envía por correo el stack trace de la excepción a soporte y luego
 * delega el manejo al ExceptionHandler de Struts.
 */
public class ExceptionHandler extends org.apache.struts.action.ExceptionHandler
{
    public ActionForward execute( 
		    Exception ex,
		    ExceptionConfig exConfig, 
		    ActionMapping mapping,
		    ActionForm formInstance,
		    HttpServletRequest request,
		    HttpServletResponse response
    ) throws ServletException {
        // The trace is printed into an in-memory writer so it can be sent as the attachment body.
        StringWriter sw = new StringWriter();
        ex.printStackTrace(new PrintWriter(sw));
        String stackTrace = sw.toString();             
        
        Mailer mailer = Mailer.getInstance();
        // The SMTP server, recipient and sender are read from Messages keys. The forward is
        // returned only after this call comes back.
        mailer.sendTextAttachment(
        		Messages.getString("EnviarMensajeAction.emailServerSMTP"),		
        		Messages.getString("EnviarMensajeAction.emailSupportAddress"),
        		Messages.getString("EnviarMensajeAction.emailFromAddress"), 
        		"Solnoria SCE : Reporte de Error ",
        		stackTrace,
        		"error.txt");
        
        return super.execute(
        		ex,	
        		exConfig,
        		mapping,
        		formInstance,
        		request,
        		response);
    }		    
}
