/*
 * Describes one credit to renegotiate within a request, as an XmlTO: int credit, request, office
 * and folio numbers, the renegotiation date as a String, and long principal and interest amounts.
 */
package cl.cyvivia.sce.dto;

public class SolicitudCreditoRepactarTO extends XmlTO {
    private int numCredito;
    private int numSolicitud;
    private int oficina;
    private int folio;

    /**
     * The date is kept as text with no parsing or format check, so it holds whatever string the
     * caller set.
     */
    private String fechaRepactacion;
    /**
     * Principal and interest are kept apart; no total is computed here.
     */
    private long montoARepactar;
    private long montoIntereses;

    public int getFolio() {
        return folio;
    }

    public int getNumCredito() {
        return numCredito;
    }

    public int getNumSolicitud() {
        return numSolicitud;
    }

    public int getOficina() {
        return oficina;
    }

    public void setFolio(int value) {
        folio = value;
    }

    public void setNumCredito(int value) {
        numCredito = value;
    }

    public void setNumSolicitud(int value) {
        numSolicitud = value;
    }

    public void setOficina(int value) {
        oficina = value;
    }

    public String getFechaRepactacion() {
        return fechaRepactacion;
    }

    public void setFechaRepactacion(String fechaRepactacion) {
        this.fechaRepactacion = fechaRepactacion;
    }

    public long getMontoARepactar() {
        return montoARepactar;
    }

    public void setMontoARepactar(long montoARepactar) {
        this.montoARepactar = montoARepactar;
    }

    public long getMontoIntereses() {
        return montoIntereses;
    }

    public void setMontoIntereses(long montoIntereses) {
        this.montoIntereses = montoIntereses;
    }
}
