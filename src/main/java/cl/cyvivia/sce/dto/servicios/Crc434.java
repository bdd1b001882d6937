/*
 * Stages company situation, worker type, four amounts, seniority and instalments, then decodes
 * four integers for debt capacity, guarantor requirement, company guarantee and instalment
 * requirement. The accessors are declared in alphabetical order, but parseData reads the fields in
 * a different order, so the reply layout follows parseData and not the accessors.
 */
package cl.cyvivia.sce.dto.servicios;

import cl.cyvivia.sce.exceptions.MQExecutionException;
import cl.cyvivia.sce.exceptions.MQParameterException;
import cl.cyvivia.sce.exceptions.MQResultException;

public class Crc434 extends BaseCrp implements Servicios
{

    private int capacidadEndeudamiento;
    private int requisitoAvales;
    private int avalEmpresa;
    private int requisitoCuotas;

    public Crc434()
    {
    }

    public Crc434(
        int SituacionEmpresa,
        int tipoTrabajador,
        long montoSolicitado,
        long montoDeuda,
        long montoRepactado,
        long montoRenta,
        int antiguedad,
        int cuotas)
        throws MQParameterException
    {

        // The first two fields have width 1 and the amounts width 12. Seniority goes through
        // setLong with width 5, and instalments through setInt with width 3.
        setInt(SituacionEmpresa, 1);
        setInt(tipoTrabajador, 1);
        setLong(montoSolicitado, 12);
        setLong(montoDeuda, 12);
        setLong(montoRepactado, 12);
        setLong(montoRenta, 12);
        setLong(antiguedad, 5);
        setInt(cuotas, 3);
    }

    public int getAvalEmpresa()
    {
        return avalEmpresa;
    }

    public int getCapacidadEndeudamiento()
    {
        return capacidadEndeudamiento;
    }

    public int getRequisitoAvales()
    {
        return requisitoAvales;
    }

    public int getRequisitoCuotas()
    {
        return requisitoCuotas;
    }

    public void setAvalEmpresa(int valor)
    {
        this.avalEmpresa = valor;
    }

    public void setCapacidadEndeudamiento(int valor)
    {
        this.capacidadEndeudamiento = valor;
    }

    public void setRequisitoAvales(int valor)
    {
        this.requisitoAvales = valor;
    }

    public void setRequisitoCuotas(int valor)
    {
        this.requisitoCuotas = valor;
    }

    public void parseData(String resptaMQ)
        throws MQParameterException, MQExecutionException, MQResultException
    {

        setCadenaRetorno(resptaMQ);
        getFlags();
        // Values are read in the order capacidadEndeudamiento, requisitoAvales, avalEmpresa,
        // requisitoCuotas. Reordering these identical calls, for example to match the getter
        // order, would change which value each field gets.
        setCapacidadEndeudamiento(getInt(1));
        setRequisitoAvales(getInt(1));
        setAvalEmpresa(getInt(1));
        setRequisitoCuotas(getInt(1));

    }

}
