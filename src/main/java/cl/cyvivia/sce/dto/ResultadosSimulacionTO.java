/*
 * Gathers the outputs of a credit placement simulation into one mutable XmlTO: amounts, instalment
 * value and count, rates, insurance and tax charges, dates, debt-capacity figures, alternative
 * options, credits to renegotiate, and Crc430 and Crc449 objects held by reference. Almost every
 * member stores or returns a field unchanged. The one derived value is getValorCuotaADescuento,
 * which adds the instalment to the teleassistance charge, so both must be set before it is read.
 * Unset numbers read as zero and unset objects as null, except the mandatory-insurance flag and
 * the marked array.
 */
package cl.cyvivia.sce.dto;

import cl.cyvivia.sce.dto.servicios.Crc430;
import cl.cyvivia.sce.dto.servicios.Crc449;

import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * 
 * Resultados de una simulacion de colocacion
 * 
 */
public class ResultadosSimulacionTO extends XmlTO {
	
	/**
	 * Both service objects stay null until their setters run, and the getters hand back the same
	 * references that were stored.
	 */
	private Crc430 crc430;

	private Crc449 crc449;
	
	/**
	 * Monetary amounts here are long and the setters accept any value, including zero or
	 * negatives, with no currency or scale checks.
	 */
	private long montoOtorgado;
	private long valorCuota;
	private int numeroCuotas;
	/**
	 * tasa and tasaAnual are separate fields with separate setters; neither is derived from the
	 * other here, so a caller that needs both must set both.
	 */
	private float tasa;
	private long descuentoCreditosAnteriores;
	private long liquidoPago;
	private long montoSolicitado;
	private long impuestosLTE;
	private long seguroDesgravamen;
	private long seguroCesantia;
	private long seguroVida;
	/**
	 * Date fields keep the reference handed to their setter and return that same object, so a
	 * change made to that Date elsewhere changes what this object reports.
	 */
	private Date fechaColocacion;
	private Date fechaPrimerVencimiento;
	private long montoMaxCuota;
	// Lista de otras alternativas de colocacion
	private Collection otrasOpcionesCuotas = null;
	/**
	 * Like otrasOpcionesCuotas, this starts as null rather than an empty collection, so readers
	 * must handle null until the setter is called; the raw Collection type puts no limit on
	 * element types.
	 */
	private Collection otrasEndeudamiento = null;

	// Servicio de teleasistencia en la simulación
	private long servicioTeleasistencia;
	
	// Gastos notariales en la simulación
	private long gastosNotariales;
	
	// Suscribe seguro cesantia obligatorio
	private boolean obligatoriedadSeguroCesantia = true;

	// atributos para guardar los datos provenientes de la simulacion
	private long montoEndeudamiento;
	/**
	 * The plain, ConAval and ConAval2 debt figures and their Disponible counterparts are six
	 * independent fields; none is computed from another in this class.
	 */
	private long montoEndeudamientoConAval;
	private long montoEndeudamientoConAval2;
	private long sumaMontoCreditoVigente;
	private long sumaCuotaCreditoVigente;
	private long cuotaDisponible;
	private long montoEndeudamientoDisponible;
	private long montoEndeudamientoDisponibleConAval;
	private long montoEndeudamientoDisponibleConAval2;
	private long montoRenta;
	private Date fechaNacimiento;
	private Date fechaIngresoEmpresa;
	// atributo para dejar guardados aquellos elementos que quedaron marcados
	private String[] marcado = {};

	//Situacion especial de la empresa
	private int sitEmpresaEspecial;
	
	/**
	 * maxCuotas is stored apart from numeroCuotas, and nothing here keeps numeroCuotas within
	 * maxCuotas.
	 */
	private int tipoTrabajador;
	private int maxCuotas;
	
	/**
	 * situacionEmpresa and sitEmpresaEspecial are independent int codes, both 0 until set, with no
	 * check against a set of allowed values.
	 */
	private int situacionEmpresa; // situacion de la empresa
	
	//CREDITOS a repactar
	private List creditosARepactar = null;
	
	/**
	 * valorTotalPagar and valorCuotaMensual are stored, not computed from the instalment count or
	 * rate, so nothing here keeps them consistent with those fields.
	 */
	private float tasaAnual;
	private long valorTotalPagar;
	private long valorCuotaMensual;	
	
    public long getValorCuotaMensual() {
        return valorCuotaMensual;
    }

    public void setValorCuotaMensual(long valorCuotaMensual) {
        this.valorCuotaMensual = valorCuotaMensual;
    }

    public long getValorTotalPagar() {
        return valorTotalPagar;
    }

    public void setValorTotalPagar(long valorTotalPagar) {
        this.valorTotalPagar = valorTotalPagar;
    }

