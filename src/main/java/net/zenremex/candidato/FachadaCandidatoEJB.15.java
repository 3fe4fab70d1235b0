package net.zenremex.candidato;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import javax.ejb.SessionBean;

import local.seguridad.InterfaceSesionUsuario;
import local.util.Debug;
import local.util.FactoriaConexiones;

import net.interfaces.CtesErroresDatos;
import net.zenremex.candidato.local.ClaseActualizacionesMasivas;
import net.zenremex.candidato.local.ClaseCandidatoAlta;
import net.zenremex.candidato.local.ClaseCandidatoConsulta;
import net.zenremex.candidato.local.ClaseCandidatoConsultasMasivas;
import net.zenremex.candidato.local.ClaseCandidatoModificacion;
import net.zenremex.candidato.local.ClaseCandidatoRemoto;
import net.zenremex.candidato.local.DatosNoExistenException;
import net.zenremex.candidato.util.CtesCandidato;
import net.zenremex.candidato.util.UtilidadesDatos;
import net.zenremex.clases.DatosException;
import net.zenremex.clases.fecha.Fecha;
import net.obj.InfoCandidato;
import net.util.StringUtils;
import net.util.comunes.UtilesReglas;

import org.apache.log4j.Logger;

public class FachadaCandidatoEJB implements SessionBean, CtesCandidato, CtesErroresDatos {
	
	static Logger logger = Logger.getLogger(FachadaCandidatoEJB.class.getName());

	public InfoCandidato insertarCandidatoLocal(InterfaceSesionUsuario isu, InfoCandidato infoCandidato) throws DatosException {
	    Connection con = null;
	    ClaseCandidatoConsultasMasivas claseConsulta = null;
	    UtilidadesDatos utiles = UtilidadesDatos.getInstancia();
	    try {
	         con = getConnectionTx(isu);
	         claseConsulta = new ClaseCandidatoConsultasMasivas(con);
	         String ofe_sec = claseConsulta.obtenOfeSec((String) infoCandidato.get("CAM_OFE_COD_AUT"), (String) infoCandidato.get("CAM_OFE_ANO_REG"), (String) infoCandidato.get("CAM_OFE_NUM_SEC"));
	         String per_cod = claseConsulta.obtenPerCod((String) infoCandidato.get("CAM_PFS_TIP_DOC"), (String) infoCandidato.get("CAM_PFS_NUM_DOC"), (String) infoCandidato.get("CAM_PFS_LET_DOC"));
	         infoCandidato.put("CAM_SCC_PER_COD", per_cod);
	         infoCandidato.put("CAM_SCC_OFE_SEC", ofe_sec);
	         Candidato ejbCandidato = new Candidato();
	         ejbCandidato.createDesdeSepe(isu, infoCandidato);
	         infoCandidato = ejbCandidato.getCandidato( isu );
		} catch (DatosException de) {
			logger.error("-insertarCandidatoLocal-", de);
			throw de;            
		} catch (Exception e) {
			logger.error("-insertarCandidatoLocal-", e);
			throw new DatosException(e.getMessage());            
	    }finally {
	    	try {
	    		utiles.closeConnection(con, isu);
	    	} catch (Exception e) {
	    		Logger l = Logger.getLogger(this.getClass().getName());
	    		if (l.isDebugEnabled()) {
	    			l.debug(FachadaCandidatoEJB.class.getName() + "| "
	    					+ e.getMessage());
	    		}
	    	}
	    }
        return infoCandidato;
	}

	public int getNumeroCanConvencionalsProtegits(InterfaceSesionUsuario isu, String ofe_sec) throws DatosException {
	    Connection conn = null;
	    UtilidadesDatos utiles = UtilidadesDatos.getInstancia();
	    try {
	         conn = FactoriaConexiones.getConnectionJTA(false, isu);
	         ClaseCandidatoConsulta consulta = new ClaseCandidatoConsulta(conn);
	         return consulta.getNumeroCanConvencionalsProtegits( ofe_sec );
		} catch (DatosException de) {
			logger.error("getNumeroCanConvencionalsProtegits(String ofeSec)", de);            
			throw de;
		} catch (Exception e) {
			logger.error("getNumeroCanConvencionalsProtegits(String ofeSec)", e);
			throw new DatosException( "ERROR GENERAL DATOS" );
		} finally {
			try {
				utiles.closeConnection(conn, isu);
			} catch (Exception e) {
				Logger l = Logger.getLogger(this.getClass().getName());
				if (l.isDebugEnabled()) {
					l.debug(FachadaCandidatoEJB.class.getName() + "| "
							+ e.getMessage());
				}
			}
		}
	}


