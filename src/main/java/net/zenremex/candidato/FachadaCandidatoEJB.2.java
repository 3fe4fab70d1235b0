package net.zenremex.candidato;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import javax.ejb.SessionBean;

import local.seguridad.InterfaceSesionUsuario;
import local.util.FactoriaConexiones;

import net.interfaces.CtesErroresDatos;
import net.zenremex.candidato.local.ClaseCandidatoConsultasMasivas;
import net.zenremex.candidato.local.DatosNoExistenException;
import net.zenremex.candidato.util.CtesCandidato;
import net.zenremex.candidato.util.UtilidadesDatos;
import net.zenremex.clases.DatosException;
import net.zenremex.clases.fecha.Fecha;
import net.obj.InfoCandidato;

import org.apache.log4j.Logger;

public class FachadaCandidatoEJB implements SessionBean, CtesCandidato, CtesErroresDatos {

	static Logger logger = Logger.getLogger(FachadaCandidatoEJB.class.getName());

	/**
	 * Obtiene los datos identificativos del candidato
	 * 
	 * @param per_cod C&oacute;digo interno de persona
	 * @param ofe_sec C&oacute;digo de la oferta
	 * @return InfoCandidato, o null si el candidato no existe
	 */
	public InfoCandidato getCandidatoIdent(InterfaceSesionUsuario isu, String per_cod, String ofe_sec) throws DatosException {
		try {
			Candidato candidato = new Candidato(isu, ofe_sec, per_cod);
			return candidato.getDatosId(isu);
		} catch (DatosException de) {
			logger.error("-getCandidatoIdent(InterfaceSesionUsuario, String, String-", de);
			throw de;
		} catch (DatosNoExistenException dnee) {
			logger.error("-getCandidatoIdent(InterfaceSesionUsuario, String, String-", dnee);
			return null;
		} catch (Exception e) {
			logger.error("-getCandidatoIdent(InterfaceSesionUsuario, String, String-", e);
			throw new DatosException(e.getMessage());
		}
	}

	public List consulCansconRDis(String ofe_sec, String resultadoDisp, InterfaceSesionUsuario isu) throws DatosException {
		Connection con = null;
		ClaseCandidatoConsultasMasivas claseConsulta = null;
		UtilidadesDatos utiles = UtilidadesDatos.getInstancia();

		try {
			con = FactoriaConexiones.getConnectionJTA(false, isu);
			claseConsulta = new ClaseCandidatoConsultasMasivas(con);
			ArrayList candidatos = claseConsulta.getCandidatosOfertaResultadoDisp(ofe_sec, resultadoDisp);
			return candidatos;

		} catch (DatosException de) {
			logger.error("-consulCansconRDis(String, String, InterfaceSesionUsuario)-", de);
			throw de;
		} catch (SQLException sqle) {
			logger.error("-consulCansconRDis(String, String, InterfaceSesionUsuario)-", sqle);
			throw new DatosException(sqle.getMessage());
		} catch (Exception e) {
			logger.error("-consulCansconRDis(String, String, InterfaceSesionUsuario)-", e);
			throw new DatosException(e.getMessage());
		} finally {
			try {
				utiles.closeConnection(con, isu);
			} catch (Exception e) {
				Logger l = Logger.getLogger(this.getClass().getName());
				if (l.isDebugEnabled()) {
					l.debug(FachadaCandidatoEJB.class.getName() + "| " + e.getMessage());
				}
			}
		}
	}

	public int getNumCandidatosConOfertaYSituacion(String tipSit, String ofe_sec, InterfaceSesionUsuario isu) throws DatosException {
		Connection con = null;
		ClaseCandidatoConsultasMasivas claseConsulta = null;
		UtilidadesDatos utiles = UtilidadesDatos.getInstancia();

		try {
			con = FactoriaConexiones.getConnectionJTA(false, isu);
			claseConsulta = new ClaseCandidatoConsultasMasivas(con);
			int numCandidatos = claseConsulta.getNumCandidatosOfertaSituacion(tipSit, ofe_sec);
			return numCandidatos;

		} catch (DatosException de) {
			logger.error("-getNumCandidatosConOfertaYSituacion(String, String, InterfaceSesionUsuario)-", de);
			throw de;
		} catch (SQLException sqle) {
			logger.error("-getNumCandidatosConOfertaYSituacion(String, String, InterfaceSesionUsuario)-", sqle);
			throw new DatosException(sqle.getMessage());
		} catch (Exception e) {
			logger.error("-getNumCandidatosConOfertaYSituacion(String, String, InterfaceSesionUsuario)-", e);
			throw new DatosException(e.getMessage());
		} finally {
			try {
				utiles.closeConnection(con, isu);
			} catch (Exception e) {
				Logger l = Logger.getLogger(this.getClass().getName());
				if (l.isDebugEnabled()) {
					l.debug(FachadaCandidatoEJB.class.getName() + "| " + e.getMessage());
				}
			}
		}
	}

