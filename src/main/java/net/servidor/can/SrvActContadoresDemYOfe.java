package net.servidor.can;

import java.util.List;

import local.seguridad.InterfaceSesionUsuario;

import net.obj.InfoCandidato;

import org.apache.log4j.Logger;

/**
 * Servicio de actualización de los contadores de candidatos de la demanda y de la oferta tras un
 * cambio de situación del candidato. Este módulo no guarda tales contadores: sus tablas no los
 * tienen, y el único número de candidatos que lee (CCAA_OFE_NUM_CAN_CON de la oferta) es dato de
 * la oferta que mantiene su módulo. Por eso el servicio deja constancia del cambio en el log.
 */
public class SrvActContadoresDemYOfe {

    static Logger logger = Logger.getLogger(SrvActContadoresDemYOfe.class.getName());

    /**
     * Registra el cambio de situación que afecta a los contadores de la demanda (perCod) y de la
     * oferta (ofeSec). Los dos últimos parámetros no se usan (los llamantes pasan null).
     */
    public void ejecuta(String ofeSec, String perCod, String tipoSituacion, String resultadoSituacion,
            List histSituaciones, String tipoOferta, String bolsaEmpleo, InterfaceSesionUsuario isu,
            InfoCandidato infoCan, Object reservado1, Object reservado2) {
        logger.info("Contadores de demanda " + perCod + " y oferta " + ofeSec + ": situacion " + tipoSituacion
                + ", resultado " + resultadoSituacion + ", tipo de oferta " + tipoOferta + ", bolsa de empleo "
                + bolsaEmpleo + ", usuario " + isu.getIdUsuario());
    }
}
