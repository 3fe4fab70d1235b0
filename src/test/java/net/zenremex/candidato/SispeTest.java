/*
 * Runs the candidate facade against the in-memory SISPE simulation and checks that each relation
 * it creates or changes reaches SISPE with the expected situation. Before each test the facade is
 * obtained and the Tuxedo factory property is set. Each step then creates or updates relations
 * through the facade, and `assertEnSispe` compares SISPE's situation and level indicator with the
 * indicator the module stored locally. Every local candidate id goes into `creados`, and the
 * teardown deletes them after clearing the property. The helper `local` clears the property for
 * one insert, so a relation can exist only locally before a remote call is tried on it.
 */
package net.zenremex.candidato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import local.seguridad.InterfaceSesionUsuario;

import net.obj.InfoCandidato;
import net.obj.InfoList;
import net.zenremex.candidato.local.ClaseCandidatoConsulta;
import net.zenremex.candidato.util.CtesCandidato;
import net.zenremex.candidato.util.UtilidadesDatos;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import sicas.sesion.SesionUsuario;

/*
 * Los pasos remotos (SISPE sobre Tuxedo, simulado en memoria) con
 * -Dsicas.factoria.dao.tuxedo=activa. Cada relacion se busca en SISPE con consultaCandidatoRemoto y su
 * indicador IND_NIV_01 se compara con el guardado por el modulo (API_CAND_INDI_SISP).
 */
public class SispeTest {

    /**
     * Name of the system property that the tests set and clear, so the facade's remote steps go
     * through the simulated Tuxedo path only while it holds "activa".
     */
    private static final String TUXEDO = CtesCandidato.FACTORIA_TUXEDO;
    // documento de las personas y clave de las ofertas de la muestra
    private static final String[] P1001 = {"1001", "D", "12345678", "Z"}, P1002 = {"1002", "D", "87654321", "X"},
            P1003 = {"1003", "D", "11223344", "B"}, P1004 = {"1004", "E", "X1234567", "L"};
    /**
     * Same layout for offers: [0] local offer sequence, [1] autonomy code, [2] year, [3] offer
     * number; note that `consultaCandidatosOfertaRemota` receives them as [2], [1], [3], year
     * before code.
     */
    private static final String[] O2001 = {"2001", "09", "2024", "00000101"}, O2002 = {"2002", "09", "2024", "00000102"},
            O2003 = {"2003", "09", "2023", "00000977"};

    /**
     * One session shared by every facade call and by the connection helper in `indicadorSISPE`.
     */
    private final InterfaceSesionUsuario sesion = new SesionUsuario("USRSISPE", "09", "101");
    /**
     * Ids of candidates inserted locally during the current test, deleted in the teardown; the
     * test instance is new for each test, so the list starts empty each time.
     */
    private final List creados = new ArrayList();
    private FachadaCandidato fachada;

    @Before
    public void activaTuxedo() throws Exception {
        // The facade is fetched before the property is set.
        fachada = FactoriaCandidato.getFachadaCandidato();
        System.setProperty(TUXEDO, "activa");
    }

    @After
    public void desactivaTuxedoYBorra() throws Exception {
        // The property is cleared before the deletions, so they run in the same state `local` uses
        // when it creates candidates.
        System.clearProperty(TUXEDO);
        for (int i = 0; i < creados.size(); i++) {
            fachada.eliminarCandidatoAutonomico(sesion, (String) creados.get(i));
        }
    }

    @Test
    public void insertarCandidatoLoEnviaASispe() throws Exception {
        InfoCandidato can = fachada.insertarCandidato(sesion, nuevo(P1001, O2001, "1"));
        creados.add(can.get("CAM_SCC_CAN_ID"));
        // A fresh insert is expected to show situation "02" and indicator "1" both in SISPE and
        // locally.
        assertEnSispe(P1001, O2001, can, "02", "1");
    }

    @Test
    public void insertarCandidatosLosEnviaASispe() throws Exception {
        // The checks below assume the returned list keeps the input order: index 0 is P1003 and
        // index 1 is P1004.
        List cans = fachada.insertarCandidatos(sesion, new ArrayList(Arrays.asList(nuevo(P1003, O2001, "1"), nuevo(P1004, O2001, "1"))));
        ids(cans);
        assertEnSispe(P1003, O2001, (InfoCandidato) cans.get(0), "02", "1");
        assertEnSispe(P1004, O2001, (InfoCandidato) cans.get(1), "02", "1");
    }

