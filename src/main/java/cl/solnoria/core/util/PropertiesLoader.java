/*
 * Parses a .properties stream into a new Properties object. Any read failure becomes the checked
 * PropertiesLoaderException, with the IOException kept as its cause.
 */
package cl.solnoria.core.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Reads a .properties stream; the caller closes it.
 */
public class PropertiesLoader {

    public Properties load(InputStream in) throws PropertiesLoaderException {
        Properties properties = new Properties();
        try {
            properties.load(in);
        } catch (IOException e) {
            throw new PropertiesLoaderException("Cannot load properties.", e);
        }
        return properties;
    }
}
