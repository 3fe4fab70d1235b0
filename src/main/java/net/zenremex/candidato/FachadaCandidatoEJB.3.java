package net.zenremex.candidato;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import javax.ejb.SessionBean;

import local.seguridad.InterfaceSesionUsuario;
import local.util.FactoriaConexiones;

import net.interfaces.CtesErroresDatos;
import net.zenremex.candidato.local.ClaseActualizacionesMasivas;
import net.zenremex.candidato.local.ClaseCandidatoConsultasMasivas;
import net.zenremex.candidato.local.DatosNoExistenException;
import net.zenremex.candidato.util.CtesCandidato;
import net.zenremex.candidato.util.UtilidadesDatos;
import net.zenremex.clases.DatosException;
import net.zenremex.clases.fecha.Fecha;
import net.zenremex.oferta.local.OfertaAlta;
import net.obj.InfoCandidato;

import org.apache.log4j.Logger;

/**
 * FachadaCandidato
 */
public class FachadaCandidatoEJB implements SessionBean, CtesCandidato, CtesErroresDatos {

	/**
	 * Variable para logs
	 */
	static Logger logger = Logger.getLogger(FachadaCandidatoEJB.class.getName());

	/**
	 * Obtiene el numero de ids de candidatos (relaciones entre ofertas y
	 * demandas) segun los parametros dados
	 * 
	 * @param isu
	 *            Datos del usuario
	 * @param tiposSituacion
	 *            ArrayList Valores para dc_dr_tip_sit_oferta
	 * @return String con el numero de candidatos
	 * @throws DatosException
	 */
	public String getNumRelacionesOfeDemAsociadas(InterfaceSesionUsuario isu, ArrayList ofertas,
			ArrayList tiposSituacion, ArrayList procedencias, ArrayList tiposResultadoOfeDem, ArrayList resultadosOfeDem,
			ArrayList tiposResultadoDisp, ArrayList resultadosDisp, ArrayList tiposCandidatos, boolean filtrarBajas)
			throws DatosException {

		try {

			ArrayList idsCandidatos = obtenerIdsCandidato(isu, ofertas, tiposSituacion, procedencias,
					tiposResultadoOfeDem, resultadosOfeDem, tiposResultadoDisp, resultadosDisp, tiposCandidatos,
					filtrarBajas);
			return String.valueOf(idsCandidatos.size());

		} catch (DatosException de) {

			logger.error("-getNumRelacionesOfeDemAsociadas" + "(InterfaceSesionUsuario, ArrayList"
					+ ", ArrayList, ArrayList, ArrayList, ArrayList" + ", ArrayList" + ", ArrayList)", de);

			throw de;
		} catch (Exception e) {

			logger.error("-getNumRelacionesOfeDemAsociadas" + "(InterfaceSesionUsuario, ArrayList"
					+ ", ArrayList, ArrayList, ArrayList, ArrayList" + ", ArrayList" + ", ArrayList)", e);

			throw new DatosException(e.getMessage());
		}
	}

	/**
	 * Obtiene el numero de ids de candidatos (relaciones entre ofertas y
	 * demandas) segun los parametros dados contemplando la gestion compartida
	 * 
	 * @param isu
	 *            Datos del usuario
	 * @param tiposSituacion
	 *            ArrayList Valores para dc_dr_tip_sit_rel_oferta
	 * @return String con el numero de candidatos
	 * @throws DatosException
	 */
	public String getNumRelacionesOfeDemAsociadasGesCom(InterfaceSesionUsuario isu, ArrayList ofertas,
			ArrayList tiposSituacion, ArrayList resultadosOfeDem) throws DatosException {

		try {

			ArrayList idsCandidatos = obtenerIdsCandidatoGesCom(isu, ofertas, tiposSituacion, resultadosOfeDem);
			return String.valueOf(idsCandidatos.size());

		} catch (DatosException de) {

			logger.error("-getNumRelacionesOfeDemAsociadasGesCom(InterfaceSesionUsuario"
					+ ", ArrayList, ArrayList, ArrayList)", de);

			throw de;
		} catch (Exception e) {

			logger.error("-getNumRelacionesOfeDemAsociadasGesCom(InterfaceSesionUsuario"
					+ ", ArrayList, ArrayList, ArrayList)", e);

			throw new DatosException(e.getMessage());
		}
	}

