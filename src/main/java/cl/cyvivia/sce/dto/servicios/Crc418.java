package cl.cyvivia.sce.dto.servicios;

import cl.cyvivia.sce.exceptions.MQExecutionException;
import cl.cyvivia.sce.exceptions.MQParameterException;
import cl.cyvivia.sce.exceptions.MQResultException;

/**
 * 
 * <p>
 * Servicio que devuelve el monto adeudado, el servicio mensual y el n&uacute;mero 
 * de cr&eacute;ditos vigentes de un afiliado.<br>
 * 
 * </p>
 * 
 *
 */

public class Crc418 extends BaseCrp implements Servicios {

    /**
     * flag3
     * 
     * @serial
     */
    private int flag3;

    /**
     * montoAdeudado
     * 
     * @serial
     */
    private long montoAdeudado;

    /**
     * servicioMensual
     * 
     * @serial
     */
    private long servicioMensual;

    /**
     * numeroCreditosVigentes
     * 
     * @serial
     */
    private int numeroCreditosVigentes;

    /**
     * Default constructor
     */
    public Crc418() {
    }

    /**
     * 
     * Constructor para validar monto de maximo capital comercial.
     * 
     * @param rutAfiliado rut del afiliado
     * @throws MQParameterException
     *             Excepci&oacute;n producida por par&aacute;metros de entrada
     *             con formato err&oacute;neo.
     */
    public Crc418(int rutAfiliado) throws MQParameterException {

        // A single 9-digit rut field.
        setInt(rutAfiliado, 9);
    }

    /**
     * Metodo que setea el bean desde los campos recibidos de cics.
     * 
     * @param resptaMQ Respuesta desde cics
     * @throws MQParameterException 
     * @throws MQExecutionException
     */
    public void parseData(String resptaMQ) throws MQParameterException, 
    MQExecutionException, MQResultException {
        // Stored first, because every read below depends on it.
        setCadenaRetorno(resptaMQ);
        super.getFlags();
        // flag3 is read but, unlike in Crc419, it does not gate the reads below. All fields are
        // read whatever its value.
        setFlag3(getInt(1));
        // Two 12-digit amounts, then a 9-digit count: 1 + 12 + 12 + 9 = 34 characters after the
        // flags, counting flag3.
        setMontoAdeudado(getLong(12));
        setServicioMensual(getLong(12));
        setNumeroCreditosVigentes(getInt(9));

    }

    /**
     * Permite obtener montoAdeudado.
     * 
     * @return montoAdeudado.
     */
    public long getMontoAdeudado() {
        return montoAdeudado;
    }

    /**
     * Permite obtener numeroCreditosVigentes.
     * 
     * @return numeroCreditosVigentes.
     */
    public int getNumeroCreditosVigentes() {
        return numeroCreditosVigentes;
    }

    /**
     * Permite obtener servicioMensual.
     * 
     * @return servicioMensual.
     */
    public long getServicioMensual() {
        return servicioMensual;
    }

    /**
     * Permite setear montoAdeudado.
     * 
     * @param monto atributo montoAdeudado
     */
    public void setMontoAdeudado(long monto) {
        montoAdeudado = monto;
    }

    /**
     * Permite setear numeroCreditosVigentes.
     * 
     * @param cantidad numero de cr&eacute;ditos vigentes
     */
    public void setNumeroCreditosVigentes(int cantidad) {
        numeroCreditosVigentes = cantidad;
    }

    /**
     * Permite setear servicioMensual.
     * 
     * @param monto cuota de cr&eacute;dito
     */
    public void setServicioMensual(long monto) {
        servicioMensual = monto;
    }

    /**
     * Permite obtener flag3.
     * 
     * @return flag3.
     */
    public int getFlag3() {
        return flag3;
    }

    /**
     * Permite setear flag3.
     * 
     * @param flag flag3
     */
    public void setFlag3(int flag) {
        flag3 = flag;
    }
}
