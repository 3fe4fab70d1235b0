package net.zenremex.candidato.local;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.zenremex.candidato.util.CtesCandidato;
import net.zenremex.clases.DatosException;
import net.zenremex.clases.fecha.FechaException;
import net.obj.InfoCandidato;
import net.util.datos.DefaultFactoriaMap;
import net.util.datos.UtilesConsultas;

import org.apache.log4j.Logger;

public class ClaseCandidatoConsultasMasivas
	extends ClaseCandidato
	implements CtesCandidato{

	static Logger logger = Logger.getLogger(ClaseCandidatoConsultasMasivas.class.getName());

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
		ClaseCandidatoConsulta consultaSimple = null;
		consultaSimple = new ClaseCandidatoConsulta(con);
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
				iCan = (InfoCandidato)lCan.get(i);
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
				iCan = (InfoCandidato)lCan.get(i);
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
					lAux.add((InfoCandidato)lCan.get(j));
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
			InfoCandidato iCan = (InfoCandidato)lCan.get(j); 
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


}
