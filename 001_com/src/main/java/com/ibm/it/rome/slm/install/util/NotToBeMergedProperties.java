package com.ibm.it.rome.slm.install.util;

import java.io.File;
import java.util.StringTokenizer;

public class NotToBeMergedProperties {

	/**
	 * Sorts above any real version, so comparisons against it always treat the installed version
	 * as lower and the key is never merged.
	 */
	private static final String ALWAYS = "999.999.999.999"; //always true in a comp between version

	/**
	 * Every one of these characters acts as a delimiter, so entries split into exactly three
	 * tokens: file, key and version.
	 */
	private static final String FILENAME_KEY_VERSION_SEPS = ":= ";

	/**
	 * Contains all the properties that cannot be merged at migration, that is not taken from templates
	 * or only from specific versions. Used to exclude some keys.
	 *
	 * format: "propFileName:propKey = propVersion"
	 *
	 * if propVersion = ALWAYS then the property ALWAYS excluded, otherwise the property
	 *   will be consided except for the cases specified in propVersion;
	 * propVersion "a.b.c.d" means that before version a.b.c.d the property is not merged, but starting from
	 *   version a.b.c.d (included) it is merged, as usual.
	 * propKey may contain a "*" as a wildcard, so if propKey finishes with a wildcard, it means
	 *   that keys in the version specified are not merged.
	 * propFileName is the properties file name.
	 */
	static final String[] notToBeMergedProps = {
		"system.properties:tlmVersion = " + ALWAYS,
		"agent_install.properties:parm.seekinstaller.* = " + ALWAYS,
		"db.properties:dbName = " + ALWAYS,
		"db.properties:dbJNDIName = " + ALWAYS
	};
	
	/** Checks if a property has to be taken from the merging files or has to be maintained 
	 * as it is. */
	public static boolean isToBeMerged(String propertiesFileName, String propKey) {

		// An entry that does not split into three tokens leaves all fields null, and areFilesEqual
		// then throws NullPointerException.
		class NotToBeMergedItem {
			String propertyFileName;
			String propertyKey;
			String propertyVersion;
			
			public NotToBeMergedItem(int index) {
				StringTokenizer st = new StringTokenizer(
					notToBeMergedProps[index], FILENAME_KEY_VERSION_SEPS);
				if (st.countTokens() == 3) {
					propertyFileName = st.nextToken();
					propertyKey = st.nextToken();
					propertyVersion = st.nextToken();			
				}
			}
		};
		
		// The first matching entry excludes the key; a key matched by no entry is merged.
		for (int i=0; i<notToBeMergedProps.length; i++) {
			NotToBeMergedItem item = new NotToBeMergedItem(i);
			if (areFilesEqual(item.propertyFileName, propertiesFileName)
			    && arePropKeysMatching(item.propertyKey, propKey)
				&& isFirstVersionLower(System.getProperty("installedVersion"),
				   item.propertyVersion)) {
				return false;
			}
		}
		return true;
	}
	
	private static boolean areFilesEqual(String propertiesFileName, String installedPropertiesFileName) {
		File installedPropFile = new File(installedPropertiesFileName);
		// Only the final name part of the installed path is compared, so a file in any directory
		// matches.
		return propertiesFileName.equals(installedPropFile.getName()); // both have this syntax ".../<filename>"
	}
	
	private static boolean arePropKeysMatching(String matchingPropKey, String installedPropKey) {
		int index = matchingPropKey.indexOf('*');
		if (index == -1) { // no wildcard, just compare the keys
			return matchingPropKey.equals(installedPropKey);
		} else {
			// The prefix before the wildcard must match exactly; for example parm.seekinstaller.*
			// matches parm.seekinstaller.x but not parm.seek.
			if (index > installedPropKey.length()) {// installedPropKey must be long enough
				return false;
			} else {
				return matchingPropKey.substring(0, index).equals(installedPropKey.substring(0, index));
			}
		}
	}

	/**
	 * The installed version comes from the installedVersion system property; a version that sorts
	 * below cutVersion means the key is not merged.
	 */
	private static boolean isFirstVersionLower(String installedVersion, String cutVersion) {
		VersionTokenizer cutVersionTokenized = new VersionTokenizer(cutVersion);
		VersionTokenizer installedVersionTokenized = new VersionTokenizer(installedVersion);
		
		return installedVersionTokenized.isLowerThan(cutVersionTokenized);
	}

}
