package net.util.datos;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;
import java.util.Map;

import javax.naming.NamingException;

import local.seguridad.InterfaceSesionUsuario;
import local.util.FactoriaConexiones;

import net.obj.InfoComunicaciones;
import net.obj.InfoList;
import net.zenremex.clases.DatosException;

import org.apache.log4j.Logger;

/**
 * Utilidades de datos comunes a los módulos de SICAS (cada módulo tiene su subclase con el código
 * de su entidad: "CAN", "OFE"): conexiones, cierre de recursos y paso de datos entre mapas.
 */
public class UtilidadesDatos {

    static Logger logger = Logger.getLogger(UtilidadesDatos.class.getName());

    /** Clave de la respuesta de consulta de comunicaciones que lleva la lista de registros. */
    public static final String CLAVE_REGISTROS = "relOfeDem";

    /** Código de la entidad del módulo. */
    protected final String entidad;

    public UtilidadesDatos(String entidad) {
        this.entidad = entidad;
    }

    /** Conexión del DataSource transaccional (tx) o no transaccional, con el usuario de la sesión. */
    protected Connection getConexion(boolean tx, InterfaceSesionUsuario isu) throws DatosException {
        try {
            return FactoriaConexiones.getConnectionJTA(tx, isu);
        } catch (NamingException ne) {
            logger.error(entidad + " getConexion(boolean, InterfaceSesionUsuario)", ne);
            throw new DatosException(ne.getMessage());
        } catch (SQLException sqle) {
            logger.error(entidad + " getConexion(boolean, InterfaceSesionUsuario)", sqle);
            throw new DatosException(sqle.getMessage());
        }
    }

    /** Cierra la conexión si la hay. Las conexiones confirman cada sentencia (autocommit). */
    public void closeConnection(Connection con, InterfaceSesionUsuario isu) throws DatosException {
        if (con == null) {
            return;
        }
        try {
            con.close();
        } catch (SQLException sqle) {
            logger.error(entidad + " closeConnection(Connection, InterfaceSesionUsuario)", sqle);
            throw new DatosException(sqle.getMessage());
        }
    }

    /** Cierra el ResultSet y la sentencia que no sean nulos; un error al cerrar sólo se traza. */
    public void closeResultSet(Statement st, ResultSet rs) {
        try {
            if (rs != null) rs.close();
            if (st != null) st.close();
        } catch (SQLException sqle) {
            if (logger.isDebugEnabled()) logger.debug(UtilidadesDatos.class.getName() + "| " + sqle.getMessage());
        }
    }

    /** Copia del origen al destino los campos indicados. */
    public void asignarCampos(Map origen, Map destino, String[] campos) {
        for (int i = 0; i < campos.length; i++) {
            destino.put(campos[i], origen.get(campos[i]));
        }
    }

    /**
     * Pasa la respuesta de una consulta de comunicaciones (IODCONRK) a un InfoList.
     * Formato de la respuesta: la entrada "relOfeDem" ({@link #CLAVE_REGISTROS}) es una List con un
     * Map por relación oferta–demanda encontrada (campos CAM_*, como los de un candidato, y si los
     * hay sus "INDICADORES_NIVEL"); sin entrada, ningún registro. Es la forma de las relaciones
     * asociadas de la fachada ("relOfeDem", con "numRelOfeDem" su número, que aquí no se lee).
     * Los errores de la respuesta (getErrores()) pasan a los del InfoList.
     * Cada registro se copia en un mapa nuevo de la factoría (p. ej. un InfoCandidato).
     */
    public InfoList infoComToInfoList(InfoComunicaciones infoCom, DefaultFactoriaMap factoria) {
        InfoList infoList = new InfoList();
        infoList.getErrores().addAll(infoCom.getErrores());
        List registros = (List) infoCom.get(CLAVE_REGISTROS);
        for (int i = 0; registros != null && i < registros.size(); i++) {
            Map registro = factoria.crearMap();
            registro.putAll((Map) registros.get(i));
            infoList.getLista().add(registro);
        }
        return infoList;
    }
}
