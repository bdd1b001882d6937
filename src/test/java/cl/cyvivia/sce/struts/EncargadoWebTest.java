/*
 * Tests the company representative's pages in encargadoEmpresa.do and the mail queue used when
 * sending fails. The static solicitud helper, which the other web tests also call, stores a
 * request in estado 1 with its company and an optional guarantor through SolicitudManager, and
 * returns its number. Tests then log in as the representative and drive evaluation (accion 1),
 * approval (accion 2), rejection (accion 3), viewing (accion 4) and printing (accion 5). Hidden
 * numEmpresa and numAval values are taken from the evaluation page and posted back. Mail is
 * checked on a GreenMail server, or in target/mqueue when no server is started.
 */
package cl.cyvivia.sce.struts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import cl.cyvivia.sce.dto.SolicitudDatosAvalesTO;
import cl.cyvivia.sce.dto.SolicitudDatosEmpresaTO;
import cl.cyvivia.sce.dto.SolicitudTO;
import cl.cyvivia.sce.Constantes;
import cl.cyvivia.sce.manager.SolicitudManager;
import cl.cyvivia.sce.util.Mailer;

import com.icegreen.greenmail.util.GreenMail;

import jakarta.mail.internet.MimeMultipart;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.Test;

/**
 * The company representative (Ana, 76543210-3) on requests of the company's workers.
 */
public class EncargadoWebTest extends WebFixture {

    /**
     * Stores a request in estado 1 as SolicitudAction accion 8 does, with its company and maybe a
     * guarantor; its number.
     */
    static int solicitud(int rut, int tipo, long monto, int rutEmpresa, String nombreEmpresa, boolean aval)
            throws Exception {
        SolicitudTO s = new SolicitudTO();
        // nanoTime gives each stored request its own session code, which almacenaDatos also
        // receives.
        s.setCodigoSession("PRUEBA" + System.nanoTime());
        s.setRut(rut);
        s.setDv('0');
        s.setRutUsuarioModificacion(rut);
        s.setDvUsuarioModificacion('0');
        s.setNombreSolicitante("SOLICITANTE " + rut);
        s.setEmail("s" + rut + "@correo.example");
        s.setFechaSolicitud(new Date());
        s.setSfechaNacimiento("15/06/1970");
        s.setTipoSolicitante(tipo);
        s.setEstado(1);
        s.setMontoSolicitado(monto);
        s.setNumeroCuotas(24);
        // Integer division; for example 1500000 gives an installment of 75000.
        s.setValorCuota(monto / 20);
        s.setRepactaCredito('N');
        s.setCallePasajeAvenida("Los Aromos 321");
        SolicitudDatosEmpresaTO empresa = new SolicitudDatosEmpresaTO();
        empresa.setRutEmpresa(rutEmpresa);
        empresa.setDvEmpresa('3');
        empresa.setNombreEmpresa(nombreEmpresa);
        empresa.setTipoEmpresa("G");
        empresa.setEmailEmpresa("empresa" + rutEmpresa + "@correo.example");
        // The guarantor is always RUT 7836778-4, the affiliated worker the other tests accept.
        SolicitudDatosAvalesTO aval1 = new SolicitudDatosAvalesTO();
        aval1.setRut(7836778);
        aval1.setDv('4');
        aval1.setNombreAval("Jose Silva Castro");
        // The request goes first in the list, then the guarantor when asked for, then the company.
        return SolicitudManager.getInstance().almacenaDatos(
            aval ? Arrays.asList(s, aval1, empresa) : Arrays.asList(s, empresa), s.getCodigoSession());
    }

    /**
     * Builds the guarantor fields of an approval. The regex with (?s) lets .* cross line breaks
     * and replaces the whole page with the numAval hidden value, so the evaluation page must
     * contain that field.
     */
    private static String aval(String evaluar, String ingreso) {
        return "&numAval=" + evaluar.replaceAll("(?s).*name=\"numAval\" value=\"(\\d+)\".*", "$1") + "&rut=7836778"
            + "&rentaLiquidaAval=900000&tipoContratoAval=0" + ingreso;
    }