	/**
	 * Obtiene la informacion referente a las demandas
	 * seleccionadas(demandantes) y se devuelve en el HashMap-
	 * 
	 * @param isu
	 *            Datos del usuario
	 * @param tiposSituacion
	 *            tipos Situacion Demandante
	 * @param tiposResultadoDisp
	 *            tipos Resultado Demandante
	 * @param resultadosDisp
	 *            Descripcion del resultado Demandante
	 * @return HashMap con la informacion
	 * @throws DatosException
	 */
	public HashMap getIdDemandaCandidatosAsociados(InterfaceSesionUsuario isu, ArrayList ofertas,
			ArrayList tiposSituacion, ArrayList procedencias, ArrayList tiposResultadoOfeDem, ArrayList resultadosOfeDem,
			ArrayList tiposResultadoDisp, ArrayList resultadosDisp) throws DatosException {

		ArrayList idsCandidato;
		Connection con = null;
		ClaseCandidatoConsultasMasivas claseConsulta = null;
		HashMap datosAsociados = new HashMap();
		UtilidadesDatos utiles = UtilidadesDatos.getInstancia();
		try {
			con = FactoriaConexiones.getConnectionJTA(false, isu);
			claseConsulta = new ClaseCandidatoConsultasMasivas(con);
			idsCandidato = obtenerIdsCandidato(isu, ofertas, tiposSituacion, procedencias, tiposResultadoOfeDem,
					resultadosOfeDem, tiposResultadoDisp, resultadosDisp, new ArrayList());
			ArrayList datosIds = claseConsulta.getDatosIdPFCandidatos(idsCandidato);
			datosAsociados.put("numRelOfeDem", String.valueOf(idsCandidato.size()));
			datosAsociados.put("relOfeDem", datosIds);
			return datosAsociados;
		} catch (DatosException de) {

			logger.error("-getIdDemandaCandidatosAsociados" + "(InterfaceSesionUsuario, ArrayList" + ", ArrayList"
					+ ", ArrayList, ArrayList" + ", ArrayList" + ", ArrayList, ArrayList)", de);
			throw de;

		} catch (SQLException sqle) {

			logger.error("-getIdDemandaCandidatosAsociados" + "(InterfaceSesionUsuario, ArrayList" + ", ArrayList"
					+ ", ArrayList, ArrayList" + ", ArrayList" + ", ArrayList, ArrayList)", sqle);
			throw new DatosException(sqle.getMessage());

		} catch (Exception e) {

			logger.error("-getIdDemandaCandidatosAsociados" + "(InterfaceSesionUsuario, ArrayList" + ", ArrayList"
					+ ", ArrayList, ArrayList" + ", ArrayList" + ", ArrayList, ArrayList)", e);
			throw new DatosException(e.getMessage());

		} finally {

			try {
				utiles.closeConnection(con, isu);
			} catch (Exception e) {
				// Si hay error en cerrar la conexión, el método continua
				Logger l = Logger.getLogger(getClass().getName());
				if (l.isDebugEnabled()) {
					l.debug(FachadaCandidatoEJB.class.getName() + "| " + e.getMessage());
				}
			}
		}
	}

