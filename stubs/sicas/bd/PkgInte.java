/*
 * Stand-in for the Oracle PL/SQL package PKG_INTE of the SICAS database: the candidate functions
 * the module calls with {? = call PKG_INTE.X(...)}, as Java static methods that H2 runs inside the
 * caller's session (first parameter). Each one writes or reads the tables of schema.sql
 * (SI_CAN_CANDID and its child tables, SI_CONT, SI_OFER, SI_PERS, SI_DEMA).
 */
package sicas.bd;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import javax.sql.rowset.CachedRowSet;
import javax.sql.rowset.RowSetProvider;

import org.apache.log4j.Logger;

public class PkgInte {

	static Logger logger = Logger.getLogger(PkgInte.class.getName());

	/** Las 57 columnas del candidato en el orden en que las pasan ALTA_CAND, ALTA_CAND_AGRU y MODI_CAND */
	private static final String[] COLUMNAS_CANDIDATO = {
		"PER_COD", "OFE_SEC", "UAG_COD_REG", "CAN_TIP_SIT", "CAN_FEC_SIT", "CAN_IND_IDI", "CAN_ORD_TIP_AMB", "CAN_PROCE",
		"CAN_FEC_CREA", "CAN_TIP", "CAN_RES_SIT", "CAN_RES_DISP", "ETG_COD_DISP", "USR_ID_DISP", "CAN_PRE_PERC", "CAN_FEC_CITA",
		"CAN_PERS_CONT", "CAN_LUG_CITA", "CAN_FEC_CITA_SEL", "CAN_PERS_CITA_SEL", "CAN_LUG_CITA_SEL", "CAN_RES_SEL", "ETG_COD_SEL",
		"USR_ID_SEL", "CAN_FEC_SEL", "CAN_SEL_DES", "CAN_RES_PRES", "CAN_FEC_DEV_PRES", "CAN_FEC_PRES", "CAN_PERS_PRES",
		"CAN_LUG_PRES", "CTO_COD", "CAN_NUM", "CAN_POR_PON", "CAN_TIP_BLQ", "CAN_PRI_OCU", "CAN_IND_COL", "CAN_FEC_ORD_PRIN",
		"CAN_FEC_ORD_SECU", "AMBI_COD", "OCU_COD", "CAN_FEC_CTR_CITA_ETG", "CAN_FEC_CTR_CITA_SEL", "CAN_FEC_CTR_CITA_PRES",
		"CAN_FEC_DISP", "SOL_SEC", "ETG_COD_REG", "ETG_COD_TRAT", "CAN_FEC_ALT", "CAN_FEC_BLQ_ADM", "CAN_FEC_BLQ_BOL",
		"CAN_FEC_ENV_CV", "CAN_EST_SEL", "CAN_EST_PRES", "CCAA_OFE_ETG_GES", "CAN_BUS_PAR_ASO", "CAN_MED_CON" };

	private static final String AUDITORIA = "AUD_FEC = ?, AUD_USR_ID = ?, AUD_CMA_ORI = ?";

	/** Alta de un candidato: devuelve el CAN_ID nuevo, -1 si no se ha podido dar de alta */
	public static int ALTA_CAND(Connection con, String per_cod, String ofe_sec, String uag_cod_reg, String can_tip_sit,
			Timestamp can_fec_sit, String can_ind_idi, String can_ord_tip_amb, String can_proce, Timestamp can_fec_crea,
			String can_tip, String can_res_sit, String can_res_disp, String etg_cod_disp, String usr_id_disp,
			String can_pre_perc, Timestamp can_fec_cita, String can_pers_cont, String can_lug_cita, Timestamp can_fec_cita_sel,
			String can_pers_cita_sel, String can_lug_cita_sel, String can_res_sel, String etg_cod_sel, String usr_id_sel,
			Timestamp can_fec_sel, String can_sel_des, String can_res_pres, Timestamp can_fec_dev_pres, Timestamp can_fec_pres,
			String can_pers_pres, String can_lug_pres, String cto_cod, String can_num, String can_por_pon, String can_tip_blq,
			String can_pri_ocu, String can_ind_col, Timestamp can_fec_ord_prin, Timestamp can_fec_ord_secu, String ambi_cod,
			String ocu_cod, Timestamp can_fec_ctr_cita_etg, Timestamp can_fec_ctr_cita_sel, Timestamp can_fec_ctr_cita_pres,
			Timestamp can_fec_disp, String sol_sec, String etg_cod_reg, String etg_cod_trat, Timestamp can_fec_alt,
			Timestamp can_fec_blq_adm, Timestamp can_fec_blq_bol, Timestamp can_fec_env_cv, String can_est_sel,
			String can_est_pres, String ccaa_ofe_etg_ges, String can_bus_par_aso, String can_med_con,
			Timestamp aud_fec, String aud_usr_id, String aud_cma_ori) {
		Object[] datos = { per_cod, ofe_sec, uag_cod_reg, can_tip_sit, can_fec_sit, can_ind_idi, can_ord_tip_amb, can_proce,
			can_fec_crea, can_tip, can_res_sit, can_res_disp, etg_cod_disp, usr_id_disp, can_pre_perc, can_fec_cita,
			can_pers_cont, can_lug_cita, can_fec_cita_sel, can_pers_cita_sel, can_lug_cita_sel, can_res_sel, etg_cod_sel,
			usr_id_sel, can_fec_sel, can_sel_des, can_res_pres, can_fec_dev_pres, can_fec_pres, can_pers_pres, can_lug_pres,
			cto_cod, can_num, can_por_pon, can_tip_blq, can_pri_ocu, can_ind_col, can_fec_ord_prin, can_fec_ord_secu,
			ambi_cod, ocu_cod, can_fec_ctr_cita_etg, can_fec_ctr_cita_sel, can_fec_ctr_cita_pres, can_fec_disp, sol_sec,
			etg_cod_reg, etg_cod_trat, can_fec_alt, can_fec_blq_adm, can_fec_blq_bol, can_fec_env_cv, can_est_sel,
			can_est_pres, ccaa_ofe_etg_ges, can_bus_par_aso, can_med_con };
		return insertaCandidato(con, datos, "0", "N", aud_fec, aud_usr_id, aud_cma_ori);
	}

