/*
 * Holds built-in definitions of the database and system configuration keys and uses them to fill
 * in and correct loaded Properties. Each definition has a key, a default value and a data type,
 * and some also have a range or a set of allowed values. A lazy init step builds both definition
 * lists once, and its flag chooses between the runtime and server key sets. The getters turn the
 * lists into cached default Properties. The two validate methods trim every value, then replace
 * missing, blank or badly typed values with the definition's default and trace each replacement.
 * Every non-private method is static synchronized, so the shared lists and caches are built and
 * read under the class lock.
 */
package com.ibm.it.rome.slm.system;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.system.util.ConfigElementBean;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

/**
 * This class is responsible to keep the default property values in memory, and
 * to check if any property has a valid value specified.
 */

public class SlmPropertyDefinitions {

   static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";
  
 
    /**
     * Logs each replacement made during validation; unspecified nullable keys and blank nullable
     * non-text keys are logged at debug level instead.
     */
    private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(SlmPropertyDefinitions.class);


    /**
     * Guard for init: it starts true and is cleared at the end of the first init, so the lists are
     * built once per class load. The runtime flag of that first call decides which keys they hold
     * for every later call, whatever flag later calls pass.
     */
    private static boolean toBeInizialized = true;

    /**
     * Data type tags stored in each definition; validateProperties compares them with equals to
     * pick a check: numeric parse plus range, true/false, or membership in an allowed set. Text
     * values get no check beyond the blank test.
     */
    private static final String NUMERIC_TYPE = "numericType";
    private static final String BOOLEAN_TYPE = "booleanType";
    private static final String TEXT_TYPE = "textType";
    private static final String CUSTOM_TYPE = "customType";
    

    /**
     * Filled by the matching getter on its first call and then returned as the same object every
     * time; because they are copied from the lists, they follow the flag of the first init call.
     */
    private static Properties defaultSystemProperties = null;                   
    private static Properties defaultDbProperties = null;                   
    /**
     * Raw-typed lists of ConfigElementBean definitions, null until init runs; validateProperties
     * walks them in insertion order.
     */
    private static List defaultSystemValues = null;
    private static List defaultDbValues = null;

    /**
     * Only static members are used, so no instance is ever needed.
     */
    private SlmPropertyDefinitions() {
        // hide this constructor
        super();
    }


