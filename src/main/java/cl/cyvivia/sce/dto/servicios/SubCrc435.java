/*
 * Decodes one record from a fixed-width response string into identifiers, two dates, a state, a
 * term and fourteen 12-character amounts. init stores the raw text, and parseData then reads the
 * fields in one fixed order. Nothing is derived or checked: each setter stores only what parseData
 * passes, and each getter returns the stored value unchanged.
 */
package cl.cyvivia.sce.dto.servicios;

import java.util.Date;

public class SubCrc435 extends BaseCrp implements SubServicios {

    private int  oficina;
    private int  folio;
    private int  linea;
    private Date vencimiento;
    private String tipo;
    private int estado;
    private Date otorgamiento;
    /**
     * Amounts are long because a 12-digit field can reach 999,999,999,999, far above the int limit
     * of 2,147,483,647; the 9-digit folio, at most 999,999,999, still fits in an int.
     */
    private long montoOtorgado;
    private int plazo;
    private long montoRepactar;
    private long montoIntereses;
    private long montoSeguroVida;
    private long comisionPrepago;
    private long montoCuota;
    private long montoMoroso;
    private long montoInteresMora;
    private long montoReajuste;
    private long descuentoSinMora;
    private long descuentoConMora;
    private long descuentoSoloMora;
    private long montoCapitalExento;
    private long montoMorosoExento;

    public void init(String cadenaRespuesta) {
        setCadenaRetorno(cadenaRespuesta);
    }

    public void parseData() {
        // Key fields come first: oficina, folio and linea take 3 + 9 + 3 = 15 characters, followed
        // by the vencimiento date.
        setOficina(getInt(3));
        setFolio(getInt(9));
        setLinea(getInt(3));
        // getDate takes no width, so the date layout is fixed by the inherited reader; vencimiento
        // here and otorgamiento below both use it.
        setVencimiento(getDate());
        // tipo and estado sit between the two dates and are 1 and 2 characters wide.
        setTipo(getString(1));
        setEstado(getInt(2));
        setOtorgamiento(getDate());
        // montoOtorgado and plazo take 12 + 3 characters, which completes 3 + 9 + 3 + 1 + 2 + 12 +
        // 3 = 33 fixed characters before the amount block.
        setMontoOtorgado(getLong(12));
        setPlazo(getInt(3));
        // Thirteen 12-character amounts follow back to back, 156 characters, so the record is 189
        // characters plus the two dates.
        setMontoRepactar(getLong(12));
        setMontoIntereses(getLong(12));
        setMontoSeguroVida(getLong(12));
        setComisionPrepago(getLong(12));
        setMontoCuota(getLong(12));
        setMontoMoroso(getLong(12));
        setMontoInteresMora(getLong(12));
        setMontoReajuste(getLong(12));
        // A new field has to be read at its real position in this sequence, not appended at the
        // end, unless it actually trails the exento amounts.
        setDescuentoSinMora(getLong(12));
        setDescuentoConMora(getLong(12));
        setDescuentoSoloMora(getLong(12));
        setMontoCapitalExento(getLong(12));
        setMontoMorosoExento(getLong(12));
    }

    /**
     * The accessors below only copy values; parseData is the only place in this class that fills
     * the fields from the text.
     */
    public int getFolio() {
        return folio;
    }
    public int getLinea() {
        return linea;
    }
    public int getOficina() {
        return oficina;
    }
    public String getTipo() {
        return tipo;
    }
    public Date getVencimiento() {
        return vencimiento;
    }
    public void setFolio(int folio) {
        this.folio = folio;
    }
    public void setLinea(int linea) {
        this.linea = linea;
    }
    public void setOficina(int oficina) {
        this.oficina = oficina;
    }
    /**
     * This setter and setVencimiento assign without this., because their parameter names do not
     * shadow the fields.
     */
    public void setTipo(String string) {
        tipo = string;
    }
    public void setVencimiento(Date date) {
        vencimiento = date;
    }
    public int getEstado() {
        return estado;
    }
    public long getMontoOtorgado() {
        return montoOtorgado;
    }
    public Date getOtorgamiento() {
        return otorgamiento;
    }
    public int getPlazo() {
        return plazo;
    }
    public void setEstado(int estado) {
        this.estado = estado;
    }
    public void setMontoOtorgado(long montoOtorgado) {
        this.montoOtorgado = montoOtorgado;
    }
    public void setOtorgamiento(Date otorgamiento) {
        this.otorgamiento = otorgamiento;
    }
    public void setPlazo(int plazo) {
        this.plazo = plazo;
    }
    
    
    
    
    public long getComisionPrepago() {
        return comisionPrepago;
    }
    public long getDescuentoConMora() {
        return descuentoConMora;
    }
    public long getDescuentoSinMora() {
        return descuentoSinMora;
    }
    public long getDescuentoSoloMora() {
        return descuentoSoloMora;
    }
    public long getMontoCuota() {
        return montoCuota;
    }
    public long getMontoIntereses() {
        return montoIntereses;
    }
    public long getMontoInteresMora() {
        return montoInteresMora;
    }
    public long getMontoMoroso() {
        return montoMoroso;
    }
    public long getMontoReajuste() {
        return montoReajuste;
    }
    public long getMontoRepactar() {
        return montoRepactar;
    }
    public long getMontoSeguroVida() {
        return montoSeguroVida;
    }
    public long getMontoCapitalExento() {
        return montoCapitalExento;
    }
    public long getMontoMorosoExento() {
        return montoMorosoExento;
    }
    public void setComisionPrepago(long comisionPrepago) {
        this.comisionPrepago = comisionPrepago;
    }
    public void setDescuentoConMora(long descuentoConMora) {
        this.descuentoConMora = descuentoConMora;
    }
    public void setDescuentoSinMora(long descuentoSinMora) {
        this.descuentoSinMora = descuentoSinMora;
    }
    public void setDescuentoSoloMora(long descuentoSoloMora) {
        this.descuentoSoloMora = descuentoSoloMora;
    }
    public void setMontoCuota(long montoCuota) {
        this.montoCuota = montoCuota;
    }
    public void setMontoIntereses(long montoIntereses) {
        this.montoIntereses = montoIntereses;
    }
    public void setMontoInteresMora(long montoInteresMora) {
        this.montoInteresMora = montoInteresMora;
    }
    public void setMontoMoroso(long montoMoroso) {
        this.montoMoroso = montoMoroso;
    }
    public void setMontoReajuste(long montoReajuste) {
        this.montoReajuste = montoReajuste;
    }
    public void setMontoRepactar(long montoRepactar) {
        this.montoRepactar = montoRepactar;
    }
    public void setMontoSeguroVida(long montoSeguroVida) {
        this.montoSeguroVida = montoSeguroVida;
    }
    public void setMontoCapitalExento(long montoCapitalExento) {
        this.montoCapitalExento = montoCapitalExento;
    }
    public void setMontoMorosoExento(long montoMorosoExento) {
        this.montoMorosoExento = montoMorosoExento;
    }
}