    @Test
    public void altaRemotaDePendientesLosHaceConvencionales() throws Exception {
        // Both relations start as local candidates of type "7"; the remote alta must turn them
        // into type "1", checked by rereading below.
        InfoCandidato can = fachada.altaCanPendienteRemoto(sesion, local(P1001, O2002, "7"));
        List cans = fachada.altaCanPendientesMasivaRemoto(sesion, new ArrayList(Arrays.asList(local(P1003, O2002, "7"))));
        assertEnSispe(P1001, O2002, can, "02", "1");
        assertEnSispe(P1003, O2002, (InfoCandidato) cans.get(0), "02", "1");
        assertEquals("1", fachada.getCandidato(sesion, (String) can.get("CAM_SCC_CAN_ID")).get("CAM_SCC_CAN_TIP"));
        assertEquals("1", fachada.getCandidato(sesion, id(cans.get(0))).get("CAM_SCC_CAN_TIP"));
    }

    @Test
    public void altaRemotaYModificacionDeIncorporacionLocal() throws Exception {
        // The copies read back are switched to type "1" in memory only, before the call that
        // registers them remotely and then modifies them locally.
        InfoCandidato uno = local(P1004, O2002, "7"), otro = local(P1001, O2003, "7");
        uno.put("CAM_SCC_CAN_TIP", "1");
        otro.put("CAM_SCC_CAN_TIP", "1");
        uno = fachada.altaRemotoModLocal(sesion, uno);
        otro = (InfoCandidato) fachada.altaRemotoModLocalMasivo(sesion, new ArrayList(Arrays.asList(otro))).get(0);
        assertEnSispe(P1004, O2002, uno, "02", "1");
        assertEnSispe(P1001, O2003, otro, "02", "1");
        assertEquals("1", fachada.getCandidato(sesion, id(uno)).get("CAM_SCC_CAN_TIP"));
        assertEquals("1", fachada.getCandidato(sesion, id(otro)).get("CAM_SCC_CAN_TIP"));
    }

    @Test
    public void altaCandidatoRemotoSoloEnSispe() throws Exception {
        // Here SISPE gets indicator "1" while the local API_CAND_INDI_SISP value stays "0", so the
        // candidate is not part of `creados` beyond what `local` already added.
        InfoCandidato can = fachada.altaCandidatoRemoto(sesion, local(P1003, O2003, "1"));
        assertTrue(can.getErrores().toString(), can.getErrores().isEmpty());
        assertEquals("1", indicadorEnSispe(P1003, O2003));
        assertEquals("0", indicadorSISPE(id(can)));
    }

    @Test
    public void consultasRemotasDevuelvenLoEnviado() throws Exception {
        InfoCandidato can = fachada.insertarCandidato(sesion, nuevo(P1004, O2003, "1"));
        creados.add(can.get("CAM_SCC_CAN_ID"));
        // The query by person returns every relation of P1004, and `unico` keeps the one for offer
        // O2003; the query by offer is narrowed the same way by document number.
        InfoCandidato porPersona = unico(fachada.consultaCandidatosDemandaRemota(sesion, P1004[1], P1004[2], P1004[3]), "CAM_OFE_NUM_SEC", O2003[3]);
        InfoCandidato porOferta = unico(fachada.consultaCandidatosOfertaRemota(sesion, O2003[2], O2003[1], O2003[3]), "CAM_PFS_NUM_DOC", P1004[2]);
        assertEquals(P1004[2], porPersona.get("CAM_PFS_NUM_DOC"));
        assertEquals(O2003[3], porOferta.get("CAM_OFE_NUM_SEC"));
        assertEquals("02", porOferta.get("CAM_SCC_CAN_TIP_SIT"));
        assertEquals("1", porPersona.getIndicadoresNivel().get("IND_NIV_01"));
    }

    @Test
    public void situacionLocalYRemota() throws Exception {
        InfoCandidato can = fachada.insertarCandidato(sesion, nuevo(P1002, O2001, "1"));
        creados.add(can.get("CAM_SCC_CAN_ID"));
        // The indicator goes up by one with each remote change: the insert leaves 1, the change to
        // "05" gives 2, and the bulk change to "06" gives 3.
        can.put("CAM_SCC_CAN_TIP_SIT", "05");
        can = fachada.actualizarCanSituacionLocalRemoto(sesion, can);
        assertEnSispe(P1002, O2001, can, "05", "2");
        can.put("CAM_SCC_CAN_TIP_SIT", "06");
        can = (InfoCandidato) fachada.actualizarCanSituacionMasiva(sesion, new ArrayList(Arrays.asList(can))).get(0);
        assertEnSispe(P1002, O2001, can, "06", "3");
        assertEquals("06", fachada.getCandidato(sesion, id(can)).get("CAM_SCC_CAN_TIP_SIT"));
    }

    @Test
    public void situacionMasivaEnviadosLlegaASispe() throws Exception {
        InfoCandidato can = fachada.insertarCandidato(sesion, nuevo(P1002, O2002, "1"));
        creados.add(can.get("CAM_SCC_CAN_ID"));
        // Without changing the situation on the map, the bulk call with `true` is expected to
        // leave situation "09" and indicator 2 in SISPE.
        fachada.actualizaSituacionCandidatos(sesion, new ArrayList(Arrays.asList(can)), true);
        assertEnSispe(P1002, O2002, can, "09", "2");
    }

