/*
 * Chooses default values and visibility for three database connection fields: admin user, port and
 * host. The choice depends on setup status, setup type, operating system, component selection and
 * whether DB2 is installed. defaultConfig checks the arrays and sends FRESH and REFRESH alike into
 * freshConfig. freshConfig splits full setups (Small/Test) from custom ones (Admin/Runtime), then
 * by OS and, for custom, by component selection and DB2 presence. Each leaf copies one of the
 * value sets A to F into parameters and one visibility template into isShown, then returns its id
 * from 1 to 15.
 */
package com.ibm.it.rome.slm.install.util;

public class DBInstallDefault {
	
	// Indexes of the String[] DBInstallDefault vector
	public static final int DB_ADMIN_USER_INDEX = 0; // Can be db2_username or connection_userName
	public static final int PORT_NUMBER_INDEX = 1; // Can be db2_port or connection_port
	public static final int HOSTNAME_INDEX = 2; // Can be db2_host or connection_hostName
	
	// Value of the fields
	public static final String EMPTY_VALUE = "";
	/**
	 * The $W(...) strings are stored verbatim into parameters; this class never expands them.
	 */
	public static final String LOCAL_HOST_VALUE = "localhost";
	public static final String PREREQ_USER_VALUE = "$W(db2InputPanel.db2_userName)";
	public static final String PREREQ_PORT_VALUE = "$W(db2InputPanel.db2_port)";
	public static final String EXIST_USER_VALUE = "$W(db2.user)";
	public static final String EXIST_PORT_VALUE = "$W(db2.port)";
		
	// Defined configuration
	private static final int FULL_FRESH_WIN_DB2 = 1;
	/**
	 * Ids 1 to 4 are full setups, 5 to 9 custom Windows and 10 to 15 custom Unix; only the Unix
	 * database-only case has separate ids for DB2 present and absent.
	 */
	private static final int FULL_FRESH_WIN_NODB2 = 2;
	private static final int FULL_FRESH_UNIX_DB2 = 3;
	private static final int FULL_FRESH_UNIX_NODB2 = 4;

	private static final int CUST_FRESH_BOTH_WIN_DB2 = 5;
	private static final int CUST_FRESH_BOTH_WIN_NODB2 = 6;
	private static final int CUST_FRESH_SRV_WIN = 7;
	private static final int CUST_FRESH_DB_WIN = 8;
	private static final int CUST_FRESH_NOONE_WIN = 9;

	private static final int CUST_FRESH_BOTH_UNIX_DB2 = 10;
	private static final int CUST_FRESH_BOTH_UNIX_NODB2 = 11;
	private static final int CUST_FRESH_SRV_UNIX = 12;
	private static final int CUST_FRESH_DB_UNIX_DB2 = 13;
	private static final int CUST_FRESH_DB_UNIX_NODB2 = 14;
	private static final int CUST_FRESH_NOONE_UNIX = 15;

	// Field show indicator
	public static final int PARAMETERS_SIZE = 3;
	/**
	 * SHOWN is 0 and NOT_SHOWN is 1, the reverse of BaseConfigDefault's encoding, so flags from
	 * the two classes cannot be compared directly.
	 */
	public static final int SHOWN = 0;
	public static final int NOT_SHOWN = 1;

	// Array for of the several different views
	private static final int[] VISIBLE_CONFIG_A={NOT_SHOWN, NOT_SHOWN, NOT_SHOWN};
	/**
	 * A hides all three fields, B shows only the port, C shows port and host, and D shows user and
	 * port; the arrays are static and shared, so they are only read, never handed out.
	 */
	private static final int[] VISIBLE_CONFIG_B={NOT_SHOWN, SHOWN, NOT_SHOWN};
	private static final int[] VISIBLE_CONFIG_C={NOT_SHOWN, SHOWN, SHOWN};
	private static final int[] VISIBLE_CONFIG_D={SHOWN, SHOWN, NOT_SHOWN};

	// Error code return
	public static final int ERROR_CODE = 100;


