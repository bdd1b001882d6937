/*
 * Answers the credit-application business calls by building one host service request per question,
 * sending it through MQDao and reading the reply, while a few calls are handed straight to
 * SCEBusinessImpl. The only state is held by the shared eager singleton: the cuota-option string,
 * built once in the constructor and sent with every CRC444. Composite methods chain requests.
 * getCreditosRepactar asks CRC421 for the period before sending CRC435; the two sums and the aval
 * amount walk CRC435's credit list; and the two status checks combine CRC441, CRC404 and CRC425.
 * No method catches anything, so every MQException from a request reaches the caller unchanged.
 */
package cl.cyvivia.sce.business;

import cl.cyvivia.sce.Constantes;
import cl.cyvivia.sce.dao.MQDao;
import cl.cyvivia.sce.dto.SolicitudCreditoRepactarTO;
import cl.cyvivia.sce.dto.servicios.Crc400;
import cl.cyvivia.sce.dto.servicios.Crc403;
import cl.cyvivia.sce.dto.servicios.Crc404;
import cl.cyvivia.sce.dto.servicios.Crc405;
import cl.cyvivia.sce.dto.servicios.Crc406;
import cl.cyvivia.sce.dto.servicios.Crc407;
import cl.cyvivia.sce.dto.servicios.Crc408;
import cl.cyvivia.sce.dto.servicios.Crc409;
import cl.cyvivia.sce.dto.servicios.Crc411;
import cl.cyvivia.sce.dto.servicios.Crc413;
import cl.cyvivia.sce.dto.servicios.Crc414;
import cl.cyvivia.sce.dto.servicios.Crc418;
import cl.cyvivia.sce.dto.servicios.Crc419;
import cl.cyvivia.sce.dto.servicios.Crc421;
import cl.cyvivia.sce.dto.servicios.Crc425;
import cl.cyvivia.sce.dto.servicios.Crc426;
import cl.cyvivia.sce.dto.servicios.Crc427;
import cl.cyvivia.sce.dto.servicios.Crc430;
import cl.cyvivia.sce.dto.servicios.Crc431;
import cl.cyvivia.sce.dto.servicios.Crc432;
import cl.cyvivia.sce.dto.servicios.Crc433;
import cl.cyvivia.sce.dto.servicios.Crc434;
import cl.cyvivia.sce.dto.servicios.Crc435;
import cl.cyvivia.sce.dto.servicios.Crc436;
import cl.cyvivia.sce.dto.servicios.Crc439;
import cl.cyvivia.sce.dto.servicios.Crc440;
import cl.cyvivia.sce.dto.servicios.Crc441;
import cl.cyvivia.sce.dto.servicios.Crc442;
import cl.cyvivia.sce.dto.servicios.Crc443;
import cl.cyvivia.sce.dto.servicios.Crc444;
import cl.cyvivia.sce.dto.servicios.Crc445;
import cl.cyvivia.sce.dto.servicios.Crc446;
import cl.cyvivia.sce.dto.servicios.Crc448;
import cl.cyvivia.sce.dto.servicios.Crc449;
import cl.cyvivia.sce.dto.servicios.Crc450;
import cl.cyvivia.sce.dto.servicios.Crc458;
import cl.cyvivia.sce.dto.servicios.Crc466;
import cl.cyvivia.sce.dto.servicios.Crc467;
import cl.cyvivia.sce.dto.servicios.Crc468;
import cl.cyvivia.sce.dto.servicios.Crc470;
import cl.cyvivia.sce.dto.servicios.Servicios;
import cl.cyvivia.sce.dto.servicios.SubCrc403;
import cl.cyvivia.sce.dto.servicios.SubCrc435;
import cl.cyvivia.sce.dto.servicios.SubCrc443;
import cl.cyvivia.sce.exceptions.MQException;
import cl.cyvivia.sce.exceptions.MQResultException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Implementador original de SCEBusiness: cada metodo llena el CrcNNN de su servicio, lo envia
 * por MQ con MQDao.procesaMensaje y entrega el Crc o el valor leido de el. Los metodos sin
 * servicio propio (plazos, pisos minimos y tipo de pagador) leen las mismas tablas que
 * SCEBusinessImpl. MQDao se toma en cada llamada, ya que MQDao.getInstance crea esta clase.
 */
public class MQDaoOriginal implements SCEBusiness {

	/**
	 * Created at class load, so the constructor reads Constantes.OPCIONES_CUOTAS only once and
	 * every later CRC444 reuses that result.
	 */
	private static final MQDaoOriginal instance = new MQDaoOriginal();

