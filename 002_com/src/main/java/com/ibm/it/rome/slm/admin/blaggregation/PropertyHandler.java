package com.ibm.it.rome.slm.admin.blaggregation;

/**
 * These classes must implement a getProperties method that returns the properties used by the class.
 *
 */
public interface PropertyHandler {

	/**
	 * Returns the properties used by the class.
	 */
	AggregationProperty[] getProperties();

}
