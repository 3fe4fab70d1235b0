/*
 * Applies updates to many candidates at once, in one of two ways. Some methods make a single call
 * to a PKG_INTE stored function that works over a whole offer or an id array. Others loop over
 * InfoCandidato objects, hand each one to ClaseCandidatoModificacion on the same connection, and
 * patch the in-memory object, mostly by raising its INDICADOR_SICAS_01 counter. The
 * stored-function methods all register the NUMERIC result at index 1, bind inputs from index 2,
 * execute, read the result and close the statement in finally.
 */
package net.zenremex.candidato.local;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.zenremex.candidato.util.CtesCandidato;
import net.zenremex.clases.DatosException;
import net.zenremex.clases.fecha.Fecha;
import net.zenremex.clases.fecha.FechaException;
import net.obj.InfoCandidato;

import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;

import org.apache.log4j.Logger;

/**
 * Inherits the connection field con from ClaseCandidato; CtesCandidato supplies
 * INDICADOR_SICAS_01.
 */
public class ClaseActualizacionesMasivas extends ClaseCandidato implements CtesCandidato
{

	/**
	 * Hides ClaseCandidato.logger, so failures here are logged under this class's name.
	 */
	static Logger logger = Logger.getLogger(ClaseActualizacionesMasivas.class.getName());
    // Constructor
    public ClaseActualizacionesMasivas(Connection con)
    {
      // Every method here works on this connection and none closes or commits it, so the caller
      // owns its lifetime and transaction.
      super(con);
    }

    /**
     * Runs PKG_INTE.MODI_CAND_TRAT for offer ofe_sec with etgTratamiento and returns the number
     * the function yields, which the code treats as the rows updated.
     */
    public int asignarETGTratDerivacionCAT(String ofe_sec, String etgTratamiento) throws DatosException
    {

      CallableStatement cs = null;
      try{

        //declaración del PL
        cs = con.prepareCall("{? = call PKG_INTE.MODI_CAND_TRAT(?,?)}");

        //registro de parametros
        cs.registerOutParameter(1,java.sql.Types.NUMERIC);
        cs.setString(2,ofe_sec);
        cs.setString(3,etgTratamiento);

        //ejecución del PL
        cs.executeUpdate();

        //recepción de parametros de salida
        int filasActualizadas = cs.getInt(1);
        cs.close();
        return filasActualizadas;

      }catch (SQLException sqle){
            // SQL and all other failures become DatosException with only the original message; the
            // stack trace goes to the log.
            logger.error("asignarETGTratDerivacionCAT(String, String)", sqle);
              throw new DatosException(sqle.getMessage());
      }catch (Exception e)
      {
            logger.error("asignarETGTratDerivacionCAT(String, String)", e);
            throw new DatosException(e.getMessage());
      }finally{
        try{
            if (cs != null) cs.close();
        } catch (SQLException sqle){
          // Close failures are only debug-logged, so they never replace the returned count or an
          // exception already being thrown.
          Logger l = Logger.getLogger(this.getClass().getName());
          if (l.isDebugEnabled()) l.debug(ClaseActualizacionesMasivas.class.getName() + "| " + sqle.getMessage());
        }
      }

    }//asignarETGTratDerivacionCAT

    /**
     * Runs PKG_INTE.MODI_ENTI_GEST_CAND for offer idOferta with the timestamp and the audit user
     * and community, and returns the numeric result as text, e.g. 7 becomes "7".
     */
    public String asignarETGTratamientoCanGestionCompartida(String idOferta, Timestamp fechaAhora, String usuarioAud, String comunidadAud) throws DatosException
    {

      CallableStatement cs = null;

      try{

        cs = con.prepareCall("{? = call PKG_INTE.MODI_ENTI_GEST_CAND(?,?,?,?)}");
        cs.registerOutParameter(1,java.sql.Types.NUMERIC);
        cs.setString(2,idOferta);
        cs.setTimestamp(3,fechaAhora);
        cs.setString(4,usuarioAud);
        cs.setString(5,comunidadAud);

        cs.executeUpdate();
        int numCandAsignados = cs.getInt(1);
        cs.close();

        return String.valueOf(numCandAsignados);

      }catch (SQLException sqle){
            logger.error("asignarETGTratamientoCanGestionCompartida(String, Timestamp, String, String)", sqle);
              throw new DatosException(sqle.getMessage());
      }catch (Exception e){
            logger.error("asignarETGTratamientoCanGestionCompartida(String, Timestamp, String, String)", e);
            throw new DatosException(e.getMessage());
      }finally{
        try{
            if (cs != null) cs.close();
        } catch (SQLException sqle){
          Logger l = Logger.getLogger(this.getClass().getName());
          if (l.isDebugEnabled()) l.debug(ClaseActualizacionesMasivas.class.getName() + "| " + sqle.getMessage());
        }
      }

    }//asignarETGTratamientoCanGestionCompartida

