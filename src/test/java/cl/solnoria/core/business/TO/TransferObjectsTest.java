/*
 * Checks CreditoRepactableTO's named amounts and OficinaTO's equality and hashing, including an
 * office with no name.
 */
package cl.solnoria.core.business.TO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

/**
 * Transfer objects of the core services.
 */
public class TransferObjectsTest {

    @Test
    public void amountsOfARefinanceableCreditByTheirNames() {
        long[] montos = new long[CreditoRepactableTO.N_MONTOS];
        // Only slot 4 is set, so getMonto(CUOTA) returning 62448 ties CUOTA to that slot.
        montos[4] = 62448;
        CreditoRepactableTO credito = new CreditoRepactableTO(montos);
        assertEquals(62448, credito.getMonto(CreditoRepactableTO.CUOTA));
    }

    @Test
    public void officesCopiedOrBuiltAreFoundByTheirHash() {
        OficinaTO oficina = new OficinaTO();
        oficina.setCodigo(205);
        oficina.setNombre("Movil Norte");
        oficina.setRegion(13);
        Set oficinas = new HashSet();
        oficinas.add(oficina);
        // Both a copy and an office built from the same fields must match by equals and hashCode,
        // or the set lookup fails.
        assertTrue(oficinas.contains(new OficinaTO(oficina)));
        assertTrue(oficinas.contains(new OficinaTO(205, "Movil Norte", 13)));
    }

    @Test
    public void officeWithoutNameComparesWithoutFailing() {
        OficinaTO oficina = new OficinaTO(205, "Movil Norte", 13);
        // Comparing an office that has a null name must return false rather than throw; two empty
        // offices are equal.
        assertFalse(new OficinaTO().equals(oficina));
        assertTrue(new OficinaTO().equals(new OficinaTO()));
    }
}
