/*
 * Integration tests of the candidate facade's local operations: alta, reads, existence checks,
 * inbound SISPE messages, history, deletions and contracts. Offers 71001–71003 and demandants
 * 71001–71016 are created once, before the whole class. Tests do no cleanup; each one relies on a
 * person–offer pair no other test inserts. Results are checked both through facade reads and
 * through raw SQL with the statically imported `filas` and `sql`, whose results are compared as
 * bracketed strings. Helpers build candidate maps (`nuevo`), natural keys (`claves`) and inbound
 * messages (`mensaje`); every message carries the same situation date, 202501150930.
 */
package net.zenremex.candidato;

import static net.zenremex.candidato.DatosPrueba.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.List;

import local.seguridad.InterfaceSesionUsuario;

import net.obj.InfoCandidato;
import net.obj.InfoComunicaciones;
import net.obj.InfoPfs;
import net.zenremex.clases.DatosException;
import net.zenremex.clases.fecha.Fecha;

import org.junit.BeforeClass;
import org.junit.Test;

import sicas.sesion.SesionUsuario;

/*
 * Alta, lectura, existencia, entrada de SISPE, histórico, baja y contratos de un
 * candidato por la fachada. Ofertas 7100x (09/2025/07100x) y personas 710xx (D 0710xx K) propias, cada prueba
 * con su pareja oferta-persona.
 */
public class TrabajosCandidatoTest {

    static FachadaCandidato fachada;
    static InterfaceSesionUsuario sesion = new SesionUsuario("USR6A", "09", "101");

    @BeforeClass
    public static void datos() throws Exception {
        fachada = FactoriaCandidato.getFachadaCandidato();
        // Local codes are 71001 and up, and their document or offer numbers are the same code with
        // a leading zero, for example 71001 → "071001", which is what `claves` sends.
        for (int i = 1; i <= 3; i++) ofertaAbierta(71000 + i, "0" + (71000 + i), "A");
        for (int i = 1; i <= 16; i++) demandante(71000 + i, "0" + (71000 + i), "K");
    }

    /* Regla: el alta con tipoAcciones deja una fila de acción por tipo, fuera del histórico de situaciones */
    @Test
    public void insertarCandidatoConAcciones() throws Exception {
        // `conCriterio` adds criterion 7 with reason "SIN CARNET", which the read-back below must
        // return.
        InfoCandidato info = conCriterio(nuevo(71001, 71001));
        // Action types 12 and 13 must each leave a row stamped with the session user USR6A, while
        // the situation history (AGR_HIS_CAN) of the read-back stays empty.
        String id = (String) fachada.insertarCandidato(sesion, info, lista("12", "13")).get("CAM_SCC_CAN_ID");

        InfoCandidato leido = fachada.getCandidato(sesion, id);
        assertEquals("71001", leido.get("CAM_SCC_PER_COD"));
        assertEquals("02", leido.get("CAM_SCC_CAN_TIP_SIT"));
        assertEquals("1", leido.getIndicadoresNivel().get("SICAS_01"));
        assertEquals("SIN CARNET", ((HashMap) ((List) leido.get("AGR_CRITERIOS_NO_CUMPLIDOS")).get(0)).get("CAM_CCP_MOT_NOC"));
        assertEquals(0, ((List) leido.get("AGR_HIS_CAN")).size());
        assertEquals("[12 USR6A, 13 USR6A]", filas("SELECT HAC_TIP_ACCI || ' ' || AUD_USR_ID FROM SI_CAN_HIST_SIT WHERE CAN_ID = ? "
                + "ORDER BY HSIT_SEC", id));
    }

    /* alta local por claves naturales (SEPE); los criterios recibidos no se graban */
    @Test
    public void insertarCandidatoLocal() throws Exception {
        InfoCandidato info = conCriterio(nuevo(71002, 71001));
        // The local codes are removed and replaced by natural keys, so the facade must resolve
        // them; claves(71002, 71001) gives person D 071002 K and offer 09/2025/071001, which must
        // come back as 71002 and 71001.
        info.remove("CAM_SCC_PER_COD");
        info.remove("CAM_SCC_OFE_SEC");
        info.putAll(claves(71002, 71001));
        InfoCandidato alta = fachada.insertarCandidatoLocal(sesion, info);
        assertEquals("71002", alta.get("CAM_SCC_PER_COD"));
        assertEquals("71001", alta.get("CAM_SCC_OFE_SEC"));
        // This overload takes the offer first and the person second.
        assertEquals(alta.get("CAM_SCC_CAN_ID"), fachada.getCandidato(sesion, "71001", "71002").get("CAM_SCC_CAN_ID"));
        // The criterion added by `conCriterio` does not appear in the result.
        assertEquals(0, ((List) alta.get("AGR_CRITERIOS_NO_CUMPLIDOS")).size());
    }

