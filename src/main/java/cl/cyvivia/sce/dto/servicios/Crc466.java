package cl.cyvivia.sce.dto.servicios;

import cl.cyvivia.sce.exceptions.MQExecutionException;
import cl.cyvivia.sce.exceptions.MQParameterException;
import cl.cyvivia.sce.exceptions.MQResultException;

import java.util.Date;

/**
 * Service class that returns whether unemployment insurance is obligatory, as one digit.
 */
public class Crc466 extends BaseCrp implements Servicios {

	/**
	* Seguro Cesantia Obligatorio
	*/
	private int obligatoriedadSeguroCesantia;

	public Crc466() {
	}

	/**
	* Constructor
	* @param rutEmpresa
	* @param rutAfiliado
	* @param tipoRenta
	* @param fechaIngresoEmpresa
	* @param tipoTrabajador
	* @param montoSolicitado
	* @param plazo
	* @param montoRepactado
	* @param montoRenta
	* @param montoDeuda
	* @param codigoOficina
	* @throws MQParameterException
	*/
	public Crc466(int rutEmpresa, int rutAfiliado, String tipoRenta, Date fechaIngresoEmpresa,
					int tipoTrabajador, long montoSolicitado, int plazo, long montoRepactado,
					long montoRenta, long montoDeuda, int codigoOficina)
			throws MQParameterException {
		// The date sits between tipoRenta and tipoTrabajador. Every field after it depends on this
		// order, so a new field must go in the place the reply side expects.
		setInt(rutEmpresa, 9);
		setInt(rutAfiliado, 9);
		setString(tipoRenta, 1);
		setDate(fechaIngresoEmpresa);
		setInt(tipoTrabajador, 1);
		// plazo takes 3 positions, then three amounts of 12 each and an oficina code of 3.
		setInt(plazo, 3);
		setLong(montoRepactado, 12);
		setLong(montoRenta, 12);
		setLong(montoDeuda, 12);
		setInt(codigoOficina, 3);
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
		// One digit after the flags.
		setObligatoriedadSeguroCesantia(getInt(1));
	}

	public int getObligatoriedadSeguroCesantia() {
		return obligatoriedadSeguroCesantia;
	}

	public void setObligatoriedadSeguroCesantia(int i) {
		obligatoriedadSeguroCesantia = i;
	}

}
