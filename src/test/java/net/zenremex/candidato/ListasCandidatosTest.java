/*
 * Each test inserts its own offers, persons and demands by SQL and its candidates through the
 * facade, using fixed defaults plus per-test overrides. It then compares the facade's lists and
 * counts with the ids it kept. ids reduces the lists to CAM_SCC_CAN_ID values; checks use sets
 * where order is not tested and lists where it is. sesion fixes the user, module, process, scope
 * kind, entity list and the offer types accepted. The shared-management fixture is built once and
 * reused by three tests.
 */
package net.zenremex.candidato;

import static net.zenremex.candidato.DatosPrueba.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.obj.InfoCandidato;
import net.zenremex.clases.DatosException;
import net.zenremex.clases.fecha.Fecha;

import org.junit.BeforeClass;
import org.junit.Test;

import sicas.sesion.SesionUsuario;

/*
 * Listas y recuentos de candidatos por oferta, gestion compartida, colectivos protegidos, pendientes,
 * por tipo/situacion/resultado, relaciones oferta-demanda y candidatos de una persona; y las reglas en que se
 * apoyan (ambito de entidades del usuario, paginacion con su mapa de orden, listas vacias de identificadores).
 * Filas propias: OFE_SEC y PER_COD 74000-74999.
 */
public class ListasCandidatosTest {

    /**
     * M and P are passed both to setAmbito and to every shared-management call; SIT is the
     * situation filter those calls receive.
     */
    private static final String M = "MOD7B", P = "PRO7B";
    private static final List SIT = Arrays.asList("02", "03");
    private static FachadaCandidato fachada;
    /**
     * Holds the shared fixture ids after the first build; being static, every test in the run sees
     * the same rows.
     */
    private static String[] gesCom;

    @BeforeClass
    public static void fachada() throws Exception {
        fachada = FactoriaCandidato.getFachadaCandidato();
    }

    @Test
    public void candidatosIncorporadosEnOferta() throws Exception {
        // The default session has scope G and no entities.
        SesionUsuario s = sesion();
        oferta(74101, 101, "A");
        persona(74101, 101); persona(74102, 101); persona(74103, 101);
        // Person 74103 gets collective 01, is not confidential and has no tutor.
        protegida(74103, "01", "N", null);
        String c1 = candidato(74101, 74101, "CAM_SCC_CAN_NUM", "2", "CAM_SCC_CAN_LUG_CITA_SEL", "OTG", "CAM_SCC_CAN_EST_SEL", "P");
        String c2 = candidato(74102, 74101, "CAM_SCC_CAN_NUM", "1", "CAM_SCC_CAN_LUG_PRES", "EMPRESA", "CAM_SCC_CAN_EST_PRES", "P");
        // The override sets c3's incorporation date to null, replacing the default from candidato.
        String c3 = candidato(74103, 74101, "CAM_SCC_CAN_NUM", "3", "CAM_SCC_CAN_FEC_ALT", null);

        // These lookups take community, year and the offer number "00074101" that oferta builds.
        // c3 is left out; unlike c1 and c2, it has both a null incorporation date and a protected
        // person.
        assertEquals(set(c1, c2), new HashSet(ids(fachada.obtenerCandIncorporadosOferta(s, "09", "2024", "00074101"))));
        assertEquals(set(c1, c2), new HashSet(ids(fachada.obtenerCandOfeActivos(s, "09", "2024", "00074101"))));
        // The two-argument form takes the offer and the person, so person 74102 gives only c2.
        assertEquals(Arrays.asList(c2), ids(fachada.obtenerCandIncorporadosOferta(s, "74101", "74102")));
        // Only c1 has a selection call place with state P, and only c2 has a presentation place
        // with state P.
        assertEquals(Arrays.asList(c1), ids(fachada.obtenerCandIncConvoSelProgramada(s, "09", "2024", "00074101")));
        assertEquals(Arrays.asList(c2), ids(fachada.obtenerCandIncCartaPresProgramada(s, "09", "2024", "00074101")));
        // Expected in candidate-number order: c2 (1), c1 (2), c3 (3).
        assertEquals(Arrays.asList(c2, c1, c3), ids(fachada.obtenerCandPorOfertaIni(s, "74101")));
        // Only the first two positions are checked.
        assertEquals(Arrays.asList(c2, c1), ids(fachada.obtenerCandIncorporadosOfertaIni(s, "74101")).subList(0, 2));
        assertEquals(set(c1, c2, c3), new HashSet(ids(fachada.getCandidatosPorOferta(s, "74101"))));
        // The protected variant returns only c3, the one whose person has a collective.
        assertEquals(Arrays.asList(c3), ids(fachada.obtenerCandPorOfertaIniProt(s, "74101")));
    }

