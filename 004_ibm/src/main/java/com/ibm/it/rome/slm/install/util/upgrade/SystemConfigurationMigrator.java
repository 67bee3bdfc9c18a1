/*
 * Moves system configuration values read under their old parameter names into the map of new
 * parameter values, for either the admin or the runtime component, using state inherited from
 * ConfigurationMigrator. The three-argument constructor records the component and registers its
 * parameter names in toBeMigratedParameters21, plus five names shared by both components.
 * migrateConfiguration then calls load21Configuration and copies each loaded value from
 * toBeMigratedParametersMap21 into toBeChangedParametersMap22. Component names are matched
 * case-insensitively throughout, and a component that is neither admin nor runtime gets only the
 * shared entries.
 */
package com.ibm.it.rome.slm.install.util.upgrade;

import com.ibm.it.rome.slm.install.common.provider.ServiceProvider;
import com.installshield.wizard.WizardBean;

import java.io.IOException;

public class SystemConfigurationMigrator extends ConfigurationMigrator{
	public static final String CR = "(C) Copyright Sample Corporation 2005. All rights reserved.";
	/**
	 * COMPONENTS WHOSE V21 CONFIGURATION PARAMETERS CAN BE MIGRATED,
	 * SELECTED AT RUNTIME ACCORDING TO THE REQUESTED COMPONENT
	 */
	private final String ADMIN_COMPONENT = "admin";
	/**
	 * Both component names are compared with equalsIgnoreCase, so "ADMIN" or "Runtime" select the
	 * same branches as the lowercase forms.
	 */
	private final String RUNTIME_COMPONENT = "runtime";
	
	/**
	 * V2.1 ADMIN CONFIGURATION PARAMETERS 
	 */

	private final String MAX_SELLIST_LENGTH_21 = "maxSelectionListLength";
	
	private final String PRIVACY_POLICY_ALLOWED_21 = "privacyPolicyInfoAllowed";
	
	private final String SESSION_TIMEOUT_21 = "sessionTimeout";
	
	private final String SECURE_DATA_21 = "secureData";
	
	private final String SECURE_PORT_21 = "securePort";
	
	private final String ADM_BASE_TIME_21 = "adminBaseTime";
	
	private final String ADM_DB_PURGE_PERIOD_21 = "dbPurgePeriod";
	
	private final String CLEAN_USAGE_21 = "cleanUsagePeriod";
	
	private final String ADM_PROD_INV_BUILDER_PERIOD_21 = "productInventoryBuilderPeriod";
	
	private final String MAX_USAGE_AGE_21 = "maxUsageAge";

	private final String AGGREGATE_USAGE_PERIOD_21 = "aggregateUsagePeriod";
	
	private final String MAX_AGGREGATE_USAGE_AGE_21 = "maxAggregateUsageAge";

	private final String MAX_SERVER_INACTIVITY_21 = "maxServerInactivity"; 
	
	private final String QUERY_TIMEOUT_21 = "queryTimeout";
	
	private final String QUERY_MAX_ROWS_21 = "queryMaxRows";
	
	private final String NODE_TAG_21 = "nodeTag";
	
	private final String ADM_INTEGRATION_MODE_21 = "integrationMode";
	
	private final String ADM_CATALOG_BUILDER_PERIOD_21 = "catalogBuilderPeriod";
	
	/**
	 * These two admin names hold the same strings as the runtime MAX_AGENT_INACTIVITY_21 and
	 * STORE_USER_21. A constructor call adds only one component's list, so each name is registered
	 * once per instance.
	 */
	private final String ADM_MAX_AGENT_INACTIVITY_21 = "maxAgentInactivity";
	
	private final String ADM_STORE_USER_21 = "storeUser";

	/**
	 * 2.2 ADMIN CONFIGURATION PARAMETERS 
	 */

	private final String MAX_SELLIST_LENGTH_22 = "maxSelectionListLength";
	
	/**
	 * Every 2.2 admin name equals its V2.1 counterpart, so migrateConfiguration writes each value
	 * under the same key it was read from. Only the constant used to look it up differs.
	 */
	private final String PRIVACY_POLICY_ALLOWED_22 = "privacyPolicyInfoAllowed";
	
	private final String SESSION_TIMEOUT_22 = "sessionTimeout";
	
	private final String SECURE_DATA_22 = "secureData";
	
	private final String SECURE_PORT_22 = "securePort";
	
