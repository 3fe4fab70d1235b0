package net.util.comunes;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Utilidades para las reglas sobre tablas hijas (listas de filas en forma de mapa).
 */
public final class UtilesReglas {

    private UtilesReglas() {
    }

    /** Los valores no nulos del campo en cada fila de la tabla hija, en orden. */
    public static List getCampoTablaHija(List filas, String campo) {
        List valores = new ArrayList();
        for (int i = 0; i < filas.size(); i++) {
            Object valor = ((Map) filas.get(i)).get(campo);
            if (valor != null) {
                valores.add(valor);
            }
        }
        return valores;
    }
}
