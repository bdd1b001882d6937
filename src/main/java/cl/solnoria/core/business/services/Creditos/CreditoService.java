package cl.solnoria.core.business.services.Creditos;

import cl.solnoria.core.business.TO.BloqueoInterCajaTO;
import cl.solnoria.core.business.TO.EndeudamientoMaximoTO;
import cl.solnoria.core.business.TO.EndeudamientoTO;
import cl.solnoria.core.business.TO.EvaluacionEmpresaTO;
import cl.solnoria.core.business.TO.NominaEmpresaTO;
import cl.solnoria.core.business.TO.SituacionEmpresaTO;
import cl.solnoria.core.util.AbsoluteDate;

import java.util.Collection;

/**
	Servicio de Cálculos y Obtención de Datos de Créditos

	Funciones y Responsabilidades:
	
	Calculo de Intereses.
	Obtención de tasas de Interes
	Obtención de período máximo de pago de un crédito
	Obtención de Avales para un crédito.
	Calcular Valor de Cuotas de acuerdo a parámetros.
	Obtener nominas de empresa.
	Endeudamiento máximo y mínimo para crédito.
 */
public interface CreditoService {

	/**
	 * Length of the array returned by getTasas, indexed by TASA_SOLNORIA and TASA_BANCO.
	 */
	public static final int NTASAS				= 2;
	public static final int TASA_SOLNORIA		= 0;
	public static final int TASA_BANCO			= 1;

	/**
	* Obtiene las tasas de interés.
	*/
	public float[] getTasas( int tipo_deudor, int id_credito,
							 AbsoluteDate fecha_corte, long no_credito,
							 int id_opcion, int n_cuotas )
	throws CreditoBusinessException;
	
	/**
	 Opcion aval = 0, 1 o 2.
	 */	
	public float[] getTasas( int tipo_deudor, int id_credito,
							 AbsoluteDate fecha_corte, long no_credito,
							 int id_opcion, int n_cuotas, int n_avales )
	throws CreditoBusinessException;
	
	/**
	 * Single-rate form, for when only the Solnoria rate is needed.
	 */
	public float getTasaSolnoria( int tipo_deudor, int id_credito,
								  AbsoluteDate fecha_corte, long no_credito,
								  int id_opcion, int n_cuotas )
	throws CreditoBusinessException;
	
	/**
	 * n_avales follows the aval range of the array form, 0 to MAX_AVALES in ConstantesCredito.
	 */
	public float getTasaSolnoria( int tipo_deudor, int id_credito, 
								  AbsoluteDate fecha_corte, long no_credito,
								  int id_opcion, int n_cuotas, int n_avales )
	throws CreditoBusinessException;
	
	/**
	 * Unlike getTasaSolnoria, there is no variant taking n_avales.
	 */
	public float getTasaBanco( int tipo_deudor, int id_credito,
						  	   AbsoluteDate fecha_corte, long no_credito,
						  	   int id_opcion, int n_cuotas )
	throws CreditoBusinessException;
		
	/**
	 * Instalment amount is a whole long, derived from capital, rate, number of cuotas and the
	 * start and due dates.
	 */
	public long getMontoCuota( AbsoluteDate fchinicio,AbsoluteDate fchvenci,long capital,float tasa,int cuotas )
	throws CreditoBusinessException;
	
	public float getPorcentajeAval( long renta_imponible,long monto,long descuento_legal )
	throws CreditoBusinessException;
	
	public Collection getOpcionesPlazos( int tipo_deudor, int id_credito,
									 AbsoluteDate fecha_corte, AbsoluteDate fecha_nomina,
									 long monto, String cod_moneda,
									 int n_cuotas, int min_cuotas, int max_cuotas_fiscalizacion,
									 int kacuotas,long monto_cuota )
	throws CreditoBusinessException;
		 
	/**
	 * These three date helpers declare no checked exception, so implementations can report failure
	 * only with an unchecked exception.
	 */
	public AbsoluteDate getUltimoVencimiento( AbsoluteDate fchfrompago,int n_cuotas );
	public AbsoluteDate getPrimerVencimiento( AbsoluteDate fchfrompago,int n_cuotas );
	public AbsoluteDate getPeriodoRepactacion( AbsoluteDate fchfrompago,int base_ant );

	public SituacionEmpresaTO getSituacionEmpresa( int codigo_empresa, int periodo, int tipo_deudor )
	throws CreditoBusinessException;
	
