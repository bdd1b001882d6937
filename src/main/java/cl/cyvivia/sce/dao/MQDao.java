/*
 * Forwards each business query to one or two back-end objects held in static fields, and logs the
 * inputs, each back end's answer and its response time at FINEST. setOptions chooses the back ends
 * and the log level. getInstance returns the single eagerly built object and installs the first
 * back end if none is set yet. Every business method calls the first back end and then the second,
 * timing each with one Timer and returning the last answer. With both enabled, the second answer
 * replaces the first, which is only logged. procesaMensaje and getService skip the back ends and
 * send a raw request string through a connector DAO taken from a factory.
 */
package cl.cyvivia.sce.dao;

import cl.solnoria.conector.conException;
import cl.solnoria.conector.dao.DAOFactory;
import cl.solnoria.core.util.AbsoluteDate;
import cl.solnoria.core.util.Timer;
import cl.solnoria.core.util.logging.LogManager;
import cl.cyvivia.sce.business.MQDaoOriginal;
import cl.cyvivia.sce.business.SCEBusiness;
import cl.cyvivia.sce.business.SCEBusinessImpl;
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
import cl.cyvivia.sce.dto.servicios.Servicios;
import cl.cyvivia.sce.dto.servicios.SubCrc403;
import cl.cyvivia.sce.dto.servicios.SubCrc414;
import cl.cyvivia.sce.dto.servicios.SubCrc435;
import cl.cyvivia.sce.dto.servicios.SubCrc439;
import cl.cyvivia.sce.dto.servicios.SubCrc442;
import cl.cyvivia.sce.dto.servicios.SubCrc444;
import cl.cyvivia.sce.exceptions.MQException;

import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Implementa SCEBusiness delegando cada llamada a los implementadores
 * configurados y registrando parámetros, resultados y tiempos de respuesta.
 */ 
public class MQDao implements SCEBusiness
{
  /**
   * Static logger used by every method. setOptions switches its level between FINEST and OFF, so
   * one call changes the logging for all callers of this class at once.
   */
  private static Logger logger = LogManager.getLogger();
  /**
   * Built eagerly when the class loads; getInstance hands out this same object every time. All
   * routing state sits in the static fields, so the instance itself holds nothing.
   */
  private static MQDao instance = new MQDao();

  /**
   * First delegate, where null means switched off. initW1 binds it to the MQDaoOriginal singleton,
   * and setOptions with withW1 false clears it. Every business method tests it before calling.
   */
  private static SCEBusiness w1 = null;  // implementador MQDaoOriginal
  /**
   * Second delegate, where null means switched off; only setOptions with withW2 true fills it.
   * When both delegates are set, this one's answer is the value every business method returns.
   */
  private static SCEBusiness w2 = null;  // implementador SCEBusinessImpl


  /**
   * Establece los implementadores a los que MQDao delega cada llamada y el
   * nivel de log.
   * Si withW1 y withW2 son ambos falsos se usa solo el implementador original.
   *
   * @param withW1    : MQDao debe delegar la llamada al implementador original
   * @param withW2    : MQDao debe delegar la llamada a SCEBusinessImpl
   * @param logActivo : Indica si la clase generará o no mensajes de LOG.
   */
  public static void setOptions( boolean withW1, boolean withW2, boolean logActivo ) {
    // Forces the first delegate on when both flags are false, so setOptions never leaves the class
    // with no delegate. For example, setOptions(false, false, true) behaves exactly like
    // setOptions(true, false, true).
    if (( withW1 == false) && ( withW2 == false )) {
      withW1 = true;
    }

    // Logged with the adjusted flags and before the new level is applied. It therefore appears
    // only if the level already in force allows FINEST.
    logger.finest("MQDao:: setOptions("+withW1+", "+withW2+", "+logActivo+")");

    // Each branch either binds a delegate or nulls it. A later setOptions call can switch off a
    // delegate enabled earlier; it does not only add delegates.
    if (withW1) {
      initW1();
    }
    else {
      w1 = null;
    }

    if (withW2) {
      initW2();
    }
    else {
      w2 = null;
    }

    // The level is set on this logger itself, and any handlers attached to it can still filter
    // FINEST records. Even with OFF, every finest call below still builds its message string,
    // including the getter calls on results, before the logger drops it.
    if (logActivo) {
      logger.setLevel(Level.FINEST);
    }
    else {
      logger.setLevel(Level.OFF);
    }
  }


  /**
   * Entrega una instancia a través de la cual es posible el acceso a los métodos
   * provistos por la clase
   *
   * @return una instancia para ésta clase.
   */
  public static synchronized MQDao getInstance() {
    // Default path: if setOptions has never run, the first delegate is installed here, so a caller
    // holding the instance always has at least one delegate set. The method is static synchronized
    // and locks the class, so concurrent first calls bind the delegate only once.
    if ((w1 == null) && (w2 == null)) {
      initW1();
    }

    return instance;
  }


  /**
   * Binds the first delegate to whatever MQDaoOriginal.getInstance() returns. Both setOptions and
   * the default path in getInstance call it.
   */
  private static void initW1() {
    w1 = MQDaoOriginal.getInstance();
  }


  /**
   * Binds the second delegate to SCEBusinessImpl.getInstance(). Only setOptions with withW2 true
   * reaches this.
   */
  private static void initW2() {
    w2 = SCEBusinessImpl.getInstance();
  }


  /**
   * Private, so the eager instance is the only one; callers must go through getInstance.
   */
  private MQDao() {

  }


  /**
   * The only business method declared synchronized. It holds the singleton's monitor across both
   * delegate calls, so concurrent getValorUF calls run one at a time. The other methods are not
   * synchronized and never wait on that monitor.
   */
  public synchronized float getValorUF(Date fecha) throws MQException {
    // One Timer serves both delegates. It is started and stopped around each call, and the elapsed
    // time is logged right after each stop with the delegate's prefix.
    Timer t = new Timer();

    // parametros de entrada
    logger.finest(">> Parámetros:");
    logger.finest("   fecha = "+fecha);
    logger.finest("");

    // resultado
    logger.finest("Resultado:");
    logger.finest("");

    // This default is returned only when no delegate runs, and setOptions and getInstance keep at
    // least one in place. Example with both set: the first returns 100.5 and the second 100.7;
    // both lines are logged and 100.7 is returned.
    float result = 0F;

    // If the first delegate throws MQException, the method leaves here and the second delegate is
    // never called. No line prefixed 2 is logged for that call.
    if (w1 != null) {
      t.start();
      result = w1.getValorUF(fecha);
      t.stop();
      logger.finest("1: valor UF = "+result);
      logger.finest("1: *RT "+t.elapsedTime()+" ms.");
    }

    // Overwrites the first delegate's value. The second delegate gets the same fecha argument, not
    // the first delegate's result.
    if (w2 != null) {
      t.start();
      result = w2.getValorUF(fecha);
      t.stop();
      logger.finest("2: valor UF = "+result);
      logger.finest("2: *RT "+t.elapsedTime()+" ms.");
    }

    logger.finest("<<");
    return result;
  }


  /**
   * Needs only the birth date, unlike getEdad, and returns a Crc413 object instead of an int. Both
   * its year and month fields are logged.
   */
  public Crc413 getEdadBis(Date fechaNacimiento) throws MQException {
    Timer t = new Timer();

    // parametros de entrada
    logger.finest(">> Parámetros:");
    logger.finest("   fecha nacimiento = "+fechaNacimiento);
    logger.finest("");

    // resultado
    logger.finest("Resultado:");
    logger.finest("");

    Crc413 result = null;

    if (w1 != null) {
      t.start();
      result = w1.getEdadBis(fechaNacimiento);
      t.stop();
      // getAnos and getMeses are called on the returned object to build this line, so the delegate
      // must return a non-null Crc413. The concatenation runs even when the level is OFF.
      logger.finest("1: edad = "+result.getAnos()+" años y "+result.getMeses()+
                    " meses.");
      logger.finest("1: *RT "+t.elapsedTime()+" ms.");
    }

    if (w2 != null) {
      t.start();
      // When both delegates run, the caller receives the second delegate's Crc413; the first
      // object is only logged and then dropped.
      result = w2.getEdadBis(fechaNacimiento);
      t.stop();
      logger.finest("2: edad = "+result.getAnos()+" años y "+result.getMeses()+
                    " meses.");
      logger.finest("2: *RT "+t.elapsedTime()+" ms.");
    }

    logger.finest("<<");
    return result;
  }


  /**
   * Both dates go to each delegate in the same order they arrive. The int result is logged with a
   * years suffix and returned unchanged.
   */
  public int getEdad(Date fechaNacimiento, Date fechaCalculo) throws MQException {
    Timer t = new Timer();

    // parametros de entrada
    logger.finest(">> Parámetros:");
    logger.finest("   fecha nacimiento = "+fechaNacimiento);
    logger.finest("   fecha calculo = "+fechaCalculo);
    logger.finest("");

    // resultado
    logger.finest("Resultado:");
    logger.finest("");

    int result = 0;

    if (w1 != null) {
      t.start();
      result = w1.getEdad(fechaNacimiento, fechaCalculo);
      t.stop();
      logger.finest("1: edad = "+result+" años.");
      logger.finest("1: *RT "+t.elapsedTime()+" ms.");
    }

    if (w2 != null) {
      t.start();
      result = w2.getEdad(fechaNacimiento, fechaCalculo);
      t.stop();
      logger.finest("2: edad = "+result+" años.");
      logger.finest("2: *RT "+t.elapsedTime()+" ms.");
    }

    logger.finest("<<");
    return result;
  }


  /**
   * The delegate's int is returned untouched; the months unit appears only in the log label.
   */
  public int getAntiguedad(Date fechaDesde, Date fechaHasta) throws MQException {
    Timer t = new Timer();

    // parametros de entrada
    logger.finest(">> Parámetros:");
    logger.finest("   fecha desde = "+fechaDesde);
    logger.finest("   fecha hasta = "+fechaHasta);
    logger.finest("");

    // resultado
    logger.finest("Resultado:");
    logger.finest("");

    int result = 0;

    if (w1 != null) {
      t.start();
      result = w1.getAntiguedad(fechaDesde, fechaHasta);
      t.stop();
      logger.finest("1: antigüedad = "+result+" meses.");
      logger.finest("1: *RT "+t.elapsedTime()+" ms.");
    }

    if (w2 != null) {
      t.start();
      result = w2.getAntiguedad(fechaDesde, fechaHasta);
      t.stop();
      logger.finest("2: antigüedad = "+result+" meses.");
      logger.finest("2: *RT "+t.elapsedTime()+" ms.");
    }

    logger.finest("<<");
    return result;
  }


  /**
   * Returns the delegate's String as it is. A null answer is logged as the text null and returned,
   * because nothing here dereferences it.
   */
  public String getComunaDesc(int comuna) throws MQException {
    Timer t = new Timer();

    // parametros de entrada
    logger.finest(">> Parámetros:");
    logger.finest("   comuna = "+comuna);
    logger.finest("");

    // resultado
    logger.finest("Resultado:");
    logger.finest("");

    String result = null;

    if (w1 != null) {
      t.start();
      result = w1.getComunaDesc(comuna);
      t.stop();
      logger.finest("1: nombre = "+result);
      logger.finest("1: *RT "+t.elapsedTime()+" ms.");
    }

    if (w2 != null) {
      t.start();
      result = w2.getComunaDesc(comuna);
      t.stop();
      logger.finest("2: nombre = "+result);
      logger.finest("2: *RT "+t.elapsedTime()+" ms.");
    }

    logger.finest("<<");
    return result;
  }


