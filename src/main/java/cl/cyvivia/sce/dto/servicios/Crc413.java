package cl.cyvivia.sce.dto.servicios;

import cl.cyvivia.sce.exceptions.MQExecutionException;
import cl.cyvivia.sce.exceptions.MQParameterException;
import cl.cyvivia.sce.exceptions.MQResultException;

import java.util.Date;

/**
 * 
 *<p>
 * Servicio que calcula la cantidad de años y  de meses que median entre el día de la antigu&uml;edad de una 
 * empresa en un fecha determinada. Si la fecha esta sobre el d&iacute;a actual, retorna la antigu&uml;edad de 
 * una empresa en el d&iacute;a.<br>
 * </p>
 * 
 *
 */

public class Crc413 extends BaseCrp implements Servicios {

    /**
     * A&ntilde;os
     * 
     * @serial
     */
    private int anos;

    /**
     * Meses
     * 
     * @serial
     */
    private int meses;

    /**
     * Constructor default
     */
    public Crc413() {
    }

    /**
     * 
     * Constructor con fecha Desde.
     * 
     * @param fechaDesde Fecha Desde
     * @throws  MQParameterException
     *             Excepci&oacute;n producida por par&aacute;metros de entrada
     *             con formato err&oacute;neo.
     */
    public Crc413(Date fechaDesde) throws MQParameterException, MQResultException {
        // The only request field is the start date.
        setDate(fechaDesde);
    }

    /**
     * Metodo que setea el bean desde los campos recibidos de cics
     * 
     * @param resptaMQ Respuesta desde cics
     * @throws MQParameterException 
     * @throws MQExecutionException
     */
    public void parseData(String resptaMQ) throws MQParameterException, 
    MQExecutionException {
        // Stored before getFlags and the reads.
        setCadenaRetorno(resptaMQ);
        super.getFlags();
        // Years and months are two consecutive 5-digit fields, years first, so swapping these
        // reads swaps the values. A 5-digit field allows up to 99,999.
        setAnos(getInt(5));
        setMeses(getInt(5));
    }

    /**
     * Permite obtener la cantidad de años
     * 
     * @return anos.
     */
    public int getAnos() {
        return anos;
    }

    /**
     * Permite obtener la cantidad de meses
     * 
     * @return meses.
     */
    public int getMeses() {
        return meses;
    }

    /**
     * Permite setear la cantidad de años
     * 
     * @param cantidad cantidad a dar valor de anos.
     */
    public void setAnos(int cantidad) {
        anos = cantidad;
    }

    /**
     * Permite setear la cantidad de meses
     * 
     * @param cantidad cantidad a dar valor de meses.
     */
    public void setMeses(int cantidad) {
        meses = cantidad;
    }
}
