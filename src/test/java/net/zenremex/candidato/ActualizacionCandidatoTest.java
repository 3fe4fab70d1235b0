/*
 * Each test inserts a fresh candidate through the facade and reads it back, which gives SICAS_01 =
 * 1. It then sends one or more sparse updates built by cambio and checks the level returned and
 * the values stored. Each accepted update is expected to raise the level by one, so a chain of n
 * updates ends at n+1. The fixture offer and persons are inserted once in datos, and each test
 * uses its own person so candidates never share a row.
 */
package net.zenremex.candidato;

import static net.zenremex.candidato.DatosPrueba.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import local.seguridad.InterfaceSesionUsuario;

import net.obj.InfoCandidato;
import net.zenremex.clases.DatosException;

import org.junit.BeforeClass;
import org.junit.Test;

import sicas.sesion.SesionUsuario;

/*
 * Actualizaciones de un candidato por la fachada, y las reglas en que se apoyan (indicador de nivel SICAS_01,
 * candidato inexistente, acciones con tipoAcciones). Oferta 72001 (tipo C: no va a SISPE) y personas 720xx propias,
 * un candidato nuevo por prueba.
 */
public class ActualizacionCandidatoTest {

    /**
     * Both are shared by every test: the facade is set in datos, and the single session makes
     * USR6B the user seen in history rows.
     */
    static FachadaCandidato fachada;
    static InterfaceSesionUsuario sesion = new SesionUsuario("USR6B", "09", "101");

    @BeforeClass
    public static void datos() throws Exception {
        fachada = FactoriaCandidato.getFachadaCandidato();
        // The loop gives person 72000+i the document 72000000+i, e.g. i=3 gives person 72003 with
        // document 72000003; tests use persons 72001 to 72009.
        ofertaAbierta(72001, "07200001", "C");
        for (int i = 1; i <= 9; i++) demandante(72000 + i, String.valueOf(72000000 + i), "T");
    }

    /* todos los datos principales; los no tocados se conservan y el indicador sube */
    @Test
    public void actualizarCandidatoDatosPrincipales() throws Exception {
        // alta returns the stored record read back, so c has its id and level 1.
        InfoCandidato c = alta(72001);
        c.put("CAM_SCC_CAN_LUG_CITA", "OFICINA 3");
        c.put("CAM_SCC_CAN_FEC_CITA", "202501150930");
        c.put("CAM_SCC_CAN_RES_DISP", "1500");
        // One update takes the level from 1 to 2. Only three fields change; situation 02 and
        // treating entity 101 come from the insert and must survive the update.
        assertEquals("2", nivel(fachada.actualizarCandidatoDatosPrincipales(sesion, c)));
        InfoCandidato l = leer(c);
        assertEquals("[OFICINA 3, 202501150930, 1500, 02, 101]", valores(l, "CAM_SCC_CAN_LUG_CITA", "CAM_SCC_CAN_FEC_CITA",
                "CAM_SCC_CAN_RES_DISP", "CAM_SCC_CAN_TIP_SIT", "CAM_SCC_ETG_COD_TRAT"));
        assertEquals("2", nivel(l));
    }

