/*
 * Checks the candidate facade's bulk operations against a live database. Each test first inserts
 * its own offer, person and demand rows, then creates candidates in bulk through the facade and
 * checks both the returned InfoCandidato maps and the table columns. One facade instance and one
 * session are shared by all tests. The small helpers chain together: altas builds candidates with
 * candidato, which inserts the person with persona first, and id, ids and columna read the
 * generated CAN_ID values and their rows back.
 */
package net.zenremex.candidato;

import static net.zenremex.candidato.DatosPrueba.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import net.obj.InfoCandidato;
import net.servidor.can.SrvActContadoresDemYOfe;
import net.zenremex.clases.DatosException;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;
import org.apache.log4j.WriterAppender;

import org.junit.BeforeClass;
import org.junit.Test;

import sicas.sesion.SesionUsuario;

/*
 * Trabajos sobre listas de candidatos por la fachada: alta masiva, actualizaciones masivas,
 * bloqueo de comprobación de disponibilidad y contadores, envío sin resultado y envío de CV en bloque,
 * medios de contacto y direcciones de selección. Ofertas y personas propias en el rango 73000-73999.
 */
public class TrabajosMasivosTest {

    private static FachadaCandidato fachada;
    /**
     * The session's entity 101 is the same managing entity that most offers and every demand
     * (CCAA_DEM_ETG_INS) are created with below.
     */
    private static final SesionUsuario isu = new SesionUsuario("JOBS7A", "09", "101");

    @BeforeClass
    public static void fachada() throws Exception {
        fachada = FactoriaCandidato.getFachadaCandidato();
    }

    /* oferta abierta de tipo A con su entidad gestora; envCv = 'S' si envía los CV en bloque */
    private static void oferta(int ofeSec, int etgGes, String envCv) throws Exception {
        // Only the offer number varies: the sequence is "000" plus the offer code, so offer 73031
        // gets "00073031", which fechaPreenvioCartaCertificada reads back as CAM_OFE_NUM_SEC;
        // situation '03' is the open state that enviadosSinResultado later changes to '10'.
        sql("INSERT INTO SI_OFER (OFE_SEC, CMA_COD, OFE_ANO, OFE_NUM_SEC, SIT_OFE_COD, CCAA_OFE_TIP, CCAA_OFE_ETG_GES, "
                + "CCAA_OFE_ENV_CV_BLO) VALUES (?, '09', '2024', ?, '03', 'A', ?, ?)", ofeSec, "000" + ofeSec, etgGes, envCv);
    }

    private static void persona(int perCod) throws Exception {
        // The document number is "00" plus the person code, so person 73001 gets "0073001", the
        // value the tests expect in CAM_PFS_NUM_DOC; 'D' is the document type that
        // fechaPreenvioCartaCertificada expects back.
        sql("INSERT INTO SI_PERS (PER_COD, PER_TIP_DOC, PER_NUM_DOC, PER_LET_DOC, PER_NOM, CCAA_PER_IND_CON) "
                + "VALUES (?, 'D', ?, 'A', 'PERSONA', 'N')", perCod, "00" + perCod);
        // The demand row is the one whose AVI_USR_ID holds the availability-check lock in the
        // comprobacion tests, so those tests need only persona.
        sql("INSERT INTO SI_DEMA (PER_COD, SIT_ADM_COD, CAU_COD, CCAA_DEM_ETG_INS, COL_COD) VALUES (?, 'A', 1, 101, '33')", perCod);
    }

    /* candidato nuevo (la persona con su demanda se crea aquí) sin criterios no cumplidos */
    private static InfoCandidato candidato(int perCod, int ofeSec, String tipSit, int num) throws Exception {
        // The person is inserted before the map is built, so every call needs a person code that
        // no other call has used yet.
        persona(perCod);
        InfoCandidato can = new InfoCandidato();
        can.put("CAM_SCC_PER_COD", String.valueOf(perCod));
        can.put("CAM_SCC_OFE_SEC", String.valueOf(ofeSec));
        can.put("CAM_SCC_CAN_TIP", "1");
        can.put("CAM_SCC_CAN_TIP_SIT", tipSit);
        // The candidate number is taken as given; altas passes the position plus one.
        can.put("CAM_SCC_CAN_NUM", String.valueOf(num));
        can.put("AGR_CRITERIOS_NO_CUMPLIDOS", new ArrayList());
        return can;
    }

