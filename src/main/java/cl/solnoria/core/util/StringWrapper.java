package cl.solnoria.core.util;

import java.util.Collections;
import java.util.List;

public class StringWrapper {

    /**
     * Sorts a list of Strings in place, in Spanish alphabetical order.
     */
    public static void sort(List strings) {
        Collections.sort(strings, SpanishCollator.getInstance());
    }
}
