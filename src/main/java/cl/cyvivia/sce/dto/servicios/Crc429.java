/*
 * Stages an origin code and a sub-origin code, then decodes a collection of lines plus a count and
 * rejects the reply when they disagree. Unlike most of these parse methods, parseData here does
 * not call getFlags before reading.
 */
package cl.cyvivia.sce.dto.servicios;

import cl.cyvivia.sce.exceptions.MQExecutionException;
import cl.cyvivia.sce.exceptions.MQParameterException;
import cl.cyvivia.sce.exceptions.MQResultException;

import java.util.Collection;

public class Crc429 extends BaseCrp implements Servicios
{

    private int cantidadDeLineas;
    private Collection obtieneLineas;

    public Crc429()
    {
    }

    public Crc429(int codigoOrigen, long codigoSubOrigen) throws MQParameterException
    {
        // The origin code uses setInt with width 2. The sub-origin is a long sent with width 10.
        setInt(codigoOrigen, 2);
        setLong(codigoSubOrigen, 10);
    }

    public void parseData(String resptaMQ)
        throws MQParameterException, MQExecutionException, MQResultException
    {
        setCadenaRetorno(resptaMQ);
        // The collection is read with arguments 46 and 200 before the count, which follows with
        // width 3.
        setObtieneLineas(getCollection(46, 200));
        setCantidadDeLineas(getInt(3));

        // For example, 5 lines against a count of 4 throws MQResultException. Both fields already
        // hold the read values at that point, because the setters ran before the check.
        if (getObtieneLineas().size() != getCantidadDeLineas())
            throw new MQResultException();
    }

    public int getCantidadDeLineas()
    {
        return cantidadDeLineas;
    }

    public void setCantidadDeLineas(int valor)
    {
        this.cantidadDeLineas = valor;
    }

    public Collection getObtieneLineas()
    {
        return obtieneLineas;
    }

    public void setObtieneLineas(Collection collection)
    {
        this.obtieneLineas = collection;
    }
}
