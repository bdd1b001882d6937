/*
 * Implements the credit operations on top of a set of backend programs, each reached through an
 * EISResource handle that the constructor obtains. Many public methods follow one pattern: build a
 * fixed-width text record from the arguments, send it with execute, then read fixed-width fields
 * from the reply, in order, into primitives or transfer objects. Insurance and tax figures come
 * from four injected services instead. getOpcionesPlazos chains those services with
 * getTasaSolnoria and getMontoCuota to price each term option. Handles are held for the life of
 * the instance until close releases them, and backend or service failures are logged and rethrown
 * as CreditoBusinessException with a generic 'Cannot execute' message.
 */
package cl.solnoria.core.business.services.Creditos;

import cl.solnoria.core.business.BusinessException;
import cl.solnoria.core.business.ConstantesSolnoria;
import cl.solnoria.core.business.TO.BloqueoInterCajaTO;
import cl.solnoria.core.business.TO.CreditoId;
import cl.solnoria.core.business.TO.CreditoRepactableTO;
import cl.solnoria.core.business.TO.EndeudamientoMaximoTO;
import cl.solnoria.core.business.TO.EndeudamientoTO;
import cl.solnoria.core.business.TO.EvaluacionEmpresaTO;
import cl.solnoria.core.business.TO.NominaEmpresaTO;
import cl.solnoria.core.business.TO.OpcionPlazoTO;
import cl.solnoria.core.business.TO.SituacionEmpresaTO;
import cl.solnoria.core.business.services.BaseAS400BusinessService;
import cl.solnoria.core.business.services.Seguros.ImpuestoLTEService;
import cl.solnoria.core.business.services.Seguros.ImpuestoLTEServiceImpl;
import cl.solnoria.core.business.services.Seguros.SeguroCesantiaService;
import cl.solnoria.core.business.services.Seguros.SeguroCesantiaServiceImpl;
import cl.solnoria.core.business.services.Seguros.SeguroDesgravamenService;
import cl.solnoria.core.business.services.Seguros.SeguroDesgravamenServiceImpl;
import cl.solnoria.core.business.services.Seguros.SeguroVidaService;
import cl.solnoria.core.business.services.Seguros.SeguroVidaServiceImpl;
import cl.solnoria.core.resources.EISException;
import cl.solnoria.core.resources.EISResource;
import cl.solnoria.core.util.AbsoluteDate;
import cl.solnoria.core.util.Picture;
import cl.cyvivia.sce.util.Rut;
import cl.solnoria.core.util.logging.LogManager;
import cl.cyvivia.sce.dto.OficinaTO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

/**
 * Constants such as NTASAS, TASA_SOLNORIA, TASA_BANCO, DEUDOR_AFILIADO, DEUDOR_ASOCIADO and the
 * EMPRESA_* codes, and the helpers getEISResource, execute and disconnectAllResources, are not
 * declared here; they are inherited.
 */
