package cl.cyvivia.sce.dto.servicios;

import cl.solnoria.core.util.logging.LogManager;
import cl.cyvivia.sce.exceptions.MQExecutionException;
import cl.cyvivia.sce.exceptions.MQParameterException;
import cl.cyvivia.sce.exceptions.MQResultException;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.logging.Logger;

/**
 * Esta clase contiene todos los metodos que extraen datos de las respuestas del
 * middleware.
 */

public class BaseCrp {

    /**
     * One logger is shared by all instances and subclasses. The request and response strings are
     * only logged at FINEST level.
     */
    private static Logger logger = LogManager.getLogger();

    /**
     * cadenaRetorno contiene la respuesta del servicio y como parametro de
     * clase no pasa a ser una variable global sino que pertenece a la
     * instancia.
     */
    private String cadenaRetorno;

    /**
     * cadenaPeticion contiene la solicitud formateada dependiendo del servicio
     * y no se instancia como variable global porque cada objeto necesita su
     * propia peticion.
     */
    private StringBuffer cadenaPeticion;

    /**
     * flag1 es una variable que contiene el resultado de la ejecucion del
     * servicio. No se instancia como variable global porque cada objeto
     * necesita su propio flag.
     */
    private int flag1;

    /**
     * flag2 es una variable que contiene el resultado del resto de las
     * validaciones del servicio. No se instancia como variable global porque
     * cada objeto necesita su propio flag.
     */
    private int flag2;

    /**
     * El indiceRetorno siempre es 0 al llamar al extractor de datos del parser,
     * pero para las lineas de detalles su valor va cambiando dependiendo de la
     * linea a la cual se desea acceder desde el principio de la respuesta.
     */
    private int indiceRetorno;

    /**
     * Nombre del Servicio.
     */
    private String nombreSvc;

    /* Constructor que instancia las propiedades inicializadas */
    protected BaseCrp() {
        cadenaRetorno = "";
        indiceRetorno = 0;
        flag1 = 0;
        flag2 = 0;

        // The request always starts with the upper-cased simple class name. For example, Crc400
        // gives "CRC400". Subclass constructors append their fixed-width fields after this prefix.
        String nombreClase = this.getClass().getName().toUpperCase();
        int indicePunto = nombreClase.lastIndexOf('.');

        cadenaPeticion = new StringBuffer(nombreClase.substring((indicePunto + 1)));
        nombreSvc = cadenaPeticion.toString();
    }

    /**
     * Este metodo se ejecuta despues que se llama al metodo ParseData de cada
     * Servicio. Recupera los flags y extrae los datos contenidos en el string
     * resultado de la llamada al servicio del MW.
     * 
     * @throws MQParameterException
     *             Indica de forma general que los parametros de entrada no son
     *             validos.
     * @throws MQExecutionException
     *             Indica de forma general que la ejecucion del servicio de
     *             replico un error.
     */

    protected void getFlags() throws MQParameterException, MQExecutionException {
        // Si el resultado es vacio rechazo de plano la peticion.
        if (cadenaRetorno == null || cadenaRetorno.length() == 0) {
            // A null or empty response fails here, before any field is read. Without this check,
            // getInt would throw StringIndexOutOfBoundsException instead.
            throw new MQExecutionException(cadenaPeticion + " / " + cadenaRetorno);
        }
        logger.finest("");
        logger.finest(new StringBuffer("Servicio recuperado: ").append(nombreSvc).toString());
        logger.finest(new StringBuffer("String enviado     : ").append(cadenaPeticion).toString());
        logger.finest(new StringBuffer("String recuperado  : ").append(cadenaRetorno).toString());
        logger.finest(new StringBuffer("Largo recuperado   : ").append(cadenaRetorno.length()).toString());
        
        // The cursor is reset so that the two flags are read from offsets 0 and 1. Every data
        // field in the subclasses therefore starts at offset 2.
        setIndiceRetorno(0);

        // Si el primer flag es 1 se produjo un error de parametros
        setFlag1(this.getInt(1));
        // Only the value 1 counts as an error. Any other digit passes. flag2 is read only after
        // flag1 has passed, so the reads must stay in this order to keep offsets aligned.
        if (getFlag1() == 1)
            throw new MQParameterException(cadenaPeticion.toString());

        // Si el segundo flag es 1 se produjo un error de ejecucion de servicio.
        setFlag2(this.getInt(1));
        if (getFlag2() == 1)
            throw new MQExecutionException(cadenaPeticion + " / " + cadenaRetorno);

    }

