/*
 * Computes default values and visibility flags for a nine-slot wizard parameter array. It picks
 * one of six fixed configurations from the integration and migration flags, the setup status, the
 * setup type and whether this machine hosts the admin server. defaultConfig checks the arrays and
 * the authorisation flag, then createDefaultConfig dispatches down a tree of private builders.
 * Each builder that succeeds writes slots 0 to 7 of both caller arrays and returns its
 * configuration id. Each ERROR_CODE return happens before any slot is written, so the arrays are
 * left as the caller passed them. The class keeps no state of its own.
 */
package com.ibm.it.rome.slm.install.util;

import com.installshield.util.LocalizedStringResolver;

public class BaseConfigDefault {

	public static final String CR = "(C) Copyright Example Vendor 2001-2005. All rights reserved.";
	
	// Returned error code
	public static final int ERROR_CODE = 100;
	
	//  Setup setupStatus 
	public static final int UNDEFINED_STATUS = 0;
	/**
	 * createDefaultConfig acts on FRESH, ADM and MIGRATION only; UNDEFINED_STATUS or any other
	 * value yields ERROR_CODE, unless integration and migration are both true, which bypasses the
	 * status check.
	 */
	public static final int FRESH_STATUS = 1;
	public static final int ADM_STATUS = 2;
    public static final int MIGRATION_STATUS = 3;
    
   	/**
   	 * Setup types are compared with equalsIgnoreCase, so "small" or "ADMIN" match too; a null
   	 * setupType on the integration or fresh path throws NullPointerException.
   	 */
   	private static final String SETUP_TYPE_SMALL = "Small";
	private static final String SETUP_TYPE_TEST = "Test";
	private static final String SETUP_TYPE_ADMIN = "Admin";

    // Input parameters
	// Indexes of the String[] parameters vector
	public static final int USE_SAME_PWDS_INDEX = 0;
	public static final int CUSTOMER_NAME_INDEX = 1;
	public static final int ADMIN_SERVER_HOST_INDEX = 2;
	public static final int ADMIN_SERVER_PORT_INDEX = 3;
	public static final int ENABLE_SSL_INDEX = 4;
	public static final int SSL_PORT_INDEX = 5;
	public static final int DIVISION_NAME_INDEX = 6;
	public static final int TMR_NAME_INDEX = 7;
    /**
     * Both arrays must have exactly this length or defaultConfig returns ERROR_CODE, yet the
     * builders write only slots 0 through 7, so slot 8 keeps whatever the caller stored there.
     */
    public static final int PARAMETERS_SIZE = 9;
    
    // Field show indicator
    public static final int NOT_SHOWN = 0;
    /**
     * Stored in isShown; only createIntegrationDefaultConfig sets any slot to SHOWN, and only the
     * TMR name slot.
     */
    public static final int SHOWN = 1;
    
    
    private static final String DEFAULT_PORT = "9988";
    private static final String DEFAULT_SSLPORT = "9999";
    /**
     * Stored verbatim into the host slot; nothing in this class expands the $W(...) expression.
     */
    private final static String DEFAULT_HOST_NAME = "$W(localhost.fullHostname)";
    /**
     * Resolved from the InstallMessage bundle once, when the class is initialised, so every later
     * call reuses the same localized text.
     */
    private final static String DEFAULT_CUSTOMER_NAME = LocalizedStringResolver.resolve("InstallMessage", "defaultOrganization");
    private final static String DEFAULT_DIV_NAME = LocalizedStringResolver.resolve("InstallMessage", "defaultDivision");
    /**
     * DEFAULT_TMR_NAME and DEFAULT_DIVISION_NAME are used only by the integration configuration,
     * while the fresh full configuration uses the localized DEFAULT_DIV_NAME instead.
     */
    private final static String DEFAULT_TMR_NAME = "TMR_runtime";
    private final static String DEFAULT_DIVISION_NAME = "DIV_CM";
    
