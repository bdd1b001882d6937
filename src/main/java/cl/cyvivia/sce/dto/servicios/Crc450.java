package cl.cyvivia.sce.dto.servicios;

import cl.cyvivia.sce.exceptions.MQExecutionException;
import cl.cyvivia.sce.exceptions.MQParameterException;
import cl.cyvivia.sce.exceptions.MQResultException;

import java.util.Date;

/**
 * Service class that computes edad from a birth date and a calculation date; the result comes back
 * in 5 positions.
 */
public class Crc450 extends BaseCrp implements Servicios {

	/**
	* Momento de calculo de la Edad.
	*/
	private int edad;

	public Crc450() {
	}

	/**
	* Constructor
	* @param fechaNacimiento Fecha de nacimiento.
	* @param fechaCalculo Fecha para realizar el calculo.
	* @throws MQParameterException
	* @throws MQResultException
	*/
	public Crc450(Date fechaNacimiento, Date fechaCalculo)
			throws MQParameterException, MQResultException {
		// The birth date goes first and the calculation date second. Swapping them sends a
		// different request.
		setDate(fechaNacimiento);
		setDate(fechaCalculo);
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
		setEdad(getInt(5));
	}

	/**
	* Devuelve edad
	* @return edad.
	*/
	public int getEdad() {
		return edad;
	}

	/**
	* Setea edad
	* @param i.
	*/
	public void setEdad(int i) {
		edad = i;
	}

}