	//  Setup type values
	private static final String SETUP_TYPE_SMALL = "Small";
	private static final String SETUP_TYPE_TEST = "Test";
	private static final String SETUP_TYPE_ADMIN = "Admin";
	private static final String SETUP_TYPE_RUNTIME = "Runtime";
	
	// Component selection values
	public static final int BOTH_STATUS = 0;
	/**
	 * Values outside 0 to 3 reach the default branch of custFreshWinConfig or custFreshUnixConfig
	 * and return ERROR_CODE; full setups never look at this selection.
	 */
	public static final int SRV_STATUS = 1;
	public static final int DB_STATUS = 2;
	public static final int NO_ONE_STATUS = 3;
	
	// Setup Status values
	public static final int FRESH_STATUS = 0;
	/**
	 * These codes differ from BaseConfigDefault's, where FRESH_STATUS is 1 and MIGRATION_STATUS is
	 * 3.
	 */
	public static final int REFRESH_STATUS = 1;
	public static final int MIGRATION_STATUS = 2;

	/**
	 * Fills parameters and isShown with the defaults for the given setup
	 * and returns the identifier of the chosen configuration, or ERROR_CODE.
	 */
	public static int defaultConfig(
		int setupStatus,
		String setupType, 
		int selectedOs, 
		int dbStatus, 
		boolean db2Installed, 
		String[] parameters, 
		int[] isShown) {

		// An array of any length other than 3 returns ERROR_CODE before anything is written.
		if (parameters == null || isShown == null || parameters.length != PARAMETERS_SIZE || isShown.length != PARAMETERS_SIZE) {
			return ERROR_CODE;
		}
		
		// Example: FRESH_STATUS, "runtime", OS 1, DB_STATUS, DB2 not installed leads through
		// custFreshUnixConfig to set D values {"$W(db2.user)", "$W(db2.port)", "localhost"} and
		// visibility {0, 0, 1}, returning 14.
		switch(setupStatus)
		{
			case FRESH_STATUS 	:	return freshConfig(setupType, 
										selectedOs, 
										dbStatus, 
										db2Installed, 
										parameters,
										isShown);
										
			// REFRESH takes exactly the same path as FRESH, so both yield identical results.
			case REFRESH_STATUS	: 	return freshConfig(setupType, 
										selectedOs, 
										dbStatus, 
										db2Installed, 
										parameters,
										isShown);
										
			// Migration has no database defaults and returns ERROR_CODE with the arrays untouched.
			case MIGRATION_STATUS : return ERROR_CODE;
			
			default		: 			return ERROR_CODE;
		}
	}		

//	 FRESH - REFRESH
	public static int freshConfig(String setupType, int selectedOs, int statusSelection, boolean db2Installed, String[] parameters, int[] isShown) {
		
		// Small and Test ignore statusSelection entirely; Admin and Runtime use it; any other type
		// returns ERROR_CODE, and a null type throws NullPointerException.
		if (   setupType.equalsIgnoreCase(SETUP_TYPE_SMALL) 
		    || setupType.equalsIgnoreCase(SETUP_TYPE_TEST)) {
			
			return fullFreshConfig(selectedOs, db2Installed, parameters, isShown);
		
		} else if (   setupType.equalsIgnoreCase(SETUP_TYPE_ADMIN) 
		           || setupType.equalsIgnoreCase(SETUP_TYPE_RUNTIME)) {

			return custFreshConfig(selectedOs, statusSelection, db2Installed, parameters, isShown);
		
		} else {

			return ERROR_CODE;
		}
	}

// FULL Installation
	public static int fullFreshConfig(int selectedOs, boolean db2Installed, String[] parameters, int[] isShown) {
		
		// Only the value 0 selects Windows; every other value, including negatives, takes the Unix
		// path.
		switch (selectedOs) {
			case 0 : // Windows
				return fullFreshWinConfig(db2Installed, parameters, isShown);
			
			default			  		  :
				return fullFreshUnixConfig(db2Installed, parameters, isShown);
		}			
	}