    /* alta masiva de un candidato por persona en la oferta, en la situación dada */
    private static List altas(int ofeSec, String tipSit, int... perCods) throws Exception {
        ArrayList candidatos = new ArrayList();
        // Candidates are numbered 1, 2, ... in the order of perCods, so altas(73011, "02", 73011,
        // 73012) gives numbers 1 and 2; the tests read the returned list in that same order.
        for (int i = 0; i < perCods.length; i++) candidatos.add(candidato(perCods[i], ofeSec, tipSit, i + 1));
        return fachada.insertarCandidatos(isu, candidatos);
    }

    private static String id(List candidatos, int i) {
        // CAM_SCC_CAN_ID is read from the list the facade returns, not from the maps built by
        // candidato.
        return (String) ((InfoCandidato) candidatos.get(i)).get("CAM_SCC_CAN_ID");
    }

    private static String columna(String columna, String canId) throws Exception {
        // The column name is put into the SQL text, while the candidate id is bound as a
        // parameter.
        return valor("SELECT " + columna + " FROM SI_CAN_CANDID WHERE CAN_ID = ?", canId);
    }

    private static List ids(List candidatos) {
        List ids = new ArrayList();
        for (int i = 0; i < candidatos.size(); i++) ids.add(id(candidatos, i));
        return ids;
    }

    /* alta masiva; cada candidato vuelve tal como ha quedado en la base, con sus criterios no cumplidos y la acción */
    @Test
    public void altaMasivaDevuelveLosCandidatosLeidosDeLaBase() throws Exception {
        oferta(73001, 101, "N");
        // Uses number 4 rather than 1 so the test shows the number given is the one stored.
        InfoCandidato can = candidato(73001, 73001, "01", 4);
        HashMap criterio = new HashMap();
        criterio.put("CAM_CCR_CRI_ID", "12");
        criterio.put("CAM_CCP_MOT_NOC", "SIN CARNET");
        can.put("AGR_CRITERIOS_NO_CUMPLIDOS", new ArrayList(Arrays.asList(criterio)));
        // This overload also takes a list of action codes; "12" must leave one history row for the
        // new candidate.
        List cans = fachada.insertarCandidatos(isu, new ArrayList(Arrays.asList(can)), new ArrayList(Arrays.asList("12")));
        InfoCandidato leido = (InfoCandidato) cans.get(0);
        // The returned id must be the CAN_ID actually stored for this offer and person pair.
        assertEquals(valor("SELECT CAN_ID FROM SI_CAN_CANDID WHERE OFE_SEC = 73001 AND PER_COD = 73001"), id(cans, 0));
        assertEquals("4", leido.get("CAM_SCC_CAN_NUM"));
        // The document number comes from the person row: "00" + 73001 = "0073001".
        assertEquals("0073001", leido.get("CAM_PFS_NUM_DOC"));
        // The audit user is taken from the session, not from the candidate map.
        assertEquals("JOBS7A", leido.get("CAM_SCC_AUD_USR_ID"));
        assertEquals("SIN CARNET", ((HashMap) ((List) leido.get("AGR_CRITERIOS_NO_CUMPLIDOS")).get(0)).get("CAM_CCP_MOT_NOC"));
        // A successful candidate may come back with either a null error list or an empty one.
        assertTrue(leido.getErrores() == null || leido.getErrores().isEmpty());
        assertEquals("1", valor("SELECT COUNT(*) FROM SI_CAN_HIST_SIT WHERE HAC_TIP_ACCI = '12' AND CAN_ID = ?", id(cans, 0)));
    }