public class CreditoServiceImpl extends BaseAS400BusinessService
    implements CreditoService , ConstantesSolnoria, ConstantesCredito
{
    /**
     * Logger for this class
     */
    private static Logger logger = LogManager.getLogger();

    /*
     * Constantes de recursos
     */
    private static final String RESOURCE_NOMINAS_EMPRESA = "CRC403";
    /**
     * Each name is passed once to getEISResource in the constructor, and the handle it returns is
     * stored in the matching res* field below; renaming a constant changes which backend program
     * that field reaches.
     */
    private static final String RESOURCE_MONTO_CUOTA = "CRC409";
    private static final String RESOURCE_TASAS_COLOCACION  = "CRC411";
    private static final String RESOURCE_ENDEUDAMIENTO_DEUDOR  = "CRC418";
    private static final String RESOURCE_ENDEUDAMIENTO_AVAL = "CRC419";
    private static final String RESOURCE_EVAL_EMPRESA_ASOCIADA = "CRC427";
    private static final String RESOURCE_SITUACION_EMPRESA = "CRC430";
    private static final String RESOURCE_VALIDA_MONTO_SOL_REP = "CRC431";
    private static final String RESOURCE_PORCENTAJE_ENDEUDA_AVAL = "CRC432";
    private static final String RESOURCE_EVAL_EMPRESA_COMERCIAL = "CRC433";
    private static final String RESOURCE_EVAL_EMPRESA_LOC_COLECTIVA = "CRC434";
    private static final String RESOURCE_CREDITOS_REPACTABLES = "CRC435";
    private static final String RESOURCE_BLOQUEO_INTERCAJAS = "CRC436";
    private static final String RESOURCE_TIPO_EMPRESA = "CRC446";
    private static final String RESOURCE_ENDEUDAMIENTO_MAXIMO = "CRC449";
    private static final String RESOURCE_PORCENTAJE_CUOTAS_PAGADAS_CREDITO = "CRC458";
    private static final String RESOURCE_OBLIGATORIEDAD_SEGURO_CESANTIA = "CRC466";
    private static final String RESOURCE_CONDICION_IMPEDIMENTO = "CRC467";
    private static final String RESOURCE_OFICINAS_CAJA = "CRC468";
    private static final String RESOURCE_SERVICIO_TELEASISTENCIA = "CRC470";

    /*
     * Recursos del Core.
     */
    private EISResource resNominasEmpresa;
    /**
     * These handles are assigned only in the constructor and shared by every later call on this
     * instance; close releases them through disconnectAllResources.
     */
    private EISResource resMontoCuota;
    private EISResource resTasasColocacion;
    private EISResource resEndeudamientoDeudor;
    private EISResource resEndeudamientoAval;
    private EISResource resEvalEmpresaAsociada;
    private EISResource resSituacionEmpresa;
    private EISResource resValidaMontoSolVSRep;
    private EISResource resPorcentajeEndeudaAval;
    private EISResource resEvalEmpresaComercial;
    private EISResource resEvalEmpresaLocColectiva;
    private EISResource resCreditosRepactables;
    private EISResource resBloqueoInterCajas;
    private EISResource resTipoEmpresa;
    private EISResource resEndeudamientoMaximo;
    private EISResource resPorcentajeCuotasPagadasCredito;
    private EISResource resObligatoriedadSeguroCesantia;
    private EISResource resCondicionImpedimento;
    private EISResource resOficinasCaja;
    private EISResource resServicioTeleasistencia;

    private SeguroVidaService seguroVidaService;
    private SeguroCesantiaService seguroCesantiaService;
    private SeguroDesgravamenService seguroDesgravamenService;
    private ImpuestoLTEService impuestoLTEService;

    /**
     * Constructor de la clase.
     */
    public CreditoServiceImpl(SeguroVidaService seguroVidaService, SeguroCesantiaService seguroCesantiaService, SeguroDesgravamenService seguroDesgravamenService, ImpuestoLTEService impuestoLTEService)
        throws CreditoBusinessException
    {
        super("Crédito", "1.0", new AbsoluteDate());

        //Servicios para Seguros
        this.seguroCesantiaService  = seguroCesantiaService;
        this.seguroDesgravamenService = seguroDesgravamenService;
        this.seguroVidaService = seguroVidaService;
        this.impuestoLTEService = impuestoLTEService;

        // All twenty handles are requested in sequence inside one try, so the first EISException
        // stops the remaining requests, is logged, and surfaces as CreditoBusinessException; the
        // constructor then completes abruptly and returns no instance.
        try
        {
            this.resNominasEmpresa = getEISResource(RESOURCE_NOMINAS_EMPRESA);
            this.resMontoCuota = getEISResource(RESOURCE_MONTO_CUOTA);
            this.resTasasColocacion = getEISResource(RESOURCE_TASAS_COLOCACION);
            this.resEndeudamientoDeudor = getEISResource(RESOURCE_ENDEUDAMIENTO_DEUDOR);
            this.resEndeudamientoAval = getEISResource(RESOURCE_ENDEUDAMIENTO_AVAL);
            this.resEvalEmpresaAsociada = getEISResource(RESOURCE_EVAL_EMPRESA_ASOCIADA);
            this.resSituacionEmpresa = getEISResource(RESOURCE_SITUACION_EMPRESA);
            this.resValidaMontoSolVSRep = getEISResource(RESOURCE_VALIDA_MONTO_SOL_REP);
            this.resPorcentajeEndeudaAval = getEISResource(RESOURCE_PORCENTAJE_ENDEUDA_AVAL);
            this.resEvalEmpresaComercial = getEISResource(RESOURCE_EVAL_EMPRESA_COMERCIAL);
            this.resEvalEmpresaLocColectiva = getEISResource(RESOURCE_EVAL_EMPRESA_LOC_COLECTIVA);
            this.resCreditosRepactables = getEISResource(RESOURCE_CREDITOS_REPACTABLES);
            this.resBloqueoInterCajas = getEISResource(RESOURCE_BLOQUEO_INTERCAJAS);
            this.resTipoEmpresa = getEISResource(RESOURCE_TIPO_EMPRESA);
            this.resEndeudamientoMaximo = getEISResource(RESOURCE_ENDEUDAMIENTO_MAXIMO);
            this.resPorcentajeCuotasPagadasCredito = getEISResource(RESOURCE_PORCENTAJE_CUOTAS_PAGADAS_CREDITO);
            this.resObligatoriedadSeguroCesantia =
                getEISResource(RESOURCE_OBLIGATORIEDAD_SEGURO_CESANTIA);
            this.resCondicionImpedimento = getEISResource(RESOURCE_CONDICION_IMPEDIMENTO);
            this.resOficinasCaja=getEISResource(RESOURCE_OFICINAS_CAJA);
            this.resServicioTeleasistencia=getEISResource(RESOURCE_SERVICIO_TELEASISTENCIA);
        }
        catch (EISException e)
        {
            logger.severe(">< "+e.getMessage());
            throw new CreditoBusinessException("Cannot initialize.");
        }

        logger.info(getDescription() + " was started successfully.");
    }

    /**
     * Constructor por defecto de la clase.
     */
    public CreditoServiceImpl()
        throws BusinessException
    {
        // Wires one new concrete implementation of each insurance and tax service into the main
        // constructor, so callers that do not inject services still get working calculators.
        this(new SeguroVidaServiceImpl(), new SeguroCesantiaServiceImpl(), new SeguroDesgravamenServiceImpl(), new ImpuestoLTEServiceImpl());
    }

    /**
     * @see CreditoService#getTasas(int, int, AbsoluteDate, long, int, int)
     */
    public float[] getTasas(int rutEmpresa, int rutDeudor, AbsoluteDate colocacion,
                            long montoNominal, int cuotas, int tipoOperacion)
        throws CreditoBusinessException
    {
        // Input order: company id (width 9), debtor id (9), placement date, nominal amount (12),
        // installment count (3) and operation type (2). The backend relies on this order and
        // width, so fields must not be reordered. Any failure, including a short reply, is logged
        // and rethrown with a fixed message.
        try {
        Picture picture = new Picture();
        String input =
            picture.N(rutEmpresa, 9)
            +picture.N(rutDeudor, 9)
            +picture.D(colocacion)
            +picture.N(montoNominal, 12)
            +picture.N(cuotas, 3)
            +picture.N(tipoOperacion, 2);
        // The 10-character reply holds two rate fields of 2+3 digits each. The first goes to index
        // 0, read by getTasaSolnoria; the second goes to index 1, read by getTasaBanco.
        String output = execute(resTasasColocacion, input, 10);

        picture.setText(output);
        // The array is sized by NTASAS, but only the TASA_SOLNORIA and TASA_BANCO slots are
        // assigned here; any other slot keeps the default 0.0f.
        float[] tasas = new float[NTASAS];

        // Each parseV call continues where the previous one stopped, so these two lines must stay
        // in this order; swapping them would swap the two rates.
        tasas[TASA_SOLNORIA] = (float)picture.parseV(2, 3);
        tasas[TASA_BANCO] = (float)picture.parseV(2, 3);

        return tasas;
        } catch (Exception e) {
            logger.severe(">< "+e.getMessage());
            throw new CreditoBusinessException("Cannot execute 'getTasas'.");
        }
    }

    /**
     * @see CreditoService#getTasas(int, int, AbsoluteDate, long, int, int, int)
     */
    public float[] getTasas(int rutEmpresa, int rutDeudor, AbsoluteDate colocacion,
                            long montoNominal, int cuotas, int tipoOperacion, int tipoTrabajador)
        throws CreditoBusinessException
    {
        // Same request as the six-argument getTasas plus a trailing worker-type field of width 1,
        // and the same 10-character reply with two rates in the same order. getOpcionesPlazos
        // reaches this variant through getTasaSolnoria, passing the debtor type as the worker
        // type.
        try {
        Picture picture = new Picture();
        String input =
            picture.N(rutEmpresa, 9)
            +picture.N(rutDeudor, 9)
            +picture.D(colocacion)
            +picture.N(montoNominal, 12)
            +picture.N(cuotas, 3)
            +picture.N(tipoOperacion, 2)
            +picture.N(tipoTrabajador, 1);
        String output = execute(resTasasColocacion, input, 10);

        picture.setText(output);
        float[] tasas = new float[NTASAS];

        tasas[TASA_SOLNORIA] = (float)picture.parseV(2, 3);
        tasas[TASA_BANCO] = (float)picture.parseV(2, 3);

        return tasas;
        } catch (Exception e) {
            logger.severe(">< "+e.getMessage());
            throw new CreditoBusinessException("Cannot execute 'getTasas'.");
        }
    }

    /**
     * @see CreditoService#getTasaSolnoria(int, int, AbsoluteDate, long, int, int)
     */
    public float getTasaSolnoria(int rutEmpresa, int rutDeudor, AbsoluteDate colocacion,
                                 long montoNominal, int cuotas, int tipoOperacion)
        throws CreditoBusinessException
    {
        System.out.println("!!!! Entro a CreditoServiceImpl.getTasaSolnoria Original!!!!!");
        // Delegates to the six-argument getTasas and keeps only the TASA_SOLNORIA slot, so each
        // call makes one full backend round trip even though the bank rate is discarded.
        float[] tasas = getTasas(rutEmpresa, rutDeudor, colocacion, montoNominal, cuotas, tipoOperacion);

        return tasas[TASA_SOLNORIA];
    }

    /**
     * @see CreditoService#getTasaSolnoria(int, int, AbsoluteDate, long, int, int, int)
     */
    public float getTasaSolnoria(int rutEmpresa, int rutDeudor, AbsoluteDate colocacion,
                                 long montoNominal, int cuotas, int tipoOperacion, int tipoTrabajador)
        throws CreditoBusinessException
    {
        // Uses the seven-argument getTasas, so tipoTrabajador takes part in the rate lookup.
        float[] tasas = getTasas(rutEmpresa, rutDeudor, colocacion, montoNominal, cuotas, tipoOperacion, tipoTrabajador);

        return tasas[TASA_SOLNORIA];
    }

    /**
     * @see CreditoService#getTasaBanco(int, int, AbsoluteDate, long, int, int)
     */
    public float getTasaBanco(int rutEmpresa, int rutDeudor, AbsoluteDate colocacion,
                              long montoNominal, int cuotas, int tipoOperacion)
        throws CreditoBusinessException
    {
        // Makes the same round trip as getTasaSolnoria but returns the TASA_BANCO slot; a caller
        // needing both rates can call getTasas once instead.
        float[] tasas = getTasas(rutEmpresa, rutDeudor, colocacion, montoNominal, cuotas, tipoOperacion);

        return tasas[TASA_BANCO];
    }

    /**
     * @see CreditoService#getMontoCuota(AbsoluteDate, AbsoluteDate, long, float, int)
     */
    public long getMontoCuota(AbsoluteDate colocacion, AbsoluteDate primerVencimiento,
                              long montoOtorgado, float tasa, int cuotas)
        throws CreditoBusinessException
    {
        // Input order: placement date, first due date, granted amount (12), rate, then installment
        // count (3). The rate is sent with the same (2, 3) arguments that getTasas uses to read
        // it, so a rate taken from getTasas can be passed back unchanged.
        try {
        Picture picture = new Picture();
        String input =
            picture.D(colocacion)
            +picture.D(primerVencimiento)
            +picture.N(montoOtorgado, 12)
            +picture.V(tasa, 2, 3)
            +picture.N(cuotas, 3);

        // The reply is exactly one 12-wide numeric field, read below as the installment amount.
        String output = execute(resMontoCuota, input, 12);

        picture.setText(output);
        long montoCuota = picture.parseN(12);

        return montoCuota;
        } catch (Exception e) {
            logger.severe(">< "+e.getMessage());
            throw new CreditoBusinessException("Cannot execute 'getMontoCuota'.");
        }
    }

    /**
     * @see CreditoService#getPorcentajeAval(long, long, long)
     */
    public float getPorcentajeAval(long servicioMensual, long montoCuota, long rentaAval)
        throws CreditoBusinessException
    {
        try {
        Picture picture = new Picture();
        String input =
            picture.N(servicioMensual, 12)
            +picture.N(montoCuota, 12)
            +picture.N(rentaAval, 12);
        // The 13-character reply is read as one value with the (8, 5) split, so 8 + 5 = 13 covers
        // the whole reply.
        String output = execute(resPorcentajeEndeudaAval, input, 13);

        picture.setText(output);
        float porcentaje = (float)picture.parseV(8, 5);

        return porcentaje;
        } catch (Exception e) {
            logger.severe(">< "+e.getMessage());
            throw new CreditoBusinessException("Cannot execute 'getPorcentajeAval'.");
        }
    }

    /**
     * @see CreditoService#getUltimoVencimiento(AbsoluteDate, int)
     */
    public AbsoluteDate getUltimoVencimiento(AbsoluteDate primerVencimiento, int cuotas)
    {
        // The last due date is the first one moved by cuotas - 1 months and pushed to that month's
        // last day. Example: a first due date in March with 3 installments gives addMonths(2), a
        // date in May, and then the last day of May. With 1 installment, addMonths(0) keeps the
        // month.
        AbsoluteDate aDate = new AbsoluteDate(primerVencimiento);
        AbsoluteDate lastDate = aDate.addMonths(cuotas-1);
        lastDate = lastDate.getLastDay();
        return lastDate;
    }

    /**
     * @see CreditoService#getPrimerVencimiento(AbsoluteDate, int)
     */
    public AbsoluteDate getPrimerVencimiento(AbsoluteDate colocacion, int tipoDeudor)
    {
        // The first due date is the last day of the month that igetPrimerPeriodo selects;
        // getPeriodoRepactacion uses the same month but its first day.
        AbsoluteDate aDate = igetPrimerPeriodo(colocacion, tipoDeudor);
        return aDate.getLastDay();
    }

    /**
     * @see CreditoService#getPeriodoRepactacion(AbsoluteDate, int)
     */
    public AbsoluteDate getPeriodoRepactacion(AbsoluteDate colocacion, int tipoDeudor)
    {
        // Shares igetPrimerPeriodo with getPrimerVencimiento, so both always refer to the same
        // month for a given placement date and debtor type.
        AbsoluteDate aDate = igetPrimerPeriodo(colocacion, tipoDeudor);
        return aDate.getFirstDay();
    }

    /*
     * Retorna el primer periodo (primer vencimiento y periodo de repactacion) de un
     * crédito dado el tipo.
     */
    private AbsoluteDate igetPrimerPeriodo(AbsoluteDate colocacion, int tipoDeudor)
    {
        // An afiliado debtor's first period is one month after placement.
        if (tipoDeudor == DEUDOR_AFILIADO)
            return colocacion.addMonths(1);

        // An asociado debtor's first period is two months after placement.
        if (tipoDeudor == DEUDOR_ASOCIADO)
            return colocacion.addMonths(2);

        // Any other debtor type throws an unchecked IllegalArgumentException. getPrimerVencimiento
        // and getPeriodoRepactacion let it propagate as it is, while getCreditosRepactables calls
        // this inside its try and so rethrows it as CreditoBusinessException.
        throw new IllegalArgumentException("Tipo de Deudor '"+tipoDeudor+"' es inválido.");
    }

    /**
     * @see CreditoService#getOpcionesPlazos(int, int, AbsoluteDate, AbsoluteDate, long, String, int, int, int, int, long)
     */
    public Collection getOpcionesPlazos(
        int rutEmpresa, int rutDeudor, AbsoluteDate colocacion,
        AbsoluteDate primerVencimiento, long montoNominal, String opciones,
        int flagSeguroDesgravamen, int flagSeguroVida, int flagSeguroCesantia,
        int tipoDeudor, long montoTotalExento)
        throws CreditoBusinessException
    {
        //Inicializo la Colección
        List opcionesPlazos = new ArrayList();

        //Recorro las opciones de plazos (cuotas)
        for (int posicion=0; posicion<opciones.length(); posicion+=3)
        {
            // opciones is read as consecutive 3-character installment counts. Example: "012024000"
            // yields 12, 24 and 0, and the 0 is skipped below. This parse sits outside the try, so
            // a non-numeric chunk or a length that is not a multiple of 3 escapes as an unchecked
            // exception rather than CreditoBusinessException.
            int cuotas = Integer.parseInt(opciones.substring(posicion, posicion+3));

            //Si hay alguna opcion, se agrega, si no no va
            if (cuotas > 0)
            {
                //Calculo el último vencimiento de la opción
                AbsoluteDate ultimoVencimiento = getUltimoVencimiento(primerVencimiento, cuotas);

                //Seguro Vida
                long montoSeguroVida = 0;
                //Seguro Cesantia
                long montoSeguroCesantia = 0;
                //Monto Seguro Desgravamen
                long montoSeguroDesgravamen = 0;
                //Impuesto LTE
                long montoImpuestoLTE = 0;
                //Monto de la Cuota
                long montoCuota = 0;
                //Tasa
                float tasa = 0;
                //Monto afecto de LTE

                long montoAfectoLTE = 0;

                long montoAfectoDesgravamen = 0;

                long montoAfectoCesantia = 0;



                long montoNominalValor = 0;

                try
                {

                    //La tasa se calcula a partir del monto + Impuesto, tomando como monto afecto el
                    //monto solicitado

                    //Calculo del monto afecto a impuesto LTE
                    montoAfectoLTE = montoNominal;


                    //Calculo el monto del LTE si existe afecto a Impuesto
                    if (montoAfectoLTE  > 0)
                    {
                        // The LTE tax is requested only for a positive taxable amount; with a
                        // nominal of 0 it stays 0 and the service is not called.
                        montoImpuestoLTE = impuestoLTEService.calcularImpuestoLTE(montoAfectoLTE, colocacion, ultimoVencimiento);
                    }

                    // The desgravamen insurance base is the nominal amount plus the LTE just
                    // computed. Example: nominal 1,000,000 with LTE 8,000 gives a base of
                    // 1,008,000, passed with a zero cuoton amount and the option's installment
                    // count.
                    montoAfectoDesgravamen = montoNominal + montoImpuestoLTE;
                    //Calculo el monto del Desgravamen si existe
                    if (flagSeguroDesgravamen == 1)
                    {
                        //Se calcula el seguro desgravamen
                        montoSeguroDesgravamen =
                            seguroDesgravamenService.calcularMonto(
                                    colocacion,
                                    primerVencimiento,
                                    montoAfectoDesgravamen,
                                    0, /* monto cuotón */
                                    cuotas,
                                    rutEmpresa,
                                    rutDeudor,
                                    tipoDeudor);
                    }
                    // The cesantia base stacks nominal, LTE and desgravamen. The premium is
                    // computed only for an afiliado debtor whose flag equals 1, so an asociado
                    // debtor always keeps 0 here.
                    montoAfectoCesantia = (montoNominal + montoImpuestoLTE + montoSeguroDesgravamen);
                    //Calculo el monto de Cesantia si hay
                    if (tipoDeudor == DEUDOR_AFILIADO && flagSeguroCesantia==1) {
                        //Calculo el monto del Seguro de Cesantia, para la opción de Plazo
                        montoSeguroCesantia = seguroCesantiaService.calcularMonto(tipoDeudor, montoAfectoCesantia, cuotas);
                    }
                    //Calculo el monto de Vida si hay
                    if (flagSeguroVida == 1) {
                    //Calculo el monto de Seguro Vida para la opción
                    montoSeguroVida = seguroVidaService.calcularMonto(colocacion, ultimoVencimiento);
                    }
                    // Rate and installment are priced on the nominal amount plus LTE only, using
                    // operation type 1 and the debtor type in the worker-type position. Because
                    // getMontoCuota receives this same amount, the installment matches the rate's
                    // base.
                    montoNominalValor =  montoNominal + montoImpuestoLTE ;

                    //Calculo de la tasa
                    tasa = getTasaSolnoria(rutEmpresa, rutDeudor, colocacion, montoNominalValor, cuotas, 1, tipoDeudor); //Operación Normal

                    //Se calcula el monto de la cuota
                    montoCuota = getMontoCuota(colocacion,primerVencimiento, montoNominalValor, tasa, cuotas);
                }

                catch (Exception e)
                {
                    logger.severe(">< "+e.getMessage());
                    // A failure in any option aborts the whole call, so no partial list is
                    // returned. The message text names 'getOpcionesCuotas', which is what shows up
                    // in logs and exception messages.
                    throw new CreditoBusinessException("Cannot execute 'getOpcionesCuotas'.");
                }

                //Instanciamos un objeto Opcion de Plazo
                OpcionPlazoTO opcionPlazo = new OpcionPlazoTO();

                //Se llenan sus atributos con los parámetros respectivos
                opcionPlazo.setCuotas(cuotas);
                // Each option records its installment count, rate, installment amount and both due
                // dates; the first due date is the same for every option, and the last one depends
                // on the count.
                opcionPlazo.setTasa(tasa);
                opcionPlazo.setMontoCuota(montoCuota);
                opcionPlazo.setPrimerVencimiento(primerVencimiento);
                opcionPlazo.setUltimoVencimiento(ultimoVencimiento);

                //Agregamos la Opción a la Coleccion
                opcionesPlazos.add(opcionPlazo);
            }
        }

        // An empty or all-zero opciones string yields an empty list, not an exception.
        return opcionesPlazos;
    }

    /**
     * @see CreditoService#getSituacionEmpresa(int, int, int)
     */
    public SituacionEmpresaTO getSituacionEmpresa(int oficina, int rutEmpresa, int nomina)
        throws CreditoBusinessException
    {
        try {
        Picture picture = new Picture();
        String input =
            picture.N(oficina, 3)
            +picture.N(rutEmpresa, 9)
            +picture.N(nomina, 3);
        // The 9-character reply is handed unparsed to the SituacionEmpresaTO constructor, which
        // reads its fields.
        String output = execute(resSituacionEmpresa, input, 9);

        SituacionEmpresaTO situacion = new SituacionEmpresaTO(new Rut(rutEmpresa), output);

        return situacion;
        } catch (Exception e) {
            logger.severe(">< "+e.getMessage());
            throw new CreditoBusinessException("Cannot execute 'getSituacionEmpresa'.");
        }
    }

    /**
     * @see CreditoService#getNominasEmpresa(int, int)
     */
    public Collection getNominasEmpresa(int oficina, int rutEmpresa)
        throws CreditoBusinessException
    {
        List nominas = new ArrayList();

        try {
        // The reply has room for at most 50 payroll records of 31 characters each (1+3+15+3+9), so
        // the count field starts at offset 50 × 31 = 1550 and the reply is 1553 characters long.
        int longitud = 50;
        int largoRegistro = 1+3+15+3+9;

        //Tras los registros viene la cantidad de nóminas (3 dígitos)
        int offsetNominas = longitud*largoRegistro;
        Picture picture = new Picture();
        String input =
            picture.N(oficina, 3)
            +picture.N(rutEmpresa, 9);
        String output = execute(resNominasEmpresa, input, offsetNominas+3);

        picture.setText(output);
        // The count sits after the fixed record area, so it is read first, and the offset is then
        // reset to 0 so the loop reads records from the start.
        picture.setOffset(offsetNominas);
        int nNominas = (int)picture.parseN(3);
        picture.setOffset(0);

        // Records are read back to back, each as type (1), branch (3), name (15), code (3) and
        // status (9); only the first nNominas of the 50 slots are turned into objects.
        for (int indice=0; indice<nNominas; indice++)
        {
            int tipo = (int)picture.parseN(1);
            int sucursal = (int)picture.parseN(3);
            String nombre = picture.parseX(15);
            int codigo = (int)picture.parseN(3);
            int situacion = (int)picture.parseN(9);

            NominaEmpresaTO nomina = new NominaEmpresaTO(new Rut(rutEmpresa), oficina);

            nomina.setTipo(tipo);
            nomina.setSucursal(sucursal);
            nomina.setNombre(nombre);
            nomina.setCodigo(codigo);
            nomina.setSituacion(situacion);

            nominas.add(nomina);
        }

        return nominas;
        } catch (Exception e) {
            logger.severe(">< "+e.getMessage());
            throw new CreditoBusinessException("Cannot execute 'getNominasEmpresa'.");
        }
    }

    /**
     * @see CreditoService#getPrimeraNominaEmpresa(int, int)
     */
    public NominaEmpresaTO getPrimeraNominaEmpresa(int oficina, int rutEmpresa)
        throws CreditoBusinessException
    {
        NominaEmpresaTO nominaMenor = null;
        // 999999 acts as the starting minimum, so only payrolls with a code below it can be
        // chosen.
        int codigoMenor = 999999;

        Collection nominas = getNominasEmpresa(oficina, rutEmpresa);
        for (Iterator iterator=nominas.iterator(); iterator.hasNext(); )
        {
            NominaEmpresaTO nomina = (NominaEmpresaTO)iterator.next();

            // The strict comparison keeps the earliest payroll on ties. Example: codes 5, 2 and 2
            // select the first payroll with code 2.
            if (nomina.getCodigo() < codigoMenor)
            {
                codigoMenor = nomina.getCodigo();
                nominaMenor = nomina;
            }
        }

        // When the company has no payrolls at the office, the caller gets a
        // CreditoBusinessException that names the company and the office, not the generic wrapped
        // message.
        if (nominaMenor == null) {
            throw new CreditoBusinessException(
                "Empresa '"+rutEmpresa+"' "+
                "no presenta nóminas de crédito en la oficina "+
                "'"+oficina+"'.");}

        return nominaMenor;
    }

    /**
     * @see CreditoService#getEndeudamientoDeudor(int)
     */
    public EndeudamientoTO getEndeudamientoDeudor(int rut)
        throws CreditoBusinessException
    {
        try {
        Picture picture = new Picture();
        String input = picture.N(rut, 9);
        // The reply holds 33 characters (12+12+9): debt amount, monthly service and credit count,
        // read in that order.
        String output = execute(resEndeudamientoDeudor, input, 3, 12+12+9);

        picture.setText(output);
        long montoDeuda = picture.parseN(12);
        long servicioMensual = picture.parseN(12);
        int nCreditos = (int)picture.parseN(9);

        EndeudamientoTO endeudamiento = new EndeudamientoTO(true);

        endeudamiento.setMontoDeuda(montoDeuda);
        endeudamiento.setServicioMensual(servicioMensual);
        endeudamiento.setNCreditos(nCreditos);

        return endeudamiento;
        } catch (Exception e) {
            logger.severe(">< "+e.getMessage());
            throw new CreditoBusinessException("Cannot execute 'getEndeudamientoDeudor'.");
        }
    }

    /**
     * @see CreditoService#getEndeudamientoAval(int)
     */
    public EndeudamientoTO getEndeudamientoAval(int rut)
        throws CreditoBusinessException
    {
        try {
        Picture picture = new Picture();
        String input = picture.N(rut, 9);
        // Same request and reply layout as getEndeudamientoDeudor; only the backend resource
        // differs.
        String output = execute(resEndeudamientoAval, input, 3, 12+12+9);

        picture.setText(output);
        long montoDeuda = picture.parseN(12);
        long servicioMensual = picture.parseN(12);
        int nCreditos = (int)picture.parseN(9);

        EndeudamientoTO endeudamiento = new EndeudamientoTO(true);

        endeudamiento.setMontoDeuda(montoDeuda);
        endeudamiento.setServicioMensual(servicioMensual);
        endeudamiento.setNCreditos(nCreditos);

        return endeudamiento;
        } catch (Exception e) {
            logger.severe(">< "+e.getMessage());
            throw new CreditoBusinessException("Cannot execute 'getEndeudamientoAval'.");
        }
    }

    /**
     * @see CreditoService#getEndeudamientoMaximo(String, int, int, long, int, int, int, int, String, int, long, long, long, int)
     */
    public EndeudamientoMaximoTO getEndeudamientoMaximo(
            String condicionDeudor,int situacionEmpresa, int antiguedad, long renta,
            int tipoTrabajador, int edad, int rutEmpresa, int rutAfiliado, String tipoRenta,
            int plazo, long montoSolicitado, long montoRepactado, long montoDeuda,
            int codigoOficina)
        throws CreditoBusinessException
    {
        try
        {
            // The reply holds three options of 16 characters each (12 for maximum debt, 3 for
            // maximum installments, 1 for the company-guarantee flag), which gives the 3*(12+3+1)
            // = 48 requested below.
            int largoOpcion = 16;
            int nOpciones = 3;
            Picture picture = new Picture();
            String input =
                picture.X(condicionDeudor, 1)
                +picture.N(situacionEmpresa, 2)
                +picture.N(antiguedad, 5)
                +picture.N(renta, 12)
                +picture.N(tipoTrabajador, 1)
                +picture.N(edad, 3)
                +picture.N(rutEmpresa, 9)
                +picture.N(rutAfiliado, 9)
                +picture.X(tipoRenta, 1)
                +picture.N(plazo, 3)
                +picture.N(montoSolicitado, 12)
                +picture.N(montoRepactado, 12)
                +picture.N(montoDeuda, 12)
                +picture.N(codigoOficina, 3);

            String output = execute(resEndeudamientoMaximo, input, 3*(12+3+1));
            EndeudamientoMaximoTO endeudamiento = new EndeudamientoMaximoTO();

            picture.setText(output);
            for (int opcion=0; opcion<nOpciones; opcion++)
            {
                long endeudamientoMaximo = picture.parseN(12);
                int maximoCuotas = (int)picture.parseN(3);
                // The guarantee flag is true only when the digit is exactly 1; any other digit
                // reads as false.
                boolean empresaAvala = picture.parseN(1)==1;

                // Options are stored by position 0, 1 and 2 in the order the backend returns them.
                endeudamiento.setEndeudamientoMaximo(opcion, endeudamientoMaximo, maximoCuotas, empresaAvala);
            }

            return endeudamiento;
        } catch (Exception e) {
            logger.severe(">< "+e.getMessage());
            throw new CreditoBusinessException("Cannot execute 'getEndeudamientoMaximo'.");
        }
    }

    public Collection getCreditosRepactables(int rut, AbsoluteDate colocacion, int tipoDeudor)
        throws CreditoBusinessException
    {
        try {
        // Up to 20 records of 205 characters each fit before the count, so the 2-character count
        // starts at offset 20 × 205 = 4100 and the reply is 4102 characters long.
        int largoRegistro = 205;
        int maxCreditos = 20;
        //Tras los registros viene la cantidad de créditos (2 dígitos)
        int offsetCreditos = maxCreditos*largoRegistro;

        // The repayment period sent to the backend comes from the same first-period rule as
        // getPeriodoRepactacion, so an invalid debtor type fails here, inside the try.
        int periodoRepactacion = igetPrimerPeriodo(colocacion, tipoDeudor).getPeriod();
        Picture picture = new Picture();
        String input =
            picture.N(rut, 9)
            +picture.D(colocacion)
            +picture.N(periodoRepactacion, 6);
        String output = execute(resCreditosRepactables, input, 3, offsetCreditos+2);

        List creditos = new ArrayList();

        picture.setText(output);
        picture.setOffset(offsetCreditos);
        // The count is read from after the record area, then the offset is reset to 0 for
        // sequential reading of the records.
        int nCreditos = (int)picture.parseN(2);
        picture.setOffset(0);

        for (int indice=0; indice<nCreditos; indice++)
        {
            int oficina = (int)picture.parseN(3);
            int folio = (int)picture.parseN(9);
            int linea = (int)picture.parseN(3);
            AbsoluteDate vencimiento = picture.parseD();
            int situacionDeudor = (int)picture.parseN(1);
            int estado = (int)picture.parseN(2);
            AbsoluteDate otorgado = picture.parseD();

            long montoOtorgado = picture.parseN(12);
            int nCuotas = (int)picture.parseN(3);

            // Each record ends with CreditoRepactableTO.N_MONTOS amounts of width 12, read in
            // order into the array that the transfer object is built from.
            long[] montos = new long[CreditoRepactableTO.N_MONTOS];
            for (int indiceMonto=0; indiceMonto<montos.length; indiceMonto++)
            {
                montos[indiceMonto] = picture.parseN(12);
            }

            // The credit is identified by office and folio; the other fields read above are copied
            // onto the transfer object.
            CreditoId creditoId = new CreditoId(oficina, folio);
            CreditoRepactableTO credito = new CreditoRepactableTO(montos);

            credito.setId(creditoId);
            credito.setLinea(linea);
            credito.setVencimiento(vencimiento);
            credito.setSituacionDeudor(situacionDeudor);
            credito.setEstado(estado);
            credito.setOtorgado(otorgado);
            credito.setMontoOtorgado(montoOtorgado);
            credito.setNCuotas(nCuotas);

            creditos.add(credito);
        }

        return creditos;
        } catch (Exception e) {
            logger.severe(">< "+e.getMessage());
            throw new CreditoBusinessException("Cannot execute 'getCreditosRepactables'.");
        }
    }

    /**
     * @see CreditoService#evaluarEmpresa(EvaluacionEmpresaTO)
     */
    public EvaluacionEmpresaTO evaluarEmpresa(EvaluacionEmpresaTO evaluacion)
        throws CreditoBusinessException
    {
        // The type is read before the try so the failure message below can include it.
        char tipoEmpresa = evaluacion.getTipoEmpresa();

        try
        {
            switch (tipoEmpresa)
            {
            case EMPRESA_COMERCIAL:
                return evaluarEmpresaComercial(evaluacion);
            case EMPRESA_LOC_COLECTIVA:
                return evaluarEmpresaLocColectiva(evaluacion);
            case EMPRESA_ASOCIADA:
                return evaluarEmpresaAsociada(evaluacion);
            default:
                // This exception is caught by the surrounding catch, so callers receive the
                // generic 'Cannot execute' message with the type rather than the 'inválida' text.
                throw new CreditoBusinessException(
                    "Tipo de empresa '"+tipoEmpresa+"' inválida.");
            }
        } catch (Exception e) {
            logger.severe(">< "+e.getMessage());
            throw new CreditoBusinessException(
                "Cannot execute 'evaluarEmpresa("+tipoEmpresa+")'.");
        }
    }

    /**
     * Evalua la empresa del colaborador como Comercial.
     * @param evaluacion La evaluación a realizar.
     * @return Retorna la evaluación realizada.
     * @throws CreditoBusinessException
     * @throws EISException
     */
    protected EvaluacionEmpresaTO evaluarEmpresaComercial(EvaluacionEmpresaTO evaluacion)
        throws CreditoBusinessException, EISException
    {
        Picture picture = new Picture();
        String input =
            picture.N(evaluacion.getPrime(), 1)
            +picture.N(evaluacion.getMontoSolicitado(), 12)
            +picture.N(evaluacion.getMontoDeuda(), 12)
            +picture.N(evaluacion.getMontoRepactado(), 12)
            +picture.N(evaluacion.getMontoRenta(), 12)
            +picture.N(evaluacion.getAntiguedad(), 5)
            +picture.N(evaluacion.getRut().getRut(), 9)
            +picture.N(evaluacion.getRutAfiliado(), 9)
            +picture.X(evaluacion.getTipoRenta(), 1)
            +picture.N(evaluacion.getTipoTrabajador(), 1)
            +picture.N(evaluacion.getPlazo(), 3)
            +picture.N(evaluacion.getCodigoOficina(), 3);

        // The 2-character reply is an over-capacity flag followed by a 1-character
        // required-guarantor count, read in that order.
        String output = execute(resEvalEmpresaComercial, input, 1+1);
        picture.setText(output);

        boolean excedido = picture.parseB();
        evaluacion.setCapacidadEndeudamientoExcedida(excedido);

        int nAvales = (int)picture.parseN(1);
        evaluacion.setNAvalesRequeridos(nAvales);

        return evaluacion;
    }

    /**
     * Evalua la empresa del colaborador como Local Colectiva.
     * @param evaluacion La evaluación a realizar.
     * @return Retorna la evaluación realizada.
     * @throws CreditoBusinessException
     * @throws EISException
     */
    protected EvaluacionEmpresaTO evaluarEmpresaLocColectiva(EvaluacionEmpresaTO evaluacion)
        throws CreditoBusinessException, EISException
    {
        Picture picture = new Picture();
        String input =
            picture.N(evaluacion.getPrime(), 1)
            +picture.N(evaluacion.getTipoTrabajador(), 1)
            +picture.N(evaluacion.getMontoSolicitado(), 12)
            +picture.N(evaluacion.getMontoDeuda(), 12)
            +picture.N(evaluacion.getMontoRepactado(), 12)
            +picture.N(evaluacion.getMontoRenta(), 12)
            +picture.N(evaluacion.getAntiguedad(), 5)
            +picture.N(evaluacion.getNCuotas(), 3);
        // The four 1-character reply fields are read in fixed order: capacity exceeded, guarantors
        // required, company guarantee required, maximum installments exceeded.
        String output = execute(resEvalEmpresaLocColectiva, input, 1+1+1+1);

        picture.setText(output);
        evaluacion.setCapacidadEndeudamientoExcedida(picture.parseB());
        evaluacion.setNAvalesRequeridos((int)picture.parseN(1));
        evaluacion.setRequiereAvalEmpresa(picture.parseB());
        evaluacion.setMaximoCuotasExcedidas(picture.parseB());

        return evaluacion;
    }

    /**
     * Evalua la empresa del colaborador como Asociada.
     * @param evaluacion La evaluación a realizar.
     * @return Retorna la evaluación realizada.
     * @throws CreditoBusinessException
     * @throws EISException
     */
    protected EvaluacionEmpresaTO evaluarEmpresaAsociada(EvaluacionEmpresaTO evaluacion)
        throws CreditoBusinessException, EISException
    {
        Picture picture = new Picture();
        String input =
            picture.N(evaluacion.getRut().getRut(), 9)
            +picture.N(evaluacion.getMontoSolicitado(), 12)
            +picture.N(evaluacion.getMontoDeuda(), 12)
            +picture.N(evaluacion.getMontoRepactado(), 12)
            +picture.N(evaluacion.getMontoRenta(), 12)
            +picture.N(evaluacion.getNCuotas(), 3)
            +picture.N(evaluacion.getEdad(), 3);
        // The 2-character reply holds two flags in order: maximum incomes exceeded, then maximum
        // installments exceeded.
        String output = execute(resEvalEmpresaAsociada, input, 1+1);

        picture.setText(output);
        evaluacion.setMaximoRentasExcedidas(picture.parseB());
        evaluacion.setMaximoCuotasExcedidas(picture.parseB());

        return evaluacion;
    }

    /**
     * @see CreditoService#validarSolicitadoVSRepactado(long, long, long, long)
     */
    public boolean validarSolicitadoVSRepactado(long montoSolicitado, long montoRepactado, long montoMoroso, long devolucionIntereses)
        throws CreditoBusinessException
    {
        try {
        Picture picture = new Picture();
        String input =
            picture.N(montoSolicitado, 12)+picture.N(montoRepactado, 12)
            +picture.N(montoMoroso, 12)+picture.N(devolucionIntereses, 12);
        String output = execute(resValidaMontoSolVSRep, input, 1);

        picture.setText(output);
        // The result is the negation of the reply flag, so a set flag from the backend means the
        // request fails validation.
        boolean validado = !picture.parseB();

        return validado;
        } catch (Exception e) {
            logger.severe(">< "+e.getMessage());
            throw new CreditoBusinessException("Cannot execute 'validarSolicitadoVSRepactado'.");
        }
    }

    /**
     * @see CreditoService#getTipoEmpresa(int)
     */
    public char getTipoEmpresa(int rut)
        throws CreditoBusinessException
    {
        try {
        Picture picture = new Picture();
        String input = picture.N(rut, 9);
        String output = execute(resTipoEmpresa, input, 1);

        picture.setText(output);
        // Only the first character of the 1-character reply is returned as the company type.
        char tipoEmpresa = picture.parseA(1).charAt(0);

        return tipoEmpresa;
        } catch (Exception e) {
            logger.severe(">< "+e.getMessage());
            throw new CreditoBusinessException("Cannot execute 'getTipoEmpresa'.");
        }
    }

    /**
     * @see CreditoService#getBloqueoInterCajas(int)
     */
    public BloqueoInterCajaTO getBloqueoInterCajas(int rut)
        throws CreditoBusinessException
    {
        try {
        Picture picture = new Picture();
        String input = picture.N(rut, 9);
        // The reply holds two flags read in order: inter-office debts, then impediment.
        String output = execute(resBloqueoInterCajas, input, 1+1);

        picture.setText(output);

        BloqueoInterCajaTO bloqueo = new BloqueoInterCajaTO();

        bloqueo.setRut(new Rut(rut));
        bloqueo.setDeudasInterCajas(picture.parseB());
        bloqueo.setImpedido(picture.parseB());

        return bloqueo;
        } catch (Exception e) {
            logger.severe(">< "+e.getMessage());
            throw new CreditoBusinessException("Cannot execute 'getBloqueoInterCajas'.");
        }
    }

    /**
     * @see CreditoService#getPorcentajeCuotasCanceladas(int, int)
     */
    public float getPorcentajeCuotasCanceladas(int oficina, int folio)
        throws CreditoBusinessException
    {
        try {
        Picture picture = new Picture();
        String input = picture.N(oficina, 3)+picture.N(folio, 9);
        String output = execute(resPorcentajeCuotasPagadasCredito, input, 5);

        picture.setText(output);
        // The 5-character reply is read with a (3, 2) split, covering all of it.
        float porcentaje = (float)picture.parseV(3, 2);

        return porcentaje;
        } catch (Exception e) {
            logger.severe(">< "+e.getMessage());
            throw new CreditoBusinessException("Cannot execute 'getPorcentajeCuotasCanceladas'.");
        }
    }

    /**
     * @see CreditoService#obligatoriedadSeguroCesantia(int, int, String, AbsoluteDate, int, long, int, long, long, long, int)
     */
    public int obligatoriedadSeguroCesantia(
        int rutEmpresa, int rutAfiliado, String tipoRenta,
        AbsoluteDate fechaIngresoEmpresa, int tipoTrabajador,
        long montoSolicitado, int plazo, long montoRepactado, long montoRenta,
        long montoDeuda, int codigoOficina)
        throws CreditoBusinessException
    {
        try {
        // Builds the same input layout as condicionImpedimento and returns a single-digit code as
        // received, without interpreting it.
        int output_size = 1;
        Picture picture = new Picture();
        String input =
            picture.N(rutEmpresa, 9)
            +picture.N(rutAfiliado, 9)
            +picture.X(tipoRenta, 1)
            +picture.D(fechaIngresoEmpresa)
            +picture.N(tipoTrabajador, 1)
            +picture.N(montoSolicitado, 12)
            +picture.N(plazo, 3)
            +picture.N(montoRepactado, 12)
            +picture.N(montoRenta, 12)
            +picture.N(montoDeuda, 12)
            +picture.N(codigoOficina, 3);
        String output = execute(resObligatoriedadSeguroCesantia, input, output_size);

        picture.setText(output);
        int obligatoriedad = (int)picture.parseN(1);

        return obligatoriedad;
        } catch (Exception e) {
            logger.severe(">< "+e.getMessage());
            throw new CreditoBusinessException("Cannot execute 'obligatoriedadSeguroCesantia'.");
        }
    }

    /**
     * @see CreditoService#condicionImpedimento(int, int, String, AbsoluteDate, int, long, int, long, long, long, int)
     */
    public int condicionImpedimento(int rutEmpresa, int rutAfiliado, String tipoRenta,
    		AbsoluteDate fechaIngresoEmpresa, int tipoTrabajador,
            long montoSolicitado, int plazo, long montoRepactado, long montoRenta,
            long montoDeuda, int codigoOficina)
    		throws CreditoBusinessException
	{
		try {
		// The request matches obligatoriedadSeguroCesantia field for field; only the resource
		// differs, and the single-digit result is likewise returned as is.
		int output_size = 1;
		Picture picture = new Picture();
		String input =
            picture.N(rutEmpresa, 9)
		    +picture.N(rutAfiliado, 9)
		    +picture.X(tipoRenta, 1)
		    +picture.D(fechaIngresoEmpresa)
		    +picture.N(tipoTrabajador, 1)
		    +picture.N(montoSolicitado, 12)
		    +picture.N(plazo, 3)
            +picture.N(montoRepactado, 12)
            +picture.N(montoRenta, 12)
            +picture.N(montoDeuda, 12)
            +picture.N(codigoOficina, 3);

		String output = execute(resCondicionImpedimento, input, output_size);

		picture.setText(output);
		int condicion = (int)picture.parseN(1);

		return condicion;
		} catch (Exception e) {
			logger.severe(">< "+e.getMessage());
			throw new CreditoBusinessException("Cannot execute 'condicionImpedimento'.");
		}
	}

    public Collection getOficinasCaja()
      throws CreditoBusinessException
    {
      List oficinas= new ArrayList();
      try
       {
         // Each office record is 3+35+6 = 44 characters and up to 300 fit, so the count field sits
         // at offset 300 × 44 = 13200 and the reply is 13203 characters long.
         int maxOficinas = 300;
         int largoOficina = 3+35+6;
         int largoCodigo = 3;
         //Tras los registros viene la cantidad de oficinas (3 dígitos)
         int offsetEntidades = maxOficinas * largoOficina;
         Picture picture = new Picture();
         // The request carries no caller data: a single width-1 field with value 0.
         String input = picture.N(0L,1);
         String output = execute(resOficinasCaja, input,offsetEntidades+largoCodigo );
         logger.info("output oficinas: < " + output + " >");
         picture.setText(output);
         // As in the other list calls, the count is read from after the record area and the offset
         // is reset to 0 before the records are read.
         picture.setOffset(offsetEntidades);
         int nEntidades = (int)picture.parseN(3);
         logger.info("nEntidades: < " + nEntidades + " >");
         picture.setOffset(0);
         // Each record is read as office code (3), name (35) and notary fee (6) into a new
         // OficinaTO.
         for ( int indice=0; indice < nEntidades; ++indice)
          {
            OficinaTO oficina = new OficinaTO();
            oficina.setCodigoOficina((int)picture.parseN(3));
            oficina.setNombreOficina(picture.parseX(35));
            oficina.setMontoGastoNotarial(picture.parseN(6));
            oficinas.add(oficina);
          }
       }
      catch(Exception ex)
       {
      	 logger.severe(">< "+ex.getMessage());
      	 throw new CreditoBusinessException("Cannot execute 'getOficinasCaja'.");
       }
      // With a count of 0 the list is returned empty; any failure has already been rethrown inside
      // the try.
      return oficinas;
    }

    public long valorTeleasistencia(int tipoTrabajador) throws CreditoBusinessException {

    	try {
    		// The reply is one 9-wide numeric value, returned as the service price for the given
    		// worker type.
    		int output_size = 9;
    		Picture picture = new Picture();
    		String input = picture.N(tipoTrabajador, 1);
    		String output = execute(resServicioTeleasistencia, input, output_size);

    		logger.info("valorTeleasistencia < "+output+" >");
    		picture.setText(output);
    		long valor = picture.parseN(9);

    		return valor;
    		} catch (Exception e) {
    			logger.severe(">< "+e.getMessage());
    			throw new CreditoBusinessException("Cannot execute 'valorTeleasistencia'.");
    		}
    	}

    /**
     * @see CreditoService#close()
     */
    public void close()
        throws CreditoBusinessException
    {
        // Releases the handles obtained in the constructor.
        disconnectAllResources();
    }
    
    /**
     * @see CreditoService#getSeguroDesgravamen(AbsoluteDate, AbsoluteDate, long, long, int, int, int, int)
     */
    public long getSeguroDesgravamen(AbsoluteDate fechaColocacion, AbsoluteDate fechaPrimerVencimiento, 
    		long montoSD, long montoCuoton, int cuotas, int rutEmpresa, int rutDeudor, int tipoDeudor)
    		throws CreditoBusinessException
	{
    	// A pure delegation to the desgravamen service, unlike getOpcionesPlazos, which passes a
    	// zero cuoton amount; here the caller supplies both the insured amount and the cuoton
    	// amount.
    	long seguroDesgravamen = 0;

		try {
			//Se asigna el monto del desgravamen
			seguroDesgravamen = seguroDesgravamenService.calcularMonto(
					fechaColocacion,
					fechaPrimerVencimiento, 
					montoSD,
					montoCuoton,
					cuotas,
					rutEmpresa,
					rutDeudor,
					tipoDeudor);
		       return seguroDesgravamen;

		     } catch (Exception e) {
		        logger.severe(">< "+e.getMessage());
		        throw new CreditoBusinessException("Cannot execute 'getSeguroDesgravamen'.");
		     }
	}

    /**
     * @see CreditoService#getImpuestoLTE(long, AbsoluteDate, AbsoluteDate)
     */
    public long getImpuestoLTE(long monto, AbsoluteDate colocacion, AbsoluteDate ultimoVencimiento)
    	throws CreditoBusinessException
    {
    	// Delegates to the LTE tax service with the caller's amount and dates; any failure is
    	// logged and rethrown as CreditoBusinessException.
    	long impuestoLTE = 0;

    	try {
    		//Se calcula el impuesto LTE
    		impuestoLTE = impuestoLTEService.calcularImpuestoLTE(monto, colocacion, ultimoVencimiento);
    		return impuestoLTE;
    	}catch (Exception e) {
    		logger.severe(">< "+e.getMessage());
    		throw new CreditoBusinessException("Cannot execute 'getImpuestoLTE'.");
    	}
    }

    /**
     * @see CreditoService#getSeguroCesantia(int, int, int)
     */
	public long getSeguroCesantia(int montoSolicitado, int cuotas, int tipoAfiliado)
			throws CreditoBusinessException {

		// The int amount is widened to long, and the service receives the affiliate type first,
		// then the amount, then the installment count, an order that differs from this method's
		// parameter order.
		long montoSeguroCesantia = 0;

		try {
			//Se asigna el monto de Cesantia
			montoSeguroCesantia = seguroCesantiaService.calcularMonto(tipoAfiliado, montoSolicitado, cuotas);
			     return montoSeguroCesantia;

		     } catch (Exception e) {
		        logger.severe(">< "+e.getMessage());
		        throw new CreditoBusinessException("Cannot execute 'getSeguroCesantia'.");
		     }

	}
}