    @Test
    public void approvesWithCompanyAndGuarantorDataViewsAndPrints() throws Exception {
        int num = solicitud(4001111, 1, 1500000, 76543210, "Comercial Los Andes S.A.", true);
        String html = login("15555555-6", "sce123");
        assertTrue(html, html.contains("value=\"" + num + "\">Ver"));
        String evaluar = page("encargadoEmpresa.do", "accion=1&numSolicitud=" + num);
        assertTrue(evaluar, evaluar.contains("Evaluaci&oacute;n") && evaluar.contains("Jose Silva Castro"));
        String empresa = "&numSolicitud=" + num + "&numEmpresa="
            + evaluar.replaceAll("(?s).*name=\"numEmpresa\" value=\"(\\d+)\".*", "$1")
            + "&callePasajeAvenidaEmpresa=Av.+Central+100&ciudadEmpresa=Santiago&emailEmpresa=rrhh@correo.example";

        // An entry date next year gives the guarantor no seniority, so approval is refused with
        // that message.
        html = page("encargadoEmpresa.do", "accion=2" + empresa + aval(evaluar,
            "&fechaIngresoEmpresaDiaAval=1&fechaIngresoEmpresaMesAval=1&fechaIngresoEmpresaAnoAval="
            + (Calendar.getInstance().get(Calendar.YEAR) + 1)));
        assertTrue(html, html.contains("Aval 1: Antig\u00fcedad insuficiente para avalar."));
        GreenMail smtp = smtp();
        try {
            // With an entry date years back the approval succeeds and sends exactly one mail.
            html = page("encargadoEmpresa.do", "accion=2" + empresa + aval(evaluar,
                "&fechaIngresoEmpresaDiaAval=1&fechaIngresoEmpresaMesAval=3&fechaIngresoEmpresaAnoAval=2005"));
            assertTrue(html, html.contains("La operaci&oacute;n se realiz&oacute; correctamente"));
            assertEquals(1, smtp.getReceivedMessages().length);
            String mail = (String) ((MimeMultipart) smtp.getReceivedMessages()[0].getContent()).getBodyPart(0).getContent();
            assertTrue(mail, mail.contains("Su empresa, Comercial Los Andes S.A., por medio de Ana Torres Vega, APROB\u00d3")
                && mail.contains("N\u00b0 " + num + " (RUT 4001111-0)"));
        } finally {
            smtp.stop();
        }
        // The company's approval leaves the request in estado 2, where the administrator picks it
        // up.
        assertEquals(2, SolicitudManager.getInstance().getSolicitud(num).getEstado());

        // The profile page now offers a view button (accion 4) for the approved request.
        html = page("perfil.do", null);
        assertTrue(html, html.contains("value=\"4\"><button type=\"submit\" name=\"numSolicitud\" value=\"" + num + "\">"));
        html = page("encargadoEmpresa.do", "accion=4&numSolicitud=" + num);
        assertTrue(html, html.contains("Av. Central 100") && html.contains("Imprimir PDF"));
        String text;
        try (PDDocument pdf = Loader.loadPDF(download("encargadoEmpresa.do", "accion=5&numSolicitud=" + num))) {
            text = new PDFTextStripper().getText(pdf);
        }
        assertTrue(text, text.contains(String.valueOf(num)) && text.contains("SOLICITANTE 4001111"));
    }

    @Test
    public void approvalWithTheGuarantorsIncomeLeftEmptyIsNotMade() throws Exception {
        int num = solicitud(4033338, 1, 1500000, 76543210, "Comercial Los Andes S.A.", true);
        login("15555555-6", "sce123");
        String evaluar = page("encargadoEmpresa.do", "accion=1&numSolicitud=" + num);
        // The guarantor's income is posted empty; the approval must not go through and the request
        // stays in estado 1.
        String html = page("encargadoEmpresa.do", "accion=2&numSolicitud=" + num + "&numEmpresa="
            + evaluar.replaceAll("(?s).*name=\"numEmpresa\" value=\"(\\d+)\".*", "$1")
            + "&numAval=" + evaluar.replaceAll("(?s).*name=\"numAval\" value=\"(\\d+)\".*", "$1")
            + "&rut=7836778&rentaLiquidaAval=&tipoContratoAval=0&fechaIngresoEmpresaDiaAval=1"
            + "&fechaIngresoEmpresaMesAval=3&fechaIngresoEmpresaAnoAval=2005");
        assertTrue(html, !html.contains("La operaci&oacute;n se realiz&oacute; correctamente"));
        assertEquals(1, SolicitudManager.getInstance().getSolicitud(num).getEstado());
    }

