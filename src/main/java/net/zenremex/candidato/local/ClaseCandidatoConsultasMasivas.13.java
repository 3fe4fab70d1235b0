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
import net.obj.InfoOfe;

import org.apache.log4j.Logger;

public class ClaseCandidatoConsultasMasivas extends ClaseCandidato implements CtesCandidato {
    static Logger logger = Logger.getLogger(ClaseCandidatoConsultasMasivas.class.getName());

    /**
     * <p>
     * Se le pasan los siguientes parámetros y devuelve la cláusula WHERE que necesita
     * la SQL que va a consultar los id de candidatos según los parámetros pasados.
     * </p>
     *
     * @param ofertas Ofertas en las que se desea buscar los candidatos
     * @param tiposSituacion Tipos de situación de candidato a consultar
     * @param procedencias Procedencias de los candidatos
     * @param tiposResultadoOfeDem Resultados de situación de oferta dem
     * @param resultadosOfeDem Resultados de situación de oferta dem
     * @param tiposResultadoDisp Resultados de situación de disponibilidad
     * @param resultadosDisp Resultados de situación de disponibilidad
     * @param tipoCandidatos Tipo de candidato
     *
     * @return
     * String con la cláusula where necesaria
     */
    private String clasulaWhereIdCandidatos(ArrayList ofertas, ArrayList tiposSituacion, ArrayList procedencias,
        ArrayList tiposResultadoOfeDem, ArrayList resultadosOfeDem, ArrayList tiposResultadoDisp, ArrayList resultadosDisp,
        ArrayList tipoCandidatos) {
        StringBuffer where = new StringBuffer("");
        if (arrayListVacia(ofertas) &&
                arrayListVacia(tiposSituacion) &&
                arrayListVacia(procedencias) &&
                arrayListVacia(tiposResultadoOfeDem) &&
                arrayListVacia(resultadosOfeDem) &&
                arrayListVacia(tiposResultadoDisp) &&
                arrayListVacia(resultadosDisp) &&
                arrayListVacia(tipoCandidatos)) {
            return "";
        }
        where.append(" WHERE ");
        where.append(entreParentesisYAnd(generaCondicionOr(ofertas, "OFE_SEC", "number", false,true)));
        where.append(entreParentesisYAnd(generaCondicionOr(tiposSituacion, "CAN_TIP_SIT", "varchar", false,true)));
        where.append(entreParentesisYAnd(generaCondicionOr(procedencias, "CAN_PROCE", "varchar", false,true)));
        where.append(entreParentesisYAnd(generaCondicionOr(tiposResultadoOfeDem, "CAN_RES_SIT", "varchar", true,true)));
        where.append(entreParentesisYAnd(generaCondicionOr(resultadosOfeDem, "CAN_RES_SIT", "varchar", false,true)));
        where.append(entreParentesisYAnd(generaCondicionOr(tiposResultadoDisp, "CAN_RES_DISP", "varchar", true,true)));
        where.append(entreParentesisYAnd(generaCondicionOr(resultadosDisp, "CAN_RES_DISP", "varchar", false,true)));
        where.append(entreParentesisYAnd(generaCondicionOr(tipoCandidatos, "CAN_TIP", "varchar", false,true)));
        String whereString = where.toString();
        if (whereString.endsWith("AND ")) {
            return whereString.substring(0, whereString.length() - 4);
        } else {
            return whereString;
        }
    }

    /**
     * <p>
     * Se le pasan los siguientes parámetros y devuelve la cláusula WHERE que necesita
     * la SQL que va a consultar los id de candidatos según los parámetros pasados.
     * </p>
     *
     * @param ofertas Ofertas en las que se desea buscar los candidatos
     * @param tiposSituacion Tipos de situación de candidato a consultar
     * @param resultadosOfeDem Resultados de situación de oferta dem
     * @return
     * String con la cláusula where necesaria
     */
    private String clasulaWhereIdCandidatosGesCom(ArrayList ofertas, ArrayList tiposSituacion, ArrayList resultadosOfeDem) {
        StringBuffer where = new StringBuffer("");
        if (arrayListVacia(ofertas) &&
                arrayListVacia(tiposSituacion) &&
                arrayListVacia(resultadosOfeDem)) {
            return "";
        }
        where.append(" WHERE ");
        where.append(entreParentesisYAnd(generaCondicionOr(ofertas, "OFE_SEC", "number", false,true)));
        where.append(" ( ");
        where.append(entreParentesisYOr(generaCondicionOr(tiposSituacion, "CAN_TIP_SIT", "varchar", false,true)));
        where.append(entreParentesisYAnd(generaCondicionOr(resultadosOfeDem, "CAN_RES_SIT", "varchar", false,true)));
        String whereString = where.toString();
        if (whereString.endsWith("AND ")) {
            whereString = whereString.substring(0, whereString.length() - 4);
            whereString += ")";
            return whereString;
        } else {
            return whereString;
        }
    }

