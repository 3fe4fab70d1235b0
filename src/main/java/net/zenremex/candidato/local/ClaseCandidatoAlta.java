/*
 * Registers a candidate and its related records by calling stored functions on the inherited
 * database connection. Each public method prepares one callable statement or loops over another
 * method, binds its inputs by position, runs it and reads back the numeric result in parameter 1.
 * Dates arrive as strings in the input maps and are turned into timestamps through the inherited
 * fechaFormateada before binding. Every failure is logged and surfaces to the caller as
 * DatosException. Statements are created and closed inside each call, so instances keep no state
 * besides the shared connection.
 */
package net.zenremex.candidato.local;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;

import local.seguridad.InterfaceSesionUsuario;

import net.zenremex.candidato.util.UtilidadesDatos;
import net.zenremex.clases.DatosException;
import net.zenremex.clases.fecha.Fecha;
import net.zenremex.clases.fecha.FechaException;

import org.apache.log4j.Logger;

/**
 * All methods use the connection held by the superclass and never close it. The caller owns the
 * connection and decides when its work is committed.
 */
public class ClaseCandidatoAlta extends ClaseCandidato {
	
	/**
	 * A static field, so one logger named after this class serves every instance. The finally
	 * blocks use their own logger looked up from the runtime class instead.
	 */
	static Logger logger = Logger.getLogger(ClaseCandidatoAlta.class.getName());
	
	/**
	 * The connection is handed to the superclass, which keeps it as the field con that every
	 * method below reads.
	 */
	public ClaseCandidatoAlta(Connection con){
		super(con);
	}
	
