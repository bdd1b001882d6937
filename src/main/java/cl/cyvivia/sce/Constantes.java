/*
 * Collects the application's shared constants. Fixed codes cover user types, actions, request and
 * credit states, credit limits and lookup tables. Other values come from Messages as the class
 * loads, such as the LDAP, mail, insurance-age and debug settings. Several int codes double as
 * indexes into the description arrays, so a code and its array entry must change together. Because
 * the Messages-backed fields are static finals, a bad config value parsed with Integer.parseInt
 * stops class initialization, and every class that touches Constantes then fails too.
 */
package cl.cyvivia.sce;

import cl.cyvivia.sce.mensajes.Messages;

public class Constantes {

	public static final String CODIGO_RENTA_FIJA = "F";

	public static final String CODIGO_RENTA_VARIABLE = "V";

	// lapsos tiempo
	public static final int ANTIGUEDAD_SOLICITUDES = 30;
	
	// rangos
	public static final int RANGO_DE_ANOS_CALENDARIO = 100;

	public static final int UF_MAXIMO = 200;

	// LDAP
	public static final String LDAP_HOST     = Messages.getString("Constantes.ldap.hostname");
	/**
	 * Integer.parseInt runs while the class loads, so a port value that is not a decimal integer
	 * throws NumberFormatException, wrapped in ExceptionInInitializerError; later uses then see
	 * NoClassDefFoundError.
	 */
	public static final int LDAP_PORT        = Integer.parseInt(Messages.getString("Constantes.ldap.port"));
	/**
	 * Prefix and suffix strings are read once as the class loads, so a config change only takes
	 * effect after the class is loaded again.
	 */
	public static final String LDAP_USER_PREFFIX = Messages.getString("Constantes.ldap.user.preffix");
	public static final String LDAP_USER_EMPRESA_SUFFIX = Messages.getString("Constantes.ldap.userEmpresa.suffix");
	public static final String LDAP_USER_SUFFIX = Messages.getString("Constantes.ldap.user.suffix");
	public static final String LDAP_SEARCH_ATTRIBUTE = Messages.getString("Constantes.ldap.search.attribute");
	public static final String LDAP_SEARCH_EMPRESA_ATTRIBUTE = Messages.getString("Constantes.ldap.search.empresa.attribute");
	public static final String LDAP_PERSON_CLASS = Messages.getString("Constantes.ldap.person.class");
	public static final String LDAP_PERSON_EMPRESA_CLASS = Messages.getString("Constantes.ldap.personaEmpresa.class");
	public static final String LDAP_EMPRESA_CLASS = Messages.getString("Constantes.ldap.empresa.class");
	public static final String LDAP_RUT_EMPRESA_ATTRIBUTE = Messages.getString("Constantes.ldap.rutEmpresa.attribute");
	public static final String LDAP_NOMBRE_EMPRESA_ATTRIBUTE = Messages.getString("Constantes.ldap.nombreEmpresa.attribute");
	public static final String LDAP_APPROL = Messages.getString("Constantes.ldap.rol");
	public static final String LDAP_DN_AFILIADO = Messages.getString("Constantes.ldap.dn_afiliado");
	public static final String LDAP_DN_PENSIONADO = Messages.getString("Constantes.ldap.dn_pensionado");
	public static final String LDAP_DN_ADMINISTRADOR = Messages.getString("Constantes.ldap.dn_administrador");
	public static final String LDAP_DN_ENCARGADO_EMPRESA = Messages.getString("Constantes.ldap.dn_encargado_empresa");
	public static final String LDAP_ADMIN_USER = Messages.getString("Constantes.ldap.admin_user");
	public static final String LDAP_ADMIN_PASSWORD = Messages.getString("Constantes.ldap.admin_password");

	/**
	 * These values 1 to 4 index DESCRIPCION_TIPO_USUARIO directly; for example
	 * TIPO_USUARIO_ENCARGADO_EMPRESA = 3 gives "Encargado Empresa".
	 */
	public static final int TIPO_USUARIO_AFILIADO = 1;
	public static final int TIPO_USUARIO_PENSIONADO = 2;
	public static final int TIPO_USUARIO_ENCARGADO_EMPRESA = 3;
	public static final int TIPO_USUARIO_ADMINISTRADOR = 4;

	public static final String TEXTO_APROBADO_EMPRESA = "APROBADO SIN COMENTARIOS";

	public static final String TEXTO_APROBADO_SOLNORIA = "APROBADO POR LA SOLNORIA SIN COMENTARIOS";

	public static final String ORIGEN_EMPRESA = "E";

	public static final String ORIGEN_SOLNORIA = "A";

