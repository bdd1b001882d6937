/*
 * Loads every row of a configured table into memory as EntidadFinancieraTO objects, indexed by
 * integer code and by upper-cased name, and answers lookups from those indexes. The constructor
 * resolves the data source, table name and cache TTL through ServiceLocator, creates a named
 * cache, then runs loadData once. loadData reads all rows into records, builds both TreeMaps from
 * it and stores a marker in the cache. Every public lookup is synchronized and calls checkCache
 * first, which reloads the whole table when the marker is gone.
 */
package cl.solnoria.core.business.services.Generales;

import cl.solnoria.core.business.ServiceLocator;
import cl.solnoria.core.business.ServiceLocatorException;
import cl.solnoria.core.business.TO.EntidadFinancieraTO;
import cl.solnoria.core.business.services.BaseBusinessService;
import cl.solnoria.core.util.AbsoluteDate;
import cl.solnoria.core.util.Padder;
import cl.solnoria.core.util.cache.Cache;
import cl.solnoria.core.util.cache.CacheManager;
import cl.solnoria.core.util.logging.LogManager;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.logging.Logger;

import javax.sql.DataSource;

public class EntidadFinancieraServiceImpl extends BaseBusinessService 
  implements EntidadFinancieraService {

  private static Logger logger = LogManager.getLogger();

  private static String SERVICE_NAME    = "EntidadesFinancieras";
  /**
   * The lookup names come from SERVICE_NAME, giving jdbc/EntidadesFinancieras,
   * table/EntidadesFinancieras and cache/EntidadesFinancieras/ttl.
   */
  private static String DATA_SOURCE_NAME     = new StringBuffer("jdbc/").append(SERVICE_NAME).toString();
  private static String TABLE_NAME           = new StringBuffer("table/").append(SERVICE_NAME).toString();
  private static String TTL_NAME             = new StringBuffer("cache/").append(SERVICE_NAME).append("/ttl").toString();
  /**
   * This is the key of the single marker whose presence in the cache means the maps are current.
   */
  private static String CACHE_KEY_NAME       = "LOADED";

  private DataSource dataSource;
  private String tableName;
  private Cache cache;
  /**
   * Holds rows in query order, which is ascending upper-cased name; both maps are built from this
   * list.
   */
  private List records;
  /**
   * Keyed by Integer code; these empty initial maps are replaced on every load.
   */
  private SortedMap orderedByCodigoMap  = new TreeMap();
  private SortedMap orderedByNombreMap = new TreeMap();

  /**
   * A ServiceLocatorException is logged and replaced by a GeneralInfoBusinessException that does
   * not carry it as cause; loadData runs last, so a failing first load also fails construction.
   */
  public EntidadFinancieraServiceImpl() throws GeneralInfoBusinessException {
    super(SERVICE_NAME, "1.0", new AbsoluteDate());
    try {
      ServiceLocator serviceLocator = ServiceLocator.getInstance();

      dataSource = serviceLocator.getDataSource(DATA_SOURCE_NAME);
      logger.config(new StringBuffer("Data source '")
                             .append(DATA_SOURCE_NAME)
                             .append("' OK.")
                             .toString());

      tableName = (String)serviceLocator.getObject(TABLE_NAME);
      logger.config(new StringBuffer("tableName : '")
                             .append(tableName)
                             .append("'.").toString());
      String ttlSpec = (String)serviceLocator.getObject(TTL_NAME);
      // parseTTL turns the configured spec into the milliseconds that are logged and handed to the
      // new cache.
      long ttl = Cache.parseTTL(ttlSpec);
      logger.config(new StringBuffer("cache ttl : '").append(ttl)
                             .append("' ms.").toString());
      CacheManager cacheManager = CacheManager.getInstance();
      cache = cacheManager.newCache(SERVICE_NAME, ttl, "Entidades Financieras Service");
    } catch (ServiceLocatorException e) {
      e.printStackTrace();
      logger.severe(new StringBuffer(">< ").append(e.getMessage()).toString());
      throw new GeneralInfoBusinessException("Cannot initialize.");
    }

    logger.info(new StringBuffer().append(getDescription())
                                  .append(" was started successfully.").toString());

    loadData();
  }

  /**
   * Prints all entities and two sample lookups to standard output, ignoring any exception.
   */
  private void test() {
    try {
      System.out.println("----- Todas las Entidades Finacieras -----");
      printCollection(getEntidadesFinancieras());
      System.out.println();

      System.out.println("----- Obtener entidad BANCO SANTIAGO -----");
      System.out.println(getEntidadFinanciera("BANCO SANTIAGO"));
      System.out.println();
      
      System.out.println("----- Obtener entidad 17 -----");
      System.out.println(getEntidadFinanciera(17));
      System.out.println();

     
    } catch (Exception e) {}
  }
  
  
  private void printCollection(Collection collection) {
    Iterator iterator = collection.iterator();
    while (iterator.hasNext()) {
      Object element = iterator.next();
      System.out.println(element);
    }
  }
  

  /**
   * If the query throws, records keeps the rows read so far, both maps stay empty and no marker is
   * stored, so the next checkCache call tries the load again.
   */
  private void loadData() throws GeneralInfoBusinessException {
    logger.finest(">>");
    Connection connection = null;
    Statement stmt = null;
    // records and both maps start empty on every load, so rows gone from the table go too.
    records = new ArrayList();
    orderedByCodigoMap = new TreeMap();
    orderedByNombreMap = new TreeMap();
    try {
      connection = dataSource.getConnection();
      // Names are upper-cased in SQL, so name keys and name order are both in upper case.
      String sqlStmt = new StringBuffer("SELECT CODENT AS CODIGO, ")
                                .append("      UPPER(NOMENT) AS NOMBRE ")
                                .append(" FROM ").append(tableName)
                                .append(" ORDER BY NOMBRE ASC").toString();
      stmt = connection.createStatement();
      ResultSet rs = stmt.executeQuery(sqlStmt);
      while (rs.next()) {
        int    codigo = rs.getInt(1);
        String nombre = rs.getString(2);
        
        EntidadFinancieraTO entidad = new EntidadFinancieraTO();
        entidad.setCodigo(codigo);
        entidad.setNombre(nombre);
        
        records.add(entidad);
      }
    } catch (SQLException e) {
      e.printStackTrace();
      logger.severe(new StringBuffer(">< ").append(e.getMessage()).toString());
      throw new GeneralInfoBusinessException("Cannot access data.");
    } finally {
      if (stmt != null) {
        try { stmt.close(); } catch (SQLException e) {}
      }
      if (connection != null) {
        try { connection.close(); } catch (SQLException e) {}
      }
    }

    logger.finest(new StringBuffer().append(Padder.lpad("Codigo", 6, ' ')).append(" ")
                                    .append(Padder.rpad("Nombre", 25, ' ')).toString());
    // The maps are filled only after the query succeeds; with a duplicate code or name the later
    // row replaces the earlier entry in that map, while records keeps both rows.
    for (int i = 0; i < records.size(); ++i) {
      EntidadFinancieraTO entidad = (EntidadFinancieraTO)records.get(i);
      orderedByCodigoMap.put(new Integer(entidad.getCodigo()), entidad);
      orderedByNombreMap.put(entidad.getNombre(), entidad);
      logger.finest(new StringBuffer().append(Padder.lpad(entidad.getCodigo(), 6, ' ')).append(" ")
                                      .append(Padder.rpad(entidad.getNombre(), 25, ' ')).toString());
    }

    // The marker is stored last, so it exists only after a complete load; its value is only ever
    // tested for null.
    cache.putData(CACHE_KEY_NAME, new Object());
    logger.finest("<<");
  }
  
  
  /* EntidadFinancieraService interface */

  public synchronized Collection getEntidadesFinancieras() throws GeneralInfoBusinessException {
    checkCache();
    // This is a view backed by the map, not a copy, ordered by upper-cased name. A reload fills
    // new maps, so the view stays as it was.
    return orderedByNombreMap.values();
  }

  /**
   * Returns null for an unknown code.
   */
  public synchronized EntidadFinancieraTO getEntidadFinanciera(int codigo) throws GeneralInfoBusinessException {
    checkCache();
    return (EntidadFinancieraTO)orderedByCodigoMap.get(new Integer(codigo));
  }

  /**
   * The argument is upper-cased to match the stored keys, so "abc" finds an entry stored as ABC; a
   * null nombre throws NullPointerException.
   */
  public synchronized EntidadFinancieraTO getEntidadFinanciera(String nombre) throws GeneralInfoBusinessException {
    checkCache();
    return (EntidadFinancieraTO)orderedByNombreMap.get(nombre.toUpperCase());
  }


  /**
   * The marker is the only cached value, and a null from getData triggers a full reload; callers
   * are synchronized lookups, so a reload never runs alongside their reads.
   */
  private void checkCache() throws GeneralInfoBusinessException {
    if (cache.getData(CACHE_KEY_NAME) == null) {
      try {
        loadData();
      } catch (GeneralInfoBusinessException e) {
        logger.severe(new StringBuffer(">< ").append(e.getMessage()).toString());
        throw e;
      }
    }
  }
}
