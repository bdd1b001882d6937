/*
 * Handles a company manager's work on a credit request, with the form's accion code choosing one
 * of five paths: view, approve, reject, view a finished request, or print it as a PDF. Approval
 * runs the manager's control checks first and only goes ahead when they return no messages. On
 * success it saves the company and aval data, then emails the applicant from a preloaded template.
 * Reading relies on the session attributes "usuario" and "perfil" set at login. View results are
 * stored in the session or the request for the page named by the returned forward.
 */
package cl.cyvivia.sce.struts.actions;

import cl.solnoria.core.util.AbsoluteDate;
import cl.solnoria.core.util.Padder;
import cl.solnoria.core.util.TextTemplate;
import cl.solnoria.core.util.logging.LogManager;
import cl.cyvivia.sce.Constantes;
import cl.cyvivia.sce.dto.SolicitudDatosAvalesTO;
import cl.cyvivia.sce.dto.SolicitudDatosEmpresaTO;
import cl.cyvivia.sce.dto.SolicitudTO;
import cl.cyvivia.sce.dto.UsuarioTO;
import cl.cyvivia.sce.dto.XmlTO;
import cl.cyvivia.sce.dto.servicios.SubCrc414;
import cl.cyvivia.sce.mailTemplates.MailTemplateManager;
import cl.cyvivia.sce.manager.FactoryManager;
import cl.cyvivia.sce.manager.PDFPrinterManager;
import cl.cyvivia.sce.manager.SolicitudManager;
import cl.cyvivia.sce.mensajes.Messages;
import cl.cyvivia.sce.struts.forms.EncargadoEmpresaForm;
import cl.cyvivia.sce.util.GetDate;
import cl.cyvivia.sce.util.Mailer;
import cl.cyvivia.sce.util.MensajeControl;

import java.util.Calendar;
import java.util.Collection;
import java.util.logging.Level;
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

public class EncargadoEmpresaAction extends Action {

	private static Logger logger = LogManager.getLogger();
	/**
	 * Indexes into mailTemplates: TEXT1 is the approval email body and TEXT2 the rejection body.
	 */
	private static int TEXT1 = Constantes.MAIL_TEXT1, TEXT2 = Constantes.MAIL_TEXT2;

	private static TextTemplate[] mailTemplates;

	static {
		// The templates are loaded once, when the class is loaded, and every request shares them.
		MailTemplateManager mgr = MailTemplateManager.getInstance();
		mailTemplates = mgr.getTemplates();
	}