	/** Alta de un candidato de agrupación (CAN_IND_AGRU = 'S') con su indicador SISPE: devuelve el CAN_ID nuevo o -1 */
	public static int ALTA_CAND_AGRU(Connection con, String per_cod, String ofe_sec, String uag_cod_reg, String can_tip_sit,
			Timestamp can_fec_sit, String can_ind_idi, String can_ord_tip_amb, String can_proce, Timestamp can_fec_crea,
			String can_tip, String can_res_sit, String can_res_disp, String etg_cod_disp, String usr_id_disp,
			String can_pre_perc, Timestamp can_fec_cita, String can_pers_cont, String can_lug_cita, Timestamp can_fec_cita_sel,
			String can_pers_cita_sel, String can_lug_cita_sel, String can_res_sel, String etg_cod_sel, String usr_id_sel,
			Timestamp can_fec_sel, String can_sel_des, String can_res_pres, Timestamp can_fec_dev_pres, Timestamp can_fec_pres,
			String can_pers_pres, String can_lug_pres, String cto_cod, String can_num, String can_por_pon, String can_tip_blq,
			String can_pri_ocu, String can_ind_col, Timestamp can_fec_ord_prin, Timestamp can_fec_ord_secu, String ambi_cod,
			String ocu_cod, Timestamp can_fec_ctr_cita_etg, Timestamp can_fec_ctr_cita_sel, Timestamp can_fec_ctr_cita_pres,
			Timestamp can_fec_disp, String sol_sec, String etg_cod_reg, String etg_cod_trat, Timestamp can_fec_alt,
			Timestamp can_fec_blq_adm, Timestamp can_fec_blq_bol, Timestamp can_fec_env_cv, String can_est_sel,
			String can_est_pres, String ccaa_ofe_etg_ges, String can_bus_par_aso, String can_med_con, String ind_niv_01,
			Timestamp aud_fec, String aud_usr_id, String aud_cma_ori) {
		Object[] datos = { per_cod, ofe_sec, uag_cod_reg, can_tip_sit, can_fec_sit, can_ind_idi, can_ord_tip_amb, can_proce,
			can_fec_crea, can_tip, can_res_sit, can_res_disp, etg_cod_disp, usr_id_disp, can_pre_perc, can_fec_cita,
			can_pers_cont, can_lug_cita, can_fec_cita_sel, can_pers_cita_sel, can_lug_cita_sel, can_res_sel, etg_cod_sel,
			usr_id_sel, can_fec_sel, can_sel_des, can_res_pres, can_fec_dev_pres, can_fec_pres, can_pers_pres, can_lug_pres,
			cto_cod, can_num, can_por_pon, can_tip_blq, can_pri_ocu, can_ind_col, can_fec_ord_prin, can_fec_ord_secu,
			ambi_cod, ocu_cod, can_fec_ctr_cita_etg, can_fec_ctr_cita_sel, can_fec_ctr_cita_pres, can_fec_disp, sol_sec,
			etg_cod_reg, etg_cod_trat, can_fec_alt, can_fec_blq_adm, can_fec_blq_bol, can_fec_env_cv, can_est_sel,
			can_est_pres, ccaa_ofe_etg_ges, can_bus_par_aso, can_med_con };
		return insertaCandidato(con, datos, ind_niv_01, "S", aud_fec, aud_usr_id, aud_cma_ori);
	}

