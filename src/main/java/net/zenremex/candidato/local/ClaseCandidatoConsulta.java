/*
 * Reads candidate records and the person, demand, offer and contract data linked to them through
 * parameterised SQL on the connection inherited from ClaseCandidato. Each row becomes a HashMap
 * keyed by CAM_-style field names, or a list of such maps. The composite path runs
 * getInfoCandidatoCompleto into getDatosPrincipalesInfoCandidato, which merges
 * consultaDatosCandidato, the demand, person, offer and contract lookups and
 * consultaIndicadoresNivelSICAS into one InfoCandidato, then appends history, contact and criteria
 * lists. The other public methods are standalone lookups and counters keyed by candidate, person
 * or offer. Statements are closed by the method that opens them, none of this code closes the
 * connection itself, and most failures are logged and rethrown as DatosException.
 */
package net.zenremex.candidato.local;

import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.interfaces.CtesErroresDatos;
import net.zenremex.candidato.util.CtesCandidato;
import net.zenremex.clases.DatosException;
import net.zenremex.clases.fecha.Fecha;
import net.zenremex.clases.fecha.FechaException;
import net.zenremex.contrato.local.Contrato;
import net.zenremex.contrato.util.FactoriaInfoContrato;
import net.obj.InfoCandidato;
import net.obj.InfoPfs;
import net.util.DeepClone;
import net.util.StringUtils;
import net.util.datos.UtilesConsultas;

import org.apache.log4j.Logger;

/**
 * Query-only side of the candidate data layer. Every method reads through the con field set by the
 * superclass constructor, so one instance is tied to one connection and its transaction. Key
 * constants such as CAND_BUSQUEDA_PARAMETRIZADA and INDICADOR_SICAS_01 come from the implemented
 * constant interfaces. The helper timestampAString, which can raise FechaException, comes from the
 * superclass.
 */
public class ClaseCandidatoConsulta extends ClaseCandidato implements CtesCandidato, CtesErroresDatos
{
    /**
     * Shared by all instances; most catch blocks log the failure here before wrapping it, so the
     * original stack trace survives only in the log and not in the DatosException that is thrown.
     */
    static Logger logger = Logger.getLogger(ClaseCandidatoConsulta.class.getName());

    /**
     * The connection is handed to ClaseCandidato and read back as con by every query, so it must
     * be open before any method is called and must outlive this object's use.
     */
    public ClaseCandidatoConsulta(Connection con)
    {
        super(con);
    }
    
    /** Método que sirve para consultar los datos del candidato.
     * @param idCandidato El identificador del candidato.
     * @return El hashmap que contiene todos los datos del candidato
     * de consulta.
     * @throws DatosNoExistenException En el caso de que no existan los datos
     *    para el identificador dado
     * @throws DatosException En el caso de que se produzca cualquier error
     */
    public HashMap consultaDatosCandidato(String idCandidato) 
    throws DatosNoExistenException, DatosException
    {
    	// Non-grouped default: reads from API_CAND_INT, so identifiers that exist only in the
    	// grouped view raise DatosNoExistenException here.
    	return consultaDatosCandidato(idCandidato, false);
    }
    /** Método que sirve para consultar los datos del candidato.
     * @param idCandidato El identificador del candidato.
     * @param agrupados  true si es un candidato convocado y agrupado
     * @return El hashmap que contiene todos los datos del candidato
     * de consulta.
     * @throws DatosNoExistenException En el caso de que no existan los datos
     *    para el identificador dado
     * @throws DatosException En el caso de que se produzca cualquier error
     */
    public HashMap consultaDatosCandidato(String idCandidato, boolean agrupados) 
    throws DatosNoExistenException, DatosException
    {

    	// Filled only from the first matching row; when no row matches, the method throws instead
    	// of returning an empty map.
    	HashMap datosGenerales = new HashMap();
        // The scalar subquery fetches one indicator from SI_PERS per candidate row and exposes it
        // under the alias PER_IND_CON, which is read later as CAM_PERS_PROT; it yields NULL when
        // SI_PERS has no row for the person.
        String sql = " SELECT A.*, B.*, (SELECT CCAA_PER_IND_CON FROM SI_PERS P WHERE A.PER_COD = P.PER_COD) PER_IND_CON ";
        // agrupados only switches the candidate view. The LEFT OUTER JOIN to the tutor view keeps
        // candidates that have no tutor row, with every B column coming back as NULL.
        if (!agrupados){
            sql += " FROM API_CAND_INT A LEFT OUTER JOIN API_PERS_COLE_PROT_TUTO_INT B ON A.PER_COD = B.PER_COD";
        }else{
            sql += " FROM API_CAND_AGRU_INT A LEFT OUTER JOIN API_PERS_COLE_PROT_TUTO_INT B ON A.PER_COD = B.PER_COD";
        }
        // The identifier is bound, not concatenated, so any text value is passed as data; an
        // unknown identifier simply returns no row.
        sql += " WHERE CAN_ID = ?";
        PreparedStatement stat = null;
        ResultSet rs = null;
        try { 
            stat = con.prepareStatement(sql);
            stat.setString(1, idCandidato);
            rs = stat.executeQuery();
            // Only one row is read and there is no ORDER BY, so if the view ever returned several
            // rows for one CAN_ID the database decides which one is mapped.
            if (rs.next()){
                datosGenerales.put("CAM_SCC_CAN_ID",
                                   rs.getString("CAN_ID"));
                // Both A.* and B.* contain PER_COD; under JDBC, a label that matches several
                // columns returns the first, here the candidate's, which stays filled even when
                // the outer join found no tutor.
                datosGenerales.put("CAM_SCC_PER_COD",
                                   rs.getString("PER_COD"));
                datosGenerales.put("CAM_SCC_OFE_SEC",
                                   rs.getString("OFE_SEC"));
                datosGenerales.put("CAM_SCC_UAG_COD_REG",
                                   rs.getString("UAG_COD_REG"));
                datosGenerales.put("CAM_SCC_ETG_COD_REG",
                                   rs.getString("ETG_COD_REG"));
                datosGenerales.put("CAM_SCC_CAN_PROCE",
                                   rs.getString("CAN_PROCE"));
                // Every timestamp column goes through timestampAString, so a conversion problem
                // surfaces as FechaException and is turned into DatosException by the catch below.
                datosGenerales.put("CAM_SCC_CAN_FEC_CREA",
                                   timestampAString(rs.getTimestamp("CAN_FEC_CREA")));
                datosGenerales.put("CAM_SCC_ETG_COD_TRAT",
                                   rs.getString("ETG_COD_TRAT"));
                datosGenerales.put("CAM_SCC_CAN_FEC_ALT",
                                   timestampAString(rs.getTimestamp("CAN_FEC_ALT")));
                datosGenerales.put("CAM_SCC_CAN_TIP",
                                   rs.getString("CAN_TIP"));
                datosGenerales.put("CAM_SCC_CAN_FEC_BLQ_ADM",
                                   timestampAString(rs.getTimestamp("CAN_FEC_BLQ_ADM")));
                datosGenerales.put("CAM_SCC_CAN_FEC_BLQ_BOL",
                                   timestampAString(rs.getTimestamp("CAN_FEC_BLQ_BOL")));
                datosGenerales.put("CAM_SCC_CAN_TIP_SIT",
                                   rs.getString("CAN_TIP_SIT"));
                datosGenerales.put("CAM_SCC_CAN_FEC_SIT",
                                   timestampAString(rs.getTimestamp("CAN_FEC_SIT")));
                datosGenerales.put("CAM_SCC_CAN_RES_SIT",
                                   rs.getString("CAN_RES_SIT"));
                datosGenerales.put("CAM_SCC_CAN_RES_DISP",
                                   rs.getString("CAN_RES_DISP"));
                datosGenerales.put("CAM_SCC_ETG_COD_DISP",
                                   rs.getString("ETG_COD_DISP"));
                datosGenerales.put("CAM_SCC_USR_ID_DISP",
                                   rs.getString("USR_ID_DISP"));
                datosGenerales.put("CAM_SCC_CAN_PRE_PERC",
                                   rs.getString("CAN_PRE_PERC"));
                datosGenerales.put("CAM_SCC_CAN_FEC_CITA",
                                   timestampAString(rs.getTimestamp("CAN_FEC_CITA")));
                datosGenerales.put("CAM_SCC_CAN_PERS_CONT",
                                   rs.getString("CAN_PERS_CONT"));
                datosGenerales.put("CAM_SCC_CAN_LUG_CITA",
                                   rs.getString("CAN_LUG_CITA"));
                datosGenerales.put("CAM_SCC_CAN_FEC_CITA_SEL",
                                   timestampAString(rs.getTimestamp("CAN_FEC_CITA_SEL")));
                datosGenerales.put("CAM_SCC_CAN_PERS_CITA_SEL",
                                   rs.getString("CAN_PERS_CITA_SEL"));
                datosGenerales.put("CAM_SCC_CAN_LUG_CITA_SEL",
                                   rs.getString("CAN_LUG_CITA_SEL"));
                datosGenerales.put("CAM_SCC_CAN_RES_SEL",
                                   rs.getString("CAN_RES_SEL"));
                datosGenerales.put("CAM_SCC_ETG_COD_SEL",
                                   rs.getString("ETG_COD_SEL"));
                datosGenerales.put("CAM_SCC_USR_ID_SEL",
                                   rs.getString("USR_ID_SEL"));
                datosGenerales.put("CAM_SCC_CAN_FEC_SEL",
                                   timestampAString(rs.getTimestamp("CAN_FEC_SEL")));
                datosGenerales.put("CAM_SCC_CAN_SEL_DES",
                                   rs.getString("CAN_SEL_DES"));
                datosGenerales.put("CAM_SCC_CAN_RES_PRES",
                                   rs.getString("CAN_RES_PRES"));
                datosGenerales.put("CAM_SCC_CAN_FEC_DEV_PRES",
                                   timestampAString(rs.getTimestamp("CAN_FEC_DEV_PRES")));
                datosGenerales.put("CAM_SCC_CAN_PERS_PRES",
                                   rs.getString("CAN_PERS_PRES"));
                datosGenerales.put("CAM_SCC_CAN_FEC_PRES",
                                   timestampAString(rs.getTimestamp("CAN_FEC_PRES")));
                datosGenerales.put("CAM_SCC_CAN_LUG_PRES",
                                   rs.getString("CAN_LUG_PRES"));
                datosGenerales.put("CAM_SCC_CTO_COD",
                                   rs.getString("CTO_COD"));
                datosGenerales.put("CAM_SCC_CAN_NUM",
                                   rs.getString("CAN_NUM"));
                datosGenerales.put("CAM_SCC_CAN_POR_PON",
                                   rs.getString("CAN_POR_PON"));
                datosGenerales.put("CAM_SCC_CAN_TIP_BLQ",
                                   rs.getString("CAN_TIP_BLQ"));
                datosGenerales.put("CAM_SCC_CAN_PRI_OCU",
                                   rs.getString("CAN_PRI_OCU"));
                datosGenerales.put("CAM_SCC_CAN_IND_COL",
                                   rs.getString("CAN_IND_COL"));
                datosGenerales.put("CAM_SCC_CAN_IND_IDI",
                                   rs.getString("CAN_IND_IDI"));
                datosGenerales.put("CAM_SCC_CAN_FEC_ORD_PRIN",
                                   timestampAString(rs.getTimestamp("CAN_FEC_ORD_PRIN")));
                datosGenerales.put("CAM_SCC_CAN_FEC_ORD_SECU",
                                   timestampAString(rs.getTimestamp("CAN_FEC_ORD_SECU")));
                datosGenerales.put("CAM_SCC_AMBI_COD",
                                   rs.getString("AMBI_COD"));
                datosGenerales.put("CAM_SCC_OCU_COD",
                                   rs.getString("OCU_COD"));
                datosGenerales.put("CAM_SCC_AUD_FEC",
                                   timestampAString(rs.getTimestamp("AUD_FEC")));
                datosGenerales.put("CAM_SCC_AUD_USR_ID",
                                   rs.getString("AUD_USR_ID"));
                datosGenerales.put("CAM_SCC_AUD_CMA_ORI",
                                   rs.getString("AUD_CMA_ORI"));
                datosGenerales.put("CAM_SCC_CAN_FEC_CTR_CITA_ETG",
                                   timestampAString(rs.getTimestamp("CAN_FEC_CTR_CITA_ETG")));
                datosGenerales.put("CAM_SCC_CAN_FEC_CTR_CITA_SEL",
                                   timestampAString(rs.getTimestamp("CAN_FEC_CTR_CITA_SEL")));
                datosGenerales.put("CAM_SCC_CAN_FEC_CTR_CITA_PRES",
                                   timestampAString(rs.getTimestamp("CAN_FEC_CTR_CITA_PRES")));
                datosGenerales.put("CAM_SCC_CAN_FEC_DISP",
                                   timestampAString(rs.getTimestamp("CAN_FEC_DISP")));
                datosGenerales.put("CAM_SCC_SOL_SEC",
                                   rs.getString("SOL_SEC"));
                datosGenerales.put("CAM_SCC_CAN_ORD_TIP_AMB",
                                   rs.getString("CAN_ORD_TIP_AMB"));
                datosGenerales.put("CAM_SCC_CAN_FEC_ENV_CV",
                                   timestampAString(rs.getTimestamp("CAN_FEC_ENV_CV")));
                datosGenerales.put("CAM_SCC_CAN_EST_SEL",
                                   rs.getString("CAN_EST_SEL"));
                datosGenerales.put("CAM_SCC_CAN_EST_PRES",
                                   rs.getString("CAN_EST_PRES"));
                datosGenerales.put("CAM_SCC_CCAA_OFE_ETG_GES",
                                   rs.getString("CCAA_OFE_ETG_GES"));
                datosGenerales.put("CAM_SCC_CAN_MED_CON",
                                   rs.getString("CAN_MED_CON"));
                // Stored under a shared constant rather than a literal key, so readers elsewhere
                // must use the same constant to find the parametrised-search value.
                datosGenerales.put(CAND_BUSQUEDA_PARAMETRIZADA,
                                   rs.getString("CAN_BUS_PAR_ASO"));
                datosGenerales.put("IND_NIV_01", rs.getString("IND_NIV_01"));
                // Unlike the other candidate fields, these three keys drop the SCC part of the
                // prefix; consumers must use the names exactly as written here.
                datosGenerales.put("CAM_CAN_SRV_REL", rs.getString("CCAA_SRV_REL"));
				datosGenerales.put("CAM_CAN_TRA_CAN", rs.getString("CCAA_CAN_TRA_CAN"));
				// Reads the alias produced by the scalar subquery on SI_PERS, not a column of the
				// candidate view.
				datosGenerales.put("CAM_PERS_PROT", rs.getString("PER_IND_CON"));
                
                // This and the tutor fields below come from the joined tutor view and are null
                // when the outer join found no match.
                datosGenerales.put("CAM_COD_COL_PRO",rs.getString("PER_COL_CON_ESP"));
                
                // The initial empty string is overwritten by the next getString, so with no tutor
                // row CAM_PFS_TUTOR ends up null rather than empty.
                String nomTutor="";
                
                
                nomTutor = rs.getString("TUT_APE_1");
                
                // Builds "surname1 surname2, name" only when the first surname is present.
                // Example: TUT_APE_1 "A1", TUT_APE_2 "A2", TUT_NOM "N" gives "A1 A2, N"; with
                // TUT_APE_2 null or empty it gives "A1, N".
                if(nomTutor != null && !nomTutor.equalsIgnoreCase("")) {
                	
                	String ape2 = rs.getString("TUT_APE_2");
                	
					// The second surname is tested separately so that a missing value does not
					// leave a doubled space or the text null in the name.
					if( ape2 != null && !ape2.equalsIgnoreCase("")) {
                		nomTutor+= " " + rs.getString("TUT_APE_2") + ", " + rs.getString("TUT_NOM");
                	} else {
						nomTutor+= ", " + rs.getString("TUT_NOM");
					}
					
                }
                
                // Holds null (no tutor row), an empty string (empty first surname) or the composed
                // name, so consumers should handle all three.
                datosGenerales.put("CAM_PFS_TUTOR",nomTutor);
                datosGenerales.put("CAM_PFS_ENTITAT_GESTORA",rs.getString("ETG_COD_TUT"));
                datosGenerales.put("CAM_PFS_TLF_ENT_GESTORA",rs.getString("ETG_TLF_COD_1_TUT"));
                
                

            }
            else{
                // The guard avoids building the message string when debug output is off.
                if (logger.isDebugEnabled()){
                    logger.debug("No se pueden recuperar datos por que no existe (o no es visible)" + 
                                 " el candidato con id " + idCandidato);
                }
                // Reaches the DatosNoExistenException handler below, which logs it at error level
                // and throws a fresh exception with the same message.
                throw new DatosNoExistenException();
            }
            return datosGenerales;
        }
        catch (DatosNoExistenException dnee){
            // Caught before the generic Exception clause so that "no data" stays distinguishable
            // from real failures; callers such as getDatosPrincipalesInfoCandidato depend on this
            // to return null.
            logger.error("consultaDatosCandidato(String)", dnee);
            throw new DatosNoExistenException(dnee.getMessage());
        }
        catch (SQLException sqle){
            logger.error("consultaDatosCandidato(String)", sqle);
            throw new DatosException(sqle.getMessage());
        }
        catch (FechaException fe){
            logger.error("consultaDatosCandidato(String)", fe);
            throw new DatosException(fe.getMessage());
        }
        catch (Exception e){
            logger.error("consultaDatosCandidato(String)", e);
            throw new DatosException(e.getMessage());
        }
        finally {
            // Runs on success and on every exception path. The result set is closed before its
            // statement, and a close failure is only logged, so it never replaces the value or
            // exception already on its way out.
            try {
                if (rs != null){
                    rs.close();
                }
                if (stat != null){
                    stat.close();
                }
            }
            catch (SQLException sqle) {
            	logger.error("ERROR FATAL AL INTENTAR CERRAR LA CONEXION", sqle);
            }
        }
    }

