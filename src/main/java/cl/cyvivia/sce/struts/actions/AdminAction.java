package cl.cyvivia.sce.struts.actions;

import cl.solnoria.core.util.AbsoluteDate;
import cl.solnoria.core.util.Padder;
import cl.solnoria.core.util.TextTemplate;
import cl.solnoria.core.util.logging.LogManager;
import cl.cyvivia.sce.Constantes;
import cl.cyvivia.sce.dto.SolicitudTO;
import cl.cyvivia.sce.dto.UsuarioTO;
import cl.cyvivia.sce.dto.XmlTO;
import cl.cyvivia.sce.mailTemplates.MailTemplateManager;
import cl.cyvivia.sce.manager.FactoryManager;
import cl.cyvivia.sce.manager.PDFPrinterManager;
import cl.cyvivia.sce.manager.SolicitudManager;
import cl.cyvivia.sce.mensajes.Messages;
import cl.cyvivia.sce.struts.forms.AdminForm;
import cl.cyvivia.sce.util.GetDate;
import cl.cyvivia.sce.util.Mailer;
import cl.cyvivia.sce.util.Rut;

import java.util.Collection;
import java.util.logging.Logger;

import javax.mail.MessagingException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class AdminAction extends Action {
  private static Logger logger = LogManager.getLogger();
  private static int TEMPLATE_APROBACION_EMPRESA = Constantes.MAIL_TEXT3;
  private static int TEMPLATE_NO_APROBACION_EMPRESA = Constantes.MAIL_TEXT4;
  private static int TEMPLATE_APROBACION_PENSIONADO = Constantes.MAIL_TEXT5;
  private static int TEMPLATE_NO_APROBACION_PENSIONADO = Constantes.MAIL_TEXT6;
  private static TextTemplate[] mailTemplates;


	static{
        MailTemplateManager mgr = MailTemplateManager.getInstance();
	    mailTemplates = mgr.getTemplates();
	}
    
    
	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {

		ActionErrors errors = new ActionErrors();
		ActionForward forward = new ActionForward();
		AdminForm f = (AdminForm) form;

		/* Variables generales de uso */
	    long montoCreditosAnteriores = 0;
	    
		try {

			SolicitudManager mgr = FactoryManager.getInstance()
					.getSolicitudManager();
			forward = mapping.findForward("buscar");

			switch (f.getAccion()) {

			case Constantes.ACCION_ADMIN_DETALLE:
				/* Caso : Listar el detalle de una solicitud */
				forward = mapping.findForward("detalle");
				SolicitudTO solicitud = mgr.getSolicitud(f.getNumSolicitud());
				if (solicitud == null) {
					errors.add(ActionErrors.GLOBAL_ERROR, new ActionError(
							"error.exception", "LA SOLICITUD NO EXISTE"));
					forward = mapping.findForward("buscar");
					break;
				}
				Collection avales = mgr.getAvales(f.getNumSolicitud());

                montoCreditosAnteriores = mgr.getSumaCreditosAnteriores(solicitud.getRut(), solicitud.getFechaSolicitud(), solicitud.getTipoSolicitante());
				
				Collection empresa = mgr.getEmpresa(f.getNumSolicitud());

				if (solicitud != null) {
					request.setAttribute("solicitud", solicitud);
				}
				if (avales != null && avales.size() > 0) {
					request.setAttribute("avales", avales);
				}
				if (empresa != null && empresa.size() > 0) {
					request.setAttribute("empresa", empresa);
				}
				/*Por defecto se ocultan Aceptar y Rechazar, solo se habilitan si cumplen ciertas condiciones*/
				f.setAceptar(0);
				f.setRechazar(0);
				f.setNeedAprobacion(0);

                /* CASO1 : si el estado es 2 y el
                 * monto solicitado supera al maximo
                 * muestra el detalle de la solicitud con las opciones de
                 * aprobar / rechazar la solicitud
                 * (Comun para solicitante depedendiente e independiente)*/
                if (solicitud.getEstado() == Constantes.ESTADO_APROBADO_EMPRESA
                        && (solicitud.getMontoSolicitado() + montoCreditosAnteriores) > mgr.getUFMontoMaximo()) {
                    f.setAceptar(1);
                    f.setRechazar(1);
                    f.setNeedAprobacion(1);
                }

                /* CASO2 : si el estado es Aprobada Solnoria o rechazada y el
                 * monto supera al maximo, sacar el boton de Aprobar Solnoria, 
                 * solo mostrar el de generar PDF(Comun para solicitante depedendiente e independiente)*/
                if (( solicitud.getEstado() == Constantes.ESTADO_APROBADO_SOLNORIA 
                       || solicitud.getEstado() == Constantes.ESTADO_RECHAZADO_SOLNORIA )
                       && (solicitud.getMontoSolicitado() + montoCreditosAnteriores) > mgr.getUFMontoMaximo()) {
                    f.setAceptar(0);
                    f.setRechazar(0);
                }

                /* CASO3 : si el estado es 1 y el
                 * monto supera al maximo
                 * y el tipo de solicitante es 2
                 * muestra el detalle de la solicitud con las opciones de
                 * aprobar / rehazar la solicitud */
                if ( solicitud.getEstado() == Constantes.ESTADO_SOLICITADO
					        && (solicitud.getTipoSolicitante() == Constantes.TIPO_USUARIO_PENSIONADO )
                    && (solicitud.getMontoSolicitado() + montoCreditosAnteriores) > mgr.getUFMontoMaximo()) {
                    f.setAceptar(1);
                    f.setRechazar(1);
                    f.setNeedAprobacion(1);
                }
				f.setImprimir(false);
				//Se obtiene la solicitud denuevo
				solicitud = mgr.getSolicitud(f.getNumSolicitud());

                /* CASO4 : Es dependiente (empleado) y el monto es menor al
                         monto máximo, pero el  estado es 2 Se muestra
                         botón para generar pdf,
					El caso de monto mayor y estado 4, el idem.
				*/
				if (solicitud.getTipoSolicitante() == Constantes.TIPO_USUARIO_AFILIADO ) {
                    if( (solicitud.getMontoSolicitado() + montoCreditosAnteriores) <mgr.getUFMontoMaximo()
                         && solicitud.getEstado() == Constantes.ESTADO_APROBADO_EMPRESA){
						f.setImprimir(true);
                    }else if ( (solicitud.getMontoSolicitado() + montoCreditosAnteriores) > mgr.getUFMontoMaximo()
			            && solicitud.getEstado() == Constantes.ESTADO_APROBADO_SOLNORIA ) {
						f.setImprimir(true);
					}
				}
				break;

			case Constantes.ACCION_ADMIN_APRUEBA:
			/* Aprobado por el usuario de La Solnoria, envia el mail */
				solicitud = mgr.getSolicitud(f.getNumSolicitud());
                montoCreditosAnteriores = mgr.getSumaCreditosAnteriores(solicitud.getRut(), solicitud.getFechaSolicitud(), solicitud.getTipoSolicitante());
				
                if ((solicitud.getMontoSolicitado() + montoCreditosAnteriores) > mgr
                        .getUFMontoMaximo()) {
				    f.setImprimir(true);
				}else{
				    f.setImprimir(false);
				}
				
				HttpSession sesion = request.getSession();
				UsuarioTO usuario = (UsuarioTO) sesion.getAttribute("usuario");
				int estado = 0;
				estado = mgr.aprobarSolnoria(f.getNumSolicitud(), usuario
						.getRut());
				/* Si el estado es Aprobada el envia el mail */
				if (estado == Constantes.ESTADO_APROBADO_SOLNORIA) {
					String para, descripcion;
					String body;
					Mailer mailer = Mailer.getInstance();
					if (solicitud.getTipoSolicitante() == Constantes.TIPO_USUARIO_AFILIADO) {
						// ES UN DEPENDIENTE
            descripcion = "La Solnoria envía email de 'APROBACION' al encargado de empresa con copia al solicitante.";
						para = f.getEmailEmpresa() + ", "
								+ solicitud.getEmail();
            Object[] mailTextArgs = new Object[] {
               f.getNombreEmpresa(), // {0} El nombre de la empresa
               new Integer(f.getNumSolicitud()), // {1} el numero de solicitud
               solicitud.getNombreSolicitante(), // {2} El nombre del solicitante
               new Integer(solicitud.getRut()), // {3} Parte entera del rut del solicitante
               new Character(solicitud.getDv()), // {4} Digito verificador del run del solicitante
               new AbsoluteDate(solicitud.getFechaSolicitud()),  // {5} La fecha de la solicitud
               new Long(solicitud.getMontoSolicitado()), // {6} El monto solicitado en pesos
               new Integer(solicitud.getNumeroCuotas()), // {7} El numero de cuotas
               new AbsoluteDate() // {8} La fecha de hoy.
            };
            body = mailTemplates[ TEMPLATE_APROBACION_EMPRESA ].expand(mailTextArgs);
            logEmailToSend(descripcion, f.getNombreEmpresa(), "NO DISPONIBLE", solicitud.getNombreSolicitante(), para, body);
					} else {
						// solicitud de un pensionado
						descripcion = "La Solnoria envía email de 'APROBACION' al solicitante pensionado.";
						para = solicitud.getEmail();
						Object[] mailTextArgs = new Object[] {
							solicitud.getNombreSolicitante(), // {0} El nombre del solicitante
								new Integer(solicitud.getRut()), // {1} Parte entera del rut del solicitante
								new Character(solicitud.getDv()), // {2} Digito verificador del run del solicitante
								new Integer(f.getNumSolicitud()), // {3} el numero de solicitud
								new AbsoluteDate(solicitud.getFechaSolicitud()),  // {4} La fecha de la solicitud
								new Long(solicitud.getMontoSolicitado()), // {5} El monto solicitado en pesos
								new Integer(solicitud.getNumeroCuotas()), // {6} El numero de cuotas
								new AbsoluteDate() // {7} La fecha de hoy.
						};
							body = mailTemplates[ TEMPLATE_APROBACION_PENSIONADO ].expand(mailTextArgs);
						logEmailToSend(descripcion, "NO APLICA", "NO APLICA", solicitud.getNombreSolicitante(), para, body);
					}
					try {
                        mailer.sendWithAuth(Messages
                                .getString("Mail.smtpServer"), 
                                para, 
                                Messages.getString("Mail.fromAddress"), 
                                Messages.getString("Mail.subject"), 
                                body);
				} catch (MessagingException m) {
						// ignored
				}
					forward = mapping.findForward("mensaje");
				} else {
					errors.add(ActionErrors.GLOBAL_ERROR, new ActionError(
							"error.exception", 
							"NO ES POSIBLE APROBAR LA SOLICITUD, " 
									+ "YA HA SIDO PREVIAMENTE APROBADA/RECHAZADA"));
					forward = mapping.findForward("buscar");
				}
				break;

			case Constantes.ACCION_ADMIN_RECHAZA:
				/*
				 * Rechazado por el usuario de La Solnoria, envia el mail de
				 * regreso
				 */
				sesion = request.getSession();
				solicitud = mgr.getSolicitud(f.getNumSolicitud());
				usuario = (UsuarioTO) sesion.getAttribute("usuario");
				estado = mgr.rechazarSolnoria(f.getNumSolicitud(), usuario
						.getRut(), f.getObservaciones());
				if (estado == Constantes.ESTADO_RECHAZADO_SOLNORIA) {
					String para, descripcion;
					String body;
					Mailer mailer = Mailer.getInstance();
					if (solicitud.getTipoSolicitante() == Constantes.TIPO_USUARIO_AFILIADO) {
						// ES UN DEPENDIENTE
						// "La Solnoria ya dio respuesta a la solicitud de la
						// empresa"
						descripcion = "La Solnoria envía email de ' NO APROBACION' al encargado de empresa con copia al solicitante.";
						para = f.getEmailEmpresa() + ", "
								+ solicitud.getEmail();
						Object[] mailTextArgs = new Object[] {
							f.getNombreEmpresa(), // {0} El nombre de la empresa
								new Integer(f.getNumSolicitud()), // {1} el numero de solicitud
								solicitud.getNombreSolicitante(), // {2} El nombre del solicitante
								new Integer(solicitud.getRut()), // {3} Parte entera del rut del solicitante
								new Character(solicitud.getDv()), // {4} Digito verificador del run del solicitante
								new AbsoluteDate(solicitud.getFechaSolicitud()),  // {5} La fecha de la solicitud
								new Long(solicitud.getMontoSolicitado()), // {6} El monto solicitado en pesos
								new Integer(solicitud.getNumeroCuotas()), // {7} El numero de cuotas
								new AbsoluteDate() // {8} La fecha de hoy.
						};
						body = mailTemplates[ TEMPLATE_NO_APROBACION_EMPRESA ].expand(mailTextArgs);
						logEmailToSend(descripcion, f.getNombreEmpresa(), "NO DISPONIBLE", solicitud.getNombreSolicitante(), para, body);
					} else {
						// es un pensionado
						para = solicitud.getEmail();
						descripcion = "La Solnoria envía email de 'NO APROBACION' al solicitante pensionado.";
						Object[] mailTextArgs = new Object[] {
							solicitud.getNombreSolicitante(), // {0} El nombre del solicitante
								new Integer(solicitud.getRut()), // {1} Parte entera del rut del solicitante
								new Character(solicitud.getDv()), // {2} Digito verificador del run del solicitante
								new Integer(f.getNumSolicitud()), // {3} el numero de solicitud
								new AbsoluteDate(solicitud.getFechaSolicitud()),  // {4} La fecha de la solicitud
								new Long(solicitud.getMontoSolicitado()), // {5} El monto solicitado en pesos
								new Integer(solicitud.getNumeroCuotas()), // {6} El numero de cuotas
								new AbsoluteDate() // {7} La fecha de hoy.
						};
						body = mailTemplates[ TEMPLATE_NO_APROBACION_PENSIONADO ].expand(mailTextArgs);
						logEmailToSend(descripcion, "NO APLICA", "NO APLICA", solicitud.getNombreSolicitante(), para, body);
					}
					try {
                        mailer.sendWithAuth(Messages
                                .getString("Mail.smtpServer"), 
                                para, Messages
                                .getString("Mail.fromAddress"), Messages
                                .getString("Mail.subject"), body);
				} catch (MessagingException m) {
					}
					forward = mapping.findForward("mensaje");
				} else {
					errors.add(ActionErrors.GLOBAL_ERROR, new ActionError(
							"error.exception", 
							"NO ES POSIBLE RECHAZAR LA SOLICITUD"));
					forward = mapping.findForward("buscar");
				}
				break;

			case Constantes.ACCION_ADMIN_BUSCAR:
				/* Buscar solicitudes historicas */
				request.setAttribute("solicitudesPendientes", null);
				request.setAttribute("solicitudes", null);
				Collection solicitudes = null;

				long montoSolicitado;
				try {
					montoSolicitado = Long
					.parseLong(f.getMontoSolicitado());
				} catch (NumberFormatException n) {
					montoSolicitado = 0;
				}

				GetDate desde = new GetDate();
				if (f.getAnoDesde() != 0 && f.getMesDesde() != 0 && f.getDiaDesde() != 0) {
					desde = new GetDate(f.getAnoDesde(), f.getMesDesde(), f
							.getDiaDesde());
				}
				GetDate hasta = new GetDate();
				if (f.getAnoHasta() != 0 && f.getMesHasta() != 0 && f.getDiaHasta() != 0) {
					hasta = new GetDate(f.getAnoHasta(), f.getMesHasta(), f
							.getDiaHasta());
				}
				int iRut=0;			
				try{	
          if (!f.getRut().equals("")) {
						Rut rut = new Rut(f.getRut());
					    iRut = rut.getRut();
          }
				 }catch (NumberFormatException n) {
            iRut=0;
		     	}			
				solicitudes = mgr.getSolicitudesHistoricas(f.getNombreSolicitante(), montoSolicitado, 
                        desde.getFecha(), hasta.getFecha(), f.getEstado(), iRut);
                
				if (solicitudes != null && solicitudes.size() == 0) {
					solicitudes = null;
				}
				request.setAttribute("solicitudes", solicitudes);	
				break;

			case 5:
				/* Imprimir el PDF de la solicitud */
				forward = null;
				int numSol = f.getNumSolicitud();
				SolicitudTO imprimirSolicitud = mgr.getSolicitud(numSol);
				Collection imprimirAvales = mgr.getAvales(numSol);
				Collection imprimirEmpresa = mgr.getEmpresa(numSol);
				Collection creditos = mgr.getCreditoRepactarTO(numSol);
				
                PDFPrinterManager pdfMgr = FactoryManager.getInstance().
                                                getPDFPrinterManager();
                
                String pagina = "credito.xsl";
                StringBuffer sb = new StringBuffer();
                
                sb.append(Constantes.XML_HEADER);
                sb.append(pdfMgr.getXMLParams(servlet.getServletContext()));
                sb.append(imprimirSolicitud.toString());
                sb.append(XmlTO.getCollectionXML(imprimirAvales));
                sb.append(XmlTO.getCollectionXML(imprimirEmpresa));
                sb.append(XmlTO.getCollectionXML(creditos));
                sb.append(Constantes.XML_FOOTER);
                pdfMgr.init(sb.toString(), servlet.getServletContext(), response, pagina);
                pdfMgr.getPdf();
                
				break;
			default:
				errors.add(ActionErrors.GLOBAL_ERROR, new ActionError(
						"error.exception", "Problemas en la aplicación"));
				forward = mapping.findForward("error");
				break;
			}
		} catch (Exception e) {
			errors.add("name", new ActionError("id"));
			e.printStackTrace();
		}

		// Report any errors we have discovered back to the original form
		if (!errors.isEmpty()) {
			saveErrors(request, errors);
		}
		// Forward control to the configured success URI
		return (forward);
	}
    
  /**
   * Log a pretty message about the email to send
   * @param mensaje The message to show on the log
   * @param empresa Name of the company of the worker
   * @param correoEmpresa Contact person on the company receiving the mail
   * @param nombreSolicitante Name of the worker asking for the credit.
   * @param emailSolicitante E-Mail address(es) the message is sent to.
   * @param cuerpo The body of the message to send.
   */
  public void logEmailToSend(String mensaje, String empresa,
            String correoEmpresa, String nombreSolicitante, String emailSolicitante,
            String cuerpo) {
        logger.info("");
        String separator = Padder.lpad("", 120, '*');
        logger.info(separator);
        logger.info(mensaje);
        logger.info("   Empresa     : " + empresa);
        logger.info("   Encargado   : " + correoEmpresa);
        logger.info("   Solicitante : " + nombreSolicitante);
        logger.info("   Email       : " + emailSolicitante);
        logger.info("");
        separator = Padder.lpad("", 120, '-');
        logger.info(separator);
        logger.info(cuerpo);
        logger.info(separator);
        logger.info("");
  }

}
