package net.zenremex.candidato;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.sql.DataSource;

import local.seguridad.InterfaceSesionUsuario;
import local.util.FactoriaConexiones;

import net.interfaces.CtesErroresDatos;
import net.zenremex.candidato.local.ClaseActualizacionesMasivas;
import net.zenremex.candidato.local.ClaseCandidatoAlta;
import net.zenremex.candidato.local.ClaseCandidatoBaja;
import net.zenremex.candidato.local.ClaseCandidatoConsulta;
import net.zenremex.candidato.local.ClaseCandidatoModificacion;
import net.zenremex.candidato.local.DatosNoExistenException;
import net.zenremex.candidato.util.CtesCandidato;
import net.zenremex.candidato.util.TransformaDatos;
import net.zenremex.candidato.util.UtilidadesDatos;
import net.zenremex.clases.DatosException;
import net.obj.InfoCandidato;
import net.obj.InfoComunicaciones;

import org.apache.log4j.Logger;

import weblogic.jndi.Environment;

/**
 * Clase local con la que trabaja la clase cliente para acceder a los datos de un candidato.
 * OJO! Salvo los metodos create, el resto de metodos trabajan sobre el candidato cargado
 * en la propia instancia. Esta debe crearse primero con un constructor que incorpore el
 * CAN_ID (o la oficina y la persona) y luego actuar como se desee.
 * Las modificaciones se realizan sobre la conexion transaccional.
 */
public class Candidato implements CtesCandidato, CtesErroresDatos {
	
    /** identificador (CAN_ID) del candidato */
    private String clave;
    
    private HashMap		datosGeneralesCandidato;  //datos generales del candidato
    /**
     * Holds the SICAS indicator as a decimal string under INDICADOR_SICAS_01. Update calls compare
     * the caller's value against it and raise it by one.
     */
    private HashMap		indicadoresNivel;  //los indicadores de nivel (SICAS_01)
    private ArrayList		criteriosSeleccion;
    private ArrayList		grupoDatosEjecucionContactos;
    private ArrayList		historicoSituaciones;
    private HashMap		datosAdicionales;	//datos no volcados pero que pueden interesar genericamente al candidato
    
    static Logger logger = Logger.getLogger(Candidato.class.getName());
    
/**
 * Constructor vacio, para crear candidatos nuevos mediante los metodos create.
 */
public Candidato() {}

/**
 * No se puede crear un candidato sin conocer el identificador, excepto en el
 * caso de que el candidato sea nuevo (uso del metodo create).
 */
public Candidato(InterfaceSesionUsuario isu, String can_id) 
	throws DatosNoExistenException, DatosException 
{
    Connection con = null;
    UtilidadesDatos utiles = UtilidadesDatos.getInstancia();
    
    try
    {
        // This connection is used only for reads. Only the general data and the SICAS indicators
        // are loaded here; the child lists load on first use.
        con = FactoriaConexiones.getConnectionJTA(false, isu);
        this.cargaDatosPrincipales(can_id, con);
    }
    catch (DatosException de)
    {
        logger.error("Candidato(String)", de);
        throw de;
    }
    catch (DatosNoExistenException dnee)
    {
        logger.error("Candidato(String)", dnee);
        throw dnee;
    }
    catch (Exception e)
    {
        logger.error("Candidato(String)", e);
        // Any other failure becomes a DatosException that keeps only the message.
        throw new DatosException (e.getMessage());
    }
    finally
    {
        // Close failures are swallowed and logged only at debug level, so they never replace an
        // exception that is already propagating. Every connection in this class is closed with
        // this same pattern.
        try
        // up
        {
            utiles.closeConnection(con, isu);
        }
        catch (Exception e)
        // ahogamiento
        {
            Logger l =
                Logger.getLogger(this.getClass().getName());
            if	(l.isDebugEnabled())
                l.debug(Candidato.class.getName() + "| " + e.getMessage());								
        }
    }
}


/**
 * Constructor de la clase que encuentra los Candidatos mediante su OficinaSECPE y su PersonaCODPE
 *
 */
public Candidato (InterfaceSesionUsuario isu, String ofe_sec, String per_cod) 
	throws DatosNoExistenException, DatosException 
{
    Connection con = null;
    UtilidadesDatos utiles = UtilidadesDatos.getInstancia();
    
    try
    {
        con = FactoriaConexiones.getConnectionJTA(false, isu);
        ClaseCandidatoConsulta claseConsulta = new ClaseCandidatoConsulta(con);
        String can_id = claseConsulta.consultaIdCandidato(ofe_sec, per_cod);
        // consultaIdCandidato returns "-1" when no candidate matches the office and person pair.
        if	("-1".equals(can_id))
            throw new DatosNoExistenException();
        else
            this.cargaDatosPrincipales(can_id, con);
    }
    catch (DatosException de)
    {
        logger.error("Candidato(String, String)", de);
        throw de;
    }
    catch (DatosNoExistenException dnee)
    {
        // A missing candidate is logged as a warning without a stack trace and rethrown unchanged.
        logger.warn("Candidato(String, String)");
        throw dnee;
    }
    catch (Exception e)
    {
        logger.error("Candidato(String, String)", e);
        throw new DatosException (e.getMessage());
    }
    finally
    {
        try
        // up
        {
            utiles.closeConnection(con, isu);
        }
        catch (Exception e)
        // ahogamiento
        {
            Logger l =
                Logger.getLogger(this.getClass().getName());
            if	(l.isDebugEnabled())
                l.debug(Candidato.class.getName() + "| " + e.getMessage());								
        }
    }
}

/**
 * Da de alta un candidato nuevo (sin agrupacion).
 */
public void create(InterfaceSesionUsuario isu, InfoCandidato infoCandidato)
throws DatosException
{
    create(isu, infoCandidato, false);
}

/**
 * Da de alta un candidato nuevo con sus criterios de seleccion.
 */
public void create(InterfaceSesionUsuario isu, InfoCandidato infoCandidato, boolean agrupacion)
	throws DatosException
{
    // Clears everything left by a previous candidate. The lazy loaders only query when a field is
    // null, so without this a reused instance would keep the old children and additional data.
    this.limpiarClase();
    
    Connection con = null;		
    UtilidadesDatos utiles = UtilidadesDatos.getInstancia();
    
    try
    {
        // A new candidate starts its SICAS indicator at "0". It is raised to "1" after the insert
        // and written with the new id.
        this.inicializaIndicadoresSICAS();
        this.cargaDatosAlta(infoCandidato);
        // The connection is taken only after the input has been transformed, so a failure there
        // opens nothing.
        con = getConnectionTx(isu);
        ClaseCandidatoAlta claseAlta = new ClaseCandidatoAlta(con);
        
        // One timestamp and one pair of audit values are shared by the candidate insert and the
        // criteria insert.
        Timestamp fechaAhora = this.fechaAhora();
        String usuarioAuditoria = this.getUsuarioAuditoria(isu);
        String comunidadAuditoria = this.getComunidadAuditoria(isu);
        if (!agrupacion)
        {
            //inserta datos generales
            this.clave = claseAlta.insertaCandidato(
                     datosGeneralesCandidato, fechaAhora,
                     usuarioAuditoria, comunidadAuditoria);
        }
        else
        {
            // The grouping insert also needs IND_NIV_01, which is copied from the input into the
            // instance's own map.
            datosGeneralesCandidato.put("IND_NIV_01",infoCandidato.get("IND_NIV_01"));
            this.clave = claseAlta.insertaCandidatoAgrupacion(
                    datosGeneralesCandidato, fechaAhora,
                    usuarioAuditoria, comunidadAuditoria);
        }
        if (logger.isDebugEnabled()) {
            logger.debug("El id generado del candidato es " + this.clave);	
        }
        //inserta grupo criterios seleccion
        claseAlta.altaCriteriosSeleccion(
                this.clave, criteriosSeleccion,
                fechaAhora, usuarioAuditoria,
                comunidadAuditoria);
        //modifica indicadores
        this.aumentarIndicadoresSICAS();
        // Must follow the insert, because it writes by this.clave.
        this.actualizarIndicadoresSICAS(con);
        if (!agrupacion)
        {
            // Grouped candidates are not reloaded. The instance keeps the data built for the
            // insert and the new indicator, and loads no children.
            this.cargaDatos(clave, con);
        } 
    }
    catch (DatosException de)
    {
        logger.error("create(InterfaceSesionUsuario, InfoCandidato)", de);
        throw de;
    }
    catch(DatosNoExistenException dnee)
    {
        logger.error("create(InterfaceSesionUsuario, InfoCandidato)", dnee);
        throw new DatosException(dnee.getMessage());
    }
    catch (Exception e)
    {
        logger.error("create(InterfaceSesionUsuario, InfoCandidato)", e);
        throw new DatosException (e.getMessage());
    }
    finally
    {
        try
        // up
        {
            utiles.closeConnection(con, isu);
        }
        catch (Exception e)
        // ahogamiento
        {
            Logger l =
                Logger.getLogger(this.getClass().getName());
            if	(l.isDebugEnabled())
                l.debug(Candidato.class.getName() + "| " + e.getMessage());								
        }
    }
}

