/*
 * Stand-in for the Oracle PL/SQL package PKG_DEMA of the SICAS database: the demand functions the
 * module calls, as Java static methods that H2 runs inside the caller's session (first parameter),
 * over SI_DEMA of schema.sql (AVI_USR_ID, AVI_FEC hold the availability-check mark).
 */
package sicas.bd;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;

public class PkgDema {

	/** 1 si la demanda tiene alguna discapacidad anotada, 0 si no */
	public static int EXISTE_DEMA_DISC(Connection con, String per_cod) throws SQLException {
		return (int) PkgInte.primerNumero(con, "SELECT COUNT(*) FROM SI_DEMA WHERE PER_COD = ? AND COALESCE(DEM_DIS_FUE, "
				+ "DEM_DIS_DES_MAN, DEM_DIS_RES, DEM_DIS_MOV, DEM_DIS_POS, DEM_DIS_AUT_PER, DEM_DIS_REL, DEM_DIS_MAN_DIN, "
				+ "DEM_DIS_VIS, DEM_DIS_ORI_DES, DEM_DIS_AUD, DEM_DIS_COM) IS NOT NULL", new Object[] { per_cod });
	}

	/**
	 * 1 si otro usuario está comprobando la disponibilidad del demandante; si no, 0 y la comprobación queda a
	 * nombre de este usuario
	 */
	public static int LEER_DEMA_AVIS_COMP_DISP_CAT(Connection con, String per_cod, Timestamp fecha, String usr_id)
			throws SQLException {
		long otros = PkgInte.primerNumero(con, "SELECT COUNT(*) FROM SI_DEMA WHERE PER_COD = ? AND AVI_USR_ID IS NOT NULL "
				+ "AND AVI_USR_ID <> ?", new Object[] { per_cod, usr_id });
		if (otros > 0) return 1;
		PkgInte.ejecuta(con, "UPDATE SI_DEMA SET AVI_USR_ID = ?, AVI_FEC = ? WHERE PER_COD = ?", usr_id, fecha, per_cod);
		return 0;
	}

	/** Libera la comprobación de disponibilidad que este usuario tenía sobre el demandante */
	public static void LIBE_DEMA_AVIS_COMP_DISP_CAT(Connection con, String per_cod, Timestamp fecha, String usr_id)
			throws SQLException {
		PkgInte.ejecuta(con, "UPDATE SI_DEMA SET AVI_USR_ID = NULL, AVI_FEC = NULL WHERE PER_COD = ? AND AVI_USR_ID = ?",
				per_cod, usr_id);
	}
}
