package net.zenremex.candidato.local;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import net.zenremex.candidato.util.CtesCandidato;
import net.zenremex.candidato.util.UtilidadesDatos;
import net.zenremex.clases.DatosException;
import net.obj.InfoCandidato;

import org.apache.log4j.Logger;

public class ClaseCandidatoConsultasMasivas extends ClaseCandidato implements CtesCandidato {
	/* ******** OBJETOS ************ */
	static Logger logger = Logger.getLogger(ClaseCandidatoConsultasMasivas.class.getName());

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
			sql += " AND " + generaCondicionOr(entidadesAmbito, "ETG_COD_TRAT", "number", false, true);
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
		  cs.registerOutParameter(1, -10);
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
	
	
}