    @Test
    public void listasDeGestionCompartida() throws Exception {
        // c[0], c[1] and c[2] are on offer 74111, treated in 101, 102 and 103; c[3] is on offer
        // 74112.
        String[] c = gestionCompartida();
        // Scope E with entities 101 and 102; 103 is outside it.
        SesionUsuario s = sesion("E", "101", "102");
        String o = "74111";
        assertEquals(Arrays.asList(c[0]), ids(fachada.obtenerCanGesCompartida(s, o, null, "101", null)));
        // Treating entity 103 with 102 as the second entity argument is expected to give c[1] and
        // c[2].
        assertEquals(set(c[1], c[2]), new HashSet(ids(fachada.obtenerCanGesCompartida(s, o, null, "103", "102"))));
        assertEquals(Arrays.asList(c[1]), ids(fachada.obtenerCanGesCompartida(s, o, null, "102", null, "01", "02")));
        // c[2], treated in 103, is left out. The order matches ascending incorporation date: c[1]
        // on 2 May before c[0] on 3 May.
        assertEquals(Arrays.asList(c[1], c[0]), fachada.obtenerCanIdGesCompartida(s, o, null, false, null, SIT, M, P));
        assertEquals(Arrays.asList(c[1], c[0]), ids(fachada.obtenerCanGesCompartidaIni(s, o, null, false, null, SIT, M, P)));
        // The range 20240503 to 20240531 keeps only c[0], the only candidate incorporated on or
        // after 3 May.
        assertEquals(Arrays.asList(c[0]), ids(fachada.obtenerCanGesCompartidaOrdenados(s, o, null, false, null, SIT, "20240503", "20240531", M, P)));
        // The Id variants return the ids themselves, so no ids() call is needed.
        assertEquals(Arrays.asList(c[0]), fachada.obtenerCanIdGesCompartidaConEGTratOrdenados(s, o, null, true, "103", null, SIT, "20240503", "20240531", M, P));
        // la entidad de tratamiento pedida (103) esta fuera del ambito: quedan las demandas inscritas en el ambito
        assertEquals(Arrays.asList(c[2], c[1], c[0]), ids(fachada.obtenerCanGesCompartidaConEGTrat(s, o, null, true, "103", null, SIT, M, P)));
        // The (String) null cast selects the overload that takes one situation string instead of a
        // list.
        assertEquals(Arrays.asList(c[1]), ids(fachada.obtenerCanGesCompartidaConEGTrat(s, o, null, false, "102", null, (String) null, M, P)));
        assertEquals(Arrays.asList(c[1]), fachada.obtenerCanIdGesCompartidaConEGTrat(s, o, null, false, "102", null, (String) null, M, P));
        assertEquals(Arrays.asList(c[2], c[1], c[0]), ids(fachada.obtenerCanGesCompartidaConEGTratOrdenados(s, o, null, true, "103", null, SIT, M, P)));
        assertEquals(Arrays.asList(c[0]), ids(fachada.obtenerCanGesCompartidaConEGTratOrdenadosIni(s, o, null, true, "103", null, SIT, "20240503", "20240531", M, P)));
        // la lista de trabajo deja fuera la cita de seleccion sin estado (c0)
        HashMap pagina = fachada.obtenerCanGesCompartidaConEGTratOrdenadosIniPaginada(s, o, null, true, "103", null, SIT, null, null, M, P, null);
        // The paged call returns a map with its rows under LISTA_CANDIDATOS.
        assertEquals(Arrays.asList(c[2], c[1]), ids((List) pagina.get("LISTA_CANDIDATOS")));
        // Only c[0] has a selection call place.
        assertEquals(Arrays.asList(c[0]), ids(fachada.obtenerCanGesResSel(s, o)));
        try {
            // Asking for entity 103 outside scope E is expected to throw with the message NO HAY
            // PRIVILEGIOS.
            fachada.obtenerCanGesCompartida(s, o, null, "103", null, null, null, M, P);
            fail("entidad fuera del ambito");
        } catch (DatosException de) {
            assertEquals("NO HAY PRIVILEGIOS", de.getMessage());
        }
        // oferta gives offer 74111 the NIF B00074111 and 74112 the NIF B00074112, so one offer is
        // expected, identified by its sequence.
        HashMap criterios = new HashMap();
        criterios.put("CAM_EPR_IDE", "B00074111");
        List ofertas = fachada.obtenerOfeGesCompartidaCriterios(s, criterios, false, M, P);
        assertEquals(1, ofertas.size());
        assertEquals(o, ((Map) ofertas.get(0)).get("CAM_OFE_IDE_OFE_BDA"));
    }

    @Test
    public void ambitoDelUsuarioFiltraLaGestionCompartida() throws Exception {
        String[] c = gestionCompartida();
        // Scope E with only 101 leaves c[0], the only candidate treated in 101.
        assertEquals(Arrays.asList(c[0]), fachada.obtenerCanIdGesCompartida(sesion("E", "101"), "74111", null, false, null, SIT, M, P));
        // Scope G with 101 sees all three.
        assertEquals(Arrays.asList(c[2], c[1], c[0]), fachada.obtenerCanIdGesCompartida(sesion("G", "101"), "74111", null, false, null, SIT, M, P));
        // Scope H with no entities also sees all three.
        assertEquals(Arrays.asList(c[2], c[1], c[0]), ids(fachada.obtenerCanGesCompartida(sesion("H"), "74111", null, false, null, SIT, M, P)));
        // con el ambito de inscripcion de la demanda entra tambien el candidato tratado en 103 con demanda inscrita en 101
        assertEquals(Arrays.asList(c[2], c[0]), fachada.obtenerCanIdGesCompartidaOrdenados(sesion("E", "101"), "74111", null, true, null, SIT, M, P));
    }