    /**
     * Builds both definition lists while the guard is still set. The database list is the same in
     * both modes except for two keys. The system list has a shared head, then a server-only or
     * runtime-only block, then a shared mail and plugin tail. Since this method takes the same
     * class lock as its callers, two threads cannot build the lists at once.
     */
    private synchronized static void init(boolean runtime) {
        
        if (toBeInizialized) {
        	
        	defaultDbValues = new ArrayList();
                                           
            // DbValues
            defaultDbValues.add(new ConfigElementBean("dbUser","tlmsrv",TEXT_TYPE,false));
            
            defaultDbValues.add(new ConfigElementBean("dbPoolerImplementation","external",TEXT_TYPE,true));

            defaultDbValues.add(new ConfigElementBean("dbHostname","localhost",TEXT_TYPE,false));
            defaultDbValues.add(new ConfigElementBean("dbPort","50000",TEXT_TYPE,false));

            defaultDbValues.add(new ConfigElementBean("maxDbConnections","20",NUMERIC_TYPE,true));
            defaultDbValues.add(new ConfigElementBean("getConnectionTimeOut","180",NUMERIC_TYPE,true));

            defaultDbValues.add(new ConfigElementBean("jdbcDriver","com.ibm.db2.jcc.DB2Driver",TEXT_TYPE,true));
            defaultDbValues.add(new ConfigElementBean("jdbcDb2UrlPrefix","jdbc:db2:",TEXT_TYPE,true));
            
            // These two database keys are the only ones whose default depends on the runtime flag.
            defaultDbValues.add(new ConfigElementBean("dbName", runtime?"TLMR":"TLMA",TEXT_TYPE,true));
            defaultDbValues.add(new ConfigElementBean("dbJNDIName", runtime?"jdbc/TLMR":"jdbc/TLMA",TEXT_TYPE,false));

            
            // SystemValues
            defaultSystemValues = new ArrayList();

            // Start of the system keys shared by both modes.
            defaultSystemValues.add(new ConfigElementBean("tlmVersion", "2.3",TEXT_TYPE,false));


            defaultSystemValues.add(new ConfigElementBean("dbMaxTimeOffset", "300",NUMERIC_TYPE,true));

            // Custom-type definitions carry an array of allowed values; a loaded value passes only
            // when it matches one entry ignoring case, so "MAX" is kept while "medium" is replaced
            // by the default.
            defaultSystemValues.add(new ConfigElementBean("runtimeToAdminSecurityLevel",
            		                                      "min",
            		                                      CUSTOM_TYPE,
            		                                      new String[]{"min","max"},false));
            defaultSystemValues.add(new ConfigElementBean("fipsEnabled", "false",BOOLEAN_TYPE,false));

            defaultSystemValues.add(new ConfigElementBean("webUIEnabled", "true",BOOLEAN_TYPE,true));

            defaultSystemValues.add(new ConfigElementBean("format", "Xml",TEXT_TYPE,true));

            defaultSystemValues.add(new ConfigElementBean("xslBasePath", "stylesheets",TEXT_TYPE,true));
            defaultSystemValues.add(new ConfigElementBean("imageBasePath", "images",TEXT_TYPE,true));
            defaultSystemValues.add(new ConfigElementBean("cssBasePath", "css",TEXT_TYPE,true));
            defaultSystemValues.add(new ConfigElementBean("helpBasePath", "help",TEXT_TYPE,true));

            defaultSystemValues.add(new ConfigElementBean("catalogImageName", "catalog",TEXT_TYPE,true));
            defaultSystemValues.add(new ConfigElementBean("catalogImageExtention", ".dat",TEXT_TYPE,true));

            defaultSystemValues.add(new ConfigElementBean("storeUser", "true",BOOLEAN_TYPE,false));
            // Entries built from three value strings carry bounds as well as a default;
            // checkPropertyInRange reads them through the bean getters and only checks a numeric
            // key when both its min and max are non-null.
            defaultSystemValues.add(new ConfigElementBean("maxAgentInactivity", "1440", "129600","10080",NUMERIC_TYPE,false));


            
            //Server - Admin
            if (!runtime) {
	            
	            defaultSystemValues.add(new ConfigElementBean("sessionTimeout","10","120","60",NUMERIC_TYPE,false));
	            defaultSystemValues.add(new ConfigElementBean("maxSelectionListLength","1","65535","5000",NUMERIC_TYPE,false));
	            defaultSystemValues.add(new ConfigElementBean("privacyPolicyInfoAllowed", "true",BOOLEAN_TYPE,false));
			    defaultSystemValues.add(new ConfigElementBean("hideComputerInventoryInfo", "false",BOOLEAN_TYPE,false));
	            defaultSystemValues.add(new ConfigElementBean("usersPasswordDirectory", "users",TEXT_TYPE,true));
	            defaultSystemValues.add(new ConfigElementBean("usersPasswordFileName", "psw.xml",TEXT_TYPE,true));
	            defaultSystemValues.add(new ConfigElementBean("usersDtdFileName", "psw.dtd",TEXT_TYPE,true));

	            defaultSystemValues.add(new ConfigElementBean("minimumPasswordLength", "8","12","8",NUMERIC_TYPE,false));
	            defaultSystemValues.add(new ConfigElementBean("maxNumberCharsRepeated", "2","5","2",NUMERIC_TYPE,false));
	            defaultSystemValues.add(new ConfigElementBean("minimumNumberNonAlphaChars", "2","10","2",NUMERIC_TYPE,false));

	            defaultSystemValues.add(new ConfigElementBean("secureData", "false", BOOLEAN_TYPE,false));
	            defaultSystemValues.add(new ConfigElementBean("securePort", "1","65535", "443",NUMERIC_TYPE,false));

	            defaultSystemValues.add(new ConfigElementBean("maxHttpRequestBodyLength", "512",NUMERIC_TYPE,true));

	            defaultSystemValues.add(new ConfigElementBean("passwordHistoryRange", "1","5","5",NUMERIC_TYPE,false));
	            defaultSystemValues.add(new ConfigElementBean("passwordExpirationPeriod", "1","4","3",NUMERIC_TYPE,false));

	            defaultSystemValues.add(new ConfigElementBean("passwordLockPeriod", "5","60","10",NUMERIC_TYPE,false));
	            defaultSystemValues.add(new ConfigElementBean("passwordLockTries", "1","5","3",NUMERIC_TYPE,false));

                    defaultSystemValues.add(new ConfigElementBean("adminBaseTime", "0","23","23",NUMERIC_TYPE,false));

	            defaultSystemValues.add(new ConfigElementBean("cleanUsagePeriod", "60","10080","1440",NUMERIC_TYPE,false));
	            defaultSystemValues.add(new ConfigElementBean("maxUsageAge", "15","360","30",NUMERIC_TYPE,false));

	            defaultSystemValues.add(new ConfigElementBean("aggregateUsagePeriod", "60","10080","1440",NUMERIC_TYPE,false));
	            defaultSystemValues.add(new ConfigElementBean("maxAggregateUsageAge", "2","14","2",NUMERIC_TYPE,false));

	            defaultSystemValues.add(new ConfigElementBean("maxServerInactivity", "1440","129660","1440",NUMERIC_TYPE,false));    
	            defaultSystemValues.add(new ConfigElementBean("activateProductsEnabled", "true",BOOLEAN_TYPE,true));
	            defaultSystemValues.add(new ConfigElementBean("productInventoryBuilderPeriod", "300","4320","1440",NUMERIC_TYPE,false));
	            

	            defaultSystemValues.add(new ConfigElementBean("queryTimeout", "30","120", "60",NUMERIC_TYPE,true));
	            defaultSystemValues.add(new ConfigElementBean("queryMaxRows", "100","5000", "500",NUMERIC_TYPE,true));
	            // Large bounds still fit comfortably in a long, which is what the range check
	            // parses them into.
	            defaultSystemValues.add(new ConfigElementBean("queryBatchMaxRows", "1000000","150000000", "5000000",NUMERIC_TYPE,true));
	            
	            defaultSystemValues.add(new ConfigElementBean("nodeTag","%MODEL %NAME",TEXT_TYPE,false));
	            

	            // These two, together with webUIEnabled, are forced to true by
	            // validateSystemProperties outside test mode, so a loaded value for them does not
	            // survive on the server.
	            defaultSystemValues.add(new ConfigElementBean("adminCoreEnabled", "true",BOOLEAN_TYPE,true));
	            defaultSystemValues.add(new ConfigElementBean("adminServicesEnabled", "true",BOOLEAN_TYPE,true));

	            defaultSystemValues.add(new ConfigElementBean("cleanServicePeriod", "1440",NUMERIC_TYPE,true));
	            defaultSystemValues.add(new ConfigElementBean("maxServiceAge", "7",NUMERIC_TYPE,true));
     	        defaultSystemValues.add(new ConfigElementBean("maxReportIdListSize", "1000",NUMERIC_TYPE,true));
	            defaultSystemValues.add(new ConfigElementBean("serverInactivityCheckPeriod", "60",NUMERIC_TYPE,true));
	            defaultSystemValues.add(new ConfigElementBean("agentSyncUpdatePeriod", "15",NUMERIC_TYPE,true));

	            defaultSystemValues.add(new ConfigElementBean("activateProductsPeriod", "60",NUMERIC_TYPE,true));
	            defaultSystemValues.add(new ConfigElementBean("adminRuntimeMaxOffset", "1800",NUMERIC_TYPE,true));
       			defaultSystemValues.add(new ConfigElementBean("agentCheckPeriod", "1440",NUMERIC_TYPE,true));
	            defaultSystemValues.add(new ConfigElementBean("inactivateDuplicatedAgentEnabled", "false",BOOLEAN_TYPE,true));
	            defaultSystemValues.add(new ConfigElementBean("inactivateDuplicatedAgentPeriod", "1440","129660","1440",NUMERIC_TYPE,true));
            	defaultSystemValues.add(new ConfigElementBean("catalogBuilderPeriod", "60","10080","1440",NUMERIC_TYPE,true));
            	defaultSystemValues.add(new ConfigElementBean("agentCheckStatusPeriod", "60","10080","1440",NUMERIC_TYPE,true));

		 // A numeric entry built from a single value string; whether it gets a range check depends
		 // on the bounds its bean reports.
		 defaultSystemValues.add(new ConfigElementBean("aggregateMailNotifierPeriod", "1440",NUMERIC_TYPE,true));
            	
            	// catalogImageURL is defined in both branches with a different default, so each
            	// mode ends up with exactly one definition for that key.
            	defaultSystemValues.add(new ConfigElementBean("catalogImageURL","/slmadmin/agent/",TEXT_TYPE,true));
            	defaultSystemValues.add(new ConfigElementBean("integrationMode", "false",BOOLEAN_TYPE,true));
            	             	
            	defaultSystemValues.add(new ConfigElementBean("agentInfoImageName","sys_info",TEXT_TYPE,true));	            	
            	defaultSystemValues.add(new ConfigElementBean("divisionInfoImageName","div_info",TEXT_TYPE,true));

            	// Custom-type key whose loaded value must be one of two listed strings, ignoring
            	// case, or it falls back to its default.
            	defaultSystemValues.add(new ConfigElementBean("authenticationSystem",
				          		                              "db",
            		                                          CUSTOM_TYPE,
		            		  								  new String[]{"db","ldap"},
								          					  false));
		        defaultSystemValues.add(new ConfigElementBean("ldapMailNotificationEnabled", "false",BOOLEAN_TYPE,false));
            	
            } else {
            	//Runtime

	            defaultSystemValues.add(new ConfigElementBean("sessionTimeout", "10", "120","60",NUMERIC_TYPE,true));
                   // Start of the keys defined only in runtime mode.
                   defaultSystemValues.add(new ConfigElementBean("runtimeBaseTime", "0", "23","22",NUMERIC_TYPE,false));
	            defaultSystemValues.add(new ConfigElementBean("runtimePluginPeriod","1","60","60",NUMERIC_TYPE,false));
	            defaultSystemValues.add(new ConfigElementBean("adminDownloadPeriod","60","10080","180",NUMERIC_TYPE,false));		    
       	        defaultSystemValues.add(new ConfigElementBean("adminUploadPeriod","60","10080","1440",NUMERIC_TYPE,false));		    

		    defaultSystemValues.add(new ConfigElementBean("thresholdHttpCatalog", "500",NUMERIC_TYPE,true));
		    defaultSystemValues.add(new ConfigElementBean("catalogMaxBatchSize", "3500",NUMERIC_TYPE,true));
           	    // Typed as text, so this value is only checked for being blank and is never parsed
           	    // or range-checked as a number.
           	    defaultSystemValues.add(new ConfigElementBean("nodatalossDbqueueFlushTime", "10800",TEXT_TYPE,true));	    
		    defaultSystemValues.add(new ConfigElementBean("runtimeAgentMaxOffset", "1800",NUMERIC_TYPE,true));
 	            defaultSystemValues.add(new ConfigElementBean("vmPacketSize", "200",NUMERIC_TYPE,true));
	            defaultSystemValues.add(new ConfigElementBean("usagePacketSize", "200",NUMERIC_TYPE,true));
	            defaultSystemValues.add(new ConfigElementBean("measurePacketSize", "200",NUMERIC_TYPE,true));
	            defaultSystemValues.add(new ConfigElementBean("inventoryPacketSize", "1",NUMERIC_TYPE,true));

                    defaultSystemValues.add(new ConfigElementBean("maxPacketRetryNumber", "5",NUMERIC_TYPE,true));
            	
            	defaultSystemValues.add(new ConfigElementBean("catalogImageURL","/slmruntime/agent/",TEXT_TYPE,true));
            	defaultSystemValues.add(new ConfigElementBean("uploadPacketSize", "1",NUMERIC_TYPE,true));

            	defaultSystemValues.add(new ConfigElementBean("inventoryResendTimes", "5",NUMERIC_TYPE,true));
            	
				defaultSystemValues.add(new ConfigElementBean("pingPeriod", "60","360","60",NUMERIC_TYPE,false));	            	
				defaultSystemValues.add(new ConfigElementBean("downloadParametersPeriod", "180","10080","360",NUMERIC_TYPE,false));	            	
				defaultSystemValues.add(new ConfigElementBean("offlineUsagePeriod", "360","10080","360",NUMERIC_TYPE,false));
				defaultSystemValues.add(new ConfigElementBean("processListPeriod", "60","600","300",NUMERIC_TYPE,false));
				defaultSystemValues.add(new ConfigElementBean("sysConfUpdatePeriod", "30","10080","30",NUMERIC_TYPE,false));

				defaultSystemValues.add(new ConfigElementBean("wasAgentCheckPeriod", "120","2880","1440",NUMERIC_TYPE,false));
				
				 defaultSystemValues.add(new ConfigElementBean("uploadMinTime", "180","1440","180",NUMERIC_TYPE,false));
				
            	// Typed as text rather than boolean, so any non-blank value is accepted here, not
            	// just true or false.
            	defaultSystemValues.add(new ConfigElementBean("updateAgentEnabled", "no",TEXT_TYPE,false));	            	
	            defaultSystemValues.add(new ConfigElementBean("updateAgentPeriod", "1440","129600","10080",NUMERIC_TYPE,false));	
	            
                // The bounds and default are built from short constants turned into strings,
                // giving the same kind of decimal strings the other numeric entries use.
                defaultSystemValues.add(new ConfigElementBean("agentToRuntimeSecurityLevel", Short.toString((short)0), Short.toString((short)2),Short.toString((short)0),NUMERIC_TYPE,false));
            }

            //Mail parameters
       		defaultSystemValues.add(new ConfigElementBean("smtpServer","",TEXT_TYPE,true));
       		// Shared mail keys with empty defaults; when such a definition reports nullable, a
       		// blank value is reset to the empty default without any trace, because the text type
       		// skips the debug message.
       		defaultSystemValues.add(new ConfigElementBean("mailSender","",TEXT_TYPE,true));
       		defaultSystemValues.add(new ConfigElementBean("mailRecipient","",TEXT_TYPE,true));
            defaultSystemValues.add(new ConfigElementBean("mailReloadPeriod","1440",NUMERIC_TYPE,true));
            defaultSystemValues.add(new ConfigElementBean("mailMinNotificationPeriod","360",NUMERIC_TYPE,true));
            
			//default properties value per il plugin: liste di sistemi operativi da escludere.
			String skippedOS = "V5R4";	
            // Defined in both modes; as a text value, any non-blank string loaded for it is kept
            // unchanged.
            defaultSystemValues.add(new ConfigElementBean("plugin_skipped_os_versions", skippedOS,TEXT_TYPE,true));

            // Cleared only after both lists are complete; if building them throws first, the guard
            // stays set and the next call rebuilds both lists from new ArrayLists.
            toBeInizialized = false;
        
        }
        
    }
	
