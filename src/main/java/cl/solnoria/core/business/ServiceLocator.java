/*
 * Resolves names under java:comp/env through JNDI and keeps each object it finds in a per-instance
 * map, so each name is normally looked up once. getDataSource goes through the same cache and then
 * checks the type. The lazy singleton and getObject are both synchronized, so concurrent callers
 * wait while one lookup runs.
 */
package cl.solnoria.core.business;

import java.util.HashMap;
import java.util.Map;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * Looks up data sources and env-entries under java:comp/env, caching what it finds.
 */
public class ServiceLocator {

    private static final String ENV = "java:comp/env/";

    private static ServiceLocator instance;

    /**
     * Keyed by the name without the java:comp/env/ prefix.
     */
    private final Map cache = new HashMap();

    private ServiceLocator() {
    }

    public static synchronized ServiceLocator getInstance() {
        if (instance == null) {
            instance = new ServiceLocator();
        }
        return instance;
    }

    public DataSource getDataSource(String name) throws ServiceLocatorException {
        Object o = getObject(name);
        // A wrong type throws, but the object stays cached under that name.
        if (!(o instanceof DataSource)) {
            throw new ServiceLocatorException("'" + name + "' is not a DataSource.");
        }
        return (DataSource) o;
    }

    public synchronized Object getObject(String name) throws ServiceLocatorException {
        Object o = cache.get(name);
        if (o == null) {
            try {
                o = new InitialContext().lookup(ENV + name);
            } catch (NamingException e) {
                throw new ServiceLocatorException("Cannot find '" + ENV + name + "'.", e);
            }
            // If the lookup returns null, null is stored, and the next call treats it as a miss
            // and looks the name up again.
            cache.put(name, o);
        }
        return o;
    }
}