    /* convocatoria, citación, carta y ROD de selección (ésta con acción); cada una sube el indicador */
    @Test
    public void actualizarDatosDelProcesoDeSeleccion() throws Exception {
        // Four chained updates each take the previous return value, so each carries the level just
        // raised: 1, 2, 3, 4, then 5.
        InfoCandidato c = alta(72002);
        c = fachada.actualizarCandidatoConvo(sesion, cambio(c, "CAM_SCC_CAN_LUG_CITA_SEL", "SALA 1", "CAM_SCC_CAN_FEC_CITA_SEL",
                "202503011000", "CAM_SCC_CAN_PERS_CITA_SEL", "ANNA", "CAM_SCC_CAN_EST_SEL", "P"));
        c = fachada.actualizarCandidatoCitacion(sesion, cambio(c, "CAM_SCC_CAN_LUG_CITA", "OFICINA 5", "CAM_SCC_CAN_FEC_CITA",
                "202502200900", "CAM_SCC_CAN_PERS_CONT", "PERE"));
        c = fachada.actualizarCandidatoCarta(sesion, cambio(c, "CAM_SCC_CAN_LUG_PRES", "EMPRESA", "CAM_SCC_CAN_FEC_PRES",
                "202503101200", "CAM_SCC_CAN_PERS_PRES", "JORDI", "CAM_SCC_CAN_EST_PRES", "E"));
        // The extra argument is a list of action codes; with "21" one history row with that action
        // and the session user is expected.
        c = fachada.actualizarRODSel(sesion, cambio(c, "CAM_SCC_CAN_FEC_SEL", "202503151300", "CAM_SCC_CAN_RES_SEL", "0200",
                "CAM_SCC_ETG_COD_SEL", "102", "CAM_SCC_USR_ID_SEL", "SEL01"), lista("21"));
        assertEquals("5", nivel(c));
        InfoCandidato l = leer(c);
        assertEquals("[SALA 1, 202503011000, ANNA, P, OFICINA 5, 202502200900, PERE, EMPRESA, 202503101200, JORDI, E, "
                + "202503151300, 0200, 102, SEL01]", valores(l, "CAM_SCC_CAN_LUG_CITA_SEL", "CAM_SCC_CAN_FEC_CITA_SEL",
                "CAM_SCC_CAN_PERS_CITA_SEL", "CAM_SCC_CAN_EST_SEL", "CAM_SCC_CAN_LUG_CITA", "CAM_SCC_CAN_FEC_CITA",
                "CAM_SCC_CAN_PERS_CONT", "CAM_SCC_CAN_LUG_PRES", "CAM_SCC_CAN_FEC_PRES", "CAM_SCC_CAN_PERS_PRES",
                "CAM_SCC_CAN_EST_PRES", "CAM_SCC_CAN_FEC_SEL", "CAM_SCC_CAN_RES_SEL", "CAM_SCC_ETG_COD_SEL", "CAM_SCC_USR_ID_SEL"));
        // filas joins the first column of the matching rows into a list string, so exactly one
        // history row with an action must exist.
        assertEquals("[21 USR6B]", filas("SELECT HAC_TIP_ACCI || ' ' || AUD_USR_ID FROM SI_CAN_HIST_SIT WHERE CAN_ID = ? "
                + "AND HAC_TIP_ACCI IS NOT NULL", c.get("CAM_SCC_CAN_ID")));
    }

    /* disponibilidad y marcador de preaviso */
    @Test
    public void actualizarDisponibilidadYMarcadorPreaviso() throws Exception {
        InfoCandidato c = alta(72003);
        // Two updates take the level from 1 to 3. The second sends only the notice marker, and the
        // read shows its 02 in place of the 01 set by the first.
        c = fachada.actualizarCandidatoDisp(sesion, cambio(c, "CAM_SCC_CAN_RES_DISP", "1600", "CAM_SCC_CAN_PRE_PERC", "01",
                "CAM_SCC_CAN_FEC_DISP", "202504010800", "CAM_SCC_ETG_COD_DISP", "101", "CAM_SCC_USR_ID_DISP", "DISP01"));
        c = fachada.actualizarCandidatoMarPre(sesion, cambio(c, "CAM_SCC_CAN_PRE_PERC", "02"));
        assertEquals("3", nivel(c));
        assertEquals("[1600, 02, 202504010800, 101, DISP01]", valores(leer(c), "CAM_SCC_CAN_RES_DISP", "CAM_SCC_CAN_PRE_PERC",
                "CAM_SCC_CAN_FEC_DISP", "CAM_SCC_ETG_COD_DISP", "CAM_SCC_USR_ID_DISP"));
    }

