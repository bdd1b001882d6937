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

public class MQDaoOriginal implements SCEBusiness {

	private static final MQDaoOriginal instance = new MQDaoOriginal();

	public static MQDaoOriginal getInstance() {
		return instance;
	}

	public float getValorUF( Date fecha) throws MQException {
		throw new MQException("pendiente");
	}

	public Crc413 getEdadBis( Date fechaNacimiento ) throws MQException {
		throw new MQException("pendiente");
	}

	public int getEdad( Date fecha, Date fechaNacimiento ) throws MQException {
		throw new MQException("pendiente");
	}

	public int getAntiguedad( Date fechaInicioEmpresa,Date fechaCalculo) throws MQException {
		throw new MQException("pendiente");
	}

	public int getPlazoMaximo(int tipoPagador, String tipoCredito) throws MQException {
		throw new MQException("pendiente");
	}

	public int getMaxCuotasPermitidas(int plazoMaximoPermitido,int tipoDeCredito) throws MQException {
		throw new MQException("pendiente");
	}

	public float getPorcentajeCuotasCanceladas( int plazo,int codigoAfiliado) throws MQException {
		throw new MQException("pendiente");
	}

	public float getPisoMinimoCredito(int codigoTipoCredito) throws MQException {
		throw new MQException("pendiente");
	}

	public int getTipoPagador( int rubro ) throws MQException {
		throw new MQException("pendiente");
	}

	public String getComunaDesc( int codComuna) throws MQException {
		throw new MQException("pendiente");
	}

	public Crc449 getEndeudamiento(String rutEmpleador, int codigoAfiliado, int plazo, long valorSolicitado, int tipoCredito, int cuotas, int tipoMoneda, int tipoPagador, String producto, int tipoTrabajador, long ingresos, long montoCuota, long deuda, int origen) throws MQException {
		throw new MQException("pendiente");
	}

	public Crc425 getVencimientos( Date fechaVencimiento, int codigoAfiliado) throws MQException {
		throw new MQException("pendiente");
	}

	public Crc418 getEndeudamientoDeudor(int codigoAfiliado) throws MQException {
		throw new MQException("pendiente");
	}

	public long getSumaMontoCreditoVigente(int codigoAfiliado,Date fechaTope,int codigoTipoCredito) throws MQException {
		throw new MQException("pendiente");
	}

	public long getSumaCuotaCreditoVigente(int codigoAfiliado,Date fechaTope,int codigoTipoCredito) throws MQException {
		throw new MQException("pendiente");
	}

	public Crc444 getOpcionesCuotas( int plazo, int tipoCredito, Date fechaInicio, Date fechaPrimerVencimiento, long montoSolicitado, int numCuotasVista, int tipoPagador, int origen, int tipoMoneda, long remuneracion) throws MQException {
		throw new MQException("pendiente");
	}

	public Crc414 getDatosAfiliado(int rut) throws MQException {
		throw new MQException("pendiente");
	}

	public Date getFechaUltimoVencimiento(Date fechaVencimiento,int codigoAfiliado) throws MQException {
		throw new MQException("pendiente");
	}

	public float getPorcentajeAval(long monto,long sueldo,long saldoDeudor) throws MQException {
		throw new MQException("pendiente");
	}

	public long getMontoRepactadoAval(int rutAval,Collection solicitudes,Date fecha) throws MQException {
		throw new MQException("pendiente");
	}

	public Crc419 getEndeudamientoAval( int codigoAfiliado) throws MQException {
		throw new MQException("pendiente");
	}

	public Crc435 getCreditosRepactar( int rutCodeudor, Date fechaAnterior, int diasVencidos ) throws MQException {
		throw new MQException("pendiente");
	}

	public long getMontoCuota(Date fechaInicio,Date fechaPrimerVencimiento,long montoSolicitado,float tasa,int tipoCredito) throws MQException {
		throw new MQException("pendiente");
	}

	public long getSeguroCesantia(int rut,int tipoPagador,int tipoCredito) throws MQException {
		throw new MQException("pendiente");
	}

	public long getImpuestoLTE(long prestamo, Date fechaInicio, Date fechaCalculo) throws MQException {
		throw new MQException("pendiente");
	}

	public long getSeguroVida(Date fechaNacimiento, Date fechaCalculo) throws MQException {
		throw new MQException("pendiente");
	}

	public Crc404 getSeguroVidaVigente( int rut) throws MQException {
		throw new MQException("pendiente");
	}

	public long getSeguroDesgravamen(Date fechaInicio, Date fechaPrimerVencimiento, long montoCredito, long saldoDeudor, int tasaMax,int edad,int tipoPrestamo, int plazo) throws MQException {
		throw new MQException("pendiente");
	}

	public float getTasaSolnoria(int codLineaCredito, int plazo, Date fechaPDVcto, long montoCredito, int tipoPrestamo) throws MQException {
		throw new MQException("pendiente");
	}

