package com.ibm.it.rome.slm.system;

/**
 * Zero means success, positive values are informational, and negative values are errors; keep new
 * codes unique across all groups.
 */
public interface ReturnCodes {
	//NO ERROR
	public static final int NO_ERROR = 0;
	//INFORMATION  
	public static final int NEW_AGENT = 1;
	//SERVER ERROR INTERACTIVE
	public static final int UNKNOWN_AGENT = -1;
	public static final int UNKNOWN_DIVISION = -2;
	public static final int UNKNOWN_NODE = -3;
	public static final int OBSOLETE_SCAN = -4;
	public static final int UPGRADE_NOT_NEEDED = -5;
	public static final int UPGRADE_NOT_FOUND = -6;
	public static final int UPGRADE_NOT_IN_TIME = -7;
	//SERVER ERROR REPORTED INVENTORY
	public static final int UNKNOWN_SERVER = -501;
	public static final int UNPLUGGED_AGENT = -502;
	public static final int ILLEGAL_UPDATE = -503;
	public static final int UNKNOWN_COMMAND = -504;
	public static final int ORDER_FORCED = -505;
	//SERVER ERROR NON REPORTED INVENTORY
	public static final int INTERNAL_ERROR = -999;
	/**
	 * Codes in this group come from several numeric ranges, so the sign and block of a value alone
	 * do not tell which group it belongs to.
	 */
	public static final int TRY_AGAIN = -506;
	public static final int RESULT_TOO_LARGE = -507;
	public static final int AUTHENTICATION_FAILED = -508;
	/**
	 * These values sit in the same small negative range as the interactive errors; check for
	 * collisions before adding to either block.
	 */
	public static final int PACKET_ALREADY_RECEIVED = -8;
	public static final int CATALOG_HASH_MISMATCH = -9;
	public static final int CATALOG_TIME_MISMATCH = -10;
	public static final int FORCE_DENIED_PLUGIN = -11;

	//  This error is sent when the Agent has some wrong parameters,
	public static final int UNKNOWN_AGENT_PARAMETERS = -701;

	// Authentication failure codes
	public static final int AUTHENTICATION_FAILED_NO_SECURE_CHANNEL = -600;
	/**
	 * Authentication failures occupy -600 to -604.
	 */
	public static final int
		AUTHENTICATION_FAILED_SSL_PRIVATE_CERT_MISSING = -601;

	//The Agent has sent a wrong organization certificate  
	public static final int
		AUTHENTICATION_FAILED_ORGANIZATION_CERT_MISMATCH = -602;

	//The Agent has sent a wrong identification certificate                                            
	public static final int
		AUTHENTICATION_FAILED_ID_CERT_MISMATCH = -603;

	//The Agent has sent a wrong organization
	public static final int
		AUTHENTICATION_FAILED_ORGANIZATION_MISMATCH = -604;
}
