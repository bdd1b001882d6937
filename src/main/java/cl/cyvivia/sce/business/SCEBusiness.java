/*
 * Declares the contract of a business layer as a single interface with no state or implementation
 * of its own, so callers depend only on these signatures. Every method declares the checked
 * MQException, so any call can fail with it and callers must catch or propagate it. Inputs are
 * mostly int identifiers such as rut values, office codes and folios, plus Date values, long
 * amounts and int counts. Results are primitives, Dates, Strings, raw Collections or the
 * Crc-numbered result objects imported above, and no call order is declared here.
 */
package cl.cyvivia.sce.business;

import cl.cyvivia.sce.dto.servicios.Crc403;
import cl.cyvivia.sce.dto.servicios.Crc404;
import cl.cyvivia.sce.dto.servicios.Crc413;
import cl.cyvivia.sce.dto.servicios.Crc414;
import cl.cyvivia.sce.dto.servicios.Crc418;
import cl.cyvivia.sce.dto.servicios.Crc419;
import cl.cyvivia.sce.dto.servicios.Crc425;
import cl.cyvivia.sce.dto.servicios.Crc426;
import cl.cyvivia.sce.dto.servicios.Crc427;
import cl.cyvivia.sce.dto.servicios.Crc430;
import cl.cyvivia.sce.dto.servicios.Crc433;
import cl.cyvivia.sce.dto.servicios.Crc434;
import cl.cyvivia.sce.dto.servicios.Crc435;
import cl.cyvivia.sce.dto.servicios.Crc436;
import cl.cyvivia.sce.dto.servicios.Crc440;
import cl.cyvivia.sce.dto.servicios.Crc441;
import cl.cyvivia.sce.dto.servicios.Crc444;
import cl.cyvivia.sce.dto.servicios.Crc449;
import cl.cyvivia.sce.dto.servicios.Crc466;
import cl.cyvivia.sce.dto.servicios.Crc467;
import cl.cyvivia.sce.dto.servicios.Crc468;
import cl.cyvivia.sce.dto.servicios.Crc470;
import cl.cyvivia.sce.dto.servicios.SubCrc403;
import cl.cyvivia.sce.exceptions.MQException;

import java.util.Collection;
import java.util.Date;

/**
 * Interface members are implicitly public and abstract, so the explicit public modifiers below
 * change nothing; an implementer must supply every method, including both getTasaSolnoria
 * overloads.
 */
public interface SCEBusiness {

	public float getValorUF( Date fecha) throws MQException;
	
	/**
	 * Unlike getEdad below, this takes no reference date and returns a Crc413 object rather than
	 * an int.
	 */
	public Crc413 getEdadBis( Date fechaNacimiento ) throws MQException;

	public int getEdad( Date fechaNacimiento, Date fechaCalculo ) throws MQException;

	public int getAntiguedad( Date fechaDesde,Date fechaHasta) throws MQException;

	public int getPlazoMaximo(int edad, String sexo) throws MQException;

	public int getMaxCuotasPermitidas(int tipoPagador,int edad) throws MQException;

	public float getPorcentajeCuotasCanceladas( int oficina,int folio) throws MQException;

	public float getPisoMinimoCredito(int plazo) throws MQException;

	public int getTipoPagador( int rutEmpresaPagadora ) throws MQException;

	public String getComunaDesc( int codComuna) throws MQException;

	/**
	 * All parameters are positional, and several adjacent ones share a type, such as
	 * montoSolicitado, montoRepactado and montoDeuda, which are all long, so swapping two of them
	 * still compiles.
	 */
	public Crc449 getEndeudamiento(String condicionAfiliado, int situacionEmpresa, int antiguedad, long renta, int tipoTrabajador, int edad, int rutEmpresa, int rutAfiliado, String tipoRenta, int plazo, long montoSolicitado, long montoRepactado, long montoDeuda, int codigoOficina) throws MQException;

