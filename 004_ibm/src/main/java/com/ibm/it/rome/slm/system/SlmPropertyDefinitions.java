package com.ibm.it.rome.slm.system;

import com.ibm.it.rome.itam.copyright.Copyright;
import com.ibm.it.rome.itam.utils.system.ConfigElementBean;
import com.ibm.license.mgmt.common.trace.TraceHandler;

/**
 * Holds the built-in definitions (key, default, type, bounds, nullability) of the system
 * properties and validates loaded property sets against them. All public entry points are static
 * and synchronized on the class, so initialization and validation never run concurrently.
 */
public class SlmPropertyDefinitions
{
    static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

    private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(SlmPropertyDefinitions.class);

    /**
     * Set to false only at the end of init, so the definitions are built once per class loader;
     * the isMsgHandler flag of the first call decides which branch is kept for every later call.
     */
    private static boolean toBeInizialized = true;

    private SlmPropertyDefinitions()
    {
    }

    private static final String NUMERIC_TYPE = "numericType";
    private static final String BOOLEAN_TYPE = "booleanType";
    private static final String TEXT_TYPE = "textType";
    private static final String CUSTOM_TYPE = "customType";
  
    private static java.util.Properties defaultSystemProperties = null;
    private static java.util.List<ConfigElementBean> defaultSystemValues = null;
    
    private static java.util.List<ConfigElementBean> defaultDbValues = null;