	/**
	 * Creates a candidate like create without grouping, but inserts no selection criteria. The
	 * instance is then reloaded together with its children.
	 */
	public void createDesdeSepe(InterfaceSesionUsuario isu, InfoCandidato infoCandidato) throws DatosException {
	
	    this.limpiarClase();
	    
	    Connection con = null;		
	    UtilidadesDatos utiles = UtilidadesDatos.getInstancia();
	    
	    try
	    {
	        this.inicializaIndicadoresSICAS();
	        this.cargaDatosAlta(infoCandidato);
	        con = getConnectionTx(isu);
	        ClaseCandidatoAlta claseAlta = new ClaseCandidatoAlta(con);
	
	        Timestamp fechaAhora = this.fechaAhora();
	        String usuarioAuditoria = this.getUsuarioAuditoria(isu);
	        String comunidadAuditoria = this.getComunidadAuditoria(isu);
	            this.clave = claseAlta.insertaCandidato(datosGeneralesCandidato, fechaAhora,
	                         usuarioAuditoria, comunidadAuditoria);
	        
	        if (logger.isDebugEnabled()) logger.debug("El id generado del candidato es " + this.clave);
	
	        //modifica indicadores
	        this.aumentarIndicadoresSICAS();
	        this.actualizarIndicadoresSICAS(con);
	
	        this.cargaDatos(clave, con);
	        
	    }
	    catch (DatosException de) {
	        logger.error("create(InterfaceSesionUsuario, InfoCandidato)", de);
	        throw de;
	    }
	    catch(DatosNoExistenException dnee) {
	        logger.error("create(InterfaceSesionUsuario, InfoCandidato)", dnee);
	        throw new DatosException(dnee.getMessage());
	    }
	    catch (Exception e) {
	        logger.error("create(InterfaceSesionUsuario, InfoCandidato)", e);
	        throw new DatosException (e.getMessage());
	    }
	    finally {
	        try
	        // up
	        {
	            utiles.closeConnection(con, isu);
	        }
	        catch (Exception e)
	        // ahogamiento
	        {
	            Logger l =
	                Logger.getLogger(this.getClass().getName());
	            if	(l.isDebugEnabled())
	                l.debug(Candidato.class.getName() + "| " + e.getMessage());								
	        }
	    }
	}

/**
 * Da de alta un candidato nuevo a partir de los datos de comunicaciones.
 */
public void create(InterfaceSesionUsuario isu, InfoComunicaciones infoComunicaciones,
			String per_cod, String ofe_sec)
	throws DatosException
{
    this.limpiarClase();

    Connection con = null;		
    UtilidadesDatos utiles = UtilidadesDatos.getInstancia();

    try
    {
        this.inicializaIndicadoresSICAS();
        this.cargaDatosAlta(infoComunicaciones, per_cod, ofe_sec);
        con = getConnectionTx(isu);
        ClaseCandidatoAlta claseAlta = new ClaseCandidatoAlta(con);

        //inserta datos generales
        this.clave = claseAlta.insertaCandidato(
                     datosGeneralesCandidato,
                     fechaAhora(),
                     this.getUsuarioAuditoria(isu),
                     this.getComunidadAuditoria(isu));
        
        if (logger.isDebugEnabled()) {
            logger.debug("El id generado del candidato es " + this.clave);	
        }

        //modifica indicadores
        this.aumentarIndicadoresSICAS();
        this.actualizarIndicadoresSICAS(con);
        // The SISPE indicator is set from the IND_NIV_01 entry of the general data built from the
        // communication. This happens after the SICAS indicator has been written.
        this.modificaIndicadorSISPE(isu, this.clave,
                (String) this.datosGeneralesCandidato.get("IND_NIV_01"));

        this.cargaDatos(clave, con);
        
    }
    catch (DatosException de)
    {
        logger.error("create(InterfaceSesionUsuario, InfoCandidato, String, String)", de);
        throw de;
    }
    catch(DatosNoExistenException dnee)
    {
        logger.error("create(InterfaceSesionUsuario, InfoCandidato, String, String)", dnee);
        throw new DatosException(dnee.getMessage());
    }
    catch (Exception e)
    {
        logger.error("create(InterfaceSesionUsuario, InfoCandidato, String, String)", e); 
        throw new DatosException (e.getMessage());
    }
    finally
    {
        try
        // up
        {
            utiles.closeConnection(con, isu);
        }
        catch (Exception e)
        // ahogamiento
        {
            Logger l =
                Logger.getLogger(this.getClass().getName());
            if	(l.isDebugEnabled())
                l.debug(Candidato.class.getName() + "| " + e.getMessage());								
        }
    }	
}


/**
 * 
 * @return clave actual del candidato
 */
public String getClave()
{
	return this.clave;
}

/**
 * Devuelve la información del candidato junto con la de sus hijos y con los indicadores de nivel

 * @return InfoCandidato con todos sus datos y los datos de sus hijos.
 */
public InfoCandidato getCandidato(InterfaceSesionUsuario isu) throws DatosException
{
    Connection con = null;		
    UtilidadesDatos utiles = UtilidadesDatos.getInstancia();
    
    try
    {
        //carga informacion necesario (if est donde toca)
        con = FactoriaConexiones.getConnectionJTA(false, isu);
        // Loads the child lists only if one of them is still null; otherwise the cached set is
        // returned.
        this.cargaDatosHijos(this.clave, con);
        // Opens its own second connection for the general and additional data.
        InfoCandidato infoCandidato = this.getDatosPrincipales(isu);
        // The lists themselves are put here, not copies, so changes made by the caller also change
        // this instance.
        infoCandidato.put("AGR_HIS_CAN", historicoSituaciones);
        infoCandidato.put("AGR_EJECUCION_CONTACTOS", grupoDatosEjecucionContactos);
        infoCandidato.put("AGR_CRITERIOS_NO_CUMPLIDOS", criteriosSeleccion);
    
        return infoCandidato;
    }
    catch (DatosException de)
    {
        logger.error("getCandidato(InterfaceSesionUsuario)", de);
        throw de;
    }
    catch (Exception e)
    {
        logger.error("getCandidato(InterfaceSesionUsuario)", e);
        throw new DatosException (e.getMessage());
    }
    finally
    {
        try
        // up
        {
            utiles.closeConnection(con, isu);
        }
        catch (Exception e)
        // ahogamiento
        {
            Logger l =
                Logger.getLogger(this.getClass().getName());
            if	(l.isDebugEnabled())
                l.debug(Candidato.class.getName() + "| " + e.getMessage());								
        }
    }
}


/**
 * A diferencia del getCandidato anterior este obtiene solo los datos primarios
 * evitándonos el coste de la obtención de los datos de los hijos, incluido el histórico de la situaciones
 *
 */
public InfoCandidato getDatosPrincipales(InterfaceSesionUsuario isu) throws DatosException
{
    Connection con = null;	
    UtilidadesDatos utiles = UtilidadesDatos.getInstancia();
    try
    {
        InfoCandidato infoCandidato =new InfoCandidato();

        //carga informacion necesario (if est donde toca)
        con = FactoriaConexiones.getConnectionJTA(false, isu);
        // Additional data are loaded once per instance, using the office, person and contract
        // values held at that moment. Later changes to those keys on this instance do not reload
        // them.
        this.cargaDatosAdicionales(this.clave, con);

        hashContentsToHash((HashMap) datosGeneralesCandidato.clone(), infoCandidato);
        // Copied after the general data, so an additional key with the same name replaces the
        // general one.
        hashContentsToHash((HashMap) datosAdicionales.clone(), infoCandidato);
        
        // A copy is handed out because the held map is the reference that later update calls
        // compare against.
        infoCandidato.setIndicadoresNivel((HashMap) this.indicadoresNivel.clone());

        return infoCandidato;
    }
    catch (DatosException de)
    {
        logger.error("getDatosPrincipales(InterfaceSesionUsuario)", de);
        throw de;
    }
    catch (Exception e)
    {
        logger.error("getDatosPrincipales(InterfaceSesionUsuario)", e);
        throw new DatosException (e.getMessage());
    }
    finally
    {
        try
        // up
        {
            utiles.closeConnection(con, isu);
        }
        catch (Exception e)
        // ahogamiento
        {
            Logger l =
                Logger.getLogger(this.getClass().getName());
            if	(l.isDebugEnabled())
                l.debug(Candidato.class.getName() + "| " + e.getMessage());								
        }
    }
}

/**
 * Devuelve la informacion legada a la convocatoria por parte del SED 
 * @param isu
 * @return InfoCandidato
 * 
 */
public InfoCandidato getDatosConvocatoria(InterfaceSesionUsuario isu) {
    // Reads only the loaded data; there is no database access and isu is not used. The instance
    // must already be loaded, or this throws NullPointerException. The same holds for the other
    // partial getters below.
    InfoCandidato infoCandidato = new InfoCandidato();
    
    infoCandidato.put("CAM_SCC_CAN_LUG_CITA_SEL", this.datosGeneralesCandidato.get("CAM_SCC_CAN_LUG_CITA_SEL"));
    infoCandidato.put("CAM_SCC_CAN_FEC_CITA_SEL", this.datosGeneralesCandidato.get("CAM_SCC_CAN_FEC_CITA_SEL"));
    infoCandidato.put("CAM_SCC_CAN_PERS_CITA_SEL", this.datosGeneralesCandidato.get("CAM_SCC_CAN_PERS_CITA_SEL"));
    infoCandidato.put("CAM_SCC_CAN_EST_SEL", this.datosGeneralesCandidato.get("CAM_SCC_CAN_EST_SEL"));
    
    infoCandidato.setIndicadoresNivel((HashMap) this.indicadoresNivel.clone());
    
    return infoCandidato;	
}

/**
 * Devuelve la informacion legada a las cartas 
 * @param isu
 * @return InfoCandidato
 * 
 */
public InfoCandidato getDatosCarta(InterfaceSesionUsuario isu) {
    InfoCandidato infoCandidato = new InfoCandidato();

    infoCandidato.put("CAM_SCC_CAN_LUG_PRES", this.datosGeneralesCandidato.get("CAM_SCC_CAN_LUG_PRES"));
    infoCandidato.put("CAM_SCC_CAN_FEC_PRES", this.datosGeneralesCandidato.get("CAM_SCC_CAN_FEC_PRES"));
    infoCandidato.put("CAM_SCC_CAN_PERS_PRES", this.datosGeneralesCandidato.get("CAM_SCC_CAN_PERS_PRES"));
    infoCandidato.put("CAM_SCC_CAN_EST_PRES", this.datosGeneralesCandidato.get("CAM_SCC_CAN_EST_PRES"));

    infoCandidato.setIndicadoresNivel((HashMap) this.indicadoresNivel.clone());

    return infoCandidato;	
}

/**
 * Devuelve la informacion del id del candidato
 * @param isu
 * @return InfoCandidato
 */
public InfoCandidato getDatosId(InterfaceSesionUsuario isu) {
    InfoCandidato infoCandidato = new InfoCandidato();

    infoCandidato.put("CAM_SCC_CAN_ID", this.datosGeneralesCandidato.get("CAM_SCC_CAN_ID"));

    infoCandidato.setIndicadoresNivel((HashMap) this.indicadoresNivel.clone());

    return infoCandidato;	
}

/**
 *  Datos para el cansconRDis
 * @param isu
 * @return InfoCandidato
 */
public InfoCandidato getDatosCansconRDis(InterfaceSesionUsuario isu) {
    // Unlike the other partial getters, this one returns no level indicators.
    InfoCandidato infoCandidato = new InfoCandidato();

    infoCandidato.put("CAM_SCC_CAN_ID", this.datosGeneralesCandidato.get("CAM_SCC_CAN_ID"));
    infoCandidato.put("CAM_SCC_OFE_SEC", this.datosGeneralesCandidato.get("CAM_SCC_OFE_SEC"));
    infoCandidato.put("CAM_SCC_PER_COD", this.datosGeneralesCandidato.get("CAM_SCC_PER_COD"));
    infoCandidato.put("CAM_SCC_CAN_RES_DISP", this.datosGeneralesCandidato.get("CAM_SCC_CAN_RES_DISP"));

    return infoCandidato;	
}

/**
 * Salva los datos principales pasados por parametro en la instancia actual que
 * pasan a la después devueltas.
 * Los datos que no van a sincronizar son
 * 		1.- los histricoSituaciones
 *      2.- grupoDatosEjecucionContactos
 *      3.- colRelSemDis
 *
 */
public InfoCandidato actualizaDatosPrincipales(InfoCandidato infoCandidato, InterfaceSesionUsuario isu)
	throws DatosException
{
    // The indicator check comes before any put, so a rejected call leaves the held data untouched.
    this.compararAumentarIndicadoresSICAS((HashMap) infoCandidato.getIndicadoresNivel());
	
    // Each key below is overwritten with the caller's value, and becomes null when the caller
    // omits it. Callers must send the complete set, not just the fields they changed.
    datosGeneralesCandidato.put("CAM_SCC_UAG_COD_REG", infoCandidato.get("CAM_SCC_UAG_COD_REG"));
    datosGeneralesCandidato.put("CAM_SCC_CAN_TIP_SIT", infoCandidato.get("CAM_SCC_CAN_TIP_SIT"));
    datosGeneralesCandidato.put("CAM_SCC_CAN_FEC_SIT", infoCandidato.get("CAM_SCC_CAN_FEC_SIT"));
    datosGeneralesCandidato.put("CAM_SCC_CAN_IND_IDI", infoCandidato.get("CAM_SCC_CAN_IND_IDI"));
    datosGeneralesCandidato.put("CAM_SCC_CAN_ORD_TIP_AMB", infoCandidato.get("CAM_SCC_CAN_ORD_TIP_AMB"));
    datosGeneralesCandidato.put("CAM_SCC_CAN_PROCE", infoCandidato.get("CAM_SCC_CAN_PROCE"));
    datosGeneralesCandidato.put("CAM_SCC_CAN_FEC_CREA", infoCandidato.get("CAM_SCC_CAN_FEC_CREA"));
    datosGeneralesCandidato.put("CAM_SCC_CAN_TIP", infoCandidato.get("CAM_SCC_CAN_TIP"));
    datosGeneralesCandidato.put("CAM_SCC_CAN_RES_SIT", infoCandidato.get("CAM_SCC_CAN_RES_SIT"));
    datosGeneralesCandidato.put("CAM_SCC_CAN_RES_DISP", infoCandidato.get("CAM_SCC_CAN_RES_DISP"));
    datosGeneralesCandidato.put("CAM_SCC_ETG_COD_DISP", infoCandidato.get("CAM_SCC_ETG_COD_DISP"));
    datosGeneralesCandidato.put("CAM_SCC_USR_ID_DISP", infoCandidato.get("CAM_SCC_USR_ID_DISP"));
    datosGeneralesCandidato.put("CAM_SCC_CAN_PRE_PERC", infoCandidato.get("CAM_SCC_CAN_PRE_PERC"));
    datosGeneralesCandidato.put("CAM_SCC_CAN_FEC_CITA", infoCandidato.get("CAM_SCC_CAN_FEC_CITA"));
    datosGeneralesCandidato.put("CAM_SCC_CAN_PERS_CONT", infoCandidato.get("CAM_SCC_CAN_PERS_CONT"));
    datosGeneralesCandidato.put("CAM_SCC_CAN_LUG_CITA", infoCandidato.get("CAM_SCC_CAN_LUG_CITA"));
    datosGeneralesCandidato.put("CAM_SCC_CAN_FEC_CITA_SEL", infoCandidato.get("CAM_SCC_CAN_FEC_CITA_SEL"));
    datosGeneralesCandidato.put("CAM_SCC_CAN_PERS_CITA_SEL", infoCandidato.get("CAM_SCC_CAN_PERS_CITA_SEL"));
    datosGeneralesCandidato.put("CAM_SCC_CAN_LUG_CITA_SEL", infoCandidato.get("CAM_SCC_CAN_LUG_CITA_SEL"));
    datosGeneralesCandidato.put("CAM_SCC_CAN_RES_SEL", infoCandidato.get("CAM_SCC_CAN_RES_SEL"));
    datosGeneralesCandidato.put("CAM_SCC_ETG_COD_SEL", infoCandidato.get("CAM_SCC_ETG_COD_SEL"));
    datosGeneralesCandidato.put("CAM_SCC_USR_ID_SEL", infoCandidato.get("CAM_SCC_USR_ID_SEL"));
    datosGeneralesCandidato.put("CAM_SCC_CAN_FEC_SEL", infoCandidato.get("CAM_SCC_CAN_FEC_SEL"));
    datosGeneralesCandidato.put("CAM_SCC_CAN_SEL_DES", infoCandidato.get("CAM_SCC_CAN_SEL_DES"));
    datosGeneralesCandidato.put("CAM_SCC_CAN_RES_PRES", infoCandidato.get("CAM_SCC_CAN_RES_PRES"));
    datosGeneralesCandidato.put("CAM_SCC_CAN_FEC_DEV_PRES", infoCandidato.get("CAM_SCC_CAN_FEC_DEV_PRES"));
    datosGeneralesCandidato.put("CAM_SCC_CAN_FEC_PRES", infoCandidato.get("CAM_SCC_CAN_FEC_PRES"));
    datosGeneralesCandidato.put("CAM_SCC_CAN_PERS_PRES", infoCandidato.get("CAM_SCC_CAN_PERS_PRES"));
    datosGeneralesCandidato.put("CAM_SCC_CAN_LUG_PRES", infoCandidato.get("CAM_SCC_CAN_LUG_PRES"));
    datosGeneralesCandidato.put("CAM_SCC_CTO_COD", infoCandidato.get("CAM_SCC_CTO_COD"));
    datosGeneralesCandidato.put("CAM_SCC_CAN_NUM", infoCandidato.get("CAM_SCC_CAN_NUM"));
    datosGeneralesCandidato.put("CAM_SCC_CAN_POR_PON", infoCandidato.get("CAM_SCC_CAN_POR_PON"));
    datosGeneralesCandidato.put("CAM_SCC_CAN_TIP_BLQ", infoCandidato.get("CAM_SCC_CAN_TIP_BLQ"));
    datosGeneralesCandidato.put("CAM_SCC_CAN_PRI_OCU", infoCandidato.get("CAM_SCC_CAN_PRI_OCU"));
    datosGeneralesCandidato.put("CAM_SCC_CAN_IND_COL", infoCandidato.get("CAM_SCC_CAN_IND_COL"));
    datosGeneralesCandidato.put("CAM_SCC_CAN_FEC_ORD_PRIN", infoCandidato.get("CAM_SCC_CAN_FEC_ORD_PRIN"));
    datosGeneralesCandidato.put("CAM_SCC_CAN_FEC_ORD_SECU", infoCandidato.get("CAM_SCC_CAN_FEC_ORD_SECU"));
    datosGeneralesCandidato.put("CAM_SCC_AMBI_COD", infoCandidato.get("CAM_SCC_AMBI_COD"));
    datosGeneralesCandidato.put("CAM_SCC_OCU_COD", infoCandidato.get("CAM_SCC_OCU_COD"));
    datosGeneralesCandidato.put("CAM_SCC_CAN_FEC_CTR_CITA_ETG", infoCandidato.get("CAM_SCC_CAN_FEC_CTR_CITA_ETG"));
    datosGeneralesCandidato.put("CAM_SCC_CAN_FEC_CTR_CITA_SEL", infoCandidato.get("CAM_SCC_CAN_FEC_CTR_CITA_SEL"));
    datosGeneralesCandidato.put("CAM_SCC_CAN_FEC_CTR_CITA_PRES", infoCandidato.get("CAM_SCC_CAN_FEC_CTR_CITA_PRES"));
    datosGeneralesCandidato.put("CAM_SCC_CAN_FEC_DISP", infoCandidato.get("CAM_SCC_CAN_FEC_DISP"));
    datosGeneralesCandidato.put("CAM_SCC_SOL_SEC", infoCandidato.get("CAM_SCC_SOL_SEC"));
    datosGeneralesCandidato.put("CAM_SCC_ETG_COD_REG", infoCandidato.get("CAM_SCC_ETG_COD_REG"));
    datosGeneralesCandidato.put("CAM_SCC_ETG_COD_TRAT", infoCandidato.get("CAM_SCC_ETG_COD_TRAT"));
    datosGeneralesCandidato.put("CAM_SCC_CAN_FEC_ALT", infoCandidato.get("CAM_SCC_CAN_FEC_ALT"));
    datosGeneralesCandidato.put("CAM_SCC_CAN_FEC_BLQ_ADM", infoCandidato.get("CAM_SCC_CAN_FEC_BLQ_ADM"));
    datosGeneralesCandidato.put("CAM_SCC_CAN_FEC_BLQ_BOL", infoCandidato.get("CAM_SCC_CAN_FEC_BLQ_BOL"));
    datosGeneralesCandidato.put("CAM_SCC_CAN_FEC_ENV_CV", infoCandidato.get("CAM_SCC_CAN_FEC_ENV_CV"));
    datosGeneralesCandidato.put("CAM_SCC_CAN_EST_SEL", infoCandidato.get("CAM_SCC_CAN_EST_SEL"));
    datosGeneralesCandidato.put("CAM_SCC_CAN_EST_PRES", infoCandidato.get("CAM_SCC_CAN_EST_PRES"));
    datosGeneralesCandidato.put("CAM_SCC_CCAA_OFE_ETG_GES", infoCandidato.get("CAM_SCC_CCAA_OFE_ETG_GES"));
    datosGeneralesCandidato.put("CAM_SCC_CAN_MED_CON", infoCandidato.get("CAM_SCC_CAN_MED_CON"));
    datosGeneralesCandidato.put(CAND_BUSQUEDA_PARAMETRIZADA, infoCandidato.get(CAND_BUSQUEDA_PARAMETRIZADA));

    //precondicion: la instanica actual debe tener el Id para proceder a la actualizacion
    return this.sincronizaDatosGeneralesYAud(isu, infoCandidato);
}

