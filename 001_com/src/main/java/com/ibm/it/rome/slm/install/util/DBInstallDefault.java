/*
 * Picks default values and visibility flags for three database fields (admin user, port and host
 * name) from the installation status, install type, platform, components chosen and whether DB2 is
 * being installed. defaultConfig checks the two caller arrays and then hands off down a chain of
 * branch methods. Each branch ends in a leaf method that fills values from one value config, fills
 * valueStates from one visibility array, and returns a flow id from 1 to 15. All methods are
 * static and keep no state, so each call writes only into the arrays the caller passes in.
 */
package com.ibm.it.rome.slm.install.util;

public class DBInstallDefault {
	//parameters list index
	public static final int DB_ADMIN_USER_INDEX	= 0;
	/**
	 * Slots 0, 1 and 2 hold user, port and host. The same slots are used in values, valueStates
	 * and every VISIBLE_CONFIG array, so PARAMETERS_SIZE must stay equal to the number of slots.
	 */
	public static final int PORT_NUMBER_INDEX	= 1;
	public static final int HOSTNAME_INDEX		= 2;
	//values
	public static final String EMPTY_VALUE = "";
	/**
	 * Value configs A to D always set the host to this value. Configs E to G leave the host empty.
	 */
	public static final String LOCAL_HOST_VALUE = "localhost";
	//db2 prereq values
	public static final String PREREQ_USER_VALUE = "$W(db2InputPanel.db2_userName)";
	/**
	 * These placeholder strings are copied into values exactly as written; this class never
	 * expands them.
	 */
	public static final String PREREQ_PORT_VALUE = "$W(db2InputPanel.db2_port)";
	//db2 existing values
	public static final String EXIST_USER_VALUE = "$W(db2.user)";
	public static final String EXIST_PORT_VALUE = "$W(db2.port)";
	//flow configuration indexes
	private static final int FULL_FRESH_WIN_DB2				= 1;
	private static final int FULL_FRESH_WIN_NODB2			= 2;
	private static final int FULL_FRESH_UNIX_DB2			= 3;
	private static final int FULL_FRESH_UNIX_NODB2			= 4;
	private static final int CUST_FRESH_BOTH_WIN_DB2		= 5;
	private static final int CUST_FRESH_BOTH_WIN_NODB2		= 6;
	private static final int CUST_FRESH_SRV_WIN				= 7;
	private static final int CUST_FRESH_DB_WIN				= 8;
	private static final int CUST_FRESH_NOONE_WIN			= 9;
	private static final int CUST_FRESH_BOTH_UNIX_DB2		= 10;
	private static final int CUST_FRESH_BOTH_UNIX_NODB2		= 11;
	private static final int CUST_FRESH_SRV_UNIX			= 12;
	private static final int CUST_FRESH_DB_UNIX_DB2			= 13;
	private static final int CUST_FRESH_DB_UNIX_NODB2		= 14;
	private static final int CUST_FRESH_NOONE_UNIX			= 15;
		
	/**
	 * defaultConfig rejects any values or valueStates array whose length is not exactly 3.
	 */
	public static final int PARAMETERS_SIZE = 3;
	/**
	 * The visibility arrays below use only these same two numbers, 0 and 1.
	 */
	public static final int SHOWN = 0;
	public static final int NOT_SHOWN = 1;
	// visibility configurations
	private static final int[] VISIBLE_CONFIG_A = {1, 1, 1};
	private static final int[] VISIBLE_CONFIG_B = {1, 0, 1};
	private static final int[] VISIBLE_CONFIG_C = {1, 0, 0};
	private static final int[] VISIBLE_CONFIG_D = {0, 0, 1};
	private static final int[] VISIBLE_CONFIG_E = {0, 1, 1};
	//error indication
	public static final int ERROR_CODE = 100;
	//installation type
	public static final String FULL_TYPE = "full";
	/**
	 * freshConfig compares against these with equalsIgnoreCase, so "Full" and "CUSTOM" are also
	 * accepted.
	 */
	public static final String CUSTOM_TYPE = "custom";
	// components to install
	public static final int BOTH_STATUS = 0;
	/**
	 * Only these four values have a branch in custFreshWinConfig and custFreshUnixConfig. Any
	 * other value returns ERROR_CODE.
	 */
	public static final int SRV_STATUS = 1;
	public static final int DB_STATUS = 2;
	public static final int NO_ONE_STATUS = 3;
	
	// installation status
	public static final int FRESH_STATUS = 0;
	/**
	 * REFRESH_STATUS takes the same path as FRESH_STATUS. MIGRATION_STATUS and any unknown status
	 * return ERROR_CODE.
	 */
	public static final int REFRESH_STATUS = 1;
	public static final int MIGRATION_STATUS = 2;
	
