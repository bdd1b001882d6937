/*
 * Integer codes for debtor types, credit states and guarantor limits, shared as constants.
 */
package cl.solnoria.core.business.services.Creditos;

public interface ConstantesCredito 
{
	/** Tipos de deudor
	 */
	public static final int DEUDOR_AFILIADO			= 1;
	public static final int DEUDOR_ASOCIADO			= 2;
	public static final int PERIODO_DEUDOR_AFILIADO = 1;
	public static final int PERIODO_DEUDOR_ASOCIADO = 2;
	
	/** Tipos de Estados:
	 */
	public static final int EN_PAGO				= 0;
	public static final int VIGENTE				= 1;
	public static final int MOROSO				= 2;
	public static final int COBRANZA_JUDICIAL	= 3;
	public static final int QUIEBRA				= 4;
	public static final int INCOBRABLE			= 5;
	public static final int CASTIGADO			= 6;
	public static final int DESGRAVADO			= 7;
	public static final int ANULADO				= 8;
	public static final int CANCELADO			= 9;
	/**
	 * Counts the ten state codes, 0 through 9.
	 */
	public static final int N_ESTADOS			= 10;

	public static final int N_SITUACIONES		= 0;
	
	public static final int MAX_AVALES = 2;
	
	/**
	 * With MAX_AVALES 2, this gives 3 options: zero, one or two guarantors.
	 */
	public static final int N_OPCIONES_AVALES = MAX_AVALES + 1;
}