	/** Da de alta un candidato mediante PKG_INTE.ALTA_CAND */
	public String insertaCandidato(HashMap datos, Timestamp fechaAhora,
			String usuario, String comunidad) throws DatosException {
		String claveNuevoCandidato;
		CallableStatement cs = null;
		try {
			// Sixty input markers plus the return marker. The positions 2 to 61 set below must
			// follow the function's parameter order exactly, so any field added or removed here
			// needs every later index shifted.
			cs = con.prepareCall("{? = call PKG_INTE.ALTA_CAND(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)}");
			// Parameter 1 is the function's return value, which holds the new candidate's key. It
			// must be registered before executeUpdate or it cannot be read afterwards.
			cs.registerOutParameter(1,Types.NUMERIC);
			// A key that is missing from datos yields null from the map. A value that is present
			// but not a String raises ClassCastException, which the final catch wraps in a
			// DatosException.
			cs.setString(2, (String)datos.get("CAM_SCC_PER_COD"));
			cs.setString(3, (String)datos.get("CAM_SCC_OFE_SEC"));
			cs.setString(4, (String)datos.get("CAM_SCC_UAG_COD_REG"));
			cs.setString(5, (String)datos.get("CAM_SCC_CAN_TIP_SIT"));
			// Date fields are stored as strings. fechaFormateada converts each one, and a
			// conversion failure reported as FechaException is turned into a DatosException by the
			// matching catch below.
			cs.setTimestamp(6, this.fechaFormateada((String)datos.get("CAM_SCC_CAN_FEC_SIT")));
			cs.setString(7, (String)datos.get("CAM_SCC_CAN_IND_IDI"));
			cs.setString(8, (String)datos.get("CAM_SCC_CAN_ORD_TIP_AMB"));
			cs.setString(9, (String)datos.get("CAM_SCC_CAN_PROCE"));
			cs.setTimestamp(10, this.fechaFormateada((String)datos.get("CAM_SCC_CAN_FEC_CREA")));

			cs.setString(11, (String)datos.get("CAM_SCC_CAN_TIP"));
			cs.setString(12, (String)datos.get("CAM_SCC_CAN_RES_SIT"));
			cs.setString(13, (String)datos.get("CAM_SCC_CAN_RES_DISP"));
			cs.setString(14, (String)datos.get("CAM_SCC_ETG_COD_DISP"));
			cs.setString(15, (String)datos.get("CAM_SCC_USR_ID_DISP"));
			cs.setString(16, (String)datos.get("CAM_SCC_CAN_PRE_PERC"));
			cs.setTimestamp(17, this.fechaFormateada((String)datos.get("CAM_SCC_CAN_FEC_CITA")));
			cs.setString(18, (String)datos.get("CAM_SCC_CAN_PERS_CONT"));
			cs.setString(19, (String)datos.get("CAM_SCC_CAN_LUG_CITA"));
			cs.setTimestamp(20,this.fechaFormateada((String)datos.get( "CAM_SCC_CAN_FEC_CITA_SEL")));
			cs.setString(21, (String)datos.get("CAM_SCC_CAN_PERS_CITA_SEL"));
			cs.setString(22, (String)datos.get("CAM_SCC_CAN_LUG_CITA_SEL"));
			cs.setString(23, (String)datos.get("CAM_SCC_CAN_RES_SEL"));
			cs.setString(24, (String)datos.get("CAM_SCC_ETG_COD_SEL"));
			cs.setString(25, (String)datos.get("CAM_SCC_USR_ID_SEL"));
			cs.setTimestamp(26, this.fechaFormateada((String)datos.get("CAM_SCC_CAN_FEC_SEL")));
			cs.setString(27, (String)datos.get("CAM_SCC_CAN_SEL_DES"));
			cs.setString(28, (String)datos.get("CAM_SCC_CAN_RES_PRES"));
			cs.setTimestamp(29, this.fechaFormateada((String)datos.get("CAM_SCC_CAN_FEC_DEV_PRES")));
			cs.setTimestamp(30, this.fechaFormateada((String)datos.get("CAM_SCC_CAN_FEC_PRES")));
			cs.setString(31, (String)datos.get("CAM_SCC_CAN_PERS_PRES"));
			cs.setString(32, (String)datos.get("CAM_SCC_CAN_LUG_PRES"));
			cs.setString(33, (String)datos.get("CAM_SCC_CTO_COD"));
			cs.setString(34, (String)datos.get("CAM_SCC_CAN_NUM"));
			cs.setString(35, (String)datos.get("CAM_SCC_CAN_POR_PON"));
			cs.setString(36, (String)datos.get("CAM_SCC_CAN_TIP_BLQ"));
			cs.setString(37, (String)datos.get("CAM_SCC_CAN_PRI_OCU"));
			cs.setString(38, (String)datos.get("CAM_SCC_CAN_IND_COL"));
			cs.setTimestamp(39, this.fechaFormateada((String)datos.get("CAM_SCC_CAN_FEC_ORD_PRIN")));
			cs.setTimestamp(40, this.fechaFormateada((String)datos.get("CAM_SCC_CAN_FEC_ORD_SECU")));
			cs.setString(41,(String)datos.get("CAM_SCC_AMBI_COD"));
			cs.setString(42,(String)datos.get("CAM_SCC_OCU_COD"));
			cs.setTimestamp(43,this.fechaFormateada((String)datos.get("CAM_SCC_CAN_FEC_CTR_CITA_ETG")));
			cs.setTimestamp(44,this.fechaFormateada((String)datos.get("CAM_SCC_CAN_FEC_CTR_CITA_SEL")));
			cs.setTimestamp(45,this.fechaFormateada((String)datos.get("CAM_SCC_CAN_FEC_CTR_CITA_PRES")));
			cs.setTimestamp(46,this.fechaFormateada((String)datos.get("CAM_SCC_CAN_FEC_DISP")));
			cs.setString(47,(String)datos.get("CAM_SCC_SOL_SEC"));
			cs.setString(48,(String)datos.get("CAM_SCC_ETG_COD_REG"));
			cs.setString(49,(String)datos.get("CAM_SCC_ETG_COD_TRAT"));
			cs.setTimestamp(50, this.fechaFormateada((String)datos.get( "CAM_SCC_CAN_FEC_ALT")));
			cs.setTimestamp(51, this.fechaFormateada((String)datos.get("CAM_SCC_CAN_FEC_BLQ_ADM")));
			cs.setTimestamp(52, this.fechaFormateada((String)datos.get("CAM_SCC_CAN_FEC_BLQ_BOL")));
			cs.setTimestamp(53, this.fechaFormateada((String)datos.get("CAM_SCC_CAN_FEC_ENV_CV")));
			cs.setString(54,(String)datos.get("CAM_SCC_CAN_EST_SEL"));
			cs.setString(55,(String)datos.get("CAM_SCC_CAN_EST_PRES"));
			cs.setString(56,(String)datos.get("CAM_SCC_CCAA_OFE_ETG_GES"));
			// Unlike its neighbours, this key is an inherited constant rather than a literal, so
			// its text is defined in the superclass.
			cs.setString(57,(String)datos.get(CAND_BUSQUEDA_PARAMETRIZADA));
			cs.setString(58,(String)datos.get("CAM_SCC_CAN_MED_CON"));
			// The last three positions carry the audit data: the time of the operation, the user
			// and the community. They come from the method arguments, not from the map.
			cs.setTimestamp(59, fechaAhora);
			cs.setString(60, usuario);
			cs.setString(61, comunidad);
			
			cs.executeUpdate();
			
			// getInt returns the NUMERIC result as an int. Under JDBC, a SQL NULL reads as 0, so a
			// null result becomes the key "0" and passes the -1 check below.
			int codigoOracle = cs.getInt(1);
			claveNuevoCandidato = String.valueOf(codigoOracle);
			cs.close();
			// The function signals a failed insert with -1. For example, a return of 4711 yields
			// "4711", while -1 raises DatosException, which the first catch logs and rethrows as
			// it is.
			if (claveNuevoCandidato.equals("-1")){
				throw new DatosException("NO EXISTE!!!!");
			}
		} catch (DatosException de){
			logger.error("insertaCandidato(HashMap, Timestamp, String, String)", de);
			throw de;
		} catch (FechaException fe){
			// Each remaining catch logs the exception and rethrows only its message inside a new
			// DatosException, so callers see a single exception type.
			logger.error("insertaCandidato(HashMap, Timestamp, String, String)", fe);
			throw new DatosException(fe.getMessage());
		} catch (SQLException sqle) {
			logger.error("insertaCandidato(HashMap, Timestamp, String, String)", sqle);
			throw new DatosException(sqle.getMessage());
		} catch (Exception e){
			logger.error("insertaCandidato(HashMap, Timestamp, String, String)", e);
			throw new DatosException(e.getMessage());
		} finally {
			try {
				// This runs on every exit. A second close on a JDBC statement that is already
				// closed has no effect. If prepareCall failed, cs is still null and the resulting
				// exception is caught here. Any exception from this close is only logged at debug
				// level and does not replace the exception already in flight.
				cs.close();
			} catch (Exception sqle){
	    		Logger l = Logger.getLogger(this.getClass().getName());
	    		if (l.isDebugEnabled()) l.debug(ClaseCandidatoAlta.class.getName()+"| " +sqle.getMessage());
			} // fin try
		}  // fin try
		// This line is reached only when no exception was thrown, so the key has always been
		// assigned here.
		return claveNuevoCandidato;
	} // fin insertaCandidato (HashMap, Timestamp, String, String)
	
	
	/** Da de alta un candidato de agrupación mediante PKG_INTE.ALTA_CAND_AGRU */
	public String insertaCandidatoAgrupacion(HashMap datos, Timestamp fechaAhora, String usuario, String comunidad) 
	throws DatosException {
		String claveNuevoCandidato;
		CallableStatement cs = null;
		try {
			// The binding matches insertaCandidato up to position 58. This function takes one more
			// input, so it has 61 markers after the return value.
			cs = con.prepareCall("{? = call PKG_INTE.ALTA_CAND_AGRU(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)}");
			cs.registerOutParameter(1,Types.NUMERIC);
			cs.setString(2, (String)datos.get("CAM_SCC_PER_COD"));
			cs.setString(3, (String)datos.get("CAM_SCC_OFE_SEC"));
			cs.setString(4, (String)datos.get("CAM_SCC_UAG_COD_REG"));
			cs.setString(5, (String)datos.get("CAM_SCC_CAN_TIP_SIT"));
			cs.setTimestamp(6, this.fechaFormateada((String)datos.get("CAM_SCC_CAN_FEC_SIT")));
			cs.setString(7, (String)datos.get("CAM_SCC_CAN_IND_IDI"));
			cs.setString(8, (String)datos.get("CAM_SCC_CAN_ORD_TIP_AMB"));
			cs.setString(9, (String)datos.get("CAM_SCC_CAN_PROCE"));
			cs.setTimestamp(10, this.fechaFormateada((String)datos.get("CAM_SCC_CAN_FEC_CREA")));

			cs.setString(11, (String)datos.get("CAM_SCC_CAN_TIP"));
			cs.setString(12, (String)datos.get("CAM_SCC_CAN_RES_SIT"));
			cs.setString(13, (String)datos.get("CAM_SCC_CAN_RES_DISP"));
			cs.setString(14, (String)datos.get("CAM_SCC_ETG_COD_DISP"));
			cs.setString(15, (String)datos.get("CAM_SCC_USR_ID_DISP"));
			cs.setString(16, (String)datos.get("CAM_SCC_CAN_PRE_PERC"));
			cs.setTimestamp(17, this.fechaFormateada((String)datos.get("CAM_SCC_CAN_FEC_CITA")));
			cs.setString(18, (String)datos.get("CAM_SCC_CAN_PERS_CONT"));
			cs.setString(19, (String)datos.get("CAM_SCC_CAN_LUG_CITA"));
			cs.setTimestamp(20,this.fechaFormateada((String)datos.get( "CAM_SCC_CAN_FEC_CITA_SEL")));
			cs.setString(21, (String)datos.get("CAM_SCC_CAN_PERS_CITA_SEL"));
			cs.setString(22, (String)datos.get("CAM_SCC_CAN_LUG_CITA_SEL"));
			cs.setString(23, (String)datos.get("CAM_SCC_CAN_RES_SEL"));
			cs.setString(24, (String)datos.get("CAM_SCC_ETG_COD_SEL"));
			cs.setString(25, (String)datos.get("CAM_SCC_USR_ID_SEL"));
			cs.setTimestamp(26, this.fechaFormateada((String)datos.get("CAM_SCC_CAN_FEC_SEL")));
			cs.setString(27, (String)datos.get("CAM_SCC_CAN_SEL_DES"));
			cs.setString(28, (String)datos.get("CAM_SCC_CAN_RES_PRES"));
			cs.setTimestamp(29, this.fechaFormateada((String)datos.get("CAM_SCC_CAN_FEC_DEV_PRES")));
			cs.setTimestamp(30, this.fechaFormateada((String)datos.get("CAM_SCC_CAN_FEC_PRES")));
			cs.setString(31, (String)datos.get("CAM_SCC_CAN_PERS_PRES"));
			cs.setString(32, (String)datos.get("CAM_SCC_CAN_LUG_PRES"));
			cs.setString(33, (String)datos.get("CAM_SCC_CTO_COD"));
			cs.setString(34, (String)datos.get("CAM_SCC_CAN_NUM"));
			cs.setString(35, (String)datos.get("CAM_SCC_CAN_POR_PON"));
			cs.setString(36, (String)datos.get("CAM_SCC_CAN_TIP_BLQ"));
			cs.setString(37, (String)datos.get("CAM_SCC_CAN_PRI_OCU"));
			cs.setString(38, (String)datos.get("CAM_SCC_CAN_IND_COL"));
			cs.setTimestamp(39, this.fechaFormateada((String)datos.get("CAM_SCC_CAN_FEC_ORD_PRIN")));
			cs.setTimestamp(40, this.fechaFormateada((String)datos.get("CAM_SCC_CAN_FEC_ORD_SECU")));
			cs.setString(41,(String)datos.get("CAM_SCC_AMBI_COD"));
			cs.setString(42,(String)datos.get("CAM_SCC_OCU_COD"));
			cs.setTimestamp(43,this.fechaFormateada((String)datos.get("CAM_SCC_CAN_FEC_CTR_CITA_ETG")));
			cs.setTimestamp(44,this.fechaFormateada((String)datos.get("CAM_SCC_CAN_FEC_CTR_CITA_SEL")));
			cs.setTimestamp(45,this.fechaFormateada((String)datos.get("CAM_SCC_CAN_FEC_CTR_CITA_PRES")));
			cs.setTimestamp(46,this.fechaFormateada((String)datos.get("CAM_SCC_CAN_FEC_DISP")));
			cs.setString(47,(String)datos.get("CAM_SCC_SOL_SEC"));
			cs.setString(48,(String)datos.get("CAM_SCC_ETG_COD_REG"));
			cs.setString(49,(String)datos.get("CAM_SCC_ETG_COD_TRAT"));
			cs.setTimestamp(50, this.fechaFormateada((String)datos.get( "CAM_SCC_CAN_FEC_ALT")));
			cs.setTimestamp(51, this.fechaFormateada((String)datos.get("CAM_SCC_CAN_FEC_BLQ_ADM")));
			cs.setTimestamp(52, this.fechaFormateada((String)datos.get("CAM_SCC_CAN_FEC_BLQ_BOL")));
			cs.setTimestamp(53, this.fechaFormateada((String)datos.get("CAM_SCC_CAN_FEC_ENV_CV")));
			cs.setString(54,(String)datos.get("CAM_SCC_CAN_EST_SEL"));
			cs.setString(55,(String)datos.get("CAM_SCC_CAN_EST_PRES"));
			cs.setString(56,(String)datos.get("CAM_SCC_CCAA_OFE_ETG_GES"));
			cs.setString(57,(String)datos.get(CAND_BUSQUEDA_PARAMETRIZADA));
			cs.setString(58,(String)datos.get("CAM_SCC_CAN_MED_CON"));
			// The extra field for the group variant sits at position 59. It shifts the three audit
			// values to positions 60 to 62.
			cs.setString(59,(String)datos.get("IND_NIV_01"));
			cs.setTimestamp(60, fechaAhora);
			cs.setString(61, usuario);
			cs.setString(62, comunidad);
			
			cs.executeUpdate();
			
			// The same return convention as insertaCandidato applies: -1 raises DatosException,
			// and any other value, including 0 from a SQL NULL, is returned as its decimal string.
			int codigoOracle = cs.getInt(1);
			claveNuevoCandidato = String.valueOf(codigoOracle);
			cs.close();
			if (claveNuevoCandidato.equals("-1")){
				throw new DatosException("NO EXISTE!!!!");
			}
		} catch (DatosException de){
			logger.error("insertaCandidato(HashMap, Timestamp, String, String)", de);
			throw de;
		} catch (FechaException fe){
			logger.error("insertaCandidato(HashMap, Timestamp, String, String)", fe);
			throw new DatosException(fe.getMessage());
		} catch (SQLException sqle) {
			logger.error("insertaCandidato(HashMap, Timestamp, String, String)", sqle);
			throw new DatosException(sqle.getMessage());
		} catch (Exception e){
			logger.error("insertaCandidato(HashMap, Timestamp, String, String)", e);
			throw new DatosException(e.getMessage());
		} finally {
			try {
				cs.close();
			} catch (Exception sqle){
	    		Logger l = Logger.getLogger(this.getClass().getName());
	    		if (l.isDebugEnabled()) l.debug(ClaseCandidatoAlta.class.getName()+"| " +sqle.getMessage());
			} // fin try
		}  // fin try
		return claveNuevoCandidato;
	} // fin insertaCandidatoAgrupacion (HashMap, Timestamp, String, String)
	
	
	/** Da de alta una situación en el histórico del candidato */
	public String altaHistoricoSituaciones(String idCandidato, HashMap datosHistorico, Timestamp fechaAhora,
		String codigoUsuarioAuditoria, String comAutOrigenAuditoria)
		throws DatosException {
		int secuencialHistorico;
		CallableStatement cs = null;
		// These debug lines print the whole map through its toString. They are built only when
		// debug logging is on.
		if (logger.isDebugEnabled()) logger.debug("CLASE ALTA: Se quiere dar de alta un historico del candidato " + idCandidato);
		if (logger.isDebugEnabled()) logger.debug("Datos a insertar: " + idCandidato + ", datosHistorico: " + datosHistorico);
		if (logger.isDebugEnabled()) logger.debug("Datos a insertar: fecha aud="+fechaAhora + ", usuario aud="+codigoUsuarioAuditoria +", CA aud="+comAutOrigenAuditoria);
		
		try {
			// This inserts one situation row for an existing candidate. Position 2 is the
			// candidate key, positions 3 to 5 come from the map, and positions 6 to 8 carry the
			// audit data.
			cs = con.prepareCall("{? = call PKG_INTE.ALTA_CAND_HIST(?,?,?,?,?,?,?)}");
			cs.registerOutParameter(1,Types.NUMERIC);
			cs.setString(2, idCandidato);
			cs.setString(3, (String)datosHistorico.get("CAM_CHS_HSIT_TIP_SIT"));
			// The situation date goes through the same string-to-timestamp conversion as the
			// candidate dates. A bad value ends up as a DatosException.
			cs.setTimestamp(4, this.fechaFormateada((String)datosHistorico.get("CAM_CHS_HSIT_FEC")));
			cs.setString(5, (String)datosHistorico.get("CAM_CHS_HSIT_RES_COD"));
			cs.setTimestamp(6, fechaAhora);
			cs.setString(7, codigoUsuarioAuditoria);
			cs.setString(8, comAutOrigenAuditoria);
			cs.executeUpdate();
			// The function returns the sequence number of the new history row. No value of it is
			// treated as a failure, so -1 or 0 are passed on unchecked.
			secuencialHistorico = cs.getInt(1);
			if (logger.isDebugEnabled()) logger.debug(">>> Insertado el registro en el hist\u00f3rico de situaciones con secuencial: " + secuencialHistorico);
			cs.close();
		} catch (FechaException fe){
			logger.error("altaHistoricoSituaciones(String, HashMap, Timestamp, String, String", fe);
			throw new DatosException(fe.getMessage());
		} catch (SQLException sqle) {
			logger.error("altaHistoricoSituaciones(String, HashMap, Timestamp, String, String", sqle);
			throw new DatosException(sqle.getMessage());
		} catch (Exception e){
			logger.error("altaHistoricoSituaciones(String, HashMap, Timestamp, String, String", e);
			throw new DatosException(e.getMessage());
		} finally {
			try{
				if (cs!=null) cs.close();
			}catch (SQLException sqle) {
	    		Logger l = Logger.getLogger(this.getClass().getName());
	    		if (l.isDebugEnabled()) l.debug(ClaseCandidatoAlta.class.getName()+"| " +sqle.getMessage());
			}
		}
		// Reached only after a successful call, because every catch throws. For example, a
		// returned sequence of 3 becomes "3".
		return String.valueOf(secuencialHistorico);
	} // fin altaHistoricoSituaciones(String, HashMap, Timestamp, String, String)
	
