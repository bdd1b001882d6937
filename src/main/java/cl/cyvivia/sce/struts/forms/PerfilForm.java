/*
 * Carries one integer profile choice from a request into the action, with no validation.
 */
package cl.cyvivia.sce.struts.forms;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

public class PerfilForm extends ActionForm {

	private int perfil;

	/**
	 * @return Returns the perfil.
	 */
	public int getPerfil() {
		return perfil;
	}
	/**
	 * @param perfil The perfil to set.
	 */
	public void setPerfil(int perfil) {
		this.perfil = perfil;
	}

	public void reset(ActionMapping mapping, HttpServletRequest request){

		// Sets -1 before binding, so a request without a perfil parameter leaves -1 rather than
		// the previous or default value.
		perfil = -1;
	}

	public ActionErrors validate(ActionMapping mapping, HttpServletRequest request) {
		ActionErrors errors = new ActionErrors();

		return errors;
	}

}