    /** Método que sirve para consultar los indicadores de nivel SICAS del candidato.
     * @param idCandidato El identificador del candidato.
     * @return El hashmap con los indicadores de nivel SICAS del candidato
     * de consulta.
     * @throws DatosException En el caso de que se produzca cualquier error
     */
    public HashMap consultaIndicadoresNivelSICAS(String idCandidato) 
    throws DatosException, DatosNoExistenException
    {
    	// A single-entry map is returned; the SICAS indicator is stored under the shared
    	// INDICADOR_SICAS_01 key so getDatosPrincipalesInfoCandidato can attach it with
    	// setIndicadoresNivel.
    	HashMap indicadoresNivel = new HashMap();
        String sql = " SELECT * ";
        sql += " FROM API_CAN_INDI_NIVE_SICA_INT";
        sql += " WHERE CAN_ID = ?";
        PreparedStatement stat = null;
        ResultSet rs = null;
        try {
            stat = con.prepareStatement(sql);
            stat.setString(1, idCandidato);
            rs = stat.executeQuery();
            // A missing row is treated as an error, not as an empty map. Through
            // getDatosPrincipalesInfoCandidato, a candidate without a SICAS row therefore yields a
            // null InfoCandidato.
            if (rs.next()){
                indicadoresNivel.put(INDICADOR_SICAS_01,rs.getString("IND_NIV_SIC_01"));
            }
            else{
                if (logger.isDebugEnabled()){
                    logger.debug("No se pueden recuperar datos por que no existe" + 
                                 " el candidato con id " + idCandidato);
                }
                throw new DatosNoExistenException();
            }
            if (logger.isDebugEnabled())
            {
            	logger.debug("Indicadores SICAS : " + indicadoresNivel);
            }
            return indicadoresNivel;
        }
        catch (DatosNoExistenException dnee){
            // Rethrown unchanged and without error logging, so only the debug message above
            // records a missing indicator row.
            throw dnee;
        }
        catch (SQLException sqle){
            logger.error("consultaIndicadoresNivelSICAS(String)", sqle);
            throw new DatosException(sqle.getMessage());
        }
        catch (Exception e){
            logger.error("consultaIndicadoresNivelSICAS(String)", e);
            throw new DatosException(e.getMessage());
        }
        finally
        {
            // Close errors are written only at debug level through a per-class logger, so they are
            // silent under normal log settings.
            try
            {
				if (rs != null)
				{
					rs.close();
				}
            	if (stat != null)
            	{
            		stat.close();
            	}
            }
            catch(Exception ex)
            {
                Logger l = Logger.getLogger(this.getClass().getName());
                if (l.isDebugEnabled())
                    l.debug(ClaseCandidatoConsulta.class.getName() + "| " + ex.getMessage());
            }
        }
    }

    /** Método que sirve para consultar los criterios de selección.
     * @param idCandidato El identificador del candidato.
     * @return El arraylist que contiene todos los criterios de
     * selección para el candidato.
     * @throws DatosException En el caso de que se produzca cualquier error.
     */
    public ArrayList consultaCriteriosSeleccion(String idCandidato) 
    throws DatosException
    {
        // Returns an empty list, never null, when the candidate has no criteria rows; each element
        // is a map of three keys.
        ArrayList criteriosSeleccion = new ArrayList();
        String sql = " SELECT * ";
        sql += " FROM API_CAND_CRIP_INT";
        sql += " WHERE CAN_ID = ?";
        // Sorting by CRI_ID gives callers a stable order, so the list does not depend on the
        // view's physical row order.
        sql += " ORDER BY CRI_ID";
        PreparedStatement stat = null;
        ResultSet rs = null;
        try {
            stat = con.prepareStatement(sql);
            stat.setString(1, idCandidato);
            rs = stat.executeQuery();
            // A new map is created per row so that the list elements do not share state.
            while(rs.next()){
                HashMap mapCriterios = new HashMap();
                mapCriterios.put("CAM_CCR_CRI_ID",
                                 rs.getString("CRI_ID"));
                mapCriterios.put("CAM_CCP_MOT_NOC",
                                 rs.getString("CCP_MOT_NOC"));
                mapCriterios.put("CAM_CRI_CRI_NOM",
                                 rs.getString("CRI_NOM"));
                criteriosSeleccion.add(mapCriterios);
            }
            return criteriosSeleccion;
        }
        catch (SQLException sqle){
            logger.error("consultaCriteriosSeleccion(String)", sqle);
            throw new DatosException(sqle.getMessage());
        }
        catch (Exception e){
            logger.error("consultaCriteriosSeleccion(String)", e);
            throw new DatosException(e.getMessage());
        }
        finally {
            try {
                if (rs != null){
                    rs.close();
                }
                if (stat != null){
                    stat.close();
                }
            }
            catch (SQLException sqle) {
                Logger l = Logger.getLogger(this.getClass().getName());
                if (l.isDebugEnabled())
                    l.debug(ClaseCandidatoConsulta.class.getName() + "| " + sqle.getMessage());
            }
        }
    }

    /** Método que sirve para consultar los grupos de datos ejec-contactos.
     * @param idCandidato El identificador del candidato.
     * @return El arraylist que contiene todos los grupos de datos
     * ejec-contactos para el candidato.
     * @throws DatosException En el caso de que se produzca cualquier error.
     */
    public ArrayList consultaGruposDatosEjecContactos(String idCandidato) 
    throws DatosException
    {
        // Empty list when nothing matches. No ORDER BY is applied, so the order of contact groups
        // is whatever the view returns.
        ArrayList grupoDatosEjecCont = new ArrayList();
        String sql = " SELECT * ";
        sql += " FROM API_CAND_EJEC_INT";
        sql += " WHERE CAN_ID = ?";
        PreparedStatement stat = null;
        ResultSet rs = null;
        try {
            stat = con.prepareStatement(sql);
            stat.setString(1, idCandidato);
            rs = stat.executeQuery();
            // The audit date is converted with timestampAString, so a bad value aborts the whole
            // list with DatosException instead of skipping the row.
            while(rs.next()){
                HashMap mapGrupoDatosEjec = new HashMap();
                mapGrupoDatosEjec.put("CAM_CEC_AUD_CMA_ORI",
                                      rs.getString("AUD_CMA_ORI"));
                mapGrupoDatosEjec.put("CAM_CEC_AUD_FEC",
                                      timestampAString(rs.getTimestamp("AUD_FEC")));
                mapGrupoDatosEjec.put("CAM_CEC_AUD_USR_ID",
                                      rs.getString("AUD_USR_ID"));
                mapGrupoDatosEjec.put("CAM_CEC_EJE_GRUP_CONT",
                                      rs.getString("EJE_GRUP_CONT"));
                mapGrupoDatosEjec.put("CAM_CEC_EJE_GRUP_MEDIO_CONT",
                                      rs.getString("EJE_GRUP_MEDIO_CONT"));
                mapGrupoDatosEjec.put("CAM_CEC_EJE_SEC",
                                      rs.getString("EJE_SEC"));
                grupoDatosEjecCont.add(mapGrupoDatosEjec);
            }
            return grupoDatosEjecCont;
        }
        catch (SQLException sqle){
            logger.error("consultaGruposDatosEjecContactos(String)", sqle);
            throw new DatosException(sqle.getMessage());
        }
        catch (FechaException fe){
            logger.error("consultaGruposDatosEjecContactos(String)", fe);
            throw new DatosException(fe.getMessage());
        }
        catch (Exception e){
            logger.error("consultaGruposDatosEjecContactos(String)", e);
            throw new DatosException(e.getMessage());
        }
        finally {
            try {
                if (rs != null){
                    rs.close();
                }
                if (stat != null){
                    stat.close();
                }
            }
            catch (SQLException sqle) {
            	logger.error("ERROR FATAL AL INTENTAR CERRAR LA CONEXION", sqle);
            }
        }
    }

