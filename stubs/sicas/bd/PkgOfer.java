/*
 * Stand-in for the Oracle PL/SQL package PKG_OFER of the SICAS database: the offer functions the
 * module calls, as Java static methods that H2 runs inside the caller's session (first parameter),
 * over SI_OFER of schema.sql.
 */
package sicas.bd;

import java.sql.Connection;
import java.sql.SQLException;

public class PkgOfer {

	/** OFE_SEC de la oferta con esa comunidad, año y número; sin oferta, el NO_DATA_FOUND de Oracle (ORA-01403) */
	public static long GET_OFER_PK(Connection con, String cma_cod, String ofe_ano, String ofe_num_sec) throws SQLException {
		long ofeSec = PkgInte.primerNumero(con, "SELECT NVL(MIN(OFE_SEC), -1) FROM SI_OFER WHERE CMA_COD = ? AND OFE_ANO = ? "
				+ "AND OFE_NUM_SEC = ?", new Object[] { cma_cod, ofe_ano, ofe_num_sec });
		if (ofeSec == -1) {
			throw new SQLException("ORA-01403: no data found", "02000", 1403);
		}
		return ofeSec;
	}

	/** Cursor con la comunidad, año y número de la oferta */
	public static Object GET_OFER_UC(Connection con, String ofe_sec) throws SQLException {
		return PkgInte.cursor(con, "SELECT CMA_COD, OFE_ANO, OFE_NUM_SEC FROM SI_OFER WHERE OFE_SEC = ?", ofe_sec);
	}
}