	private final String ADM_BASE_TIME_22 = "adminBaseTime";
	
	private final String ADM_DB_PURGE_PERIOD_22 = "dbPurgePeriod";
	
	private final String CLEAN_USAGE_22 = "cleanUsagePeriod";
	
	private final String ADM_PROD_INV_BUILDER_PERIOD_22 = "productInventoryBuilderPeriod";
	
	private final String MAX_USAGE_AGE_22 = "maxUsageAge";

	private final String AGGREGATE_USAGE_PERIOD_22 = "aggregateUsagePeriod";
	
	private final String MAX_AGGREGATE_USAGE_AGE_22 = "maxAggregateUsageAge";

	private final String MAX_SERVER_INACTIVITY_22 = "maxServerInactivity"; 
	
	private final String QUERY_TIMEOUT_22 = "queryTimeout";
	
	private final String QUERY_MAX_ROWS_22 = "queryMaxRows";
	
	private final String NODE_TAG_22 = "nodeTag";
	
	private final String ADM_INTEGRATION_MODE_22 = "integrationMode";
	
	private final String ADM_CATALOG_BUILDER_PERIOD_22 = "catalogBuilderPeriod";
	
	private final String ADM_MAX_AGENT_INACTIVITY_22 = "maxAgentInactivity";
	
	private final String ADM_STORE_USER_22 = "storeUser";
	
	/**
	 *  V2.1 RUNTIME CONFIGURATION PARAMETERS 
	 */
	private final String RTM_BASE_TIME_21 = "runtimeBaseTime";
	
	private final String PLUGIN_PERIOD_21 = "runtimePluginPeriod";
	
	private final String ADM_DOWNLOAD_PERIOD_21 = "adminDownloadPeriod";
	
	private final String ADM_UPLOAD_PERIOD_21 = "adminUploadPeriod";
	
	private final String MAX_AGENT_INACTIVITY_21 = "maxAgentInactivity";
	
	private final String STORE_USER_21 = "storeUser";
	
	private final String PING_PERIOD_21 = "pingPeriod";
	
	private final String DOWNLOAD_PARAMETERS_PERIOD_21 = "downloadParametersPeriod";
	
	private final String OFFLINE_USAGE_PERIOD_21 = "offlineUsagePeriod";
	
	private final String PROCESS_LIST_PERIOD_21 = "processListPeriod";
	
	private final String SYSCONF_UPDATE_PERIOD_21 = "sysConfUpdatePeriod";
	
	private final String WASAGENT_CHECK_PERIOD_21 = "wasAgentCheckPeriod";
	
	private final String UPLOAD_MIN_TIME_21 = "uploadMinTime";
	
	private final String UPDATE_AGENT_ENABLED_21 = "updateAgentEnabled";
	
	private final String UPDATE_AGENT_PERIOD_21 = "updateAgentPeriod";
	
	private final String AGENT_TO_RTM_SEC_LEVEL_21 = "agentToRuntimeSecurityLevel";
	
	/**
	 *  2.2 RUNTIME CONFIGURATION PARAMETERS 
	 */

	private final String RTM_BASE_TIME_22 = "runtimeBaseTime";
	
	/**
	 * As with the admin names, each 2.2 runtime string matches its V2.1 string, so the runtime
	 * copy keeps every key unchanged.
	 */
	private final String PLUGIN_PERIOD_22 = "runtimePluginPeriod";
	
	private final String ADM_DOWNLOAD_PERIOD_22 = "adminDownloadPeriod";
	
	private final String ADM_UPLOAD_PERIOD_22 = "adminUploadPeriod";
	
	private final String MAX_AGENT_INACTIVITY_22 = "maxAgentInactivity";
	
	private final String STORE_USER_22 = "storeUser";
	
	private final String PING_PERIOD_22 = "pingPeriod";
	
	private final String DOWNLOAD_PARAMETERS_PERIOD_22 = "downloadParametersPeriod";
	
	private final String OFFLINE_USAGE_PERIOD_22 = "offlineUsagePeriod";
	
	private final String PROCESS_LIST_PERIOD_22 = "processListPeriod";
	
	private final String SYSCONF_UPDATE_PERIOD_22 = "sysConfUpdatePeriod";
	
	private final String WASAGENT_CHECK_PERIOD_22 = "wasAgentCheckPeriod";
	
	private final String UPLOAD_MIN_TIME_22 = "uploadMinTime";
	
