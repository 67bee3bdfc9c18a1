package com.ibm.it.rome.slm.install.wizardx.actions;

import com.ibm.it.rome.slm.install.wizardx.actions.prerequisites.DatabaseInfo;
import com.ibm.it.rome.slm.install.wizardx.actions.prerequisites.PrerequisiteInfo;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;

/**
 * This class sets the properties of the prerequisite that is being installed
 */

public class SetPrereqProperties extends WizardAction implements MessagesInterface {


  private String prereqBeanId = "";

  private String version = "";

  private String installLocation = "";

  private String searchPath = "";
  
  private boolean databaseBean = false;
  
  private String dbPort = "";
  
  private String dbAdminUser = "";

  private boolean installPrereq = false;
  
  /**
   * Overriding execute method.
   */
  public void execute(WizardBeanEvent wizBeanEvent) {
    logEvent(this, "msg2", "Start execute()");//$NON-NLS-1$
    try {
      // Set before the lookup, so isInstallPrereq reports true even when the copy below fails.
      installPrereq = true;
      PrerequisiteInfo prereq;
      // A missing bean gives null and the first setter throws; that and a wrong bean type are only
      // logged.
      prereq = (PrerequisiteInfo) getWizard().getWizardTree().findWizardBean(prereqBeanId);
      logEvent(this,"msg1","Setting properties on "+ prereqBeanId);
      prereq.setVersion(version);
      logEvent(this, "msg1", prereqBeanId+".version is now "+resolveString(version));
      prereq.setInstallLocation(installLocation);
      logEvent(this, "msg1", prereqBeanId+".installLocation is now "+resolveString(installLocation));
      prereq.setSearchPath(resolveString(searchPath));
      logEvent(this, "msg1", prereqBeanId+".searchPath is now "+resolveString(searchPath));
      // Only when databaseBean is set is the bean cast to DatabaseInfo; a non-database bean then
      // throws and port and user are not set.
      if (databaseBean) {
        logEvent(this,"msg1", "Setting DatabaseInfo specific properties");
        DatabaseInfo db = (DatabaseInfo) prereq;
        db.setPort(dbPort);
        logEvent(this, "msg1", prereqBeanId+".port is now "+resolveString(dbPort));
        db.setUser(dbAdminUser);
        logEvent(this, "msg1", prereqBeanId+".user is now "+resolveString(dbAdminUser));
      }
      logEvent(this, "dbg", "Properties stored in "+prereqBeanId);

    } catch (Exception e) {
      logEvent(this, "err", "Exception in execute(): " + e); //$NON-NLS-1$
      
    }
    logEvent(this, "msg2", "Stop execute()");//$NON-NLS-1$
  }
  
  /**
   * Getter method for installLocation.
   * @return the installLocation property.
   */
  public String getInstallLocation() {
      return installLocation;
  }


  /**
   * Getter method for prereqBeanId.
   * @return the prereqBeanId property.
   */
  public String getPrereqBeanId() {
      return prereqBeanId;
  }


  /**
   * Getter method for the version property.
   * @return the version property.
   */
  public String getVersion() {
      return version;
  }


  /**
   * Setter method for the installLocation property.
   * @param installLocationIn
   *            The install location to set.
   */
  public void setInstallLocation(String installLocationIn) {
      this.installLocation = installLocationIn;
  }


  /**
   * Setter method for the prereqBeanId property.
   * @param prereqBeanIdIn
   *            The prereqBeanId property to set.
   */
  public void setPrereqBeanId(String prereqBeanIdIn) {
      this.prereqBeanId = prereqBeanIdIn;
  }


  /**
   * Setter method for the version property.
   * @param versionIn
   *            The version property to set.
   */
  public void setVersion(String versionIn) {
      this.version = versionIn;
  }

  /**
   * Getter method for the searchPath property.
   * @return the searchPath property.
   */
public String getSearchPath() {
    return searchPath;
}


  /**
   * Setter method for the searchPath property.
   * @param path
   *            The searchPath property to set.
   */
public void setSearchPath(String path) {
    this.searchPath = path;
}


public boolean isDatabaseBean() {
    return databaseBean;
}

public String getDbAdminUser() {
    return dbAdminUser;
}

public String getDbPort() {
    return dbPort;
}

public void setDatabaseBean(boolean databaseBean) {
    this.databaseBean = databaseBean;
}

public void setDbAdminUser(String dbUser) {
    this.dbAdminUser = dbUser;
}

public void setDbPort(String dbPort) {
    this.dbPort = dbPort;
}

public boolean isInstallPrereq() {
    return installPrereq;
}

}
