package cl.cyvivia.sce.dto.servicios;

import cl.cyvivia.sce.exceptions.MQExecutionException;
import cl.cyvivia.sce.exceptions.MQParameterException;
import cl.cyvivia.sce.exceptions.MQResultException;

import java.util.Date;

/**
 * <p>
 * Servicio que calcula el periodo de repactaci&oacute;n del cr&eacute;dito.<br>
 * 
 * </p>
 * 
 *
 */

public class Crc421 extends BaseCrp implements Servicios {

    /**
     * periodoRepactacion
     * 
     * @serial
     */
    private Date periodoRepactacion;

    /**
     * Default constructor
     */
    public Crc421() {
    }

    /**
     * 
     * Constructor para el periodo de repactaci&oacute;n.
     * 
     * @param fechaColocacion fecha de colocaci&oacute;n
     * @param tipoAfiliado    tipo de afiliado
     * @throws MQResultException 
     * @throws MQParameterException 
     *             Excepci&oacute;n producida por par&aacute;metros de entrada
     *             con formato err&oacute;neo.
     */
    public Crc421(Date fechaColocacion, int tipoAfiliado) throws MQParameterException,

    MQResultException {
        // The date comes first, then a one-digit tipoAfiliado, 0 to 9.
        setDate(fechaColocacion);
        setInt(tipoAfiliado, 1);
    }

    /**
     * 
     * Permite obtener periodoRepactacion
     * 
     * @return periodoRepactacion.
     */
    public Date getPeriodoRepactacion() {
        return periodoRepactacion;
    }

    /**
     * Permite setear periodoRepactacion
     * 
     * @param periodo para atributo para periodoRepactacion
     */
    public void setPeriodoRepactacion(Date periodo) {
        periodoRepactacion = periodo;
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
        // Stored before getFlags and getShortDate read it.
        setCadenaRetorno(resptaMQ);
        super.getFlags();
        // The period comes back as a Date through getShortDate, not as an int like the 6-digit
        // periods sent by Crc412 and Crc416.
        setPeriodoRepactacion(super.getShortDate());
    }
}
