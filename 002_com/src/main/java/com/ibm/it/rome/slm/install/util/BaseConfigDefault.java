/*
 * Fills a caller's parameters and shown arrays with default values and visibility flags for seven
 * installer fields, chosen by install status, two component flags and the install type.
 * defaultConfig checks the arrays and a flag, then createDefaultConfig dispatches on status to
 * helpers that may branch again on the flags. Each leaf overwrites slots 0 to 6 in place and
 * returns its own code from 1 to 13. Every path that reaches no leaf returns ERROR_CODE and leaves
 * the arrays untouched. In every leaf the same-passwords slot is "true" and SSL is "false"; the
 * leaves differ only in the other values and flags.
 */
package com.ibm.it.rome.slm.install.util;

import com.installshield.util.LocalizedStringResolver;

public class BaseConfigDefault
{
		public static final String CR =
			"(C) Copyright IBM Corporation 2001-2005. All rights reserved.";
		
		/**
		 * Failure result, kept apart from the success codes 1 to 13 so callers can tell the two
		 * cases apart.
		 */
		public static final int ERROR_CODE = 100;
		
		/**
		 * Status values for createDefaultConfig. UNDEFINED_STATUS has no case there, so it yields
		 * ERROR_CODE.
		 */
		public static final int UNDEFINED_STATUS = 0;
		public static final int FRESH_STATUS = 1;
		public static final int ADM_STATUS = 2;					
		public static final int RTM_STATUS = 3;
		public static final int BOTH_STATUS = 4;
		
		/**
		 * Compared case-insensitively in createFreshDefaultConfig, so "FULL" or "Custom" also
		 * match.
		 */
		public static final String FULL_TYPE="full";
		public static final String CUSTOM_TYPE="custom";
			
		/**
		 * Slot indices shared by parameters and shown. Only slots 0 to 6 are ever written, while
		 * defaultConfig demands length PARAMETERS_SIZE (10), so slots 7 to 9 keep whatever the
		 * caller put there.
		 */
		public static final int USE_SAME_PWDS_INDEX = 0;		
		public static final int CUSTOMER_NAME_INDEX = 1;
		public static final int RUNTIME_NAME_INDEX = 2;		
		public static final int ADMIN_SERVER_HOST_INDEX = 3;
		public static final int ADMIN_SERVER_PORT_INDEX = 4;
		public static final int ENABLE_SSL_INDEX = 5;
		public static final int SSL_PORT_INDEX = 6;
		public static final int PARAMETERS_SIZE = 10; 
		
		/**
		 * Flag values stored in shown, one per slot.
		 */
		public static final int NOT_SHOWN = 0;
		public static final int SHOWN = 1;	
		
		public static final String IFL_VALUE = "IFL";
		public static final String CP_VALUE = "CP";
	
		/**
		 * Ports are strings because every slot of parameters is a String.
		 */
		private static final String DEFAULT_PORT = "80";
		private static final String DEFAULT_SSLPORT = "443";
		
		/**
		 * Kept as a literal $W(...) expression; nothing in this class expands it.
		 */
		private static final String DEFAULT_HOST_NAME = "$W(localhost.fullHostname)";
		
		/**
		 * Resolved once, when the class is initialised, from the installer message bundle; later
		 * uses reuse that text.
		 */
		private static final String DEFAULT_CUSTOMER_NAME =
	        LocalizedStringResolver.resolve(
	                "com.installshield.wizardx.i18n.InstallMessage",
	                "defaultOrganization");
		
		/**
		 * The host-name expression followed by the localized runtime suffix, joined at class
		 * initialisation.
		 */
		private static final String DEFAULT_RUNTIME_NAME =
			"$W(localhost.name)"+
			LocalizedStringResolver.resolve(
                "com.installshield.wizardx.i18n.InstallMessage",
                "defaultRuntime");
		
		
		/**
		 * Codes returned by the leaf builders, one per default set. Several sets are identical in
		 * content and are told apart only by these codes.
		 */
		private static final int BOTH_DEF_CONFIG = 1;
		
