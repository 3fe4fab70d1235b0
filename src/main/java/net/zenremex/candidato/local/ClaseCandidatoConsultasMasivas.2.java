package net.zenremex.candidato.local;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.zenremex.candidato.util.CtesCandidato;
import net.zenremex.clases.DatosException;
import net.obj.InfoCandidato;

import org.apache.log4j.Logger;

/**
 * Consultas sobre candidato de caracter masivo.
 */
public class ClaseCandidatoConsultasMasivas extends ClaseCandidato implements CtesCandidato {
	
	/** Log4j. */
	static Logger logger = Logger.getLogger(ClaseCandidatoConsultasMasivas.class.getName());
	
	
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
			sql += entreParentesisYAnd(generaCondicionOr(idCandidatos, "CAN_ID", "number", false, true));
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
}
