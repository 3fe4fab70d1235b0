package local.seguridad;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * La sesión del usuario de SICAS, que los clientes pasan en cada llamada a la fachada:
 * identidad y comunidad de auditoría, entidad gestora, ámbito de acceso por módulo y proceso,
 * elementos de catálogo y colectivos protegidos.
 */
public interface InterfaceSesionUsuario extends Serializable {

    /** El identificador del usuario (auditoría AUD_USR_ID). */
    String getIdUsuario();

    /** El código de la comunidad de origen (auditoría AUD_CMA_ORI). */
    String getCodigoComunidadOrigen();

    /** El código de la entidad gestora (ETG) del usuario. */
    String getIdEntidadGestora();

    /** Los códigos de las entidades gestoras que el usuario puede ver en ese módulo y proceso. */
    List getEntidadesSegunAmbito(String modulo, String proceso);

    /** El ámbito de tratamiento de registros; "G" o "H" dan acceso a todas las entidades. */
    String getAmbitoTratamientoRegistros(String modulo, String proceso);

    /** Los elementos de un catálogo (tabla, campo), como HashMap por código. */
    Map getElementos(String tabla, String campo);

    /** Un elemento del catálogo por su código. */
    Object getElemento(String tabla, String codigo, String campo);

    /** Los colectivos del usuario (ArrayList de filas con "CAM_SEG_USR_COD_COL_PRO_CAR"). */
    List getColectivosTotal();

    /** Los colectivos no protegidos del usuario (ArrayList de filas con "CAM_SEG_USR_COD_COL_PRO_CAR"). */
    List getColectiusNoProtegides();

    /** Cierto si el usuario tiene acceso a los valores dados (p. ej. los de una oferta). */
    boolean cumpleAmbitoAccesoValores(Map valores);
}
