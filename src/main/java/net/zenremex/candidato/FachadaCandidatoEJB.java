package net.zenremex.candidato;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.ejb.EntityContext;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.naming.NamingException;

import local.seguridad.InterfaceSesionUsuario;
import local.util.FactoriaConexiones;

import net.interfaces.CtesErroresDatos;
import net.zenremex.candidato.local.ClaseCandidatoConsultasMasivas;
import net.zenremex.candidato.local.ClaseCandidatoRemoto;
import net.zenremex.candidato.local.DatosNoExistenException;
import net.zenremex.candidato.util.CtesCandidato;
import net.zenremex.candidato.util.UtilidadesDatos;
import net.zenremex.clases.DatosException;
import net.zenremex.clases.fecha.Fecha;
import net.obj.InfoCandidato;

import org.apache.log4j.Logger;
import java.util.List;
import java.sql.Timestamp;
import java.util.HashMap;
import net.zenremex.candidato.local.ClaseActualizacionesMasivas;
import net.zenremex.oferta.local.OfertaAlta;
import java.util.Date;
import net.obj.InfoList;
import net.obj.InfoComunicaciones;
import net.zenremex.candidato.local.ClaseCandidatoAlta;
import net.zenremex.candidato.local.ClaseCandidatoAltasMasivas;
import net.zenremex.candidato.local.ClaseCandidatoBaja;
import net.zenremex.candidato.local.ClaseCandidatoConsulta;
import net.obj.InfoPfs;
import javax.naming.Context;
import javax.sql.DataSource;
import net.zenremex.candidato.local.ClaseCandidatoModificacion;
import net.util.SicasException;
import weblogic.jndi.Environment;
import net.servidor.can.SrvActContadoresDemYOfe;
import local.util.Debug;
import net.util.StringUtils;
import net.util.comunes.UtilesReglas;

/**
 * Session bean facade over candidate data. Almost every public method gets its own connection, or
 * builds a Candidato, and releases what it opened before returning. Failures are logged and
 * rethrown as DatosException. The inbound and communication methods instead record error codes on
 * the object they return and never throw for data problems.
 */
public class FachadaCandidatoEJB implements SessionBean, CtesCandidato,CtesErroresDatos{
	
	private SessionContext ctx; 

	static Logger logger = Logger.getLogger(FachadaCandidatoEJB.class.getName());

	/**
	 * Nothing to prepare; the bean keeps no per-client fields besides the container context.
	 */
	public void ejbCreate() throws RemoteException { 
	}

	public void ejbRemove() {
	}

	public void ejbActivate() {}

	public void ejbPassivate() {}

	public void setSessionContext(SessionContext ctx) {
		this.ctx = ctx;
	}

	

	/**
	 * The same as the three-argument form with no action history.
	 */
	public InfoCandidato insertarCandidato(InterfaceSesionUsuario isu, InfoCandidato infoCandidato)
    throws DatosException {
		return insertarCandidato(isu,infoCandidato,null);
	}


	/**
	 * Creates the candidate, reloads it and passes it to the remote system. The InfoCandidato
	 * returned by the remote call replaces the local one, so its CAM_SCC_CAN_ID is the id used for
	 * the history rows. History is written only after the remote call returns, one row per
	 * tipoAcciones entry, all taken from the one Fecha built before the loop.
	 */
	public InfoCandidato insertarCandidato(InterfaceSesionUsuario isu, InfoCandidato infoCandidato, ArrayList tipoAcciones)
	    throws DatosException {
		
			try {
				Candidato ejbCandidato = new Candidato();
				ejbCandidato.create(isu,infoCandidato);
				infoCandidato =  ejbCandidato.getCandidato(isu);
				ClaseCandidatoRemoto claseRemoto= new  ClaseCandidatoRemoto();
				infoCandidato= claseRemoto.llamadaMetodoRemotoConCambios(isu,infoCandidato,ALTA_CANDIDATO_REMOTA);
				String can_id=obtenCanId(infoCandidato);
				if(tipoAcciones!=null && tipoAcciones.size()>0)
				{
					Fecha f = new Fecha();
					
					try {
						for (int i=0;i<tipoAcciones.size();i++){
							insertarHistoricoAccion(isu, can_id, (String)tipoAcciones.get(i), f.fecha2Timestamp(), 
									   isu.getIdUsuario(), isu.getCodigoComunidadOrigen());
						}
					} catch (Exception e) {
						// Any failure in the history loop, including a non-String entry, is logged
						// and rethrown with its message. The candidate has already been created
						// and sent remotely at this point.
						logger.error("-insertarCandidato- Error al insertar el historico de tipo de acciones.",e);
						throw new DatosException(e.getMessage());
					}
					
				}
				return infoCandidato;
			}catch (DatosException de){
				// A DatosException from create, reload or the remote call passes through
				// unchanged. Any other exception is reduced to its message.
				logger.error("-insertarCandidato-", de);
				throw de;
			} catch (Exception e) {
				logger.error("-insertarCandidato-", e);
				throw new DatosException(e.getMessage());
		}
	}


	/**
	 * Creates with the extra true flag and returns the caller's object as passed in. Unlike
	 * insertarCandidato, there is no reload, no remote call and no history.
	 */
	public InfoCandidato insertarCandidatoAgrupacion(InterfaceSesionUsuario isu, InfoCandidato infoCandidato)
    throws DatosException {
		
			try {
				Candidato ejbCandidato = new Candidato();
				ejbCandidato.create(isu,infoCandidato,true);
				return infoCandidato;
			}catch (DatosException de){
				logger.error("-insertarCandidatoAgrupacion-", de);
				throw de;
			} catch (Exception e) {
				logger.error("-insertarCandidatoAgrupacion-", e);
				throw new DatosException(e.getMessage());
		}
	}

	public InfoCandidato getCandidato(InterfaceSesionUsuario isu, String idCandidato)
    throws DatosException {
		// Building Candidato loads the row and throws DatosNoExistenException when no candidate
		// has that id. Here that case becomes a null return, so callers must check for null.
		try{			

			Candidato beanCandidato = new Candidato(isu,idCandidato);
			return beanCandidato.getCandidato(isu);
		}catch (DatosException fe){
			logger.error("-getCandidato(InterfaceSesionUsuario, String)-", fe);
			throw fe;
		} catch(DatosNoExistenException dnee){
			logger.error("-getCandidato(InterfaceSesionUsuario, String)-", dnee);
			return null;
		} catch (Exception e){
			logger.error("-getCandidato(InterfaceSesionUsuario, String)-", e);
			throw new DatosException(e.getMessage());
		}
	}

	public InfoCandidato getCandidato(InterfaceSesionUsuario isu, String ofe_sec, String per_cod)
    throws DatosException {
		// The same contract as the id form, keyed by offer sequence and person code: the result is
		// null when that person is not a candidate of that offer.
		try{			
			Candidato beanCandidato = new Candidato(isu,ofe_sec,per_cod);
			return beanCandidato.getCandidato(isu);
		}catch (DatosException fe){
			logger.error("-getCandidato(InterfaceSesionUsuario, String, String)-", fe);
			throw fe;
		} catch(DatosNoExistenException dnee){
			logger.error("-getCandidato(InterfaceSesionUsuario, String, String)-", dnee);
			return null;
		} catch (Exception e){
			logger.error("-getCandidato(InterfaceSesionUsuario, String, String)-", e);
			throw new DatosException(e.getMessage());
		}
	}

	public InfoCandidato getDatosPrincipales(InterfaceSesionUsuario isu, String idCandidato)
    throws DatosException {
		// Returns only the main data block, or null when the candidate does not exist.
		try{			

			Candidato beanCandidato = new Candidato(isu,idCandidato);
			return beanCandidato.getDatosPrincipales(isu);
		}catch (DatosException fe){
			logger.error("-getDatosPrincipales(InterfaceSesionUsuario, String)-", fe);
			throw fe;
		} catch(DatosNoExistenException dnee){
			logger.error("-getDatosPrincipales(InterfaceSesionUsuario, String)-", dnee);
			return null;
		} catch (Exception e){
			logger.error("-getDatosPrincipales(InterfaceSesionUsuario, String)-", e);
			throw new DatosException(e.getMessage());
		}
	}

	public InfoCandidato getDatosPrincipales(InterfaceSesionUsuario isu, String ofe_sec, String per_cod)
    throws DatosException {
		try{			
			Candidato beanCandidato = new Candidato(isu,ofe_sec,per_cod);
			return beanCandidato.getDatosPrincipales(isu);
		}catch (DatosException fe){
			logger.error("-getDatosPrincipales(InterfaceSesionUsuario, String, String)-", fe);
			throw fe;
		} catch(DatosNoExistenException dnee){
			logger.error("-getDatosPrincipales(InterfaceSesionUsuario, String, String)-", dnee);
			return null;
		} catch (Exception e){
			logger.error("-getDatosPrincipales(InterfaceSesionUsuario, String, String)-", e);
			throw new DatosException(e.getMessage());
		}
	}

	public boolean existeCandidato(InterfaceSesionUsuario isu, String can_id)
    throws DatosException {
		// The constructor call is the existence probe, and the object is discarded. Only
		// DatosNoExistenException yields false; any other failure, such as a connection error, is
		// thrown. false therefore always means the lookup ran and found nothing.
		try {
			new Candidato(isu,can_id);
		}catch (DatosNoExistenException fe){
			logger.warn("-existeCandidato(String)-");
			return false;
		}catch (DatosException de){
			logger.error("-existeCandidato(String)-", de);
			throw de;
		} catch (Exception e) {
			logger.error("-existeCandidato(String)-", e);
			throw new DatosException(e.getMessage());
		}
		return true;
	}

	public boolean existeCandidato(InterfaceSesionUsuario isu, String ofe_sec, String per_cod)
    throws DatosException {
		// The same probe, keyed by offer and person.
		try {
			new Candidato(isu,ofe_sec, per_cod);
		}catch (DatosNoExistenException fe){
			logger.warn("-existeCandidato(String, String)-");
			return false;
		}catch (DatosException de){
			logger.error("-existeCandidato(String, String)-", de);
			throw de;
		} catch (Exception e) {
			logger.error("-existeCandidato(String, String)-", e);
			throw new DatosException(e.getMessage());
		}
		return true;
	}

	

	/**
	* Metodo que retorna el array de candidatos incorporados a la oferta
	*/

	public ArrayList obtenerCandOfeActivos(InterfaceSesionUsuario isu, String codigoAutonomia, String anyoRegistro, String numSeq)
		throws DatosException {
		// This is an alias: it returns exactly what obtenerCandIncorporadosOferta returns for the
		// same offer registration.
		return obtenerCandIncorporadosOferta(isu, codigoAutonomia, anyoRegistro, numSeq);
	}

	/**
	* Metodo que retorna el array de candidatos incorporados a la oferta
	*/

	public ArrayList obtenerCandIncorporadosOferta(InterfaceSesionUsuario isu, String codigoAutonomia, String anyoRegistro, String numSeq)
	throws DatosException {

		// Resolves the offer sequence from the registration triple, then loads the incorporated
		// candidates in blocks of 100 through getCandidatosPaginados. If DatosNoExistenException
		// is raised, for example for an offer that cannot be resolved, the result is an empty list
		// rather than an error.
		ClaseCandidatoConsultasMasivas claseConsulta =null;
		ArrayList candidatosIncorpOferta = new ArrayList();
		UtilidadesDatos.getInstancia();
		String ofe_sec = null;

		// try-with-resources closes this connection with Connection.close, not through
		// UtilidadesDatos.closeConnection. getCandidatosPaginados opens further connections of its
		// own while this one is still open.
		try (Connection con = FactoriaConexiones.getConnectionJTA(false,isu)) {
			claseConsulta = new ClaseCandidatoConsultasMasivas(con);
			ofe_sec = claseConsulta.obtenOfeSec(codigoAutonomia, anyoRegistro, numSeq);
			candidatosIncorpOferta = getCandidatosPaginados(claseConsulta.getIdsCandidatosIncorporadosOferta(ofe_sec, null));
			return candidatosIncorpOferta;
		} catch(DatosNoExistenException dnee){
			logger.error("-obtenerCandIncorporadosOferta(InterfaceSesionUsuario, String, String, String)-", dnee);
			return candidatosIncorpOferta;
		} catch (SQLException sqle) {
			logger.error("-obtenerCandIncorporadosOferta(InterfaceSesionUsuario, String, String, String)-", sqle);
			throw new DatosException(sqle.getMessage());
		} catch (NamingException ne) {
			logger.error("-obtenerCandIncorporadosOferta(InterfaceSesionUsuario, String, String, String)-", ne);
			throw new DatosException(ne.getMessage());
		}
	}

	/**
	* Metodo que retorna el array de candidatos incorporados a la oferta
	*/

	public ArrayList obtenerCandIncorporadosOferta(InterfaceSesionUsuario isu, String ofeSec, String perCod)
	throws DatosException {

		// This variant takes the offer sequence directly plus a person code. A
		// DatosNoExistenException here is not turned into an empty list; it falls to the generic
		// handler and is thrown as DatosException.
		ClaseCandidatoConsultasMasivas claseConsulta =null;
		ArrayList candidatosIncorpOferta = new ArrayList();
		UtilidadesDatos.getInstancia();

		try (Connection con = FactoriaConexiones.getConnectionJTA(false,isu)) {
			claseConsulta = new ClaseCandidatoConsultasMasivas(con);
			candidatosIncorpOferta = getCandidatosPaginados(claseConsulta.getIdsCandidatosIncorporadosOferta(ofeSec, perCod));
			return candidatosIncorpOferta;
		}catch (DatosException de){
			logger.error("-obtenerCandIncorporadosOferta(InterfaceSesionUsuario, String, String)-", de);
			throw de;
			
		}catch (SQLException sqle) {
			logger.error("-obtenerCandIncorporadosOferta(InterfaceSesionUsuario, String, String)-", sqle);
			throw new DatosException(sqle.getMessage());
		} catch (Exception e){
			logger.error("-obtenerCandIncorporadosOferta(InterfaceSesionUsuario, String, String)-", e);
			throw new DatosException(e.getMessage());
		}
	}

	
	// Recupera los candidatos en bloques de 100 identificadores, con una conexion por bloque
	private ArrayList getCandidatosPaginados(ArrayList ids) throws DatosException{
		// ids must not be null, because its size is logged before the loop. An empty list skips
		// the loop and returns an empty list without opening any connection. Blocks are appended
		// to the result in the order of ids.
		ArrayList ret = new ArrayList();
		ClaseCandidatoConsultasMasivas claseConsulta = null;
		// This is the block size. With 250 ids the loop reads [0,100), [100,200) and [200,250) and
		// opens three connections. f is clamped to ids.size() only inside the subList call, so the
		// last block can be shorter than 100.
		int size = 100;
		int i = 0;
		int f = size;
		logger.info("-getCandidatosPaginados(ArrayList ids)- ids size : "+ids.size());
		while (i < ids.size()){
			// The null is cast to EntityContext only to choose that overload of getConnectionJTA.
			// These block reads get no user session, unlike the connection the caller opened with
			// isu.
			try (Connection con = FactoriaConexiones.getConnectionJTA(false,(EntityContext)null)) {
				
				claseConsulta = new ClaseCandidatoConsultasMasivas(con);
				// The subList view is copied into a new ArrayList, so the query gets an
				// independent list rather than a view backed by ids.
				ret.addAll(claseConsulta.getCandidatos(new ArrayList(ids.subList(i, f<ids.size()?f:ids.size()))));
				// i and f move forward only after a block has been read. A failure in any block
				// throws, and the blocks already gathered in ret are discarded.
				i += size;
				f += size;
				
			} catch (SQLException | NamingException me) {
				logger.error("-obtenerCandIncorporadosOferta(InterfaceSesionUsuario, String, String, String)-", me);
				throw new DatosException(me.getMessage());
			}
			
		}
		logger.info("-getCandidatosPaginados(ArrayList ids)- result size : "+ret.size());
		return ret;
	}
	

	/**
	* Metodo que retorna el array de candidatos que tiene dada la cita de convocatoria de seleccion programada
	*/


	public ArrayList obtenerCandIncConvoSelProgramada(InterfaceSesionUsuario isu, String codigoAutonomia, String anyoRegistro, String numSeq)
	    throws DatosException, RemoteException
	{

		// Resolves ofe_sec, runs one query, and returns an empty list when DatosNoExistenException
		// is raised. The connection is released in finally through closeConnection. A failure to
		// close is logged at debug level only and never replaces the result or the original
		// exception; the same holds for every finally of this form below.
		Connection con = null;
		ClaseCandidatoConsultasMasivas claseConsulta =null;
		ArrayList candidatosCitaCSProgramada = new ArrayList();
		UtilidadesDatos utiles = UtilidadesDatos.getInstancia();
		
		try {
			if (logger.isDebugEnabled()){
				logger.debug("entro en obtenerCandIncConvoSelProgramada del ejb");
			}
			con= FactoriaConexiones.getConnectionJTA(false,isu);
			claseConsulta = new ClaseCandidatoConsultasMasivas(con);
			String ofe_sec = claseConsulta.obtenOfeSec(codigoAutonomia, anyoRegistro, numSeq);
			candidatosCitaCSProgramada = claseConsulta.getCandidatosIncConvoSelProgramada(ofe_sec);
			return candidatosCitaCSProgramada;
		}catch (DatosException de){
			logger.error("-obtenerCandIncConvoSelProgramada(InterfaceSesionUsuario, String, String, String)-", de);
			throw de;
		}catch(DatosNoExistenException dnee){
			logger.error("-obtenerCandIncConvoSelProgramada(InterfaceSesionUsuario, String, String, String)-", dnee);
			return candidatosCitaCSProgramada;
		}catch (SQLException sqle) {
			logger.error("-obtenerCandIncConvoSelProgramada(InterfaceSesionUsuario, String, String, String)-", sqle);
			throw new DatosException(sqle.getMessage());
		} catch (Exception e){
			logger.error("-obtenerCandIncConvoSelProgramada(InterfaceSesionUsuario, String, String, String)-", e);
			throw new DatosException(e.getMessage());
		} finally{
			try{
				utiles.closeConnection(con,isu);
			} catch(Exception e){
				Logger l = Logger.getLogger(this.getClass().getName());
				if (l.isDebugEnabled()){
					l.debug(FachadaCandidatoEJB.class.getName()+"| "+e.getMessage());
				}
			}
		}
	}

	/**
	* Metodo que retorna el array de candidatos que tiene dada la cita de carta de presentación programada
	*/

	public ArrayList obtenerCandIncCartaPresProgramada(InterfaceSesionUsuario isu, String codigoAutonomia, String anyoRegistro, String numSeq)
	throws DatosException, RemoteException {
	
		// The same contract as obtenerCandIncConvoSelProgramada, for candidates with a scheduled
		// presentation-letter appointment.
		Connection con = null;
		ClaseCandidatoConsultasMasivas claseConsulta =null;
		ArrayList candidatosCitaCPProgramada = new ArrayList();
		UtilidadesDatos utiles = UtilidadesDatos.getInstancia();
		
		try {
			if (logger.isDebugEnabled()){
				logger.debug("entro en obtenerCandIncCartaPresProgramada del ejb");
			}
			con= FactoriaConexiones.getConnectionJTA(false,isu);
			claseConsulta = new ClaseCandidatoConsultasMasivas(con);
			String ofe_sec = claseConsulta.obtenOfeSec(codigoAutonomia, anyoRegistro, numSeq);
			candidatosCitaCPProgramada = claseConsulta.getCandidatosIncCartaPresProgramada(ofe_sec);
			return candidatosCitaCPProgramada;
		}catch (DatosException de){
			logger.error("-obtenerCandIncCartaPresProgramada(InterfaceSesionUsuario, String, String, String)-", de);
			throw de;
		}catch(DatosNoExistenException dnee){
			logger.error("-obtenerCandIncCartaPresProgramada(InterfaceSesionUsuario, String, String, String)-", dnee);
			return candidatosCitaCPProgramada;
		}catch (SQLException sqle) {
			logger.error("-obtenerCandIncCartaPresProgramada(InterfaceSesionUsuario, String, String, String)-", sqle);
			throw new DatosException(sqle.getMessage());
		} catch (Exception e){
			logger.error("-obtenerCandIncCartaPresProgramada(InterfaceSesionUsuario, String, String, String)-", e);
			throw new DatosException(e.getMessage());
		} finally{
			try{
				utiles.closeConnection(con,isu);
			} catch(Exception e){
				Logger l = Logger.getLogger(this.getClass().getName());
				if (l.isDebugEnabled()){
					l.debug(FachadaCandidatoEJB.class.getName()+"| "+e.getMessage());
				}
			}
		}
	}

	public boolean existenCandidatosPendientes(InterfaceSesionUsuario isu, String ofe_sec)
	    throws DatosException
	{

		// The read queries in this class take their connection from
		// FactoriaConexiones.getConnectionJTA(false, isu). The writes use getConnectionTx instead.
		Connection con = null;
		ClaseCandidatoConsultasMasivas claseConsulta =null;
        UtilidadesDatos utiles=UtilidadesDatos.getInstancia();

		try {
			con= FactoriaConexiones.getConnectionJTA(false,isu);
			claseConsulta = new ClaseCandidatoConsultasMasivas(con);
			return claseConsulta.existenCandidatosPendientes(ofe_sec);
		}catch (DatosException de){
			logger.error("-existenCandidatosPendientes(InterfaceSesionUsuario, String)-", de);
			throw de;
		}catch (SQLException sqle) {
			logger.error("-existenCandidatosPendientes(InterfaceSesionUsuario, String)-", sqle);
			throw new DatosException(sqle.getMessage());
		} catch (Exception e){
			logger.error("-existenCandidatosPendientes(InterfaceSesionUsuario, String)-", e);
			throw new DatosException(e.getMessage());
		} finally{
			try{
				utiles.closeConnection(con,isu);
			} catch(Exception e){
				Logger l = Logger.getLogger(this.getClass().getName());
				if (l.isDebugEnabled()){
					l.debug(FachadaCandidatoEJB.class.getName()+"| "+e.getMessage());
				}
			}
		}
	}

	public int getNumCandidatosPendientes(InterfaceSesionUsuario isu, String ofe_sec)
	    throws DatosException
	{

		// This is the count counterpart of existenCandidatosPendientes for the same offer.
		Connection con = null;
		ClaseCandidatoConsultasMasivas claseConsulta =null;
        UtilidadesDatos utiles=UtilidadesDatos.getInstancia();

		try {
			con= FactoriaConexiones.getConnectionJTA(false,isu);
			claseConsulta = new ClaseCandidatoConsultasMasivas(con);
			return claseConsulta.getNumCandidatosPendientes(ofe_sec);
		}catch (DatosException de){
			logger.error("-getNumCandidatosPendientes(InterfaceSesionUsuario, String)-", de);
			throw de;
		}catch (SQLException sqle) {
			logger.error("-getNumCandidatosPendientes(InterfaceSesionUsuario, String)-", sqle);
			throw new DatosException(sqle.getMessage());
		} catch (Exception e){
			logger.error("-getNumCandidatosPendientes(InterfaceSesionUsuario, String)-", e);
			throw new DatosException(e.getMessage());
		} finally{
			try{
				utiles.closeConnection(con,isu);
			} catch(Exception e){
				Logger l = Logger.getLogger(this.getClass().getName());
				if (l.isDebugEnabled()){
					l.debug(FachadaCandidatoEJB.class.getName()+"| "+e.getMessage());
				}
			}
		}
	}

	
	public boolean existenCandidatosPendientesAltaRemoto(InterfaceSesionUsuario isu,String sol_sec)
    
    throws DatosException
    {

        // Keyed by a request sequence, sol_sec, rather than by an offer.
        Connection con = null;
        ClaseCandidatoConsultasMasivas claseConsulta = null;
        UtilidadesDatos utiles = UtilidadesDatos.getInstancia();
        
        try {
            con= FactoriaConexiones.getConnectionJTA(false,isu);
            claseConsulta = new ClaseCandidatoConsultasMasivas(con);
            return claseConsulta.existenCandidatosPendientesAltaRemoto(sol_sec);
        } catch (DatosException de) {
            logger.error("-existenCandidatosPendientesAltaRemoto(InterfaceSesionUsuario, String)-", de);
            throw de;
        } catch (SQLException sqle) {
            logger.error("-existenCandidatosPendientesAltaRemoto(InterfaceSesionUsuario, String)-", sqle);
            throw new DatosException(sqle.getMessage());
        } catch (Exception e) {
            logger.error("-existenCandidatosPendientesAltaRemoto(InterfaceSesionUsuario, String)-", e);
            throw new DatosException(e.getMessage());
        } finally {
            try{
                utiles.closeConnection(con,isu);
            } catch(Exception e){
                Logger l = Logger.getLogger(this.getClass().getName());
                if (l.isDebugEnabled()){
                    l.debug(FachadaCandidatoEJB.class.getName()+"| "+e.getMessage());
                }
            }
        }
    }
	

	/**
	 * Loads only the call-up data block, or returns null when the candidate does not exist.
	 */
	public InfoCandidato getCandidatoConvo(InterfaceSesionUsuario isu, String idCandidato)
	throws DatosException {
		try{			

			Candidato candidato = new Candidato(isu,idCandidato);
			return candidato.getDatosConvocatoria(isu);
		}
		catch (DatosException de){
			logger.error("-getCandidatoConvo(InterfaceSesionUsuario, String)-", de);
			throw de;
		}catch(DatosNoExistenException dnee){
			logger.error("-getCandidatoConvo(InterfaceSesionUsuario, String)-", dnee);
			return null;
		} catch (Exception e){
			logger.error("-getCandidatoConvo(InterfaceSesionUsuario, String)-", e);
			throw new DatosException(e.getMessage());
		}
	}

	/**
	 * Loads only the letter data block, or returns null when the candidate does not exist.
	 */
	public InfoCandidato getCandidatoCarta(InterfaceSesionUsuario isu, String idCandidato)
	throws DatosException {
		try
		{			
			Candidato candidato = new Candidato(isu,idCandidato);
			return candidato.getDatosCarta(isu);
		}
		catch (DatosException de){
			logger.error("-getCandidatoCarta(InterfaceSesion, String)-", de);
			throw de;
		}
		catch(DatosNoExistenException dnee){
			logger.error("-getCandidatoCarta(InterfaceSesion, String)-", dnee);
			return null;
		} 
		catch (Exception e){
			logger.error("-getCandidatoCarta(InterfaceSesion, String)-", e);
			throw new DatosException(e.getMessage());
		}
	}

	


