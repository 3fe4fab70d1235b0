package net.zenremex.candidato.util;

import java.util.ArrayList;
import java.util.HashMap;

import local.seguridad.InterfaceSesionUsuario;

import net.zenremex.clases.DatosException;
import net.zenremex.clases.fecha.Fecha;
import net.zenremex.clases.fecha.FechaException;
import net.obj.InfoCandidato;
import net.obj.InfoComunicaciones;
import net.obj.InfoOfe;

import org.apache.log4j.Logger;

/**
 *
 * En esta clase genera un hashMap que contiene las colummas correspondientes
 * a la entidad de campos de candidatos.
 * En ella se pasan:
 * - Transformación de datos InfoCandidato (listas y paquetes de datos)
 * - Transformación de IndicadoresNivel (pasar los indicadores a campos de candidato)
 *
 *
 */
public class TransformaDatos {

    static Logger logger = Logger.getLogger(TransformaDatos.class.getName());
    /**
     * Starts true and nothing in this class changes it. While it is true, both list methods
     * require the session's access check to pass.
     */
    private boolean evaluaAAV = true;

    /**
     *
     * Este método pasa los datos del infoCandidato a la entidad candidatos.
     *
     * @param infoCandidato Un objeto de datos globales InfoCandidato
     */
    public static HashMap obtenDatosGeneralesAltaCandidato(InfoCandidato infoCandidato){
        // The map always holds exactly these keys, each taken from the same key of infoCandidato,
        // whether or not a value is present there. A null infoCandidato throws
        // NullPointerException.
        HashMap datosGenerales = new HashMap();
        datosGenerales.put("CAM_SCC_PER_COD",infoCandidato.get("CAM_SCC_PER_COD"));
        datosGenerales.put("CAM_SCC_OFE_SEC",infoCandidato.get("CAM_SCC_OFE_SEC"));
        datosGenerales.put("CAM_SCC_UAG_COD_REG",infoCandidato.get("CAM_SCC_UAG_COD_REG"));
        datosGenerales.put("CAM_SCC_CAN_TIP_SIT",infoCandidato.get("CAM_SCC_CAN_TIP_SIT"));
        datosGenerales.put("CAM_SCC_CAN_FEC_SIT",infoCandidato.get("CAM_SCC_CAN_FEC_SIT"));
        datosGenerales.put("CAM_SCC_CAN_IND_IDI",infoCandidato.get("CAM_SCC_CAN_IND_IDI"));
        datosGenerales.put("CAM_SCC_CAN_ORD_TIP_AMB",infoCandidato.get("CAM_SCC_CAN_ORD_TIP_AMB"));
        datosGenerales.put("CAM_SCC_CAN_PROCE",infoCandidato.get("CAM_SCC_CAN_PROCE"));
        datosGenerales.put("CAM_SCC_CAN_FEC_CREA",infoCandidato.get("CAM_SCC_CAN_FEC_CREA"));
        datosGenerales.put("CAM_SCC_CAN_TIP",infoCandidato.get("CAM_SCC_CAN_TIP"));
        datosGenerales.put("CAM_SCC_CAN_RES_SIT",infoCandidato.get("CAM_SCC_CAN_RES_SIT"));
        datosGenerales.put("CAM_SCC_CAN_RES_DISP",infoCandidato.get("CAM_SCC_CAN_RES_DISP"));
        datosGenerales.put("CAM_SCC_ETG_COD_DISP",infoCandidato.get("CAM_SCC_ETG_COD_DISP"));
        datosGenerales.put("CAM_SCC_USR_ID_DISP",infoCandidato.get("CAM_SCC_USR_ID_DISP"));
        datosGenerales.put("CAM_SCC_CAN_PRE_PERC",infoCandidato.get("CAM_SCC_CAN_PRE_PERC"));
        datosGenerales.put("CAM_SCC_CAN_FEC_CITA",infoCandidato.get("CAM_SCC_CAN_FEC_CITA"));
        datosGenerales.put("CAM_SCC_CAN_PERS_CONT",infoCandidato.get("CAM_SCC_CAN_PERS_CONT"));
        datosGenerales.put("CAM_SCC_CAN_LUG_CITA",infoCandidato.get("CAM_SCC_CAN_LUG_CITA"));
        datosGenerales.put("CAM_SCC_CAN_FEC_CITA_SEL",infoCandidato.get("CAM_SCC_CAN_FEC_CITA_SEL"));
        datosGenerales.put("CAM_SCC_CAN_PERS_CITA_SEL",infoCandidato.get("CAM_SCC_CAN_PERS_CITA_SEL"));
        datosGenerales.put("CAM_SCC_CAN_LUG_CITA_SEL",infoCandidato.get("CAM_SCC_CAN_LUG_CITA_SEL"));
        datosGenerales.put("CAM_SCC_CAN_RES_SEL",infoCandidato.get("CAM_SCC_CAN_RES_SEL"));
        datosGenerales.put("CAM_SCC_ETG_COD_SEL",infoCandidato.get("CAM_SCC_ETG_COD_SEL"));
        datosGenerales.put("CAM_SCC_USR_ID_SEL",infoCandidato.get("CAM_SCC_USR_ID_SEL"));
        datosGenerales.put("CAM_SCC_CAN_FEC_SEL",infoCandidato.get("CAM_SCC_CAN_FEC_SEL"));
        datosGenerales.put("CAM_SCC_CAN_SEL_DES",infoCandidato.get("CAM_SCC_CAN_SEL_DES"));
        datosGenerales.put("CAM_SCC_CAN_RES_PRES",infoCandidato.get("CAM_SCC_CAN_RES_PRES"));
        datosGenerales.put("CAM_SCC_CAN_FEC_DEV_PRES",infoCandidato.get("CAM_SCC_CAN_FEC_DEV_PRES"));
        datosGenerales.put("CAM_SCC_CAN_FEC_PRES",infoCandidato.get("CAM_SCC_CAN_FEC_PRES"));
        datosGenerales.put("CAM_SCC_CAN_PERS_PRES",infoCandidato.get("CAM_SCC_CAN_PERS_PRES"));
        datosGenerales.put("CAM_SCC_CAN_LUG_PRES",infoCandidato.get("CAM_SCC_CAN_LUG_PRES"));
        datosGenerales.put("CAM_SCC_CTO_COD",infoCandidato.get("CAM_SCC_CTO_COD"));
        datosGenerales.put("CAM_SCC_CAN_NUM",infoCandidato.get("CAM_SCC_CAN_NUM"));
        datosGenerales.put("CAM_SCC_CAN_POR_PON",infoCandidato.get("CAM_SCC_CAN_POR_PON"));
        datosGenerales.put("CAM_SCC_CAN_TIP_BLQ",infoCandidato.get("CAM_SCC_CAN_TIP_BLQ"));
        datosGenerales.put("CAM_SCC_CAN_PRI_OCU",infoCandidato.get("CAM_SCC_CAN_PRI_OCU"));
        datosGenerales.put("CAM_SCC_CAN_IND_COL",infoCandidato.get("CAM_SCC_CAN_IND_COL"));
        datosGenerales.put("CAM_SCC_CAN_FEC_ORD_PRIN",infoCandidato.get("CAM_SCC_CAN_FEC_ORD_PRIN"));
        datosGenerales.put("CAM_SCC_CAN_FEC_ORD_SECU",infoCandidato.get("CAM_SCC_CAN_FEC_ORD_SECU"));
        datosGenerales.put("CAM_SCC_AMBI_COD",infoCandidato.get("CAM_SCC_AMBI_COD"));
        datosGenerales.put("CAM_SCC_OCU_COD",infoCandidato.get("CAM_SCC_OCU_COD"));
        datosGenerales.put("CAM_SCC_CAN_FEC_CTR_CITA_ETG",infoCandidato.get("CAM_SCC_CAN_FEC_CTR_CITA_ETG"));
        datosGenerales.put("CAM_SCC_CAN_FEC_CTR_CITA_SEL",infoCandidato.get("CAM_SCC_CAN_FEC_CTR_CITA_SEL"));
        datosGenerales.put("CAM_SCC_CAN_FEC_CTR_CITA_PRES",infoCandidato.get("CAM_SCC_CAN_FEC_CTR_CITA_PRES"));
        datosGenerales.put("CAM_SCC_CAN_FEC_DISP",infoCandidato.get("CAM_SCC_CAN_FEC_DISP"));
        datosGenerales.put("CAM_SCC_SOL_SEC",infoCandidato.get("CAM_SCC_SOL_SEC"));
        datosGenerales.put("CAM_SCC_ETG_COD_REG",infoCandidato.get("CAM_SCC_ETG_COD_REG"));
        datosGenerales.put("CAM_SCC_ETG_COD_TRAT",infoCandidato.get("CAM_SCC_ETG_COD_TRAT"));
        datosGenerales.put("CAM_SCC_CAN_FEC_ALT",infoCandidato.get("CAM_SCC_CAN_FEC_ALT"));
        datosGenerales.put("CAM_SCC_CAN_FEC_BLQ_ADM",infoCandidato.get("CAM_SCC_CAN_FEC_BLQ_ADM"));
        datosGenerales.put("CAM_SCC_CAN_FEC_BLQ_BOL",infoCandidato.get("CAM_SCC_CAN_FEC_BLQ_BOL"));
        datosGenerales.put("CAM_SCC_CAN_FEC_ENV_CV",infoCandidato.get("CAM_SCC_CAN_FEC_ENV_CV"));
        datosGenerales.put("CAM_SCC_CAN_EST_SEL",infoCandidato.get("CAM_SCC_CAN_EST_SEL"));
        datosGenerales.put("CAM_SCC_CAN_EST_PRES",infoCandidato.get("CAM_SCC_CAN_EST_PRES"));
        datosGenerales.put("CAM_SCC_CCAA_OFE_ETG_GES",infoCandidato.get("CAM_SCC_CCAA_OFE_ETG_GES"));
        datosGenerales.put(CtesCandidato.CAND_BUSQUEDA_PARAMETRIZADA,infoCandidato.get(CtesCandidato.CAND_BUSQUEDA_PARAMETRIZADA));
        datosGenerales.put("CAM_SCC_CAN_MED_CON",infoCandidato.get("CAM_SCC_CAN_MED_CON"));
        return datosGenerales;
    }