	/**
	 * Obtiene y devuelve la información de los candidatos asociados
	 * 
	 * @param isu
	 *            Datos del usuario
	 * @param tiposSituacion
	 *            tipos Situacion Demandante
	 * @param tiposResultadoDisp
	 *            tipos Resultado Demandante
	 * @param resultadosDisp
	 *            Descripcion del resultado Demandante
	 * @return HashMap con la informacion
	 * @throws DatosException
	 */
	public HashMap getCandidatosAsociados(InterfaceSesionUsuario isu, ArrayList ofertas, ArrayList tiposSituacion,
			ArrayList procedencias, ArrayList tiposResultadoOfeDem, ArrayList resultadosOfeDem,
			ArrayList tiposResultadoDisp, ArrayList resultadosDisp) throws DatosException {

		HashMap datosAsociados = new HashMap();
		Connection con = null;
		ClaseCandidatoConsultasMasivas claseConsulta = null;
		UtilidadesDatos utiles = UtilidadesDatos.getInstancia();
		try {
			ArrayList idsCandidato = obtenerIdsCandidato(isu, ofertas, tiposSituacion, procedencias, tiposResultadoOfeDem,
					resultadosOfeDem, tiposResultadoDisp, resultadosDisp, new ArrayList());
			con = FactoriaConexiones.getConnectionJTA(false, isu);
			claseConsulta = new ClaseCandidatoConsultasMasivas(con);
			ArrayList infoCandidatos = claseConsulta.getCandidatos(idsCandidato);
			datosAsociados.put("numRelOfeDem", String.valueOf(idsCandidato.size()));
			datosAsociados.put("relOfeDem", infoCandidatos);
			return datosAsociados;
		} catch (DatosException de) {

			logger.error("-getCandidatosAsociados" + "(InterfaceSesionUsuario, ArrayList" + ", ArrayList"
					+ ", ArrayList, ArrayList" + ", ArrayList" + ", ArrayList, ArrayList)", de);
			throw de;

		} catch (SQLException sqle) {

			logger.error("-getCandidatosAsociados" + "(InterfaceSesionUsuario, ArrayList" + ", ArrayList"
					+ ", ArrayList, ArrayList" + ", ArrayList" + ", ArrayList, ArrayList)", sqle);
			throw new DatosException(sqle.getMessage());

		} catch (Exception e) {

			logger.error("-getCandidatosAsociados" + "(InterfaceSesionUsuario, ArrayList" + ", ArrayList"
					+ ", ArrayList, ArrayList" + ", ArrayList" + ", ArrayList, ArrayList)", e);
			throw new DatosException(e.getMessage());

		} finally {

			try {
				utiles.closeConnection(con, isu);
			} catch (Exception e) {
				// Si hay error en cerrar la conexión, el método continua
				Logger l = Logger.getLogger(getClass().getName());
				if (l.isDebugEnabled()) {
					l.debug(FachadaCandidatoEJB.class.getName() + "| " + e.getMessage());
				}
			}
		}
	}

	/**
	 * Asigna el ETG de tratamiento de derivacion CAT a los candidatos de una
	 * oferta.
	 * 
	 * @param isu
	 * @param ofe_sec
	 * @param etgTratamiento
	 * @return numero de candidatos actualizados
	 */
	public String asignarETGTratamientoDerivacionCAT(InterfaceSesionUsuario isu, String ofe_sec,
			String etgTratamiento) throws DatosException {

		Connection con = null;
		ClaseActualizacionesMasivas claseActualizaciones = null;
		UtilidadesDatos utiles = UtilidadesDatos.getInstancia();

		try {
			con = getConnectionTx(isu);
			claseActualizaciones = new ClaseActualizacionesMasivas(con);

			// Actualizar candidatos
			int candidatosActualizados = claseActualizaciones.asignarETGTratDerivacionCAT(ofe_sec, etgTratamiento);

			return String.valueOf(candidatosActualizados);

		} catch (DatosException de) {
			logger.error("-asignarETGTratamientoDerivacionCAT(InterfaceSesionUsuario, String, String)", de);
			throw de;
		} catch (Exception e) {
			logger.error("-asignarETGTratamientoDerivacionCAT(InterfaceSesionUsuario, String, String)", e);
			throw new DatosException(e.getMessage());
		} finally {
			try {
				utiles.closeConnection(con, isu);
			} catch (Exception e) {
				// Si hay error en cerrar la conexión, el método continua
				Logger l = Logger.getLogger(getClass().getName());
				if (l.isDebugEnabled()) {
					l.debug(FachadaCandidatoEJB.class.getName() + "| " + e.getMessage());
				}
			}
		}
	}