    /* tipo, entidad de tratamiento, fecha de envío del CV y medio de contacto, sueltos y en lista */
    @Test
    public void actualizarTipoEntidadEnvioCVYMedioContacto() throws Exception {
        InfoCandidato c = alta(72004);
        // Type and number travel in the same update; with the next three updates the level goes
        // from 1 to 5.
        c = fachada.actualizarTipoCandidato(sesion, cambio(c, "CAM_SCC_CAN_TIP", "3", "CAM_SCC_CAN_NUM", "7"));
        c = fachada.actualizarETGTratCandidato(sesion, cambio(c, "CAM_SCC_ETG_COD_TRAT", "102"));
        c = fachada.actualizarFechaEnvioCV(sesion, cambio(c, "CAM_SCC_CAN_FEC_ENV_CV", "202505051000"));
        c = fachada.actualizarMedioContactoCan(sesion, cambio(c, "CAM_SCC_CAN_MED_CON", "01"));
        assertEquals("5", nivel(c));
        assertEquals("[3, 7, 102, 202505051000, 01]", valores(leer(c), "CAM_SCC_CAN_TIP", "CAM_SCC_CAN_NUM",
                "CAM_SCC_ETG_COD_TRAT", "CAM_SCC_CAN_FEC_ENV_CV", "CAM_SCC_CAN_MED_CON"));

        // en lista: cada elemento se sustituye por su resultado; el que falla, por uno con su error
        InfoCandidato d = alta(72005);
        // The list holds a real change at level 1 and a missing id. The facade replaces each
        // element: the real one comes back at level 2, and the missing one comes back with an
        // error message rather than a thrown exception.
        List envios = new ArrayList(Arrays.asList(cambio(d, "CAM_SCC_CAN_FEC_ENV_CV", "202506061100"), inexistente()));
        envios = fachada.actualizarFechaEnvioCV(sesion, envios);
        assertEquals("2", nivel((InfoCandidato) envios.get(0)));
        assertEquals("[No existe el candidato a modificar]", ((InfoCandidato) envios.get(1)).getErrores().toString());
        // The second list starts from the returned element 0, so it carries level 2 and ends at 3.
        // Here the missing id is expected to yield the generic data error, not the not-found text
        // seen for CV dates.
        List medios = new ArrayList(Arrays.asList(cambio((InfoCandidato) envios.get(0), "CAM_SCC_CAN_MED_CON", "02"),
                inexistente()));
        medios = fachada.actualizarMedioContactoCan(sesion, medios);
        assertEquals("[ERROR GENERAL DATOS]", ((InfoCandidato) medios.get(1)).getErrores().toString());
        assertEquals("3", nivel((InfoCandidato) medios.get(0)));
        // Reading d back shows both list updates were stored.
        assertEquals("[202506061100, 02]", valores(leer(d), "CAM_SCC_CAN_FEC_ENV_CV", "CAM_SCC_CAN_MED_CON"));
    }

    /* parte local: la situación cambia, queda en el histórico devuelto y el indicador sube */
    @Test
    public void actualizarCanSituacionLocalRemoto() throws Exception {
        InfoCandidato c = alta(72006);
        // The situation fields are set directly on the full read object rather than through
        // cambio.
        c.put("CAM_SCC_CAN_TIP_SIT", "05");
        c.put("CAM_SCC_CAN_FEC_SIT", "202507010900");
        c.put("CAM_SCC_CAN_RES_SIT", "0100");
        // An empty error list means the local part succeeded. The returned object carries its
        // history under AGR_HIS_CAN, and only the new situation is expected there.
        InfoCandidato r = fachada.actualizarCanSituacionLocalRemoto(sesion, c);
        assertEquals("[]", r.getErrores().toString());
        assertEquals("[05 202507010900 0100]", historico(r));
        InfoCandidato l = leer(c);
        assertEquals("[05, 202507010900, 0100]", valores(l, "CAM_SCC_CAN_TIP_SIT", "CAM_SCC_CAN_FEC_SIT", "CAM_SCC_CAN_RES_SIT"));
        assertEquals("2", nivel(l));
    }

