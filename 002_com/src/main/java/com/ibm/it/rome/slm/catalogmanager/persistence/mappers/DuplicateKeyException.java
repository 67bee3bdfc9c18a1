package com.ibm.it.rome.slm.catalogmanager.persistence.mappers;

import com.ibm.it.rome.slm.catalogmanager.persistence.PersistenceException;

/**
 * An insert or update violated a unique index: the object is already stored.
 */
public class DuplicateKeyException extends PersistenceException {

	/**
	 * Keeps the database exception that reported the violation.
	 */
	public DuplicateKeyException(String message, Exception ex) {
		super(message, ex);
	}
}
