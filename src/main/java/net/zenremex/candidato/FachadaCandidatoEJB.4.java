package net.zenremex.candidato;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import javax.ejb.SessionBean;

import local.seguridad.InterfaceSesionUsuario;
import local.util.FactoriaConexiones;

import net.interfaces.CtesErroresDatos;
import net.zenremex.candidato.local.ClaseActualizacionesMasivas;
import net.zenremex.candidato.local.ClaseCandidatoConsultasMasivas;
import net.zenremex.candidato.local.ClaseCandidatoRemoto;
import net.zenremex.candidato.local.DatosNoExistenException;
import net.zenremex.candidato.util.CtesCandidato;
import net.zenremex.candidato.util.UtilidadesDatos;
import net.zenremex.clases.DatosException;
import net.zenremex.clases.fecha.Fecha;
import net.obj.InfoCandidato;
import net.obj.InfoList;

import org.apache.log4j.Logger;

public class FachadaCandidatoEJB implements SessionBean, CtesCandidato,
		CtesErroresDatos {

	// Logger
	static Logger logger = Logger
			.getLogger(FachadaCandidatoEJB.class.getName());

	/* ***************************** */
	/* *********** OPERACIONES ***** */
	/* ***************************** */

	// *********************************
	// *******GET CANDIDATOS PENDIENTES CONVENCIONALES******
	// *********************************

	/**
	 * Metodo que obtiene los candidatos pendientes convencionales
	 * 
	 * @param isu
	 * @param canIds
	 *            Lista de identificadores de candidato
	 */
	public ArrayList getCandidatosPendientesConvencionales(
			InterfaceSesionUsuario isu, ArrayList canIds) throws DatosException {
		Connection con = null;
		ClaseCandidatoConsultasMasivas claseConsulta = null;
		ArrayList candidatosPendientesConv = new ArrayList();
		UtilidadesDatos utiles = UtilidadesDatos.getInstancia();
		try {
			con = FactoriaConexiones.getConnectionJTA(false, isu);

			claseConsulta = new ClaseCandidatoConsultasMasivas(con);
			candidatosPendientesConv = claseConsulta
					.getCandidatosPendConv(canIds);
			return candidatosPendientesConv;
		} catch (DatosException de) {
			logger.error(
					"-getCandidatosPendientesConvencionales(InterfaceSesionUsuario, ArrayList)-",
					de);
			throw de;
		} catch (SQLException sqle) {
			logger.error(
					"-getCandidatosPendientesConvencionales(InterfaceSesionUsuario, ArrayList)-",
					sqle);
			throw new DatosException(sqle.getMessage());
		} catch (Exception e) {
			logger.error(
					"-getCandidatosPendientesConvencionales(InterfaceSesionUsuario, ArrayList)-",
					e);
			throw new DatosException(e.getMessage());
		} finally {
			try {
				utiles.closeConnection(con, isu);
			} catch (Exception e) {
				Logger l = Logger.getLogger(this.getClass().getName());
				if (l.isDebugEnabled())
					l.debug(FachadaCandidatoEJB.class.getName() + "| "
							+ e.getMessage());
			}
		}
	}

	// **************************************************
	// ***********OBTENER CANDIDATOS ENVIADOS SIN RESULTADO***********
	// **************************************************
	/**
	 * Obtiene los candidatos de una demanda enviados sin resultado
	 * 
	 * @param isu
	 * @param ofe_sec
	 * 
	 * @return resultado Lista
	 */
	public ArrayList obtenerCandDemEnviadosSinResultado(
			InterfaceSesionUsuario isu, String ofe_sec) throws DatosException {
		Connection con = null;
		ClaseCandidatoConsultasMasivas claseConsulta = null;
		ArrayList candidatosSolicitados = new ArrayList();
		UtilidadesDatos utiles = UtilidadesDatos.getInstancia();
		try {
			con = FactoriaConexiones.getConnectionJTA(false, isu);

			claseConsulta = new ClaseCandidatoConsultasMasivas(con);
			candidatosSolicitados = claseConsulta
					.getCandDemEnviadosSinResultado(ofe_sec);
			return candidatosSolicitados;
		} catch (DatosException de) {
			logger.error(
					"-obtenerCandDemEnviadosSinResultado(InterfaceSesionUsuario, String)-",
					de);
			throw de;
		} catch (SQLException sqle) {
			logger.error(
					"-obtenerCandDemEnviadosSinResultado(InterfaceSesionUsuario, String)-",
					sqle);
			throw new DatosException(sqle.getMessage());
		} catch (Exception e) {
			logger.error(
					"-obtenerCandDemEnviadosSinResultado(InterfaceSesionUsuario, String)-",
					e);
			throw new DatosException(e.getMessage());
		} finally {
			try {
				utiles.closeConnection(con, isu);
			} catch (Exception e) {
				Logger l = Logger.getLogger(this.getClass().getName());
				if (l.isDebugEnabled())
					l.debug(FachadaCandidatoEJB.class.getName() + "| "
							+ e.getMessage());
			}
		}
	}

	// ******************************************************
	// ***************ACTUALIZA SITUACION CANDIDATOS******************
	// ******************************************************

	/**
	 * <br>
	 * Metodo que actualiza la situación de los candidatos
	 * 
	 * @param isu
	 * <br>
	 *            Lista de los candidatos a modificar y la información en línea
	 *            a modificar
	 * @param candidatos
	 * 
	 */

	public void actualizaSituacionCandidatos(InterfaceSesionUsuario isu,
			ArrayList candidatos, boolean modificaRemoto) throws DatosException {
		actualizaSituacionCandidatos(isu, candidatos, modificaRemoto, null);
	}

	public void actualizaSituacionCandidatos(InterfaceSesionUsuario isu,
			ArrayList candidatos, boolean modificaRemoto,
			ArrayList tipoAcciones) throws DatosException {

		Connection con = null;
		ClaseActualizacionesMasivas claseActualizaciones = null;
		ClaseCandidatoRemoto claseRemoto = null;
		UtilidadesDatos utiles = UtilidadesDatos.getInstancia();
		try {
			// Inserta en Historico de Accion si existen tipoAcciones
			if (tipoAcciones != null && tipoAcciones.size() > 0) {
				ArrayList can_ids = new ArrayList();
				for (int i = 0; i < candidatos.size(); i++) {
					can_ids.add(((InfoCandidato) candidatos.get(i)).get("CAM_SCC_CAN_ID"));
				}
				try {
					for (int i = 0; i < tipoAcciones.size(); i++) {
						insertarHistoricoAccion(isu, can_ids, (String)tipoAcciones.get(i), new Fecha()
								.fecha2Timestamp(), isu.getIdUsuario(), isu
								.getCodigoComunidadOrigen());
					}
				} catch (Exception e) {
					logger
							.error(
									"-actualizaSituacionCandidatos(InterfaceSesionUsuario, ArrayList, boolean, ArrayList)-",
									e);
					throw new DatosException(e.getMessage());
				}
			}
			Date fechaSistema = new Date();
			Timestamp fechaAhora = new Timestamp(fechaSistema.getTime());

			con = getConnectionTx(isu);
			claseActualizaciones = new ClaseActualizacionesMasivas(con);
			claseActualizaciones.actualizaSituacionCandidatos(candidatos,
					fechaAhora, isu.getIdUsuario(), isu
							.getCodigoComunidadOrigen());
			if (modificaRemoto) {
				claseRemoto = new ClaseCandidatoRemoto();
				InfoList candidatosSalida = claseRemoto
						.llamadaRemotoConCambiosMasiva(isu, candidatos,
								"IODMODSX", false, false);
				if (candidatosSalida.getErrores().size() > 0)
					throw new DatosException("ERROR GENERAL REMOTO");
			}
		} catch (DatosException de) {
			logger
					.error(
							"-actualizaSituacionCandidatos(InterfaceSesionUsuario, ArrayList, boolean, ArrayList)-",
							de);
			throw de;
		} catch (Exception e) {
			logger
					.error(
							"-actualizaSituacionCandidatos(InterfaceSesionUsuario, ArrayList, boolean, ArrayList)-",
							e);
			throw new DatosException(e.getMessage());
		} finally {
			try {
				utiles.closeConnection(con, isu);
			} catch (Exception e) {
				Logger l = Logger.getLogger(this.getClass().getName());
				if (l.isDebugEnabled())
					l.debug(FachadaCandidatoEJB.class.getName() + "| "
							+ e.getMessage());
			}
		}
	}

	// ****************************************************************************
	// ********************** OBTENER CANDIDATOS OFERTA TIPO RESULTADO
	// *****************
	// ****************************************************************************
	/**
	 * Obtiene todos los candidatos de una o más demandas con un tipo y
	 * resultado de situación genéricos. Si el valor obtenido para un
	 * determinado atributo coincide con un valor genérico, ese atributo se
	 * ignora en el filtrado de candidatos
	 * 
	 * @param ofertas
	 *            Lista de Identificadores de las demandas
	 * 
	 * @param tiposSituacion
	 *            Lista de Tipos de la situación
	 * 
	 * @param resultadosSituacion
	 *            Lista de resultados de la situación
	 * 
	 * 
	 * @return Objeto ArrayList con los candidatos que cumplen las
	 *         condiciones especificadas
	 */
	public ArrayList obtenerCanOfeTipResGenerico(InterfaceSesionUsuario isu,
			ArrayList ofertas, ArrayList tiposSituacion,
			ArrayList resultadosSituacion) throws DatosException {
		return obtenerCanOfeTipResGenerico(isu, ofertas, tiposSituacion,
				resultadosSituacion, -1, null);
	}

	/**
	 * Obtiene todos los candidatos de una o más demandas con un tipo y
	 * resultado de situación genéricos. Si el valor obtenido para un
	 * determinado atributo coincide con un valor genérico, ese atributo se
	 * ignora en el filtrado de candidatos. Permite suministrar un offset como
	 * criterio de búsqueda y un orden
	 * 
	 * @param ofertas
	 *            Lista de Identificadores de las demandas
	 * 
	 * @param tiposSituacion
	 *            Lista de Tipos de la situación
	 * 
	 * @param resultadosSituacion
	 *            Lista de resultados de la situación
	 * 
	 * @param canFecSitOffset
	 *            Offset aplicado sobre la fecha de situación del candidato
	 * 
	 * @param orderby
	 *            Campo por el cual ordenar la lista de candidatos obtenida
	 * 
	 * 
	 * @return Objeto ArrayList con los candidatos obtenidos para los
	 *         criterios indicados
	 */

	public ArrayList obtenerCanOfeTipResGenerico(InterfaceSesionUsuario isu,
			ArrayList ofertas, ArrayList tiposSituacion,
			ArrayList resultadosSituacion, int canFecSitOffset, String orderby)
			throws DatosException {

		Connection con = null;
		ClaseCandidatoConsultasMasivas claseConsulta = null;
		ArrayList candidatos;
		UtilidadesDatos utiles = UtilidadesDatos.getInstancia();
		try {
			con = FactoriaConexiones.getConnectionJTA(false, isu);
			claseConsulta = new ClaseCandidatoConsultasMasivas(con);
			candidatos = claseConsulta.obtenerCandidatosOfeTipSitRes(ofertas,
					tiposSituacion, resultadosSituacion, canFecSitOffset,
					orderby);
			return candidatos;
		} catch (DatosException de) {
			logger
					.error(
							"-obtenerCanOfeTipResGenerico(InterfaceSesionUsuario, ArrayList, ArrayList, ArrayList)-",
							de);
			throw de;
		} catch (SQLException sqle) {
			logger
					.error(
							"-obtenerCanOfeTipResGenerico(InterfaceSesionUsuario, ArrayList, ArrayList, ArrayList)-",
							sqle);
			throw new DatosException(sqle.getMessage());
		} catch (Exception e) {
			logger
					.error(
							"-obtenerCanOfeTipResGenerico(InterfaceSesionUsuario, ArrayList, ArrayList, ArrayList)-",
							e);
			throw new DatosException(e.getMessage());
		} finally {
			try {
				utiles.closeConnection(con, isu);
			} catch (Exception e) {
				Logger l = Logger.getLogger(this.getClass().getName());
				if (l.isDebugEnabled())
					l.debug(FachadaCandidatoEJB.class.getName() + "| "
							+ e.getMessage());
			}
		}
	}

	// ****************************************************************************
	// **********************OBTENER CANDIDATOS OFERTA TIPO RESULTADO
	// *****************************/

	/**
	 * Obtiene todos los candidatos de una demanda con un tipo y resultado de
	 * situación genéricos. Si el valor obtenido para un determinado atributo
	 * coincide con un valor genérico, ese atributo se ignora en el filtrado de
	 * candidatos
	 * 
	 * @param ofe_sec
	 *            Identificador de la demanda
	 * 
	 * @param tipoSituacion
	 *            Tipo de situación
	 * 
	 * @param resultadoSituacion
	 *            Resultado de situación
	 * 
	 * @exception DatosException Si se produce alguna excepción no
	 *            controlada
	 * 
	 * return Lista (ArrayList) de los candidatos que cumplen las condiciones
	 * especificadas
	 */
	public ArrayList obtenerCandOfertTipRes(InterfaceSesionUsuario isu,
			String ofe_sec, String tipoSituacion, String resultadoSituacion)
			throws DatosException {

		ArrayList ofertas = new ArrayList();
		ArrayList tiposSituacion = new ArrayList();
		ArrayList resultadosSituacion = new ArrayList();

		if (ofe_sec != null)
			ofertas.add(ofe_sec);
		if (tipoSituacion != null)
			tiposSituacion.add(tipoSituacion);
		if (resultadoSituacion != null)
			resultadosSituacion.add(resultadoSituacion);

		return obtenerCanOfeTipResGenerico(isu, ofertas, tiposSituacion,
				resultadosSituacion);

	}

	// *********************************
	// ***********ACTUALIZAR ETG_TRAT CANDIDATO*******************
	// *********************************
	/**
	 * <br>
	 * Metodo que actualiza el ETG_TRAT del candidato
	 * 
	 * @param isu
	 *            <br>
	 * @param infoCandidato
	 *            contiene los datos a actualizar
	 */

	public InfoCandidato actualizarETGTratCandidato(
			InterfaceSesionUsuario isu, InfoCandidato infoCandidato)
			throws DatosException {
		return actualizarETGTratCandidato(isu, infoCandidato, null);
	}

	public InfoCandidato actualizarETGTratCandidato(
			InterfaceSesionUsuario isu, InfoCandidato infoCandidato,
			ArrayList tipoAcciones) throws DatosException {
		String can_id = null;
		try {
			// Se obtiene el canid para buscar el candidato
			can_id = obtenCanId(infoCandidato);
			if (tipoAcciones != null && tipoAcciones.size() > 0) {
				try {
					for (int i = 0; i < tipoAcciones.size(); i++) {
						insertarHistoricoAccion(isu, can_id, (String) tipoAcciones
								.get(i), new Fecha().fecha2Timestamp(), isu
								.getIdUsuario(), isu.getCodigoComunidadOrigen());
					}
				} catch (Exception e) {
					logger
							.error(
									"-actualizarETGTratCandidato(InterfaceSesionUsuario, InfoCandidato, ArrayList)-",
									e);
					throw new DatosException("ERROR EN LA FECHA");
				}
			}
			Candidato candidato = new Candidato(isu, can_id);
			return candidato.actualizarETGTratCandidato(infoCandidato, isu);
		} catch (DatosException de) {
			logger
					.error(
							"-actualizarETGTratCandidato(InterfaceSesionUsuario, InfoCandidato, ArrayList)-",
							de);
			throw de;
		} catch (DatosNoExistenException dnee) {
			logger
					.error(
							"-actualizarETGTratCandidato(InterfaceSesionUsuario, InfoCandidato, ArrayList)-",
							dnee);
			throw new DatosException("No existe el candidato " + can_id
					+ " a modificar");
		} catch (Exception e) {
			logger
					.error(
							"-actualizarETGTratCandidato(InterfaceSesionUsuario, InfoCandidato, ArrayList)-",
							e);
			throw new DatosException(e.getMessage());
		}
	}

	// *********************************
	// *******OBTENER CANDIDATOS OFERTA POR PER_COD********
	// *********************************
	/**
	 * Obtiene todos lo candidatos de una demanda por per_cod y situado entre
	 * las fechas de creación desde y hasta.
	 * 
	 * @param perCod
	 *            Identificador de la persona
	 * 
	 * @param fecCreaDesde
	 *            Fecha de creación desde
	 * 
	 * @param fecCreaHasta
	 *            Fecha de creación hasta
	 * 
	 * @param tipoOferta
	 *            Tipo de oferta
	 * 
	 * @exception DatosException Si se produce alguna excepción no
	 *            controlada
	 * 
	 * return Lista (ArrayList) de los candidatos que cumplen las condiciones
	 * especificadas
	 */
	public ArrayList obtenerCanOfePorPerCod(InterfaceSesionUsuario isu,
			String perCod, String fecCreaDesde, String fecCreaHasta,
			String tipoOferta) throws DatosException {
		Connection con = null;
		ClaseCandidatoConsultasMasivas claseConsulta = null;
		ArrayList candidatosOfePorPerCod = new ArrayList();
		UtilidadesDatos utiles = UtilidadesDatos.getInstancia();
		try {
			con = FactoriaConexiones.getConnectionJTA(false, isu);

			claseConsulta = new ClaseCandidatoConsultasMasivas(con);
			candidatosOfePorPerCod = claseConsulta
					.getCandidatosFiltradosYConFechaCreacion(perCod,
							fecCreaDesde, fecCreaHasta, tipoOferta);
			return candidatosOfePorPerCod;
		} catch (DatosException de) {
			logger.error(
					"-obtenerCanOfePorPerCod(InterfaceSesionUsuario, String, String, String)-",
					de);
			throw de;
		} catch (SQLException sqle) {
			logger.error(
					"-obtenerCanOfePorPerCod(InterfaceSesionUsuario, String, String, String)-",
					sqle);
			throw new DatosException(sqle.getMessage());
		} catch (Exception e) {
			logger.error(
					"-obtenerCanOfePorPerCod(InterfaceSesionUsuario, String, String, String)-",
					e);
			throw new DatosException(e.getMessage());
		} finally {
			try {
				utiles.closeConnection(con, isu);
			} catch (Exception e) {
				Logger l = Logger.getLogger(this.getClass().getName());
				if (l.isDebugEnabled())
					l.debug(FachadaCandidatoEJB.class.getName() + "| "
							+ e.getMessage());
			}
		}

	}

	// *********************************
	// ****ACTUALIZAR CANDIDATO DISP MASIVO********
	// *********************************

	/**
	 * <br>
	 * Metodo que actualiza la disponibilidad del candidato y devuelve los
	 * candidatos actualizados
	 * 
	 * @param isu
	 *            <br>
	 *            Lista de los candidatos a modificar con la información en
	 *            línea a modificar
	 * @param candidatos
	 * 
	 * @return Lista con los candidatos actualizados
	 * 
	 */

	public List actualizarCandidatoDispMasivo(InterfaceSesionUsuario isu,
			List candidatos) throws DatosException {
		return actualizarCandidatoDispMasivo(isu, candidatos, null);
	}

	public List actualizarCandidatoDispMasivo(InterfaceSesionUsuario isu,
			List candidatos, ArrayList tipoAcciones) throws DatosException {

		Connection con = null;
		List candidatosActualizados;

		ClaseActualizacionesMasivas claseActualizaciones = null;
		UtilidadesDatos utiles = UtilidadesDatos.getInstancia();
		try {
			// Inserta en Historico de Accion si existen tipoAcciones
			if (tipoAcciones != null && tipoAcciones.size() > 0) {
				ArrayList can_ids = new ArrayList();
				for (int i = 0; i < candidatos.size(); i++) {
					can_ids.add(((InfoCandidato) candidatos.get(i)).get("CAM_SCC_CAN_ID"));
				}
				try {
					for (int i = 0; i < tipoAcciones.size(); i++) {
						insertarHistoricoAccion(isu, can_ids, (String) tipoAcciones
								.get(i), new Fecha().fecha2Timestamp(), isu
								.getIdUsuario(), isu.getCodigoComunidadOrigen());
					}
				} catch (Exception e) {
					logger
							.error(
									"-actualizarCandidatoDispMasivo(InterfaceSesionUsuario, List, ArrayList)-",
									e);
					throw new DatosException(e.getMessage());
				}
			}
			Date fechaSistema = new Date();
			Timestamp fechaAhora = new Timestamp(fechaSistema.getTime());

			con = getConnectionTx(isu);
			claseActualizaciones = new ClaseActualizacionesMasivas(con);
			candidatosActualizados = claseActualizaciones
					.actualizarDisponibilidadCandidatos(candidatos, fechaAhora,
							isu.getIdUsuario(), isu.getCodigoComunidadOrigen());
			return candidatosActualizados;
		} catch (DatosException de) {
			logger
					.error(
							"-actualizarCandidatoDispMasivo(InterfaceSesionUsuario, List, ArrayList)-",
							de);
			throw de;
		} catch (Exception e) {
			logger
					.error(
							"-actualizarCandidatoDispMasivo(InterfaceSesionUsuario, List, ArrayList)-",
							e);
			throw new DatosException(e.getMessage());
		} finally {
			try {
				utiles.closeConnection(con, isu);
			} catch (Exception e) {
				Logger l = Logger.getLogger(this.getClass().getName());
				if (l.isDebugEnabled())
					l.debug(FachadaCandidatoEJB.class.getName() + "| "
							+ e.getMessage());
			}
		}
	}

	// **************************************************************************
	// *********** OBTENER CANDIDATOS INCORPORADOS COMPARTIDA**************
	// **************************************************************************
	/**
	 * Metodo que obtiene los candidatos que han sido incorporados a través de
	 * una demanda compartida que incluye la entidad de tratamiento
	 * 
	 * @param ofe_sec
	 * @param per_cod
	 * @param EGTrat
	 * 
	 * @return resultado Lista<br>
	 */
	public List obtenerCanGesCompartida(InterfaceSesionUsuario isu,
			String ofe_sec, String per_cod, String EGTrat, String EGDem)
			throws DatosException {
		return obtenerCanGesCompartida(isu, ofe_sec, per_cod, EGTrat, EGDem,
				null, null, null, null);
	}

	public List obtenerCanGesCompartida(InterfaceSesionUsuario isu,
			String ofe_sec, String per_cod, String EGTrat, String EGDem,
			String medioCon, String tipoSit) throws DatosException {
		return obtenerCanGesCompartida(isu, ofe_sec, per_cod, EGTrat, EGDem,
				medioCon, tipoSit, null, null);
	}

	public List obtenerCanGesCompartida(InterfaceSesionUsuario isu,
	String ofe_sec, String per_cod, String EGTrat, String EGDem, String medioCon, String tipoSit,
	String modulo, String proceso) throws DatosException {
		Connection con = null;

		ClaseCandidatoConsultasMasivas claseConsulta = null;
		ArrayList candidatosActivos = new ArrayList();
		UtilidadesDatos utiles = UtilidadesDatos.getInstancia();
		try {
			con = FactoriaConexiones.getConnectionJTA(false, isu);

			claseConsulta = new ClaseCandidatoConsultasMasivas(con);
						
			if (!entidadExisteEnAmbito(EGTrat, isu, modulo, proceso))
				throw new DatosException ("NO HAY PRIVILEGIOS");
			
			candidatosActivos = (ArrayList) claseConsulta
					.getCandidatosIncorporados(ofe_sec, per_cod, EGTrat, EGDem, medioCon, tipoSit);
			return candidatosActivos;
		} catch (DatosException de) {
			logger.error(
					"-obtenerCanGesCompartida(InterfaceSesionUsuario, String)-",
					de);
			throw de;
		} catch (SQLException sqle) {
			logger.error(
					"-obtenerCanGesCompartida(InterfaceSesionUsuario, String)-",
					sqle);
			throw new DatosException(sqle.getMessage());
		} catch (Exception e) {
			logger.error(
					"-obtenerCanGesCompartida(InterfaceSesionUsuario, String)-",
					e);
			throw new DatosException("ERROR GENERAL DATOS");
		} finally {
			try {
				utiles.closeConnection(con, isu);
			} catch (Exception e) {
				Logger l = Logger.getLogger(this.getClass().getName());
				if (l.isDebugEnabled())
					l.debug(FachadaCandidatoEJB.class.getName() + "| "
							+ e.getMessage());
			}
		}
	}
	


	// ****************************************************************************
	// **********************OBTENER CANDIDATOS GESTION RESULTADO SELECCION
	// *****************************/
	/**
	 * Obtiene a los candidatos de la demanda suministrada que posean un
	 * resultado de la situación de tipo selección
	 * 
	 * @param ofe_sec
	 *            Identificador de la oferta a obtener
	 * 
	 * @return resultado Lista de los candidatos obtenidos (ArrayList)
	 */

	public List obtenerCanGesResSel(InterfaceSesionUsuario isu, String ofe_sec)
			throws DatosException {
		Connection con = null;

		ClaseCandidatoConsultasMasivas claseConsulta = null;
		ArrayList candidatos = new ArrayList();
		UtilidadesDatos utiles = UtilidadesDatos.getInstancia();

		try {

			con = FactoriaConexiones.getConnectionJTA(false, isu);

			claseConsulta = new ClaseCandidatoConsultasMasivas(con);
			candidatos = (ArrayList) claseConsulta
					.getCandidatosGesResSel(ofe_sec);
			return candidatos;
		} catch (DatosException de) {
			logger.error(
					"-obtenerCanGesResSel(InterfaceSesionUsuario, String)-", de);
			throw de;
		} catch (SQLException sqle) {
			logger.error(
					"-obtenerCanGesResSel(InterfaceSesionUsuario, String)-",
					sqle);
			throw new DatosException(sqle.getMessage());
		} catch (Exception e) {
			logger.error(
					"-obtenerCanGesResSel(InterfaceSesionUsuario, String)-", e);
			throw new DatosException(e.getMessage());
		} finally {
			try {
				utiles.closeConnection(con, isu);
			} catch (Exception e) {
				Logger l = Logger.getLogger(this.getClass().getName());
				if (l.isDebugEnabled())
					l.debug(FachadaCandidatoEJB.class.getName() + "| "
							+ e.getMessage());
			}
		}
	}

	// *********************************
	// ***OBTENER CANDIDATOS OFERTA POR CANDIDATOS NO CONTACTADOS********
	// *********************************
	/**
	 * <br>
	 * Metodo que obtiene las demanda donde estan registrados un candidato sobre
	 * el que aun no se ha intentado contactar con el
	 * 
	 * @param tip_doc
	 * @param num_doc
	 * @param let_doc
	 * @return Lista con las demandas donde esta registrado el candidato <br>
	 */
	public List obtenerOfertasCandidatosSinContactar(InterfaceSesionUsuario isu,
			String num_doc, String let_doc, String tip_doc)
			throws DatosException {
		Connection con = null;
		ClaseCandidatoConsultasMasivas claseConsulta = null;
		UtilidadesDatos utiles = UtilidadesDatos.getInstancia();
		try {
			con = FactoriaConexiones.getConnectionJTA(false, isu);
			claseConsulta = new ClaseCandidatoConsultasMasivas(con);
			// Se obtiene el per_cod

			String per_cod = claseConsulta.obtenPerCod(tip_doc, num_doc,
					let_doc);
			List ofertas = claseConsulta
					.getOfertasCandidatosSinContactar(per_cod);
			return ofertas;
		} catch (DatosException de) {
			logger
					.error(
							"-obtenerOfertasCandidatosSinContactar(InterfaceSesionUsuario, String, String, String)-",
							de);
			throw de;
		} catch (SQLException sqle) {
			logger
					.error(
							"-obtenerOfertasCandidatosSinContactar(InterfaceSesionUsuario, String, String, String)-",
							sqle);
			throw new DatosException(sqle.getMessage());
		} catch (DatosNoExistenException dnee) {
			logger
					.error(
							"-obtenerOfertasCandidatosSinContactar(InterfaceSesionUsuario, String, String, String)-",
							dnee);
			throw new DatosException(dnee.getMessage());
		} catch (Exception e) {
			logger
					.error(
							"-obtenerOfertasCandidatosSinContactar(InterfaceSesionUsuario, String, String, String)-",
							e);
			throw new DatosException(e.getMessage());
		} finally {
			try {
				utiles.closeConnection(con, isu);
			} catch (Exception e) {
				Logger l = Logger.getLogger(this.getClass().getName());
				if (l.isDebugEnabled())
					l.debug(FachadaCandidatoEJB.class.getName() + "| "
							+ e.getMessage());
			}
		}
	}

}
