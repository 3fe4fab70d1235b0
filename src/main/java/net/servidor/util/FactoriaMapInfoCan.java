package net.servidor.util;

import java.util.Map;

import net.obj.InfoCandidato;
import net.util.datos.DefaultFactoriaMap;

/**
 * Factoría de mapas de candidato: cada registro es un InfoCandidato.
 */
public class FactoriaMapInfoCan extends DefaultFactoriaMap {

    public Map crearMap() {
        return new InfoCandidato();
    }
}
