package cl.cyvivia.sce.struts.actions;

import cl.cyvivia.sce.Constantes;
import cl.cyvivia.sce.dao.MQDao;
import cl.cyvivia.sce.dto.SolicitudTO;
import cl.cyvivia.sce.dto.UsuarioTO;
import cl.cyvivia.sce.dto.servicios.SubCrc414;
import cl.cyvivia.sce.exceptions.AuthenticationException;
import cl.cyvivia.sce.exceptions.CyviviaException;
import cl.cyvivia.sce.manager.FactoryManager;
import cl.cyvivia.sce.manager.PerfiladorManager;
import cl.cyvivia.sce.manager.SolicitudManager;
import cl.cyvivia.sce.struts.forms.LoginForm;
import cl.cyvivia.sce.test.LDAPTest;

import java.util.Collection;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import net.sf.hibernate.HibernateException;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * STRUTS BASED CLASS
 * Clase derivada del framework Struts. Maneja la entrada al aplicativo: autentica al usuario,
 * determina su tipo de perfil y recupera sus solicitudes.
 */
public class LoginAction extends Action {
    public static boolean testingMode = cl.cyvivia.sce.Constantes.DEBUG_SERVICIOS;
    
	/**
	 * @see org.apache.struts.action.Action#execute(ActionMapping, ActionForm, HttpServletRequest, HttpServletResponse)
	 */
	public ActionForward execute(
			ActionMapping mapping,
			ActionForm form,
			HttpServletRequest request,
			HttpServletResponse response)
			throws Exception {
		ActionErrors errors = new ActionErrors();
		ActionForward forward = new ActionForward();
		forward = mapping.findForward("failure");
        request.setAttribute("solicitudes", null);
		// Convert the Form bean into the form we really know it to be.
		LoginForm f = (LoginForm) form;
		HttpSession sesion = request.getSession();
		try {
			UsuarioTO usuario = (UsuarioTO) sesion.getAttribute("usuario");
			request.getHeader("referer");
			String sRut = f.getUsername();
			String sPassword = f.getPassword();
			String forwards = "failure";
			if (sRut!=null){
			PerfiladorManager mgr = FactoryManager
									.getInstance().getPerfiladorManager();
			if (sPassword==null){
					throw new AuthenticationException();					
			}
            sPassword = checkPassword(sPassword); 
            usuario = mgr.getUsuario(sRut, sPassword);				
			if (usuario == null) {
				throw new AuthenticationException();
			}
				sesion.setAttribute("usuario", usuario);
			} else if (usuario == null) {
					throw new AuthenticationException("");
			}
			showRequestHeaders(request);
			request.setAttribute("solicitudes", null);
			// Redirect according to the user choice.
			int accion = f.getAccion();
			if (accion == 0) {
				Collection solicitudes = null;
				solicitudes = getSolicitudes(usuario);
				
				if (solicitudes!=null && solicitudes.size() > 0) {
					request.setAttribute("solicitudes", solicitudes);
					forward = mapping.findForward("listadoSolicitudes");
					getPerfilTemporal(usuario, request);
				}
				else{
			    	forwards = getForwardPerfil(usuario,sesion);
					if (!forwards.equals("error")){
						if ("failure".equals(forwards))
							{
							errors.add(
							        ActionErrors.GLOBAL_ERROR,
							        new ActionError(
							                "error.exception",
							                "USUARIO NO POSEE PERFILES HABILITADOS"));								
							}
							else 	forward = mapping.findForward(forwards);
					}
					else{
			    		errors.add(
				        ActionErrors.GLOBAL_ERROR,
				        new ActionError(
						"error.exception",
				        "Salida por dato incorrecto"));
				        forward = mapping.findForward("error");
				    	}					
					}
			} else {

				switch (accion) {
				    case Constantes.ACCION_LOGIN_PERFILES :
					    forwards = getForwardPerfil(usuario,sesion);
					    if (!forwards.equals("error")){
					    forward = mapping.findForward(forwards);
					    }
					    else{
			    		errors.add(
				        ActionErrors.GLOBAL_ERROR,
				        new ActionError(
						"error.exception",
				        "Salida por dato incorrecto"));
				        forward = mapping.findForward("error");
				    	}
					    break;
					case Constantes.ACCION_LOGIN_VER_DETALLE :
						// Recuperamos la solicitud seleccionada y mostramos
						// sus datos.
						SolicitudManager solicitudManager = FactoryManager
								.getInstance().getSolicitudManager();
						SolicitudTO solicitud = null;
						Collection avales = null;
						Collection empresa = null;
						solicitud = solicitudManager.getSolicitud(f.getNumSolicitud1());
						// solo se muestran las solicitudes del propio usuario
						if (solicitud != null && solicitud.getRut() != usuario.getRut()) {
							errors.add(
									ActionErrors.GLOBAL_ERROR,
									new ActionError(
											"error.exception",
											"Salida por dato incorrecto"));
							break;
						}
						avales = solicitudManager.getAvales(f.getNumSolicitud1());
						empresa = solicitudManager.getEmpresa(f.getNumSolicitud1());
						request.setAttribute("solicitud", null);
						request.setAttribute("avales", null);
						request.setAttribute("empresa", null);
						if (solicitud != null) {
							request.setAttribute("solicitud", solicitud);
						}
						if (avales != null && avales.size() > 0) {
							request.setAttribute("avales", avales);
						}
						if (empresa != null && empresa.size() > 0) {
							request.setAttribute("empresa", empresa);
						}
						forward = mapping.findForward("verSolicitud");
						break;
					default :
						errors.add(
								ActionErrors.GLOBAL_ERROR,
								new ActionError(
										"error.exception",
										"Salida por dato incorrecto"));
						forward = mapping.findForward("error");
						break;
				}
			}

		} catch (CyviviaException e) {
			errors.add(
			        ActionErrors.GLOBAL_ERROR,
			        new ActionError(
					"error.exception",
			        e.getMessage()));
		} catch (Exception e) {
			errors.add(ActionErrors.GLOBAL_ERROR, new ActionError(
					"error.exception",
					"SISTEMA NO DISPONIBLE EN ESTE INSTANTE. POR FAVOR, REINTENTE MÁS TARDE."));
			e.printStackTrace();
		}

		if (!errors.isEmpty()) {
			saveErrors(request, errors);
			// salimos a login 
			sesion.setAttribute("usuario", null);
            sesion.invalidate();            
			forward = mapping.findForward("failure");
		}

		return forward;
	}

