/*
 * Stand-in for the SQLJ runtime (sqlj.runtime): connection contexts over JDBC, and profiles
 * looked up as serialized resources beside the classes that use them. The profiles of this
 * program (its SQL) are not in its files, so looking one up fails with an SQLException.
 */
package sqlj.runtime.error;

import java.sql.SQLException;

/** The errors of the generated statement code, as SQLExceptions with their SQL states. */
public class RuntimeRefErrors {

    public static void raise_NULL_CONN_CTX() throws SQLException {
        throw new SQLException("Connection context is null");
    }

    public static void raise_NULL_EXEC_CTX() throws SQLException {
        throw new SQLException("Execution context is null");
    }

    /** A SELECT INTO found no row: SQL state 02000, no data. */
    public static void raise_NO_ROW_SELECT_INTO() throws SQLException {
        throw new SQLException("SELECT INTO found no row", "02000");
    }

    /** A SELECT INTO found more than one row: SQL state 21000, cardinality violation. */
    public static void raise_MULTI_ROW_SELECT_INTO() throws SQLException {
        throw new SQLException("SELECT INTO found more than one row", "21000");
    }
}
