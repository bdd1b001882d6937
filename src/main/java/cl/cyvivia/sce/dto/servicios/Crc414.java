package cl.cyvivia.sce.dto.servicios;

import cl.cyvivia.sce.exceptions.MQExecutionException;
import cl.cyvivia.sce.exceptions.MQParameterException;
import cl.cyvivia.sce.exceptions.MQResultException;

import java.util.Collection;

/**
 * 
 * <p>
 * Servicio que entrega toda la información de un Afiliado en la BD SCORE
 * usando el rut como identificador.<br>
 * </p>
 * 
 */
public class Crc414 extends BaseCrp implements Servicios {

    /**
     * datosAfiliado
     * 
     * @serial
     */
    private Collection datosAfiliado;

    /**
     * nombre
     * 
     * @serial
     */
    private String nombre;

    /**
     * totalEmpresas
     * 
     * @serial
     */
    private int totalEmpresas;

    /**
     * flag3
     * 
     * @serial
     */
    private int flag3;

    /**
     * Default constructor
     */
    public Crc414() {
    }

    /**
     * 
     * Constructor para validar el rut
     * 
     * @param     rutAfiliado    rutAfiliado
     * @throws  MQParameterException
     *                Excepci&oacute;n producida por par&aacute;metros de entrada
     *                con formato err&oacute;neo.
     */
    public Crc414(int rutAfiliado)
        throws MQParameterException {

        // A single 9-digit rut field, up to 999,999,999.
        setInt(rutAfiliado, 9);
    }

    /**
     * Metodo que setea el bean desde los campos recibidos de cics.
     * 
     * @param resptaMQ Respuesta desde cics
     * @throws MQParameterException 
     * @throws MQExecutionException
     * @throws MQResultException si la cantidad de registros no coincide con el total de empresas
     */
    public void parseData(String resptaMQ) throws MQParameterException, 
    MQExecutionException, MQResultException {
        // Stored first, because every read below takes its field from it in order.
        setCadenaRetorno(resptaMQ);
        super.getFlags();
        // flag3 is one digit and comes right after the flags, before the name.
        setFlag3(getInt(1));
        // The name is a 40-character field.
        setNombre(getString(40));
        // The record collection comes before the count field in the response, so the count is only
        // known after the records are read.
        setDatosAfiliado(getCollection(65, 10));
        setTotalEmpresas(getInt(3));
        // If the number of records read differs from the reported total, the whole response is
        // rejected with MQResultException. The bean still holds the fields already set.
        if (getDatosAfiliado().size() != getTotalEmpresas()) {
            throw new MQResultException();
        }
    }

    /**
     * Permite obtener datosAfiliado.
     * 
     * @return datosAfiliado.
     */
    public Collection getDatosAfiliado() {
        return datosAfiliado;
    }

    /**
     * Permite obtener nombre.
     * 
     * @return nombre.
     */
    public String getNombre() {
        return nombre;
    }

    /**
     * Permite obtener totalEmpresas.
     * 
     * @return totalEmpresas.
     */
    public int getTotalEmpresas() {
        return totalEmpresas;
    }

    /**
     * Permite setear datosAfiliado.
     * 
     * @param datos datos del afiliado.
     */
    public void setDatosAfiliado(Collection datos) {
        datosAfiliado = datos;
    }

    /**
     * Permite setear nombre Afiliado.
     * 
     * @param texto nombre de afiliado.
     */
    public void setNombre(String texto) {
        nombre = texto;
    }

    /**
     * Permite setear totalEmpresas.
     * 
     * @param total cantidad de empresas.
     */
    public void setTotalEmpresas(int total) {
        totalEmpresas = total;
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
