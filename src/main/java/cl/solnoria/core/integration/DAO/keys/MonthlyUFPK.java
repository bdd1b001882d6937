/*
 * Hash key for one month of UF values; two keys are equal when month and year match.
 */
package cl.solnoria.core.integration.DAO.keys;

import java.io.Serializable;

/**
 * Key of a month of UF values.
 */
public class MonthlyUFPK implements Serializable {

    /**
     * Public and mutable. Changing either field on a key already stored in a hash map changes its
     * hash, and the entry can no longer be found.
     */
    public int month;
    public int year;

    public MonthlyUFPK(int month, int year) {
        this.month = month;
        this.year = year;
    }

    public boolean equals(Object o) {
        return o instanceof MonthlyUFPK && ((MonthlyUFPK) o).month == month && ((MonthlyUFPK) o).year == year;
    }

    /**
     * Year times 100 plus month, so 11/2006 hashes to 200611; equal keys always get equal hashes.
     */
    public int hashCode() {
        return year * 100 + month;
    }

    public String toString() {
        return month + "/" + year;
    }
}