	/** Da de alta una lista de situaciones en el histórico del candidato */
	public void altaHistoricosSituaciones(String idCandidato, ArrayList datosHistoricos, Timestamp fechaAhora,
		String codigoUsuarioAuditoria, String comAutOrigenAuditoria)
		throws DatosException {
		try {
			// Each map is inserted in list order through altaHistoricoSituaciones. The loop stops
			// at the first failure, so in a list of three maps where the second fails, the first
			// row has already been executed on the connection and the third is never tried. An
			// empty list does nothing.
			for (int i=0; i<datosHistoricos.size(); i++) {
				altaHistoricoSituaciones(idCandidato, (HashMap)datosHistoricos.get(i), fechaAhora,
					codigoUsuarioAuditoria, comAutOrigenAuditoria);
			}
		} catch (DatosException de){
			// A DatosException from the single insert is rethrown as it is, keeping its original
			// cause. Anything else, such as a ClassCastException for an entry that is not a
			// HashMap, is wrapped.
			logger.error("altaHistoricosSituaciones(String, ArrayList, Timestamp, String, String", de);
			throw de;
		} catch (Exception e){
			logger.error("altaHistoricosSituaciones(String, ArrayList, Timestamp, String, String", e);
			throw new DatosException(e.getMessage());
		}
	} // fin altaHistoricosSituaciones(String, ArrayList, Timestamp, String, String)
	
