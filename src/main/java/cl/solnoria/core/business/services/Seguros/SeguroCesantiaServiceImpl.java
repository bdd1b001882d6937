/*
 * Serves unemployment insurance factors and validity dates from a database table held in memory.
 * The constructor resolves a data source, a table name and a cache TTL through ServiceLocator,
 * creates a cache, then loads the table. The load builds one Type per insured type, each holding
 * Entry rows in descending order of starting term. A marker object stored in the cache after each
 * load stands for current data; getFactor and getVigencia call checkCache first and reload the
 * whole table whenever the marker is absent. A lookup picks, for a type, the entry with the
 * largest starting term not above the requested term.
 */
package cl.solnoria.core.business.services.Seguros;

import cl.solnoria.core.business.ServiceLocator;
import cl.solnoria.core.business.ServiceLocatorException;
import cl.solnoria.core.business.services.BaseBusinessService;
import cl.solnoria.core.util.AbsoluteDate;
import cl.solnoria.core.util.cache.Cache;
import cl.solnoria.core.util.cache.CacheManager;
import cl.solnoria.core.util.logging.LogManager;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import javax.sql.DataSource;

public class SeguroCesantiaServiceImpl extends BaseBusinessService implements SeguroCesantiaService {

  /** Manager del logger. */
  private static Logger logger = LogManager.getLogger();

  /**
   * The lookup names below are built from SERVICE_NAME, so renaming it changes the data source,
   * table and TTL keys as well as the cache name.
   */
  private static String SERVICE_NAME = "SeguroCesantia";

  private static String DATA_SOURCE_NAME = "jdbc/" + SERVICE_NAME;
  private static String TABLE_NAME = "table/" + SERVICE_NAME;

  private static String TTL_NAME = "cache/" + SERVICE_NAME + "/ttl";
  /**
   * Key of the marker object whose presence in the cache means the in-memory table is current.
   */
  private static String CACHE_KEY_NAME = "LOADED";

  private DataSource dataSource;
  private String tableName;
  private Cache cache;
  /**
   * List of Type, replaced by a fresh list on each load and read by getEntry.
   */
  private List types;

  /**
   * Loading runs only after the locator lookups succeed. A lookup failure throws 'Cannot
   * initialize.', and a load failure propagates its own 'Cannot access data.' exception out of the
   * constructor.
   */
  public SeguroCesantiaServiceImpl() throws SeguroCesantiaBusinessException {
    super("Seguro de Cesantía", "1.0", new AbsoluteDate("01/06/2006"));
    logger.severe(">>");
    try {
      // Localizar recursos.
      ServiceLocator serviceLocator = ServiceLocator.getInstance();
      dataSource = serviceLocator.getDataSource(DATA_SOURCE_NAME);
      logger.config("Data source '" + DATA_SOURCE_NAME + "' OK.");
      tableName = (String) serviceLocator.getObject(TABLE_NAME);
      logger.config("tableName : '" + tableName + "'.");
      String ttlSpec = (String) serviceLocator.getObject(TTL_NAME);
      long ttl = Cache.parseTTL(ttlSpec);
      logger.config("cache ttl : '" + ttl + "' ms.");
      // Crear caché del seguro de cesantía.
      CacheManager cacheManager = CacheManager.getInstance();
      cache = cacheManager.newCache(SERVICE_NAME, ttl, "Seguro Cesantía Service");
    } catch (ServiceLocatorException e) {
      e.printStackTrace();
      logger.severe(">< " + e.getMessage());
      throw new SeguroCesantiaBusinessException("Cannot initialize.");
    }
    logger.info(getDescription() + " was started successfully.");
    logger.severe("<<");
    loadData();
  }

  private void loadData() throws SeguroCesantiaBusinessException {
    logger.finest(">>");
    Connection connection = null;
    Statement stmt = null;
    // A fresh list is assigned before querying, so a failed load leaves types empty or partial and
    // puts no marker in the cache; checkCache then retries on the next call.
    types = new ArrayList();
    try {
      // Obtener conexión a la base de datos.
      connection = dataSource.getConnection();
      //
      // Leer tabla de seguro de cesantía.
      String sqlStmt = "SELECT TIPAFI AS TIPO_ASEGURADO, " +
          "      PLADES AS PLAZO_DESDE, " +
          "      FACSEG AS FACTOR, " +
          "      FECVIG AS VIGENCIA " +
          " FROM " + tableName +
          " WHERE TIPSEG = 'SC'" +
          " ORDER BY PLADES DESC";
      // Type.getEntry depends on the descending PLADES order of the query. Each Type receives its
      // entries from the highest to the lowest starting term, so the first entry not above a term
      // is the closest one below it.
      stmt = connection.createStatement();
      ResultSet rs = stmt.executeQuery(sqlStmt);
      //
      // Crear 'types' y 'entries'.
      Type currentType = null;
      int tipoAseguradoAnterior = -1;
      int tipoAsegurado;
      int plazoDesde;
      double factorSeguro;
      AbsoluteDate vigencia;
      Entry entry;
      while (rs.next()) {
        tipoAsegurado = rs.getInt(1);
        plazoDesde = rs.getInt(2);
        factorSeguro = rs.getDouble(3);
        vigencia = new AbsoluteDate("" + rs.getInt(4), 3);
        entry = new Entry(plazoDesde, factorSeguro, vigencia);
        //
        // Crear nuevo 'type'.
        if (tipoAsegurado != tipoAseguradoAnterior) {
          // Whenever tipoAsegurado differs from the previous row, the rows go on in the Type of that
          // id, so each id keeps one Type where the tipos' PLADES interleave. The initial -1 makes
          // the first row start one.
          currentType = null;
          for (int index = 0; index < types.size(); index++) {
            if (((Type) types.get(index)).id == tipoAsegurado) {
              currentType = (Type) types.get(index);
            }
          }
          // A tipo seen for the first time gets a new Type, so types holds one Type per distinct
          // tipo, in first-seen order.
          if (currentType == null) {
            currentType = new Type(tipoAsegurado);
            types.add(currentType);
          }
          tipoAseguradoAnterior = tipoAsegurado;
        }
        // Agregar 'entry' al 'type' actual.
        currentType.addEntry(entry);
      }
    } catch (SQLException e) {
      e.printStackTrace();
      logger.severe(">< " + e.getMessage());
      throw new SeguroCesantiaBusinessException("Cannot access data.");
    } finally {
      // Closing the statement also closes its ResultSet under JDBC. Close failures are ignored so
      // they cannot replace the result or an earlier exception.
      if (stmt != null) {
        try {
          stmt.close();
        } catch (SQLException e) {
          // Do nothing.
        }
      }
      if (connection != null) {
        try {
          connection.close();
        } catch (SQLException e) {
          // Do nothing.
        }
      }
    }
    //
    // Debug de 'types'.
    Type type;
    List entries;
    // Dumps every loaded entry at FINEST level using Entry.toString.
    for (int index = 0; index < types.size(); index++) {
      type = (Type) types.get(index);
      logger.finest("type: " + type.id);
      entries = type.getEntries();
      logger.finest("    Plazo   Factor   Vigencia");
      for (int entryIndex = 0; entryIndex < entries.size(); entryIndex++) {
        logger.finest("       " + entries.get(entryIndex) + ".");
      }
    }
    //
    cache.putData(CACHE_KEY_NAME, new Object());
    logger.finest("<<");
  }

