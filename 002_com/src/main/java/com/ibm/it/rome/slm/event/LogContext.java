/*
 * Lazily creates one shared LogContext that picks the runtime or admin log handler, depending on
 * whether SlmSystem reports runtime mode, and hands that handler out through getLogHandler.
 */
package com.ibm.it.rome.slm.event;

import com.ibm.it.rome.slm.runtime.event.LogHandler;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SlmSystem;

public class LogContext {
	
	private ILogHandler logger;
	
	private static LogContext logContext = null;
	
	private LogContext() throws SlmException {
		if (SlmSystem.getInstance().isRuntime() )
			logger = LogHandler.getInstance();
		else
			logger = com.ibm.it.rome.slm.admin.event.LogHandler.getInstance();
	}
	
	/**
	 * Synchronized so concurrent first calls build a single instance; if construction throws, the
	 * field stays null and the next call tries again.
	 */
	public synchronized static LogContext getInstance() throws SlmException {
		if (logContext == null) {
			logContext = new LogContext();
		}
		return logContext;
	}
	
	public ILogHandler getLogHandler() {
		return logger;
	}

}
