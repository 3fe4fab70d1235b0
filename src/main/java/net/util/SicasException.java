package net.util;

/**
 * Excepción general de SICAS para los errores de infraestructura (obtención de la fachada,
 * servicios delegados).
 */
public class SicasException extends Exception {

    public SicasException(String mensaje) {
        super(mensaje);
    }
}
