/*
 * Checks the CRC request and reply classes in isolation. Requests render their fields into one
 * fixed-width string after the service name. Reply parsers read two flag characters first,
 * throwing a parameter or execution exception when one is set, and then read the positional data.
 * Collection replies carry rows of equal width followed by a count that must match the filled
 * rows.
 */
package cl.cyvivia.sce.dto.servicios;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import cl.cyvivia.sce.dto.UsuarioTO;
import cl.cyvivia.sce.exceptions.MQExecutionException;
import cl.cyvivia.sce.exceptions.MQParameterException;
import cl.cyvivia.sce.exceptions.MQResultException;
import cl.solnoria.core.util.AbsoluteDate;

import java.util.Calendar;
import java.util.Date;

import org.junit.Test;

/**
 * Fixed-width requests and replies of the CRC services.
 */
public class BaseCrpTest {

    /**
     * Builds a date at local midnight: clear() zeroes the time fields, and the month is turned
     * from 1-based into Calendar's 0-based form, so date(29, 4, 2005) is 29 April 2005 at 00:00.
     */
    private static Date date(int day, int month, int year) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day);
        return c.getTime();
    }

    @Test
    public void buildsRequestFields() throws Exception {
        assertEquals("CRC449G00000010000012345671028070016160007836778F012000000500000000000500000000000500000001",
                new Crc449("G", 0, 1, 1234567, 1, 28, 70016160, 7836778, "F", 12, 500000, 500000, 500000, 1)
                        .getCadenaPeticion());
        // The request is the service name, the date as yyyyMMdd and the last argument: "CRC425" +
        // "20050429" + "2".
        assertEquals("CRC425200504292", new Crc425(date(29, 4, 2005), 2).getCadenaPeticion());
        try {
            // A null date must throw MQParameterException from the constructor.
            new Crc425(null, 1);
            fail("a missing date is a parameter error");
        } catch (MQParameterException e) {
        }
    }

    /**
     * The rate 1.9996 is written as 2 with a zero fraction, and "FIJA" cut to "F" yields exactly
     * the string that buildsRequestFields expects for "F".
     */
    @Test
    public void requestFieldsKeepTheirWidths() throws Exception {
        // a rate whose fraction rounds up to a whole unit carries into the integer part
        assertEquals("CRC409200504292005053100000100000002000012",
                new Crc409(date(29, 4, 2005), date(31, 5, 2005), 1000000, 1.9996f, 12).getCadenaPeticion());
        // a text longer than its field is cut to the field
        assertEquals("CRC449G00000010000012345671028070016160007836778F012000000500000000000500000000000500000001",
                new Crc449("G", 0, 1, 1234567, 1, 28, 70016160, 7836778, "FIJA", 12, 500000, 500000, 500000, 1)
                        .getCadenaPeticion());
    }

    @Test
    public void parsesReplyAfterFlags() throws Exception {
        Crc400 crc400 = new Crc400(date(29, 4, 2005));
        // After the flags "00", the remaining ten digits 0017317450 must read as 17317.45.
        crc400.parseData("000017317450");
        assertEquals(17317.45f, crc400.getValorUF(), 0.001f);

        Crc440 crc440 = new Crc440(date(30, 4, 2005));
        // Flags "00", then validation flag 1, then the next business day 20050502, which is 2 May
        // 2005.
        crc440.parseData("00120050502");
        assertEquals(1, crc440.getFechaValidada());
        assertEquals(new AbsoluteDate(2, 5, 2005), new AbsoluteDate(crc440.getFechaHabilSiguiente()));
    }

    @Test
    public void flagsReportErrors() throws Exception {
        try {
            // The first character is flag1 and the second flag2; each maps to its own exception
            // type, and a null reply counts as an execution error.
            new Crc400(new Date()).parseData("100000000000");
            fail("flag1 is a parameter error");
        } catch (MQParameterException e) {
        }
        try {
            new Crc400(new Date()).parseData("010000000000");
            fail("flag2 is an execution error");
        } catch (MQExecutionException e) {
        }
        try {
            new Crc400(new Date()).parseData(null);
            fail("no reply is an execution error");
        } catch (MQExecutionException e) {
        }
    }

    @Test
    public void collectionMustMatchItsCount() throws Exception {
        // Flags "00", then one filled 31-character row and 49 blank rows, 50 in all; each case
        // appends its own three-digit count.
        StringBuffer reply = new StringBuffer("00");
        reply.append("2001ALMACEN CENTRAL004000000000");
        for (int i = 1; i < 50; i++) {
            reply.append("                               ");
        }
        Crc403 crc403 = new Crc403(1, 76543210);
        // Count 001 matches the single filled row and parses; count 002 must be rejected with
        // MQResultException.
        crc403.parseData(reply + "001");
        SubCrc403 nomina = (SubCrc403) crc403.getNominas().iterator().next();
        assertEquals(4, nomina.getCodigoNomina());
        assertEquals("ALMACEN CENTRAL", nomina.getNombreNomina());
        try {
            new Crc403(1, 76543210).parseData(reply + "002");
            fail("a count that differs from the rows is rejected");
        } catch (MQResultException e) {
        }
    }

    @Test
    public void detailRowWithABlankFirstFieldKeepsItsOffsets() throws Exception {
        StringBuffer reply = new StringBuffer("00");
        // The same row with a blank first character: the type reads as 0, while code 4 and the
        // name are still read from their usual positions.
        reply.append(" 001ALMACEN CENTRAL004000000000");
        for (int i = 1; i < 50; i++) {
            reply.append("                               ");
        }
        Crc403 crc403 = new Crc403(1, 76543210);
        crc403.parseData(reply + "001");
        SubCrc403 nomina = (SubCrc403) crc403.getNominas().iterator().next();
        assertEquals(0, nomina.getTipoNomina());
        assertEquals(4, nomina.getCodigoNomina());
        assertEquals("ALMACEN CENTRAL", nomina.getNombreNomina());
    }

    @Test
    public void formatsRutWithSeparators() {
        UsuarioTO usuario = new UsuarioTO();
        usuario.setRut(12345678);
        // 12345678 is written with a dot every three digits, counted from the right.
        assertEquals("12.345.678", usuario.getFormattedRut());
    }
}
