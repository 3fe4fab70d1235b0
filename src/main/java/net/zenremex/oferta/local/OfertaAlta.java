package net.zenremex.oferta.local;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.HashMap;

import net.zenremex.clases.DatosException;
import net.zenremex.oferta.util.UtilidadesDatos;

import org.apache.log4j.Logger;

/**
 * Altas de datos de la oferta: acciones del historial de la oferta (SI_OFER_HIST_ACCI).
 */
public class OfertaAlta {

    static Logger logger = Logger.getLogger(OfertaAlta.class.getName());

    private static final String INSERT_HISTORIAL_ACCION =
        "INSERT INTO SI_OFER_HIST_ACCI (OFE_SEC, HAC_TIP_ACCI, AUD_FEC, AUD_USR_ID, AUD_CMA_ORI) VALUES (?, ?, ?, ?, ?)";

    /**
     * Inserta una acción en el historial de la oferta, en la conexión (transacción) del llamante.
     *
     * @param ofeSec secuencial de la oferta
     * @param tipoAccion tipo de acción (p. ej. "45", asignación de entidad gestora)
     * @param auditoria los datos de UtilidadesDatos.rellenarAuditoria
     */
    public void insertHistorialTipoAcciones(Connection con, String ofeSec, String tipoAccion, HashMap auditoria)
            throws DatosException {
        PreparedStatement ps = null;
        try {
            ps = con.prepareStatement(INSERT_HISTORIAL_ACCION);
            ps.setString(1, ofeSec);
            ps.setString(2, tipoAccion);
            ps.setTimestamp(3, (Timestamp) auditoria.get(UtilidadesDatos.AUD_FEC));
            ps.setString(4, (String) auditoria.get(UtilidadesDatos.AUD_USR_ID));
            ps.setString(5, (String) auditoria.get(UtilidadesDatos.AUD_CMA_ORI));
            ps.executeUpdate();
        } catch (SQLException sqle) {
            logger.error("insertHistorialTipoAcciones(Connection, String, String, HashMap)", sqle);
            throw new DatosException(sqle.getMessage());
        } finally {
            try {
                if (ps != null) ps.close();
            } catch (SQLException e) {
                if (logger.isDebugEnabled()) logger.debug(OfertaAlta.class.getName() + "| " + e.getMessage());
            }
        }
    }
}
