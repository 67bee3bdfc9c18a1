package com.ibm.it.rome.slm.runtime.event;

import com.ibm.it.rome.itam.utils.date.TimeManager;

/**
 * Abstract super class for events.
 */
public abstract class Event {

	//
	//  Properties
	//
	/**
	 * Event name
	 */
	protected String name;

	/**
	 * Event category
	 */
	protected String category;

	/**
	 * Event message
	 */
	protected String message;

	/**
	 * Event generation date
	 */
	protected String date = LogHandler.getDateFormat().format(TimeManager.getDate());

	/**
	 * Actions list (enabled / disabled)
	 */
	protected boolean[] actions = new boolean[EventActions.NUMBER_OF_ACTIONS];

	//
	//  Constants
	//
	/**
	 * Default separator
	 */
	protected static final String SEP = ", ";

	/**
	 * Default describing format
	 */
	protected static final String COL = ": ";

	/**
	 * Line separator
	 */
	protected static final String CRLF = System.getProperty("line.separator", "\r\n");


	/**
	 * Event name getter
	 * @return Event name.
	 */
	public String getName() {
		return name;
	}


	/**
	 * Event category getter
	 * @return Event category.
	 */
	public String getCategory() {
		return category;
	}


	/**
	 * Event message getter
	 * @return Event message.
	 */
	public String getMessage() {
		return message;
	}


	/**
	 * Event generation date getter
	 * @return Event generation date.
	 */
	public String getDate() {
		return date;
	}


	/**
	 * Action getter
	 * @param action Number of the action (<code>LOG_ACTION</code> or <code>MAIL_ACTION</code>).
	 * @return <code>true</code> if the action with the given number is enabled, <code>false</code> otherwise.
	 */
	public boolean hasAction(int action) {
		// action must be LOG_ACTION or MAIL_ACTION (0 or 1); any other value throws
		// ArrayIndexOutOfBoundsException. Every action starts disabled because a new boolean array
		// is all false, so each subclass must enable the actions it wants.
		return actions[action];
	}


	/**
	 * Action disabler.
	 * @param action Number of the action (<code>LOG_ACTION</code> or <code>MAIL_ACTION</code>).
	 */
	public void disableAction(int action) {
		actions[action] = false;
	}


	/**
	 * Returns a string representation of the object, formatted in the style defined by input.
	 * @param style Can be one of the following:
	 * 			<ul>
	 *    		<li><code>LOG_ACTION</code> - log file string;</li>
	 *    		<li><code>MAIL_ACTION</code> - email string.</li>
	 *    		</ul>
	 * @return A string representation of the object.
	 */
	public String toString(int style) {
		switch (style) {

			case EventActions.LOG_ACTION :

				// One log line joined by ", ", for example "date, category, name, message". A
				// missing resource value is written as "null".
				return    date
						+  SEP  + category
						+  SEP  + name
						+  SEP  + message;

			case EventActions.MAIL_ACTION :

				// Each label comes from the resource bundle, one "label: value" pair per line. A
				// missing key makes the label print as "null".
				return    LogHandler.getResource(EventFields.DATE)     + COL + date 		+ CRLF
						+ LogHandler.getResource(EventFields.CATEGORY) + COL + category 	+ CRLF
						+ LogHandler.getResource(EventFields.NAME)     + COL + name 		+ CRLF
						+ LogHandler.getResource(EventFields.MESSAGE)  + COL + message;
		}

		// Any style other than the two actions falls back to Object.toString.
		return super.toString();
	}

}
