package com.ibm.it.rome.slm.install.util;

import com.installshield.util.LocalizedStringResolver;

/**
 * A new BaseConfig panel is created with an array of default values. 
 * This class is used to initialize these values; its entry point is the
 * static method defaultConfig(). 
 * <br>
 * BaseConfigDefault fills an array of string values, which are used to 
 * populate the panel controls, according to the configuration status and
 * the install type.
 * <br>
 * The panel is the same used for the RTM and ADM installation (freshly 
 * installed or upgraded). its content may vary according to the installation
 * mode.
 * 
 */
public class BaseConfigDefault {

//	used as return code when an error occurs in defaultConfig() method

	public static final int ERROR_CODE = 100;
  
  /**
   * used as return code when no default configuration is found.
   */
  public static final int UNDEFINED_STATUS = 0;
  
  /** 
   * used as return code when default configuration is for fresh install.
   */
  public static final int FRESH_STATUS = 1;
  
  
  /**
   * used as return code when default configuration is for ADM
   * upgrade.
   */
  public static final int ADM_STATUS = 2;
  
  
  /**
   * used as return code when default configuration is for RTM
   * upgrade.
   */
  public static final int RTM_STATUS = 3; 
  
  
  /**
   * used as return code when default configuration is for ADM and
   * RTM upgrade previously installed in the same path.
   */
  public static final int BOTH_STATUS = 4;
	
//	install type strings, compared ignoring case
  public static final String FULL_TYPE = "full";
  public static final String TYPICAL_TYPE = "typical";
  public static final String CUSTOM_TYPE = "custom";
  
  
//	values array index constants
  /**
   * index for <code>"use same password"</code> checkbox.
   */
  public static final int USE_SAME_PWDS_INDEX = 0;
  
  /**
   * index for <code>Organization</code> textbox.
   */
  public static final int CUSTOMER_NAME_INDEX = 1;
  
  /**
   * index for <code>Runtime</code> textbox.
   */
  public static final int RUNTIME_NAME_INDEX = 2;
  
  /**
   * index for <code>Administration Server Host</code> textbox.
   */
  public static final int ADMIN_SERVER_HOST_INDEX = 3;
  
  /**
   * index for <code>Port</code> textbox.
   */
  public static final int ADMIN_SERVER_PORT_INDEX = 4;
  
  /**
   * index for <code>Use SSL</code> checkbox.
   */
  public static final int ENABLE_SSL_INDEX = 5;
  
  /**
   * index for <code>Advanced Administration (Secure) Port</code> textbox.
   */
  public static final int SSL_PORT_INDEX = 6;
  
  /**
   * index for <code>Processor Type</code> textbox.
   */
  public static final int PROC_TYPE_INDEX = 7;
  
  /**
   * index for <code>Shared Pool Capacity</code> textbox.
   */
  public static final int SHARED_POOL_CAP_INDEX = 8;
  
  /**
   * index for <code>Active System Processor</code> textbox.
   */
  public static final int SYS_ACT_PROC_INDEX = 9;

  /**
   * values array size; it has a fixed length.
   */
  public static final int PARAMETERS_SIZE = 10;
  
	
//	shown array constants
  /**
   * used in shown array to indicates not displayed fields.
   */
  public static final int NOT_SHOWN = 0;
  
  
  /**
   * used in shown array to indicates displayed fields.
   */
  public static final int SHOWN = 1;
  
  
  /**
   * set the (Agent Installer) Processor Type field value to <code>IFL</code>.
   */
  public static final String IFL_VALUE = "IFL";
  
  /**
   * set the (Agent Installer) Processor Type field value to <code>CP</code>.
   */
  public static final String CP_VALUE = "CP";
  
	//	default values
	private static final String DEFAULT_PORT = "80";
	/**
	 * Ports are kept as strings because the values array is a String[].
	 */
	private static final String DEFAULT_SSLPORT = "443";
	/**
	 * The placeholder text is written into the values as is. It is not resolved in this class.
	 */
	private static final String DEFAULT_HOST_NAME = "$W(localhost.name)";
	private static final String DEFAULT_CUSTOMER_NAME = 
    						LocalizedStringResolver.resolve(
    								"com.installshield.wizardx.i18n.InstallMessage"
    								,"defaultOrganization");
	/**
	 * This is built at class load as the host placeholder followed by the localized runtime
	 * suffix.
	 */
	private static final String DEFAULT_RUNTIME_NAME = 
                                                DEFAULT_HOST_NAME +
    						LocalizedStringResolver.resolve(
    								"com.installshield.wizardx.i18n.InstallMessage"
    								,"defaultRuntime");
    
// default configuration scenarios

  // both ADM & RTM installed in the same path
  private static final int BOTH_DEF_CONFIG                 = 1;
	// RTM installed, ADM not installed
	private static final int RTM_NOT_ADM_DEF_CONFIG          = 2;
	// RTM installed, ADM installed
	private static final int RTM_ADM_DEF_CONFIG              = 3;
	// ADM installed, RTM installed
	private static final int ADB_RUN_DEF_CONFIG              = 4;
	// ADM installed, RTM not installed
	private static final int ADM_NOT_DEF_CONFIG              = 5;
	
