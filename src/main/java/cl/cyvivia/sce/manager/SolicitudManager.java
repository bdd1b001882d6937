package cl.cyvivia.sce.manager;

import cl.solnoria.core.util.logging.LogManager;
import cl.cyvivia.sce.Constantes;
import cl.cyvivia.sce.dao.BdInternaDao;
import cl.cyvivia.sce.dao.FactoryDao;
import cl.cyvivia.sce.dao.MQDao;
import cl.cyvivia.sce.dto.SolicitudCreditoRepactarTO;
import cl.cyvivia.sce.dto.SolicitudDatosAvalesTO;
import cl.cyvivia.sce.dto.SolicitudDatosEmpresaTO;
import cl.cyvivia.sce.dto.SolicitudTO;
import cl.cyvivia.sce.dto.servicios.Crc414;
import cl.cyvivia.sce.dto.servicios.Crc419;
import cl.cyvivia.sce.dto.servicios.Crc433;
import cl.cyvivia.sce.dto.servicios.Crc434;
import cl.cyvivia.sce.dto.servicios.SubCrc414;
import cl.cyvivia.sce.exceptions.CambioEstadoException;
import cl.cyvivia.sce.exceptions.MQException;
import cl.cyvivia.sce.exceptions.MQParameterException;
import cl.cyvivia.sce.exceptions.MQResultException;
import cl.cyvivia.sce.exceptions.RutException;
import cl.cyvivia.sce.struts.forms.SolicitudForm;
import cl.cyvivia.sce.util.GetDate;
import cl.cyvivia.sce.util.GetToday;
import cl.cyvivia.sce.util.MensajeControl;
import cl.cyvivia.sce.util.Rut;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

import net.sf.hibernate.HibernateException;

/**
 * Se encarga de realizar todas las gestiones relacionadas a las solicitudes de
 * creditos.
 */
public class SolicitudManager {
	// logger
	private static Logger logger = LogManager.getLogger();

	/**
	 * Referencia a si mismo.
	 */
	private static SolicitudManager instance = null;

	/**
	 * Singleton, retorna siempre la misma instancia.
	 * 
	 * @return Instancia del manager.
	 */
	public static synchronized SolicitudManager getInstance() {

		// getInstance is synchronized, so the lazy creation happens once even with concurrent
		// first calls.
		if (instance == null) {
			instance = new SolicitudManager();
		}

		return instance;
	}

	/**
	 * The constructor is private, so instances are obtained only through getInstance.
	 */
	private SolicitudManager() {
	}

	/**
	 * Obtiene todas las solicitudes de créditos que tenga dicha empresa que se
	 * encuentran en trámite relacionadas con un trabajador al momento de
	 * repactar.
	 * 
	 * @param rutEmpresa
	 *            rut de la empresa.
	 * @return Listado de solicitudes de crédito.
	 */
	public Collection getSolicitudesTramiteEmpresa(int rutEmpresa) {

		// This lookup and the others like it print a HibernateException and return null, so
		// callers must handle null.
		Collection solicitudes = null;

		try {
			BdInternaDao dao = FactoryDao.getInstance().getBdDao();

			solicitudes = dao.getSolicitudesTramite(rutEmpresa);
		} catch (HibernateException e) {
			e.printStackTrace();
		}

		return solicitudes;
	}

	/**
	 * Obtiene el monto máximo.
	 * 
	 * @return Monto máximo calculado a partir del valor de la UF.
	 * @throws MQException
	 *             Excepcion de servicio.
	 */
	public long getUFMontoMaximo() throws MQException {
		MQDao mq = FactoryDao.getInstance().getMQDao();
		long salida = 0;
		float valorUF;
		GetToday hoy = new GetToday();
		try {
			valorUF = mq.getValorUF(hoy.getFecha());

			// The UF keeps its fraction until the product is cut to pesos: a UF of 28000.75 gives
			// 5,600,150. MQException from the service reaches the caller.
			salida = (long) (valorUF * Constantes.UF_MAXIMO);
		} catch (MQException e1) {
			throw e1;
		}
		return salida;
	}

	/**
	 * Obtiene todas las solicitudes pendientes de aprobación.
	 * 
	 * @return Listado de solicitudes de crédito.
	 * @throws MQException
	 *             Excepcion de servicio.
	 */
	public Collection getSolicitudesPendienteAprobacion() throws MQException {

		Collection solicitudes = null;
		// The result is never null. It is empty when the DAO returns null or throws
		// HibernateException. MQException from the sum of earlier credits or the UF value reaches
		// the caller.
		Collection solicitudesSalida = new ArrayList();

		try {
			BdInternaDao dao = FactoryDao.getInstance().getBdDao();

			// The state value 2 is the same one that aprobarEmpresa writes.
			solicitudes = dao
					.getSolicitudesPendienteAprobacion(Constantes.ESTADO_APROBADO_EMPRESA);
			if (solicitudes != null) {

				SolicitudTO solicitud = null;
				long sumaCreditosAnteriores = 0;

				for (Iterator iter = solicitudes.iterator(); iter.hasNext();) {
					solicitud = (SolicitudTO) iter.next();

					// The request date is passed as the placement date, so earlier credits are
					// summed as of the day of the request. For example, 3,000,000 requested plus
					// 2,700,000 earlier is 5,700,000, which exceeds a maximum of 5,600,000, so the
					// request is listed. getUFMontoMaximo is called again for each request.
					sumaCreditosAnteriores = this.getSumaCreditosAnteriores(solicitud
							.getRut(), solicitud.getFechaSolicitud(), solicitud
							.getTipoSolicitante());
					// muestra solamente si el monto supera el máximo permitido.
					if ((solicitud.getMontoSolicitado() + sumaCreditosAnteriores) > this
							.getUFMontoMaximo()) {
						solicitudesSalida.add(solicitud);
					}
				}

				return solicitudesSalida;
			}

		} catch (HibernateException e) {
			e.printStackTrace();
		}
		return solicitudesSalida;
	}

