/*
 * Runs the candidate entity bean, looked up by JNDI, through creation, both finders, reading, a
 * citation update and removal. Results are checked against SI_CAN_CANDID through the
 * non-transactional data source, and each test builds its own JNDI context.
 */
package net.zenremex.candidato.ejbCandidato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

import javax.ejb.FinderException;
import javax.naming.Context;
import javax.sql.DataSource;

import local.seguridad.InterfaceSesionUsuario;

import net.obj.InfoCandidato;
import net.zenremex.candidato.DatosPrueba;
import net.zenremex.candidato.util.CtesCandidato;

import org.junit.BeforeClass;
import org.junit.Test;

import sicas.sesion.SesionUsuario;
import weblogic.jndi.Environment;

/* el bean de entidad EJBCandidato por su nombre JNDI JNDICandidato */
public class EJBCandidatoTest {

    /**
     * A new session is created for each test instance, with user USRENTIDAD.
     */
    private final InterfaceSesionUsuario sesion = new SesionUsuario("USRENTIDAD", "09", "101");

    /* oferta y persona propias: las de la muestra las usan otras pruebas */
    @BeforeClass
    public static void filasPropias() throws Exception {
        // The offer and demandant are inserted once per class, before either test runs.
        DatosPrueba.ofertaAbierta(75001, "075001", "A");
        DatosPrueba.demandante(75001, "07500100", "K");
    }

    @Test
    public void altaBusquedaLecturaModificacionYBaja() throws Exception {
        EJBCandidatoHome home = (EJBCandidatoHome) contexto().lookup(CtesCandidato.JNDI_EJB_CANDIDATO);
        InfoCandidato alta = new InfoCandidato();
        alta.put("CAM_SCC_PER_COD", "75001");
        alta.put("CAM_SCC_OFE_SEC", "75001");
        alta.put("CAM_SCC_CAN_TIP_SIT", "02");
        alta.put("AGR_CRITERIOS_NO_CUMPLIDOS", new ArrayList());

        // Creating the bean inserts the candidate row, and its primary key is the CAN_ID string.
        EJBCandidato candidato = home.create(sesion, alta);
        String id = (String) candidato.getPrimaryKey();
        assertEquals("75001", columna(id, "PER_COD"));
        assertEquals(id, home.findByPrimaryKey(id).getPrimaryKey());
        // The second finder finds the same bean from the person and offer codes.
        assertEquals(id, home.findCandidato("75001", "75001").getPrimaryKey());

        InfoCandidato leido = candidato.getCandidato(sesion);
        assertEquals("75001", leido.get("CAM_SCC_OFE_SEC"));
        assertEquals(id, candidato.getDatosPrincipales(sesion).get("CAM_SCC_CAN_ID"));

        leido.put("CAM_SCC_CAN_LUG_CITA", "OFICINA DE MATARO");
        candidato.actualizaDatosCitacion(leido, sesion);
        assertEquals("OFICINA DE MATARO", columna(id, "CAN_LUG_CITA"));
        // The citation update also sets IND_NIV_SIC_01 to 2 in the database.
        assertEquals("2", columna(id, "IND_NIV_SIC_01"));
        // A fresh lookup by key must see the new citation place.
        assertEquals("OFICINA DE MATARO", home.findByPrimaryKey(id).getDatosPrincipales(sesion).get("CAM_SCC_CAN_LUG_CITA"));

        candidato.eliminaCandidato(sesion, id);
        // Once the row is gone, columna returns null.
        assertNull(columna(id, "CAN_ID"));
    }

    @Test(expected = FinderException.class)
    public void buscarUnaClaveQueNoExisteDaFinderException() throws Exception {
        EJBCandidatoHome home = (EJBCandidatoHome) contexto().lookup(CtesCandidato.JNDI_EJB_CANDIDATO);
        // No candidate has id "999999", so the finder must throw FinderException.
        home.findByPrimaryKey("999999");
    }

    private static Context contexto() throws Exception {
        return new Environment().getInitialContext();
    }

    private static String columna(String id, String columna) throws Exception {
        // The data source's JNDI name comes from a system property.
        DataSource ds = (DataSource) contexto().lookup(System.getProperty(CtesCandidato.PROPERTY_DATASOURCE_NO_TX));
        try (Connection con = ds.getConnection();
             PreparedStatement ps = con.prepareStatement("SELECT " + columna + " FROM SI_CAN_CANDID WHERE CAN_ID = ?")) {
            ps.setString(1, id);
            try (ResultSet rs = ps.executeQuery()) {
                // A missing row gives null instead of an exception.
                return rs.next() ? rs.getString(1) : null;
            }
        }
    }
}
