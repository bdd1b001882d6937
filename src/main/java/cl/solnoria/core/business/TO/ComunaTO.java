/*
 * Carries one comuna with its ciudad, region and provincia codes. Comunas compare by nombre
 * through SpanishCollator's shared instance, so sorted lists follow Spanish order.
 */
package cl.solnoria.core.business.TO;

import cl.solnoria.core.util.SpanishCollator;

/**
 * A commune with its city, region and province. Sorted by name in Spanish order.
 */
public class ComunaTO implements TransferObject, Comparable {

	private int codigo;
	private String nombre;
	private String ciudad;
	private int region;
	private int provincia;

	public int getCodigo() { return codigo; }

	public void setCodigo(int codigo) { this.codigo = codigo; }

	public String getNombre() { return nombre; }

	public void setNombre(String nombre) { this.nombre = nombre; }

	public String getCiudad() { return ciudad; }

	public void setCiudad(String ciudad) { this.ciudad = ciudad; }

	public int getRegion() { return region; }

	public void setRegion(int region) { this.region = region; }

	public int getProvincia() { return provincia; }

	public void setProvincia(int provincia) { this.provincia = provincia; }

	/**
	 * The argument is cast, so comparing with anything other than a ComunaTO throws
	 * ClassCastException.
	 */
	public int compareTo(Object o) {
		return SpanishCollator.getInstance().compare(nombre, ((ComunaTO) o).nombre);
	}

	/**
	 * Prints, for example, "13 Nombre (Ciudad, region 5, provincia 2)", with "null" for any string
	 * that was never set.
	 */
	public String toString() {
		return codigo + " " + nombre + " (" + ciudad + ", region " + region + ", provincia " + provincia + ")";
	}
}