  //fresh full
	private static final int FRESH_FULL_DEF_CONFIG           = 6;
  //fresh typical both
	private static final int FRESH_TYP_BOTH_DEF_CONFIG       = 7;
  //fresh typical runtime
	private static final int FRESH_TYP_RUN_DEF_CONFIG        = 8;
  //fresh typical adm
	private static final int FRESH_TYP_ADM_DEF_CONFIG        = 9;
  //fresh custom both
	private static final int FRESH_CUSTOM_BOTH_DEF_CONFIG    = 10;
  //fresh custom runtime
	private static final int FRESH_CUSTOM_RTM_DEF_CONFIG     = 11;
  //fresh custom adm
	private static final int FRESH_CUSTOM_ADM_DEF_CONFIG     = 12;
  //fresh custom db
	private static final int FRESH_CUSTOM_DB_DEF_CONFIG      = 13;
  
	
  
  /**
   * Returns the default configuration scenario for the RTM & ADM Fresh Install or 
   * Upgrade.
   * 
   * @param installStatus <code>true</code> returns the error code
   * @param configStatus  one of the <code>*_STATUS</code> constants
   * @param isAdm         ADM selected or present
   * @param isRtm         RTM selected or present
   * @param installType   :
   *                      - <code>full</code> for Full Install
   *                      - <code>typical</code> for Typical Install
   *                      - <code>custom</code> for Custom Install
   * @param initialValues the array of values to be set
   * @param optionShown   the array of values used to display some features
   * @return              a constant indicating the default configuration scenario
   */
	public static int defaultConfig( boolean installStatus, 
                                    int configStatus, 
                                    boolean isAdm, 
                                    boolean isRtm, 
                                    String installType, 
                                    String[] initialValues,
                                    int[] optionShown ){
		// Every scenario writes fixed indexes, so both arrays must hold exactly PARAMETERS_SIZE
		// entries. Otherwise ERROR_CODE is returned before anything is written.
		if ( initialValues == null ||
			 optionShown   == null ||
			 initialValues.length != PARAMETERS_SIZE ||
			 optionShown.length   != PARAMETERS_SIZE ) {
          return ERROR_CODE;
         }
    
    // only a false install status is handled
    if ( installStatus ) {
      // A true status returns ERROR_CODE and leaves both arrays untouched.
      return ERROR_CODE;
    }
    
    // The agent fields (indexes 7 to 9) are set first, and no scenario method writes them. They
    // therefore stay set even when the scenario below returns ERROR_CODE. A null installType
    // throws NullPointerException here.
    setAgentVals(installType, initialValues, optionShown);
    return createDefaultConfig( configStatus, 
                                isAdm, 
                                isRtm, 
                                installType, 
                                initialValues, 
                                optionShown );

	}
  
  /**
   * This public entry skips the size checks, so callers must pass arrays of at least 7 entries.
   * Only indexes 0 to 6 are written, and the agent fields are left as they were.
   */
  public static int createDefaultConfig( int configStatus, 
                                         boolean isAdm, 
                                         boolean isRtm, 
                                         String installType, 
                                         String[] initialValues, 
                                         int[] optionShown ) {
    // UNDEFINED_STATUS and any unknown value return ERROR_CODE with the arrays untouched.
    switch ( configStatus ) {
      case FRESH_STATUS:
        return createFreshDefaultConfig( isAdm, 
                                         isRtm, 
                                         installType, 
                                         initialValues, 
                                         optionShown );
      case ADM_STATUS:
        return createAdmDefaultConfig(   isAdm, 
                                         isRtm, 
                                         initialValues, 
                                         optionShown );
      case RTM_STATUS:
        return createRtmDefaultConfig(   isAdm, 
                                         initialValues, 
                                         optionShown );
      case BOTH_STATUS:
        return createBothDefaultConfig( initialValues, 
                                         optionShown);
      case UNDEFINED_STATUS:
      default:
        return ERROR_CODE;
    }
  }
  
  
  /**
   * When both ADM and RTM were installed in the same path, every field is hidden and empty, and
   * SSL is off.
   */
  private static int createBothDefaultConfig( String[] initialValues, 
                                     int[] optionShown ){
    // 0 - "use same password"               true
    initialValues[USE_SAME_PWDS_INDEX]       = "true";
    optionShown  [USE_SAME_PWDS_INDEX]       = NOT_SHOWN;
    
    // 1 - "Organization"                    disabled
    initialValues[CUSTOMER_NAME_INDEX]       = "";
    optionShown  [CUSTOMER_NAME_INDEX]       = NOT_SHOWN;
    
    // 2 - "Runtime"                         disabled
    initialValues[RUNTIME_NAME_INDEX]        = "";
    optionShown  [RUNTIME_NAME_INDEX]        = NOT_SHOWN;
    
    // 3 - "Administration Server Host"      disabled
    initialValues[ADMIN_SERVER_HOST_INDEX]  = "";
    optionShown  [ADMIN_SERVER_HOST_INDEX]  = NOT_SHOWN;
    
    // 4 - "Port"                            disabled
    initialValues[ADMIN_SERVER_PORT_INDEX]  = "";
    optionShown  [ADMIN_SERVER_PORT_INDEX]  = NOT_SHOWN;
    
    // 5 - "Use SSL"                         false
    initialValues[ENABLE_SSL_INDEX]          = "false";
    optionShown  [ENABLE_SSL_INDEX]          = NOT_SHOWN;
    
    // 6 - "Secure port"                     disabled
    initialValues[SSL_PORT_INDEX]           = "";
    optionShown  [SSL_PORT_INDEX]           = NOT_SHOWN;

    // The scenario constants are a separate numbering from the *_STATUS inputs. A return of 1
    // means BOTH_DEF_CONFIG, not FRESH_STATUS.
    return BOTH_DEF_CONFIG;
  }
	