	/** Modificación de los 57 datos del candidato: devuelve las filas modificadas */
	public static int MODI_CAND(Connection con, String can_id, String per_cod, String ofe_sec, String uag_cod_reg,
			String can_tip_sit, Timestamp can_fec_sit, String can_ind_idi, String can_ord_tip_amb, String can_proce,
			Timestamp can_fec_crea, String can_tip, String can_res_sit, String can_res_disp, String etg_cod_disp,
			String usr_id_disp, String can_pre_perc, Timestamp can_fec_cita, String can_pers_cont, String can_lug_cita,
			Timestamp can_fec_cita_sel, String can_pers_cita_sel, String can_lug_cita_sel, String can_res_sel,
			String etg_cod_sel, String usr_id_sel, Timestamp can_fec_sel, String can_sel_des, String can_res_pres,
			Timestamp can_fec_dev_pres, Timestamp can_fec_pres, String can_pers_pres, String can_lug_pres, String cto_cod,
			String can_num, String can_por_pon, String can_tip_blq, String can_pri_ocu, String can_ind_col,
			Timestamp can_fec_ord_prin, Timestamp can_fec_ord_secu, String ambi_cod, String ocu_cod,
			Timestamp can_fec_ctr_cita_etg, Timestamp can_fec_ctr_cita_sel, Timestamp can_fec_ctr_cita_pres,
			Timestamp can_fec_disp, String sol_sec, String etg_cod_reg, String etg_cod_trat, Timestamp can_fec_alt,
			Timestamp can_fec_blq_adm, Timestamp can_fec_blq_bol, Timestamp can_fec_env_cv, String can_est_sel,
			String can_est_pres, String ccaa_ofe_etg_ges, String can_bus_par_aso, String can_med_con,
			Timestamp aud_fec, String aud_usr_id, String aud_cma_ori) throws SQLException {
		Object[] valores = { per_cod, ofe_sec, uag_cod_reg, can_tip_sit, can_fec_sit, can_ind_idi, can_ord_tip_amb, can_proce,
			can_fec_crea, can_tip, can_res_sit, can_res_disp, etg_cod_disp, usr_id_disp, can_pre_perc, can_fec_cita,
			can_pers_cont, can_lug_cita, can_fec_cita_sel, can_pers_cita_sel, can_lug_cita_sel, can_res_sel, etg_cod_sel,
			usr_id_sel, can_fec_sel, can_sel_des, can_res_pres, can_fec_dev_pres, can_fec_pres, can_pers_pres, can_lug_pres,
			cto_cod, can_num, can_por_pon, can_tip_blq, can_pri_ocu, can_ind_col, can_fec_ord_prin, can_fec_ord_secu,
			ambi_cod, ocu_cod, can_fec_ctr_cita_etg, can_fec_ctr_cita_sel, can_fec_ctr_cita_pres, can_fec_disp, sol_sec,
			etg_cod_reg, etg_cod_trat, can_fec_alt, can_fec_blq_adm, can_fec_blq_bol, can_fec_env_cv, can_est_sel,
			can_est_pres, ccaa_ofe_etg_ges, can_bus_par_aso, can_med_con, aud_fec, aud_usr_id, aud_cma_ori, can_id };
		return ejecuta(con, "UPDATE SI_CAN_CANDID SET " + String.join(" = ?, ", COLUMNAS_CANDIDATO) + " = ?, " + AUDITORIA
				+ " WHERE CAN_ID = ?", valores);
	}

	/** Cambio de situación del candidato; si la situación cambia queda en su histórico */
	public static int MODI_CAND_SITU(Connection con, String can_id, String can_tip_sit, Timestamp can_fec_sit,
			String can_res_sit, Timestamp aud_fec, String aud_usr_id, String aud_cma_ori) throws SQLException {
		return modificaConHistorico(con, can_id, can_tip_sit, can_fec_sit, can_res_sit, aud_fec, aud_usr_id, aud_cma_ori,
				"UPDATE SI_CAN_CANDID SET CAN_TIP_SIT = ?, CAN_FEC_SIT = ?, CAN_RES_SIT = ?, " + AUDITORIA + " WHERE CAN_ID = ?",
				new Object[] { can_tip_sit, can_fec_sit, can_res_sit, aud_fec, aud_usr_id, aud_cma_ori, can_id });
	}

	/**
	 * Paso a la situación '09' (fecha = la de auditoría) en las actualizaciones masivas de la oferta, como refleja el
	 * caller en memoria. El código que recibe (los callers pasan "43") no se guarda: su significado no se conoce.
	 */
	public static int MODI_CAND_POR_OFER(Connection con, String can_id, String codigo, Timestamp aud_fec, String aud_usr_id,
			String aud_cma_ori) throws SQLException {
		return ejecuta(con, "UPDATE SI_CAN_CANDID SET CAN_TIP_SIT = '09', CAN_FEC_SIT = ?, " + AUDITORIA + " WHERE CAN_ID = ?",
				aud_fec, aud_fec, aud_usr_id, aud_cma_ori, can_id);
	}

	/** Disponibilidad del candidato; sube el indicador de nivel SICAS, como hace el caller en memoria */
	public static int MODI_CAN_DISP(Connection con, String can_id, String can_res_disp, String etg_cod_disp,
			String usr_id_disp, Timestamp can_fec_disp, Timestamp aud_fec, String aud_usr_id, String aud_cma_ori)
			throws SQLException {
		return ejecuta(con, "UPDATE SI_CAN_CANDID SET CAN_RES_DISP = ?, ETG_COD_DISP = ?, USR_ID_DISP = ?, CAN_FEC_DISP = ?, "
				+ AUDITORIA + ", IND_NIV_SIC_01 = IND_NIV_SIC_01 + 1 WHERE CAN_ID = ?",
				can_res_disp, etg_cod_disp, usr_id_disp, can_fec_disp, aud_fec, aud_usr_id, aud_cma_ori, can_id);
	}

