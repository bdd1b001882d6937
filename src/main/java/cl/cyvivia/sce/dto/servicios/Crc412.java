package cl.cyvivia.sce.dto.servicios;

import cl.cyvivia.sce.exceptions.MQExecutionException;
import cl.cyvivia.sce.exceptions.MQParameterException;

/**
 * <p>
 * Servicio que permite calcular la tasa necesaria para lograr un crédito de
 * acuerdo a la cuota máxima ingresada o la tasa permitida para la operación a
 * realizar.<br>
 * </p>
 *
 */

public class Crc412 extends BaseCrp implements Servicios {

    /**
     * montoComision
     * 
     * @serial
     */
    private long montoComision;

    /**
     * Default Constructor
     */
    public Crc412() {
    }

    /**
     * 
     * Constructor para obtener la cuota.
     * 
     * @param oficina oficina
     * @param folioCredito  Folio de cr&eacute;dito
     * @param periodoRepactacion periodo repacion
     * @throws MQParameterException 
     *             Excepci&oacute;n producida por par&aacute;metros de entrada
     *             con formato err&oacute;neo.
     */
    public Crc412(int oficina, int folioCredito, int periodoRepactacion) throws MQParameterException {

        // A 3-digit oficina (up to 999), a 9-digit folio and a 6-digit repactation period, sent in
        // this order.
        setInt(oficina, 3);
        setInt(folioCredito, 9);
        setInt(periodoRepactacion, 6);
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
        // Stored first because getFlags and getLong read from it.
        setCadenaRetorno(resptaMQ);
        super.getFlags();
        // The commission is the single 12-digit field after the flags.
        setMontoComision(getLong(12));
    }

    /**
     * Permite obtener el monto comision
     * 
     * @return montoComision.
     */
    public long getMontoComision() {
        return montoComision;
    }

    /**
     * Permite setear el monto comision
     * 
     * @param monto cantidad a dar valor de montoComision.
     */
    public void setMontoComision(long monto) {
        montoComision = monto;
    }
}