    /**
     * Calls init first so the list exists, then on the first call copies each definition's key and
     * default into a new Properties. Later calls return that same cached object, so changes a
     * caller makes to it are seen by every later caller.
     */
    static final synchronized Properties getDefaultSystemProperties(boolean runtime) {
        
        init(runtime);
        
       	if (defaultSystemProperties == null) {
                        
          defaultSystemProperties = new Properties();  
          ConfigElementBean systemValue = null;
                  
          // setProperty overwrites, so a key listed twice would keep the default of its later
          // definition.
          for (Iterator iter = defaultSystemValues.iterator(); iter.hasNext();) {
      	
          	systemValue = (ConfigElementBean) iter.next();
            defaultSystemProperties.setProperty(systemValue.getKey(),systemValue.getDefaultValue());
          }

       	} 
       	
       	return defaultSystemProperties;

    }
    
    /**
     * Same pattern as getDefaultSystemProperties, applied to the database list and its own cache.
     */
    static final synchronized Properties getDefaultDbProperties(boolean runtime) {
        
        init(runtime);
        
       	if (defaultDbProperties == null) {
                        
          defaultDbProperties = new Properties();  
          ConfigElementBean dbValue = null;
                  
          for (Iterator iter = defaultDbValues.iterator(); iter.hasNext();) {
      	
          	dbValue = (ConfigElementBean) iter.next();
            defaultDbProperties.setProperty(dbValue.getKey(),dbValue.getDefaultValue());
          }

       	} 
       	
       	return defaultDbProperties;

    }
    
