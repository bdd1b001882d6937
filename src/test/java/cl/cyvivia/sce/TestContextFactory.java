package cl.cyvivia.sce;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import javax.naming.Context;
import javax.naming.NameNotFoundException;
import javax.naming.spi.InitialContextFactory;

/**
 * JNDI for the tests (named in jndi.properties): lookup answers from NAMES, as the container's
 * env-entries would.
 */
public class TestContextFactory implements InitialContextFactory {

    public static final Map<String, Object> NAMES = new HashMap<String, Object>();

    static {
        NAMES.put("java:comp/env/mqueue", "target/mqueue");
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
