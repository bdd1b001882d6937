/*
 * Holds a minimum amount that applies from a given term and effective date, plus a vigente flag,
 * all through plain accessors with no validation.
 */
package cl.solnoria.core.business.TO;

public class PisoMinimoCreditoAfiliadoTO {

    private int fechaVigencia;

    private int plazoDesde;

    private float montoMinimo;

    /**
     * Starts false explicitly, and only setVigente changes it.
     */
    private boolean vigente = false;

    public int getFechaVigencia() {
        return fechaVigencia;
    }

    public float getMontoMinimo() {
        return montoMinimo;
    }

    public int getPlazoDesde() {
        return plazoDesde;
    }

    public void setFechaVigencia(int fechaVigencia) {
        this.fechaVigencia = fechaVigencia;
    }

    public void setMontoMinimo(float montoMinimo) {
        this.montoMinimo = montoMinimo;
    }

    public void setPlazoDesde(int plazoDesde) {
        this.plazoDesde = plazoDesde;
    }

	public boolean isVigente() { return vigente; }

	public void setVigente(boolean vigente) { this.vigente = vigente; }
}
