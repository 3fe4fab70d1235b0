/*
 * Writes candidate changes to the database by calling stored routines through JDBC
 * CallableStatement, one routine per method. Most methods register the routine's result as a
 * NUMERIC out parameter at index 1 and bind their inputs from index 2 on. String fields are copied
 * from a map or an InfoCandidato by column-style key, and date strings pass through
 * fechaFormateada. Each then runs the call and returns the number the routine gave back. Most also
 * end their inputs with the same trio: a timestamp, a user and a community code. Failures are
 * logged and rethrown as DatosException, and the statement is closed before the method returns
 * while the connection stays open.
 */
package net.zenremex.candidato.local;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;

import net.interfaces.CtesErroresDatos;
import net.zenremex.candidato.util.CtesCandidato;
import net.zenremex.candidato.util.UtilidadesDatos;
import net.zenremex.clases.DatosException;
import net.zenremex.clases.fecha.Fecha;
import net.zenremex.clases.fecha.FechaException;
import net.obj.InfoCandidato;

import org.apache.log4j.Logger;

/**
 * Contiene todos los metodos permitidos sobre la modificación en el sistema
 * de un candidato
 */
public class ClaseCandidatoModificacion extends ClaseCandidato implements CtesCandidato, CtesErroresDatos {

	/**
	 * Error paths log to this class-wide logger, while several close-failure handlers look up a
	 * logger by the runtime class instead.
	 */
	static Logger logger = Logger.getLogger(ClaseCandidatoModificacion.class.getName());

	/**
	 * The connection is held by ClaseCandidato and used by every method as con. Nothing in this
	 * class commits, rolls back or closes it, so transaction control and its lifetime stay with
	 * the caller.
	 */
	public ClaseCandidatoModificacion(Connection con) {
		super(con);
	}

