/*
 * Describes a service by name, version, release date and provider. The fields are set only in the
 * constructors, have no setters, and are read through getters and a multi-line toString.
 */
package cl.solnoria.core.business;

import cl.solnoria.core.util.AbsoluteDate;

import java.io.Serializable;

public class ServiceInfo implements Serializable {
	private static final String DEFAULT_PROVIDER = "Proveedor Ejemplo S.A.";
	
	private String name;
	private String version;	
	private AbsoluteDate releaseDate;
	private String provider;
	
	/**
	 * Delegates to the four-argument constructor and fills the provider with DEFAULT_PROVIDER.
	 */
	public ServiceInfo(String aName, String aVersion, AbsoluteDate aReleaseDate) {
		this(aName, aVersion, aReleaseDate, DEFAULT_PROVIDER);
	}
	
	public ServiceInfo(String aName, String aVersion, AbsoluteDate aReleaseDate, String aProvider) {
		this.name = aName;
		this.version = aVersion;
		this.releaseDate = aReleaseDate;
		this.provider = aProvider;		
	}
	
	public String getName() {
		return name;
	}
	
	public String getVersion() {
		return version;
	}
	
	public AbsoluteDate getReleaseDate() {
		return releaseDate;
	}
	
  public String getProvider() {
  	return provider;
  }
  
  /**
   * Builds one line per field, each ending in a period and a newline. A null field prints as
   * "null", and the date prints through its own toString.
   */
  public String toString() {
  	return new StringBuffer("Service: ").append(getName()).append(".\n")
  													   .append("Version: ").append(getVersion()).append(".\n")
  													   .append("Released Date: ").append(getReleaseDate()).append(".\n")
  													   .append("Provider: ").append(getProvider()).append(".\n")
  													   .toString();
  }  
}
