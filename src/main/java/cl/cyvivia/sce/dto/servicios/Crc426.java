/*
 * Stages two dates and an affiliate type as a request and decodes the reply into two integers,
 * vencimiento1 and vencimiento2. The constructor builds the request and parseData fills the two
 * fields.
 */
package cl.cyvivia.sce.dto.servicios;

import cl.cyvivia.sce.exceptions.MQExecutionException;
import cl.cyvivia.sce.exceptions.MQParameterException;
import cl.cyvivia.sce.exceptions.MQResultException;

import java.util.Date;

public class Crc426 extends BaseCrp implements Servicios
{

    private int vencimiento1;
    private int vencimiento2;

    public Crc426()
    {
    }

    public Crc426(Date fechaColocacion, Date primerVencimiento, int tipoAfiliado)
        throws MQParameterException, MQResultException
    {
        // Both dates use the same setDate call, so swapping these lines would swap them in the
        // request without any error.
        setDate(fechaColocacion);
        setDate(primerVencimiento);
        setInt(tipoAfiliado, 1);
    }

    public int getVencimiento1()
    {
        return vencimiento1;
    }

    public int getVencimiento2()
    {
        return vencimiento2;
    }

    public void setVencimiento1(int valor)
    {
        this.vencimiento1 = valor;
    }

    public void setVencimiento2(int valor)
    {
        this.vencimiento2 = valor;
    }

    public void parseData(String resptaMQ)
        throws MQParameterException, MQExecutionException, MQResultException
    {
        setCadenaRetorno(resptaMQ);
        getFlags();
        // The two getInt(1) calls are identical, so only their order decides which reply value
        // lands in vencimiento1 and which in vencimiento2.
        setVencimiento1(getInt(1));
        setVencimiento2(getInt(1));
    }

}
