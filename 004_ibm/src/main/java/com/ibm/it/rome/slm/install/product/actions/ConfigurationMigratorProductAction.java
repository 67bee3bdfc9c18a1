package com.ibm.it.rome.slm.install.product.actions;

import com.ibm.it.rome.slm.install.common.provider.ServiceProvider;
import com.ibm.it.rome.slm.install.util.upgrade.AgentConfigurationMigrator;
import com.ibm.it.rome.slm.install.util.upgrade.CommunicationConfigurationMigrator;
import com.ibm.it.rome.slm.install.util.upgrade.LogConfigurationMigrator;
import com.ibm.it.rome.slm.install.util.upgrade.SystemConfigurationMigrator;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.installshield.util.Log;
import com.installshield.wizard.service.file.FileService;
import com.syrerio.cmismp.consumer.model.Executable;
import com.syrerio.cmismp.product.actions.CommonProductAction;
import com.syrerio.cmismp.util.ExceptionHelper;

/**
 * 
 * <p> Azione di migrazione delle configurazioni dei componenti admin e runtime
 * dalla versione 2.1 alla versione 2.2.
 * 
 **/
public class ConfigurationMigratorProductAction extends CommonProductAction implements Executable {
    /**
     * Migrates the 2.1 configuration of the admin or runtime component into the 2.2 tree. The
     * component property chooses the branch, case-insensitively.
     */
    public static final String CR = "(C) Copyright IBM Corporation 2005. All rights reserved.";
    
    //Convenience string buffers used to later store stdout and stderr
    private StringBuffer stdOut = new StringBuffer();
    private StringBuffer stdErr = new StringBuffer();
    
    //Component constants
    private final String ADMIN_COMPONENT = "admin";
    private final String RUNTIME_COMPONENT = "runtime";
    
    //File constants
    private final String SYSTEM_PROPERTY = "system.properties";
    private final String LOG_PROPERTY	 = "log.properties";
    private final String COMMUNICATION_PROPERTY	 = "communication.properties";
    private final String UNKNOWN_PROPERTY = "unknown.properties";
    private final String AGENT_PROPERTY = "agent_install.properties";
    
    //Directory constants
    private final String KEYSTORE_DIR = "keystore";
    
    //Private variables
    private String component = ADMIN_COMPONENT;
    
    //Private variable needed to migrate the configuration 
    //belongs to version 2.1
    private String conf21Path = "";
    
    //Private variable needed to migrate the configuration 
    //belongs to version 2.2
    private String conf22Path = "";
    
    
    /**
     * The first step, executes the migration
     **/
    public void install(ProductActionSupport support) throws ProductException {
        logEvent(this, Log.DBG, "Enter install");
        executeCmd();
        logEvent(this, Log.DBG, "Exit install");
    }

    /**
     * uninstall step, no operations to do here
     */
    public void uninstall(ProductActionSupport support) throws ProductException {
    }

    /**
     * build step, adds the ExceptionHelper class to the build
     * @param support a ProductBuilderSupport instance
     */
    public void build(ProductBuilderSupport support) {
        super.build(support);

        try {
            support.putClass(ExceptionHelper.class.getName());

        } catch (Exception e) {
            logEvent(this, Log.ERROR, ExceptionHelper.convertStackTraceToString(e));
        }
    }

