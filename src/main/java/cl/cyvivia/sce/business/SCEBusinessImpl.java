package cl.cyvivia.sce.business;

import cl.solnoria.core.business.BusinessException;
import cl.solnoria.core.business.ConstantesSolnoria;
import cl.solnoria.core.business.TO.AfiliacionTO;
import cl.solnoria.core.business.TO.BloqueoInterCajaTO;
import cl.solnoria.core.business.TO.ComunaTO;
import cl.solnoria.core.business.TO.CreditoId;
import cl.solnoria.core.business.TO.CreditoRepactableTO;
import cl.solnoria.core.business.TO.EndeudamientoMaximoTO;
import cl.solnoria.core.business.TO.EndeudamientoTO;
import cl.solnoria.core.business.TO.EntidadFinancieraTO;
import cl.solnoria.core.business.TO.EvaluacionEmpresaTO;
import cl.solnoria.core.business.TO.LeasingId;
import cl.solnoria.core.business.TO.LeasingTO;
import cl.solnoria.core.business.TO.NominaEmpresaTO;
import cl.solnoria.core.business.TO.OpcionPlazoTO;
import cl.solnoria.core.business.TO.PersonaTO;
import cl.solnoria.core.business.TO.SeguroTO;
import cl.solnoria.core.business.TO.SituacionEmpresaTO;
import cl.solnoria.core.business.TO.UFTO;
import cl.solnoria.core.business.services.Creditos.CreditoBusinessException;
import cl.solnoria.core.business.services.Creditos.CreditoService;
import cl.solnoria.core.business.services.Creditos.CreditoServiceImpl;
import cl.solnoria.core.business.services.Generales.ComunaCiudadServiceImpl;
import cl.solnoria.core.business.services.Generales.ComunaService;
import cl.solnoria.core.business.services.Generales.DetalleEmpresaPensionadoServiceImpl;
import cl.solnoria.core.business.services.Generales.EntidadFinancieraService;
import cl.solnoria.core.business.services.Generales.EntidadFinancieraServiceImpl;
import cl.solnoria.core.business.services.Generales.GeneralInfoBusinessException;
import cl.solnoria.core.business.services.Generales.PisosMinimosAfiliadoServiceImpl;
import cl.solnoria.core.business.services.Generales.PlazosSegunEdadAfiliadoServiceImpl;
import cl.solnoria.core.business.services.Generales.PlazosSegunEdadPensionadoServiceImpl;
import cl.solnoria.core.business.services.Personas.PersonaBusinessException;
import cl.solnoria.core.business.services.Personas.PersonaService;
import cl.solnoria.core.business.services.Personas.PersonaServiceImpl;
import cl.solnoria.core.business.services.Seguros.ImpuestoLTEBusinessException;
import cl.solnoria.core.business.services.Seguros.ImpuestoLTEService;
import cl.solnoria.core.business.services.Seguros.ImpuestoLTEServiceImpl;
import cl.solnoria.core.business.services.Seguros.SeguroCesantiaService;
import cl.solnoria.core.business.services.Seguros.SeguroCesantiaServiceImpl;
import cl.solnoria.core.business.services.Seguros.SeguroDesgravamenBusinessException;
import cl.solnoria.core.business.services.Seguros.SeguroDesgravamenService;
import cl.solnoria.core.business.services.Seguros.SeguroDesgravamenServiceImpl;
import cl.solnoria.core.business.services.Seguros.SeguroVidaBusinessException;
import cl.solnoria.core.business.services.Seguros.SeguroVidaService;
import cl.solnoria.core.business.services.Seguros.SeguroVidaServiceImpl;
import cl.solnoria.core.business.services.UF.UFBusinessException;
import cl.solnoria.core.business.services.UF.UFService;
import cl.solnoria.core.business.services.UF.UFServiceImpl;
import cl.solnoria.core.util.AbsoluteDate;
import cl.solnoria.core.util.Padder;
import cl.cyvivia.sce.util.Rut;
import cl.solnoria.core.util.cache.Cache;
import cl.solnoria.core.util.cache.CacheManager;
import cl.solnoria.core.util.cache.CacheStat;
import cl.solnoria.core.util.logging.LogManager;
import cl.cyvivia.sce.Constantes;
import cl.cyvivia.sce.dto.OficinaTO;
import cl.cyvivia.sce.dto.SolicitudCreditoRepactarTO;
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
import cl.cyvivia.sce.dto.servicios.SubCrc414;
import cl.cyvivia.sce.dto.servicios.SubCrc435;
import cl.cyvivia.sce.dto.servicios.SubCrc439;
import cl.cyvivia.sce.dto.servicios.SubCrc442;
import cl.cyvivia.sce.dto.servicios.SubCrc443;
import cl.cyvivia.sce.dto.servicios.SubCrc444;
import cl.cyvivia.sce.dto.servicios.SubCrc468;
import cl.cyvivia.sce.exceptions.MQException;
import cl.cyvivia.sce.exceptions.SCEBusinessException;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

/**
 * Singleton facade over the core credit, insurance, person and reference-data services. Most
 * lookups go through per-CRC caches configured in cacheConfig; every getter treats a null from its
 * cache as a miss and calls the service again.
 */
public class SCEBusinessImpl implements SCEBusiness, ConstantesSolnoria {

	private static Logger logger = LogManager.getLogger();

	/**
	 * Indices de arreglos para acceder a los caches del componente.
	 */
	private static int CRC400_CACHE = 0;
	/**
	 * Each index picks caches[i], which the constructor builds from row i of cacheConfig. An index
	 * must equal the position of the row whose name it carries, so reordering, inserting or
	 * removing rows means renumbering these constants.
	 */
	private static int CRC403_CACHE = 1;
	private static int SCRC403_CACHE = 2;
	private static int CRC404_CACHE = 3;
	private static int CRC406_CACHE = 4;
	private static int CRC407_CACHE = 5;
	private static int CRC414_CACHE = 6;
	private static int CRC418_CACHE = 7;
	private static int CRC419_CACHE = 8;
	private static int CRC430_CACHE = 9;
	private static int CRC435_CACHE = 10;
	private static int CRC436_CACHE = 11;
	private static int CRC439_CACHE = 12;
	private static int CRC441_CACHE = 13;
	private static int CRC442_CACHE = 14;
	private static int CRC443_CACHE = 15;
	private static int CRC444_CACHE = 16;
	private static int CRC446_CACHE = 17;
	private static int CRC461H_CACHE = 18;
	private static int CRC461M_CACHE = 19;

	/**
	 * Configuracion de los caches del componente.
	 */
	private static String[][] cacheConfig =
	{
			{ "CRC400", "86400000", "Valor de la UF"},
			{ "CRC403", "86400000", "Nóminas de Créditos de una empresa"},
			{ "SCRC403", "86400000", "1ra Nómina de Créditos de una empresa"},
			{ "CRC404", "300000", "Seguro de Vida de un deudor"},
			{ "CRC406", "86400000", "Cálculo del Seguro de Vida"},
			{ "CRC407", "180000", "Cálculo del Seguro de Desgravamen"},
			{ "CRC414", "3600000", "Afiliaciones de una persona"},
			{ "CRC418", "300000", "Endeudamiento de un deudor"},
			{ "CRC419", "300000", "Endeudamiento de un aval"},
			{ "CRC430", "180000", "Situación de una empresa afiliada"},
			{ "CRC435", "300000", "Créditos vigentes"},
			{ "CRC436", "86400000", "Bloqueo intercajas de un deudor"},
			{ "CRC439", "86400000", "Colección de instituciones financieras"},
			{ "CRC441", "86400000", "Licencia médica de un deudor"},
			{ "CRC442", "86400000", "Cuentas de Leasing de una persona"},
			{ "CRC443", "86400000", "Colección de comunas y ciudades"},
			{ "CRC444", "180000", "Opciones de plazos" },
			{ "CRC446", "86400000", "Tipo de Empresa Afiliada" }
	};

	/**
	 * Instancia unica de la clase.
	 */
	private static SCEBusinessImpl instance;

	/**
	 * Inicializar la instancia única de la clase.
	 */
	static {
		// Runs at class load, so option parsing, cache creation and service start-up happen once
		// per class loader. A RuntimeException thrown by the constructor leaves this static
		// initializer as ExceptionInInitializerError, and any later use of the class then fails
		// with NoClassDefFoundError.
		instance = new SCEBusinessImpl();
	}

	/**
	 * Caches de resultados de metodos para evitar estar invocando una y otra vez a los mismos servicios.
	 */
	private Cache[] caches = new Cache[cacheConfig.length];

	/**
	 * Representacion de las opciones validas de plazos para optimizar el proceso de construir el String con estas.
	 */
	private String opcionesDePlazos = "";

	/*
	 * Referencias a objetos de especialidad.
	 */
	private SeguroVidaService seguroVidaService;
	private SeguroCesantiaService seguroCesantiaService;
	private SeguroDesgravamenService seguroDesgravamenService;
	private ImpuestoLTEService impuestoLTEService;
	private CreditoService creditoService;
	private PersonaService personaService;
	private ComunaService comunaService;
	private EntidadFinancieraService entidadFinancieraService;
	private UFService ufService;
	private PlazosSegunEdadAfiliadoServiceImpl plazosSegunEdadAfiliadoService;
	private PlazosSegunEdadPensionadoServiceImpl plazosSegunEdadPensionadoService;
	private PisosMinimosAfiliadoServiceImpl pisosMinimosAfiliadoService;
	private DetalleEmpresaPensionadoServiceImpl detalleEmpresaPensionadoService;