	/**
	 * Obtiene los datos identificativos del candidato
	 * 
	 * @param per_cod C&oacute;digo interno de persona
	 * @param ofe_sec C&oacute;digo de la oferta
	 * @return InfoCandidato, o null si el candidato no existe
	 */
	public InfoCandidato getCandidatoIdent(InterfaceSesionUsuario isu, String per_cod, String ofe_sec) throws DatosException {
		// The argument order differs between this method and the constructor: the method takes
		// per_cod then ofe_sec, while Candidato takes ofe_sec then per_cod.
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

	/**
	 * Returns the candidates of the offer with one availability result. The overload taking a List
	 * of results returns only a count as text.
	 */
	public List consulCansconRDis(String ofe_sec, String resultadoDisp, InterfaceSesionUsuario isu) throws DatosException {
		Connection con = null;
		ClaseCandidatoConsultasMasivas claseConsulta = null;
		UtilidadesDatos utiles = UtilidadesDatos.getInstancia();

		try {
			con = FactoriaConexiones.getConnectionJTA(false, isu);
			claseConsulta = new ClaseCandidatoConsultasMasivas(con);
			return claseConsulta.getCandidatosOfertaResultadoDisp(ofe_sec, resultadoDisp);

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

	/**
	 * The query helper takes the situation type before the offer sequence, the reverse of this
	 * method's parameters.
	 */
	public int getNumCandidatosConOfertaYSituacion(String ofe_sec, String tipSit, InterfaceSesionUsuario isu) throws DatosException {
		Connection con = null;
		ClaseCandidatoConsultasMasivas claseConsulta = null;
		UtilidadesDatos utiles = UtilidadesDatos.getInstancia();

		try {
			con = FactoriaConexiones.getConnectionJTA(false, isu);
			claseConsulta = new ClaseCandidatoConsultasMasivas(con);
			return claseConsulta.getNumCandidatosOfertaSituacion(tipSit, ofe_sec);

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

	/**
	 * The id is read from CAM_SCC_CAN_ID of the incoming data. History rows are inserted before
	 * the candidate is loaded, each through insertarHistoricoAccion with its own connection, so a
	 * missing candidate is only detected after they were written. That case is reported as "No
	 * existe el candidato ... a modificar".
	 */
	public InfoCandidato actualizarCandidatoDatosPrincipales(InterfaceSesionUsuario isu, InfoCandidato infoCandidato, ArrayList tipoAcciones)
			throws DatosException {
		String can_id = null;
		// Fecha is built outside the try, so a failure here leaves the method without being logged
		// or wrapped.
		Fecha f = new Fecha();
		try {
			can_id = this.obtenCanId(infoCandidato);
			if (tipoAcciones != null && tipoAcciones.size() > 0) {
				try {
					for (int i = 0; i < tipoAcciones.size(); i++) {
						insertarHistoricoAccion(isu, can_id, (String) tipoAcciones.get(i), f.fecha2Timestamp(), isu.getIdUsuario(), isu.getCodigoComunidadOrigen());
					}
				} catch (Exception e) {
					// In this method, history failures are logged only at debug level before being
					// rethrown. The outer handler then logs the resulting DatosException as an
					// error.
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

	/**
	 * The same order as actualizarCandidatoDatosPrincipales: history first, then load and update
	 * the call-up block. Each history row takes its time from its own new Fecha.
	 */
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

	/**
	 * History comes first, then the citation block update. History errors are logged as errors and
	 * rethrown with their message.
	 */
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

	/**
	 * History comes first, then the letter block update, with the same not-found message as the
	 * other updates.
	 */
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

	/**
	 * The Fecha is built inside the actions branch, so a call without actions never constructs
	 * one.
	 */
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

	/**
	 * Unlike the sibling update methods, the candidate is loaded before any history row is
	 * written, so a missing candidate fails with no history inserted.
	 */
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
					// Any failure while writing history, not only a date problem, is reported with
					// this fixed message. The cause appears only in the debug log.
					throw new DatosException("ERROR EN LA FECHA");
				}
			}

			return candidato.actualizaDatosDisponibilidad(infoCandidato, isu);
		} catch (DatosException de) {
			// A DatosException is logged at debug level here, while the sibling methods log it as
			// an error.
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

	/**
	 * Also called by actualizarCanSituacionLocalRemoto as the local half of a local-then-remote
	 * update. The history rows for tipoAcciones are written here, not by that caller.
	 */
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
		// Delegates to Candidato.insertarHistoricos, which decides from the bean's values which
		// history rows to add. No tipoAcciones rows are written here.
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
		// The session is used only to obtain the connection; the contact media depend only on
		// tipPlan.
		Connection con = null;
		ClaseCandidatoConsultasMasivas claseConsulta = null;
		UtilidadesDatos utiles = UtilidadesDatos.getInstancia();

		try {
			con = FactoriaConexiones.getConnectionJTA(false, isu);
			claseConsulta = new ClaseCandidatoConsultasMasivas(con);
			return claseConsulta.getMediosContacto(tipPlan);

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

		// The count is the size of the full id list, so every matching id is read to produce it.
		// It is returned as text: 37 ids give "37".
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

			// Counts with the shared-management id query, which takes only offers, situation types
			// and results.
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

		// The map holds the count as text under NUM_CANDIDATOS_OFERTA_ASOCIADOS and the
		// identification data under DATOS_CANDIDATOS_OFERTA_ASOCIADOS. This connection is opened
		// before obtenerIdsCandidato, which opens and closes another one while this stays open.
		// Candidate types are passed as an empty list.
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
			datosAsociados.put(NUM_CANDIDATOS_OFERTA_ASOCIADOS, String.valueOf(idsCandidato.size()));
			datosAsociados.put(DATOS_CANDIDATOS_OFERTA_ASOCIADOS, datosIds);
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

		// The same map layout as getIdDemandaCandidatosAsociados, but with full InfoCandidato
		// entries. Here the ids are read on their own connection before this method opens its own.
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
			datosAsociados.put(NUM_CANDIDATOS_OFERTA_ASOCIADOS, String.valueOf(idsCandidato.size()));
			datosAsociados.put(DATOS_CANDIDATOS_OFERTA_ASOCIADOS, infoCandidatos);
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
			// Runs on a transactional connection from getConnectionTx, and returns the number of
			// updated candidates as text.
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
			return claseConsulta.numCandidatosAltaInformada(ofe_sec);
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
		// A history failure loses its cause: the fixed message is thrown without logging the
		// original exception.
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

		// An offer or document that cannot be resolved gives a DatosException, not false. false
		// comes back only when both resolve and the person is not a candidate of that offer.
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
		// The priority ordering is applied by the query helper, not here.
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

		// Step order matters here. The candidate ids are read first on a separate JTA connection.
		// Then the ETG assignment, one action "45" row per candidate and the offer's action "45"
		// row all go through the single transactional connection con. The returned count is the
		// size of the list read before the update, not a count reported by the update.
		boolean correcto = true;

		String res = "";

		Connection con = null;
		UtilidadesDatos utiles = UtilidadesDatos.getInstancia();

		try {
			// Obtengo la informacion del usuario
			String usuarioAud = isu.getIdUsuario();
			String comunidadAud = isu.getCodigoComunidadOrigen();
			Fecha fecha = null;
			// One Fecha is built for the whole operation. The ETG update, every candidate history
			// row and the offer audit map are all derived from it, so they share one point in
			// time.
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
			// This name is fully qualified because the class imports the candidate package's
			// UtilidadesDatos. The offer package's helper builds the audit map that
			// OfertaAlta.insertHistorialTipoAcciones receives.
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
				// Unlike the other methods, failing to close this connection counts as an error
				// here. correcto becomes false, and the method throws after the finally block even
				// though the updates were already issued.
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
		// The cast selects the String overload among the String, HashMap and ArrayList forms. A
		// null ofe_sec asks for the pending candidates of all offers.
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
			// The criteria map is changed in place before the query. COLS_PROT_CANS is added from
			// the user's groups, and the caller sees that key afterwards.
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

	/**
	 * Order of steps: history rows for every candidate, then the bulk situation update on a
	 * transactional connection, then the remote modification if modificaRemoto is set. Any error
	 * entry from the remote call becomes a single "ERROR GENERAL REMOTO", and the local update has
	 * already been issued by then.
	 */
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
					// Each entry must be an InfoCandidato carrying CAM_SCC_CAN_ID. An entry
					// without it adds a null id to the history list.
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
			// One timestamp covers the whole batch update. It is taken after the history rows were
			// written with their own Fecha values, so the two times need not match.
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
								MODI_CANDIDATO_REMOTO, false, false);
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

		// A null argument leaves its list empty rather than adding a null entry. The generic query
		// decides how an empty list filters.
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
					// Any history failure is reported with this fixed message; here the cause is
					// logged first.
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
		// The creation date bounds are passed as text, unparsed, to the query helper.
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

	/**
	 * The same order as actualizaSituacionCandidatos without a remote step: history per action for
	 * all ids, then one bulk update. The list that update returns goes back to the caller.
	 */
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

	/**
	 * The 5- and 7-argument forms pass null modulo and proceso, which makes entidadExisteEnAmbito
	 * accept any EGTrat. The user's scope is checked only when both are given.
	 */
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
						
			// The check runs after the connection is opened. Its DatosException passes through the
			// DatosException handler, so the caller receives "NO HAY PRIVILEGIOS" unchanged. Any
			// other failure becomes "ERROR GENERAL DATOS".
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
		// The parameters arrive as num_doc, let_doc, tip_doc, but obtenPerCod takes tip_doc first.
		// An unknown document raises DatosNoExistenException, which is reported as DatosException.
		Connection con = null;
		ClaseCandidatoConsultasMasivas claseConsulta = null;
		UtilidadesDatos utiles = UtilidadesDatos.getInstancia();
		try {
			con = FactoriaConexiones.getConnectionJTA(false, isu);
			claseConsulta = new ClaseCandidatoConsultasMasivas(con);
			// Se obtiene el per_cod

			String per_cod = claseConsulta.obtenPerCod(tip_doc, num_doc,
					let_doc);
			return claseConsulta
					.getOfertasCandidatosSinContactar(per_cod);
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



	
	/**Obtiene los codigos de las demandas donde el candidato tiene resultado NO DISPONIBLE
	 * pasandole directamente el numero, letra y tipo de documento
	 * @param isu InterfaceSesionUsuario.
	 * @param num_doc String. Numero de documento del candidato.
	 * @param let_doc String. Letra del documento del candidato.
	 * @param tip_doc Srting. Tipo de documento del candidato
	 * @return List. Lista de String con los codigos de las demandas.
	 * @exception net.zenremex.clases.DatosException.*/
	public  List obtenerOfertasCandidatosResultadoNoDisponible(InterfaceSesionUsuario isu,String num_doc, String let_doc, String tip_doc)throws DatosException{
		Connection con = null;
		ClaseCandidatoConsultasMasivas claseConsulta=null;
		UtilidadesDatos utiles = UtilidadesDatos.getInstancia();
		try {
			
			con = FactoriaConexiones.getConnectionJTA(false,isu);
			claseConsulta=new ClaseCandidatoConsultasMasivas(con);
			String per_cod = claseConsulta.obtenPerCod(tip_doc, num_doc, let_doc);
			
			return claseConsulta.getOfertasCandidatosResultadoNoDisp(per_cod);
		}catch (DatosException de){
			logger.error("-obtenerOfertasCandidatosResultadoNoDisponible(InterfaceSesionUsuario, String, String, String)-", de);
			throw de;
		}catch(SQLException sqle){
			logger.error("-obtenerOfertasCandidatosResultadoNoDisponible(InterfaceSesionUsuario, String, String, String)-", sqle);
			throw new DatosException(sqle.getMessage());
		}catch(DatosNoExistenException dnee){
			logger.error("-obtenerOfertasCandidatosResultadoNoDisponible(InterfaceSesionUsuario, String, String, String)-", dnee);
			throw new DatosException(dnee.getMessage());
		}catch(Exception e){
			logger.error("-obtenerOfertasCandidatosResultadoNoDisponible(InterfaceSesionUsuario, String, String, String)-", e);
			throw new DatosException(e.getMessage());
		}finally {
			try {
				utiles.closeConnection(con,isu);
			}catch(Exception e) {Logger l=Logger.getLogger(this.getClass().getName());
				if (l.isDebugEnabled()) {l.debug(FachadaCandidatoEJB.class.getName()+ "| " +e.getMessage());}
			}				
		}
	}
	
	/** Para un conjunto de candidatos, actualiza sus datos de carta.
	 * Para actualizar los datos
	 * se utilizan el can_id y camo_sec de cada candidato (son el identificador de un candidato en una oferta).<br>
	 * @param isu InterfaceSesionUsuario.
	 * @param candidatos List. Lista de candidatos
	 * @return List.
	 * @exception DatosException.*/
	public  List actualizarDatosCartaMasivo(InterfaceSesionUsuario isu,List candidatos) throws DatosException {

		 return actualizarDatosCartaMasivo( isu, candidatos, null);
	}
		 
		 
	/** Para un conjunto de candidatos, actualiza sus datos de carta.
	 * Para actualizar los datos
	 * se utilizan el can_id y camo_sec de cada candidato (son el identificador de un candidato en una oferta).<br>
	 * @param isu InterfaceSesionUsuario.
	 * @param candidatos List. Lista de candidatos.
	 * @param tipoAcciones ArrayList. Lista de códigos de acción correspondientes al histórico.
	 * @return List.
	 * @exception DatosException.*/
	public  List actualizarDatosCartaMasivo(InterfaceSesionUsuario isu,List candidatos,ArrayList tipoAcciones) throws DatosException {
		
		// History failures are reported as "ERROR EN LA FECHA", while
		// actualizarDatosSeleccionMasivo keeps the original message.
		Connection con = null;
		ClaseActualizacionesMasivas claseActualizaciones=null;
		UtilidadesDatos utiles = UtilidadesDatos.getInstancia();
		try {
			//Si recibimos el tipoAccion, insertamos la accion en el historico
			if((tipoAcciones!=null) && (tipoAcciones.size()>0)){
				ArrayList can_ids = new ArrayList();
				for(int i=0;i<candidatos.size();i++){
					can_ids.add(((InfoCandidato)candidatos.get(i)).get("CAM_SCC_CAN_ID"));
				}
				try {
					for(int i=0;i<tipoAcciones.size();i++){
						insertarHistoricoAccion(isu,can_ids,(String)tipoAcciones.get(i),new Fecha().fecha2Timestamp(),isu.getIdUsuario(), isu.getCodigoComunidadOrigen());
					}
				}catch(Exception e)	{logger.error("-actualizarDatosCartaMasivo(InterfaceSesionUsuario, List, ArrayList)-", e);throw new DatosException("ERROR EN LA FECHA");}
			}
			Date fechaSistema = new Date();
			Timestamp fechaAhora = new Timestamp(fechaSistema.getTime());
			con = getConnectionTx(isu);
			claseActualizaciones=new ClaseActualizacionesMasivas(con);
			return claseActualizaciones.actualizarDatosCartaCandidatos(candidatos,fechaAhora,
					isu.getIdUsuario(), isu.getCodigoComunidadOrigen());
		}catch(DatosException de) {
			logger.error("-actualizarDatosCartaMasivo(InterfaceSesionUsuario, List, ArrayList)-", de);
			throw de;
		}catch (Exception e) {
			logger.error("-actualizarDatosCartaMasivo(InterfaceSesionUsuario, List, ArrayList)-", e);
			throw new DatosException(e.getMessage());
		}finally {
			try {
				utiles.closeConnection(con,isu);
			}catch(Exception e) {Logger l=Logger.getLogger(this.getClass().getName());
				if (l.isDebugEnabled()) {l.debug(FachadaCandidatoEJB.class.getName()+ "| " +e.getMessage());}
			}				
		}
	}

	/**Para un conjunto de candidatos, actualiza sus datos de seleccion.
	 * Para actualizar los datos
	 * se utilizan el can_id y camo_sec de cada candidato (son el identificador de un candidato en una oferta).<br>
	 * @param isu InterfaceSesionUsuario.
	 * @param candidatos List. Lista de candidatos.
	 * @return List.
	 * @exception DatosException*/
	public  List actualizarDatosSeleccionMasivo( InterfaceSesionUsuario isu,	List candidatos) throws DatosException {
			 
			return actualizarDatosSeleccionMasivo( isu, candidatos, null);
	 }
	
	/**Para un conjunto de candidatos, actualiza sus datos de seleccion.
	 * Para actualizar los datos
	 * se utilizan el can_id y camo_sec de cada candidato (son el identificador de un candidato en una oferta).<br>
	 * @param isu InterfaceSesionUsuario.
	 * @param candidatos List. Lista de candidatos.
	 * @param tipoAcciones ArrayList. Lista de códigos de acción correspondientes al histórico.
	 * @return List.
	 * @exception DatosException*/
	public  List actualizarDatosSeleccionMasivo( InterfaceSesionUsuario isu,	List candidatos,ArrayList tipoAcciones) throws DatosException {
		
		Connection con = null;
		ClaseActualizacionesMasivas claseActualizaciones=null;
		UtilidadesDatos utiles = UtilidadesDatos.getInstancia();

		try {
			//Si recibimos el tipoAccion, insertamos la accion en el historico
			if((tipoAcciones!=null) && (tipoAcciones.size()>0)){
				ArrayList can_ids = new ArrayList();
				for(int i=0;i<candidatos.size();i++){
					can_ids.add(((InfoCandidato)candidatos.get(i)).get("CAM_SCC_CAN_ID"));
				}
				try {
					for(int i=0;i<tipoAcciones.size();i++){
						insertarHistoricoAccion(isu,can_ids,(String)tipoAcciones.get(i),new Fecha().fecha2Timestamp(),isu.getIdUsuario(), isu.getCodigoComunidadOrigen());
					}
				}catch(Exception e)	{logger.error("-actualizarDatosSeleccionMasivo(InterfaceSesionUsuario, List, ArrayList)-", e);throw new DatosException(e.getMessage());}
			}
				 Date fechaSistema = new Date();
			Timestamp fechaAhora = new Timestamp(fechaSistema.getTime());
			con = getConnectionTx(isu);
			claseActualizaciones=new ClaseActualizacionesMasivas(con);
			return claseActualizaciones.actualizarDatosSeleccionCandidatos(candidatos,fechaAhora,
					isu.getIdUsuario(), isu.getCodigoComunidadOrigen());
		}catch(DatosException de) {
			logger.error("-actualizarDatosSeleccionMasivo(InterfaceSesionUsuario, List, ArrayList)-", de);
			throw de;
		}catch (Exception e) {
			logger.error("-actualizarDatosSeleccionMasivo(InterfaceSesionUsuario, List, ArrayList)-", e);
			throw new DatosException(e.getMessage());
		}finally {
			try {
				utiles.closeConnection(con,isu);
			}catch(Exception e) {Logger l=Logger.getLogger(this.getClass().getName());
				if (l.isDebugEnabled()) {l.debug(FachadaCandidatoEJB.class.getName()+ "| " +e.getMessage());}
			}				
		} 
	}

	/**Obtiene los per_cod y per_sec de aquellos candidatos:
	- de una oferta con indicador_envio_cv enviado. 
	Para ello se obtienen los indicadores_cv de cada oferta asociado a la administracion, y se 
	busca cual de esas ofertas esta en estado enviado. Una vez obtenida la OFE_SEC
	obtenemos todos sus candidatos que tuviesen un indicador_cv aceptado y el resultado_selección:
	 1-DISPONIBLE o 2-NO_DISPONIBLE.<br>
	 * @param isu InterfaceSesionUsuario.
	 * @param comunidad String.
	 * @param anyoRegistro String.
	 * @param numSec String. 
	 * @return List. Lista de tipo InfoCandidato. Lista de infoCandidatos con el per_cod y per_sec de cada candidato.
	 * @exception net.zenremex.clases.DatosException*/
	public  List obtenerCanOfeCVenviado(InterfaceSesionUsuario isu,String comunidad, String anyoRegistro,String numSec)throws DatosException{
		// Two steps on one connection: the ids of candidates in the CV-sent state, then their
		// identification data. An unknown offer registration yields an empty list.
		Connection con = null;
		ClaseCandidatoConsultasMasivas claseConsulta=null;
		ArrayList datosIdPFCandidatos= new ArrayList();
		UtilidadesDatos utiles = UtilidadesDatos.getInstancia();

		try {
			con = FactoriaConexiones.getConnectionJTA(false,isu);
			claseConsulta=new ClaseCandidatoConsultasMasivas(con);
			
			String ofe_sec=claseConsulta.obtenOfeSec(comunidad, anyoRegistro, numSec);
			ArrayList idsCandidatos = claseConsulta.idCandidatosOfertaCVEnviado(ofe_sec);
			datosIdPFCandidatos=claseConsulta.getDatosIdPFCandidatos(idsCandidatos);
			return datosIdPFCandidatos;
		}catch (DatosException de){
			logger.error("-obtenerCanOfeCVenviado(InterfaceSesionUsuario, String, String, String)-", de);
			throw de;
		}catch(DatosNoExistenException dnee){
			logger.error("-obtenerCanOfeCVenviado(InterfaceSesionUsuario, String, String, String)-", dnee);
			//Empty array
			return datosIdPFCandidatos;
		}catch(SQLException sqle){
			logger.error("-obtenerCanOfeCVenviado(InterfaceSesionUsuario, String, String, String)-", sqle);
			throw new DatosException(sqle.getMessage());
		}catch(Exception e){
			logger.error("-obtenerCanOfeCVenviado(InterfaceSesionUsuario, String, String, String)-", e);
			throw new DatosException(e.getMessage());
		}finally {
			try {
				utiles.closeConnection(con,isu);
			}catch(Exception e) {Logger l=Logger.getLogger(this.getClass().getName());
				if (l.isDebugEnabled()) {l.debug(FachadaCandidatoEJB.class.getName()+ "| " +e.getMessage());}
			}				
		}
	}	//fin obtenerCanOfeCVenviado.
	
	
	/** Obtiene los datos necesarios para sispe, asociados a un candidato en una demanda 
	 * segun los criterios de búsqueda de infoCom, copiando en el resultado los datos bloque 0 de infoCom.
	 * Los errores se añaden al resultado.
	 * @param isu InterfaceSesionUsuario.
	 * @param infoCom InfoComunicaciones
	 * @exception DatosException
	 * @return InfoComunicaciones con los datos bloque cero y con los datos propios de candidato.
	 */
	public InfoComunicaciones obtenDatosSISPE(InterfaceSesionUsuario isu,InfoComunicaciones infoCom)throws DatosException{
		// Never throws for data problems. Failures are recorded with addError on the returned
		// object, which may then hold only part of the data. Generic failures are reported with
		// the same missing offer or demand code as DatosNoExistenException.
		Connection con = null;
		ClaseCandidatoConsultasMasivas claseConsulta=null;
		UtilidadesDatos utiles = UtilidadesDatos.getInstancia();
		InfoComunicaciones datosSISPE = new InfoComunicaciones();//el resultado.
		try {
			con = getConnectionTx(isu);
			claseConsulta=new ClaseCandidatoConsultasMasivas(con);
			String ofe_sec=claseConsulta.obtenOfeSec((String)infoCom.get("CAM_OFE_COD_AUT"),(String)infoCom.get("CAM_OFE_ANO_REG"),(String)infoCom.get("CAM_OFE_NUM_SEC"));
			String per_cod=claseConsulta.obtenPerCod((String)infoCom.get("CAM_PFS_TIP_DOC"),(String)infoCom.get("CAM_PFS_NUM_DOC"),(String)infoCom.get("CAM_PFS_LET_DOC"));
			
			Candidato candidato= new Candidato(isu,ofe_sec,per_cod);
			// Block 1 comes from the candidate. Then the block 0 fields are copied from the
			// request into the same result, and IND_NIV_01 is added from the candidate's
			// indicator, read by its key.
			datosSISPE.putAll(candidato.getDatosBloque1(isu));
			//rellenar datos bloque 0
			UtilidadesDatos.getInstancia().asignarCampos(infoCom,datosSISPE,CtesCandidato.DATOS_BLOQUE_0);
			datosSISPE.put("IND_NIV_01",claseConsulta.getIndicadorSISPE(candidato.getClave()));


		}catch (DatosException de){
			logger.error("-obtenDatosSISPE(InterfaceSesionUsuario, InfoComunicaciones)-", de);
			datosSISPE.addError("ERROR GENERAL DATOS");
		}catch(DatosNoExistenException dnee){
			logger.error("-obtenDatosSISPE(InterfaceSesionUsuario, InfoComunicaciones)-", dnee);
			datosSISPE.addError("No_existe_la_oferta_o_la_demanda_especificada");
		}catch(Exception e){
			logger.error("-obtenDatosSISPE(InterfaceSesionUsuario, InfoComunicaciones)-", e);
			datosSISPE.addError("No_existe_la_oferta_o_la_demanda_especificada");
		}finally {
			try {
				utiles.closeConnection(con,isu);
			}catch(Exception e) {Logger l=Logger.getLogger(this.getClass().getName());
				if (l.isDebugEnabled()) {l.debug(FachadaCandidatoEJB.class.getName()+ "| " +e.getMessage());}
			}				
		}
		return datosSISPE;
	}

	
	/**Obtiene los candidatos pendientes estatales de una comunidad.
	 * Unicamente se obtienen aquellos candidatos con tal
	 * que no tengan datos_cv's estatales asociados (osea,
	 * candidatos pendientes dados de alta desde estatal que 
	 * todavía no han sido incorporados a la tabla de candidatos ni autonomicos ni estatales).<br>
	 * @param isu InterfaceSesionUsuario.
	 * @return List. Lista de InfoCandidatos. Cada infoCandidato representará un candidato pendiente.
	 * @exception DatosException*/
	public List obtenerCanPendienteEstatal(
			InterfaceSesionUsuario isu)throws DatosException{
		Connection con = null;
		ClaseCandidatoConsultasMasivas claseConsulta=null;
		ArrayList candidatosPendientes = new ArrayList();
		UtilidadesDatos utiles = UtilidadesDatos.getInstancia();
		
		try{
			con = FactoriaConexiones.getConnectionJTA(false, isu);
			claseConsulta=new ClaseCandidatoConsultasMasivas(con);
			
			candidatosPendientes=(ArrayList)claseConsulta.getCandidatosPendientesEstatal();
		
			return candidatosPendientes;
		}catch (DatosException de){
			logger.error("-obtenerCanPendienteEstatal(InterfaceSesionUsuario)-", de);
			throw de;
		}catch(SQLException sqle){
			logger.error("-obtenerCanPendienteEstatal(InterfaceSesionUsuario)-", sqle);
			throw new DatosException(sqle.getMessage());
		}catch(Exception e){
			logger.error("-obtenerCanPendienteEstatal(InterfaceSesionUsuario)-", e);
			throw new DatosException(e.getMessage());
		}finally {
			try {
				utiles.closeConnection(con,isu);
			}catch(Exception e) {Logger l=Logger.getLogger(this.getClass().getName());
				if (l.isDebugEnabled()) {l.debug(FachadaCandidatoEJB.class.getName()+ "| " +e.getMessage());}
			}				
		}
	}
	
	
	/**Obtiene los candidatos pendientes autonomicos de una comunidad.
	 * Unicamente se obtienen aquellos candidatos con tal
	 * que tengan datos_cv's y ninguno de esos datos_cv
	 * corresponda a un candidato propio autonomico.<br>
	 * @param isu InterfaceSesionUsuario.
	 * @return List. Lista infoCandidato. Cada infoCandidato representará un candidato pendiente.
	 * @exception DatosException*/
	public List obtenerCanPendienteAutonomico(
			InterfaceSesionUsuario isu)throws DatosException{
		Connection con = null;
		ClaseCandidatoConsultasMasivas claseConsulta=null;
		ArrayList candidatosPendientes = new ArrayList();
		UtilidadesDatos utiles = UtilidadesDatos.getInstancia();
		
		try{
			con = FactoriaConexiones.getConnectionJTA(false, isu);
			claseConsulta=new ClaseCandidatoConsultasMasivas(con);
			
			candidatosPendientes=(ArrayList)claseConsulta.getCandidatosPendientesAutonomico();
		
			return candidatosPendientes;
		}catch (DatosException de){
			logger.error("-obtenerCanPendienteAutonomico(InterfaceSesionUsuario)-", de);
			throw de;
		}catch(SQLException sqle){
			logger.error("-obtenerCanPendienteAutonomico(InterfaceSesionUsuario)-", sqle);
			throw new DatosException(sqle.getMessage());
		}catch(Exception e){
			logger.error("-obtenerCanPendienteAutonomico(InterfaceSesionUsuario)-", e);
			throw new DatosException(e.getMessage());
		}finally {
			try {
				utiles.closeConnection(con,isu);
			}catch(Exception e) {Logger l=Logger.getLogger(this.getClass().getName());
				if (l.isDebugEnabled()) {l.debug(FachadaCandidatoEJB.class.getName()+ "| " +e.getMessage());}
			}				
		}
	}
	
	
	/** Elimina un candidato autonómico pendiente.
	 * Primero comprueba que es un candidato pendiente
	 * y si es un canduidato pendiente lo elimina 
	 * de canidayo debidamente ya que tiene relaciones 
	 * con datos_cv
	 * @param isu InterfaceSesionUsuario.
	 * @param can_id String
	 * @exception DatosException*/
	public void eliminarCandidatoAutonomico(
			InterfaceSesionUsuario isu,String can_id)throws DatosException{
		// Every failure other than a DatosException is reported as "No existe el candidato a
		// eliminar". That message alone does not show that the candidate was absent.
		try{
			Candidato candidato = new Candidato(isu,can_id);
			candidato.eliminaCandidato(isu,can_id);
		}catch(DatosException de){
			logger.error("-eliminarCandidatoAutonomico(InterfaceSesionUsuario, String)-", de);
			throw de;
		}catch(DatosNoExistenException dnee){
			logger.error("-eliminarCandidatoAutonomico(InterfaceSesionUsuario, String)-", dnee);
			throw new DatosException("No existe el candidato a eliminar");
		}catch(Exception e){
			logger.error("-eliminarCandidatoAutonomico(InterfaceSesionUsuario, String)-", e);
			throw new DatosException("No existe el candidato a eliminar");
		}
		
	}//fin eliminarcandidatoAutonomico.
	

	/**Obtiene los per_cod y per_sec de aquellos candidatos:
	- de una oferta con indicador_envio_cv DISPONIBLE. 
	Para ello se obtienen los indicadores_cv de cada oferta asociado a la administracion, y se 
	busca cual de esas ofertas esta en estado disponible. Una vez obtenida la OFE_SEC
	obtenemos todos sus candidatos que tuviesen un resultado_seleccion DISPONIBLE.<br>
	 * @param isu InterfaceSesionUsuario.
	 * @param comunidad String.
	 * @param anyoRegistro String.
	 * @param numSec Stirng
	 * @return List. Lista de tipo InfoCandidato. Lista de infoCandidatos con el per_cod y per_sec de cada candidato.
	 * @exception net.zenremex.clases.DatosException*/
	public  List obtenerCanOfeDisp(InterfaceSesionUsuario isu,String comunidad, String anyoRegistro,String numSec)throws DatosException{
		Connection con = null;
		ClaseCandidatoConsultasMasivas claseConsulta=null;
		ArrayList datosIdPFCandidatos= new ArrayList();
		UtilidadesDatos utiles = UtilidadesDatos.getInstancia();

		try {
			con = FactoriaConexiones.getConnectionJTA(false,isu);
			claseConsulta=new ClaseCandidatoConsultasMasivas(con);
			
			String ofe_sec=claseConsulta.obtenOfeSec(comunidad, anyoRegistro, numSec);
			ArrayList idsCandidatos = claseConsulta.idCandidatosOfertaDisponible(ofe_sec);
			datosIdPFCandidatos=claseConsulta.getDatosIdPFCandidatos(idsCandidatos);
			return datosIdPFCandidatos;
		}catch (DatosException de){
			logger.error("-obtenerCanOfeDisp(InterfaceSesionUsuario, String, String, String)-", de);
			throw de;
		}catch(DatosNoExistenException dnee){
			logger.error("-obtenerCanOfeDisp(InterfaceSesionUsuario, String, String, String)-", dnee);
			//Empty array
			return datosIdPFCandidatos;
		}catch(SQLException sqle){
			logger.error("-obtenerCanOfeDisp(InterfaceSesionUsuario, String, String, String)-", sqle);
			throw new DatosException(sqle.getMessage());
		}catch(Exception e){
			logger.error("-obtenerCanOfeDisp(InterfaceSesionUsuario, String, String, String)-", e);
			throw new DatosException(e.getMessage());
		}finally {
			try {
				utiles.closeConnection(con,isu);
			}catch(Exception e) {Logger l=Logger.getLogger(this.getClass().getName());
				if (l.isDebugEnabled()) {l.debug(FachadaCandidatoEJB.class.getName()+ "| " +e.getMessage());}
			}				
		}
	}	//fin obtenerCanOfeDisp.
	
	
	/** Realiza el alta masiva de los candidatos pendientes pasados y devuelve los candidatos 
	 * creados como infoCandidatos.
	 * En el parametro del metodo se recibe, por cada candidato, un infoCandidato cuya constante
	 * CAN_ID será id de CanididatoPendienteEstatal, CAM_PFS_PER_COD, CAM_PFS_PER_SEC, CAM_IDI_COD y CAN_REM_COM_CAND_ID.
	 * El resto de datos necesarios serán recuperados a partir de los datos de CanididatoPendienteEstatal.
	 * @param isu InterfaceSesionUsuario.
	 * @param candidatos List.
	 * @return List.
	 * @exception net.zenremex.clases.DatosException*/
	
	public List altaCanPendientesMasivaRemoto(InterfaceSesionUsuario isu,List candidatos)throws DatosException{
		return altaCanPendientesMasivaRemoto( isu, candidatos, null);
	}
	
	/** Realiza el alta masiva de los candidatos pendientes pasados y devuelve los candidatos 
	 * creados como infoCandidatos.
	 * En el parametro del metodo se recibe, por cada candidato, un infoCandidato cuya constante
	 * CAN_ID será id de CanididatoPendienteEstatal, CAM_PFS_PER_COD, CAM_PFS_PER_SEC, CAM_IDI_COD y CAN_REM_COM_CAND_ID.
	 * El resto de datos necesarios serán recuperados a partir de los datos de CanididatoPendienteEstatal.
	 * cuyo identificador, recibido en CAN_ID del InfoCandidato, coincida con el id de CanididatoPendienteEstatal.
	 * @param isu InterfaceSesionUsuario.
	 * @param candidatos List.
	 * @param tipoAcciones ArrayList. Lista de códigos de acción correspondientes al histórico.
	 * @return List.
	 * @exception net.zenremex.clases.DatosException*/
	public List altaCanPendientesMasivaRemoto(InterfaceSesionUsuario isu,List candidatos,ArrayList tipoAcciones)throws DatosException{
	
		// History rows are written before the remote call and are kept whatever the call returns.
		// If the remote call reports any error, the list is returned as the remote call left it,
		// with no entry converted. Otherwise every entry is converted with candidatoAConvencional
		// and replaced in place.
		try{
			
			//Si recibimos el tipoAccion, insertamos la accion en el historico
			if((tipoAcciones!=null) && (tipoAcciones.size()>0)){
				ArrayList can_ids = new ArrayList();
				for(int i=0;i<candidatos.size();i++){
					can_ids.add(((InfoCandidato)candidatos.get(i)).get("CAM_SCC_CAN_ID"));
				}
				Fecha f = new Fecha();
				try {
					for(int i=0;i<tipoAcciones.size();i++){
						insertarHistoricoAccion(isu,can_ids,(String)tipoAcciones.get(i),f.fecha2Timestamp(),isu.getIdUsuario(), isu.getCodigoComunidadOrigen());
					}
				}catch(Exception e)	{throw new DatosException("ERROR EN LA FECHA");}
			}
				 
				 
			ClaseCandidatoRemoto claseRemoto = new ClaseCandidatoRemoto();

			List listaCandidatosModificados=null;
		
			InfoList infoListCandidatos = claseRemoto.llamadaRemotoConCambiosMasiva(isu,candidatos,ALTA_CANDIDATO_REMOTA,true,false);
			
			
			// The list from the remote result is the one converted and returned, not the caller's
			// list.
			listaCandidatosModificados=infoListCandidatos.getLista();
			
			if(infoListCandidatos.getErrores().size()!=0){
				return listaCandidatosModificados;
			}
		
			//Crear los InfoCandidatos a devolver.
			InfoCandidato infoCanActual = null;
			Candidato candidato = null;
			for(int i=0;i<listaCandidatosModificados.size();i++){
				infoCanActual = (InfoCandidato)listaCandidatosModificados.get(i);
				// Each entry must now carry CAM_SCC_CAN_ID from the remote result. A missing
				// candidate stops the loop with "NO EXISTE ALGUNO DE LOS CANDIDATOS", after
				// earlier entries have already been converted in the list.
				candidato = new Candidato(isu,(String)infoCanActual.get("CAM_SCC_CAN_ID"));
				infoCanActual = candidato.candidatoAConvencional(isu,infoCanActual);
				
				listaCandidatosModificados.set(i,infoCanActual);
			}
			
			return listaCandidatosModificados;
		}catch(DatosException de){
			logger.error("-altaCanPendientesMasivaRemoto(InterfaceSesionUsuario, List, ArrayList)-", de);
			throw de;
		}catch(DatosNoExistenException dnee){
			logger.error("-altaCanPendientesMasivaRemoto(InterfaceSesionUsuario, List, ArrayList)-", dnee);
			throw new DatosException("NO EXISTE ALGUNO DE LOS CANDIDATOS");
		}catch(Exception e){
			logger.error("-altaCanPendientesMasivaRemoto(InterfaceSesionUsuario, List, ArrayList)-", e);
			throw new DatosException(e.getMessage());
		}
	
	}	
	
	
	/** Realiza el alta del candidato pendiente pasado y devuelve el candidato creado en forma
	 * de infoCandidato.
	 * En el parametro del metodo se recibe un infoCandidato cuya
	 * CAN_ID será id de CanididatoPendienteEstatal, CAM_PFS_PER_COD, CAM_PFS_PER_SEC, CAM_IDI_COD y CAN_REM_COM_CAND_ID.
	 * El resto de datos necesarios serán recuperados a partir de los datos del candidato estatal asociado al candidato
	 * cuyo identificador, recibido en CAN_ID del InfoCandidato, coincida con el id del candidato estatal.
	 * @param isu InterfaceSesionUsuario.
 	 * @param candidato InfoCandidato.
	 * @return InfoCandidato. Contiene el CAN_ID(es un identificador, no es el CAN_SCC_CAN_ID) 
	 * asignado por candidayo al candidatoGenerado, y el CAN_REM_COD_CAND_ID del candidato
	 * convertido.
	 * @exception net.zenremex.clases.DatosException*/
	public InfoCandidato altaCanPendienteRemoto(InterfaceSesionUsuario isu,InfoCandidato candidato)
	throws DatosException{
		return altaCanPendienteRemoto(isu, candidato, null);
	}
	
	
  public InfoCandidato altaCanPendienteRemoto(InterfaceSesionUsuario isu, InfoCandidato candidato, ArrayList tipoAcciones) throws DatosException{
    InfoCandidato resultado;
    try{
      // Con independencia de la respuesta obtenida en la llamada al servicio iremos a dar de
      // alta en el histórico la accion que nos vinieran.
      if(tipoAcciones!=null && tipoAcciones.size()>0){
        String can_id = (String)candidato.get("CAM_SCC_CAN_ID");
        Fecha f = new Fecha();
        try{
          for(int i=0;i<tipoAcciones.size();i++){
            insertarHistoricoAccion(isu,can_id,(String)tipoAcciones.get(i),f.fecha2Timestamp(),isu.getIdUsuario(),isu.getCodigoComunidadOrigen());
          }
        }catch(Exception e){throw new DatosException("ERROR EN LA FECHA");}
      }
      ClaseCandidatoRemoto claseRemoto  = new ClaseCandidatoRemoto();
      // The remote result replaces the input. Conversion to a conventional candidate runs only
      // when it has no errors; otherwise the result with its errors is returned instead of thrown.
      resultado = claseRemoto.llamadaMetodoRemotoConCambios(isu, candidato, ALTA_CANDIDATO_REMOTA);
      // si la sentencia se ha procesado sin errores actualizamos el candidato pendiente de alta.
      if(resultado.getErrores().size()==0){
        // En este caso el objeto ya llega cargado con los cambios.
        Candidato ejbcandidato = new Candidato(isu,(String)resultado.get("CAM_SCC_CAN_ID"));
        resultado = ejbcandidato.candidatoAConvencional(isu,resultado);
      }
    }catch(DatosException de){
      logger.error("-altaCanPendienteRemoto(InterfaceSesionUsuario, InfoCandidato, ArrayList)-",de);
      throw de;
    }catch(DatosNoExistenException dnee){
      logger.error("-altaCanPendienteRemoto(InterfaceSesionUsuario, InfoCandidato, ArrayList)-",dnee);
      throw new DatosException("NO EXISTE EL CANDIDATO");
    }catch(Exception e){
      logger.error("-altaCanPendienteRemoto(InterfaceSesionUsuario, InfoCandidato, ArrayList)-",e);
      throw new DatosException(e.getMessage());
    }
    return resultado;
  }
  public InfoCandidato actualizarCanSituacionLocalRemoto(InterfaceSesionUsuario isu, InfoCandidato infoCandidato) throws DatosException{
    return actualizarCanSituacionLocalRemoto(isu,infoCandidato,null);
  }
  public InfoCandidato actualizarCanSituacionLocalRemoto(InterfaceSesionUsuario isu, InfoCandidato infoCandidato, ArrayList tipoAcciones) throws DatosException{
    try{
      // The local update, including its history rows, runs first, then the remote modification on
      // the updated data. This method does not reverse the local step if the remote call fails.
      infoCandidato = this.actualizarDatosSituacionAutonomico(isu, infoCandidato, tipoAcciones);
      ClaseCandidatoRemoto claseRemoto  = new ClaseCandidatoRemoto();
      infoCandidato = claseRemoto.llamadaMetodoRemotoConCambios(isu, infoCandidato, MODI_CANDIDATO_REMOTO);
    }catch(DatosException de){
      logger.error("-actualizarCanSituacionLocalRemoto(InterfaceSesionUsuario, InfoCandidato, ArrayList)-",de);
      throw de;
    }catch(Exception e){
      logger.error("-actualizarCanSituacionLocalRemoto(InterfaceSesionUsuario, InfoCandidato, ArrayList)-",e);
      throw new DatosException(e.getMessage());
    }
    return infoCandidato;
  }
  public List actualizarCanSituacionMasiva(InterfaceSesionUsuario isu, List infoCandidatos) throws DatosException{
    return actualizarCanSituacionMasiva(isu,infoCandidatos,null);
  }
  /**
   * Candidates are processed in list order, stopping after the first one whose result carries
   * errors. That result is stored, and later entries keep their original input objects. The list
   * is modified in place and returned.
   */
  public List actualizarCanSituacionMasiva(InterfaceSesionUsuario isu, List infoCandidatos, ArrayList tipoAcciones) throws DatosException{
    boolean todoOk             = true;
    try{
      for(int i=0;i<infoCandidatos.size()&&todoOk;i++){
        InfoCandidato infoCanSalida = actualizarCanSituacionLocalRemoto(isu,(InfoCandidato)infoCandidatos.get(i),tipoAcciones);
        todoOk = !(infoCandidatoTieneErrores(infoCanSalida));
        infoCandidatos.set(i,infoCanSalida);
      }
    }catch(DatosException de){
      logger.error("-actualizarCanSituacionMasiva(InterfaceSesionUsuario, List, ArrayList)-",de);
      throw de;
    }catch(Exception e){
      logger.error("-actualizarCanSituacionMasiva(InterfaceSesionUsuario, List, ArrayList)-",e);
      throw new DatosException(e.getMessage());
    }
    return infoCandidatos;
  }
  public List getDatosPrincipalesMasivo(InterfaceSesionUsuario isu, ArrayList idsCandidato)throws DatosException {
    Connection con                     = null;
    ClaseCandidatoConsultasMasivas claseConsulta  = null;
    java.util.ArrayList candidatos     = new java.util.ArrayList();
    UtilidadesDatos utiles             = UtilidadesDatos.getInstancia();
    try{
      con            = FactoriaConexiones.getConnectionJTA(false,isu);
      claseConsulta  = new ClaseCandidatoConsultasMasivas(con);
      candidatos     = claseConsulta.getCandidatosDatosPrincipales(idsCandidato);
      return candidatos;
    }catch(DatosException de){
      logger.error("-getDatosPrincipalesMasivo(InterfaceSesionUsuario, ArrayList)-",de);
      throw de;
    }catch(SQLException sqle){
      logger.error("-getDatosPrincipalesMasivo(InterfaceSesionUsuario, ArrayList)-",sqle);
      throw new DatosException(sqle.getMessage());
    }catch(Exception e){
      logger.error("-getDatosPrincipalesMasivo(InterfaceSesionUsuario, ArrayList)-",e);
      throw new DatosException(e.getMessage());
    }finally{
      try{ utiles.closeConnection(con,isu); }catch(Exception e) {Logger l = Logger.getLogger(this.getClass().getName()); if(l.isDebugEnabled()) l.debug(FachadaCandidatoEJB.class.getName()+ "| " + e.getMessage());}
    }
  }
  /**
   * Both forms route to altaRemotoModifIncorporacionLocal.
   */
  public InfoCandidato altaRemotoModLocal(InterfaceSesionUsuario isu,InfoCandidato infoCandidato) throws DatosException, DatosNoExistenException {
    return altaRemotoModifIncorporacionLocal(isu,infoCandidato,null);
  }
  public InfoCandidato altaRemotoModLocal(InterfaceSesionUsuario isu,InfoCandidato infoCandidato, ArrayList tipoAcciones) throws DatosException, DatosNoExistenException {
    return altaRemotoModifIncorporacionLocal(isu,infoCandidato,tipoAcciones);
  }
   public List altaRemotoModLocalMasivo(InterfaceSesionUsuario isu, List infoCandidatos) throws DatosException{
    return altaRemotoModLocalMasivo(isu,infoCandidatos,null);
  }
  /**
   * The same stop-at-first-error rule as actualizarCanSituacionMasiva applies, with each entry
   * going through altaRemotoModifIncorporacionLocal.
   */
  public List altaRemotoModLocalMasivo(InterfaceSesionUsuario isu, List infoCandidatos, ArrayList tipoAcciones) throws DatosException{
    boolean todoOk             = true;
    try{
      for(int i=0;i<infoCandidatos.size()&&todoOk;i++){
        InfoCandidato infoCanSalida = altaRemotoModifIncorporacionLocal(isu,(InfoCandidato)infoCandidatos.get(i),tipoAcciones);
        todoOk = !(infoCandidatoTieneErrores(infoCanSalida));
        infoCandidatos.set(i,infoCanSalida);
      }
    }catch(DatosException de){
      logger.error("-altaRemotoModLocalMasivo(InterfaceSesionUsuario, List, ArrayList)-",de);
      throw de;
    }catch(Exception e){
      logger.error("-altaRemotoModLocalMasivo(InterfaceSesionUsuario, List,ArrayList)-",e);
      throw new DatosException(e.getMessage());
    }
    return infoCandidatos;
  }
  public InfoCandidato altaRemotoModifIncorporacionLocal(InterfaceSesionUsuario isu,InfoCandidato infoCandidato)throws DatosException, DatosNoExistenException {
    return altaRemotoModifIncorporacionLocal(isu,infoCandidato,null);
  }
  /**
   * Remote registration runs first. The local incorporation update and its history run only when
   * the remote result has no errors; otherwise that result is returned as is. DatosException and
   * DatosNoExistenException reach the caller unwrapped.
   */
  public InfoCandidato altaRemotoModifIncorporacionLocal(InterfaceSesionUsuario isu,InfoCandidato infoCandidato, ArrayList tipoAcciones)throws DatosException, DatosNoExistenException {
    try{
      ClaseCandidatoRemoto claseRemoto  = new ClaseCandidatoRemoto();
      infoCandidato = claseRemoto.llamadaMetodoRemotoConCambios(isu,infoCandidato, ALTA_CANDIDATO_REMOTA);
      if(!infoCandidatoTieneErrores(infoCandidato)){
        infoCandidato = actualizarDatosIncorporacion(isu, infoCandidato, tipoAcciones);
      }
    }catch(DatosException de){
      throw de;
    }catch(DatosNoExistenException dnee){
      logger.error("-altaRemotoModifIncorporacionLocal(InterfaceSesionUsuario, InfoCandidato, ArrayList)-",dnee);
      throw dnee;
    }catch(Exception e){
      logger.error("-altaRemotoModifIncorporacionLocal(InterfaceSesionUsuario, InfoCandidato, ArrayList)-",e);
      throw new DatosException(e.getMessage());
    }
    return infoCandidato;
  }
  public InfoCandidato actualizarDatosIncorporacion(InterfaceSesionUsuario isu, InfoCandidato infoCandidato)throws DatosException, DatosNoExistenException {
    return actualizarDatosIncorporacion(isu,infoCandidato,null);
  }
  public InfoCandidato actualizarDatosIncorporacion(InterfaceSesionUsuario isu, InfoCandidato infoCandidato, ArrayList tipoAcciones)throws DatosException, DatosNoExistenException {
    try{
      String can_id = obtenCanId(infoCandidato);
      Fecha f = new Fecha();
      // Ahora procedemos a actualizar el histórico de acciones.
      if(tipoAcciones!=null && tipoAcciones.size()>0){
        try{
          for(int i=0;i<tipoAcciones.size();i++){
            insertarHistoricoAccion(isu,can_id,(String)tipoAcciones.get(i),f.fecha2Timestamp(),isu.getIdUsuario(),isu.getCodigoComunidadOrigen());
          }
        }catch(Exception e){
          logger.error("-actualizarDatosIncorporacion(InterfaceSesionUsuario, InfoCandidato, ArrayList)-",e);
          throw new DatosException(e.getMessage());
        }
      }
      Candidato candidato = new Candidato(isu,can_id);
      infoCandidato = candidato.actualizarDatosIncorporacion(infoCandidato,isu);
    }catch(DatosException de){
      logger.error("-actualizarDatosIncorporacion(InterfaceSesionUsuario, InfoCandidato, ArrayList)-",de);
      throw de;
    }catch(DatosNoExistenException dnee){
      logger.error("-actualizarDatosIncorporacion(InterfaceSesionUsuario, InfoCandidato, ArrayList)-",dnee);
      // Rethrown as a new DatosNoExistenException with a fixed message, so callers must catch it
      // separately from DatosException.
      throw new DatosNoExistenException("No existe el candidato a modificar");
    }catch(Exception e){
      logger.error("-actualizarDatosIncorporacion(InterfaceSesionUsuario, InfoCandidato, ArrayList)-",e);
      throw new DatosException(e.getMessage());
    }
    return infoCandidato;
  }
  public List obtenerCandidatosPendientesAlta(InterfaceSesionUsuario isu) throws DatosException{
    // One of three lookups of candidates pending registration: all of them here, by offer in the
    // next method, and by request sequence solSec after that.
    Connection con                     = null;
    ClaseCandidatoConsultasMasivas claseConsulta  = null;
    java.util.ArrayList candidatosPendientesAlta = null;
    UtilidadesDatos utiles             = UtilidadesDatos.getInstancia();
    try{
      con            = FactoriaConexiones.getConnectionJTA(false,isu);
      claseConsulta  = new ClaseCandidatoConsultasMasivas(con);
      candidatosPendientesAlta = (ArrayList)claseConsulta.getCandidatosPendientesAlta();
    }catch(DatosException de){
      logger.error("-obtenerCandidatosPendientesAlta(InterfaceSesionUsuario)-",de);
      throw de;
    }catch(SQLException sqle){
      logger.error("-obtenerCandidatosPendientesAlta(InterfaceSesionUsuario)-",sqle);
      throw new DatosException(sqle.getMessage());
    }catch(Exception e){
      logger.error("-obtenerCandidatosPendientesAlta(InterfaceSesionUsuario)-",e);
      throw new DatosException(e.getMessage());
    }finally{
      try{ utiles.closeConnection(con,isu); }catch(Exception e){Logger l = Logger.getLogger(this.getClass().getName()); if(l.isDebugEnabled()) l.debug(FachadaCandidatoEJB.class.getName()+ "| " + e.getMessage());}
    }
    return candidatosPendientesAlta;
  }
  public List obtenerCandidatosPendientesAlta(InterfaceSesionUsuario isu, String ofe_sec) throws DatosException{
    Connection con                     = null;
    ClaseCandidatoConsultasMasivas claseConsulta  = null;
    java.util.ArrayList candidatosPendientesAlta = null;
    UtilidadesDatos utiles             = UtilidadesDatos.getInstancia();
    try{
      con            = FactoriaConexiones.getConnectionJTA(false,isu);
      claseConsulta  = new ClaseCandidatoConsultasMasivas(con);
      candidatosPendientesAlta = (ArrayList)claseConsulta.getCandidatosPendientesAlta(ofe_sec);
    }catch(DatosException de){
      logger.error("-obtenerCandidatosPendientesAlta(InterfaceSesionUsuario, String)-",de);
      throw de;
    }catch(SQLException sqle){
      logger.error("-obtenerCandidatosPendientesAlta(InterfaceSesionUsuario, String)-",sqle);
      throw new DatosException(sqle.getMessage());
    }catch(Exception e){
      logger.error("-obtenerCandidatosPendientesAlta(InterfaceSesionUsuario, String)-",e);
      throw new DatosException(e.getMessage());
    }finally{
      try{ utiles.closeConnection(con,isu); }catch(Exception e){Logger l = Logger.getLogger(this.getClass().getName()); if(l.isDebugEnabled()) l.debug(FachadaCandidatoEJB.class.getName()+ "| " + e.getMessage());}
    }
    return candidatosPendientesAlta;
  }
  public List obtenerCandidatosPendientesAltaSoli(InterfaceSesionUsuario isu, String solSec) throws DatosException{
    Connection con                     = null;
    ClaseCandidatoConsultasMasivas claseConsulta  = null;
    java.util.ArrayList candidatosPendientesAltaSoli = null;
    UtilidadesDatos utiles             = UtilidadesDatos.getInstancia();
    try{
      con            = FactoriaConexiones.getConnectionJTA(false, isu);
      claseConsulta  = new ClaseCandidatoConsultasMasivas(con);
      candidatosPendientesAltaSoli = (ArrayList)claseConsulta.getCandidatosPendientesAltaSoli(solSec);
    }catch(DatosException de){
      logger.error("-obtenerCandidatosPendientesAltaSoli(InterfaceSesionUsuario, String)-",de);
      throw de;
    }catch(SQLException sqle){
      logger.error("-obtenerCandidatosPendientesAltaSoli(InterfaceSesionUsuario, String)-",sqle);
      throw new DatosException(sqle.getMessage());
    }catch(Exception e){
      logger.error("-obtenerCandidatosPendientesAltaSoli(InterfaceSesionUsuario, String)-",e);
      throw new DatosException(e.getMessage());
    }finally{
      try{ utiles.closeConnection(con,isu); }catch(Exception e){Logger l = Logger.getLogger(this.getClass().getName()); if(l.isDebugEnabled()) l.debug(FachadaCandidatoEJB.class.getName()+ "| " + e.getMessage());}
    }
    return candidatosPendientesAltaSoli;
  }
  public InfoComunicaciones repercutirCobertura(InterfaceSesionUsuario isu, InfoComunicaciones infoComunicaciones) {
    return repercutirCobertura(isu,infoComunicaciones,null);
  }
  /**
   * This inserts or updates from an inbound communication. If the candidate exists, it is modified
   * with indicator checks on, and a situation-history row is added from the modified type, date
   * and result. Otherwise it is created, and the input object itself becomes the result. Failures
   * never propagate; they are added to the returned object as NO_EXISTE or ERROR GENERAL DATOS.
   */
  public InfoComunicaciones repercutirCobertura(InterfaceSesionUsuario isu, InfoComunicaciones infoComunicaciones, ArrayList tipoAcciones) {
    Connection con                     = null;
    ClaseCandidatoConsultasMasivas claseConsulta  = null;
    InfoComunicaciones infoComSalida   = new InfoComunicaciones();
    Candidato candidato                = null;
    UtilidadesDatos utiles             = UtilidadesDatos.getInstancia();
    try{
      con            = this.getConnectionTx(isu);
      claseConsulta  = new ClaseCandidatoConsultasMasivas(con);
      // (1) Obtenemos los ofe_sec y per_cod.
      String ofe_sec = claseConsulta.obtenOfeSec((String)infoComunicaciones.get("CAM_OFE_COD_AUT"), (String)infoComunicaciones.get("CAM_OFE_ANO_REG"), (String)infoComunicaciones.get("CAM_OFE_NUM_SEC"));
      String per_cod = claseConsulta.obtenPerCod((String)infoComunicaciones.get("CAM_PFS_TIP_DOC"), (String)infoComunicaciones.get("CAM_PFS_NUM_DOC"),(String)infoComunicaciones.get("CAM_PFS_LET_DOC") );
      // (2) Verificamos si existe el candidato
      if(existeCandidato(isu,ofe_sec,per_cod)) {
        if(logger.isDebugEnabled()) logger.debug("El candidato existe. Lo modificamos");
        candidato = new Candidato(isu, ofe_sec, per_cod);
        // (3) El candidato existe, por tanto, lo modificamos        
        infoComSalida = candidato.modificacionInbound(isu,infoComunicaciones,true);
        // (4) Procedemos a actualizar el histórico de situaciones del candidato.     
        if(logger.isDebugEnabled()) logger.debug(">>> PROCEDE A ACTUALIZAR EL HISTORICO DE SITUACIONES DEL CANDIDATO!!!");
        ClaseCandidatoAlta altaCan = new ClaseCandidatoAlta(con);          
        HashMap datosHistorico = new HashMap();
        datosHistorico.put("CAM_CHS_HSIT_TIP_SIT", infoComSalida.get("CAM_SCC_CAN_TIP_SIT"));
        datosHistorico.put("CAM_CHS_HSIT_FEC", infoComSalida.get("CAM_SCC_CAN_FEC_SIT"));
        datosHistorico.put("CAM_CHS_HSIT_RES_COD", infoComSalida.get("CAM_SCC_CAN_RES_SIT"));
        altaCan.altaHistoricoSituaciones(candidato.getClave(),datosHistorico,new Timestamp(new Date().getTime()),isu.getIdUsuario(),isu.getCodigoComunidadOrigen());
      } else {
        if(logger.isDebugEnabled()) logger.debug("El candidato no existe. Lo creamos");
        candidato = new Candidato();
        // (3) El candidato no existe, por tanto, lo creamos
        candidato.create (isu, infoComunicaciones, per_cod, ofe_sec);
        infoComSalida = infoComunicaciones;
      }
      // Ahora procedemos a actualizar el histórico de acciones.
      if(candidato!=null&&tipoAcciones!=null&&tipoAcciones.size()>0){
        // The candidate is reloaded to obtain the id, which works the same way on both the modify
        // and the create path.
        String can_id = obtenCanId(candidato.getCandidato(isu));
        try{
          Fecha f = new Fecha();
          for(int i=0;i<tipoAcciones.size();i++){
            insertarHistoricoAccion(isu,can_id,(String)tipoAcciones.get(i),f.fecha2Timestamp(),isu.getIdUsuario(),isu.getCodigoComunidadOrigen());
          }
        }catch(Exception e){
          logger.error("-repercutirCobertura(InterfaceSesionUsuario, InfoComunicaciones, ArrayList)-",e);
          throw new DatosException("ERROR EN LA FECHA");
        }
      }
    }catch(DatosNoExistenException dnee){
      // This handler comes before the DatosException one, so an unknown offer, person or candidate
      // is reported as NO_EXISTE rather than as a general error.
      logger.error("-repercutirCobertura(InterfaceSesionUsuario, InfoComunicaciones, ArrayList)-",dnee);
      infoComSalida.addError("NO_EXISTE");
    }catch(DatosException de){
      logger.error("-repercutirCobertura(InterfaceSesionUsuario, InfoComunicaciones, ArrayList)-",de);
      infoComSalida.addError("ERROR GENERAL DATOS");
    }catch(Exception e){
      logger.error("-repercutirCobertura(InterfaceSesionUsuario, InfoComunicaciones, ArrayList)-",e);
      infoComSalida.addError("ERROR GENERAL DATOS");
    }finally{
      try{ utiles.closeConnection(con,isu); }catch(Exception e){Logger l = Logger.getLogger(this.getClass().getName()); if(l.isDebugEnabled()) l.debug(FachadaCandidatoEJB.class.getName()+ "| " + e.getMessage());}
    }
    return infoComSalida;
  }
    /**
     * Indica si existe un candidato atendiendo a los datos de su comunicación
     * @param isu
     * @param infoComunicaciones
     * @return boolean
     */
    public boolean existeCandidato(InterfaceSesionUsuario isu, InfoComunicaciones infoComunicaciones) throws DatosException  {
        // Every failure, including an unknown offer or document, is thrown as
        // DatosException("NO_EXISTE"). false is returned only when both resolve and no candidate
        // links them.
        Connection con=null;
        ClaseCandidatoConsultasMasivas claseConsulta=null;
        UtilidadesDatos utiles;
        utiles=UtilidadesDatos.getInstancia();
        try {
            con = FactoriaConexiones.getConnectionJTA(false,isu);
            claseConsulta=new ClaseCandidatoConsultasMasivas(con);
            String ofe_sec = claseConsulta.obtenOfeSec((String)infoComunicaciones.get("CAM_OFE_COD_AUT"), (String)infoComunicaciones.get("CAM_OFE_ANO_REG"), (String)infoComunicaciones.get("CAM_OFE_NUM_SEC"));
            String per_cod = claseConsulta.obtenPerCod((String)infoComunicaciones.get("CAM_PFS_TIP_DOC"), (String)infoComunicaciones.get("CAM_PFS_NUM_DOC"), 
                (String)infoComunicaciones.get("CAM_PFS_LET_DOC"));
            return existeCandidato(isu, ofe_sec, per_cod);
        }catch(DatosNoExistenException dnee) {
            logger.warn("-existeCandidato(InterfaceSesionUsuario, InfoComunicaciones)-", dnee);
            throw new DatosException("NO_EXISTE");
        } catch (Exception e){ 
            logger.error("-existeCandidato(InterfaceSesionUsuario, InfoComunicaciones)-", e);   
            throw new DatosException("NO_EXISTE");
        } finally {
            try {
                utiles.closeConnection(con, isu);
            } catch(Exception e) {
                Logger l=Logger.getLogger(this.getClass().getName());
                if(l.isDebugEnabled()) l.debug(FachadaCandidatoEJB.class.getName() + "| " + e.getMessage());
            }
        }
    }
    
    /**
     * Recupera los datos principales del candidato de la comunicación; si no existe
     * se devuelven sus identificadores
     * @param isu
     * @param infoComunicaciones
     * @throws DatosException
     * @throws RemoteException
     */
    public InfoCandidato existeCandidatoCobertura(InterfaceSesionUsuario isu, InfoComunicaciones infoComunicaciones) throws DatosException, RemoteException  {
        Connection con=null;
        ClaseCandidatoConsultasMasivas claseConsulta=null;
        InfoCandidato infoCan=new InfoCandidato();
        // The connection and query helper are created before the try. A failure to obtain the
        // connection propagates directly from here, and the finally block below is never reached.
        con = getConnectionTx(isu);
        claseConsulta=new ClaseCandidatoConsultasMasivas(con);
        UtilidadesDatos utiles;
        utiles=UtilidadesDatos.getInstancia();
        try {
            String ofe_sec = claseConsulta.obtenOfeSec((String)infoComunicaciones.get("CAM_OFE_COD_AUT"), (String)infoComunicaciones.get("CAM_OFE_ANO_REG"), (String)infoComunicaciones.get("CAM_OFE_NUM_SEC"));
            String per_cod = "-1";
            
            // An unknown document is not an exception for the caller. The result carries
            // NO_INSCRITA_CA and is returned at once, and finally still closes the connection.
            try {
                per_cod = claseConsulta.obtenPerCod((String)infoComunicaciones.get("CAM_PFS_TIP_DOC"), (String)infoComunicaciones.get("CAM_PFS_NUM_DOC"), 
                    (String)infoComunicaciones.get("CAM_PFS_LET_DOC"));
            } catch (DatosNoExistenException dnee) {
                infoCan.addError("NO_INSCRITA_CA");
                return infoCan;
            }
            try 
            {Candidato candidato = new Candidato(isu, ofe_sec, per_cod);
                // If the candidate is found, its main data is loaded through getDatosPrincipales
                // by its key. If it is missing, the handler below returns the resolved per_cod and
                // ofe_sec instead. Any other failure adds ERROR GENERAL DATOS.
                infoCan = getDatosPrincipales(isu, candidato.getClave());
            } catch (DatosNoExistenException fe) {      
                // si no existe el candidato se devuelven sus identificadores
                logger.warn("-existeCandidatoCobertura(InterfaceSesionUsuario, InfoComunicaciones)-");
                infoCan.put("CAM_SCC_PER_COD", per_cod);
                infoCan.put("CAM_SCC_OFE_SEC", ofe_sec);                                           
            } catch (Exception e) {  
                logger.error("-existeCandidatoCobertura(InterfaceSesionUsuario, InfoComunicaciones)-", e);
                infoCan.addError("ERROR GENERAL DATOS");
            }
        }catch(DatosNoExistenException dnee) {
            // An unknown offer registration returns the InfoCandidato without any error entry.
            logger.error("-existeCandidatoCobertura(InterfaceSesionUsuario, InfoComunicaciones)-", dnee);
            return infoCan;
        } finally {
            try { utiles.closeConnection(con, isu); } 
            catch(Exception e) {
                Logger l=Logger.getLogger(this.getClass().getName());
                if(l.isDebugEnabled()) l.debug(FachadaCandidatoEJB.class.getName() + "| " + e.getMessage());
            }
        }
        return infoCan;
    }
    
    /**
     * Nivela la ficha del candidato con la información recibida
     * @param isu
     * @param infoComunicaciones
     */
    public InfoComunicaciones nivelaCandidatoInBound (InterfaceSesionUsuario isu, InfoComunicaciones infoComunicaciones) {
        // nivelaCandidatoInBound skips the indicator checks (false), while
        // modificaCandidatoInBound performs them (true).
        return modificaCandidatoInBound(isu,infoComunicaciones,false);
    }
    
    /**
     * Metodo que modifica la ficha de un candidato
     * @param isu
     * @param infoComunicaciones
     */
    public InfoComunicaciones modificaCandidatoInBound (InterfaceSesionUsuario isu, InfoComunicaciones infoComunicaciones) {
        return modificaCandidatoInBound(isu,infoComunicaciones,true);
    }
    
    /**
     * ofe_sec and per_cod are taken from the message when present; only when null are they looked
     * up from the registration and document fields. After the modification, action "35" is
     * recorded, the type is normalised by trataEspecificidadesTipoCandidato, and the three
     * identifiers are written into the result. Errors come back as NO_EXISTE or ERROR GENERAL
     * DATOS on the result, never as exceptions.
     */
    private InfoComunicaciones modificaCandidatoInBound (InterfaceSesionUsuario isu, InfoComunicaciones infoComunicaciones, boolean compruebaIndicadores) {
        Connection con=null;
        ClaseCandidatoConsultasMasivas claseConsulta=null;
        InfoComunicaciones infoComSalida=new InfoComunicaciones();
        UtilidadesDatos utiles;
        utiles=UtilidadesDatos.getInstancia();
        try {
            con = getConnectionTx(isu);
            claseConsulta=new ClaseCandidatoConsultasMasivas(con);
            // Suponemos que pueden llegar identificadores
            String ofe_sec = (String)infoComunicaciones.get("CAM_SCC_OFE_SEC");
            if(ofe_sec == null) ofe_sec = claseConsulta.obtenOfeSec((String)infoComunicaciones.get("CAM_OFE_COD_AUT"),
                (String)infoComunicaciones.get("CAM_OFE_ANO_REG"), (String)infoComunicaciones.get("CAM_OFE_NUM_SEC"));
            String per_cod = (String)infoComunicaciones.get("CAM_SCC_PER_COD");
            if(per_cod == null) {
                per_cod = claseConsulta.obtenPerCod((String)infoComunicaciones.get("CAM_PFS_TIP_DOC"), (String)infoComunicaciones.get("CAM_PFS_NUM_DOC"), 
                    (String)infoComunicaciones.get("CAM_PFS_LET_DOC"));
            }
            Candidato candidato = new Candidato(isu, ofe_sec, per_cod);
            // Ahora realizamos la modificación
            infoComSalida = candidato.modificacionInbound(isu, infoComunicaciones, compruebaIndicadores);
            // Se introduce la acción en el histórico
            insertarHistoricoAccion(isu, candidato.getClave(), "35", new Fecha().fecha2Timestamp(),
                                    isu.getIdUsuario(), isu.getCodigoComunidadOrigen());
            // Se devuelven los identificadores del candidato en el InfoCom
            InfoCandidato infoCan=trataEspecificidadesTipoCandidato(isu, candidato);
            // An error on the normalised candidate aborts before the identifiers are added. The
            // handler below turns it into ERROR GENERAL DATOS on the object already returned by
            // modificacionInbound.
            if(infoCan.getErrores() != null && !infoCan.getErrores().isEmpty()) throw new DatosException("ERROR GENERAL DATOS");            
            infoComSalida.put("CAM_SCC_CAN_ID", candidato.getClave());
            infoComSalida.put("CAM_SCC_OFE_SEC", ofe_sec);
            infoComSalida.put("CAM_SCC_PER_COD", per_cod);            
            if(logger.isDebugEnabled())  logger.debug(">>> modificacionInBound. Tras modificar: " + infoComSalida);
            if(logger.isDebugEnabled())  logger.debug(">>> modificacionInBound. Id candidato en el InfoCom? " + infoComSalida.get("CAM_SCC_CAN_ID"));
            if(logger.isDebugEnabled())  logger.debug(">>> Id Candidato: " + candidato.getClave());
        }catch(DatosNoExistenException dnee) {
            logger.error("-modificaCandidatoInBound(InterfaceSesionUsuario, InfoComunicaciones)-", dnee);            
            infoComSalida.addError("NO_EXISTE");        
        } catch(DatosException de) {
            logger.error("-modificaCandidatoInBound(InterfaceSesionUsuario, InfoComunicaciones)-", de);
            infoComSalida.addError("ERROR GENERAL DATOS");            
        } catch (Exception e){ 
            logger.error("-modificaCandidatoInBound(InterfaceSesionUsuario, InfoComunicaciones)-", e);  
            infoComSalida.addError("ERROR GENERAL DATOS");
        } finally {          
            try {
                utiles.closeConnection(con, isu);
            } catch(Exception e) {
                Logger l=Logger.getLogger(this.getClass().getName());
                if(l.isDebugEnabled()) l.debug(FachadaCandidatoEJB.class.getName() + "| " + e.getMessage());
            }
        }
        return infoComSalida;
    }
    
    /**
     * Metodo que comprueba el tipo de candidato recuperado y si es necesario realiza ciertas acciones sobre él y su ficha
     * @param isu
     * @param candidato
     */
    private InfoCandidato trataEspecificidadesTipoCandidato (InterfaceSesionUsuario isu, Candidato candidato) throws  DatosException {
        // Type changes applied here: "6" becomes "3", "4" becomes "2" and "7" becomes "1", each
        // with CAM_SCC_CAN_FEC_ALT set to now. Type "1" only gets the date, and only when it has
        // none. Any other type is returned unchanged, with no update and no history row. When a
        // change is made it is saved through actualizaDatosPrincipales and action "34" is
        // recorded.
        boolean hayCambios=false;
        try {
            InfoCandidato infoCan=candidato.getDatosPrincipales(isu);
            String tipoCandidato=(String)infoCan.get("CAM_SCC_CAN_TIP");
            // If the system date cannot be obtained, the error is only logged and fechaAhora stays
            // null. A changed type is then saved with a null CAM_SCC_CAN_FEC_ALT.
            String fechaAhora=null;
            try {
                fechaAhora = new Fecha().fechaAString();
            } catch(Exception e) {
                logger.error("Error al recuperar la fecha de sistema", e);
            }
            if(logger.isDebugEnabled())  logger.debug(">>> trataEspecificidadesTipoCandidato");
            if(logger.isDebugEnabled())  logger.debug(">>> Tipo candidato: " + tipoCandidato);
            if(logger.isDebugEnabled())  logger.debug(">>> Tipo Situación OFE/DEM: " + infoCan.get("CAM_SCC_CAN_TIP_SIT"));
            if("1".equals(tipoCandidato) && infoCan.get("CAM_SCC_CAN_FEC_ALT") == null) {
                infoCan.put("CAM_SCC_CAN_FEC_ALT", fechaAhora);
                hayCambios=true;
            } else if("6".equals(tipoCandidato)) {
                infoCan.put("CAM_SCC_CAN_TIP", "3");
                infoCan.put("CAM_SCC_CAN_FEC_ALT", fechaAhora);
                hayCambios=true;
            } else if("4".equals(tipoCandidato)) {
                infoCan.put("CAM_SCC_CAN_TIP", "2");
                infoCan.put("CAM_SCC_CAN_FEC_ALT", fechaAhora);
                hayCambios=true;
            } else if("7".equals(tipoCandidato)) {
                infoCan.put("CAM_SCC_CAN_TIP", "1");
                infoCan.put("CAM_SCC_CAN_FEC_ALT", fechaAhora);
                hayCambios=true;
            }
            if(hayCambios) {
                infoCan = candidato.actualizaDatosPrincipales(infoCan,isu);
                //Introducimos el cambio en el histórico de acciones
                insertarHistoricoAccion(isu, candidato.getClave(), "34", new Fecha().fecha2Timestamp(),
                    isu.getIdUsuario(), isu.getCodigoComunidadOrigen());
            }
            return infoCan;
        } catch (DatosException de) {        
            logger.error("trataEspecificidadesTipoCandidato(InterfaceSesionUsuario, Candidato", de);
            throw de;
        } catch (Exception e) {
            logger.error("trataEspecificidadesTipoCandidato(InterfaceSesionUsuario, Candidato", e);
            throw new DatosException(e.getMessage());
        }
    }
    
    /**
     * Da de alta a un candidato
     * @param isu
     * @param infoComunicaciones
     */
    public InfoComunicaciones altaCandidatoInBound(InterfaceSesionUsuario isu, InfoComunicaciones infoComunicaciones) {
        
        // Creates the candidate from an inbound message and writes the identifiers into the
        // caller's object, which is also the return value. Errors are added to it as NO_EXISTE or
        // ERROR GENERAL DATOS instead of being thrown.
        Connection con=null;
        ClaseCandidatoConsultasMasivas claseConsulta=null;
        UtilidadesDatos utiles;
        utiles=UtilidadesDatos.getInstancia();
        try {
            con = getConnectionTx(isu);
            claseConsulta=new ClaseCandidatoConsultasMasivas(con);
            // Suponemos que pueden llegar identificadores
            String ofe_sec = (String)infoComunicaciones.get("CAM_SCC_OFE_SEC");
            if(ofe_sec == null) {
                ofe_sec = claseConsulta.obtenOfeSec((String)infoComunicaciones.get("CAM_OFE_COD_AUT"), (String)infoComunicaciones.get("CAM_OFE_ANO_REG"), (String)infoComunicaciones.get("CAM_OFE_NUM_SEC"));
            }
            String per_cod = (String)infoComunicaciones.get("CAM_SCC_PER_COD");
            if(per_cod == null) {
                per_cod = claseConsulta.obtenPerCod((String)infoComunicaciones.get("CAM_PFS_TIP_DOC"), (String)infoComunicaciones.get("CAM_PFS_NUM_DOC"), 
                    (String)infoComunicaciones.get("CAM_PFS_LET_DOC"));
            }
            
            // The order number is the current maximum for conventional candidates plus one: with a
            // maximum of 7, CAM_SCC_CAN_NUM becomes "8". The maximum is read through
            // getNumOrdMaxCandConv on its own JTA connection, separate from the transactional one
            // held here.
            int canOrden = getNumOrdMaxCandConv(isu, ofe_sec);
            infoComunicaciones.put("CAM_SCC_CAN_NUM", Integer.toString(canOrden + 1));
            
            // Se crea el candidato
            Candidato ejbCandidato = new Candidato();
            ejbCandidato.create(isu, infoComunicaciones, per_cod, ofe_sec);
            infoComunicaciones.put("CAM_SCC_CAN_ID", ejbCandidato.getClave());
            infoComunicaciones.put("CAM_SCC_OFE_SEC", ofe_sec);
            infoComunicaciones.put("CAM_SCC_PER_COD", per_cod);
            
            // Se introducen las acciones en el histórico
            insertarHistoricoAccion(isu, ejbCandidato.getClave(), "35", new Fecha().fecha2Timestamp(),
                                    isu.getIdUsuario(), isu.getCodigoComunidadOrigen());
            // This is the second of two action rows written for every inbound creation, "35"
            // followed by "34". modificaCandidatoInBound always writes "35" and writes "34" only
            // when the candidate type is changed.
            insertarHistoricoAccion(isu, ejbCandidato.getClave(), "34", new Fecha().fecha2Timestamp(),
                                    isu.getIdUsuario(), isu.getCodigoComunidadOrigen());
            
        }catch(DatosNoExistenException dnee) {
            logger.error("trataEspecificidadesTipoCandidato(InterfaceSesionUsuario, InfoComunicaciones", dnee);
            infoComunicaciones.addError("NO_EXISTE");
        } catch(DatosException de) {
            logger.error("trataEspecificidadesTipoCandidato(InterfaceSesionUsuario, InfoComunicaciones", de);
            infoComunicaciones.addError("ERROR GENERAL DATOS");
        }catch (Exception e){ 
            logger.error("trataEspecificidadesTipoCandidato(InterfaceSesionUsuario, InfoComunicaciones", e); 
            infoComunicaciones.addError("ERROR GENERAL DATOS");
        } finally {
            try {
                utiles.closeConnection(con, isu);
            } catch(Exception e) {
                Logger l=Logger.getLogger(this.getClass().getName());
                if(l.isDebugEnabled()) l.debug(FachadaCandidatoEJB.class.getName() + "| " + e.getMessage());
            }
        }
        return infoComunicaciones;
    }
    
    /**
     * Inserta las situaciones de un candidato en el histórico de la ficha
     * @param isu
     * @param infoCan
     */
    public InfoCandidato  insertaHistoricoSituaciones(InterfaceSesionUsuario isu, InfoCandidato infoCan) {
        Connection con=null;
        ClaseCandidatoAlta altaCan=null;
        UtilidadesDatos utiles;
        utiles=UtilidadesDatos.getInstancia();
        try {
            
            // Builds one situation-history row from the candidate's current situation type, date
            // and result plus audit fields, and inserts it. The new id is stored as
            // CAM_CHS_HSIT_SEC, and AGR_HIS_CAN is set to a one-element list, replacing whatever
            // list the key held. Errors are added to infoCan rather than thrown.
            HashMap datosHistorico = new HashMap();
            datosHistorico.put("CAM_CHS_HSIT_TIP_SIT", infoCan.get("CAM_SCC_CAN_TIP_SIT"));
            datosHistorico.put("CAM_CHS_HSIT_FEC", infoCan.get("CAM_SCC_CAN_FEC_SIT"));
            datosHistorico.put("CAM_CHS_HSIT_RES_COD", infoCan.get("CAM_SCC_CAN_RES_SIT"));
            datosHistorico.put("CAM_CHS_AUD_USR_ID" ,isu.getIdUsuario());
            datosHistorico.put("CAM_CHS_AUD_CMA_ORI", isu.getCodigoComunidadOrigen());
            // The audit date in the map is the short date from Fecha. The insert call receives a
            // separate Timestamp read from the clock.
            datosHistorico.put("CAM_CHS_AUD_FEC", new Fecha().getFechaCorta());
            con = getConnectionTx(isu);
            altaCan = new ClaseCandidatoAlta(con);
            
            String idHistorico=altaCan.altaHistoricoSituaciones((String)infoCan.get("CAM_SCC_CAN_ID"), datosHistorico, 
                new Timestamp((new java.util.Date()).getTime()), (String)datosHistorico.get("CAM_CHS_AUD_USR_ID"), 
                (String)datosHistorico.get("CAM_CHS_AUD_CMA_ORI"));
            
            datosHistorico.put("CAM_CHS_HSIT_SEC", idHistorico);
            List lHistSitu=new ArrayList();
            lHistSitu.add(datosHistorico);
            infoCan.put("AGR_HIS_CAN", lHistSitu);            
        } catch (DatosException de) {
            logger.error("insertaHistoricoSituaciones(InterfaceSesionUsuario, InfoCandidato", de);
            infoCan.addError("ERROR GENERAL DATOS");
        } catch (Exception e){ 
            logger.error("insertaHistoricoSituaciones(InterfaceSesionUsuario, InfoCandidato", e);   
            infoCan.addError("ERROR GENERAL DATOS");
        } finally {
            try {
                utiles.closeConnection(con, isu);
            } catch(Exception e) {
                Logger l=Logger.getLogger(this.getClass().getName());
                if(l.isDebugEnabled()) l.debug(FachadaCandidatoEJB.class.getName() + "| " + e.getMessage());
            }
        }
        return infoCan;
    }
    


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
					Logger.getLogger(this.getClass().getName());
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

			return claseConsulta.getNumCandOfertaYTipoOrdenados(idOferta, tipoCan);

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
					Logger.getLogger(this.getClass().getName());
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

			return claseConsulta.getNumCandOfertaYTipoYProcedenciasOrdenados(idOferta, tipoCan,procedencias);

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
					Logger.getLogger(this.getClass().getName());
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
			// Bulk insert on one transactional connection, then history, then remote registration.
			// The remote step runs only when no returned candidate carries errors; otherwise the
			// local list is returned with its errors. Any failure other than a DatosException is
			// reported as "SQL_EXCEPTION".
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
			if (tipoAcciones != null && tipoAcciones.size() > 0) {
				ArrayList can_ids = new ArrayList();
				for (int i = 0; i < candidatos.size(); i++){
					// History ids are taken from the entries of the input list candidatos that
					// carry no errors, read after the bulk insert.
					if (!infoCandidatoTieneErrores((InfoCandidato) candidatos.get(i)))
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
			if (!infoCandidatosTienenErrores(listaCandidatos)) {
				ClaseCandidatoRemoto claseRemoto =
					new ClaseCandidatoRemoto();
				InfoList infoListCandidatos =
					claseRemoto.llamadaRemotoConCambiosMasiva(
						isu,
						listaCandidatos,
						ALTA_CANDIDATO_REMOTA,
						true,
						false);
				// The list from the remote result replaces the local one as the return value.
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
					Logger.getLogger(this.getClass().getName());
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
					Logger.getLogger(this.getClass().getName());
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
			// This is the only method here that takes its connection from getConnectionNoTx.
			con = getConnectionNoTx(isu);
			claseConsulta = new ClaseCandidatoConsultasMasivas(con);
			return claseConsulta.existenCandConDirSele(codDireSele);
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
					Logger.getLogger(this.getClass().getName());
				if (l.isDebugEnabled()) {
					l.debug(
						FachadaCandidatoEJB.class.getName()
							+ "| "
							+ e.getMessage());
				}
			}
		}
	}

	/**
	 * Failures are mapped to fixed codes: DatosException to ERROR GENERAL DATOS,
	 * DatosNoExistenException to No_existe_la_oferta_o_la_demanda_especificada, and anything else
	 * to SQL_EXCEPTION. The original messages are only logged.
	 */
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

			return claseConsulta.existenCanRechazoOfertaUltAnyo(
					tipDoc,
					numDoc,
					letDoc);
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
					Logger.getLogger(this.getClass().getName());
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
		// The same fixed-code error mapping as consultaCandidatosRechazo, with SQLException also
		// mapped to SQL_EXCEPTION.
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
					Logger.getLogger(this.getClass().getName());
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
					Logger.getLogger(this.getClass().getName());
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
					Logger.getLogger(this.getClass().getName());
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

			return claseConsulta.getNumCanOfertaTipCanSitAdm(
					ofeSec,
					tipCan,
					sitAdm);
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
					Logger.getLogger(this.getClass().getName());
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
			return claseConsulta.getNumCanPendConvOfertaSitAdm(ofeSec, sitAdm);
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
					Logger.getLogger(this.getClass().getName());
				if (l.isDebugEnabled()) {
					l.debug(
						FachadaCandidatoEJB.class.getName()
							+ "| "
							+ e.getMessage());
				}
			}
		}
	}

	/**
	 * Recupera de la demanda remota correspondiente, el candidato que se le pasa por parametro
	 * @param tipDoc Tipo de documento identificativo del candidato.
	 * @param numDoc Numero de documento identificativo del candidato.
	 * @param letDoc Letra de documento identificativo del candidato.
	 * @return	InfoList conteniendo un InfoCandidato con el candidato de la demanda remota. En caso de error de devuelve una InfoList
	 * 			con los errores o notificaciones.
	 */
	public InfoList consultaCandidatosDemandaRemota (InterfaceSesionUsuario isu,
			String tipDoc,String numDoc,String letDoc) throws DatosException{

		// Only the three document fields are set, so the remote lookup is by person.
		// consultaCandidatosOfertaRemota sets only the offer registration fields, and
		// consultaCandidatoRemoto sets both.
		try {
			//Construyo el InfoComunicaciones
			InfoComunicaciones infoCom = new InfoComunicaciones();
			infoCom.put("CAM_PFS_TIP_DOC", tipDoc);
			infoCom.put("CAM_PFS_NUM_DOC", numDoc);
			infoCom.put("CAM_PFS_LET_DOC", letDoc);
			ClaseCandidatoRemoto claseRemoto = new ClaseCandidatoRemoto();

			//devolvemos la infoList devuelta por la llamada remota
			return claseRemoto.llamadaMetodoRemotoConsulta(isu,infoCom);
		}catch (DatosException de){
			logger.error("consultaCandidatosDemandaRemota(InterfaceSesionUsuario, String, String, String",
					de);
			throw de;
		}catch (Exception e){
			logger.error("consultaCandidatosDemandaRemota(InterfaceSesionUsuario, String, String, String",
					e);
			throw new DatosException(e.getMessage());
		}
	}


	/**
	 * Recupera los candidatos de la oferta remota correspondiente
	 * @param ano Año de la oferta remota correspondiente..
	 * @param comunidad Comunidad autonoma correspondiente a la oferta.
	 * @param numero Identificador de la oferta remota.
	 * @return	InfoList con los candidatos de la oferta remota correspondiente.
	 * 			En caso de error de devuelve una InfoList con los errores o notificaciones.
	 */
	public InfoList consultaCandidatosOfertaRemota (InterfaceSesionUsuario isu,
			String ano,String comunidad,String numero) throws DatosException {
		try {
			//Construyo el InfoComunicaciones
			InfoComunicaciones infoCom = new InfoComunicaciones();
			infoCom.put("CAM_OFE_ANO_REG", ano);
			infoCom.put("CAM_OFE_COD_AUT", comunidad);
			infoCom.put("CAM_OFE_NUM_SEC", numero);
			ClaseCandidatoRemoto claseRemoto = new ClaseCandidatoRemoto();

			//devolvemos la infoList devuelta por la llamada remota
			return claseRemoto.llamadaMetodoRemotoConsulta(isu,infoCom);
		}catch (DatosException de){
			logger.error("consultaCandidatosOfertaRemota(InterfaceSesionUsuario, String, String, String",
					de);
			throw de;
		}catch (Exception e){
			logger.error("consultaCandidatosOfertaRemota(InterfaceSesionUsuario, String, String, String",
					e);
			throw new DatosException(e.getMessage());
		}
	}


	/**
	 * Método que obtiene los CanId de todos los Candidatos que estan incorporados a una oferta dada,
	 * filtrando por las entidades gestoras de tratamiento y de demanda, el medio de contacto y la
	 * Situacion de la Gestion Compartida.
	 * @param isu
	 * @param ofe_sec
	 * @param per_cod
	 * @param EGTrat
	 * @param EGDem
	 * @param medioCon
	 * @param tipoSit
	 * @return List con los CanId seleccionados
	 * @throws DatosException
	 */
	public List obtenerCanIdGesCompartida(InterfaceSesionUsuario isu,
			String ofe_sec, String per_cod,
			String EGTrat,String EGDem,
			String medioCon,String tipoSit)
	throws DatosException {

		Connection con = null;
		ClaseCandidatoConsultasMasivas claseConsulta = null;
		ArrayList idsCandidatosActivos = new ArrayList();
		UtilidadesDatos utiles = UtilidadesDatos.getInstancia();

		try {
			con = FactoriaConexiones.getConnectionJTA(false, isu);
			claseConsulta = new ClaseCandidatoConsultasMasivas(con);
			idsCandidatosActivos = (ArrayList) claseConsulta.getIdCandidatosIncorporados(ofe_sec,per_cod,EGTrat,EGDem,medioCon,tipoSit);
			return idsCandidatosActivos;

		}catch (DatosException de){
			logger.error("obtenerCanIdGesCompartida(InterfaceSesionUsuario, String, String, String, String, String, String", de);
			throw de;
		}catch (SQLException sqle){
			logger.error("obtenerCanIdGesCompartida(InterfaceSesionUsuario, String, String, String, String, String, String", sqle);
			throw new DatosException(sqle.getMessage());
		}catch (Exception e){
			logger.error("obtenerCanIdGesCompartida(InterfaceSesionUsuario, String, String, String, String, String, String", e);
			throw new DatosException(e.getMessage());
		}finally {try{utiles.closeConnection(con,isu);}catch(Exception e){	Logger l = Logger.getLogger(this.getClass().getName());if (l.isDebugEnabled())
			l.debug(FachadaCandidatoEJB.class.getName()+"| "+e.getMessage());}}
	}


	/**
	 * Método que obtiene los CanId de todos los Candidatos que estan incorporados a una oferta dada,
	 * limitados a las entidades gestoras accesibles al usuario para el modulo y proceso indicados.
	 * Puede especificarse el medio contacto y la Situacion de la Gestion Compartida para seguir
	 * filtrando los Candidatos.
	 * @param isu
	 * @param ofe_sec
	 * @param per_cod
	 * @param ambitoDemInscripcion
	 * @param medioCon
	 * @param tipoSit
	 * @param modulo
	 * @param proceso
	 * @throws DatosException
	 */
	public List obtenerCanIdGesCompartida(InterfaceSesionUsuario isu,
			String ofe_sec, String per_cod,
			boolean ambitoDemInscripcion,
			String medioCon,String tipoSit, String modulo, String proceso)
	throws DatosException {

		Connection con = null;
		ClaseCandidatoConsultasMasivas claseConsulta = null;
		ArrayList candidatosActivos = new ArrayList();
		UtilidadesDatos utiles = UtilidadesDatos.getInstancia();

		try {
			// A null entidadesGestoras means no entity filter. It stays null when the user's scope
			// covers all entities; otherwise it holds the entities allowed for modulo and proceso.
			con = FactoriaConexiones.getConnectionJTA(false, isu);
			claseConsulta = new ClaseCandidatoConsultasMasivas(con);
			List entidadesGestoras = null;
			// si debe mostrar los datos de todas las entidades
			if(entidadesAccesiblesTodas(isu, modulo, proceso)){
				entidadesGestoras = null;
			}else{
				entidadesGestoras = isu.getEntidadesSegunAmbito(modulo,proceso);
			}
			candidatosActivos = (ArrayList) claseConsulta.getIdCandidatosIncorporados(ofe_sec,per_cod,medioCon,tipoSit, ambitoDemInscripcion, entidadesGestoras);
			return candidatosActivos;

		}catch (DatosException de){
			logger.error("obtenerCanIdGesCompartida(InterfaceSesionUsuario, String, String, boolean, String, String, String, String", de);
			throw de;
		}catch (SQLException sqle){
			logger.error("obtenerCanIdGesCompartida(InterfaceSesionUsuario, String, String, boolean, String, String, String, String", sqle);
			throw new DatosException(sqle.getMessage());
		}catch (Exception e){
			logger.error("obtenerCanIdGesCompartida(InterfaceSesionUsuario, String, String, boolean, String, String, String, String", e);
			throw new DatosException("ERROR GENERAL DATOS");
		}finally {try{utiles.closeConnection(con,isu);}catch(Exception e){	Logger l = Logger.getLogger(this.getClass().getName());if (l.isDebugEnabled())
			l.debug(FachadaCandidatoEJB.class.getName()+"| "+e.getMessage());}}
	}

	/**
	 * Método que obtiene los CanId de todos los Candidatos que estan incorporados a una oferta dada,
	 * limitados a las entidades gestoras accesibles al usuario para el modulo y proceso indicados.
	 * Puede especificarse el medio contacto y una lista de Situaciones de la Gestion Compartida para
	 * seguir filtrando los Candidatos.
	 * @param isu
	 * @param ofe_sec
	 * @param per_cod
	 * @param ambitoDemInscripcion
	 * @param medioCon
	 * @param tipoSit
	 * @param modulo
	 * @param proceso
	 * @throws DatosException
	 */
	public List obtenerCanIdGesCompartida(InterfaceSesionUsuario isu,
			String ofe_sec, String per_cod,
			boolean ambitoDemInscripcion,
			String medioCon,List tipoSit, String modulo, String proceso)
	throws DatosException {

		Connection con = null;
		ClaseCandidatoConsultasMasivas claseConsulta = null;
		ArrayList candidatosActivos = new ArrayList();
		UtilidadesDatos utiles = UtilidadesDatos.getInstancia();
		try {
			con = FactoriaConexiones.getConnectionJTA(false, isu);
			claseConsulta = new ClaseCandidatoConsultasMasivas(con);
			List entidadesGestoras = null;
			// si debe mostrar los datos de todas las entidades
			if(entidadesAccesiblesTodas(isu, modulo, proceso)){
				entidadesGestoras = null;
			}else{
				entidadesGestoras = isu.getEntidadesSegunAmbito(modulo,proceso);
			}
			candidatosActivos = (ArrayList) claseConsulta.getIdCandidatosIncorporados(ofe_sec,per_cod,medioCon,tipoSit, ambitoDemInscripcion, entidadesGestoras);
			return candidatosActivos;

		}catch (DatosException de){
			logger.error("obtenerCanIdGesCompartida(InterfaceSesionUsuario, String, String, boolean, String, List, String, String", de);
			throw de;
		}catch (SQLException sqle){
			logger.error("obtenerCanIdGesCompartida(InterfaceSesionUsuario, String, String, boolean, String, List, String, String", sqle);
			throw new DatosException(sqle.getMessage());
		}catch (Exception e){
			logger.error("obtenerCanIdGesCompartida(InterfaceSesionUsuario, String, String, boolean, String, List, String, String", e);
			throw new DatosException("ERROR GENERAL DATOS");
		}finally {try{utiles.closeConnection(con,isu);}catch(Exception e){	Logger l = Logger.getLogger(this.getClass().getName());if (l.isDebugEnabled())
			l.debug(FachadaCandidatoEJB.class.getName()+"| "+e.getMessage());}}
	}

	/**
	 * Método que obtiene los CanId de todos los Candidatos que estan incorporados a una oferta dada,
	 * limitados a las entidades gestoras accesibles al usuario para el modulo y proceso indicados.
	 * Puede especificarse el medio contacto y una lista de Situaciones de la Gestion Compartida para
	 * seguir filtrando los Candidatos. Los candidatos se devuelven ordenados.
	 * @param isu
	 * @param ofe_sec
	 * @param per_cod
	 * @param ambitoDemInscripcion
	 * @param medioCon
	 * @param tipoSit
	 * @param modulo
	 * @param proceso
	 * @throws DatosException
	 */
	public List obtenerCanIdGesCompartidaOrdenados(InterfaceSesionUsuario isu,
			String ofe_sec, String per_cod,
			boolean ambitoDemInscripcion,
			String medioCon,List tipoSit, String modulo, String proceso)
	throws DatosException {

		Connection con = null;
		ClaseCandidatoConsultasMasivas claseConsulta = null;
		ArrayList candidatosActivos = new ArrayList();
		UtilidadesDatos utiles = UtilidadesDatos.getInstancia();

		try {
			con = FactoriaConexiones.getConnectionJTA(false, isu);
			claseConsulta = new ClaseCandidatoConsultasMasivas(con);
			List entidadesGestoras = null;
			// si debe mostrar los datos de todas las entidades
			if(entidadesAccesiblesTodas(isu, modulo, proceso)){
				entidadesGestoras = null;
			}else{
				entidadesGestoras = isu.getEntidadesSegunAmbito(modulo,proceso);
			}
			candidatosActivos = (ArrayList) claseConsulta.getIdCandidatosIncorporadosOrdenados(ofe_sec,per_cod,medioCon,tipoSit, ambitoDemInscripcion, entidadesGestoras,isu);
			return candidatosActivos;

		}catch (DatosException de){
			logger.error("obtenerCanIdGesCompartidaOrdenados(InterfaceSesionUsuario, String, String, boolean, String, List, String, String", de);
			throw de;
		}catch (SQLException sqle){
			logger.error("obtenerCanIdGesCompartidaOrdenados(InterfaceSesionUsuario, String, String, boolean, String, List, String, String", sqle);
			throw new DatosException(sqle.getMessage());
		}catch (Exception e){
			logger.error("obtenerCanIdGesCompartidaOrdenados(InterfaceSesionUsuario, String, String, boolean, String, List, String, String", e);
			throw new DatosException("ERROR GENERAL DATOS");
		}finally {try{utiles.closeConnection(con,isu);}catch(Exception e){	Logger l = Logger.getLogger(this.getClass().getName());if (l.isDebugEnabled())
			l.debug(FachadaCandidatoEJB.class.getName()+"| "+e.getMessage());}}
	}

	/**
	 * Método que obtiene los CanId de todos los Candidatos que estan incorporados a una oferta dada,
	 * limitados a las entidades gestoras accesibles al usuario para el modulo y proceso indicados.
	 * Puede especificarse el medio contacto, una lista de Situaciones de la Gestion Compartida y
	 * unas fechas de inicio y fin para seguir filtrando los Candidatos. Los candidatos se devuelven
	 * ordenados.
	 * @param isu
	 * @param ofe_sec
	 * @param per_cod
	 * @param ambitoDemInscripcion
	 * @param medioCon
	 * @param tipoSit
	 * @param fecIni
	 * @param fecFin
	 * @param modulo
	 * @param proceso
	 * @throws DatosException
	 */
	public List obtenerCanIdGesCompartidaOrdenados(InterfaceSesionUsuario isu,
			String ofe_sec, String per_cod,
			boolean ambitoDemInscripcion,
			String medioCon,List tipoSit,String fecIni,String fecFin, String modulo, String proceso)
	throws DatosException,RemoteException {

		Connection con = null;
		ClaseCandidatoConsultasMasivas claseConsulta = null;
		ArrayList candidatosActivos = new ArrayList();
		UtilidadesDatos utiles = UtilidadesDatos.getInstancia();

		try {
			con = FactoriaConexiones.getConnectionJTA(false, isu);
			claseConsulta = new ClaseCandidatoConsultasMasivas(con);
			List entidadesGestoras = null;
			// si debe mostrar los datos de todas las entidades
			if(entidadesAccesiblesTodas(isu, modulo, proceso)){
				entidadesGestoras = null;
			}else{
				entidadesGestoras = isu.getEntidadesSegunAmbito(modulo,proceso);
			}
			candidatosActivos = (ArrayList) claseConsulta.getIdCandidatosIncorporadosOrdenados(ofe_sec,per_cod,medioCon,tipoSit, ambitoDemInscripcion, entidadesGestoras,fecIni,fecFin);
			return candidatosActivos;

		}catch (DatosException de){
			logger.error("obtenerCanIdGesCompartidaOrdenados(InterfaceSesionUsuario, String, String, boolean, String, List, String, String, String, String", de);
			throw de;
		}catch (SQLException sqle){
			logger.error("obtenerCanIdGesCompartidaOrdenados(InterfaceSesionUsuario, String, String, boolean, String, List, String, String, String, String", sqle);
			throw new DatosException(sqle.getMessage());
		}catch (Exception e){
			logger.error("obtenerCanIdGesCompartidaOrdenados(InterfaceSesionUsuario, String, String, boolean, String, List, String, String, String, String", e);
			throw new DatosException("ERROR GENERAL DATOS");
		}finally {try{utiles.closeConnection(con,isu);}catch(Exception e){	Logger l = Logger.getLogger(this.getClass().getName());if (l.isDebugEnabled())
			l.debug(FachadaCandidatoEJB.class.getName()+"| "+e.getMessage());}}
	}

	/**
	 * Elimina los candidatos ponderados en reserva de una oferta.
	 * @param isu
	 * @param ofe_sec
	 * @throws DatosException
	 */
	public void eliminarCanPonderadosReserva(InterfaceSesionUsuario isu,
			String ofe_sec)
	throws DatosException {
		Connection con = null;
		ClaseCandidatoBaja claseBaja = null;
		UtilidadesDatos utiles = UtilidadesDatos.getInstancia();
		try {
			String usuarioAud = isu.getIdUsuario();
			String comunidadAud = isu.getCodigoComunidadOrigen();
			Date fechaSistema = new Date();
			Timestamp fechaAhora = new Timestamp(fechaSistema.getTime());
			con = getConnectionTx(isu);
			claseBaja = new ClaseCandidatoBaja(con);
			claseBaja.eliminarCanPonderadosReserva(ofe_sec, fechaAhora, usuarioAud, comunidadAud);

		}catch (DatosException de){
			logger.error("eliminarCanPonderadosReserva(InterfaceSesionUsuario, String", de);
			throw de;
		}catch (Exception e){
			logger.error("eliminarCanPonderadosReserva(InterfaceSesionUsuario, String", e);
			throw new DatosException(e.getMessage());
		}finally {try{utiles.closeConnection(con,isu);}catch(Exception e){	Logger l = Logger.getLogger(this.getClass().getName());if (l.isDebugEnabled())
			l.debug(FachadaCandidatoEJB.class.getName()+"| "+e.getMessage());}}

	}

	public int obtenerNumCandDeVincNom(InterfaceSesionUsuario isu,
			String canIdEntidadGestoraReg,
			String canFecAltaIni, String canFecAltaFin, List canProcedencia,String modulo, String proceso)
	throws DatosException {
		Connection con = null;
		ClaseCandidatoConsultasMasivas claseConsulta = null;
		UtilidadesDatos utiles = UtilidadesDatos.getInstancia();
		try {
			con = FactoriaConexiones.getConnectionJTA(false, isu);
			claseConsulta = new ClaseCandidatoConsultasMasivas(con);
			List entidadesGestoras = new ArrayList();
			// si hay una entidad seleccionada
			if(canIdEntidadGestoraReg != null){
				entidadesGestoras.add(canIdEntidadGestoraReg);
			}else{
				// si no hay seleccionada nada se añaden todas las entidades gestoras del usuario segun ambito
				entidadesGestoras = isu.getEntidadesSegunAmbito(modulo, proceso);
			}
			return claseConsulta.getNumCandDeVincNom(entidadesGestoras, canFecAltaIni, canFecAltaFin, canProcedencia);
		}catch (DatosException de){
			logger.error("obtenerNumCandDeVincNom(InterfaceSesionUsuario, String, String, String, List, String, String)-",de);
			throw de;
		}catch (SQLException sqle){
			logger.error("obtenerNumCandDeVincNom(InterfaceSesionUsuario, String, String, String, List, String, String)-",sqle);
			throw new DatosException(sqle.getMessage());
		}  catch (Exception e){
			logger.error("obtenerNumCandDeVincNom(InterfaceSesionUsuario, String, String, String, List, String, String)-",e);
			throw new DatosException(e.getMessage());
		}finally {try{utiles.closeConnection(con,isu);}catch(Exception e){	Logger l = Logger.getLogger(this.getClass().getName());if (l.isDebugEnabled())
			l.debug(FachadaCandidatoEJB.class.getName()+"| "+e.getMessage());}}
	}

	public List actualizarFechaEnvioCV(InterfaceSesionUsuario isu,List infoCandidatos
			) throws DatosException {
		return actualizarFechaEnvioCV(isu, infoCandidatos, null);
	}

	public List actualizarFechaEnvioCV(InterfaceSesionUsuario isu,List infoCandidatos, ArrayList tipoAcciones
	) throws DatosException {
		// History for all ids is written once here. Each candidate is then updated through the
		// single-candidate form without actions, so no row is written twice. A failing candidate
		// does not stop the loop: its slot is replaced by a new InfoCandidato holding only the
		// error message, so its original data is absent from the returned list.
		try{
			//Se registra en el historico cada tipo de accion para todos los candidatos
			if((tipoAcciones != null) && (tipoAcciones.size()>0)) {
				ArrayList can_ids = new ArrayList();
				Fecha f = new Fecha();
				for(int i=0;i<infoCandidatos.size();i++){
					can_ids.add(((InfoCandidato)infoCandidatos.get(i)).get("CAM_SCC_CAN_ID"));
				}
				try {
					for (int i=0;i<tipoAcciones.size();i++)
						insertarHistoricoAccion(isu, can_ids, (String) tipoAcciones.get(i), f.fecha2Timestamp(),isu.getIdUsuario(), isu.getCodigoComunidadOrigen());
				}catch(Exception e) {
					logger.error("actualizarFechaEnvioCV(InterfaceSesionUsuario, List, ArrayList)-",e);
					throw new DatosException("ERROR EN LA FECHA");
				}
			}

			//Se actualiza la fecha de envio del CV de cada InfoCandidato, sustituyendolo en la lista por el resultado
			for(int i=0;i<infoCandidatos.size();i++){
				InfoCandidato infoCanSalida = null;
				try {
					// This calls the two-argument form, which passes null actions.
					infoCanSalida = actualizarFechaEnvioCV(isu,(InfoCandidato)infoCandidatos.get(i));
				}catch(DatosException de){
					logger.error("actualizarFechaEnvioCV(InterfaceSesionUsuario, List, ArrayList)-",de);
					infoCanSalida = new InfoCandidato();
					infoCanSalida.addError(de.getMessage());
				}
				infoCandidatos.set(i,infoCanSalida);
			}
			return infoCandidatos;
		}catch (DatosException de){
			logger.error("actualizarFechaEnvioCV(InterfaceSesionUsuario, List, ArrayList)-",de);
			throw de;
		}catch (Exception e){
			logger.error("actualizarFechaEnvioCV(InterfaceSesionUsuario, List, ArrayList)-",e);
			throw new DatosException(e.getMessage());
		}
	}


	public InfoCandidato actualizarFechaEnvioCV(InterfaceSesionUsuario isu,InfoCandidato infoCandidato
			) throws DatosException {
		return actualizarFechaEnvioCV(isu, infoCandidato, null);
	}

	public InfoCandidato actualizarFechaEnvioCV(InterfaceSesionUsuario isu,InfoCandidato infoCandidato, ArrayList tipoAcciones
	) throws DatosException {
		String can_id = null;
		Fecha f = new Fecha();
		try{
			can_id=obtenCanId(infoCandidato);

			//Se registra en el historico cada tipo de accion para el candidato
			if((tipoAcciones != null) && (tipoAcciones.size()>0)) {
				try {
					for (int i=0;i<tipoAcciones.size();i++)
						insertarHistoricoAccion(isu, can_id, (String) tipoAcciones.get(i), f.fecha2Timestamp(),isu.getIdUsuario(), isu.getCodigoComunidadOrigen());
				}catch(Exception e) {
					throw new DatosException("ERROR EN LA FECHA");
				}
			}
			Candidato candidato = new Candidato(isu,can_id);
			return candidato.actualizarFechaEnvioCV(infoCandidato, isu);
		}catch (DatosException de){
			logger.error("actualizarFechaEnvioCV(InterfaceSesionUsuario, InfoCandidato, ArrayList)-",de);
			throw de;
		}catch (DatosNoExistenException dnee){
			logger.error("actualizarFechaEnvioCV(InterfaceSesionUsuario, InfoCandidato, ArrayList)-",dnee);
			throw new DatosException("No existe el candidato a modificar");
		}catch (Exception e){
			logger.error("actualizarFechaEnvioCV(InterfaceSesionUsuario, InfoCandidato, ArrayList)-",e);
			throw new DatosException(e.getMessage());
		}
	}

	/**
	 * Obtiene los candidatos de la oferta seleccionada para el control de CV en bloque
	 * @param isu InterfaceSesionUsuario del usuario.
	 * @param ofe_sec Codigo de la oferta
	 * @throws DatosException
	 */
	public List obtenerDemandantesControlCvBloque(InterfaceSesionUsuario isu,
			String ofe_sec)
	throws DatosException
	{

		Connection con = null;
		ClaseCandidatoConsultasMasivas claseConsulta = null;
		ArrayList candidatos = new ArrayList();
		UtilidadesDatos utiles = UtilidadesDatos.getInstancia();

		try {

			con = FactoriaConexiones.getConnectionJTA(false, isu);
			claseConsulta = new ClaseCandidatoConsultasMasivas(con);

			candidatos = (ArrayList) claseConsulta.getCandidatosControlCvBloque(ofe_sec);
			return candidatos;

		}catch (DatosException de){
			logger.error("obtenerDemandantesControlCvBloque(InterfaceSesionUsuario, String)-",de);
			throw de;
		}catch (SQLException sqle){
			logger.error("obtenerDemandantesControlCvBloque(InterfaceSesionUsuario, String)-",sqle);
			throw new DatosException(sqle.getMessage());
		} catch (Exception e){
			logger.error("obtenerDemandantesControlCvBloque(InterfaceSesionUsuario, String)-",e);
			throw new DatosException(e.getMessage());
		}finally {try{utiles.closeConnection(con,isu);}catch(Exception e){	Logger l = Logger.getLogger(this.getClass().getName());if (l.isDebugEnabled())
			l.debug(FachadaCandidatoEJB.class.getName()+"| "+e.getMessage());}}
	}


	public List actualizarMedioContactoCan(InterfaceSesionUsuario isu,
			List infoCandidatos) throws DatosException {
		return actualizarMedioContactoCan(isu, infoCandidatos, null);
	}


    public List actualizarMedioContactoCan(InterfaceSesionUsuario isu, List infoCandidatos, ArrayList tipoAcciones) throws DatosException {

        try {
            InfoCandidato infoCanSalida = new InfoCandidato();

            // Here the actions are passed to each single update, so history is written per
            // candidate inside the loop. A DatosException for one candidate replaces its slot with
            // an InfoCandidato holding only ERROR GENERAL DATOS, and the loop continues with the
            // next entry.
            for (int i = 0; i < infoCandidatos.size(); i++) {
                try {
                    infoCanSalida = actualizarMedioContactoCan(isu, (InfoCandidato) infoCandidatos
                            .get(i), tipoAcciones);
                } catch (DatosException de) {
                    logger.error("actualizarMedioContactoCan(InterfaceSesionUsuario, List, ArrayList)-", de);
                    infoCanSalida = new InfoCandidato();
                    infoCanSalida.addError("ERROR GENERAL DATOS");
                }
                infoCandidatos.set(i, infoCanSalida);

            }
            return infoCandidatos;

        } catch (Exception e) {
            logger.error("actualizarMedioContactoCan(InterfaceSesionUsuario, List, ArrayList)-", e);
            throw new DatosException(e.getMessage());
        }
    }

    public InfoCandidato actualizarMedioContactoCan(InterfaceSesionUsuario isu, InfoCandidato infoCandidato) throws DatosException {

        return actualizarMedioContactoCan(isu, infoCandidato, null);

    }

    public InfoCandidato actualizarMedioContactoCan(InterfaceSesionUsuario isu, InfoCandidato infoCandidato, ArrayList tipoAcciones) throws DatosException {

        String can_id = null;
        Fecha f = new Fecha();


        try {
            can_id = obtenCanId(infoCandidato);

            if (tipoAcciones != null && tipoAcciones.size() > 0) {
                try {
                    for (int i = 0; i < tipoAcciones.size(); i++) {
                        insertarHistoricoAccion(isu, can_id, (String) tipoAcciones.get(i), f.fecha2Timestamp(), isu.getIdUsuario(), isu.getCodigoComunidadOrigen());
                    }
                } catch (Exception e) {
                    logger.error("actualizarMedioContactoCan(InterfaceSesionUsuario, InfoCandidato, ArrayList)-", e);
                    throw new DatosException("ERROR EN LA FECHA");
                }
            }

            //Se obtiene el candidato a partir del identificador obtenido anteriormente
            Candidato candidato = new Candidato(isu, can_id);
            return candidato.actualizarMedioContactoCan(infoCandidato, isu);

        } catch (DatosException de) {
            logger.error("actualizarMedioContactoCan(InterfaceSesionUsuario, InfoCandidato, ArrayList)-", de);
            throw de;
        } catch (DatosNoExistenException dnee) {
            logger.error("actualizarMedioContactoCan(InterfaceSesionUsuario, InfoCandidato, ArrayList)-", dnee);
            throw new DatosException("No existe el candidato a modificar");
        } catch (Exception e) {
            logger.error("actualizarMedioContactoCan(InterfaceSesionUsuario, InfoCandidato, ArrayList)-", e);
            throw new DatosException(e.getMessage());
        }
    }


    /**
     * Metodo que devuelve el numero de candidatos que estan en cada uno de los resultados de disponibilidad que nos llegan
     *
     * @param ofe_sec
     * @param resultadoDisp Lista con los identificadores de los resultados de disponibilidad a los que se quiere hacer la consulta
     * @return numero de candidatos como texto
     * @throws DatosException
     */

    public String consulCansconRDis(String ofe_sec, List resultadoDisp, InterfaceSesionUsuario iiu) throws DatosException {

        Connection con = null;
        ClaseCandidatoConsultasMasivas claseConsulta = null;
        UtilidadesDatos utiles = UtilidadesDatos.getInstancia();


        try {
            con = FactoriaConexiones.getConnectionJTA(false, iiu);
            claseConsulta = new ClaseCandidatoConsultasMasivas(con);

            // Counts across all the availability results in the list with one query, and returns
            // the number as text.
            int numCandidatos = claseConsulta.getNumCandidatosOfertaResultado(ofe_sec, resultadoDisp);

            return String.valueOf(numCandidatos);

        } catch (DatosException de) {
            logger.error("consulCansconRDis(String, List, InterfaceSesionUsuario)-", de);
            throw de;
        } catch (SQLException sqle) {
            logger.error("consulCansconRDis(String, List, InterfaceSesionUsuario)-", sqle);
            throw new DatosException(sqle.getMessage());
        } catch (Exception e) {
            logger.error("consulCansconRDis(String, List, InterfaceSesionUsuario)-", e);
            throw new DatosException(e.getMessage());
        } finally {
            try {
                utiles.closeConnection(con, iiu);
            } catch (Exception e) {
                Logger l = Logger.getLogger(this.getClass().getName());
                if (l.isDebugEnabled()) {
                    l.debug(FachadaCandidatoEJB.class.getName() + "| " + e.getMessage());
                }
            }
        }

    }

    /**
     * Metodo que para una busqueda masiva devuelve los candidatos que se encuentran pertenecientes a los resultados de disponibilidad que nos llegan
     *
     * @param ofe_sec
     * @param resultadoDisp Lista con los identificadores de los resultados de disponibilidad a los que se quiere hacer la consulta
     * @return lista de candidatos
     * @throws DatosException
     */


    public List consulCansconResultadosDisp(String ofe_sec, List resultadoDisp, InterfaceSesionUsuario iiu) throws DatosException {

        Connection con = null;
        ClaseCandidatoConsultasMasivas claseConsulta = null;
        UtilidadesDatos utiles = UtilidadesDatos.getInstancia();


        try {
            con = FactoriaConexiones.getConnectionJTA(false, iiu);
            claseConsulta = new ClaseCandidatoConsultasMasivas(con);

            return claseConsulta.getCandidatosOfertaResultados(ofe_sec, resultadoDisp);

        } catch (DatosException de) {
            logger.error("consulCansconResultadosDisp(String, List, InterfaceSesionUsuario)-", de);
            throw de;
        } catch (SQLException sqle) {
            logger.error("consulCansconResultadosDisp(String, List, InterfaceSesionUsuario)-", sqle);
            throw new DatosException(sqle.getMessage());
        } catch (Exception e) {
            logger.error("consulCansconResultadosDisp(String, List, InterfaceSesionUsuario)-", e);
            throw new DatosException(e.getMessage());
        } finally {
            try {
                utiles.closeConnection(con, iiu);
            } catch (Exception e) {
                Logger l = Logger.getLogger(this.getClass().getName());
                if (l.isDebugEnabled()) {
                    l.debug(FachadaCandidatoEJB.class.getName() + "| " + e.getMessage());
                }
            }
        }


    }


    // Restringe el acceso en base al ambito del modulo, de las entidades gestoras.
    public List obtenerCanGesCompartida(InterfaceSesionUsuario isu, String ofe_sec, String per_cod, boolean ambitoDemInscripcion, String medioCon, String tipoSit, String modulo, String proceso) throws DatosException {
        Connection con = null;
        ClaseCandidatoConsultasMasivas claseConsulta = null;
        ArrayList candidatosActivos = new ArrayList();
        UtilidadesDatos utiles = UtilidadesDatos.getInstancia();

        try {
            con = FactoriaConexiones.getConnectionJTA(false, isu);
            claseConsulta = new ClaseCandidatoConsultasMasivas(con);

            List entidadesGestoras = null;

            // Se pasa la lista de entidades gestoras como null en caso de que sean todas.
            if (entidadesAccesiblesTodas(isu, modulo, proceso)) {
                entidadesGestoras = null;

            } else {
                entidadesGestoras = isu.getEntidadesSegunAmbito(modulo, proceso);
            }


            candidatosActivos = (ArrayList) claseConsulta.getCandidatosIncorporados(ofe_sec, per_cod, medioCon, tipoSit, ambitoDemInscripcion, entidadesGestoras);

            return candidatosActivos;
        } catch (DatosException de) {
            logger.error("obtenerCanGesCompartida(InterfaceSesionUsuario, String, String, boolean, String, String, String, String)-", de);
            throw de;
        } catch (SQLException sqle) {
            logger.error("obtenerCanGesCompartida(InterfaceSesionUsuario, String, String, boolean, String, String, String, String)-", sqle);
            throw new DatosException(sqle.getMessage());
        } catch (Exception e) {
            logger.error("obtenerCanGesCompartida(InterfaceSesionUsuario, String, String, boolean, String, String, String, String)-", e);
            throw new DatosException("ERROR GENERAL DATOS");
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

    // Restringe el acceso en base al ambito del modulo, de las entidades gestoras.
    // Filtra ademas por los tipos de oferta de la CAM_OFE_TIP_OFE_COM_DIS_CIT_ME.
    public List obtenerCanGesCompartida(InterfaceSesionUsuario isu, String ofe_sec, String per_cod, boolean ambitoDemInscripcion, String medioCon, List tipoSit, String modulo, String proceso) throws DatosException {
        Connection con = null;
        ClaseCandidatoConsultasMasivas claseConsulta = null;
        ArrayList candidatosActivos = new ArrayList();
        UtilidadesDatos utiles = UtilidadesDatos.getInstancia();

        try {
            con = FactoriaConexiones.getConnectionJTA(false, isu);
            claseConsulta = new ClaseCandidatoConsultasMasivas(con);

            List entidadesGestoras = null;

            // Se pasa la lista de entidades gestoras como null en caso de que sean todas.
            if (entidadesAccesiblesTodas(isu, modulo, proceso)) {
                entidadesGestoras = null;

            } else {
                entidadesGestoras = isu.getEntidadesSegunAmbito(modulo, proceso);
            }

            // The allowed offer types come from the session's TIPODEOFER elements under
            // CAM_OFE_TIP_OFE_COM_DIS_CIT_ME. Their keys are joined into one string for the query.
            HashMap tiposOfe = (HashMap) isu.getElementos("TIPODEOFER", "CAM_OFE_TIP_OFE_COM_DIS_CIT_ME");
            UtilidadesDatos util = UtilidadesDatos.getInstancia();
            String sTiposOfe = util.keysHashMapAString(tiposOfe);
            // Pasa por parametro los tipos de ofertas de la CAM_OFE_TIP_OFE_COM_DIS_CIT_ME
            candidatosActivos = (ArrayList) claseConsulta.getCandidatosIncorporados(ofe_sec, per_cod, medioCon, tipoSit, ambitoDemInscripcion, entidadesGestoras, sTiposOfe);

            return candidatosActivos;
        } catch (DatosException de) {
            logger.error("obtenerCanGesCompartida(InterfaceSesionUsuario, String, String, boolean, String, List, String, String)-", de);
            throw de;
        } catch (SQLException sqle) {
            logger.error("obtenerCanGesCompartida(InterfaceSesionUsuario, String, String, boolean, String, List, String, String)-", sqle);
            throw new DatosException(sqle.getMessage());
        } catch (Exception e) {
            logger.error("obtenerCanGesCompartida(InterfaceSesionUsuario, String, String, boolean, String, List, String, String)-", e);
            throw new DatosException("ERROR GENERAL DATOS");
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



    // Restringe el acceso en base al ambito del modulo, de las entidades gestoras.
    public List obtenerCanGesCompartidaIni(InterfaceSesionUsuario isu, String ofe_sec, String per_cod, boolean ambitoDemInscripcion, String medioCon, List tipoSit, String modulo, String proceso) throws DatosException {
        Connection con = null;
        ClaseCandidatoConsultasMasivas claseConsulta = null;
        ArrayList candidatosActivos = new ArrayList();
        UtilidadesDatos utiles = UtilidadesDatos.getInstancia();

        try {
            con = FactoriaConexiones.getConnectionJTA(false, isu);
            claseConsulta = new ClaseCandidatoConsultasMasivas(con);

            List entidadesGestoras = null;

            // Se pasa la lista de entidades gestoras como null en caso de que sean todas.
            if (entidadesAccesiblesTodas(isu, modulo, proceso)) {
                entidadesGestoras = null;

            } else {
                entidadesGestoras = isu.getEntidadesSegunAmbito(modulo, proceso);
            }


            candidatosActivos = (ArrayList) claseConsulta.getCandidatosIncorporadosIni(ofe_sec, per_cod, medioCon, tipoSit, ambitoDemInscripcion, entidadesGestoras);

            return candidatosActivos;
        } catch (DatosException de) {
            logger.error("obtenerCanGesCompartidaIni(InterfaceSesionUsuario, String, String, boolean, String, List, String, String)-", de);
            throw de;
        } catch (SQLException sqle) {
            logger.error("obtenerCanGesCompartidaIni(InterfaceSesionUsuario, String, String, boolean, String, List, String, String)-", sqle);
            throw new DatosException(sqle.getMessage());
        } catch (Exception e) {
            logger.error("obtenerCanGesCompartidaIni(InterfaceSesionUsuario, String, String, boolean, String, List, String, String)-", e);
            throw new DatosException("ERROR GENERAL DATOS");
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


    // Pagina el resultado.
    // Igual que la anterior pero con orden, paginacion y pasando los tipos de ofertas
    public HashMap obtenerCanGesCompartidaIniPaginada(InterfaceSesionUsuario isu, String ofe_sec, String per_cod, boolean ambitoDemInscripcion, String medioCon, List tipoSit, String modulo, String proceso, HashMap hOrden) throws DatosException {
        Connection con = null;
        ClaseCandidatoConsultasMasivas claseConsulta = null;
        ArrayList candidatosActivos = new ArrayList();
        UtilidadesDatos utiles = UtilidadesDatos.getInstancia();

        try {
            con = FactoriaConexiones.getConnectionJTA(false, isu);
            claseConsulta = new ClaseCandidatoConsultasMasivas(con);

            List entidadesGestoras = null;

            // Se pasa la lista de entidades gestoras como null en caso de que sean todas.
            if (entidadesAccesiblesTodas(isu, modulo, proceso)) {
                entidadesGestoras = null;

            } else {
                entidadesGestoras = isu.getEntidadesSegunAmbito(modulo, proceso);
            }

            HashMap tiposOfe = (HashMap) isu.getElementos("TIPODEOFER", "CAM_OFE_TIP_OFE_COM_DIS_CIT_ME");
            UtilidadesDatos util = UtilidadesDatos.getInstancia();
            String sTiposOfe = util.keysHashMapAString(tiposOfe);

            if (logger.isDebugEnabled()) {
                logger.debug("Los tipos de oferta " + tiposOfe);
            }

            // Returns the map built by the paged query as is; hOrden carries the order and paging
            // options.
            return claseConsulta.getCandidatosIncorporadosIniPaginada(ofe_sec, per_cod, medioCon, tipoSit, ambitoDemInscripcion, entidadesGestoras, hOrden, sTiposOfe);
        } catch (DatosException de) {
            logger.error("obtenerCanGesCompartidaIni(InterfaceSesionUsuario, String, String, boolean, String, List, String, String)-", de);
            throw de;
        } catch (SQLException sqle) {
            logger.error("obtenerCanGesCompartidaIni(InterfaceSesionUsuario, String, String, boolean, String, List, String, String)-", sqle);
            throw new DatosException(sqle.getMessage());
        } catch (Exception e) {
            logger.error("obtenerCanGesCompartidaIni(InterfaceSesionUsuario, String, String, boolean, String, List, String, String)-", e);
            throw new DatosException("ERROR GENERAL DATOS");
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




    // Restringe el acceso en base al ambito del modulo, de las entidades gestoras.
    public List obtenerCanGesCompartidaOrdenados(InterfaceSesionUsuario isu, String ofe_sec, String per_cod, boolean ambitoDemInscripcion, String medioCon, List tipoSit, String modulo, String proceso) throws DatosException {
        Connection con = null;
        ClaseCandidatoConsultasMasivas claseConsulta = null;
        ArrayList candidatosActivos = new ArrayList();
        UtilidadesDatos utiles = UtilidadesDatos.getInstancia();

        try {
            con = FactoriaConexiones.getConnectionJTA(false, isu);
            claseConsulta = new ClaseCandidatoConsultasMasivas(con);

            List entidadesGestoras = null;

            // Se pasa la lista de entidades gestoras como null en caso de que sean todas.
            if (entidadesAccesiblesTodas(isu, modulo, proceso)) {
                entidadesGestoras = null;

            } else {
                entidadesGestoras = isu.getEntidadesSegunAmbito(modulo, proceso);
            }


            candidatosActivos = (ArrayList) claseConsulta.getCandidatosIncorporadosOrdenados(ofe_sec, per_cod, medioCon, tipoSit, ambitoDemInscripcion, entidadesGestoras);

            return candidatosActivos;
        } catch (DatosException de) {
            logger.error("obtenerCanGesCompartidaOrdenados(InterfaceSesionUsuario, String, String, boolean, String, List, String, String)-", de);
            throw de;
        } catch (SQLException sqle) {
            logger.error("obtenerCanGesCompartidaOrdenados(InterfaceSesionUsuario, String, String, boolean, String, List, String, String)-", sqle);
            throw new DatosException(sqle.getMessage());
        } catch (Exception e) {
            logger.error("obtenerCanGesCompartidaOrdenados(InterfaceSesionUsuario, String, String, boolean, String, List, String, String)-", e);
            throw new DatosException("ERROR GENERAL DATOS");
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

    public List obtenerCanGesCompartidaOrdenados(InterfaceSesionUsuario isu, String ofe_sec, String per_cod, boolean ambitoDemInscripcion, String medioCon, List tipoSit, String fecIni, String fecFin, String modulo, String proceso) throws DatosException, RemoteException {
        Connection con = null;
        ClaseCandidatoConsultasMasivas claseConsulta = null;
        ArrayList candidatosActivos = new ArrayList();
        UtilidadesDatos utiles = UtilidadesDatos.getInstancia();

        try {
            con = FactoriaConexiones.getConnectionJTA(false, isu);
            claseConsulta = new ClaseCandidatoConsultasMasivas(con);

            List entidadesGestoras = null;

            // Se pasa la lista de entidades gestoras como null en caso de que sean todas.
            if (entidadesAccesiblesTodas(isu, modulo, proceso)) {
                entidadesGestoras = null;

            } else {
                entidadesGestoras = isu.getEntidadesSegunAmbito(modulo, proceso);
            }


            candidatosActivos = (ArrayList) claseConsulta.getCandidatosIncorporadosOrdenados(ofe_sec, per_cod, medioCon, tipoSit, ambitoDemInscripcion, entidadesGestoras, fecIni, fecFin);

            return candidatosActivos;
        } catch (DatosException de) {
            logger.error("obtenerCanGesCompartidaOrdenados(InterfaceSesionUsuario, String, String, boolean, String, List, String, String, String, String)-", de);
            throw de;
        } catch (SQLException sqle) {
            logger.error("obtenerCanGesCompartidaOrdenados(InterfaceSesionUsuario, String, String, boolean, String, List, String, String, String, String)-", sqle);
            throw new DatosException(sqle.getMessage());
        } catch (Exception e) {
            logger.error("obtenerCanGesCompartidaOrdenados(InterfaceSesionUsuario, String, String, boolean, String, List, String, String, String, String)-", e);
            throw new DatosException("ERROR GENERAL DATOS");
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

		
	


//	***********************************************************************************//
//------------------------------------- SELECT --------------------------------------//

	
	/**
	 * Permite obtener los candidatos que están relacionados con la oferta por un 
	 * contacto determinado 
	 * 
	 * @param isu
	 * @param ofe_sec
	 * @param medioCon
	 * @param tipoSit
	 * @return List
	 * @throws DatosException
	 */
	public List obtenerCanGesCompartidaConEGTrat(InterfaceSesionUsuario isu, String ofe_sec, 
			String per_cod, boolean ambitoDemInscripcion, String EGTrat, String medioCon, String tipoSit,
			String modulo,	String proceso)
		throws DatosException {
		Connection con = null;
		ClaseCandidatoConsultasMasivas claseConsulta = null;
		ArrayList candidatosActivos = new ArrayList();
		UtilidadesDatos utiles = UtilidadesDatos.getInstancia();
		try{
			con = FactoriaConexiones.getConnectionJTA(false, isu);
			claseConsulta = new ClaseCandidatoConsultasMasivas(con);			
			List entidadesGestoras = null;
			
			// This applies when the user's scope does not cover all entities and EGTrat is outside
			// it. With ambitoDemInscripcion, the EGTrat filter is dropped and the entity list
			// alone restricts the query. Without it, the method returns an empty list without
			// querying. Every ConEGTrat variant below repeats this rule.
			boolean entidadesAccesiblesTodas = entidadesAccesiblesTodas(isu, modulo, proceso);
			if (!entidadesAccesiblesTodas) {
				entidadesGestoras = isu.getEntidadesSegunAmbito(modulo, proceso);
				if (! entidadesGestoras.contains(EGTrat) )  {
					if (ambitoDemInscripcion) {
						EGTrat = null;
					} else {
						return (candidatosActivos);
					}
				
				}	
			}

			candidatosActivos = (ArrayList) claseConsulta.getCandidatosIncorporadosConEGTrat(ofe_sec, per_cod, 
					medioCon, tipoSit, ambitoDemInscripcion,entidadesGestoras,EGTrat);
			return (candidatosActivos);
		}
		catch(DatosException de){
			logger.error("obtenerCanGesCompartidaConEGTrat(InterfaceSesionUsuario, String, String, boolean, String, String, String, String, String)-", de); //$NON-NLS-1$
			throw de; 	
		}
		catch(SQLException sqle){			
			logger.error("obtenerCanGesCompartidaConEGTrat(InterfaceSesionUsuario, String, String, boolean, String, String, String, String, String)-", sqle); //$NON-NLS-1$
			throw new DatosException(sqle.getMessage());
		}
		catch(Exception e){
			logger.error("obtenerCanGesCompartidaConEGTrat(InterfaceSesionUsuario, String, String, boolean, String, String, String, String, String)-", e); //$NON-NLS-1$
			throw new DatosException("ERROR GENERAL DATOS");
		}
		finally{
			try {
				utiles.closeConnection(con, isu);
			}
			catch(Exception e) {
				Logger l = Logger.getLogger(this.getClass().getName());
				if (l.isDebugEnabled())
					l.debug(FachadaCandidatoEJB.class.getName()+"| " + e.getMessage());
			}
		}
	}
	
	/**
	 * Permite obtener los candidatos que están relacionados con la oferta por un 
	 * contacto determinado 
	 * 
	 * @param isu
	 * @param ofe_sec
	 * @param medioCon
	 * @param tipoSit
	 * @return List
	 * @throws DatosException
	 */
	public List obtenerCanGesCompartidaConEGTrat(InterfaceSesionUsuario isu, String ofe_sec, 
			String per_cod, boolean ambitoDemInscripcion, String EGTrat, String medioCon, List tipoSit,
			String modulo,	String proceso)
		throws DatosException {
		Connection con = null;
		ClaseCandidatoConsultasMasivas claseConsulta = null;
		ArrayList candidatosActivos = new ArrayList();
		UtilidadesDatos utiles = UtilidadesDatos.getInstancia();
		try{
			con = FactoriaConexiones.getConnectionJTA(false, isu);
			claseConsulta = new ClaseCandidatoConsultasMasivas(con);	
			List entidadesGestoras = null;
			
			boolean entidadesAccesiblesTodas = entidadesAccesiblesTodas(isu, modulo, proceso);
			if (!entidadesAccesiblesTodas) {
				entidadesGestoras = isu.getEntidadesSegunAmbito(modulo, proceso);
				if (! entidadesGestoras.contains(EGTrat) )  {
					if (ambitoDemInscripcion) {
						EGTrat = null;
					} else {
						return (candidatosActivos);
					}
				
				}	
			}
			candidatosActivos = (ArrayList) claseConsulta.getCandidatosIncorporadosConEGTrat(ofe_sec, per_cod, 
					medioCon, tipoSit, ambitoDemInscripcion,entidadesGestoras,EGTrat);
			return (candidatosActivos);
		}
		catch(DatosException de){
			logger.error("obtenerCanGesCompartidaConEGTrat(InterfaceSesionUsuario, String, String, boolean, String, String, List, String, String)-", de); //$NON-NLS-1$
			throw de; 	
		}
		catch(SQLException sqle){			
			logger.error("obtenerCanGesCompartidaConEGTrat(InterfaceSesionUsuario, String, String, boolean, String, String, List, String, String)-", sqle); //$NON-NLS-1$
			throw new DatosException(sqle.getMessage());
		}
		catch(Exception e){
			logger.error("obtenerCanGesCompartidaConEGTrat(InterfaceSesionUsuario, String, String, boolean, String, String, List, String, String)-", e); //$NON-NLS-1$
			throw new DatosException("ERROR GENERAL DATOS");
		}
		finally{
			try {
				utiles.closeConnection(con, isu);
			}
			catch(Exception e) {
				Logger l = Logger.getLogger(this.getClass().getName());
				if (l.isDebugEnabled())
					l.debug(FachadaCandidatoEJB.class.getName()+"| " + e.getMessage());
			}
		}
	}
	
	/**
	 * Permite obtener los candidatos que están relacionados con la oferta por un 
	 * contacto determinado 
	 * y los devuelve ordenados
	 * @param isu
	 * @param ofe_sec
	 * @param medioCon
	 * @param tipoSit
	 * @return List
	 * @throws DatosException
	 */
	public List obtenerCanGesCompartidaConEGTratOrdenados(InterfaceSesionUsuario isu, String ofe_sec, 
			String per_cod, boolean ambitoDemInscripcion, String EGTrat, String medioCon, List tipoSit,
			String modulo,	String proceso)
		throws DatosException {
		Connection con = null;
		ClaseCandidatoConsultasMasivas claseConsulta = null;
		ArrayList candidatosActivos = new ArrayList();
		UtilidadesDatos utiles = UtilidadesDatos.getInstancia();
		try{
			con = FactoriaConexiones.getConnectionJTA(false, isu);
			claseConsulta = new ClaseCandidatoConsultasMasivas(con);	
			List entidadesGestoras = null;
			
			boolean entidadesAccesiblesTodas = entidadesAccesiblesTodas(isu, modulo, proceso);
			if (!entidadesAccesiblesTodas) {
				entidadesGestoras = isu.getEntidadesSegunAmbito(modulo, proceso);
				if (! entidadesGestoras.contains(EGTrat) )  {
					if (ambitoDemInscripcion) {
						EGTrat = null;
					} else {
						return (candidatosActivos);
					}
					
				}	
			}
			candidatosActivos = (ArrayList) claseConsulta.getCandidatosIncorporadosConEGTratOrdenados(ofe_sec, per_cod, 
					medioCon, tipoSit, ambitoDemInscripcion,entidadesGestoras,EGTrat, isu);
			return (candidatosActivos);
		}
		catch(DatosException de){
			logger.error("obtenerCanGesCompartidaConEGTratOrdenados(InterfaceSesionUsuario, String, String, boolean, String, String, List, String, String)-", de); //$NON-NLS-1$
			throw de; 	
		}
		catch(SQLException sqle){			
			logger.error("obtenerCanGesCompartidaConEGTratOrdenados(InterfaceSesionUsuario, String, String, boolean, String, String, List, String, String)-", sqle); //$NON-NLS-1$
			throw new DatosException(sqle.getMessage());
		}
		catch(Exception e){
			logger.error("obtenerCanGesCompartidaConEGTratOrdenados(InterfaceSesionUsuario, String, String, boolean, String, String, List, String, String)-", e); //$NON-NLS-1$
			throw new DatosException("ERROR GENERAL DATOS");
		}
		finally{
			try {
				utiles.closeConnection(con, isu);
			}
			catch(Exception e) {
				Logger l = Logger.getLogger(this.getClass().getName());
				if (l.isDebugEnabled())
					l.debug(FachadaCandidatoEJB.class.getName()+"| " + e.getMessage());
			}
		}
	}
	/**
	 * Permite obtener los candidatos que están relacionados con la oferta por un 
	 * contacto determinado, entre las fechas indicadas.
	 * 
	 * @param isu
	 * @param ofe_sec
	 * @param medioCon
	 * @param tipoSit
	 * @return List
	 * @throws DatosException
	 */
	public List obtenerCanGesCompartidaConEGTratOrdenados(InterfaceSesionUsuario isu, String ofe_sec, 
			String per_cod, boolean ambitoDemInscripcion, String EGTrat, String medioCon, List tipoSit,
			 String fecIni,String fecFin, String modulo,	String proceso) throws DatosException, RemoteException {
		Connection con = null;
		ClaseCandidatoConsultasMasivas claseConsulta = null;
		ArrayList candidatosActivos = new ArrayList();
		UtilidadesDatos utiles = UtilidadesDatos.getInstancia();
		try{
			con = FactoriaConexiones.getConnectionJTA(false, isu);
			claseConsulta = new ClaseCandidatoConsultasMasivas(con);		
			List entidadesGestoras = null;
			
			boolean entidadesAccesiblesTodas = entidadesAccesiblesTodas(isu, modulo, proceso);
			if (!entidadesAccesiblesTodas) {
				entidadesGestoras = isu.getEntidadesSegunAmbito(modulo, proceso);
				if (! entidadesGestoras.contains(EGTrat) )  {
					if (ambitoDemInscripcion) {
						EGTrat = null;
					} else {
						return (candidatosActivos);
					}
				}	
			}
			
			HashMap tiposOfe = (HashMap) isu.getElementos("TIPODEOFER", "CAM_OFE_TIP_OFE_COM_DIS_CAT_ME");
			UtilidadesDatos util = UtilidadesDatos.getInstancia();
			util.keysHashMapAString(tiposOfe);
			if (logger.isDebugEnabled())  logger.debug("Los tipos de oferta " + tiposOfe);
						
			candidatosActivos = (ArrayList) claseConsulta.getCandidatosIncorporadosConEGTratOrdenados(ofe_sec, per_cod, 
					medioCon, tipoSit, ambitoDemInscripcion,entidadesGestoras,EGTrat, fecIni,fecFin);
			return (candidatosActivos);
		}
		catch(DatosException de){
			logger.error("obtenerCanGesCompartidaConEGTratOrdenados(InterfaceSesionUsuario, String, String, boolean, String, String, List, String, String, String, String)-", de); //$NON-NLS-1$
			throw de; 	
		}
		catch(SQLException sqle){			
			logger.error("obtenerCanGesCompartidaConEGTratOrdenados(InterfaceSesionUsuario, String, String, boolean, String, String, List, String, String, String, String)-", sqle); //$NON-NLS-1$
			throw new DatosException(sqle.getMessage());
		}
		catch(Exception e){
			logger.error("obtenerCanGesCompartidaConEGTratOrdenados(InterfaceSesionUsuario, String, String, boolean, String, String, List, String, String, String, String)-", e); //$NON-NLS-1$
			throw new DatosException("ERROR GENERAL DATOS");
		}
		finally{
			try {
				utiles.closeConnection(con, isu);
			}
			catch(Exception e) {
				Logger l = Logger.getLogger(this.getClass().getName());
				if (l.isDebugEnabled())
					l.debug(FachadaCandidatoEJB.class.getName()+"| " + e.getMessage());
			}
		}
	}
	
	
	/**
	 * Permite obtener los candidatos que están relacionados con la oferta por un 
	 * contacto determinado. SOLO VALEN LA SITUACIONES INICIALES DE CANDIDATOS
	 * 
	 * @param isu
	 * @param ofe_sec
	 * @param medioCon
	 * @param tipoSit
	 * @return List
	 * @throws DatosException
	 */
	public List obtenerCanGesCompartidaConEGTratOrdenadosIni(InterfaceSesionUsuario isu, String ofe_sec, 
			String per_cod, boolean ambitoDemInscripcion, String EGTrat, String medioCon, List tipoSit,
			 String fecIni,String fecFin, String modulo,	String proceso) throws DatosException, RemoteException {
		Connection con = null;
		ClaseCandidatoConsultasMasivas claseConsulta = null;
		ArrayList candidatosActivos = new ArrayList();
		UtilidadesDatos utiles = UtilidadesDatos.getInstancia();
		try{
			con = FactoriaConexiones.getConnectionJTA(false, isu);
			claseConsulta = new ClaseCandidatoConsultasMasivas(con);		
			List entidadesGestoras = null;
			
			boolean entidadesAccesiblesTodas = entidadesAccesiblesTodas(isu, modulo, proceso);
			if (!entidadesAccesiblesTodas) {
				entidadesGestoras = isu.getEntidadesSegunAmbito(modulo, proceso);
				if (! entidadesGestoras.contains(EGTrat) )  {
					if (ambitoDemInscripcion) {
						EGTrat = null;
					} else {
						return (candidatosActivos);
					}
				}	
			}
			
			
			candidatosActivos = (ArrayList) claseConsulta.getCandidatosIncorporadosConEGTratOrdenadosIni(ofe_sec, per_cod, 
					medioCon, tipoSit, ambitoDemInscripcion,entidadesGestoras,EGTrat, fecIni,fecFin);
			return (candidatosActivos);
		}
		catch(DatosException de){
			logger.error("obtenerCanGesCompartidaConEGTratOrdenadosIni(InterfaceSesionUsuario, String, String, boolean, String, String, List, String, String, String, String)-", de); //$NON-NLS-1$
			throw de; 	
		}
		catch(SQLException sqle){			
			logger.error("obtenerCanGesCompartidaConEGTratOrdenadosIni(InterfaceSesionUsuario, String, String, boolean, String, String, List, String, String, String, String)-", sqle); //$NON-NLS-1$
			throw new DatosException(sqle.getMessage());
		}
		catch(Exception e){
			logger.error("obtenerCanGesCompartidaConEGTratOrdenadosIni(InterfaceSesionUsuario, String, String, boolean, String, String, List, String, String, String, String)-", e); //$NON-NLS-1$
			throw new DatosException("ERROR GENERAL DATOS");
		}
		finally{
			try {
				utiles.closeConnection(con, isu);
			}
			catch(Exception e) {
				Logger l = Logger.getLogger(this.getClass().getName());
				if (l.isDebugEnabled())
					l.debug(FachadaCandidatoEJB.class.getName()+"| " + e.getMessage());
			}
		}
	}

	
	
	
	
	/**
	 * Permite obtener los candidatos paginados que están relacionados con la oferta por un 
	 * contacto determinado. SOLO VALEN LA SITUACIONES INICIALES DE CANDIDATOS
	 * 
	 * @param isu
	 * @param ofe_sec
	 * @param medioCon
	 * @param tipoSit
	 * @return HashMap
	 * @throws DatosException
	 */
	public HashMap obtenerCanGesCompartidaConEGTratOrdenadosIniPaginada(InterfaceSesionUsuario isu, String ofe_sec, 
			String per_cod, boolean ambitoDemInscripcion, String EGTrat, String medioCon, List tipoSit,
			 String fecIni,String fecFin, String modulo,	String proceso, HashMap hOrden) throws DatosException {
		Connection con = null;
		ClaseCandidatoConsultasMasivas claseConsulta = null;
		HashMap datos = new HashMap();
		UtilidadesDatos utiles = UtilidadesDatos.getInstancia();
		try{
			con = FactoriaConexiones.getConnectionJTA(false, isu);
			claseConsulta = new ClaseCandidatoConsultasMasivas(con);		
			List entidadesGestoras = null;
			
			boolean entidadesAccesiblesTodas = entidadesAccesiblesTodas(isu, modulo, proceso);
			if (!entidadesAccesiblesTodas) {
				entidadesGestoras = isu.getEntidadesSegunAmbito(modulo, proceso);
				if (! entidadesGestoras.contains(EGTrat) )  {
					if (ambitoDemInscripcion) {
						EGTrat = null;
					} else {
						// The early answer keeps the paged map shape, holding only
						// LISTA_CANDIDATOS set to an empty list.
						datos.put("LISTA_CANDIDATOS", new ArrayList());
						return datos;
					}
				}	
			}
			
			// This paged variant reads the allowed offer types from
			// CAM_OFE_TIP_OFE_COM_DIS_CAT_ME, not from the CIT list that the
			// obtenerCanGesCompartida variants use.
			HashMap tiposOfe = (HashMap) isu.getElementos("TIPODEOFER", "CAM_OFE_TIP_OFE_COM_DIS_CAT_ME");
			UtilidadesDatos util = UtilidadesDatos.getInstancia();
			String sTiposOfe = util.keysHashMapAString(tiposOfe);			
			
			datos = claseConsulta.getCandidatosIncorporadosConEGTratOrdenadosIniPaginada(ofe_sec, per_cod, 
					medioCon, tipoSit, ambitoDemInscripcion,entidadesGestoras,EGTrat, fecIni,fecFin,hOrden, sTiposOfe);
			return datos;
		}
		catch(DatosException de){
			logger.error("obtenerCanGesCompartidaConEGTratOrdenadosIniPaginada(InterfaceSesionUsuario, String, String, boolean, String, String, List, String, String, String, String)-", de); //$NON-NLS-1$
			throw de; 	
		}
		catch(SQLException sqle){			
			logger.error("obtenerCanGesCompartidaConEGTratOrdenadosIniPaginada(InterfaceSesionUsuario, String, String, boolean, String, String, List, String, String, String, String)-", sqle); //$NON-NLS-1$
			throw new DatosException(sqle.getMessage());
		}
		catch(Exception e){
			logger.error("obtenerCanGesCompartidaConEGTratOrdenadosIniPaginada(InterfaceSesionUsuario, String, String, boolean, String, String, List, String, String, String, String)-", e); //$NON-NLS-1$
			throw new DatosException("ERROR GENERAL DATOS");
		}
		finally{
			try {
				utiles.closeConnection(con, isu);
			}
			catch(Exception e) {
				Logger l = Logger.getLogger(this.getClass().getName());
				if (l.isDebugEnabled())
					l.debug(FachadaCandidatoEJB.class.getName()+"| " + e.getMessage());
			}
		}
	}

    
    /*
	Nombre método: obtenerCanIdGesCompartidaConEGTrat
	Tipo método(retorno): List
	Comentario: Versión de obtenerCanIdGesCompartidaConEGTrat que acepta un solo tipo de situación. Lleva modulo y proceso -> usa collection de entidades gestoras disponibles para el usuario
    */   
    public List obtenerCanIdGesCompartidaConEGTrat(InterfaceSesionUsuario isu,String ofe_sec,String per_cod,boolean ambitoDemInscripcion,
        String EGTrat,String medioCon,String tipoSit,String modulo,String proceso) throws DatosException
    {
    	Connection con               = null;
    	ClaseCandidatoConsultasMasivas claseConsulta              = null;
    	ArrayList candidatosActivos  = new ArrayList();
    	UtilidadesDatos utiles       = UtilidadesDatos.getInstancia();
    	
		try
		{
			con = FactoriaConexiones.getConnectionJTA(false,isu);		
		        
			claseConsulta= new ClaseCandidatoConsultasMasivas(con);
        	
			//Si el usuario tiene acceso a todas las entidades gestoras no hay que hacer filtro por EG los candidatos
                	List entidadesGestoras = null;
                	if(entidadesAccesiblesTodas(isu,modulo,proceso))
                	{
                		entidadesGestoras = null;
                	}
                	//Si no tiene acceso a todas las entidades gestoras debo comprobar si la entidad que procesa al candidato
                	//es una de ellas (porque entonces tiene disponible el candidato)
                	else
                	{
                		entidadesGestoras = isu.getEntidadesSegunAmbito(modulo,proceso);
                		//Comprobamos si la entidad gestora a la que se trasladó se encuentra entre las indicadas como
                		//accesibles para el usuario, para este modulo y proceso
                
                		if(!entidadesGestoras.contains(EGTrat))
				{
					if(ambitoDemInscripcion)
					{
						EGTrat = null;
					}
					else
						return candidatosActivos;
				}
			}
        	
			candidatosActivos = (ArrayList)claseConsulta.getIdCandidatosIncorporadosConEGTrat(ofe_sec, per_cod, medioCon, tipoSit, ambitoDemInscripcion, entidadesGestoras, EGTrat);
                	
		}
		catch(DatosException de)
		{
			logger.error("obtenerCanIdGesCompartidaConEGTrat(InterfaceSesionUsuario, String, String, boolean, String, String, String, String, String)-", de);
			throw de;
		}
		catch (SQLException sqle)
		{
		    	logger.error("obtenerCanIdGesCompartidaConEGTrat(InterfaceSesionUsuario, String, String, boolean, String, String, String, String, String)-", sqle);		    	
		    	throw new DatosException(sqle.getMessage());
		}
		catch (Exception e)
		{
		    	logger.error("obtenerCanIdGesCompartidaConEGTrat(InterfaceSesionUsuario, String, String, boolean, String, String, String, String, String)-", e);		    	
		    	throw new DatosException("ERROR GENERAL DATOS");
		}
	        finally
	        {
	            try
	            {
                    utiles.closeConnection(con,isu);
	            }
	            catch(Exception e){ 
	                Logger l=Logger.getLogger(this.getClass().getName());
	                if(l.isDebugEnabled())  l.debug(FachadaCandidatoEJB.class.getName()+"| "+ e.getMessage());
                }
	        }		
        
		return candidatosActivos;
    }


	/*
	Nombre método: obtenerCanIdGesCompartidaConEGTrat (sobrecargado)
	Tipo método(retorno): List
	Comentario: Versión de obtenerCanIdGesCompartidaConEGTrat que acepta una lista de tipos de situación. Lleva modulo y proceso   
	*/
	public List obtenerCanIdGesCompartidaConEGTrat(InterfaceSesionUsuario isu,String ofe_sec,String per_cod,boolean ambitoDemInscripcion,
		 String EGTrat,String medioCon,List tipoSit,String modulo,String proceso) throws DatosException
	{
	  Connection con = null;
	  ClaseCandidatoConsultasMasivas claseConsulta = null;
	  ArrayList candidatosActivos = new ArrayList();
	  UtilidadesDatos utiles = UtilidadesDatos.getInstancia();
	
	    try
	    {
	       con = FactoriaConexiones.getConnectionJTA(false,isu);
	       claseConsulta= new ClaseCandidatoConsultasMasivas(con);
			
	//Si el usuario tiene acceso a todas las entidades gestoras no hay que hacer filtro por EG los candidatos
		List entidadesGestoras = null;
		if(entidadesAccesiblesTodas(isu,modulo,proceso))
		{
			entidadesGestoras = null;
		}
	//Si no tiene acceso a todas las entidades gestoras debo comprobar si la entidad que procesa al candidato
	//es una de ellas (porque entonces tiene disponible el candidato)
		else
		{
			entidadesGestoras = isu.getEntidadesSegunAmbito(modulo,proceso);
	//Comprobamos si la entidad gestora a la que se trasladó se encuentra entre las indicadas como
	//accesibles para el usuario, para este modulo y proceso
			if(!entidadesGestoras.contains(EGTrat))
			{
				if(ambitoDemInscripcion)
				{
					EGTrat = null;
				}
				else
					return candidatosActivos;
			}
		}
			
       candidatosActivos = (ArrayList)claseConsulta.getIdCandidatosIncorporadosConEGTrat(ofe_sec, per_cod, medioCon, tipoSit, ambitoDemInscripcion, entidadesGestoras, EGTrat);
        		
	    }
	    catch(DatosException de){
	      logger.error("obtenerCanIdGesCompartidaConEGTrat(InterfaceSesionUsuario, String, String, boolean, String, String, List, String, String)-", de);
	      throw de;
	    }
	    catch (SQLException sqle){
	      logger.error("obtenerCanIdGesCompartidaConEGTrat(InterfaceSesionUsuario, String, String, boolean, String, String, List, String, String)-", sqle);
	      throw new DatosException(sqle.getMessage());
	    }
	    catch (Exception e){
	      logger.error("obtenerCanIdGesCompartidaConEGTrat(InterfaceSesionUsuario, String, String, boolean, String, String, List, String, String)-", e);
	      throw new DatosException("ERROR GENERAL DATOS");
	    }
		finally{
		  try {
		     utiles.closeConnection(con,isu);
                  }catch(Exception e){ 
                     Logger l=Logger.getLogger(this.getClass().getName());
                     if(l.isDebugEnabled())	l.debug(FachadaCandidatoEJB.class.getName()+"| "+ e.getMessage());
		  }
	    }		
        return candidatosActivos;
	}


/*
Nombre método: obtenerCanIdGesCompartidaConEGTratOrdenados(sobrecargado)
Tipo método(retorno): List
  */
  public List obtenerCanIdGesCompartidaConEGTratOrdenados(InterfaceSesionUsuario isu,String ofe_sec,String per_cod,boolean ambitoDemInscripcion,
	String EGTrat,String medioCon,List tipoSit,String modulo,String proceso)	throws DatosException
  {
    Connection con = null;
    ClaseCandidatoConsultasMasivas claseConsulta = null;
    ArrayList candidatosActivos = new ArrayList();
    UtilidadesDatos utiles = UtilidadesDatos.getInstancia();

      try {
         con = FactoriaConexiones.getConnectionJTA(false,isu);
         claseConsulta= new ClaseCandidatoConsultasMasivas(con);
//Si el usuario tiene acceso a todas las entidades gestoras no hay que hacer filtro por EG los candidatos
	List entidadesGestoras = null;

	if(entidadesAccesiblesTodas(isu,modulo,proceso)){
		entidadesGestoras = null;
	}

//Si no tiene acceso a todas las entidades gestoras debo comprobar si la entidad que procesa al candidato
//es una de ellas (porque entonces tiene disponible el candidato)

	else{
		entidadesGestoras = isu.getEntidadesSegunAmbito(modulo,proceso);
//Comprobamos si la entidad gestora a la que se trasladó se encuentra entre las indicadas como
//accesibles para el usuario, para este modulo y proceso

		if(!entidadesGestoras.contains(EGTrat))		{
			if(ambitoDemInscripcion){
				EGTrat = null;
			}
			else
                          return candidatosActivos;
		}
	}

       candidatosActivos = (ArrayList)claseConsulta.getIdCandidatosIncorporadosConEGTratOrdenados(ofe_sec, per_cod, medioCon, tipoSit, ambitoDemInscripcion, entidadesGestoras, EGTrat);
      }
      catch(DatosException de){
        logger.error("obtenerCanIdGesCompartidaConEGTratOrdenados(InterfaceSesionUsuario, String, String, boolean, String, String, List, String, String)-", de);
        throw de;
      }
      catch (SQLException sqle){
          logger.error("obtenerCanIdGesCompartidaConEGTratOrdenados(InterfaceSesionUsuario, String, String, boolean, String, String, List, String, String)-", sqle);
          throw new DatosException(sqle.getMessage());
      }
      catch(Exception e){
          logger.error("obtenerCanIdGesCompartidaConEGTratOrdenados(InterfaceSesionUsuario, String, String, boolean, String, String, List, String, String)-", e);
          throw new DatosException("ERROR GENERAL DATOS");
      }
      finally{
          try {
                utiles.closeConnection(con,isu);
          }
          catch(Exception e){ 
              Logger l=Logger.getLogger(this.getClass().getName());
              if(l.isDebugEnabled()) l.debug(FachadaCandidatoEJB.class.getName()+"| "+ e.getMessage());
          }
      }
      return candidatosActivos;
  }//fin version sobrecargada


/*
  Nombre: obtenerCanIdGesCompartidaConEGTratOrdenados(sobrecargado)
  Tipo método(retorno): List
  Comentario: Filtra además entre las fechas fecIni y fecFin
*/
  public List obtenerCanIdGesCompartidaConEGTratOrdenados(InterfaceSesionUsuario isu,String ofe_sec,String per_cod,boolean ambitoDemInscripcion,
	String EGTrat,String medioCon,List tipoSit, String fecIni, String fecFin,String modulo,String proceso)	throws DatosException, RemoteException
  {
    Connection con = null;
    ClaseCandidatoConsultasMasivas claseConsulta = null;
    ArrayList candidatosActivos = new ArrayList();
    UtilidadesDatos utiles = UtilidadesDatos.getInstancia();

      try
      { 
        con = FactoriaConexiones.getConnectionJTA(false,isu);
        claseConsulta= new ClaseCandidatoConsultasMasivas(con);
//Si el usuario tiene acceso a todas las entidades gestoras no hay que hacer filtro por EG los candidatos
	List entidadesGestoras = null;
	if(entidadesAccesiblesTodas(isu,modulo,proceso))	
		entidadesGestoras = null;
//Si no tiene acceso a todas las entidades gestoras debo comprobar si la entidad que procesa al candidato
//es una de ellas (porque entonces tiene disponible el candidato)
	else
	{
		entidadesGestoras = isu.getEntidadesSegunAmbito(modulo,proceso);
//Comprobamos si la entidad gestora a la que se trasladó se encuentra entre las indicadas como
//accesibles para el usuario, para este modulo y proceso

		if(!entidadesGestoras.contains(EGTrat))
		{
			if(ambitoDemInscripcion)
			{
				EGTrat = null;
			}
			else return candidatosActivos;
		}
	}

       candidatosActivos = (ArrayList)claseConsulta.getIdCandidatosIncorporadosConEGTratOrdenados(ofe_sec, per_cod, medioCon, tipoSit, ambitoDemInscripcion, entidadesGestoras, EGTrat, fecIni, fecFin, isu);
      }
      catch(DatosException de){
        logger.error("obtenerCanIdGesCompartidaConEGTratOrdenados(InterfaceSesionUsuario, String, String, boolean, String, String, List, String, String, String, String)-", de);
        throw de;
      }
      catch (SQLException sqle) {
          logger.error("obtenerCanIdGesCompartidaConEGTratOrdenados(InterfaceSesionUsuario, String, String, boolean, String, String, List, String, String, String, String)-", sqle);
          throw new DatosException(sqle.getMessage());
      }
      catch(Exception e){
          logger.error("obtenerCanIdGesCompartidaConEGTratOrdenados(InterfaceSesionUsuario, String, String, boolean, String, String, List, String, String, String, String)-", e);
          throw new DatosException("ERROR GENERAL DATOS");
      }
      finally{
          try{utiles.closeConnection(con,isu);}
          catch(Exception e){ 
            Logger l=Logger.getLogger(this.getClass().getName());
            if(l.isDebugEnabled()) l.debug(FachadaCandidatoEJB.class.getName()+"| "+ e.getMessage());
          }
     }
     return candidatosActivos;
  }//fin del sobrecargado  


 /*
  Nombre: getDatosPrincipales
  Tipo método(retorno): InfoCandidato
  Comentario: Localiza la oferta y la persona a partir del registro y del documento
*/
  public InfoCandidato getDatosPrincipales(InterfaceSesionUsuario isu,
                     String comunidad, String anyoRegistro, String numSec,
                     String tip_doc, String num_doc, String let_doc)
                     throws DatosException
  {
    Connection con = null;
    ClaseCandidatoConsultasMasivas claseConsulta = null;
    UtilidadesDatos utiles = UtilidadesDatos.getInstancia();
    
        try
        {
            con = FactoriaConexiones.getConnectionJTA(false,isu);
            claseConsulta = new ClaseCandidatoConsultasMasivas(con);
            String ofe_sec = claseConsulta.obtenOfeSec(comunidad, anyoRegistro, numSec);
            String per_cod = claseConsulta.obtenPerCod(tip_doc, num_doc, let_doc);
            // Unlike the id and offer/person forms, a missing offer, person or candidate is thrown
            // as DatosException instead of returning null.
            Candidato beanCandidato = new Candidato(isu,ofe_sec,per_cod);
            return beanCandidato.getDatosPrincipales(isu);
        }
        catch(DatosException de)
        {
            logger.error("getDatosPrincipales(InterfaceSesionUsuario, String, String, String, String, String, String)-", de);
            throw de;
        }
        catch(DatosNoExistenException dnee)
        {
            logger.error("getDatosPrincipales(InterfaceSesionUsuario, String, String, String, String, String, String)-", dnee);
            throw new DatosException(dnee.getMessage());
        }
        catch (SQLException sqle)
        {
            logger.error("getDatosPrincipales(InterfaceSesionUsuario, String, String, String, String, String, String)-", sqle);
            throw new DatosException(sqle.getMessage());
        }
        catch(Exception e)
        {
            logger.error("getDatosPrincipales(InterfaceSesionUsuario, String, String, String, String, String, String)-", e);
            throw new DatosException(e.getMessage());
        }
        finally{
            try {
                utiles.closeConnection(con,isu);
            } catch (Exception ex) {
                Logger l=Logger.getLogger(this.getClass().getName());
                if(l.isDebugEnabled()) l.debug(FachadaCandidatoEJB.class.getName()+"| "+ ex.getMessage());
            }
        }
  }



  /*
  Nombre: getIdDemanda
  Tipo método(retorno): InfoPfs
  Comentario: Devuelve la identificación de la demanda de la persona indicada.
  */
  public InfoPfs getIdDemanda(InterfaceSesionUsuario isu,String per_cod) throws DatosException
  {
    InfoPfs idPFS = null;
    Connection con = null;
    ClaseCandidatoConsulta claseConsulta = null;
    UtilidadesDatos utiles = UtilidadesDatos.getInstancia();
    
    try{
      con = FactoriaConexiones.getConnectionJTA(false,isu);
      claseConsulta= new ClaseCandidatoConsulta(con);
      idPFS = claseConsulta.consultaIdDemanda(per_cod);
    }
    catch(DatosException de){
      logger.error("getIdDemanda(InterfaceSesionUsuario, String)-", de);
      throw de;
    }
    catch(DatosNoExistenException dnee){
      logger.error("getIdDemanda(InterfaceSesionUsuario, String)-", dnee);
      throw new DatosException(dnee.getMessage());
    }
    
    catch(Exception e){
      logger.error("getIdDemanda(InterfaceSesionUsuario, String)-", e);
      throw new DatosException(e.getMessage());
    }
    finally{
        try {
            utiles.closeConnection(con,isu);
        } catch (Exception ex) {
            Logger l=Logger.getLogger(this.getClass().getName());
            if(l.isDebugEnabled()) l.debug(FachadaCandidatoEJB.class.getName()+"| "+ ex.getMessage());
        }
    }
    return idPFS;
  }

  /*
    Nombre método: "getEnviarTodos"
  */
  public boolean getEnviarTodos(InterfaceSesionUsuario isu,String ofe_sec) throws DatosException
  {
  boolean ret = false;
  Connection con = null;
  ClaseCandidatoConsultasMasivas claseConsulta = null;
  UtilidadesDatos utiles = UtilidadesDatos.getInstancia();
  
    try{
      con = FactoriaConexiones.getConnectionJTA(false,isu);
      claseConsulta= new ClaseCandidatoConsultasMasivas(con);
      ret = claseConsulta.getEnviarTodos(ofe_sec);
    }
    catch(DatosException de){
      logger.error("getEnviarTodos(InterfaceSesionUsuario, String)-", de);
      throw de;
    }
    catch(SQLException sqle){
      logger.error("getEnviarTodos(InterfaceSesionUsuario, String)-", sqle);
      throw new DatosException(sqle.getMessage());
    }
    catch(Exception e){
      logger.error("getEnviarTodos(InterfaceSesionUsuario, String)-", e);
      throw new DatosException(e.getMessage());
    }
    finally{
        try {
            utiles.closeConnection(con,isu);
        } catch (Exception ex) {
            Logger l=Logger.getLogger(this.getClass().getName());
            if(l.isDebugEnabled()) l.debug(FachadaCandidatoEJB.class.getName()+"| "+ ex.getMessage());
        }
    }
    return ret;
  }

/*
  Nombre método: getCandidatosPredisponiblesTipSit
  Descripción: Devuelve los candidatos predisponibles de la oferta filtrados por una lista de situaciones
*/ 
  public List getCandidatosPredisponiblesTipSit(InterfaceSesionUsuario isu,String ofe_sec,List alTipSit) throws DatosException 
  {
    Connection con = null;
    ClaseCandidatoConsultasMasivas claseConsulta = null;
    UtilidadesDatos utiles = UtilidadesDatos.getInstancia();
    
    try {
      con = FactoriaConexiones.getConnectionJTA(false,isu);

      claseConsulta= new ClaseCandidatoConsultasMasivas(con);
      return claseConsulta.getCandidatosPredisponiblesTipSit(ofe_sec,alTipSit);
    }
    catch(DatosException de) {
      logger.error("getCandidatosPredisponiblesTipSit(InterfaceSesionUsuario, String, List)-", de);
      throw de;
    }
    catch (SQLException sqle) {
      logger.error("getCandidatosPredisponiblesTipSit(InterfaceSesionUsuario, String, List)-", sqle);
      throw new DatosException(sqle.getMessage());
    }
    catch (Exception e) {
      logger.error("getCandidatosPredisponiblesTipSit(InterfaceSesionUsuario, String, List)-", e);
      throw new DatosException(e.getMessage());
    }
    finally{
        try {
            utiles.closeConnection(con,isu);
        } catch (Exception ex) {
            Logger l=Logger.getLogger(this.getClass().getName());
            if(l.isDebugEnabled()) l.debug(FachadaCandidatoEJB.class.getName()+"| "+ ex.getMessage());
        }
    }
 }


/*
  Nombre método: getCandidatosEnvioAutTodos
*/
  public List getCandidatosEnvioAutTodos(InterfaceSesionUsuario isu,String ofe_sec) throws DatosException {

    Connection con = null;
    ClaseCandidatoConsultasMasivas claseConsulta = null;
    UtilidadesDatos utiles = UtilidadesDatos.getInstancia();
    
try {con = FactoriaConexiones.getConnectionJTA(false,isu);

      claseConsulta= new ClaseCandidatoConsultasMasivas(con);
      return claseConsulta.getCandidatosEnvioAutTodos(ofe_sec);
    }
    catch(DatosException de){
      logger.error("getCandidatosEnvioAutTodos(InterfaceSesionUsuario, String)-", de);
      throw de;
    }
    catch (SQLException sqle){
      logger.error("getCandidatosEnvioAutTodos(InterfaceSesionUsuario, String)-", sqle);
      throw new DatosException(sqle.getMessage());
    }
    catch (Exception e){
      logger.error("getCandidatosEnvioAutTodos(InterfaceSesionUsuario, String)-", e);
      throw new DatosException(e.getMessage());
    }
    finally{
        try {
            utiles.closeConnection(con,isu);
        } catch (Exception ex) {
            Logger l=Logger.getLogger(this.getClass().getName());
            if(l.isDebugEnabled()) l.debug(FachadaCandidatoEJB.class.getName()+"| "+ ex.getMessage());
        }
    }
  }



  /**
  Actualiza los datos del servicio relacionado 
  */
  public InfoCandidato actualitzarDadesServeiRelacionat(InfoCandidato infoCandidato,InterfaceSesionUsuario isu) throws DatosException{
    String can_id = null;
    try{
      can_id = obtenCanId(infoCandidato);
      infoCandidato.put("CAM_SCC_CAN_ID",can_id);
      Candidato candidato = new Candidato(isu,can_id);
      return candidato.actualitzarDadesServeiRelacionat(infoCandidato,isu);
      
    }
    catch (DatosException de){
      logger.error("-actualitzarDadesServeiRelacionat(InterfaceSesionUsuario, InfoCandidato, ArrayList)-", de);
      throw de;
    }
    catch (DatosNoExistenException dnee){
      logger.error("-actualitzarDadesServeiRelacionat(InterfaceSesionUsuario, InfoCandidato, ArrayList)-", dnee);  
      throw new DatosException("No existe el candidato "+can_id+" a modificar");
    }
    catch (Exception e){
      logger.error("-actualitzarDadesServeiRelacionat(InterfaceSesionUsuario, InfoCandidato, ArrayList)-", e);    
      throw new DatosException(e.getMessage());
    }
  }//actualitzarDadesServeiRelacionat
  
  /**
  Devuelve el identificador del candidato guardado en el objeto InfoCandidato
  */
  private String obtenCanId(InfoCandidato infoCandidato){
    // Returns null when the key is absent. Callers pass that null on to Candidato and to the
    // history inserts.
    return (String)infoCandidato.get("CAM_SCC_CAN_ID");
  }
  
   public static String getRevision() 
  {
    return "$Id";
  }    

	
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
			// Every row is issued on the caller's connection, next to the caller's ETG update, and
			// that connection is neither committed nor closed here. The first id that fails stops
			// the loop.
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
	

	
	/**
	 * Each call gets and releases its own transactional connection. Callers that loop over several
	 * actions therefore open one connection per action, separate from the connection or Candidato
	 * used for the candidate update itself.
	 */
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
	
	
	/**
	 * This variant uses one connection for the whole list. Rows are inserted in list order with
	 * the same action, time and audit values. The first failure stops the remaining ids and is
	 * rethrown.
	 */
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
			return claseConsulta.consultaCandidatosGestionCompartida(id_oferta);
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
		// A null error list counts as no errors.
		return ((infoCandidato.getErrores() != null) && (!infoCandidato.getErrores().isEmpty()));
	}
	
	
	private boolean infoCandidatosTienenErrores(List infoCandidatos) {
	   // A null list counts as having no errors, and the scan stops at the first entry with
	   // errors. Entries must be InfoCandidato.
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
		
			// Without both modulo and proceso, no scope check is made and any EGTrat is accepted.
			// With both, EGTrat must appear in the user's entity list, and a null list rejects it.
			if ((modulo == null) || (proceso == null)) resultado = true;
			else {
				entidadesGestoras = isu.getEntidadesSegunAmbito(modulo, proceso);
			
				if ((entidadesGestoras != null) && (entidadesGestoras.contains(EGTrat))) resultado = true;
			}
			
			return resultado;
		}
		catch (Exception e) {
			logger.error("entidadExisteEnAmbito(String, InterfaceSesionUsuario, String, String)", e);
			// Failures are rethrown as SicasException. In obtenerCanGesCompartida that falls to
			// the generic handler and reaches the caller as ERROR GENERAL DATOS.
			throw new SicasException(e.getMessage());
		}
	}
	
	
	private boolean entidadesAccesiblesTodas(InterfaceSesionUsuario isu, String modulo, String proceso) {
		String ambito = isu.getAmbitoTratamientoRegistros(modulo, proceso);

		if (logger.isDebugEnabled()) logger.debug("En ambito para el modulo " + modulo);
		if (logger.isDebugEnabled()) logger.debug(" y para el proceso " + proceso);
		if (logger.isDebugEnabled()) logger.debug(" es: " + ambito);

	   // Only the ambito values "G" and "H" count as access to all entities. Any other value,
	   // including null, makes callers restrict the query by getEntidadesSegunAmbito.
	   return (("G".equals(ambito)) || ("H".equals(ambito)));
	}
	
	
	public String insertarAntiguoComunicado(InterfaceSesionUsuario isu,
            String perCod, 
            String ofeSec, 
            String tipPlan, 
            String medCon) throws DatosException, RemoteException {
		
		// The connection is closed with Connection.close rather than
		// UtilidadesDatos.closeConnection. If getConnectionTx fails, conn is still null, and the
		// exception that close then raises in finally is swallowed.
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
		   
		   	// fecSit is parsed by Fecha; a value it cannot parse ends as ERROR GENERAL DATOS.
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
	
	
	/**
	 * altaCandidatoInBound numbers a new candidate as this value plus one.
	 */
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
			// Zero updated rows is treated as a failure.
			if (res==0) throw new DatosException("ERROR SQL");
	  
		 	// The date is echoed back under CAN_FEC_PRE_ENV in Fecha's text format, not as the
		 	// string the caller passed.
		 	iCan.put("CAN_FEC_PRE_ENV",new Fecha(fecha).fechaAString());
		   	return iCan;
		} catch (DatosException de) {
			logger.error("actualizaCandidatoFechaPreEnvioCarteCertificada(InterfaceSesionUsuario, InfoCandidato, String)", de);
			// The DatosException is rebuilt from getMensaje, so the caller gets a new instance
			// carrying the same text.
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


    /**
     * Borra Fecha PreEnvio CarteCertificada en el indicador correspondiente de
     * los candidatos
     * @param isu
     * @param candidatos
     * @return la misma lista de candidatos con CAN_FEC_PRE_ENV a null
     * @throws DatosException
     * @throws RemoteException
     */
	public ArrayList borraFechaPreEnvioCarteCertificadaMasivo(InterfaceSesionUsuario isu, ArrayList candidatos) throws DatosException, RemoteException {
		Connection conn=null;
		ArrayList list = null;
		try{
			conn = getConnectionTx(isu);
			ClaseCandidatoModificacion modificacion = new ClaseCandidatoModificacion(conn);
			// All failures, including a zero row count, are reported as the fixed message "ERROR".
			// Entries must be HashMap instances; each has CAN_FEC_PRE_ENV set to null in place,
			// and the same list is returned.
			int res = modificacion.borraFechaPreEnvioCarteCertificadaMasivo(candidatos,isu.getIdUsuario(),isu.getCodigoComunidadOrigen());
            if (res==0) throw new net.zenremex.clases.DatosException("ERROR SQL");
			for (int i=0;i< candidatos.size();i++){
				HashMap iCan = (HashMap)candidatos.get(i);
				iCan.put("CAN_FEC_PRE_ENV",null);
			}
			list = candidatos;
		}
		catch (Exception e){
			logger.error("borraFechaPreEnvioCarteCertificadaMasivo",e);
            throw new net.zenremex.clases.DatosException("ERROR");
        }finally {try {conn.close();} catch(Exception e){
			Logger l =Logger.getLogger(this.getClass().getName());
	        if (l.isDebugEnabled())
				l.debug (FachadaCandidatoEJB.class.getName()+"| "+e.getMessage());
        }}
		return list;
	}
  /**
   * Obtiene una lista de candidatos, cuales han sido enviados por percep.
   * preenviada y tienen una carta certificada.
   * @param isu
   * @param fechaIni
   * @param fechaFin
   * @return ArrayList
   * @throws DatosException
   * @throws RemoteException
   */
	public ArrayList getCandCartaCertiPercPre (InterfaceSesionUsuario isu, String fechaIni, String fechaFin) throws DatosException, RemoteException {
		Connection con = null;
		ClaseCandidatoConsultasMasivas consulta = null;
		ArrayList ret = new ArrayList();

		UtilidadesDatos utiles = UtilidadesDatos.getInstancia();
		try {
			con = FactoriaConexiones.getConnectionJTA(false, isu);
			consulta = new ClaseCandidatoConsultasMasivas(con);
			ret = consulta.getCandidatosConCartaCertPercPreenviada(fechaIni,fechaFin);
		} catch (DatosException de) {
			logger.error("borraFechaPreEnvioCarteCertificadaMasivo(InterfaceSesionUsuario, String, String)",de);
			throw de;
		} catch (Exception e) {
			logger.error("borraFechaPreEnvioCarteCertificadaMasivo(InterfaceSesionUsuario, String, String)",e);
			throw new DatosException("ERROR GENERAL DATOS");
		} finally {
			try{
				utiles.closeConnection(con, isu);
			}
			catch(Exception e){
				Logger l=Logger.getLogger(this.getClass().getName());
				if (l.isDebugEnabled()) l.debug(FachadaCandidatoEJB.class.getName()+"| "+e.getMessage());
			}
		}
		return ret;
	}
	/**
	 * Comprueba la disponibilidad del demandante para el usuario de la sesion.
	 * @param isu
	 * @param per_cod : código de demandante
	 * @return resultado de la comprobacion
     * @throws DatosException
     * @throws RemoteException
	 */
	public boolean demandanteComprobandoDisponibilidad(InterfaceSesionUsuario isu, String per_cod) throws DatosException, RemoteException {
		Connection conn=null;
		try{
			conn = getConnectionTx(isu);
			ClaseCandidatoModificacion modificacion = new ClaseCandidatoModificacion(conn);
			// Works as a pair with liberarDemandanteComprobandoDisponibilidad, both keyed by the
			// session's user id and per_cod.
			return modificacion.demandanteComprobandoDisponibilidad(isu.getIdUsuario(), per_cod);
       }  catch (DatosException de) {
           logger.error("demandanteComprobandoDisponibilidad(InterfaceSesionUsuario, String)",de);
		   throw de;
		} catch (Exception e) {
            logger.error("demandanteComprobandoDisponibilidad(InterfaceSesionUsuario, String)",e);
		   throw new DatosException("ERROR GENERAL DATOS");
		} finally {
			try{
				conn.close();
			}
			catch(Exception e){
				Logger l =Logger.getLogger(this.getClass().getName());
		        if (l.isDebugEnabled()) l.debug (FachadaCandidatoEJB.class.getName()+"| "+e.getMessage());
		    }
		}
	}
	/**
	 * Libera la comprobacion de disponibilidad del demandante para el usuario de la sesion.
	 * @param isu
	 * @param per_cod
     * @throws DatosException
     * @throws RemoteException
	 */
	public void liberarDemandanteComprobandoDisponibilidad(InterfaceSesionUsuario isu, String per_cod) throws DatosException, RemoteException {
		Connection conn=null;
		try{
			conn = getConnectionTx(isu);
			ClaseCandidatoModificacion modificacion = new ClaseCandidatoModificacion(conn);
			modificacion.liberarDemandanteComprobandoDisponibilidad(isu.getIdUsuario(), per_cod);
		}
	    catch (DatosException de) {
            logger.error("liberarDemandanteComprobandoDisponibilidad(InterfaceSesionUsuario, String)",de);
            throw de;
		} catch (Exception e) {
            logger.error("liberarDemandanteComprobandoDisponibilidad(InterfaceSesionUsuario, String)",e);
            throw new DatosException("ERROR GENERAL DATOS");
        }
		finally{
			try{
				conn.close();
			}
			catch(Exception e){
				Logger l=Logger.getLogger(this.getClass().getName());
		        if (l.isDebugEnabled()) l.debug (FachadaCandidatoEJB.class.getName()+"| "+e.getMessage());
		    }
		}
	}

	/**
	 * Metodo encargado de actualizar los contadores de candidato al hacer ciertas acciones.
	 * Delega en SrvActContadoresDemYOfe.
	 *
	 * @param ofe_sec
	 * 		Secuencial de la oferta seleccionada.
	 * @param per_cod
	 * 		Codigo persona del candidato.
	 * @param tipoSituacion
	 * 		Situacion a tratar.
	 * @param resultadoSituacion
	 * 		Resultado generado en la situacion.
	 * @param lHistSituaciones
	 * 		Lista de registros de historicos.
	 * @param tipoOferta
	 * 		Tipo de oferta a la que pertenece el candidato.
	 * @param bolsaEmpleo
	 * 		Indicador de Mediacion Bolsa de Empleo.
	 * @param isu
	 * @param infoCan
	 * 		InfoCandidato.
	 * @throws Exception Se produce por fallo en la actualizacion.
	 */
	public void actualizaContadoresDemyOfe(String ofe_sec, String per_cod, String tipoSituacion, String resultadoSituacion,
			List lHistSituaciones, String tipoOferta, String bolsaEmpleo,
			InterfaceSesionUsuario isu, InfoCandidato infoCan)throws Exception{
		try{
			if (logger.isDebugEnabled())logger.debug(">>> FachadaCandidatoEJB.actualizaContadoresDemyOfe --> Redirige llamada a net.servidor.can.SrvActContadoresDemYOfe");
			// The last two arguments of ejecuta are passed as null. Any failure is rethrown as
			// SicasException with only its message, and the log line does not include the
			// exception.
			net.servidor.can.SrvActContadoresDemYOfe srvContadores = new net.servidor.can.SrvActContadoresDemYOfe();
			srvContadores.ejecuta(ofe_sec, per_cod, tipoSituacion, resultadoSituacion, lHistSituaciones,
					              tipoOferta, bolsaEmpleo, isu, infoCan, null, null);
		}catch (Exception e){
			logger.error("actualizaContadoresDemyOfe(String, String, String, String, List, String, String, InterfaceSesionUsuario, InfoCandidato)");
			throw new net.util.SicasException(e.getMessage());
		}
	}

    /**
     * Metodo para obtener las ofertas de gestion compartida segun los criterios indicados.
     * @param isu
     * @param criterios: HashMap con los criterios de la consulta
     * @param ambitoDemInscripcion
     * @param modulo
     * @param proceso
     * @return lista de ofertas
     * @throws DatosException
     */
	public List obtenerOfeGesCompartidaCriterios(InterfaceSesionUsuario isu, HashMap criterios,boolean ambitoDemInscripcion,
										    String modulo, String proceso) throws DatosException{
		Connection con = null;
		ArrayList alresultado = null;
		ClaseCandidatoConsultasMasivas consultaMasiva = null;
		UtilidadesDatos utiles = UtilidadesDatos.getInstancia();
		try {
			con = FactoriaConexiones.getConnectionJTA(false, isu);
			consultaMasiva = new ClaseCandidatoConsultasMasivas(con);
		   	alresultado = consultaMasiva.getOfertasCriterios(isu, criterios, ambitoDemInscripcion);
		} catch (DatosException de) {
		   logger.error("obtenerOfeGesCompartidaCriterios(InterfaceSesionUsuario, HashMap, boolean, String, List, String, String, String)",de);
		   throw de;
		} catch (Exception e) {
		   logger.error("obtenerOfeGesCompartidaCriterios(InterfaceSesionUsuario, HashMap, boolean, String, List, String, String, String)",e);
		   throw new DatosException("ERROR GENERAL DATOS");
		} finally {
			try{
				utiles.closeConnection(con, isu);
			}
			catch(Exception e){
				Logger l =Logger.getLogger(this.getClass().getName());
				if (l.isDebugEnabled()) l.debug (FachadaCandidatoEJB.class.getName()+"| "+e.getMessage());
		    }
		}
		return alresultado;
	}
    /**
     * Candidatos iniciales de una oferta a partir de su secuencial
     * @param ofeSec: CAN_OFE_SEC
     * @return ArrayList
     * @throws DatosException
     */
	public ArrayList obtenerCandPorOfertaIni(InterfaceSesionUsuario isu, String ofeSec) throws DatosException{
		Connection con = null;
		ClaseCandidatoConsultasMasivas claseConsulta = null;
		ArrayList candidatosIncorpOferta = new ArrayList();
		UtilidadesDatos utiles = UtilidadesDatos.getInstancia();
		try{
			con = FactoriaConexiones.getConnectionJTA(false, isu);
			claseConsulta = new ClaseCandidatoConsultasMasivas(con);
			candidatosIncorpOferta = claseConsulta.getCandidatosPorOfertaIni(ofeSec);
		} catch (DatosException de) {
		   logger.error("-obtenerCandPorOfertaIni(InterfaceSesionUsuario, String)-",de);
		   throw de;
		} catch (SQLException sqle){
			logger.error("-obtenerCandPorOfertaIni(InterfaceSesionUsuario, String)-",sqle);
			throw new DatosException(sqle.getMessage());
		}catch (Exception e) {
			logger.error("-obtenerCandPorOfertaIni(InterfaceSesionUsuario, String)-",e);
			throw new DatosException(e.getMessage());
		}finally {
			try{
				utiles.closeConnection(con, isu);
			}
			catch(Exception e){
				Logger l =Logger.getLogger(this.getClass().getName());
				if (l.isDebugEnabled()) l.debug (FachadaCandidatoEJB.class.getName()+"| "+e.getMessage());
			}
		}
		return candidatosIncorpOferta;
	}
    /**
     * Candidatos protegidos iniciales de una oferta a partir de su secuencial
     * @param ofeSec: CAN_OFE_SEC
     * @return ArrayList
     * @throws DatosException
     */
	public ArrayList obtenerCandPorOfertaIniProt(InterfaceSesionUsuario isu, String ofeSec) throws DatosException{
		Connection con = null;
		ClaseCandidatoConsultasMasivas claseConsulta = null;
		ArrayList candidatosProtIncorpOferta = new ArrayList();
		UtilidadesDatos utiles = UtilidadesDatos.getInstancia();
		try{
			con = FactoriaConexiones.getConnectionJTA(false, isu);
			claseConsulta = new ClaseCandidatoConsultasMasivas(con);
			candidatosProtIncorpOferta = claseConsulta.getCandidatosPorOfertaIniProt(ofeSec, null);
		} catch (DatosException de) {
		   logger.error("-obtenerCandPorOfertaIniProt(InterfaceSesionUsuario, String)-",de);
		   throw de;
		} catch (SQLException sqle){
			logger.error("-obtenerCandPorOfertaIniProt(InterfaceSesionUsuario, String)-",sqle);
			throw new DatosException(sqle.getMessage());
		}catch (Exception e) {
			logger.error("-obtenerCandPorOfertaIniProt(InterfaceSesionUsuario, String)-",e);
			throw new DatosException(e.getMessage());
		}finally {
			try{
				utiles.closeConnection(con, isu);
			}
			catch(Exception e){
				Logger l =Logger.getLogger(this.getClass().getName());
				if (l.isDebugEnabled()) l.debug (FachadaCandidatoEJB.class.getName()+"| "+e.getMessage());
			}
		}
		return candidatosProtIncorpOferta;
	}

	/**
     * Candidatos incorporados inicialmente a una oferta a partir de su secuencial
     * @param ofeSec: CAN_OFE_SEC
     * @return ArrayList
     * @throws DatosException
     */
	public ArrayList obtenerCandIncorporadosOfertaIni(InterfaceSesionUsuario isu, String ofeSec) throws DatosException{
		ClaseCandidatoConsultasMasivas claseConsulta = null;
		ArrayList candidatosIncorpOferta = new ArrayList();
		Connection con = null;
		UtilidadesDatos utiles = UtilidadesDatos.getInstancia();
		try{
			con = FactoriaConexiones.getConnectionJTA(false, isu);
			claseConsulta = new ClaseCandidatoConsultasMasivas(con);
			candidatosIncorpOferta = claseConsulta.getCandidatosGesGenCanIni(ofeSec);
		} catch (DatosException de) {
		   logger.error("-obtenerCandIncorporadosOfertaIni(InterfaceSesionUsuario, String)-",de);
		   throw de;
		} catch (SQLException sqle){
			logger.error("-obtenerCandIncorporadosOfertaIni(InterfaceSesionUsuario, String)-",sqle);
			throw new DatosException(sqle.getMessage());
		}catch (Exception e) {
			logger.error("-obtenerCandIncorporadosOfertaIni(InterfaceSesionUsuario, String)-",e);
			throw new DatosException(e.getMessage());
		}finally {
			try{
				utiles.closeConnection(con, isu);
			}
			catch(Exception e){
				Logger l =Logger.getLogger(this.getClass().getName());
				if (l.isDebugEnabled()) l.debug (FachadaCandidatoEJB.class.getName()+"| "+e.getMessage());
			}
		}
		return candidatosIncorpOferta;
	}

	/**
	 * Candidatos para devolver los datos principales
	 * @param can_id: id del candidato
	 * @return net.obj.InfoCandidato: Datos principales de un candidato de una gestión compartida por id.
	 * @exception DatosException
	 */
	public InfoCandidato obtenerDatosCandidatoEnGesCompartida(InterfaceSesionUsuario isu, String can_id) throws DatosException{
		Connection con = null;
		ClaseCandidatoConsulta claseConsulta = null;
		UtilidadesDatos utiles = UtilidadesDatos.getInstancia();
		try{
			con = FactoriaConexiones.getConnectionJTA(false, isu);
			claseConsulta = new ClaseCandidatoConsulta(con);
			return claseConsulta.getDatosPrincipalesInfoCandidato(can_id);
		}catch (DatosException de) {
		   logger.error("obtenerDatosCanGesCompartida(InterfaceSesionUsuario, String)-",de);
		   throw de;
		} catch (SQLException sqle){
			logger.error("obtenerDatosCanGesCompartida(InterfaceSesionUsuario, String)-",sqle);
			throw new DatosException(sqle.getMessage());
		}catch (Exception e) {
			logger.error("obtenerDatosCanGesCompartida(InterfaceSesionUsuario, String)-",e);
			throw new DatosException("ERROR GENERAL DATOS");
		}finally {
			try{
				utiles.closeConnection(con,isu);
			}
			catch(Exception e){
				Logger l =Logger.getLogger(this.getClass().getName());
				if (l.isDebugEnabled()) l.debug (FachadaCandidatoEJB.class.getName()+"| "+e.getMessage());
			}
		}
	}
    /**
     * devuelve los ids de candidatos (can_id) pasados a sit_envio de los que no hay registro en sit_envio_resultado
     * @return ArrayList
     * @throws DatosException
     */
	public ArrayList getIdsCandidatosPasoASitEnvSinRes(InterfaceSesionUsuario isu) throws DatosException{
		Connection con = null;
		ClaseCandidatoConsultasMasivas claseConsulta = null;
		UtilidadesDatos utiles = UtilidadesDatos.getInstancia();
		try {
			con = FactoriaConexiones.getConnectionJTA(false, isu);
			claseConsulta = new ClaseCandidatoConsultasMasivas(con);
			return claseConsulta.getIdCandidatosPasoASitEnvSinRes();
		} catch (DatosException de) {
			logger.error("getIdsCandidatosPasoASitEnvSinRes()-", de);
			throw de;
		} catch (SQLException sqle) {
			logger.error("getIdsCandidatosPasoASitEnvSinRes()-", sqle);
			throw new DatosException(sqle.getMessage());
		} catch (Exception e) {
			logger.error("getIdsCandidatosPasoASitEnvSinRes()-", e);
			throw new DatosException("ERROR GENERAL DATOS");
		} finally {
			try {
				utiles.closeConnection(con, isu);
			} catch (Exception e) {
				Logger l = Logger.getLogger(this.getClass().getName());
				if (l.isDebugEnabled()){
					l.debug(FachadaCandidatoEJB.class.getName() + "| " + e.getMessage());
				}
			}
		}
	}

	/**
	 * Devuelve los candidatos pasados a sit_envio de los que no hay registro en sit_envio_resultado
	 * @param isu
	 * @return ArrayList
	 * @throws DatosException
	 */
	public ArrayList getCandidatosPasoASitEnvSinRes(InterfaceSesionUsuario isu) throws DatosException{
		Connection con = null;
		ClaseCandidatoConsultasMasivas claseConsulta = null;
		UtilidadesDatos utiles = UtilidadesDatos.getInstancia();
		try {
			con = FactoriaConexiones.getConnectionJTA(false, isu);
			claseConsulta = new ClaseCandidatoConsultasMasivas(con);
			return claseConsulta.getCandidatosPasoASitEnvSinRes();
		} catch (DatosException de) {
			logger.error("getCandidatosPasoASitEnvSinRes()-", de);
			throw de;
		} catch (SQLException sqle) {
			logger.error("getCandidatosPasoASitEnvSinRes()-", sqle);
			throw new DatosException(sqle.getMessage());
		} catch (Exception e) {
			logger.error("getCandidatosPasoASitEnvSinRes()-", e);
			throw new DatosException("ERROR GENERAL DATOS");
		} finally {
			try {
				utiles.closeConnection(con, isu);
			} catch (Exception e) {
				Logger l = Logger.getLogger(this.getClass().getName());
				if (l.isDebugEnabled()){
					l.debug(FachadaCandidatoEJB.class.getName() + "| " + e.getMessage());
				}
			}
		}
	}
	/**
	 * Devuelve los candidatos pasados a sit_envio de los que no hay registro en sit_envio_resultado en base a un grupo de id candidato.
	 * @param isu
	 * @param groupCan
	 * @return ArrayList
	 * @throws DatosException
	 */
	public ArrayList getCandidatosPasoASitEnvSinResByGroup(InterfaceSesionUsuario isu,List groupCan) throws DatosException{
		Connection con = null;
		ClaseCandidatoConsultasMasivas claseConsulta = null;
		UtilidadesDatos utiles = UtilidadesDatos.getInstancia();
		try {
			con = FactoriaConexiones.getConnectionJTA(false, isu);
			claseConsulta = new ClaseCandidatoConsultasMasivas(con);
			return claseConsulta.getCandidatosPasoASitEnvSinResByGroup(groupCan);
		} catch (DatosException de) {
			logger.error("getCandidatosPasoASitEnvSinRes()-", de);
			throw de;
		} catch (SQLException sqle) {
			logger.error("getCandidatosPasoASitEnvSinRes()-", sqle);
			throw new DatosException(sqle.getMessage());
		} catch (Exception e) {
			logger.error("getCandidatosPasoASitEnvSinRes()-", e);
			throw new DatosException("ERROR GENERAL DATOS");
		} finally {
			try {
				utiles.closeConnection(con, isu);
			} catch (Exception e) {
				Logger l = Logger.getLogger(this.getClass().getName());
				if (l.isDebugEnabled()){
					l.debug(FachadaCandidatoEJB.class.getName() + "| " + e.getMessage());
				}
			}
		}
	}



	/**
	 * Devuelve el número de candidatos pasados a sit_envio de los que no hay registro en sit_envio_resultado
	 * @param isu
	 * @return int
	 * @throws DatosException
	 */
	public int getNumCandidatosPasoASitEnvSinRes(InterfaceSesionUsuario isu) throws DatosException{
		Connection con = null;
		ClaseCandidatoConsultasMasivas claseConsulta = null;
		UtilidadesDatos utiles = UtilidadesDatos.getInstancia();
		try {
			con = FactoriaConexiones.getConnectionJTA(false, isu);
			claseConsulta = new ClaseCandidatoConsultasMasivas(con);
			return claseConsulta.getNumCandidatosPasoASitEnvSinRes();
		} catch (DatosException de) {
			logger.error("getNumCandidatosPasoASitEnvSinRes()-", de);
			throw de;
		} catch (SQLException sqle) {
			logger.error("getNumCandidatosPasoASitEnvSinRes()-", sqle);
			throw new DatosException(sqle.getMessage());
		} catch (Exception e) {
			logger.error("getNumCandidatosPasoASitEnvSinRes()-", e);
			throw new DatosException("ERROR GENERAL DATOS");
		} finally {
			try {
				utiles.closeConnection(con, isu);
			} catch (Exception e) {
				Logger l = Logger.getLogger(this.getClass().getName());
				if (l.isDebugEnabled()){
					l.debug(FachadaCandidatoEJB.class.getName() + "| " + e.getMessage());
				}
			}
		}
	}

	/**
	 * Devuelve los candidatos en una oferta dado un secuencial de la oferta
	 * @param isu
	 * @param ofeSec
	 * @return ArrayList
	 * @throws DatosException
	 */
	public ArrayList getCandidatosPorOferta(InterfaceSesionUsuario isu, String ofeSec) throws DatosException{
		Connection con = null;
		ClaseCandidatoConsultasMasivas claseConsulta = null;
		UtilidadesDatos utiles = UtilidadesDatos.getInstancia();
		try {
			con = FactoriaConexiones.getConnectionJTA(false, isu);
			claseConsulta = new ClaseCandidatoConsultasMasivas(con);
			return claseConsulta.getCandidatosPorOferta(ofeSec);
		} catch (DatosException de) {
			logger.error("getCandidatosPorOferta-", de);
			throw de;
		} catch (SQLException sqle) {
			logger.error("getCandidatosPorOferta-", sqle);
			throw new DatosException(sqle.getMessage());
		} catch (Exception e) {
			logger.error("getCandidatosPorOferta-", e);
			throw new DatosException("ERROR GENERAL DATOS");
		} finally {
			try {
				utiles.closeConnection(con, isu);
			} catch (Exception e) {
				Logger l = Logger.getLogger(this.getClass().getName());
				if (l.isDebugEnabled()){
					l.debug(FachadaCandidatoEJB.class.getName() + "| " + e.getMessage());
				}
			}
		}
	}

    public InfoCandidato altaCandidatoRemoto(InterfaceSesionUsuario isu, InfoCandidato infoCandidato) throws DatosException{
	    try{
	            ClaseCandidatoRemoto claseRemoto = new ClaseCandidatoRemoto();
	            infoCandidato = claseRemoto.altaRemoto(isu, infoCandidato);
	
	    } catch (DatosException de) {
	            logger.error("-altaCandidatoRemoto-",de);
	            throw de;
	    }catch (Exception e) {
	            logger.error("-altaCandidatoRemoto-",e);
	            throw new DatosException(e.getMessage());
	    }
	    return infoCandidato;
    }

    public InfoList consultaCandidatoRemoto(InterfaceSesionUsuario isu,String tipDoc, String numDoc, String letDoc,
		            String comunidad, String ano, String numero) throws DatosException {
		try{
                InfoComunicaciones infoCom = new InfoComunicaciones();
                infoCom.put("CAM_PFS_TIP_DOC", tipDoc);
                infoCom.put("CAM_PFS_NUM_DOC", numDoc);
                infoCom.put("CAM_PFS_LET_DOC", letDoc);
                infoCom.put("CAM_OFE_COD_AUT", comunidad);
                infoCom.put("CAM_OFE_ANO_REG", ano);
                infoCom.put("CAM_OFE_NUM_SEC", numero);
                ClaseCandidatoRemoto claseRemoto = new ClaseCandidatoRemoto();
                return claseRemoto.llamadaMetodoRemotoConsulta(isu, infoCom);
		} catch (DatosException de) {
		   logger.error("consultaCandidatoRemoto DATOSEXCEPTION --> ",de);
		   throw de;
		} catch (Exception e) {
			logger.error("consultaCandidatoRemoto EXCEPTION --> ",e);
			throw new DatosException(e.getMessage());
		}
		
	}
	

	public InfoCandidato insertarCandidatoLocal(InterfaceSesionUsuario isu, InfoCandidato infoCandidato) throws DatosException {
	    Connection con = null;
	    ClaseCandidatoConsultasMasivas claseConsulta = null;
	    UtilidadesDatos utiles = UtilidadesDatos.getInstancia();
	    try {
	         con = getConnectionTx(isu);
	         claseConsulta = new ClaseCandidatoConsultasMasivas(con);
	         // Offer and person are resolved and written into the caller's object before
	         // createDesdeSepe, so the input is changed even if the create then fails.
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
	        // entidadesGestoras is set to null in the criteria before the user's groups are added.
	        // The caller's map is changed in place.
	        hmCriteris.put("entidadesGestoras", entidadesGestoras);
		    addMergeCollectiusFiltreIUsuari(hmCriteris, isu);
		    return claseConsulta.getCandidatosProtegitsIniPaginada(hmCriteris, hOrden);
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
	        // Uses FactoriaConexiones.getConnection rather than getConnectionJTA, and the query
	        // helper also receives the connection as an argument.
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
	    // Returns whatever ClaseCandidatoRemoto.remotoSeDebeLlamar decides for this candidate; no
	    // connection is opened.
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
	         // The same result layout as getCandidatosAsociados, with the ids taken from the
	         // active-demand query.
	         idsCandidato = claseConsulta.getIdCandidatos_DemActiva( ofeSec );
	         ArrayList infoCandidatos = claseConsulta.getCandidatos( idsCandidato );
	         datosAsociados.put(NUM_CANDIDATOS_OFERTA_ASOCIADOS, String.valueOf(idsCandidato.size()));
	         datosAsociados.put(DATOS_CANDIDATOS_OFERTA_ASOCIADOS, infoCandidatos);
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
		boolean existeRelacion = false;
	    Connection con = null;
	    ClaseCandidatoConsulta claseConsulta = null;
	    UtilidadesDatos utiles = UtilidadesDatos.getInstancia();
	    try {
	         con = FactoriaConexiones.getConnectionJTA(false, isu);
	         claseConsulta = new ClaseCandidatoConsulta(con);
	         existeRelacion = claseConsulta.existeRelacioCanContracte( canID, ctoCod );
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
		return existeRelacion;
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
			// Returns the row count reported by modificaContrato. Any failure is logged through
			// Debug and rethrown with its message.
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

	/**
	 * Joins the user's total groups and non-protected groups and extracts
	 * CAM_SEG_USR_COD_COL_PRO_CAR from each, then sets COLS_PROT_CANS. With no requested group it
	 * gets all of them. With a requested group the user holds, it gets only that one in quotes;
	 * for X the value is 'X'. It is null when the user has none or lacks the requested group. Both
	 * session lists must be ArrayList instances, and the caller's map is changed in place.
	 */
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
