/*
 * Exception raised by the desgravamen insurance service; its constructors forward a message and
 * cause to SeguroBusinessException.
 */
package cl.solnoria.core.business.services.Seguros;

/**
 * Seguro de Desgravamen business exception.
 */

public class SeguroDesgravamenBusinessException extends SeguroBusinessException {

  public SeguroDesgravamenBusinessException() {
  }

  public SeguroDesgravamenBusinessException(String message) {
    super(message);
  }

  public SeguroDesgravamenBusinessException(Throwable cause) {
    super(cause);
  }

  public SeguroDesgravamenBusinessException(String message, Throwable cause) {
    super(message, cause);
  }
}
