/*
 * Holds a maximum term tied to sex and an age limit, with an effective date kept both as the given
 * string and as day, month and year numbers. setFechaVigencia is the only writer of those three
 * numbers; it reparses them through getDatePart each time the string is set, so they stay in step
 * with it. The vigente flag is separate and changes only through setVigente.
 */
package cl.solnoria.core.business.TO;

public class PlazoEdadAfiliadoTO {

	private String sexo;
	
	private String fechaVigencia;
	
	private int edadLimite;
	
	private int plazoMaximo;
	
	private int diaVigencia;
	
	private int mesVigencia;
	
	private int anoVigencia;
	
	private boolean vigente;

	public int getEdadLimite() {
		return this.edadLimite;
	}

	public String getFechaVigencia() {
		return this.fechaVigencia;
	}

	public int getPlazoMaximo() {
		return this.plazoMaximo;
	}

	public String getSexo() {
		return this.sexo;
	}

	public void setEdadLimite(int edadLimite) {
		this.edadLimite = edadLimite;
	}

	public void setFechaVigencia(String fechaVigencia) {
		
		this.fechaVigencia = fechaVigencia;
		this.diaVigencia = getDatePart(fechaVigencia, 'd');
		this.mesVigencia = getDatePart(fechaVigencia, 'm');
		this.anoVigencia = getDatePart(fechaVigencia, 'y');
		
	}

	public void setPlazoMaximo(int plazoMaximo) {
		this.plazoMaximo = plazoMaximo;
	}

	public void setSexo(String sexo) {
		this.sexo = sexo;
	}

	public String toString() {
		return new StringBuffer("sexo= ")
		.append(this.sexo).append(", ")
		.append("fechaVigencia=").append(this.fechaVigencia).append(", ")
		.append("edadLimite=").append(this.edadLimite).append(", ")
		.append("plazoMaximo=").append(this.plazoMaximo).toString();
	}
	
    /**
     * Reads an 8-character string as year in positions 0-3, month in 4-5 and day in 6-7. Any other
     * length, or a part letter other than d, m or y, yields 0. Non-digit characters throw
     * NumberFormatException, and a null string throws NullPointerException.
     */
    private int getDatePart(String fecha, char parte){
        int sValue = 0;
        if (fecha.length() == 8){
            if (parte == 'd'){
                sValue = Integer.parseInt(fecha.substring(6, 8));
            }else if (parte == 'm'){
                sValue = Integer.parseInt(fecha.substring(4, 6));
            }else if (parte == 'y'){
                sValue = Integer.parseInt(fecha.substring(0, 4));
            }
        }
        return sValue;
    }
	
	public int getAnoVigencia() {
		return this.anoVigencia;
	}

	public int getDiaVigencia() {
		return this.diaVigencia;
	}

	public int getMesVigencia() {
		return this.mesVigencia;
	}

	public boolean isVigente() { return this.vigente; }

	public void setVigente(boolean vigente) { this.vigente = vigente; }
}