  /**
   * Fourteen arguments are forwarded in the same order to each delegate. Several neighbours share
   * a type; for example, montoSolicitado, montoRepactado and montoDeuda are all long. A swap in
   * either call would still compile, so both calls must keep this order.
   */
  public Crc449 getEndeudamiento(String condicionAfiliado, int situacionEmpresa,
            int antiguedad, long renta, int tipoTrabajador, int edad,
            int rutEmpresa, int rutAfiliado, String tipoRenta, int plazo,
            long montoSolicitado, long montoRepactado, long montoDeuda,
            int codigoOficina) throws MQException {
    Timer t = new Timer();

    // parametros de entrada
    logger.finest(">> Parámetros:");
    logger.finest("   condición del afiliado = "+condicionAfiliado);
    logger.finest("   situación empresa = "+situacionEmpresa);
    logger.finest("   antigüedad = "+antiguedad);
    logger.finest("   renta = "+renta);
    logger.finest("   tipo trabajador = "+tipoTrabajador);
    logger.finest("   edad = "+edad);
    logger.finest("   rut empresa = "+rutEmpresa);
    logger.finest("   rut Afiliado = "+rutAfiliado);
    logger.finest("   tipo Renta = "+tipoRenta);
    logger.finest("   plazoa = "+plazo);
    logger.finest("   montoSolicitado = "+montoSolicitado);
    logger.finest("   montoRepactado = "+montoRepactado);
    logger.finest("   montoDeuda = "+montoDeuda);
    logger.finest("   codigoOficina = "+codigoOficina);
    logger.finest("");

    // resultado
    logger.finest("Resultado:");
    logger.finest("");

    Crc449 result = null;

    if (w1 != null) {
      t.start();
      result = w1.getEndeudamiento( condicionAfiliado, situacionEmpresa, antiguedad,
                                    renta, tipoTrabajador, edad, rutEmpresa,
                                    rutAfiliado, tipoRenta, plazo, montoSolicitado,
                                    montoRepactado, montoDeuda, codigoOficina );
      t.stop();
      // Field details go through PRT_Crc449 with the delegate number as prefix. The dump is
      // written before the response time line, so each timing line closes its own delegate's
      // block.
      PRT_Crc449(1, result);
      logger.finest("1: *RT "+t.elapsedTime()+" ms.");
    }

    if (w2 != null) {
      t.start();
      result = w2.getEndeudamiento( condicionAfiliado, situacionEmpresa, antiguedad,
                                    renta, tipoTrabajador, edad, rutEmpresa,
                                    rutAfiliado, tipoRenta, plazo, montoSolicitado,
                                    montoRepactado, montoDeuda, codigoOficina );
      t.stop();
      PRT_Crc449(2, result);
      logger.finest("2: *RT "+t.elapsedTime()+" ms.");
    }

    logger.finest("<<");
    return result;
  }


  /**
   * Logs the nine limit fields in three groups (empresa avala, max cuotas, max endeudamiento),
   * each in SIN, CON1 and CON2 variants. Every getter is called on s, so s must not be null.
   */
  private void PRT_Crc449(int w, Crc449 s) {
    logger.finest(w+": empresa avala SIN = "+s.getEmpresaAvalaSin());
    logger.finest(w+": empresa avala CON1 = "+s.getEmpresaAvalaCon1());
    logger.finest(w+": empresa avala CON2 = "+s.getEmpresaAvalaCon2());
    logger.finest(w+": max cuotas SIN = "+s.getMaxCuotasSin());
    logger.finest(w+": max cuotas CON1 = "+s.getMaxCuotasCon1());
    logger.finest(w+": max cuotas CON2 = "+s.getMaxCuotasCon2());
    logger.finest(w+": max endeudamiento SIN = "+s.getMaxEndeudamientoSin());
    logger.finest(w+": max endeudamiento CON1 = "+s.getMaxEndeudamientoCon1());
    logger.finest(w+": max endeudamiento CON2 = "+s.getMaxEndeudamientoCon2());
  }


  /**
   * Only getPrimerVencimiento is logged for each delegate; the whole Crc425 object is returned to
   * the caller.
   */
  public Crc425 getVencimientos(Date colocacion, int tipoAfiliado) throws MQException {
    Timer t = new Timer();

    // parametros de entrada
    logger.finest(">> Parámetros:");
    logger.finest("   colocacion = "+colocacion);
    logger.finest("   tipo afiliado = "+tipoAfiliado);
    logger.finest("");

    // resultado
    logger.finest("Resultado:");
    logger.finest("");

    Crc425 result = null;

    if (w1 != null) {
      t.start();
      result = w1.getVencimientos(colocacion, tipoAfiliado);
      t.stop();
      // Reads a field of the result, so the delegate must not return null here.
      logger.finest("1: primer vcto = "+result.getPrimerVencimiento());
      logger.finest("1: *RT "+t.elapsedTime()+" ms.");
    }

    if (w2 != null) {
      t.start();
      result = w2.getVencimientos(colocacion, tipoAfiliado);
      t.stop();
      logger.finest("2: primer vcto = "+result.getPrimerVencimiento());
      logger.finest("2: *RT "+t.elapsedTime()+" ms.");
    }

    logger.finest("<<");
    return result;
  }


  /**
   * One rut in, a Crc418 out. Its three summary fields are logged through PRT_Crc418, once per
   * delegate that runs.
   */
  public Crc418 getEndeudamientoDeudor(int rut) throws MQException {
    Timer t = new Timer();

    // parametros de entrada
    logger.finest(">> Parámetros:");
    logger.finest("   rut = "+rut);
    logger.finest("");

    // resultado
    logger.finest("Resultado:");
    logger.finest("");

    Crc418 result = null;

    if (w1 != null) {
      t.start();
      result = w1.getEndeudamientoDeudor(rut);
      t.stop();
      PRT_Crc418(1, result);
      logger.finest("1: *RT "+t.elapsedTime()+" ms.");
    }

    if (w2 != null) {
      t.start();
      result = w2.getEndeudamientoDeudor(rut);
      t.stop();
      PRT_Crc418(2, result);
      logger.finest("2: *RT "+t.elapsedTime()+" ms.");
    }

    logger.finest("<<");
    return result;
  }


  /**
   * Writes amount owed, number of current credits and monthly service as three separate lines,
   * each prefixed with the delegate number w (1 or 2).
   */
  private void PRT_Crc418(int w, Crc418 s) {
    logger.finest(w+": monto adeudado = "+s.getMontoAdeudado());
    logger.finest(w+": créditos vigentes = "+s.getNumeroCreditosVigentes());
    logger.finest(w+": servicio mensual = "+s.getServicioMensual());
  }


  /**
   * Takes the same three inputs as getSumaCuotaCreditoVigente below. The two differ only in the
   * delegate method called and the log label, and both return a long.
   */
  public long getSumaMontoCreditoVigente(int rutUsuario, Date fechaColocacion, int tipoUsuario) throws MQException {
    Timer t = new Timer();

    // parametros de entrada
    logger.finest(">> Parámetros:");
    logger.finest("   rut usuario = "+rutUsuario);
    logger.finest("   fecha colocacion = "+fechaColocacion);
    logger.finest("   tipo usuario = "+tipoUsuario);
    logger.finest("");

    // resultado
    logger.finest("Resultado:");
    logger.finest("");

    long result = 0;

    if (w1 != null) {
      t.start();
      result = w1.getSumaMontoCreditoVigente(rutUsuario, fechaColocacion, tipoUsuario);
      t.stop();
      logger.finest("1: suma créditos vigentes = "+result);
      logger.finest("1: *RT "+t.elapsedTime()+" ms.");
    }

    if (w2 != null) {
      t.start();
      result = w2.getSumaMontoCreditoVigente(rutUsuario, fechaColocacion, tipoUsuario);
      t.stop();
      logger.finest("2: suma créditos vigentes = "+result);
      logger.finest("2: *RT "+t.elapsedTime()+" ms.");
    }

    logger.finest("<<");
    return result;
  }


  /**
   * Mirror of getSumaMontoCreditoVigente that calls the instalment-sum method of each delegate.
   * The 0 default is replaced by the last delegate that runs.
   */
  public long getSumaCuotaCreditoVigente(int rutUsuario, Date fechaColocacion, int tipoUsuario) throws MQException {
    Timer t = new Timer();

    // parametros de entrada
    logger.finest(">> Parámetros:");
    logger.finest("   rut usuario = "+rutUsuario);
    logger.finest("   fecha colocacion = "+fechaColocacion);
    logger.finest("   tipo usuario = "+tipoUsuario);
    logger.finest("");

    // resultado
    logger.finest("Resultado:");
    logger.finest("");

    long result = 0;

    if (w1 != null) {
      t.start();
      result = w1.getSumaCuotaCreditoVigente(rutUsuario, fechaColocacion, tipoUsuario);
      t.stop();
      logger.finest("1: suma cuotas de créditos vigentes = "+result);
      logger.finest("1: *RT "+t.elapsedTime()+" ms.");
    }

    if (w2 != null) {
      t.start();
      result = w2.getSumaCuotaCreditoVigente(rutUsuario, fechaColocacion, tipoUsuario);
      t.stop();
      logger.finest("2: suma cuotas de créditos vigentes = "+result);
      logger.finest("2: *RT "+t.elapsedTime()+" ms.");
    }

    logger.finest("<<");
    return result;
  }


  /**
   * Ten arguments are forwarded unchanged. The three insurance flags are plain ints passed through
   * as given; their values are not checked here.
   */
  public Crc444 getOpcionesCuotas(int rutEmpresa, int rutAfiliado, Date fechaColocacion, Date primerVencimiento,
                                  long montoSolicitado, int flagSeguroDesgravamen, int flagSeguroVida,
                                  int flagSeguroCesantia, int tipoAfiliado, long montoTotalExento) throws MQException {
    Timer t = new Timer();

    // parametros de entrada
    logger.finest(">> Parámetros:");
    logger.finest("   rut empresa = "+rutEmpresa);
    logger.finest("   rut afiliado = "+rutAfiliado);
    logger.finest("   fecha colocación = "+fechaColocacion);
    logger.finest("   primer vencimiento = "+primerVencimiento);
    logger.finest("   monto solicitado = "+montoSolicitado);
    logger.finest("   seguro desgravamen = "+flagSeguroDesgravamen);
    logger.finest("   seguro vida = "+flagSeguroVida);
    logger.finest("   seguro cesantía = "+flagSeguroCesantia);
    logger.finest("   tipoAfiliado = "+tipoAfiliado);
    logger.finest("   monto total exento = "+montoTotalExento);
    logger.finest("");

    // resultado
    logger.finest("Resultado:");
    logger.finest("");

    Crc444 result = null;

    if (w1 != null) {
      t.start();
      result = w1.getOpcionesCuotas(rutEmpresa, rutAfiliado, fechaColocacion, primerVencimiento,
                                    montoSolicitado, flagSeguroDesgravamen, flagSeguroVida,
                                    flagSeguroCesantia, tipoAfiliado, montoTotalExento);
      t.stop();
      // PRT_Crc444 prints the instalment options as a table. If the result's collection is null,
      // only the response time line is logged for this delegate.
      PRT_Crc444(1, result);
      logger.finest("1: *RT "+t.elapsedTime()+" ms.");
    }

    if (w2 != null) {
      t.start();
      result = w2.getOpcionesCuotas(rutEmpresa, rutAfiliado, fechaColocacion, primerVencimiento,
                                    montoSolicitado, flagSeguroDesgravamen, flagSeguroVida,
                                    flagSeguroCesantia, tipoAfiliado, montoTotalExento);
      t.stop();
      PRT_Crc444(2, result);
      logger.finest("2: *RT "+t.elapsedTime()+" ms.");
    }

    logger.finest("<<");
    return result;
  }