	/**
	 * Constructor privado que fue implementado como Singleton, para obtener una instancia de esta utilizar el metodo getInstance()
	 */
	private SCEBusinessImpl() {
		// TODO: Programacion defensiva para validar que el string tiene el formato respectivo. Usar excepciones con checked.
		// Parseo de la variable en producto OPCIONES_CUOTAS para generar las opciones de un modo eficiente.
		int cantidadMaximaOpciones = Constantes.CANT_MAX_OPCIONES_CUOTAS_CREDITO;

		// Entries are split on commas only and are not trimmed, so a value written as " 24" fails
		// parseInt and is logged and skipped like any other invalid entry.
		String[] tempArray = Constantes.OPCIONES_CUOTAS.split(",");
		// At most ten entries are read; anything after the tenth is dropped without a warning.
		int nOpciones = Math.min(tempArray.length, cantidadMaximaOpciones);
		// Each accepted plazo is written as exactly three digits, which is why values are limited
		// to 0..999.
		NumberFormat nf = new DecimalFormat("000");
		String message = "";
		for (int i = 0; i < nOpciones; i++)
		{
			int plazo = 0;

			try
			{
				plazo = Integer.parseInt(tempArray[i]);
				// Negative and four-digit values go through the same warning path as non-numeric
				// text.
				if (plazo < 0 || plazo > 999)
					throw new NumberFormatException();

				// Example: entries "12,24,36" append "012", "024" and "036" here, giving
				// "012024036"; the padding loop below then adds seven "000" blocks, for 30
				// characters in all.
				opcionesDePlazos += nf.format(plazo);
				message += plazo+", ";
			}
			catch (NumberFormatException e)
			{
				logger.warning("opcion de plazo '"+tempArray[i]+"' "+ "inválida ha sido ignorada.");
			}
		}
		// Drops the trailing separator; when no entry is valid the message stays empty.
		if (message.endsWith(", "))
			message = message.substring(0, message.length()-2);
		logger.config("Opciones de plazo activas: "+message+".");

		// Adds one "000" block for each of the ten slots beyond the number of entries accepted.
		for (int i = opcionesDePlazos.length() / 3; i < cantidadMaximaOpciones; i++)
			opcionesDePlazos += "000";

		// Inicializacion de los caches
		CacheManager cacheManager = CacheManager.getInstance();
		for (int i = 0; i < cacheConfig.length; i++)
			caches[i] = cacheManager.newCache(cacheConfig[i][0], Cache.parseTTL(cacheConfig[i][1]), cacheConfig[i][2]);

		try
		{
			logger.finest("Starting SCE business services ...");

			this.seguroVidaService = new SeguroVidaServiceImpl();
			logger.finest("    " + seguroVidaService.toString());

			this.seguroCesantiaService = new SeguroCesantiaServiceImpl();
			logger.finest("    " + seguroCesantiaService.toString());

			this.seguroDesgravamenService = new SeguroDesgravamenServiceImpl();
			logger.finest("    " + seguroDesgravamenService.toString());

			this.impuestoLTEService = new ImpuestoLTEServiceImpl();
			logger.finest("    " + impuestoLTEService.toString());

			// Order matters: CreditoServiceImpl receives both insurance services, the desgravamen
			// service and the LTE tax service, so all four must exist before this line.
			this.creditoService = new CreditoServiceImpl(this.seguroVidaService, this.seguroCesantiaService, this.seguroDesgravamenService, this.impuestoLTEService);
			logger.finest("    " + creditoService.toString());

			// PersonaServiceImpl takes the credit service, so it is built only after it.
			this.personaService = new PersonaServiceImpl(this.creditoService);
			logger.finest("    " + personaService.toString());

			this.comunaService = new ComunaCiudadServiceImpl();
			logger.finest("    " + comunaService.toString());

			this.entidadFinancieraService = new EntidadFinancieraServiceImpl();
			logger.finest("    " + entidadFinancieraService.toString());

			this.ufService = new UFServiceImpl();
			logger.finest("    " + ufService.toString());

			this.plazosSegunEdadAfiliadoService = new PlazosSegunEdadAfiliadoServiceImpl();
			logger.finest("    " + plazosSegunEdadAfiliadoService.toString());

			this.plazosSegunEdadPensionadoService = new PlazosSegunEdadPensionadoServiceImpl();
			logger.finest("    " + plazosSegunEdadPensionadoService.toString());

			this.pisosMinimosAfiliadoService = new PisosMinimosAfiliadoServiceImpl();
			logger.finest("    " + pisosMinimosAfiliadoService.toString());

			this.detalleEmpresaPensionadoService = new DetalleEmpresaPensionadoServiceImpl();
			logger.finest("    " + detalleEmpresaPensionadoService.toString());

			logger.finest("SCE business services started.");

		}
		catch (BusinessException e)
		{
			// Any BusinessException aborts construction; the RuntimeException carries only the
			// message, not the original cause.
			e.printStackTrace();
			logger.severe(">< Cannot initialize business services. " + e.getMessage());
			throw new RuntimeException(e.getMessage());
		}
	}

	/*
	 * Retorna la instancia unica de la clase.
	 */
	public static SCEBusinessImpl getInstance() {
		// Always the instance created in the static block; never null once the class is
		// initialized.
		return instance;
	}

	/*
	 * Implementacion de la interfaz SCEBusiness
	 */

	// TODO: Crear un servicio con estas funcionalidades y dejarlo con nombre generico, que si luego se se lo quiere especializar se pueda "sobreescribir" sin problema.

	// TODO: todos los servicios deberian implementar con try-catch una linea de LOG para el caso de errores !!.

	/*
	 * CRC400 - Valor UF para una fecha determinada.
	 * Retorna el valor UF en un float para una fecha determinada.
	 * (non-Javadoc)
	 * @see cl.cyvivia.sce.business.SCEBusiness#getValorUF(java.util.Date)
	 */
	public float getValorUF(Date fecha) throws SCEBusinessException {
		final Cache cache = caches[CRC400_CACHE];

		AbsoluteDate aDate = new AbsoluteDate(fecha);
		// The key is the day's AbsoluteDate text, so all instants on the same day share one entry.
		String key = aDate.toString();

		UFTO ufTO = (UFTO) cache.getData(key);
		if (ufTO != null)
		{
			AbsoluteDate ufADate = ufTO.getDate();
			// A cached value is used only when its own date equals the requested day; otherwise
			// the service is queried and the entry replaced.
			if (ufADate.equals(aDate))
				return (float) ufTO.getValue();
		}

		try
		{
			ufTO = ufService.getUF(aDate);
			cache.putData(key, ufTO);
			// Narrowed to float; any digits beyond float precision are lost.
			return (float) ufTO.getValue();
		}
		catch (UFBusinessException e)
		{
			e.printStackTrace();
			throw new SCEBusinessException(e.getMessage());
		}
	}

	/*
	 * CRC413 - Calculo de la edad a partir a la fecha actual.
	 * Este metodo retorna la edad de un individuo a partir de su fecha de nacimiento desde el dia actual.
	 * (non-Javadoc)
	 * @see cl.cyvivia.sce.business.SCEBusiness#getEdadBis(java.util.Date)
	 */
	public Crc413 getEdadBis(Date fechaNacimiento) {
		AbsoluteDate today = new AbsoluteDate();
		AbsoluteDate birthday = new AbsoluteDate(fechaNacimiento);

		// diff returns years in slot 0 and months in slot 1, measured from today.
		int[] dateDiff = today.diff(birthday);

		Crc413 crc413 = new Crc413();
		crc413.setAnos(dateDiff[0]);
		crc413.setMeses(dateDiff[1]);
		return crc413;
	}

	/*
	 * CRC413 - Calculo de la edad a partir de una fecha de referencia.
	 * Este metodo retorna la edad de un individuo a partir de su fecha de nacimiento y una fecha de referencia.
	 * (non-Javadoc)
	 * @see cl.cyvivia.sce.business.SCEBusiness#getEdad(java.util.Date, java.util.Date)
	 */
	public int getEdad(Date fechaNacimiento, Date fechaCalculo) {
		AbsoluteDate reference = new AbsoluteDate(fechaCalculo);
		AbsoluteDate birthday = new AbsoluteDate(fechaNacimiento);

		// Whole years between the two dates, measured at fechaCalculo rather than today.
		return reference.diffYears(birthday);
	}

	/**
	 * Seniority in months from fechaDesde to fechaHasta.
	 */
	public int getAntiguedad(Date fechaDesde, Date fechaHasta)
	{
		AbsoluteDate fromDate = new AbsoluteDate(fechaDesde);
		AbsoluteDate toDate = new AbsoluteDate(fechaHasta);

		// TODO: Retornar un objeto en Crc que encapsule todos los valores asociados como por ejemplo, anos y meses que abarca la diferencia.
		return toDate.diffMonths(fromDate);
	}

	public String getComunaDesc(int codigo) throws SCEBusinessException
	{
		try
		{
			// Service failures are rethrown as SCEBusinessException with the message only.
			ComunaTO comuna = comunaService.getComuna(codigo);
			return comuna.getNombre();
		}
		catch (GeneralInfoBusinessException e)
		{
			e.printStackTrace();
			throw new SCEBusinessException(e.getMessage());
		}
	}

	/*
	 * CRC449 - Obtiene el endeudamiento maximo permitido para un determinado afiliado o pensionado.
	 * Este metodo retorna los montos maximos de endeudamiento y cuotas maximas permitidas para una situacion determinada.
	 * @see cl.cyvivia.sce.business.SCEBusiness#getEndeudamiento(java.lang.String, int, int, long, int, int, int, int, java.lang.String, int, long, long, long, int)
	 */
	public Crc449 getEndeudamiento(String condicionAfiliado, int situacionEmpresa,
			int antiguedad, long renta, int tipoTrabajador, int edad,
			int rutEmpresa, int rutAfiliado, String tipoRenta, int plazo,
			long montoSolicitado, long montoRepactado, long montoDeuda, int codigoOficina)
	throws SCEBusinessException
	{
		try
		{
			Crc449 crc449 = new Crc449(condicionAfiliado, situacionEmpresa, antiguedad, renta, tipoTrabajador, edad,
									   rutEmpresa, rutAfiliado, tipoRenta, plazo, montoSolicitado, montoRepactado, montoDeuda, codigoOficina);

			// One call returns three columns: index 0 feeds the "Sin" fields, index 1 the "Con1"
			// fields and index 2 the "Con2" fields, for maximum amount, maximum cuotas and
			// empresaAvala alike.
			EndeudamientoMaximoTO endeuda = creditoService.getEndeudamientoMaximo(condicionAfiliado, situacionEmpresa,
					antiguedad, renta, tipoTrabajador, edad, rutEmpresa, rutAfiliado,
					tipoRenta, plazo, montoSolicitado, montoRepactado, montoDeuda, codigoOficina);

			crc449.setMaxEndeudamientoSin(endeuda.getEndeudamientoMaximo(0));
			crc449.setMaxEndeudamientoCon1(endeuda.getEndeudamientoMaximo(1));
			crc449.setMaxEndeudamientoCon2(endeuda.getEndeudamientoMaximo(2));

			crc449.setMaxCuotasSin(endeuda.getMaximoCuotas(0));
			crc449.setMaxCuotasCon1(endeuda.getMaximoCuotas(1));
			crc449.setMaxCuotasCon2(endeuda.getMaximoCuotas(2));

			crc449.setEmpresaAvalaSin(endeuda.getEmpresaAvala(0));
			crc449.setEmpresaAvalaCon1(endeuda.getEmpresaAvala(1));
			crc449.setEmpresaAvalaCon2(endeuda.getEmpresaAvala(2));

			return crc449;
		}
		catch (CreditoBusinessException e)
		{
			e.printStackTrace();
			throw new SCEBusinessException(e.getMessage());
		}
	}