	/**
	 * Actualiza los datos de un candidato persona juridica o fisica.
	 * @param idCandidato
	 * @param datos
	 * @param comunidad
	 * @return
	 * @throws DatosException
	 */
	public int modificaDatosGenerales(String idCandidato
			, HashMap datos
			, Timestamp fechaAhora
			, String usuario
			, String comunidad) throws DatosException {
		// Declared outside the try so finally can close whatever prepareCall produced. It stays
		// null if prepareCall fails, which the null check in finally allows for.
		CallableStatement cs = null;
		try {

			// Index 1 is the routine's result, so input n of the routine sits at index n+1. The
			// inputs bound below run from index 2 to 62, so adding or removing a field means
			// editing the placeholder list and shifting every later index.
			cs = con.prepareCall("{? = call PKG_INTE.MODI_CAND(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)}");
			// Must be registered before executeUpdate, or getInt(1) afterwards has no value to
			// read.
			cs.registerOutParameter(1,java.sql.Types.NUMERIC);
			cs.setString(2, idCandidato); // idCandidato
			//Persona
			cs.setString(3, (String)datos.get("CAM_SCC_PER_COD")); // CAM_SCC_PER_COD
			cs.setString(4, (String)datos.get("CAM_SCC_OFE_SEC")); // CAM_SCC_OFE_SEC
			cs.setString(5, (String)datos.get("CAM_SCC_UAG_COD_REG")); // CAM_SCC_UAG_COD_REG
			//Situacion
			cs.setString(6, (String)datos.get("CAM_SCC_CAN_TIP_SIT")); // CAM_SCC_CAN_TIP_SIT
			// Date fields arrive as strings and are converted by the inherited fechaFormateada
			// before binding. Any FechaException it raises is caught below and rethrown as
			// DatosException carrying its message.
			cs.setTimestamp(7, fechaFormateada((String)datos.get("CAM_SCC_CAN_FEC_SIT"))); // CAM_SCC_CAN_FEC_SIT
			cs.setString(8, (String)datos.get("CAM_SCC_CAN_IND_IDI")); // CAM_SCC_CAN_IND_IDI
			cs.setString(9, (String)datos.get("CAM_SCC_CAN_ORD_TIP_AMB")); // CAM_SCC_CAN_ORD_TIP_AMB
			cs.setString(10, (String)datos.get("CAM_SCC_CAN_PROCE")); // CAM_SCC_CAN_PROCE
			cs.setTimestamp(11, fechaFormateada((String)datos.get("CAM_SCC_CAN_FEC_CREA"))); // CAM_SCC_CAN_FEC_CREA
			//Disponibilidad
			cs.setString(12, (String)datos.get("CAM_SCC_CAN_TIP"));      // CAM_SCC_CAN_TIP
			cs.setString(13, (String)datos.get("CAM_SCC_CAN_RES_SIT")); // CAM_SCC_CAN_RES_SIT
			cs.setString(14, (String)datos.get("CAM_SCC_CAN_RES_DISP"));// CAM_SCC_CAN_RES_DISP
			cs.setString(15, (String)datos.get("CAM_SCC_ETG_COD_DISP")); // CAM_SCC_ETG_COD_DISP
			cs.setString(16, (String)datos.get("CAM_SCC_USR_ID_DISP")); // CAM_SCC_USR_ID_DISP
			// Situacion cita
			cs.setString(17, (String)datos.get("CAM_SCC_CAN_PRE_PERC")); // CAM_SCC_CAN_PRE_PERC
			cs.setTimestamp(18, fechaFormateada((String)datos.get("CAM_SCC_CAN_FEC_CITA"))); // CAM_SCC_CAN_FEC_CITA
			cs.setString(19, (String)datos.get("CAM_SCC_CAN_PERS_CONT")); // CAM_SCC_CAN_PERS_CONT
			cs.setString(20, (String)datos.get("CAM_SCC_CAN_LUG_CITA")); // CAM_SCC_CAN_LUG_CITA
			cs.setTimestamp(21, fechaFormateada((String)datos.get("CAM_SCC_CAN_FEC_CITA_SEL"))); // CAM_SCC_CAN_FEC_CITA_SEL
			// Situacion seleccion
			cs.setString(22, (String)datos.get("CAM_SCC_CAN_PERS_CITA_SEL")); // CAM_SCC_CAN_PERS_CITA_SEL
			cs.setString(23, (String)datos.get("CAM_SCC_CAN_LUG_CITA_SEL")); // CAM_SCC_CAN_LUG_CITA_SEL
			cs.setString(24, (String)datos.get("CAM_SCC_CAN_RES_SEL")); // CAM_SCC_CAN_RES_SEL
			cs.setString(25, (String)datos.get("CAM_SCC_ETG_COD_SEL")); // CAM_SCC_ETG_COD_SEL
			cs.setString(26, (String)datos.get("CAM_SCC_USR_ID_SEL")); // CAM_SCC_USR_ID_SEL
			cs.setTimestamp(27, fechaFormateada((String)datos.get("CAM_SCC_CAN_FEC_SEL"))); // CAM_SCC_CAN_FEC_SEL
			cs.setString(28, (String)datos.get("CAM_SCC_CAN_SEL_DES")); // CAM_SCC_CAN_SEL_DES
			// Situacion presentacion
			cs.setString(29, (String)datos.get("CAM_SCC_CAN_RES_PRES")); // CAM_SCC_CAN_RES_PRES
			cs.setTimestamp(30, fechaFormateada((String)datos.get("CAM_SCC_CAN_FEC_DEV_PRES"))); // CAM_SCC_CAN_FEC_DEV_PRES
			cs.setTimestamp(31, fechaFormateada((String)datos.get("CAM_SCC_CAN_FEC_PRES"))); // CAM_SCC_CAN_FEC_PRES
			cs.setString(32, (String)datos.get("CAM_SCC_CAN_PERS_PRES")); // CAM_SCC_CAN_PERS_PRES
			cs.setString(33, (String)datos.get("CAM_SCC_CAN_LUG_PRES")); // CAM_SCC_CAN_LUG_PRES
			cs.setString(34, (String)datos.get("CAM_SCC_CTO_COD")); // CAM_SCC_CTO_COD
			cs.setString(35, (String)datos.get("CAM_SCC_CAN_NUM")); // CAM_SCC_CAN_NUM
			cs.setString(36, (String)datos.get("CAM_SCC_CAN_POR_PON")); // CAM_SCC_CAN_POR_PON
			cs.setString(37, (String)datos.get("CAM_SCC_CAN_TIP_BLQ")); // CAM_SCC_CAN_TIP_BLQ
			cs.setString(38, (String)datos.get("CAM_SCC_CAN_PRI_OCU")); // CAM_SCC_CAN_PRI_OCU
			cs.setString(39, (String)datos.get("CAM_SCC_CAN_IND_COL")); // CAM_SCC_CAN_IND_COL
			cs.setTimestamp(40, fechaFormateada((String)datos.get("CAM_SCC_CAN_FEC_ORD_PRIN")));// CAM_SCC_CAN_FEC_ORD_PRIN
			cs.setTimestamp(41, fechaFormateada((String)datos.get("CAM_SCC_CAN_FEC_ORD_SECU"))); // CAM_SCC_CAN_FEC_ORD_SECU
			cs.setString(42, (String)datos.get("CAM_SCC_AMBI_COD")); // CAM_SCC_AMBI_COD
			cs.setString(43, (String)datos.get("CAM_SCC_OCU_COD")); // CAM_SCC_OCU_COD
			cs.setTimestamp(44, fechaFormateada((String)datos.get("CAM_SCC_CAN_FEC_CTR_CITA_ETG"))); // CAM_SCC_CAN_FEC_CTR_CITA_ETG
			cs.setTimestamp(45, fechaFormateada((String)datos.get("CAM_SCC_CAN_FEC_CTR_CITA_SEL"))); // CAM_SCC_CAN_FEC_CTR_CITA_SEL
			cs.setTimestamp(46, fechaFormateada((String)datos.get("CAM_SCC_CAN_FEC_CTR_CITA_PRES"))); // CAM_SCC_CAN_FEC_CTR_CITA_PRES
			cs.setTimestamp(47, fechaFormateada((String)datos.get("CAM_SCC_CAN_FEC_DISP"))); // CAM_SCC_CAN_FEC_DISP
			cs.setString(48, (String)datos.get("CAM_SCC_SOL_SEC")); // CAM_SCC_SOL_SEC
			cs.setString(49, (String)datos.get("CAM_SCC_ETG_COD_REG")); // CAM_SCC_ETG_COD_REG
			cs.setString(50, (String)datos.get("CAM_SCC_ETG_COD_TRAT")); // CAM_SCC_ETG_COD_TRAT
			cs.setTimestamp(51, fechaFormateada((String)datos.get("CAM_SCC_CAN_FEC_ALT")));
			cs.setTimestamp(52, fechaFormateada((String)datos.get("CAM_SCC_CAN_FEC_BLQ_ADM")));
			cs.setTimestamp(53, fechaFormateada((String)datos.get("CAM_SCC_CAN_FEC_BLQ_BOL")));
			cs.setTimestamp(54, fechaFormateada((String)datos.get("CAM_SCC_CAN_FEC_ENV_CV")));
			cs.setString(55, (String)datos.get("CAM_SCC_CAN_EST_SEL"));
			cs.setString(56, (String)datos.get("CAM_SCC_CAN_EST_PRES"));
			cs.setString(57, (String)datos.get("CAM_SCC_CCAA_OFE_ETG_GES"));
			// Unlike its neighbours, this key is the CtesCandidato constant, so the entry looked
			// up is whatever text that constant holds.
			cs.setString(58, (String)datos.get(CAND_BUSQUEDA_PARAMETRIZADA));
			cs.setString(59, (String)datos.get("CAM_SCC_CAN_MED_CON"));
			// actualizacion de las fechas y usuarios
			cs.setTimestamp(60, fechaAhora);
			cs.setString(61, usuario);
			cs.setString(62, comunidad);
			cs.executeUpdate();
			// The routine's number is returned as-is. This method does not check it, so zero or a
			// negative value reaches the caller without an exception.
			final int filasActualizadas = cs.getInt(1);
			// Closing here and again in finally does no harm, because JDBC defines close on an
			// already closed statement as having no effect.
			cs.close();
			return filasActualizadas;
		}catch (NumberFormatException nfe){
			logger.error("modificaDatosGenerales(String, HashMap, Timestamp, String, String",nfe);
			throw new DatosException (nfe.getMessage());
		}catch (FechaException fe){
			logger.error("modificaDatosGenerales(String, HashMap, Timestamp, String, String",fe);
			throw new DatosException (fe.getMessage());
		}catch (SQLException sqle){
			logger.error("modificaDatosGenerales(String, HashMap, Timestamp, String, String",sqle);
			throw new DatosException (sqle.getMessage());
		}catch (Exception e){
			logger.error("modificaDatosGenerales(String, HashMap, Timestamp, String, String",e);
			throw new DatosException(e.getMessage());
		} finally {
			try {
				// The null check covers prepareCall failing before cs was assigned. A close
				// failure is only logged, so it cannot replace an exception already on its way
				// out.
				if (cs != null) cs.close();
			}
			catch(SQLException sqle) {
				logger.error("ERROR FATAL AL INTENTAR CERRAR LA CONEXION", sqle);
			}
		} // finally
	} // modificaDatosGenerales