	// ************************************************
	// ********** ACTUALIZACION DE DATOS **************
	// ************************************************

	public InfoCandidato actualizarCandidatoDatosPrincipales(InterfaceSesionUsuario isu, InfoCandidato infoCandidato) throws DatosException {
		return actualizarCandidatoDatosPrincipales(isu, infoCandidato, null);
	}

	public InfoCandidato actualizarCandidatoDatosPrincipales(InterfaceSesionUsuario isu, InfoCandidato infoCandidato, ArrayList tipoAcciones)
			throws DatosException {
		String can_id = null;
		Fecha f = new Fecha();
		try {
			can_id = this.obtenCanId(infoCandidato);
			if (tipoAcciones != null && tipoAcciones.size() > 0) {
				try {
					for (int i = 0; i < tipoAcciones.size(); i++) {
						insertarHistoricoAccion(isu, can_id, (String) tipoAcciones.get(i), f.fecha2Timestamp(), isu.getIdUsuario(), isu.getCodigoComunidadOrigen());
					}
				} catch (Exception e) {
					if (logger.isDebugEnabled()) {
						logger.debug("-actualizarCandidatoDatosPrincipales(InterfaceSesionUsuario, InfoCandidato, ArrayList)-", e);
					}
					throw new DatosException(e.getMessage());
				}
			}
			Candidato candidato = new Candidato(isu, can_id);
			return candidato.actualizaDatosPrincipales(infoCandidato, isu);
		} catch (DatosException de) {
			logger.error("-actualizarCandidatoDatosPrincipales(InterfaceSesionUsuario, InfoCandidato, ArrayList)-", de);
			throw de;
		} catch (DatosNoExistenException dnee) {
			logger.error("-actualizarCandidatoDatosPrincipales(InterfaceSesionUsuario, InfoCandidato, ArrayList)-", dnee);
			throw new DatosException("No existe el candidato " + can_id + " a modificar");
		} catch (Exception e) {
			logger.error("-actualizarCandidatoDatosPrincipales(InterfaceSesionUsuario, InfoCandidato, ArrayList)-", e);
			throw new DatosException(e.getMessage());
		}
	}

	/**
	 * Actualiza los datos referentes a la convocatoria del InfoCandidato
	 * 
	 * @param infoCandidato
	 * @return InfoCandidato
	 */
	public InfoCandidato actualizarCandidatoConvo(InterfaceSesionUsuario isu, InfoCandidato infoCandidato) throws DatosException {
		return actualizarCandidatoConvo(isu, infoCandidato, null);
	}

	public InfoCandidato actualizarCandidatoConvo(InterfaceSesionUsuario isu, InfoCandidato infoCandidato, ArrayList tipoAcciones) throws DatosException {
		String can_id = null;
		try {
			can_id = this.obtenCanId(infoCandidato);
			if (tipoAcciones != null && tipoAcciones.size() > 0) {
				try {
					for (int i = 0; i < tipoAcciones.size(); i++) {
						insertarHistoricoAccion(isu, can_id, (String) tipoAcciones.get(i), new Fecha().fecha2Timestamp(), isu.getIdUsuario(), isu.getCodigoComunidadOrigen());
					}
				} catch (Exception e) {
					if (logger.isDebugEnabled()) {
						logger.debug("-actualizarCandidatoConvo(InterfaceSesionUsuario, InfoCandidato, ArrayList)-", e);
					}
					throw new DatosException(e.getMessage());
				}
			} // FIN if TipoAcciones
			if (logger.isDebugEnabled()) {
				logger.debug("Se piden actualizar los datos de convocatoria del candidato " + can_id);
			}
			Candidato candidato = new Candidato(isu, can_id);
			return candidato.actualizaDatosConvocatoria(infoCandidato, isu);
		} catch (DatosException de) {
			logger.error("-actualizarCandidatoConvo(InterfaceSesionUsuario, InfoCandidato, ArrayList)-", de);
			throw de;
		} catch (DatosNoExistenException dnee) {
			logger.error("-actualizarCandidatoConvo(InterfaceSesionUsuario, InfoCandidato, ArrayList)-", dnee);
			throw new DatosException("No existe el candidato " + can_id + " a modificar");
		} catch (Exception e) {
			logger.error("-actualizarCandidatoConvo(InterfaceSesionUsuario, InfoCandidato, ArrayList)-", e);
			throw new DatosException(e.getMessage());
		}
	}

