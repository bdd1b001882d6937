package cl.solnoria.core.resources;

/**
 * Abstract class for one's corresponding connector to any EIS. Each EIS resource
 * is identified by a unique name and holds a connection to a particular instance
 * of the corresponding EIS.<p>
 * An EIS Resource is the acces point to an EIS function.
 * That function (EIS call) is executed through EISResource.call(Object[], boolean[]).
 * @see EISConnection
 */
public abstract class EISResource {

    /**
     * Taken once when the class loads. Physical name and type are not stored here but looked up in
     * the manager by logical name, so they are null for names it does not hold.
     */
    private static final EISResourceManager resourceManager =
        EISResourceManager.getInstance();

    private String resourceName; // Resource name (logical name).

    private EISConnection connection; // Connection: connector's connection.
    
	/**
	 * Constructor.
	 * @param resourceName Resource name (logical name).
	 * @param connection Connection.
	 * @exception EISException Error condition.
	 */
	public EISResource
	(
		String resourceName,
		EISConnection connection
    )  throws EISException {

        this.resourceName = resourceName;
        this.connection = connection;

        // Connecting in the constructor means every created resource starts connected. If connect
        // throws, the exception leaves the constructor and no resource is returned.
        connection.connect(); // connecting, ortherwise an exception is thrown.
 	}
    
	/**
	 * Returns the resources name.
	 * @return The resources name.
	 */
	public String getResourceName() {
		return this.resourceName;
	}
    
	/**
	 * Returns the connection.
	 * @return The connection.
	 */
	public EISConnection getEISConnection() {
		return this.connection;
	}

	/**
	 * Returns the EIS name.
	 * @return The EIS name.
	 */
	public String getEISName() {
		// EIS name, URL and user name always come from the connection, so they follow whatever the
		// connection was built with.
		return getEISConnection().getEISName();
	}

	/**
	 * Returns the Url. 
	 * @return The Url. 
	 */
	public String getURL() {
		return getEISConnection().getURL();
	}

	/**
	 * Returns the user name. 
	 * @return The user name. 
	 */
	public String getUserName() {
		return getEISConnection().getUserName();
	}

	/**
	 * Returns the resources physical name. 
	 * @return The resources physical name. 
	 */
	public String getPhysicalName() {
		return resourceManager.getResourcePhysicalName(getResourceName());
	}

	/**
	 * Returns the resources type. 
	 * @return The resources type.
	 */
	public String getType() {
		return resourceManager.getResourceType(getResourceName());
	}

	/**
	 * Disconnection method. 
	 * @exception EISException Error condition.
	 */
	public void disconnect() throws EISException {
		getEISConnection().disconnect();
	}
    
	/**
	 * Reconnection method. 
	 * @exception EISException Error condition.
	 */
	public void reconnect() throws EISException {
		getEISConnection().reconnect();
	}

	/**
	 * Returns EIS resource's description.
	 * @return EIS resource's description. 
	 */
	public String toString() {
		// The password is not included, and neither is the URL. Physical name and type each cost a
		// manager lookup.
		return new StringBuffer("\tEIS Name : ")
				       .append(getEISName())
				       .append("\n")
				       .append("\tEIS Resource Logical Name : ")
				       .append(getResourceName())
				       .append("\n")
				       .append("\tEIS Resource Physical Name : ")
				       .append(getPhysicalName())
				       .append("\n")
				       .append("\tEIS Resource Type : ")
				       .append(getType())
				       .append("\n")
				       .append("\tEIS User Name : ")
				       .append(getUserName())
				       .append("\n")
				       .toString();
	}
	
	/**
	 * Calls service. Executes the EIS call using the received arguments and
	 * returns the result.
	 * @param args  Service arguments.
	 * @param isDefaultArray Arrays which indicates, for every argument, if it has
	 *       or not default value.
	 * @return The result derived from the EIS call.
	 * @exception EISException Error condition.
	 */
	public abstract Object[] call(Object[] args, boolean[] isDefaultArray) 
		                      throws EISException;
}