	/**
	 * Every full setup hides all fields with template A; only the values differ: A for Windows
	 * with DB2, B for Windows without DB2.
	 */
	private static int fullFreshWinConfig(boolean db2Installed, String[] parameters, int[] isShown) {
		
		if (db2Installed) {

			return fullFreshWinInstDb2Config(parameters, isShown);

		} else {

			return fullFreshWinNotInstDb2Config(parameters, isShown);
		}	
	}

	/**
	 * The Unix full setups use set C when DB2 is installed and set D otherwise, both still hidden.
	 */
	public static int fullFreshUnixConfig(boolean db2Installed, String[] parameters, int[] isShown) {

		if (db2Installed) {

			return fullFreshUnixInstDb2Config(parameters, isShown);

		} else {

			return fullFreshUnixNotInstDb2Config(parameters, isShown);
		}	
	}

	private static int fullFreshWinInstDb2Config(String[] parameters, int[] isShown) {
		
		setValuesConfigA(parameters);
	
		setFieldsVisibility(isShown, VISIBLE_CONFIG_A);

		return FULL_FRESH_WIN_DB2;
	}

	private static int fullFreshWinNotInstDb2Config(String[] parameters, int[] isShown) {

		setValuesConfigB(parameters);
	
		setFieldsVisibility(isShown, VISIBLE_CONFIG_A);

		return FULL_FRESH_WIN_NODB2;
	}

	private static int fullFreshUnixInstDb2Config(String[] parameters, int[] isShown) {

		setValuesConfigC(parameters);
	
		setFieldsVisibility(isShown, VISIBLE_CONFIG_A);

		return FULL_FRESH_UNIX_DB2;
	}

	private static int fullFreshUnixNotInstDb2Config(String[] parameters, int[] isShown) {

		setValuesConfigD(parameters);
	
		setFieldsVisibility(isShown, VISIBLE_CONFIG_A);

		return FULL_FRESH_UNIX_NODB2;
	}

// CUSTOM Installation 
	public static int custFreshConfig(int selectedOs, int statusSelection, boolean db2Installed, String[] parameters, int[] isShown) {
		switch (selectedOs) {
			case 0 : // Windows
				return custFreshWinConfig(statusSelection, db2Installed, parameters, isShown);
			
			default			  		  :
				return custFreshUnixConfig(statusSelection, db2Installed, parameters, isShown);
		}
	}

// CUSTOM WINDOWS Installation
	public static int custFreshWinConfig(int statusSelection, boolean db2Installed, String[] parameters, int[] isShown) {

		// On Windows, database-only and no-component give the same empty hidden values and differ
		// only in id; only the server-only case shows fields.
		switch (statusSelection) {
			case BOTH_STATUS:
				return custFreshBothWinConfig(db2Installed, parameters, isShown);
			
			case SRV_STATUS : 
				return custFreshSrvWinConfig(parameters, isShown);
			
			case DB_STATUS 	: 	
				return custFreshDbWinConfig(parameters, isShown);

			case NO_ONE_STATUS:
				return custFreshNoOneWinConfig(parameters, isShown);

			default 		: return ERROR_CODE;
		}
	}

// CUSTOM WINDOWS Installation
	public static int custFreshBothWinConfig(boolean db2Installed, String[] parameters, int[] isShown) {
		
		// With DB2 installed all fields are hidden; without it the port field is shown, prefilled
		// with the existing-port placeholder.
		if (db2Installed) {

			return custFreshBothWinInstDb2Config(parameters, isShown);

		} else {

			return custFreshBothWinNotInstDb2Config(parameters, isShown);
		}	
	}

// CUSTOM WINDOWS Installation
	private static int custFreshBothWinInstDb2Config(String[] parameters, int[] isShown) {
		
		setValuesConfigA(parameters);
	
		setFieldsVisibility(isShown, VISIBLE_CONFIG_A);

		return CUST_FRESH_BOTH_WIN_DB2;
	}