    /* histórico de situaciones: insertarRODHistorico (con indicador) e insertaHistoricoSituaciones (sin él) */
    @Test
    public void insertarHistoricosDeSituaciones() throws Exception {
        InfoCandidato c = alta(72007);
        // One history row keyed by CAM_CHS_HSIT_ fields, sent inside a list under AGR_HIS_CAN.
        HashMap h = new HashMap();
        h.put("CAM_CHS_HSIT_TIP_SIT", "03");
        h.put("CAM_CHS_HSIT_FEC", "202508011000");
        h.put("CAM_CHS_HSIT_RES_COD", "0300");
        InfoCandidato r = fachada.insertarRODHistorico(sesion, cambio(c, "AGR_HIS_CAN", new ArrayList(Collections.singletonList(h))));
        // insertarRODHistorico raises the level from 1 to 2.
        assertEquals("2", nivel(r));
        assertEquals("[03 202508011000 0300]", historico(r));

        // The date here has no time part; the history read later shows 20250902 as 202509020000.
        InfoCandidato s = cambio(c, "CAM_SCC_CAN_TIP_SIT", "04", "CAM_SCC_CAN_FEC_SIT", "20250902", "CAM_SCC_CAN_RES_SIT", "0400");
        // This call neither checks nor raises the level. The row it adds gets sequence 2,
        // following the row inserted just above.
        s = fachada.insertaHistoricoSituaciones(sesion, s);
        assertEquals("[]", s.getErrores().toString());
        assertEquals("2", ((HashMap) ((List) s.get("AGR_HIS_CAN")).get(0)).get("CAM_CHS_HSIT_SEC"));
        // The read lists both rows in sequence order.
        assertEquals("[03 202508011000 0300, 04 202509020000 0400]", historico(leer(c)));
    }

    /* datos de incorporación (con su cambio de situación en el histórico) y servicio relacionado */
    @Test
    public void actualizarIncorporacionYServicioRelacionado() throws Exception {
        InfoCandidato c = alta(72008);
        // The incorporation update also adds a history row for its new situation and takes the
        // level from 1 to 2.
        InfoCandidato r = fachada.actualizarDatosIncorporacion(sesion, cambio(c, "CAM_SCC_CAN_TIP", "1", "CAM_SCC_CAN_FEC_ALT",
                "202510011000", "CAM_SCC_ETG_COD_TRAT", "102", "CAM_SCC_CAN_FEC_SIT", "202510011000", "CAM_SCC_CAN_TIP_SIT", "06",
                "CAM_SCC_CAN_RES_SIT", "0600", "CAM_SCC_CAN_RES_DISP", "1500", "CAM_SCC_CAN_FEC_DISP", "202510011000",
                "CAM_SCC_ETG_COD_DISP", "102", "CAM_SCC_USR_ID_DISP", "INC01", "CAM_SCC_CAN_NUM", "4"));
        assertEquals("[06 202510011000 0600]", historico(r));
        // Unlike the other facade calls, this one takes the candidate first and the session
        // second. Because r came back at level 2, this call ends at 3.
        r = fachada.actualitzarDadesServeiRelacionat(cambio(r, "CAM_CAN_SRV_REL", "7"), sesion);
        assertEquals("3", nivel(r));
        // Reading by c's id shows both the incorporation fields and the related service 7.
        assertEquals("[1, 202510011000, 102, 06, 0600, 1500, INC01, 4, 7]", valores(leer(c), "CAM_SCC_CAN_TIP", "CAM_SCC_CAN_FEC_ALT",
                "CAM_SCC_ETG_COD_TRAT", "CAM_SCC_CAN_TIP_SIT", "CAM_SCC_CAN_RES_SIT", "CAM_SCC_CAN_RES_DISP", "CAM_SCC_USR_ID_DISP",
                "CAM_SCC_CAN_NUM", "CAM_CAN_SRV_REL"));
    }

    /* Regla SICAS_01: quien trae el indicador ya superado recibe INDICADORES_DIFERENTES y no pisa el cambio del otro */
    @Test
    public void indicadorDesfasadoNoActualiza() throws Exception {
        InfoCandidato c = alta(72009);
        // otro is a second copy read before any change, so both copies hold level 1.
        InfoCandidato otro = leer(c);
        // The first update wins and moves the stored level to 2.
        assertEquals("2", nivel(fachada.actualizarCandidatoCitacion(sesion, cambio(c, "CAM_SCC_CAN_LUG_CITA", "PRIMERO"))));
        try {
            // otro still says level 1, so the facade is expected to throw a DatosException with
            // message INDICADORES_DIFERENTES.
            fachada.actualizarCandidatoCitacion(sesion, cambio(otro, "CAM_SCC_CAN_LUG_CITA", "SEGUNDO"));
            fail("el indicador 1 ya no está a nivel");
        } catch (DatosException e) {
            assertEquals("INDICADORES_DIFERENTES", e.getMessage());
        }
        // The stored row still holds PRIMERO at level 2, so the refused update left no trace.
        InfoCandidato l = leer(c);
        assertEquals("PRIMERO", l.get("CAM_SCC_CAN_LUG_CITA"));
        assertEquals("2", nivel(l));
    }

