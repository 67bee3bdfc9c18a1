package com.syrerio.cmismp.util;

/**
 * Thrown when the database command of an SQL script cannot connect.
 */
public class SQLScriptConnectionException extends SQLScriptException {

    /**
     * Extends SQLScriptException, so a handler catching that also catches connection failures.
     */
    public SQLScriptConnectionException() {
        super();
    }

    public SQLScriptConnectionException(String message) {
        super(message);
    }
}
