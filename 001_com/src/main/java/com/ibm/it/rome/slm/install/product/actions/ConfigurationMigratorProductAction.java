/*
 * Migrates the admin or runtime component's configuration files from the tree under conf21Path to
 * the tree under conf22Path. install and exec both run executeCmd, which picks migrateAdmin or
 * migrateRuntime by the component field, matched case-insensitively, and fails with code 601 for
 * any other value. Admin migrates system.properties and log.properties. Runtime also migrates
 * communication.properties and copies unknown.properties over. Each file step hands both paths to
 * a migrator and turns any failure into ProductException 601, so the first failing file stops the
 * files after it.
 */
package com.ibm.it.rome.slm.install.product.actions;

import com.ibm.it.rome.slm.install.common.provider.ServiceProvider;
import com.ibm.it.rome.slm.install.util.upgrade.CommunicationConfigurationMigrator;
import com.ibm.it.rome.slm.install.util.upgrade.LogConfigurationMigrator;
import com.ibm.it.rome.slm.install.util.upgrade.SystemConfigurationMigrator;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.installshield.wizard.service.file.FileService;
import com.syrerio.cmismp.consumer.model.Executable;
import com.syrerio.cmismp.product.actions.CommonProductAction;
import com.syrerio.cmismp.util.ExceptionHelper;

public class ConfigurationMigratorProductAction extends CommonProductAction implements Executable{
	public static final String CR = "(C) Copyright Example Vendor 2005. All rights reserved.";
	
	/**
	 * Both buffers are replaced at the start of each executeCmd call, so after exec stdOut holds
	 * only the completion or failure line that exec appends.
	 */
	private java.lang.StringBuffer stdOut = new java.lang.StringBuffer();
	private java.lang.StringBuffer stdErr = new java.lang.StringBuffer();

	private final String ADMIN_COMPONENT = "admin";
	private final String RUNTIME_COMPONENT = "runtime";
	
	private final String SYSTEM_PROPERTY = "system.properties";
	private final String LOG_PROPERTY = "log.properties";
	private final String COMMUNICATION_PROPERTY = "communication.properties";
	private final String UNKNOWN_PROPERTY = "unknown.properties";
	
