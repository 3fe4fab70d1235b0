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
import net.zenremex.candidato.local.ClaseCandidatoConsulta;
import net.zenremex.candidato.local.ClaseCandidatoConsultasMasivas;
import net.zenremex.candidato.local.ClaseCandidatoModificacion;
import net.zenremex.candidato.local.ClaseCandidatoRemoto;
import net.zenremex.candidato.util.CtesCandidato;
import net.zenremex.candidato.util.UtilidadesDatos;
import net.zenremex.clases.DatosException;
import net.obj.InfoCandidato;
import net.obj.InfoComunicaciones;
import net.obj.InfoList;
import net.servidor.can.SrvActContadoresDemYOfe;
import net.util.SicasException;

import org.apache.log4j.Logger;

/**
 * Fachada de candidatos: consultas, comprobaciones de disponibilidad,
 * actualizacion de contadores y llamadas remotas, cada una con su propia
 * conexion y registrando los fallos.
 */
public class FachadaCandidatoEJB
    implements SessionBean, net.zenremex.candidato.util.CtesCandidato,
    CtesErroresDatos {

    static Logger logger = Logger.getLogger(FachadaCandidatoEJB.class.getName());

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
}
