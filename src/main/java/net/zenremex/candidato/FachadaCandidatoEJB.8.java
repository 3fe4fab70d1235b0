package net.zenremex.candidato;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import javax.ejb.SessionBean;

import local.seguridad.InterfaceSesionUsuario;
import local.util.FactoriaConexiones;

import net.interfaces.CtesErroresDatos;
import net.zenremex.candidato.local.ClaseCandidatoAltasMasivas;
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

public class FachadaCandidatoEJB
	implements SessionBean, CtesCandidato, CtesErroresDatos {

	static Logger logger = Logger.getLogger(FachadaCandidatoEJB.class.getName());

	public int getNumCandidatosPendientesConvencionales(
		InterfaceSesionUsuario isu,
		String ofe_sec)
		throws DatosException {

		Connection con = null;
		ClaseCandidatoConsultasMasivas claseConsulta = null;
		int candPendConvencionales = 0;
		UtilidadesDatos utiles = UtilidadesDatos.getInstancia();
		try {
			con = FactoriaConexiones.getConnectionJTA(false, isu);
			claseConsulta = new ClaseCandidatoConsultasMasivas(con);
			candPendConvencionales =
				claseConsulta.getNumCandidatosPendConv(ofe_sec);
			return candPendConvencionales;
		} catch (DatosException fe) {
			logger.error(
				"getNumCandidatosPendientesConvencionales(InterfaceSesionUsuario, String",
				fe);
			throw fe;
		} catch (SQLException sqle) {
			logger.error(
				"getNumCandidatosPendientesConvencionales(InterfaceSesionUsuario, String",
				sqle);
			throw new DatosException(sqle.getMessage());
		} catch (Exception e) {
			logger.error(
				"getNumCandidatosPendientesConvencionales(InterfaceSesionUsuario, String",
				e);
			throw new DatosException(e.getMessage());
		} finally {
			try {
				utiles.closeConnection(con, isu);
			} catch (Exception e) {
				final Logger l =
					Logger.getLogger(((Object) this).getClass().getName());
				if (l.isDebugEnabled()) {
					l.debug(
						FachadaCandidatoEJB.class.getName()
							+ "| "
							+ e.getMessage());
				}
			}
		}
	}

	public int getNumCandidatosOfertaYTipo(
		String idOferta,
		String tipoCan,
		InterfaceSesionUsuario isu)
		throws DatosException {
		Connection con = null;
		ClaseCandidatoConsultasMasivas claseConsulta = null;
		UtilidadesDatos utiles = UtilidadesDatos.getInstancia();

		try {
			con = FactoriaConexiones.getConnectionJTA(false, isu);

			claseConsulta = new ClaseCandidatoConsultasMasivas(con);

			int numCandidatosOfertaYTipo =
				claseConsulta.getNumCandOfertaYTipoOrdenados(idOferta, tipoCan);

			return numCandidatosOfertaYTipo;

		} catch (DatosException fe) {
			logger.error(
				"getNumCandidatosOfertaYTipo(String, String, InterfaceSesionUsuario",
				fe);
			throw fe;
		} catch (SQLException sqle) {
			logger.error(
				"getNumCandidatosOfertaYTipo(String, String, InterfaceSesionUsuario",
				sqle);
			throw new DatosException(sqle.getMessage());
		} catch (Exception e) {
			logger.error(
				"getNumCandidatosOfertaYTipo(String, String, InterfaceSesionUsuario",
				e);
			throw new DatosException(e.getMessage());
		} finally {
			try {
				utiles.closeConnection(con, isu);
			} catch (Exception e) {
				final Logger l =
					Logger.getLogger(((Object) this).getClass().getName());
				if (l.isDebugEnabled()) {
					l.debug(
						FachadaCandidatoEJB.class.getName()
							+ "| "
							+ e.getMessage());
				}
			}
		}
	}
	public int getNumCandidatosOfertaYTipoYProcedencias(
		String idOferta,
		String tipoCan,
		List procedencias,
		InterfaceSesionUsuario isu)
		throws DatosException, RemoteException {
		Connection con = null;
		ClaseCandidatoConsultasMasivas claseConsulta = null;
		UtilidadesDatos utiles = UtilidadesDatos.getInstancia();

		try {
			con = FactoriaConexiones.getConnectionJTA(false, isu);

			claseConsulta = new ClaseCandidatoConsultasMasivas(con);

			int numCandidatosOfertaYTipo =
				claseConsulta.getNumCandOfertaYTipoYProcedenciasOrdenados(idOferta, tipoCan,procedencias);

			return numCandidatosOfertaYTipo;

		} catch (DatosException fe) {
			logger.error(
				"getNumCandidatosOfertaYTipoYProcedencias(String, String, List, InterfaceSesionUsuario",
				fe);
			throw fe;
		} catch (SQLException sqle) {
			logger.error(
				"getNumCandidatosOfertaYTipoYProcedencias(String, String, List, InterfaceSesionUsuario",
				sqle);
			throw new DatosException(sqle.getMessage());
		} catch (Exception e) {
			logger.error(
				"getNumCandidatosOfertaYTipoYProcedencias(String, String, List, InterfaceSesionUsuario",
				e);
			throw new DatosException(e.getMessage());
		} finally {
			try {
				utiles.closeConnection(con, isu);
			} catch (Exception e) {
				final Logger l =
					Logger.getLogger(((Object) this).getClass().getName());
				if (l.isDebugEnabled()) {
					l.debug(
						FachadaCandidatoEJB.class.getName()
							+ "| "
							+ e.getMessage());
				}
			}
		}
	}

	public List insertarCandidatos(
		InterfaceSesionUsuario isu,
		ArrayList candidatos)
		throws DatosException {
		return insertarCandidatos(isu, candidatos, null);
	}
	public List insertarCandidatos(
		InterfaceSesionUsuario isu,
		ArrayList candidatos,
		ArrayList tipoAcciones)
		throws DatosException {

		Connection con = null;
		List listaCandidatos;
		UtilidadesDatos utiles = UtilidadesDatos.getInstancia();

		try {
			if (tipoAcciones != null && tipoAcciones.size() > 0) {
				ArrayList can_ids = new ArrayList();
				for (int i = 0; i < candidatos.size(); i++){
					can_ids.add(((InfoCandidato) candidatos.get(i)).get(
						"CAM_SCC_CAN_ID"));
					
				}
				try {
					Fecha f = new Fecha();
					for (int i = 0; i < tipoAcciones.size(); i++) {
						insertarHistoricoAccion(
							isu,
							can_ids,
							(String) tipoAcciones.get(i),
							f.fecha2Timestamp(),
							isu.getIdUsuario(),
							isu.getCodigoComunidadOrigen());
					}
				} catch (Exception e) {
					logger.error(
						"insertarCandidatos(InterfaceSesionUsuario, ArrayList, ArrayList",
						e);
					throw new DatosException(e.getMessage());
				}
			}
			con = getConnectionTx(isu);
			ClaseCandidatoAltasMasivas claseAltas =
				new ClaseCandidatoAltasMasivas(con);

			java.util.Date fechaSistema = new java.util.Date();
			Timestamp fechaAhora = new Timestamp(fechaSistema.getTime());

			listaCandidatos =
				claseAltas.insertarCandidatos(
					candidatos,
					fechaAhora,
					isu.getIdUsuario(),
					isu.getCodigoComunidadOrigen());
			if (!infoCandidatosTienenErrores(listaCandidatos)) {
				ClaseCandidatoRemoto claseRemoto =
					new ClaseCandidatoRemoto();
				InfoList infoListCandidatos =
					claseRemoto.llamadaRemotoConCambiosMasiva(
						isu,
						listaCandidatos,
						"IODALTSX",
						true,
						false);
				listaCandidatos = infoListCandidatos.getLista();
			}


		} catch (DatosException de) {
			logger.error(
				"insertarCandidatos(InterfaceSesionUsuario, ArrayList, ArrayList",
				de);
			throw de;
		} catch (Exception e) {
			logger.error(
				"insertarCandidatos(InterfaceSesionUsuario, ArrayList, ArrayList",
				e);
			throw new DatosException("SQL_EXCEPTION");
		} finally {
			try {
				utiles.closeConnection(con, isu);
			} catch (Exception e) {
				final Logger l =
					Logger.getLogger(((Object) this).getClass().getName());
				if (l.isDebugEnabled()) {
					l.debug(
						FachadaCandidatoEJB.class.getName()
							+ "| "
							+ e.getMessage());
				}
			}
		}
		return listaCandidatos;
	}

	public ArrayList obtenerCanDispNegPerc(
		InterfaceSesionUsuario isu,
		String perCod,
		String fecSituDesde,
		String fecSituHasta)
		throws DatosException {
		Connection con = null;
		ClaseCandidatoConsultasMasivas claseConsulta = null;
		ArrayList candidatosOfeNoDisp = new ArrayList();
		UtilidadesDatos utiles = UtilidadesDatos.getInstancia();
		try {
			con = FactoriaConexiones.getConnectionJTA(false, isu);
			claseConsulta = new ClaseCandidatoConsultasMasivas(con);
			candidatosOfeNoDisp =
				claseConsulta.getCandidatosOfeNoDisp(
					perCod,
					fecSituDesde,
					fecSituHasta);
			return candidatosOfeNoDisp;
		} catch (DatosException fe) {
			logger.error(
				"obtenerCanDispNegPerc(InterfaceSesionUsuario, String, String, String",
				fe);
			throw fe;

		} catch (SQLException sqle) {
			logger.error(
				"obtenerCanDispNegPerc(InterfaceSesionUsuario, String, String, String",
				sqle);
			throw new DatosException(sqle.getMessage());

		} catch (Exception e) {
			logger.error(
				"obtenerCanDispNegPerc(InterfaceSesionUsuario, String, String, String",
				e);
			throw new DatosException(e.getMessage());
		} finally {
			try {
				utiles.closeConnection(con, isu);
			} catch (Exception e) {
				final Logger l =
					Logger.getLogger(((Object) this).getClass().getName());
				if (l.isDebugEnabled()) {
					l.debug(
						FachadaCandidatoEJB.class.getName()
							+ "| "
							+ e.getMessage());
				}
			}
		}
	}

	public boolean isDireSeleUtilizadaPorCandidatos(
		InterfaceSesionUsuario isu,
		String codDireSele)
		throws DatosException {
		Connection con = null;
		ClaseCandidatoConsultasMasivas claseConsulta = null;
		UtilidadesDatos utiles = UtilidadesDatos.getInstancia();
		try {
			con = getConnectionNoTx(isu);
			claseConsulta = new ClaseCandidatoConsultasMasivas(con);
			boolean hayCandidatosConDirSele =
				claseConsulta.existenCandConDirSele(codDireSele);
			return hayCandidatosConDirSele;
		} catch (DatosException fe) {
			logger.error(
				"isDireSeleUtilizadaPorCandidatos(InterfaceSesionUsuario, String",
				fe);
			throw fe;

		} catch (Exception e) {
			logger.error(
				"isDireSeleUtilizadaPorCandidatos(InterfaceSesionUsuario, String",
				e);
			throw new DatosException(e.getMessage());
		} finally {
			try {
				utiles.closeConnection(con, isu);
			} catch (Exception e) {
				final Logger l =
					Logger.getLogger(((Object) this).getClass().getName());
				if (l.isDebugEnabled()) {
					l.debug(
						FachadaCandidatoEJB.class.getName()
							+ "| "
							+ e.getMessage());
				}
			}
		}
	}

	public boolean consultaCandidatosRechazo(
		InterfaceSesionUsuario isu,
		String tipDoc,
		String numDoc,
		String letDoc)
		throws DatosException {
		Connection con = null;
		ClaseCandidatoConsultasMasivas claseConsulta = null;
		UtilidadesDatos utiles = UtilidadesDatos.getInstancia();
		try {

			con = FactoriaConexiones.getConnectionJTA(false, isu);
			claseConsulta = new ClaseCandidatoConsultasMasivas(con);

			boolean existenCand =
				claseConsulta.existenCanRechazoOfertaUltAnyo(
					tipDoc,
					numDoc,
					letDoc);

			return existenCand;
		} catch (DatosException fe) {
			logger.error(
				"consultaCandidatosRechazo(InterfaceSesionUsuario, String, String, String",
				fe);
			throw new DatosException("ERROR GENERAL DATOS");

		} catch (DatosNoExistenException dnee) {
			logger.error(
				"consultaCandidatosRechazo(InterfaceSesionUsuario, String, String, String",
				dnee);
			throw new DatosException(
				"No_existe_la_oferta_o_la_demanda_especificada");
		} catch (Exception e) {
			logger.error(
				"consultaCandidatosRechazo(InterfaceSesionUsuario, String, String, String",
				e);
			throw new DatosException("SQL_EXCEPTION");
		} finally {
			try {
				utiles.closeConnection(con, isu);
			} catch (Exception e) {
				final Logger l =
					Logger.getLogger(((Object) this).getClass().getName());
				if (l.isDebugEnabled()) {
					l.debug(
						FachadaCandidatoEJB.class.getName()
							+ "| "
							+ e.getMessage());
				}
			}
		}

	}
	
	public List consultaCandidatosDemanda(
		InterfaceSesionUsuario isu,
		String tipDoc,
		String numDoc,
		String letDoc,
		String fecAltaDesde,
		String fecAltaHasta,
		String etgRegistro,
		String situacion,
		String resultado,
		String tipoOferta)			
		throws DatosException {
		Connection con = null;
		ClaseCandidatoConsultasMasivas claseConsulta = null;
		List candidatos = null;
		UtilidadesDatos utiles = UtilidadesDatos.getInstancia();
		try {
			con = FactoriaConexiones.getConnectionJTA(false, isu);
			claseConsulta = new ClaseCandidatoConsultasMasivas(con);
			candidatos = claseConsulta.getCandidatosDemandaFiltrados(tipDoc, numDoc, letDoc, 
				fecAltaDesde, fecAltaHasta, etgRegistro, situacion, resultado,tipoOferta);
			return candidatos;
		} catch (DatosException de) {
			logger.error(
				"consultaCandidatosDemanda(InterfaceSesionUsuario, String, String, String, String, String, String, String, String",
				de);
			throw new DatosException("ERROR GENERAL DATOS");
		} catch (DatosNoExistenException dnee) {
			logger.error(
				"consultaCandidatosDemanda(InterfaceSesionUsuario, String, String, String, String, String, String, String, String",
				dnee);
			throw new DatosException(
				"No_existe_la_oferta_o_la_demanda_especificada");
		} catch (SQLException sqle) {
			logger.error(
				"consultaCandidatosDemanda(InterfaceSesionUsuario, String, String, String, String, String, String, String, String",
				sqle);
			throw new DatosException("SQL_EXCEPTION");	
		} catch (Exception e) {
			logger.error(
				"consultaCandidatosDemanda(InterfaceSesionUsuario, String, String, String, String, String, String, String, String",
				e);
			throw new DatosException("SQL_EXCEPTION");
		} finally {
			try {
				utiles.closeConnection(con, isu);
			} catch (Exception e) {
				final Logger l =
					Logger.getLogger(((Object) this).getClass().getName());
				if (l.isDebugEnabled()) {
					l.debug(
						FachadaCandidatoEJB.class.getName()
							+ "| "
							+ e.getMessage());
				}
			}
		}
		
	}	

	public List consultaCandidatosDemandaProt(
		InterfaceSesionUsuario isu,
		String tipDoc,
		String numDoc,
		String letDoc,
		ArrayList estadoOfe,
		ArrayList situacionOfe)			
		throws DatosException {
		Connection con = null;
		ClaseCandidatoConsultasMasivas claseConsulta = null;
		List candidatos = null;
		UtilidadesDatos utiles = UtilidadesDatos.getInstancia();
		try {
			con = FactoriaConexiones.getConnectionJTA(false, isu);
			claseConsulta = new ClaseCandidatoConsultasMasivas(con);
			candidatos = claseConsulta.getCandidatosDemandaFiltradosProt(tipDoc, numDoc, letDoc,
					estadoOfe,situacionOfe,null);
			return candidatos;
		} catch (DatosException de) {
			logger.error(
				"consultaCandidatosDemandaProt(InterfaceSesionUsuario, String, String, String...",
				de);
			throw new DatosException("ERROR GENERAL DATOS");
		} catch (DatosNoExistenException dnee) {
			logger.error(
				"consultaCandidatosDemandaProt(InterfaceSesionUsuario, String, String, String...",
				dnee);
			throw new DatosException(
				"No_existe_la_oferta_o_la_demanda_especificada");
		} catch (SQLException sqle) {
			logger.error(
				"consultaCandidatosDemandaProt(InterfaceSesionUsuario, String, String, String...",
				sqle);
			throw new DatosException("SQL_EXCEPTION");	
		} catch (Exception e) {
			logger.error(
				"consultaCandidatosDemanda(InterfaceSesionUsuario, String, String, String, String, String, String, String, String",
				e);
			throw new DatosException("SQL_EXCEPTION");
		} finally {
			try {
				utiles.closeConnection(con, isu);
			} catch (Exception e) {
				final Logger l =
					Logger.getLogger(((Object) this).getClass().getName());
				if (l.isDebugEnabled()) {
					l.debug(
						FachadaCandidatoEJB.class.getName()
							+ "| "
							+ e.getMessage());
				}
			}
		}
		
	}	
	public List consultaCandidatosDemandaNif(
		InterfaceSesionUsuario isu,
		String tipDoc,
		String numDoc,
		String letDoc,
		String fechaIni,
		String fechaFi,
		String tipoOferta)		 
		throws DatosException {
		Connection con = null;
		ClaseCandidatoConsultasMasivas claseConsulta = null;
		List candidatos = null;
		UtilidadesDatos utiles = UtilidadesDatos.getInstancia();
		try {
			con = FactoriaConexiones.getConnectionJTA(false, isu);
			claseConsulta = new ClaseCandidatoConsultasMasivas(con);
			candidatos = claseConsulta.getCandidatosDemandaPerNif(tipDoc, numDoc, letDoc,fechaIni, fechaFi,tipoOferta);
			return candidatos;
		} catch (DatosException de) {
			logger.error(
				"consultaCandidatosDemandaNif(InterfaceSesionUsuario, String, String, String, String, String, String",
				de);
			throw new DatosException("ERROR GENERAL DATOS");
		} catch (DatosNoExistenException dnee) {
			logger.error(
				"consultaCandidatosDemandaNif(InterfaceSesionUsuario, String, String, String, String, String, String",
				dnee);
			throw new DatosException(
				"No_existe_la_oferta_o_la_demanda_especificada");
		} catch (SQLException sqle) {
			logger.error(
				"consultaCandidatosDemandaNif(InterfaceSesionUsuario, String, String, String, String, String, String",
				sqle);
			throw new DatosException("SQL_EXCEPTION");	
		} catch (Exception e) {
			logger.error(
				"consultaCandidatosDemandaNif(InterfaceSesionUsuario, String, String, String, String, String, String",
				e);
			throw new DatosException("SQL_EXCEPTION");
		} finally {
			try {
				utiles.closeConnection(con, isu);
			} catch (Exception e) {
				final Logger l =
					Logger.getLogger(((Object) this).getClass().getName());
				if (l.isDebugEnabled()) {
					l.debug(
						FachadaCandidatoEJB.class.getName()
							+ "| "
							+ e.getMessage());
				}
			}
		}
		
	}	
	public int getNumCandidatosConOfertaYSituacion(
		String	ofeSec,
		String 	tipCan,
		ArrayList sitAdm,
		InterfaceSesionUsuario isu
		)
		throws DatosException {
		Connection con = null;
		ClaseCandidatoConsultasMasivas claseConsulta = null;
		UtilidadesDatos utiles = UtilidadesDatos.getInstancia();
		try {
			con = FactoriaConexiones.getConnectionJTA(false, isu);
			claseConsulta = new ClaseCandidatoConsultasMasivas(con);

			int numCandidatos =
				claseConsulta.getNumCanOfertaTipCanSitAdm(
					ofeSec,
					tipCan,
					sitAdm);

			return numCandidatos;
		} catch (DatosException de) {
			logger.error("getNumCandidatosConOfertaYSituacion(String, String, ArrayList, InterfaceSesionUsuario",
				de);
			throw de;
		} catch (SQLException sqle) {
			logger.error("getNumCandidatosConOfertaYSituacion(String, String, ArrayList, InterfaceSesionUsuario",
				sqle);
			throw new DatosException(sqle.getMessage());
		} catch (Exception e) {
			logger.error("getNumCandidatosConOfertaYSituacion(String, String, ArrayList, InterfaceSesionUsuario",
				e);
			throw new DatosException(e.getMessage());
		} finally {
			try {
				utiles.closeConnection(con, isu);
			} catch (Exception e) {
				final Logger l =
					Logger.getLogger(((Object) this).getClass().getName());
				if (l.isDebugEnabled()) {
					l.debug(
						FachadaCandidatoEJB.class.getName()
							+ "| "
							+ e.getMessage());
				}
			}
		}
	}	
	
	

	public int getNumCandidatosPendientesConvencionalesYSitAdm(
		String ofeSec, 
		ArrayList sitAdm,
		InterfaceSesionUsuario isu)
		throws DatosException {

		Connection con = null;
		ClaseCandidatoConsultasMasivas claseConsulta = null;
		UtilidadesDatos utiles = UtilidadesDatos.getInstancia();
		try {
			con = FactoriaConexiones.getConnectionJTA(false, isu);
			claseConsulta = new ClaseCandidatoConsultasMasivas(con);
			int numCandidatos =
				claseConsulta.getNumCanPendConvOfertaSitAdm(ofeSec, sitAdm);
			return numCandidatos;
		} catch (DatosException de) {
			logger.error(
				"getNumCandidatosPendientesConvencionalesYSitAdm(String, ArrayList, InterfaceSesionUsuario", de);
			throw de;
		} catch (SQLException sqle) {
			logger.error(
				"getNumCandidatosPendientesConvencionalesYSitAdm(String, ArrayList, InterfaceSesionUsuario", sqle);
			throw new DatosException(sqle.getMessage());
		} catch (Exception e) {
			logger.error(
				"getNumCandidatosPendientesConvencionalesYSitAdm(String, ArrayList, InterfaceSesionUsuario", e);
			throw new DatosException(e.getMessage());
		} finally {
			try {
				utiles.closeConnection(con, isu);
			} catch (Exception e) {
				final Logger l =
					Logger.getLogger(((Object) this).getClass().getName());
				if (l.isDebugEnabled()) {
					l.debug(
						FachadaCandidatoEJB.class.getName()
							+ "| "
							+ e.getMessage());
				}
			}
		}
	}
}
