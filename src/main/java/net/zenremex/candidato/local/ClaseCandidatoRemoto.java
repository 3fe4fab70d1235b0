package net.zenremex.candidato.local;

import java.sql.Connection;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import local.seguridad.InterfaceSesionUsuario;

import net.zenremex.candidato.util.CtesCandidato;
import net.zenremex.candidato.util.UtilidadesDatos;
import net.zenremex.clases.DatosException;
import net.zenremex.comunicaciones.InterfaceServicioComunicaciones;
import net.zenremex.comunicaciones.SicasWatchDog;
import net.obj.InfoCandidato;
import net.obj.InfoComunicaciones;
import net.obj.InfoList;
import net.obj.UtilesInfo;
import net.servidor.util.FactoriaMapInfoCan;

import org.apache.log4j.Logger;

/**
 * Esta clase se usa para enviar informacion al sistema de remoto
 * 
 * 
 */
public class ClaseCandidatoRemoto implements CtesCandidato
{

	static Logger logger = Logger.getLogger(ClaseCandidatoRemoto.class.getName());

	/**
	 * Este metodo sirve para llamadas unitarias a remoto, desde el metodo de modificacion o desde el de eliminacion
	 * 
	 * @param isu
	 *            el usuario
	 * @param infoCandidato
	 *            El candidato a baja o a actualizacion
	 * @param nombreMetodo
	 *            el nombre del metodo de remoto para actualizar o eliminar
	 * @return el candidato que se ha pasado, con los errores de remoto si los ha habido
	 * @throws DatosNoExistenException
	 */
	public InfoCandidato llamadaMetodoRemotoConCambios(InterfaceSesionUsuario isu, InfoCandidato infoCandidato, String nombreMetodo) throws DatosNoExistenException,
			DatosException
	{
		try
		{
			// The remote call is skipped when the candidate is not eligible or the property named
			// by FACTORIA_TUXEDO is not "activa" (in any case). In both cases the candidate is
			// returned unchanged and carries no new error.
			if (remotoSeDebeLlamar(infoCandidato))
			{
				String conexionTuxedo = System.getProperty(FACTORIA_TUXEDO);
				if (logger.isDebugEnabled())
				{
					logger.debug("ClaseCandidatoRemoto: Si esta activo, llamamos a tuxedo");
				}
				// The property may be unset, so it is checked for null before comparing.
				if (conexionTuxedo != null && conexionTuxedo.equalsIgnoreCase("activa"))
				{
					if (logger.isDebugEnabled())
					{
						logger.debug("ClaseCandidatoRemoto: Tuxedo activo");
					}
					InfoComunicaciones infoComEntrada = generarInfoComEntrada(isu, infoCandidato);
					InfoComunicaciones infoComSalida = ejecutarRemoto(isu, nombreMetodo, infoComEntrada);
					if (logger.isDebugEnabled())
					{
						logger.debug("ClaseCandidatoRemoto: InfoComunicaciones devuelto por comunicaciones:");
					}
					UtilesInfo.mostrar(infoComSalida);
					// Remote errors replace the candidate's error list.
					ArrayList errores = (ArrayList) infoComSalida.getErrores();
					if (!errores.isEmpty())
					{
						infoCandidato.setErrores(errores);
					}
					else
					{
						// The local indicator is updated only when the remote call reports no
						// errors. It uses IND_NIV_01 from the INDICADORES_NIVEL map of the
						// response. If that map is missing, the failure falls into the generic
						// catch and surfaces as "ERROR GENERAL REMOTO".
						String indicador01 = (String) ((Map) infoComSalida.get("INDICADORES_NIVEL")).get("IND_NIV_01");
						modificaIndicadorSISPE(isu, (String) infoCandidato.get("CAM_SCC_CAN_ID"), indicador01);
					}
				}
			}
			return infoCandidato;
		}
		catch (DatosNoExistenException dnee)
		{
			logger.error("-llamadaMetodoRemotoConCambios(InterfaceSesionUsuario, InfoCandidato, ArrayList)-", dnee);
			// Rethrown with a fixed message, so the original message is dropped.
			throw new DatosNoExistenException("No existe el candidato a modificar");
		}
		catch (DatosException de)
		{
			logger.error("llamadaMetodoRemotoConCambios(InterfaceSesionUsuario, InfoCndidato, String)", de);
			throw de;
		}
		catch (Exception e)
		{
			logger.error("llamadaMetodoRemotoConCambios(InterfaceSesionUsuario, InfoCndidato, String)", e);
			// Any other failure reaches the caller only as the fixed message "ERROR GENERAL
			// REMOTO".
			throw new DatosException("ERROR GENERAL REMOTO");
		}
	}

