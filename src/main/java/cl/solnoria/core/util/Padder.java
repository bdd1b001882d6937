package cl.solnoria.core.util;

/**
 * Fixed-width padding. The result always has the given width: lpad keeps the rightmost
 * characters of a longer value and rpad the leftmost.
 */
public class Padder {

    public static String lpad(String s, int width, char c) {
        if (s.length() >= width) {
            return s.substring(s.length() - width);
        }
        StringBuffer sb = new StringBuffer(width);
        for (int i = s.length(); i < width; i++) {
            sb.append(c);
        }
        return sb.append(s).toString();
    }

    public static String lpad(int n, int width, char c) {
        return lpad(String.valueOf(n), width, c);
    }

    public static String rpad(String s, int width, char c) {
        if (s.length() >= width) {
            return s.substring(0, width);
        }
        StringBuffer sb = new StringBuffer(width).append(s);
        while (sb.length() < width) {
            sb.append(c);
        }
        return sb.toString();
    }

    /**
     * Thousands separated by dots, Chilean style: 12345678 gives "12.345.678".
     */
    public static String padSeparators(int n) {
        String digits = String.valueOf(Math.abs(n));
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < digits.length(); i++) {
            if (i > 0 && (digits.length() - i) % 3 == 0) {
                sb.append('.');
            }
            sb.append(digits.charAt(i));
        }
        return (n < 0 ? "-" : "") + sb;
    }
}
