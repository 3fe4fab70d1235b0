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
import net.zenremex.candidato.local.DatosNoExistenException;
import net.zenremex.candidato.util.CtesCandidato;
import net.zenremex.candidato.util.UtilidadesDatos;
import net.zenremex.clases.DatosException;
import net.zenremex.clases.fecha.Fecha;
import net.obj.InfoCandidato;

import org.apache.log4j.Logger;

public class FachadaCandidatoEJB implements SessionBean, CtesCandidato, CtesErroresDatos {

    static Logger logger = Logger.getLogger(FachadaCandidatoEJB.class.getName());

    public List actualizarMedioContactoCan(InterfaceSesionUsuario isu, List infoCandidatos, ArrayList tipoAcciones) throws DatosException {

        try {
            InfoCandidato infoCanSalida = new InfoCandidato();

            for (int i = 0; i < infoCandidatos.size(); i++) {
                try {
                    infoCanSalida = actualizarMedioContactoCan(isu, (InfoCandidato) infoCandidatos
                            .get(i), tipoAcciones);
                } catch (DatosException de) {
                    logger.error("actualizarMedioContactoCan(InterfaceSesionUsuario, List, ArrayList)-", de);
                    infoCanSalida = new InfoCandidato();
                    infoCanSalida.addError("ERROR GENERAL DATOS");
                }
                infoCandidatos.set(i, infoCanSalida);

            }
            return infoCandidatos;

        } catch (Exception e) {
            logger.error("actualizarMedioContactoCan(InterfaceSesionUsuario, List, ArrayList)-", e);
            throw new DatosException(e.getMessage());
        }
    }

    public InfoCandidato actualizarMedioContactoCan(InterfaceSesionUsuario isu, InfoCandidato infoCandidato) throws DatosException {

        return actualizarMedioContactoCan(isu, infoCandidato, null);

    }

    public InfoCandidato actualizarMedioContactoCan(InterfaceSesionUsuario isu, InfoCandidato infoCandidato, ArrayList tipoAcciones) throws DatosException {

        String can_id = null;
        Fecha f = new Fecha();


        try {
            can_id = obtenCanId(infoCandidato);

            if (tipoAcciones != null && tipoAcciones.size() > 0) {
                try {
                    for (int i = 0; i < tipoAcciones.size(); i++) {
                        insertarHistoricoAccion(isu, can_id, (String) tipoAcciones.get(i), f.fecha2Timestamp(), isu.getIdUsuario(), isu.getCodigoComunidadOrigen());
                    }
                } catch (Exception e) {
                    logger.error("actualizarMedioContactoCan(InterfaceSesionUsuario, InfoCandidato, ArrayList)-", e);
                    throw new DatosException("ERROR EN LA FECHA");
                }
            }

            //Se obtiene el candidato a partir del identificador obtenido anteriormente
            Candidato candidato = new Candidato(isu, can_id);
            return candidato.actualizarMedioContactoCan(infoCandidato, isu);

        } catch (DatosException de) {
            logger.error("actualizarMedioContactoCan(InterfaceSesionUsuario, InfoCandidato, ArrayList)-", de);
            throw de;
        } catch (DatosNoExistenException dnee) {
            logger.error("actualizarMedioContactoCan(InterfaceSesionUsuario, InfoCandidato, ArrayList)-", dnee);
            throw new DatosException("No existe el candidato a modificar");
        } catch (Exception e) {
            logger.error("actualizarMedioContactoCan(InterfaceSesionUsuario, InfoCandidato, ArrayList)-", e);
            throw new DatosException(e.getMessage());
        }
    }


    /**
     * Metodo que devuelve el numero de candidatos que estan en cada uno de los resultados de disponibilidad que nos llegan
     *
     * @param ofe_sec
     * @param resultadoDisp Lista con los identificadores de los resultados de disponibilidad a los que se quiere hacer la consulta
     * @return numero de candidatos como texto
     * @throws DatosException
     */