	/**
	 * Este metodo sirve para realizar una llamada a remoto para actualizar o eliminar una lista de candidatos
	 * 
	 * @param isu
	 *            el usuario
	 * @param candidatos
	 *            La lista de candidatos a actualizar
	 * @param nombreMetodo
	 *            el metodo de remoto a llamar
	 * @param reemplazarSiError
	 *            Si se debe reemplazar el elemento que tenga error por el que se va a devolver
	 * @param seguirSiError
	 *            Si es verdadero, a la primera que encuentra un error se pasa a tratar el otro candidato
	 * @return el infolist con la lista de candidatos que se devuelve y los errores generales que se puedan dar
	 * @throws DatosException
	 */
	public InfoList llamadaRemotoConCambiosMasiva(InterfaceSesionUsuario isu, List candidatos, String nombreMetodo, boolean reemplazarSiError, boolean seguirSiError)
			throws DatosException
	{
		try
		{
			boolean errorRemoto = false;
			InfoList infoListCandidatos = new InfoList();
			// When seguirSiError is false, the loop stops after the first candidate with errors.
			// The candidates after it are not sent and are returned as they were.
			for (int i = 0; i < candidatos.size() && (!errorRemoto || seguirSiError); i++)
			{
				InfoCandidato infoCanActual = (InfoCandidato) candidatos.get(i);
				infoCanActual = llamadaMetodoRemotoConCambios(isu, infoCanActual, nombreMetodo);
				if (infoCanActual.getErrores() != null && !infoCanActual.getErrores().isEmpty())
				{
					errorRemoto = true;
					if (reemplazarSiError)
					{
						candidatos.set(i, infoCanActual);
					}
					// The errors of each failing candidate are also gathered into the general
					// errors of the returned InfoList.
					infoListCandidatos.getErrores().addAll(infoCanActual.getErrores());
				}
			}
			// The returned InfoList wraps the caller's own list.
			infoListCandidatos.setLista(candidatos);
			return infoListCandidatos;
		}
		catch (DatosException de)
		{
			logger.error("llamadaRemotoConCambiosMasiva(InterfaceSesionUsuario, List, String, boolean, boolean)", de);
			throw de;
		}
		catch (Exception e)
		{
			logger.error("llamadaRemotoConCambiosMasiva(InterfaceSesionUsuario, List, String, boolean, boolean)", e);
			// DatosNoExistenException does not extend DatosException. When it comes from the
			// per-candidate call, it lands here and is rewrapped with only its message.
			throw new DatosException(e.getMessage());
		}
	}