	/*
	 * CRC425 - Calcula la fecha del primer vencimiento a partir de la fecha de colocacion.
	 * @see cl.cyvivia.sce.business.SCEBusiness#getVencimientos(java.util.Date, int)
	 */
	public Crc425 getVencimientos(Date colocacion, int tipoAfiliado) {
		AbsoluteDate aDate = new AbsoluteDate(colocacion);

		// The first due date is computed by the credit service from the colocacion date and
		// affiliate type; nothing is cached.
		aDate = creditoService.getPrimerVencimiento(aDate, tipoAfiliado);

		Crc425 crc425 = new Crc425();
		crc425.setPrimerVencimiento(aDate.getDate());
		return crc425;
	}

	public Crc418 getEndeudamientoDeudor(int rut) throws SCEBusinessException
	{
		final Cache cache = caches[CRC418_CACHE];

		// The key is the RUT alone; the entry lives as long as the CRC418 row of cacheConfig
		// allows.
		String key = new StringBuffer().append(rut).toString();
		Crc418 crc418 = (Crc418) cache.getData(key);
		if (crc418 != null)
			return crc418;

		try
		{
			EndeudamientoTO endeudamiento = creditoService.getEndeudamientoDeudor(rut);
			crc418 = new Crc418();
			crc418.setMontoAdeudado(endeudamiento.getMontoDeuda());
			crc418.setServicioMensual(endeudamiento.getServicioMensual());
			crc418.setNumeroCreditosVigentes(endeudamiento.getNCreditos());

			cache.putData(key, crc418);

			return crc418;
		}
		catch (CreditoBusinessException e)
		{
			e.printStackTrace();
			throw new SCEBusinessException(e.getMessage());
		}
	}

	/*
	 * CRC435 - Suma los montos a repactar de los creditos de un determinado usuario.
	 * (non-Javadoc)
	 * @see cl.cyvivia.sce.business.SCEBusiness#getSumaMontoCreditoVigente(int, java.util.Date, int)
	 */
	public long getSumaMontoCreditoVigente(int rutUsuario, Date fechaColocacion, int tipoUsuario) throws SCEBusinessException {

		long sumaCreditos = 0;

		// Both sums read the same cached getCreditosRepactar result, so calling both with the same
		// arguments reaches the service at most once while the entry lives.
		Crc435 creditoRepactar = getCreditosRepactar(rutUsuario, fechaColocacion, tipoUsuario);
		// Zero is returned for no result, an empty result or a null credit list.
		if ( creditoRepactar != null && creditoRepactar.getTotalCreditos() > 0 && creditoRepactar.getCreditos() != null )
		{
			Iterator iter = creditoRepactar.getCreditos().iterator();
			while (iter.hasNext())
			{
				SubCrc435 subSvc = (SubCrc435) iter.next();
				// States 0 and 1 count; every higher state is left out of the sum.
				if (subSvc.getEstado() <= 1) // vigente o moroso.
					sumaCreditos = sumaCreditos + subSvc.getMontoRepactar();
			}
			return sumaCreditos;
		}
		else
			return sumaCreditos;
	}

	/*
	 * CRC435 - Suma los montos de cuota de los creditos de un determinado usuario.
	 * (non-Javadoc)
	 * @see cl.cyvivia.sce.business.SCEBusiness#getSumaCuotaCreditoVigente(int, java.util.Date, int)
	 */
	public long getSumaCuotaCreditoVigente(int rutUsuario, Date fechaColocacion, int tipoUsuario) throws SCEBusinessException {

		long sumaCuota = 0;

		Crc435 creditoRepactar = getCreditosRepactar(rutUsuario, fechaColocacion, tipoUsuario);
		if ( creditoRepactar != null && creditoRepactar.getTotalCreditos() > 0 && creditoRepactar.getCreditos() != null )
		{
			Iterator iter = creditoRepactar.getCreditos().iterator();
			while (iter.hasNext())
			{
				SubCrc435 subSvc = (SubCrc435) iter.next();
				// Same filter as the amount sum: only states 0 and 1 add their cuota.
				if (subSvc.getEstado() <= 1)
					sumaCuota = sumaCuota + subSvc.getMontoCuota();
			}
			return sumaCuota;
		}
		else
			return sumaCuota;
	}

	/*
	 * CRC444 - Crea lista de BusinessObjects de Crc444, con cada una de las opciones de cálculo calculadas, para un credito dato.
	 * (non-Javadoc)
	 * @see cl.cyvivia.sce.business.SCEBusiness#getOpcionesCuotas(int, int, java.util.Date, java.util.Date, long, int, int, int, int, long)
	 */
	public Crc444 getOpcionesCuotas(
			int rutEmpresa, int rutAfiliado, Date fechaColocacion, Date primerVencimiento, long montoSolicitado,
			int flagSeguroDesgravamen, int flagSeguroVida, int flagSeguroCesantia, int tipoAfiliado, long montoTotalExento)
	throws SCEBusinessException
	{
		// The key holds every argument that reaches the service, including the option string built
		// at start-up. A new service argument must be added to the key too, otherwise requests
		// that differ only in that argument would share one cached result.
		final Cache cache = caches[CRC444_CACHE];

		// TODO: Aqui hay que anadir los argumentos que restan cuando se definan plazos variables.
		String key = new StringBuffer().append(rutEmpresa).append( "+" ).append( rutAfiliado ).append( "+" ).append( new AbsoluteDate(fechaColocacion)).append("+").append( new AbsoluteDate(primerVencimiento)).append( "+" ).
			append(montoSolicitado).append( "+" ).append( opcionesDePlazos ).append("+").append(flagSeguroDesgravamen).append( "+" ).append( flagSeguroVida ).append("+").append(flagSeguroCesantia).append( "+").
			append(tipoAfiliado).append("+").append(montoTotalExento).toString();
		Crc444 crc444 = (Crc444) cache.getData(key);
		// NOTA: un valor null aunque esperado se interpretaria como cache vacio.
		if (crc444 != null)
			return crc444;

		try
		{
			// The response echoes the request arguments and gets one SubCrc444 per option the
			// service returns.
			crc444 = new Crc444( rutEmpresa, rutAfiliado, fechaColocacion, primerVencimiento, montoSolicitado,
					opcionesDePlazos, flagSeguroDesgravamen, flagSeguroVida, flagSeguroCesantia, tipoAfiliado, montoTotalExento );
			Collection opcionesPlazos = creditoService.getOpcionesPlazos(rutEmpresa, rutAfiliado, new AbsoluteDate(fechaColocacion), new AbsoluteDate(primerVencimiento),
																			montoSolicitado, opcionesDePlazos, flagSeguroDesgravamen, flagSeguroVida,
																			flagSeguroCesantia, tipoAfiliado, montoTotalExento);

			Iterator iterator = opcionesPlazos.iterator();
			List plazos = new ArrayList();
			while (iterator.hasNext()) {
				OpcionPlazoTO opcionPlazo = (OpcionPlazoTO) iterator.next();

				SubCrc444 subCrc444 = new SubCrc444();
				subCrc444.setCuotas(opcionPlazo.getCuotas());
				subCrc444.setTasa(opcionPlazo.getTasa());
				subCrc444.setValorCuota(opcionPlazo.getMontoCuota());
				subCrc444.setVencimiento(opcionPlazo.getUltimoVencimiento().getDate());
				plazos.add(subCrc444);
			}
			// totalCalculos equals the number of entries in the list.
			crc444.setTotalCalculos(opcionesPlazos.size());
			crc444.setCuotasDistintosPlazos(plazos);

			cache.putData(key, crc444);
			return crc444;
		}
		catch (CreditoBusinessException e)
		{
			e.printStackTrace();
			throw new SCEBusinessException(e.getMessage());
		}
	}

	/*
	 * CRC414 - Obtiene las afiliaciones desde una BD para un determinado afiliado o pensionado.
	 * (non-Javadoc)
	 * @see cl.cyvivia.sce.business.SCEBusiness#getDatosAfiliado(int)
	 */
	public Crc414 getDatosAfiliado(int rut) throws SCEBusinessException
	{
		final Cache cache = caches[CRC414_CACHE];

		String key = new StringBuffer().append(rut).toString();
		Crc414 crc414 = (Crc414) cache.getData(key);
		if (crc414 != null)
			return crc414;

		try
		{
			crc414 = new Crc414(rut);

			PersonaTO persona = personaService.getDataAfiliaciones(new Rut(rut));
			Collection afiliaciones = persona.getAfiliaciones();

			crc414.setNombre(persona.getNombreCompleto());

			Iterator it = afiliaciones.iterator();
			List results = new ArrayList();
			while (it.hasNext())
			{
				AfiliacionTO afiliacion = (AfiliacionTO) it.next();

				SubCrc414 subCrc414 = new SubCrc414();
				subCrc414.setTipoAfiliado(afiliacion.getTipo());
				subCrc414.setFechaAfiliacion(afiliacion.getFecha().getDate());
				subCrc414.setOficina(afiliacion.getOficina());
				subCrc414.setRutEmpresa(afiliacion.getRutEmpresa().getRut());
				// The company type is turned into text by appending it to a StringBuffer.
				subCrc414.setTipoEmpresa(new StringBuffer().append(afiliacion.getTipoEmpresa()).toString());
				subCrc414.setNombreEmpresa(afiliacion.getNombreEmpresa());
				subCrc414.setSucursal(afiliacion.getSucursal());

				results.add(subCrc414);
			}

			crc414.setTotalEmpresas(results.size());
			crc414.setDatosAfiliado(results);

			// flag3 is 1 when the person has no affiliations and 0 otherwise; the empty result is
			// cached as well.
			crc414.setFlag3(b2i(results.size() == 0));

			cache.putData(key, crc414);

			return crc414;
		}
		catch (PersonaBusinessException e)
		{
			e.printStackTrace();
			throw new SCEBusinessException(e.getMessage());
		}
	}

	/*
	 * Calcula la fecha de Ultimo Vencimiento a partir de la fecha del Primer Vencimiento y el numero de cuotas.
	 * (non-Javadoc)
	 * @see cl.cyvivia.sce.business.SCEBusiness#getFechaUltimoVencimiento(java.util.Date, int)
	 */
	public Date getFechaUltimoVencimiento(Date primerVencimiento, int nCuotas)
	{
		AbsoluteDate lastDate = creditoService.getUltimoVencimiento(new AbsoluteDate(primerVencimiento), nCuotas);

		return lastDate.getDate();
	}