    /** Método que sirve para consultar el histórico de situaciones.
     * @param idCandidato El identificador del candidato.
     * @return El arraylist que contiene el histórico de situaciones
     * para el candidato.
     * @throws DatosException En el caso de que se produzca cualquier error.
     */
    public ArrayList consultaHistoricoSituaciones(String idCandidato) 
    throws DatosException
    {
        // Same structure as the contact query: one map per history row, an empty list when there
        // are none, and no guaranteed order.
        ArrayList historicosSituaciones = new ArrayList();
        String sql = " SELECT * ";
        sql += " FROM API_CAND_HIST_SITU_INT";
        sql += " WHERE CAN_ID = ?";
        PreparedStatement stat = null;
        ResultSet rs = null;
        try {
            stat = con.prepareStatement(sql);
            stat.setString(1, idCandidato);
            rs = stat.executeQuery();
            // Both HSIT_FEC and AUD_FEC are converted per row; the first failing conversion
            // discards all rows read so far.
            while(rs.next()){
                HashMap mapHistoricos = new HashMap();
                mapHistoricos.put("CAM_CHS_AUD_CMA_ORI",
                                  rs.getString("AUD_CMA_ORI"));
                mapHistoricos.put("CAM_CHS_AUD_FEC",
                                  timestampAString(rs.getTimestamp("AUD_FEC")));
                mapHistoricos.put("CAM_CHS_AUD_USR_ID",
                                  rs.getString("AUD_USR_ID"));
                mapHistoricos.put("CAM_CHS_HSIT_FEC",
                                  timestampAString(rs.getTimestamp("HSIT_FEC")));
                mapHistoricos.put("CAM_CHS_HSIT_RES_COD",
                                  rs.getString("HSIT_RES_COD"));
                mapHistoricos.put("CAM_CHS_HSIT_SEC",
                                  rs.getString("HSIT_SEC"));
                mapHistoricos.put("CAM_CHS_HSIT_TIP_SIT",
                                  rs.getString("HSIT_TIP_SIT"));
                historicosSituaciones.add(mapHistoricos);
            }
            return historicosSituaciones;
        }
        catch (SQLException sqle){
            logger.error("consultaHistoricoSituaciones(String)", sqle);
            throw new DatosException(sqle.getMessage());
        }
        catch (FechaException fe){
            logger.error("consultaHistoricoSituaciones(String)", fe);
            throw new DatosException(fe.getMessage());
        }
        catch (Exception e){
            logger.error("consultaHistoricoSituaciones(String)", e);
            throw new DatosException(e.getMessage());
        }
        finally {
            try {
                if (rs != null){
                    rs.close();
                }
                if (stat != null){
                    stat.close();
                }
            }
            catch (SQLException sqle) {
            	logger.error("ERROR FATAL AL INTENTAR CERRAR LA CONEXION", sqle);
            }
        }
    }

    /** Método que sirve para consultar los datos adicionales independientes de
     * consulta.
     * @param idCandidato El identificador del candidato.
     * @return El hashmap que contiene todos los datos adicionales independientes
     * de consulta para el candidato.
     * @throws DatosException En el caso de que se produzca cualquier error.
     */
    public HashMap consultaDatosAdicionales(String idCandidato) 
    throws DatosException
    {
        // Needs a full candidate read first because the demand, person, offer and contract lookups
        // are keyed by values stored on the candidate row.
        try {
            // Always uses the non-grouped view; a candidate that exists only as grouped makes this
            // call fail and surfaces as DatosException below.
            HashMap datosCandidato = consultaDatosCandidato(idCandidato);
            String ofe_sec = (String) datosCandidato.get("CAM_SCC_OFE_SEC");
            String per_cod = (String) datosCandidato.get("CAM_SCC_PER_COD");
            String cto_cod = (String) datosCandidato.get("CAM_SCC_CTO_COD");
            HashMap datosAdicionales = new HashMap();
            // Later putAll calls overwrite earlier ones on equal keys, so the order decides which
            // source wins; this variant skips the last-contract lookup used by the three-argument
            // overload.
            datosAdicionales.putAll(consultaDatosAdicionalesDemanda(per_cod));
            datosAdicionales.putAll(consultaDatosAdicionalesPF(per_cod));
            datosAdicionales.putAll(consultaDatosAdicionalesOferta(ofe_sec));
            datosAdicionales.putAll(consultaDatosAdicionalesContrato(cto_cod));
            
            return datosAdicionales;
        }
        catch (DatosNoExistenException dnee){
            // The not-found case is converted into a plain DatosException, so callers of this
            // overload cannot tell a missing candidate from a database error.
            logger.error("consultaDatosAdicionales(String)", dnee);
            throw new DatosException(dnee.getMessage());
        }
        catch (Exception e){
            logger.error("consultaDatosAdicionales(String)", e);
            throw new DatosException(e.getMessage());
        }
    }

    /** Método que sirve para consultar los datos adicionales independientes de
     * consulta.
     * @param ofe_sec el identificador de la oferta.
     * @param per_cod el cofigo de la persona física asociada al candidato.
     * @param cto_cod el identificador del contrato.
     * @return El hashmap que contiene todos los datos adicionales independientes
     * de consulta para el candidato.
     * @throws DatosException En el caso de que se produzca cualquier error.
     */
    public HashMap consultaDatosAdicionales(String ofe_sec, String per_cod, String cto_cod) 
    throws DatosException
    {
        try {
            // The caller supplies the offer, person and contract keys directly, avoiding a second
            // candidate read when the candidate map is already loaded.
            HashMap datosAdicionales = new HashMap();
            datosAdicionales.putAll(consultaDatosAdicionalesDemanda(per_cod));
            datosAdicionales.putAll(consultaDatosAdicionalesPF(per_cod));
            datosAdicionales.putAll(consultaDatosAdicionalesOferta(ofe_sec));
            // Contract data found by offer and person is merged before the lookup by cto_cod, so
            // any key both return ends up with the value from the contract named on the candidate.
            datosAdicionales.putAll(consultaUltimoContratoCandidato(ofe_sec, per_cod)); //Obtención del Último Contrato candidato 
            // With a null or empty cto_cod this adds nothing and leaves the last-contract values
            // in place.
            datosAdicionales.putAll(consultaDatosAdicionalesContrato(cto_cod));        
            return datosAdicionales;

        }catch (DatosException de){
            logger.error("consultaDatosAdicionales(String)", de);
            throw de;
        }catch (Exception e){
            logger.error("consultaDatosAdicionales(String)", e);
            throw new DatosException(e.getMessage());
        }
    }

    /** Método que sirve para consultar el identificador del candidato.
     * @param ofe_sec El identificador de la oferta.
     * @param per_cod El código de la persona.
     * @return El identificador del candidato que cumple con los criterios de
     * búsqueda, o "-1" si no existe.
     * @throws DatosException Si se produce cualquier error.
     */
    public String consultaIdCandidato(String ofe_sec, String per_cod) 
    throws DatosNoExistenException, DatosException
    {
        // Looks only in API_CAND_INT, so grouped candidates are not found by this method.
        String sql = " SELECT CAN_ID ";
        sql += " FROM API_CAND_INT";
        sql += " WHERE OFE_SEC = ? AND PER_COD = ?";
        PreparedStatement stat = null;
        ResultSet rs = null;
        try {
            stat = con.prepareStatement(sql);
            stat.setString(1, ofe_sec);
            stat.setString(2, per_cod);
            rs = stat.executeQuery();
            String idCandidato;
            // Only the first matching row is used; if several candidates share offer and person,
            // the one returned is not defined by the query.
            if (rs.next()){
                idCandidato = rs.getString("CAN_ID");
            }
            else{
                // The absence of a candidate is reported as the string "-1" instead of an
                // exception, so callers must compare against that value before using the
                // identifier.
                idCandidato = "-1";
            }
            return idCandidato;
        }
        catch (SQLException sqle){
            logger.error("consultaIdCandidato(String, String)", sqle);
            throw new DatosException(sqle.getMessage());
        }
        catch (Exception e){
            logger.error("consultaIdCandidato(String, String)", e);
            throw new DatosException(e.getMessage());
        }
        finally {
            try {
                if (rs != null){
                    rs.close();
                }
                if (stat != null){
                    stat.close();
                }
            }
            catch (SQLException sqle) {
                Logger l = Logger.getLogger(this.getClass().getName());
                if (l.isDebugEnabled())
                    l.debug(ClaseCandidatoConsulta.class.getName() + "| " + sqle.getMessage());
            }
        }
    }

    /** Método que sirve para consultar el candidato completo.
     * @param can_id El identificador del candidato.
     * @return El info candidato completo para el identificador dado.
     * @throws DatosException Si se produce cualquier error.
     */
    public InfoCandidato getInfoCandidatoCompleto(String can_id)
    throws DatosException {
    	// Non-grouped default; grouped candidates need the two-argument overload with true.
    	return getInfoCandidatoCompleto(can_id,false);
    }
    /** Método que sirve para consultar el candidato completo.
     * @param can_id El identificador del candidato.
     * @param agrupados  true si es un candidato convocado y agrupado
     * @return El info candidato completo para el identificador dado.
     * @throws DatosException Si se produce cualquier error.
     */
    public InfoCandidato getInfoCandidatoCompleto(String can_id,boolean agrupados) 
    throws DatosException
    {
        try {
            InfoCandidato infoCandidato =
                getDatosPrincipalesInfoCandidato(can_id,agrupados);
            // Null means getDatosPrincipalesInfoCandidato hit DatosNoExistenException, either for
            // the candidate row or for its SICAS indicator row, so no lists are added and the
            // caller also gets null.
            if (infoCandidato == null)
                return null;
            // The three list queries look up can_id in their own views regardless of agrupados, so
            // grouped candidates get whatever those views hold for the identifier.
            infoCandidato.put("AGR_HIS_CAN", consultaHistoricoSituaciones(can_id));
            infoCandidato.put("AGR_EJECUCION_CONTACTOS",
                              consultaGruposDatosEjecContactos(can_id));
            infoCandidato.put("AGR_CRITERIOS_NO_CUMPLIDOS",
                              consultaCriteriosSeleccion(can_id));
            return infoCandidato;
        }
        catch (DatosException de){
            logger.error("getInfoCandidatoCompleto(String)", de);
            throw de;
        }
        catch (Exception e){
            logger.error("getInfoCandidatoCompleto(String)", e);
            throw new DatosException(e.getMessage());
        }
    }

    /** Método que sirve para consultar los datos principales del candidato.
     * @param can_id El identificador del candidato.
     * @return El info candidato con los datos principales.
     * @throws DatosException En el caso de que se produzca cualquier error.
     */
    public InfoCandidato getDatosPrincipalesInfoCandidato(String can_id)
    throws DatosException
    {
    	// Non-grouped default for callers that only need the principal data.
    	return getDatosPrincipalesInfoCandidato(can_id,false);
    }

    /** Método que sirve para consultar los datos principales del candidato.
     * @param can_id El identificador del candidato.
     * @param agrupados Si es un candidato agrupado 
     * @return El info candidato con los datos principales.
     * @throws DatosException En el caso de que se produzca cualquier error.
     */
    public InfoCandidato getDatosPrincipalesInfoCandidato(String can_id,boolean agrupados)
    throws DatosException
    {
        try {
            InfoCandidato infoCandidato = new InfoCandidato();
            // The candidate map must be merged first because the next call reads CAM_SCC_OFE_SEC,
            // CAM_SCC_PER_COD and CAM_SCC_CTO_COD back out of infoCandidato.
            infoCandidato.putAll(consultaDatosCandidato(can_id,agrupados));
            // Additional data is merged on top of the candidate fields, so an additional key equal
            // to a candidate key would replace it; the key prefixes shown here differ, which keeps
            // them apart.
            infoCandidato.putAll(consultaDatosAdicionales((String)
                                                          infoCandidato.get("CAM_SCC_OFE_SEC"),
                                                          (String) infoCandidato.get("CAM_SCC_PER_COD"),
                                                          (String) infoCandidato.get("CAM_SCC_CTO_COD")));
            // Runs last and is the step that can fail on a missing SICAS row, discarding the
            // already merged data through the null return below.
            infoCandidato.setIndicadoresNivel(consultaIndicadoresNivelSICAS(can_id));
            return infoCandidato;
        }
        catch (DatosNoExistenException dnee){
            logger.error("getDatosPrincipalesInfoCandidato(String)", dnee);
            return null;
        }
        catch (DatosException de){
            logger.error("getDatosPrincipalesInfoCandidato(String)", de);
            throw de;
        }
        catch (Exception e){
            logger.error("getDatosPrincipalesInfoCandidato(String)", e);
            throw new DatosException(e.getMessage());
        }
    }

