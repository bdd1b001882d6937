/*
 * Holds a logged-in user's identity (RUT and check digit, names, sex), a map of profiles, a
 * collection of affiliate data, two role flags and a password, all exposed through plain getters
 * and setters. Unlike SolicitudTO, it does not extend XmlTO and has no XML form.
 */
package cl.cyvivia.sce.dto;

import cl.solnoria.core.util.Padder;

import java.util.Collection;
import java.util.Map;

public class UsuarioTO {
	private int rut;
	private char dv;
	private String sexo;
	private String nombres;
	/**
	 * Raw Map with no key or value types; nothing here limits what callers put in it, and it stays
	 * null until setPerfiles is called.
	 */
	private Map perfiles;
	private Collection datosAfiliado;
	private boolean admin;
	private boolean encargadoEmpresa;
	private String apellidoNombre;
	private String password;

	public UsuarioTO() {
		// Both role flags start as false, so a user has neither role until a setter grants it.
		admin=false;
		encargadoEmpresa=false;
	}
	public Collection getDatosAfiliado() {
		return datosAfiliado;
	}

	public char getDv() {
		return dv;
	}

	

	public String getNombres() {
		return nombres;
	}

	public Map getPerfiles() {
		return perfiles;
	}

	public int getRut() {
		return rut;
	}
	/**
	* Obtiene un string con el rut formateado con separadores
	*
	* 
	* @return El objeto String con el rut formateado
	*/
	public String getFormattedRut() {
		// Delegates to Padder.padSeparators using only the numeric RUT; dv is not included.
		return Padder.padSeparators(rut);
	}	

	public void setDatosAfiliado(Collection value) {
		datosAfiliado = value;
	}

	public void setDv(char value) {
		dv = value;
	}

	public void setNombres(String value) {
		nombres = value;
	}

	public void setPerfiles(Map value) {
		perfiles = value;
	}

	public void setRut(int value) {
		rut = value;
	}
	public boolean getAdmin() {
		return admin;
	}
	public void setAdmin(boolean value) {
		admin = value;
	}
	public boolean getEncargadoEmpresa() {
		return encargadoEmpresa;
	}
	public void setEncargadoEmpresa(boolean value) {
		encargadoEmpresa = value;
	}
	/**
	 * @return Devuelve sexo.
	 */
	public String getSexo() {
		return sexo;
	}
	/**
	 * @param sexo Fija sexo.
	 */
	public void setSexo(String sexo) {
		this.sexo = sexo;
	}
	/**
	 * @return Devuelve apellidoNombre.
	 */
	public String getApellidoNombre() {
		return apellidoNombre;
	}
	/**
	 * @param apellidoNombre Fija apellidoNombre.
	 */
	public void setApellidoNombre(String apellidoNombre) {
		this.apellidoNombre = apellidoNombre;
	}
	/**
	 * @param password Fija password.
	 */
	public void setPassword(String password) {
		this.password = password;
	}
	/**
	 * @return Devuelve password.
	 */
	public String getPassword() {
		// Returns exactly what setPassword stored, or null if it was never set.
		return password;
	}
}
