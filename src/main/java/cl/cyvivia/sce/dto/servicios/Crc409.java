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
public class Crc409 extends BaseCrp implements Servicios {
    /**
     * monto cuota Seguro
     * 
     * @serial
     */
    private long montoCuota;

    /**
     * Default constructor
     */
    public Crc409() {
    }

    /**
     * 
     * Constructor para obtener el costo total de un seguro de vida.
     * 
     * @param fechaColocacion fecha de colocaci&oacute;n del cr&eacute;dito
     * @param fechaPrimeraCuota fecha de vencimiento del cr&eacute;dito
     * @param montoMaxCapital monto m&aacute;ximo capital
     * @param tasaInteres tasa de interes del cr&eacute;dito
     * @param cantidadCuotas cantidad de cuotas
     * @throws MQParameterException 
     *             Excepci&oacute;n producida por par&aacute;metros de entrada
     *             con formato err&oacute;neo.
     */
    public Crc409(Date fechaColocacion, Date fechaPrimeraCuota, long montoMaxCapital, 
                  float tasaInteres, int cantidadCuotas) throws MQParameterException,
                  MQResultException {

        // Fields go out in this order. The tasa uses the (2, 3) float format also used by Crc410
        // and Crc415. The cuotas field holds 3 digits, so at most 999.
        setDate(fechaColocacion);
        setDate(fechaPrimeraCuota);
        setLong(montoMaxCapital, 12);
        setFloat(tasaInteres, 2, 3);
        setInt(cantidadCuotas, 3);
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
        // Stored before getFlags and the read, which both work on it.
        setCadenaRetorno(resptaMQ);
        super.getFlags();
        // The 12-digit installment amount that follows the flags.
        setMontoCuota(getLong(12));
    }

    /**
     * Permite obtener el monto cuota seguro
     * 
     * @return montoCuota.
     */
    public long getMontoCuota() {
        return montoCuota;
    }

    /**
     * Permite setear el monto cuota seguro
     * 
     * @param monto cantidad a dar valor de montoCuota.
     */
    public void setMontoCuota(long monto) {
        montoCuota = monto;
    }
}
