package net.zenremex.candidato.local;

import java.sql.Array;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import net.zenremex.candidato.util.CtesCandidato;
import net.zenremex.clases.DatosException;
import net.obj.InfoCandidato;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;

import org.apache.log4j.Logger;

public class ClaseCandidatoConsultasMasivas extends ClaseCandidato implements CtesCandidato {

    static Logger logger = Logger.getLogger(ClaseCandidatoConsultasMasivas.class.getName());

    public int getNumCandidatosPasoASitEnvSinRes() throws DatosException {
        Statement stat = null;
        ResultSet rs = null;

        ArrayList candidatos = new ArrayList();
        int ret = 0;
        try {
            String sql = selectCandidatosPasoASitEnvSinRes(true);
            if (logger.isDebugEnabled()) {
                logger.debug("LA SELECT ES " + sql);
            }
            ClaseCandidatoConsulta consultaSimple = new ClaseCandidatoConsulta(con);

            stat = con.createStatement();

            rs = stat.executeQuery(sql);
            rs.next();

            ret = rs.getInt(1);

        } catch (Exception e) {
            logger.error("getCandDemEnviadosSinResultado(ArrayList, ArrayList)", e);
            throw new DatosException(e.getMessage());
        } finally {

            try {
                rs.close();
                stat.close();

            } catch (SQLException sqle) {
                Logger l = Logger.getLogger(this.getClass().getName());
                if (l.isDebugEnabled()) {
                    l.debug(ClaseCandidatoConsultasMasivas.class.getName() + "| " + sqle.getMessage());
                }
            }
        }

        return ret;
    }

