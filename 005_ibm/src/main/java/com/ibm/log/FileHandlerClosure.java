package com.ibm.log;

import java.security.PrivilegedExceptionAction;

/**
 * Opens, and first rotates if asked, the file of a FileHandler with the handler's permissions.
 */
class FileHandlerClosure implements PrivilegedExceptionAction {

	private final boolean rotateFile;
	private final FileHandler handler;

	FileHandlerClosure(boolean rotateFile, FileHandler handler) {
		this.rotateFile = rotateFile;
		this.handler = handler;
	}

	/**
	 * Under AccessController.doPrivileged, an exception from openFile comes back wrapped in a
	 * PrivilegedActionException.
	 */
	public Object run() throws Exception {
		handler.openFile(rotateFile);
		return null;
	}
}
