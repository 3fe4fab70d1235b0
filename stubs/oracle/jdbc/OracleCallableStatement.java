/*
 * Stand-in for the Oracle JDBC driver's oracle.jdbc.OracleCallableStatement: the callable
 * statements of the H2 stand-in database implement it (see README).
 */
package oracle.jdbc;

import java.sql.CallableStatement;
import java.sql.SQLException;

import oracle.sql.ARRAY;

public interface OracleCallableStatement extends CallableStatement {
    void setARRAY(int indice, ARRAY array) throws SQLException;
}