    /**
     * Builds the definition lists once. Runs under the class lock, so two first callers cannot both
     * fill them. Order of additions matters only for trace output order and the order defaults
     * are copied into the properties.
     */
    private static synchronized void init(boolean isMsgHandler)
    {
    	if (toBeInizialized) {
						
		// Database properties, written in the DB configuration file
		defaultDbValues = new java.util.ArrayList<ConfigElementBean>();
		defaultDbValues.add(new ConfigElementBean("dbUser","tlmsrv", TEXT_TYPE, false));
		defaultDbValues.add(new ConfigElementBean("dbPoolerImplementation","external", TEXT_TYPE, true));
		defaultDbValues.add(new ConfigElementBean("dbHostname","localhost", TEXT_TYPE, false));
		defaultDbValues.add(new ConfigElementBean("dbPort","50000", TEXT_TYPE, false));
		defaultDbValues.add(new ConfigElementBean("maxDbConnections","20", NUMERIC_TYPE, true));
		defaultDbValues.add(new ConfigElementBean("getConnectionTimeOut","180", NUMERIC_TYPE, true));
		defaultDbValues.add(new ConfigElementBean("jdbcDriver","com.ibm.db2.jcc.DB2Driver", TEXT_TYPE, true));
		defaultDbValues.add(new ConfigElementBean("jdbcDb2UrlPrefix","jdbc:db2:", TEXT_TYPE, true));
		defaultDbValues.add(new ConfigElementBean("dbName","TLMA", TEXT_TYPE, true));
		defaultDbValues.add(new ConfigElementBean("dbJNDIName","jdbc/TLMA", TEXT_TYPE, false));
	
		// The list is replaced, not cleared, so any reference obtained before the first init would
		// not see these entries; none is handed out before this point.
		defaultSystemValues = new java.util.ArrayList<ConfigElementBean>();

		// Remember that in defaultSystemValues are stored the
		// system properties that are written in SYSTEM configuration file
	
		// TimeOut to evaluate binding error due to offset
		// Values are seconds
		
		defaultSystemValues.add(new ConfigElementBean("dbMaxTimeOffset","300", NUMERIC_TYPE, true));
		
		defaultSystemValues.add(new ConfigElementBean("fipsEnabled", "false", BOOLEAN_TYPE, false));

		// Property that enable the jsp containing privacy policy info
		defaultSystemValues.add(new ConfigElementBean("privacyPolicyInfoAllowed", "true", BOOLEAN_TYPE, false));

		// Default label for node in Identity service out file
		defaultSystemValues.add(new ConfigElementBean("nodeTag","%VENDOR %TYPE %NAME", TEXT_TYPE, false));
		
		// Flag that enables the core
		defaultSystemValues.add(new ConfigElementBean("coreEnabled","true", BOOLEAN_TYPE, true));

		// Enable/disable test environment
		
		defaultSystemValues.add(new ConfigElementBean("testEnvironmentEnabled","false", BOOLEAN_TYPE, false));
		
		// The message handler and the other component get disjoint property sets; only the entries
		// before and after this branch are shared by both.
		if (!isMsgHandler) {

			// Hour where the daily usage aggregation is performed
			// If set to "", the daily usage aggregation is not performed.

			defaultSystemValues.add(new ConfigElementBean("aggregateUsageTime","00:00", TEXT_TYPE, false));
			
			// Max distance (days) between starting day of partition and notification day 
			// when the config manager set dateLimit
			// Values min=2 max=14 default=2

			defaultSystemValues.add(new ConfigElementBean("maxAggregateUsageAge","2", "14", "2", NUMERIC_TYPE, false));

			// Recalculation process check period in minutes
			// ComplianceService Timer rate
			// Values min=5 max=1440 default=10

			defaultSystemValues.add(new ConfigElementBean("recalculationPeriod","5", "1440", "10", NUMERIC_TYPE, false));

			// Product inventory builder period

			defaultSystemValues.add(new ConfigElementBean("productInventoryBuilderPeriod","300", "4320", "1440", NUMERIC_TYPE, false));

			// Cleaner service period in minutes
			// ServiceCleaner Timer rate

			defaultSystemValues.add(new ConfigElementBean("cleanServicePeriod","1440", NUMERIC_TYPE, true));

			// MaxAge of pServiceEvent in list
			// The cleaner process set the field to S when service.datetime exceeds this value
			
			defaultSystemValues.add(new ConfigElementBean("maxServiceAge","7", NUMERIC_TYPE, true));

			// Max size of the report id list
			
			defaultSystemValues.add(new ConfigElementBean("maxReportIdListSize","1000", NUMERIC_TYPE, true));

			// The Server Updater task is run to refresh the Server status from online to offline 
			// and to remove elapsed registered service 
		
			defaultSystemValues.add(new ConfigElementBean("serverInactivityCheckPeriod","60", NUMERIC_TYPE, true));	
		
		        // Agent check period in minutes

			defaultSystemValues.add(new ConfigElementBean("agentCheckPeriod","1440", NUMERIC_TYPE, true));

		        // Inactivate duplicated agents enabled

			defaultSystemValues.add(new ConfigElementBean("inactivateDuplicatedAgentEnabled","false", BOOLEAN_TYPE, true));

		        // Inactivate duplicated agent period in minutes
			// ASChecker Timer rate

			defaultSystemValues.add(new ConfigElementBean("inactivateDuplicatedAgentPeriod","1440", "129660", "1440", NUMERIC_TYPE, true));

		        // Agent check status period in minutes
			// ASChecker Timer rate

			defaultSystemValues.add(new ConfigElementBean("agentCheckStatusPeriod","60", "10080", "1440", NUMERIC_TYPE, true));

			// Agent considered inactive if datetime exceeds this value (minutes)

			defaultSystemValues.add(new ConfigElementBean("maxAgentInactivity","1440", "129600", "10080", NUMERIC_TYPE, false));

			// Agent considered deleted if datetime exceeds this value (minutes)

			defaultSystemValues.add(new ConfigElementBean("maxAgentInactivityToDelete","20160", "129600", "43200", NUMERIC_TYPE, false));

			// Grace period for scheduled inventory scanning

			defaultSystemValues.add(new ConfigElementBean("inventoryScanGracePeriod","1", "336", "10", NUMERIC_TYPE, false));

			// Allowed clock skew for scheduled inventory scanning

			defaultSystemValues.add(new ConfigElementBean("inventoryScanAllowedClockSkew","0", "6", "1", NUMERIC_TYPE, false));

			// Cleaner periods in minutes for pFileSystem

			defaultSystemValues.add(new ConfigElementBean("cleanUnmountedDrivesPeriod","1440", NUMERIC_TYPE, true));
			// Five-argument form: min, max, default. Here 1440 to 10080 minutes with 7200 as
			// default, so values outside that window are reset to 7200 unless the test environment
			// is enabled.
			defaultSystemValues.add(new ConfigElementBean("fsAssignmentInvalidPeriod","1440", "10080", "7200", NUMERIC_TYPE, true));

			// Start time to ask for a Delta report to every agents

			defaultSystemValues.add(new ConfigElementBean("deltaReportGenerationTime","02:00", TEXT_TYPE, false));

			// Discovery only discovers tags with confidence greater than this value
			
			defaultSystemValues.add(new ConfigElementBean("discoveryMinConfidenceLevel","0", "100", "90", NUMERIC_TYPE, false));
			
			// Site to download the latest version of PVU and Capacity table
			
			defaultSystemValues.add(new ConfigElementBean("websiteWithPVUs","ftp://ftp.software.ibm.com/software/tivoli_support/misc/CandO/PVUTable/",TEXT_TYPE, true));
			// Regular expression whose first capture group is the date part of the file name; it
			// must stay in step with dateFormatInPVUFile, which parses that group.
			defaultSystemValues.add(new ConfigElementBean("regexOfFileWithPVU","IBM_ProcessorValueUnitTable_(\\d{4}\\-\\d{2}\\-\\d{2})\\.xml",TEXT_TYPE, true));
			// Must match the digit layout captured by regexOfFileWithPVU (four-two-two digits).
			defaultSystemValues.add(new ConfigElementBean("dateFormatInPVUFile","yyyy-MM-dd",TEXT_TYPE, true));
			
			// Site to download the latest version of the catalogs
			
			defaultSystemValues.add(new ConfigElementBean("websiteWithCatalogs","ftp://ftp.software.ibm.com/software/tivoli_support/misc/CandO/TivoliCatalog/",TEXT_TYPE, true));
			// Same capture-group rule as the PVU file name; the date group is parsed with
			// dateFormatInCatalogFile.
			defaultSystemValues.add(new ConfigElementBean("regexOfFileWithCatalog","IBMUseOnlySoftwareCatalog_(\\d{4}\\-\\d{2}\\-\\d{2})\\.xml",TEXT_TYPE, true));
			defaultSystemValues.add(new ConfigElementBean("dateFormatInCatalogFile","yyyy-MM-dd",TEXT_TYPE, true));

			// Lists of additional Hw Arch Names to be added to IBM catalog
			defaultSystemValues.add(new ConfigElementBean("additionalX86ArchNames","",TEXT_TYPE, true));

		} else {
			
			// Catalog image URL
			
			defaultSystemValues.add(new ConfigElementBean("catalogImageURL","/msghandler/agent/",TEXT_TYPE, true));
			
			// Catalog Builder period in minutes
			// Catalog Builder Timer rate
			// Values min=60 max=10080 default=1440

			defaultSystemValues.add(new ConfigElementBean("catalogBuilderPeriod","60", "10080", "1440", NUMERIC_TYPE, true));

			// Flag that identify if msg handler operates in integration mode

			defaultSystemValues.add(new ConfigElementBean("integrationMode","false", BOOLEAN_TYPE, true));

			// Flag that identify if msg handler service are enabled 
			
			defaultSystemValues.add(new ConfigElementBean("msghandlerServicesEnabled","true", BOOLEAN_TYPE, true));

			// Security level between agent and MsgHandler:
			// possible values: 0=HTTP, 1=HTTPS, 2=HTTPS+ClientAuth

			defaultSystemValues.add(new ConfigElementBean("agentToServerSecurityLevel",Short.toString((short) 0), Short.toString((short) 2), Short.toString((short) 0), NUMERIC_TYPE, false));

			// Security level between TMR and MsgHandler:
			// possible values: min, max
		
			defaultSystemValues.add(new ConfigElementBean("tmrToServerSecurityLevel","min", CUSTOM_TYPE, new String[]{"min","max"}, false));

			// Nome dell'immagine che riporta le informazioni relative all'agente
		
			defaultSystemValues.add(new ConfigElementBean("agentInfoImageName","sys_info", TEXT_TYPE, true));
	
			// Nome dell'immagine che riporta le informazioni relative al gruppo
		
			defaultSystemValues.add(new ConfigElementBean("divisionInfoImageName","div_info", TEXT_TYPE, true));
	
			// Percorso del foglio di stile
		
			defaultSystemValues.add(new ConfigElementBean("xslBasePath","stylesheets", TEXT_TYPE, true));
	
			// Catalog image name
		
			defaultSystemValues.add(new ConfigElementBean("catalogImageName","catalog", TEXT_TYPE, true));

			// Catalog image extention
		
			defaultSystemValues.add(new ConfigElementBean("catalogImageExtention",".dat", TEXT_TYPE, true));

			// Catalog size threshold for dispatching by http
		
			defaultSystemValues.add(new ConfigElementBean("thresholdHttpCatalog","500", NUMERIC_TYPE, true));

			// Enable/disable SLM to store user define in status report
			
			defaultSystemValues.add(new ConfigElementBean("storeUser","true", BOOLEAN_TYPE, false));
			
			// Max offset between agent and server. Value in seconds
			
			defaultSystemValues.add(new ConfigElementBean("agentServerMaxOffset","1800", NUMERIC_TYPE, true));
			
			// Agent catalog base path
			
			defaultSystemValues.add(new ConfigElementBean("catalogAgentDir","agent", TEXT_TYPE, true));
			
			// Bounded 0 to 2 with default 1; a value of 3 would be replaced by 1 on validation.
			defaultSystemValues.add(new ConfigElementBean("divisionPluginLevel","0", "2", "1", NUMERIC_TYPE, true));
		}
	
		// SLM SMTP Server
		
		defaultSystemValues.add(new ConfigElementBean("smtpServer","", TEXT_TYPE, true));

		// SLM mail sender
		
		defaultSystemValues.add(new ConfigElementBean("mailSender","", TEXT_TYPE, true));

		// Mail reload period in Minutes
		
		defaultSystemValues.add(new ConfigElementBean("mailReloadPeriod","1440", NUMERIC_TYPE, true));

		// Minimum period between mail notifications in Minutes
		
		defaultSystemValues.add(new ConfigElementBean("mailMinNotificationPeriod","360", NUMERIC_TYPE, true));

		// Cleared only after every add has run; if an add threw, the next call would rebuild the
		// list from scratch.
		toBeInizialized = false;
    	}
	}