    /**
     * general action execution step, executes the migration.
     * @return 0 on success, 8 if the migration failed
     */
    public int exec() {
        logEvent(this, Log.DBG, "Entering exec");
        int retValue = 0;

        try {
            executeCmd();
            stdOut.append('\n' + getString("MESSAGE_command_complete"));
        } catch (Exception e) {
            stdOut.append('\n' + getString("ERROR_command_failed"));
            retValue = 8;
        } finally {
            logEvent(this, Log.DBG, "Exit exec");
            return retValue;
        }
    }
    
    
    /**
     * L'action esegue la migrazione della configurazione in base al componente in cui viene eseguita
     * @throws ProductException
     */
    private void executeCmd () throws ProductException {
    	
    	logEvent(this, Log.MSG2, "Start executeCmd()");
    	
    	// Fresh buffers on each run, so stored output only reflects the latest migration.
    	stdErr = new StringBuffer();
        stdOut = new StringBuffer();
       
        /* Lo schema è sempre uno, ma il componente è variabile tra admin e runtime,
         * a tale proposito viene introdotta la seguente logica per rendere variabile 
         * il path in cui recuperare il file attraverso un controllo della proprietà component.
         */
        if (component.equalsIgnoreCase(ADMIN_COMPONENT)){
        	logEvent(this,Log.MSG2,"Admin component to be migrated");
        	migrateAdmin();
        } else if (component.equalsIgnoreCase(RUNTIME_COMPONENT)) {
        	logEvent(this,Log.MSG2,"Runtime component to be migrated");
        	migrateRuntime();
        	
        } 
        else {
        	//If neither admin nor runtime components are detected
        	//it is not possible to perform the upgrade
        	throw new ProductException(601, "No supported component to be migrated " + component);
        }
    	
        
        logEvent(this, Log.MSG2, "Start executeCmd()");
        
    }
    
    /**
     * Questo metodo è utilizzato per la migrazione del component Admin
     * @throws ProductException
     */
    private void migrateAdmin() throws ProductException {
    	/**
    	 * Executes the migration of the configuration files of the admin component.
    	 * The upgrade consists in two parts:
    	 * 
    	 * PART I: Perform the upgrade of the system properties into the conf directory
    	 * PART II: Supersede of keystore folders
    	 */
    	String adminConf2Section = "/admin/SLM_Admin_Application.ear/slm_admin.war/WEB-INF/conf/";
    	// conf21Path and conf22Path are plain prefixes with no separator added. For example,
    	// "/opt/v21" gives "/opt/v21/admin/SLM_Admin_Application.ear/...".
    	String adminOldLocation = conf21Path + adminConf2Section;
    	String adminNewLocation = conf22Path + adminConf2Section;
    	
    	//Migrate system conf
    	String oldSystemprop = adminOldLocation + "system.properties";
    	String newSystemProp = adminNewLocation + "system.properties";
    	// The system properties are migrated before the keystore copy. A failure here stops the
    	// action, so the keystore is left unchanged.
    	systemConfMigration(oldSystemprop, newSystemProp, ADMIN_COMPONENT);
    	
    	//Start the keystore migration
    	String adminConf2Keystore = "/admin/SLM_Admin_Application.ear/slm_admin.war/WEB-INF/keystore/";
    	String oldKeystoreLocation = conf21Path + adminConf2Keystore;
    	String newKeystoreLocation = conf22Path + adminConf2Keystore;
    	
    	FileService fs = (FileService) ServiceProvider.getFileService();
    	/* The copyDirectory will perform a overwrite */
    	try {
    		// The old keystore directory is copied over the new one, replacing any files already
    		// there. Any failure aborts with code 601.
    		fs.copyDirectory(oldKeystoreLocation, newKeystoreLocation, true, true);
    	} catch (Throwable e) {
    		logEvent(this, Log.ERROR, ExceptionHelper.convertStackTraceToString(e));
    		throw new ProductException(601, "Error overwriting keystore dir");
    	}
    	
    }
    
