/*
 * Stages four amounts, each with width 12: requested, repactated, overdue and interest refund. It
 * reads back one integer, montoValidado, from the reply.
 */
package cl.cyvivia.sce.dto.servicios;

import cl.cyvivia.sce.exceptions.MQExecutionException;
import cl.cyvivia.sce.exceptions.MQParameterException;
import cl.cyvivia.sce.exceptions.MQResultException;

public class Crc431 extends BaseCrp implements Servicios
{

    /**
     * Although the request amounts are long, this field is an int filled by getInt(1). It holds a
     * single-width value, not an amount on the request's scale.
     */
    private int montoValidado;

    public Crc431()
    {
    }

    public Crc431(long montoSolicitado, long montoRepactado, long montoMoroso, long devolucionIntereses)
        throws MQParameterException
    {

        setLong(montoSolicitado, 12);
        setLong(montoRepactado, 12);
        setLong(montoMoroso, 12);
        setLong(devolucionIntereses, 12);
    }

    public int getMontoValidado()
    {
        return montoValidado;
    }

    public void setMontoValidado(int valor)
    {
        this.montoValidado = valor;
    }

    public void parseData(String resptaMQ)
        throws MQParameterException, MQExecutionException, MQResultException
    {
        setCadenaRetorno(resptaMQ);
        getFlags();
        setMontoValidado(getInt(1));
    }

}
