/*
 * Holds the minimum DB2 and WAS versions as fixed strings, plus two install-needed flags. The
 * flags are static, so every instance, including the one InstallInit creates, reads and writes the
 * same two values, and both start as false. The package-private constructor means only classes in
 * this package can create instances.
 */
package com.ibm.itam.camt.install.util;

import com.ibm.itam.camt.common.CopyRight;

/**
 * Contains all the installed state attribute of all pre-requisites. 
 * 
 *
 */
public class InstallPreReqAttribute 
{
	private static final String CLASS_NAME = "InstallPreReqAttribute";
	private static final String COPYRIGHT = CopyRight.COPYRIGHT;
	/**
	 * These minimum versions are only returned as text; no version comparison is done in this
	 * class.
	 */
	private static final String DB2PreReqVersion = "8.2";
	private static final String WASPreReqVersion = "6.0.1";
	private static boolean db2InstallNeeded; 
	private static boolean wasInstallNeeded;

	// Package visibility constructor
	InstallPreReqAttribute() {
		
	}

	public String getDB2PreReqVersion() 
	{
		return DB2PreReqVersion;
	}

	public String getWASPreReqVersion() 
	{
		return WASPreReqVersion;
	}

	public boolean isDb2InstallNeeded() 
	{
		return db2InstallNeeded;
	}

	public void setDb2InstallNeeded(boolean db2InstallNeeded) 
	{
		InstallPreReqAttribute.db2InstallNeeded = db2InstallNeeded;
	}

	public boolean isWasInstallNeeded() 
	{
		return wasInstallNeeded;
	}

	public void setWasInstallNeeded(boolean wasInstallNeeded) 
	{
		InstallPreReqAttribute.wasInstallNeeded = wasInstallNeeded;
	}
}