    /**
     *
     * Este método nos pasa información del inbound al CAMPOS_CANDIDATO
     *
     * @param infoComunicaciones objeto InfoComunicaciones llegado del servicio
     * @param per_cod Codigo de la persona
     * @param ofe_sec String con el ofesec al que está relacionado el candidato.
     */
    public static HashMap obtenDatosGeneralesAltaInbound(InfoComunicaciones infoComunicaciones,String per_cod,String ofe_sec){
        HashMap datosGenerales = new HashMap();
        // The person and offer keys come from the parameters; infoComunicaciones is not read for
        // them.
        datosGenerales.put("CAM_SCC_PER_COD",per_cod);
        datosGenerales.put("CAM_SCC_OFE_SEC",ofe_sec);
        datosGenerales.put("CAM_SCC_UAG_COD_REG",infoComunicaciones.get("CAM_SCC_UAG_COD_REG"));

        datosGenerales.put("CAM_SCC_CAN_TIP_SIT",infoComunicaciones.get("CAM_SCC_CAN_TIP_SIT"));
        datosGenerales.put("CAM_SCC_CAN_FEC_SIT",infoComunicaciones.get("CAM_SCC_CAN_FEC_SIT"));


        datosGenerales.put("CAM_SCC_CAN_RES_SIT",infoComunicaciones.get("CAM_SCC_CAN_RES_SIT"));
        // This one value comes from the level indicators of infoComunicaciones, not from its
        // general data.
        datosGenerales.put("IND_NIV_01",infoComunicaciones.getIndicadoresNivel().get("IND_NIV_01"));

        datosGenerales.put("CAM_SCC_CAN_NUM",infoComunicaciones.get("CAM_SCC_CAN_NUM"));
        datosGenerales.put("CAM_SCC_CTO_COD",infoComunicaciones.get("CAM_SCC_CTO_COD"));

        // Fixed origin and type values for every inbound registration; anything infoComunicaciones
        // holds under these keys is ignored.
        datosGenerales.put("CAM_SCC_CAN_PROCE","11");
        datosGenerales.put("CAM_SCC_CAN_FEC_CREA",fechaAhora());
        datosGenerales.put("CAM_SCC_CCAA_OFE_ETG_GES",infoComunicaciones.get("CAM_SCC_CCAA_OFE_ETG_GES"));
        // This is a second call to fechaAhora, not a copy of the creation value, so the two dates
        // come from separate Fecha objects.
        datosGenerales.put("CAM_SCC_CAN_FEC_ALT",fechaAhora()); // Igual que la fecha de creación
        datosGenerales.put("CAM_SCC_CAN_TIP","1");
        if(logger.isDebugEnabled()){logger.debug(">>> transformaDatos.obtenDatosGeneralesAltaInbound: Datos que se insertarán en el candidato: "+datosGenerales);}
        return datosGenerales;
    }
    /**
     * Logs and returns null when Fecha fails, so the creation and registration dates may be stored
     * as null.
     */
    private static String fechaAhora(){
        try{
            return new Fecha().getFechaCorta();
        }catch(FechaException fe){
            logger.error(fe);
            return null;
        }
    }

