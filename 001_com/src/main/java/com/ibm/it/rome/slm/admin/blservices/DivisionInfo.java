/*
 * Carries a division's name, description, inventory start date, rate type and value, and its
 * server ids as public fields set by the constructor, for printing by the inherited toString.
 */
package com.ibm.it.rome.slm.admin.blservices;

import java.util.Date;

public class DivisionInfo extends BlServiceInfo {
	private static final String COPYRIGHT =
		"(C) Copyright Example Software 2001-2002.  All rights reserved.";

	public long divisionID;
	public String name;
	public String description;
	public Date invStartDate;
	public Short invRateType;
	public Integer invRateValue;
	/**
	 * Being an array, this field prints as ARRAY in toString.
	 */
	public long[] serverId;

	/**
	 * Constructor  
	 * @param numberOfServers
	 * @param divisionID
	 * @param name
	 * @param description
	 * @param invStartDate
	 * @param invRateType
	 * @param invRateValue
	 * @param serverId
	 */
	public DivisionInfo(int numberOfServers,
						long divisionID,
						String name,
						String description,
						Date invStartDate,
						Short invRateType,
						Integer invRateValue,
						long[] serverId) {
		this.divisionID = divisionID;
		this.name = name;
		this.description = description;
		this.invStartDate = invStartDate;
		this.invRateType = invRateType;
		this.invRateValue = invRateValue;
		this.serverId = new long[numberOfServers];

		// The field shares the caller's array, so the caller's later changes show here.
		this.serverId = serverId;
	}
};