	/** Datos de la carta de presentación; sube el indicador de nivel SICAS */
	public static int MODI_CAND_DATA_CART_PRES(Connection con, String can_id, String can_est_pres,
			Timestamp can_fec_ctr_cita_pres, Timestamp can_fec_pres, String can_lug_pres, String can_pers_pres,
			String can_res_pres, Timestamp can_fec_dev_pres, Timestamp aud_fec, String aud_usr_id, String aud_cma_ori)
			throws SQLException {
		return ejecuta(con, "UPDATE SI_CAN_CANDID SET CAN_EST_PRES = ?, CAN_FEC_CTR_CITA_PRES = ?, CAN_FEC_PRES = ?, "
				+ "CAN_LUG_PRES = ?, CAN_PERS_PRES = ?, CAN_RES_PRES = ?, CAN_FEC_DEV_PRES = ?, " + AUDITORIA
				+ ", IND_NIV_SIC_01 = IND_NIV_SIC_01 + 1 WHERE CAN_ID = ?",
				can_est_pres, can_fec_ctr_cita_pres, can_fec_pres, can_lug_pres, can_pers_pres, can_res_pres,
				can_fec_dev_pres, aud_fec, aud_usr_id, aud_cma_ori, can_id);
	}

	/** Datos de la selección; sube el indicador de nivel SICAS */
	public static int MODI_CAND_DATA_SELE(Connection con, String can_id, String can_est_sel, Timestamp can_fec_cita_sel,
			Timestamp can_fec_ctr_cita_sel, Timestamp can_fec_sel, String can_lug_cita_sel, String can_pers_cita_sel,
			String can_res_sel, String etg_cod_sel, String usr_id_sel, String can_sel_des, Timestamp aud_fec,
			String aud_usr_id, String aud_cma_ori) throws SQLException {
		return ejecuta(con, "UPDATE SI_CAN_CANDID SET CAN_EST_SEL = ?, CAN_FEC_CITA_SEL = ?, CAN_FEC_CTR_CITA_SEL = ?, "
				+ "CAN_FEC_SEL = ?, CAN_LUG_CITA_SEL = ?, CAN_PERS_CITA_SEL = ?, CAN_RES_SEL = ?, ETG_COD_SEL = ?, "
				+ "USR_ID_SEL = ?, CAN_SEL_DES = ?, " + AUDITORIA + ", IND_NIV_SIC_01 = IND_NIV_SIC_01 + 1 WHERE CAN_ID = ?",
				can_est_sel, can_fec_cita_sel, can_fec_ctr_cita_sel, can_fec_sel, can_lug_cita_sel, can_pers_cita_sel,
				can_res_sel, etg_cod_sel, usr_id_sel, can_sel_des, aud_fec, aud_usr_id, aud_cma_ori, can_id);
	}

	/** Datos de incorporación del candidato; si la situación cambia queda en su histórico */
	public static int MODI_CAND_INCO(Connection con, String can_id, String can_tip, Timestamp can_fec_alt,
			String etg_cod_trat, Timestamp can_fec_sit, String can_tip_sit, String can_res_sit, String can_res_disp,
			Timestamp can_fec_disp, String etg_cod_disp, String usr_id_disp, String can_num, Timestamp aud_fec,
			String aud_usr_id, String aud_cma_ori) throws SQLException {
		return modificaConHistorico(con, can_id, can_tip_sit, can_fec_sit, can_res_sit, aud_fec, aud_usr_id, aud_cma_ori,
				"UPDATE SI_CAN_CANDID SET CAN_TIP = ?, CAN_FEC_ALT = ?, ETG_COD_TRAT = ?, CAN_FEC_SIT = ?, CAN_TIP_SIT = ?, "
				+ "CAN_RES_SIT = ?, CAN_RES_DISP = ?, CAN_FEC_DISP = ?, ETG_COD_DISP = ?, USR_ID_DISP = ?, CAN_NUM = ?, "
				+ AUDITORIA + " WHERE CAN_ID = ?",
				new Object[] { can_tip, can_fec_alt, etg_cod_trat, can_fec_sit, can_tip_sit, can_res_sit, can_res_disp,
					can_fec_disp, etg_cod_disp, usr_id_disp, can_num, aud_fec, aud_usr_id, aud_cma_ori, can_id });
	}

	/** Datos que llegan de SISPE */
	public static int MODI_CAND_DATA_SISP(Connection con, String can_id, String uag_cod_reg, String can_tip_sit,
			Timestamp can_fec_sit, String can_res_sit, String cto_cod, Timestamp aud_fec, String aud_usr_id,
			String aud_cma_ori) throws SQLException {
		return ejecuta(con, "UPDATE SI_CAN_CANDID SET UAG_COD_REG = ?, CAN_TIP_SIT = ?, CAN_FEC_SIT = ?, CAN_RES_SIT = ?, "
				+ "CTO_COD = ?, " + AUDITORIA + " WHERE CAN_ID = ?",
				uag_cod_reg, can_tip_sit, can_fec_sit, can_res_sit, cto_cod, aud_fec, aud_usr_id, aud_cma_ori, can_id);
	}

	/** Indicador de nivel SISPE (IND_NIV_01) */
	public static int MODI_CAND_INDI_NIVE(Connection con, String can_id, String valor, Timestamp aud_fec,
			String aud_usr_id, String aud_cma_ori) throws SQLException {
		return ejecuta(con, "UPDATE SI_CAN_CANDID SET IND_NIV_01 = ?, " + AUDITORIA + " WHERE CAN_ID = ?",
				valor, aud_fec, aud_usr_id, aud_cma_ori, can_id);
	}