	/**
	 * Index 0 holds an empty string so the user-type codes, which start at 1, can be used as
	 * indexes without subtracting one.
	 */
	public static final String[] DESCRIPCION_TIPO_USUARIO = new String[]{"", "Afiliado", "Pensionado", "Encargado Empresa", "Administrador del Sistema"};

	/**
	 * Action codes are distinct only within their own group: 1 is used by
	 * ACCION_SIMULA_PENSIONADO, ACCION_IMPRIME_SI, ACCION_LOGIN_PERFILES and ACCION_ADMIN_DETALLE,
	 * so a code must be read together with the screen or flow it came from.
	 */
	public static final int ACCION_SIMULA_PENSIONADO = 1;

	public static final int ACCION_SIMULA_AFILIADO = 0;

	public static final int ACCION_SOLICITA_PENSIONADO = 2;

	public static final int ACCION_SOLICITA_AFILIADO = 3;

	public static final int ACCION_CONFIRMA_SOLICITUD_PENSIONADO = 4;

	public static final int ACCION_CONFIRMA_SOLICITUD_AFILIADO = 5;

	public static final int ACCION_ENVIA_SOLICITUD_PENSIONADO = 6;

	public static final int ACCION_ENVIA_SOLICITUD_AFILIADO = 7;

	public static final int ACCION_ENVIA_SOLICITUD = 8;

	public static final int ACCION_IMPRIME_SI = 1;

	public static final int ACCION_IMPRIME_NO = 0;

	public static final int ACCION_SALIR = 9;

	public static final int ACCION_LOGIN_PERFILES = 1;

	public static final int ACCION_LOGIN_VER_DETALLE = 2;

	public static final int ACCION_ADMIN_DETALLE = 1;

	public static final int ACCION_ADMIN_APRUEBA = 2;

	public static final int ACCION_ADMIN_RECHAZA = 3;

	public static final int ACCION_ADMIN_BUSCAR = 4;

	/**
	 * Shares the value 2 with ACCION_ADMIN_APRUEBA and ACCION_LOGIN_VER_DETALLE.
	 */
	public static final int ACCION_ENCARGADO_APROBAR = 2;

	/**
	 * The request states 0 to 6 index DESCRIPCION_ESTADO; ESTADO_INVALIDO = 0 reads "Anulado", and
	 * ESTADO_APROBADO_SOLNORIA = 4 reads "Aprobado por Solnoria".
	 */
	public static final int ESTADO_INVALIDO = 0;

	public static final int ESTADO_SOLICITADO = 1;

	public static final int ESTADO_APROBADO_EMPRESA = 2;

	public static final int ESTADO_RECHAZADO_EMPRESA = 3;

	public static final int ESTADO_APROBADO_SOLNORIA = 4;

	public static final int ESTADO_RECHAZADO_SOLNORIA = 5;

	public static final int ESTADO_PROCESADO = 6;

	/**
	 * The lower and upper instalment bounds; no more than CANT_MAX_OPCIONES_CUOTAS_CREDITO choices
	 * are meant to be offered within them.
	 */
	public static final int CANT_MIN_CUOTAS_CREDITO = 3;

	public static final int CANT_MAX_CUOTAS_CREDITO = 84;

	public static final int CANT_MAX_OPCIONES_CUOTAS_CREDITO = 10;

	public static final int MONTO_MIN_RENTA_LIQUIDA = 15000;

	public static final int MONTO_MAX_RENTA_LIQUIDA = 10000000;

	public static final int MONTO_MIN_SOLICITUD = 15000;

	public static final int MONTO_MAX_SOLICITUD = 10000000;

	public static final int ANTIGUEDAD_MIN = 1;

	public static final int ANTIGUEDAD_MIN_AFILIADO_TRAMO60A84 = 60;
	
	public static final int ANTIGUEDAD_MIN_LOCOMOCION = 7;

	public static final int EDAD_MIN = 18;

	/**
	 * HOMBRE/MUJER and MASCULINO/FEMENINO both use "M", but for opposite sexes, so a value from
	 * one pair must never be checked against the other.
	 */
	public static final String HOMBRE = "H";

	public static final String MUJER = "M";
	
	public static final String MASCULINO = "M";

	public static final String FEMENINO = "F";

	/**
	 * Kept as a whole-number percent, unlike the 0.25 fractions below, so it must be divided by
	 * 100 before it is used as a ratio.
	 */
	public static final int PORCENTAJE_CUOTAS_PAGADAS_CREDITO = 25;


	public static final int TIPO_EMPRESA_PAGADORA_SIN_TIPO = 0;

	public static final int TIPO_EMPRESA_PAGADORA_INP = 1;

