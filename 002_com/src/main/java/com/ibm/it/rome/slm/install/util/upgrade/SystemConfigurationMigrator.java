/*
 * Copies selected settings from a 2.1 properties configuration to their 2.2 keys, either for the
 * admin component or for the runtime component, plus three mail settings that every component
 * gets. The three-argument constructor registers the 2.1 keys to read in the inherited
 * toBeMigratedParameters21 list. migrateConfiguration then calls the inherited
 * load21Configuration, reads each value from toBeMigratedParametersMap21 and puts it into
 * toBeChangedParametersMap22 under the matching 2.2 key. The component string is compared
 * case-insensitively with "admin" and "runtime" and picks which block of keys is registered and
 * copied. The component keys are registered only by the three-argument constructor, so build the
 * object that way before calling migrateConfiguration.
 */
package com.ibm.it.rome.slm.install.util.upgrade;

import com.ibm.it.rome.slm.install.common.provider.ServiceProvider;
import com.installshield.wizard.WizardBean;

import java.io.IOException;

/**
 * Migrates system configuration parameters from 2.1 to 2.2 properties files taking in account differences
 * among them.<br>
 * The migrateConfiguration method loads the 2.1 configuration and copies the value of each managed
 * parameter (taken from the 2.1 version) to its 2.2 equivalent.
 * <br>Parameters to be migrated:<pre>
 * <b>Admin</b>
 * maxSelectionListLength
 * privacyPolicyInfoAllowed
 * sessionTimeout
 * minimumPasswordLength
 * secureData
 * securePort
 * adminBaseTime
 * cleanUsagePeriod
 * maxUsageAge
 * aggregateUsagePeriod
 * maxAggregateUsageAge
 * maxServerInactivity
 * activateProductsEnabled
 * 
 * <b>Runtime</b>
 * runtimeBaseTime
 * runtimePluginPeriod
 * adminDownloadPeriod
 * adminUploadPeriod
 * maxAgentInactivity
 * storeUser
 * pingPeriod
 * downloadParametersPeriod
 * offlineUsagePeriod
 * uploadMinTime
 * updateAgentEnabled
 * updateAgentPeriod
 * 
 * smtpServer
 * mailSender
 * mailRecipient
 * </pre>
 */
public class SystemConfigurationMigrator extends ConfigurationMigrator {
	
	public static final String CR = "(C) Copyright Example Corporation 2005. All rights reserved.";
	
	/**
	 * Component names. The constructor, migrateConfiguration and setComponent all compare against
	 * them with equalsIgnoreCase, so "Admin" or "RUNTIME" also match.
	 */
	private final String ADMIN_COMPONENT = "admin";
	private final String RUNTIME_COMPONENT = "runtime";
	
	// 2.1 match keys:
	private final String MAX_SELLIST_LENGTH_21 = "maxSelectionListLength";
	private final String PRIVACY_POLICY_ALLOWED_21 = "privacyPolicyInfoAllowed";
	private final String SESSION_TIMEOUT_21 = "sessionTimeout";
	private final String MIN_PWD_LENGTH_21 = "minimumPasswordLength";
	private final String SECURE_DATA_21 = "secureData";
	private final String SECURE_PORT_21 = "securePort";
	private final String ADM_BASE_TIME_21 = "adminBaseTime";
	private final String CLEAN_USAGE_21 = "cleanUsagePeriod";
	private final String MAX_USAGE_AGE_21 = "maxUsageAge";
	private final String AGGREGATE_USAGE_PERIOD_21 = "aggregateUsagePeriod";
	private final String MAX_AGGREGATE_USAGE_AGE_21 = "maxAggregateUsageAge";
	private final String MAX_SERVER_INACTIVITY_21 = "maxServerInactivity";
	private final String ACTIVATE_PRODS_ENABLED_21 = "activateProductsEnabled";
	
	// 2.2 equivalent match keys;
	private final String MAX_SELLIST_LENGTH_22 = "maxSelectionListLength";
	/**
	 * Each 2.2 admin key has the same text as its 2.1 counterpart, so the key names stay the same
	 * and only the values move across. If a key is renamed in 2.2, only this block needs to
	 * change.
	 */
	private final String PRIVACY_POLICY_ALLOWED_22 = "privacyPolicyInfoAllowed";
	private final String SESSION_TIMEOUT_22 = "sessionTimeout";
	private final String MIN_PWD_LENGTH_22 = "minimumPasswordLength";
	private final String SECURE_DATA_22 = "secureData";
	private final String SECURE_PORT_22 = "securePort";
	private final String ADM_BASE_TIME_22 = "adminBaseTime";
	private final String CLEAN_USAGE_22 = "cleanUsagePeriod";
	private final String MAX_USAGE_AGE_22 = "maxUsageAge";
	private final String AGGREGATE_USAGE_PERIOD_22 = "aggregateUsagePeriod";
	private final String MAX_AGGREGATE_USAGE_AGE_22 = "maxAggregateUsageAge";
	private final String MAX_SERVER_INACTIVITY_22 = "maxServerInactivity";
	private final String ACTIVATE_PRODS_ENABLED_22 = "activateProductsEnabled";

