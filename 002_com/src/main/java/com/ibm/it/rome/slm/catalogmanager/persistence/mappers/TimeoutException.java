package com.ibm.it.rome.slm.catalogmanager.persistence.mappers;

import com.ibm.it.rome.slm.catalogmanager.persistence.PersistenceException;

/**
 * A statement was cancelled because it waited longer than its timeout, e.g. for the catalog lock.
 */
public class TimeoutException extends PersistenceException {

	/**
	 * Keeps the database exception that reported the cancellation.
	 */
	public TimeoutException(String message, Exception ex) {
		super(message, ex);
	}
}
