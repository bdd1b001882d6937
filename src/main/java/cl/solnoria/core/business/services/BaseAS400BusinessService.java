/*
 * Gives business services a way to call external resources and release them afterwards. Each
 * resource obtained through getEISResource is recorded in a per-instance list, so a subclass can
 * later disconnect one resource or all of them at once. The execute overloads call
 * executeWithControl, which sends the input together with a control slot and an output slot. It
 * raises EISException on an internal error or when the control flags do not start with "00", and
 * otherwise returns the control and output strings.
 */
package cl.solnoria.core.business.services;

import cl.solnoria.core.resources.EISException;
import cl.solnoria.core.resources.EISResource;
import cl.solnoria.core.resources.EISResourceManager;
import cl.solnoria.core.util.AbsoluteDate;
import cl.solnoria.core.util.Padder;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAS400BusinessService extends BaseBusinessService
{
	/**
	 * Indexes into the two-element array returned by executeWithControl.
	 */
	public static final int CONTROL	= 0;
	public static final int OUTPUT		= 1;

	public static final int FLAG_1		= 0;
	public static final int FLAG_2		= 1;
	public static final int FLAG_3		= 2;

	private static final EISResourceManager resourceManager = EISResourceManager.getInstance();

	/**
	 * Holds every resource handed out by getEISResource until disconnectResource or
	 * disconnectAllResources drops it.
	 */
	private List resources = new ArrayList();

	protected BaseAS400BusinessService( String name, String version, AbsoluteDate date )
	{
		super( name, version, date );
	}

	protected EISResource getEISResource( String resourceName )
	throws EISException
	{
		EISResource resource = resourceManager.getEISResource( resourceName );
		resources.add( resource );
		return resource;
	}
	
	protected void disconnectResource( EISResource resource )
	{
		try
		{
			// A failed disconnect is ignored so that the resource is still removed from the list
			// below.
			resource.disconnect();
		}
		catch( EISException e )
		{
			// DO NOTHING
		}
		resources.remove( resource );
	}

	protected void disconnectAllResources()
	{
		// One failing disconnect does not stop the loop, and the list is cleared afterwards
		// whatever the outcome.
		for( int i=0; i<resources.size(); i++ )
		{
			EISResource resource = (EISResource)resources.get( i );
			try
			{
				resource.disconnect();
			}
			catch( EISException e )
			{
				// DO NOTHING
			}
		}
		resources.clear();
	}

	protected String execute( EISResource	resource,
							String		input,
							int			outputLength )
	throws EISException
	{
		// Uses a control length of 2, which matches the two-character "00" check in
		// executeWithControl.
		return execute( resource, input, 2, outputLength );
	}
	
	protected String execute( EISResource	resource,
							String		input,
							int			controlLength,
							int 		outputLength )
	throws EISException
	{
		String[] result = executeWithControl( resource, input, controlLength, outputLength );
		return result[OUTPUT];
	}

	protected String[] executeWithControl( EISResource	resource,
										 String			input,
										 int			controlLength,
										 int outputLength )
	throws EISException
	{
		// Only the first parameter is input. The control and output slots are built from 0 with
		// the given lengths and '0' fill.
		String[] params= {	input,
							Padder.lpad( 0, controlLength, '0' ),
							Padder.lpad( 0, outputLength, '0' )
		};

		boolean inputModes[] = { true, false, false };

		Object[] result = resource.call( params, inputModes );

		// A non-null first element marks an internal error, and the other elements are then
		// ignored.
		if( result[0] != null )			// Internal error
		{
			throw new EISException( "Call to resource '"+ resource.getResourceName() + "' "+
									"failed. Internal errors. [" + result[0] + "]" );
		}
		else
		{
			String[] aux = new String[]{ (String)result[1], (String)result[2] };
			
			String flags = aux[CONTROL];
			
			// Null or one-character flags pass unchecked. For example, "00" or "007" passes, but
			// "01" throws.
			if( flags != null && flags.length() >= 2 && !flags.substring( 0, 2 ) .equals( "00" ) )
			{
				throw new EISException( "Call to resource '"+ resource.getResourceName() + "' "+
										"failed. Flags = " + flags + "." );
			}
			else
			{
				return aux; // Output String
			}
		}
	}
}