    /* con acciones, un candidato que falla (fecha mala) vuelve con su error y las acciones son solo del que se da de alta */
    @Test
    public void altaMasivaConAccionesConUnCandidatoFallido() throws Exception {
        oferta(73002, 101, "N");
        InfoCandidato malo = candidato(73003, 73002, "02", 2);
        // An unparseable situation date makes only this second candidate fail.
        malo.put("CAM_SCC_CAN_FEC_SIT", "no es fecha");
        List cans = fachada.insertarCandidatos(isu, new ArrayList(Arrays.asList(candidato(73002, 73002, "02", 1), malo)), lista("37"));
        // In a mixed batch the successful candidate carries an empty error list rather than none.
        assertEquals("[]", ((InfoCandidato) cans.get(0)).getErrores().toString());
        assertEquals("[ERROR GENERAL REMOTO]", ((InfoCandidato) cans.get(1)).getErrores().toString());
        // The query also picks up history rows without a candidate, so the single expected id
        // shows action 37 was written only for the inserted candidate and nothing was written for
        // the failed one.
        assertEquals("[" + id(cans, 0) + "]", filas("SELECT CAN_ID FROM SI_CAN_HIST_SIT WHERE HAC_TIP_ACCI = '37' OR CAN_ID IS NULL"));
    }

    /* paso masivo a la situación 09 (parte local), en la base y en los candidatos recibidos */
    @Test
    public void situacionMasivaPasaLosCandidatosA09() throws Exception {
        oferta(73011, 101, "N");
        List cans = altas(73011, "02", 73011, 73012);
        // A copy of the list is passed, but it holds the same InfoCandidato objects, so the loop
        // below can check that the facade updated them in place.
        fachada.actualizaSituacionCandidatos(isu, new ArrayList(cans), false);
        for (int i = 0; i < 2; i++) {
            assertEquals("09", columna("CAN_TIP_SIT", id(cans, i)));
            assertEquals("09", ((InfoCandidato) cans.get(i)).get("CAM_SCC_CAN_TIP_SIT"));
            // The database date is read as yyyy-MM-dd...; for example "2024-05-06" loses its
            // hyphens to "20240506" and must match the first eight characters of the map's date.
            assertEquals(columna("CAN_FEC_SIT", id(cans, i)).substring(0, 10).replace("-", ""),
                    ((String) ((InfoCandidato) cans.get(i)).get("CAM_SCC_CAN_FEC_SIT")).substring(0, 8));
        }
    }

    /* disponibilidad, carta de presentación y selección (cada una sube el indicador SICAS_01); estado de trabajo */
    @Test
    public void actualizacionesMasivasDeCampos() throws Exception {
        oferta(73021, 101, "N");
        List cans = altas(73021, "02", 73021, 73022);
        InfoCandidato can = (InfoCandidato) cans.get(0);
        can.put("CAM_SCC_CAN_RES_DISP", "1600");
        // Dates in these maps use twelve digits, yyyyMMddHHmm.
        can.put("CAM_SCC_CAN_FEC_DISP", "202405061030");
        List res = fachada.actualizarCandidatoDispMasivo(isu, Arrays.asList(can));
        // The same map is reused for all three updates, so each call also carries the fields set
        // before it; SICAS_01 goes 1, 2, 3, one step per update.
        assertEquals("1", ((InfoCandidato) res.get(0)).getIndicadoresNivel().get("SICAS_01"));
        assertEquals("1600", columna("CAN_RES_DISP", id(cans, 0)));
        can.put("CAM_SCC_CAN_LUG_PRES", "DIR73021");
        res = fachada.actualizarDatosCartaMasivo(isu, Arrays.asList(can));
        assertEquals("2", ((InfoCandidato) res.get(0)).getIndicadoresNivel().get("SICAS_01"));
        assertEquals("DIR73021", columna("CAN_LUG_PRES", id(cans, 0)));
        can.put("CAM_SCC_CAN_RES_SEL", "0100");
        res = fachada.actualizarDatosSeleccionMasivo(isu, Arrays.asList(can));
        assertEquals("3", ((InfoCandidato) res.get(0)).getIndicadoresNivel().get("SICAS_01"));
        assertEquals("0100", columna("CAN_RES_SEL", id(cans, 0)));
        // The indicator in the database matches the count of 3 returned after the third update.
        assertEquals("3", columna("IND_NIV_SIC_01", id(cans, 0)));
        // The work-state update returns a list equal to the one passed in.
        assertEquals(cans, fachada.actualitzarEstatTreballCandidats(isu, new ArrayList(cans), "02"));
        assertEquals("02", columna("CCAA_CAN_TRA_CAN", id(cans, 0)));
        assertEquals("02", columna("CCAA_CAN_TRA_CAN", id(cans, 1)));
    }