	/**
	 * Las opciones validas de Constantes.OPCIONES_CUOTAS, tres digitos cada una, completadas con
	 * "000" hasta diez.
	 */
	private final String opcionesDePlazos;

	/**
	 * Builds the fixed 30-character option field. Each comma-separated entry that parses as 0 to
	 * 999 is zero-padded to three digits and other entries are skipped, and the loop stops once
	 * ten are taken. For example "6,12,x,120" gives "006012120", and seven "000" blocks fill the
	 * rest.
	 */
	private MQDaoOriginal() {
		StringBuffer opciones = new StringBuffer();
		String[] plazos = Constantes.OPCIONES_CUOTAS.split(",");
		for (int i = 0; i < plazos.length && opciones.length() < 30; i++) {
			try {
				// An entry with spaces, such as " 12", fails parseInt and is dropped by the empty
				// catch, as is a negative number or one above 999 by the range test.
				int plazo = Integer.parseInt(plazos[i]);
				if (plazo >= 0 && plazo <= 999)
					opciones.append(plazo < 10 ? "00" : plazo < 100 ? "0" : "").append(plazo);
			} catch (NumberFormatException e) {
			}
		}
		// Every append adds three characters and the loop above stops at 30 or more, so the length
		// stays a multiple of three and this padding ends at exactly 30.
		while (opciones.length() < 30)
			opciones.append("000");
		opcionesDePlazos = opciones.toString();
	}

	public static MQDaoOriginal getInstance() {
		return instance;
	}

	/**
	 * Methods that ignore the returned value read the answer from the Crc they built themselves.
	 * The others cast what procesaMensaje returns to the type they sent, so a reply of another
	 * type ends in ClassCastException.
	 */
	private static Servicios send(Servicios crc) throws MQException {
		return MQDao.getInstance().procesaMensaje(crc);
	}

	public float getValorUF(Date fecha) throws MQException {
		Crc400 crc = new Crc400(fecha);
		// The returned Servicios is discarded; the value is read from crc after the round trip.
		send(crc);
		return crc.getValorUF();
	}

	public Crc413 getEdadBis(Date fechaNacimiento) throws MQException {
		return (Crc413) send(new Crc413(fechaNacimiento));
	}

	public int getEdad(Date fechaNacimiento, Date fechaCalculo) throws MQException {
		Crc450 crc = new Crc450(fechaNacimiento, fechaCalculo);
		send(crc);
		return crc.getEdad();
	}

	public int getAntiguedad(Date fechaDesde, Date fechaHasta) throws MQException {
		Crc448 crc = new Crc448(fechaDesde, fechaHasta);
		send(crc);
		return crc.getAntiguedad();
	}

	/**
	 * Delegated to SCEBusinessImpl's singleton, so no MQ request is sent here, and its exceptions
	 * pass through unchanged.
	 */
	public int getPlazoMaximo(int edad, String sexo) throws MQException {
		return SCEBusinessImpl.getInstance().getPlazoMaximo(edad, sexo);
	}

	public int getMaxCuotasPermitidas(int tipoPagador, int edad) throws MQException {
		return SCEBusinessImpl.getInstance().getMaxCuotasPermitidas(tipoPagador, edad);
	}

	public float getPorcentajeCuotasCanceladas(int oficina, int folio) throws MQException {
		Crc458 crc = new Crc458(oficina, folio);
		send(crc);
		return crc.getPorcentajeCuotasCanceladas();
	}

	public float getPisoMinimoCredito(int plazo) throws MQException {
		return SCEBusinessImpl.getInstance().getPisoMinimoCredito(plazo);
	}

	public int getTipoPagador(int rutEmpresaPagadora) throws MQException {
		return SCEBusinessImpl.getInstance().getTipoPagador(rutEmpresaPagadora);
	}

	/**
	 * El CRC443 con el codigo de una comuna entrega solo esa comuna.
	 */
	public String getComunaDesc(int codComuna) throws MQException {
		// Only the first entry of the reply is checked. An empty list, or a first entry with
		// another code, throws MQResultException even if a later entry would match.
		Crc443 crc = new Crc443(codComuna);
		send(crc);
		Iterator it = crc.getListaComunaCiudad().iterator();
		if (it.hasNext()) {
			SubCrc443 comuna = (SubCrc443) it.next();
			if (comuna.getCodigoComuna() == codComuna)
				return comuna.getNombreComuna();
		}
		throw new MQResultException();
	}