  private void PRT_Crc444(int w, Crc444 s) {
    // The options collection is read once; a null collection ends the dump before even the header
    // row is written.
    Collection c = s.getCuotasDistintosPlazos();
    if (c == null) { return; }

    Iterator iter = c.iterator();
    logger.finest(w+": cuotas, tasa,  valor cuota, vencimiento");
    while (iter.hasNext()) {
      // Each element is cast to SubCrc444, so a collection holding any other type raises
      // ClassCastException during logging. Each row follows the header's column order: cuotas,
      // tasa, valor cuota, vencimiento.
      SubCrc444 e = (SubCrc444) iter.next();
      logger.finest(w+": "+e.getCuotas()+", "+e.getTasa()+", "+e.getValorCuota()+", "+
                    e.getVencimiento());
    }
  }


  /**
   * Affiliate data for one rut. The name, the company count and one row per affiliation are logged
   * through PRT_Crc414.
   */
  public Crc414 getDatosAfiliado(int rut) throws MQException {
    Timer t = new Timer();

    // parametros de entrada
    logger.finest(">> Parámetros:");
    logger.finest("   rut = "+rut);
    logger.finest("");

    // resultado
    logger.finest("Resultado:");
    logger.finest("");

    Crc414 result = null;

    if (w1 != null) {
      t.start();
      result = w1.getDatosAfiliado(rut);
      t.stop();
      PRT_Crc414(1, result);
      logger.finest("1: *RT "+t.elapsedTime()+" ms.");
    }

    if (w2 != null) {
      t.start();
      result = w2.getDatosAfiliado(rut);
      t.stop();
      PRT_Crc414(2, result);
      logger.finest("2: *RT "+t.elapsedTime()+" ms.");
    }

    logger.finest("<<");
    return result;
  }


  private void PRT_Crc414(int w, Crc414 s) {
    logger.finest(w+": nombre = "+s.getNombre());
    logger.finest(w+": total empresas = "+s.getTotalEmpresas());

    // Name and total are logged before this null check, so they appear even when the affiliation
    // collection is null.
    Collection c = s.getDatosAfiliado();
    if (c == null) { return; }

    Iterator iterator = c.iterator();
    while (iterator.hasNext()) {
      SubCrc414 e = (SubCrc414) iterator.next();
      // The column header is repeated before every row rather than written once. Two affiliations
      // therefore give four lines after the name and total.
      logger.finest(w+": tipoAfiliado, oficina, rutEmpresa, "+
                    "sucursal, fechaAfiliación");
      logger.finest(w+": "+e.getTipoAfiliado()+", "+e.getOficina()+", "+
                    e.getRutEmpresa()+", "+e.getSucursal()+", "+e.getFechaAfiliacion());
    }
  }


  /**
   * The last due date comes entirely from the delegate; this class does no date arithmetic on the
   * first due date or the instalment count.
   */
  public Date getFechaUltimoVencimiento(Date primerVencimiento, int nCuotas) throws MQException {
    Timer t = new Timer();

    //parametros de entrada
    logger.finest(">> Parámetros:");
    logger.finest("   primer vencimiento = "+primerVencimiento);
    logger.finest("   nCuotas = "+nCuotas);
    logger.finest("");

    // resultado
    logger.finest("Resultado:");
    logger.finest("");

    Date result = null;

    if (w1 != null) {
      t.start();
      result = w1.getFechaUltimoVencimiento(primerVencimiento, nCuotas);
      t.stop();
      logger.finest("1: último vencimiento = "+result);
      logger.finest("1: *RT "+t.elapsedTime()+" ms.");
    }

    if (w2 != null) {
      t.start();
      result = w2.getFechaUltimoVencimiento(primerVencimiento, nCuotas);
      t.stop();
      logger.finest("2: último vencimiento = "+result);
      logger.finest("2: *RT "+t.elapsedTime()+" ms.");
    }

    logger.finest("<<");
    return result;
  }


  /**
   * Three long amounts in, a float percentage out. The 0 default is replaced by whichever delegate
   * runs last.
   */
  public float getPorcentajeAval(long servicioMensual, long valorCuota, long rentaAval) throws MQException {
    Timer t = new Timer();

    //parametros de entrada
    logger.finest(">> Parámetros:");
    logger.finest("   servicio mensual = "+servicioMensual);
    logger.finest("   valor cuota = "+valorCuota);
    logger.finest("   renta aval = "+rentaAval);
    logger.finest("");

    // resultado
    logger.finest("Resultado:");
    logger.finest("");

    float result = 0;

    if (w1 != null) {
      t.start();
      result = w1.getPorcentajeAval(servicioMensual, valorCuota, rentaAval);
      t.stop();
      logger.finest("1: porcentaje aval = "+result);
      logger.finest("1: *RT "+t.elapsedTime()+" ms.");
    }

    if (w2 != null) {
      t.start();
      result = w2.getPorcentajeAval(servicioMensual, valorCuota, rentaAval);
      t.stop();
      logger.finest("2: porcentaje aval = "+result);
      logger.finest("2: *RT "+t.elapsedTime()+" ms.");
    }

    logger.finest("<<");
    return result;
  }


  /**
   * The same Collection reference is passed to both delegates, and only a placeholder is logged
   * for it. Any change the first delegate makes to the collection is visible to the second.
   */
  public long getMontoRepactadoAval(int rutAval, Collection creditos, Date fechaColocacion) throws MQException {
    Timer t = new Timer();

    //parametros de entrada
    logger.finest(">> Parámetros:");
    logger.finest("   rut aval = "+rutAval);
    logger.finest("   creditos = ...");
    logger.finest("   fecha colocacion = "+fechaColocacion);
    logger.finest("");

    // resultado
    logger.finest("Resultado:");
    logger.finest("");

    long result = 0;

    if (w1 != null) {
      t.start();
      result = w1.getMontoRepactadoAval(rutAval, creditos, fechaColocacion);
      t.stop();
      logger.finest("1: suma descto sin mora (créditos avalados) = "+result);
      logger.finest("1: *RT "+t.elapsedTime()+" ms.");
    }

    if (w2 != null) {
      t.start();
      result = w2.getMontoRepactadoAval(rutAval, creditos, fechaColocacion);
      t.stop();
      logger.finest("2: suma descto sin mora (créditos avalados) = "+result);
      logger.finest("2: *RT "+t.elapsedTime()+" ms.");
    }

    logger.finest("<<");
    return result;
  }


  /**
   * The guarantor's rut goes to each delegate. The Crc419 fields are logged through PRT_Crc419 and
   * the last object is returned.
   */
  public Crc419 getEndeudamientoAval(int rutAval) throws MQException {
    Timer t = new Timer();

    //parametros de entrada
    logger.finest(">> Parámetros:");
    logger.finest("   rut aval = "+rutAval);
    logger.finest("");

    // resultado
    logger.finest("Resultado:");
    logger.finest("");

    Crc419 result = null;

    if (w1 != null) {
      t.start();
      result = w1.getEndeudamientoAval(rutAval);
      t.stop();
      PRT_Crc419(1, result);
      logger.finest("1: *RT "+t.elapsedTime()+" ms.");
    }

    if (w2 != null) {
      t.start();
      result = w2.getEndeudamientoAval(rutAval);
      t.stop();
      PRT_Crc419(2, result);
      logger.finest("2: *RT "+t.elapsedTime()+" ms.");
    }

    logger.finest("<<");
    return result;
  }


  /**
   * Three lines: flag3, amount owed and number of guaranteed credits, in that order, all read from
   * s, which must not be null.
   */
  private void PRT_Crc419(int w, Crc419 s) {
    logger.finest(w+": flag3 = "+s.getFlag3());
    logger.finest(w+": monto adeudado = "+s.getMontoAdeudado());
    logger.finest(w+": creditos avalados = "+s.getNumeroCreditosAvalados());
  }


  /**
   * The request (rut, placement date, user type) goes to each delegate. The Crc435 answer is
   * dumped credit by credit through PRT_Crc435.
   */
  public Crc435 getCreditosRepactar(int rut, Date colocacion, int tipoUsuario) throws MQException {
    Timer t = new Timer();

    //parametros de entrada
    logger.finest(">> Parámetros:");
    logger.finest("rut = "+rut);
    logger.finest("colocacion = "+colocacion);
    logger.finest("tipo usuario = "+tipoUsuario);
    logger.finest("");

    // resultado
    logger.finest("Resultado:");
    logger.finest("");

    Crc435 result = null;

    if (w1 != null) {
      t.start();
      result = w1.getCreditosRepactar(rut, colocacion, tipoUsuario);
      t.stop();
      PRT_Crc435(1, result);
      logger.finest("1: *RT "+t.elapsedTime()+" ms.");
    }

    if (w2 != null) {
      t.start();
      result = w2.getCreditosRepactar(rut, colocacion, tipoUsuario);
      t.stop();
      PRT_Crc435(2, result);
      logger.finest("2: *RT "+t.elapsedTime()+" ms.");
    }

    logger.finest("<<");
    return result;
  }


  /**
   * Prints the credit count, then two lines per credit. The first line is keyed oficina-folio and
   * carries line, due date, type, state, grant date, amount and term. The second is a MONTOS line
   * with thirteen amounts in fixed order.
   */
  private void PRT_Crc435(int w, Crc435 s) {
    logger.finest(w+": nCreditos = "+s.getTotalCreditos());
    logger.finest(w+":");

    Collection creditos = s.getCreditos();
    if (creditos == null) { return; }

    Iterator iterator = creditos.iterator();
    while (iterator.hasNext()) {
      String aux;
      SubCrc435 credito = (SubCrc435) iterator.next();
      // Both dates are wrapped in AbsoluteDate only to format them for the log; the credit object
      // is not changed. Example: oficina 12 and folio 3456 give a line that starts with 12-3456
      // after the delegate prefix.
      aux = credito.getOficina()+"-"+credito.getFolio()+": "+
            credito.getLinea()+", "+new AbsoluteDate(credito.getVencimiento())+", "+
            credito.getTipo()+", "+credito.getEstado()+", "+
            new AbsoluteDate(credito.getOtorgamiento())+", "+
            credito.getMontoOtorgado()+", "+credito.getPlazo();
      logger.finest(w+":"+aux);

      // The thirteen amounts run from amount to renegotiate through exempt overdue amount, in the
      // getter order written here. A reader of the log must match them by position.
      aux = credito.getMontoRepactar()+", "+credito.getMontoIntereses()+", "+
            credito.getMontoSeguroVida()+", "+credito.getComisionPrepago()+", "+
            credito.getMontoCuota()+", "+credito.getMontoMoroso()+", "+
            credito.getMontoInteresMora()+", "+credito.getMontoReajuste()+", "+
            credito.getDescuentoSinMora()+", "+credito.getDescuentoConMora()+", "+
            credito.getDescuentoSoloMora()+", "+credito.getMontoCapitalExento()+", "+
            credito.getMontoMorosoExento();
      logger.finest(w+": MONTOS: "+aux);
    }
  }