  private static int createRtmDefaultConfig( boolean isAdm, 
                                     String[] initialValues, 
                                     int[] optionShown){
    // isAdm decides which RTM upgrade scenario applies. Both scenarios hide every field.
    if ( isAdm ) {
      return createRtmAdmDefaultConfig(initialValues, 
                                      optionShown);
    }
    else {
      return createRtmNotAdmDefaultConfig(initialValues, 
                                          optionShown);
    }
  }
	/**
	 * Auxiliary method, used to initialize the <i>values</i> array parameters
	 * in the <code>RTM / ADM</code> <b>not installed</b> case.
	 * 
	 * @param initialValues the array of values to be set
	 * @param optionShown   the array of values used to display some features
	 * @return              the <code>RTM_NOT_ADM_DEF_CONFIG</code> constant
	 */
	private static int createRtmNotAdmDefaultConfig( String[] initialValues, 
                                     int[] optionShown ){
    
		// 0 - "use same password"               true
		initialValues[USE_SAME_PWDS_INDEX]       = "true";
		optionShown  [USE_SAME_PWDS_INDEX]       = NOT_SHOWN;
    
		// 1 - "Organization"                    disabled
		initialValues[CUSTOMER_NAME_INDEX]       = "";
		optionShown  [CUSTOMER_NAME_INDEX]       = NOT_SHOWN;
    
		// 2 - "Runtime"                         disabled
		initialValues[RUNTIME_NAME_INDEX]        = "";
		optionShown  [RUNTIME_NAME_INDEX]        = NOT_SHOWN;
    
		// 3 - "Administration Server Host"      disabled
		initialValues[ADMIN_SERVER_HOST_INDEX]  = "";
		optionShown  [ADMIN_SERVER_HOST_INDEX]  = NOT_SHOWN;
    
		// 4 - "Port"                            disabled
		initialValues[ADMIN_SERVER_PORT_INDEX]  = "";
		optionShown  [ADMIN_SERVER_PORT_INDEX]  = NOT_SHOWN;
    
		// 5 - "Use SSL"                         false
		initialValues[ENABLE_SSL_INDEX]          = "false";
		optionShown  [ENABLE_SSL_INDEX]          = NOT_SHOWN;
    
		// 6 - "Secure port"                     disabled
		initialValues[SSL_PORT_INDEX]           = "";
		optionShown  [SSL_PORT_INDEX]           = NOT_SHOWN;

		// This scenario has an empty secure port, unlike RTM_ADM_DEF_CONFIG.
		return RTM_NOT_ADM_DEF_CONFIG;
	}

	/**
	 * Auxiliary method, used to initialize the <i>values</i> array parameters
	 * in the <code>RTM</code> <b>installed</b> and <code>ADM</code> <b>installed</b> case.
	 * 
	 * @param initialValues the array of values to be set
	 * @param optionShown   the array of values used to display some features
	 * @return              the <code>RTM_ADM_DEF_CONFIG</code> constant
	 */
	private static int createRtmAdmDefaultConfig( String[] initialValues, 
                                     int[] optionShown ){
    
		
    // 0 - "use same password"               true
		initialValues[USE_SAME_PWDS_INDEX]       = "true";
		optionShown  [USE_SAME_PWDS_INDEX]       = NOT_SHOWN;
    
		// 1 - "Organization"                    disabled
		initialValues[CUSTOMER_NAME_INDEX]       = "";
		optionShown  [CUSTOMER_NAME_INDEX]       = NOT_SHOWN;
    
		// 2 - "Runtime"                         disabled
		initialValues[RUNTIME_NAME_INDEX]        = "";
		optionShown  [RUNTIME_NAME_INDEX]        = NOT_SHOWN;
    
		// 3 - "Administration Server Host"      disabled
		initialValues[ADMIN_SERVER_HOST_INDEX]  = "";
		optionShown  [ADMIN_SERVER_HOST_INDEX]  = NOT_SHOWN;
    
		// 4 - "Port"                            disabled
		initialValues[ADMIN_SERVER_PORT_INDEX]  = "";
		optionShown  [ADMIN_SERVER_PORT_INDEX]  = NOT_SHOWN;
    
		// 5 - "Use SSL"                         false
		initialValues[ENABLE_SSL_INDEX]          = "false";
		optionShown  [ENABLE_SSL_INDEX]          = NOT_SHOWN;
    
		// 6 - "Secure port"                     disabled with default value
		initialValues[SSL_PORT_INDEX]           = DEFAULT_SSLPORT;
		optionShown  [SSL_PORT_INDEX]           = NOT_SHOWN;
   
		return RTM_ADM_DEF_CONFIG;
	}
  
  private static int createAdmDefaultConfig( boolean isAdm, 
                                     boolean isRtm, 
                                     String[] initialValues, 
                                     int[] optionShown ){
    // isRtm is checked first. isAdm matters only when RTM is absent.
    if (isRtm) {
      return createAdmRunDefaultConfig(initialValues, 
                                      optionShown);
    }
    else {
      return createAdmNotRunDefaultConfig(isAdm, initialValues, 
                                          optionShown);
    }
  }
  
