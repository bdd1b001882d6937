/*
 * Exception thrown by the persona service; its four constructors pass a message, a cause, both or
 * nothing straight to BusinessException.
 */
package cl.solnoria.core.business.services.Personas;

import cl.solnoria.core.business.BusinessException;

/**
 * Persona business exception.
 **/

public class PersonaBusinessException extends BusinessException {

  public PersonaBusinessException() {
  }

  public PersonaBusinessException(String message) {
    super(message);
  }

  public PersonaBusinessException(Throwable cause) {
    super(cause);
  }

  public PersonaBusinessException(String message, Throwable cause) {
    super(message, cause);
  }
}
