package cl.cyvivia.sce.dto.servicios;

import cl.cyvivia.sce.exceptions.MQExecutionException;
import cl.cyvivia.sce.exceptions.MQParameterException;
import cl.cyvivia.sce.exceptions.MQResultException;

import java.util.Date;

/**
 * <p>
 * Servicio que permite calcular el valor total del Seguro D&eacute;sgravamen para una 
 * operaci&oacute;n de cr&eacute;dito de consumo.<br>
 * </p>
 *
 */

public class Crc407 extends BaseCrp implements Servicios {


    /**
     * Monto seguro
     * 
     * @serial
     */
    private long montoSeguro;

    /**
     * Default Constructor
     */
    public Crc407() {
    }

    /**
     * 
     * Constructor para obtener el valor <b>Seguro D&eacute;sgravamen</b> teniendo el valor         Consolidado.
     * 
     * @param montoValorCuota monto m&aacute;ximo capital
     * @param cantidadCuotas cantidad de cuotas
     * @param tipoAfiliado tipo de afiliado
     * @throws MQParameterException
     *             Excepci&oacute;n producida por par&aacute;metros de entrada
     *             con formato err&oacute;neo.
     */
    public Crc407(long montoValorCuota, int cantidadCuotas, int tipoAfiliado) throws MQParameterException {
        // Short form of the request: a 12-digit amount, 3-digit cuotas (up to 999) and a
        // single-digit tipoAfiliado, 0 to 9. The call order sets the field order.
        setLong(montoValorCuota, 12);
        setInt(cantidadCuotas, 3);
        setInt(tipoAfiliado, 1);
    }

    
    /**
     * 
     * Constructor para obtener el valor del <b>Seguro D&eacute;sgravamen</b>.
     * 
     * @param fechaColocacion fecha de colocaci&oacute;n del cr&eacute;dito
     * @param fechaVencimiento fecha de vencimiento del cr&eacute;dito
     * @param montoMaxCapital monto m&aacute;ximo capital
     * @param montoValorCuota monto cuot&oacute;n
     * @param cantidadCuotas cantidad de cuotas
     * @param averiguaRutEmpresa rut de la empresa que averigua
     * @param averiguaRutDeudor rut del deudor que averigua
     * @param averiguaTipoDeudor tipo de deudor
     * @throws MQParameterException
     *             Excepci&oacute;n producida por par&aacute;metros de entrada
     *             con formato err&oacute;neo.
     */
    public Crc407(Date fechaColocacion, Date fechaVencimiento, long montoMaxCapital, long montoValorCuota, 
            int cantidadCuotas, int averiguaRutEmpresa, int averiguaRutDeudor,
            int averiguaTipoDeudor) throws MQParameterException, MQResultException {

        // Full form. The two dates lead, then two 12-digit amounts, cuotas, the two 9-digit ruts
        // (up to 999,999,999) and a one-digit tipo. Both amounts are long, so swapping
        // montoMaxCapital and montoValorCuota would still compile.
        setDate(fechaColocacion);
        setDate(fechaVencimiento);
        setLong(montoMaxCapital, 12);
        setLong(montoValorCuota, 12);
        setInt(cantidadCuotas, 3);
        setInt(averiguaRutEmpresa, 9);
        setInt(averiguaRutDeudor, 9);
        setInt(averiguaTipoDeudor, 1);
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
        // Stored first, because the reads below depend on it.
        setCadenaRetorno(resptaMQ);
        super.getFlags();
        // Both constructors share this parse: a single 12-digit amount after the flags.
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
