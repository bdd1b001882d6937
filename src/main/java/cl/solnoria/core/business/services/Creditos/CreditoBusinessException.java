/*
 * A BusinessException subtype for credit operations, with each constructor passing its arguments
 * straight to the parent.
 */
package cl.solnoria.core.business.services.Creditos;

import cl.solnoria.core.business.BusinessException;

public class CreditoBusinessException extends BusinessException {

	public CreditoBusinessException()
	{
		super();
	}

	public CreditoBusinessException( String msg )
	{
		super( msg );
	}
	
	public CreditoBusinessException( Throwable cause )
	{
		super( cause );
	}

	public CreditoBusinessException( String msg, Throwable cause )
	{
		super( msg, cause );
	}
	
}