	public int getNumeroCanPonderatsProtegits(InterfaceSesionUsuario isu, String ofe_sec) throws DatosException {
	    Connection conn = null;
	    UtilidadesDatos utiles = UtilidadesDatos.getInstancia();
	    try {
	         conn = FactoriaConexiones.getConnectionJTA(false, isu);
	         ClaseCandidatoConsulta consulta = new ClaseCandidatoConsulta(conn);
	         return consulta.getNumeroCanPonderatsProtegits( ofe_sec );
		} catch (DatosException de) {
			logger.error("getNumeroCanPonderatsProtegits(String ofeSec)", de);            
			throw de;
		} catch (Exception e) {
			logger.error("getNumeroCanPonderatsProtegits(String ofeSec)", e);
			throw new DatosException( "ERROR GENERAL DATOS" );
		} finally {
			try {
				utiles.closeConnection(conn, isu);
			} catch (Exception e) {
				Logger l = Logger.getLogger(this.getClass().getName());
				if (l.isDebugEnabled()) {
					l.debug(FachadaCandidatoEJB.class.getName() + "| "
							+ e.getMessage());
				}
			}
		}
	}
	
	public int getNumeroCanReservaProtegits(InterfaceSesionUsuario isu, String ofeSec) throws DatosException {
	    Connection conn = null;
	    UtilidadesDatos utiles = UtilidadesDatos.getInstancia();
	    try {
	         conn = FactoriaConexiones.getConnectionJTA(false, isu);
	         ClaseCandidatoConsulta consulta = new ClaseCandidatoConsulta(conn);
	         return consulta.getNumeroCanReservaProtegits( ofeSec );
		} catch (DatosException de) {
			logger.error("getNumOrdMaxCandConv(String ofeSec)", de);            
			throw de;
		} catch (Exception e) {
			logger.error("getNumeroCanReservaProtegits(String ofeSec)", e);
			throw new DatosException( "ERROR GENERAL DATOS" );
		} finally {
			try {
				utiles.closeConnection(conn, isu);
			} catch (Exception e) {
				Logger l = Logger.getLogger(this.getClass().getName());
				if (l.isDebugEnabled()) {
					l.debug(FachadaCandidatoEJB.class.getName() + "| "
							+ e.getMessage());
				}
			}
		}
	}
		
	public HashMap obtenerCanGesProtegitsIniPaginada(HashMap<String, Object> hmCriteris, InterfaceSesionUsuario isu, String activo, String accion, HashMap hOrden) throws DatosException {
		Connection con = null;
	    ClaseCandidatoConsultasMasivas claseConsulta = null;
	    List candidatos = new ArrayList();
	    UtilidadesDatos utiles = UtilidadesDatos.getInstancia();
	    try {
	        con = FactoriaConexiones.getConnectionJTA(false, isu);
	        claseConsulta = new ClaseCandidatoConsultasMasivas(con);
	        List entidadesGestoras = null;
	        hmCriteris.put("entidadesGestoras", entidadesGestoras);
		    addMergeCollectiusFiltreIUsuari(hmCriteris, isu);
		    HashMap datos = claseConsulta.getCandidatosProtegitsIniPaginada(hmCriteris, hOrden);
		    return datos;
		}catch (DatosException de) {
			logger.error("obtenerCanGesProtegitsIniPaginada(InterfaceSesionUsuario, String, String, boolean, String, List, String, String)-", de);            
			throw de;
		} catch (SQLException sqle) {
			logger.error("obtenerCanGesProtegitsIniPaginada(InterfaceSesionUsuario, String, String, boolean, String, List, String, String)-", sqle);                
			throw new DatosException(sqle.getMessage());			
	    } catch (Exception e) {
			logger.error("obtenerCanGesProtegitsIniPaginada(InterfaceSesionUsuario, String, String, boolean, String, List, String, String)-", e);
			throw new DatosException( "ERROR GENERAL DATOS" );
		} finally {
			try {
				utiles.closeConnection(con, isu);
			} catch (Exception e) {
				Logger l = Logger.getLogger(this.getClass().getName());
				if (l.isDebugEnabled()) {
					l.debug(FachadaCandidatoEJB.class.getName() + "| "
							+ e.getMessage());
				}
			}
		}	       
	}

