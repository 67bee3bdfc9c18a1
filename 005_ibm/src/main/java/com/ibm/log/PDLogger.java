package com.ibm.log;

import com.ibm.log.util.LogUtil;

import java.net.InetAddress;

/**
 * The problem determination logger: logs messages, looked up by key in the logger's message
 * file, and trace records (texts, method entries and exits, exceptions). Each record is logged
 * only if its level passes the logger's threshold; the server is the local host name.
 */
public class PDLogger extends Logger {

	static final long serialVersionUID = 1L;

	/** The server format that names the server by its IP address. */
	public static final String SERVER_FORMAT_IP = "IP";

	public PDLogger() {
		super();
		// The server comes from the local host at construction; if the lookup fails, that is
		// reported and the server stays null.
		initServer();
	}

	public PDLogger(String name) {
		super(name);
		initServer();
	}

	private void initServer() {
		try {
			InetAddress host = InetAddress.getLocalHost();
			// "IP" is compared case-sensitively; any other format, null included, gives the host
			// name.
			setServer(SERVER_FORMAT_IP.equals(getServerFormat()) ? host.getHostAddress() : host.getHostName());
		} catch (Exception e) {
			LogUtil.errorMsg(LogUtil.getLogMsg("ERR_GETTING_HOSTNAME", getName()));
		}
	}

	/**
	 * Set how the server is named: "IP" for its IP address, else its host name.
	 */
	public void setServerFormat(String serverFormat) {
		super.setServerFormat(serverFormat);
		// Recomputes the server, replacing any server set before, so the format has to be set
		// first.
		initServer();
	}

	/**
	 * Log the event if its level passes the threshold.
	 */
	public void log(LogEvent event) {
		// An event whose level is null never passes.
		if (isLoggable(event.getLevel())) {
			logAndWarn(event);
		}
	}

	/**
	 * Log the message of the given id from the given message file with its inserts.
	 */
	public void msg(Level level, Object source, String method, String id, String file, Object[] inserts) {
		if (isLoggable(level)) {
			// Uses the file given here, not the logger's messageFile.
			logMessage(level, source, method, id, file, inserts);
		}
	}

	/**
	 * Build and log the event of a message; called by msg once the level has passed.
	 */
	protected void logMessage(Level level, Object source, String method, String id, String file, Object[] inserts) {
		// Checks no level; callers test isLoggable first.
		logAndWarn(new LogEvent(level, source, method, id, file, inserts,
			getOrganization(), getProduct(), getComponent(), getClient(), getServer()));
	}

	/**
	 * Build a trace event whose text lists the parameters after the given label.
	 */
	private void trace(Level level, Object source, String method, String label, Object[] parms) {
		if (isLoggable(level)) {
			// For example label "Entry" with two parameters gives "Entry {0} {1}", and the
			// parameters become the inserts; with null parameters the text is the label alone.
			StringBuffer text = new StringBuffer(label);
			for (int i = 0; parms != null && i < parms.length; i++) {
				text.append(" {").append(i).append('}');
			}
			LogEvent event = new LogEvent(level, source, method);
			event.setText(text.toString());
			event.setInserts(parms);
			logAndWarn(event);
		}
	}

	public void entry(Level level, Object source, String method) {
		trace(level, source, method, "Entry", null);
	}

	public void entry(Level level, Object source, String method, Object parm) {
		// A single null parameter still gives "Entry {0}" with one null insert.
		trace(level, source, method, "Entry", new Object[] {parm});
	}

	public void entry(Level level, Object source, String method, Object parm1, Object parm2) {
		trace(level, source, method, "Entry", new Object[] {parm1, parm2});
	}

	public void entry(Level level, Object source, String method, Object[] parms) {
		trace(level, source, method, "Entry", parms);
	}

	public void exit(Level level, Object source, String method) {
		trace(level, source, method, "Exit", null);
	}

	public void exit(Level level, Object source, String method, Object result) {
		trace(level, source, method, "Exit", new Object[] {result});
	}

	public void exception(Level level, Object source, String method, Throwable t) {
		exception(level, source, method, t, null);
	}

	/**
	 * Log an exception with its stack trace, after the given text if there is one.
	 */
	public void exception(Level level, Object source, String method, Throwable t, String text) {
		if (isLoggable(level)) {
			LogEvent event = new LogEvent(level, source, method);
			// The text may be null; the event is a trace event that carries the stack trace.
			event.setText(text);
			event.setException(t);
			logAndWarn(event);
		}
	}

	public void message(Level level, Object source, String method, String key) {
		// The cast picks the array overload, so the message has no inserts rather than one null
		// insert.
		message(level, source, method, key, (Object[]) null);
	}

	public void message(Level level, Object source, String method, String key, Object insert) {
		message(level, source, method, key, new Object[] {insert});
	}

	public void message(Level level, Object source, String method, String key, Object insert1, Object insert2) {
		message(level, source, method, key, new Object[] {insert1, insert2});
	}

	/**
	 * Log the message of the given key from the logger's message file with its inserts.
	 */
	public void message(Level level, Object source, String method, String key, Object[] inserts) {
		if (isLoggable(level)) {
			// The message file is the logger's at the time of the call.
			logAndWarn(new LogEvent(level, source, method, key, getMessageFile(), inserts,
				getOrganization(), getProduct(), getComponent(), getClient(), getServer()));
		}
	}

	public void text(Level level, Object source, String method, String text) {
		// The cast picks the array overload, so there are no parameters rather than one null
		// parameter.
		text(level, source, method, text, (Object[]) null);
	}

	public void text(Level level, Object source, String method, String text, Object parm) {
		text(level, source, method, text, new Object[] {parm});
	}

	public void text(Level level, Object source, String method, String text, Object parm1, Object parm2) {
		text(level, source, method, text, new Object[] {parm1, parm2});
	}

	/**
	 * Log a literal text; its {0}, {1}, ... are replaced by the parameters.
	 */
	public void text(Level level, Object source, String method, String text, Object[] parms) {
		if (isLoggable(level)) {
			LogEvent event = new LogEvent(level, source, method);
			event.setText(text);
			event.setInserts(parms);
			logAndWarn(event);
		}
	}
}