    public String consulCansconRDis(String ofe_sec, List resultadoDisp, InterfaceSesionUsuario iiu) throws DatosException {

        Connection con = null;
        ClaseCandidatoConsultasMasivas claseConsulta = null;
        UtilidadesDatos utiles = UtilidadesDatos.getInstancia();


        try {
            con = FactoriaConexiones.getConnectionJTA(false, iiu);
            claseConsulta = new ClaseCandidatoConsultasMasivas(con);

            int numCandidatos = claseConsulta.getNumCandidatosOfertaResultado(ofe_sec, resultadoDisp);

            return String.valueOf(numCandidatos);

        } catch (DatosException de) {
            logger.error("consulCansconRDis(String, List, InterfaceSesionUsuario)-", de);
            throw de;
        } catch (SQLException sqle) {
            logger.error("consulCansconRDis(String, List, InterfaceSesionUsuario)-", sqle);
            throw new DatosException(sqle.getMessage());
        } catch (Exception e) {
            logger.error("consulCansconRDis(String, List, InterfaceSesionUsuario)-", e);
            throw new DatosException(e.getMessage());
        } finally {
            try {
                utiles.closeConnection(con, iiu);
            } catch (Exception e) {
                Logger l = Logger.getLogger(this.getClass().getName());
                if (l.isDebugEnabled()) {
                    l.debug(FachadaCandidatoEJB.class.getName() + "| " + e.getMessage());
                }
            }
        }

    }

    /**
     * Metodo que para una busqueda masiva devuelve los candidatos que se encuentran pertenecientes a los resultados de disponibilidad que nos llegan
     *
     * @param ofe_sec
     * @param resultadoDisp Lista con los identificadores de los resultados de disponibilidad a los que se quiere hacer la consulta
     * @return lista de candidatos
     * @throws DatosException
     */


    public List consulCansconResultadosDisp(String ofe_sec, List resultadoDisp, InterfaceSesionUsuario iiu) throws DatosException {

        Connection con = null;
        ClaseCandidatoConsultasMasivas claseConsulta = null;
        UtilidadesDatos utiles = UtilidadesDatos.getInstancia();


        try {
            con = FactoriaConexiones.getConnectionJTA(false, iiu);
            claseConsulta = new ClaseCandidatoConsultasMasivas(con);

            List candidatos = claseConsulta.getCandidatosOfertaResultados(ofe_sec, resultadoDisp);

            return candidatos;

        } catch (DatosException de) {
            logger.error("consulCansconResultadosDisp(String, List, InterfaceSesionUsuario)-", de);
            throw de;
        } catch (SQLException sqle) {
            logger.error("consulCansconResultadosDisp(String, List, InterfaceSesionUsuario)-", sqle);
            throw new DatosException(sqle.getMessage());
        } catch (Exception e) {
            logger.error("consulCansconResultadosDisp(String, List, InterfaceSesionUsuario)-", e);
            throw new DatosException(e.getMessage());
        } finally {
            try {
                utiles.closeConnection(con, iiu);
            } catch (Exception e) {
                Logger l = Logger.getLogger(this.getClass().getName());
                if (l.isDebugEnabled()) {
                    l.debug(FachadaCandidatoEJB.class.getName() + "| " + e.getMessage());
                }
            }
        }


    }


    // Restringe el acceso en base al ambito del modulo, de las entidades gestoras.
    public List obtenerCanGesCompartida(InterfaceSesionUsuario isu, String ofe_sec, String per_cod, boolean ambitoDemInscripcion, String medioCon, String tipoSit, String modulo, String proceso) throws DatosException {
        Connection con = null;
        ClaseCandidatoConsultasMasivas claseConsulta = null;
        ArrayList candidatosActivos = new ArrayList();
        UtilidadesDatos utiles = UtilidadesDatos.getInstancia();

        try {
            con = FactoriaConexiones.getConnectionJTA(false, isu);
            claseConsulta = new ClaseCandidatoConsultasMasivas(con);

            List entidadesGestoras = null;

            // Se pasa la lista de entidades gestoras como null en caso de que sean todas.
            if (entidadesAccesiblesTodas(isu, modulo, proceso)) {
                entidadesGestoras = null;

            } else {
                entidadesGestoras = isu.getEntidadesSegunAmbito(modulo, proceso);
            }


            candidatosActivos = (ArrayList) claseConsulta.getCandidatosIncorporados(ofe_sec, per_cod, medioCon, tipoSit, ambitoDemInscripcion, entidadesGestoras);

            return candidatosActivos;
        } catch (DatosException de) {
            logger.error("obtenerCanGesCompartida(InterfaceSesionUsuario, String, String, boolean, String, String, String, String)-", de);
            throw de;
        } catch (SQLException sqle) {
            logger.error("obtenerCanGesCompartida(InterfaceSesionUsuario, String, String, boolean, String, String, String, String)-", sqle);
            throw new DatosException(sqle.getMessage());
        } catch (Exception e) {
            logger.error("obtenerCanGesCompartida(InterfaceSesionUsuario, String, String, boolean, String, String, String, String)-", e);
            throw new DatosException("ERROR GENERAL DATOS");
        } finally {
            try {
                utiles.closeConnection(con, isu);
            } catch (Exception e) {
                Logger l = Logger.getLogger(this.getClass().getName());
                if (l.isDebugEnabled()) {
                    l.debug(FachadaCandidatoEJB.class.getName() + "| " + e.getMessage());
                }
            }
        }
    }

