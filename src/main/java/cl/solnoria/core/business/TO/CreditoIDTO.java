package cl.solnoria.core.business.TO;

/**
 * A credit's key: its processing office and folio.
 */
public class CreditoIDTO implements TransferObject {

	private int oficinaProceso;
	private int folio;

	public CreditoIDTO(int oficinaProceso, int folio) {
		this.oficinaProceso = oficinaProceso;
		this.folio = folio;
	}

	public int getOficinaProceso() {
		return oficinaProceso;
	}

	public int getFolio() {
		return folio;
	}

	/**
	 * Formats as oficina-folio.
	 */
	public String toString() {
		return oficinaProceso + "-" + folio;
	}
}
