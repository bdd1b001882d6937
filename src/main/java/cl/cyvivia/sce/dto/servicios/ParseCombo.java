/*
 * Holds a string id together with its display text; both are set by the constructor and can be
 * replaced through the setters.
 */
package cl.cyvivia.sce.dto.servicios;

public class ParseCombo {
	private String id;
	private String texto;

	public ParseCombo(String id_p,String texto_p) {
		id=id_p;
		texto=texto_p;
	}

	public String getId() {
		return id;
	}

	public String getTexto() {
		return texto;
	}

	public void setId(String string) {
		id = string;
	}

	public void setTexto(String string) {
		texto = string;
	}

}