    @Test
    public void gestionCompartidaFiltraLosTiposDeOfertaDeLaSesion() throws Exception {
        // Offer 74112 is type P, and the default session accepts only A, so the first list is
        // empty.
        String[] c = gestionCompartida();
        assertTrue(fachada.obtenerCanGesCompartida(sesion("G"), "74112", null, false, null, SIT, M, P).isEmpty());
        SesionUsuario s = sesion("G");
        HashMap tipos = new HashMap();
        tipos.put("A", "A");
        tipos.put("P", "P");
        // Adding P to the CIT map is what makes c[3] visible.
        s.setElementos("TIPODEOFER", "CAM_OFE_TIP_OFE_COM_DIS_CIT_ME", tipos);
        assertEquals(Arrays.asList(c[3]), ids(fachada.obtenerCanGesCompartida(s, "74112", null, false, null, SIT, M, P)));
        // una sesión sin tipos de oferta no ve ninguno
        s.setElementos("TIPODEOFER", "CAM_OFE_TIP_OFE_COM_DIS_CIT_ME", new HashMap());
        // Emptying the map makes the list empty again.
        assertTrue(fachada.obtenerCanGesCompartida(s, "74112", null, false, null, SIT, M, P).isEmpty());
    }

    @Test
    public void paginacionConSuMapaDeOrden() throws Exception {
        // Creates 51 candidates on one offer and person, numbered 1 to 51, so porNumero.get(n-1)
        // holds number n.
        oferta(74121, 101, "A");
        persona(74121, 101);
        List porNumero = new ArrayList();
        for (int n = 1; n <= 51; n++)
            porNumero.add(candidato(74121, 74121, "CAM_SCC_CAN_NUM", String.valueOf(n)));
        SesionUsuario s = sesion("G");

        // A descending flag of "1" sorts high to low. The first page holds 50 rows starting with
        // number 51, which shows a page size of 50.
        HashMap pagina = pagina(s, orden("CAM_SCC_CAN_NUM", "1", null));
        assertEquals(50, ((List) pagina.get("LISTA_CANDIDATOS")).size());
        assertEquals(porNumero.get(50), ids((List) pagina.get("LISTA_CANDIDATOS")).get(0));
        HashMap orden = orden("CAM_SCC_CAN_NUM", "1", null);
        // Page 2 holds only the one row left, number 1, and PAG_ARGS reports page 2 of 2.
        orden.put("NUMERO_PAGINA_ACTUAL", "2");
        pagina = pagina(s, orden);
        assertEquals(Arrays.asList(porNumero.get(0)), ids((List) pagina.get("LISTA_CANDIDATOS")));
        assertEquals("2", ((Map) pagina.get("PAG_ARGS")).get("CAM_CAN_PAG_ACT"));
        assertEquals("2", ((Map) pagina.get("PAG_ARGS")).get("CAM_CAN_PAG_TOT"));
        // el candidato buscado lleva a su pagina y queda seleccionado
        pagina = pagina(s, orden("CAM_SCC_CAN_NUM", "0", (String) porNumero.get(50)));
        // In ascending order, number 51 is the 51st row, so searching for it lands on page 2,
        // where it is the only row. It is flagged SELECCIONADO "1" and listed in
        // LISTA_CAN_ID_SELECC_CAT.
        Map seleccionado = (Map) ((List) pagina.get("LISTA_CANDIDATOS")).get(0);
        assertEquals(porNumero.get(50), seleccionado.get("CAM_SCC_CAN_ID"));
        assertEquals("1", seleccionado.get("SELECCIONADO"));
        assertEquals("2", ((Map) pagina.get("PAG_ARGS")).get("CAM_CAN_PAG_ACT"));
        assertEquals(Arrays.asList(porNumero.get(50)), ((Map) pagina.get("PAG_ARGS")).get("LISTA_CAN_ID_SELECC_CAT"));
    }

    @Test
    public void listasVaciasDeIdentificadores() throws Exception {
        SesionUsuario s = sesion();
        oferta(74191, 101, "A");
        // An empty id list gives an empty result.
        assertTrue(fachada.getCandidatosPendientesConvencionales(s, new ArrayList()).isEmpty());
        // A null person on an offer without candidates gives an empty list.
        assertTrue(fachada.obtenerCandIncorporadosOferta(s, "74191", null).isEmpty());
        assertTrue(fachada.obtenerCanIdGesCompartida(sesion("G"), "74191", null, false, null, SIT, M, P).isEmpty());
        // The count comes back as a String. Only the offer and situation lists are filled; the
        // other six filters are empty.
        assertEquals("0", fachada.getNumRelacionesOfeDemAsociadas(s, lista("74191"), lista("06"), lista(), lista(), lista(), lista(), lista(), lista()));
    }