    @Test
    public void queuesEachMailThatFailsInTheSameSecond() throws Exception {
        // Files present before the test are counted so only the two new ones are checked.
        File cola = new File("target/mqueue");
        // list() is null when the folder does not exist yet, so the count starts at 0.
        int antes = cola.exists() ? cola.list().length : 0;
        // Two sends in a quick loop usually fall in the same second, so the queue must store each
        // under its own file.
        for (int i = 0; i < 2; i++) {
            try {
                // No GreenMail server is started here, so sending must fail with
                // javax.mail.MessagingException.
                Mailer.getInstance().sendWithAuth(Constantes.SERVIDOR_SMTP, "a@correo.example",
                    "b@correo.example", "cola", "correo " + i);
                fail("no SMTP server is running");
            } catch (javax.mail.MessagingException e) {
            }
        }
        assertEquals(antes + 2, cola.list().length);
    }

    @Test
    public void rejectsWithObservationsAndQueuesTheMailWhenTheServerIsDown() throws Exception {
        // Both requests share one RUT; the one with a guarantor is opened first.
        int conAval = solicitud(4017776, 1, 2000000, 76543210, "Comercial Los Andes S.A.", true);
        int num = solicitud(4017776, 1, 800000, 76543210, "Comercial Los Andes S.A.", false);
        login("15555555-6", "sce123");
        page("encargadoEmpresa.do", "accion=1&numSolicitud=" + conAval);
        // the guarantor of the request opened before is not on this one's page
        String html = page("encargadoEmpresa.do", "accion=1&numSolicitud=" + num);
        assertTrue(html, html.contains("Evaluaci&oacute;n") && !html.contains("Jose Silva Castro"));
        // No mail server runs, so the rejection mail can only end up in the queue folder.
        html = page("encargadoEmpresa.do", "accion=3&numSolicitud=" + num + "&observaciones=Sin+antecedentes");
        assertTrue(html, html.contains("La operaci&oacute;n se realiz&oacute; correctamente"));
        assertEquals(3, SolicitudManager.getInstance().getSolicitud(num).getEstado());
        assertEquals("Sin antecedentes", SolicitudManager.getInstance().getSolicitud(num).getObservacionEmpresa());
        boolean queued = false;
        // Any queued file whose text contains this rejection and request number counts; files from
        // earlier tests are read too.
        for (File f : new File("target/mqueue").listFiles()) {
            String text = new String(Files.readAllBytes(f.toPath()), "UTF-8");
            queued |= text.contains("NO aprob\u00f3 su solicitud de cr\u00e9dito\nN\u00b0 " + num + " (RUT 4017776-0)");
        }
        assertTrue(queued);
        // A second rejection is refused because the request has left the state that allows it.
        html = page("encargadoEmpresa.do", "accion=3&numSolicitud=" + num + "&observaciones=otra+vez");
        assertTrue(html, html.contains("ya no est&aacute; en un estado"));
    }

    @Test
    public void approvesTheRequestOfItsPageThoughOthersWereOpenedSince() throws Exception {
        int num = solicitud(4033335, 1, 700000, 76543210, "Comercial Los Andes S.A.", false);
        int conAval = solicitud(4044440, 1, 2000000, 76543210, "Comercial Los Andes S.A.", true);
        int otra = solicitud(4055555, 1, 600000, 76543210, "Comercial Los Andes S.A.", false);
        login("15555555-6", "sce123");
        // The approval page is taken first, then two other requests are opened in the same
        // session.
        String evaluar = page("encargadoEmpresa.do", "accion=1&numSolicitud=" + num);
        page("encargadoEmpresa.do", "accion=1&numSolicitud=" + conAval);
        page("encargadoEmpresa.do", "accion=1&numSolicitud=" + otra);
        // The last request opened has no guarantor, so no guarantor data remains in the session.
        assertNull(session().getAttribute("avales"));
        GreenMail smtp = smtp();
        try {
            // Only numEmpresa is posted; the approval must act on the request named in the post,
            // whose requester gets the mail.
            String html = page("encargadoEmpresa.do", "accion=2&numSolicitud=" + num + "&numEmpresa="
                + evaluar.replaceAll("(?s).*name=\"numEmpresa\" value=\"(\\d+)\".*", "$1"));
            assertTrue(html, html.contains("La operaci&oacute;n se realiz&oacute; correctamente"));
            assertEquals("s4033335@correo.example", smtp.getReceivedMessages()[0].getAllRecipients()[0].toString());
        } finally {
            smtp.stop();
        }
    }
}