    /**
     * Metodo que se encarga de extraer un entero de la respuesta del servicio.
     * 
     * @param largo
     *            El largo del campo a recuperar dentro del getString.
     * @return Es de tipo int. Se usa para recuperar flags y datos de tipo
     *         entero.
     */

    protected int getInt(int largo) {

        int result = 0;
        // The field is read at the cursor and the cursor moves by largo even if the parse below
        // throws. A response shorter than cursor + largo throws StringIndexOutOfBoundsException. A
        // blank field yields 0, and " 42" yields 42.
        String tempString = cadenaRetorno.substring(indiceRetorno, (indiceRetorno + largo)).trim();
        indiceRetorno = indiceRetorno + largo;
        if (tempString.length() > 0)
            result = Integer.parseInt(tempString);
        else
            result = 0;
        return result;

    }

    /**
     * Metodo que se encarga de extraer un long de la respuesta del servicio.
     * 
     * @param largo
     *            El largo del campo a recuperar dentro del getString.
     * @return Es de tipo long. Se usa para recuperar datos numericos largos.
     */

    protected long getLong(int largo) {

        long result = 0;
        String tempString = cadenaRetorno.substring(indiceRetorno, (indiceRetorno + largo)).trim();
        indiceRetorno = indiceRetorno + largo;
        if (tempString.length() > 0)
            result = Long.parseLong(tempString);
        else
            result = 0;
        return result;

    }

    /**
     * Metodo que se encarga de extraer un float de la respuesta del servicio.
     * 
     * @param largoEntero
     *            El largo del campo a recuperar en la respuesta.
     * @param largoDecimal
     *            El largo del campo a recuperar en la respuesta.
     * @return Es de tipo float. Se usa para recuperar valores reales (punto
     *         flotante). Este los forma masajeando el string recuperado y
     *         separo el entero de los decimales para distinguir exactamente
     *         cuantas posiciones hay despues del punto.
     */

    protected float getFloat(int largoEntero, int largoDecimal) {
        float result = 0f;
        float decimal = 0f;
        // The integer and decimal parts are two separate fixed-width fields, so the response
        // carries no decimal point.
        String tempString = cadenaRetorno.substring(indiceRetorno, (indiceRetorno + largoEntero)).trim();
        indiceRetorno = indiceRetorno + largoEntero;
        if (tempString.length() > 0)
            result = Float.parseFloat(tempString);
        else
            result = 0f;

        tempString = cadenaRetorno.substring(indiceRetorno, (indiceRetorno + largoDecimal)).trim();
        indiceRetorno = indiceRetorno + largoDecimal;
        if (tempString.length() > 0) {
            decimal = Float.parseFloat(tempString);
            // The decimal digits are divided by 10 once per position. With largoEntero 7 and
            // largoDecimal 3, "0000123" + "450" gives 123 + 450/1000 = 123.45.
            for (int i = 0; i < largoDecimal; i++)
                decimal = decimal / 10;
        } else
            decimal = 0f;
        return result + decimal;
    }

    /**
     * Metodo que se encarga de extraer una serie de datos de la respuesta y
     * los inserta en una coleccion de subservicios.
     * 
     * @param largo
     *            El largo del campo a recuperar en la respuesta.
     * @param repeticiones
     *            Numero de repeticiones del formato de datos.
     * @returns Es de tipo Collection. Se usa para recuperar lineas de
     *          respuesta que contengan detalles.
     */

