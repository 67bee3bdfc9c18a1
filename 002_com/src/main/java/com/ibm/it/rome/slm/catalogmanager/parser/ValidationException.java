package com.ibm.it.rome.slm.catalogmanager.parser;

import com.ibm.it.rome.slm.catalogmanager.ApplicationException;

/**
 * A catalog file is not valid against its schema; the message is a message code or a text.
 */
public class ValidationException extends ApplicationException {

	public ValidationException(String message) {
		super(message);
	}

	/**
	 * Also passes on the exception behind the failure, e.g. an error from the parser.
	 */
	public ValidationException(String message, Exception ex) {
		super(message, ex);
	}
}
