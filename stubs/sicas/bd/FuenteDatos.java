/*
 * Stand-in for the SICAS Oracle database, as the javax.sql.DataSource WebLogic binds in JNDI:
 * an in-memory H2 database in Oracle mode, one per JVM. On first use it runs the module's
 * schema.sql, registers the PL/SQL packages PKG_INTE, PKG_PERS, PKG_OFER and PKG_DEMA (the
 * public static methods of sicas.bd.PkgInte, PkgPers, PkgOfer, PkgDema) as H2 aliases, and
 * loads the sample rows of other SICAS modules (sicas/bd/datos.sql). Its connections are
 * autocommit and wrapped by ConexionOracle.
 */
package sicas.bd;

import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.Reader;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.Set;
import java.util.TreeSet;

import javax.sql.DataSource;

import org.apache.log4j.Logger;
import org.h2.tools.RunScript;

public class FuenteDatos implements DataSource {
    static Logger logger = Logger.getLogger(FuenteDatos.class.getName());

    private static final String URL = "jdbc:h2:mem:sicas;MODE=Oracle;DEFAULT_NULL_ORDERING=HIGH;DB_CLOSE_DELAY=-1";
    private static final FuenteDatos INSTANCIA = new FuenteDatos();
    private static final Object[][] PAQUETES = {
        {"PKG_INTE", PkgInte.class}, {"PKG_PERS", PkgPers.class}, {"PKG_OFER", PkgOfer.class}, {"PKG_DEMA", PkgDema.class}};

    private boolean cargada = false;

    private FuenteDatos() {
    }

    public static FuenteDatos getInstancia() {
        return INSTANCIA;
    }

    public Connection getConnection() throws SQLException {
        Connection con = DriverManager.getConnection(URL);
        synchronized (this) {
            if (!cargada) {
                cargar(con);
                cargada = true;
            }
        }
        return ConexionOracle.envolver(con);
    }

    /**
     * The user name and password are ignored here, and the call gives the same connection as
     * getConnection(); a JDBC DataSource uses them to open the connection as that user.
     */
    public Connection getConnection(String usuario, String clave) throws SQLException {
        return getConnection();
    }

    private void cargar(Connection con) throws SQLException {
        ejecutarScript(con, "/schema.sql");
        try (Statement st = con.createStatement()) {
            for (Object[] paquete : PAQUETES) {
                Class<?> clase = (Class<?>) paquete[1];
                st.execute("CREATE SCHEMA " + paquete[0]);
                Set<String> nombres = new TreeSet<>();
                for (Method m : clase.getDeclaredMethods()) {
                    if (Modifier.isPublic(m.getModifiers()) && Modifier.isStatic(m.getModifiers())) {
                        nombres.add(m.getName());
                    }
                }
                for (String nombre : nombres) {
                    st.execute("CREATE ALIAS " + paquete[0] + "." + nombre + " FOR '" + clase.getName() + "." + nombre + "'");
                }
            }
        }
        ejecutarScript(con, "/sicas/bd/datos.sql");
        logger.info("Base de datos SICAS cargada en " + URL);
    }

    private static void ejecutarScript(Connection con, String recurso) throws SQLException {
        try (Reader lector = new InputStreamReader(FuenteDatos.class.getResourceAsStream(recurso), StandardCharsets.UTF_8)) {
            RunScript.execute(con, lector);
        } catch (java.io.IOException e) {
            throw new SQLException("No se puede leer " + recurso, e);
        }
    }

    public PrintWriter getLogWriter() {
        return DriverManager.getLogWriter();
    }

    /**
     * This changes the JVM-wide DriverManager log writer and login timeout; the DataSource API
     * describes a log writer and login timeout that belong to this data source alone, with the
     * writer null at first.
     */
    public void setLogWriter(PrintWriter salida) {
        DriverManager.setLogWriter(salida);
    }

    public void setLoginTimeout(int segundos) {
        DriverManager.setLoginTimeout(segundos);
    }

    public int getLoginTimeout() {
        return DriverManager.getLoginTimeout();
    }

    public java.util.logging.Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException("getParentLogger");
    }

    public <T> T unwrap(Class<T> interfaz) throws SQLException {
        if (interfaz.isInstance(this)) {
            return interfaz.cast(this);
        }
        throw new SQLException("No es un " + interfaz.getName());
    }

    public boolean isWrapperFor(Class<?> interfaz) {
        return interfaz.isInstance(this);
    }
}
