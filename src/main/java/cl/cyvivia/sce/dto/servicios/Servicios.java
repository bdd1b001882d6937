/*
 * Contract for service objects: getCadenaPeticion gives the outgoing request string, and parseData
 * reads a response string into the object's fields.
 */
package cl.cyvivia.sce.dto.servicios;

import cl.cyvivia.sce.exceptions.MQExecutionException;
import cl.cyvivia.sce.exceptions.MQParameterException;
import cl.cyvivia.sce.exceptions.MQResultException;

public interface Servicios {

	void parseData(String resptaMQ)
			throws MQParameterException, MQExecutionException, MQResultException;

	String getCadenaPeticion();

}
