/*
 * Stand-in for the LoadNow loader's prepared statement holder (com.loadnow.common): an SQL text
 * with the values of its parameters, handed on to the loader.
 */
package com.loadnow.common;

import java.util.Vector;

public class PreparedStmt {

    private final String sql;
    private final Vector parameters;

    public PreparedStmt(String sql, Vector parameters) {
        this.sql = sql;
        // Callers reuse their vector for the next statement, so the values are copied.
        this.parameters = new Vector(parameters);
    }
}