	/**
	 * Obtiene la solicitud por el identificador.
	 * 
	 * @param numSolicitud
	 *            Identificador de la solicitud.
	 * @return Un objeto de tipo SolicitudTO.
	 */
	public SolicitudTO getSolicitud(int numSolicitud) {

		SolicitudTO solicitud = null;

		try {
			BdInternaDao dao = FactoryDao.getInstance().getBdDao();

			solicitud = dao.getSolicitud(numSolicitud);
		} catch (HibernateException e) {
			e.printStackTrace();
		}

		return solicitud;
	}

	/**
	 * Obtiene los avales de la solicitud.
	 * 
	 * @param numSolicitud
	 *            identificador de la solicitud.
	 * @return Un listado de solicitudDatosAvalesTO.
	 */
	public Collection getAvales(int numSolicitud) {

		Collection avales = null;

		try {
			BdInternaDao dao = FactoryDao.getInstance().getBdDao();

			avales = dao.getAvales(numSolicitud);
		} catch (HibernateException e) {
			e.printStackTrace();
		}

		return avales;
	}

	/**
	 * Obtiene los datos del aval por el identificador SolicitudDatosAvalesTO.
	 * 
	 * @param numAval
	 *            identificador del aval.
	 * @return Un objeto de tipo SolicitudDatosAvalesTO.
	 */
	public SolicitudDatosAvalesTO getAvalesTO(int numAval) {
		SolicitudDatosAvalesTO avales = null;

		try {
			BdInternaDao dao = FactoryDao.getInstance().getBdDao();

			avales = dao.getAvalesTO(numAval);
		} catch (HibernateException e) {
			e.printStackTrace();
		}

		return avales;
	}

	/**
	 * Obtiene los datos de SolicitudDatosEmpresaTO por el identificador de la
	 * solicitud.
	 * 
	 * @param numSolicitud
	 *            Identificador de la solicitud.
	 * @return Listado de objetos de tipo SolicitudDatosEmpresaTO.
	 */
	public Collection getEmpresa(int numSolicitud) {
		Collection empresa = null;

		try {
			BdInternaDao dao = FactoryDao.getInstance().getBdDao();

			empresa = dao.getEmpresa(numSolicitud);
		} catch (HibernateException e) {
			e.printStackTrace();
		}

		return empresa;

	}

	/**
	 * Obtiene los datos de SolicitudDatosEmpresaTO por el identificador de la
	 * empresa, no por el de la solicitud.
	 * 
	 * @param numEmpresa
	 *            Identificador de la empresa.
	 * @return Un objeto de tipo SolicitudDatosEmpresaTO.
	 */
	public SolicitudDatosEmpresaTO getEmpresaTO(int numEmpresa) {
		SolicitudDatosEmpresaTO empresa = null;

		try {
			BdInternaDao dao = FactoryDao.getInstance().getBdDao();

			empresa = dao.getEmpresaTO(numEmpresa);
		} catch (HibernateException e) {
			e.printStackTrace();
		}

		return empresa;
	}

	/**
	 * Obtiene los datos de SolicitudDatosEmpresaTO por el rut de la empresa.
	 * 
	 * @param rutEmpresa
	 *            Rut de la empresa.
	 * @return Un objeto de tipo SolicitudDatosEmpresaTO.
	 */
	public SolicitudDatosEmpresaTO getEmpresaByRut(int rutEmpresa) {
		SolicitudDatosEmpresaTO empresa = null;

		try {
			BdInternaDao dao = FactoryDao.getInstance().getBdDao();

			empresa = dao.getEmpresaByRut(rutEmpresa);
		} catch (HibernateException e) {
			e.printStackTrace();
		}

		return empresa;
	}

	/**
	 * Obtiene la cantidad de avales que debe poseer la solicitud obteniendo el
	 * objeto Crc433.
	 * 
	 * @param situacionEmpresa
	 *            Situacion de la empresa.
	 * @param montoSolicitado
	 *            Monto solicitado.
	 * @param montoDeuda
	 *            Monto de las deudas.
	 * @param montoRepactado
	 *            Monto creditos repactados.
	 * @param montoRenta
	 *            Monto de la renta o sueldo.
	 * @param antiguedad
	 *            Antigüedad de la empresa o de la trabajo, depende del tipo de
	 *            empresa comercial.
	 * @param rutEmpresa
	 *            Rut de la empresa.
	 * @param rutAfiliado
	 *            Rut del afiliado.
	 * @param tipoRenta
	 *            Tipo de renta.
	 * @param tipoAfiliado
	 *            Tipo de afiliado.
	 * @param plazo
	 *            plazo del crédito.
	 * @param codigoOficina
	 *            Código de la oficina.
	 * @return Cantidad de avales que debe poseer la solicitud.
	 * @throws MQException
	 *             Cuando existe un error con el servicio.
	 */
	public int getCantidadAvales(int situacionEmpresa, long montoSolicitado,
			long montoDeuda, long montoRepactado, long montoRenta,
			int antiguedad, int rutEmpresa, int rutAfiliado, String tipoRenta,
			int tipoAfiliado, int plazo, int codigoOficina) throws MQException {
		int result = 0;
		Crc433 obj = null;
		MQDao mq = FactoryDao.getInstance().getMQDao();
		try {
			obj = mq.validaCondicionesEmpresasComerciales(situacionEmpresa,
					montoSolicitado, montoDeuda, montoRepactado, montoRenta,
					antiguedad, rutEmpresa, rutAfiliado, tipoRenta,
					tipoAfiliado, plazo, codigoOficina);

		} catch (MQException e) {
			throw e;
		}

		// A failed service reaches the caller, so 0 is the service's own answer.
		if (obj != null)
			result = obj.getRequisitoAvales();

		return result;
	}

