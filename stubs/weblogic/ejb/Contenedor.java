/*
 * Stand-in for the WebLogic EJB container. Deploys the EJB 2.x module found on the class path
 * from its descriptors META-INF/ejb-jar.xml and META-INF/weblogic-ejb-jar.xml into the naming
 * context of weblogic.jndi.Environment: each home and remote is a java.lang.reflect.Proxy that
 * calls the bean class. It also binds the database stand-in (sicas.bd.FuenteDatos) under the
 * JNDI names of the SICAS DataSources. No JTA (connections autocommit), no security, no pooling.
 */
package weblogic.ejb;

import java.io.InputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.ejb.EntityContext;
import javax.ejb.SessionContext;
import javax.naming.Context;
import javax.naming.NamingException;
import javax.xml.parsers.DocumentBuilderFactory;

import net.zenremex.candidato.util.CtesCandidato;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import sicas.bd.FuenteDatos;

/**
 * Binds each bean's home under the jndi-name that weblogic-ejb-jar.xml pairs with its ejb-name,
 * and answers each home call and each entity remote call with a freshly built bean instance, never
 * reusing one across calls as the WebLogic container's instance cache would.
 */
public final class Contenedor {

    static Logger logger = Logger.getLogger(Contenedor.class.getName());

    /* propiedad de sistema con el nombre JNDI de cada DataSource, y su valor por defecto */
    private static final String[][] FUENTES_DATOS = {
        { CtesCandidato.PROPERTY_DATASOURCE_NO_TX, "jdbc/SicasDS" },
        { CtesCandidato.PROPERTY_DATASOURCE_TX, "jdbc/SicasTxDS" } };

    private Contenedor() {
    }

    public static void desplegar(Context contexto) throws NamingException {
        try {
            ClassLoader cargador = Contenedor.class.getClassLoader();
            Map nombresJndi = new HashMap();
            NodeList wl = leer(cargador, "META-INF/weblogic-ejb-jar.xml").getElementsByTagName("weblogic-enterprise-bean");
            for (int i = 0; i < wl.getLength(); i++)
                nombresJndi.put(texto(wl.item(i), "ejb-name"), texto(wl.item(i), "jndi-name"));

            Document ejbJar = leer(cargador, "META-INF/ejb-jar.xml");
            for (String tipo : new String[] { "session", "entity" }) {
                NodeList beans = ejbJar.getElementsByTagName(tipo);
                for (int i = 0; i < beans.getLength(); i++) {
                    String nombre = texto(beans.item(i), "ejb-name");
                    Bean bean = new Bean("entity".equals(tipo), cargador.loadClass(texto(beans.item(i), "home")),
                            cargador.loadClass(texto(beans.item(i), "remote")), cargador.loadClass(texto(beans.item(i), "ejb-class")));
                    contexto.bind((String) nombresJndi.get(nombre), bean.home);
                    logger.info("EJB " + nombre + " desplegado en " + nombresJndi.get(nombre));
                }
            }

            for (String[] fuente : FUENTES_DATOS) {
                if (System.getProperty(fuente[0]) == null)
                    System.setProperty(fuente[0], fuente[1]);
                contexto.bind(System.getProperty(fuente[0]), FuenteDatos.getInstancia());
            }
        } catch (NamingException ne) {
            throw ne;
        } catch (Exception e) {
            logger.error("desplegar(Context)", e);
            NamingException ne = new NamingException("No se ha podido desplegar el modulo: " + e.getMessage());
            ne.setRootCause(e);
            throw ne;
        }
    }

    private static Document leer(ClassLoader cargador, String recurso) throws Exception {
        try (InputStream in = cargador.getResourceAsStream(recurso)) {
            if (in == null)
                throw new NamingException("No se encuentra " + recurso + " en el class path");
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
        }
    }

    private static String texto(org.w3c.dom.Node elemento, String etiqueta) {
        return ((Element) elemento).getElementsByTagName(etiqueta).item(0).getTextContent().trim();
    }

    /* Llama al metodo del bean de ese nombre y tipos; la excepcion del bean llega tal cual */
    private static Object invocar(Object instancia, String nombre, Class[] tipos, Object[] args) throws Throwable {
        Method metodo;
        try {
            metodo = instancia.getClass().getMethod(nombre, tipos);
        } catch (NoSuchMethodException nsme) {
            throw new RemoteException("El bean " + instancia.getClass().getName() + " no tiene el metodo " + nombre);
        }
        try {
            return metodo.invoke(instancia, args);
        } catch (InvocationTargetException ite) {
            // Unlike an EJB 2.x container, this does not wrap a RuntimeException from the bean in
            // a RemoteException for remote callers.
            throw ite.getCause();
        }
    }

    /* "create" -> "ejbCreate", "findCandidato" -> "ejbFindCandidato" */
    private static String nombreEjb(String prefijo, String nombre) {
        return prefijo + Character.toUpperCase(nombre.charAt(0)) + nombre.substring(1);
    }

    /* equals, hashCode y toString de los proxies; null si el metodo no es de Object */
    private static Object metodoObject(Object proxy, Method metodo, Object[] args, String descripcion) {
        if (metodo.getDeclaringClass() != Object.class)
            return null;
        if ("equals".equals(metodo.getName()))
            return proxy == args[0];
        if ("hashCode".equals(metodo.getName()))
            return System.identityHashCode(proxy);
        return descripcion;
    }

