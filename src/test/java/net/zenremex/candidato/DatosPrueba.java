package net.zenremex.candidato;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.obj.InfoCandidato;
import net.zenremex.clases.fecha.Fecha;

import sicas.bd.FuenteDatos;

/* Lo que comparten las pruebas de la fachada: filas propias por JDBC en la fuente de datos y el candidato nuevo para el alta */
public class DatosPrueba {

    public static void sql(String sql, Object... valores) throws Exception {
        // Each statement runs on its own connection, closed by try-with-resources together with
        // the statement.
        try (Connection con = FuenteDatos.getInstancia().getConnection(); PreparedStatement ps = con.prepareStatement(sql)) {
            // JDBC parameters are numbered from 1.
            for (int i = 0; i < valores.length; i++) ps.setObject(i + 1, valores[i]);
            ps.executeUpdate();
        }
    }

    /* primera columna de las filas de la consulta */
    static String filas(String sql, Object... valores) throws Exception {
        return primeraColumna(sql, valores).toString();
    }

    /* primera columna de la primera fila, o null si no hay ninguna */
    static String valor(String sql, Object... valores) throws Exception {
        List res = primeraColumna(sql, valores);
        // null both when there are no rows and when the first row holds SQL NULL; callers cannot
        // tell these apart.
        return res.isEmpty() ? null : (String) res.get(0);
    }

    private static List primeraColumna(String sql, Object... valores) throws Exception {
        List res = new ArrayList();
        try (Connection con = FuenteDatos.getInstancia().getConnection(); PreparedStatement ps = con.prepareStatement(sql)) {
            for (int i = 0; i < valores.length; i++) ps.setObject(i + 1, valores[i]);
            // The first column is read with getString, so numbers and dates come back as strings.
            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next()) res.add(rs.getString(1));
            }
        }
        return res;
    }

    /* oferta 09/<numSec> de 2025 en situación 03, gestionada por la entidad 101 */
    public static void ofertaAbierta(int ofe, String numSec, String tipo) throws Exception {
        // Community 09 and year 2025 are fixed; the offer key, the number and the offer type come
        // from the caller.
        sql("INSERT INTO SI_OFER (OFE_SEC, CMA_COD, OFE_ANO, OFE_NUM_SEC, SIT_OFE_COD, CCAA_OFE_TIP, CCAA_OFE_ETG_GES) "
                + "VALUES (?, '09', '2025', ?, '03', ?, 101)", ofe, numSec, tipo);
    }

    /* persona D <numDoc> <letra> con demanda activa (A) inscrita en la entidad 101 */
    public static void demandante(int per, String numDoc, String letra) throws Exception {
        sql("INSERT INTO SI_PERS (PER_COD, PER_TIP_DOC, PER_NUM_DOC, PER_LET_DOC, PER_NOM, PER_APE_1) "
                + "VALUES (?, 'D', ?, ?, 'NOM', 'COGNOM')", per, numDoc, letra);
        // One active demand (situation A) per person, inscribed in entity 101.
        sql("INSERT INTO SI_DEMA (PER_COD, SIT_ADM_COD, CCAA_DEM_ETG_INS) VALUES (?, 'A', 101)", per);
    }

    /* candidato para insertarCandidato: tipo 1, procedencia 01, situación 02 desde ahora, tratado en 101, sin criterios no cumplidos */
    static InfoCandidato nuevoCandidato(Object per, Object ofe) throws Exception {
        InfoCandidato c = new InfoCandidato();
        // String.valueOf accepts ints or strings: 72001 becomes "72001".
        c.put("CAM_SCC_PER_COD", String.valueOf(per));
        c.put("CAM_SCC_OFE_SEC", String.valueOf(ofe));
        c.put("CAM_SCC_CAN_TIP", "1");
        c.put("CAM_SCC_CAN_PROCE", "01");
        c.put("CAM_SCC_CAN_TIP_SIT", "02");
        // Taken from the clock, so this date differs on every run.
        c.put("CAM_SCC_CAN_FEC_SIT", new Fecha().fechaAString());
        c.put("CAM_SCC_ETG_COD_TRAT", "101");
        c.put("AGR_CRITERIOS_NO_CUMPLIDOS", new ArrayList());
        return c;
    }

    static ArrayList lista(String... valores) {
        // A modifiable ArrayList rather than the fixed-size view of Arrays.asList.
        return new ArrayList(Arrays.asList(valores));
    }
}
