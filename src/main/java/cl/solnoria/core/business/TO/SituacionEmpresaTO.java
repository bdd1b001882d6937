/*
 * Keeps a company's status as nine 0/1 indicators, one per named index. It can be built from a
 * digit string, a number, or another instance, and read back as booleans, a copied array or a
 * single number. The digit string and the number use one encoding: character i of the
 * nine-character string is indicator i, and getSituacion rebuilds the number with indicator 0 as
 * the highest digit.
 */
package cl.solnoria.core.business.TO;

import cl.solnoria.core.util.Padder;
import cl.cyvivia.sce.util.Rut;

public class SituacionEmpresaTO implements TransferObject {

	public static final int MOROSIDAD_CREDITOS 		= 0;
	public static final int MOROSIDAD_COTIZACIONES  = 1;
	public static final int COBRANZA_JUDICIAL 		= 2;
	public static final int SITUACION_ESPECIAL 		= 3;
	public static final int CREDITOS_SUSPENDIDOS	= 4;
	public static final int EMPRESA_PRIME 			= 5;
	public static final int EMPRESA_ESPECIAL 		= 6;
	public static final int INTERMEDIA 				= 7;
	public static final int DISPONIBLE 				= 8;
	public static final int NINDICADORES 			= 9;

	/**
	 * This is the weight of indicator 0; each later indicator gets a tenth of the previous weight,
	 * down to 1 for indicator 8.
	 */
	public static final int FACTOR_INICIAL 		= 100000000;
	
	private Rut 			rut;

	private int[] 			indicadores = new int[NINDICADORES];
	
	public SituacionEmpresaTO(Rut rut) {
		this.rut = rut;
	}
 	
	public SituacionEmpresaTO(Rut rut, int situacion) {
		// Hands Padder.lpad's result to the String constructor, so that text must come out exactly
		// nine characters long or the call throws IllegalArgumentException.
		this(rut, Padder.lpad(situacion,NINDICADORES, '0'));
	}
	
	public SituacionEmpresaTO(Rut rut, SituacionEmpresaTO situacion) {
		this(rut);
		
		// Copies the values rather than sharing the source array, so later setters on either
		// object leave the other unchanged.
		System.arraycopy(situacion.indicadores, 0, this.indicadores, 0, NINDICADORES);
		
	}
	
	public SituacionEmpresaTO(Rut rut, String situacion) {
		this(rut);
		
		if (situacion.length() != NINDICADORES) {
			throw new IllegalArgumentException(new StringBuffer("Unexpected length '")
				.append(situacion.length()).append("'.").toString());
 		}
		
		for (int i = 0; i < situacion.length(); i++) {
			// Each character becomes its distance from '0', so digits map to 0-9. Other characters
			// are not rejected and give other values; for example, 'A' gives 17.
			this.indicadores[i] = situacion.charAt(i) - '0'; 
		}
	}

	public Rut getRut() { return this.rut; }
	
	public void setDisponible(boolean disponible) { this.indicadores[DISPONIBLE] = this.b2i(disponible);  } 
	
	public boolean isDisponible() {
		// Only exactly 1 counts as true. A digit such as 2 loaded from a string reads as false
		// here but still adds to getSituacion.
		return (this.indicadores[DISPONIBLE] == 1? true: false);
	}
	
	public void setEmpresaEspecial(boolean especial) { this.indicadores[EMPRESA_ESPECIAL] = this.b2i(especial);  } 
	
	public boolean isEmpresaEspecial() {
		return (this.indicadores[EMPRESA_ESPECIAL] == 1? true: false);
	}
	
	public void setEmpresaPrime(boolean prime) { this.indicadores[EMPRESA_PRIME] = this.b2i(prime);  } 
	
	public boolean isEmpresaPrime() {
		return (this.indicadores[EMPRESA_PRIME] == 1? true: false);
	}
	
	public void setSituacionEspecial(boolean situacionEspecial) { this.indicadores[SITUACION_ESPECIAL] = this.b2i(situacionEspecial);  } 
	
	public boolean isSituacionEspecial() {
		return (this.indicadores[SITUACION_ESPECIAL] == 1? true: false);
	}
	
	public void setCobranzaJudicial(boolean cobranzaJudicial) { this.indicadores[COBRANZA_JUDICIAL] = this.b2i(cobranzaJudicial);  } 
	
	public boolean hasCobranzaJudicial() {
		return (this.indicadores[COBRANZA_JUDICIAL] == 1? true: false);
	}
	
	public void setCreditosSuspendidos(boolean creditosSuspendidos) { this.indicadores[CREDITOS_SUSPENDIDOS] = this.b2i(creditosSuspendidos);  } 
	
	public boolean hasCreditosSuspendidos() {
		return (this.indicadores[CREDITOS_SUSPENDIDOS] == 1? true: false);
	}
	
	public void setIntermedia(boolean intermedia) { this.indicadores[INTERMEDIA] = this.b2i(intermedia);  } 
	
	public boolean intermedia() {
		return (this.indicadores[INTERMEDIA] == 1? true: false);
	}

	public void setMorosidadCotizaciones(boolean morosidadCotizaciones) { this.indicadores[MOROSIDAD_COTIZACIONES] = this.b2i(morosidadCotizaciones);  } 
	
	public boolean hasMorosidadCotizaciones() {
		return (this.indicadores[MOROSIDAD_COTIZACIONES] == 1? true: false);
	}

	public void setMorosidadCreditos(boolean morosidadCreditos) { this.indicadores[MOROSIDAD_CREDITOS] = this.b2i(morosidadCreditos);  } 
	
	public boolean hasMorosidadCreditos() {
		return (this.indicadores[MOROSIDAD_CREDITOS] == 1? true: false);
	}

	/**
	 * Returns a copy, so callers cannot change this object's indicators through it.
	 */
	public int[] getIndicadores() {
		int[] indicadores = new int[NINDICADORES];
		System.arraycopy(this.indicadores, 0, indicadores, 0, NINDICADORES);
		return indicadores;
	}
		
	/**
	 * Example: indicators 1,0,0,0,0,0,0,0,1 (morosidad creditos and disponible) give 100000000 + 1
	 * = 100000001. That is the same number which, as the string 100000001, builds these
	 * indicators.
	 */
	public int getSituacion() {
		int factor = FACTOR_INICIAL;
		int situacion = 0;
		for (int i = 0; i < this.indicadores.length; i++) {
			situacion += factor*this.indicadores[i];
			factor = factor/10;
		}
		return situacion;
	}
	
	private int b2i(boolean valor) { return (valor? 1 : 0); }
}
