/*
 * Keeps one candidate in memory as an entity bean and writes each change to the database at once,
 * through helper classes for insert, delete, query and update. Most update methods first compare
 * the caller's copy of a SICAS level counter with the bean's copy. If they match, the method
 * raises the bean's counter by one, changes the in-memory map, and then a sincronize method opens
 * a connection and writes the fields and the counter. ejbLoad reloads all data groups when the
 * stored counter differs from memory or after passivation. Inbound changes check a SISPE indicator
 * pair instead and report failures inside the returned object.
 */
package net.zenremex.candidato.ejbCandidato;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.FinderException;
import javax.naming.Context;
import javax.naming.NamingException;
import javax.sql.DataSource;

import local.seguridad.InterfaceSesionUsuario;
import local.util.Debug;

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
import net.util.DeepClone;

import org.apache.log4j.Logger;

import weblogic.jndi.Environment;

/**
 * Constants such as INDICADOR_SICAS_01, DATOS_BLOQUE_1, CAND_BUSQUEDA_PARAMETRIZADA and
 * PROCEDURE_MODIFICA_INDICADOR_SICAS are used without qualification; they are not declared in this
 * class and come in through the implemented interfaces.
 */
public class EJBCandidatoEJB implements EntityBean, CtesCandidato, CtesErroresDatos {
    /**
     * Set by the container in setEntityContext. ejbLoad reads the primary key from it.
     * ejbPassivate leaves it untouched, so it is still available after activation.
     */
    private EntityContext context;
    /**
     * Candidate id. ejbCreate assigns it from the generated id and cargaDatos assigns it from the
     * key it loads. actualizarIndicadoresSICAS and every sincronize method write against it, so it
     * must be set before any of them runs.
     */
    private String clave;
    /**
     * Map keyed by column name that holds the candidate's main row. Update methods overwrite
     * entries here before writing, and the getters return single values or a shallow copy of it.
     */
    private HashMap datosGeneralesCandidato;
    /**
     * Holds the SICAS level counter as a decimal string under INDICADOR_SICAS_01. A null map marks
     * a bean that ejbLoad must reload, which is the state ejbPassivate leaves behind.
     */
    private HashMap indicadoresNivel;
    /**
     * Selection criteria. On the InfoCandidato create they come from the input; cargaDatos then
     * replaces them with what the database returns.
     */
    private ArrayList criteriosSeleccion;
    /**
     * Contact execution groups. They are only ever read from the database in cargaDatos and
     * returned by getCandidato.
     */
    private ArrayList grupoDatosEjecucionContactos;
    /**
     * Situation history. It is re-read from the database after each write that goes through the
     * situation, incorporation or history paths, so it reflects the stored rows rather than what
     * callers sent.
     */
    private ArrayList historicoSituaciones;
    /**
     * Extra values that getDatosPrincipales merges after the general data. If a key is present in
     * both maps, the result keeps the value from this map.
     */
    private HashMap datosAdicionales;
    /**
     * Session used by ejbFindByPrimaryKey, ejbFindCandidato and ejbLoad, which receive no session
     * argument. Only the one-argument constructor assigns it; otherwise it stays null and is
     * passed on as null to the connection helpers.
     */
    private InterfaceSesionUsuario iiu = null;


    //Constructor por defecto
    public EJBCandidatoEJB() {
        if (Debug.isMensajeEnabled())
            Debug.mensaje (this, "Entra en el constructor del EJBCandidatoEJB");
    }

    //Constructor con la sesion de usuario, usada en ejbLoad para obtener la conexion
    public EJBCandidatoEJB( InterfaceSesionUsuario iiu ){
        if (Debug.isMensajeEnabled())
            Debug.mensaje (this, "Entra en el constructor del EJBCandidatoEJB con iiu");
        // Stored so that the finder methods and ejbLoad can open and close connections with this
        // session.
        this.iiu = iiu;
    }

    public String ejbCreate(InterfaceSesionUsuario isu, InfoCandidato infoCandidato)
            throws DatosException {

        Connection con = null;

        try {
            // The counter starts at "0" in memory. It is raised to "1" only after the main row
            // exists, because actualizarIndicadoresSICAS writes against the generated clave.
            this.inicializaIndicadoresSICAS();
            // The bean maps are filled before the connection is opened, so a failure while
            // converting the input never takes a connection.
            this.cargaDatosAlta(infoCandidato); /* Carga de datos en el bean */

            con = this.getConnectionTx(isu);

            ClaseCandidatoAlta claseAlta = new ClaseCandidatoAlta(con);

            // One timestamp and one pair of audit values are computed once and reused for the main
            // row and the criteria rows, so every row from this create carries identical audit
            // data.
            Timestamp fechaAhora = this.fechaAhora();
            String usuarioAuditoria = this.getUsuarioAuditoria(isu);
            String comunidadAuditoria = this.getComunidadAuditoria(isu);

            // insertaCandidato returns the generated id. Returning it from ejbCreate makes it the
            // primary key of this bean instance.
            this.clave = claseAlta.insertaCandidato(this.datosGeneralesCandidato, fechaAhora, usuarioAuditoria, comunidadAuditoria);

            if (Debug.isMensajeEnabled())
                Debug.mensaje(this, "El id generado del candidato es ", this.clave);

            // The criteria rows are keyed by the id just generated, so they can only be written
            // after the main insert has succeeded.
            claseAlta.altaCriteriosSeleccion(this.clave, this.criteriosSeleccion, fechaAhora, usuarioAuditoria, comunidadAuditoria);

            this.aumentarIndicadoresSICAS();
            // Example: the counter "0" becomes "1" in memory, and then "1" is written for
            // this.clave on the same connection that holds the new rows.
            this.actualizarIndicadoresSICAS(con);

            // Reloading every group through the same connection replaces the maps built from the
            // input with what the database now holds, including the stored counter and any columns
            // filled during the insert.
            this.cargaDatos(this.clave, con);

            return this.clave;
        } catch(DatosException de){
            if (Debug.isErrorEnabled())
                Debug.error(this, de, "ejbCreate(InterfaceSesionUsuario, InfoCandidato)");
            throw de;
        } catch(DatosNoExistenException dnee){
            if (Debug.isErrorEnabled())
                Debug.error(this, dnee, "ejbCreate(InterfaceSesionUsuario, InfoCandidato)");
            throw new DatosException(dnee.getMessage());
        } catch(Exception e){
            if (Debug.isErrorEnabled())
                Debug.error(this, e, "ejbCreate(InterfaceSesionUsuario, InfoCandidato)");
            throw new DatosException(e.getMessage());
        } finally {
            // A failure to close is only logged at debug level, so it never replaces an exception
            // already being thrown and never changes the returned id.
            try {
                this.closeConnection(con, isu);
            } catch (Exception e) {
                Logger l = Logger.getLogger(this.getClass().getName());
                if (l.isDebugEnabled())
                    l.debug( EJBCandidatoEJB.class.getName() + "| " + e.getMessage() );
            }
        }
    }

    /* Alta de candidato a partir de los datos recibidos en las comunicaciones SISPE */
    public String ejbCreate(InterfaceSesionUsuario isu, InfoComunicaciones infoComunicaciones, String per_cod, String ofe_sec)
            throws DatosException {

        Connection con = null;

        try {
            // Follows the same order as the other create, but the data comes from a received
            // communication plus per_cod and ofe_sec, and no criteria rows are written.
            this.inicializaIndicadoresSICAS();
            this.cargaDatosAlta(infoComunicaciones, per_cod, ofe_sec); /* Carga de datos en el bean */

            con = this.getConnectionTx(isu);

            ClaseCandidatoAlta claseAlta = new ClaseCandidatoAlta(con);
            this.clave = claseAlta.insertaCandidato(this.datosGeneralesCandidato, this.fechaAhora(), this.getUsuarioAuditoria(isu), this.getComunidadAuditoria(isu));

            if (Debug.isMensajeEnabled())
                Debug.mensaje(this, "El id generado del candidato es ", this.clave);

            this.aumentarIndicadoresSICAS();
            this.actualizarIndicadoresSICAS(con);

            // The received SISPE indicator is read from the converted general data under
            // IND_NIV_01. modificaIndicadorSISPE stores it through a second connection that it
            // opens and closes itself, while con is still open.
            this.modificaIndicadorSISPE(isu, this.clave, (String) this.datosGeneralesCandidato.get("IND_NIV_01"));

            this.cargaDatos(this.clave, con);

            return this.clave;
        } catch(DatosException de){
            if (Debug.isErrorEnabled())
                Debug.error(this, de, "ejbCreate(InterfaceSesionUsuario, InfoCandidato, String, String)");
            throw de;
        } catch(DatosNoExistenException dnee){
            if (Debug.isErrorEnabled())
                Debug.error(this, dnee, "ejbCreate(InterfaceSesionUsuario, InfoCandidato, String, String)");
            throw new DatosException(dnee.getMessage());
        } catch(Exception e){
            if (Debug.isErrorEnabled())
                Debug.error(this, e, "ejbCreate(InterfaceSesionUsuario, InfoCandidato, String, String)");
            throw new DatosException(e.getMessage());
        } finally {
            try {
                this.closeConnection(con, isu);
            } catch (Exception e) {
                Logger l = Logger.getLogger(this.getClass().getName());
                if (l.isDebugEnabled())
                    l.debug( EJBCandidatoEJB.class.getName() + "| " + e.getMessage() );
            }
        }
    }

    public void ejbRemove() {
        // Only logs. Rows are deleted by the eliminaCandidato business method, not here.
        if (Debug.isMensajeEnabled())
            Debug.mensaje (this, "Entra en ejbRemove");
    }

    public String ejbFindByPrimaryKey(String clave)
            throws FinderException, DatosException {
        // Finder methods receive no session, so the one held in iiu is used to obtain and release
        // the connection.
        InterfaceSesionUsuario isu = this.iiu;

        if (Debug.isMensajeEnabled())
            Debug.mensaje (this, "Entra en ejbFindByPrimaryKey");

        Connection con = null;

        try {
            con = this.getConnectionNoTx(isu);

            ClaseCandidatoConsulta claseConsulta = new ClaseCandidatoConsulta(con);

            // Only existence is checked here. Loading the data is left to ejbLoad, which runs with
            // the key this method returns.
            boolean existeCandidato = claseConsulta.existeCandidato(clave);

            if (!existeCandidato)
                throw new FinderException("El candidato " + clave + " no existe");

            return clave;
        } catch(FinderException fe){
            throw fe;
        } catch(DatosException de){
            if (Debug.isErrorEnabled())
                Debug.error(this, de, "ejbFindByPrimaryKey(String)");
            throw de;
        } catch(Exception e){
            if (Debug.isErrorEnabled())
                Debug.error(this, e, "ejbFindByPrimaryKey(String)");
            throw new DatosException(e.getMessage());
        } finally {
            try {
                this.closeConnection(con, isu);
            } catch (Exception e) {
                Logger l = Logger.getLogger(this.getClass().getName());
                if (l.isDebugEnabled())
                    l.debug( EJBCandidatoEJB.class.getName() + "| " + e.getMessage() );
            }
        }


    }