	public ArrayList getCandidatosTipoProtegidos(InterfaceSesionUsuario isu, String tipoCan, HashMap<String, Object> hmCriteris) throws DatosException {
		Connection con = null;
		ClaseCandidatoConsultasMasivas claseConsulta = null;
		ArrayList candidatosOfertaYTipo = new ArrayList();
		UtilidadesDatos utiles = UtilidadesDatos.getInstancia();
		try {
			addMergeCollectiusFiltreIUsuari(hmCriteris, isu);
			con = FactoriaConexiones.getConnectionJTA(false, isu);
			claseConsulta = new ClaseCandidatoConsultasMasivas(con);
			candidatosOfertaYTipo = claseConsulta.getCandTipoProtOrdenados( tipoCan, hmCriteris );
		} catch (DatosException de) {
			logger.error("-getCandidatosTipoProtegidos(InterfaceSesionUsuario, String, HashMap)-", de);            
			throw de;
		} catch (SQLException sqle) {
			logger.error("-getCandidatosTipoProtegidos(InterfaceSesionUsuario, String, HashMap)-", sqle);                
			throw new DatosException(sqle.getMessage());
		} catch (Exception e) {
			logger.error("-getCandidatosTipoProtegidos(InterfaceSesionUsuario, String, HashMap)-", e);
			throw new DatosException(e.getMessage());
	    }finally {
	    	try {
	    		utiles.closeConnection(con, isu);
	    	} catch (Exception e) {
	    		Logger l = Logger.getLogger(this.getClass().getName());
	    		if (l.isDebugEnabled()) {
	    			l.debug(FachadaCandidatoEJB.class.getName() + "| "
	    					+ e.getMessage());
	    		}
	    	}
	    }	
		return candidatosOfertaYTipo;
	}

	
	public ArrayList actualitzarEstatTreballCandidats(InterfaceSesionUsuario isu, ArrayList candidats, String sEstat) throws DatosException {
	     Connection con = null;
	     ClaseActualizacionesMasivas claseActualizaciones = null;
	    try {
	         con = getConnectionTx(isu);
	         claseActualizaciones = new ClaseActualizacionesMasivas(con);
	         claseActualizaciones.actualitzarEstatTreballCandidats( candidats, sEstat );
		} catch (DatosException de) {
			logger.error("-actualitzarEstatTreballCandidats(InterfaceSesionUsuario, String, String)", de);
			throw de;
		} catch (Exception e) {
			logger.error("-actualitzarEstatTreballCandidats(InterfaceSesionUsuario, String, String)", e);
			throw new DatosException( e.getMessage() );
	    }finally {
	    	try {
	    		UtilidadesDatos.getInstancia().closeConnection(con, isu);
	    	} catch (Exception e) {
	    		Logger l = Logger.getLogger(this.getClass().getName());
	    		if (l.isDebugEnabled()) {
	    			l.debug(FachadaCandidatoEJB.class.getName() + "| "
	    					+ e.getMessage());
	    		}
	    	}
	    }
	    return candidats;
	}

