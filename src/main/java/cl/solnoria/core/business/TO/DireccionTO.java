/*
 * Holds one address as plain fields with no checks. codigoComuna and the comuna name are set
 * separately, so nothing keeps them matching. Unset strings stay null and codigoComuna stays 0.
 */
package cl.solnoria.core.business.TO;

/**
 * An address of a person, as the host keeps it.
 */
public class DireccionTO implements TransferObject {

	private String nombre;
	private String departamento;
	private String sector;
	private int codigoComuna;
	private String comuna;

	public String getNombre() { return nombre; }

	public void setNombre(String nombre) { this.nombre = nombre; }

	public String getDepartamento() { return departamento; }

	public void setDepartamento(String departamento) { this.departamento = departamento; }

	public String getSector() { return sector; }

	public void setSector(String sector) { this.sector = sector; }

	public int getCodigoComuna() { return codigoComuna; }

	public void setCodigoComuna(int codigoComuna) { this.codigoComuna = codigoComuna; }

	public String getComuna() { return comuna; }

	public void setComuna(String comuna) { this.comuna = comuna; }
}
