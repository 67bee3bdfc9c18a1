package com.ibm.log;

/**
 * A receiver of the LogEvents of a LogEventProducer, such as a Handler.
 */
public interface LogEventListener extends LogComponent {

	/**
	 * Logger calls each listener in turn on the logging thread.
	 */
	public void handleEvent(LogEvent event);
}
