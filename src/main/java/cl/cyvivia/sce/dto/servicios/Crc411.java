package cl.cyvivia.sce.dto.servicios;

import cl.cyvivia.sce.exceptions.MQExecutionException;
import cl.cyvivia.sce.exceptions.MQParameterException;
import cl.cyvivia.sce.exceptions.MQResultException;

import java.util.Date;

/**
 * <p>
 * Servicio que permite calcular la tasa necesaria para lograr un crédito de
 * acuerdo a la cuota máxima ingresada o la tasa permitida para la operación a
 * realizar.<br>
 * </p>
 *
 */
public class Crc411 extends BaseCrp implements Servicios {
    /**
     * tasa Solnoria
     * 
     * @serial
     */
    private float tasaSolnoria;

    /**
     * tasa Banco
     * 
     * @serial
     */
    private float tasaBanco;

    /**
     * Default constructor
     */
    public Crc411() {
    }

    /**
     * 
     * Constructor para obtener la cuota.
     * 
     * @param rutEmpresa rut de la empresa
     * @param rutTrabajador rut del trabajador
     * @param fechaColocacion fecha de colocaci&oacute;n
     * @param montoMaxCapital monto m&aacute;ximo capital
     * @param cantidadCuotas cuotas
     * @param tipoOperacion tipo de operaci&oacute;n
     * @throws MQParameterException 
     *             Excepci&oacute;n producida por par&aacute;metros de entrada
     *             con formato err&oacute;neo.
     */
    public Crc411(int rutEmpresa, int rutTrabajador, Date fechaColocacion, long montoMaxCapital, 
            int cantidadCuotas, int tipoOperacion) throws MQParameterException, MQResultException {

        // Trabajador variant: two 9-digit ruts, the placement date, 12-digit capital, 3-digit
        // cuotas and a 2-digit tipoOperacion (0 to 99). The call order is the field order.
        setInt(rutEmpresa, 9);
        setInt(rutTrabajador, 9);
        setDate(fechaColocacion);
        setLong(montoMaxCapital, 12);
        setInt(cantidadCuotas, 3);
        setInt(tipoOperacion, 2);
    }
    
    /**
     * 
     * Constructor para obtener la cuota.
     * 
     * @param rutEmpresa rut de la empresa
     * @param rutDeudor rut del deudor
     * @param fechaColocacion fecha de colocaci&oacute;n
     * @param montoMaxCapital monto m&aacute;ximo capital
     * @param cantidadCuotas cuotas
     * @param tipoOperacion tipo de operaci&oacute;n
     * @param tipoDeudor tipo de deudor
     * @throws MQParameterException
     *             Excepci&oacute;n producida por par&aacute;metros de entrada
     *             con formato err&oacute;neo.
     */
    public Crc411(int rutEmpresa, int rutDeudor, Date fechaColocacion, long montoMaxCapital,
            int cantidadCuotas, int tipoOperacion, int tipoDeudor) throws MQParameterException,
            MQResultException {

        // Same fields and order as the six-argument constructor. The only difference is the
        // trailing one-digit tipoDeudor field, 0 to 9.
        setInt(rutEmpresa, 9);
        setInt(rutDeudor, 9);
        setDate(fechaColocacion);
        setLong(montoMaxCapital, 12);
        setInt(cantidadCuotas, 3);
        setInt(tipoOperacion, 2);
        setInt(tipoDeudor, 1);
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
        // Stored before getFlags and the float reads.
        setCadenaRetorno(resptaMQ);
        super.getFlags();
        // Two rates are read back to back in the (2, 3) format of the request tasas. tasaSolnoria
        // comes first, so swapping these lines swaps the values without any error.
        setTasaSolnoria(getFloat(2, 3));
        setTasaBanco(getFloat(2, 3));
    }

    /**
     * Permite obtener la tasaSolnoria
     * 
     * @return tasaSolnoria.
     */
    public float getTasaSolnoria() {
        return tasaSolnoria;
    }

    /**
     * Permite obtener la tasaBanco
     * 
     * @return tasaBanco.
     */
    public float getTasaBanco() {
        return tasaBanco;
    }

    /**
     * Permite setear la tasaSolnoria
     * 
     * @param tasa cantidad a dar valor de tasaSolnoria.
     */
    public void setTasaSolnoria(float tasa) {
        tasaSolnoria = tasa;
    }

    /**
     * Permite setear la tasaBanco
     * 
     * @param tasa cantidad a dar valor de tasaBanco.
     */
    public void setTasaBanco(float tasa) {
        tasaBanco = tasa;
    }
}
