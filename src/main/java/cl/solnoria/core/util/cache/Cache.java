/*
 * A key-value store with a time limit that also counts lookups and hits. Each entry is stamped
 * when inserted, and expiry is checked lazily: getData removes an entry once its age reaches ttl,
 * and cleanup runs that check over every key. Instances come from the protected constructor, as
 * CacheManager.newCache uses it.
 */
package cl.solnoria.core.util.cache;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class Cache {

    private String name;
    private long ttl;
    private String description;
    private Map entries;
    private CacheStat stat;

    /**
     * Accepts only a plain number and applies no unit conversion. A value with a colon, such as
     * "1:30", yields 0, and a single token that is not numeric throws.
     */
    public static long parseTTL(String ttl) {
        String[] tokens = ttl.trim().split(":");
        long value = 0;
        if (tokens.length == 1) {
            try {
                value = Long.parseLong(tokens[0]);
            } catch (NumberFormatException e) {
                throw new IllegalArgumentException(new StringBuffer("Unexpected '").append(ttl).append(" ttl.")
                        .toString());
            }
        }
        return value;
    }

    protected Cache(String name, long ttl, String description) {
        this.name = name;
        this.ttl = ttl;
        this.description = description;
        entries = Collections.synchronizedMap(new HashMap());
        stat = new CacheStat();
    }

    public String getName() {
        return name;
    }

    public long getTtl() {
        return ttl;
    }

    public String getDescription() {
        return description;
    }

    public void putData(String key, Object data) {
        Entry entry = new Entry(data);
        entries.put(key, entry);
    }

    public Object getData(String key) {
        Entry entry = (Entry) entries.get(key);

        synchronized (stat) {
            // Every call counts as a lookup, including misses and expired entries.
            ++stat.lookups;
        }

        if (entry == null) {
            return null;
        }

        // ttl is in milliseconds. With ttl 60000 an entry is served until 59999 ms after
        // insertion, and with ttl 0 every lookup misses.
        if (System.currentTimeMillis() >= entry.cachedTime + ttl) {
            entries.remove(key);
            return null;
        }

        synchronized (stat) {
            ++stat.hits;
        }

        return entry.data;
    }

    public int size() {
        // es una solucion no tan exacta si evaluamos la hora del entry
        return entries.size();
    }

    public void invalidateData() {
        entries.clear();
    }

    public void invalidateData(String key) {
        entries.remove(key);
    }

    public void cleanup() {
        synchronized (entries) {
            // getData drops expired entries, so walk over a copy of the keys
            Collection keyNames = new ArrayList(entries.keySet());
            // The sweep goes through getData, so it also adds to the lookup and hit counters.
            // Holding the map's lock blocks other map operations until the sweep ends.
            for (Iterator iterator = keyNames.iterator(); iterator.hasNext(); getData((String) iterator.next())) {
            }
        }
    }

    public CacheStat getCacheStat() {
        synchronized (stat) {
            // Returns a copy, so the caller's numbers do not change as the cache keeps counting.
            return new CacheStat(stat);
        }
    }

    private class Entry {

        private Object data;
        private long cachedTime;

        private Entry(Object data) {
            this.data = data;
            cachedTime = System.currentTimeMillis();
        }
    }

}