    @Test
    public void modificarUnaRelacionQueSispeNoTieneDevuelveElError() throws Exception {
        // The relation exists only locally, so the remote update returns the error
        // NO_EXISTE_RELACION_OFERTA_DEMANDA and the local indicator stays "0".
        InfoCandidato can = local(P1002, O2003, "1");
        can.put("CAM_SCC_CAN_TIP_SIT", "05");
        can = fachada.actualizarCanSituacionLocalRemoto(sesion, can);
        assertEquals(Arrays.asList("NO_EXISTE_RELACION_OFERTA_DEMANDA"), can.getErrores());
        assertEquals("0", indicadorSISPE(id(can)));
    }

    private InfoCandidato nuevo(String[] per, String[] ofe, String tipo) throws Exception {
        // Only the local codes at index 0 are used to build the candidate; the document and key
        // parts are for the remote queries.
        InfoCandidato can = DatosPrueba.nuevoCandidato(per[0], ofe[0]);
        can.put("CAM_SCC_CAN_TIP", tipo);
        return can;
    }

    /* candidato dado de alta solo en local (sin Tuxedo), leido por la fachada */
    private InfoCandidato local(String[] per, String[] ofe, String tipo) throws Exception {
        // The property is restored in `finally`, so a failing insert cannot leave the remaining
        // steps of the test running without Tuxedo.
        System.clearProperty(TUXEDO);
        try {
            String id = id(fachada.insertarCandidato(sesion, nuevo(per, ofe, tipo)));
            creados.add(id);
            return fachada.getCandidato(sesion, id);
        } finally {
            System.setProperty(TUXEDO, "activa");
        }
    }

    /**
     * Checks three things: the call returned no errors, SISPE holds the expected situation and
     * IND_NIV_01, and the module stored the same indicator locally.
     */
    private void assertEnSispe(String[] per, String[] ofe, InfoCandidato can, String situacion, String indicador) throws Exception {
        assertTrue(can.getErrores().toString(), can.getErrores().isEmpty());
        InfoList rel = fachada.consultaCandidatoRemoto(sesion, per[1], per[2], per[3], ofe[1], ofe[2], ofe[3]);
        // Takes the first relation returned, which assumes the query matches a single relation.
        InfoCandidato enSispe = (InfoCandidato) rel.getLista().get(0);
        assertEquals(situacion, enSispe.get("CAM_SCC_CAN_TIP_SIT"));
        assertEquals(indicador, enSispe.getIndicadoresNivel().get("IND_NIV_01"));
        assertEquals(indicador, indicadorSISPE(id(can)));
    }

    /**
     * Reads only SISPE's IND_NIV_01, without checking errors or the local value, for cases where
     * the two are expected to differ.
     */
    private String indicadorEnSispe(String[] per, String[] ofe) throws Exception {
        InfoList rel = fachada.consultaCandidatoRemoto(sesion, per[1], per[2], per[3], ofe[1], ofe[2], ofe[3]);
        return (String) ((InfoCandidato) rel.getLista().get(0)).getIndicadoresNivel().get("IND_NIV_01");
    }

    /* el unico registro de la consulta con el valor dado en el campo */
    private static InfoCandidato unico(InfoList lista, String campo, String valor) {
        // Errors are checked first; inside the loop `assertNull` fails on a second match, so
        // duplicates fail, and `assertNotNull` fails when nothing matches.
        assertTrue(lista.getErrores().toString(), lista.getErrores().isEmpty());
        InfoCandidato encontrado = null;
        for (int i = 0; i < lista.getLista().size(); i++) {
            InfoCandidato can = (InfoCandidato) lista.getLista().get(i);
            if (valor.equals(can.get(campo))) {
                assertNull(encontrado);
                encontrado = can;
            }
        }
        assertNotNull(encontrado);
        return encontrado;
    }

    /* IND_NIV_01 guardado por el modulo, leido por su propia consulta de API_CAND_INDI_SISP */
    private String indicadorSISPE(String id) throws Exception {
        UtilidadesDatos utiles = UtilidadesDatos.getInstancia();
        // The connection comes from the module's own helper for this session and is closed in
        // `finally` through the same helper.
        Connection con = utiles.getConnection(sesion);
        try {
            return new ClaseCandidatoConsulta(con).consultaIndicadorSISPE(id);
        } finally {
            utiles.closeConnection(con, sesion);
        }
    }

    private void ids(List cans) {
        for (int i = 0; i < cans.size(); i++) {
            creados.add(id(cans.get(i)));
        }
    }

    private static String id(Object can) {
        // Accepts an untyped list element and casts it, so it works on the raw lists the facade
        // returns.
        return (String) ((InfoCandidato) can).get("CAM_SCC_CAN_ID");
    }
}