	public DBInstallDefault(){
		
	}
	
	/**
	 * Every error path returns before anything is written, so on ERROR_CODE both arrays keep their
	 * old contents.
	 */
	public static int defaultConfig(int installSatus, String installType, int platform,
			int componentStatus, boolean installingDb2, String[] values, int[] valueStates){
		// Worked example: FRESH_STATUS, "custom", platform 1, DB_STATUS and installingDb2 false
		// lead to custFreshDbUnixNotInstDb2Config. That call sets values to {EXIST_USER_VALUE, "",
		// ""} and valueStates to {0, 1, 1}, and returns 14.
		if(values == null || 
		   valueStates == null ||
		   values.length != PARAMETERS_SIZE ||
		   valueStates.length != PARAMETERS_SIZE){
			return ERROR_CODE;
		}
		switch(installSatus){
			case FRESH_STATUS:
				return freshConfig(installType, platform, componentStatus, installingDb2, values, valueStates);
			case REFRESH_STATUS:
				// A refresh gets exactly the same values, visibility and flow id as a fresh
				// install with the same arguments.
				return freshConfig(installType, platform, componentStatus, installingDb2, values, valueStates);			
			case MIGRATION_STATUS:
				return ERROR_CODE;
			default:
				return ERROR_CODE;
		}
	}
	
	/**
	 * This method is public and skips the array checks. A direct caller must pass arrays with at
	 * least three entries, or the writes throw ArrayIndexOutOfBoundsException.
	 */
	public static int freshConfig(String installType, int platform, int componentStatus,
								  boolean installingDb2, String[] values, int[] valueStates){
		// A null installType throws NullPointerException here, because equalsIgnoreCase is called
		// on it.
		if(installType.equalsIgnoreCase(FULL_TYPE) == true){
			return fullFreshConfig(platform, installingDb2, values, valueStates);
		} else if(installType.equalsIgnoreCase(CUSTOM_TYPE) == true){
			return custFreshConfig(platform, componentStatus, installingDb2, values, valueStates);
		} else{
			return ERROR_CODE;
		}
	}
	
	public static int fullFreshConfig(int platform, boolean installingDb2,
									  String[] values, int[] valueStates){
		// Only 0 selects Windows. Every other value, including a negative one, takes the Unix
		// path, so an unknown platform never produces ERROR_CODE.
		switch(platform){
			case 0: // Windows
				return fullFreshWinConfig(installingDb2, values, valueStates);
			default:
				return fullFreshUnixConfig(installingDb2, values, valueStates);
		}
	}
	
	private static int fullFreshWinConfig(boolean installingDb2,
										  String[] values, int[] valueStates){
		if(installingDb2 == true){
			return fullFreshWinInstDb2Config(values, valueStates);
		} else{
			return fullFreshWinNotInstDb2Config(values, valueStates);
		}
	}
	
	public static int fullFreshUnixConfig(boolean installingDb2,
			  							  String[] values, int[] valueStates){
		if(installingDb2 == true){
			return fullFreshUnixInstDb2Config(values, valueStates);
		} else{
			return fullFreshUnixNotInstDb2Config(values, valueStates);
		}
	}
	
	/**
	 * All four full-install leaves use VISIBLE_CONFIG_A. Only the value config changes with
	 * platform and installingDb2.
	 */
	private static int fullFreshWinInstDb2Config(String[] values, int[] valueStates){
		setValuesConfigA(values);
		setFieldsVisibility(valueStates, VISIBLE_CONFIG_A);
		return FULL_FRESH_WIN_DB2;
	}
	
	private static int fullFreshWinNotInstDb2Config(String[] values, int[] valueStates){
		setValuesConfigB(values);
		setFieldsVisibility(valueStates, VISIBLE_CONFIG_A);
		return FULL_FRESH_WIN_NODB2;
	}

	private static int fullFreshUnixInstDb2Config(String[] values, int[] valueStates){
		setValuesConfigC(values);
		setFieldsVisibility(valueStates, VISIBLE_CONFIG_A);
		return FULL_FRESH_UNIX_DB2;
	}
	
	private static int fullFreshUnixNotInstDb2Config(String[] values, int[] valueStates){
		setValuesConfigD(values);
		setFieldsVisibility(valueStates, VISIBLE_CONFIG_A);
		return FULL_FRESH_UNIX_NODB2;
	}
	