	/** Da de alta un criterio de selección para un idCandidato determinado */
	public String altaCriterioSeleccion(String idCandidato, HashMap datosCriterio, Timestamp fechaAhora,
		String codigoUsuarioAuditoria, String comAutOrigenAuditoria)
		throws DatosException {
		CallableStatement cs = null;
		try {
			// This inserts one selection criterion for the candidate. Parameter 4 is always sent
			// as null, and the criterion id and reason come from the map.
			cs = con.prepareCall("{? = call PKG_INTE.ALTA_CAND_CRIP(?,?,?,?,?,?,?)}");
			cs.registerOutParameter(1, Types.NUMERIC);
			cs.setString(2,idCandidato);
			cs.setString(3,(String)datosCriterio.get("CAM_CCR_CRI_ID"));
			cs.setString(4, null);
			cs.setString(5, (String)datosCriterio.get("CAM_CCP_MOT_NOC"));
			cs.setTimestamp(6, fechaAhora);
			cs.setString(7, codigoUsuarioAuditoria);
			cs.setString(8, comAutOrigenAuditoria);
			cs.executeUpdate();
			// The function's numeric result is returned as a string without any check for -1 or 0.
			int idCandidatoSalida = cs.getInt(1);
			cs.close();
			return String.valueOf(idCandidatoSalida);
		} catch (SQLException sqle) {
			logger.error("altaCriterioSeleccion(String, HashMap, Timestamp, String, String", sqle);
			throw new DatosException(sqle.getMessage());
		} catch (Exception e){
			logger.error("altaCriterioSeleccion(String, HashMap, Timestamp, String, String", e);
			throw new DatosException(e.getMessage());
		} finally {
			try {
				if (cs != null) cs.close();
			} catch (SQLException sqle){
	    		Logger l = Logger.getLogger(this.getClass().getName());
	    		if (l.isDebugEnabled()) l.debug(ClaseCandidatoAlta.class.getName()+"| " +sqle.getMessage());
			}
		}
	} // fin altaCriterioSeleccion(String, HashMap, Timestamp, String, String)
	