	// Defined configuration constants
	private static final int ADM_NOT_DEF_CONFIG = 1;
	/**
	 * Configuration ids 1 to 6 are what the caller gets back on success; they never collide with
	 * ERROR_CODE (100).
	 */
	private static final int FRESH_FULL_DEF_CONFIG = 2;
	private static final int FRESH_CUSTOM_ADM_DEF_CONFIG = 3;
	private static final int FRESH_CUSTOM_DB_DEF_CONFIG = 4;
	private final static int MIG_DEF_CONFIG = 5;
	private final static int INTEGRATION_DB_DEF_CONFIG = 6;
	
	
	/**
	 * Fills parameters and isShown with the defaults for the given setup
	 * and returns the identifier of the chosen configuration, or ERROR_CODE.
	 */
	public static int defaultConfig(
		boolean isNotAuthorised, 
		boolean integration,
		boolean migration,
		int setupStatus,
		boolean isAdmServer, 
		String setupType, 
		String[] parameters, 
		int[] isShown) {

		// Example: a parameters array of length 8 fails here and ERROR_CODE comes back before
		// anything is written.
		if (parameters == null || isShown == null || parameters.length != PARAMETERS_SIZE || isShown.length != PARAMETERS_SIZE) {
			return ERROR_CODE;
		}
		
		// An unauthorised caller gets the same ERROR_CODE as a bad array, so the return value
		// alone cannot tell the two apart.
		if (isNotAuthorised) {
			return ERROR_CODE;
		} else {
			return createDefaultConfig(
				integration,
    			migration, 
            	setupStatus,
            	isAdmServer,
            	setupType,
            	parameters,
            	isShown);
		}
	}
	
	/**
	 * Public entry that skips defaultConfig's length and authorisation checks; arrays shorter than
	 * 8 make the builders throw ArrayIndexOutOfBoundsException.
	 */
	public static int createDefaultConfig(
		boolean integration,
		boolean migration, 
		int setupStatus,
		boolean isAdmServer,
		String setupType,
		String[] parameters,
		int[] isShown) {
	
		// Integration wins only together with migration; integration alone falls through to the
		// status switch, e.g. integration=true, migration=false, FRESH_STATUS takes the fresh
		// branch.
		if (integration && migration) {
			return createIntegrationConfig(
				setupType,
				parameters,
				isShown);
		} else {
			// Example: FRESH_STATUS with setupType "ADMIN" and isAdmServer true goes through
			// createFreshDefaultConfig and createFreshCustomDefaultConfig to
			// createFreshCustomAdminDefaultConfig, which returns 3 with the SSL port slot set to
			// "9999".
			switch (setupStatus) {
				case FRESH_STATUS :
					return createFreshDefaultConfig(
						isAdmServer,
						setupType,
						parameters,
						isShown);
				// Succeeds only when isAdmServer is true (id 1); otherwise ERROR_CODE.
				case ADM_STATUS :
					return createAdmDefaultConfig(isAdmServer, parameters, isShown);
				case MIGRATION_STATUS :
					return createMigrationDefaultConfig(parameters, isShown);
				default :
					return ERROR_CODE;
			}
		}
	}

	/**
	 * Small and Test are rejected; Admin or any other string, even an unknown one, receives the
	 * integration defaults (id 6).
	 */
	private static int createIntegrationConfig(String setupType, String[] parameters, int[] isShown) {
		if ( setupType.equalsIgnoreCase(SETUP_TYPE_SMALL)
			|| setupType.equalsIgnoreCase(SETUP_TYPE_TEST)) {
			
			return ERROR_CODE;
			
		} else {
			
			return createIntegrationDefaultConfig(parameters,isShown);
			
		}
	}

	/**
	 * Clears every text slot to "" except the two boolean flags ("true" for same passwords,
	 * "false" for SSL) and hides all fields.
	 */
	private static int createMigrationDefaultConfig(String[] parameters, int[] isShown) {

		parameters[USE_SAME_PWDS_INDEX]=  "true";
		isShown[USE_SAME_PWDS_INDEX]=NOT_SHOWN;

		parameters[CUSTOMER_NAME_INDEX]=  "";
		isShown[CUSTOMER_NAME_INDEX]=NOT_SHOWN;

		parameters[ADMIN_SERVER_HOST_INDEX]=  "";
		isShown[ADMIN_SERVER_HOST_INDEX]=NOT_SHOWN;

		parameters[ADMIN_SERVER_PORT_INDEX]=  "";
		isShown[ADMIN_SERVER_PORT_INDEX]=NOT_SHOWN;

		parameters[ENABLE_SSL_INDEX]=  "false";
		isShown[ENABLE_SSL_INDEX]=NOT_SHOWN;

		parameters[SSL_PORT_INDEX]=  "";
		isShown[SSL_PORT_INDEX]=NOT_SHOWN;

		parameters[DIVISION_NAME_INDEX]=  "";
		isShown[DIVISION_NAME_INDEX]=NOT_SHOWN; 
		
		parameters[TMR_NAME_INDEX]= ""; 
		isShown[TMR_NAME_INDEX]=NOT_SHOWN;
		
		return MIG_DEF_CONFIG;
	}

