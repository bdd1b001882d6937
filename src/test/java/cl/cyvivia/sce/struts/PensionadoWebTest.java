/*
 * Follows a pensioner from simulation to a submitted credit and back through login. Simulation and
 * application are posted through simulacion.do and solicitud.do in one home session, with
 * GreenMail running so the approval mail can be read. The stored request is found as the
 * highest-numbered one for the RUT and checked against the mail. A new login then lists the
 * request and shows its details.
 */
package cl.cyvivia.sce.struts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cl.cyvivia.sce.dto.SolicitudTO;
import cl.cyvivia.sce.manager.SolicitudManager;

import com.icegreen.greenmail.util.GreenMail;

import jakarta.mail.Multipart;
import jakarta.mail.internet.MimeMessage;

import java.util.Collections;
import java.util.Comparator;

import org.junit.Test;

/**
 * The pensioner 6543210-2 files a credit under 200 UF, which is approved at once, and finds it
 * among her requests at the next login.
 */
public class PensionadoWebTest extends WebFixture {

    /**
     * No seguroCesantia or entry-date fields are sent, and accion 2 is fixed in the string.
     */
    private static final String SIMULACION = "montoSolicitado=500000&cantCuotas=12&remuneracionLiquida=600000"
            + "&tipoRenta=F&fechaNacimientoDia=1&fechaNacimientoMes=1&fechaNacimientoAno=1955&oficina=2"
            + "&seguroDesgravamen=S&seguroVida=N&servicioTeleasistencia=N&accion=2";

    /**
     * Here the account is in the second numeroCuenta field; the string ends at accion= so each
     * post appends the step.
     */
    private static final String FORMULARIO = "callePasajeAvenida=Las+Rosas+12&deptoBlock=B&sectorVillaPoblacion="
            + "&comuna=101&comunaDesc=Valparaiso&ciudad=Valparaiso&email=maria@localhost&fonoParticular=3222222"
            + "&fonoCelular=91234567&fonoComercial=&estadoCivil=3&sexo=F&depositoCuenta=SI&tipoCuenta=0"
            + "&numeroCuenta=&numeroCuenta=5566778&nombreInstitucion=Banco+Litoral&accion=";

    @Test
    public void smallRequestIsApprovedAtOnceMailedAndListedAtLogin() throws Exception {
        GreenMail smtp = smtp();
        SolicitudTO s;
        try {
            home("6543210-2");
            // The simulation leads straight to the application form.
            assertTrue(page("simulacion.do", SIMULACION).contains("name=\"callePasajeAvenida\""));
            // accion 2 goes back to the simulation result; the simulation is posted again before
            // confirming with accion 4.
            assertTrue(page("solicitud.do", FORMULARIO + "2").contains("Resultado de la simulaci&oacute;n"));
            page("simulacion.do", SIMULACION);
            assertTrue(page("solicitud.do", FORMULARIO + "4").contains("Confirme su solicitud"));
            // The first accion 8 submits; the second one in the session is refused, and accion 9
            // starts a new simulation.
            assertTrue(page("solicitud.do", "accion=8").contains("Su solicitud fue enviada."));
            assertTrue(page("solicitud.do", "accion=8").contains("Sr(a) Pensionado(a), ya tiene una solicitud"));
            assertTrue(page("solicitud.do", "accion=9").contains("Simulaci&oacute;n de cr&eacute;dito"));

            // The newest request for this RUT is the one just submitted.
            s = (SolicitudTO) Collections.max(SolicitudManager.getInstance().getSolicitudesUsuario(6543210),
                    Comparator.comparingInt(SolicitudTO::getNumSolicitud));
            MimeMessage mail = smtp.getReceivedMessages()[0];
            assertEquals("maria@localhost", mail.getAllRecipients()[0].toString());
            String texto = (String) ((Multipart) mail.getContent()).getBodyPart(0).getContent();
            // The mail names the request's number and RUT and says it was approved.
            assertTrue(texto, texto.contains("N° " + s.getNumSolicitud() + " (RUT 6543210-2)") && texto.contains("APROBADA"));
            // the refused second submit sends nothing
            assertEquals(1, smtp.getReceivedMessages().length);
        } finally {
            smtp.stop();
        }

        String html = login("6543210-2", "sce123");
        assertTrue(html, html.contains("name=\"numSolicitud1\" value=\"" + s.getNumSolicitud() + "\""));
        // Opening the request shows its approval and the deposit data from the form's second
        // account field.
        html = page("login.do", "accion=2&numSolicitud1=" + s.getNumSolicitud());
        assertTrue(html, html.contains("Solicitud N&deg; " + s.getNumSolicitud()) && html.contains("Aprobado por Solnoria")
                && html.contains("SI 5566778 Banco Litoral"));
        // accion 1 returns from the request to the pensioner's home.
        assertTrue(page("login.do", "accion=1").contains("Pensionado Instituto de Prevision"));
    }
}
