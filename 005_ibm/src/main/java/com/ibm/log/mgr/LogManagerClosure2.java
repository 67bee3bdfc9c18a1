package com.ibm.log.mgr;

import com.ibm.log.cmd.LogCmdServer;

import java.security.PrivilegedAction;

/**
 * Creates the LogCmdServer of the LogManager with the LogManager's permissions.
 */
class LogManagerClosure2 implements PrivilegedAction {

	private final int port;

	LogManagerClosure2(int port) {
		// The port is kept until run, where the server is created.
		this.port = port;
	}

	public Object run() {
		// Created inside run so that the server's setup uses the LogManager's permissions.
		return new LogCmdServer(port);
	}
}
