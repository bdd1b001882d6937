/*
 * Holds debt limits for three guarantor options (none, one or two guarantors). The limits sit in
 * parallel arrays indexed by the option constants: maximum debt, maximum instalments, and whether
 * the company guarantees. Every accessor validates the option before touching an array.
 */
package cl.solnoria.core.business.TO;

public class EndeudamientoMaximoTO
					implements TransferObject {
	public static final int SIN_AVALES = 0;
	public static final int UN_AVAL = 1;
	public static final int DOS_AVALES = 2;
	public static final int N_OPCIONES = 3;

	private long[] endeudamientoMaximo = new long[N_OPCIONES];
	private int[] maximoCuotas = new int[N_OPCIONES];
	private boolean[] empresaAvala = new boolean[N_OPCIONES];

	/**
	 * Sets all three values for one option. An invalid option fails at the first check, before any
	 * array is written. For example, setEndeudamientoMaximo(UN_AVAL, 500000, 24, true) fills slot
	 * 1 of all three arrays.
	 */
	public void setEndeudamientoMaximo(int opcion, long maxEndeudamiento,
																		 int maxCuotas, boolean avalaEmpresa) {
		setEndeudamientoMaximo(opcion, maxEndeudamiento);
		setMaximoCuotas(opcion, maxCuotas);
		setEmpresaAvala(opcion, avalaEmpresa);
	}

	public void setEndeudamientoMaximo(int opcion, long maxEndeudamiento) {
		check(opcion);
		endeudamientoMaximo[opcion] = maxEndeudamiento;
	}

	public void setMaximoCuotas(int opcion, int maxCuotas) {
		check(opcion);
		maximoCuotas[opcion] = maxCuotas;
	}

	public void setEmpresaAvala(int opcion, boolean avala) {
		check(opcion);
		empresaAvala[opcion] = avala;
	}

	public long getEndeudamientoMaximo(int opcion) {
		check(opcion);
		return endeudamientoMaximo[opcion];
	}

	public int getMaximoCuotas(int opcion) {
		check(opcion);
		return maximoCuotas[opcion];
	}

	public boolean isEmpresaAvala(int opcion) {
		check(opcion);
		return empresaAvala[opcion];
	}

	/**
	 * Returns the same flag as isEmpresaAvala, but as 1 for true or 0 for false.
	 */
	public int getEmpresaAvala(int opcion) {
		check(opcion);
		return empresaAvala[opcion] ? 1 : 0;
	}

	/**
	 * Accepts 0..2 only; N_OPCIONES (3) itself is rejected with IllegalArgumentException.
	 */
	private void check(int opcion) {
		if (opcion < 0 || opcion >= N_OPCIONES)
			throw new IllegalArgumentException(new StringBuffer("Opción '")
												.append(opcion).append("' inválida.")
												.toString());
	}
}
