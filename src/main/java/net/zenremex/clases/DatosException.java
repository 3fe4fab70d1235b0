package net.zenremex.clases;

/**
 * Excepción de datos de SICAS: la excepción de aplicación de los interfaces remotos.
 * Su mensaje es el código de error que se devuelve al cliente (p. ej. "ERROR GENERAL DATOS").
 */
public class DatosException extends Exception {

    public DatosException(String mensaje) {
        super(mensaje);
    }

    /** El código de error, el mismo texto que getMessage(). */
    public String getMensaje() {
        return getMessage();
    }
}
