package cl.cyvivia.sce.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import cl.cyvivia.sce.TestJndi;
import cl.cyvivia.sce.dao.MQDao;
import cl.cyvivia.sce.dto.servicios.Crc414;
import cl.cyvivia.sce.exceptions.SCEBusinessException;
import cl.solnoria.core.util.AbsoluteDate;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The core path: MQDao over SCEBusinessImpl only, with the tables of db/core.sql and the AS400
 * programs answered by the stand-in.
 */
public class SCEBusinessImplTest {

    private final MQDao dao = MQDao.getInstance();

    @BeforeClass
    public static void corePath() throws Exception {
        TestJndi.database();
        MQDao.setOptions(false, true, false);
    }

    @AfterClass
    public static void mqPath() {
        MQDao.setOptions(true, false, false);
    }

    @Test
    public void tablesServeUFCommunesAndTerms() throws Exception {
        assertEquals(38500.00f, dao.getValorUF(new AbsoluteDate(1, 1, 2026).getDate()), 0.001f);
        try {
            dao.getValorUF(new AbsoluteDate(1, 1, 2030).getDate());
            fail("the table has no 2030 row");
        } catch (SCEBusinessException e) {
        }
        assertEquals("Vina del Mar", dao.getComunaDesc(324));
        assertEquals(12, dao.getComunaCiudad().size());
        // the rows in force, not the older ones for the same age and term
        assertEquals(84, dao.getPlazoMaximo(45, "M"));
        assertEquals(60, dao.getPlazoMaximo(62, "M"));
        assertEquals(40f, dao.getPisoMinimoCredito(72), 0f);
        assertEquals(1, dao.getTipoPagador(81000000));
        assertEquals(60, dao.getMaxCuotasPermitidas(1, 68));
        assertEquals(19200, dao.getSeguroCesantia(2000000, 24, 1));
    }

    @Test
    public void noLeasingAccountsStayAnEmptyListWhenCached() throws Exception {
        assertEquals(0, dao.getCuentasLeasing(13333333).size());
        assertEquals(0, dao.getCuentasLeasing(13333333).size());
    }

    @Test
    public void as400ProgramsThroughStandIn() throws Exception {
        Crc414 afiliado = dao.getDatosAfiliado(9876543);
        assertEquals(2, afiliado.getTotalEmpresas());
        assertEquals(0, afiliado.getFlag3());
        assertEquals(2, dao.getCreditosRepactar(12345678, new AbsoluteDate(29, 4, 2005).getDate(), 1).getTotalCreditos());
        try {
            dao.getDatosAfiliado(0);
            fail("RUT 0: the program answers flags 10");
        } catch (SCEBusinessException e) {
            assertEquals("Cannot execute 'getDataAfiliaciones'.", e.getMessage());
        }
    }
}
