package com.ibm.it.rome.slm.install.util.prerequisites;

/**
 * Class containing ids (numbers and names) of supported databases. 
 */
public class SupportedDatabases {

    public static final int DB2_ENTERPRISE_8_1 = 1;		// DB2 Universal Database Enterprise 8.1.
    public static final int DB2_ENTERPRISE_7_1 = 2;		// DB2 Universal Database Enterprise 7.1.
    public static final int DB2_ENTERPRISE_8_2 = 3;		// DB2 Universal Database Enterprise 8.2.
    		
    public static final String DB2_NAME = "IBM DB2 Universal Database";
    
    //array of supportedDBs used by the logic
    // this drives the gathering info process, and provide a common notion of supported Databases
    public static int[] supportedDBList = {
	    DB2_ENTERPRISE_8_2,
	};
    
    public static String[] supportedDBNamesList = {
	    DB2_NAME + " v. 8.2",
	};
}
