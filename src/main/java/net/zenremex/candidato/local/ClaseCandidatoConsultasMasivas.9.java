package net.zenremex.candidato.local;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import net.zenremex.candidato.util.CtesCandidato;
import net.zenremex.clases.DatosException;
import net.zenremex.clases.fecha.Fecha;
import net.zenremex.clases.fecha.FechaException;
import net.obj.InfoCandidato;

import org.apache.log4j.Logger;

/**
 * Clase de utilidad que realiza las consultas sobre las tablas de candidato y
 * devuelve los resultados de la búsqueda en ArrayList de InfoCandidato.
 */
public class ClaseCandidatoConsultasMasivas extends ClaseCandidato implements CtesCandidato {

    static Logger logger = Logger.getLogger(ClaseCandidatoConsultasMasivas.class.getName());

    /**
     * Devuelve la lista de candidatos de las ofertas localizadas con el filtro
     * indicado.
     * 
     * @param ofe_sec
     *                     String con el código de la oferta.
     * @param per_cod
     *                     String con el código del conjunto de datos personales.
     * @param medioCon
     *                     String con el código del medio de contacto.
     * @param tipoSit
     *                     Lista con códigos de los tipos de situación del
     *                     candidato.
     * @param ambitoDemInscripcion
     *                     true si hay que tener en cuenta en el cálculo el numero
     *                     de inscritos respecto de las demandas.
     * @param entidadesAmbito
     *                     Lista de entidades del ámbito.
     * @param EGTrat
     *                     Empresa / gestor
     * @param fecIni
     *                     String con una fecha de búsqueda inferior.
     * @param fecFin
     *                     String con una fecha de búsqueda superior.
     * @return ArrayList de InfoCandidato con los datos de los candidatos. Si no
     *         hay candidatos o ocurre algún error la lista será vacía.
     * @throws DatosException
     *                          Si se produce algún error al hacer consultas a
     *                          BBDD.
     */
    public List getCandidatosIncorporadosConEGTratOrdenados( String ofe_sec, String per_cod, String medioCon
                                                           , List tipoSit, boolean ambitoDemInscripcion
                                                           , List entidadesAmbito, String EGTrat
                                                           , String fecIni, String fecFin)
    throws DatosException{
        try{
            String sql = " SELECT CAN_ID ";
            sql += " FROM API_CAND_INCO_OFER_INT";

            String where = this.generaWhereCandidatoIncorEntiAmbitoConEGTrat( ofe_sec, per_cod, medioCon,  tipoSit
                                                                            , ambitoDemInscripcion
                                                                            , entidadesAmbito, EGTrat);
            String order ;
            String camFec ;
            if(tipoSit==null){
                camFec = " can_fec_alt";
                order  = " ORDER BY can_fec_alt ";
            }else{
                camFec = " DECODE(can_tip_sit, '04', can_fec_sit, can_fec_alt)";
                order  = " ORDER BY DECODE(can_tip_sit, '04', can_fec_sit, can_fec_alt) ";
            }

            String fechas = "";
            try{
                if(fecIni!=null&&fecFin!=null)
                    fechas = camFec.concat(" BETWEEN ".concat(new Fecha(fecIni).fecha2Query().concat(" AND ".concat(new Fecha(fecFin).fecha2Query()))));
                else if (fecIni!=null)
                    fechas = camFec.concat(" >= ".concat(new Fecha(fecIni).fecha2Query()));
                else if (fecFin!=null)
                    fechas = camFec.concat(" < ".concat(new Fecha(fecFin).fecha2Query()));

            }catch(FechaException fe){
                logger.error("getCandidatosIncorporadosConEGTratOrdenados(String, String, String, List, boolean, List, String, String, String)", fe);
                throw new DatosException("Alguna de las fechas a consultar no es correcta o no tiene el formato correcto");
            }

            if (where!=null&&!where.equals("")&&fechas!=null&&!fechas.equals(""))
                sql += where+" AND "+fechas;
            else if (where!=null&&!where.equals(""))
                sql += where;
            else if (fechas!=null&&!fechas.equals(""))
                sql +=" WHERE "+fechas;

            if(logger.isDebugEnabled())logger.debug(sql);
            ArrayList lCanId = this.getIdsCandidatos(sql);

            if(lCanId==null||lCanId.size()<=0){
                if(logger.isDebugEnabled())logger.debug("NEW QUERY : OFERTA FILTRADA");
                return new ArrayList();
            }

            sql = "SELECT CAN_ID ";
            sql += " FROM API_CAND_OFER_IDNT_INT";
            sql += " WHERE ";
            String can_ids = "";

            for(int i=0;i<lCanId.size();){//SEGMENTAMOS EL QUERY EN BLOQUES IN DE 1000 IDS
                String milCan = " CAN_ID IN (";
                for(int cont=0;cont<1000 && i<lCanId.size();cont++,i++){
                    milCan += lCanId.get(i)+", ";
                }
                can_ids += milCan.substring(0,milCan.length()-2)+") OR ";
            }
            sql+=can_ids.substring(0,can_ids.length()-4);
            if(logger.isDebugEnabled())logger.debug("NEW QUERY : "+sql );
            lCanId = this.getIdsCandidatos(sql);

            if(lCanId!=null&&lCanId.size()>0){
                sql = " SELECT CAN_ID ";
                sql += "  FROM API_CAND_OFER_G1_INT";
                sql += " WHERE ";

                String can_ids1 = "";

                for(int i=0;i<lCanId.size();){//SEGMENTAMOS EL QUERY EN BLOQUES IN DE 1000 IDS
                    String milCan = " CAN_ID IN (";
                    for(int cont=0;cont<1000 && i<lCanId.size();cont++,i++){
                        milCan += lCanId.get(i)+", ";
                    }
                    can_ids1 += milCan.substring(0,milCan.length()-2)+") OR ";
                }
                sql+=can_ids1.substring(0,can_ids1.length()-4);
                sql+= order;
                lCanId = this.getIdsCandidatos(sql);
                return this.getCandidatosDatosPrincipales(lCanId);
            }
            return new ArrayList();
        }catch( DatosException de ){
            logger.error("getCandidatosIncorporadosConEGTratOrdenados(String, String, String, List, boolean, List, String, String, String)", de);
            return new ArrayList();
        }catch(Exception e){
            logger.error("getCandidatosIncorporadosConEGTratOrdenados(String, String, String, List, boolean, List, String, String, String)", e);
            return new ArrayList();
        }
    }

