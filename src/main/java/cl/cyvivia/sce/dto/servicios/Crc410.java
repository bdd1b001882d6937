package cl.cyvivia.sce.dto.servicios;

import cl.cyvivia.sce.exceptions.MQExecutionException;
import cl.cyvivia.sce.exceptions.MQParameterException;

/**
 * <p>
 * Servicio que permite calcular el costo total del seguro de vida para una 
 * operaci&oacute;n de cr&eacute;dito de consumo.
 * </p>
 *
 */
public class Crc410 extends BaseCrp implements Servicios {
    /**
     * Monto interes
     * 
     * @serial
     */
    private long montoInteres;

    /**
     * Default constructor
     */
    public Crc410() {
    }

    /**
     * 
     * Constructor para obtener los intereses totales.
     * 
     * @param	fechaDesde	Periodo desde
     * @param	fechaHasta	Periodo hasta
     * @param	montoCapital	Monto m&aacute;ximo capital
     * @param	tasaInteres    Tasa de interes
     * @throws	 MQParameterException 
     *			Excepci&oacute;n producida por par&aacute;metros de entrada
     *			con formato err&oacute;neo.
     */
    public Crc410(int fechaDesde, int fechaHasta, long montoCapital, float tasaInteres)
        throws MQParameterException {

        // Unlike the Date constructors, both period bounds arrive as ints and fill 8-digit fields,
        // so a value over 8 digits does not fit. Then come the 12-digit capital and the (2, 3)
        // tasa. Keep this order.
        setInt(fechaDesde, 8);
        setInt(fechaHasta, 8);
        setLong(montoCapital, 12);
        setFloat(tasaInteres, 2, 3);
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
        // Stored first, because getFlags and getLong read from it.
        setCadenaRetorno(resptaMQ);
        super.getFlags();
        // One 12-digit amount after the flags.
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
