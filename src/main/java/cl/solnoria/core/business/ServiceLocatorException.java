/*
 * Failure to find, or to use as a DataSource, a java:comp/env entry; raised by ServiceLocator.
 */
package cl.solnoria.core.business;

public class ServiceLocatorException extends Exception {

    public ServiceLocatorException(String message) {
        super(message);
    }

    public ServiceLocatorException(String message, Throwable cause) {
        super(message, cause);
    }
}
