/*
 * Stand-in for weblogic.jndi.Environment (WebLogic Server, the EJB host of SICAS).
 * getInitialContext() gives the JVM's in-memory naming context; on first use the module found
 * on the class path is deployed into it by weblogic.ejb.Contenedor (beans and DataSource).
 */
package weblogic.jndi;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import javax.naming.Context;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;
import javax.naming.OperationNotSupportedException;

import weblogic.ejb.Contenedor;

public class Environment {

    private static final Map nombres = new HashMap();
    private static Context contexto = null;

    public Environment() {
    }

    public Context getInitialContext() throws NamingException {
        synchronized (nombres) {
            if (contexto == null) {
                Context nuevo = (Context) Proxy.newProxyInstance(Context.class.getClassLoader(),
                        new Class[] { Context.class }, Environment::operacion);
                Contenedor.desplegar(nuevo);
                contexto = nuevo;
            }
            return contexto;
        }
    }

    /* lookup, bind, rebind, unbind y close sobre el mapa de nombres de la JVM */
    private static Object operacion(Object proxy, Method metodo, Object[] args) throws NamingException {
        String nombre = (args != null && args.length > 0) ? String.valueOf(args[0]) : null;
        synchronized (nombres) {
            switch (metodo.getName()) {
                case "lookup":
                    if (!nombres.containsKey(nombre))
                        throw new NameNotFoundException(nombre);
                    return nombres.get(nombre);
                case "bind":
                case "rebind":
                    nombres.put(nombre, args[1]);
                    return null;
                case "unbind":
                    nombres.remove(nombre);
                    return null;
                case "close":
                    return null;
                case "hashCode":
                    return System.identityHashCode(proxy);
                case "equals":
                    return proxy == args[0];
                case "toString":
                    return "Contexto JNDI en memoria " + nombres.keySet();
                default:
                    throw new OperationNotSupportedException(metodo.getName());
            }
        }
    }
}
