/*
 * Counters of cache lookups and hits, updated by Cache under its lock and copied for readers.
 */
package cl.solnoria.core.util.cache;

import cl.solnoria.core.business.TO.TransferObject;

public class CacheStat implements TransferObject {

    protected int lookups;
    protected int hits;

    public CacheStat() {
    }

    public CacheStat(CacheStat cacheStat) {
        lookups = cacheStat.lookups;
        hits = cacheStat.hits;
    }

    public float hitRate() {
        if (lookups == 0) {
            return Float.NaN;
        }
        // Returns a percentage: 3 hits in 4 lookups gives 75.0, not 0.75.
        return 100F * hits / lookups;
    }

    public int lookups() {
        return lookups;
    }

    public int hits() {
        return hits;
    }
}
