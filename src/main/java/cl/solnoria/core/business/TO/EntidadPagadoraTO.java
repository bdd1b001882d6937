/*
 * Record with no fields or methods of its own; it only has the type TransferObject.
 */
package cl.solnoria.core.business.TO;

public class EntidadPagadoraTO
		implements TransferObject {
}
