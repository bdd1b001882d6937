/*
 * Wrapper holding only a LeasingId, which is null until setId is called.
 */
package cl.solnoria.core.business.TO;

public class LeasingTO
					implements TransferObject {
	private LeasingId id;
	
	public LeasingId getId() {
		return id;
	}
	
	public void setId(LeasingId id) {
		this.id = id;
	}
}
