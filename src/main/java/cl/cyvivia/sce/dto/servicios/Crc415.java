package cl.cyvivia.sce.dto.servicios;

import cl.cyvivia.sce.exceptions.MQExecutionException;
import cl.cyvivia.sce.exceptions.MQParameterException;

/**
 * 
 * <p>
 * Servicio que conoce los intereses generados en un per&iacute;odo.<br>
 * </p>
 *
 */

public class Crc415 extends BaseCrp implements Servicios {

    /**
     * montoInteres
     * 
     * @serial
     */
    private long montoInteres;

    /**
     * Default constructor
     */
    public Crc415() {
    }

    /**
     * 
     * Constructor para obtener los intereses generados.
     * 
     * @param fechaDesde fechaDesde
     * @param fechaHasta fecha hasta
     * @param montoMaxCapital monto m&aacute;ximo capital
     * @param tasaInteres  Tasa de interes
     * @throws MQParameterException
     *             Excepci&oacute;n producida por par&aacute;metros de entrada
     *             con formato err&oacute;neo.
     */
    public Crc415(int fechaDesde, int fechaHasta, long montoMaxCapital, float tasaInteres) throws MQParameterException {

        // The period bounds are ints in 8-digit fields, followed by the 12-digit capital and the
        // (2, 3) tasa. This is the same layout as Crc410.
        setInt(fechaDesde, 8);
        setInt(fechaHasta, 8);
        setLong(montoMaxCapital, 12);
        setFloat(tasaInteres, 2, 3);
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
        // Stored before getFlags and the read.
        setCadenaRetorno(resptaMQ);
        super.getFlags();
        // A single 12-digit interest amount after the flags.
        setMontoInteres(getLong(12));
    }

    /**
     * Permite obtener el monto interes
     * 
     * @return montoInteres.
     */
    public long getMontoInteres() {
        return montoInteres;
    }

    /**
     * Permite setear el monto interes
     * 
     * @param monto cantidad a dar valor de montoInteres.
     */
    public void setMontoInteres(long monto) {
        montoInteres = monto;
    }
}
