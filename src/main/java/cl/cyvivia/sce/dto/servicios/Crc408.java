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
public class Crc408 extends BaseCrp implements Servicios {
    /**
     * Monto seguro
     * 
     * @serial
     */
    private long montoSeguro;

    /**
     * Default Constructor
     */
    public Crc408() {
    }

    /**
     * 
     * Constructor para obtener el costo total de un seguro de vida.
     * 
     * @param montoMaxCapital monto m&aacute;ximo capital
     * @param cantidadCuotas cantidad de cuotas
     * @param tipoAfiliado tipo de afiliado
     * @throws MQParameterException
     *             Excepci&oacute;n producida por par&aacute;metros de entrada
     *             con formato err&oacute;neo.
     */
    public Crc408(long montoMaxCapital, int cantidadCuotas, int tipoAfiliado) throws MQParameterException {

        // The order is the field order: 12-digit capital, 3-digit cuotas (max 999), then one digit
        // for tipoAfiliado. This is the same layout as the short Crc407 request.
        setLong(montoMaxCapital, 12);
        setInt(cantidadCuotas, 3);
        setInt(tipoAfiliado, 1);
        
    }

    /**
     * Este m&eacute;todo llena el bean desde los campos del mensaje MQ recibido.
     * 
     * @param resptaMQ Cadena de caracteres que almacena el mensaje MQ.
     * @throws MQParameterException 
     * @throws MQExecutionException
     */
    public void parseData(String resptaMQ) throws MQParameterException, 
    MQExecutionException {
        // Must come before getFlags and getLong, which read this response.
        setCadenaRetorno(resptaMQ);
        super.getFlags();
        // The one 12-digit amount after the flags.
        setMontoSeguro(getLong(12));
    }

    /**
     * Permite obtener el monto seguro
     * 
     * @return montoSeguro.
     */
    public long getMontoSeguro() {
        return montoSeguro;
    }

    /**
     * Permite setear el monto seguro
     * 
     * @param monto cantidad a dar valor de montoSeguro.
     */
    public void setMontoSeguro(long monto) {
        montoSeguro = monto;
    }
}
