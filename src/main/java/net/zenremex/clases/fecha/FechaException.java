package net.zenremex.clases.fecha;

/**
 * Error al construir o convertir una {@link Fecha} (cadena con formato incorrecto, hora no válida).
 * No hereda de DatosException: los llamantes capturan ambas por separado.
 */
public class FechaException extends Exception {

    public FechaException(String mensaje) {
        super(mensaje);
    }
}