	public float getTasaSolnoria(int codLineaCredito, int plazo, Date fechaInicio, long montoSolicitado, int sueldo,int tipoCredito) throws MQException {
		throw new MQException("pendiente");
	}

	public Collection getComunaCiudad( ) throws MQException {
		throw new MQException("pendiente");
	}

	public Collection getInstitucionesFinancieras() throws MQException {
		throw new MQException("pendiente");
	}

	public Collection getCuentasLeasing( int rut ) throws MQException {
		throw new MQException("pendiente");
	}

	public Date getPeriodoRepactacion( Date fechaVencimiento, int codigoAfiliado ) throws MQException {
		throw new MQException("pendiente");
	}

	public Crc426 validaPrimerVencimiento( Date fechaAprobacion,Date fechaPrimerVencimiento,int plazoMaximo) throws MQException {
		throw new MQException("pendiente");
	}

	public Crc427 validaCondicionesAsociados( int plazoMaximoCreditoAsociado,long montoMaximoCreditoAsociado,long ingresosMaximosAsociado,long cuotaMaximaAsociado,long saldoDeudorMaximoAsociado,int tipoCreditoAsociado, int tipoPagador) throws MQException {
		throw new MQException("pendiente");
	}

	public Crc403 getNominasEmpresa( int rutEmpresa , int periodo ) throws MQException {
		throw new MQException("pendiente");
	}

	public SubCrc403 getNominaParaEmpresa( int rutEmpresa , int periodo ) throws MQException {
		throw new MQException("pendiente");
	}

	public Crc430 getSituacionEmpresa( int rutEmpresa , int codigoRubro , int rutTrabajador ) throws MQException {
		throw new MQException("pendiente");
	}

	public boolean validaSolicitadoVSRepactado( long montoSolicitado, long montoRepactado , long cuotaSolicitado , long cuotaRepactado ) throws MQException {
		throw new MQException("pendiente");
	}

	public Crc433 validaCondicionesEmpresasComerciales( int tipoCredito , long montoSolicitado , long cuotaSolicitada,long saldoRepactado , long cuotaRepactada ,int rutEmpresa,int numCuotasCaidas, int plazo, String producto, int tipoTrabajador,int ingresoTotal, int rubroTrabajador) throws MQException {
		throw new MQException("pendiente");
	}

	public Crc434 validaCondicionesEmpresasLocomocion( int tipoCredito , int plazo, long montoSolicitado , long cuotaSolicitada,long saldoRepactado , long cuotaRepactada, int rutEmpresa, int mesesTeleasistencia) throws MQException {
		throw new MQException("pendiente");
	}

	public Date getDiaHabilSiguiente( Date fecha ) throws MQException {
		throw new MQException("pendiente");
	}

	public Crc440 getDiaHabilSiguienteObj( Date fecha ) throws MQException {
		throw new MQException("pendiente");
	}

	public Crc441 getFechaTerminoLicencia(int rutAfiliado) throws MQException {
		throw new MQException("pendiente");
	}

	public Crc436 getBloqueoInterCajas(int rut) throws MQException {
		throw new MQException("pendiente");
	}

	public String getTipoEmpresa(int rut) throws MQException {
		throw new MQException("pendiente");
	}

	public String getEstadoLicenciaMedicaAfiliado(int rut,Date fechaInicioLicencia) throws MQException {
		throw new MQException("pendiente");
	}

	public String getEstadoSeguroVida( int rut, String[] datosEmpresa ,int plazo, Date fechaColocacion ) throws MQException {
		throw new MQException("pendiente");
	}

	public Date getFechaColocacion( ) throws MQException {
		throw new MQException("pendiente");
	}

	public Crc440 getFechaColocacionObj() throws MQException {
		throw new MQException("pendiente");
	}

	public Crc466 obligatoriedadSeguroCesantia(int rutEmpresa,int plazoMaximoPermitido, String producto, Date fechaInicioLicenciaMedica, int mesesUltimaLicencia, long montoSolicitado, int tipoPagador, long ingresosEvaluacion, long cuotaSolicitada, long saldoActualDeudor, int codigoAfiliado) throws MQException {
		throw new MQException("pendiente");
	}

	public Crc467 condicionImpedimento(int rut,int plazoMaximoPermitido, String producto, Date fechaInicioLicenciaMedica, int mesesUltimaLicencia, long montoSolicitado, int tipoPagador, long ingresosEvaluacion, long cuotaSolicitada, long saldoActualDeudor, int codigoAfiliado) throws MQException {
		throw new MQException("pendiente");
	}

	public Crc468 oficinasCaja( ) throws MQException {
		throw new MQException("pendiente");
	}

	public Crc470 valorTeleasistencia( int codigoRubro ) throws MQException {
		throw new MQException("pendiente");
	}

}
