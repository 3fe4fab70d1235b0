/*
 * Stand-in for the user session of the SICAS sign-in service (local.seguridad.InterfaceSesionUsuario).
 * The caller gives the values (user, community, managing entity, scope per module and process,
 * catalogue elements, groups, value access scopes) to the constructor and setters; each method
 * answers from them.
 */
package sicas.sesion;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import local.seguridad.InterfaceSesionUsuario;

public class SesionUsuario implements InterfaceSesionUsuario {

    private final String idUsuario;
    private final String codigoComunidadOrigen;
    private final String idEntidadGestora;
    private final HashMap ambitos = new HashMap();            // "modulo|proceso" -> codigo de ambito
    private final HashMap entidadesSegunAmbito = new HashMap(); // "modulo|proceso" -> List de ETG
    private final HashMap elementos = new HashMap();          // "tabla|campo" -> HashMap codigo -> valor
    private final HashMap ambitoAccesoValores = new HashMap(); // campo -> Collection de valores permitidos
    private ArrayList colectivosTotal = new ArrayList();
    private ArrayList colectiusNoProtegides = new ArrayList();

    public SesionUsuario(String idUsuario, String codigoComunidadOrigen, String idEntidadGestora) {
        this.idUsuario = idUsuario;
        this.codigoComunidadOrigen = codigoComunidadOrigen;
        this.idEntidadGestora = idEntidadGestora;
    }

    /* ambito de tratamiento ("G" o "H": todas las entidades) y entidades accesibles del modulo y proceso */
    public void setAmbito(String modulo, String proceso, String ambito, List entidades) {
        ambitos.put(modulo + "|" + proceso, ambito);
        entidadesSegunAmbito.put(modulo + "|" + proceso, new ArrayList(entidades));
    }

    /* elementos del catalogo: codigo -> valor */
    public void setElementos(String tabla, String campo, Map codigoValor) {
        elementos.put(tabla + "|" + campo, new HashMap(codigoValor));
    }

    /* codigos de los colectivos protegidos del usuario, todos y los no protegidos */
    public void setColectivos(List codigosTotal, List codigosNoProtegidos) {
        colectivosTotal = filasColectivos(codigosTotal);
        colectiusNoProtegides = filasColectivos(codigosNoProtegidos);
    }

    /* valores que el usuario puede ver en el campo indicado */
    public void setAmbitoAccesoValores(String campo, Collection valoresPermitidos) {
        ambitoAccesoValores.put(campo, new ArrayList(valoresPermitidos));
    }

    public String getIdUsuario() {
        return idUsuario;
    }

    public String getCodigoComunidadOrigen() {
        return codigoComunidadOrigen;
    }

    public String getIdEntidadGestora() {
        return idEntidadGestora;
    }

    public List getEntidadesSegunAmbito(String modulo, String proceso) {
        List entidades = (List) entidadesSegunAmbito.get(modulo + "|" + proceso);
        return entidades == null ? new ArrayList() : new ArrayList(entidades);
    }

    public String getAmbitoTratamientoRegistros(String modulo, String proceso) {
        return (String) ambitos.get(modulo + "|" + proceso);
    }

    public Map getElementos(String tabla, String campo) {
        HashMap valores = (HashMap) elementos.get(tabla + "|" + campo);
        return valores == null ? new HashMap() : (HashMap) valores.clone();
    }

    public Object getElemento(String tabla, String codigo, String campo) {
        return getElementos(tabla, campo).get(codigo);
    }

    public List getColectivosTotal() {
        return (ArrayList) colectivosTotal.clone();
    }

    public List getColectiusNoProtegides() {
        return (ArrayList) colectiusNoProtegides.clone();
    }

    /* true si cada valor de un campo con ambito (tambien dentro de las listas de filas) esta permitido */
    public boolean cumpleAmbitoAccesoValores(Map valores) {
        for (Iterator it = valores.entrySet().iterator(); it.hasNext();) {
            Map.Entry entrada = (Map.Entry) it.next();
            if (entrada.getValue() instanceof List) {
                for (Iterator filas = ((List) entrada.getValue()).iterator(); filas.hasNext();) {
                    Object fila = filas.next();
                    if (fila instanceof Map && !cumpleAmbitoAccesoValores((Map) fila))
                        return false;
                }
            } else {
                Collection permitidos = (Collection) ambitoAccesoValores.get(entrada.getKey());
                if (permitidos != null && entrada.getValue() != null && !permitidos.contains(entrada.getValue()))
                    return false;
            }
        }
        return true;
    }

    private static ArrayList filasColectivos(List codigos) {
        ArrayList filas = new ArrayList();
        for (Iterator it = codigos.iterator(); it.hasNext();) {
            HashMap fila = new HashMap();
            fila.put("CAM_SEG_USR_COD_COL_PRO_CAR", it.next());
            filas.add(fila);
        }
        return filas;
    }
}
