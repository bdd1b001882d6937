package cl.solnoria.core.util;

import java.text.Collator;
import java.util.Locale;

/**
 * Shared collator for Spanish names: accents and case are ignored, N sorts before Ñ.
 */
public class SpanishCollator {

    private static final Collator collator = Collator.getInstance(new Locale("es", "CL"));

    static {
        collator.setStrength(Collator.PRIMARY);
    }

    public static Collator getInstance() {
        return collator;
    }
}