    public String ejbFindCandidato(String ofe_sec, String per_cod)
            throws FinderException, DatosException {
        InterfaceSesionUsuario isu = this.iiu;

        if (Debug.isMensajeEnabled())
            Debug.mensaje (this, "Entra en ejbFindCandidato");

        Connection con = null;

        try {
            con = this.getConnectionNoTx(isu);

            ClaseCandidatoConsulta claseConsulta = new ClaseCandidatoConsulta(con);

            // consultaIdCandidato signals "not found" with the string "-1". That case becomes
            // DatosNoExistenException and then, in the catch below, a FinderException carrying its
            // message.
            String can_id = claseConsulta.consultaIdCandidato(ofe_sec, per_cod);
            if ("-1".equals(can_id))
                throw new DatosNoExistenException();

            return can_id;
        } catch(DatosNoExistenException dnee){
            if (Debug.isErrorEnabled())
                Debug.error(this, dnee, "ejbFindByPrimaryKey(String)");
            throw new FinderException(dnee.getMessage());
        } catch(DatosException de){
            if (Debug.isErrorEnabled())
                Debug.error(this, de, "ejbFindByPrimaryKey(String)");
            throw de;
        } catch(Exception e){
            if (Debug.isErrorEnabled())
                Debug.error(this, e, "ejbFindByPrimaryKey(String)");
            throw new DatosException(e.getMessage());
        } finally {
            try {
                this.closeConnection(con, isu);
            } catch (Exception e) {
                Logger l = Logger.getLogger(this.getClass().getName());
                if (l.isDebugEnabled())
                    l.debug( EJBCandidatoEJB.class.getName() + "| " + e.getMessage() );
            }
        }

    }

    public void setEntityContext(EntityContext ec) {
        if (Debug.isMensajeEnabled())
            Debug.mensaje (this, "Entra en setEntityContext");
        // ejbLoad depends on this context to learn which primary key it is loading.
        context = ec;
    }

    public void unsetEntityContext() {
        if (Debug.isMensajeEnabled())
            Debug.mensaje (this, "Entra en unsetEntityContext");
        context = null;
    }


    /**
     * The container calls this before business methods. It decides whether the in-memory copy is
     * still current by comparing only the SICAS counter.
     */
    public void ejbLoad() throws EJBException {

        Connection con = null;

        if (Debug.isMensajeEnabled())
            Debug.mensaje (this, "ejbLoad: Comprobamos si hay que recargar la bean");

        try {
            // The key is taken from the context rather than this.clave, because this.clave is null
            // after passivation.
            String claveBean = (String) context.getPrimaryKey();
            con = this.getConnectionNoTx(this.iiu);

            ClaseCandidatoConsulta claseConsulta = new ClaseCandidatoConsulta(con);

            // Only the stored counter is read at first. When it matches memory, the full reload is
            // skipped and the bean costs a single query.
            HashMap indicadoresBDD = claseConsulta.consultaIndicadoresNivelSICAS(claveBean);

            //Se recarga la bean si esta pasivada o si sus indicadores no coinciden con los de la bdd
            if ( this.indicadoresNivel == null ||
                 !this.indicadoresSICASEstanANivel(this.indicadoresNivel, indicadoresBDD) ){
                if (Debug.isMensajeEnabled())
                    Debug.mensaje(this, "ejbLoad: Los indicadores no estan a nivel o la bean esta pasivada. Recargamos la bean");
                // Example: memory "6" and database "7" (another instance has written) make
                // cargaDatos replace every group. Memory "7" and database "7" reload nothing. A
                // null map after passivation always reloads.
                this.cargaDatos(claveBean, con);
            }
        } catch(Exception e){
            if (Debug.isErrorEnabled())
                Debug.error(this, e, "ejbLoad()");
            // Any failure, including a missing candidate, surfaces as an EJBException with no
            // message or cause. The detail appears only in the error log written just above.
            throw new EJBException();
        } finally {
            try {
                this.closeConnection(con, this.iiu);
            } catch (Exception e) {
                Logger l = Logger.getLogger(this.getClass().getName());
                if (l.isDebugEnabled())
                    l.debug( EJBCandidatoEJB.class.getName() + "| " + e.getMessage() );
            }
        }


    }

    public void ejbStore() {
        // Nothing is written here, because each business method already writes its changes to the
        // database before it returns.
        if (Debug.isMensajeEnabled())
            Debug.mensaje (this, "Entra en ejbStore");
    }

    public void ejbPostCreate(InterfaceSesionUsuario isu, InfoCandidato infoCandidato) {
        // All work, including the reload of the new row, is finished in ejbCreate, so nothing
        // remains to do here.
        if (Debug.isMensajeEnabled())
            Debug.mensaje (this, "Entra en ejbPostCreate");
    }

    public void ejbPostCreate(InterfaceSesionUsuario isu, InfoComunicaciones infoComunicaciones, String per_cod, String ofe_sec) {
        if (Debug.isMensajeEnabled())
            Debug.mensaje (this, "Entra en ejbPostCreate");

    }

    public void ejbActivate() {
        // No data is restored on activation. ejbLoad finds the null indicadoresNivel left by
        // ejbPassivate and reloads everything.
        if (Debug.isMensajeEnabled())
            Debug.mensaje (this, "Entra en ejbActivate");
    }

    public void ejbPassivate() {
        if (Debug.isMensajeEnabled())
            Debug.mensaje (this, "Entra en ejbPassivate. Todos los atributos a null excepto el context");
        // Clearing the counter map is what forces the next ejbLoad to reload. The other fields are
        // cleared so the data is not held while the bean is passivated.
        this.clave = null;
        this.datosGeneralesCandidato = null;
        this.indicadoresNivel = null;
        this.criteriosSeleccion = null;
        this.grupoDatosEjecucionContactos = null;
        this.historicoSituaciones = null;
        this.datosAdicionales = null;
    }

     /* Metodos cargar bean y consultar datos bean */

    /**
     * @ejb.interface-method
     */
    public String getClave(){
        return this.clave;
    }

    /**
     * @ejb.interface-method
     */
    public InfoCandidato getCandidato(InterfaceSesionUsuario isu){

        // Starts from the merged principal data and counter copy. The three lists are passed
        // through DeepClone.cloneByRef before being added, rather than handed over as the bean's
        // own objects.
        InfoCandidato infoCandidato = this.getDatosPrincipales(isu);

        infoCandidato.put("AGR_HIS_CAN", (ArrayList) DeepClone.cloneByRef( this.historicoSituaciones ) );
        infoCandidato.put("AGR_EJECUCION_CONTACTOS", (ArrayList) DeepClone.cloneByRef( this.grupoDatosEjecucionContactos ) );
        infoCandidato.put("AGR_CRITERIOS_NO_CUMPLIDOS", (ArrayList) DeepClone.cloneByRef( this.criteriosSeleccion ) );

        return infoCandidato;

    }


    /**
     * @ejb.interface-method
     */
    public InfoCandidato getDatosPrincipales(InterfaceSesionUsuario isu){

        InfoCandidato infoCandidato = new InfoCandidato();

        // HashMap.clone is shallow: the maps are new but their values are shared. The general data
        // is copied first and the additional data second, so on a shared key the additional value
        // wins.
        this.hashContentsToHash( (HashMap) this.datosGeneralesCandidato.clone(), infoCandidato);
        this.hashContentsToHash( (HashMap) this.datosAdicionales.clone(), infoCandidato );
        // This counter copy is what the caller must send back with any update for
        // compararAumentarIndicadoresSICAS to accept it.
        infoCandidato.setIndicadoresNivel( (HashMap) this.indicadoresNivel.clone() );

        return infoCandidato;

    }


    /**
     * @ejb.interface-method
     */
    public InfoCandidato getDatosConvocatoria(InterfaceSesionUsuario isu){

        InfoCandidato infoCandidato = new InfoCandidato();

        // Returns only the four selection-appointment fields plus a counter copy. These are the
        // same four keys that actualizaDatosConvocatoria writes back.
        infoCandidato.put("CAM_SCC_CAN_LUG_CITA_SEL", this.datosGeneralesCandidato.get("CAM_SCC_CAN_LUG_CITA_SEL"));
        infoCandidato.put("CAM_SCC_CAN_FEC_CITA_SEL", this.datosGeneralesCandidato.get("CAM_SCC_CAN_FEC_CITA_SEL"));
        infoCandidato.put("CAM_SCC_CAN_PERS_CITA_SEL", this.datosGeneralesCandidato.get("CAM_SCC_CAN_PERS_CITA_SEL"));
        infoCandidato.put("CAM_SCC_CAN_EST_SEL", this.datosGeneralesCandidato.get("CAM_SCC_CAN_EST_SEL"));

        infoCandidato.setIndicadoresNivel( (HashMap) this.indicadoresNivel.clone() );

        return infoCandidato;
    }

    /**
     * @ejb.interface-method
     */
    public InfoCandidato getDatosCarta(InterfaceSesionUsuario isu){

        InfoCandidato infoCandidato = new InfoCandidato();

        // Returns the four presentation fields that actualizaDatosCarta writes back, with a
        // counter copy for the follow-up update.
        infoCandidato.put("CAM_SCC_CAN_LUG_PRES", this.datosGeneralesCandidato.get("CAM_SCC_CAN_LUG_PRES"));
        infoCandidato.put("CAM_SCC_CAN_FEC_PRES", this.datosGeneralesCandidato.get("CAM_SCC_CAN_FEC_PRES"));
        infoCandidato.put("CAM_SCC_CAN_PERS_PRES", this.datosGeneralesCandidato.get("CAM_SCC_CAN_PERS_PRES"));
        infoCandidato.put("CAM_SCC_CAN_EST_PRES", this.datosGeneralesCandidato.get("CAM_SCC_CAN_EST_PRES"));

        infoCandidato.setIndicadoresNivel( (HashMap) this.indicadoresNivel.clone() );

        return infoCandidato;
    }

