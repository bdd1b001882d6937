/*
 * Getter and setter holder for a company's Rut and check digit, kept as two separate strings,
 * together with a payer code, a numeric payer type, and address, city, phone and contact strings.
 * Unlike the other records in this package, it does not implement TransferObject.
 */
package cl.solnoria.core.business.TO;

public class DetalleEmpresaPensionadoTO {

	/**
	 * Nothing ties this to dvRutEmpresa; both are stored exactly as given.
	 */
	private String rutEmpresa;
	
	private String dvRutEmpresa;
	
	private String codigoPagador;
	
	/**
	 * Numeric type stored next to the string codigoPagador. It reads 0 until it is set.
	 */
	private int tipoPagador;
	
	private String direccion;
	
	private String ciudad;
	
	private String telefono;
	
	private String contacto;


	public String getCiudad() {
		return ciudad;
	}

	public String getCodigoPagador() {
		return codigoPagador;
	}

	public String getContacto() {
		return contacto;
	}

	public String getDireccion() {
		return direccion;
	}

	public String getDvRutEmpresa() {
		return dvRutEmpresa;
	}

	public String getRutEmpresa() {
		return rutEmpresa;
	}

	public String getTelefono() {
		return telefono;
	}

	public int getTipoPagador() {
		return tipoPagador;
	}

	public void setCiudad(String ciudad) {
		this.ciudad = ciudad;
	}

	public void setCodigoPagador(String codigoPagador) {
		this.codigoPagador = codigoPagador;
	}

	public void setContacto(String contacto) {
		this.contacto = contacto;
	}

	public void setDireccion(String direccion) {
		this.direccion = direccion;
	}

	public void setDvRutEmpresa(String dvRutEmpresa) {
		this.dvRutEmpresa = dvRutEmpresa;
	}

	public void setRutEmpresa(String rutEmpresa) {
		this.rutEmpresa = rutEmpresa;
	}

	public void setTelefono(String telefono) {
		this.telefono = telefono;
	}

	public void setTipoPagador(int tipoPagador) {
		this.tipoPagador = tipoPagador;
	}

}
