/*
 * Carries one license's attributes as public fields, filled once by the constructor and read
 * directly by callers; it has no other methods and makes no checks, so any value, including null
 * dates, descriptions or arrays, is stored as given.
 */
package com.ibm.it.rome.slm.admin.blservices;

import java.util.Date;

public class LicenseInfo extends BlServiceInfo {

	private static final String COPYRIGHT =
		"(C) Copyright Example Vendor 2001-2002.  All rights reserved.";

	public long licenseId;
	public String description;
	public int capacityType;
	public boolean hardStop;
	public int multiInstance;
	public Date startDate;
	public Date expirationDate;
	public int quantity;
	public int targetType;
	public int threshold;

	public long[] targets;
	public long[] users;

	public LicenseInfo(
		long licenseId,
		String description,
		int capacityType,
		boolean hardStop,
		int multiInstance,
		Date startDate,
		Date expirationDate,
		int quantity,
		int targetType,
		int threshold,
		long[] targets,
		long[] users){

		this.licenseId = licenseId;
		this.description = description;
		this.capacityType = capacityType;
		this.hardStop = hardStop;
		this.multiInstance = multiInstance;
		this.startDate = startDate;
		this.expirationDate = expirationDate;
		this.quantity = quantity;
		this.targetType = targetType;
		this.threshold = threshold;
		// The targets and users arrays are kept by reference, not copied, so a caller that changes
		// an array afterwards also changes what this object holds.
		this.targets = targets;
		this.users = users;
	};
}
