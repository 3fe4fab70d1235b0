package net.obj;

/**
 * Datos de una oferta (o de un grupo de ella, p. ej. itinerancias o titulaciones) y sus errores.
 */
public class InfoOfe extends InfoBase {

    public InfoOfe() {
    }

    /**
     * @param inicializa sin uso: una oferta siempre empieza vacía
     */
    public InfoOfe(boolean inicializa) {
    }
}
