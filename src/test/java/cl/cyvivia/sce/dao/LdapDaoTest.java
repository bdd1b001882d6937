/*
 * Starts an in-memory LDAP server on the port LdapDao connects to, loads its entries from an LDIF
 * file and counts client connections through the access log. The single test logs in, fails a
 * login, loads user data and profiles, then waits for the open count to return to zero. Any
 * operation that leaves a connection open therefore fails it.
 */
package cl.cyvivia.sce.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import cl.cyvivia.sce.Constantes;
import cl.cyvivia.sce.dto.UsuarioTO;
import cl.cyvivia.sce.exceptions.AuthenticationException;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * LdapDao against the LDAP server of config.properties loaded from src/main/ldap/sce.ldif, which
 * counts the connections left open.
 */
public class LdapDaoTest {

    /**
     * Incremented on each CONNECT and decremented on each DISCONNECT seen in the access log;
     * static because the anonymous handler and the test share it.
     */
    private static final AtomicInteger abiertas = new AtomicInteger();
    private static InMemoryDirectoryServer ldap;

    @BeforeClass
    public static void start() throws Exception {
        InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig("o=solnoria,c=cl");
        // No schema, so the entries in the LDIF file import without schema checks.
        config.setSchema(null);
        // Listens on Constantes.LDAP_PORT, which must be the port LdapDao connects to.
        config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap", Constantes.LDAP_PORT));
        config.setAccessLogHandler(new Handler() {
            public void publish(LogRecord r) {
                if (r.getMessage().contains(" CONNECT ")) abiertas.incrementAndGet();
                if (r.getMessage().contains(" DISCONNECT ")) abiertas.decrementAndGet();
            }
            public void flush() {}
            public void close() {}
        });
        ldap = new InMemoryDirectoryServer(config);
        // true clears the directory before importing the file.
        ldap.importFromLDIF(true, "src/main/ldap/sce.ldif");
        ldap.startListening();
    }

    @AfterClass
    public static void stop() {
        // true also closes any connections still open.
        ldap.shutDown(true);
    }

    @Test
    public void loginClosesItsConnections() throws Exception {
        LdapDao dao = LdapDao.getInstance();
        assertTrue(dao.authUser("9876543-3", "sce123"));
        try {
            dao.authUser("9876543-3", "otra");
            fail("wrong password");
        } catch (AuthenticationException e) {
            // A wrong password must throw, not return false, and with exactly this message.
            assertEquals("CLAVE INCORRECTA.", e.getMessage());
        }
        UsuarioTO usuario = new UsuarioTO();
        usuario.setRut(9876543);
        usuario.setDv('3');
        usuario.setPassword("sce123");
        dao.loadUserData(usuario);
        assertEquals(2, dao.getPerfiles(usuario).size());
        // the server sees each close a moment later
        for (int i = 0; i < 50 && abiertas.get() > 0; i++) {
            Thread.sleep(100);
        }
        assertEquals(0, abiertas.get());
    }
}