    /** Método que sirve para indicar si existe o no el candidato. 
     * @param idCandidato El identificador del candidato.
     * @return Si existe o no el candidato con el identificador dado.
     * @throws DatosException En el caso de que se produzca cualquier error.
     */
    public boolean existeCandidato(String idCandidato) 
    throws DatosException
    {
        // COUNT(*) always yields exactly one row, so the result reduces to whether the count is
        // above zero.
        String sql = " SELECT COUNT(*) ";
        sql += " FROM API_CAND_INT";
        sql += " WHERE CAN_ID = ?";
        PreparedStatement stat = null;
        ResultSet rs = null;
        int filas = 0;
        try {
            stat = con.prepareStatement(sql);
            stat.setString(1, idCandidato);
            rs = stat.executeQuery();
            if(rs.next()){
                filas = rs.getInt(1);
            }            
            // filas stays 0 if no row was read, which gives false instead of an error.
            return filas > 0;
        }
        catch (SQLException sqle){
            logger.error("existeCandidato(String)", sqle);
            throw new DatosException(sqle.getMessage());
        }
        catch (Exception e){
            logger.error("existeCandidato(String)", e);
            throw new DatosException(e.getMessage());
        }
        finally {
            try {
                if (rs != null){
                    rs.close();
                }
                if (stat != null){
                    stat.close();
                }
            }
            catch (SQLException sqle) {
            	logger.error("ERROR FATAL AL INTENTAR CERRAR LA CONEXION", sqle);
            }
        }
    }

    /** Método que sirve para consultar el indicador SISPE del candidato.
     * @param idCandidato El identificador del candidato.
     * @return El indicador SISPE para el candidato.
     * @throws DatosException Si se produce cualquier error.
     */
    public String consultaIndicadorSISPE(String idCandidato)
    throws DatosException
    {
        // Returns null, not an exception, when the candidate has no SISPE row, and also when the
        // column itself is NULL; callers cannot tell the two apart.
        String sql = " SELECT IND_NIV_01 ";
        sql += " FROM API_CAND_INDI_SISP";
        sql += " WHERE CAN_ID = ?";
        PreparedStatement stat = null;
        ResultSet rs = null;
        try {
            stat = con.prepareStatement(sql);
            stat.setString(1, idCandidato);
            rs = stat.executeQuery();
            String indicadorSISPE = null;
            if (rs.next()){
                indicadorSISPE = rs.getString("IND_NIV_01");
            }
            return indicadorSISPE;
        }
        catch (SQLException sqle){
            logger.error("consultaIndicadorSISPE(String)", sqle);
            // This method reports SQL failures with the fixed text "SQL_EXCEPTION" instead of the
            // driver message that the other methods pass on.
            throw new DatosException("SQL_EXCEPTION");
        }
        catch (Exception e){
            logger.error("consultaIndicadorSISPE(String)", e);
            throw new DatosException(e.getMessage());
        }
        finally {
            try {
                if (rs != null){
                    rs.close();
                }
                if (stat != null){
                    stat.close();
                }
            }
            catch (SQLException sqle) {
                Logger l = Logger.getLogger(this.getClass().getName());
                if (l.isDebugEnabled())
                    l.debug(ClaseCandidatoConsulta.class.getName() + "| " + sqle.getMessage());
            }
        }
        
    }

    /** Método que sirve para indicar si existen o no discapacidadess asociadas 
     * a la demanda.
     * @param per_cod El código asociado a la persona.
     * @return Si existe o no discapacidades asociadas a la demanda.
     * @throws DatosException En el caso de que se produzca cualquier error.
     */
    private String existenDiscDemanda(String per_cod)
    throws DatosException
    {
        // Opened per call; consultaDatosAdicionalesDemanda invokes this once per demand row while
        // its own result set is still open on the same connection.
        CallableStatement cs = null;
        try {
            // JDBC escape syntax for a stored function: the first placeholder receives the return
            // value and the second the person code.
            cs = con.prepareCall("{? = call PKG_DEMA.EXISTE_DEMA_DISC(?)}");

            // The return slot must be registered before execution or getInt(1) cannot read it.
            cs.registerOutParameter(1, java.sql.Types.NUMERIC);
            cs.setString(2, per_cod);
            cs.executeUpdate();
            // Under JDBC getInt returns 0 for SQL NULL, so a NULL result reads the same as a zero
            // result. Example: a function result of 2 is returned as the string "2".
            int existenDisc = cs.getInt(1);
            return String.valueOf(existenDisc);
        }
        catch (SQLException sqle){
            logger.error("existenDiscDemanda(String)", sqle);
            throw new DatosException(sqle.getMessage());
        }
        catch (Exception e){
            logger.error("existenDiscDemanda(String)", e);
            throw new DatosException(e.getMessage());
        }
        finally {
            try {
                if (cs != null){
                    cs.close();
                }
            }
            catch (SQLException sqle) {
                Logger l = Logger.getLogger(this.getClass().getName());
                if (l.isDebugEnabled())
                    l.debug(ClaseCandidatoConsulta.class.getName() + "| " + sqle.getMessage());
            }
        }
    }

    /** Método que sirve para consultar los datos adicionales para la demanda.
     * @param per_cod El código asociado a la persona.
     * @return El hashmap con los datos adicionales necesarios de la demanda.
     * @throws DatosException En el caso de que se produzca cualquier error.
     */
    private HashMap consultaDatosAdicionalesDemanda(String per_cod) 
    throws DatosException
    {
        // Empty when the person has no demand row. With several rows, each iteration overwrites
        // the same keys, so the values of the last row read remain.
        HashMap datosAdicionales = new HashMap();
        String sql = " SELECT *";
        sql += " FROM API_CAND_DATA_ADIC_DEMA_INT";
        sql += " WHERE PER_COD = ?";
        PreparedStatement stat = null;
        ResultSet rs = null;
        try {
            stat = con.prepareStatement(sql);
            stat.setString(1, per_cod);
            rs = stat.executeQuery();
            // A loop is used instead of a single if, which is why repeated rows replace earlier
            // values instead of adding entries.
            while(rs.next()){
                datosAdicionales.put("CAM_DEM_ENT_GES_IA",
                                     rs.getString("CCAA_DEM_ETG_INS"));
                
                datosAdicionales.put("CAM_DEM_CAU_SIT_ACT", 
                                     rs.getString("CAU_COD"));                 
                datosAdicionales.put("CAM_DEM_CAU_ALT_PRS", rs.getString("CAU_PRE_INI_COD"));                
                datosAdicionales.put("CAM_DEM_CAU_BAJ_PRS", rs.getString("CAU_PRE_FIN_COD")); 
                datosAdicionales.put("CAM_DEM_FEC_INI_PRS", 
                                     timestampAString(rs.getTimestamp("DEM_FEC_INI_PRE")));
                datosAdicionales.put("CAM_DEM_FEC_FIN_PRS",
                                     timestampAString(rs.getTimestamp("DEM_FEC_FIN_PRE")));
                datosAdicionales.put("CAM_DEM_FUE",
                                     rs.getString("DEM_DIS_FUE"));
                datosAdicionales.put("CAM_DEM_DES_MAN",
                                     rs.getString("DEM_DIS_DES_MAN"));
                datosAdicionales.put("CAM_DEM_RSP",
                                     rs.getString("DEM_DIS_RES"));
                datosAdicionales.put("CAM_DEM_MOV",
                                     rs.getString("DEM_DIS_MOV"));
                datosAdicionales.put("CAM_DEM_POS",
                                     rs.getString("DEM_DIS_POS"));
                datosAdicionales.put("CAM_DEM_AUT_PER",
                                     rs.getString("DEM_DIS_AUT_PER"));
                datosAdicionales.put("CAM_DEM_REL",
                                     rs.getString("DEM_DIS_REL"));
                datosAdicionales.put("CAM_DEM_MAN_DIN",
                                     rs.getString("DEM_DIS_MAN_DIN"));
                datosAdicionales.put("CAM_DEM_VIS",
                                     rs.getString("DEM_DIS_VIS"));
                datosAdicionales.put("CAM_DEM_ORI_DES",
                                     rs.getString("DEM_DIS_ORI_DES"));
                datosAdicionales.put("CAM_DEM_AUD",
                                     rs.getString("DEM_DIS_AUD"));
                datosAdicionales.put("CAM_DEM_COM",
                                     rs.getString("DEM_DIS_COM")); 
                datosAdicionales.put("CAM_DEM_COD_SIT_ACT",
                                     rs.getString("SIT_ADM_COD"));
                datosAdicionales.put("CAM_DEM_EST_DEM",
                                     rs.getString("CCAA_DEM_EST"));
                // Runs the stored function for each row, using the person code from the row rather
                // than the argument, and stores its numeric answer as text.
                datosAdicionales.put("CAM_DEM_COD_DIS",
                                     existenDiscDemanda(rs.getString("PER_COD")));
            }
            return datosAdicionales;
        }
        catch (SQLException sqle){
            logger.error("consultaDatosAdicionalesDemanda(String)", sqle);
            throw new DatosException(sqle.getMessage());
        }
        catch (FechaException fe){
            logger.error("consultaDatosAdicionalesDemanda(String)", fe);
            throw new DatosException(fe.getMessage());
        }
        catch (Exception e){
            logger.error("consultaDatosAdicionalesDemanda(String)", e);
            throw new DatosException(e.getMessage());
        }
        finally {
            try {
                if (rs != null){
                    rs.close();
                }
                if (stat != null){
                    stat.close();
                }
            }
            catch (SQLException sqle) {
            	logger.error("ERROR FATAL AL INTENTAR CERRAR LA CONEXION", sqle);
            }
        }
    }

