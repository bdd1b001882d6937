package cl.cyvivia.sce;

import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Scanner;

import javax.naming.Context;
import javax.naming.NameNotFoundException;
import javax.naming.spi.InitialContextFactory;

import org.hsqldb.jdbc.JDBCDataSource;

/**
 * JNDI for the tests (named in jndi.properties): lookup answers from NAMES, as the container's
 * env-entries and data sources would. The core services' data sources share one in-memory
 * database loaded from db/core.sql.
 */
public class TestContextFactory implements InitialContextFactory {

    public static final Map<String, Object> NAMES = new HashMap<String, Object>();

    static {
        NAMES.put("java:comp/env/mqueue", "target/mqueue");
        JDBCDataSource core = new JDBCDataSource();
        core.setUrl("jdbc:hsqldb:mem:core");
        core.setUser("SA");
        try (InputStream in = TestContextFactory.class.getResourceAsStream("/db/core.sql");
                Connection c = core.getConnection()) {
            for (String sql : new Scanner(in, "UTF-8").useDelimiter("\\A").next().split(";")) {
                if (sql.trim().length() > 0) c.createStatement().execute(sql);
            }
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
        for (String name : new String[] {"UF", "SeguroCesantia", "ComunasCiudades", "EntidadesFinancieras",
                "PlazosEdadAfiliado", "PlazosEdadPensionado", "PisosMinimosAfiliado", "DetalleEmpresaPensionado"}) {
            NAMES.put("java:comp/env/jdbc/" + name, core);
            NAMES.put("java:comp/env/table/" + name, name.toUpperCase());
            NAMES.put("java:comp/env/cache/" + name + "/ttl", "86400000");
        }
    }

    public Context getInitialContext(Hashtable<?, ?> environment) {
        return (Context) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {Context.class},
            (proxy, method, args) -> {
                if (!"lookup".equals(method.getName())) return null;
                if (!NAMES.containsKey(String.valueOf(args[0]))) throw new NameNotFoundException(String.valueOf(args[0]));
                return NAMES.get(String.valueOf(args[0]));
            });
    }
}
