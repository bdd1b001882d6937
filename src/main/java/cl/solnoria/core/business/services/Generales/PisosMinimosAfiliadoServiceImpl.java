/*
 * Reads a table of minimum credit amounts, keyed by term and validity date, into memory and
 * answers which minimum applies to a requested term. The constructor resolves a data source, a
 * table name and a cache ttl through the ServiceLocator, creates a named cache, then calls
 * loadData. loadData queries the rows ordered by PLAZO descending and FECVIG ascending, marks
 * which rows are current and stores a marker in the cache. Each lookup first calls checkCache,
 * which reruns loadData once the cache no longer returns the marker, so the list is rebuilt from
 * the database on that call.
 */
package cl.solnoria.core.business.services.Generales;

import cl.solnoria.core.business.ServiceLocator;
import cl.solnoria.core.business.ServiceLocatorException;
import cl.solnoria.core.business.TO.PisoMinimoCreditoAfiliadoTO;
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
 *  Access information about minimum credit amounts (pisos minimos) for Afiliados.
 *
 */
public class PisosMinimosAfiliadoServiceImpl extends BaseAS400BusinessService 
    implements PisosMinimosAfiliadoService {
    
    private static Logger logger = LogManager.getLogger();

    /**
     * Shared prefix for the three configuration keys below, for example
     * "jdbc/PisosMinimosAfiliado" for the data source, and also the name given to the cache.
     */
    private static String SERVICE_NAME = "PisosMinimosAfiliado";
    private static String DATA_SOURCE_NAME 
        = new StringBuffer("jdbc/").append(SERVICE_NAME).toString();
    private static String TABLE_NAME 
        = new StringBuffer("table/").append(SERVICE_NAME).toString();
    private static String TTL_NAME 
        = new StringBuffer("cache/")
            .append(SERVICE_NAME).append("/ttl").toString();
    /**
     * Key of the marker object; its presence in the cache is the only signal that the loaded list
     * may still be used.
     */
    private static String CACHE_KEY_NAME = "LOADED";
    
    private DataSource dataSource;
    private String tableName;
    private Cache cache;
    /**
     * Raw List of PisoMinimoCreditoAfiliadoTO in query order; it is replaced by a new list on each
     * load and read by getPisoMinimoCredito.
     */
    private List pisosMinimosCreditosAfiliado;
    
    public PisosMinimosAfiliadoServiceImpl() throws GeneralInfoBusinessException {
        
        super("Pisos Mínimos de Credito para afiliados", 
                "1.0", new AbsoluteDate("15/10/2008"));
        
        // Any ServiceLocatorException while resolving the data source, table name or ttl is logged
        // and rethrown as GeneralInfoBusinessException, so no instance is built without its cache.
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
            this.cache = cacheManager.newCache(SERVICE_NAME, ttl, "PisosMinimos Afiliado Service");
            
        } catch (ServiceLocatorException e) {
            e.printStackTrace();
            logger.severe(new StringBuffer(">< ").append(e.getMessage()).toString());
            throw new GeneralInfoBusinessException("Cannot initialize.");
        }
        
        logger.info(new StringBuffer(String.valueOf(this.getDescription()))
            .append(" was started successfully.").toString());
        
        // The first load runs here, so a database failure also makes construction fail with
        // "Cannot access data.".
        loadData();
    }
    /**
     * Loads information from the data base.
     */
    private void loadData() throws GeneralInfoBusinessException {
        logger.finest(">>");
        
        Connection connection = null;
        Statement stmt = null;
        // The list is replaced before the query runs. If the query fails partway, the list holds
        // only the rows read so far and the marker is not stored, so the next checkCache call
        // loads again.
        pisosMinimosCreditosAfiliado = new ArrayList();
        
        try {
            connection = this.dataSource.getConnection();
            
            // The table name comes from configuration and is concatenated into the SQL.
            // setVigenciaPlazos and getPisoMinimoCredito depend on this sort order: rows with the
            // same PLAZO are adjacent with the newest FECVIG last, and larger terms come first.
            String sqlStmt = new StringBuffer("SELECT FECVIG,").append("\t\t ")
                .append(" PLAZO,").append("      ")
                .append(" MONMIN") .append(" FROM ")    
                .append(this.tableName).append(" ORDER BY PLAZO DESC, FECVIG ASC").toString();
        stmt = connection.createStatement();
        ResultSet rs = stmt.executeQuery(sqlStmt);
        while (rs.next()){
            int fechaVigencia = rs.getInt(1);
            int plazoDesde = rs.getInt(2);
            long montoMinimo = rs.getLong(3);
            PisoMinimoCreditoAfiliadoTO piso = new PisoMinimoCreditoAfiliadoTO();
            piso.setFechaVigencia(fechaVigencia);
            piso.setPlazoDesde(plazoDesde);
            piso.setMontoMinimo(montoMinimo);
            pisosMinimosCreditosAfiliado.add(piso);
        }
    
        }  catch (SQLException e) {
            e.printStackTrace();
            logger.severe(new StringBuffer(">< ").append(e.getMessage()).toString());
            throw new GeneralInfoBusinessException("Cannot access data.");
        } finally {
            if (stmt != null) {
                try {stmt.close();} catch (SQLException e) {}
            }
            if (connection != null) {
                try {connection.close();} catch (SQLException e) {}
            }
        }
        
        // The flags must be set before the marker is stored, since lookups skip rows that are not
        // current.
        setVigenciaPlazos();
        
        // Trace of the loaded rows.
        logger.finest("    InicioVigencia   PlazoDesde   MontoMinimo   Vigente");
        for (int i = 0; i < this.pisosMinimosCreditosAfiliado.size(); i++) {
            PisoMinimoCreditoAfiliadoTO piso = (PisoMinimoCreditoAfiliadoTO) this.pisosMinimosCreditosAfiliado.get(i);
            
            logger.finest(new StringBuffer("    ")
                    .append(piso.getFechaVigencia()).append("         ")
                    .append(piso.getPlazoDesde()).append("            ")
                    .append(piso.getMontoMinimo()).append("        ")
                    .append(piso.isVigente())
                    .toString());
        }
        
        // A fresh Object serves only as a non-null marker; storing it after a successful load lets
        // checkCache skip reloading until the cache stops returning it.
        cache.putData(CACHE_KEY_NAME, new Object());
        
        logger.finest("<<");        
    }
    
    /// Determina si un piso minimo fue reemplazado o no (cualquier piso menor al ultimo del mismo plazo fue reemplazado)
    private void setVigenciaPlazos(){
        // Within each run of rows with the same plazoDesde, only the last one stays current; under
        // the query order that is the latest FECVIG. For rows (24, 20070101), (24, 20080101), (12,
        // 20080101), the first becomes not current and the second and third stay current.
        if(this.pisosMinimosCreditosAfiliado != null){
            int i;
            for ( i = 0; i < this.pisosMinimosCreditosAfiliado.size(); i++) {
                PisoMinimoCreditoAfiliadoTO piso = (PisoMinimoCreditoAfiliadoTO) this.pisosMinimosCreditosAfiliado.get(i);
                // Each row starts as current and is turned off only when the row after it has the
                // same term.
                piso.setVigente(true);
                if(i != 0){
                    PisoMinimoCreditoAfiliadoTO pisoAnterior = (PisoMinimoCreditoAfiliadoTO) this.pisosMinimosCreditosAfiliado.get(i-1);
                    if(pisoAnterior.getPlazoDesde() == piso.getPlazoDesde())
                        pisoAnterior.setVigente(false);
                }
            }
        }
    }
    
    /**
     * Walks the list from the largest term down and returns the amount of the first current row
     * whose plazoDesde is not above plazo. With the rows above, plazo 18 skips both 24 rows and
     * returns the amount of the 12 row, while plazo 30 returns the 24 row dated 20080101. The long
     * amount is widened to float on return.
     */
    public synchronized float getPisoMinimoCredito(int plazo) throws GeneralInfoBusinessException{
        checkCache();
        
        PisoMinimoCreditoAfiliadoTO piso;
        Iterator iterator = this.pisosMinimosCreditosAfiliado.iterator();
        while (iterator.hasNext()) {
            piso = (PisoMinimoCreditoAfiliadoTO) iterator.next();
            
            if (plazo < piso.getPlazoDesde() ){
                continue;
            }
            // A superseded row of the matching term is passed over; the current row of the same
            // term follows it in the list.
            if(piso.isVigente())
                return piso.getMontoMinimo();
        }
        // Reached when plazo is below every plazoDesde or the list is empty.
        return 0;
    }
    
    
    /**
     * If the information in the the cache is not valid,
     * loads the information again from data Base.
     */
     private void checkCache() throws GeneralInfoBusinessException {
        
        // Runs under the lock of the synchronized caller, so a reload and a lookup on this
        // instance do not overlap.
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