	/**
	 * Retorna la cantidad de parametros utilizados en la busqueda.
	 * 
	 * @param nombreSolicitante
	 *            Nombre del solicitante.
	 * @param montoSolicitado
	 *            Monto solicitado.
	 * @param desde
	 *            Fecha desde.
	 * @param hasta
	 *            Fecha hasta.
	 * @param estado
	 *            Estado.
	 * @param rut
	 *            Rut.
	 * @return Cantidad de parámetros ingresados.
	 */
	public int getCantidadObjetos(String nombreSolicitante,
			long montoSolicitado, Date desde, Date hasta, int estado, int rut) {
		int cant = 0;

		// nombreSolicitante must not be null. An empty string means the name filter is not set.
		if (!nombreSolicitante.equals(""))
			cant++;
		if (montoSolicitado != 0)
			cant++;
		if (desde != null)
			cant++;
		if (hasta != null)
			cant++;
		// The text of any int has at least one character, so estado is always counted, including
		// 0. For example, name "", monto 0, desde set, hasta null, estado 0 and rut 0 give 2.
		if (String.valueOf(estado).length() > 0)
			cant++;
		if (rut != 0)
			cant++;

		return cant;
	}

	/**
	 * Obtiene un listado de las solicitudes históricas.
	 * 
	 * @param nombreSolicitante
	 *            Nombre del solicitante.
	 * @param montoSolicitado
	 *            Monto solicitado.
	 * @param desde
	 *            Fecha desde.
	 * @param hasta
	 *            Fecha hasta.
	 * @param estado
	 *            Estado.
	 * @param rut
	 *            Rut.
	 * @return Listado con las solicitudes.
	 */
	public Collection getSolicitudesHistoricas(String nombreSolicitante,
			long montoSolicitado, Date desde, Date hasta, int estado, int rut) {
		Collection solicitudes = null;

		try {
			BdInternaDao dao = FactoryDao.getInstance().getBdDao();

			// The DAO receives the filters together with the count getCantidadObjetos computes
			// from the same arguments. Both must be changed together.
			solicitudes = dao
					.getSolicitudesHistoricas(nombreSolicitante, montoSolicitado,	desde,hasta,estado,rut,
									this.getCantidadObjetos(nombreSolicitante,
											montoSolicitado, desde, hasta,
											estado, rut));
		} catch (HibernateException e) {
			e.printStackTrace();
		}
		return solicitudes;
	}