    /** Método que sirve para consultar los datos adicionales de la persona
     * física.
     * @param per_cod El código de la persona física.
     * @return El hashmap con todos los datos adicionales de la persona física.
     * @throws DatosException En el caso de que se produzca cualquier error.
     */
    private HashMap consultaDatosAdicionalesPF(String per_cod) 
    throws DatosException
    {
        // Same overwrite-per-row behaviour as the demand lookup: the last row wins and no row
        // gives an empty map.
        HashMap datosAdicionales = new HashMap();
        String sql = " SELECT *";
        sql += " FROM API_PERS_EMPL_INT";
        sql += " WHERE PER_COD = ?";
        PreparedStatement stat = null;
        ResultSet rs = null;
        try {
            stat = con.prepareStatement(sql);
            stat.setString(1, per_cod);
            rs = stat.executeQuery();
            // About forty columns are copied under CAM_PFS_ keys; dates go through
            // timestampAString and can abort the whole lookup.
            while(rs.next()){
                datosAdicionales.put("CAM_PFS_NOM",
                                     rs.getString("PER_NOM"));
                datosAdicionales.put("CAM_PFS_APE_1",
                                     rs.getString("PER_APE_1"));
                datosAdicionales.put("CAM_PFS_APE_2",
                                     rs.getString("PER_APE_2"));
                datosAdicionales.put("CAM_PFS_TIP_DOC",
                                     rs.getString("PER_TIP_DOC"));
                datosAdicionales.put("CAM_PFS_NUM_DOC",
                                     rs.getString("PER_NUM_DOC"));
                datosAdicionales.put("CAM_PFS_LET_DOC",
                                     rs.getString("PER_LET_DOC"));
                datosAdicionales.put("CAM_PFS_NAC",
                                     rs.getString("PAI_COD"));
                datosAdicionales.put("CAM_PFS_FEC_IND_MIN",
                                     timestampAString(rs.getTimestamp("PER_FEC_MIN_IND")));
                datosAdicionales.put("CAM_PFS_FEC_FIN_DIS",
                                     timestampAString(rs.getTimestamp("PER_DIS_FEC_FIN")));
                datosAdicionales.put("CAM_PFS_IND_MEN_TLF_1",
                                     rs.getString("CCAA_PER_MEN_TLF1"));
                datosAdicionales.put("CAM_PFS_IND_MEN_TLF_2",
                                     rs.getString("CCAA_PER_MEN_TLF2"));
                datosAdicionales.put("CAM_PFS_IND_MEN_TLF_3",
                                     rs.getString("CCAA_PER_MEN_TLF3"));
                datosAdicionales.put("CAM_PFS_TLF_CON_1",
                                     rs.getString("PER_TLF_CON"));
                datosAdicionales.put("CAM_PFS_TLF_CON_2",
                                     rs.getString("PER_TLF_CON_2"));
                datosAdicionales.put("CAM_PFS_TLF_CON_3",
                                     rs.getString("PER_TLF_CON_3"));
                datosAdicionales.put("CAM_PFS_TLF_CON_4",
                                     rs.getString("PER_TLF_CON_4"));

                datosAdicionales.put("CAM_PFS_IND_MEN_TLF_4",
                                     rs.getString("CCAA_PER_MEN_TLF4"));

                datosAdicionales.put("CAM_PFS_CPS_RES",
                                     rs.getString("CPS_RES_COD"));
                datosAdicionales.put("CAM_PFS_DOM_RES_EXT_1",
                                     rs.getString("DOM_RES_EXT_1"));
                datosAdicionales.put("CAM_PFS_DOM_RES_EXT_2",
                                     rs.getString("DOM_RES_EXT_2"));
                datosAdicionales.put("CAM_PFS_PAI_NOT",
                                     rs.getString("PAI_NOT_COD"));
                datosAdicionales.put("CAM_PFS_COR_ELE",
                                     rs.getString("PER_COR_ELE"));

                datosAdicionales.put("CAM_PFS_NOM_VIA_RES",
                                     rs.getString("PER_NOM_VIA_RES"));
                datosAdicionales.put("CAM_PFS_NUM_VIA_RES",
                                     rs.getString("PER_NUM_VIA_RES"));
                datosAdicionales.put("CAM_PFS_TIP_VIA_RES",
                                     rs.getString("VIA_RES_COD"));
                datosAdicionales.put("CAM_PFS_DOM_NOT_EXT_1",
                                     rs.getString("DOM_NOT_EXT_1"));
                datosAdicionales.put("CAM_PFS_DOM_NOT_EXT_2",
                                     rs.getString("DOM_NOT_EXT_2"));
                datosAdicionales.put("CAM_PFS_MUN_NOT",
                                     rs.getString("MUN_NOT_COD"));
                
                datosAdicionales.put("CAM_PFS_PAI_RES",
                                     rs.getString("PAI_RES_COD"));
                datosAdicionales.put("CAM_PFS_MUN_RES",
                                     rs.getString("MUN_RES_COD"));
                datosAdicionales.put("CAM_PFS_TIP_VIA_NOT",
                                     rs.getString("VIA_NOT_COD"));
                
                datosAdicionales.put("CAM_PFS_NOM_VIA_NOT",
                                     rs.getString("PER_NOM_VIA_NOT"));                
                datosAdicionales.put("CAM_PFS_NUM_VIA_NOT",
                                     rs.getString("PER_NUM_VIA_NOT"));                
                datosAdicionales.put("CAM_PFS_BIS_DUP_NOT",
                                     rs.getString("BIS_DUP_NOT"));
                
                datosAdicionales.put("CAM_PFS_ESC_NOT",
                                     rs.getString("PER_ESC_NOT"));
                datosAdicionales.put("CAM_PFS_PIS_NOT",
                                     rs.getString("PER_PIS_NOT"));
                datosAdicionales.put("CAM_PFS_LET_NUM_PUE_NOT",
                                     rs.getString("PER_LET_NUM_PUE_NOT"));
                datosAdicionales.put("CAM_PFS_MUN_NOT",
                                     rs.getString("MUN_NOT_COD"));
                datosAdicionales.put("CAM_PFS_CPS_NOT",
                                     rs.getString("CPS_NOT_COD"));
                datosAdicionales.put("CAM_PFS_BIS_DUP_RES",
                                     rs.getString("BIS_DUP_RES_COD"));
                // RESIDENCIA
                datosAdicionales.put("CAM_PFS_ESC_RES",
                                     rs.getString("PER_ESC_RES"));
                datosAdicionales.put("CAM_PFS_PIS_RES",
                                     rs.getString("PER_PIS_RES"));
                datosAdicionales.put("CAM_PFS_LET_NUM_PUE_RES",
                                     rs.getString("PER_LET_NUM_PUE_RES"));

				datosAdicionales.put("CAM_PFS_LOC_NOT",
                                     rs.getString("CCAA_PER_LOC_NOT_COD"));
                datosAdicionales.put("CAM_PFS_LOC_RES",
									 rs.getString("CCAA_PER_LOC_RES_COD"));
                datosAdicionales.put("CAM_PFS_ENT_SNG_NOT",
                                     rs.getString("CCAA_PER_ENT_NOT_COD"));
				datosAdicionales.put("CAM_PFS_ENT_SNG_RES",
									 rs.getString("CCAA_PER_ENT_RES_COD"));
                datosAdicionales.put("CAM_PFS_FEC_CAD_DOM_NOT",
                                     timestampAString(rs.getTimestamp("CCAA_PER_FEC_CAD_DOM_NOT")));

				datosAdicionales.put("CAM_PFS_TIP_AUT_ADM",
                                     rs.getString("PER_AUT_ADM_COD"));


                datosAdicionales.put("CAM_PFS_AP_CORREOS",
                                     rs.getString("PER_APD_NOT"));
                datosAdicionales.put("CAM_PFS_CP_APD_NOT",
                                     rs.getString("PER_APD_CP_NOT"));
                datosAdicionales.put("CAM_PFS_MUN_APD_NOT",
                                     rs.getString("PER_APD_MUN_NOT"));
                // This flag is read from the person view; consultaDatosCandidato stores a value
                // from SI_PERS under a different key, CAM_PERS_PROT.
                datosAdicionales.put("CAM_CCAA_PFS_IND_CONF",
                        rs.getString("CCAA_PER_IND_CON"));
            }
            return datosAdicionales;
        }
        catch (SQLException sqle){
            logger.error("consultaDatosAdicionalesPF(String)", sqle);
            throw new DatosException(sqle.getMessage());
        }
        catch (FechaException fe){
        	logger.error(fe);
            throw new DatosException(fe.getMessage());
        }
        catch (Exception e){
            logger.error("consultaDatosAdicionalesPF(String)", e);
            throw new DatosException(e.getMessage());
        }
        finally {
            try {
                if (rs != null){
                    rs.close();
                }
                if (stat != null){
                    stat.close();
                }
            }
            catch (SQLException sqle) {
            	logger.error("ERROR FATAL AL INTENTAR CERRAR LA CONEXION", sqle);
            }
        }
    }

	/** Obtiene el primer contrato cubierto (CCAA_CTO_COB = 'S') de la persona en la oferta,
	 * según el orden de la consulta. */
    private HashMap<String, String> consultaUltimoContratoCandidato(String ofe_sec, String per_cod)
    throws DatosException
    {
    	// Starts empty so that the no-result case returns an empty map instead of null.
    	HashMap<String, String> datosAdicionales = new HashMap<String, String>();
    	
    	try {
        	// The placeholders are filled by MessageFormat; the pattern has no single quotes,
        	// which MessageFormat would otherwise treat as escapes.
        	final String SELECT = "SELECT {0} FROM {1} WHERE {2}=? AND {3}=? AND {4}=? ORDER BY {5}, {6} DESC";
			
    		String camposOut =
	            "CTO_COD, CTO_IND, CTO_PRV_MEC, CTO_ANO_MEC, CTO_NUM_SEC, CTO_FEC_INI, CCAA_CTO_COB, CCAA_CTO_OFE_REG, CTO_FEC_FIN, " +
				"CCAA_CTO_OFE";

			// Produces SELECT with the ten contract columns FROM API_CONT_INT WHERE OFE_SEC=? AND
			// PER_COD=? AND CCAA_CTO_COB=? ORDER BY CTO_FEC_INI, CTO_COD DESC, which puts the
			// earliest start date first and breaks ties by the highest CTO_COD.
			String sql = MessageFormat.format(SELECT,camposOut, "API_CONT_INT", "OFE_SEC", "PER_COD", "CCAA_CTO_COB",
					"CTO_FEC_INI", "CTO_COD"); 
			
			new Contrato();
		
			// The three bound values follow the placeholder order: offer, person and the coverage
			// flag "S". Column-to-field correspondence, the object factory and error mapping are
			// supplied by Contrato and FactoriaInfoContrato.
			List result = UtilesConsultas.getInstancia().consulta(con,
					sql, new Object[]{ofe_sec, per_cod, "S"},
					Contrato.getCorrespondenciaCamContrato(), new FactoriaInfoContrato(), Contrato.getCorrespondenciaErrores());

			// Only element 0 is kept. Example: start dates 2 and 5 (in any date units) with equal
			// codes give the row dated 2; two rows on the same date give the one with the larger
			// CTO_COD.
			datosAdicionales = (result!=null && !result.isEmpty() ? (HashMap<String, String>) result.get(0) : new HashMap<String, String>()); //nos quedamos con el primer registro
			
			return datosAdicionales;	
			
    	}catch(Exception e){
    		logger.error("consultaUltimoContratoCandidato(String ofe_sec, String per_cod)", e);
    		throw new DatosException(e.getMessage());
    	}
    }    
   
    
    /** Método que sirve para consultar los datos adicionales para la oferta.
     * @param ofe_sec El código de la oferta.
     * @return El hashmap con los datos adicionales necesarios de la oferta.
     * @throws DatosException En el caso de que se produzca cualquier error.
     */
    private HashMap consultaDatosAdicionalesOferta(String ofe_sec) 
    throws DatosException
    {
        // Keyed by offer sequence. Empty when the offer view has no row, and last-row-wins if
        // several rows are returned.
        HashMap datosAdicionales = new HashMap();
        String sql = " SELECT * ";
        sql += " FROM API_OFER_G1_INT";
        sql += " WHERE OFE_SEC = ?";
        PreparedStatement stat = null;
        ResultSet rs = null;
        try {
            stat = con.prepareStatement(sql);
            stat.setString(1, ofe_sec);
            rs = stat.executeQuery();

            // Two timestamp columns are converted here, so a bad date in the offer view makes
            // candidate loading fail as a whole.
            while(rs.next()){
                datosAdicionales.put("CAM_OFE_FEC_PRE_INC",
                                     timestampAString(rs.getTimestamp("CCAA_OFE_FEC_BEM_IMP")));
                datosAdicionales.put("CAM_OFE_COD_AUT",
                                     rs.getString("CMA_COD"));
                datosAdicionales.put("CAM_OFE_NUM_SEC", 
                                     rs.getString("OFE_NUM_SEC"));
                datosAdicionales.put("CAM_OFE_ANO_REG", 
                                     rs.getString("OFE_ANO"));
                datosAdicionales.put("CAM_OFE_ENV_CV_BLO",
                                     rs.getString("CCAA_OFE_ENV_CV_BLO"));

                datosAdicionales.put("CAM_OFE_EST_OFE",
                                     rs.getString("CCAA_OFE_EST"));

                datosAdicionales.put("CAM_OFE_TIP_ENV_PRE_CAN",
                                     rs.getString("CCAA_OFE_TIP_ENV"));
                datosAdicionales.put("CAM_OFE_ENT_GES_GES",
                                     rs.getString("CCAA_OFE_ETG_GES"));
                datosAdicionales.put("CAM_OFE_TIP_OFE",
                                     rs.getString("CCAA_OFE_TIP"));
                datosAdicionales.put("CAM_OFE_INS_COM_DIS",
                                     rs.getString("CCAA_OFE_INS_COM_DIS"));

                datosAdicionales.put("CAM_OFE_FEC_SIT_OFE",
                                     timestampAString(rs.getTimestamp("OFE_FEC_SIT")));
                datosAdicionales.put("CAM_OFE_FOR_PRE",
                                     rs.getString("CCAA_OFE_FOR_PRE"));

                datosAdicionales.put("CAM_OFE_COD_OCU_PRI",
                                     rs.getString("OCU_COD"));
                datosAdicionales.put("CAM_OFE_COD_SIT_OFE",
                                     rs.getString("SIT_OFE_COD"));

                // These two keys use their own CAM_EPR and CAM_EPL prefixes instead of CAM_OFE, so
                // lookups must use them exactly.
                datosAdicionales.put("CAM_EPR_COD", rs.getString("EMA_COD"));
                datosAdicionales.put("CAM_EPL_COD", rs.getString("EPL_COD"));

            }
            return datosAdicionales;
        }
        catch (SQLException sqle){
            logger.error("consultaDatosAdicionalesOferta(String)", sqle);
            throw new DatosException(sqle.getMessage());
        }
        catch (FechaException fe){
            logger.error("consultaDatosAdicionalesOferta(String)", fe);
            throw new DatosException(fe.getMessage());
        }
        catch (Exception e){
            logger.error("consultaDatosAdicionalesOferta(String)", e);
            throw new DatosException(e.getMessage());
        }
        finally {
            try {
                if (rs != null){
                    rs.close();
                }
                if (stat != null){
                    stat.close();
                }
            }
            catch (SQLException sqle) {
            	logger.error("ERROR FATAL AL INTENTAR CERRAR LA CONEXION", sqle);
            }
        }
    }

