/*
 * Event for a rejected or failed plug-in request to the server; it is only logged, never mailed.
 * The constructor's cause picks a suffix for the message, and unknownCause and passedParameters,
 * set afterwards, extend the log line built by toString.
 */
package com.ibm.it.rome.slm.admin.event;

public class ServerPluginFailure extends Event {

	/**
	 * Values for the constructor's cause; any other value leaves the base message unchanged.
	 */
	public static final short SERVER_UNKNOWN = 1;
	public static final short INTERNAL_ERROR = 2;

	/**
	 * Values for setUnknownCause, read only by toString; they share numbers with the cause codes
	 * but form a separate set.
	 */
	public static final short CUSTOMER_NAME_UNKNOWN = 1;
	public static final short SERVER_NAME_UNKNOWN = 2;
	public static final short SERVER_CUSTOMER_NOT_MATCH = 3;
	public static final short WRONG_PASSWORD = 4;
	public static final short SERVER_ID_MISMATCH = 5;

	private int unknownCause = 0;

	/**
	 * In toString, index 0 is the customer name and index 1 the server name, and both slots are
	 * read, so a non-null array needs at least two elements.
	 */
	private String[] passedParameters = null;

	public ServerPluginFailure(short cause) {
		super();
		this.name = LogHandler.getResource("name.serverpluginfailure");
		this.category = LogHandler.getResource("category.system");
		this.message = LogHandler.getResource("message.serverpluginfailure");
		// e.g. SERVER_UNKNOWN gives "<base message>, <server-unknown text>".
		if (cause == SERVER_UNKNOWN) {
			this.message = new StringBuffer(String.valueOf(message)).append(", ").append(LogHandler.getResource("message.serverpluginfailure.serverunknown")).toString();
		} else if (cause == INTERNAL_ERROR) {
			this.message = new StringBuffer(String.valueOf(message)).append(", ").append(LogHandler.getResource("message.serverpluginfailure.internalerror")).toString();
		}
		this.actions[0] = true; //write to log
		this.actions[1] = false; //send mail
	}

	/**
	 * Empty because action 1 is off, so LogWriter never mails this event.
	 */
	public String getMailBody() {
		StringBuffer body = new StringBuffer();
		return body.toString();
	}

	public String[] getPassedParameters() {
		return this.passedParameters;
	}

	public int getUnknownCause() {
		return this.unknownCause;
	}

	public void setPassedParameters(String[] passedParameters) {
		this.passedParameters = passedParameters;
	}

	public void setUnknownCause(int unknownCause) {
		this.unknownCause = unknownCause;
	}

	/**
	 * Appends the unknownCause text after a space when it is one of the five known values (0 or
	 * any other value adds nothing). If parameters were set, it then adds a CRLF and the non-null
	 * customer and server fields, joined by ", " when both are present.
	 */
	public String toString() {
		String result = super.toString();
		if (this.unknownCause != 0) {
			switch (unknownCause) {
				case CUSTOMER_NAME_UNKNOWN :
					result =
						new StringBuffer(String.valueOf(result)).append(" ").append(
							LogHandler.getResource("message.serverpluginfailure.customernameunknown")).toString();
					break;
				case SERVER_NAME_UNKNOWN :
					result =
						new StringBuffer(String.valueOf(result)).append(" ").append(
							LogHandler.getResource("message.serverpluginfailure.servernameunknown")).toString();
					break;
				case SERVER_CUSTOMER_NOT_MATCH :
					result =
						new StringBuffer(String.valueOf(result)).append(" ").append(
							LogHandler.getResource("message.serverpluginfailure.servercustomernotmatch")).toString();
					break;
				case WRONG_PASSWORD :
					result =
						new StringBuffer(String.valueOf(result)).append(" ").append(
							LogHandler.getResource("message.serverpluginfailure.wrongpassword")).toString();
					break;
				case SERVER_ID_MISMATCH :
					result =
						new StringBuffer(String.valueOf(result)).append(" ").append(
							LogHandler.getResource("message.serverpluginfailure.serveridmismatch")).toString();
					break;
			}
		}
		if (this.passedParameters != null) {
			result = new StringBuffer(String.valueOf(result)).append(Event.CRLF).toString();
			if (this.passedParameters[0] != null) {
				result =
					new StringBuffer(String.valueOf(result)).append(LogHandler.getResource("field.customername"))
						.append(": ")
						.append(this.passedParameters[0])
						.toString();
			}
			if (this.passedParameters[1] != null) {
				if (this.passedParameters[0] != null) {
					result = new StringBuffer(String.valueOf(result)).append(", ").toString();
				}
				result =
					new StringBuffer(String.valueOf(result)).append(LogHandler.getResource("field.rtservername"))
						.append(": ")
						.append(this.passedParameters[1])
						.toString();
			}
		}
		return result;
	}
}
