package cl.cyvivia.sce.exceptions;

/**
 * Clase base para las excepciones referentes al manejo de MQ series.
 */

public class MQException extends CyviviaException
{
    /**
     * Checked, unlike MQParameterException, so callers must catch or declare it.
     */
    public MQException() 
    {
        super();
    }

    public MQException(String message)
    {
        super(message);
    }

    public MQException(Throwable e)
    {
        super(e);
    }

    public MQException(String message, Throwable e)
    {
        super(message, e);
    }
}
