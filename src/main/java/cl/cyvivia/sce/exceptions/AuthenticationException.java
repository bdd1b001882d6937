package cl.cyvivia.sce.exceptions;

/**
 * Lanzada cuando falla la autentificacion del usuario (password invalido por ejemplo).
 */

public class AuthenticationException extends CyviviaException
{
    /**
     * Default message for when no specific cause is given, such as a wrong password.
     */
    public AuthenticationException() 
    {
        super("USUARIO INVALIDO");
    }

    public AuthenticationException(String message)
    {
        super(message);
    }
}
