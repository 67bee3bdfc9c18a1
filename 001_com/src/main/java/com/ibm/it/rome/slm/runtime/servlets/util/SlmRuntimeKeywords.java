/*
 * Defines shared constants for the runtime servlets: request parameter keys, action names,
 * viewable root names, reply names and XSL context names. Action names are built by prepending
 * APPLICATION_PREFIX to a short code. Reply and XSL context names are independent literals. Every
 * field in an interface is implicitly public static final. The String fields are compile-time
 * constants, so classes that use them get the values copied in at compile time and must be
 * recompiled when a value changes.
 */
package com.ibm.it.rome.slm.runtime.servlets.util;

public interface SlmRuntimeKeywords {
	
	
	//--------------------------------- public fields -----------------------------------
		
	public static final String ALL										= "allListed";
	
	/**
	 * Built with new Long, so it is a separate object from any other Long holding -1; compare it
	 * with equals or longValue rather than ==. Unlike the String fields it is not a compile-time
	 * constant, so its value is read at run time instead of being copied into callers.
	 */
	public static final Long 	ALL_ID 									= new Long(-1L);
	
	public static final String ID 											= "id";
	
	/**
	 * Prepended to each ACTION_NAME_* constant below, so changing it renames all of them at once;
	 * for example ACTION_NAME_LOGIN becomes "Rt" + "Lin" = "RtLin".
	 */
	public static final String	APPLICATION_PREFIX							= "Rt";
	
	public static final String	AGENT_DEPLOYMENT_PREFIX						= "Ag";
	
	public static final String USER_ID									= "UserId";	
	
	public static final String USER_REF									= "UserReference";
	
	public static final String USER_CREATION_TIME						= "UserCreationTime";
	
	public static final String USER_LAST_ACCESS_TIME					= "UserLastAccessTime";
	
	public static final String USER_LOGOFF_TIME							= "UserLogoffTime";
	
	public static final String USER_PROPERTIES							= "UserProperties";
	
	/**
	 * Differs from USER_REF only in the case of its first letter; case-sensitive lookups such as
	 * String.equals or a hash map treat "UserReference" and "userReference" as separate keys.
	 */
	public static final String USER_REFERENCE							= "userReference";
	
	public static final String PASSWORD									= "Password";
	
	/**
	 * Root element for an Agent
	 */
	public static final String AGENT				=	"Agent"				;

	
	/**
	 * Root element for a Coimponent
	 */
	public static final String COMPONENT			=	"Component"			;
	
	/**
	 * Root element for a Division
	 */
	public static final String DIVISION				=	"Division"			;
	
	/**
	 * Root element for a Platform
	 */
	public static final String PLATFORM				=	"Platform"			;
	
	/**
	 * Root element for a Server
	 */
	public static final String SERVER				=	"Server"			;
	
	/**
	 * Root element for a Vendor
	 */
	public static final String VENDOR				=	"Vendor"			;

	/**
	 * Agent name
	 */
	public static final String AGENT_NAME			=	"AgentNames"		;//agent name
	
	/**
	 * Product name
	 */
	public static final String PRODUCT_NAME			=	"ProductNames"		;// product name
	
	/**
	 * Next result page
	 */
	public static final String NEXT				= 	"next"				;// next result page
	
	/**
	 * Previous result page
	 */
	public static final String PREVIOUS			= 	"prev"				;// previous result page
	
	/**
	 * Capacity type name
	 */
	public static final String CAPACITY_NAME 		=	"CapacityName"		;// capacity type
	public static final String SELECTED_TIME 		= 	"SelectedTime"		;// selected time used in some toolbar buttons
	public static final String SELECTED_TIME_RANGE =   "SelectedTimeRange";
	public static final String SELECTED_START_TIME =   "StartTime";
	public static final String SELECTED_END_TIME   =   "EndTime";
	/**
	 * The key string is "SelectedCmpId", not the constant's name, so code that matches raw
	 * parameter names must use this value.
	 */
	public static final String SELECTED_PRODUCT_ID = "SelectedCmpId";
	
	public static final String UNKNOWN_VENDOR		=	"-"					;// Default unknown Vendor
	
	public static final String ACTION_NAME_LOGIN	= APPLICATION_PREFIX + "Lin";
	
	public static final String ACTION_NAME_LOGOFF	= APPLICATION_PREFIX + "Loff";
	
	public static final String ACTION_NAME_SOFTWARE_USAGE_FIRST	= APPLICATION_PREFIX + "SWU1";

	public static final String ACTION_NAME_SOFTWARE_USAGE_SECOND= APPLICATION_PREFIX + "SWU2";

	public static final String ACTION_NAME_SOFTWARE_USAGE_THIRD = APPLICATION_PREFIX + "SWU3";

	public static final String ACTION_NAME_SOFTWARE_USAGE_REFRESH = APPLICATION_PREFIX + "SWURfrsh";

	public static final String ACTION_NAME_SOFTWARE_USAGE_SESSIONS = APPLICATION_PREFIX + "SWU_S";
	
	/**
	 * Resolves to "RtBck2SWU2", which is separate from ACTION_NAME_SOFTWARE_USAGE_SECOND
	 * ("RtSWU2") and is paired with its own reply name, REPLY_NAME_BACK_TO_SOFTWARE_USAGE_SECOND.
	 */
	public static final String ACTION_NAME_BACK_TO_SOFTWARE_USAGE_SECOND_ACTION = APPLICATION_PREFIX + "Bck2SWU2" ;
	