	/**
	 * Actualiza los datos del historico de situaciones del candidato
	 * @param idCandidato
	 * @param datos
	 * @param comunidad
	 * @return
	 * @throws DatosException
	 */
	public int modificaDatosSituacion(String idCandidato
			, HashMap datos
			, Timestamp fechaAhora
			, String usuario
			, String comunidad) throws DatosException {
		CallableStatement cs = null;

		try {

			// Inputs at indexes 2 to 8: the candidate id, situation type, situation date and
			// situation result, then the trio.
			cs = con.prepareCall("{? = call PKG_INTE.MODI_CAND_SITU(?,?,?,?,?,?,?)}");
			cs.registerOutParameter(1,java.sql.Types.NUMERIC);
			cs.setString(2, idCandidato); // idCandidato
			// These three keys are the same ones modificaDatosGenerales reads for its situation
			// block, so one map can feed both calls.
			cs.setString(3, (String)datos.get("CAM_SCC_CAN_TIP_SIT")); // CAM_SCC_CAN_TIP_SIT
			cs.setTimestamp(4, fechaFormateada((String)datos.get("CAM_SCC_CAN_FEC_SIT"))); // CAM_SCC_CAN_FEC_SIT
			cs.setString(5, (String)datos.get("CAM_SCC_CAN_RES_SIT")); // CAM_SCC_CAN_RES_SIT
			cs.setTimestamp(6, fechaAhora);
			cs.setString(7, usuario);
			cs.setString(8, comunidad);
			cs.executeUpdate();
			final int filasActualizadas = cs.getInt(1);
			cs.close();
			return filasActualizadas;
		}catch (NumberFormatException nfe){
			logger.error("modificaDatosSituacion(String, HashMap, Timestamp, String, String)",nfe);
			throw new DatosException (nfe.getMessage());
		}catch (FechaException fe){
			logger.error("modificaDatosSituacion(String, HashMap, Timestamp, String, String)",fe);
			throw new DatosException (fe.getMessage());
		}catch (SQLException sqle){
			logger.error("modificaDatosSituacion(String, HashMap, Timestamp, String, String)",sqle);
			throw new DatosException (sqle.getMessage());
		}catch (Exception e){
			logger.error("modificaDatosSituacion(String, HashMap, Timestamp, String, String)",e);
			throw new DatosException(e.getMessage());
		} finally {
			try {
				if (cs != null) cs.close();
			}
			catch(SQLException sqle) {
				logger.error("ERROR FATAL AL INTENTAR CERRAR LA CONEXION", sqle);
			}
		} // finally
	} // modificaDatosSituacion

	public void modificacionCriterioSeleccion(String idCandidato, HashMap datosCriterioSeleccion) {
	}

	public void modificacionGrupoDatosEjecContactos(String idCandidato, HashMap datosGrupoEjec) {
	}

	public void modificacionGrupoDatosComunicaciones(String idCandidato, HashMap datosGrupoCom) {
	}

	public void modificacionHistoricoSituaciones(String idCandidato, HashMap datosHistorico) {
	}

	public int actualizaSituacionCandidato (String idCandidato ,
			Timestamp fechaAhora, String usuario, String comunidad) throws DatosException {
		// If prepareCall fails, cs stays null and close in finally throws NullPointerException.
		// The catch(Exception) there swallows it, so the DatosException from the main catch still
		// propagates.
		CallableStatement cs = null;
		try {
			//Recojida de la situación seleccionada
			cs = con.prepareCall("{? = call PKG_INTE.MODI_CAND_POR_OFER(?,?,?,?,?)}");
			cs.registerOutParameter(1,Types.NUMERIC);
			cs.setString(2, idCandidato);
			// The third input is always the literal "43", and callers cannot pass another value.
			// Changing it means changing this line.
			cs.setString(3, "43");
			cs.setTimestamp(4, fechaAhora);
			cs.setString(5, usuario);
			cs.setString(6, comunidad);
			cs.executeUpdate();
			final int filasActualizadas = cs.getInt(1);
			cs.close();
			return filasActualizadas;
		} catch (SQLException sqle) {
			logger.error("actualizaSituacionCandidato(String, Timestamp, String, String)", sqle);
			throw new DatosException(sqle.getMessage());
		} catch (Exception e){
			logger.error("actualizaSituacionCandidato(String, Timestamp, String, String)", e);
			throw new DatosException(e.getMessage());
		} finally {
			try {
				cs.close();
			}
			catch(Exception sqle) {  // evitar que se repita la excepcion original
  			// Uses the runtime class's logger and writes only at debug level, so with debug off a
  			// failed close leaves no trace.
  			Logger l = Logger.getLogger(this.getClass().getName());
  			if (l.isDebugEnabled()){
  				l.debug(ClaseCandidatoModificacion.class.getName() + "| " + sqle.getMessage());
  			}
			}
		}
	}
	
