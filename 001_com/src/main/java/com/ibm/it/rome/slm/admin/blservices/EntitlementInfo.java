package com.ibm.it.rome.slm.admin.blservices;

import java.util.Vector;

/** This class contains information about a Component entitlement described for a server:
 * the component, its license control flags, whether it is active
 * and the list of its licenses. */
public class EntitlementInfo extends BlServiceInfo{
	private static final String COPYRIGHT =
		"(C) Copyright Example Vendor 2001-2002.  All rights reserved.";

	/**
	 * Public data holder for one component entitlement; licenseList is kept as the reference
	 * passed in.
	 */
	public long componentId;
	public boolean licenseControl;
	public boolean active;
	public boolean needResponse;
	public boolean runOffline;
	public Vector licenseList;

	public EntitlementInfo(
		long componentId,
		boolean licenseControl,
		boolean active,
		boolean needResponse,
		boolean runOffline,
		Vector licenseList){

		this.componentId = componentId;
		this.licenseControl = licenseControl;
		this.active = active;
		this.needResponse = needResponse;
		this.runOffline = runOffline;
		this.licenseList = licenseList;
	};
}
