package local.util;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * Trazas de los componentes EJB a través de log4j: mensajes de depuración y errores, precedidos
 * del nombre de la clase que los emite.
 */
public final class Debug {

    static Logger logger = Logger.getLogger(Debug.class.getName());

    private Debug() {
    }

    public static boolean isMensajeEnabled() {
        return logger.isDebugEnabled();
    }

    public static boolean isErrorEnabled() {
        return logger.isEnabledFor(Level.ERROR);
    }

    public static void mensaje(Object origen, String texto) {
        logger.debug(nombre(origen) + texto);
    }

    public static void mensaje(Object origen, String texto, Object valor) {
        logger.debug(nombre(origen) + texto + valor);
    }

    public static void error(Object origen, Throwable t, String texto) {
        logger.error(nombre(origen) + texto, t);
    }

    private static String nombre(Object origen) {
        return origen == null ? "" : origen.getClass().getName() + ": ";
    }
}