    /**
     * Obtiene los candidatos indicados juntamente con sus datos clasificatorios (en la misma select).
     * Los candidatos cuyos indicadores de nivel no se pueden obtener no se devuelven.
     */
    public ArrayList getCandidatosPasoASitEnvSinResByGroup(List groupCan) throws DatosException {

        Statement stat = null;
        ResultSet rs = null;

        ArrayList candidatos = new ArrayList();

        int i = 0;

        try {

            String sql = " SELECT CAN_ID, PER_COD, OFE_SEC, PER_TIP_DOC, PER_NUM_DOC, PER_LET_DOC, CAN_TIP_SIT, CAN_FEC_SIT, ";
            sql = sql + " CAN_RES_SIT, CAN_PRE_PERC, CAN_PROCE, CAU_PRE_INI_COD, CAU_PRE_FIN_COD, DEM_FEC_INI_PRE, DEM_FEC_FIN_PRE, SIT_ADM_COD ";
            sql = sql + " FROM API_AUTO_ENV_SIN_RES_INT ";
            sql = sql + " WHERE CAN_ID IN (-1";

            Iterator it = groupCan.iterator();
            i++;
            //La condicion se divide en bloques IN de 10 valores unidos con OR
            while (it.hasNext()) {
                if ((i % 10) != 0) {
                    sql = sql + "," + it.next();
                } else {
                    sql = sql + ") OR CAN_ID IN (" + it.next();
                }
                i++;
            }

            sql = sql + ")";
            sql = sql + "ORDER BY OFE_SEC ";

            if (logger.isDebugEnabled()) {
                logger.debug("LA SELECT ES " + sql);
            }
            ClaseCandidatoConsulta consultaSimple = new ClaseCandidatoConsulta(con);

            stat = con.createStatement();

            rs = stat.executeQuery(sql);

            while (rs.next()) {
                InfoCandidato iCan = new InfoCandidato();

                iCan.put("CAM_SCC_CAN_ID", rs.getString("CAN_ID"));
                iCan.put("CAM_SCC_PER_COD", rs.getString("PER_COD"));
                iCan.put("CAM_SCC_OFE_SEC", rs.getString("OFE_SEC"));
                iCan.put("CAM_PFS_TIP_DOC", rs.getString("PER_TIP_DOC"));
                iCan.put("CAM_PFS_NUM_DOC", rs.getString("PER_NUM_DOC"));
                iCan.put("CAM_PFS_LET_DOC", rs.getString("PER_LET_DOC"));
                iCan.put("CAM_SCC_CAN_TIP_SIT", rs.getString("CAN_TIP_SIT"));
                iCan.put("CAM_SCC_CAN_FEC_SIT", timestampAString(rs.getTimestamp("CAN_FEC_SIT")));
                iCan.put("CAM_SCC_CAN_RES_SIT", rs.getString("CAN_RES_SIT"));
                iCan.put("CAM_SCC_CAN_PRE_PERC", rs.getString("CAN_PRE_PERC"));
                iCan.put("CAM_SCC_CAN_PROCE", rs.getString("CAN_PROCE"));
                iCan.put("CAM_DEM_CAU_ALT_PRS", rs.getString("CAU_PRE_INI_COD"));
                iCan.put("CAM_DEM_CAU_BAJ_PRS", rs.getString("CAU_PRE_FIN_COD"));
                iCan.put("CAM_DEM_FEC_INI_PRS", timestampAString(rs.getTimestamp("DEM_FEC_INI_PRE")));
                iCan.put("CAM_DEM_FEC_FIN_PRS", timestampAString(rs.getTimestamp("DEM_FEC_FIN_PRE")));
                iCan.put("CAM_DEM_COD_SIT_ACT", rs.getString("SIT_ADM_COD"));

                /*Se añaden también los indicadores de nivel del candidato*/
                try {
                    iCan.setIndicadoresNivel(consultaSimple.consultaIndicadoresNivelSICAS((String) iCan.get("CAM_SCC_CAN_ID")));
                } catch (DatosNoExistenException dne) {
                    logger.error("Error al acceder a los indicadores de nivel del candidato con CAN_ID " + iCan.get("CAM_SCC_CAN_ID"), dne);
                    continue;
                } catch (Exception e) {
                    logger.error("Error al acceder a los indicadores de nivel del candidato con CAN_ID " + iCan.get("CAM_SCC_CAN_ID"), e);
                    continue;
                }

                candidatos.add(iCan);
            }

        } catch (Exception e) {
            logger.error("getCandDemEnviadosSinResultado(ArrayList, ArrayList)", e);
            throw new DatosException(e.getMessage());
        } finally {

            try {
                rs.close();
                stat.close();

            } catch (SQLException sqle) {
                Logger l = Logger.getLogger(this.getClass().getName());
                if (l.isDebugEnabled()) {
                    l.debug(ClaseCandidatoConsultasMasivas.class.getName() + "| " + sqle.getMessage());
                }
            }
        }

        return candidatos;
    }