	/**
	 * The default value makes an action with no configured component migrate the admin files.
	 * Matching ignores case, so "Runtime" also selects the runtime branch.
	 */
	private String component = ADMIN_COMPONENT;
	/**
	 * Both roots are plain prefixes joined to the fixed conf location. For example, conf21Path
	 * "/opt/old" gives
	 * "/opt/old/admin/SLM_Admin_Application.ear/slm_admin.war/WEB-INF/conf/system.properties".
	 * With the empty default, the path starts at "/admin".
	 */
	private String conf21Path = "";
	private String conf22Path = "";


/**
 * install does not catch the ProductException from executeCmd, so a failed migration reaches the
 * installer as an exception rather than as a return code.
 */
public void install(ProductActionSupport support) throws ProductException 
{
	logEvent(this, "dbg", "Enter install");
	executeCmd();
	logEvent(this, "dbg", "Exit install");
}

public void uninstall(ProductActionSupport support) throws ProductException {
}

/**
 * Registers ExceptionHelper by class name with the builder, because the migration steps call it
 * while installing. A failure here is only logged and does not stop the build.
 */
public void build(ProductBuilderSupport support)
{
	super.build(support);
	try
	{
		// It would be good here if the ExceptionHelper would
		// be included
		final Class c = ExceptionHelper.class;
		
		support.putClass(c.getName());
	}
	catch (Exception e)
	{
		logEvent(this, "err", ExceptionHelper.convertStackTraceToString(e));
	}
}

/**
 *  This should return 0 for success, anything else will indicate failure
 */
public int exec()
{
	logEvent(this, "dbg", "Entering exec");
	
	int rc = 0;
	try
	{
		//*******************************
		// Execute the command
		//*******************************
		try
		{
			executeCmd();

			stdOut.append("\n" + getString("MESSAGE_command_complete"));
		}
		catch (Exception e)
		{
			stdOut.append("\n" + getString("ERROR_command_failed"));
			rc = 8;
		}
	}
	catch (Throwable t)
	{}

	logEvent(this, "dbg", "Exit exec");
	return rc;
}

private void executeCmd() throws ProductException
{
	logEvent(this, "msg2", "Start executeCmd()");
	stdErr = new StringBuffer();
	stdOut = new StringBuffer();
	
	if(component.equalsIgnoreCase(ADMIN_COMPONENT)){
		logEvent(this, "msg2", "Admin component to be migrated");
		migrateAdmin();
	}
	else if(component.equalsIgnoreCase(RUNTIME_COMPONENT)){
		logEvent(this, "msg2", "Runtime component to be migrated");	
		migrateRuntime();
	}
	else{
		// An unsupported value such as "server" fails here, before any file is read or written.
		throw new ProductException(601, "No supported component to be migrated "+component);
	}
		// Logs the same message as on entry.
		logEvent(this, "msg2", "Start executeCmd()");
}



private void migrateAdmin() throws ProductException{
	String confLocation = "/admin/SLM_Admin_Application.ear/slm_admin.war/WEB-INF/conf/";
	
	String conf21FullPath = conf21Path + confLocation;
	String conf22FullPath = conf22Path + confLocation;	
	String systemProperty21FullPath = conf21FullPath + SYSTEM_PROPERTY;
	String systemProperty22FullPath = conf22FullPath + SYSTEM_PROPERTY;
	
	//migrating system.properties file
	systemConfMigration(systemProperty21FullPath,systemProperty22FullPath,ADMIN_COMPONENT);
	
	String logProperty21FullPath = conf21FullPath + LOG_PROPERTY;
	String logProperty22FullPath = conf22FullPath + LOG_PROPERTY;

	//migrating LOG properties file	
	logConfMigration(logProperty21FullPath, logProperty22FullPath);

}

private void migrateRuntime() throws ProductException{
	String confLocation = "/runtime/SLM_Runtime_Application.ear/slm_runtime.war/WEB-INF/conf/";
	 
	String conf21FullPath = conf21Path + confLocation;

	String conf22FullPath = conf22Path + confLocation;	
	String systemProperty21FullPath = conf21FullPath + SYSTEM_PROPERTY;
	String systemProperty22FullPath = conf22FullPath + SYSTEM_PROPERTY;
	   
	//migrating system.properties file
	systemConfMigration(systemProperty21FullPath,systemProperty22FullPath,RUNTIME_COMPONENT);

	String logProperty21FullPath = conf21FullPath + LOG_PROPERTY;
	String logProperty22FullPath = conf22FullPath + LOG_PROPERTY;

	//migrating LOG properties file	
	logConfMigration(logProperty21FullPath, logProperty22FullPath);
	
	String communicationProperty21FullPath = conf21FullPath + COMMUNICATION_PROPERTY;
	String communicationProperty22FullPath = conf22FullPath + COMMUNICATION_PROPERTY;
	
	//migrating communication properties file	
	communicationConfMigration(communicationProperty21FullPath, communicationProperty22FullPath);
	
//	copying the old unknown properties file over the new one
	 
	String unknownProperty21FullPath = conf21FullPath + UNKNOWN_PROPERTY;
	String unknownProperty22FullPath = conf22FullPath + UNKNOWN_PROPERTY;
	
	// The old file is copied only if it exists, and with overwrite on it replaces the new one. If
	// there is no old file, the new one is left as it is.
	FileService fs = ServiceProvider.getFileService();
	try{
		if(fs.fileExists(unknownProperty21FullPath))
			fs.copyFile(unknownProperty21FullPath, unknownProperty22FullPath, true);
	}catch (Throwable se){
		logEvent(this,"err", ExceptionHelper.convertStackTraceToString(se));
		throw new ProductException(601, "Error overwriting unkown properties");
	}

}

/**
 * Any Throwable from building, migrating or storing is logged with its stack trace and rethrown as
 * ProductException 601, which ends the calling migrateAdmin or migrateRuntime early.
 */
private void logConfMigration(String logProperty21FullPath, String logProperty22FullPath) throws ProductException{
	logEvent(this,"dbg","Old log.properties location: "+logProperty21FullPath);
	logEvent(this,"dbg","New log.properties location: "+logProperty22FullPath);
	try {
		// migrating LOG properties file	
		LogConfigurationMigrator logConfMigrator = new LogConfigurationMigrator(logProperty21FullPath, logProperty22FullPath);
		logConfMigrator.migrateConfiguration();
		logConfMigrator.storeNewConfiguration();		
	} catch (Throwable ex) {
		logEvent(this,"err", ExceptionHelper.convertStackTraceToString(ex));
		throw new ProductException(601, "Exception Migrating log.properties");		
	}	
}

/**
 * Unlike the log and communication steps, this step also passes the component name to its
 * migrator, so the same file name can be treated differently for admin and runtime.
 */
private void systemConfMigration(String systemProperty21FullPath, String systemProperty22FullPath, String component) throws ProductException{
	logEvent(this,"dbg","Old sys.properties location: "+systemProperty21FullPath);
	logEvent(this,"dbg","New sys.properties location: "+systemProperty22FullPath);
	try {
		// migrating System properties file	
		SystemConfigurationMigrator systemConfMigrator = new SystemConfigurationMigrator(systemProperty21FullPath, systemProperty22FullPath, component);
		systemConfMigrator.migrateConfiguration();
		systemConfMigrator.storeNewConfiguration();		
	} catch (Throwable ex) {
		logEvent(this,"err", ExceptionHelper.convertStackTraceToString(ex));
		throw new ProductException(601, "Exception Migrating sys.properties");		
	}
	
	
}

/**
 * Only migrateRuntime calls this step. Failures are handled as in logConfMigration.
 */
private void communicationConfMigration(String communicationProperty21FullPath, String communicationProperty22FullPath) throws ProductException{
	logEvent(this,"dbg","Old communication.properties location: "+communicationProperty21FullPath);
	logEvent(this,"dbg","New communication.properties location: "+communicationProperty22FullPath);
	try {
		// migrating communication properties file	
		CommunicationConfigurationMigrator communicationConfMigrator = new CommunicationConfigurationMigrator(communicationProperty21FullPath, communicationProperty22FullPath);
		communicationConfMigrator.migrateConfiguration();
		communicationConfMigrator.storeNewConfiguration();		
	} catch (Throwable ex) {
		logEvent(this,"err", ExceptionHelper.convertStackTraceToString(ex));
		throw new ProductException(601, "Exception Migrating com.properties");		
	}
	
	
}

public String getComponent() {
	return component;
}
/**
 * Set before install or exec runs, because executeCmd reads the field only at that point.
 */
public void setComponent(String component) {
	this.component = component;
}

public String getConf21Path() {
	return conf21Path;
}

public String getConf22Path() {
	return conf22Path;
}

public void setConf21Path(String string) {
	conf21Path = string;
}

public void setConf22Path(String string) {
	conf22Path = string;
}

}