	/** Da de alta una lista de criterios de selección para un candidato */
	public void altaCriteriosSeleccion(String idCandidato, ArrayList criteriosSeleccion, Timestamp fechaAhora,
		String codigoUsuarioAuditoria, String comAutOrigenAuditoria)
		throws DatosException {
		try {
			// Criteria are inserted one by one in list order. The first failure ends the loop and
			// leaves earlier inserts executed on the connection.
			for (int i=0; i<criteriosSeleccion.size(); i++) {
				altaCriterioSeleccion(idCandidato, (HashMap)criteriosSeleccion.get(i),fechaAhora,
					codigoUsuarioAuditoria, comAutOrigenAuditoria);
			}
		} catch (DatosException de){
			// Unlike altaHistoricosSituaciones, this rewraps a DatosException in a new one with
			// the same message. The exception that reaches callers therefore no longer carries the
			// inner one as its cause.
			logger.error("altaCriteriosSeleccion(String, ArrayList, Timestamp, String, String", de);
			throw new DatosException(de.getMessage());
		} catch (Exception e){
			logger.error("altaCriteriosSeleccion(String, ArrayList, Timestamp, String, String", e);
			throw new DatosException(e.getMessage());
		}
	} // fin altaCriteriosSeleccion(String, ArrayList, Timestamp, String, String)