    /**
     * @ejb.interface-method
     */
    public InfoCandidato getDatosId(InterfaceSesionUsuario isu){

        InfoCandidato infoCandidato = new InfoCandidato();

        // Returns only the id and a counter copy, which is enough for a caller to issue an update
        // without fetching the full record.
        infoCandidato.put("CAM_SCC_CAN_ID", this.datosGeneralesCandidato.get("CAM_SCC_CAN_ID"));
        infoCandidato.setIndicadoresNivel( (HashMap) this.indicadoresNivel.clone() );

        return infoCandidato;

    }

    /**
     * @ejb.interface-method
     */
    public InfoCandidato getDatosCansconRDis(InterfaceSesionUsuario isu){

        InfoCandidato infoCandidato = new InfoCandidato();

        // Returns the id, the two key codes and one availability field. Unlike the other partial
        // readers, it attaches no counter copy.
        infoCandidato.put("CAM_SCC_CAN_ID", this.datosGeneralesCandidato.get("CAM_SCC_CAN_ID"));
        infoCandidato.put("CAM_SCC_OFE_SEC", this.datosGeneralesCandidato.get("CAM_SCC_OFE_SEC"));
        infoCandidato.put("CAM_SCC_PER_COD", this.datosGeneralesCandidato.get("CAM_SCC_PER_COD"));
        infoCandidato.put("CAM_SCC_CAN_RES_DISP", this.datosGeneralesCandidato.get("CAM_SCC_CAN_RES_DISP"));

        return infoCandidato;

    }

    /**
     * @ejb.interface-method
     */
    public InfoCandidato actualizaDatosPrincipales(InfoCandidato infoCandidato, InterfaceSesionUsuario isu) throws DatosException {

        try {
            // This check must run before the map changes. If the caller's counter differs from the
            // bean's, DatosException("INDICADORES_DIFERENTES") is thrown and nothing below runs.
            // Example: bean "5" and caller "5" give bean "6"; caller "4" is rejected.
            this.compararAumentarIndicadoresSICAS((HashMap) infoCandidato.getIndicadoresNivel());

            //Actualizamos las variables del bean con los datos nuevos
            this.datosGeneralesCandidato.put("CAM_SCC_UAG_COD_REG", (String) infoCandidato.get("CAM_SCC_UAG_COD_REG"));
            // Each listed key is copied even when it is absent from the input, so a missing key
            // stores null over the current value. A value that is not a String fails the cast and
            // ends as DatosException. The id, ofe_sec and per_cod keys are not in the list.
            this.datosGeneralesCandidato.put("CAM_SCC_CAN_TIP_SIT", (String) infoCandidato.get("CAM_SCC_CAN_TIP_SIT"));
            this.datosGeneralesCandidato.put("CAM_SCC_CAN_FEC_SIT", (String) infoCandidato.get("CAM_SCC_CAN_FEC_SIT"));
            this.datosGeneralesCandidato.put("CAM_SCC_CAN_IND_IDI", (String) infoCandidato.get("CAM_SCC_CAN_IND_IDI"));
            this.datosGeneralesCandidato.put("CAM_SCC_CAN_ORD_TIP_AMB", (String) infoCandidato.get("CAM_SCC_CAN_ORD_TIP_AMB"));
            this.datosGeneralesCandidato.put("CAM_SCC_CAN_PROCE", (String) infoCandidato.get("CAM_SCC_CAN_PROCE"));
            this.datosGeneralesCandidato.put("CAM_SCC_CAN_FEC_CREA", (String) infoCandidato.get("CAM_SCC_CAN_FEC_CREA"));
            this.datosGeneralesCandidato.put("CAM_SCC_CAN_TIP", (String) infoCandidato.get("CAM_SCC_CAN_TIP"));
            this.datosGeneralesCandidato.put("CAM_SCC_CAN_RES_SIT", (String) infoCandidato.get("CAM_SCC_CAN_RES_SIT"));
            this.datosGeneralesCandidato.put("CAM_SCC_CAN_RES_DISP", (String) infoCandidato.get("CAM_SCC_CAN_RES_DISP"));
            this.datosGeneralesCandidato.put("CAM_SCC_ETG_COD_DISP", (String) infoCandidato.get("CAM_SCC_ETG_COD_DISP"));
            this.datosGeneralesCandidato.put("CAM_SCC_USR_ID_DISP", (String) infoCandidato.get("CAM_SCC_USR_ID_DISP"));
            this.datosGeneralesCandidato.put("CAM_SCC_CAN_PRE_PERC", (String) infoCandidato.get("CAM_SCC_CAN_PRE_PERC"));
            this.datosGeneralesCandidato.put("CAM_SCC_CAN_FEC_CITA", (String) infoCandidato.get("CAM_SCC_CAN_FEC_CITA"));
            this.datosGeneralesCandidato.put("CAM_SCC_CAN_PERS_CONT", (String) infoCandidato.get("CAM_SCC_CAN_PERS_CONT"));
            this.datosGeneralesCandidato.put("CAM_SCC_CAN_LUG_CITA", (String) infoCandidato.get("CAM_SCC_CAN_LUG_CITA"));
            this.datosGeneralesCandidato.put("CAM_SCC_CAN_FEC_CITA_SEL", (String) infoCandidato.get("CAM_SCC_CAN_FEC_CITA_SEL"));
            this.datosGeneralesCandidato.put("CAM_SCC_CAN_PERS_CITA_SEL", (String) infoCandidato.get("CAM_SCC_CAN_PERS_CITA_SEL"));
            this.datosGeneralesCandidato.put("CAM_SCC_CAN_LUG_CITA_SEL", (String) infoCandidato.get("CAM_SCC_CAN_LUG_CITA_SEL"));
            this.datosGeneralesCandidato.put("CAM_SCC_CAN_RES_SEL", (String) infoCandidato.get("CAM_SCC_CAN_RES_SEL"));
            this.datosGeneralesCandidato.put("CAM_SCC_ETG_COD_SEL", (String) infoCandidato.get("CAM_SCC_ETG_COD_SEL"));
            this.datosGeneralesCandidato.put("CAM_SCC_USR_ID_SEL", (String) infoCandidato.get("CAM_SCC_USR_ID_SEL"));
            this.datosGeneralesCandidato.put("CAM_SCC_CAN_FEC_SEL", (String) infoCandidato.get("CAM_SCC_CAN_FEC_SEL"));
            this.datosGeneralesCandidato.put("CAM_SCC_CAN_SEL_DES", (String) infoCandidato.get("CAM_SCC_CAN_SEL_DES"));
            this.datosGeneralesCandidato.put("CAM_SCC_CAN_RES_PRES", (String) infoCandidato.get("CAM_SCC_CAN_RES_PRES"));
            this.datosGeneralesCandidato.put("CAM_SCC_CAN_FEC_DEV_PRES", (String) infoCandidato.get("CAM_SCC_CAN_FEC_DEV_PRES"));
            this.datosGeneralesCandidato.put("CAM_SCC_CAN_FEC_PRES", (String) infoCandidato.get("CAM_SCC_CAN_FEC_PRES"));
            this.datosGeneralesCandidato.put("CAM_SCC_CAN_PERS_PRES", (String) infoCandidato.get("CAM_SCC_CAN_PERS_PRES"));
            this.datosGeneralesCandidato.put("CAM_SCC_CAN_LUG_PRES", (String) infoCandidato.get("CAM_SCC_CAN_LUG_PRES"));
            this.datosGeneralesCandidato.put("CAM_SCC_CTO_COD", (String) infoCandidato.get("CAM_SCC_CTO_COD"));
            this.datosGeneralesCandidato.put("CAM_SCC_CAN_NUM", (String) infoCandidato.get("CAM_SCC_CAN_NUM"));
            this.datosGeneralesCandidato.put("CAM_SCC_CAN_POR_PON", (String) infoCandidato.get("CAM_SCC_CAN_POR_PON"));
            this.datosGeneralesCandidato.put("CAM_SCC_CAN_TIP_BLQ", (String) infoCandidato.get("CAM_SCC_CAN_TIP_BLQ"));
            this.datosGeneralesCandidato.put("CAM_SCC_CAN_PRI_OCU", (String) infoCandidato.get("CAM_SCC_CAN_PRI_OCU"));
            this.datosGeneralesCandidato.put("CAM_SCC_CAN_IND_COL", (String) infoCandidato.get("CAM_SCC_CAN_IND_COL"));
            this.datosGeneralesCandidato.put("CAM_SCC_CAN_FEC_ORD_PRIN", (String) infoCandidato.get("CAM_SCC_CAN_FEC_ORD_PRIN"));
            this.datosGeneralesCandidato.put("CAM_SCC_CAN_FEC_ORD_SECU", (String) infoCandidato.get("CAM_SCC_CAN_FEC_ORD_SECU"));
            this.datosGeneralesCandidato.put("CAM_SCC_AMBI_COD", (String) infoCandidato.get("CAM_SCC_AMBI_COD"));
            this.datosGeneralesCandidato.put("CAM_SCC_OCU_COD", (String) infoCandidato.get("CAM_SCC_OCU_COD"));
            this.datosGeneralesCandidato.put("CAM_SCC_CAN_FEC_CTR_CITA_ETG", (String) infoCandidato.get("CAM_SCC_CAN_FEC_CTR_CITA_ETG"));
            this.datosGeneralesCandidato.put("CAM_SCC_CAN_FEC_CTR_CITA_SEL", (String) infoCandidato.get("CAM_SCC_CAN_FEC_CTR_CITA_SEL"));
            this.datosGeneralesCandidato.put("CAM_SCC_CAN_FEC_CTR_CITA_PRES", (String) infoCandidato.get("CAM_SCC_CAN_FEC_CTR_CITA_PRES"));
            this.datosGeneralesCandidato.put("CAM_SCC_CAN_FEC_DISP", (String) infoCandidato.get("CAM_SCC_CAN_FEC_DISP"));
            this.datosGeneralesCandidato.put("CAM_SCC_SOL_SEC", (String) infoCandidato.get("CAM_SCC_SOL_SEC"));
            this.datosGeneralesCandidato.put("CAM_SCC_ETG_COD_REG", (String) infoCandidato.get("CAM_SCC_ETG_COD_REG"));
            this.datosGeneralesCandidato.put("CAM_SCC_ETG_COD_TRAT", (String) infoCandidato.get("CAM_SCC_ETG_COD_TRAT"));
            this.datosGeneralesCandidato.put("CAM_SCC_CAN_FEC_ALT", (String) infoCandidato.get("CAM_SCC_CAN_FEC_ALT"));
            this.datosGeneralesCandidato.put("CAM_SCC_CAN_FEC_BLQ_ADM", (String) infoCandidato.get("CAM_SCC_CAN_FEC_BLQ_ADM"));
            this.datosGeneralesCandidato.put("CAM_SCC_CAN_FEC_BLQ_BOL", (String) infoCandidato.get("CAM_SCC_CAN_FEC_BLQ_BOL"));
            this.datosGeneralesCandidato.put("CAM_SCC_CAN_FEC_ENV_CV", (String) infoCandidato.get("CAM_SCC_CAN_FEC_ENV_CV"));
            this.datosGeneralesCandidato.put("CAM_SCC_CAN_EST_SEL", (String) infoCandidato.get("CAM_SCC_CAN_EST_SEL"));
            this.datosGeneralesCandidato.put("CAM_SCC_CAN_EST_PRES", (String) infoCandidato.get("CAM_SCC_CAN_EST_PRES"));
            this.datosGeneralesCandidato.put("CAM_SCC_CCAA_OFE_ETG_GES", (String) infoCandidato.get("CAM_SCC_CCAA_OFE_ETG_GES"));
            this.datosGeneralesCandidato.put("CAM_SCC_CAN_MED_CON", (String) infoCandidato.get("CAM_SCC_CAN_MED_CON"));
            // This key is named by a constant rather than a literal but is copied the same way as
            // the others.
            this.datosGeneralesCandidato.put(CAND_BUSQUEDA_PARAMETRIZADA, (String) infoCandidato.get(CAND_BUSQUEDA_PARAMETRIZADA));

            //Actualizamos la BDD y creamos el devuelve
            return this.sincronizaDatosGeneralesYAud(isu, infoCandidato);

        } catch(DatosException de){
            if (Debug.isErrorEnabled())
                Debug.error(this, de, "actualizaDatosPrincipales(InfoCandidato, InterfaceSesionUsuario)");
            throw de;
        } catch(Exception e){
            if (Debug.isErrorEnabled())
                Debug.error(this, e, "actualizaDatosPrincipales(InfoCandidato, InterfaceSesionUsuario)");
            throw new DatosException(e.getMessage());
        }

    }

