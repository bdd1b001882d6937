/*
 * Stages a company identifier, four monetary amounts, an instalment count and an age as a request,
 * and decodes two integers, situacion1 and situacion2, from the reply. Amounts go through setLong
 * with width 12, while the identifier and the counts go through setInt.
 */
package cl.cyvivia.sce.dto.servicios;

import cl.cyvivia.sce.exceptions.MQExecutionException;
import cl.cyvivia.sce.exceptions.MQParameterException;
import cl.cyvivia.sce.exceptions.MQResultException;

public class Crc427 extends BaseCrp implements Servicios
{

    private int situacion1;
    private int situacion2;

    public Crc427()
    {
    }

    public Crc427(
        int rutEmpresa,
        long montoSolicitado,
        long montoDeuda,
        long montoRepactado,
        long montoRenta,
        int cuotas,
        int edad_anos)
        throws MQParameterException
    {

        // Widths are 9 for the company identifier, 12 for each amount and 3 for both instalments
        // and age.
        setInt(rutEmpresa, 9);
        setLong(montoSolicitado, 12);
        setLong(montoDeuda, 12);
        setLong(montoRepactado, 12);
        setLong(montoRenta, 12);
        setInt(cuotas, 3);
        setInt(edad_anos, 3);
    }

    public int getSituacion1()
    {
        return situacion1;
    }

    public int getSituacion2()
    {
        return situacion2;
    }

    public void setSituacion1(int valor)
    {
        this.situacion1 = valor;
    }

    public void setSituacion2(int valor)
    {
        this.situacion2 = valor;
    }

    public void parseData(String resptaMQ)
        throws MQParameterException, MQExecutionException, MQResultException
    {
        setCadenaRetorno(resptaMQ);
        getFlags();
        // The reads are identical getInt(1) calls, so their order alone maps reply values onto
        // situacion1 and situacion2.
        setSituacion1(getInt(1));
        setSituacion2(getInt(1));
    }

}
