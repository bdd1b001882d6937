/*
 * Stages three amounts, each with width 12: monthly service, new-loan instalment and income. It
 * decodes the reply into one float, porcentajeEndeudamiento.
 */
package cl.cyvivia.sce.dto.servicios;

import cl.cyvivia.sce.exceptions.MQExecutionException;
import cl.cyvivia.sce.exceptions.MQParameterException;
import cl.cyvivia.sce.exceptions.MQResultException;

public class Crc432 extends BaseCrp implements Servicios
{

    private float porcentajeEndeudamiento;

    public Crc432()
    {
    }

    public Crc432(long servicioMensual, long montoCuotaNuevoCredito, long montoRenta)
        throws MQParameterException
    {
        setLong(servicioMensual, 12);
        setLong(montoCuotaNuevoCredito, 12);
        setLong(montoRenta, 12);
    }

    public float getPorcentajeEndeudamiento()
    {
        return porcentajeEndeudamiento;
    }

    public void setPorcentajeEndeudamiento(float porcentaje)
    {
        porcentajeEndeudamiento = porcentaje;
    }

    public void parseData(String resptaMQ)
        throws MQParameterException, MQExecutionException, MQResultException
    {

        setCadenaRetorno(resptaMQ);
        getFlags();
        // getFlags runs on the stored reply first, then the percentage is read through getFloat
        // with the arguments 8 and 5.
        setPorcentajeEndeudamiento(getFloat(8, 5));
    }

}
