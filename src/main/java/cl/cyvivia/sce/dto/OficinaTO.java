/*
 * Holds one office's record as plain mutable state: an int code, a name and a long notarial
 * expense amount, each read and written through its own accessor pair.
 */
package cl.cyvivia.sce.dto;

public class OficinaTO {

	private int codigoOficina;
	private String nombreOficina;
	private long montoGastoNotarial;

	public int getCodigoOficina() {
		return codigoOficina;
	}

	public void setCodigoOficina(int i) {
		codigoOficina = i;
	}

	public long getMontoGastoNotarial() {
		return montoGastoNotarial;
	}

	public void setMontoGastoNotarial(long l) {
		montoGastoNotarial = l;
	}

	public String getNombreOficina() {
		return nombreOficina;
	}

	public void setNombreOficina(String string) {
		nombreOficina = string;
	}

}
