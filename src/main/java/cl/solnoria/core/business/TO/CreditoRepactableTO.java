package cl.solnoria.core.business.TO;

/**
 * Holds 13 amounts in a long array, indexed by the constants below.
 */
public class CreditoRepactableTO extends CreditoTO {
	public static final long A_REPACTAR = 0L;
	
	public static final long INTERESES = 1L;
	public static final long SEGURO_VIDA = 2L;
	public static final long COMISION_PREPAGO = 3L;
	public static final long CUOTA = 4L;
	public static final long MOROSO = 5L;
	public static final long INTERESES_MORA = 6L;
	public static final long REAJUSTES_MORA = 7L;
	
	public static final long DESCTO_SIN_MORA = 8L;
	public static final long DESCTO_CON_MORA = 9L;	
	public static final long DESCTO_SOLO_MORA = 10L;
	
	public static final long CAPITAL_EXENTO = 11L;
	public static final long MOROSO_EXENTO = 12L;
	
	/**
	 * Must be one more than the highest index constant. Add new indexes below it.
	 */
	public static final int N_MONTOS = 13;
	
	private long[] montos = new long[N_MONTOS];
	
	/**
	 * Copies the array, so later changes to the caller's array have no effect here. A null array
	 * throws NullPointerException.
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
	 * All amounts start at zero.
	 */
	public CreditoRepactableTO() {
		super();
	}
	
	/**
	 * Accepts only an int amount, which is widened to long when stored.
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
	 * Rejects indexes outside 0..N_MONTOS-1 with IllegalArgumentException, not
	 * ArrayIndexOutOfBoundsException.
	 */
	private void check(int tipo) {
		if (tipo < 0 || tipo >= N_MONTOS)
			throw new IllegalArgumentException(new StringBuffer("Tipo de monto '")
															.append(tipo)
															.append("' inválido.")
															.toString());		
	}	
}