	/**
	 * Actualiza los datos que se tienen acerca de la disposicion de un candidato
	 * @param candidato
	 * @param fechaAhora
	 * @param usuario
	 * @param comunidad
	 * @return
	 * @throws DatosException
	 */
	public int actualizaDisponibilidadCandidato (InfoCandidato candidato,
			Timestamp fechaAhora, String usuario, String comunidad) throws DatosException {
		CallableStatement cs = null;
		try {
			cs = con.prepareCall("{? = call PKG_INTE.MODI_CAN_DISP(?,?,?,?,?,?,?,?)}");
			cs.registerOutParameter(1,Types.NUMERIC);
			// The candidate id is read from the InfoCandidato under CAM_SCC_CAN_ID, not passed
			// separately, so the object must carry it. Every value is cast to String, as with the
			// maps.
			cs.setString(2, (String)candidato.get("CAM_SCC_CAN_ID"));
			cs.setString(3, (String)candidato.get("CAM_SCC_CAN_RES_DISP"));
			cs.setString(4, (String)candidato.get("CAM_SCC_ETG_COD_DISP"));
			cs.setString(5, (String)candidato.get("CAM_SCC_USR_ID_DISP"));
			// Each key read here also appears in modificaDatosGenerales, so one set of
			// availability values can feed either call.
			cs.setTimestamp(6, fechaFormateada((String)candidato.get("CAM_SCC_CAN_FEC_DISP")));
			cs.setTimestamp(7, fechaAhora);
			cs.setString(8, usuario);
			cs.setString(9, comunidad);
			cs.executeUpdate();
			final int filasActualizadas = cs.getInt(1);
			cs.close();
			return filasActualizadas;
		} catch (SQLException sqle) {
			logger.error("actualizaDisponibilidadCandidato(InfoCandidato, Timestamp, String, String)", sqle);
			throw new DatosException(sqle.getMessage());
		} catch (FechaException fe){
			logger.error("actualizaDisponibilidadCandidato(InfoCandidato, Timestamp, String, String)", fe);
			throw new DatosException(fe.getMessage());
		} catch (Exception e){
			logger.error("actualizaDisponibilidadCandidato(InfoCandidato, Timestamp, String, String)", e);
			throw new DatosException(e.getMessage());
		} finally {
			try {
				cs.close();
			}
			catch(Exception sqle) {  // evitar que se repita la excepcion original
  			Logger l = Logger.getLogger(this.getClass().getName());
  			if (l.isDebugEnabled()){
  				l.debug(ClaseCandidatoModificacion.class.getName() + "| " + sqle.getMessage());
  			}
			}
		}
	}
	
	/**
	 * Actualiza los datos derivados de la carta de presentación
	 * @param candidato
	 * @param fechaAhora
	 * @param usuario
	 * @param comunidad
	 * @return
	 * @throws DatosException
	 */
	public int actualizarDatosCartaPresentacion(InfoCandidato candidato,
			Timestamp fechaAhora, String usuario, String comunidad) throws DatosException {
		CallableStatement cs = null;
		try {
			// Inputs at indexes 2 to 12: the id, the presentation fields and the trio. Every
			// presentation key also appears in modificaDatosGenerales, and the three date strings
			// go through fechaFormateada.
			cs = con.prepareCall("{? = call PKG_INTE.MODI_CAND_DATA_CART_PRES(?,?,?,?,?,?,?,?,?,?,?)}");
			cs.registerOutParameter(1,Types.NUMERIC);
			cs.setString(2, (String)candidato.get("CAM_SCC_CAN_ID"));
			cs.setString(3, (String)candidato.get("CAM_SCC_CAN_EST_PRES"));
			// A FechaException from any of the three conversions is caught by its own clause and
			// rethrown with its message. Other failures, such as a ClassCastException on a get,
			// fall to the general catch.
			cs.setTimestamp(4, fechaFormateada((String)candidato.get("CAM_SCC_CAN_FEC_CTR_CITA_PRES")));
			cs.setTimestamp(5, fechaFormateada((String)candidato.get("CAM_SCC_CAN_FEC_PRES")));
			cs.setString(6, (String)candidato.get("CAM_SCC_CAN_LUG_PRES"));
			cs.setString(7, (String)candidato.get("CAM_SCC_CAN_PERS_PRES"));
			cs.setString(8, (String)candidato.get("CAM_SCC_CAN_RES_PRES"));
			cs.setTimestamp(9, fechaFormateada((String)candidato.get("CAM_SCC_CAN_FEC_DEV_PRES")));
			cs.setTimestamp(10, fechaAhora);
			cs.setString(11, usuario);
			cs.setString(12, comunidad);
			cs.executeUpdate();
			final int filasActualizadas = cs.getInt(1);
			cs.close();
			return filasActualizadas;
		} catch (SQLException sqle) {
			logger.error("actualizarDatosCartaPresentacion(InfoCandidato, Timestamp, String, String)", sqle);
			throw new DatosException(sqle.getMessage());
		} catch (FechaException fe){
			logger.error("actualizarDatosCartaPresentacion(InfoCandidato, Timestamp, String, String)", fe);
			throw new DatosException(fe.getMessage());
		} catch (Exception e){
			logger.error("actualizarDatosCartaPresentacion(InfoCandidato, Timestamp, String, String)", e);
			throw new DatosException(e.getMessage());
		} finally {
			try {
				cs.close();
			}
			catch(Exception sqle) {  // evitar que se repita la excepcion original
  			Logger l = Logger.getLogger(this.getClass().getName());
  			if (l.isDebugEnabled()){
  				l.debug(ClaseCandidatoModificacion.class.getName() + "| " + sqle.getMessage());
  			}
			}
		}
	}
	