    /* fecha de preenvío de la carta certificada: se pone, se lista por periodo y se borra en bloque */
    @Test
    public void fechaPreenvioCartaCertificada() throws Exception {
        oferta(73031, 101, "N");
        List cans = altas(73031, "02", 73031, 73032);
        for (int i = 0; i < 2; i++) {
            InfoCandidato can = fachada.actualizaCandidatoFechaPreEnvioCarteCertificada(isu, (InfoCandidato) cans.get(i), "19730703");
            // A date without a time is stored at midnight: "19730703" becomes "197307030000".
            assertEquals("197307030000", can.get("CAN_FEC_PRE_ENV"));
        }
        // The period runs from 1 July 00:00 to 5 July 23:59, which includes the date set above.
        List lista = fachada.getCandCartaCertiPercPre(isu, "197307010000", "197307052359");
        // Both ids are compared as sets because the order of the listing is not checked.
        assertEquals(new HashSet(ids(cans)), new HashSet(ids(lista)));
        // Either row can be first, since both candidates belong to offer 73031: "000" + 73031 =
        // "00073031".
        assertEquals("00073031", ((InfoCandidato) lista.get(0)).get("CAM_OFE_NUM_SEC"));
        assertEquals("D", ((InfoCandidato) lista.get(0)).get("CAM_PFS_TIP_DOC"));
        fachada.borraFechaPreEnvioCarteCertificadaMasivo(isu, new ArrayList(cans));
        // Only the second candidate is checked directly; the empty listing below covers both.
        assertNull(columna("CAN_FEC_PRE_ENV", id(cans, 1)));
        assertTrue(fachada.getCandCartaCertiPercPre(isu, "197307010000", "197307052359").isEmpty());
    }

    /* entidad de tratamiento: derivación CAT a todos; gestión compartida a los que la gestora aún no trata, con la acción 45 */
    @Test
    public void entidadDeTratamientoDeLosCandidatosDeLaOferta() throws Exception {
        oferta(73041, 102, "N");
        List cans = altas(73041, "02", 73041, 73042, 73043);
        // The CAT derivation returns "3" as a string, one for each candidate of the offer, and
        // gives all of them entity 205.
        assertEquals("3", fachada.asignarETGTratamientoDerivacionCAT(isu, "73041", "205"));
        assertEquals("205", columna("ETG_COD_TRAT", id(cans, 2)));
        // The first candidate is already given the managing entity 102, so the shared-management
        // step should skip it.
        sql("UPDATE SI_CAN_CANDID SET ETG_COD_TRAT = 102 WHERE CAN_ID = ?", id(cans, 0));
        // Only the two candidates not yet handled by entity 102 are counted, giving "2".
        assertEquals("2", fachada.asignarETGTratamientoCanGestionCompartida(isu, "73041"));
        for (int i = 0; i < 3; i++) {
            assertEquals("102", columna("ETG_COD_TRAT", id(cans, i)));
            // Action 45 is logged only for the candidates that changed: 0 rows for the first, 1
            // row for each of the others.
            assertEquals(i == 0 ? "0" : "1", valor("SELECT COUNT(*) FROM SI_CAN_HIST_SIT WHERE HAC_TIP_ACCI = '45' AND CAN_ID = ?", id(cans, i)));
        }
        // The offer's own history gets a single action 45 row, whatever the number of candidates.
        assertEquals("1", valor("SELECT COUNT(*) FROM SI_OFER_HIST_ACCI WHERE OFE_SEC = 73041 AND HAC_TIP_ACCI = '45'"));
    }

