/*
 * Stand-in for the MQ connector library (cl.solnoria.conector), which is not available here:
 * the exception its services raise.
 */
package cl.solnoria.conector;

public class conException extends Exception {

    public conException(String message) {
        super(message);
    }
}
