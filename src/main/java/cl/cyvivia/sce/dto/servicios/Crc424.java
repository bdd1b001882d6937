/*
 * Builds a request from a repactation period, a placement date and an affiliate type, all passed
 * as integers, and decodes the reply into one integer kept in fechaValidada. The constructor
 * stages the request fields and parseData fills the result from a reply string.
 */
package cl.cyvivia.sce.dto.servicios;

import cl.cyvivia.sce.exceptions.MQExecutionException;
import cl.cyvivia.sce.exceptions.MQParameterException;
import cl.cyvivia.sce.exceptions.MQResultException;

public class Crc424 extends BaseCrp implements Servicios
{
    private int fechaValidada;

    public Crc424()
    {
    }

    public Crc424(int periodoDeRepactacion, int fechaColocacion, int tipoAfiliado)
        throws MQParameterException
    {
        // The three values go to the inherited setInt with widths 6, 8 and 1, in this order.
        setInt(periodoDeRepactacion, 6);
        setInt(fechaColocacion, 8);
        setInt(tipoAfiliado, 1);
    }

    public int getFechaValidada()
    {
        return fechaValidada;
    }

    public void setFechaValidada(int valor)
    {
        this.fechaValidada = valor;
    }

    public void parseData(String resptaMQ)
        throws MQParameterException, MQExecutionException, MQResultException
    {
        // The reply must be stored first, because getFlags and getInt take no reply argument and
        // work from what setCadenaRetorno stored.
        setCadenaRetorno(resptaMQ);
        getFlags();
        setFechaValidada(getInt(1));
    }

}
