package net.zenremex.candidato.local;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;

import net.zenremex.clases.DatosException;

import org.apache.log4j.Logger;

/**
 * Esta clase se usa para dar de baja candidatos
 * 
 * 
 */
public class ClaseCandidatoBaja extends ClaseCandidato
{

	static Logger logger = Logger.getLogger(ClaseCandidatoBaja.class.getName());

	/**
	 * Constructor
	 * 
	 * @param con
	 *            Connection conexion a la base de datos
	 */
	public ClaseCandidatoBaja(Connection con)
	{
		super(con);
	}

	/**
	 * Este metodo sirve para eliminar candidatos de la base de datos
	 * 
	 * @param idCandidato
	 *            el identificador del candidato a eliminar
	 * @param fechaAhora
	 *            la fecha actual
	 * @param usuario
	 *            el identifiador del usuario
	 * @param comunidad
	 *            el identificador de la comunidad
	 * @return cadena con el numero de candidatos eliminados
	 * @throws DatosException
	 *             en caso de error al acceder a la base de datos
	 */
	public String eliminaCandidato(String idCandidato, Timestamp fechaAhora, String usuario, String comunidad) throws DatosException
	{
		// Calls the stored function BORR_CAND. Parameter 1 is its numeric return value and
		// parameters 2 to 5 are the inputs. The count comes back as a string, for example 3 rows
		// gives "3".
		CallableStatement cs = null;
		try
		{
			cs = con.prepareCall("{? = call PKG_INTE.BORR_CAND(?,?,?,?)}");
			// The out parameter must be registered before execution so that getInt(1) can read it
			// afterwards.
			cs.registerOutParameter(1, Types.NUMERIC);
			cs.setString(2, idCandidato);
			cs.setTimestamp(3, fechaAhora);
			cs.setString(4, usuario);
			cs.setString(5, comunidad);
			cs.executeUpdate();
			// If the function returns SQL NULL, getInt gives 0, so the result is "0".
			int registrosEliminados = cs.getInt(1);
			// The finally block closes the statement again. In JDBC, closing an already closed
			// statement has no effect.
			cs.close();
			return String.valueOf(registrosEliminados);
		}
		catch (SQLException sqle)
		{
			logger.error("eliminaCandidato(String, Timestamp, String, String", sqle);
			// Every failure reaches the caller as a DatosException that carries only the message.
			// The original exception appears only in the log.
			throw new DatosException(sqle.getMessage());
		}
		catch (Exception e)
		{
			logger.error("eliminaCandidato(String, Timestamp, String, String", e);
			throw new DatosException(e.getMessage());
		}
		finally
		{
			try
			{
				if (cs != null)
				{
					cs.close();// cerrar el CallableStatement
				}
			}
			catch (SQLException sqle)
			{
				// Failures on close are only logged at debug level, so they neither replace the
				// returned count nor hide an exception already being thrown.
				Logger l = Logger.getLogger(this.getClass().getName());
				if (l.isDebugEnabled())
				{
					l.debug(ClaseCandidatoBaja.class.getName() + "| " + sqle.getMessage());
				}
			}
		}
	}

	/**
	 * Este metodo sirve para eliminar los candidatos ponderados de la base de datos, en el caso de que se pase una oferta a reserva
	 * 
	 * @param ofe_sec
	 *            la oferta
	 * @param fechaAhora
	 *            la fecha actual
	 * @param usuario
	 *            el identificador del usuario
	 * @param comunidad
	 *            el identificador de la comunidad
	 * @return cadena con el numero de candidatos eliminados
	 * @throws DatosException
	 */
	public String eliminarCanPonderadosReserva(String ofe_sec, Timestamp fechaAhora, String usuario, String comunidad) throws DatosException
	{
		CallableStatement cs = null;
		try
		{
			// Same shape as eliminaCandidato, but with BORR_CAND_POND_RESE, and parameter 2 is the
			// offer key instead of the candidate.
			cs = con.prepareCall("{? = call PKG_INTE.BORR_CAND_POND_RESE(?,?,?,?)}");
			cs.registerOutParameter(1, Types.NUMERIC);
			cs.setString(2, ofe_sec);
			cs.setTimestamp(3, fechaAhora);
			cs.setString(4, usuario);
			cs.setString(5, comunidad);
			cs.executeUpdate();
			int registrosEliminados = cs.getInt(1);
			cs.close();
			return String.valueOf(registrosEliminados);
		}
		catch (SQLException sqle)
		{
			logger.error("eliminarCanPonderadosReserva(String, Timestamp, String, String", sqle);
			throw new DatosException(sqle.getMessage());
		}
		catch (Exception e)
		{
			logger.error("eliminarCanPonderadosReserva(String, Timestamp, String, String", e);
			throw new DatosException(e.getMessage());
		}
		finally
		{
			try
			{
				if (cs != null)
				{
					cs.close();// cerrar el CallableStatement
				}
			}
			catch (SQLException sqle)
			{
				Logger l = Logger.getLogger(this.getClass().getName());
				if (l.isDebugEnabled())
				{
					l.debug(ClaseCandidatoBaja.class.getName() + "| " + sqle.getMessage());
				}
			}
		}
	}

	/**
	 * Esta funcion solo se usa para el mantenimiento del codigo, e identifica la version de CVS
	 * 
	 * @return El id del CVS
	 */
	public static String getRevision()
	{
		return "$Id";
	}
}
