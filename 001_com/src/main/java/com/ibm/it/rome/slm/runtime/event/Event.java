package com.ibm.it.rome.slm.runtime.event;

import java.util.Date;

/**
 * Fault events loggable
 */
public abstract class Event {

	/**
	 * SEP separates fields in the single-line form, and COL joins a label to its value.
	 */
	protected static final String SEP = ", ";
	protected static final String COL = ": ";
	/**
	 * Falls back to CRLF only when the line.separator property is absent.
	 */
	protected static final String CRLF = System.getProperty("line.separator", "\r\n");
	/**
	 * There are three action slots indexed 0 to 2, and any other index throws
	 * ArrayIndexOutOfBoundsException.
	 */
	protected boolean[] actions = new boolean[3];
	protected String category;
	/**
	 * Captured when the event is constructed, not when it is logged or written.
	 */
	protected String date = LogHandler.getDateFormat().format(new Date());
	protected String message;
	protected String name;

	/**
	 *	Event constructor
	 */
	public Event() {
	}
	/**
	 * Disable an action for this event
	 * @param action Action to disable
	 */
	public void disableAction(int action) {
		actions[action] = false;
	}
	/**
	 * Return the event category
	 * @return Event category
	 */
	public String getCategory() {
		return category;
	}
	/**
	 * Return the event date
	 * @return Event date
	 */
	public String getDate() {
		return date;
	}
	/**
	 * Return the event message
	 * @return Event message
	 */
	public String getMessage() {
		return message;
	}
	/**
	 * Return the event name
	 * @return Event name
	 */
	public String getName() {
		return name;
	}
	/**
	 * Return true when an action is enabled for this event
	 * @param action Action to query
	 * @return True when the action is enabled
	 */
	public boolean hasAction(int action) {
		return actions[action];
	}
	/**
	 * Return a string converted accordingly to the flag
	 * @param flag Flag used for conversion
	 * @return Converted sring
	 */
	public String toString(int flag) {
		// Subclasses add their fields after this base output, so flags 0 and 2 must stay in step
		// with them.
		switch (flag) {
			case 0 : {
				return date + SEP + category + SEP + name + SEP + message;
			}
			case 2 : {
				return LogHandler.getResource("field.date") + COL + date + CRLF + LogHandler.getResource("field.category") + COL + category + CRLF + LogHandler.getResource("field.name") + COL + name + CRLF + LogHandler.getResource("field.message") + COL + message;
			}
		}
		// Any other flag returns Object.toString, the class name and hash, and not the event
		// content.
		return super.toString();
	}
}
