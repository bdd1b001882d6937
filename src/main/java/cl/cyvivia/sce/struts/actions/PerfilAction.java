/*
 * Switches the session to one of the logged-in user's profiles and forwards to that profile's
 * start page. The profile is either the entry at the form's index in the user's affiliate data,
 * or, when that index is -1, the "perfil" session attribute; an entry picked by index is stored
 * back as "perfil". Forms and service results left in the session are then cleared, and the
 * profile type picks the forward. Any exception ends in the "failure" forward with an error saved
 * on the request.
 */
package cl.cyvivia.sce.struts.actions;

import cl.cyvivia.sce.Constantes;
import cl.cyvivia.sce.dto.UsuarioTO;
import cl.cyvivia.sce.dto.servicios.SubCrc414;
import cl.cyvivia.sce.struts.forms.PerfilForm;

import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * STRUTS BASED CLASS
 * Clase derivada del framework Struts que permite manejar los perfiles (tipos de trabajadores)
 * que los usuarios pueden ejercer.
 */
public class PerfilAction extends Action {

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
			try{
			PerfilForm f = (PerfilForm) form;
			HttpSession sesion = request.getSession();
			UsuarioTO usuario = (UsuarioTO) sesion.getAttribute("usuario");
			Iterator iter = usuario.getDatosAfiliado().iterator();
			// i counts entries read, so after the loop i-1 equals the requested index only if the
			// list was long enough; for index 2 and three entries the loop reads 0, 1 and 2 and
			// stops with i at 3.
			int i=0; //0,..n-1
			SubCrc414 datoAfiliado = null;
			if (f.getPerfil()==-1){
				datoAfiliado = (SubCrc414) sesion.getAttribute("perfil");
			}else{
				while (iter.hasNext() && i<=f.getPerfil()){
					datoAfiliado = (SubCrc414) iter.next();
					i++;
				}
				if (i-1!=f.getPerfil()){
					// When the list is too short, the last entry read gets type -1, which the
					// switch sends to "failure", and the session "perfil" is left unchanged; an
					// empty list leaves datoAfiliado null and the switch throws into the catch.
					datoAfiliado.setTipoAfiliado(-1);				
				}else
					sesion.setAttribute("perfil",datoAfiliado);
			}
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
			// En forward se redirecciona al tipo de pagina correspondiente
			// solo para estos 4 puede haber salto de pagina
			switch (datoAfiliado.getTipoAfiliado()) {
				case Constantes.TIPO_USUARIO_AFILIADO:
					forward = mapping.findForward("afiliado");
					break;
				case Constantes.TIPO_USUARIO_PENSIONADO:
					forward = mapping.findForward("pensionado");
					break;
				case Constantes.TIPO_USUARIO_ENCARGADO_EMPRESA:
					forward = mapping.findForward("encargado_empresa");
					break;
				case Constantes.TIPO_USUARIO_ADMINISTRADOR:
					forward = mapping.findForward("administrador");
					break;
				default:{
					    forward = mapping.findForward("failure");
				}
				    
			}
			}
			catch (Exception e) {
				// Also reached when there is no "usuario" in the session.
				errors.add("name", new ActionError("id"));
				forward = mapping.findForward("failure");
			}
			if ( !errors.isEmpty() ) {
				saveErrors(request,errors);
			}	
		
		return forward;
	}

}