    /**
     * Updates the situation of each candidate in list order through ClaseCandidatoModificacion,
     * then sets CAM_SCC_CAN_TIP_SIT to "09" and CAM_SCC_CAN_FEC_SIT to the formatted fechaAhora in
     * that same InfoCandidato. The first failure stops the loop and throws, leaving earlier
     * candidates already written and patched; an empty list does nothing.
     */
    public void actualizaSituacionCandidatos(ArrayList candidatos, Timestamp fechaAhora, String usuario, String comunidad) throws DatosException
    {

      ClaseCandidatoModificacion modificacionesSimples = new ClaseCandidatoModificacion(con);

      InfoCandidato infoCan = null;
      try{
        // Built once before the loop, so a failure in the Fecha constructor happens before any
        // candidate is written, and every candidate gets the same date text.
        Fecha fechaSistema = new Fecha(fechaAhora);
        for(int i=0; i<candidatos.size(); i++){
            infoCan = (InfoCandidato)candidatos.get(i);
            String idCandidato = (String) infoCan.get("CAM_SCC_CAN_ID");
            modificacionesSimples.actualizaSituacionCandidato(idCandidato,fechaAhora, usuario, comunidad);

            //Actualizar los valores calculados que tenemos en memoria
            infoCan.put("CAM_SCC_CAN_TIP_SIT","09");
            infoCan.put("CAM_SCC_CAN_FEC_SIT",fechaSistema.fechaAString());

        }//para todos los candidatos
      }catch (FechaException fe){
            logger.error("actualizaSituacionCandidatos(ArrayList, Timestamp, String, String)", fe);
              // Date errors surface with a fixed generic message instead of the FechaException
              // text.
              throw new DatosException("ERROR GENERAL DATOS");
      }catch (Exception e){
            logger.error("actualizaSituacionCandidatos(ArrayList, Timestamp, String, String)", e);
            throw new DatosException(e.getMessage());
      }
    }//actualizaSituacionCandidatos

    /**
     * Unlike the other list methods, this one never throws. Each candidate is handled on its own:
     * a failure records its message on that candidate with addError, and the candidate is still
     * added. The result holds every input candidate in input order, e.g. with 3 in and the second
     * failing, 3 come out and the second carries one error.
     */
    public List actualizarDisponibilidadCandidatos(List candidatos, Timestamp fechaAhora, String usuario, String comunidad)
    {

      ClaseCandidatoModificacion modificacionesSimples = new ClaseCandidatoModificacion(con);

      ArrayList candidatosActualizados = new ArrayList();

      for(int i=0; i<candidatos.size(); i++){
        InfoCandidato candidato = (InfoCandidato)candidatos.get(i);
        try{
            modificacionesSimples.actualizaDisponibilidadCandidato(candidato, fechaAhora, usuario, comunidad);
            // Runs only after the database call succeeded; if the counter step fails, the row is
            // already written but the candidate still gets the error.
            candidato = actualizaIndicadorNivelSicasInfoCandidato(candidato);
            candidatosActualizados.add(candidato);
        }catch (DatosException de){
            logger.error("actualizarDisponibilidadCandidatos(List, Timestamp, String, String)", de);
            candidato.addError(de.getMessage());
            candidatosActualizados.add(candidato);
        }catch(Exception e){
            logger.error("actualizarDisponibilidadCandidatos(List, Timestamp, String, String)", e);
	          candidato.addError(e.getMessage());
            candidatosActualizados.add(candidato);
        }
      }//for para todos los candidatos
      return candidatosActualizados;

    }//actualizarDisponibilidadCandidatos

