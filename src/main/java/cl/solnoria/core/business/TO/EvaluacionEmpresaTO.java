/*
 * Carries one credit evaluation. It holds applicant inputs such as Rut, company type, income, age,
 * seniority, requested amount and terms. It also holds result flags for exceeded debt capacity,
 * exceeded instalment or income limits, and required guarantors. Inputs and results share the
 * object, so the flags read false and nAvalesRequeridos reads 0 until they are set. No setter
 * validates a value or relates it to another field.
 */
package cl.solnoria.core.business.TO;

import cl.cyvivia.sce.util.Rut;

public class EvaluacionEmpresaTO
					implements TransferObject {
	private Rut rut;
	private char tipoEmpresa;	
	/**
	 * Stored as an int. isPrime treats only 1 as true, so 0, 2 or -1 all read as not prime, while
	 * getPrime returns the raw value.
	 */
	private int prime;
	private int tipoTrabajador;
	private long montoSolicitado;
	private long montoDeuda;
	private long montoRepactado;
	/**
	 * Read and written through getMontoRenta and setMontoRenta.
	 */
	private long renta;
	private int antiguedad;
	private int edad;
	/**
	 * nCuotas and plazo are independent here, and setting one leaves the other unchanged. In
	 * CreditoTO, by contrast, plazo aliases nCuotas.
	 */
	private int nCuotas;
	/**
	 * Plain int kept apart from the Rut-typed rut field; nothing keeps the two in step.
	 */
	private int rutAfiliado;
	private String tipoRenta;
	private int plazo;
	private int codigoOficina;
	
	/**
	 * Written by setCapacidadEndeudamientoExcedida and read by excedeCapacidadEndeudamiento(). The
	 * two exceed flags that follow use the same mismatched getter and setter naming.
	 */
	private boolean excedeCapacidadEndeudamiento;
	private int nAvalesRequeridos;
	private boolean requiereAvalEmpresa;
	
	private boolean excedeMaximoCuotas;
	private boolean excedeMaximoRentas;		
	
	public boolean excedeCapacidadEndeudamiento() {
		return excedeCapacidadEndeudamiento;
	}
	
	public boolean excedeMaximoCuotas() {
		return excedeMaximoCuotas;
	}
	
	public boolean excedeMaximoRentas() {
		return excedeMaximoRentas;
	}
	
	public int getAntiguedad() {
		return antiguedad;
	}
	
	public int getEdad() {
		return edad;
	}
	
	public long getMontoDeuda() {
		return montoDeuda;
	}
	
	public long getMontoRepactado() {
		return montoRepactado;
	}
	
	public long getMontoSolicitado() {
		return montoSolicitado;
	}
	
	public int getNAvalesRequeridos() {
		return nAvalesRequeridos;
	}
	
	public int getNCuotas() {
		return nCuotas;
	}
	
	public boolean isPrime() {
		if (prime == 1)
			return true;
		
		return false;
	}
	
	public long getMontoRenta() {
		return renta;
	}	
	
	public boolean requiereAvalEmpresa() {
		return requiereAvalEmpresa;
	}
	
	public Rut getRut() {
		return rut;
	}
	
	public char getTipoEmpresa() {
		return tipoEmpresa;
	}
	
	public int getTipoTrabajador() {
		return tipoTrabajador;
	}
	
	public void setAntiguedad(int años) {
		antiguedad = años;
	}
	
	public void setCapacidadEndeudamientoExcedida(boolean excede) {
		excedeCapacidadEndeudamiento = excede;
	}
	
	public void setEdad(int años) {
		edad = años;
	}
	
	public void setMaximoCuotasExcedidas(boolean excede) {
		excedeMaximoCuotas = excede;
	}
	
	public void setMaximoRentasExcedidas(boolean excede) {
		excedeMaximoRentas = excede;
	}
	
	public void setMontoDeuda(long monto) {
		montoDeuda = monto;
	}
	
	public void setMontoRenta(long monto) {
		renta = monto;
	}	
	
	public void setMontoRepactado(long monto) {
		montoRepactado = monto;
	}
	
	public void setMontoSolicitado(long monto) {
		montoSolicitado = monto;
	}
	
	public void setNAvalesRequeridos(int nAvales) {
		nAvalesRequeridos = nAvales;
	}
	
	public void setNCuotas(int n) {
		nCuotas = n;
	}
	
	public void setPrime(int prime) {
		this.prime =  prime;
	}
	
	public int getPrime() {
		return prime;
	}
	
	public void setRequiereAvalEmpresa(boolean requiere) {
		requiereAvalEmpresa = requiere;
	}
	
	public void setRut(Rut rut) {
		this.rut = rut;
	}
	
	public void setTipoEmpresa(char type) {
		tipoEmpresa = type;
	}	
	
	public void setTipoTrabajador(int tipo) {
		tipoTrabajador = tipo;
	}

	public int getRutAfiliado() {
		return rutAfiliado;
	}

	public void setRutAfiliado(int rutAfiliado) {
		this.rutAfiliado = rutAfiliado;
	}

	public String getTipoRenta() {
		return tipoRenta;
	}

	public void setTipoRenta(String tipoRenta) {
		this.tipoRenta = tipoRenta;
	}

	public int getPlazo() {
		return plazo;
	}

	public void setPlazo(int plazo) {
		this.plazo = plazo;
	}

	public int getCodigoOficina() {
		return codigoOficina;
	}

	public void setCodigoOficina(int codigoOficina) {
		this.codigoOficina = codigoOficina;
	}
	
	
	
}
