/*
 * An ITLMException holding only a message, so handlers of ITLMException also catch it.
 */
package com.ibm.it.rome.xslm.Exceptions;

public class ITLMInternalError extends ITLMException {

	public ITLMInternalError(String message) {
		super(message);
	}
}
