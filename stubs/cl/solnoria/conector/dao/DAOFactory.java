/*
 * Stand-in for the MQ connector library (cl.solnoria.conector), which is not available here.
 * Instead of putting the request on a queue, each connection hands it to the stand-in for the
 * Caja's backend (caja.backend.CajaBackend) and returns its reply.
 */
package cl.solnoria.conector.dao;

import caja.backend.CajaBackend;
import cl.solnoria.conector.conException;

public class DAOFactory {

    private static final DAOFactory instance = new DAOFactory();

    public static DAOFactory singlton() {
        return instance;
    }

    /**
     * A new connection on every call.
     */
    public MQDaoInterface newInstance() {
        return new MQDaoInterface() {
            public String getService(String serviceName, String input) throws conException {
                String reply = CajaBackend.answer(serviceName, input);
                if (reply == null) {
                    throw new conException("Unknown service '" + serviceName + "'.");
                }
                return reply;
            }
        };
    }
}