  /**
   * tasa is a float and cuotas an int, both forwarded as they are. The instalment amount is
   * computed by the delegate, not here.
   */
  public long getMontoCuota(Date fechaColocacion, Date fechaPrimerVencimiento,
                            long montoSolicitado, float tasa, int cuotas) throws MQException {
    Timer t = new Timer();

    // parametros de entrada
    logger.finest(">> Parámetros:");
    logger.finest("colocacion = "+fechaColocacion);
    logger.finest("primer vencimiento = "+fechaPrimerVencimiento);
    logger.finest("monto solicitado = "+montoSolicitado);
    logger.finest("tasa = "+tasa);
    logger.finest("cuotas = "+cuotas);
    logger.finest("");

    // resultado
    logger.finest("Resultado:");
    logger.finest("");

    long result = 0;

    if (w1 != null) {
      t.start();
      result = w1.getMontoCuota(fechaColocacion, fechaPrimerVencimiento,
                                montoSolicitado, tasa, cuotas);
      t.stop();
      logger.finest("1: monto cuota = "+result);
      logger.finest("1: *RT "+t.elapsedTime()+" ms.");
    }

    if (w2 != null) {
      t.start();
      result = w2.getMontoCuota(fechaColocacion, fechaPrimerVencimiento,
                                montoSolicitado, tasa, cuotas);
      t.stop();
      logger.finest("2: monto cuota = "+result);
      logger.finest("2: *RT "+t.elapsedTime()+" ms.");
    }

    logger.finest("<<"); 
    return result;
  }


  /**
   * montoSolicitado is an int here, while most other methods carry amounts as long, so the caller
   * must keep it within int range.
   */
  public long getSeguroCesantia(int montoSolicitado, int cuotas, int tipoAfiliado) throws MQException {
    Timer t = new Timer();

    // parametros de entrada
    logger.finest(">> Parámetros");
    logger.finest("monto solicitado = "+montoSolicitado);
    logger.finest("cuotas = "+cuotas);
    logger.finest("tipo afiliado = "+tipoAfiliado);
    logger.finest("");

    // resultado
    logger.finest("Resultado:");
    logger.finest("");

    long result = 0;

    if (w1 != null) {
      t.start();
      result = w1.getSeguroCesantia(montoSolicitado, cuotas, tipoAfiliado);
      t.stop();
      logger.finest("1: monto seguro = "+result);
      logger.finest("1: *RT "+t.elapsedTime()+" ms.");
    }

    if (w2 != null) {
      t.start();
      result = w2.getSeguroCesantia(montoSolicitado, cuotas, tipoAfiliado);
      t.stop();
      logger.finest("2: monto seguro = "+result);
      logger.finest("2: *RT "+t.elapsedTime()+" ms.");
    }

    logger.finest("<<");
    return result;
  }


  /**
   * The nominal amount and both dates go to the delegate unchanged; the span between placement and
   * last due date is worked out there.
   */
  public long getImpuestoLTE(long montoNominal, Date fechaColocacion, Date fechaUltimoVencimiento) throws MQException {
    Timer t = new Timer();

    // parametros de entrada
    logger.finest(">> Parámetros:");
    logger.finest("monto nominal = "+montoNominal);
    logger.finest("fecha colocación = "+fechaColocacion);
    logger.finest("último vencimiento = "+fechaUltimoVencimiento);
    logger.finest("");

    // resultado
    logger.finest("Resultado:");
    logger.finest("");

    long result = 0;

    if (w1 != null) {
      t.start();
      result = w1.getImpuestoLTE(montoNominal, fechaColocacion, fechaUltimoVencimiento);
      t.stop();
      logger.finest("1: monto impuesto LTE = "+result);
      logger.finest("1: *RT "+t.elapsedTime()+" ms.");
    }

    if (w2 != null) {
      t.start();
      result = w2.getImpuestoLTE(montoNominal, fechaColocacion, fechaUltimoVencimiento);
      t.stop();
      logger.finest("2: monto impuesto LTE = "+result);
      logger.finest("2: *RT "+t.elapsedTime()+" ms.");
    }

    logger.finest("<<");
    return result;
  }


  /**
   * Two dates in, a long premium out. Only the final amount is logged for each delegate.
   */
  public long getSeguroVida(Date colocacion, Date primerVencimiento) throws MQException {
    Timer t = new Timer();

    // parametros de entrada
    logger.finest(">> Parámetros:");
    logger.finest("fecha colocación = "+colocacion);
    logger.finest("primer vencimiento = "+primerVencimiento);
    logger.finest("");

    // resultado
    logger.finest("Resultado:");
    logger.finest("");

    long result = 0;

    if (w1 != null) {
      t.start();
      result = w1.getSeguroVida(colocacion, primerVencimiento);
      t.stop();
      logger.finest("1: monto seguro vida = "+result);
      logger.finest("1: *RT "+t.elapsedTime()+" ms.");
    }

    if (w2 != null) {
      t.start();
      result = w2.getSeguroVida(colocacion, primerVencimiento);
      t.stop();
      logger.finest("2: monto seguro vida = "+result);
      logger.finest("2: *RT "+t.elapsedTime()+" ms.");
    }

    logger.finest("<<");
    return result;
  }


  /**
   * Returns the Crc404 from the last delegate that runs. Details go to PRT_Crc404 and the response
   * time is logged for each delegate.
   */
  public Crc404 getSeguroVidaVigente(int rut) throws MQException {
    Timer t = new Timer();

    // parametros de entrada
    logger.finest(">> Parámetros:");
    logger.finest("rut = "+rut);
    logger.finest("");

    // resultado
    logger.finest("Resultado:");
    logger.finest("");

    Crc404 result = null;

    if (w1 != null) {
      t.start();
      result = w1.getSeguroVidaVigente(rut);
      t.stop();
      PRT_Crc404(1, result);
      logger.finest("1: *RT "+t.elapsedTime()+" ms.");
    }

    if (w2 != null) {
      t.start();
      result = w2.getSeguroVidaVigente(rut);
      t.stop();
      PRT_Crc404(2, result);
      logger.finest("2: *RT "+t.elapsedTime()+" ms.");
    }

    logger.finest("<<");
    return result;
  }


  private void PRT_Crc404(int w, Crc404 s) {
  }


  /**
   * Eight arguments; rutEmpresa, rutDeudor and tipoDeudor are three adjacent ints, so their order
   * in both delegate calls must match the signature.
   */
  public long getSeguroDesgravamen(Date fechaColocacion, Date fechaPrimerVencimiento,
                                   long montoSD, long montoCuoton, int cuotas,
                                   int rutEmpresa, int rutDeudor, int tipoDeudor) throws MQException {
    Timer t = new Timer();

    // parametros de entrada
    logger.finest(">> Parámetros:");
    logger.finest("fecha colocación = "+fechaColocacion);
    logger.finest("primer vencimiento = "+fechaPrimerVencimiento);
    logger.finest("monto SD = "+montoSD);
    logger.finest("monto Cuoton = "+montoCuoton);
    logger.finest("cuotas = "+cuotas);
    logger.finest("rut empresa = "+rutEmpresa);
    logger.finest("rut deudor = "+rutDeudor);
    logger.finest("tipo deudor = "+tipoDeudor);
    logger.finest("");

    // resultado
    logger.finest("Resultado:");
    logger.finest("");

    long result = 0;

    if (w1 != null) {
      t.start();
      result = w1.getSeguroDesgravamen(fechaColocacion, fechaPrimerVencimiento,
                                       montoSD, montoCuoton, cuotas, rutEmpresa,
                                       rutDeudor, tipoDeudor);
      t.stop();
      logger.finest("1: monto seguro = "+result);
      logger.finest("1: *RT "+t.elapsedTime()+" ms.");
    }

    if (w2 != null) {
      t.start();
      result = w2.getSeguroDesgravamen(fechaColocacion, fechaPrimerVencimiento,
                                       montoSD, montoCuoton, cuotas, rutEmpresa,
                                       rutDeudor, tipoDeudor);
      t.stop();
      logger.finest("2: monto seguro = "+result);
      logger.finest("2: *RT "+t.elapsedTime()+" ms.");
    }

    logger.finest("<<");
    return result;
  }


  /**
   * Five-argument form. The six-argument overload below adds tipoTrabajador and calls the matching
   * overload on each delegate, so the two are separate paths.
   */
  public float getTasaSolnoria(int rutEmpresa, int rutDeudor, Date fechaColocacion,
                      long montoNominal, int cuotas) throws MQException {
    Timer t = new Timer();

    // parametros de entrada
    logger.finest(">> Parámetros:");
    logger.finest("rut empresa = "+rutEmpresa);
    logger.finest("rut deudor = "+rutDeudor);
    logger.finest("fecha colocación = "+fechaColocacion);
    logger.finest("monto nominal = "+montoNominal);
    logger.finest("cuotas = "+cuotas);
    logger.finest("");

    // resultado
    logger.finest("Resultado:");
    logger.finest("");

    float result = 0;

    if (w1 != null) {
      t.start();
      result = w1.getTasaSolnoria(rutEmpresa, rutDeudor, fechaColocacion,
                                  montoNominal, cuotas);
      t.stop();
      logger.finest("1: tasa solnoria = "+result);
      logger.finest("1: *RT "+t.elapsedTime()+" ms.");
    }

    if (w2 != null) {
      t.start();
      result = w2.getTasaSolnoria(rutEmpresa, rutDeudor, fechaColocacion,
                                  montoNominal, cuotas);
      t.stop();
      logger.finest("2: tasa solnoria = "+result);
      logger.finest("2: *RT "+t.elapsedTime()+" ms.");
    }

    logger.finest("<<");
    return result;
  }


  /**
   * Chosen by the extra int argument. SCEBusiness declares both forms, since each delegate is
   * called through that type with six arguments here.
   */
  public float getTasaSolnoria(int rutEmpresa, int rutDeudor, Date fechaColocacion,
                    long montoNominal, int cuotas, int tipoTrabajador) throws MQException {
    Timer t = new Timer();

    // parametros de entrada
    logger.finest(">> Parámetros:");
    logger.finest("rut empresa = "+rutEmpresa);
    logger.finest("rut deudor = "+rutDeudor);
    logger.finest("fecha colocación = "+fechaColocacion);
    logger.finest("monto nominal = "+montoNominal);
    logger.finest("cuotas = "+cuotas);
    logger.finest("cuotas = "+tipoTrabajador);
    logger.finest("");

    // resultado
    logger.finest("Resultado:");
    logger.finest("");

    float result = 0;

    if (w1 != null) {
      t.start();
      result = w1.getTasaSolnoria(rutEmpresa, rutDeudor, fechaColocacion,
                                  montoNominal, cuotas, tipoTrabajador);
      t.stop();
      logger.finest("1: tasa solnoria = "+result);
      logger.finest("1: *RT "+t.elapsedTime()+" ms.");
    }

    if (w2 != null) {
      t.start();
      result = w2.getTasaSolnoria(rutEmpresa, rutDeudor, fechaColocacion,
                                  montoNominal, cuotas, tipoTrabajador);
      t.stop();
      logger.finest("2: tasa solnoria = "+result);
      logger.finest("2: *RT "+t.elapsedTime()+" ms.");
    }

    logger.finest("<<");
    return result;
  }