    /* alta de agrupación: devuelve la entrada, la fila queda con su indicador SISPE y fuera de API_CAND_INT */
    @Test
    public void insertarCandidatoAgrupacion() throws Exception {
        InfoCandidato info = nuevo(71003, 71001);
        // The SISPE indicator is set directly on the candidate map, and the row must keep it as
        // IND_NIV_01 = 5.
        info.put("IND_NIV_01", "5");
        // Grouping alta returns no candidate id.
        assertNull(fachada.insertarCandidatoAgrupacion(sesion, info).get("CAM_SCC_CAN_ID"));
        // The single row reads 'S' for CAN_IND_AGRU, 5 for IND_NIV_01 and 1 for IND_NIV_SIC_01.
        assertEquals("[S 5 1]", filas("SELECT CAN_IND_AGRU || ' ' || IND_NIV_01 || ' ' || IND_NIV_SIC_01 FROM SI_CAN_CANDID "
                + "WHERE OFE_SEC = 71001 AND PER_COD = ?", "71003"));
        // `existeCandidato` does not see the grouping row.
        assertFalse(fachada.existeCandidato(sesion, "71001", "71003"));
    }

    /* alta desde SISPE: procedencia 11, número de orden siguiente al mayor, situación e indicador SISPE recibidos, acciones 35 y 34 */
    @Test
    public void altaCandidatoInBound() throws Exception {
        // The highest order number for offer 71002 is read before the alta; if it is 3, the new
        // candidate must get "4".
        int orden = fachada.getNumOrdMaxCandConv(sesion, "71002");
        // Situation "05", IND_NIV_00 "3", IND_NIV_01 "3".
        InfoComunicaciones res = fachada.altaCandidatoInBound(sesion, mensaje(71004, 71002, "05", "3", "3"));
        assertEquals("[]", res.getErrores().toString());
        String id = (String) res.get("CAM_SCC_CAN_ID");
        InfoCandidato leido = fachada.getCandidato(sesion, id);
        assertEquals("71004", leido.get("CAM_SCC_PER_COD"));
        assertEquals("11", leido.get("CAM_SCC_CAN_PROCE"));
        assertEquals(String.valueOf(orden + 1), leido.get("CAM_SCC_CAN_NUM"));
        assertEquals("05", leido.get("CAM_SCC_CAN_TIP_SIT"));
        assertEquals("3", leido.get("IND_NIV_01"));
        assertEquals("[35, 34]", filas("SELECT HAC_TIP_ACCI FROM SI_CAN_HIST_SIT WHERE CAN_ID = ? ORDER BY HSIT_SEC", id));
    }

    /* modificación desde SISPE con indicadores a nivel; con indicador viejo, error; la nivelación no los mira;
       el convencional con fecha de alta la conserva, sin acción 34 */
    @Test
    public void modificaYNivelaCandidatoInBound() throws Exception {
        String id = (String) fachada.altaCandidatoInBound(sesion, mensaje(71005, 71002, "05", "3", "3")).get("CAM_SCC_CAN_ID");
        // The alta date is forced in the database so that the later leveling can be shown to keep
        // it.
        sql("UPDATE SI_CAN_CANDID SET CAN_FEC_ALT = TIMESTAMP '2024-03-04 10:00:00' WHERE CAN_ID = ?", id);

        // Message IND_NIV_00 3 matches the stored IND_NIV_01 3; the result is situation 06, reason
        // "006" (built by `mensaje` as "0" + situation), and indicator 4.
        InfoComunicaciones res = fachada.modificaCandidatoInBound(sesion, mensaje(71005, 71002, "06", "3", "4"));
        assertEquals("[]", res.getErrores().toString());
        assertEquals(id, res.get("CAM_SCC_CAN_ID"));
        InfoCandidato leido = fachada.getCandidato(sesion, id);
        assertEquals("06 006 4", leido.get("CAM_SCC_CAN_TIP_SIT") + " " + leido.get("CAM_SCC_CAN_RES_SIT") + " " + leido.get("IND_NIV_01"));

        // The stored IND_NIV_01 is now 4 while the message still carries IND_NIV_00 3; the call
        // fails and the situation stays 06.
        res = fachada.modificaCandidatoInBound(sesion, mensaje(71005, 71002, "07", "3", "5"));
        assertEquals("[INDICADORES_DIFERENTES_REMOTO]", res.getErrores().toString());
        assertEquals("06", fachada.getCandidato(sesion, id).get("CAM_SCC_CAN_TIP_SIT"));

        // The same message that was rejected above is accepted by the leveling call.
        assertEquals("[]", fachada.nivelaCandidatoInBound(sesion, mensaje(71005, 71002, "07", "3", "5")).getErrores().toString());
        leido = fachada.getCandidato(sesion, id);
        // "202403041000" is the timestamp forced earlier, read back as yyyyMMddHHmm, so the
        // leveling kept the alta date.
        assertEquals("07 5 202403041000", leido.get("CAM_SCC_CAN_TIP_SIT") + " " + leido.get("IND_NIV_01") + " " + leido.get("CAM_SCC_CAN_FEC_ALT"));
        // Five actions: 35 and 34 from the alta, then three more 35 and no second 34.
        assertEquals("[35, 34, 35, 35, 35]", filas("SELECT HAC_TIP_ACCI FROM SI_CAN_HIST_SIT WHERE CAN_ID = ? "
                + "ORDER BY HSIT_SEC", id));
    }

