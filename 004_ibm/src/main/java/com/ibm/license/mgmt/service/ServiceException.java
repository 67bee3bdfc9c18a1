package com.ibm.license.mgmt.service;


/**
 * The failure of a business service: the code of the message to show and its parameters, and
 * optionally the id of the formatter that turns the parameters into text.
 */
public class ServiceException extends Exception {

	private static final long serialVersionUID = 1L;

	private final String messageCode;

	private final Object[] messageParameters;

	private final String parametersFormatterId;

	public ServiceException(String messageCode, Object[] messageParameters, String parametersFormatterId) {
		// The message code doubles as the Throwable message, so getMessage and stack traces show
		// the code, not formatted text.
		super(messageCode);
		this.messageCode = messageCode;
		// The array is kept as given, not copied: changes the caller makes to it later show in the
		// exception.
		this.messageParameters = messageParameters;
		this.parametersFormatterId = parametersFormatterId;
	}

	public ServiceException(String messageCode, Object[] messageParameters) {
		// The formatter id stays null.
		this(messageCode, messageParameters, null);
	}

	public String getMessageCode() {
		return messageCode;
	}

	public Object[] getMessageParameters() {
		return messageParameters;
	}

	public String getParametersFormatterId() {
		return parametersFormatterId;
	}
}