	/*
	 * Calcula el porcentaje de aval con la siguiente formula:
	 * 	100 * (Servicio Mensual + Valor Cuota del Nuevo Credito) / Renta del Aval
	 */
	public float getPorcentajeAval(long servicioMensual, long valorCuota, long rentaAval) throws SCEBusinessException
	{
		// Float arithmetic: servicio 150000, cuota 50000 and renta 800000 give 100 * 200000 /
		// 800000 = 25.0. A zero renta yields Infinity, or NaN when the numerator is also zero,
		// instead of an exception.
		return 100.0F *	(servicioMensual + valorCuota)/rentaAval;
	}

	/*
	 * CRC435, Obtiene el Monto Repactado Avalado a partir de todos los creditos asociados al usuario.
	 * Este metodo es public porque se usa desde otros objetos de servicio.
	 * @see cl.cyvivia.sce.business.SCEBusiness#getMontoRepactadoAval(int, java.util.Collection, java.util.Date)
	 */
	public long getMontoRepactadoAval(int rutAval, Collection creditos, Date fechaColocacion)
	throws SCEBusinessException
	{
		// Goes through getCreditosRepactar, so the credit list comes from the CRC435 cache when
		// present.
		Crc435 svc = getCreditosRepactar(rutAval, fechaColocacion, 1); // Tipo aval
		long sumaAvalados = 0;

		if ((svc != null) && (svc.getCreditos() != null))
		{
			Iterator iterCreditosRepactados = svc.getCreditos().iterator();
			// A null creditos skips the loop and the sum stays zero.
			while (iterCreditosRepactados.hasNext() && creditos != null)
			{
				SubCrc435	creditoAvalado = (SubCrc435) iterCreditosRepactados.next();
				// Only types "1" and "2" with state up to 2 count here, a wider state filter than
				// the two sums above, which stop at state 1.
				if ((creditoAvalado.getTipo().equals("2") || creditoAvalado.getTipo().equals("1")) && creditoAvalado.getEstado() <= 2)
				{		   // 2 es aval, el "1" es el caso de union entre avalado y deudor.
					// Credits are matched by the text "oficina-folio"; for example office 12 and
					// folio 345 give "12-345".
					String codAvalado = new StringBuffer().append(creditoAvalado.getOficina()).append("-").append(creditoAvalado.getFolio()).toString();

					Iterator iter = creditos.iterator();
					while (iter.hasNext())
					{
						SolicitudCreditoRepactarTO credito = (SolicitudCreditoRepactarTO) iter.next();
						String codRepactado = new StringBuffer().append(credito.getOficina()).append("-").append(credito.getFolio()).toString();

						// There is no break, so a credit listed twice in creditos is added twice.
						if (codAvalado.equals(codRepactado)) // es un credito repactado.
							sumaAvalados = sumaAvalados + creditoAvalado.getDescuentoSinMora();
					}
				}
			}
		}

		return sumaAvalados;
	}

	/*
	 * CRC419, Obtiene el Monto Adeudado y Servicio Mensual de todos los creditos vigentes de un aval.
	 * Los datos son retornados dentro de un objeto Crc419.
	 * Este metodo es public porque se usa desde otros objetos de servicio.
	 * @see cl.cyvivia.sce.business.SCEBusiness#getEndeudamientoAval(int)
	 */
	public Crc419 getEndeudamientoAval(int rutAval) throws SCEBusinessException
	{
		// TODO: se podria implementar un caching del endeudamiento de los creditos repactados de un deudor segun cont/op.
		final Cache cache = caches[CRC419_CACHE];

		// The key is the RUT alone; the same RUT as deudor is cached separately in CRC418.
		String key = new StringBuffer().append(rutAval).toString();
		Crc419 crc419 = (Crc419) cache.getData(key);
		if (crc419 != null)
			return crc419;

		try
		{
			EndeudamientoTO endeudamiento = creditoService.getEndeudamientoAval(rutAval);
			crc419 = new Crc419();
			crc419.setMontoAdeudado(endeudamiento.getMontoDeuda());
			crc419.setServicioMensual(endeudamiento.getServicioMensual());
			crc419.setNumeroCreditosAvalados(endeudamiento.getNCreditos());

			cache.putData(key, crc419);

			return crc419;
		}
		catch (CreditoBusinessException e)
		{
			e.printStackTrace();
			throw new SCEBusinessException(e.getMessage());
		}
	}

	/*
	 * CRC435, Obtiene los creditos asociados a un particular RUT.
	 * Los creditos son retornados dentro de un objeto Crc435.
	 * Este metodo es public porque se usa desde otros objetos de servicio.
	 * (non-Javadoc)
	 * @see cl.cyvivia.sce.business.SCEBusiness#getCreditosRepactar(int, java.util.Date, int)
	 */
	public Crc435 getCreditosRepactar( int rut, Date colocacion, int tipoUsuario )
	throws SCEBusinessException
	{
		AbsoluteDate aDateColocacion = new AbsoluteDate(colocacion);

		final Cache cache = caches[CRC435_CACHE];

		// The key joins rut, the colocacion day and the user type, so the same RUT looked up as
		// deudor and as aval is cached in two separate entries.
		String key = new StringBuffer().append(rut).append("+").append(aDateColocacion).append("+").append(tipoUsuario).toString();

		Crc435 crc435 = (Crc435) cache.getData( key );
		if (crc435 != null)
			return crc435;

		try
		{
			List result = new ArrayList();

			Collection creditos = creditoService.getCreditosRepactables(rut, aDateColocacion, tipoUsuario);
			Iterator iterator = creditos.iterator();
			while (iterator.hasNext())
			{
				CreditoRepactableTO credito = (CreditoRepactableTO) iterator.next();

				SubCrc435 subCrc435 = new SubCrc435();
				subCrc435.setOficina(credito.getOficinaProceso());
				subCrc435.setFolio(credito.getFolio());
				subCrc435.setLinea(credito.getLinea());
				subCrc435.setVencimiento(credito.getVencimiento().getDate());
				// situacionDeudor is stored as text; getMontoRepactadoAval compares it with "1"
				// and "2".
				subCrc435.setTipo( new StringBuffer().append(credito.getSituacionDeudor()).toString() );
				subCrc435.setEstado(credito.getEstado());
				subCrc435.setOtorgamiento(credito.getOtorgado().getDate());
				subCrc435.setMontoOtorgado(credito.getMontoOtorgado());
				subCrc435.setPlazo(credito.getPlazo());
				// The getMonto slot numbers fix each field's meaning. Slot 0 is the amount summed
				// by getSumaMontoCreditoVigente, slot 4 the cuota summed by
				// getSumaCuotaCreditoVigente and slot 8 the amount added up by
				// getMontoRepactadoAval.
				subCrc435.setMontoRepactar(credito.getMonto(0));
				subCrc435.setMontoIntereses(credito.getMonto(1));
				subCrc435.setMontoSeguroVida(credito.getMonto(2));
				subCrc435.setComisionPrepago(credito.getMonto(3));
				subCrc435.setMontoCuota(credito.getMonto(4));
				subCrc435.setMontoMoroso(credito.getMonto(5));
				subCrc435.setMontoInteresMora(credito.getMonto(6));
				subCrc435.setMontoReajuste(credito.getMonto(7));
				subCrc435.setDescuentoSinMora(credito.getMonto(8));
				subCrc435.setDescuentoConMora(credito.getMonto(9));
				subCrc435.setDescuentoSoloMora(credito.getMonto(10));
				subCrc435.setMontoCapitalExento(credito.getMonto(11));
				subCrc435.setMontoMorosoExento(credito.getMonto(12));

				result.add(subCrc435);
			}

			crc435 = new Crc435();
			// totalCreditos always equals the list size; an empty list is cached like a non-empty
			// one.
			crc435.setTotalCreditos(result.size());
			crc435.setCreditos(result);

			cache.putData(key, crc435);

			return crc435;
		}
		catch (CreditoBusinessException e)
		{
			e.printStackTrace();
			throw new SCEBusinessException( e.getMessage() );
		}
	}

	/*
	 * Calcula el Monto Cuota segun el plazo, montoNominal y tasa.
	 * (non-Javadoc)
	 * @see cl.cyvivia.sce.business.SCEBusiness#getMontoCuota(java.util.Date, java.util.Date, long, float, int)
	 */
	public long getMontoCuota(Date colocacion, Date primerVencimiento, long montoNominal, float tasa, int cuotas)
	throws SCEBusinessException
	{
		try
		{
			return creditoService.getMontoCuota(new AbsoluteDate(colocacion), new AbsoluteDate(primerVencimiento), montoNominal, tasa, cuotas);
		}
		catch (CreditoBusinessException e)
		{
			e.printStackTrace();
			throw new SCEBusinessException(e.getMessage());
		}
	}

	/*
	 * Calcula el Seguro Cesantia segun el montoSolicitado, cuotas y tipoAfiliado.
	 * (non-Javadoc)
	 * @see cl.cyvivia.sce.business.SCEBusiness#getSeguroCesantia(int, int, int)
	 */
	public long getSeguroCesantia(int montoSolicitado, int cuotas, int tipoAfiliado) throws SCEBusinessException
	{
		try
		{
			// The service takes tipoAfiliado first, then amount and cuotas, unlike this method's
			// order. Not cached.
			return seguroCesantiaService.calcularMonto(tipoAfiliado, montoSolicitado, cuotas);
		}
		catch (BusinessException e)
		{
			e.printStackTrace();
			throw new SCEBusinessException(e.getMessage());
		}
	}

	/*
	 * Calcula el Impuesto LTE a partir del montoNominal, fecha de colocacion y el ultimo vencimiento.
	 * (non-Javadoc)
	 * @see cl.cyvivia.sce.business.SCEBusiness#getImpuestoLTE(long, java.util.Date, java.util.Date)
	 */
	public long getImpuestoLTE(long montoNominal, Date colocacion, Date ultimoVencimiento)
	throws SCEBusinessException
	{
		try {
			return impuestoLTEService.calcularImpuestoLTE(montoNominal, new AbsoluteDate(colocacion), new AbsoluteDate(ultimoVencimiento));
		} catch (ImpuestoLTEBusinessException e) {
			e.printStackTrace();
			throw new SCEBusinessException(e.getMessage());
		}
	}