	/** Indicador de nivel SICAS (IND_NIV_SIC_01): toma el valor dado; los callers pasan la auditoría a null y no la tocan */
	public static int MODI_CAN_INDI_NIVE_SICA(Connection con, String can_id, String valor, Timestamp aud_fec,
			String aud_usr_id, String aud_cma_ori) throws SQLException {
		return ejecuta(con, "UPDATE SI_CAN_CANDID SET IND_NIV_SIC_01 = ?, AUD_FEC = NVL(?, AUD_FEC), "
				+ "AUD_USR_ID = NVL(?, AUD_USR_ID), AUD_CMA_ORI = NVL(?, AUD_CMA_ORI) WHERE CAN_ID = ?",
				valor, aud_fec, aud_usr_id, aud_cma_ori, can_id);
	}

	/** Entidad de tratamiento de los candidatos de la oferta (derivación CAT) */
	public static int MODI_CAND_TRAT(Connection con, String ofe_sec, String etg_cod_trat) throws SQLException {
		return ejecuta(con, "UPDATE SI_CAN_CANDID SET ETG_COD_TRAT = ? WHERE OFE_SEC = ?", etg_cod_trat, ofe_sec);
	}

	/** Candidatos de gestión compartida de la oferta: los que la entidad gestora de la oferta aún no trata */
	private static final String GESTION_COMPARTIDA = " FROM SI_CAN_CANDID C WHERE C.OFE_SEC = ? AND C.CAN_IND_AGRU = 'N' "
			+ "AND EXISTS (SELECT 1 FROM SI_OFER O WHERE O.OFE_SEC = C.OFE_SEC AND O.CCAA_OFE_ETG_GES IS NOT NULL "
			+ "AND (C.ETG_COD_TRAT IS NULL OR C.ETG_COD_TRAT <> O.CCAA_OFE_ETG_GES))";

	/** Da a los candidatos de gestión compartida la entidad gestora de la oferta: devuelve cuántos */
	public static int MODI_ENTI_GEST_CAND(Connection con, String ofe_sec, Timestamp aud_fec, String aud_usr_id,
			String aud_cma_ori) throws SQLException {
		return ejecuta(con, "UPDATE SI_CAN_CANDID SET ETG_COD_TRAT = (SELECT O.CCAA_OFE_ETG_GES FROM SI_OFER O "
				+ "WHERE O.OFE_SEC = SI_CAN_CANDID.OFE_SEC), " + AUDITORIA + " WHERE CAN_ID IN (SELECT C.CAN_ID"
				+ GESTION_COMPARTIDA + ")", aud_fec, aud_usr_id, aud_cma_ori, ofe_sec);
	}

	/** Cursor con los CAN_ID que modificaría MODI_ENTI_GEST_CAND de 4 argumentos */
	public static Object MODI_ENTI_GEST_CAND(Connection con, String ofe_sec) throws SQLException {
		return cursor(con, "SELECT C.CAN_ID" + GESTION_COMPARTIDA + " ORDER BY C.CAN_ID", ofe_sec);
	}

	/** Estado de trabajo (CCAA_CAN_TRA_CAN) de los candidatos de la lista */
	public static int MODI_CAND_ESTA_TREB_CAND(Connection con, Integer[] can_ids, String estat) throws SQLException {
		if (can_ids.length == 0) return 0;
		Object[] valores = new Object[can_ids.length + 1];
		valores[0] = estat;
		System.arraycopy(can_ids, 0, valores, 1, can_ids.length);
		return ejecuta(con, "UPDATE SI_CAN_CANDID SET CCAA_CAN_TRA_CAN = ? WHERE CAN_ID IN (" + marcas(can_ids.length) + ")",
				valores);
	}

	/** Fecha de preenvío de la carta certificada */
	public static int MODI_CAND_FECH_ENVI(Connection con, String can_id, Timestamp can_fec_pre_env, Timestamp aud_fec,
			String aud_usr_id, String aud_cma_ori) throws SQLException {
		return ejecuta(con, "UPDATE SI_CAN_CANDID SET CAN_FEC_PRE_ENV = ?, " + AUDITORIA + " WHERE CAN_ID = ?",
				can_fec_pre_env, aud_fec, aud_usr_id, aud_cma_ori, can_id);
	}

	/** Borra la fecha de preenvío de los candidatos de la lista ",id1,id2,..." */
	public static int MODI_CAND_FECH_ENVI_LIST(Connection con, String lista, Timestamp aud_fec, String aud_usr_id,
			String aud_cma_ori) throws SQLException {
		List valores = new ArrayList();
		valores.add(aud_fec);
		valores.add(aud_usr_id);
		valores.add(aud_cma_ori);
		String[] ids = lista == null ? new String[0] : lista.split(",");
		for (int i = 0; i < ids.length; i++) {
			if (ids[i].trim().length() > 0) valores.add(ids[i].trim());
		}
		if (valores.size() == 3) return 0;
		return ejecuta(con, "UPDATE SI_CAN_CANDID SET CAN_FEC_PRE_ENV = NULL, " + AUDITORIA + " WHERE CAN_ID IN ("
				+ marcas(valores.size() - 3) + ")", valores.toArray());
	}

