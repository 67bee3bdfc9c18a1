/*
 * Fills two caller-supplied parallel arrays with installer defaults for an agent: a String value
 * and an int shown flag per slot, indexed by the *_INDEX constants. defaultConfig checks the
 * arrays, then picks the typical or custom filler by install type. Both fillers write the same
 * values and differ only in which slots are flagged as shown. The int result names the
 * configuration applied, or ERROR_CODE.
 */
package com.ibm.it.rome.slm.install.util.agentOs400;

/**
 * This class handles the default configurations for AgentOs400 class
 */

public class AgentOs400Default
{
	public static final String CR = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

	/**
	 * Returned on any rejection; it differs from the success codes 1 and 2, so callers can tell
	 * failure by value.
	 */
	public static final int ERROR_CODE = 100;

	public static final String TYPICAL_TYPE = "typical";
	public static final String CUSTOM_TYPE = "custom";

	// indexes in the arrays
	public static final int RUNTIME_PORT_INDEX = 0;
	public static final int STARTUP_MODE_INDEX = 1;
	public static final int SSL_PORT_INDEX = 2;
	public static final int USE_PROXY_INDEX = 3;
	public static final int PROXY_ADDRESS_INDEX = 4;
	public static final int PROXY_PORT_INDEX = 5;
	/**
	 * Both arrays must have exactly this length or defaultConfig rejects them.
	 */
	public static final int PARAMETERS_SIZE = 7;

	public static final int NOT_SHOWN = 0;
	public static final int SHOWN = 1;
	  
	public static final String SECURITY_MIN = "MIN";
	public static final String SECURITY_MED = "MED";
	public static final String SECURITY_MAX = "MAX";

	public static final String DEFAULT_PORT = "80";
	public static final String DEFAULT_SSLPORT = "443";
	public static final String DEFAULT_STARTUP_MODE = "MIN";

	/**
	 * Success codes returned by the two fillers, telling the caller which default set was applied.
	 */
	private static final int TYPICALL_DEF_CONFIG = 1;
	private static final int CUSTOM_DEF_CONFIG = 2;
	
	/**
	 * Fills the given arrays (both of size PARAMETERS_SIZE) with the default
	 * values and their shown states for the given install type; returns the
	 * applied default configuration, or ERROR_CODE if the arguments are not
	 * valid or the install type is unknown.
	 */
	static public int defaultConfig(String installType, String[] parameters,
			int[] isShown)
	{
		// Arrays are checked before anything is written, so a rejected call leaves them untouched.
		if (parameters == null || isShown == null
				|| parameters.length != PARAMETERS_SIZE
				|| isShown.length != PARAMETERS_SIZE) { return ERROR_CODE; }
		// Matching ignores case, so "TYPICAL" selects the typical defaults; a null installType
		// throws NullPointerException once the arrays pass.
		if (installType.equalsIgnoreCase(TYPICAL_TYPE))
		{
			return typicallDefaultConfig(parameters, isShown);
		} else if (installType.equalsIgnoreCase(CUSTOM_TYPE))
		{
			return customDefaultConfig(parameters, isShown);
		} else
		{
			return ERROR_CODE;
		}
	} // end defaultConfig

	private static int typicallDefaultConfig(String[] parameters, int[] isShown)
	{
		parameters[RUNTIME_PORT_INDEX] = DEFAULT_PORT;
		isShown[RUNTIME_PORT_INDEX] = NOT_SHOWN;

		parameters[STARTUP_MODE_INDEX] = DEFAULT_STARTUP_MODE;
		isShown[STARTUP_MODE_INDEX] = NOT_SHOWN;

		parameters[SSL_PORT_INDEX] = DEFAULT_SSLPORT;
		isShown[SSL_PORT_INDEX] = NOT_SHOWN;

		// Proxy defaults to off, with address "none" and the proxy port reusing DEFAULT_PORT.
		parameters[USE_PROXY_INDEX] = "false";
		isShown[USE_PROXY_INDEX] = NOT_SHOWN;

		parameters[PROXY_ADDRESS_INDEX] = "none";
		isShown[PROXY_ADDRESS_INDEX] = NOT_SHOWN;

		parameters[PROXY_PORT_INDEX] = DEFAULT_PORT;
		isShown[PROXY_PORT_INDEX] = NOT_SHOWN;

		return TYPICALL_DEF_CONFIG;
	}

	/**
	 * The first four slots are flagged shown, while proxy address and port stay hidden even here.
	 */
	private static int customDefaultConfig(String[] parameters, int[] isShown)
	{
		parameters[RUNTIME_PORT_INDEX] = DEFAULT_PORT;
		isShown[RUNTIME_PORT_INDEX] = SHOWN;

		parameters[STARTUP_MODE_INDEX] = DEFAULT_STARTUP_MODE;
		isShown[STARTUP_MODE_INDEX] = SHOWN;

		parameters[SSL_PORT_INDEX] = DEFAULT_SSLPORT;
		isShown[SSL_PORT_INDEX] = SHOWN;

		parameters[USE_PROXY_INDEX] = "false";
		isShown[USE_PROXY_INDEX] = SHOWN;

		parameters[PROXY_ADDRESS_INDEX] = "none";
		isShown[PROXY_ADDRESS_INDEX] = NOT_SHOWN;

		parameters[PROXY_PORT_INDEX] = DEFAULT_PORT;
		isShown[PROXY_PORT_INDEX] = NOT_SHOWN;

		return CUSTOM_DEF_CONFIG;
	}

} // end AgentOs400Default