	public ArrayList getCandidatosEnvioCVBloqueParaConf(InterfaceSesionUsuario isu, ArrayList alPfs) throws DatosException {
		if(logger.isDebugEnabled())logger.debug("getCandidatosEnvioCVBloqueParaConf(InterfaceSesionUsuario isu, ArrayList alPfs) "+ alPfs);
	    Connection con = null;
	    ClaseCandidatoConsultasMasivas claseConsulta = null;
	    UtilidadesDatos utiles =  UtilidadesDatos.getInstancia();
	    ArrayList candidatosParaEnvioBloqueCV = new ArrayList();
	    try {
	        con = FactoriaConexiones.getConnection(false, isu);
	        claseConsulta = new ClaseCandidatoConsultasMasivas(con);
	        candidatosParaEnvioBloqueCV = claseConsulta.getCandidatosEnvioCVBloqueParaConf( con, alPfs );
	    } catch (DatosException de) {
			logger.error("-getOfertasEnvioCVBloqueParaConf(String, String, InterfaceSesionUsuario)-", de);            
			throw de;
	    } catch (SQLException sqle) {
			logger.error("-getOfertasEnvioCVBloqueParaConf(String, String, InterfaceSesionUsuario)-", sqle);                
			throw new DatosException(sqle.getMessage());			
		} catch (Exception e) {
			logger.error("-getOfertasEnvioCVBloqueParaConf(String, String, InterfaceSesionUsuario)-", e);                
			throw new DatosException(e.getMessage());			
		} finally {
	    	try {
	    		utiles.closeConnection(con, isu);
	    	} catch (Exception e) {
	    		Logger l = Logger.getLogger(this.getClass().getName());
	    		if (l.isDebugEnabled()) {
	    			l.debug(FachadaCandidatoEJB.class.getName() + "| "
	    					+ e.getMessage());
	    		}
	    	}
	     }
	    if(logger.isDebugEnabled())logger.debug("Salida getCandidatosEnvioCVBloqueParaConf(InterfaceSesionUsuario isu, ArrayList alPfs) "+ candidatosParaEnvioBloqueCV);
	    return candidatosParaEnvioBloqueCV;
	}

	public List consultaCandidatosDemandaPerCod(InterfaceSesionUsuario isu, String perCod) throws DatosException {        
		Connection con = null;
	    ClaseCandidatoConsultasMasivas claseConsulta = null;
	    List candidatos = null;
	    UtilidadesDatos utiles = UtilidadesDatos.getInstancia();
	    try {
	        con = FactoriaConexiones.getConnectionJTA(false, isu);
	        claseConsulta = new ClaseCandidatoConsultasMasivas(con);	        
	        candidatos = claseConsulta.getCandidatosDemandaPerPerCod(perCod);
	    } catch (DatosException de) {
	        logger.error("consultaCandidatosDemandaPerCod(InterfaceSesionUsuario, String" ,de);            
	        throw new DatosException( "ERROR GENERAL DATOS" );
	    } catch (SQLException sqle) {
	        logger.error("consultaCandidatosDemandaPerCod(InterfaceSesionUsuario, String", sqle);                
	        throw new DatosException( "SQL_EXCEPTION" );
	    } catch (Exception e) {
	        logger.error("consultaCandidatosDemandaPerCod(InterfaceSesionUsuario, String", e);                
	        throw new DatosException( "SQL_EXCEPTION" );
	    } finally {
	        try {
	            utiles.closeConnection(con, isu);
	        } catch (Exception e) {
	            Logger l = Logger.getLogger(this.getClass().getName());
	            if (l.isDebugEnabled()) {
	                l.debug(FachadaCandidatoEJB.class.getName() + "| "
	                        + e.getMessage());
	            }
	        }
	    }
	    return candidatos;
	}
	
	public boolean EsCandidatoComun(InfoCandidato candidato) throws DatosException {
		ClaseCandidatoRemoto remoto = new ClaseCandidatoRemoto();
	    return remoto.remotoSeDebeLlamar(candidato);
	}

