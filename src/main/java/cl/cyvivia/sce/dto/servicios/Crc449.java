package cl.cyvivia.sce.dto.servicios;

import cl.cyvivia.sce.exceptions.MQExecutionException;
import cl.cyvivia.sce.exceptions.MQParameterException;
import cl.cyvivia.sce.exceptions.MQResultException;

/**
 * Service class that returns three sets of limits: without guarantee, and with guarantee by
 * company 1 or by company 2. Each set is max debt (12), max installments (3) and guaranteeing
 * company (1), 16 positions. After the flags the reply body is 3 x 16 = 48 positions.
 */
public class Crc449 extends BaseCrp implements Servicios {

	/**
	* Maximo endeudamiento vigente
	*/
	private long maxEndeudamientoSin;

	/**
	* Maximo de cuotas sin avalar
	*/
	private int maxCuotasSin;

	/**
	* Empresa a avalar para sin avalar
	*/
	private int empresaAvalaSin;

	/**
	* Maximo endeudamiento vigente con avalar por empresa 1
	*/
	private long maxEndeudamientoCon1;

	/**
	* Maximo de cuotas con avalar por empresa 1
	*/
	private int maxCuotasCon1;

	/**
	* Empresa a avalar con avalar por empresa 1
	*/
	private int empresaAvalaCon1;

	/**
	* Maximo endeudamiento vigente con avalar por empresa 2
	*/
	private long maxEndeudamientoCon2;

	/**
	* Maximo de cuotas con avalar por empresa 2
	*/
	private int maxCuotasCon2;

	/**
	* Empresa a avalar con avalar por empresa 2
	*/
	private int empresaAvalaCon2;

	/**
	 * Writes no request fields; only parseData can be used on an instance built this way.
	 */
	public Crc449() {
	}

	/**
	* Constructor
	* @param condicionAfiliado
	* @param situacionEmpresa
	* @param antiguedad
	* @param renta
	* @param tipoTrabajador
	* @param edad
	* @param rutEmpresa
	* @param rutAfiliado
	* @param tipoRenta
	* @param plazo
	* @param montoSolicitado
	* @param montoRepactado
	* @param montoDeuda
	* @param codigoOficina
	* @throws MQParameterException
	*/
	public Crc449(String condicionAfiliado, int situacionEmpresa, int antiguedad, long renta,
					int tipoTrabajador, int edad, int rutEmpresa, int rutAfiliado, String tipoRenta,
					int plazo, long montoSolicitado, long montoRepactado, long montoDeuda,
					int codigoOficina) throws MQParameterException {
		// Request widths in order: 1, 2, 5, 12, 1, 3, 9, 9, 1, 3, 12, 12, 12, 3, which is 85
		// positions in all. Moving or resizing one field shifts every field after it.
		setString(condicionAfiliado,1);
		setInt(situacionEmpresa,2);
		setInt(antiguedad,5);
		setLong(renta,12);
		setInt(tipoTrabajador,1);
		setInt(edad,3);
		setInt(rutEmpresa,9);
		setInt(rutAfiliado,9);
		setString(tipoRenta,1);
		// plazo is written through setLong with 3 positions, so it must stay between 0 and 999.
		setLong(plazo,3);
		setLong(montoSolicitado,12);
		setLong(montoRepactado,12);
		setLong(montoDeuda,12);
		setInt(codigoOficina,3);
	}

	/**
	* Este metodo es utilizado para convertir la cadena de retorno.
	* @param resptaMQ Cadena de Retorno
	* @throws MQParameterException
	* @throws MQExecutionException
	* @throws MQResultException
	*/
	public void parseData(String resptaMQ)
			throws MQParameterException, MQExecutionException,
			MQResultException {
		setCadenaRetorno(resptaMQ);
		// The flags are read first; the limit fields start right after them.
		getFlags();
		// The groups must be read in this order: sin, then con1, then con2. Each read moves past
		// its own width, so reordering would mix the values.
		setMaxEndeudamientoSin(getLong(12));
		setMaxCuotasSin(getInt(3));
		setEmpresaAvalaSin(getInt(1));
		setMaxEndeudamientoCon1(getLong(12));
		setMaxCuotasCon1(getInt(3));
		setEmpresaAvalaCon1(getInt(1));
		setMaxEndeudamientoCon2(getLong(12));
		setMaxCuotasCon2(getInt(3));
		setEmpresaAvalaCon2(getInt(1));
	}

