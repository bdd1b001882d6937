/*
 * Exercises MQDao with its static options as they stand; SCEBusinessImplTest sets them back to
 * (true, false, false) after its own run. It checks affiliation replies, how a parameter error is
 * reported, business-day and due-date calculations, credit sums and commune lookups.
 */
package cl.cyvivia.sce.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import cl.cyvivia.sce.dto.servicios.Crc414;
import cl.cyvivia.sce.dto.servicios.Crc435;
import cl.cyvivia.sce.dto.servicios.SubCrc414;
import cl.cyvivia.sce.exceptions.MQException;
import cl.solnoria.core.util.AbsoluteDate;

import java.util.Date;

import org.junit.Test;

/**
 * The default path: MQDao, MQDaoOriginal, the connector and the backend stand-in.
 */
public class MQDaoTest {

    private final MQDao dao = MQDao.getInstance();

    @Test
    public void loginReadsAffiliations() throws Exception {
        // RUT 12345678 has one affiliation, type 1 at company 76543210; RUT 15555555 has none and
        // answers flag3 1 with an empty, non-null list.
        Crc414 afiliado = dao.getDatosAfiliado(12345678);
        assertEquals(0, afiliado.getFlag3());
        assertEquals(1, afiliado.getDatosAfiliado().size());
        SubCrc414 perfil = (SubCrc414) afiliado.getDatosAfiliado().iterator().next();
        assertEquals(1, perfil.getTipoAfiliado());
        assertEquals(76543210, perfil.getRutEmpresa());

        Crc414 sinDatos = dao.getDatosAfiliado(15555555);
        assertEquals(1, sinDatos.getFlag3());
        assertEquals(0, sinDatos.getDatosAfiliado().size());
    }

    @Test
    public void parameterErrorBecomesMQException() {
        try {
            // RUT 0 makes the back end report a parameter error, which must surface as MQException
            // with this Spanish message.
            dao.getDatosAfiliado(0);
            fail("RUT 0 is a parameter error");
        } catch (MQException e) {
            assertEquals("Problemas al obtener información requerida", e.getMessage());
        }
    }

    @Test
    public void simulationDatesAndCredits() throws Exception {
        Date colocacion = new AbsoluteDate(29, 4, 2005).getDate();
        // 29 Apr 2005 is a Friday, so the next business day is Monday 2 May 2005.
        assertEquals(new AbsoluteDate(2, 5, 2005), new AbsoluteDate(dao.getDiaHabilSiguiente(colocacion)));
        // The first due date for 29 Apr 2005 is 31 May 2005, and 12 instalments from there end on
        // 30 Apr 2006.
        assertEquals(new AbsoluteDate(31, 5, 2005), new AbsoluteDate(dao.getVencimientos(colocacion, 1).getPrimerVencimiento()));
        assertEquals(new AbsoluteDate(30, 4, 2006),
                new AbsoluteDate(dao.getFechaUltimoVencimiento(new AbsoluteDate(31, 5, 2005).getDate(), 12)));

        Crc435 creditos = dao.getCreditosRepactar(12345678, colocacion, 1);
        assertEquals(2, creditos.getTotalCreditos());
        // The instalment sum is exactly the two credits' instalments, 55593 + 40172 = 95765, and
        // the amount sum must exceed it; RUT 13333333 has no credits and gives 0.
        assertEquals(55593 + 40172, dao.getSumaCuotaCreditoVigente(12345678, colocacion, 1));
        assertTrue(dao.getSumaMontoCreditoVigente(12345678, colocacion, 1) > 55593 + 40172);
        assertEquals(0, dao.getSumaCuotaCreditoVigente(13333333, colocacion, 1));
    }

    @Test
    public void communeByCode() throws Exception {
        assertEquals("Vina del Mar", dao.getComunaDesc(324));
        try {
            // An unknown commune code must throw MQException.
            dao.getComunaDesc(999);
            fail("no such commune");
        } catch (MQException e) {
        }
    }
}
