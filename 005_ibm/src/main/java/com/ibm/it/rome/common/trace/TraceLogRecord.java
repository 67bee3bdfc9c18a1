package com.ibm.it.rome.common.trace;

import java.util.Date;

/**
 * One record of a trace log, as read by TraceLogParser: its time stamp, thread, source class,
 * message type (an index in TraceConstants.traceStringTypes), text and, for an error, the stack
 * trace.
 */
public class TraceLogRecord
{
	/**
	 * A plain holder: setters store what they get, null included, and getters hand back the same
	 * objects. The Date is not copied.
	 */
	private Date date;
	private String threadName;
	private String sourceClassName;
	/**
	 * An index, not the type's name.
	 */
	private int messageType;
	private String messageText;
	private String stackTrace;

	public Date getDate() { return date; }
	public void setDate(Date date) { this.date = date; }

	public String getThreadName() { return threadName; }
	public void setThreadName(String threadName) { this.threadName = threadName; }

	public String getSourceClassName() { return sourceClassName; }
	public void setSourceClassName(String sourceClassName) { this.sourceClassName = sourceClassName; }

	public int getMessageType() { return messageType; }
	public void setMessageType(int messageType) { this.messageType = messageType; }

	public String getMessageText() { return messageText; }
	public void setMessageText(String messageText) { this.messageText = messageText; }

	public String getStackTrace() { return stackTrace; }
	public void setStackTrace(String stackTrace) { this.stackTrace = stackTrace; }
}