    protected Collection getCollection(int largo, int repeticiones) throws MQParameterException, MQExecutionException {

        // Crea una instancia de subServicio a partir de la clase del extractor
        // de datos.
        String nombrePaquete = this.getClass().getPackage().getName();
        // The detail class is looked up by name as "Sub" + the simple class name in the same
        // package; Crc401 looks up SubCrc401. If that class does not exist, no row is added and
        // the collection comes back empty.
        String nombreClase = this.getClass().getName();
        nombreClase = nombreClase.substring(nombrePaquete.length() + 1);
        Class clase = null;
        try {
            clase = Class.forName(nombrePaquete + ".Sub" + nombreClase);
        } catch (ClassNotFoundException e) {
        }

        SubServicios sub = null;
        Collection col = new ArrayList();

        int tempValor = -1;

        // The cursor always advances largo * repeticiones characters, whether or not rows are
        // blank. This keeps the fields that follow at fixed offsets.
        for (int i = 0; i < repeticiones; i++) {
            // The row is taken untrimmed, so a blank or right-aligned first field keeps its
            // leading spaces and every field stays at its offset.
            String respuestaOcurrencias = cadenaRetorno.substring(indiceRetorno, (indiceRetorno + largo));
            indiceRetorno = indiceRetorno + largo;
            if (respuestaOcurrencias != null) {
                StringBuffer resptaCorregida = new StringBuffer(respuestaOcurrencias);

                // Completa con espacios en blanco hasta el largo de la fila
                // para poder parsear
                int espaciosFaltantes = largo - respuestaOcurrencias.length();
                for (int j = 0; j < espaciosFaltantes; j++) {
                    resptaCorregida.append(" ");
                }

                if (resptaCorregida.toString().trim().length() > 0) {
                    try {
                        // A row that is entirely numeric and equals 0 is skipped. A row that does
                        // not parse is processed.
                        tempValor = Integer.parseInt(resptaCorregida.toString());
                    } catch (NumberFormatException e) {
                        tempValor = -1;
                    }
                    if (tempValor != 0) {
                        try {
                            if (clase != null)
                                sub = (SubServicios) clase.newInstance();
                        } catch (InstantiationException e) {
                            e.printStackTrace();
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        }
                        if (sub != null) {
                            sub.init(resptaCorregida.toString());
                            sub.parseData();
                            col.add(sub);
                        }
                    }
                }
            }
        }

        return col;
    }

    /**
     * Metodo que se encarga de extraer una serie de datos de la respuesta de
     * MQ.
     * 
     * @param largo
     *            El largo del campo a recuperar en la respuesta.
     * @returns Es de tipo String. Se usa para recuperar lineas de respuesta que
     *          contengan detalles.
     */

    protected String getString(int largo) {
        // The cursor advances by the full width, but the returned value is trimmed at both ends.
        String tempString = cadenaRetorno.substring(indiceRetorno, (indiceRetorno + largo));
        indiceRetorno = indiceRetorno + largo;
        return tempString.trim();
    }

    /**
     * Metodo que se encarga de extraer una fecha (AAAAMMDD) de la respuesta
     * MQ.
     * 
     * @returns Es de tipo Date.
     */

    protected Date getDate() {

        int iAno, iMes, iDia;

        int largo = 4;
        // The format is AAAAMMDD with no separators. Non-digit characters throw
        // NumberFormatException.
        String sAno = cadenaRetorno.substring(indiceRetorno, (indiceRetorno + largo));
        indiceRetorno = indiceRetorno + largo;
        iAno = Integer.parseInt(sAno);

        largo = 2;
        String sMes = cadenaRetorno.substring(indiceRetorno, (indiceRetorno + largo));
        indiceRetorno = indiceRetorno + largo;
        // Calendar months start at 0, so "01" becomes 0.
        iMes = Integer.parseInt(sMes) - 1;

        largo = 2;
        String sDia = cadenaRetorno.substring(indiceRetorno, (indiceRetorno + largo));
        indiceRetorno = indiceRetorno + largo;
        iDia = Integer.parseInt(sDia);

        // Only year, month and day are set, so the time of day stays as it was when the Calendar
        // was created. The lenient Calendar rolls out-of-range values over instead of rejecting
        // them.
        Calendar result = Calendar.getInstance();
        result.set(iAno, iMes, iDia);
        return result.getTime();
    }