	/**
	 * Auxiliary method, used to initialize the <i>values</i> array parameters
	 * in the <code>ADM</code> <b>installed</b> and <code>RTM</code> <b>present</b> case.
	 * 
	 * @param initialValues the array of values to be set
	 * @param optionShown   the array of values used to display some features
	 * @return              the <code>ADB_RUN_DEF_CONFIG</code> constant
	 */
	private static int createAdmRunDefaultConfig( String[] initialValues, 
                                     int[] optionShown ){
    
		// 0 - "use same password"               enabled
		initialValues[USE_SAME_PWDS_INDEX]       = "true";
		// In this upgrade scenario the user can edit the organization, runtime, port and SSL
		// fields.
		optionShown  [USE_SAME_PWDS_INDEX]       = SHOWN;
    
		// 1 - "Organization"                    enabled + default value
		initialValues[CUSTOMER_NAME_INDEX]       = DEFAULT_CUSTOMER_NAME;
		optionShown  [CUSTOMER_NAME_INDEX]       = SHOWN;
    
		// 2 - "Runtime"                         enabled with default value
		initialValues[RUNTIME_NAME_INDEX]        = DEFAULT_RUNTIME_NAME;
		optionShown  [RUNTIME_NAME_INDEX]        = SHOWN;
    
		// 3 - "Administration Server Host"      disabled with default value
		initialValues[ADMIN_SERVER_HOST_INDEX]  = DEFAULT_HOST_NAME;
		optionShown  [ADMIN_SERVER_HOST_INDEX]  = NOT_SHOWN;
    
		// 4 - "Port"                            enabled with default value
		initialValues[ADMIN_SERVER_PORT_INDEX]  = DEFAULT_PORT;
		optionShown  [ADMIN_SERVER_PORT_INDEX]  = SHOWN;
    
		// 5 - "Use SSL"                         enabled with default value
		initialValues[ENABLE_SSL_INDEX]         = "false";
		optionShown  [ENABLE_SSL_INDEX]         = SHOWN;
    
		// 6 - "Secure port"                     disabled with default value
		initialValues[SSL_PORT_INDEX]           = DEFAULT_SSLPORT;
		optionShown  [SSL_PORT_INDEX]           = NOT_SHOWN;
    
		return ADB_RUN_DEF_CONFIG;
	}
	
  
	/**
	 * Auxiliary method, used to initialize the <i>values</i> array parameters
	 * in the <code>ADM</code> installed and <code>RTM</code> <b> not present</b> case.
	 * 
	 * @param isAdm         the flag indicating if the Administrative Server is installed
	 * @param initialValues the array of values to be set
	 * @param optionShown   the array of values used to display some features
	 * @return              the <code>ADM_NOT_DEF_CONFIG</code> constant
   *                      or the error code if <code>isAdm</code> is false
	 */
	private static int createAdmNotRunDefaultConfig( boolean isAdm, 
                                     String[] initialValues, 
                                     int[] optionShown ){
    // A false isAdm returns ERROR_CODE and leaves the arrays untouched.
    if ( isAdm ) {
      // 0 - "use same password"               true
      initialValues[USE_SAME_PWDS_INDEX]       = "true";
      optionShown  [USE_SAME_PWDS_INDEX]       = NOT_SHOWN;
      
      // 1 - "Organization"                    disabled
      initialValues[CUSTOMER_NAME_INDEX]       = "";
      optionShown  [CUSTOMER_NAME_INDEX]       = NOT_SHOWN;
      
      // 2 - "Runtime"                         disabled
      initialValues[RUNTIME_NAME_INDEX]        = "";
      optionShown  [RUNTIME_NAME_INDEX]        = NOT_SHOWN;
      
      // 3 - "Administration Server Host"      disabled
      initialValues[ADMIN_SERVER_HOST_INDEX]  = "";
      optionShown  [ADMIN_SERVER_HOST_INDEX]  = NOT_SHOWN;
      
      // 4 - "Port"                            disabled
      initialValues[ADMIN_SERVER_PORT_INDEX]  = "";
      optionShown  [ADMIN_SERVER_PORT_INDEX]  = NOT_SHOWN;
      
      // 5 - "Use SSL"                         false
      initialValues[ENABLE_SSL_INDEX]          = "false";
      optionShown  [ENABLE_SSL_INDEX]          = NOT_SHOWN;
      
      // 6 - "Secure port"                     disabled
      initialValues[SSL_PORT_INDEX]           = "";
      optionShown  [SSL_PORT_INDEX]           = NOT_SHOWN;
      
      return ADM_NOT_DEF_CONFIG;
    }
    else {
      return ERROR_CODE;
    }
	}
	
  public static int createFreshDefaultConfig( boolean isAdm, 
                                     boolean isRtm, 
                                     String installType, 
                                     String[] initialValues, 
                                     int[] optionShown ) {
    // The install type is compared ignoring case, so "Typical" matches too. Any other string gives
    // ERROR_CODE.
    if ( installType.equalsIgnoreCase(FULL_TYPE) ) {
      return createFreshFullDefaultConfig( initialValues, 
                                                  optionShown );
    }
    else if ( installType.equalsIgnoreCase(TYPICAL_TYPE) ) {
      return createFreshTypicallDefaultConfig( isAdm, 
                                                  isRtm, 
                                                  initialValues, 
                                                  optionShown );
    }
    else if ( installType.equalsIgnoreCase(CUSTOM_TYPE) ) {
      return createFreshCustomDefaultConfig( isAdm, 
                                                  isRtm, 
                                                  initialValues, 
                                                  optionShown );
    } 
    else {
      return ERROR_CODE;
    }
    
  }
  
