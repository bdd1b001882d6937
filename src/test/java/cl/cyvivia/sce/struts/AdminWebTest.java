/*
 * Drives admin.do over HTTP as the administrator, using the fixture's login, page and download
 * helpers and a GreenMail server started only around the step that mails. The first test stores a
 * request, has the company approve it through SolicitudManager, then has the administrator search
 * for it, open it, approve it, check the mail and stored state, print it and try to reject it. The
 * second test rejects a type 2 request without a guarantor that no company step approved, then
 * finds it can no longer be approved. Each check reads the returned HTML, the received mail or the
 * stored request.
 */
package cl.cyvivia.sce.struts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cl.cyvivia.sce.manager.SolicitudManager;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;

import jakarta.mail.Message;
import jakarta.mail.internet.MimeMessage;
import jakarta.mail.internet.MimeMultipart;

import java.util.Calendar;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.Test;

/**
 * The administrator (Carlos) on requests above 200 UF.
 */
public class AdminWebTest extends WebFixture {

    /**
     * Company fields posted with approve and reject; the approval mail goes to this email address.
     */
    private static final String EMPRESA = "&nombreEmpresa=Comercial+Los+Andes+S.A.&emailEmpresa=empresa76543210@correo.example";

    @Test
    public void searchesApprovesPrintsAndCannotRejectAfterwards() throws Exception {
        int num = EncargadoWebTest.solicitud(4555555, 1, 9000000, 76543210, "Comercial Los Andes S.A.", true);
        // The company's approval comes first; after it the administrator's home lists the request
        // as pending approval.
        SolicitudManager.getInstance().aprobarEmpresa(num, 15555555);
        String html = login("10000000-8", "sce123");
        assertTrue(html, html.contains("pendientes de aprobaci") && html.contains("value=\"" + num + "\">Ver"));
        Calendar hoy = Calendar.getInstance();
        // Calendar.MONTH counts from 0, hence the +1. The %s markers become Desde or Hasta, so the
        // search runs from today to today and finds the request stored today.
        String fecha = hoy.get(Calendar.DATE) + "&mes%s=" + (hoy.get(Calendar.MONTH) + 1) + "&ano%s=" + hoy.get(Calendar.YEAR);
        // Search (accion 4) on the requester's name, amount, RUT and estado 2, which is the state
        // the company's approval leaves.
        html = page("admin.do", "accion=4&nombreSolicitante=Solicitante+45&montoSolicitado=9000000&rut=4.555.555-0"
            + "&estado=2&diaDesde=" + fecha.replace("%s", "Desde") + "&diaHasta=" + fecha.replace("%s", "Hasta"));
        assertTrue(html, html.contains("Resultado de la b&uacute;squeda") && html.contains("<td>" + num + "</td>"));
        html = page("admin.do", "accion=1&numSolicitud=" + num);
        assertTrue(html, html.contains("value=\"2\">Aprobar") && html.contains("value=\"3\">Rechazar"));

        // The mail server is started only for the approval, so the first message received is the
        // approval mail; stopping it in finally frees it for later tests.
        GreenMail smtp = smtp();
        try {
            html = page("admin.do", "accion=2&numSolicitud=" + num + EMPRESA);
            assertTrue(html, html.contains("La operaci&oacute;n se realiz&oacute; correctamente"));
            MimeMessage mail = smtp.getReceivedMessages()[0];
            assertEquals("empresa76543210@correo.example", mail.getRecipients(Message.RecipientType.TO)[0].toString());
            assertEquals("s4555555@correo.example", mail.getRecipients(Message.RecipientType.CC)[0].toString());
            // The body is the first part of the multipart message.
            String body = (String) ((MimeMultipart) mail.getContent()).getBodyPart(0).getContent();
            assertTrue(body, body.contains("Se\u00f1ores Comercial Los Andes S.A.:") && body.contains(
                "La Caja APROB\u00d3 la solicitud de cr\u00e9dito N\u00b0 " + num + " de SOLICITANTE 4555555 (RUT 4555555-0)"));
        } finally {
            smtp.stop();
        }
        // The administrator's approval moves the request from estado 2 to estado 4.
        assertEquals(4, SolicitudManager.getInstance().getSolicitud(num).getEstado());
        html = page("admin.do", "accion=1&numSolicitud=" + num);
        assertTrue(html, !html.contains("Aprobar") && html.contains("value=\"5\">Imprimir PDF"));
        String text;
        // accion 5 returns the PDF bytes, which PDFBox loads so the text can be checked.
        try (PDDocument pdf = Loader.loadPDF(download("admin.do", "accion=5&numSolicitud=" + num))) {
            text = new PDFTextStripper().getText(pdf);
        }
        // No "null" may appear, so every field the PDF prints must have a value.
        assertTrue(text, text.contains(String.valueOf(num)) && text.contains("SOLICITANTE 4555555") && !text.contains("null"));

        // Rejecting a request the administrator has already approved is refused.
        html = page("admin.do", "accion=3&numSolicitud=" + num + "&observaciones=no" + EMPRESA);
        assertTrue(html, html.contains("<li>NO ES POSIBLE RECHAZAR LA SOLICITUD</li>"));
    }

    @Test
    public void rejectsAPensionerAndCannotApproveAfterwards() throws Exception {
        // A type 2 request without a guarantor that no company approved; the administrator can
        // still reject it.
        int num = EncargadoWebTest.solicitud(4022220, 2, 9000000, 81000000, "Instituto de Prevision", false);
        login("10000000-8", "sce123");
        String html = page("admin.do", "accion=1&numSolicitud=" + num);
        assertTrue(html, html.contains("value=\"3\">Rechazar"));
        GreenMail smtp = smtp();
        try {
            html = page("admin.do", "accion=3&numSolicitud=" + num + "&observaciones=Excede+su+capacidad");
            assertTrue(html, html.contains("La operaci&oacute;n se realiz&oacute; correctamente"));
            MimeMessage mail = smtp.getReceivedMessages()[0];
            // The only recipient is the requester, whose address the helper derives from the RUT.
            assertEquals("s4022220@correo.example", mail.getAllRecipients()[0].toString());
            assertTrue(GreenMailUtil.getBody(mail).contains("NO fue aprobada por la Caja"));
        } finally {
            smtp.stop();
        }
        // The rejection's observations are stored on the request.
        assertEquals("Excede su capacidad", SolicitudManager.getInstance().getSolicitud(num).getObservacionSolnoria());
        // Once rejected, approval is refused with the already-approved/rejected message.
        html = page("admin.do", "accion=2&numSolicitud=" + num);
        assertTrue(html, html.contains("<li>NO ES POSIBLE APROBAR LA SOLICITUD, YA HA SIDO PREVIAMENTE APROBADA/RECHAZADA</li>"));
    }
}
