/*
 * Application error with no cause; the null message becomes an empty string.
 */
package com.ibm.it.rome.slm.catalogmanager;

public class DBIUOException extends ApplicationException {

    public DBIUOException() {
        super((String)null);
    }
}
