/*
 * Writes and reads fixed-width fields with Picture, including decimals, dates and a rejected
 * month.
 */
package cl.solnoria.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

/**
 * Fixed-width fields of the AS400 programs.
 */
public class PictureTest {

    @Test
    public void writesFixedWidthFields() {
        Picture p = new Picture();
        assertEquals("000012345", p.N(12345, 9));
        assertEquals("20070305", p.D(new AbsoluteDate("05/03/2007")));
        // A pads text with spaces and X pads it with zeros, both to the given width.
        assertEquals("AB   ", p.A("AB", 5));
        assertEquals("AB000", p.X("AB", 5));
    }

    @Test
    public void writesDecimalsThatReadBack() {
        Picture p = new Picture();
        assertEquals("001234", p.V(12.34, 4, 2));
        assertEquals(12.34, new Picture(p.V(12.34, 4, 2)).parseV(4, 2), 0);
        // Decimals are rounded: 12.996 with two integer and two decimal digits becomes 13.00,
        // written 1300.
        assertEquals("1300", p.V(12.996, 2, 2));
    }

    @Test
    public void readsFieldsInOrder() {
        // One Picture is read in order, each parse consuming its width: 2 digits, an 8-digit
        // yyyymmdd date, then 10 characters.
        Picture p = new Picture("4220080229SANTIAGO  ");
        assertEquals(42, p.parseN(2));
        AbsoluteDate date = p.parseD();
        assertEquals(new AbsoluteDate(29, 2, 2008), date);
        // 29 February plus a month is 29 March, whose last day is 31 March.
        assertEquals(new AbsoluteDate(31, 3, 2008), date.addMonths(1).getLastDay());
        assertEquals("SANTIAGO  ", p.parseX(10));
    }

    @Test
    public void rejectsBadDate() {
        Picture p = new Picture("20081340");
        try {
            p.parseD();
            fail("month 13 cannot be parsed");
        } catch (RuntimeException e) {
            assertEquals("Picture cannot be parsed.", e.getMessage());
        }
    }
}
