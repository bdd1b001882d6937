/*
 * Temporarily replaces System.out with a stream that gathers bytes into lines and logs each line
 * to a fixed logger at a fixed level. A class-wide lock and a static field allow only one active
 * redirect across all instances. Only the instance that redirected keeps the previous stream, so
 * only its tryRestore() puts that stream back.
 */
package cl.solnoria.core.util.logging;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * While redirected, each line written to System.out goes to a logger at a given level instead.
 */
public class SystemOutputLogger {

    /**
     * Non-null while any instance's redirect is active; shared by all instances.
     */
    private static PrintStream redirected;

    private final Logger logger;
    private final Level level;
    private PrintStream original;

    public SystemOutputLogger(Logger logger, Level level) {
        this.logger = logger;
        this.level = level;
    }

    /**
     * Does nothing while another redirect is active.
     */
    public synchronized void tryRedirect() {
        // Locks on the class, not just this instance, because redirected and System.out are shared
        // across instances.
        synchronized (SystemOutputLogger.class) {
            if (redirected != null) {
                return;
            }
            original = System.out;
            // Autoflush is on, so each println also flushes into LineLogger.
            redirected = new PrintStream(new LineLogger(), true);
            System.setOut(redirected);
        }
    }

    /**
     * Puts back System.out, only if this instance redirected it.
     */
    public synchronized void tryRestore() {
        synchronized (SystemOutputLogger.class) {
            if (original == null) {
                return;
            }
            // Flushing first logs any partial line still buffered, such as text printed without a
            // trailing newline.
            System.out.flush();
            System.setOut(original);
            original = null;
            redirected = null;
        }
    }

    private class LineLogger extends OutputStream {

        private final ByteArrayOutputStream line = new ByteArrayOutputStream();

        public void write(int b) {
            if (b == '\n') {
                // A newline ends and logs the line; '\r' is dropped, so a CRLF-ended line is
                // logged once, without a carriage return.
                flush();
            } else if (b != '\r') {
                line.write(b);
            }
        }

        public void flush() {
            // Empty lines are not logged; toString() decodes the bytes with the platform default
            // charset.
            if (line.size() > 0) {
                logger.log(level, line.toString());
                line.reset();
            }
        }
    }
}
