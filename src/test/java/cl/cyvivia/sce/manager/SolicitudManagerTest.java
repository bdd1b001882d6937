package cl.cyvivia.sce.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cl.cyvivia.sce.TestJndi;
import cl.cyvivia.sce.dto.SolicitudCreditoRepactarTO;
import cl.cyvivia.sce.dto.SolicitudDatosAvalesTO;
import cl.cyvivia.sce.dto.SolicitudDatosEmpresaTO;
import cl.cyvivia.sce.dto.SolicitudTO;
import cl.cyvivia.sce.util.GetDate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Requests stored and changed through SolicitudManager, the real mappings and db/schema.sql on the
 * in-process database that the test run names in hibernate.connection.url (pom.xml).
 */
public class SolicitudManagerTest {

	private final SolicitudManager mgr = SolicitudManager.getInstance();

	@BeforeClass
	public static void schema() throws Exception {
		TestJndi.database();
	}

	/** The list SolicitudAction (accion 8) stores: the request, its credits, a guarantor, the company. */
	private static List solicitud(String sesion, int rut, String nombre, int rutEmpresa) {
		SolicitudTO s = new SolicitudTO();
		s.setCodigoSession(sesion);
		s.setRut(rut);
		s.setDv('5');
		s.setNombreSolicitante(nombre);
		s.setFechaSolicitud(new Date());
		s.setSfechaNacimiento("01/02/1980");
		s.setTipoSolicitante(1);
		s.setMontoSolicitado(1500000);
		s.setRepactaCredito('S');
		SolicitudCreditoRepactarTO credito = new SolicitudCreditoRepactarTO();
		credito.setOficina(12);
		credito.setFolio(345);
		SolicitudDatosAvalesTO aval = new SolicitudDatosAvalesTO();
		aval.setRut(9876543);
		aval.setDv('3');
		SolicitudDatosEmpresaTO empresa = new SolicitudDatosEmpresaTO();
		empresa.setRutEmpresa(rutEmpresa);
		empresa.setDvEmpresa('3');
		return new ArrayList(Arrays.asList(new Object[] { s, credito, aval, empresa }));
	}

	@Test
	public void submitStoresRequestWithGuarantorCompanyAndCredits() throws Exception {
		int num = mgr.almacenaDatos(solicitud("SESION1", 7836778, "PEREZ SOTO JUAN", 76543210), "SESION1");

		assertTrue(num > 0);
		// the company's list also holds the requests other tests file for its workers
		SolicitudTO s = (SolicitudTO) mgr.getSolicitudesTramiteEmpresa(76543210).stream()
				.filter(t -> ((SolicitudTO) t).getNumSolicitud() == num).findFirst().get();
		assertEquals('S', s.getRepactaCredito());
		assertEquals(1, mgr.getSolicitudesUsuario(7836778).size());
		assertEquals(9876543, ((SolicitudDatosAvalesTO) mgr.getAvales(num).iterator().next()).getRut());
		assertEquals('3', ((SolicitudDatosEmpresaTO) mgr.getEmpresa(num).iterator().next()).getDvEmpresa());
		assertEquals(345, ((SolicitudCreditoRepactarTO) mgr.getCreditoRepactarTO(num).iterator().next()).getFolio());
	}

	@Test
	public void secondSubmitInSameSessionIsRefused() throws Exception {
		assertTrue(mgr.almacenaDatos(solicitud("SESION2", 22222222, "GONZALEZ ROJAS MARIA", 81000000), "SESION2") > 0);

		assertEquals(-1, mgr.almacenaDatos(solicitud("SESION2", 22222222, "GONZALEZ ROJAS MARIA", 81000000), "sesion2"));
		assertEquals(1, mgr.getSolicitudesUsuario(22222222).size());
	}

	@Test
	public void companyApprovesWithCompanyAndGuarantorDataOnce() throws Exception {
		List datos = solicitud("SESION3", 11111111, "MUNOZ DIAZ PEDRO", 96500000);
		int num = mgr.almacenaDatos(datos, "SESION3");

		assertEquals("OK", mgr.aprobarEmpresa(num, 33333333));
		SolicitudDatosEmpresaTO empresa = mgr.getEmpresaTO(((SolicitudDatosEmpresaTO) datos.get(3)).getNumEmpresa());
		empresa.setEmailEmpresa("empresa@localhost");
		mgr.updateEmpresa(empresa);
		SolicitudDatosAvalesTO aval = mgr.getAvalesTO(((SolicitudDatosAvalesTO) datos.get(2)).getNumAval());
		aval.setRentaLiquida(450000);
		mgr.updateAvales(aval);

		assertEquals("NOK", mgr.rechazarEmpresa(num, 33333333, "tarde"));
		assertEquals(2, mgr.getSolicitud(num).getEstado());
		assertEquals("empresa@localhost", mgr.getEmpresaByRut(96500000).getEmailEmpresa());
		assertEquals(450000, ((SolicitudDatosAvalesTO) mgr.getAvales(num).iterator().next()).getRentaLiquida());
	}

	@Test
	public void administratorApprovesAndCannotRejectAfterwards() throws Exception {
		int num = mgr.almacenaDatos(solicitud("SESION4", 44444444, "SOTO MORA LUIS", 70016160), "SESION4");

		assertEquals(4, mgr.aprobarSolnoria(num, 10000000));
		assertEquals(4, mgr.rechazarSolnoria(num, 10000000, "no"));
		assertEquals(4, mgr.getSolicitud(num).getEstado());
		assertEquals("APROBADO POR LA SOLNORIA SIN COMENTARIOS", mgr.getSolicitud(num).getObservacionSolnoria());
	}

	@Test
	public void historySearchMatchesNamePrefixAmountRutDatesAndState() throws Exception {
		int num = mgr.almacenaDatos(solicitud("SESION5", 33333333, "TORRES VEGA ANA", 70016160), "SESION5");
		Date hoy = new GetDate().getFecha();

		List encontradas = new ArrayList(mgr.getSolicitudesHistoricas("Torres", 1500000, hoy, hoy, 1, 33333333));
		assertEquals(1, encontradas.size());
		assertEquals(num, ((SolicitudTO) encontradas.get(0)).getNumSolicitud());
		assertEquals(0, mgr.getSolicitudesHistoricas("Vega", 0, hoy, hoy, 1, 33333333).size());
	}
}