  /**
   * Sends a raw request string straight to the connector, without either delegate. The reply is
   * handed to the same Servicios object, which is then returned.
   */
  public Servicios procesaMensaje(Servicios svc) throws MQException {

    String peticion = svc.getCadenaPeticion();
    // The first six characters name the service and the rest is the payload; for example,
    // ABCDEF12345 gives ABCDEF and 12345. This substring runs before the try, so a request shorter
    // than six characters throws StringIndexOutOfBoundsException to the caller rather than an
    // MQException.
    String nombreServicio = svc.getCadenaPeticion().substring(0, 6);
    try {
      // medición de tiempo de respuesta del servicio
      long inicio, fin;
      // Both marks start at the same instant. fin is taken again after parsing, so the logged time
      // covers the connector call plus parseData.
      inicio = fin = System.currentTimeMillis();

      // getService throws MQException when the connector raises conException.
      String respuesta = getService(nombreServicio, peticion.substring(6));

      // The reply is handed to svc.parseData, and this same svc is returned, so the caller gets
      // back the object it passed in.
      svc.parseData(respuesta);

      fin = System.currentTimeMillis();

      // The name logged is the six-character prefix, not the full request, so two calls to one
      // service with different payloads log the same label.
      logger.finest("Servicio " + nombreServicio + "    : " + (fin - inicio) +" ms");

      return svc;
    }
    catch(Exception e) {
      // Any exception from getService or parseData, runtime ones included, lands here. The stack
      // trace goes to standard error and the exception is replaced by an MQException with a fixed
      // message, so the connector's own message is not passed on by this method.
      e.printStackTrace();
      throw new MQException("Problemas al obtener información requerida");
    }
  }

  /**
   * Gets a new MQDaoInterface from the DAOFactory singleton on every call and passes the service
   * name and input through unchanged. A conException becomes an MQException with its message;
   * runtime exceptions from the connector still propagate.
   */
  public String getService(String serviceName, String input) throws MQException {
    DAOFactory dao = DAOFactory.singlton();
    cl.solnoria.conector.dao.MQDaoInterface mq = dao.newInstance();
    try {
      return mq.getService(serviceName, input);
    }
    catch (conException e) {
      e.printStackTrace();
      // Only the message is carried over; the conException is not attached as a cause, so its
      // trace is seen only through printStackTrace.
      throw new MQException(e.getMessage());
    }
  }
  
  /**
   * Takes no input, hence the NONE line. The Collection from the last delegate is returned as it
   * is, with its details handed to PRT_Comunas.
   */
  public Collection getComunaCiudad() throws MQException {
    Timer t = new Timer();

    //parametros de entrada
    logger.finest(">> Parámetros:");
    logger.finest("NONE");
    logger.finest("");

    // resultado
    logger.finest("Resultado:");
    logger.finest("");

    Collection result = null;

    if (w1 != null) {
      t.start();
      result = w1.getComunaCiudad();
      t.stop();
      PRT_Comunas(1, result);
      logger.finest("1: *RT "+t.elapsedTime()+" ms.");
    }

    if (w2 != null) {
      t.start();
      result = w2.getComunaCiudad();
      t.stop();
      PRT_Comunas(2, result);
      logger.finest("2: *RT "+t.elapsedTime()+" ms.");
    }

    logger.finest("<<");
    return result;
  }


  private void PRT_Comunas(int w, Collection c) {
  }


  /**
   * This method and the next four lookups log only the response times; their results are returned
   * without a value line.
   */
  public int getPlazoMaximo(int edad, String sexo) throws MQException {
    Timer t = new Timer();

    //parametros de entrada
    logger.finest(">> Parámetros:");
    logger.finest("NONE");
    logger.finest("");

    // resultado
    logger.finest("Resultado:");
    logger.finest("");

    int result = 0;

    if (w1 != null) {
      t.start();
      result = w1.getPlazoMaximo(edad, sexo);
      t.stop();
      logger.finest("1: *RT "+t.elapsedTime()+" ms.");
    }

    if (w2 != null) {
      t.start();
      result = w2.getPlazoMaximo(edad, sexo);
      t.stop();
      logger.finest("2: *RT "+t.elapsedTime()+" ms.");
    }

    logger.finest("<<");
    return result;
  }


  /**
   * Two ints go to each delegate in the order tipoPagador, edad; the int from the last delegate is
   * returned.
   */
  public int getMaxCuotasPermitidas(int tipoPagador, int edad) throws MQException {
    Timer t = new Timer();

    //parametros de entrada
    logger.finest(">> Parámetros:");
    logger.finest("NONE");
    logger.finest("");

    // resultado
    logger.finest("Resultado:");
    logger.finest("");

    int result = 0;

    if (w1 != null) {
      t.start();
      result = w1.getMaxCuotasPermitidas(tipoPagador, edad);
      t.stop();
      logger.finest("1: *RT "+t.elapsedTime()+" ms.");
    }

    if (w2 != null) {
      t.start();
      result = w2.getMaxCuotasPermitidas(tipoPagador, edad);
      t.stop();
      logger.finest("2: *RT "+t.elapsedTime()+" ms.");
    }

    logger.finest("<<");
    return result;
  }


  /**
   * The term goes to each delegate, and the float floor from the last one is returned with 0 as
   * the unused default.
   */
  public float getPisoMinimoCredito(int plazo) throws MQException {
    Timer t = new Timer();

    //parametros de entrada
    logger.finest(">> Parámetros:");
    logger.finest("NONE");
    logger.finest("");

    // resultado
    logger.finest("Resultado:");
    logger.finest("");

    float result = 0;

    if (w1 != null) {
      t.start();
      result = w1.getPisoMinimoCredito(plazo);
      t.stop();
      logger.finest("1: *RT "+t.elapsedTime()+" ms.");
    }

    if (w2 != null) {
      t.start();
      result = w2.getPisoMinimoCredito(plazo);
      t.stop();
      logger.finest("2: *RT "+t.elapsedTime()+" ms.");
    }

    logger.finest("<<");
    return result;
  }


  /**
   * oficina and folio together pick one credit. Both are forwarded in that order and the float
   * percentage is returned.
   */
  public float getPorcentajeCuotasCanceladas(int oficina, int folio) throws MQException {
    Timer t = new Timer();

    //parametros de entrada
    logger.finest(">> Parámetros:");
    logger.finest("oficina = "+oficina);
    logger.finest("folio = "+folio);
    logger.finest("");

    // resultado
    logger.finest("Resultado:");
    logger.finest("");

    float result = 0;

    if (w1 != null) {
      t.start();
      result = w1.getPorcentajeCuotasCanceladas(oficina, folio);
      t.stop();
      logger.finest("1: *RT "+t.elapsedTime()+" ms.");
    }

    if (w2 != null) {
      t.start();
      result = w2.getPorcentajeCuotasCanceladas(oficina, folio);
      t.stop();
      logger.finest("2: *RT "+t.elapsedTime()+" ms.");
    }

    logger.finest("<<");
    return result;
  }


  /**
   * A single rut goes to each delegate, and the int payer type from the last delegate is returned.
   */
  public int getTipoPagador(int rutEmpresaPagadora) throws MQException {
    Timer t = new Timer();

    //parametros de entrada
    logger.finest(">> Parámetros:");
    logger.finest("oficina = "+rutEmpresaPagadora);
    logger.finest("");

    // resultado
    logger.finest("Resultado:");
    logger.finest("");

    int result = 0;

    if (w1 != null) {
      t.start();
      result = w1.getTipoPagador(rutEmpresaPagadora);
      t.stop();
      logger.finest("1: *RT "+t.elapsedTime()+" ms.");
    }

    if (w2 != null) {
      t.start();
      result = w2.getTipoPagador(rutEmpresaPagadora);
      t.stop();
      logger.finest("2: *RT "+t.elapsedTime()+" ms.");
    }

    logger.finest("<<");
    return result;
  }


  /**
   * No input. The Collection from the last delegate is returned, and its entity names are logged
   * through PRT_InstitucionesFinancieras.
   */
  public Collection getInstitucionesFinancieras() throws MQException {
    Timer t = new Timer();

    //parametros de entrada
    logger.finest(">> Parámetros:");
    logger.finest("NONE");
    logger.finest("");

    // resultado
    logger.finest("Resultado:");
    logger.finest("");

    Collection result = null;

    if (w1 != null) {
      t.start();
      result = w1.getInstitucionesFinancieras();
      t.stop();
      PRT_InstitucionesFinancieras(1, result);
      logger.finest("1: *RT "+t.elapsedTime()+" ms.");
    }

    if (w2 != null) {
      t.start();
      result = w2.getInstitucionesFinancieras();
      t.stop();
      PRT_InstitucionesFinancieras(2, result);
      logger.finest("2: *RT "+t.elapsedTime()+" ms.");
    }

    logger.finest("<<");
    return result;
  }


  private void PRT_InstitucionesFinancieras(int w, Collection c) {
    // A null collection and an empty one are treated alike, each giving one line ending in 0
    // items.
    if ((c == null) || (c.size() == 0)) {
      logger.finest(w+": 0 items.");
      return;
    }

    Iterator iterator = c.iterator();
    while(iterator.hasNext()) {
      // Elements are cast to SubCrc439, so the collection must hold only that type. One line per
      // entity name, in iteration order.
      SubCrc439 subCrc439 = (SubCrc439) iterator.next();
      logger.finest(w+": "+subCrc439.getNombreEntidad());
    }
  }


  /**
   * One rut in, a Collection of accounts out, dumped through PRT_CuentasLeasing before the
   * response time line.
   */
  public Collection getCuentasLeasing(int rut) throws MQException {
    Timer t = new Timer();

    //parametros de entrada
    logger.finest(">> Parámetros:");
    logger.finest("rut = "+rut);
    logger.finest("");

    // resultado
    logger.finest("Resultado:");
    logger.finest("");

    Collection result = null;

    if (w1 != null) {
      t.start();
      result = w1.getCuentasLeasing(rut);
      t.stop();
      PRT_CuentasLeasing(1, result);
      logger.finest("1: *RT "+t.elapsedTime()+" ms.");
    }

    if (w2 != null) {
      t.start();
      result = w2.getCuentasLeasing(rut);
      t.stop();
      PRT_CuentasLeasing(2, result);
      logger.finest("2: *RT "+t.elapsedTime()+" ms.");
    }

    logger.finest("<<");
    return result;
  }


  private void PRT_CuentasLeasing(int w, Collection c) {
    if ((c == null) || (c.size() == 0)) {
      logger.finest(w+": 0 items.");
      return;
    }

    Iterator iterator = c.iterator();
    while(iterator.hasNext()) {
      SubCrc442 subCrc442 = (SubCrc442) iterator.next();
      // The account number and its check digit are joined with a hyphen; for example, 123456 and 7
      // give 123456-7 after the delegate prefix. Elements must be SubCrc442.
      logger.finest(w+": "+subCrc442.getNumeroCuenta()+"-"+subCrc442.getDvNumeroCuenta());
    }
  }


