package net.zenremex.contrato.local;

import java.util.HashMap;
import java.util.Map;

/**
 * Contrato de trabajo (vista API_CONT_INT): la correspondencia de sus columnas con los campos
 * CAM_* de los datos del candidato y la de sus códigos de error.
 */
public class Contrato {

    private static final Map correspondenciaCamContrato = new HashMap();
    private static final Map correspondenciaErrores = new HashMap();

    static {
        correspondenciaCamContrato.put("CTO_COD", "CAM_CTO_COD");
        correspondenciaCamContrato.put("CTO_IND", "CAM_CTO_IND");
        correspondenciaCamContrato.put("CTO_PRV_MEC", "CAM_CTO_PRV_MEC");
        correspondenciaCamContrato.put("CTO_ANO_MEC", "CAM_CTO_ANO_MEC");
        correspondenciaCamContrato.put("CTO_NUM_SEC", "CAM_CTO_NUM_SEC");
        correspondenciaCamContrato.put("CTO_FEC_INI", "CAM_CTO_FEC_INI");
        correspondenciaCamContrato.put("CTO_FEC_FIN", "CAM_CTO_FEC_FIN");
        correspondenciaCamContrato.put("CCAA_CTO_COB", "CAM_CCAA_CTO_COB");
        correspondenciaCamContrato.put("CCAA_CTO_OFE_REG", "CAM_CCAA_CTO_OFE_REG");
        correspondenciaCamContrato.put("CCAA_CTO_OFE", "CAM_CCAA_CTO_OFE");
    }

    public Contrato() {
    }

    /** Columna de API_CONT_INT → campo. */
    public static Map getCorrespondenciaCamContrato() {
        return correspondenciaCamContrato;
    }

    /** Código de error SQL → código de error de la aplicación; el contrato no traduce ninguno. */
    public static Map getCorrespondenciaErrores() {
        return correspondenciaErrores;
    }
}
