/*
 * Holds the data of one request: applicant identity, amounts, instalments, rate, insurance,
 * address, phones, bank account and audit fields. Because the class extends XmlTO, every public
 * method whose name starts with "get" is called by reflection and written as an XML element. This
 * includes the derived getFormattedRut and getEstadoCivilGlosa, so those run on each
 * serialization. toStringTO builds a separate plain-text summary; its name does not start with
 * "get", so XmlTO skips it.
 */
package cl.cyvivia.sce.dto;

import cl.solnoria.core.util.Padder;
import cl.cyvivia.sce.Constantes;

import java.util.Date;

/**
 * Each getter added here becomes an XML element named after it, with the first letter after "get"
 * lowercased. For example, getMontoSolicitado becomes montoSolicitado. A getter that takes
 * parameters cannot be invoked by XmlTO and ends up as an empty element.
 */
public class SolicitudTO extends XmlTO {
	private int numSolicitud;
	private java.util.Date fechaSolicitud; 
	private java.util.Date fechaModificacion;
	private int rutUsuarioModificacion;
	private char dvUsuarioModificacion;
	/**
	 * A new instance starts in Constantes.ESTADO_SOLICITADO until setEstado changes it; the other
	 * numeric fields start at 0.
	 */
	private int estado = Constantes.ESTADO_SOLICITADO; 
	private long montoSolicitado; 
	private String nombreSolicitante;
	private int rut;
	private char dv;
	private long descuentoCreditosAnteriores;
	private Date fechaNacimiento;
	/**
	 * This is kept apart from fechaNacimiento: neither setter updates the other, so the two can
	 * disagree.
	 */
	private String sfechaNacimiento;
	private java.util.Date fechaIngreso;
	private long impuestoLTE;
	private long liquidoPago;
	private long montoOtorgado;
	private int numeroCuotas;
	private long rentaLiquida;
	private long seguroDesgravamen;
	private long seguroVida;
	private long seguroCesantia;
	private float tasa;
	private long valorCuota;
	private int tipoSolicitante; //indica si es afiliado o beneficiario
	private String callePasajeAvenida;
	private String sectorVillaPoblacion;
	private String ciudad;
	/**
	 * Two setFonoParticular overloads write this field. The int version is widened to long, so
	 * both store the same value.
	 */
	private long fonoParticular;
	/**
	 * fonoCelular and fonoComercial are Integer and may be null; XmlTO then writes an empty
	 * element instead of a number.
	 */
	private Integer fonoCelular;
	private Integer fonoComercial;
	private String deptoBlock;
	private String comuna;
	private String comunaDesc;
	private String email;
	private String estadoCivil;
	private String estadoCivilGlosa;
	private String sexo;
	private String depositoCuenta;
	private String tipoCuenta;
	private String nombreInstitucion;
	private String numeroCuenta;
	private String tipoContrato;
	private int cantAvales;
	private String observacionSolnoria;
	private String observacionEmpresa;
	private char repactaCredito;
	private String codigoSession;
	private String nroCuentaBancaria;

