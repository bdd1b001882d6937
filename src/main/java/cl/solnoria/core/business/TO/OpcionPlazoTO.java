/*
 * Holds one repayment-term option: instalment count, rate, instalment amount, and the first and
 * last due dates. All are set and read through plain accessors with no checks or derived values.
 * Until set, the numbers are 0 and the dates are null.
 */
package cl.solnoria.core.business.TO;

import cl.solnoria.core.util.AbsoluteDate;

public class OpcionPlazoTO  implements TransferObject {

	private int cuotas;

	private float tasa;

	private long montoCuota;
	
	private AbsoluteDate 	primerVencimiento;
	
	private AbsoluteDate 	ultimoVencimiento;
	
	public int getCuotas() { return this.cuotas; }
	
	public long getMontoCuota() { return this.montoCuota; }
	
	public AbsoluteDate getPrimerVencimiento() { return this.primerVencimiento; }
	
	public float getTasa() { return this.tasa; }
	
	public AbsoluteDate getUltimoVencimiento() { return this.ultimoVencimiento; }
	
	public void setCuotas(int cuotas) { this.cuotas = cuotas; }
	
	public void setMontoCuota(long montoCuota) { this.montoCuota = montoCuota; }
	
	public void setPrimerVencimiento(AbsoluteDate primerVencimiento) { this.primerVencimiento = primerVencimiento; }
	
	public void setTasa(float tasa) { this.tasa = tasa; }
	
	public void setUltimoVencimiento(AbsoluteDate ultimoVencimiento) { this.ultimoVencimiento = ultimoVencimiento; }
}