	public static final int TIPO_EMPRESA_PAGADORA_AFP = 2;

	public static final int TIPO_EMPRESA_PAGADORA_RENTA_VITALICIA = 3;
	
	public static final int TIPO_EMPRESA_PAGADORA_MUTUAL = 4;

	/**
	 * A fraction of net income; with an income of 400000, the largest allowed instalment is 400000
	 * × 0.25 = 100000.
	 */
	public static final double PORCENTAJE_MAX_DE_CUOTA_SOBRE_RENTA = 0.25;

	/**
	 * Parsed as the class loads, like LDAP_PORT, with the same failure if the value is not
	 * numeric.
	 */
	public static final int EDAD_MAXIMA_SEGURO_DESGRAVAMEN = Integer.parseInt(Messages.getString("Constantes.edad.maxima.seguro.desgravamen"));
	
	public static final int EDAD_MAXIMA_SEGURO_VIDA = Integer.parseInt(Messages.getString("Constantes.edad.maxima.seguro.vida"));
	
	public static final int CUOTAS_MINIMAS_SEGURO_CESANTIA = Integer.parseInt(Messages.getString("Constantes.cuotas.minimas.seguro.cesantia"));
	
	public static final String OPCIONES_CUOTAS = Messages.getString("Constantes.opciones.cuotas");
	
	/**
	 * A float, while the instalment limit above is a double; 0.25 is exact in both types, so
	 * comparing the two gives the same result.
	 */
	public static final float PORCENTAJE_MAX_DEUDA_AVAL = .25F;

	public static final int PERIODO_DE_REPACTACION_AFILIADO = 1;

	public static final int PERIODO_DE_REPACTACION_PENSIONADO = 2;

	public static final String SEPARADOR_FECHA = Messages.getString("Constantes.separador.fecha");
	
	// Estados del Servicio
	
	public static final int ESTADO_CREDITO_VIGENTE = 1;
	public static final int ESTADO_C = 4;
	
	/**
	 * Position must follow the ESTADO_* values 0 to 6 above; inserting an entry would shift every
	 * later state label.
	 */
	public static final String[] DESCRIPCION_ESTADO = new String[]{"Anulado", "Solicitado",
		"Aprobado por Empresa", "Rechazado por Empresa", "Aprobado por Solnoria",
		"Rechazado por Solnoria", "Procesado por Solnoria"};
	
	public static final int TIPO_DEUDOR = 0;
	public static final int TIPO_AVAL1 = 1;
	public static final int TIPO_AVAL2 = 2;
	
	/**
	 * "VIGENTE" sits at index 1, matching ESTADO_CREDITO_VIGENTE and the
	 * DESCRIPCION_ESTADO_VIGENTE string below.
	 */
	public static final String[] DESCRIPCION_ESTADO_VIGENTES = new String[]{"EN PAGO",
		"VIGENTE", "MOROSO NORMAL", "MOROSO EN ESTADO JUDICIAL",	"MOROSO POR QUIEBRA",
		"MOROSO INCOBRABLE", "MOROSO CASTIGADA", "CANCELADO CON SEGURO DESGRAVAMEN", 
		"CREDITO NULO", "CREDITO CANCELADO"};
	
	public static final String DESCRIPCION_ESTADO_VIGENTE = "VIGENTE";
	
	// NORMALIZADOS DEL SERVICIO
	
	public static final int ESTADO_CIVIL_C=1;
	
	/**
	 * Each entry is "code,label", and the code equals its index; splitting "2,Separado" on the
	 * comma gives code 2 and label Separado, the same label ESTADO_CIVIL1 holds at index 2.
	 */
	public static final String[] ESTADO_CIVIL = new String[]{"0,Soltero", "1,Casado", "2,Separado", "3,Viudo"};
	
	public static final String[] ESTADO_CIVIL1=new String[]{"Soltero", "Casado", "Separado", "Viudo"};

	public static final int TIPO_CUENTA_C = 2;
	
	public static final int CUENTA_LEASING = 2;
	
	public static final int TIPO_CUENTA_C_SINLEASING = 4;
	
	public static final String TIPO_CUENTAS_CONFIG_FILE = "/etc/tipoCuentas.properties";
	
	/**
	 * Not final and null here; nothing in this class assigns these three arrays, so reading them
	 * before some other code sets them gives null.
	 */
	public static String[] TIPO_CUENTA_SINLEASING = null;
	
	public static String[] TIPO_CUENTA = null;
	
	public static String[] TIPO_CUENTA1 = null;

	
	public static final int TIPO_CONTRATO_C = 3;
	