    @Test
    public void colectivosProtegidos() throws Exception {
        SesionUsuario s = sesion();
        oferta(74131, 101, "A");
        persona(74131, 101); persona(74132, 102); persona(74133, 103);
        // Person 74131 has collective 01, is confidential and has tutor USR7B; 74132 has 02, is
        // not confidential and has tutor OTRO; 74133 has no collective but is confidential.
        protegida(74131, "01", "S", "USR7B"); protegida(74132, "02", "N", "OTRO"); protegida(74133, null, "S", null);
        String c1 = candidato(74131, 74131, "CAM_SCC_CAN_NUM", "2");
        String c2 = candidato(74132, 74131, "CAM_SCC_CAN_NUM", "1");
        candidato(74133, 74131, "CAM_SCC_CAN_NUM", "3");
        String c4 = candidato(74131, 74131, "CAM_SCC_CAN_TIP", "6", "CAM_SCC_CAN_NUM", "4");
        candidato(74133, 74131, "CAM_SCC_CAN_TIP", "4", "CAM_SCC_CAN_NUM", "5");

        // Two type-1 candidates have persons with a collective, and c4 is the only type-6
        // candidate; the next count covers the single type-4 candidate.
        assertEquals(2, fachada.getNumeroCanConvencionalsProtegits(s, "74131"));
        assertEquals(1, fachada.getNumeroCanPonderatsProtegits(s, "74131"));
        assertEquals(1, fachada.getNumeroCanReservaProtegits(s, "74131"));
        // With session collectives 01 and 02, ascending by number: c2 (1), c1 (2), c4 (4). The
        // number-3 candidate, whose person has no collective, is left out.
        s.setColectivos(Arrays.asList("01", "02"), new ArrayList());
        HashMap pagina = fachada.obtenerCanGesProtegitsIniPaginada(criterios("74131", "N"), s, null, null, orden("CAM_SCC_CAN_NUM", "0", null));
        assertEquals(Arrays.asList(c2, c1, c4), ids((List) pagina.get("LISTA_CANDIDATOS")));
        // With CAM_CRI_TUT_MEU "S", only persons tutored by the session user USR7B remain: c1 and
        // c4, both of person 74131.
        pagina = fachada.obtenerCanGesProtegitsIniPaginada(criterios("74131", "S"), s, null, null, orden("CAM_SCC_CAN_NUM", "0", null));
        assertEquals(Arrays.asList(c1, c4), ids((List) pagina.get("LISTA_CANDIDATOS")));
        assertEquals(Arrays.asList(c4), ids(fachada.getCandidatosTipoProtegidos(s, "6", criterios("74131", "N"))));
        // With no session collectives, the type-1 list is empty.
        s.setColectivos(new ArrayList(), new ArrayList());
        assertTrue(fachada.getCandidatosTipoProtegidos(s, "1", criterios("74131", "N")).isEmpty());
    }

    @Test
    public void candidatosPendientes() throws Exception {
        SesionUsuario s = sesion();
        oferta(74141, 101, "A");
        persona(74141, 101); persona(74142, 102); persona(74143, 103);
        // Person 74143's demand is switched to situation B, and two requests are added in states 1
        // and 6.
        sql("UPDATE SI_DEMA SET SIT_ADM_COD = 'B' WHERE PER_COD = 74143");
        sql("INSERT INTO SI_SOLI (SOL_SEC, SOL_ESTADO) VALUES (74141, '1')");
        sql("INSERT INTO SI_SOLI (SOL_SEC, SOL_ESTADO) VALUES (74142, '6')");
        String c1 = candidato(74141, 74141, "CAM_SCC_CAN_TIP_SIT", "01");
        String c2 = candidato(74142, 74141, "CAM_SCC_CAN_TIP_SIT", "01", "CAM_SCC_CAN_TIP", "2");
        candidato(74143, 74141, "CAM_SCC_CAN_TIP_SIT", "01", "CAM_SCC_CAN_TIP", "4");
        // c4 is type 3 with no incorporation date; the type-4 candidate above it is not among the
        // conventional results.
        String c4 = candidato(74143, 74141, "CAM_SCC_CAN_TIP_SIT", "01", "CAM_SCC_CAN_TIP", "3", "CAM_SCC_CAN_FEC_ALT", null);
        // c5 and c6 are type 7, linked to requests 74141 (state 1) and 74142 (state 6); c7 is type
        // 8.
        String c5 = candidato(74141, 74141, "CAM_SCC_CAN_TIP", "7", "CAM_SCC_SOL_SEC", "74141", "CAM_SCC_CAN_FEC_ALT", null);
        String c6 = candidato(74142, 74141, "CAM_SCC_CAN_TIP", "7", "CAM_SCC_SOL_SEC", "74142", "CAM_SCC_CAN_FEC_ALT", null);
        String c7 = candidato(74142, 74141, "CAM_SCC_CAN_TIP", "8", "CAM_SCC_CAN_FEC_ALT", null);

        assertTrue(fachada.existenCandidatosPendientes(s, "74141"));
        // Offer 74149 was never inserted.
        assertFalse(fachada.existenCandidatosPendientes(s, "74149"));
        assertEquals(4, fachada.getNumCandidatosPendientes(s, "74141"));
        assertEquals(set(c1, c2, c4), new HashSet(ids(fachada.getCandidatosPendientesConvencionales(s, "74141"))));
        assertTrue(ids(fachada.getCandidatosPendientesConvencionales(s)).containsAll(set(c1, c2, c4)));
        // With an id list, the result follows the order given: c2, then c1.
        assertEquals(Arrays.asList(c2, c1), ids(fachada.getCandidatosPendientesConvencionales(s, lista(c2, c1))));
        assertEquals(3, fachada.getNumCandidatosPendientesConvencionales(s, "74141"));
        // Situation A counts c1 and c2; B counts c4, whose person 74143 was switched to B.
        assertEquals(2, fachada.getNumCandidatosPendientesConvencionalesYSitAdm("74141", lista("A"), s));
        assertEquals(1, fachada.getNumCandidatosPendientesConvencionalesYSitAdm("74141", lista("B"), s));
        protegida(74141, "01", "N", null);
        s.setColectivos(Arrays.asList("01"), new ArrayList());
        // After marking person 74141 with collective 01, only c1 of the conventional candidates
        // remains.
        assertEquals(Arrays.asList(c1), ids(fachada.getCandidatosPendientesConvencionales(s, criterios("74141", "N"))));
        assertEquals(set(c5, c6), new HashSet(ids(fachada.obtenerCandidatosPendientesAlta(s, "74141"))));
        List pendientesAlta = ids(fachada.obtenerCandidatosPendientesAlta(s));
        // Without an offer, c5 is listed and c6 is not; their requests differ in state, 1 against
        // 6.
        assertTrue(pendientesAlta.contains(c5) && !pendientesAlta.contains(c6));
        assertEquals(Arrays.asList(c5), ids(fachada.obtenerCandidatosPendientesAltaSoli(s, "74141")));
        assertTrue(fachada.existenCandidatosPendientesAltaRemoto(s, "74141"));
        assertTrue(ids(fachada.obtenerCanPendienteEstatal(s)).contains(c5));
        assertTrue(ids(fachada.obtenerCanPendienteAutonomico(s)).contains(c7));
        assertEquals(3, fachada.getNumCanAlta(s, "74141"));
    }