	/**
	 * Actualiza los datos derivados de la seleccion
	 * @param candidato
	 * @param fechaAhora
	 * @param usuario
	 * @param comunidad
	 * @return
	 * @throws DatosException
	 */
	public int actualizarDatosSeleccion(InfoCandidato candidato,
			Timestamp fechaAhora, String usuario, String comunidad) throws DatosException {
		CallableStatement cs = null;
		try {
			// Inputs at indexes 2 to 15. Every selection key bound here is also read by
			// modificaDatosGenerales, though there they are spread across indexes 21 to 28, 45 and
			// 55.
			cs = con.prepareCall("{? = call PKG_INTE.MODI_CAND_DATA_SELE(?,?,?,?,?,?,?,?,?,?,?,?,?,?)}");
			cs.registerOutParameter(1,Types.NUMERIC);
			cs.setString(2, (String)candidato.get("CAM_SCC_CAN_ID"));
			cs.setString(3, (String)candidato.get("CAM_SCC_CAN_EST_SEL")); //CAM_SCC_CAN_EST_SEL
			cs.setTimestamp(4, fechaFormateada((String)candidato.get("CAM_SCC_CAN_FEC_CITA_SEL"))); //CAM_SCC_CAN_FEC_CITA_SEL
			cs.setTimestamp(5, fechaFormateada((String)candidato.get("CAM_SCC_CAN_FEC_CTR_CITA_SEL")));//CAM_SCC_CAN_FEC_CTR_CITA_SEL
			cs.setTimestamp(6, fechaFormateada((String)candidato.get("CAM_SCC_CAN_FEC_SEL")));//CAM_SCC_CAN_FEC_SEL
			cs.setString(7, (String)candidato.get("CAM_SCC_CAN_LUG_CITA_SEL"));//CAM_SCC_CAN_LUG_CITA_SEL
			cs.setString(8, (String)candidato.get("CAM_SCC_CAN_PERS_CITA_SEL"));//CAM_SCC_CAN_PERS_CITA_SEL
			cs.setString(9, (String)candidato.get("CAM_SCC_CAN_RES_SEL"));//CAM_SCC_CAN_RES_SEL
			cs.setString(10, (String)candidato.get("CAM_SCC_ETG_COD_SEL"));//CAM_SCC_ETG_COD_SEL
			cs.setString(11, (String)candidato.get("CAM_SCC_USR_ID_SEL"));//CAM_SCC_USR_ID_SEL
			cs.setString(12, (String)candidato.get("CAM_SCC_CAN_SEL_DES"));//CAM_SCC_CAN_SEL_DES
			cs.setTimestamp(13, fechaAhora);
			cs.setString(14, usuario);
			cs.setString(15, comunidad);
			cs.executeUpdate();
			final int filasActualizadas = cs.getInt(1);
			cs.close();
			return filasActualizadas;
		} catch (SQLException sqle) {
			logger.error("actualizarDatosSeleccion(InfoCandidato, Timestamp, String, String)", sqle);
			throw new DatosException(sqle.getMessage());
		} catch (FechaException fe){
			logger.error("actualizarDatosSeleccion(InfoCandidato, Timestamp, String, String)", fe);
			throw new DatosException(fe.getMessage());
		} catch (Exception e){
			logger.error("actualizarDatosSeleccion(InfoCandidato, Timestamp, String, String)", e);
			throw new DatosException(e.getMessage());
		} finally {
			try {
				cs.close();
			}
			catch(Exception sqle) {  // evitar que se repita la excepcion original
  			Logger l = Logger.getLogger(this.getClass().getName());
  			if (l.isDebugEnabled()){
  				l.debug(ClaseCandidatoModificacion.class.getName() + "| " + sqle.getMessage());
  			}
			}
		}
	}
	
	/**
	 * Modifica el indicador de nivel del candidato mediante la funcion indicada
	 * @param valorIndicador
	 * @param idCandidato
	 * @param function
	 * @param usuario
	 * @param comunidad
	 * @return
	 * @throws DatosException
	 */
	public int modificaIndicadorNivelSICAS(String valorIndicador,
			String idCandidato,
			String function,
			Timestamp fechaAhora,
			String usuario,
			String comunidad) throws DatosException {
		CallableStatement cs = null;
		try {
			// The routine name comes from the caller and is placed into the call text as-is. It
			// must name a function that returns a number and takes five inputs in this order: id,
			// indicator, timestamp, user, community.
			cs = con.prepareCall("{? = call " + function +"(?,?,?,?,?)}");
			cs.registerOutParameter(1,Types.NUMERIC);
			// idCandidato binds before valorIndicador even though the signature lists the
			// indicator first; keep this order if the routine's parameters stay the same.
			cs.setString(2, idCandidato);
			cs.setString(3, valorIndicador);
			cs.setTimestamp(4, fechaAhora);
			cs.setString(5, usuario);
			cs.setString(6, comunidad);
			cs.executeUpdate();
			final int filasActualizadas = cs.getInt(1);
			cs.close();
			return filasActualizadas;
		} catch (SQLException sqle) {
			logger.error("modificaIndicadorNivelSICAS(String, String, String, Timestamp, String, String)", sqle);
			throw new DatosException(sqle.getMessage());
		} catch (Exception e){
			logger.error("modificaIndicadorNivelSICAS(String, String, String, Timestamp, String, String)", e);
			throw new DatosException(e.getMessage());
		} finally {
			try {
				cs.close();
			}
			catch(Exception sqle) {  // evitar que se repita la excepcion original
  			Logger l = Logger.getLogger(this.getClass().getName());
  			if (l.isDebugEnabled()){
  				l.debug(ClaseCandidatoModificacion.class.getName() + "| " + sqle.getMessage());
  			}
			}
		}
	}
	
