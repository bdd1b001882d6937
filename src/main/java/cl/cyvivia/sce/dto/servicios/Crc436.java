/*
 * Stages one nine-width identifier as a request and decodes two single-width integers, deudor and
 * impedido, from the reply.
 */
package cl.cyvivia.sce.dto.servicios;

import cl.cyvivia.sce.exceptions.MQExecutionException;
import cl.cyvivia.sce.exceptions.MQParameterException;
import cl.cyvivia.sce.exceptions.MQResultException;

public class Crc436 extends BaseCrp implements Servicios
{

    private int deudor;
    private int impedido;

    public Crc436()
    {
    }

    public Crc436(int rut) throws MQParameterException
    {
        setInt(rut, 9);
    }

    public int getDeudor()
    {
        return deudor;
    }

    public int getImpedido()
    {
        return impedido;
    }

    public void setDeudor(int valor)
    {
        this.deudor = valor;
    }

    public void setImpedido(int valor)
    {
        this.impedido = valor;
    }

    public void parseData(String resptaMQ)
        throws MQParameterException, MQExecutionException, MQResultException
    {

        setCadenaRetorno(resptaMQ);
        // super.getFlags() calls the inherited method directly. This class declares no override,
        // so it acts the same as getFlags().
        super.getFlags();
        // The two reads are identical getInt(1) calls, so only their order separates deudor from
        // impedido.
        setDeudor(getInt(1));
        setImpedido(getInt(1));

    }

}