		private static final int RTM_NOT_ADM_DEF_CONFIG = 2;
		private static final int RTM_ADM_DEF_CONFIG = 3;
	
		private static final int ADB_RUN_DEF_CONFIG = 4;
		private static final int ADM_NOT_DEF_CONFIG = 5;
		
		private static final int FRESH_FULL_DEF_CONFIG = 6;
		
		private static final int FRESH_TYP_BOTH_DEF_CONFIG = 7;	
		private static final int FRESH_TYP_RUN_DEF_CONFIG = 8;	
		private static final int FRESH_TYP_ADM_DEF_CONFIG = 9;	
		
		private static final int FRESH_CUSTOM_BOTH_DEF_CONFIG = 10;
		private static final int FRESH_CUSTOM_RTM_DEF_CONFIG = 11;
		private static final int FRESH_CUSTOM_ADM_DEF_CONFIG = 12;			
		private static final int FRESH_CUSTOM_DB_DEF_CONFIG = 13;			
		
		
		
		
		/**
		 * Rejects null arrays or any length other than 10; for example, a length-7 array returns
		 * 100. A true defVAlFlag also returns 100, and in both cases nothing is written.
		 */
		public static int defaultConfig(boolean defVAlFlag,
									int status,
									boolean comp,
									boolean instComp,
									String instType,
									String[] parameters,
									int[] shown)
		{
			if ((parameters == null) || (shown == null) || (parameters.length != 	PARAMETERS_SIZE) || (shown.length != PARAMETERS_SIZE))
				return ERROR_CODE;	
			if (defVAlFlag){
				return ERROR_CODE;
			}
			return createDefaultConfig(status,
									comp,
									instComp,
									instType,
									parameters,
									shown);
		}
	
		/**
		 * This method is public, so callers that reach it directly skip the length check, and
		 * arrays shorter than 7 then throw ArrayIndexOutOfBoundsException. Each status reads
		 * different inputs, and both-status reads none of the flags.
		 */
		public static int createDefaultConfig(int status,
									boolean comp,
									boolean instComp,
									String instType,
									String[] parameters, 
									int[] shown) 
		{
			switch(status){
				case FRESH_STATUS:
					return createFreshDefaultConfig(comp, instComp, instType, parameters, shown );
				case ADM_STATUS:
					return createAdmDefaultConfig(comp, instComp, parameters, shown);
				case RTM_STATUS:
					// comp, not instComp, is what picks the runtime branch.
					return createRtmDefaultConfig(comp, parameters, shown);
				case BOTH_STATUS:
					return createBothDefaultConfig(parameters, shown);
			}
						
			// Any other status, including UNDEFINED_STATUS, ends here with the arrays unchanged.
			return ERROR_CODE;
		}
		
		
		/**
		 * Everything is hidden, and the names, host, port and SSL port are blank.
		 */
		private static int createBothDefaultConfig(String[] parameters, int[] shown)  
		{
		
			parameters[USE_SAME_PWDS_INDEX] = "true";
			shown[USE_SAME_PWDS_INDEX] = NOT_SHOWN;
			parameters[CUSTOMER_NAME_INDEX] = "";
			shown[CUSTOMER_NAME_INDEX] = NOT_SHOWN;
			parameters[RUNTIME_NAME_INDEX] = "";
			shown[RUNTIME_NAME_INDEX] = NOT_SHOWN;
		    parameters[ADMIN_SERVER_HOST_INDEX] = "";
		    shown[ADMIN_SERVER_HOST_INDEX] = NOT_SHOWN;
			parameters[ADMIN_SERVER_PORT_INDEX] = "";
			shown[ADMIN_SERVER_PORT_INDEX] = NOT_SHOWN;
			parameters[ENABLE_SSL_INDEX] = "false";
			shown[ENABLE_SSL_INDEX] = NOT_SHOWN;
			parameters[SSL_PORT_INDEX] = "";
			shown[SSL_PORT_INDEX] = NOT_SHOWN;
	    	return BOTH_DEF_CONFIG;
		}
				