    /**
     * @ejb.interface-method
     */
    public InfoCandidato actualizaDatosConvocatoria(InfoCandidato infoCandidato, InterfaceSesionUsuario isu) throws DatosException {

        try {
            // Same check-then-write order as actualizaDatosPrincipales, limited to the four
            // selection-appointment fields. The whole general-data map is still passed to
            // modificaDatosGenerales.
            this.compararAumentarIndicadoresSICAS((HashMap) infoCandidato.getIndicadoresNivel());

            //Actualizamos las variables del bean con los datos nuevos
            this.datosGeneralesCandidato.put("CAM_SCC_CAN_LUG_CITA_SEL", (String) infoCandidato.get("CAM_SCC_CAN_LUG_CITA_SEL"));
            this.datosGeneralesCandidato.put("CAM_SCC_CAN_FEC_CITA_SEL", (String) infoCandidato.get("CAM_SCC_CAN_FEC_CITA_SEL"));
            this.datosGeneralesCandidato.put("CAM_SCC_CAN_PERS_CITA_SEL", (String) infoCandidato.get("CAM_SCC_CAN_PERS_CITA_SEL"));
            this.datosGeneralesCandidato.put("CAM_SCC_CAN_EST_SEL", (String) infoCandidato.get("CAM_SCC_CAN_EST_SEL"));

            //Actualizamos la BDD y creamos el devuelve
            return this.sincronizaDatosGeneralesYAud(isu, infoCandidato);

        } catch(DatosException de){
            if (Debug.isErrorEnabled())
                Debug.error(this, de, "actualizaDatosConvocatoria(InfoCandidato, InterfaceSesionUsuario)");
            throw de;
        } catch(Exception e){
            if (Debug.isErrorEnabled())
                Debug.error(this, e, "actualizaDatosConvocatoria(InfoCandidato, InterfaceSesionUsuario)");
            throw new DatosException(e.getMessage());
        }

    }

     /**
     * @ejb.interface-method
     */
    public InfoCandidato actualizaDatosCitacion(InfoCandidato infoCandidato, InterfaceSesionUsuario isu) throws DatosException {

        try {
            // Counter check first, then the three appointment fields (place, date, contact person)
            // are replaced and the general-data path writes them with the new counter.
            this.compararAumentarIndicadoresSICAS((HashMap) infoCandidato.getIndicadoresNivel());

            //Actualizamos las variables del bean con los datos nuevos
            this.datosGeneralesCandidato.put("CAM_SCC_CAN_LUG_CITA", (String) infoCandidato.get("CAM_SCC_CAN_LUG_CITA"));
            this.datosGeneralesCandidato.put("CAM_SCC_CAN_FEC_CITA", (String) infoCandidato.get("CAM_SCC_CAN_FEC_CITA"));
            this.datosGeneralesCandidato.put("CAM_SCC_CAN_PERS_CONT", (String) infoCandidato.get("CAM_SCC_CAN_PERS_CONT"));

            //Actualizamos la BDD y creamos el devuelve
            return this.sincronizaDatosGeneralesYAud(isu, infoCandidato);

        } catch(DatosException de){
            if (Debug.isErrorEnabled())
                Debug.error(this, de, "actualizaDatosCitacion(InfoCandidato, InterfaceSesionUsuario)");
            throw de;
        } catch(Exception e){
            if (Debug.isErrorEnabled())
                Debug.error(this, e, "actualizaDatosCitacion(InfoCandidato, InterfaceSesionUsuario)");
            throw new DatosException(e.getMessage());
        }

    }

    /**
     * @ejb.interface-method
     */
    public InfoCandidato actualizaDatosCarta(InfoCandidato infoCandidato, InterfaceSesionUsuario isu) throws DatosException {

        try {
            // Counter check first, then the four presentation fields that getDatosCarta reads are
            // replaced and written through the general-data path.
            this.compararAumentarIndicadoresSICAS((HashMap) infoCandidato.getIndicadoresNivel());

            //Actualizamos las variables del bean con los datos nuevos
            this.datosGeneralesCandidato.put("CAM_SCC_CAN_LUG_PRES", (String) infoCandidato.get("CAM_SCC_CAN_LUG_PRES"));
            this.datosGeneralesCandidato.put("CAM_SCC_CAN_FEC_PRES", (String) infoCandidato.get("CAM_SCC_CAN_FEC_PRES"));
            this.datosGeneralesCandidato.put("CAM_SCC_CAN_PERS_PRES", (String) infoCandidato.get("CAM_SCC_CAN_PERS_PRES"));
            this.datosGeneralesCandidato.put("CAM_SCC_CAN_EST_PRES", (String) infoCandidato.get("CAM_SCC_CAN_EST_PRES"));

            //Actualizamos la BDD y creamos el devuelve
            return this.sincronizaDatosGeneralesYAud(isu, infoCandidato);

        } catch(DatosException de){
            if (Debug.isErrorEnabled())
                Debug.error(this, de, "actualizaDatosCarta(InfoCandidato, InterfaceSesionUsuario)");
            throw de;
        } catch(Exception e){
            if (Debug.isErrorEnabled())
                Debug.error(this, e, "actualizaDatosCarta(InfoCandidato, InterfaceSesionUsuario)");
            throw new DatosException(e.getMessage());
        }

    }

    /**
     * @ejb.interface-method
     */
    public InfoCandidato actualizaDatosRODSeleccion(InfoCandidato infoCandidato, InterfaceSesionUsuario isu) throws DatosException {

        try {
            // Counter check first, then the selection date, result, code and user fields are
            // replaced and written through the general-data path.
            this.compararAumentarIndicadoresSICAS((HashMap) infoCandidato.getIndicadoresNivel());

            //Actualizamos las variables del bean con los datos nuevos
            this.datosGeneralesCandidato.put("CAM_SCC_CAN_FEC_SEL", (String) infoCandidato.get("CAM_SCC_CAN_FEC_SEL"));
            this.datosGeneralesCandidato.put("CAM_SCC_CAN_RES_SEL", (String) infoCandidato.get("CAM_SCC_CAN_RES_SEL"));
            this.datosGeneralesCandidato.put("CAM_SCC_ETG_COD_SEL", (String) infoCandidato.get("CAM_SCC_ETG_COD_SEL"));
            this.datosGeneralesCandidato.put("CAM_SCC_USR_ID_SEL", (String) infoCandidato.get("CAM_SCC_USR_ID_SEL"));

            //Actualizamos la BDD y creamos el devuelve
            return this.sincronizaDatosGeneralesYAud(isu, infoCandidato);

        } catch(DatosException de){
            if (Debug.isErrorEnabled())
                Debug.error(this, de, "actualizaDatosRODSeleccion(InfoCandidato, InterfaceSesionUsuario)");
            throw de;
        } catch(Exception e){
            if (Debug.isErrorEnabled())
                Debug.error(this, e, "actualizaDatosRODSeleccion(InfoCandidato, InterfaceSesionUsuario)");
            throw new DatosException(e.getMessage());
        }

    }

     /**
     * @ejb.interface-method
     */
    public InfoCandidato actualizaDatosDisponibilidad(InfoCandidato infoCandidato, InterfaceSesionUsuario isu) throws DatosException {

        try{
            // Counter check first, then five availability fields are replaced and written through
            // the general-data path with the raised counter.
            this.compararAumentarIndicadoresSICAS((HashMap) infoCandidato.getIndicadoresNivel());

            //Actualizamos las variables del bean con los datos nuevos
            this.datosGeneralesCandidato.put("CAM_SCC_CAN_RES_DISP", (String) infoCandidato.get("CAM_SCC_CAN_RES_DISP"));
            this.datosGeneralesCandidato.put("CAM_SCC_CAN_PRE_PERC", (String) infoCandidato.get("CAM_SCC_CAN_PRE_PERC"));
            this.datosGeneralesCandidato.put("CAM_SCC_CAN_FEC_DISP", (String) infoCandidato.get("CAM_SCC_CAN_FEC_DISP"));
            this.datosGeneralesCandidato.put("CAM_SCC_ETG_COD_DISP", (String) infoCandidato.get("CAM_SCC_ETG_COD_DISP"));
            this.datosGeneralesCandidato.put("CAM_SCC_USR_ID_DISP", (String) infoCandidato.get("CAM_SCC_USR_ID_DISP"));

            //Actualizamos la BDD y creamos el devuelve
            return this.sincronizaDatosGeneralesYAud(isu, infoCandidato);

        } catch(DatosException de){
            if (Debug.isErrorEnabled())
                Debug.error(this, de, "actualizaDatosDisponibilidad(InfoCandidato, InterfaceSesionUsuario)");
            throw de;
        } catch(Exception e){
            if (Debug.isErrorEnabled())
                Debug.error(this, e, "actualizaDatosDisponibilidad(InfoCandidato, InterfaceSesionUsuario)");
            throw new DatosException(e.getMessage());
        }

    }

