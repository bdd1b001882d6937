/*
 * Base exception for the insurance services; the unemployment and desgravamen insurance exceptions
 * extend it, and its constructors forward a message and cause to BusinessException.
 */
package cl.solnoria.core.business.services.Seguros;

import cl.solnoria.core.business.BusinessException;

/**
 * Seguro business exception.
 */

public class SeguroBusinessException extends BusinessException {

  public SeguroBusinessException() {
  }

  public SeguroBusinessException(String message) {
    super(message);
  }

  public SeguroBusinessException(Throwable cause) {
    super(cause);
  }

  public SeguroBusinessException(String message, Throwable cause) {
    super(message, cause);
  }
}
