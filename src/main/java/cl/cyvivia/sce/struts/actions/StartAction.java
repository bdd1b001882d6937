/*
 * Chooses where a user lands from the session state. Without "usuario" or
 * "forwardNamebyFirstProfile", the session is invalidated and "login" is returned. When
 * "solicitudes" holds pending requests, a temporary profile is placed on the request and the
 * request list is shown. Otherwise the forward name stored in the session is followed.
 */
package cl.cyvivia.sce.struts.actions;

import cl.cyvivia.sce.Constantes;
import cl.cyvivia.sce.dto.UsuarioTO;
import cl.cyvivia.sce.dto.servicios.SubCrc414;

import java.util.Collection;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class StartAction extends Action {

	public StartAction() {
		super();
	}

	public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {

		ActionForward forward = mapping.findForward("failure");
		HttpSession session = request.getSession();
		String forwardName = (String) session.getAttribute("forwardNamebyFirstProfile");
		UsuarioTO usuario = (UsuarioTO) session.getAttribute("usuario");
		Collection solicitudes = (Collection) session.getAttribute("solicitudes");
		if (usuario != null && forwardName != null) {
			if (solicitudes != null && solicitudes.size() > 0) {
				setPerfilTemporal(usuario, request);
				forward = mapping.findForward("listadoSolicitudes");
			} else {
				forward = mapping.findForward(forwardName);
			}

		} else {
			session.invalidate();
			return mapping.findForward("login");
		}
		return forward;
	}

	public void setPerfilTemporal(UsuarioTO usuario, HttpServletRequest request) {
		// With one profile, that profile is taken. Otherwise the loop stops at the first afiliado
		// or pensionado profile, or at the last one if none matches; an empty list leaves perfil
		// null.
		Iterator iter = usuario.getDatosAfiliado().iterator();
		SubCrc414 perfil = null;
		if (usuario.getDatosAfiliado().size() == 1)
			perfil = (SubCrc414) iter.next();
		else {
			while (iter.hasNext() && (perfil == null || perfil.getTipoAfiliado() != Constantes.TIPO_USUARIO_AFILIADO && perfil.getTipoAfiliado() != Constantes.TIPO_USUARIO_PENSIONADO)) {
				perfil = (SubCrc414) iter.next();
			}
		}
		String perfilTemporal = null;
		// A profile of any other type is changed in place to afiliado, so the user object in the
		// session changes too.
		if (perfil != null && perfil.getTipoAfiliado() != Constantes.TIPO_USUARIO_AFILIADO && perfil.getTipoAfiliado() != Constantes.TIPO_USUARIO_PENSIONADO) {
			perfil.setTipoAfiliado(Constantes.TIPO_USUARIO_AFILIADO);
		}

		if (perfil != null) {
			perfilTemporal = Integer.toString(perfil.getTipoAfiliado());
		}
		// The type is set as a string, or null when the user has no profiles.
		request.setAttribute("perfilTemporal", perfilTemporal);
	}
}
