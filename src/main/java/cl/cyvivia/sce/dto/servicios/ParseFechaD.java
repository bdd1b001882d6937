/*
 * Holds an int id with its display text; ParseFecha fills its lists with these for day, month and
 * year entries.
 */
package cl.cyvivia.sce.dto.servicios;

public class ParseFechaD {
	private int id;
	private String texto;

	public ParseFechaD(int id_p,String texto_p) {
		id=id_p;
		texto=texto_p;
	}

	public int getId() {
		return id;
	}

	public String getTexto() {
		return texto;
	}

	public void setId(int i) {
		id = i;
	}

	public void setTexto(String string) {
		texto = string;
	}

}
