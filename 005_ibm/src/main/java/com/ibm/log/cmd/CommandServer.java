package com.ibm.log.cmd;

/**
 * A server that takes commands for the LogManager while the application runs.
 */
public interface CommandServer {

	/**
	 * Begins taking commands for the LogManager until stop is called.
	 */
	public void start();

	public void stop();
}
