/*
 * Fills two caller-supplied parallel arrays in place: parms with default values for seven agent
 * settings and shown with a flag for each setting telling whether it is offered to the user.
 * defaultConfig checks that both arrays exist and have exactly PARAMETERS_SIZE entries, then picks
 * typical or custom setup by a case-insensitive match on the type name. Both setups write the same
 * values and differ only in their shown flags. The result is 1 for typical, 2 for custom and
 * ERROR_CODE (100) for bad arrays or an unknown type.
 */
package com.ibm.it.rome.slm.install.util.agentOs400;

public class AgentOs400Default {

	// Return code for default configuration method
	public static final int ERROR_CODE = 100;
	
	public static final String TYPICAL_TYPE = "typical";
	public static final String CUSTOM_TYPE =  "custom";
	
	
	// Parameters array index
	public static final int RUNTIME_PORT_INDEX = 0;
	public static final int STARTUP_MODE_INDEX = 1;
	public static final int NODE_TAG_INDEX = 2;
	public static final int SSL_PORT_INDEX = 3;
	public static final int USE_PROXY_INDEX = 4;
	public static final int PROXY_ADDRESS_INDEX = 5;
	public static final int PROXY_PORT_INDEX = 6;
	
	// Parameter array size
	public static final int PARAMETERS_SIZE = 7;
	
	// Parameter Shown array
	public static final int NOT_SHOWN = 0;
	public static final int SHOWN     = 1;
	
	//SSL Constants
	public static final String NO_SSL   = "No SSL";
	public static final String SSL      = "SSL";
	
	// Default values for parameters
	public static final String DEFAULT_PORT = "80";
	public static final String DEFAULT_SSLPORT = "443";
	public static final String DEFAULT_STARTUP_MODE = NO_SSL;
	public static final String DEFAULT_NODE_TAG = "%SERIAL%VENDOR";
	
	// Return values of the default configuration methods
	private static final int TYPICALL_DEF_CONFIG = 1;
	private static final int CUSTOM_DEF_CONFIG   = 2;
	
	
	/**
	 * Nothing is allocated here, so the caller must pass arrays of length 7; an array of length 6
	 * returns 100 before anything is written, and "TYPICAL" or "Custom" match their types because
	 * case is ignored.
	 */
	public static int defaultConfig(String configurationType, String[] parms, int[] shown) {
		if (parms == null || shown == null || parms.length != PARAMETERS_SIZE || shown.length != PARAMETERS_SIZE)
			return ERROR_CODE;

		if (configurationType.equalsIgnoreCase(TYPICAL_TYPE))
			return typicallDefaultConfig(parms, shown);
		else if (configurationType.equalsIgnoreCase(CUSTOM_TYPE))
			return customDefaultConfig(parms, shown);
		else
			return ERROR_CODE;
		
	}

	
	/**
	 * Every setting is flagged NOT_SHOWN, so the typical setup offers nothing for editing; the
	 * proxy is off and its address and port are left empty.
	 */
	private static int typicallDefaultConfig(String[] parms, int[] shown) {
		/*	RuntimePort		*/
		parms[RUNTIME_PORT_INDEX] = DEFAULT_PORT;
		shown[RUNTIME_PORT_INDEX] = NOT_SHOWN;
		
		/*	StartupMode		*/
		parms[STARTUP_MODE_INDEX] = DEFAULT_STARTUP_MODE;
		shown[STARTUP_MODE_INDEX] = NOT_SHOWN;

		/*	NodeTag			*/
		parms[NODE_TAG_INDEX] = DEFAULT_NODE_TAG;
		shown[NODE_TAG_INDEX] = NOT_SHOWN;
		
		/*	SSLPort			*/
		parms[SSL_PORT_INDEX] = DEFAULT_SSLPORT;
		shown[SSL_PORT_INDEX] = NOT_SHOWN;
		
		/*	UseProxy		*/
		parms[USE_PROXY_INDEX] = "false";
		shown[USE_PROXY_INDEX] = NOT_SHOWN;
		
		/*	ProxyAddress	*/
		parms[PROXY_ADDRESS_INDEX] = "";
		shown[PROXY_ADDRESS_INDEX] = NOT_SHOWN;
		
		/*	ProxyPort		*/
		parms[PROXY_PORT_INDEX] = "";
		shown[PROXY_PORT_INDEX] = NOT_SHOWN;
		
		return TYPICALL_DEF_CONFIG;
	}
	
	
	/**
	 * The values match the typical setup, but runtime port, startup mode, node tag and the
	 * use-proxy flag are SHOWN; SSL port and proxy address and port stay hidden.
	 */
	private static int customDefaultConfig(String[] parms, int[] shown) {
		/*	RuntimePort		*/
		parms[RUNTIME_PORT_INDEX] = DEFAULT_PORT;
		shown[RUNTIME_PORT_INDEX] = SHOWN;
		
		/*	StartupMode		*/
		parms[STARTUP_MODE_INDEX] = DEFAULT_STARTUP_MODE;
		shown[STARTUP_MODE_INDEX] = SHOWN;

		/*	NodeTag			*/
		parms[NODE_TAG_INDEX] = DEFAULT_NODE_TAG;
		shown[NODE_TAG_INDEX] = SHOWN;
		
		/*	SSLPort			*/
		parms[SSL_PORT_INDEX] = DEFAULT_SSLPORT;
		shown[SSL_PORT_INDEX] = NOT_SHOWN;
		
		/*	UseProxy		*/
		parms[USE_PROXY_INDEX] = "false";
		shown[USE_PROXY_INDEX] = SHOWN;
		
		/*	ProxyAddress	*/
		parms[PROXY_ADDRESS_INDEX] = "";
		shown[PROXY_ADDRESS_INDEX] = NOT_SHOWN;
		
		/*	ProxyPort		*/
		parms[PROXY_PORT_INDEX] = "";
		shown[PROXY_PORT_INDEX] = NOT_SHOWN;
		
		return CUSTOM_DEF_CONFIG;
	}
	
}