    /** 
        *  Test mode: if 'y' (case insensitive), any value out of range will be allowed
        */
    private final static boolean isTestEnvironmentEnabled(Properties properties) {
        
    	// When called from validation this runs after the trimming pass, so " Y " counts as
    	// enabled; an absent key means test mode is off, and since no definition lists this key it
    	// is never defaulted.
    	String value = properties.getProperty("testEnvironmentEnabled");
    	
    	if (value == null) {
    		return false;
    	}
    	
       // Only a single "y" in either case enables test mode; "yes" or "true" leave it off.
       if (value.toLowerCase().equals("y")) {
         return true;
       }

       return false;
    }
    
    /**
     * Does nothing unless the definition reports both a min and a max. Otherwise it parses the
     * value and both bounds as long and overwrites the key with the default when the value is
     * below min or above max. Example: with bounds 10 and 120, a value of 150 is replaced, while
     * 10 and 120 themselves are kept because both bounds are inclusive. The caller passes the
     * value already stored after the numeric checks.
     */
    private final static void checkPropertyInRange(String value, ConfigElementBean bean,Properties properties) {
    	
    	String minValue = bean.getMinValue();
    	String maxValue = bean.getMaxValue();

       if ((minValue != null) && 
       		(maxValue != null) &&
       		((Long.parseLong(value) < Long.parseLong(minValue)) || (Long.parseLong(value) > Long.parseLong(maxValue)))) {
         //out of range!
         
         properties.setProperty(bean.getKey(),bean.getDefaultValue());
         
         trace.jtraceLog("checkPropertyInRange","Value(" + value + ") of key(" + bean.getKey() + ") out of range (min value=" + minValue + " max value=" + maxValue + 
                ") - Setting default value to:(" + bean.getDefaultValue() + ")",false);
         
       }
    	
    }
    