    /**
     * M&eacute;todo que obtiene un ArrayList que contiene los InfoCandidato de todos los candidatos de una oferta
     *
     * @param ofe_sec El valor del ofe_sec al que basar la consulta
     *
     * @return ArrayList con la información del candidato; vac&iacute;o si se produce un error en la consulta.
     *
     * Cada elemento del ArrayList es un InfoCandidato con los datos de la persona y de la candidatura.
     * @throws DatosException
     */
    public ArrayList getCandidatosPorOferta(String ofe_sec) throws DatosException {
        String sql = " SELECT CAN_ID ";
        sql = sql + " FROM API_CAND_PERS_PARA_OFER_INT";
        sql = sql + " WHERE OFE_SEC = " + literalSql(ofe_sec);

        ArrayList lCanId = getIdsCandidatos(sql);
        ArrayList lCan = new ArrayList();

        if (lCanId != null && lCanId.size() > 0) {

            sql = " SELECT per_cod, per_tip_doc, per_num_doc, per_let_doc, ";
            sql = sql + "       per_ape_1, per_ape_2, per_nom, ";
            sql = sql + "       can_id, can_tip_sit, ";
            sql = sql + "       can_res_sit ";
            sql = sql + " FROM API_CAND_PERS_OFER_INT";

            sql = sql + " WHERE ";

            //Los identificadores se agrupan en bloques IN de hasta 1000 valores unidos con OR
            String can_ids = "";
            int i = 0;
            while (i < lCanId.size()) {
                String milCan = " CAN_ID IN (";
                for (int cont = 0; cont < 1000 && i < lCanId.size(); cont++, i++) {
                    milCan = milCan + lCanId.get(i) + ", ";
                }

                can_ids = can_ids + milCan.substring(0, milCan.length() - 2) + ") OR ";
            }
            sql = sql + can_ids.substring(0, can_ids.length() - 4);

            sql = sql + " ORDER BY CAN_TIP_SIT";

            if (logger.isDebugEnabled()) {
                logger.debug("NEWNEW QUERY : " + sql);
            }
            Statement stat = null;
            ResultSet rs = null;

            try {
                stat = con.createStatement();

                rs = stat.executeQuery(sql);

                while (rs.next()) {
                    InfoCandidato iCan = new InfoCandidato();

                    iCan.put("CAM_PFS_COD", rs.getString("PER_COD"));
                    iCan.put("CAM_PFS_IDE", rs.getString("PER_COD"));
                    iCan.put("CAM_PFS_TIP_DOC", rs.getString("PER_TIP_DOC"));
                    iCan.put("CAM_PFS_NUM_DOC", rs.getString("PER_NUM_DOC"));
                    iCan.put("CAM_PFS_LET_DOC", rs.getString("PER_LET_DOC"));
                    iCan.put("CAM_PFS_NOM", rs.getString("PER_NOM"));
                    iCan.put("CAM_PFS_APE_1", rs.getString("PER_APE_1"));
                    iCan.put("CAM_PFS_APE_2", rs.getString("PER_APE_2"));
                    iCan.put("CAM_SCC_CAN_ID", rs.getString("CAN_ID"));
                    iCan.put("CAM_SCC_CAN_TIP_SIT", rs.getString("CAN_TIP_SIT"));
                    iCan.put("CAM_SCC_CAN_RES_SIT", rs.getString("CAN_RES_SIT"));

                    lCan.add(iCan);
                }

            } catch (SQLException sqle) {
                logger.error("getCandidatosPorOferta(String)", sqle);
                return new ArrayList();
            } catch (Exception e) {
                logger.error("getCandidatosPorOferta(String)", e);
                return new ArrayList();
            } finally {

                try {
                    rs.close();
                    stat.close();
                } catch (SQLException sqle) {
                    Logger l = Logger.getLogger(this.getClass().getName());
                    if (l.isDebugEnabled()) {
                        l.debug(ClaseCandidatoConsultasMasivas.class.getName() + "| " + sqle.getMessage());
                    }
                }
            }

        }
        return lCan;
    }

