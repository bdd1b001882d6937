/*
 * Loads a table of maximum loan terms by sex, age limit and validity date, splits it by sex, marks
 * which rows are current and answers the maximum term for a given age and sex. Construction
 * resolves the data source, table name and cache ttl through the ServiceLocator, creates a named
 * cache and performs the first load. loadData reads every row into plazosSegunEdadAfiliados
 * ordered by SEXO, EDAD and FECVIG. separaListaAfiliados then copies the rows into one list for
 * "M" and one for everything else, and setVigenciaPlazos flags rows within those lists. All three
 * public methods call checkCache first, which repeats the whole load once the cache no longer
 * returns its marker.
 */
package cl.solnoria.core.business.services.Generales;

import cl.solnoria.core.business.ServiceLocator;
import cl.solnoria.core.business.ServiceLocatorException;
import cl.solnoria.core.business.TO.PlazoEdadAfiliadoTO;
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
 *  PlazosSegunEdadAfiliadoServiceImpl : 
 *                  Access information about loans plan for Afiliados
 *                  at the Caja.
 *
 */
public class PlazosSegunEdadAfiliadoServiceImpl extends BaseAS400BusinessService 
    implements PlazosSegunEdadAfiliadoService {
    
    private static Logger logger = LogManager.getLogger();

    /**
     * Produces the keys "jdbc/PlazosEdadAfiliado", "table/PlazosEdadAfiliado" and
     * "cache/PlazosEdadAfiliado/ttl", and also names the cache.
     */
    private static String SERVICE_NAME = "PlazosEdadAfiliado";
    private static String DATA_SOURCE_NAME 
        = new StringBuffer("jdbc/").append(SERVICE_NAME).toString();
    private static String TABLE_NAME 
        = new StringBuffer("table/").append(SERVICE_NAME).toString();
    private static String TTL_NAME 
        = new StringBuffer("cache/")
            .append(SERVICE_NAME).append("/ttl").toString();
    /**
     * Presence of this key in the cache means the three lists below may still be used.
     */
    private static String CACHE_KEY_NAME = "LOADED";
    
    private DataSource dataSource;
    private String tableName;
    private Cache cache;
    /**
     * All rows in query order; getPlazoMaximo searches this list rather than the per-sex ones.
     */
    private List plazosSegunEdadAfiliados;
    /**
     * Rows whose trimmed sexo is exactly "M", in query order; getPlazosSegunEdadAfiliadoHombre
     * returns this list.
     */
    private List plazosSegunEdadAfiliadosHombre;
    /**
     * Every other row, in query order. The per-sex lists share their TO objects with the combined
     * list, so vigente flags set through them are seen by getPlazoMaximo.
     */
    private List plazosSegunEdadAfiliadosMujer;
    
    public PlazosSegunEdadAfiliadoServiceImpl() throws GeneralInfoBusinessException {
        
        super("Plazos según edad Afiliado", "1.0", new AbsoluteDate("07/10/2008"));
        
        // Configuration errors are logged and become GeneralInfoBusinessException("Cannot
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
            this.cache = cacheManager.newCache(SERVICE_NAME, ttl, "PlazosEdad Afiliado Service");
            
        } catch (ServiceLocatorException e) {
            e.printStackTrace();
            logger.severe(new StringBuffer(">< ").append(e.getMessage()).toString());
            throw new GeneralInfoBusinessException("Cannot initialize.");
        }
        
        logger.info(new StringBuffer(String.valueOf(this.getDescription()))
            .append(" was started successfully.").toString());
        
        // Construction fails if this first load fails.
        loadData();
    }
    
    /**
     * Loads information from the data Base.
     */
    private void loadData() throws GeneralInfoBusinessException {
        
        logger.finest(">>");
        
        Connection connection = null;
        Statement stmt = null;
        // A new combined list is created before querying. A failed query leaves a partial combined
        // list and skips the marker, so the next lookup retries the load.
        plazosSegunEdadAfiliados = new ArrayList();
        
        try {
            connection = this.dataSource.getConnection();
            
            // The ordering groups rows by sex, then by ascending age limit, with the newest
            // validity date last among rows of equal age; both the flagging and the lookup rely on
            // it.
            String sqlStmt = new StringBuffer("SELECT SEXO,").append("      ")
                .append(" FECVIG,").append("      ")
                .append(" EDAD,").append("\t\t ")
                .append(" PLAZO").append(" FROM ")
                .append(this.tableName).append(" ORDER BY SEXO ASC, EDAD ASC, FECVIG ASC").toString();
            stmt = connection.createStatement();
            ResultSet rs = stmt.executeQuery(sqlStmt);
            while (rs.next()){
                // Trimmed so that fixed-width values compare equal to "M" and to the caller's
                // sexo.
                String sexo = rs.getString(1).trim();
                int fechaVig = rs.getInt(2);
                int edad = rs.getInt(3);
                int plazoMaximo = rs.getInt(4);
                
                PlazoEdadAfiliadoTO plazo = new PlazoEdadAfiliadoTO();                
                plazo.setSexo(sexo);
                // The integer date is kept as its decimal string.
                plazo.setFechaVigencia(String.valueOf(fechaVig));
                plazo.setEdadLimite(edad);
                plazo.setPlazoMaximo(plazoMaximo);
                plazosSegunEdadAfiliados.add(plazo);
            }
            
        }  catch (SQLException e) {
            e.printStackTrace();
            logger.severe(new StringBuffer(">< ").append(e.getMessage()).toString());
            throw new GeneralInfoBusinessException("Cannot access data.");
        } finally {
            // Closed on every path; close failures are swallowed.
            if (stmt != null) {
                try {stmt.close();} catch (SQLException e) {}
            }
            if (connection != null) {
                try {connection.close();} catch (SQLException e) {}
            }
        }
        
        // Order matters: the split must run first because setVigenciaPlazos works on the per-sex
        // lists, where a run of equal ages never crosses from one sex to the other.
        separaListaAfiliados();
        setVigenciaPlazos();
        
        // Trace of the loaded rows.
        logger.finest("    Sexo   Vigencia   EdadLimite   PlazoMaximo   Vigencia");
        for (int i = 0; i < this.plazosSegunEdadAfiliadosHombre.size(); i++) {
            PlazoEdadAfiliadoTO plazo = (PlazoEdadAfiliadoTO) this.plazosSegunEdadAfiliadosHombre.get(i);
            
            logger.finest(new StringBuffer("    ")
                .append(plazo.getSexo()).append("      ")
                .append(plazo.getFechaVigencia()).append("   ")
                .append(plazo.getEdadLimite()).append("           ")
                .append(plazo.getPlazoMaximo()).append("            ")
                .append(plazo.isVigente())
                .toString());
        }
        for (int i = 0; i < this.plazosSegunEdadAfiliadosMujer.size(); i++) {
            PlazoEdadAfiliadoTO plazo = (PlazoEdadAfiliadoTO) this.plazosSegunEdadAfiliadosMujer.get(i);
            
            logger.finest(new StringBuffer("    ")
                .append(plazo.getSexo()).append("      ")
                .append(plazo.getFechaVigencia()).append("   ")
                .append(plazo.getEdadLimite()).append("          ")
                .append(plazo.getPlazoMaximo()).append("             ")
                .append(plazo.isVigente())
                .toString());
        }
        
        // Stored only after the lists and flags are complete.
        cache.putData(CACHE_KEY_NAME, new Object());
        
        logger.finest("<<");
    }
    
    /**
     * Returns the service's own list object, not a copy. A later reload assigns new lists instead
     * of changing this one.
     */
    public synchronized Collection getPlazosSegunEdadAfiliadoHombre() throws GeneralInfoBusinessException{
        checkCache();
        return this.plazosSegunEdadAfiliadosHombre;
    }    
    public synchronized Collection getPlazosSegunEdadAfiliadoMujer() throws GeneralInfoBusinessException{
        checkCache();
        return this.plazosSegunEdadAfiliadosMujer;
    }
    /**
     * Scans the combined list, skipping rows of another sex and rows whose age limit is below
     * edad, and returns plazoMaximo of the first current row left. For "M" rows (60, 20070101,
     * 48), (60, 20080101, 60), (65, 20080101, 36): edad 58 passes over the superseded first row
     * and returns 60, edad 62 returns 36, and edad 70 matches nothing and returns 0.
     */
    public synchronized int getPlazoMaximo( int edad, String sexo) throws GeneralInfoBusinessException{
        checkCache();
        
        PlazoEdadAfiliadoTO plazo;
        Iterator iterator = this.plazosSegunEdadAfiliados.iterator();
        while (iterator.hasNext()) {
            plazo = (PlazoEdadAfiliadoTO) iterator.next();
            
            // sexo is compared exactly and untrimmed against the trimmed stored value; a null sexo
            // throws NullPointerException.
            if (!sexo.equals(plazo.getSexo()) ){
                continue;
            }else if (edad > plazo.getEdadLimite()){
                continue;
            }
            
            // A superseded row of the matching age is passed over; the current row for the same
            // age follows it.
            if(plazo.isVigente())
                return plazo.getPlazoMaximo();
        }
        return 0;
    }
    
