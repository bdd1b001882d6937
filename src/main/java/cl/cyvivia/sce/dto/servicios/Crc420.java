package cl.cyvivia.sce.dto.servicios;

import cl.cyvivia.sce.exceptions.MQExecutionException;
import cl.cyvivia.sce.exceptions.MQParameterException;
import cl.cyvivia.sce.exceptions.MQResultException;

import java.util.Collection;

/**
 *<p>
 * Servicio que permite entrega las direcciones de un cliente en la BD score.<br>
 * 
 * </p>
 * 
 *
 */
public class Crc420 extends BaseCrp implements Servicios {

    /**
     * datosDireccion
     * 
     * @serial
     */
    private Collection datosDireccion;

    /**
     * cantidadDeDirecciones
     * 
     * @serial
     */
    private int cantidadDeDirecciones;

    /**
     * Default constructor
     */
    public Crc420() {
    }

    /**
     * 
     * Constructor para obtener las direcciones de un deudor.
     * 
     * @param rutDeudor rut del deudor
     * @throws MQParameterException
     *             Excepci&oacute;n producida por par&aacute;metros de entrada
     *             con formato err&oacute;neo.
     */
    public Crc420(int rutDeudor) throws MQParameterException {

        // A single 9-digit rut of the deudor.
        setInt(rutDeudor, 9);
    }

    /**
     * Metodo que setea el bean desde los campos recibidos de cics.
     * 
     * @param resptaMQ Respuesta desde cics
     * @throws MQParameterException 
     * @throws MQExecutionException
     * @throws MQResultException si la cantidad de registros no coincide con la cantidad de direcciones
     */
    public void parseData(String resptaMQ) throws MQParameterException, 
    MQExecutionException, MQResultException {
        // No getFlags call here. The collection is read straight after the response is stored, so
        // the layout starts with the address records.
        setCadenaRetorno(resptaMQ);
        setDatosDireccion(getCollection(120, 10));
        // The 3-digit count follows the records and can be up to 999.
        setCantidadDeDirecciones(getInt(3));
        // If the number of records read differs from the reported count, the response is rejected
        // with MQResultException. datosDireccion stays set to what was read.
        if (getDatosDireccion().size() != getCantidadDeDirecciones()) {
            throw new MQResultException();
        }
    }

    /**
     * Permite obtener cantidadDeDirecciones.
     * 
     * @return cantidadDeDirecciones.
     */
    public int getCantidadDeDirecciones() {
        return cantidadDeDirecciones;
    }

    /**
     * Permite obtener  datosDireccion.
     * 
     * @return datosDireccion.
     */
    public Collection getDatosDireccion() {
        return datosDireccion;
    }

    /**
     * Permite setear cantidadDeDirecciones.
     * 
     * @param cantidad atributo para cantidadDeDirecciones
     */
    public void setCantidadDeDirecciones(int cantidad) {
        cantidadDeDirecciones = cantidad;
    }

    /**
     * Permite setear datosDireccion.
     * 
     * @param datos atributo para datosDireccion
     */
    public void setDatosDireccion(Collection datos) {
        datosDireccion = datos;
    }
}
