/*
 * Drives the candidate facade end to end from a command line. It builds one session, inserts two
 * candidates and takes their new ids from the maps the inserts return, then reads both back. It
 * edits the first read result and sends it through the main-data update, reads it again, and
 * finally asks for an id that is not expected to exist. Every step prints through mostrar, so the
 * output follows the call order.
 */
package ejemplo;

import java.util.ArrayList;

import local.seguridad.InterfaceSesionUsuario;

import net.obj.InfoCandidato;
import net.zenremex.candidato.FachadaCandidato;
import net.zenremex.candidato.FactoriaCandidato;
import net.zenremex.clases.fecha.Fecha;

import sicas.sesion.SesionUsuario;

/**
 * Ejemplo de llamador del modulo: obtiene la fachada, da de alta dos candidatos para personas y
 * ofertas de la muestra, los lee, modifica uno, lo vuelve a leer y pide un candidato que no existe.
 */
public class EjemploCandidato {

    public static void main(String[] args) throws Exception {
        InterfaceSesionUsuario sesion = new SesionUsuario("USREJEMPLO", "09", "101");
        FachadaCandidato fachada = FactoriaCandidato.getFachadaCandidato();

        // The new id is taken from the map insertarCandidato returns, under CAM_SCC_CAN_ID, and
        // the cast assumes it is a String.
        String id1 = (String) fachada.insertarCandidato(sesion, nuevoCandidato("1001", "2001")).get("CAM_SCC_CAN_ID");
        String id2 = (String) fachada.insertarCandidato(sesion, nuevoCandidato("1003", "2002")).get("CAM_SCC_CAN_ID");
        System.out.println("Alta de los candidatos " + id1 + " y " + id2);

        InfoCandidato candidato1 = fachada.getCandidato(sesion, id1);
        mostrar("Leido", candidato1);
        mostrar("Leido", fachada.getCandidato(sesion, id2));

        // The edit is made on the object the read returned, so it goes back with the level
        // indicators of that read. A stale copy would be refused by the level check exercised in
        // ActualizacionCandidatoTest.
        candidato1.put("CAM_SCC_CAN_LUG_CITA", "OFICINA DE TREBALL SABADELL");
        candidato1.put("CAM_SCC_CAN_PERS_CONT", "ANNA ROCA");
        fachada.actualizarCandidatoDatosPrincipales(sesion, candidato1);
        mostrar("Modificado y leido", fachada.getCandidato(sesion, id1));

        // Whatever getCandidato returns for the unknown id is printed as it is; string
        // concatenation turns a null into the text null.
        System.out.println("Candidato 999999 (no existe): " + fachada.getCandidato(sesion, "999999"));
    }

    /**
     * Builds an insert-ready candidate from the given person and offer codes. Type, origin,
     * situation, registering entity and treating entity are fixed, the situation date is now, and
     * the list of unmet criteria is empty.
     */
    private static InfoCandidato nuevoCandidato(String perCod, String ofeSec) throws Exception {
        InfoCandidato candidato = new InfoCandidato();
        candidato.put("CAM_SCC_PER_COD", perCod);
        candidato.put("CAM_SCC_OFE_SEC", ofeSec);
        candidato.put("CAM_SCC_CAN_TIP", "1");
        candidato.put("CAM_SCC_CAN_PROCE", "01");
        candidato.put("CAM_SCC_CAN_TIP_SIT", "02");
        candidato.put("CAM_SCC_CAN_FEC_SIT", new Fecha().fechaAString());
        candidato.put("CAM_SCC_ETG_COD_REG", "101");
        candidato.put("CAM_SCC_ETG_COD_TRAT", "101");
        candidato.put("AGR_CRITERIOS_NO_CUMPLIDOS", new ArrayList());
        return candidato;
    }

    /**
     * Keys the candidate lacks print as null, and the indicator map prints through its own
     * toString.
     */
    private static void mostrar(String titulo, InfoCandidato candidato) {
        System.out.println(titulo + ": candidato " + candidato.get("CAM_SCC_CAN_ID")
                + ", persona " + candidato.get("CAM_SCC_PER_COD") + ", oferta " + candidato.get("CAM_SCC_OFE_SEC")
                + ", situacion " + candidato.get("CAM_SCC_CAN_TIP_SIT")
                + ", lugar de cita " + candidato.get("CAM_SCC_CAN_LUG_CITA")
                + ", persona de contacto " + candidato.get("CAM_SCC_CAN_PERS_CONT")
                + ", indicadores " + candidato.getIndicadoresNivel());
    }
}
