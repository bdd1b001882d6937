package cl.solnoria.core.business.TO;

import java.io.Serializable;

/**
 * Marks the objects that carry data between the business services and their callers.
 */
public interface TransferObject extends Serializable {
}
