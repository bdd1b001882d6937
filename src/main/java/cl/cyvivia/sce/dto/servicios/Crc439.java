/*
 * Requests a list of financial entities using a fixed one-character parameter, then decodes the
 * list and its count. The reply is rejected when the count and the list size disagree.
 */
package cl.cyvivia.sce.dto.servicios;

import cl.cyvivia.sce.exceptions.MQExecutionException;
import cl.cyvivia.sce.exceptions.MQParameterException;
import cl.cyvivia.sce.exceptions.MQResultException;

import java.util.Collection;

public class Crc439 extends BaseCrp implements Servicios
{

    private Collection entidadesFinancieras;
    private int totalEntidades;

    /**
     * The only constructor stages the literal "X" with width 1. Because of that it declares
     * MQParameterException, even though it takes no arguments.
     */
    public Crc439() throws MQParameterException
    {
        setString("X", 1);
    }

    public void parseData(String resptaMQ)
        throws MQParameterException, MQExecutionException, MQResultException
    {
        setCadenaRetorno(resptaMQ);
        super.getFlags();
        // The entity collection is read with arguments 43 and 90, then the count with width 2.
        setEntidadesFinancieras(getCollection(43, 90));
        setTotalEntidades(getInt(2));

        // The fields are compared directly rather than through the getters. For example, 12
        // entities with a count of 12 passes, while 11 with a count of 12 throws
        // MQResultException.
        if (totalEntidades != entidadesFinancieras.size())
            throw new MQResultException();
    }

    public Collection getEntidadesFinancieras()
    {
        return entidadesFinancieras;
    }

    public void setEntidadesFinancieras(Collection collection)
    {
        entidadesFinancieras = collection;
    }

    public int getTotalEntidades()
    {
        return totalEntidades;
    }

    public void setTotalEntidades(int valor)
    {
        totalEntidades = valor;
    }
}
