/*
 * Carries a credit request through its last screens. execute dispatches on the form's action code
 * to return to the simulation, to show a confirmation page, or to queue the request. Queuing reads
 * the session attributes "solicitudForm", "perfil", "results", "usuario" and "Crc430" left by
 * earlier steps. It fills a SolicitudTO through setDatosSimulacion and setDatosPerfil, then hands
 * the manager's almacenaDatos one list holding the request, the credits to renegotiate, the
 * guarantors and the company. The mail templates are loaded once, when the class loads, and are
 * used to email a pensioner whose request is approved automatically.
 */
package cl.cyvivia.sce.struts.actions;

import cl.solnoria.core.util.AbsoluteDate;
import cl.solnoria.core.util.Padder;
import cl.solnoria.core.util.TextTemplate;
import cl.solnoria.core.util.logging.LogManager;
import cl.cyvivia.sce.Constantes;
import cl.cyvivia.sce.dto.ResultadosSimulacionTO;
import cl.cyvivia.sce.dto.SolicitudCreditoRepactarTO;
import cl.cyvivia.sce.dto.SolicitudDatosAvalesTO;
import cl.cyvivia.sce.dto.SolicitudDatosEmpresaTO;
import cl.cyvivia.sce.dto.SolicitudTO;
import cl.cyvivia.sce.dto.UsuarioTO;
import cl.cyvivia.sce.dto.servicios.Crc430;
import cl.cyvivia.sce.dto.servicios.SubCrc414;
import cl.cyvivia.sce.dto.servicios.SubCrc435;
import cl.cyvivia.sce.exceptions.RutException;
import cl.cyvivia.sce.mailTemplates.MailTemplateManager;
import cl.cyvivia.sce.manager.FactoryManager;
import cl.cyvivia.sce.manager.SolicitudManager;
import cl.cyvivia.sce.mensajes.Messages;
import cl.cyvivia.sce.struts.forms.SolicitudForm;
import cl.cyvivia.sce.util.Mailer;
import cl.cyvivia.sce.util.MensajeControl;
import cl.cyvivia.sce.util.Rut;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.logging.Logger;

