/*
 * Holds one limit row for pensioners: payer type, starting age, an income cap and the most
 * instalments allowed. Access is through plain getters and setters with no checks, and every field
 * defaults to 0.
 */
package cl.solnoria.core.business.TO;

public class PlazoEdadPensionadoTO {

	private int tipoPagador;
	
    private int edadDesde;
    
    private int topeRentas;
    
    private int maxCuotasPermitidas;

    
	public int getEdadDesde() {
		return this.edadDesde;
	}

	public int getMaxCuotasPermitidas() {
		return this.maxCuotasPermitidas;
	}

	public int getTipoPagador() {
		return this.tipoPagador;
	}

	public int getTopeRentas() {
		return this.topeRentas;
	}

	public void setEdadDesde(int edadDesde) {
		this.edadDesde = edadDesde;
	}


	public void setMaxCuotasPermitidas(int maxCuotasPermitidas) {
		this.maxCuotasPermitidas = maxCuotasPermitidas;
	}

	public void setTipoPagador(int tipoPagador) {
		this.tipoPagador = tipoPagador;
	}

	public void setTopeRentas(int topeRentas) {
		this.topeRentas = topeRentas;
	}

}