    // Restringe el acceso en base al ambito del modulo, de las entidades gestoras.
    // Filtra ademas por los tipos de oferta de la CAM_OFE_TIP_OFE_COM_DIS_CIT_ME.
    public List obtenerCanGesCompartida(InterfaceSesionUsuario isu, String ofe_sec, String per_cod, boolean ambitoDemInscripcion, String medioCon, List tipoSit, String modulo, String proceso) throws DatosException {
        Connection con = null;
        ClaseCandidatoConsultasMasivas claseConsulta = null;
        ArrayList candidatosActivos = new ArrayList();
        UtilidadesDatos utiles = UtilidadesDatos.getInstancia();

        try {
            con = FactoriaConexiones.getConnectionJTA(false, isu);
            claseConsulta = new ClaseCandidatoConsultasMasivas(con);

            List entidadesGestoras = null;

            // Se pasa la lista de entidades gestoras como null en caso de que sean todas.
            if (entidadesAccesiblesTodas(isu, modulo, proceso)) {
                entidadesGestoras = null;

            } else {
                entidadesGestoras = isu.getEntidadesSegunAmbito(modulo, proceso);
            }

            HashMap tiposOfe = (HashMap) isu.getElementos("TIPODEOFER", "CAM_OFE_TIP_OFE_COM_DIS_CIT_ME");
            UtilidadesDatos util = UtilidadesDatos.getInstancia();
            String sTiposOfe = util.keysHashMapAString(tiposOfe);
            // Pasa por parametro los tipos de ofertas de la CAM_OFE_TIP_OFE_COM_DIS_CIT_ME
            candidatosActivos = (ArrayList) claseConsulta.getCandidatosIncorporados(ofe_sec, per_cod, medioCon, tipoSit, ambitoDemInscripcion, entidadesGestoras, sTiposOfe);

            return candidatosActivos;
        } catch (DatosException de) {
            logger.error("obtenerCanGesCompartida(InterfaceSesionUsuario, String, String, boolean, String, List, String, String)-", de);
            throw de;
        } catch (SQLException sqle) {
            logger.error("obtenerCanGesCompartida(InterfaceSesionUsuario, String, String, boolean, String, List, String, String)-", sqle);
            throw new DatosException(sqle.getMessage());
        } catch (Exception e) {
            logger.error("obtenerCanGesCompartida(InterfaceSesionUsuario, String, String, boolean, String, List, String, String)-", e);
            throw new DatosException("ERROR GENERAL DATOS");
        } finally {
            try {
                utiles.closeConnection(con, isu);
            } catch (Exception e) {
                Logger l = Logger.getLogger(this.getClass().getName());
                if (l.isDebugEnabled()) {
                    l.debug(FachadaCandidatoEJB.class.getName() + "| " + e.getMessage());
                }
            }
        }
    }