  public Date getPeriodoRepactacion(Date colocacion, int tipoAfiliado) throws MQException {
    Timer t = new Timer();

    //parametros de entrada
    logger.finest(">> Parámetros:");
    logger.finest("colocación = "+colocacion);
    logger.finest("tipo afiliado = "+tipoAfiliado);
    logger.finest("");

    // resultado
    logger.finest("Resultado:");
    logger.finest("");

    // Starts from the current time instead of null, unlike the other Date lookups. The default is
    // overwritten as soon as a delegate runs.
    Date result = new Date();

    if (w1 != null) {
      t.start();
      result = w1.getPeriodoRepactacion(colocacion, tipoAfiliado);
      t.stop();
      logger.finest("1: período de repactación = "+result);
      logger.finest("1: *RT "+t.elapsedTime()+" ms.");
    }

    if (w2 != null) {
      t.start();
      result = w2.getPeriodoRepactacion(colocacion, tipoAfiliado);
      t.stop();
      logger.finest("2: período de repactación = "+result);
      logger.finest("2: *RT "+t.elapsedTime()+" ms.");
    }

    logger.finest("<<");
    return result;
  }


  /**
   * Checks the proposed first due date against the placement date and member type. Both due-date
   * fields of the Crc426 answer are logged, so the answer must be non-null.
   */
  public Crc426 validaPrimerVencimiento(Date colocacion, Date primerVencimiento, int tipoAfiliado) throws MQException {
    Timer t = new Timer();

    //parametros de entrada
    logger.finest(">> Parámetros:");
    logger.finest("colocación = "+colocacion);
    logger.finest("primer vcto = "+primerVencimiento);
    logger.finest("tipo afiliado = "+tipoAfiliado);
    logger.finest("");

    // resultado
    logger.finest("Resultado:");
    logger.finest("");

    Crc426 result = null;

    if (w1 != null) {
      t.start();
      result = w1.validaPrimerVencimiento(colocacion, primerVencimiento, tipoAfiliado);
      t.stop();
      logger.finest("1: vcto #1 = "+result.getVencimiento1());
      logger.finest("1: vcto #2 = "+result.getVencimiento2());
      logger.finest("1: *RT "+t.elapsedTime()+" ms.");
    }

    if (w2 != null) {
      t.start();
      result = w2.validaPrimerVencimiento(colocacion, primerVencimiento, tipoAfiliado);
      t.stop();
      logger.finest("2: vcto #1 = "+result.getVencimiento1());
      logger.finest("2: vcto #2 = "+result.getVencimiento2());
      logger.finest("2: *RT "+t.elapsedTime()+" ms.");
    }

    logger.finest("<<");
    return result;
  }


  /**
   * Seven inputs forwarded unchanged. getSituacion1 and getSituacion2 are logged under the
   * rents-exceeded and instalments-exceeded labels, and the last Crc427 is returned.
   */
  public Crc427 validaCondicionesAsociados(int rutEmpresa, long montoSolicitado,
                                           long montoDeuda, long montoRepactado,
                                           long montoRenta, int cuotas,
                                           int edadAnos) throws MQException {
    Timer t = new Timer();

    //parametros de entrada
    logger.finest(">> Parámetros:");
    logger.finest("   rut empresa = "+rutEmpresa);
    logger.finest("   montoSolicitado = "+montoSolicitado);
    logger.finest("   monto deuda = "+montoDeuda);
    logger.finest("   monto repactado = "+montoRepactado);
    logger.finest("   renta = "+montoRenta);
    logger.finest("   #cuotas = "+cuotas);
    logger.finest("   edad en años = "+edadAnos);
    logger.finest("");

    // resultado
    logger.finest("Resultado:");
    logger.finest("");

    Crc427 result = null;

    if (w1 != null) {
      t.start();
      result = w1.validaCondicionesAsociados(rutEmpresa, montoSolicitado, montoDeuda,
                                             montoRepactado, montoRenta, cuotas,
                                             edadAnos);
      t.stop();
      logger.finest("1: excede #rentas permitidas = "+result.getSituacion1());
      logger.finest("1: excede #cuotas permitidas = "+result.getSituacion2());
      logger.finest("1: *RT "+t.elapsedTime()+" ms.");
    }

    if (w2 != null) {
      t.start();
      result = w2.validaCondicionesAsociados(rutEmpresa, montoSolicitado, montoDeuda,
                                             montoRepactado, montoRenta, cuotas,
                                             edadAnos);
      t.stop();
      logger.finest("2: excede #rentas permitidas = "+result.getSituacion1());
      logger.finest("2: excede #cuotas permitidas = "+result.getSituacion2());
      logger.finest("2: *RT "+t.elapsedTime()+" ms.");
    }

    logger.finest("<<");
    return result;
  }


  /**
   * Returns the whole Crc403 for the company. getNominaParaEmpresa below takes the same two inputs
   * but returns a single SubCrc403.
   */
  public Crc403 getNominasEmpresa(int oficina, int rutEmpresa) throws MQException {
    Timer t = new Timer();

    //parametros de entrada
    logger.finest(">> Parámetros:");
    logger.finest("oficina = "+oficina);
    logger.finest("rut empresa = "+rutEmpresa);
    logger.finest("");

    // resultado
    logger.finest("Resultado:");
    logger.finest("");

    Crc403 result = null;

    if (w1 != null) {
      t.start();
      result = w1.getNominasEmpresa(oficina, rutEmpresa);
      t.stop();
      PRT_Crc403(1, result);
      logger.finest("1: *RT "+t.elapsedTime()+" ms.");
    }

    if (w2 != null) {
      t.start();
      result = w2.getNominasEmpresa(oficina, rutEmpresa);
      t.stop();
      PRT_Crc403(2, result);
      logger.finest("2: *RT "+t.elapsedTime()+" ms.");
    }

    logger.finest("<<");
    return result;
  }


  private void PRT_Crc403(int w, Crc403 s) {
  }


  /**
   * The code and type of the payroll are logged from the returned SubCrc403, so the delegate must
   * not return null.
   */
  public SubCrc403 getNominaParaEmpresa(int oficina, int rutEmpresa) throws MQException {
    Timer t = new Timer();

    //parametros de entrada
    logger.finest(">> Parámetros:");
    logger.finest("oficina = "+oficina);
    logger.finest("rut empresa = "+rutEmpresa);
    logger.finest("");

    // resultado
    logger.finest("Resultado:");
    logger.finest("");

    SubCrc403 result = null;

    if (w1 != null) {
      t.start();
      result = w1.getNominaParaEmpresa(oficina, rutEmpresa);
      t.stop();
      logger.finest("1: código nómina = "+result.getCodigoNomina());
      logger.finest("1: tipo nómina = "+result.getTipoNomina());
      logger.finest("1: *RT "+t.elapsedTime()+" ms.");
    }

    if (w2 != null) {
      t.start();
      result = w2.getNominaParaEmpresa(oficina, rutEmpresa);
      t.stop();
      logger.finest("2: código nómina = "+result.getCodigoNomina());
      logger.finest("2: tipo nómina = "+result.getTipoNomina());
      logger.finest("2: *RT "+t.elapsedTime()+" ms.");
    }

    logger.finest("<<");
    return result;
  }


  /**
   * Office, company rut and payroll number go to each delegate. The nine situation fields of the
   * Crc430 answer are logged through PRT_Crc430.
   */
  public Crc430 getSituacionEmpresa(int oficina, int rutEmpresa, int nomina)
    throws MQException
  {
    Timer t = new Timer();

    //parametros de entrada
    logger.finest(">> Parámetros:");
    logger.finest("oficina = "+oficina);
    logger.finest("rut empresa = "+rutEmpresa);
    logger.finest("nomina = "+nomina);
    logger.finest("");

    // resultado
    logger.finest("Resultado:");
    logger.finest("");

    Crc430 result = null;

    if (w1 != null) {
      t.start();
      result = w1.getSituacionEmpresa(oficina, rutEmpresa, nomina);
      t.stop();
      PRT_Crc430(1, result);
      logger.finest("1: *RT "+t.elapsedTime()+" ms.");
    }

    if (w2 != null) {
      t.start();
      result = w2.getSituacionEmpresa(oficina, rutEmpresa, nomina);
      t.stop();
      PRT_Crc430(2, result);
      logger.finest("2: *RT "+t.elapsedTime()+" ms.");
    }

    logger.finest("<<");
    return result;
  }


  /**
   * Maps getSit1 through getSit9 to readable labels in numeric order, one line each, so reading
   * the log needs no lookup of the field numbers.
   */
  private void PRT_Crc430(int w, Crc430 s) {
    logger.finest(w+": morosidad crédito = "+s.getSit1());
    logger.finest(w+": morosidad cotizaciones = "+s.getSit2());
    logger.finest(w+": cobranza judicial = "+s.getSit3());
    logger.finest(w+": situación especial = "+s.getSit4());
    logger.finest(w+": créditos suspendidos = "+s.getSit5());
    logger.finest(w+": empresa prime = "+s.getSit6());
    logger.finest(w+": empresa especial = "+s.getSit7());
    logger.finest(w+": opera con intermediación = "+s.getSit8());
    logger.finest(w+": disponible = "+s.getSit9());
  }


  /**
   * Four long amounts in, a boolean out. false is the default, replaced by the last delegate's
   * answer.
   */
  public boolean validaSolicitadoVSRepactado(long montoSolicitado, long montoRepactado,
                                             long montoMoroso, long devolucionIntereses)
    throws MQException
  {
    Timer t = new Timer();

    //parametros de entrada
    logger.finest(">> Parámetros:");
    logger.finest("   monto solicitado = "+montoSolicitado);
    logger.finest("   monto repactado = "+montoRepactado);
    logger.finest("   monto moroso = "+montoMoroso);
    logger.finest("   devolución intereses = "+devolucionIntereses);
    logger.finest("");

    // resultado
    logger.finest("Resultado:");
    logger.finest("");

    boolean result = false;

    if (w1 != null) {
      t.start();
      result = w1.validaSolicitadoVSRepactado(montoSolicitado, montoRepactado,
                                              montoMoroso, devolucionIntereses);
      t.stop();
      logger.finest("1: validado = "+result);
      logger.finest("1: *RT "+t.elapsedTime()+" ms.");
    }

    if (w2 != null) {
      t.start();
      result = w2.validaSolicitadoVSRepactado(montoSolicitado, montoRepactado,
                                              montoMoroso, devolucionIntereses);
      t.stop();
      logger.finest("2: validado = "+result);
      logger.finest("2: *RT "+t.elapsedTime()+" ms.");
    }

    logger.finest("<<");
    return result;
  }


