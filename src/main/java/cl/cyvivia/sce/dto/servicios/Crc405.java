package cl.cyvivia.sce.dto.servicios;

import cl.cyvivia.sce.exceptions.MQExecutionException;
import cl.cyvivia.sce.exceptions.MQParameterException;
import cl.cyvivia.sce.exceptions.MQResultException;

import java.util.Date;

/**
 * <p>
 * Servicio que permite calcular el costo total del seguro de vida para una 
 * operaci&oacute;n de cr&eacute;dito de consumo.
 * </p>
 *
 */
public class Crc405 extends BaseCrp implements Servicios {
    /**
     * Monto Impuesto IVA
     * 
     * @serial
     */
    private long montoImpuesto;

    /**
     * Default constructor
     */
    public Crc405() {
    }

    /**
     * 
     * Constructor para obtener el costo total de un seguro de vida.
     * 
     * @param	monto	Monto cup&oacute;n sin intereses
     * @param	fechaColocacion	Fecha de colocaci&oacute;n
     * @param	fechaVencimiento		Fecha de la primera cuota
     * @throws	MQParameterException 
     *			Excepci&oacute;n producida por par&aacute;metros de entrada
     *			con formato err&oacute;neo.
     */
    public Crc405(long monto, Date fechaColocacion, Date fechaVencimiento)
        throws MQParameterException, MQResultException {

        // The order of these set calls is the order of the request fields, so it must not change.
        // The amount takes 12 digits, at most 999,999,999,999.
        setLong(monto, 12);
        setDate(fechaColocacion);
        setDate(fechaVencimiento);
    }

    /**
     * Metodo que setea el bean desde los campos recibidos de cics.
     * 
     * @param resptaMQ Respuesta desde cics.
     * @throws MQParameterException 
     * @throws MQExecutionException
     */
    public void parseData(String resptaMQ) throws MQParameterException, 
    MQExecutionException {
        // The response is stored first because getFlags and every get call below read from it.
        setCadenaRetorno(resptaMQ);
        super.getFlags();
        // Read after getFlags, so the 12-digit amount comes from the position that follows the
        // flags.
        setMontoImpuesto(getLong(12));
    }

    /**
     * Permite obtener el monto impuesto
     * 
     * @return montoImpuesto.
     */
    public long getMontoImpuesto() {
        return montoImpuesto;
    }

    /**
     * Permite setear el monto impuesto
     * 
     * @param monto cantidad a dar valor de montoImpuesto.
     */
    public void setMontoImpuesto(long monto) {
        montoImpuesto = monto;
    }
}
