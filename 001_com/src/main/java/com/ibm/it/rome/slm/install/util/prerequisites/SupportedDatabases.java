package com.ibm.it.rome.slm.install.util.prerequisites;

/**
 * List of supported Databases.
 */
public class SupportedDatabases {

	/** IBM DB2 Universal Database Enterprise Edition v.8.1.*/
	public static final int DB2_ENTERPRISE_8_1 = 1;
	
	/** IBM DB2 Universal Enterprise Edition v.7.1 or DB2 WSE v.7.1.*/
	public static final int DB2_ENTERPRISE_7_1 = 2;
	
	/** IBM DB2 Universal Enterprise Edition v.8.2 */
	public static final int DB2_ENTERPRISE_8_2 = 3;
	
	
	/** IBM DB2 Universal Database. */
	public static final String DB2_NAME = "IBM DB2 Universal Database";

	/** List of supported Database in order of priority. */
	public static int[] supportedDBList = {  DB2_ENTERPRISE_8_2 };
	
	/**
	 * Must keep the same length and order as supportedDBList, because PrerequisiteChecker looks up
	 * both arrays by the same index.
	 */
	public static String[] supportedDBNamesList = { "IBM DB2 Universal Database v. 8.2" };
}