    /**
     * Questo metodo è utilizzato per la migrazione del Component Runtime
     * @throws ProductException
     */
    private void migrateRuntime() throws ProductException {
    	/**
    	 * Executes the migration of the configuration files of the runtime component.
    	 * The upgrade consists in three parts:
    	 * 
    	 * PART I: Perform the upgrade of the files into the conf directory (system properties, communication properties, unknown properties)
    	 * PART II: Supersede of keystore folders
    	 * PART III: Perform the upgrade of the agent installer properties
    	 */
    	String runt2Section = "/runtime/SLM_Runtime_Application.ear/slm_runtime.war/WEB-INF/conf/";
    	String runtimeOldLocation = conf21Path + runt2Section;
    	String runtimeNewLocation = conf22Path + runt2Section;
    	
    	//Migrate system conf
    	String oldSystemprop = runtimeOldLocation + "system.properties";
    	String newSystemProp = runtimeNewLocation + "system.properties";
    	systemConfMigration(oldSystemprop, newSystemProp, RUNTIME_COMPONENT);
    	
    	//Migrate the communication conf
    	String oldCommProp = runtimeOldLocation + "communication.properties";
    	String newCommProp = runtimeNewLocation + "communication.properties";
    	// Runtime order: system, communication, the unknown file, keystore, then the agent
    	// properties. The first failure stops every later step.
    	communicationConfMigration(oldCommProp, newCommProp);
    	
    	//Migrate unknown conf
    	String oldUnknownprop = runtimeOldLocation + "unknown.properties";
    	String newUnknownProp = runtimeNewLocation + "unknown.properties";
    	
    	FileService fs = (FileService) ServiceProvider.getFileService();
    	try {
    		// unknown.properties is optional: if it is missing in 2.1 it is skipped, and if
    		// present it overwrites the 2.2 copy.
    		if(fs.fileExists(oldUnknownprop))
    			fs.copyFile(oldUnknownprop, newUnknownProp, true);
    	} catch (Throwable e) {
    		logEvent(this, Log.ERROR, ExceptionHelper.convertStackTraceToString(e));
    		throw new ProductException(601, "Error overwriting unkown properties");
    	}
    	
    	//Start the keystore migration
    	String runt2Keystore = "/runtime/SLM_Runtime_Application.ear/slm_runtime.war/WEB-INF/keystore/";
    	String oldKeystoreLocation = conf21Path + runt2Keystore;
    	String newKeystoreLocation = conf22Path + runt2Keystore;
    	
    	/* The copyDirectory will perform a overwrite */
    	try {
    		fs.copyDirectory(oldKeystoreLocation, newKeystoreLocation, true, true);
    	} catch (Throwable e) {
    		logEvent(this, Log.ERROR, ExceptionHelper.convertStackTraceToString(e));
    		throw new ProductException(601, "Error overwriting keystore dir");
    	}
    	
    	//Migrate the agent installer conf
    	String oldAgentProp = runtimeOldLocation + AGENT_PROPERTY;
    	String newAgentProp = runtimeNewLocation + AGENT_PROPERTY;
    	// The agent installer properties are migrated last, so they are only touched once the
    	// keystore copy has worked.
    	agentConfMigration(oldAgentProp, newAgentProp, RUNTIME_COMPONENT);
    }
    
    /**
     * Gets a LogConfigurationMigrator instance and invoke the metodi 
     * to manage the conversion of the 2.1 log.properties to the new one
     * compatible with the version 2.2
     * @param oldLocation old log.properties location
     * @param newLocation new log.properties location
     * @throws ProductException
     */
    private void logConfMigration (String oldLocation, String newLocation) throws ProductException {
    	
    	logEvent(this, Log.DBG, "Old log.properties location: " + oldLocation);
    	logEvent(this, Log.DBG, "New log.properties location: " + newLocation);
    	try {
	    	LogConfigurationMigrator lcm = new LogConfigurationMigrator(oldLocation, newLocation);
	    	// migrateConfiguration comes before storeNewConfiguration, so the new file is only
	    	// written after the conversion. Any Throwable becomes a ProductException with code
	    	// 601.
	    	lcm.migrateConfiguration();
	    	lcm.storeNewConfiguration();
    	} catch (Throwable t) {
    		logEvent(this, Log.ERROR, ExceptionHelper.convertStackTraceToString(t));
    		throw new ProductException(601, "Exception Migrating log.properties");
    	}    	
    }
    
    
    /**
     * Gets a SystemConfigurationMigrator instance and invoke the metodi 
     * to manage the conversion of the 2.1 sys.properties to the new one
     * compatible with the version 2.2
     * @param oldLocation old system.properties location
     * @param newLocation new system.properties location
     * @throws ProductException
     */
    private void systemConfMigration (String oldLocation, String newLocation,
    		String component) throws ProductException {
    	
    	logEvent(this, Log.DBG, "Old sys.properties location: " + oldLocation);
    	logEvent(this, Log.DBG, "New sys.properties location: " + newLocation);
    	try {
    		// The component name is passed to the migrator, so the system properties are converted
    		// per component.
    		SystemConfigurationMigrator scm = new SystemConfigurationMigrator(oldLocation, newLocation, component);
	    	scm.migrateConfiguration();
	    	scm.storeNewConfiguration();
    	} catch (Throwable t) {
    		logEvent(this, Log.ERROR, ExceptionHelper.convertStackTraceToString(t));
    		throw new ProductException(601, "Exception Migrating sys.properties");
    	}   
    }
    