    @Test
    public void candidatosDeOfertaPorTipoSituacionYResultado() throws Exception {
        SesionUsuario s = sesion();
        String o = "74151";
        oferta(74151, 101, "A");
        persona(74151, 101); persona(74152, 102); persona(74153, 103);
        String c1 = candidato(74151, 74151, "CAM_SCC_CAN_NUM", "3", "CAM_SCC_CAN_RES_DISP", "1100", "CAM_SCC_CAN_FEC_ENV_CV", "202405051000");
        String c2 = candidato(74152, 74151, "CAM_SCC_CAN_NUM", "1", "CAM_SCC_CAN_TIP_SIT", "06", "CAM_SCC_CAN_PROCE", "02");
        String c3 = candidato(74153, 74151, "CAM_SCC_CAN_NUM", "2", "CAM_SCC_CAN_TIP_SIT", "04", "CAM_SCC_CAN_RES_SIT", "1001", "CAM_SCC_CAN_RES_DISP", "1600");
        String c4 = candidato(74151, 74151, "CAM_SCC_CAN_TIP", "6", "CAM_SCC_CAN_NUM", "7", "CAM_SCC_CAN_TIP_SIT", "01");
        String c5 = candidato(74152, 74151, "CAM_SCC_CAN_TIP", "2", "CAM_SCC_CAN_NUM", "5", "CAM_SCC_CAN_TIP_SIT", "01");
        InfoCandidato historico = new InfoCandidato();
        historico.put("CAM_SCC_CAN_ID", c1);
        historico.put("CAM_SCC_CAN_TIP_SIT", "01");
        historico.put("CAM_SCC_CAN_FEC_SIT", "202404011000");
        // Adds a situation-01 history row for c1 directly.
        fachada.insertaHistoricoSituaciones(s, historico);

        // Type-1 candidates in number order: c2 (1), c3 (2), c1 (3).
        assertEquals(Arrays.asList(c2, c3, c1), ids(fachada.getCandidatosOfertaYTipo(o, "1", s)));
        assertEquals(3, fachada.getNumCandidatosOfertaYTipo(o, "1", s));
        // Only c2 has origin 02.
        assertEquals(1, fachada.getNumCandidatosOfertaYTipoYProcedencias(o, "1", Arrays.asList("02"), s));
        // oferta y luego situacion, como documenta la interfaz
        assertEquals(1, fachada.getNumCandidatosConOfertaYSituacion(o, "02", s));
        assertEquals(3, fachada.getNumCandidatosConOfertaYSituacion(o, "1", lista("A"), s));
        // Situations 02 and 04 give c1 and c3.
        assertEquals(Arrays.asList(c1, c3), ids(fachada.obtenerCanOfeTipResGenerico(s, lista(o), lista("02", "04"), lista())));
        // Adding 06, with limit 5 and order CAN_ID DESC, returns the three in reverse order of
        // insertion.
        assertEquals(Arrays.asList(c3, c2, c1), ids(fachada.obtenerCanOfeTipResGenerico(s, lista(o), lista("02", "04", "06"), lista(), 5, "CAN_ID DESC")));
        assertEquals(Arrays.asList(c3), ids(fachada.obtenerCandOfertTipRes(s, o, "04", "1001")));
        assertEquals(Arrays.asList(c2), ids(fachada.obtenerCandDemEnviadosSinResultado(s, o)));
        assertEquals(Arrays.asList(c1), ids(fachada.consulCansconRDis(o, "1100", s)));
        // A null result selects the candidates without an availability result: c2, c4 and c5.
        assertEquals(set(c2, c4, c5), new HashSet(ids(fachada.consulCansconRDis(o, (String) null, s))));
        // The list form returns a String count, covering c1 (1100) and c3 (1600).
        assertEquals("2", fachada.consulCansconRDis(o, Arrays.asList("1100", "1600"), s));
        assertEquals(Arrays.asList(c3), ids(fachada.consulCansconResultadosDisp(o, Arrays.asList("1600"), s)));
        assertEquals(Arrays.asList(c3), ids(fachada.getCandidatosPredisponiblesTipSit(s, o, Arrays.asList("04"))));
        assertEquals(set(c2, c3), new HashSet(ids(fachada.getCandidatosEnvioAutTodos(s, o))));
        // getEnviarTodos is expected to be false for this offer.
        assertFalse(fachada.getEnviarTodos(s, o));
        assertEquals(Arrays.asList(c1), ids(fachada.obtenerCanOfeCVenviado(s, "09", "2024", "00074151")));
        assertEquals(Arrays.asList(c1), ids(fachada.obtenerCanOfeDisp(s, "09", "2024", "00074151")));
        assertEquals(1, fachada.getNumCandidatosPreseleccionados(s, o));
        // The highest numbers per type: 3 is c1's (type 1), 5 is c5's (type 2) and 7 is c4's (type
        // 6).
        assertEquals(3, fachada.getNumOrdMaxCandConv(s, o));
        assertEquals(5, fachada.getNumOrdMaxCandPendConf(s, o));
        assertEquals(7, fachada.getNumOrdMaxCandPond(s, o));
    }

