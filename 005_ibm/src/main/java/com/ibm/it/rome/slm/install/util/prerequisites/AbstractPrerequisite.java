/*
 * Base for installer checks that find a prerequisite product, record its location and version, and
 * pass the findings on. setServiceOriginator supplies the wizard bean, and nearly every method
 * logs through it, so it must be set first. setWizardEvent supplies the event used for file
 * searches, and setTargetBean supplies the bean that receives results. Subclasses fill path,
 * version and the two flags in gatherInfo or gatherInfoFromPath, then copy them out in
 * storeInfoIntoBean or storeInfoIntoJVM.
 */
package com.ibm.it.rome.slm.install.util.prerequisites;

import com.ibm.it.rome.slm.install.util.OSInfo;
import com.ibm.it.rome.slm.install.util.VersionTokenizer;
import com.ibm.it.rome.slm.install.wizardx.actions.prerequisites.PrerequisiteInfo;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.wizard.WizardBean;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.WizardLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public abstract class AbstractPrerequisite extends WizardLog implements MessagesInterface {
	protected WizardBeanEvent wizardEvent;
  protected WizardBean      wizardBean;
  protected PrerequisiteInfo targetBean;
  
  /**
   * Found values start as empty strings rather than null; subclasses overwrite them while
   * gathering.
   */
  protected String path           = "";
  protected String drive          = "";
  protected String name           = "";
  protected String version        = "";

  /**
   * Both flags stay false until a gather method proves otherwise, so an unrun or failed check
   * reads as absent or unsupported.
   */
  protected boolean installed         = false;
  protected boolean versionSupported  = false;
  
  public abstract void gatherInfo();
  public abstract void gatherInfoFromPath(String path);
  public abstract void storeInfoIntoJVM();
  public abstract void storeInfoIntoBean();
  
  public void setServiceOriginator(WizardBean wizardBean) {
    this.wizardBean = wizardBean;
  }
  public void setWizardEvent( WizardBeanEvent evt ) {
  	wizardEvent = evt;
  }
  public void setTargetBean( PrerequisiteInfo bean ) {
  	targetBean = bean;
  }
   
  public boolean isInstalled() {
    return installed;
  }
  public boolean isVersionSupported() {
    return versionSupported;
  }
  /**
   * Checks that the current version has the same major version as the minimum
   * version and is not lower than it.
   * @param currentVersion java.lang.String
   * @param minVersion java.lang.String
   * @return boolean
   */
  protected boolean checkVersion(String currentVersion, String minVersion) {
    wizardBean.logEvent(this, "msg1", "version=" + currentVersion + "; Min. version=" + minVersion);
    boolean check = false;
    // Only the first character of minVersion is taken as the major version: for minVersion "8.1.0"
    // the current version must begin with "8", so "7.2" fails at once and "8.2" goes on to the
    // VersionTokenizer comparison.
    String major = minVersion.substring(0,1);
    wizardBean.logEvent(this, "dbg", "Major version is " + major);
    if (currentVersion.startsWith(major)) {
      if (new VersionTokenizer(currentVersion).isLowerThan(new VersionTokenizer(minVersion))) {
        check = false;
      }
      else {
        check = true;
      }
    }
    wizardBean.logEvent(this, "msg1", "version check is " + check);
    return check;
  }
  public String execProcess(String command) {
    String result = null;

    // Commands run through a shell so that pipes and quoting in the command string work; ksh is
    // used unless the interpreter type is Windows.
    String shell   = "/bin/ksh";
    String argShell = "-c";
    
    // interpreter type 0 is Windows
    if (OSInfo.getInstance().getInterpType() == 0) {
      shell   = "cmd";
      argShell = "/c";
    }
    
    try {
      wizardBean.logEvent(this, "msg1", "Executing command: " + command);
      String[] cmd = {shell, argShell, command};
      Runtime r = Runtime.getRuntime();
      Process p = r.exec(cmd);
      BufferedReader stdInput = new BufferedReader(new InputStreamReader(p.getInputStream()));
            
      // Only the first line of standard output is read; null means the command printed nothing or
      // could not be started, and callers treat that as not found.
      result = stdInput.readLine();
      
      stdInput.close();
    }
    catch(IOException e) {
      wizardBean.logEvent(this, "err", "Exception in execProcess(): " + e);
    }
    wizardBean.logEvent(this, "msg1", "Command result: " + result);
    return result;
  }
  public void build(WizardBuilderSupport support) {
    try {
      // Declares the needed installer services and this concrete class to the build; a failure is
      // only logged.
      support.putRequiredService("registryService");
      support.putRequiredService("productService");
      support.putRequiredService("win32RegistryService");
      support.putClass(this.getClass().getName());
    }
    catch (Exception e) {
      support.logEvent(this, "err", "Unable to build " + this.getClass().getName());
    }//catch
  }
  public String getDrive() {
    return drive;
  }
  public String getName() {
    return name;
  }
  public String getPath() {
    return path;
  }
  public String getVersion() {
    return version;
  }
  public void setVersion(String version) {
    this.version = version;
  }
}
