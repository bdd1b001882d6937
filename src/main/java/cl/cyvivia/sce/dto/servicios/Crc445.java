package cl.cyvivia.sce.dto.servicios;

import cl.cyvivia.sce.exceptions.MQExecutionException;
import cl.cyvivia.sce.exceptions.MQParameterException;
import cl.cyvivia.sce.exceptions.MQResultException;

import java.util.Date;

/**
 * Service class that returns the last due date from the first due date and a number of
 * installments.
 */
public class Crc445 extends BaseCrp implements Servicios {

	/**
	* Fecha del ultimo vencimiento.
	*/
	private Date fechaUltimoVencimiento;

	/**
	* Constructor
	* @param primerVencimiento Fecha primer vencimieto.
	* @param numeroCuotas N?mero de Cuotas.
	* @throws MQParameterException
	* @throws MQResultException
	*/
	public Crc445(Date primerVencimiento, int numeroCuotas)
			throws MQParameterException, MQResultException {
		setDate(primerVencimiento);
		// The number of installments is sent in 3 positions, so it must be between 0 and 999.
		setInt(numeroCuotas,3);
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
		// After the flags, the reply carries just one date.
		setFechaUltimoVencimiento(getDate());
	}

	/**
	* Devuelve fecha ultimo vencimiento
	* @return fechaUltimoVencimiento.
	*/
	public Date getFechaUltimoVencimiento() {
		return fechaUltimoVencimiento;
	}

	/**
	* Setea fecha ultimo vencimiento
	* @param date.
	*/
	public void setFechaUltimoVencimiento(Date date) {
		fechaUltimoVencimiento = date;
	}

}