	/**
	 * The only builder that shows a field: the TMR name, prefilled with DEFAULT_TMR_NAME, while
	 * the customer and division names are filled but hidden.
	 */
	private static int createIntegrationDefaultConfig(String[] parameters, int[] isShown) {

		parameters[USE_SAME_PWDS_INDEX]=  "true";
		isShown[USE_SAME_PWDS_INDEX]=NOT_SHOWN;

		parameters[CUSTOMER_NAME_INDEX]=  DEFAULT_CUSTOMER_NAME;
		isShown[CUSTOMER_NAME_INDEX]=NOT_SHOWN;

		parameters[ADMIN_SERVER_HOST_INDEX]=  "";
		isShown[ADMIN_SERVER_HOST_INDEX]=NOT_SHOWN;

		parameters[ADMIN_SERVER_PORT_INDEX]=  "";
		isShown[ADMIN_SERVER_PORT_INDEX]=NOT_SHOWN;

		parameters[ENABLE_SSL_INDEX]=  "false";
		isShown[ENABLE_SSL_INDEX]=NOT_SHOWN;

		parameters[SSL_PORT_INDEX]=  "";
		isShown[SSL_PORT_INDEX]=NOT_SHOWN;

		parameters[DIVISION_NAME_INDEX]=  DEFAULT_DIVISION_NAME;
		isShown[DIVISION_NAME_INDEX]=NOT_SHOWN; 
		
		parameters[TMR_NAME_INDEX]= DEFAULT_TMR_NAME; 
		isShown[TMR_NAME_INDEX]=SHOWN;
		
		return INTEGRATION_DB_DEF_CONFIG;
	}

	/**
	 * Delegates unconditionally, so the admin-server check lives in createAdmNotRunDefaultConfig.
	 */
	private static int createAdmDefaultConfig(boolean isAdmServer, String[] parameters, int[] isShown) {
		
		return createAdmNotRunDefaultConfig(isAdmServer, parameters, isShown);
	}

	private static int createAdmNotRunDefaultConfig(boolean isAdmServer, String[] parameters, int[] isShown) {

		if (isAdmServer) {

			parameters[USE_SAME_PWDS_INDEX]=  "true";
			isShown[USE_SAME_PWDS_INDEX]=NOT_SHOWN;

			parameters[CUSTOMER_NAME_INDEX]=  "";
			isShown[CUSTOMER_NAME_INDEX]=NOT_SHOWN;

			parameters[ADMIN_SERVER_HOST_INDEX]=  "";
			isShown[ADMIN_SERVER_HOST_INDEX]=NOT_SHOWN;

			parameters[ADMIN_SERVER_PORT_INDEX]=  "";
			isShown[ADMIN_SERVER_PORT_INDEX]=NOT_SHOWN;

			parameters[ENABLE_SSL_INDEX]=  "false";
			isShown[ENABLE_SSL_INDEX]=NOT_SHOWN;

			parameters[SSL_PORT_INDEX]=  "";
			isShown[SSL_PORT_INDEX]=NOT_SHOWN;

			parameters[DIVISION_NAME_INDEX]=  "";
			isShown[DIVISION_NAME_INDEX]=NOT_SHOWN; 
			
			parameters[TMR_NAME_INDEX]= ""; 
			isShown[TMR_NAME_INDEX]=NOT_SHOWN;
		
			return ADM_NOT_DEF_CONFIG;

		} else {
		
			return ERROR_CODE;
		}
	}

	/**
	 * Small or Test give the full defaults (id 2) and ignore isAdmServer; Admin splits on
	 * isAdmServer into id 3 or 4; any other type returns ERROR_CODE.
	 */
	public static int createFreshDefaultConfig(
		boolean isAdmServer,
		String setupType,
		String[] parameters,
		int[] isShown) {

	    	
		if (   setupType.equalsIgnoreCase(SETUP_TYPE_SMALL) 
		    || setupType.equalsIgnoreCase(SETUP_TYPE_TEST)) {

			return createFreshFullDefaultConfig(parameters, isShown);
			
		} else if (setupType.equalsIgnoreCase(SETUP_TYPE_ADMIN)) {

			return createFreshCustomDefaultConfig(
				isAdmServer,
				parameters,
				isShown);
			
		} else {

			return ERROR_CODE;
		}
	}

