package net.zenremex.candidato.local;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.zenremex.candidato.util.CtesCandidato;
import net.zenremex.clases.DatosException;
import net.obj.InfoCandidato;

import org.apache.log4j.Logger;

/**
 * Metodos que permiten la consulta de información de <B>candidatos asociados a procesos de ofertas</B>.
 */
public class ClaseCandidatoConsultasMasivas extends ClaseCandidato
	implements CtesCandidato {

	// LOGGER
	static Logger logger = Logger.getLogger(ClaseCandidatoConsultasMasivas.class.getName());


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
		
		ArrayList idCands = getIdCandOfertaYTipoOrdenados(idOferta,tipoCandidato);
		return getCandidatos(idCands);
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
			// -10: cursor de Oracle
			cs.registerOutParameter(1, -10);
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
}
