package cl.cyvivia.sce.dto;

import java.util.Collection;

/**
 * Null until a collection is set; the getter returns the stored reference itself.
 */
public class DatosSimulacionTO extends XmlTO {

	// Lista de creditos vigentes
	private Collection creditosVigentes = null;

	public Collection getCreditosVigentes() {
		return creditosVigentes;
	}

	/**
	 * Sets the value.
	 * @param value The value to set
	 */
	public void setCreditosVigentes(Collection value) {
		this.creditosVigentes = value;
	}
}
