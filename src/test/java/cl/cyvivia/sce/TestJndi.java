package cl.cyvivia.sce;

import java.io.File;
import java.sql.Connection;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.eclipse.jetty.jndi.NamingUtil;
import org.hsqldb.cmdline.SqlFile;
import org.hsqldb.jdbc.JDBCDataSource;

/**
 * Binds names under java:comp/env in Jetty's JNDI, as the container's env-entries would.
 */
public class TestJndi {

    private static boolean coreTables;

    public static void bind(String name, Object value) {
        try {
            NamingUtil.bind((Context) new InitialContext().lookup("java:comp"), "env/" + name, value);
        } catch (NamingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The names of WEB-INF/jetty-env.xml for the core services (SCEBusinessImpl), on the in-process
     * database loaded from db/core.sql; bound once, before SCEBusinessImpl first starts.
     */
    public static synchronized void coreTables() throws Exception {
        if (coreTables) return;
        JDBCDataSource sce = new JDBCDataSource();
        sce.setUrl("jdbc:hsqldb:mem:sce");
        sce.setUser("SA");
        sce.setPassword("");
        try (Connection c = sce.getConnection()) {
            SqlFile sql = new SqlFile(new File("src/main/resources/db/core.sql"));
            sql.setConnection(c);
            sql.execute();
        }
        for (String name : new String[] {"UF", "SeguroCesantia", "ComunasCiudades", "EntidadesFinancieras",
                "PlazosEdadAfiliado", "PlazosEdadPensionado", "PisosMinimosAfiliado", "DetalleEmpresaPensionado"}) {
            bind("jdbc/" + name, sce);
            bind("table/" + name, name.toUpperCase());
            bind("cache/" + name + "/ttl", "86400000");
        }
        coreTables = true;
    }
}