    /**
     * Returns true only when the value equals one allowed entry ignoring case; a custom definition
     * with no allowed array rejects every value, so its key is always reset to the default.
     */
    private final static boolean hasCustomPropertyAllowedValue(ConfigElementBean bean, String value) {
    	
    	String[] allowedValues = bean.getAllowedValues();
    	
    	if (allowedValues == null) {
    		return false;
    	}
    	
    	for (int i = 0; i < allowedValues.length; i++) {
    		if (allowedValues[i].equalsIgnoreCase(value)) {
    			return true;
    		}
    	}
    	
    	return false;
    }
    
    /**
     * Works in two passes over the same Properties object. First it trims every value in place,
     * including keys that have no definition. Then, for each definition in list order, it applies
     * one case and moves to the next: missing or blank values get the default; numeric values are
     * parsed and range-checked; boolean and custom values are checked against their rules. Text
     * values that are not blank are kept as loaded.
     */
    private final static void validateProperties(List configElements, Properties properties) {

        String value = null;
        
        //First cleanup (remove white blanks right and left
        for (Enumeration e = properties.propertyNames(); e.hasMoreElements();) {

        	String key = (String) e.nextElement();
        	
        	value = properties.getProperty(key);
        	
        	// Skips keys whose lookup yields null, so the trim never dereferences a missing value.
        	if (value != null) {
        	  properties.setProperty(key,value.trim());
        	}
        	
        }
    	
    	// Test mode is read once, after trimming, and applies to every definition in this pass.
    	boolean testMode = false;

      if (isTestEnvironmentEnabled(properties)) {
            testMode = true;
      }
        
		ConfigElementBean configElement = null;

        for (Iterator iter = configElements.iterator(); iter.hasNext();) {
        
            configElement = (ConfigElementBean) iter.next();

            String key = configElement.getKey();
            String defaultValue = configElement.getDefaultValue();
            String dataType = configElement.getDataType();
            
            // Already trimmed by the first pass, so the checks below see no surrounding blanks.
            value = properties.getProperty(key);

            // Property not specified - setting default
            if (value == null) {
            	
            	// Nullability only picks the trace level here; in both cases the default is
            	// stored.
            	if (!configElement.isNullableDefinition()) {
		          trace.jtraceLog("validateProperties","Not-nullable property unspecified: key=(" + key + "). Setting default value to:(" + defaultValue + ")",false);
            	} else {
		          trace.jdebug("validateProperties","Nullable property unspecified: key=(" + key + "). Setting default value to:(" + defaultValue + ")",false);   
            	}
            	properties.setProperty(key,defaultValue);
            	continue;
            	
            }
                
            // Property with null value specified
            if (value.trim().equals("")) {
            	
            	if (!configElement.isNullableDefinition()) {
		          trace.jtraceLog("validateProperties","Not-nullable property specified with null value: key=(" + key + "). Setting default value to:(" + defaultValue + ")",false);
            	} else if (!configElement.getDataType().equals(TEXT_TYPE)) {
		          trace.jdebug("validateProperties","Nullable property specified with null value: key=(" + key + "). Setting default value to:(" + defaultValue + ")",false);
            	}
            	properties.setProperty(key,defaultValue);
            	continue;
            	
            }
                    
            // Property not a numeric
            if (dataType.equals(NUMERIC_TYPE)) {
            
              // Example: "-3" parses but is negative, so the default is stored; "abc" or a number
              // too large for a long throws, so the default is stored; "45" is kept and then
              // handed to the range check.
              try {
              	
              	if (Long.parseLong(value) < 0 ) {
		            trace.jtraceLog("validateProperties","Error loading property: key=(" + key + ") is a negative value - Setting default value to:(" + defaultValue + ")",false);
		            properties.setProperty(key,defaultValue);
              	} 

              } catch(NumberFormatException nfe) {
		         trace.jtraceLog("validateProperties","Error loading property: key=(" + key + ") is not a number - Setting default value to:(" + defaultValue + ")",false);
		         properties.setProperty(key,defaultValue);
              }

              // The range check reads the value back from properties rather than using the local
              // one, so after a reset it checks the default; in test mode any non-negative number
              // is kept.
              if (!testMode) {
                 // Check value in range (only if not in test mode)
                 checkPropertyInRange(properties.getProperty(key),configElement,properties);
              }
            		
                continue;

            }

            // Property not a boolean (case insensitive)
            if (dataType.equals(BOOLEAN_TYPE)) {
                // Lowercasing lets "TRUE" or "False" pass, but a passing value is stored with its
                // loaded spelling, not in lowercase.
                if (!isBoolean(value.trim().toLowerCase())) {
		            trace.jtraceLog("validateProperties","Error loading property: key=(" + key + ") is not a boolean - Setting default value to:(" + defaultValue + ")",false);
                 properties.setProperty(key,defaultValue);
                }
                
                continue;
                
            }

            // Property does not have a valid customized value
            if (dataType.equals(CUSTOM_TYPE)) {
            	
            	// Matching ignores case, and the loaded spelling is kept when it passes.
            	if (!hasCustomPropertyAllowedValue(configElement,value)) {
		            trace.jtraceLog("validateProperties","Error loading property: key=(" + key + ") has not an allowed value - Setting default value to:(" + defaultValue + ")",false);
                    properties.setProperty(key,defaultValue);
            	}

            	continue;
            	
            }
            
        }

    }