	private static int custFreshBothWinNotInstDb2Config(String[] parameters, int[] isShown) {
		
		setValuesConfigB(parameters);
	
		setFieldsVisibility(isShown, VISIBLE_CONFIG_B);

		return CUST_FRESH_BOTH_WIN_NODB2;
	}

	/**
	 * Shows port and host through template C, but both start empty because set E blanks all three
	 * slots.
	 */
	private static int custFreshSrvWinConfig(String[] parameters, int[] isShown) {
		
		setValuesConfigE(parameters);
	
		setFieldsVisibility(isShown, VISIBLE_CONFIG_C);

		return CUST_FRESH_SRV_WIN;
	}

	private static int custFreshDbWinConfig(String[] parameters, int[] isShown) {
		
		setValuesConfigE(parameters);
	
		setFieldsVisibility(isShown, VISIBLE_CONFIG_A);

		return CUST_FRESH_DB_WIN;
	}

	private static int custFreshNoOneWinConfig(String[] parameters, int[] isShown) {
		
		setValuesConfigE(parameters);
	
		setFieldsVisibility(isShown, VISIBLE_CONFIG_A);

		return CUST_FRESH_NOONE_WIN;
	}

// CUSTOM Unix Installation
	public static int custFreshUnixConfig(int statusSelection, boolean db2Installed, String[] parameters, int[] isShown) {

		// Unlike Windows, the database-only case here also branches on whether DB2 is installed.
		switch (statusSelection) {
			case BOTH_STATUS 	: 
				return custFreshBothUnixConfig(db2Installed, parameters, isShown);
			
			case SRV_STATUS 	: 	
				return custFreshSrvUnixConfig(parameters, isShown);
			
			case DB_STATUS 		: 
				return custFreshDbUnixConfig(db2Installed, parameters, isShown);
			
			case NO_ONE_STATUS	:
				return custFreshNoOneUnixConfig(parameters, isShown);
			
			default 			: 
				return ERROR_CODE;
		}
	}

// CUSTOM Unix Installation
	public static int custFreshBothUnixConfig(boolean db2Installed, String[] parameters, int[] isShown) {
		
		if (db2Installed) {

			return custFreshBothUnixInstDb2Config(parameters, isShown);

		} else {

			return custFreshBothUnixNotInstDb2Config(parameters, isShown);
		}	
	}

	private static int custFreshBothUnixInstDb2Config(String[] parameters, int[] isShown) {
		
		setValuesConfigC(parameters);
	
		setFieldsVisibility(isShown, VISIBLE_CONFIG_A);

		return CUST_FRESH_BOTH_UNIX_DB2;
	}

	/**
	 * Shows user and port prefilled with the existing-install placeholders, while the host stays
	 * hidden at "localhost".
	 */
	private static int custFreshBothUnixNotInstDb2Config(String[] parameters, int[] isShown) {
		
		setValuesConfigD(parameters);
	
		setFieldsVisibility(isShown, VISIBLE_CONFIG_D);

		return CUST_FRESH_BOTH_UNIX_NODB2;
	}

	private static int custFreshSrvUnixConfig(String[] parameters, int[] isShown) {
		
		setValuesConfigE(parameters);
	
		setFieldsVisibility(isShown, VISIBLE_CONFIG_C);

		return CUST_FRESH_SRV_UNIX;
	}

	public static int custFreshDbUnixConfig(boolean db2Installed, String[] parameters, int[] isShown) {
		
		if (db2Installed) {

			return custFreshDbUnixInstDb2Config(parameters, isShown);

		} else {

			return custFreshDbUnixNotInstDb2Config(parameters, isShown);
		}	
	}

	/**
	 * Set F prefills only the user placeholder, leaves port and host empty, and hides all three.
	 */
	private static int custFreshDbUnixInstDb2Config(String[] parameters, int[] isShown) {
		
		setValuesConfigF(parameters);
	
		setFieldsVisibility(isShown, VISIBLE_CONFIG_A);

		return CUST_FRESH_DB_UNIX_DB2;
	}

