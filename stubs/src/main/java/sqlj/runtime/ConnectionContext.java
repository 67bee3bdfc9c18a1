/*
 * Stand-in for the SQLJ runtime (sqlj.runtime): connection contexts over JDBC, and profiles
 * looked up as serialized resources beside the classes that use them. The profiles of this
 * program (its SQL) are not in its files, so looking one up fails with an SQLException.
 */
package sqlj.runtime;

import java.sql.Connection;

/**
 * Unlike the SQLJ interface, this stub declares no close or isClosed.
 */
public interface ConnectionContext {

    /** The JDBC connection that the statements of this context run on. */
    Connection getConnection();

    /** The execution context that runs this context's statements one at a time. */
    ExecutionContext getExecutionContext();
}
