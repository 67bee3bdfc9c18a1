/*
 * Models a release as a Long id, an optional parent Version and a list of procured licenses that
 * addProcuredLicense keeps free of equal entries.
 */
package com.ibm.it.rome.slm.admin.blaggregation;

import java.util.ArrayList;
import java.util.List;

public class Release implements Component{
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";

	private final Version parentVersion;
	private final Long id;
	private final List procuredLicenseList;
	
	Release(Long id,Version parentVersion) {
		this.id = id;
		this.parentVersion = parentVersion;
		this.procuredLicenseList = new ArrayList(1);
	}
	public Long getId() {
		return id;
	}
	/**
	 * Equality is judged by the license's equals, checked by a linear scan of the list before
	 * adding.
	 */
	public void addProcuredLicense(ProcuredLicense procuredLicense) {
		// Check content
		if (!procuredLicenseList.contains(procuredLicense))
			procuredLicenseList.add(procuredLicense);
	}
	/**
	 * Returns the live list rather than a copy, so changes made by callers alter this release.
	 */
	public List getProcuredLicenseList() {
		return procuredLicenseList;
	}
	public Version getParentVersion() {
		return parentVersion;
	}
	public String toString() {
		return "Release ("+id+"): "+
			"parentVersion="+(parentVersion==null ? null : parentVersion.getId());
	}
}
