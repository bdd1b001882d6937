package cl.cyvivia.sce.dto.servicios;

import cl.cyvivia.sce.exceptions.MQExecutionException;
import cl.cyvivia.sce.exceptions.MQParameterException;
import cl.cyvivia.sce.exceptions.MQResultException;

/**
 * Service class that returns the company type for a company rut, as one character.
 */
public class Crc446 extends BaseCrp implements Servicios {

	/**
	* Tipo de Empresa
	* Puede ser Publica o Privada.
	*/
	private String tipoEmpresa;

	/**
	 * Writes no request fields; only parseData can be used on an instance built this way.
	 */
	public Crc446() {
	}

	/**
	* Constructor.
	* @param rutEmpresa Número del rut de la Empresa
	* @throws MQParameterException
	* @throws MQResultException
	*/
	public Crc446(int rutEmpresa)
			throws MQParameterException, MQResultException {
		setInt(rutEmpresa,9);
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
		// A single character after the flags holds the company type.
		setTipoEmpresa(getString(1));
	}

	/**
	* Devuelve tipo de empresa
	* @return tipoEmpresa.
	*/
	public String getTipoEmpresa() {
		return tipoEmpresa;
	}

	/**
	* Setea tipo de empresa
	* @param string.
	*/
	public void setTipoEmpresa(String string) {
		tipoEmpresa = string;
	}

}
