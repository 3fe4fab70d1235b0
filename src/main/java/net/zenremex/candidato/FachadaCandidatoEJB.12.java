package net.zenremex.candidato;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import javax.ejb.SessionBean;

import local.seguridad.InterfaceSesionUsuario;
import local.util.FactoriaConexiones;

import net.interfaces.CtesErroresDatos;
import net.zenremex.candidato.local.ClaseCandidatoConsulta;
import net.zenremex.candidato.local.ClaseCandidatoConsultasMasivas;
import net.zenremex.candidato.local.DatosNoExistenException;
import net.zenremex.candidato.util.CtesCandidato;
import net.zenremex.candidato.util.UtilidadesDatos;
import net.zenremex.clases.DatosException;
import net.obj.InfoCandidato;
import net.obj.InfoPfs;

import org.apache.log4j.Logger;

public class FachadaCandidatoEJB implements SessionBean,CtesCandidato,CtesErroresDatos
{ 
    static Logger logger = Logger.getLogger(FachadaCandidatoEJB.class.getName());
    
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
      List candidatos = claseConsulta.getCandidatosPredisponiblesTipSit(ofe_sec,alTipSit);
      return candidatos;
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
      List candidatos = claseConsulta.getCandidatosEnvioAutTodos(ofe_sec);
      return candidatos;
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
    String can_id = (String)infoCandidato.get("CAM_SCC_CAN_ID");
    return can_id;
  }
  
   public static String getRevision() 
  {
    return "$Id";
  }    
}