     /**
     * @ejb.interface-method
     */
    public InfoCandidato actualizarDatosSituacionAutonomico( InfoCandidato infoCandidato, InterfaceSesionUsuario isu ) throws DatosException {

        try {
            // Writes through sincronizaDatosSituacionYAud instead of the general path. That path
            // also re-reads the situation history and returns a copy of it with the counter.
            this.compararAumentarIndicadoresSICAS((HashMap) infoCandidato.getIndicadoresNivel());

            //Actualizamos las variables del bean con los datos nuevos
            this.datosGeneralesCandidato.put("CAM_SCC_CAN_RES_SIT", (String) infoCandidato.get("CAM_SCC_CAN_RES_SIT"));
            this.datosGeneralesCandidato.put("CAM_SCC_CAN_TIP_SIT", (String) infoCandidato.get("CAM_SCC_CAN_TIP_SIT"));
            this.datosGeneralesCandidato.put("CAM_SCC_CAN_FEC_SIT", (String) infoCandidato.get("CAM_SCC_CAN_FEC_SIT"));

            //Actualizamos la BDD y creamos el devuelve
            return this.sincronizaDatosSituacionYAud( isu, infoCandidato );

        } catch(DatosException de){
            if (Debug.isErrorEnabled())
                Debug.error(this, de, "actualizarDatosSituacionAutonomico(InfoCandidato, InterfaceSesionUsuario)");
            throw de;
        } catch(Exception e){
            if (Debug.isErrorEnabled())
                Debug.error(this, e, "actualizarDatosSituacionAutonomico(InfoCandidato, InterfaceSesionUsuario)");
            throw new DatosException(e.getMessage());
        }

    }

    /**
     * @ejb.interface-method
     */
    public InfoCandidato insertarHistoricos(InfoCandidato infoCandidato, InterfaceSesionUsuario isu)
            throws DatosException {

        Connection con = null;

        try {
            // The connection is opened before the counter check, so a rejected counter still takes
            // a connection, which the finally block releases.
            con = this.getConnectionTx(isu);
            this.compararAumentarIndicadoresSICAS((HashMap) infoCandidato.getIndicadoresNivel());

            // The new history rows arrive under AGR_HIS_CAN. By this point the bean's counter has
            // already been raised by the check above.
            ArrayList historicosParaAlta = (ArrayList) infoCandidato.get("AGR_HIS_CAN");

            this.historicoSituaciones.addAll(historicosParaAlta);

            ClaseCandidatoAlta claseAlta = new ClaseCandidatoAlta(con);
            if (Debug.isMensajeEnabled())
                Debug.mensaje(this, "EJB: Se van a dar de alta historicos del candidato ", this.clave);
            // Rows are inserted for this.clave with the current time and the session's user and
            // community as audit data.
            claseAlta.altaHistoricosSituaciones(this.clave, historicosParaAlta, this.fechaAhora(), this.getUsuarioAuditoria(isu), this.getComunidadAuditoria(isu));

            ClaseCandidatoConsulta claseConsulta = new ClaseCandidatoConsulta(con);
            // The fresh query replaces the in-memory list, including the entries just appended, so
            // the returned history is what the database holds after the insert.
            this.historicoSituaciones = claseConsulta.consultaHistoricoSituaciones(this.clave);

            // The counter is written on the same connection as the new history rows.
            this.actualizarIndicadoresSICAS(con);

            infoCandidato.setIndicadoresNivel((HashMap) this.indicadoresNivel.clone());
            infoCandidato.setHistorico((ArrayList) DeepClone.cloneByRef(this.historicoSituaciones));

            return infoCandidato;
        } catch (DatosException de) {
            if (Debug.isErrorEnabled())
                Debug.error(this, de, "insertarHistoricos(InfoCandidato, InterfaceSesionUsuario)");
            throw de;
        } catch (Exception e) {
            if (Debug.isErrorEnabled())
                Debug.error(this, e, "insertarHistoricos(InfoCandidato, InterfaceSesionUsuario)");
            throw new DatosException(e.getMessage());
        } finally {
            try {
                this.closeConnection(con, isu);
            } catch (Exception e) {
                Logger l = Logger.getLogger(this.getClass().getName());
                if (l.isDebugEnabled())
                    l.debug( EJBCandidatoEJB.class.getName() + "| " + e.getMessage() );
            }
        }

    }

    /**
     * @ejb.interface-method
     */
    public InfoCandidato actualizarMarcadorPreavisto(InfoCandidato infoCandidato, InterfaceSesionUsuario isu) throws DatosException {

       try {
            // Counter check first, then only CAM_SCC_CAN_PRE_PERC is replaced. The full
            // general-data map is still written through the general path.
            this.compararAumentarIndicadoresSICAS((HashMap) infoCandidato.getIndicadoresNivel());

            //Actualizamos las variables del bean con los datos nuevos
            this.datosGeneralesCandidato.put("CAM_SCC_CAN_PRE_PERC", (String) infoCandidato.get("CAM_SCC_CAN_PRE_PERC"));

            //Actualizamos la BDD y creamos el devuelve
            return this.sincronizaDatosGeneralesYAud(isu, infoCandidato);

        } catch (DatosException de) {
            if (Debug.isErrorEnabled())
                Debug.error(this, de, "actualizarMarcadorPreavisto(InfoCandidato, InterfaceSesionUsuario)");
            throw de;
        } catch (Exception e) {
            if (Debug.isErrorEnabled())
                Debug.error(this, e, "actualizarMarcadorPreavisto(InfoCandidato, InterfaceSesionUsuario)");
            throw new DatosException(e.getMessage());
        }

    }

     /**
     * @ejb.interface-method
     */
    public InfoCandidato actualizarTipoCandidato(InfoCandidato infoCandidato, InterfaceSesionUsuario isu) throws DatosException {

        try{
            // Counter check first, then only the candidate type is replaced from the input and
            // written through the general-data path.
            this.compararAumentarIndicadoresSICAS((HashMap) infoCandidato.getIndicadoresNivel());

            //Actualizamos las variables del bean con los datos nuevos
            this.datosGeneralesCandidato.put("CAM_SCC_CAN_TIP", (String) infoCandidato.get("CAM_SCC_CAN_TIP"));

            //Actualizamos la BDD y creamos el devuelve
            return this.sincronizaDatosGeneralesYAud(isu, infoCandidato);

        } catch(DatosException de){
            if (Debug.isErrorEnabled())
                Debug.error(this, de, "actualizarTipoCandidato(InfoCandidato, InterfaceSesionUsuario)");
            throw de;
        } catch(Exception e){
            if (Debug.isErrorEnabled())
                Debug.error(this, e, "actualizarTipoCandidato(InfoCandidato, InterfaceSesionUsuario)");
            throw new DatosException(e.getMessage());
        }

    }

    /**
     * @ejb.interface-method
     */
    public InfoCandidato actualizarETGTratCandidato(InfoCandidato infoCandidato, InterfaceSesionUsuario isu) throws DatosException {

       try{
            // Counter check first, then only CAM_SCC_ETG_COD_TRAT is replaced and written through
            // the general-data path.
            this.compararAumentarIndicadoresSICAS((HashMap) infoCandidato.getIndicadoresNivel());

            //Actualizamos las variables del bean con los datos nuevos
            this.datosGeneralesCandidato.put("CAM_SCC_ETG_COD_TRAT", (String) infoCandidato.get("CAM_SCC_ETG_COD_TRAT"));

            //Actualizamos la BDD y creamos el devuelve
            return this.sincronizaDatosGeneralesYAud(isu, infoCandidato);

        } catch(DatosException de){
            if (Debug.isErrorEnabled())
                Debug.error(this, de, "actualizarETGTratCandidato(InfoCandidato, InterfaceSesionUsuario)");
            throw de;
        } catch(Exception e){
            if (Debug.isErrorEnabled())
                Debug.error(this, e, "actualizarETGTratCandidato(InfoCandidato, InterfaceSesionUsuario)");
            throw new DatosException(e.getMessage());
        }

    }

    /**
     * @ejb.interface-method
     */
    public InfoCandidato getDatosBloque1(InterfaceSesionUsuario isu){

        InfoCandidato infoCandidato = new InfoCandidato();

        // Returns five situation-related fields with no counter copy attached.
        infoCandidato.put("CAM_SCC_CAN_TIP_SIT", this.datosGeneralesCandidato.get("CAM_SCC_CAN_TIP_SIT"));
        infoCandidato.put("CAM_SCC_CAN_FEC_SIT", this.datosGeneralesCandidato.get("CAM_SCC_CAN_FEC_SIT"));
        infoCandidato.put("CAM_SCC_CAN_RES_SIT", this.datosGeneralesCandidato.get("CAM_SCC_CAN_RES_SIT"));
        infoCandidato.put("CAM_SCC_CTO_COD", this.datosGeneralesCandidato.get("CAM_SCC_CTO_COD"));
        infoCandidato.put("CAM_SCC_UAG_COD_REG", this.datosGeneralesCandidato.get("CAM_SCC_UAG_COD_REG"));

        return infoCandidato;
    }

    /* Metodos baja candidato */

    /**
     * @ejb.interface-method
     */
    public void eliminaCandidato(InterfaceSesionUsuario isu, String can_id) throws DatosException{

        Connection con = null;
        try {
            // Removes the candidate by the can_id argument, not this.clave. It neither checks nor
            // changes the counter or the in-memory data.
            con = this.getConnectionTx(isu);

            ClaseCandidatoBaja claseBaja = new ClaseCandidatoBaja(con);

            Timestamp fechaAhora = this.fechaAhora();
            String usuarioAuditoria = this.getUsuarioAuditoria(isu);
            String comunidadAuditoria = this.getComunidadAuditoria(isu);

            claseBaja.eliminaCandidato(can_id, fechaAhora, usuarioAuditoria, comunidadAuditoria);
        } catch (DatosException de) {
            if (Debug.isErrorEnabled())
                Debug.error(this, de, "eliminaCandidato(InterfaceSesionUsuario, String)");
            throw de;
        } catch (Exception e) {
            if (Debug.isErrorEnabled())
                Debug.error(this, e, "eliminaCandidato(InterfaceSesionUsuario, String)");
            throw new DatosException(e.getMessage());
        } finally {
            try {
                this.closeConnection(con, isu);
            } catch (Exception e) {
                Logger l = Logger.getLogger(this.getClass().getName());
                if (l.isDebugEnabled())
                    l.debug( EJBCandidatoEJB.class.getName() + "| " + e.getMessage() );
            }
        }
    }