    /**
     * Metodo que se encarga de extraer una fecha corta (AAAAMM) de la
     * respuesta del servicio, usando el primer dia del mes.
     * 
     * @returns Es de tipo Date.
     */

    protected Date getShortDate() {

        int iAno, iMes, iDia;

        int largo = 4;
        String sAno = cadenaRetorno.substring(indiceRetorno, (indiceRetorno + largo));
        indiceRetorno = indiceRetorno + largo;
        iAno = Integer.parseInt(sAno);

        largo = 2;
        String sMes = cadenaRetorno.substring(indiceRetorno, (indiceRetorno + largo));
        indiceRetorno = indiceRetorno + largo;
        iMes = Integer.parseInt(sMes) - 1;

        // The short AAAAMM form has no day, so the first of the month is used.
        iDia = 1;

        Calendar result = Calendar.getInstance();
        result.set(iAno, iMes, iDia);
        return result.getTime();
    }

    /**
     * Appends AAAAMM to the request. Unlike setDate, a null value throws MQResultException here.
     */
    protected void setShortDate(Date valor) throws MQResultException {
        Calendar fecha = Calendar.getInstance();
        if (valor != null)
            fecha.setTime(valor);
        else
            throw new MQResultException();
        String sAno = Integer.toString(fecha.get(Calendar.YEAR));
        String sMes = Integer.toString(fecha.get(Calendar.MONTH) + 1);
        // Left-pads with zeros and keeps the last digits. Year 987 gives "0987", and month 3 gives
        // "03". A year with more than four digits keeps only its last four.
        sAno = new StringBuffer("0000").append(sAno).toString();
        sMes = new StringBuffer("00").append(sMes).toString();
        cadenaPeticion.append(sAno.substring(sAno.length() - 4));
        cadenaPeticion.append(sMes.substring(sMes.length() - 2));
    }

    // / METODOS SET (PARA GENERAR LAS PETICIONES)

    /**
     * Setea una fecha en la cadena de peticion del MQ.
     * 
     * @param valor
     *            Es una variable de tipo Date.
     * @throws MQParameterException
     *             Cuando la fecha pasada es nula.
     */
    protected void setDate(Date valor) throws MQParameterException {
        // Appends eight characters in AAAAMMDD form, using the same padding scheme as
        // setShortDate. A null value throws MQParameterException.
        Calendar fecha = Calendar.getInstance();
        if (valor != null)
            fecha.setTime(valor);
        else
            throw new MQParameterException();
        String sAno = Integer.toString(fecha.get(Calendar.YEAR));
        String sMes = Integer.toString(fecha.get(Calendar.MONTH) + 1);
        String sDia = Integer.toString(fecha.get(Calendar.DAY_OF_MONTH));
        sAno = new StringBuffer("0000").append(sAno).toString();
        sMes = new StringBuffer("00").append(sMes).toString();
        sDia = new StringBuffer("00").append(sDia).toString();

        cadenaPeticion.append(sAno.substring(sAno.length() - 4));
        cadenaPeticion.append(sMes.substring(sMes.length() - 2));
        cadenaPeticion.append(sDia.substring(sDia.length() - 2));
    }

    /**
     * Setea un entero en la cadena de peticion del MQ rellenando con 0 a la
     * izquierda.
     * 
     * @param valor
     *            Es una variable de tipo int.
     * @param largo
     *            Es una variable de tipo int.
     * @throws MQParameterException
     *             Cuando el valor es mas grande que el permitido.
     */
    protected void setInt(int valor, int largo) throws MQParameterException {
        // With largo 3, the largest value accepted is 999. Smaller values are zero-padded on the
        // left, so 42 becomes "042".
        if (valor >= Math.pow(10, largo))
            throw new MQParameterException();
        StringBuffer padding = new StringBuffer();
        String temp = String.valueOf(valor);
        for (int i = 0; i < largo - temp.length(); i++)
            padding.append("0");
        cadenaPeticion.append(new StringBuffer(padding.toString()).append(temp).toString());
    }

