package net.zenremex.candidato.local;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.zenremex.candidato.util.CtesCandidato;
import net.zenremex.clases.DatosException;
import net.zenremex.clases.fecha.Fecha;
import net.zenremex.clases.fecha.FechaException;
import net.obj.InfoCandidato;

import org.apache.log4j.Logger;

public class ClaseCandidatoConsultasMasivas extends ClaseCandidato
		implements CtesCandidato {

	static Logger logger = Logger.getLogger(ClaseCandidatoConsultasMasivas.class.getName());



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
	        			Timestamp fecSel= rs.getTimestamp("CAN_FEC_CITA_SEL");
	        			iCan.put("CAM_SCC_CAN_FEC_CITA_SEL", timestampAString(fecSel));
	        			iCan.put("CAM_SCC_CAN_RES_DISP", rs.getString("CAN_RES_DISP"));
	        			iCan.put("CAM_SCC_CAN_TIP_SIT", rs.getString("CAN_TIP_SIT"));
	        			Timestamp fecAlt= rs.getTimestamp("CAN_FEC_ALT");
	        			iCan.put("CAM_SCC_CAN_FEC_ALT", timestampAString(fecAlt));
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
	

}
