package com.ibm.log;

/**
 * Turns a LogEvent into text for a Handler.
 */
public interface LogEventFormatter extends LogComponent {

	/**
	 * Returns one record without a trailing line separator; StreamHandler adds it.
	 */
	public String format(LogEvent event);

	public String getHeader();

	public String getTrailer();
}
