package com.ibm.it.rome.slm.runtime.event;

import com.ibm.license.mgmt.copyright.Copyright;

/**
 * List of log fields in which events properties are divided when written to a log event
 */
public interface EventFields {

	/**
	 * COPYRIGHT statement
	 */
	public static final String COPYRIGHT = Copyright.COPYRIGHT_2001;


	/**
	 * Event name field.
	 */
	public static final String NAME       = "field.name";

	/**
	 * Event category field.
	 */
	public static final String CATEGORY   = "field.category";

	/**
	 * Event message field.
	 */
	public static final String MESSAGE    = "field.message";

	/**
	 * Event generation date field.
	 */
	public static final String DATE       = "field.date";

	/**
	 * Agent name field.
	 */
	public static final String AGENT      = "field.agent";

	/**
	 * Node name field.
	 */
	public static final String NODE       = "field.node";

	/**
	 * Agent platform field.
	 */
	public static final String PLATFORM   = "field.platform";

	/**
	 * Agent days of inactivity field.
	 */
	public static final String INACTIVITY = "field.inactivity";

}
