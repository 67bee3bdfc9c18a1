package com.ibm.it.rome.slm.install.util.prerequisites;

import com.ibm.it.rome.slm.install.util.OSInfo;

/**
 * Abstract factory used to create OS specific databases. Supported databases
 * are:
 * <ul>
 * <li>DB2 on Windows and UNIX</li>
 * </ul>
 */
public class DatabaseFactory {

	/**
	 * Get an OS specific database
	 * 
	 * @param type
	 *            the Database type
	 * @return the factory product instance
	 */
	public static AbstractPrerequisite getOSSpecificSupportedDB(int type) {
		// type is not used: DB2 is always returned

		OSInfo os = OSInfo.getInstance();
		// OS type 0 is treated as Windows; all other types get the UNIX checker.
		int osType = os.getInterpType();
		// Windows
		if (osType == 0) {
			return new Db2Enterprise8Win();
		}
		return new Db2Enterprise8();
	}

}
