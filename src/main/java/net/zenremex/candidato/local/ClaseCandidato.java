/*
 * Base for the candidate data classes: it holds the JDBC connection they share and offers date
 * conversions and a generic query runner. consultaGenerica runs any SQL text and turns each row
 * into a HashMap. Its keys are renamed through the static hmview2id table and its date columns are
 * formatted by Fecha, so subclasses get rows keyed like the interface fields.
 */
package net.zenremex.candidato.local;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;

import net.zenremex.candidato.util.CtesCandidato;
import net.zenremex.clases.DatosException;
import net.zenremex.clases.fecha.Fecha;
import net.zenremex.clases.fecha.FechaException;

import org.apache.log4j.Logger;

public class ClaseCandidato implements CtesCandidato
{

  /**
   * Set once by the constructor and used by subclasses; this class never closes it.
   */
  protected Connection con;
  /**
   * Filled once when the class loads and shared by every instance; lookups are exact string
   * matches on the column name as the driver's metadata reports it.
   */
  protected static HashMap hmview2id = null;

  static Logger logger = Logger.getLogger(ClaseCandidato.class.getName());
  static
  {
        //Rellenamos un HashMap para relacionar las columnas de las vistas con los identificadores
        //de la interfaz
        hmview2id = new HashMap();

        // *** Datos oferta
        hmview2id.put("OFE_SEC","CAM_OFE_IDE_OFE_BDA");
        hmview2id.put("EMA_COD","CAM_OFE_IDE_EMP");
        hmview2id.put("EPL_COD","CAM_OFE_IDE_EPL");
        hmview2id.put("CCAA_OFE_ETG_GES","CAM_OFE_ENT_GES_GES");
        hmview2id.put("CMA_COD","CAM_OFE_COD_AUT");
        hmview2id.put("OFE_ANO","CAM_OFE_ANO_REG");
        hmview2id.put("OFE_NUM_SEC","CAM_OFE_NUM_SEC");
        hmview2id.put("UAG_FEC_REG","CAM_OFE_FEC_REG");

        // *** Datos Empresa
        hmview2id.put("EMA_NIF","CAM_EPR_IDE");
        hmview2id.put("EMA_RAZ_SOC","CAM_EPR_RAZ_SOC");

        // *** Datos Centro de Trabajo
        hmview2id.put("EPL_REG_COT","CAM_EPL_REG_COT");
        hmview2id.put("EPL_PRO_COT","CAM_EPL_PRO_COT");
        hmview2id.put("EPL_NUM_COT","CAM_EPL_NUM_SEC");

        // *** Datos Situación
        hmview2id.put("SIT_OFE_COD","CAM_OFE_COD_SIT_OFE");
        hmview2id.put("OFE_FEC_SIT","CAM_OFE_FEC_SIT_OFE");

        // *** Datos Ocupación
        hmview2id.put("CCAA_OFE_GRA_EMP","CAM_OFE_GRA_EMP_PRI");
        hmview2id.put("OCU_COD","CAM_OFE_COD_OCU_PRI");

        // *** Datos Ubicación
        hmview2id.put("CCAA_OFE_TIP_PLA","CAM_OFE_PLA_OFE");
        hmview2id.put("PAI_COD","CAM_OFE_PAI");
        hmview2id.put("MUN_COD","CAM_OFE_MUN_UBI");

        // *** Datos del Puesto de ITG
        hmview2id.put("OFE_PUE_AMP","CAM_OFE_NUM_PUE_AMP");
        hmview2id.put("OFE_PUE_ANU","CAM_OFE_NUM_PUE_ANU");
        hmview2id.put("OFE_PUE_OFE","CAM_OFE_NUM_PUE_OFE");

        // *** Candidatos
        hmview2id.put("CCAA_OFE_NUM_CAN_CON","CAM_OFE_NUM_CAN_CON");

  }
    //Constructor
    public ClaseCandidato(Connection con)
    {
        // The connection is not checked, so a null one only fails at first use.
        this.con=con;
    }


