/*
 * Another MQException subtype. It only forwards the message and cause and adds no behaviour.
 */
package cl.cyvivia.sce.exceptions;

public class MQResultException extends MQException
{
    public MQResultException() 
    {
        super();
    }

    public MQResultException(String message)
    {
        super(message);
    }

    public MQResultException(Throwable e)
    {
        super(e);
    }

    public MQResultException(String message, Throwable e)
    {
        super(message, e);
    }
}
