package cl.solnoria.core.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.StringTokenizer;

/**
 * Reads a text line by line, each split into whitespace-separated tokens.
 */
public class TokenReader {

    private final BufferedReader reader;

    public TokenReader(BufferedReader reader) {
        this.reader = reader;
    }

    /**
     * The tokens of the next line, an empty array for a blank line, null at the end of input.
     */
    public String[] getTokens() throws IOException {
        String line = reader.readLine();
        if (line == null) {
            return null;
        }
        StringTokenizer st = new StringTokenizer(line);
        String[] tokens = new String[st.countTokens()];
        for (int i = 0; i < tokens.length; i++) {
            tokens[i] = st.nextToken();
        }
        return tokens;
    }
}