import javax.mail.MessagingException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class SolicitudAction extends Action {
	private static Logger logger = LogManager.getLogger();

	// Indice del arreglo de plantillas de mensajes para el EMAIL de "APROBACION" para los pensionados.
	private static int TEXT5 = Constantes.MAIL_TEXT5;
	/**
	 * Shared by every instance and indexed with TEXT5 to build the pensioner approval email.
	 */
	private static TextTemplate[] mailTemplates;

	// Se obtienen las plantillas una vez al cargarse la clase.
	static {
		// Runs once, when the class is initialized, so every request reuses the same template
		// array.
		MailTemplateManager mgr = MailTemplateManager.getInstance();
		mailTemplates = mgr.getTemplates();
	}

	public ActionForward execute(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws Exception {
		
		ActionErrors errors = new ActionErrors();
		ActionForward forward = new ActionForward();
		SolicitudForm solicitudForm = (SolicitudForm) form;
		HttpSession sesion = request.getSession();
		SolicitudTO solicitud = new SolicitudTO();
		SolicitudDatosAvalesTO avales = new SolicitudDatosAvalesTO();
		SolicitudDatosEmpresaTO empresa = new SolicitudDatosEmpresaTO();
		SolicitudManager mgr = FactoryManager.getInstance().getSolicitudManager();
		Integer cero = new Integer(0);
		SubCrc414 datoAfiliado = null;
		datoAfiliado = (SubCrc414)sesion.getAttribute("perfil");
		ResultadosSimulacionTO results = null;
		SolicitudCreditoRepactarTO credito = new SolicitudCreditoRepactarTO();
		Collection mensajes = null;
		// A missing deposit choice is stored as "NO" on the incoming form before any action runs.
		String depositoCuenta = solicitudForm.getDepositoCuenta();
		if (depositoCuenta == null)
			solicitudForm.setDepositoCuenta("NO");

		try {
			// Any exception thrown in a branch, including a NullPointerException from a missing
			// session attribute, ends in the catch below and then the "failure" forward.
			switch (solicitudForm.getAccion()) {

				// Se da respuesta final - tanto a pensionado como afiliado
				case Constantes.ACCION_SALIR :
					forward = mapping.findForward("success");
					break;

				// Acciones de RETROCESO - se devuelve al Pensionado/Afiliado a Simulacion
				case 2 :
					forward = mapping.findForward("retrocedePensionado");
					break;

				case 3 :
					forward = mapping.findForward("retrocedeAfiliado");
					break;

				// Acciones de AVANCE (confirmacion) para Pensionado y Afiliado
				case Constantes.ACCION_CONFIRMA_SOLICITUD_PENSIONADO :
					forward = mapping.findForward("confirmaPensionado");
					break;
				case Constantes.ACCION_CONFIRMA_SOLICITUD_AFILIADO :
					{
						forward = mapping.findForward("confirmaAfiliado");
						// "usuario", "perfil" and "results" must already be in the session; a
						// missing one throws and ends in the failure path.
						UsuarioTO usuario = (UsuarioTO) sesion.getAttribute("usuario");
						System.out.println(new StringBuffer("sexo: ").append(usuario.getSexo()).toString());
						datoAfiliado = (SubCrc414) sesion.getAttribute("perfil");
						results = (ResultadosSimulacionTO) sesion.getAttribute("results");
						// Guarantors are checked only when at least one was entered. A non-empty
						// collection from getControlSolicitud means the check failed: the messages
						// go to the session and the user is sent to "controlAvalesSolicitud".
						// Otherwise the form, with guarantor names filled in, is saved as
						// "solicitudForm" for the send step.
						if (solicitudForm.getCantAvales() > 0) {
							mensajes = mgr.getControlSolicitud(solicitudForm, datoAfiliado.getRutEmpresa(), datoAfiliado.getTipoEmpresa(), results.getTipoTrabajador(), usuario.getRut());
							if (mensajes.size() != 0) {
								forward = mapping.findForward("controlAvalesSolicitud");
								sesion.setAttribute("mensajes", mensajes);
							} else {
								solicitudForm = mgr.setNombresAvales(solicitudForm, datoAfiliado.getRutEmpresa(), datoAfiliado.getTipoEmpresa(), results.getTipoTrabajador(), usuario.getRut(), datoAfiliado.getNombreEmpresa());
								sesion.setAttribute("solicitudForm", solicitudForm);
							}
						}
					}
					break;

				// Accion de ENCOLAMIENTO de Solicitud
				case Constantes.ACCION_ENVIA_SOLICITUD :
					{
						mgr = FactoryManager.getInstance().getSolicitudManager();
						// Reads the form saved in the session at confirmation, not the form of
						// this request.
						SolicitudForm form2 = (SolicitudForm) sesion.getAttribute("solicitudForm");
						// Copies each property with a matching name from the saved form into the
						// request object.
						BeanUtils.copyProperties(solicitud, form2);
						if (solicitud.getDepositoCuenta().equals("SI")) {
							String[] arraryNro = form2.getNumeroCuenta();
							// The account number array holds the leasing account at index 0 and
							// any other account at index 1; a leasing account gets an empty
							// institution name. A non-numeric tipoCuenta makes parseInt throw and
							// ends in the failure path.
							if (Integer.parseInt(solicitud.getTipoCuenta()) == Constantes.CUENTA_LEASING) {
								solicitud.setTipoCuenta(form2.getTipoCuenta());
								solicitud.setNumeroCuenta(arraryNro[0]);
								solicitud.setNombreInstitucion("");
							} else {
								solicitud.setTipoCuenta(form2.getTipoCuenta());
								solicitud.setNumeroCuenta(arraryNro[1]);
								solicitud.setNombreInstitucion(form2.getNombreInstitucion());
							}
						} else {
							// Without a deposit, all three account fields are stored as empty
							// strings.
							solicitud.setTipoCuenta("");
							solicitud.setNombreInstitucion("");
							solicitud.setNumeroCuenta("");
						}
						datoAfiliado = (SubCrc414) sesion.getAttribute("perfil");
						results = (ResultadosSimulacionTO) sesion.getAttribute("results");
						// Simulation data is set first, so setDatosPerfil can then fill in the
						// user and applicant data.
						solicitud = setDatosSimulacion(solicitud, results, datoAfiliado.getTipoAfiliado());
						solicitud = setDatosPerfil(solicitud, (UsuarioTO) sesion.getAttribute("usuario"), datoAfiliado.getTipoAfiliado(), cero);
						String[] creditosMarcados = null;
						// setear indicador si REPACTA LOS CREDITOS/NO.
						if (results.getMarcado().length > 0) {
							solicitud.setRepactaCredito('S');
							creditosMarcados = results.getMarcado();
						} else
							solicitud.setRepactaCredito('N');

						// The upper-cased session id is stored on the request and is also passed
						// to almacenaDatos.
						solicitud.setCodigoSession(sesion.getId().toUpperCase());
						solicitud.setFechaSolicitud(new Date());

						// Si el solicitante es pensionado se revisa si la suma de sus creditos anteriores
						// y el monto solicitado no excede el monto maximo. Si este fuera el caso la solicitud
						// queda con estado "aprobado" y se envia un email al solicitante
						int tipoSolicitante = solicitud.getTipoSolicitante();
						// Example: with prior credits of 300000 and 200000 requested, the total is
						// 500000; a maximum of 500000 or more marks the request approved, because
						// a total equal to the maximum still passes.
						boolean enviarAprobacionAlPensionado = false;
						if (tipoSolicitante == Constantes.TIPO_USUARIO_PENSIONADO) {
							long montoCreditosAnteriores = mgr.getSumaCreditosAnteriores(solicitud.getRut(), solicitud.getFechaSolicitud(), solicitud.getTipoSolicitante());
							long montoTotalAdeudado = montoCreditosAnteriores + solicitud.getMontoSolicitado();
							if (montoTotalAdeudado <= mgr.getUFMontoMaximo()) {
								solicitud.setEstado(Constantes.ESTADO_APROBADO_SOLNORIA); // Solicitud aprobada
								enviarAprobacionAlPensionado = true;
							}
						}

						// Almacena los datos de la solicitud
						List objetosGuardables = new ArrayList();

						// La primera posicion es para el objeto solicitud
						objetosGuardables.add(solicitud);
						// This list is read by the same index as the marked credits, so it must
						// keep their order and be at least as long.
						List creditosARepactar = results.getCreditosARepactar();

						//Se almacenan todos los creditos asociados que participaran en la repactacion.
						for (int i = 0; i < results.getMarcado().length; i++) {
							// A new builder and a new TO on each pass keep every stored credit
							// separate.
							StringBuffer fullCredito = new StringBuffer();
							credito = new SolicitudCreditoRepactarTO();

							//separa el numero de oficina y folio desde los strings contenidos en creditosMarcados[i]: "ooo-fffff"
							fullCredito.append(creditosMarcados[i].trim());

							// Example: "012-00345" gives a dash index of 3, office 12 and folio
							// 345. A string without a dash gives -1, substring(0, -1) throws, and
							// the failure path follows.
							int indiceGuion = fullCredito.indexOf("-");
							int oficina = Integer.parseInt(fullCredito.substring(0, indiceGuion));
							int folio = Integer.parseInt(fullCredito.substring(indiceGuion + 1));

							// se set todas las propiedades necesarias para el objeto en persistencia.
							credito.setOficina(oficina);
							credito.setFolio(folio);
							// Every credit gets the same renegotiation date: the first due date of
							// the simulation, formatted by getDateString.
							credito.setFechaRepactacion(getDateString(results.getFechaPrimerVencimiento()));
							SubCrc435 creditoARepactar = (SubCrc435) creditosARepactar.get(i);
							credito.setMontoARepactar(creditoARepactar.getMontoRepactar());
							credito.setMontoIntereses(creditoARepactar.getMontoIntereses());

							// agregar objetos en persitencia
							objetosGuardables.add(credito);
						}

						// Se almacenan los datos de los avales se se es afiliado
						if (datoAfiliado.getTipoAfiliado() == Constantes.TIPO_USUARIO_AFILIADO) {
							// Guarantors are numbered from 1 and taken from the incoming form, not
							// the saved one. setDatosAvales fills only numbers 1 and 2, so a
							// higher count adds a guarantor object that is not filled in.
							for (int i = 1; i <= solicitudForm.getCantAvales(); i++) {
								avales = new SolicitudDatosAvalesTO();
								avales = setDatosAvales(solicitudForm, avales, 0, i, cero);
								objetosGuardables.add(avales);
							}
						}

						// almacenar datos de la empresa
						int situacionEmpresa = 0;
						// Without the "Crc430" attribute the company situation is stored as 0.
						Crc430 srvSituacionEmpresa = (Crc430) sesion.getAttribute("Crc430");
						if (srvSituacionEmpresa != null) {
							situacionEmpresa = srvSituacionEmpresa.getSit6();
						}
						// The company data is always added last, after the request, the credits
						// and any guarantors.
						empresa = setDatosEmpresa(empresa, datoAfiliado, 0, results.getSitEmpresaEspecial(), situacionEmpresa);
						objetosGuardables.add(empresa);
						// A result of -1 means storing failed. In that case the approval email is
						// not sent and the error forwards below are used.
						int nroSolicitudNew = mgr.almacenaDatos(objetosGuardables, solicitud.getCodigoSession());

						// Si es necesario se envia al pensionado un email informandole
						// que su solicitud ha sido aprobada.
						if (enviarAprobacionAlPensionado && nroSolicitudNew != -1)
							enviarEmailAprobacionAPensionado(solicitud);

						// Messages left in the session are cleared, so only the error message set
						// below can remain.
						sesion.setAttribute("mensajes", null);
						if (nroSolicitudNew == -1) {
							if (datoAfiliado.getTipoAfiliado() == Constantes.TIPO_USUARIO_AFILIADO) {
								forward = mapping.findForward("errorEnviaAfiliado");
								sesion.setAttribute("mensajes", new MensajeControl(1, 1, Constantes.AYUDA_SOLICITA_TEXTO));
							} else {
								forward = mapping.findForward("errorEnviaPensionado");
								sesion.setAttribute("mensajes", new MensajeControl(1, 1, Constantes.AYUDA_SOLICITA_TEXTO_P));
							}
							// In both outcomes the action of the session form is set to
							// ACCION_SALIR.
							form2.setAccion(Constantes.ACCION_SALIR);
							break;
						} else {
							if (datoAfiliado.getTipoAfiliado() == Constantes.TIPO_USUARIO_AFILIADO) {
								forward = mapping.findForward("enviaAfiliado");
							} else {
								forward = mapping.findForward("enviaPensionado");
							}
							form2.setAccion(Constantes.ACCION_SALIR);
							break;
						}
					}

				default :
					// Any action code without a case, including the retreat codes 2 and 3, gets
					// the "error" forward.
					forward = mapping.findForward("error");
					break;
			}
		} catch (Exception e) {
			// Any exception becomes one global error message, whatever its cause.
			errors.add(
				ActionErrors.GLOBAL_ERROR,
				new ActionError(
					"error.exception",
					"SISTEMA NO DISPONIBLE EN ESTE INSTANTE. POR FAVOR, REINTENTE MÁS TARDE."));
			e.printStackTrace();
		}

		if (!errors.isEmpty()) {
			saveErrors(request, errors);
			// When there are errors the user is removed, the session is invalidated and the
			// "failure" forward replaces any forward chosen earlier.
			sesion.setAttribute("usuario", null);
			sesion.invalidate();
			forward = mapping.findForward("failure");
		}

		return forward;
	}



	/**
	 * setDatosSimulacion.
	 * Se setean los datos correspondientes a la simulacion.
	 * 
	 */

	public SolicitudTO setDatosSimulacion(SolicitudTO solicitud, ResultadosSimulacionTO results, int tipoSolicitante) {

		// Copies the simulation results into the request. Unemployment insurance and company entry
		// date are copied only for an afiliado applicant; getDateString throws if the birth date
		// is null.
		solicitud.setDescuentoCreditosAnteriores(results.getDescuentoCreditosAnteriores());
		solicitud.setFechaNacimiento(results.getFechaNacimiento());
		solicitud.setSfechaNacimiento(getDateString(results.getFechaNacimiento()));	
		solicitud.setImpuestoLTE(results.getImpuestosLTE());
		solicitud.setLiquidoPago(results.getLiquidoPago());
		solicitud.setMontoOtorgado(results.getMontoOtorgado());
		solicitud.setNumeroCuotas(results.getNumeroCuotas());
		solicitud.setRentaLiquida(results.getMontoRenta());
		solicitud.setTasa(results.getTasa());
		solicitud.setValorCuota(results.getValorCuota());
		solicitud.setMontoSolicitado(results.getMontoSolicitado());
		solicitud.setSeguroDesgravamen(results.getSeguroDesgravamen());
		solicitud.setSeguroVida(results.getSeguroVida());
		if (Constantes.TIPO_USUARIO_AFILIADO == tipoSolicitante) {
			solicitud.setSeguroCesantia(results.getSeguroCesantia());
			solicitud.setFechaIngreso(results.getFechaIngresoEmpresa());
		}

		return solicitud;
	}

	public String getDateString(Date fechaN)
	{
		// Uses the default time zone. Each part is padded with zeros and its last digits are kept.
		// Example: 5 March 2021 gives "005", "003" and "00002021", trimmed to "05", "03" and
		// "2021", so the result is day, separator, month, separator, year. Calendar months start
		// at 0, hence the +1.
		Calendar fecha = Calendar.getInstance();
		fecha.setTime(fechaN);
		String sAno = Integer.toString(fecha.get(Calendar.YEAR));
		String sMes = Integer.toString(fecha.get(Calendar.MONTH) + 1);
		String sDia = Integer.toString(fecha.get(Calendar.DAY_OF_MONTH));
		sAno = new StringBuffer("0000").append(sAno).toString();
		sMes = new StringBuffer("00").append(sMes).toString();
		sDia = new StringBuffer("00").append(sDia).toString();
		return new StringBuffer(String.valueOf(sDia.substring(sDia.length() - 2))).append(Constantes.SEPARADOR_FECHA).append(sMes.substring(sMes.length() - 2)).append(Constantes.SEPARADOR_FECHA).append(sAno.substring(sAno.length() - 4)).toString();
	}
	
	/**
	 * setDatosPerfil.
	 * Se setean los datos relacionados con el usuario que genera la solicitud
	 * 
	 */
	public SolicitudTO setDatosPerfil(SolicitudTO solicitud, UsuarioTO usuario, int tipoSolicitante, Integer cero) {
		// The user's rut is stored both as the applicant and as the user who last modified the
		// request.
		solicitud.setRutUsuarioModificacion(usuario.getRut());
		solicitud.setDvUsuarioModificacion(usuario.getDv());
		solicitud.setRut(usuario.getRut());
		solicitud.setDv(usuario.getDv());
		solicitud.setNombreSolicitante(usuario.getApellidoNombre());
		solicitud.setTipoSolicitante(tipoSolicitante);

		// Validacion cuando no se tenga algun dato en el telefono.
		if (solicitud.getFonoCelular().equals(cero))
			solicitud.setFonoCelular(null);
		if (Constantes.TIPO_USUARIO_AFILIADO == tipoSolicitante && solicitud.getFonoComercial().equals(cero))
			solicitud.setFonoComercial(null);

		return solicitud;
	}

	public SolicitudDatosAvalesTO setDatosAvales(SolicitudForm f, SolicitudDatosAvalesTO avales, int numSolicitud, int nroAval, Integer cero) {
		// Maps the numbered guarantor fields of the form onto one TO. A number other than 1 or 2
		// only logs a warning and returns the TO unchanged.
		switch (nroAval) {
			case 1 :
				avales.setNombreAval(f.getNombreAval1());
				avales.setNumSolicitud(numSolicitud);
				avales.setCallePasajeAvenida(f.getCallePasajeAvenidaAval1());
				avales.setDeptoBlock(f.getDeptoBlockAval1());
				avales.setSectorVillaPoblacion(f.getSectorVillaPoblacionAval1());
				avales.setCiudad(f.getCiudadAval1());
				avales.setComuna(f.getComunaAval1());
				avales.setComunaDesc(f.getComunaDescAval1());
				avales.setFonoParticular(f.getFonoParticularAval1());
				// A cell phone of "0" or empty is stored as null; any other non-numeric value
				// makes new Integer throw.
				if (f.getFonoCelularAval1().equals("0") || f.getFonoCelularAval1().equals("")) {
					avales.setFonoCelular(null);
				} else {
					avales.setFonoCelular(new Integer(f.getFonoCelularAval1()));
				}
				avales.setEmail(f.getEmailAval1());
				avales.setCargo(f.getCargoEmpresaAval1());
				try {
					// If the rut cannot be parsed, the exception is printed, rut and dv are not
					// set, and the guarantor is still returned.
					Rut rut = new Rut(f.getRutAval1());
					avales.setDv(rut.getDv());
					avales.setRut(rut.getRut());
				} catch (RutException e) {
					e.printStackTrace();
				}
				break;
			case 2 :
				avales.setNombreAval(f.getNombreAval2());
				avales.setNumSolicitud(numSolicitud);
				avales.setCallePasajeAvenida(f.getCallePasajeAvenidaAval2());
				avales.setDeptoBlock(f.getDeptoBlockAval2());
				avales.setSectorVillaPoblacion(f.getSectorVillaPoblacionAval2());
				avales.setCiudad(f.getCiudadAval2());
				avales.setComuna(f.getComunaAval2());
				avales.setComunaDesc(f.getComunaDescAval2());
				avales.setFonoParticular(f.getFonoParticularAval2());
				if (f.getFonoCelularAval2().equals("0") || f.getFonoCelularAval2().equals("")) {
					avales.setFonoCelular(null);
				} else {
					avales.setFonoCelular(new Integer(f.getFonoCelularAval2()));
				}
				avales.setEmail(f.getEmailAval2());
				avales.setCargo(f.getCargoEmpresaAval2());
				try {
					Rut rut = new Rut(f.getRutAval2());
					avales.setDv(rut.getDv());
					avales.setRut(rut.getRut());
				} catch (RutException e) {
					e.printStackTrace();
				}
				break;
			default :
				logger.warning("error al definir avales.");
		}
		return avales;
	}

	public SolicitudDatosEmpresaTO setDatosEmpresa(
		SolicitudDatosEmpresaTO empresa,
		SubCrc414 datosAfiliado,
		int nroSolicitud,
		int sitEspecial,
		int situacionEmpresa) {
		empresa.setNumSolicitud(nroSolicitud);
		empresa.setDvEmpresa(datosAfiliado.getDvEmpresa());
		empresa.setRutEmpresa(datosAfiliado.getRutEmpresa());
		empresa.setNombreEmpresa(datosAfiliado.getNombreEmpresa());
		// The company phone is always null; the other fields come from the profile and the
		// simulation.
		empresa.setFonoEmpresa(null);
		empresa.setSitEspecialEmpresa(sitEspecial);
		empresa.setSituacionEmpresa(situacionEmpresa);
		empresa.setTipoEmpresa(datosAfiliado.getTipoEmpresa());
		return empresa;
	}

	/**
	 * enviarEmailAprobacionAPensionado.
	 * 
	 * Envia un email de 'aprobacion' a un pensionado.
	 * 
	 * Es requerido despues de encolar la solicitud.
	 * 
	 * @param solicitud  Solicitud aprobada del pensionado
	 */

	private void enviarEmailAprobacionAPensionado(SolicitudTO solicitud) {

		String descripcion = "Caja Ejemplo envía email de 'APROBACION' al solicitante pensionado.";
		
		String para = solicitud.getEmail();

		// The order of these arguments must match the placeholders of the template. The first
		// AbsoluteDate is the request date and the last is the time of sending.
		Object[] mailTextArgs = new Object[] {
			solicitud.getNombreSolicitante(),
			new Integer(solicitud.getRut()),
			new Character(solicitud.getDv()),
			new Integer(solicitud.getNumSolicitud()),
			new AbsoluteDate(solicitud.getFechaSolicitud()),
			new Long(solicitud.getMontoSolicitado()),
			new Integer(solicitud.getNumeroCuotas()),
			new AbsoluteDate()};

		// texto[4] coresponde al email de 'aprobacion' para los pensionados
		String body = mailTemplates[TEXT5].expand(mailTextArgs);

		// trace para logging email
		logEmailToSend(
			descripcion,
			"NO APLICA",
			"NO APLICA",
			solicitud.getNombreSolicitante(),
			para,
			body);

		// Conexion con el SMTP
		try {
			// A MessagingException is ignored, so a failed email does not change the forward or
			// the stored request.
			Mailer mailer = Mailer.getInstance();

			mailer.sendWithAuth(
				Messages.getString("Mail.smtpServer"),
				para,
				Messages.getString("Mail.fromAddress"),
				Messages.getString("Mail.subject"),
				body);

		} catch (MessagingException me) {
		}
	}

	
	
	public void logEmailToSend(
		String descripcion,
		String empresa,
		String encargado,
		String solicitante,
		String email,
		String texto) {

		// Writes a block at info level, framed by 120-character lines of '*' and '-', with the
		// header fields followed by the email body.
		logger.info("");
		logger.info(Padder.lpad("", 120, '*'));
		logger.info(descripcion);
		logger.info(new StringBuffer("   Empresa     : ").append(empresa).toString());
		logger.info(new StringBuffer("   Encargado   : ").append(encargado).toString());
		logger.info(new StringBuffer("   Solicitante : ").append(solicitante).toString());
		logger.info(new StringBuffer("   Email       : ").append(email).toString());
		logger.info("");

		String separator = Padder.lpad("", 120, '-');
		logger.info(separator);
		logger.info(texto);
		logger.info(separator);
		logger.info("");
	}




}
