package cl.solnoria.core.util.logging;

import java.util.logging.Logger;

/**
 * Hands out java.util.logging loggers named after the calling class, so that setting the level
 * of one class's logger leaves the others alone.
 */
public class LogManager {

    public static Logger getLogger() {
        return Logger.getLogger(new Throwable().getStackTrace()[1].getClassName());
    }
}
