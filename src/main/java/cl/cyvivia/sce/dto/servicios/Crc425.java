/*
 * Stages a placement date and an affiliate type as a request and reads back a single Date,
 * primerVencimiento, from the reply. The no-argument constructor creates an instance with no
 * request fields staged.
 */
package cl.cyvivia.sce.dto.servicios;

import cl.cyvivia.sce.exceptions.MQExecutionException;
import cl.cyvivia.sce.exceptions.MQParameterException;
import cl.cyvivia.sce.exceptions.MQResultException;

import java.util.Date;

public class Crc425 extends BaseCrp implements Servicios
{

    private Date primerVencimiento;

    public Crc425()
    {
    }

    public Crc425(Date fechaColocacion, int tipoAfiliado) throws MQParameterException, MQResultException
    {
        // Dates go through setDate, which takes no width argument, unlike setInt.
        setDate(fechaColocacion);
        setInt(tipoAfiliado, 1);
    }

    public Date getPrimerVencimiento()
    {
        return primerVencimiento;
    }

    public void setPrimerVencimiento(Date fecha)
    {
        primerVencimiento = fecha;
    }

    public void parseData(String resptaMQ)
        throws MQParameterException, MQExecutionException, MQResultException
    {

        // The reply is stored before getFlags and getDate run, since neither receives the reply
        // string.
        setCadenaRetorno(resptaMQ);
        getFlags();
        setPrimerVencimiento(getDate());
    }

}
