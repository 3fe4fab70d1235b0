package net.zenremex.candidato.local;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import local.seguridad.InterfaceSesionUsuario;

import net.zenremex.candidato.util.CtesCandidato;
import net.zenremex.candidato.util.UtilidadesDatos;
import net.zenremex.clases.DatosException;
import net.zenremex.clases.fecha.Fecha;
import net.zenremex.clases.fecha.FechaException;

import org.apache.log4j.Logger;

/**
 * Storage layer for candidates
 */
public class ClaseCandidatoConsultasMasivas extends ClaseCandidato implements CtesCandidato {

    static Logger logger =
            Logger.getLogger(ClaseCandidatoConsultasMasivas.class.getName());
    /**
     * @param ofe_sec	oferta ID
     * @param per_cod	person's district
     * @param medioCon	medio de contacto
     * @param tipoSit	type of situation
     * @param ambitoDemInscripcion mirar si filtra por ambito
     * @param entidadesAmbito codigos de entidades del ambito
     *
     * @return List List containing Candidato objects ordered by incorporation date,
     * or by situation date for situation '04' when tipoSit is given
     */
    public List getCandidatosIncorporadosOrdenados(String ofe_sec,
        String per_cod,String medioCon, List tipoSit, boolean ambitoDemInscripcion, List entidadesAmbito)
    throws DatosException {
        try {
            // Get the list of ID with the filtered offer according to query
            String sql=" SELECT CAN_ID ";
            sql += " FROM API_CAND_INCO_OFER_INT";
            sql += generaWhereCandidatoIncorporadosEntidadesAmbito(ofe_sec,per_cod, medioCon,tipoSit, ambitoDemInscripcion,entidadesAmbito);

            ArrayList lCanId = getIdsCandidatos(sql);

            if (lCanId == null || lCanId.size() <= 0) {
                if (logger.isDebugEnabled()) {
                    logger.debug("NEW QUERY : OFERTA FILTRADA");
                }

                return new ArrayList();
            }

            //Buscamos los candidatos que pueden identificarse con esos ID 
            sql = "SELECT CAN_ID ";

            sql+=" FROM API_CAND_OFER_IDNT_INT";
            sql +=" WHERE ";

            // IN lists are split into blocks of 1000 ids joined with OR
            String can_ids = "";
            int i = 0;

            while (i < lCanId.size()) {
                String milCan =  " CAN_ID IN (";
                for (int cont = 0; cont < 1000 && i < lCanId.size();
                        cont++,i++) {
                    milCan += lCanId.get(i) + ", ";
                }
                can_ids +=
                		milCan.substring(0, milCan.length() - 2) + ") OR ";
            }

            sql += can_ids.substring(0, can_ids.length() - 4);

            if (logger.isDebugEnabled()) {
                logger.debug("NEW QUERY : " + sql);
            }

            lCanId = getIdsCandidatos(sql);

            if (lCanId == null || lCanId.size() <= 0) {
                if (logger.isDebugEnabled()) {
                    logger.debug("NEW LAST QUERY : OFERTA FILTRADA");
                }

                return new ArrayList();
            }
            //De estos candidatos buscamos los que están incorporadados a esta oferta
            sql = " SELECT CAN_ID ";

            sql+=" FROM API_CAND_INCO_OFER_INT";
            sql +=" WHERE ";

            can_ids = "";
            i = 0;

            while (i < lCanId.size()) {
                String milCan = " CAN_ID IN (";
                for (int cont = 0; cont < 1000 && i < lCanId.size();
                        cont++,i++) {
                    milCan += lCanId.get(i) + ", ";
                }
                can_ids +=
                		milCan.substring(0, milCan.length() - 2) + ") OR ";
            }

            sql += can_ids.substring(0, can_ids.length() - 4);


            if (tipoSit==null){
                 sql += " ORDER BY can_fec_alt ";
            }else{
                sql += " ORDER BY DECODE(can_tip_sit, '04', can_fec_sit, can_fec_alt) ";
            }

            if (logger.isDebugEnabled()) {
                logger.debug("NEW LAST QUERY : " + sql);
            }

            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }
            return getCandidatosDatosPrincipales(getIdsCandidatos(sql));
        } catch (DatosException de) {
            logger.error("getCandidatosIncorporadosOrdenados"+
                         "(String, String, String, List, boolean, List)", de);
            return new ArrayList();
        } catch (Exception e) {
            logger.error("getCandidatosIncorporadosOrdenados"+
                         "(String, String, String, List, boolean, List)", e);
            return new ArrayList();
        }
    }
   /**
    * @param ofe_sec	oferta ID
    * @param per_cod	person's district
    * @param medioCon	medio de contacto
    * @param tipoSit	type of situation
    * @param ambitoDemInscripcion mirar si filtra por ambito
    * @param entidadesAmbito codigos de entidades del ambito
    * @param fecIni	start date filter, may be null
    * @param fecFin	end date filter, may be null
    * @return List List containing Candidato objects
    */
   
   public List getCandidatosIncorporadosOrdenados(String ofe_sec, String per_cod,String medioCon, List tipoSit, boolean ambitoDemInscripcion, List entidadesAmbito, String fecIni, String fecFin) throws DatosException {
       try {
           // Get the list of ID with the filtered offer according to query
           String sql = " SELECT CAN_ID ";
           sql += " FROM API_CAND_INCO_OFER_INT";
           
           String where = generaWhereCandidatoIncorporadosEntidadesAmbito(ofe_sec,per_cod, medioCon,tipoSit, ambitoDemInscripcion,entidadesAmbito);
                      
           String camFec;
           String order;
           if (tipoSit==null){
               camFec= " can_fec_alt";
               order = " ORDER BY can_fec_alt ";
           }else{
               camFec = " DECODE(can_tip_sit, '04', can_fec_sit, can_fec_alt)";
               order = " ORDER BY DECODE(can_tip_sit, '04', can_fec_sit, can_fec_alt) ";
           }
           String fechas = "";
           try{         
             if (fecIni!=null && fecFin!=null){
                 fechas = camFec.concat(" BETWEEN ".concat(new Fecha(fecIni).fecha2Query().concat(" AND ".concat(new Fecha(fecFin).fecha2Query()))));
             } else if (fecIni!=null){
                 fechas = camFec.concat(" >= ".concat(new Fecha(fecIni).fecha2Query()));
             }else if (fecFin!=null){
                 fechas = camFec.concat(" < ".concat(new Fecha(fecFin).fecha2Query()));
             } 
           }catch (FechaException fe){
               logger.error("getCandidatosIncorporadosOrdenados(String, String, String, List, boolean, List, String, String)", fe);
               throw new DatosException(fe.getMessage());
           }
           if ((where!=null)&&(!where.equals(""))&&(fechas!=null)&&(!fechas.equals(""))) {
               sql += where + " AND " + fechas;
           } else if ((where!=null)&&(!where.equals(""))) {
               sql += where;   
           } else if ((fechas!=null)&&(!fechas.equals(""))) {
               sql += " WHERE " + fechas;
           }
           if (logger.isDebugEnabled()) {
               logger.debug(sql);
           }
           ArrayList lCanId = getIdsCandidatos(sql);
           if (lCanId == null || lCanId.size() <= 0) {
               if (logger.isDebugEnabled()) {
                   logger.debug("NEW QUERY : OFERTA FILTRADA");
               }
               return new ArrayList();
           }
           //Buscamos los candidatos que pueden identificarse con esos ID 
           sql = "SELECT CAN_ID ";
           sql+=" FROM API_CAND_OFER_IDNT_INT";
           sql +=" WHERE ";
           String can_ids = "";
           int i = 0;
           while (i < lCanId.size()) {
               String milCan =  " CAN_ID IN (";
               for (int cont = 0; cont < 1000 && i < lCanId.size();cont++,i++) {
                   milCan += lCanId.get(i) + ", ";
               }
               can_ids +=
                       milCan.substring(0, milCan.length() - 2) + ") OR ";
           }
           sql += can_ids.substring(0, can_ids.length() - 4);
           if (logger.isDebugEnabled()) {
               logger.debug("NEW QUERY : " + sql);
           }
           lCanId = getIdsCandidatos(sql);
           if (lCanId == null || lCanId.size() <= 0) {
               if (logger.isDebugEnabled()) {
                   logger.debug("NEW LAST QUERY : OFERTA FILTRADA");
               }
               return new ArrayList();
           }
           //De estos candidatos buscamos los que están incorporadados a esta oferta
           sql = " SELECT CAN_ID ";
           sql+=" FROM API_CAND_INCO_OFER_INT";
           sql +=" WHERE ";
           can_ids = "";
           i = 0;
           while (i < lCanId.size()) {
               String milCan = " CAN_ID IN (";
               for (int cont = 0; cont < 1000 && i < lCanId.size();cont++,i++) {
                   milCan += lCanId.get(i) + ", ";
               }
               can_ids +=
                       milCan.substring(0, milCan.length() - 2) + ") OR ";
           }
           sql += can_ids.substring(0, can_ids.length() - 4);    
           sql += order;
           
           if (logger.isDebugEnabled()) {
               logger.debug("NEW LAST QUERY : " + sql);
           }
           return getCandidatosDatosPrincipales(getIdsCandidatos(sql));
       } catch (DatosException de) {
           logger.error("getCandidatosIncorporadosOrdenados"+
                        "(String, String, String, List, boolean, List, String)", de);
           return new ArrayList();
       } catch (Exception e) {
           logger.error("getCandidatosIncorporadosOrdenados"+
                        "(String, String, String, List, boolean, List, String)", e);
           return new ArrayList();
       }
   }

    /**
    * @param ofe_sec	oferta ID
    * @param per_cod	person's district
    * @param medioCon	medio de contacto
    * @param tipoSit	type of situation
    * @param ambitoDemInscripcion mirar si filtra por ambito
    * @param entidadesAmbito codigos de entidades del ambito
    * @param EGTrat eliminación grupal a tratar
    * @return List List containing Candidato objects ordenados
    * por fecha de incorporación
    */
   public List getCandidatosIncorporadosConEGTrat(String ofe_sec,
       String per_cod,String medioCon, String tipoSit,
       boolean ambitoDemInscripcion, List entidadesAmbito, String EGTrat)
   throws DatosException {
       try {
           // Get the list of ID with the filtered offer according to query
           String sql=" SELECT CAN_ID ";
           sql += " FROM API_CAND_INCO_OFER_INT";
           sql+=generaWhereCandidatoIncorEntiAmbitoConEGTrat(ofe_sec,
               per_cod, medioCon,tipoSit, ambitoDemInscripcion, entidadesAmbito, EGTrat);

           ArrayList lCanId = getIdsCandidatos(sql);

           if (lCanId == null || lCanId.size() <= 0) {
               if (logger.isDebugEnabled()) {
                   logger.debug("NEW QUERY : OFERTA FILTRADA");
               }

               return new ArrayList();
           }

           //Buscamos los candidatos que pueden identificarse con esos ID 
           sql = "SELECT CAN_ID ";

           sql+=" FROM API_CAND_OFER_IDNT_INT";
           sql +=" WHERE ";

           String can_ids = "";
           int i = 0;

           while (i < lCanId.size()) {
               String milCan =  " CAN_ID IN (";
               for (int cont = 0; cont < 1000 && i < lCanId.size();
                       cont++,i++) {
                   milCan += lCanId.get(i) + ", ";
               }
               can_ids +=
                       milCan.substring(0, milCan.length() - 2) + ") OR ";
           }

           sql += can_ids.substring(0, can_ids.length() - 4);

           if (logger.isDebugEnabled()) {
               logger.debug("NEW QUERY : " + sql);
           }

           lCanId = getIdsCandidatos(sql);

           if (lCanId == null || lCanId.size() <= 0) {
               if (logger.isDebugEnabled()) {
                   logger.debug("NEW LAST QUERY : OFERTA FILTRADA");
               }

               return new ArrayList();
           }
           //De estos candidatos buscamos los que están incorporadados a esta oferta
           sql = " SELECT CAN_ID ";

           sql+=" FROM API_CAND_INCO_OFER_INT";
           sql +=" WHERE ";

           can_ids = "";
           i = 0;

           while (i < lCanId.size()) {
               String milCan = " CAN_ID IN (";
               for (int cont = 0; cont < 1000 && i < lCanId.size();
                       cont++,i++) {
                   milCan += lCanId.get(i) + ", ";
               }
               can_ids +=
                       milCan.substring(0, milCan.length() - 2) + ") OR ";
           }

           sql += can_ids.substring(0, can_ids.length() - 4);


           sql += " ORDER BY CAN_FEC_ALT ASC ";

           if (logger.isDebugEnabled()) {
               logger.debug("NEW LAST QUERY : " + sql);
           }

           if (logger.isDebugEnabled()) {
               logger.debug(sql);
           }
           return getCandidatosDatosPrincipales(getIdsCandidatos(sql));
       } catch (DatosException de) {
           logger.error("getCandidatosIncorporadosConEGTrat"+
                        "(String, String, String, String, boolean, List, String)", de);
           return new ArrayList();
       } catch (Exception e) {
           logger.error("getCandidatosIncorporadosConEGTrat"+
                        "(String, String, String, String, boolean, List, String)", e);
           return new ArrayList();
       }
   }
   /**
    * @param ofe_sec	oferta ID
    * @param per_cod	person's district
    * @param medioCon	medio de contacto
    * @param tipoSit	types of situation
    * @param ambitoDemInscripcion mirar si filtra por ambito
    * @param entidadesAmbito codigos de entidades del ambito
    * @param EGTrat eliminación grupal a tratar
    * @return List List containing Candidato objects ordenados
    * por fecha de incorporación
    */
   public List getCandidatosIncorporadosConEGTrat(String ofe_sec,
       String per_cod,String medioCon, List tipoSit,
       boolean ambitoDemInscripcion, List entidadesAmbito, String EGTrat)
   throws DatosException {
       try {
           // Get the list of ID with the filtered offer according to query
           String sql=" SELECT CAN_ID ";
           sql += " FROM API_CAND_INCO_OFER_INT";
           sql+=generaWhereCandidatoIncorEntiAmbitoConEGTrat(ofe_sec,
               per_cod, medioCon,tipoSit, ambitoDemInscripcion, entidadesAmbito, EGTrat);

           ArrayList lCanId = getIdsCandidatos(sql);

           if (lCanId == null || lCanId.size() <= 0) {
               if (logger.isDebugEnabled()) {
                   logger.debug("NEW QUERY : OFERTA FILTRADA");
               }

               return new ArrayList();
           }

           //Buscamos los candidatos que pueden identificarse con esos ID 
           sql = "SELECT CAN_ID ";

           sql+=" FROM API_CAND_OFER_IDNT_INT";
           sql +=" WHERE ";

           String can_ids = "";
           int i = 0;

           while (i < lCanId.size()) {
               String milCan =  " CAN_ID IN (";
               for (int cont = 0; cont < 1000 && i < lCanId.size();
                       cont++,i++) {
                   milCan += lCanId.get(i) + ", ";
               }
               can_ids +=
                       milCan.substring(0, milCan.length() - 2) + ") OR ";
           }

           sql += can_ids.substring(0, can_ids.length() - 4);

           if (logger.isDebugEnabled()) {
               logger.debug("NEW QUERY : " + sql);
           }

           lCanId = getIdsCandidatos(sql);

           if (lCanId == null || lCanId.size() <= 0) {
               if (logger.isDebugEnabled()) {
                   logger.debug("NEW LAST QUERY : OFERTA FILTRADA");
               }

               return new ArrayList();
           }
           //De estos candidatos buscamos los que están incorporadados a esta oferta
           sql = " SELECT CAN_ID ";

           sql+=" FROM API_CAND_INCO_OFER_INT";
           sql +=" WHERE ";

           can_ids = "";
           i = 0;

           while (i < lCanId.size()) {
               String milCan = " CAN_ID IN (";
               for (int cont = 0; cont < 1000 && i < lCanId.size();
                       cont++,i++) {
                   milCan += lCanId.get(i) + ", ";
               }
               can_ids +=
                       milCan.substring(0, milCan.length() - 2) + ") OR ";
           }

           sql += can_ids.substring(0, can_ids.length() - 4);


           sql += " ORDER BY CAN_FEC_ALT ASC ";

           if (logger.isDebugEnabled()) {
               logger.debug("NEW LAST QUERY : " + sql);
           }

           if (logger.isDebugEnabled()) {
               logger.debug(sql);
           }
           return getCandidatosDatosPrincipales(getIdsCandidatos(sql));
       } catch (DatosException de) {
           logger.error("getCandidatosIncorporadosConEGTrat"+
                        "(String, String, String, List, boolean, List, String)", de);
           return new ArrayList();
       } catch (Exception e) {
           logger.error("getCandidatosIncorporadosConEGTrat"+
                        "(String, String, String, List, boolean, List, String)", e);
           return new ArrayList();
       }
   }

   /**
   * @param ofe_sec	oferta ID
   * @param per_cod	person's district
   * @param medioCon	medio de contacto
   * @param tipoSit	types of situation
   * @param ambitoDemInscripcion mirar si filtra por ambito
   * @param entidadesAmbito codigos de entidades del ambito
   * @param EGTrat eliminación grupal a tratar
   * @param isu sesion de usuario
   * @return List List containing Candidato objects ordered by incorporation date,
   * or by situation date for situation '04' when tipoSit is given
   */
 public List getCandidatosIncorporadosConEGTratOrdenados(String ofe_sec,
     String per_cod,String medioCon, List tipoSit,
     boolean ambitoDemInscripcion, List entidadesAmbito, String EGTrat,
     InterfaceSesionUsuario isu)
 throws DatosException {
     try {
         // Get the list of ID with the filtered offer according to query
         String sql=" SELECT CAN_ID ";
         sql += " FROM API_CAND_INCO_OFER_INT";
         sql+=generaWhereCandidatoIncorEntiAmbitoConEGTrat(ofe_sec,
             per_cod, medioCon,tipoSit, ambitoDemInscripcion, entidadesAmbito, EGTrat);

         ArrayList lCanId = getIdsCandidatos(sql);

         if (lCanId == null || lCanId.size() <= 0) {
             if (logger.isDebugEnabled()) {
                 logger.debug("NEW QUERY : OFERTA FILTRADA");
             }

             return new ArrayList();
         }

         //Buscamos los candidatos que pueden identificarse con esos ID 
         sql = "SELECT CAN_ID ";

         sql+=" FROM API_CAND_OFER_IDNT_INT";
         sql +=" WHERE ";
       
          // Offer types available in the user's session restrict the search
          HashMap tipoOfe = (HashMap) isu.getElementos("TIPODEOFER", "CAM_OFE_TIP_OFE_COM_DIS_CAT_ME");

          if (logger.isDebugEnabled()) {
              logger.debug("Los tipos de oferta "+tipoOfe);
          }
          String cadena = null;
          UtilidadesDatos util = UtilidadesDatos.getInstancia();

          cadena = util.keysHashMapAString(tipoOfe);
          sql+=" CCAA_OFE_TIP IN "+ cadena;

          if (logger.isDebugEnabled()) {
              logger.debug("La cadena de tipos es  "+ cadena);
          }
       
         String can_ids = " AND (";
         int i = 0;

         while (i < lCanId.size()) {
             String milCan =  " CAN_ID IN (";
             for (int cont = 0; cont < 1000 && i < lCanId.size();
                     cont++,i++) {
                 milCan += lCanId.get(i) + ", ";
             }
             can_ids +=
                     milCan.substring(0, milCan.length() - 2) + ") OR ";
         }

         sql += can_ids.substring(0, can_ids.length() - 4);
         
         sql += ")";

         if (logger.isDebugEnabled()) {
             logger.debug("NEW QUERY : " + sql);
         }

         if (logger.isDebugEnabled()) {
             logger.debug(sql);
         }

         lCanId = getIdsCandidatos(sql);

         if (lCanId == null || lCanId.size() <= 0) {
             if (logger.isDebugEnabled()) {
                 logger.debug("NEW LAST QUERY : OFERTA FILTRADA");
             }

             return new ArrayList();
         }
         //De estos candidatos buscamos los que están incorporadados a esta oferta
         sql = " SELECT CAN_ID ";

         sql+="  FROM API_CAND_INCO_OFER_INT";
         sql +=" WHERE ";

         can_ids = "";
         i = 0;

         while (i < lCanId.size()) {
             String milCan = " CAN_ID IN (";
             for (int cont = 0; cont < 1000 && i < lCanId.size();
                     cont++,i++) {
                 milCan += lCanId.get(i) + ", ";
             }
             can_ids +=
                     milCan.substring(0, milCan.length() - 2) + ") OR ";
         }

         sql += can_ids.substring(0, can_ids.length() - 4);
         


       if (tipoSit==null){
            sql += " ORDER BY can_fec_alt ";
       }else{
           sql += " ORDER BY DECODE(can_tip_sit, '04', can_fec_sit, can_fec_alt) ";
       }


         return getCandidatosDatosPrincipales(getIdsCandidatos(sql));
     } catch (DatosException de) {
         logger.error("getCandidatosIncorporadosConEGTratOrdenados"+
                      "(String, String, String, List, boolean, List, String)", de);
         return new ArrayList();
     } catch (Exception e) {
         logger.error("getCandidatosIncorporadosConEGTratOrdenados"+
                      "(String, String, String, List, boolean, List, String)", e);
         return new ArrayList();
     }
 }

  
}