    /**
     * Validates the system properties against their definitions.
     * @param properties java.util.Properties
     */
    
    static final synchronized void validateSystemProperties(Properties properties, boolean runtime) {
      	
      // init must run first so the list exists; the runtime flag only matters if this is the first
      // call into the class.
      init(runtime);	
      validateProperties(defaultSystemValues, properties);
        
        // Special cases
        
      if (!isTestEnvironmentEnabled(properties)) {
          	 	
        //Webui enabled MUST be true 
        properties.setProperty("webUIEnabled","true");
        
        //if Server set admin services always true
        if (!runtime) {
        	// Server mode only: after validation these two are forced to true, as webUIEnabled is
        	// in both modes, unless test mode is on; a loaded "false" is therefore overwritten.
        	properties.setProperty("adminCoreEnabled","true");
        	properties.setProperty("adminServicesEnabled","true");
        }
              	
      } 
        
    }

    /**
     * Validates the database properties against their definitions.
     * @param properties java.util.Properties
     */
    static final synchronized void validateDbProperties(Properties properties, boolean runtime) {
      	
      // Unlike validateSystemProperties, no key is forced afterwards, so every database value ends
      // up either as loaded or as its default.
      init(runtime);	
      validateProperties(defaultDbValues, properties);
        
    }

    /**
     * @param s java.lang.String
     */
    private static boolean isBoolean(String s) {

        // Exact match on lowercase "true" or "false" only; the caller trims and lowercases first,
        // and the argument must be non-null.
        if (!s.equals("true") && !s.equals("false")) {
            return false;
        }

        return true;

    }
}