	/**
	 * Same "code,label" layout as ESTADO_CIVIL, with TIPO_CONTRATO1 holding the bare labels in the
	 * same order.
	 */
	public static final String[] TIPO_CONTRATO = new String[]{"0,Indefinido", "1,Plazo Fijo", "2,Por Obra"};
	
	public static final String[] TIPO_CONTRATO1=new String[]{"Indefinido", "Plazo Fijo", "Por Obra"};
	
	public static final int TIPO_TRABAJADOR_LOCOMOCION_ADM = 1;
	
	public static final int TIPO_TRABAJADOR_LOCOMOCION_CHOFER = 2;

	public static final String TIPO_EMPRESA_GENERAL = "G";
	public static final String TIPO_EMPRESA_LOCOMOCION = "L";
	public static final String TIPO_EMPRESA_PENSIONADO = "P";

	public static final int TIPO_TRABAJADOR_EMPRESA_COMERCIAL = 1;
	
	public static final String OK_ESTADO = "OK";
	public static final String NOTOK_ESTADO = "NOK";

	/**
	 * Taken from the running JVM, so it differs by platform, while FILE_SEPARATOR is always "/".
	 */
	public static final String LINE_SEPARATOR = System.getProperty("line.separator");

	public static final String FILE_SEPARATOR = "/";

	/**
	 * Opens a root element that XML_FOOTER closes; text written between them should use ISO-8859-1
	 * to match the declared encoding.
	 */
	public static final String XML_HEADER = "<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?><root>";
	
	public static final String XML_FOOTER = "</root>";
	
	public static final String SERVIDOR_SMTP = Messages.getString("Mail.smtpServer");
	
	/**
	 * Kept as a string and never parsed here, so a bad port value, unlike LDAP_PORT, does not stop
	 * the class from loading.
	 */
	public static final String SERVIDOR_SMTP_PUERTO = Messages.getString("Mail.smtpPort");

	public static final String SMTP_USER = Messages.getString("Mail.smtpUser");
	
	public static final String SMTP_PASSWORD = Messages.getString("Mail.smtpPassword");
	
	public static final String MAILER_FROM = Messages.getString("Mail.fromAddress");
	
	public static final String MAILER_SUBJECT = Messages.getString("Mail.subject");
	
	/**
	 * Unicode escapes keep the accented letters independent of the source file's encoding; this
	 * text and AYUDA_SOLICITA_TEXTO_P differ only in the form of address.
	 */
	public static final String AYUDA_SOLICITA_TEXTO = "Sr(a) Afiliado(a), ya tiene una solicitud con esta sesi\u00f3n abierta. Si desea realizar otra solicitud, favor de salir y volver a ingresar.";
	
	public static final String AYUDA_SOLICITA_TEXTO_P = "Sr(a) Pensionado(a), ya tiene una solicitud con esta sesi\u00f3n abierta. Si desea realizar otra solicitud, favor de salir y volver a ingresar.";
	
	/**
	 * Read once as the class loads, so changing the debug setting needs the class to be loaded
	 * again.
	 */
	public static final boolean DEBUG_SERVICIOS = Messages.getBoolean("Debug.servicios");
	
	//Recursos para envio de emails
	public static final int MAIL_TEXT1 = 0;
	
	public static final int MAIL_TEXT2 = 1;
	
	public static final int MAIL_TEXT3 = 2;
	
	public static final int MAIL_TEXT4 = 3;
	
	public static final int MAIL_TEXT5 = 4;
	
	public static final int MAIL_TEXT6 = 5;
	
	/**
	 * The MAIL_TEXT constants 0 to 5 index this array; MAIL_TEXT3 = 2 selects texto3.txt, so the
	 * order of the paths must not change.
	 */
	public static final String[] mailTextResourceNames = new String[]{"/cl/cyvivia/sce/config/templates/mail/texto1.txt", "/cl/cyvivia/sce/config/templates/mail/texto2.txt", "/cl/cyvivia/sce/config/templates/mail/texto3.txt", "/cl/cyvivia/sce/config/templates/mail/texto4.txt", "/cl/cyvivia/sce/config/templates/mail/texto5.txt", "/cl/cyvivia/sce/config/templates/mail/texto6.txt"};
	
	//Mensajes de Ayuda de Error general
	public static final String GENERAL_FAILURE_MESSAGE = "Nuestros sistemas no est\u00e1n disponible en este instante.";
	
	/**
	 * Uses a Unicode escape for the accented letter, as GENERAL_FAILURE_MESSAGE does.
	 */
	public static final String NO_PROFILES_FAILURE_MESSAGE = "Usted no posee perfiles habilitados para acceder a esta aplicaci\u00f3n.";

}
