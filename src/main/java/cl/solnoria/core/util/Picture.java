/*
 * Formats values as fixed-width text fields and reads them back from a text record using a moving
 * cursor. The format methods keep no state and pad through Padder. The parse methods read from the
 * current offset and advance it only on success, so a failed parse leaves the cursor where it was.
 * Parse calls must follow the record's field layout in order.
 */
package cl.solnoria.core.util;

public class Picture {

    private String text;
    private int textLength;
    /**
     * Cursor into text; setText resets it to 0.
     */
    private int offset;

    private static final String message = "Picture cannot be parsed.";

    public Picture() {
    }

    public Picture(String text) {
        setText(text);
    }

    public void setText(String text) {
        this.text = text;
        textLength = text.length();
        offset = 0;
    }

    public void setOffset(int offset) {
        // Valid offsets run from 0 to length minus 1, so an empty or unset text rejects every
        // offset.
        if (offset < 0 || offset >= textLength) {
            throw new RuntimeException(new StringBuffer("Offset '").append(offset).append("' out of range.")
                    .toString());
        }
        this.offset = offset;
    }

    public String N(long value, int width) {
        return Padder.lpad(String.valueOf(value), width, '0');
    }

    public String N(boolean value) {
        // true gives "1" and false gives "0".
        return new StringBuffer(String.valueOf(value ? 1 : 0)).toString();
    }

    /**
     * Rounds half up at the given precision and writes the digits with no decimal point. For
     * V(3.456, 3, 2): factor is 100, round is 0.005, integerPart is 3, and decimalPart is
     * (int)(100 * 0.461), which is 46. Each part is passed to Padder.lpad with its width and '0'.
     */
    public String V(double value, int left, int right) {
        int factor = (int) Math.pow(10, right);
        double round = 0.5 / factor;
        int integerPart = (int) (value + round);
        int decimalPart = (int) (factor * (value + round - integerPart));
        return new StringBuffer(String.valueOf(Padder.lpad(integerPart, left, '0')))
                .append(Padder.lpad(decimalPart, right, '0')).toString();
    }

    public String D(AbsoluteDate value) {
        return value.toString(3, "");
    }

    public String X(String value, int width) {
        return Padder.rpad(value, width, '0');
    }

    public String X(String value, int width, char ch) {
        return Padder.rpad(value, width, ch);
    }

    public String A(String value, int width) {
        return Padder.rpad(value, width, ' ');
    }

    public boolean parseB() {
        // Reads one digit; only 1 means true, and any other digit means false.
        if (parseN(1) == 1) {
            return true;
        }
        return false;
    }

    public long parseN(int length) {
        checkLength(length);
        String s = text.substring(offset, offset + length);
        try {
            long value = Long.parseLong(s);
            offset += length;
            return value;
        } catch (NumberFormatException e) {
            throw new RuntimeException(message);
        }
    }

    public double parseV(int left, int right) {
        int length = left + right;
        checkLength(length);
        String s, aux;
        s = text.substring(offset, offset + length);
        // Inserts the decimal point after the first left digits, so "00346" with left 3 and right
        // 2 becomes "003.46", which parses to 3.46.
        aux = new StringBuffer(String.valueOf(s.substring(0, left))).append(".").append(s.substring(left)).toString();
        try {
            double value = Double.parseDouble(aux);
            offset += length;
            return value;
        } catch (NumberFormatException e) {
            throw new RuntimeException(message);
        }
    }

    public AbsoluteDate parseD() {
        // Dates take a fixed 8 characters and use format code 3, the same code that D writes with.
        int length = 8;
        checkLength(length);
        String s = text.substring(offset, offset + length);
        try {
            AbsoluteDate value = new AbsoluteDate(s, 3);
            offset += length;
            return value;
        } catch (Exception e) {
            throw new RuntimeException(message);
        }
    }

    public String parseX(int length) {
        // Text fields fail only when too short, never because of their content.
        checkLength(length);
        String value = text.substring(offset, offset + length);
        offset += length;
        return value;
    }

    public String parseA(int length) {
        return parseX(length);
    }

    private void checkLength(int length) {
        // The whole field must fit in the text; for example, offset 8 with length 4 on a
        // 10-character text throws.
        if (offset + length > textLength) {
            throw new RuntimeException(message);
        }
    }
}