	/**
	 * Returns the default system properties, built once from the definitions.
	 */
	static final synchronized java.util.Properties getDefaultSystemProperties(boolean isMsgHandler)
	{
		// Ensures defaultSystemValues exists before it is iterated below.
		init(isMsgHandler);
		// Built once and then cached, so callers share and may mutate the same Properties object.
		if (defaultSystemProperties == null) {
			defaultSystemProperties = new java.util.Properties();
			for (java.util.Iterator it = defaultSystemValues.iterator(); it.hasNext(); ) {
				ConfigElementBean configBean = (ConfigElementBean) it.next();
				// A definition with an empty default stores an empty string, not a missing key.
				defaultSystemProperties.setProperty(configBean.getKey(), configBean.getDefaultValue());
			}
		}
		return defaultSystemProperties;
	}

	/**
	 * If testEnvironment is enabled, the bound checkers are bypassed
	 */
	private static final boolean isTestEnvironmentEnabled(java.util.Properties properties)
	{
	
		// Read before bounds checks so that a configuration file can switch off range validation
		// for itself.
		String value = properties.getProperty(SlmPropertyNames.TEST_ENVIRONMENT_ENABLED);
	
		if (value == null) {
			return false;
		} else {
			// Case-insensitive: "TRUE" and "True" both enable the test environment; any other
			// text, including "yes", means disabled.
			if (value.toLowerCase().equals("true")) {
				return true;
			} else {
				return false;
			}
		}
	}

