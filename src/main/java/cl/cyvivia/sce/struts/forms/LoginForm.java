/*
 * Holds the username and password posted by a login page plus two integers, accion and
 * numSolicitud1, bound from request parameters; none of the values is checked here.
 */
package cl.cyvivia.sce.struts.forms;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

public class LoginForm extends ActionForm { 

    private String username = ""; 
    private String password = ""; 
    private int numSolicitud1 = 0, accion=0;

    public String getUsername() { 
        return username; 
    } 

    public void setUsername(String username){ 
        this.username = username; 
    } 

    public String getPassword() { 
        return password; 
    } 

    public void setPassword(String password) { 
        this.password = password; 
    } 

    /**
     * Clears both credentials to null rather than the empty strings the fields start with, so a
     * request that omits one leaves it null; accion and numSolicitud1 keep their previous values.
     */
    public void reset(ActionMapping mapping, HttpServletRequest request){ 
    	username = null; 
        password = null; 
    }
    
    /**
     * Returns no errors, so any input passes.
     */
    public ActionErrors validate(ActionMapping mapping,HttpServletRequest request){ 
        ActionErrors errors = new ActionErrors();
        return errors; 
    }
	/**
	 * @return Returns the accion.
	 */
	public int getAccion() {
		return accion;
	}
	/**
	 * @param accion The accion to set.
	 */
	public void setAccion(int accion) {
		this.accion = accion;
	}
	/**
	 * @return Returns the numSolicitud1.
	 */
	public int getNumSolicitud1() {
		return numSolicitud1;
	}
	/**
	 * @param numSolicitud1 The numSolicitud1 to set.
	 */
	public void setNumSolicitud1(int numSolicitud1) {
		this.numSolicitud1 = numSolicitud1;
	}
	
	
}
