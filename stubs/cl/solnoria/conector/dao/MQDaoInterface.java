/*
 * Stand-in for the MQ connector library (cl.solnoria.conector), which is not available here:
 * a connection that sends one service request and returns its reply.
 */
package cl.solnoria.conector.dao;

import cl.solnoria.conector.conException;

public interface MQDaoInterface {

    /**
     * Sends input to the service (e.g. "CRC425") and returns the raw reply text.
     */
    public String getService(String serviceName, String input) throws conException;
}