   /**
    * Calls actualizarDatosCartaPresentacion for each candidate, bumps its SICAS level counter and
    * returns the same objects in a new list. The first failure aborts the rest and throws; earlier
    * candidates stay written and keep their raised counters.
    */
   public List actualizarDatosCartaCandidatos(List candidatos, Timestamp fechaAhora, String usuario, String comunidad) throws DatosException
    {

      try{
        ClaseCandidatoModificacion modificacionesSimples = new ClaseCandidatoModificacion(con);
        ArrayList candidatosActualizados = new ArrayList();

        for(int i=0; i<candidatos.size(); i++){
            InfoCandidato candidato = (InfoCandidato)candidatos.get(i);
            modificacionesSimples.actualizarDatosCartaPresentacion(candidato, fechaAhora, usuario, comunidad);
            candidato = actualizaIndicadorNivelSicasInfoCandidato(candidato);
            candidatosActualizados.add(candidato);
        }

        return candidatosActualizados;
      }catch (DatosException de){
          logger.error("actualizarDatosCartaCandidatos(List, Timestamp, String, String)", de);
          // Rethrown unchanged to keep its message; other exceptions, such as a missing or
          // non-numeric counter, are wrapped.
          throw de;
      }catch(Exception e){
          logger.error("actualizarDatosCartaCandidatos(List, Timestamp, String, String)", e);
          throw new DatosException(e.getMessage());
      }

    }//actualizarDatosCartaCandidatos

    /**
     * Same abort-on-first-failure pattern as actualizarDatosCartaCandidatos, calling
     * actualizarDatosSeleccion for each candidate.
     */
    public List actualizarDatosSeleccionCandidatos(List candidatos, Timestamp fechaAhora, String usuario, String comunidad) throws DatosException
    {

      try{
        ClaseCandidatoModificacion modificacionesSimples = new ClaseCandidatoModificacion(con);
        ArrayList candidatosActualizados = new ArrayList();

        for(int i=0; i<candidatos.size(); i++){
            InfoCandidato candidato = (InfoCandidato)candidatos.get(i);
            modificacionesSimples.actualizarDatosSeleccion(candidato, fechaAhora, usuario, comunidad);
            candidato = actualizaIndicadorNivelSicasInfoCandidato(candidato);
            candidatosActualizados.add(candidato);
        }

        return candidatosActualizados;
      }catch (DatosException de){
          logger.error("actualizarDatosSeleccionCandidatos(List, Timestamp, String, String)", de);
          throw de;
      }catch(Exception e){
          logger.error("actualizarDatosSeleccionCandidatos(List, Timestamp, String, String)", e);
          throw new DatosException(e.getMessage());
      }

    }//actualizarDatosSeleccionCandidatos

    /** Actualiza el IndicadorSISPE (flag de candidatos SISPE para diferenciarlos) del candidato indicado.
     */
    public String actualizaIndicadorSISPE(String can_id, String valorIndicadorSISPE, Timestamp fechaAhora, String usuarioAud, String comunidadAud) throws DatosException
    {
        CallableStatement cs = null;

        try{

            // Passes can_id, the flag value, the timestamp and the audit user and community at
            // indexes 2 to 6; the numeric result is returned as text.
            cs = con.prepareCall("{? = call PKG_INTE.MODI_CAND_INDI_NIVE(?,?,?,?,?)}");
            cs.registerOutParameter(1,java.sql.Types.NUMERIC);
            cs.setString(2,can_id);
            cs.setString(3,valorIndicadorSISPE);
            cs.setTimestamp(4,fechaAhora);
            cs.setString(5,usuarioAud);
            cs.setString(6,comunidadAud);

            cs.executeUpdate();
            int filasActualizadas = cs.getInt(1);
            cs.close();

            return String.valueOf(filasActualizadas);

        }catch (SQLException sqle){
            logger.error("actualizaIndicadorSISPE(String, String, Timestamp, String, String)", sqle);
              throw new DatosException(sqle.getMessage());
        }catch (Exception e){
            logger.error("actualizaIndicadorSISPE(String, String, Timestamp, String, String)", e);
            throw new DatosException(e.getMessage());
        }finally{
            try{
                if (cs != null) cs.close();
            } catch (SQLException sqle){
              Logger l = Logger.getLogger(this.getClass().getName());
              if (l.isDebugEnabled()) l.debug(ClaseActualizacionesMasivas.class.getName() + "| " + sqle.getMessage());
            }
        }


    }//actualizaIndicadorSISPE

