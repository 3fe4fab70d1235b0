/*
 * Stand-in del servicio de contadores de demanda y oferta del servidor SICAS, que este modulo solo
 * llama (actualizaContadoresDemyOfe). Los contadores son de los modulos de oferta y de demanda: el
 * stand-in deja constancia en el log de cada cambio que se le pide.
 */
package net.servidor.can;

import java.util.List;

import local.seguridad.InterfaceSesionUsuario;

import net.obj.InfoCandidato;

import org.apache.log4j.Logger;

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
