package net.zenremex.candidato.local;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import local.seguridad.InterfaceSesionUsuario;

import net.zenremex.candidato.util.CtesCandidato;
import net.zenremex.candidato.util.UtilidadesDatos;
import net.zenremex.clases.DatosException;
import net.zenremex.clases.fecha.Fecha;
import net.zenremex.clases.fecha.FechaException;

import org.apache.log4j.Logger;

public class ClaseCandidatoConsultasMasivas extends ClaseCandidato
implements CtesCandidato {

	static Logger logger = Logger.getLogger(ClaseCandidatoConsultasMasivas.class.getName());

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
			sql += entreParentesisYOr(generaCondicionOr(entidadesAmbito, "CCAA_OFE_ETG_GES_OFE", "number", false, true));
			sql += entreParentesisYAnd(generaCondicionOr(entidadesAmbito, "ETG_COD_TRAT", "number", false, true));
			if ( sql.endsWith("AND ") ) sql = sql.substring(0, sql.length() - 4);
			sql += ") AND ";
		}
		sql += entreParentesisYAnd(generaCondicionOr(estadoOfe, "CCAA_OFE_EST", "number", false, true));
		sql += entreParentesisYAnd(generaCondicionOr(situacionOfe, "SIT_OFE_COD", "number", false, true));
		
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
	
}
