package cl.cyvivia.sce.exceptions;

/**
 * Lanzada cuando la respuesta de MQ corresponde a una excepcion de negocio.
 */

public class SCEBusinessException extends MQException
{
    /**
     * As an MQException it reaches generic MQ handlers unless a more specific catch comes first.
     */
    public SCEBusinessException() 
    {
        super();
    }

    public SCEBusinessException(String message)
    {
        super(message);
    }

    public SCEBusinessException(Throwable e)
    {
        super(e);
    }

    public SCEBusinessException(String message, Throwable e)
    {
        super(message, e);
    }
}
