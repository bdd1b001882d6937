package cl.solnoria.core.business.services.Financieros;

import cl.solnoria.core.business.BusinessException;

/**
 * Excepcion localizada en la logica de negocios.
 */
public class InteresBusinessException extends BusinessException {
  /**
   * Constructor por defecto
   */
  public InteresBusinessException() {
    // Every constructor only forwards its arguments to BusinessException and adds no state of its
    // own.
    super();
  }
  
  /**
   * Constructor con mensaje de error.
   * @param message mensaje de error
   */
  public InteresBusinessException(String message) {
    super(message);
  }
  
  /**
   * Constructor con exepcion causa.
   * @param cause excepcion causa
   */
  public InteresBusinessException(Throwable cause) {
    super(cause);
  }
  
  /**
   * Constructor con mensaje de error y excepcion causa.
   * @param message mensaje de error
   * @param cause excepcion causa
   */
  public InteresBusinessException(String message, Throwable cause) {
    // This is the one constructor that passes both a message and a cause.
    super(message, cause);
  }
}
