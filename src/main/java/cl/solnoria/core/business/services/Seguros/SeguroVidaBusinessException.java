/*
 * Thrown by SeguroVidaServiceImpl when initialisation or a backend call fails; each constructor
 * forwards its arguments unchanged to SeguroBusinessException.
 */
package cl.solnoria.core.business.services.Seguros;

public class SeguroVidaBusinessException extends SeguroBusinessException 
{
    public SeguroVidaBusinessException() {
        super();
    }
    
    public SeguroVidaBusinessException(String message) {
        super(message);
    }
    
    public SeguroVidaBusinessException(Throwable cause) {
        super(cause);
    }
    
    public SeguroVidaBusinessException(String message, Throwable cause) {
        super(message,cause);
    }
}
