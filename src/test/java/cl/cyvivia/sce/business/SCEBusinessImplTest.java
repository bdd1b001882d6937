/*
 * Runs MQDao on its database-backed path against the tables of db/core.sql. It checks lookups,
 * cache reloads after table edits, edge cases in commune and insurance lookups, and AS400 program
 * calls. Class setup prepares the shared in-process database and JNDI names, then switches MQDao's
 * static options. Teardown switches them back, because those options outlive this class in the
 * same JVM. Tests that change rows restore them in finally blocks and invalidate the affected
 * caches, so the counts other tests expect stay true.
 */
package cl.cyvivia.sce.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import cl.cyvivia.sce.TestJndi;
import cl.cyvivia.sce.dao.MQDao;
import cl.cyvivia.sce.dto.servicios.Crc414;
import cl.cyvivia.sce.exceptions.SCEBusinessException;
import cl.solnoria.core.business.services.Generales.ComunaService;
import cl.solnoria.core.util.AbsoluteDate;
import cl.solnoria.core.util.cache.CacheManager;

import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.DriverManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The core path: MQDao over SCEBusinessImpl only, with the tables of db/core.sql and the AS400
 * programs answered by the stand-in.
 */
public class SCEBusinessImplTest {

    /**
     * Obtained through getInstance(), so the options set in corePath() govern every call made
     * here.
     */
    private final MQDao dao = MQDao.getInstance();

    @BeforeClass
    public static void corePath() throws Exception {
        // Must run before MQDao is used, so that the JNDI data sources and table names exist; it
        // does its work only once per JVM, however many classes call it.
        TestJndi.database();
        // The options are static, so they stay in force for every test here, and beyond, until
        // mqPath() resets them.
        MQDao.setOptions(false, true, false);
    }

    @AfterClass
    public static void mqPath() {
        MQDao.setOptions(true, false, false);
    }

    @Test
    public void tablesServeUFCommunesAndTerms() throws Exception {
        // The row for 1 Jan 2026 gives 38500.00; a date with no row must throw rather than return
        // a value.
        assertEquals(38500.00f, dao.getValorUF(new AbsoluteDate(1, 1, 2026).getDate()), 0.001f);
        try {
            dao.getValorUF(new AbsoluteDate(1, 1, 2030).getDate());
            fail("the table has no 2030 row");
        } catch (SCEBusinessException e) {
        }
        assertEquals("Vina del Mar", dao.getComunaDesc(324));
        // 12 communes is the count that reloadDropsRowsGoneFromTheTables restores after deleting
        // one.
        assertEquals(12, dao.getComunaCiudad().size());
        // the rows in force, not the older ones for the same age and term
        assertEquals(84, dao.getPlazoMaximo(45, "M"));
        assertEquals(60, dao.getPlazoMaximo(62, "M"));
        assertEquals(40f, dao.getPisoMinimoCredito(72), 0f);
        assertEquals(1, dao.getTipoPagador(81000000));
        assertEquals(60, dao.getMaxCuotasPermitidas(1, 68));
        assertEquals(19200, dao.getSeguroCesantia(2000000, 24, 1));
    }

    /** Runs an update on the test database and lets the named caches expire. */
    private static void update(String sql, String... caches) throws Exception {
        // Uses the same URL and SA user as TestJndi.database(), so this edits the database the DAO
        // reads.
        try (Connection c = DriverManager.getConnection(System.getProperty("hibernate.connection.url"), "SA", "")) {
            c.createStatement().executeUpdate(sql);
        }
        // Cached lookups keep old rows until they are invalidated, so each caller names every
        // cache built from the edited table.
        for (String cache : caches) {
            CacheManager.getInstance().getCache(cache).invalidateData();
        }
    }

