/*
 * Identifies a leasing account by its number and check digit. toString joins the two with a
 * hyphen.
 */
package cl.solnoria.core.business.TO;

public class LeasingId
				implements TransferObject {
	private int cuenta;
	private int dv;
	
	public LeasingId(int cuenta, int dv) {
		this.cuenta = cuenta;
		this.dv = dv;
	}
	
	/**
	 * Leaves dv at 0, so new LeasingId(1234).toString() gives "1234-0".
	 */
	public LeasingId(int cuenta) {
		this.cuenta = cuenta;
	}	
	
	public int getCuenta() {
		return cuenta;
	}
	
	public int getDv() {
		return dv;
	}
	
	public String toString() {
		return new StringBuffer(String.valueOf(cuenta)).append("-")
																									 .append(dv)
																									 .toString();
	}
}
