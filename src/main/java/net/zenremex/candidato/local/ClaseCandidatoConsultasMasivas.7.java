package net.zenremex.candidato.local;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.zenremex.candidato.util.CtesCandidato;
import net.zenremex.clases.DatosException;
import net.zenremex.clases.fecha.FechaException;
import net.obj.InfoCandidato;

import org.apache.log4j.Logger;

public class ClaseCandidatoConsultasMasivas extends ClaseCandidato implements CtesCandidato  {

	static Logger logger = Logger.getLogger(ClaseCandidatoConsultasMasivas.class.getName());
	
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
}
