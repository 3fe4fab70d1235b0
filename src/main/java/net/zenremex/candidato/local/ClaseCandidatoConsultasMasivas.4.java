package net.zenremex.candidato.local;

import java.sql.CallableStatement;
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
import oracle.jdbc.OracleTypes;

import org.apache.log4j.Logger;

public class ClaseCandidatoConsultasMasivas extends ClaseCandidato implements CtesCandidato {
	 
	static Logger logger = Logger.getLogger(ClaseCandidatoConsultasMasivas.class.getName());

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
	
}