	/** Da de alta un registro en el histórico de acciones para un idCandidato determinado*/
	public String altaHistoricoTipoAccion(String idCandidato, String tipoAccion, Timestamp fechaAhora,
			String codigoUsuarioAuditoria, String comAutOrigenAuditoria)
		throws DatosException {
		CallableStatement cs = null;
		try {
			// This records one action of type tipoAccion against the candidate, together with the
			// audit time, user and community.
			cs = con.prepareCall("{? = call PKG_INTE.ALTA_CAND_HIST_ACCI(?,?,?,?,?)}"); 
			cs.registerOutParameter(1,Types.NUMERIC);
			cs.setString(2,idCandidato);
			cs.setString(3,tipoAccion);
			cs.setTimestamp(4, fechaAhora);
			cs.setString(5, codigoUsuarioAuditoria);
			cs.setString(6, comAutOrigenAuditoria);
			cs.executeUpdate();
			// The returned number is passed back as a string without any check.
			int idCan = cs.getInt(1);
			cs.close();
			return String.valueOf(idCan);
		} catch (SQLException sqle) {
			logger.error("altaHistoricoTipoAccion(String, String, Timestamp, String, String", sqle);
			throw new DatosException(sqle.getMessage());
		} catch (Exception e){
			logger.error("altaHistoricoTipoAccion(String, String, Timestamp, String, String", e);
			throw new DatosException(e.getMessage());
		} finally {
			try {
				if (cs != null) cs.close();
			} catch (SQLException sqle){
	    		Logger l = Logger.getLogger(this.getClass().getName());
	    		if (l.isDebugEnabled()) l.debug(ClaseCandidatoAlta.class.getName()+"| " +sqle.getMessage());
			}
		}
	} // fin altaHistoricoTipoAccion