    /** Método que sirve para consultar los datos de la persona física
     * asociada a una demanda
     * @param per_cod El identificador de la persona física.
     * @return Los datos de la persona física
     * @throws DatosException Si no existe la persona o se produce cualquier error.
     */
    public InfoPfs consultaIdDemanda(String per_cod)
    throws DatosNoExistenException, DatosException
    {
        // Reads only the three document fields; the person code itself is echoed back from the
        // argument.
        String sql = " SELECT  PER_TIP_DOC, PER_NUM_DOC, PER_LET_DOC ";
        sql += " FROM API_PERS_INT";
        sql += " WHERE PER_COD = ?";
        PreparedStatement stat = null;
        ResultSet rs = null;
        try {
            stat = con.prepareStatement(sql);
            stat.setString(1, per_cod);
            rs = stat.executeQuery();
            // A match yields an InfoPfs whose CAM_PFS_IDE is the per_cod passed in, letting
            // callers carry the identifier with the document data.
            if (rs.next()){
				String tipoDoc = rs.getString("PER_TIP_DOC");
				String numDoc = rs.getString("PER_NUM_DOC");
				String letDoc = rs.getString("PER_LET_DOC");
                InfoPfs personaFisica = new InfoPfs();
                personaFisica.put("CAM_PFS_TIP_DOC", tipoDoc);
                personaFisica.put("CAM_PFS_NUM_DOC", numDoc);
                personaFisica.put("CAM_PFS_LET_DOC", letDoc);
				personaFisica.put("CAM_PFS_IDE",per_cod);
                return personaFisica;
            }
            else{
                // This exception is caught by the generic handler below, so callers receive it as
                // a DatosException that carries this same message.
                throw new DatosNoExistenException("No existe la persona f\u00edsica");
            }
        }
        catch (SQLException sqle){
            logger.error("consultaIdDemanda(String)", sqle);
            throw new DatosException(sqle.getMessage());
        }
        catch (Exception e){
            logger.error("consultaIdDemanda(String)", e);
            throw new DatosException(e.getMessage());
        }
        finally {
            try {
                if (rs != null){
                    rs.close();
                }
                if (stat != null){
                    stat.close();
                }
            }
            catch (SQLException sqle) {
                Logger l = Logger.getLogger(this.getClass().getName());
                if (l.isDebugEnabled())
                    l.debug(ClaseCandidatoConsulta.class.getName() + "| " + sqle.getMessage());
            }
        }
    }

    public static String getRevision() {
        return "$Id";
    }

    /** Método que sirve para consultar el número de disponibilidades
     *  negativas (resultado 1600) de la persona desde la fecha dada.
     * @return Número de disponibilidades negativas.
     * @throws DatosException En el caso de que se produzca cualquier error.
     */
    public int getNumDisponibilidadesNegativas(
    String idDem, Fecha fecSit) throws DatosException{
        // Counts candidate rows for one person with a given situation result dated on or after
        // fecSit; the boundary date itself is included by >=.
        String sql = "SELECT COUNT(*) " +
        "  FROM API_CAND_INT" +
        " WHERE per_cod = ? " +
        "   AND can_res_sit = ? " +
        "   AND can_fec_sit >= ? ";
        // try-with-resources closes the statement on every exit, including exceptions thrown
        // before the explicit close calls are reached.
        try (PreparedStatement st = con.prepareStatement(sql)) {
            st.setString(1, idDem);
            // The result code is bound as a string constant rather than taken from a parameter.
            st.setString(2, "1600");
            // A null fecSit fails here with a NullPointerException, which the generic handler
            // turns into DatosException.
            st.setDate(3, fecSit.fecha2Date());
            ResultSet rs = st.executeQuery();
            // COUNT(*) always returns one row, so the return value of next() is not checked.
            rs.next();
            int ret = rs.getInt(1);
            rs.close();
            st.close();
            return ret;
        }catch(SQLException sqle){
        	logger.error("getNumDisponibilidadesNegativas(String, Fecha)", sqle);
            throw new DatosException(sqle.getMessage());
        }catch(Exception e){
        	logger.error("getNumDisponibilidadesNegativas(String, Fecha)", e);
            throw new DatosException(e.getMessage());
        }
    }
    
    /** Método que sirve para consultar el número de órden del candidato
     * con número mayor dentro de los convencionales de la oferta.
     * @param ofeSec El código de la oferta.
     * @return El número de órden mayor, o 0 si no hay ninguno.
     * @throws DatosException En el caso de que se produzca cualquier error.
     */
    public int getNumOrdMaxCandConv(String ofeSec) 
    throws DatosException{
        // NVL turns the NULL that MAX gives over no matching rows into 0. Example: CAN_NUM values
        // 3 and 7 give 7; no rows give 0.
        String sql = "SELECT NVL(MAX(CAN_NUM),0) " +
        "  FROM API_CAND_INT" +
        " WHERE ofe_sec = ? " +
        "   AND can_tip in (?,?,?,?) " +
        "   AND can_tip_sit != ? ";
        // The SQL text is logged only at debug level; the bound values are not part of that
        // message.
        try (PreparedStatement st = con.prepareStatement(sql)) {
        	if (logger.isDebugEnabled())
        	{
        		logger.debug("Consulta  getNumOrdMaxCandConv " + sql);
        	}
            st.setString(1, ofeSec);
            // Four type codes fill the IN list, and the fifth bind excludes one situation code;
            // position matters because the binds follow the placeholder order.
            st.setString(2, "1");
            st.setString(3, "2");
            st.setString(4, "3");
            st.setString(5, "5");
            st.setString(6, "01");
            ResultSet rs = st.executeQuery();
            // The aggregate guarantees one row, so next() is called without checking its result.
            rs.next();
            int ret = rs.getInt(1);
            rs.close();
            st.close();
            return ret;
        }catch(SQLException sqle){
        	logger.error("getNumOrdMaxCandConv(String ofeSec)", sqle);
            throw new DatosException(sqle.getMessage());
        }catch(Exception e){
        	logger.error("getNumOrdMaxCandConv(String ofeSec)", e);
            throw new DatosException(e.getMessage());
        }
    }
    
    /** Método que sirve para consultar el número de órden del candidato
     * con número mayor dentro de los pendientes de confirmar.
     * @param ofeSec El código de la oferta.
     * @return El número de órden mayor, o 0 si no hay ninguno.
     * @throws DatosException En el caso de que se produzca cualquier error.
     */
    public int getNumOrdMaxCandPendConf(String ofeSec) 
    throws DatosException{
        // Same as the conventional maximum but with three type codes and an equality on the
        // situation code instead of an exclusion, so the two counters cover disjoint situation
        // sets.
        String sql = "SELECT NVL(MAX(CAN_NUM),0) " +
        "  FROM API_CAND_INT" +
        " WHERE ofe_sec = ? " +
        "   AND can_tip in (?,?,?) " +
        "   AND can_tip_sit = ? ";
        try (PreparedStatement st = con.prepareStatement(sql)) {
            if (logger.isDebugEnabled())
            {
            	logger.debug("Consulta  getNumOrdMaxCandPendConf " + sql);
            }
            st.setString(1, ofeSec);
            st.setString(2, "1");
            st.setString(3, "2");
            st.setString(4, "3");
            // Here the situation code is required rather than excluded, which is the only
            // difference in the binding pattern besides the shorter IN list.
            st.setString(5, "01");
            ResultSet rs = st.executeQuery();
            rs.next();
            int ret = rs.getInt(1);
            rs.close();
            st.close();
            return ret;
        }catch(SQLException sqle){
        	logger.error("getNumOrdMaxCandPendConf(String ofeSec)", sqle);
            throw new DatosException(sqle.getMessage());
        }catch(Exception e){
        	logger.error("getNumOrdMaxCandPendConf(String ofeSec)", e);
            throw new DatosException(e.getMessage());
        }
    }

    /**
     * Highest CAN_NUM among candidates of type "6" on the offer, or 0 when there are none, using
     * the same NVL pattern as the two methods above.
     */
    public int getNumOrdMaxCandPond(String ofeSec) 
    throws DatosException{
        String sql = "SELECT NVL(MAX(CAN_NUM),0) " +
        "  FROM API_CAND_INT" +
        " WHERE ofe_sec = ? " +
        "   AND can_tip = ? ";
        try (PreparedStatement st = con.prepareStatement(sql)) {
            if (logger.isDebugEnabled())
            {
            	logger.debug("Consulta  getNumOrdMaxCandPond " + sql);
            }
            st.setString(1, ofeSec);
            // A single type code selects this group; no situation filter is applied, so candidates
            // in any situation are considered.
            st.setString(2, "6");
            ResultSet rs = st.executeQuery();
            rs.next();
            int ret = rs.getInt(1);
            rs.close();
            st.close();
            return ret;
        }catch(SQLException sqle){
        	logger.error("getNumOrdMaxCandPond(String ofeSec)", sqle);
            throw new DatosException(sqle.getMessage());
        }catch(Exception e){
        	logger.error("getNumOrdMaxCandPond(String ofeSec)", e);
            throw new DatosException(e.getMessage());
        }
    }

    /** Método que sirve para consultar el número de candidatos
     *  preseleccionados para una oferta.
     * @param idOferta El identificador de la oferta
     * @return Número total de candidatos preseleccionados.
     * @throws DatosException En el caso de que se produzca cualquier error.
     */
    public int getNumCandidatosPreseleccionados(String idOferta) 
    throws DatosException{
        // COUNT(1) counts candidate rows; the EXISTS test does not join, so a candidate with
        // several matching history rows is still counted once.
        String sql = " SELECT COUNT(1) ";
        sql += "  FROM API_CAND_INT C ";
        sql += " WHERE ofe_sec = ? ";
        // These comparison values are written as literals in the SQL text instead of being bound;
        // only the offer is a parameter.
        sql += "   AND can_proce <> 07";
        // The correlated subquery links each history row to the outer candidate through the alias
        // C.
        sql += "   AND EXISTS ";
        sql += "        (SELECT 1 ";
        sql += "        FROM API_CAND_HIST_SITU_INT H ";
        sql += "        WHERE H.CAN_ID = C.CAN_ID ";
        sql += "        AND H.HSIT_TIP_SIT = 01)";
        try (PreparedStatement st = con.prepareStatement(sql)) {
            if (logger.isDebugEnabled())
            {
            	logger.debug("Consulta  getNumCandidatosPreseleccionados " + sql);
            }
            st.setString(1, idOferta);
            ResultSet rs = st.executeQuery();
            rs.next();
            int ret = rs.getInt(1);
            rs.close();
            st.close();
            return ret;
        }catch(SQLException sqle){
        	logger.error("getNumCandidatosPreseleccionados(String idOferta)", sqle);
            throw new DatosException(sqle.getMessage());
        }catch(Exception e){
        	logger.error("getNumCandidatosPreseleccionados(String idOferta)", e);
            throw new DatosException(e.getMessage());
        }
    }

