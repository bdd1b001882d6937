package cl.solnoria.core.business;

import java.rmi.Remote;

/**
 * A business service reached over RMI.
 */
public interface RemoteBusinessService extends Remote {
}