	/**
	 * Obtiene el numero de candidatos de alta informada del CAT
	 * 
	 * @param isu
	 *            usuario
	 * @param ofe_sec
	 *            oferta
	 * @return numero de candidatos a los que se informa el alta
	 * @throws DatosException
	 */
	public int getNumCanAlta(InterfaceSesionUsuario isu, String ofe_sec) throws DatosException {

		Connection con = null;
		ClaseCandidatoConsultasMasivas claseConsulta = null;
		UtilidadesDatos utiles = UtilidadesDatos.getInstancia();
		try {
			con = FactoriaConexiones.getConnectionJTA(false, isu);
			claseConsulta = new ClaseCandidatoConsultasMasivas(con);
			int numCandidatosAltaInformada = claseConsulta.numCandidatosAltaInformada(ofe_sec);
			return numCandidatosAltaInformada;
		} catch (DatosException de) {
			logger.error("-getNumCanAlta(InterfaceSesionUsuario, String)", de);
			throw de;
		} catch (SQLException sqle) {
			logger.error("-getNumCanAlta(InterfaceSesionUsuario, String)", sqle);
			throw new DatosException(sqle.getMessage());
		} catch (Exception e) {
			logger.error("-getNumCanAlta(InterfaceSesionUsuario, String)", e);
			throw new DatosException(e.getMessage());
		} finally {
			try {
				utiles.closeConnection(con, isu);
			} catch (Exception e) {
				// Si hay error en cerrar la conexión, el método continua
				Logger l = Logger.getLogger(getClass().getName());
				if (l.isDebugEnabled()) {
					l.debug(FachadaCandidatoEJB.class.getName() + "| " + e.getMessage());
				}
			}
		}
	}

	/**
	 * Actualiza el candidato con los nuevos datos
	 * 
	 * @param isu
	 *            Datos del usuario que realiza la actualizacion
	 * @param infoCandidato
	 *            Candidato
	 * @return InfoCandidato
	 * @throws DatosException
	 */
	public InfoCandidato actualizarTipoCandidato(InterfaceSesionUsuario isu, InfoCandidato infoCandidato)
			throws DatosException {
		return actualizarTipoCandidato(isu, infoCandidato, null);
	}

	/**
	 * Actualiza el candidato con los nuevos datos
	 * 
	 * @param isu
	 *            Datos del usuario que realiza la actualizacion
	 * @param infoCandidato
	 *            Candidato
	 * @param tipoAcciones
	 *            Inserta un registro en el histórico de acciones del candidato
	 *            con el/los tipo/s acciones indicados. Si es null o vacío no
	 *            hace nada.
	 * @return InfoCandidato
	 * @throws DatosException
	 */
	public InfoCandidato actualizarTipoCandidato(InterfaceSesionUsuario isu, InfoCandidato infoCandidato,
			ArrayList tipoAcciones) throws DatosException {
		String can_id = null;
		try {
			can_id = obtenCanId(infoCandidato);
			if (tipoAcciones != null && tipoAcciones.size() > 0) {
				try {
					for (int i = 0; i < tipoAcciones.size(); i++) {
						// Inserta el histórico de acciones
						insertarHistoricoAccion(isu, can_id, (String) tipoAcciones.get(i), new Fecha().fecha2Timestamp(),
								isu.getIdUsuario(), isu.getCodigoComunidadOrigen());
					}
				} catch (Exception e) {
					throw new DatosException("ERROR EN LA FECHA");
				}
			}
			Candidato candidato = new Candidato(isu, can_id);
			return candidato.actualizarTipoCandidato(infoCandidato, isu);
		} catch (DatosException de) {
			logger.error("-actualizarTipoCandidato(InterfaceSesionUsuario, InfoCandidato, ArrayList)", de);
			throw de;
		} catch (DatosNoExistenException dnee) {
			logger.error("-actualizarTipoCandidato(InterfaceSesionUsuario, InfoCandidato, ArrayList)", dnee);
			throw new DatosException("No existe el candidato " + can_id + " a modificar");
		} catch (Exception e) {
			logger.error("-actualizarTipoCandidato(InterfaceSesionUsuario, InfoCandidato, ArrayList)", e);
			throw new DatosException(e.getMessage());
		}
	}

