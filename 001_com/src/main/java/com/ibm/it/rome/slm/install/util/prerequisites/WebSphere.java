/*
 * Checks a WebSphere Application Server installation found under a user path and publishes its
 * version and location. gatherInfoFromPath requires lib/wasproduct.jar under the path, adds that
 * jar to the class path and builds a DetectWebSphereInstallation for the path. processWasVersion
 * then walks the versions it reports and keeps the first one the subclass's checkVersion accepts.
 * The path, version, installed and versionSupported fields are shared state set during gathering.
 * storeInfoIntoBean and storeInfoIntoJVM only read version and path, so they belong after a
 * gathering call.
 */
package com.ibm.it.rome.slm.install.util.prerequisites;

import com.ibm.it.rome.slm.install.util.ClassPathLoader;
import com.ibm.it.rome.slm.install.util.JVMProperties;
import com.ibm.it.rome.slm.install.util.StringToArrayTokenizer;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.file.FileService;

import java.util.List;

public abstract class WebSphere extends AbstractPrerequisite implements MessagesInterface {

  /**
   * Subclasses WebSphere5 and WebSphere6 declare fields with these same names, which hide these
   * values inside their own checkVersion.
   */
  protected final String MIN_WAS5_VERSION = "5.1.1.0";
  protected final String MIN_WAS6_VERSION = "6.0.0.0";

  /**
   * Registers the runtime subclass's name, not WebSphere's, with the builder; any failure is
   * logged and not rethrown.
   */
  public void build(WizardBuilderSupport support) {
    try {
      support.putClass(this.getClass().getName());
    } catch (Exception e) {
      support.logEvent(this, "err", "Unable to build " + this.getClass().getName());
    }
  }

  public void gatherInfoFromPath(String userPath) {
    String filePath = null;
    wizardBean.logEvent(this, "msg2", "Start gatherInfoFromPath()");
    try {
      FileService fs = (FileService)wizardBean.getService("fileService");
      if ( fs.isFile(userPath + "/lib/wasproduct.jar") ) {
          path = userPath;
          // The jar is put on the class path before the detector is created for the same path.
          ClassPathLoader.addFile(userPath + "/lib/wasproduct.jar");
          DetectWebSphereInstallation instance = new DetectWebSphereInstallation(userPath);
          processWasVersion( instance );
      } else {
        wizardBean.logEvent(this, "err", "In the path there is no WAS installed: " + userPath);
      }
    } catch ( Exception e ) {
      wizardBean.logEvent(this, "err", "Exception: " + e);
    }
    wizardBean.logEvent(this, "msg2", "Stop gatherInfoFromPath()");
  }

  protected void processWasVersion(DetectWebSphereInstallation instance) {
    try {
      wizardBean.logEvent(this, "msg2", "Start processWasVersion()");
      String currentVersion;
      List versions = instance.getVersions();
      int sizei = versions.size();
      for (int i=0; i<sizei; i++) {
        currentVersion = (String)versions.get(i);
        installed = true;
        versionSupported = checkVersion( currentVersion );
        if ( versionSupported ) {
          version = currentVersion;
          break;
        }
      }
      wizardBean.logEvent(this, "msg1", "WebSphere version supported: " + versionSupported + " :" + version);
      wizardBean.logEvent(this, "msg2", "Stop processWasVersion()");
    } catch( Exception ex ) {
      wizardBean.logEvent(this, "err", "Exception in getWasVersion(): " + ex);
    }
  }
  
  /**
   * Returns true when the given version string belongs to the subclass's release line and meets
   * its minimum.
   */
  protected abstract boolean checkVersion( String version );

  public void storeInfoIntoBean() {
    wizardBean.logEvent(this, "msg2", "Start storeInfoIntoBean()");
    wizardBean.logEvent(this, "msg1", "Set AS version: " + version );
    targetBean.setVersion( version );
    wizardBean.logEvent(this, "msg1", "Set AS major version");
    String[] versions = StringToArrayTokenizer.convert(version, ".");
    targetBean.setMajorVersion( versions[0] );
    wizardBean.logEvent(this, "msg1", "Set AS path: " + path );
    targetBean.setInstallLocation( path );
    wizardBean.logEvent(this, "msg2", "Stop storeInfoIntoBean()");
  }

  /**
   * Publishes the same version, major version and path as storeInfoIntoBean, but through
   * JVMProperties instead of the target bean.
   */
  public void storeInfoIntoJVM() {
    wizardBean.logEvent(this, "msg2", "Start storeInfoIntoJVM()");
    wizardBean.logEvent(this, "dbg", "Storing AS version: " + version);
    JVMProperties.setASVersion( version );
    wizardBean.logEvent(this, "dbg", "Storing AS major_version");
    String[] versions = StringToArrayTokenizer.convert(version, ".");
    JVMProperties.setASMajorVersion( versions[0] );
    wizardBean.logEvent(this, "dbg", "Storing AS path: " + path);
    JVMProperties.setASPath( path );
    wizardBean.logEvent(this, "msg2", "Stop storeInfoIntoJVM()");
  }
}