    @Test
    public void relacionesOfertaDemanda() throws Exception {
        SesionUsuario s = sesion();
        ArrayList o = lista("74161"), v = lista();
        oferta(74161, 101, "A");
        persona(74161, 101); persona(74162, 102); persona(74163, 103);
        // Clears the collective of 74163's demand.
        sql("UPDATE SI_DEMA SET COL_COD = NULL WHERE PER_COD = 74163");
        // c1 and c2 carry 74161 as CAM_SCC_CCAA_OFE_ETG_GES, which matters for the E-scope count
        // at the end.
        String c1 = candidato(74161, 74161, "CAM_SCC_CAN_TIP_SIT", "06", "CAM_SCC_CAN_RES_SIT", "1001", "CAM_SCC_CCAA_OFE_ETG_GES", "74161");
        String c2 = candidato(74162, 74161, "CAM_SCC_CAN_TIP_SIT", "09", "CAM_SCC_CAN_PROCE", "02", "CAM_SCC_CAN_RES_DISP", "1100",
                "CAM_SCC_CCAA_OFE_ETG_GES", "74161", "CAM_SCC_CAN_FEC_ALT", "202405101000");
        candidato(74163, 74161, "CAM_SCC_CAN_TIP_SIT", "08", "CAM_SCC_CAN_RES_SIT", "1002", "CAM_SCC_CAN_TIP", "2");
        candidato(74161, 74161);

        // The eight lists are filters, and an empty list adds no condition. Situations 06, 09 and
        // 08 count three of the four candidates.
        assertEquals("3", fachada.getNumRelacionesOfeDemAsociadas(s, o, lista("06", "09", "08"), v, v, v, v, v, v));
        assertEquals("2", fachada.getNumRelacionesOfeDemAsociadas(s, o, v, v, lista("10"), v, v, v, v));
        assertEquals("1", fachada.getNumRelacionesOfeDemAsociadas(s, o, v, lista("02"), v, v, lista("11"), v, lista("1")));
        sql("UPDATE SI_DEMA SET SIT_ADM_COD = 'B' WHERE PER_COD = 74162");
        // After 74162's demand changes to B, the overload with a trailing true counts 3.
        assertEquals("3", fachada.getNumRelacionesOfeDemAsociadas(s, o, v, v, v, v, v, v, v, true));
        assertEquals("2", fachada.getNumRelacionesOfeDemAsociadasGesCom(s, o, lista("02"), lista("1001")));
        assertEquals("2", fachada.getNumRelacionesOfeDemAsociadasGesCom(s, o, lista("06", "09"), v));
        // With no filters, all four candidates on the offer are counted.
        assertEquals("4", fachada.getNumRelacionesOfeDemAsociadasGesCom(s, o, v, v));
        // The map holds the count as a String under numRelOfeDem and the rows under relOfeDem.
        HashMap asociados = fachada.getIdDemandaCandidatosAsociados(s, o, lista("06", "09"), v, v, v, v, v);
        assertEquals("2", asociados.get("numRelOfeDem"));
        assertEquals(set(c1, c2), new HashSet(ids((List) asociados.get("relOfeDem"))));
        assertEquals(set(c1, c2), new HashSet(ids((List) fachada.getCandidatosAsociados(s, o, lista("06", "09"), v, v, v, v, v).get("relOfeDem"))));
        assertEquals(set(c1, c2), new HashSet(ids((List) fachada.getCandidatosAsociados_DemActiva(s, "74161").get("relOfeDem"))));
        assertEquals(1, fachada.obtenerNumCandDeVincNom(s, "74161", "20240101", "20240505", null, null, null));
        assertEquals(1, fachada.obtenerNumCandDeVincNom(s, "74161", null, null, Arrays.asList("02"), null, null));
        // Scope E with entity 74161 matches the two candidates inserted with that managing value.
        assertEquals(2, fachada.obtenerNumCandDeVincNom(sesion("E", "74161"), null, null, null, null, M, P));
    }