	public HashMap getCandidatosAsociados_DemActiva(InterfaceSesionUsuario isu, String ofeSec) throws DatosException {
		HashMap datosAsociados = new HashMap();
		ArrayList idsCandidato = new ArrayList();
	    Connection con = null;
	    ClaseCandidatoConsultasMasivas claseConsulta = null;
	    UtilidadesDatos utiles = UtilidadesDatos.getInstancia();
	    try {
	         con = FactoriaConexiones.getConnectionJTA(false, isu);
	         claseConsulta = new ClaseCandidatoConsultasMasivas(con);
	         idsCandidato = claseConsulta.getIdCandidatos_DemActiva( ofeSec );
	         ArrayList infoCandidatos = claseConsulta.getCandidatos( idsCandidato );
	         datosAsociados.put("numRelOfeDem", String.valueOf(idsCandidato.size()));
	         datosAsociados.put("relOfeDem", infoCandidatos);
		} catch (DatosException de) {
			logger.error("-getCandidatosAsociados_DemActiva", de);            
			throw de;
	    } catch (SQLException sqle) {
			logger.error("-getCandidatosAsociados_DemActiva", sqle);                
			throw new DatosException(sqle.getMessage());			
	    } catch (Exception e) {
			logger.error("-getCandidatosAsociados_DemActiva", e);                
			throw new DatosException(e.getMessage());			
	    } finally {
	        try {
	            utiles.closeConnection(con, isu);
	        } catch (Exception e) {
	            Logger l = Logger.getLogger(this.getClass().getName());
	            if (l.isDebugEnabled()) {
	                l.debug(FachadaCandidatoEJB.class.getName() + "| "
	                        + e.getMessage());
	            }
	        }
	    }	
	    return datosAsociados;
	}

	public boolean existeContracteCandidat(InterfaceSesionUsuario isu, String canID, String ctoCod) throws DatosException {
		boolean idPFS = false;
	    Connection con = null;
	    ClaseCandidatoConsulta claseConsulta = null;
	    UtilidadesDatos utiles = UtilidadesDatos.getInstancia();
	    try {
	         con = FactoriaConexiones.getConnectionJTA(false, isu);
	         claseConsulta = new ClaseCandidatoConsulta(con);
	         idPFS = claseConsulta.existeRelacioCanContracte( canID, ctoCod );
		} catch (DatosException de) {
			logger.error("existeRelacioCanContracte(InterfaceSesionUsuario, String)-", de);            
			throw de;
	    } catch (DatosNoExistenException dnee) {
	    	logger.error("existeRelacioCanContracte(InterfaceSesionUsuario, String)-", dnee);            
	    	throw new DatosException(dnee.getMessage());
		} catch (Exception e) {
			logger.error("existeRelacioCanContracte(InterfaceSesionUsuario, String)-", e);            
			throw new DatosException(e.getMessage());
	    } finally {
	    	try {
	    		utiles.closeConnection(con, isu);
	    	} catch (Exception e) {
	    		Logger l = Logger.getLogger(this.getClass().getName());
	    		if (l.isDebugEnabled()) {
	    			l.debug(FachadaCandidatoEJB.class.getName() + "| "
	    					+ e.getMessage());
	    		}
	    	}
	    }
		return idPFS;
	}
	
	public void altaRelContratoCanInBound(InterfaceSesionUsuario isu, String canID, String ctoCod) throws DatosException {
		Connection conn = null;
		UtilidadesDatos utiles = UtilidadesDatos.getInstancia();
		try {
			conn = getConnectionTx(isu);
			ClaseCandidatoAlta claseAlta = new ClaseCandidatoAlta(conn);
			claseAlta.altaRelContratoCan(canID, ctoCod, new Fecha().fecha2Timestamp(), isu.getIdUsuario(), isu.getCodigoComunidadOrigen());
		} catch (DatosException de) {
			logger.error("altaRelContratoCanInBound(String, String, Timestamp, String, String)-", de);            
			throw de;
		} catch (Exception e) {
			logger.error("altaRelContratoCanInBound(String, String, Timestamp, String, String)-", e);                
			throw new DatosException(e.getMessage());            
		}finally {
			try {
				utiles.closeConnection(conn, isu);
			} catch (Exception e) {
				Logger l = Logger.getLogger(this.getClass().getName());
				if (l.isDebugEnabled()) {
					l.debug(FachadaCandidatoEJB.class.getName() + "| "
							+ e.getMessage());
				}
			}
		}
	}
	