	/**
	 * Comprueba si existe una persona candidata para una oferta
	 * 
	 * @param isu
	 * @param comunidad
	 * @param anyoRegistro
	 * @param numSec
	 * @param tip_doc
	 * @param num_doc
	 * @param let_doc
	 * @return true si existe.<br>
	 *         false si no existe.
	 * @throws DatosException
	 */
	public boolean existeCandidato(InterfaceSesionUsuario isu, String comunidad, String anyoRegistro, String numSec,
			String tip_doc, String num_doc, String let_doc) throws DatosException {

		Connection con = null;
		ClaseCandidatoConsultasMasivas claseConsulta = null;
		UtilidadesDatos utiles = UtilidadesDatos.getInstancia();
		try {
			con = FactoriaConexiones.getConnectionJTA(false, isu);

			// Inicializo la clase de consultas masivas
			claseConsulta = new ClaseCandidatoConsultasMasivas(con);

			// Obtengo el ofeSec de la oferta
			String ofe_sec = claseConsulta.obtenOfeSec(comunidad, anyoRegistro, numSec);

			// Obtengo el perCod de la persona
			String per_cod = claseConsulta.obtenPerCod(tip_doc, num_doc, let_doc);

			return existeCandidato(isu, ofe_sec, per_cod);

		} catch (DatosException de) {
			logger.error("-existeCandidato(InterfaceSesionUsuario, String, String, String, String, String, String)-", de);
			throw de;
		} catch (DatosNoExistenException dnee) {
			logger.error("-existeCandidato(InterfaceSesionUsuario, String, String, String, String, String, String)-");
			throw new DatosException(dnee.getMessage());
		} catch (SQLException sqle) {
			logger.error("-existeCandidato(InterfaceSesionUsuario, String, String, String, String, String, String)-", sqle);
			throw new DatosException(sqle.getMessage());
		} catch (Exception e) {
			logger.error("-existeCandidato(InterfaceSesionUsuario, String, String, String, String, String, String)-", e);
			throw new DatosException(e.getMessage());
		} finally {
			try {
				utiles.closeConnection(con, isu);
			} catch (Exception e) {
				// Si hay error en cerrar la conexión, el método continua
				Logger l = Logger.getLogger(getClass().getName());
				if (l.isDebugEnabled()) {
					l.debug(FachadaCandidatoEJB.class.getName() + "| " + e.getMessage());
				}
			}
		}
	}

	/**
	 * Obtiene y devuelve los candidatos de una oferta y un tipo (pendientes,
	 * primarios y/o convencionales). ordenados por su prioridad
	 * 
	 * @param idOferta
	 * @param tipoCan
	 * @param isu
	 * @return ArrayList con InfoCandidato
	 * @throws DatosException
	 */
	public ArrayList getCandidatosOfertaYTipo(String idOferta, String tipoCan, InterfaceSesionUsuario isu)
			throws DatosException {
		Connection con = null;
		ClaseCandidatoConsultasMasivas claseConsulta = null;

		ArrayList candidatosOfertaYTipo = new ArrayList();
		UtilidadesDatos utiles = UtilidadesDatos.getInstancia();

		try {
			con = FactoriaConexiones.getConnectionJTA(false, isu);

			// Inicializo la clase de consultas masivas
			claseConsulta = new ClaseCandidatoConsultasMasivas(con);

			candidatosOfertaYTipo = claseConsulta.getCandOfertaYTipoOrdenados(idOferta, tipoCan);

			return candidatosOfertaYTipo;

		} catch (DatosException de) {
			logger.error("-getCandidatosOfertaYTipo(String, String, InterfaceSesionUsuario)-", de);
			throw de;
		} catch (SQLException sqle) {
			logger.error("-getCandidatosOfertaYTipo(String, String, InterfaceSesionUsuario)-", sqle);
			throw new DatosException(sqle.getMessage());
		} catch (Exception e) {
			logger.error("-getCandidatosOfertaYTipo(String, String, InterfaceSesionUsuario)-", e);
			throw new DatosException(e.getMessage());
		} finally {
			try {
				utiles.closeConnection(con, isu);
			} catch (Exception e) {
				// Si hay error en cerrar la conexión, el método continua
				Logger l = Logger.getLogger(getClass().getName());
				if (l.isDebugEnabled()) {
					l.debug(FachadaCandidatoEJB.class.getName() + "| " + e.getMessage());
				}
			}
		}
	}

