/*
 * Holds a ServiceInfo built from the constructor arguments and formats descriptions from it.
 * getFullDescription adds the release date and provider to getDescription, and toString returns
 * that full text.
 */
package cl.solnoria.core.business.services;

import cl.solnoria.core.business.BusinessService;
import cl.solnoria.core.business.ServiceInfo;
import cl.solnoria.core.util.AbsoluteDate;

public abstract class BaseBusinessService implements BusinessService
{

	private ServiceInfo	serviceInfo;

	protected BaseBusinessService( String name, String version, AbsoluteDate date )
	{
		this.serviceInfo = new ServiceInfo( name, version, date );
	}

	protected BaseBusinessService( 	String name, String version, AbsoluteDate date, String provider )
	{
		this.serviceInfo = new ServiceInfo( name, version, date, provider );
	}

	public ServiceInfo getServiceInfo()
	{
		return this.serviceInfo;
	}

	public String getDescription()
	{
		return 	"Service " + this.serviceInfo.getName() + ", " +
				"Version " + this.serviceInfo.getVersion();
	}

	public String getFullDescription()
	{
		return 	getDescription() + ", " +
				"Released " + this.serviceInfo.getReleaseDate() + ". " +
				this.serviceInfo.getProvider();
	}

	/**
	 * The provider is appended even when the three-argument constructor was used.
	 */
	public String toString()
	{
		return getFullDescription();
	}

}
