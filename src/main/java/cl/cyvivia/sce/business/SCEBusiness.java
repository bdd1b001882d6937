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
 * Every operation declares the checked MQException, so each caller must catch or rethrow it; no
 * method here has a variant without it.
 */
public interface SCEBusiness {

	public float getValorUF( Date fecha) throws MQException;
	
	public Crc413 getEdadBis( Date fechaNacimiento ) throws MQException;

	public int getEdad( Date fecha, Date fechaNacimiento ) throws MQException;

	public int getAntiguedad( Date fechaInicioEmpresa,Date fechaCalculo) throws MQException;

	public int getPlazoMaximo(int tipoPagador, String tipoCredito) throws MQException;

	public int getMaxCuotasPermitidas(int plazoMaximoPermitido,int tipoDeCredito) throws MQException;

	public float getPorcentajeCuotasCanceladas( int plazo,int codigoAfiliado) throws MQException;

	public float getPisoMinimoCredito(int codigoTipoCredito) throws MQException;

	public int getTipoPagador( int rubro ) throws MQException;

	public String getComunaDesc( int codComuna) throws MQException;

	/**
	 * Fourteen positional arguments, many of the same int or long type; the compiler cannot catch
	 * two swapped values, so callers must keep this exact order.
	 */
	public Crc449 getEndeudamiento(String rutEmpleador, int codigoAfiliado, int plazo, long valorSolicitado, int tipoCredito, int cuotas, int tipoMoneda, int tipoPagador, String producto, int tipoTrabajador, long ingresos, long montoCuota, long deuda, int origen) throws MQException;

	public Crc425 getVencimientos( Date fechaVencimiento, int codigoAfiliado) throws MQException;
	
	public Crc418 getEndeudamientoDeudor(int codigoAfiliado) throws MQException;
	
	public long getSumaMontoCreditoVigente(int codigoAfiliado,Date fechaTope,int codigoTipoCredito) throws MQException;
	
	public long getSumaCuotaCreditoVigente(int codigoAfiliado,Date fechaTope,int codigoTipoCredito) throws MQException;
	
	public Crc444 getOpcionesCuotas( int plazo, int tipoCredito, Date fechaInicio, Date fechaPrimerVencimiento, long montoSolicitado, int numCuotasVista, int tipoPagador, int origen, int tipoMoneda, long remuneracion) throws MQException;
	
	public Crc414 getDatosAfiliado(int rut) throws MQException;
	
	public Date getFechaUltimoVencimiento(Date fechaVencimiento,int codigoAfiliado) throws MQException;

	public float getPorcentajeAval(long monto,long sueldo,long saldoDeudor) throws MQException;
	
	/**
	 * solicitudes is a raw Collection, so its element type is not checked at compile time; a wrong
	 * element type surfaces only at runtime.
	 */
	public long getMontoRepactadoAval(int rutAval,Collection solicitudes,Date fecha) throws MQException;
	
	public Crc419 getEndeudamientoAval( int codigoAfiliado) throws MQException;

	public Crc435 getCreditosRepactar( int rutCodeudor, Date fechaAnterior, int diasVencidos ) throws MQException;

	public long getMontoCuota(Date fechaInicio,Date fechaPrimerVencimiento,long montoSolicitado,float tasa,int tipoCredito) throws MQException;

	public long getSeguroCesantia(int rut,int tipoPagador,int tipoCredito) throws MQException;
	
	public long getImpuestoLTE(long prestamo, Date fechaInicio, Date fechaCalculo) throws MQException;
	
	public long getSeguroVida(Date fechaNacimiento, Date fechaCalculo) throws MQException;

	public Crc404 getSeguroVidaVigente( int rut) throws MQException;

	public long getSeguroDesgravamen(Date fechaInicio, Date fechaPrimerVencimiento, long montoCredito, long saldoDeudor, int tasaMax,int edad,int tipoPrestamo, int plazo) throws MQException;

	/**
	 * Overloaded by argument count: a five-argument call binds here and a six-argument call binds
	 * to the next method. Both share the first four parameter types, so only the trailing int
	 * parameters separate them.
	 */
	public float getTasaSolnoria(int codLineaCredito, int plazo, Date fechaPDVcto, long montoCredito, int tipoPrestamo) throws MQException;
	
	public float getTasaSolnoria(int codLineaCredito, int plazo, Date fechaInicio, long montoSolicitado, int sueldo,int tipoCredito) throws MQException;
	