    /* la comprobación queda a nombre del usuario y se libera; los contadores van al servicio de contadores */
    @Test
    public void comprobacionDeDisponibilidadYContadores() throws Exception {
        persona(73081);
        // The first check by a user who is not blocked returns false and records that user as the
        // one checking.
        assertFalse(fachada.demandanteComprobandoDisponibilidad(isu, "73081"));
        assertEquals("JOBS7A", valor("SELECT AVI_USR_ID FROM SI_DEMA WHERE PER_COD = 73081"));
        fachada.liberarDemandanteComprobandoDisponibilidad(isu, "73081");
        assertNull(valor("SELECT AVI_USR_ID FROM SI_DEMA WHERE PER_COD = 73081"));
        // The counter service's log4j logger is captured in memory at INFO so its message can be
        // checked.
        Logger registro = Logger.getLogger(SrvActContadoresDemYOfe.class.getName());
        StringWriter salida = new StringWriter();
        WriterAppender apendice = new WriterAppender(new SimpleLayout(), salida);
        registro.addAppender(apendice);
        Level nivel = registro.getLevel();
        registro.setLevel(Level.INFO);
        try {
            fachada.actualizaContadoresDemyOfe("73080", "73081", "09", null, new ArrayList(), "A", "N", isu, new InfoCandidato());
        } finally {
            registro.removeAppender(apendice);
            registro.setLevel(nivel);
        }
        // The message must name the demand, the offer and the situation passed in.
        assertTrue(salida.toString().contains("demanda 73081 y oferta 73080: situacion 09"));
    }

    /* Regla: otro usuario ve la demanda en comprobación hasta que quien la comprueba la libera */
    @Test
    public void otroUsuarioVeLaComprobacionHastaQueSeLibera() throws Exception {
        persona(73082);
        SesionUsuario otro = new SesionUsuario("OTRO7A", "09", "101");
        assertFalse(fachada.demandanteComprobandoDisponibilidad(isu, "73082"));
        assertTrue(fachada.demandanteComprobandoDisponibilidad(otro, "73082"));
        // The holder checking again still gets false, so the lock does not block its owner.
        assertFalse(fachada.demandanteComprobandoDisponibilidad(isu, "73082"));
        // A release by a user who does not hold the lock has no effect, which the next check
        // confirms.
        fachada.liberarDemandanteComprobandoDisponibilidad(otro, "73082");
        assertTrue(fachada.demandanteComprobandoDisponibilidad(otro, "73082"));
        fachada.liberarDemandanteComprobandoDisponibilidad(isu, "73082");
        // After the holder releases, the other user gets false and takes the lock, as the owner
        // column confirms.
        assertFalse(fachada.demandanteComprobandoDisponibilidad(otro, "73082"));
        assertEquals("OTRO7A", valor("SELECT AVI_USR_ID FROM SI_DEMA WHERE PER_COD = 73082"));
    }

    /* enviados sin resultado (situación 06 sin resultado); los ids y la cuenta excluyen las ofertas cerradas */
    @Test
    public void enviadosSinResultado() throws Exception {
        oferta(73052, 101, "N");
        // Situation '10' marks this offer as closed for the queries below.
        sql("UPDATE SI_OFER SET SIT_OFE_COD = '10' WHERE OFE_SEC = 73052");
        // Person 73053 goes to the closed offer; 73052 is also used as a person code for the open
        // offer's second candidate.
        String cerrada = id(altas(73052, "06", 73053), 0);
        oferta(73051, 101, "N");
        List cans = altas(73051, "06", 73051, 73052);
        List ids = fachada.getIdsCandidatosPasoASitEnvSinRes(isu);
        // The id listing includes the open offer's candidates and leaves out the closed one, and
        // the count must match its size.
        assertTrue(ids.containsAll(ids(cans)));
        assertFalse(ids.contains(cerrada));
        assertEquals(ids.size(), fachada.getNumCandidatosPasoASitEnvSinRes(isu));
        List todos = ids(fachada.getCandidatosPasoASitEnvSinRes(isu));
        // Only this test's three ids are kept, so rows left by other data don't affect the order
        // check.
        todos.retainAll(Arrays.asList(id(cans, 0), id(cans, 1), cerrada));
        // The full listing does include the closed-offer candidate, placed after the two
        // open-offer candidates, whose order between themselves is not checked.
        assertEquals(Arrays.asList(new HashSet(ids(cans)), cerrada), Arrays.asList(new HashSet(todos.subList(0, 2)), todos.get(2)));
        List grupo = fachada.getCandidatosPasoASitEnvSinResByGroup(isu, Arrays.asList(cerrada, id(cans, 0)));
        // The result is not in the order requested: the open-offer candidate comes before the
        // closed-offer one.
        assertEquals(Arrays.asList(id(cans, 0), cerrada), ids(grupo));
        // "00" + 73053 = "0073053" confirms the second row belongs to the closed-offer person.
        assertEquals("0073053", ((InfoCandidato) grupo.get(1)).get("CAM_PFS_NUM_DOC"));
        assertEquals("06", ((InfoCandidato) grupo.get(1)).get("CAM_SCC_CAN_TIP_SIT"));
    }

