/*
 * Stages an office code, a company identifier and a payroll number, then decodes nine single-width
 * integers, sit1 through sit9, from the reply. Each field has a plain getter and setter. On a new
 * instance every getter returns 0 until parseData or a setter assigns the field.
 */
package cl.cyvivia.sce.dto.servicios;

import cl.cyvivia.sce.exceptions.MQExecutionException;
import cl.cyvivia.sce.exceptions.MQParameterException;
import cl.cyvivia.sce.exceptions.MQResultException;

public class Crc430 extends BaseCrp implements Servicios
{
    /**
     * The nine fields are told apart only by position: sit1 gets the first value parseData reads
     * after getFlags and sit9 the last.
     */
    private int sit1;
    private int sit2;
    private int sit3;
    private int sit4;
    private int sit5;
    private int sit6;
    private int sit7;
    private int sit8;
    private int sit9;

    public Crc430()
    {
    }

    public Crc430(int oficina, int rutEmpresa, int nomina) throws MQParameterException
    {
        // Widths are 3 for the office, 9 for the company identifier and 3 for the payroll number,
        // sent in that order.
        setInt(oficina, 3);
        setInt(rutEmpresa, 9);
        setInt(nomina, 3);
    }

    public int getSit1()
    {
        return sit1;
    }

    public int getSit2()
    {
        return sit2;
    }

    public int getSit3()
    {
        return sit3;
    }

    public int getSit4()
    {
        return sit4;
    }

    public int getSit5()
    {
        return sit5;
    }

    public int getSit6()
    {
        return sit6;
    }

    public int getSit7()
    {
        return sit7;
    }

    public int getSit8()
    {
        return sit8;
    }

    public int getSit9()
    {
        return sit9;
    }

    public void setSit1(int valor)
    {
        this.sit1 = valor;
    }

    public void setSit2(int valor)
    {
        this.sit2 = valor;
    }

    public void setSit3(int valor)
    {
        this.sit3 = valor;
    }

    public void setSit4(int valor)
    {
        this.sit4 = valor;
    }

    public void setSit5(int valor)
    {
        this.sit5 = valor;
    }

    public void setSit6(int valor)
    {
        this.sit6 = valor;
    }

    public void setSit7(int valor)
    {
        this.sit7 = valor;
    }

    public void setSit8(int valor)
    {
        this.sit8 = valor;
    }

    public void setSit9(int valor)
    {
        this.sit9 = valor;
    }

    public void parseData(String resptaMQ)
        throws MQParameterException, MQExecutionException, MQResultException
    {
        setCadenaRetorno(resptaMQ);
        getFlags();
        // All nine reads are the same getInt(1) call, so their order alone maps reply values onto
        // sit1..sit9. Inserting, removing or reordering a call changes which value each later
        // field receives.
        setSit1(getInt(1));
        setSit2(getInt(1));
        setSit3(getInt(1));
        setSit4(getInt(1));
        setSit5(getInt(1));
        setSit6(getInt(1));
        setSit7(getInt(1));
        setSit8(getInt(1));
        setSit9(getInt(1));
    }
}