	/*
	 * CRC406 - Monto del seguro de vida dadas las fechas de colocacion y primer vencimiento.
	 * El monto de retorna en un long.
	 * (non-Javadoc)
	 * @see cl.cyvivia.sce.business.SCEBusiness#getSeguroVida(java.util.Date, java.util.Date)
	 */
	public long getSeguroVida( Date fechaColocacion, Date fechaPrimerVencimiento ) throws SCEBusinessException
	{
		final Cache cache = caches[CRC406_CACHE];

		AbsoluteDate colocacion = new AbsoluteDate(fechaColocacion);
		AbsoluteDate primerVencimiento = new AbsoluteDate(fechaPrimerVencimiento);

		// Only the two dates form the key, so the cached amount depends on nothing else.
		String key = new StringBuffer().append(colocacion).append("+").append(primerVencimiento).toString();

		Long monto = (Long) cache.getData( key );
		// NOTA: un valor null aunque esperado se interpretaria como cache vacio.
		if (monto != null)
			return monto.longValue();

		try
		{
			// Boxed so it can be stored in the cache.
			monto = new Long(seguroVidaService.calcularMonto(colocacion, primerVencimiento));

			cache.putData(key, monto);

			return monto.longValue();
		}
		catch (SeguroVidaBusinessException e)
		{
			e.printStackTrace();
			throw new SCEBusinessException(e.getMessage());
		}
	}

	/*
	 * CRC404 - Verificacion de existencia de Seguro de Vida para un determinado RUT.
	 * Recuperacion desde BD los datos del seguro de vida del usuario dado su RUT.
	 * (non-Javadoc)
	 * @see cl.cyvivia.sce.business.SCEBusiness#getSeguroVidaVigente(int)
	 */
	public Crc404 getSeguroVidaVigente(int rut) throws SCEBusinessException
	{
		final Cache cache = caches[CRC404_CACHE];

		String key = new StringBuffer().append(rut).toString();
		Crc404 crc404 = (Crc404) cache.getData(key);
		if (crc404 != null)
			return crc404;

		try
		{
			SeguroTO seguro = seguroVidaService.getSeguro(new Rut(rut));

			crc404 = new Crc404(rut);

			// flag3 = 1 marks "no insurance found". That answer is cached like a found policy, so
			// a policy created later is not seen until the CRC404 entry expires.
			if (seguro == null)
				crc404.setFlag3(1);
			else
			{
				CreditoId credito = seguro.getCredito();
				AbsoluteDate[] cobertura = seguro.getCobertura();

				crc404.setOficinaProceso(credito.getOficinaProceso());
				crc404.setFolioCredito(credito.getFolio());
				// Coverage slot 0 is the start and slot 1 the end.
				crc404.setInicioCobertura(cobertura[0].getDate());
				crc404.setTerminoCobertura(cobertura[1].getDate());
			}

			cache.putData(key, crc404);

			return crc404;
		}
		catch (SeguroVidaBusinessException e)
		{
			e.printStackTrace();
			throw new SCEBusinessException( e.getMessage() );
		}
	}

	/*
	 * (non-Javadoc)
	 * @see cl.cyvivia.sce.business.SCEBusiness#getSeguroDesgravamen(java.util.Date, java.util.Date, long, long, int, int, int, int)
	 */
	public long getSeguroDesgravamen( Date fechaColocacion, Date fechaPrimerVencimiento, long montoSD, long montoCuoton, int cuotas, int rutEmpresa, int rutDeudor,
			int tipoDeudor) throws SCEBusinessException
	{
		final Cache cache = caches[CRC407_CACHE];

		// The key holds all eight arguments passed to the desgravamen service.
		String key = new StringBuffer().append(new AbsoluteDate(fechaColocacion)).append("+").append(new AbsoluteDate(fechaPrimerVencimiento)).append("+").
				append(montoSD).append("+").append(montoCuoton).append("+").
				append(cuotas).append("+").append(rutEmpresa).append("+").
				append(rutDeudor).append("+").append(tipoDeudor).toString();

		Long cachedMonto = (Long) cache.getData(key);
		if (cachedMonto != null)
			return cachedMonto.longValue();

		try
		{
			long monto = seguroDesgravamenService.calcularMonto(
				new AbsoluteDate(fechaColocacion), new AbsoluteDate(fechaPrimerVencimiento), montoSD, montoCuoton, cuotas, rutEmpresa, rutDeudor, tipoDeudor
			);

			cache.putData(key, new Long(monto));

			return monto;
		}
		catch (SeguroDesgravamenBusinessException e)
		{
			e.printStackTrace();
			throw new SCEBusinessException( e.getMessage() );
		}
	}

	/* (non-Javadoc)
	 * @see cl.cyvivia.sce.business.SCEBusiness#getTasaSolnoria(int, int, java.util.Date, long, int)
	 */
	public float getTasaSolnoria(int rutEmpresa, int rutDeudor, Date colocacion, long montoNominal, int cuotas)
	throws SCEBusinessException
	{
		try
		{
			// The five-argument and six-argument forms pass the same fixed value in the sixth
			// position; the latter adds tipoTrabajador. Neither is cached.
			return creditoService.getTasaSolnoria(rutEmpresa, rutDeudor, new AbsoluteDate(colocacion), montoNominal, cuotas, 1);
		}
		catch (CreditoBusinessException e)
		{
			e.printStackTrace();
			throw new SCEBusinessException( e.getMessage() );
		}
	}

	/*
	 * Tasa Solnoria, considera parametro adicional de tipo Trabajador. Usado en Empresas de Locomocion.
	 * (non-Javadoc)
	 * @see cl.cyvivia.sce.business.SCEBusiness#getTasaSolnoria(int, int, java.util.Date, long, int, int)
	 */
	public float getTasaSolnoria(int rutEmpresa, int rutDeudor, Date colocacion, long montoNominal, int cuotas, int tipoTrabajador)
	throws SCEBusinessException
	{
		try
		{
			return creditoService.getTasaSolnoria(rutEmpresa, rutDeudor, new AbsoluteDate(colocacion), montoNominal, cuotas, 1, tipoTrabajador);
		}
		catch (CreditoBusinessException e)
		{
			e.printStackTrace();
			throw new SCEBusinessException( e.getMessage() );
		}
	}

	/*
	 * (non-Javadoc)
	 * @see cl.cyvivia.sce.business.SCEBusiness#getComunaCiudad()
	 */
	public Collection getComunaCiudad() throws SCEBusinessException
	{
		final Cache cache = caches[CRC443_CACHE];

		// Fixed key: the whole list is a single entry and is reloaded as a whole on expiry.
		String key = "ComunasCiudades";

		Collection comunas = (Collection) cache.getData(key);
		if (comunas != null)
			return comunas;

		try
		{
			Collection results = comunaService.getComunas();
			comunas = new ArrayList(results.size());

			Iterator iterator = results.iterator();
			while (iterator.hasNext())
			{
				ComunaTO comuna = (ComunaTO) iterator.next();
				SubCrc443 subCrc443 = new SubCrc443();
				subCrc443.setCodigoComuna(comuna.getCodigo());
				subCrc443.setNombreComuna(comuna.getNombre());
				subCrc443.setNombreCiudad(comuna.getCiudad());

				comunas.add(subCrc443);
			}

			cache.putData(key, comunas);
			return comunas;
		}
		catch (GeneralInfoBusinessException e)
		{
			e.printStackTrace();
			throw new SCEBusinessException( e.getMessage() );
		}
	}

	/* (non-Javadoc)
	 * @see cl.cyvivia.sce.business.SCEBusiness#getPlazoMaximo(int, java.lang.String)
	 */
	public int getPlazoMaximo(int edad, String sexo) throws SCEBusinessException
	{
		try
		{
			// Unlike most methods here, these wrappers rethrow without printing the stack trace.
			return plazosSegunEdadAfiliadoService.getPlazoMaximo(edad, sexo);
		}
		catch (GeneralInfoBusinessException e)
		{
			throw new SCEBusinessException( e.getMessage() );
		}
	}

	/* (non-Javadoc)
	 * @see cl.cyvivia.sce.business.SCEBusiness#getMaxCuotasPermitidas(int, int)
	 */
	public int getMaxCuotasPermitidas(int tipoPagador, int edad) throws SCEBusinessException
	{
		try
		{
			return plazosSegunEdadPensionadoService.getMaxCuotasPermitidas(tipoPagador, edad);
		}
		catch (GeneralInfoBusinessException e)
		{
			throw new SCEBusinessException( e.getMessage() );
		}
	}

	/* (non-Javadoc)
	 * @see cl.cyvivia.sce.business.SCEBusiness#getPorcentajeCuotasCanceladas(int, int)
	 */
	public float getPorcentajeCuotasCanceladas(int oficina, int folio) throws SCEBusinessException
	{
		try
		{
			return creditoService.getPorcentajeCuotasCanceladas(oficina, folio);
		}
		catch (CreditoBusinessException e)
		{
			throw new SCEBusinessException( e.getMessage() );
		}
	}

	/* (non-Javadoc)
	 * @see cl.cyvivia.sce.business.SCEBusiness#getPisoMinimoCredito(int)
	 */
	public float getPisoMinimoCredito(int plazo) throws SCEBusinessException
	{
		try
		{
			return pisosMinimosAfiliadoService.getPisoMinimoCredito(plazo);
		} catch (GeneralInfoBusinessException e) {
			throw new SCEBusinessException( e.getMessage() );
		}
	}

	/* (non-Javadoc)
	 * @see cl.cyvivia.sce.business.SCEBusiness#getTipoPagador(int)
	 */
	public int getTipoPagador(int rutEmpresaPagadora) throws SCEBusinessException
	{
		try
		{
			return detalleEmpresaPensionadoService.getTipoPagador(rutEmpresaPagadora);
		} catch (GeneralInfoBusinessException e) {
			throw new SCEBusinessException( e.getMessage() );
		}
	}

	/*
	 * CRC439, Retorna todas las instituciones financieras.
	 * Este metodo es public porque se usa desde otros objetos de servicio.
	 * (non-Javadoc)
	 * @see cl.cyvivia.sce.business.SCEBusiness#getInstitucionesFinancieras()
	 */
	public Collection getInstitucionesFinancieras() throws SCEBusinessException
	{
		final Cache cache = caches[CRC439_CACHE];

		// Fixed key: all institutions form one entry, reloaded together.
		String key = "EntidadesFinancieras";

		Collection entidades = (Collection) cache.getData(key);
		if (entidades != null)
			return entidades;

		try
		{
			Collection results = entidadFinancieraService.getEntidadesFinancieras();
			entidades = new ArrayList(results.size());

			Iterator iterator = results.iterator();
			while (iterator.hasNext())
			{
				EntidadFinancieraTO entidad = (EntidadFinancieraTO) iterator.next();
				SubCrc439 subCrc439 = new SubCrc439();
				subCrc439.setCodEntidad(entidad.getCodigo());
				subCrc439.setNombreEntidad(entidad.getNombre());

				entidades.add(subCrc439);
			}

			cache.putData(key, entidades);

			return entidades;
		}
		catch (GeneralInfoBusinessException e)
		{
			e.printStackTrace();
			throw new SCEBusinessException( e.getMessage() );
		}
	}

