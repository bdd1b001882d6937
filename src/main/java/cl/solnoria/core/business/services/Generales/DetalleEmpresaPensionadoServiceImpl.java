/*
 * Keeps every row of the pensioner company table in memory so that a company's payer type can be
 * looked up by its RUT. The constructor resolves a data source, a table name and a cache TTL
 * through ServiceLocator, then loads the data eagerly. loadData reads all rows into
 * DetalleEmpresaPensionadoTO objects held in one list, then leaves a marker object in the cache.
 * getTipoPagador is synchronized and calls checkCache first, which reloads the list whenever the
 * cache returns null for that marker.
 */
package cl.solnoria.core.business.services.Generales;

import cl.solnoria.core.business.ServiceLocator;
import cl.solnoria.core.business.ServiceLocatorException;
import cl.solnoria.core.business.TO.DetalleEmpresaPensionadoTO;
import cl.solnoria.core.business.services.BaseAS400BusinessService;
import cl.solnoria.core.util.AbsoluteDate;
import cl.solnoria.core.util.cache.Cache;
import cl.solnoria.core.util.cache.CacheManager;
import cl.solnoria.core.util.logging.LogManager;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

import javax.sql.DataSource;

/**
 * Servicio de Datos Generales para Empresas
 */
public class DetalleEmpresaPensionadoServiceImpl extends
    BaseAS400BusinessService implements DetalleEmpresaPensionadoService {
  private static Logger logger = LogManager.getLogger();

  private static String SERVICE_NAME = "DetalleEmpresaPensionado";
  private static String DATA_SOURCE_NAME = new StringBuffer("jdbc/").append(
      SERVICE_NAME).toString();
  private static String TABLE_NAME = new StringBuffer("table/").append(
      SERVICE_NAME).toString();
  private static String TTL_NAME = new StringBuffer("cache/").append(
      SERVICE_NAME).append("/ttl").toString();
  /**
   * The key of the marker that loadData stores once the list is complete. checkCache tests only
   * whether this entry is present.
   */
  private static String CACHE_KEY_NAME = "LOADED";

  private DataSource dataSource;
  private String tableName;
  private Cache cache;
  /**
   * All rows from the last load, in ascending EMPRUT order. getTipoPagador scans this list.
   */
  private List detalleEmpresasPagadorasPensionado;

  public DetalleEmpresaPensionadoServiceImpl()
      throws GeneralInfoBusinessException {
    super("Detalle Empresa Pensionado", "1.0", new AbsoluteDate("17/10/2008"));
    try {
      ServiceLocator serviceLocator = ServiceLocator.getInstance();
      this.dataSource = serviceLocator.getDataSource(DATA_SOURCE_NAME);
      logger.config(new StringBuffer("Data source '").append(DATA_SOURCE_NAME)
          .append("' OK.").toString());
      this.tableName = (String) serviceLocator.getObject(TABLE_NAME);
      logger.config(new StringBuffer("tableName : '").append(this.tableName)
          .append("'.").toString());
      String ttlSpec = (String) serviceLocator.getObject(TTL_NAME);
      // The configured text is turned into a lifetime that is logged as milliseconds, and the
      // cache below is created with it.
      long ttl = Cache.parseTTL(ttlSpec);
      logger.config(new StringBuffer("cache ttl : '").append(ttl).append(
          "' ms.").toString());
      CacheManager cacheManager = CacheManager.getInstance();
      this.cache = cacheManager.newCache(SERVICE_NAME, ttl,
          "Detalle Empresa Pensionado Service");
    } catch (ServiceLocatorException e) {
      e.printStackTrace();
      logger.severe(new StringBuffer(">< ").append(e.getMessage()).toString());
      // The ServiceLocatorException is printed and logged, but it is not passed on as the cause.
      throw new GeneralInfoBusinessException("Cannot initialize.");
    }
    logger.info(new StringBuffer(String.valueOf(this.getDescription()))
        .append(" was started successfully.").toString());
    // The load runs after the success message is logged. If the database fails here, the
    // constructor still throws.
    loadData();
  }

  private void loadData() throws GeneralInfoBusinessException {
    logger.finest(">>");
    Connection connection = null;
    Statement stmt = null;
    // The list is replaced before the query runs, so a failed load leaves it empty or partly
    // filled, with no marker set.
    this.detalleEmpresasPagadorasPensionado = new ArrayList();
    try {
      connection = this.dataSource.getConnection();
      // Reads eight columns of every row in the table, with no filter, ordered by RUT.
      String sqlStmt = new StringBuffer("SELECT ")
          .append("EMPRUT,").append("       EMPRUTDV,")
          .append("       EMPCOD,")
          .append("\t\t  EMPTIPPAG,")
          .append("\t\t  EMPDIR,")
          .append("\t\t  EMPCIU,")
          .append("\t\t  EMPFON,")
          .append("\t\t  EMPCON").append(
          " FROM ")
          .append(this.tableName).append(
              " ORDER BY EMPRUT ASC").toString();
      stmt = connection.createStatement();
      ResultSet rs = stmt.executeQuery(sqlStmt);
      while (rs.next()) {
    	  
        // The numeric RUT is stored as decimal text, so 12345678 becomes "12345678".
        // getTipoPagador converts its argument the same way before comparing.
        String rutEmpresa = String.valueOf(rs.getInt(1));
        // The string columns are trimmed of leading and trailing blanks before they are stored.
        String dvRutEmpresa = rs.getString(2).trim();
        String codigoPagador = rs.getString(3).trim();
        int tipoPagador = rs.getInt(4);
        String direccion = rs.getString(5).trim();
        String ciudad = rs.getString(6).trim();
        String telefono = rs.getString(7).trim();
        String contacto = rs.getString(8).trim();
        DetalleEmpresaPensionadoTO detalleEmpresa = new DetalleEmpresaPensionadoTO();
        detalleEmpresa.setRutEmpresa(rutEmpresa);
        detalleEmpresa.setDvRutEmpresa(dvRutEmpresa);
        detalleEmpresa.setCodigoPagador(codigoPagador);
        detalleEmpresa.setTipoPagador(tipoPagador);
        detalleEmpresa.setDireccion(direccion);
        detalleEmpresa.setCiudad(ciudad);
        detalleEmpresa.setTelefono(telefono);
        detalleEmpresa.setContacto(contacto);
        this.detalleEmpresasPagadorasPensionado.add(detalleEmpresa);
      }
    } catch (SQLException e) {
      e.printStackTrace();
      logger.severe(new StringBuffer(">< ").append(e.getMessage()).toString());
      // The marker is left unset, so the next getTipoPagador call tries the load again.
      throw new GeneralInfoBusinessException("Cannot access data.");
    } finally {
      if (stmt != null) {
        try {
          // Under JDBC, closing the statement also closes its ResultSet.
          stmt.close();
        } catch (SQLException e) {
        }
      }
      if (connection != null) {
        try {
          connection.close();
        } catch (SQLException e) {
        }
      }
    }
    logger.finest(new StringBuffer().append("    RutEmpresa").append(
        "   TipoPagador").toString());
    // This loop only writes RUT and payer type to the finest log level. It does not change the
    // list.
    for (int i = 0; i < this.detalleEmpresasPagadorasPensionado.size(); i++) {
      DetalleEmpresaPensionadoTO detalleEmpresa = (DetalleEmpresaPensionadoTO) this.detalleEmpresasPagadorasPensionado
          .get(i);
      logger.finest(new StringBuffer().append("    ").append(
          detalleEmpresa.getRutEmpresa()).append("      ").append(
          detalleEmpresa.getTipoPagador()).toString());
    }
    // The marker is stored only after every row has been added.
    this.cache.putData(CACHE_KEY_NAME, new Object());
    logger.finest("<<");
  }

  public synchronized int getTipoPagador(int rutEmpresaPagadora)
      throws GeneralInfoBusinessException {
    checkCache();
    String rutEmpresaString = String.valueOf(rutEmpresaPagadora);
    Iterator iterDetalleEmpresasPagadorasPensionado = this.detalleEmpresasPagadorasPensionado
        .iterator();
    // A linear scan that returns the payer type of the first row whose RUT text matches.
    while (iterDetalleEmpresasPagadorasPensionado.hasNext()) {
      DetalleEmpresaPensionadoTO detalleEmpresa = (DetalleEmpresaPensionadoTO) iterDetalleEmpresasPagadorasPensionado
          .next();
      if (detalleEmpresa.getRutEmpresa().equals(rutEmpresaString)) {
        return detalleEmpresa.getTipoPagador();
      }
    }
    // 0 is returned when no row matches the RUT.
    return 0;
  }

  private void checkCache() throws GeneralInfoBusinessException {
    if (this.cache.getData(CACHE_KEY_NAME) == null) {
      try {
        // This runs while the caller holds the object's lock, because getTipoPagador is
        // synchronized. A reload therefore cannot run during a scan.
        loadData();
      } catch (GeneralInfoBusinessException e) {
        logger.severe(new StringBuffer(">< ").append(e.getMessage()).toString());
        // The same exception is rethrown after logging.
        throw e;
      }
    }
  }
}
