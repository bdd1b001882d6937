/*
 * Caches every office row of a configured table in memory and serves filtered and sorted lists,
 * name lists, maps and single lookups from it. The constructor resolves the data source, table
 * name and cache TTL via ServiceLocator, creates a cache and runs loadData. loadData reads code,
 * name and region into records, ordered by code, and indexes them by Integer code and by name.
 * Most list and map methods end up in getOficinas(int, int, int), which filters records by region
 * and type and sorts a copy with one of four comparators. Each synchronized entry point calls
 * checkCache first and reloads everything when the cache marker is gone.
 */
package cl.solnoria.core.business.services.Generales;

import cl.solnoria.core.business.ServiceLocator;
import cl.solnoria.core.business.ServiceLocatorException;
import cl.solnoria.core.business.TO.OficinaTO;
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
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.logging.Logger;

import javax.sql.DataSource;

public class OficinaServiceImpl extends BaseBusinessService 
  implements OficinaService {

  private static Logger logger = LogManager.getLogger();

  private static String SERVICE_NAME    = "Oficinas";
  /**
   * The lookup names come from SERVICE_NAME, giving jdbc/Oficinas, table/Oficinas and
   * cache/Oficinas/ttl.
   */
  private static String DATA_SOURCE_NAME     = new StringBuffer("jdbc/").append(SERVICE_NAME).toString();
  private static String TABLE_NAME           = new StringBuffer("table/").append(SERVICE_NAME).toString();
  private static String TTL_NAME             = new StringBuffer("cache/").append(SERVICE_NAME).append("/ttl").toString();
  private static String CACHE_KEY_NAME       = "LOADED";

  private DataSource dataSource;
  private String tableName;
  private Cache cache;
  /**
   * Offices in query order, ascending by code; getOficinas filters and sorts new lists built from
   * it, never this list itself.
   */
  private List records;
  /**
   * Indexed by the SORT_ constants (SORT_NUMBER 0, SORT_NAME 1, SORT_REGION_NUMBER 2,
   * SORT_REGION_NAME 3), so this array's order must match them.
   */
  private final Comparator[] comparators = {
    new NumberComparator(),
    new NameComparator(),
    new RegionNumberComparator(),
    new RegionNameComparator()
  };

  /**
   * These whole-table indexes by Integer code and by exact name are replaced on every load and are
   * read only by the two getOficina methods.
   */
  private SortedMap oficinasByCodigo = new TreeMap();
  private SortedMap oficinasByNombre = new TreeMap();

  /**
   * A ServiceLocatorException is logged and replaced by a GeneralInfoBusinessException without the
   * cause; loadData runs last, so a failing first load also fails construction.
   */
  public OficinaServiceImpl() throws GeneralInfoBusinessException {
    super(SERVICE_NAME, "1.1", new AbsoluteDate("11/02/2006"));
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
      long ttl = Cache.parseTTL(ttlSpec);
      logger.config(new StringBuffer("cache ttl : '").append(ttl)
                             .append("' ms.").toString());
      CacheManager cacheManager = CacheManager.getInstance();
      cache = cacheManager.newCache(SERVICE_NAME, ttl, "Comunas/Ciudades Service");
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
   * Prints sample queries to standard output; a GeneralInfoBusinessException only has its stack
   * trace printed.
   */
  private void test() {
    try {
      System.out.println("Todas las Oficinas");
      printCollection(getAllOficinas());
      System.out.println();

      System.out.println("Todas las Oficinas FIJAS");
      printCollection(getAllOficinas(OficinaTO.FIJA));
      System.out.println();

      System.out.println("Todas las Oficinas de RM");
      printCollection(getOficinas(13));
      System.out.println();

      System.out.println("Oficina 103");
      System.out.println(getOficina(103));
      System.out.println();

      System.out.println("Oficina 999");
      System.out.println(getOficina(999));
      System.out.println();

    } catch (GeneralInfoBusinessException e) {
      e.printStackTrace();
    }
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
   * stored, so the next checkCache call retries the load.
   */
  private void loadData() throws GeneralInfoBusinessException {
    logger.finest(">>");
    Connection connection = null;
    Statement stmt = null;
    // records and both maps start empty on every load, so offices gone from the table go too.
    records = new ArrayList();
    oficinasByCodigo = new TreeMap();
    oficinasByNombre = new TreeMap();
    try {
      connection = dataSource.getConnection();
      // Rows come back ascending by code, and getOficinas keeps that order when it gets no valid
      // sort criterion.
      String sqlStmt = new StringBuffer("SELECT CMBA AS CODIGO, ")
                                .append("      CMCA AS NOMBRE, ")
                                .append("      CMDA AS REGION ")
                                .append(" FROM ").append(tableName)
                                .append(" ORDER BY CMBA ASC").toString();
      stmt = connection.createStatement();
      ResultSet rs = stmt.executeQuery(sqlStmt);
      while (rs.next()) {
        int    codigo = rs.getInt(1);
        String nombre = rs.getString(2);
        int    region = rs.getInt(3);
        OficinaTO oficina = new OficinaTO();
        oficina.setCodigo(codigo);
        oficina.setNombre(nombre);
        oficina.setRegion(region);
        records.add(oficina);
      }
    } catch (SQLException e) {
      e.printStackTrace();
      logger.severe(new StringBuffer(">< ").append(e.getMessage()).toString());
      throw new GeneralInfoBusinessException("Cannot access data.");
    } finally {
      // Closing the statement also closes its ResultSet under JDBC; errors while closing are
      // ignored.
      if (stmt != null) {
        try { stmt.close(); } catch (SQLException e) {}
      }
      if (connection != null) {
        try { connection.close(); } catch (SQLException e) {}
      }
    }

    logger.finest(new StringBuffer().append(Padder.lpad("Codigo", 6, ' ')).append(" ")
                                    .append(Padder.rpad("Nombre", 25, ' ')).append(" ")
                                    .append(Padder.rpad("Regi\u00f3n", 6, ' ')).toString());
    // The indexes are built only after a successful query; a repeated code or name overwrites the
    // earlier entry in that map, while records keeps both offices.
    for (int i = 0; i < records.size(); ++i) {
      OficinaTO oficina = (OficinaTO)records.get(i);
      oficinasByCodigo.put(new Integer(oficina.getCodigo()), oficina);
      oficinasByNombre.put(oficina.getNombre(), oficina);
      logger.finest(new StringBuffer().append(Padder.lpad(oficina.getCodigo(), 6, ' ')).append(" ")
                                      .append(Padder.rpad(oficina.getNombre(), 25, ' ')).append(" ")
                                      .append(Padder.lpad(oficina.getRegion(), 6, ' ')).append(" ")
                                      .toString());
    }

    // The marker is stored last, so it exists only after a complete load; its value is only tested
    // for null.
    cache.putData(CACHE_KEY_NAME, new Object());
    logger.finest("<<");
  }


  /* OficinaService interface */

  public Collection getAllOficinas() throws GeneralInfoBusinessException {
    // Region 0 and OficinaTO.CUALQUIERA turn off both filters, so every office is returned sorted
    // by code.
    return getOficinas(0, OficinaTO.CUALQUIERA, SORT_NUMBER);
  }

  public Collection getAllOficinas(int type) throws GeneralInfoBusinessException {
    return getOficinas(0, type, SORT_NUMBER);
  }

  public Collection getAllOficinas(int type, int sortCriteria) throws GeneralInfoBusinessException {
    return getOficinas(0, type, sortCriteria);
  }

  public Collection getOficinas(int direccionRegional) throws GeneralInfoBusinessException {
    // Within a single region the default SORT_REGION_NUMBER amounts to ordering by code; with
    // region 0 it groups offices by region first.
    return getOficinas(direccionRegional, OficinaTO.CUALQUIERA, SORT_REGION_NUMBER);
  }

  public Collection getOficinas(int direccionRegional, int type) throws GeneralInfoBusinessException {
    return getOficinas(direccionRegional, type, SORT_REGION_NUMBER);
  }

  /**
   * Returns a new list on each call, so callers may reorder or trim it, but its elements are the
   * same OficinaTO objects held in records.
   */
  public synchronized Collection getOficinas(int direccionRegional, int type, int sortCriteria) throws GeneralInfoBusinessException {
    checkCache();
    List oficinas = new ArrayList(records.size());
    Iterator oficinasIterator = records.iterator();
    while (oficinasIterator.hasNext()) {
      OficinaTO oficina = (OficinaTO)oficinasIterator.next();
      if (inRegion(oficina, direccionRegional) &&
          inType(oficina, type)) {
        oficinas.add(oficina);
      }
    }
    // For example, sortCriteria 1 picks comparators[1], the NameComparator, while 7 or -1 skips
    // sorting and leaves ascending code order.
    if (sortCriteria >= SORT_NUMBER && sortCriteria <= SORT_REGION_NAME) {
	    Collections.sort(oficinas, comparators[sortCriteria]);
    }
    return oficinas;
  }


  public Collection getAllOficinaNames() throws GeneralInfoBusinessException {
    return getOficinaNames(0, OficinaTO.CUALQUIERA);
  }

  public Collection getAllOficinaNames(int type) throws GeneralInfoBusinessException {
    return getOficinaNames(0, type);
  }

  public Collection getOficinaNames(int direccionRegional) throws GeneralInfoBusinessException {
    return getOficinaNames(direccionRegional, OficinaTO.CUALQUIERA);
  }

  /**
   * Re-enters the synchronized getOficinas on the same lock; names come out in NameComparator
   * order, and a shared name appears once per office.
   */
  public synchronized Collection getOficinaNames(int direccionRegional, int type) throws GeneralInfoBusinessException {
    checkCache();
    Collection oficinas = getOficinas(direccionRegional, type, SORT_NAME);
    Collection oficinaNames = new ArrayList(oficinas.size());
    Iterator oficinasIterator = oficinas.iterator();
    while (oficinasIterator.hasNext()) {
      OficinaTO oficina = (OficinaTO)oficinasIterator.next();
      oficinaNames.add(oficina.getNombre());
    }
    return oficinaNames;
  }

  public Map getAllOficinaNumbersMap() throws GeneralInfoBusinessException {
    return getOficinaNumbersMap(0, OficinaTO.CUALQUIERA);
  }

  public Map getAllOficinaNumbersMap(int type) throws GeneralInfoBusinessException {
    return getOficinaNumbersMap(0, type);
  }

  public Map getOficinaNumbersMap(int direccionRegional) throws GeneralInfoBusinessException {
    return getOficinaNumbersMap(direccionRegional, OficinaTO.CUALQUIERA);
  }

  /**
   * Builds a fresh TreeMap on each call, and the local name shadows the field, so the cached index
   * is untouched; the TreeMap orders by code regardless of the list's sort, and a repeated code
   * keeps the last office seen.
   */
  public synchronized Map getOficinaNumbersMap(int direccionRegional, int type) throws GeneralInfoBusinessException {
    checkCache();
    SortedMap oficinasByCodigo = new TreeMap();
    Collection oficinas = getOficinas(direccionRegional, type);
    Iterator oficinasIterator = oficinas.iterator();
    while (oficinasIterator.hasNext()) {
      OficinaTO oficina = (OficinaTO)oficinasIterator.next();
      oficinasByCodigo.put(new Integer(oficina.getCodigo()), oficina);
    }
    return oficinasByCodigo;
  }

  public Map getAllOficinaNamesMap() throws GeneralInfoBusinessException {
    return getOficinaNamesMap(0, OficinaTO.CUALQUIERA);
  }

  public Map getAllOficinaNamesMap(int type) throws GeneralInfoBusinessException {
    return getOficinaNamesMap(0, type);
  }

  public Map getOficinaNamesMap(int direccionRegional) throws GeneralInfoBusinessException {
    return getOficinaNamesMap(direccionRegional, OficinaTO.CUALQUIERA);
  }

  /**
   * Also builds a fresh map, keyed by exact name; when two offices share a name, the one later in
   * region-then-code order wins.
   */
  public synchronized Map getOficinaNamesMap(int direccionRegional, int type) throws GeneralInfoBusinessException {
    checkCache();
    SortedMap oficinasByNombre = new TreeMap();
    Collection oficinas = getOficinas(direccionRegional, type);
    Iterator oficinasIterator = oficinas.iterator();
    while (oficinasIterator.hasNext()) {
      OficinaTO oficina = (OficinaTO)oficinasIterator.next();
      oficinasByNombre.put(oficina.getNombre(), oficina);
    }
    return oficinasByNombre;
  }

  public synchronized OficinaTO getOficina(int number) throws GeneralInfoBusinessException {
    checkCache();
    return (OficinaTO)oficinasByCodigo.get(new Integer(number));
  }

  /**
   * Matches the stored name exactly, including case, because neither the query nor this method
   * changes it; a null name makes the TreeMap throw NullPointerException.
   */
  public synchronized OficinaTO getOficina(String name) throws GeneralInfoBusinessException {
    checkCache();
    return (OficinaTO)oficinasByNombre.get(name);
  }


  /**
   * This method is not synchronized itself; it relies on the synchronized getOficina, which may
   * trigger a reload before answering.
   */
  public boolean isValidOficina(int number) throws GeneralInfoBusinessException {
    if (getOficina(number) != null) {
      return true;
    } else {
      return false;
    }
  }

  public boolean isValidOficina(String name) throws GeneralInfoBusinessException {
    if (getOficina(name) != null) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * Returns true only when the given office is non-null and equals, by OficinaTO.equals, the
   * office stored under its code; null gives false without a lookup.
   */
  public boolean isValidOficina(OficinaTO oficina) throws GeneralInfoBusinessException {
    OficinaTO other = (oficina != null) ? getOficina(oficina.getCodigo()) : null;
    if (oficina != null && oficina.equals(other)) {
      return true;
    } else {
      return false;
    }
  }



  /* region 0: cualquier direccion regional */
  private boolean inRegion(OficinaTO oficina, int region) {
    // Example: region 0 accepts every office, while region 5 accepts only offices whose region is
    // 5.
    if (!(region == 0 || (oficina.getRegion() == region))) {
      return false;
    } else {
      return true;
    }
  }

  /* type 2: todos los tipos de oficina */
  private boolean inType(OficinaTO oficina, int type) {
    // Like inRegion, CUALQUIERA accepts every office, and any other value needs an exact match on
    // getType().
    if (!(type == OficinaTO.CUALQUIERA || (oficina.getType() == type))) {
      return false;
    } else {
      return true;
    }
  }







  /**
   * Orders ascending by code using subtraction: codes 12 and 30 give -18, so 12 sorts first.
   */
  private class NumberComparator implements Comparator {
    public int compare(Object a, Object b) {
      OficinaTO oficinaA = (OficinaTO)a;
      OficinaTO oficinaB = (OficinaTO)b;
      return (oficinaA.getCodigo() - oficinaB.getCodigo());
    }
  }


  /**
   * Uses String.compareTo order, which is case-sensitive and puts uppercase letters before
   * lowercase ones.
   */
  private class NameComparator implements Comparator {
    public int compare(Object a, Object b) {
      OficinaTO oficinaA = (OficinaTO)a;
      OficinaTO oficinaB = (OficinaTO)b;
      return (oficinaA.getNombre().compareTo(oficinaB.getNombre()));
    }
  }


  /**
   * Compares region first and code second: region 5 code 30 against region 5 code 12 gives 0, then
   * 30-12=18, so code 12 comes first, and region 3 precedes region 5 whatever the codes.
   */
  private class RegionNumberComparator implements Comparator {
    public int compare(Object a, Object b) {
      OficinaTO oficinaA = (OficinaTO)a;
      OficinaTO oficinaB = (OficinaTO)b;
      int cmp = (oficinaA.getRegion() - oficinaB.getRegion());
      if (cmp != 0) {
        return cmp;
      } else {
        return (oficinaA.getCodigo() - oficinaB.getCodigo());
      }
    }
  }


  /**
   * Compares region first, then name by String.compareTo, so names are alphabetical within each
   * region.
   */
  private class RegionNameComparator implements Comparator {
    public int compare(Object a, Object b) {
      OficinaTO oficinaA = (OficinaTO)a;
      OficinaTO oficinaB = (OficinaTO)b;
      int cmp = (oficinaA.getRegion() - oficinaB.getRegion());
      if (cmp != 0) {
        return cmp;
      } else {
        return (oficinaA.getNombre().compareTo(oficinaB.getNombre()));
      }
    }
  }


  /**
   * The marker is the only cached value, and a null from getData triggers a full reload; callers
   * are synchronized, so a reload never runs alongside their reads of records or the indexes.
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