	public SolicitudTO() {
		super();
	}
	/**
	 * 
	 * @return el mensaje con los datos principales de la solicitud
	 */
	public String toStringTO(){
		// The summary uses Constantes.LINE_SEPARATOR between lines and ends with one. A null
		// nombreSolicitante is appended as the text "null" by StringBuffer.
		StringBuffer mensaje = new StringBuffer();
		// numSolicitud is appended as a plain number; the header is followed by two separators,
		// leaving a blank line before the applicant line.
		mensaje.append(new StringBuffer("Solicitud N\u00b0").append(numSolicitud)
					.append(Constantes.LINE_SEPARATOR).append(Constantes.LINE_SEPARATOR).toString());
		// The RUT here is the raw int without separators, unlike getFormattedRut. For example, rut
		// 12345678 and dv 'K' print as "12345678-K".
		mensaje.append(new StringBuffer("Solicitante : ").append(nombreSolicitante)
					.append(", RUT: ").append(rut).append("-").append(dv)
					.append(Constantes.LINE_SEPARATOR).toString());
		mensaje.append(new StringBuffer("Monto Solicitado: ").append(montoSolicitado)
					.append(Constantes.LINE_SEPARATOR).toString());
		mensaje.append(new StringBuffer("N\u00b0 de Cuotas: ").append(numeroCuotas)
					.append(Constantes.LINE_SEPARATOR).toString());
		
		mensaje.append(new StringBuffer("Valor Cuota: ").append(valorCuota)
					.append(Constantes.LINE_SEPARATOR).toString());
		return mensaje.toString();
	}
	public int getEstado() {
		return estado;
	}
	public java.util.Date getFechaSolicitud() {
		return fechaSolicitud;
	}
	public long getMontoSolicitado() {
		return montoSolicitado;
	}
	public String getNombreSolicitante() {
		return nombreSolicitante;
	}
	public void setEstado(int value) {
		estado = value;
	}
	public void setFechaSolicitud(java.util.Date value) {
		fechaSolicitud = value;
	}
	public void setMontoSolicitado(long value) {
		montoSolicitado = value;
	}
	public void setNombreSolicitante(String value) {
		nombreSolicitante = value;
	}
	public char getDv() {
		return dv;
	}
	public void setDv(char value) {
		dv = value;
	}
	public long getDescuentoCreditosAnteriores() {
		return descuentoCreditosAnteriores;
	}
	public Date getFechaNacimiento() {
		return fechaNacimiento;
	}
	public long getImpuestoLTE() {
		return impuestoLTE;
	}
	public long getLiquidoPago() {
		return liquidoPago;
	}
	public long getMontoOtorgado() {
		return montoOtorgado;
	}
	public int getNumeroCuotas() {
		return numeroCuotas;
	}
	public long getRentaLiquida() {
		return rentaLiquida;
	}
	public long getSeguroDesgravamen() {
		return seguroDesgravamen;
	}
	public long getSeguroVida() {
		return seguroVida;
	}
	public float getTasa() {
		return tasa;
	}
	public long getValorCuota() {
		return valorCuota;
	}
	public void setDescuentoCreditosAnteriores(long value) {
		descuentoCreditosAnteriores = value;
	}
	public void setFechaNacimiento(Date value) {
		fechaNacimiento = value;
	}
	public void setImpuestoLTE(long value) {
		impuestoLTE = value;
	}
	public void setLiquidoPago(long value) {
		liquidoPago = value;
	}
	public void setMontoOtorgado(long value) {
		montoOtorgado = value;
	}
	public void setNumeroCuotas(int value) {
		numeroCuotas = value;
	}
	public void setRentaLiquida(long value) {
		rentaLiquida = value;
	}
	public void setSeguroDesgravamen(long value) {
		seguroDesgravamen = value;
	}
	public void setSeguroVida(long value) {
		seguroVida = value;
	}
	public void setTasa(float value) {
		tasa = value;
	}
	public void setValorCuota(long value) {
		valorCuota = value;
	}
	public int getTipoSolicitante() {
		return tipoSolicitante;
	}
	public void setTipoSolicitante(int value) {
		tipoSolicitante = value;
	}
	public java.util.Date getFechaModificacion() {
		return fechaModificacion;
	}
	public int getRutUsuarioModificacion() {
		return rutUsuarioModificacion;
	}
	public void setFechaModificacion(java.util.Date value) {
		fechaModificacion = value;
	}
	public void setRutUsuarioModificacion(int value) {
		rutUsuarioModificacion = value;
	}
	public String getCiudad() {
		return ciudad;
	}
	public String getComuna() {
		return comuna;
	}
	public String getDepositoCuenta() {
		return depositoCuenta;
	}
	public String getEmail() {
		return email;
	}
	public String getEstadoCivil() {
		return estadoCivil;
	}
	
	
	public String getNombreInstitucion() {
		return nombreInstitucion;
	}
	public String getSexo() {
		return sexo;
	}
	public void setCiudad(String value) {
		ciudad = value;
	}
	public void setComuna(String value) {
		comuna = value;
	}
	public void setDepositoCuenta(String value) {
		depositoCuenta = value;
	}
	public void setEmail(String value) {
		email = value;
	}
	public void setEstadoCivil(String value) {
		estadoCivil = value;
	}
	/**
	 * The int overload is chosen by callers passing an int. The value is widened and stored in the
	 * same long field as the setter below.
	 */
	public void setFonoParticular(int value) {
		fonoParticular = value;
	}
	public void setNombreInstitucion(String value) {
		nombreInstitucion = value;
	}
	public void setSexo(String value) {
		sexo = value;
	}
	public String getCallePasajeAvenida() {
		return callePasajeAvenida;
	}
	public String getDeptoBlock() {
		return deptoBlock;
	}
	public char getDvUsuarioModificacion() {
		return dvUsuarioModificacion;
	}
	public Integer getFonoCelular() {
		return fonoCelular;
	}
	public long getFonoParticular() {
		return fonoParticular;
	}
	public String getSectorVillaPoblacion() {
		return sectorVillaPoblacion;
	}
	public void setCallePasajeAvenida(String value) {
		callePasajeAvenida = value;
	}
	public void setDeptoBlock(String value) {
		deptoBlock = value;
	}
	public void setDvUsuarioModificacion(char value) {
		dvUsuarioModificacion = value;
	}
	public void setFonoCelular(Integer value) {
		fonoCelular = value;
	}
	public void setFonoParticular(long value) {
		fonoParticular = value;
	}
	public void setSectorVillaPoblacion(String value) {
		sectorVillaPoblacion = value;
	}
	public int getCantAvales() {
		return cantAvales;
	}
	public String getNumeroCuenta() {
		return numeroCuenta;
	}
	public String getTipoCuenta() {
		return tipoCuenta;
	}
	public void setCantAvales(int value) {
		cantAvales = value;
	}
	public void setNumeroCuenta(String value) {
		numeroCuenta = value;
	}
	public void setTipoCuenta(String value) {
		tipoCuenta = value;
	}
	public java.util.Date getFechaIngreso() {
		return fechaIngreso;
	}
	public long getSeguroCesantia() {
		return seguroCesantia;
	}
	public String getTipoContrato() {
		return tipoContrato;
	}
	public void setFechaIngreso(java.util.Date value) {
		fechaIngreso = value;
	}
	public void setSeguroCesantia(long value) {
		seguroCesantia = value;
	}
	public void setTipoContrato(String value) {
		tipoContrato = value;
	}
	public int getNumSolicitud() {
		return numSolicitud;
	}
	public int getRut() {
		return rut;
	}
	/**
	* Obtiene un string con el rut formateado con separadores
	*
	* 
	* @return El objeto String con el rut formateado
	*/
	public String getFormattedRut() {
		// Formatting is delegated entirely to Padder.padSeparators; the check digit dv is not part
		// of the result. Because the name starts with "get", XmlTO also emits it as a formattedRut
		// element.
		return Padder.padSeparators(rut);
	}
	public void setNumSolicitud(int value) {
		numSolicitud = value;
	}
	public void setRut(int value) {
		rut = value;
	}
	public String getComunaDesc() {
		return comunaDesc;
	}
	public void setComunaDesc(String value) {
		comunaDesc = value;
	}
	public String getObservacionSolnoria() {
		return observacionSolnoria;
	}
	public String getObservacionEmpresa() {
		return observacionEmpresa;
	}
	public void setObservacionSolnoria(String value) {
		observacionSolnoria = value;
	}
	public void setObservacionEmpresa(String value) {
		observacionEmpresa = value;
	}
	public void setFonoComercial(Integer value) {
		fonoComercial = value;
	}
	public Integer getFonoComercial() {
		return fonoComercial;
	}
	public String getSfechaNacimiento() {
		return sfechaNacimiento;
	}
	public void setSfechaNacimiento(String value) {
		sfechaNacimiento = value;
	}

