package com.ibm.log;

/**
 * A source of LogEvents, such as a Logger, that hands them to its listeners.
 */
public interface LogEventProducer extends LogComponent {

	public void addLogEventListener(LogEventListener listener);

	/**
	 * Logger returns a copy, so changing the array does not change the listeners.
	 */
	public LogEventListener[] getLogEventListeners();

	public void removeLogEventListener(LogEventListener listener);
}