	public Crc449 getEndeudamiento(String condicionAfiliado, int situacionEmpresa, int antiguedad, long renta,
			int tipoTrabajador, int edad, int rutEmpresa, int rutAfiliado, String tipoRenta, int plazo,
			long montoSolicitado, long montoRepactado, long montoDeuda, int codigoOficina) throws MQException {
		return (Crc449) send(new Crc449(condicionAfiliado, situacionEmpresa, antiguedad, renta, tipoTrabajador,
				edad, rutEmpresa, rutAfiliado, tipoRenta, plazo, montoSolicitado, montoRepactado, montoDeuda,
				codigoOficina));
	}

	public Crc425 getVencimientos(Date colocacion, int tipoAfiliado) throws MQException {
		return (Crc425) send(new Crc425(colocacion, tipoAfiliado));
	}

	public Crc418 getEndeudamientoDeudor(int rut) throws MQException {
		return (Crc418) send(new Crc418(rut));
	}

	/**
	 * Suma los montos a repactar de los creditos vigentes o morosos (estado 0 o 1).
	 */
	public long getSumaMontoCreditoVigente(int rutUsuario, Date fechaColocacion, int tipoUsuario)
			throws MQException {
		return sumaCreditosVigentes(rutUsuario, fechaColocacion, tipoUsuario, false);
	}

	/**
	 * Suma las cuotas de los creditos vigentes o morosos (estado 0 o 1).
	 */
	public long getSumaCuotaCreditoVigente(int rutUsuario, Date fechaColocacion, int tipoUsuario)
			throws MQException {
		return sumaCreditosVigentes(rutUsuario, fechaColocacion, tipoUsuario, true);
	}

	/**
	 * Shared by both sums; cuotas picks montoCuota over montoRepactar. Each call costs two
	 * requests, CRC421 then CRC435. With credits in estado 0 (cuota 100), estado 1 (cuota 50) and
	 * estado 2 (cuota 70), the cuota sum is 150.
	 */
	private long sumaCreditosVigentes(int rut, Date fechaColocacion, int tipoUsuario, boolean cuotas)
			throws MQException {
		long suma = 0;
		for (Iterator it = getCreditosRepactar(rut, fechaColocacion, tipoUsuario).getCreditos().iterator(); it.hasNext();) {
			SubCrc435 credito = (SubCrc435) it.next();
			// Any estado above 1 is left out of the sum.
			if (credito.getEstado() <= 1)
				suma += cuotas ? credito.getMontoCuota() : credito.getMontoRepactar();
		}
		return suma;
	}

	/**
	 * Las opciones de plazos son las de Constantes.OPCIONES_CUOTAS, diez de tres digitos.
	 */
	public Crc444 getOpcionesCuotas(int rutEmpresa, int rutAfiliado, Date fechaColocacion, Date primerVencimiento,
			long montoSolicitado, int flagSeguroDesgravamen, int flagSeguroVida, int flagSeguroCesantia,
			int tipoAfiliado, long montoTotalExento) throws MQException {
		// The same ten-option string from the constructor goes into every request as the plazos
		// field.
		return (Crc444) send(new Crc444(rutEmpresa, rutAfiliado, fechaColocacion, primerVencimiento, montoSolicitado,
				opcionesDePlazos, flagSeguroDesgravamen, flagSeguroVida, flagSeguroCesantia, tipoAfiliado,
				montoTotalExento));
	}

	public Crc414 getDatosAfiliado(int rut) throws MQException {
		return (Crc414) send(new Crc414(rut));
	}

	public Date getFechaUltimoVencimiento(Date primerVencimiento, int nCuotas) throws MQException {
		Crc445 crc = new Crc445(primerVencimiento, nCuotas);
		send(crc);
		return crc.getFechaUltimoVencimiento();
	}

	public float getPorcentajeAval(long servicioMensual, long valorCuota, long rentaAval) throws MQException {
		Crc432 crc = new Crc432(servicioMensual, valorCuota, rentaAval);
		send(crc);
		return crc.getPorcentajeEndeudamiento();
	}

