/*
 * Checked data-access failure with an optional int code, compared against NOT_FOUND or DUPLICATED.
 */
package cl.solnoria.core.integration.DAO;

/**
 * A data access failure, with an optional code: NOT_FOUND or DUPLICATED.
 */
public class DAOException extends Exception {

    public static final int NOT_FOUND = 1;
    public static final int DUPLICATED = 2;

    /**
     * Set only by the message-and-code constructor. The other two constructors leave it 0, which
     * matches neither constant.
     */
    private int code;

    public DAOException(String message) {
        super(message);
    }

    public DAOException(String message, int code) {
        super(message);
        this.code = code;
    }

    public DAOException(String message, Throwable cause) {
        super(message, cause);
    }

    public int getCode() {
        return code;
    }
}
