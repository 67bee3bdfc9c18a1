package com.ibm.it.rome.itam.utils.dto;

import java.sql.Timestamp;

/**
 * Data-transfer object to be passed as a parameter when an archive job is requested.
 */
public class ArchivePolicy extends SelectionPolicy
{
	public static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001,2008. All rights reserved.";

	/**
	 * Constructs an archive policy.
	 *
	 * @param startTime the earliest time to be considered when selecting data for archival.
	 * @param endTime the latest time to be considered when selecting data for archival.
	 */
	public ArchivePolicy(Timestamp startTime, Timestamp endTime)
	{
		// Stores both bounds unchanged; neither null nor start after end is checked here.
		super(startTime, endTime);
	}

	/**
	 * Constructs an archive policy not initialized.
	 */
	public ArchivePolicy()
	{
		// Both bounds stay null until set, so union, contains and equals would throw until then.
		super();
	}

	public String toString()
	{
		StringBuffer buffer = new StringBuffer();
		buffer.append("[ArchivePolicy: ");
		buffer.append(super.toString());
		buffer.append("]");
		return buffer.toString();
	}
}
