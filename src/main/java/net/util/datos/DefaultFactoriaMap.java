package net.util.datos;

import java.util.HashMap;
import java.util.Map;

/**
 * Factoría de los mapas en que se vuelcan los registros de una consulta o de un mensaje: por
 * defecto un HashMap por registro. Las subclases dan el tipo de mapa de su entidad.
 */
public class DefaultFactoriaMap {

    /** Un mapa nuevo y vacío para un registro. */
    public Map crearMap() {
        return new HashMap();
    }
}
