package cl.cyvivia.sce.exceptions;

/**
 * Excepción no verificada referente a los parámetros de MQ series.
 */

public class MQParameterException extends RuntimeException
{
    /**
     * Extends RuntimeException, not MQException, so MQException catch blocks do not intercept it
     * and no throws clause is needed.
     */
    public MQParameterException() 
    {
        super();
    }

    public MQParameterException(String message)
    {
        super(message);
    }
    
    public MQParameterException(Throwable e)
    {
        super(e);
    }

    public MQParameterException(String message, Throwable e)
    {
        super(message, e);
    }
}