	/**
	 * Asigna el ETG de tratamiento a los candidatos de gestion compartida de la
	 * oferta e inserta la accion en el historico de cada candidato y de la
	 * oferta.
	 * 
	 * @param isu
	 *            infoSesionUsuario
	 * @param idOferta
	 *            idOferta
	 * @return numero de personas modificadas
	 * @throws DatosException
	 */
	public String asignarETGTratamientoCanGestionCompartida(InterfaceSesionUsuario isu, String idOferta)
			throws DatosException {

		boolean correcto = true;

		String res = "";

		Connection con = null;
		UtilidadesDatos utiles = UtilidadesDatos.getInstancia();

		try {
			// Obtengo la informacion del usuario
			String usuarioAud = isu.getIdUsuario();
			String comunidadAud = isu.getCodigoComunidadOrigen();
			Fecha fecha = null;
			try {
				fecha = new Fecha();
			} catch (Exception e) {
				logger.error("-asignarETGTratamientoCanGestionCompartida(InterfaceSesionUsuario, String)-", e);
				throw new DatosException(e.getMessage());
			}
			Timestamp fechaAhora = fecha.fecha2Timestamp();

			// Obtengo los candidatos a modificar
			ArrayList candidatosModificacion = consultaIdsCandidatosGesCompartida(isu, idOferta);

			// Inicio transaccion
			con = getConnectionTx(isu);

			// Asignar ETG Tratamiento
			asignaETGTratGestionCompartida(idOferta, fechaAhora, usuarioAud, comunidadAud, con);

			// Insertar Acciones en cada candidato
			insertarHistoricosAcciones(isu, candidatosModificacion, "45", fechaAhora, usuarioAud,
					comunidadAud, con);

			// Insertar Accion en oferta
			OfertaAlta alta = new OfertaAlta();
			net.zenremex.oferta.util.UtilidadesDatos utilDatos = net.zenremex.oferta.util.UtilidadesDatos
					.getInstancia();
			HashMap auditoria = utilDatos.rellenarAuditoria(isu, fecha);
			alta.insertHistorialTipoAcciones(con, idOferta, "45", auditoria);

			res = String.valueOf(candidatosModificacion.size());
		} catch (DatosException de) {
			logger.error("-asignarETGTratamientoCanGestionCompartida(InterfaceSesionUsuario, String)-", de);
			throw de;
		} catch (Exception e) {
			logger.error("-asignarETGTratamientoCanGestionCompartida(InterfaceSesionUsuario, String)-", e);
			throw new DatosException(e.getMessage());
		} finally {
			try {
				utiles.closeConnection(con, isu);
			} catch (Exception e) {
				// Si hay error en cerrar la conexión, el método termina con error
				logger.error("-asignarETGTratamientoCanGestionCompartida(InterfaceSesionUsuario, String)"
						+ " cerrar conexion-", e);
				correcto = false;
			}
		}
		if (correcto) {
			return res;
		}
		throw new DatosException("Error en FachadaCandidatoEJB" + ".asignarETGTratamientoCanGestionCompartida");
	}

	/**
	 * Obtiene y devuelve los candidatos que estan pendientes de todas las
	 * ofertas
	 * 
	 * @param isu
	 *            Usuario credenciado
	 * @return ArrayList de InfoCandidato
	 * @throws DatosException
	 */
	public ArrayList getCandidatosPendientesConvencionales(InterfaceSesionUsuario isu) throws DatosException {
		return getCandidatosPendientesConvencionales(isu, (String) null);
	}

