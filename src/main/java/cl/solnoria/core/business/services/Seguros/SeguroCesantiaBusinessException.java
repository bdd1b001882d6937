/*
 * Exception raised by the unemployment insurance service, including when no table row matches; its
 * constructors forward to SeguroBusinessException.
 */
package cl.solnoria.core.business.services.Seguros;

/**
 * Seguro de Cesantía business exception.
 */

public class SeguroCesantiaBusinessException extends SeguroBusinessException {

  public SeguroCesantiaBusinessException() {
  }

  public SeguroCesantiaBusinessException(String message) {
    super(message);
  }

  public SeguroCesantiaBusinessException(Throwable cause) {
    super(cause);
  }

  public SeguroCesantiaBusinessException(String message, Throwable cause) {
    super(message, cause);
  }
}
