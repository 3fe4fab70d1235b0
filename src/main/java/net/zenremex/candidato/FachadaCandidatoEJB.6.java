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
import net.zenremex.candidato.local.ClaseCandidatoAlta;
import net.zenremex.candidato.local.ClaseCandidatoConsultasMasivas;
import net.zenremex.candidato.local.ClaseCandidatoRemoto;
import net.zenremex.candidato.local.DatosNoExistenException;
import net.zenremex.candidato.util.CtesCandidato;
import net.zenremex.candidato.util.UtilidadesDatos;
import net.zenremex.clases.DatosException;
import net.zenremex.clases.fecha.Fecha;
import net.obj.InfoCandidato;
import net.obj.InfoComunicaciones;

import org.apache.log4j.Logger;

public class FachadaCandidatoEJB implements SessionBean, CtesCandidato, CtesErroresDatos {
  static Logger logger                       = Logger.getLogger(FachadaCandidatoEJB.class.getName());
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
      resultado = claseRemoto.llamadaMetodoRemotoConCambios(isu, candidato, "IODALTSX");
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
      infoCandidato = this.actualizarDatosSituacionAutonomico(isu, infoCandidato, tipoAcciones);
      ClaseCandidatoRemoto claseRemoto  = new ClaseCandidatoRemoto();
      infoCandidato = claseRemoto.llamadaMetodoRemotoConCambios(isu, infoCandidato, "IODMODSX");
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
  public InfoCandidato altaRemotoModLocal(InterfaceSesionUsuario isu,InfoCandidato infoCandidato) throws DatosException, DatosNoExistenException {
    return altaRemotoModifIncorporacionLocal(isu,infoCandidato,null);
  }
  public InfoCandidato altaRemotoModLocal(InterfaceSesionUsuario isu,InfoCandidato infoCandidato, ArrayList tipoAcciones) throws DatosException, DatosNoExistenException {
    return altaRemotoModifIncorporacionLocal(isu,infoCandidato,tipoAcciones);
  }
   public List altaRemotoModLocalMasivo(InterfaceSesionUsuario isu, List infoCandidatos) throws DatosException{
    return altaRemotoModLocalMasivo(isu,infoCandidatos,null);
  }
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
  public InfoCandidato altaRemotoModifIncorporacionLocal(InterfaceSesionUsuario isu,InfoCandidato infoCandidato, ArrayList tipoAcciones)throws DatosException, DatosNoExistenException {
    try{
      ClaseCandidatoRemoto claseRemoto  = new ClaseCandidatoRemoto();
      infoCandidato = claseRemoto.llamadaMetodoRemotoConCambios(isu,infoCandidato, "IODALTSX");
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
      throw new DatosNoExistenException("No existe el candidato a modificar");
    }catch(Exception e){
      logger.error("-actualizarDatosIncorporacion(InterfaceSesionUsuario, InfoCandidato, ArrayList)-",e);
      throw new DatosException(e.getMessage());
    }
    return infoCandidato;
  }
  public List obtenerCandidatosPendientesAlta(InterfaceSesionUsuario isu) throws DatosException{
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
        altaCan.altaHistoricoSituaciones(candidato.getClave(),infoComSalida,new Timestamp(new Date().getTime()),isu.getIdUsuario(),isu.getCodigoComunidadOrigen());
      } else {
        if(logger.isDebugEnabled()) logger.debug("El candidato no existe. Lo creamos");
        candidato = new Candidato();
        // (3) El candidato no existe, por tanto, lo creamos
        candidato.create (isu, infoComunicaciones, per_cod, ofe_sec);
        infoComSalida = infoComunicaciones;
      }
      // Ahora procedemos a actualizar el histórico de acciones.
      if(candidato!=null&&tipoAcciones!=null&&tipoAcciones.size()>0){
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
}
