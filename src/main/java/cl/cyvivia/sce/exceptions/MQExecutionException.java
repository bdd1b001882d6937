/*
 * An MQException subtype whose four constructors pass the message and cause straight to
 * MQException, adding no state.
 */
package cl.cyvivia.sce.exceptions;

public class MQExecutionException extends MQException
{
    public MQExecutionException() 
    {
        super();
    }

    public MQExecutionException(String message)
    {
        super(message);
    }

    public MQExecutionException(Throwable e)
    {
        super(e);
    }

    public MQExecutionException(String message, Throwable e)
    {
        super(message, e);
    }
}
