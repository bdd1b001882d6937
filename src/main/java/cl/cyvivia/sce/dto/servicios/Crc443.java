/*
 * Stages a three-width commune code and decodes a flag, a collection of commune and city entries,
 * and a total from the reply. The total is stored as read, without being compared to the
 * collection size.
 */
package cl.cyvivia.sce.dto.servicios;

import cl.cyvivia.sce.exceptions.MQExecutionException;
import cl.cyvivia.sce.exceptions.MQParameterException;

import java.util.Collection;

public class Crc443 extends BaseCrp implements Servicios
{

    private Collection listaComunaCiudad;
    private int totalComunas;
    private int flag3;

    public Crc443(int codigoComuna) throws MQParameterException
    {
        setInt(codigoComuna, 3);
    }

    public void parseData(String resptaMQ) throws MQParameterException, MQExecutionException
    {
        setCadenaRetorno(resptaMQ);
        super.getFlags();
        setFlag3(getInt(1));
        // The collection is read with arguments 53 and 180, right after flag3. The total then
        // follows with width 3, so these three reads must keep this order.
        setListaComunaCiudad(getCollection(53, 180));
        setTotalComunas(getInt(3));

    }

    public Collection getListaComunaCiudad()
    {
        return listaComunaCiudad;
    }

    public void setListaComunaCiudad(Collection collection)
    {
        listaComunaCiudad = collection;
    }

    public int getTotalComunas()
    {
        return totalComunas;
    }

    public void setTotalComunas(int valor)
    {
        totalComunas = valor;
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