	public static String getRevision(){
		// marca de revisión de CVS
		return("$Id");
	} // getRevision

    /**
     * Dona d'alta la relació de comunicació de la persona amb l'oferta
     * mitjançant PKG_PERS.ALTA_PERS_GRUP_COMU, amb les dades de l'usuari de la sessió.
     * 
     * @param isu
     * @param perCod
     * @param ofeSec
     * @param tipPlan
     * @param medCon
     * @return
     * @throws DatosException
     */
    public String insertarAntiguoComunicado(InterfaceSesionUsuario isu, String perCod, String ofeSec, String tipPlan, String medCon) throws DatosException{
        CallableStatement cs = null;
        String res = null;
        try{
            // This call goes to a different package from the rest of the class. All its audit and
            // ownership values come from the session object, not from explicit arguments.
            cs = con.prepareCall("{? = call PKG_PERS.ALTA_PERS_GRUP_COMU(?,?,?,?,?,?,?,?,?,?)}");
            cs.registerOutParameter(1, Types.NUMERIC);
            cs.setString(2, perCod);
            cs.setString(3, tipPlan);
            cs.setString(4, medCon);
            // Positions 5 and 6 each get a timestamp from a newly created Fecha, not the caller's
            // fechaAhora, because this method takes no time argument.
            cs.setTimestamp(5, new Fecha().fecha2Timestamp());
            cs.setTimestamp(6, new Fecha().fecha2Timestamp());
            // The session user id is bound twice, at position 7 and again at position 10, and the
            // managing entity id sits between them.
            cs.setString(7, isu.getIdUsuario());
            cs.setString(8, isu.getCodigoComunidadOrigen());
            cs.setString(9, isu.getIdEntidadGestora());
            cs.setString(10, isu.getIdUsuario());
            // The offer sequence is the last input, at position 11, even though it is the third
            // parameter of the Java method.
            cs.setString(11, ofeSec);
            cs.executeUpdate();
            // The NUMERIC result is read with getString, so JDBC returns it as text. A SQL NULL
            // result gives null, and that null is returned to the caller.
            res = cs.getString(1);
        }catch (SQLException sqle) {
            logger.error("insertarAntiguoComunicado(InterfaceSesionUsuario, String, String, String, String)", sqle);
            throw new DatosException(sqle.getMessage());
        } catch (Exception e){
            logger.error("insertarAntiguoComunicado(InterfaceSesionUsuario, String, String, String, String)", e);
            throw new DatosException(e.getMessage());
        } finally {
            // Closing is left to a shared helper. The null passed in place of a result set
            // reflects that this call opens no result set.
            UtilidadesDatos.getInstancia().closeResultSet(cs, null);
        }
        return res;
    }//fin insertarAntiguoComunicado
    