	/**
	 * Actualiza los datos de la CITACION del candidato
	 * 
	 * @param infoCandidato
	 * @return InfoCandidato
	 */
	public InfoCandidato actualizarCandidatoCitacion(InterfaceSesionUsuario isu, InfoCandidato infoCandidato) throws DatosException {
		return actualizarCandidatoCitacion(isu, infoCandidato, null);
	}

	public InfoCandidato actualizarCandidatoCitacion(InterfaceSesionUsuario isu, InfoCandidato infoCandidato, ArrayList tipoAcciones) throws DatosException {
		String can_id = null;
		Fecha f = new Fecha();
		try {
			can_id = this.obtenCanId(infoCandidato);
			if (tipoAcciones != null && tipoAcciones.size() > 0) {
				try {
					for (int i = 0; i < tipoAcciones.size(); i++) {
						insertarHistoricoAccion(isu, can_id, (String) tipoAcciones.get(i), f.fecha2Timestamp(), isu.getIdUsuario(), isu.getCodigoComunidadOrigen());
					}
				} catch (Exception e) {
					logger.error("-actualizarCandidatoCitacion(InterfaceSesionUsuario, InfoCandidato, ArrayList)-", e);
					throw new DatosException(e.getMessage());
				}
			}
			Candidato candidato = new Candidato(isu, can_id);
			return candidato.actualizaDatosCitacion(infoCandidato, isu);
		} catch (DatosException de) {
			logger.error("-actualizarCandidatoCitacion(InterfaceSesionUsuario, InfoCandidato, ArrayList)-", de);
			throw de;
		} catch (DatosNoExistenException dnee) {
			logger.error("-actualizarCandidatoCitacion(InterfaceSesionUsuario, InfoCandidato, ArrayList)-", dnee);
			throw new DatosException("No existe el candidato " + can_id + " a modificar");
		} catch (Exception e) {
			logger.error("-actualizarCandidatoCitacion(InterfaceSesionUsuario, InfoCandidato, ArrayList)-", e);
			throw new DatosException(e.getMessage());
		}
	}

	/**
	 * Actualiza los datos acerca de cartas del InfoCandidato
	 * 
	 * @param infoCandidato
	 * @return InfoCandidato
	 */
	public InfoCandidato actualizarCandidatoCarta(InterfaceSesionUsuario isu, InfoCandidato infoCandidato) throws DatosException {
		return actualizarCandidatoCarta(isu, infoCandidato, null);
	}

	public InfoCandidato actualizarCandidatoCarta(InterfaceSesionUsuario isu, InfoCandidato infoCandidato, ArrayList tipoAcciones) throws DatosException {
		String can_id = null;
		try {
			can_id = this.obtenCanId(infoCandidato);
			if (tipoAcciones != null && tipoAcciones.size() > 0) {
				try {
					for (int i = 0; i < tipoAcciones.size(); i++) {
						insertarHistoricoAccion(isu, can_id, (String) tipoAcciones.get(i), new Fecha().fecha2Timestamp(), isu.getIdUsuario(), isu.getCodigoComunidadOrigen());
					}
				} catch (Exception e) {
					logger.error("-actualizarCandidatoCarta(InterfaceSesionUsuario, InfoCandidato, ArrayList)-", e);
					throw new DatosException(e.getMessage());
				}
			}
			Candidato candidato = new Candidato(isu, can_id);
			return candidato.actualizaDatosCarta(infoCandidato, isu);
		} catch (DatosException de) {
			logger.error("-actualizarCandidatoCarta(InterfaceSesionUsuario, InfoCandidato, ArrayList)-", de);
			throw de;
		} catch (DatosNoExistenException dnee) {
			logger.error("-actualizarCandidatoCarta(InterfaceSesionUsuario, InfoCandidato, ArrayList)-", dnee);
			throw new DatosException("No existe el candidato " + can_id + " a modificar");
		} catch (Exception e) {
			logger.error("-actualizarCandidatoCarta(InterfaceSesionUsuario, InfoCandidato, ArrayList)-", e);
			throw new DatosException(e.getMessage());
		}
	}