	public static int custFreshConfig(int platform, int componentStatus, boolean installingDb2,
									  String[] values, int[] valueStates){
		switch(platform){
			case 0: // Windows
				return custFreshWinConfig(componentStatus, installingDb2, values, valueStates);
			default:
				return custFreshUnixConfig(componentStatus, installingDb2, values, valueStates);
		}
	}
	
	public static int custFreshWinConfig(int componentStatus, boolean installingDb2,
	  									 String[] values, int[] valueStates){
		// A componentStatus outside 0 to 3 returns ERROR_CODE before any array is touched.
		switch(componentStatus){
			case BOTH_STATUS:
				return custFreshBothWinConfig(installingDb2, values, valueStates);
			case SRV_STATUS:
				// On Windows the server-only, database-only and neither branches ignore
				// installingDb2. Only BOTH_STATUS checks it.
				return custFreshSrvWinConfig(values, valueStates);
			case DB_STATUS:
				return custFreshDbWinConfig(values, valueStates);
			case NO_ONE_STATUS:
				return custFreshNoOneWinConfig(values, valueStates);
			default:
				return ERROR_CODE;
		}
	}
	
	public static int custFreshBothWinConfig(boolean installingDb2,
			  								 String[] values, int[] valueStates){
		if(installingDb2 == true){
			return custFreshBothWinInstDb2Config(values, valueStates);
		} else{
			return custFreshBothWinNotInstDb2Config(values, valueStates);
		}
	}
	
	private static int custFreshBothWinInstDb2Config(String[] values, int[] valueStates){
		setValuesConfigA(values);
		setFieldsVisibility(valueStates, VISIBLE_CONFIG_A);
		return CUST_FRESH_BOTH_WIN_DB2;
	}
	
	/**
	 * This is the only flow that uses VISIBLE_CONFIG_B, {1, 0, 1}, so the port slot differs from
	 * the other two.
	 */
	private static int  custFreshBothWinNotInstDb2Config(String[] values, int[] valueStates){
		setValuesConfigB(values);
		setFieldsVisibility(valueStates, VISIBLE_CONFIG_B);
		return CUST_FRESH_BOTH_WIN_NODB2;
	}
	
	/**
	 * Server-only flows clear all three values with config E and use VISIBLE_CONFIG_C, {1, 0, 0}.
	 */
	private static int custFreshSrvWinConfig(String[] values, int[] valueStates){
		setValuesConfigE(values);
		setFieldsVisibility(valueStates, VISIBLE_CONFIG_C);
		return CUST_FRESH_SRV_WIN;
	}
	
	private static int custFreshDbWinConfig(String[] values, int[] valueStates){
		setValuesConfigE(values);
		setFieldsVisibility(valueStates, VISIBLE_CONFIG_A);
		return CUST_FRESH_DB_WIN;
	}
	
	private static int custFreshNoOneWinConfig(String[] values, int[] valueStates){
		setValuesConfigE(values);
		setFieldsVisibility(valueStates, VISIBLE_CONFIG_A);
		return CUST_FRESH_NOONE_WIN;
	}
	
	public static int custFreshUnixConfig(int componentStatus, boolean installingDb2,
			 							  String[] values, int[] valueStates){
		switch(componentStatus){
			case BOTH_STATUS:
				return custFreshBothUnixConfig(installingDb2, values, valueStates);
			case SRV_STATUS:
				return custFreshSrvUnixConfig(values, valueStates);
			case DB_STATUS:
				// Unlike the Windows branch, the Unix database-only case passes installingDb2 on
				// and splits into two flows, 13 and 14.
				return custFreshDbUnixConfig(installingDb2, values, valueStates);
			case NO_ONE_STATUS:
				return custFreshNoOneUnixConfig(values, valueStates);
			default:
				return ERROR_CODE;
		}
	}
		
	public static int custFreshBothUnixConfig(boolean installingDb2,
			  								  String[] values, int[] valueStates){
		if(installingDb2 == true){
			return custFreshBothUnixInstDb2Config(values, valueStates);
		} else{
			return custFreshBothUnixNotInstDb2Config(values, valueStates);
		}
	}

	private static int custFreshBothUnixInstDb2Config(String[] values, int[] valueStates){
		setValuesConfigC(values);
		setFieldsVisibility(valueStates, VISIBLE_CONFIG_A);
		return CUST_FRESH_BOTH_UNIX_DB2;
	}
	
	/**
	 * This flow uses VISIBLE_CONFIG_D, {0, 0, 1}, while every other flow with existing-DB2 values
	 * uses a different visibility array.
	 */
	private static int custFreshBothUnixNotInstDb2Config(String[] values, int[] valueStates){
		setValuesConfigD(values);
		setFieldsVisibility(valueStates, VISIBLE_CONFIG_D);
		return CUST_FRESH_BOTH_UNIX_NODB2;
	}
	
