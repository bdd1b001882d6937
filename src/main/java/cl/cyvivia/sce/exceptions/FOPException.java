package cl.cyvivia.sce.exceptions;

/**
 * A checked exception outside the CyviviaException hierarchy. It is a different class from FOP's
 * own FOPException.
 */
public class FOPException extends Exception
{

    public FOPException()
    {
	// empty ctor
    }

    public FOPException(String pMensaje)
    {
	super(pMensaje);
    }
}