	/**
	 * Auxiliary method, used to initialize the <i>values</i> array parameters
	 * in the <b>full fresh install</b> case.
	 * 
	 * @param initialValues the array of values to be set
	 * @param optionShown   the array of values used to display some features
	 * @return              the <code>FRESH_FULL_DEF_CONFIG</code> constant
	 */
	private static int createFreshFullDefaultConfig( String[] initialValues, 
                                     int[] optionShown ){
    
		// 0 - "use same password"               true
		initialValues[USE_SAME_PWDS_INDEX]       = "true";
		optionShown  [USE_SAME_PWDS_INDEX]       = NOT_SHOWN;
    
		// 1 - "Organization"                    enabled + default value
		initialValues[CUSTOMER_NAME_INDEX]       = DEFAULT_CUSTOMER_NAME;
		// In a full install only the organization field is editable. The runtime, host and port
		// are prefilled but hidden.
		optionShown  [CUSTOMER_NAME_INDEX]       = SHOWN;
    
		// 2 - "Runtime"                         disabled with default value
		initialValues[RUNTIME_NAME_INDEX]        = DEFAULT_RUNTIME_NAME;
		optionShown  [RUNTIME_NAME_INDEX]        = NOT_SHOWN;
    
		// 3 - "Administration Server Host"      disabled with default value
		initialValues[ADMIN_SERVER_HOST_INDEX]  = DEFAULT_HOST_NAME;
		optionShown  [ADMIN_SERVER_HOST_INDEX]  = NOT_SHOWN;
    
		// 4 - "Port"                            disabled with default value
		initialValues[ADMIN_SERVER_PORT_INDEX]  = DEFAULT_PORT;
		optionShown  [ADMIN_SERVER_PORT_INDEX]  = NOT_SHOWN;
    
		// 5 - "Use SSL"                         disabled with default value
		initialValues[ENABLE_SSL_INDEX]          = "false";
		optionShown  [ENABLE_SSL_INDEX]          = NOT_SHOWN;
    
		// 6 - "Secure port"                     disabled
		initialValues[SSL_PORT_INDEX]           = "";
		optionShown  [SSL_PORT_INDEX]           = NOT_SHOWN;

		return FRESH_FULL_DEF_CONFIG;
    
	}
	
	/**
	 * Auxiliary method, used to initialize the <i>values</i> array parameters
	 * in the <b>typical fresh install</b> case.
	 * 
	 * @param isAdm         the flag indicating if the Admioistrative Server is installed
	 * @param isRtm         the flag indicating if the Runtime Server is installed
	 * @param initialValues the array of values to be set
	 * @param optionShown   the array of values used to display some features
	 * @return              the <code>FRESH_TYP_BOTH_DEF_CONFIG</code>,
	 *                      <code>FRESH_TYP_RUN_DEF_CONFIG</code> or
	 *                      <code>FRESH_TYP_ADM_DEF_CONFIG</code> constant
   *                      the method returns error code if neither server is chosen
	 */
	private static int createFreshTypicallDefaultConfig( boolean isAdm, 
                                     boolean isRtm, 
                                     String[] initialValues, 
                                     int[] optionShown ){

		// When neither flag is set the result is ERROR_CODE. The custom path handles the same case
		// as the DB-only scenario instead.
		if (isRtm && isAdm)
			return createFreshTypicallBothDefaultConfig( initialValues, 
																									 optionShown );
		if (isRtm && !isAdm)
			return createFreshTypicallRuntimeDefaultConfig( initialValues, 
																											optionShown) ;
		if (!isRtm && isAdm)
			return createFreshTypicallAdminDefaultConfig( initialValues, 
																										optionShown);

    // default status
		return ERROR_CODE ;
	}

	/**
	 * Auxiliary method, used to initialize the <i>values</i> array parameters
	 * in the <b>typical fresh install</b> case when the <b>ADM and RTM server are both chosen to be installed</b>.
	 * 
	 * @param initialValues the array of values to be set
	 * @param optionShown   the array of values used to display some features
	 * @return              the <code>FRESH_TYP_BOTH_DEF_CONFIG</code> constant
	 */
	private static int createFreshTypicallBothDefaultConfig( 
                                     String[] initialValues, 
                                     int[] optionShown ){
		// 0 - "use same password"               true
		initialValues[USE_SAME_PWDS_INDEX]       = "true";
		optionShown  [USE_SAME_PWDS_INDEX]       = NOT_SHOWN;
    
		// 1 - "Organization"                    enabled + default value
		initialValues[CUSTOMER_NAME_INDEX]       = DEFAULT_CUSTOMER_NAME;
		optionShown  [CUSTOMER_NAME_INDEX]       = SHOWN;
    
		// 2 - "Runtime"                         disabled with default value
		initialValues[RUNTIME_NAME_INDEX]        = DEFAULT_RUNTIME_NAME;
		optionShown  [RUNTIME_NAME_INDEX]        = NOT_SHOWN;
    
		// 3 - "Administration Server Host"      disabled with default value
		initialValues[ADMIN_SERVER_HOST_INDEX]  = DEFAULT_HOST_NAME;
		optionShown  [ADMIN_SERVER_HOST_INDEX]  = NOT_SHOWN;
    
		// 4 - "Port"                            disabled with default value
		initialValues[ADMIN_SERVER_PORT_INDEX]  = DEFAULT_PORT;
		optionShown  [ADMIN_SERVER_PORT_INDEX]  = NOT_SHOWN;
    
		// 5 - "Use SSL"                         disabled with default value
		initialValues[ENABLE_SSL_INDEX]          = "false";
		optionShown  [ENABLE_SSL_INDEX]          = NOT_SHOWN;
    
		// 6 - "Secure port"                    disabled with default value
		initialValues[SSL_PORT_INDEX]           = DEFAULT_SSLPORT;
		optionShown  [SSL_PORT_INDEX]           = NOT_SHOWN;

		return FRESH_TYP_BOTH_DEF_CONFIG;
	}