    // Restringe el acceso en base al ambito del modulo, de las entidades gestoras.
    public List obtenerCanGesCompartidaIni(InterfaceSesionUsuario isu, String ofe_sec, String per_cod, boolean ambitoDemInscripcion, String medioCon, List tipoSit, String modulo, String proceso) throws DatosException {
        Connection con = null;
        ClaseCandidatoConsultasMasivas claseConsulta = null;
        ArrayList candidatosActivos = new ArrayList();
        UtilidadesDatos utiles = UtilidadesDatos.getInstancia();

        try {
            con = FactoriaConexiones.getConnectionJTA(false, isu);
            claseConsulta = new ClaseCandidatoConsultasMasivas(con);

            List entidadesGestoras = null;

            // Se pasa la lista de entidades gestoras como null en caso de que sean todas.
            if (entidadesAccesiblesTodas(isu, modulo, proceso)) {
                entidadesGestoras = null;

            } else {
                entidadesGestoras = isu.getEntidadesSegunAmbito(modulo, proceso);
            }


            candidatosActivos = (ArrayList) claseConsulta.getCandidatosIncorporadosIni(ofe_sec, per_cod, medioCon, tipoSit, ambitoDemInscripcion, entidadesGestoras);

            return candidatosActivos;
        } catch (DatosException de) {
            logger.error("obtenerCanGesCompartidaIni(InterfaceSesionUsuario, String, String, boolean, String, List, String, String)-", de);
            throw de;
        } catch (SQLException sqle) {
            logger.error("obtenerCanGesCompartidaIni(InterfaceSesionUsuario, String, String, boolean, String, List, String, String)-", sqle);
            throw new DatosException(sqle.getMessage());
        } catch (Exception e) {
            logger.error("obtenerCanGesCompartidaIni(InterfaceSesionUsuario, String, String, boolean, String, List, String, String)-", e);
            throw new DatosException("ERROR GENERAL DATOS");
        } finally {
            try {
                utiles.closeConnection(con, isu);
            } catch (Exception e) {
                Logger l = Logger.getLogger(this.getClass().getName());
                if (l.isDebugEnabled()) {
                    l.debug(FachadaCandidatoEJB.class.getName() + "| " + e.getMessage());
                }
            }
        }
    }


    // Pagina el resultado.
    // Igual que la anterior pero con orden, paginacion y pasando los tipos de ofertas
    public HashMap obtenerCanGesCompartidaIniPaginada(InterfaceSesionUsuario isu, String ofe_sec, String per_cod, boolean ambitoDemInscripcion, String medioCon, List tipoSit, String modulo, String proceso, HashMap hOrden) throws DatosException {
        Connection con = null;
        ClaseCandidatoConsultasMasivas claseConsulta = null;
        ArrayList candidatosActivos = new ArrayList();
        UtilidadesDatos utiles = UtilidadesDatos.getInstancia();

        try {
            con = FactoriaConexiones.getConnectionJTA(false, isu);
            claseConsulta = new ClaseCandidatoConsultasMasivas(con);

            List entidadesGestoras = null;

            // Se pasa la lista de entidades gestoras como null en caso de que sean todas.
            if (entidadesAccesiblesTodas(isu, modulo, proceso)) {
                entidadesGestoras = null;

            } else {
                entidadesGestoras = isu.getEntidadesSegunAmbito(modulo, proceso);
            }

            HashMap tiposOfe = (HashMap) isu.getElementos("TIPODEOFER", "CAM_OFE_TIP_OFE_COM_DIS_CIT_ME");
            UtilidadesDatos util = UtilidadesDatos.getInstancia();
            String sTiposOfe = util.keysHashMapAString(tiposOfe);

            if (logger.isDebugEnabled()) {
                logger.debug("Los tipos de oferta " + tiposOfe);
            }

            HashMap datos = claseConsulta.getCandidatosIncorporadosIniPaginada(ofe_sec, per_cod, medioCon, tipoSit, ambitoDemInscripcion, entidadesGestoras, hOrden, sTiposOfe);

            return datos;
        } catch (DatosException de) {
            logger.error("obtenerCanGesCompartidaIni(InterfaceSesionUsuario, String, String, boolean, String, List, String, String)-", de);
            throw de;
        } catch (SQLException sqle) {
            logger.error("obtenerCanGesCompartidaIni(InterfaceSesionUsuario, String, String, boolean, String, List, String, String)-", sqle);
            throw new DatosException(sqle.getMessage());
        } catch (Exception e) {
            logger.error("obtenerCanGesCompartidaIni(InterfaceSesionUsuario, String, String, boolean, String, List, String, String)-", e);
            throw new DatosException("ERROR GENERAL DATOS");
        } finally {
            try {
                utiles.closeConnection(con, isu);
            } catch (Exception e) {
                Logger l = Logger.getLogger(this.getClass().getName());
                if (l.isDebugEnabled()) {
                    l.debug(FachadaCandidatoEJB.class.getName() + "| " + e.getMessage());
                }
            }
        }
    }




