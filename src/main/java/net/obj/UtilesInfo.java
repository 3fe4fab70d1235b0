package net.obj;

import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Utilidades de los mapas de información.
 */
public final class UtilesInfo {

    static Logger logger = Logger.getLogger(UtilesInfo.class.getName());

    private UtilesInfo() {
    }

    /** Vuelca al log de depuración el contenido de un mapa de información y, si los tiene, sus errores. */
    public static void mostrar(Map info) {
        // The check avoids building the message, and calling toString on the whole map, when debug
        // is off.
        if (logger.isDebugEnabled()) {
            // instanceof is false for null, so a null map logs just "null" with no errors part.
            String errores = (info instanceof InfoBase) ? " errores=" + ((InfoBase) info).getErrores() : "";
            logger.debug((info == null ? "null" : info.getClass().getName() + " " + info) + errores);
        }
    }

    /** Vuelca al log de depuración la lista de un resultado remoto y sus errores. */
    public static void mostrar(InfoList info) {
        if (logger.isDebugEnabled()) {
            logger.debug(info == null ? "null" : "InfoList " + info.getLista() + " errores=" + info.getErrores());
        }
    }
}