	/** Servicio relacionado del candidato */
	public static int MODI_CAND_SERV_RELA(Connection con, int can_id, int ccaa_srv_rel) throws SQLException {
		return ejecuta(con, "UPDATE SI_CAN_CANDID SET CCAA_SRV_REL = ? WHERE CAN_ID = ?", ccaa_srv_rel, can_id);
	}

	/** Contrato del candidato */
	public static int MODI_CTO_COD(Connection con, String can_id, String cto_cod, Timestamp aud_fec, String aud_usr_id,
			String aud_cma_ori) throws SQLException {
		return ejecuta(con, "UPDATE SI_CAN_CANDID SET CTO_COD = ?, " + AUDITORIA + " WHERE CAN_ID = ?",
				cto_cod, aud_fec, aud_usr_id, aud_cma_ori, can_id);
	}

	/** Columnas de contrato comunes a las dos consultas de GET_LLISTA_CAND */
	private static final String COLUMNAS_CONTRATO = "C.CTO_COD, T.CTO_IND, T.CTO_PRV_MEC, T.CTO_ANO_MEC, T.CTO_NUM_SEC, "
			+ "T.CTO_FEC_INI, T.CCAA_CTO_COB, T.CCAA_CTO_OFE_REG";

	/**
	 * Cursor con los candidatos de la oferta, sus datos de persona y contrato ("PorOfertaIni") y además de demanda
	 * ("GesGenCanIni"). El tercer argumento (los callers pasan "S") no cambia la consulta: su filtro no se conoce.
	 */
	public static Object GET_LLISTA_CAND(Connection con, String consulta, String ofe_sec, String indicador)
			throws SQLException {
		String columnas;
		if ("PorOfertaIni".equals(consulta)) {
			columnas = "P.PER_COD, P.PER_TIP_DOC, P.PER_NUM_DOC, P.PER_LET_DOC, P.PER_NOM, P.PER_APE_1, P.PER_APE_2, "
					+ "P.PER_AUT_ADM_COD, C.CAN_ID, C.CAN_TIP, C.CAN_PROCE, C.CAN_TIP_SIT, C.CAN_RES_SIT, C.CAN_FEC_SIT, "
					+ "C.CAN_RES_DISP, C.CAN_RES_SEL, C.CAN_NUM, C.CCAA_SRV_REL, " + COLUMNAS_CONTRATO;
		} else if ("GesGenCanIni".equals(consulta)) {
			columnas = "C.PER_COD, C.OFE_SEC, C.CAN_ID, C.ETG_COD_TRAT, C.CAN_PRE_PERC, C.CAN_TIP_SIT, C.CAN_RES_SIT, "
					+ "C.CAN_FEC_SIT, C.CAN_FEC_ENV_CV, C.CAN_RES_DISP, C.ETG_COD_DISP, C.CAN_FEC_DISP, C.CAN_LUG_CITA, "
					+ "C.CAN_PERS_CONT, C.CAN_FEC_CITA, C.CAN_LUG_CITA_SEL, C.CAN_FEC_CITA_SEL, C.CAN_PERS_CITA_SEL, "
					+ "C.CAN_EST_SEL, C.CAN_LUG_PRES, C.CAN_FEC_PRES, C.CAN_PERS_PRES, C.CAN_EST_PRES, C.CAN_MED_CON, "
					+ "C.CAN_NUM, P.PER_TIP_DOC, P.PER_NUM_DOC, P.PER_LET_DOC, P.PER_APE_1, P.PER_APE_2, P.PER_NOM, "
					+ "P.PER_TLF_CON, P.PER_TLF_CON_2, P.PER_TLF_CON_3, P.PER_TLF_CON_4, P.PER_FEC_MIN_IND, "
					+ "P.PER_DIS_FEC_FIN, P.PER_COR_ELE, P.PER_AUT_ADM_COD, D.DEM_DIS_AUD, D.CAU_PRE_INI_COD, "
					+ "D.CAU_PRE_FIN_COD, D.DEM_FEC_INI_PRE, D.DEM_FEC_FIN_PRE, D.SIT_ADM_COD, D.CAU_COD, "
					+ "D.CCAA_DEM_ETG_INS, " + COLUMNAS_CONTRATO;
		} else {
			throw new SQLException("GET_LLISTA_CAND: consulta desconocida " + consulta);
		}
		return cursor(con, "SELECT " + columnas + " FROM SI_CAN_CANDID C JOIN SI_PERS P ON P.PER_COD = C.PER_COD "
				+ "LEFT JOIN SI_DEMA D ON D.PER_COD = C.PER_COD LEFT JOIN SI_CONT T ON T.CTO_COD = C.CTO_COD "
				+ "WHERE C.OFE_SEC = ? AND C.CAN_IND_AGRU = 'N' ORDER BY C.CAN_NUM, C.CAN_ID", ofe_sec);
	}