    // Restringe el acceso en base al ambito del modulo, de las entidades gestoras.
    public List obtenerCanGesCompartidaOrdenados(InterfaceSesionUsuario isu, String ofe_sec, String per_cod, boolean ambitoDemInscripcion, String medioCon, List tipoSit, String modulo, String proceso) throws DatosException {
        Connection con = null;
        ClaseCandidatoConsultasMasivas claseConsulta = null;
        ArrayList candidatosActivos = new ArrayList();
        UtilidadesDatos utiles = UtilidadesDatos.getInstancia();

        try {
            con = FactoriaConexiones.getConnectionJTA(false, isu);
            claseConsulta = new ClaseCandidatoConsultasMasivas(con);

            List entidadesGestoras = null;

            // Se pasa la lista de entidades gestoras como null en caso de que sean todas.
            if (entidadesAccesiblesTodas(isu, modulo, proceso)) {
                entidadesGestoras = null;

            } else {
                entidadesGestoras = isu.getEntidadesSegunAmbito(modulo, proceso);
            }


            candidatosActivos = (ArrayList) claseConsulta.getCandidatosIncorporadosOrdenados(ofe_sec, per_cod, medioCon, tipoSit, ambitoDemInscripcion, entidadesGestoras);

            return candidatosActivos;
        } catch (DatosException de) {
            logger.error("obtenerCanGesCompartidaOrdenados(InterfaceSesionUsuario, String, String, boolean, String, List, String, String)-", de);
            throw de;
        } catch (SQLException sqle) {
            logger.error("obtenerCanGesCompartidaOrdenados(InterfaceSesionUsuario, String, String, boolean, String, List, String, String)-", sqle);
            throw new DatosException(sqle.getMessage());
        } catch (Exception e) {
            logger.error("obtenerCanGesCompartidaOrdenados(InterfaceSesionUsuario, String, String, boolean, String, List, String, String)-", e);
            throw new DatosException("ERROR GENERAL DATOS");
        } finally {
            try {
                utiles.closeConnection(con, isu);
            } catch (Exception e) {
                Logger l = Logger.getLogger(this.getClass().getName());
                if (l.isDebugEnabled()) {
                    l.debug(FachadaCandidatoEJB.class.getName() + "| " + e.getMessage());
                }
            }
        }

    }

    public List obtenerCanGesCompartidaOrdenados(InterfaceSesionUsuario isu, String ofe_sec, String per_cod, boolean ambitoDemInscripcion, String medioCon, List tipoSit, String fecIni, String fecFin, String modulo, String proceso) throws DatosException, RemoteException {
        Connection con = null;
        ClaseCandidatoConsultasMasivas claseConsulta = null;
        ArrayList candidatosActivos = new ArrayList();
        UtilidadesDatos utiles = UtilidadesDatos.getInstancia();

        try {
            con = FactoriaConexiones.getConnectionJTA(false, isu);
            claseConsulta = new ClaseCandidatoConsultasMasivas(con);

            List entidadesGestoras = null;

            // Se pasa la lista de entidades gestoras como null en caso de que sean todas.
            if (entidadesAccesiblesTodas(isu, modulo, proceso)) {
                entidadesGestoras = null;

            } else {
                entidadesGestoras = isu.getEntidadesSegunAmbito(modulo, proceso);
            }


            candidatosActivos = (ArrayList) claseConsulta.getCandidatosIncorporadosOrdenados(ofe_sec, per_cod, medioCon, tipoSit, ambitoDemInscripcion, entidadesGestoras, fecIni, fecFin);

            return candidatosActivos;
        } catch (DatosException de) {
            logger.error("obtenerCanGesCompartidaOrdenados(InterfaceSesionUsuario, String, String, boolean, String, List, String, String, String, String)-", de);
            throw de;
        } catch (SQLException sqle) {
            logger.error("obtenerCanGesCompartidaOrdenados(InterfaceSesionUsuario, String, String, boolean, String, List, String, String, String, String)-", sqle);
            throw new DatosException(sqle.getMessage());
        } catch (Exception e) {
            logger.error("obtenerCanGesCompartidaOrdenados(InterfaceSesionUsuario, String, String, boolean, String, List, String, String, String, String)-", e);
            throw new DatosException("ERROR GENERAL DATOS");
        } finally {
            try {
                utiles.closeConnection(con, isu);
            } catch (Exception e) {
                Logger l = Logger.getLogger(this.getClass().getName());
                if (l.isDebugEnabled()) {
                    l.debug(FachadaCandidatoEJB.class.getName() + "| " + e.getMessage());
                }
            }
        }
    }

}