    /**
     * Associa un contracte a un candidat
     * @param idCandidato
     * @param ctoCod
     * @throws DatosException
     */
    public void altaRelContratoCan(String idCandidato, String ctoCod,Timestamp fechaAhora,
			String codigoUsuarioAuditoria, String comAutOrigenAuditoria) throws DatosException {
			CallableStatement cs = null;
			try {
				// This links the contract code to the candidate and records the audit time, user
				// and community.
				cs = con.prepareCall("{? = call PKG_INTE.ALTA_RELA_CAN_CONT(?,?,?,?,?)}");
				cs.registerOutParameter(1, Types.NUMERIC);
				cs.setString(2,idCandidato);
				cs.setString(3,ctoCod);
				cs.setTimestamp(4, fechaAhora);
				cs.setString(5, codigoUsuarioAuditoria);
				cs.setString(6, comAutOrigenAuditoria);
				cs.executeUpdate();
				// The result is read but discarded, so the method reports failure only through
				// exceptions and returns nothing.
				cs.getInt(1);
				cs.close();
			} catch (SQLException sqle) {
				logger.error("altaRelContratoCan(String, String, Timestamp, String, String", sqle);
				throw new DatosException(sqle.getMessage());
			} catch (Exception e){
				logger.error("altaRelContratoCan(String, String, Timestamp, String, String", e);
				throw new DatosException(e.getMessage());
			} finally {
				try {
					if (cs != null) cs.close();
				} catch (SQLException sqle){
		    		Logger l = Logger.getLogger(this.getClass().getName());
		    		if (l.isDebugEnabled()) l.debug(ClaseCandidatoAlta.class.getName()+"| " +sqle.getMessage());
				}
			}
		} //altaRelContratoCan

} // fin ClaseCandidatoAlta
