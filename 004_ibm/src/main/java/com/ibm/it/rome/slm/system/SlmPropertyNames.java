package com.ibm.it.rome.slm.system;

import com.ibm.license.mgmt.copyright.Copyright;

/**
 * The SLM common properties names list.
 */
public interface SlmPropertyNames 
{
  
  /**
   * Constants are the literal keys used in the configuration files; several constants here differ
   * from the names used in SlmPropertyDefinitions, so the key string, not the constant name, is
   * what must match.
   */
  static final String COPYRIGHT = Copyright.COPYRIGHT_2001;

  /**
   * Max valid time offset in seconds for database timestamps compared to java current time
   */
  static final String DB_MAX_TIME_OFFSET = "dbMaxTimeOffset";

  /**
   * Security level between TMR and MsgHandler:
   * possible values: min, max
   */
  static final String RUNTIME_TO_ADMIN_SECURITY_LEVEL = "runtimeToAdminSecurityLevel";


  /**
  * Boolean for enabling or disabling Federal Information Processing Standards for 140-2 
  * compliance. When true, the system use its FIPS certified J2SE library implementation; besides
  * only FIPS 140-2 approved data encryption algorithms are adopted.
  */
  static final String FIPS_ENABLED = "fipsEnabled";

  /**
   * Property that enable the jsp containing privacy policy info
   */
  static final String PRIVACY_POLICY_INFO_ALLOWED = "privacyPolicyInfoAllowed";

  /////////////////////////////////////////////////////////////////
  // Keys for MsgHandler System Properties configuration file    //
  /////////////////////////////////////////////////////////////////
  

	   	  
  /**
   * Time to wait before deleting usage data [days]
   */  
  static final String CLEAN_USAGE_PERIOD = "cleanUsagePeriod";
  	  
  /**
   * Max age of periodic usage data in days
   */ 
  static final String MAX_USAGE_AGE = "maxUsageAge";
  	
  /**
   * product inventory builder period
   */ 
  static final String PRODUCT_INV_BUILDER_PERIOD = "productInventoryBuilderPeriod";
  
  /**
   * Hour where the daily usage aggregation is performed
   */ 
  static final String AGGREGATE_USAGE_TIME = "aggregateUsageTime";
  	
  /**
   * Max distance (days) between starting day of partition and notification day 
   * when the config manager set dateLimit
   */ 
  static final String MAX_AGGREGATE_USAGE_AGE = "maxAggregateUsageAge";
  
  /**
   * cleaner service period in minutes
   */ 
  static final String CLEAN_SERVICE_PERIOD = "cleanServicePeriod";

  /**
   * MaxAge of pServiceEvent
   */ 
  static final String MAX_SERVICE_AGE = "maxServiceAge";  
  
  /**
   * Max server inactivity
   */
  static final String MAX_SERVER_INACTIVITY = "maxServerInactivity";
  
  /**
   * Period in minutes between server inactivity checks
   */ 
  static final String SERVER_INACTIVITY_CHECK_PERIOD = "serverInactivityCheckPeriod"; 
  
  /**
   * Max size of the list of report being stored in the service request/abort list
   */ 
  static final String MAX_REPORT_ID_LIST_SIZE = "maxReportIdListSize"; 
  
  
  //----------------------------------------------------------------------//
  // 
  //                      HTTP/XML interface configuration keys 
  // 
  //----------------------------------------------------------------------//
  	  

  /** Flag to enable/disable the AdminService */
  static final String CORE_ENABLED = "adminCoreEnabled";
  	  
  /** Flag to enable/disable the MsgHandler Services */
  static final String MSG_HANDLER_SERVICES_ENABLED = "adminServicesEnabled";
  	  	  
  /** Max valid time offset in seconds for SLM runtime java time compared to admin module java current time */
  static final String ADMIN_RUNTIME_MAX_OFFSET = "adminRuntimeMaxOffset";
    
  /** Average period in minutes between core produced agents commands of check system status */
  static final String AGENT_CHECK_PERIOD = "agentCheckPeriod";

  /** 
  *  Node tag to be shown for each node in SlmActionService output file 
  *  It is a string in the "%VENDOR %TYPE %NAME" format.
  *  If nodeTag is set to null, the standard SAG output file is generated.
  */
	
  static final String NODE_TAG = "nodeTag";

  /** Flag to enabled the automatic inactivation of duplicated agents task */
  static final String INACTIVATED_DUPLICATE_AGENTS_ENABLED = "inactivateDuplicatedAgentEnabled";
  	  