    /**
     * Este método clona los datos de un array itinerancias hasta el infoOfe.
     * Evalua si tiene acceso a los datos de itinerancias en ofertas.
     * dispara excepcion en caso de que no tenga acceso.
     * @param iiu sesión del usuario con la que se comprueba el ámbito de acceso
     * @param itinerancias Lista con informacion de itinerancias (array de hashs)
     * @param infoOfe Objeto de informacion de ofertas en general
     * @return infoOfe con el objeto itinerancias a&ntilde;adido
     */
    public InfoOfe getItinerancias(InterfaceSesionUsuario iiu,ArrayList itinerancias, InfoOfe infoOfe) throws DatosException{
        ArrayList alaux = new ArrayList();
        // A null list still stores an empty list. That empty list passes through the access check
        // and replaces any earlier AGR_OFE_DAT_UBI_ITI.
        if(itinerancias!=null){
            // Clonamos el ArrayList y todos sus componentes
            for(int i = 0;i<itinerancias.size();i++){
                // HashMap.clone is shallow: each row map is a new map, but the values inside it
                // are shared with the caller's list. Every element must be a HashMap or the cast
                // fails.
                HashMap hmaux = (HashMap)((HashMap)itinerancias.get(i)).clone();
                alaux.add(hmaux);
            }
        }
        InfoOfe infoOfeAux = new InfoOfe(false);
        infoOfeAux.put("AGR_OFE_DAT_UBI_ITI",alaux);
        // Check de los datos con respecto a las ambitos de accesibilidad
        if(evaluaAAV && !iiu.cumpleAmbitoAccesoValores(infoOfeAux)){
            // The error code is added to infoOfe before the throw, so a caller that catches
            // DatosException still finds it there.
            infoOfe.addError("ERADM0291");
            throw new DatosException("ERADM0291");
        }else{
            // putAll overwrites any list already stored under the same key.
            infoOfe.putAll(infoOfeAux);
        }
        return infoOfe;
    }
    /**
     * Este método clona los datos de un array formacionesRegladas hasta el infoOfe.
     * Evalua si tiene acceso a los datos de formacionesRegladas en ofertas.
     * dispara excepcion en caso de que no tenga acceso.
     *
     * @param iiu sesión del usuario con la que se comprueba el ámbito de acceso
     * @param formacionesRegladas Lista con informacion de formacionesRegladas (array de hashs)
     * @param infoOfe Objeto de informacion de ofertas en general
     * @return un objeto infoOfe con el listado de formacionesRegladas añadido
     */
    public InfoOfe getFormacionesRegladas(InterfaceSesionUsuario iiu,ArrayList formacionesRegladas, InfoOfe infoOfe) throws DatosException{
        ArrayList alaux = new ArrayList();
        if(formacionesRegladas!=null){
            for(int i=0;i<formacionesRegladas.size();i++){
                // Same shallow copy as in getItinerancias: row maps are new and their values are
                // shared. A null list stores an empty AGR_OFE_DAT_TIT list that still replaces any
                // earlier one.
                HashMap hmaux = (HashMap)((HashMap)formacionesRegladas.get(i)).clone();
                alaux.add(hmaux);
            }
        }
        InfoOfe infoOfeAux = new InfoOfe(false);
        infoOfeAux.put("AGR_OFE_DAT_TIT",alaux);
        // Same isolated access check and error handling as in getItinerancias.
        if(evaluaAAV && !iiu.cumpleAmbitoAccesoValores(infoOfeAux)){
            infoOfe.addError("ERADM0291");
            throw new DatosException("ERADM0291");
        }else{
           infoOfe.putAll(infoOfeAux);
        }
        return infoOfe;
    }

}
