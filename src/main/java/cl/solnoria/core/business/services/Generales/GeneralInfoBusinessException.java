/*
 * The error type these services throw, extending BusinessException; its four constructors pass a
 * message, a cause, both or neither straight to the superclass.
 */
package cl.solnoria.core.business.services.Generales;

import cl.solnoria.core.business.BusinessException;

public class GeneralInfoBusinessException extends BusinessException {

  public GeneralInfoBusinessException() {
    super();
  }

  public GeneralInfoBusinessException(String message) {
    super(message);
  }

  public GeneralInfoBusinessException(Throwable cause) {
    super(cause);
  }

  public GeneralInfoBusinessException(String message, Throwable cause) {
    super(message, cause);
  }
}