    /* repercutir cobertura da de alta y luego modifica, con su histórico de situaciones; cobertura y datos SISPE */
    @Test
    public void repercutirCoberturaYConsultas() throws Exception {
        // The first call, with action list "40", creates the candidate because none exists for
        // 71006/71002.
        InfoComunicaciones res = fachada.repercutirCobertura(sesion, mensaje(71006, 71002, "05", "2", "2"), lista("40"));
        assertEquals("[]", res.getErrores().toString());
        // A message with empty situation and indicators is enough for the lookup, which uses only
        // the natural keys.
        InfoCandidato can = fachada.existeCandidatoCobertura(sesion, mensaje(71006, 71002, "", "", ""));
        String id = (String) can.get("CAM_SCC_CAN_ID");
        assertEquals("05 2", can.get("CAM_SCC_CAN_TIP_SIT") + " " + can.get("IND_NIV_01"));

        // The second call has no action list and modifies the existing candidate to situation 06,
        // indicator 3.
        res = fachada.repercutirCobertura(sesion, mensaje(71006, 71002, "06", "2", "3"));
        assertEquals("[]", res.getErrores().toString());
        // One situation-history row, with the message date 202501150930 stored as 2025-01-15
        // 09:30:00 and reason 006.
        assertEquals("[06 2025-01-15 09:30:00 006]", filas("SELECT HSIT_TIP_SIT || ' ' || HSIT_FEC || ' ' || HSIT_RES_COD "
                + "FROM SI_CAN_HIST_SIT WHERE CAN_ID = ? AND HAC_TIP_ACCI IS NULL", id));
        // The only action row is the 40 passed on the first call.
        assertEquals("[40]", filas("SELECT HAC_TIP_ACCI FROM SI_CAN_HIST_SIT WHERE CAN_ID = ? AND HAC_TIP_ACCI IS NOT NULL", id));

        InfoComunicaciones sispe = fachada.obtenDatosSISPE(sesion, mensaje(71006, 71002, "", "", ""));
        assertEquals("06 006 3 071006", sispe.get("CAM_SCC_CAN_TIP_SIT") + " " + sispe.get("CAM_SCC_CAN_RES_SIT") + " "
                + sispe.get("IND_NIV_01") + " " + sispe.get("CAM_PFS_NUM_DOC"));
        // Person 71007 exists but has no candidacy for 71002: the id is null, but the person and
        // offer codes are still resolved.
        can = fachada.existeCandidatoCobertura(sesion, mensaje(71007, 71002, "", "", ""));
        assertEquals("null 71007 71002", can.get("CAM_SCC_CAN_ID") + " " + can.get("CAM_SCC_PER_COD") + " " + can.get("CAM_SCC_OFE_SEC"));
        // 71099 was never created in `datos`, so the lookup returns the error NO_INSCRITA_CA
        // instead of an empty candidate.
        assertEquals("[NO_INSCRITA_CA]", fachada.existeCandidatoCobertura(sesion, mensaje(71099, 71002, "", "", "")).getErrores().toString());
    }

