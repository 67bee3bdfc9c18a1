/*
 * AIX detection of DB2 version 7 through the lslpp package database: the client fileset decides
 * whether DB2 is installed, the engine fileset whether a server is present, and the client's file
 * list gives the binaries directory. The first instance under /home is then located and passed to
 * getDB2params for its version, port and database path.
 */
package com.ibm.it.rome.slm.install.util.prerequisites;

import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;

public class Db2Enterprise7Aix extends Db2Enterprise7 implements MessagesInterface {
  private final String COMMAND_FOR_PRODUCT_CLIENT  = "lslpp -cql db2_07*.client | cut -d ':' -f 2";
  private final String COMMAND_FOR_PRODUCT_SERVER  = "lslpp -cql db2_07*.engn | cut -d ':' -f 2";
  private final String COMMAND_FOR_PATH  = "lslpp -f db2_07*.client | grep '/bin/db2level'";
  
public Db2Enterprise7Aix() {
  super();
  
}
/**
 * Looks up the installed DB2 v7 filesets and, if found, the first instance and its parameters.
 */
public void gatherInfo() {
  String binPath  = null;
  String output   = null;

  wizardBean.logEvent(this, "msg2", "Start gatherInfo()");

  try {
    //Server REGISTRY checks  
    wizardBean.logEvent(this, "msg1", "Searching for DB2 v7 Client");
    // execProcess returns null when lslpp prints nothing, so null means no matching fileset.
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
      // Takes the text before "/db2level", e.g. a line ending in "/usr/lpp/db2_07_01/bin/db2level"
      // gives "/usr/lpp/db2_07_01/bin".
      binPath = output.substring(0, output.indexOf("/db2level")).trim();
      wizardBean.logEvent(this, "dbg", "DB2 v7 binaries location: " + binPath);
    
    
      path = retrieveDb2InstancePath(binPath, DEFAULT_USERS_HOME_DIRECTORY);
      if (!path.equalsIgnoreCase("No") && path != null) {
        wizardBean.logEvent(this, "msg1", "DB2 v7 install location: " + path);
        getDB2params(path);
      }
      else {
        // Any instance that fails its check is recorded as "No".
        path            = "No";
      }
    }
    wizardBean.logEvent(this, "msg2", "Stop gatherInfo()");
  }
  catch(Exception e) {
    wizardBean.logEvent(this, "err", "Exception in gatherInfo(): " + e);
  }
}
}
