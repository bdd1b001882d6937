package cl.cyvivia.sce.dto.servicios;

import cl.cyvivia.sce.exceptions.MQExecutionException;
import cl.cyvivia.sce.exceptions.MQParameterException;
import cl.cyvivia.sce.exceptions.MQResultException;

/**
 * Service class that returns the teleasistencia amount for a worker type.
 */
public class Crc470 extends BaseCrp implements Servicios {

	/**
	* Monto de teleasistencia
	*/
	private long montoTeleasistencia;

	public Crc470() {
	}

	/**
	* Constructor
	* @param tipoTrabajador
	* @throws MQParameterException
	*/
	public Crc470(int tipoTrabajador)
	throws MQParameterException {
		// Worker type takes one position, 0 to 9.
		setInt(tipoTrabajador, 1);
	}

	/**
	* Este metodo es utilizado para convertir la cadena de retorno
	* @param resptaMQ Cadena de Retorno
	* @throws MQParameterException
	* @throws MQExecutionException
	* @throws MQResultException
	*/
	public void parseData(String resptaMQ)
	throws MQParameterException, MQExecutionException, MQResultException {
		setCadenaRetorno(resptaMQ);
		getFlags();
		// The amount is read from 9 positions after the flags.
		setMontoTeleasistencia(getLong(9));
	}

	public long getMontoTeleasistencia() {
		return montoTeleasistencia;
	}

	public void setMontoTeleasistencia(long l) {
		montoTeleasistencia = l;
	}

}
