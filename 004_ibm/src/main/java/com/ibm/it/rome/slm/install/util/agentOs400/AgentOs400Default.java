package com.ibm.it.rome.slm.install.util.agentOs400;

/**
 The AgentOs400Default class contains the default configuration for the agent deployment in the agent deployment wizard.
 */
public class AgentOs400Default
{
	//---------------
	//-- constants --
	//---------------
	public static final String CR = "(C) Copyright Example Vendor 2001-2005. All rights reserved.";
	
	/**
	 * Returned by defaultConfig when the arrays are null or not PARAMETERS_SIZE long, or when the
	 * type is neither TYPICAL_TYPE nor CUSTOM_TYPE.
	 */
	public static final int ERROR_CODE = 100;
	
	public static final String TYPICAL_TYPE = "typical";
	
	public static final String CUSTOM_TYPE = "custom";
	
	/**
	 * The *_INDEX constants are slots in the two parallel arrays passed to defaultConfig; they
	 * must stay 0..PARAMETERS_SIZE-1 with no gaps.
	 */
	public static final int RUNTIME_PORT_INDEX = 0;
	
	public static final int STARTUP_MODE_INDEX = 1;
	
	public static final int SSL_PORT_INDEX = 2;
	
	public static final int USE_PROXY_INDEX = 3;
	
	public static final int PROXY_ADDRESS_INDEX = 4;
	
	public static final int PROXY_PORT_INDEX = 5;
	
	public static final int SCAN_GROUP_INDEX = 6;
	
	/**
	 * Exact length both arrays must have; adding a parameter index means raising this value too.
	 */
	public static final int PARAMETERS_SIZE = 7;
	
	/**
	 * Values stored in parameterShowState for each slot.
	 */
	public static final int NOT_SHOWN = 0;
	
	public static final int SHOWN = 1;
	
	public static final String SECURITY_MIN = "MIN";
	
	public static final String SECURITY_MED = "MED";
	
	public static final String SECURITY_MAX = "MAX";
	
	public static final String DEFAULT_PORT = "9988";
	
	public static final String DEFAULT_SSLPORT = "9999";
	
	public static final String DEFAULT_STARTUP_MODE = SECURITY_MIN;
	
	public static final String DEFAULT_SCAN_GROUP = "DEFAULT";
	
	//-----------------------------
	//-- private static constants --
	//-----------------------------
	
	private static final int TYPICALL_DEF_CONFIG = 1;
	
	private static final int CUSTOM_DEF_CONFIG = 2;
	
	//-----------
	//-- Methods --
	//-----------
	
	/**
	 This method retrieves the default configuration depending on the type specified in input.
	 @param type is a String that can be either TYPICAL_TYPE or CUSTOM_TYPE
	 @param defaultsToDisplay : this are the values for defaults
	 @param parameterShowState : tells for each parameter if it is shown or not
	 @return a int value that can be TYPICALL_DEF_CONFIG or CUSTOM_DEF_CONFIG. if there is a problem it returns a ERROR_CODE
	 */
	public static int defaultConfig(String type, String[] defaultsToDisplay, int[] parameterShowState)
	{
		// The arrays are checked before type, so bad arrays give ERROR_CODE even for a valid type;
		// a null type throws NullPointerException here or on the next line.
		if (defaultsToDisplay == null || parameterShowState == null
				|| defaultsToDisplay.length != PARAMETERS_SIZE
				|| parameterShowState.length != PARAMETERS_SIZE) return ERROR_CODE;
		// Matching ignores case, so "Typical" and "TYPICAL" both select the typical defaults.
		if (type.equalsIgnoreCase(TYPICAL_TYPE) )
		{
			return typicallDefaultConfig(defaultsToDisplay, parameterShowState);
		}
		else if (type.equalsIgnoreCase(CUSTOM_TYPE) )
		{
			return customDefaultConfig(defaultsToDisplay, parameterShowState);
		}
		else
		{
			return ERROR_CODE;
		}
	}
	
	
	/**
	 This method retrieves the typical default configuration
	 @param defaultsToDisplay : this are the values for defaults
	 @param parameterShowState : tells for each parameter if it is shown or not
	 @return TYPICALL_DEF_CONFIG
	 */
	private static int typicallDefaultConfig(String[] defaultsToDisplay, int[] parameterShowState)
	{
		// Both arrays are filled in place, so the caller reads the results from its own arrays;
		// every slot is written, so earlier contents never survive.
		defaultsToDisplay[RUNTIME_PORT_INDEX] = DEFAULT_PORT;
		parameterShowState[RUNTIME_PORT_INDEX] = NOT_SHOWN;
		
		defaultsToDisplay[STARTUP_MODE_INDEX] = DEFAULT_STARTUP_MODE;
		parameterShowState[STARTUP_MODE_INDEX] = NOT_SHOWN;
		
		defaultsToDisplay[SSL_PORT_INDEX] = DEFAULT_SSLPORT;
		parameterShowState[SSL_PORT_INDEX] = NOT_SHOWN;
		
		defaultsToDisplay[USE_PROXY_INDEX] = "false";
		parameterShowState[USE_PROXY_INDEX] = NOT_SHOWN;
		
		defaultsToDisplay[PROXY_ADDRESS_INDEX] = "none";
		parameterShowState[PROXY_ADDRESS_INDEX] = NOT_SHOWN;
		
		defaultsToDisplay[PROXY_PORT_INDEX] = "80";
		parameterShowState[PROXY_PORT_INDEX] = NOT_SHOWN;
		
		defaultsToDisplay[SCAN_GROUP_INDEX] = DEFAULT_SCAN_GROUP;
		// In the typical configuration the scan group is the only parameter shown.
		parameterShowState[SCAN_GROUP_INDEX] = SHOWN;
		
		
		
		return TYPICALL_DEF_CONFIG;
	}
	
	
	/**
	 This method retrieves the custom default configuration
	 @param defaultsToDisplay : this are the values for defaults
	 @param parameterShowState : tells for each parameter if it is shown or not
	 @return CUSTOM_DEF_CONFIG
	 */
	private static int customDefaultConfig(String[] defaultsToDisplay, int[] parameterShowState)
	{
		defaultsToDisplay[RUNTIME_PORT_INDEX] = DEFAULT_PORT;
		parameterShowState[RUNTIME_PORT_INDEX] = NOT_SHOWN;
		
		defaultsToDisplay[STARTUP_MODE_INDEX] = DEFAULT_STARTUP_MODE;
		// Custom differs from typical only in showing the startup mode and the use-proxy flag; the
		// values written are the same.
		parameterShowState[STARTUP_MODE_INDEX] = SHOWN;
		
		defaultsToDisplay[SSL_PORT_INDEX] = DEFAULT_SSLPORT;
		parameterShowState[SSL_PORT_INDEX] = NOT_SHOWN;
		
		defaultsToDisplay[USE_PROXY_INDEX] = "false";
		parameterShowState[USE_PROXY_INDEX] = SHOWN;
		
		defaultsToDisplay[PROXY_ADDRESS_INDEX] = "none";
		parameterShowState[PROXY_ADDRESS_INDEX] = NOT_SHOWN;
		
		defaultsToDisplay[PROXY_PORT_INDEX] = "80";
		parameterShowState[PROXY_PORT_INDEX] = NOT_SHOWN;
		
		defaultsToDisplay[SCAN_GROUP_INDEX] = DEFAULT_SCAN_GROUP;
		parameterShowState[SCAN_GROUP_INDEX] = SHOWN;
		
		
		return CUSTOM_DEF_CONFIG;
	}
	
}