    /* Regla: actualizar un candidato que no existe es un error de datos que lo nombra */
    @Test
    public void candidatoInexistenteNoSeActualiza() throws Exception {
        try {
            // inexistente supplies level 1, and the expected message names the id.
            fachada.actualizarCandidatoConvo(sesion, inexistente());
            fail("el candidato 72999999 no existe");
        } catch (DatosException e) {
            assertEquals("No existe el candidato 72999999 a modificar", e.getMessage());
        }
    }

    /* alta por la fachada y lectura completa: el candidato con su indicador SICAS_01 = 1 */
    private static InfoCandidato alta(int per) throws Exception {
        // The insert result only supplies the id; the full read is what carries the indicators.
        return leer(fachada.insertarCandidato(sesion, nuevoCandidato(per, 72001)));
    }

    private static InfoCandidato leer(InfoCandidato c) throws Exception {
        return fachada.getCandidato(sesion, (String) c.get("CAM_SCC_CAN_ID"));
    }

    /* lo que manda un caller: el id, los indicadores que tiene y los campos que cambia */
    private static InfoCandidato cambio(InfoCandidato c, Object... claveValor) {
        // Builds a sparse candidate from the id, a copy of the indicator map and the pairs that
        // follow, e.g. cambio(c, "A", "1", "B", "2") puts A=1 and B=2. Copying the map keeps later
        // changes to it away from c. The pairs must be complete; an odd count indexes past the end
        // of the array.
        InfoCandidato info = new InfoCandidato();
        info.put("CAM_SCC_CAN_ID", c.get("CAM_SCC_CAN_ID"));
        info.setIndicadoresNivel(new HashMap(c.getIndicadoresNivel()));
        for (int i = 0; i < claveValor.length; i += 2) info.put(claveValor[i], claveValor[i + 1]);
        return info;
    }

    /**
     * No candidate with id 72999999 is inserted in this class; level 1 lets the call reach the
     * existence check.
     */
    private static InfoCandidato inexistente() {
        InfoCandidato info = new InfoCandidato();
        info.put("CAM_SCC_CAN_ID", "72999999");
        info.setIndicadoresNivel(new HashMap(Collections.singletonMap("SICAS_01", "1")));
        return info;
    }

    /**
     * Returns null when the map has no SICAS_01 entry.
     */
    private static String nivel(InfoCandidato c) {
        return (String) c.getIndicadoresNivel().get("SICAS_01");
    }

    /**
     * Values come out in the order of the keys, and missing keys show as null in the string.
     */
    private static String valores(InfoCandidato c, String... claves) {
        List res = new ArrayList();
        for (int i = 0; i < claves.length; i++) res.add(c.get(claves[i]));
        return res.toString();
    }

    /* "tipo fecha resultado" de cada situación del histórico, por su secuencial */
    private static String historico(InfoCandidato c) {
        // Sorting a copy leaves the candidate's own list untouched. The rows are sorted by numeric
        // sequence, so every row needs CAM_CHS_HSIT_SEC as a digit string or parseInt throws.
        List filas = new ArrayList((List) c.get("AGR_HIS_CAN"));
        Collections.sort(filas, (a, b) -> Integer.parseInt((String) ((HashMap) a).get("CAM_CHS_HSIT_SEC"))
                - Integer.parseInt((String) ((HashMap) b).get("CAM_CHS_HSIT_SEC")));
        List res = new ArrayList();
        for (int i = 0; i < filas.size(); i++) {
            HashMap h = (HashMap) filas.get(i);
            // Renders each row as "type date result", e.g. 03 202508011000 0300.
            res.add(h.get("CAM_CHS_HSIT_TIP_SIT") + " " + h.get("CAM_CHS_HSIT_FEC") + " " + h.get("CAM_CHS_HSIT_RES_COD"));
        }
        return res.toString();
    }
}