  /**  Period in minutes between inactivated agents processes */  
  static final String INACTIVATED_DUPLICATE_AGENTS_PERIOD = "inactivateDuplicatedAgentPeriod";
  
  
  /**  Period in minutes between catalog builder processes */  
  static final String CATALOG_BUILDER_PERIOD = "catalogBuilderPeriod";
  	
    /** Average period in minutes between core produced agents commands of check status */
    static final String AGENT_CHECK_STATUS_PERIOD = "agentCheckStatusPeriod";
    	  
    /** Lower time bound for command creation [1.00-23.00, format 'hh.mm'] */
    static final String RUNTIME_BASE_TIME = "runtimeBaseTime";
    	  	
    /** Command creation period for runtime plug-in interface [min] */
    static final String RUNTIME_PLUGIN_PERIOD = "runtimePluginPeriod";
    	
    /** Command creation period for get download parameter from admin to runtime[min] */
    static final String ADMIN_DOWNLOAD_PERIOD = "adminDownloadPeriod";
    	  
    /** Upload minimum interval time for Runtime to Admin data */	
    static final String ADMIN_UPLOAD_PERIOD = "adminUploadPeriod";
    	  	
    /** Max age of agent level inactivity */
    static final String MAX_AGENT_INACTIVITY = "maxAgentInactivity";

    /** Define if user is storage on database */
    static final String STORE_USER = "storeUser";
    	  	
    
	//----------------------------------------------------------------------//
    // 
    //                       Configurable catalog parameters
    // 
    //----------------------------------------------------------------------//
    	  
    /** Length to dispatch catalog by http */	
    static final String THRESHOLD_HTTP_CATALOG = "thresholdHttpCatalog";	
  
    /** Catalog  image name */
    static final String CATALOG_IMAGE_NAME = "catalogImageName";  
    
    /** Catalog image URL */
    static final String CATALOG_IMAGE_URL = "catalogImageURL";

    /** Catalog image extension */
    static final String CATALOG_IMAGE_EXTENTION = "catalogImageExtention";  
    	  

    //* *********************************************************************/    
    //* 
    //* 															RUNTIME
    //* 
    //* *********************************************************************/    
    
    /** Max successive number of packet to try to sent [number of times] */
    static final String MAX_PACKET_RETRY_NUMBER = "maxPacketRetryNumber";
  	   
    /** Max catalog batch size */
    static final String CATALOG_MAX_BATCH_SIZE = "catalogMaxBatchSize";
    	 
    /** Usage events nodataloss lower bound [min,...] */
    static final String NODATALOSS_DBQUEUE_FLUSH_TIME = "nodatalossDbqueueFlushTime";
    	  
    //* ************************************************//
    // 
    // 								SYSTEM INFORMATION
    // 
    //* ************************************************//
    
    /** Determine max event number of corresponding service packet */
    static final String VM_PACKET_SIZE = "vmPacketSize";
  	
    /** Determine max event number of corresponding ipack packet */
    static final String USAGE_PACKET_SIZE = "usagePacketSize"; 
  
    /** Determine max event number of corresponding measure packet */
    static final String MEASURE_PACKET_SIZE = "measurePacketSize";
    
     /** Determine max event number of corresponding inventory packet */
    static final String INVENTORY_PACKET_SIZE = "inventoryPacketSize";

    /** Max valid time offset in seconds for SLM runtime java time compared to agent java current time */
    static final String RUNTIME_AGENT_MAX_OFFSET = "runtimeAgentMaxOffset";
    	
    /** Determine max event number of corresponding upload packet */
    static final String UPLOAD_PACKET_SIZE = "uploadPacketSize";
    	
    /** Nome dell'immagine che riporta le informazioni relative all'agente */
    static final String AGENT_INFO_IMAGE_NAME = "agentInfoImageName";
    	
    /** Nome dell'immagine che riporta le informazioni relative al gruppo */
    static final String DIVISION_INFO_IMAGE_NAME = "divisionInfoImageName";
    	  
    /** Percorso del foglio di stile */
    static final String XSL_BASE_PATH = "xslBasePath";
    	
    /** Flag that identify if msg handler operates in integration mode */
    static final String INTEGRATION_MODE = "integrationMode";
  	
    
    /** Enable/disable test environment */
    static final String TEST_ENVIRONMENT_ENABLED = "testEnvironmentEnabled";
	
    /**  
    * Number of times the Runtime resends Inventory packets to the MS
    */
    static final String INVENTORY_RESEND_TIMES = "inventoryResendTimes";
  
    /** The Runtime Ping periodicity which is sent using the ASPING  
    *  event via AS packet (asynchronous packet). */

    static final String PING_PERIOD = "pingPeriod";
  	
    /** The Runtime Download periodicity which is sent using the ASDLPAR  
    *  event via AS packet (asynchronous packet). */
    