	public List getResuRecerParam(InterfaceSesionUsuario isu, String ibRecPar) throws DatosException {
		Connection conn = null;
		List retorno = new ArrayList();
		try {
			conn = FactoriaConexiones.getConnectionJTA(false, isu);
			ClaseCandidatoConsulta claseConsulta = new ClaseCandidatoConsulta(conn);
			retorno = claseConsulta.getResuRecerParam(ibRecPar);
		} catch (DatosException de) {
			logger.error("-getResuRecerParam", de);            
			throw de;
		} catch (SQLException sqle) {
			logger.error("-getResuRecerParam", sqle);                
			throw new DatosException(sqle.getMessage());
		} catch (Exception e) {
			logger.error("-getResuRecerParam", e);
			throw new DatosException(e.getMessage());
		}finally {
			try {
				UtilidadesDatos.getInstancia().closeConnection(conn, isu);
			} catch (Exception e) {
				Logger l = Logger.getLogger(this.getClass().getName());
				if (l.isDebugEnabled()) {
					l.debug(FachadaCandidatoEJB.class.getName() + "| "
							+ e.getMessage());
				}
			}
		}	
		return retorno;
	}
	
	public int modificacioCtoCan(InterfaceSesionUsuario isu, String canId, String ctoCod) throws DatosException, RemoteException {
		Connection con = null;
		int filesActualitzades = -1;
		UtilidadesDatos utiles = UtilidadesDatos.getInstancia();
		try {
			con = getConnectionTx(isu);
			ClaseCandidatoModificacion claseModificacion = new ClaseCandidatoModificacion(con);
			filesActualitzades = claseModificacion.modificaContrato(canId, ctoCod, new Fecha().fecha2Timestamp(), isu.getIdUsuario(), isu.getCodigoComunidadOrigen());	
		}catch(Exception e){
			if (Debug.isErrorEnabled())
				Debug.error(this,e,"Modificaci\u00f3 candidat: EJBCandidatoEJB.modificacioCan()");
	        throw new DatosException(e.getMessage());
		}finally{
			try {
				utiles.closeConnection(con, isu);
			} catch (Exception e) {
				Logger l = Logger.getLogger(this.getClass().getName());
				if (l.isDebugEnabled()) {
					l.debug("EJBCandidatoEJB.modificacioCan() | "
							+ e.getMessage());
				}
			}
			
		}
		return filesActualitzades;
	}

	private void addMergeCollectiusFiltreIUsuari(HashMap<String, Object> hmCriteris, InterfaceSesionUsuario isu) {
		String col_cod = (String) hmCriteris.get("CAM_PFS_COD_COL_PRO");
		
		/*
		 * Afegim ens els criteris els colectius del usuari per fer el filtre
		 */
		ArrayList aColsUsuariPerNP = new ArrayList();
		aColsUsuariPerNP.addAll( (ArrayList)isu.getColectivosTotal() );
		aColsUsuariPerNP.addAll( (ArrayList)isu.getColectiusNoProtegides() );
		List colsUsuariPerNP = UtilesReglas.getCampoTablaHija(aColsUsuariPerNP, "CAM_SEG_USR_COD_COL_PRO_CAR");
		if(logger.isDebugEnabled()) logger.debug( "mergeCollectiusFiltreIUsuariI:: colectivosNP del usuario " + colsUsuariPerNP );
		
		if(colsUsuariPerNP != null && !colsUsuariPerNP.isEmpty()){
			if(StringUtils.isEmpty(col_cod))
				hmCriteris.put("COLS_PROT_CANS", UtilidadesDatos.getInstancia().stringList2String(colsUsuariPerNP));
			else
				if(colsUsuariPerNP.contains(col_cod))
					hmCriteris.put("COLS_PROT_CANS", "'"+col_cod+"'");
				else
					hmCriteris.put("COLS_PROT_CANS", null);
		}else
			hmCriteris.put("COLS_PROT_CANS", null);

	}
	
}
