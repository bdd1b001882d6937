/*
 * Exception thrown by the LTE tax service; its four constructors forward a message, a cause, both
 * or nothing to BusinessException.
 */
package cl.solnoria.core.business.services.Seguros;

import cl.solnoria.core.business.BusinessException;

/**
 * Impuesto LTE business exception.
 **/

public class ImpuestoLTEBusinessException extends BusinessException {

  public ImpuestoLTEBusinessException() {
  }

  public ImpuestoLTEBusinessException(String message) {
    super(message);
  }

  public ImpuestoLTEBusinessException(Throwable cause) {
    super(cause);
  }

  public ImpuestoLTEBusinessException(String message, Throwable cause) {
    super(message, cause);
  }
}