    /* lectura completa por id y por oferta-persona, bloques de convocatoria, carta e identificador */
    @Test
    public void getCandidatoYBloques() throws Exception {
        InfoCandidato info = nuevo(71007, 71001);
        // These two fields come back through the convocation and letter reads respectively.
        info.put("CAM_SCC_CAN_LUG_CITA_SEL", "SALA 2");
        info.put("CAM_SCC_CAN_LUG_PRES", "OBRA NORD");
        String id = (String) fachada.insertarCandidato(sesion, info).get("CAM_SCC_CAN_ID");
        assertEquals("71007", fachada.getCandidato(sesion, id).get("CAM_SCC_PER_COD"));
        assertEquals(id, fachada.getCandidato(sesion, "71001", "71007").get("CAM_SCC_CAN_ID"));
        assertEquals("SALA 2", fachada.getCandidatoConvo(sesion, id).get("CAM_SCC_CAN_LUG_CITA_SEL"));
        assertEquals("OBRA NORD", fachada.getCandidatoCarta(sesion, id).get("CAM_SCC_CAN_LUG_PRES"));
        InfoCandidato ident = fachada.getCandidatoIdent(sesion, "71007", "71001");
        // The identifier read also carries the SICAS_01 level indicator, expected as "1".
        assertEquals(id + " 1", ident.get("CAM_SCC_CAN_ID") + " " + ident.getIndicadoresNivel().get("SICAS_01"));
    }

    /* Regla: un candidato que no existe da null en las lecturas, false en existe, y error en la baja y por claves */
    @Test
    public void candidatoQueNoExiste() throws Exception {
        assertNull(fachada.getCandidato(sesion, "71999999"));
        // Person 71016 only has a candidacy for offer 71002, so the pair 71003/71016 is missing.
        assertNull(fachada.getCandidato(sesion, "71003", "71016"));
        assertNull(fachada.getCandidatoConvo(sesion, "71999999"));
        assertNull(fachada.getDatosPrincipales(sesion, "71999999"));
        assertNull(fachada.obtenerDatosCandidatoEnGesCompartida(sesion, "71999999"));
        assertFalse(fachada.existeCandidato(sesion, "71999999"));
        assertFalse(fachada.existeCandidato(sesion, "09", "2025", "071003", "D", "071016", "K"));
        assertEquals("No existe el candidato a eliminar", error(() -> fachada.eliminarCandidatoAutonomico(sesion, "71999999")));
        // With a message, an unknown person makes `existeCandidato` throw NO_EXISTE, while a known
        // person without a candidacy returns false (see `existeCandidato`).
        assertEquals("NO_EXISTE", error(() -> fachada.existeCandidato(sesion, mensaje(71099, 71003, "", "", ""))));
    }

    /* datos principales (con persona, oferta y contrato) por id, por oferta-persona, por claves, gestión compartida, masivo */
    @Test
    public void getDatosPrincipales() throws Exception {
        // The contract row is inserted before the candidate that points to CTO_COD 71001.
        sql("INSERT INTO SI_CONT (CTO_COD, PER_COD, OFE_SEC, CTO_NUM_SEC, CTO_FEC_INI, CCAA_CTO_COB) "
                + "VALUES (71001, 71008, 71001, '0000071001', DATE '2025-02-01', 'S')");
        InfoCandidato info = nuevo(71008, 71001);
        info.put("CAM_SCC_CTO_COD", "71001");
        String id = (String) fachada.insertarCandidato(sesion, info).get("CAM_SCC_CAN_ID");
        String id2 = (String) fachada.insertarCandidato(sesion, nuevo(71009, 71001)).get("CAM_SCC_CAN_ID");
        // Expected format: id, document number, offer number, contract number and contract code,
        // as joined by `principales`.
        String esperado = id + " 071008 071001 0000071001 71001";
        assertEquals(esperado, principales(fachada.getDatosPrincipales(sesion, id)));
        assertEquals(esperado, principales(fachada.getDatosPrincipales(sesion, "71001", "71008")));
        assertEquals(esperado, principales(fachada.getDatosPrincipales(sesion, "09", "2025", "071001", "D", "071008", "K")));
        assertEquals(esperado, principales(fachada.obtenerDatosCandidatoEnGesCompartida(sesion, id)));
        // Results follow the order of the ids given; the first, id2, has no contract, so only its
        // id and document are checked.
        List masivo = fachada.getDatosPrincipalesMasivo(sesion, lista(id2, id));
        assertEquals(id2 + " 071009", ((InfoCandidato) masivo.get(0)).get("CAM_SCC_CAN_ID") + " "
                + ((InfoCandidato) masivo.get(0)).get("CAM_PFS_NUM_DOC"));
        assertEquals(esperado, principales((InfoCandidato) masivo.get(1)));
    }

