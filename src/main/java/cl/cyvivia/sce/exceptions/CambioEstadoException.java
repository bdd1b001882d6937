package cl.cyvivia.sce.exceptions;

/** Indica que no se pudo realizar la solicitud hecha al servicio MQ de cambios de estado de la solicitud. */

public class CambioEstadoException extends CyviviaException
{
    private static final String DEFAULT_MSG = "Error en el llamado al servicio MQ";

    public CambioEstadoException()
    {
        super(DEFAULT_MSG);
    }

    /**
     * Prefixes the detail with the default text, e.g. "timeout" becomes "Error en el llamado al
     * servicio MQ: timeout".
     */
    public CambioEstadoException(String message)
    {
        super(new StringBuffer(DEFAULT_MSG)
            .append(": ")
            .append(message)
            .toString());
    }
}
