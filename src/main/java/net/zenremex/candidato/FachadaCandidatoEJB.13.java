package net.zenremex.candidato;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import javax.ejb.SessionBean;
import javax.naming.Context;
import javax.naming.NamingException;
import javax.sql.DataSource;

import local.seguridad.InterfaceSesionUsuario;
import local.util.FactoriaConexiones;

import net.interfaces.CtesErroresDatos;
import net.zenremex.candidato.local.ClaseActualizacionesMasivas;
import net.zenremex.candidato.local.ClaseCandidatoAlta;
import net.zenremex.candidato.local.ClaseCandidatoConsulta;
import net.zenremex.candidato.local.ClaseCandidatoConsultasMasivas;
import net.zenremex.candidato.local.ClaseCandidatoModificacion;
import net.zenremex.candidato.util.CtesCandidato;
import net.zenremex.candidato.util.UtilidadesDatos;
import net.zenremex.clases.DatosException;
import net.zenremex.clases.fecha.Fecha;
import net.obj.InfoCandidato;
import net.util.SicasException;

import org.apache.log4j.Logger;

import weblogic.jndi.Environment;

public class FachadaCandidatoEJB implements SessionBean,
		                                    CtesCandidato,
												CtesErroresDatos {
	static Logger logger = Logger.getLogger(FachadaCandidatoEJB.class.getName());

	
	private ArrayList obtenerIdsCandidato(InterfaceSesionUsuario isu,
			                                 ArrayList ofertas,
			                                 ArrayList tiposSituacion,
			                                 ArrayList procedencias,
			                                 ArrayList tiposResultadoOfeDem,
			                                 ArrayList resultadosOfeDem,
			                                 ArrayList tiposResultadoDisp,
			                                 ArrayList resultadosDisp, 
			                                 ArrayList tipoCandidatos)
			                                 throws DatosException {

		return obtenerIdsCandidato(isu, ofertas,
				                                 tiposSituacion,
				                                 procedencias,
				                                 tiposResultadoOfeDem,
				                                 resultadosOfeDem,
				                                 tiposResultadoDisp,
				                                 resultadosDisp,
				                                 tipoCandidatos,
				                                 false);
	}	  
		

	
	private ArrayList obtenerIdsCandidato(InterfaceSesionUsuario isu,
			                                 ArrayList ofertas,
			                                 ArrayList tiposSituacion,
			                                 ArrayList procedencias,
			                                 ArrayList tiposResultadoOfeDem,
			                                 ArrayList resultadosOfeDem,
			                                 ArrayList tiposResultadoDisp,
			                                 ArrayList resultadosDisp, 
			                                 ArrayList tipoCandidatos,
													   boolean filtrarBajas)
			                                 throws DatosException {
		
		Connection con = null;
		ClaseCandidatoConsultasMasivas claseConsulta = null;
		
		ArrayList idsCandidato = new ArrayList();
		UtilidadesDatos utiles = UtilidadesDatos.getInstancia();
		
		try {
			con = FactoriaConexiones.getConnectionJTA(false, isu);
			claseConsulta = new ClaseCandidatoConsultasMasivas(con);
			
			idsCandidato = claseConsulta.getIdCandidatos(ofertas,
					                                         tiposSituacion,
					                                         procedencias,
					                                         tiposResultadoOfeDem,
					                                         resultadosOfeDem,
					                                         tiposResultadoDisp,
					                                         resultadosDisp,
					                                         tipoCandidatos,													               
					                                         filtrarBajas);													   
		}
		catch (DatosException de) {
			logger.error("obtenerIdsCandidato(InterfaceSesionUsuario, ArrayList, ArrayList, ArrayList, ArrayList, ArrayList, ArrayList, ArrayList)-", de);
			throw de;
		}
		catch(SQLException sqle) {
			logger.error("obtenerIdsCandidato(InterfaceSesionUsuario, ArrayList, ArrayList, ArrayList, ArrayList, ArrayList, ArrayList, ArrayList)-", sqle);
			throw new DatosException(sqle.getMessage());
		}
		catch (Exception e) {
			logger.error("obtenerIdsCandidato(InterfaceSesionUsuario, ArrayList, ArrayList, ArrayList, ArrayList, ArrayList, ArrayList, ArrayList)-", e);
			throw new DatosException(e.getMessage());
		}
		finally {
			try {
				utiles.closeConnection(con, isu);
			} catch (Exception e) {
				Logger l = Logger.getLogger(this.getClass().getName());
				if (l.isDebugEnabled())
					l.debug(FachadaCandidatoEJB.class.getName() + "| " + e.getMessage());
			}
		}
		
		return idsCandidato;
	}
	
	
	private ArrayList obtenerIdsCandidatoGesCom(InterfaceSesionUsuario isu,
			                                       ArrayList ofertas,
			                                       ArrayList tiposSituacion,
			                                       ArrayList resultadosOfeDem)
			                                       throws DatosException {
		Connection con = null;
		ClaseCandidatoConsultasMasivas claseConsulta = null;
		
		ArrayList idsCandidato = new ArrayList();
		UtilidadesDatos utiles = UtilidadesDatos.getInstancia();
		
		try {
			con = FactoriaConexiones.getConnectionJTA(false, isu);
			claseConsulta = new ClaseCandidatoConsultasMasivas(con);
			
			idsCandidato = claseConsulta.getIdCandidatosGesCom(ofertas,
					                                               tiposSituacion,
					                                               resultadosOfeDem);
		}
		catch (DatosException de) {
			logger.error("obtenerIdsCandidatoGesCom(InterfaceSesionUsuario, ArrayList, ArrayList, ArrayList)-", de);
			throw de;
		}
		catch(SQLException sqle) {
			logger.error("obtenerIdsCandidatoGesCom(InterfaceSesionUsuario, ArrayList, ArrayList, ArrayList)-", sqle);
			throw new DatosException(sqle.getMessage());
		}
		catch (Exception e) {
			logger.error("obtenerIdsCandidatoGesCom(InterfaceSesionUsuario, ArrayList, ArrayList, ArrayList)-", e);
			throw new DatosException(e.getMessage());
		}
		finally {
			try {
				utiles.closeConnection(con, isu);
			} catch (Exception e) {
				Logger l = Logger.getLogger(this.getClass().getName());
				if (l.isDebugEnabled())
					l.debug(FachadaCandidatoEJB.class.getName() + "| " + e.getMessage());
			}
		}
		
		return idsCandidato;
	}
		
	
	private void insertarHistoricosAcciones(InterfaceSesionUsuario isu,
                                           ArrayList idCandidatos,
                                           String tipoAccion,
                                           Timestamp fechaAhora,
                                           String usuarioAud,
                                           String comunidadAud, Connection conn)
                                           throws DatosException {
		try {
			for (int i = 0; i < idCandidatos.size(); i++) {
		         insertarHistoricoAccion(isu, (String)idCandidatos.get(i),
		                                 	   tipoAccion,
		                                      fechaAhora,
		                                      usuarioAud,
		                                      comunidadAud,
		                                      conn);
		      }		
		}
		catch (DatosException de) {
			logger.error("insertarHistoricosAcciones(ArrayList, String, Timestamp, String, String)-", de);
			throw de;
		}
	}
	

	
	public void insertarHistoricoAccion(InterfaceSesionUsuario isu,
                                        String idCandidato,
                                        String tipoAccion,
                                        Timestamp fechaAhora,
                                        String usuarioAud,
                                        String comunidadAud)
                                        throws DatosException {
		Connection conn = null;
		ClaseCandidatoAlta claseAlta;
		UtilidadesDatos utiles = UtilidadesDatos.getInstancia();
		
		try {
			conn = getConnectionTx(isu);
			
			claseAlta = new ClaseCandidatoAlta(conn);
			claseAlta.altaHistoricoTipoAccion(idCandidato, tipoAccion,
					                                fechaAhora, usuarioAud,
					                                comunidadAud);
		}
		catch (DatosException de) {
			logger.error("insertarHistoricoAccion(String, String, Timestamp, String, String)-", de);
			throw de;
		}
		catch (Exception e) {
			logger.error("insertarHistoricoAccion(String, String, Timestamp, String, String)-", e);
			throw new DatosException(e.getMessage());
		}
		finally {			
			try {
				utiles.closeConnection(conn, isu);
			} catch (Exception e) {
				Logger l = Logger.getLogger(this.getClass().getName());
				if (l.isDebugEnabled())
					l.debug(FachadaCandidatoEJB.class.getName() + "| " + e.getMessage());
			}
		}
	}
	
	
	// Usa la conexion recibida y no la cierra
	private void insertarHistoricoAccion(InterfaceSesionUsuario isu,
                                        String idCandidato,
                                        String tipoAccion,
                                        Timestamp fechaAhora,
                                        String usuarioAud,
                                        String comunidadAud,
                                        Connection conn)
                                        throws DatosException {
		ClaseCandidatoAlta claseAlta;
		
		try {
			claseAlta = new ClaseCandidatoAlta(conn);
			claseAlta.altaHistoricoTipoAccion(idCandidato, tipoAccion,
					                                fechaAhora, usuarioAud,
					                                comunidadAud);
		}
		catch (DatosException de) {
			logger.error("insertarHistoricoAccion(String, String, Timestamp, String, String)-", de);
			throw de;
		}
		catch (Exception e) {
			logger.error("insertarHistoricoAccion(String, String, Timestamp, String, String)-", e);
			throw new DatosException(e.getMessage());
		}
	}
	
	
	private void insertarHistoricoAccion(InterfaceSesionUsuario isu,
                                        ArrayList idCandidato,
                                        String tipoAccion,
                                        Timestamp fechaAhora,
                                        String usuarioAud,
                                        String comunidadAud)
                                        throws DatosException {
		Connection conn = null;
		ClaseCandidatoAlta claseAlta;
		UtilidadesDatos utiles = UtilidadesDatos.getInstancia();
		
		try {
			conn = getConnectionTx(isu);
			
			claseAlta = new ClaseCandidatoAlta(conn);
			
			for (int i = 0; i < idCandidato.size(); i++) {
				claseAlta.altaHistoricoTipoAccion((String)idCandidato.get(i), tipoAccion,
                                                      fechaAhora, usuarioAud,
                                                      comunidadAud);
			}
		}
		catch (DatosException de) {
			logger.error("insertarHistoricoAccion(ArrayList, String, Timestamp, String, String)-", de);
			throw de;
		}
		catch (Exception e) {
			logger.error("insertarHistoricoAccion(ArrayList, String, Timestamp, String, String)-", e);
			throw new DatosException(e.getMessage());
		}
		finally {
			try {
				utiles.closeConnection(conn, isu);
			} catch (Exception e) {
				Logger l = Logger.getLogger(this.getClass().getName());
				if (l.isDebugEnabled())
					l.debug(FachadaCandidatoEJB.class.getName() + "| " + e.getMessage());
			}
		}
	}
	
	
	private Connection getConnectionNoTx(InterfaceSesionUsuario isu)
	                                    throws DatosException {
		UtilidadesDatos util = UtilidadesDatos.getInstancia();
		return util.getConnection(isu);
	}
	
	
	private Connection getConnectionTx(InterfaceSesionUsuario isu)
	                                  throws DatosException {
		UtilidadesDatos util = UtilidadesDatos.getInstancia();
		return util.getConnectionTX(isu);
	}
	
	
	private Connection getDatasourceConnection(InterfaceSesionUsuario isu, String datasourceProperty) throws DatosException {
		try {
		       Context context = (new Environment()).getInitialContext();
		       
		       String datasourceName = System.getProperty(datasourceProperty);
		       
		       DataSource ds = (DataSource)context.lookup(datasourceName);
		       Connection conexionBD = ds.getConnection();
		       
		       conexionBD.setAutoCommit(false);
		       
		       return conexionBD;	       
		}
		catch (NamingException ne) {
			logger.error("getDatasourceConnection(String)", ne);
			throw new DatosException(ne.getMessage());
		}		
		catch (SQLException sqle) {
			logger.error("getDatasourceConnection(String)", sqle);
			
			throw new DatosException(sqle.getMessage());
		}
		catch (Exception e) {
			logger.error("getDatasourceConnection(String)", e);
			throw new DatosException(e.getMessage());
		}
	}
	
	
	private ArrayList consultaIdsCandidatosGesCompartida(InterfaceSesionUsuario isu, String id_oferta)
	                                          throws DatosException {
		ClaseCandidatoConsultasMasivas claseConsulta = null;
		Connection con = null;
		UtilidadesDatos utiles = UtilidadesDatos.getInstancia();
		
		try {
			con = FactoriaConexiones.getConnectionJTA(false, isu);
			
			claseConsulta = new ClaseCandidatoConsultasMasivas(con);
			ArrayList idsCandidato = claseConsulta.consultaCandidatosGestionCompartida(id_oferta);
			
			return idsCandidato;
		}
		catch (DatosException de) {
			logger.error("consultaIdsCandidatosGesCompartida(String)", de);
			throw de;
		}
		catch (SQLException sqle) {
			logger.error("consultaIdsCandidatosGesCompartida(String)", sqle);
			
			throw new DatosException(sqle.getMessage());
		}
		catch (Exception e) {
			logger.error("consultaIdsCandidatosGesCompartida(String)", e);
			throw new DatosException(e.getMessage());
		}
		finally {
			try {
				utiles.closeConnection(con, isu);
			} catch (Exception e) {
				Logger l = Logger.getLogger(this.getClass().getName());
				if (l.isDebugEnabled())
					l.debug(FachadaCandidatoEJB.class.getName() + "| " + e.getMessage());
			}
		}
	}
	
	
	private void asignaETGTratGestionCompartida(String idOferta,
            									Timestamp fechaAhora,
												String usuarioAud,
												String comunidadAud,
												Connection con)
                                                throws DatosException {
		ClaseActualizacionesMasivas claseActualizaciones = null;
		
		try {
			claseActualizaciones = new ClaseActualizacionesMasivas(con);
		
			claseActualizaciones.asignarETGTratamientoCanGestionCompartida(idOferta,
                                                                           fechaAhora,
                                                                           usuarioAud,
                                                                           comunidadAud);
		}
		catch (DatosException de) {
			logger.error("asignaETGTratGestionCompartida(String, Timestamp, String, String)", de);
			throw de;
		}
		catch (Exception e) {
			logger.error("asignaETGTratGestionCompartida(String, Timestamp, String, String)", e);
			throw new DatosException(e.getMessage());
		}
	}
	
	
	private boolean infoCandidatoTieneErrores(InfoCandidato infoCandidato) {
		return ((infoCandidato.getErrores() != null) && (!infoCandidato.getErrores().isEmpty()));
	}
	
	
	private boolean infoCandidatosTienenErrores(List infoCandidatos) {
	   boolean algunoTieneError = false;
	   
	   int i = 0;
	 	if (infoCandidatos != null) {
			while ((i < infoCandidatos.size()) && (!algunoTieneError)) {
			    algunoTieneError = infoCandidatoTieneErrores((InfoCandidato)infoCandidatos.get(i));
			    
			    i++;
			}
    	}
	    
	   return algunoTieneError;
	}
	
	
	private boolean entidadExisteEnAmbito(String EGTrat, InterfaceSesionUsuario isu, String modulo, String proceso)
	                                          throws Exception {
		try {
			List entidadesGestoras = null;
		
			boolean resultado = false;
		
			if ((modulo == null) || (proceso == null)) resultado = true;
			else {
				entidadesGestoras = isu.getEntidadesSegunAmbito(modulo, proceso);
			
				if ((entidadesGestoras != null) && (entidadesGestoras.contains(EGTrat))) resultado = true;
			}
			
			return resultado;
		}
		catch (Exception e) {
			logger.error("entidadExisteEnAmbito(String, InterfaceSesionUsuario, String, String)", e);
			throw new SicasException(e.getMessage());
		}
	}
	
	
	private boolean entidadesAccesiblesTodas(InterfaceSesionUsuario isu, String modulo, String proceso) {
		String ambito = isu.getAmbitoTratamientoRegistros(modulo, proceso);

		if (logger.isDebugEnabled()) logger.debug("En ambito para el modulo " + modulo);
		if (logger.isDebugEnabled()) logger.debug(" y para el proceso " + proceso);
		if (logger.isDebugEnabled()) logger.debug(" es: " + ambito);

	   return (("G".equals(ambito)) || ("H".equals(ambito)));
	}
	
	
	public String insertarAntiguoComunicado(InterfaceSesionUsuario isu,
            String perCod, 
            String ofeSec, 
            String tipPlan, 
            String medCon) throws DatosException, RemoteException {
		
		Connection conn = null;
		try {
			conn = getConnectionTx(isu);
			ClaseCandidatoAlta alta = new ClaseCandidatoAlta(conn);
			return alta.insertarAntiguoComunicado(isu, perCod, ofeSec, tipPlan, medCon);
		}
		catch (DatosException de) {
			logger.error("insertarAntiguoComunicado(InterfaceSesionUsuario, String, String, String, String)", de);
			throw de;
		}
		catch (Exception e) {
			logger.error("insertarAntiguoComunicado(InterfaceSesionUsuario, String, String, String, String)", e);
			throw new DatosException("ERROR GENERAL DATOS");
		}
		finally {
			try {
				conn.close();
			}catch(Exception e){
				Logger l = Logger.getLogger(this.getClass().getName());
				if (l.isDebugEnabled())
					l.debug(FachadaCandidatoEJB.class.getName() + "| " + e.getMessage());
			}	
		}
	}
	
	
	public int getNumDisponibilidadesNegativas(InterfaceSesionUsuario isu,String idDem, String fecSit)throws DatosException, RemoteException {
	    
		Connection conn = null;
		ClaseCandidatoConsulta consulta;
		UtilidadesDatos utiles = UtilidadesDatos.getInstancia();
	        
		try {
			conn = FactoriaConexiones.getConnectionJTA(false, isu);
			consulta = new ClaseCandidatoConsulta(conn);   
		   
		   	Fecha fec = new Fecha(fecSit);
		   	
		   	return consulta.getNumDisponibilidadesNegativas(idDem, fec);
		}
	   	catch (DatosException de) {
		   	logger.error("getNumDisponibilidadesNegativas(String, String)", de);
		   	throw de;
	   	}
		catch (Exception e) {
			logger.error("getNumDisponibilidadesNegativas(String, String)", e);
			throw new DatosException("ERROR GENERAL DATOS");
		}
	   	finally {
	        try {
	            utiles.closeConnection(conn, isu);
	        } catch (Exception e) {
	            Logger l = Logger.getLogger(this.getClass().getName());
	            if (l.isDebugEnabled())
	                l.debug(FachadaCandidatoEJB.class.getName() + "| " + e.getMessage());
	        }
	   }
	}
	
	
	public int getNumOrdMaxCandConv(InterfaceSesionUsuario isu, String ofeSec) throws DatosException, RemoteException {
		Connection conn = null;
	  	ClaseCandidatoConsulta  consulta;
	  	UtilidadesDatos utiles = UtilidadesDatos.getInstancia();
	        
	  	try {
	  		conn = FactoriaConexiones.getConnectionJTA(false, isu);
	  		consulta = new ClaseCandidatoConsulta(conn);   
        
	  		return consulta.getNumOrdMaxCandConv(ofeSec);
	  	}
	  	catch (DatosException de) {
	  		logger.error("getNumOrdMaxCandConv(String ofeSec)", de);
	  		throw de;
	  	}
		catch (Exception e) {
			logger.error("getNumOrdMaxCandConv(String ofeSec)", e);
			throw new DatosException("ERROR GENERAL DATOS");
		}
	  	finally {
	        try {
	            utiles.closeConnection(conn, isu);
	        } catch (Exception e) {
	            Logger l = Logger.getLogger(this.getClass().getName());
	            if (l.isDebugEnabled())
	                l.debug(FachadaCandidatoEJB.class.getName() + "| " + e.getMessage());
	        }
	  	}
	}	      

	     
	public int getNumOrdMaxCandPendConf(InterfaceSesionUsuario isu,String ofeSec)throws DatosException, RemoteException {
	  	Connection conn = null;
	  	ClaseCandidatoConsulta  consulta;
	  	UtilidadesDatos utiles = UtilidadesDatos.getInstancia();
	        
	  	try {
	  		conn = FactoriaConexiones.getConnectionJTA(false, isu);
	  		consulta = new ClaseCandidatoConsulta(conn);   
        
	  		return consulta.getNumOrdMaxCandPendConf(ofeSec);
	  	}
	  	catch (DatosException de) {
	  		logger.error("getNumOrdMaxCandPendConf(String ofeSec)", de);
	  		throw de;
	  	}
		catch (Exception e) {
			logger.error("getNumOrdMaxCandPendConf(String ofeSec)", e);
			throw new DatosException("ERROR GENERAL DATOS");
		}
	  	finally {
	        try {
	            utiles.closeConnection(conn, isu);
	        } catch (Exception e) {
	            Logger l = Logger.getLogger(this.getClass().getName());
	            if (l.isDebugEnabled())
	                l.debug(FachadaCandidatoEJB.class.getName() + "| " + e.getMessage());
	        }
	  	}
	}
	
	
	public int getNumOrdMaxCandPond(InterfaceSesionUsuario isu,String ofeSec)throws DatosException, RemoteException {
	  	Connection conn = null;
	  	ClaseCandidatoConsulta  consulta;
	  	UtilidadesDatos utiles = UtilidadesDatos.getInstancia();
	        
	  	try {
	  		conn = FactoriaConexiones.getConnectionJTA(false, isu);
	  		consulta = new ClaseCandidatoConsulta(conn);   
        
	  		return consulta.getNumOrdMaxCandPond(ofeSec);
	  	}
	  	catch (DatosException de) {
	  		logger.error("getNumOrdMaxCandPond(String ofeSec)", de);
	  		throw de;
	  	}
		catch (Exception e) {
			logger.error("getNumOrdMaxCandPond(String ofeSec)", e);
			throw new DatosException("ERROR GENERAL DATOS");
		}
	  	finally {
	        try {
	            utiles.closeConnection(conn, isu);
	        } catch (Exception e) {
	            Logger l = Logger.getLogger(this.getClass().getName());
	            if (l.isDebugEnabled())
	                l.debug(FachadaCandidatoEJB.class.getName() + "| " + e.getMessage());
	        }
	  	}
	}
	
	public int getNumCandidatosPreseleccionados(InterfaceSesionUsuario isu,String idOferta)throws DatosException, RemoteException {
	   	Connection conn = null;
	   	ClaseCandidatoConsulta  consulta;
	   	UtilidadesDatos utiles = UtilidadesDatos.getInstancia();
	                
	   	try {
	   		conn = FactoriaConexiones.getConnectionJTA(false, isu);
	   		consulta = new ClaseCandidatoConsulta(conn);  
    
	   		return consulta.getNumCandidatosPreseleccionados(idOferta);
	   	}
	   	catch (DatosException de) {
	   		logger.error("getNumCandidatosPreseleccionados(String idOferta)", de);
	   		throw de;
	   	}
		catch (Exception e) {
			logger.error("getNumCandidatosPreseleccionados(String idOferta)", e);
			throw new DatosException("ERROR GENERAL DATOS");
		}
	   	finally {
	        try {
	            utiles.closeConnection(conn, isu);
	        } catch (Exception e) {
	            Logger l = Logger.getLogger(this.getClass().getName());
	            if (l.isDebugEnabled())
	                l.debug(FachadaCandidatoEJB.class.getName() + "| " + e.getMessage());
	        }
	   	}
	}
	
	
	public InfoCandidato actualizaCandidatoFechaPreEnvioCarteCertificada(InterfaceSesionUsuario isu, InfoCandidato iCan,String fecha) throws DatosException, RemoteException {
		
		Connection conn = null;
		try {
			conn = getConnectionTx(isu);
			ClaseCandidatoModificacion modificacion = new ClaseCandidatoModificacion(conn);
		 	int res = modificacion.actualizaCandidatoFechaPreEnvioCarteCertificada((String)iCan.get("CAM_SCC_CAN_ID"),fecha,isu.getIdUsuario(),isu.getCodigoComunidadOrigen());
			if (res==0) throw new DatosException("ERROR SQL");
	  
		 	iCan.put("CAN_FEC_PRE_ENV",new Fecha(fecha).fechaAString());
		   	return iCan;
		} catch (DatosException de) {
			logger.error("actualizaCandidatoFechaPreEnvioCarteCertificada(InterfaceSesionUsuario, InfoCandidato, String)", de);
			throw new DatosException(de.getMensaje());
		} catch (Exception e) {
			logger.error("actualizaCandidatoFechaPreEnvioCarteCertificada(InterfaceSesionUsuario, InfoCandidato, String)", e);
			throw new DatosException(e.getMessage());
		} finally {
			try{
	       		conn.close();
	   		} catch(Exception e){	             
	   			Logger l = Logger.getLogger(this.getClass().getName());
	            if (l.isDebugEnabled())	            	
	            	 l.debug(FachadaCandidatoEJB.class.getName() + "| " + e.getMessage());	            	 
			}  	
	 	}
	}
}
