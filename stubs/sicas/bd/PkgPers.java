/*
 * Stand-in for the Oracle PL/SQL package PKG_PERS of the SICAS database: the person functions the
 * module calls, as Java static methods that H2 runs inside the caller's session (first parameter),
 * over SI_PERS and SI_CAN_GRUP_CON of schema.sql.
 */
package sicas.bd;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;

public class PkgPers {

	/** Alta de la comunicación de la persona para la oferta: devuelve su GCO_SEC */
	public static long ALTA_PERS_GRUP_COMU(Connection con, String per_cod, String inf_id, String gcc_tip_med_con,
			Timestamp gco_fec_1, Timestamp gco_fec_2, String usr_id, String cma_cod, String etg_cod, String usr_id_2,
			String ofe_sec) throws SQLException {
		long gcoSec = PkgInte.primerNumero(con, "SELECT SEQ_GCO_SEC.NEXTVAL FROM DUAL");
		PkgInte.ejecuta(con, "INSERT INTO SI_CAN_GRUP_CON (GCO_SEC, PER_COD, OFE_SEC, INF_ID, GCC_TIP_MED_CON, GCO_FEC_1, "
				+ "GCO_FEC_2, USR_ID, CMA_COD, ETG_COD, USR_ID_2) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
				Long.valueOf(gcoSec), per_cod, ofe_sec, inf_id, gcc_tip_med_con, gco_fec_1, gco_fec_2, usr_id, cma_cod,
				etg_cod, usr_id_2);
		return gcoSec;
	}

	/** PER_COD de la persona con ese documento, -1 si no hay ninguna */
	public static long GET_PERS_PK(Connection con, String per_tip_doc, String per_num_doc, String per_let_doc)
			throws SQLException {
		return PkgInte.primerNumero(con, "SELECT NVL(MIN(PER_COD), -1) FROM SI_PERS WHERE PER_TIP_DOC = ? AND PER_NUM_DOC = ? "
				+ "AND DECODE(PER_LET_DOC, ?, 1, 0) = 1", new Object[] { per_tip_doc, per_num_doc, per_let_doc });
	}

	/** Cursor con el documento de la persona */
	public static Object GET_PERS_UC(Connection con, String per_cod) throws SQLException {
		return PkgInte.cursor(con, "SELECT PER_NUM_DOC, PER_TIP_DOC, PER_LET_DOC FROM SI_PERS WHERE PER_COD = ?", per_cod);
	}

	/** 'true' si el usuario de la sesión (OCSID.CLIENTID) es el tutor de la persona */
	public static String IS_MEVA_TUTO(Connection con, long per_cod) throws SQLException {
		return esTutor(con, per_cod, null);
	}

	/** 'true' si el usuario de la sesión es el tutor de la persona y su indicador de confidencialidad es el dado */
	public static String IS_MEVA_TUTO(Connection con, long per_cod, String ccaa_per_ind_con) throws SQLException {
		return esTutor(con, per_cod, ccaa_per_ind_con);
	}

	private static String esTutor(Connection con, long per_cod, String indicador) throws SQLException {
		String sql = "SELECT COUNT(*) FROM SI_PERS WHERE PER_COD = ? AND USR_ID_TUT = @OCSID_CLIENTID";
		Object[] valores = { Long.valueOf(per_cod) };
		if (indicador != null) {
			sql += " AND CCAA_PER_IND_CON = ?";
			valores = new Object[] { Long.valueOf(per_cod), indicador };
		}
		return PkgInte.primerNumero(con, sql, valores) > 0 ? "true" : "false";
	}
}