    @Test
    public void reloadDropsRowsGoneFromTheTables() throws Exception {
        try {
            // Both the table cache and the CRC443 cache are invalidated, so the next lookup reads
            // the table again.
            update("DELETE FROM COMUNASCIUDADES WHERE BCCODCOM = 611", "ComunasCiudades", "CRC443");
            update("DELETE FROM ENTIDADESFINANCIERAS WHERE CODENT = 49", "EntidadesFinancieras", "CRC439");
            // 12 communes minus code 611 leaves 11; the financial entities drop from 8 to 7.
            assertEquals(11, dao.getComunaCiudad().size());
            assertEquals(7, dao.getInstitucionesFinancieras().size());
        } finally {
            // Reinserts the deleted rows even on failure, so the 12 communes that
            // tablesServeUFCommunesAndTerms expects hold whichever order the tests run in.
            update("INSERT INTO COMUNASCIUDADES VALUES (611, 'La Serena', 'La Serena', 401)", "ComunasCiudades", "CRC443");
            update("INSERT INTO ENTIDADESFINANCIERAS VALUES (49, 'Banco Puerto Norte')", "EntidadesFinancieras", "CRC439");
        }
    }

    @Test
    public void communesOfACityWhoseNameBeginsAnother() throws Exception {
        // Reads the private comunaService of SCEBusinessImpl.getInstance() by reflection, because
        // the test calls that service's own getComunas().
        Field field = SCEBusinessImpl.class.getDeclaredField("comunaService");
        field.setAccessible(true);
        ComunaService comunas = (ComunaService) field.get(SCEBusinessImpl.getInstance());
        try {
            // This first insert invalidates no cache; the second does, so a single reload sees
            // both new rows.
            update("INSERT INTO COMUNASCIUDADES VALUES (701, 'San Pedro', 'San Pedro', 1303)");
            update("INSERT INTO COMUNASCIUDADES VALUES (702, 'San Pedro de la Paz', 'San Pedro de la Paz', 801)", "ComunasCiudades");
            // Only the commune of city San Pedro must come back, not the one of San Pedro de la
            // Paz, whose name begins with it.
            assertEquals(1, comunas.getComunas("San Pedro").size());
        } finally {
            // Removes both added rows, codes 701 and 702, and reloads the cache.
            update("DELETE FROM COMUNASCIUDADES WHERE BCCODCOM > 700", "ComunasCiudades");
        }
    }

    @Test
    public void unemploymentInsuranceOfTiposWithInterleavedTerms() throws Exception {
        try {
            // Adds a type-2 row with term 30. Type 1 at 24 months must still give 19200, as in
            // tablesServeUFCommunesAndTerms, while type 2 gives 10000 at 36 months and 0 at 24.
            update("INSERT INTO SEGUROCESANTIA VALUES ('SC', 2, 30, 0.05, 20250101)", "SeguroCesantia");
            assertEquals(19200, dao.getSeguroCesantia(2000000, 24, 1));
            assertEquals(10000, dao.getSeguroCesantia(2000000, 36, 2));
            assertEquals(0, dao.getSeguroCesantia(2000000, 24, 2));
        } finally {
            update("DELETE FROM SEGUROCESANTIA WHERE TIPAFI = 2 AND PLADES = 30", "SeguroCesantia");
        }
    }

    @Test
    public void licenceEndDate() throws Exception {
        // For RUT 9876543 the licence ends on 31 Oct 2025.
        assertEquals(new AbsoluteDate(31, 10, 2025).getDate(), dao.getFechaTerminoLicencia(9876543).getFechaTermino());
    }

    @Test
    public void noLeasingAccountsStayAnEmptyListWhenCached() throws Exception {
        // Called twice so that the second call is served after caching; an empty answer must still
        // come back as an empty list.
        assertEquals(0, dao.getCuentasLeasing(13333333).size());
        assertEquals(0, dao.getCuentasLeasing(13333333).size());
    }

    @Test
    public void as400ProgramsThroughStandIn() throws Exception {
        Crc414 afiliado = dao.getDatosAfiliado(9876543);
        // RUT 9876543 has two companies and flag3 0; RUT 12345678 has two credits to reschedule as
        // of 29 Apr 2005.
        assertEquals(2, afiliado.getTotalEmpresas());
        assertEquals(0, afiliado.getFlag3());
        assertEquals(2, dao.getCreditosRepactar(12345678, new AbsoluteDate(29, 4, 2005).getDate(), 1).getTotalCreditos());
        try {
            // RUT 0 makes the program answer with an error, which on this path surfaces as
            // SCEBusinessException naming getDataAfiliaciones.
            dao.getDatosAfiliado(0);
            fail("RUT 0: the program answers flags 10");
        } catch (SCEBusinessException e) {
            assertEquals("Cannot execute 'getDataAfiliaciones'.", e.getMessage());
        }
    }
}