	/**
	 * @return Devuelve codigoSession.
	 */
	public String getCodigoSession() {
		return codigoSession;
	}
	/**
	 * @return Devuelve repactaCredito.
	 */
	public char getRepactaCredito() {
		return repactaCredito;
	}
	/**
	 * @param value Fija codigoSession.
	 */
	public void setCodigoSession(String value) {
		codigoSession = value;
	}
	/**
	 * @param value Fija repactaCredito.
	 */
	public void setRepactaCredito(char value) {
		repactaCredito = value;
	}
	/**
	 * @return Devuelve nroCuentaBancaria.
	 */
	public String getNroCuentaBancaria() {
		return nroCuentaBancaria;
	}
	/**
	 * @param value Fija nroCuentaBancaria.
	 */
	public void setNroCuentaBancaria(String value) {
		nroCuentaBancaria = value;
	}
	/**
	 * @return Devuelve la glosa correspondiente al codigo de estadoCivil.
	 */
	public String getEstadoCivilGlosa() {
		
		// The label is recomputed from estadoCivil on each call. A null estadoCivil returns "",
		// and the value passed to setEstadoCivilGlosa is not consulted.
		String glosa = "";
		// This default of 0 is the index used when estadoCivil is not a number.
		int estadoCivilInt = 0;
		if(estadoCivil!=null){
			try {
				// For example, "2" parses to 2 and selects Constantes.ESTADO_CIVIL1[2]. A value
				// like "x" prints a stack trace and falls through with index 0.
				estadoCivilInt= Integer.parseInt(estadoCivil);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			// The parsed number is used directly as the array index, with no range check here.
			glosa = Constantes.ESTADO_CIVIL1[estadoCivilInt];
		}
		
		return glosa;
	}
	/**
	 * @param value Fija estadoCivilGlosa.
	 */
	public void setEstadoCivilGlosa(String value) {
		
		this.estadoCivilGlosa = value;
	}
}