	/**
     * <p>
     * Se conectara a la vista API_CAND_PEND_CONV_INT y sacara
     * todos los candidatos de dicha vista
     * </p>
     *
	 * @param ofe_sec Codigo de oferta
     * @return
     */
	private ArrayList getIdCandidatosPendientesConvencionales(String ofe_sec) {
		try {
            String sql = " SELECT CAN_ID ";
            sql += " FROM API_CAND_PEND_CONV_INT";
            sql += (ofe_sec == null ? "" : " WHERE OFE_SEC = " + literalSql(ofe_sec));

            return getIdsCandidatos(sql);
        } catch (DatosException de) {
            logger.error("getIdCandidatosPendientesConvencionales(String)", de);
            return new ArrayList();
        } catch (Exception e) {
            logger.error("getIdCandidatosPendientesConvencionales(String)", e);
            return new ArrayList();
        }
	}

	/**
     * <p>
     * Se conectara a la vista API_CAND_PEND_CONV_INT y sacara
     * los candidatos de dicha vista, filtrados por oferta si se indica
     * </p>
     *
	 * @param ofe_sec Codigo de oferta
     * @return
     */
	private ArrayList getCandidatosPendientesConvencionales(String ofe_sec) throws DatosException {
		// 1. Variables locales:
		ArrayList ret = new ArrayList();

        String sql = " SELECT CAN_ID, OFE_SEC, PER_COD, CAN_RES_SIT, CAN_NUM ";
        sql += "  FROM API_CAND_PEND_CONV_INT";
        sql += (ofe_sec == null ? "" : " WHERE OFE_SEC = ?");

		// 2. Sentencia select:
		PreparedStatement stat = null;
        ResultSet rs = null;
        try {
            stat = con.prepareStatement(sql);
            if (ofe_sec != null) {
                stat.setString(1, ofe_sec);
            }
            rs = stat.executeQuery();
			while (rs.next()) {
				InfoCandidato iCan = new InfoCandidato();
				iCan.put("CAM_SCC_CAN_ID", rs.getString("CAN_ID"));
				iCan.put("CAM_OFE_IDE_OFE", rs.getString("OFE_SEC"));
				iCan.put("CAM_SCC_OFE_SEC", rs.getString("OFE_SEC"));
				iCan.put("CAM_PFS_COD", rs.getString("PER_COD"));
				iCan.put("CAM_SCC_CAN_RES_SIT", rs.getString("CAN_RES_SIT"));
				iCan.put("CAM_SCC_CAN_NUM", rs.getString("CAN_NUM"));

				ret.add(iCan);
			}
		} catch (SQLException sqle) {
            logger.error("getCandidatosPendientesConvencionales (String)", sqle);
			throw new DatosException(sqle.getMessage());
		} catch (Exception e) {
            logger.error("getCandidatosPendientesConvencionales (String)", e);
			throw new DatosException(e.getMessage());
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
                if (stat != null) {
                    stat.close();
                }
            } catch (SQLException sqle) {
                logger.error("ERROR FATAL AL INTENTAR CERRAR LA CONEXION", sqle);
            }
        }
        return ret;
	}

	/**
     * <p>
     * Se conectara a la vista API_CAND_PEND_CONV_TUTO_INT y sacara
     * los candidatos que cumplan los criterios indicados
     * </p>
     *
	 * @param hmCriteris criterios de la consulta
     * @return
     */
	private ArrayList getCandidatosPendientesConvencionales(HashMap<String, Object> hmCriteris) throws DatosException {
		if (logger.isDebugEnabled()){
			logger.debug("getCandidatosPendientesConvencionales(String per_cod,String ofe_sec,String etg_id,String col_cod)");
		}

		// 1. Variables locales:
		ArrayList ret = new ArrayList();

		// * ID * | * OFERTA * | * PERSONAL * | * SITUACIÓN * | * NUMERO * |
        String sql = " SELECT CAN_ID, OFE_SEC, PER_COD, CAN_RES_SIT, CAN_NUM, CMA_COD, OFE_ANO, OFE_NUM_SEC, UAG_FEC_REG, ";
        sql += "  OFE_OCU_COD,NIV_PRO_COD,REL_COD,PAI_COD,MUN_COD,PRV_COD,CCAA_OFE_TIP ";
        sql += "  FROM API_CAND_PEND_CONV_TUTO_INT C";
        sql += generaWhereConfCandTutor(hmCriteris);

		if (logger.isDebugEnabled()){
			logger.debug("getCandidatosPendientesConvencionales:: La sql a ejecutar es " + sql);
		}

		// 2. Sentencia select:
		Statement stat = null;
        ResultSet rs = null;
        try {
            stat = con.createStatement();
            rs = stat.executeQuery(sql);
			while (rs.next()) {
				InfoCandidato iCan = new InfoCandidato();
                String cma_cod = rs.getString("CMA_COD");
                String anyo = rs.getString("OFE_ANO");
                String num_sec = rs.getString("OFE_NUM_SEC");
                String idOferta = cma_cod + "-" + anyo + "-" + num_sec;
				iCan.put("CAM_SCC_CAN_ID", rs.getString("CAN_ID"));
				iCan.put("CAM_OFE_IDE_OFE_BDA", rs.getString("OFE_SEC"));
				iCan.put("CAM_SCC_OFE_SEC", rs.getString("OFE_SEC"));
				iCan.put("CAM_PFS_COD", rs.getString("PER_COD"));
				iCan.put("CAM_SCC_CAN_RES_SIT", rs.getString("CAN_RES_SIT"));
				iCan.put("CAM_SCC_CAN_NUM", rs.getString("CAN_NUM"));
                iCan.put("CAM_OFE_COD_AUT", cma_cod);
                iCan.put("CAM_OFE_ANO_REG", anyo);
                iCan.put("CAM_OFE_NUM_SEC", num_sec);
                // La oferta
                InfoOfe oOfe = new InfoOfe();
                oOfe.put("CAM_OFE_IDE_OFE_BDA",rs.getString("OFE_SEC"));
                oOfe.put("CAM_OFE_COD_AUT", cma_cod);
                oOfe.put("CAM_OFE_ANO_REG", anyo);
                oOfe.put("CAM_OFE_NUM_SEC", num_sec);
                oOfe.put("CAM_OFE_IDE_OFE", idOferta);
                oOfe.put("CAM_OFE_TIP_OFE", rs.getString("CCAA_OFE_TIP"));
                oOfe.put("CAM_OFE_FEC_REG",new Fecha(rs.getDate("UAG_FEC_REG")).toString());
                oOfe.put("CAM_OFE_COD_OCU_PRI",rs.getString("OFE_OCU_COD"));
                oOfe.put("CAM_OFE_NIV_PRO_PRI",rs.getString("NIV_PRO_COD"));
                oOfe.put("CAM_OFE_TIP_REL_CON",rs.getString("REL_COD"));
                oOfe.put("CAM_OFE_PAI",rs.getString("PAI_COD"));
                oOfe.put("CAM_OFE_PRO",rs.getString("PRV_COD"));
                oOfe.put("CAM_OFE_MUN_UBI", rs.getString("MUN_COD"));
                iCan.put("AGR_OFERTA", oOfe);

				ret.add(iCan);
			}
		} catch (SQLException sqle) {
            logger.error("getCandidatosPendientesConvencionales (String)", sqle);
			throw new DatosException(sqle.getMessage());
		} catch (Exception e) {
            logger.error("getCandidatosPendientesConvencionales (String)", e);
			throw new DatosException(e.getMessage());
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
                if (stat != null) {
                    stat.close();
                }
            } catch (SQLException sqle) {
                logger.error("ERROR FATAL AL INTENTAR CERRAR LA CONEXION", sqle);
            }
        }
        return ret;
	}

    /**
     * <p>
     * Se le pasa el id de oferta y el tipo de candidato
     * y devuevle todos los id de candidatos que cumplan este criterio
     * ordenados por número.
     * </p>
     *
     * @param idOferta código de oferta
     * @param tipoCandidato tipo de candidato
     * @return
     * @throws DatosException
     */
    private ArrayList getIdCandOfertaYTipoOrdenados(String idOferta, String tipoCandidato) throws DatosException {
        try {
            String sql = " SELECT CAN_ID ";
            sql += " FROM API_CAND_INT";
            sql += generaWhereGetIdOfertaYTipo(idOferta, tipoCandidato);
            sql += " ORDER BY CAN_NUM";

            return getIdsCandidatos(sql);

        } catch (DatosException de) {
            logger.error("getIdCandOfertaYTipoOrdenados (String, String)", de);
            throw new DatosException(de.getMessage());
        } catch (Exception e) {
            logger.error("getIdCandOfertaYTipoOrdenados (String, String)", e);
            throw new DatosException(e.getMessage());
        }
    }

    /**
     * <p>
     * Se le pasa el id de oferta y el tipo de candidato
     * y devuevle todos los id de candidatos que cumplan este criterio
     * ordenados por número.
     * </p>
     * 
     * @param idOferta código de oferta
     * @param tipoCandidato tipo de candidato
     * @param procedencias candidato procedencias
     * @return
     * @throws DatosException
     */
    private ArrayList getIdCandOfertaYTipoYProcedenciasOrdenados(String idOferta, String tipoCandidato, List procedencias) throws DatosException {
        try {
            String sql = " SELECT CAN_ID ";
            sql += " FROM API_CAND_INT";
            sql += generaWhereGetIdOfertaYTipoYProcedencias(idOferta, tipoCandidato, procedencias);
            sql += " ORDER BY CAN_NUM";

            return getIdsCandidatos(sql);

        } catch (DatosException de) {
            logger.error("getIdCandOfertaYTipoYProcedenciaOrdenados (String, String)", de);
            throw new DatosException(de.getMessage());
        } catch (Exception e) {
            logger.error("getIdCandOfertaYTipoYProcedenciaOrdenados (String, String)", e);
            throw new DatosException(e.getMessage());
        }
    }

    /**
     * <p>
     * Se le pasa el id de oferta y los resultados que
     * se desea consultar y devuevle todos los id de candidatos
     * que cumplan este criterio y la lista de resultados.
     * </p>
     *
     * @param idOferta código de oferta
     * @param resultados
     * @return
     * @throws DatosException
     */
    private ArrayList getIdCandidatosOfertaResultado(String idOferta, List resultados) throws DatosException {
        try {
            String sql = " SELECT CAN_ID ";
            sql += " FROM API_CAND_INT";
            sql += generaWhereGetCanOferResultados(idOferta, resultados);
            if (logger.isDebugEnabled()){
            	logger.debug(sql);
            }

            return getIdsCandidatos(sql);

        } catch (DatosException de) {
            logger.error("getIdCandidatosOfertaResultado (String, List)", de);
            throw new DatosException(de.getMessage());
        } catch (Exception e) {
            logger.error("getIdCandidatosOfertaResultado (String, List)", e);
            throw new DatosException(e.getMessage());
        }
    }

    /**
     * <p>
     * Genera una condicion para un where con todos los datos pasados,
     * concatenandolos por "OR".
     * </p>
     *
     * A.K.A. Le pasas A, B, C  | nombre_FK | varchar
     *
     * nombre_FK = 'A' OR nombre_FK = 'B' OR nombre_FK = 'C'
     *
     * @param valores lista de String de los que se quiere hacer el where
     * @param nombreColumna nombre de la columna
     * @param tipoDatos tipo de datos que contiene una columna
     * @param empiezaConValor indica si la comparación debe ser por cadena de comienzo o debe ser exacta
     * @param caseSensitive indica si es o no sensitive
     * @return String con la condicion (sin AND ni WHERE)
     */
    private String generaCondicionOr(List valores, String nombreColumna, String tipoDatos, boolean empiezaConValor,boolean caseSensitive) {
        if (valores == null || valores.size() == 0) {
            return "";
        } else {

        	String or,valor,comparador, tantoPorCiento;
        	// Si empieza con el valor se compara con LIKE
        	if(empiezaConValor){
        		comparador = " LIKE ";
        		tantoPorCiento = "%";
        	}else{
        		comparador = "=";
        		tantoPorCiento = "";
        	}


        	if( tipoDatos.equals("varchar") && !caseSensitive){
        		nombreColumna = "UPPER("+nombreColumna+")";
        	}

            StringBuffer condicion = new StringBuffer("");
            for ( int i=0 ; i < valores.size() ; i++ ) {
                or = " OR ";
                valor = (String) valores.get(i);
                if (i == 0) {
                    or = "";
                }
                if( tipoDatos.equals("varchar") && !caseSensitive){
                	valor = valor.toUpperCase();
                }

                condicion.append(or+nombreColumna+comparador+literalSql(valor+tantoPorCiento));
            }

            return condicion.toString();
        }
    }

    /**
     * <p>
     * Se le pasan los siguientes parámetros y devuelve la cláusula WHERE que necesita
     * la SQL que va a consitutir los id de candidatos según los parámetros pasados.
     * </p>
     *
     * @param ofertas ofertas a consultar
     * @param tiposSituacion tipos de situacion a considerar
     * @param resultadosSituacion resultados de situación a considerar
     * @return
     * String con la cláusula where necesaria
     */
    private String generaWhereCandidatosOfeTipSitRes(ArrayList ofertas, ArrayList tiposSituacion, ArrayList resultadosSituacion) throws DatosException {
        if ((ofertas != null && ofertas.size() != 0) ||
                (tiposSituacion != null && tiposSituacion.size() != 0) ||
                    (resultadosSituacion != null && resultadosSituacion.size() != 0)) {
            StringBuffer where = new StringBuffer(" WHERE ");
            where.append(entreParentesisYAnd(generaCondicionOr(ofertas, "OFE_SEC", "number", false,true)));
            where.append(entreParentesisYAnd(generaCondicionOr(tiposSituacion, "CAN_TIP_SIT", "varchar", false,true)));
            where.append(entreParentesisYAnd(generaCondicionOr(resultadosSituacion, "CAN_RES_SIT", "varchar", false,true)));

            String whereString = where.toString();
            if (whereString.endsWith("AND ")) {
                return whereString.substring(0, whereString.length() - 4);
            } else {
                return whereString;
            }
        } else {
            return "";
        }
    }

     /**
     * <p>
     * Se le pasan los siguientes parámetros y devuelve la cláusula WHERE que necesita
     * la SQL que va a consitutir los id de candidatos según los parámetros pasados.
     * </p>
     *
     * @param sql sql básica a la que habrá que concatenar el where
     * @param ofeSec código de ofeta
     * @param canTip tipo de candidato
     * @param sitAdm estado administrativo del candidato
     * @return
     * String con la cláusula where necesaria
     */
    private String terminaWhereCandOfeTipCanSitAdm(String sql, String ofeSec, String canTip, ArrayList sitAdm) throws DatosException {
        StringBuffer where = new StringBuffer(sql);
        if (ofeSec == null && canTip == null && (sitAdm == null || sitAdm.size() == 0)) {
            return "";
        } else {
            where.append(" WHERE ");
            if (ofeSec != null) {
                where.append("OFE_SEC = "+literalSql(ofeSec)+" AND ");
            }
            if (canTip != null) {
                where.append("CAN_TIP = "+literalSql(canTip)+" AND ");
            }
            where.append(entreParentesisYAnd(generaCondicionOr(sitAdm, "SIT_ADM_COD", "varchar", false,true)));
            String whereString = where.toString();

            return whereString.substring(0, whereString.length() - 4);
        }
    }

    /**
     * <p>
     * Meter entre parentesis y añadir AND
     * </p>
     *
     * @param dato String que se desee estudiar
     * @return
     * Un string con el dato entre parentesis sino es null o vacio.
     */
    private String entreParentesisYAnd(String dato) {
        if (dato == null || dato.equals("")) {
            return "";
        } else {
            String resultante = " (" + dato + ") AND ";
            return resultante;
        }
    }

    /**
     * <p>
     * Meter entre parentesis y añadir OR
     * </p>
     *
     * @param dato String que se desee estudiar
     * @return
     * Un string con el dato entre parentesis sino es null o vacio.
     */
    private String entreParentesisYOr(String dato) {
        if (dato == null || dato.equals("")) {
            return "";
        } else {
            String resultante = " (" + dato + ") OR ";
            return resultante;
        }
    }

    private boolean arrayListVacia(ArrayList arrayList) {
        return (arrayList == null || arrayList.size() == 0);
    }

    /**
     * Devuelve el valor como literal de cadena SQL.
     */
    private String literalSql(String valor) {
        return "'" + String.valueOf(valor).replace("'", "''") + "'";
    }

    /**
     * <p>
     * Genera la cláusula where que se necesita para consultar los
     * candidatos por su id.
     * </p>
     *
     * @param idsCandidato
     * @return
     */
    private String generaWhereDatosIdPF(ArrayList idsCandidato) {
        StringBuffer where = new StringBuffer(" WHERE");
        for (int i = 0; i < idsCandidato.size(); i++) {
            where.append(" CAN_ID = "+literalSql((String)idsCandidato.get(i))+" OR");
        }
        String whereString = where.toString();

        return whereString.substring(0, whereString.length() - 3);
    }


    private String generaWhereCandFiltradosYFechaCreacion(String perCod, String fecCreaDesde, String fecCreaHasta, String tipoOferta) throws DatosException {
        try {
            StringBuffer where = new StringBuffer(" WHERE can.CAN_FEC_ALT IS NOT NULL AND ofe.OFE_SEC = can.OFE_SEC AND ");
            if (perCod != null) {
                where.append("can.PER_COD = "+literalSql(perCod)+" AND ");
            }

            if (fecCreaDesde != null) {
                where.append("can.CAN_FEC_CREA > "+new Fecha(fecCreaDesde).fecha2Query()+" AND ");
            }

            if (fecCreaHasta != null) {
                where.append("can.CAN_FEC_CREA < "+new Fecha(fecCreaHasta).fecha2Query()+" AND ");
            }
            
            if (tipoOferta != null) {
                where.append("ofe.CCAA_OFE_TIP = "+literalSql(tipoOferta)+" AND ");
            }

            String whereString = where.toString();

            return whereString.substring(0, whereString.length() - 4);
        } catch (FechaException fe) {
            logger.error("generaWhereCandFiltradosYFechaCreacion (String, String, String)",fe);
            throw new DatosException("Alguna de las fechas a consultar no es correcta o no tiene el formato correcto");
        }
    }

     /**
     * <p>
     * Se encarga de generar la cláusula where que meter
     * en la query de candidatos incorprados o susceptibles de incoporarse.
     * </p>
     *
     * @param ofe_sec código de oferta
     * @param per_cod código de la persona
     * @param EGTrat ente tramitador
     * @param EGDem ente demandante
     * @param medioCon medio de contacto instrumental del candidato
     * @param tipoSit tipo de situación del candidato
     * @return
     * Un string con la cláusula where necesaria.
     */
    private String generaWhereCandidatoIncorporados(String ofe_sec, String per_cod, String EGTrat, String EGDem, String medioCon, String tipoSit) throws DatosException {
        StringBuffer where = new StringBuffer(" WHERE ");
        if (ofe_sec != null) {
            where.append("OFE_SEC = "+literalSql(ofe_sec)+" AND ");
        }
        if (per_cod != null) {
            where.append("PER_COD = "+literalSql(per_cod)+" AND ");
        }
        if (EGDem != null) {
            where.append("(ETG_COD_TRAT = "+literalSql(EGTrat)+" OR CCAA_DEM_ETG_INS = "+literalSql(EGDem)+") AND ");
        } else {
            where.append("ETG_COD_TRAT = "+literalSql(EGTrat)+" AND ");
        }

        if (medioCon != null) {
            where.append("CAN_MED_CON=" + literalSql(medioCon) + " AND ");
        }

        if (tipoSit != null) {
            where.append("CAN_TIP_SIT=" + literalSql(tipoSit) + " AND ");
        }

        String whereString = where.toString();
        
		return whereString.substring(0, whereString.length() - 4);
    }

    /**
     * <p>
     * Busca los id_candidato según la sql pasada y devuevle la lista de ids que ha obtenido.
     * </p>
     *
     */
    private ArrayList getIdsCandidatos(String sql) throws DatosException {
		ArrayList idCandidatos = new ArrayList();
		Statement stat = null;
        ResultSet rs = null;
        try {
			stat=con.createStatement();
			rs=stat.executeQuery(sql);
			while(rs.next()){
				idCandidatos.add(rs.getString("CAN_ID"));
			}
        } catch (SQLException sqle) {
            logger.error("getIdsCandidatos(String)", sqle);
			throw new DatosException(sqle.getMessage());
		} catch (Exception e) {
            logger.error("getIdsCandidatos(String)", e);
			throw new DatosException(e.getMessage());
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
                if (stat != null) {
                    stat.close();
                }
            } catch (SQLException sqle) {
                Logger l = Logger.getLogger(getClass().getName());
				if (l.isDebugEnabled()) {
					l.debug(ClaseCandidatoConsultasMasivas.class.getName() + "| " + sqle.getMessage());
				}
            }
        }
        return idCandidatos;
    }

    /**
     * <p>
     * Genera la SQL necesaria para conseguir todos los CAN_ID de candidatos que cumplen la oferta
     * y el tipo pasados
     * </p>
     *
     * @param ofe_sec código de oferta
     * @param tipCan tipo de candidato
     * @return
     * String con la cláusula where necesaria
     */
    private String generaWhereGetIdOfertaYTipo(String ofe_sec, String tipCan) throws DatosException {
        if (ofe_sec == null && tipCan == null) {
            return "";
        }
        StringBuffer where = new StringBuffer(" WHERE ");
        if (ofe_sec != null) {
            where.append("OFE_SEC = "+literalSql(ofe_sec)+" AND ");
        }
        if (tipCan != null) {
            where.append("CAN_TIP = "+literalSql(tipCan)+" AND ");
        }

        String whereString = where.toString();

        return whereString.substring(0, whereString.length() - 4);
    }

    /**
     * <p>
     * Genera la SQL necesaria para conseguir todos los CAN_ID de candidatos que cumplen la oferta, el tipo y la procedencia pasados
     * </p>
     * 
     * @param ofe_sec código de oferta
     * @param tipCan tipo de candidato
     * @param procedencias listado de procedencias
     * @return
     * String con la cláusula where necesaria
     */
    private String generaWhereGetIdOfertaYTipoYProcedencias(String ofe_sec, String tipCan, List procedencias) throws DatosException {
        if (ofe_sec == null && tipCan == null) {
            return "";
        }
        StringBuffer where = new StringBuffer(" WHERE ");
        if (ofe_sec != null) {
            where.append("OFE_SEC = "+literalSql(ofe_sec)+" AND ");
        }
        if (tipCan != null) {
            where.append("CAN_TIP = "+literalSql(tipCan)+" AND ");
        }
        if (procedencias != null && procedencias.size() > 0) {
            where.append(entreParentesisYAnd(generaCondicionOr(procedencias, "CAN_PROCE", "varchar", false,true)));
        }

        String whereString = where.toString();

        return whereString.substring(0, whereString.length() - 4);
    }

    /**
     * <p>
     * genera la cláusula WHERE necesaria para consultar las ofertas no disponibles.
     * </p>
     *
     * @param perCod código de la persona
     * @param fecSituDesde fecha de situación posterior a la cuál consultar
     * @param fecSituHasta fecha de situación anterior a la cuál consultar
     * @return
     * String con la cláusula where necesaria
     */
    private String generaWhereCandOfeNoDisp(String perCod, String fecSituDesde, String fecSituHasta) throws DatosException {
        try {
            if (perCod == null && fecSituDesde == null && fecSituHasta == null) {
                return "";
            }
            StringBuffer where = new StringBuffer(" WHERE ");
            if (perCod != null) {
                where.append("PER_COD = "+literalSql(perCod)+" AND ");
            }

            if (fecSituDesde != null) {
                where.append("CAN_FEC_SIT >= "+new Fecha(fecSituDesde).fecha2Query()+" AND ");
            }

            if (fecSituHasta != null) {
                where.append("CAN_FEC_SIT <= "+new Fecha(fecSituHasta).fecha2Query()+" AND ");
            }

            String whereString = where.toString();

            return whereString.substring(0, whereString.length() - 4);


        } catch (FechaException fe) {
            logger.error("generaWhereCandOfeNoDisp(String, String, String)",fe);
            throw new DatosException("Alguna de las fechas a consultar no es correcta o no tiene el formato correcto");
        }
    }

}
