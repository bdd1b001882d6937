/*
 * Drives login, the profile chooser and loan simulations through WebFixture, checking each page by
 * fragments of its HTML. Each simulation posts the SIMULACION form plus the fields and accion that
 * the profile's home offers. The office is either the code primeraOficina reads from the home page
 * or left empty. home logs in and steps past the recent-requests list, so each test starts from
 * the user's home page.
 */
package cl.cyvivia.sce.struts;

import static org.junit.Assert.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/**
 * Login, profile chooser and simulation in the browser.
 */
public class WebTest extends WebFixture {

    @Test
    public void loginPageRenders() throws Exception {
        // The empty path is the context root, which must serve the login form.
        String html = page("", null);
        assertTrue(html, html.contains("action=\"/sce/login.do") && html.contains("name=\"username\""));
    }

    @Test
    public void loginRejectsBadCredentialsWithTheirMessages() throws Exception {
        // Each RUT brings its own message. A wrong password ends with a period; the empty password
        // on the last line gives the same text without one.
        assertTrue(login("12345678-5", "mala").contains("<li>CLAVE INCORRECTA.</li>"));
        assertTrue(login("11111111-1", "sce123").contains("<li>RUT INGRESADO NO ESTÁ REGISTRADO.</li>"));
        assertTrue(login("12345678-9", "sce123").contains("<li>RUT inválido. (12345678-9)</li>"));
        assertTrue(login("13333333-9", "sce123").contains("<li>Usted no posee perfiles habilitados"));
        assertTrue(login("12345678-5", "").contains("<li>CLAVE INCORRECTA</li>"));
    }

    @Test
    public void loginWithoutARutSaysTheRutIsInvalid() throws Exception {
        // With no RUT the message carries no value in parentheses, unlike the one for 12345678-9.
        String html = login("", "sce123");
        assertTrue(html, html.contains("<li>RUT inválido.</li>"));
    }

    // The tests below need the backend (MQDaoOriginal and the stand-in) and the database.

    private static final String SIMULACION = "montoSolicitado=500000&cantCuotas=12&remuneracionLiquida=600000"
            + "&tipoRenta=F&fechaNacimientoDia=1&fechaNacimientoMes=1&fechaNacimientoAno=1970"
            + "&seguroDesgravamen=S&seguroVida=S&seguroCesantia=S&servicioTeleasistencia=N&oficina=";

    /**
     * Returns the value of the first option of the oficina select. The test fails, showing the
     * page, when none is found; SIMULACION ends in oficina= so the code completes that field.
     */
    private static String primeraOficina(String html) {
        Matcher m = Pattern.compile("<select name=\"oficina\">\\s*<option value=\"(\\d+)\"").matcher(html);
        assertTrue(html, m.find());
        return m.group(1);
    }

    @Test
    public void affiliateLogsInAndSimulates() throws Exception {
        String html = home("12345678-5");
        // An affiliate's home asks for the company entry date, sent here with accion=0.
        assertTrue(html, html.contains("name=\"fechaIngresoEmpresaDia\""));
        html = page("simulacion.do", SIMULACION + primeraOficina(html)
                + "&fechaIngresoEmpresaDia=1&fechaIngresoEmpresaMes=3&fechaIngresoEmpresaAno=2010&accion=0");
        assertTrue(html, html.contains("Resultado de la simulaci&oacute;n"));
    }

    @Test
    public void simulatesWithoutAnOffice() throws Exception {
        home("12345678-5");
        String html = page("simulacion.do", SIMULACION
                + "&fechaIngresoEmpresaDia=1&fechaIngresoEmpresaMes=3&fechaIngresoEmpresaAno=2010&accion=0");
        assertTrue(html, html.contains("Resultado de la simulaci&oacute;n"));
        // A second user posts no office and no entry date, with accion=1.
        home("6543210-2");
        html = page("simulacion.do", SIMULACION + "&accion=1");
        assertTrue(html, html.contains("Resultado de la simulaci&oacute;n"));
    }

    @Test
    public void userWithTwoProfilesChoosesPensionerAndSimulates() throws Exception {
        String html = home("9876543-3");
        assertTrue(html, html.contains("Elija su perfil") && html.contains("Pensionado - Instituto de Prevision"));
        // The regex captures a single digit, the value of the Pensionado radio button.
        Matcher pensionado = Pattern.compile("name=\"perfil\" value=\"(\\d)\">\\s*Pensionado").matcher(html);
        assertTrue(pensionado.find());
        html = page("perfil.do", "perfil=" + pensionado.group(1));
        assertTrue(html, html.contains("value=\"1\">Simular") && !html.contains("fechaIngresoEmpresaDia"));
        html = page("simulacion.do", SIMULACION + primeraOficina(html) + "&accion=1");
        assertTrue(html, html.contains("Resultado de la simulaci&oacute;n"));
        // With profile values 0 and 1, one minus the pensioner's value picks the other profile: 1
        // gives 0.
        html = page("perfil.do", "perfil=" + (1 - Integer.parseInt(pensionado.group(1))));
        assertTrue(html, html.contains("Afiliado Transportes del Sur Ltda.") && html.contains("fechaIngresoEmpresaDia"));
        // no choice: back to the current profile's home
        assertTrue(page("perfil.do", null).contains("Afiliado Transportes del Sur Ltda."));
    }

    @Test
    public void profileChooserWithoutAChoiceShowsTheError() throws Exception {
        assertTrue(home("9876543-3").contains("Elija su perfil"));
        // A GET with no perfil value ends on the error message and the login form.
        String html = page("perfil.do", null);
        assertTrue(html, html.contains("<li>Se produjo un error. Por favor, reintente.</li>") && html.contains("name=\"username\""));
    }
}