	/**
	 * Este metodo sirve para realizar una llamada a remoto de consulta
	 * 
	 * @param isu
	 *            el usuario
	 * @param infoCom
	 *            el infoCom con los datos clave para hacer las consultas
	 * @return un InfoList con la lista de candidatos obtenidos o un error de busqueda
	 * @throws DatosException
	 */
	public InfoList llamadaMetodoRemotoConsulta(InterfaceSesionUsuario isu, InfoComunicaciones infoCom) throws DatosException
	{
		// This method never throws. Remote disabled, service unavailable and any failure are all
		// reported as errors inside the returned InfoList, which is created before the try for
		// that reason.
		InfoList infoListCandidatos = new InfoList();
		try
		{
			String conexionTuxedo = System.getProperty(FACTORIA_TUXEDO);
			if (conexionTuxedo != null && conexionTuxedo.equalsIgnoreCase("activa"))
			{
				if (logger.isDebugEnabled())
				{
					logger.debug("ClaseCandidatoRemoto: Tuxedo activo");
				}
				// If the service is not available, the remote is not called at all, and the only
				// content is the connection error.
				if (!SicasWatchDog.servicioDisponible(CONSUL_CANDIDATO_REMOTO))
				{
					infoListCandidatos.addError("NO HAY CONEXION CON TUXEDO");
				}
				else
				{
					InfoComunicaciones infoComSalida = ejecutarRemoto(isu, CONSUL_CANDIDATO_REMOTO, infoCom);
					if (logger.isDebugEnabled())
					{
						logger.debug("InfoCom salida: \n");
					}
					UtilesInfo.mostrar(infoComSalida);
					UtilidadesDatos utiles = UtilidadesDatos.getInstancia();
					infoListCandidatos = utiles.infoComToInfoList(infoComSalida, new FactoriaMapInfoCan());// Se pasa el InfoCom al InfoList
					if (logger.isDebugEnabled())
					{
						logger.debug("InfoList transformado: \n");
					}
					UtilesInfo.mostrar(infoListCandidatos);
				}
			}
			else
			{
				infoListCandidatos.addError("TUXEDO DESACTIVADO");
			}
		}
		catch (DatosException de)
		{
			logger.error("llamadaMetodoRemotoConsulta(InterfaceSesionUsuario, InfoComunicaciones", de);
			infoListCandidatos.addError(de.getMessage());
		}
		catch (Exception e)
		{
			logger.error("llamadaMetodoRemotoConsulta(InterfaceSesionUsuario, InfoComunicaciones", e);
			infoListCandidatos.addError("ERROR GENERAL REMOTO");
		}
		return infoListCandidatos;
	}

	/**
	 * Esta funcion indica si se debe llamar o no a remoto
	 * 
	 * @param infoCan
	 *            el candidato para el cual se quiere llamar o no a remoto
	 * @return Si se debe llamar o no
	 */
	public boolean remotoSeDebeLlamar(InfoCandidato infoCan)
	{
		String tipoSituacion = (String) infoCan.get("CAM_SCC_CAN_TIP_SIT");
		String tipoOferta = (String) infoCan.get("CAM_OFE_TIP_OFE");
		// The remote is called only when the situation is not "01" and the offer type is one of
		// the five TIP_ constants. A missing offer type means no call. The situation is compared
		// directly, so it must be present.
		boolean llamar = (!tipoSituacion.equals("01") && tipoOferta != null && (tipoOferta.equals(TIP_EMPLEO) || tipoOferta.equals(TIP_ET_CO) || tipoOferta.equals(TIP_MERCANTIL) || tipoOferta
				.equals(TIP_PROGRAMA) || tipoOferta.equals(TIP_TALLER)));
		if (logger.isDebugEnabled())
		{
			logger.debug("El candidato actual " + ((!llamar) ? " no " : "") + "se tiene que enviar a estatal");
		}
		return llamar;
	}