	/**
	 * Raw Collection return: the element type is not declared, so callers must cast each element
	 * and a mismatch shows up only as a ClassCastException at runtime. The same holds for the
	 * other Collection returns below.
	 */
	public Collection getComunaCiudad( ) throws MQException;
	
	public Collection getInstitucionesFinancieras() throws MQException;
	
	public Collection getCuentasLeasing(  int rut ) throws MQException;
	
	public Date getPeriodoRepactacion( Date fechaVencimiento, int codigoAfiliado ) throws MQException;
	
	public Crc426 validaPrimerVencimiento( Date fechaAprobacion,Date fechaPrimerVencimiento,int plazoMaximo) throws MQException;

	public Crc427 validaCondicionesAsociados( int plazoMaximoCreditoAsociado,long montoMaximoCreditoAsociado,long ingresosMaximosAsociado,long cuotaMaximaAsociado,long saldoDeudorMaximoAsociado,int tipoCreditoAsociado, int tipoPagador) throws MQException; 
	
	public Crc403 getNominasEmpresa( int rutEmpresa ,  int periodo ) throws MQException;

	public SubCrc403 getNominaParaEmpresa( int rutEmpresa , int periodo ) throws MQException;

	public Crc430 getSituacionEmpresa( int rutEmpresa ,  int codigoRubro , int rutTrabajador ) throws MQException;

	/**
	 * Unlike the other valida methods, this one returns a plain boolean rather than a Crc result
	 * object.
	 */
	public boolean validaSolicitadoVSRepactado( long montoSolicitado, long montoRepactado , long cuotaSolicitado , long cuotaRepactado ) throws MQException;

	/**
	 * ingresoTotal is an int here while income parameters elsewhere in this interface are long, so
	 * the value passed must fit in int range.
	 */
	public Crc433 validaCondicionesEmpresasComerciales( int tipoCredito , long montoSolicitado , long cuotaSolicitada,long saldoRepactado , long cuotaRepactada ,int rutEmpresa,int numCuotasCaidas, int plazo, String producto, int tipoTrabajador,int ingresoTotal, int rubroTrabajador) throws MQException;

	public Crc434 validaCondicionesEmpresasLocomocion(  int tipoCredito , int plazo, long montoSolicitado , long cuotaSolicitada,long saldoRepactado , long cuotaRepactada, int rutEmpresa, int mesesTeleasistencia) throws MQException;
	
	/**
	 * Paired with getDiaHabilSiguienteObj: this form returns a Date and the Obj form a Crc440.
	 * getFechaColocacion and getFechaColocacionObj follow the same pairing and also return Crc440.
	 */
	public Date getDiaHabilSiguiente( Date fecha ) throws MQException;

	public Crc440 getDiaHabilSiguienteObj( Date fecha ) throws MQException;

	public Crc441 getFechaTerminoLicencia(int rutAfiliado) throws MQException;

	public Crc436 getBloqueoInterCajas(int rut) throws MQException;

	public String getTipoEmpresa(int rut) throws MQException;
	
	public String getEstadoLicenciaMedicaAfiliado(int rut,Date fechaInicioLicencia) throws MQException;

	/**
	 * datosEmpresa is a String array whose expected length and element positions are not fixed by
	 * this signature.
	 */
	public String getEstadoSeguroVida( int rut, String[] datosEmpresa ,int plazo, Date fechaColocacion ) throws MQException;
	
	public Date getFechaColocacion( ) throws MQException;

	public Crc440 getFechaColocacionObj() throws MQException;
	
	public Crc466 obligatoriedadSeguroCesantia(int rutEmpresa,int plazoMaximoPermitido, String producto, Date fechaInicioLicenciaMedica, int mesesUltimaLicencia, long montoSolicitado, int tipoPagador, long ingresosEvaluacion, long cuotaSolicitada, long saldoActualDeudor, int codigoAfiliado) throws MQException;
	
	public Crc467 condicionImpedimento(int rut,int plazoMaximoPermitido, String producto, Date fechaInicioLicenciaMedica, int mesesUltimaLicencia, long montoSolicitado, int tipoPagador, long ingresosEvaluacion, long cuotaSolicitada, long saldoActualDeudor, int codigoAfiliado) throws MQException;

	public Crc468 oficinasCaja( ) throws MQException;

	public Crc470 valorTeleasistencia( int codigoRubro ) throws MQException;

}