    static final String DOWNLOAD_PARAMETERS_PERIOD = "downloadParametersPeriod"; 
    	
    /** The Runtime offline usage event periodicity that is used to upload usage events that 
    have not been sent because of unavailability of the backend. */

    static final String OFFLINE_USAGE_PERIOD = "offlineUsagePeriod";  
    	
    /** The Runtime process list periodicity which is sent using the ASENPR event  
    *  via AS packet (asynchronous packet).  */

    static final String PROCESS_LIST_PERIOD = "processListPeriod";    
    	
    /** The Runtime message handler system configuration update periodicity which is sent  
    *  using ASUPSC event via AS packet (asynchronous packet). */
  
    static final String SYS_CONF_UPDATE_PERIOD = "sysConfUpdatePeriod";
    	
    /** The Runtime check for presence of Websphere Application servers on the system and 
    sending of the ASCKWS event via AS packet.*/
  
    static final String WAS_AGENT_CHECK_PERIOD = "wasAgentCheckPeriod";
    
    /** Upload minimum time */
    static final String UPLOAD_MIN_TIME = "uploadMinTime";
    
    /** Flag to enable/disable the agent autoupdate */
    static final String UPDATE_AGENT_ENABLED = "updateAgentEnabled";
    	
    /** Period for the agent autoupdate in minutes */
    static final String UPDATE_AGENT_PERIOD = "updateAgentPeriod";

    /** Security level between agent and MsgHandler:
      * possible values: 0=HTTP, 1=HTTPS, 2=HTTPS+ClientAuth
      */
    static final String AGENT_TO_RUNTIME_SECURITY_LEVEL = "agentToRuntimeSecurityLevel";
    
    //----------------------------------------------------------------------//
    // 
    //                       Mail parameters
    // 
    //----------------------------------------------------------------------//
    	
    /** SLM SMTP Server */
    static final String SMTP_SERVER = "smtpServer";

    /** SLM mail sender */
    static final String MAIL_SENDER = "mailSender";
    
    /** SLM mail recipient be used when the notifications requestors havent been setted */
    static final String MAIL_RECIPIENT = "mailRecipient";

    /** Mail reload period in Minutes */
    static final String MAIL_RELOAD_PERIOD = "mailReloadPeriod";

    /** Minimum period between mail notifications */
    static final String MAIL_MIN_NOTIFICATION_PERIOD = "mailMinNotificationPeriod";  
  	  
  	  /** DATABASE ODBC configuration keys */     

	// DB User
    static final String DB_USER = "dbUser";

	// DBPooler implementation type.
	// In the "org.apache.commons.dbcp.BasicDataSource
	// Case, on DBName, DBHostname, User, Password, MaxConnections
	// attributes, also DBPooler, JDBCDriver, getConnectTimeOut in use.
	// On the other hand the "DataSource" Case, only DBJNDIName
	// attribute is used.
    static final String DB_POOLER_IMPLEMENTATION = "dbPoolerImplementation";

	// The DBHostname
	static final String DB_HOSTNAME = "dbHostname";

	// The DBPort
	static final String DB_PORT = "dbPort";


	// DB Name
    static final String DB_NAME = "dbName";
    
   	// DB MaxConnections
    static final String MAX_DB_CONNECTIONS = "maxDbConnections";
    	  
	// DB Conn. Timeout
    static final String GET_CONNECTION_TIME_OUT = "getConnectionTimeOut";
    
	// DB Driver
    static final String JDBC_DRIVER = "jdbcDriver";    	

	// JDBC Connection type (type2 or type4)
    static final String JDBC_DB2_URL_PREFIX = "jdbcDb2UrlPrefix";
    	 
    // DB JNDIName
    static final String DB_JNDI_NAME = "dbJNDIName";  

    // DB Password
    static final String DB_PASSWD = "dbPassword";
    
    
    	  
  /**  List of platform/versions that do not support agent plugins */
  static final String SKIP_PLATFORM_PLUG = "plugin_skipped_os_versions";

	// no self-update defined value
  static final String NO_SELF_UPDATE = "NO";

	// poll self-update defined value
  static final String POLL_UPDATE_TYPE = "poll";
	
	// scheduled self-update defined value
  static final String SCHEDULED_UPDATE_TYPE = "scheduled";

  
  /**  List of default platform independent agent parameter that can be set on the database */
  static final String[] AGT_DEFAULT_PARAMETERS_ON_DB = {"ping_period","down_parms_period","upload_usage_period","proc_list_period",
                                                        "sys_update_period","was_check_period","upload_unk_period","update_enabled","update_period"};

}