// Divide plazosSegunEdadAfiliados en las dos listas intependientes correspondientes por sexo.
    private void separaListaAfiliados() throws GeneralInfoBusinessException{
        PlazoEdadAfiliadoTO plazo;
        // The combined list is non-null after loadData, so both per-sex lists are rebuilt on each
        // load.
        if(this.plazosSegunEdadAfiliados != null){
            this.plazosSegunEdadAfiliadosHombre = new ArrayList();
            this.plazosSegunEdadAfiliadosMujer = new ArrayList();
            for (int i = 0; i < this.plazosSegunEdadAfiliados.size(); i++) {
                plazo = (PlazoEdadAfiliadoTO) plazosSegunEdadAfiliados.get(i);
                // Only exactly "M" goes to the Hombre list; any other value, lower case included,
                // goes to the Mujer list.
                if(plazo.getSexo().equals("M"))
                    this.plazosSegunEdadAfiliadosHombre.add(plazo);
                else
                    this.plazosSegunEdadAfiliadosMujer.add(plazo);                
            }
        }
    }
// Actualiza vigencia de los plazos en las lista de plazos por sexo. (Re-emplazo limite por edad en iteraciones anteriores).
    private void setVigenciaPlazos() throws GeneralInfoBusinessException{
        // In every run of rows with equal edadLimite, only the last row, the latest FECVIG, keeps
        // vigente true; each earlier row is turned off when its successor is checked.
        PlazoEdadAfiliadoTO plazo, plazoAnterior;
        if(this.plazosSegunEdadAfiliadosHombre != null){
            for (int i = 0; i < this.plazosSegunEdadAfiliadosHombre.size(); i++) {
                plazo = (PlazoEdadAfiliadoTO) plazosSegunEdadAfiliadosHombre.get(i);
                plazo.setVigente(true);
                if(i != 0){
                    plazoAnterior = (PlazoEdadAfiliadoTO) this.plazosSegunEdadAfiliadosHombre.get(i-1);
                    if(plazoAnterior.getEdadLimite() == plazo.getEdadLimite())
                        plazoAnterior.setVigente(false);
                }
            }
        }
        // The same pass runs for the second list, independent of the first.
        if(this.plazosSegunEdadAfiliadosMujer != null){
            for (int i = 0; i < this.plazosSegunEdadAfiliadosMujer.size(); i++) {
                plazo = (PlazoEdadAfiliadoTO) plazosSegunEdadAfiliadosMujer.get(i);
                plazo.setVigente(true);
                if(i != 0){
                    plazoAnterior = (PlazoEdadAfiliadoTO) this.plazosSegunEdadAfiliadosMujer.get(i-1);
                    if(plazoAnterior.getEdadLimite() == plazo.getEdadLimite())
                        plazoAnterior.setVigente(false);
                }
            }
        }
    }
    
    /**
     * If the information in the the cache is not valid,
     * loads the information again from data Base.
     */
     private void checkCache() throws GeneralInfoBusinessException {
        
        // Called only from the synchronized public methods, so a reload is not interleaved with
        // another lookup on this instance.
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
