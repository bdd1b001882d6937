/*
 * A business exception for an invalid RUT. Each constructor builds its message from the fixed
 * DEFAULT_MSG text.
 */
package cl.cyvivia.sce.exceptions;

/**
 * Indica que el RUT o dígito verificador ingresado por el usuario es inválido.
 */

public class RutException extends CyviviaException
{
    private static final String DEFAULT_MSG = "RUT inválido.";

    public RutException()
    {
        super(DEFAULT_MSG);
    }

    public RutException(String message)
    {
        // The text is joined with a bare colon and no space.
        super(new StringBuffer(DEFAULT_MSG).append(":")
            .append(message).toString());
    }

    /**
     * With rut "123" and dv "4", the message becomes the default text followed by " (123-4)".
     */
    public RutException(String rut, String dv)
    {
        super(new StringBuffer(DEFAULT_MSG)
            .append(" ")
            .append("(")
            .append(rut)
            .append("-")
            .append(dv)
            .append(")")
            .toString());
    }
}
