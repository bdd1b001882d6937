/*
 * Checked exception that PropertiesLoader.load throws when a properties stream cannot be read.
 */
package cl.solnoria.core.util;

public class PropertiesLoaderException extends Exception {

    public PropertiesLoaderException(String message) {
        super(message);
    }

    public PropertiesLoaderException(String message, Throwable cause) {
        super(message, cause);
    }
}
