package cl.cyvivia.sce.dto.servicios;

import cl.cyvivia.sce.exceptions.MQExecutionException;
import cl.cyvivia.sce.exceptions.MQParameterException;
import cl.cyvivia.sce.exceptions.MQResultException;

/**
 * <p>
 * Servicio que calcula si la linea de cr&eacute;dito solicitada es procedente o
 * no.<br>
 * 
 * </p>
 * 
 *
 */

public class Crc422 extends BaseCrp implements Servicios {

    /**
     * lineaValidada
     * 
     * @serial
     */
    private int lineaValidada;

    /**
     * Default constructor
     */
    public Crc422() {
    }

    /**
     * 
     * Constructor para obtener la lineaValidada.
     * 
     * @param codigoOrigen código origen
     * @param codigoSubOrigen  código sub origen 
     * @param lineaCredito l&iacute;nea de credito
     * @param tipoAfiliado tipo de afiliado
     * @param oficina      oficina
     * @param rutEmpresa   rut de la empresa
     * @param sucursal sucursal
     * @param rutDeudor rut el deudor
     * @throws MQParameterException
     *             Excepci&oacute;n producida por par&aacute;metros de entrada
     *             con formato err&oacute;neo.
     */
    public Crc422(int codigoOrigen, long codigoSubOrigen, int lineaCredito, int tipoAfiliado, int oficina, int rutEmpresa, int sucursal,
            int rutDeudor) throws MQParameterException {

        // Eight fields in this order. codigoSubOrigen is a long because its 10-digit field can
        // exceed the int maximum of 2,147,483,647, for example 9,999,999,999. Oficina and sucursal
        // are both 3-digit ints, so swapping them would still compile.
        setInt(codigoOrigen, 2);
        setLong(codigoSubOrigen, 10);
        setInt(lineaCredito, 3);
        setInt(tipoAfiliado, 1);
        setInt(oficina, 3);
        setInt(rutEmpresa, 9);
        setInt(sucursal, 3);
        setInt(rutDeudor, 9);

    }

    /**
     * 
     * Permite obtener lineaValidada
     * 
     * @return lineaValidada.
     */
    public int getLineaValidada() {
        return lineaValidada;
    }

    /**
     * Permite setear lineaValidada
     * 
     * @param linea atributo para lineaValidada
     */
    public void setLineaValidada(int linea) {
        lineaValidada = linea;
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
        // Stored first, because getFlags and getInt read it.
        setCadenaRetorno(resptaMQ);
        super.getFlags();
        // The result is a single digit after the flags, 0 to 9.
        setLineaValidada(getInt(1));
    }
}
