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
import java.sql.Statement;
import java.util.HashMap;
import java.util.List;
import oracle.jdbc.OracleTypes;
import local.seguridad.InterfaceSesionUsuario;
import net.zenremex.candidato.util.UtilidadesDatos;
import net.zenremex.clases.fecha.Fecha;
import net.zenremex.clases.fecha.FechaException;
import java.util.Map;
import net.util.datos.DefaultFactoriaMap;
import net.util.datos.UtilesConsultas;
import net.obj.InfoOfe;
import net.util.StringUtils;
import net.zenremex.candidato.util.TransformaDatos;
import java.sql.Array;
import java.util.Iterator;
import oracle.jdbc.OracleCallableStatement;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;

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
	
	
	
	/**
	 * Devuelve un List con todos los candidatos predisponibles de una oferta con un tipo de situacion concreto <br>
	 * @param ofe_sec Secuencial de la oferta
	 * @param alTipSit Tipos de situacion a filtrar
	 * @return List de InfoCandidato con los datos de los candidatos
	 * @throws DatosException Si se produce un error
	 */
	public List getCandidatosPredisponiblesTipSit(String ofe_sec, List alTipSit) throws DatosException{
		ArrayList candidatos = new ArrayList();
		String sql = "SELECT * ";
		sql += "  FROM API_CAND_PERS_PARA_OFER_INT";
		sql += " WHERE OFE_SEC = ?";
		sql += " AND CAN_RES_SIT = '1001' ";
		if (alTipSit != null && alTipSit.size() > 0) {
			sql += " AND CAN_TIP_SIT IN (";
			for (int i = 0; i < alTipSit.size(); i++) {
				sql += "?, ";
			}
			sql = sql.substring(0, sql.length()-2);
			sql += ") ";
		}
	
		PreparedStatement stat = null;
		ResultSet rs = null;
		try {
			stat = con.prepareStatement(sql);
			// El primer parametro es la oferta; los siguientes, los tipos de situacion
			stat.setString(1, ofe_sec);
			if (alTipSit != null) {
				for (int i = 0; i < alTipSit.size(); i++) {
					stat.setString(i + 2, String.valueOf(alTipSit.get(i)));
				}
			}
			rs = stat.executeQuery();
			
			ClaseCandidatoConsulta consultaSimple = new ClaseCandidatoConsulta(con);
			while (rs.next()) {
				InfoCandidato infoCandidato = new InfoCandidato();
				infoCandidato.put("CAM_SCC_CAN_ID"	, rs.getString("CAN_ID"));
				infoCandidato.put("CAM_SCC_OFE_SEC"	, rs.getString("OFE_SEC"));
				infoCandidato.put("CAM_SCC_PER_COD"	, rs.getString("PER_COD"));
				infoCandidato.put("CAM_SCC_CAN_RES_DISP", rs.getString("CAN_RES_DISP"));
				infoCandidato.put("CAM_PFS_TIP_DOC"	, rs.getString("PER_TIP_DOC"));
				infoCandidato.put("CAM_PFS_NUM_DOC"	, rs.getString("PER_NUM_DOC"));
				infoCandidato.put("CAM_PFS_LET_DOC"	, rs.getString("PER_LET_DOC"));
				infoCandidato.put("CAM_SCC_CAN_FEC_ENV_CV", rs.getString("CAN_FEC_ENV_CV"));
				infoCandidato.put("CAM_SCC_CAN_RES_SIT", rs.getString("CAN_RES_SIT"));
				infoCandidato.put("CAM_SCC_CAN_TIP_SIT"	, rs.getString("CAN_TIP_SIT"));
				infoCandidato.put("CAM_SCC_CAN_PRE_PERC", rs.getString("CAN_PRE_PERC"));
				infoCandidato.put("IND_NIV_01", getIndicadorSISPE((String) infoCandidato.get("CAM_SCC_CAN_ID")));
				try {
					infoCandidato.setIndicadoresNivel(consultaSimple.consultaIndicadoresNivelSICAS((String) infoCandidato.get("CAM_SCC_CAN_ID")));
				} catch (DatosNoExistenException dne) {
					throw new DatosException(dne.getMessage());
				}
				candidatos.add(infoCandidato);
			}
		} catch(SQLException sqle) {
			logger.error("getCandidatosPredisponiblesTipSit(String, List)", sqle);
			throw new DatosException(sqle.getMessage());
		} catch (Exception e) {
			logger.error("getCandidatosPredisponiblesTipSit(String, List)", e);
			throw new DatosException(e.getMessage());
		} finally {
			try {
				rs.close();
				stat.close();
			} catch (SQLException sqle) {
				Logger l = Logger.getLogger(getClass().getName());
				if (l.isDebugEnabled()) {
					l.debug(ClaseCandidatoConsultasMasivas.class.getName() + "| " + sqle.getMessage());
				}
			}
		}
		return candidatos;
	}
	
	
	/**
	 * Devuelve un List con los candidatos de una oferta, salvo los de tipo de situacion '01', '07' y '11', a los que no se les ha enviado el CV
	 * @param ofe_sec Secuencial de la oferta
	 * @return List de InfoCandidato con los datos de los candidatos
	 * @throws DatosException Si se produce un error
	 */
	public List getCandidatosEnvioAutTodos(String ofe_sec) throws DatosException{
		ArrayList candidatos = new ArrayList();
		String sql = "SELECT * ";
		sql += "  FROM API_CAND_PERS_PARA_OFER_INT";
		sql += " WHERE OFE_SEC = ?";
		sql += " AND CAN_TIP_SIT NOT IN ('01', '07', '11') ";
		sql += " AND CAN_FEC_ENV_CV IS NULL ";
	
		PreparedStatement stat = null;
		ResultSet rs = null;
		try {
			stat = con.prepareStatement(sql);
			stat.setString(1, ofe_sec);
			rs = stat.executeQuery();
			
			ClaseCandidatoConsulta consultaSimple = new ClaseCandidatoConsulta(con);
			while (rs.next()) {
				InfoCandidato infoCandidato = new InfoCandidato();
				infoCandidato.put("CAM_SCC_CAN_ID"	, rs.getString("CAN_ID"));
				infoCandidato.put("CAM_SCC_OFE_SEC"	, rs.getString("OFE_SEC"));
				infoCandidato.put("CAM_SCC_PER_COD"	, rs.getString("PER_COD"));
				infoCandidato.put("CAM_SCC_CAN_RES_DISP", rs.getString("CAN_RES_DISP"));
				infoCandidato.put("CAM_PFS_TIP_DOC"	, rs.getString("PER_TIP_DOC"));
				infoCandidato.put("CAM_PFS_NUM_DOC"	, rs.getString("PER_NUM_DOC"));
				infoCandidato.put("CAM_PFS_LET_DOC"	, rs.getString("PER_LET_DOC"));
				infoCandidato.put("CAM_SCC_CAN_FEC_ENV_CV", rs.getString("CAN_FEC_ENV_CV"));
				infoCandidato.put("CAM_SCC_CAN_RES_SIT", rs.getString("CAN_RES_SIT"));
				infoCandidato.put("CAM_SCC_CAN_TIP_SIT"	, rs.getString("CAN_TIP_SIT"));
				infoCandidato.put("CAM_SCC_CAN_PRE_PERC", rs.getString("CAN_PRE_PERC"));
				infoCandidato.put("IND_NIV_01", getIndicadorSISPE((String) infoCandidato.get("CAM_SCC_CAN_ID")));
				try {
					infoCandidato.setIndicadoresNivel(consultaSimple.consultaIndicadoresNivelSICAS((String) infoCandidato.get("CAM_SCC_CAN_ID")));
				} catch (DatosNoExistenException dne) {
					throw new DatosException(dne.getMessage());
				}
				candidatos.add(infoCandidato);
			}
		} catch(SQLException sqle) {
			logger.error("getCandidatosEnvioAutTodos(String)", sqle);
			throw new DatosException(sqle.getMessage());
		} catch (Exception e) {
			logger.error("getCandidatosEnvioAutTodos(String)", e);
			throw new DatosException(e.getMessage());
		} finally {
			try {
				rs.close();
				stat.close();
			} catch (SQLException sqle) {
				Logger l = Logger.getLogger(getClass().getName());
				if (l.isDebugEnabled()) {
					l.debug(ClaseCandidatoConsultasMasivas.class.getName() + "| " + sqle.getMessage());
				}
			}
		}
		return candidatos;
	}
	
	
	/**
	 * Devuelve el numero de candidatos de una oferta que cumplen un determinado tipo de situacion <br>
	 * @param tipoSituacion Tipo de situacion que tienen que cumplir
	 * @param ofe_sec Oferta en la que tienen que estar inscritos
	 * @return numero de candidatos
	 * @throws DatosException Si se produce un error
	 */
	public int getNumCandidatosOfertaSituacion(String tipoSituacion, String ofe_sec) throws DatosException {
		String sql =  " SELECT CAN_ID ";
		sql += " FROM API_CAND_INT";
		sql += " WHERE OFE_SEC = ?";
		sql += " AND CAN_TIP_SIT = ?";
	
		PreparedStatement stat = null;
		ResultSet rs = null;
		try {
			stat = con.prepareStatement(sql);
			stat.setString(1, ofe_sec);
			stat.setString(2, tipoSituacion);
			rs = stat.executeQuery();
			
			int numCandidatos = 0;
			while (rs.next()) {
				numCandidatos++;
			}
			return numCandidatos;
		} catch(SQLException sqle) {
			logger.error("getNumCandidatosOfertaSituacion(String, String)", sqle);
			throw new DatosException(sqle.getMessage());
		} catch (Exception e) {
			logger.error("getNumCandidatosOfertaSituacion(String, String)", e);
			throw new DatosException(e.getMessage());
		} finally {
			try {
				rs.close();
				stat.close();
			} catch (SQLException sqle) {
				Logger l = Logger.getLogger(getClass().getName());
				if (l.isDebugEnabled()) {
					l.debug(ClaseCandidatoConsultasMasivas.class.getName() + "| " + sqle.getMessage());
				}
			}
		}
	}
	

	/**
	 * Indica si se puede enviar a todos los candidatos de una oferta: devuelve false si alguno de los candidatos
	 * de tipo de situacion '02' o '04' sin resultado esta de alta o sancionado con causa mayor o igual a 500 <br>
	 * @param ofe_sec Secuencial de la oferta
	 * @return true si no hay ningun candidato en esa situacion
	 * @throws DatosException Si se produce un error
	 */
	public boolean getEnviarTodos(String ofe_sec) throws DatosException {
		String sql =  " SELECT CAN_ID ";
		sql += " FROM API_CAND_INCO_OFER_INT";
		sql += " WHERE OFE_SEC = ?";
		sql += " AND CAN_TIP_SIT IN ('02', '04') ";
		sql += " AND CAN_RES_SIT IS NULL ";
	
		Statement stat = null;
		ResultSet rs = null;
		try {
			PreparedStatement consultaCandidatos = con.prepareStatement(sql);
			stat = consultaCandidatos;
			consultaCandidatos.setString(1, ofe_sec);
			rs = consultaCandidatos.executeQuery();
			
			if (!rs.next()) {
				return true;
			}
			String can_ids = "";
			do {
				can_ids += rs.getInt("CAN_ID") + ", ";
			} while (rs.next());
			can_ids = can_ids.substring(0, can_ids.length()-2);
			rs.close();
			stat.close();
			
			sql = "SELECT 1 ";
			sql += " FROM API_CAND_DEMA_SITU_INT";
			sql += " WHERE (SIT_ADM_COD = 'A'";
			sql += "        OR (SIT_ADM_COD = 'S' AND            CAU_COD >= 500))";
			sql += " AND CAN_ID IN (" + can_ids + ")";
		
			
			if (logger.isDebugEnabled()) {
				logger.debug("QUERY : " + sql);
			}
			
			stat = con.createStatement();
			rs = stat.executeQuery(sql);
			
			return !rs.next();
		} catch(SQLException sqle) {
			logger.error("getEnviarTodos(String)", sqle);
			throw new DatosException(sqle.getMessage());
		} catch (Exception e) {
			logger.error("getEnviarTodos(String)", e);
			throw new DatosException(e.getMessage());
		} finally {
			try {
				rs.close();
				stat.close();
			} catch (SQLException sqle) {
				Logger l = Logger.getLogger(getClass().getName());
				if (l.isDebugEnabled()) {
					l.debug(ClaseCandidatoConsultasMasivas.class.getName() + "| " + sqle.getMessage());
				}
			}
		}
	}
	
	
	/** 
	 * Averigua los medios de contacto configurados para un tipo de plan.
	 * @param tipPlan Identificador del plan
	 * @return Lista con los diferentes tipos de medios de contacto.
	 * @throws DatosException Si se produce un error
	 */
	public ArrayList getMediosContacto(String tipPlan) throws DatosException {
		ArrayList mediosContacto = new ArrayList();
		
		String sql = " SELECT GCC_TIP_MED_CON ";
		sql += "  FROM API_GES_COMU_CONF_INT ";
		sql += " WHERE INF_ID = ?";
	
		PreparedStatement stat = null;
		ResultSet rs = null;
		try {
			stat = con.prepareStatement(sql);
			stat.setString(1, tipPlan);
			rs = stat.executeQuery();
			
			while (rs.next()) {
				mediosContacto.add(rs.getString("GCC_TIP_MED_CON"));
			}
		} catch(SQLException sqle) {
			logger.error("getMediosContacto(String)", sqle);
			throw new DatosException(sqle.getMessage());
		} catch (Exception e) {
			logger.error("getMediosContacto(String)", e);
			throw new DatosException(e.getMessage());
		} finally {
			try {
				rs.close();
				stat.close();
			} catch (SQLException sqle) {
				Logger l = Logger.getLogger(getClass().getName());
				if (l.isDebugEnabled()) {
					l.debug(ClaseCandidatoConsultasMasivas.class.getName() + "| " + sqle.getMessage());
				}
			}
		}
		return mediosContacto;
	}
	
	
	/**
	 * Esta función nos recupera los ids de los candidatos de una o varias ofertas que cumplen los filtros indicados.
	 * @param ofertas lista de ofertas de las que se cogeran los candidatos
	 * @param tiposSituacion tipos de situacion por los que deberan haber pasado los candidatos
	 * @param tipoCandidatos tipos de candidato a seleccionar
	 * @return ArrayList con los ids de los candidatos seleccionados
	 * @throws DatosException Si se produce un error
	 */
	public ArrayList getIdCandidatos(ArrayList ofertas, ArrayList tiposSituacion, ArrayList procedencias, ArrayList tiposResultadoOfeDem, ArrayList resultadosOfeDem, ArrayList tiposResultadoDisp, ArrayList resultadosDisp, ArrayList tipoCandidatos) throws DatosException {
		return getIdCandidatos(ofertas, tiposSituacion, procedencias, tiposResultadoOfeDem,
				   resultadosOfeDem, tiposResultadoDisp, resultadosDisp, 
				   tipoCandidatos, false );
	}
	
	
	/**
	 * Esta función nos recupera los ids de los candidatos de una o varias ofertas que cumplen los filtros indicados.
	 * @param ofertas lista de ofertas de las que se cogeran los candidatos
	 * @param tiposSituacion tipos de situacion por los que deberan haber pasado los candidatos
	 * @param tipoCandidatos tipos de candidato a seleccionar
	 * @param filtraBajas si es true, solo se devuelven los candidatos de alta o sancionados con causa mayor o igual a 500
	 * @return ArrayList con los ids de los candidatos seleccionados
	 * @throws DatosException Si se produce un error
	 */
	public ArrayList getIdCandidatos(ArrayList ofertas, 
						ArrayList tiposSituacion, ArrayList procedencias, ArrayList tiposResultadoOfeDem, 
						ArrayList resultadosOfeDem, ArrayList tiposResultadoDisp, ArrayList resultadosDisp,
						ArrayList tipoCandidatos, boolean filtraBajas)
			throws DatosException {
				
		ArrayList idCandidatos = new ArrayList();
		
		// Creamos la consulta sql para obtener los ids de los candidatos
		String sql = " SELECT CAN_ID ";
		sql += " FROM API_CAND_INT";
		 
		sql += clasulaWhereIdCandidatos(ofertas, tiposSituacion, procedencias, 
						 tiposResultadoOfeDem, resultadosOfeDem, tiposResultadoDisp, resultadosDisp, 
						 tipoCandidatos);

		if (logger.isDebugEnabled()) {
			logger.debug("La consulta sql para obtener los ids de candidato en getIdCandidatos es \"" + sql);
		}
		
		Statement stat = null;
		ResultSet rs = null;
		try { 
			stat = con.createStatement();
			
			// Obtenemos los ids
			rs = stat.executeQuery(sql); 
			while(rs.next()) {
				idCandidatos.add(rs.getString("CAN_ID"));
			}
		}catch(SQLException sqle){
			logger.error("getIdCandidatos(ArrayList, ArrayList, ArrayList, ArrayList, ArrayList, ArrayList, ArrayList)", sqle);
			throw new DatosException(sqle.getMessage());
		}catch (Exception e){
			logger.error("getIdCandidatos(ArrayList, ArrayList, ArrayList, ArrayList, ArrayList, ArrayList, ArrayList)", e);
			throw new DatosException(e.getMessage());
		}finally{
			try{
				rs.close();
				stat.close();
			}
			catch (SQLException sqle) {
				Logger l = Logger.getLogger(this.getClass().getName());
				if (l.isDebugEnabled())
					l.debug(ClaseCandidatoConsultasMasivas.class.getName() + "| " + sqle.getMessage());
			}
		}
		
		if (filtraBajas && idCandidatos != null && idCandidatos.size() > 0) {
			sql = " SELECT CAN_ID ";
			sql += " FROM API_CAND_DEMA_SITU_INT WHERE ";
			sql += entreParentesisYAnd(generaCondicionOr(idCandidatos, "CAN_ID", NUMBER, false, true));
			sql += " (SIT_ADM_COD = 'A'";
			sql += "  OR (SIT_ADM_COD = 'S' AND CAU_COD >= 500)) ";
			logger.debug("filtrarBajas " + sql);
			try {
				stat = con.createStatement();
				rs = stat.executeQuery(sql);
				idCandidatos = new ArrayList();
				while (rs.next()) {
					idCandidatos.add(rs.getString("CAN_ID"));
				}
			} catch (SQLException sqle) {
				logger.error("getIdCandidatos(ArrayList, ArrayList, ArrayList, ArrayList, ArrayList, ArrayList, ArrayList)", sqle);
				throw new DatosException(sqle.getMessage());
			} catch (Exception e){
				logger.error("getIdCandidatos(ArrayList, ArrayList, ArrayList, ArrayList, ArrayList, ArrayList, ArrayList)", e);
				throw new DatosException(e.getMessage());
			} finally{
				try{
					rs.close();
					stat.close();
				} catch (SQLException sqle) {
					Logger l = Logger.getLogger(this.getClass().getName());
					if (l.isDebugEnabled())
						l.debug(ClaseCandidatoConsultasMasivas.class.getName() + "| " + sqle.getMessage());
				}
			}
		}
		
		return idCandidatos;
	}
	
	
	/**
	 * Esta función nos recupera los ids de los candidatos de una o varias ofertas que cumplen los filtros de gestion de comunicaciones.
	 * @param ofertas lista de ofertas de las que se cogeran los candidatos
	 * @param tiposSituacion tipos de situacion por los que deberan haber pasado los candidatos
	 * @param resultadosOfeDem tipo de resultado que deberan tener los candidatos para ser seleccionados
	 * @return ArrayList con los ids de los candidatos seleccionados
	 * @throws DatosException Si se produce un error
	 */
	public ArrayList getIdCandidatosGesCom(ArrayList ofertas,
						ArrayList tiposSituacion, ArrayList resultadosOfeDem)
			throws DatosException {

		ArrayList idCandidatos = new ArrayList();

		// Creamos la consulta sql para obtener los ids de los candidatos
		String sql = " SELECT CAN_ID ";
		sql += " FROM API_CAND_INT";
		 
		sql += clasulaWhereIdCandidatosGesCom(ofertas, tiposSituacion, resultadosOfeDem);

		if (logger.isDebugEnabled()) {
			logger.debug("La consulta sql para obtener los ids de candidato en getIdCandidatosGesCom es \"" + sql);
		}

		Statement stat = null;
		ResultSet rs = null;
		try { 
			stat = con.createStatement();

			// Obtenemos los ids
			rs = stat.executeQuery(sql); 
			while(rs.next()) {
				idCandidatos.add(rs.getString("CAN_ID"));
			}
		}catch(SQLException sqle){
			logger.error("getIdCandidatosGesCom(ArrayList, ArrayList, ArrayList)", sqle);
			throw new DatosException(sqle.getMessage());
		}catch (Exception e){
			logger.error("getIdCandidatosGesCom(ArrayList, ArrayList, ArrayList)", e);
			throw new DatosException(e.getMessage());
		}finally{
			try{
				rs.close();
				stat.close();
			}
			catch (SQLException sqle) {
				Logger l = Logger.getLogger(this.getClass().getName());
				if (l.isDebugEnabled())
					l.debug(ClaseCandidatoConsultasMasivas.class.getName() + "| " + sqle.getMessage());
			}
		}
		return idCandidatos;
	}
	
	
	/**
	 * Esta función nos recupera los datos de identificacion de la persona fisica asociada a cada candidato indicado.
	 * @param idsCandidato lista de ids de candidato de los cuales se cogeran los datos
	 * @return ArrayList de HashMap con los datos de identificacion de los candidatos
	 * @throws DatosException Si se produce un error
	 */
	public ArrayList getDatosIdPFCandidatos(ArrayList idsCandidato) throws DatosException {
				
		ArrayList datosIdPFAsociados = new ArrayList();
				
		if (idsCandidato.size() > 0) {
			String sql = " SELECT PER_COD, PER_NUM_DOC, PER_TIP_DOC, PER_LET_DOC, CAN_ID , CAN_NUM";
			sql += " FROM API_CAND_PERS_INT";
				
			sql += generaWhereDatosIdPF(idsCandidato);
	
			Statement stat = null;
			ResultSet rs = null;
			try { 
				stat = con.createStatement();
					
				// Obtenemos los datos
				rs = stat.executeQuery(sql); 
				while(rs.next()) {
					HashMap datosIdPf = new HashMap();
					datosIdPf.put("CAM_PFS_COD", rs.getString("PER_COD")); 
					datosIdPf.put("CAM_PFS_TIP_DOC", rs.getString("PER_TIP_DOC"));
					datosIdPf.put("CAM_PFS_NUM_DOC", rs.getString("PER_NUM_DOC"));
					datosIdPf.put("CAM_PFS_LET_DOC", rs.getString("PER_LET_DOC"));
					datosIdPf.put("CAM_SCC_CAN_ID", rs.getString("CAN_ID"));
					datosIdPf.put("CAM_SCC_CAN_NUM", rs.getString("CAN_NUM"));
					datosIdPFAsociados.add(datosIdPf);
				}
			}catch(SQLException sqle){
				logger.error("getDatosIdPFCandidatos(ArrayList)", sqle);
				throw new DatosException(sqle.getMessage());
			}catch (Exception e){
				logger.error("getDatosIdPFCandidatos(ArrayList)", e);
				throw new DatosException(e.getMessage());
			}finally{
				try{
					rs.close();
					stat.close();
				}
				catch (SQLException sqle) {
					Logger l = Logger.getLogger(this.getClass().getName());
					if (l.isDebugEnabled()) {
						l.debug(ClaseCandidatoConsultasMasivas.class.getName() + "| " + sqle.getMessage());
					}
				}
			}				
		}
		return datosIdPFAsociados;
	}



	/**
	 * Obtiene el número de candidatos de la oferta que tienen fecha de alta informada
	 */
	public int numCandidatosAltaInformada(String ofe_sec)
			throws DatosException {
		String sql = " SELECT CAN_ID ";
		sql += " FROM API_CAND_INT";
		sql += " WHERE OFE_SEC = ?";
		sql += " AND CAN_FEC_ALT IS NOT NULL";
		PreparedStatement stat = null;
		ResultSet rs = null;
		int numCandidatos=0;
		try {
			stat = con.prepareStatement(sql);
			stat.setString(1, ofe_sec);
			rs = stat.executeQuery();
			while (rs.next()) {
				numCandidatos++;
			}
		} 	catch (SQLException sqle) {
			logger.error("numCandidatosAltaInformada(String)", sqle);
			throw new DatosException(sqle.getMessage());
		} catch (Exception e) {
			logger.error("numCandidatosAltaInformada(String)", e);
			throw new DatosException(e.getMessage());
		} finally {
			try {
				rs.close();
				stat.close();
			} catch (SQLException sqle) {
				Logger l=Logger.getLogger(this.getClass().getName());
				if (l.isDebugEnabled())
					l.debug(ClaseCandidatoConsultasMasivas.class.getName() + "| " + sqle.getMessage());
			}
		}
		return numCandidatos;
	}	
	
	/**
	 * Devuelve los candidatos asociados a una oferta cuyo tipo de candidato sea el deseado,
	 * en el orden en que se obtienen sus identificadores
	 * 
	 * @param idOferta
	 * 		Identificador interno de la Oferta
	 * @param tipoCandidato
	 * 		Tipo de candidato a recuperar
	 * @return
	 * 		Arraylist de InfoCandidato con toda la información del candidato
	 * @throws DatosException
	 * 		En caso de error en la conexion o en la ejecución de las querys
	 */
	
	public ArrayList getCandOfertaYTipoOrdenados(String idOferta, String tipoCandidato) throws DatosException {
		
		return getCandidatos(getIdCandOfertaYTipoOrdenados(idOferta,tipoCandidato));
	}

	/**
	 * Calcula el número de candidatos asociados a una oferta cuyo tipo de candidato sea el deseado
	 * 
	 * @param idOferta
	 * 		Identificador interno de la Oferta
	 * @param tipoCandidato
	 * 		Tipo de candidato a recuperar
	 * @return
	 * 		Número de candidatos encontrados
	 * @throws DatosException
	 * 		En caso de error en la conexion o en la ejecución de las querys
	 */
	public int getNumCandOfertaYTipoOrdenados(String idOferta, String tipoCandidato) throws DatosException {
		return getIdCandOfertaYTipoOrdenados(idOferta,tipoCandidato).size();		
	}

	/**
	 * Calcula el número de candidatos asociados a una oferta cuyo tipo de candidato sea el deseado 
	 * y su procedencia sea una de las procedencias indicadas.
	 * 
	 * @param idOferta
	 * 		Identificador interno de la Oferta
	 * @param tipoCandidato
	 * 		Tipo de candidato a recuperar
	 * @param Procedencias
	 * 		Procedencias admitidas
	 * @return
	 * 		Número de candidatos encontrados
	 * @throws DatosException
	 * 		En caso de error en la conexion o en la ejecución de las querys
	 */
	
	public int getNumCandOfertaYTipoYProcedenciasOrdenados(String idOferta, String tipoCandidato, List Procedencias) throws DatosException {
		return getIdCandOfertaYTipoYProcedenciasOrdenados(idOferta,tipoCandidato, Procedencias).size();		
	}


	
	/**
	 * M&eacute;todo que retorna los candidatos compartidos en determinada oferta
	 * mediante la invocacion al paquete PL/SQL PKG_INTE
	 * @param idOferta
	 * 		Identificador de la oferta
	 * @return
	 * 		ArrayList de CAN_ID de los candidatos asociados a la oferta
	 * @throws DatosException
	 * 		En caso de error en la conexion a la base de datos o en la ejecucion de la funcion 
	 * 		Oracle
	 */
	public ArrayList consultaCandidatosGestionCompartida(String idOferta) throws DatosException {
		CallableStatement cs = null;		
		ResultSet rs = null;		
		try {			
			cs = con.prepareCall("{? = call PKG_INTE.MODI_ENTI_GEST_CAND(?)}");			
			cs.registerOutParameter(1, OracleTypes.CURSOR);
			cs.setString(2,idOferta);
			cs.executeUpdate();			
			rs = (ResultSet) cs.getObject(1);
			ArrayList idsCandidato = new ArrayList();
			while (rs.next()){				
				idsCandidato.add(rs.getString("CAN_ID"));
			}
			rs.close();
			cs.close();
			return idsCandidato;			
			
		} catch (SQLException sqle) {
			logger.error("consultaCandidatosGestionCompartida(String)",	sqle);
			throw new DatosException(sqle.getMessage());
		} catch (Exception e) {
			logger.error("consultaCandidatosGestionCompartida(String)",	e);
			throw new DatosException(e.getMessage());
		} finally {
			try {				
				rs.close();
				cs.close();
			} catch (SQLException sqle) {
				Logger l=Logger.getLogger(this.getClass().getName());
				if (l.isDebugEnabled())
					l.debug(ClaseCandidatoConsultasMasivas.class.getName() + "| " + sqle.getMessage());
			}
		}
	}
	
	
	/**
	 * Devuelve los candidatos pendientes convencionales de la oferta completados con sus datos de pendiente
	 */
	public ArrayList getCandidatosPendConv(String ofe_sec) throws DatosException {
		try {
			ArrayList ret=getCandidatosPendientesConvencionales(ofe_sec);
			ClaseCandidatoConsulta consultasSimples=new ClaseCandidatoConsulta(con);
			for (int i=0;i<ret.size();i++) {
				InfoCandidato iCan=(InfoCandidato)ret.get(i);
				iCan.putAll(consultasSimples.getDatosCandidatosPendientes((String)iCan.get("CAM_PFS_COD")));
			}
			return ret;
		} catch (DatosException de) {
			logger.error("getCandidatosPendConv(String)",de);
			throw de;
		} catch (Exception e) {
			logger.error("getCandidatosPendConv(String)",e);
			throw new DatosException(e.getMessage());
		}
	}


	/**
	 * Devuelve los candidatos pendientes convencionales que cumplen los criterios indicados,
	 * completados con sus datos de pendiente
	 */
	public ArrayList getCandidatosPendConv(HashMap<String, Object> hmCriteris) throws DatosException {
		try {
			if (hmCriteris.containsKey("COLS_PROT_CANS"))
				if (hmCriteris.get("COLS_PROT_CANS")==null)
					return new ArrayList();
			ArrayList ret=getCandidatosPendientesConvencionales(hmCriteris);
			ClaseCandidatoConsulta consultasSimples=new ClaseCandidatoConsulta(con);
			for (int i=0;i<ret.size();i++) {
				InfoCandidato iCan=(InfoCandidato)ret.get(i);
				iCan.putAll(consultasSimples.getDatosCandidatosPendientes((String)iCan.get("CAM_PFS_COD")));
			}
			return ret;
		} catch (DatosException de) {
			logger.error("getCandidatosPendConv(String)",de);
			throw de;
		} catch (Exception e) {
			logger.error("getCandidatosPendConv(String)",e);
			throw new DatosException(e.getMessage());
		}
	}

	/**
	 * Devuelve los candidatos con los identificadores indicados
	 */
	public ArrayList getCandidatosPendConv(ArrayList canIds) throws DatosException {
		return getCandidatos(canIds);
	}

	/**
	 * Devuelve el número de candidatos pendientes convencionales de la oferta
	 */
	public int getNumCandidatosPendConv(String ofe_sec) throws DatosException {
		return getIdCandidatosPendientesConvencionales(ofe_sec).size();
	}

	/**
	 * Devuelve la informacion completa de los candidatos indicados, sin agrupar
	 */
	public ArrayList getCandidatos(ArrayList idsCandidato) throws DatosException {
		return getCandidatos(idsCandidato, false);
	}

	/**
	 * Devuelve la informacion completa de los candidatos indicados
	 */
	public ArrayList getCandidatos(
			ArrayList idsCandidato,
			boolean agrupados) throws DatosException {
		try {
			ArrayList candidatos=new ArrayList();
			ClaseCandidatoConsulta consultasSimples=new ClaseCandidatoConsulta(con);
			for (int i=0;i<idsCandidato.size();i++) {
				candidatos.add(consultasSimples.getInfoCandidatoCompleto((String)idsCandidato.get(i), agrupados));
			}
			return candidatos;
			
		} catch (DatosException de) {
			logger.error("getCandidato(ArrayList)",de);
			throw de;
		} catch (Exception e) {
			logger.error("getCandidato(ArrayList)",e);
			throw new DatosException(e.getMessage());
		}
	}
	
	/**
	 * Devuelve los datos principales de los candidatos indicados
	 */
	public ArrayList getCandidatosDatosPrincipales(ArrayList idsCandidato) throws DatosException {
		try {
			ArrayList candidatos=new ArrayList();
			ClaseCandidatoConsulta consultasSimples=new ClaseCandidatoConsulta(con);
			for (int i=0;i<idsCandidato.size();i++) {
				candidatos.add(consultasSimples.getDatosPrincipalesInfoCandidato((String)idsCandidato.get(i)));
			}
			return candidatos;
		} catch (DatosException de) {
			logger.error("getCandidatosDatosPrincipales(ArrayList)",de);
			throw de;
		} catch (Exception e) {
			logger.error("getCandidatosDatosPrincipales(ArrayList)",e);
			throw new DatosException(e.getMessage());
		}
	}

	/**
	 * Metodo encargado de devolver los registros de candidatos que asociados a una oferta concreta 
	 * hayan sido enviados al demandante y no tengan puesto el resultado de la situacion. 
	 * Si la oferta esta a null se devolveran todos los candidatos que hayan sido enviados a demandante
	 * y no tengan puesto el resultado de situacion  
	 * @param ofe_sec
	 * 		Identificador de la oferta. Puede estar a null si se quieren todos los candidatos que se hayan
	 * enviado a demandante y no tengan el resultado de situacion
	 * @return
	 * 		ArrayList de InfoCandidato con los candidatos de los registros obtenidos
	 * @throws DatosException
	 */
	public ArrayList getCandDemEnviadosSinResultado(String ofe_sec) throws DatosException {
		try {			
			String sql=" SELECT CAN_ID ";
				sql+=" FROM API_CAND_ACTI_OFER_INT WHERE ";
				sql+=(ofe_sec==null?"":" OFE_SEC = " + ofe_sec + " AND ");
				sql+=" CAN_TIP_SIT = '06' AND ";
				sql+=" CAN_RES_SIT IS NULL";

			return getCandidatos(getIdsCandidatos(sql));

		} catch (DatosException de) {
			logger.error("getCandDemEnviadosSinResultado(String)",de);
			throw de;
		} catch (Exception e) {
			logger.error("getCandDemEnviadosSinResultado(String)",e);
			throw new DatosException(e.getMessage());
		}
	}
	
	/**
	 * Metodo que retorna los datos de todos los candidatos que pertenezcan a cualquiera de las ofertas pasadas como primer
	 * parametro y sus situaciones y resultados sean alguno de los pasados como segundo o tercer parametro
	 * @param ofe_sec
	 * 		Lista de identificadores de las ofertas de los candidatos a recuperar
	 * @param tipoSituacion
	 * 		Tipos de situacion a buscar
	 * @param resultadoSituacion
	 * 		Tipos de resultado a buscar
	 * @return
	 * 		ArrayList de InfoCandidatos con los datos de los candidatos. Estos InfoCandidato no tiene datos completos
	 * @throws DatosException
	 * 		En caso de error
	 */

public ArrayList obtenerCandidatosOfeTipSitRes(ArrayList ofe_sec, ArrayList tipoSituacion, ArrayList resultadoSituacion) 
throws DatosException{
	return this.obtenerCandidatosOfeTipSitRes(ofe_sec, tipoSituacion, resultadoSituacion, -1, null);
}

	/**
	 * Metodo que retorna los datos de todos los candidatos que pertenezcan a cualquiera de las ofertas pasadas como primer
	 * parametro y sus situaciones y resultados sean alguno de los pasados como segundo o tercer parametro. Además, si
	 * canFecSitOffset es mayor que 0, devuelve solo los candidatos cuya fecha de situacion más ese offset no supere la fecha actual
	 * @param ofe_sec
	 * 		Lista de identificadores de las ofertas de los candidatos a recuperar
	 * @param tipoSituacion
	 * 		Tipos de situacion a buscar
	 * @param resultadoSituacion
	 * 		Tipos de resultado a buscar
	 * @param canFecSitOffset
	 * 		Si es menor o igual que 0 no se tiene en cuenta en el filtro. En otro caso, la fecha de situacion sera como mucho
	 * la actual menos este parametro
	 * @param orderby
	 * 		Clausula de ordenacion. Si es nula no se ordena
	 * @return
	 * 		ArrayList de InfoCandidatos con los datos de los candidatos. Estos InfoCandidato no tiene datos completos
	 * @throws DatosException
	 * 		En caso de error
	 */

public ArrayList obtenerCandidatosOfeTipSitRes(ArrayList ofe_sec, ArrayList tipoSituacion, ArrayList resultadoSituacion,
		int canFecSitOffset, String orderby) 
throws DatosException{
	
	PreparedStatement ps = null;
	ResultSet rs = null;
	ArrayList candidatos = new ArrayList();
	try {   	
		String sql=" SELECT CAN_ID, PER_COD, OFE_SEC, PER_TIP_DOC, PER_NUM_DOC, PER_LET_DOC, CAN_TIP_SIT, CAN_FEC_SIT, ";
		sql+= " CAN_RES_SIT, CAN_PRE_PERC, CAN_PROCE, CAU_PRE_INI_COD, CAU_PRE_FIN_COD, DEM_FEC_INI_PRE, DEM_FEC_FIN_PRE,SIT_ADM_COD ";
		sql+=" FROM API_CAND_DEMA_PROC_AUTO_INT ";
		sql+= this.generaWhereCandidatosOfeTipSitRes(ofe_sec, tipoSituacion, resultadoSituacion);
		if (canFecSitOffset > 0) {
			sql += (sql.indexOf("WHERE") > -1 ? " AND " : " WHERE "); 
			sql += " TRUNC(CAN_FEC_SIT) + ? <= TRUNC(SYSDATE) ";
		}
		if (orderby != null) {
			sql += " ORDER BY " + orderby;
		}
        if (logger.isDebugEnabled())logger.debug("LA SELECT ES " + sql);

        ClaseCandidatoConsulta consultaSimple=new ClaseCandidatoConsulta(con);
        
		ps =  con.prepareStatement(sql);
		if (canFecSitOffset > 0) {
			ps.setInt(1,canFecSitOffset);
		}
		rs = ps.executeQuery();

        while (rs.next()){
			InfoCandidato iCan= new InfoCandidato();
			iCan.put("CAM_SCC_CAN_ID", rs.getString("CAN_ID"));
			
			iCan.put("CAM_SCC_PER_COD", rs.getString("PER_COD"));
			iCan.put("CAM_SCC_OFE_SEC", rs.getString("OFE_SEC"));
			iCan.put("CAM_PFS_TIP_DOC", rs.getString("PER_TIP_DOC"));
			iCan.put("CAM_PFS_NUM_DOC", rs.getString("PER_NUM_DOC"));
			iCan.put("CAM_PFS_LET_DOC", rs.getString("PER_LET_DOC"));
			iCan.put("CAM_SCC_CAN_TIP_SIT", rs.getString("CAN_TIP_SIT"));
			iCan.put("CAM_SCC_CAN_FEC_SIT", 
					timestampAString(rs.getTimestamp("CAN_FEC_SIT"))); 
			iCan.put("CAM_SCC_CAN_RES_SIT", rs.getString("CAN_RES_SIT"));
			iCan.put("CAM_SCC_CAN_PRE_PERC", rs.getString("CAN_PRE_PERC"));
			iCan.put("CAM_SCC_CAN_PROCE", rs.getString("CAN_PROCE"));
			iCan.put("CAM_DEM_CAU_ALT_PRS", rs.getString("CAU_PRE_INI_COD"));
			iCan.put("CAM_DEM_CAU_BAJ_PRS", rs.getString("CAU_PRE_FIN_COD"));
			iCan.put("CAM_DEM_FEC_INI_PRS", 
					timestampAString(rs.getTimestamp("DEM_FEC_INI_PRE")));
			iCan.put("CAM_DEM_FEC_FIN_PRS", 
					timestampAString(rs.getTimestamp("DEM_FEC_FIN_PRE")));
			iCan.put("CAM_DEM_COD_SIT_ACT", rs.getString("SIT_ADM_COD"));
			
    		try {
    			iCan.setIndicadoresNivel(consultaSimple.consultaIndicadoresNivelSICAS((String)iCan.get("CAM_SCC_CAN_ID")));
    		} catch (DatosNoExistenException dne) {
    			//si no se obtienen los indicadores de nivel se descarta el candidato y se sigue con el siguiente
    			logger.error("Error al acceder a los indicadores de nivel del candidato con CAN_ID "+iCan.get("CAM_SCC_CAN_ID"), dne);
    			continue;
    		} catch (Exception e) {
    			//si no se obtienen los indicadores de nivel se descarta el candidato y se sigue con el siguiente
    			logger.error("Error al acceder a los indicadores de nivel del candidato con CAN_ID "+iCan.get("CAM_SCC_CAN_ID"), e);
    			continue;
    		}

        	candidatos.add(iCan);
		}

	} catch (DatosException de) {
		logger.error("obtenerCandidatosOfeTipSitRes(ArrayList, ArrayList)",de);
		throw de;
	} catch (Exception e) {
		logger.error("getCandDemEnviadosSinResultado(ArrayList, ArrayList)",e);
		throw new DatosException(e.getMessage());
	} finally {
		try {				
			rs.close();
			ps.close();
		} catch (SQLException sqle) {
			Logger l=Logger.getLogger(this.getClass().getName());
			if (l.isDebugEnabled())
				l.debug(ClaseCandidatoConsultasMasivas.class.getName() + "| " + sqle.getMessage());
		}
	}

	return candidatos;
}



/**
 * Retorna los candidatos filtrados por persona, fechas de creacion y tipo de oferta
 * @param perCod
 * @return
 */
public ArrayList getCandidatosFiltradosYConFechaCreacion(String perCod, String fecCreaDesde, String fecCreaHasta, String tipoOferta) throws DatosException {

	try {
		
		String sql = " SELECT can.CAN_ID ";
		sql += " FROM API_CAND_INT can , API_OFER_G1_INT ofe ";
		sql += this.generaWhereCandFiltradosYFechaCreacion(perCod, fecCreaDesde, fecCreaHasta, tipoOferta);
		
		if (logger.isDebugEnabled())
			logger.debug("Sql a ejecutar: " + sql);


		return getCandidatos(getIdsCandidatos(sql));	

	} catch (DatosException de) {
		logger.error("getCandidatosFiltradosYConFechaCreacion(String, String, String)",de);
		throw de;
	} catch (Exception e) {
		logger.error("getCandidatosFiltradosYConFechaCreacion(String, String, String)",e);
		throw new DatosException(e.getMessage());
	}

}
	 

/**
 * Recupera los datos principales de los candidatos incorporados a una oferta
 * @param ofe_sec
 * 		Identificador interno de la oferta a tratar
 * @param per_cod
 * 		Codigo de persona
 * @param EGTrat
 * 		EG que ha realizado la incorporacion
 * @param EGDem
 * 		EG de la demanda
 * @param medioCon
 * 		Medio usado para incorporar la oferta
 * @param tipoSit
 * 		Tipo de situacion incorporada
 * @return
 * 		ArrayList de InfoCandidato
 * @throws DatosException
 */

public List getCandidatosIncorporados(String ofe_sec, String per_cod, String EGTrat, String EGDem, String medioCon, String tipoSit)
	throws DatosException {
	
	try {
		
		String sql = " SELECT CAN_ID ";
		sql += " FROM API_CAND_INCO_OFER_INT";
		sql += generaWhereCandidatoIncorporados(ofe_sec, per_cod, EGTrat, EGDem, medioCon, tipoSit);
		ArrayList lCanId = this.getIdsCandidatos(sql);
		if (lCanId != null && lCanId.size() > 0){
			sql = "SELECT CAN_ID "; 
			sql += " FROM API_CAND_OFER_IDNT_INT";
			sql += " WHERE ";
			String can_ids = "";
			// los identificadores se agrupan en bloques IN de 1000 como maximo
			for (int i = 0; i < lCanId.size(); ){
				String milCan = " CAN_ID IN (";
				for (int cont = 0; cont < 1000 && i< lCanId.size(); cont++, i++ )
					milCan = milCan + lCanId.get(i) + ", ";
				can_ids = can_ids + milCan.substring(0,milCan.length()-2) + ") OR ";	
				 
			}
			sql = sql + can_ids.substring(0,can_ids.length() - 4);
			if (logger.isDebugEnabled()) logger.debug("NEW QUERY : " + sql);
		}
		
		else{ 
			if (logger.isDebugEnabled()) logger.debug("NEW QUERY : OFERTA FILTRADA");
			return new ArrayList(); 
		}
		
	
		if (logger.isDebugEnabled())logger.debug(sql);

		
		return getCandidatosDatosPrincipales(getIdsCandidatos(sql));

	} catch (DatosException de) {
		logger.error("getCandidatosIncorporados(String, String, String, String, String, String)",de);
		throw de;
	} catch (Exception e) {
		logger.error("getCandidatosIncorporados(String, String, String, String, String, String)",e);
		throw new DatosException(e.getMessage());
	}

}


/* Metodo que devuelve la informacion completa de los candidatos de API_CAND_GEST_RESU_SELE
 * para una oferta, ordenados por PER_COD
 */
public List getCandidatosGesResSel(String ofe_sec)
	throws DatosException {
	
	try {
		String sql = " SELECT CAN_ID ";
		sql += " FROM API_CAND_GEST_RESU_SELE";
		sql += " WHERE OFE_SEC = " + ofe_sec;
		sql += " ORDER BY PER_COD";
		
		return getCandidatos(getIdsCandidatos(sql));

	} catch (DatosException de) {
		logger.error("getCandidatosGesResSel(String)",de);
		throw de;
	} catch (Exception e) {
		logger.error("getCandidatosGesResSel(String)",e);
		throw new DatosException(e.getMessage());
	}

}
	
	/* Metodo que retorna las ofertas donde el candidato no ha sido contactado
	 */
	
	public List getOfertasCandidatosSinContactar(String per_cod)
		throws DatosException {
		ArrayList ofertas = new ArrayList();
		String sql = " SELECT OFE_SEC ";
		sql += " FROM API_CAND_SIN_CONT";
		sql += " WHERE PER_COD = ?";
		PreparedStatement stat = null;
		ResultSet rs = null;
		try {
			stat = con.prepareStatement(sql);
			stat.setString(1, per_cod);
			rs = stat.executeQuery();
			while (rs.next()) {
				ofertas.add(rs.getString("OFE_SEC"));
			}
		} 	catch (SQLException sqle) {
			logger.error("getOfertasCandidatosSinContactar(String)", sqle);
			throw new DatosException(sqle.getMessage());
		} catch (Exception e) {
			logger.error("getOfertasCandidatosSinContactar(String)", e);
			throw new DatosException(e.getMessage());
		} finally {
			try {
				rs.close();
				stat.close();
			} catch (SQLException sqle) {
				Logger l=Logger.getLogger(this.getClass().getName());
				if (l.isDebugEnabled())
					l.debug(ClaseCandidatoConsultasMasivas.class.getName() + "| " + sqle.getMessage());
			}
		}
		return ofertas;
	}	
	
	/* Método que retorna las ofertas donde el candidato presenta CAN_RES_DISP = 1600
	 */
	
	public List getOfertasCandidatosResultadoNoDisp(String per_cod)
		throws DatosException {
		ArrayList ofertas = new ArrayList();
		String sql = " SELECT OFE_SEC ";
		sql += " FROM API_CAND_INT";
		sql += " WHERE PER_COD = ? AND CAN_RES_DISP = '1600'";
		PreparedStatement stat = null;
		ResultSet rs = null;
		try {
			stat = con.prepareStatement(sql);
			stat.setString(1, per_cod);
			rs = stat.executeQuery();
			while (rs.next()) {
				ofertas.add(rs.getString("OFE_SEC"));
			}
		} 	catch (SQLException sqle) {
			logger.error("getOfertasCandidatosResultadoNoDisp(String)", sqle);
			throw new DatosException(sqle.getMessage());
		} catch (Exception e) {
			logger.error("getOfertasCandidatosResultadoNoDisp(String)", e);
			throw new DatosException(e.getMessage());
		} finally {
			try {
				rs.close();
				stat.close();
			} catch (SQLException sqle) {
				Logger l=Logger.getLogger(this.getClass().getName());
				if (l.isDebugEnabled())
					l.debug(ClaseCandidatoConsultasMasivas.class.getName() + "| " + sqle.getMessage());
			}
		}
		return ofertas;
	}	
	
	/**
	 * Devuelve los CAN_ID de los candidatos de la oferta cuyo CV ha sido enviado
	 */
	public ArrayList idCandidatosOfertaCVEnviado(String ofe_sec) throws DatosException{
		try {    	
			String sql=" SELECT CAN_ID ";
				sql+=" FROM API_CAND_INT";
				sql+=" WHERE OFE_SEC = " + ofe_sec + " AND CAN_FEC_ENV_CV IS NOT NULL";

			return getIdsCandidatos(sql);

    	} catch (DatosException de) {
    		logger.error("idCandidatosOfertaCVEnviado(String)",de);
    		throw new DatosException(de.getMessage());
    	} catch (Exception e) {
    		logger.error("idCandidatosOfertaCVEnviado(String)",e);
    		throw new DatosException(e.getMessage());
    	}
	}	
	 

	/**
	 * Candidatos de la oferta con el CV enviado
	 */
	public ArrayList datosCandidatosOfertaCVEnviado(String ofe_sec) throws DatosException {
				
		String sql = " SELECT CAN_ID, CAN_NUM ";
		sql += " FROM API_CAND_INT";
		sql += " WHERE OFE_SEC = ? AND CAN_FEC_ENV_CV IS NOT NULL";
		
		PreparedStatement stat = null;
		ResultSet rs = null;
		ArrayList candidatos = null;
		try {
			stat = con.prepareStatement(sql);
			stat.setString(1, ofe_sec);
			rs = stat.executeQuery();
			candidatos = new ArrayList();
			InfoCandidato cand;
			while (rs.next()) {
				cand = new InfoCandidato();
				cand.put("CAM_SCC_CAN_ID", rs.getString("CAN_ID"));
				cand.put("CAM_SCC_CAN_NUM", rs.getString("CAN_NUM"));
				candidatos.add(cand);
			}
		} catch (SQLException sqle) {
			logger.error("datosCandidatosOfertaCVEnviado(String), SQLException" ,sqle);
			throw new DatosException(sqle.getMessage());
		} catch (Exception e) {
			logger.error("datosCandidatosOfertaCVEnviado(String), Exception" ,e);
			throw new DatosException(e.getMessage());
		}finally {
			try{if(rs!=null){rs.close();}if(stat!=null){stat.close();}}catch(SQLException sqle){
				Logger l = Logger.getLogger(getClass().getName());
				if(l.isDebugEnabled()){l.debug(ClaseCandidatoConsultasMasivas.class.getName()+"| "+sqle.getMessage());}
			}
		}
		return candidatos;
	}
	/**
	 * Se lanza el método de consulta de candidatos en estado pendiente del SICAS con tipo estatal
	 */
	public List getCandidatosPendientesEstatal()throws DatosException{
		return getCandidatosPendientesAlta();
		
	}
	/**
	 * Se lanza el método de consulta de candidatos en estado pendiente del SICAS con tipo autonómico
	 */
	public List getCandidatosPendientesAutonomico()throws DatosException{
		try{
			String sql = " SELECT CAN_ID ";
			sql += " FROM API_CAND_INT";
			sql += " WHERE CAN_TIP='8'";
			return getCandidatosDatosPrincipales(getIdsCandidatos(sql));			
		}catch (DatosException de) {
			logger.error("getCandidatosPendientesAutonomico()",de);
			throw new DatosException(de.getMessage());
		}catch (Exception e) {
			logger.error("getCandidatosPendientesAutonomico()",e);
			throw new DatosException(e.getMessage());
		}
	}
	/**
	 * Recupera el indicador SISPE del candidato con id facilitado
	 */
	public String getIndicadorSISPE(String can_id)throws DatosException{
		String sql = " SELECT IND_NIV_01 ";
		sql += " FROM API_CAND_INT";
		sql += " WHERE CAN_ID = ?";
		
		PreparedStatement stat = null;
		ResultSet rs = null;
		String indicadorSISPE = null;
		try {
			stat = con.prepareStatement(sql);
			stat.setString(1, can_id);
			rs = stat.executeQuery();
			
			if(rs.next()){
				indicadorSISPE = rs.getString("IND_NIV_01");		
			}
			
			if(logger.isDebugEnabled()){logger.debug("Indicadores SISPE : "+indicadorSISPE);}
			
		} catch (SQLException sqle) {
			logger.error("getIndicadorSISPE(String)" ,sqle);
			throw new DatosException(sqle.getMessage());
		} catch (Exception e) {
			logger.error("getIndicadorSISPE(String)" ,e);
			throw new DatosException(e.getMessage());
		}finally {
			try{if(rs!=null){rs.close();}if(stat!=null){stat.close();}}catch(SQLException sqle){
				Logger l = Logger.getLogger(getClass().getName());
				if(l.isDebugEnabled()){l.debug(ClaseCandidatoConsultasMasivas.class.getName()+"| "+sqle.getMessage());}
			}
		}
		return indicadorSISPE;
	}
	
	/**
	 * Ids de los candidatos disponibles de la oferta
	 */
	public ArrayList idCandidatosOfertaDisponible(String ofe_sec) throws DatosException {
				
		String sql = " SELECT CAN_ID ";
		sql += " FROM API_CAND_OFER_DISP_INT";
		sql += " WHERE OFE_SEC = " + ofe_sec;
		
		return getIdsCandidatos(sql);
	}

	public HashMap obtenIdsOferta(String ofe_sec) throws DatosException{
		
		CallableStatement cs = null;
		ResultSet rs = null;
		
		try{
			cs = con.prepareCall("{? = call PKG_OFER.GET_OFER_UC(?)}");
			cs.registerOutParameter(1,OracleTypes.CURSOR);
			cs.setString(2, ofe_sec);
			cs.executeUpdate();
			rs = (ResultSet)cs.getObject(1);
			
			HashMap datosId = new HashMap();
			if(rs.next()){			
				datosId.put("CAM_OFE_COD_AUT", rs.getString("CMA_COD"));
				datosId.put("CAM_OFE_ANO_REG", rs.getString("OFE_ANO"));
				datosId.put("CAM_OFE_NUM_SEC", rs.getString("OFE_NUM_SEC"));
			}
			rs.close();
			cs.close();
			
			return datosId;
		} catch(SQLException sqle){
			logger.error("obtenIdsOferta(String)" ,sqle);
			throw new DatosException(sqle.getMessage());
		} catch(Exception e){
			logger.error("obtenIdsOferta(String)" ,e);
			throw new DatosException(e.getMessage());
		}finally{
			try{if(rs!=null){rs.close();}if(cs!=null){cs.close();}}catch(SQLException sqle){
				Logger l = Logger.getLogger(getClass().getName());
				if(l.isDebugEnabled()){l.debug(ClaseCandidatoConsultasMasivas.class.getName()+"| "+sqle.getMessage());}
			}
		}
	}
	
	public HashMap obtenIdsDemandaPF(String per_cod) throws DatosNoExistenException, DatosException{
		
		CallableStatement cs = null;
		ResultSet rs = null;
		
		try{
			cs = con.prepareCall("{? = call PKG_PERS.GET_PERS_UC(?)}");
			cs.registerOutParameter(1,OracleTypes.CURSOR);
			cs.setString(2, per_cod);
			cs.executeUpdate();
			rs = (ResultSet)cs.getObject(1);
			
			HashMap datosId = new HashMap();
			if(rs.next()){			
				datosId.put("CAM_PFS_NUM_DOC", rs.getString("PER_NUM_DOC"));
				datosId.put("CAM_PFS_TIP_DOC", rs.getString("PER_TIP_DOC"));
				datosId.put("CAM_PFS_LET_DOC", rs.getString("PER_LET_DOC"));
			}else{
				if(logger.isDebugEnabled()){logger.debug("No se pueden recuperar datos por que no existe (o no es visible) el candidato con per_cod "+per_cod);}
				throw new DatosNoExistenException ("No existe la persona a consultar");
			}
			rs.close();
			cs.close();
			
			return datosId;
		}catch (DatosNoExistenException dnee) {
			logger.error("obtenIdsDemandaPF(String)" ,dnee);
			throw new DatosNoExistenException(dnee.getMessage());			
		}catch(SQLException sqle){
			logger.error("obtenIdsDemandaPF(String)" ,sqle);
			throw new DatosException(sqle.getMessage());
		} catch(Exception e){
			logger.error("obtenIdsDemandaPF(String)" ,e);
			throw new DatosException(e.getMessage());
		}finally{
			try{if(rs!=null){rs.close();}if(cs!=null){cs.close();}}catch(SQLException sqle){
				Logger l = Logger.getLogger(getClass().getName());
				if(l.isDebugEnabled()){l.debug(ClaseCandidatoConsultasMasivas.class.getName()+"| "+sqle.getMessage());}
			}
		}
	}
	
	/*
	 * Consulta de candidaturas incluyendo indicadores de nivel
	 */
	public List getCandidatosPendientesAlta() throws DatosException {
		ClaseCandidatoConsulta consultaSimple=null;
		Statement stat = null;
		ResultSet rs = null;
		ArrayList candidatos = null;
		String sql = " SELECT CAN_ID, OFE_SEC, PER_COD, SOL_SEC, CAN_RES_DISP, CAN_RES_SIT, CAN_TIP_SIT, ETG_COD_TRAT, OCU_COD_CAN, CAN_PROCE, CCAA_OFE_ETG_GES_CAN, IND_NIV_01";
		sql += " , OFE_SEC, CMA_COD, OFE_ANO, OFE_NUM_SEC, CCAA_OFE_TIP";
		sql += " , PER_TIP_DOC, PER_NUM_DOC, PER_LET_DOC ";
		sql +=	" FROM API_CAND_OFER_G1_INT A";
		sql += " WHERE CAN_TIP='7'";
		sql += " AND NOT EXISTS (SELECT 1 FROM SI_SOLI S WHERE S.SOL_SEC = A.SOL_SEC AND SOL_ESTADO = '6') ";
		sql += " ORDER BY A.OFE_SEC,SOL_SEC,CAN_NUM";
		
		try {
			stat = con.createStatement();
			rs = stat.executeQuery(sql);
			candidatos = new ArrayList();

			consultaSimple = new ClaseCandidatoConsulta(con);
			InfoCandidato cand;
			while (rs.next()) {
				cand = new InfoCandidato();

				cand.put("CAM_SCC_CAN_ID", rs.getString("CAN_ID"));
				cand.put("CAM_SCC_OFE_SEC", rs.getString("OFE_SEC"));
				cand.put("CAM_SCC_PER_COD", rs.getString("PER_COD"));
				cand.put("CAM_SCC_SOL_SEC", rs.getString("SOL_SEC"));
				cand.put("CAM_SCC_CAN_RES_DISP", rs.getString("CAN_RES_DISP"));
				cand.put("CAM_SCC_CAN_RES_SIT", rs.getString("CAN_RES_SIT"));
				cand.put("CAM_SCC_CAN_TIP_SIT", rs.getString("CAN_TIP_SIT"));
				
				cand.put("CAM_SCC_ETG_COD_TRAT", rs.getString("ETG_COD_TRAT"));
				cand.put("CAM_SCC_CCAA_OFE_ETG_GES", rs.getString("CCAA_OFE_ETG_GES_CAN"));
				cand.put("CAM_SCC_CAN_PROCE", rs.getString("CAN_PROCE"));
				cand.put("CAM_SCC_OCU_COD", rs.getString("OCU_COD_CAN"));
				cand.put("IND_NIV_01", rs.getString("IND_NIV_01"));
				
				// datos de la oferta
				cand.put("CAM_OFE_IDE_OFE_BDA", rs.getString("OFE_SEC"));
				cand.put("CAM_OFE_COD_AUT", rs.getString("CMA_COD"));
				cand.put("CAM_OFE_ANO_REG", rs.getString("OFE_ANO"));
				cand.put("CAM_OFE_NUM_SEC", rs.getString("OFE_NUM_SEC"));
				cand.put("CAM_OFE_TIP_OFE", rs.getString("CCAA_OFE_TIP"));
						
				// datos de demandante
				cand.put("CAM_PFS_TIP_DOC", rs.getString("PER_TIP_DOC"));
				cand.put("CAM_PFS_NUM_DOC", rs.getString("PER_NUM_DOC"));
				cand.put("CAM_PFS_LET_DOC", rs.getString("PER_LET_DOC"));
						
				// indicadores de nivel
				try{
					cand.setIndicadoresNivel(consultaSimple.consultaIndicadoresNivelSICAS((String)cand.get("CAM_SCC_CAN_ID")));
				}catch(DatosNoExistenException dne){throw new DatosException(dne.getMessage());}
						
				candidatos.add(cand);
			}
		} catch (SQLException sqle) {
			logger.error("getCandidatosPendientesAlta()" ,sqle);
			throw new DatosException(sqle.getMessage());
		} catch (Exception e) {
			logger.error("getCandidatosPendientesAlta()" ,e);
			throw new DatosException(e.getMessage());
		}finally {
			try{if(rs!=null){rs.close();}if(stat!=null){stat.close();}}catch(SQLException sqle){
				Logger l = Logger.getLogger(getClass().getName());
				if(l.isDebugEnabled()){l.debug(ClaseCandidatoConsultasMasivas.class.getName()+"| "+sqle.getMessage());}
			}
		}
		return candidatos;		
	}
	
	/**
	 * Si no se indica ninguna oferta se buscan de todas las ofertas
	 */
	public List getCandidatosPendientesAlta(String ofeSec) throws DatosException {
		ArrayList candidatos = null;		
		String sql = " SELECT CAN_ID, OFE_SEC, PER_COD, SOL_SEC, CAN_RES_DISP, CAN_RES_SIT, CAN_TIP_SIT, ETG_COD_TRAT, OCU_COD_CAN, CAN_PROCE, CCAA_OFE_ETG_GES_CAN, IND_NIV_01";
		sql += " , OFE_SEC, CMA_COD, OFE_ANO, OFE_NUM_SEC, CCAA_OFE_TIP";
		sql += " FROM API_CAND_OFER_G1_INT";
		sql += " WHERE ";
		
		boolean filtroOferta = ofeSec!=null && !"".equals(ofeSec);
		if(filtroOferta){
			sql += " OFE_SEC = ? AND ";
		}
		sql += " CAN_TIP='7'";
				
		ResultSet rs = null;
		PreparedStatement stat = null;
		
		try {
			stat = con.prepareStatement(sql);
			if(filtroOferta){
				stat.setString(1, ofeSec);
			}
			rs = stat.executeQuery();
			ClaseCandidatoConsulta consultaSimple = new ClaseCandidatoConsulta(con);
			candidatos = new ArrayList();
			
			InfoCandidato cand;
			while (rs.next()) {
				cand = new InfoCandidato();

				cand.put("CAM_SCC_CAN_ID", rs.getString("CAN_ID"));
				cand.put("CAM_SCC_OFE_SEC", rs.getString("OFE_SEC"));
				cand.put("CAM_SCC_PER_COD", rs.getString("PER_COD"));
				cand.put("CAM_SCC_SOL_SEC", rs.getString("SOL_SEC"));
				cand.put("CAM_SCC_CAN_RES_DISP", rs.getString("CAN_RES_DISP"));
				cand.put("CAM_SCC_CAN_RES_SIT", rs.getString("CAN_RES_SIT"));
				cand.put("CAM_SCC_CAN_TIP_SIT", rs.getString("CAN_TIP_SIT"));
				
				cand.put("CAM_SCC_ETG_COD_TRAT", rs.getString("ETG_COD_TRAT"));
				cand.put("CAM_SCC_CCAA_OFE_ETG_GES", rs.getString("CCAA_OFE_ETG_GES_CAN"));
				cand.put("CAM_SCC_CAN_PROCE", rs.getString("CAN_PROCE"));
				cand.put("CAM_SCC_OCU_COD", rs.getString("OCU_COD_CAN"));
				cand.put("IND_NIV_01", rs.getString("IND_NIV_01"));
				
				// datos de la oferta
				cand.put("CAM_OFE_IDE_OFE_BDA", rs.getString("OFE_SEC"));
				cand.put("CAM_OFE_COD_AUT", rs.getString("CMA_COD"));
				cand.put("CAM_OFE_ANO_REG", rs.getString("OFE_ANO"));
				cand.put("CAM_OFE_NUM_SEC", rs.getString("OFE_NUM_SEC"));
				cand.put("CAM_OFE_TIP_OFE", rs.getString("CCAA_OFE_TIP"));
				
				// indicadores de nivel
				try{
					cand.setIndicadoresNivel(consultaSimple.consultaIndicadoresNivelSICAS((String)cand.get("CAM_SCC_CAN_ID")));
				}catch(DatosNoExistenException dne){throw new DatosException(dne.getMessage());}
				
				candidatos.add(cand);				
			}
		} catch (SQLException sqle) {
			logger.error("getCandidatosPendientesAlta(String)" ,sqle);
			throw new DatosException(sqle.getMessage());
		} catch (Exception e) {
			logger.error("getCandidatosPendientesAlta(String)" ,e);
			throw new DatosException(e.getMessage());
		}finally {
			try{if(rs!=null){rs.close();}if(stat!=null){stat.close();}}catch(SQLException sqle){
				Logger l = Logger.getLogger(getClass().getName());
				if(l.isDebugEnabled()){l.debug(ClaseCandidatoConsultasMasivas.class.getName()+"| "+sqle.getMessage());}
			}
		}
		return candidatos;
	}
	
	/**
	 * Obtener lista de candidatos pendientes de una solicitud en especifico
	 * Incluye datos del demandante
	 */
	public List getCandidatosPendientesAltaSoli(String solSec) throws DatosException {
		ArrayList candidatos = null;		
		String sql = " SELECT CAN_ID, OFE_SEC, PER_COD, SOL_SEC, CAN_RES_DISP, CAN_RES_SIT, CAN_TIP_SIT, ETG_COD_TRAT, OCU_COD_CAN, CAN_PROCE, CCAA_OFE_ETG_GES_CAN, IND_NIV_01";
		sql += " , OFE_SEC, CMA_COD, OFE_ANO, OFE_NUM_SEC, CCAA_OFE_TIP";
		sql += " , PER_TIP_DOC, PER_NUM_DOC, PER_LET_DOC ";
		sql += " FROM API_CAND_OFER_G1_INT";
		sql += " WHERE ";
		
		boolean filtroSolicitud = solSec!=null && !"".equals(solSec);
		if(filtroSolicitud){
			sql += " SOL_SEC = ? AND ";
		}
		sql += " CAN_TIP='7'";
		sql += " ORDER BY CAN_NUM";
				
		PreparedStatement stat = null;
		ResultSet rs = null;
		
		try {
			stat = con.prepareStatement(sql);
			if(filtroSolicitud){
				stat.setString(1, solSec);
			}
			rs = stat.executeQuery();
			
			ClaseCandidatoConsulta consultaSimple = new ClaseCandidatoConsulta(con);
			candidatos = new ArrayList();
			InfoCandidato cand;
			while (rs.next()) {
				cand = new InfoCandidato();

				cand.put("CAM_SCC_CAN_ID", rs.getString("CAN_ID"));
				cand.put("CAM_SCC_OFE_SEC", rs.getString("OFE_SEC"));
				cand.put("CAM_SCC_PER_COD", rs.getString("PER_COD"));
				cand.put("CAM_SCC_SOL_SEC", rs.getString("SOL_SEC"));
				cand.put("CAM_SCC_CAN_RES_DISP", rs.getString("CAN_RES_DISP"));
				cand.put("CAM_SCC_CAN_RES_SIT", rs.getString("CAN_RES_SIT"));
				cand.put("CAM_SCC_CAN_TIP_SIT", rs.getString("CAN_TIP_SIT"));
				
				cand.put("CAM_SCC_ETG_COD_TRAT", rs.getString("ETG_COD_TRAT"));
				cand.put("CAM_SCC_CCAA_OFE_ETG_GES", rs.getString("CCAA_OFE_ETG_GES_CAN"));
				cand.put("CAM_SCC_CAN_PROCE", rs.getString("CAN_PROCE"));
				cand.put("CAM_SCC_OCU_COD", rs.getString("OCU_COD_CAN"));
				cand.put("IND_NIV_01", rs.getString("IND_NIV_01"));
				
				// datos de la oferta
				cand.put("CAM_OFE_IDE_OFE_BDA", rs.getString("OFE_SEC"));
				cand.put("CAM_OFE_COD_AUT", rs.getString("CMA_COD"));
				cand.put("CAM_OFE_ANO_REG", rs.getString("OFE_ANO"));
				cand.put("CAM_OFE_NUM_SEC", rs.getString("OFE_NUM_SEC"));
				cand.put("CAM_OFE_TIP_OFE", rs.getString("CCAA_OFE_TIP"));
				
				// datos de demandante
				cand.put("CAM_PFS_TIP_DOC", rs.getString("PER_TIP_DOC"));
				cand.put("CAM_PFS_NUM_DOC", rs.getString("PER_NUM_DOC"));
				cand.put("CAM_PFS_LET_DOC", rs.getString("PER_LET_DOC"));
				
				// indicadores de nivel
				try{
					cand.setIndicadoresNivel(consultaSimple.consultaIndicadoresNivelSICAS((String)cand.get("CAM_SCC_CAN_ID")));
				}catch(DatosNoExistenException dne){throw new DatosException(dne.getMessage());}
				
				candidatos.add(cand);				
			}
		} catch (SQLException sqle) {
			logger.error("getCandidatosPendientesAltaSoli(String)" ,sqle);
			throw new DatosException(sqle.getMessage());
		} catch (Exception e) {
			logger.error("getCandidatosPendientesAltaSoli(String)" ,e);
			throw new DatosException(e.getMessage());
		}finally {
			try{if(rs!=null){rs.close();}if(stat!=null){stat.close();}}catch(SQLException sqle){
				Logger l = Logger.getLogger(getClass().getName());
				if(l.isDebugEnabled()){l.debug(ClaseCandidatoConsultasMasivas.class.getName()+"| "+sqle.getMessage());}
			}
		}
		return candidatos;
	}
	
	public ArrayList getCandidatosOfeNoDisp(String perCod, String fecSituDesde, String fecSituHasta) throws DatosException {
		String sql = " SELECT CAN_ID ";
		sql += " FROM API_CAND_DISP_NEGA_INT ";
		sql += generaWhereCandOfeNoDisp(perCod, fecSituDesde, fecSituHasta);
		sql += " ORDER BY OFE_SEC";
		return getCandidatos(getIdsCandidatos(sql));
	}
	


	public boolean existenCandConDirSele (String codDireSele)
	throws DatosException {
		String sql = " SELECT 1 ";
		sql += " FROM API_CAND_INT";
		sql += " WHERE  CAN_LUG_CITA_SEL= ? OR CAN_LUG_PRES=?";
		
		boolean hayPendientes = false;
		PreparedStatement stat = null;
		ResultSet rs = null;		
		try
		{		
			stat = con.prepareStatement(sql);
			stat.setString(1, codDireSele);
			stat.setString(2, codDireSele);
			rs = stat.executeQuery();
			hayPendientes = rs.next();
		}
		catch (SQLException sqle)
		{
			logger.error("existenCandConDirSele(String)",sqle);
			throw new DatosException(sqle.getMessage());
		}
		catch (Exception e)
		{
			logger.error("existenCandConDirSele(String)",e);
			throw new DatosException(e.getMessage());
		}
		finally
		{
			try
			{
				if (rs != null) rs.close();
				if (stat != null) stat.close();
			} catch (SQLException sqle)
			{
				Logger l = Logger.getLogger(getClass().getName());
				if (l.isDebugEnabled())
					l.debug(ClaseCandidatoConsultasMasivas.class.getName()+"| " +sqle.getMessage());
			}			
		}
		
		return hayPendientes;
	}
	
	public boolean existenCanRechazoOfertaUltAnyo (String tipDoc, String numDoc, String letDoc) 
	throws DatosException, DatosNoExistenException {
		String per_cod = obtenPerCod(tipDoc, numDoc, letDoc);
		
		String sql = " SELECT 1 ";
		sql += " FROM API_CAND_RECH_OFER_ULTI_ANYO";
		sql += " WHERE  PER_COD=" + per_cod;
		
		boolean hayPendientes = false;
		Statement stat = null;
		ResultSet rs = null;		
		try
		{		
			stat = con.createStatement();
			rs = stat.executeQuery(sql);
			hayPendientes = rs.next();
		}
		catch (SQLException sqle)
		{
			logger.error("existenCanRechazoOfertaUltAnyo(String, String, String)", sqle);
			throw new DatosException(sqle.getMessage());
		}
		catch (Exception e)
		{
			logger.error("existenCanRechazoOfertaUltAnyo(String, String, String)", e);
			throw new DatosException(e.getMessage());
		}
		finally
		{
			try
			{
				if (rs != null) rs.close();
				if (stat != null) stat.close();
			} catch (SQLException sqle)
			{
				Logger l = Logger.getLogger(getClass().getName());
				if (l.isDebugEnabled())
					l.debug(ClaseCandidatoConsultasMasivas.class.getName()+"| " +sqle.getMessage());
			}			
		}
		
		return hayPendientes;
	}

	public List getCandidatosDemandaFiltrados(String tipDoc, String numDoc, String letDoc,
			  String fecAltaDesde, String fecAltaHasta, String etgRegistro, 
			  String situacion, String resultado, String tipoOferta)
	throws DatosException, DatosNoExistenException {
		String perCod = obtenPerCod(tipDoc, numDoc, letDoc);

		String sql = " SELECT can.CAN_ID ";
		sql += " FROM API_CAND_CONV_INT can ";
		sql += generaWhereDemandaFiltrados(perCod, fecAltaDesde, fecAltaHasta, etgRegistro, situacion, resultado, tipoOferta);
		sql += " ORDER BY can.CAN_FEC_SIT"; 
		if (logger.isDebugEnabled()) logger.debug("Ejecuta la sentencia : "+sql);		
		return getCandidatosDatosPrincipales(getIdsCandidatos(sql));
	}
	
	public List getCandidatosDemandaFiltradosProt(String tipDoc, String numDoc, String letDoc,
			  ArrayList estadoOfe, ArrayList situacionOfe, List entidadesAmbito)
	throws DatosException, DatosNoExistenException {
		
		String perCod = obtenPerCod(tipDoc, numDoc, letDoc);

		String sql = " SELECT CAN_ID ";
		sql += " FROM API_CAND_OFER_G1_INT";
		sql += " WHERE ";
		sql += " PER_COD = " + perCod + " AND ";
		if ( (entidadesAmbito != null) && (entidadesAmbito.size() > 0) ) {
			sql += "(";
			sql += entreParentesisYOr(generaCondicionOr(entidadesAmbito, "CCAA_OFE_ETG_GES_OFE", NUMBER, false, true));
			sql += entreParentesisYAnd(generaCondicionOr(entidadesAmbito, "ETG_COD_TRAT", NUMBER, false, true));
			if ( sql.endsWith("AND ") ) sql = sql.substring(0, sql.length() - 4);
			sql += ") AND ";
		}
		sql += entreParentesisYAnd(generaCondicionOr(estadoOfe, "CCAA_OFE_EST", NUMBER, false, true));
		sql += entreParentesisYAnd(generaCondicionOr(situacionOfe, "SIT_OFE_COD", NUMBER, false, true));
		
		if ( sql.endsWith("AND ") ) sql = sql.substring(0, sql.length() - 4);
		
		sql += " ORDER BY CAN_FEC_SIT";
		
		if (logger.isDebugEnabled()) logger.debug("Ejecuta la sentencia : "+sql);
		return getCandidatosDatosPrincipales(getIdsCandidatos(sql));
	}

	public List getCandidatosDemandaPerNif(String tipDoc, String numDoc, String letDoc,
										   String fechaIni, String fechaFi, String tipoOferta)
	throws DatosException, DatosNoExistenException {

		try {
			String perCod = obtenPerCod(tipDoc, numDoc, letDoc);

			StringBuffer sql = new StringBuffer(" SELECT DISTINCT C.CAN_ID FROM ");
			sql.append("API_CAND_INT").append(" C, ");
			sql.append("API_HIST_OFER_SITU_INT").append(" HO, ");
			sql.append("API_OFER_G1_INT").append(" OFE ");
			sql.append(" WHERE C.PER_COD=").append(perCod);
			sql.append(" AND C.OFE_SEC = HO.OFE_SEC ");
			sql.append(" AND C.OFE_SEC = OFE.OFE_SEC ");
			sql.append(" AND HO.SIT_OFE_COD IN ('");
			sql.append("03");
			sql.append("', '").append("05");
			sql.append("', '").append("04");
			sql.append("', '").append("06");
			sql.append("')");
			sql.append(" AND C.CAN_FEC_ALT <= "+new Fecha(fechaFi).fecha2Query());
			sql.append(" AND HO.AUD_FEC <= "+new Fecha(fechaFi).fecha2Query());
			sql.append(" AND HO.AUD_FEC >= "+new Fecha(fechaIni).fecha2Query());
			if (tipoOferta != null && (!tipoOferta.isEmpty())) sql.append(" AND OFE.CCAA_OFE_TIP = '").append(tipoOferta.replace("'", "''")).append("'");

			if (logger.isDebugEnabled())
				logger.debug("Ejecuta la sentencia : "+sql);
			
			return getCandidatosDatosPrincipales(getIdsCandidatos(sql.toString()));
		} 
		catch (FechaException fe)
		{
			logger.error("getCandidatosDemandaPerNif(String, String, String, String, String)", fe);
			throw new DatosException("Alguna de las fechas a consultar no es correcta o no tiene el formato correcto");
		}
		catch (DatosNoExistenException dne)
		{
			logger.error("getCandidatosDemandaPerNif(String, String, String, String, String)", dne);
			throw new DatosException("Alguna de las fechas a consultar no es correcta o no tiene el formato correcto");
		}
	}

	public int getNumCanOfertaTipCanSitAdm (String ofeSec, String tipCan, ArrayList sitAdm) 
	throws DatosException {
		String sql = " SELECT COUNT(*) ";
		sql += " FROM API_CAND_DEMA_SITU_INT";
		sql = this.terminaWhereCandOfeTipCanSitAdm(sql, ofeSec, tipCan, sitAdm);
		if ( logger.isDebugEnabled() ) logger.debug(sql);
		return ejecutarSelectCount(sql);
	}

	public int getNumCanPendConvOfertaSitAdm (String ofeSec, ArrayList sitAdm)
	throws DatosException {
		String sql = " SELECT COUNT(*) ";
		sql += " FROM API_CAND_PEND_DEMA_SITU_INT";
		sql = this.terminaWhereCandOfeTipCanSitAdm(sql, ofeSec, null, sitAdm);
		if ( logger.isDebugEnabled() ) logger.debug(sql);
		return ejecutarSelectCount(sql);
	}

	/**
	 * Obtiene todos aquellos candidatos, que sin estar incorporados a una oferta, 
	 * cumplen unos requisitos establecidos.
	 * 
	 * @return lista con todos aquellos candidatos, que sin estar incorporados
	 * 		   a una oferta, cumplen unos requisitos establecidos.
	 * @throws DatosException - si se produce algun error en la comunicacion con 
	 *                          la base de datos
	 */		
	public List getIdCandidatosIncorporados(String ofe_sec, String per_cod, String EGTrat, String EGDem, String medioCon, String tipoSit)
	throws DatosException{
		try {
			String sql = " SELECT CAN_ID ";
			sql += " FROM API_CAND_INCO_OFER_INT";
			sql += generaWhereCandidatoIncorporados(ofe_sec, per_cod, EGTrat, EGDem, medioCon, tipoSit);
			
			ArrayList lCanId = getIdsCandidatos(sql);
			if ( (lCanId==null) || (lCanId.size() <= 0) ) {
				if (logger.isDebugEnabled()) logger.debug("NEW QUERY : OFERTA FILTRADA");
				return new ArrayList();
			}
			
			// Los CAN_ID se meten en bloques de 1000 ó menos
			sql = "SELECT CAN_ID ";
			sql += " FROM API_CAND_OFER_IDNT_INT";
			sql += " WHERE ";
			String can_ids="";
			for (int i=0; i<lCanId.size(); ) {
				String milCan = " CAN_ID IN (";
				for (int cont = 0; cont < 1000 && i<lCanId.size(); cont++,i++) milCan += lCanId.get(i) + ", ";
				can_ids += milCan.substring(0, milCan.length()-2) + ") OR ";
			}
			sql += can_ids.substring(0, can_ids.length() - 4);
			
			
			if (logger.isDebugEnabled()) logger.debug("NEW QUERY : "+ sql);
			lCanId = getIdsCandidatos(sql);
			
			if ( (lCanId==null) || (lCanId.size() <= 0) ) {
				if (logger.isDebugEnabled()) logger.debug("NEW LAST QUERY : OFERTA FILTRADA");
				return new ArrayList();
			}
			
			sql = " SELECT CAN_ID ";
			sql += " FROM API_CAND_INCO_OFER_INT";
			sql += " WHERE ";
			can_ids="";
			for (int i=0; i<lCanId.size(); ) {
				String milCan = " CAN_ID IN (";
				for (int cont = 0; cont < 1000 && i<lCanId.size(); cont++,i++) milCan += lCanId.get(i) + ", ";
				can_ids += milCan.substring(0, milCan.length()-2) + ") OR ";
			}
			sql += can_ids.substring(0, can_ids.length() - 4);
			
			sql += " ORDER BY CAN_FEC_ALT";
			
			if (logger.isDebugEnabled()) logger.debug("NEW LAST QUERY : "+ sql);
			
			
			if(logger.isDebugEnabled())logger.debug(sql);
			
			return getIdsCandidatos(sql);
		} catch (DatosException de) {
			logger.error("getIdCandidatosIncorporados(String, String, String, String, String, String)", de);
			throw new DatosException(de.getMessage());
		} catch (Exception e) {
			logger.error("getIdCandidatosIncorporados(String, String, String, String, String, String)", e);
			throw new DatosException(e.getMessage());
		}
	}
	
	
	/**
	 * Obtiene todos aquellos candidatos, que sin estar incorporados a una oferta, 
	 * cumplen unos requisitos establecidos.
	 *     
	 * @return lista con todos aquellos candidatos, que sin estar incorporados
	 * 		   a una oferta, cumplen unos requisitos establecidos.
	 * @throws DatosException - si se produce algun error en la comunicacion con 
	 *                          la base de datos
	 */		
	public List getIdCandidatosIncorporados(String ofe_sec, String per_cod,
	                                        String medioCon, String tipoSit,
	                                        boolean ambitoDemInscripcion, List entidadesAmbito)
	throws DatosException{
		try {
			String sql = " SELECT CAN_ID ";
			sql += " FROM API_CAND_INCO_OFER_INT";
			sql += generaWhereCandidatoIncorporadosEntidadesAmbito(ofe_sec, per_cod, 
			                                                       medioCon, tipoSit,
			                                                       ambitoDemInscripcion,
			                                                       entidadesAmbito);
			
			ArrayList lCanId = getIdsCandidatos(sql);
			if ( (lCanId==null) || (lCanId.size() <= 0) ) {
				if (logger.isDebugEnabled()) logger.debug("NEW QUERY : OFERTA FILTRADA");
				return new ArrayList();
			}
			
			// Los CAN_ID se meten en bloques de 1000 ó menos
			sql = "SELECT CAN_ID ";
			sql += " FROM API_CAND_OFER_IDNT_INT";
			sql += " WHERE ";
			String can_ids="";
			for (int i=0; i<lCanId.size(); ) {
				String milCan = " CAN_ID IN (";
				for (int cont = 0; cont < 1000 && i<lCanId.size(); cont++,i++) milCan += lCanId.get(i) + ", ";
				can_ids += milCan.substring(0, milCan.length()-2) + ") OR ";
			}
			sql += can_ids.substring(0, can_ids.length() - 4);
			
			
			if (logger.isDebugEnabled()) logger.debug("NEW QUERY : "+ sql);
			
			if(logger.isDebugEnabled())logger.debug(sql);
			
			return getIdsCandidatos(sql);
		} catch (DatosException de) {
			logger.error("getIdCandidatosIncorporados(String, String, String, String, boolean, List)", de);
			throw de;
		} catch (Exception e) {
			logger.error("getIdCandidatosIncorporados(String, String, String, String, boolean, List)", e);
			throw new DatosException(e.getMessage());
		}
	}
	
	
	/**
	 * Obtiene todos aquellos candidatos, que sin estar incorporados a una oferta, 
	 * cumplen unos requisitos establecidos.
	 *     
	 * @return lista con todos aquellos candidatos, que sin estar incorporados
	 * 		   a una oferta, cumplen unos requisitos establecidos.
	 * @throws DatosException - si se produce algun error en la comunicacion con 
	 *                          la base de datos
	 */		
	public List getIdCandidatosIncorporados(String ofe_sec, String per_cod,
	                                        String medioCon, List tipoSit,
	                                        boolean ambitoDemInscripcion, List entidadesAmbito)
	throws DatosException{
		try {
			String sql = " SELECT CAN_ID ";
			sql += " FROM API_CAND_INCO_OFER_INT";
			sql += generaWhereCandidatoIncorporadosEntidadesAmbito(ofe_sec, per_cod, 
			                                                       medioCon, tipoSit,
			                                                       ambitoDemInscripcion,
			                                                       entidadesAmbito);
			
			ArrayList lCanId = getIdsCandidatos(sql);
			if ( (lCanId==null) || (lCanId.size() <= 0) ) {
				if (logger.isDebugEnabled()) logger.debug("NEW QUERY : OFERTA FILTRADA");
				return new ArrayList();
			}
			
			// Los CAN_ID se meten en bloques de 1000 ó menos
			sql = "SELECT CAN_ID ";
			sql += " FROM API_CAND_OFER_IDNT_INT";
			sql += " WHERE ";
			String can_ids="";
			for (int i=0; i<lCanId.size(); ) {
				String milCan = " CAN_ID IN (";
				for (int cont = 0; cont < 1000 && i<lCanId.size(); cont++,i++) milCan += lCanId.get(i) + ", ";
				can_ids += milCan.substring(0, milCan.length()-2) + ") OR ";
			}
			sql += can_ids.substring(0, can_ids.length() - 4);
			
			
			if (logger.isDebugEnabled()) logger.debug("NEW QUERY : "+ sql);
			lCanId = getIdsCandidatos(sql);
			
			if ( (lCanId==null) || (lCanId.size() <= 0) ) {
				if (logger.isDebugEnabled()) logger.debug("NEW LAST QUERY : OFERTA FILTRADA");
				return new ArrayList();
			}
			
			sql = " SELECT CAN_ID ";
			sql += " FROM API_CAND_INCO_OFER_INT";
			sql += " WHERE ";
			can_ids="";
			for (int i=0; i<lCanId.size(); ) {
				String milCan = " CAN_ID IN (";
				for (int cont = 0; cont < 1000 && i<lCanId.size(); cont++,i++) milCan += lCanId.get(i) + ", ";
				can_ids += milCan.substring(0, milCan.length()-2) + ") OR ";
			}
			sql += can_ids.substring(0, can_ids.length() - 4);
			
			sql += " ORDER BY CAN_FEC_ALT ASC ";
			
			if (logger.isDebugEnabled()) logger.debug("NEW LAST QUERY : "+ sql);
			
			if(logger.isDebugEnabled())logger.debug(sql);
			
			return getIdsCandidatos(sql);
		} catch (DatosException de) {
			logger.error("getIdCandidatosIncorporados(String, String, String, List, boolean, List)", de);
			throw de;
		} catch (Exception e) {
			logger.error("getIdCandidatosIncorporados(String, String, String, List, boolean, List)", e);
			throw new DatosException(e.getMessage());
		}
	}
	
	/**
	 * Obtiene ordenados todos aquellos candidatos, que sin estar 
	 * incorporados a una oferta, cumplen unos requisitos establecidos,
	 * limitados a los tipos de oferta obtenidos de la sesion del usuario.
	 *     
	 * @return lista con todos aquellos candidatos, que sin estar incorporados
	 * 		   a una oferta, cumplen unos requisitos establecidos.
	 * @throws DatosException - si se produce algun error en la comunicacion con 
	 *                          la base de datos
	 */		
	public List getIdCandidatosIncorporadosOrdenados(String ofe_sec, String per_cod,
                                                     String medioCon, List tipoSit,
                                                     boolean ambitoDemInscripcion,
                                                     List entidadesAmbito, InterfaceSesionUsuario isu)
	throws DatosException{
		try {
			String sql = " SELECT CAN_ID ";
			sql += " FROM API_CAND_INCO_OFER_INT";
			sql += generaWhereCandidatoIncorporadosEntidadesAmbito(ofe_sec, per_cod, 
			                                                       medioCon, tipoSit,
			                                                       ambitoDemInscripcion,
			                                                       entidadesAmbito);
			ArrayList lCanId = getIdsCandidatos(sql);
			if ( (lCanId==null) || (lCanId.size() <= 0) ) {
				if (logger.isDebugEnabled()) logger.debug("NEW QUERY : OFERTA FILTRADA");
				return new ArrayList();
			}
			
			// Los CAN_ID se meten en bloques de 1000 ó menos
			sql = "SELECT CAN_ID ";
			sql += " FROM API_CAND_OFER_IDNT_INT";
			sql += " WHERE ";
			HashMap tipoOfe = (HashMap) isu.getElementos("TIPODEOFER","CAM_OFE_TIP_OFE_COM_DIS_CIT_ME");
			if (logger.isDebugEnabled())logger.debug("Los tipos de oferta "+tipoOfe);
			String cadena = null;
			UtilidadesDatos util = UtilidadesDatos.getInstancia();
			cadena = util.keysHashMapAString(tipoOfe);
			sql = sql + " CCAA_OFE_TIP IN " + cadena;
			if (logger.isDebugEnabled())logger.debug("La cadena de tipos es  "+cadena);
			
			String can_ids=" AND (";
			for (int i=0; i<lCanId.size(); ) {
				String milCan = " CAN_ID IN (";
				for (int cont = 0; cont < 1000 && i<lCanId.size(); cont++,i++) milCan += lCanId.get(i) + ", ";
				can_ids += milCan.substring(0, milCan.length()-2) + ") OR ";
			}
			sql += can_ids.substring(0, can_ids.length() - 4);
			
			sql = sql+")";
			
			if (logger.isDebugEnabled()) logger.debug("NEW QUERY : "+ sql);
			lCanId = getIdsCandidatos(sql);
			
			if ( (lCanId==null) || (lCanId.size() <= 0) ) {
				if (logger.isDebugEnabled()) logger.debug("NEW LAST QUERY : OFERTA FILTRADA");
				return new ArrayList();
			}
			
			sql = " SELECT CAN_ID ";
			sql += " FROM API_CAND_INCO_OFER_INT";
			sql += " WHERE ";
			can_ids="";
			for (int i=0; i<lCanId.size(); ) {
				String milCan = " CAN_ID IN (";
				for (int cont = 0; cont < 1000 && i<lCanId.size(); cont++,i++) milCan += lCanId.get(i) + ", ";
				can_ids += milCan.substring(0, milCan.length()-2) + ") OR ";
			}
			sql += can_ids.substring(0, can_ids.length() - 4);
			
			sql += " ORDER BY can_fec_alt, PER_TIP_DOC, PER_NUM_DOC, PER_LET_DOC ";
			
			if (logger.isDebugEnabled()) logger.debug("NEW LAST QUERY : "+ sql);
			
			if(logger.isDebugEnabled())logger.debug(sql);
			
			return getIdsCandidatos(sql);
		} catch (DatosException de) {
			logger.error("getIdCandidatosIncorporadosOrdenados(String, String, String, List, boolean, List)", de);
			throw de;
		} catch (Exception e) {
			logger.error("getIdCandidatosIncorporadosOrdenados(String, String, String, List, boolean, List)", e);
			throw new DatosException(e.getMessage());
		}
	}
	


	public List getIdCandidatosIncorporadosOrdenados(String ofe_sec, String per_cod, String medioCon, List tipoSit, boolean ambitoDemInscripcion, List entidadesAmbito, String fecIni, String fecFin) throws DatosException {
		try {
			String sql = " SELECT CAN_ID ";
			sql += " FROM API_CAND_INCO_OFER_INT";
			String where = generaWhereCandidatoIncorporadosEntidadesAmbito(ofe_sec, per_cod, medioCon, tipoSit, ambitoDemInscripcion, entidadesAmbito);
			String camFec = " can_fec_alt";
			String order = " ORDER BY can_fec_alt, PER_TIP_DOC, PER_NUM_DOC, PER_LET_DOC ";
			String fechas = "";
			try {
				if (fecIni!=null && fecFin!=null) {
					fechas = camFec.concat(" BETWEEN ".concat(new Fecha(fecIni).fecha2Query().concat(" AND ".concat(new Fecha(fecFin).fecha2Query()))));
				} else if (fecIni!=null) {
					fechas = camFec.concat(" >= ".concat(new Fecha(fecIni).fecha2Query()));
				} else if (fecFin!=null) {
					fechas = camFec.concat(" < ".concat(new Fecha(fecFin).fecha2Query()));
				}
			} catch (FechaException fe) {
				throw new DatosException("Alguna de las fechas a consultar no es correcta o no tiene el formato correcto");
			}
			if (where!=null && !where.equals("") && fechas!=null && !fechas.equals("")) {
				sql += where + " AND " + fechas;
			} else	if (where!=null && !where.equals("")) {
				sql += where;
			} else if (fechas!=null && !fechas.equals("")) {
				sql += " WHERE " + fechas;
			}
			if (logger.isDebugEnabled()) logger.debug(sql);
			ArrayList lCanId = getIdsCandidatos(sql);
			if (lCanId==null || lCanId.size()<=0)
			{
				if (logger.isDebugEnabled()) logger.debug("NEW QUERY : OFERTA FILTRADA");
				return new ArrayList();
			}

			sql = "SELECT CAN_ID ";
			sql += " FROM API_CAND_OFER_IDNT_INT";
			sql += " WHERE ";
			int i=0;
			int cont = 0;
			String can_ids="";
			while (i<lCanId.size())
			{
				String milCan=" CAN_ID IN (";
				cont=0;
				while (cont<1000 && i<lCanId.size())
				{
					milCan += (lCanId.get(i)+", ");
					cont++;
					++i;
				}
				milCan=milCan.substring(0,milCan.length()-2)+") OR ";
				can_ids+=milCan;
			}
			sql += can_ids.substring(0,can_ids.length()-4);
			if (logger.isDebugEnabled()) logger.debug("NEW QUERY : "+sql);


			lCanId = getIdsCandidatos(sql);
			if (lCanId==null || lCanId.size()<=0)
			{
				if (logger.isDebugEnabled()) logger.debug("NEW LAST QUERY : OFERTA FILTRADA");
				return new ArrayList();
			}
			sql = " SELECT CAN_ID ";
			sql += " FROM API_CAND_INCO_OFER_INT";
			sql += " WHERE ";
			i=0;
			cont = 0;
			can_ids="";
			while (i<lCanId.size())
			{
				String milCan=" CAN_ID IN (";
				cont=0;
				while (cont<1000 && i<lCanId.size())
				{
					milCan += (lCanId.get(i)+", ");
					cont++;
					++i;
				}
				milCan=milCan.substring(0,milCan.length()-2)+") OR ";
				can_ids+=milCan;
			}
			sql += can_ids.substring(0,can_ids.length()-4);
			sql += order;
			if (logger.isDebugEnabled()) logger.debug("NEW LAST QUERY : "+sql);

			return getIdsCandidatos(sql);
		} catch (DatosException de) {
			logger.error("getIdCandidatosIncorporadosOrdenados(String, String, String, List, boolean, List, String, String)", de);
			throw de;
		} catch (Exception e) {
			logger.error("getIdCandidatosIncorporadosOrdenados(String, String, String, List, boolean, List, String, String)", e);
			throw new DatosException(e.getMessage());
		}
	}

	public int getNumCandDeVincNom(List entidadesGestoras, String canFecAltaIni,
			String canFecAltaFin, List canProcedencia) throws DatosException {
		
		try {
			String sql = " SELECT CAN_ID ";
			sql += " FROM API_CAND_INT";
			sql += generaWhereGetNumCandDeVincNom(
								entidadesGestoras, 
								canFecAltaIni, 
								canFecAltaFin, 
								canProcedencia); 
			if (logger.isDebugEnabled()) logger.debug(sql);
			return getIdsCandidatos(sql).size();
		} catch (DatosException de) {
			logger.error("getNumCandDeVincNom(List, String, String, List)", de);
			throw de;
		} catch (Exception e) {
			logger.error("getNumCandDeVincNom(List, String, String, List)", e);
			throw new DatosException(e.getMessage());
		}
	}
	
	public List getCandidatosControlCvBloque(String ofe_sec) throws DatosException {
		try {
			String sql = " SELECT CAN_ID ";
			sql += " FROM API_CAND_CTRL_CV_INT";
			sql += " WHERE OFE_SEC = " + ofe_sec;
			return getCandidatosDatosPrincipales(getIdsCandidatos(sql));
		} catch (DatosException de) {
			logger.error("getCandidatosControlCvBloque(String)", de);
			throw de;
		} catch (Exception e) {
			logger.error("getCandidatosControlCvBloque(String)", e);
			throw new DatosException(e.getMessage());
		}
	}
	
	public int getNumCandidatosOfertaResultado(String ofe_sec, List resultados) throws DatosException {
		return getIdCandidatosOfertaResultado(ofe_sec, resultados).size();
	}
	
	public List getCandidatosOfertaResultados(String ofe_sec, List resultados) throws DatosException
	{
		ArrayList candidatos = new ArrayList();
		String sql = "SELECT *";
		sql += "  FROM API_CAND_PERS_PARA_OFER_INT";
		sql = completaSqlGetCandidatosOfeResultados(sql, ofe_sec, resultados);
		
		Statement stat = null;
		ResultSet rs = null;
		try
		{
			stat = con.createStatement();
			rs = stat.executeQuery(sql);
			InfoCandidato infoCandidato; 
			ClaseCandidatoConsulta consultaSimple = new ClaseCandidatoConsulta(con);
			while (rs.next()) 
			{
				infoCandidato = new InfoCandidato();
				infoCandidato.put("CAM_SCC_CAN_ID", rs.getString("CAN_ID"));
				infoCandidato.put("CAM_SCC_OFE_SEC", rs.getString("OFE_SEC"));
				infoCandidato.put("CAM_SCC_PER_COD", rs.getString("PER_COD"));
				infoCandidato.put("CAM_SCC_CAN_RES_DISP", rs.getString("CAN_RES_DISP"));
				infoCandidato.put("CAM_PFS_TIP_DOC", rs.getString("PER_TIP_DOC"));
				infoCandidato.put("CAM_PFS_NUM_DOC", rs.getString("PER_NUM_DOC"));
				infoCandidato.put("CAM_PFS_LET_DOC", rs.getString("PER_LET_DOC"));
				infoCandidato.put("CAM_SCC_CAN_FEC_ENV_CV", rs.getString("CAN_FEC_ENV_CV"));
				infoCandidato.put("CAM_SCC_CAN_RES_SIT", rs.getString("CAN_RES_SIT"));
				infoCandidato.put("CAM_SCC_CAN_TIP_SIT", rs.getString("CAN_TIP_SIT"));
				infoCandidato.put("CAM_SCC_CAN_PRE_PERC", rs.getString("CAN_PRE_PERC"));
				infoCandidato.put("IND_NIV_01", getIndicadorSISPE((String)infoCandidato.get("CAM_SCC_CAN_ID")));
				try
				{
					infoCandidato.setIndicadoresNivel(consultaSimple.consultaIndicadoresNivelSICAS((String)infoCandidato.get("CAM_SCC_CAN_ID")));
				} catch (DatosNoExistenException dnee)
				{
					logger.error("getCandidatosOfertaResultados(String, List)", dnee);
					throw new DatosException(dnee.getMessage());
				}
				candidatos.add(infoCandidato);
			}
		}catch (SQLException sqle) {
			logger.error("getCandidatosOfertaResultados(String, List)", sqle);
			throw new DatosException(sqle.getMessage());
		} catch (Exception e) {
			logger.error("getCandidatosOfertaResultados(String, List)", e);
			throw new DatosException(e.getMessage());
		} finally {
			try {
				if (rs != null) rs.close();
				if (stat != null) stat.close();
			} catch (SQLException sqle) {
				Logger l = Logger.getLogger(this.getClass().getName());
			    if (l.isDebugEnabled()) l.debug(ClaseCandidatoConsultasMasivas.class.getName() + "| " + sqle.getMessage());
			}
		}
		return candidatos;
	}

	public List getCandidatosIncorporados(
			String ofe_sec,
			String per_cod, 
			String medioCon,
			String tipoSit, 
			boolean ambitoDemInscripcion,
			List entidadesAmbito) throws DatosException 
	{
	try {
			String sql = " SELECT CAN_ID ";
			sql += " FROM API_CAND_INCO_OFER_INT";
			sql += generaWhereCandidatoIncorporadosEntidadesAmbito(ofe_sec, per_cod, medioCon, tipoSit, ambitoDemInscripcion, entidadesAmbito); 
			ArrayList lCanId = getIdsCandidatos(sql);
			if (lCanId==null || lCanId.size()<=0)
			{
				if (logger.isDebugEnabled()) logger.debug("NEW QUERY : OFERTA FILTRADA");
				return new ArrayList();
			}

			sql = "SELECT CAN_ID ";
			sql += " FROM API_CAND_OFER_IDNT_INT";
			sql += " WHERE ";
			int i=0;
			int cont = 0;
			String can_ids="";
			while (i<lCanId.size())
			{
				String milCan=" CAN_ID IN (";
				cont=0;
				while (cont<1000 && i<lCanId.size())
				{
					milCan += (lCanId.get(i)+", ");
					cont++;
					++i;
				}
				milCan=milCan.substring(0,milCan.length()-2)+") OR ";
				can_ids+=milCan;
			}
			sql += can_ids.substring(0,can_ids.length()-4);
			if (logger.isDebugEnabled()) logger.debug("NEW QUERY : "+sql);


			lCanId = getIdsCandidatos(sql);
			if (lCanId==null || lCanId.size()<=0)
			{
				if (logger.isDebugEnabled()) logger.debug("NEW LAST QUERY : OFERTA FILTRADA");
				return new ArrayList();
			}
			sql = " SELECT CAN_ID ";
			sql += " FROM API_CAND_INCO_OFER_INT";
			sql += " WHERE ";
			i=0;
			cont = 0;
			can_ids="";
			while (i<lCanId.size())
			{
				String milCan=" CAN_ID IN (";
				cont=0;
				while (cont<1000 && i<lCanId.size())
				{
					milCan += (lCanId.get(i)+", ");
					cont++;
					++i;
				}
				milCan=milCan.substring(0,milCan.length()-2)+") OR ";
				can_ids+=milCan;
			}
			sql += can_ids.substring(0,can_ids.length()-4);
			sql += " ORDER BY CAN_FEC_ALT ASC ";
			if (logger.isDebugEnabled()) logger.debug("NEW LAST QUERY : "+sql);
			if (logger.isDebugEnabled()) logger.debug(sql);
			return getCandidatosDatosPrincipales(getIdsCandidatos(sql));
		} catch (DatosException de) {
			logger.error("getCandidatosIncorporados(String, String, String, String, boolean, List)", de);
			throw de;
		} catch (Exception e) {
			logger.error("getCandidatosControlCvBloque(String, String, String, String, boolean, List)", e);
			throw new DatosException(e.getMessage());
		}
	}

	public List getCandidatosIncorporados(
			String ofe_sec, 
			String per_cod,
			String medioCon, 
			List tipoSit, 
			boolean ambitoDemInscripcion,
			List entidadesAmbito,
			String tiposOferta) throws DatosException {
		try {
			String sql = " SELECT CAN_ID ";
			sql += " FROM API_CAND_INCO_OFER_INT";
			sql += generaWhereCandidatoIncorporadosEntidadesAmbito(ofe_sec, per_cod, medioCon, tipoSit, ambitoDemInscripcion, entidadesAmbito);
			if (logger.isDebugEnabled()) logger.debug(sql);
			ArrayList lCanId = getIdsCandidatos(sql);
			if (lCanId==null || lCanId.size()<=0)
			{
				if (logger.isDebugEnabled()) logger.debug("NEW QUERY : OFERTA FILTRADA");
				return new ArrayList();
			}

			sql = "SELECT CAN_ID ";
			sql += " FROM API_CAND_OFER_IDNT_INT";
			sql += " WHERE ";
			int i=0;
			int cont = 0;
			String can_ids="";
			while (i<lCanId.size())
			{
				String milCan=" CAN_ID IN (";
				cont=0;
				while (cont<1000 && i<lCanId.size())
				{
					milCan += (lCanId.get(i)+", ");
					cont++;
					++i;
				}
				milCan=milCan.substring(0,milCan.length()-2)+") OR ";
				can_ids+=milCan;
			}
			sql += "(" + can_ids.substring(0,can_ids.length()-4) + ") AND CCAA_OFE_TIP IN " + tiposOferta;
			if (logger.isDebugEnabled()) logger.debug("NEW QUERY : "+sql);


			lCanId = getIdsCandidatos(sql);
			if (lCanId==null || lCanId.size()<=0)
			{
				if (logger.isDebugEnabled()) logger.debug("NEW LAST QUERY : OFERTA FILTRADA");
				return new ArrayList();
			}
			sql = " SELECT CAN_ID ";
			sql += " FROM API_CAND_INCO_OFER_INT";
			sql += " WHERE ";
			i=0;
			cont = 0;
			can_ids="";
			while (i<lCanId.size())
			{
				String milCan=" CAN_ID IN (";
				cont=0;
				while (cont<1000 && i<lCanId.size())
				{
					milCan += (lCanId.get(i)+", ");
					cont++;
					++i;
				}
				milCan=milCan.substring(0,milCan.length()-2)+") OR ";
				can_ids+=milCan;
			}
			sql += can_ids.substring(0,can_ids.length()-4);
			sql += " ORDER BY CAN_FEC_ALT ASC ";
			if (logger.isDebugEnabled()) logger.debug("NEW LAST QUERY : "+sql);

			return getCandidatosDatosPrincipales(getIdsCandidatos(sql));
		} catch (DatosException de) {
			logger.error("getCandidatosIncorporados(String, String, String, List, boolean, List)", de);
			throw de;
		} catch (Exception e) {
			logger.error("getCandidatosIncorporados(String, String, String, List, boolean, List)", e);
			throw new DatosException(e.getMessage());
		}
	}



	
	/**
	 * Retorna los candidatos incorporados segun los filtros indicados y las entidades del ambito
	 * @param ofe_sec		Oferta
	 * @param per_cod		Codigo de demanda
	 * @param medioCon		Medio de contacto
	 * @param tipoSit		Tipos de situacion
	 * @param ambitoDemInscripcion	flag para ambito demarcacion/inscripcion de la demanda
	 * @param entidadesAmbito	Entidades del ambito
	 * @return lista de InfoCandidato ordenada por fecha de alta
	 * @throws DatosException 
	 */
	public List getCandidatosIncorporadosIni(String ofe_sec, String per_cod, String medioCon, List tipoSit, boolean ambitoDemInscripcion, List entidadesAmbito) throws DatosException{
		String sql = " SELECT CAN_ID ";
		sql += " FROM API_CAND_INCO_OFER_INT";
		sql +=  generaWhereCandidatoIncorporadosEntidadesAmbito(ofe_sec, per_cod, medioCon, tipoSit, ambitoDemInscripcion, entidadesAmbito);  
		if (logger.isDebugEnabled()) {logger.debug(sql);}
		ArrayList lCanId = this.getIdsCandidatos(sql);
		
		if(lCanId != null && lCanId.size() > 0)
		{
			//SELECT PARA OBTENER LOS CAN_ID DE LOS CANDIDATOS IDENTIFICADOS
			sql =  "SELECT CAN_ID ";
			sql += " FROM API_CAND_OFER_IDNT_INT";
			sql += " WHERE ";
			
			// Bloques de como mucho 1000 ids por cada IN
			String can_ids = "";
			int i = 0;
			while(i < lCanId.size())
			{
				String milCan = " CAN_ID IN (";
				for(int cont = 0; cont < 1000 && i < lCanId.size(); cont++, i++)
				{
					milCan = milCan + lCanId.get(i) + ", ";
				}
				milCan = milCan.substring(0, milCan.length()-2) + ") OR ";
				can_ids = can_ids + milCan;
			}
			can_ids = can_ids.substring(0, can_ids.length() - 4);
			sql = sql + can_ids;
			if (logger.isDebugEnabled()) {logger.debug("NEW QUERY : " + sql);}
			
			lCanId = this.getIdsCandidatos(sql);
			
			ArrayList lCan = new ArrayList();
			
			if (lCanId != null && lCanId.size() > 0) {
				// SELECT PARA OBTENER EL RESTO DE DATOS DE LOS CANDIDATOS
				sql = " SELECT CAN_ID, PER_COD, CAN_LUG_CITA, CAN_LUG_PRES, CAN_EST_PRES, CAN_EST_SEL, CAN_LUG_CITA_SEL, CAN_FEC_CITA_SEL, ";
				sql += "       CAN_RES_DISP, CAN_TIP_SIT, CAN_FEC_SIT, CAN_FEC_ALT, CAN_PROCE, ";
				sql += "       CMA_COD, OFE_ANO, OFE_NUM_SEC, OFE_SEC, CAN_MED_CON, IND_NIV_01 ";
				sql += "  FROM API_CAND_OFER_G1_INT";
				sql += " WHERE ";

				String can_ids1 = "";
				int i1 = 0;
				while (i1 < lCanId.size()) {
					String milCan = " CAN_ID IN (";
					for (int cont = 0; cont < 1000 && i1 < lCanId.size(); cont++, i1++) {
						milCan = milCan + lCanId.get(i1) + ", ";
					}
					milCan = milCan.substring(0, milCan.length() - 2) + ") OR ";
					can_ids1 = can_ids1 + milCan;
				}
				can_ids1 = can_ids1.substring(0, can_ids1.length() - 4);
				sql = sql + can_ids1;
				sql += " ORDER BY CAN_FEC_ALT ASC ";
				if (logger.isDebugEnabled()) {logger.debug("NEWNEW QUERY : " + sql);
				}

				Statement stat = null;
				ResultSet rs = null;

				ClaseCandidatoConsulta consultaSimple = new ClaseCandidatoConsulta(this.con);
				try {
					stat = con.createStatement();
					rs = stat.executeQuery(sql);

					InfoCandidato iCan;
					while (rs.next()) {

						iCan = new InfoCandidato();

						iCan.put("CAM_SCC_CAN_ID", rs.getString("CAN_ID"));
						iCan.put("CAM_PFS_COD", rs.getString("PER_COD"));
						iCan.put("CAM_SCC_PER_COD", rs.getString("PER_COD"));

						iCan.put("CAM_SCC_CAN_LUG_CITA", rs.getString("CAN_LUG_CITA"));
						iCan.put("CAM_SCC_CAN_LUG_PRES", rs.getString("CAN_LUG_PRES"));
						iCan.put("CAM_SCC_CAN_EST_PRES", rs.getString("CAN_EST_PRES"));
						iCan.put("CAM_SCC_CAN_EST_SEL", rs.getString("CAN_EST_SEL"));
						iCan.put("CAM_SCC_CAN_LUG_CITA_SEL", rs.getString("CAN_LUG_CITA_SEL"));
						iCan.put("CAM_SCC_CAN_FEC_CITA_SEL", timestampAString(rs.getTimestamp("CAN_FEC_CITA_SEL")));
						iCan.put("CAM_SCC_CAN_RES_DISP", rs.getString("CAN_RES_DISP"));
						iCan.put("CAM_SCC_CAN_TIP_SIT", rs.getString("CAN_TIP_SIT"));
						iCan.put("CAM_SCC_CAN_FEC_SIT", timestampAString(rs.getTimestamp("CAN_FEC_SIT")));
						iCan.put("CAM_SCC_CAN_FEC_ALT", timestampAString(rs.getTimestamp("CAN_FEC_ALT")));
						iCan.put("CAM_OFE_COD_AUT", rs.getString("CMA_COD"));
						iCan.put("CAM_OFE_ANO_REG", rs.getString("OFE_ANO"));
						iCan.put("CAM_OFE_NUM_SEC", rs.getString("OFE_NUM_SEC"));
						iCan.put("CAM_SCC_OFE_SEC", rs.getString("OFE_SEC"));
						iCan.put("CAM_SCC_CAN_MED_CON", rs.getString("CAN_MED_CON"));
						iCan.put("CAM_SCC_CAN_PROCE", rs.getString("CAN_PROCE"));
						iCan.put("IND_NIV_01", getIndicadorSISPE((String) iCan.get("CAM_SCC_CAN_ID")));
						try {
							iCan.setIndicadoresNivel(consultaSimple.consultaIndicadoresNivelSICAS((String) iCan.get("CAM_SCC_CAN_ID")));
						} catch (DatosNoExistenException dne) {
							throw new DatosException(dne.getMessage());
						}
						lCan.add(iCan);

					}
				} catch (SQLException sqle) {
					logger.error("getCandidatosIncorporadosIni(String, String, String, List, boolean, List)", sqle);
					return new ArrayList();
				} catch (FechaException fe) {
					logger.error("getCandidatosIncorporadosIni(String, String, String, List, boolean, List)", fe);
					return new ArrayList();
				} catch (java.lang.Exception e) {
					logger.error("getCandidatosIncorporadosIni(String, String, String, List, boolean, List)", e);
					return new ArrayList();
				} finally {
					try {
						if (rs != null) {
							rs.close();
						}
						if (stat != null) {
							stat.close();
						}
					} catch (SQLException e) {
						Logger l = Logger.getLogger(this.getClass().getName());
						if (l.isDebugEnabled()) {
							l.debug(ClaseCandidatoConsultasMasivas.class.getName() + "| "
									+ e.getMessage());
						}
					}
				}

				// DATOS ADICIONALES GENERALES DE GES.COM DE CADA CANDIDATO
				ClaseCandidatoConsulta cons = new ClaseCandidatoConsulta(this.con);
				for (int j = 0; j < lCan.size(); j++) {
					InfoCandidato iCan = (InfoCandidato) lCan.get(j);
					iCan.putAll(cons.getDatosAdicionalesGesCom(iCan));
				}
				return lCan;
			} else {
				return lCan;
			}
		}
		else
		{
			if (logger.isDebugEnabled()) {logger.debug("NEW QUERY : OFERTA FILTRADA");}
			return new ArrayList();
		}
	}
	
	
	/**
	 * Retorna una pagina de los candidatos incorporados segun los filtros indicados y las entidades del ambito
	 * @param ofe_sec		Oferta
	 * @param per_cod		Codigo de demanda
	 * @param medioCon		Medio de contacto
	 * @param tipoSit		Tipos de situacion
	 * @param ambitoDemInscripcion	flag para ambito demarcacion/inscripcion de la demanda
	 * @param entidadesAmbito	Entidades del ambito
	 * @param hOrden		Datos de ordenacion, pagina actual y candidato buscado
	 * @param tiposOferta	Lista SQL de tipos de oferta
	 * @return mapa con la lista de candidatos (LISTA_CANDIDATOS) y los datos de paginacion (PAG_ARGS)
	 * @throws DatosException 
	 */
	public HashMap getCandidatosIncorporadosIniPaginada(String ofe_sec, String per_cod, String medioCon, List tipoSit,
			boolean ambitoDemInscripcion, List entidadesAmbito, HashMap hOrden, String tiposOferta) throws DatosException {
		HashMap ret=new HashMap();
		HashMap pag=new HashMap();
		ArrayList lCanId;
		String canId = null;
		if (hOrden!=null){
			canId=(String)hOrden.get("ID_CANDIDATO");
		}
		String canNif = null;
		if (hOrden!=null){
			canNif=(String)hOrden.get("NIF_CANDIDATO");
		}
		String numPagAct = null;
		if (hOrden!=null){
			numPagAct=(String)hOrden.get("NUMERO_PAGINA_ACTUAL");
		}
		if (numPagAct==null){
			numPagAct="1";
		}
		
		String sql = " SELECT CAN_ID ";
		sql += " FROM API_CAND_INCO_OFER_INT";
		sql +=  generaWhereCandidatoIncorporadosEntidadesAmbito(ofe_sec, per_cod, medioCon, tipoSit, ambitoDemInscripcion, entidadesAmbito);  
		if (logger.isDebugEnabled()) {
			logger.debug(sql);
		}
		lCanId = this.getIdsCandidatos(sql);
		ArrayList lCan=new ArrayList();
		if (lCanId != null && lCanId.size() > 0) {
			// SELECT PARA OBTENER LOS CAN_ID DE LOS CANDIDATOS IDENTIFICADOS
			sql = "SELECT CAN_ID ";
			sql += " FROM API_CAND_OFER_IDNT_INT";
			sql += " WHERE ";

			String can_ids = "";
			int i = 0;
			while (i < lCanId.size()) {
				String milCan = " CAN_ID IN (";
				for (int cont = 0; cont < 1000 && i < lCanId.size(); cont++, i++) {
					milCan = milCan + lCanId.get(i) + ", ";
				}
				milCan = milCan.substring(0, milCan.length() - 2) + ") OR ";
				can_ids = can_ids + milCan;
			}
			can_ids = can_ids.substring(0, can_ids.length() - 4);
			sql = sql + can_ids;
			if (logger.isDebugEnabled()) {
				logger.debug("NEW QUERY : " + sql);
			}

			lCanId = this.getIdsCandidatos(sql);


			if (lCanId != null && lCanId.size() > 0) {
				// SELECT PARA OBTENER EL RESTO DE DATOS DE LOS CANDIDATOS
				sql = " SELECT CAN_ID, PER_COD, CAN_TIP, CAN_LUG_CITA, CAN_LUG_PRES, CAN_EST_PRES, CAN_EST_SEL, CAN_LUG_CITA_SEL, CAN_FEC_CITA_SEL, ";
				sql += "       CAN_RES_DISP, CAN_TIP_SIT, CAN_FEC_SIT, CAN_FEC_ALT, CAN_PROCE, ";
				sql += "       CMA_COD, OFE_ANO, OFE_NUM_SEC, OFE_SEC, CAN_MED_CON, IND_NIV_01, PER_NUM_DOC, CAN_FEC_ENV_CV, CAN_NUM ";
				sql += "  FROM API_CAND_OFER_G1_INT";
				sql += " WHERE ";

				String can_ids1 = "";
				int i1 = 0;
				while (i1 < lCanId.size()) {
					String milCan = " CAN_ID IN (";
					for (int cont = 0; cont < 1000 && i1 < lCanId.size(); cont++, i1++) {
						milCan = milCan + lCanId.get(i1) + ", ";
					}
					milCan = milCan.substring(0, milCan.length() - 2) + ") OR ";
					can_ids1 = can_ids1 + milCan;
				}
				can_ids1 = can_ids1.substring(0, can_ids1.length() - 4);
				sql = sql + " (" + can_ids1+" ) ";
				sql += "AND CCAA_OFE_TIP IN "+tiposOferta;

				boolean pendiente = false;
				if (hOrden != null) {
					pendiente = (new Boolean((String) hOrden.get("PENDIENTES")));
				}
				if (pendiente) {
					sql += " AND CAN_TIP_SIT IN ('02', '03', '04', '05') ";
					sql += " AND (CAN_RES_DISP IS NULL OR (((CAN_LUG_CITA_SEL IS NULL) OR (CAN_LUG_CITA_SEL IS NOT NULL AND (CAN_EST_SEL IS NULL OR (CAN_EST_SEL IS NOT NULL AND (CAN_EST_SEL <> 'I'))))) AND ";
					sql += "     (CAN_RES_DISP IN ('1100', '1000', '1001', '1002'))))";
				}

				String cOrden = null;
				String aOrden = null;
				if (hOrden != null) {
					cOrden = (String) hOrden.get("ORDEN_TABLA_CDCCATCAN");
					aOrden = (String) hOrden.get("ORDEN_TABLA_CDCCATCAN_AD");
				}
				boolean ordenados = true;
				String a_d = null;
				if (aOrden != null && aOrden.equals("1"))
					a_d = "DESC";
				else
					a_d = "ASC";
				String subCriterio = "PER_TIP_DOC " + a_d
						+ ", PER_NUM_DOC " + a_d + ", PER_LET_DOC " + a_d;
				if (cOrden != null && cOrden.equals("CAM_OFE_IDE_OFE")) {
					sql += " ORDER BY OFE_SEC " + a_d + ", " + subCriterio;
				} else if (cOrden != null && cOrden.equals("CAM_DEM_IDE_DEM")) {
					sql += " ORDER BY " + subCriterio;
				} else if (cOrden != null && cOrden.equals("CAM_SCC_CAN_RES_DISP")) {
					sql += " ORDER BY CAN_RES_DISP " + a_d + ", " + subCriterio;
				} else if (cOrden != null && cOrden.equals("CAM_SCC_CAN_TIP_SIT")) {
					sql += " ORDER BY CAN_TIP_SIT " + a_d + ", " + subCriterio;
				} else if (cOrden != null && cOrden.equals("CAM_SCC_CAN_NUM")) {
					sql += " ORDER BY CAN_NUM " + a_d + ", " + subCriterio;
				} else if (cOrden != null && !cOrden.equals("CAM_SCC_CAN_FEC_ALT")) {
					ordenados=false;
				}
				else{
					// Ordenacion por defecto: fecha de alta
					sql += " ORDER BY can_fec_alt " + a_d + ", " + subCriterio;
				}
				if (logger.isDebugEnabled()) {
					logger.debug("NEWNEW QUERY  + : " + sql);
				}
				Statement stat = null;
				ResultSet rs = null;

				ClaseCandidatoConsulta consultaSimple = new ClaseCandidatoConsulta(this.con);
				lCanId=new ArrayList();
				try {
					stat = con.createStatement();
					rs = stat.executeQuery(sql);

					InfoCandidato iCan;
					int numCan=0;
					boolean findedYet = false;
					while (rs.next()) {
						numCan++;
						iCan = new InfoCandidato();

						iCan.put("CAM_SCC_CAN_ID", rs.getString("CAN_ID"));
						iCan.put("CAM_PFS_NUM_DOC", rs.getString("PER_NUM_DOC"));
						iCan.put("CAM_PFS_COD", rs.getString("PER_COD"));
						iCan.put("CAM_SCC_PER_COD", rs.getString("PER_COD"));
						iCan.put("CAM_SCC_CAN_TIP", rs.getString("CAN_TIP"));
						iCan.put("CAM_SCC_CAN_LUG_CITA", rs.getString("CAN_LUG_CITA"));
						iCan.put("CAM_SCC_CAN_LUG_PRES", rs.getString("CAN_LUG_PRES"));
						iCan.put("CAM_SCC_CAN_EST_PRES", rs.getString("CAN_EST_PRES"));
						iCan.put("CAM_SCC_CAN_EST_SEL", rs.getString("CAN_EST_SEL"));
						iCan.put("CAM_SCC_CAN_LUG_CITA_SEL", rs.getString("CAN_LUG_CITA_SEL"));
						iCan.put("CAM_SCC_CAN_FEC_CITA_SEL", timestampAString(rs.getTimestamp("CAN_FEC_CITA_SEL")));
						iCan.put("CAM_SCC_CAN_RES_DISP", rs.getString("CAN_RES_DISP"));
						iCan.put("CAM_SCC_CAN_TIP_SIT", rs.getString("CAN_TIP_SIT"));
						iCan.put("CAM_SCC_CAN_FEC_SIT", timestampAString(rs.getTimestamp("CAN_FEC_SIT")));
						iCan.put("CAM_SCC_CAN_FEC_ALT", timestampAString(rs.getTimestamp("CAN_FEC_ALT")));
						iCan.put("CAM_OFE_COD_AUT", rs.getString("CMA_COD"));
						iCan.put("CAM_OFE_ANO_REG", rs.getString("OFE_ANO"));
						iCan.put("CAM_OFE_NUM_SEC", rs.getString("OFE_NUM_SEC"));
						iCan.put("CAM_SCC_OFE_SEC", rs.getString("OFE_SEC"));
						iCan.put("CAM_SCC_CAN_MED_CON", rs.getString("CAN_MED_CON"));
						iCan.put("CAM_SCC_CAN_PROCE", rs.getString("CAN_PROCE"));
						iCan.put("CAM_SCC_CAN_FEC_ENV_CV", rs.getString("CAN_FEC_ENV_CV"));
						iCan.put("CAM_SCC_CAN_NUM", rs.getString("CAN_NUM"));
						iCan.put("IND_NIV_01", getIndicadorSISPE((String) iCan.get("CAM_SCC_CAN_ID")));
						// Marca el candidato buscado y calcula su pagina (50 por pagina)
						if (iCan.get("CAM_SCC_CAN_ID").equals(canId)) {
							iCan.put("SELECCIONADO", "1");
							numPagAct = Integer.toString(((numCan - 1 ) / 50) + 1);
							lCanId.add(iCan.get("CAM_SCC_CAN_ID"));
						} else {
							if (iCan.get("CAM_PFS_NUM_DOC").equals(canNif) && !findedYet) {
								iCan.put("SELECCIONADO", "1");
								numPagAct = Integer.toString(((numCan - 1 ) / 50) + 1);
								lCanId.add(iCan.get("CAM_SCC_CAN_ID"));
								findedYet = true;
							} else
								iCan.put("SELECCIONADO", "0");
						}

						try {
							iCan.setIndicadoresNivel(consultaSimple
									.consultaIndicadoresNivelSICAS((String) iCan
											.get("CAM_SCC_CAN_ID")));
						} catch (DatosNoExistenException dne) {
							throw new DatosException(dne.getMessage());
						}

						lCan.add(iCan);

					}
					if (ordenados){
						ArrayList lAux=new ArrayList();
						if (Integer.parseInt(numPagAct)>(((lCan.size()-1)/50)+1)){
							numPagAct=Integer.toString(((lCan.size()-1)/50)+1);
						}
						for (int j=50*(Integer.parseInt(numPagAct)-1); j<50*Integer.parseInt(numPagAct) && j<lCan.size(); j++){
							lAux.add(lCan.get(j));
						}
						lCan=lAux;
						canId = null;
						canNif = null;
					}
					else{
						numPagAct="-"+numPagAct;
					}
					pag.put("CAM_CAN_PAG_TOT",Integer.toString(((numCan-1)/50)+1));		
					
				} catch (SQLException sqle) {
					logger.error("getCandidatosIncorporadosIni(String, String, String, List, boolean, List)", sqle);
					pag.put("CAM_CAN_PAG_ACT","0");
					pag.put("CAM_CAN_PAG_TOT","0");
					ret.put("LISTA_CANDIDATOS",new ArrayList());
					ret.put("PAG_ARGS",pag);	
					return ret;
				} catch (FechaException fe) {
					logger.error("getCandidatosIncorporadosIni(String, String, String, List, boolean, List)", fe);
					pag.put("CAM_CAN_PAG_ACT","0");
					pag.put("CAM_CAN_PAG_TOT","0");
					ret.put("LISTA_CANDIDATOS",new ArrayList());
					ret.put("PAG_ARGS",pag);	
					return ret;
				} catch (java.lang.Exception e) {
					logger.error("getCandidatosIncorporadosIni(String, String, String, List, boolean, List)", e);
					pag.put("CAM_CAN_PAG_ACT","0");
					pag.put("CAM_CAN_PAG_TOT","0");
					ret.put("LISTA_CANDIDATOS",new ArrayList());
					ret.put("PAG_ARGS",pag);	
					return ret;
				} finally {
					try {
						if (rs != null) {
							rs.close();
						}
						if (stat != null) {
							stat.close();
						}
					} catch (SQLException e) {
						Logger l = Logger.getLogger(this.getClass().getName());
						if (l.isDebugEnabled()) {
							l.debug(ClaseCandidatoConsultasMasivas.class.getName()
									+ "| " + e.getMessage());
						}
					}
				}

				// DATOS ADICIONALES GENERALES DE GES.COM DE CADA CANDIDATO
				ClaseCandidatoConsulta cons = new ClaseCandidatoConsulta(this.con);
				for (int j = 0; j < lCan.size(); j++) {
					InfoCandidato iCan = (InfoCandidato) lCan.get(j);
					iCan.putAll(cons.getDatosAdicionalesGesCom(iCan));
				}
			}
			if (logger.isDebugEnabled()){
				logger.debug("NUMERO DE CANDIDATOS RETORNADOS"+lCan.size());
			}

			pag.put("CAM_CAN_PAG_ACT",numPagAct);	
			pag.put("ORDEN_TABLA_CDCCATCAN",hOrden != null ? hOrden.get("ORDEN_TABLA_CDCCATCAN") : null);	
			pag.put("ORDEN_TABLA_CDCCATCAN_AD",hOrden != null ? hOrden.get("ORDEN_TABLA_CDCCATCAN_AD") : null);
			pag.put("LISTA_CAN_ID_SELECC_CAT",lCanId);
			pag.put("ID_CANDIDATO",canId);
			pag.put("NIF_CANDIDATO",canNif);
			ret.put("LISTA_CANDIDATOS",lCan);
			ret.put("PAG_ARGS",pag);
			return ret;
		} else {
			if (logger.isDebugEnabled()) {
				logger.debug("NEW QUERY : OFERTA FILTRADA");
			}
			pag.put("CAM_CAN_PAG_ACT","0");
			pag.put("CAM_CAN_PAG_TOT","0");
			ret.put("LISTA_CANDIDATOS",new ArrayList());
			ret.put("PAG_ARGS",pag);	
			return ret;
		}
	}

    /**
     * @param ofe_sec	oferta ID
     * @param per_cod	person's district
     * @param medioCon	medio de contacto
     * @param tipoSit	type of situation
     * @param ambitoDemInscripcion mirar si filtra por ambito
     * @param entidadesAmbito codigos de entidades del ambito
     *
     * @return List List containing Candidato objects ordered by incorporation date,
     * or by situation date for situation '04' when tipoSit is given
     */
    public List getCandidatosIncorporadosOrdenados(String ofe_sec,
        String per_cod,String medioCon, List tipoSit, boolean ambitoDemInscripcion, List entidadesAmbito)
    throws DatosException {
        try {
            // Get the list of ID with the filtered offer according to query
            String sql=" SELECT CAN_ID ";
            sql += " FROM API_CAND_INCO_OFER_INT";
            sql += generaWhereCandidatoIncorporadosEntidadesAmbito(ofe_sec,per_cod, medioCon,tipoSit, ambitoDemInscripcion,entidadesAmbito);

            ArrayList lCanId = getIdsCandidatos(sql);

            if (lCanId == null || lCanId.size() <= 0) {
                if (logger.isDebugEnabled()) {
                    logger.debug("NEW QUERY : OFERTA FILTRADA");
                }

                return new ArrayList();
            }

            //Buscamos los candidatos que pueden identificarse con esos ID 
            sql = "SELECT CAN_ID ";

            sql+=" FROM API_CAND_OFER_IDNT_INT";
            sql +=" WHERE ";

            // IN lists are split into blocks of 1000 ids joined with OR
            String can_ids = "";
            int i = 0;

            while (i < lCanId.size()) {
                String milCan =  " CAN_ID IN (";
                for (int cont = 0; cont < 1000 && i < lCanId.size();
                        cont++,i++) {
                    milCan += lCanId.get(i) + ", ";
                }
                can_ids +=
                		milCan.substring(0, milCan.length() - 2) + ") OR ";
            }

            sql += can_ids.substring(0, can_ids.length() - 4);

            if (logger.isDebugEnabled()) {
                logger.debug("NEW QUERY : " + sql);
            }

            lCanId = getIdsCandidatos(sql);

            if (lCanId == null || lCanId.size() <= 0) {
                if (logger.isDebugEnabled()) {
                    logger.debug("NEW LAST QUERY : OFERTA FILTRADA");
                }

                return new ArrayList();
            }
            //De estos candidatos buscamos los que están incorporadados a esta oferta
            sql = " SELECT CAN_ID ";

            sql+=" FROM API_CAND_INCO_OFER_INT";
            sql +=" WHERE ";

            can_ids = "";
            i = 0;

            while (i < lCanId.size()) {
                String milCan = " CAN_ID IN (";
                for (int cont = 0; cont < 1000 && i < lCanId.size();
                        cont++,i++) {
                    milCan += lCanId.get(i) + ", ";
                }
                can_ids +=
                		milCan.substring(0, milCan.length() - 2) + ") OR ";
            }

            sql += can_ids.substring(0, can_ids.length() - 4);


            if (tipoSit==null){
                 sql += " ORDER BY can_fec_alt ";
            }else{
                sql += " ORDER BY DECODE(can_tip_sit, '04', can_fec_sit, can_fec_alt) ";
            }

            if (logger.isDebugEnabled()) {
                logger.debug("NEW LAST QUERY : " + sql);
            }

            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }
            return getCandidatosDatosPrincipales(getIdsCandidatos(sql));
        } catch (DatosException de) {
            logger.error("getCandidatosIncorporadosOrdenados"+
                         "(String, String, String, List, boolean, List)", de);
            return new ArrayList();
        } catch (Exception e) {
            logger.error("getCandidatosIncorporadosOrdenados"+
                         "(String, String, String, List, boolean, List)", e);
            return new ArrayList();
        }
    }
   /**
    * @param ofe_sec	oferta ID
    * @param per_cod	person's district
    * @param medioCon	medio de contacto
    * @param tipoSit	type of situation
    * @param ambitoDemInscripcion mirar si filtra por ambito
    * @param entidadesAmbito codigos de entidades del ambito
    * @param fecIni	start date filter, may be null
    * @param fecFin	end date filter, may be null
    * @return List List containing Candidato objects
    */
   
   public List getCandidatosIncorporadosOrdenados(String ofe_sec, String per_cod,String medioCon, List tipoSit, boolean ambitoDemInscripcion, List entidadesAmbito, String fecIni, String fecFin) throws DatosException {
       try {
           // Get the list of ID with the filtered offer according to query
           String sql = " SELECT CAN_ID ";
           sql += " FROM API_CAND_INCO_OFER_INT";
           
           String where = generaWhereCandidatoIncorporadosEntidadesAmbito(ofe_sec,per_cod, medioCon,tipoSit, ambitoDemInscripcion,entidadesAmbito);
                      
           String camFec;
           String order;
           if (tipoSit==null){
               camFec= " can_fec_alt";
               order = " ORDER BY can_fec_alt ";
           }else{
               camFec = " DECODE(can_tip_sit, '04', can_fec_sit, can_fec_alt)";
               order = " ORDER BY DECODE(can_tip_sit, '04', can_fec_sit, can_fec_alt) ";
           }
           String fechas = "";
           try{         
             if (fecIni!=null && fecFin!=null){
                 fechas = camFec.concat(" BETWEEN ".concat(new Fecha(fecIni).fecha2Query().concat(" AND ".concat(new Fecha(fecFin).fecha2Query()))));
             } else if (fecIni!=null){
                 fechas = camFec.concat(" >= ".concat(new Fecha(fecIni).fecha2Query()));
             }else if (fecFin!=null){
                 fechas = camFec.concat(" < ".concat(new Fecha(fecFin).fecha2Query()));
             } 
           }catch (FechaException fe){
               logger.error("getCandidatosIncorporadosOrdenados(String, String, String, List, boolean, List, String, String)", fe);
               throw new DatosException(fe.getMessage());
           }
           if ((where!=null)&&(!where.equals(""))&&(fechas!=null)&&(!fechas.equals(""))) {
               sql += where + " AND " + fechas;
           } else if ((where!=null)&&(!where.equals(""))) {
               sql += where;   
           } else if ((fechas!=null)&&(!fechas.equals(""))) {
               sql += " WHERE " + fechas;
           }
           if (logger.isDebugEnabled()) {
               logger.debug(sql);
           }
           ArrayList lCanId = getIdsCandidatos(sql);
           if (lCanId == null || lCanId.size() <= 0) {
               if (logger.isDebugEnabled()) {
                   logger.debug("NEW QUERY : OFERTA FILTRADA");
               }
               return new ArrayList();
           }
           //Buscamos los candidatos que pueden identificarse con esos ID 
           sql = "SELECT CAN_ID ";
           sql+=" FROM API_CAND_OFER_IDNT_INT";
           sql +=" WHERE ";
           String can_ids = "";
           int i = 0;
           while (i < lCanId.size()) {
               String milCan =  " CAN_ID IN (";
               for (int cont = 0; cont < 1000 && i < lCanId.size();cont++,i++) {
                   milCan += lCanId.get(i) + ", ";
               }
               can_ids +=
                       milCan.substring(0, milCan.length() - 2) + ") OR ";
           }
           sql += can_ids.substring(0, can_ids.length() - 4);
           if (logger.isDebugEnabled()) {
               logger.debug("NEW QUERY : " + sql);
           }
           lCanId = getIdsCandidatos(sql);
           if (lCanId == null || lCanId.size() <= 0) {
               if (logger.isDebugEnabled()) {
                   logger.debug("NEW LAST QUERY : OFERTA FILTRADA");
               }
               return new ArrayList();
           }
           //De estos candidatos buscamos los que están incorporadados a esta oferta
           sql = " SELECT CAN_ID ";
           sql+=" FROM API_CAND_INCO_OFER_INT";
           sql +=" WHERE ";
           can_ids = "";
           i = 0;
           while (i < lCanId.size()) {
               String milCan = " CAN_ID IN (";
               for (int cont = 0; cont < 1000 && i < lCanId.size();cont++,i++) {
                   milCan += lCanId.get(i) + ", ";
               }
               can_ids +=
                       milCan.substring(0, milCan.length() - 2) + ") OR ";
           }
           sql += can_ids.substring(0, can_ids.length() - 4);    
           sql += order;
           
           if (logger.isDebugEnabled()) {
               logger.debug("NEW LAST QUERY : " + sql);
           }
           return getCandidatosDatosPrincipales(getIdsCandidatos(sql));
       } catch (DatosException de) {
           logger.error("getCandidatosIncorporadosOrdenados"+
                        "(String, String, String, List, boolean, List, String)", de);
           return new ArrayList();
       } catch (Exception e) {
           logger.error("getCandidatosIncorporadosOrdenados"+
                        "(String, String, String, List, boolean, List, String)", e);
           return new ArrayList();
       }
   }

    /**
    * @param ofe_sec	oferta ID
    * @param per_cod	person's district
    * @param medioCon	medio de contacto
    * @param tipoSit	type of situation
    * @param ambitoDemInscripcion mirar si filtra por ambito
    * @param entidadesAmbito codigos de entidades del ambito
    * @param EGTrat eliminación grupal a tratar
    * @return List List containing Candidato objects ordenados
    * por fecha de incorporación
    */
   public List getCandidatosIncorporadosConEGTrat(String ofe_sec,
       String per_cod,String medioCon, String tipoSit,
       boolean ambitoDemInscripcion, List entidadesAmbito, String EGTrat)
   throws DatosException {
       try {
           // Get the list of ID with the filtered offer according to query
           String sql=" SELECT CAN_ID ";
           sql += " FROM API_CAND_INCO_OFER_INT";
           sql+=generaWhereCandidatoIncorEntiAmbitoConEGTrat(ofe_sec,
               per_cod, medioCon,tipoSit, ambitoDemInscripcion, entidadesAmbito, EGTrat);

           ArrayList lCanId = getIdsCandidatos(sql);

           if (lCanId == null || lCanId.size() <= 0) {
               if (logger.isDebugEnabled()) {
                   logger.debug("NEW QUERY : OFERTA FILTRADA");
               }

               return new ArrayList();
           }

           //Buscamos los candidatos que pueden identificarse con esos ID 
           sql = "SELECT CAN_ID ";

           sql+=" FROM API_CAND_OFER_IDNT_INT";
           sql +=" WHERE ";

           String can_ids = "";
           int i = 0;

           while (i < lCanId.size()) {
               String milCan =  " CAN_ID IN (";
               for (int cont = 0; cont < 1000 && i < lCanId.size();
                       cont++,i++) {
                   milCan += lCanId.get(i) + ", ";
               }
               can_ids +=
                       milCan.substring(0, milCan.length() - 2) + ") OR ";
           }

           sql += can_ids.substring(0, can_ids.length() - 4);

           if (logger.isDebugEnabled()) {
               logger.debug("NEW QUERY : " + sql);
           }

           lCanId = getIdsCandidatos(sql);

           if (lCanId == null || lCanId.size() <= 0) {
               if (logger.isDebugEnabled()) {
                   logger.debug("NEW LAST QUERY : OFERTA FILTRADA");
               }

               return new ArrayList();
           }
           //De estos candidatos buscamos los que están incorporadados a esta oferta
           sql = " SELECT CAN_ID ";

           sql+=" FROM API_CAND_INCO_OFER_INT";
           sql +=" WHERE ";

           can_ids = "";
           i = 0;

           while (i < lCanId.size()) {
               String milCan = " CAN_ID IN (";
               for (int cont = 0; cont < 1000 && i < lCanId.size();
                       cont++,i++) {
                   milCan += lCanId.get(i) + ", ";
               }
               can_ids +=
                       milCan.substring(0, milCan.length() - 2) + ") OR ";
           }

           sql += can_ids.substring(0, can_ids.length() - 4);


           sql += " ORDER BY CAN_FEC_ALT ASC ";

           if (logger.isDebugEnabled()) {
               logger.debug("NEW LAST QUERY : " + sql);
           }

           if (logger.isDebugEnabled()) {
               logger.debug(sql);
           }
           return getCandidatosDatosPrincipales(getIdsCandidatos(sql));
       } catch (DatosException de) {
           logger.error("getCandidatosIncorporadosConEGTrat"+
                        "(String, String, String, String, boolean, List, String)", de);
           return new ArrayList();
       } catch (Exception e) {
           logger.error("getCandidatosIncorporadosConEGTrat"+
                        "(String, String, String, String, boolean, List, String)", e);
           return new ArrayList();
       }
   }
   /**
    * @param ofe_sec	oferta ID
    * @param per_cod	person's district
    * @param medioCon	medio de contacto
    * @param tipoSit	types of situation
    * @param ambitoDemInscripcion mirar si filtra por ambito
    * @param entidadesAmbito codigos de entidades del ambito
    * @param EGTrat eliminación grupal a tratar
    * @return List List containing Candidato objects ordenados
    * por fecha de incorporación
    */
   public List getCandidatosIncorporadosConEGTrat(String ofe_sec,
       String per_cod,String medioCon, List tipoSit,
       boolean ambitoDemInscripcion, List entidadesAmbito, String EGTrat)
   throws DatosException {
       try {
           // Get the list of ID with the filtered offer according to query
           String sql=" SELECT CAN_ID ";
           sql += " FROM API_CAND_INCO_OFER_INT";
           sql+=generaWhereCandidatoIncorEntiAmbitoConEGTrat(ofe_sec,
               per_cod, medioCon,tipoSit, ambitoDemInscripcion, entidadesAmbito, EGTrat);

           ArrayList lCanId = getIdsCandidatos(sql);

           if (lCanId == null || lCanId.size() <= 0) {
               if (logger.isDebugEnabled()) {
                   logger.debug("NEW QUERY : OFERTA FILTRADA");
               }

               return new ArrayList();
           }

           //Buscamos los candidatos que pueden identificarse con esos ID 
           sql = "SELECT CAN_ID ";

           sql+=" FROM API_CAND_OFER_IDNT_INT";
           sql +=" WHERE ";

           String can_ids = "";
           int i = 0;

           while (i < lCanId.size()) {
               String milCan =  " CAN_ID IN (";
               for (int cont = 0; cont < 1000 && i < lCanId.size();
                       cont++,i++) {
                   milCan += lCanId.get(i) + ", ";
               }
               can_ids +=
                       milCan.substring(0, milCan.length() - 2) + ") OR ";
           }

           sql += can_ids.substring(0, can_ids.length() - 4);

           if (logger.isDebugEnabled()) {
               logger.debug("NEW QUERY : " + sql);
           }

           lCanId = getIdsCandidatos(sql);

           if (lCanId == null || lCanId.size() <= 0) {
               if (logger.isDebugEnabled()) {
                   logger.debug("NEW LAST QUERY : OFERTA FILTRADA");
               }

               return new ArrayList();
           }
           //De estos candidatos buscamos los que están incorporadados a esta oferta
           sql = " SELECT CAN_ID ";

           sql+=" FROM API_CAND_INCO_OFER_INT";
           sql +=" WHERE ";

           can_ids = "";
           i = 0;

           while (i < lCanId.size()) {
               String milCan = " CAN_ID IN (";
               for (int cont = 0; cont < 1000 && i < lCanId.size();
                       cont++,i++) {
                   milCan += lCanId.get(i) + ", ";
               }
               can_ids +=
                       milCan.substring(0, milCan.length() - 2) + ") OR ";
           }

           sql += can_ids.substring(0, can_ids.length() - 4);


           sql += " ORDER BY CAN_FEC_ALT ASC ";

           if (logger.isDebugEnabled()) {
               logger.debug("NEW LAST QUERY : " + sql);
           }

           if (logger.isDebugEnabled()) {
               logger.debug(sql);
           }
           return getCandidatosDatosPrincipales(getIdsCandidatos(sql));
       } catch (DatosException de) {
           logger.error("getCandidatosIncorporadosConEGTrat"+
                        "(String, String, String, List, boolean, List, String)", de);
           return new ArrayList();
       } catch (Exception e) {
           logger.error("getCandidatosIncorporadosConEGTrat"+
                        "(String, String, String, List, boolean, List, String)", e);
           return new ArrayList();
       }
   }

   /**
   * @param ofe_sec	oferta ID
   * @param per_cod	person's district
   * @param medioCon	medio de contacto
   * @param tipoSit	types of situation
   * @param ambitoDemInscripcion mirar si filtra por ambito
   * @param entidadesAmbito codigos de entidades del ambito
   * @param EGTrat eliminación grupal a tratar
   * @param isu sesion de usuario
   * @return List List containing Candidato objects ordered by incorporation date,
   * or by situation date for situation '04' when tipoSit is given
   */
 public List getCandidatosIncorporadosConEGTratOrdenados(String ofe_sec,
     String per_cod,String medioCon, List tipoSit,
     boolean ambitoDemInscripcion, List entidadesAmbito, String EGTrat,
     InterfaceSesionUsuario isu)
 throws DatosException {
     try {
         // Get the list of ID with the filtered offer according to query
         String sql=" SELECT CAN_ID ";
         sql += " FROM API_CAND_INCO_OFER_INT";
         sql+=generaWhereCandidatoIncorEntiAmbitoConEGTrat(ofe_sec,
             per_cod, medioCon,tipoSit, ambitoDemInscripcion, entidadesAmbito, EGTrat);

         ArrayList lCanId = getIdsCandidatos(sql);

         if (lCanId == null || lCanId.size() <= 0) {
             if (logger.isDebugEnabled()) {
                 logger.debug("NEW QUERY : OFERTA FILTRADA");
             }

             return new ArrayList();
         }

         //Buscamos los candidatos que pueden identificarse con esos ID 
         sql = "SELECT CAN_ID ";

         sql+=" FROM API_CAND_OFER_IDNT_INT";
         sql +=" WHERE ";
       
          // Offer types available in the user's session restrict the search
          HashMap tipoOfe = (HashMap) isu.getElementos("TIPODEOFER", "CAM_OFE_TIP_OFE_COM_DIS_CAT_ME");

          if (logger.isDebugEnabled()) {
              logger.debug("Los tipos de oferta "+tipoOfe);
          }
          String cadena = null;
          UtilidadesDatos util = UtilidadesDatos.getInstancia();

          cadena = util.keysHashMapAString(tipoOfe);
          sql+=" CCAA_OFE_TIP IN "+ cadena;

          if (logger.isDebugEnabled()) {
              logger.debug("La cadena de tipos es  "+ cadena);
          }
       
         String can_ids = " AND (";
         int i = 0;

         while (i < lCanId.size()) {
             String milCan =  " CAN_ID IN (";
             for (int cont = 0; cont < 1000 && i < lCanId.size();
                     cont++,i++) {
                 milCan += lCanId.get(i) + ", ";
             }
             can_ids +=
                     milCan.substring(0, milCan.length() - 2) + ") OR ";
         }

         sql += can_ids.substring(0, can_ids.length() - 4);
         
         sql += ")";

         if (logger.isDebugEnabled()) {
             logger.debug("NEW QUERY : " + sql);
         }

         if (logger.isDebugEnabled()) {
             logger.debug(sql);
         }

         lCanId = getIdsCandidatos(sql);

         if (lCanId == null || lCanId.size() <= 0) {
             if (logger.isDebugEnabled()) {
                 logger.debug("NEW LAST QUERY : OFERTA FILTRADA");
             }

             return new ArrayList();
         }
         //De estos candidatos buscamos los que están incorporadados a esta oferta
         sql = " SELECT CAN_ID ";

         sql+="  FROM API_CAND_INCO_OFER_INT";
         sql +=" WHERE ";

         can_ids = "";
         i = 0;

         while (i < lCanId.size()) {
             String milCan = " CAN_ID IN (";
             for (int cont = 0; cont < 1000 && i < lCanId.size();
                     cont++,i++) {
                 milCan += lCanId.get(i) + ", ";
             }
             can_ids +=
                     milCan.substring(0, milCan.length() - 2) + ") OR ";
         }

         sql += can_ids.substring(0, can_ids.length() - 4);
         


       if (tipoSit==null){
            sql += " ORDER BY can_fec_alt ";
       }else{
           sql += " ORDER BY DECODE(can_tip_sit, '04', can_fec_sit, can_fec_alt) ";
       }


         return getCandidatosDatosPrincipales(getIdsCandidatos(sql));
     } catch (DatosException de) {
         logger.error("getCandidatosIncorporadosConEGTratOrdenados"+
                      "(String, String, String, List, boolean, List, String)", de);
         return new ArrayList();
     } catch (Exception e) {
         logger.error("getCandidatosIncorporadosConEGTratOrdenados"+
                      "(String, String, String, List, boolean, List, String)", e);
         return new ArrayList();
     }
 }

  


    /**
     * Devuelve la lista de candidatos de las ofertas localizadas con el filtro
     * indicado.
     * 
     * @param ofe_sec
     *                     String con el código de la oferta.
     * @param per_cod
     *                     String con el código del conjunto de datos personales.
     * @param medioCon
     *                     String con el código del medio de contacto.
     * @param tipoSit
     *                     Lista con códigos de los tipos de situación del
     *                     candidato.
     * @param ambitoDemInscripcion
     *                     true si hay que tener en cuenta en el cálculo el numero
     *                     de inscritos respecto de las demandas.
     * @param entidadesAmbito
     *                     Lista de entidades del ámbito.
     * @param EGTrat
     *                     Empresa / gestor
     * @param fecIni
     *                     String con una fecha de búsqueda inferior.
     * @param fecFin
     *                     String con una fecha de búsqueda superior.
     * @return ArrayList de InfoCandidato con los datos de los candidatos. Si no
     *         hay candidatos o ocurre algún error la lista será vacía.
     * @throws DatosException
     *                          Si se produce algún error al hacer consultas a
     *                          BBDD.
     */
    public List getCandidatosIncorporadosConEGTratOrdenados( String ofe_sec, String per_cod, String medioCon
                                                           , List tipoSit, boolean ambitoDemInscripcion
                                                           , List entidadesAmbito, String EGTrat
                                                           , String fecIni, String fecFin)
    throws DatosException{
        try{
            String sql = " SELECT CAN_ID ";
            sql += " FROM API_CAND_INCO_OFER_INT";

            String where = this.generaWhereCandidatoIncorEntiAmbitoConEGTrat( ofe_sec, per_cod, medioCon,  tipoSit
                                                                            , ambitoDemInscripcion
                                                                            , entidadesAmbito, EGTrat);
            String order ;
            String camFec ;
            if(tipoSit==null){
                camFec = " can_fec_alt";
                order  = " ORDER BY can_fec_alt ";
            }else{
                camFec = " DECODE(can_tip_sit, '04', can_fec_sit, can_fec_alt)";
                order  = " ORDER BY DECODE(can_tip_sit, '04', can_fec_sit, can_fec_alt) ";
            }

            String fechas = "";
            try{
                if(fecIni!=null&&fecFin!=null)
                    fechas = camFec.concat(" BETWEEN ".concat(new Fecha(fecIni).fecha2Query().concat(" AND ".concat(new Fecha(fecFin).fecha2Query()))));
                else if (fecIni!=null)
                    fechas = camFec.concat(" >= ".concat(new Fecha(fecIni).fecha2Query()));
                else if (fecFin!=null)
                    fechas = camFec.concat(" < ".concat(new Fecha(fecFin).fecha2Query()));

            }catch(FechaException fe){
                logger.error("getCandidatosIncorporadosConEGTratOrdenados(String, String, String, List, boolean, List, String, String, String)", fe);
                throw new DatosException("Alguna de las fechas a consultar no es correcta o no tiene el formato correcto");
            }

            if (where!=null&&!where.equals("")&&fechas!=null&&!fechas.equals(""))
                sql += where+" AND "+fechas;
            else if (where!=null&&!where.equals(""))
                sql += where;
            else if (fechas!=null&&!fechas.equals(""))
                sql +=" WHERE "+fechas;

            if(logger.isDebugEnabled())logger.debug(sql);
            ArrayList lCanId = this.getIdsCandidatos(sql);

            if(lCanId==null||lCanId.size()<=0){
                if(logger.isDebugEnabled())logger.debug("NEW QUERY : OFERTA FILTRADA");
                return new ArrayList();
            }

            sql = "SELECT CAN_ID ";
            sql += " FROM API_CAND_OFER_IDNT_INT";
            sql += " WHERE ";
            String can_ids = "";

            for(int i=0;i<lCanId.size();){//SEGMENTAMOS EL QUERY EN BLOQUES IN DE 1000 IDS
                String milCan = " CAN_ID IN (";
                for(int cont=0;cont<1000 && i<lCanId.size();cont++,i++){
                    milCan += lCanId.get(i)+", ";
                }
                can_ids += milCan.substring(0,milCan.length()-2)+") OR ";
            }
            sql+=can_ids.substring(0,can_ids.length()-4);
            if(logger.isDebugEnabled())logger.debug("NEW QUERY : "+sql );
            lCanId = this.getIdsCandidatos(sql);

            if(lCanId!=null&&lCanId.size()>0){
                sql = " SELECT CAN_ID ";
                sql += "  FROM API_CAND_OFER_G1_INT";
                sql += " WHERE ";

                String can_ids1 = "";

                for(int i=0;i<lCanId.size();){//SEGMENTAMOS EL QUERY EN BLOQUES IN DE 1000 IDS
                    String milCan = " CAN_ID IN (";
                    for(int cont=0;cont<1000 && i<lCanId.size();cont++,i++){
                        milCan += lCanId.get(i)+", ";
                    }
                    can_ids1 += milCan.substring(0,milCan.length()-2)+") OR ";
                }
                sql+=can_ids1.substring(0,can_ids1.length()-4);
                sql+= order;
                lCanId = this.getIdsCandidatos(sql);
                return this.getCandidatosDatosPrincipales(lCanId);
            }
            return new ArrayList();
        }catch( DatosException de ){
            logger.error("getCandidatosIncorporadosConEGTratOrdenados(String, String, String, List, boolean, List, String, String, String)", de);
            return new ArrayList();
        }catch(Exception e){
            logger.error("getCandidatosIncorporadosConEGTratOrdenados(String, String, String, List, boolean, List, String, String, String)", e);
            return new ArrayList();
        }
    }

    /**
     * Devuelve la lista de candidatos de las ofertas localizadas con el filtro
     * indicado.
     * 
     * @param ofe_sec
     *                     String con el código de la oferta.
     * @param per_cod
     *                     String con el código del conjunto de datos personales.
     * @param medioCon
     *                     String con el código del medio de contacto.
     * @param tipoSit
     *                     Lista con códigos de los tipos de situación del
     *                     candidato.
     * @param ambitoDemInscripcion
     *                     true si hay que tener en cuenta en el cálculo el numero
     *                     de inscritos respecto de las demandas.
     * @param entidadesAmbito
     *                     Lista de entidades del ámbito.
     * @param EGTrat
     *                     Empresa / gestor
     * @param fecIni
     *                     String con una fecha de búsqueda inferior.
     * @param fecFin
     *                     String con una fecha de búsqueda superior.
     * @return ArrayList de InfoCandidato con los datos de los candidatos. Si no
     *         hay candidatos o ocurre algún error la lista será vacía.
     * @throws DatosException
     *                          Si se produce algún error al hacer consultas a
     *                          BBDD.
     */
    public List getCandidatosIncorporadosConEGTratOrdenadosIni( String ofe_sec, String per_cod, String medioCon
                                                              , List tipoSit, boolean ambitoDemInscripcion
                                                              , List entidadesAmbito, String EGTrat
                                                              , String fecIni, String fecFin)
    throws DatosException{


        String sql = " SELECT CAN_ID ";
        sql += " FROM API_CAND_INCO_OFER_INT";

        String where = this.generaWhereCandidatoIncorEntiAmbitoConEGTrat( ofe_sec, per_cod, medioCon,  tipoSit, ambitoDemInscripcion
                                                                        , entidadesAmbito, EGTrat);
        String order ;
        String camFec ;
        if(tipoSit==null){
            camFec = " can_fec_alt";
            order  = " ORDER BY can_fec_alt ";
        }else{
            camFec = " DECODE(can_tip_sit, '04', can_fec_sit, can_fec_alt)";
            order  = " ORDER BY DECODE(can_tip_sit, '04', can_fec_sit, can_fec_alt) ";
        }

        String fechas = "";
        try{
            if(fecIni!=null&&fecFin!=null)
                fechas = camFec.concat(" BETWEEN ".concat(new Fecha(fecIni).fecha2Query().concat(" AND ".concat(new Fecha(fecFin).fecha2Query()))));
            else if (fecIni!=null)
                fechas = camFec.concat(" >= ".concat(new Fecha(fecIni).fecha2Query()));
            else if (fecFin!=null)
                fechas = camFec.concat(" < ".concat(new Fecha(fecFin).fecha2Query()));
                                    
        }catch(FechaException fe){
            logger.error("getCandidatosIncorporadosConEGTratOrdenadosIni(String, String, String, List, boolean, List, String, String, String)", fe);
            throw new DatosException("Alguna de las fechas a consultar no es correcta o no tiene el formato correcto");
        }

        if (where!=null&&!where.equals("")&&fechas!=null&&!fechas.equals(""))
            sql += where+" AND "+fechas;
        else if (where!=null&&!where.equals(""))
            sql += where;
        else if (fechas!=null&&!fechas.equals(""))
            sql +=" WHERE "+fechas;
        
        if(logger.isDebugEnabled())logger.debug(sql);
        ArrayList lCanId = this.getIdsCandidatos(sql);
              
        if(lCanId!=null&&lCanId.size()>0){
            sql = "SELECT CAN_ID ";
            sql += " FROM API_CAND_OFER_IDNT_INT";
            sql += " WHERE ";
            String can_ids = "";
            
            for(int i=0;i<lCanId.size();){//SEGMENTAMOS EL QUERY
                String milCan = " CAN_ID IN (";
                for(int cont=0;cont<1000 && i<lCanId.size();cont++,i++){
                    milCan += lCanId.get(i)+", ";
                }
                can_ids += milCan.substring(0,milCan.length()-2)+") OR ";    
            }
            sql+=can_ids.substring(0,can_ids.length()-4);
            if(logger.isDebugEnabled())logger.debug("NEW QUERY : "+sql );
            lCanId = this.getIdsCandidatos(sql);
          
            ArrayList lCan = new ArrayList();
          
            if(lCanId!=null&&lCanId.size()>0){
                sql = " SELECT CAN_ID, PER_COD, CAN_LUG_CITA, CAN_LUG_PRES, CAN_EST_PRES, CAN_EST_SEL, CAN_LUG_CITA_SEL, CAN_FEC_CITA_SEL, ";
                sql += "       CAN_RES_DISP, CAN_TIP_SIT, CAN_FEC_ALT, ";
                sql += "       CMA_COD, OFE_ANO, OFE_NUM_SEC, OFE_SEC, CAN_MED_CON ";
                sql += "  FROM API_CAND_OFER_G1_INT";
                sql += " WHERE ";

                String can_ids1 = "";
                
                for(int i=0;i<lCanId.size();){//SEGMENTAMOS EL QUERY
                    String milCan = " CAN_ID IN (";
                    for(int cont=0;cont<1000 && i<lCanId.size();cont++,i++){
                        milCan += lCanId.get(i)+", ";
                    }
                    can_ids1 += milCan.substring(0,milCan.length()-2)+") OR ";    
                }
                sql+=can_ids1.substring(0,can_ids1.length()-4);
                sql+= order;
                if(logger.isDebugEnabled())logger.debug("NEWNEW QUERY : "+sql);
        
                Statement stat = null;
                ResultSet rs = null;
          
                try{
                    stat = con.createStatement();
                    rs = stat.executeQuery(sql);
              
                    while(rs.next()){
                        InfoCandidato iCan = new InfoCandidato();
                        iCan.put("CAM_SCC_CAN_ID", rs.getString("CAN_ID"));
                        iCan.put("CAM_PFS_COD", rs.getString("PER_COD"));
                        iCan.put("CAM_SCC_CAN_LUG_CITA", rs.getString("CAN_LUG_CITA"));
                        iCan.put("CAM_SCC_CAN_LUG_PRES", rs.getString("CAN_LUG_PRES"));
                        iCan.put("CAM_SCC_CAN_EST_PRES", rs.getString("CAN_EST_PRES"));
                        iCan.put("CAM_SCC_CAN_EST_SEL", rs.getString("CAN_EST_SEL"));
                        iCan.put("CAM_SCC_CAN_LUG_CITA_SEL", rs.getString("CAN_LUG_CITA_SEL"));
                        iCan.put("CAM_SCC_CAN_FEC_CITA_SEL", this.timestampAString(rs.getTimestamp("CAN_FEC_CITA_SEL")));
                        iCan.put("CAM_SCC_CAN_RES_DISP", rs.getString("CAN_RES_DISP"));
                        iCan.put("CAM_SCC_CAN_TIP_SIT", rs.getString("CAN_TIP_SIT"));
                        iCan.put("CAM_SCC_CAN_FEC_ALT", this.timestampAString(rs.getTimestamp("CAN_FEC_ALT")));

                        //IDS OFERTA
                        iCan.put("CAM_OFE_COD_AUT", rs.getString("CMA_COD"));
                        iCan.put("CAM_OFE_ANO_REG", rs.getString("OFE_ANO"));
                        iCan.put("CAM_OFE_NUM_SEC", rs.getString("OFE_NUM_SEC"));
                        iCan.put("CAM_SCC_OFE_SEC", rs.getString("OFE_SEC"));

                        //MED_CON
                        iCan.put("CAM_SCC_CAN_MED_CON", rs.getString("CAN_MED_CON"));
                        lCan.add(iCan);
                    }
                }catch(SQLException sqle){
                    logger.error("getCandidatosIncorporadosConEGTratOrdenadosIni(String, String, String, List, boolean, List, String, String, String)", sqle);
                    throw new DatosException("ERCAN0204");
                }catch(FechaException fe){
                    logger.error("getCandidatosIncorporadosConEGTratOrdenadosIni(String, String, String, List, boolean, List, String, String, String)", fe);
                    return new ArrayList();
                }finally{
                    try{
                        if(rs!=null) rs.close();
                        if(stat!=null) stat.close();
                    }catch (SQLException e){
                        Logger l =  Logger.getLogger(this.getClass().getName());
                        if(l.isDebugEnabled()) l.debug(ClaseCandidatoConsultasMasivas.class.getName()+"| "+e.getMessage());
                    }
                }
         
                try{
                    ClaseCandidatoConsulta cons = new ClaseCandidatoConsulta(con);
                    for(int j=0;j<lCan.size();j++){
                        InfoCandidato iCan = (InfoCandidato)lCan.get(j);
                        iCan.putAll(cons.getDatosAdicionalesGesCom(iCan));
                    }
                    return lCan;
                }catch( DatosException de ){
                    logger.error("getCandidatosIncorporadosConEGTratOrdenadosIni(String, String, String, List, boolean, List, String, String, String)", de);
                    throw de;
                }catch(Exception e){
                    logger.error("getCandidatosIncorporadosConEGTratOrdenadosIni(String, String, String, List, boolean, List, String, String, String)", e);
                    return new ArrayList();
                }
            }
            return lCan;
            
        }
        if(logger.isDebugEnabled())logger.debug("NEW QUERY : OFERTA FILTRADA");
        return new ArrayList();        
    }




	/**
	 * 
	 * Obtiene los candidatos incorporados, obtenidos con el tratamiento indicado, cuya fecha de alta
	 * (o de situación, si se filtra por tipo de situación) esté entre la fecha inicial y la fecha final 
	 * pasadas por parámetro.
	 * Los candidatos se ordenan según lo indicado en el HashMap de orden y se devuelve la página (de 50 candidatos)
	 * cuyo número se indica en ese HashMap.
	 * 
	 * @param  ofe_sec        secuencia de oferta al que estan inscritos los candidatos
	 * @param  per_cod        persona asociada a la secuencia de oferta para obtener sus candidatos
	 * @param  medioCon       Medio por el que le ha sido comunicada la incorporación
	 * @param  tipoSit        Tipos de Situación del Candidato
	 * @param  ambitoDemInscripcion true: para obtener el ambito del la demanda de inscripción del candidato sin considerar modificación
	 *                              false: para obtener el ambito del candidato considerando modificación
	 * @param  entidadesAmbito  entidades ambito (ES OPCIONAL (podra ser null))
	 * @param  EGTrat tipo de tratamiento
	 * @param  fecIni fecha inicio
	 * @param  fecFin fecha fin
	 * @param hOrden Orden por el que se mostrará la lista de candidatos y su sentido (ascendente o descendente), 
	 *                       número de página actual para mostrar y datos del candidato seleccionado
	 * @param tiposOferta lista SQL de tipos de oferta admitidos
	 * @return HashMap con 
	 * 				LISTA_CANDIDATOS = la lista de candidatos de la página pedida
	 * 				PAG_ARGS = datos necesarios para la paginación
	 * @throws  DatosException - si ha ocurrido un error accediendo a la base de datos
	 */
	public HashMap getCandidatosIncorporadosConEGTratOrdenadosIniPaginada (String ofe_sec, String per_cod, String medioCon, 
			List tipoSit, boolean ambitoDemInscripcion, List entidadesAmbito, String EGTrat, 
			String fecIni, String fecFin,
			HashMap hOrden,  String tiposOferta) 
	throws DatosException {
        
        //parte resultado para obtener candIds
        HashMap ret = new HashMap();
        HashMap pag = new HashMap();

        String canId = null;
        if (hOrden!=null)
        	canId = (String)hOrden.get("ID_CANDIDATO");
        String canNif = null;
        if (hOrden!=null)
        	canNif = (String)hOrden.get("NIF_CANDIDATO");
        String numPagAct = null;
        if (hOrden!=null)
        	numPagAct = (String)hOrden.get("NUMERO_PAGINA_ACTUAL");
        if (numPagAct ==null)
        	numPagAct = "1";

        String sql = " SELECT CAN_ID ";
        sql += " FROM API_CAND_INCO_OFER_INT";
        
        String where = this.generaWhereCandidatoIncorEntiAmbitoConEGTrat(ofe_sec, per_cod, medioCon, tipoSit, ambitoDemInscripcion, entidadesAmbito, EGTrat);
                
        String order = "";
        String camFec;
        if (tipoSit==null)
        	camFec = " can_fec_alt";
        else
        	camFec = " DECODE(can_tip_sit, '04', can_fec_sit, can_fec_alt)";
        String fechas = "";
        try{
        	Fecha fechaHasta = new Fecha();
        	if (fecFin!=null){
        		fechaHasta = new Fecha(fecFin);
        		fechaHasta.ponerHoraMinuto(23, 59);
        	}
        	
        	if (fecIni!=null&& fecFin!=null){
        		 fechas = camFec.concat(" BETWEEN ".concat(new Fecha(fecIni).fecha2Query().concat(" AND ".concat(fechaHasta.fecha2Query()))));
        	}else if (fecIni!=null){
				 fechas = camFec.concat(" >= ".concat(new Fecha(fecIni).fecha2Query()));
        	}else if (fecFin!=null){
				 fechas = camFec.concat(" <= ".concat(fechaHasta.fecha2Query()));
        	}
        }catch(FechaException fe){
        	logger.error("getCandidatosIncorporadosConEGTratOrdenadosIniPaginada(String, String, String, List, boolean, List, String, String, String)", fe);
        	throw new DatosException("Alguna de las fechas a consultar no es correcta o no tiene el formato correcto");
        }
        
		
        if (where!= null && (!where.equals("")) && fechas!= null && (!fechas.equals(""))){
        	sql += where + " AND " + fechas;
	    }else if (where!= null && (!where.equals(""))){
	    	sql += where;
	    }else if (fechas!= null && (!fechas.equals(""))){
	    	sql += " WHERE " + fechas;
	    } 
	    
	    if (logger.isDebugEnabled())logger.debug(sql);
	    ArrayList lCanId = this.getIdsCandidatos(sql);
	    if (lCanId!=null && lCanId.size()>0){
	    	//paso 1: filtrar los candId por API_CAND_OFER_IDNT_INT, en bloques de 1000
	    	sql = "SELECT CAN_ID ";
	        sql += " FROM API_CAND_OFER_IDNT_INT";
	        sql += " WHERE ";
	        String can_ids = "";
	        for (int i=0; i<lCanId.size();){
	        	String milCan=" CAN_ID IN (";
	        	for (int cont=0;cont< 1000 && i<lCanId.size(); cont++, i++){
	        		milCan += lCanId.get(i)+ ", ";
	        	}
	        	can_ids+=milCan.substring(0, milCan.length()-2) + ") OR ";
	        }
	        sql+= can_ids.substring(0, can_ids.length()-4);
	        if (logger.isDebugEnabled())logger.debug("NEW QUERY : "+ sql); 
	    	lCanId = this.getIdsCandidatos(sql);
	    	//paso 1.1: obtener datos de los cand_id ordenados y paginados
	    	ArrayList lCan = new ArrayList();
	    	boolean ordenados = true;
	    	if (lCanId!=null && lCanId.size()>0){
	    		sql = " SELECT CAN_ID, PER_COD, CAN_LUG_CITA, CAN_LUG_PRES, CAN_EST_PRES, CAN_EST_SEL, CAN_LUG_CITA_SEL, CAN_FEC_CITA_SEL, ";
	    		sql += "       CAN_RES_DISP, CAN_TIP_SIT, CAN_FEC_ALT, ";
	    		sql += "       CAN_TIP, CMA_COD, OFE_ANO, OFE_NUM_SEC, OFE_SEC, CAN_MED_CON, PER_NUM_DOC, CAN_NUM  ";
	    		sql += "  FROM API_CAND_OFER_G1_INT";
	    		sql += " WHERE ";
	    		String can_ids1 = "";
		        for (int i=0; i<lCanId.size();){
		        	String milCan=" CAN_ID IN (";
		        	for (int cont=0;cont< 1000 && i<lCanId.size(); cont++, i++){
		        		milCan += lCanId.get(i)+ ", ";
		        	}
		        	can_ids1+=milCan.substring(0, milCan.length()-2) + ") OR ";
		        }
		        sql+= " ( " + can_ids1.substring(0, can_ids1.length()-4) + " ) ";
		        sql+= " AND ((can_tip_sit = '04') OR ";
				sql+= " (can_tip_sit ='02' AND can_res_disp = '1001') OR ";
				sql+= " (can_tip_sit IN ('02', '03', '05') AND ";
				sql+= " (CAN_LUG_CITA_SEL IS NULL OR (CAN_LUG_CITA_SEL IS NOT NULL AND CAN_EST_SEL != 'I')))) ";
				sql+= "AND CCAA_OFE_TIP IN " + tiposOferta;
		        String cOrden = null; String aOrden = null;
		        if (hOrden!=null){
		        	cOrden = (String)hOrden.get("ORDEN_TABLA_CDCCATCAN");
		        	aOrden = (String)hOrden.get("ORDEN_TABLA_CDCCATCAN_AD");
		        }
		        String a_d = null;
		        if (aOrden!=null && aOrden.equals("1"))
		    		a_d = "DESC";
		    	else
		    		a_d = "ASC";
		        String subCriterio = "PER_TIP_DOC "+a_d+", PER_NUM_DOC "+ a_d+", PER_LET_DOC "+ a_d;
		        if (cOrden!=null && cOrden.equals("CAM_OFE_IDE_OFE")){
		        	order= " ORDER BY OFE_SEC "+ a_d + ", " + subCriterio;
		        }else if (cOrden!=null && cOrden.equals("CAM_DEM_IDE_DEM")){
		        	order = " ORDER BY " + subCriterio;
		        }else if (cOrden!=null && cOrden.equals("CAM_SCC_CAN_RES_DISP")){
		        	order= " ORDER BY CAN_RES_DISP "+ a_d + ", " + subCriterio;
		        }else if (cOrden!=null && cOrden.equals("CAM_SCC_CAN_TIP_SIT")){
		        	order= " ORDER BY CAN_TIP_SIT "+ a_d + ", " + subCriterio;
		        }else if (cOrden!=null && cOrden.equals("CAM_SCC_CAN_NUM")){
		        	order= " ORDER BY CAN_NUM "+ a_d + ", " + subCriterio;
		        }else if (cOrden==null || cOrden.equals("CAM_SCC_CAN_FEC_ALT")){
		        	if (tipoSit==null)
		        		order = " ORDER BY can_fec_alt "+ a_d + ", " + subCriterio;
		        	else
		        		order = " ORDER BY DECODE(can_tip_sit, '04', can_fec_sit, can_fec_alt) "+ a_d + ", " + subCriterio;
		        
		        }else{
		        	ordenados = false;
		        }
		        sql += order;
		        if (logger.isDebugEnabled())logger.debug("NEWNEW QUERY : "+ sql);
		        Statement stat = null; ResultSet rs = null;
				lCanId = new ArrayList(); 
				 try{
					stat = this.con.createStatement();
					rs = stat.executeQuery(sql);
					int numCan=0;
					boolean findedYet = false;
					
					while (rs.next()) {
						numCan++;
						InfoCandidato iCan = new InfoCandidato();
						iCan.put("CAM_SCC_CAN_ID", rs.getString("CAN_ID"));
	        			iCan.put("CAM_PFS_NUM_DOC", rs.getString("PER_NUM_DOC"));
	        			iCan.put("CAM_PFS_COD", rs.getString("PER_COD"));
	        			iCan.put("CAM_SCC_CAN_LUG_CITA", rs.getString("CAN_LUG_CITA"));
	        			iCan.put("CAM_SCC_CAN_LUG_PRES", rs.getString("CAN_LUG_PRES"));
	        			iCan.put("CAM_SCC_CAN_EST_PRES", rs.getString("CAN_EST_PRES"));
	        			iCan.put("CAM_SCC_CAN_EST_SEL", rs.getString("CAN_EST_SEL"));
	        			iCan.put("CAM_SCC_CAN_LUG_CITA_SEL", rs.getString("CAN_LUG_CITA_SEL"));
	        			iCan.put("CAM_SCC_CAN_FEC_CITA_SEL", timestampAString(rs.getTimestamp("CAN_FEC_CITA_SEL")));
	        			iCan.put("CAM_SCC_CAN_RES_DISP", rs.getString("CAN_RES_DISP"));
	        			iCan.put("CAM_SCC_CAN_TIP_SIT", rs.getString("CAN_TIP_SIT"));
	        			iCan.put("CAM_SCC_CAN_FEC_ALT", timestampAString(rs.getTimestamp("CAN_FEC_ALT")));
	        			iCan.put("CAM_SCC_CAN_TIP", rs.getString("CAN_TIP"));
	        			iCan.put("CAM_OFE_COD_AUT", rs.getString("CMA_COD"));
	        			iCan.put("CAM_OFE_ANO_REG", rs.getString("OFE_ANO"));
	        			iCan.put("CAM_OFE_NUM_SEC", rs.getString("OFE_NUM_SEC"));
	        			iCan.put("CAM_SCC_OFE_SEC", rs.getString("OFE_SEC"));
	        			iCan.put("CAM_SCC_CAN_MED_CON", rs.getString("CAN_MED_CON"));
	        			iCan.put("CAM_SCC_CAN_NUM", rs.getString("CAN_NUM"));
	        			
	        			if (iCan.get("CAM_SCC_CAN_ID").equals(canId)){
	    	        			iCan.put("SELECCIONADO", "1");
	    						numPagAct=Integer.toString((numCan-1)/50+1);
	    				}else if (iCan.get("CAM_PFS_NUM_DOC").equals(canNif) && !findedYet){
	    	        			iCan.put("SELECCIONADO", "1");
	    	        			numPagAct=Integer.toString((numCan-1)/50+1);
	    	        			lCanId.add(iCan.get("CAM_SCC_CAN_ID"));
	    	        			findedYet = true;
	    				}else{
	    	        			iCan.put("SELECCIONADO", "0");
	    				}
	    				lCan.add(iCan);
						
					}
					if (ordenados){
						ArrayList lAux = new ArrayList();
						//coger solo los candidatos de la página actual
						if(Integer.parseInt(numPagAct)>((lCan.size()-1)/50)+1)
							numPagAct = Integer.toString(((lCan.size()-1)/50)+1);
						for (int j=50*(Integer.parseInt(numPagAct)-1); j<50*Integer.parseInt(numPagAct) && j<lCan.size(); j++)
							lAux.add(lCan.get(j));
						//cambiar lcan
						lCan = lAux;
						//limpiar id y nif, pq ya los he pillado
						canId = null;
						canNif = null;
					}else
						numPagAct = "-"+numPagAct;
					
					pag.put("CAM_CAN_PAG_TOT", Integer.toString((numCan-1)/50+1)); 					
				}catch (SQLException sqle) {
					logger.error("getCandidatosIncorporadosConEGTratOrdenadosIniPaginada(String, String, String, List, boolean, List, String, String, String)", sqle);
					throw new DatosException("ERCAN0204");
				}catch(FechaException fe){
					logger.error("getCandidatosIncorporadosConEGTratOrdenadosIniPaginada(String, String, String, List, boolean, List, String, String, String)", fe);
					pag.put("CAM_CAN_PAG_ACT", "0");
			    	pag.put("CAM_CAN_PAG_TOT", "0"); 		
			    	ret.put("LISTA_CANDIDATOS", new ArrayList());		
					ret.put("PAG_ARGS", pag);
					return ret;
				} finally{
					try{
						if (rs!=null)
							rs.close();
						if (stat!=null)
							stat.close();
					}catch(SQLException e){
						Logger l = Logger.getLogger(getClass().getName());
	                    if(l.isDebugEnabled())
	                    	l.debug(ClaseCandidatoConsultasMasivas.class.getName() + "| " + e.getMessage());
	                    }
		    	}
				//parte 3: obtener los datos adicionales de cada candidato
	    		
	    		try{
	    			ClaseCandidatoConsulta cons = new ClaseCandidatoConsulta(con);
		    		
	    			for (int j=0; j<lCan.size();j++){
	    				InfoCandidato iCan = (InfoCandidato)lCan.get(j);
	    				iCan.putAll(cons.getDatosAdicionalesGesCom(iCan));
	    			}
	    		}catch(DatosException de){
					logger.error("getCandidatosIncorporadosConEGTratOrdenadosIniPaginada(String, String, String, List, boolean, List, String, String, String)", de);
					throw de;
				}catch(Exception e){
					logger.error("getCandidatosIncorporadosConEGTratOrdenadosIniPaginada(String, String, String, List, boolean, List, String, String, String)", e);
					pag.put("CAM_CAN_PAG_ACT", "0");
			    	pag.put("CAM_CAN_PAG_TOT", "0"); 		
			    	ret.put("LISTA_CANDIDATOS", new ArrayList());		
					ret.put("PAG_ARGS", pag);
					return ret;
				}
				
	    	}
	    	pag.put("CAM_CAN_PAG_ACT", numPagAct);	
			pag.put("ORDEN_TABLA_CDCCATCAN", hOrden!=null ? hOrden.get("ORDEN_TABLA_CDCCATCAN") : null);
	    	pag.put("ORDEN_TABLA_CDCCATCAN_AD", hOrden!=null ? hOrden.get("ORDEN_TABLA_CDCCATCAN_AD") : null);
			pag.put("LISTA_CAN_ID_SELECC_CAT", lCanId);
			pag.put("ID_CANDIDATO", canId);	
			pag.put("NIF_CANDIDATO", canNif);		
			ret.put("LISTA_CANDIDATOS", lCan);		
			ret.put("PAG_ARGS", pag);
	    }else{
	    	if (logger.isDebugEnabled())logger.debug("NEW QUERY : OFERTA FILTRADA");
	    	pag.put("CAM_CAN_PAG_ACT", "0");
	    	pag.put("CAM_CAN_PAG_TOT", "0"); 		
	    	ret.put("LISTA_CANDIDATOS", new ArrayList());		
			ret.put("PAG_ARGS", pag);
	    }
		return ret;
	}
	
	
	/**
	 * 
	 * Obtiene los IDs de los candidatos incorporados, obtenidos con el tratamiento especificado, 
	 * que siguen presentes en API_CAND_OFER_IDNT_INT, ordenados por fecha de alta ascendente.
	 * 
	 * @param  ofe_sec        secuencia de oferta al que estan inscritos los candidatos
	 * @param  per_cod        persona asociada a la secuencia de oferta para obtener sus candidatos
	 * @param  medioCon       Medio por el que le ha sido comunicada la incorporación
	 * @param  tipoSit        Tipo de Situación del Candidato
	 * @param  ambitoDemInscripcion true: para obtener el ambito del la demanda de inscripción del candidato sin considerar modificación
	 *                              false: para obtener el ambito del candidato considerando modificación
	 * @param  entidadesAmbito  entidades ambito (ES OPCIONAL (podra ser null))
	 * @param  EGTrat        Id del tratamiento de los candicatos que queremos
	 * @return lista de IDs de candidatos; vacía si no hay ninguno o si ocurre un error
	 */
	public List getIdCandidatosIncorporadosConEGTrat(String ofe_sec, String per_cod, String medioCon, String tipoSit,
			boolean ambitoDemInscripcion, List entidadesAmbito, String EGTrat)
			throws DatosException {
		
		try{
	        //consulta1 para obtener candIds		        
	        String sql = " SELECT CAN_ID ";
	        sql += " FROM API_CAND_INCO_OFER_INT";
	        
	        sql += this.generaWhereCandidatoIncorEntiAmbitoConEGTrat(ofe_sec, per_cod, medioCon, tipoSit, ambitoDemInscripcion, entidadesAmbito, EGTrat);
	        
	        ArrayList lCanId = this.getIdsCandidatos(sql);
	        if (lCanId==null || lCanId.size()<=0){
	        	if (logger.isDebugEnabled())logger.debug("NEW QUERY : OFERTA FILTRADA");
	        	return new ArrayList();
	        }
	        
	        //paso 2: obtener ahora candId de validos
	    	sql = "SELECT CAN_ID ";
	        sql += " FROM API_CAND_OFER_IDNT_INT";
	        sql += " WHERE ";
	        String can_ids = "";	        
	        for (int i=0; i<lCanId.size();){
	        	String milCan=" CAN_ID IN (";
	        	for (int cont=0;cont< 1000 && i<lCanId.size(); cont++, i++){
	        		milCan += lCanId.get(i)+ ", ";
	        	}
	        	can_ids+=milCan.substring(0, milCan.length()-2) + ") OR ";
	        }
	        sql+= can_ids.substring(0, can_ids.length()-4);
	        if (logger.isDebugEnabled())logger.debug("NEW QUERY : "+ sql);    	
	    	lCanId = this.getIdsCandidatos(sql);
	    	
	    	if (lCanId==null || lCanId.size()<=0){
	        	if (logger.isDebugEnabled())logger.debug("NEW LAST QUERY : OFERTA FILTRADA");
	        	return new ArrayList();
	        }
	        
	    	//paso 3: obtener ahora candids incorporados de validos
	    	sql = " SELECT CAN_ID ";
	        sql += " FROM API_CAND_INCO_OFER_INT";
	        sql += " WHERE ";
	        String can_ids1 = "";	        
	        for (int i=0; i<lCanId.size();){
	        	String milCan=" CAN_ID IN (";
	        	for (int cont=0;cont< 1000 && i<lCanId.size(); cont++, i++){
	        		milCan += lCanId.get(i)+ ", ";
	        	}
	        	can_ids1+=milCan.substring(0, milCan.length()-2) + ") OR ";
	        }
	        sql+= can_ids1.substring(0, can_ids1.length()-4);
	        sql+= " ORDER BY CAN_FEC_ALT ASC ";
	        
	        if (logger.isDebugEnabled())logger.debug("NEW LAST QUERY : "+ sql);
	        
	        if (logger.isDebugEnabled()){
				logger.debug(sql);
	        }
	
	        return this.getIdsCandidatos(sql);
		}catch (DatosException de){
	        logger.error("getIdCandidatosIncorporadosConEGTrat(String, String, String, String, boolean, List, String)", de);
	        return new ArrayList();
		}catch (Exception e){
        	logger.error("getIdCandidatosIncorporadosConEGTrat(String, String, String, String, boolean, List, String)", e);
		}
		return new ArrayList();
	}
	
	/**
	 * 
	 * Obtiene los IDs de los candidatos incorporados con alguno de los tipos de situación indicados, 
	 * obtenidos con el tratamiento especificado, que siguen presentes en API_CAND_OFER_IDNT_INT, 
	 * ordenados por fecha de alta ascendente.
	 * 
	 * @param  ofe_sec        secuencia de oferta al que estan inscritos los candidatos
	 * @param  per_cod        persona asociada a la secuencia de oferta para obtener sus candidatos
	 * @param  medioCon       Medio por el que le ha sido comunicada la incorporación
	 * @param  tipoSit        Tipos de Situación del Candidato
	 * @param  ambitoDemInscripcion true: para obtener el ambito del la demanda de inscripción del candidato sin considerar modificación
	 *                              false: para obtener el ambito del candidato considerando modificación
	 * @param  entidadesAmbito  entidades ambito (ES OPCIONAL (podra ser null))
	 * @param  EGTrat        Id del tratamiento de los candicatos que queremos
	 * @return lista de IDs de candidatos; vacía si no hay ninguno o si ocurre un error
	 */
	public List getIdCandidatosIncorporadosConEGTrat(String ofe_sec, String per_cod, String medioCon, List tipoSit,
			boolean ambitoDemInscripcion, List entidadesAmbito, String EGTrat)
			throws DatosException {
		
		try{
	        //consulta1 para obtener candIds		        
	        String sql = " SELECT CAN_ID ";
	        sql += " FROM API_CAND_INCO_OFER_INT";
	        
	        sql += this.generaWhereCandidatoIncorEntiAmbitoConEGTrat(ofe_sec, per_cod, medioCon, tipoSit, ambitoDemInscripcion, entidadesAmbito, EGTrat);
	        
	        ArrayList lCanId = this.getIdsCandidatos(sql);
	        if (lCanId==null || lCanId.size()<=0){
	        	if (logger.isDebugEnabled())logger.debug("NEW QUERY : OFERTA FILTRADA");
	        	return new ArrayList();
	        }
	        
	        //paso 2: obtener ahora candId de validos
	    	sql = "SELECT CAN_ID ";
	        sql += " FROM API_CAND_OFER_IDNT_INT";
	        sql += " WHERE ";
	        String can_ids = "";	        
	        for (int i=0; i<lCanId.size();){
	        	String milCan=" CAN_ID IN (";
	        	for (int cont=0;cont< 1000 && i<lCanId.size(); cont++, i++){
	        		milCan += lCanId.get(i)+ ", ";
	        	}
	        	can_ids+=milCan.substring(0, milCan.length()-2) + ") OR ";
	        }
	        sql+= can_ids.substring(0, can_ids.length()-4);
	        if (logger.isDebugEnabled())logger.debug("NEW QUERY : "+ sql);    	
	    	lCanId = this.getIdsCandidatos(sql);
	    	
	    	if (lCanId==null || lCanId.size()<=0){
	        	if (logger.isDebugEnabled())logger.debug("NEW LAST QUERY : OFERTA FILTRADA");
	        	return new ArrayList();
	        }
	        
	    	//paso 3: obtener ahora candids incorporados de validos
	    	sql = " SELECT CAN_ID ";
	        sql += " FROM API_CAND_INCO_OFER_INT";
	        sql += " WHERE ";
	        String can_ids1 = "";	        
	        for (int i=0; i<lCanId.size();){
	        	String milCan=" CAN_ID IN (";
	        	for (int cont=0;cont< 1000 && i<lCanId.size(); cont++, i++){
	        		milCan += lCanId.get(i)+ ", ";
	        	}
	        	can_ids1+=milCan.substring(0, milCan.length()-2) + ") OR ";
	        }
	        sql+= can_ids1.substring(0, can_ids1.length()-4);
	        sql+= " ORDER BY CAN_FEC_ALT ASC ";
	        
	        if (logger.isDebugEnabled())logger.debug("NEW LAST QUERY : "+ sql);
	        
	        if (logger.isDebugEnabled()){
				logger.debug(sql);
	        }
	
	        return this.getIdsCandidatos(sql);
		}catch (DatosException de){
	        logger.error("getIdCandidatosIncorporadosConEGTrat(String, String, String, List, boolean, List, String)", de);
	        return new ArrayList();
		}catch (Exception e){
        	logger.error("getIdCandidatosIncorporadosConEGTrat(String, String, String, List, boolean, List, String)", e);
		}
		return new ArrayList();
	}
	



	public List getIdCandidatosIncorporadosConEGTratOrdenados(String ofe_sec, String per_cod, String medioCon, List tipoSit, boolean ambitoDemInscripcion, List entidadesAmbito, String EGTrat) throws DatosException {
			try {

			List lCanId = null;

			
			String sql =" SELECT CAN_ID ";
			sql = sql + " FROM API_CAND_INCO_OFER_INT";
			sql = sql + this.generaWhereCandidatoIncorEntiAmbitoConEGTrat(ofe_sec, per_cod, medioCon, tipoSit, ambitoDemInscripcion, entidadesAmbito, EGTrat);			
			lCanId = this.getIdsCandidatos(sql);
			
			if (lCanId==null || lCanId.size() <=0) {
				if (logger.isDebugEnabled()) logger.debug("NEW QUERY : OFERTA FILTRADA");
				return new ArrayList();
			}

			// The ids are split into IN lists of at most 1000 elements joined with OR
			String can_ids="(";
			int cont;
			String milCan;
			int i=0;
			while (i<lCanId.size()) {
				milCan=" CAN_ID IN (";
				cont = 0;
				while (cont<1000 && i<lCanId.size()) {
					milCan = milCan + lCanId.get(i++) + ", ";
					cont++;
				}
				can_ids = can_ids + (milCan.substring(0, milCan.length()-2)) + ") OR ";
			}
			sql = "SELECT CAN_ID ";
			sql = sql + " FROM API_CAND_OFER_IDNT_INT";
				
			sql = sql + " WHERE ";
			sql = sql + can_ids.substring(0, can_ids.length()-4);
			sql = sql + ")";
			
			if (logger.isDebugEnabled()) logger.debug("NEW QUERY : " + sql);
			lCanId = this.getIdsCandidatos(sql);
			
			if (lCanId==null || lCanId.size() <=0) {
				if (logger.isDebugEnabled()) logger.debug("NEW LAST QUERY : OFERTA FILTRADA");
				return new ArrayList();
			}

			sql=" SELECT CAN_ID ";
			sql = sql + " FROM API_CAND_INCO_OFER_INT";
			sql = sql + " WHERE ";

			String can_ids1="";
			int i2=0;
			while (i2<lCanId.size()) {
				milCan=" CAN_ID IN (";
				cont = 0;
				while (cont<1000 && i2<lCanId.size()) {
					milCan = milCan + lCanId.get(i2++) + ", ";
					cont++;
				}
				can_ids1 = can_ids1 + (milCan.substring(0, milCan.length()-2)) + ") OR ";
			}
			sql = sql + can_ids1.substring(0, can_ids1.length()-4);
			
			if (tipoSit == null) {
				sql = sql + " ORDER BY can_fec_alt, PER_TIP_DOC, PER_NUM_DOC, PER_LET_DOC ";
			} else {
				sql = sql + " ORDER BY DECODE(can_tip_sit, '04', can_fec_sit, can_fec_alt), PER_TIP_DOC, PER_NUM_DOC, PER_LET_DOC ";
			}

			if (logger.isDebugEnabled()) logger.debug("NEW LAST QUERY : " + sql);

			if (logger.isDebugEnabled()) logger.debug(sql);
			return getIdsCandidatos(sql);
			
		} catch (DatosException de) {
			logger.error("getIdCandidatosIncorporadosConEGTratOrdenados(String, String, String, List, boolean, List, String)", de);
			return new ArrayList();
		} catch (Exception e) {
			logger.error("getIdCandidatosIncorporadosConEGTratOrdenados(String, String, String, List, boolean, List, String)", e);
			return new ArrayList();
		}
	}
	
	public List getIdCandidatosIncorporadosConEGTratOrdenados(String ofe_sec, String per_cod, String medioCon, List tipoSit, boolean ambitoDemInscripcion, List entidadesAmbito, String EGTrat, String fecIni, String fecFin, InterfaceSesionUsuario isu) throws DatosException {
		try {

			List lCanId = null;
			
			String sql =" SELECT CAN_ID ";
			sql = sql + " FROM API_CAND_INCO_OFER_INT";
			
			String where = this.generaWhereCandidatoIncorEntiAmbitoConEGTrat(ofe_sec, per_cod, medioCon, tipoSit, ambitoDemInscripcion, entidadesAmbito, EGTrat);
			String order;
			String camFec;
			if (tipoSit == null) {
				camFec = " can_fec_alt";
				order = " ORDER BY can_fec_alt, PER_TIP_DOC, PER_NUM_DOC, PER_LET_DOC ";
			} else {
				camFec = " DECODE(can_tip_sit, '04', can_fec_sit, can_fec_alt)";
				order = " ORDER BY DECODE(can_tip_sit, '04', can_fec_sit, can_fec_alt), PER_TIP_DOC, PER_NUM_DOC, PER_LET_DOC ";
			}
			String fechas = "";
			try {
				if (fecIni != null && fecFin != null)
					fechas = camFec.concat(" BETWEEN ".concat((new Fecha(fecIni).fecha2Query()).concat(" AND ".concat((new Fecha(fecFin).fecha2Query())))));
				else if (fecIni != null)
					fechas = camFec.concat(" >= ".concat((new Fecha(fecIni).fecha2Query())));
				else if (fecFin != null)
					fechas = camFec.concat(" < ".concat((new Fecha(fecFin).fecha2Query())));
			} catch (FechaException fe) {
				logger.error("getIdCandidatosIncorporadosConEGTratOrdenados(String, String, String, List, boolean, List, String, String, String)", fe);
				throw new DatosException("Alguna de las fechas a consultar no es correcta o no tiene el formato correcto");
			}
			
			if (where != null && !where.equals("") && fechas != null && !fechas.equals(""))
				sql = sql + where + " AND " + fechas;
			else if (where != null && !where.equals("") )
				sql = sql + where;
			else if (fechas != null && !fechas.equals(""))
				sql = sql + " WHERE " + fechas;
			if (logger.isDebugEnabled()) logger.debug(sql);

			lCanId = this.getIdsCandidatos(sql);
			
			if (lCanId==null || lCanId.size() <=0) {
				if (logger.isDebugEnabled()) logger.debug("NEW QUERY : OFERTA FILTRADA");
				return new ArrayList();
			}
			
			sql ="SELECT CAN_ID ";
			sql = sql + " FROM API_CAND_OFER_IDNT_INT";
			sql = sql + " WHERE ";
			HashMap tipoOfe = (HashMap)isu.getElementos("TIPODEOFER", "CAM_OFE_TIP_OFE_COM_DIS_CAT_ME");
			if (logger.isDebugEnabled()) logger.debug("Los tipos de oferta " + tipoOfe);
			String cadena = null;
			UtilidadesDatos util = UtilidadesDatos.getInstancia();
			cadena = util.keysHashMapAString(tipoOfe);
			sql +=" CCAA_OFE_TIP IN " + cadena;
			if (logger.isDebugEnabled()) logger.debug("La cadena de tipos es  " + cadena);
			String milCan;
			int i;
			int cont;
			
			// The ids are split into IN lists of at most 1000 elements joined with OR
			String can_ids=" AND (";
			i=0;
			while (i<lCanId.size()) {
				milCan=" CAN_ID IN (";
				cont = 0;
				while (cont<1000 && i<lCanId.size()) {
					milCan = milCan + lCanId.get(i++) + ", ";
					cont++;
				}
				can_ids = can_ids + (milCan.substring(0, milCan.length()-2)) + ") OR ";
			}
			sql = sql + can_ids.substring(0, can_ids.length()-4);
			sql = sql + ")";
			if (logger.isDebugEnabled()) logger.debug("NEW QUERY : " + sql);
			lCanId = this.getIdsCandidatos(sql);
			
			if (lCanId==null || lCanId.size() <=0) {
				if (logger.isDebugEnabled()) logger.debug("NEW LAST QUERY : OFERTA FILTRADA");
				return new ArrayList();
			}
		
			sql=" SELECT CAN_ID ";
			sql = sql + " FROM API_CAND_OFER_G1_INT";
			sql = sql + " WHERE ";

			String can_ids2="";
			int i2=0;
			while (i2<lCanId.size()) {
				milCan=" CAN_ID IN (";
				cont = 0;
				while (cont<1000 && i2<lCanId.size()) {
					milCan = milCan + lCanId.get(i2++) + ", ";
					cont++;
				}
				can_ids2 = can_ids2 + (milCan.substring(0, milCan.length()-2)) + ") OR ";
			}
			sql = sql + can_ids2.substring(0, can_ids2.length()-4);
			
			sql = sql + order;

			if (logger.isDebugEnabled()) logger.debug("NEW LAST QUERY : " + sql);

			return getIdsCandidatos(sql);
			
		} catch (DatosException de) {
			logger.error("getIdCandidatosIncorporadosConEGTratOrdenados(String, String, String, List, boolean, List, String, String, String)", de);
			return new ArrayList();
		} catch (Exception e) {
			logger.error("getIdCandidatosIncorporadosConEGTratOrdenados(String, String, String, List, boolean, List, String, String, String)", e);
			return new ArrayList();
		}
	}
	
	public static String getRevision(){
    	return "$Id";
	}
	


	public HashMap getCandidatosProtegitsIniPaginada (HashMap<String, Object> hmCriteris, HashMap hOrden) throws DatosException {
		HashMap<String, Object> ret = new HashMap<String, Object>();
		HashMap<String, Object> pag = new HashMap<String, Object>();
		String canId = null;
		if (hOrden != null)
			canId = (String)hOrden.get("ID_CANDIDATO");
		String canNif = null;
		if (hOrden != null)
			canNif = (String)hOrden.get("NIF_CANDIDATO");
		String numPagAct = (String)hOrden.get("NUMERO_PAGINA_ACTUAL");
		if (numPagAct == null)
			numPagAct = "1";

		String sql = "";
		String previa1 = null;
		String previa2 = null;
		ArrayList<String> lCanId = new ArrayList<String>();
		long total = 0L;
		if (!((hmCriteris.containsKey("COLS_PROT_CANS") && (hmCriteris.get("COLS_PROT_CANS")) == null))){
			previa1 = " SELECT CAN_ID ";
			previa1 += " FROM API_CAND_INCO_OFER_INT C ";
			previa1 += generaWhereCandidatoProtegitsEntidadesAmbito(hmCriteris);
			if (logger.isDebugEnabled())
				logger.debug(sql);
			String temp = "SELECT COUNT(*) AS TOTAL FROM (" + previa1 +") WHERE ROWNUM<=1";
			Map<String, String> campos = new HashMap<String, String>();
			campos.put("TOTAL", "TOTAL");
			Map<String, Object> res = UtilesConsultas.getInstancia().consulta1Registro(con, temp, null, campos, new DefaultFactoriaMap(), new HashMap<String, Object>());
	        if (res != null && !res.isEmpty())
	        	total = Long.valueOf((String)res.get("TOTAL"));
		}
		if (total <= 0){
			if (logger.isDebugEnabled())
				logger.debug("NEW QUERY : OFERTA FILTRADA");
			pag.put("CAM_CAN_PAG_ACT", "0");
			pag.put("CAM_CAN_PAG_TOT", "0");
			ret.put("LISTA_CANDIDATOS", new ArrayList<InfoCandidato>());
			ret.put("PAG_ARGS", pag);
			return ret;

		}
		ArrayList<InfoCandidato> lCan = new ArrayList<InfoCandidato>();
		
		
		if (total > 0){
			previa2 = "SELECT CAN_ID ";
			previa2 += " FROM API_CAND_OFER_IDNT_INT";
			previa2 += " WHERE CAN_ID IN (" + previa1 + ") ";
		sql = "SELECT A.PER_COD, OFE_SEC, CAN_ID, ";
		sql += "        ETG_COD_TRAT, CAN_PRE_PERC, CAN_TIP_SIT, CAN_RES_SIT, ";
		sql += "        CAN_FEC_SIT , CAN_FEC_ENV_CV, CAN_RES_DISP, ";
		sql += "        CAN_LUG_CITA, CAN_LUG_CITA_SEL, CAN_EST_SEL, ";
		sql += "        CAN_LUG_PRES, CAN_EST_PRES, CAN_MED_CON, ";
		sql += "        ETG_COD_DISP, CAN_FEC_CTR_CITA_ETG, CAN_PERS_CONT, ";
		sql += "        CAN_FEC_CITA_SEL, CAN_PERS_CITA_SEL, ";
		sql += "        CAN_FEC_PRES, CAN_PERS_PRES, CAN_FEC_DISP, ";
		sql += "        CAN_FEC_CITA, ";
		sql += "        CAN_NUM, ";
		sql += "        CAN_FEC_ALT, CAN_PROCE, IND_NIV_01, PER_NUM_DOC, ";
		sql += "        (SELECT CCAA_PER_IND_CON FROM SI_PERS P WHERE A.PER_COD = P.PER_COD) PER_IND_CON, ";
		sql += "        B.PER_COL_CON_ESP, DECODE(B.TUT_APE_1, null , '', B.TUT_APE_1 || ' ' || B.TUT_APE_2 || ', ' || B.TUT_NOM) CAM_PFS_TUTOR, ";
		sql += "        B.ETG_COD_TUT CAM_PFS_ENTITAT_GESTORA, B.ETG_TLF_COD_1_TUT CAM_PFS_TLF_ENT_GESTORA ";
		sql += "  FROM API_CAND_INCO_OFER_INT A LEFT OUTER JOIN API_PERS_COLE_PROT_TUTO_INT B ON A.PER_COD = B.PER_COD";
		sql += " WHERE CAN_ID IN (" + previa2 + ") ";
		int i = 0;
		String cOrden = null;
		String aOrden = null;
		if (hOrden != null){
			cOrden = (String)hOrden.get("ORDEN_TABLA_CDCCATCAN");
			aOrden = (String)hOrden.get("ORDEN_TABLA_CDCCATCAN_AD");
		}
		boolean ordenados = true;
		String a_d = null;
		if (aOrden != null && aOrden.equals("1"))
			a_d = "DESC";
		else
			a_d = "ASC";
		String subCriterio = "PER_TIP_DOC " + a_d + ", PER_NUM_DOC " + a_d + ", PER_LET_DOC " + a_d;
		if (cOrden != null && cOrden.equals("CAM_OFE_IDE_OFE"))
			sql += " ORDER BY OFE_SEC " + a_d + ", " + subCriterio;
		else if (cOrden != null && cOrden.equals("CAM_DEM_IDE_DEM"))
			sql += " ORDER BY " + subCriterio;
		else if (cOrden != null && cOrden.equals("CAM_SCC_CAN_RES_SIT"))
			sql += " ORDER BY CAN_RES_SIT " + a_d + ", " + subCriterio;
		else if (cOrden != null && cOrden.equals("CAM_SCC_CAN_RES_DISP"))
			sql += " ORDER BY CAN_RES_DISP " + a_d + ", " + subCriterio;
		else if (cOrden != null && cOrden.equals("CAM_SCC_CAN_TIP_SIT"))
			sql += " ORDER BY CAN_TIP_SIT " + a_d + ", " + subCriterio;
		else if (cOrden != null && cOrden.equals("CAM_SCC_CAN_NUM"))
			sql += " ORDER BY CAN_NUM " + a_d + ", " + subCriterio;
		else if (cOrden != null && !cOrden.equals("CAM_SCC_CAN_FEC_ALT"))
			ordenados = false;
		else
			sql += " ORDER BY can_fec_alt " + a_d + ", " + subCriterio;
		if (logger.isDebugEnabled())
			logger.debug("NEWNEW QUERY  + : " + sql);
		Statement stat = null;
		ResultSet rs = null;
		ClaseCandidatoConsulta consultaSimple = new ClaseCandidatoConsulta(con);
		lCanId = new ArrayList<String>();		
		try {
			stat = con.createStatement();
			rs = stat.executeQuery(sql);
			InfoCandidato iCan;
			int numCan = 0;
			boolean findedYet = false;
			while (rs.next()){
				numCan++;
				iCan = new InfoCandidato();
				iCan.put("CAM_SCC_CAN_ID", rs.getString("CAN_ID"));
				iCan.put("CAM_PFS_NUM_DOC", rs.getString("PER_NUM_DOC"));
				iCan.put("CAM_PFS_COD", rs.getString("PER_COD"));
				iCan.put("CAM_SCC_PER_COD", rs.getString("PER_COD"));
				iCan.put("CAM_SCC_CAN_LUG_CITA", rs.getString("CAN_LUG_CITA"));
				iCan.put("CAM_SCC_CAN_LUG_PRES", rs.getString("CAN_LUG_PRES"));
				iCan.put("CAM_SCC_CAN_EST_PRES", rs.getString("CAN_EST_PRES"));
				iCan.put("CAM_SCC_CAN_EST_SEL", rs.getString("CAN_EST_SEL"));
				iCan.put("CAM_SCC_CAN_LUG_CITA_SEL", rs.getString("CAN_LUG_CITA_SEL"));
				iCan.put("CAM_SCC_CAN_FEC_CITA_SEL", timestampAString(rs.getTimestamp("CAN_FEC_CITA_SEL")));
				iCan.put("CAM_SCC_CAN_RES_SIT", rs.getString("CAN_RES_SIT"));
				iCan.put("CAM_SCC_CAN_RES_DISP", rs.getString("CAN_RES_DISP"));
				iCan.put("CAM_SCC_CAN_TIP_SIT", rs.getString("CAN_TIP_SIT"));
				iCan.put("CAM_SCC_CAN_FEC_SIT", timestampAString(rs.getTimestamp("CAN_FEC_SIT")));
				iCan.put("CAM_SCC_CAN_FEC_ALT", timestampAString(rs.getTimestamp("CAN_FEC_ALT")));
				iCan.put("CAM_SCC_OFE_SEC", rs.getString("OFE_SEC"));
				iCan.put("CAM_SCC_CAN_MED_CON", rs.getString("CAN_MED_CON"));
				iCan.put("CAM_SCC_CAN_PROCE", rs.getString("CAN_PROCE"));
				iCan.put("CAM_SCC_CAN_FEC_ENV_CV", rs.getString("CAN_FEC_ENV_CV"));
				iCan.put("CAM_SCC_CAN_NUM", rs.getString("CAN_NUM"));
				iCan.put("CAM_SCC_ETG_COD_TRAT", rs.getString("ETG_COD_TRAT"));
				iCan.put("CAM_PERS_PROT", rs.getString("PER_IND_CON"));
				iCan.put("CAM_COD_COL_PRO", rs.getString("PER_COL_CON_ESP"));
				iCan.put("CAM_PFS_TUTOR", rs.getString("CAM_PFS_TUTOR"));
				iCan.put("CAM_PFS_ENTITAT_GESTORA", rs.getString("CAM_PFS_ENTITAT_GESTORA"));
				iCan.put("CAM_PFS_TLF_ENT_GESTORA", rs.getString("CAM_PFS_TLF_ENT_GESTORA"));
				//Generar los indicadores de nivel
				iCan.put("IND_NIV_01", getIndicadorSISPE((String)iCan.get("CAM_SCC_CAN_ID")));
				if (iCan.get("CAM_SCC_CAN_ID").equals(canId)){
					iCan.put("SELECCIONADO", "1");
					numPagAct = Integer.toString(((numCan - 1)/50) + 1);
					lCanId.add((String)iCan.get("CAM_SCC_CAN_ID"));
				}
				else{
					if (iCan.get("CAM_PFS_NUM_DOC").equals(canNif) && !findedYet){
						iCan.put("SELECCIONADO", "1");
						numPagAct = Integer.toString(((numCan - 1)/50) + 1);
						lCanId.add((String)iCan.get("CAM_SCC_CAN_ID"));
						findedYet = true;
					}
					else
						iCan.put("SELECCIONADO", "0");
				}
				try{
					iCan.setIndicadoresNivel(consultaSimple.consultaIndicadoresNivelSICAS((String)iCan.get("CAM_SCC_CAN_ID")));
				}
				catch(DatosNoExistenException dne){
					throw new DatosException(dne.getMessage());
				}
				iCan.put("CAM_PFS_IDE", rs.getString("PER_COD"));
				iCan.put("CAM_SCC_PER_COD", rs.getString("PER_COD"));
				iCan.put("CAM_OFE_IDE_OFE_BDA", rs.getString("OFE_SEC"));
				iCan.put("CAM_SCC_OFE_SEC", rs.getString("OFE_SEC"));                     
				iCan.put("CAM_SCC_CAN_ID", rs.getString("CAN_ID"));
				iCan.put("CAM_SCC_ETG_COD_TRAT", rs.getString("ETG_COD_TRAT"));
				iCan.put("CAM_SCC_CAN_PRE_PERC", rs.getString("CAN_PRE_PERC"));
				iCan.put("CAM_SCC_CAN_TIP_SIT", rs.getString("CAN_TIP_SIT"));
				iCan.put("CAM_SCC_CAN_RES_SIT", rs.getString("CAN_RES_SIT"));
				iCan.put("CAM_SCC_CAN_FEC_SIT", timestampAString(rs.getTimestamp("CAN_FEC_SIT")));
				iCan.put("CAM_SCC_CAN_FEC_ENV_CV", timestampAString(rs.getTimestamp("CAN_FEC_ENV_CV")));
				iCan.put("CAM_SCC_CAN_RES_DISP", rs.getString("CAN_RES_DISP"));                        
				iCan.put("CAM_SCC_ETG_COD_DISP", rs.getString("ETG_COD_DISP"));
				iCan.put("CAM_SCC_CAN_FEC_DISP", timestampAString(rs.getTimestamp("CAN_FEC_DISP")));
				iCan.put("CAM_SCC_CAN_LUG_CITA", rs.getString("CAN_LUG_CITA"));
				iCan.put("CAM_SCC_CAN_PERS_CONT", rs.getString("CAN_PERS_CONT"));
				iCan.put("CAM_SCC_CAN_FEC_CITA", timestampAString(rs.getTimestamp("CAN_FEC_CITA")));
				iCan.put("CAM_SCC_CAN_LUG_CITA_SEL", rs.getString("CAN_LUG_CITA_SEL"));
				iCan.put("CAM_SCC_CAN_FEC_CITA_SEL", timestampAString(rs.getTimestamp("CAN_FEC_CITA_SEL")));
				iCan.put("CAM_SCC_CAN_PERS_CITA_SEL", rs.getString("CAN_PERS_CITA_SEL"));
				iCan.put("CAM_SCC_CAN_EST_SEL", rs.getString("CAN_EST_SEL"));
				iCan.put("CAM_SCC_CAN_LUG_PRES", rs.getString("CAN_LUG_PRES"));
				iCan.put("CAM_SCC_CAN_FEC_PRES", timestampAString(rs.getTimestamp("CAN_FEC_PRES")));
				iCan.put("CAM_SCC_CAN_PERS_PRES", rs.getString("CAN_PERS_PRES"));
				iCan.put("CAM_SCC_CAN_EST_PRES", rs.getString("CAN_EST_PRES"));
				iCan.put("CAM_MED_CON", rs.getString("CAN_MED_CON"));
				iCan.put("CAM_SCC_CAN_MED_CON", rs.getString("CAN_MED_CON"));
				iCan.put("CAM_SCC_CAN_NUM", rs.getString("CAN_NUM"));
				iCan.put("IND_NIV_01", getIndicadorSISPE((String)iCan.get("CAM_SCC_CAN_ID")));
				try{
					iCan.setIndicadoresNivel(consultaSimple.consultaIndicadoresNivelSICAS((String)iCan.get("CAM_SCC_CAN_ID")));
				}
				catch (DatosNoExistenException dnee){
					Logger	l = Logger.getLogger(getClass().getName());
					if (l.isDebugEnabled())
						l.debug(ClaseCandidatoConsultasMasivas.class.getName() + "| " + dnee.getMessage());
				}
				lCan.add(iCan);
			}
			rs.close();
			stat.close();
			//Ahora comienzo a rellenar la información.
			//Primero la de demand                       
			sql = " SELECT PER_TIP_DOC, PER_NUM_DOC, PER_LET_DOC, ";
			sql += "       PER_APE_1, PER_APE_2, PER_NOM, ";
			sql += "       PER_TLF_CON, PER_TLF_CON_2, PER_TLF_CON_3, PER_TLF_CON_4, ";
			sql += "       PER_FEC_MIN_IND, PER_DIS_FEC_FIN, PER_COR_ELE, ";
			sql += "       DEM_DIS_AUD, CAU_PRE_INI_COD, CAU_PRE_FIN_COD, ";
			sql += "       DEM_FEC_INI_PRE, DEM_FEC_FIN_PRE, SIT_ADM_COD, ";
			sql += "       PER_AUT_ADM_COD, DEM_FEC_FIN_DIS, ";
			sql += "       CCAA_DEM_ETG_INS, CAU_COD, CCAA_PER_IND_CON";
			sql += "  FROM API_DEMA_G1_PERS_INT ";
			sql += " WHERE PER_COD = ? ";
			if (logger.isDebugEnabled())
				logger.debug("QUERY 4 : " + lCan.size() + sql);
			for (i = 0; i < lCan.size(); i++){
				iCan = lCan.get(i);
				stat = con.createStatement();
				PreparedStatement ps = con.prepareStatement(sql);
				ps.setString(1, (String)iCan.get("CAM_PFS_IDE"));
				rs = ps.executeQuery();
				rs.next();
				iCan.put("CAM_PFS_TIP_DOC", rs.getString("PER_TIP_DOC"));
				iCan.put("CAM_PFS_NUM_DOC", rs.getString("PER_NUM_DOC"));
				iCan.put("CAM_PFS_LET_DOC", rs.getString("PER_LET_DOC"));
				iCan.put("CAM_PFS_APE_1", rs.getString("PER_APE_1"));
				iCan.put("CAM_PFS_APE_2", rs.getString("PER_APE_2"));
				iCan.put("CAM_PFS_NOM", rs.getString("PER_NOM"));
				iCan.put("CAM_PFS_TLF_CON_1", rs.getString("PER_TLF_CON"));
				iCan.put("CAM_PFS_TLF_CON_2", rs.getString("PER_TLF_CON_2"));
				iCan.put("CAM_PFS_TLF_CON_3", rs.getString("PER_TLF_CON_3"));
				iCan.put("CAM_PFS_TLF_CON_4", rs.getString("PER_TLF_CON_4"));
				iCan.put("CAM_PFS_FEC_IND_MIN", timestampAString(rs.getTimestamp("PER_FEC_MIN_IND")));
				iCan.put("CAM_PFS_FEC_FIN_DIS", timestampAString(rs.getTimestamp("PER_DIS_FEC_FIN")));
				iCan.put("CAM_PFS_COR_ELE", rs.getString("PER_COR_ELE"));
				iCan.put("CAM_PFS_TIP_AUT_ADM", rs.getString("PER_AUT_ADM_COD"));
				iCan.put("CAM_DEM_FEC_FIN_DIS", rs.getString("DEM_FEC_FIN_DIS"));
				iCan.put("CAM_DEM_AUD", rs.getString("DEM_DIS_AUD"));
				iCan.put("CAM_DEM_CAU_ALT_PRS", rs.getString("CAU_PRE_INI_COD"));
				iCan.put("CAM_DEM_CAU_BAJ_PRS", rs.getString("CAU_PRE_FIN_COD"));
				iCan.put("CAM_DEM_FEC_INI_PRS", timestampAString(rs.getTimestamp("DEM_FEC_INI_PRE")));
				iCan.put("CAM_DEM_FEC_FIN_PRS", timestampAString(rs.getTimestamp("DEM_FEC_FIN_PRE")));
				iCan.put("CAM_DEM_COD_SIT_ACT", rs.getString("SIT_ADM_COD"));
				iCan.put("CAM_DEM_CAU_SIT_ACT", rs.getString("CAU_COD"));
				iCan.put("CAM_DEM_ENT_GES_IA", rs.getString("CCAA_DEM_ETG_INS"));
				iCan.put("CAM_CCAA_PFS_IND_CONF", rs.getString("CCAA_PER_IND_CON"));
				rs.close();
				ps.close();
			}
			//Ahora pido los datos de Oferta.
			sql = " SELECT OFE_SEC, CMA_COD, OFE_ANO, OFE_NUM_SEC ";
			sql += "  FROM API_OFER_G1_INT ";
			sql += " WHERE OFE_SEC = ? ";
			if (logger.isDebugEnabled())
				logger.debug("QUERY 5 : " + lCan.size() + sql);
			for (i = 0; i < lCan.size(); i++){
				iCan = lCan.get(i);
				stat = con.createStatement();
				PreparedStatement ps = con.prepareStatement(sql);
				ps.setString(1, (String)iCan.get("CAM_SCC_OFE_SEC"));
				rs = ps.executeQuery();
				rs.next();
				iCan.put("CAM_OFE_COD_AUT", rs.getString("CMA_COD"));
				iCan.put("CAM_OFE_ANO_REG", rs.getString("OFE_ANO"));
				iCan.put("CAM_OFE_NUM_SEC", rs.getString("OFE_NUM_SEC"));
				rs.close();
				ps.close();
			}
			if (ordenados){
				ArrayList<InfoCandidato> lAux = new ArrayList<InfoCandidato>();
				if (Integer.parseInt(numPagAct) > ((lCan.size() - 1)/50) + 1)
					numPagAct = Integer.toString(((lCan.size() - 1)/50) + 1);
				for (int j = 50 * (Integer.parseInt(numPagAct) - 1); j < 50 * Integer.parseInt(numPagAct) && j < lCan.size(); j++){
					lAux.add(lCan.get(j));
				}
				lCan = lAux;
				canId = null;
				canNif = null;
			}
			else
				numPagAct = "-" + numPagAct;
			pag.put("CAM_CAN_PAG_TOT", Integer.toString(((numCan - 1)/50) + 1));
		} 
		catch (SQLException sqle) {
			logger.error("getCandidatosIncorporadosIni(String, String, String, List, boolean, List)", sqle);
			pag.put("CAM_CAN_PAG_ACT", "0");
			pag.put("CAM_CAN_PAG_TOT", "0");
			ret.put("LISTA_CANDIDATOS", new ArrayList<InfoCandidato>());
			ret.put("PAG_ARGS", pag);
			return ret;
		}
		catch (FechaException fe){
			logger.error("getCandidatosIncorporadosIni(String, String, String, List, boolean, List)", fe);
			pag.put("CAM_CAN_PAG_ACT", "0");
			pag.put("CAM_CAN_PAG_TOT", "0");
			ret.put("LISTA_CANDIDATOS", new ArrayList<InfoCandidato>());
			ret.put("PAG_ARGS", pag);
			return ret;
		}
		catch (Exception e){
			logger.error("getCandidatosIncorporadosIni(String, String, String, List, boolean, List)", e);
			pag.put("CAM_CAN_PAG_ACT", "0");
			pag.put("CAM_CAN_PAG_TOT", "0");
			ret.put("LISTA_CANDIDATOS", new ArrayList<InfoCandidato>());
			ret.put("PAG_ARGS", pag);
			return ret;
		}
		finally {
			try {
				rs.close();
				stat.close();
			} catch (SQLException e) {
				Logger l = Logger.getLogger(getClass().getName());
				if (l.isDebugEnabled())
					l.debug(ClaseCandidatoConsultasMasivas.class.getName() + "| " + e.getMessage());
			}
		}
		//Añadimos los datos adicionales de cada uno de los candidatos de la página.
		ClaseCandidatoConsulta cons = new ClaseCandidatoConsulta(con);
		for (int j = 0; j < lCan.size(); j++){
			InfoCandidato iCan = lCan.get(j); 
			iCan.putAll(cons.getDatosAdicionalesGesCom(iCan));
		}
	   }
		if (logger.isDebugEnabled()){
			logger.debug("NUMERO DE CANDIDATOS RETORNADOS" + lCan.size());
		}
		pag.put("CAM_CAN_PAG_ACT", numPagAct);
		pag.put("ORDEN_TABLA_CDCCATCAN", hOrden.get("ORDEN_TABLA_CDCCATCAN"));
		pag.put("ORDEN_TABLA_CDCCATCAN_AD", hOrden.get("ORDEN_TABLA_CDCCATCAN_AD"));
		pag.put("LISTA_CAN_ID_SELECC_CAT", lCanId);
		pag.put("ID_CANDIDATO", canId);
		pag.put("NIF_CANDIDATO", canNif);
		ret.put("LISTA_CANDIDATOS", lCan);
		ret.put("PAG_ARGS", pag);
		return ret;
	}



    /**
     * <p>
     * Se le pasan los siguientes parámetros y devuelve la cláusula WHERE que necesita
     * la SQL que va a consultar los id de candidatos según los parámetros pasados.
     * </p>
     *
     * @param ofertas Ofertas en las que se desea buscar los candidatos
     * @param tiposSituacion Tipos de situación de candidato a consultar
     * @param procedencias Procedencias de los candidatos
     * @param tiposResultadoOfeDem Resultados de situación de oferta dem
     * @param resultadosOfeDem Resultados de situación de oferta dem
     * @param tiposResultadoDisp Resultados de situación de disponibilidad
     * @param resultadosDisp Resultados de situación de disponibilidad
     * @param tipoCandidatos Tipo de candidato
     *
     * @return
     * String con la cláusula where necesaria
     */
    private String clasulaWhereIdCandidatos(ArrayList ofertas, ArrayList tiposSituacion, ArrayList procedencias,
        ArrayList tiposResultadoOfeDem, ArrayList resultadosOfeDem, ArrayList tiposResultadoDisp, ArrayList resultadosDisp,
        ArrayList tipoCandidatos) {
        StringBuffer where = new StringBuffer("");
        if (arrayListVacia(ofertas) &&
                arrayListVacia(tiposSituacion) &&
                arrayListVacia(procedencias) &&
                arrayListVacia(tiposResultadoOfeDem) &&
                arrayListVacia(resultadosOfeDem) &&
                arrayListVacia(tiposResultadoDisp) &&
                arrayListVacia(resultadosDisp) &&
                arrayListVacia(tipoCandidatos)) {
            return "";
        }
        where.append(" WHERE ");
        where.append(entreParentesisYAnd(generaCondicionOr(ofertas, "OFE_SEC", NUMBER, false,true)));
        where.append(entreParentesisYAnd(generaCondicionOr(tiposSituacion, "CAN_TIP_SIT", VARCHAR, false,true)));
        where.append(entreParentesisYAnd(generaCondicionOr(procedencias, "CAN_PROCE", VARCHAR, false,true)));
        where.append(entreParentesisYAnd(generaCondicionOr(tiposResultadoOfeDem, "CAN_RES_SIT", VARCHAR, true,true)));
        where.append(entreParentesisYAnd(generaCondicionOr(resultadosOfeDem, "CAN_RES_SIT", VARCHAR, false,true)));
        where.append(entreParentesisYAnd(generaCondicionOr(tiposResultadoDisp, "CAN_RES_DISP", VARCHAR, true,true)));
        where.append(entreParentesisYAnd(generaCondicionOr(resultadosDisp, "CAN_RES_DISP", VARCHAR, false,true)));
        where.append(entreParentesisYAnd(generaCondicionOr(tipoCandidatos, "CAN_TIP", VARCHAR, false,true)));
        String whereString = where.toString();
        if (whereString.endsWith("AND ")) {
            return whereString.substring(0, whereString.length() - 4);
        } else {
            return whereString;
        }
    }

    /**
     * <p>
     * Se le pasan los siguientes parámetros y devuelve la cláusula WHERE que necesita
     * la SQL que va a consultar los id de candidatos según los parámetros pasados.
     * </p>
     *
     * @param ofertas Ofertas en las que se desea buscar los candidatos
     * @param tiposSituacion Tipos de situación de candidato a consultar
     * @param resultadosOfeDem Resultados de situación de oferta dem
     * @return
     * String con la cláusula where necesaria
     */
    private String clasulaWhereIdCandidatosGesCom(ArrayList ofertas, ArrayList tiposSituacion, ArrayList resultadosOfeDem) {
        StringBuffer where = new StringBuffer("");
        if (arrayListVacia(ofertas) &&
                arrayListVacia(tiposSituacion) &&
                arrayListVacia(resultadosOfeDem)) {
            return "";
        }
        where.append(" WHERE ");
        where.append(entreParentesisYAnd(generaCondicionOr(ofertas, "OFE_SEC", NUMBER, false,true)));
        where.append(" ( ");
        where.append(entreParentesisYOr(generaCondicionOr(tiposSituacion, "CAN_TIP_SIT", VARCHAR, false,true)));
        where.append(entreParentesisYAnd(generaCondicionOr(resultadosOfeDem, "CAN_RES_SIT", VARCHAR, false,true)));
        String whereString = where.toString();
        if (whereString.endsWith(" ( ")) { // sin situaciones ni resultados: ni grupo ni su AND
            return whereString.substring(0, whereString.length() - " AND  ( ".length());
        }
        if (whereString.endsWith("OR ")) { // sin resultados: el grupo se cierra tras las situaciones
            return whereString.substring(0, whereString.length() - 3) + ")";
        }
        if (whereString.endsWith("AND ")) {
            whereString = whereString.substring(0, whereString.length() - 4);
            whereString += ")";
            return whereString;
        } else {
            return whereString;
        }
    }

	/**
     * <p>
     * Se conectara a la vista API_CAND_PEND_CONV_INT y sacara
     * todos los candidatos de dicha vista
     * </p>
     *
	 * @param ofe_sec Codigo de oferta
     * @return
     */
	private ArrayList getIdCandidatosPendientesConvencionales(String ofe_sec) {
		try {
            String sql = " SELECT CAN_ID ";
            sql += " FROM API_CAND_PEND_CONV_INT";
            sql += (ofe_sec == null ? "" : " WHERE OFE_SEC = " + literalSql(ofe_sec));

            return getIdsCandidatos(sql);
        } catch (DatosException de) {
            logger.error("getIdCandidatosPendientesConvencionales(String)", de);
            return new ArrayList();
        } catch (Exception e) {
            logger.error("getIdCandidatosPendientesConvencionales(String)", e);
            return new ArrayList();
        }
	}

	/**
     * <p>
     * Se conectara a la vista API_CAND_PEND_CONV_INT y sacara
     * los candidatos de dicha vista, filtrados por oferta si se indica
     * </p>
     *
	 * @param ofe_sec Codigo de oferta
     * @return
     */
	private ArrayList getCandidatosPendientesConvencionales(String ofe_sec) throws DatosException {
		// 1. Variables locales:
		ArrayList ret = new ArrayList();

        String sql = " SELECT CAN_ID, OFE_SEC, PER_COD, CAN_RES_SIT, CAN_NUM ";
        sql += "  FROM API_CAND_PEND_CONV_INT";
        sql += (ofe_sec == null ? "" : " WHERE OFE_SEC = ?");

		// 2. Sentencia select:
		PreparedStatement stat = null;
        ResultSet rs = null;
        try {
            stat = con.prepareStatement(sql);
            if (ofe_sec != null) {
                stat.setString(1, ofe_sec);
            }
            rs = stat.executeQuery();
			while (rs.next()) {
				InfoCandidato iCan = new InfoCandidato();
				iCan.put("CAM_SCC_CAN_ID", rs.getString("CAN_ID"));
				iCan.put("CAM_OFE_IDE_OFE", rs.getString("OFE_SEC"));
				iCan.put("CAM_SCC_OFE_SEC", rs.getString("OFE_SEC"));
				iCan.put("CAM_PFS_COD", rs.getString("PER_COD"));
				iCan.put("CAM_SCC_CAN_RES_SIT", rs.getString("CAN_RES_SIT"));
				iCan.put("CAM_SCC_CAN_NUM", rs.getString("CAN_NUM"));

				ret.add(iCan);
			}
		} catch (SQLException sqle) {
            logger.error("getCandidatosPendientesConvencionales (String)", sqle);
			throw new DatosException(sqle.getMessage());
		} catch (Exception e) {
            logger.error("getCandidatosPendientesConvencionales (String)", e);
			throw new DatosException(e.getMessage());
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
                if (stat != null) {
                    stat.close();
                }
            } catch (SQLException sqle) {
                logger.error("ERROR FATAL AL INTENTAR CERRAR LA CONEXION", sqle);
            }
        }
        return ret;
	}

	/**
     * <p>
     * Se conectara a la vista API_CAND_PEND_CONV_TUTO_INT y sacara
     * los candidatos que cumplan los criterios indicados
     * </p>
     *
	 * @param hmCriteris criterios de la consulta
     * @return
     */
	private ArrayList getCandidatosPendientesConvencionales(HashMap<String, Object> hmCriteris) throws DatosException {
		if (logger.isDebugEnabled()){
			logger.debug("getCandidatosPendientesConvencionales(String per_cod,String ofe_sec,String etg_id,String col_cod)");
		}

		// 1. Variables locales:
		ArrayList ret = new ArrayList();

		// * ID * | * OFERTA * | * PERSONAL * | * SITUACIÓN * | * NUMERO * |
        String sql = " SELECT CAN_ID, OFE_SEC, PER_COD, CAN_RES_SIT, CAN_NUM, CMA_COD, OFE_ANO, OFE_NUM_SEC, UAG_FEC_REG, ";
        sql += "  OFE_OCU_COD,NIV_PRO_COD,REL_COD,PAI_COD,MUN_COD,PRV_COD,CCAA_OFE_TIP ";
        sql += "  FROM API_CAND_PEND_CONV_TUTO_INT C";
        sql += generaWhereConfCandTutor(hmCriteris);

		if (logger.isDebugEnabled()){
			logger.debug("getCandidatosPendientesConvencionales:: La sql a ejecutar es " + sql);
		}

		// 2. Sentencia select:
		Statement stat = null;
        ResultSet rs = null;
        try {
            stat = con.createStatement();
            rs = stat.executeQuery(sql);
			while (rs.next()) {
				InfoCandidato iCan = new InfoCandidato();
                String cma_cod = rs.getString("CMA_COD");
                String anyo = rs.getString("OFE_ANO");
                String num_sec = rs.getString("OFE_NUM_SEC");
                String idOferta = cma_cod + "-" + anyo + "-" + num_sec;
				iCan.put("CAM_SCC_CAN_ID", rs.getString("CAN_ID"));
				iCan.put("CAM_OFE_IDE_OFE_BDA", rs.getString("OFE_SEC"));
				iCan.put("CAM_SCC_OFE_SEC", rs.getString("OFE_SEC"));
				iCan.put("CAM_PFS_COD", rs.getString("PER_COD"));
				iCan.put("CAM_SCC_CAN_RES_SIT", rs.getString("CAN_RES_SIT"));
				iCan.put("CAM_SCC_CAN_NUM", rs.getString("CAN_NUM"));
                iCan.put("CAM_OFE_COD_AUT", cma_cod);
                iCan.put("CAM_OFE_ANO_REG", anyo);
                iCan.put("CAM_OFE_NUM_SEC", num_sec);
                // La oferta
                InfoOfe oOfe = new InfoOfe();
                oOfe.put("CAM_OFE_IDE_OFE_BDA",rs.getString("OFE_SEC"));
                oOfe.put("CAM_OFE_COD_AUT", cma_cod);
                oOfe.put("CAM_OFE_ANO_REG", anyo);
                oOfe.put("CAM_OFE_NUM_SEC", num_sec);
                oOfe.put("CAM_OFE_IDE_OFE", idOferta);
                oOfe.put("CAM_OFE_TIP_OFE", rs.getString("CCAA_OFE_TIP"));
                oOfe.put("CAM_OFE_FEC_REG",new Fecha(rs.getDate("UAG_FEC_REG")).toString());
                oOfe.put("CAM_OFE_COD_OCU_PRI",rs.getString("OFE_OCU_COD"));
                oOfe.put("CAM_OFE_NIV_PRO_PRI",rs.getString("NIV_PRO_COD"));
                oOfe.put("CAM_OFE_TIP_REL_CON",rs.getString("REL_COD"));
                oOfe.put("CAM_OFE_PAI",rs.getString("PAI_COD"));
                oOfe.put("CAM_OFE_PRO",rs.getString("PRV_COD"));
                oOfe.put("CAM_OFE_MUN_UBI", rs.getString("MUN_COD"));
                iCan.put("AGR_OFERTA", oOfe);

				ret.add(iCan);
			}
		} catch (SQLException sqle) {
            logger.error("getCandidatosPendientesConvencionales (String)", sqle);
			throw new DatosException(sqle.getMessage());
		} catch (Exception e) {
            logger.error("getCandidatosPendientesConvencionales (String)", e);
			throw new DatosException(e.getMessage());
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
                if (stat != null) {
                    stat.close();
                }
            } catch (SQLException sqle) {
                logger.error("ERROR FATAL AL INTENTAR CERRAR LA CONEXION", sqle);
            }
        }
        return ret;
	}

    /**
     * <p>
     * Se le pasa el id de oferta y el tipo de candidato
     * y devuevle todos los id de candidatos que cumplan este criterio
     * ordenados por número.
     * </p>
     *
     * @param idOferta código de oferta
     * @param tipoCandidato tipo de candidato
     * @return
     * @throws DatosException
     */
    private ArrayList getIdCandOfertaYTipoOrdenados(String idOferta, String tipoCandidato) throws DatosException {
        try {
            String sql = " SELECT CAN_ID ";
            sql += " FROM API_CAND_INT";
            sql += generaWhereGetIdOfertaYTipo(idOferta, tipoCandidato);
            sql += " ORDER BY CAN_NUM";

            return getIdsCandidatos(sql);

        } catch (DatosException de) {
            logger.error("getIdCandOfertaYTipoOrdenados (String, String)", de);
            throw new DatosException(de.getMessage());
        } catch (Exception e) {
            logger.error("getIdCandOfertaYTipoOrdenados (String, String)", e);
            throw new DatosException(e.getMessage());
        }
    }

    /**
     * <p>
     * Se le pasa el id de oferta y el tipo de candidato
     * y devuevle todos los id de candidatos que cumplan este criterio
     * ordenados por número.
     * </p>
     * 
     * @param idOferta código de oferta
     * @param tipoCandidato tipo de candidato
     * @param procedencias candidato procedencias
     * @return
     * @throws DatosException
     */
    private ArrayList getIdCandOfertaYTipoYProcedenciasOrdenados(String idOferta, String tipoCandidato, List procedencias) throws DatosException {
        try {
            String sql = " SELECT CAN_ID ";
            sql += " FROM API_CAND_INT";
            sql += generaWhereGetIdOfertaYTipoYProcedencias(idOferta, tipoCandidato, procedencias);
            sql += " ORDER BY CAN_NUM";

            return getIdsCandidatos(sql);

        } catch (DatosException de) {
            logger.error("getIdCandOfertaYTipoYProcedenciaOrdenados (String, String)", de);
            throw new DatosException(de.getMessage());
        } catch (Exception e) {
            logger.error("getIdCandOfertaYTipoYProcedenciaOrdenados (String, String)", e);
            throw new DatosException(e.getMessage());
        }
    }

    /**
     * <p>
     * Se le pasa el id de oferta y los resultados que
     * se desea consultar y devuevle todos los id de candidatos
     * que cumplan este criterio y la lista de resultados.
     * </p>
     *
     * @param idOferta código de oferta
     * @param resultados
     * @return
     * @throws DatosException
     */
    private ArrayList getIdCandidatosOfertaResultado(String idOferta, List resultados) throws DatosException {
        try {
            String sql = " SELECT CAN_ID ";
            sql += " FROM API_CAND_INT";
            sql += generaWhereGetCanOferResultados(idOferta, resultados);
            if (logger.isDebugEnabled()){
            	logger.debug(sql);
            }

            return getIdsCandidatos(sql);

        } catch (DatosException de) {
            logger.error("getIdCandidatosOfertaResultado (String, List)", de);
            throw new DatosException(de.getMessage());
        } catch (Exception e) {
            logger.error("getIdCandidatosOfertaResultado (String, List)", e);
            throw new DatosException(e.getMessage());
        }
    }

    /**
     * <p>
     * Genera una condicion para un where con todos los datos pasados,
     * concatenandolos por "OR".
     * </p>
     *
     * A.K.A. Le pasas A, B, C  | nombre_FK | varchar
     *
     * nombre_FK = 'A' OR nombre_FK = 'B' OR nombre_FK = 'C'
     *
     * @param valores lista de String de los que se quiere hacer el where
     * @param nombreColumna nombre de la columna
     * @param tipoDatos tipo de datos que contiene una columna
     * @param empiezaConValor indica si la comparación debe ser por cadena de comienzo o debe ser exacta
     * @param caseSensitive indica si es o no sensitive
     * @return String con la condicion (sin AND ni WHERE)
     */
    private String generaCondicionOr(List valores, String nombreColumna, String tipoDatos, boolean empiezaConValor,boolean caseSensitive) {
        if (valores == null || valores.size() == 0) {
            return "";
        } else {

        	String or,valor,comparador, tantoPorCiento;
        	// Si empieza con el valor se compara con LIKE
        	if(empiezaConValor){
        		comparador = " LIKE ";
        		tantoPorCiento = "%";
        	}else{
        		comparador = "=";
        		tantoPorCiento = "";
        	}


        	if( tipoDatos.equals(VARCHAR) && !caseSensitive){
        		nombreColumna = "UPPER("+nombreColumna+")";
        	}

            StringBuffer condicion = new StringBuffer("");
            for ( int i=0 ; i < valores.size() ; i++ ) {
                or = " OR ";
                valor = (String) valores.get(i);
                if (i == 0) {
                    or = "";
                }
                if( tipoDatos.equals(VARCHAR) && !caseSensitive){
                	valor = valor.toUpperCase();
                }

                condicion.append(or+nombreColumna+comparador+literalSql(valor+tantoPorCiento));
            }

            return condicion.toString();
        }
    }

    /**
     * <p>
     * Se le pasan los siguientes parámetros y devuelve la cláusula WHERE que necesita
     * la SQL que va a consitutir los id de candidatos según los parámetros pasados.
     * </p>
     *
     * @param ofertas ofertas a consultar
     * @param tiposSituacion tipos de situacion a considerar
     * @param resultadosSituacion resultados de situación a considerar
     * @return
     * String con la cláusula where necesaria
     */
    private String generaWhereCandidatosOfeTipSitRes(ArrayList ofertas, ArrayList tiposSituacion, ArrayList resultadosSituacion) throws DatosException {
        if ((ofertas != null && ofertas.size() != 0) ||
                (tiposSituacion != null && tiposSituacion.size() != 0) ||
                    (resultadosSituacion != null && resultadosSituacion.size() != 0)) {
            StringBuffer where = new StringBuffer(" WHERE ");
            where.append(entreParentesisYAnd(generaCondicionOr(ofertas, "OFE_SEC", NUMBER, false,true)));
            where.append(entreParentesisYAnd(generaCondicionOr(tiposSituacion, "CAN_TIP_SIT", VARCHAR, false,true)));
            where.append(entreParentesisYAnd(generaCondicionOr(resultadosSituacion, "CAN_RES_SIT", VARCHAR, false,true)));

            String whereString = where.toString();
            if (whereString.endsWith("AND ")) {
                return whereString.substring(0, whereString.length() - 4);
            } else {
                return whereString;
            }
        } else {
            return "";
        }
    }

     /**
     * <p>
     * Se le pasan los siguientes parámetros y devuelve la cláusula WHERE que necesita
     * la SQL que va a consitutir los id de candidatos según los parámetros pasados.
     * </p>
     *
     * @param sql sql básica a la que habrá que concatenar el where
     * @param ofeSec código de ofeta
     * @param canTip tipo de candidato
     * @param sitAdm estado administrativo del candidato
     * @return
     * String con la cláusula where necesaria
     */
    private String terminaWhereCandOfeTipCanSitAdm(String sql, String ofeSec, String canTip, ArrayList sitAdm) throws DatosException {
        StringBuffer where = new StringBuffer(sql);
        if (ofeSec == null && canTip == null && (sitAdm == null || sitAdm.size() == 0)) {
            return "";
        } else {
            where.append(" WHERE ");
            if (ofeSec != null) {
                where.append("OFE_SEC = "+literalSql(ofeSec)+" AND ");
            }
            if (canTip != null) {
                where.append("CAN_TIP = "+literalSql(canTip)+" AND ");
            }
            where.append(entreParentesisYAnd(generaCondicionOr(sitAdm, "SIT_ADM_COD", VARCHAR, false,true)));
            String whereString = where.toString();

            return whereString.substring(0, whereString.length() - 4);
        }
    }

    /**
     * <p>
     * Meter entre parentesis y añadir AND
     * </p>
     *
     * @param dato String que se desee estudiar
     * @return
     * Un string con el dato entre parentesis sino es null o vacio.
     */
    private String entreParentesisYAnd(String dato) {
        if (dato == null || dato.equals("")) {
            return "";
        } else {
            return " (" + dato + ") AND ";
        }
    }

    /**
     * <p>
     * Meter entre parentesis y añadir OR
     * </p>
     *
     * @param dato String que se desee estudiar
     * @return
     * Un string con el dato entre parentesis sino es null o vacio.
     */
    private String entreParentesisYOr(String dato) {
        if (dato == null || dato.equals("")) {
            return "";
        } else {
            return " (" + dato + ") OR ";
        }
    }

    private boolean arrayListVacia(ArrayList arrayList) {
        return (arrayList == null || arrayList.size() == 0);
    }


    /**
     * <p>
     * Genera la cláusula where que se necesita para consultar los
     * candidatos por su id.
     * </p>
     *
     * @param idsCandidato
     * @return
     */
    private String generaWhereDatosIdPF(ArrayList idsCandidato) {
        StringBuffer where = new StringBuffer(" WHERE");
        for (int i = 0; i < idsCandidato.size(); i++) {
            where.append(" CAN_ID = "+literalSql((String)idsCandidato.get(i))+" OR");
        }
        String whereString = where.toString();

        return whereString.substring(0, whereString.length() - 3);
    }


    private String generaWhereCandFiltradosYFechaCreacion(String perCod, String fecCreaDesde, String fecCreaHasta, String tipoOferta) throws DatosException {
        try {
            StringBuffer where = new StringBuffer(" WHERE can.CAN_FEC_ALT IS NOT NULL AND ofe.OFE_SEC = can.OFE_SEC AND ");
            if (perCod != null) {
                where.append("can.PER_COD = "+literalSql(perCod)+" AND ");
            }

            if (fecCreaDesde != null) {
                where.append("can.CAN_FEC_CREA > "+new Fecha(fecCreaDesde).fecha2Query()+" AND ");
            }

            if (fecCreaHasta != null) {
                where.append("can.CAN_FEC_CREA < "+new Fecha(fecCreaHasta).fecha2Query()+" AND ");
            }
            
            if (tipoOferta != null) {
                where.append("ofe.CCAA_OFE_TIP = "+literalSql(tipoOferta)+" AND ");
            }

            String whereString = where.toString();

            return whereString.substring(0, whereString.length() - 4);
        } catch (FechaException fe) {
            logger.error("generaWhereCandFiltradosYFechaCreacion (String, String, String)",fe);
            throw new DatosException("Alguna de las fechas a consultar no es correcta o no tiene el formato correcto");
        }
    }

     /**
     * <p>
     * Se encarga de generar la cláusula where que meter
     * en la query de candidatos incorprados o susceptibles de incoporarse.
     * </p>
     *
     * @param ofe_sec código de oferta
     * @param per_cod código de la persona
     * @param EGTrat ente tramitador
     * @param EGDem ente demandante
     * @param medioCon medio de contacto instrumental del candidato
     * @param tipoSit tipo de situación del candidato
     * @return
     * Un string con la cláusula where necesaria.
     */
    private String generaWhereCandidatoIncorporados(String ofe_sec, String per_cod, String EGTrat, String EGDem, String medioCon, String tipoSit) throws DatosException {
        StringBuffer where = new StringBuffer(" WHERE ");
        if (ofe_sec != null) {
            where.append("OFE_SEC = "+literalSql(ofe_sec)+" AND ");
        }
        if (per_cod != null) {
            where.append("PER_COD = "+literalSql(per_cod)+" AND ");
        }
        if (EGDem != null) {
            where.append("(ETG_COD_TRAT = "+literalSql(EGTrat)+" OR CCAA_DEM_ETG_INS = "+literalSql(EGDem)+") AND ");
        } else {
            where.append("ETG_COD_TRAT = "+literalSql(EGTrat)+" AND ");
        }

        if (medioCon != null) {
            where.append("CAN_MED_CON=" + literalSql(medioCon) + " AND ");
        }

        if (tipoSit != null) {
            where.append("CAN_TIP_SIT=" + literalSql(tipoSit) + " AND ");
        }

        String whereString = where.toString();
        
		return whereString.substring(0, whereString.length() - 4);
    }

    /**
     * <p>
     * Busca los id_candidato según la sql pasada y devuevle la lista de ids que ha obtenido.
     * </p>
     *
     */
    private ArrayList getIdsCandidatos(String sql) throws DatosException {
		ArrayList idCandidatos = new ArrayList();
		Statement stat = null;
        ResultSet rs = null;
        try {
			stat=con.createStatement();
			rs=stat.executeQuery(sql);
			while(rs.next()){
				idCandidatos.add(rs.getString("CAN_ID"));
			}
        } catch (SQLException sqle) {
            logger.error("getIdsCandidatos(String)", sqle);
			throw new DatosException(sqle.getMessage());
		} catch (Exception e) {
            logger.error("getIdsCandidatos(String)", e);
			throw new DatosException(e.getMessage());
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
                if (stat != null) {
                    stat.close();
                }
            } catch (SQLException sqle) {
                Logger l = Logger.getLogger(getClass().getName());
				if (l.isDebugEnabled()) {
					l.debug(ClaseCandidatoConsultasMasivas.class.getName() + "| " + sqle.getMessage());
				}
            }
        }
        return idCandidatos;
    }

    /**
     * <p>
     * Genera la SQL necesaria para conseguir todos los CAN_ID de candidatos que cumplen la oferta
     * y el tipo pasados
     * </p>
     *
     * @param ofe_sec código de oferta
     * @param tipCan tipo de candidato
     * @return
     * String con la cláusula where necesaria
     */
    private String generaWhereGetIdOfertaYTipo(String ofe_sec, String tipCan) throws DatosException {
        if (ofe_sec == null && tipCan == null) {
            return "";
        }
        StringBuffer where = new StringBuffer(" WHERE ");
        if (ofe_sec != null) {
            where.append("OFE_SEC = "+literalSql(ofe_sec)+" AND ");
        }
        if (tipCan != null) {
            where.append("CAN_TIP = "+literalSql(tipCan)+" AND ");
        }

        String whereString = where.toString();

        return whereString.substring(0, whereString.length() - 4);
    }

    /**
     * <p>
     * Genera la SQL necesaria para conseguir todos los CAN_ID de candidatos que cumplen la oferta, el tipo y la procedencia pasados
     * </p>
     * 
     * @param ofe_sec código de oferta
     * @param tipCan tipo de candidato
     * @param procedencias listado de procedencias
     * @return
     * String con la cláusula where necesaria
     */
    private String generaWhereGetIdOfertaYTipoYProcedencias(String ofe_sec, String tipCan, List procedencias) throws DatosException {
        if (ofe_sec == null && tipCan == null) {
            return "";
        }
        StringBuffer where = new StringBuffer(" WHERE ");
        if (ofe_sec != null) {
            where.append("OFE_SEC = "+literalSql(ofe_sec)+" AND ");
        }
        if (tipCan != null) {
            where.append("CAN_TIP = "+literalSql(tipCan)+" AND ");
        }
        if (procedencias != null && procedencias.size() > 0) {
            where.append(entreParentesisYAnd(generaCondicionOr(procedencias, "CAN_PROCE", VARCHAR, false,true)));
        }

        String whereString = where.toString();

        return whereString.substring(0, whereString.length() - 4);
    }

    /**
     * <p>
     * genera la cláusula WHERE necesaria para consultar las ofertas no disponibles.
     * </p>
     *
     * @param perCod código de la persona
     * @param fecSituDesde fecha de situación posterior a la cuál consultar
     * @param fecSituHasta fecha de situación anterior a la cuál consultar
     * @return
     * String con la cláusula where necesaria
     */
    private String generaWhereCandOfeNoDisp(String perCod, String fecSituDesde, String fecSituHasta) throws DatosException {
        try {
            if (perCod == null && fecSituDesde == null && fecSituHasta == null) {
                return "";
            }
            StringBuffer where = new StringBuffer(" WHERE ");
            if (perCod != null) {
                where.append("PER_COD = "+literalSql(perCod)+" AND ");
            }

            if (fecSituDesde != null) {
                where.append("CAN_FEC_SIT >= "+new Fecha(fecSituDesde).fecha2Query()+" AND ");
            }

            if (fecSituHasta != null) {
                where.append("CAN_FEC_SIT <= "+new Fecha(fecSituHasta).fecha2Query()+" AND ");
            }

            String whereString = where.toString();

            return whereString.substring(0, whereString.length() - 4);


        } catch (FechaException fe) {
            logger.error("generaWhereCandOfeNoDisp(String, String, String)",fe);
            throw new DatosException("Alguna de las fechas a consultar no es correcta o no tiene el formato correcto");
        }
    }

				
	/**
     * Genera la clausula WHERE necesaria para obtener los candidatos
     * en 'Demanda (filtrados)' y que cumplan ciertas características.
     * @param perCod String. Identificador del candidato
     * @param fecAltaDesde String. Fecha mínima que deberá tener el campo "CAN_FEC_ALT"
     * @param fecAltaHasta String. Fecha máxima que deberá tener el campo "CAN_FEC_ALT"
     * @param etgRegistro String. Entidad en la que se ha generado el candidato.
     * @param situacion String. Situación de inclusión/exclusión que deberán tener los candidatos. 
     * @param resultado String. Resultado de la situación de inclusión/exclusión que deberán tener los candidatos.
     * @param tipoOferta String. Tipo de oferta.
     * @return String. Cadena con los criterios aplicados.
     * @throws DatosException
     */
    private String generaWhereDemandaFiltrados(String perCod, String fecAltaDesde, String fecAltaHasta, 
            String etgRegistro, String situacion, String resultado, String tipoOferta) 
        throws DatosException {
        try {
            // Cadena principal de la clausula WHERE
            StringBuffer wherePrincipal = new StringBuffer(" WHERE can.PER_COD=" + perCod);
            
            // Fecha de alta
            if (fecAltaDesde != null) { 
                wherePrincipal.append(" AND can.CAN_FEC_ALT >= " + new Fecha(fecAltaDesde).fecha2Query());
            }
            if (fecAltaHasta != null) { 
                wherePrincipal.append(" AND can.CAN_FEC_ALT <= " + new Fecha(fecAltaHasta).fecha2Query());
            }
            
            // Entidad que ha generado el registro
            if (etgRegistro != null) { 
                wherePrincipal.append(" AND can.ETG_COD_REG=" + etgRegistro);
            }
            
            // Situación
            if (situacion != null) { 
                wherePrincipal.append(" AND can.CAN_TIP_SIT='" + situacion + "'");
            }
            
            // Resultado de la situación
            if (resultado != null) { 
                wherePrincipal.append(" AND can.CAN_RES_SIT='" + resultado + "'");
            }
            
            // Completaremos la clausula WHERE
            StringBuffer whereCompleto = new StringBuffer(wherePrincipal.toString());      
            if (fecAltaDesde != null) {
                String fechaDesde = new Fecha(fecAltaDesde).fecha2Query();
                whereCompleto.append(" AND can.CAN_FEC_SIT >= NVL((SELECT MAX(can.CAN_FEC_SIT) FROM API_CAND_CONV_INT can ")
                    .append(wherePrincipal)
                    .append(" AND can.CAN_FEC_SIT <= ")
                    .append(fechaDesde)
                    .append("),")
                    .append(fechaDesde)
                    .append(") ");
            }
            if (fecAltaHasta != null) {
                String fechaHasta = new Fecha(fecAltaHasta).fecha2Query();
                whereCompleto.append(" AND can.CAN_FEC_SIT <= NVL((SELECT MIN(can.CAN_FEC_SIT) FROM API_CAND_CONV_INT can ")
                    .append(wherePrincipal)
                    .append(" AND can.CAN_FEC_SIT >= ")
                    .append(fechaHasta)
                    .append("),")
                    .append(fechaHasta)
                    .append(") ");
            }
            if (tipoOferta != null) {
                whereCompleto.append(" AND EXISTS ( SELECT 1 FROM ")
                    .append("API_CAND_INT")
                    .append(" gen, ")
                    .append("API_OFER_G1_INT")
                    .append(" ofe ")
                    .append("WHERE can.CAN_ID = gen.CAN_ID AND gen.OFE_SEC = ofe.OFE_SEC ")
                    .append("AND ofe.CCAA_OFE_TIP = '").append(tipoOferta).append("')");
            }
                        
            // Retornamos la clausula WHERE completa
            return whereCompleto.toString();
        } catch (FechaException fe) {
            logger.error("generaWhereDemandaFiltrados(String, String, String)", fe);
            throw new DatosException("Alguna de las fechas a consultar no es correcta o no tiene el formato correcto");
        }
    }
    
     /**
      * Construye la parte WHERE de una sentencia SELECT según las entidades gestoras implicadas,
      * las fechas de alta y las procedencias de los candidatos.
      * @param entidadesGestoras Lista de String con las entidades gestoras.
      * @param canFecAltaIni String con la fecha de inicio del periodo de alta de los candidatos.
      * @param canFecAltaFin String con la fecha fin del periodo de alta de los candidatos.
      * @param procedencias Lista de String con las procedencias de los candidatos.
      * @return String con la cláusula WHERE generada.
      */
	private String generaWhereGetNumCandDeVincNom(List entidadesGestoras, String canFecAltaIni, String canFecAltaFin, List procedencias) throws DatosException {
		try {
			StringBuffer where = new StringBuffer(" WHERE ");
	
			// Entidades gestoras:
			where.append( entreParentesisYAnd(generaCondicionOr(entidadesGestoras,"CCAA_OFE_ETG_GES",NUMBER,false,true)) );
			// Inicio del período de alta
			if (canFecAltaIni != null) {
				where.append(" CAN_FEC_ALT >= " + new Fecha(canFecAltaIni).fecha2Query() + " AND ");
			}
			// Fin del período de alta
			if (canFecAltaFin != null) {
				where.append(" CAN_FEC_ALT <= " + new Fecha(canFecAltaFin).fecha2Query() + " AND ");
			}
	       
			//Procedencias seleccionadas
			if (procedencias != null && procedencias.size() > 0) {
				where.append(entreParentesisYAnd(generaCondicionOr(procedencias,"CAN_PROCE",VARCHAR,false,true)));
			}
	
			String whereString = where.toString();
	        
			return (!whereString.endsWith("AND ") ? whereString : whereString.substring(0,whereString
	            .length() - 4));
	    } catch(FechaException fe) {
            logger.error("generaWhereGetNumCandDeVincNom(List, String, String, List)", fe);
            throw new DatosException("Alguna de las fechas a consultar no es correcta o no tiene el formato correcto");
        }
	}
	
	
	/**
     * Construye la condición WHERE correspondiente a una sentencia SELECT para la obtención
     * del código de candidato a partir de una oferta y una serie de resultados.
     * @param ofe_sec String. Oferta a la que pertenecen los candidatos
     * @param resultados Lista de resultados de la oferta (asignación) que deberán tener los
     * candidatos.
     * @return String. Condición WHERE 
     */
    private String generaWhereGetCanOferResultados(String ofe_sec, List resultados) {
        if (ofe_sec==null && (resultados == null || resultados.size()==0)) {
            return "";
        }
        
        String where = new String(" WHERE ");
        if (ofe_sec != null) {
            where = where + "OFE_SEC = " + ofe_sec + " AND ";
        }
        
        if (resultados != null && resultados.size() > 0) {
            // Condición OR con cada uno de los resultados
            where = where + "(";
            for (int i=0 ; i<resultados.size() ; i++) {
                String resultado = (String)resultados.get(i);
                where = where +
                    " nvl(can_res_disp, '0') = nvl(" + resultado + ", '0') OR";
            }
            // Quitamos el ultimo OR y terminamos de preparar la condicion
            where = where.substring(0, where.length()-3);
            where = where + ") AND ";
        }
        String whereString = where.toString();
        return   whereString.substring(0,whereString
                .length() - 4); 
    }
     
    
    /**
	 * Genera la condición where para Get de candidatos según la oferta,
	 * la persona, la entidad de tratamiento actual, el 
	 * medio de conocimiento del arribo y el tipo de situación actual.
	 * @param ofe_sec String con la secuencia de la oferta.
	 * @param per_cod String con el código de persona del candidato.
	 * @param medioCon String con el medio de conocimiento del arribo.
	 * @param tipoSit String con el tipo de situación actual del candidato.
	 * @param ambitoDemInscripcion boolean para incluir o no la entidad de inscripción de la demanda.
	 * @param entidadesAmbito List con las entidades del ámbito.
	 * @return String con la condición WHERE generada.
	 * @throws DatosException
	 */
    private String generaWhereCandidatoIncorporadosEntidadesAmbito(String ofe_sec,String per_cod,String medioCon,String tipoSit,boolean ambitoDemInscripcion,List entidadesAmbito) throws DatosException {
		StringBuffer where = new StringBuffer(" WHERE ");

        if (ofe_sec!=null)
            where.append("OFE_SEC = " + ofe_sec + " AND ");
        if (per_cod!=null)
            where.append("PER_COD = " + per_cod + " AND ");
        if (medioCon!=null)
            where.append("CAN_MED_CON='" + medioCon + "' AND ");
        if (tipoSit!=null)
            where.append("CAN_TIP_SIT='" + tipoSit + "' AND ");
        
		// Ambito
		if (entidadesAmbito != null) {
			where.append(" ( ");
			where.append( entreParentesisYOr(generaCondicionOr(entidadesAmbito,"ETG_COD_TRAT",NUMBER,false,true)) );
			if (ambitoDemInscripcion) {
				where.append( entreParentesisYAnd(generaCondicionOr(entidadesAmbito,"CCAA_DEM_ETG_INS",NUMBER,false,true)) );
				where.delete(where.length()-4, where.length()-1);
			} else
				where.delete(where.length()-4, where.length()-1);
			where.append(" ) AND ");
		}
        String whereString = where.toString();
		if (whereString.equals(" WHERE "))
		    return "";
		else
		    return (whereString.substring(0, whereString.length()-4));
    }

    /**
	 * Genera la condición where para Get de candidatos según la oferta,
	 * la persona, la entidad de tratamiento actual, el 
	 * medio de conocimiento del arribo y los tipos de situación actual.
	 * @param ofe_sec String con la secuencia de la oferta.
	 * @param per_cod String con el código de persona del candidato.
	 * @param medioCon String con el medio de conocimiento del arribo.
	 * @param tipoSit List con los tipos de situación actual del candidato.
	 * @param ambitoDemInscripcion boolean para incluir o no la entidad de inscripción de la demanda.
	 * @param entidadesAmbito List con las entidades del ámbito.
	 * @return String con la condición WHERE generada.
	 * @throws DatosException
	 */
    private String generaWhereCandidatoIncorporadosEntidadesAmbito(String ofe_sec,String per_cod,String medioCon,List tipoSit,boolean ambitoDemInscripcion,List entidadesAmbito) throws DatosException {
		StringBuffer where = new StringBuffer(" WHERE ");

        if (ofe_sec!=null)
            where.append("OFE_SEC = " + ofe_sec + " AND ");
        if (per_cod!=null)
            where.append("PER_COD = " + per_cod + " AND ");
        if (medioCon!=null)
            where.append("CAN_MED_CON='" + medioCon + "' AND ");
        if (tipoSit!=null)
            where.append( entreParentesisYAnd(generaCondicionOr(tipoSit,"CAN_TIP_SIT",VARCHAR,false,true)) );
        
        where.append(" (SIT_ADM_COD = 'A'");
		where.append("  OR (SIT_ADM_COD = 'S' AND CAU_COD >= 500)) AND ");

		// Ambito
		if (entidadesAmbito != null) {
			where.append(" ( ");
			where.append( entreParentesisYOr(generaCondicionOr(entidadesAmbito,"ETG_COD_TRAT",NUMBER,false,true)) );
			if (ambitoDemInscripcion) {
				where.append( entreParentesisYAnd(generaCondicionOr(entidadesAmbito,"CCAA_DEM_ETG_INS",NUMBER,false,true)) );
				where.delete(where.length()-4, where.length()-1);
			} else
				where.delete(where.length()-4, where.length()-1);
			where.append(" ) AND ");
		}
        String whereString = where.toString();
		if (whereString.equals(" WHERE "))
		    return "";
		else
		    return (whereString.substring(0, whereString.length()-4));
    }
    
    /**
	 * Genera la condición where para Get de candidatos según la oferta,
	 * la persona, la entidad de tratamiento, el 
	 * medio de conocimiento del arribo y el tipo de situación actual.
	 * Con esta condición se permite recoger los candidatos de una etg concreta o
	 * de las entidades de inscripción en el ámbito.
	 * 
	 * @param ofe_sec String con la secuencia de la oferta.
	 * @param per_cod String con el código de persona del candidato.
	 * @param medioCon String con el medio de conocimiento del arribo.
	 * @param tipoSit String con el tipo de situación actual del candidato.
	 * @param ambitoDemInscripcion boolean para incluir o no la entidad de inscripción de la demanda.
	 * @param entidadesAmbito List con las entidades del ámbito.
	 * @param EGTrat código de la entidad en concreto.
	 * @return String con la condición WHERE generada.
	 * @throws DatosException
	 */
    private String generaWhereCandidatoIncorEntiAmbitoConEGTrat(
			String ofe_sec, String per_cod, String medioCon, String tipoSit,
			boolean ambitoDemInscripcion, List entidadesAmbito, String EGTrat) throws DatosException {

		StringBuffer where = new StringBuffer(" WHERE ");

        if (ofe_sec!=null)
            where.append("OFE_SEC = " + ofe_sec + " AND ");
        if (per_cod!=null)
            where.append("PER_COD = " + per_cod + " AND ");
        if (medioCon!=null)
            where.append("CAN_MED_CON='" + medioCon + "' AND ");
        if (tipoSit!=null)
            where.append("CAN_TIP_SIT='" + tipoSit + "' AND ");
        
		// Ambito
        StringBuffer whereAux = null;
		if (entidadesAmbito != null) {
			if (ambitoDemInscripcion) {
				whereAux = new StringBuffer();
				whereAux.append( entreParentesisYOr(generaCondicionOr(entidadesAmbito,
						"CCAA_DEM_ETG_INS",NUMBER,false,true)) );
			}
		}
		if (EGTrat==null) {
		    // Con que tenga en el ambito
		    if (whereAux!=null)
		        where.append(whereAux);
		} else {
		    if (whereAux==null) // solo la etg
		        where.append(" ETG_COD_TRAT=" + EGTrat + " OR ");
		    else  // VALOR DE LA ETG en el ambito O en la propia entidad
			    where.append(" (" + whereAux + " ETG_COD_TRAT=" + EGTrat + ") OR ");
		}
		
        String whereString = where.toString();
		if (whereString.equals(" WHERE "))
		    return "";
		else
		    return (whereString.substring(0, whereString.length()-4));
    }
    
    /**
	 * Genera la condición where para Get de candidatos según la oferta,
	 * la persona, la entidad de tratamiento, el 
	 * medio de conocimiento del arribo y los tipos de situación actual.
	 * Con esta condición se permite recoger los candidatos de una etg concreta o
	 * de las entidades de inscripción en el ámbito.
	 * 
	 * @param ofe_sec String con la secuencia de la oferta.
	 * @param per_cod String con el código de persona del candidato.
	 * @param medioCon String con el medio de conocimiento del arribo.
	 * @param tipoSit List con los tipos de situación actual del candidato.
	 * @param ambitoDemInscripcion boolean para incluir o no la entidad de inscripción de la demanda.
	 * @param entidadesAmbito List con las entidades del ámbito.
	 * @param EGTrat código de la entidad en concreto.
	 * @return String con la condición WHERE generada.
	 * @throws DatosException
	 */
    private String generaWhereCandidatoIncorEntiAmbitoConEGTrat(
			String ofe_sec, String per_cod, String medioCon, List tipoSit,
			boolean ambitoDemInscripcion, List entidadesAmbito, String EGTrat) throws DatosException {
		StringBuffer where = new StringBuffer(" WHERE ");

        if (ofe_sec!=null)
            where.append("OFE_SEC = " + ofe_sec + " AND ");
        if (per_cod!=null)
            where.append("PER_COD = " + per_cod + " AND ");
        if (medioCon!=null)
            where.append("CAN_MED_CON='" + medioCon + "' AND ");
        if (tipoSit!=null)
            where.append( entreParentesisYAnd(generaCondicionOr(tipoSit,"CAN_TIP_SIT",VARCHAR,false,true)) );
        
        where.append(" (SIT_ADM_COD = 'A'");
		where.append("  OR (SIT_ADM_COD = 'S' AND CAU_COD >= 500)) AND ");
        
		// Ambito
        StringBuffer whereAux = null;
		if (entidadesAmbito != null) {
			if (ambitoDemInscripcion) {
				whereAux = new StringBuffer();
				whereAux.append( entreParentesisYOr(generaCondicionOr(entidadesAmbito,
						"CCAA_DEM_ETG_INS",NUMBER,false,true)) );
			}
		}
		if (EGTrat==null) {
		    // Con que tenga en el ambito
		    if (whereAux!=null)
		        where.append(whereAux);
		} else {
		    if (whereAux==null) // solo la etg
		        where.append(" ETG_COD_TRAT=" + EGTrat + " OR ");
		    else  // VALOR DE LA ETG en el ambito O en la propia entidad
			    where.append(" (" + whereAux + " ETG_COD_TRAT=" + EGTrat + ") OR ");
		}
		
        String whereString = where.toString();
		if (whereString.equals(" WHERE "))
		    return "";
		else
		    return (whereString.substring(0, whereString.length()-4));
    }


	/**
	 * Genera la condición where para Get de candidatos protegidos según los
	 * criterios de confidencialidad y la situación administrativa.
	 * @param hmCriteris profile a contener resto de criterios posibles de seleccion por tal de buscar candidatos 
	 * @return String con la condición WHERE generada.
	 * @throws DatosException
	 */
    private String generaWhereCandidatoProtegitsEntidadesAmbito(HashMap<String, Object> hmCriteris) throws DatosException {
		StringBuffer where = new StringBuffer( "" );
		
		/* Criterios de confidencialidad y tutela */
		where.append( generaWhereConfCandTutor(hmCriteris) );

		/* Se enlaza con el criterio de situación administrativa */
		String whereStrings = where.toString();
		if (whereStrings.trim().equals(""))
			where.append( " WHERE " );
		else
			where.append( " AND" );
		
        where.append(" (SIT_ADM_COD = 'A'");
		where.append("  OR (SIT_ADM_COD = 'S' AND CAU_COD >= 500)) AND ");

		String whereString = where.toString();
		if (whereString.equals(" WHERE "))
		    return "";
		else
		    return (whereString.substring(0, whereString.length()-4));
    }
    
    /**
	 * Genera la condición where para Get de candidatos según pueden ser extraídos en función
	 * de su confidencialidad.
	 * @param hmCriteris profile a contener resto de criterios posibles de seleccion por tal de buscar candidatos
	 * @return String con la condición WHERE generada.
	 * @throws DatosException
	 */
    private String generaWhereConfCandTutor(HashMap<String, Object> hmCriteris) throws DatosException {
    	/* Los candidatos deben estar en una oferta con situación 02, 03, 04 o 05 */
    	StringBuffer where 	= new StringBuffer(
    			" WHERE EXISTS(SELECT NULL FROM API_OFER_G1_INT WHERE OFE_SEC = C.OFE_SEC AND SIT_OFE_COD in ('02','03','04','05')" );
    	String tiposOferta	= (String) hmCriteris.get( "CAM_CRI_GCT_TIP_OFE" );
    	if ( StringUtils.isNotEmpty(tiposOferta) ) where.append( " AND CCAA_OFE_TIP IN " + tiposOferta );
    	where.append( ") AND " );

    	/* 0. Se recuperan los parametros por los cuales filtrar confidenciales... */
    	String ofe_sec 		= (String) hmCriteris.get("CAM_OFE_IDE_OFE_BDA");
		String per_cod 		= (String) hmCriteris.get("CAM_PFS_COD");
		String etg_id 		= (String) hmCriteris.get("ETG_ID_SEG_CON_ESP");
		String ind_con 		= (String) hmCriteris.get("CAM_DIR_PERS_PROT");
		String lesMeuesTut 	= (String) hmCriteris.get("CAM_CRI_TUT_MEU");
    	String sColsProtegits	= (String) hmCriteris.get("COLS_PROT_CANS");

		/* Sin criterios de persona, oferta, entidad ni indicador y sin tutela propia: solo colectivos protegidos */
		if ( 	per_cod==null && ofe_sec==null &&
    			etg_id==null && ind_con==null &&
    			StringUtils.areStringsEqual("N", lesMeuesTut) ) {
	    	where.append(" C.PER_COD IN (SELECT PER_COD FROM API_PERS_COLE_PROT_INT WHERE 1=1");
			if ( sColsProtegits != null ) where.append(" AND PER_COL_CON_ESP IN(" + sColsProtegits + "))");
			else where.append(") ");
			return where.toString();
		}
		
		/* 1. Criterios de persona y oferta */
		if ( per_cod!=null ) where.append( " PER_COD = " + per_cod + " AND " );
		if ( ofe_sec!=null ) where.append( " OFE_SEC = " + ofe_sec + " AND " );
		
		if ( ind_con!=null || etg_id!=null || StringUtils.areStringsEqual(lesMeuesTut, "S") ||
				 StringUtils.isNotEmpty(sColsProtegits) ) {
			/* 2. Subconsulta sobre los colectivos protegidos */
			String sqlSubcons	= " C.PER_COD IN (SELECT PER_COD FROM API_PERS_COLE_PROT_INT WHERE 1=1 AND ";
			if ( etg_id != null  ) {
				sqlSubcons	+= " ETG_ID_SEG_CON_ESP = " + etg_id + " AND ";
			}
			if ( sColsProtegits != null ) {
				sqlSubcons	+= " PER_COL_CON_ESP IN(" + sColsProtegits + ") AND ";
			}
			/* Condición según se pidan solo las tutelas propias o no */
			if ( StringUtils.areStringsEqual(lesMeuesTut, "N") ) {
				if ( StringUtils.areStringsEqual(ind_con, "S") ) {
					sqlSubcons	+= " CCAA_PER_IND_CON = 'S' AND ";
				} else if ( StringUtils.areStringsEqual(ind_con, "N") ) {
					sqlSubcons	+= " CCAA_PER_IND_CON = 'N' AND ";
				}
			} else if ( StringUtils.areStringsEqual(lesMeuesTut, "S") ) {
				if		( StringUtils.isEmpty(ind_con) )	sqlSubcons	+= " PKG_PERS.IS_MEVA_TUTO(PER_COD)='true' AND ";
				else if ( StringUtils.areStringsEqual(ind_con, "S") ) {
					sqlSubcons	+= " PKG_PERS.IS_MEVA_TUTO(PER_COD,'S')='true' AND ";
				} else if ( StringUtils.areStringsEqual(ind_con, "N") ) {
					sqlSubcons	+= " PKG_PERS.IS_MEVA_TUTO(PER_COD,'N')='true' AND ";
				}
			}
			sqlSubcons			= sqlSubcons.substring(0, sqlSubcons.length()-4);
			sqlSubcons			+= " ) ";
			
			/* 3. Incorporar la subselect...*/
			where.append( sqlSubcons );
			where.append( " AND ");
		}

		String whereString = where.toString();
		return whereString.substring(0,whereString.length() - 4);
    }

   /**
     * Completará el sql pasado con la información referente a las clausulas WHERE
     * que definen los resultados de la asignación asociados a la oferta ofe_sec.
     * @param sql String. Sql sin completar
     * @param ofe_sec String. Oferta a la que pertenecen los candidatos
     * @param resultados Lista de resultados de la oferta (asignación) que deberán tener los
     * candidatos.
     * @return String. Sql con la sentencia WHERE correspondiente.
     */
    private String completaSqlGetCandidatosOfeResultados(String sql, String ofe_sec, List resultados) {
        if (ofe_sec==null && (resultados == null || resultados.size()==0))
            return "";
        String whereString = " WHERE ";
        if (ofe_sec != null) {
            whereString += " ofe_sec = " + ofe_sec + " AND ";
        } 
        
        if (resultados != null && resultados.size() > 0) {
            // Condición OR con cada uno de los resultados
            whereString += " (";
            for (int i=0 ; i<resultados.size() ; i++) {
                String resultado = (String)resultados.get(i);
                whereString += 
                    " nvl(can_res_disp, '0') = nvl(" + resultado + ", '0') OR";
            }
            // Quitamos el ultimo OR y terminamos de preparar la condicion
            whereString = whereString.substring(0, whereString.length()-3);
            whereString += ") AND ";
        }
        
        sql += whereString.substring(0,whereString
                .length() - 4); 
        // -4 es por el AND final que sobra...
        
        return sql;  
    }
    
    /**
     * Ejecuta una query pasada como String argumento, que se debe corresponder
     * con un SELECT COUNT y obtiene el valor de la primera columna.
     * @param sql String con la query a ejecutar.
     * @return int con el número de filas contadas.
     * @throws DatosException 
     */
    private int ejecutarSelectCount(String sql) throws DatosException {
    	ResultSet rs = null;
    	Statement stat = null;
    	int filas=0;
        try {
            stat = con.createStatement();
            rs = stat.executeQuery(sql);
            if (rs.next()){
                filas = rs.getInt(1);
            }
        } catch (SQLException sqle) {
            logger.error("ejecutarSelectCount(String)", sqle);
            throw new DatosException(sqle.getMessage());
        } catch (Exception e) {
            logger.error("ejecutarSelectCount(String)", e);
            throw new DatosException(e.getMessage());
        } finally {
			try {
				if (rs != null) rs.close();
				if (stat != null) stat.close();
			} catch (SQLException sqle) {
				Logger l = Logger.getLogger(getClass().getName());
				if (l.isDebugEnabled()) l.debug(ClaseCandidatoConsultasMasivas.class.getName() + "| " + sqle.getMessage());
			}
		}
        
        return filas;
    }
    
     
    
    /**
     * Devuelve el listado de candidatos con la carta de certificado preenviada en el periodo,
     * completado con datos de su demanda y de su oferta.
     * @param fecIni String con la fecha de inicio del periodo
     * @param fecFin String con la fecha final del periodo
     * @return ArrayList lista de candidatos
     * @throws DatosException
     */
    public ArrayList getCandidatosConCartaCertPercPreenviada(String fecIni, String fecFin) throws DatosException {
        String sql="SELECT CAN_ID ";
        sql += "  FROM API_CAND_INT";
        String where=" WHERE ";
        String fechas="";
        
        try {
            if (fecIni!=null && fecFin!=null) 
                fechas=" CAN_FEC_PRE_ENV BETWEEN " + new Fecha(fecIni).fecha2Query() + " AND " + new Fecha(fecFin).fecha2Query();
	        else if (fecIni!=null)
	        	fechas=" CAN_FEC_PRE_ENV >= " + new Fecha(fecIni).fecha2Query();
	        else if (fecFin!=null)
	        	fechas=" CAN_FEC_PRE_ENV <= " + new Fecha(fecFin).fecha2Query();
	        else
	        	fechas=" CAN_FEC_PRE_ENV IS NOT NULL ";
        } catch (FechaException fe) {
            logger.error("getCandidatosConCartaCertPercPreenviada(String, String)", fe);
            throw new DatosException("error en Fecha");
        } catch (Exception e) {
            logger.error("getCandidatosConCartaCertPercPreenviada(String, String)", e);
            throw new DatosException(e.getMessage());
        }
        
        if (fechas!=null && !fechas.equals("")) 
            sql+= where + fechas;
        
        if (logger.isDebugEnabled())logger.debug("QUERY: "+ sql);
        
        ArrayList ret = getCandidatos( getIdsCandidatos(sql) );

        // para calcular datos de la dema del candidato
		for (int i = 0; i < ret.size(); i++) {

			InfoCandidato iCan = (InfoCandidato) ret.get(i);

			String perCod = (String) iCan.get("CAM_SCC_PER_COD");

			String ofeSec = (String) iCan.get("CAM_SCC_OFE_SEC");

			if (logger.isDebugEnabled())
				logger.debug("perCod" + perCod);
			if (logger.isDebugEnabled())
				logger.debug("ofeSec" + ofeSec);
			
            try {
                PreparedStatement st = null;
                ResultSet rs = null;
                sql=" SELECT PER_LET_DOC, PER_NUM_DOC, PER_TIP_DOC, SIT_ADM_COD, CAU_PRE_FIN_COD, CAU_PRE_INI_COD";
                sql+="  FROM API_DEMA_G1_INT ";
                sql+=" WHERE PER_COD =  ? ";
                st = con.prepareStatement(sql);
                st.setString(1,perCod);
                rs = st.executeQuery();
                if (rs.next()) {
                	iCan.put("CAM_DEM_COD_SIT_ACT", rs.getString("SIT_ADM_COD"));
                	iCan.put("CAM_DEM_CAU_ALT_PRS", rs.getString("CAU_PRE_INI_COD"));					
                	iCan.put("CAM_DEM_CAU_BAJ_PRS", rs.getString("CAU_PRE_FIN_COD"));
                	iCan.put("CAM_PFS_TIP_DOC", rs.getString("PER_TIP_DOC"));
                	iCan.put("CAM_PFS_NUM_DOC", rs.getString("PER_NUM_DOC"));
                	iCan.put("CAM_PFS_LET_DOC", rs.getString("PER_LET_DOC"));
            	}

                rs.close();
                st.close();
                
                /* Buscar datos necesarios de la oferta */
                sql=" SELECT CMA_COD, OFE_ANO, OFE_NUM_SEC";
                sql+="  FROM API_OFER_G1_INT";
                sql+=" WHERE OFE_SEC = ? ";
                st = con.prepareStatement(sql);
                st.setString(1,ofeSec);
                rs = st.executeQuery();
                if (rs.next()) {
                	iCan.put("CAM_OFE_COD_AUT", rs.getString("CMA_COD"));
                	iCan.put("CAM_OFE_ANO_REG", rs.getString("OFE_ANO"));
                	iCan.put("CAM_OFE_NUM_SEC", rs.getString("OFE_NUM_SEC"));
                }
                rs.close();
                st.close();
            } catch (SQLException sqle) {
                logger.error("getCandidatosConCartaCertPercPreenviada(String, String)", sqle);
                throw new DatosException("ERROR EN CONSULTA DATOS DEMANDA");
            }
        }

        if (logger.isDebugEnabled() ) logger.debug("CANS : " + ret);
        
        return ret;
    }
	


	/**
	* ofertas por criterios: Devuelve un ArrayList con las ofertas existentes cumpliendo con los criterios pasados
	* criterios: HashMap con toda la información necesaria para restringir la consulta
	* @return ArrayList con las ofertas
	*/
	public ArrayList getOfertasCriterios(InterfaceSesionUsuario isu, HashMap criterios, boolean ambitoDemInscripcion)throws DatosException{
		ArrayList resultado = new ArrayList();
		ArrayList resInfo = new ArrayList();
    String ofeSec = "";
    String nombreVistas = "API_OFER_G1_INT G1, API_OFER_DIFU_AUTO_INT AUTO";
    String sqlStr  = "";
    String condiciones = "";
    InfoOfe infoOfe = null;
    HashMap hmaux = null;
		TransformaDatos transform = new TransformaDatos();
		UtilidadesDatos util = UtilidadesDatos.getInstancia();
		CallableStatement cs=null;
		ResultSet rs=null;
    ClaseCandidatoConsulta consulta = new ClaseCandidatoConsulta(con);
    Fecha fecha = null;		
		boolean correcto = true;

		try{  
	  // Indicador de difusion
          // valor: "S" --> tener en cuenta datos de CAM_OFE_DIFU_AUTO
          // valor: "N" -->  no tener en cuenta datos de CAM_OFE_DIFU_AUTO
           
          String indicadorDifusion = (String) criterios.get("CAM_OFE_IND_DIF_ACT");          

          boolean mirarDifusiones = (indicadorDifusion != null && indicadorDifusion.equalsIgnoreCase("S")); 

          // ETGs del usuario registrado:          
          List listaEntidades = (List) criterios.get("CAM_OFE_COD_ENT_GES_GES");
          String condicionesETGs = null;
          ArrayList listaIdETG = new ArrayList();
          
          if(listaEntidades!=null && listaEntidades.size()>0){           
              for(int i=0; i<listaEntidades.size(); i++){
                  listaIdETG.add(isu.getElemento("ENTIGESTIN", (String) listaEntidades.get(i), ""));                  
              }
          }
          
          if(logger.isDebugEnabled()) logger.debug(" OfertaConsultaMasiva:getOfertasCriterios -> La lista de ETG es: " + condicionesETGs);

          // LISTA Tipos Oferta
          String strTiposOferta = listaLiteralesSQL((List)criterios.get("CAM_OFE_TIP_OFE"));
          if(strTiposOferta!=null) strTiposOferta = "("+strTiposOferta+")";
          if(logger.isDebugEnabled()) logger.debug(" OfertaConsultaMasiva:getOfertasCriterios -> La lista de tipos de oferta es: " + strTiposOferta);

          // NIF
          String strNif = (String) criterios.get("CAM_EPR_IDE");
          if(logger.isDebugEnabled()) logger.debug(" OfertaConsultaMasiva:getOfertasCriterios -> El nif es: " + strNif);

          // Razon social
          String strRazonSocial = (String) criterios.get("CAM_EPR_RAZ_SOC");
          if(logger.isDebugEnabled()) logger.debug(" OfertaConsultaMasiva:getOfertasCriterios -> La razon social es: " + strRazonSocial);
          
          // RegimenCotizacion
          String strRegimenCotizacion = (String) criterios.get("CAM_EPL_REG_COT");
          if(logger.isDebugEnabled()) logger.debug(" OfertaConsultaMasiva:getOfertasCriterios -> El regimen de cotizacion es: " + strRegimenCotizacion);
          
          // ProvinciaCotizacion
          String strProvinciaCotizacion = (String) criterios.get("CAM_EPL_PRO_COT");
          if(logger.isDebugEnabled()) logger.debug(" OfertaConsultaMasiva:getOfertasCriterios -> La provincia de cotizacion es: " + strProvinciaCotizacion);
          
          // NumeroSecuencialCotizacion
          String strNumeroSecuencialCotizacion = (String) criterios.get("CAM_EPL_NUM_SEC");
          if(logger.isDebugEnabled()) logger.debug(" OfertaConsultaMasiva:getOfertasCriterios -> El numero secuencial de cotizacion es: " + strNumeroSecuencialCotizacion);
          
          // Fechas de Inicio y Final
          Fecha fechaInicio = null;
          Fecha fechaFinal = null;
          
          List alFechas = (List) criterios.get("CAM_OFE_FEC_REG");

          if(alFechas!=null && alFechas.size()==2){ 
              fechaInicio = new Fecha((String) alFechas.get(0));
              fechaFinal = new Fecha((String) alFechas.get(1));
          }
          
          if(logger.isDebugEnabled()) logger.debug(" OfertaConsultaMasiva:getOfertasCriterios -> La fecha de inicio es: " + fechaInicio);
          if(logger.isDebugEnabled()) logger.debug(" OfertaConsultaMasiva:getOfertasCriterios -> y la fecha final es: " + fechaFinal);

          // Situacion Oferta
          String strSituacionesOferta = listaLiteralesSQL((List)criterios.get("CAM_OFE_COD_SIT_OFE"));          
          
          if(strSituacionesOferta!=null) strSituacionesOferta = "("+strSituacionesOferta+")";
          
          if(logger.isDebugEnabled()) logger.debug(" OfertaConsultaMasiva:getOfertasCriterios -> La lista de situaciones de oferta es: " + strSituacionesOferta);
          
          // Estados Oferta
          
          String strEstadosOferta = listaLiteralesSQL((List)criterios.get("CAM_OFE_EST_OFE"));

           
          if(strEstadosOferta!=null) strEstadosOferta = "("+strEstadosOferta+")";
          if(logger.isDebugEnabled()) logger.debug(" OfertaConsultaMasiva:getOfertasCriterios -> La lista de estados de oferta es: " + strEstadosOferta);          
          
      if(mirarDifusiones){
        condiciones = " WHERE G1.OFE_SEC = AUTO.OFE_SEC";
      }else{
         condiciones = " WHERE G1.OFE_SEC = AUTO.OFE_SEC(+)";
      }

      String condicionEmaCods = emaCodDebeSerUnoDeEstos(con, strNif, strRazonSocial, strRegimenCotizacion, strProvinciaCotizacion, strNumeroSecuencialCotizacion);           
      if(condicionEmaCods!=null){
        condiciones += condicionEmaCods;
        
        if(condicionesETGs != null){
            condiciones += condicionesETGs;
        }else{
            condiciones += " AND CCAA_OFE_ETG_GES IS NOT NULL ";
        }          
             
        if(strTiposOferta!=null){            
            condiciones += " AND CCAA_OFE_TIP IN " + strTiposOferta;
        }
            
        if(fechaInicio!=null && !fechaInicio.esNulo())
          condiciones += " AND UAG_FEC_REG >= " + fechaInicio.fecha2Query();
        if(fechaFinal!=null && !fechaFinal.esNulo())
            condiciones += " AND UAG_FEC_REG <= " + fechaFinal.fechaFin2Query();

        if(strSituacionesOferta!=null)
            condiciones += " AND SIT_OFE_COD IN " + strSituacionesOferta;  	        
            
        if(strEstadosOferta!=null)
            condiciones += " AND CCAA_OFE_EST IN " + strEstadosOferta;                
          
        if(mirarDifusiones){
            fecha = new Fecha();
            condiciones += " AND CCAA_ODA_FEC_INI < " + fecha.fecha2Query() + " AND CCAA_ODA_FEC_FIN > " + fecha.fecha2Query();
        }    

        if(logger.isDebugEnabled()) logger.debug("SELECT DISTINCT G1.OFE_SEC FROM " + nombreVistas + condiciones + " ORDER BY OFE_SEC");
          // inicio de la query a ejecutar
        List ofeSecsAConsultar =new ArrayList();
        String consultaOfertas = "SELECT DISTINCT G1.OFE_SEC FROM "+nombreVistas+condiciones+" ORDER BY OFE_SEC";
		
          if (listaIdETG != null && !listaIdETG.isEmpty()){ // se filtra por las ETGs del usuario
              condicionesETGs = " AND ( ";
              condicionesETGs = condicionesETGs + entreParentesisYOr(generaCondicionOr(listaIdETG, "B.ETG_COD_TRAT", NUMBER, false, true));
              if (ambitoDemInscripcion) {
                  condicionesETGs = condicionesETGs + entreParentesisYAnd(generaCondicionOr(listaIdETG, "B.CCAA_DEM_ETG_INS", NUMBER, false, true)); 
                  condicionesETGs = condicionesETGs.substring(0,condicionesETGs.length()-4);
              } else {
                  condicionesETGs = condicionesETGs.substring(0,condicionesETGs.length()-4);
              }
              condicionesETGs = condicionesETGs + " ) ";
              consultaOfertas = "SELECT DISTINCT A.OFE_SEC FROM ("+consultaOfertas+") A,"+"API_CAND_DEMA_SITU_INT"+" B "+
              " WHERE A.OFE_SEC = B.OFE_SEC "+condicionesETGs;
              if(logger.isDebugEnabled()) logger.debug(consultaOfertas);
          }
		
          ofeSecsAConsultar = consultaGenerica(con, consultaOfertas);
		
		
          if(ofeSecsAConsultar==null || ofeSecsAConsultar.size()==0){
              return resInfo;
		}
		if(ofeSecsAConsultar!=null && ofeSecsAConsultar.size()>0){		
			sqlStr ="SELECT OFE_SEC,EMA_COD,EPL_COD,CCAA_OFE_ETG_GES,CMA_COD,OFE_ANO,OFE_NUM_SEC, "+
			"UAG_FEC_REG,EMA_NIF,EMA_RAZ_SOC,EPL_NUM_COT,EPL_PRO_COT,EPL_REG_COT,SIT_OFE_COD,OFE_FEC_SIT,"+
			"CCAA_OFE_GRA_EMP,OCU_COD,CCAA_OFE_TIP_PLA,PAI_COD,MUN_COD,OFE_PUE_AMP,OFE_PUE_ANU,OFE_PUE_OFE,CCAA_OFE_NUM_CAN_CON "+
			"FROM API_OFER_EMPR_EMPL_INT "+whereOfeSecsCriterios(ofeSecsAConsultar)+ " ORDER BY OFE_SEC";

			if(logger.isDebugEnabled()) logger.debug(" OfertaConsultaMasiva:getOfertasCriterios -> La query es: " + sqlStr);
			
			resultado = consultaGenerica(con, sqlStr);
		}
      }
		for (int i=0; i<resultado.size(); i++){
        hmaux = (HashMap) resultado.get(i);
        ofeSec = (String) hmaux.get("CAM_OFE_IDE_OFE_BDA");
        infoOfe = new InfoOfe();
        infoOfe.put("CAM_OFE_IDE_OFE_BDA", ofeSec);
        infoOfe.put("CAM_OFE_IDE_EMP", 				hmaux.get("CAM_OFE_IDE_EMP"));
        infoOfe.put("CAM_OFE_IDE_EPL", 				hmaux.get("CAM_OFE_IDE_EPL"));
        infoOfe.put("CAM_OFE_ENT_GES_GES", 		hmaux.get("CAM_OFE_ENT_GES_GES"));
        infoOfe.put("CAM_OFE_COD_AUT", 				hmaux.get("CAM_OFE_COD_AUT"));
        infoOfe.put("CAM_OFE_ANO_REG", 				hmaux.get("CAM_OFE_ANO_REG"));
        infoOfe.put("CAM_OFE_NUM_SEC", 				hmaux.get("CAM_OFE_NUM_SEC"));
        infoOfe.put("CAM_OFE_FEC_REG", 				hmaux.get("CAM_OFE_FEC_REG"));
        infoOfe.put("CAM_EPR_IDE", 						hmaux.get("CAM_EPR_IDE"));
        infoOfe.put("CAM_EPR_RAZ_SOC", 				hmaux.get("CAM_EPR_RAZ_SOC"));
        infoOfe.put("CAM_EPL_NUM_SEC",				hmaux.get("CAM_EPL_NUM_SEC"));
        infoOfe.put("CAM_EPL_PRO_COT", 				hmaux.get("CAM_EPL_PRO_COT"));
        infoOfe.put("CAM_EPL_REG_COT",				hmaux.get("CAM_EPL_REG_COT"));
        infoOfe.put("CAM_OFE_COD_SIT_OFE", 		hmaux.get("CAM_OFE_COD_SIT_OFE"));
        infoOfe.put("CAM_OFE_FEC_SIT_OFE", 		hmaux.get("CAM_OFE_FEC_SIT_OFE"));
        infoOfe.put("CAM_OFE_EMP_OCU_TIT", 		hmaux.get("CAM_OFE_EMP_OCU_TIT"));
        infoOfe.put("CAM_OFE_COD_OCU_PRI", 		hmaux.get("CAM_OFE_COD_OCU_PRI"));
        infoOfe.put("CAM_OFE_PLA_OFE", 				hmaux.get("CAM_OFE_PLA_OFE"));
        infoOfe.put("CAM_OFE_AMB_UBI", 				hmaux.get("CAM_OFE_AMB_UBI"));
        infoOfe.put("CAM_OFE_PAI", 						hmaux.get("CAM_OFE_PAI"));
        infoOfe.put("CAM_OFE_MUN_UBI", 				hmaux.get("CAM_OFE_MUN_UBI"));
        infoOfe.put("CAM_OFE_NUM_CAN_CON",		hmaux.get("CAM_OFE_NUM_CAN_CON"));
        infoOfe.put("CAM_OFE_NUM_PUE_AMP", 		hmaux.get("CAM_OFE_NUM_PUE_AMP"));
        infoOfe.put("CAM_OFE_NUM_PUE_ANU", 		hmaux.get("CAM_OFE_NUM_PUE_ANU"));
        infoOfe.put("CAM_OFE_NUM_PUE_OFE", 		hmaux.get("CAM_OFE_NUM_PUE_OFE"));
	
        infoOfe = transform.getItinerancias(isu,consulta.getItinerancias(con, ofeSec), infoOfe);
        infoOfe = transform.getFormacionesRegladas(isu,consulta.getFormacionesRegladas(con, ofeSec), infoOfe); 
                
        resInfo.add(infoOfe);
			}
		}catch(FechaException fe){
			logger.error("getOfertasCriterios(InterfaceSesionUsuario, HashMap, boolean, List)", fe);
			throw new DatosException(fe.getMessage());
		} catch (Exception e) {
			logger.error("getOfertasCriterios(InterfaceSesionUsuario, HashMap, boolean, List)", e);
			throw new DatosException(e.getMessage());
		} finally {
			try{
				if(rs!=null) rs.close();
				if(cs!=null) cs.close();
			}catch(Exception e){
				correcto = false;
				logger.error(e.getMessage());
			}
		}
		if(correcto){
			return resInfo; 
		}else{
			throw new DatosException("Error en ClaseCandidatoConsultasMasivas.getOfertasCriterios");
		}		
	}

	/**
	 * Devuelve los valores de la lista como literales SQL separados por comas,
	 * duplicando las comillas simples para que no rompan el literal.
	 */
	private String listaLiteralesSQL(List valores){
		if(valores==null || valores.isEmpty()) return null;
		StringBuffer sb = new StringBuffer();
		for(int i=0; i<valores.size(); i++){
			if(i>0) sb.append(",");
			sb.append("'").append(String.valueOf(valores.get(i)).replace("'", "''")).append("'");
		}
		return sb.toString();
	}

	private String whereOfeSecsCriterios(List ofesecs){
		if(ofesecs==null || ofesecs.size()==0) return "";
		UtilesConsultas utilConsulta = new UtilesConsultas();
		String condicion=" WHERE ";
		HashMap hmaux = null;
		List aOfeSecs = new ArrayList();
		for(int i=0; i<ofesecs.size(); i++){
			hmaux = (HashMap) ofesecs.get(i);
			aOfeSecs.add(hmaux.get("CAM_OFE_IDE_OFE_BDA"));
		}
		condicion += utilConsulta.generaCondicionORMasiva(aOfeSecs, "OFE_SEC");
		return condicion;
	}	
	
	/**
	 * EmaCodDebeSerUnoDe: Devuelve la condición asociada a la búsqueda de empresas.
	 * @return String la condición "empresa debe ser una de estas"
	 */
	private String emaCodDebeSerUnoDeEstos(Connection con, String strNif, String strRazonSocial, String strRegimenCotizacion, String strProvinciaCotizacion, String strNumeroSecuencialCotizacion) throws DatosException {
    try{
      List emacods = consultarEmaCods(con,strNif, strRazonSocial, strRegimenCotizacion, strProvinciaCotizacion, strNumeroSecuencialCotizacion);
      String condicion=null;
      if(emacods==null){
          condicion="";
      }
      if(emacods!=null && emacods.size()>0){
          UtilesConsultas utilConsulta = new UtilesConsultas();
          condicion= " AND ";
          HashMap hmaux = null;
          List aEmaCods = new ArrayList();
          for(int i=0; i<emacods.size(); i++){
            hmaux = (HashMap) emacods.get(i);
            aEmaCods.add(hmaux.get("CAM_OFE_IDE_EMP"));
          }          
          condicion += utilConsulta.generaCondicionORMasiva(aEmaCods, "EMA_COD");
      }

      if(logger.isDebugEnabled()) logger.debug(" >>>>> emaCodDebeSerUnoDeEstos: codicion = "+condicion);
  
      return condicion;
    } catch (Exception e) {
        logger.error("emaCodDebeSerUnoDeEstos(Connection, String, String)", e);
        throw new DatosException(e.getMessage());
    }
	}
	
	private List consultarEmaCods(Connection con, String strNif, String strRazonSocial, String strRegimenCotizacion, String strProvinciaCotizacion, String strNumeroSecuencialCotizacion) throws DatosException {
    try{
        String where="";

        if (strNif!=null || strRazonSocial!=null || (strRegimenCotizacion!=null && strProvinciaCotizacion!=null && strNumeroSecuencialCotizacion!=null)){
          where = " WHERE ";

          // las comillas simples se duplican para que no rompan el literal SQL
          if(strNif!=null){
            if(strNif.length()==9){
                where += "EMA_NIF = '"+strNif.replace("'", "''")+"' AND ";
            }else{            
                where += "EMA_NIF LIKE '"+strNif.replace("'", "''")+"%' AND ";
            }
          }          
          if(strRazonSocial!=null){
           where +="UPPER(EMA_RAZ_SOC) LIKE '%"+strRazonSocial.toUpperCase().replace("'", "''")+"%' AND ";
          }          
          
          if(strRegimenCotizacion!=null && strProvinciaCotizacion!=null && strNumeroSecuencialCotizacion!=null){
            where +="EPL_REG_COT = '" + strRegimenCotizacion.replace("'", "''") + 
            "' AND EPL_PRO_COT = '" + strProvinciaCotizacion.replace("'", "''") + 
            "' AND EPL_NUM_COT = '" + strNumeroSecuencialCotizacion.replace("'", "''") + "' AND ";
          }
          
          where = where.substring(0,where.length()-4);
        }else{
            return null;
        }
        String sqlStr = "SELECT DISTINCT EMA_COD FROM API_EMPL_EMPR_INT" + where;
        if(logger.isDebugEnabled()) logger.debug("ConsultarEmaCods: "+sqlStr);
        return consultaGenerica(con, sqlStr);		
    } catch (DatosException de) {
        logger.error("consultarEmaCods(Connection, String, String, String, String, String)", de);
        throw new DatosException(de.getMessage());
	      
    } catch (Exception e) {
        logger.error("consultarEmaCods(Connection, String, String, String, String, String)", e);
        throw new DatosException(e.getMessage());
    }
	}


  /**
	 * getCandidatosPorOfertaIni-> devuelve los candidatos asociados a una oferta
	 * @param String ofe_sec; identificador de la oferta 
	 * @return ArrayList con los candidatos encontrados
	 * @throws DatosException 
	 */
  public ArrayList getCandidatosPorOfertaIni(String ofe_sec) throws DatosException{
	  
	  CallableStatement cs=null;
	  ResultSet rs=null;
	  UtilidadesDatos util = UtilidadesDatos.getInstancia();
	  ArrayList lCan = new ArrayList();
	  try{		 		  
          cs = con.prepareCall("{? = call PKG_INTE.GET_LLISTA_CAND(?,?,?)}");
		 
          cs.registerOutParameter(1,OracleTypes.CURSOR);

          cs.setString(2,"PorOfertaIni");
          cs.setString(3,ofe_sec);
          cs.setString(4,"S");
		 
          cs.execute();
		 
          rs = (ResultSet) cs.getObject(1);
		 
          while (rs.next()) {
              InfoCandidato iCan = new InfoCandidato();
			  
              iCan.put("CAM_PFS_COD"		, rs.getString("PER_COD")); 
              iCan.put("CAM_PFS_IDE"		, rs.getString("PER_COD"));
              iCan.put("CAM_PFS_TIP_DOC"	, rs.getString("PER_TIP_DOC"));
              iCan.put("CAM_PFS_NUM_DOC"	, rs.getString("PER_NUM_DOC"));
              iCan.put("CAM_PFS_LET_DOC"	, rs.getString("PER_LET_DOC"));
              iCan.put("CAM_PFS_NOM"		, rs.getString("PER_NOM"));
              iCan.put("CAM_PFS_APE_1"		, rs.getString("PER_APE_1"));
              iCan.put("CAM_PFS_APE_2"		, rs.getString("PER_APE_2"));
              iCan.put("CAM_PFS_TIP_AUT_ADM", rs.getString("PER_AUT_ADM_COD")); 
														  
              iCan.put("CAM_SCC_CAN_ID"		, rs.getString("CAN_ID"));
              iCan.put("CAM_SCC_CAN_TIP"	, rs.getString("CAN_TIP"));
              iCan.put("CAM_SCC_CAN_PROCE"	, rs.getString("CAN_PROCE"));
              iCan.put("CAM_SCC_CAN_TIP_SIT", rs.getString("CAN_TIP_SIT"));
              iCan.put("CAM_SCC_CAN_RES_SIT", rs.getString("CAN_RES_SIT"));
              iCan.put("CAM_SCC_CAN_FEC_SIT", timestampAString(rs.getTimestamp("CAN_FEC_SIT")));
              iCan.put("CAM_SCC_CAN_RES_DISP", rs.getString("CAN_RES_DISP"));
              iCan.put("CAM_SCC_CAN_RES_SEL", rs.getString("CAN_RES_SEL")); 
              iCan.put("CAM_SCC_CAN_NUM", 	 rs.getString("CAN_NUM")); 

              iCan.put("CAM_CTO_COD", 		 rs.getString("CTO_COD"));
              iCan.put("CAM_CTO_IND", 		 rs.getString("CTO_IND"));
              iCan.put("CAM_CTO_PRV_MEC", 	 rs.getString("CTO_PRV_MEC"));
              iCan.put("CAM_CTO_ANO_MEC", 	 rs.getString("CTO_ANO_MEC"));
              iCan.put("CAM_CTO_NUM_SEC", 	 rs.getString("CTO_NUM_SEC"));
              iCan.put("CAM_CTO_FEC_INI", 	 rs.getString("CTO_FEC_INI"));

              iCan.put("CAM_CCAA_CTO_COB", 	  rs.getString("CCAA_CTO_COB"));
              iCan.put("CAM_CCAA_CTO_OFE_REG",rs.getString("CCAA_CTO_OFE_REG")); 
              iCan.put("CAM_CAN_SRV_REL"	, rs.getString("CCAA_SRV_REL")); 
			  
              lCan.add(iCan);
		 }
	  }catch(SQLException sqle){
		  logger.error("existenDiscDemanda(String)", sqle);
		  throw new DatosException(sqle.getMessage());
	  } catch (Exception e) {
		  logger.error("existenDiscDemanda(String)", e);
		  throw new DatosException(e.getMessage());
	  } finally {
		  util.closeResultSet(cs, rs);
	  }   
	  return lCan;
  }

	/* ******** METODOS ************ */
	/**
	 * getCandidatosPorOfertaIniProt
	 *
	 * @param ofe_sec String: Id de la oferta
	 * @param entidadesAmbito List: Ids de entidades en cuyo ámbito se mostrarán los candidatos
	 * @return ArrayList: Candidatos de la oferta
	 * @throws net.zenremex.clases.DatosException
	 */
	public ArrayList getCandidatosPorOfertaIniProt(String ofe_sec, List entidadesAmbito)
			throws DatosException {

		  String sql = " SELECT CAN_ID " ;
		  sql = sql + " FROM API_CAND_OFER_G1_INT V " ;
		  sql = sql + " WHERE OFE_SEC = ?";
		  sql += " AND EXISTS (SELECT 1 FROM API_PERS_COLE_PROT_INT WHERE API_PERS_COLE_PROT_INT.PER_COD = V.PER_COD) ";
		  sql += "AND EXISTS (SELECT 1 FROM API_CAND_DEMA_PROC_AUTO_INT  WHERE API_CAND_DEMA_PROC_AUTO_INT.PER_COD = V.PER_COD AND API_CAND_DEMA_PROC_AUTO_INT.SIT_ADM_COD IN('A','S'))";


		if (entidadesAmbito != null && entidadesAmbito.size() > 0) {
			sql += " AND " + generaCondicionOr(entidadesAmbito, "ETG_COD_TRAT", NUMBER, false, true);
		}
		if (logger.isDebugEnabled()) {
			logger.debug(" QUERY : " + sql);
		}

		  ArrayList lCanId = consultaIdsCandidatos(sql, ofe_sec);
		  ArrayList lCan = new ArrayList();
		  if (lCanId != null && lCanId.size() >0) {
			sql = " SELECT A.per_cod, per_tip_doc, per_num_doc, per_let_doc, ";
			sql += "       per_ape_1, per_ape_2, per_nom, ";
			sql += "       can_id, can_tip, ";
			sql += "  \t   (select CCAA_PER_IND_CON FROM SI_PERS S WHERE S.PER_COD = A.PER_COD) CAM_CCAA_PFS_IND_CONF,";
			sql += "       B.USR_ID_TUT,decode(B.TUT_APE_1, null, '', B.TUT_APE_1||' '||B.TUT_APE_2 ||', '|| B.TUT_NOM)  CAM_PFS_TUTOR,B.ETG_ID_TUT,B.ETG_COD_TUT CAM_PFS_ENTITAT_GESTORA, ETG_TLF_COD_1_TUT CAM_PFS_TLF_ENT_GESTORA, B.PER_COL_CON_ESP, ";
			sql += "       B.ETG_COD_COLE_PROT ";
			sql += " FROM API_CAND_PERS_OFER_INT A LEFT OUTER JOIN API_PERS_COLE_PROT_TUTO_INT B ON A.PER_COD = B.PER_COD";
			sql += " WHERE ";
			// Los CAN_ID se agrupan en cláusulas IN de como máximo 1000 elementos unidas por OR
			String can_ids = "";
			int i = 0;
			while (i < lCanId.size()) {
				String milCan = " CAN_ID IN (";
				int cont = 0;
				while (cont < 1000 && i < lCanId.size()) {
				milCan += lCanId.get(i) + ", ";
				cont++;
				i++;
				}
				can_ids += milCan.substring(0, milCan.length() - 2) + ") OR ";
			}
			sql += can_ids.substring(0, can_ids.length() - 4);
			if (logger.isDebugEnabled()) {
				logger.debug("NEWNEW QUERY : " + sql);
			}

			Statement stat = null;
			ResultSet rs = null;
			try {
				stat = con.createStatement();
				rs = stat.executeQuery(sql);
				while (rs.next()) {
					InfoCandidato iCan = new InfoCandidato();
					iCan.put("CAM_PFS_COD", rs.getString("PER_COD"));
					iCan.put("CAM_PFS_IDE", rs.getString("PER_COD"));
					iCan.put("CAM_PFS_TIP_DOC", rs.getString("PER_TIP_DOC"));
					iCan.put("CAM_PFS_NUM_DOC", rs.getString("PER_NUM_DOC"));
					iCan.put("CAM_PFS_LET_DOC", rs.getString("PER_LET_DOC"));
					iCan.put("CAM_PFS_NOM", rs.getString("PER_NOM"));
					iCan.put("CAM_PFS_APE_1", rs.getString("PER_APE_1"));
					iCan.put("CAM_PFS_APE_2", rs.getString("PER_APE_2"));
					iCan.put("CAM_SCC_CAN_ID", rs.getString("CAN_ID"));
					iCan.put("CAM_SCC_CAN_TIP", rs.getString("CAN_TIP"));
					iCan.put("CAM_PERS_PROT", rs.getString("CAM_CCAA_PFS_IND_CONF"));
					iCan.put("CAM_COD_COL_PRO", rs.getString("PER_COL_CON_ESP"));
					iCan.put("CAM_PFS_TUTOR", rs.getString("CAM_PFS_TUTOR"));
					iCan.put("CAM_PFS_ENTITAT_GESTORA", rs.getString("CAM_PFS_ENTITAT_GESTORA"));
					iCan.put("CAM_PFS_TLF_ENT_GESTORA", rs.getString("CAM_PFS_TLF_ENT_GESTORA"));
					iCan.put("CAM_ETG_DEM_ETG_COD", rs.getString("ETG_COD_COLE_PROT"));
					lCan.add(iCan);
				}
			} catch (SQLException sqle) {
				logger.error("getCandidatosPorOfertaIni(String)", sqle);
				return new ArrayList();
			} catch (Exception e) {
				logger.error("getCandidatosPorOfertaIni(String)", e);
				return new ArrayList();
			} finally {
				try {
					if (rs != null) rs.close();
					if (stat != null) stat.close();
				} catch (SQLException e) {
					Logger l = Logger.getLogger(this.getClass().getName());
					if (l.isDebugEnabled()) {
						l.debug(ClaseCandidatoConsultasMasivas.class.getName() + "| " + e.getMessage());
					}
				}
			}
		  }
		  return lCan;
	}

	private ArrayList consultaIdsCandidatos(String sql, String ofe_sec) throws DatosException {
		PreparedStatement ps = null;
		ResultSet rs = null;
		ArrayList ids = new ArrayList();
		try {
			ps = con.prepareStatement(sql);
			ps.setString(1, ofe_sec);
			rs = ps.executeQuery();
			while (rs.next()) {
				ids.add(rs.getString("CAN_ID"));
			}
		} catch (SQLException sqle) {
			logger.error("consultaIdsCandidatos(String, String)", sqle);
			throw new DatosException(sqle.getMessage());
		} finally {
			try {
				if (rs != null) rs.close();
				if (ps != null) ps.close();
			} catch (SQLException e) {
				Logger l = Logger.getLogger(this.getClass().getName());
				if (l.isDebugEnabled()) {
					l.debug(ClaseCandidatoConsultasMasivas.class.getName() + "| " + e.getMessage());
				}
			}
		}
		return ids;
	}

	/**
	 * getCandidatosGesGenCanIni Obtenemos los candidatos de la oferta mediante PKG_INTE.GET_LLISTA_CAND
	 * con la consulta "GesGenCanIni".
	 *
	 * @param ofe_sec String
	 * @throws DatosException
	 * @return ArrayList
	 */
	public ArrayList getCandidatosGesGenCanIni(String ofe_sec)  throws DatosException {
		CallableStatement cs = null;
		ResultSet rs = null;
		UtilidadesDatos util = UtilidadesDatos.getInstancia();
		ArrayList ret = new ArrayList();
		try {
		// ********** EJECUTAMOS LA LLAMADA AL PROCEDIMIENTO ************
		  cs = con.prepareCall("{? = call PKG_INTE.GET_LLISTA_CAND(?,?,?)}");
		  cs.registerOutParameter(1, OracleTypes.CURSOR);
		  cs.setString(2, "GesGenCanIni");
		  cs.setString(3, ofe_sec);
		  cs.setString(4, "S");
		  cs.execute();
		  rs = (ResultSet)cs.getObject(1);
		  ClaseCandidatoConsulta consultaSimple = new ClaseCandidatoConsulta(con);
		  while(rs.next()) {
			  InfoCandidato iCan = new InfoCandidato();
			  iCan.put("CAM_PFS_IDE", rs.getString("PER_COD"));
			  iCan.put("CAM_SCC_PER_COD", rs.getString("PER_COD"));

			  //Oferta
			  iCan.put("CAM_OFE_IDE_OFE_BDA", rs.getString("OFE_SEC"));

			  //Candidato
			  iCan.put("CAM_SCC_OFE_SEC", rs.getString("OFE_SEC"));
			  iCan.put("CAM_SCC_CAN_ID", rs.getString("CAN_ID"));
			  iCan.put("CAM_SCC_ETG_COD_TRAT", rs.getString("ETG_COD_TRAT"));
			  iCan.put("CAM_SCC_CAN_PRE_PERC", rs.getString("CAN_PRE_PERC"));
			  iCan.put("CAM_SCC_CAN_TIP_SIT", rs.getString("CAN_TIP_SIT"));
			  iCan.put("CAM_SCC_CAN_RES_SIT", rs.getString("CAN_RES_SIT"));
			  iCan.put("CAM_SCC_CAN_FEC_SIT", timestampAString(rs.getTimestamp("CAN_FEC_SIT")));
			  iCan.put("CAM_SCC_CAN_FEC_ENV_CV", timestampAString(rs.getTimestamp("CAN_FEC_ENV_CV")));
			  iCan.put("CAM_SCC_CAN_RES_DISP", rs.getString("CAN_RES_DISP"));
			  iCan.put("CAM_SCC_ETG_COD_DISP", rs.getString("ETG_COD_DISP"));
			  iCan.put("CAM_SCC_CAN_FEC_DISP", timestampAString(rs.getTimestamp("CAN_FEC_DISP")));
			  iCan.put("CAM_SCC_CAN_LUG_CITA", rs.getString("CAN_LUG_CITA"));
			  iCan.put("CAM_SCC_CAN_PERS_CONT", rs.getString("CAN_PERS_CONT"));
			  iCan.put("CAM_SCC_CAN_FEC_CITA", timestampAString(rs.getTimestamp("CAN_FEC_CITA")));
			  iCan.put("CAM_SCC_CAN_LUG_CITA_SEL", rs.getString("CAN_LUG_CITA_SEL"));
			  iCan.put("CAM_SCC_CAN_FEC_CITA_SEL", timestampAString(rs.getTimestamp("CAN_FEC_CITA_SEL")));
			  iCan.put("CAM_SCC_CAN_PERS_CITA_SEL", rs.getString("CAN_PERS_CITA_SEL"));

			  iCan.put("CAM_SCC_CAN_EST_SEL", rs.getString("CAN_EST_SEL"));
			  iCan.put("CAM_SCC_CAN_LUG_PRES", rs.getString("CAN_LUG_PRES"));
			  iCan.put("CAM_SCC_CAN_FEC_PRES", timestampAString(rs.getTimestamp("CAN_FEC_PRES")));
			  iCan.put("CAM_SCC_CAN_PERS_PRES", rs.getString("CAN_PERS_PRES"));
			  iCan.put("CAM_SCC_CAN_EST_PRES", rs.getString("CAN_EST_PRES"));

			  iCan.put("CAM_MED_CON", rs.getString("CAN_MED_CON"));
			  iCan.put("CAM_SCC_CAN_MED_CON", rs.getString("CAN_MED_CON"));
			  iCan.put("CAM_SCC_CAN_NUM", rs.getString("CAN_NUM"));

			  iCan.put("IND_NIV_01", getIndicadorSISPE((String)iCan.get("CAM_SCC_CAN_ID")));
				try {
					iCan.setIndicadoresNivel(consultaSimple.consultaIndicadoresNivelSICAS((String)iCan.get("CAM_SCC_CAN_ID")));
				} catch (DatosNoExistenException dnee) {
					Logger l = Logger.getLogger(this.getClass().getName());
					if (l.isDebugEnabled()) {
						l.debug(ClaseCandidatoConsultasMasivas.class.getName() + "| " + dnee.getMessage());
					}
				}
			  //Persona
			  iCan.put("CAM_PFS_TIP_DOC", rs.getString("PER_TIP_DOC"));
			  iCan.put("CAM_PFS_NUM_DOC", rs.getString("PER_NUM_DOC"));
			  iCan.put("CAM_PFS_LET_DOC", rs.getString("PER_LET_DOC"));
			  iCan.put("CAM_PFS_APE_1", rs.getString("PER_APE_1"));
			  iCan.put("CAM_PFS_APE_2", rs.getString("PER_APE_2"));
			  iCan.put("CAM_PFS_NOM", rs.getString("PER_NOM"));
			  iCan.put("CAM_PFS_TLF_CON_1", rs.getString("PER_TLF_CON"));
			  iCan.put("CAM_PFS_TLF_CON_2", rs.getString("PER_TLF_CON_2"));
			  iCan.put("CAM_PFS_TLF_CON_3", rs.getString("PER_TLF_CON_3"));
			  iCan.put("CAM_PFS_TLF_CON_4", rs.getString("PER_TLF_CON_4"));
			  iCan.put("CAM_PFS_FEC_IND_MIN", timestampAString(rs.getTimestamp("PER_FEC_MIN_IND")));
			  iCan.put("CAM_PFS_FEC_FIN_DIS", timestampAString (rs.getTimestamp("PER_DIS_FEC_FIN")));
			  iCan.put("CAM_PFS_COR_ELE", rs.getString("PER_COR_ELE"));
			  iCan.put("CAM_PFS_TIP_AUT_ADM", rs.getString("PER_AUT_ADM_COD"));

			  //Demanda
			  iCan.put("CAM_DEM_AUD", rs.getString("DEM_DIS_AUD"));
			  iCan.put("CAM_DEM_CAU_ALT_PRS", rs.getString("CAU_PRE_INI_COD"));
			  iCan.put("CAM_DEM_CAU_BAJ_PRS", rs.getString("CAU_PRE_FIN_COD"));
			  iCan.put("CAM_DEM_FEC_INI_PRS", timestampAString(rs.getTimestamp("DEM_FEC_INI_PRE")));
			  iCan.put("CAM_DEM_FEC_FIN_PRS", timestampAString(rs.getTimestamp("DEM_FEC_FIN_PRE")));
			  iCan.put("CAM_DEM_COD_SIT_ACT", rs.getString("SIT_ADM_COD"));
			  iCan.put("CAM_DEM_CAU_SIT_ACT", rs.getString("CAU_COD"));
			  iCan.put("CAM_DEM_ENT_GES_IA", rs.getString("CCAA_DEM_ETG_INS"));

			  //Contrato
			  iCan.put("CAM_CTO_COD", rs.getString("CTO_COD"));
			  iCan.put("CAM_CTO_IND", rs.getString("CTO_IND"));
			  iCan.put("CAM_CTO_PRV_MEC", rs.getString("CTO_PRV_MEC"));
			  iCan.put("CAM_CTO_ANO_MEC", rs.getString("CTO_ANO_MEC"));
			  iCan.put("CAM_CTO_NUM_SEC", rs.getString("CTO_NUM_SEC"));
			  iCan.put("CAM_CTO_FEC_INI", rs.getString("CTO_FEC_INI"));
				iCan.put("CAM_CCAA_CTO_COB", rs.getString("CCAA_CTO_COB"));
				iCan.put("CAM_CCAA_CTO_OFE_REG", rs.getString("CCAA_CTO_OFE_REG"));

			  ret.add(iCan);
		  }
		} catch (SQLException sqle) {
		  logger.error("existenDiscDemanda(String)", sqle);
		  throw new DatosException(sqle.getMessage());
		} catch (Exception e) {
		  logger.error("existenDiscDemanda(String)", e);
		  throw new DatosException(e.getMessage());
		} finally {
			util.closeResultSet(cs, rs);
		}
		return ret;
	}

	/**
		 * getIdCandidatosPasoASitEnvSinRes
		 * Función que devuelve los CAN_ID de los candidatos de API_AUTO_ENV_SIN_RES_INT cuya oferta no está en situación '10' ni '11'.
		 * @throws DatosException
		 * @return ArrayList
		 */
	public ArrayList getIdCandidatosPasoASitEnvSinRes() throws DatosException {
			Statement stat = null;
			ResultSet rs = null;
			ArrayList candidatos = new ArrayList();
			try {
				String sql = selectCandidatosPasoASitEnvSinRes(false);
				if(logger.isDebugEnabled()){
				  logger.debug("LA SELECT ES " + sql);
				}
				stat = con.createStatement();
				rs = stat.executeQuery(sql);
				while (rs.next()) {
					candidatos.add(rs.getString("CAN_ID"));
				}
			} catch (Exception e) {
				logger.error("getIdCandDemEnviadosSinResultado(ArrayList, ArrayList)", e);
				throw new DatosException(e.getMessage());
			} finally {
				try {
					if (rs != null) rs.close();
					if (stat != null) stat.close();
				} catch (SQLException sqle) {
					Logger l = Logger.getLogger(this.getClass().getName());
					if (l.isDebugEnabled()) {
						l.debug(ClaseCandidatoConsultasMasivas.class.getName() + "| " + sqle.getMessage());
					}
				}
			}
			return candidatos;
	}

	/**
	 * selectCandidatosPasoASitEnvSinRes
	 * @param count boolean: true para contar los candidatos, false para obtener sus CAN_ID
	 * @return String
	 */
	private String selectCandidatosPasoASitEnvSinRes(boolean count) {
			String sql = "SELECT ";
			if (count) {
				sql += "count(*)";
			} else {
				sql += "CAN_ID";
			}
			sql += " FROM API_AUTO_ENV_SIN_RES_INT c, API_OFER_G1_INT o WHERE c.OFE_SEC = o.OFE_SEC AND o.SIT_OFE_COD NOT IN ('10', '11') ";
			return sql;
	}

	/**
	 * getCandidatosPasoASitEnvSinRes Obtiene los datos de los candidatos de API_AUTO_ENV_SIN_RES_INT, ordenados por oferta.
	 * Se omiten los candidatos cuyos indicadores de nivel no se pueden consultar.
	 * @throws DatosException
	 * @return ArrayList:
	 */
	public ArrayList getCandidatosPasoASitEnvSinRes() throws DatosException {
			Statement stat = null;
			ResultSet rs = null;
			ArrayList candidatos = new ArrayList();
			try {

				String sql = " SELECT CAN_ID, PER_COD, OFE_SEC, PER_TIP_DOC, PER_NUM_DOC, PER_LET_DOC, CAN_TIP_SIT, CAN_FEC_SIT, ";
				sql += " CAN_RES_SIT, CAN_PRE_PERC, CAN_PROCE, CAU_PRE_INI_COD, CAU_PRE_FIN_COD, DEM_FEC_INI_PRE, DEM_FEC_FIN_PRE, SIT_ADM_COD ";
				sql += " FROM API_AUTO_ENV_SIN_RES_INT ";
				sql += "ORDER BY OFE_SEC ";

				if(logger.isDebugEnabled()){
				  logger.debug("LA SELECT ES " + sql);
				}
				ClaseCandidatoConsulta consultaSimple = new ClaseCandidatoConsulta(con);

				stat = con.createStatement();
				rs = stat.executeQuery(sql);

				while (rs.next()) {
					InfoCandidato iCan = new InfoCandidato();

					iCan.put("CAM_SCC_CAN_ID", rs.getString("CAN_ID"));
					iCan.put("CAM_SCC_PER_COD", rs.getString("PER_COD"));
					iCan.put("CAM_SCC_OFE_SEC", rs.getString("OFE_SEC"));
					
					// Persona
					iCan.put("CAM_PFS_TIP_DOC", rs.getString("PER_TIP_DOC"));
					iCan.put("CAM_PFS_NUM_DOC", rs.getString("PER_NUM_DOC"));
					iCan.put("CAM_PFS_LET_DOC", rs.getString("PER_LET_DOC"));
					
					// Candidato
					iCan.put("CAM_SCC_CAN_TIP_SIT", rs.getString("CAN_TIP_SIT"));
					iCan.put("CAM_SCC_CAN_FEC_SIT", timestampAString(rs.getTimestamp("CAN_FEC_SIT")));
					iCan.put("CAM_SCC_CAN_RES_SIT", rs.getString("CAN_RES_SIT"));
					iCan.put("CAM_SCC_CAN_PRE_PERC", rs.getString("CAN_PRE_PERC") );	
					iCan.put("CAM_SCC_CAN_PROCE", rs.getString("CAN_PROCE"));
					
					// Demanda
					iCan.put("CAM_DEM_CAU_ALT_PRS", rs.getString("CAU_PRE_INI_COD"));
				  	iCan.put("CAM_DEM_CAU_BAJ_PRS", rs.getString("CAU_PRE_FIN_COD"));
				  	iCan.put("CAM_DEM_FEC_INI_PRS", timestampAString(rs.getTimestamp("DEM_FEC_INI_PRE")));
					iCan.put("CAM_DEM_FEC_FIN_PRS", timestampAString(rs.getTimestamp("DEM_FEC_FIN_PRE")));
					iCan.put("CAM_DEM_COD_SIT_ACT", rs.getString("SIT_ADM_COD"));

					try {
						iCan.setIndicadoresNivel(consultaSimple.consultaIndicadoresNivelSICAS((String)iCan.get("CAM_SCC_CAN_ID")));
					} catch (DatosNoExistenException dne) {
						logger.error("Error al acceder a los indicadores de nivel del candidato con CAN_ID " + iCan.get("CAM_SCC_CAN_ID"), dne);
						continue;
					} catch (Exception e) {
						logger.error("Error al acceder a los indicadores de nivel del candidato con CAN_ID " + iCan.get("CAM_SCC_CAN_ID"), e);
						continue;
					}
					candidatos.add(iCan);
				}
			} catch (Exception e) {
				logger.error("getCandDemEnviadosSinResultado(ArrayList, ArrayList)", e);
				throw new DatosException(e.getMessage());
			} finally {
				try {
					if (rs != null) rs.close();
					if (stat != null) stat.close();
				} catch (SQLException sqle) {
					Logger l = Logger.getLogger(this.getClass().getName());
					if (l.isDebugEnabled()) {
						l.debug(ClaseCandidatoConsultasMasivas.class.getName() + "| " + sqle.getMessage());
					}
				}
			}
			return candidatos;
	}
	
	


    public int getNumCandidatosPasoASitEnvSinRes() throws DatosException {
        Statement stat = null;
        ResultSet rs = null;

        ArrayList candidatos = new ArrayList();
        int ret = 0;
        try {
            String sql = selectCandidatosPasoASitEnvSinRes(true);
            if (logger.isDebugEnabled()) {
                logger.debug("LA SELECT ES " + sql);
            }
            ClaseCandidatoConsulta consultaSimple = new ClaseCandidatoConsulta(con);

            stat = con.createStatement();

            rs = stat.executeQuery(sql);
            rs.next();

            ret = rs.getInt(1);

        } catch (Exception e) {
            logger.error("getCandDemEnviadosSinResultado(ArrayList, ArrayList)", e);
            throw new DatosException(e.getMessage());
        } finally {

            try {
                rs.close();
                stat.close();

            } catch (SQLException sqle) {
                Logger l = Logger.getLogger(this.getClass().getName());
                if (l.isDebugEnabled()) {
                    l.debug(ClaseCandidatoConsultasMasivas.class.getName() + "| " + sqle.getMessage());
                }
            }
        }

        return ret;
    }

    /**
     * Obtiene los candidatos indicados juntamente con sus datos clasificatorios (en la misma select).
     * Los candidatos cuyos indicadores de nivel no se pueden obtener no se devuelven.
     */
    public ArrayList getCandidatosPasoASitEnvSinResByGroup(List groupCan) throws DatosException {

        Statement stat = null;
        ResultSet rs = null;

        ArrayList candidatos = new ArrayList();

        int i = 0;

        try {

            String sql = " SELECT CAN_ID, PER_COD, OFE_SEC, PER_TIP_DOC, PER_NUM_DOC, PER_LET_DOC, CAN_TIP_SIT, CAN_FEC_SIT, ";
            sql = sql + " CAN_RES_SIT, CAN_PRE_PERC, CAN_PROCE, CAU_PRE_INI_COD, CAU_PRE_FIN_COD, DEM_FEC_INI_PRE, DEM_FEC_FIN_PRE, SIT_ADM_COD ";
            sql = sql + " FROM API_AUTO_ENV_SIN_RES_INT ";
            sql = sql + " WHERE CAN_ID IN (-1";

            Iterator it = groupCan.iterator();
            i++;
            //La condicion se divide en bloques IN de 10 valores unidos con OR
            while (it.hasNext()) {
                if ((i % 10) != 0) {
                    sql = sql + "," + it.next();
                } else {
                    sql = sql + ") OR CAN_ID IN (" + it.next();
                }
                i++;
            }

            sql = sql + ")";
            sql = sql + "ORDER BY OFE_SEC ";

            if (logger.isDebugEnabled()) {
                logger.debug("LA SELECT ES " + sql);
            }
            ClaseCandidatoConsulta consultaSimple = new ClaseCandidatoConsulta(con);

            stat = con.createStatement();

            rs = stat.executeQuery(sql);

            while (rs.next()) {
                InfoCandidato iCan = new InfoCandidato();

                iCan.put("CAM_SCC_CAN_ID", rs.getString("CAN_ID"));
                iCan.put("CAM_SCC_PER_COD", rs.getString("PER_COD"));
                iCan.put("CAM_SCC_OFE_SEC", rs.getString("OFE_SEC"));
                iCan.put("CAM_PFS_TIP_DOC", rs.getString("PER_TIP_DOC"));
                iCan.put("CAM_PFS_NUM_DOC", rs.getString("PER_NUM_DOC"));
                iCan.put("CAM_PFS_LET_DOC", rs.getString("PER_LET_DOC"));
                iCan.put("CAM_SCC_CAN_TIP_SIT", rs.getString("CAN_TIP_SIT"));
                iCan.put("CAM_SCC_CAN_FEC_SIT", timestampAString(rs.getTimestamp("CAN_FEC_SIT")));
                iCan.put("CAM_SCC_CAN_RES_SIT", rs.getString("CAN_RES_SIT"));
                iCan.put("CAM_SCC_CAN_PRE_PERC", rs.getString("CAN_PRE_PERC"));
                iCan.put("CAM_SCC_CAN_PROCE", rs.getString("CAN_PROCE"));
                iCan.put("CAM_DEM_CAU_ALT_PRS", rs.getString("CAU_PRE_INI_COD"));
                iCan.put("CAM_DEM_CAU_BAJ_PRS", rs.getString("CAU_PRE_FIN_COD"));
                iCan.put("CAM_DEM_FEC_INI_PRS", timestampAString(rs.getTimestamp("DEM_FEC_INI_PRE")));
                iCan.put("CAM_DEM_FEC_FIN_PRS", timestampAString(rs.getTimestamp("DEM_FEC_FIN_PRE")));
                iCan.put("CAM_DEM_COD_SIT_ACT", rs.getString("SIT_ADM_COD"));

                /*Se añaden también los indicadores de nivel del candidato*/
                try {
                    iCan.setIndicadoresNivel(consultaSimple.consultaIndicadoresNivelSICAS((String) iCan.get("CAM_SCC_CAN_ID")));
                } catch (DatosNoExistenException dne) {
                    logger.error("Error al acceder a los indicadores de nivel del candidato con CAN_ID " + iCan.get("CAM_SCC_CAN_ID"), dne);
                    continue;
                } catch (Exception e) {
                    logger.error("Error al acceder a los indicadores de nivel del candidato con CAN_ID " + iCan.get("CAM_SCC_CAN_ID"), e);
                    continue;
                }

                candidatos.add(iCan);
            }

        } catch (Exception e) {
            logger.error("getCandDemEnviadosSinResultado(ArrayList, ArrayList)", e);
            throw new DatosException(e.getMessage());
        } finally {

            try {
                rs.close();
                stat.close();

            } catch (SQLException sqle) {
                Logger l = Logger.getLogger(this.getClass().getName());
                if (l.isDebugEnabled()) {
                    l.debug(ClaseCandidatoConsultasMasivas.class.getName() + "| " + sqle.getMessage());
                }
            }
        }

        return candidatos;
    }

    /**
     * M&eacute;todo que obtiene un ArrayList que contiene los InfoCandidato de todos los candidatos de una oferta
     *
     * @param ofe_sec El valor del ofe_sec al que basar la consulta
     *
     * @return ArrayList con la información del candidato; vac&iacute;o si se produce un error en la consulta.
     *
     * Cada elemento del ArrayList es un InfoCandidato con los datos de la persona y de la candidatura.
     * @throws DatosException
     */
    public ArrayList getCandidatosPorOferta(String ofe_sec) throws DatosException {
        String sql = " SELECT CAN_ID ";
        sql = sql + " FROM API_CAND_PERS_PARA_OFER_INT";
        sql = sql + " WHERE OFE_SEC = " + literalSql(ofe_sec);

        ArrayList lCanId = getIdsCandidatos(sql);
        ArrayList lCan = new ArrayList();

        if (lCanId != null && lCanId.size() > 0) {

            sql = " SELECT per_cod, per_tip_doc, per_num_doc, per_let_doc, ";
            sql = sql + "       per_ape_1, per_ape_2, per_nom, ";
            sql = sql + "       can_id, can_tip_sit, ";
            sql = sql + "       can_res_sit ";
            sql = sql + " FROM API_CAND_PERS_OFER_INT";

            sql = sql + " WHERE ";

            //Los identificadores se agrupan en bloques IN de hasta 1000 valores unidos con OR
            String can_ids = "";
            int i = 0;
            while (i < lCanId.size()) {
                String milCan = " CAN_ID IN (";
                for (int cont = 0; cont < 1000 && i < lCanId.size(); cont++, i++) {
                    milCan = milCan + lCanId.get(i) + ", ";
                }

                can_ids = can_ids + milCan.substring(0, milCan.length() - 2) + ") OR ";
            }
            sql = sql + can_ids.substring(0, can_ids.length() - 4);

            sql = sql + " ORDER BY CAN_TIP_SIT";

            if (logger.isDebugEnabled()) {
                logger.debug("NEWNEW QUERY : " + sql);
            }
            Statement stat = null;
            ResultSet rs = null;

            try {
                stat = con.createStatement();

                rs = stat.executeQuery(sql);

                while (rs.next()) {
                    InfoCandidato iCan = new InfoCandidato();

                    iCan.put("CAM_PFS_COD", rs.getString("PER_COD"));
                    iCan.put("CAM_PFS_IDE", rs.getString("PER_COD"));
                    iCan.put("CAM_PFS_TIP_DOC", rs.getString("PER_TIP_DOC"));
                    iCan.put("CAM_PFS_NUM_DOC", rs.getString("PER_NUM_DOC"));
                    iCan.put("CAM_PFS_LET_DOC", rs.getString("PER_LET_DOC"));
                    iCan.put("CAM_PFS_NOM", rs.getString("PER_NOM"));
                    iCan.put("CAM_PFS_APE_1", rs.getString("PER_APE_1"));
                    iCan.put("CAM_PFS_APE_2", rs.getString("PER_APE_2"));
                    iCan.put("CAM_SCC_CAN_ID", rs.getString("CAN_ID"));
                    iCan.put("CAM_SCC_CAN_TIP_SIT", rs.getString("CAN_TIP_SIT"));
                    iCan.put("CAM_SCC_CAN_RES_SIT", rs.getString("CAN_RES_SIT"));

                    lCan.add(iCan);
                }

            } catch (SQLException sqle) {
                logger.error("getCandidatosPorOferta(String)", sqle);
                return new ArrayList();
            } catch (Exception e) {
                logger.error("getCandidatosPorOferta(String)", e);
                return new ArrayList();
            } finally {

                try {
                    rs.close();
                    stat.close();
                } catch (SQLException sqle) {
                    Logger l = Logger.getLogger(this.getClass().getName());
                    if (l.isDebugEnabled()) {
                        l.debug(ClaseCandidatoConsultasMasivas.class.getName() + "| " + sqle.getMessage());
                    }
                }
            }

        }
        return lCan;
    }

    /**
     * Obtiene las candidaturas de la persona indicada, excluyendo las que tienen resultado '0001'
     * y las de ofertas en situaci&oacute;n '10' u '11', ordenadas por CAN_NUM.
     *
     * @param perCod C&oacute;digo de la persona.
     *
     * @return Un ArrayList de InfoCandidato, o null si perCod es nulo o vac&iacute;o.
     * @throws DatosException
     */
    public ArrayList getOfertasPerteneceCandidato(String perCod) throws DatosException {

        if (perCod == null || "".equals(perCod)) {
            return null;
        }

        String sql = "SELECT CAN_ID, OFE_SEC, PER_COD, CMA_COD, OFE_ANO, OFE_NUM_SEC";
        sql += " FROM API_CAND_OFER_G1_INT";
        sql += " WHERE PER_COD = ?";
        sql += " AND (CAN_RES_SIT NOT IN '0001' OR CAN_RES_SIT IS NULL)";
        sql += " AND SIT_OFE_COD NOT IN ('10','11')";
        sql += " ORDER BY CAN_NUM";

        if (logger.isDebugEnabled()) {
            logger.debug("QUERY : " + sql);
        }

        Statement stat = null;
        ResultSet rs = null;

        ArrayList candidatos = null;
        try {

            PreparedStatement pstat = con.prepareStatement(sql);
            stat = pstat;
            pstat.setString(1, perCod);

            rs = pstat.executeQuery();

            candidatos = new ArrayList();
            while (rs.next()) {
                InfoCandidato cand = new InfoCandidato();
                cand.put("CAM_SCC_CAN_ID", rs.getString("CAN_ID"));
                cand.put("CAM_SCC_OFE_SEC", rs.getString("OFE_SEC"));
                cand.put("CAM_SCC_PER_COD", rs.getString("PER_COD"));
                cand.put("CAM_OFE_COD_AUT", rs.getString("CMA_COD"));
                cand.put("CAM_OFE_ANO_REG", rs.getString("OFE_ANO"));
                cand.put("CAM_OFE_NUM_SEC", rs.getString("OFE_NUM_SEC"));

                candidatos.add(cand);
            }
        } catch (SQLException sqle) {
            logger.error("getCandidatosPendientesAltaSoli(String)", sqle);
            throw new DatosException(sqle.getMessage());
        } catch (Exception e) {
            logger.error("getCandidatosPendientesAltaSoli(String)", e);
            throw new DatosException(e.getMessage());
        } finally {

            try {
                rs.close();
                stat.close();
            } catch (SQLException sqle) {
                Logger l = Logger.getLogger(this.getClass().getName());
                if (l.isDebugEnabled()) {
                    l.debug(ClaseCandidatoConsultasMasivas.class.getName() + "| " + sqle.getMessage());
                }

            }

        }

        return candidatos;
    }

    /**
     * Genera el criterio del WHERE para seleccionar candidatos para la confirmaci&oacute;n por parte del tutor.
     *
     * @param tipCan El tipo de candidato. El valor que puede tener en la API_CAND_INT.CAN_TIP
     * @param hmCriteris Hash con la informaci&oacute;n con los datos adicionales del candidato que se quieren comprobar.
     */
    private String generaWhereConfCandTutor(String tipCan, HashMap<String, Object> hmCriteris) throws DatosException {
        String sql = generaWhereConfCandTutor(hmCriteris);
        sql += " AND CAN_TIP = '" + String.valueOf(tipCan).replace("'", "''") + "'";
        return sql;
    }

    /**
     * Obtiene un ArrayList con los identificadores de los candidatos que se pueden presentar a la confirmaci&oacute;n de un tutor para un tipo de
     * candidato determinado, ordenados por CAN_NUM.
     */
    private ArrayList getIdCandTipoProtOrdenados(String tipoCan, HashMap<String, Object> hmCriteris) throws DatosException {
        try {
            String sql = " SELECT CAN_ID ";
            sql += " FROM API_CAND_INT C ";
            sql += this.generaWhereConfCandTutor(tipoCan, hmCriteris);
            sql += " ORDER BY CAN_NUM";

            return getIdsCandidatos(sql);
        } catch (DatosException de) {
            logger.error("getIdCandTipoProtOrdenados (String, String)", de);
            throw new DatosException(de.getMessage());
        } catch (Exception e) {
            logger.error("getIdCandTipoProtOrdenados (String, String)", e);
            throw new DatosException(e.getMessage());
        }
    }

    /**
     * Obtiene un ArrayList con los candidatos que se pueden presentar a la confirmaci&oacute;n de un tutor para un tipo de candidato determinado.
     *
     * @param hmCriteris Hash con los datos del protocolo y tipo de candidato de cuyo orden se quiere obtener los candidatos. Tiene como clave los campos del
     * protocolo y encabezado de protocolo a consultar y como valor el valor del campo para el protocolo.
     *
     * Si la clave COLS_PROT_CANS existe con valor nulo se devuelve una lista vac&iacute;a.
     */
    public ArrayList getCandTipoProtOrdenados(String tipoCan, HashMap<String, Object> hmCriteris) throws DatosException {
        if (hmCriteris.containsKey("COLS_PROT_CANS") && hmCriteris.get("COLS_PROT_CANS") == null) {
            return new ArrayList();
        }
        return this.getCandidatos(getIdCandTipoProtOrdenados(tipoCan, hmCriteris));
    }

    public ArrayList getCandidatosEnvioCVBloqueParaConf(Connection connection, ArrayList alPfs) throws DatosException {
        if (logger.isDebugEnabled()) {
            logger.debug("getCandidatosEnvioCVBloqueParaConf(ArrayList alPfs) " + alPfs);
        }

        //Lista de resultados
        ArrayList alCandidatos = new ArrayList();

        if (alPfs == null || alPfs.isEmpty()) {
            return alCandidatos;
        }

        OracleCallableStatement cs = null;
        ResultSet rs = null;

        try {

            cs = (OracleCallableStatement) connection.prepareCall("{? = call PKG_INTE.GET_CAND_ENV_CV_BLOQUE_CONF(?)}");
            cs.registerOutParameter(1, OracleTypes.ARRAY, "NUMBER_TT");

            //Paso los datos del ArrayList a un array de int
            int[] al = new int[alPfs.size()];

            for (int i = 0; i < alPfs.size(); i++) {
                String sPerCod = (String) ((HashMap) alPfs.get(i)).get("CAM_PFS_COD");
                al[i] = Integer.valueOf(sPerCod).intValue();
            }
            ArrayDescriptor descriptor = ArrayDescriptor.createDescriptor("NUMBER_TT", connection);
            ARRAY array = new ARRAY(descriptor, connection, al);
            cs.setARRAY(2, array);

            cs.execute();
            Array arCanEnvioCV = (Array) cs.getObject(1);
            //Se recorren los elementos del array devuelto
            rs = arCanEnvioCV.getResultSet();

            while (rs.next()) {
                InfoCandidato oInfoCandidato = new InfoCandidato();

                oInfoCandidato.put("CAM_SCC_CAN_ID", rs.getString(2));
                alCandidatos.add(oInfoCandidato);
            }

        } catch (SQLException sqle) {
            logger.error("getOfertasEnvioCVBloqueParaConf(ArrayList)", sqle);
            throw new DatosException(sqle.getMessage());
        } catch (Exception e) {
            logger.error("getOfertasEnvioCVBloqueParaConf(ArrayList)", e);
            throw new DatosException(e.getMessage());
        } finally {
            try {
                rs.close();
                cs.close();
            } catch (SQLException sqle) {
                logger.error(sqle);
            }
        }
        if (logger.isDebugEnabled()) {
            logger.debug("Salida getCandidatosEnvioCVBloqueParaConf(ArrayList alPfs) " + alCandidatos);
        }
        return alCandidatos;
    }

    /**
     * Obtiene una lista con los datos agrupados de los candidatos relacionados a la demanda facilitada.
     *
     * @param perCod El PER_COD de la demanda
     */
    public List getCandidatosDemandaPerPerCod(String perCod) throws DatosException {
        String sql = " SELECT DISTINCT CAN_ID ";
        sql += " FROM API_CAND_AGRU_INT ";
        sql += " WHERE PER_COD=" + literalSql(perCod);

        if (logger.isDebugEnabled()) {
            logger.debug("Ejecuta la sentencia : " + sql);
        }

        return getCandidatos(getIdsCandidatos(sql), true);
    }

    public ArrayList getIdCandidatos_DemActiva(String ofeSec) throws DatosException {

        ArrayList idCans_activa = new ArrayList();
        ArrayList idCandidatos = new ArrayList();
        ArrayList ofertas = new ArrayList();
        ofertas.add(ofeSec);
        ArrayList tiposSituacion = new ArrayList();
        ArrayList array = new ArrayList();
        tiposSituacion.add("06");
        tiposSituacion.add("09");
        //Se añaden tambien los 08
        tiposSituacion.add("08");
        idCandidatos = getIdCandidatos(ofertas, tiposSituacion, array, array, array, array, array, array, false);
        //Se quedan solo los candidatos cuya demanda esta activa
        if (idCandidatos != null && idCandidatos.size() > 0) {
            idCans_activa = filtra_DemActiva(idCandidatos);
        }

        return idCans_activa;
    }

    /**
     * Devuelve el valor como literal SQL entre comillas, o NULL si el valor es nulo.
     */
    private String literalSql(String valor) {
        if (valor == null) {
            return "NULL";
        }
        return "'" + valor.replace("'", "''") + "'";
    }

    private ArrayList filtra_DemActiva(ArrayList idCandidatos) throws DatosException {

        ArrayList idCandidatos_final = new ArrayList();
        ArrayList pcCandidatos = new ArrayList();

        String sql = new String("");
        Statement stat = null;
        ResultSet rs = null;

        try {

            // Hay que filtrar aquellos que en la demanda esten como activa.
            // La demanda activa se saca de SI_DEMA_COLE
            sql = sql + " SELECT PER_COD FROM API_CAND_INT WHERE ";
            sql = sql + entreParentesisYAnd(generaCondicionOr(idCandidatos, "CAN_ID", NUMBER, false, true));

            logger.debug("filtra_DemActiva " + sql);

            if (sql.endsWith("AND ")) {
                sql = sql.substring(0, sql.length() - 4);
            }

            StringBuffer sql3 = new StringBuffer("");

            sql3.append(" SELECT PER_COD FROM SI_DEMA_COLE WHERE COL_COD='33' AND PER_COD IN (");
            sql3.append(sql);
            sql3.append(")");

            String sqlString3 = sql3.toString();
            logger.debug("filtra_DemActiva sqlString3 " + sqlString3);

            stat = con.createStatement();
            rs = stat.executeQuery(sqlString3);

            while (rs.next()) {
                pcCandidatos.add(rs.getString("PER_COD"));
            }

            if (pcCandidatos == null || pcCandidatos.size() == 0) {
                return new ArrayList();
            }

            rs.close();
            stat.close();

            StringBuffer sql2 = new StringBuffer("");

            sql2.append("SELECT CAN_ID FROM API_CAND_INT WHERE ");
            sql2.append(entreParentesisYAnd(generaCondicionOr(idCandidatos, "CAN_ID", NUMBER, false, true)));
            logger.debug("filtra_DemActiva " + sql2);
            sql2.append(entreParentesisYAnd(generaCondicionOr(pcCandidatos, "PER_COD", NUMBER, false, true)));
            logger.debug("filtra_DemActiva " + sql2);

            String sqlString2 = sql2.toString();

            if (sqlString2.endsWith("AND ")) {
                sqlString2 = sqlString2.substring(0, sqlString2.length() - 4);
            }

            stat = con.createStatement();

            rs = stat.executeQuery(sqlString2);

            while (rs.next()) {
                idCandidatos_final.add(rs.getString("CAN_ID"));
            }

        } catch (SQLException sqle) {
            logger.error("filtra_DemActiva", sqle);
            throw new DatosException(sqle.getMessage());
        } catch (Exception e) {
            logger.error("filtra_DemActiva", e);
            throw new DatosException(e.getMessage());
        } finally {

            try {
                rs.close();
                stat.close();
            } catch (SQLException sqle) {
                Logger l = Logger.getLogger(this.getClass().getName());
                if (l.isDebugEnabled()) {
                    l.debug(ClaseCandidatoConsultasMasivas.class.getName() + "| " + sqle.getMessage());
                }
            }
        }

        return idCandidatos_final;
    }

}
