/*
 * Extends a credit record with thirteen long amounts for rescheduling. Each amount is addressed by
 * one of the index constants, from A_REPACTAR (0) to MOROSO_EXENTO (12). Every read or write
 * checks the index first.
 */
package cl.solnoria.core.business.TO;

public class CreditoRepactableTO extends CreditoTO {
	public static final int A_REPACTAR = 0;
	
	public static final int INTERESES = 1;
	public static final int SEGURO_VIDA = 2;
	public static final int COMISION_PREPAGO = 3;
	public static final int CUOTA = 4;
	public static final int MOROSO = 5;
	public static final int INTERESES_MORA = 6;
	public static final int REAJUSTES_MORA = 7;
	
	public static final int DESCTO_SIN_MORA = 8;
	public static final int DESCTO_CON_MORA = 9;	
	public static final int DESCTO_SOLO_MORA = 10;
	
	public static final int CAPITAL_EXENTO = 11;
	public static final int MOROSO_EXENTO = 12;
	
	/**
	 * Size of the amount array. Every index passed to setMonto or getMonto must be below it.
	 */
	public static final int N_MONTOS = 13;
	
	private long[] montos = new long[N_MONTOS];
	
	/**
	 * Requires exactly N_MONTOS entries and otherwise throws IllegalArgumentException; a null
	 * array throws NullPointerException. The values are copied, so later edits to the caller's
	 * array do not reach this object.
	 */
	public CreditoRepactableTO(long[] montos) {		
		if (montos.length != this.montos.length)
			throw new IllegalArgumentException(new StringBuffer("Se requieren '")
																												.append(this.montos.length)
																												.append("' montos.")
																												.toString());
																		
		System.arraycopy(montos,0,this.montos,0,this.montos.length);
	}
	
	/**
	 * Starts with all thirteen amounts at zero.
	 */
	public CreditoRepactableTO() {
		super();
	}
	
	/**
	 * The int amount is widened to long when stored.
	 */
	public void setMonto(int tipo, int monto) {
		check(tipo);
		montos[tipo] = monto;
	}
	
	public long getMonto(int tipo) {
		check(tipo);
		return montos[tipo];
	}
	
	/**
	 * Rejects a tipo outside 0..12, such as 13 or -1, with IllegalArgumentException before any
	 * array access.
	 */
	private void check(int tipo) {
		if (tipo < 0 || tipo >= N_MONTOS)
			throw new IllegalArgumentException(new StringBuffer("Tipo de monto '")
															.append(tipo)
															.append("' inválido.")
															.toString());		
	}	
}