    /**
     * Obtiene las candidaturas de la persona indicada, excluyendo las que tienen resultado '0001'
     * y las de ofertas en situaci&oacute;n '10' u '11', ordenadas por CAN_NUM.
     *
     * @param perCod C&oacute;digo de la persona.
     *
     * @return Un ArrayList de InfoCandidato, o null si perCod es nulo o vac&iacute;o.
     * @throws DatosException
     */
    public ArrayList getOfertasPerteneceCandidato(String perCod) throws DatosException {

        if (perCod == null || "".equals(perCod)) {
            return null;
        }

        String sql = "SELECT CAN_ID, OFE_SEC, PER_COD, CMA_COD, OFE_ANO, OFE_NUM_SEC";
        sql += " FROM API_CAND_OFER_G1_INT";
        sql += " WHERE PER_COD = ?";
        sql += " AND (CAN_RES_SIT NOT IN '0001' OR CAN_RES_SIT IS NULL)";
        sql += " AND SIT_OFE_COD NOT IN ('10','11')";
        sql += " ORDER BY CAN_NUM";

        if (logger.isDebugEnabled()) {
            logger.debug("QUERY : " + sql);
        }

        Statement stat = null;
        ResultSet rs = null;

        ArrayList candidatos = null;
        try {

            PreparedStatement pstat = con.prepareStatement(sql);
            stat = pstat;
            pstat.setString(1, perCod);

            rs = pstat.executeQuery();

            candidatos = new ArrayList();
            while (rs.next()) {
                InfoCandidato cand = new InfoCandidato();
                cand.put("CAM_SCC_CAN_ID", rs.getString("CAN_ID"));
                cand.put("CAM_SCC_OFE_SEC", rs.getString("OFE_SEC"));
                cand.put("CAM_SCC_PER_COD", rs.getString("PER_COD"));
                cand.put("CAM_OFE_COD_AUT", rs.getString("CMA_COD"));
                cand.put("CAM_OFE_ANO_REG", rs.getString("OFE_ANO"));
                cand.put("CAM_OFE_NUM_SEC", rs.getString("OFE_NUM_SEC"));

                candidatos.add(cand);
            }
        } catch (SQLException sqle) {
            logger.error("getCandidatosPendientesAltaSoli(String)", sqle);
            throw new DatosException(sqle.getMessage());
        } catch (Exception e) {
            logger.error("getCandidatosPendientesAltaSoli(String)", e);
            throw new DatosException(e.getMessage());
        } finally {

            try {
                rs.close();
                stat.close();
            } catch (SQLException sqle) {
                Logger l = Logger.getLogger(this.getClass().getName());
                if (l.isDebugEnabled()) {
                    l.debug(ClaseCandidatoConsultasMasivas.class.getName() + "| " + sqle.getMessage());
                }

            }

        }

        return candidatos;
    }

    /**
     * Genera el criterio del WHERE para seleccionar candidatos para la confirmaci&oacute;n por parte del tutor.
     *
     * @param tipCan El tipo de candidato. El valor que puede tener en la API_CAND_INT.CAN_TIP
     * @param hmCriteris Hash con la informaci&oacute;n con los datos adicionales del candidato que se quieren comprobar.
     */
    private String generaWhereConfCandTutor(String tipCan, HashMap<String, Object> hmCriteris) throws DatosException {
        String sql = generaWhereConfCandTutor(hmCriteris);
        sql += " AND CAN_TIP = '" + String.valueOf(tipCan).replace("'", "''") + "'";
        return sql;
    }

    /**
     * Obtiene un ArrayList con los identificadores de los candidatos que se pueden presentar a la confirmaci&oacute;n de un tutor para un tipo de
     * candidato determinado, ordenados por CAN_NUM.
     */
    private ArrayList getIdCandTipoProtOrdenados(String tipoCan, HashMap<String, Object> hmCriteris) throws DatosException {
        try {
            String sql = " SELECT CAN_ID ";
            sql += " FROM API_CAND_INT C ";
            sql += this.generaWhereConfCandTutor(tipoCan, hmCriteris);
            sql += " ORDER BY CAN_NUM";

            return getIdsCandidatos(sql);
        } catch (DatosException de) {
            logger.error("getIdCandTipoProtOrdenados (String, String)", de);
            throw new DatosException(de.getMessage());
        } catch (Exception e) {
            logger.error("getIdCandTipoProtOrdenados (String, String)", e);
            throw new DatosException(e.getMessage());
        }
    }

