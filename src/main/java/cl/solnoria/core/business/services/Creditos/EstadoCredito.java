package cl.solnoria.core.business.services.Creditos;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/** 
  *  Estado de un crédito, identificado por su valor entero (0 a 9).
  */
public class EstadoCredito implements Serializable {

	/**
	 * Maps each valor to its single instance. It is declared before the constants, so it already
	 * exists when the static block fills it.
	 */
	private static final Map valors = new HashMap();

	/**
	 * The constructor is private, so these ten are the only instances the class creates.
	 */
	public static final EstadoCredito	EN_PAGO = new EstadoCredito(0, "En Pago");
	public static final EstadoCredito	VIGENTE	 = new EstadoCredito(1, "Vigente");
	public static final EstadoCredito	MOROSO = new EstadoCredito(2, "Moroso");
	public static final EstadoCredito	COBRANZA_JUDICIAL = new EstadoCredito(3, "Cobranza Judicial");
	public static final EstadoCredito QUIEBRA = new EstadoCredito(4, "Quiebra");
	public static final EstadoCredito INCOBRABLE = new EstadoCredito(5, "Incobrable");
	public static final EstadoCredito CASTIGADO = new EstadoCredito(6, "Castigado");
	public static final EstadoCredito	DESGRAVADO= new EstadoCredito(7, "Desgravado");
	public static final EstadoCredito	ANULADO				= new EstadoCredito(8,"Anulado");
	public static final EstadoCredito	CANCELADO	= new EstadoCredito(9, "Cancelado");

	static {
		valors.put(new Integer(EN_PAGO.valor), EN_PAGO);
		valors.put(new Integer(VIGENTE.valor), VIGENTE);
		valors.put(new Integer(MOROSO.valor), MOROSO);
		valors.put(new Integer(COBRANZA_JUDICIAL.valor), COBRANZA_JUDICIAL);
		valors.put(new Integer(QUIEBRA.valor), QUIEBRA);
		valors.put(new Integer(INCOBRABLE.valor), INCOBRABLE);
		valors.put(new Integer(CASTIGADO.valor), CASTIGADO);
		valors.put(new Integer(DESGRAVADO.valor), DESGRAVADO);
		valors.put(new Integer(ANULADO.valor), ANULADO);
		valors.put(new Integer(CANCELADO.valor), CANCELADO);
	}

	/**
	 * Returns null for any valor outside 0 to 9.
	 */
	public static EstadoCredito getEstado(int valor) {
		return (EstadoCredito) valors.get(new Integer(valor));
	}

	private int valor;
	private String nombre;

	private EstadoCredito(int valor, String nombre) {
		this.valor = valor;
		this.nombre = nombre;
	}

	/**
	 * A deserialized Estado is replaced by the constant of its valor, so identity checks still hold.
	 */
	private Object readResolve() {
		return getEstado(valor);
	}

	/**
	 * Returns int value of current Estado.
	 */
	public int intValue() {
		return valor;
	}

	/**
	 * Returns int value of current Estado.
	 */
	public int hashCode() {
		return valor;
	}

	/**
	 * Tests if another object is equal to this object.
	 */
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		return false;
	}

	/**
	 * Returns string representation of current Estado.
	 */
	public String toString() {
		return nombre;
	}
		
	/**
	 * Returns true if current Estado is EN_PAGO.
	 */
	public boolean equalsToEnPago() {
		if (this == EN_PAGO)
			return true;
		return false;
	}

	/**
	 * Returns true if current Estado is VIGENTE.
	 */
	public boolean equalsToVigente() {
		if (this == VIGENTE)
			return true;
		return false;
	}

	/**
	 * Returns true if current Estado is MOROSO.
	 */
	public boolean equalsToMoroso() {
		if (this == MOROSO)
			return true;
		return false;
	}

	/**
	 * Returns true if current Estado is COBRANZA JUDICIAL.
	 */
	public boolean equalsToCobranzaJudicial() {
		if (this == COBRANZA_JUDICIAL)
			return true;
		return false;
	}

	/**
	 * Returns true if current Estado is QUIEBRA.
	 */
	public boolean equalsToQuiebra() {
		if (this == QUIEBRA)
			return true;
		return false;
	}
	
	/**
	 * Returns true if current Estado is INCOBRABLE.
	 */
	public boolean equalsToIncobrable() {
		if (this == INCOBRABLE)
			return true;
		return false;
	}
	
	/**
	 * Returns true if current Estado is CASTIGADO.
	 */
	public boolean equalsToCastigado() {
		if (this == CASTIGADO)
			return true;
		return false;
	}

	/**
	 * Returns true if current Estado is DESGRAVADO.
	 */
	public boolean equalsToDesgravado() {
		if (this == DESGRAVADO)
			return true;
		return false;
	}

	/**
	 * Returns true if current Estado is ANULADO.
	 */
	public boolean equalsToAnulado() {
		if (this == ANULADO)
			return true;
		return false;
	}

	/**
	 * Returns true if current Estado is CANCELADO.
	 */
	public boolean equalsToCancelado() {
		if (this == CANCELADO)
			return true;
		return false;
	}

	/**
	 * Returns true if current Estado is not DESGRAVADO, ANULADO or CANCELADO.
	 */
	public boolean isVigente() {
		if (this != DESGRAVADO && this != ANULADO && this != CANCELADO)
			return true;
		return false;
	}

	/**
	 * Returns true if current Estado is MOROSO, COBRANZA_JUDICIAL, QUIEBRA,
	 * INCOBRABLE or CASTIGADO.
	 */
	public boolean isMoroso() {
		if (this == MOROSO || this == COBRANZA_JUDICIAL || this == QUIEBRA || this == INCOBRABLE || this == CASTIGADO)
			return true;
		return false;
	}

}