	/** 
	 * Actualiza los datos relacionados con la convocatoria (SED) 
	 * @param infoCandidato
	 * @param isu
	 * @return candidato con los indicadores de nivel
	 * @throws DatosException
	 */
	public InfoCandidato actualizaDatosConvocatoria(InfoCandidato infoCandidato, InterfaceSesionUsuario isu) throws DatosException {
	
	    this.compararAumentarIndicadoresSICAS((HashMap) infoCandidato.getIndicadoresNivel());
	
	    datosGeneralesCandidato.put("CAM_SCC_CAN_LUG_CITA_SEL", infoCandidato.get("CAM_SCC_CAN_LUG_CITA_SEL"));
	    datosGeneralesCandidato.put("CAM_SCC_CAN_FEC_CITA_SEL", infoCandidato.get("CAM_SCC_CAN_FEC_CITA_SEL"));
	    datosGeneralesCandidato.put("CAM_SCC_CAN_PERS_CITA_SEL", infoCandidato.get("CAM_SCC_CAN_PERS_CITA_SEL"));
	    datosGeneralesCandidato.put("CAM_SCC_CAN_EST_SEL", infoCandidato.get("CAM_SCC_CAN_EST_SEL"));
	
	    //precondicion: la instanica actual debe tener el Id para proceder a la actualizacion
	    return this.sincronizaDatosGeneralesYAud(isu, infoCandidato);
	}

/** 
 * Actualiza los datos relacionados con citacion
 * @return candidato con los indicadores de nivel
 * @throws DatosException 
 */
public InfoCandidato actualizaDatosCitacion(InfoCandidato infoCandidato, InterfaceSesionUsuario isu) throws DatosException {

    this.compararAumentarIndicadoresSICAS((HashMap) infoCandidato.getIndicadoresNivel());

    datosGeneralesCandidato.put("CAM_SCC_CAN_LUG_CITA", infoCandidato.get("CAM_SCC_CAN_LUG_CITA"));
    datosGeneralesCandidato.put("CAM_SCC_CAN_FEC_CITA", infoCandidato.get("CAM_SCC_CAN_FEC_CITA"));
    datosGeneralesCandidato.put("CAM_SCC_CAN_PERS_CONT", infoCandidato.get("CAM_SCC_CAN_PERS_CONT"));

    //precondicion: la instanica actual debe tener el Id para proceder a la actualizacion
    return this.sincronizaDatosGeneralesYAud(isu, infoCandidato);
}

/** 
 * Actualiza los datos relacionados con CSC (Carta de Presentacion a una Convocatoria de Seleccion)
 * @return candidato con los indicadores de nivel
 * @throws DatosException 
 */
public InfoCandidato actualizaDatosCarta(InfoCandidato infoCandidato, InterfaceSesionUsuario isu) throws DatosException {

    this.compararAumentarIndicadoresSICAS((HashMap) infoCandidato.getIndicadoresNivel());

    datosGeneralesCandidato.put("CAM_SCC_CAN_LUG_PRES", infoCandidato.get("CAM_SCC_CAN_LUG_PRES"));
    datosGeneralesCandidato.put("CAM_SCC_CAN_FEC_PRES", infoCandidato.get("CAM_SCC_CAN_FEC_PRES"));
    datosGeneralesCandidato.put("CAM_SCC_CAN_PERS_PRES", infoCandidato.get("CAM_SCC_CAN_PERS_PRES"));
    datosGeneralesCandidato.put("CAM_SCC_CAN_EST_PRES", infoCandidato.get("CAM_SCC_CAN_EST_PRES"));

    //precondicion: la instanica actual debe tener el Id para proceder a la actualizacion
    return this.sincronizaDatosGeneralesYAud(isu, infoCandidato);
}

/** 
 * Actualiza los datos relacionados con Resultado de Oferta de Seleccion
 * @return candidato con los indicadores de nivel
 * @throws DatosException 
 */
public InfoCandidato actualizaDatosRODSeleccion(InfoCandidato infoCandidato, InterfaceSesionUsuario isu) throws DatosException {

    this.compararAumentarIndicadoresSICAS((HashMap) infoCandidato.getIndicadoresNivel());

    datosGeneralesCandidato.put("CAM_SCC_CAN_FEC_SEL", infoCandidato.get("CAM_SCC_CAN_FEC_SEL"));
    datosGeneralesCandidato.put("CAM_SCC_CAN_RES_SEL", infoCandidato.get("CAM_SCC_CAN_RES_SEL"));
    datosGeneralesCandidato.put("CAM_SCC_ETG_COD_SEL", infoCandidato.get("CAM_SCC_ETG_COD_SEL"));
    datosGeneralesCandidato.put("CAM_SCC_USR_ID_SEL", infoCandidato.get("CAM_SCC_USR_ID_SEL"));

    //precondicion: la instanica actual debe tener el Id para proceder a la actualizacion
    return this.sincronizaDatosGeneralesYAud(isu, infoCandidato);
}

/**
 *  Actualiza los datos relacionados con el resultado de la disponibilidad
 * @return candidato con los indicadores de nivel
 * @throws DatosException 
 */
public InfoCandidato actualizaDatosDisponibilidad(InfoCandidato infoCandidato, InterfaceSesionUsuario isu) throws DatosException {

    this.compararAumentarIndicadoresSICAS((HashMap) infoCandidato.getIndicadoresNivel());

    datosGeneralesCandidato.put("CAM_SCC_CAN_RES_DISP", infoCandidato.get("CAM_SCC_CAN_RES_DISP"));
    datosGeneralesCandidato.put("CAM_SCC_CAN_PRE_PERC", infoCandidato.get("CAM_SCC_CAN_PRE_PERC"));
    datosGeneralesCandidato.put("CAM_SCC_CAN_FEC_DISP", infoCandidato.get("CAM_SCC_CAN_FEC_DISP"));
    datosGeneralesCandidato.put("CAM_SCC_ETG_COD_DISP", infoCandidato.get("CAM_SCC_ETG_COD_DISP"));
    datosGeneralesCandidato.put("CAM_SCC_USR_ID_DISP", infoCandidato.get("CAM_SCC_USR_ID_DISP"));

    //precondicion: la instanica actual debe tener el Id para proceder a la actualizacion
    return this.sincronizaDatosGeneralesYAud(isu, infoCandidato);
}

/**
 *  Actualiza solo el apartado situacion del candidato, devuelve los indicadores de nivel y
 * los historicos de situaciones
 * @return candidato con los indicadores de nivel y los historicos de situaciones
 */
public InfoCandidato actualizarDatosSituacionAutonomico(InfoCandidato infoCandidato, InterfaceSesionUsuario isu) throws DatosException {

    // Goes through the situation sync, which also returns the history re-read from the database.
    this.compararAumentarIndicadoresSICAS((HashMap) infoCandidato.getIndicadoresNivel());

    this.datosGeneralesCandidato.put("CAM_SCC_CAN_RES_SIT", infoCandidato.get("CAM_SCC_CAN_RES_SIT"));
    this.datosGeneralesCandidato.put("CAM_SCC_CAN_TIP_SIT", infoCandidato.get("CAM_SCC_CAN_TIP_SIT"));
    this.datosGeneralesCandidato.put("CAM_SCC_CAN_FEC_SIT", infoCandidato.get("CAM_SCC_CAN_FEC_SIT"));

    //precondicion: la instanica actual debe tener el Id para proceder a la actualizacion
    return this.sincronizaDatosSituacionYAud(isu, infoCandidato);
}

/**
 *  Actualiza el candidato con el serivicio relacionado (servicio que ha lanzado la comunicación)
 *
 * @return candidato con los indicadores de nivel
 * @throws DatosException
 */
public InfoCandidato actualitzarDadesServeiRelacionat(
			InfoCandidato infoCandidato, InterfaceSesionUsuario isu) throws DatosException
{
    this.compararAumentarIndicadoresSICAS((HashMap) infoCandidato.getIndicadoresNivel());

    this.datosGeneralesCandidato.put("CAM_CAN_SRV_REL", infoCandidato.get("CAM_CAN_SRV_REL"));
    //precondicion: la instanica actual debe tener el Id para proceder a la actualizacion
    return this.sincronizaDatosServeiRelacionatYAud(isu, infoCandidato);
}


/**
 * Da de alta el grupo de historicos asociados al candidato y recarga los historicos desde la BDD.
 *
 * @param InfoCandidato con los histoicos a dar de alta (con los indicadores de nivel)
 * @return candidato con los indicadores de nivel y los historicos de situaciones
 */
public InfoCandidato insertarHistoricos(
			InfoCandidato infoCandidato, InterfaceSesionUsuario isu)
	throws DatosException
{
    Connection con = null;
    UtilidadesDatos utiles = UtilidadesDatos.getInstancia();
    
    try
    {
        //cargamos los datos actuales porque nos van a hacer falta seguro XD!!
        con = getConnectionTx(isu);
        // Loads the current history only if the instance does not hold it yet.
        this.cargaDatosHistoricos(this.clave, con);

        // Here the indicator check happens after the connection is open, but a mismatch still
        // stops everything before any write.
        this.compararAumentarIndicadoresSICAS((HashMap) infoCandidato.getIndicadoresNivel());
        //modificacion del hasmap situaciones+candidatos:
        ArrayList historicosParaAlta = (ArrayList)infoCandidato.get("AGR_HIS_CAN");
        // AGR_HIS_CAN must be present, because addAll(null) throws NullPointerException, which is
        // reported as DatosException.
        this.historicoSituaciones.addAll(historicosParaAlta);

        //alta de los nuevos historicos
        ClaseCandidatoAlta claseAlta = new ClaseCandidatoAlta(con);
        claseAlta.altaHistoricosSituaciones(this.clave, historicosParaAlta,
                fechaAhora(), this.getUsuarioAuditoria(isu),
                this.getComunidadAuditoria(isu));
        
        //consulta para tener el grupo de historicos configurados en la BDD
        ClaseCandidatoConsulta claseConsulta = new ClaseCandidatoConsulta(con);
        // Replaces the in-memory list with what is stored, so the caller gets the new rows as read
        // back.
        this.historicoSituaciones = claseConsulta.consultaHistoricoSituaciones(this.clave);

        // Written after the history inserts, using the value raised by the check above.
        actualizarIndicadoresSICAS(con);
        infoCandidato.setIndicadoresNivel((HashMap) indicadoresNivel.clone());
        infoCandidato.setHistorico(this.historicoSituaciones);
        
        return infoCandidato;
    }
    catch (DatosException se)
    {
        throw se;
    }
    catch (Exception e)
    {
        logger.error("insertarHistoricos", e);
        throw new DatosException (e.getMessage());
    }
    finally
    {
        try
        // up
        {
                utiles.closeConnection(con, isu);
        }
        catch (Exception e)
        // ahogamiento
        {
            Logger l =
                Logger.getLogger(this.getClass().getName());
            if	(l.isDebugEnabled())
                l.debug(Candidato.class.getName() + "| " + e.getMessage());								
        }
    }
}

/**
 * Actualiza solo el marcador interno, siendo la actualizacion accesible para todos (bean de uso publico)
 * @return candidato con los indicadores de nivel
 */
public InfoCandidato actualizarMarcadorPreavisto(InfoCandidato infoCandidato, InterfaceSesionUsuario isu) throws DatosException {

    this.compararAumentarIndicadoresSICAS((HashMap) infoCandidato.getIndicadoresNivel());

    this.datosGeneralesCandidato.put("CAM_SCC_CAN_PRE_PERC", infoCandidato.get("CAM_SCC_CAN_PRE_PERC"));
    //precondicion: la instanica actual debe tener el Id para proceder a la actualizacion
    return this.sincronizaDatosGeneralesYAud(isu, infoCandidato);
}

public InfoCandidato actualizarTipoCandidato(InfoCandidato infoCandidato, InterfaceSesionUsuario isu) throws DatosException{

    this.compararAumentarIndicadoresSICAS((HashMap) infoCandidato.getIndicadoresNivel());

    this.datosGeneralesCandidato.put("CAM_SCC_CAN_TIP", infoCandidato.get("CAM_SCC_CAN_TIP"));
    this.datosGeneralesCandidato.put("CAM_SCC_CAN_NUM", infoCandidato.get("CAM_SCC_CAN_NUM"));

    //precondicion: la instanica actual debe tener el Id para proceder a la actualizacion
    return sincronizaDatosGeneralesYAud(isu, infoCandidato);
}

/**
 * Actualiza solo la ETG de tratamiento del candidato
 * @return candidato con los indicadores de nivel
 */
public InfoCandidato actualizarETGTratCandidato(InfoCandidato infoCandidato, InterfaceSesionUsuario isu) throws DatosException {

    this.compararAumentarIndicadoresSICAS((HashMap) infoCandidato.getIndicadoresNivel());

    this.datosGeneralesCandidato.put("CAM_SCC_ETG_COD_TRAT", infoCandidato.get("CAM_SCC_ETG_COD_TRAT"));
    return this.sincronizaDatosGeneralesYAud(isu, infoCandidato);
}