	/**
	 * Auxiliary method, used to initialize the <i>values</i> array parameters
	 * in the <b>typical fresh install</b> case when the <b>ADM server is NOT chosen to be installed</b>.
	 * 
	 * @param initialValues the array of values to be set
	 * @param optionShown   the array of values used to display some features
	 * @return              the <code>FRESH_TYP_RUN_DEF_CONFIG</code> constant
	 */
	private static int createFreshTypicallRuntimeDefaultConfig(
                                     String[] initialValues, 
                                     int[] optionShown){
		// 0 - "use same password"               true
		initialValues[USE_SAME_PWDS_INDEX]       = "true";
		optionShown  [USE_SAME_PWDS_INDEX]       = NOT_SHOWN;
    
		// 1 - "Organization"                    enabled + default value
		initialValues[CUSTOMER_NAME_INDEX]       = DEFAULT_CUSTOMER_NAME;
		optionShown  [CUSTOMER_NAME_INDEX]       = SHOWN;
    
		// 2 - "Runtime"                         disabled with default value
		initialValues[RUNTIME_NAME_INDEX]        = DEFAULT_RUNTIME_NAME;
		optionShown  [RUNTIME_NAME_INDEX]        = NOT_SHOWN;
    
		// 3 - "Administration Server Host"      enabled + NO default value
		initialValues[ADMIN_SERVER_HOST_INDEX]  = "";
		optionShown  [ADMIN_SERVER_HOST_INDEX]  = SHOWN;
    
		// 4 - "Port"                            enabled with default value
		initialValues[ADMIN_SERVER_PORT_INDEX]  = DEFAULT_PORT;
		optionShown  [ADMIN_SERVER_PORT_INDEX]  = SHOWN;
    
		// 5 - "Use SSL"                         disabled with default value
		initialValues[ENABLE_SSL_INDEX]          = "false";
		optionShown  [ENABLE_SSL_INDEX]          = NOT_SHOWN;
    
		// 6 - "Secure port"                    disabled with default value
		initialValues[SSL_PORT_INDEX]           = DEFAULT_SSLPORT;
		optionShown  [SSL_PORT_INDEX]           = NOT_SHOWN;

		return FRESH_TYP_RUN_DEF_CONFIG;
	}

	/**
	 * Auxiliary method, used to initialize the <i>values</i> array parameters
	 * in the <b>typical fresh install</b> case when the <b>ADM server is chosen to be installed</b> and
	 * the <b>RTM server is not</b>.
	 * 
	 * @param initialValues the array of values to be set
	 * @param optionShown   the array of values used to display some features
	 * @return              the <code>FRESH_TYP_ADM_DEF_CONFIG</code> constant
	 */
	private static int createFreshTypicallAdminDefaultConfig(
                                     String[] initialValues, 
                                     int[] optionShown){
    
		// 0 - "use same password"               true
		initialValues[USE_SAME_PWDS_INDEX]       = "true";
		optionShown  [USE_SAME_PWDS_INDEX]       = NOT_SHOWN;
    
		// 1 - "Organization"                    disabled
		initialValues[CUSTOMER_NAME_INDEX]       = "" ;
		optionShown  [CUSTOMER_NAME_INDEX]       = NOT_SHOWN;
    
		// 2 - "Runtime"                         disabled
		initialValues[RUNTIME_NAME_INDEX]        = "";
		optionShown  [RUNTIME_NAME_INDEX]        = NOT_SHOWN;
    
		// 3 - "Administration Server Host"      disabled
		initialValues[ADMIN_SERVER_HOST_INDEX]  = "";
		optionShown  [ADMIN_SERVER_HOST_INDEX]  = NOT_SHOWN;
    
		// 4 - "Port"                            disabled
		initialValues[ADMIN_SERVER_PORT_INDEX]  = "";
		optionShown  [ADMIN_SERVER_PORT_INDEX]  = NOT_SHOWN;
    
		// 5 - "Use SSL"                         disabled
		initialValues[ENABLE_SSL_INDEX]          = "false";
		optionShown  [ENABLE_SSL_INDEX]          = NOT_SHOWN;
    
		// 6 - "Secure port"                     disabled with default value
		initialValues[SSL_PORT_INDEX]           = DEFAULT_SSLPORT;
		optionShown  [SSL_PORT_INDEX]           = NOT_SHOWN;

		return FRESH_TYP_ADM_DEF_CONFIG;
	}
  
  
	/**
	 * Auxiliary method, used to initialize the <i>values</i> array parameters
	 * in the <b>custom fresh install</b> case.
	 * 
	 * @param isAdm         the flag indicating if the Admioistrative Server is installed
	 * @param isRtm         the flag indicating if the Runtime Server is installed
	 * @param initialValues the array of values to be set
	 * @param optionShown   the array of values used to display some features
	 * @return              the <code>FRESH_CUSTOM_BOTH_DEF_CONFIG</code>,
	 *                      <code>FRESH_CUSTOM_RTM_DEF_CONFIG</code>,
	 *                      <code>FRESH_CUSTOM_ADM_DEF_CONFIG</code> or
	 *                      <code>FRESH_CUSTOM_DB_DEF_CONFIG</code> constant
	 */
	private static int createFreshCustomDefaultConfig( boolean isAdm, 
                                     boolean isRtm, 
                                     String[] initialValues, 
                                     int[] optionShown ){
		// The flag checks match the typical path, but here the fallthrough is a valid scenario.
		if (isRtm && isAdm)
			return createFreshCustomBothDefaultConfig( initialValues, 
																									 optionShown) 	;
		if (isRtm && !isAdm)
			return createFreshCustomRuntimeDefaultConfig( initialValues, 
																										optionShown) ;
		if (!isRtm && isAdm)
			return createFreshCustomAdminDefaultConfig( initialValues, 
																									optionShown) 	;

		// With neither server chosen, the DB-only scenario is returned, never ERROR_CODE.
		return createFreshCustomDbDefaultConfig( initialValues, 
                                             optionShown);
	}
	