	/**
	 * Only this builder fills the host, port, customer and division slots; SSL stays disabled with
	 * an empty SSL port.
	 */
	private static int createFreshFullDefaultConfig(String[] parameters, int[] isShown) {

		parameters[USE_SAME_PWDS_INDEX]=  "true";
		isShown[USE_SAME_PWDS_INDEX]=NOT_SHOWN;
		
		parameters[CUSTOMER_NAME_INDEX]=  DEFAULT_CUSTOMER_NAME;
		isShown[CUSTOMER_NAME_INDEX]=NOT_SHOWN;

		parameters[ADMIN_SERVER_HOST_INDEX]=  DEFAULT_HOST_NAME;
		isShown[ADMIN_SERVER_HOST_INDEX]=NOT_SHOWN;
					
		parameters[ADMIN_SERVER_PORT_INDEX]=  DEFAULT_PORT;
		isShown[ADMIN_SERVER_PORT_INDEX]=NOT_SHOWN;

		parameters[ENABLE_SSL_INDEX]=  "false";
		isShown[ENABLE_SSL_INDEX]=NOT_SHOWN;

		parameters[SSL_PORT_INDEX]=  "";
		isShown[SSL_PORT_INDEX]=NOT_SHOWN;

		parameters[DIVISION_NAME_INDEX]=  DEFAULT_DIV_NAME;
		isShown[DIVISION_NAME_INDEX]=NOT_SHOWN;

	    parameters[TMR_NAME_INDEX]= "";
		isShown[TMR_NAME_INDEX]=NOT_SHOWN;

		
		return FRESH_FULL_DEF_CONFIG;
	}

	private static int createFreshCustomDefaultConfig(
		boolean isAdmServer,
		String[] parameters,
		int[] isShown) {
		
		if (isAdmServer) {
			return createFreshCustomAdminDefaultConfig(parameters, isShown);
		} else {
			return createFreshCustomDbDefaultConfig(parameters, isShown);
		}
	}

	/**
	 * The SSL port receives DEFAULT_SSLPORT even though the enable-SSL slot is "false"; every
	 * other text slot is empty.
	 */
	private static int createFreshCustomAdminDefaultConfig(String[] parameters, int[] isShown) {

		parameters[USE_SAME_PWDS_INDEX]=  "true";
		isShown[USE_SAME_PWDS_INDEX]=NOT_SHOWN;
		
		parameters[CUSTOMER_NAME_INDEX]=  "";
		isShown[CUSTOMER_NAME_INDEX]=NOT_SHOWN;

		parameters[ADMIN_SERVER_HOST_INDEX]=  "";
		isShown[ADMIN_SERVER_HOST_INDEX]=NOT_SHOWN;

		parameters[ADMIN_SERVER_PORT_INDEX]=  "";
		isShown[ADMIN_SERVER_PORT_INDEX]=NOT_SHOWN;

		parameters[ENABLE_SSL_INDEX]=	"false";
		isShown[ENABLE_SSL_INDEX]=NOT_SHOWN;

		parameters[SSL_PORT_INDEX]=  DEFAULT_SSLPORT;
		isShown[SSL_PORT_INDEX]=NOT_SHOWN;

		parameters[DIVISION_NAME_INDEX]=  "";
		isShown[DIVISION_NAME_INDEX]=NOT_SHOWN;    


		parameters[TMR_NAME_INDEX]= "";
		isShown[TMR_NAME_INDEX]=NOT_SHOWN;

		
		return FRESH_CUSTOM_ADM_DEF_CONFIG;
	}

	/**
	 * Same as the admin variant except that the SSL port is also left empty.
	 */
	private static int createFreshCustomDbDefaultConfig(String[] parameters, int[] isShown) {
		
		parameters[USE_SAME_PWDS_INDEX]=  "true";
		isShown[USE_SAME_PWDS_INDEX]=NOT_SHOWN;
		
		parameters[CUSTOMER_NAME_INDEX]=  "";
		isShown[CUSTOMER_NAME_INDEX]=NOT_SHOWN;

		parameters[ADMIN_SERVER_HOST_INDEX]=  "";
		isShown[ADMIN_SERVER_HOST_INDEX]=NOT_SHOWN;

		parameters[ADMIN_SERVER_PORT_INDEX]=  "";
		isShown[ADMIN_SERVER_PORT_INDEX]=NOT_SHOWN;

		parameters[ENABLE_SSL_INDEX]=	"false";
		isShown[ENABLE_SSL_INDEX]=NOT_SHOWN;

		parameters[SSL_PORT_INDEX]=  "";
		isShown[SSL_PORT_INDEX]=NOT_SHOWN;

		parameters[DIVISION_NAME_INDEX]= "" ;
		isShown[DIVISION_NAME_INDEX]=NOT_SHOWN;  


	     parameters[TMR_NAME_INDEX]=  "";
		 isShown[TMR_NAME_INDEX]=NOT_SHOWN;

		
		return FRESH_CUSTOM_DB_DEF_CONFIG;
	}
}
