/*
 * A financial institution's code and name; toString gives, for example, "12 Nombre".
 */
package cl.solnoria.core.business.TO;

/**
 * A financial institution.
 */
public class EntidadFinancieraTO implements TransferObject {

	private int codigo;
	private String nombre;

	public int getCodigo() { return codigo; }

	public void setCodigo(int codigo) { this.codigo = codigo; }

	public String getNombre() { return nombre; }

	public void setNombre(String nombre) { this.nombre = nombre; }

	public String toString() {
		return codigo + " " + nombre;
	}
}
