/*
 * HP-UX detection of DB2 version 7 through swlist: the CAE product's location line decides whether
 * DB2 is installed, and an ENT product decides whether a server is present. The location of any
 * DB2V7 product gives the install directory. The first instance under /home is then located and
 * read with getDB2params, and any exception marks the product as not installed.
 */
package com.ibm.it.rome.slm.install.util.prerequisites;

import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;

public class Db2Enterprise7Hp extends Db2Enterprise7 implements MessagesInterface {
  private final String COMMAND_FOR_PRODUCT_CLIENT  = "swlist -va location DB2V7*CAE | grep location";
  private final String COMMAND_FOR_PRODUCT_SERVER  = "swlist -va location DB2V7*ENT* | grep location";
  private final String COMMAND_FOR_PATH  = "swlist -va location DB2V7* | grep location";
  
public Db2Enterprise7Hp() {
  super();
  
}
/**
 * Looks up the installed DB2 v7 products and, if found, the first instance and its parameters.
 */
public void gatherInfo() {
  String binPath  = null;
  String output   = null;

  wizardBean.logEvent(this, "msg2", "Start gatherInfo()");

  try {
    //Server REGISTRY checks  
    wizardBean.logEvent(this, "msg1", "Searching for DB2 v7 Client");
    // Only the first matching location line is read; null means swlist found no client product.
    if ((output = execProcess(COMMAND_FOR_PRODUCT_CLIENT)) == null) {
      installed         = false;
      serverInstalled   = false;
      versionSupported  = false;
      wizardBean.logEvent(this, "msg1", "DB2 v7 not found in registry");
    }
    else {
      installed         = true;
      wizardBean.logEvent(this, "msg1", "Client was found; now searching for Server");
      if ((output = execProcess(COMMAND_FOR_PRODUCT_SERVER)) != null) {
        serverInstalled = true;
        wizardBean.logEvent(this, "msg1", "DB2 Server found");
      }
      output = execProcess(COMMAND_FOR_PATH);
      
      // Takes the location from the first "/" onward and appends "/bin", e.g. a line ending in
      // "/opt/IBMdb2/V7.1" gives "/opt/IBMdb2/V7.1/bin".
      binPath = output.substring(output.indexOf("/")).trim();
      binPath += "/bin";
      wizardBean.logEvent(this, "dbg", "DB2 v7 binaries location: " + binPath);
    
    
      path = retrieveDb2InstancePath(binPath, DEFAULT_USERS_HOME_DIRECTORY);
      if (!path.equalsIgnoreCase("No") && path != null) {
        wizardBean.logEvent(this, "msg1", "DB2 v7 install location: " + path);
        getDB2params(path);
      }
      else {
        path            = "No";
      }
    }
    wizardBean.logEvent(this, "msg2", "Stop gatherInfo()");
  }
  catch(Exception e) {
    wizardBean.logEvent(this, "err", "Exception in gatherInfo(): " + e);
    installed       = false;
  }
}
}
