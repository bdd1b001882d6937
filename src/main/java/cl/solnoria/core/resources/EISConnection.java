package cl.solnoria.core.resources;

/**
 * Abstract base class for resource managers; it holds the connection identifier
 * (name) and data.
 */
public abstract class EISConnection {
    private String EISName; // EIS Name.
    private String url; // Url.
    private String userName; // Connection's user name.
    private String password; // Connection's password. 

    /**
     * Constructor.
     * @param EISName EIS name.
     * @param url Url.
     * @param userName Connection's user name.
     * @param password Connection's password. 
     */
    public EISConnection(String EISName, String url, String userName, 
    		             String password) {
       this.EISName = EISName;
       this.url = url;
       this.userName = userName;
       this.password = password;
    }
    
    /**
     * Returns the EIS name.
     * @return The EIS name.
     */
    public String getEISName() { return this.EISName; }
    
    /**
     * Returns the url.
     * @return The url. 
     */
    public String getURL() { return this.url; }

    /**
     * Returns the user name.
     * @return The user name. 
     */
    public String getUserName() { return this.userName; }

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		// String.valueOf lets a null EIS name print as "null" instead of failing the StringBuffer
		// constructor. The password is left out, so a connection prints as e.g. "ERP/user1".
		return new StringBuffer(String.valueOf(getEISName()))
					   .append("/")
					   .append(getUserName())
					   .toString();
    }

    /**
     * Returns the underlying connection handle.
     * @return The handle, or @c null if not connected. 
     */
    public abstract Object getHandle ();
                      
    /**
     * Connects. 
     * @exception EISException Error condition.
     */
    public abstract void connect() throws EISException;
    
    /**
     * Disconnects. 
     * @exception EISException Error condition.
     */
    public abstract void disconnect() throws EISException;

    /**
     * Verifies if this EISConection is available.
     * @return @c true if available or @c false in other way. 
     */
    public boolean isConnected() throws EISException {
	   // Connection state rests only on the handle: a subclass counts as connected exactly while
	   // getHandle returns non-null, so its disconnect must clear the handle for this to turn
	   // false.
	   if (getHandle() != null) {
	       return true;
	   } 
	   else {
	       return false;
	   }
    }
    
    /**
     * Reconnects. 
     * @exception EISException Error condition.
     */
    public void reconnect() throws EISException {
    	// A failed disconnect must not block the new connect, so its exception is swallowed; a
    	// failure in connect still propagates to the caller.
    	try{
    		// Disconnects.
    		disconnect ();
        }
    	catch(EISException ex) {
    		// Disconnection failures are ignored.
    	}
    	// Try to connect.
    	connect();    	
    }  
}