	/**
	 * Este metodo se usa para crear el infoComunicaciones para llamar al metodo remoto correspondiente
	 * 
	 * @param isu
	 *            el usuario
	 * @param infoCandidato
	 *            el candidato al cual se le quiere generar el InfoCom
	 * @return el InfoComunicaciones creado a partir del InfoCandidato, y con los datos correspondientes
	 * @throws DatosNoExistenException
	 * @throws DatosException
	 */
	private InfoComunicaciones generarInfoComEntrada(InterfaceSesionUsuario isu, InfoCandidato infoCandidato) throws DatosNoExistenException, DatosException
	{
		Connection con = null;
		UtilidadesDatos utilidades = UtilidadesDatos.getInstancia();
		try
		{
			if (logger.isDebugEnabled())
			{
				logger.debug("ClaseCandidatoRemoto: Se crea el infoComunicaciones para llamar a remoto a partir de este infoCandidato:");
			}
			UtilesInfo.mostrar(infoCandidato);
			// A connection of its own is opened for each call and is always released in the
			// finally block, separate from any connection the caller holds.
			con = utilidades.getConnectionTX(isu);
			ClaseCandidatoConsultasMasivas claseConsulta = new ClaseCandidatoConsultasMasivas(con);
			InfoComunicaciones infoComunicaciones = new InfoComunicaciones();
			HashMap hmaux = new HashMap();
			// The outgoing message holds the INDICADORES_NIVEL map with the current IND_NIV_01
			// read from the database, then the offer and demand ids, then the DATOS_BLOQUE_1
			// fields copied from the candidate.
			hmaux.put("IND_NIV_01", claseConsulta.getIndicadorSISPE((String) infoCandidato.get("CAM_SCC_CAN_ID")));// indicador SISPE
			infoComunicaciones.put("INDICADORES_NIVEL", hmaux);
			infoComunicaciones.putAll(claseConsulta.obtenIdsOferta((String) infoCandidato.get("CAM_SCC_OFE_SEC")));
			infoComunicaciones.putAll(claseConsulta.obtenIdsDemandaPF((String) infoCandidato.get("CAM_SCC_PER_COD")));
			utilidades.asignarCampos(infoCandidato, infoComunicaciones, DATOS_BLOQUE_1);
			if (logger.isDebugEnabled())
			{
				logger.debug("\n\nClaseCandidatoRemoto: InfoCom creado para remoto:");
			}
			UtilesInfo.mostrar(infoComunicaciones);
			return infoComunicaciones;
		}
		catch (DatosNoExistenException dnee)
		{
			// Rethrown with only the message and without logging, so callers can tell this case
			// apart from DatosException.
			throw new DatosNoExistenException(dnee.getMessage());
		}
		catch (DatosException de)
		{
			logger.error("generarInfoComEntrada(InfoCandidato)", de);
			throw de;
		}
		catch (Exception e)
		{
			logger.error("generarInfoComEntrada(InfoCandidato)", e);
			throw new DatosException(e.getMessage());
		}
		finally
		{
			try
			{
				utilidades.closeConnection(con, isu);
			}
			catch (Exception e)
			{
				Logger l = Logger.getLogger(this.getClass().getName());
				if (l.isDebugEnabled())
				{
					l.debug(ClaseCandidatoRemoto.class.getName() + "| " + e.getMessage());
				}
			}
		}
	}

	/**
	 * Este metodo ejecuta el metodo de remoto deseado
	 * 
	 * @param isu
	 *            el usuario
	 * @param nombreMetodo
	 *            el nombre del metodo de remoto
	 * @param infoComEntrada
	 *            los criterios de consulta para remoto
	 * @return el InfoCom obtenido de la ejecucion del metodo, que puede contener listas de candidatos y/o errores
	 * @throws DatosException
	 */
	private InfoComunicaciones ejecutarRemoto(InterfaceSesionUsuario isu, String nombreMetodo, InfoComunicaciones infoComEntrada) throws DatosException
	{
		try
		{
			if (logger.isDebugEnabled())
			{
				logger.debug("ClaseCandidatoRemoto: Se hace la llamada a remoto");
			}
			InterfaceServicioComunicaciones servCom = new InterfaceServicioComunicaciones();
			InfoComunicaciones infoSalida = null;
			// Each method name is executed only if the watchdog reports its service as available.
			// An unknown name or an unavailable service yields a response carrying
			// SERVICIO_NO_RESPONDE instead of an exception.
			if (nombreMetodo.equals(ALTA_CANDIDATO_REMOTA) && SicasWatchDog.servicioDisponible(ALTA_CANDIDATO_REMOTA))
			{
				infoSalida = servCom.altaRelacionOfertaDemanda(isu, infoComEntrada);// remoto alta
			}
			else if (nombreMetodo.equals(MODI_CANDIDATO_REMOTO) && SicasWatchDog.servicioDisponible(MODI_CANDIDATO_REMOTO))
			{
				infoSalida = servCom.modificaRelacionOfertaDemanda(isu, infoComEntrada, null);// remoto modificacion
			}
			else if (nombreMetodo.equals(CONSUL_CANDIDATO_REMOTO) && SicasWatchDog.servicioDisponible(CONSUL_CANDIDATO_REMOTO))
			{
				infoSalida = servCom.consultaRelacionOfertaDemanda(isu, infoComEntrada);// remoto consulta
			}
			else
			{
				infoSalida = new InfoComunicaciones();
				infoSalida.addError("SERVICIO_NO_RESPONDE");
			}
			return infoSalida;
		}
		catch (DatosException de)
		{
			logger.error("ejecutarRemoto(InterfaceSesionUsuario, String, InfoComunicaciones)", de);
			// Rewrapping keeps only the message, not the original cause.
			throw new DatosException(de.getMessage());
		}
		catch (Exception e)
		{
			logger.error("ejecutarRemoto(InterfaceSesionUsuario, String, InfoComunicaciones)", e);
			throw new DatosException(e.getMessage());
		}
	}