	/**
	 * Suma el descuento sin mora de los creditos del aval (tipo 1 o 2, estado hasta 2) que estan
	 * entre los creditos a repactar, comparados como "oficina-folio".
	 */
	public long getMontoRepactadoAval(int rutAval, Collection creditos, Date fechaColocacion) throws MQException {
		long suma = 0;
		// CRC435 is requested with tipoUsuario 1 before the loop test runs. A null creditos then
		// stops the loop before the first credit, so the result is 0.
		for (Iterator it = getCreditosRepactar(rutAval, fechaColocacion, 1).getCreditos().iterator(); it.hasNext() && creditos != null;) {
			SubCrc435 avalado = (SubCrc435) it.next();
			// Only credits of tipo "1" or "2" with estado up to 2 are compared against the list.
			if ((avalado.getTipo().equals("1") || avalado.getTipo().equals("2")) && avalado.getEstado() <= 2) {
				String codAvalado = avalado.getOficina() + "-" + avalado.getFolio();
				for (Iterator iter = creditos.iterator(); iter.hasNext();) {
					SolicitudCreditoRepactarTO credito = (SolicitudCreditoRepactarTO) iter.next();
					// Each matching entry adds the discount again, so an oficina-folio listed
					// twice in creditos is counted twice.
					if (codAvalado.equals(credito.getOficina() + "-" + credito.getFolio()))
						suma += avalado.getDescuentoSinMora();
				}
			}
		}
		return suma;
	}

	public Crc419 getEndeudamientoAval(int rutAval) throws MQException {
		return (Crc419) send(new Crc419(rutAval));
	}

	/**
	 * El periodo de repactacion que se consulta es el que entrega el CRC421.
	 */
	public Crc435 getCreditosRepactar(int rut, Date colocacion, int tipoUsuario) throws MQException {
		// The period has to be fetched first because CRC435 is built with it, so this method
		// always costs two MQ requests.
		Date periodo = getPeriodoRepactacion(colocacion, tipoUsuario);
		return (Crc435) send(new Crc435(rut, colocacion, periodo));
	}

	public long getMontoCuota(Date fechaColocacion, Date fechaPrimerVencimiento, long montoSolicitado, float tasa,
			int cuotas) throws MQException {
		Crc409 crc = new Crc409(fechaColocacion, fechaPrimerVencimiento, montoSolicitado, tasa, cuotas);
		send(crc);
		return crc.getMontoCuota();
	}

	public long getSeguroCesantia(int montoSolicitado, int cuotas, int tipoAfiliado) throws MQException {
		Crc408 crc = new Crc408(montoSolicitado, cuotas, tipoAfiliado);
		send(crc);
		return crc.getMontoSeguro();
	}

	public long getImpuestoLTE(long montoNominal, Date fechaColocacion, Date fechaUltimoVencimiento)
			throws MQException {
		Crc405 crc = new Crc405(montoNominal, fechaColocacion, fechaUltimoVencimiento);
		send(crc);
		return crc.getMontoImpuesto();
	}

	public long getSeguroVida(Date colocacion, Date primerVencimiento) throws MQException {
		Crc406 crc = new Crc406(colocacion, primerVencimiento);
		send(crc);
		return crc.getMontoSeguro();
	}

	public Crc404 getSeguroVidaVigente(int rut) throws MQException {
		return (Crc404) send(new Crc404(rut));
	}

	public long getSeguroDesgravamen(Date fechaColocacion, Date fechaPrimerVencimiento, long montoSD,
			long montoCuoton, int cuotas, int rutEmpresa, int rutDeudor, int tipoDeudor) throws MQException {
		Crc407 crc = new Crc407(fechaColocacion, fechaPrimerVencimiento, montoSD, montoCuoton, cuotas, rutEmpresa,
				rutDeudor, tipoDeudor);
		send(crc);
		return crc.getMontoSeguro();
	}

	public float getTasaSolnoria(int rutEmpresa, int rutDeudor, Date fechaColocacion, long montoNominal, int cuotas)
			throws MQException {
		// Both overloads send 1 as the sixth CRC411 argument; this one leaves out tipoTrabajador.
		Crc411 crc = new Crc411(rutEmpresa, rutDeudor, fechaColocacion, montoNominal, cuotas, 1);
		send(crc);
		return crc.getTasaSolnoria();
	}

	public float getTasaSolnoria(int rutEmpresa, int rutDeudor, Date fechaColocacion, long montoNominal, int cuotas,
			int tipoTrabajador) throws MQException {
		Crc411 crc = new Crc411(rutEmpresa, rutDeudor, fechaColocacion, montoNominal, cuotas, 1, tipoTrabajador);
		send(crc);
		return crc.getTasaSolnoria();
	}

