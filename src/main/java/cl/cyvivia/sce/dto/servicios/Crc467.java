package cl.cyvivia.sce.dto.servicios;

import cl.cyvivia.sce.exceptions.MQExecutionException;
import cl.cyvivia.sce.exceptions.MQParameterException;
import cl.cyvivia.sce.exceptions.MQResultException;

import java.util.Date;

/**
 * Service class that returns a condition of impediment, as one digit, for the affiliate and
 * company data given.
 */
public class Crc467 extends BaseCrp implements Servicios {

	/**
	* Condición de impedimento
	*/
	private int condicionDeImpedimento;

	public Crc467() {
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
	public Crc467(int rutEmpresa, int rutAfiliado, String tipoRenta, Date fechaIngresoEmpresa,
					int tipoTrabajador, long montoSolicitado, int plazo, long montoRepactado,
					long montoRenta, long montoDeuda, int codigoOficina)
			throws MQParameterException {
		// Widths in order: 9, 9, 1, date, 1, 12, 3, 12, 12, 12, 3. montoSolicitado goes between
		// tipoTrabajador and plazo.
		setInt(rutEmpresa, 9);
		setInt(rutAfiliado, 9);
		setString(tipoRenta, 1);
		setDate(fechaIngresoEmpresa);
		setInt(tipoTrabajador, 1);
		setLong(montoSolicitado, 12);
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
		setCondicionDeImpedimento(getInt(1));
	}

	public int getCondicionDeImpedimento() {
		return condicionDeImpedimento;
	}

	public void setCondicionDeImpedimento(int i) {
		condicionDeImpedimento = i;
	}

}
