package net.zenremex.candidato.local;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import local.seguridad.InterfaceSesionUsuario;

import net.zenremex.candidato.util.CtesCandidato;
import net.zenremex.candidato.util.TransformaDatos;
import net.zenremex.candidato.util.UtilidadesDatos;
import net.zenremex.clases.DatosException;
import net.zenremex.clases.fecha.Fecha;
import net.zenremex.clases.fecha.FechaException;
import net.obj.InfoCandidato;
import net.obj.InfoOfe;
import net.util.datos.UtilesConsultas;

import org.apache.log4j.Logger;

/**
 * <p>Title: ClaseCandidatoConsultasMasivas</p>
 * <p>Description: Consultas específicas para el caso de llamadas masivas, tales como: tanto candidatos por oferta inicial, como ofertas restringidas por distintos criterios. </p>
 */
public class ClaseCandidatoConsultasMasivas extends ClaseCandidato implements CtesCandidato{

  static Logger logger = Logger.getLogger(ClaseCandidatoConsultasMasivas.class.getName());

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
              condicionesETGs = condicionesETGs + entreParentesisYOr(generaCondicionOr(listaIdETG, "B.ETG_COD_TRAT", "number", false, true));
              if (ambitoDemInscripcion) {
                  condicionesETGs = condicionesETGs + entreParentesisYAnd(generaCondicionOr(listaIdETG, "B.CCAA_DEM_ETG_INS", "number", false, true)); 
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
		 
          // -10: cursor de Oracle
          cs.registerOutParameter(1,-10);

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
}
