/*
 * Stand-in for the Oracle driver's side of a SICAS database connection, over an H2 connection of
 * FuenteDatos: prepareCall gives an oracle.jdbc.OracleCallableStatement (setARRAY -> setArray);
 * setClientInfo("OCSID.CLIENTID", user) sets the H2 session variable @OCSID_CLIENTID read by
 * PkgPers.IS_MEVA_TUTO; and the three Oracle-only SQL forms the module uses are rewritten to
 * H2's: TRUNC(x) + ?, the (+) outer join, and IN 'x' without parentheses.
 */
package sicas.bd;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Array;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.regex.Pattern;

import oracle.jdbc.OracleCallableStatement;

/**
 * Unlike an Oracle connection, this one handles only three fixed Oracle SQL forms, and any other
 * Oracle-only syntax reaches H2 unchanged. The outer join is rewritten only in the exact form
 * "table alias, table alias WHERE a.col = b.col(+)" with single spaces. TRUNC is handled only when
 * written with a bare word argument followed by " + ?".
 */
public class ConexionOracle implements InvocationHandler {
    private static final Pattern TRUNC_MAS_PARAMETRO = Pattern.compile("(TRUNC\\(\\w+\\)) \\+ \\?");
    private static final Pattern UNION_EXTERNA = Pattern.compile("(\\w+ \\w+), (\\w+ \\w+) WHERE (\\w+\\.\\w+) = (\\w+\\.\\w+)\\(\\+\\)");
    private static final Pattern IN_SIN_PARENTESIS = Pattern.compile("\\bIN ('[^']*')");

    private final Object destino;

    private ConexionOracle(Object destino) {
        this.destino = destino;
    }

    static Connection envolver(Connection con) {
        return (Connection) envolver(con, Connection.class);
    }

    private static Object envolver(Object destino, Class<?> interfaz) {
        return Proxy.newProxyInstance(ConexionOracle.class.getClassLoader(), new Class<?>[] {interfaz}, new ConexionOracle(destino));
    }

    static String traducir(String sql) {
        sql = TRUNC_MAS_PARAMETRO.matcher(sql).replaceAll("$1 + CAST(? AS INTEGER)");
        sql = UNION_EXTERNA.matcher(sql).replaceAll("$1 LEFT JOIN $2 ON $3 = $4 WHERE 1=1");
        return IN_SIN_PARENTESIS.matcher(sql).replaceAll("IN ($1)");
    }

    public Object invoke(Object proxy, Method metodo, Object[] args) throws Throwable {
        String nombre = metodo.getName();
        if (nombre.equals("setARRAY")) {
            ((CallableStatement) destino).setArray((Integer) args[0], (Array) args[1]);
            return null;
        }
        if (nombre.equals("setClientInfo") && args.length == 2 && "OCSID.CLIENTID".equals(args[0])) {
            try (PreparedStatement ps = ((Connection) destino).prepareStatement("SET @OCSID_CLIENTID = ?")) {
                ps.setString(1, (String) args[1]);
                ps.execute();
            }
            return null;
        }
        boolean conSql = args != null && args.length > 0 && args[0] instanceof String
            && (destino instanceof Connection ? nombre.startsWith("prepare") : nombre.startsWith("execute") || nombre.equals("addBatch"));
        if (conSql) {
            args[0] = traducir((String) args[0]);
        }
        Object resultado;
        try {
            resultado = metodo.invoke(destino, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
        if (nombre.equals("prepareCall")) {
            return envolver(resultado, OracleCallableStatement.class);
        }
        if (nombre.equals("createStatement")) {
            return envolver(resultado, Statement.class);
        }
        return resultado;
    }
}
