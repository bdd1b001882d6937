package cl.solnoria.core.util;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Immutable calendar day with no time part. Months are 1-based. toString() and the String
 * constructor use dd/MM/yyyy; format 1 is dd MM yyyy, 2 is MM dd yyyy and 3 is yyyy MM dd, each
 * joined by a separator (format 3 with no separator is yyyyMMdd, the host's date field).
 * Equality is by day.
 */
public class AbsoluteDate implements Serializable {

    private final int day;
    private final int month;
    private final int year;

    /**
     * Today.
     */
    public AbsoluteDate() {
        this(new Date());
    }

    /**
     * Parses dd/MM/yyyy.
     */
    public AbsoluteDate(String text) {
        this(text, 1);
    }

    /**
     * Parses text in the given format. The fields are read by position, so format 1 and 2 take
     * any one-character separator and format 3 takes none or one.
     */
    public AbsoluteDate(String text, int format) {
        if (text == null) {
            throw new IllegalArgumentException("Fecha nula.");
        }
        String s = text.trim();
        int d, m, y;
        try {
            if (format == 3) {
                int sep = s.length() == 8 ? 0 : 1;
                checkLength(s, 8 + 2 * sep);
                y = Integer.parseInt(s.substring(0, 4));
                m = Integer.parseInt(s.substring(4 + sep, 6 + sep));
                d = Integer.parseInt(s.substring(6 + 2 * sep));
            } else if (format == 1 || format == 2) {
                checkLength(s, 10);
                int a = Integer.parseInt(s.substring(0, 2));
                int b = Integer.parseInt(s.substring(3, 5));
                d = format == 1 ? a : b;
                m = format == 1 ? b : a;
                y = Integer.parseInt(s.substring(6));
            } else {
                throw new IllegalArgumentException("Formato de fecha desconocido: " + format);
            }
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("Fecha invalida: '" + text + "'");
        }
        checkDate(d, m, y);
        this.day = d;
        this.month = m;
        this.year = y;
    }

    public AbsoluteDate(int day, int month, int year) {
        checkDate(day, month, year);
        this.day = day;
        this.month = month;
        this.year = year;
    }

    public AbsoluteDate(AbsoluteDate other) {
        this(other.day, other.month, other.year);
    }

    /**
     * The calendar day of date in the default time zone.
     */
    public AbsoluteDate(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        this.day = c.get(Calendar.DAY_OF_MONTH);
        this.month = c.get(Calendar.MONTH) + 1;
        this.year = c.get(Calendar.YEAR);
    }

    private static void checkLength(String s, int length) {
        if (s.length() != length) {
            throw new IllegalArgumentException("Fecha invalida: '" + s + "'");
        }
    }

    private static void checkDate(int day, int month, int year) {
        if (year < 1 || year > 9999 || month < 1 || month > 12 || day < 1
                || day > new GregorianCalendar(year, month - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH)) {
            throw new IllegalArgumentException("Fecha fuera de rango: " + day + "/" + month + "/" + year);
        }
    }

    private Calendar calendar() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day);
        return c;
    }

    public Date getDate() {
        return calendar().getTime();
    }

    public int getDay() {
        return day;
    }

    public int getMonth() {
        return month;
    }

    public int getYear() {
        return year;
    }

    public int getDaysOfMonth() {
        return calendar().getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * yyyyMM, e.g. 200611.
     */
    public int getPeriod() {
        return year * 100 + month;
    }

    /**
     * MM/yyyy.
     */
    public String periodToString() {
        return Padder.lpad(month, 2, '0') + "/" + year;
    }

    private AbsoluteDate add(int field, int n) {
        Calendar c = calendar();
        c.add(field, n);
        return new AbsoluteDate(c.getTime());
    }

    public AbsoluteDate addDays(int n) {
        return add(Calendar.DAY_OF_MONTH, n);
    }

    /**
     * The day is clamped to the length of the target month.
     */
    public AbsoluteDate addMonths(int n) {
        return add(Calendar.MONTH, n);
    }

    public AbsoluteDate addYears(int n) {
        return add(Calendar.YEAR, n);
    }

    public AbsoluteDate getFirstDay() {
        return new AbsoluteDate(1, month, year);
    }

    public AbsoluteDate getLastDay() {
        return new AbsoluteDate(getDaysOfMonth(), month, year);
    }

    /**
     * Monday to Friday.
     */
    public boolean isWorkday() {
        int weekDay = calendar().get(Calendar.DAY_OF_WEEK);
        return weekDay != Calendar.SATURDAY && weekDay != Calendar.SUNDAY;
    }

    /**
     * The first workday strictly after this date.
     */
    public AbsoluteDate getNextWorkday() {
        AbsoluteDate next = addDays(1);
        while (!next.isWorkday()) {
            next = next.addDays(1);
        }
        return next;
    }

    /**
     * Whole years and remaining whole months from other up to this date.
     */
    public int[] diff(AbsoluteDate other) {
        int months = diffMonths(other);
        return new int[] { months / 12, months % 12 };
    }

    public int diffYears(AbsoluteDate other) {
        return diffMonths(other) / 12;
    }

    /**
     * Whole months elapsed from other up to this date; negative when other is later.
     */
    public int diffMonths(AbsoluteDate other) {
        if (compareTo(other) < 0) {
            return -other.diffMonths(this);
        }
        int months = (year - other.year) * 12 + month - other.month;
        if (day < other.day && day < getDaysOfMonth()) {
            months--;
        }
        return months;
    }

    private int compareTo(AbsoluteDate other) {
        return getPeriod() * 100 + day - (other.getPeriod() * 100 + other.day);
    }

    public String toString(int format, String separator) {
        String dd = Padder.lpad(day, 2, '0');
        String mm = Padder.lpad(month, 2, '0');
        String yyyy = Padder.lpad(year, 4, '0');
        switch (format) {
        case 2:
            return mm + separator + dd + separator + yyyy;
        case 3:
            return yyyy + separator + mm + separator + dd;
        default:
            return dd + separator + mm + separator + yyyy;
        }
    }

    public String toString() {
        return toString(1, "/");
    }

    public boolean equals(Object o) {
        if (!(o instanceof AbsoluteDate)) {
            return false;
        }
        AbsoluteDate other = (AbsoluteDate) o;
        return day == other.day && month == other.month && year == other.year;
    }

    public int hashCode() {
        return getPeriod() * 100 + day;
    }
}
