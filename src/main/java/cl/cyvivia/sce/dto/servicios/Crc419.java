package cl.cyvivia.sce.dto.servicios;

import cl.cyvivia.sce.exceptions.MQExecutionException;
import cl.cyvivia.sce.exceptions.MQParameterException;
import cl.cyvivia.sce.exceptions.MQResultException;

/**
 * <p>
 * Servicio que devuelve el monto adeudado, el servicio mensual y el n&uacute;mero 
 * de cr&eacute;ditos avalados de un afiliado.<br>
 * 
 * </p>
 *
 */

public class Crc419 extends BaseCrp implements Servicios {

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
     * numeroCreditosAvalados
     * 
     * @serial
     */
    private int numeroCreditosAvalados;

    /**
     * Default constructor
     */
    public Crc419() {
    }

    /**
     * 
     * Constructor para el &aacute;rea Comercial validar el monto máximo comercial de un aval.
     * 
     * @param rutAfiliado rut del afiliado
     * @throws MQParameterException 
     *             Excepci&oacute;n producida por par&aacute;metros de entrada
     *             con formato err&oacute;neo.
     */
    public Crc419(int rutAfiliado) throws MQParameterException {

        // A single 9-digit rut field.
        setInt(rutAfiliado, 9);
    }

    /**
     * Metodo que setea el bean desde los campos recibidos de cics.
     * Los montos solo se leen cuando flag3 es 0.
     * 
     * @param resptaMQ Respuesta desde cics
     * @throws MQParameterException 
     * @throws MQExecutionException
     */
    public void parseData(String resptaMQ) throws MQParameterException, 
    MQExecutionException, MQResultException {
        // Stored first, because getFlags and the reads below take their fields from it.
        setCadenaRetorno(resptaMQ);
        super.getFlags();
        // flag3 decides whether the rest of the response is read.
        setFlag3(getInt(1));
        // Only flag3 == 0 reads the amounts and the count. Any other value leaves them as they
        // were: 0 on a new instance, or the previous values if the bean is reused. Check getFlag3
        // before using them.
        if (getFlag3() == 0) {
            // Same 12 + 12 + 9 layout as Crc418.
            setMontoAdeudado(getLong(12));
            setServicioMensual(getLong(12));
            setNumeroCreditosAvalados(getInt(9));
        }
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
     * Permite obtener numeroCreditosAvalados.
     * 
     * @return numeroCreditosAvalados.
     */
    public int getNumeroCreditosAvalados() {
        return numeroCreditosAvalados;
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
     * @param monto montoAdeudado
     */
    public void setMontoAdeudado(long monto) {
        montoAdeudado = monto;
    }

    /**
     * Permite setear numeroCreditosAvalados.
     * 
     * @param cantidad numero de cr&eacute;ditos avalados
     */
    public void setNumeroCreditosAvalados(int cantidad) {
        numeroCreditosAvalados = cantidad;
    }

    /**
     * Permite setear servicioMensual.
     * 
     * @param monto servicioMensual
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