	/**
	 * Cambia el estado de la solicitud a aprobado sin comentarios.
	 * 
	 * @param numSolicitud
	 *            Número de la solicitud.
	 * @param rutUsuario
	 *            Rut del usuario.
	 * @return String con la respuesta.
	 */
	public String aprobarEmpresa(int numSolicitud, int rutUsuario) {
		// "NOK" remains only when the DAO throws. Otherwise the DAO's answer is returned as is.
		String result = Constantes.NOTOK_ESTADO;

		try {
			BdInternaDao dao = FactoryDao.getInstance().getBdDao();

			result = dao.cambiaEstadoSolicitudEmpresa(numSolicitud,
					Constantes.ESTADO_APROBADO_EMPRESA,
					rutUsuario, Constantes.TEXTO_APROBADO_EMPRESA,
					Constantes.ORIGEN_EMPRESA);

		} catch (HibernateException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Cambia el estado de la solicitud a rechazada. Agregando las observaciones
	 * del rechazo.
	 * 
	 * @param numSolicitud
	 *            Número de la solicitud.
	 * @param rutUsuario
	 *            rut del usuario.
	 * @param obs
	 *            observaciones del rechazo de la solicitud.
	 * @return resultado del cambio de estado, NOK en caso de error.
	 * @throws CambioEstadoException
	 *             en caso de un error.
	 */
	public String rechazarEmpresa(int numSolicitud, int rutUsuario, String obs)
			throws CambioEstadoException {
		String result = Constantes.NOTOK_ESTADO;

		try {
			BdInternaDao dao = FactoryDao.getInstance().getBdDao();

			// Same call as aprobarEmpresa, but with state 3 and the caller's observations.
			result = dao.cambiaEstadoSolicitudEmpresa(numSolicitud,
					Constantes.ESTADO_RECHAZADO_EMPRESA,
					rutUsuario, obs, Constantes.ORIGEN_EMPRESA);
		} catch (HibernateException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Cambia el estado de la solicitud a aprobado por la solnoria.
	 * 
	 * @param numSolicitud
	 *            numero de la solicitud.
	 * @param rutUsuario
	 *            rut del usuario.
	 * @return resultado de la operación, 0 en caso de error.
	 */
	public int aprobarSolnoria(int numSolicitud, int rutUsuario) {
		// 0 remains only when the DAO throws HibernateException.
		int result = 0;

		try {
			BdInternaDao dao = FactoryDao.getInstance().getBdDao();

			result = dao
					.cambiaEstadoSolicitud(
							numSolicitud,
							Constantes.ESTADO_APROBADO_SOLNORIA,
							rutUsuario, Constantes.TEXTO_APROBADO_SOLNORIA,
							Constantes.ORIGEN_SOLNORIA);

		} catch (HibernateException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Cambia el estado de la solicitud a rechazado por la solnoria.
	 * 
	 * @param numSolicitud
	 *            numero de la solicitud.
	 * @param rutUsuario
	 *            rut del usuario.
	 * @param obs
	 *            observacion de La solnoria.
	 * @return resultado de la operación, 0 en caso de error.
	 */
	public int rechazarSolnoria(int numSolicitud, int rutUsuario, String obs) {
		int result = 0;

		try {
			BdInternaDao dao = FactoryDao.getInstance().getBdDao();

			// Same call as aprobarSolnoria, but with state 5 and the caller's observations.
			result = dao.cambiaEstadoSolicitud(numSolicitud,
					Constantes.ESTADO_RECHAZADO_SOLNORIA,
					rutUsuario, obs, Constantes.ORIGEN_SOLNORIA);
		} catch (HibernateException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Agrega el nombre de los avales.
	 * 
	 * @param f
	 *            Propiedades del formulario.
	 * @param rutEmpresa
	 *            rut de la empresa.
	 * @param tipoEmpresa
	 *            tipo de empresa.
	 * @param tipoTrabajador
	 *            tipo de trabajador.
	 * @param rutAfiliado
	 *            rut del afiliado.
	 * @param nombreEmpresa
	 *            nombre de la empresa.
	 * @return Propiedades del formulario con el nombre agregado.
	 * @throws RutException
	 *             cuando el rut no posee un formato válido.
	 * @throws MQException
	 *             cuando existe un error en el servicio.
	 */
	public SolicitudForm setNombresAvales(SolicitudForm f, int rutEmpresa,
			String tipoEmpresa, int tipoTrabajador, int rutAfiliado,
			String nombreEmpresa) throws RutException, MQException {
		Crc414 svc = null;
		Rut rut = null;
		MQDao mq = FactoryDao.getInstance().getMQDao();

		// Only type "G" looks up every aval through the service. For other types, a rut equal to
		// the company rut takes nombreEmpresa without a service call. Counts other than 1 or 2
		// leave the form unchanged.
		if (tipoEmpresa.equals(Constantes.TIPO_EMPRESA_GENERAL)) {
			switch (f.getCantAvales()) {
			case 1:
				// If a Rut cannot be built and RutException is thrown, names already set on the
				// form during this call stay set.
				rut = new Rut(f.getRutAval1());
				svc = mq.getDatosAfiliado(rut.getRut());
				f.setNombreAval1(svc.getNombre());
				break;
			case 2:
				rut = new Rut(f.getRutAval1());
				svc = mq.getDatosAfiliado(rut.getRut());
				f.setNombreAval1(svc.getNombre());

				rut = new Rut(f.getRutAval2());
				svc = mq.getDatosAfiliado(rut.getRut());
				f.setNombreAval2(svc.getNombre());
				break;
			default:
				break;
			}
		} else {
			// empresas de locomoción
			if (tipoTrabajador == Constantes.TIPO_TRABAJADOR_LOCOMOCION_CHOFER) {
				// el aval 1 es la empresa.
				f.setNombreAval1(nombreEmpresa);
			} else {
				// cada aval puede ser la empresa o un afiliado.

				switch (f.getCantAvales()) {
				case 1:
					rut = new Rut(f.getRutAval1());

					if (rut.getRut() == rutEmpresa) {
						f.setNombreAval1(nombreEmpresa);
					} else {
						svc = mq.getDatosAfiliado(rut.getRut());
						f.setNombreAval1(svc.getNombre());
					}
					break;
				case 2:
					rut = new Rut(f.getRutAval1());

					if (rut.getRut() == rutEmpresa) {
						f.setNombreAval1(nombreEmpresa);
					} else {
						svc = mq.getDatosAfiliado(rut.getRut());
						f.setNombreAval1(svc.getNombre());
					}

					rut = new Rut(f.getRutAval2());

					if (rut.getRut() == rutEmpresa) {
						f.setNombreAval2(nombreEmpresa);
					} else {
						svc = mq.getDatosAfiliado(rut.getRut());
						f.setNombreAval2(svc.getNombre());
					}
					break;
				default:
					break;
				}
			}
		}

		return f;
	}

	/**
	 * Retorna una lista de alertas generadas para la solicitud que están sujeta
	 * a un control previo.
	 * 
	 * @param cantAvales
	 *            cantidad de avales.
	 * @param arrayRutAval
	 *            array con los rut de los avales.
	 * @param valorCuota
	 *            Valor de la cuota.
	 * @param arrayRenta
	 *            array con las rentas de los avales.
	 * @param arrayPorcentajeRentaComprometida
	 *            porcentaje de renta comprometida de cada aval.
	 * @param tipoEmpresa
	 *            tipo de empresa.
	 * @param solicitud
	 *            datos de la solicitud.
	 * @param creditos
	 *            datos de los creditos a repactar.
	 * @param arrayDia
	 *            array con el dia de la fecha de ingreso a la empresa de cada
	 *            aval.
	 * @param arrayMes
	 *            array con el mes de la fecha de ingreso a la empresa de cada
	 *            aval.
	 * @param arrayAno
	 *            array con el año de la fecha de ingreso a la empresa de cada
	 *            aval.
	 * @param empresa
	 *            información de la empresa.
	 * @param rutAfiliado
	 *            rut del afiliado.
	 * @param tipoRenta
	 *            tipo de la renta del afiliado.
	 * @param tipoAfiliado
	 *            tipo de afiliado.
	 * @param codigoOficina
	 *            Código de la oficina.
	 * @return lista de mensajes.
	 * @throws MQParameterException
	 *             exception de parametre.
	 * @throws MQResultException
	 *             exception de transacción.
	 */
	public Collection getControlEncargado(int cantAvales, int[] arrayRutAval,
			long valorCuota, long[] arrayRenta,
			float[] arrayPorcentajeRentaComprometida, String tipoEmpresa,
			SolicitudTO solicitud, Collection creditos, int[] arrayDia,
			int[] arrayMes, int[] arrayAno, SolicitudDatosEmpresaTO empresa,
			int rutAfiliado, String tipoRenta, int tipoAfiliado, int codigoOficina)
			throws MQParameterException, MQResultException {
		int cont = 1;
		int tipo = 1;
		String texto = "";
		Collection mensajes = new ArrayList();
		MQDao mq = FactoryDao.getInstance().getMQDao();
		int capacidad = -1;
		Crc433 srv433 = null;
		Crc434 srv434 = null;
		int antiguedad = 0;

		Date fechaColocacion;
		try {
			fechaColocacion = mq.getFechaColocacion();

			// If the applicant has a medical leave in force, only this message is returned and no
			// aval is checked.
			if (mq.getEstadoLicenciaMedicaAfiliado(solicitud.getRut(),
					fechaColocacion).equals("S")) {
				texto = "El solicitante se encuentran con licencia médica vigente.";
				mensajes.add(new MensajeControl(cont++, tipo, texto));

				return mensajes;
			}
			GetDate fecha;
			// numeroAval runs one ahead of i, so messages number the avales from 1.
			int numeroAval = 0;
			// Every array must hold at least cantAvales entries. When cantAvales is 0 or less, the
			// loop is skipped and the result is empty.
			for (int i = 0; i < cantAvales; i++) {
				numeroAval++;
				int rutEmpresa = empresa.getRutEmpresa();
				// For other types the limit is 7. An aval with the company rut skips the date
				// entirely, so its day, month and year entries are not read.
				if (tipoEmpresa.equals(Constantes.TIPO_EMPRESA_GENERAL)) {
					fecha = new GetDate(arrayAno[i], arrayMes[i],
							arrayDia[i]);

					Date fechaIngresoEmpresa = fecha.getFecha();
					// For type "G", every aval needs antiguedad of at least 1, including one with
					// the company rut. The units are those returned by getAntiguedad. A failure
					// returns this single message.
					antiguedad = mq.getAntiguedad(fechaIngresoEmpresa,
							fechaColocacion);

					// la antigüedad puede ser más de 6 si trabaja en la
					// empresa solicitante pero esta antigüedad es la del
					// afiliado y no la de la empresa.
					if (antiguedad < Constantes.ANTIGUEDAD_MIN) {
						texto = new StringBuffer("Aval ").append(numeroAval).append(
								": Antigüedad insuficiente para avalar.")
								.toString();
						mensajes.add(new MensajeControl(cont++, tipo, texto));

						return mensajes;
					}
				} else {
					// puede que la empresa solicitante sea uno de los avales
					// y en este caso no hay cálculo de antigüedad.
					if (rutEmpresa != arrayRutAval[i]) {
						fecha = new GetDate(arrayAno[i], arrayMes[i],
								arrayDia[i]);
						Date fechaIngresoEmpresa = fecha.getFecha();
						antiguedad = mq.getAntiguedad(fechaIngresoEmpresa,
								fechaColocacion);
						if (antiguedad < Constantes.ANTIGUEDAD_MIN_LOCOMOCION) {
							texto = new StringBuffer("Aval ").append(numeroAval)
									.append(": ").append("Antigüedad insuficiente para avalar.")
									.toString();
							mensajes.add(new MensajeControl(cont++, tipo, texto));

							return mensajes;
						}
					}
				}
				// verifica si la empresa del afiliado es igual al aval
				if (rutEmpresa != arrayRutAval[i]) {

					// An aval with the company rut skips the leave, debt and capacity checks
					// below. antiguedad passed to the services is the value computed for this same
					// aval.
					if (mq.getEstadoLicenciaMedicaAfiliado(arrayRutAval[i],
							fechaColocacion).equals("S")) {
						texto = new StringBuffer("Aval ").append(numeroAval).append(": ")
								.append("Se encuentran con licencia médica vigente.")
								.toString();
						mensajes.add(new MensajeControl(cont++, tipo, texto));

						return mensajes;
					}
					// verifica el porcentaje de endeudamiento.
					Crc419 srv = mq.getEndeudamientoAval(arrayRutAval[i]);
					long montoAdeudado = srv.getMontoAdeudado();
					float porcentajeRentaComprometida = mq.getPorcentajeAval(
							srv.getServicioMensual(), valorCuota,
							arrayRenta[i]);
					// arrayPorcentajeRentaComprometida is also an output. Entries for avales whose
					// rut equals the company rut are never written and keep whatever the caller
					// put there.
					arrayPorcentajeRentaComprometida[i] = porcentajeRentaComprometida;
					// The service returns a percentage. It is stored in the caller's array on that
					// scale and only then divided. For example, 30.0 is kept as 30.0, compared as
					// 0.30, and adds a message because it is above 0.25.
					porcentajeRentaComprometida = (porcentajeRentaComprometida / 100);
					// Unlike the leave and seniority checks, this check does not return. Later
					// checks and later avales still run, so several messages may be added.
					if (porcentajeRentaComprometida > Constantes.PORCENTAJE_MAX_DEUDA_AVAL) {
						texto = new StringBuffer("Aval ").append(numeroAval).append(": ")
								.append("Porcentaje de endeudamiento mensual ")
								.append("supera el máximo permitido").toString();
						mensajes.add(new MensajeControl(cont++, tipo, texto));

					}

					// verifica el monto solicitado con la capacidad
					// de endeudamiento.
					int situacionEmpresa = empresa.getSituacionEmpresa();

					if (tipoEmpresa.equals(Constantes.TIPO_EMPRESA_GENERAL)) {

						srv433 = mq.validaCondicionesEmpresasComerciales(
								situacionEmpresa, solicitud.getMontoSolicitado(),
								montoAdeudado, mq.getMontoRepactadoAval(
										arrayRutAval[i], creditos,
										fechaColocacion), arrayRenta[i],
								antiguedad, rutEmpresa, rutAfiliado, tipoRenta,
								tipoAfiliado, solicitud.getNumeroCuotas(),codigoOficina);
						capacidad = srv433.getCapacidadEndeudamiento();
					} else {
						srv434 = mq.validaCondicionesEmpresasLocomocion(
								situacionEmpresa, solicitud.getTipoSolicitante(),
								solicitud.getMontoSolicitado(), montoAdeudado, mq
										.getMontoRepactadoAval(arrayRutAval[i],
												creditos, fechaColocacion),
								arrayRenta[i], antiguedad, solicitud
										.getNumeroCuotas());
						capacidad = srv434.getCapacidadEndeudamiento();
					}

					// Only a capacity flag of 1 adds a message. Any other value passes without
					// one.
					if (capacidad == 1) {
						texto = new StringBuffer("Aval ").append(numeroAval).append(": ")
								.append("Monto avalado supera capacidad ")
								.append("de endeudamiento.").toString();
						mensajes.add(new MensajeControl(cont++, tipo, texto));
					}
				}
			}
		} catch (MQException e) {
			// An MQException ends the checks and reaches the caller, so an empty result means
			// that every check ran.
			throw new MQResultException(e);
		}
		return mensajes;
	}

	/**
	 * Verifica la solicitud, es decir que el rut del aval es distinto al del
	 * afiliado y al de la empresa,etc.
	 * 
	 * @param f
	 *            Properties del formulario.
	 * @param rutEmpresa
	 *            rut de la empresa.
	 * @param tipoEmpresa
	 *            Tipo de empresa.
	 * @param tipoTrabajador
	 *            tipo de trabajador.
	 * @param rutAfiliado
	 *            rut del afiliado.
	 * @return lista de mensajes con las advertencias.
	 * @throws RutException
	 *             cuando existe un error en el ingreso del rut.
	 * @throws MQParameterException
	 *             cuando existe un error en los parametros.
	 * @throws MQResultException
	 *             cuando existe un error al realizar una transacción.
	 */
	public Collection getControlSolicitud(SolicitudForm f, int rutEmpresa,
			String tipoEmpresa, int tipoTrabajador, int rutAfiliado)
			throws RutException, MQParameterException, MQResultException {
		int cont = 1;
		int tipo = 1;
		String texto = "";
		Collection mensajes = new ArrayList();
		Rut rut = null;
		Rut rutAux = null;
		// Se verifica el rut del aval1 y 2 con el rut del afiliado
		switch (f.getCantAvales()) {
		// A match with the applicant's rut returns at once as the only message. The company and
		// affiliation checks run only when no aval equals the applicant.
		case 1:
			texto = "El aval debe ser distinto al solicitante del crédito.";
			rut = new Rut(f.getRutAval1());
			if (rut.getRut() == rutAfiliado) {
				mensajes.add(new MensajeControl(cont++, tipo, texto));

				return mensajes;
			}
			break;
		case 2:
			rut = new Rut(f.getRutAval1());
			rutAux = new Rut(f.getRutAval2());
			if ((rut.getRut() == rutAfiliado)
					|| (rutAux.getRut() == rutAfiliado)) {
				texto = "Los avales deben ser distintos al solicitante del crédito.";
				mensajes.add(new MensajeControl(cont++, tipo, texto));

				return mensajes;
			}
		default:
		}
		// verifica si los avales son distintos de la empresa
		if (tipoEmpresa.equals(Constantes.TIPO_EMPRESA_GENERAL)) {
			// From here on, messages accumulate instead of returning, so one call may report
			// several problems.
			switch (f.getCantAvales()) {
			case 1:
				texto = "El aval 1 debe ser trabajador afiliado.";
				rut = new Rut(f.getRutAval1());
				if (!esAfiliado(rut)) {
					mensajes.add(new MensajeControl(cont++, tipo, texto));

				}
				break;
			case 2:

				texto = "El aval 1 debe ser trabajador afiliado.";
				rut = new Rut(f.getRutAval1());
				// rutAux also holds aval 1. It keeps that value after rut is reassigned, so aval 2
				// can be compared with it below.
				rutAux = new Rut(f.getRutAval1());

				if (!esAfiliado(rutAux)) {
					mensajes.add(new MensajeControl(cont++, tipo, texto));
				}

				texto = "El aval 2 debe ser distinto al aval 1.";
				rut = new Rut(f.getRutAval2());
				if (rutAux.getRut() == rut.getRut()) {
					mensajes.add(new MensajeControl(cont++, tipo, texto));
				} else {
					texto = "El aval 2 debe ser trabajador afiliado.";
					if (!esAfiliado(rut)) {
						mensajes.add(new MensajeControl(cont++, tipo, texto));
					}
				}
				break;
			default:
				break;
			}
		} else {
			// empresas de trasnporte
			if (tipoTrabajador == Constantes.TIPO_TRABAJADOR_LOCOMOCION_CHOFER) {
				// el aval 1 solo puede ser la empresa.
				texto = "El aval sólo puede ser su empresa.";
				// For tipoTrabajador 2 only aval 1 is read, and it must equal the company rut.
				// aval 2 is not checked.
				rut = new Rut(f.getRutAval1());
				if (rut.getRut() != rutEmpresa)
					mensajes.add(new MensajeControl(cont++, tipo, texto));

			} else {
				switch (f.getCantAvales()) {
				case 1:
					texto = "El aval 1 sólo puede ser un trabajador afiliado o su empresa.";
					rut = new Rut(f.getRutAval1());
					if (rut.getRut() != rutEmpresa) {
						if (!esAfiliado(rut)) {
							mensajes.add(new MensajeControl(cont++, tipo, texto));
						}
					}
					break;
				case 2:
					// contEmpresa records whether aval 1 is the company.
					int contEmpresa = 0;
					texto = "El aval 1 sólo puede ser un trabajador afiliado o su empresa.";
					rut = new Rut(f.getRutAval1());
					// rutAux holds aval 1 for the comparison with aval 2 after rut is reassigned.
					rutAux = new Rut(f.getRutAval1());
					if (rut.getRut() != rutEmpresa) {
						if (!esAfiliado(rutAux))
							mensajes.add(new MensajeControl(cont++, tipo, texto));
					} else {
						contEmpresa++;
					}
					rut = new Rut(f.getRutAval2());
					texto = "El aval 2 debe ser distinto al aval 1.";
					if (rutAux.getRut() == rut.getRut()) {
						mensajes.add(new MensajeControl(cont++, tipo, texto));
					} else {
						texto = "El aval 2 sólo puede ser un trabajador afiliado o su empresa.";
						if (rut.getRut() != rutEmpresa) {
							if (!esAfiliado(rut))
								mensajes.add(new MensajeControl(cont++, tipo, texto));
						} else {
							if (contEmpresa != 0) {
								texto = "El aval 2 sólo puede ser un trabajador afiliado.";
								mensajes.add(new MensajeControl(cont++, tipo, texto));
								logger.warning("exception rut 2 empresa." );
							}
						}
					}
					break;
				default:
					break;
				}
			}
		}
		return mensajes;
	}

	/**
	 * 
	 * @param rut
	 *            rut del usuario.
	 * @return Colección de todas las solicitudes del usuario.
	 * @throws HibernateException
	 *             cuando ocurre un error con la interaccion con la base de
	 *             datos.
	 */
	public Collection getSolicitudesUsuario(int rut) throws HibernateException {
		Collection solicitudes = null;

		// Unlike the lookups that catch it, this method lets HibernateException reach the caller.
		BdInternaDao dao = FactoryDao.getInstance().getBdDao();

		solicitudes = dao.getSolicitudes(rut);

		return solicitudes;
	}

	/**
	 * 
	 * @return Listado de comunas de las ciudades.
	 * @throws MQException
	 *             Cuando existe un error con el servicio.
	 */
	public Collection getComunaCiudad() throws MQException {
		Collection comunaCiudad = null;
		MQDao dao = FactoryDao.getInstance().getMQDao();
		comunaCiudad = dao.getComunaCiudad();
		return comunaCiudad;
	}

	/**
	 * 
	 * @return Listado de instituciones financieras.
	 * @throws MQException
	 *             Cuando existe un error con el servicio.
	 */
	public Collection getInstitucionesFinancieras() throws MQException {
		Collection instituciones = null;
		MQDao dao = FactoryDao.getInstance().getMQDao();
		instituciones = dao.getInstitucionesFinancieras();
		return instituciones;
	}

	/**
	 * 
	 * @param rut
	 *            Rut del usuario.
	 * @return Cuentas leasing de los posibles avales.
	 * @throws MQException
	 *             Cuando existe un error con el servicio.
	 */
	public Collection getCuentasLeasing(int rut) throws MQException {
		Collection cuentas = null;
		MQDao dao = FactoryDao.getInstance().getMQDao();

		cuentas = dao.getCuentasLeasing(rut);

		return cuentas;
	}

	/**
	 * Almacena los datos de la empresa.
	 * 
	 * @param empresa
	 *            Datos de la empresa.
	 * @throws HibernateException
	 *             Cuando existe algún error en la interaccion con la base de
	 *             datos.
	 */
	public void enviaEmpresa(SolicitudDatosEmpresaTO empresa)
			throws HibernateException {
		BdInternaDao bd = FactoryDao.getInstance().getBdDao();

		bd.almacenaEmpresa(empresa);
	}

	/**
	 * Actualiza los datos de la empresa en la base de datos.
	 * 
	 * @param empresa
	 *            Empresa con los datos actualizados.
	 * @throws HibernateException
	 *             Cuando ocurre algún error en la interacción con la base de
	 *             datos.
	 */
	public void updateEmpresa(SolicitudDatosEmpresaTO empresa)
			throws HibernateException {
		BdInternaDao bd = FactoryDao.getInstance().getBdDao();
		bd.updateEmpresa(empresa);
	}

	/**
	 * Actualiza la información de los avales.
	 * 
	 * @param avales
	 *            Avales con sus datos actualizados.
	 * @throws HibernateException
	 *             Cuando ocurre algún error en la interacción con la base de
	 *             datos.
	 */
	public void updateAvales(SolicitudDatosAvalesTO avales)
			throws HibernateException {
		BdInternaDao bd = FactoryDao.getInstance().getBdDao();
		bd.updateAvales(avales);
	}

	/**
	 * Almacena los datos de los créditos a repactar.
	 * 
	 * @param creditos
	 *            datos de los créditos a repactar.
	 * @throws HibernateException
	 *             Cuando existe algún error en la interacción con la base de
	 *             datos.
	 */
	public void enviaCreditos(SolicitudCreditoRepactarTO creditos)
			throws HibernateException {
		BdInternaDao bd = FactoryDao.getInstance().getBdDao();

		bd.almacenaCreditos(creditos);
	}

	/**
	 * Almacena los datos del aval.
	 * 
	 * @param avales
	 *            Datos del aval.
	 * @throws HibernateException
	 *             Cuando existe algún error en la interacción con la base de
	 *             datos.
	 */
	public void enviaAvales(SolicitudDatosAvalesTO avales)
			throws HibernateException {
		BdInternaDao bd = FactoryDao.getInstance().getBdDao();
		bd.almacenaAvales(avales);

	}

	/**
	 * Se verifica si existe una solicitud previa para la session del usuario,
	 * si no existe alguna se procede a almacenar todos los objetos de la lista.
	 * 
	 * 
	 * @param datos
	 *            lista de objetos a almacenar.
	 * @param idSession
	 *            id de la session del usuario.
	 * @return Retorna el identificador de la solicitud, o -1 si ya existe una
	 *         solicitud para la session.
	 * @throws HibernateException
	 *             cuando ocurre algún error en la interacción con la base de
	 *             datos.
	 * @throws SQLException
	 *             cuando ocurre algún error de sintaxis SQL.
	 */
	public synchronized int almacenaDatos(List datos, String idSession)
			throws HibernateException, SQLException {
		BdInternaDao bd = FactoryDao.getInstance().getBdDao();
		// The method is synchronized on the single shared instance. Within one JVM, two calls for
		// the same session therefore cannot both pass the check below and both save.
		int newValue = -1;

		Collection solicitudes = null;

		solicitudes = bd.getSolicitudesParaControl(idSession);

		// A null or empty control list both mean that no request exists for the session. Otherwise
		// nothing is saved and -1 is returned.
		if (solicitudes == null || solicitudes.size() <= 0) {
			// no existe una solicitud previa, se procede almacenar.
			newValue = bd.saveSolicitud(datos);

		}

		return newValue;
	}

	/**
	 * Verifica si existe una solicitud previa para la session ingresada, si no
	 * existe se procede a almacenar.
	 * 
	 * @param solicitud
	 *            datos de la solicitud a almacenar.
	 * @return el identificador de la solicitud, o -1 si ya existe una
	 *         solicitud para la session.
	 * @throws HibernateException
	 *             cuando existe algún error en la interacción con la base de
	 *             datos.
	 */
	public int enviaSolicitud(SolicitudTO solicitud) throws HibernateException {

		BdInternaDao bd = FactoryDao.getInstance().getBdDao();

		String codSession = solicitud.getCodigoSession();

		// -1 is returned when a request already exists for this session. Here the check and the
		// save run without this class's lock.
		int newValue = -1;

		Collection solicitudes = null;

		solicitudes = bd.getSolicitudesParaControl(codSession);

		if (solicitudes == null || solicitudes.size() <= 0) {
			// no existe una solicitud previa, se procede almacenar.
			newValue = bd.almacenaSolicitud(solicitud);
		}

		return newValue;

	}

	/**
	 * 
	 * @param numAval
	 *            numero del aval a buscar.
	 * @return colección de objetos de tipo creditoRepactarTO.
	 */
	public Collection getCreditoRepactarTO(int numAval) {
		// null is returned when the DAO throws HibernateException.
		Collection creditos = null;
		try {
			BdInternaDao dao = FactoryDao.getInstance().getBdDao();

			creditos = dao.getCreditoRepactarTO(numAval);
		} catch (HibernateException e) {
			e.printStackTrace();
		}

		return creditos;
	}

	/**
	 * Obtiene la sumatoria de los creditos vigentes del afiliado.
	 * 
	 * @param rutDeudor
	 *            Rut del deudor.
	 * @param fechaColocacion
	 *            Fecha de colocacion.
	 * @param tipoSolicitante
	 *            Tipo de solicitante que pide el préstamo.
	 * @return Sumatoria de creditos vigentes.
	 * @throws MQException
	 *             Cuando ocure algún error.
	 */
	public long getSumaCreditosAnteriores(int rutDeudor, Date fechaColocacion,
			int tipoSolicitante) throws MQException {
		long sumaCreditosAnteriores = 0;
		MQDao mq = FactoryDao.getInstance().getMQDao();

		// MQException from the service is not caught here, so it reaches the caller.
		sumaCreditosAnteriores = mq.getSumaMontoCreditoVigente(rutDeudor,
				fechaColocacion, tipoSolicitante);

		return sumaCreditosAnteriores;
	}

	/**
	 * Verifica si el rut es afiliado por medio del servicio Crc414.
	 * 
	 * @param rut
	 *            rut a verificar.
	 * @return Boolean true-> es afiliado o false -> no es afiliado.
	 */
	private boolean esAfiliado(Rut rut) {
		// A service failure counts as not affiliated. The loop stops at the first entry with
		// tipoAfiliado 1. An empty list, or entries of other types only, gives false.
		boolean result = false;

		MQDao mq = FactoryDao.getInstance().getMQDao();

		Crc414 svc = null;
		try {
			svc = mq.getDatosAfiliado(rut.getRut());
		} catch (MQException e) {
			result = false;
		}

		if (svc != null) {
			SubCrc414 sub;
			for (Iterator iter = svc.getDatosAfiliado().iterator(); iter
					.hasNext()
					&& !result;) {
				sub = (SubCrc414) iter.next();
				if (sub.getTipoAfiliado() == Constantes.TIPO_USUARIO_AFILIADO)
					result = true;
			}
		}
		return result;
	}

}