	/**
	 * El CRC443 con codigo 0 entrega todas las comunas; se ordenan por nombre.
	 */
	public Collection getComunaCiudad() throws MQException {
		Crc443 crc = new Crc443(0);
		send(crc);
		// Sorting a new ArrayList leaves the Crc's own list in reply order. The entries must be
		// mutually Comparable, or Collections.sort throws ClassCastException.
		List comunas = new ArrayList(crc.getListaComunaCiudad());
		Collections.sort(comunas);
		return comunas;
	}

	public Collection getInstitucionesFinancieras() throws MQException {
		Crc439 crc = new Crc439();
		send(crc);
		// Same copy-then-sort as the comuna list, using the entities' natural order.
		List entidades = new ArrayList(crc.getEntidadesFinancieras());
		Collections.sort(entidades);
		return entidades;
	}

	public Collection getCuentasLeasing(int rut) throws MQException {
		Crc442 crc = new Crc442(rut);
		send(crc);
		return crc.getCuentasLeasing();
	}

	public Date getPeriodoRepactacion(Date colocacion, int tipoAfiliado) throws MQException {
		Crc421 crc = new Crc421(colocacion, tipoAfiliado);
		send(crc);
		return crc.getPeriodoRepactacion();
	}

	public Crc426 validaPrimerVencimiento(Date colocacion, Date primerVencimiento, int tipoAfiliado)
			throws MQException {
		return (Crc426) send(new Crc426(colocacion, primerVencimiento, tipoAfiliado));
	}

	public Crc427 validaCondicionesAsociados(int rutEmpresa, long montoSolicitado, long montoDeuda,
			long montoRepactado, long montoRenta, int cuotas, int edadAnos) throws MQException {
		return (Crc427) send(new Crc427(rutEmpresa, montoSolicitado, montoDeuda, montoRepactado, montoRenta, cuotas,
				edadAnos));
	}

	public Crc403 getNominasEmpresa(int oficina, int rutEmpresa) throws MQException {
		return (Crc403) send(new Crc403(oficina, rutEmpresa));
	}

	/**
	 * La nomina de menor codigo de la empresa en la oficina.
	 */
	public SubCrc403 getNominaParaEmpresa(int oficina, int rutEmpresa) throws MQException {
		SubCrc403 menor = null;
		for (Iterator it = getNominasEmpresa(oficina, rutEmpresa).getNominas().iterator(); it.hasNext();) {
			SubCrc403 nomina = (SubCrc403) it.next();
			// The strict less-than keeps the first of equal codes: with codes 7, 3, 3 the first 3
			// is returned.
			if (menor == null || nomina.getCodigoNomina() < menor.getCodigoNomina())
				menor = nomina;
		}
		// An empty nomina list throws MQResultException instead of returning null.
		if (menor == null)
			throw new MQResultException();
		return menor;
	}

	public Crc430 getSituacionEmpresa(int oficina, int rutEmpresa, int nomina) throws MQException {
		return (Crc430) send(new Crc430(oficina, rutEmpresa, nomina));
	}

	/**
	 * Validado salvo que el servicio responda 1.
	 */
	public boolean validaSolicitadoVSRepactado(long montoSolicitado, long montoRepactado, long montoMoroso,
			long devolucionIntereses) throws MQException {
		Crc431 crc = new Crc431(montoSolicitado, montoRepactado, montoMoroso, devolucionIntereses);
		send(crc);
		// Any reply other than 1 counts as validated: 0 or 2 both give true.
		return crc.getMontoValidado() != 1;
	}

	public Crc433 validaCondicionesEmpresasComerciales(int situacionEmpresa, long montoSolicitado, long montoDeuda,
			long montoRepactado, long montoRenta, int antiguedad, int rutEmpresa, int rutAfiliado, String tipoRenta,
			int tipoAfiliado, int plazo, int codigoOficina) throws MQException {
		return (Crc433) send(new Crc433(situacionEmpresa, montoSolicitado, montoDeuda, montoRepactado, montoRenta,
				antiguedad, rutEmpresa, rutAfiliado, tipoRenta, tipoAfiliado, plazo, codigoOficina));
	}

	public Crc434 validaCondicionesEmpresasLocomocion(int situacionEmpresa, int tipoTrabajador, long montoSolicitado,
			long montoDeuda, long montoRepactado, long montoRenta, int antiguedad, int cuotas) throws MQException {
		return (Crc434) send(new Crc434(situacionEmpresa, tipoTrabajador, montoSolicitado, montoDeuda, montoRepactado,
				montoRenta, antiguedad, cuotas));
	}

