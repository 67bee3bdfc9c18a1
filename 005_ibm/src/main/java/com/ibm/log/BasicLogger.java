package com.ibm.log;

/**
 * A logger of plain messages, looked up by key in its message file and logged at INFO level,
 * for output meant for a user such as a console.
 */
public class BasicLogger extends Logger {

	static final long serialVersionUID = 1L;

	public BasicLogger() {
		super();
	}

	public BasicLogger(String name) {
		super(name);
	}

	/**
	 * Log the message of the given key from the logger's message file.
	 */
	public void message(String key) {
		// Tested first so that no event is built when INFO is filtered out.
		if (isLoggable(Level.INFO)) {
			logAndWarn(new LogEvent(Level.INFO, null, null, key, getMessageFile(), null,
				null, null, null, null, null));
		}
	}
}
