package net.zenremex.candidato.local;

import java.sql.Connection;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import net.zenremex.candidato.util.CtesCandidato;
import net.zenremex.clases.DatosException;
import net.obj.InfoCandidato;

import org.apache.log4j.Logger;

/**
 * Esta clase sirve para el alta de candidatos en bloque
 * 
 * 
 */
public class ClaseCandidatoAltasMasivas extends ClaseCandidato implements CtesCandidato
{

	static Logger logger = Logger.getLogger(ClaseCandidatoAltasMasivas.class.getName());

	/**
	 * Constructor
	 * 
	 * @param con
	 *            Connection Conexion a la base de datos
	 */
	public ClaseCandidatoAltasMasivas(Connection con)
	{
		super(con);
	}

	/**
	 * Este metodo sirve para insertar masivamente candidatos en la base de datos
	 * 
	 * @param listaCandidatos
	 *            la lista de candidatos a insertar
	 * @param fechaAhora
	 *            la fecha actual
	 * @param usuario
	 *            el identificador de usuario
	 * @param comunidad
	 *            el identificador de comunidad
	 * @return la lista de candidatos insertados
	 */
	public List insertarCandidatos(List listaCandidatos, Timestamp fechaAhora, String usuario, String comunidad)
	{
		// Both helpers are built on this object's connection, so every candidate in the batch is
		// inserted through the same connection.
		ClaseCandidatoAlta altasSimples = new ClaseCandidatoAlta(con);
		ClaseCandidatoConsulta consultasSimples = new ClaseCandidatoConsulta(con);
		// Each candidate is handled on its own. A failure is recorded on that element and the loop
		// goes on, so this method never throws, and it returns the same list it received, modified
		// in place.
		for (int i = 0; i < listaCandidatos.size(); i++)
		{
			InfoCandidato candidato = (InfoCandidato) listaCandidatos.get(i);
			try
			{
				String clave = altasSimples.insertaCandidato(candidato, fechaAhora, usuario, comunidad);
				// The criteria are stored under the key returned by the insert, so this must run
				// after it. The list is read from AGR_CRITERIOS_NO_CUMPLIDOS and cast to
				// ArrayList.
				altasSimples.altaCriteriosSeleccion(clave, (ArrayList) candidato.get("AGR_CRITERIOS_NO_CUMPLIDOS"), fechaAhora, usuario, comunidad);
				// Se devuelve el estado final del candidato tal como ha quedado en la base de datos
				candidato = consultasSimples.getInfoCandidatoCompleto(clave);
				listaCandidatos.set(i, candidato);
			}
			catch (DatosException de)
			{
				logger.error("insertarCandidatos(List, Timestamp, String, String)", de);
				// On failure the element keeps the caller's object, with a generic error added.
				candidato.addError("ERROR GENERAL REMOTO");
				listaCandidatos.set(i, candidato);// se guardan los errores del candidato
			}
			catch (Exception e)
			{
				logger.error("insertarCandidatos(List, Timestamp, String, String)", e);
				candidato.addError("ERROR GENERAL REMOTO");
				listaCandidatos.set(i, candidato);// se guardan los errores del candidato
			}
		}
		return listaCandidatos;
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
