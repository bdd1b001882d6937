package cl.solnoria.core.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Opens named inputs. Source FILE reads the file system; CLASSPATH (also named "java") reads a
 * class-path resource, such as /etc/ResourceManager.properties. Absent inputs give null.
 */
public class InputProvider {

    public static final int FILE = 1;
    public static final int CLASSPATH = 3;

    public InputStream getInputStream(int sourceType, String name) {
        if (sourceType == CLASSPATH) {
            return InputProvider.class.getResourceAsStream(name);
        }
        if (sourceType == FILE && new File(name).isFile()) {
            try {
                return new FileInputStream(name);
            } catch (FileNotFoundException e) {
                return null;
            }
        }
        return null;
    }

    /**
     * sourceKind "java" is the class path, "file" the file system.
     */
    public BufferedReader getBufferedReader(String name, String sourceKind) {
        InputStream in = getInputStream("java".equals(sourceKind) ? CLASSPATH : FILE, name);
        return in == null ? null : new BufferedReader(new InputStreamReader(in));
    }
}
