package com.ibm.license.mgmt.admin.dal;

import com.ibm.it.rome.common.trace.TraceHandler;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * What the database behind a connection is: its product, as a code, and its version.
 */
public class DbAccess {

    /**
     * Traces the name before the null check, so a missing name is traced as "null".
     */
    private static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(DbAccess.class);

    /** Not a supported database. */
    public static final int UNSUPPORTED = 0;

    /** DB2, and the databases that report a unique-key violation with the same SQLSTATE 23505 (PostgreSQL). */
    public static final int DB2 = 1;

    /** Oracle: a unique-key violation is SQLSTATE 23000. */
    public static final int ORACLE = 2;

    /**
     * Returns the code of the database product: DB2, ORACLE, or UNSUPPORTED.
     */
    public static int retrieveDatabaseProductName(Connection connection) throws SQLException {
        String name = connection.getMetaData().getDatabaseProductName();
        trace.jtrace("retrieveDatabaseProductName", "database product: " + name);
        // A driver that reports no product name counts as unsupported rather than failing.
        if (name == null) {
            return UNSUPPORTED;
        }
        // Upper-casing makes the prefix test ignore case, so "Oracle" and "ORACLE" both give
        // ORACLE.
        String n = name.toUpperCase();
        // PostgreSQL gets the DB2 code because both report a unique-key violation as 23505.
        if (n.startsWith("DB2") || n.startsWith("POSTGRESQL")) {
            return DB2;
        }
        if (n.startsWith("ORACLE")) {
            return ORACLE;
        }
        return UNSUPPORTED;
    }

    /**
     * Returns the version of the database product, as the driver reports it.
     */
    public static String retrieveDatabaseProductVersion(Connection connection) throws SQLException {
        return connection.getMetaData().getDatabaseProductVersion();
    }
}