    /**
     * Devuelve la lista de candidatos de las ofertas localizadas con el filtro
     * indicado.
     * 
     * @param ofe_sec
     *                     String con el código de la oferta.
     * @param per_cod
     *                     String con el código del conjunto de datos personales.
     * @param medioCon
     *                     String con el código del medio de contacto.
     * @param tipoSit
     *                     Lista con códigos de los tipos de situación del
     *                     candidato.
     * @param ambitoDemInscripcion
     *                     true si hay que tener en cuenta en el cálculo el numero
     *                     de inscritos respecto de las demandas.
     * @param entidadesAmbito
     *                     Lista de entidades del ámbito.
     * @param EGTrat
     *                     Empresa / gestor
     * @param fecIni
     *                     String con una fecha de búsqueda inferior.
     * @param fecFin
     *                     String con una fecha de búsqueda superior.
     * @return ArrayList de InfoCandidato con los datos de los candidatos. Si no
     *         hay candidatos o ocurre algún error la lista será vacía.
     * @throws DatosException
     *                          Si se produce algún error al hacer consultas a
     *                          BBDD.
     */
    public List getCandidatosIncorporadosConEGTratOrdenadosIni( String ofe_sec, String per_cod, String medioCon
                                                              , List tipoSit, boolean ambitoDemInscripcion
                                                              , List entidadesAmbito, String EGTrat
                                                              , String fecIni, String fecFin)
    throws DatosException{


        String sql = " SELECT CAN_ID ";
        sql += " FROM API_CAND_INCO_OFER_INT";

        String where = this.generaWhereCandidatoIncorEntiAmbitoConEGTrat( ofe_sec, per_cod, medioCon,  tipoSit, ambitoDemInscripcion
                                                                        , entidadesAmbito, EGTrat);
        String order ;
        String camFec ;
        if(tipoSit==null){
            camFec = " can_fec_alt";
            order  = " ORDER BY can_fec_alt ";
        }else{
            camFec = " DECODE(can_tip_sit, '04', can_fec_sit, can_fec_alt)";
            order  = " ORDER BY DECODE(can_tip_sit, '04', can_fec_sit, can_fec_alt) ";
        }

        String fechas = "";
        try{
            if(fecIni!=null&&fecFin!=null)
                fechas = camFec.concat(" BETWEEN ".concat(new Fecha(fecIni).fecha2Query().concat(" AND ".concat(new Fecha(fecFin).fecha2Query()))));
            else if (fecIni!=null)
                fechas = camFec.concat(" >= ".concat(new Fecha(fecIni).fecha2Query()));
            else if (fecFin!=null)
                fechas = camFec.concat(" < ".concat(new Fecha(fecFin).fecha2Query()));
                                    
        }catch(FechaException fe){
            logger.error("getCandidatosIncorporadosConEGTratOrdenadosIni(String, String, String, List, boolean, List, String, String, String)", fe);
            throw new DatosException("Alguna de las fechas a consultar no es correcta o no tiene el formato correcto");
        }

        if (where!=null&&!where.equals("")&&fechas!=null&&!fechas.equals(""))
            sql += where+" AND "+fechas;
        else if (where!=null&&!where.equals(""))
            sql += where;
        else if (fechas!=null&&!fechas.equals(""))
            sql +=" WHERE "+fechas;
        
        if(logger.isDebugEnabled())logger.debug(sql);
        ArrayList lCanId = this.getIdsCandidatos(sql);
              
        if(lCanId!=null&&lCanId.size()>0){
            sql = "SELECT CAN_ID ";
            sql += " FROM API_CAND_OFER_IDNT_INT";
            sql += " WHERE ";
            String can_ids = "";
            
            for(int i=0;i<lCanId.size();){//SEGMENTAMOS EL QUERY
                String milCan = " CAN_ID IN (";
                for(int cont=0;cont<1000 && i<lCanId.size();cont++,i++){
                    milCan += lCanId.get(i)+", ";
                }
                can_ids += milCan.substring(0,milCan.length()-2)+") OR ";    
            }
            sql+=can_ids.substring(0,can_ids.length()-4);
            if(logger.isDebugEnabled())logger.debug("NEW QUERY : "+sql );
            lCanId = this.getIdsCandidatos(sql);
          
            ArrayList lCan = new ArrayList();
          
            if(lCanId!=null&&lCanId.size()>0){
                sql = " SELECT CAN_ID, PER_COD, CAN_LUG_CITA, CAN_LUG_PRES, CAN_EST_PRES, CAN_EST_SEL, CAN_LUG_CITA_SEL, CAN_FEC_CITA_SEL, ";
                sql += "       CAN_RES_DISP, CAN_TIP_SIT, CAN_FEC_ALT, ";
                sql += "       CMA_COD, OFE_ANO, OFE_NUM_SEC, OFE_SEC, CAN_MED_CON ";
                sql += "  FROM API_CAND_OFER_G1_INT";
                sql += " WHERE ";

                String can_ids1 = "";
                
                for(int i=0;i<lCanId.size();){//SEGMENTAMOS EL QUERY
                    String milCan = " CAN_ID IN (";
                    for(int cont=0;cont<1000 && i<lCanId.size();cont++,i++){
                        milCan += lCanId.get(i)+", ";
                    }
                    can_ids1 += milCan.substring(0,milCan.length()-2)+") OR ";    
                }
                sql+=can_ids1.substring(0,can_ids1.length()-4);
                sql+= order;
                if(logger.isDebugEnabled())logger.debug("NEWNEW QUERY : "+sql);
        
                Statement stat = null;
                ResultSet rs = null;
          
                try{
                    stat = con.createStatement();
                    rs = stat.executeQuery(sql);
              
                    while(rs.next()){
                        InfoCandidato iCan = new InfoCandidato();
                        iCan.put("CAM_SCC_CAN_ID", rs.getString("CAN_ID"));
                        iCan.put("CAM_PFS_COD", rs.getString("PER_COD"));
                        iCan.put("CAM_SCC_CAN_LUG_CITA", rs.getString("CAN_LUG_CITA"));
                        iCan.put("CAM_SCC_CAN_LUG_PRES", rs.getString("CAN_LUG_PRES"));
                        iCan.put("CAM_SCC_CAN_EST_PRES", rs.getString("CAN_EST_PRES"));
                        iCan.put("CAM_SCC_CAN_EST_SEL", rs.getString("CAN_EST_SEL"));
                        iCan.put("CAM_SCC_CAN_LUG_CITA_SEL", rs.getString("CAN_LUG_CITA_SEL"));
                        iCan.put("CAM_SCC_CAN_FEC_CITA_SEL", this.timestampAString(rs.getTimestamp("CAN_FEC_CITA_SEL")));
                        iCan.put("CAM_SCC_CAN_RES_DISP", rs.getString("CAN_RES_DISP"));
                        iCan.put("CAM_SCC_CAN_TIP_SIT", rs.getString("CAN_TIP_SIT"));
                        iCan.put("CAM_SCC_CAN_FEC_ALT", this.timestampAString(rs.getTimestamp("CAN_FEC_ALT")));

                        //IDS OFERTA
                        iCan.put("CAM_OFE_COD_AUT", rs.getString("CMA_COD"));
                        iCan.put("CAM_OFE_ANO_REG", rs.getString("OFE_ANO"));
                        iCan.put("CAM_OFE_NUM_SEC", rs.getString("OFE_NUM_SEC"));
                        iCan.put("CAM_SCC_OFE_SEC", rs.getString("OFE_SEC"));

                        //MED_CON
                        iCan.put("CAM_SCC_CAN_MED_CON", rs.getString("CAN_MED_CON"));
                        lCan.add(iCan);
                    }
                }catch(SQLException sqle){
                    logger.error("getCandidatosIncorporadosConEGTratOrdenadosIni(String, String, String, List, boolean, List, String, String, String)", sqle);
                    throw new DatosException("ERCAN0204");
                }catch(FechaException fe){
                    logger.error("getCandidatosIncorporadosConEGTratOrdenadosIni(String, String, String, List, boolean, List, String, String, String)", fe);
                    return new ArrayList();
                }finally{
                    try{
                        if(rs!=null) rs.close();
                        if(stat!=null) stat.close();
                    }catch (SQLException e){
                        Logger l =  Logger.getLogger(this.getClass().getName());
                        if(l.isDebugEnabled()) l.debug(ClaseCandidatoConsultasMasivas.class.getName()+"| "+e.getMessage());
                    }
                }
         
                try{
                    ClaseCandidatoConsulta cons = new ClaseCandidatoConsulta(con);
                    for(int j=0;j<lCan.size();j++){
                        InfoCandidato iCan = (InfoCandidato)lCan.get(j);
                        iCan.putAll(cons.getDatosAdicionalesGesCom(iCan));
                    }
                    return lCan;
                }catch( DatosException de ){
                    logger.error("getCandidatosIncorporadosConEGTratOrdenadosIni(String, String, String, List, boolean, List, String, String, String)", de);
                    throw de;
                }catch(Exception e){
                    logger.error("getCandidatosIncorporadosConEGTratOrdenadosIni(String, String, String, List, boolean, List, String, String, String)", e);
                    return new ArrayList();
                }
            }
            return lCan;
            
        }
        if(logger.isDebugEnabled())logger.debug("NEW QUERY : OFERTA FILTRADA");
        return new ArrayList();        
    }
}