    @Test
    public void candidatosDeUnaPersona() throws Exception {
        SesionUsuario s = sesion();
        oferta(74171, 101, "A"); oferta(74172, 102, "P"); oferta(74173, 101, "A");
        persona(74171, 101);
        // History rows for offers 74171 and 74172, plus a search-result row B74171 for the person.
        sql("INSERT INTO SI_OFER_HIST_SITU (OFE_SEC, SIT_OFE_COD, AUD_FEC) VALUES (74171, '03', DATE '2024-03-02')");
        sql("INSERT INTO SI_OFER_HIST_SITU (OFE_SEC, SIT_OFE_COD, AUD_FEC) VALUES (74172, '03', DATE '2024-06-02')");
        sql("INSERT INTO SI_DEMA_BUSQ_PARA_RESU (DBP_ID, PER_COD) VALUES ('B74171', 74171)");
        String c1 = candidato(74171, 74171, "CAM_SCC_CAN_FEC_SIT", "202405021000", "CAM_SCC_CAN_FEC_CREA", "202405011000", "CAM_SCC_CAN_RES_SIT", "1600",
                "CAM_SCC_CAN_RES_DISP", "1600", "CAM_SCC_CAN_FEC_DISP", new Fecha().toString(), "CAM_SCC_CAN_MED_CON", "01");
        String c2 = candidato(74171, 74172, "CAM_SCC_CAN_FEC_SIT", "202406021000", "CAM_SCC_CAN_FEC_CREA", "202406011000", "CAM_SCC_CAN_FEC_ALT", "202406011000",
                "CAM_SCC_CAN_TIP_SIT", "04");
        String c3 = candidato(74171, 74173, "CAM_SCC_CAN_TIP", "6", "CAM_SCC_CAN_FEC_SIT", "202404021000");

        // Document D 74171000 A is what persona builds for 74171. The type-6 c3 is absent from
        // this list.
        assertEquals(Arrays.asList(c1, c2), ids(fachada.consultaCandidatosDemanda(s, "D", "74171000", "A", null, null, null, null, null, null)));
        // c2 is the only candidate with situation 04 on a type-P offer.
        assertEquals(Arrays.asList(c2), ids(fachada.consultaCandidatosDemanda(s, "D", "74171000", "A", null, null, "101", "04", null, "P")));
        // c1 is the only candidate whose situation and creation dates fall in May.
        assertEquals(Arrays.asList(c1), ids(fachada.consultaCandidatosDemanda(s, "D", "74171000", "A", "20240501", "20240530", null, null, null, null)));
        assertEquals(Arrays.asList(c1), ids(fachada.consultaCandidatosDemandaNif(s, "D", "74171000", "A", "20240101", "20240601", null)));
        // The protected variant includes c3; the order matches situation dates of April, May and
        // June.
        assertEquals(Arrays.asList(c3, c1, c2), ids(fachada.consultaCandidatosDemandaProt(s, "D", "74171000", "A", lista("01"), lista("03"))));
        assertEquals(set(c1, c2, c3), new HashSet(ids(fachada.consultaCandidatosDemandaPerCod(s, "74171"))));
        assertEquals(Arrays.asList(c1), ids(fachada.obtenerCanOfePorPerCod(s, "74171", "20240101", "20240515", null)));
        assertEquals(Arrays.asList(c2), ids(fachada.obtenerCanOfePorPerCod(s, "74171", null, null, "P")));
        // Only c1 has a contact medium, so the offers of c2 and c3 are listed.
        assertEquals(set("74172", "74173"), new HashSet(fachada.obtenerOfertasCandidatosSinContactar(s, "74171000", "A", "D")));
        // c1 carries 1600 for both its situation and availability results.
        assertEquals(Arrays.asList("74171"), fachada.obtenerOfertasCandidatosResultadoNoDisponible(s, "74171000", "A", "D"));
        assertTrue(fachada.consultaCandidatosRechazo(s, "D", "74171000", "A"));
        assertEquals(Arrays.asList(c1), ids(fachada.obtenerCanDispNegPerc(s, "74171", "20240101", null)));
        assertEquals(1, fachada.getNumDisponibilidadesNegativas(s, "74171", "20240501"));
        // The count drops from 1 to 0 between these two start dates, which bracket c1's situation
        // date of 2 May.
        assertEquals(0, fachada.getNumDisponibilidadesNegativas(s, "74171", "20240503"));
        List resultado = fachada.getResuRecerParam(s, "B74171");
        assertEquals(1, resultado.size());
        // The search row links to person 74171, expected under CAM_PFS_COD.
        assertEquals("74171", ((Map) resultado.get(0)).get("CAM_PFS_COD"));
    }

    /* Oferta 74111 (tipo A): candidatos tratados en 101, 102 y 103 con demandas inscritas en 101, 102 y 101; oferta 74112 (tipo P) */
    private static synchronized String[] gestionCompartida() throws Exception {
        // Synchronized and lazy, so the rows are inserted only on the first call and later calls
        // reuse the stored ids.
        if (gesCom == null) {
            oferta(74111, 101, "A");
            oferta(74112, 101, "P");
            persona(74111, 101); persona(74112, 102); persona(74113, 101);
            gesCom = new String[] {
                candidato(74111, 74111, "CAM_SCC_CAN_FEC_ALT", "202405031000", "CAM_SCC_CAN_LUG_CITA_SEL", "OTG"),
                candidato(74112, 74111, "CAM_SCC_ETG_COD_TRAT", "102", "CAM_SCC_CAN_FEC_ALT", "202405021000", "CAM_SCC_CAN_MED_CON", "01"),
                candidato(74113, 74111, "CAM_SCC_ETG_COD_TRAT", "103", "CAM_SCC_CAN_FEC_ALT", "202405011000", "CAM_SCC_CAN_TIP_SIT", "03"),
                candidato(74111, 74112) };
        }
        return gesCom;
    }

    private static HashMap pagina(SesionUsuario s, HashMap orden) throws Exception {
        // Always offer 74121, scope flag false, no entity, situations SIT.
        return fachada.obtenerCanGesCompartidaIniPaginada(s, "74121", null, false, null, SIT, M, P, orden);
    }

    /**
     * candidato null means no row is searched for or selected.
     */
    private static HashMap orden(String columna, String descendente, String candidato) {
        HashMap orden = new HashMap();
        orden.put("ORDEN_TABLA_CDCCATCAN", columna);
        orden.put("ORDEN_TABLA_CDCCATCAN_AD", descendente);
        orden.put("ID_CANDIDATO", candidato);
        return orden;
    }

