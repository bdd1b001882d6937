/*
 * Loads a table of maximum instalment counts by payer type and starting age and answers how many
 * monthly payments a payer type and age allow. The constructor resolves the data source, table
 * name and cache ttl through the ServiceLocator, creates a named cache and runs loadData. loadData
 * reads all rows, ordered by TIPPAG ascending and DESEDAD descending, into one list and stores a
 * marker in the cache. Both public methods call checkCache first, which reloads when the marker is
 * no longer returned; the rows carry no validity date and no current flag.
 */
package cl.solnoria.core.business.services.Generales;

import cl.solnoria.core.business.ServiceLocator;
import cl.solnoria.core.business.ServiceLocatorException;
import cl.solnoria.core.business.TO.PlazoEdadPensionadoTO;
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
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

import javax.sql.DataSource;

/**
 *  PlazosSegunEdadPensionadoServiceImpl
 *      Access information about loans plan for pensionados
 *      at the Caja.
 *
 */
public class PlazosSegunEdadPensionadoServiceImpl extends BaseAS400BusinessService 
    implements PlazosSegunEdadPensionadoService {
    
    private static Logger logger = LogManager.getLogger();

    /**
     * Produces the keys "jdbc/PlazosEdadPensionado", "table/PlazosEdadPensionado" and
     * "cache/PlazosEdadPensionado/ttl", and names the cache.
     */
    private static String SERVICE_NAME = "PlazosEdadPensionado";
    private static String DATA_SOURCE_NAME 
        = new StringBuffer("jdbc/").append(SERVICE_NAME).toString();
    private static String TABLE_NAME 
        = new StringBuffer("table/").append(SERVICE_NAME).toString();
    private static String TTL_NAME 
        = new StringBuffer("cache/")
            .append(SERVICE_NAME).append("/ttl").toString();
    private static String CACHE_KEY_NAME = "LOADED";
    
    private DataSource dataSource;
    private String tableName;
    private Cache cache;
    /**
     * Raw List of PlazoEdadPensionadoTO in query order, rebuilt on every load.
     */
    private List plazosSegunEdadPensionado;
    
    public PlazosSegunEdadPensionadoServiceImpl() throws GeneralInfoBusinessException {
        
        super("Plazos según edad Pensionado", "1.0", new AbsoluteDate("08/10/2008"));
        
        // Locator failures are logged and rethrown as GeneralInfoBusinessException("Cannot
        // initialize.").
        try {
            ServiceLocator serviceLocator = ServiceLocator.getInstance();
            
            this.dataSource = serviceLocator.getDataSource(DATA_SOURCE_NAME);
            logger.config(new StringBuffer("Data source '")
                .append(DATA_SOURCE_NAME).append("' OK.").toString());
            
            this.tableName = (String) serviceLocator.getObject(TABLE_NAME);
            logger.config(new StringBuffer("tableName : '")
                .append(this.tableName).append("'.").toString());
            
            String ttlSpec = (String) serviceLocator.getObject(TTL_NAME);
            long ttl = Cache.parseTTL(ttlSpec);
            logger.config(new StringBuffer("cache ttl : '")
                .append(ttl).append("' ms.").toString());
            
            CacheManager cacheManager = CacheManager.getInstance();
            this.cache = cacheManager.newCache(SERVICE_NAME, ttl, "PlazosEdad Pensionado Service");
            
        } catch (ServiceLocatorException e) {
            e.printStackTrace();
            logger.severe(new StringBuffer(">< ").append(e.getMessage()).toString());
            throw new GeneralInfoBusinessException("Cannot initialize.");
        }
        
        logger.info(new StringBuffer(String.valueOf(this.getDescription()))
            .append(" was started successfully.").toString());
        
        // A failed first load makes construction fail.
        loadData();
    }
    /**
     * Loads information from the data Base.
     */
    private void loadData() throws GeneralInfoBusinessException {
        logger.finest(">>");
        
        Connection connection = null;
        Statement stmt = null;
        // Replaced before the query runs; if the query fails, the marker is not stored and the
        // next lookup loads again.
        plazosSegunEdadPensionado = new ArrayList();
        
        try {
            connection = this.dataSource.getConnection();
            
            // Within each payer type the highest starting age comes first, so a scan that stops at
            // the first row whose edadDesde is not above the age finds the largest bracket that
            // applies.
            String sqlStmt = new StringBuffer("SELECT TIPPAG,").append("      ")
                .append(" DESEDAD,").append("      ")
                .append(" TOPREN,").append("\t\t ")
                .append(" PLAMAX").append(" FROM ")
                .append(this.tableName).append(" ORDER BY TIPPAG ASC, DESEDAD DESC").toString();
            stmt = connection.createStatement();
            ResultSet rs = stmt.executeQuery(sqlStmt);
            while (rs.next()){
                int tipoPagador = rs.getInt(1);
                int edadDesde = rs.getInt(2);
                int topeRentas = rs.getInt(3);
                int maxCuotasPermitidas = rs.getInt(4);
                PlazoEdadPensionadoTO plazo = new PlazoEdadPensionadoTO();
                plazo.setTipoPagador(tipoPagador);
                plazo.setEdadDesde(edadDesde);
                plazo.setTopeRentas(topeRentas);
                plazo.setMaxCuotasPermitidas(maxCuotasPermitidas);
                plazosSegunEdadPensionado.add(plazo);
            }
        }  catch (SQLException e) {
            e.printStackTrace();
            logger.severe(new StringBuffer(">< ").append(e.getMessage()).toString());
            throw new GeneralInfoBusinessException("Cannot access data.");
        } finally {
            // The statement and connection are closed on every path, ignoring close errors.
            if (stmt != null) {
                try {stmt.close();} catch (SQLException e) {}
            }
            if (connection != null) {
                try {connection.close();} catch (SQLException e) {}
            }
        }
        
        // Trace of the loaded rows.
        logger.finest("    TipoPagador   EdadDesde   TopeRentas   MaxCuotas");
        for (int i = 0; i < this.plazosSegunEdadPensionado.size(); i++) {
            PlazoEdadPensionadoTO plazo = (PlazoEdadPensionadoTO) this.plazosSegunEdadPensionado.get(i);
            
            logger.finest(new StringBuffer("    ")
                .append(plazo.getTipoPagador()).append("             ")
                .append(plazo.getEdadDesde()).append("          ")
                .append(plazo.getTopeRentas()).append("           ")
                .append(plazo.getMaxCuotasPermitidas())
                .toString());
        }
        
        // The marker is written only after all rows are read.
        cache.putData(CACHE_KEY_NAME, new Object());
        
        logger.finest("<<");
    }
    
     /**
      * Returns the held list itself, so callers see the rows as of the last load.
      */
     public synchronized Collection getPlazosSegunEdadPensionado() throws GeneralInfoBusinessException{
        checkCache();
        return this.plazosSegunEdadPensionado;
     }
     
     /**
      * Returns maxCuotasPermitidas of the first row that passes the filters, or 0 when none does.
      * For payer type 1 rows (75, 12), (65, 24), (0, 36) as edadDesde and maximum: edad 70 skips
      * 75 and returns 24, edad 80 returns 12, and edad 30 returns 36.
      */
     public synchronized int getMaxCuotasPermitidas(int tipoPagador, int edad) throws GeneralInfoBusinessException{ 
        checkCache();

        Iterator iterator = this.plazosSegunEdadPensionado.iterator();
        while (iterator.hasNext()) {
            PlazoEdadPensionadoTO plazo = (PlazoEdadPensionadoTO) iterator.next();
            
            // With tipoPagador 0 the type filter is dropped. Because the list is sorted by
            // ascending type, the answer comes from the lowest payer type that has a row with
            // edadDesde at or below edad.
            if (tipoPagador == 0){ // Tipo pagador no indicado
                if ( edad < plazo.getEdadDesde() ){
                    continue;
                }
                return plazo.getMaxCuotasPermitidas();
            }else if (tipoPagador != plazo.getTipoPagador() ){
                continue;
            }else if ( edad < plazo.getEdadDesde() ){
                continue;
            }
            return plazo.getMaxCuotasPermitidas();
        }
        return 0;
     }
    
    /**
     * If the information in the the cache is not valid,
     * loads the information again from data Base.
     */
     private void checkCache() throws GeneralInfoBusinessException {
        
        // Runs inside the synchronized lookups, so a reload and a scan do not overlap on this
        // instance.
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