	// 2.1 match keys:
	private final String RTM_BASE_TIME_21 = "runtimeBaseTime";
	private final String PLUGIN_PERIOD_21 = "runtimePluginPeriod";
	private final String ADM_DOWNLOAD_PERIOD_21 = "adminDownloadPeriod";
	private final String ADM_UPLOAD_PERIOD_21 = "adminUploadPeriod";
	private final String MAX_AGENT_INACTIVITY_21 = "maxAgentInactivity";
	private final String STORE_USER_21 = "storeUser";
	private final String PING_PERIOD_21 = "pingPeriod";
	private final String DOWNLOAD_PARAMETERS_PERIOD_21 = "downloadParametersPeriod";
	private final String OFFLINE_USAGE_PERIOD_21 = "offlineUsagePeriod";
	private final String UPLOAD_MIN_TIME_21 = "uploadMinTime";
	private final String UPDATE_AGENT_ENABLED_21 = "updateAgentEnabled";
	private final String UPDATE_AGENT_PERIOD_21 = "updateAgentPeriod";
	
	// 2.2 equivalent match keys;
	private final String RTM_BASE_TIME_22 = "runtimeBaseTime";
	/**
	 * As with the admin keys, each 2.2 runtime key repeats its 2.1 text exactly, so
	 * migrateConfiguration writes under the same names it reads.
	 */
	private final String PLUGIN_PERIOD_22 = "runtimePluginPeriod";
	private final String ADM_DOWNLOAD_PERIOD_22 = "adminDownloadPeriod";
	private final String ADM_UPLOAD_PERIOD_22 = "adminUploadPeriod";
	private final String MAX_AGENT_INACTIVITY_22 = "maxAgentInactivity";
	private final String STORE_USER_22 = "storeUser";
	private final String PING_PERIOD_22 = "pingPeriod";
	private final String DOWNLOAD_PARAMETERS_PERIOD_22 = "downloadParametersPeriod";
	private final String OFFLINE_USAGE_PERIOD_22 = "offlineUsagePeriod";
	private final String UPLOAD_MIN_TIME_22 = "uploadMinTime";
	private final String UPDATE_AGENT_ENABLED_22 = "updateAgentEnabled";
	private final String UPDATE_AGENT_PERIOD_22 = "updateAgentPeriod";
	
	/**
	 * Mail keys are registered and copied whatever the component is, even for a name that matches
	 * neither admin nor runtime.
	 */
	private static final String SMTP_SERVER_21 = "smtpServer";
	private static final String MAIL_SENDER_21 = "mailSender";
	private static final String MAIL_RECIPIENT_21 = "mailRecipient";

	private static final String SMTP_SERVER_22 = "smtpServer";
	private static final String MAIL_SENDER_22 = "mailSender";
	private static final String MAIL_RECIPIENT_22 = "mailRecipient";
	
	private String oldConfFileLocation = null;
	private String newConfFileLocation = null;
	/**
	 * Defaults to admin, and the two-argument constructor keeps that default. setComponent can
	 * replace it only with admin or runtime.
	 */
	private String component = ADMIN_COMPONENT;
	// Obtained for every instance; migrateConfiguration and setComponent log through it.
	private com.installshield.wizard.WizardBean logger = ServiceProvider.getLogger();
	
	/** Creates a new instance of SystemConfigurationMigrator , the old and the new config files are
	 * referenced and the logger is set, but nothing else is done (no parameter is registered for migration)
	 */
	public SystemConfigurationMigrator(String oldFile, String newFile) throws IOException {		
		
		// Registers no key in toBeMigratedParameters21. Whether a later migrateConfiguration finds
		// the admin values therefore depends on what load21Configuration reads when no keys have
		// been registered here.
		super(oldFile, newFile);
	}
	
