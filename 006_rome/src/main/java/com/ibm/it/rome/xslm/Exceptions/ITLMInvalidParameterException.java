/*
 * An ITLMException holding only a message, so handlers of ITLMException also catch it.
 */
package com.ibm.it.rome.xslm.Exceptions;

public class ITLMInvalidParameterException extends ITLMException {

	public ITLMInvalidParameterException(String message) {
		super(message);
	}
}