	/**
	 * Este metodo sirve para modificar el valor del indicador de SISPE, si ha ido todo correcto en las comunicaciones entre SICAS y remoto
	 * 
	 * @param isu
	 *            el usuario
	 * @param can_id
	 *            el candidato
	 * @param valorSISPE
	 *            el nuevo valor de SISPE para dicho candidato
	 * @throws DatosException
	 *             en caso de que haya problemas de conexiones
	 */
	private void modificaIndicadorSISPE(InterfaceSesionUsuario isu, String can_id, String valorSISPE) throws DatosException
	{
		if (logger.isDebugEnabled())
		{
			logger.debug("modificamos el indicador SISPE, ya que no ha habido errores para el candidato " + can_id);
		}
		Connection con = null;
		UtilidadesDatos utilidades = UtilidadesDatos.getInstancia();
		try
		{
			// The update runs on its own connection. It is stamped with the current time and the
			// user and community taken from the session.
			con = utilidades.getConnectionTX(isu);
			ClaseActualizacionesMasivas claseModi = new ClaseActualizacionesMasivas(con);
			claseModi.actualizaIndicadorSISPE(can_id, valorSISPE, new Timestamp((new Date()).getTime()), isu.getIdUsuario(), isu.getCodigoComunidadOrigen());
		}
		catch (DatosException de)
		{
			logger.error("modificaIndicadorSISPE(InterfaceSesionUsuario, String, String)", de);
			throw de;
		}
		catch (Exception e)
		{
			logger.error("modificaIndicadorSISPE(InterfaceSesionUsuario, String, String)", e);
			throw new DatosException(e.getMessage());
		}
		finally
		{
			try
			{
				utilidades.closeConnection(con, isu);
			}
			catch (Exception e)
			{
				Logger l = Logger.getLogger(this.getClass().getName());
				if (l.isDebugEnabled())
				{
					l.debug(ClaseCandidatoRemoto.class.getName() + "| " + e.getMessage());
				}
			}
		}
	}

	/**
	 * Este metodo sirve para realizar el alta del candidato en remoto
	 * 
	 * @param isu
	 *            el usuario
	 * @param infoCandidato
	 *            el candidato a dar de alta
	 * @return el candidato, con los posibles errores que podria producir la llamada a remoto de servicio
	 * @throws DatosException
	 */
	public InfoCandidato altaRemoto(InterfaceSesionUsuario isu, InfoCandidato infoCandidato) throws DatosException
	{
		try
		{
			String conexionTuxedo = System.getProperty(FACTORIA_TUXEDO);
			if (logger.isDebugEnabled())
			{
				logger.debug("ClaseCandidatoRemoto(altaRemoto): Si esta activo, llamamos a tuxedo");
			}
			// Unlike llamadaMetodoRemotoConCambios, the alta is gated only by the property and not
			// by remotoSeDebeLlamar, and it does not update the indicator afterwards.
			if (conexionTuxedo != null && conexionTuxedo.equalsIgnoreCase("activa"))
			{
				if (logger.isDebugEnabled())
				{
					logger.debug("ClaseCandidatoRemoto(altaRemoto): Tuxedo activo");
				}
				InfoComunicaciones infoComEntrada = generarInfoComEntrada(isu, infoCandidato);
				InfoComunicaciones infoComSalida = ejecutarRemoto(isu, ALTA_CANDIDATO_REMOTA, infoComEntrada);
				if (logger.isDebugEnabled())
				{
					logger.debug("ClaseCandidatoRemoto(altaRemoto): InfoComunicaciones devuelto por comunicaciones:");
				}
				UtilesInfo.mostrar(infoComSalida);
				ArrayList errores = (ArrayList) infoComSalida.getErrores();
				if (!errores.isEmpty())
				{
					infoCandidato.setErrores(errores);
				}
			}
			return infoCandidato;
		}
		catch (DatosException de)
		{
			// A DatosException passes through without being logged here.
			throw de;
		}
		catch (Exception e)
		{
			logger.error("altaRemoto(InterfaceSesionUsuario, InfoCndidato)", e);
			throw new DatosException("ERROR GENERAL REMOTO");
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
