package net.zenremex.candidato;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import javax.ejb.SessionBean;

import local.seguridad.InterfaceSesionUsuario;
import local.util.FactoriaConexiones;

import net.interfaces.CtesErroresDatos;
import net.zenremex.candidato.local.ClaseCandidatoConsultasMasivas;
import net.zenremex.candidato.util.CtesCandidato;
import net.zenremex.candidato.util.UtilidadesDatos;
import net.zenremex.clases.DatosException;

import org.apache.log4j.Logger;

public class FachadaCandidatoEJB 
	implements SessionBean, CtesCandidato, CtesErroresDatos {  
		
	
	static Logger logger = Logger.getLogger(FachadaCandidatoEJB.class.getName());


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
						datos.put("LISTA_CANDIDATOS", new ArrayList());
						return datos;
					}
				}	
			}
			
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

}
