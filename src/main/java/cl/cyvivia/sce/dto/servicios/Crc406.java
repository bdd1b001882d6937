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
public class Crc406 extends BaseCrp implements Servicios {
    /**
     * Monto seguro
     * 
     * @serial
     */
    private long montoSeguro;

    /**
     * Default constructor
     */
    public Crc406() {
    }

    /**
     * 
     * Constructor para obtener el costo total de un seguro de cesant&ecirc;a.
     * 
     * @param	fechaColocacion	Fecha de colocaci&oacute;n
     * @param	fechaPrimeraCuota    Fecha de la primera cuota
     * @throws	 MQParameterException 
     *			Excepci&oacute;n producida por par&aacute;metros de entrada
     *			con formato err&oacute;neo.
     */
    public Crc406(Date fechaColocacion, Date fechaPrimeraCuota)
        throws MQParameterException, MQResultException {

        // Only the two dates are sent. Their order is the field order of the request: the
        // placement date first, then the first installment date.
        setDate(fechaColocacion);
        setDate(fechaPrimeraCuota);
    }

    /**
     * Este m&eacute;todo llena el bean desde los campos del mensaje MQ recibido.
     * 
     * @param resptaMQ Cadena de caracteres que almacena el mensaje MQ.
     * @throws MQParameterException 
     * @throws MQExecutionException
     */
    public void parseData(String resptaMQ) throws MQParameterException, 
    MQExecutionException  {
        // Stored before reading, since getFlags and getLong work on this response.
        setCadenaRetorno(resptaMQ);
        super.getFlags();
        // The 12-digit amount is the first field after the flags.
        setMontoSeguro(getLong(12));
    }

    /**
     * Permite obtener monto seguro.
     * 
     * @return montoSeguro.
     */
    public long getMontoSeguro() {
        return montoSeguro;
    }

    /**
     * Permite setear monto seguro.
     * 
     * @param monto cantidad a dar valor de montoSeguro.
     */
    public void setMontoSeguro(long monto) {
        montoSeguro = monto;
    }
}
