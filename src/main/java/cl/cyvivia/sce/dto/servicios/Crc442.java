/*
 * Stages a nine-width identifier and decodes a flag, a collection of leasing accounts and an
 * account count from the reply. parseData stores the count as read and does not compare it with
 * the collection size.
 */
package cl.cyvivia.sce.dto.servicios;

import cl.cyvivia.sce.exceptions.MQExecutionException;
import cl.cyvivia.sce.exceptions.MQParameterException;

import java.util.Collection;

public class Crc442 extends BaseCrp implements Servicios
{

    private Collection cuentasLeasing;
    private int totalCuentas;
    private int flag3;

    public Crc442(int rut) throws MQParameterException
    {
        setInt(rut, 9);
    }

    public void parseData(String resptaMQ) throws MQParameterException, MQExecutionException
    {
        setCadenaRetorno(resptaMQ);
        getFlags();
        setFlag3(getInt(1));
        // The collection is read with arguments 7 and 10, after flag3 and before the count, which
        // is read with width 2.
        setCuentasLeasing(getCollection(7, 10));
        setTotalCuentas(getInt(2));
    }

    public Collection getCuentasLeasing()
    {
        return cuentasLeasing;
    }

    public int getTotalCuentas()
    {
        return totalCuentas;
    }

    public void setCuentasLeasing(Collection collection)
    {
        cuentasLeasing = collection;
    }

    public void setTotalCuentas(int valor)
    {
        totalCuentas = valor;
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