	/*
	 * CRC442, Obtiene las cuentas de Leasing de un usuario dado su RUT.
	 * Las cuentas son retornadas en una coleccion de objetos SubCrc442.
	 * (non-Javadoc)
	 * @see cl.cyvivia.sce.business.SCEBusiness#getCuentasLeasing(int)
	 */
	public Collection getCuentasLeasing(int rut) throws SCEBusinessException
	{
		final Cache cache = caches[CRC442_CACHE];

		String key = new StringBuffer().append(rut).toString();

		Collection cuentas = (Collection) cache.getData(key);
		if (cuentas != null)
			return cuentas;

		try
		{
			// Any exception, runtime ones included, is rewrapped as SCEBusinessException.
			Collection results = personaService.getLeasings(new Rut(rut));
			cuentas = new ArrayList();
			// No leasings leaves an empty list, which is still cached.
			if (results.size() > 0)
			{
				Iterator iterator = results.iterator();
				while (iterator.hasNext())
				{
					LeasingTO leasing = (LeasingTO) iterator.next();
					LeasingId leasingId = leasing.getId();
					SubCrc442 subCrc442 = new SubCrc442();
					subCrc442.setNumeroCuenta(leasingId.getCuenta());
					subCrc442.setDvNumeroCuenta(leasingId.getDv());

					cuentas.add(subCrc442);
				}
			}

			cache.putData(key, cuentas);

			return cuentas;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			throw new SCEBusinessException( e.getMessage() );
		}
	}

	/*
	 * Obtener fecha de la periodo de repactacion.
	 * Dada una fecha de colocacion se obtiene la fecha limite hasta la cual se permitiria la repactacion de un credito.
	 * (non-Javadoc)
	 * @see cl.cyvivia.sce.business.SCEBusiness#getPeriodoRepactacion(java.util.Date, int)
	 */
	public Date getPeriodoRepactacion(Date colocacion, int tipoAfiliado)
	{
		AbsoluteDate aDate = new AbsoluteDate(colocacion);

		aDate = creditoService.getPeriodoRepactacion(aDate, tipoAfiliado);

		return aDate.getDate();
	}

	/*
	 * CRC426 - Validador de primer vencimiento.
	 * Valida que el primer vencimiento que se ha ingresado sea valido respecto de la fecha de colocacion.
	 * (non-Javadoc)
	 * @see cl.cyvivia.sce.business.SCEBusiness#validaPrimerVencimiento(java.util.Date, java.util.Date, int)
	 */
	public Crc426 validaPrimerVencimiento(Date colocacion, Date primerVencimiento, int tipoAfiliado)
	{
		// TODO: Aqui hay que usar las clases nuevas de evaluacion empresa y usar el servicio de crib/creditoservice.

		AbsoluteDate aColocacion = new AbsoluteDate(colocacion);
		AbsoluteDate aPrimerVencimiento = new AbsoluteDate(primerVencimiento);
		// The expected first due date comes from getVencimientos for the same colocacion and
		// affiliate type.
		Crc425 crc425 = getVencimientos(colocacion, tipoAfiliado);
		AbsoluteDate aPeriodo = new AbsoluteDate(crc425.getPrimerVencimiento());

		Crc426 crc426 = null;
		try {
			crc426 = new Crc426(colocacion, primerVencimiento, tipoAfiliado);
		} catch (Exception e) {
		}

		// At most one flag ends up as 1: vencimiento2 is examined only when the entered date is in
		// a later period than colocacion and no more than three months after it; otherwise
		// vencimiento1 is set and the computed date is never compared.
		int vencimiento1 = 0;
		int vencimiento2 = 0;
		// vencimiento1: el primer vencimiento cae en el periodo de la colocacion o a mas de 3 meses de esta.
		// vencimiento2: el primer vencimiento no coincide con el primer vencimiento calculado.
		if (aPrimerVencimiento.getPeriod() != aColocacion.getPeriod() && aPrimerVencimiento.diffMonths(aColocacion) <= 3)
		{
			if (!aPrimerVencimiento.equals(aPeriodo))
				vencimiento2 = 1;
		}
		else
			vencimiento1 = 1;

		crc426.setVencimiento1(vencimiento1);
		crc426.setVencimiento2(vencimiento2);

		return crc426;
	}

	/*
	 * CRC427 - Evalua las condiciones de credito para empresas asociadas:
	 * si se excede el maximo de rentas y si se excede el maximo de cuotas.
	 * (non-Javadoc)
	 * @see cl.cyvivia.sce.business.SCEBusiness#validaCondicionesAsociados(int, long, long, long, long, int, int)
	 */
	public Crc427 validaCondicionesAsociados(int rutEmpresa, long montoSolicitado, long montoDeuda, long montoRepactado,
											 long montoRenta, int cuotas, int edadAnos) throws SCEBusinessException
	{
		EvaluacionEmpresaTO evaluacion = new EvaluacionEmpresaTO();
		// Each evaluation path sets its own type letter ('A' here, 'G' for comerciales, 'L' for
		// locomocion) and reads a different set of results from the returned evaluation.
		evaluacion.setTipoEmpresa('A');
		evaluacion.setRut(new Rut(rutEmpresa));
		evaluacion.setMontoSolicitado(montoSolicitado);
		evaluacion.setMontoDeuda(montoDeuda);
		evaluacion.setMontoRepactado(montoRepactado);
		evaluacion.setMontoRenta(montoRenta);
		evaluacion.setNCuotas(cuotas);
		evaluacion.setEdad(edadAnos);

		// Salida Crc427.
		Crc427 crc427 = new Crc427(rutEmpresa, montoSolicitado, montoDeuda, montoRepactado, montoRenta, cuotas, edadAnos);

		try
		{
			// The returned evaluation replaces the local one; results are read from what the
			// service returns, not from the request object.
			evaluacion = creditoService.evaluarEmpresa(evaluacion);

			// b2i maps true to 1 and false to 0.
			crc427.setSituacion1( b2i( evaluacion.excedeMaximoRentas() ));
			crc427.setSituacion2( b2i( evaluacion.excedeMaximoCuotas() ));

			return crc427;
		}
		catch (CreditoBusinessException e)
		{
			e.printStackTrace();
			throw new SCEBusinessException(e.getMessage());
		}
	}

	/*
	 * (non-Javadoc)
	 * @see cl.cyvivia.sce.business.SCEBusiness#getNominasEmpresa(int, int)
	 */
	public Crc403 getNominasEmpresa(int oficina, int rutEmpresa) throws SCEBusinessException
	{
		final Cache cache = caches[CRC403_CACHE];

		// Same key format as getNominaParaEmpresa, but the two methods use separate caches, so
		// their entries never collide.
		String key = new StringBuffer().append(oficina).append("+").append(rutEmpresa).toString();

		Crc403 crc403 = (Crc403) cache.getData( key );
		if (crc403 != null)
			return crc403;

		try
		{
			// Any exception, not only CreditoBusinessException, is rewrapped as
			// SCEBusinessException.
			Collection nominas = creditoService.getNominasEmpresa(oficina, rutEmpresa);
			Iterator iterator = nominas.iterator();
			List result = new ArrayList();

			while (iterator.hasNext())
			{
				NominaEmpresaTO nomina = (NominaEmpresaTO) iterator.next();
				SubCrc403 subCrc403 = new SubCrc403();
				subCrc403.setTipoNomina(nomina.getTipo());
				subCrc403.setSucursalEmpresa(nomina.getSucursal());
				subCrc403.setNombreNomina(nomina.getNombre());
				subCrc403.setCodigoNomina(nomina.getCodigo());
				subCrc403.setCodigoMorosidad(nomina.getSituacion());

				result.add(subCrc403);
			}

			crc403 = new Crc403( oficina, rutEmpresa );
			crc403.setTotalNominas(nominas.size());
			crc403.setNominas(result);

			cache.putData(key, crc403);

			return crc403;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			throw new SCEBusinessException(e.getMessage());
		}
	}

	/* (non-Javadoc)
	 * @see cl.cyvivia.sce.business.SCEBusiness#getNominaParaEmpresa(int, int)
	 */
	public SubCrc403 getNominaParaEmpresa(int oficina, int rutEmpresa) throws SCEBusinessException
	{
		final Cache cache = caches[SCRC403_CACHE];

		String key = new StringBuffer().append(oficina).append("+").append(rutEmpresa).toString();

		SubCrc403 subCrc403 = (SubCrc403) cache.getData( key );
		if (subCrc403 != null)
			return subCrc403;

		try
		{
			// Only code and tipo of the first nomina are kept.
			NominaEmpresaTO nomina = creditoService.getPrimeraNominaEmpresa(oficina, rutEmpresa);
			subCrc403 = new SubCrc403();
			subCrc403.setCodigoNomina(nomina.getCodigo());
			subCrc403.setTipoNomina(nomina.getTipo());

			cache.putData( key, subCrc403 );

			return subCrc403;
		}
		catch (CreditoBusinessException e)
		{
			e.printStackTrace();
			throw new SCEBusinessException(e.getMessage());
		}
	}

	/*
	 * CRC430 - Retorna la situacion FINACAP (indicadores 1-9) para una empresa determinada.
	 * La consulta es ejecutada con los argumentos pasados y los resultados vienen en un objeto Crc430,
	 * retornado por el método.
	 * (non-Javadoc)
	 * @see cl.cyvivia.sce.business.SCEBusiness#getSituacionEmpresa(int, int, int)
	 */
	public Crc430 getSituacionEmpresa(int oficina, int rutEmpresa, int nomina) throws SCEBusinessException
	{
		final Cache cache = caches[CRC430_CACHE];

		String key = new StringBuffer().append(oficina).append("+").append(rutEmpresa).append("+").append(nomina).toString();

		Crc430 crc430 = (Crc430) cache.getData( key );
		if (crc430 != null)
			return crc430;

		try
		{
			SituacionEmpresaTO situacion = creditoService.getSituacionEmpresa(oficina, rutEmpresa, nomina);
			// The array must hold at least nine indicators; slot i feeds setSit(i+1).
			int[] indicadores = situacion.getIndicadores();

			crc430 = new Crc430( oficina, rutEmpresa, nomina );
			crc430.setSit1(indicadores[0]);
			crc430.setSit2(indicadores[1]);
			crc430.setSit3(indicadores[2]);
			crc430.setSit4(indicadores[3]);
			crc430.setSit5(indicadores[4]);
			crc430.setSit6(indicadores[5]);
			crc430.setSit7(indicadores[6]);
			crc430.setSit8(indicadores[7]);
			crc430.setSit9(indicadores[8]);
		}
		catch (CreditoBusinessException e)
		{
			e.printStackTrace();
			throw new SCEBusinessException(e.getMessage());
		}

		// Reached only when the try block completes, since every failure leaves by throwing.
		cache.putData( key, crc430 );

		return crc430;
	}

