package com.ibm.it.rome.slm.install.wizardx.actions;

import com.ibm.it.rome.slm.install.wizardx.actions.prerequisites.DatabaseInfo;
import com.ibm.it.rome.slm.install.wizardx.actions.prerequisites.PrerequisiteInfo;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;

/**
 * <p>
 * This class simply sets properties in a prereq object
 * </p>
 */
public class SetPrereqProperties extends WizardAction implements MessagesInterface 
{
	/** Properties to be set */
	private String prereqBeanId = "";
	private String version = "";
	private String installLocation = "";
	private String searchPath = "";
	private boolean databaseBean = false;
	private String dbPort = "";
	private String dbAdminUser = "";
	private boolean installPrereq = false;

/**
 * SetPrereqProperties constructor.
 */
public SetPrereqProperties() {
	super();
}

/**
 * Execute steps
 * @param wizard WizardBeanEvent
 */
public void execute(WizardBeanEvent wizard) {

	logEvent(this,"msg2","Start execute()");

	try{	

		// The flag is set before any step, so it stays true even when setting the properties fails
		// below.
		installPrereq = true;

		// Get the prerequisite bean from the wizard tree
		PrerequisiteInfo prereqBean = (PrerequisiteInfo)(getWizard().getWizardTree().findWizardBean(prereqBeanId));
		// The bean id must name a PrerequisiteInfo in the wizard tree, or the cast or the
		// following calls throw and only get logged.
		logEvent(this,"msg1","Setting properties on " + prereqBeanId);		
		
		// Version and install location are passed unresolved, and only the log shows their
		// resolved values.
		prereqBean.setVersion(version);
		logEvent(this,"msg1", prereqBeanId + ".version is now " + resolveString(version));			
	
		prereqBean.setInstallLocation(installLocation);
		logEvent(this,"msg1", prereqBeanId + ".installLocation is now " + resolveString(installLocation));			
	
		// Set searchPath already resolved
		String searchPath_res = resolveString(searchPath);
		// Only the search path is stored already resolved.
		prereqBean.setSearchPath(searchPath_res);
		logEvent(this,"msg1", prereqBeanId +".searchPath is now " + resolveString(searchPath));			
	
		if (databaseBean) {

			logEvent(this,"msg1","Setting DatabaseInfo specific properties");		
		
			// When databaseBean is true, the prerequisite bean must be a DatabaseInfo, or the cast
			// throws after the common properties are already set.
			DatabaseInfo dbBean = (DatabaseInfo)prereqBean;
		
			// Port and user are also passed unresolved.
			dbBean.setPort(dbPort);
			logEvent(this,"msg1", prereqBeanId + ".port is now " + resolveString(dbPort));			
		
			dbBean.setUser(dbAdminUser);
			logEvent(this,"msg1", prereqBeanId + ".user is now " + resolveString(dbAdminUser));
		}
		
		logEvent(this,"dbg","Properties stored in " + prereqBeanId);
	} catch (Exception ex) {
		// A failure partway leaves the properties set before it in place.
		logEvent(this,"err","Exception in execute(): " + ex);		
	}
	
	logEvent(this,"msg2","Stop execute()");
	
}
/**
 * Gets the installLocation
 * @return java.lang.String
 */
public java.lang.String getInstallLocation() {
	return installLocation;
}

/**
 * Gets the prereqBeanId
 * @return java.lang.String
 */
public java.lang.String getPrereqBeanId() {
	return prereqBeanId;
}
/**
 * Gets the version
 * @return java.lang.String
 */
public java.lang.String getVersion() {
	return version;
}
/**
 * Sets the installLocation
 * @param installLocation The installLocation to set
 */
public void setInstallLocation(String installLocation) {
	this.installLocation = installLocation;
}
/**
 * Sets the prereqBeanId
 * @param prereqBeanId The prereqBeanId to set
 */
public void setPrereqBeanId(String prereqBeanId) {
	this.prereqBeanId = prereqBeanId;
}
/**
 * Sets the version
 * @param version The version to set
 */
public void setVersion(String version) {
	this.version = version;
}

/**
 * @return Returns the searchPath.
 */
public String getSearchPath() {
    return searchPath;
}
/**
 * @param searchPath The searchPath to set.
 */
public void setSearchPath(String searchPath) {
    this.searchPath = searchPath;
}
/**
 * @return Returns the databaseBean.
 */
public boolean isDatabaseBean() {
    return databaseBean;
}
/**
 * @return Returns the dbAdminUser.
 */
public String getDbAdminUser() {
    return dbAdminUser;
}
/**
 * @return Returns the dbPort.
 */
public String getDbPort() {
    return dbPort;
}
/**
 * @param databaseBean The databaseBean to set.
 */
public void setDatabaseBean(boolean databaseBean) {
    this.databaseBean = databaseBean;
}
/**
 * @param dbAdminUser The dbAdminUser to set.
 */
public void setDbAdminUser(String dbAdminUser) {
    this.dbAdminUser = dbAdminUser;
}
/**
 * @param dbPort The dbPort to set.
 */
public void setDbPort(String dbPort) {
    this.dbPort = dbPort;
}

public boolean isInstallPrereq() {
	return installPrereq;
}

}