	private final String UPDATE_AGENT_ENABLED_22 = "updateAgentEnabled";
	
	private final String UPDATE_AGENT_PERIOD_22 = "updateAgentPeriod";
	
	private final String AGENT_TO_RTM_SEC_LEVEL_22 = "agentToRuntimeSecurityLevel";

	/**
	 * FOLLOWING PARAMETERS ARE COMMON TO BOTH ADMIN & RUNTIME CONTEXTS
	 */
	
	private static final String SMTP_SERVER_21 = "smtpServer";
	
	/**
	 * The mail names and the two security names below are registered and copied for every
	 * component, whether admin, runtime or any other string.
	 */
	private static final String MAIL_SENDER_21 = "mailSender";
	
	private static final String MAIL_RECIPIENT_21 = "mailRecipient";
	
	private static final String SMTP_SERVER_22 = "smtpServer";
	
	private static final String MAIL_SENDER_22 = "mailSender";
	
	private static final String MAIL_RECIPIENT_22 = "mailRecipient";
	
	private final String RTM_TO_ADM_SEC_LEVEL_21 = "runtimeToAdminSecurityLevel";
	
	private final String FIPS_ENABLED_21 = "fipsEnabled";
	
	private final String RTM_TO_ADM_SEC_LEVEL_22 = "runtimeToAdminSecurityLevel";
	
	/**
	 * This constant is the target of FIPS_ENABLED_21 for both components, despite its prefix. Both
	 * constants hold "fipsEnabled".
	 */
	private final String ADM_FIPS_ENABLED_22 = "fipsEnabled";
	
	private String oldConfFileLocation = null;
	
	private String newConfFileLocation = null;
	
	/**
	 * Defaults to admin when the two-argument constructor is used. The three-argument constructor
	 * overwrites it with the requested string as given, even when that string matches neither
	 * name.
	 */
	private String component = ADMIN_COMPONENT;

	/**
	 * Instance initializers run only after super(...) returns, so logger and component are still
	 * unset while ConfigurationMigrator's constructor runs.
	 */
	private WizardBean logger = ServiceProvider.getLogger();
	