	/*
	 * validaSolicitadoVSRepactado Segun Renta Afiliado y la sumatoria de los creditos repactados valida si cabe el credito i sino sera un credito nuevo
	 * (non-Javadoc)
	 * @see cl.cyvivia.sce.business.SCEBusiness#validaSolicitadoVSRepactado(long, long, long, long)
	 */
	public boolean validaSolicitadoVSRepactado(long montoSolicitado, long montoRepactado, long montoMoroso, long devolucionIntereses)
	throws SCEBusinessException
	{
		try
		{
			return creditoService.validarSolicitadoVSRepactado(montoSolicitado, montoRepactado, montoMoroso, devolucionIntereses);
		}
		catch (CreditoBusinessException e)
		{
			e.printStackTrace();
			throw new SCEBusinessException(e.getMessage());
		}
	}

	/*
	 * CRC433 - Evalua las condiciones de credito para empresas comerciales:
	 * capacidad de endeudamiento y avales requeridos.
	 * (non-Javadoc)
	 * @see cl.cyvivia.sce.business.SCEBusiness#validaCondicionesEmpresasComerciales(int, long, long, long, long, int, int, int, java.lang.String, int, int, int)
	 */
	public Crc433 validaCondicionesEmpresasComerciales(int situacionEmpresa, long montoSolicitado, long montoDeuda, long montoRepactado,
							   long montoRenta, int antiguedad, int rutEmpresa, int rutAfiliado, String tipoRenta, int tipoTrabajador, int plazo,
							   int codigoOficina) throws SCEBusinessException
	{
		EvaluacionEmpresaTO evaluacion = new EvaluacionEmpresaTO();

		evaluacion.setTipoEmpresa('G');
		evaluacion.setPrime(situacionEmpresa);
		evaluacion.setMontoSolicitado(montoSolicitado);
		evaluacion.setMontoDeuda(montoDeuda);
		evaluacion.setMontoRepactado(montoRepactado);
		evaluacion.setMontoRenta(montoRenta);
		evaluacion.setAntiguedad(antiguedad);
		evaluacion.setRut(new Rut(rutEmpresa));
		evaluacion.setRutAfiliado(rutAfiliado);
		evaluacion.setTipoRenta(tipoRenta);
		evaluacion.setTipoTrabajador(tipoTrabajador);
		evaluacion.setPlazo(plazo);
		evaluacion.setCodigoOficina(codigoOficina);

		// Salida Crc433.
		Crc433 crc433 = new Crc433(situacionEmpresa, montoSolicitado, montoDeuda, montoRepactado, montoRenta, antiguedad, rutEmpresa,
								   rutAfiliado, tipoRenta, tipoTrabajador, plazo, codigoOficina );

		try
		{
			evaluacion = creditoService.evaluarEmpresa(evaluacion);

			crc433.setCapacidadEndeudamiento( b2i( evaluacion.excedeCapacidadEndeudamiento() ));
			crc433.setRequisitoAvales( evaluacion.getNAvalesRequeridos() );

			return crc433;
		}
		catch (CreditoBusinessException e)
		{
			e.printStackTrace();
			throw new SCEBusinessException(e.getMessage());
		}
	}

	/*
	 * validacionCreditos segun el tipo de empresa(Locomocion)
	 * ir al objeto especialista, la primera opcion
	 * (non-Javadoc)
	 * @see cl.cyvivia.sce.business.SCEBusiness#validaCondicionesEmpresasLocomocion(int, int, long, long, long, long, int, int)
	 */
	public Crc434 validaCondicionesEmpresasLocomocion(
			int situacionEmpresa, int tipoTrabajador, long montoSolicitado, long montoDeuda, long montoRepactado,
			long montoRenta, int antiguedad, int cuotas)
	throws SCEBusinessException
	{
		EvaluacionEmpresaTO evaluacion = new EvaluacionEmpresaTO();
		evaluacion.setTipoEmpresa('L');
		evaluacion.setPrime(situacionEmpresa);
		evaluacion.setTipoTrabajador(tipoTrabajador);
		evaluacion.setMontoSolicitado(montoSolicitado);
		evaluacion.setMontoDeuda(montoDeuda);
		evaluacion.setMontoRepactado(montoRepactado);
		evaluacion.setMontoRenta(montoRenta);
		evaluacion.setAntiguedad(antiguedad);
		evaluacion.setNCuotas(cuotas);

		// Salida del Crc.
		Crc434 crc434 = new Crc434(situacionEmpresa, tipoTrabajador, montoSolicitado, montoDeuda,
								   montoRepactado, montoRenta, antiguedad, cuotas);

		try
		{
			evaluacion = creditoService.evaluarEmpresa(evaluacion);

			crc434.setCapacidadEndeudamiento( b2i( evaluacion.excedeCapacidadEndeudamiento() ));
			crc434.setRequisitoAvales(evaluacion.getNAvalesRequeridos());
			crc434.setAvalEmpresa(b2i(evaluacion.requiereAvalEmpresa()));
			// The locomocion path also reports whether a company aval is required and whether the
			// cuota limit is exceeded.
			crc434.setRequisitoCuotas( b2i( evaluacion.excedeMaximoCuotas() ));

			return crc434;
		}
		catch (CreditoBusinessException e)
		{
			e.printStackTrace();
			throw new SCEBusinessException(e.getMessage());
		}
	}

	/*
	 * Verifica si la fecha ingresada corresponde a un dia habil o se obtiene la fecha del dia habil siguiente.
	 * (non-Javadoc)
	 * @see cl.cyvivia.sce.business.SCEBusiness#getDiaHabilSiguiente(java.util.Date)
	 */
	public Date getDiaHabilSiguiente(Date fecha)
	{
		// Delegates to getDiaHabilSiguienteObj and returns only the date.
		return getDiaHabilSiguienteObj(fecha).getFechaHabilSiguiente();
	}

	/*
	 * CRC440 - Dada una fecha indica si es habil e indica la primera fecha habil siguiente.
	 * (non-Javadoc)
	 * @see cl.cyvivia.sce.business.SCEBusiness#getDiaHabilSiguienteObj(java.util.Date)
	 */
	public Crc440 getDiaHabilSiguienteObj(Date fecha)
	{
		AbsoluteDate aDate = new AbsoluteDate(fecha);
		// Opposite sense to b2i: 0 means the date is a workday, 1 means it is not.
		int diaHabil = aDate.isWorkday() ? 0 : 1;
		// The next workday is computed whether or not the date itself is a workday.
		AbsoluteDate nextWorkday = aDate.getNextWorkday();

		Crc440 crc440 = null;

		try {
			crc440 = new Crc440(fecha);
		} catch (Exception e) {
		}

		crc440.setFechaValidada(diaHabil);
		crc440.setFechaHabilSiguiente(nextWorkday.getDate());

		return crc440;
	}

	/*
	 * CRC441 - Obtiene la fecha de termino de una licencia medica para un determinado RUT.
	 * Los datos de fecha de termino se retornan dentro de un objeto Crc441, sin embargo para
	 * un cliente externo es enviado solamente a traves de metodo getEstadoLicenciaMedicaAfiliado(),
	 * que solamente expresa si existe licencia vigente o no.
	 * (non-Javadoc)
	 * @see cl.cyvivia.sce.business.SCEBusiness#getFechaTerminoLicencia(int)
	 */
	public Crc441 getFechaTerminoLicencia(int rut) throws SCEBusinessException
	{
		final Cache cache = caches[CRC441_CACHE];

		String key = new StringBuffer().append(rut).toString();
		Crc441 crc441 = (Crc441) cache.getData( key );
		if (crc441 != null)
			return crc441;

		try
		{
			// A null end date means no license; it is recorded as flag3 = 1 and cached like a
			// found license.
			AbsoluteDate termino = personaService.getFechaTerminoLicenciaMedica(new Rut(rut));

			crc441 = new Crc441(rut);

			if (termino != null)
				crc441.setFechaTermino(termino.getDate());
			else
				crc441.setFlag3(1);

			cache.putData( key, crc441 );

			return crc441;
		}
		catch (PersonaBusinessException e)
		{
			e.printStackTrace();
			throw new SCEBusinessException( e.getMessage() );
		}
	}

	/*
	 * CRC436, Obtiene el Bloqueo Inter-Caja asociado a un RUT.
	 * El bloqueo es retornado en un objeto Crc436.
	 * Este metodo es public porque se usa desde otros objetos de servicio.
	 * (non-Javadoc)
	 * @see cl.cyvivia.sce.business.SCEBusiness#getBloqueoInterCajas(int)
	 */
	public Crc436 getBloqueoInterCajas(int rut) throws SCEBusinessException
	{
		final Cache cache = caches[CRC436_CACHE];

		String key = new StringBuffer().append(rut).toString();
		Crc436 crc436 = (Crc436) cache.getData( key );
		if (crc436 != null)
			return crc436;

		try
		{
			BloqueoInterCajaTO bloqueo = creditoService.getBloqueoInterCajas(rut);

			crc436 = new Crc436(rut);
			crc436.setDeudor(b2i(bloqueo.hasDeudasInterCajas()));
			crc436.setImpedido(b2i(bloqueo.isImpedido()));

			cache.putData( key, crc436 );

			return crc436;
		}
		catch (CreditoBusinessException e)
		{
			e.printStackTrace();
			throw new SCEBusinessException( e.getMessage() );
		}
	}