	/** CAN_ID de los candidatos de esas personas en ofertas de envío de CV en bloque que aún esperan el envío */
	public static Integer[] GET_CAND_ENV_CV_BLOQUE_CONF(Connection con, Integer[] per_cods) throws SQLException {
		List ids = new ArrayList();
		PreparedStatement ps = prepara(con, "SELECT C.CAN_ID FROM SI_CAN_CANDID C JOIN SI_OFER O ON O.OFE_SEC = C.OFE_SEC "
				+ "WHERE C.CAN_IND_AGRU = 'N' AND O.CCAA_OFE_ENV_CV_BLO = 'S' AND C.CAN_FEC_ENV_CV IS NULL "
				+ "AND C.PER_COD IN (" + marcas(per_cods.length) + ") ORDER BY C.CAN_ID", per_cods);
		try {
			ResultSet rs = ps.executeQuery();
			while (rs.next()) ids.add(Integer.valueOf(rs.getInt(1)));
		} finally {
			ps.close();
		}
		return (Integer[]) ids.toArray(new Integer[ids.size()]);
	}

	/** Alta de una situación en el histórico del candidato: devuelve su HSIT_SEC */
	public static int ALTA_CAND_HIST(Connection con, String can_id, String hsit_tip_sit, Timestamp hsit_fec,
			String hsit_res_cod, Timestamp aud_fec, String aud_usr_id, String aud_cma_ori) throws SQLException {
		return insertaHistorico(con, can_id, hsit_tip_sit, hsit_fec, hsit_res_cod, null, aud_fec, aud_usr_id, aud_cma_ori);
	}

	/** Alta de un criterio de selección del candidato: devuelve el CAN_ID */
	public static long ALTA_CAND_CRIP(Connection con, String can_id, String cri_id, String ccp_val, String ccp_mot_noc,
			Timestamp aud_fec, String aud_usr_id, String aud_cma_ori) throws SQLException {
		ejecuta(con, "INSERT INTO SI_CAN_CRIPON (CAN_ID, CRI_ID, CCP_VAL, CCP_MOT_NOC, AUD_FEC, AUD_USR_ID, AUD_CMA_ORI) "
				+ "VALUES (?, ?, ?, ?, ?, ?, ?)", can_id, cri_id, ccp_val, ccp_mot_noc, aud_fec, aud_usr_id, aud_cma_ori);
		return Long.parseLong(can_id);
	}

	/** Alta de una acción en el histórico del candidato (fila con HAC_TIP_ACCI, fuera de API_CAND_HIST_SITU_INT): devuelve el CAN_ID */
	public static long ALTA_CAND_HIST_ACCI(Connection con, String can_id, String hac_tip_acci, Timestamp aud_fec,
			String aud_usr_id, String aud_cma_ori) throws SQLException {
		insertaHistorico(con, can_id, null, aud_fec, null, hac_tip_acci, aud_fec, aud_usr_id, aud_cma_ori);
		return Long.parseLong(can_id);
	}

	/** Relaciona el contrato con el candidato (crea la fila del contrato si no existe): devuelve las filas */
	public static int ALTA_RELA_CAN_CONT(Connection con, String can_id, String cto_cod, Timestamp aud_fec,
			String aud_usr_id, String aud_cma_ori) throws SQLException {
		int filas = ejecuta(con, "UPDATE SI_CONT SET CAN_ID = ?, " + AUDITORIA + " WHERE CTO_COD = ?",
				can_id, aud_fec, aud_usr_id, aud_cma_ori, cto_cod);
		if (filas > 0) return filas;
		return ejecuta(con, "INSERT INTO SI_CONT (CTO_COD, PER_COD, OFE_SEC, CAN_ID, AUD_FEC, AUD_USR_ID, AUD_CMA_ORI) "
				+ "SELECT ?, PER_COD, OFE_SEC, CAN_ID, ?, ?, ? FROM SI_CAN_CANDID WHERE CAN_ID = ?",
				cto_cod, aud_fec, aud_usr_id, aud_cma_ori, can_id);
	}

	/** Baja del candidato y de sus filas dependientes: devuelve los candidatos borrados */
	public static int BORR_CAND(Connection con, String can_id, Timestamp aud_fec, String aud_usr_id, String aud_cma_ori)
			throws SQLException {
		return borraCandidatos(con, "SELECT CAN_ID FROM SI_CAN_CANDID WHERE CAN_ID = ?", can_id);
	}

	/** Baja de los candidatos ponderados (CAN_TIP = '6') de la oferta que pasa a reserva: devuelve cuántos */
	public static int BORR_CAND_POND_RESE(Connection con, String ofe_sec, Timestamp aud_fec, String aud_usr_id,
			String aud_cma_ori) throws SQLException {
		return borraCandidatos(con, "SELECT CAN_ID FROM SI_CAN_CANDID WHERE OFE_SEC = ? AND CAN_TIP = '6'", ofe_sec);
	}