	/**
	 * This form keeps the default admin component, takes the logger from ServiceProvider and
	 * registers no parameter names in toBeMigratedParameters21.
	 */
	public SystemConfigurationMigrator(String oldConfFile, String newConfFile) throws IOException{
		// All file handling is left to the superclass constructor. Nothing else is set up beyond
		// the field defaults.
		super(oldConfFile,newConfFile);
	}
	/**
	 * requestedComponent must be non-null, since equalsIgnoreCase is called on it. For example,
	 * "Runtime" stores "Runtime" and registers the 16 runtime names, then the 5 shared ones, 21 in
	 * all; "admin" registers 20 plus 5, 25 in all.
	 */
	public SystemConfigurationMigrator(String oldConfFile, String newConfFile, String requestedComponent) throws IOException{
		super(oldConfFile,newConfFile);
		this.component = requestedComponent;
	
		// Admin branch: adds the 20 admin-side names. The names it shares with runtime appear here
		// only under their ADM_ constants.
		if (requestedComponent.equalsIgnoreCase(ADMIN_COMPONENT)){
			toBeMigratedParameters21.add(MAX_SELLIST_LENGTH_21);
			toBeMigratedParameters21.add(PRIVACY_POLICY_ALLOWED_21);
			toBeMigratedParameters21.add(SESSION_TIMEOUT_21);
			toBeMigratedParameters21.add(SECURE_DATA_21);
			toBeMigratedParameters21.add(SECURE_PORT_21);
			toBeMigratedParameters21.add(ADM_BASE_TIME_21);
			toBeMigratedParameters21.add(CLEAN_USAGE_21);
			toBeMigratedParameters21.add(ADM_DB_PURGE_PERIOD_21);
			toBeMigratedParameters21.add(ADM_PROD_INV_BUILDER_PERIOD_21);
			toBeMigratedParameters21.add(MAX_USAGE_AGE_21);
			toBeMigratedParameters21.add(AGGREGATE_USAGE_PERIOD_21);
			toBeMigratedParameters21.add(MAX_AGGREGATE_USAGE_AGE_21);
			toBeMigratedParameters21.add(MAX_SERVER_INACTIVITY_21);
			toBeMigratedParameters21.add(QUERY_TIMEOUT_21);
			toBeMigratedParameters21.add(QUERY_MAX_ROWS_21);
			toBeMigratedParameters21.add(NODE_TAG_21);
			toBeMigratedParameters21.add(ADM_INTEGRATION_MODE_21);
			toBeMigratedParameters21.add(ADM_CATALOG_BUILDER_PERIOD_21);
			toBeMigratedParameters21.add(ADM_MAX_AGENT_INACTIVITY_21);
			toBeMigratedParameters21.add(ADM_STORE_USER_21);	
		}
		// Runtime branch: adds the 16 runtime names. The two branches are mutually exclusive for
		// any string, so at most one list is added.
		if (requestedComponent.equalsIgnoreCase(RUNTIME_COMPONENT)){
			toBeMigratedParameters21.add(RTM_BASE_TIME_21);
			toBeMigratedParameters21.add(PLUGIN_PERIOD_21);
			toBeMigratedParameters21.add(ADM_DOWNLOAD_PERIOD_21);
			toBeMigratedParameters21.add(ADM_UPLOAD_PERIOD_21);
			toBeMigratedParameters21.add(MAX_AGENT_INACTIVITY_21);
			toBeMigratedParameters21.add(STORE_USER_21);
			toBeMigratedParameters21.add(PING_PERIOD_21);
			toBeMigratedParameters21.add(DOWNLOAD_PARAMETERS_PERIOD_21);
			toBeMigratedParameters21.add(OFFLINE_USAGE_PERIOD_21);
			toBeMigratedParameters21.add(PROCESS_LIST_PERIOD_21);
			toBeMigratedParameters21.add(SYSCONF_UPDATE_PERIOD_21);
			toBeMigratedParameters21.add(WASAGENT_CHECK_PERIOD_21);
			toBeMigratedParameters21.add(UPLOAD_MIN_TIME_21);
			toBeMigratedParameters21.add(UPDATE_AGENT_ENABLED_21);
			toBeMigratedParameters21.add(UPDATE_AGENT_PERIOD_21);
			toBeMigratedParameters21.add(AGENT_TO_RTM_SEC_LEVEL_21);
		}
		
		// The shared names are added after the component branches and without any condition, so an
		// unrecognised component still registers these five.
		toBeMigratedParameters21.add(SMTP_SERVER_21);	
		toBeMigratedParameters21.add(MAIL_SENDER_21);	
		toBeMigratedParameters21.add(MAIL_RECIPIENT_21);
		toBeMigratedParameters21.add(RTM_TO_ADM_SEC_LEVEL_21);
		toBeMigratedParameters21.add(FIPS_ENABLED_21);
	}
	