    /**
     * Retorna el listado de solicitudes del usuario.
     * @param usuario
     * @return listado de solicitudes del usuario
     * @throws HibernateException
     */
	public Collection getSolicitudes(UsuarioTO usuario)
			throws HibernateException {
		SolicitudManager solicitudManager = FactoryManager
				.getInstance().getSolicitudManager();
		return solicitudManager.getSolicitudesUsuario(usuario.getRut());
	}

	/**
	 * Establece en el request el tipo de Perfil temporal (TipoTrabajador) del usuario dado,
	 * sin cambiar sus perfiles
	 * Perfil Temporal      	1 Afiliado Activo
	 * Perfil Temporal	  		2 Afiliado Pensionado
	 * @param usuario
	 * @param request
	 */
	public void getPerfilTemporal(UsuarioTO usuario, HttpServletRequest request) {
		Iterator iter = usuario.getDatosAfiliado().iterator();
		SubCrc414 perfil = null;
		if (usuario.getDatosAfiliado().size() == 1) {
			perfil = (SubCrc414) iter.next();
		} else {
			// avanza hasta el primer perfil de afiliado o pensionado
			while (iter.hasNext()
					&& (perfil == null
						|| (perfil.getTipoAfiliado() != Constantes.TIPO_USUARIO_AFILIADO && perfil
								.getTipoAfiliado() != Constantes.TIPO_USUARIO_PENSIONADO)))
					perfil = (SubCrc414) iter.next();
		}
		String perfilTemporal = null;
		if (perfil != null
				&& perfil.getTipoAfiliado() != Constantes.TIPO_USUARIO_AFILIADO
				&& perfil.getTipoAfiliado() != Constantes.TIPO_USUARIO_PENSIONADO)

			perfilTemporal = "1";
        else if (perfil != null)
        	/*
        	 * retorna perfiles para
        	 * Perfil Temporal      	1 Afiliado Activo
        	 * Perfil Temporal	  		2 Afiliado Pensionado
        	 */
            perfilTemporal = Integer.toString(perfil.getTipoAfiliado());

        request.setAttribute("perfilTemporal", perfilTemporal);		
	}

