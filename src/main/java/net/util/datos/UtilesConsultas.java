package net.util.datos;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.zenremex.clases.DatosException;

import org.apache.log4j.Logger;

/**
 * Consultas genéricas: ejecuta una SELECT con parámetros y vuelca cada registro en un mapa de
 * la factoría dada, con las columnas renombradas a campos; y construye condiciones IN masivas.
 */
public class UtilesConsultas {

    static Logger logger = Logger.getLogger(UtilesConsultas.class.getName());

    /** Máximo de elementos de una lista IN en Oracle (ORA-01795). */
    private static final int MAX_ELEMENTOS_IN = 1000;

    private static UtilesConsultas instancia = null;

    public static UtilesConsultas getInstancia() {
        if (instancia == null) {
            instancia = new UtilesConsultas();
        }
        return instancia;
    }

    /**
     * Ejecuta la consulta y devuelve un mapa por registro.
     *
     * @param parametros valores de los ? en orden (puede ser null)
     * @param columnaACampo nombre de columna → nombre de campo; una columna sin entrada conserva su nombre
     * @param factoria crea el mapa de cada registro; los valores se leen como String
     * @param errores código de error SQL (String) → código de error de la aplicación
     */
    public List consulta(Connection con, String sql, Object[] parametros, Map columnaACampo, DefaultFactoriaMap factoria,
            Map errores) throws DatosException {
        return ejecuta(con, sql, parametros, columnaACampo, factoria, errores, false);
    }

    /** Como consulta, pero sólo el primer registro; null si no hay ninguno. */
    public Map consulta1Registro(Connection con, String sql, Object[] parametros, Map columnaACampo,
            DefaultFactoriaMap factoria, Map errores) throws DatosException {
        List registros = ejecuta(con, sql, parametros, columnaACampo, factoria, errores, true);
        return registros.isEmpty() ? null : (Map) registros.get(0);
    }

    /**
     * Condición "(COL IN ('v1',...,'v1000') OR COL IN (...))" con listas de a lo sumo 1000 valores.
     */
    public String generaCondicionORMasiva(List valores, String columna) {
        if (valores.isEmpty()) {
            return "(1=0)";
        }
        StringBuffer condicion = new StringBuffer("(");
        for (int i = 0; i < valores.size(); i++) {
            if (i % MAX_ELEMENTOS_IN == 0) {
                if (i > 0) {
                    condicion.append(") OR ");
                }
                condicion.append(columna).append(" IN (");
            } else {
                condicion.append(",");
            }
            condicion.append("'").append(String.valueOf(valores.get(i)).replace("'", "''")).append("'");
        }
        return condicion.append("))").toString();
    }

    private List ejecuta(Connection con, String sql, Object[] parametros, Map columnaACampo, DefaultFactoriaMap factoria,
            Map errores, boolean soloPrimero) throws DatosException {
        PreparedStatement ps = null;
        ResultSet rs = null;
        List registros = new ArrayList();
        try {
            ps = con.prepareStatement(sql);
            for (int i = 0; parametros != null && i < parametros.length; i++) {
                ps.setObject(i + 1, parametros[i]);
            }
            rs = ps.executeQuery();
            ResultSetMetaData metaData = rs.getMetaData();
            while (rs.next()) {
                Map registro = factoria.crearMap();
                for (int i = 1; i <= metaData.getColumnCount(); i++) {
                    String columna = metaData.getColumnLabel(i);
                    String campo = (String) columnaACampo.get(columna);
                    registro.put(campo != null ? campo : columna, rs.getString(i));
                }
                registros.add(registro);
                if (soloPrimero) {
                    break;
                }
            }
            return registros;
        } catch (SQLException sqle) {
            logger.error("ejecuta(Connection, String, Object[], Map, DefaultFactoriaMap, Map) " + sql, sqle);
            String codigo = (String) errores.get(String.valueOf(sqle.getErrorCode()));
            throw new DatosException(codigo != null ? codigo : sqle.getMessage());
        } finally {
            try {
                if (rs != null) rs.close();
                if (ps != null) ps.close();
            } catch (SQLException e) {
                if (logger.isDebugEnabled()) logger.debug(UtilesConsultas.class.getName() + "| " + e.getMessage());
            }
        }
    }
}
