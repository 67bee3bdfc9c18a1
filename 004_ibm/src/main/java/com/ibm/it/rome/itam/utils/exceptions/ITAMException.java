package com.ibm.it.rome.itam.utils.exceptions;


/**
 * The base of the exceptions of the ITAM layers: a message code (the TMS id of a message of the
 * message bundles) with its parameters. Wrapping another ITAMException keeps its code and
 * parameters.
 */
public class ITAMException extends Exception {

	private static final long serialVersionUID = 1L;

	private final String errorCode;

	private final Object[] parameters;

	public ITAMException(String errorCode, Object[] parameters) {
		// The code doubles as the Throwable message, so getMessage returns the code, not text.
		super(errorCode);
		this.errorCode = errorCode;
		// The caller's array is stored as given, so later changes to it show through.
		this.parameters = parameters;
	}

	public ITAMException(String errorCode) {
		// Parameters become null, not an empty array.
		this(errorCode, null);
	}

	public ITAMException(ITAMException cause) {
		super(cause.getErrorCode(), cause);
		this.errorCode = cause.getErrorCode();
		this.parameters = cause.getParameters();
	}

	/** The message code, such as "CODDB3018E". */
	public String getErrorCode() {
		return errorCode;
	}

	public Object[] getParameters() {
		return parameters;
	}

	/** The parameters of the message, as the message exceptions of the server name them. */
	public Object[] getTextParameters() {
		// Returns the same array as getParameters.
		return parameters;
	}
}
