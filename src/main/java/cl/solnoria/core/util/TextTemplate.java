/*
 * Holds template text, given as a string or read from a UTF-8 class-path resource. It expands
 * numbered placeholders in a single left-to-right pass that copies every other character
 * unchanged.
 */
package cl.solnoria.core.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Text with positional placeholders {0}, {1}, ... that expand() fills with the String value of
 * each argument. A placeholder with no argument stays as it is.
 */
public class TextTemplate {

    private final String text;

    /**
     * Null is refused here, so text is never null when expand() reads its length.
     */
    public TextTemplate(String templateText) throws IOException {
        if (templateText == null) {
            throw new IOException("Null template text.");
        }
        this.text = templateText;
    }

    /**
     * Reads the template from the class-path resource resourceName, in UTF-8.
     */
    public static TextTemplate getInstance(String resourceName) throws IOException {
        InputStream in = TextTemplate.class.getResourceAsStream(resourceName);
        if (in == null) {
            throw new IOException("Cannot find resource '" + resourceName + "'.");
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read() returns -1 at end of stream. All bytes are gathered before decoding, so a
            // multi-byte UTF-8 character split across two buffers still decodes whole.
            for (int n; (n = in.read(buffer)) > 0;) {
                out.write(buffer, 0, n);
            }
            return new TextTemplate(out.toString("UTF-8"));
        } finally {
            // Closes the resource whether reading or decoding succeeded or threw.
            in.close();
        }
    }

    public String expand(Object[] args) {
        StringBuffer sb = new StringBuffer(text.length() + 64);
        int i = 0;
        while (i < text.length()) {
            char c = text.charAt(i);
            int close = c == '{' ? text.indexOf('}', i) : -1;
            // At least one character must sit between the braces, so "{}" is copied as it stands.
            if (close > i + 1) {
                try {
                    // "{x}" and "{ 1}" fail to parse, and "{-1}" fails the range check; in each
                    // case only the '{' is copied and scanning resumes at the next character. For
                    // "a{b{0}", the first '}' ends "{b{0", which fails, so the later "{0}" still
                    // expands.
                    int n = Integer.parseInt(text.substring(i + 1, close));
                    if (args != null && n >= 0 && n < args.length) {
                        // A null argument expands to "null"; with args {"x", "y"}, "{1}" becomes
                        // "y".
                        sb.append(String.valueOf(args[n]));
                        i = close + 1;
                        continue;
                    }
                } catch (NumberFormatException e) {
                    // not a placeholder
                }
            }
            sb.append(c);
            i++;
        }
        return sb.toString();
    }
}