  /**
   * Twelve arguments forwarded in the same order to each delegate. Only the debt capacity and the
   * required number of guarantors are logged from the Crc433 answer.
   */
  public Crc433 validaCondicionesEmpresasComerciales(int situacionEmpresa,
            long montoSolicitado, long montoDeuda, long montoRepactado,
            long montoRenta, int antiguedad, int rutEmpresa, int rutAfiliado,
            String tipoRenta, int tipoAfiliado, int plazo, int codigoOficina) throws MQException {
    Timer t = new Timer();

    //parametros de entrada
    logger.finest(">> Parámetros:");
    logger.finest("   situación empresa = "+situacionEmpresa);
    logger.finest("   monto solicitado = "+montoSolicitado);
    logger.finest("   monto deuda = "+montoDeuda);
    logger.finest("   monto repactado = "+montoRepactado);
    logger.finest("   renta = "+montoRenta);
    logger.finest("   antiguedad = "+antiguedad);
    logger.finest("   rutEmpresa = "+rutEmpresa);
    logger.finest("   rutAfiliado = "+rutAfiliado);
    logger.finest("   tipoRenta = "+tipoRenta);
    logger.finest("   tipoAfiliado = "+tipoAfiliado);
    logger.finest("   plazo = "+plazo);
    logger.finest("   codigoOficina = "+codigoOficina);
    logger.finest("");

    // resultado
    logger.finest("Resultado:");
    logger.finest("");

    Crc433 result = null;

    if (w1 != null) {
      t.start();
      result = w1.validaCondicionesEmpresasComerciales(situacionEmpresa,
                  montoSolicitado, montoDeuda, montoRepactado, montoRenta,
                  antiguedad, rutEmpresa, rutAfiliado, tipoRenta, tipoAfiliado, plazo, codigoOficina);
      t.stop();
      logger.finest("1:   Capacidad endeudamiento = "+result.getCapacidadEndeudamiento());
      logger.finest("1:   #Avales = "+result.getRequisitoAvales());
      logger.finest("1: *RT "+t.elapsedTime()+" ms.");
    }

    if (w2 != null) {
      t.start();
      result = w2.validaCondicionesEmpresasComerciales(situacionEmpresa,
                  montoSolicitado, montoDeuda, montoRepactado, montoRenta,
                  antiguedad, rutEmpresa, rutAfiliado, tipoRenta, tipoAfiliado, plazo, codigoOficina);
      t.stop();
      logger.finest("2:   Capacidad endeudamiento = "+result.getCapacidadEndeudamiento());
      logger.finest("2:   #Avales = "+result.getRequisitoAvales());
      logger.finest("2: *RT "+t.elapsedTime()+" ms.");
    }

    logger.finest("<<");
    return result;
  }


  /**
   * Eight arguments; the Crc434 answer has four fields logged: capacity, guarantors, company
   * guarantee and instalment requirement. All four are read from the result, so it must not be
   * null.
   */
  public Crc434 validaCondicionesEmpresasLocomocion(int situacionEmpresa,
            int tipoTrabajador, long montoSolicitado, long montoDeuda,
            long montoRepactado, long montoRenta, int antiguedad, int cuotas) throws MQException {
    Timer t = new Timer();

    // parametros de entrada
    logger.finest(">> Parámetros:");
    logger.finest("   situación empresa = "+situacionEmpresa);
    logger.finest("   tipo trabajador = "+tipoTrabajador);
    logger.finest("   montoSolicitado = "+montoSolicitado);
    logger.finest("   monto deuda = "+montoDeuda);
    logger.finest("   monto repactado = "+montoRepactado);
    logger.finest("   renta = "+montoRenta);
    logger.finest("   antiguedad = "+antiguedad);
    logger.finest("   cuotas = "+cuotas);
    logger.finest("");

    // resultado
    logger.finest("Resultado:");
    logger.finest("");

    Crc434 result = null;

    if (w1 != null) {
      t.start();
      result = w1.validaCondicionesEmpresasLocomocion(situacionEmpresa,
                tipoTrabajador, montoSolicitado, montoDeuda, montoRepactado,
                montoRenta, antiguedad, cuotas);
      t.stop();
      logger.finest("1:   Capacidad endeudamiento = "+result.getCapacidadEndeudamiento());
      logger.finest("1:   #Avales = "+result.getRequisitoAvales());
      logger.finest("1:   Aval Empresa = "+result.getAvalEmpresa());
      logger.finest("1:   Requisito cuotas = "+result.getRequisitoCuotas());
      logger.finest("1: *RT "+t.elapsedTime()+" ms.");
    }

    if (w2 != null) {
      t.start();
      result = w2.validaCondicionesEmpresasLocomocion(situacionEmpresa,
                tipoTrabajador, montoSolicitado, montoDeuda, montoRepactado,
                montoRenta, antiguedad, cuotas);
      t.stop();
      logger.finest("2:   Capacidad endeudamiento = "+result.getCapacidadEndeudamiento());
      logger.finest("2:   #Avales = "+result.getRequisitoAvales());
      logger.finest("2:   Aval Empresa = "+result.getAvalEmpresa());
      logger.finest("2:   Requisito cuotas = "+result.getRequisitoCuotas());
      logger.finest("2: *RT "+t.elapsedTime()+" ms.");
    }

    logger.finest("<<");
    return result;
  }


  /**
   * Date-only form. getDiaHabilSiguienteObj below returns a Crc440 holding both the validated date
   * and the next business day.
   */
  public Date getDiaHabilSiguiente(Date fecha) throws MQException {
    Timer t = new Timer();

    // parametros de entrada
    logger.finest(">> Parámetros:");
    logger.finest("   fecha = "+fecha);
    logger.finest("");

    // resultado
    logger.finest("Resultado:");
    logger.finest("");

    Date result = null;

    if (w1 != null) {
      t.start();
      result = w1.getDiaHabilSiguiente(fecha);
      t.stop();
      logger.finest("1: siguiente día hábil = "+result);
      logger.finest("1: *RT "+t.elapsedTime()+" ms.");
    }

    if (w2 != null) {
      t.start();
      result = w2.getDiaHabilSiguiente(fecha);
      t.stop();
      logger.finest("2: siguiente día hábil = "+result);
      logger.finest("2: *RT "+t.elapsedTime()+" ms.");
    }

    logger.finest("<<");
    return result;
  }

  /**
   * Same input as getDiaHabilSiguiente, but the answer keeps the validated date alongside the next
   * business day, and both are logged.
   */
  public Crc440 getDiaHabilSiguienteObj(Date fecha) throws MQException {
    Timer t = new Timer();

    //parametros de entrada
    logger.finest(">> Parámetros:");
    logger.finest("   fecha = "+fecha);
    logger.finest("");

    // resultado
    logger.finest("Resultado:");
    logger.finest("");

    Crc440 result = null;

    if (w1 != null) {
      t.start();
      result = w1.getDiaHabilSiguienteObj(fecha);
      t.stop();
      logger.finest("1: fecha validada = "+result.getFechaValidada());
      logger.finest("1: siguiente día hábil = "+result.getFechaHabilSiguiente());
      logger.finest("1: *RT "+t.elapsedTime()+" ms.");
    }

    if (w2 != null) {
      t.start();
      result = w2.getDiaHabilSiguienteObj(fecha);
      t.stop();
      logger.finest("2: fecha validada = "+result.getFechaValidada());
      logger.finest("2: siguiente día hábil = "+result.getFechaHabilSiguiente());
      logger.finest("2: *RT "+t.elapsedTime()+" ms.");
    }

    logger.finest("<<");
    return result;
  }

  /**
   * One rut in; only the end date of the Crc441 answer is logged, read through getFechaTermino.
   */
  public Crc441 getFechaTerminoLicencia(int rut) throws MQException {
    Timer t = new Timer();

    // parametros de entrada
    logger.finest(">> Parámetros:");
    logger.finest("   rut = "+rut);
    logger.finest("");

    // resultado
    logger.finest("Resultado:");
    logger.finest("");

    Crc441 result = null;

    if (w1 != null) {
      t.start();
      result = w1.getFechaTerminoLicencia(rut);
      t.stop();
      logger.finest("1: fecha término = "+result.getFechaTermino());
      logger.finest("1: *RT "+t.elapsedTime()+" ms.");
    }

    if (w2 != null) {
      t.start();
      result = w2.getFechaTerminoLicencia(rut);
      t.stop();
      logger.finest("2: fecha término = "+result.getFechaTermino());
      logger.finest("2: *RT "+t.elapsedTime()+" ms.");
    }

    logger.finest("<<");
    return result;
  }
  
  /**
   * The deudor and impedido fields of the Crc436 answer are both logged for each delegate, and the
   * last object is returned.
   */
  public Crc436 getBloqueoInterCajas(int rut) throws MQException {
    Timer t = new Timer();

    // parametros de entrada
    logger.finest(">> Parámetros:");
    logger.finest("   rut = "+rut);
    logger.finest("");

    // resultado
    logger.finest("Resultado:");
    logger.finest("");

    Crc436 result = null;

    if (w1 != null) {
      t.start();
      result = w1.getBloqueoInterCajas(rut);
      t.stop();
      logger.finest("1: deudor = "+result.getDeudor());
      logger.finest("1: impedido = "+result.getImpedido());
      logger.finest("1: *RT "+t.elapsedTime()+" ms.");
    }

    if (w2 != null) {
      t.start();
      result = w2.getBloqueoInterCajas(rut);
      t.stop();
      logger.finest("2: deudor = "+result.getDeudor());
      logger.finest("2: impedido = "+result.getImpedido());
      logger.finest("2: *RT "+t.elapsedTime()+" ms.");
    }

    logger.finest("<<");
    return result;
  }


  /**
   * Returns the delegate's String unchanged. A null is logged as text and not dereferenced.
   */
  public String getTipoEmpresa(int rutEmpresa) throws MQException {
    Timer t = new Timer();

    //parametros de entrada
    logger.finest(">> Parámetros:");
    logger.finest("   rut empresa = "+rutEmpresa);
    logger.finest("");

    // resultado
    logger.finest("Resultado:");
    logger.finest("");

    String result = null;

    if (w1 != null) {
      t.start();
      result = w1.getTipoEmpresa(rutEmpresa);
      t.stop();
      logger.finest("1: tipo empresa = "+result);
      logger.finest("1: *RT "+t.elapsedTime()+" ms.");
    }

    if (w2 != null) {
      t.start();
      result = w2.getTipoEmpresa(rutEmpresa);
      t.stop();
      logger.finest("2: tipo empresa = "+result);
      logger.finest("2: *RT "+t.elapsedTime()+" ms.");
    }

    logger.finest("<<");
    return result;
  }


  /**
   * The rut and placement date go to each delegate; the state is a String returned and logged as
   * given.
   */
  public String getEstadoLicenciaMedicaAfiliado(int rut, Date fechaColocacion)
    throws MQException
  {
    Timer t = new Timer();

    //parametros de entrada
    logger.finest(">> Parámetros:");
    logger.finest("   rut = "+rut);
    logger.finest("   colocación = "+fechaColocacion);
    logger.finest("");

    // resultado
    logger.finest("Resultado:");
    logger.finest("");

    String result = null;

    if (w1 != null) {
      t.start();
      result = w1.getEstadoLicenciaMedicaAfiliado(rut, fechaColocacion);
      t.stop();
      logger.finest("1: estado licencia médica = "+result);
      logger.finest("1: *RT "+t.elapsedTime()+" ms.");
    }

    if (w2 != null) {
      t.start();
      result = w2.getEstadoLicenciaMedicaAfiliado(rut, fechaColocacion);
      t.stop();
      logger.finest("2: estado licencia médica = "+result);
      logger.finest("2: *RT "+t.elapsedTime()+" ms.");
    }

    logger.finest("<<");
    return result;
  }