		/**
		 * true gives RTM_ADM_DEF_CONFIG (3); false gives RTM_NOT_ADM_DEF_CONFIG (2).
		 */
		private static int createRtmDefaultConfig(boolean instCompArg, String[] parameters, int[] shown) 
		{
			if (instCompArg)
				return createRtmAdmDefaultConfig(parameters, shown);
			return createRtmNotAdmDefaultConfig(parameters, shown);
				
		}
		
		private static int createRtmNotAdmDefaultConfig( String[] parameters,
													int[] shown) {
		
			parameters[USE_SAME_PWDS_INDEX] = "true";
			shown[USE_SAME_PWDS_INDEX] = NOT_SHOWN;
			
			parameters[CUSTOMER_NAME_INDEX] = "";
			shown[CUSTOMER_NAME_INDEX] = NOT_SHOWN;
			
			parameters[RUNTIME_NAME_INDEX] = "";
			shown[RUNTIME_NAME_INDEX] = NOT_SHOWN;
		
			parameters[ADMIN_SERVER_HOST_INDEX] = "";
			shown[ADMIN_SERVER_HOST_INDEX] = NOT_SHOWN;
			
			parameters[ADMIN_SERVER_PORT_INDEX] = "";
			shown[ADMIN_SERVER_PORT_INDEX] = NOT_SHOWN;
			
			parameters[ENABLE_SSL_INDEX] = "false";
			shown[ENABLE_SSL_INDEX] = NOT_SHOWN;
			
			parameters[SSL_PORT_INDEX] = "";
			shown[SSL_PORT_INDEX] = NOT_SHOWN;
		 	
			return RTM_NOT_ADM_DEF_CONFIG;
		}
		
		/**
		 * Same as createRtmNotAdmDefaultConfig, except that the hidden SSL port is 443 instead of
		 * blank.
		 */
		private static int createRtmAdmDefaultConfig( String[] parameters,
													int[] shown) 
		{
		
			parameters[USE_SAME_PWDS_INDEX] = "true";
			shown[USE_SAME_PWDS_INDEX] = NOT_SHOWN;
			
			parameters[CUSTOMER_NAME_INDEX] = "";
			shown[CUSTOMER_NAME_INDEX] = NOT_SHOWN;
			
			parameters[RUNTIME_NAME_INDEX] = "";
			shown[RUNTIME_NAME_INDEX] = NOT_SHOWN;
		
			parameters[ADMIN_SERVER_HOST_INDEX] = "";
			shown[ADMIN_SERVER_HOST_INDEX] = NOT_SHOWN;
			
			parameters[ADMIN_SERVER_PORT_INDEX] = "";
			shown[ADMIN_SERVER_PORT_INDEX] = NOT_SHOWN;
			
			parameters[ENABLE_SSL_INDEX] = "false";
			shown[ENABLE_SSL_INDEX] = NOT_SHOWN;
			
			parameters[SSL_PORT_INDEX] = DEFAULT_SSLPORT;
			shown[SSL_PORT_INDEX] = NOT_SHOWN;
				 	
			return RTM_ADM_DEF_CONFIG;
		}
		
		/**
		 * instComp true gives 4. Otherwise comp decides: true gives 5 and false gives ERROR_CODE;
		 * for example, comp=false with instComp=false returns 100 with nothing written.
		 */
		private static int createAdmDefaultConfig(boolean comp, 
										boolean instComp, 
										String[] parameters,
										int[] shown) 
		{	
			if (instComp)
				return createAdmRunDefaultConfig(parameters, shown);
			
			return createAdmNotRunDefaultConfig(comp, parameters, shown);
	
		}
		
