package net.zenremex.candidato;

import java.rmi.RemoteException;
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
import net.zenremex.candidato.local.ClaseCandidatoBaja;
import net.zenremex.candidato.local.ClaseCandidatoConsultasMasivas;
import net.zenremex.candidato.local.ClaseCandidatoRemoto;
import net.zenremex.candidato.local.DatosNoExistenException;
import net.zenremex.candidato.util.CtesCandidato;
import net.zenremex.candidato.util.UtilidadesDatos;
import net.zenremex.clases.DatosException;
import net.zenremex.clases.fecha.Fecha;
import net.obj.InfoCandidato;
import net.obj.InfoComunicaciones;
import net.obj.InfoList;

import org.apache.log4j.Logger;

public class FachadaCandidatoEJB implements SessionBean, CtesCandidato, CtesErroresDatos{
	static Logger logger = Logger.getLogger(FachadaCandidatoEJB.class.getName());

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
			int candidatosFiltrados = claseConsulta.getNumCandDeVincNom(entidadesGestoras, canFecAltaIni, canFecAltaFin, canProcedencia);
			return candidatosFiltrados;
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
}
