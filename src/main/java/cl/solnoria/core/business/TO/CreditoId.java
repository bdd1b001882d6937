/*
 * Credit identifier made from an office and a folio number, both handed unchanged to CreditoIDTO.
 */
package cl.solnoria.core.business.TO;

public class CreditoId extends CreditoIDTO {
	
	public CreditoId(int oficina, int folio) {
		super(oficina, folio);
	}
}
