/*
 * Walks an affiliate through simulacion.do and solicitud.do in one browser session opened by home.
 * The simulation posts pick which existing credits to refinance and the amount, and the
 * application form posts add contact, bank and guarantor data. One test checks the simulation's
 * eligibility messages. Another files the request, checks the guarantor rules and the
 * once-per-session submit, and reads the stored request back through SolicitudManager. A third
 * swaps MQDao's static backend for a proxy that fails once, and restores it afterwards.
 */
package cl.cyvivia.sce.struts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cl.cyvivia.sce.business.SCEBusiness;
import cl.cyvivia.sce.dao.MQDao;
import cl.cyvivia.sce.dto.SolicitudDatosAvalesTO;
import cl.cyvivia.sce.dto.SolicitudTO;
import cl.cyvivia.sce.exceptions.MQException;
import cl.cyvivia.sce.manager.SolicitudManager;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;

import org.junit.Test;

/**
 * The affiliate 12345678-5 (company type G, credits 1-100234 and 1-100871, the first one with life
 * insurance) simulates refinancing, asks for the credit and files it with a guarantor.
 */
public class AfiliadoWebTest extends WebFixture {

    /**
     * Simulation fields shared by every post; the string ends at montoSolicitado= so each caller
     * appends the amount.
     */
    private static final String SIMULACION = "&cantCuotas=48&remuneracionLiquida=1200000&tipoRenta=F"
            + "&fechaNacimientoDia=1&fechaNacimientoMes=1&fechaNacimientoAno=1970&fechaIngresoEmpresaDia=1"
            + "&fechaIngresoEmpresaMes=3&fechaIngresoEmpresaAno=2010&oficina=1&seguroDesgravamen=S"
            + "&seguroCesantia=S&servicioTeleasistencia=N&montoSolicitado=";
    /**
     * Marks both existing credits for refinancing and asks for life insurance.
     */
    private static final String AMBOS = "&marcado=1-100234&marcado=1-100871&seguroVida=S" + SIMULACION;

    /**
     * Application form with one guarantor. numeroCuenta is sent twice, and here the first copy
     * carries the account that is later stored. The string ends at rutAval1= so each post appends
     * the guarantor's RUT; accion 5 submits the form.
     */
    private static final String FORMULARIO = "callePasajeAvenida=Alameda+100&sectorVillaPoblacion=&deptoBlock="
            + "&comuna=13&comunaDesc=Santiago&ciudad=Santiago&email=juan@localhost&fonoParticular=2222222"
            + "&fonoCelular=0&fonoComercial=0&estadoCivil=1&sexo=M&tipoContrato=0&depositoCuenta=SI&tipoCuenta=2"
            + "&numeroCuenta=104522-3&numeroCuenta=&nombreInstitucion=&cargoEmpresaAval1=Jefe"
            + "&callePasajeAvenidaAval1=Los+Olmos+5&deptoBlockAval1=&sectorVillaPoblacionAval1=&comunaAval1=21"
            + "&comunaDescAval1=Providencia&ciudadAval1=Santiago&fonoParticularAval1=2333333&fonoCelularAval1="
            + "&emailAval1=jose@localhost&accion=5&rutAval1=";

    @Test
    public void simulatesRefinancingAndMeetsTheEligibilityChecks() throws Exception {
        home("12345678-5");
        // accion 0 shows the simulation; the check covers the marked credit and the discount
        // computed for the credits being refinanced.
        String html = page("simulacion.do", "accion=0" + AMBOS + "5000000");
        assertTrue(html, html.contains("value=\"1-100871\" checked=\"checked\"")
                && html.contains("<th>Descuento cr&eacute;ditos anteriores</th><td>1084791</td>"));
        // the insured credit 1-100234 is kept, so its life insurance is still in force
        html = page("simulacion.do", "accion=3&marcado=1-100871&seguroVida=S" + SIMULACION + "5000000");
        assertTrue(html, html.contains("<li>No puede elegir Seguro de Vida, ya tiene uno vigente.</li>"));
        // With the same data, 90 million is above what the simulation allows.
        html = page("simulacion.do", "accion=3" + AMBOS + "90000000");
        assertTrue(html, html.contains("<li>Monto solicitado Mayor a la capacidad permitida.</li>"));
    }

