/*
 * Bundles the inputs for an interest query: a start date, an end date, an amount and a rate.
 */
package cl.solnoria.core.business.TO;

import cl.solnoria.core.util.AbsoluteDate;

public class InteresRequestTO
					implements TransferObject {
	private AbsoluteDate desde, hasta;
	private long monto;
	private double tasa;
	
	public AbsoluteDate getDesde() {
		return desde;
	}
	
	public AbsoluteDate getHasta() {
		return hasta;
	}
	
	public long getMonto() {
		return monto;
	}

	public double getTasa() {
		return tasa;
	}
	
	public void setDesde(AbsoluteDate desde) {
		this.desde = desde;
	}
	
	public void setHasta(AbsoluteDate hasta) {
		this.hasta = hasta;
	}
	
	public void setMonto(long monto) {
		this.monto = monto;
	}
	
	public void setTasa(double tasa) {
		this.tasa = tasa;
	}
	
	/**
	 * For example, monto 100000 and tasa 1.5 render as "desde=..., hasta=..., monto=100000,
	 * tasa=1.5". Each date prints through its own toString, or as null when unset.
	 */
	public String toString() {
		return new StringBuffer("desde=").append(desde).append(", hasta=").append(hasta).append(", ")
									   .append("monto=").append(monto).append(", tasa=").append(tasa)
									   .toString();
	}
}