	/**
	 * Devuelve los datos del bloque 1 (situacion, contrato y unidad de registro) del candidato cargado.
	 */
	public InfoCandidato getDatosBloque1(InterfaceSesionUsuario isu) {
		InfoCandidato aux = new InfoCandidato();
		
		aux.put("CAM_SCC_CAN_TIP_SIT", datosGeneralesCandidato.get("CAM_SCC_CAN_TIP_SIT"));
		aux.put("CAM_SCC_CAN_FEC_SIT", datosGeneralesCandidato.get("CAM_SCC_CAN_FEC_SIT"));
		aux.put("CAM_SCC_CAN_RES_SIT", datosGeneralesCandidato.get("CAM_SCC_CAN_RES_SIT"));
		aux.put("CAM_SCC_CTO_COD", datosGeneralesCandidato.get("CAM_SCC_CTO_COD"));
		aux.put("CAM_SCC_UAG_COD_REG", datosGeneralesCandidato.get("CAM_SCC_UAG_COD_REG"));
		
		return aux;
	}


/**
 * Elimina el candidato
 * @param isu
 * @param can_id
 * @throws DatosException
 */
public void eliminaCandidato(InterfaceSesionUsuario isu, String can_id) throws DatosException{
    Connection con = null;		
    UtilidadesDatos utiles = UtilidadesDatos.getInstancia();
    
    try{
    	con = getConnectionTx(isu);
    	ClaseCandidatoBaja claseBaja = new ClaseCandidatoBaja(con);
    	
    	Timestamp fechaAhora = this.fechaAhora();
    	String usuarioAuditoria = getUsuarioAuditoria(isu);
    	String comunidadAuditoria = getComunidadAuditoria(isu);
    	
    	// Works on the can_id argument, not on this.clave. The instance's data and indicators are
    	// neither checked nor changed.
    	claseBaja.eliminaCandidato(can_id, fechaAhora, usuarioAuditoria,comunidadAuditoria);
     }catch (DatosException de){
         // Only DatosException is caught; runtime exceptions propagate without logging.
         throw de;
     }finally{
         try
         // up
         {
             utiles.closeConnection(con, isu);
         }
         catch (Exception e)
         // ahogamiento
         {
             Logger l =
                 Logger.getLogger(this.getClass().getName());
             if	(l.isDebugEnabled())
                 l.debug(Candidato.class.getName() + "| " + e.getMessage());								
         }
     }
}

/**
 * paso de can_tip a convencional
 * @param isu
 * @param infoCandidato
 * @throws DatosException
 */

public InfoCandidato candidatoAConvencional(InterfaceSesionUsuario isu, InfoCandidato infoCandidato) throws DatosException{
    //modifica indicadores
	this.compararAumentarIndicadoresSICAS((HashMap) infoCandidato.getIndicadoresNivel());
    
    // The type is always forced to "1" here; any CAM_SCC_CAN_TIP sent by the caller is ignored.
    datosGeneralesCandidato.put("CAM_SCC_CAN_TIP", "1");
    datosGeneralesCandidato.put("CAM_SCC_CAN_FEC_ALT", infoCandidato.get("CAM_SCC_CAN_FEC_ALT"));
    datosGeneralesCandidato.put("CAM_SCC_CAN_FEC_SIT", infoCandidato.get("CAM_SCC_CAN_FEC_SIT"));
    datosGeneralesCandidato.put("CAM_SCC_CAN_FEC_DISP", infoCandidato.get("CAM_SCC_CAN_FEC_DISP"));
    datosGeneralesCandidato.put("CAM_SCC_CAN_NUM", infoCandidato.get("CAM_SCC_CAN_NUM"));
    
    //sincroniza
    return this.sincronizaDatosGeneralesYAud(isu, infoCandidato);

}

/**
 * Actualiza los datos de incorporacion del candidato (tipo, alta, situacion y disponibilidad)
 * @return candidato con los indicadores de nivel y los historicos de situaciones
 */
public InfoCandidato actualizarDatosIncorporacion (InfoCandidato infoCandidato, InterfaceSesionUsuario isu) throws DatosException {

    this.compararAumentarIndicadoresSICAS((HashMap) infoCandidato.getIndicadoresNivel());

    this.datosGeneralesCandidato.put("CAM_SCC_CAN_TIP", infoCandidato.get("CAM_SCC_CAN_TIP"));
    this.datosGeneralesCandidato.put("CAM_SCC_CAN_FEC_ALT", infoCandidato.get("CAM_SCC_CAN_FEC_ALT"));
    this.datosGeneralesCandidato.put("CAM_SCC_ETG_COD_TRAT", infoCandidato.get("CAM_SCC_ETG_COD_TRAT"));

    this.datosGeneralesCandidato.put("CAM_SCC_CAN_FEC_SIT", infoCandidato.get("CAM_SCC_CAN_FEC_SIT"));
    this.datosGeneralesCandidato.put("CAM_SCC_CAN_TIP_SIT", infoCandidato.get("CAM_SCC_CAN_TIP_SIT"));
    this.datosGeneralesCandidato.put("CAM_SCC_CAN_RES_SIT", infoCandidato.get("CAM_SCC_CAN_RES_SIT"));

    this.datosGeneralesCandidato.put("CAM_SCC_CAN_RES_DISP", infoCandidato.get("CAM_SCC_CAN_RES_DISP"));
    this.datosGeneralesCandidato.put("CAM_SCC_CAN_FEC_DISP", infoCandidato.get("CAM_SCC_CAN_FEC_DISP"));
    this.datosGeneralesCandidato.put("CAM_SCC_ETG_COD_DISP", infoCandidato.get("CAM_SCC_ETG_COD_DISP"));
    this.datosGeneralesCandidato.put("CAM_SCC_USR_ID_DISP", infoCandidato.get("CAM_SCC_USR_ID_DISP"));

    this.datosGeneralesCandidato.put("CAM_SCC_CAN_NUM", infoCandidato.get("CAM_SCC_CAN_NUM"));

    //precondicion: la instanica actual debe tener el Id para proceder a la actualizacion
    return this.sincronizaDatosIncorporacion(isu, infoCandidato);
}

