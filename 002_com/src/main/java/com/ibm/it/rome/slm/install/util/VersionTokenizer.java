/*
 * Parses a dotted version string of up to four numeric parts into major, minor, maintenance and
 * update numbers, and compares two parsed versions.
 */
package com.ibm.it.rome.slm.install.util;

import java.util.StringTokenizer;

public class VersionTokenizer {

	private int majorVersion = 0;
	private int minorVersion = 0;
	private int maintLevel = 0;
	private int updateVersion = 0;
	
	//Version format explaination: MajorVersion.MinorVersion.MaintenanceLevel.UpdateVersion
	
	//Constructor
	public VersionTokenizer(String version) {
		// Missing parts stay 0, so "2.1" gives 2, 1, 0, 0; an empty string or one with more than
		// four parts leaves all four at 0, and a non-numeric part throws NumberFormatException
		// from Integer.valueOf.
		StringTokenizer _version = new StringTokenizer(version, ".");

		if (_version.countTokens() == 1)
		{
			while (_version.hasMoreTokens())
			{
				majorVersion = Integer.valueOf(_version.nextToken()).intValue();
			}
		}
		// countTokens counts only tokens not yet read, so once an earlier block has consumed the
		// string, the later checks see 0 and skip.
		if (_version.countTokens() == 2)
			
		{
			while (_version.hasMoreTokens())
			{
				majorVersion = Integer.valueOf(_version.nextToken()).intValue();
				minorVersion = Integer.valueOf(_version.nextToken()).intValue();
			}
		}
		
		if (_version.countTokens() == 3)
		{
			while (_version.hasMoreTokens())
			{
				majorVersion = Integer.valueOf(_version.nextToken()).intValue();
				minorVersion = Integer.valueOf(_version.nextToken()).intValue();
				maintLevel = Integer.valueOf(_version.nextToken()).intValue();
			}
		}
		
		if (_version.countTokens() == 4)
		{
			while (_version.hasMoreTokens())
			{
				majorVersion = Integer.valueOf(_version.nextToken()).intValue();
				minorVersion = Integer.valueOf(_version.nextToken()).intValue();
				maintLevel = Integer.valueOf(_version.nextToken()).intValue();
				updateVersion = Integer.valueOf(_version.nextToken()).intValue();
			}
		}
	}
	
	public boolean isLowerThan (VersionTokenizer nextVers)
	{
		return ((majorVersion * 1000000000L) + (minorVersion * 1000000) + (maintLevel * 1000) + (updateVersion) < (nextVers.getMajorVersion() * 1000000000L) + (nextVers.getMinorVersion() * 1000000) + (nextVers.getMaintLevel() * 1000) + (nextVers.getUpdateVersion()));
	}

	/**
	 * @return Returns the maintLevel.
	 */
	public int getMaintLevel() {
		return maintLevel;
	}

	/**
	 * @return Returns the majorVersion.
	 */
	public int getMajorVersion() {
		return majorVersion;
	}

	/**
	 * @return Returns the minorVersion.
	 */
	public int getMinorVersion() {
		return minorVersion;
	}

	/**
	 * @return Returns the updateVersion.
	 */
	public int getUpdateVersion() {
		return updateVersion;
	}

	/**
	 * @param maintLevel The maintLevel to set.
	 */
	public void setMaintLevel(int maintLevel) {
		this.maintLevel = maintLevel;
	}

	/**
	 * @param majorVersion The majorVersion to set.
	 */
	public void setMajorVersion(int majorVersion) {
		this.majorVersion = majorVersion;
	}

	/**
	 * @param minorVersion The minorVersion to set.
	 */
	public void setMinorVersion(int minorVersion) {
		this.minorVersion = minorVersion;
	}

	/**
	 * @param updateVersion The updateVersion to set.
	 */
	public void setUpdateVersion(int updateVersion) {
		this.updateVersion = updateVersion;
	}
}