    /**
     * Setea un entero en la cadena de peticion del MQ rellenando con 0 a la
     * izquierda.
     * 
     * @param valor
     *            Es una variable de tipo long.
     * @param largo
     *            Es una variable de tipo int.
     */
    protected void setLong(long valor, int largo) {
        // There is no upper limit here. A value with more digits than largo is appended whole,
        // which shifts every field after it.
        StringBuffer padding = new StringBuffer();
        String temp = String.valueOf(valor);
        for (int i = 0; i < largo - temp.length(); i++)
            padding.append("0");
        cadenaPeticion.append(new StringBuffer(padding.toString()).append(temp).toString());
    }

    /**
     * Setea un float que es decodificado con distintos largos enteros y
     * decimales en la cadena de peticion del MQ rellenando con 0 a la
     * izquierda.
     * 
     * @param valor
     *            Es una variable de tipo float.
     * @param largoEntero
     *            Es una variable de tipo int.
     * @param largoDecimal
     *            Es una variable de tipo int.
     * @throws MQParameterException
     *             Cuando la parte entera o decimal es mas grande que la
     *             permitida.
     */
    protected void setFloat(float valor, int largoEntero, int largoDecimal) throws MQParameterException {
        // The cast truncates toward zero. The integer-part check is repeated inside setInt.
        int parteEntera = (int) valor;
        // A fraction that rounds up to a whole unit carries into the integer part: with
        // largoDecimal 2, 0.996 appends "1" and then "00", as the fraction left below is then just
        // under zero and rounds to 0.
        if (Math.round((valor - parteEntera) * Math.pow(10, largoDecimal)) >= Math.pow(10, largoDecimal))
            parteEntera++;
        if (parteEntera >= Math.pow(10, largoEntero))
            throw new MQParameterException();
        setInt(parteEntera, largoEntero);
        float temp = valor - parteEntera;
        temp = (float) (temp * Math.pow(10, largoDecimal));
        // As an example, 12.25 with lengths 5 and 2 appends "00012" + "25".
        temp = Math.round(temp);
        int parteDecimal = (int) temp;
        setInt(parteDecimal, largoDecimal);
    }

    /**
     * Setea un string en la cadena de peticion del MQ rellenando con espacios
     * en blanco hasta el largo dado.
     * 
     * @param valor
     *            Es una variable de tipo String.
     * @param largo
     *            Es una variable de tipo int.
     */
    protected void setString(String valor, int largo) {
        StringBuffer padding = new StringBuffer();
        // The value is trimmed and then right-padded with spaces. A value longer than largo is cut
        // to largo, so later fields keep their offsets. A null value throws NullPointerException.
        for (int i = 0; i < largo - valor.trim().length(); i++)
            padding.append(" ");
        cadenaPeticion.append(new StringBuffer(valor.trim()).append(padding.toString()).substring(0, largo));
    }

    /**
     * Getter y Setter de propiedades.
     */

    public String getCadenaPeticion() {
        return cadenaPeticion.toString();
    }

    public String getCadenaRetorno() {
        return cadenaRetorno;
    }

    public void setCadenaPeticion(String valor) {
        // This replaces the whole request, including the service-name prefix set in the
        // constructor.
        cadenaPeticion = new StringBuffer(valor);
    }

    public void setCadenaRetorno(String valor) {
        // The cursor is not reset here. getFlags resets it before parsing.
        cadenaRetorno = valor;
    }

    public int getFlag1() {
        return flag1;
    }

    public int getFlag2() {
        return flag2;
    }

    public void setFlag1(int valor) {
        flag1 = valor;
    }

    public void setFlag2(int valor) {
        flag2 = valor;
    }

    public int getIndiceRetorno() {
        return indiceRetorno;
    }

    public void setIndiceRetorno(int valor) {
        indiceRetorno = valor;
    }

    public String getNombreSvc() {
        return nombreSvc;
    }

    public void setNombreSvc(String valor) {
        nombreSvc = valor;
    }

}
