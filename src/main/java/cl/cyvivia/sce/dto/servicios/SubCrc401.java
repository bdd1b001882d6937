package cl.cyvivia.sce.dto.servicios;

import java.util.Date;

/**
 * One installment row from a repeating block. init sets the row text and parseData reads the row
 * field by field.
 */
public class SubCrc401 extends BaseCrp implements SubServicios {

	/**
	* Número de la Cuota
	*/
	private int numeroCuota;

	/**
	* Vencimiento de la Cuota
	*/
	private Date vencimientoCuota;

	/**
	* Monto del Capital del Prestamo
	*/
	private int montoCapital;

	/**
	* Monto del Interes del Prestamo
	*/
	private int montoInteres;

	/**
	* Saldo sobre el Capital del Prestamo
	*/
	private int saldoCapital;

	/**
	* Monto Abonado
	*/
	private int montoAbonado;

	/**
	* Estado de la Cuota
	*/
	private int estadoCuota;

	/**
	* Este metodo es utilizado para convertir la cadena de retorno
	*
	* @param cadenaRespuesta Cadena de Retorno
	*/
	public void init(String cadenaRespuesta) {
		// Must run before parseData, which reads from the text set here.
		setCadenaRetorno(cadenaRespuesta);
	}

	/**
	* Este metodo es utilizado para convertir la cadena de para asignar a un Objeto (POJO)
	*
	*/
	public void parseData() {
		// Row layout: number 3, a date, four amounts of 9 and a state of 2. No flags are read
		// here, unlike in the services. Nine digits fit in an int, since 999,999,999 is below
		// 2,147,483,647.
		setNumeroCuota(getInt(3));
		setVencimientoCuota(getDate());
		setMontoCapital(getInt(9));
		setMontoInteres(getInt(9));
		setSaldoCapital(getInt(9));
		setMontoAbonado(getInt(9));
		setEstadoCuota(getInt(2));
	}

	public int getEstadoCuota() {
		return estadoCuota;
	}

	public int getMontoAbonado() {
		return montoAbonado;
	}

	public int getMontoCapital() {
		return montoCapital;
	}

	public int getMontoInteres() {
		return montoInteres;
	}

	public int getNumeroCuota() {
		return numeroCuota;
	}

	public int getSaldoCapital() {
		return saldoCapital;
	}

	public Date getVencimientoCuota() {
		return vencimientoCuota;
	}

	public void setEstadoCuota(int i) {
		estadoCuota = i;
	}

	public void setMontoAbonado(int i) {
		montoAbonado = i;
	}

	public void setMontoCapital(int i) {
		montoCapital = i;
	}

	public void setMontoInteres(int i) {
		montoInteres = i;
	}

	public void setNumeroCuota(int i) {
		numeroCuota = i;
	}

	public void setSaldoCapital(int i) {
		saldoCapital = i;
	}

	public void setVencimientoCuota(Date date) {
		vencimientoCuota = date;
	}

}
