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
import net.zenremex.clases.fecha.Fecha;
import net.zenremex.clases.fecha.FechaException;
import net.obj.InfoCandidato;
import net.util.StringUtils;

import org.apache.log4j.Logger;

/**
 * <p>
 * clase ClaseCandidatoConsultasMasivas
 *   Proporciona las funcionalidades para:
 *   -- Consultas masivas por criterios específicos para la obtención de listados
 * </p>
 */
public class ClaseCandidatoConsultasMasivas  extends ClaseCandidato
	implements CtesCandidato{
	/** logger */
	static Logger logger = Logger.getLogger(ClaseCandidatoConsultasMasivas.class.getName());
				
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
			where.append( entreParentesisYAnd(generaCondicionOr(entidadesGestoras,"CCAA_OFE_ETG_GES","number",false,true)) );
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
				where.append(entreParentesisYAnd(generaCondicionOr(procedencias,"CAN_PROCE","varchar",false,true)));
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
			where.append( entreParentesisYOr(generaCondicionOr(entidadesAmbito,"ETG_COD_TRAT","number",false,true)) );
			if (ambitoDemInscripcion) {
				where.append( entreParentesisYAnd(generaCondicionOr(entidadesAmbito,"CCAA_DEM_ETG_INS","number",false,true)) );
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
            where.append( entreParentesisYAnd(generaCondicionOr(tipoSit,"CAN_TIP_SIT","varchar",false,true)) );
        
        where.append(" (SIT_ADM_COD = 'A'");
		where.append("  OR (SIT_ADM_COD = 'S' AND CAU_COD >= 500)) AND ");

		// Ambito
		if (entidadesAmbito != null) {
			where.append(" ( ");
			where.append( entreParentesisYOr(generaCondicionOr(entidadesAmbito,"ETG_COD_TRAT","number",false,true)) );
			if (ambitoDemInscripcion) {
				where.append( entreParentesisYAnd(generaCondicionOr(entidadesAmbito,"CCAA_DEM_ETG_INS","number",false,true)) );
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
						"CCAA_DEM_ETG_INS","number",false,true)) );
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
            where.append( entreParentesisYAnd(generaCondicionOr(tipoSit,"CAN_TIP_SIT","varchar",false,true)) );
        
        where.append(" (SIT_ADM_COD = 'A'");
		where.append("  OR (SIT_ADM_COD = 'S' AND CAU_COD >= 500)) AND ");
        
		// Ambito
        StringBuffer whereAux = null;
		if (entidadesAmbito != null) {
			if (ambitoDemInscripcion) {
				whereAux = new StringBuffer();
				whereAux.append( entreParentesisYOr(generaCondicionOr(entidadesAmbito,
						"CCAA_DEM_ETG_INS","number",false,true)) );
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
	
}
