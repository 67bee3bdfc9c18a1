package com.ibm.log.cmd;

import java.net.ServerSocket;
import java.security.PrivilegedExceptionAction;

/**
 * Accepts a connection of the LogCmdServer with the server's permissions.
 */
class LogCmdServerClosure2 implements PrivilegedExceptionAction {

	/**
	 * Runs the blocking accept with the permissions of this class's code when given to
	 * AccessController.doPrivileged.
	 */
	private final ServerSocket listenSocket;

	LogCmdServerClosure2(ServerSocket listenSocket) {
		this.listenSocket = listenSocket;
	}

	public Object run() throws Exception {
		// Blocks until a client connects; a failure of accept is thrown to the caller.
		return listenSocket.accept();
	}
}