	/**
	 * If value is outside the bounds, the defaultValue is set
	 */
	private static final void checkPropertyInRange(String value, ConfigElementBean configBean, java.util.Properties validatedSystemProperties)
	{
		// Bounds are kept as strings and parsed on every check; both must be present for a range
		// to apply.
		String sMinimum = configBean.getMinValue();
		String sMaximum = configBean.getMaxValue();
	
		// Only checked when both minimum and maximum values are present
		if (sMinimum != null && sMaximum != null) {
			// Callers pass a value that already parsed as a non-negative long or was reset to the
			// default. A default that is itself not numeric would throw NumberFormatException
			// here, which is not caught.
			if (Long.parseLong(value) < Long.parseLong(sMinimum) ||
			    Long.parseLong(value) > Long.parseLong(sMaximum)) 
			{
				// Out-of-range values are replaced by the default, not clamped to the nearest
				// bound.
				validatedSystemProperties.setProperty(configBean.getKey(), configBean.getDefaultValue());
			    trace.jtraceLog("checkPropertyInRange", "Value(" + value + ") of key(" + configBean.getKey() + ") out of range (min value=" + sMinimum + " max value=" + sMaximum + ") - Setting default value to:(" + configBean.getDefaultValue() + ")", false);
			}
		}
	}