    /**
     * @ejb.interface-method
     */
    public InfoCandidato candidatoAConvencional(InterfaceSesionUsuario isu, InfoCandidato infoCandidato)
            throws DatosException {

        try {
            // The type is then set to the fixed code "1", whatever the input holds. infoCandidato
            // only supplies the counter to check and receives the new counter copy.
            this.compararAumentarIndicadoresSICAS((HashMap) infoCandidato.getIndicadoresNivel());

            //Actualizamos las variables del bean con los datos nuevos
            this.datosGeneralesCandidato.put("CAM_SCC_CAN_TIP", "1");

            //Actualizamos la BDD y creamos el devuelve
            return this.sincronizaDatosGeneralesYAud(isu, infoCandidato);

        } catch (DatosException de) {
            if (Debug.isErrorEnabled())
                Debug.error(this, de, "candidatoAConvencional(InterfaceSesionUsuario, InfoCandidato)");
            throw de;
        } catch (Exception e) {
            if (Debug.isErrorEnabled())
                Debug.error(this, e, "candidatoAConvencional(InterfaceSesionUsuario, InfoCandidato)");
            throw new DatosException(e.getMessage());
        }
    }

    /**
     * @ejb.interface-method
     */
    public InfoCandidato actualizarDatosIncorporacion(InfoCandidato infoCandidato, InterfaceSesionUsuario isu)
            throws DatosException {

        try {
            // Counter check first, then ten fields are copied from the input. They are written
            // through sincronizaDatosIncorporacion, which also returns the refreshed history.
            this.compararAumentarIndicadoresSICAS((HashMap) infoCandidato.getIndicadoresNivel());

            //Actualizamos las variables del bean con los datos nuevos
            this.datosGeneralesCandidato.put("CAM_SCC_CAN_TIP", (String) infoCandidato.get("CAM_SCC_CAN_TIP"));
            this.datosGeneralesCandidato.put("CAM_SCC_CAN_FEC_ALT", (String) infoCandidato.get("CAM_SCC_CAN_FEC_ALT"));
            this.datosGeneralesCandidato.put("CAM_SCC_ETG_COD_TRAT", (String) infoCandidato.get("CAM_SCC_ETG_COD_TRAT"));
            this.datosGeneralesCandidato.put("CAM_SCC_CAN_FEC_SIT", (String) infoCandidato.get("CAM_SCC_CAN_FEC_SIT"));
            this.datosGeneralesCandidato.put("CAM_SCC_CAN_TIP_SIT", (String) infoCandidato.get("CAM_SCC_CAN_TIP_SIT"));
            this.datosGeneralesCandidato.put("CAM_SCC_CAN_RES_SIT", (String) infoCandidato.get("CAM_SCC_CAN_RES_SIT"));
            this.datosGeneralesCandidato.put("CAM_SCC_CAN_RES_DISP", (String) infoCandidato.get("CAM_SCC_CAN_RES_DISP"));
            this.datosGeneralesCandidato.put("CAM_SCC_CAN_FEC_DISP", (String) infoCandidato.get("CAM_SCC_CAN_FEC_DISP"));
            this.datosGeneralesCandidato.put("CAM_SCC_ETG_COD_DISP", (String) infoCandidato.get("CAM_SCC_ETG_COD_DISP"));
            this.datosGeneralesCandidato.put("CAM_SCC_USR_ID_DISP", (String) infoCandidato.get("CAM_SCC_USR_ID_DISP"));

            //Actualizamos la BDD y creamos el devuelve
            return this.sincronizaDatosIncorporacion(isu, infoCandidato);

        } catch (DatosException de) {
            if (Debug.isErrorEnabled())
                Debug.error(this, de, "candidatoAConvencional(InterfaceSesionUsuario, InfoCandidato)");
            throw de;
        } catch (Exception e) {
            if (Debug.isErrorEnabled())
                Debug.error(this, e, "candidatoAConvencional(InterfaceSesionUsuario, InfoCandidato)");
            throw new DatosException(e.getMessage());
        }
    }

    /**
     * @ejb.interface-method
     */
    public InfoComunicaciones modificacionInbound(InterfaceSesionUsuario isu, InfoComunicaciones infoComunicaciones){

        try {
            // Unlike the other updates, this path checks the SISPE indicator pair against the
            // database rather than the SICAS counter. It never throws: every outcome, including
            // failure, is reported through infoComunicaciones.
            if ( !this.indicadoresSISPEANivel(isu, infoComunicaciones) ){
                if (Debug.isMensajeEnabled())
                    Debug.mensaje(this, "Los indicadores NO estan a Nivel");
                //Se indica que los indicadores no estan a nivel
                infoComunicaciones.addError("INDICADORES_DIFERENTES_REMOTO");
            } else {
                //Si los indicadores SISPE estan a nivel, se incrementan los indicadores SICAS
                //y se actualizan los datos en la BDD.
                this.aumentarIndicadoresSICAS();

                //Se cargan las variables del bean con los datos recogidos en comunicaciones
                UtilidadesDatos.getInstancia().asignarCampos(infoComunicaciones, this.datosGeneralesCandidato, DATOS_BLOQUE_1);
                // Writes the fields just copied under DATOS_BLOQUE_1, together with the already
                // raised SICAS counter, through a connection of its own.
                this.sincronizaDatosSISPE(isu);

                //Se guarda el nuevo indicador SISPE recibido
                String nuevoIndicadorSISPE = (String) infoComunicaciones.getIndicadoresNivel().get("IND_NIV_01");
                // Stored only after the data write succeeds, and the next message is compared
                // against it. Example: a received 01 of 4 makes 4 the value that the next
                // message's 00 must equal.
                this.modificaIndicadorSISPE(isu, this.clave, nuevoIndicadorSISPE);
            }

        }  catch(DatosException de){
            if (Debug.isErrorEnabled())
                Debug.error(this, de, "modificacionInbound(InterfaceSesionUsuario, InfoComunicaciones)");
            // Errors are appended instead of thrown, so the caller must inspect infoComunicaciones
            // to learn that the update failed.
            infoComunicaciones.addError(de.getMessage());
        }  catch(Exception e){
            if (Debug.isErrorEnabled())
                Debug.error(this, e, "modificacionInbound(InterfaceSesionUsuario, InfoComunicaciones)");
            infoComunicaciones.addError(e.getMessage());
        }

        return infoComunicaciones;

    }

    /**
     * @ejb.interface-method
     */
    public InfoCandidato actualizarFechaEnvioCV(InfoCandidato infoCandidato, InterfaceSesionUsuario isu) throws DatosException {

       try{
            // Counter check first, then only the CV sending date is replaced and written through
            // the general-data path.
            this.compararAumentarIndicadoresSICAS((HashMap) infoCandidato.getIndicadoresNivel());

            this.datosGeneralesCandidato.put("CAM_SCC_CAN_FEC_ENV_CV", (String) infoCandidato.get("CAM_SCC_CAN_FEC_ENV_CV"));

            return this.sincronizaDatosGeneralesYAud(isu, infoCandidato);

        } catch(DatosException de){
            if (Debug.isErrorEnabled())
                Debug.error(this, de, "modificacionInbound(InterfaceSesionUsuario, InfoComunicaciones)");
            throw de;
        }  catch(Exception e){
            if (Debug.isErrorEnabled())
                Debug.error(this, e, "modificacionInbound(InterfaceSesionUsuario, InfoComunicaciones)");
            throw new DatosException(e.getMessage());
        }
    }


    /**
     * @ejb.interface-method
     */
    public InfoCandidato actualizarMedioContactoCan( InfoCandidato infoCandidato, InterfaceSesionUsuario isu )
        throws DatosException{
        try {
            // Counter check first, then only the contact-medium field is replaced and written
            // through the general-data path.
            this.compararAumentarIndicadoresSICAS((HashMap) infoCandidato.getIndicadoresNivel());

            //Actualizamos las variables del bean con los datos nuevos
            this.datosGeneralesCandidato.put("CAM_SCC_CAN_MED_CON", (String) infoCandidato.get("CAM_SCC_CAN_MED_CON"));

            //Actualizamos la BDD y creamos el devuelve
            return this.sincronizaDatosGeneralesYAud(isu, infoCandidato);

        } catch (DatosException de) {
            if (Debug.isErrorEnabled())
                Debug.error(this, de, "actualizarMedioContactoCan(InfoComunicaciones, InterfaceSesionUsuario)");
            throw de;
        } catch (Exception e) {
            if (Debug.isErrorEnabled())
                Debug.error(this, e, "actualizarMedioContactoCan(InfoComunicaciones, InterfaceSesionUsuario)");
            throw new DatosException(e.getMessage());
        }

    }

     /* Fin Metodos cargar bean y consultar datos bean */

     /* Metodos funcionalidad interna bean */
    private void cargaDatosAlta(InfoCandidato infoCandidato){
        //Creamos los datos en el bean
        this.datosGeneralesCandidato = (HashMap) TransformaDatos.obtenDatosGeneralesAltaCandidato(infoCandidato).clone();
        // The criteria list is kept exactly as infoCandidato.get returns it, without the clone
        // that is applied to the general data.
        this.criteriosSeleccion = (ArrayList) infoCandidato.get("AGR_CRITERIOS_NO_CUMPLIDOS");
    }

    private void cargaDatosAlta(InfoComunicaciones infoComunicaciones, String per_cod, String ofe_sec){
        // The inbound create keeps no criteria list. criteriosSeleccion is filled only by the
        // cargaDatos call that follows the insert.
        this.datosGeneralesCandidato = (HashMap) TransformaDatos.obtenDatosGeneralesAltaInbound(infoComunicaciones, per_cod, ofe_sec).clone();
    }