	/**
	 * Actualiza los datos relevantes para el proceso de modificacionInbound
	 * 
	 * @param isu ...
	 * @param infoComunicaciones objeto que contiene los datos de origen y sus indicadores de nivel
	 * @param comprobarIndicadores si true compara los indicadores en BDD y remoto,
	 * este parametro se debe implementar porque este metodo se utiliza tanto para insertar como para modificar
	 * en el caso de que sea una insercion los indicadores de origen y destino seran diferentes y el dej que lo sean
	 * supondra un error.
	 * @return infoComunicaciones objeto que contiene los datos de origen y sus indicadores de nivel
	 * ademas si se producen errores se guardaran en el apartado de errores que este objeto tiene.
	 */
	public InfoComunicaciones modificacionInbound(InterfaceSesionUsuario isu
			,InfoComunicaciones infoComunicaciones, boolean comprobarIndicadores) {
		try {
		/* comprobamos si es actualizaccion y por tanto se necesita comprobar los indicadores
		 * en caso contrario (013 con alta) no es necesario comprobar ya que por diseño los indicadores
		 * del remoto y del local son diferentes
		 */
			if (!comprobarIndicadores || this.indicadoresSISPEANivel(isu, infoComunicaciones)) { 
				/*
				 * Aumentar los indicadores SICAS
				 */
				aumentarIndicadoresSICAS();
				
				/*
				 * Hacer un current del candidato y asignarle lo que nos da el SISPE
				 */
				UtilidadesDatos util = UtilidadesDatos.getInstancia();
				// The DATOS_BLOQUE_1 fields received are taken into the loaded general data before
				// the write. That write does not depend on any indicator sent by the caller.
				util.asignarCampos(infoComunicaciones, datosGeneralesCandidato, DATOS_BLOQUE_1);
				
				/*
				 * Actualizar BDD (datos e indicadores SICAS)
				 */
				this.sincronizaDatosSISPE(isu);
				/*
				 * Actualizar el indicador SISPE con el recibido
				 */
				String nuevoIndicadorSISPE =
					(String) infoComunicaciones.getIndicadoresNivel().get("IND_NIV_01"); 
				// Runs only when the data write succeeded. A DatosException there skips this step
				// and is reported through addError.
				this.modificaIndicadorSISPE(isu,
						this.clave,
						nuevoIndicadorSISPE);
				
				
			} else {
				if (logger.isDebugEnabled()) {
					logger.debug("Los indicadores NO estan a Nivel");	
				}
				// This key tells a SISPE mismatch apart from the SICAS mismatch, which uses
				// "INDICADORES_DIFERENTES".
				infoComunicaciones.addError("INDICADORES_DIFERENTES_REMOTO");
				
			}
		} catch (DatosException de) {
			// Errors are returned inside infoComunicaciones instead of being thrown. Only
			// DatosException is caught, so runtime exceptions still reach the caller.
			infoComunicaciones.addError(de.getMessage());
		}
		return infoComunicaciones;
	}

/**
 * Actualiza solo la fecha de envio del CV
 * @return candidato con los indicadores de nivel
 */
public InfoCandidato actualizarFechaEnvioCV(InfoCandidato infoCandidato, InterfaceSesionUsuario isu) throws DatosException {

    this.compararAumentarIndicadoresSICAS((HashMap) infoCandidato.getIndicadoresNivel());

    this.datosGeneralesCandidato.put("CAM_SCC_CAN_FEC_ENV_CV", infoCandidato.get("CAM_SCC_CAN_FEC_ENV_CV"));
    //precondicion: la instanica actual debe tener el Id para proceder a la actualizacion
    return this.sincronizaDatosGeneralesYAud(isu, infoCandidato);
}

/**
 * Actualiza solo el medio de contacto interno, siendo la actualizacion accesible para todos (bean de uso publico)
 * @return candidato con los indicadores de nivel
 */
public InfoCandidato actualizarMedioContactoCan(InfoCandidato infoCandidato, InterfaceSesionUsuario isu) throws DatosException {

    this.compararAumentarIndicadoresSICAS((HashMap) infoCandidato.getIndicadoresNivel());

    this.datosGeneralesCandidato.put("CAM_SCC_CAN_MED_CON", infoCandidato.get("CAM_SCC_CAN_MED_CON"));
    //precondicion: la instanica actual debe tener el Id para proceder a la actualizacion
    return this.sincronizaDatosGeneralesYAud(isu, infoCandidato);
}

/**
 * Pone todas las referencias a null
 */
private void limpiarClase()
{
    clave = null;
    datosGeneralesCandidato = null;
    indicadoresNivel = null;
    criteriosSeleccion = null;
    grupoDatosEjecucionContactos = null;
    historicoSituaciones = null;
    datosAdicionales = null;
}

/**
 * Carga la estructura con los datosGeneralesCandidato y los criterios de seleccion
 *
 */
private void cargaDatosAlta (InfoCandidato infoCandidato)
{
    // The clone gives the instance its own shallow copy. Later puts, such as IND_NIV_01 in the
    // grouping create, therefore do not write into the map returned by TransformaDatos.
    this.datosGeneralesCandidato=
        (HashMap) TransformaDatos.obtenDatosGeneralesAltaCandidato(infoCandidato).clone();
    // Kept by reference; the list is not copied.
    this.criteriosSeleccion = (ArrayList) infoCandidato.get("AGR_CRITERIOS_NO_CUMPLIDOS");
}

private void cargaDatosAlta(InfoComunicaciones infoComunicaciones, String per_cod, String ofe_sec) {
    // This variant sets no selection criteria, so criteriosSeleccion stays null after
    // limpiarClase.
    this.datosGeneralesCandidato=
        (HashMap) TransformaDatos.obtenDatosGeneralesAltaInbound(infoComunicaciones,per_cod,ofe_sec).clone();
}

/**
 * Encuentra al candidato descrito por su CAN_ID y procede a actualizar sus atributos con los datosSituacionCandidato
 */
private InfoCandidato sincronizaDatosSituacionYAud(
			InterfaceSesionUsuario isu,
			InfoCandidato infoCandidato) throws DatosException
{
    Connection con = null;		
    UtilidadesDatos utiles = UtilidadesDatos.getInstancia();
    
    try
        {
        con = getConnectionTx(isu);
        ClaseCandidatoModificacion claseModificacion =
                new ClaseCandidatoModificacion(con);

        int filasActualizadas=claseModificacion.modificaDatosSituacion(this.clave,
                this.datosGeneralesCandidato, fechaAhora(),
                this.getUsuarioAuditoria(isu),this.getComunidadAuditoria(isu));

        //consulta para tener el grupo de historicos configurados en la BDD
        ClaseCandidatoConsulta claseConsulta = new ClaseCandidatoConsulta(con);
        // Re-read after the update so the returned history reflects what is stored.
        this.historicoSituaciones = claseConsulta.consultaHistoricoSituaciones(this.clave);

        // The indicator is written before the row count is checked, so it is issued even when no
        // row matched.
        actualizarIndicadoresSICAS(con);

        // Exactly one row must change; zero means no candidate has this id.
        if	(filasActualizadas == 1)
            {
            infoCandidato.setIndicadoresNivel((HashMap) this.indicadoresNivel.clone());
            infoCandidato.setHistorico(this.historicoSituaciones);
            return infoCandidato;
            }
        else
            {
            throw new DatosException("NO EXISTE EL CANDIDATO A MODIFICAR!!!!");
            }
        }
    catch (DatosException se)
        {
        throw se;
        }
    catch (Exception e)
        {
        logger.error("sincronizaDatosSituacionYAud", e);
        throw new DatosException (e.getMessage());
        }
    finally
        {
        try // up
            {
                utiles.closeConnection(con, isu);
            }
        catch (Exception e) // ahogamiento
            {
            Logger l =
                Logger.getLogger(this.getClass().getName());
            if	(l.isDebugEnabled())
                l.debug(Candidato.class.getName() + "| " + e.getMessage());								
            }
        }
}

/**
 * Encuentra al candidato descrito por su CAN_ID y procede a actualizar el campo srv_rel
 */
public InfoCandidato sincronizaDatosServeiRelacionatYAud(
			InterfaceSesionUsuario isu,
			InfoCandidato infoCandidato) throws DatosException
{
    Connection con = null;
    UtilidadesDatos utiles = new UtilidadesDatos();
    
    try
        {
        con = getConnectionTx(isu);
        ClaseCandidatoModificacion claseModificacion = new ClaseCandidatoModificacion(con);

        // Both the related-service code and the id must be decimal integers, otherwise the
        // NumberFormatException becomes a DatosException. No timestamp or audit user is passed to
        // this update.
        int filasActualizadas=claseModificacion.actualitzaServeiRelacionat(
                    Integer.parseInt((String) infoCandidato.get("CAM_CAN_SRV_REL")),
                    Integer.parseInt(this.clave));

        actualizarIndicadoresSICAS(con);

        if	(filasActualizadas == 1)
            {
            infoCandidato.setIndicadoresNivel((HashMap) this.indicadoresNivel.clone());
            return infoCandidato;
            }
        else
            {
            throw new DatosException("NO EXISTE EL CANDIDATO A MODIFICAR!!!!");
            }
        }
    catch (DatosException e)
        {
        throw e;
        }
    catch (Exception e)
        {
        logger.error("sincronizaDatosServeiRelacionatYAud", e);
        throw new DatosException (e.getMessage());
        }
    finally
        {
        try // up
            {
                utiles.closeConnection(con, isu);
            }
        catch (Exception e) // ahogamiento
            {
            Logger l =
                Logger.getLogger(this.getClass().getName());
            if	(l.isDebugEnabled())
                l.debug(Candidato.class.getName() + "| " + e.getMessage());								
            }
        }
}

/**
 * Encuentra al candidato descrito por su CAN_ID y procede a actualizar sus atributos con los infoCandidato
 */
private InfoCandidato sincronizaDatosGeneralesYAud(
			InterfaceSesionUsuario isu, InfoCandidato info) throws DatosException {
	Connection con = null;
    UtilidadesDatos utiles = UtilidadesDatos.getInstancia();
    
    try{
        con = getConnectionTx(isu);
        ClaseCandidatoModificacion claseModificacion =
                new ClaseCandidatoModificacion(con);

        int filasActualizadas=claseModificacion.modificaDatosGenerales(
                this.clave, this.datosGeneralesCandidato,
                fechaAhora(), this.getUsuarioAuditoria(isu),
                this.getComunidadAuditoria(isu));

        actualizarIndicadoresSICAS(con);

        if	(filasActualizadas == 1)
            {
            info.setIndicadoresNivel((HashMap) this.indicadoresNivel.clone());
            return info;
            }
        else
            {
            throw new DatosException("NO EXISTE EL CANDIDATO A MODIFICAR!!!!");
            }
        }
    catch (DatosException se)
        {
        throw se;
        }
    catch (Exception e)
        {
        logger.error("sincronizaDatosGeneralesYAud", e);
        throw new DatosException (e.getMessage());
        }
    finally
        {
        try // up
            {
                utiles.closeConnection(con, isu);
            }
        catch (Exception e) // ahogamiento
            {
            Logger l =
                Logger.getLogger(this.getClass().getName());
            if	(l.isDebugEnabled())
                l.debug(Candidato.class.getName() + "| " + e.getMessage());								
            }
        }
}	

/**
 *  Encuentra al candidato descrito por su CAN_ID y procede a actualizar sus datos de incorporacion
 *
 */
private InfoCandidato sincronizaDatosIncorporacion(InterfaceSesionUsuario isu,
        InfoCandidato infoCandidato) throws DatosException
{
    Connection con = null;		
    UtilidadesDatos utiles = UtilidadesDatos.getInstancia();

    try
        {
        con = getConnectionTx(isu);
        ClaseCandidatoModificacion claseModificacion = new ClaseCandidatoModificacion(con);

        int filasActualizadas=claseModificacion.modificaDatosIncorporacion(this.clave,
                this.datosGeneralesCandidato, fechaAhora(),
                this.getUsuarioAuditoria(isu),this.getComunidadAuditoria(isu));

        // Loads the history only when it is not yet held. A list already cached on this instance
        // is returned without being re-read.
        cargaDatosHistoricos(this.clave, con);

        actualizarIndicadoresSICAS(con);

        if	(filasActualizadas == 1)
            {
            infoCandidato.setIndicadoresNivel((HashMap) this.indicadoresNivel.clone());
            infoCandidato.setHistorico(this.historicoSituaciones);
            return infoCandidato;
            }
        else
            {
            throw new DatosException("NO EXISTE EL CANDIDATO A MODIFICAR!!!!");
            }
        }
    catch (DatosException se) {
        throw se;
    } catch (Exception e){
        logger.error("sincronizaDatosIncorporacion", e);
        throw new DatosException (e.getMessage());
    } finally {
        try // up
        {
           utiles.closeConnection(con, isu);
        } catch (Exception e) // ahogamiento
        {
            Logger l =
                Logger.getLogger(this.getClass().getName());
            if	(l.isDebugEnabled())
                l.debug(Candidato.class.getName() + "| " + e.getMessage());								
            }
        }
}

/**
 * Encuentra al candidato descrito por su CAN_ID y procede a actualizar sus datos generales sin
 * importarle su nivel de indicador. Metodo usado para carga de datos en modificacionInbound.
 * @param isu sesion del usuario
 */
private void sincronizaDatosSISPE(InterfaceSesionUsuario isu)
	throws DatosException
{
    Connection con = null;		
    UtilidadesDatos utiles = UtilidadesDatos.getInstancia();
    
	
    try
        {
        con = this.getConnectionTx(isu);
        ClaseCandidatoModificacion claseModificacion =
                new ClaseCandidatoModificacion(con);

        // Writes the general data without any indicator check. modificacionInbound makes its own
        // checks before calling this.
        int filasActualizadas = claseModificacion.modificaDatosSISPE(
                                    this.clave, datosGeneralesCandidato,
                                    fechaAhora(), this.getUsuarioAuditoria(isu),
                                    this.getComunidadAuditoria(isu));

        actualizarIndicadoresSICAS(con);

        // Any row count other than one gives "ERROR GENERAL DATOS". By this point the SICAS
        // indicator has already been written above.
        if (filasActualizadas != 1)
            throw new DatosException(
                    "ERROR GENERAL DATOS");
    }
    
    catch(DatosException de) {
        // Only DatosException is handled; runtime failures propagate unwrapped after the
        // connection is closed.
        throw de;
    } finally {
        try // up
        {
            utiles.closeConnection(con, isu);
        } catch (Exception e) // ahogamiento
        {
            Logger l =
                Logger.getLogger(this.getClass().getName());
            if	(l.isDebugEnabled())
                l.debug(Candidato.class.getName() + "| " + e.getMessage());								
        }
    }
}

/**
 * Encuentra al candidato descrito por su CAN_ID y procede a actualizar el indicador
 * SISPE
 * @param isu sesion del usuario
 * @throws DatosException
 */
private void modificaIndicadorSISPE(
	InterfaceSesionUsuario isu,
	String clave,
	String nuevoIndicadorSISPE)
	throws DatosException
{
    Connection con = null;		
    UtilidadesDatos utiles = UtilidadesDatos.getInstancia();
    
    try
    {

        con = this.getConnectionTx(isu);
        ClaseActualizacionesMasivas claseModificacion =
                new ClaseActualizacionesMasivas(con);

        // The row is identified by the clave parameter, not the field; both callers pass
        // this.clave.
        claseModificacion.actualizaIndicadorSISPE(clave, nuevoIndicadorSISPE,
                             this.fechaAhora(), this.getUsuarioAuditoria(isu),
                             this.getComunidadAuditoria(isu));
    }
    
    catch(DatosException de) {
        throw de;
    } finally {
        try // up
        {
            utiles.closeConnection(con, isu);
        } catch (Exception e) // ahogamiento
        {
            Logger l =
                Logger.getLogger(this.getClass().getName());
            if	(l.isDebugEnabled())
                l.debug(Candidato.class.getName() + "| " + e.getMessage());
        }
    }
}

private void inicializaIndicadoresSICAS ()
{
    this.indicadoresNivel = new HashMap();
    // Starting value for a new candidate; the create methods raise it to "1" before writing it.
    this.indicadoresNivel.put(INDICADOR_SICAS_01,"0");
}

private boolean indicadoresSICASEstanANivel(HashMap indicadores1, HashMap indicadores2)
{
    if (logger.isDebugEnabled()) {
        logger.debug("Comparamos los indicadores SICAS.");
    }
    if (logger.isDebugEnabled()) {
        logger.debug("El de BDD es " + indicadores1.get(INDICADOR_SICAS_01));
    }
    if (logger.isDebugEnabled()) {
        logger.debug("y el recibido es " + indicadores2.get(INDICADOR_SICAS_01));
    }

    // This is a plain string comparison, so "05" and "5" differ. The held map must contain the
    // key, or this throws NullPointerException. A missing key in the received map just gives
    // false, which ends in the mismatch exception.
    return  ((indicadores1.get(INDICADOR_SICAS_01)).equals(indicadores2.get(INDICADOR_SICAS_01))) ? true : false;
}

/**
 * Optimistic check that runs before any change. The indicator the caller got from an earlier read
 * must equal the one this instance holds; otherwise DatosException "INDICADORES_DIFERENTES" is
 * thrown and nothing else happens. On a match, the held value is raised by one in memory only, and
 * the sync method that follows writes it. Example: this instance loaded "4" and the caller sends
 * "4", so the held value becomes "5" and is returned to the caller. A later call that still sends
 * "4" is rejected.
 */
private void compararAumentarIndicadoresSICAS (HashMap indicadoresRecibidos)
throws DatosException
{
    if	(this.indicadoresSICASEstanANivel(this.indicadoresNivel, indicadoresRecibidos))
        {
        this.aumentarIndicadoresSICAS();
        }
    else
        {
        if	(logger.isDebugEnabled())
            logger.debug("Los indicadores SICAS no estan a nivel!!");
				
            throw new DatosException("INDICADORES_DIFERENTES");
        }
}


/**
 * Parses the held decimal string, adds one and stores the result back as a string, so "0" becomes
 * "1". A missing or non-numeric value throws NumberFormatException.
 */
private void aumentarIndicadoresSICAS ()
{
    this.indicadoresNivel.put(INDICADOR_SICAS_01,
        String.valueOf(Integer.parseInt((String) indicadoresNivel.get(INDICADOR_SICAS_01)) + 1));
}

/**
 * Writes the held SICAS value for this.clave, so clave must already be set. In the create methods
 * this is why it runs only after the insert has returned the new id.
 */
private void actualizarIndicadoresSICAS(Connection con) throws DatosException {

    ClaseCandidatoModificacion claseModificacion =
            new ClaseCandidatoModificacion(con);
    claseModificacion.modificaIndicadorNivelSICAS((String) indicadoresNivel.get(INDICADOR_SICAS_01), this.clave, PROCEDURE_MODIFICA_INDICADOR_SICAS, null, null, null);
}



/**
 * Comprueba si los indicadores SISPE están a nivel:
 * el indicador SISPE de BDD debe ser igual al indicador 00 recibido
 * y menor que el indicador 01 recibido.
 */
private boolean indicadoresSISPEANivel(InterfaceSesionUsuario isu, InfoComunicaciones
        infoComunicaciones) throws DatosException{
    
    Connection con = null;		
    UtilidadesDatos utiles = UtilidadesDatos.getInstancia();
    
    int indicador00;
    int indicador01;
    int indicadorSISPEBDD;
    
    try
    {           
    	try
    	{
	        con = this.getConnectionTx(isu);
	        Map indicadoresSISPE = infoComunicaciones.getIndicadoresNivel();
	        
	        // A missing or non-numeric IND_NIV_00 or IND_NIV_01 ends as DatosException
	        // "ERROR_INFRAESTRUCTURA", because Integer.parseInt on null also throws
	        // NumberFormatException. The same applies to a non-numeric value read from the
	        // database.
	        indicador00= Integer.parseInt((String)indicadoresSISPE.get("IND_NIV_00"));
	        indicador01= Integer.parseInt((String)indicadoresSISPE.get("IND_NIV_01"));
	        
	        ClaseCandidatoConsulta claseConsulta = new ClaseCandidatoConsulta(con);
	        indicadorSISPEBDD = Integer.parseInt(claseConsulta.consultaIndicadorSISPE(this.clave));
	        
	        if (logger.isDebugEnabled()) {
	            logger.debug("Comprueba si los indicadores SISPE estan a nivel. ");
	        }
	        if (logger.isDebugEnabled()) {
	            logger.debug("\n Indicador 0 recibido = " + indicador00);	
	        }
	        if (logger.isDebugEnabled()) {
	            logger.debug("\n Indicador 1 recibido = " + indicador01);	
	        }
	        if (logger.isDebugEnabled()){
	            logger.debug("\n Indicador 1 en BDD   = " + indicadorSISPEBDD);	
	        }
    	} catch (NumberFormatException nfe) {
    		throw	new DatosException("ERROR_INFRAESTRUCTURA");
    	}
        
    }catch (Throwable e) {

        // On failure the connection is closed here and the error rethrown, because the code after
        // this block is never reached. On success the connection is closed in the finally further
        // down.
        try // up
        {
            utiles.closeConnection(con, isu);
        } catch (Exception e1) // ahogamiento
        {
            Logger l =
                Logger.getLogger(this.getClass().getName());
            if	(l.isDebugEnabled())
                l.debug(Candidato.class.getName() + "| " + e1.getMessage());								
        }
        throw e;

    } 
    
    boolean estanANivel = false;
    try
        {
        	// The received values must match the database. The stored SISPE indicator must equal
        	// IND_NIV_00 and be lower than IND_NIV_01. Example: stored 7 with 00=7 and 01=8 gives
        	// true; 00=6 or 01=7 gives false.
        	estanANivel = indicadorSISPEBDD < indicador01 && indicadorSISPEBDD == indicador00;
        } finally // up
        {
            try
            /* ahogamiento */
            {
                utiles.closeConnection(con, isu);
            } catch (Exception e)
            {
                Logger l =
                    Logger.getLogger(this.getClass().getName());
                if	(l.isDebugEnabled())
                    l.debug(Candidato.class.getName() + "| " + e.getMessage());																												
            }
        }
        return estanANivel;

}

/**
 * Carga los datos principales del candidato y los de sus hijos
 * (criterios de seleccion, ejecucion de contactos e historicos de situaciones).
 */
private void cargaDatos(String clave, Connection con)
throws DatosNoExistenException, DatosException
{
    cargaDatosPrincipales(clave, con);
    cargaDatosHijos(clave, con);
}

private void cargaDatosPrincipales(String clave, Connection con)
throws DatosNoExistenException, DatosException
{
    ClaseCandidatoConsulta claseConsulta = new ClaseCandidatoConsulta(con);
    // The id is assigned before the queries, so it stays set even if a query fails.
    this.clave = clave;
    this.datosGeneralesCandidato = claseConsulta.consultaDatosCandidato(clave);
	
    // The SICAS indicator loaded here is the reference for every later comparison on this
    // instance.
    this.indicadoresNivel = claseConsulta.consultaIndicadoresNivelSICAS(clave);
}

private void cargaDatosHijos(String clave, Connection con)
	throws DatosException
{
    //Si es null es que se creo por primera vez el objeto. si no viene de BDD
    if	(this.criteriosSeleccion == null ||
        this.grupoDatosEjecucionContactos == null ||
        this.historicoSituaciones == null)
        {
        // If any one of the three lists is missing, all three are queried again.
        ClaseCandidatoConsulta claseConsulta = new ClaseCandidatoConsulta(con);
        this.criteriosSeleccion = 		claseConsulta.consultaCriteriosSeleccion(clave);
        this.grupoDatosEjecucionContactos	= claseConsulta.consultaGruposDatosEjecContactos(clave);
        this.historicoSituaciones =		claseConsulta.consultaHistoricoSituaciones(clave);
        }
}