	/**
	 * metodo que modifica  la situacion de incorporacion de un candidato
	 * @param idCandidato
	 * @param datos
	 * @param comunidad
	 * @return
	 * @throws DatosException
	 */
	public int modificaDatosIncorporacion(String idCandidato, HashMap datos,  Timestamp fechaAhora, String usuario, String comunidad) throws DatosException {
  	CallableStatement cs = null;

  	try {
  		// Inputs at indexes 2 to 16, following this routine's own order. The situation date binds
  		// before the type here, the reverse of modificaDatosSituacion, and every key read here is
  		// also read by modificaDatosGenerales.
  		cs = con.prepareCall("{? = call PKG_INTE.MODI_CAND_INCO(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)}");
  		cs.registerOutParameter(1,Types.NUMERIC);
  		cs.setString(2, idCandidato); 																				// idCandidato

  		// alta como demandante
  		cs.setString(3, (String)datos.get("CAM_SCC_CAN_TIP")); 									// CAM_SCC_CAN_TIP
  		cs.setTimestamp(4, fechaFormateada((String)datos.get("CAM_SCC_CAN_FEC_ALT")));  	// CAM_SCC_CAN_FEC_ALT
  		cs.setString(5, (String)datos.get("CAM_SCC_ETG_COD_TRAT"));								// CAM_SCC_ETG_COD_TRAT

  		//situacion
  		cs.setTimestamp(6, fechaFormateada((String)datos.get("CAM_SCC_CAN_FEC_SIT")));  	// CAM_SCC_CAN_FEC_SIT
  		cs.setString(7, (String)datos.get("CAM_SCC_CAN_TIP_SIT"));              				// CAM_SCC_CAN_TIP_SIT
  		cs.setString(8, (String)datos.get("CAM_SCC_CAN_RES_SIT")); 						    	  // CAM_SCC_CAN_RES_SIT

  		//Datos disponibilidad
  		cs.setString(9, (String)datos.get("CAM_SCC_CAN_RES_DISP"));						      	// CAM_SCC_CAN_RES_DISP
  		cs.setTimestamp(10, fechaFormateada((String)datos.get("CAM_SCC_CAN_FEC_DISP")));  // CAM_SCC_CAN_FEC_DISP
  		cs.setString(11, (String)datos.get("CAM_SCC_ETG_COD_DISP"));				    		// CAM_SCC_ETG_COD_DISP
  		cs.setString(12, (String)datos.get("CAM_SCC_USR_ID_DISP"));				      		// CAM_SCC_USR_ID_DISP

  		// Bound without a block label but still before the trio; the trio must stay at indexes 14
  		// to 16.
  		cs.setString(13, (String)datos.get("CAM_SCC_CAN_NUM"));
  		cs.setTimestamp(14, fechaAhora);
  		cs.setString(15, usuario);
  		cs.setString(16, comunidad);
  		cs.executeUpdate();
  		final int filasActualizadas = cs.getInt(1);
  		cs.close();
  		return filasActualizadas;
  	} catch (NumberFormatException nfe){
  		logger.error("modificaDatosIncorporacion(String, HashMap, Timestamp, String, String)",nfe);
  		throw new DatosException (nfe.getMessage());
  	} catch (FechaException fe){
  		logger.error("modificaDatosIncorporacion(String, HashMap, Timestamp, String, String)",fe);
  		throw new DatosException (fe.getMessage());
  	} catch (SQLException sqle){
  		logger.error("modificaDatosIncorporacion(String, HashMap, Timestamp, String, String)",sqle);
  		throw new DatosException (sqle.getMessage());
  	}catch (Exception e){
  		logger.error("modificaDatosIncorporacion(String, HashMap, Timestamp, String, String)",e);
  		throw new DatosException(e.getMessage());
  	} finally {
  		try {
  			if (cs != null) cs.close();
  		}
  		catch(SQLException sqle) {
  			logger.error("ERROR FATAL AL INTENTAR CERRAR LA CONEXION", sqle);
  		}
  	} // finally
	} // modificaDatosIncorporacion

	/**
	 * actualiza los datos de la incoporacion a sispe
	 * @param idCandidato
	 * @param datos
	 * @param comunidad
	 * @return
	 * @throws DatosException
	 */
	public int modificaDatosSISPE(String idCandidato, HashMap datos,
			Timestamp fechaAhora, String usuario, String comunidad) throws DatosException {
		CallableStatement cs = null;
		try{
			// Inputs at indexes 2 to 10: the id, four map fields with one date, then the trio.
			cs = con.prepareCall("{? = call PKG_INTE.MODI_CAND_DATA_SISP(?,?,?,?,?,?,?,?,?)}");

			cs.registerOutParameter(1, java.sql.Types.NUMERIC);
  		cs.setString(2, idCandidato);
			cs.setString(3, (String)datos.get("CAM_SCC_UAG_COD_REG"));
			cs.setString(4, (String)datos.get("CAM_SCC_CAN_TIP_SIT"));
			cs.setTimestamp(5, fechaFormateada((String)datos.get("CAM_SCC_CAN_FEC_SIT")));
			cs.setString(6, (String)datos.get("CAM_SCC_CAN_RES_SIT"));
			cs.setString(7, (String)datos.get("CAM_SCC_CTO_COD"));

			cs.setTimestamp(8, fechaAhora);
			cs.setString(9, usuario);
			cs.setString(10, comunidad);

			cs.executeUpdate();
			final int filasActualizadas = cs.getInt(1);
  		cs.close();
  		return filasActualizadas;
		} catch (FechaException fe){
			// Unlike most methods, date and SQL failures here carry the fixed codes
			// "ERROR_INFRAESTRUCTURA" and "SQL_EXCEPTION" instead of the underlying message.
			// Callers that inspect the text see only these codes.
			logger.error("modificaDatosSISPE(String, HashMap, Timestamp, String, String)",fe);
			throw new DatosException ("ERROR_INFRAESTRUCTURA");
		} catch (SQLException sqle){
  		logger.error("modificaDatosSISPE(String, HashMap, Timestamp, String, String)",sqle);
  		throw new DatosException ("SQL_EXCEPTION");
  	}catch (Exception e){
  		logger.error("modificaDatosSISPE(String, HashMap, Timestamp, String, String)",e);
  		throw new DatosException (e.getMessage());
  	} finally {
  		try {
  			if (cs != null) cs.close();
  		}catch (SQLException sqle){
				Logger l = Logger.getLogger(this.getClass().getName());
	  		if (l.isDebugEnabled()){
	  			l.debug(ClaseCandidatoModificacion.class.getName() + "| " + sqle.getMessage());
	  		}
  		}
  	}
	}

