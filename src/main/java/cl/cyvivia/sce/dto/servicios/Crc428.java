/*
 * Stages four long amounts, namely monthly service, new-loan instalment, repactated instalment and
 * income, each with width 12. It reads back a single float, porcentajeEndeudamiento, from the
 * reply.
 */
package cl.cyvivia.sce.dto.servicios;

import cl.cyvivia.sce.exceptions.MQExecutionException;
import cl.cyvivia.sce.exceptions.MQParameterException;
import cl.cyvivia.sce.exceptions.MQResultException;

public class Crc428 extends BaseCrp implements Servicios
{

    private float porcentajeEndeudamiento;

    public Crc428()
    {
    }

    public Crc428(
        long servicioMensual,
        long montoCuotaNuevoCredito,
        long montoCuotaRepactado,
        long montoRenta)
        throws MQParameterException
    {
        setLong(servicioMensual, 12);
        setLong(montoCuotaNuevoCredito, 12);
        setLong(montoCuotaRepactado, 12);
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
        // The percentage is read by getFloat with the arguments 8 and 5, after getFlags has run on
        // the stored reply.
        setPorcentajeEndeudamiento(getFloat(8, 5));
    }

}
