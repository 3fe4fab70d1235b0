package net.zenremex.candidato.local;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;

import net.zenremex.candidato.util.CtesCandidato;
import net.zenremex.clases.DatosException;
import net.obj.InfoCandidato;

import org.apache.log4j.Logger;

public class ClaseCandidatoConsultasMasivas extends ClaseCandidato implements
		CtesCandidato {

	private final String VARCHAR = "varchar";
	private final String NUMBER = "number";

	static Logger logger = Logger
			.getLogger(ClaseCandidatoConsultasMasivas.class.getName());

	public ClaseCandidatoConsultasMasivas(Connection con) {
		super(con);
	}

	private String valorNumerico(String valor) throws DatosException {
		if (valor == null)
			return "NULL";
		try {
			return String.valueOf(Long.parseLong(valor.trim()));
		} catch (NumberFormatException nfe) {
			throw new DatosException(nfe.getMessage());
		}
	}

	/**
	 * Obtiene los candidatos de una oferta que han sido incorporados oficialmente
	 * @param ofe_sec
	 * @return ArrayList con los candidatos obtenidos
	 * @throws DatosException
	 */
	public ArrayList getCandidatosIncorporadosOferta(String ofe_sec)
			throws DatosException {
		String sql = "";

		try {

			sql = " SELECT CAN_ID ";
			sql += " FROM API_CAND_INCO_OFER_INT";
			sql += " WHERE OFE_SEC = " + valorNumerico(ofe_sec);

			// busco en API_CAND_INCO_OFER
			ArrayList lCanId = getIdsCandidatos(sql);

			if (lCanId == null || lCanId.size() <= 0) {
				if (logger.isDebugEnabled())
					logger.debug("NEW QUERY : " + "OFERTA FILTRADA");
				return new ArrayList();
			}

			sql = "SELECT CAN_ID ";
			sql += " FROM API_CAND_OFER_IDNT_INT";
			sql += " WHERE ";

			// Se agrupan los ids en bloques de 1000 por cada clausula IN
			String can_ids = "";
			String milCan = "";
			int cont;
			for (int i = 0; i < lCanId.size();) {
				milCan = " CAN_ID IN (";
				for (cont = 0; cont < 1000 && i < lCanId.size(); cont++, i++) {
					milCan += lCanId.get(i) + ", ";
				}
				can_ids += milCan.substring(0, milCan.length() - 2) + ") OR ";
			}
			sql += can_ids.substring(0, can_ids.length() - 4);
			if (logger.isDebugEnabled())
				logger.debug("NEW QUERY : " + sql);
			return this.getCandidatos(this.getIdsCandidatos(sql));
		} catch (DatosException de) {
			logger.error("getCandidatosIncorporadosOferta(String)", de);
			throw de;
		} catch (Exception e) {
			logger.error("getCandidatosIncorporadosOferta(String)", e);
			throw new DatosException(e.getMessage());
		}
	}

	/**
	 * Obtiene los candidatos de una oferta que han sido incorporados oficialmente
	 * @param ofe_sec
	 * @param per_cod (si no es NULL el useriaio que lo provoco para volcado analiticas)
	 * @return ArrayList con los candidatos obtenidos
	 * @throws DatosException
	 */
	public ArrayList getIdsCandidatosIncorporadosOferta(String ofe_sec,
			String per_cod) throws DatosException {
		String sql = "";
		
		try {

			sql = " SELECT CAN_ID ";
			sql += " FROM API_CAND_INCO_OFER_INT";
			sql += " WHERE OFE_SEC = " + valorNumerico(ofe_sec);
			
			if(null != per_cod && !"".equals(per_cod)){
				sql += " AND PER_COD = " + valorNumerico(per_cod);
			}
			
			if (logger.isDebugEnabled())
				logger.debug("NEW QUERY : " + sql);

			return this.getIdsCandidatos(sql);
		} catch (DatosException de) {
			logger.error("getIdsCandidatosIncorporadosOferta(String, String)", de);
			throw de;
		} catch (Exception e) {
			logger.error("getIdsCandidatosIncorporadosOferta(String, String)", e);
			throw new DatosException(e.getMessage());
		}
	}
	
	/**
	 * Obtiene los candidatos de una oferta que han sido convocados para presenciales con resultado programado pero sin resultado obtenido
	 * 
	 * @param ofe_sec
	 * @return ArrayList con los candidatos obtenidos
	 * @throws DatosException
	 */
	public ArrayList getCandidatosIncConvoSelProgramada(String ofe_sec)
			throws DatosException {
		String sql = "";
		ArrayList idscandidatos = null;
		ArrayList candidatoscompl = null;

		try {
			if (logger.isDebugEnabled())
				logger.debug("getCandidatosIncConvoSelProgramada,  clasecand. cons. masivas");

			sql = " SELECT CAN_ID ";
			sql += " FROM API_CAND_INCO_OFER_INT";
			sql += " WHERE OFE_SEC = " + valorNumerico(ofe_sec);
			sql += " AND CAN_LUG_CITA_SEL IS NOT NULL ";
			sql += " AND CAN_EST_SEL LIKE 'P' ";

			if (logger.isDebugEnabled())
				logger.debug("getCandidatosIncConvoSelProgramada, QUERY : "
						+ sql);
			idscandidatos = this.getIdsCandidatos(sql);

			if (logger.isDebugEnabled())
				logger.debug("getCandidatosIncConvoSelProgramada, idscandidatos : "
						+ idscandidatos);

			candidatoscompl = this.getCandidatosDatosPrincipales(idscandidatos);

			if (logger.isDebugEnabled())
				logger.debug("getCandidatosIncConvoSelProgramada, candidatoscompl : "
						+ candidatoscompl);

			return candidatoscompl;
		} catch (DatosException de) {
			logger.error("getCandidatosIncConvoSelProgramada(String)", de);
			throw de;
		} catch (Exception e) {
			logger.error("getCandidatosIncConvoSelProgramada(String)", e);
			throw new DatosException(e.getMessage());
		}
	}

	/**
	 * Obtiene los candidatos de una oferta que han sido convocados para cartas
	 * de presentación con resultado programado pero sin resultado obtenido
	 * 
	 * @param ofe_sec
	 * @return ArrayList con los candidatos obtenidos
	 * @throws DatosException
	 */
	public ArrayList getCandidatosIncCartaPresProgramada(String ofe_sec)
			throws DatosException {
		String sql = "";
		ArrayList idscandidatos = null;
		ArrayList candidatoscompl = null;

		try {
			if (logger.isDebugEnabled())
				logger.debug("getCandidatosIncCartaPresProgramada,  clasecand. cons. masivas");

			sql = " SELECT CAN_ID ";
			sql += " FROM API_CAND_INCO_OFER_INT";
			sql += " WHERE OFE_SEC = " + valorNumerico(ofe_sec);
			sql += " AND CAN_LUG_PRES IS NOT NULL ";
			sql += " AND CAN_EST_PRES LIKE 'P' ";

			if (logger.isDebugEnabled())
				logger.debug("getCandidatosIncCartaPresProgramada, QUERY : "
						+ sql);
			idscandidatos = this.getIdsCandidatos(sql);

			if (logger.isDebugEnabled())
				logger.debug("getCandidatosIncCartaPresProgramada, idscandidatos : "
						+ idscandidatos);

			candidatoscompl = this.getCandidatosDatosPrincipales(idscandidatos);

			if (logger.isDebugEnabled())
				logger.debug("getCandidatosIncCartaPresProgramada, candidatoscompl : "
						+ candidatoscompl);

			return candidatoscompl;
		} catch (DatosException de) {
			logger.error("getCandidatosIncCartaPresProgramada(String)", de);
			throw de;
		} catch (Exception e) {
			logger.error("getCandidatosIncCartaPresProgramada(String)", e);
			throw new DatosException(e.getMessage());
		}
	}

	/**
	 * Comprueba si hay candidatos pendientes de agregar a una oferta concreta
	 * 
	 * @param ofe_sec
	 *            Indentificador de la oferta
	 * @return true si hay candidatos pendientes para la oferta
	 * @throws DatosException
	 */
	public boolean existenCandidatosPendientes(String ofe_sec)
			throws DatosException {
		String sql = "";
		PreparedStatement stat = null;
		ResultSet rs = null;
		boolean hayPendientes = false;

		sql = " SELECT 1 ";
		sql += " FROM API_CAND_PEND_INT";
		sql += " WHERE OFE_SEC = ?";
		try {
			stat = con.prepareStatement(sql);
			stat.setString(1, ofe_sec);
			rs = stat.executeQuery();
			hayPendientes = rs.next();
		} catch (SQLException sqle) {
			logger.error("existenCandidatosPendientes(String)", sqle);
			throw new DatosException(sqle.getMessage());
		} catch (Exception e) {
			logger.error("existenCandidatosPendientes(String)", e);
			throw new DatosException(e.getMessage());
		} finally {
			try {
				if (rs != null)
					rs.close();
				if (stat != null)
					stat.close();
			} catch (SQLException sqle) {
				Logger l = Logger.getLogger(this.getClass().getName());
				if (l.isDebugEnabled())
					l.debug(ClaseCandidatoConsultasMasivas.class.getName() + "| " + sqle.getMessage());
			}
		}

		return hayPendientes;
	}

	/**
	 * Obtiene el número de candidatos pendientes de incorporar a una oferta
	 * concreta
	 * 
	 * @param ofe_sec
	 *            Identificador de la oferta
	 * @return número de candidatos pendientes
	 * @throws DatosException
	 */
	public int getNumCandidatosPendientes(String ofe_sec)
			throws DatosException {
		String sql = "";

		sql = " SELECT COUNT(1) ";
		sql += " FROM API_CAND_PEND_INT";
		sql += " WHERE OFE_SEC = " + valorNumerico(ofe_sec);

		return this.ejecutarSelectCount(sql);
	}

	/**
	 * Comprueba si la solicitud tiene candidatos de tipo 7 (alta remota)
	 * 
	 * @param sol_sec
	 *            Identificador de la solicitud
	 * @return true si existe alguno
	 * @throws DatosException
	 */
	public boolean existenCandidatosPendientesAltaRemoto(String sol_sec)
			throws DatosException {
		String sql = "";
		PreparedStatement stat = null;
		ResultSet rs = null;
		boolean hayPendientes = false;

		sql = " SELECT 1 ";
		sql += " FROM API_CAND_INT";
		sql += " WHERE SOL_SEC = ?";
		sql += " AND CAN_TIP='7'";

		try {
			stat = con.prepareStatement(sql);
			stat.setString(1, sol_sec);
			rs = stat.executeQuery();
			hayPendientes = rs.next();
		} catch (SQLException sqle) {
			logger.error("existenCandidatosPendientesAltaRemoto(String)", sqle);
			throw new DatosException(sqle.getMessage());
		} catch (Exception e) {
			logger.error("existenCandidatosPendientesAltaRemoto(String)", e);
			throw new DatosException(e.getMessage());
		} finally {
			try {
				if (rs != null)
					rs.close();
				if (stat != null)
					stat.close();
			} catch (SQLException sqle) {
				Logger l = Logger.getLogger(this.getClass().getName());
				if (l.isDebugEnabled())
					l.debug(ClaseCandidatoConsultasMasivas.class.getName() + "| " + sqle.getMessage());
			}
		}

		return hayPendientes;
	}

	/**
	 * Comprueba si la solicitud tiene candidatos de tipo 7 (alta remota)
	 * 
	 * @param sol_sec
	 *            Identificador de la solicitud
	 * @return true si existe alguno
	 * @throws DatosException
	 */
	public boolean existenCandidatosPendientesAltaRemotoSolicitud(String sol_sec)
			throws DatosException {
		String sql = "";
		PreparedStatement stat = null;
		ResultSet rs = null;
		boolean hayPendientes = false;

		sql = " SELECT 1 ";
		sql += " FROM API_CAND_INT";
		sql += " WHERE SOL_SEC = ?";
		sql += " AND CAN_TIP='7'";

		try {
			stat = con.prepareStatement(sql);
			stat.setString(1, sol_sec);
			rs = stat.executeQuery();
			hayPendientes = rs.next();
		} catch (SQLException sqle) {
			logger.error("existenCandidatosPendientesAltaRemoto(String)", sqle);
			throw new DatosException(sqle.getMessage());
		} catch (Exception e) {
			logger.error("existenCandidatosPendientesAltaRemoto(String)", e);
			throw new DatosException(e.getMessage());
		} finally {
			try {
				if (rs != null)
					rs.close();
				if (stat != null)
					stat.close();
			} catch (SQLException sqle) {
				Logger l = Logger.getLogger(this.getClass().getName());
				if (l.isDebugEnabled())
					l.debug(ClaseCandidatoConsultasMasivas.class.getName() + "| " + sqle.getMessage());
			}
		}

		return hayPendientes;
	}

	/**
	 * Obtiene el OFE_SEC correspondiente a la oferta identificada por el CAM_COA_COD, CAM_OFE_ANO y CAM_OFE_NUM_OFE pasados como parámetro
	 * @param codigoAutonomia
	 * @param anyoRegistro
	 * @param numSeq
	 * @return String con el OFE_SEC correspondiente
	 * @throws DatosNoExistenException, DatosException
	 */
	public String obtenOfeSec(String codigoAutonomia, String anyoRegistro,
			String numSeq) throws DatosNoExistenException, DatosException {

		CallableStatement cs = null;

		try {
			
			cs = con.prepareCall("{? = call PKG_OFER.GET_OFER_PK(?,?,?)}");
			cs.registerOutParameter(1, Types.NUMERIC);
			cs.setString(2, codigoAutonomia);
			cs.setString(3, anyoRegistro);
			cs.setString(4, numSeq);
			cs.executeUpdate();
			long ofe_sec = cs.getLong(1);
			if (logger.isDebugEnabled())
				logger.debug("El ofe_sec de " + codigoAutonomia);
			if (logger.isDebugEnabled())
				logger.debug("-" + anyoRegistro);
			if (logger.isDebugEnabled())
				logger.debug("-" + numSeq);
			if (logger.isDebugEnabled())
				logger.debug(" es " + String.valueOf(ofe_sec));
			cs.close();
			return String.valueOf(ofe_sec);

		} catch (SQLException sqle) {
			logger.error("obtenOfeSec(String, String, String", sqle);
			if (sqle.getErrorCode() == 1403) {
				throw new DatosNoExistenException();
			} else {
				logger.error("obtenOfeSec(String, String, String", sqle);
				throw new DatosException(sqle.getMessage());
			}
		} catch (Exception e) {
			logger.error("obtenOfeSec(String, String, String", e);
			throw new DatosException(e.getMessage());
		} finally {
			try {
				if (cs != null)
					cs.close();
			} catch (SQLException sqle) {
				logger.error("ERROR FATAL AL INTENTAR CERRAR LA CONEXION", sqle);
			}
		}

	}

	/**
	 * Obtiene el per_cod correspondiente a la persona identificada por el PER_TIP_DOC, PER_NUM_DOC y PER_LET_DOC pasados como parámetro
	 * @param per_tip_doc
	 * @param per_num_doc
	 * @param per_let_doc
	 * @return String con el per_cod correspondiente 
	 * @throws DatosNoExistenException, DatosException
	 */
	public String obtenPerCod(String per_tip_doc, String per_num_doc,
			String per_let_doc) throws DatosNoExistenException, DatosException {

		CallableStatement cs = null;

		try {
			
			cs = con.prepareCall("{? = call PKG_PERS.GET_PERS_PK(?,?,?)}");
			cs.registerOutParameter(1, Types.NUMERIC);
			cs.setString(2, per_tip_doc);
			cs.setString(3, per_num_doc);
			cs.setString(4, per_let_doc);
			cs.executeUpdate();
			long per_cod = cs.getLong(1);
			if (logger.isDebugEnabled())
				logger.debug("El per_cod requerido es "
						+ String.valueOf(per_cod));
			cs.close();
			if (per_cod == -1) {
				throw new DatosNoExistenException();
			} else {
				return String.valueOf(per_cod);
			}
		} catch (SQLException sqle) {
			logger.error("obtenPerCod(String, String, String", sqle);
			throw new DatosException(sqle.getMessage());
		} catch (DatosNoExistenException dnee) {
			logger.error("obtenPerCod(String, String, String", dnee);
			throw dnee;
		} catch (Exception e) {
			logger.error("obtenPerCod(String, String, String", e);
			throw new DatosException(e.getMessage());
		} finally {
			try {
				if (cs != null)
					cs.close();
			} catch (SQLException sqle) {
				logger.error("ERROR FATAL AL INTENTAR CERRAR LA CONEXION", sqle);
			}
		}

	}

	/**
	 * Obtiene los candidatos de una oferta con un determinado estado del
	 * resultado de la oferta
	 * 
	 * @param ofe_sec
	 *            Identificador de la oferta
	 * @param resultado
	 *            Estado del resultado de la oferta
	 * @return ArrayList con los candidatos obtenidos
	 * @throws DatosException
	 */
	public ArrayList getCandidatosOfertaResultado(String ofe_sec,
			String resultado) throws DatosException {
		ArrayList candidatos = new ArrayList();
		String sql = "";
		PreparedStatement stat = null;
		ResultSet rs = null;
		sql = "SELECT *";
		sql += "  FROM API_CAND_PERS_PARA_OFER_INT";
		sql += " WHERE ofe_sec = ?";
		sql += "   AND nvl(can_res_sit, '0') = nvl(?, '0') ";
		try {
			stat = con.prepareStatement(sql);
			stat.setString(1, ofe_sec);
			stat.setString(2, String.valueOf(resultado));
			rs = stat.executeQuery();
			while (rs.next()) {
				InfoCandidato infoCandidato = new InfoCandidato();
				infoCandidato.put("CAM_SCC_CAN_ID", rs.getString("CAN_ID"));
				infoCandidato.put("CAM_SCC_OFE_SEC", rs.getString("OFE_SEC"));
				infoCandidato.put("CAM_SCC_PER_COD", rs.getString("PER_COD"));
				infoCandidato.put("CAM_SCC_CAN_RES_DISP", rs.getString("CAN_RES_DISP"));
				infoCandidato.put("CAM_PFS_TIP_DOC",
						rs.getString("PER_TIP_DOC"));
				infoCandidato.put("CAM_PFS_NUM_DOC",
						rs.getString("PER_NUM_DOC"));
				infoCandidato.put("CAM_PFS_LET_DOC",
						rs.getString("PER_LET_DOC"));
				infoCandidato.put("CAM_SCC_CAN_FEC_ENV_CV",
						rs.getString("CAN_FEC_ENV_CV"));
				infoCandidato
						.put("CAM_SCC_CAN_RES_SIT", rs
								.getString("CAN_RES_SIT"));
				infoCandidato
						.put("CAM_SCC_CAN_TIP_SIT", rs
								.getString("CAN_TIP_SIT"));
				infoCandidato
						.put("CAM_SCC_CAN_PRE_PERC", rs
								.getString("CAN_PRE_PERC"));
				candidatos.add(infoCandidato);
			}
			return candidatos;
		} catch (SQLException sqle) {
			logger.error("getCandidatosOfertaResultado(String, String)", sqle);
			throw new DatosException(sqle.getMessage());
		} catch (Exception e) {
			logger.error("getCandidatosOfertaResultado(String, String)", e);
			throw new DatosException(e.getMessage());
		} finally {
			try {
				if (rs != null)
					rs.close();
				if (stat != null)
					stat.close();
			} catch (SQLException sqle) {
				Logger l = Logger.getLogger(this.getClass().getName());
				if (l.isDebugEnabled())
					l.debug(ClaseCandidatoConsultasMasivas.class.getName() + "| " + sqle.getMessage());
			}
		}

	}
	/**
	 * Obtiene los candidatos de una oferta con un determinado estado del
	 * resultado disponibilidad (CAN_RES_DISP)
	 * 
	 * @param ofe_sec
	 *            Identificador de la oferta
	 * @param resultadoDisp
	 *            Estado del resultado de disponibilidad
	 * @return ArrayList con los candidatos obtenidos
	 * @throws DatosException
	 */
	public ArrayList getCandidatosOfertaResultadoDisp(String ofe_sec,
			String resultadoDisp) throws DatosException {
		ArrayList candidatos = new ArrayList();
		String sql = "";
		PreparedStatement stat = null;
		ResultSet rs = null;
		boolean filtraDisp = null != resultadoDisp && !"".equals(resultadoDisp);
		sql = "SELECT *";
		sql += "  FROM API_CAND_PERS_PARA_OFER_INT";
		sql += " WHERE ofe_sec = ?";
		if (filtraDisp){
			sql += "   AND nvl(can_res_disp, '0') = nvl(?, '0') ";
		}else{
			sql += "   AND can_res_disp is null";
		}
		try {
			ClaseCandidatoConsulta consultaSimple = new ClaseCandidatoConsulta(
					con);
			stat = con.prepareStatement(sql);
			stat.setString(1, ofe_sec);
			if (filtraDisp) {
				stat.setString(2, resultadoDisp);
			}
			rs = stat.executeQuery();
			while (rs.next()) {
				InfoCandidato infoCandidato = new InfoCandidato();
				infoCandidato.put("CAM_SCC_CAN_ID", rs.getString("CAN_ID"));
				infoCandidato.put("CAM_SCC_OFE_SEC", rs.getString("OFE_SEC"));
				infoCandidato.put("CAM_SCC_PER_COD", rs.getString("PER_COD"));
				infoCandidato.put("CAM_SCC_CAN_RES_DISP", rs.getString("CAN_RES_DISP"));
				infoCandidato.put("CAM_PFS_TIP_DOC",
						rs.getString("PER_TIP_DOC"));
				infoCandidato.put("CAM_PFS_NUM_DOC",
						rs.getString("PER_NUM_DOC"));
				infoCandidato.put("CAM_PFS_LET_DOC",
						rs.getString("PER_LET_DOC"));
				infoCandidato.put("CAM_SCC_CAN_FEC_ENV_CV",
						rs.getString("CAN_FEC_ENV_CV"));
				infoCandidato
						.put("CAM_SCC_CAN_RES_SIT", rs
								.getString("CAN_RES_SIT"));
				infoCandidato
						.put("CAM_SCC_CAN_TIP_SIT", rs
								.getString("CAN_TIP_SIT"));
				infoCandidato
						.put("CAM_SCC_CAN_PRE_PERC", rs
								.getString("CAN_PRE_PERC"));
				
				infoCandidato
			    .put(
			        "IND_NIV_01",
			        this.getIndicadorSISPE((String) infoCandidato.get("CAM_SCC_CAN_ID")));
				
				//Cargamos otros indicadores de nivel
				try {
					infoCandidato.setIndicadoresNivel(consultaSimple
							.consultaIndicadoresNivelSICAS((String) infoCandidato
									.get("CAM_SCC_CAN_ID")));
				} catch (DatosNoExistenException dne) {
					throw new DatosException(dne.getMessage());
				}				
				candidatos.add(infoCandidato);
			}
			return candidatos;
		} catch (SQLException sqle) {
			logger.error("getCandidatosOfertaResultadoDisp(String, String)", sqle);
			throw new DatosException(sqle.getMessage());
		} catch (Exception e) {
			logger.error("getCandidatosOfertaResultadoDisp(String, String)", e);
			throw new DatosException(e.getMessage());
		} finally {
			try {
				if (rs != null)
					rs.close();
				if (stat != null)
					stat.close();
			} catch (SQLException sqle) {
				Logger l = Logger.getLogger(this.getClass().getName());
				if (l.isDebugEnabled())
					l.debug(ClaseCandidatoConsultasMasivas.class.getName() + "| " + sqle.getMessage());
			}
		}

	}
}
