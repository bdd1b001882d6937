/*
 * Carries one credit: its identifier, debtor, company, offices, dates, numeric status, amounts,
 * rate, instalment data, guarantor Ruts and payroll number. Every field is set and read through
 * plain accessors with no validation. The is... predicates translate estado into named states.
 * Some getter and setter pairs are aliases over the same field. The object is filled field by
 * field, so any field not yet set keeps its Java default of null, 0 or 0.0.
 */
package cl.solnoria.core.business.TO;

import cl.solnoria.core.business.services.Creditos.ConstantesCredito;
import cl.solnoria.core.util.AbsoluteDate;
import cl.cyvivia.sce.util.Rut;

public class CreditoTO
					implements TransferObject, ConstantesCredito {
	/**
	 * Must be set before getOficinaProceso or getFolio is called; both read through it and throw
	 * NullPointerException while it is null.
	 */
	private CreditoId id;
	
	private Rut deudor;
	private int tipoDeudor;
	private String nombreDeudor;
	
	private Rut empresa;
	
	private int oficinaColocacion;
	private int operacion;
	private int linea;
	private AbsoluteDate otorgado;
	private AbsoluteDate vencimiento;
	private AbsoluteDate cancelado;
	private AbsoluteDate desgravado;
	/**
	 * Status code read by the predicates: 0 en pago, 1 vigente, 2 moroso, 3 cobranza judicial, 5
	 * incobrable, 6 castigado, 7 desgravado, 8 anulado, 9 cancelado. No predicate tests 4, so a 4
	 * or any unlisted value makes every predicate false.
	 */
	private int estado;
	private int situacionDeudor;
	private long montoNominal;
	private long montoReajustado;
	private long montoNominalRecuperado;
	private double tasa;
	private int impuestoLTE;
	private int nCuotas;
	private int montoCuota;
	private int honorarioCuota;	
	private Rut[] avales;
	private int oficinaPago;
	private int nomina;
	
	/**
	 * Because estado defaults to 0, a freshly built object reports isEnPago true before setEstado
	 * is ever called.
	 */
	public boolean isEnPago() {
		if (estado == 0)
			return true;
			
		return false;
	}
	
	public boolean isVigente() {
		if (estado == 1)
			return true;
			
		return false;
	}
	
	public boolean isMoroso() {
		if (estado == 2)
			return true;
			
		return false;
	}	
	
	public boolean isCobranzaJudicial() {
		if (estado == 3)
			return true;
			
		return false;
	}
	
	public boolean isIncobrable() {
		if (estado == 5)
			return true;
		
		return false;
	}	
	
	public boolean isCastigado() {
		if (estado == 6)
			return true;
		
		return false;
	}
	
	public boolean isDesgravado() {
		if (estado == 7) 
			return true;
			
		return false;
	}
	
	public boolean isAnulado() {
		if (estado == 8)
			return true;
			
		return false;		
	}	
	
	public boolean isCancelado() {
		if (estado == 9)
			return true;
			
		return false;
	}
	
	public Rut[] getAvales() {
		return avales;
	}
	
	public AbsoluteDate getCancelado() {
		return cancelado;
	}
	
	public AbsoluteDate getDesgravado() {
		return desgravado;
	}	
	
	public Rut getDeudor() {
		return deudor;
	}

	public Rut getEmpresa() {
		return empresa;
	}
	
	public int getEstado() {
		return estado;
	}
	
	public int getHonorarioCuota() {
		return honorarioCuota;
	}
	
	public CreditoId getId() {
		return id;
	}
	
	/**
	 * Takes the office from id. This is a different value from the oficinaColocacion and
	 * oficinaPago fields, which are stored separately.
	 */
	public int getOficinaProceso() {
		return id.getOficinaProceso();
	}
	
	public int getFolio() {
		return id.getFolio();
	}	
	
	public int getImpuestoLTE() {
		return impuestoLTE;
	}
	
	public int getLinea() {
		return linea;
	}
	
	public int getMontoCuota() {
		return montoCuota;
	}
	
	public long getMontoNominal() {
		return montoNominal;
	}
	
	public long getMontoNominalRecuperado() {
		return montoNominalRecuperado;		
	}
	
	public long getMontoReajustado() {
		return montoReajustado;
	}
	
	/**
	 * Alias of getMontoReajustado. The granted amount is the adjusted amount, and montoNominal is
	 * kept apart from it.
	 */
	public long getMontoOtorgado() {
		return getMontoReajustado();
	}
	
	/**
	 * Alias of getNCuotas. setPlazo also writes nCuotas, so both names always return the same
	 * value.
	 */
	public int getPlazo() {
		return getNCuotas();
	}	
	
	public int getNCuotas() {
		return nCuotas;
	}
	
	public String getNombreDeudor() {
		return nombreDeudor;
	}
	
	public int getNomina() {
		return nomina;
	}
	
	public int getOficinaColocacion() {
		return oficinaColocacion;
	}
	
	public int getOficinaPago() {
		return oficinaPago;
	}
	
	public int getOperacion() {
		return operacion;
	}
	
	public AbsoluteDate getOtorgado() {
		return otorgado;
	}
	
	public int getSituacionDeudor() {
		return situacionDeudor;
	}
	
	public double getTasa() {
		return tasa;
	}
	
	public int getTipoDeudor() {
		return tipoDeudor;
	}
	
	public AbsoluteDate getVencimiento() {
		return vencimiento;
	}
	
	/**
	 * Stores the given array itself, not a copy, so later changes the caller makes to it show
	 * through getAvales.
	 */
	public void setAvales(Rut[] listaAvales) {
		avales = listaAvales;
	}	
	
	public void setCancelado(AbsoluteDate fechaCancelado) {
		cancelado = fechaCancelado;
	}
	
	public void setDesgravado(AbsoluteDate fechaDesgravado) {
		desgravado = fechaDesgravado;
	}	
	
	public void setDeudor(Rut rutDeudor) {
		this.deudor = rutDeudor;
	}
	
	public void setEmpresa(Rut rutEmpresa) {
		empresa = rutEmpresa;
	}	
	
	public void setEstado(int estadoCredito) {
		estado = estadoCredito;
	}
	
	public void setHonorarioCuota(int montoHonorarioCuota) {
		honorarioCuota = montoHonorarioCuota;
	}
	
	public void setId(CreditoId id) {
		this.id = id;
	}	
	
	public void setImpuestoLTE(int montoImpuestoLTE) {
		impuestoLTE = montoImpuestoLTE;
	}
	
	public void setLinea(int lineaCredito) {
		linea=lineaCredito;
	}
	
	public void setMontoCuota(int montoCuota) {
		this.montoCuota = montoCuota;
	}
	
	public void setMontoNominal(long montoNominalOtorgado) {
		montoNominal = montoNominalOtorgado;
	}	
	
	public void setMontoNominalRecuperado(long montoNominalRecuperado) {
		this.montoNominalRecuperado = montoNominalRecuperado;		
	}	
	
	public void setMontoReajustado(long montoReajustadoOtorgado) {
		montoReajustado = montoReajustadoOtorgado;
	}
	
	/**
	 * Writes montoReajustado, so setMontoOtorgado(100000) makes both getMontoOtorgado and
	 * getMontoReajustado return 100000.
	 */
	public void setMontoOtorgado(long montoReajustadoOtorgado) {
		setMontoReajustado(montoReajustadoOtorgado);
	}
	
	public void setPlazo(int plazo) {
		setNCuotas(plazo);
	}	
	
	public void setNCuotas(int numeroCuotas) {
		nCuotas = numeroCuotas;
	}	
	
	public void setNombreDeudor(String nombre) {
		nombreDeudor = nombre;
	}	
	
	public void setNomina(int numeroNomina) {
		this.nomina = numeroNomina;
	}	
	
	public void setOficinaColocacion(int oficina) {
		oficinaColocacion = oficina;
	}	
	
	public void setOficinaPago(int oficina) {
		oficinaPago = oficina;
	}
	
	public void setOperacion(int operacionCrediticia) {
		operacion = operacionCrediticia;
	}
	
	public void setOtorgado(AbsoluteDate fechaOtorgdado) {
		otorgado = fechaOtorgdado;
	}
	
	public void setSituacionDeudor(int situacion) {
		situacionDeudor = situacion;
	}
	
	public void setTasa(double tasa) {
		this.tasa = tasa;
	}
	
	public void setTipoDeudor(int tipoDeudor) {
		this.tipoDeudor = tipoDeudor;
	}
	
	public void setVencimiento(AbsoluteDate fechaVencimiento) {
		vencimiento = fechaVencimiento;
	}
}
