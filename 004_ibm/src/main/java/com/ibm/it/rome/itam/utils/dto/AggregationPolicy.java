package com.ibm.it.rome.itam.utils.dto;

import java.sql.Timestamp;

/**
 * Data-transfer object to be passed as a parameter when an aggregation job is requested.
 */
public class AggregationPolicy extends SelectionPolicy
{
	public static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001,2008. All rights reserved.";

	/**
	 * Constructs an aggregation policy.
	 *
	 * @param startTime the earliest time to be considered when selecting data for aggregation.
	 * @param endTime the latest time to be considered when selecting data for aggregation.
	 */
	public AggregationPolicy(Timestamp startTime, Timestamp endTime)
	{
		// Stores both bounds unchanged; neither null nor start after end is checked here.
		super(startTime, endTime);
	}

	/**
	 * Constructs an aggregation policy not initialized.
	 */
	public AggregationPolicy()
	{
		// Both bounds stay null until set, so union, contains and equals would throw until then.
		super();
	}

	public String toString()
	{
		StringBuffer buffer = new StringBuffer();
		buffer.append("[AggregationPolicy: ");
		buffer.append(super.toString());
		buffer.append("]");
		return buffer.toString();
	}
}