		/**
		 * Shows the passwords choice, customer name, runtime name, port and SSL toggle. The host
		 * is prefilled with the local host-name expression but hidden, and so is SSL port 443.
		 */
		private static int createAdmRunDefaultConfig(String[] parameters, 
															int[] shown) 
		{
		
			parameters[USE_SAME_PWDS_INDEX] = "true";
			shown[USE_SAME_PWDS_INDEX] = SHOWN;

			parameters[CUSTOMER_NAME_INDEX] = DEFAULT_CUSTOMER_NAME;
			shown[CUSTOMER_NAME_INDEX] = SHOWN;

			parameters[RUNTIME_NAME_INDEX] = DEFAULT_RUNTIME_NAME;
			shown[RUNTIME_NAME_INDEX] = SHOWN;

			parameters[ADMIN_SERVER_HOST_INDEX] = DEFAULT_HOST_NAME;
			shown[ADMIN_SERVER_HOST_INDEX] = NOT_SHOWN;

			parameters[ADMIN_SERVER_PORT_INDEX] = DEFAULT_PORT;
			shown[ADMIN_SERVER_PORT_INDEX] = SHOWN;

			parameters[ENABLE_SSL_INDEX] = "false";
			shown[ENABLE_SSL_INDEX] = SHOWN;

			parameters[SSL_PORT_INDEX] = DEFAULT_SSLPORT;
			shown[SSL_PORT_INDEX] = NOT_SHOWN;
			
			return ADB_RUN_DEF_CONFIG;
		}
	
		private static int createAdmNotRunDefaultConfig(boolean instCompArg,
														String[] parameters,
														int[] shown) 
		{
		
			// Only a true flag writes the all-hidden set; false falls through to ERROR_CODE.
			if (instCompArg)
			{
					parameters[USE_SAME_PWDS_INDEX] = "true";
					shown[USE_SAME_PWDS_INDEX] = NOT_SHOWN;
					
					parameters[CUSTOMER_NAME_INDEX] = "";
					shown[CUSTOMER_NAME_INDEX] = NOT_SHOWN;
					
					parameters[RUNTIME_NAME_INDEX] = "";
					shown[RUNTIME_NAME_INDEX] = NOT_SHOWN;
				
					parameters[ADMIN_SERVER_HOST_INDEX] = "";
					shown[ADMIN_SERVER_HOST_INDEX] = NOT_SHOWN;
					
					parameters[ADMIN_SERVER_PORT_INDEX] = "";
					shown[ADMIN_SERVER_PORT_INDEX] = NOT_SHOWN;
					
					parameters[ENABLE_SSL_INDEX] = "false";
					shown[ENABLE_SSL_INDEX] = NOT_SHOWN;
					
					parameters[SSL_PORT_INDEX] = "";
					shown[SSL_PORT_INDEX] = NOT_SHOWN;
				 	
					return ADM_NOT_DEF_CONFIG;
			}
			
			return ERROR_CODE;
		}
		
		// fresh install
		public static int createFreshDefaultConfig(boolean comp, 
													boolean instComp,
													String instType,
													String[] parameters,
													int[] shown) 
		{
		
			// The full type returns 6 whatever the flags are; the custom type defers to the flags;
			// any other type, such as "typical", returns 100. A null instType throws
			// NullPointerException because equalsIgnoreCase is called on it.
			if (instType.equalsIgnoreCase(FULL_TYPE))
			{
				return createFreshFullDefaultConfig(parameters, shown);
			}
			else if (instType.equalsIgnoreCase(CUSTOM_TYPE))
			{
				return createFreshCustomDefaultConfig(comp, instComp, parameters, shown);
			}
			
			return ERROR_CODE;
		}
		
