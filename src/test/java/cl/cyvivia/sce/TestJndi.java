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

    private static boolean database;

    public static void bind(String name, Object value) {
        try {
            NamingUtil.bind((Context) new InitialContext().lookup("java:comp"), "env/" + name, value);
        } catch (NamingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The database as start-db.sh prepares it (db/schema.sql and db/core.sql) on the in-process
     * database of hibernate.connection.url, and the names of web.xml and WEB-INF/jetty-env.xml on
     * it; once per run, before SCEBusinessImpl first starts.
     */
    public static synchronized void database() throws Exception {
        if (database) return;
        JDBCDataSource sce = new JDBCDataSource();
        sce.setUrl(System.getProperty("hibernate.connection.url"));
        sce.setUser("SA");
        sce.setPassword("");
        try (Connection c = sce.getConnection()) {
            for (String file : new String[] {"schema.sql", "core.sql"}) {
                SqlFile sql = new SqlFile(new File("src/main/resources/db/" + file));
                sql.setConnection(c);
                sql.execute();
            }
        }
        for (String name : new String[] {"UF", "SeguroCesantia", "ComunasCiudades", "EntidadesFinancieras",
                "PlazosEdadAfiliado", "PlazosEdadPensionado", "PisosMinimosAfiliado", "DetalleEmpresaPensionado"}) {
            bind("jdbc/" + name, sce);
            bind("table/" + name, name.toUpperCase());
            bind("cache/" + name + "/ttl", "86400000");
        }
        bind("mqueue", "target/mqueue");
        database = true;
    }
}
