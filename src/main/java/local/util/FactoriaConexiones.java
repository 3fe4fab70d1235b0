package local.util;

import java.sql.Connection;
import java.sql.SQLException;

import javax.ejb.EntityContext;
import javax.naming.Context;
import javax.naming.NamingException;
import javax.sql.DataSource;

import local.seguridad.InterfaceSesionUsuario;

import net.zenremex.candidato.util.CtesCandidato;

import weblogic.jndi.Environment;

/**
 * Factoría de conexiones a la base de datos de SICAS: busca en JNDI el DataSource cuyo nombre
 * da la propiedad de sistema "sicas.factoria.dao.txdatasource" (transaccional) o
 * "sicas.factoria.dao.datasource" (no transaccional). Con sesión, la conexión lleva como
 * identificador de cliente (OCSID.CLIENTID) el usuario, que leen los paquetes PL/SQL.
 */
public final class FactoriaConexiones {

    private FactoriaConexiones() {
    }

    /** Conexión para el usuario de la sesión (puede ser null). */
    public static Connection getConnectionJTA(boolean tx, InterfaceSesionUsuario isu) throws SQLException, NamingException {
        String propiedad = tx ? CtesCandidato.PROPERTY_DATASOURCE_TX : CtesCandidato.PROPERTY_DATASOURCE_NO_TX;
        Context context = new Environment().getInitialContext();
        DataSource ds;
        try {
            ds = (DataSource) context.lookup(System.getProperty(propiedad));
        } finally {
            // Closed in finally so that a failed lookup does not leave the JNDI context open.
            context.close();
        }
        Connection con = ds.getConnection();
        // Without a session no client identifier is set on the connection.
        if (isu != null) {
            con.setClientInfo("OCSID.CLIENTID", isu.getIdUsuario());
        }
        return con;
    }

    /** Conexión para un bean de entidad; el contexto no aporta usuario. */
    public static Connection getConnectionJTA(boolean tx, EntityContext ctx) throws SQLException, NamingException {
        // The entity context is not read; these connections carry no user, the same as calling
        // with a null session.
        return getConnectionJTA(tx, (InterfaceSesionUsuario) null);
    }

    /** Conexión fuera de la transacción del contenedor; sin contenedor, la misma que getConnectionJTA. */
    public static Connection getConnection(boolean tx, InterfaceSesionUsuario isu) throws SQLException, NamingException {
        return getConnectionJTA(tx, isu);
    }
}