	/** 
	 * Returns true if the value is one of the allowed keywords (case insensitive)
	 */
	private static final boolean hasCustomPropertyAllowedValue(ConfigElementBean configBean, String propertyValue)
	{
	
		// Only CUSTOM_TYPE definitions supply allowed values; for others this is null and the
		// value is rejected.
		String[] allowedValues = configBean.getAllowedValues();
	
		if (allowedValues == null) {
			return false;
		}
		for (int i = 0; i < allowedValues.length; i++) {
			// Comparison ignores case, so "MAX" is accepted for the min/max setting but stored as
			// written.
			if (allowedValues[i].equalsIgnoreCase(propertyValue)) {
				return true;
			}
		}
		return false;
	}


	/**
	 * Normalizes the given properties in place: trims every value, fills missing or blank keys
	 * with defaults, and replaces values that fail their type or range check. Keys not listed in
	 * systemValues are only trimmed and otherwise left untouched.
	 */
	private static final void validateProperties(java.util.List systemValues, java.util.Properties validatedSystemProperties) 
	{

		java.util.Enumeration propertyNames = validatedSystemProperties.propertyNames();

		String sPropertyName;
		String sPropertyValue;
		
		// Trimming first means all later checks, including the test-environment flag, see values
		// without surrounding spaces.
		while (propertyNames.hasMoreElements()) {
			
			sPropertyName = (String) propertyNames.nextElement();
			sPropertyValue = validatedSystemProperties.getProperty(sPropertyName);
			
			if (sPropertyValue != null)
				validatedSystemProperties.setProperty(sPropertyName, sPropertyValue.trim());
		}
		// If TestEnvironment is enabled the bounds check is bypassed,
		// else all needed tests were done.

		boolean isTestEnvironmentEnabled = false;
		// Evaluated once, after trimming, so " true " in the file still enables the test
		// environment.
		if (isTestEnvironmentEnabled(validatedSystemProperties)) {
			isTestEnvironmentEnabled = true;
		} 
	
		ConfigElementBean oNextProperty = null;

		String sKey = null;
		String sDefaultValue = null;
		String sDataType = null;
		
		for (java.util.Iterator it = systemValues.iterator(); it.hasNext(); ) {
			
			oNextProperty = (ConfigElementBean) it.next();
			sKey = oNextProperty.getKey();	
			sDefaultValue = oNextProperty.getDefaultValue();
			sDataType = oNextProperty.getDataType();

			sPropertyValue = validatedSystemProperties.getProperty(sKey);
		
			// If does not exist into systemProperties the default value is setted in validatedSystemProperties
			if (sPropertyValue == null) {
				// Both branches apply the default; nullability only selects the trace level.
				if (oNextProperty.isNullableDefinition()) {
					trace.jdebug("validateProperties", "Nullable property unspecified: key=(" + sKey + "). Setting default value to:(" + sDefaultValue + ")", false);
				} else {
					trace.jtraceLog("validateProperties", "Not-nullable property unspecified: key=(" + sKey + "). Setting default value to:(" + sDefaultValue + ")", false);
				}
				validatedSystemProperties.setProperty(sKey, sDefaultValue);
				continue;
			}

			// If exists but is null the default value is setted in validatedSystemProperties		
			if (sPropertyValue.trim().equals("")) {
				if (oNextProperty.isNullableDefinition()) 
				{
					// Blank text properties that may be null are filled silently, since an empty
					// default like smtpServer would otherwise log on every load.
					if (!oNextProperty.getDataType().equals(TEXT_TYPE)) { 
					    trace.jdebug("validateProperties", "Nullable property specified with null value: key=(" + sKey + "). Setting default value to:(" + sDefaultValue + ")", false);
                    }
				} else {
				    trace.jtraceLog("validateProperties", "Not-nullable property specified with null value: key=(" + sKey + "). Setting default value to:(" + sDefaultValue + ")", false);
				}
				// A blank value is never kept; it is always replaced by the default, even for text
				// properties whose default is also empty.
				validatedSystemProperties.setProperty(sKey, sDefaultValue);
				continue;
			}
			// If not null, is checked for all numerical values
			// (datatype field) in the same scope . If the value is no longer
			// making the application rejects the configuration file and
			// notifies the user, setting a default value hardcoded.
		
			// In TestEnvironment the min and max bounds are not checked
		
			if (sDataType.equals(NUMERIC_TYPE)) {
				try {

					// Negative and non-numeric values fall back to the default before the range
					// check, so checkPropertyInRange receives the already corrected value.
					if (Long.parseLong(sPropertyValue) < 0) {

						trace.jtraceLog("validateProperties", "Error loading property: key=(" + sKey + ") is a negative value - Setting default value to:(" + sDefaultValue + ")", false);
						validatedSystemProperties.setProperty(sKey, sDefaultValue);
					}
				} catch (NumberFormatException nfe) {
					trace.jtraceLog("validateProperties", "Error loading property: key=(" + sKey + ") is not a number - Setting default value to:(" + sDefaultValue + ")", false);
					validatedSystemProperties.setProperty(sKey, sDefaultValue);
				}
				if (!isTestEnvironmentEnabled) {
					// Re-reads the property because the value may have just been replaced by the
					// default above.
					checkPropertyInRange(validatedSystemProperties.getProperty(sKey), oNextProperty, validatedSystemProperties);
				}
				
			} else if (sDataType.equals(BOOLEAN_TYPE)) {
				
				// Only the exact words true or false, in any case, are accepted; "1" or "yes" fall
				// back to the default.
				if (!isBoolean(sPropertyValue.trim().toLowerCase())) {
					trace.jtraceLog("validateProperties", "Error loading property: key=(" + sKey + ") is not a boolean - Setting default value to:(" + sDefaultValue + ")", false);
					validatedSystemProperties.setProperty(sKey, sDefaultValue);
				}
			} else if (sDataType.equals(CUSTOM_TYPE)) {
			    // The untrimmed variable is used, but the value was already trimmed in the first
			    // loop.
			    if (!hasCustomPropertyAllowedValue(oNextProperty, sPropertyValue)) {
					trace.jtraceLog("validateProperties", "Error loading property: key=(" + sKey + ") has not an allowed value - Setting default value to:(" + sDefaultValue + ")", false);
					validatedSystemProperties.setProperty(sKey, sDefaultValue);
			    }
			}
		} // End FOR
	}
	
