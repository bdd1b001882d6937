package cl.cyvivia.sce.dto.servicios;

import cl.cyvivia.sce.exceptions.MQExecutionException;
import cl.cyvivia.sce.exceptions.MQParameterException;
import cl.cyvivia.sce.exceptions.MQResultException;

import java.util.Collection;

/**
 * Service class that returns a list of offices followed by a 2-digit entity count.
 */
public class Crc468 extends BaseCrp implements Servicios {

	/**
	* Collection de oficinas.
	*
	* NUMERO DE OFICINA : 3
	* NUMERO DE ENTIDAD BANCO PAGADOR : 2
	* NUMERO DE CUENTA : 20
	* INDICADOR CUENTA ELECTRONICA (Y/N) : 1
	* DESCRIPCION DE LA OFICINA : 30
	* CODIGO COMUNA LUGAR DE PAGO : 3
	* DESCRIPCION COMUNA LUGAR DE PAGO : 15
	*/
	private Collection oficinas;

	/**
	* Número de Entidades.
	*/
	private int totalEntidades;

	public Crc468() {
	}

	/**
	* Constructor
	* @param paso
	* @throws MQParameterException
	*/
	public Crc468(int paso)
	throws MQParameterException {
		// paso takes a single position, so only 0 to 9 can be sent.
		setInt(paso, 1);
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
		// The office block is read before the count, so the count is only reached after the whole
		// collection has been consumed.
		setOficinas(getCollection(44, 99));
		setTotalEntidades(getInt(2));
	}

	public Collection getOficinas() {
		return oficinas;
	}

	public void setOficinas(Collection collection) {
		oficinas = collection;
	}

	public int getTotalEntidades() {
		return totalEntidades;
	}

	public void setTotalEntidades(int i) {
		totalEntidades = i;
	}

}