	/**
	 * Auxiliary method, used to initialize the <i>values</i> array parameters
	 * in the <b>custom fresh install</b> case when the <b>ADM and RTM server are both chosen to be installed</b>.
	 * 
	 * @param initialValues the array of values to be set
	 * @param optionShown   the array of values used to display some features
	 * @return              the <code>FRESH_CUSTOM_BOTH_DEF_CONFIG</code> constant
	 */
	private static int createFreshCustomBothDefaultConfig( 
                                     String[] initialValues, 
                                     int[] optionShown){
    
		// 0 - "use same password"               enabled + default value
		initialValues[USE_SAME_PWDS_INDEX]       = "true";
		// The custom scenarios with RTM are the only fresh cases that show the password checkbox
		// and the SSL checkbox.
		optionShown  [USE_SAME_PWDS_INDEX]       = SHOWN;
    
		// 1 - "Organization"                    enabled + default value
		initialValues[CUSTOMER_NAME_INDEX]       = DEFAULT_CUSTOMER_NAME;
		optionShown  [CUSTOMER_NAME_INDEX]       = SHOWN;
    
		// 2 - "Runtime"                         enabled with default value
		initialValues[RUNTIME_NAME_INDEX]        = DEFAULT_RUNTIME_NAME;
		optionShown  [RUNTIME_NAME_INDEX]        = SHOWN;
    
		// 3 - "Administration Server Host"      disabled with default value
		initialValues[ADMIN_SERVER_HOST_INDEX]  = DEFAULT_HOST_NAME;
		optionShown  [ADMIN_SERVER_HOST_INDEX]  = NOT_SHOWN;
    
		// 4 - "Port"                        	   enabled with default value
		initialValues[ADMIN_SERVER_PORT_INDEX]  = DEFAULT_PORT;
		optionShown  [ADMIN_SERVER_PORT_INDEX]  = SHOWN;
    
		// 5 - "Use SSL"                         enabled with default value
		initialValues[ENABLE_SSL_INDEX]          = "false";
		optionShown  [ENABLE_SSL_INDEX]          = SHOWN;
    
		// 6 - "Secure port"                    disabled with default value
		initialValues[SSL_PORT_INDEX]           = DEFAULT_SSLPORT;
		optionShown  [SSL_PORT_INDEX]           = NOT_SHOWN;

		return FRESH_CUSTOM_BOTH_DEF_CONFIG;
	}

  
	/**
	 * Auxiliary method, used to initialize the <i>values</i> array parameters
	 * in the <b>custom fresh install</b> case when the <b>ADM server is NOT chosen to be installed</b>.
	 * 
	 * @param initialValues the array of values to be set
	 * @param optionShown   the array of values used to display some features
	 * @return              the <code>FRESH_CUSTOM_RTM_DEF_CONFIG</code> constant
	 */
	private static int createFreshCustomRuntimeDefaultConfig(
                                     String[] initialValues, 
                                     int[] optionShown){
    
		// 0 - "use same password"               enabled
		initialValues[USE_SAME_PWDS_INDEX]       = "true";
		optionShown  [USE_SAME_PWDS_INDEX]       = SHOWN;
    
		// 1 - "Organization"                    enabled with default value
		initialValues[CUSTOMER_NAME_INDEX]       = DEFAULT_CUSTOMER_NAME;
		optionShown  [CUSTOMER_NAME_INDEX]       = SHOWN;
    
		// 2 - "Runtime"                         enabled with default value
		initialValues[RUNTIME_NAME_INDEX]        = DEFAULT_RUNTIME_NAME;
		optionShown  [RUNTIME_NAME_INDEX]        = SHOWN;
    
		// 3 - "Administration Server Host"      enabled + NO default value
		initialValues[ADMIN_SERVER_HOST_INDEX]  = "";
		optionShown  [ADMIN_SERVER_HOST_INDEX]  = SHOWN;
    
		// 4 - "Port"                            enabled with default value
		initialValues[ADMIN_SERVER_PORT_INDEX]  = DEFAULT_PORT;
		optionShown  [ADMIN_SERVER_PORT_INDEX]  = SHOWN;
    
		// 5 - "Use SSL"                         enabled with default value
		initialValues[ENABLE_SSL_INDEX]          = "false";
		optionShown  [ENABLE_SSL_INDEX]          = SHOWN;
    
		// 6 - "Secure port"                     disabled with default value
		initialValues[SSL_PORT_INDEX]           = DEFAULT_SSLPORT;
		optionShown  [SSL_PORT_INDEX]           = NOT_SHOWN;

		return FRESH_CUSTOM_RTM_DEF_CONFIG;
	}