	/**
	 * Actualización de datos de la RESOLUCION DE LA ORDEN DE SELECCION
	 * 
	 * @param isu
	 * @param infoCandidato
	 * @return InfoCandidato
	 */
	public InfoCandidato actualizarRODSel(InterfaceSesionUsuario isu, InfoCandidato infoCandidato) throws DatosException {
		return actualizarRODSel(isu, infoCandidato, null);
	}

	public InfoCandidato actualizarRODSel(InterfaceSesionUsuario isu, InfoCandidato infoCandidato, ArrayList tipoAcciones) throws DatosException {
		String can_id = null;
		try {
			can_id = obtenCanId(infoCandidato);
			if (tipoAcciones != null && tipoAcciones.size() > 0) {
				Fecha f = new Fecha();
				try {
					for (int i = 0; i < tipoAcciones.size(); i++) {
						insertarHistoricoAccion(isu, can_id, (String) tipoAcciones.get(i), f.fecha2Timestamp(), isu.getIdUsuario(), isu.getCodigoComunidadOrigen());
					}
				} catch (Exception e) {
					logger.error("-actualizarRODSel(InterfaceSesionUsuario, InfoCandidato, ArrayList)-", e);
					throw new DatosException(e.getMessage());
				}
			}
			Candidato candidato = new Candidato(isu, can_id);
			return candidato.actualizaDatosRODSeleccion(infoCandidato, isu);
		} catch (DatosException de) {
			logger.error("-actualizarRODSel(InterfaceSesionUsuario, InfoCandidato, ArrayList)-", de);
			throw de;
		} catch (DatosNoExistenException dnee) {
			logger.error("-actualizarRODSel(InterfaceSesionUsuario, InfoCandidato, ArrayList)-", dnee);
			throw new DatosException("No existe el candidato " + can_id + " a modificar");
		} catch (Exception e) {
			logger.error("-actualizarRODSel(InterfaceSesionUsuario, InfoCandidato, ArrayList)-", e);
			throw new DatosException(e.getMessage());
		}
	}

	/**
	 * Actualiza los datos acerca de Disponibilidad del InfoCandidato
	 * 
	 * @param infoCandidato
	 * @return InfoCandidato
	 */
	public InfoCandidato actualizarCandidatoDisp(InterfaceSesionUsuario isu, InfoCandidato infoCandidato) throws DatosException {
		return actualizarCandidatoDisp(isu, infoCandidato, null);
	}

	public InfoCandidato actualizarCandidatoDisp(InterfaceSesionUsuario isu, InfoCandidato infoCandidato, ArrayList tipoAcciones) throws DatosException {
		String can_id = null;
		try {
			can_id = this.obtenCanId(infoCandidato);// Obtiene el identificador del
			// candidato
			Candidato candidato = new Candidato(isu, can_id);
			// Registra las acciones en el historico
			if (tipoAcciones != null && tipoAcciones.size() > 0) {
				try {
					for (int i = 0; i < tipoAcciones.size(); i++) {
						insertarHistoricoAccion(isu, can_id, (String) tipoAcciones.get(i), new Fecha().fecha2Timestamp(), isu.getIdUsuario(), isu.getCodigoComunidadOrigen());

					}
				} catch (Exception e) {
					if (logger.isDebugEnabled()) {
						logger.debug("-actualizarCandidatoDisp(InterfaceSesionUsuario, InfoCandidato, ArrayList)-", e);
					}
					throw new DatosException("ERROR EN LA FECHA");
				}
			}

			return candidato.actualizaDatosDisponibilidad(infoCandidato, isu);
		} catch (DatosException de) {
			logger.debug("-actualizarCandidatoDisp(InterfaceSesionUsuario, InfoCandidato, ArrayList)-", de);
			throw de;
		} catch (DatosNoExistenException dnee) {
			logger.error("-actualizarCandidatoDisp(InterfaceSesionUsuario, InfoCandidato, ArrayList)-", dnee);
			throw new DatosException("No existe el candidato " + can_id + " a modificar");
		} catch (Exception e) {
			logger.error("-actualizarCandidatoDisp(InterfaceSesionUsuario, InfoCandidato, ArrayList)-", e);
			throw new DatosException(e.getMessage());
		}
	}

