/*
 * Shared codes, inherited by implementing classes: affiliation types as ints and company types as
 * chars.
 */
package cl.solnoria.core.business;

public interface ConstantesSolnoria {
	public static final int AFILIADO = 1;
	
	public static final int ASOCIADO = 2;
	
	public static final char EMPRESA_GENERAL = 'G';
	
	/**
	 * Shares the value 'G' with EMPRESA_GENERAL, so a comparison cannot tell the two names apart.
	 */
	public static final char EMPRESA_COMERCIAL = EMPRESA_GENERAL;
	
	public static final char EMPRESA_LOC_COLECTIVA = 'L';
	
	public static final char EMPRESA_ASOCIADA = 'A';
}
