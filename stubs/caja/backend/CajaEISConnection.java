/*
 * Stand-in for a connection to the Caja's AS400, which is not available here. It connects to
 * nothing: the programs are answered by CajaBackend (see CajaEISResource).
 */
package caja.backend;

import cl.solnoria.core.resources.EISConnection;

public class CajaEISConnection extends EISConnection {

    private boolean connected;

    public CajaEISConnection(String eisName, String url, String userName, String password) {
        super(eisName, url, userName, password);
    }

    public Object getHandle() {
        return connected ? this : null;
    }

    public void connect() {
        connected = true;
    }

    public void disconnect() {
        connected = false;
    }
}