	public ActionForward execute(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws Exception {

		// Only the catch block adds errors here; they are saved to the request at the end of the
		// method.
		ActionErrors errors = new ActionErrors();
		// This empty forward is returned unchanged when accion matches no case, or when an
		// exception is thrown before any case assigns a forward.
		ActionForward forward = new ActionForward();
		EncargadoEmpresaForm encargadoForm = (EncargadoEmpresaForm) form;

		Collection mensajesControl = null;
		SolicitudManager solicitudManager = FactoryManager.getInstance().
				getSolicitudManager();
		SubCrc414 datoAfiliado = null;
		UsuarioTO usuario;

		Calendar fechaSol = Calendar.getInstance();
		
		try 
		{
			MensajeControl mje = new MensajeControl(1, 1, "encargadoEmpresa");
			request.setAttribute("mje", mje);
			
			SolicitudTO solicitud;
			SolicitudDatosEmpresaTO empresaTO;
			SolicitudDatosAvalesTO avalesTO;
			HttpSession sesion = request.getSession();

			Collection avales;
			Collection empresa;
			Mailer mailer;

	        // Only the approve path uses a named constant; the other action codes are literal
	        // values 1, 3, 4 and 5.
	        switch (encargadoForm.getAccion()) {
				case 1: //ver solicitud
					solicitud = solicitudManager.
							getSolicitud(encargadoForm.getNumSolicitud());
					avales = solicitudManager.
								getAvales(encargadoForm.getNumSolicitud());
					empresa = solicitudManager.
								getEmpresa(encargadoForm.getNumSolicitud());

					//se quitan los avales y la empresa de la solicitud vista antes
					sesion.setAttribute("avales", null);
					sesion.setAttribute("empresa", null);
					if (solicitud != null) {
						// "solicitud" is not cleared the way avales and empresa are, so a null
						// result leaves the previously viewed request in the session.
						sesion.setAttribute("solicitud", solicitud);
					}
					if (avales != null && avales.size() > 0) {
						sesion.setAttribute("avales", avales);
					}
					if (empresa != null && empresa.size() > 0) {
						sesion.setAttribute("empresa", empresa);
					}

					// A request still in ESTADO_SOLICITADO goes to the evaluation page where it
					// can be approved or rejected; any other state gets the read-only view.
					if (solicitud.getEstado() == Constantes.ESTADO_SOLICITADO) {
						forward = mapping.findForward("evaluarSolicitud");
					} else {
						forward = mapping.findForward("verSolicitud");
					}
					break;

				case Constantes.ACCION_ENCARGADO_APROBAR: //aprobar solicitud y empresa
//obtenemos la solicitud del formulario, y el usuario y el perfil de la sesion
					solicitud = solicitudManager.
							getSolicitud(encargadoForm.getNumSolicitud());
					// The user's rut is recorded as the approver, and the profile's affiliate type
					// is passed to the control checks.
					usuario = (UsuarioTO) sesion.getAttribute("usuario");
					datoAfiliado = (SubCrc414)sesion.getAttribute("perfil");

					empresaTO = solicitudManager.
								getEmpresaTO(encargadoForm.getNumEmpresa());

/************************* control *******************************************************************/
//se obtienen los TO
					Collection creditosRepactar = null;
					creditosRepactar = solicitudManager.
										getCreditoRepactarTO(
										encargadoForm.getNumSolicitud());

//se obtienen los datos del formulario para avales
					int[] arrayNumAval = encargadoForm.getNumAval();
					// The form arrays are parallel and indexed by aval position i. Each must have
					// at least as many entries as arrayNumAval, or the save loop throws into the
					// catch block.
					int[] arrayRutAval = encargadoForm.getRut();
					long[] arrayRenta = encargadoForm.getRentaLiquidaAval();
					// This array starts with every entry at zero and has one slot per aval. It is
					// passed to the control checks, and entry i is later stored on aval i.
					float[] arrayPorcentajeRentaComprometida =
							new float[arrayNumAval.length];
					int[] arrayDia = encargadoForm.
								getFechaIngresoEmpresaDiaAval();
					int[] arrayMes = encargadoForm.
								getFechaIngresoEmpresaMesAval();
					int[] arrayAno = encargadoForm.
								getFechaIngresoEmpresaAnoAval();
					String[] arrayTipo = encargadoForm.getTipoContratoAval();
					String tipoRenta = "F"; //hardcodeado, pero queda bien.

					int codigoOficina = 1;//Por ahora TODAS las solicitudes se asignan a la oficina 1.

					mensajesControl = null;
					// Any returned message blocks the approval. The list is put in the session as
					// "mensajes" for the controlEncargado page, and nothing is saved.
					mensajesControl = solicitudManager.
										getControlEncargado(
										arrayNumAval.length, arrayRutAval,
										solicitud.getValorCuota(),
										arrayRenta,
										arrayPorcentajeRentaComprometida,
										empresaTO.getTipoEmpresa(),
										solicitud, creditosRepactar,
										arrayDia, arrayMes, arrayAno,
										empresaTO, solicitud.getRut(),
										tipoRenta, datoAfiliado.getTipoAfiliado(), codigoOficina);
/************************* control *******************************************************************/
				if(mensajesControl.size() != 0){
					forward = mapping.findForward("controlEncargado");
					sesion.setAttribute("mensajes",mensajesControl);
				}
				else{
//aprobamos la solicitud y la EmpresaTO
					if(solicitudManager.
							aprobarEmpresa(encargadoForm.getNumSolicitud(),
										   usuario.getRut()).equals(Constantes.OK_ESTADO)){
//se copian las propiedades
					BeanUtils.copyProperties(empresaTO, encargadoForm);
						solicitudManager.updateEmpresa(empresaTO);

//se guardan los avales
						for (int i = 0; i < arrayNumAval.length; i++) {
							avalesTO = solicitudManager.
									getAvalesTO(arrayNumAval[i]);
							avalesTO.setRentaLiquida(arrayRenta[i]);
							avalesTO.setTipoContrato(arrayTipo[i]);
							// GetDate takes the year, month and day in that order.
							GetDate fecha = new GetDate(arrayAno[i],
										arrayMes[i],
										arrayDia[i]);
							avalesTO.setFechaIngreso(fecha.getFecha());
							avalesTO.setPorcentajeRentaComprometida(
									arrayPorcentajeRentaComprometida[i]);
							solicitudManager.updateAvales(avalesTO);
						}

//se envia mensaje de solicitud aprobada
						mailer = Mailer.getInstance();
						String para = solicitud.getEmail();
						
						// The order of these arguments must match the placeholders in the TEXT1
						// template. The rejection list leaves out UF_MAXIMO, so its entries from
						// the eighth position onward sit one place earlier.
						Object[] mailTextArgs = new Object[] { 
							solicitud.getNombreSolicitante(),
							new Integer(solicitud.getRut()),
							new Character(solicitud.getDv()),
							new Integer(solicitud.getNumSolicitud()),
							new AbsoluteDate(solicitud.getFechaSolicitud()),
							new Long(solicitud.getMontoSolicitado()),
							new Integer(solicitud.getNumeroCuotas()),
							new Integer(Constantes.UF_MAXIMO),
							usuario.getNombres(),
							datoAfiliado.getNombreEmpresa()};

						String body = mailTemplates[TEXT1].expand(mailTextArgs);
						logEmailToSend(
							"Encargado de empresa env\u00eda email de 'APROBACION' al solicitante.", 
							datoAfiliado.getNombreEmpresa(),
							usuario.getNombres(),
							solicitud.getNombreSolicitante(),
							para,
							body);

						try {
							// A MessagingException is swallowed, so the user still reaches
							// "mensaje" even when the email was not delivered.
							mailer.sendWithAuth(Messages.getString("Mail.smtpServer"),
									para,
									Messages.getString("Mail.fromAddress"),
									Messages.getString("Mail.subject"),
									body);
						} catch (MessagingException e) {} // ignored
						
						forward = mapping.findForward("mensaje");
					} else {
						forward = mapping.findForward("mensajeControlEstado");
					}
					// The request is read again after the status change and sets the print flag on
					// both the success and the failure path. The flag is false only when the
					// amount is strictly above getUFMontoMaximo; an amount equal to it allows
					// printing.
					solicitud = solicitudManager
							.getSolicitud(encargadoForm.getNumSolicitud());
					if (solicitud.getMontoSolicitado() > solicitudManager
							.getUFMontoMaximo()) {
						encargadoForm.setImprimir(false);
					} else {
						encargadoForm.setImprimir(true);
					}
				}
				break;

				case 3: //rechazar solicitud y empresa
					solicitud = solicitudManager.
							getSolicitud(encargadoForm.getNumSolicitud());
					usuario = (UsuarioTO) sesion.getAttribute("usuario");
					datoAfiliado = (SubCrc414) sesion.getAttribute("perfil");
					fechaSol.setTime (solicitud.getFechaSolicitud());

//rechazamos la solicitud y la EmpresaTO
					if(solicitudManager.
							rechazarEmpresa(encargadoForm.getNumSolicitud(),
									usuario.getRut(),
									encargadoForm.getObservaciones()).
									equals(Constantes.OK_ESTADO)){
//se envia mensaje de solicitud NO aprobada
						mailer = Mailer.getInstance();
						String para = solicitud.getEmail();

						Object[] mailTextArgs = new Object[] { 
							solicitud.getNombreSolicitante(),
							new Integer(solicitud.getRut()),							
							new Character(solicitud.getDv()),							
							new Integer(solicitud.getNumSolicitud()),
							new AbsoluteDate(solicitud.getFechaSolicitud()),
							new Long(solicitud.getMontoSolicitado()),
							new Integer(solicitud.getNumeroCuotas()),
							usuario.getNombres(),
							datoAfiliado.getNombreEmpresa()};

						String body = mailTemplates[TEXT2].expand(mailTextArgs);
						logEmailToSend(
							"Encargado de empresa env\u00eda email de 'NO APROBACION' al solicitante.", 
							datoAfiliado.getNombreEmpresa(),
							usuario.getNombres(),
							solicitud.getNombreSolicitante(),
							para,
							body);
						try {
							mailer.sendWithAuth(Messages.
									getString("Mail.smtpServer"),
									para,
									Messages.getString("Mail.fromAddress"),
									Messages.getString("Mail.subject"),
									body);
						} catch (MessagingException e) {} // ignored
						
						forward = mapping.findForward("mensaje");
				} else {
					forward = mapping.findForward("mensajeControlEstado");
				}
				break;

				case 4: //ver solicitud finalizada
					// Unlike case 1, these results go into request attributes, so they last only
					// for this page.
					forward = mapping.findForward("verSolicitud");
					int numSolicitud = encargadoForm.getNumSolicitud();
					
					SolicitudTO mostrarSolicitud = null;
					mostrarSolicitud = solicitudManager.getSolicitud(numSolicitud);
					Collection mostrarAvales = solicitudManager.getAvales(numSolicitud);
					Collection mostrarEmpresa = solicitudManager.getEmpresa(numSolicitud);
					
					if(mostrarSolicitud != null){
						request.setAttribute("solicitud",mostrarSolicitud);
					}
					if(mostrarAvales != null && mostrarAvales.size() > 0){
						request.setAttribute("avales",mostrarAvales);
					}
					if(mostrarEmpresa != null && mostrarEmpresa.size() > 0){
						request.setAttribute("empresa",mostrarEmpresa);
					}

				// Printing is allowed below the maximum, or above it once the state is
				// ESTADO_APROBADO_SOLNORIA. With a maximum of 100 and an amount of exactly 100,
				// neither test holds, so printing is disabled.
				if(mostrarSolicitud.getMontoSolicitado() < solicitudManager.getUFMontoMaximo()){
					encargadoForm.setImprimir(true);
				} else {
					if (mostrarSolicitud.getMontoSolicitado() > solicitudManager.getUFMontoMaximo() &&
						mostrarSolicitud.getEstado() == Constantes.ESTADO_APROBADO_SOLNORIA) {

						encargadoForm.setImprimir(true);
					} else {
						encargadoForm.setImprimir(false);
					}
				}
				break;

				case 5: //imprimir
//se obtienen los datos necesarios
					forward = null;
					int numSol = encargadoForm.getNumSolicitud();

					SolicitudTO imprimirSolicitud = null;
					imprimirSolicitud = solicitudManager.getSolicitud(numSol);

					Collection imprimirAvales = solicitudManager.getAvales(numSol);
					Collection imprimirEmpresa = solicitudManager.getEmpresa(numSol);
					Collection creditos = solicitudManager.getCreditoRepactarTO(numSol);
//se obtiene el PDFPrinterManager
					PDFPrinterManager pdfMgr;
					pdfMgr = FactoryManager.getInstance().getPDFPrinterManager();
//nombre del xsl correpondiente a la pagina solicitada
					String pagina = "credito.xsl";
//se usa un StringBuffer para pasar a PDFPrinterManager los datos requeridos (datos y tags XML)
					StringBuffer sb = new StringBuffer();
					// The XML is built in this order: header, servlet parameters, the request's
					// own toString text, avales, empresa, credits to refinance, footer. This is
					// the document the credito.xsl stylesheet receives.
					sb.append(Constantes.XML_HEADER);
					sb.append(pdfMgr.getXMLParams(servlet.getServletContext()));
					sb.append(imprimirSolicitud.toString());
					sb.append(XmlTO.getCollectionXML(imprimirAvales));
					sb.append(XmlTO.getCollectionXML(imprimirEmpresa));
					sb.append(XmlTO.getCollectionXML(creditos));
					sb.append(Constantes.XML_FOOTER);
//'inicializamos' el PDFPrinterManager
					pdfMgr.init(sb.toString(),
								servlet.getServletContext(), response, pagina);
//se imprime!!
					pdfMgr.getPdf();
				break;
			}
		}catch (Exception e) {
			// Every exception, in any case, becomes the same single generic error. The forward
			// stays whatever was set before the failure.
			errors.add("name", new ActionError("id"));
			logger.log(Level.SEVERE, "", e);
		}
		if (!errors.isEmpty()) {
			saveErrors(request, errors);
		}
		return forward;
	}

	/**
	 * Writes the email at INFO level as one block. First comes a 120-asterisk rule, then the
	 * description and four labelled fields, then the body between two 120-dash separators. It is
	 * called before sending, so the body is logged even if delivery fails.
	 */
	public void logEmailToSend(String descripcion, String empresa, String encargado, String solicitante, String email, String texto) {
		logger.info("");
		logger.info(Padder.lpad("", 120, '*'));
		logger.info(descripcion);
		logger.info(new StringBuffer()
			.append("   Empresa     : ")
			.append(empresa).toString());
		logger.info(new StringBuffer()
			.append("   Encargado   : ")
			.append(encargado).toString());
		logger.info(new StringBuffer()
			.append("   Solicitante : ")
			.append(solicitante).toString());
		logger.info(new StringBuffer()
			.append("   Email       : ")
			.append(email).toString());
		logger.info("");
		String separator = Padder.lpad("", 120, '-');
		logger.info(separator);
		logger.info(texto);
		logger.info(separator);
		logger.info("");
	}

}
