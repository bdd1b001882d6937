package cl.cyvivia.sce.exceptions;

/**
 * Indica que no se pudieron encontrar los perfiles asociados
 * a un ID de usuario, o bien la lista de perfiles recuperada
 * es vacía.
 */

public class PerfilException extends CyviviaException
{
    /**
     * This default text is shown to the user when the profile list is null or empty.
     */
    public PerfilException() 
    {
        super("Usted no posee perfiles habilitados para acceder a esta aplicación.");
    }

    public PerfilException(String message)
    {
        super(message);
    }
}
