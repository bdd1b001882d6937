package cl.cyvivia.sce.dto.servicios;

import cl.cyvivia.sce.exceptions.MQExecutionException;
import cl.cyvivia.sce.exceptions.MQParameterException;
import cl.cyvivia.sce.exceptions.MQResultException;

import java.util.Date;

/**
 * Service class that computes antiguedad between two dates; the result comes back in 5 positions.
 */
public class Crc448 extends BaseCrp implements Servicios {

	/**
	* Antiguedad
	*/
	private int antiguedad;

	public Crc448() {
	}

	/**
	* Constructor
	* @param fechaDesde Fecha desde donde se realiza el calculo.
	* @param fechaHasta Fecha hasta el cual se realiza el calculo.
	* @throws MQParameterException
	* @throws MQResultException
	*/
	public Crc448(Date fechaDesde, Date fechaHasta)
			throws MQParameterException, MQResultException {
		// The from date goes first and the to date second. Swapping them sends a different
		// request.
		setDate(fechaDesde);
		setDate(fechaHasta);
	}

	/**
	* Este metodo es utilizado para convertir la cadena de retorno
	* @param resptaMQ Cadena de Retorno
	* @throws MQParameterException
	* @throws MQExecutionException
	*/
	public void parseData(String resptaMQ)
			throws MQParameterException, MQExecutionException {
		setCadenaRetorno(resptaMQ);
		super.getFlags();
		// Five positions after the flags.
		setAntiguedad(getInt(5));
	}

	/**
	* Devuelve antiguedad
	* @return antiguedad.
	*/
	public int getAntiguedad() {
		return antiguedad;
	}

	/**
	* Setea antiguedad
	* @param i.
	*/
	public void setAntiguedad(int i) {
		antiguedad = i;
	}

}