	public Date getDiaHabilSiguiente(Date fecha) throws MQException {
		// Sends CRC440 and keeps only its date; getDiaHabilSiguienteObj gives the whole reply.
		return getDiaHabilSiguienteObj(fecha).getFechaHabilSiguiente();
	}

	public Crc440 getDiaHabilSiguienteObj(Date fecha) throws MQException {
		return (Crc440) send(new Crc440(fecha));
	}

	public Crc441 getFechaTerminoLicencia(int rut) throws MQException {
		return (Crc441) send(new Crc441(rut));
	}

	public Crc436 getBloqueoInterCajas(int rut) throws MQException {
		return (Crc436) send(new Crc436(rut));
	}

	public String getTipoEmpresa(int rutEmpresa) throws MQException {
		Crc446 crc = new Crc446(rutEmpresa);
		send(crc);
		return crc.getTipoEmpresa();
	}

	/**
	 * "S" si hay una licencia medica que termina despues de la colocacion.
	 */
	public String getEstadoLicenciaMedicaAfiliado(int rut, Date fechaColocacion) throws MQException {
		Crc441 crc = getFechaTerminoLicencia(rut);
		// Both parts must hold: flag3 must be 0 and the end date must be strictly after the
		// colocacion. A licencia that ends on the colocacion day itself gives "N".
		if (crc.getFlag3() == 0 && crc.getFechaTermino().after(fechaColocacion))
			return "S";
		return "N";
	}

	/**
	 * "S" si el seguro de vida vigente cubre hasta despues del primer vencimiento y no es de uno
	 * de los creditos marcados para repactar.
	 */
	public String getEstadoSeguroVida(int rutAfiliado, String[] creditosMarcados, int tipoAfiliado,
			Date fechaColocacion) throws MQException {
		Crc404 seguro = getSeguroVidaVigente(rutAfiliado);
		// Short-circuit evaluation skips the CRC425 request when flag3 is 1. A coverage that ends
		// on or before the first vencimiento also gives "N".
		if (seguro.getFlag3() == 1
				|| !seguro.getTerminoCobertura().after(getVencimientos(fechaColocacion, tipoAfiliado).getPrimerVencimiento()))
			return "N";
		// Marked credits are matched as "oficina-folio" strings. A null array skips the check,
		// while a null element throws NullPointerException.
		String credito = seguro.getOficinaProceso() + "-" + seguro.getFolioCredito();
		for (int i = 0; creditosMarcados != null && i < creditosMarcados.length; i++)
			if (creditosMarcados[i].equals(credito))
				return "N";
		return "S";
	}

	public Date getFechaColocacion() throws MQException {
		return getFechaColocacionObj().getFechaHabilSiguiente();
	}

	public Crc440 getFechaColocacionObj() throws MQException {
		// Uses the current moment of this machine. The colocacion date is therefore whatever
		// CRC440 returns for now, and it is requested again on each call.
		return getDiaHabilSiguienteObj(new Date());
	}

	public Crc466 obligatoriedadSeguroCesantia(int rutEmpresa, int rutAfiliado, String tipoRenta,
			Date fechaIngresoEmpresa, int tipoTrabajador, long montoSolicitado, int plazo, long montoRepactado,
			long montoRenta, long montoDeuda, int codigoOficina) throws MQException {
		return (Crc466) send(new Crc466(rutEmpresa, rutAfiliado, tipoRenta, fechaIngresoEmpresa, tipoTrabajador,
				montoSolicitado, plazo, montoRepactado, montoRenta, montoDeuda, codigoOficina));
	}

	public Crc467 condicionImpedimento(int rutEmpresa, int rutAfiliado, String tipoRenta, Date fechaIngresoEmpresa,
			int tipoTrabajador, long montoSolicitado, int plazo, long montoRepactado, long montoRenta,
			long montoDeuda, int codigoOficina) throws MQException {
		return (Crc467) send(new Crc467(rutEmpresa, rutAfiliado, tipoRenta, fechaIngresoEmpresa, tipoTrabajador,
				montoSolicitado, plazo, montoRepactado, montoRenta, montoDeuda, codigoOficina));
	}

	public Crc468 oficinasCaja() throws MQException {
		return (Crc468) send(new Crc468(0));
	}

	public Crc470 valorTeleasistencia(int tipoTrabajador) throws MQException {
		return (Crc470) send(new Crc470(tipoTrabajador));
	}
}