	public Crc425 getVencimientos( Date colocacion, int tipoAfiliado) throws MQException;
	
	public Crc418 getEndeudamientoDeudor(int rut) throws MQException;
	
	/**
	 * Shares its exact parameter list with getSumaCuotaCreditoVigente below, and both return a
	 * long, so the method name alone selects which figure is returned.
	 */
	public long getSumaMontoCreditoVigente(int rutUsuario,Date fechaColocacion,int tipoUsuario) throws MQException;
	
	public long getSumaCuotaCreditoVigente(int rutUsuario,Date fechaColocacion,int tipoUsuario) throws MQException;
	
	/**
	 * The three flag parameters are int rather than boolean, so their accepted values are set by
	 * the implementation, not enforced by the type.
	 */
	public Crc444 getOpcionesCuotas( int rutEmpresa, int rutAfiliado, Date fechaColocacion, Date primerVencimiento, long montoSolicitado, int flagSeguroDesgravamen, int flagSeguroVida, int flagSeguroCesantia, int tipoAfiliado, long montoTotalExento) throws MQException;
	
	public Crc414 getDatosAfiliado(int rut) throws MQException;
	
	public Date getFechaUltimoVencimiento(Date primerVencimiento,int nCuotas) throws MQException;

	public float getPorcentajeAval(long servicioMensual,long valorCuota,long rentaAval) throws MQException;
	
	/**
	 * creditos is a raw Collection, so its element type is not checked at compile time; a wrong
	 * element type surfaces only at runtime.
	 */
	public long getMontoRepactadoAval(int rutAval,Collection creditos,Date fechaColocacion) throws MQException;
	
	public Crc419 getEndeudamientoAval( int rutAval) throws MQException;

	public Crc435 getCreditosRepactar( int rut, Date colocacion, int tipoUsuario ) throws MQException;

	/**
	 * The rate is passed as a float, while the amount and result are long.
	 */
	public long getMontoCuota(Date fechaColocacion,Date fechaPrimerVencimiento,long montoSolicitado,float tasa,int cuotas) throws MQException;

	/**
	 * montoSolicitado is an int here but a long in getMontoCuota and getOpcionesCuotas, so a
	 * caller holding a long amount must narrow it before this call.
	 */
	public long getSeguroCesantia(int montoSolicitado,int cuotas,int tipoAfiliado) throws MQException;
	
	public long getImpuestoLTE(long montoNominal, Date fechaColocacion, Date fechaUltimoVencimiento) throws MQException;
	
	public long getSeguroVida(Date colocacion, Date primerVencimiento) throws MQException;

	public Crc404 getSeguroVidaVigente( int rut) throws MQException;

	public long getSeguroDesgravamen(Date fechaColocacion, Date fechaPrimerVencimiento, long montoSD, long montoCuoton, int cuotas,int rutEmpresa,int rutDeudor, int tipoDeudor) throws MQException;

	/**
	 * This overload lacks tipoTrabajador; a call with five arguments binds here, and adding the
	 * worker type selects the form below.
	 */
	public float getTasaSolnoria(int rutEmpresa, int rutDeudor, Date fechaColocacion, long montoNominal, int cuotas) throws MQException;
	
	public float getTasaSolnoria(int rutEmpresa, int rutDeudor, Date fechaColocacion, long montoNominal, int cuotas,int tipoTrabajador) throws MQException;
	
	/**
	 * Returns a raw Collection, as do the next two methods, so callers must cast each element to
	 * whatever type the implementation stores.
	 */
	public Collection getComunaCiudad( ) throws MQException;
	
	public Collection getInstitucionesFinancieras() throws MQException;
	
	public Collection getCuentasLeasing(  int rut ) throws MQException;
	
	public Date getPeriodoRepactacion( Date colocacion, int tipoAfiliado ) throws MQException;
	
	public Crc426 validaPrimerVencimiento( Date colocacion,Date primerVencimiento,int tipoAfiliado) throws MQException;

