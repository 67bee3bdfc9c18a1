package com.ibm.it.rome.xslm.Exceptions;

/**
 * A license request that the agent refused, with the agent's status and return code.
 */
public class ITLMException extends Exception {

	public ITLMException(String message) {
		super(message);
	}

	public ITLMException(int status, int retCode) {
		// For example, status 3 and code 5 give "status 3, return code 5".
		super("status " + status + ", return code " + retCode);
	}
}