	/**
	 * Carga los historicos si no estan ya cargados
	 * 
	 * Solo se implementa la carga del gropu correspondiente al grupo de historios, no al resto de gupos alojados
	 * en al tabla de candidatos
	 * @throws DatosException
	 */
	private void cargaDatosHistoricos(String clave, Connection con) throws DatosException {

	    //Si es null es que se creo por primera vez el objeto. si no viene de BDD
	    if	(this.historicoSituaciones == null) {
	        
	        ClaseCandidatoConsulta claseConsulta = new ClaseCandidatoConsulta(con);
	        this.historicoSituaciones = claseConsulta.consultaHistoricoSituaciones(clave);
	    }
	}

/**
 * Carga los datos adicionales, util para datos-informativos
 * 
 */
private void cargaDatosAdicionales(String clave, Connection con)
	throws DatosException
{
    //Si es null es que se creo por primera vez el objeto. si no viene de BDD
    if	(this.datosAdicionales == null)
        {
        ClaseCandidatoConsulta claseConsulta = new ClaseCandidatoConsulta(con);
        // Needs the general data to be loaded. On an instance built with the empty constructor and
        // never created, this throws NullPointerException.
        this.datosAdicionales = claseConsulta.consultaDatosAdicionales(
        		(String) datosGeneralesCandidato.get("CAM_SCC_OFE_SEC"),
        		(String) datosGeneralesCandidato.get("CAM_SCC_PER_COD"),
        		(String) datosGeneralesCandidato.get("CAM_SCC_CTO_COD")
        	);
        }
}

/**
 * Devuelve una Conexion del datasource; obtiene la misma conexion transaccional que getConnectionTx
 * @throws DatosException
 */
private Connection getConnectionNoTx (InterfaceSesionUsuario isu)
throws DatosException {
    UtilidadesDatos util = UtilidadesDatos.getInstancia();
    return util.getConnectionTX(isu);
}

/**
 * Devuelve la Conexion transaccional de las existentes para el datasource
 * @throws DatosException
 */
private Connection getConnectionTx ( InterfaceSesionUsuario isu)
throws DatosException {
    UtilidadesDatos util = UtilidadesDatos.getInstancia();
    return util.getConnectionTX(isu);
}

/**
 * Obtiene una conexion sin autocommit del datasource cuyo nombre JNDI esta en la propiedad de sistema indicada
 */
private Connection getDatasourceConnection(String datasourceProperty)	throws DatosException
{
    try
    {
        Context context = new Environment().getInitialContext();
        String datasourceName = System.getProperty(datasourceProperty);
        DataSource ds = (DataSource) context.lookup(datasourceName);
        Connection conexionBD = ds.getConnection();
        conexionBD.setAutoCommit(false);
        return conexionBD;
    }
    catch	(NamingException ne)
    {
        logger.error(this, ne);
        throw new DatosException (ne.getMessage());
    }
    catch	(SQLException sqle)
    {
        logger.error(this, sqle);
        throw new DatosException (sqle.getMessage());
    }
}

private void hashContentsToHash (HashMap origen, HashMap destino)
{
    Iterator clavesOrigen = origen.keySet().iterator();
    String claveActual;
	
    // Keys must be Strings. A key already present in destino is replaced by the value from origen.
    while (clavesOrigen.hasNext())
        {
        claveActual =(String) clavesOrigen.next();
        destino.put(claveActual, origen.get(claveActual));
        }
}

private Timestamp fechaAhora()
    {
        // Millisecond precision. Methods that call this more than once stamp each statement with
        // its own time.
        Date fechaSistema=new Date();
        return new Timestamp(fechaSistema.getTime());
    }

private String getUsuarioAuditoria(InterfaceSesionUsuario isu)
{
    // isu must not be null. Its user id and community code are stamped on every write as audit
    // data.
    return isu.getIdUsuario();
}

private String getComunidadAuditoria(InterfaceSesionUsuario isu)
{
	return isu.getCodigoComunidadOrigen();
}

	/**
	 * Metodo que devuelve la revision de CVS.
	 * @return La revision de CVS.
	 */
	public static String getRevision() {
		return "$Id: Candidato.java,v 3.14 2010/07/05 07:28:36 usuario_cvs Exp $";
	}
}
