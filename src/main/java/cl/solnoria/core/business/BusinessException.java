/*
 * Checked business-layer exception with an optional message and cause, each handed straight to the
 * matching Exception constructor.
 */
package cl.solnoria.core.business;

/**
 * Root of the checked business exceptions.
 */
public class BusinessException extends Exception {

    public BusinessException() {
        super();
    }

    public BusinessException(String message) {
        super(message);
    }

    public BusinessException(Throwable cause) {
        super(cause);
    }

    public BusinessException(String message, Throwable cause) {
        super(message, cause);
    }
}