    /* Un bean desplegado: su home, y los remotos que da */
    private static final class Bean {
        final boolean entidad;
        final Class remoto;
        final Class clase;
        final Object home;

        Bean(boolean entidad, Class home, Class remoto, Class clase) {
            this.entidad = entidad;
            this.remoto = remoto;
            this.clase = clase;
            this.home = Proxy.newProxyInstance(home.getClassLoader(), new Class[] { home }, this::invocarHome);
        }

        private Object invocarHome(Object proxy, Method metodo, Object[] args) throws Throwable {
            Object resultado = metodoObject(proxy, metodo, args, "Home de " + clase.getName());
            if (resultado != null)
                return resultado;
            String nombre = metodo.getName();
            Class[] tipos = metodo.getParameterTypes();
            ContextoBean contexto = new ContextoBean(entidad);
            Object instancia = nuevaInstancia(contexto);
            if (nombre.startsWith("create")) {
                Object clave = invocar(instancia, nombreEjb("ejb", nombre), tipos, args);
                if (!entidad)
                    return remotoSesion(instancia);
                contexto.clave = clave;
                invocar(instancia, nombreEjb("ejbPost", nombre), tipos, args);
                return remotoEntidad(clave);
            }
            if (entidad && nombre.startsWith("find")) {
                Object encontrado = invocar(instancia, nombreEjb("ejb", nombre), tipos, args);
                if (!(encontrado instanceof Collection))
                    return remotoEntidad(encontrado);
                Collection remotos = new ArrayList();
                for (Iterator it = ((Collection) encontrado).iterator(); it.hasNext();)
                    remotos.add(remotoEntidad(it.next()));
                return remotos;
            }
            // EJB 2.x maps entity home business methods to ejbHome-prefixed bean methods and also
            // offers remove on the home; here those calls end in a RemoteException instead of
            // reaching the bean.
            throw new RemoteException("Metodo de home no soportado por el contenedor: " + nombre);
        }

        /* instancia nueva del bean con su contexto: setSessionContext o setEntityContext */
        private Object nuevaInstancia(ContextoBean contexto) throws Throwable {
            Object instancia = clase.getDeclaredConstructor().newInstance();
            Class tipoContexto = entidad ? EntityContext.class : SessionContext.class;
            Object proxyContexto = Proxy.newProxyInstance(tipoContexto.getClassLoader(), new Class[] { tipoContexto }, contexto);
            invocar(instancia, entidad ? "setEntityContext" : "setSessionContext", new Class[] { tipoContexto }, new Object[] { proxyContexto });
            return instancia;
        }

        private Object remotoSesion(Object instancia) {
            return Proxy.newProxyInstance(remoto.getClassLoader(), new Class[] { remoto }, (proxy, metodo, args) -> {
                Object resultado = metodoObject(proxy, metodo, args, remoto.getName() + " de " + clase.getName());
                if (resultado != null)
                    return resultado;
                if ("remove".equals(metodo.getName()))
                    return invocar(instancia, "ejbRemove", new Class[0], null);
                return invocar(instancia, metodo.getName(), metodo.getParameterTypes(), args);
            });
        }

        /* remoto de entidad ligado a la clave: cada llamada carga el bean, lo ejecuta y lo guarda */
        private Object remotoEntidad(Object clave) {
            return Proxy.newProxyInstance(remoto.getClassLoader(), new Class[] { remoto }, (proxy, metodo, args) -> {
                Object resultado = metodoObject(proxy, metodo, args, remoto.getName() + "[" + clave + "]");
                if (resultado != null)
                    return resultado;
                if ("getPrimaryKey".equals(metodo.getName()))
                    return clave;
                if ("getEJBHome".equals(metodo.getName()))
                    return home;
                ContextoBean contexto = new ContextoBean(true);
                contexto.clave = clave;
                Object instancia = nuevaInstancia(contexto);
                invocar(instancia, "ejbActivate", new Class[0], null);
                invocar(instancia, "ejbLoad", new Class[0], null);
                if ("remove".equals(metodo.getName()))
                    return invocar(instancia, "ejbRemove", new Class[0], null);
                resultado = invocar(instancia, metodo.getName(), metodo.getParameterTypes(), args);
                invocar(instancia, "ejbStore", new Class[0], null);
                return resultado;
            });
        }
    }

    /* SessionContext / EntityContext: solo lo que los beans usan (la clave primaria) */
    private static final class ContextoBean implements InvocationHandler {
        final boolean entidad;
        Object clave;

        ContextoBean(boolean entidad) {
            this.entidad = entidad;
        }

        public Object invoke(Object proxy, Method metodo, Object[] args) {
            Object resultado = metodoObject(proxy, metodo, args, (entidad ? "EntityContext[" : "SessionContext[") + clave + "]");
            if (resultado != null)
                return resultado;
            if (entidad && "getPrimaryKey".equals(metodo.getName()))
                return clave;
            // A real container supports context methods such as getCallerPrincipal, getEJBObject
            // or setRollbackOnly; here every method except the entity getPrimaryKey fails.
            throw new IllegalStateException(metodo.getName() + " no disponible en el contenedor de pruebas");
        }
    }
}
