/*
 * Wraps one AS400 host object as this connection's handle, created by connect and released by
 * disconnect. connect does nothing while a handle exists, and disconnect closes only the command
 * service before clearing the field, so the next connect builds a new object.
 */
package cl.solnoria.core.resources.as400;

import cl.solnoria.core.resources.EISConnection;
import cl.solnoria.core.resources.EISException;

import com.ibm.as400.access.AS400;

public class AS400EISConnection extends EISConnection {

    /**
     * Null until connect runs and again after disconnect; getHandle returns it as is, so callers
     * get null when not connected.
     */
    private AS400 as400;

    private String password;

    public AS400EISConnection(String EISName, String url, String userName, String password) {
        super(EISName, url, userName, password);
        this.password = password;
    }

    public Object getHandle() {
        return as400;
    }

    public void connect() throws EISException {
        if (as400 != null) {
            return;
        }
        as400 = new AS400(getURL(), getUserName(), password);
        // no interactive sign-on dialogs on the server side
        try {
            as400.setGuiAvailable(false);
        } catch (Exception e) {
        }
    }

    public void disconnect() throws EISException {
        if (as400 == null) {
            return;
        }
        as400.disconnectService(AS400.COMMAND);
        as400 = null;
    }

}
