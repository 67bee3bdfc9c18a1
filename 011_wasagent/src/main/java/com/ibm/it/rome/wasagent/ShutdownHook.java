package com.ibm.it.rome.wasagent;

/**
 * Wakes up the agent thread when the JVM shuts down.
 */
public class ShutdownHook extends Thread {
	
	/**
	 * agent thread to notify on shutdown
	 */
	protected Thread agent = null;
	
	/**
	 * constructor
	 * @param agent agent thread to notify on shutdown
	 */
	public ShutdownHook(final Thread agent) {
		super();
		setName("ShutdownHook");
		this.agent = agent;
	}
	/**
	 * called by jvm
	 */
	public void run() {
		// The hook must hold the agent thread's monitor to call notifyAll; the agent is expected
		// to wait() on its own Thread object and is woken here when the JVM exits.
		synchronized (agent) {
			agent.notifyAll();
		}
	}

}
