package com.ibm.it.rome.xslm.Exceptions;

/**
 * A license request that the agent refused; status and return code are the agent's.
 */
public class ITLMException extends Exception {

	private int status;
	private int retCode;

	public ITLMException(String message) {
		super(message);
	}

	public ITLMException(int status, int retCode) {
		super("status " + status + ", return code " + retCode);
		this.status = status;
		this.retCode = retCode;
	}

	public int getStatus() {
		return status;
	}

	public int getRetCode() {
		return retCode;
	}
}