	/**
	 * Auxiliary method, used to initialize the <i>values</i> array parameters
	 * in the <b>custom fresh install</b> case when the <b>ADM server is chosen to be installed</b> and
	 * the <b>RTM server is not</b>.
	 * 
	 * @param initialValues the array of values to be set
	 * @param optionShown   the array of values used to display some features
	 * @return              the <code>FRESH_CUSTOM_ADM_DEF_CONFIG</code> constant
	 */
	private static int createFreshCustomAdminDefaultConfig( 
                                     String[] initialValues, 
                                     int[] optionShown){
		// 0 - "use same password"               true
		initialValues[USE_SAME_PWDS_INDEX]       = "true";
		optionShown  [USE_SAME_PWDS_INDEX]       = NOT_SHOWN;
    
		// 1 - "Organization"                    disabled
		initialValues[CUSTOMER_NAME_INDEX]       = "";
		optionShown  [CUSTOMER_NAME_INDEX]       = NOT_SHOWN;
    
		// 2 - "Runtime"                         disabled
		initialValues[RUNTIME_NAME_INDEX]        = "";
		optionShown  [RUNTIME_NAME_INDEX]        = NOT_SHOWN;
    
		// 3 - "Administration Server Host"      disabled
		initialValues[ADMIN_SERVER_HOST_INDEX]  = "";
		optionShown  [ADMIN_SERVER_HOST_INDEX]  = NOT_SHOWN;
    
		// 4 - "Port"                            disabled
		initialValues[ADMIN_SERVER_PORT_INDEX]  = "";
		optionShown  [ADMIN_SERVER_PORT_INDEX]  = NOT_SHOWN;
    
		// 5 - "Use SSL"                         disabled
		initialValues[ENABLE_SSL_INDEX]          = "false";
		optionShown  [ENABLE_SSL_INDEX]          = NOT_SHOWN;
    
		// 6 - "Secure port"                     disabled with default value
		initialValues[SSL_PORT_INDEX]           = DEFAULT_SSLPORT;
		optionShown  [SSL_PORT_INDEX]           = NOT_SHOWN;

		return FRESH_CUSTOM_ADM_DEF_CONFIG;
	}
	
	/**
	 * Auxiliary method, used to initialize the <i>values</i> array parameters
	 * in the <b>custom fresh install</b> case when neither the ADM nor the RTM server is chosen.
	 * 
	 * @param initialValues the array of values to be set
	 * @param optionShown   the array of values used to display some features
	 * @return              the <code>FRESH_CUSTOM_DB_DEF_CONFIG</code> constant
	 */
	private static int createFreshCustomDbDefaultConfig( 
                                     String[] initialValues, 
                                     int[] optionShown){
    
		// 0 - "use same password"               true
		initialValues[USE_SAME_PWDS_INDEX]       = "true";
		optionShown  [USE_SAME_PWDS_INDEX]       = NOT_SHOWN;
    
		// 1 - "Organization"                    disabled
		initialValues[CUSTOMER_NAME_INDEX]       = "";
		optionShown  [CUSTOMER_NAME_INDEX]       = NOT_SHOWN;
    
		// 2 - "Runtime"                         disabled
		initialValues[RUNTIME_NAME_INDEX]        = "";
		optionShown  [RUNTIME_NAME_INDEX]        = NOT_SHOWN;
    
		// 3 - "Administration Server Host"      disabled
		initialValues[ADMIN_SERVER_HOST_INDEX]  = "";
		optionShown  [ADMIN_SERVER_HOST_INDEX]  = NOT_SHOWN;
    
		// 4 - "Port"                            disabled
		initialValues[ADMIN_SERVER_PORT_INDEX]  = "";
		optionShown  [ADMIN_SERVER_PORT_INDEX]  = NOT_SHOWN;
    
		// 5 - "Use SSL"                         disabled
		initialValues[ENABLE_SSL_INDEX]          = "false";
		optionShown  [ENABLE_SSL_INDEX]          = NOT_SHOWN;
    
		// 6 - "Secure port"                     disabled
		initialValues[SSL_PORT_INDEX]           = "";
		optionShown  [SSL_PORT_INDEX]           = NOT_SHOWN;

		return FRESH_CUSTOM_DB_DEF_CONFIG;
	}

  /**
   * Initialize (Agent Installer) fields; they are shown only in a 
   * full installation on a system with interpreter type 4 and architecture
   * type 1, where the processor type defaults to IFL.
   * 
   * @param installType
   * @param initialValues the array of values to be set
   * @param optionShown   the array of values used to display some features
   */
  private static void setAgentVals(String installType, 
                                   String[] initialValues, 
                                   int[] optionShown) {

    boolean showProcessor = false; 
    String procTypeVal = "";
    
//  CP or IFL processor
    if ( installType.equalsIgnoreCase(FULL_TYPE) ) {
      OSInfo oSides = OSInfo.getInstance();
      // Type 4 is the code CheckPrereqFactory maps to Linux. The fields are shown only when it is
      // combined with architecture type 1, and only in a full install.
      if ( oSides.getInterpType() == 4 && oSides.getArchType() == 1 ) {
        procTypeVal = IFL_VALUE;
        showProcessor = true;
      }
    }
    
    // In every other case all three fields are set empty and hidden, overwriting any earlier
    // values.
    initialValues[PROC_TYPE_INDEX]         = procTypeVal;
    optionShown  [PROC_TYPE_INDEX]         = 
                                          showProcessor ? SHOWN : NOT_SHOWN ;
    // Pool capacity and active processors have no default, even when shown.
    initialValues[SHARED_POOL_CAP_INDEX]   = "";
    optionShown  [SHARED_POOL_CAP_INDEX]   = 
                                          showProcessor ? SHOWN : NOT_SHOWN ;
    initialValues[SYS_ACT_PROC_INDEX]      = "";
    optionShown  [SYS_ACT_PROC_INDEX]      = 
                                          showProcessor ? SHOWN : NOT_SHOWN ;
  }  

}
