package com.ibm.it.rome.slm.install.wizardx.actions;

import com.ibm.it.rome.slm.install.wizardx.actions.prerequisites.DatabaseInfo;
import com.ibm.it.rome.slm.install.wizardx.actions.prerequisites.PrerequisiteInfo;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;

/**
 * <p>
 * Questa classe imposta i dati relativi ad un prerequisito e li salva nel 
 * bean del prerequisito. 
 * 
 * </p> 
 * 
 */
public class SetPrereqProperties extends WizardAction implements MessagesInterface {

	private String prereqBeanId = "";
	private String version = "";
	private String installLocation = "";
	private String searchPath = "";
	
	private boolean databaseBean = false;
	private String dbPort = "";
	private String dbAdminUser = "";
	private String dbMajorVersion = "";
	private boolean installPrereq = false;

	/**
	 * Default constructor
	 */
	public SetPrereqProperties() {
		super();
	}

	/**
	 * 
	 * Called when the installer runs this action.
	 */
	public void execute(WizardBeanEvent event) {
		logEvent(this, "msg2", "Start execute()");
		
		PrerequisiteInfo prereq = null;
		
		try {
			// Set before the lookup, so it stays true even if the steps below fail.
			installPrereq = true;
			// A null bean id or a missing bean leads to a NullPointerException, which the catch
			// below logs. No property is set.
			prereq = (PrerequisiteInfo) getWizard().getWizardTree().findWizardBean(prereqBeanId);
			
			logEvent(this, "msg1", "Setting properties on " + this.prereqBeanId);
			
			// Version, install location and the database fields are passed unresolved; only
			// searchPath is resolved first. The log shows resolved values.
			prereq.setVersion(this.version);
			logEvent(this, "msg1", this.prereqBeanId + ".version is now " + resolveString(this.version));
			
			prereq.setInstallLocation(this.installLocation);
			logEvent(this, "msg1", this.prereqBeanId + ".installLocation is now " + resolveString(this.installLocation));
			
			prereq.setSearchPath(resolveString(this.searchPath));
			logEvent(this, "msg1", this.prereqBeanId + ".searchPath is now " + resolveString(this.searchPath));
			
			if (this.databaseBean) {
				
				logEvent(this, "msg1", "Setting DatabaseInfo specific properties");
				
				// databaseBean must be set only when the target bean is a DatabaseInfo. Otherwise
				// the cast fails after the common properties are already set.
				DatabaseInfo db = (DatabaseInfo) prereq;
				
				db.setPort(dbPort);
				logEvent(this, "msg1", this.prereqBeanId + ".port is now " + resolveString(this.dbPort));
				
				db.setUser(dbAdminUser);
				logEvent(this, "msg1", this.prereqBeanId + ".user is now " + resolveString(this.dbAdminUser));
				
				db.setMajorVersion(dbMajorVersion);
				logEvent(this, "msg1", this.prereqBeanId + ".dbMajorVersion is now " + resolveString(this.dbMajorVersion));
			}
			
			logEvent(this, "dbg", "Properties stored in " + this.prereqBeanId);

		} catch (Exception e) {
			logEvent(this, "err", "Exception in execute(): " + e );
		}
		logEvent(this, "msg2", "Stop execute()");
	}
	
	
	/**
	 * @return Returns the installLocation.
	 */
	public String getInstallLocation() {
		return installLocation;
	}
	/**
	 * @return Returns the prereqBeanId.
	 */
	public String getPrereqBeanId() {
		return prereqBeanId;
	}
	/**
	 * @return Returns the version.
	 */
	public String getVersion() {
		return version;
	}
	/**
	 * @param installLocation The installLocation to set.
	 */
	public void setInstallLocation(String installLocation) {
		this.installLocation = installLocation;
	}
	/**
	 * @param prereqBeanId The prereqBeanId to set.
	 */
	public void setPrereqBeanId(String prereqBeanId) {
		this.prereqBeanId = prereqBeanId;
	}
	/**
	 * @param version The version to set.
	 */
	public void setVersion(String version) {
		this.version = version;
	}
	
	/**
	 * @return Returns the searchPath.
	 */
	public String getSearchPath() {
		return this.searchPath;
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
		return this.databaseBean;
	}
	/**
	 * @return Returns the dbAdminUser.
	 */
	public String getDbAdminUser() {
		return this.dbAdminUser;
	}
	/**
	 * @return Returns the dbPort.
	 */
	public String getDbPort() {
		return this.dbPort;
	}
	/**
	 * @return Returns the dbMajorVersion.
	 */
	public String getDbMajorVersion() {
		return this.dbMajorVersion;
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
	/**
	 * @param dbVersion The dbMajorVersion to set.
	 */
	public void setDbMajorVersion(String dbVersion) {
		this.dbMajorVersion = dbVersion;
	}


	/**
	 * @return Returns the installPrereq.
	 */
	public boolean isInstallPrereq() {
		return this.installPrereq;
	}
}
