package net.obj;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Resultado remoto en forma de lista (de InfoCandidato) con los errores generales de la operación.
 */
public class InfoList implements Serializable {

    private ArrayList errores = new ArrayList();
    private List lista = new ArrayList();

    /** La lista de errores, nunca nula. */
    public List getErrores() {
        return errores;
    }

    public void addError(String codigoError) {
        errores.add(codigoError);
    }

    public List getLista() {
        return lista;
    }

    public void setLista(List lista) {
        this.lista = lista;
    }
}
