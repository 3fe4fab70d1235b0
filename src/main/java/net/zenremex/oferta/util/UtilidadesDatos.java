package net.zenremex.oferta.util;

import java.util.HashMap;

import local.seguridad.InterfaceSesionUsuario;

import net.zenremex.clases.fecha.Fecha;

/**
 * Utilidades de datos del módulo de ofertas (entidad "OFE").
 */
public class UtilidadesDatos extends net.util.datos.UtilidadesDatos {

    public static final String AUD_FEC = "CAM_OFE_AUD_FEC";
    public static final String AUD_USR_ID = "CAM_OFE_AUD_USR_ID";
    public static final String AUD_CMA_ORI = "CAM_OFE_AUD_CMA_ORI";

    static UtilidadesDatos instancia = null;

    public UtilidadesDatos() {
        super("OFE");
    }

    public static UtilidadesDatos getInstancia() {
        if (instancia == null) {
            instancia = new UtilidadesDatos();
        }
        return instancia;
    }

    /**
     * Los datos de auditoría de una operación sobre la oferta: fecha (Timestamp), usuario y
     * comunidad de origen de la sesión, bajo AUD_FEC, AUD_USR_ID y AUD_CMA_ORI.
     */
    public HashMap rellenarAuditoria(InterfaceSesionUsuario isu, Fecha fecha) {
        HashMap auditoria = new HashMap();
        auditoria.put(AUD_FEC, fecha.fecha2Timestamp());
        auditoria.put(AUD_USR_ID, isu.getIdUsuario());
        auditoria.put(AUD_CMA_ORI, isu.getCodigoComunidadOrigen());
        return auditoria;
    }
}
