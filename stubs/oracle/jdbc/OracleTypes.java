/*
 * Stand-in for the Oracle JDBC driver's oracle.jdbc.OracleTypes: the type codes the module
 * names. The real driver only speaks to an Oracle server; here the database is H2 (see README).
 */
package oracle.jdbc;

public class OracleTypes {
    public static final int CURSOR = -10;
    public static final int ARRAY = java.sql.Types.ARRAY;
}
