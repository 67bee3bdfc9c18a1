package com.ibm.it.rome.slm.install.wizardx.actions.prerequisites;

import com.ibm.it.rome.slm.install.util.InstallLog;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.ibm.log.Level;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.Service;
import com.installshield.wizard.service.ServiceException;

/**
 * This is a generic wizard bean which is used for searching
 * prerequisities.
 * It is extended by ApplicationServerInfo and DatabaseInfo in order to implement
 * the search for a specific product.
 */
public abstract class PrerequisiteInfo extends WizardAction implements MessagesInterface {

    private String installLocation = null;
    private String searchPath = null;
    private String version = null;
    private String majorVersion = null;
    
    private String drive = null;
    
    
    public PrerequisiteInfo () {    }
    
    /**
     * logs at INFO level the message telling that the prerequisite
     * has been found, with its version and install location
     */
    protected void logResults(String productName){        
    
        // Order matters: the message key takes product name, version and install location as
        // arguments 0, 1 and 2.
        String [] arguments= new String[3];
        arguments[0] = productName;
        arguments[1] = getVersion();
        arguments[2] = getInstallLocation();    
    
        // Null version or location values are passed as they are.
        InstallLog.getInstance().logMessage(Level.INFO, this, "logResults", "userMessages.prerequisiteFound", arguments);           
    }
    
 
          
  public void execute(WizardBeanEvent event) {     
   
    logEvent(this, "msg2","Start execute()");
    super.execute( event );
    logEvent(this,"msg2","Stop execute()");
   
  } // execute
  
  /**
   * Declares the registry services and this concrete class so the build includes them. Any failure
   * is only logged, so the build goes on.
   */
  public void build(WizardBuilderSupport support) {
    try {
      support.putRequiredService("win32RegistryService");
      support.putClass(this.getClass().getName());  
      support.putRequiredService("registryService");
    } catch (Exception e) {
      support.logEvent(this, "err","Unable to build " + this.getClass().getName());
    }
  }


  /**
   * Exposes the parent's service lookup as public, so helpers outside the hierarchy can get
   * services through this bean.
   */
  public Service getService(String service) throws ServiceException {
    return super.getService(service);
  }
  
    /**
     * Gets the installLocation attribute of the PrerequisiteInfo object
     *
     * @return    The installLocation value
     */
    public String getInstallLocation() {
        return installLocation;
    }
    /**
     * Gets the majorVersion attribute of the PrerequisiteInfo object
     *
     * @return    The majorVersion value
     */
    public String getMajorVersion() {
        return majorVersion;
    }
    /**
     * Gets the version attribute of the PrerequisiteInfo object
     *
     * @return    The version value
     */
    public String getVersion(){
        return version;
    }
    /**
     * Sets the installLocation attribute of the PrerequisiteInfo object
     *
     * @param installLocation  The new installLocation value
     */
    public void setInstallLocation(String installLocation) {
        this.installLocation=installLocation;
    }
    /**
     * Sets the majorVersion attribute of the PrerequisiteInfo object
     *
     * @param majorVersion  The new majorVersion value
     */
    public void setMajorVersion(String majorVersion) {
        this.majorVersion=majorVersion;
    }
    /**
     * Sets the version attribute of the PrerequisiteInfo object
     *
     * @param version  The new version value
     */
    public void setVersion(String version) {
        this.version=version;
    }
  
    /**
     * Subclasses compare this to "No" in execute. A null value there throws NullPointerException,
     * so the bean must set it.
     */
    public String getSearchPath() {
        return searchPath;
    }

    public void setSearchPath(String searchPath) {
        this.searchPath=searchPath;
    }
  
    public String getDrive() {
        return drive;
    }
  
    public void setDrive(String drive) {
        this.drive=drive;
    }

}