	private static int custFreshSrvUnixConfig(String[] values, int[] valueStates){
		setValuesConfigE(values);
		setFieldsVisibility(valueStates, VISIBLE_CONFIG_C);
		return CUST_FRESH_SRV_UNIX;
	}
	
	public static int custFreshDbUnixConfig(boolean installingDb2,
			  								String[] values, int[] valueStates){
		if(installingDb2 == true){
			return custFreshDbUnixInstDb2Config(values, valueStates);
		} else{
			return custFreshDbUnixNotInstDb2Config(values, valueStates);
		}
	}
	
	/**
	 * Configs F and G fill only the user slot and leave port and host empty. They differ only in
	 * whether the user placeholder comes from the prereq panel or from the existing DB2 settings.
	 */
	private static int custFreshDbUnixInstDb2Config(String[] values, int[] valueStates){
		setValuesConfigF(values);
		setFieldsVisibility(valueStates, VISIBLE_CONFIG_A);
		return CUST_FRESH_DB_UNIX_DB2;
	}
	
	private static int  custFreshDbUnixNotInstDb2Config(String[] values, int[] valueStates){
		setValuesConfigG(values);
		setFieldsVisibility(valueStates, VISIBLE_CONFIG_E);
		return CUST_FRESH_DB_UNIX_NODB2;
	}
	
	private static int custFreshNoOneUnixConfig(String[] values, int[] valueStates){
		setValuesConfigE(values);
		setFieldsVisibility(valueStates, VISIBLE_CONFIG_A);
		return CUST_FRESH_NOONE_UNIX;
	}
	
	/**
	 * Only valueStates is written. The shared static config arrays are only read, so a later call
	 * still sees their original entries.
	 */
	private static void setFieldsVisibility(int[] valueStates, int[] config){
		valueStates[DB_ADMIN_USER_INDEX] = config[DB_ADMIN_USER_INDEX];
		valueStates[PORT_NUMBER_INDEX] = config[PORT_NUMBER_INDEX];
		valueStates[HOSTNAME_INDEX] = config[HOSTNAME_INDEX];
	}
	
	/**
	 * Configs A and B differ only in the port placeholder. Both leave the user empty and set the
	 * host to LOCAL_HOST_VALUE.
	 */
	private static void setValuesConfigA(String[] values){
		values[DB_ADMIN_USER_INDEX] = EMPTY_VALUE;
		values[PORT_NUMBER_INDEX] = PREREQ_PORT_VALUE;
		values[HOSTNAME_INDEX] = LOCAL_HOST_VALUE;
	}
	
	private static void setValuesConfigB(String[] values){
		values[DB_ADMIN_USER_INDEX] = EMPTY_VALUE;
		values[PORT_NUMBER_INDEX] = EXIST_PORT_VALUE;
		values[HOSTNAME_INDEX] = LOCAL_HOST_VALUE;
	}
	
	private static void setValuesConfigC(String[] values){
		values[DB_ADMIN_USER_INDEX] = PREREQ_USER_VALUE;
		values[PORT_NUMBER_INDEX] = PREREQ_PORT_VALUE;
		values[HOSTNAME_INDEX] = LOCAL_HOST_VALUE;
	}
	
	private static void setValuesConfigD(String[] values){
		values[DB_ADMIN_USER_INDEX] = EXIST_USER_VALUE;
		values[PORT_NUMBER_INDEX] = EXIST_PORT_VALUE;
		values[HOSTNAME_INDEX] = LOCAL_HOST_VALUE;
	}
	
	/**
	 * Config E leaves every field empty. The server-only, Windows database-only and neither flows
	 * all use it.
	 */
	private static void setValuesConfigE(String[] values){
		values[DB_ADMIN_USER_INDEX] = EMPTY_VALUE;
		values[PORT_NUMBER_INDEX] = EMPTY_VALUE;
		values[HOSTNAME_INDEX] = EMPTY_VALUE;
	}
	
	private static void setValuesConfigF(String[] values){
		values[DB_ADMIN_USER_INDEX] = PREREQ_USER_VALUE;
		values[PORT_NUMBER_INDEX] = EMPTY_VALUE;
		values[HOSTNAME_INDEX] = EMPTY_VALUE;
	}
	
	private static void setValuesConfigG(String[] values){
		values[DB_ADMIN_USER_INDEX] = EXIST_USER_VALUE;
		values[PORT_NUMBER_INDEX] = EMPTY_VALUE;
		values[HOSTNAME_INDEX] = EMPTY_VALUE;
	}
}