	private static int insertaCandidato(Connection con, Object[] datos, String ind_niv_01, String agrupacion,
			Timestamp aud_fec, String aud_usr_id, String aud_cma_ori) {
		try {
			long canId = primerNumero(con, "SELECT SEQ_CAN_ID.NEXTVAL FROM DUAL");
			Object[] valores = new Object[datos.length + 6];
			valores[0] = Long.valueOf(canId);
			System.arraycopy(datos, 0, valores, 1, datos.length);
			valores[datos.length + 1] = aud_fec;
			valores[datos.length + 2] = aud_usr_id;
			valores[datos.length + 3] = aud_cma_ori;
			valores[datos.length + 4] = ind_niv_01;
			valores[datos.length + 5] = agrupacion;
			ejecuta(con, "INSERT INTO SI_CAN_CANDID (CAN_ID, " + String.join(", ", COLUMNAS_CANDIDATO)
					+ ", AUD_FEC, AUD_USR_ID, AUD_CMA_ORI, IND_NIV_01, IND_NIV_SIC_01, CAN_IND_AGRU) VALUES (?, "
					+ marcas(datos.length + 3) + ", NVL(?, 0), 0, ?)", valores);
			return (int) canId;
		} catch (SQLException sqle) {
			logger.error("insertaCandidato(Connection, Object[], String, String, Timestamp, String, String)", sqle);
			return -1;
		}
	}

	/** Ejecuta la modificación y, si ha cambiado la situación (tipo o resultado), la añade al histórico */
	private static int modificaConHistorico(Connection con, String can_id, String can_tip_sit, Timestamp can_fec_sit,
			String can_res_sit, Timestamp aud_fec, String aud_usr_id, String aud_cma_ori, String sql, Object[] valores)
			throws SQLException {
		boolean igual = primerNumero(con, "SELECT COUNT(*) FROM SI_CAN_CANDID WHERE CAN_ID = ? "
				+ "AND DECODE(CAN_TIP_SIT, ?, 1, 0) = 1 AND DECODE(CAN_RES_SIT, ?, 1, 0) = 1",
				can_id, can_tip_sit, can_res_sit) > 0;
		int filas = ejecuta(con, sql, valores);
		if (filas == 1 && !igual) {
			insertaHistorico(con, can_id, can_tip_sit, can_fec_sit, can_res_sit, null, aud_fec, aud_usr_id, aud_cma_ori);
		}
		return filas;
	}

	private static int insertaHistorico(Connection con, String can_id, String hsit_tip_sit, Timestamp hsit_fec,
			String hsit_res_cod, String hac_tip_acci, Timestamp aud_fec, String aud_usr_id, String aud_cma_ori)
			throws SQLException {
		int secuencial = (int) primerNumero(con, "SELECT NVL(MAX(HSIT_SEC), 0) + 1 FROM SI_CAN_HIST_SIT WHERE CAN_ID = ?",
				can_id);
		ejecuta(con, "INSERT INTO SI_CAN_HIST_SIT (CAN_ID, HSIT_SEC, HSIT_TIP_SIT, HSIT_FEC, HSIT_RES_COD, HAC_TIP_ACCI, "
				+ "AUD_FEC, AUD_USR_ID, AUD_CMA_ORI) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)", can_id, Integer.valueOf(secuencial),
				hsit_tip_sit, hsit_fec, hsit_res_cod, hac_tip_acci, aud_fec, aud_usr_id, aud_cma_ori);
		return secuencial;
	}

	/** Borra los candidatos que da la consulta, sus criterios, contactos e histórico, y los desliga de sus contratos */
	private static int borraCandidatos(Connection con, String consulta, String clave) throws SQLException {
		String[] hijas = { "DELETE FROM SI_CAN_CRIPON", "DELETE FROM SI_CAN_EJE_CON", "DELETE FROM SI_CAN_HIST_SIT",
			"UPDATE SI_CONT SET CAN_ID = NULL" };
		for (int i = 0; i < hijas.length; i++) {
			ejecuta(con, hijas[i] + " WHERE CAN_ID IN (" + consulta + ")", clave);
		}
		return ejecuta(con, "DELETE FROM SI_CAN_CANDID WHERE CAN_ID IN (" + consulta + ")", clave);
	}

	static String marcas(int n) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < n; i++) sb.append(i == 0 ? "?" : ", ?");
		return sb.toString();
	}

	/** Prepara la sentencia con sus valores; la cadena vacía es NULL, como en Oracle */
	static PreparedStatement prepara(Connection con, String sql, Object[] valores) throws SQLException {
		PreparedStatement ps = con.prepareStatement(sql);
		for (int i = 0; i < valores.length; i++) {
			Object valor = "".equals(valores[i]) ? null : valores[i];
			ps.setObject(i + 1, valor);
		}
		return ps;
	}

	static int ejecuta(Connection con, String sql, Object... valores) throws SQLException {
		PreparedStatement ps = prepara(con, sql, valores);
		try {
			return ps.executeUpdate();
		} finally {
			ps.close();
		}
	}

	/** El número de la primera columna de la primera fila de la consulta */
	static long primerNumero(Connection con, String sql, Object... valores) throws SQLException {
		PreparedStatement ps = prepara(con, sql, valores);
		try {
			ResultSet rs = ps.executeQuery();
			rs.next();
			return rs.getLong(1);
		} finally {
			ps.close();
		}
	}

	/** Un cursor de Oracle: las filas de la consulta en un CachedRowSet, que H2 devuelve como objeto */
	static Object cursor(Connection con, String sql, Object... valores) throws SQLException {
		PreparedStatement ps = prepara(con, sql, valores);
		try {
			CachedRowSet filas = RowSetProvider.newFactory().createCachedRowSet();
			filas.populate(ps.executeQuery());
			return filas;
		} finally {
			ps.close();
		}
	}
}
