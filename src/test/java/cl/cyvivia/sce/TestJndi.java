package cl.cyvivia.sce;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.eclipse.jetty.jndi.NamingUtil;

/**
 * Binds names under java:comp/env in Jetty's JNDI, as the container's env-entries would.
 */
public class TestJndi {

    public static void bind(String name, Object value) {
        try {
            NamingUtil.bind((Context) new InitialContext().lookup("java:comp"), "env/" + name, value);
        } catch (NamingException e) {
            throw new IllegalStateException(e);
        }
    }
}
