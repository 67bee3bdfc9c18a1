package com.ibm.log;

/**
 * A Formatter that puts the level and the thread name of each event after its date and time.
 */
public class EnhancedFormatter extends Formatter {

	static final long serialVersionUID = 1L;

	public EnhancedFormatter() {
		super();
	}

	public EnhancedFormatter(String name) {
		super(name);
	}

	public String format(LogEvent event) {
		String text = super.format(event);
		String separator = getSeparator();
		long timeStamp = event.getTimeStamp();
		// The date and time columns of the base format are followed by the level and the thread.
		int start = getDate(timeStamp).length() + separator.length() + getTime(timeStamp).length() + separator.length();
		StringBuffer buffer = new StringBuffer(text.length() + 32);
		buffer.append(text.substring(0, start));
		buffer.append(event.getLevel()).append(separator);
		buffer.append(event.getThreadName()).append(separator);
		buffer.append(text.substring(start));
		return buffer.toString();
	}
}
