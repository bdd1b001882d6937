/*
 * Stand-in for the Caja's backend system, which answers the CRC4nn services. Not the real
 * system: it answers from the data file caja/backend/data.properties and plain rules.
 */
package caja.backend;

public class CajaBackend {

    /**
     * The reply to service (e.g. "CRC425") for its fixed-width input, flags first, exactly as
     * the matching Crc class parses it; null for a service it does not know.
     */
    public static String answer(String service, String input) {
        return null;
    }
}
