/*
 * Stages a nine-width identifier, a placement date and a repactation period, then decodes a third
 * flag, a collection of credits and a credit count. The reply is rejected with MQResultException
 * when the count and the collection size differ.
 */
package cl.cyvivia.sce.dto.servicios;

import cl.cyvivia.sce.exceptions.MQExecutionException;
import cl.cyvivia.sce.exceptions.MQParameterException;
import cl.cyvivia.sce.exceptions.MQResultException;

import java.util.Collection;
import java.util.Date;

public class Crc435 extends BaseCrp implements Servicios
{

    private Collection creditos;
    private int totalCreditos;
    private int flag3;

    public Crc435()
    {
    }

    public Crc435(int rut, Date fechaColocacion, Date periodoRepactacion) throws MQParameterException, MQResultException
    {
        setInt(rut, 9);
        setDate(fechaColocacion);
        // The repactation period goes through setShortDate, while the placement date uses setDate.
        setShortDate(periodoRepactacion);
    }

    public void parseData(String resptaMQ)
        throws MQParameterException, MQExecutionException, MQResultException
    {
        setCadenaRetorno(resptaMQ);
        super.getFlags();
        // flag3 is read after getFlags and before the credit list. The collection is read with
        // arguments 205 and 20, and the count after it with width 2.
        setFlag3(getInt(1));
        setCreditos(getCollection(205, 20));
        setTotalCreditos(getInt(2));

        // For example, 3 credits with a count of 3 passes, and so does an empty collection with a
        // count of 0. Two credits with a count of 3 throws.
        if (getCreditos().size() != getTotalCreditos())
            throw new MQResultException();
    }

    public int getFlag3()
    {
        return flag3;
    }

    public void setFlag3(int valor)
    {
        this.flag3 = valor;
    }

    public Collection getCreditos()
    {
        return creditos;
    }

    public int getTotalCreditos()
    {
        return totalCreditos;
    }

    public void setCreditos(Collection collection)
    {
        creditos = collection;
    }

    public void setTotalCreditos(int valor)
    {
        totalCreditos = valor;
    }
}