    public float getTasaAnual() {
        return tasaAnual;
    }

    public void setTasaAnual(float tasaAnual) {
        this.tasaAnual = tasaAnual;
    }

	/**
	 * Valor de la cuota mas el servicio de teleasistencia
	 */
	public long getValorCuotaADescuento() {
		// Computed on each call rather than stored, so it follows later changes to either field;
		// with valorCuota 25000 and servicioTeleasistencia 1500 it returns 26500, and with no
		// teleassistance set it equals valorCuota.
		return this.valorCuota+this.servicioTeleasistencia;
	}

	public long getCuotaDisponible() {
		return cuotaDisponible;
	}

	public long getDescuentoCreditosAnteriores() {
		return descuentoCreditosAnteriores;
	}

	public Date getFechaColocacion() {
		return fechaColocacion;
	}

	public Date getFechaIngresoEmpresa() {
		return fechaIngresoEmpresa;
	}

	public Date getFechaNacimiento() {
		return fechaNacimiento;
	}

	public long getImpuestosLTE() {
		return impuestosLTE;
	}

	public long getLiquidoPago() {
		return liquidoPago;
	}

	public long getMontoEndeudamiento() {
		return montoEndeudamiento;
	}

	public long getMontoEndeudamientoConAval() {
		return montoEndeudamientoConAval;
	}

	public long getMontoEndeudamientoConAval2() {
		return montoEndeudamientoConAval2;
	}

	public long getMontoEndeudamientoDisponible() {
		return montoEndeudamientoDisponible;
	}

	public long getMontoEndeudamientoDisponibleConAval() {
		return montoEndeudamientoDisponibleConAval;
	}

	public long getMontoEndeudamientoDisponibleConAval2() {
		return montoEndeudamientoDisponibleConAval2;
	}

	public long getMontoMaxCuota() {
		return montoMaxCuota;
	}

	/**
	 * Obtiene el monto otorgado
	 */
	public long getMontoOtorgado() {
		return montoOtorgado;
	}

	public long getMontoRenta() {
		return montoRenta;
	}

	public long getMontoSolicitado() {
		return montoSolicitado;
	}

	public int getNumeroCuotas() {
		return numeroCuotas;
	}

	public Collection getOtrasEndeudamiento() {
		return otrasEndeudamiento;
	}

	public Collection getOtrasOpcionesCuotas() {
		return otrasOpcionesCuotas;
	}

	public long getSeguroCesantia() {
		return seguroCesantia;
	}

	public long getSeguroDesgravamen() {
		return seguroDesgravamen;
	}

	public long getSeguroVida() {
		return seguroVida;
	}

	public long getSumaCuotaCreditoVigente() {
		return sumaCuotaCreditoVigente;
	}

	public long getSumaMontoCreditoVigente() {
		return sumaMontoCreditoVigente;
	}

	/**
	 * Obtiene el valor de la tasa
	 */
	public float getTasa() {
		return tasa;
	}

	public long getValorCuota() {
		return valorCuota;
	}

	/**
	 * Stored as given; it is not derived here from montoMaxCuota or sumaCuotaCreditoVigente.
	 */
	public void setCuotaDisponible(long value) {
		cuotaDisponible = value;
	}

	public void setDescuentoCreditosAnteriores(long descuentoCreditosAnteriores) {
		this.descuentoCreditosAnteriores = descuentoCreditosAnteriores;
	}

	public void setFechaColocacion(Date value) {
		fechaColocacion = value;
	}

	public void setFechaIngresoEmpresa(Date date) {
		fechaIngresoEmpresa = date;
	}
	
	public void setFechaNacimiento(Date date) {
		fechaNacimiento = date;
	}

	public void setImpuestosLTE(long value) {
		impuestosLTE = value;
	}

	public void setLiquidoPago(long value) {
		liquidoPago = value;
	}

	public void setMontoEndeudamiento(long value) {
		montoEndeudamiento = value;
	}

	public void setMontoEndeudamientoConAval(long value) {
		montoEndeudamientoConAval = value;
	}

	public void setMontoEndeudamientoConAval2(long value) {
		montoEndeudamientoConAval2 = value;
	}

	public void setMontoEndeudamientoDisponible(long value) {
		montoEndeudamientoDisponible = value;
	}

	public void setMontoEndeudamientoDisponibleConAval(long value) {
		montoEndeudamientoDisponibleConAval = value;
	}

	public void setMontoEndeudamientoDisponibleConAval2(long value) {
		montoEndeudamientoDisponibleConAval2 = value;
	}

	public void setMontoMaxCuota(long value) {
		montoMaxCuota = value;
	}

	public void setMontoOtorgado(long montoOtorgado) {
		this.montoOtorgado = montoOtorgado;
	}