    /**
     * Returns an empty map, not an exception, when the person has no row in the demand view;
     * callers must check for that.
     */
    public HashMap getDatosCandidatosPendientes(String per_cod) throws DatosException {
    	String sql = " SELECT A.PER_COD, ";
    	sql += "       CAU_PRE_INI_COD, CAU_PRE_FIN_COD, DEM_FEC_INI_PRE, DEM_FEC_FIN_PRE, ";
    	sql += "       PER_TIP_DOC, PER_NUM_DOC, PER_LET_DOC, PER_NOM, PER_APE_1, PER_APE_2, ";
    	sql += "       SIT_ADM_COD, CAU_COD, ";
    	sql += "       PER_FEC_MIN_IND, PER_DIS_FEC_FIN, DEM_DIS_AUD, CCAA_DEM_EST, ";
    	sql += "       PER_AUT_ADM_COD, CCAA_PER_IND_CON PER_IND_CON,  ";
    	// The tutor name is assembled in SQL: with TUT_APE_1 null, DECODE returns the empty
    	// literal; otherwise it concatenates "A1 A2, N". The aliases reuse the map key names so
    	// they can be read back by those names.
    	sql += "\t   B.PER_COL_CON_ESP, DECODE(B.TUT_APE_1, null , '', B.TUT_APE_1 || ' ' || B.TUT_APE_2 || ', ' || B.TUT_NOM) CAM_PFS_TUTOR, ";
    	sql += "\t   B.ETG_COD_TUT CAM_PFS_ENTITAT_GESTORA, B.ETG_TLF_COD_1_TUT CAM_PFS_TLF_ENT_GESTORA";
    	sql += "  FROM API_DEMA_G1_PERS_INT  A LEFT OUTER JOIN API_PERS_COLE_PROT_TUTO_INT B ON A.PER_COD = B.PER_COD";
    	// The outer join keeps persons without a tutor row; their tutor-related aliases come back
    	// null except where DECODE supplies its literal.
    	sql += " WHERE A.PER_COD =  ? ";

    	ResultSet rs = null;
    	PreparedStatement st = null;
    	try {
    		st = con.prepareStatement(sql);
    		st.setString(1, per_cod);
    		rs = st.executeQuery();
    		HashMap ret = new HashMap();
    		// Only the first row is mapped; there is no ORDER BY to choose between several rows
    		// for one person.
    		if(rs.next()){
    			ret.put("CAM_PFS_COD", rs.getString("PER_COD"));
    			ret.put("CAM_DEM_CAU_ALT_PRS", rs.getString("CAU_PRE_INI_COD"));
    			ret.put("CAM_DEM_CAU_BAJ_PRS", rs.getString("CAU_PRE_FIN_COD"));
    			// Dates are formatted by constructing Fecha directly rather than through
    			// timestampAString; a FechaException from any of them abandons the whole map.
    			ret.put("CAM_DEM_FEC_INI_PRS", (new Fecha(rs.getTimestamp("DEM_FEC_INI_PRE"))).fechaAString());
    			ret.put("CAM_DEM_FEC_FIN_PRS", (new Fecha(rs.getTimestamp("DEM_FEC_FIN_PRE"))).fechaAString());
    			ret.put("CAM_PFS_FEC_IND_MIN", (new Fecha(rs.getTimestamp("PER_FEC_MIN_IND"))).fechaAString());
    			ret.put("CAM_PFS_FEC_FIN_DIS", (new Fecha(rs.getTimestamp("PER_DIS_FEC_FIN"))).fechaAString());
    			ret.put("CAM_DEM_AUD", rs.getString("DEM_DIS_AUD"));
    			ret.put("CAM_PFS_TIP_DOC", rs.getString("PER_TIP_DOC"));
    			ret.put("CAM_PFS_NUM_DOC", rs.getString("PER_NUM_DOC"));
    			ret.put("CAM_PFS_LET_DOC", rs.getString("PER_LET_DOC"));
    			ret.put("CAM_PFS_APE_1", rs.getString("PER_APE_1"));
    			ret.put("CAM_PFS_APE_2", rs.getString("PER_APE_2"));
    			ret.put("CAM_PFS_NOM", rs.getString("PER_NOM"));
    			ret.put("CAM_PFS_TIP_AUT_ADM", rs.getString("PER_AUT_ADM_COD"));
    			ret.put("CAM_DEM_COD_SIT_ACT", rs.getString("SIT_ADM_COD"));
    			ret.put("CAM_DEM_CAU_SIT_ACT", rs.getString("CAU_COD"));
				ret.put("CAM_DEM_EST_DEM", rs.getString("CCAA_DEM_EST"));
				ret.put("CAM_PERS_PROT", rs.getString("PER_IND_CON"));	
				ret.put("CAM_COD_COL_PRO",rs.getString("PER_COL_CON_ESP"));
                // Read through the alias defined in the SELECT, not through a view column.
                ret.put("CAM_PFS_TUTOR",rs.getString("CAM_PFS_TUTOR"));
                ret.put("CAM_PFS_ENTITAT_GESTORA",rs.getString("CAM_PFS_ENTITAT_GESTORA"));
                ret.put("CAM_PFS_TLF_ENT_GESTORA",rs.getString("CAM_PFS_TLF_ENT_GESTORA"));
    		}
    		// ret is returned whether or not a row was found.
    		return ret;
    	} catch(SQLException sqle){
    		logger.error("getDatosCandidatosPendientes(String)", sqle);
    		throw new DatosException(sqle.getMessage());
    	} catch(FechaException fe){
    		logger.error("getDatosCandidatosPendientes(String)", fe);
    		throw new DatosException(fe.getMessage());
    	} catch (Exception e){
    		logger.error("getDatosCandidatosPendientes(String)", e);
    		throw new DatosException(e.getMessage());
    	} finally {
    		try {
    			if (rs != null) rs.close();
    			if (st != null) st.close();
    		} catch(SQLException sqle) {
    			logger.error("ERROR FATAL AL INTENTAR CERRAR LA CONEXION", sqle);
    		}

    	}
    }
    
    /**
     * The person code is taken from the InfoCandidato under CAM_PFS_COD, so the caller must have
     * filled that key before calling.
     */
    public HashMap getDatosAdicionalesGesCom(InfoCandidato iCan) throws DatosException {

    	// Obtenemos los datos aditicionales
    	String sql = "SELECT PER_COD, PER_APE_1, PER_APE_2, PER_LET_DOC, PER_NOM, PER_NUM_DOC, PER_TIP_DOC, ";
    	sql += "      PER_TLF_CON, PER_TLF_CON_2, PER_TLF_CON_3, PER_TLF_CON_4, ";
    	sql += "      CAU_PRE_INI_COD, DEM_FEC_INI_PRE, CAU_PRE_FIN_COD, DEM_FEC_FIN_PRE, ";
    	sql += "      PER_FEC_MIN_IND, DEM_FEC_FIN_DIS, DEM_DIS_AUD, SIT_ADM_COD, PER_COR_ELE, PER_AUT_ADM_COD ";
    	sql += " FROM API_DEMA_G1_PERS_INT ";
    	sql += "WHERE PER_COD =  ? ";

    	ResultSet rs = null;
    	PreparedStatement st = null;
    	try {
    		st = con.prepareStatement(sql);
    		// A missing key gives a null bind value, so the query matches nothing and the method
    		// returns an empty map.
    		st.setString(1, (String)iCan.get("CAM_PFS_COD"));
    		rs = st.executeQuery();
    		HashMap ret = new HashMap();
    		if(rs.next()) {
    			ret.put("CAM_PFS_COD", rs.getString("PER_COD"));
    			ret.put("CAM_DEM_CAU_ALT_PRS", rs.getString("CAU_PRE_INI_COD"));
    			ret.put("CAM_DEM_CAU_BAJ_PRS", rs.getString("CAU_PRE_FIN_COD"));
    			ret.put("CAM_DEM_FEC_INI_PRS", timestampAString(rs.getTimestamp("DEM_FEC_INI_PRE")));
    			ret.put("CAM_DEM_FEC_FIN_PRS", timestampAString(rs.getTimestamp("DEM_FEC_FIN_PRE")));
    			ret.put("CAM_PFS_FEC_IND_MIN", timestampAString(rs.getTimestamp("PER_FEC_MIN_IND")));
    			// Here CAM_PFS_FEC_FIN_DIS is filled from DEM_FEC_FIN_DIS of the demand view,
    			// while consultaDatosAdicionalesPF fills the same key from PER_DIS_FEC_FIN.
    			ret.put("CAM_PFS_FEC_FIN_DIS", timestampAString(rs.getTimestamp("DEM_FEC_FIN_DIS")));
    			ret.put("CAM_DEM_AUD", rs.getString("DEM_DIS_AUD"));
    			ret.put("CAM_PFS_TIP_DOC", rs.getString("PER_TIP_DOC"));
    			ret.put("CAM_PFS_NUM_DOC", rs.getString("PER_NUM_DOC"));
    			ret.put("CAM_PFS_LET_DOC", rs.getString("PER_LET_DOC"));
    			ret.put("CAM_PFS_APE_1", rs.getString("PER_APE_1"));
    			ret.put("CAM_PFS_APE_2", rs.getString("PER_APE_2"));
    			ret.put("CAM_PFS_NOM", rs.getString("PER_NOM"));
    			ret.put("CAM_PFS_TLF_CON_1", rs.getString("PER_TLF_CON"));
    			ret.put("CAM_PFS_TLF_CON_2", rs.getString("PER_TLF_CON_2"));
    			ret.put("CAM_PFS_TLF_CON_3", rs.getString("PER_TLF_CON_3"));
    			ret.put("CAM_PFS_TLF_CON_4", rs.getString("PER_TLF_CON_4"));
    			ret.put("CAM_DEM_COD_SIT_ACT", rs.getString("SIT_ADM_COD"));
    			ret.put("CAM_PFS_TIP_AUT_ADM", rs.getString("PER_AUT_ADM_COD"));
    			ret.put("CAM_PFS_COR_ELE", rs.getString("PER_COR_ELE"));
    		}
    		return ret;
    	} catch(SQLException sqle){
    		logger.error("getDatosAdicionalesGesCom(InfoCandidato)", sqle);
    		// SQL failures are reported under the fixed code "ERCAN0204" instead of the driver
    		// message; other failures keep their own message.
    		throw new DatosException("ERCAN0204");
    	} catch(FechaException fe){
    		logger.error("getDatosAdicionalesGesCom(InfoCandidato)", fe);
    		throw new DatosException(fe.getMessage());
    	} catch(Exception e) {
    		logger.error("getDatosAdicionalesGesCom(InfoCandidato)", e);
    		throw new DatosException(e.getMessage());
    	} finally {
    		try {
    			if (rs != null) rs.close();
    			if (st != null) st.close();
    		} catch(SQLException sqle) {
    			Logger l = Logger.getLogger(this.getClass().getName());
    			if(l.isDebugEnabled())
    				l.debug(ClaseCandidatoConsulta.class.getName() + "| " + sqle.getMessage());
    		}

    	}
    }

    /**
     * Uses the connection passed in, which shadows the inherited con field inside this method, so
     * the query can run on a connection other than the one given to the constructor.
     */
    public ArrayList getItinerancias(Connection con, String ofeSec) 
    throws DatosException{
        // consultamos las itinerancias
        String nombreVista = "API_OFER_ITIN_INT";
        //pasar a prepared statement
        String sqlStr = "SELECT CCAA_MUN_ITI_COD, CCAA_PRV_ITI_COD, OIT_NUM_SEC " +
            "FROM " + nombreVista + " WHERE OFE_SEC = " + literalNumerico(ofeSec);
        // The offer value has already gone through literalNumerico, so the text appended to the
        // WHERE clause is either a plain decimal number or the word null.
        return consultaGenerica(con, sqlStr);
    }

    /** Devuelve el valor como literal numérico SQL.
     * @param valor El valor numérico en forma de texto.
     * @return El literal numérico.
     * @throws DatosException Si el valor no es numérico.
     */
    private static String literalNumerico(String valor) throws DatosException {
        // A null input yields the text "null" instead of an exception.
        if (valor == null) {
            return String.valueOf(valor);
        }
        try {
            // Trimming and BigDecimal parsing normalise the text: " 0042 " becomes "42", "1E3"
            // becomes "1000", and "12.50" stays "12.50".
            return new BigDecimal(valor.trim()).toPlainString();
        } catch (NumberFormatException nfe) {
            // Any non-numeric text, for example "12a", is rejected before a SQL string is built,
            // and is reported as DatosException carrying the parse message.
            throw new DatosException(nfe.getMessage());
        }
    }



    /**
     * Same pattern as getItinerancias: the connection comes from the parameter, not the field, and
     * the offer goes through literalNumerico.
     */
    public ArrayList getFormacionesRegladas(Connection con, String ofeSec) 
    throws DatosException{
        // consultamos las formaciones regladas
        String nombreVista = "API_OFER_FORM_REGL_INT";
        String sqlStr = "SELECT CCAA_OFRG_TIT_COD, CCAA_OFRG_FEC_OBT, " +
            "CCAA_OFRG_FOR_REG, CCAA_OFRG_TIP_ACR, CCAA_OFRG_PFC " +
            "FROM " + nombreVista + " WHERE OFE_SEC = " + literalNumerico(ofeSec);
        // The result type and row format are decided by consultaGenerica, which this method
        // returns unchanged.
        return consultaGenerica(con, sqlStr);
    }

