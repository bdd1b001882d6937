package cl.cyvivia.sce.dto.servicios;

import cl.cyvivia.sce.exceptions.MQExecutionException;
import cl.cyvivia.sce.exceptions.MQParameterException;

/**
 *<p>
 * Servicio que retorna el monto de la cuota de repactaci&oacute;n dado un periodo de preferenciamiento.<br>
 * 
 * </p>
 *
 */

public class Crc416 extends BaseCrp implements Servicios {

    /**
     * montoRepactado
     * 
     * @serial
     */
    private long montoRepactado;

    /**
     * montoIntereses
     * 
     * @serial
     */
    private long montoIntereses;

    /**
     * montoSeguroVida
     * 
     * @serial
     */
    private long montoSeguroVida;

    /**
     * montoCuota
     * 
     * @serial
     */
    private long montoCuota;

    /**
     * montoCapital
     * 
     * @serial
     */
    private long montoCapital;

    /**
     * montoSeguroDesgravamen
     * 
     * @serial
     */
    private long montoSeguroDesgravamen;

    /**
     * Default constructor
     */
    public Crc416() {
    }

    /**
     * 
     * Constructor para obtener cuota de repactaci&oacute;n.
     * 
     * @param oficina oficina
     * @param folio folio
     * @param fechaColocacion fecha de colocaci&oacute;n
     * @param periodoRepactacion fecha periodo repactacion
     * @throws MQParameterException
     *             Excepci&oacute;n producida por par&aacute;metros de entrada
     *             con formato err&oacute;neo.
     */
    public Crc416(int oficina, int folio, int fechaColocacion, int periodoRepactacion) throws MQParameterException {

        // Order: 3-digit oficina, 9-digit folio, the placement date as an int in 8 digits, then
        // the 6-digit period. The oficina, folio and period widths match Crc412, with the date
        // placed before the period.
        setInt(oficina, 3);
        setInt(folio, 9);
        setInt(fechaColocacion, 8);
        setInt(periodoRepactacion, 6);
    }

    /**
     * Metodo que setea el bean desde los campos recibidos de cics.
     * 
     * @param resptaMQ Respuesta desde cics
     * @throws MQParameterException 
     * @throws MQExecutionException
     */
    public void parseData(String resptaMQ) throws MQParameterException, 
    MQExecutionException {
        // Stored first, because the six reads below take their fields from it in order.
        setCadenaRetorno(resptaMQ);
        super.getFlags();
        // Six consecutive 12-digit amounts, 72 characters after the flags. The order here is the
        // response order: repactado, intereses, seguro vida, cuota, capital, seguro desgravamen.
        // All are long, so a misordered line still compiles and silently mislabels the amounts.
        setMontoRepactado(getLong(12));
        setMontoIntereses(getLong(12));
        setMontoSeguroVida(getLong(12));
        setMontoCuota(getLong(12));
        setMontoCapital(getLong(12));
        setMontoSeguroDesgravamen(getLong(12));
    }

    /**
     * Permite obtener montoCuota
     * 
     * @return montoCuota.
     */
    public long getMontoCuota() {
        return montoCuota;
    }

    /**
     * Permite obtener montoIntereses
     * 
     * @return montoIntereses.
     */
    public long getMontoIntereses() {
        return montoIntereses;
    }

    /**
     * Permite obtener montoRepactado
     * 
     * @return montoRepactado.
     */
    public long getMontoRepactado() {
        return montoRepactado;
    }

    /**
     * Permite obtener montoSeguroVida
     * 
     * @return montoSeguroVida.
     */
    public long getMontoSeguroVida() {
        return montoSeguroVida;
    }

    /**
     * Permite obtener montoCapital
     * 
     * @return montoCapital.
     */
    public long getMontoCapital() {
        return montoCapital;
    }

    /**
     * Permite obtener montoSeguroDesgravamen
     * 
     * @return montoSeguroDesgravamen.
     */
    public long getMontoSeguroDesgravamen() {
        return montoSeguroDesgravamen;
    }

    /**
     * Permite setear montoCuota
     * 
     * @param monto cantidad a dar valor de montoCuota.
     */
    public void setMontoCuota(long monto) {
        montoCuota = monto;
    }

    /**
     * Permite setear montoIntereses
     * 
     * @param monto cantidad a dar valor de montoIntereses.
     */
    public void setMontoIntereses(long monto) {
        montoIntereses = monto;
    }

    /**
     * Permite setear montoRepactado
     * 
     * @param monto cantidad a dar valor de montoRepactado.
     */
    public void setMontoRepactado(long monto) {
        montoRepactado = monto;
    }

    /**
     * Permite setear montoSeguroVida
     * 
     * @param monto cantidad a dar valor de montoSeguroVida.
     */
    public void setMontoSeguroVida(long monto) {
        montoSeguroVida = monto;
    }

    /**
     * Permite setear montoCapital
     * 
     * @param monto cantidad a dar valor de montoCapital.
     */
    public void setMontoCapital(long monto) {
        montoCapital = monto;
    }

    /**
     * Permite setear montoSeguroDesgravamen
     * 
     * @param monto cantidad a dar valor de montoSeguroDesgravamen.
     */
    public void setMontoSeguroDesgravamen(long monto) {
        montoSeguroDesgravamen = monto;
    }
}
