/*
 * Tests the candidate data layer against the database through one static connection that is opened
 * before all tests and closed after them. Each test first creates its own candidates with
 * ClaseCandidatoAlta. It then reads them back through the query classes and checks the values, the
 * order, and which candidates are left out. One test wraps the connection in a dynamic proxy so it
 * can see which statements the code opens and whether it closes them.
 */
package net.zenremex.candidato.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import local.util.FactoriaConexiones;
import net.obj.InfoCandidato;
import net.zenremex.clases.DatosException;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import sicas.sesion.SesionUsuario;
import weblogic.jndi.Environment;

/**
 * Las funciones PL/SQL de la base de datos (simuladas en sicas.bd.Pkg*) a través de la capa de datos,
 * con la conexión que la fachada obtiene de FactoriaConexiones, sobre candidatos que da de alta el test.
 */
public class BaseDatosTest {

	/**
	 * Shared by every test and by the helpers, so each test writes into the same session.
	 */
	private static Connection con;

	@BeforeClass
	public static void conecta() throws Exception {
		// The JNDI initial context is built before the connection is requested from
		// FactoriaConexiones.
		new Environment().getInitialContext();
		con = FactoriaConexiones.getConnectionJTA(false, new SesionUsuario("USU01", "09", "101"));
	}

	@AfterClass
	public static void cierra() throws Exception {
		con.close();
	}

	/**
	 * Builds the smallest candidate map: person, offer and number, with type "1" and situation
	 * "01" fixed; tests add further fields to the returned map.
	 */
	private static HashMap datos(String perCod, String ofeSec, String canNum) {
		HashMap datos = new HashMap();
		datos.put("CAM_SCC_PER_COD", perCod);
		datos.put("CAM_SCC_OFE_SEC", ofeSec);
		datos.put("CAM_SCC_CAN_NUM", canNum);
		datos.put("CAM_SCC_CAN_TIP", "1");
		datos.put("CAM_SCC_CAN_TIP_SIT", "01");
		return datos;
	}

	/**
	 * Stamps the current time as the audit date and returns the new candidate id that
	 * insertaCandidato gives back.
	 */
	private static String alta(HashMap datos) throws DatosException {
		return new ClaseCandidatoAlta(con).insertaCandidato(datos, new Timestamp(System.currentTimeMillis()), "USU01", "09");
	}

	private static List ids(List candidatos) {
		List ids = new ArrayList();
		// Keeps the list order, so a candidate's position in ids is its position in the query
		// result.
		for (int i = 0; i < candidatos.size(); i++) ids.add(((InfoCandidato) candidatos.get(i)).get("CAM_SCC_CAN_ID"));
		return ids;
	}

	@Test
	public void elCandidatoDadoDeAltaSeLeeConSusValores() throws Exception {
		HashMap datos = datos("1003", "2001", "7");
		datos.put("CAM_SCC_CAN_FEC_SIT", "202405061030");
		datos.put("CAM_SCC_ETG_COD_TRAT", "102");
		datos.put("COL_CAN_BUS_PAR_ASO", "BUSQ01");
		String id = alta(datos);

		HashMap leido = new ClaseCandidatoConsulta(con).consultaDatosCandidato(id);
		assertEquals("1003", leido.get("CAM_SCC_PER_COD"));
		assertEquals("2001", leido.get("CAM_SCC_OFE_SEC"));
		assertEquals("7", leido.get("CAM_SCC_CAN_NUM"));
		assertEquals("01", leido.get("CAM_SCC_CAN_TIP_SIT"));
		assertEquals("202405061030", leido.get("CAM_SCC_CAN_FEC_SIT"));
		assertEquals("102", leido.get("CAM_SCC_ETG_COD_TRAT"));
		assertEquals("BUSQ01", leido.get("COL_CAN_BUS_PAR_ASO"));
		// No IND_NIV_01 was put in the map, yet "0" is read back.
		assertEquals("0", leido.get("IND_NIV_01"));
	}

	@Test
	public void laListaDeLaOfertaDaSusCandidatosConPersonaYContrato() throws Exception {
		HashMap conContrato = datos("1001", "2003", "2");
		conContrato.put("CAM_SCC_CTO_COD", "5001");
		String segundo = alta(conContrato);
		// Created after segundo but with number 1 against 2, so the order check shows the list
		// follows candidate number, not creation order.
		String primero = alta(datos("1004", "2003", "1"));
		String agrupado = new ClaseCandidatoAlta(con).insertaCandidatoAgrupacion(datos("1003", "2003", "3"),
				new Timestamp(System.currentTimeMillis()), "USU01", "09");

		ArrayList lista = new ClaseCandidatoConsultasMasivas(con).getCandidatosPorOfertaIni("2003");
		List ids = ids(lista);
		assertTrue(ids.indexOf(primero) >= 0 && ids.indexOf(primero) < ids.indexOf(segundo));
		// A candidate added by insertaCandidatoAgrupacion must not appear in the offer's list.
		assertFalse(ids.contains(agrupado));
		InfoCandidato candidato = (InfoCandidato) lista.get(ids.indexOf(segundo));
		// The map never sets these values, so they come from the existing rows for person 1001 and
		// contract 5001.
		assertEquals("12345678", candidato.get("CAM_PFS_NUM_DOC"));
		assertEquals("0000012345", candidato.get("CAM_CTO_NUM_SEC"));
	}

	@Test
	public void losCandidatosPendientesDelEnvioDeCVEnBloque() throws Exception {
		String pendiente = alta(datos("1004", "2002", "1"));
		HashMap enviado = datos("1004", "2002", "2");
		enviado.put("CAM_SCC_CAN_FEC_ENV_CV", "202405061030");
		String yaEnviado = alta(enviado);
		// Same person but offer 2001, so this checks that the other offer's candidate is not
		// returned.
		String otraOferta = alta(datos("1004", "2001", "3"));
		HashMap persona = new HashMap();
		persona.put("CAM_PFS_COD", "1004");
		ArrayList personas = new ArrayList();
		personas.add(persona);

		List ids = ids(new ClaseCandidatoConsultasMasivas(con).getCandidatosEnvioCVBloqueParaConf(con, personas));
		assertTrue(ids.contains(pendiente));
		assertFalse(ids.contains(yaEnviado));
		assertFalse(ids.contains(otraOferta));
	}

	@Test
	public void elComunicadoAntiguoCierraSuSentencia() throws Exception {
		final List sentencias = new ArrayList();
		// Forwards every call to the shared connection and records each Statement it returns.
		Connection registra = (Connection) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {Connection.class},
				(proxy, metodo, args) -> {
					Object res = metodo.invoke(con, args);
					if (res instanceof Statement) sentencias.add(res);
					return res;
				});
		new ClaseCandidatoAlta(registra).insertarAntiguoComunicado(new SesionUsuario("USU01", "09", "101"), "1001", "2001", "PLA01", "02");
		// Exactly one statement may be opened, and it must already be closed when the call
		// returns.
		assertEquals(1, sentencias.size());
		assertTrue(((Statement) sentencias.get(0)).isClosed());
	}

	@Test(expected = DatosNoExistenException.class)
	public void unaOfertaDesconocidaNoExiste() throws Exception {
		// Expected to throw DatosNoExistenException for an offer that does not exist.
		new ClaseCandidatoConsultasMasivas(con).obtenOfeSec("09", "1999", "99999999");
	}
}