    /* envío de CV en bloque: candidatos sin CV enviado de la oferta, y por persona (NUMBER_TT) */
    @Test
    public void envioDeCvEnBloque() throws Exception {
        oferta(73061, 101, "S");
        oferta(73062, 101, "N");
        List cans = altas(73061, "02", 73061, 73062);
        // This candidate belongs to an offer that does not send CVs in bulk, so it should never be
        // listed.
        altas(73062, "02", 73063);
        // Giving the second candidate a CV send date should remove it from both lists.
        sql("UPDATE SI_CAN_CANDID SET CAN_FEC_ENV_CV = SYSDATE WHERE CAN_ID = ?", id(cans, 1));
        assertEquals(Arrays.asList(id(cans, 0)), ids(fachada.obtenerDemandantesControlCvBloque(isu, "73061")));
        ArrayList personas = new ArrayList();
        for (int per = 73061; per <= 73063; per++) {
            HashMap pfs = new HashMap();
            pfs.put("CAM_PFS_COD", String.valueOf(per));
            personas.add(pfs);
        }
        // Of the three persons only 73061 qualifies: 73062 already has a CV sent and 73063 is in a
        // non-bulk offer.
        assertEquals(Arrays.asList(id(cans, 0)), ids(fachada.getCandidatosEnvioCVBloqueParaConf(isu, personas)));
    }

    /* medios de contacto de un plan; dirección de selección usada por algún candidato */
    @Test
    public void mediosDeContactoYDireccionesDeSeleccion() throws Exception {
        sql("INSERT INTO SI_GES_COMU_CONF (INF_ID, GCC_TIP_MED_CON) VALUES ('PLA73', '03')");
        sql("INSERT INTO SI_GES_COMU_CONF (INF_ID, GCC_TIP_MED_CON) VALUES ('PLA73', '01')");
        // The two media are compared as a set because their order is not checked.
        assertEquals(new HashSet(Arrays.asList("01", "03")), new HashSet(fachada.obtenerMediosContacto(isu, "PLA73")));
        oferta(73071, 101, "N");
        List cans = altas(73071, "02", 73071);
        // The address counts as used only once a candidate stores it in CAN_LUG_CITA_SEL.
        assertFalse(fachada.isDireSeleUtilizadaPorCandidatos(isu, "DIR73071"));
        sql("UPDATE SI_CAN_CANDID SET CAN_LUG_CITA_SEL = 'DIR73071' WHERE CAN_ID = ?", id(cans, 0));
        assertTrue(fachada.isDireSeleUtilizadaPorCandidatos(isu, "DIR73071"));
    }

    /* Regla: una lista vacía de candidatos o personas no toca la base y da una lista vacía; el borrado en bloque la rechaza */
    @Test
    public void listasVacias() throws Exception {
        // Each call gets a new empty list and must return an empty list.
        assertTrue(fachada.insertarCandidatos(isu, new ArrayList()).isEmpty());
        assertTrue(fachada.actualizarCandidatoDispMasivo(isu, new ArrayList()).isEmpty());
        assertTrue(fachada.actualitzarEstatTreballCandidats(isu, new ArrayList(), "02").isEmpty());
        assertTrue(fachada.getCandidatosEnvioCVBloqueParaConf(isu, new ArrayList()).isEmpty());
        assertTrue(fachada.getCandidatosPasoASitEnvSinResByGroup(isu, new ArrayList()).isEmpty());
        try {
            // Unlike the other bulk calls, the bulk clear must throw DatosException with message
            // "ERROR"; fail() is reached only if it returns normally.
            fachada.borraFechaPreEnvioCarteCertificadaMasivo(isu, new ArrayList());
            fail();
        } catch (DatosException e) {
            assertEquals("ERROR", e.getMensaje());
        }
    }
}
