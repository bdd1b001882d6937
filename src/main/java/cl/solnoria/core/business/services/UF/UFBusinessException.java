/*
 * Error raised by the UF service for out-of-range or unregistered days, rejected value series and
 * failed reads, writes or deletes; each constructor forwards its arguments unchanged to
 * BusinessException.
 */
package cl.solnoria.core.business.services.UF;

import cl.solnoria.core.business.BusinessException;

public class UFBusinessException extends BusinessException
{
    
    /**
     * Constructor.
     */
    public UFBusinessException() {
        super();
    }
    
    /**
     * Constructor.
     */
    public UFBusinessException(String message) {
        super(message);
    }
    
    /**
     * Constructor 
     */
    public UFBusinessException(Throwable cause) {
        super(cause);
    }
    
    /**
     * Constructor.
     */
    public UFBusinessException(String message, Throwable cause) {
        super(message,cause);
    }
}