    /**
     * Obtiene un ArrayList con los candidatos que se pueden presentar a la confirmaci&oacute;n de un tutor para un tipo de candidato determinado.
     *
     * @param hmCriteris Hash con los datos del protocolo y tipo de candidato de cuyo orden se quiere obtener los candidatos. Tiene como clave los campos del
     * protocolo y encabezado de protocolo a consultar y como valor el valor del campo para el protocolo.
     *
     * Si la clave COLS_PROT_CANS existe con valor nulo se devuelve una lista vac&iacute;a.
     */
    public ArrayList getCandTipoProtOrdenados(String tipoCan, HashMap<String, Object> hmCriteris) throws DatosException {
        if (hmCriteris.containsKey("COLS_PROT_CANS") && hmCriteris.get("COLS_PROT_CANS") == null) {
            return new ArrayList();
        }
        return this.getCandidatos(getIdCandTipoProtOrdenados(tipoCan, hmCriteris));
    }

    public ArrayList getCandidatosEnvioCVBloqueParaConf(Connection connection, ArrayList alPfs) throws DatosException {
        if (logger.isDebugEnabled()) {
            logger.debug("getCandidatosEnvioCVBloqueParaConf(ArrayList alPfs) " + alPfs);
        }

        //Lista de resultados
        ArrayList alOfertas = new ArrayList();

        if (alPfs == null || alPfs.isEmpty()) {
            return alOfertas;
        }

        OracleCallableStatement cs = null;
        ResultSet rs = null;

        try {

            cs = (OracleCallableStatement) connection.prepareCall("{? = call PKG_INTE.GET_CAND_ENV_CV_BLOQUE_CONF(?)}");
            cs.registerOutParameter(1, OracleTypes.ARRAY, "NUMBER_TT");

            //Paso los datos del ArrayList a un array de int
            int[] al = new int[alPfs.size()];

            for (int i = 0; i < alPfs.size(); i++) {
                String sPerCod = (String) ((HashMap) alPfs.get(i)).get("CAM_PFS_COD");
                al[i] = Integer.valueOf(sPerCod).intValue();
            }
            ArrayDescriptor descriptor = ArrayDescriptor.createDescriptor("NUMBER_TT", connection);
            ARRAY array = new ARRAY(descriptor, connection, al);
            cs.setARRAY(2, array);

            cs.execute();
            Array arOfeEnvioCV = (Array) cs.getObject(1);
            //Se recorren los elementos del array devuelto
            rs = arOfeEnvioCV.getResultSet();

            while (rs.next()) {
                InfoCandidato oInfoCandidato = new InfoCandidato();

                oInfoCandidato.put("CAM_SCC_CAN_ID", rs.getString(2));
                alOfertas.add(oInfoCandidato);
            }

        } catch (SQLException sqle) {
            logger.error("getOfertasEnvioCVBloqueParaConf(ArrayList)", sqle);
            throw new DatosException(sqle.getMessage());
        } catch (Exception e) {
            logger.error("getOfertasEnvioCVBloqueParaConf(ArrayList)", e);
            throw new DatosException(e.getMessage());
        } finally {
            try {
                rs.close();
                cs.close();
            } catch (SQLException sqle) {
                logger.error(sqle);
            }
        }
        if (logger.isDebugEnabled()) {
            logger.debug("Salida getCandidatosEnvioCVBloqueParaConf(ArrayList alPfs) " + alOfertas);
        }
        return alOfertas;
    }

    /**
     * Obtiene una lista con los datos agrupados de los candidatos relacionados a la demanda facilitada.
     *
     * @param perCod El PER_COD de la demanda
     */
    public List getCandidatosDemandaPerPerCod(String perCod) throws DatosException {
        String sql = " SELECT DISTINCT CAN_ID ";
        sql += " FROM API_CAND_AGRU_INT ";
        sql += " WHERE PER_COD=" + literalSql(perCod);

        if (logger.isDebugEnabled()) {
            logger.debug("Ejecuta la sentencia : " + sql);
        }

        return getCandidatos(getIdsCandidatos(sql), true);
    }

