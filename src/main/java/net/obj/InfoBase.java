package net.obj;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base común de los mapas de información que cruzan los interfaces remotos (candidato,
 * comunicaciones, oferta): los campos van como entradas del mapa, y aparte una lista de
 * códigos de error. Los indicadores de nivel van en la entrada "INDICADORES_NIVEL".
 */
public class InfoBase extends HashMap {

    private static final String INDICADORES_NIVEL = "INDICADORES_NIVEL";

    private ArrayList errores = new ArrayList();

    /** La lista de errores, nunca nula. */
    public List getErrores() {
        return errores;
    }

    public void setErrores(List errores) {
        this.errores = new ArrayList(errores);
    }

    public void addError(String codigoError) {
        errores.add(codigoError);
    }

    public Map getIndicadoresNivel() {
        return (Map) get(INDICADORES_NIVEL);
    }

    public void setIndicadoresNivel(HashMap indicadores) {
        put(INDICADORES_NIVEL, indicadores);
    }
}
