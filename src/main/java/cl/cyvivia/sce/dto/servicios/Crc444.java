package cl.cyvivia.sce.dto.servicios;

import cl.cyvivia.sce.Constantes;
import cl.cyvivia.sce.exceptions.MQExecutionException;
import cl.cyvivia.sce.exceptions.MQParameterException;

import java.util.Collection;
import java.util.Date;

/**
 * Service class for the quotas of an operation at several terms. The constructor writes the
 * request fields in a fixed order and width, and parseData reads the reply back in a fixed order.
 * Neither may be reordered on its own.
 */
public class Crc444 extends BaseCrp implements Servicios {

	/**
	* Retornan las cuotas de la operac. de cada plazo evaluado
	*
	* CDC  DIA CUOTA CAPITAL
	* 999  99  9999999999999999999
	*
	*/
	private Collection cuotasDistintosPlazos;
	/**
	* N?mero de par?metros retornados
	*/
	private int totalCalculos;


	/**
	* Constructor
	* @param rutEmpresa N?mero del rut de la Empresa.
	* @param rutAfiliado N?mero del rut del afiliado.
	* @param fechaColocacion Fecha en que se se realiza la colocacion de los d?neros al trabajador.
	* @param fechaPrimerVencimiento
	* @param montoOtorgado Monto que es otorgado al trabajador.
	* @param opcionesRequeridas
	* @param flagSeguroDesgravamen
	* @param flagSeguroVida Siempre es 0 para afiliados del IPS
	* @param flagSeguroCesantia En el caso de un Preferencial es 0.
	* @param tipoAfiliado West = 2 Otros = 1
	* @param montoTotalExento
	* @throws MQParameterException
	*/
	public Crc444(int rutEmpresa, int rutAfiliado, Date fechaColocacion, Date fechaPrimerVencimiento,
					long montoOtorgado, String opcionesRequeridas, int flagSeguroDesgravamen,
					int flagSeguroVida, int flagSeguroCesantia, int tipoAfiliado,
					long montoTotalExento) throws MQParameterException {
		// Each width here (9, 9, 12, 30, 1, 12) is part of the request layout. Changing a width or
		// moving a call shifts every field written after it.
		setInt(rutEmpresa,9);
		setInt(rutAfiliado,9);
		setDate(fechaColocacion);
		setDate(fechaPrimerVencimiento);
		setLong(montoOtorgado,12);
		setString(opcionesRequeridas,30);
		setInt(flagSeguroDesgravamen,1);
		setInt(flagSeguroVida,1);
		// Para tipo de afiliado 2 el seguro de cesantia se envia siempre en 0
		if (tipoAfiliado==Constantes.TIPO_USUARIO_PENSIONADO) setInt(0,1);
		else setInt(flagSeguroCesantia,1);
		setInt(tipoAfiliado,1);
		setLong(montoTotalExento,12);
	}

	/**
	* Este metodo es utilizado para convertir la cadena de retorno
	*
	* @param resptaMQ Cadena de Retorno
	* @throws MQParameterException
	* @throws MQExecutionException
	*/
	public void parseData(String resptaMQ)
			throws MQParameterException, MQExecutionException {
		// The reply must be set before getFlags and the field reads, since all of them work on
		// this string.
		setCadenaRetorno(resptaMQ);
		super.getFlags();
		// The block of quotas comes before the 2-digit count, so totalCalculos is read only after
		// the collection has been consumed.
		setCuotasDistintosPlazos(getCollection(28,10));
		setTotalCalculos(getInt(2));
	}

	/**
	* Devuelve cuotas distintos plazos
	* @return cuotasDistintosPlazos.
	*/
	public Collection getCuotasDistintosPlazos() {
		return cuotasDistintosPlazos;
	}

	/**
	* Devuelve total calculos
	* @return totalCalculos.
	*/
	public int getTotalCalculos() {
		return totalCalculos;
	}

	/**
	* Setea valores de cuotas distintos plazos
	* @param collection.
	*/
	public void setCuotasDistintosPlazos(Collection collection) {
		cuotasDistintosPlazos = collection;
	}

	/**
	* Setea valores de total calculos
	* @param totalCalculos.
	*/
	public void setTotalCalculos(int totalCalculos) {
		this.totalCalculos = totalCalculos;
	}

}
