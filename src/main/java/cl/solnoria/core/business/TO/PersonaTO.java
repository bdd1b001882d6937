/*
 * Carries a person's full name and the collections of affiliations and addresses. The setters keep
 * the collection they are given, so later changes the caller makes to it show through the getters.
 */
package cl.solnoria.core.business.TO;

import java.util.Collection;
import java.util.List;

/**
 * A person with its affiliations (AfiliacionTO) and addresses (DireccionTO).
 */
public class PersonaTO implements TransferObject {

	private String nombreCompleto;
	private Collection afiliaciones;
	private Collection direcciones;

	public String getNombreCompleto() { return nombreCompleto; }

	public void setNombreCompleto(String nombreCompleto) { this.nombreCompleto = nombreCompleto; }

	public Collection getAfiliaciones() { return afiliaciones; }

	/**
	 * Accepts only a List, although the getter returns a Collection.
	 */
	public void setAfiliaciones(List afiliaciones) { this.afiliaciones = afiliaciones; }

	public Collection getDirecciones() { return direcciones; }

	public void setDirecciones(Collection direcciones) { this.direcciones = direcciones; }
}
