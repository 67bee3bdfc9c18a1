package com.ibm.it.rome.slm.catalogmanager.persistence;

import com.ibm.it.rome.slm.catalogmanager.ApplicationException;

/**
 * A catalog object could not be read from or written to the database; it carries a message, the
 * exception that caused it, or both.
 */
public class PersistenceException extends ApplicationException {

	public PersistenceException(String message) {
		super(message);
	}

	/**
	 * Takes only a cause, with no message of its own.
	 */
	public PersistenceException(Exception ex) {
		super(ex);
	}

	public PersistenceException(String message, Exception ex) {
		super(message, ex);
	}
}
