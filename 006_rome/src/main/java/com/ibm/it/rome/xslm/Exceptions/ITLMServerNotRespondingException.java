/*
 * An ITLMException whose message is always the text about the unresponsive server.
 */
package com.ibm.it.rome.xslm.Exceptions;

public class ITLMServerNotRespondingException extends ITLMException {

	public ITLMServerNotRespondingException() {
		super("The license server is not responding");
	}
}