    public ArrayList getIdCandidatos_DemActiva(String ofeSec) throws DatosException {

        ArrayList idCans_activa = new ArrayList();
        ArrayList idCandidatos = new ArrayList();
        ArrayList ofertas = new ArrayList();
        ofertas.add(ofeSec);
        ArrayList tiposSituacion = new ArrayList();
        ArrayList array = new ArrayList();
        tiposSituacion.add("06");
        tiposSituacion.add("09");
        //Se añaden tambien los 08
        tiposSituacion.add("08");
        idCandidatos = getIdCandidatos(ofertas, tiposSituacion, array, array, array, array, array, array, false);
        //Se quedan solo los candidatos cuya demanda esta activa
        if (idCandidatos != null && idCandidatos.size() > 0) {
            idCans_activa = filtra_DemActiva(idCandidatos);
        }

        return idCans_activa;
    }

    /**
     * Devuelve el valor como literal SQL entre comillas, o NULL si el valor es nulo.
     */
    private String literalSql(String valor) {
        if (valor == null) {
            return "NULL";
        }
        return "'" + valor.replace("'", "''") + "'";
    }

    private ArrayList filtra_DemActiva(ArrayList idCandidatos) throws DatosException {

        ArrayList idCandidatos_final = new ArrayList();
        ArrayList pcCandidatos = new ArrayList();

        String sql = new String("");
        Statement stat = null;
        ResultSet rs = null;

        try {

            // Hay que filtrar aquellos que en la demanda esten como activa.
            // La demanda activa se saca de SI_DEMA_COLE
            sql = sql + " SELECT PER_COD FROM API_CAND_INT WHERE ";
            sql = sql + entreParentesisYAnd(generaCondicionOr(idCandidatos, "CAN_ID", "number", false, true));

            logger.debug("filtra_DemActiva " + sql);

            if (sql.endsWith("AND ")) {
                sql = sql.substring(0, sql.length() - 4);
            }

            StringBuffer sql3 = new StringBuffer("");

            sql3.append(" SELECT PER_COD FROM SI_DEMA_COLE WHERE COL_COD='33' AND PER_COD IN (");
            sql3.append(sql);
            sql3.append(")");

            String sqlString3 = sql3.toString();
            logger.debug("filtra_DemActiva sqlString3 " + sqlString3);

            stat = con.createStatement();
            rs = stat.executeQuery(sqlString3);

            while (rs.next()) {
                pcCandidatos.add(rs.getString("PER_COD"));
            }

            if (pcCandidatos == null || pcCandidatos.size() == 0) {
                return new ArrayList();
            }

            rs.close();
            stat.close();

            StringBuffer sql2 = new StringBuffer("");

            sql2.append("SELECT CAN_ID FROM API_CAND_INT WHERE ");
            sql2.append(entreParentesisYAnd(generaCondicionOr(idCandidatos, "CAN_ID", "number", false, true)));
            logger.debug("filtra_DemActiva " + sql2);
            sql2.append(entreParentesisYAnd(generaCondicionOr(pcCandidatos, "PER_COD", "number", false, true)));
            logger.debug("filtra_DemActiva " + sql2);

            String sqlString2 = sql2.toString();

            if (sqlString2.endsWith("AND ")) {
                sqlString2 = sqlString2.substring(0, sqlString2.length() - 4);
            }

            stat = con.createStatement();

            rs = stat.executeQuery(sqlString2);

            while (rs.next()) {
                idCandidatos_final.add(rs.getString("CAN_ID"));
            }

        } catch (SQLException sqle) {
            logger.error("filtra_DemActiva", sqle);
            throw new DatosException(sqle.getMessage());
        } catch (Exception e) {
            logger.error("filtra_DemActiva", e);
            throw new DatosException(e.getMessage());
        } finally {

            try {
                rs.close();
                stat.close();
            } catch (SQLException sqle) {
                Logger l = Logger.getLogger(this.getClass().getName());
                if (l.isDebugEnabled()) {
                    l.debug(ClaseCandidatoConsultasMasivas.class.getName() + "| " + sqle.getMessage());
                }
            }
        }

        return idCandidatos_final;
    }

}
