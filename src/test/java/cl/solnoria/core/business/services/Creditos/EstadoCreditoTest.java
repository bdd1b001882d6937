/*
 * Serializes EstadoCredito.MOROSO into a byte array and reads it back, requiring the very same
 * instance.
 */
package cl.solnoria.core.business.services.Creditos;

import static org.junit.Assert.assertSame;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.Test;

public class EstadoCreditoTest {

    @Test
    public void deserializedEstadoIsItsConstant() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(EstadoCredito.MOROSO);
        }
        Object estado = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        // assertSame checks identity, so an equal but separate object read back would fail.
        assertSame(EstadoCredito.MOROSO, estado);
    }
}