		//fresh install full mode
		private static int createFreshFullDefaultConfig( String[] parameters, int[] shown) 
		{
		
			// Only the customer name is shown. The runtime name, host and port 80 are prefilled
			// but hidden, and the SSL port stays blank.
			parameters[USE_SAME_PWDS_INDEX] = "true";
			shown[USE_SAME_PWDS_INDEX] = NOT_SHOWN;

			parameters[CUSTOMER_NAME_INDEX] = DEFAULT_CUSTOMER_NAME;
			shown[CUSTOMER_NAME_INDEX] = SHOWN;

			parameters[RUNTIME_NAME_INDEX] = DEFAULT_RUNTIME_NAME;
			shown[RUNTIME_NAME_INDEX] = NOT_SHOWN;

			parameters[ADMIN_SERVER_HOST_INDEX] = DEFAULT_HOST_NAME;
			shown[ADMIN_SERVER_HOST_INDEX] = NOT_SHOWN;

			parameters[ADMIN_SERVER_PORT_INDEX] = DEFAULT_PORT;
			shown[ADMIN_SERVER_PORT_INDEX] = NOT_SHOWN;

			parameters[ENABLE_SSL_INDEX] = "false";
			shown[ENABLE_SSL_INDEX] = NOT_SHOWN;

			parameters[SSL_PORT_INDEX] = "";
			shown[SSL_PORT_INDEX] = NOT_SHOWN;
		 
			return FRESH_FULL_DEF_CONFIG;
		}
		
		// fresh install custom mode
		private static int createFreshCustomDefaultConfig(boolean comp, 
														boolean instComp, 
														String[] parameters, 
														int[] shown) 
		{
		
			// Both flags true gives 10, instComp alone gives 11, comp alone gives 12, and neither
			// gives 13; for example, comp=false with instComp=true returns 11.
			if (comp && instComp)
				return createFreshCustomBothDefaultConfig(parameters, shown);
			
			if (instComp && !comp)
				return createFreshCustomRuntimeDefaultConfig(parameters, shown);
			
			if (!instComp && comp)
				return createFreshCustomAdminDefaultConfig(parameters, shown); 
				
			return createFreshCustomDbDefaultConfig(parameters, shown);
						
		}
		
		/**
		 * Same values and flags as createAdmRunDefaultConfig, but returns 10.
		 */
		private static int createFreshCustomBothDefaultConfig( String[] parameters, int[] shown) 
		{
			parameters[USE_SAME_PWDS_INDEX] = "true";
			shown[USE_SAME_PWDS_INDEX] = SHOWN;
			parameters[CUSTOMER_NAME_INDEX] = DEFAULT_CUSTOMER_NAME;
			shown[CUSTOMER_NAME_INDEX] = SHOWN;
			parameters[RUNTIME_NAME_INDEX] = DEFAULT_RUNTIME_NAME;
			shown[RUNTIME_NAME_INDEX] = SHOWN;				
			parameters[ADMIN_SERVER_HOST_INDEX] = DEFAULT_HOST_NAME;
			shown[ADMIN_SERVER_HOST_INDEX] = NOT_SHOWN;
			parameters[ADMIN_SERVER_PORT_INDEX] = DEFAULT_PORT;
			shown[ADMIN_SERVER_PORT_INDEX] = SHOWN;
			parameters[ENABLE_SSL_INDEX] = "false";
			shown[ENABLE_SSL_INDEX] = SHOWN;
			parameters[SSL_PORT_INDEX] = DEFAULT_SSLPORT;
			shown[SSL_PORT_INDEX] = NOT_SHOWN; 
			return FRESH_CUSTOM_BOTH_DEF_CONFIG;	
		}		
			
