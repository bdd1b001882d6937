package cl.cyvivia.sce.util;

import java.util.Calendar;

/**
 * GetToday that can also stand for a given calendar day, at 00:00.
 */
public class GetDate extends GetToday {

    public GetDate() {
        super();
    }

    /**
     * month is 1 to 12.
     */
    public GetDate(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day);
        setFecha(c.getTime());
    }
}