	/**
	 @return colección de NominaEmpresaTO[]
	 */
	public Collection getNominasEmpresa( int codigo_empresa, int periodo)
	throws CreditoBusinessException;	
	
	/**
	 * Returns one NominaEmpresaTO, where getNominasEmpresa returns all of them for the same
	 * company and period.
	 */
	public NominaEmpresaTO getPrimeraNominaEmpresa( int codigo_empresa, int periodo )
	throws CreditoBusinessException;
	
	public EndeudamientoTO getEndeudamientoDeudor( int numero_socio )
	throws CreditoBusinessException;
	
	public EndeudamientoTO getEndeudamientoAval( int rut_aval )
	throws CreditoBusinessException;
	
	/**
	 * Unlike the other methods here, the cut-off date is passed as a String, not as an
	 * AbsoluteDate.
	 */
	public EndeudamientoMaximoTO getEndeudamientoMaximo( String  fecha_corte,
														int   cod_tipo_deudor,
														int   tipo_empresa,
														long  rtclirenimp,
														int   cod_situacion,
														int   mescota,
														int   anoacot,
														int   id_opcion,
														String razon_social,
														int   rubro,
														long  capital_vigente,
														long  capital_garantia,
														long  monto_deuda,
														int   codigo_oficina)
	throws CreditoBusinessException;
	
	public Collection getCreditosRepactables( int rut_deudor, AbsoluteDate fecha, int tipo_empresa )
	throws CreditoBusinessException;
	
	public EvaluacionEmpresaTO evaluarEmpresa( EvaluacionEmpresaTO evaluacion )
	throws CreditoBusinessException;
	
	/**
	 * Comprueba que el monto solicitado sea mayor o igual a
	 * la suma de los saldos de capital y los intereses para la fecha actual.
	 * Retorna true si la condición se cumple. 
	 */
	public boolean validarSolicitadoVSRepactado( long monto_solicitado, long monto_repactado, long saldo_capital, long saldo_interes )
	throws CreditoBusinessException;
	
	/**
	 	Tipo = F, Fiscalizado, vinculado a Municipalidad o Estado.
	 	Tipo = P, Particular.
	 	 
	 	tipo_empresa: código de tipo de propiedad de empresa:
= '1', Privada
= '2', Municipalidad.
= '12', Gobierno.
= '13', Estado, progr. fiscalizacion.
	 */
	public char getTipoEmpresa( int tipo_empresa )
	throws CreditoBusinessException;
	
	public BloqueoInterCajaTO getBloqueoInterCajas( int socio )
	throws CreditoBusinessException;
	
	/**
	 * Result is a float percentage for one credit of one socio.
	 */
	public float getPorcentajeCuotasCanceladas( int numsocio, int numcred )
	throws CreditoBusinessException;
		
	public int obligatoriedadSeguroCesantia( int codigo_covenio,int cod_contrato,String rut, AbsoluteDate fecha,
											int meses_plazo,long mon_solicitado,int edad,long renta,long deuda,
											long valor_vivienda,int periodo )
	throws CreditoBusinessException;
		
	public int condicionImpedimento( int codigo_covenio,int cod_contrato,String rut,
									AbsoluteDate fechainicio,int media_anios,long montocredito,
									int edad,long mesolicitado,long deudarefinanciar,
									long valortasacion, int periodo )
	throws CreditoBusinessException;
	
	public Collection getOficinasCaja( ) throws CreditoBusinessException;

	public long valorTeleasistencia( int plan ) throws CreditoBusinessException;
	
	/**
	 * Part of the service contract, so implementations holding resources are expected to release
	 * them here.
	 */
	public void close( ) throws CreditoBusinessException;
	
	public long getSeguroDesgravamen(AbsoluteDate fecha_nacimiento, AbsoluteDate fecha_corte1, long monto_credito,
			long saldo_capital, int plazo_meses, int cod_periodo,int tipo_covenio,
			int cod_contrato)
	throws CreditoBusinessException;

	/**
	 * Tax on the amount, computed against both the cut-off date and the nomina date.
	 */
	public long getImpuestoLTE(long monto, AbsoluteDate fecha_corte, 
			AbsoluteDate fecha_nomina) 
	throws CreditoBusinessException;
	
	public long getSeguroCesantia(int edad, int meses_plazo, int cod_contrato)
	throws CreditoBusinessException;
}
