package com.syrerio.cmismp.util;

/**
 * Thrown when an SQL script fails; the message holds the output of the database command.
 */
public class SQLScriptException extends Exception {

    /**
     * Without a message, getMessage returns null and no command output is reported.
     */
    public SQLScriptException() {
        super();
    }

    public SQLScriptException(String message) {
        super(message);
    }
}
