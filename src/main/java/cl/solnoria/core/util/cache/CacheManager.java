/*
 * A process-wide registry mapping names to Cache instances, held in one eagerly created static
 * instance. newCache checks for the name and inserts under the map's lock, so two threads cannot
 * register the same name. cleanupAll sweeps every registered cache for expired entries.
 */
package cl.solnoria.core.util.cache;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class CacheManager {

    private static CacheManager instance = new CacheManager();
    private Map caches;

    private CacheManager() {
        caches = Collections.synchronizedMap(new HashMap());
    }

    public static CacheManager getInstance() {
        return instance;
    }

    public Cache newCache(String cacheName, long ttl, String description) {
        synchronized (caches) {
            Cache cache = getCache(cacheName);
            if (cache != null) {
                throw new IllegalArgumentException(new StringBuffer("Duplicated cache '").append(cacheName)
                        .append("'.").toString());
            }
            cache = new Cache(cacheName, ttl, description);
            caches.put(cacheName, cache);
            return cache;
        }
    }

    public Cache getCache(String cacheName) {
        return (Cache) caches.get(cacheName);
    }

    public void destroyCache(String cacheName) {
        caches.remove(cacheName);
    }

    public Collection getCacheNames() {
        // Returns the live key view, which reflects later additions and removals. Iterating it
        // must synchronize on the map, as cleanupAll does.
        return caches.keySet();
    }

    public void cleanupAll() {
        synchronized (caches) {
            Collection cacheNames = getCacheNames();
            Iterator iterator = cacheNames.iterator();
            while (iterator.hasNext()) {
                String cacheName = (String) iterator.next();
                Cache cache = getCache(cacheName);
                if (cache == null) {
                    continue;
                }
                cache.cleanup();
            }
        }
    }

}
