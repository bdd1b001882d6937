package cl.cyvivia.sce.dto.servicios;

import cl.cyvivia.sce.exceptions.MQExecutionException;
import cl.cyvivia.sce.exceptions.MQParameterException;
import cl.cyvivia.sce.exceptions.MQResultException;

/**
 * Service class that returns the percentage of paid installments for an oficina and folio.
 */
public class Crc458 extends BaseCrp implements Servicios {

	/**
	* Porcentaje de cuotas pagadas
	*/
	private int porcentajeCuotasCanceladas;

	public Crc458() {
	}

	/**
	* Constructor
	* @param oficina Oficina.
	* @param folio Folio.
	* @throws MQParameterException
	*/
	public Crc458(int oficina, int folio)
	throws MQParameterException {
		// Oficina takes 3 positions and folio 9, so the request is 12 positions.
		setInt(oficina, 3);
		setInt(folio, 9);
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
		super.getFlags();
		// Three positions hold 0 to 999, which covers a percentage up to 100.
		setPorcentajeCuotasCanceladas(getInt(3));
	}

	public int getPorcentajeCuotasCanceladas() {
		return porcentajeCuotasCanceladas;
	}

	public void setPorcentajeCuotasCanceladas(int i) {
		porcentajeCuotasCanceladas = i;
	}

}