  /**
   * Synchronized so that a reload started by checkCache cannot run while another thread reads
   * types here or in getVigencia.
   */
  public synchronized double getFactor(int tipoAsegurado, int plazo) throws SeguroCesantiaBusinessException {
    checkCache();
    Entry entry = getEntry(tipoAsegurado, plazo);
    return entry.factor;
  }

  public int calcularMonto(int tipoAsegurado, long montoAsegurado, int plazo) throws SeguroCesantiaBusinessException {
    double factor = getFactor(tipoAsegurado, plazo);
    // Computes factor / 10 times the insured amount, truncated toward zero: factor 0.5 and amount
    // 1,000,000 give 0.05 * 1,000,000 = 50,000. Under Java's double-to-int conversion, results
    // beyond the int range clamp to Integer.MAX_VALUE or MIN_VALUE.
    int seguroCesantia = (int) (factor / 10 * montoAsegurado);
    return seguroCesantia;
  }

  public synchronized AbsoluteDate getVigencia(int tipoAsegurado, int plazo) throws SeguroCesantiaBusinessException {
    checkCache();
    Entry entry = getEntry(tipoAsegurado, plazo);
    return entry.vigencia;
  }

  /**
   * An unknown tipo and a term below every starting term of a known tipo raise two distinct
   * messages.
   */
  private Entry getEntry(int tipoAsegurado, int plazo) throws SeguroCesantiaBusinessException {
    Type type;
    Entry entry = null;
    for (int index = 0; index < types.size(); index++) {
      type = (Type) types.get(index);
      if (type.id == tipoAsegurado) {
        entry = type.getEntry(plazo);
        if (entry == null) {
          throw new SeguroCesantiaBusinessException("No se pudo determinar el seguro de cesantía para el tipo de asegurado '" + tipoAsegurado + "' y plazo de '" + plazo + "' meses.");
        }
        return entry;
      }
    }
    throw new SeguroCesantiaBusinessException("Tipo de asegurado '" + tipoAsegurado + "' no encontrado.");
  }

  private class Type {

    int id;
    List entries;

    private Type(int id) {
      this.id = id;
      entries = new ArrayList();
    }

    private void addEntry(Entry entry) {
      entries.add(entry);
    }

    private List getEntries() {
      return entries;
    }

    /**
     * Returns the first entry whose starting term is at most the given term. With entries 24, 12
     * and 0, a term of 18 yields the 12 entry, 24 yields the 24 entry, and -1 yields null.
     */
    private Entry getEntry(int plazoDesde) {
      Entry entry;
      for (int index = 0; index < entries.size(); index++) {
        entry = (Entry) entries.get(index);
        if (entry.plazoDesde <= plazoDesde) {
          return entry;
        }
      }
      return null;
    }
  }

  private class Entry {

    private int plazoDesde;
    private double factor;
    private AbsoluteDate vigencia;

    private Entry(int plazoDesde, double factor, AbsoluteDate vigencia) {
      this.plazoDesde = plazoDesde;
      this.factor = factor;
      this.vigencia = vigencia;
    }

    /**
     * Formats the term with at least two digits, the factor with six decimals, then the validity
     * date, for the debug listing.
     */
    public String toString() {
      NumberFormat nf1 = new DecimalFormat("#00");
      NumberFormat nf2 = new DecimalFormat("#0.000000");
      return "" + nf1.format(plazoDesde) + " " + nf2.format(factor) + " " + vigencia;
    }
  }

  /**
   * Actualiza los datos en caso de que lo requiera.
   *
   * @throws SeguroCesantiaBusinessException
   */
  private void checkCache() throws SeguroCesantiaBusinessException {
    // A missing marker triggers a full reload. checkCache runs only from the synchronized getters,
    // so the lock on this instance is held during the reload.
    if (cache.getData(CACHE_KEY_NAME) == null) {
      try {
        loadData();
      } catch (SeguroCesantiaBusinessException e) {
        logger.severe(">< " + e.getMessage());
        throw e;
      }
    }
  }
}
