/*
 * Stand-in for the Oracle JDBC driver's oracle.sql.ARRAY: a java.sql.Array of the collection
 * type its descriptor names, holding the boxed values it was built with. The H2 stand-in
 * database receives it through setArray (see README).
 */
package oracle.sql;

import java.sql.Array;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Types;
import java.util.Map;

/**
 * Holds the elements as boxed Integers: unlike the Oracle driver's ARRAY, the constructor accepts
 * only an int[] and ignores the connection, getBaseType is always INTEGER, and every getResultSet
 * form throws.
 */
public class ARRAY implements Array {
    private final ArrayDescriptor descriptor;
    private final Integer[] valores;

    public ARRAY(ArrayDescriptor descriptor, Connection con, Object elementos) throws SQLException {
        this.descriptor = descriptor;
        int[] numeros = (int[]) elementos;
        valores = new Integer[numeros.length];
        for (int i = 0; i < numeros.length; i++) {
            valores[i] = numeros[i];
        }
    }

    public String getBaseTypeName() {
        return descriptor.getSQLName();
    }

    public int getBaseType() {
        return Types.INTEGER;
    }

    public Object getArray() {
        return valores.clone();
    }

    public Object getArray(Map<String, Class<?>> map) {
        return getArray();
    }

    public Object getArray(long indice, int cuenta) {
        Integer[] parte = new Integer[cuenta];
        System.arraycopy(valores, (int) indice - 1, parte, 0, cuenta);
        return parte;
    }

    public Object getArray(long indice, int cuenta, Map<String, Class<?>> map) {
        return getArray(indice, cuenta);
    }

    public ResultSet getResultSet() throws SQLException {
        throw new SQLFeatureNotSupportedException("ARRAY.getResultSet");
    }

    public ResultSet getResultSet(Map<String, Class<?>> map) throws SQLException {
        throw new SQLFeatureNotSupportedException("ARRAY.getResultSet");
    }

    public ResultSet getResultSet(long indice, int cuenta) throws SQLException {
        throw new SQLFeatureNotSupportedException("ARRAY.getResultSet");
    }

    public ResultSet getResultSet(long indice, int cuenta, Map<String, Class<?>> map) throws SQLException {
        throw new SQLFeatureNotSupportedException("ARRAY.getResultSet");
    }

    public void free() {
    }
}