	public int actualizaIndicadorSISPE(String idCandidato, String indSISPE,
			Timestamp fechaAhora, String usuario, String comunidad)  throws DatosException {
		CallableStatement cs = null;
		try{
			// Same shape as modificaIndicadorNivelSICAS, but the routine is fixed and the
			// indicator binds right after the id.
			cs = con.prepareCall("{? = call PKG_INTE.MODI_CAND_INDI_NIVE(?,?,?,?,?)}");

			cs.registerOutParameter(1, java.sql.Types.NUMERIC);
  		cs.setString(2, idCandidato);
			cs.setString(3, indSISPE);
			cs.setTimestamp(4, fechaAhora);
			cs.setString(5, usuario);
			cs.setString(6, comunidad);

			cs.executeUpdate();
			final int filasActualizadas = cs.getInt(1);
  		cs.close();
  		return filasActualizadas;
		} catch (SQLException sqle){
  		logger.error("actualizaIndicadorSISPE(String, String, Timestamp, String, String)",sqle);
  		// SQL failures are reported with the fixed code "SQL_EXCEPTION". Any other exception keeps
  		// its own message.
  		throw new DatosException ("SQL_EXCEPTION");
  	}catch (Exception e){
  		logger.error("actualizaIndicadorSISPE(String, String, Timestamp, String, String)",e);
  		throw new DatosException (e.getMessage());
  	} finally {
  		try {
  			if (cs != null) cs.close();
  		}catch (SQLException sqle){
				Logger l = Logger.getLogger(this.getClass().getName());
	  		if (l.isDebugEnabled()){
	  			l.debug(ClaseCandidatoModificacion.class.getName() + "| " + sqle.getMessage());
	  		} // if
  		} // catch
  	} //finally
	}

	static public String getRevision() {
    // Returns this fixed string unchanged; nothing fills it in at run time.
    return "$Id";
  }
	
	public boolean demandanteComprobandoDisponibilidad (String idUsuario, String perCod) throws DatosException {
		
		String sql = "{? = call PKG_DEMA.LEER_DEMA_AVIS_COMP_DISP_CAT(?,?,?)}";
		
		CallableStatement cs = null;

		try {
			// The timestamp is built here from a new Fecha rather than supplied by the caller,
			// unlike the trio methods above.
			Fecha f = new Fecha();
			cs = con.prepareCall(sql);

			cs.registerOutParameter(1, Types.NUMERIC);
			// perCod binds first and idUsuario last, the reverse of their order in the signature.
			cs.setString(2, perCod);
			cs.setTimestamp(3, f.fecha2Timestamp());
			cs.setString(4, idUsuario);
			cs.executeUpdate();
			int comprobandoDisp=cs.getInt(1);

			cs.close();

			// The result is read as a flag. For example, 0 gives false and 1 gives true.
			if (comprobandoDisp==0) {
				return false;
			}
			else if (comprobandoDisp == 1) {
				return true;
			}
			else {
				// Any other number, for example 2 or -1, is treated as a failed call and reported
				// through DatosException.
				throw new DatosException("Error en la llamada CALL de SQL");
			}
		}
		catch (SQLException sqle){
			logger.error("demandanteComprobandoDisponibilidad(String, String)",sqle);
			throw new DatosException ("error SQL");
		} catch (Exception e) {
			logger.error("demandanteComprobandoDisponibilidad(String, String)",e);
			throw new DatosException (e.getMessage());
		}
		finally {
			try {
				if (cs != null) cs.close();
			}catch (SQLException sqle){
				Logger l = Logger.getLogger(this.getClass().getName());
				if (l.isDebugEnabled()){
					l.debug(ClaseCandidatoModificacion.class.getName() + "| " + sqle.getMessage());
				}
			}
		}
	}
	
	public void liberarDemandanteComprobandoDisponibilidad (String idUsuario, String perCod) throws DatosException {

		// A plain procedure call with no result slot. Inputs therefore start at index 1 and
		// nothing is read back; they take the same three values as
		// demandanteComprobandoDisponibilidad, in the same order.
		String sql = "{call PKG_DEMA.LIBE_DEMA_AVIS_COMP_DISP_CAT(?,?,?)}";

		CallableStatement cs = null;

		try {
			// Like the check above, the timestamp comes from a new Fecha, not from the caller.
			Fecha f = new Fecha();
			cs = con.prepareCall(sql);

			cs.setString(1, perCod);
			cs.setTimestamp(2, f.fecha2Timestamp());
			cs.setString(3, idUsuario);
			cs.executeUpdate();

			cs.close();
		}
		catch (SQLException sqle) {
			logger.error("liberarDemandanteComprobandoDisponibilidad(String, String)",sqle);
			throw new DatosException("error SQL");
		} catch (Exception e) {
			logger.error("liberarDemandanteComprobandoDisponibilidad(String, String)",e);
			throw new DatosException (e.getMessage());
		}
		finally {
			try {
				if (cs != null) cs.close();
			}catch (SQLException sqle){
				Logger l = Logger.getLogger(this.getClass().getName());
				if (l.isDebugEnabled()){
					l.debug(ClaseCandidatoModificacion.class.getName() + "| " + sqle.getMessage());
				}
			}
		}
	}

