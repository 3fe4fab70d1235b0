package net.zenremex.candidato;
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
import net.zenremex.candidato.local.ClaseActualizacionesMasivas;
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

/**Session Bean Stateless que implementa la fachada remota para i17_idd_03_candidato.
 * Se utiliza como forma de acceso al dominio Candidato. <br>*/
public class FachadaCandidatoEJB implements SessionBean, CtesCandidato,CtesErroresDatos{

	static Logger logger = Logger.getLogger(FachadaCandidatoEJB.class.getName());

	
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
			
			List ofertas=claseConsulta.getOfertasCandidatosResultadoNoDisp(per_cod);
			
			return ofertas;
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
			List candidatosActualizados = claseActualizaciones.actualizarDatosCartaCandidatos(candidatos,fechaAhora,
					isu.getIdUsuario(), isu.getCodigoComunidadOrigen());
			return candidatosActualizados;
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
			List candidatosActualizados = claseActualizaciones.actualizarDatosSeleccionCandidatos(candidatos,fechaAhora,
					isu.getIdUsuario(), isu.getCodigoComunidadOrigen());
			return candidatosActualizados;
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
		
			InfoList infoListCandidatos = claseRemoto.llamadaRemotoConCambiosMasiva(isu,candidatos,"IODALTSX",true,false);
			
			
			listaCandidatosModificados=infoListCandidatos.getLista();
			
			if(infoListCandidatos.getErrores().size()!=0){
				return listaCandidatosModificados;
			}
		
			//Crear los InfoCandidatos a devolver.
			InfoCandidato infoCanActual = null;
			Candidato candidato = null;
			for(int i=0;i<listaCandidatosModificados.size();i++){
				infoCanActual = (InfoCandidato)listaCandidatosModificados.get(i);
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
	
	
}
