package com.ibm.it.rome.testing;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/** The database of setup-postgresql.sh (AdminServer.URL), as the tests prepare and read it. */
public final class Db {

    private Db() {
    }

    public static Connection db() throws SQLException {
        return DriverManager.getConnection(AdminServer.URL, "tlmsrv", "tlmsrv");
    }

    public static void sql(String statement) throws SQLException {
        try (Connection db = db()) {
            db.createStatement().executeUpdate(statement);
        }
    }

    /** Runs the statements in turn, each of its parameters set to id. */
    public static void sql(long id, String... statements) throws SQLException {
        try (Connection db = db()) {
            for (String sql : statements)
                try (PreparedStatement statement = prepare(db, sql, id)) {
                    statement.executeUpdate();
                }
        }
    }

    /** The first column of the query's first row, a count. */
    public static long count(String query) throws SQLException {
        try (Connection db = db(); ResultSet rs = db.createStatement().executeQuery(query)) {
            // The query must give a row. With none, getLong throws SQLException.
            rs.next();
            return rs.getLong(1);
        }
    }

    /** The first column of the query's first row, a count, each of the query's parameters set to id. */
    public static long count(long id, String query) throws SQLException {
        try (Connection db = db(); ResultSet rs = prepare(db, query, id).executeQuery()) {
            rs.next();
            return rs.getLong(1);
        }
    }

    private static PreparedStatement prepare(Connection db, String sql, long id) throws SQLException {
        PreparedStatement statement = db.prepareStatement(sql);
        // Every parameter gets the same id: "update t set a = ? where b = ?" sets both to id.
        for (int i = 1; i <= statement.getParameterMetaData().getParameterCount(); i++) statement.setLong(i, id);
        return statement;
    }

    /** The statements that the query's rows make (its first column), joined: what puts back the rows a test changes. */
    public static String restoring(String query) throws SQLException {
        // Rows are joined with nothing between them, so any separator must be in the rows
        // themselves. A null column adds the text "null".
        String statements = "";
        try (Connection db = db(); ResultSet rs = db.createStatement().executeQuery(query)) {
            while (rs.next())
                statements += rs.getString(1);
        }
        return statements;
    }
}
