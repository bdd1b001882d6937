/*
 * Stages a nine-width identifier and reads a flag from the reply. It reads an end date as well
 * only when that flag is 0.
 */
package cl.cyvivia.sce.dto.servicios;

import cl.cyvivia.sce.exceptions.MQExecutionException;
import cl.cyvivia.sce.exceptions.MQParameterException;

import java.util.Date;

public class Crc441 extends BaseCrp implements Servicios
{

    private int flag3;
    private Date fechaTermino;

    public Crc441(int rut) throws MQParameterException
    {
        setInt(rut, 9);
    }

    public void parseData(String resptaMQ) throws MQParameterException, MQExecutionException
    {
        setCadenaRetorno(resptaMQ);
        getFlags();
        setFlag3(getInt(1));

        // When flag3 is not 0, the date is not read and fechaTermino keeps its previous value. For
        // example, flag3 = 1 on a fresh instance leaves getFechaTermino() returning null.
        if (getFlag3() == 0)
            setFechaTermino(getDate());
    }

    public Date getFechaTermino()
    {
        return fechaTermino;
    }

    public void setFechaTermino(Date date)
    {
        fechaTermino = date;
    }

    public int getFlag3()
    {
        return flag3;
    }

    public void setFlag3(int valor)
    {
        this.flag3 = valor;
    }
}