  public String getEstadoSeguroVida(int rutAfiliado, String[] creditosMarcados,
                                    int tipoAfiliado, Date fechaColocacion)
    throws MQException
  {
    Timer t = new Timer();

    // parametros de entrada
    logger.finest(">> Parámetros:");
    logger.finest("   rut afiliado = "+rutAfiliado);
    // Builds the marked credits into one log string, each followed by a space; for example, A and
    // B give "A B ". A null array leaves the string empty, and the array itself is passed to the
    // delegates unchanged.
    String marcados = "";
    if (creditosMarcados != null) {
      for (int i = 0; i < creditosMarcados.length; i++) {
        marcados += creditosMarcados[i]+" ";
      }
    }
    logger.finest("   créditos marcados = "+marcados);
    logger.finest("   tipo afiliado = "+tipoAfiliado);
    logger.finest("   colocación = "+fechaColocacion);
    logger.finest("");

    // resultado
    logger.finest("Resultado:");
    logger.finest("");

    String result = null;

    if (w1 != null) {
      t.start();
      result = w1.getEstadoSeguroVida(rutAfiliado, creditosMarcados,
                                      tipoAfiliado, fechaColocacion);
      t.stop();
      logger.finest("1: estado seguro vida = "+result);
      logger.finest("1: *RT "+t.elapsedTime()+" ms.");
    }

    if (w2 != null) {
      t.start();
      result = w2.getEstadoSeguroVida(rutAfiliado, creditosMarcados,
                                      tipoAfiliado, fechaColocacion);
      t.stop();
      logger.finest("2: estado seguro vida = "+result);
      logger.finest("2: *RT "+t.elapsedTime()+" ms.");
    }

    logger.finest("<<");
    return result;
  }


  /**
   * No input. The placement date comes wholly from the delegate, and the second delegate's date
   * wins when both run.
   */
  public Date getFechaColocacion() throws MQException {
    Timer t = new Timer();

    // parametros de entrada
    logger.finest(">> Parámetros:");
    logger.finest("NONE");
    logger.finest("");

    // resultado
    logger.finest("Resultado:");
    logger.finest("");

    Date result = null;

    if (w1 != null) {
      t.start();
      result = w1.getFechaColocacion();
      t.stop();
      logger.finest("1: fecha colocación = "+result);
      logger.finest("1: *RT "+t.elapsedTime()+" ms.");
    }

    if (w2 != null) {
      t.start();
      result = w2.getFechaColocacion();
      t.stop();
      logger.finest("2:  fecha colocación = "+result);
      logger.finest("2: *RT "+t.elapsedTime()+" ms.");
    }

    logger.finest("<<");
    return result;
  }


  /**
   * Returns the same Crc440 type as getDiaHabilSiguienteObj and logs the same two fields under
   * shorter labels.
   */
  public Crc440 getFechaColocacionObj() throws MQException {
    Timer t = new Timer();

    // parametros de entrada
    logger.finest(">> Parámetros:");
    logger.finest("NONE");
    logger.finest("");

    // resultado
    logger.finest("Resultado:");
    logger.finest("");

    Crc440 result = null;

    if (w1 != null) {
      t.start();
      result = w1.getFechaColocacionObj();
      t.stop();
      logger.finest("1: fecha validada = "+result.getFechaValidada());
      logger.finest("1: fecha hábil sgte = "+result.getFechaHabilSiguiente());
      logger.finest("1: *RT "+t.elapsedTime()+" ms.");
    }

    if (w2 != null) {
      t.start();
      result = w2.getFechaColocacionObj();
      t.stop();
      logger.finest("2: fecha validada = "+result.getFechaValidada());
      logger.finest("2: fecha hábil sgte = "+result.getFechaHabilSiguiente());
      logger.finest("2: *RT "+t.elapsedTime()+" ms.");
    }

    logger.finest("<<");
    return result;
  }

  /**
   * Writes to System.out rather than the logger, so its output ignores the level set by
   * setOptions. The collection must be non-null because size() is called first; empty prints a
   * single 0 items line.
   */
  private void printCollection(int w, Collection collection) {
    if (collection.size() == 0) {
      System.out.println(w+": 0 items.");
      return;
    }

    Iterator iterator = collection.iterator();
    while (iterator.hasNext()) {
      Object element = iterator.next();
      System.out.println(w+": "+element);
    }
  }

  /**
   * Eleven arguments, the same list in the same order as condicionImpedimento below. The two
   * differ only in the delegate method called and the one field logged.
   */
  public Crc466 obligatoriedadSeguroCesantia(int rutEmpresa, int rutAfiliado, String tipoRenta,
              Date fechaIngresoEmpresa, int tipoTrabajador, long montoSolicitado, int plazo,
              long montoRepactado, long montoRenta, long montoDeuda, int codigoOficina)
              throws MQException {

    Timer t = new Timer();

    // parametros de entrada
    logger.finest(">> Parámetros:");
    logger.finest("   rutEmpresa = "+rutEmpresa);
    logger.finest("   rutAfiliado = "+rutAfiliado);
    logger.finest("   tipoRenta = "+tipoRenta);
    logger.finest("   fechaIngresoEmpresa = "+fechaIngresoEmpresa);
    logger.finest("   tipoTrabajador = "+tipoTrabajador);
    logger.finest("   montoSolicitado = "+montoSolicitado);
    logger.finest("   plazo = "+plazo);
    logger.finest("   montoRepactado = "+montoRepactado );
    logger.finest("   montoRenta = "+montoRenta );
    logger.finest("   montoDeuda = "+montoDeuda );
    logger.finest("   codigoOficina = "+codigoOficina );

    logger.finest("");

    // resultado
    logger.finest("Resultado:");
    logger.finest("");

    Crc466 result = null;

    if ( w1 != null ) {
      t.start();
      result = w1.obligatoriedadSeguroCesantia( rutEmpresa, rutAfiliado, tipoRenta,
              fechaIngresoEmpresa, tipoTrabajador, montoSolicitado, plazo,
              montoRepactado, montoRenta, montoDeuda, codigoOficina);
      t.stop();
      // Reads a field of the result, so the delegate must return a non-null Crc466.
      logger.finest("1: obligatoriedadSeguroCesantia = "+result.getObligatoriedadSeguroCesantia());
      logger.finest("1: *RT "+t.elapsedTime()+" ms.");
    }

    if (w2 != null) {
      t.start();
      result = w2.obligatoriedadSeguroCesantia( rutEmpresa, rutAfiliado, tipoRenta,
              fechaIngresoEmpresa, tipoTrabajador, montoSolicitado, plazo, montoRepactado,
              montoRenta, montoDeuda, codigoOficina);
      t.stop();
      logger.finest("2: obligatoriedadSeguroCesantia = "+result.getObligatoriedadSeguroCesantia());
      logger.finest("2: *RT "+t.elapsedTime()+" ms.");
    }

    logger.finest("<<");
    return result;
  }

  /**
   * Same eleven inputs as obligatoriedadSeguroCesantia. Only getCondicionDeImpedimento is logged
   * from the Crc467 answer.
   */
  public Crc467 condicionImpedimento( int rutEmpresa, int rutAfiliado, String tipoRenta,
      Date fechaIngresoEmpresa, int tipoTrabajador, long montoSolicitado, int plazo,
      long montoRepactado, long montoRenta, long montoDeuda, int codigoOficina )
      throws MQException {
    Timer t = new Timer();

    // parametros de entrada
    logger.finest(">> Parámetros:");
    logger.finest("   rutEmpresa = "+rutEmpresa);
    logger.finest("   rutAfiliado = "+rutAfiliado);
    logger.finest("   tipoRenta = "+tipoRenta);
    logger.finest("   fechaIngresoEmpresa = "+fechaIngresoEmpresa);
    logger.finest("   tipoTrabajador = "+tipoTrabajador);
    logger.finest("   montoSolicitado = "+montoSolicitado);
    logger.finest("   plazo = "+plazo);
    logger.finest("   montoRepactado = "+montoRepactado );
    logger.finest("   montoRenta = "+montoRenta );
    logger.finest("   montoDeuda = "+montoDeuda );
    logger.finest("   codigoOficina = "+codigoOficina );

    logger.finest("");

    // resultado
    logger.finest("Resultado:");
    logger.finest("");

    Crc467 result = null;

    if ( w1 != null ) {
      t.start();
      result = w1.condicionImpedimento( rutEmpresa, rutAfiliado, tipoRenta,
          fechaIngresoEmpresa, tipoTrabajador, montoSolicitado, plazo,
          montoRepactado, montoRenta, montoDeuda, codigoOficina );
      t.stop();
      logger.finest("1: condicionDeImpedimento = "+result.getCondicionDeImpedimento());
      logger.finest("1: *RT "+t.elapsedTime()+" ms.");
    }

    if (w2 != null) {
      t.start();
      result = w2.condicionImpedimento( rutEmpresa, rutAfiliado, tipoRenta,
          fechaIngresoEmpresa, tipoTrabajador, montoSolicitado, plazo, montoRepactado,
          montoRenta, montoDeuda, codigoOficina );
      t.stop();
      logger.finest("2: condicionDeImpedimento = "+result.getCondicionDeImpedimento());
      logger.finest("2: *RT "+t.elapsedTime()+" ms.");
    }

    logger.finest("<<");

    return result;
  }


  /**
   * No input. getOficinas is joined into the log line by string concatenation, so the text shown
   * depends on that value's toString.
   */
  public Crc468 oficinasCaja( ) throws MQException {
    Timer t = new Timer();

    // parametros de entrada
    logger.finest(">> Parámetros: No tiene");
    logger.finest("");

    // resultado
    logger.finest("Resultado:");
    logger.finest("");

    Crc468 result = null;

    if ( w1 != null ) {
      t.start();
      result = w1.oficinasCaja();
      t.stop();
      logger.finest("1: oficinasCaja = "+result.getOficinas());
      logger.finest("1: *RT "+t.elapsedTime()+" ms.");
    }

    if (w2 != null) {
      t.start();
      result = w2.oficinasCaja();
      t.stop();
      logger.finest("2: oficinasCaja = "+result.getOficinas());
      logger.finest("2: *RT "+t.elapsedTime()+" ms.");
    }

    logger.finest("<<");
    return result;
  }

  /**
   * One int in; only the amount from the Crc470 answer is logged, and the last delegate's object
   * is returned.
   */
  public Crc470 valorTeleasistencia( int tipoTrabajador ) throws MQException {

    Timer t = new Timer();

    // parametros de entrada
    logger.finest(">> Parámetros:");
    logger.finest("   tipoTrabajador = "+tipoTrabajador);

    logger.finest("");

    // resultado
    logger.finest("Resultado:");
    logger.finest("");

    Crc470 result = null;

    if ( w1 != null ) {
      t.start();
      result = w1.valorTeleasistencia( tipoTrabajador);
      t.stop();
      logger.finest("1: montoTeleasistencia = "+result.getMontoTeleasistencia());
      logger.finest("1: *RT "+t.elapsedTime()+" ms.");
    }

    if (w2 != null) {
      t.start();
      result = w2.valorTeleasistencia( tipoTrabajador);
      t.stop();
      logger.finest("2: montoTeleasistencia = "+result.getMontoTeleasistencia());
      logger.finest("2: *RT "+t.elapsedTime()+" ms.");
    }

    logger.finest("<<");
    return result;
  }
}
