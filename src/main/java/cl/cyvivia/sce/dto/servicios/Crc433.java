/*
 * Stages twelve request values covering company type, four amounts, seniority, company and
 * affiliate identifiers, income type, affiliate type, term and office. It decodes two integers,
 * capacidadEndeudamiento and requisitoAvales, from the reply. The constructor fixes the order and
 * width of every field, and parseData reads the answers in declaration order.
 */
package cl.cyvivia.sce.dto.servicios;

import cl.cyvivia.sce.exceptions.MQExecutionException;
import cl.cyvivia.sce.exceptions.MQParameterException;
import cl.cyvivia.sce.exceptions.MQResultException;

public class Crc433 extends BaseCrp implements Servicios
{

    private int capacidadEndeudamiento;
    private int requisitoAvales;

    public Crc433()
    {
    }

    public Crc433(
        int tipoEmpresa,
        long montoSolicitado,
        long montoDeuda,
        long montoRepactado,
        long montoRenta,
        int antiguedad,
        int rutEmpresa,
        int rutAfiliado,
        String tipoRenta,
        int tipoAfiliado,
        int plazo,
        int codigoOficina)
        throws MQParameterException
    {

        setInt(tipoEmpresa, 1);
        setLong(montoSolicitado, 12);
        setLong(montoDeuda, 12);
        setLong(montoRepactado, 12);
        setLong(montoRenta, 12);
        // antiguedad, rutEmpresa, rutAfiliado, tipoAfiliado and plazo are int parameters sent
        // through setLong, so they widen to long. Their widths are 5, 9, 9, 1 and 3.
        setLong(antiguedad, 5);
        setLong(rutEmpresa, 9);
        setLong(rutAfiliado, 9);
        // tipoRenta is the only String field in the request and is sent with width 1.
        setString(tipoRenta, 1);
        setLong(tipoAfiliado, 1);
        setLong(plazo, 3);
        setInt(codigoOficina, 3);
    }

    public int getCapacidadEndeudamiento()
    {
        return capacidadEndeudamiento;
    }

    public int getRequisitoAvales()
    {
        return requisitoAvales;
    }

    public void setCapacidadEndeudamiento(int valor)
    {
        this.capacidadEndeudamiento = valor;
    }

    public void setRequisitoAvales(int valor)
    {
        this.requisitoAvales = valor;
    }

    public void parseData(String resptaMQ)
        throws MQParameterException, MQExecutionException, MQResultException
    {

        setCadenaRetorno(resptaMQ);
        getFlags();
        // Both reads are identical getInt(1) calls, so swapping them would swap the two results.
        setCapacidadEndeudamiento(getInt(1));
        setRequisitoAvales(getInt(1));

    }

}