	public Crc427 validaCondicionesAsociados( int rutEmpresa,long montoSolicitado,long montoDeuda,long montoRepactado,long montoRenta,int cuotas, int edadAnos) throws MQException; 
	
	public Crc403 getNominasEmpresa( int oficina ,  int rutEmpresa ) throws MQException;

	/**
	 * Takes the same arguments as getNominasEmpresa but returns a single SubCrc403 rather than a
	 * Crc403.
	 */
	public SubCrc403 getNominaParaEmpresa( int oficina , int rutEmpresa ) throws MQException;

	public Crc430 getSituacionEmpresa( int oficina ,  int rutEmpresa , int nomina ) throws MQException;

	/**
	 * Takes four long amounts and returns only a boolean, so the reason for a false result does
	 * not come back through this call.
	 */
	public boolean validaSolicitadoVSRepactado( long montoSolicitado, long montoRepactado , long montoMoroso , long devolucionIntereses ) throws MQException;

	public Crc433 validaCondicionesEmpresasComerciales( int situacionEmpresa , long montoSolicitado , long montoDeuda,long montoRepactado , long montoRenta ,int antiguedad,int rutEmpresa, int rutAfiliado, String tipoRenta, int tipoAfiliado,int plazo, int codigoOficina) throws MQException;

	public Crc434 validaCondicionesEmpresasLocomocion(  int situacionEmpresa , int tipoTrabajador, long montoSolicitado , long montoDeuda,long montoRepactado , long montoRenta, int antiguedad, int cuotas) throws MQException;
	
	/**
	 * Has the same parameter as getDiaHabilSiguienteObj below; this form returns a bare Date,
	 * while that one returns a Crc440.
	 */
	public Date getDiaHabilSiguiente( Date fecha ) throws MQException;

	public Crc440 getDiaHabilSiguienteObj( Date fecha ) throws MQException;

	public Crc441 getFechaTerminoLicencia(int rut) throws MQException;

	public Crc436 getBloqueoInterCajas(int rut) throws MQException;

	public String getTipoEmpresa(int rutEmpresa) throws MQException;
	
	public String getEstadoLicenciaMedicaAfiliado(int rut,Date fechaColocacion) throws MQException;

	/**
	 * creditosMarcados is a String array whose expected length and element positions are not fixed by
	 * this signature.
	 */
	public String getEstadoSeguroVida( int rutAfiliado, String[] creditosMarcados ,int tipoAfiliado, Date fechaColocacion ) throws MQException;
	
	/**
	 * Takes no arguments, so the date it returns comes from the implementation;
	 * getFechaColocacionObj offers the same query as a Crc440, the result type also used by
	 * getDiaHabilSiguienteObj.
	 */
	public Date getFechaColocacion( ) throws MQException;

	public Crc440 getFechaColocacionObj() throws MQException;
	
	/**
	 * Has exactly the same parameter list as condicionImpedimento below, and the two differ in
	 * their result type, Crc466 versus Crc467.
	 */
	public Crc466 obligatoriedadSeguroCesantia(int rutEmpresa,int rutAfiliado, String tipoRenta, Date fechaIngresoEmpresa, int tipoTrabajador, long montoSolicitado, int plazo, long montoRepactado, long montoRenta, long montoDeuda, int codigoOficina) throws MQException;
	
	public Crc467 condicionImpedimento(int rutEmpresa,int rutAfiliado, String tipoRenta, Date fechaIngresoEmpresa, int tipoTrabajador, long montoSolicitado, int plazo, long montoRepactado, long montoRenta, long montoDeuda, int codigoOficina) throws MQException;

	public Crc468 oficinasCaja( ) throws MQException;

	/**
	 * tipoTrabajador is the only input, so the returned Crc470 can vary only with it and with
	 * state held by the implementation.
	 */
	public Crc470 valorTeleasistencia( int tipoTrabajador ) throws MQException;

}
