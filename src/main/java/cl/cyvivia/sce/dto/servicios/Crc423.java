package cl.cyvivia.sce.dto.servicios;

import cl.cyvivia.sce.exceptions.MQExecutionException;
import cl.cyvivia.sce.exceptions.MQParameterException;
import cl.cyvivia.sce.exceptions.MQResultException;

/**
 * <p>
 * Servicio que permite saber el plazo m&aacute;ximo permitido de acuerdo a la
 * l&iacute;nea solicitada.<br>
 * </p>
 *
 */

public class Crc423 extends BaseCrp implements Servicios {

    /**
     * plazoValidado
     * 
     * @serial
     */
    private int plazoValidado;

    /**
     * Default constructor
     */
    public Crc423() {
    }

    /**
     * 
     * Constructor para validar el plazo de una l&iacute;nea de cr&eacute;dito.
     * 
     * @param lineaCredito  l&iacute;nea de cr&eacute;dito
     * @param cantidadMeses cantidad de meses
     * @throws MQParameterException
     *             Excepci&oacute;n producida por par&aacute;metros de entrada
     *             con formato err&oacute;neo.
     */
    public Crc423(int lineaCredito, int cantidadMeses) throws MQParameterException {

        // Two 3-digit fields, línea then months, each up to 999. Both are int, so swapping the
        // arguments would still compile.
        setInt(lineaCredito, 3);
        setInt(cantidadMeses, 3);
    }

    /**
     * 
     * Permite obtener plazoValidado
     * 
     * @return plazoValidado.
     */
    public int getPlazoValidado() {
        return plazoValidado;
    }

    /**
     * Permite setear plazoValidado
     * 
     * @param plazo atributo para plazoValidado
     */
    public void setPlazoValidado(int plazo) {
        plazoValidado = plazo;
    }

    /**
     * Metodo que setea el bean desde los campos recibidos de cics.
     * 
     * @param resptaMQ Respuesta desde cics.
     * @throws MQParameterException 
     * @throws MQExecutionException
     */
    public void parseData(String resptaMQ) throws MQParameterException, 
    MQExecutionException, MQResultException {
        // Stored before getFlags and the read.
        setCadenaRetorno(resptaMQ);
        super.getFlags();
        // The validated term is read as one digit, 0 to 9, even though the months were sent in 3
        // digits.
        setPlazoValidado(getInt(1));
    }
}