	/**
	 * Método para actualizar los datos de Situación Autonómico de un candidato.
	 * 
	 * @param infoCandidato
	 * @return InfoCandidato
	 */
	public InfoCandidato actualizarDatosSituacionAutonomico(InterfaceSesionUsuario isu, InfoCandidato infoCandidato) throws DatosException {
		return actualizarDatosSituacionAutonomico(isu, infoCandidato, null);
	}

	public InfoCandidato actualizarDatosSituacionAutonomico(InterfaceSesionUsuario isu, InfoCandidato infoCandidato, ArrayList tipoAcciones) throws DatosException {
		String can_id = null;
		try {
			can_id = this.obtenCanId(infoCandidato);
			if (tipoAcciones != null && tipoAcciones.size() > 0) {
				try {
					for (int i = 0; i < tipoAcciones.size(); i++) {
						insertarHistoricoAccion(isu, can_id, (String) tipoAcciones.get(i), new Fecha().fecha2Timestamp(), isu.getIdUsuario(), isu.getCodigoComunidadOrigen());
					}
				} catch (Exception e) {
					if (logger.isDebugEnabled()) {
						logger.debug("-actualizarDatosSituacionAutonomico(InterfaceSesionUsuario, InfoCandidato, ArrayList)-", e);
					}
					throw new DatosException(e.getMessage());
				}
			}
			Candidato candidato = new Candidato(isu, can_id);
			return candidato.actualizarDatosSituacionAutonomico(infoCandidato, isu);
		} catch (DatosException de) {
			logger.error("-actualizarDatosSituacionAutonomico(InterfaceSesionUsuario, InfoCandidato, ArrayList)-", de);
			throw de;
		} catch (DatosNoExistenException dnee) {
			logger.error("-actualizarDatosSituacionAutonomico(InterfaceSesionUsuario, InfoCandidato, ArrayList)-", dnee);
			throw new DatosException("No existe el candidato " + can_id + " a modificar");
		} catch (Exception e) {
			logger.error("-actualizarDatosSituacionAutonomico(InterfaceSesionUsuario, InfoCandidato, ArrayList)-", e);
			throw new DatosException(e.getMessage());
		}
	}

	/**
	 * Método que dado un candidato inserta los historicos de InfoCandidato dependiendo de los valores del bean.
	 * 
	 * @param isu
	 * @param infoCandidato
	 * @return InfoCandidato
	 * @throws DatosException
	 */
	public InfoCandidato insertarRODHistorico(InterfaceSesionUsuario isu, InfoCandidato infoCandidato) throws DatosException {
		String can_id = null;
		try {
			can_id = this.obtenCanId(infoCandidato);
			Candidato candidato = new Candidato(isu, can_id);
			return candidato.insertarHistoricos(infoCandidato, isu);
		} catch (DatosException de) {
			logger.error("-insertarRODHistorico(InterfaceSesionUsuario, InfoCandidato)-", de);
			throw de;
		} catch (DatosNoExistenException dnee) {
			logger.error("-insertarRODHistorico(InterfaceSesionUsuario, InfoCandidato)-", dnee);
			throw new DatosException("No existe el candidato " + can_id + " a modificar");
		} catch (Exception e) {
			logger.error("-insertarRODHistorico(InterfaceSesionUsuario, InfoCandidato)-", e);
			throw new DatosException(e.getMessage());
		}
	}