	/** Creates a new instance of SystemConfigurationMigrator , the old and the new config files are
	 * referenced and the component is set, note that no check is made on the given parameter
	 */
	public SystemConfigurationMigrator(String oldFile, String newFile, String component) throws IOException {		
		super(oldFile, newFile);
		// The name is stored without a null check, so a null component throws NullPointerException
		// at the first equalsIgnoreCase. A name that matches neither component, such as "agent",
		// registers only the three mail keys below.
		this.component = component;
		
		// The admin and runtime tests are independent ifs. The names differ, so at most one block
		// of keys is added.
		if ( this.component.equalsIgnoreCase(ADMIN_COMPONENT) ) {
			
			toBeMigratedParameters21.add(MAX_SELLIST_LENGTH_21);
			toBeMigratedParameters21.add(PRIVACY_POLICY_ALLOWED_21);
			toBeMigratedParameters21.add(SESSION_TIMEOUT_21);
			toBeMigratedParameters21.add(MIN_PWD_LENGTH_21);
			toBeMigratedParameters21.add(SECURE_DATA_21);
			toBeMigratedParameters21.add(SECURE_PORT_21);
			toBeMigratedParameters21.add(ADM_BASE_TIME_21);
			toBeMigratedParameters21.add(CLEAN_USAGE_21);
			toBeMigratedParameters21.add(MAX_USAGE_AGE_21);
			toBeMigratedParameters21.add(AGGREGATE_USAGE_PERIOD_21);
			toBeMigratedParameters21.add(MAX_AGGREGATE_USAGE_AGE_21);
			toBeMigratedParameters21.add(MAX_SERVER_INACTIVITY_21);
			toBeMigratedParameters21.add(ACTIVATE_PRODS_ENABLED_21);	
		}
		
		if ( this.component.equalsIgnoreCase(RUNTIME_COMPONENT) ) {
			
			toBeMigratedParameters21.add(RTM_BASE_TIME_21);
			toBeMigratedParameters21.add(PLUGIN_PERIOD_21);
			toBeMigratedParameters21.add(ADM_DOWNLOAD_PERIOD_21);
			toBeMigratedParameters21.add(ADM_UPLOAD_PERIOD_21);
			toBeMigratedParameters21.add(MAX_AGENT_INACTIVITY_21);
			toBeMigratedParameters21.add(STORE_USER_21);
			toBeMigratedParameters21.add(PING_PERIOD_21);
			toBeMigratedParameters21.add(DOWNLOAD_PARAMETERS_PERIOD_21);
			toBeMigratedParameters21.add(OFFLINE_USAGE_PERIOD_21);
			toBeMigratedParameters21.add(UPLOAD_MIN_TIME_21);
			toBeMigratedParameters21.add(UPDATE_AGENT_ENABLED_21);
			toBeMigratedParameters21.add(UPDATE_AGENT_PERIOD_21);
		}
					
		// Added after either component block, so the list ends with the three mail keys in every
		// case.
		toBeMigratedParameters21.add(SMTP_SERVER_21);
		toBeMigratedParameters21.add(MAIL_SENDER_21);
		toBeMigratedParameters21.add(MAIL_RECIPIENT_21);
		
	}
	