	public void setMontoRenta(long value) {
		montoRenta = value;
	}

	public void setMontoSolicitado(long montoSolicitado) {
		this.montoSolicitado = montoSolicitado;
	}
	
	public void setNumeroCuotas(int value) {
		numeroCuotas = value;
	}

	public void setOtrasEndeudamiento(Collection otrasEndeudamiento_) {
		otrasEndeudamiento = otrasEndeudamiento_;
	}

	public void setOtrasOpcionesCuotas(Collection otrasOpcionesCuotas_) {
		otrasOpcionesCuotas = otrasOpcionesCuotas_;
	}

	public void setSeguroCesantia(long value) {
		seguroCesantia = value;
	}

	public void setSeguroDesgravamen(long value) {
		seguroDesgravamen = value;
	}

	public void setSeguroVida(long value) {
		seguroVida = value;
	}

	public void setSumaCuotaCreditoVigente(long value) {
		sumaCuotaCreditoVigente = value;
	}

	public void setSumaMontoCreditoVigente(long value) {
		sumaMontoCreditoVigente = value;
	}

	/**
	 * Asigna el valor de la tasa
	 * @param value
	 */
	public void setTasa(float value) {
		tasa = value;
	}

	public void setValorCuota(long value) {
		valorCuota = value;
	}
	
	public Date getFechaPrimerVencimiento() {
		return fechaPrimerVencimiento;
	}

	public void setFechaPrimerVencimiento(Date date) {
		fechaPrimerVencimiento = date;
	}

	/**
	 * Returns the array itself, not a copy; the field starts as an empty array, so it is non-null
	 * unless setMarcado was given null.
	 */
	public String[] getMarcado() {
		return marcado;
	}

	public void setMarcado(String[] strings) {
		marcado = strings;
	}

	public int getSitEmpresaEspecial() {
		return sitEmpresaEspecial;
	}

	public void setSitEmpresaEspecial(int i) {
		sitEmpresaEspecial = i;
	}

	public int getTipoTrabajador() {
		return tipoTrabajador;
	}

	public void setTipoTrabajador(int i) {
		tipoTrabajador = i;
	}

	public int getMaxCuotas() {
		return maxCuotas;
	}

	public void setMaxCuotas(int i) {
		maxCuotas = i;
	}

	public int getSituacionEmpresa() {
		return situacionEmpresa;
	}

	public void setSituacionEmpresa(int i) {
		situacionEmpresa = i;
	}

	public Crc430 getCrc430() {
		return this.crc430;
	}

	public Crc449 getCrc449() {
		return this.crc449;
	}

	/**
	 * @param crc430 The crc430 to set.
	 */
	public void setCrc430(Crc430 crc430) {
		this.crc430 = crc430;
	}

	/**
	 * @param crc449 The crc449 to set.
	 */
	public void setCrc449(Crc449 crc449) {
		this.crc449 = crc449;
	}
	
	/**
	 * Stores the List as given, possibly null; the field starts null, so getCreditosARepactar
	 * returns null until this runs.
	 */
	public void setCreditosARepactar(List value ){
		this.creditosARepactar = value;
	}

	public List getCreditosARepactar(){
		return this.creditosARepactar;
	}
	
	/**
	 * @return Returns the gastosNotariales.
	 */
	public long getGastosNotariales() {
		// This figure is held on its own; nothing in this class reads it from
		// OficinaTO.montoGastoNotarial, so the caller copies it across if needed.
		return gastosNotariales;
	}
	/**
	 * @param gastosNotariales The gastosNotariales to set.
	 */
	public void setGastosNotariales(long gastosNotariales) {
		this.gastosNotariales = gastosNotariales;
	}

    /**
     * @return the servicioTeleasistencia
     */
    public long getServicioTeleasistencia() {
        return this.servicioTeleasistencia;
    }

    /**
     * @param servicioTeleasistencia the servicioTeleasistencia to set
     */
    public void setServicioTeleasistencia(long servicioTeleasistencia) {
        this.servicioTeleasistencia = servicioTeleasistencia;
    }

    /**
     * @return the obligatoriedadSeguroCesantia
     */
    public boolean isObligatoriedadSeguroCesantia() {
        // Defaults to true when never set, so an untouched result reports the unemployment
        // insurance as mandatory.
        return this.obligatoriedadSeguroCesantia;
    }

    /**
     * @param obligatoriedadSeguroCesantia the obligatoriedadSeguroCesantia to set
     */
    public void setObligatoriedadSeguroCesantia(boolean obligatoriedadSeguroCesantia) {
        this.obligatoriedadSeguroCesantia = obligatoriedadSeguroCesantia;
    }
    
}