	/**
	*  Validates the system properties against their definitions.
	*  Outside the test environment the core (and, for the msg handler,
	*  its services) is always enabled.
	*
	*  @param systemProperties
	*/
	static final synchronized void validateSystemProperties(java.util.Properties systemProperties, boolean isMsgHandler) {
		// init uses the flag only on the first call; later calls validate against whichever set
		// was built first.
		init(isMsgHandler);
		validateProperties(defaultSystemValues, systemProperties);
    
		// Outside the test environment the core and message handler services cannot be turned off
		// through the file, whatever value it contains.
		if (!isTestEnvironmentEnabled(systemProperties)) {
		    systemProperties.setProperty("coreEnabled", "true");

			if (isMsgHandler) { 
			    systemProperties.setProperty("msghandlerServicesEnabled", "true");
			}
		}
	}


	/**
	 * Validates the database properties against their definitions.
	 */
	static final synchronized void validateDbProperties(java.util.Properties properties, boolean isMsgHandler) {
		init(isMsgHandler);
		validateProperties(defaultDbValues, properties);
	}
		
	/**
	 * Returns true if  <code>propertyValue</code> is "true" or "false"
	 * @param propertyValue
	 * @return true if  <code>propertyValue</code> is "true" or "false"
	 */
	private static boolean isBoolean(String propertyValue)
	{
		// Case-sensitive; callers lowercase the value first.
		if (propertyValue.equals("true") || propertyValue.equals("false")) {
			return true;
		}
		return false;
	}

}