    /** Método que sirve para conocer el número de candidatos convencionales
     *  de una oferta cuya persona figura en API_PERS_CONF_INT.
     * @param ofe_sec El identificador de la oferta.
     * @return El número de candidatos convencionales protegidos de la oferta.
     * @throws DatosException En el caso de que se produzca cualquier error.
     */
    public int getNumeroCanConvencionalsProtegits(String ofe_sec)
    throws DatosException
    {
    	// The view name is a fixed constant concatenated into the SQL; only the offer and the type
    	// codes are bound.
    	String vistaCondEspe = "API_PERS_CONF_INT";
        // This count reads API_CAND_INCO_OFER_INT, while the ponderated and reserve counters below
        // read API_CAND_INT, so the three totals come from different candidate views.
        String sql = "SELECT count(*) " +
                     "  FROM API_CAND_INCO_OFER_INT" +
                     " WHERE ofe_sec = ? " +
                     "   AND can_tip in (?,?,?,?) " +
                     "   AND per_cod in (select per_cod from " + vistaCondEspe + ")";
        // Four type codes fill the IN list in order; COUNT(*) always returns one row, so next() is
        // not checked.
        try (PreparedStatement st = con.prepareStatement(sql)) {
            st.setString(1, ofe_sec);
            st.setString(2, "1");
            st.setString(3, "2");
            st.setString(4, "3");
            st.setString(5, "5");
            ResultSet rs = st.executeQuery();
            rs.next();
            int ret = rs.getInt(1);
            rs.close();
            st.close();
            return ret;
        }catch(SQLException sqle){
        	logger.error("getNumeroCanConvencionalsProtegits(String ofeSec)", sqle);
            throw new DatosException(sqle.getMessage());
        }catch(Exception e){
        	logger.error("getNumeroCanConvencionalsProtegits(String ofeSec)", e);
            throw new DatosException(e.getMessage());
        }
    }

    /** Método que sirve para conocer el número de candidatos ponderados
     *  de una oferta cuya persona figura en API_PERS_CONF_INT.
     * @param ofeSec El identificador de la oferta.
     * @return El número de candidatos ponderados protegidos de la oferta.
     * @throws DatosException En el caso de que se produzca cualquier error.
     */
    public int getNumeroCanPonderatsProtegits(String ofeSec)
    throws DatosException{
        String vistaCondEspe = "API_PERS_CONF_INT";
        // Counts candidates of type "6" whose person appears in API_PERS_CONF_INT; IN with a
        // subquery counts each candidate row once even if the person appears several times in that
        // view.
        String sql = "SELECT count(*) " +
                     "  FROM API_CAND_INT" +
                     " WHERE ofe_sec = ? " +
                     "   AND can_tip = ? " +
                     "   AND per_cod in (select per_cod from " + vistaCondEspe + ")";
        try (PreparedStatement st = con.prepareStatement(sql)) {
            st.setString(1, ofeSec);
            st.setString(2, "6");
            ResultSet rs = st.executeQuery();
            rs.next();
            int ret = rs.getInt(1);
            rs.close();
            st.close();
            return ret;
        }catch(SQLException sqle){
            logger.error("getNumeroCanPonderatsProtegits(String ofeSec)", sqle);
            throw new DatosException(sqle.getMessage());
        }catch(Exception e){
            logger.error("getNumeroCanPonderatsProtegits(String ofeSec)", e);
            throw new DatosException(e.getMessage());
        }
    }
    /** Método que sirve para conocer el número de candidatos de reserva
     *  de una oferta cuya persona figura en API_PERS_CONF_INT.
     * @param ofeSec El identificador de la oferta.
     * @return El número de candidatos de reserva protegidos de la oferta.
     * @throws DatosException En el caso de que se produzca cualquier error.
     */
    public int getNumeroCanReservaProtegits(String ofeSec)
    throws DatosException{
        // Identical to the ponderated counter except for the bound type code.
        String vistaCondEspe = "API_PERS_CONF_INT";
        String sql = "SELECT count(*) " +
                     "  FROM API_CAND_INT" +
                     " WHERE ofe_sec = ? " +
                     "   AND can_tip = ? " +
                     "   AND per_cod in (select per_cod from " + vistaCondEspe + ")";
        try (PreparedStatement st = con.prepareStatement(sql)) {
            st.setString(1, ofeSec);
            // Only this bound value distinguishes the reserve count from the ponderated count
            // above.
            st.setString(2, "4");
            ResultSet rs = st.executeQuery();
            rs.next();
            int ret = rs.getInt(1);
            rs.close();
            st.close();
            return ret;
        }catch(SQLException sqle){
            logger.error("getNumeroCanReservaProtegits(String ofeSec)", sqle);
            throw new DatosException(sqle.getMessage());
        }catch(Exception e){
            logger.error("getNumeroCanReservaProtegits(String ofeSec)", e);
            throw new DatosException(e.getMessage());
        }
    }

    /** Método que sirve para indicar si existe la relación entre el candidato
     * y el contrato.
     * @param canID El identificador del candidato.
     * @param ctoCod El código del contrato.
     * @return Si existe o no la relación candidato-contrato.
     * @throws DatosException En el caso de que se produzca cualquier error
     */
    public boolean existeRelacioCanContracte(String canID, String ctoCod) 
    throws DatosNoExistenException, DatosException
    {
    	// Starts at 0 so that a missing aggregate row reads as "no relation".
    	int filas = 0;
        String sql = " SELECT  COUNT(*) ";
        sql += " FROM API_CAN_CONT_INT";
        sql += " WHERE CAN_ID = ?";
        sql += " AND CTO_COD = ?";
        PreparedStatement stat = null;
        ResultSet rs = null;
        try {
            stat = con.prepareStatement(sql);
            stat.setString(1, canID);
            stat.setString(2, ctoCod);
            rs = stat.executeQuery();
            if (rs.next()){
                filas = rs.getInt(1);
            }
            // Any positive count means the pair exists; duplicate rows still give true.
            return filas > 0;
        }
        catch (SQLException sqle){
            logger.error("existeRelacioCanContracte(String,String)", sqle);
            throw new DatosException(sqle.getMessage());
        }
        catch (Exception e){
            logger.error("existeRelacioCanContracte(String,String)", e);
            throw new DatosException(e.getMessage());
        }
        finally {
            try {
                if (rs != null){
                    rs.close();
                }
                if (stat != null){
                    stat.close();
                }
            }
            catch (SQLException sqle) {
                Logger l = Logger.getLogger(this.getClass().getName());
                if (l.isDebugEnabled())
                    l.debug(ClaseCandidatoConsulta.class.getName() + "| " + sqle.getMessage());
            }
        }
    }
    
    
    /** Método que sirve para consultar en la vista API_DEMA_BUSQ_PARA_RESU_INT
     * @param ibRecPar El identificador de la instancia de búsqueda.
     * @return La lista de resultados de búsqueda.
     * @throws DatosException Si se produce cualquier error.
     */

	public List getResuRecerParam(String ibRecPar)  throws DatosException {
		// Three inline views are joined on PER_COD with B filtered by the search instance; only
		// persons present in all three produce a row, so a search hit without person or demand
		// data is dropped.
		String query = "SELECT P.PER_COD,PER_TIP_DOC,PER_NUM_DOC,PER_LET_DOC,PER_NOM,PER_APE_1,PER_APE_2,PER_AUT_ADM_COD,DEM_FEC_INS,SIT_ADM_COD,CAU_COD "
				+ "FROM (SELECT PER_COD,PER_TIP_DOC,PER_NUM_DOC,PER_LET_DOC,PER_NOM,PER_APE_1,PER_APE_2,PER_AUT_ADM_COD FROM API_PERS_INT) P, "
				+ "(SELECT PER_COD,DEM_FEC_INS,SIT_ADM_COD,CAU_COD FROM API_DEMA_G1_INT) D, "
				+ "(SELECT PER_COD FROM API_DEMA_BUSQ_PARA_RESU_INT WHERE DBP_ID = ?) B "
				+ "WHERE P.PER_COD = B.PER_COD AND D.PER_COD = B.PER_COD ";
		ResultSet rs = null;
		PreparedStatement ps = null;
		List retorno = new ArrayList();
		try{
			ps = con.prepareStatement(query);
			ps.setString(1, ibRecPar);
			rs = ps.executeQuery(); 
			// The empty map serves as the template that DeepClone.clone is applied to for each
			// row.
			Map empty = new HashMap();
			Map ret = new HashMap();
			while (rs.next()) {
				// ret is reassigned from the clone before any put, so the map added to retorno for
				// one row is not the one filled for the previous row.
				ret = (Map) DeepClone.clone(empty);
				ret.put("CAM_PFS_COD", rs.getString("PER_COD"));
				// PER_COD is written under two keys so consumers keyed by either the person or the
				// candidate naming find it.
				ret.put("CAM_SCC_PER_COD", rs.getString("PER_COD"));
				String tipoDoc = rs.getString("PER_TIP_DOC");
				String numeroDoc = rs.getString("PER_NUM_DOC");
				String letraDoc = rs.getString("PER_LET_DOC");
				ret.put("CAM_PFS_TIP_DOC", tipoDoc);
				ret.put("CAM_PFS_NUM_DOC", numeroDoc);
				ret.put("CAM_PFS_LET_DOC", letraDoc);
				ret.put("CAM_PFS_NOM", rs.getString("PER_NOM"));
				ret.put("CAM_PFS_APE_1", rs.getString("PER_APE_1"));
				ret.put("CAM_PFS_APE_2", rs.getString("PER_APE_2"));
				ret.put("CAM_PFS_TIP_AUT_ADM", rs.getString("PER_AUT_ADM_COD"));
				ret.put("CAM_DEM_FEC_INS", (timestampAString(rs.getTimestamp("DEM_FEC_INS"))));
				ret.put("CAM_DEM_COD_SIT_ACT", rs.getString("SIT_ADM_COD"));
				ret.put("CAM_DEM_CAU_SIT_ACT", rs.getString("CAU_COD"));
				// The composed identifier is added only when StringUtils.isNotEmpty accepts all
				// three parts. Example: "T", "123", "X" give "T-123-X"; with any part rejected,
				// the key is absent from that row's map.
				if(StringUtils.isNotEmpty(tipoDoc) && StringUtils.isNotEmpty(numeroDoc) && StringUtils.isNotEmpty(letraDoc)) {
					ret.put("CAM_DEM_IDE_DEM", tipoDoc + "-" + numeroDoc + "-" + letraDoc);
				}
				retorno.add(ret);
			}
		} catch (SQLException sqle){
			logger.error("getResuRecerParam(String)", sqle);
			throw new DatosException(sqle.getMessage());
		} catch (Exception e){
			logger.error("getResuRecerParam(String)", e);
			throw new DatosException(e.getMessage());
		} finally {
			try {
				if (rs != null) rs.close();
				if (ps != null) ps.close();
			}catch (SQLException sqle) {
				Logger l = Logger.getLogger(this.getClass().getName());
				if (l.isDebugEnabled())
					l.debug(ClaseCandidatoConsulta.class.getName() + "| " + sqle.getMessage());
			}
		}
		// Reached after the finally block; an empty list means the search instance had no matching
		// persons.
		return retorno;
	}

	/**
	 * Contract document fields for one contract code, returned as an empty map when there is
	 * nothing to look up or no row matches.
	 */
	private HashMap<String, String> consultaDatosAdicionalesContrato(String cto_cod) throws DatosException {
		HashMap datosAdicionales = new HashMap();
		
		PreparedStatement stat = null;
		ResultSet rs = null;
		
		// A null or empty code skips the database entirely, which is the normal path for
		// candidates without a contract.
		if(null != cto_cod && !cto_cod.isEmpty()) {
			String sql = "SELECT CTO_IND, CTO_PRV_MEC, CTO_ANO_MEC, CTO_NUM_SEC FROM API_CONT_INT WHERE CTO_COD = ?";
			
			try {
				stat = con.prepareStatement(sql);
				stat.setString(1, cto_cod);
				rs = stat.executeQuery();
				
				// Values are read by position, which must match the order of the four columns in
				// the SELECT above.
				if(rs.next()) {
					datosAdicionales.put("CAM_CTO_IND", rs.getString(1));
		            datosAdicionales.put("CAM_CTO_PRV_MEC", rs.getString(2));
		            datosAdicionales.put("CAM_CTO_ANO_MEC", rs.getString(3));
		            datosAdicionales.put("CAM_CTO_NUM_SEC", rs.getString(4));
				}
				
			}catch (SQLException sqle){
	    		logger.error("SQLException consultaDatosAdicionalesContrato(cto_cod)", sqle);
	            throw new DatosException(sqle.getMessage());
	    	}catch(Exception e) {
	    		logger.error("Exception consultaDatosAdicionalesContrato(cto_cod)", e);
	            throw new DatosException(e.getMessage());
	    	}finally{
	            try {
	                if (rs != null) rs.close();
	                if (stat != null) stat.close();
	            }catch (SQLException sqle) {
	            	Logger l = Logger.getLogger(this.getClass().getName());
	                if(l.isDebugEnabled())
	                	l.debug(ClaseCandidatoConsulta.class.getName() + "| " + sqle.getMessage());
	            }
	        }
		}
		
		// Reached with an empty map when the code was null or empty or no row matched, so callers
		// can always putAll the result.
		return datosAdicionales;
	}
	
	
}