    /* existe por id, por oferta-persona, por claves naturales y por mensaje de comunicaciones */
    @Test
    public void existeCandidato() throws Exception {
        String id = (String) fachada.insertarCandidato(sesion, nuevo(71010, 71003)).get("CAM_SCC_CAN_ID");
        assertTrue(fachada.existeCandidato(sesion, id));
        assertTrue(fachada.existeCandidato(sesion, "71003", "71010"));
        assertFalse(fachada.existeCandidato(sesion, "71003", "71011"));
        assertTrue(fachada.existeCandidato(sesion, "09", "2025", "071003", "D", "071010", "K"));
        assertTrue(fachada.existeCandidato(sesion, mensaje(71010, 71003, "", "", "")));
        assertFalse(fachada.existeCandidato(sesion, mensaje(71011, 71003, "", "", "")));
    }

    /* documento de la persona */
    @Test
    public void getIdDemanda() throws Exception {
        InfoPfs pfs = fachada.getIdDemanda(sesion, "71012");
        assertEquals("D 071012 K 71012", pfs.get("CAM_PFS_TIP_DOC") + " " + pfs.get("CAM_PFS_NUM_DOC") + " "
                + pfs.get("CAM_PFS_LET_DOC") + " " + pfs.get("CAM_PFS_IDE"));
    }

    /* baja de un candidato con sus filas hijas; baja de los ponderados (tipo 6) de una oferta */
    @Test
    public void eliminarCandidatos() throws Exception {
        InfoCandidato info = conCriterio(nuevo(71013, 71003));
        String id = (String) fachada.insertarCandidato(sesion, info, lista("12")).get("CAM_SCC_CAN_ID");
        fachada.eliminarCandidatoAutonomico(sesion, id);
        assertFalse(fachada.existeCandidato(sesion, id));
        // The two counts are added, so "[0]" means no criterion and no history rows remain for the
        // deleted id.
        assertEquals("[0]", filas("SELECT (SELECT COUNT(*) FROM SI_CAN_CRIPON WHERE CAN_ID = ?) + (SELECT COUNT(*) "
                + "FROM SI_CAN_HIST_SIT WHERE CAN_ID = ?)", id, id));

        info = nuevo(71014, 71003);
        info.put("CAM_SCC_CAN_TIP", "6");
        String ponderado = (String) fachada.insertarCandidato(sesion, info).get("CAM_SCC_CAN_ID");
        String convencional = (String) fachada.insertarCandidato(sesion, nuevo(71015, 71003)).get("CAM_SCC_CAN_ID");
        // Only the type-6 candidate of offer 71003 is deleted; the one inserted without setting a
        // type remains.
        fachada.eliminarCanPonderadosReserva(sesion, "71003");
        assertFalse(fachada.existeCandidato(sesion, ponderado));
        assertTrue(fachada.existeCandidato(sesion, convencional));
    }

    /* acción en el histórico con la auditoría dada; comunicado antiguo de la persona para la oferta */
    @Test
    public void historicoAccionYComunicado() throws Exception {
        String id = (String) fachada.insertarCandidato(sesion, nuevo(71011, 71002)).get("CAM_SCC_CAN_ID");
        // The row keeps the audit values passed in, OTRO and "08", not the session's, with the
        // Fecha "202502011200" stored as 2025-02-01 12:00:00.
        fachada.insertarHistoricoAccion(sesion, id, "50", new Fecha("202502011200").fecha2Timestamp(), "OTRO", "08");
        assertEquals("[50 2025-02-01 12:00:00 OTRO 08]", filas("SELECT HAC_TIP_ACCI || ' ' || AUD_FEC || ' ' || AUD_USR_ID || ' ' "
                + "|| AUD_CMA_ORI FROM SI_CAN_HIST_SIT WHERE CAN_ID = ?", id));
        // Returns the new GCO_SEC; the row takes USR_ID, CMA_COD and ETG_COD from the session,
        // USR6A, 09 and 101.
        String gco = fachada.insertarAntiguoComunicado(sesion, "71011", "71002", "PLA01", "02");
        assertEquals("[71011 71002 PLA01 02 USR6A 09 101]", filas("SELECT PER_COD || ' ' || OFE_SEC || ' ' || INF_ID || ' ' "
                + "|| GCC_TIP_MED_CON || ' ' || USR_ID || ' ' || CMA_COD || ' ' || ETG_COD FROM SI_CAN_GRUP_CON WHERE GCO_SEC = ?", gco));
    }

