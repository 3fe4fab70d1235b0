/*
 * Stand-in for the Oracle JDBC driver's oracle.sql.ArrayDescriptor: names the SQL collection
 * type (NUMBER_TT) of an ARRAY. The real driver only speaks to an Oracle server (see README).
 */
package oracle.sql;

import java.sql.Connection;
import java.sql.SQLException;

public class ArrayDescriptor {
    private final String tipo;

    private ArrayDescriptor(String tipo) {
        this.tipo = tipo;
    }

    public static ArrayDescriptor createDescriptor(String tipo, Connection con) throws SQLException {
        return new ArrayDescriptor(tipo);
    }

    public String getSQLName() {
        return tipo;
    }
}
