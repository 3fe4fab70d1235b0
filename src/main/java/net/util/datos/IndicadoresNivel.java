package net.util.datos;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Registro de los indicadores de nivel por entidad: para cada entidad (p. ej. "CAN"), el nivel
 * ("00", "01") de cada campo. Las subclases de cada entidad cargan su tabla la primera vez.
 */
public class IndicadoresNivel {

    private static final Map registro = new ConcurrentHashMap();

    protected static boolean datosCargados(String entidad) {
        return registro.containsKey(entidad);
    }

    /** Registra la tabla campo → nivel de la entidad. */
    protected static void cargaDatos(HashMap campoANivel, String entidad) {
        registro.put(entidad, new HashMap(campoANivel));
    }

    /** El nivel del campo en la entidad, o null si no lo tiene. */
    protected static String getIndicadorNivel(String campo, String entidad) {
        Map campos = (Map) registro.get(entidad);
        return campos == null ? null : (String) campos.get(campo);
    }

    /** Los campos de la entidad que tienen ese nivel. */
    protected static List getCampos(String nivel, String entidad) {
        List resultado = new ArrayList();
        Map campos = (Map) registro.get(entidad);
        if (campos != null) {
            Iterator it = campos.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry entrada = (Map.Entry) it.next();
                if (nivel.equals(entrada.getValue())) {
                    resultado.add(entrada.getKey());
                }
            }
        }
        return resultado;
    }
}