	/**
	* Devuelve un valor de empresa a avalar con avalar por empresa 1
	* @return empresaAvalaCon1.
	*/
	public int getEmpresaAvalaCon1() {
		return empresaAvalaCon1;
	}

	/**
	* Devuelve un valor de empresa a avalar con avalar por empresa 2
	* @return empresaAvalaCon2.
	*/
	public int getEmpresaAvalaCon2() {
		return empresaAvalaCon2;
	}

	/**
	* Devuelve un valor de empresa a avalar para sin avalar
	* @return empresaAvalaSin.
	*/
	public int getEmpresaAvalaSin() {
		return empresaAvalaSin;
	}

	/**
	* Devuelve maximo de cuotas con avalar por empresa 1
	* @return maxCuotasCon1.
	*/
	public int getMaxCuotasCon1() {
		return maxCuotasCon1;
	}

	/**
	* Devuelve maximo de cuotas con avalar por empresa 2
	* @return maxCuotasCon2.
	*/
	public int getMaxCuotasCon2() {
		return maxCuotasCon2;
	}

	/**
	* Devuelve maximo de cuotas sin avalar
	* @return maxCuotasSin.
	*/
	public int getMaxCuotasSin() {
		return maxCuotasSin;
	}

	/**
	* Devuelve maximo endeudamiento vigente con avalar por empresa 1
	* @return maxEndeudamientoCon1.
	*/
	public long getMaxEndeudamientoCon1() {
		return maxEndeudamientoCon1;
	}

	/**
	* Devuelve maximo endeudamiento vigente con avalar por empresa 2
	* @return maxEndeudamientoCon2.
	*/
	public long getMaxEndeudamientoCon2() {
		return maxEndeudamientoCon2;
	}

	/**
	* Devuelve maximo endeudamiento vigente sin avalar
	* @return maxEndeudamientoSin.
	*/
	public long getMaxEndeudamientoSin() {
		return maxEndeudamientoSin;
	}

	/**
	* Setea empresa a avalar con avalar por empresa 1
	* @param i.
	*/
	public void setEmpresaAvalaCon1(int i) {
		empresaAvalaCon1 = i;
	}

	/**
	* Setea empresa a avalar con avalar por empresa 2
	* @param i.
	*/
	public void setEmpresaAvalaCon2(int i) {
		empresaAvalaCon2 = i;
	}

	/**
	* Setea empresa a avalar para sin avalar
	* @param i.
	*/
	public void setEmpresaAvalaSin(int i) {
		empresaAvalaSin = i;
	}

	/**
	* Setea maximo de cuotas con avalar por empresa 1
	* @param i.
	*/
	public void setMaxCuotasCon1(int i) {
		maxCuotasCon1 = i;
	}

	/**
	* Setea maximo de cuotas con avalar por empresa 2
	* @param i.
	*/
	public void setMaxCuotasCon2(int i) {
		maxCuotasCon2 = i;
	}

	/**
	* Setea maximo de cuotas sin avalar
	* @param i.
	*/
	public void setMaxCuotasSin(int i) {
		maxCuotasSin = i;
	}

	/**
	* Setea maximo de endeudamiento vigente
	* @param l.
	*/
	public void setMaxEndeudamientoCon1(long l) {
		maxEndeudamientoCon1 = l;
	}

	/**
	* Setea maximo de endeudamiento vigente
	* @param l.
	*/
	public void setMaxEndeudamientoCon2(long l) {
		maxEndeudamientoCon2 = l;
	}

	/**
	* Setea maximo de endeudamiento vigente
	* @param l.
	*/
	public void setMaxEndeudamientoSin(long l) {
		maxEndeudamientoSin = l;
	}

}