	public void migrateConfiguration() {
			
			// This call must come first, because every put below reads
			// toBeMigratedParametersMap21, which this call is expected to fill from the keys
			// registered in the constructor.
			load21Configuration();

			// The component is read at call time. After a setComponent call, this branch follows
			// the new value, while the keys registered in toBeMigratedParameters21 are still the
			// ones the constructor chose.
			if ( component.equalsIgnoreCase(ADMIN_COMPONENT) ){
				logger.logEvent(this, "msg2", "Admin going to be migrated");
				// Each put copies the 2.1 value to its 2.2 key. If a key is missing from the 2.1
				// map, get returns null and that null is passed to put as the new value. new
				// String creates a separate key object that is equal to the constant, so lookups
				// by the constant still find it.
				toBeChangedParametersMap22.put(new String(MAX_SELLIST_LENGTH_22), (String) toBeMigratedParametersMap21.get(MAX_SELLIST_LENGTH_21));
				toBeChangedParametersMap22.put(new String(PRIVACY_POLICY_ALLOWED_22), (String) toBeMigratedParametersMap21.get(PRIVACY_POLICY_ALLOWED_21));
				toBeChangedParametersMap22.put(new String(SESSION_TIMEOUT_22), (String) toBeMigratedParametersMap21.get(SESSION_TIMEOUT_21));
				toBeChangedParametersMap22.put(new String(MIN_PWD_LENGTH_22), (String) toBeMigratedParametersMap21.get(MIN_PWD_LENGTH_21));
				toBeChangedParametersMap22.put(new String(SECURE_DATA_22), (String) toBeMigratedParametersMap21.get(SECURE_DATA_21));
				toBeChangedParametersMap22.put(new String(SECURE_PORT_22), (String) toBeMigratedParametersMap21.get(SECURE_PORT_21));
				toBeChangedParametersMap22.put(new String(ADM_BASE_TIME_22), (String) toBeMigratedParametersMap21.get(ADM_BASE_TIME_21));
				toBeChangedParametersMap22.put(new String(CLEAN_USAGE_22), (String) toBeMigratedParametersMap21.get(CLEAN_USAGE_21));
				toBeChangedParametersMap22.put(new String(MAX_USAGE_AGE_22), (String) toBeMigratedParametersMap21.get(MAX_USAGE_AGE_21));
				toBeChangedParametersMap22.put(new String(AGGREGATE_USAGE_PERIOD_22), (String) toBeMigratedParametersMap21.get(AGGREGATE_USAGE_PERIOD_21));
				toBeChangedParametersMap22.put(new String(MAX_AGGREGATE_USAGE_AGE_22), (String) toBeMigratedParametersMap21.get(MAX_AGGREGATE_USAGE_AGE_21));
				toBeChangedParametersMap22.put(new String(MAX_SERVER_INACTIVITY_22), (String) toBeMigratedParametersMap21.get(MAX_SERVER_INACTIVITY_21));
				toBeChangedParametersMap22.put(new String(ACTIVATE_PRODS_ENABLED_22), (String) toBeMigratedParametersMap21.get(ACTIVATE_PRODS_ENABLED_21));
			}
			
			if ( component.equalsIgnoreCase(RUNTIME_COMPONENT) ){
				// Same pattern as the admin block: twelve runtime values are copied, each read by
				// its 2.1 key and stored under the 2.2 key of the same text.
				logger.logEvent(this, "msg2", "Runtime going to be migrated");
				toBeChangedParametersMap22.put(new String(RTM_BASE_TIME_22), (String) toBeMigratedParametersMap21.get(RTM_BASE_TIME_21));
				toBeChangedParametersMap22.put(new String(PLUGIN_PERIOD_22), (String) toBeMigratedParametersMap21.get(PLUGIN_PERIOD_21));
				toBeChangedParametersMap22.put(new String(ADM_DOWNLOAD_PERIOD_22), (String) toBeMigratedParametersMap21.get(ADM_DOWNLOAD_PERIOD_21));
				toBeChangedParametersMap22.put(new String(ADM_UPLOAD_PERIOD_22), (String) toBeMigratedParametersMap21.get(ADM_UPLOAD_PERIOD_21));
				toBeChangedParametersMap22.put(new String(MAX_AGENT_INACTIVITY_22), (String) toBeMigratedParametersMap21.get(MAX_AGENT_INACTIVITY_21));
				toBeChangedParametersMap22.put(new String(STORE_USER_22), (String) toBeMigratedParametersMap21.get(STORE_USER_21));
				toBeChangedParametersMap22.put(new String(PING_PERIOD_22), (String) toBeMigratedParametersMap21.get(PING_PERIOD_21));
				toBeChangedParametersMap22.put(new String(DOWNLOAD_PARAMETERS_PERIOD_22), (String) toBeMigratedParametersMap21.get(DOWNLOAD_PARAMETERS_PERIOD_21));
				toBeChangedParametersMap22.put(new String(OFFLINE_USAGE_PERIOD_22), (String) toBeMigratedParametersMap21.get(OFFLINE_USAGE_PERIOD_21));
				toBeChangedParametersMap22.put(new String(UPLOAD_MIN_TIME_22), (String) toBeMigratedParametersMap21.get(UPLOAD_MIN_TIME_21));
				toBeChangedParametersMap22.put(new String(UPDATE_AGENT_ENABLED_22), (String) toBeMigratedParametersMap21.get(UPDATE_AGENT_ENABLED_21));
				toBeChangedParametersMap22.put(new String(UPDATE_AGENT_PERIOD_22), (String) toBeMigratedParametersMap21.get(UPDATE_AGENT_PERIOD_21));
			}
			
			// The mail settings are copied for every component, matching the three keys that the
			// constructor always registers.
			toBeChangedParametersMap22.put(new String(SMTP_SERVER_22), (String) toBeMigratedParametersMap21.get(SMTP_SERVER_21));
			toBeChangedParametersMap22.put(new String(MAIL_SENDER_22), (String) toBeMigratedParametersMap21.get(MAIL_SENDER_21));
			toBeChangedParametersMap22.put(new String(MAIL_RECIPIENT_22), (String) toBeMigratedParametersMap21.get(MAIL_RECIPIENT_21));
	}
	
    
    /**
     * Returns the name as it was last stored, keeping its original case. For example, constructing
     * with "RUNTIME" makes this return "RUNTIME".
     */
    public String getComponent() {
        return component;
    }
    
    public void setComponent(String component) {
        // A null argument throws NullPointerException here. Only admin or runtime, in any case, is
        // accepted. Any other name is logged as a warning and the current component is left as it
        // was, so setComponent("agent") after constructing with "runtime" still leaves "runtime".
        if ( (component.equalsIgnoreCase(ADMIN_COMPONENT)) ||
        		(component.equalsIgnoreCase(RUNTIME_COMPONENT)) )
            this.component = component;
        else {
			logger.logEvent(this, "wrn", new StringBuffer()
					.append("Unexpected component requested for conf migration ").append(component).
					append("admin will be migrated").toString());			
        }
    }
	
}