    private InfoCandidato sincronizaDatosSituacionYAud(InterfaceSesionUsuario isu, InfoCandidato infoCandidato)
            throws DatosException {

        Connection con = null;

        try {
            // Each sincronize method opens and closes its own connection, so one business call
            // writes its data, audit values and counter together on that connection.
            con = this.getConnectionTx(isu);

            ClaseCandidatoModificacion claseModificacion = new ClaseCandidatoModificacion(con);

            // modificaDatosSituacion returns the number of rows it touched. The count is checked
            // only after the history and the counter have been handled.
            int filasActualizadas = claseModificacion.modificaDatosSituacion( this.clave, this.datosGeneralesCandidato,
                this.fechaAhora(), this.getUsuarioAuditoria(isu), this.getComunidadAuditoria(isu) );

            ClaseCandidatoConsulta claseConsulta = new ClaseCandidatoConsulta(con);

            // The history is re-read after the write so that the list returned below reflects the
            // stored rows.
            this.historicoSituaciones = claseConsulta.consultaHistoricoSituaciones(this.clave);

            this.actualizarIndicadoresSICAS(con);

            // Exactly one row must match this.clave. Zero rows, or more than one, both raise
            // DatosException with this message.
            if (filasActualizadas != 1)
                throw new DatosException("NO EXISTE EL CANDIDATO A MODIFICAR!!!!");
            //Se devuelven copias para no compartir las estructuras internas del bean
            infoCandidato.setIndicadoresNivel( (HashMap) this.indicadoresNivel.clone() );
            infoCandidato.setHistorico((ArrayList) DeepClone.cloneByRef(this.historicoSituaciones));

            return infoCandidato;

        } catch (DatosException de) {
            if (Debug.isErrorEnabled())
                Debug.error(this, de, "sincronizaDatosSituacionYAud(InterfaceSesionUsuario, InfoCandidato)");
            throw de;
        } catch (Exception e) {
            if (Debug.isErrorEnabled())
                Debug.error(this, e, "sincronizaDatosSituacionYAud(InterfaceSesionUsuario, InfoCandidato)");
            throw new DatosException(e.getMessage());
        } finally {
            try {
                this.closeConnection(con, isu);
            } catch (Exception e) {
                Logger l = Logger.getLogger(this.getClass().getName());
                if (l.isDebugEnabled())
                    l.debug( EJBCandidatoEJB.class.getName() + "| " + e.getMessage() );
            }
        }
    }

    private InfoCandidato sincronizaDatosGeneralesYAud(InterfaceSesionUsuario isu, InfoCandidato infoCandidato)
            throws DatosException {

        Connection con = null;

        try {
            // This is the write path for most update methods. It writes the whole general-data map
            // with audit data, then the counter, then requires exactly one updated row.
            con = this.getConnectionTx(isu);

            ClaseCandidatoModificacion claseModificacion = new ClaseCandidatoModificacion(con);

            int filasActualizadas = claseModificacion.modificaDatosGenerales( this.clave, this.datosGeneralesCandidato,
                this.fechaAhora(), this.getUsuarioAuditoria(isu), this.getComunidadAuditoria(isu) );

            this.actualizarIndicadoresSICAS(con);

            if (filasActualizadas != 1)
                throw new DatosException("NO EXISTE EL CANDIDATO A MODIFICAR!!!!");
            //Se devuelve una copia para no compartir las estructuras internas del bean
            infoCandidato.setIndicadoresNivel( (HashMap) this.indicadoresNivel.clone() );

            return infoCandidato;

        } catch (DatosException de) {
            if (Debug.isErrorEnabled())
                Debug.error(this, de, "sincronizaDatosGeneralesYAud(InterfaceSesionUsuario, InfoCandidato)");
            throw de;
        } catch (Exception e) {
            if (Debug.isErrorEnabled())
                Debug.error(this, e, "sincronizaDatosGeneralesYAud(InterfaceSesionUsuario, InfoCandidato)");
            throw new DatosException(e.getMessage());
        } finally {
            try {
                this.closeConnection(con, isu);
            } catch (Exception e) {
                Logger l = Logger.getLogger(this.getClass().getName());
                if (l.isDebugEnabled())
                    l.debug( EJBCandidatoEJB.class.getName() + "| " + e.getMessage() );
            }
        }
    }

    private InfoCandidato sincronizaDatosIncorporacion(InterfaceSesionUsuario isu, InfoCandidato infoCandidato)
            throws DatosException {

        Connection con = null;

        try {
            // Like the general path, but it uses modificaDatosIncorporacion and re-reads the
            // history so the caller gets it back with the counter.
            con = this.getConnectionTx(isu);

            ClaseCandidatoModificacion claseModificacion = new ClaseCandidatoModificacion(con);

            int filasActualizadas = claseModificacion.modificaDatosIncorporacion( this.clave, this.datosGeneralesCandidato,
                this.fechaAhora(), this.getUsuarioAuditoria(isu), this.getComunidadAuditoria(isu) );

            ClaseCandidatoConsulta claseConsulta = new ClaseCandidatoConsulta(con);

            this.historicoSituaciones = claseConsulta.consultaHistoricoSituaciones(this.clave);

            this.actualizarIndicadoresSICAS(con);

            if (filasActualizadas != 1)
                throw new DatosException("NO EXISTE EL CANDIDATO A MODIFICAR!!!!");
            //Se devuelven copias para no compartir las estructuras internas del bean
            infoCandidato.setIndicadoresNivel( (HashMap) this.indicadoresNivel.clone() );
            infoCandidato.setHistorico((ArrayList) DeepClone.cloneByRef(this.historicoSituaciones));

            return infoCandidato;

        } catch (DatosException de) {
            if (Debug.isErrorEnabled())
                Debug.error(this, de, "sincronizaDatosIncorporacion(InterfaceSesionUsuario, InfoCandidato)");
            throw de;
        } catch (Exception e) {
            if (Debug.isErrorEnabled())
                Debug.error(this, e, "sincronizaDatosIncorporacion(InterfaceSesionUsuario, InfoCandidato)");
            throw new DatosException(e.getMessage());
        } finally {
            try {
                this.closeConnection(con, isu);
            } catch (Exception e) {
                Logger l = Logger.getLogger(this.getClass().getName());
                if (l.isDebugEnabled())
                    l.debug( EJBCandidatoEJB.class.getName() + "| " + e.getMessage() );
            }
        }
    }

/* Método que actualiza en la base de datos los datos recogidos de las comunicaciones SISPE */
    private void sincronizaDatosSISPE( InterfaceSesionUsuario isu )
            throws DatosException {

        Connection con = null;

        try {
            // Used only by modificacionInbound, after the DATOS_BLOQUE_1 fields have been copied
            // into the bean map and the counter has been raised.
            con = this.getConnectionTx(isu);

            ClaseCandidatoModificacion claseModificacion = new ClaseCandidatoModificacion(con);

            int filasActualizadas = claseModificacion.modificaDatosSISPE( this.clave, this.datosGeneralesCandidato,
                this.fechaAhora(), this.getUsuarioAuditoria(isu), this.getComunidadAuditoria(isu) );

            this.actualizarIndicadoresSICAS(con);

            // A row count other than one raises the generic "ERROR GENERAL DATOS", which
            // modificacionInbound adds to the communication's errors.
            if (filasActualizadas != 1)
                throw new DatosException("ERROR GENERAL DATOS");
        } catch (DatosException de) {
            if (Debug.isErrorEnabled())
                Debug.error(this, de, "sincronizaDatosSISPE(InterfaceSesionUsuario)");
            throw de;
        } catch (Exception e) {
            if (Debug.isErrorEnabled())
                Debug.error(this, e, "sincronizaDatosSISPE(InterfaceSesionUsuario)");
            throw new DatosException(e.getMessage());
        } finally {
            try {
                this.closeConnection(con, isu);
            } catch (Exception e) {
                Logger l = Logger.getLogger(this.getClass().getName());
                if (l.isDebugEnabled())
                    l.debug( EJBCandidatoEJB.class.getName() + "| " + e.getMessage() );
            }
        }
    }

/* Método que actualiza el indicador SISPE de un candidato en la bdd. */
    private void modificaIndicadorSISPE( InterfaceSesionUsuario isu, String clave, String nuevoIndicadorSISPE )
        throws DatosException{

        Connection con = null;

        try {
            // Uses the clave argument rather than the field, writes through
            // ClaseActualizacionesMasivas, and does not check a row count.
            con = this.getConnectionTx(isu);

            ClaseActualizacionesMasivas claseModificacion = new ClaseActualizacionesMasivas(con);

            claseModificacion.actualizaIndicadorSISPE( clave, nuevoIndicadorSISPE,
                this.fechaAhora(), this.getUsuarioAuditoria(isu), this.getComunidadAuditoria(isu) );

        } catch (DatosException de) {
            if (Debug.isErrorEnabled())
                Debug.error(this, de, "modificaIndicadorSISPE(InterfaceSesionUsuario, String, String)");
            throw de;
        } catch (Exception e) {
            if (Debug.isErrorEnabled())
                Debug.error(this, e, "modificaIndicadorSISPE(InterfaceSesionUsuario, String, String)");
            throw new DatosException(e.getMessage());
        } finally {
            try {
                this.closeConnection(con, isu);
            } catch (Exception e) {
                Logger l = Logger.getLogger(this.getClass().getName());
                if (l.isDebugEnabled())
                    l.debug( EJBCandidatoEJB.class.getName() + "| " + e.getMessage() );
            }
        }
    }

    private void inicializaIndicadoresSICAS(){
        // A new map holding only the SICAS counter at "0". Any other level indicators appear only
        // after cargaDatos reads them from the database.
        this.indicadoresNivel = new HashMap();
        this.indicadoresNivel.put(INDICADOR_SICAS_01, "0");
    }

    private boolean indicadoresSICASEstanANivel(HashMap indicadores1, HashMap indicadores2){

        if (Debug.isMensajeEnabled())
            Debug.mensaje(this, "Comparamos los indicadores SICAS:");
        if (Debug.isMensajeEnabled())
            Debug.mensaje(this, "\n indicadores1: ", indicadores1);
        if (Debug.isMensajeEnabled())
            Debug.mensaje(this, "\n indicadores2: ", indicadores2);

        // Only the INDICADOR_SICAS_01 entry is compared, as strings, so "5" and "05" differ. A
        // missing entry in the first map raises NullPointerException; a missing entry in the
        // second map simply gives false.
        return ( indicadores1.get(INDICADOR_SICAS_01).equals(indicadores2.get(INDICADOR_SICAS_01)) );
    }

