package net.zenremex.candidato;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import javax.ejb.SessionBean;

import local.seguridad.InterfaceSesionUsuario;
import local.util.FactoriaConexiones;

import net.interfaces.CtesErroresDatos;
import net.zenremex.candidato.local.ClaseCandidatoAlta;
import net.zenremex.candidato.local.ClaseCandidatoConsultasMasivas;
import net.zenremex.candidato.local.DatosNoExistenException;
import net.zenremex.candidato.util.CtesCandidato;
import net.zenremex.candidato.util.UtilidadesDatos;
import net.zenremex.clases.DatosException;
import net.zenremex.clases.fecha.Fecha;
import net.obj.InfoCandidato;
import net.obj.InfoComunicaciones;

import org.apache.log4j.Logger;

public class FachadaCandidatoEJB implements SessionBean, CtesCandidato, CtesErroresDatos {
    /**
     * Indica si existe un candidato atendiendo a los datos de su comunicación
     * @param isu
     * @param infoComunicaciones
     * @return boolean
     */
    public boolean existeCandidato(InterfaceSesionUsuario isu, InfoComunicaciones infoComunicaciones) throws DatosException  {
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
        con = getConnectionTx(isu);
        claseConsulta=new ClaseCandidatoConsultasMasivas(con);
        UtilidadesDatos utiles;
        utiles=UtilidadesDatos.getInstancia();
        try {
            String ofe_sec = claseConsulta.obtenOfeSec((String)infoComunicaciones.get("CAM_OFE_COD_AUT"), (String)infoComunicaciones.get("CAM_OFE_ANO_REG"), (String)infoComunicaciones.get("CAM_OFE_NUM_SEC"));
            String per_cod = "-1";
            
            try {
                per_cod = claseConsulta.obtenPerCod((String)infoComunicaciones.get("CAM_PFS_TIP_DOC"), (String)infoComunicaciones.get("CAM_PFS_NUM_DOC"), 
                    (String)infoComunicaciones.get("CAM_PFS_LET_DOC"));
            } catch (DatosNoExistenException dnee) {
                infoCan.addError("NO_INSCRITA_CA");
                return infoCan;
            }
            try 
            {Candidato candidato = new Candidato(isu, ofe_sec, per_cod);
                infoCan = getDatosPrincipales(isu, candidato.getClave());
            } catch (DatosNoExistenException fe) {      
                // si no existe el candidato se devuelven sus identificadores
                logger.warn("-existeCandidatoCobertura(InterfaceSesionUsuario, InfoComunicaciones)-");
                infoCan.put("CAM_SCC_PER_COD", per_cod);
                infoCan.put("CAM_SCC_OFE_SEC", ofe_sec);                                           
            } catch (Exception e) {  
                logger.error("-existeCandidatoCobertura(InterfaceSesionUsuario, InfoComunicaciones)-", e);
            }
        }catch(DatosNoExistenException dnee) {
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
        boolean hayCambios=false;
        try {
            InfoCandidato infoCan=candidato.getDatosPrincipales(isu);
            String tipoCandidato=(String)infoCan.get("CAM_SCC_CAN_TIP");
            String fechaAhora=null;
            try {
                fechaAhora = new Fecha().fechaAString();
            } catch(Exception e) {
                logger.error("Error al recuperar la fecha de sistema", e);
            }
            if(logger.isDebugEnabled())  logger.debug(">>> trataEspecificidadesTipoCandidato");
            if(logger.isDebugEnabled())  logger.debug(">>> Tipo candidato: " + tipoCandidato);
            if(logger.isDebugEnabled())  logger.debug(">>> Tipo Situación OFE/DEM: " + infoCan.get("CAM_SCC_CAN_TIP_SIT"));
            if("1".equals(tipoCandidato) && infoCan.get("CAM_SCC_CAN_FEC_ALT") != null) {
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
            
            int canOrden = getNumOrdMaxCandConv(isu, ofe_sec);
            infoComunicaciones.put("CAM_SCC_CAN_NUM", Integer.toString(canOrden));
            
            // Se crea el candidato
            Candidato ejbCandidato = new Candidato();
            ejbCandidato.create(isu, infoComunicaciones, per_cod, ofe_sec);
            infoComunicaciones.put("CAM_SCC_CAN_ID", ejbCandidato.getClave());
            infoComunicaciones.put("CAM_SCC_OFE_SEC", ofe_sec);
            infoComunicaciones.put("CAM_SCC_PER_COD", per_cod);
            
            // Se introducen las acciones en el histórico
            insertarHistoricoAccion(isu, ejbCandidato.getClave(), "35", new Fecha().fecha2Timestamp(),
                                    isu.getIdUsuario(), isu.getCodigoComunidadOrigen());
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
            
            HashMap datosHistorico = new HashMap();
            datosHistorico.put("CAM_CHS_HSIT_TIP_SIT", infoCan.get("CAM_SCC_CAN_TIP_SIT"));
            datosHistorico.put("CAM_CHS_HSIT_FEC", infoCan.get("CAM_SCC_CAN_FEC_SIT"));
            datosHistorico.put("CAM_CHS_HSIT_RES_COD", infoCan.get("CAM_SCC_CAN_RES_SIT"));
            datosHistorico.put("CAM_CHS_AUD_USR_ID" ,isu.getIdUsuario());
            datosHistorico.put("CAM_CHS_AUD_CMA_ORI", isu.getCodigoComunidadOrigen());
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
    
    static Logger logger = Logger.getLogger(FachadaCandidatoEJB.class.getName());   
}
