/*
 * Stages a single date and decodes a single-width validation integer followed by the next business
 * date. There is no no-argument constructor, so every instance is created with a staged date.
 */
package cl.cyvivia.sce.dto.servicios;

import cl.cyvivia.sce.exceptions.MQExecutionException;
import cl.cyvivia.sce.exceptions.MQParameterException;
import cl.cyvivia.sce.exceptions.MQResultException;

import java.util.Date;

public class Crc440 extends BaseCrp implements Servicios
{

    private int fechaValidada;
    private Date fechaHabilSiguiente;

    public Crc440(Date fecha) throws MQParameterException, MQResultException
    {
        setDate(fecha);
    }

    public void parseData(String resptaMQ) throws MQParameterException, MQExecutionException
    {
        setCadenaRetorno(resptaMQ);
        super.getFlags();
        // The validation integer is read first, and the date is then read whatever value the
        // integer holds.
        setFechaValidada(getInt(1));
        setFechaHabilSiguiente(getDate());
    }

    public Date getFechaHabilSiguiente()
    {
        return fechaHabilSiguiente;
    }

    public int getFechaValidada()
    {
        return fechaValidada;
    }

    public void setFechaHabilSiguiente(Date date)
    {
        fechaHabilSiguiente = date;
    }

    public void setFechaValidada(int valor)
    {
        fechaValidada = valor;
    }

}
