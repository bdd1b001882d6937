package cl.cyvivia.sce.exceptions;

import cl.solnoria.core.business.BusinessException;

/**
 * Clase base para las excepciones de negocio de la aplicación.
 */

public class CyviviaException extends BusinessException
{
    public CyviviaException() 
    {
        super();
    }

    public CyviviaException(String message)
    {
        super(message);
    }

    /**
     * Wraps a lower-level cause. Every constructor only delegates to BusinessException.
     */
    public CyviviaException(Throwable e)
    {
        super(e);
    }

    public CyviviaException(String message, Throwable e)
    {
        super(message, e);
    }
}
