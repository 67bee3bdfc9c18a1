package com.ibm.log.util;

import com.ibm.log.Handler;
import com.ibm.log.LogEvent;
import com.ibm.log.LogNode;

/**
 * The error protocol of a Handler: what is done when the handler can not write an event.
 * This one reports the failure on the standard error stream and drops the event.
 */
public class ErrorProtocol extends LogNode {

	static final long serialVersionUID = 1L;

	public ErrorProtocol() {
		super();
	}

	public ErrorProtocol(String name) {
		super(name);
	}

	/**
	 * Called by a handler whose write of an event failed.
	 *
	 * @param handler the handler
	 * @param event the event that was not written
	 * @param e the failure
	 */
	public void writeError(Handler handler, LogEvent event, Exception e) {
		// The event is dropped; only the handler's name and the exception text are printed to
		// standard error.
		LogUtil.errorMsg(LogUtil.getLogMsg("ERR_WRITE_MSG", handler.getName()) + " " + e);
	}
}