	/**
	 * Obtiene y devuelve los candidatos que estan pendientes de una oferta o de
	 * todas las ofertas (si ofe_sec es null)
	 * 
	 * @param isu
	 *            Usuario credenciado
	 * @param ofe_sec
	 *            id de la oferta
	 * @return ArrayList de InfoCandidato
	 * @throws DatosException
	 */
	public ArrayList getCandidatosPendientesConvencionales(InterfaceSesionUsuario isu, String ofe_sec)
			throws DatosException {

		Connection con = null;
		ClaseCandidatoConsultasMasivas claseConsulta = null;

		ArrayList candidatosPendientesConv = new ArrayList();
		UtilidadesDatos utiles = UtilidadesDatos.getInstancia();

		try {
			con = FactoriaConexiones.getConnectionJTA(false, isu);

			// Inicializo la clase de consultas masivas
			claseConsulta = new ClaseCandidatoConsultasMasivas(con);

			candidatosPendientesConv = claseConsulta.getCandidatosPendConv(ofe_sec);

			return candidatosPendientesConv;

		} catch (DatosException de) {
			logger.error("-getCandidatosPendientesConvencionales(InterfaceSesionUsuario, String)-", de);
			throw de;
		} catch (SQLException sqle) {
			logger.error("-getCandidatosPendientesConvencionales(InterfaceSesionUsuario, String)-", sqle);
			throw new DatosException(sqle.getMessage());
		} catch (Exception e) {
			logger.error("-getCandidatosPendientesConvencionales(InterfaceSesionUsuario, String)-", e);
			throw new DatosException(e.getMessage());
		} finally {
			try {
				utiles.closeConnection(con, isu);
			} catch (Exception e) {
				// Si hay error en cerrar la conexión, el método continua
				Logger l = Logger.getLogger(getClass().getName());
				if (l.isDebugEnabled()) {
					l.debug(FachadaCandidatoEJB.class.getName() + "| " + e.getMessage());
				}
			}
		}
	}

	/**
	 * Obtiene y devuelve los candidatos pendientes segun los criterios dados,
	 * completados con los colectivos y filtros del usuario
	 * 
	 * @param isu
	 *            Usuario credenciado
	 * @param hmCriteris
	 *            criterios de busqueda
	 * @return ArrayList de InfoCandidato
	 * @throws DatosException
	 */
	public ArrayList getCandidatosPendientesConvencionales(InterfaceSesionUsuario isu,
			HashMap<String, Object> hmCriteris) throws DatosException {
		if (logger.isDebugEnabled()) {
			logger.debug("getCandidatosPendientesConvencionales(InterfaceSesionUsuario isu,HashMap<String, Object> hmCriteris)");
		}
		if (logger.isDebugEnabled()) {
			logger.debug("getCandidatosPendientesConvencionales:: hmCriteris " + hmCriteris);
		}

		Connection con = null;
		ClaseCandidatoConsultasMasivas claseConsulta = null;

		ArrayList candidatosPendientesConv = new ArrayList();
		UtilidadesDatos utiles = UtilidadesDatos.getInstancia();

		try {
			addMergeCollectiusFiltreIUsuari(hmCriteris, isu);

			con = FactoriaConexiones.getConnectionJTA(false, isu);

			// Inicializo la clase de consultas masivas
			claseConsulta = new ClaseCandidatoConsultasMasivas(con);

			candidatosPendientesConv = claseConsulta.getCandidatosPendConv(hmCriteris);

			return candidatosPendientesConv;

		} catch (DatosException de) {
			logger.error("-getCandidatosPendientesConvencionales(InterfaceSesionUsuario, HashMap)-", de);
			throw de;
		} catch (SQLException sqle) {
			logger.error("-getCandidatosPendientesConvencionales(InterfaceSesionUsuario, HashMap)-", sqle);
			throw new DatosException(sqle.getMessage());
		} catch (Exception e) {
			logger.error("-getCandidatosPendientesConvencionales(InterfaceSesionUsuario, HashMap)-", e);
			throw new DatosException(e.getMessage());
		} finally {
			try {
				utiles.closeConnection(con, isu);
			} catch (Exception e) {
				// Si hay error en cerrar la conexión, el método continua
				Logger l = Logger.getLogger(getClass().getName());
				if (l.isDebugEnabled()) {
					l.debug(FachadaCandidatoEJB.class.getName() + "| " + e.getMessage());
				}
			}
		}
	}

}