	public int actualizaCandidatoFechaPreEnvioCarteCertificada (String idCan, String fecPreEnv, String idUsuario, String origen) throws DatosException {

		String sql = "{? = call PKG_INTE.MODI_CAND_FECH_ENVI (?,?,?,?,?)}";

		CallableStatement cs = null;

		try {
			cs = con.prepareCall(sql);
			cs.registerOutParameter(1, Types.NUMERIC);
			cs.setString(2, idCan);
			// fecPreEnv is parsed by the Fecha constructor. Any FechaException from it is reported
			// only as "error en Fecha", so the original text is kept only in the log.
			cs.setTimestamp(3, new Fecha(fecPreEnv).fecha2Timestamp());
			// The routine's fourth input is a second timestamp, built from a new Fecha rather than
			// from the string argument.
			cs.setTimestamp(4, new Fecha().fecha2Timestamp());
			cs.setString(5, idUsuario);
			cs.setString(6, origen);
			cs.executeUpdate();
			// Returned unchecked, as in the other trio-style methods.
			int ret = cs.getInt(1);
			cs.close();
			return ret;
		} catch (SQLException sqle) {
			logger.error("actualizaCandidatoFechaPreEnvioCarteCertificada(String, String, String, String)",sqle);
			throw new DatosException ("error SQL");
		} catch (FechaException fe) {
			logger.error("actualizaCandidatoFechaPreEnvioCarteCertificada(String, String, String, String)",fe);
			throw new DatosException ("error en Fecha");
		} catch (Exception e) {
			logger.error("actualizaCandidatoFechaPreEnvioCarteCertificada(String, String, String, String)",e);
			throw new DatosException(e.getMessage());
		} finally {
			// Closing is delegated to the UtilidadesDatos helper, with no result set to close.
			UtilidadesDatos.getInstancia().closeResultSet(cs, null);
		}
	}
	
	public int borraFechaPreEnvioCarteCertificadaMasivo (ArrayList candidatos, String idUsuario, String origen) throws DatosException {

		String sql = "{? = call PKG_INTE.MODI_CAND_FECH_ENVI_LIST (?,?,?,?)}";

		CallableStatement cs = null;

		try {
			cs = con.prepareCall(sql);
			cs.registerOutParameter(1, Types.NUMERIC);
			// The id list starts empty, and each candidate adds a comma and then its id. For
			// example, ids 7 and 9 give ",7,9" with the leading comma, a candidate with no id adds
			// ",null", and an empty list sends the empty string.
			String idsCan = "";
			for (int i = 0; i < candidatos.size(); i++){
				// Each list element must be a HashMap holding the id as a String. Anything else
				// raises ClassCastException, which ends in DatosException.
				HashMap iCan = (HashMap) candidatos.get(i);
				idsCan = idsCan + "," + (String) iCan.get("CAM_SCC_CAN_ID");
			}
			cs.setString(2, idsCan);
			// Timestamp, user and origin apply to the whole list in one call, not per candidate.
			cs.setTimestamp(3, new Fecha().fecha2Timestamp());
			cs.setString(4, idUsuario);
			cs.setString(5, origen);
			cs.executeUpdate();
			int ret = cs.getInt(1);
			cs.close();
			return ret;
		} catch (SQLException sqle) {
			logger.error("borraFechaPreEnvioCarteCertificadaMasivo(ArrayList, String, String)",sqle);
			throw new DatosException ("error SQL");
		} catch (Exception e) {
			logger.error("borraFechaPreEnvioCarteCertificadaMasivo(ArrayList, String, String)",e);
			throw new DatosException(e.getMessage());
		} finally {
			UtilidadesDatos.getInstancia().closeResultSet(cs, null);
		}
	}

	public int actualitzaServeiRelacionat(int codiServei, int idCandidat) throws DatosException {
		CallableStatement cs = null;

  	try {
  		cs = con.prepareCall("{? = call PKG_INTE.MODI_CAND_SERV_RELA(?,?)}");
  		cs.registerOutParameter(1,Types.NUMERIC);
  		// idCandidat binds at index 2 and codiServei at index 3, the reverse of the signature.
  		// Both are bound as ints, not strings.
  		cs.setInt(2, idCandidat); 																				// idCandidato
  		cs.setInt(3, codiServei);

  		cs.executeUpdate();
  		// The routine's number is returned unchecked, as in the other methods.
  		final int filasActualizadas = cs.getInt(1);
  		cs.close();
  		return filasActualizadas;
  	} catch (NumberFormatException nfe){
  		logger.error("modificaDatosSituacion(String, HashMap, Timestamp, String, String)",nfe);
  		throw new DatosException (nfe.getMessage());
  	}catch (SQLException sqle){
  		logger.error("modificaDatosSituacion(String, HashMap, Timestamp, String, String)",sqle);
  		throw new DatosException (sqle.getMessage());
  	}catch (Exception e){
  		logger.error("modificaDatosSituacion(String, HashMap, Timestamp, String, String)",e);
  		throw new DatosException(e.getMessage());
  	} finally {
  		try {
  			if (cs != null) cs.close();
  		}
  		catch(SQLException sqle) {
  			logger.error("ERROR FATAL AL INTENTAR CERRAR LA CONEXION", sqle);
  		}
  	} // finally
	}

	public int modificaContrato(String idCandidato,
			String ctoCod,
      Timestamp fechaAhora,
      String usuario,
      String comunidad) throws DatosException {

		// Try-with-resources closes the statement after the value is read, so there is no finally.
		// Only SQLException is converted, to the fixed text "SQL_EXCEPTION", so other runtime
		// exceptions leave this method unwrapped.
		try (CallableStatement cs = con.prepareCall("{? = call PKG_INTE.MODI_CTO_COD(?,?,?,?,?)}");) {
			cs.registerOutParameter(1, Types.NUMERIC);
			cs.setString(2, idCandidato);
			cs.setString(3, ctoCod);
			cs.setTimestamp(4, fechaAhora);
			cs.setString(5, usuario);
			cs.setString(6, comunidad);
			cs.executeUpdate();
			// Read before the statement closes, since the resource is released only when the try
			// block exits.
			return cs.getInt(1);
		} catch (SQLException sqle) {
			logger.error("actualizaIndicadorSISPE(String, String, Timestamp, String, String)", sqle);
			throw new DatosException("SQL_EXCEPTION");
		}

	}
}
