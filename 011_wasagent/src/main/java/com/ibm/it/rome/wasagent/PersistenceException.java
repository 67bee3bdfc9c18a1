/*
 * Checked exception for a failed save; it wraps a cause or carries a message.
 */
package com.ibm.it.rome.wasagent;

public class PersistenceException extends Exception {
    public PersistenceException(Throwable e) {
	super(e);
    }
    
    public PersistenceException(String s) {
	super(s);
    }
}
