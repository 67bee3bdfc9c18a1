/*
 * DB2 IDs and names: supportedDBList sets the probe order, and supportedDBNamesList gives each
 * entry's log name at the same index.
 */
package com.ibm.it.rome.slm.install.util.prerequisites;

public class SupportedDatabases {

	public static final int DB2_ENTERPRISE_8_1 = 1;
	public static final int DB2_ENTERPRISE_7_1 = 2;
	public static final String DB2_NAME = "IBM DB2 Universal Database";
	public static int[] supportedDBList = {DB2_ENTERPRISE_8_1, DB2_ENTERPRISE_7_1};
	public static String[] supportedDBNamesList = {DB2_NAME + " v. 8", DB2_NAME + " v. 7"};
}
