/*
 * Captures the local time of day once, at construction, as three immutable fields that are read
 * back through getters.
 */
package cl.solnoria.core.util;

import java.io.Serializable;
import java.util.Calendar;

/**
 * Time of day, to the second.
 */
public class AbsoluteTime implements Serializable {

    /**
     * Hour from 0 to 23, taken from HOUR_OF_DAY, so 3 p.m. is stored as 15.
     */
    private final int hours;
    private final int minutes;
    private final int seconds;

    /**
     * Now.
     */
    public AbsoluteTime() {
        // One Calendar snapshot in the default time zone feeds all three fields, so they agree
        // even if a second ticks over while the constructor runs.
        Calendar c = Calendar.getInstance();
        hours = c.get(Calendar.HOUR_OF_DAY);
        minutes = c.get(Calendar.MINUTE);
        seconds = c.get(Calendar.SECOND);
    }

    public int getHours() {
        return hours;
    }

    public int getMinutes() {
        return minutes;
    }

    public int getSeconds() {
        return seconds;
    }
}
