package com.ibm.it.rome.slm.system;

/**
 * Communication return codes
 */
public interface ReturnCodes {

	/**
	 * Non-negative codes report success variants and negative codes report failures.
	 */
	public static final int NO_ERROR = 0;
	public static final int NEW_AGENT = 1;
	public static final int CATALOG_UP_TO_DATE = 2;
	
	public static final int UNKNOWN_AGENT = -1;
	public static final int UNKNOWN_DIVISION = -2;
	public static final int UNKNOWN_NODE = -3;
	public static final int OBSOLETE_SCAN = -4;
	public static final int UPGRADE_NOT_NEEDED = -5;
	public static final int UPGRADE_NOT_FOUND = -6;
	public static final int UPGRADE_NOT_IN_TIME = -7;	
		
	// commlogic errors
	public static final int PACKET_ALREADY_RECEIVED = -8; //duplicated counter mechanism
	/**
	 * Groups are told apart by numeric range: -1 to -11 for communication logic, -5xx for parsing
	 * and old agents, -6xx for authentication, -7xx for plugins, -8xx for disk and file state.
	 */
	public static final int CATALOG_HASH_MISMATCH = -9; //sha mechanism
	public static final int CATALOG_TIME_MISMATCH = -10; //check if agent reported time is "too old" 
													 	 //respect to current catalog time
	public static final int FORCE_DENIED_PLUGIN = -11; //force used in plugin operation
	
	// xml parsing errors
	public static final int UNKNOWN_SERVER = -501;
	public static final int UNPLUGGED_AGENT = -502;
	public static final int ILLEGAL_UPDATE = -503;
	public static final int UNKNOWN_COMMAND = -504;
	public static final int ORDER_FORCED = -505;
	
	/**
	 * Falls outside every grouped range, so it cannot be confused with a specific failure.
	 */
	public static final int INTERNAL_ERROR = -999; 
	
	// old agents only
	public static final int TRY_AGAIN = -506;
	public static final int RESULT_TOO_LARGE = -507;
	public static final int AUTHENTICATION_FAILED = -508;
	public static final int UNKNOWN_ORG = -509;

	// plugin error
	public static final int UNKNOWN_AGENT_PARAMETERS = -701;
	
	// error code related to shared disk discovery
	public static final int SHARED_DISK_NOT_DISCOVERED = -800;
	
	// error related to "file not ready" server side exception
	public static final int FILE_NOT_READY = -801;

	// authentication error codes
	public static final int AUTHENTICATION_FAILED_NO_SECURE_CHANNEL = -600;
	public static final int AUTHENTICATION_FAILED_SSL_PRIVATE_CERT_MISSING = -601;
	public static final int AUTHENTICATION_FAILED_ORGANIZATION_CERT_MISMATCH = -602;
	public static final int AUTHENTICATION_FAILED_ID_CERT_MISMATCH = -603;
	public static final int AUTHENTICATION_FAILED_ORGANIZATION_MISMATCH = -604;
	

}