    /**
     * soloMisTutelas "S" restricts the results to persons tutored by the session user.
     */
    private static HashMap criterios(String oferta, String soloMisTutelas) {
        HashMap criterios = new HashMap();
        criterios.put("CAM_OFE_IDE_OFE_BDA", oferta);
        criterios.put("CAM_CRI_TUT_MEU", soloMisTutelas);
        return criterios;
    }

    /* Usuario USR7B; ambito del modulo y proceso de prueba; tipos de oferta de las listas de gestion compartida: A */
    private static SesionUsuario sesion(String ambito, String... entidades) {
        SesionUsuario s = new SesionUsuario("USR7B", "09", "101");
        // Both the CIT and CAT maps accept offer type A only; tests replace the CIT map to change
        // it.
        s.setAmbito(M, P, ambito, Arrays.asList(entidades));
        HashMap tipos = new HashMap();
        tipos.put("A", "A");
        s.setElementos("TIPODEOFER", "CAM_OFE_TIP_OFE_COM_DIS_CIT_ME", tipos);
        s.setElementos("TIPODEOFER", "CAM_OFE_TIP_OFE_COM_DIS_CAT_ME", tipos);
        return s;
    }

    private static SesionUsuario sesion() {
        return sesion("G");
    }

    /* Oferta 09/2024/000<ofe> de la empresa <ofe> (NIF B000<ofe>), situacion 03 */
    private static void oferta(int ofe, int entidad, String tipo) throws Exception {
        // The values are built into the SQL as text. ofe 74101 gives offer number "00074101" and
        // NIF B00074101.
        sql("INSERT INTO SI_OFER (OFE_SEC, CMA_COD, OFE_ANO, OFE_NUM_SEC, EMA_COD, EPL_COD, EMA_NIF, EMA_RAZ_SOC, UAG_FEC_REG, SIT_OFE_COD, CCAA_OFE_TIP, "
                + "CCAA_OFE_EST, CCAA_OFE_ETG_GES, CCAA_OFE_ENV_CV_BLO) VALUES (" + ofe + ", '09', '2024', '000" + ofe + "', " + ofe + ", " + ofe
                + ", 'B000" + ofe + "', 'EMPRESA " + ofe + "', DATE '2024-03-01', '03', '" + tipo + "', '01', " + entidad + ", 'N')");
    }

    /* Persona D <per>000 A con demanda activa (A, colectivo 33) inscrita en la entidad */
    private static void persona(int per, int entidad) throws Exception {
        // The document number is per followed by "000", e.g. 74171 gives 74171000, with type D and
        // letter A.
        sql("INSERT INTO SI_PERS (PER_COD, PER_TIP_DOC, PER_NUM_DOC, PER_LET_DOC, PER_NOM, PER_APE_1, PER_AUT_ADM_COD, CCAA_PER_IND_CON) VALUES ("
                + per + ", 'D', '" + per + "000', 'A', 'NOM', 'APE" + per + "', '09', 'N')");
        // Every demand starts in situation A with collective 33, registered on 10 Jan 2024.
        sql("INSERT INTO SI_DEMA (PER_COD, DEM_FEC_INS, SIT_ADM_COD, CAU_COD, CCAA_DEM_ETG_INS, CCAA_DEM_EST, COL_COD) VALUES (" + per
                + ", DATE '2024-01-10', 'A', 1, " + entidad + ", '01', '33')");
    }

    private static void protegida(int per, String colectivo, String confidencial, String tutor) throws Exception {
        // A null collective or tutor is written as SQL NULL, and other values are quoted.
        sql("UPDATE SI_PERS SET PER_COL_CON_ESP = " + (colectivo == null ? "NULL" : "'" + colectivo + "'") + ", CCAA_PER_IND_CON = '" + confidencial
                + "', USR_ID_TUT = " + (tutor == null ? "NULL" : "'" + tutor + "'") + " WHERE PER_COD = " + per);
    }

    /* Alta por la fachada: tipo 1, situacion 02, tratado y registrado en 101, incorporado el 01/05/2024; datos que cambian */
    private static String candidato(int per, int ofe, String... datos) throws Exception {
        // Defaults are set first and overrides second, so an override such as a null FEC_ALT
        // replaces the default. Overrides must come in pairs.
        InfoCandidato c = nuevoCandidato(per, ofe);
        c.put("CAM_SCC_CAN_FEC_SIT", "202405011000");
        c.put("CAM_SCC_ETG_COD_REG", "101");
        c.put("CAM_SCC_CAN_FEC_ALT", "202405011000");
        for (int i = 0; i < datos.length; i += 2)
            c.put(datos[i], datos[i + 1]);
        // Each insert uses a new session for USR7B and returns only the new id.
        return (String) fachada.insertarCandidato(new SesionUsuario("USR7B", "09", "101"), c).get("CAM_SCC_CAN_ID");
    }

    private static List ids(List candidatos) {
        List ids = new ArrayList();
        // Each element must be a Map, and the order of the ids follows the list.
        for (Iterator it = candidatos.iterator(); it.hasNext();)
            ids.add(((Map) it.next()).get("CAM_SCC_CAN_ID"));
        return ids;
    }

    private static HashSet set(String... valores) {
        return new HashSet(Arrays.asList(valores));
    }
}