	public static final String ACTION_NAME_BACK_TO_SWU3_FROM_SWU_SESSION = APPLICATION_PREFIX + "BckSWU3_S" ;

	//toolbar actions names
	public static final String ACTION_NAME_CHANGE_RESULT_PAGE	= APPLICATION_PREFIX + "ChPg";

	public static final String ACTION_NAME_CHANGE_RESULT_PAGE_RANGE = APPLICATION_PREFIX + "ChPgRg";
	
	public static final String ACTION_NAME_CHANGE_CAPACITY_TYPE	= APPLICATION_PREFIX + "ChgCap";

	public static final String ACTION_NAME_ITERATE_RESULT_PAGE	= APPLICATION_PREFIX + "ItPg";
	
	/**
	 * Resolves to "RtClrHWM"; the variant below differs only by the "All" infix, giving
	 * "RtClrAllHWM".
	 */
	public static final String ACTION_NAME_RESET_HWM = APPLICATION_PREFIX + "ClrHWM";

	public static final String ACTION_NAME_RESET_ALL_HWM = APPLICATION_PREFIX + "ClrAllHWM";
	
	public static final String ACTION_NAME_GO_HOME	= APPLICATION_PREFIX + "Home";

	
	public static final String VIEWABLE_ROOT_NAME_LOGIN_ACTION = "UserSession";
	
	public static final String VIEWABLE_ROOT_NAME_LOGOFF_ACTION = "Logoff";

	public static final String VIEWABLE_ROOT_NAME_SOFTWARE_USAGE_FIRST_ACTION = "SWUsageFirst";

	public static final String VIEWABLE_ROOT_NAME_SOFTWARE_USAGE_SECOND_ACTION = "SWUsageSecond";

	public static final String VIEWABLE_ROOT_NAME_SOFTWARE_USAGE_THIRD_ACTION = "SWUsageThird";

	/**
	 * Reply names follow two patterns: page replies use "HtmlRuntime..." literals, while the
	 * refresh, session and toolbar replies use short lowercase codes such as "swurfh".
	 */
	public static final String REPLY_NAME_LOGIN	= "HtmlRuntimeLogin";
	
	public static final String REPLY_NAME_WELCOME = "HtmlRuntimeWelcome";
	
	public static final String REPLY_NAME_LOGOFF = "logoff";
	
	public static final String REPLY_NAME_SOFTWARE_USAGE_FIRST	= "HtmlRuntimeSoftwareUsageFirst";

	public static final String REPLY_NAME_SOFTWARE_USAGE_SECOND = "HtmlRuntimeSoftwareUsageSecond";

	public static final String REPLY_NAME_SOFTWARE_USAGE_THIRD = "HtmlRuntimeSoftwareUsageThird";

	public static final String REPLY_NAME_SOFTWARE_USAGE_REFRESH = "swurfh";
	
	public static final String REPLY_NAME_SOFTWARE_USAGE_SESSION = "swu_s";
	
	//toolbar replys names
	public static final String REPLY_NAME_CHANGE_RESULT_PAGE	= "chpg";

	/**
	 * Each toolbar reply has a twin ending in "_s", for example "chpg" and "chpg_s"; both strings
	 * are separate names and must stay distinct from each other.
	 */
	public static final String REPLY_NAME_CHANGE_RESULT_PAGE_SESSION = "chpg_s";
	
	public static final String REPLY_NAME_CHANGE_RESULT_PAGE_RANGE = "chrg";

	public static final String REPLY_NAME_CHANGE_RESULT_PAGE_RANGE_SESSION = "chrg_s";
		
	public static final String REPLY_NAME_CHANGE_CAPACITY_TYPE	= "chcap";

	public static final String REPLY_NAME_CHANGE_CAPACITY_TYPE_SESSION = "chcap_s";

	public static final String REPLY_NAME_ITERATE_RESULT_PAGE	= "itpg";
	
	public static final String REPLY_NAME_ITERATE_RESULT_PAGE_SESSION = "itpg_s";

	public static final String REPLY_NAME_RESET_HWM = "clrhwm";

	public static final String REPLY_NAME_RESET_ALL_HWM = "hwmall";

	public static final String REPLY_NAME_BACK_TO_SOFTWARE_USAGE_SECOND = "bckswu2";
	
	public static final String REPLY_NAME_BACK_TO_SWU3_FROM_SWU_SESSION = "bckswu3_s";

	public static final String REPLY_NAME_HOME		= "home";
	
	/**
	 * XSL context names are separate literals, not derived from the reply or action names, so
	 * renaming a reply leaves its context name unchanged.
	 */
	public static final String XSL_CONTEXT_LOGIN		= "RuntimeLogin";
	
	public static final String XSL_CONTEXT_LOGOFF	= "RuntimeLogoff";
	
	public static final String XSL_CONTEXT_WELCOME	= "RuntimeWelcome";

	public static final String XSL_CONTEXT_SOFTWARE_USAGE_FIRST	= "RuntimeSoftwareUsageFirst";

	public static final String XSL_CONTEXT_SOFTWARE_USAGE_SECOND	= "RuntimeSoftwareUsageSecond";

	public static final String XSL_CONTEXT_SOFTWARE_USAGE_THIRD	= "RuntimeSoftwareUsageThird";

	public static final String XSL_CONTEXT_SOFTWARE_USAGE_SESSION	= "RuntimeSoftwareUsageSession";

	public static final String XSL_CONTEXT_HOME	= "RuntimeHome";
	
	//---------------------------------------------------------------------------------------

}//interface SlmRuntimeKeywords