	/**
	 * Fills toBeChangedParametersMap22 from toBeMigratedParametersMap21 by adding or replacing
	 * entries; the map is never cleared here. load21Configuration runs first so the old values are
	 * loaded before any read. Each value is cast to String, so a non-String value would raise
	 * ClassCastException.
	 */
	@Override
	public void migrateConfiguration(){
		// loads the V21 configuration file 
		load21Configuration();
		
		// Example: with component "admin" and a loaded sessionTimeout of "30", this branch puts
		// sessionTimeout -> "30" into the new map. The shared block then adds the mail and
		// security entries.
		if( component.equalsIgnoreCase(ADMIN_COMPONENT) )
		{ // Migrate selected admin parameters from V2.1 
			logger.logEvent(this, "msg2", "Admin going to be migrated");
			// Each key is a new String equal to its constant, so equals-based lookups by the
			// constant still find the entry.
			toBeChangedParametersMap22.put(new String(MAX_SELLIST_LENGTH_22), (String)toBeMigratedParametersMap21.get(MAX_SELLIST_LENGTH_21));
			toBeChangedParametersMap22.put(new String(PRIVACY_POLICY_ALLOWED_22),(String)(toBeMigratedParametersMap21.get(PRIVACY_POLICY_ALLOWED_21)));
			toBeChangedParametersMap22.put(new String(SESSION_TIMEOUT_22), (String)toBeMigratedParametersMap21.get(SESSION_TIMEOUT_21));
			toBeChangedParametersMap22.put(new String(SECURE_DATA_22), (String)toBeMigratedParametersMap21.get(SECURE_DATA_21));			
			toBeChangedParametersMap22.put(new String(SECURE_PORT_22), (String)toBeMigratedParametersMap21.get(SECURE_PORT_21));			

			toBeChangedParametersMap22.put(new String(ADM_BASE_TIME_22), (String)toBeMigratedParametersMap21.get(ADM_BASE_TIME_21));			
			toBeChangedParametersMap22.put(new String(ADM_DB_PURGE_PERIOD_22),(String)toBeMigratedParametersMap21.get(ADM_DB_PURGE_PERIOD_21));

			toBeChangedParametersMap22.put(new String(CLEAN_USAGE_22), (String)toBeMigratedParametersMap21.get(CLEAN_USAGE_21));			
			toBeChangedParametersMap22.put(new String(ADM_PROD_INV_BUILDER_PERIOD_22), (String)toBeMigratedParametersMap21.get(ADM_PROD_INV_BUILDER_PERIOD_21));

			toBeChangedParametersMap22.put(new String(MAX_USAGE_AGE_22), (String)toBeMigratedParametersMap21.get(MAX_USAGE_AGE_21));			

			toBeChangedParametersMap22.put(new String(AGGREGATE_USAGE_PERIOD_22),(String)toBeMigratedParametersMap21.get(AGGREGATE_USAGE_PERIOD_21));			
			toBeChangedParametersMap22.put(new String(MAX_AGGREGATE_USAGE_AGE_22), (String)toBeMigratedParametersMap21.get(MAX_AGGREGATE_USAGE_AGE_21));			

			toBeChangedParametersMap22.put(new String(MAX_SERVER_INACTIVITY_22),(String)toBeMigratedParametersMap21.get(MAX_SERVER_INACTIVITY_21));			
			toBeChangedParametersMap22.put(new String(QUERY_TIMEOUT_22),(String)toBeMigratedParametersMap21.get(QUERY_TIMEOUT_21));			
			toBeChangedParametersMap22.put(new String(QUERY_MAX_ROWS_22),(String)toBeMigratedParametersMap21.get(QUERY_MAX_ROWS_21));			
			toBeChangedParametersMap22.put(new String(NODE_TAG_22),(String)toBeMigratedParametersMap21.get(NODE_TAG_21));	

			// These four admin values are copied only when they are not the empty string, so a
			// blank old value leaves any existing entry for that key untouched. The value must be
			// present, since equals is called on it directly.
			if (! ((String)toBeMigratedParametersMap21.get(ADM_INTEGRATION_MODE_21)).equals(""))
			   toBeChangedParametersMap22.put(new String(ADM_INTEGRATION_MODE_22),(String)toBeMigratedParametersMap21.get(ADM_INTEGRATION_MODE_21));			
			if (! ((String)toBeMigratedParametersMap21.get(ADM_CATALOG_BUILDER_PERIOD_21)).equals(""))
				toBeChangedParametersMap22.put(new String(ADM_CATALOG_BUILDER_PERIOD_22),(String)toBeMigratedParametersMap21.get(ADM_CATALOG_BUILDER_PERIOD_21));	
			if (! ((String)toBeMigratedParametersMap21.get(ADM_MAX_AGENT_INACTIVITY_21)).equals(""))
				toBeChangedParametersMap22.put(new String(ADM_MAX_AGENT_INACTIVITY_22),(String)toBeMigratedParametersMap21.get(ADM_MAX_AGENT_INACTIVITY_21));	
			if (! ((String)toBeMigratedParametersMap21.get(ADM_STORE_USER_21)).equals(""))
				toBeChangedParametersMap22.put(new String(ADM_STORE_USER_22),(String)toBeMigratedParametersMap21.get(ADM_STORE_USER_21));	
		}
		// The runtime branch copies all 16 values with no empty check, including
		// maxAgentInactivity and storeUser, which the admin branch filters.
		if( component.equalsIgnoreCase(RUNTIME_COMPONENT) )
		{ // Migrate selected runtime parameters from  V2.1 
			logger.logEvent(this, "msg2", "Runtime going to be migrated");
			toBeChangedParametersMap22.put(new String(RTM_BASE_TIME_22), (String)toBeMigratedParametersMap21.get(RTM_BASE_TIME_21));
			toBeChangedParametersMap22.put(new String(PLUGIN_PERIOD_22),(String)toBeMigratedParametersMap21.get(PLUGIN_PERIOD_21));
			toBeChangedParametersMap22.put(new String(ADM_DOWNLOAD_PERIOD_22), (String)toBeMigratedParametersMap21.get(ADM_DOWNLOAD_PERIOD_21));
			toBeChangedParametersMap22.put(new String(ADM_UPLOAD_PERIOD_22), (String)toBeMigratedParametersMap21.get(ADM_UPLOAD_PERIOD_21));			
			toBeChangedParametersMap22.put(new String(MAX_AGENT_INACTIVITY_22), (String)toBeMigratedParametersMap21.get(MAX_AGENT_INACTIVITY_21));			
			toBeChangedParametersMap22.put(new String(STORE_USER_22), (String)toBeMigratedParametersMap21.get(STORE_USER_21));			
			toBeChangedParametersMap22.put(new String(PING_PERIOD_22), (String)toBeMigratedParametersMap21.get(PING_PERIOD_21));			
			toBeChangedParametersMap22.put(new String(DOWNLOAD_PARAMETERS_PERIOD_22),(String)toBeMigratedParametersMap21.get(DOWNLOAD_PARAMETERS_PERIOD_21));			
			toBeChangedParametersMap22.put(new String(OFFLINE_USAGE_PERIOD_22),(String)toBeMigratedParametersMap21.get(OFFLINE_USAGE_PERIOD_21));			
			toBeChangedParametersMap22.put(new String(PROCESS_LIST_PERIOD_22),(String)toBeMigratedParametersMap21.get(PROCESS_LIST_PERIOD_21));			
			toBeChangedParametersMap22.put(new String(SYSCONF_UPDATE_PERIOD_22),(String)toBeMigratedParametersMap21.get(SYSCONF_UPDATE_PERIOD_21));			
			toBeChangedParametersMap22.put(new String(WASAGENT_CHECK_PERIOD_22),(String)toBeMigratedParametersMap21.get(WASAGENT_CHECK_PERIOD_21));			
			toBeChangedParametersMap22.put(new String(UPLOAD_MIN_TIME_22), (String)toBeMigratedParametersMap21.get(UPLOAD_MIN_TIME_21));			
			toBeChangedParametersMap22.put(new String(UPDATE_AGENT_ENABLED_22), (String)toBeMigratedParametersMap21.get(UPDATE_AGENT_ENABLED_21));			
			toBeChangedParametersMap22.put(new String(UPDATE_AGENT_PERIOD_22), (String)toBeMigratedParametersMap21.get(UPDATE_AGENT_PERIOD_21));			
			toBeChangedParametersMap22.put(new String(AGENT_TO_RTM_SEC_LEVEL_22),(String) toBeMigratedParametersMap21.get(AGENT_TO_RTM_SEC_LEVEL_21));			
		}
		// The shared values are copied for every component, after whichever branch ran. An
		// unrecognised component ends up with only these five entries.
		toBeChangedParametersMap22.put(new String(SMTP_SERVER_22), (String)toBeMigratedParametersMap21.get(SMTP_SERVER_21));			
		toBeChangedParametersMap22.put(new String(MAIL_SENDER_22), (String)toBeMigratedParametersMap21.get(MAIL_SENDER_21));			
		toBeChangedParametersMap22.put(new String(MAIL_RECIPIENT_22), (String)toBeMigratedParametersMap21.get(MAIL_RECIPIENT_21));			
		
		toBeChangedParametersMap22.put(new String(RTM_TO_ADM_SEC_LEVEL_22),(String)toBeMigratedParametersMap21.get(RTM_TO_ADM_SEC_LEVEL_21));						
		// The FIPS value is read under FIPS_ENABLED_21 and written under ADM_FIPS_ENABLED_22, so
		// the key string stays the same.
		toBeChangedParametersMap22.put(new String(ADM_FIPS_ENABLED_22),(String)toBeMigratedParametersMap21.get(FIPS_ENABLED_21));						
	}
	/**
	 * Returns the component as stored, in the caller's original casing.
	 */
	public String getComponent() {
		return component;
	}
	/**
	 * Accepts only admin or runtime, matched case-insensitively, and keeps the caller's casing.
	 * Any other value is logged as a warning and component keeps its previous value, including any
	 * unrecognised string set by the constructor. A null argument throws NullPointerException.
	 */
	public void setComponent(String component) {
		if (component.equalsIgnoreCase(ADMIN_COMPONENT))
			this.component = component;
		else if (component.equalsIgnoreCase(RUNTIME_COMPONENT))
			this.component = component;
		else 
			logger.logEvent(this, "wrn", "Unexpected component requested for conf migration " + component + ADMIN_COMPONENT + " will be migrated");
		
	}


}
