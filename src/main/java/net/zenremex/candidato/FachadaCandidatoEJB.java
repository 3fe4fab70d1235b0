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

public class FachadaCandidatoEJB implements SessionBean, CtesCandidato,CtesErroresDatos{
	
	private SessionContext ctx; 

	static Logger logger = Logger.getLogger(FachadaCandidatoEJB.class.getName());

	public void ejbCreate() throws RemoteException { 
	}

	public void ejbRemove() {
	}

	public void ejbActivate() {}

	public void ejbPassivate() {}

	public void setSessionContext(SessionContext ctx) {
		this.ctx = ctx;
	}

	

	public InfoCandidato insertarCandidato(InterfaceSesionUsuario isu, InfoCandidato infoCandidato)
    throws DatosException {
		return insertarCandidato(isu,infoCandidato,null);
	}


	public InfoCandidato insertarCandidato(InterfaceSesionUsuario isu, InfoCandidato infoCandidato, ArrayList tipoAcciones)
	    throws DatosException {
		
			try {
				Candidato ejbCandidato = new Candidato();
				ejbCandidato.create(isu,infoCandidato);
				infoCandidato =  ejbCandidato.getCandidato(isu);
				ClaseCandidatoRemoto claseRemoto=null;
				claseRemoto= new  ClaseCandidatoRemoto();
				infoCandidato= claseRemoto.llamadaMetodoRemotoConCambios(isu,infoCandidato,"IODALTSX");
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
						logger.error("-insertarCandidato- Error al insertar el historico de tipo de acciones.",e);
						throw new DatosException(e.getMessage());
					}
					
				}
				return infoCandidato;
			}catch (DatosException de){
				logger.error("-insertarCandidato-", de);
				throw de;
			} catch (Exception e) {
				logger.error("-insertarCandidato-", e);
				throw new DatosException(e.getMessage());
		}
	}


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
		return obtenerCandIncorporadosOferta(isu, codigoAutonomia, anyoRegistro, numSeq);
	}

	/**
	* Metodo que retorna el array de candidatos incorporados a la oferta
	*/

	public ArrayList obtenerCandIncorporadosOferta(InterfaceSesionUsuario isu, String codigoAutonomia, String anyoRegistro, String numSeq)
	throws DatosException {

		ClaseCandidatoConsultasMasivas claseConsulta =null;
		ArrayList candidatosIncorpOferta = new ArrayList();
		UtilidadesDatos.getInstancia();
		String ofe_sec = null;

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
		ArrayList ret = new ArrayList();
		ClaseCandidatoConsultasMasivas claseConsulta = null;
		int size = 100;
		int i = 0;
		int f = size;
		logger.info("-getCandidatosPaginados(ArrayList ids)- ids size : "+ids.size());
		while (i < ids.size()){
			try (Connection con = FactoriaConexiones.getConnectionJTA(false,(EntityContext)null)) {
				
				claseConsulta = new ClaseCandidatoConsultasMasivas(con);
				ret.addAll(claseConsulta.getCandidatos(new ArrayList(ids.subList(i, f<ids.size()?f:ids.size()))));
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

		Connection con = null;
		ClaseCandidatoConsultasMasivas claseConsulta =null;
        UtilidadesDatos utiles=UtilidadesDatos.getInstancia();

		try {
			con= FactoriaConexiones.getConnectionJTA(false,isu);
			claseConsulta = new ClaseCandidatoConsultasMasivas(con);
			boolean hayCandidatosPendidentes = claseConsulta.existenCandidatosPendientes(ofe_sec);
			return hayCandidatosPendidentes;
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

		Connection con = null;
		ClaseCandidatoConsultasMasivas claseConsulta =null;
        UtilidadesDatos utiles=UtilidadesDatos.getInstancia();

		try {
			con= FactoriaConexiones.getConnectionJTA(false,isu);
			claseConsulta = new ClaseCandidatoConsultasMasivas(con);
			int numCandidatosPendidentes = claseConsulta.getNumCandidatosPendientes(ofe_sec);
			return numCandidatosPendidentes;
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

        Connection con = null;
        ClaseCandidatoConsultasMasivas claseConsulta = null;
        UtilidadesDatos utiles = UtilidadesDatos.getInstancia();
        
        try {
            con= FactoriaConexiones.getConnectionJTA(false,isu);
            claseConsulta = new ClaseCandidatoConsultasMasivas(con);
            boolean hayCandidatosPendidentes = claseConsulta.existenCandidatosPendientesAltaRemoto(sol_sec);
            return hayCandidatosPendidentes;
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

	
}