    @Test
    public void requestsWithAGuarantorAndSubmitsOncePerSession() throws Exception {
        SolicitudManager mgr = SolicitudManager.getInstance();
        // Request count before the test, so the check at the end holds whatever earlier tests
        // stored for this RUT.
        int antes = mgr.getSolicitudesUsuario(12345678).size();
        home("12345678-5");
        // 5 million over 1.2 million of income needs one guarantor
        String html = page("simulacion.do", "accion=3" + AMBOS + "5000000");
        // This amount needs exactly one guarantor, so the form offers rutAval1 but no rutAval2.
        assertTrue(html, html.contains("name=\"rutAval1\"") && !html.contains("name=\"rutAval2\""));
        // Three guarantors are tried in turn: the applicant himself, a pensioner who is not an
        // affiliated worker, and an affiliated worker, which leads to the confirmation page.
        assertTrue(page("solicitud.do", FORMULARIO + "12345678-5").contains("<li>El aval debe ser distinto al solicitante"));
        assertTrue(page("solicitud.do", FORMULARIO + "6543210-2").contains("<li>El aval 1 debe ser trabajador afiliado.</li>"));
        html = page("solicitud.do", FORMULARIO + "7836778-4");
        assertTrue(html, html.contains("Confirme su solicitud") && html.contains("Jose Silva Castro (7836778-4)"));
        // accion 3 returns from the confirmation page to the simulation result.
        assertTrue(page("solicitud.do", "accion=3").contains("Resultado de la simulaci&oacute;n"));

        // The simulation and form are posted again so that the session holds a request ready to
        // submit.
        page("simulacion.do", "accion=3" + AMBOS + "5000000");
        page("solicitud.do", FORMULARIO + "7836778-4");
        // accion 8 submits; a second accion 8 in the same session is refused, and accion 9 returns
        // to a fresh simulation.
        assertTrue(page("solicitud.do", "accion=8").contains("Su solicitud fue enviada."));
        assertTrue(page("solicitud.do", "accion=8").contains("Sr(a) Afiliado(a), ya tiene una solicitud con esta sesi"));
        assertTrue(page("solicitud.do", "accion=9").contains("Simulaci&oacute;n de cr&eacute;dito"));

        Collection solicitudes = mgr.getSolicitudesUsuario(12345678);
        assertEquals(antes + 1, solicitudes.size());
        // The newest request is the one with the highest number.
        SolicitudTO s = (SolicitudTO) Collections.max(solicitudes, Comparator.comparingInt(SolicitudTO::getNumSolicitud));
        assertEquals(5000000, s.getMontoSolicitado());
        assertEquals("104522-3", s.getNumeroCuenta());
        // The two credits marked in AMBOS are stored as credits to refinance, and the accepted
        // guarantor is stored with the request.
        assertEquals(2, mgr.getCreditoRepactarTO(s.getNumSolicitud()).size());
        assertEquals(7836778, ((SolicitudDatosAvalesTO) mgr.getAvales(s.getNumSolicitud()).iterator().next()).getRut());
    }

    @Test
    public void creditsToRefinanceShowThoughTheBusinessDayFailedOnce() throws Exception {
        // w1 is a static field, so the proxy set on it affects every caller until the finally
        // block puts the original back.
        Field w1 = MQDao.class.getDeclaredField("w1");
        w1.setAccessible(true);
        SCEBusiness backend = (SCEBusiness) w1.get(null);
        // A one-element array lets the lambda record that the failure has been thrown.
        boolean[] fallo = {false};
        // the backend fails the first business-day lookup (CRC440) of the session
        w1.set(null, Proxy.newProxyInstance(SCEBusiness.class.getClassLoader(), new Class[] {SCEBusiness.class}, (p, m, a) -> {
            // Only the first getFechaColocacionObj call fails; later ones, and all other methods,
            // go to the real backend.
            if (m.getName().equals("getFechaColocacionObj") && !fallo[0]) {
                fallo[0] = true;
                throw new MQException("CRC440");
            }
            try {
                return m.invoke(backend, a);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        }));
        try {
            home("12345678-5");
            String html = page("simulacion.do", "accion=0" + AMBOS + "5000000");
            assertTrue(fallo[0]);
            // Although the lookup failed once, the simulation still lists the credits to
            // refinance.
            assertTrue(html, html.contains("value=\"1-100871\""));
        } finally {
            w1.set(null, backend);
        }
    }
}
