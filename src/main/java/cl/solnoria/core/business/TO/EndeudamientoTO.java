/*
 * Summarises a person's indebtedness in one role, debtor or guarantor, which is fixed at
 * construction. It holds the total debt, the monthly service amount and a credit count.
 */
package cl.solnoria.core.business.TO;

public class EndeudamientoTO
							implements TransferObject {
	private boolean deudor;
	private long montoDeuda;
	private long servicioMensual;
	private int nCreditos;
	
	public EndeudamientoTO(boolean isDeudor) {
		this.deudor = isDeudor;
	}
	
	public boolean isDeudor() {
		return this.deudor;
	}
	
	public boolean isAval() {
		return !isDeudor();
	}
	
	/**
	 * This method and getNCreditosAvalados both return the same nCreditos. Which meaning applies
	 * depends on isDeudor.
	 */
	public int getNCreditosVigentes() {
		return getNCreditos();
	}
	
	public int getNCreditosAvalados() {
		return getNCreditos();
	}	

	public long getMontoDeuda() {
		return montoDeuda;
	}
	
	public int getNCreditos() {
		return nCreditos;
	}
	
	public long getServicioMensual() {
		return servicioMensual;
	}
	
	public void setMontoDeuda(long montoDeuda) {
		this.montoDeuda = montoDeuda;
	}
	
	public void setNCreditos(int nCreditos) {
		this.nCreditos = nCreditos;
	}
	
	public void setServicioMensual(long servicioMensual) {
		this.servicioMensual = servicioMensual;
	}
}
