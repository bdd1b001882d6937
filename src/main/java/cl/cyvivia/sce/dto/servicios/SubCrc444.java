/*
 * Decodes one installment option from a response string: count, rate, installment value and due
 * date, read in that order by parseData after init.
 */
package cl.cyvivia.sce.dto.servicios;

import java.util.Date;

public class SubCrc444 extends BaseCrp implements SubServicios {

    private int cuotas;
    private float tasa;
    private long valorCuota;
    private Date vencimiento;

    public void init(String cadenaRespuesta) {
        setCadenaRetorno(cadenaRespuesta);
    }

    public void parseData() {
        setCuotas(getInt(3));
        // The only reader here that is given two arguments; the rate is kept as a float, while the
        // 12-character installment value uses long because 12 digits can exceed the int range.
        setTasa(getFloat(2,3));
        setValorCuota(getLong(12));
        setVencimiento(getDate());
    }

    public int getCuotas() {
        return cuotas;
    }
    public Date getVencimiento() {
        return vencimiento;
    }
    public void setCuotas(int cuotas) {
        this.cuotas = cuotas;
    }
    public void setVencimiento(Date vencimiento) {
        this.vencimiento = vencimiento;
    }
    public float getTasa() {
        return tasa;
    }
    public long getValorCuota() {
        return valorCuota;
    }
    public void setTasa(float tasa) {
        this.tasa = tasa;
    }
    public void setValorCuota(long valorCuota) {
        this.valorCuota = valorCuota;
    }
}