    /** Dado un timestamp obtiene su representación como cadena
      *@param fecha Timestamp a convertir, puede ser null
      *@throws FechaException
      *@return String
      */
      protected String timestampAString(Timestamp fecha) throws FechaException
      {
        try{
            if (fecha==null) return null;
            Fecha claseFecha = new Fecha(fecha);
            return claseFecha.fechaAString();
        }catch (FechaException fe){
            logger.error("timestampAString(String)", fe);
              throw fe;
        }
      }//timestampAString

    /**
     * Inverse of timestampAString: null stays null, and any other text goes through Fecha, whose
     * errors surface as FechaException.
     */
    protected Timestamp fechaFormateada (String valor) throws FechaException {
        if (valor== null) return null;
        Fecha f = new Fecha (valor);
        return f.fecha2Timestamp();
    }

    /** Método genérico que recibe la conexión a base de datos y un String con la query SQL
	 * a ejecutar, comprueba dinamicamente los campos que contiene el resultado, saca
	 * el dato según su tipo de columna y devuelve una lista de HashMap
	 */
	protected ArrayList consultaGenerica(Connection con, String sqlStr) throws DatosException
	{

        // Uses its con parameter, which hides the field, so it can query any connection the caller
        // passes.
        Statement stat = null; ResultSet rs = null; ResultSetMetaData metaData = null;
        int numColumnas=0; String nombreColumna=""; int tipoColumna=0;
        HashMap hmaux=null; ArrayList res = new ArrayList();
        Fecha fecha = null;

        try{
            stat = con.createStatement();
            rs = stat.executeQuery(sqlStr);
            metaData = rs.getMetaData();
            numColumnas = metaData.getColumnCount();
            while(rs.next()){
                hmaux = new HashMap();
                for(int i=1; i<=numColumnas; i++){
                    //diferenciando del tipo de campo sacamos el resultado
                    nombreColumna = (String)hmview2id.get(metaData.getColumnName(i));
                    if (nombreColumna == null) nombreColumna=metaData.getColumnName(i);
                    tipoColumna = metaData.getColumnType(i);
                    // DATE, TIME and TIMESTAMP columns are read as Timestamp and turned into text
                    // by Fecha, with SQL NULL stored as a null value under the key; every other
                    // type is read with getString.
                    switch (tipoColumna){
                        case java.sql.Types.DATE:
                        case java.sql.Types.TIME:
                        case java.sql.Types.TIMESTAMP:
                            if (rs.getTimestamp(i)!=null){
                                fecha = new Fecha(rs.getTimestamp(i));
                                hmaux.put(nombreColumna, fecha.fechaAString());
                            }else hmaux.put(nombreColumna, null);
                            break;
                        default:
                            hmaux.put(nombreColumna, rs.getString(i));
                            break;
                    }
                }//for
                // Added after the columns, so it overrides any column mapped to CAM_ESTADO, and
                // each row carries "0" there.
                hmaux.put("CAM_ESTADO","0");
                res.add(hmaux);
            }//while
        }catch (SQLException sqle){
              // All failures, including Fecha errors, leave as DatosException with only the
              // message; no partial list is returned.
              logger.error("consultaGenerica(Connection, String)", sqle);
              throw new DatosException(sqle.getMessage());
        }catch (FechaException fe){
              logger.error("consultaGenerica(Connection, String)", fe);
              throw new DatosException(fe.getMessage());
        }catch (Exception e){
              logger.error("consultaGenerica(Connection, String)", e);
              throw new DatosException(e.getMessage());
        }finally{
            try{
                // Closes the result set before its statement; close errors are only debug-logged
                // so they do not mask the result or an earlier exception.
                if (rs != null) rs.close();
                if (stat != null) stat.close();
            } catch (Exception e){
              Logger l = Logger.getLogger(this.getClass().getName());
              if (l.isDebugEnabled()) l.debug(ClaseCandidato.class.getName() + "| " + e.getMessage());
            }
        }
        // A query with no rows yields an empty list, never null.
        return res;
	}//consultaGenerica

}//ClaseCandidato
