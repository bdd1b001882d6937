package cl.solnoria.core.resources;

/**
 * Generic exception in this package.
 */
public class EISException extends Exception
{
	/**
	 * Constructor.
	 */
	public EISException()
	{
	}

	/**
	 * Constructor.
	 * @param s throwable's descriptor.
	 */
	public EISException(String s)
	{
		// The message is kept as the exception message; the resource manager copies getMessage
		// into its log lines.
		super(s);
	}
}