	/*
	 * CRC446, Obtiene el tipo de empresa para un RUT dado.
	 * El tipo de empresa de retorna como un String.
	 * Este metodo es public porque se usa desde otros objetos de servicio.
	 * (non-Javadoc)
	 * @see cl.cyvivia.sce.business.SCEBusiness#getTipoEmpresa(int)
	 */
	public String getTipoEmpresa(int rutEmpresa) throws SCEBusinessException
	{
		final Cache cache = caches[CRC446_CACHE];

		String key = new StringBuffer().append(rutEmpresa).toString();
		String tipoEmpresa = (String) cache.getData( key );
		if (tipoEmpresa != null)
			return tipoEmpresa;

		try
		{
			tipoEmpresa = new StringBuffer().append(creditoService.getTipoEmpresa(rutEmpresa)).toString();
		}
		catch (CreditoBusinessException e)
		{
			e.printStackTrace();
			throw new SCEBusinessException( e.getMessage() );
		}

		cache.putData( key, tipoEmpresa );

		return tipoEmpresa;
	}

	/*
	 * (non-Javadoc)
	 * @see cl.cyvivia.sce.business.SCEBusiness#getEstadoLicenciaMedicaAfiliado(int, java.util.Date)
	 */
	public String getEstadoLicenciaMedicaAfiliado(int rut, Date fechaColocacion) throws SCEBusinessException
	{
		String salida = "N";

		Crc441 srv = getFechaTerminoLicencia(rut);
		// flag3 = 0 implies getFechaTerminoLicencia stored an end date, so fechaTermino is set
		// here.
		if (srv.getFlag3() == 0) // existe licencia medica.
		{
			Date fechaTermino = srv.getFechaTermino();
	        // "S" only when the license ends strictly after colocacion; with no license the result
	        // stays "N".
	        salida = getTerminoEsMayor( fechaTermino, fechaColocacion );
		}

		return salida;
	}

	/*
	 * (non-Javadoc)
	 * @see cl.cyvivia.sce.business.SCEBusiness#getEstadoSeguroVida(int, java.lang.String[], int, java.util.Date)
	 */
	public String getEstadoSeguroVida(int rutAfiliado, String[] creditosMarcados, int tipoAfiliado, Date fechaColocacion)
	throws SCEBusinessException
	{
		Crc404 srv = getSeguroVidaVigente(rutAfiliado);
		if (srv.getFlag3() == 1)
			return "N";
		else
		{
			Crc425 crc425 = getVencimientos(fechaColocacion, tipoAfiliado);
			// The coverage end is compared with the computed first due date, not with
			// fechaColocacion.
			String salida = getTerminoEsMayor( srv.getTerminoCobertura(), crc425.getPrimerVencimiento() );
			if (salida.equals("S"))
			{
				// A null array skips the loop, and the answer stays "S".
				for (int i=0; creditosMarcados != null && i<creditosMarcados.length; i++)
				{
					// The insured credit's "oficina-folio" text is the same on every pass; if that
					// credit is among the marked ones the answer becomes "N".
					String credito = new StringBuffer().append(srv.getOficinaProceso()).append("-").append(srv.getFolioCredito()).toString();

					// Este metodo se queda mal para un caso en el que se ingresen repactaciones parciales.
					if (creditosMarcados[i].equals(credito))
						return "N";
				}

				return "S";
			}
			else
				return "N";
		}
	}

	/*
	 * (non-Javadoc)
	 * @see cl.cyvivia.sce.business.SCEBusiness#getTerminoEsMayor(java.util.Date, java.util.Date)
	 */
	public String getTerminoEsMayor(Date termino, Date colocacion)
	{
        // Strictly after: equal instants give "N". Both dates must be non-null.
        return termino.after(colocacion) ? "S" : "N";
	}

	/*
	 * Obtiene fecha colocacion, conocida como el siguiente dia habil a partir de la fecha actual.
	 * (non-Javadoc)
	 * @see cl.cyvivia.sce.business.SCEBusiness#getFechaColocacion()
	 */
	public Date getFechaColocacion()
	{
		// Counted from today, not from any stored date.
		AbsoluteDate today = new AbsoluteDate();
		AbsoluteDate nextWorkday = today.getNextWorkday();

		return nextWorkday.getDate();
	}

	/*
	 * CRC440 - Obtiene fecha colocacion, conocida como el siguiente dia habil a partir de la fecha actual.
	 * Retorna la fecha de colocacion (siguiente habil) a partir del dia actual en un objeto Crc440, util para saber las
	 * objeciones.
	 * (non-Javadoc)
	 * @see cl.cyvivia.sce.business.SCEBusiness#getFechaColocacionObj()
	 */
	public Crc440 getFechaColocacionObj()
	{
		// Uses the current instant, so results change when the day changes.
		return getDiaHabilSiguienteObj(new Date());
	}

	/*
	 * Conversor boolean to integer.
	 */
	private static int b2i(boolean b)
	{
		return b ? 1 : 0;
	}

	// TODO: Mover este metodo al objeto CacheManager ??.
	/**
	 * Genera el reporte de estadisticas de los caches a traves del Log del Sistema.
	 */
	public void cacheStats()
	{
		// Two decimals, with at least one digit before the point.
		NumberFormat nf = new DecimalFormat("##0.00");

		logger.info("SCE Cache Stats Report:");
		logger.info("");

		logger.info(
			Padder.rpad("Cache", 20, ' ') + " " +
			Padder.rpad("Description", 40, ' ') + " " +
			Padder.lpad("Size", 4, ' ') + " " +
			Padder.lpad("Lookups", 8, ' ') + " " +
			Padder.lpad("Hits", 8, ' ') + " " +
			Padder.lpad("HitRate", 8, ' '));

		logger.info("");

		CacheManager cacheManager = CacheManager.getInstance();
		// Reports every cache registered in the CacheManager, not only the entries of this class's
		// caches array.
		Collection caches = cacheManager.getCacheNames();

		for (Iterator iterator = caches.iterator(); iterator.hasNext();) {
			String name = (String) iterator.next();

			Cache cache = cacheManager.getCache(name);
			CacheStat stat = cache.getCacheStat();

			float hitRate = stat.hitRate();
			String rate;
			// A NaN hit rate is printed as blank rather than as "NaN".
			if (new Float(hitRate).isNaN())
				rate = "";
			else
				rate = nf.format(hitRate) + "%";

			logger.info(
				Padder.rpad(cache.getName(), 20, ' ') + " " +
				Padder.rpad(cache.getDescription(), 40, ' ') + " " +
				Padder.lpad(cache.size(), 4, ' ') + " " +
				Padder.lpad(stat.lookups(), 8, ' ') + " " +
				Padder.lpad(stat.hits(), 8, ' ') + " " +
				Padder.lpad(rate, 8, ' '));
		}
	}

	/**
	 * Obligatoriedad del seguro.
	 */
	public Crc466 obligatoriedadSeguroCesantia (int rutEmpresa, int rutAfiliado,
			String tipoRenta, Date fechaIngresoEmpresa, int tipoTrabajador,
			long montoSolicitado, int plazo, long montoRepactado,
			long montoRenta, long montoDeuda, int codigoOficina)
	throws MQException {

		// The date is converted once for the service; the Crc466 keeps the original Date.
		AbsoluteDate aDate= new AbsoluteDate(fechaIngresoEmpresa);
		try {
			Crc466 crc466 = new Crc466(
					rutEmpresa, rutAfiliado, tipoRenta, fechaIngresoEmpresa,
					tipoTrabajador, montoSolicitado, plazo, montoRepactado,
					montoRenta, montoDeuda, codigoOficina);
			// Not cached: every call reaches the credit service.
			crc466.setObligatoriedadSeguroCesantia(
				creditoService.obligatoriedadSeguroCesantia(
						rutEmpresa, rutAfiliado, tipoRenta, aDate,
						tipoTrabajador, montoSolicitado, plazo, montoRepactado, montoRenta,
						montoDeuda, codigoOficina));
			return crc466;
		} catch (CreditoBusinessException e) {
			e.printStackTrace();
			throw new SCEBusinessException(e.getMessage());
		}
	}

	/**
	 * Condicion de impedimento.
	 */
	public Crc467 condicionImpedimento (int rutEmpresa, int rutAfiliado,
			String tipoRenta, Date fechaIngresoEmpresa, int tipoTrabajador,
			long montoSolicitado, int plazo, long montoRepactado,
			long montoRenta, long montoDeuda, int codigoOficina)
	throws MQException {

		AbsoluteDate aDate= new AbsoluteDate(fechaIngresoEmpresa);
		try {
			Crc467 crc467 = new Crc467(
					rutEmpresa, rutAfiliado, tipoRenta, fechaIngresoEmpresa,
					tipoTrabajador, montoSolicitado, plazo, montoRepactado,
					montoRenta, montoDeuda, codigoOficina);
			// Not cached: every call reaches the credit service.
			crc467.setCondicionDeImpedimento(
				creditoService.condicionImpedimento(
						rutEmpresa, rutAfiliado, tipoRenta, aDate,
						tipoTrabajador,montoSolicitado, plazo, montoRepactado, montoRenta,
					montoDeuda, codigoOficina));
			return crc467;
		} catch (CreditoBusinessException e) {
			e.printStackTrace();
			throw new SCEBusinessException(e.getMessage());
		}
	}

	/**
	 * Lista de oficinas de caja disponibles.
	 */
	public Crc468 oficinasCaja ()
	throws MQException {

		Crc468 crc468 = null;
		try {
			Collection oficinas = creditoService.getOficinasCaja();
			Iterator iterator = oficinas.iterator();
			List result = new ArrayList();

			while (iterator.hasNext()) {
				OficinaTO oficina = (OficinaTO) iterator.next();
				SubCrc468 subCrc468 = new SubCrc468();
				subCrc468.setCodigoOficina(oficina.getCodigoOficina());
				subCrc468.setNombreOficina(oficina.getNombreOficina());
				subCrc468.setMontoGastoNotarial(oficina.getMontoGastoNotarial());
				result.add(subCrc468);
			}

			crc468= new Crc468(0);
			// totalEntidades equals the number of offices returned, and the list is rebuilt on
			// every call.
			crc468.setTotalEntidades(oficinas.size());
			crc468.setOficinas(result);

			return crc468;
		} catch (CreditoBusinessException e) {
			e.printStackTrace();
			throw new SCEBusinessException(e.getMessage());
		}
	}

	public Crc470 valorTeleasistencia(int tipoTrabajador)
	throws MQException {
		try {
			// Not cached: every call reaches the credit service.
			Crc470 crc470 = new Crc470(tipoTrabajador);
			crc470.setMontoTeleasistencia(creditoService.valorTeleasistencia(tipoTrabajador));
			return crc470;
		} catch (CreditoBusinessException e) {
			e.printStackTrace();
			throw new SCEBusinessException(e.getMessage());
		}
	}
}