	/**
	 * Método que devuelve el listado de los medios de contacto dependiendo del tipo de plan.
	 * 
	 * @param tipPlan
	 * @return ArrayList
	 */
	public ArrayList obtenerMediosContacto(InterfaceSesionUsuario isu, String tipPlan) throws DatosException {
		Connection con = null;
		ClaseCandidatoConsultasMasivas claseConsulta = null;
		UtilidadesDatos utiles = UtilidadesDatos.getInstancia();

		try {
			con = FactoriaConexiones.getConnectionJTA(false, isu);
			claseConsulta = new ClaseCandidatoConsultasMasivas(con);
			ArrayList mediosContacto = claseConsulta.getMediosContacto(tipPlan);
			return mediosContacto;

		} catch (DatosException de) {
			logger.error("-obtenerMediosContacto(String)-", de);
			throw de;
		} catch (SQLException sqle) {
			logger.error("-obtenerMediosContacto(String)-", sqle);
			throw new DatosException(sqle.getMessage());
		} catch (Exception e) {
			logger.error("-obtenerMediosContacto(String)-", e);
			throw new DatosException(e.getMessage());
		} finally {
			try {
				utiles.closeConnection(con, isu);
			} catch (Exception e) {
				Logger l = Logger.getLogger(this.getClass().getName());
				if (l.isDebugEnabled()) {
					l.debug(FachadaCandidatoEJB.class.getName() + "| " + e.getMessage());
				}
			}
		}
	}

	/**
	 * Actualiza el marcador de preavisto del InfoCandidato
	 * 
	 * @param isu
	 * @param infoCandidato
	 * @return InfoCandidato
	 */
	public InfoCandidato actualizarCandidatoMarPre(InterfaceSesionUsuario isu, InfoCandidato infoCandidato) throws DatosException {
		return actualizarCandidatoMarPre(isu, infoCandidato, null);
	}

	/**
	 * @param isu
	 * @param infoCandidato
	 * @param tipoAcciones
	 * @return InfoCandidato
	 * 
	 * @throws DatosException
	 */
	public InfoCandidato actualizarCandidatoMarPre(InterfaceSesionUsuario isu, InfoCandidato infoCandidato, ArrayList tipoAcciones) throws DatosException {
		String can_id = null;
		try {
			can_id = this.obtenCanId(infoCandidato);
			if (tipoAcciones != null && tipoAcciones.size() > 0) {
				try {
					for (int i = 0; i < tipoAcciones.size(); i++) {
						insertarHistoricoAccion(isu, can_id, (String) tipoAcciones.get(i), new Fecha().fecha2Timestamp(), isu.getIdUsuario(), isu.getCodigoComunidadOrigen());
					}
				} catch (Exception e) {
					logger.error("-actualizarCandidatoMarPre(InterfaceSesionUsuario, InfoCandidato, ArrayList)", e);
					throw new DatosException(e.getMessage());
				}
			}
			Candidato candidato = new Candidato(isu, can_id);
			return candidato.actualizarMarcadorPreavisto(infoCandidato, isu);
		} catch (DatosException de) {
			logger.error("-actualizarCandidatoMarPre(InterfaceSesionUsuario, InfoCandidato, ArrayList)", de);
			throw de;
		} catch (DatosNoExistenException dnee) {
			logger.error("-actualizarCandidatoMarPre(InterfaceSesionUsuario, InfoCandidato, ArrayList)", dnee);
			throw new DatosException("No existe el candidato " + can_id + " a modificar");
		} catch (Exception e) {
			logger.error("-actualizarCandidatoMarPre(InterfaceSesionUsuario, InfoCandidato, ArrayList)", e);
			throw new DatosException(e.getMessage());
		}
	}

	/**
	 * Devuelve el numero de relaciones Oferta Demanda asociadas; delega en la variante que recibe un ultimo
	 * parametro booleano, pasandolo a false.
	 * 
	 * @return String
	 */
	public String getNumRelacionesOfeDemAsociadas(InterfaceSesionUsuario isu, ArrayList ofertas, ArrayList tiposSituacion, ArrayList procedencias,
			ArrayList tiposResultadoOfeDem, ArrayList resultadosOfeDem, ArrayList tiposResultadoDisp, ArrayList resultadosDisp, ArrayList tiposCandidatos)
			throws DatosException {

		return getNumRelacionesOfeDemAsociadas(isu, ofertas, tiposSituacion, procedencias, tiposResultadoOfeDem, resultadosOfeDem, tiposResultadoDisp, resultadosDisp,
				tiposCandidatos, false);
	}

}
