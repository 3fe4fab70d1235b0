package net.obj;

import java.util.ArrayList;

/**
 * Datos de un candidato (relación oferta–demanda): campos CAM_*, grupos AGR_*, indicadores
 * de nivel y errores.
 */
public class InfoCandidato extends InfoBase {

    /** El historial de situaciones, en el grupo "AGR_HIS_CAN". */
    public void setHistorico(ArrayList historico) {
        put("AGR_HIS_CAN", historico);
    }
}