	/**
	 * Método que retorna en forma de string, el tipo de perfil que el usuario puede ejercer, esto porque un usuario 
	 * puede tener varios perfiles.
	 * @param usuario
	 * @param sesion
	 * @return nombre del forward que corresponde al perfil del usuario
	 */
	public String getForwardPerfil(UsuarioTO usuario,HttpSession sesion){
	    String forwards = "failure"; 
		if (usuario.getDatosAfiliado().size() == 1) {
			Iterator iter = usuario.getDatosAfiliado().iterator();
			SubCrc414 perfil = (SubCrc414) iter.next();
			sesion.setAttribute("perfil", perfil);
			//Limpiamos todo lo guardado de sesiones anteriores
			sesion.setAttribute("simulacionForm", null);
			sesion.setAttribute("solicitudForm", null);
			sesion.setAttribute("adminForm", null);
			sesion.setAttribute("encargadoEmpresaForm", null);
			sesion.setAttribute("results", null);
			sesion.setAttribute("creditosVigentes", null);
			sesion.setAttribute("sinCreditoRepactar", null);
			sesion.setAttribute("creditoRepactar", null);
			sesion.setAttribute("comunaCiudad", null);
			sesion.setAttribute("Crc440", null);
			sesion.setAttribute("Crc449", null);
			sesion.setAttribute("Crc430", null);
			sesion.setAttribute("solicitudesPendientes", null);
			sesion.setAttribute("solicitudes", null);
			sesion.setAttribute("mensajes", null);
			sesion.setAttribute("capacidad", null);
			
			switch (perfil.getTipoAfiliado()) {
				case Constantes.TIPO_USUARIO_AFILIADO :
					forwards = "saltoAfiliado";
					break;
				case Constantes.TIPO_USUARIO_PENSIONADO :
					forwards = "saltoPensionado";
					break;
				case Constantes.TIPO_USUARIO_ENCARGADO_EMPRESA :
					forwards = "saltoEncargado";
					break;
				case Constantes.TIPO_USUARIO_ADMINISTRADOR :
					forwards = "saltoAdmin";
					break;

				default :
					forwards = "error";
			}

		} else if (usuario.getDatosAfiliado().size()==0){
		   	forwards = "failure";		    	    	    
		} else {
		    forwards = "success";
		}
		return forwards;
	}

	/**
	 * Separa la password ingresada en la forma clave:opcion y retorna la clave.
	 * En modo de prueba, la opción configura MQDao (1 a 6) o ejecuta una búsqueda
	 * de prueba en LDAP (8).
	 * @param password
	 * @return la clave sin la opción
	 */
    private String checkPassword(String password) {
        String[] tokens = password.split(":");
        
        if (tokens.length > 1) {
            int opcion = 0;
            try {
                opcion = Integer.parseInt(tokens[1]);
            } catch(NumberFormatException e) {
            }
            if (testingMode) {
                switch (opcion) {
                    case 1:
                        MQDao.setOptions(true, false, true);
                        break;
                    case 2:
                        MQDao.setOptions(false, true, true);
                        break;
                    case 3:
                        MQDao.setOptions(true, true, true);
                        break;
                    case 4:
                        MQDao.setOptions(true, false, false);
                        break;
                    case 5:
                        MQDao.setOptions(false, true, false);
                        break;
                    case 6:
                        MQDao.setOptions(true, true, false);
                        break;
                    case 8:
                        LDAPTest.search();
                }
            }
        }
        return tokens[0];
    }   
	
	public static void showRequestHeaders(HttpServletRequest request) {
	}
	
}