    private void compararAumentarIndicadoresSICAS(HashMap indicadoresRecibidos)
            throws DatosException {

        try {
            // The check and the increment form one step: the counter is raised only when the
            // caller's copy matched, and callers rely on that before changing the map.
            if (!this.indicadoresSICASEstanANivel(this.indicadoresNivel, indicadoresRecibidos)) {
                if (Debug.isMensajeEnabled())
                    Debug.mensaje(this, "Los indicadores SICAS no estan a nivel!!");
                throw new DatosException("INDICADORES_DIFERENTES");
            } else
                this.aumentarIndicadoresSICAS();
        } catch (DatosException de) {
            if (Debug.isErrorEnabled())
                Debug.error(this, de, "compararAumentarIndicadoresSICAS(HashMap)");
            throw de;
        } catch (Exception e) {
            if (Debug.isErrorEnabled())
                Debug.error(this, e, "compararAumentarIndicadoresSICAS(HashMap)");
            // Unexpected errors, such as a null map from the caller, become DatosException
            // carrying the original message.
            throw new DatosException(e.getMessage());
        }
    }

    private void aumentarIndicadoresSICAS(){
        // Parses the decimal string, adds one and stores the result back as a string, so "9"
        // becomes "10". A missing or non-numeric value throws NumberFormatException to the caller.
        this.indicadoresNivel.put(INDICADOR_SICAS_01,
                                    String.valueOf( Integer.parseInt( (String) this.indicadoresNivel.get(INDICADOR_SICAS_01) ) + 1 ) );
    }


    private void actualizarIndicadoresSICAS(Connection con)
            throws DatosException {
        //Actualiza el indicador de nivel SICAS del candidato en la bdd
        try {
            ClaseCandidatoModificacion claseModificacion = new ClaseCandidatoModificacion(con);
            // Writes the in-memory counter for this.clave on the caller's connection, so it goes
            // to the same connection as the data the caller has just written. The last three
            // arguments are passed as null.
            claseModificacion.modificaIndicadorNivelSICAS((String) this.indicadoresNivel.get(INDICADOR_SICAS_01), this.clave, PROCEDURE_MODIFICA_INDICADOR_SICAS, null, null, null);
        } catch (DatosException de) {
            if (Debug.isErrorEnabled())
                Debug.error(this, de, "actualizarIndicadoresSICAS(Connection)");
            throw de;
        } catch (Exception e) {
            if (Debug.isErrorEnabled())
                Debug.error(this, e, "actualizarIndicadoresSICAS(Connection)");
            throw new DatosException(e.getMessage());
        }
    }

    /* Comprueba que el indicador 0 recibido coincide con el indicador SISPE de la bdd
     * y que el indicador 1 recibido es mayor que el de la bdd. */
    private boolean indicadoresSISPEANivel(InterfaceSesionUsuario isu, InfoComunicaciones infoComunicaciones)
        throws DatosException{

        Connection con = null;

        try {
            con = getConnectionTx(isu);

            Map indicadoresSISPE = infoComunicaciones.getIndicadoresNivel();

            // Both received values must be decimal strings. A missing or malformed value raises
            // NumberFormatException, which becomes DatosException("ERROR_INFRAESTRUCTURA").
            int indicador00 = Integer.parseInt((String) indicadoresSISPE.get("IND_NIV_00"));

            int indicador01 = Integer.parseInt((String) indicadoresSISPE.get("IND_NIV_01"));

            ClaseCandidatoConsulta claseConsulta = new ClaseCandidatoConsulta(con);

            // The stored SISPE indicator for this.clave is parsed the same way, so a non-numeric
            // stored value also ends as ERROR_INFRAESTRUCTURA.
            int indicadorSISPEBDD = Integer.parseInt(claseConsulta.consultaIndicadorSISPE(this.clave));

            if (Debug.isMensajeEnabled())
                Debug.mensaje(this, "Comprueba si los indicadores SISPE estan a nivel. ");
            if (Debug.isMensajeEnabled())
                Debug.mensaje(this, "\n Indicador 0 recibido = " + indicador00);
            if (Debug.isMensajeEnabled())
                Debug.mensaje(this, "\n Indicador 1 recibido = " + indicador01);
            if (Debug.isMensajeEnabled())
                Debug.mensaje(this, "\n Indicador 1 en BDD   = " + indicadorSISPEBDD);

            // Accepted only when the stored value equals the received 00 and is smaller than the
            // received 01. Example: stored 3 with 00=3 and 01=4 gives true; 00=2 gives false; 01=3
            // gives false.
            return ( ( indicadorSISPEBDD < indicador01 ) && ( indicadorSISPEBDD == indicador00 ) );
        } catch (NumberFormatException nfe) {
            if (Debug.isErrorEnabled())
                Debug.error(this, nfe, "indicadoresSISPEANivel(InfoComunicaciones)");
            throw new DatosException( "ERROR_INFRAESTRUCTURA" );
        } catch (Exception e) {
            if (Debug.isErrorEnabled())
                Debug.error(this, e, "indicadoresSISPEANivel(InfoComunicaciones)");
            throw new DatosException(e.getMessage());
        } finally {
            try {
                this.closeConnection(con, isu);
            } catch (Exception e) {
                Logger l = Logger.getLogger(this.getClass().getName());
                if (l.isDebugEnabled())
                    l.debug( EJBCandidatoEJB.class.getName() + "| " + e.getMessage() );
            }
        }
    }

    private void cargaDatos(String clave, Connection con)
            throws DatosNoExistenException, DatosException {

        try {
            ClaseCandidatoConsulta claseConsulta = new ClaseCandidatoConsulta(con);

            // clave is assigned before the queries, and the six groups are then replaced one by
            // one from the same connection.
            this.clave = clave;
            this.datosGeneralesCandidato = claseConsulta.consultaDatosCandidato(clave);
            // The counter is taken from the database here, and this is the value ejbLoad later
            // compares against.
            this.indicadoresNivel = claseConsulta.consultaIndicadoresNivelSICAS(clave);
            this.criteriosSeleccion = claseConsulta.consultaCriteriosSeleccion(clave);
            this.grupoDatosEjecucionContactos = claseConsulta.consultaGruposDatosEjecContactos(clave);
            this.historicoSituaciones = claseConsulta.consultaHistoricoSituaciones(clave);
            this.datosAdicionales = claseConsulta.consultaDatosAdicionales(clave);

        } catch (DatosException de) {
            if (Debug.isErrorEnabled())
                Debug.error(this, de, "cargaDatos(String, Connection)");
            throw de;
        } catch (DatosNoExistenException dnee) {
            if (Debug.isErrorEnabled())
                Debug.error(this, dnee, "cargaDatos(String, Connection)");
            throw dnee;
        } catch (Exception e) {
            if (Debug.isErrorEnabled())
                Debug.error(this, e, "cargaDatos(String, Connection)");
            throw new DatosException(e.getMessage());
        }
    }

    private Connection getConnectionNoTx(InterfaceSesionUsuario isu) throws DatosException {
        UtilidadesDatos util = UtilidadesDatos.getInstancia();

        // Used by the finders and ejbLoad, which only read.
        return util.getConnection(isu);
    }

    private Connection getConnectionTx(InterfaceSesionUsuario isu) throws DatosException {
        UtilidadesDatos util = UtilidadesDatos.getInstancia();

        // Used by every method that writes, and also by indicadoresSISPEANivel, which only reads.
        return util.getConnectionTX(isu);
    }

    private void closeConnection(Connection con, InterfaceSesionUsuario iiu) throws DatosException {

        try {
            UtilidadesDatos util = UtilidadesDatos.getInstancia();
            // Any close failure is turned into DatosException("SQL_EXCEPTION"). Callers catch it
            // in their finally blocks and only log it.
            util.closeConnection(con, iiu);
        } catch (Exception e) {
            if (Debug.isErrorEnabled())
                Debug.error(this, e, " closeConnection, error al finalizar la conexion ");
            throw new DatosException("SQL_EXCEPTION");
        }
    }

    private Connection getDatasourceConnection(String datasourceProperty)
            throws DatosException{
        try{
            Context context = new Environment().getInitialContext();
            // The JNDI name comes from a JVM system property whose name is the argument. If that
            // property is not set, null is passed to lookup.
            String datasourceName = System.getProperty(datasourceProperty);
            if (Debug.isMensajeEnabled())
                Debug.mensaje(this, "Propiedad ", datasourceProperty);
            if (Debug.isMensajeEnabled())
                Debug.mensaje(this, "Valor ", datasourceName);
            DataSource ds = (DataSource) context.lookup(datasourceName);
            Connection conexionBD = ds.getConnection();
            // Auto-commit is switched off on this connection, so whoever uses it must commit or
            // roll back.
            conexionBD.setAutoCommit(false);
            return conexionBD;
        } catch(NamingException ne){
            if (Debug.isErrorEnabled())
                Debug.error(this, ne, "getDatasourceConnection(String)");
            throw new DatosException(ne.getMessage());
        } catch(SQLException sqle){
            if (Debug.isErrorEnabled())
                Debug.error(this, sqle, "getDatasourceConnection(String)");
            throw new DatosException(sqle.getMessage());
        } catch(Exception e){
            if (Debug.isErrorEnabled())
                Debug.error(this, e, "getDatasourceConnection(String)");
            throw new DatosException(e.getMessage());
        }
    }

    private void hashContentsToHash(HashMap origen, HashMap destino){
        String claveActual;

        // Copies every entry and overwrites any key already in destino. Values are shared rather
        // than copied, and each key must be a String or the cast fails.
        Iterator clavesOrigen = origen.keySet().iterator();
        while( clavesOrigen.hasNext() ){
            claveActual = (String) clavesOrigen.next();
            destino.put(claveActual, origen.get(claveActual));
        }
    }

    private Timestamp fechaAhora(){
        Date fechaSistema = new Date();
        // Returns the current system time at millisecond precision. Each call reads the clock
        // again, so every sincronize method stamps its own time.
        return new Timestamp(fechaSistema.getTime());
    }

    private String getUsuarioAuditoria(InterfaceSesionUsuario isu){
        // Both audit values come straight from the session object. A null session raises
        // NullPointerException here, before any row is written.
        return isu.getIdUsuario();
    }

    private String getComunidadAuditoria(InterfaceSesionUsuario isu){
        return isu.getCodigoComunidadOrigen();
    }

    public static String getRevision() {
        // Returns a fixed string.
        return "$Id";
    }

     /* Fin Metodos funcionalidad interna bean */

}