    /* relación candidato-contrato: existe, alta, cambio del contrato del candidato */
    @Test
    public void contratoDelCandidato() throws Exception {
        // Contract without dates, linked to person 71016 and offer 71002.
        sql("INSERT INTO SI_CONT (CTO_COD, PER_COD, OFE_SEC, CCAA_CTO_COB) VALUES (71002, 71016, 71002, 'S')");
        String id = (String) fachada.insertarCandidato(sesion, nuevo(71016, 71002)).get("CAM_SCC_CAN_ID");
        assertFalse(fachada.existeContracteCandidat(sesion, id, "71002"));
        fachada.altaRelContratoCanInBound(sesion, id, "71002");
        assertTrue(fachada.existeContracteCandidat(sesion, id, "71002"));
        // The call returns 1 here, and the candidate then reads back contract 71002.
        assertEquals(1, fachada.modificacioCtoCan(sesion, id, "71002"));
        assertEquals("71002", fachada.getCandidato(sesion, id).get("CAM_SCC_CTO_COD"));
    }

    private static String principales(InfoCandidato c) {
        return c.get("CAM_SCC_CAN_ID") + " " + c.get("CAM_PFS_NUM_DOC") + " " + c.get("CAM_OFE_NUM_SEC") + " "
                + c.get("CAM_CTO_NUM_SEC") + " " + c.get("CAM_CTO_COD");
    }

    /**
     * Lets `error` take a lambda that can throw checked exceptions.
     */
    interface Llamada {
        void ejecuta() throws Exception;
    }

    /* mensaje de la DatosException que da la llamada */
    private static String error(Llamada llamada) throws Exception {
        try {
            llamada.ejecuta();
        } catch (DatosException de) {
            return de.getMessage();
        }
        return null;
    }

    /**
     * Expects the map to already hold a list under AGR_CRITERIOS_NO_CUMPLIDOS and appends to it in
     * place.
     */
    private static InfoCandidato conCriterio(InfoCandidato info) {
        HashMap criterio = new HashMap();
        criterio.put("CAM_CCR_CRI_ID", "7");
        criterio.put("CAM_CCP_MOT_NOC", "SIN CARNET");
        ((List) info.get("AGR_CRITERIOS_NO_CUMPLIDOS")).add(criterio);
        return info;
    }

    private static InfoCandidato nuevo(int per, int ofe) throws Exception {
        InfoCandidato c = nuevoCandidato(per, ofe);
        // Sets the alta date to the current time through Fecha's string format.
        c.put("CAM_SCC_CAN_FEC_ALT", new Fecha().fechaAString());
        return c;
    }

    /* claves naturales de oferta y persona como las mandan SISPE y SEPE */
    private static HashMap claves(int per, int ofe) {
        HashMap m = new HashMap();
        m.put("CAM_OFE_COD_AUT", "09");
        m.put("CAM_OFE_ANO_REG", "2025");
        m.put("CAM_OFE_NUM_SEC", "0" + ofe);
        m.put("CAM_PFS_TIP_DOC", "D");
        m.put("CAM_PFS_NUM_DOC", "0" + per);
        m.put("CAM_PFS_LET_DOC", "K");
        return m;
    }

    /**
     * Builds an inbound message: natural keys from `claves`, the given situation, its reason as
     * "0" + situation (for example "05" → "005", "" → "0"), and the two indicators in a separate
     * level-indicator map.
     */
    private static InfoComunicaciones mensaje(int per, int ofe, String situacion, String ind00, String ind01) {
        InfoComunicaciones com = new InfoComunicaciones();
        com.putAll(claves(per, ofe));
        com.put("CAM_SCC_CAN_TIP_SIT", situacion);
        com.put("CAM_SCC_CAN_FEC_SIT", "202501150930");
        com.put("CAM_SCC_CAN_RES_SIT", "0" + situacion);
        HashMap ind = new HashMap();
        ind.put("IND_NIV_00", ind00);
        ind.put("IND_NIV_01", ind01);
        com.setIndicadoresNivel(ind);
        return com;
    }
}