	private static int custFreshDbUnixNotInstDb2Config(String[] parameters, int[] isShown) {
		
		setValuesConfigD(parameters);
	
		setFieldsVisibility(isShown, VISIBLE_CONFIG_D);

		return CUST_FRESH_DB_UNIX_NODB2;
	}


	private static int custFreshNoOneUnixConfig(String[] parameters, int[] isShown) {
		
		setValuesConfigE(parameters);
	
		setFieldsVisibility(isShown, VISIBLE_CONFIG_A);

		return CUST_FRESH_NOONE_UNIX;
	}
	
// Common methods
	private static void setFieldsVisibility(int[] isShown, int[] config) {

		isShown[DB_ADMIN_USER_INDEX] = config[DB_ADMIN_USER_INDEX]; // Can be db2_username or connection_userName
		isShown[PORT_NUMBER_INDEX] = config[PORT_NUMBER_INDEX]; // Can be db2_port or connection_port
		isShown[HOSTNAME_INDEX] = config[HOSTNAME_INDEX]; // Can be db2_host or connection_hostName
	}

	/**
	 * The value sets differ as follows: A empty user, prerequisite port, localhost; B empty user,
	 * existing port, localhost; C prerequisite user and port, localhost; D existing user and port,
	 * localhost; E all empty; F prerequisite user, empty port and host.
	 */
	private static void setValuesConfigA(String[] parameters) {

		parameters[DB_ADMIN_USER_INDEX] = EMPTY_VALUE; 		// Can be db2_username or connection_userName
		parameters[PORT_NUMBER_INDEX] = PREREQ_PORT_VALUE; 	// Can be db2_port or connection_port
		parameters[HOSTNAME_INDEX] = LOCAL_HOST_VALUE; 		// Can be db2_host or connection_hostName
	}

	private static void setValuesConfigB(String[] parameters) {

		parameters[DB_ADMIN_USER_INDEX] = EMPTY_VALUE; 		// Can be db2_username or connection_userName
		parameters[PORT_NUMBER_INDEX] = EXIST_PORT_VALUE; 	// Can be db2_port or connection_port
		parameters[HOSTNAME_INDEX] = LOCAL_HOST_VALUE; 		// Can be db2_host or connection_hostName
	}

	private static void setValuesConfigC(String[] parameters) {

		parameters[DB_ADMIN_USER_INDEX] = PREREQ_USER_VALUE; 	// Can be db2_username or connection_userName
		parameters[PORT_NUMBER_INDEX] = PREREQ_PORT_VALUE; 	// Can be db2_port or connection_port
		parameters[HOSTNAME_INDEX] = LOCAL_HOST_VALUE; 		// Can be db2_host or connection_hostName
	}

	private static void setValuesConfigD(String[] parameters) {

		parameters[DB_ADMIN_USER_INDEX] = EXIST_USER_VALUE; 		// Can be db2_username or connection_userName
		parameters[PORT_NUMBER_INDEX] = EXIST_PORT_VALUE; 	// Can be db2_port or connection_port
		parameters[HOSTNAME_INDEX] = LOCAL_HOST_VALUE; 		// Can be db2_host or connection_hostName
	}
	
	private static void setValuesConfigE(String[] parameters) {

		parameters[DB_ADMIN_USER_INDEX] = EMPTY_VALUE; 		// Can be db2_username or connection_userName
		parameters[PORT_NUMBER_INDEX] = EMPTY_VALUE; 	// Can be db2_port or connection_port
		parameters[HOSTNAME_INDEX] = EMPTY_VALUE; 		// Can be db2_host or connection_hostName

	}

	private static void setValuesConfigF(String[] parameters) {

		parameters[DB_ADMIN_USER_INDEX] = PREREQ_USER_VALUE; 	// Can be db2_username or connection_userName
		parameters[PORT_NUMBER_INDEX] = EMPTY_VALUE; 	// Can be db2_port or connection_port
		parameters[HOSTNAME_INDEX] = EMPTY_VALUE; 		// Can be db2_host or connection_hostName
	}

}