		/**
		 * Differs from createFreshCustomBothDefaultConfig only in the admin host, which is blank
		 * and shown for entry.
		 */
		private static int createFreshCustomRuntimeDefaultConfig( String[] parameters, int[] shown) 
		{
			
			parameters[USE_SAME_PWDS_INDEX] = "true";
			shown[USE_SAME_PWDS_INDEX] = SHOWN;

			parameters[CUSTOMER_NAME_INDEX] = DEFAULT_CUSTOMER_NAME;
			shown[CUSTOMER_NAME_INDEX] = SHOWN;

			parameters[RUNTIME_NAME_INDEX] = DEFAULT_RUNTIME_NAME;
			shown[RUNTIME_NAME_INDEX] = SHOWN;

			parameters[ADMIN_SERVER_HOST_INDEX] = "";
			shown[ADMIN_SERVER_HOST_INDEX] = SHOWN;

			parameters[ADMIN_SERVER_PORT_INDEX] = DEFAULT_PORT;
			shown[ADMIN_SERVER_PORT_INDEX] = SHOWN;

			parameters[ENABLE_SSL_INDEX] = "false";
			shown[ENABLE_SSL_INDEX] = SHOWN;

			parameters[SSL_PORT_INDEX] = DEFAULT_SSLPORT;
			shown[SSL_PORT_INDEX] = NOT_SHOWN; 
			return FRESH_CUSTOM_RTM_DEF_CONFIG;
		}	
					
		
		/**
		 * Everything is hidden and blank except the SSL port, which is prefilled with 443.
		 */
		private static int createFreshCustomAdminDefaultConfig( String[] parameters, int[] shown) 
		{
		
			parameters[USE_SAME_PWDS_INDEX] = "true";
			shown[USE_SAME_PWDS_INDEX] = NOT_SHOWN;

			parameters[CUSTOMER_NAME_INDEX] = "";
			shown[CUSTOMER_NAME_INDEX] = NOT_SHOWN;

			parameters[RUNTIME_NAME_INDEX] = "";
			shown[RUNTIME_NAME_INDEX] = NOT_SHOWN;

			parameters[ADMIN_SERVER_HOST_INDEX] = "";
			shown[ADMIN_SERVER_HOST_INDEX] = NOT_SHOWN;

			parameters[ADMIN_SERVER_PORT_INDEX] = "";
			shown[ADMIN_SERVER_PORT_INDEX] = NOT_SHOWN;

			parameters[ENABLE_SSL_INDEX] = "false";
			shown[ENABLE_SSL_INDEX] = NOT_SHOWN;

			parameters[SSL_PORT_INDEX] = DEFAULT_SSLPORT;
			shown[SSL_PORT_INDEX] = NOT_SHOWN; 
			return FRESH_CUSTOM_ADM_DEF_CONFIG;
		}			
		
		/**
		 * Same content as createBothDefaultConfig, createRtmNotAdmDefaultConfig and the true
		 * branch of createAdmNotRunDefaultConfig; only the return code 13 differs.
		 */
		private static int createFreshCustomDbDefaultConfig( String[] parameters, int[] shown) {
		
			parameters[USE_SAME_PWDS_INDEX] = "true";
			shown[USE_SAME_PWDS_INDEX] = NOT_SHOWN;

			parameters[CUSTOMER_NAME_INDEX] = "";
			shown[CUSTOMER_NAME_INDEX] = NOT_SHOWN;

			parameters[RUNTIME_NAME_INDEX] = "";
			shown[RUNTIME_NAME_INDEX] = NOT_SHOWN;

			parameters[ADMIN_SERVER_HOST_INDEX] = "";
			shown[ADMIN_SERVER_HOST_INDEX] = NOT_SHOWN;

			parameters[ADMIN_SERVER_PORT_INDEX] = "";
			shown[ADMIN_SERVER_PORT_INDEX] = NOT_SHOWN;

			parameters[ENABLE_SSL_INDEX] = "false";
			shown[ENABLE_SSL_INDEX] = NOT_SHOWN;

			parameters[SSL_PORT_INDEX] = "";
			shown[SSL_PORT_INDEX] = NOT_SHOWN; 
			return FRESH_CUSTOM_DB_DEF_CONFIG;
		}			
}