    /**
     * Gets a CommunicationConfigurationMigrator instance and invoke the metodi 
     * to manage the conversion of the 2.1 com.properties to the new one
     * compatible with the version 2.2
     * @param oldLocation old communication.properties location
     * @param newLocation new communication.properties location
     * @throws ProductException
     */
    private void communicationConfMigration (String oldLocation, String newLocation) throws ProductException {
    	
    	logEvent(this, Log.DBG, "Old communication.properties location: " + oldLocation);
    	logEvent(this, Log.DBG, "New communication.properties location: " + newLocation);
    	try {
	    	CommunicationConfigurationMigrator migrator = new CommunicationConfigurationMigrator (oldLocation, newLocation);
	    	migrator.migrateConfiguration();
	    	migrator.storeNewConfiguration();
    	} catch (Throwable t) {
    		logEvent(this, Log.ERROR, ExceptionHelper.convertStackTraceToString(t));
    		throw new ProductException(601, "Exception Migrating com.properties");
    	}    	
    }
    
    /**
     * Gets a AgentConfigurationMigrator instance and invoke the metodi 
     * to manage the conversion of the 2.1 agent_install.properties to the new one
     * compatible with the version 2.2
     * @param oldLocation old agent_install.properties location
     * @param newLocation new agent_install.properties location
     * @throws ProductException
     */
    private void agentConfMigration (String oldLocation, String newLocation,
    		String component) throws ProductException {
    	
    	logEvent(this, Log.DBG, "Old sys.properties location: " + oldLocation);
    	logEvent(this, Log.DBG, "New sys.properties location: " + newLocation);
    	try {
    		AgentConfigurationMigrator scm = new AgentConfigurationMigrator(oldLocation, newLocation, component);
	    	scm.migrateConfiguration();
	    	scm.storeNewConfiguration();
    	} catch (Throwable t) {
    		logEvent(this, Log.ERROR, ExceptionHelper.convertStackTraceToString(t));
    		throw new ProductException(601, "Exception Migrating agent_install.properties");
    	}   
    }

	/**
	 * @return Returns the component.
	 */
	public String getComponent() {
		return component;
	}

	/**
	 * @param component The component to set.
	 */
	public void setComponent(String component) {
		this.component = component;
	}

	/**
	 * @return Returns the conf21Path.
	 */
	public String getConf21Path() {
		return conf21Path;
	}

	/**
	 * @return Returns the conf22Path.
	 */
	public String getConf22Path() {
		return conf22Path;
	}

	/**
	 * @param conf21Path The conf21Path to set.
	 */
	public void setConf21Path(String conf21Path) {
		this.conf21Path = conf21Path;
	}

	/**
	 * @param conf22Path The conf22Path to set.
	 */
	public void setConf22Path(String conf22Path) {
		this.conf22Path = conf22Path;
	}
}
