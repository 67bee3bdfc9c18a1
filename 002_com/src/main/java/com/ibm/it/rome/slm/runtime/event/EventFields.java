package com.ibm.it.rome.slm.runtime.event;

/**
 * Resource keys for field labels; each label is printed before ": " and its value.
 */
public interface EventFields
{
	static final String COPYRIGHT = "(C) Copyright Example Vendor 2010. All rights reserved."; 

	/** Constant for the event name field */
	static final String NAME = "field.name";
	/** Constant for the event category field */
	static final String CATEGORY = "field.category";
	/** Constant for the event message field */
	static final String MESSAGE = "field.message";
	/** Constant for the event date field */
	static final String DATE = "field.date";
	/** Constant for the agent field */
	static final String AGENT = "field.agent";
	/** Constant for the node field */
	static final String NODE = "field.node";
	/** Constant for the platform field */
	static final String PLATFORM = "field.platform";
	/** Constant for the inactivity field */
	static final String INACTIVITY = "field.inactivity";
}
