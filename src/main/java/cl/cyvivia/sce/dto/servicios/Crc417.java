package cl.cyvivia.sce.dto.servicios;

import cl.cyvivia.sce.exceptions.MQExecutionException;
import cl.cyvivia.sce.exceptions.MQParameterException;

/**
 *<p>
 * Servicio que calcula el monto de morosidad, intereses y reajustes a pagar para
 * dejar un cr&eacute;dito al d&iacute;a.<br>
 * 
 * </p>
 *
 */

public class Crc417 extends BaseCrp implements Servicios {

    /**
     * montoMoroso
     * 
     * @serial
     */
    private long montoMoroso;

    /**
     * montoInteres
     * 
     * @serial
     */
    private long montoInteres;

    /**
     * montoReajuste
     * 
     * @serial
     */
    private long montoReajuste;

    /**
     * Default constructor
     */
    public Crc417() {
    }

    /**
     * 
     * Constructor para obtener los montos de morosidad de un cr&eacute;dito.
     * 
     * @param oficina oficina
     * @param folioCredito folio de cr&eacute;dito
     * @param fechaPago fecha de pago
     * @throws MQParameterException
     *             Excepci&oacute;n producida por par&aacute;metros de entrada
     *             con formato err&oacute;neo.
     */
    public Crc417(int oficina, int folioCredito, int fechaPago) throws MQParameterException {

        // A 3-digit oficina, a 9-digit folio and the payment date as an 8-digit int, in this
        // order.
        setInt(oficina, 3);
        setInt(folioCredito, 9);
        setInt(fechaPago, 8);
    }

    /**
     * Metodo que setea el bean desde los campos recibidos de cics.
     * 
     * @param resptaMQ Respuesta desde cics
     * @throws MQParameterException 
     * @throws MQExecutionException
     */
    public void parseData(String resptaMQ) throws MQParameterException, 
    MQExecutionException {
        // Stored before getFlags and the reads.
        setCadenaRetorno(resptaMQ);
        super.getFlags();
        // Three consecutive 12-digit amounts, 36 characters after the flags: moroso, then interes,
        // then reajuste. Reordering these lines mislabels the values without any error.
        setMontoMoroso(getLong(12));
        setMontoInteres(getLong(12));
        setMontoReajuste(getLong(12));
    }

    /**
     * Permite obtener montoInteres
     * 
     * @return montoInteres.
     */
    public long getMontoInteres() {
        return montoInteres;
    }

    /**
     * Permite obtener montoMoroso
     * 
     * @return montoMoroso.
     */
    public long getMontoMoroso() {
        return montoMoroso;
    }

    /**
     * Permite obtener montoReajuste
     * 
     * @return montoReajuste.
     */
    public long getMontoReajuste() {
        return montoReajuste;
    }

    /**
     * Permite setear montoInteres
     * 
     * @param monto cantidad a dar valor de montoInteres.
     */
    public void setMontoInteres(long monto) {
        montoInteres = monto;
    }

    /**
     * Permite setear montoMoroso
     * 
     * @param monto cantidad a dar valor de montoMoroso.
     */
    public void setMontoMoroso(long monto) {
        montoMoroso = monto;
    }

    /**
     * Permite setear montoReajuste
     * 
     * @param monto cantidad a dar valor de montoReajuste.
     */
    public void setMontoReajuste(long monto) {
        montoReajuste = monto;
    }
}