     /**
      * Reads the HashMap under INDICADORES_NIVEL, parses its INDICADOR_SICAS_01 entry as an int,
      * adds one and stores it back as a String, e.g. "2" becomes "3". The map is changed in place,
      * so the final put stores the same reference again. A missing map throws NullPointerException
      * and a missing or non-numeric entry throws NumberFormatException; the calling loops catch
      * both.
      */
     private InfoCandidato actualizaIndicadorNivelSicasInfoCandidato(InfoCandidato candidato)
    {

      HashMap indicadores = (HashMap)candidato.get("INDICADORES_NIVEL");
      int indicadorNivel=Integer.parseInt((String)indicadores.get(INDICADOR_SICAS_01));
      indicadorNivel++;
      indicadores.put(INDICADOR_SICAS_01,String.valueOf(indicadorNivel));
      candidato.put("INDICADORES_NIVEL",indicadores);

      return candidato;

    }//actualizaIndicadorNivelSicasInfoCandidato

    static public String getRevision ()
    {
         return "$Id";
    }

	/**
	 * Sends all candidate ids in one call: each CAM_SCC_CAN_ID is parsed into an int array, passed
	 * as the Oracle collection NUMBER_TT together with sEstat. A result of -1, or one below the
	 * list size, fails with "SQL_EXCEPTION": 5 candidates and a result of 4 throw, a result of 5
	 * returns 5. An empty list succeeds for any non-negative result.
	 */
	public int actualitzarEstatTreballCandidats(ArrayList alCandidatos, String sEstat)throws DatosException
      {
        CallableStatement cs = null;
        try{
          //declaración del PL
          cs = con.prepareCall("{? = call PKG_INTE.MODI_CAND_ESTA_TREB_CAND(?,?)}");

          cs.clearParameters();
          cs.registerOutParameter(1,java.sql.Types.NUMERIC);
          int[] al= new int[alCandidatos.size()];
          for(int i=0; i<alCandidatos.size();i++)
          {
            InfoCandidato can=(InfoCandidato) alCandidatos.get(i);
            // A non-numeric or out-of-range id throws NumberFormatException before the function
            // runs, and the method ends in DatosException.
            int canId = Integer.valueOf((String)can.get("CAM_SCC_CAN_ID")).intValue();
            al[i]= canId ;
          }
          //registro de parametros
          ArrayDescriptor descriptor = ArrayDescriptor.createDescriptor("NUMBER_TT",con);

          ARRAY array_to_pass = new ARRAY( descriptor,con,al  );
          cs.setArray (2, array_to_pass );
          cs.setString(3,sEstat);
          cs.executeUpdate();
          int resultado=cs.getInt(1);
          if(resultado == -1)
            throw new DatosException("SQL_EXCEPTION");
          else if (resultado < alCandidatos.size())
            throw new DatosException("SQL_EXCEPTION");
          return resultado;
        } catch (SQLException sqle){
                logger.error("actualitzarEstatTreballCandidats(ArrayList alCandidatos, String sEstat)",
                    sqle);
                  throw new DatosException(sqle.getMessage());
        } catch (Exception e) {
                logger.error("actualitzarEstatTreballCandidats(ArrayList alCandidatos, String sEstat)",
                    e);
                throw new DatosException(e.getMessage());
        } finally {
            try {
                if (cs != null) cs.close();
            } catch (SQLException sqle) {
                Logger l = Logger.getLogger(this.getClass().getName());
                if (l.isDebugEnabled())
                    l.debug(ClaseActualizacionesMasivas.class.getName() + "| " + sqle.getMessage());
               }
        }
      }

}//ClaseActualizacionesMasivas
