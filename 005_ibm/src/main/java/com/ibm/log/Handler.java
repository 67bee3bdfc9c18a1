package com.ibm.log;

import com.ibm.log.util.ErrorProtocol;
import com.ibm.log.util.LogUtil;

import java.util.Properties;

/**
 * A LogEventListener that writes the events it receives to a device, formatted by its
 * Formatter. A failed write is handed to its ErrorProtocol.
 */
public abstract class Handler extends LogNode implements LogEventListener {

	static final long serialVersionUID = 1L;

	/** Held while the device is opened, written, rotated or closed. */
	protected final transient Object deviceLock = new Object();

	private LogEventFormatter formatter = new Formatter();

	private ErrorProtocol errorProtocol = new ErrorProtocol();

	/** Events are written only while logging is on. */
	private boolean logging = true;

	public Handler() {
		super();
	}

	public Handler(String name) {
		super(name);
	}

	/**
	 * Release the device.
	 */
	public abstract void close();

	public Properties getConfig() {
		Properties c = super.getConfig();
		// Stored as "true" or "false", the form that setConfig reads back.
		c.put("logging", String.valueOf(logging));
		return c;
	}

	public ErrorProtocol getErrorProtocol() {
		return errorProtocol;
	}

	public LogEventFormatter getFormatter() {
		return formatter;
	}

	/**
	 * Write the event unless logging is off; a failure goes to the error protocol.
	 */
	public void handleEvent(LogEvent event) {
		if (logging) {
			try {
				// Any Exception from write goes to the error protocol and is not rethrown; an
				// Error still propagates.
				write(event);
			} catch (Exception e) {
				errorProtocol.writeError(this, event, e);
			}
		}
	}

	public boolean isLogging() {
		return logging;
	}

	/**
	 * Prepare the device for writing.
	 */
	public abstract void open() throws Exception;

	public void setConfig(Properties config) {
		super.setConfig(config);
		String s = config.getProperty("logging");
		if (s != null) {
			// Any value other than "true" in any case turns logging off; a missing key leaves it
			// as it was.
			setLogging(Boolean.valueOf(s.trim()).booleanValue());
		}
	}

	public void setErrorProtocol(ErrorProtocol errorProtocol) {
		// Null is refused with an error message, and the current protocol is kept.
		if (errorProtocol != null) {
			this.errorProtocol = errorProtocol;
		} else {
			LogUtil.errorMsg(LogUtil.getLogMsg("ERR_NULL_PARM", getClass().getName() + ".setErrorProtocol"));
		}
	}

	public void setFormatter(LogEventFormatter formatter) {
		// Null is refused with an error message, and the current formatter is kept.
		if (formatter != null) {
			this.formatter = formatter;
		} else {
			LogUtil.errorMsg(LogUtil.getLogMsg("ERR_NULL_PARM", getClass().getName() + ".setFormatter"));
		}
	}

	public void setLogging(boolean logging) {
		this.logging = logging;
	}

	/**
	 * Write one event to the device.
	 */
	public abstract void write(LogEvent event) throws Exception;
}
