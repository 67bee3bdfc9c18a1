package com.ibm.tlcm.actions.server;

import com.ibm.it.rome.slm.event.LogContext;
import com.ibm.it.rome.slm.system.SlmRoot;
import com.ibm.license.mgmt.access.InitializationException;
import com.ibm.license.mgmt.access.ItlmLogManager;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.system.SlmException;
import com.ibm.license.mgmt.util.LogConfig;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class LogReloadAction extends AbstractServerAction {
 
 static final String COPYRIGHT = Copyright.COPYRIGHT_2007;
 
 private static final String PROPERTIES_NAME = "log.properties";

 /**
  * Collects failures from the log manager reload, the info filter reload and the log configuration
  * read, then reports them as one CODIF8060E at the end.
  */
 protected void doAction() throws SlmException {
  trace.entry("doAction");

  boolean ko = false;
  try {
   // TODO review the logic that is used to reload the logs:
   // it is used a boolean for checking if any problem occurs:
   // this is not a good way to notify to the user the problem!!

   try {
    ItlmLogManager.reload(true);
   } catch (InitializationException e) {
    // A warning-level initialization problem is only traced and does not count as a failure.
    if (e.isWarning()) {
     trace.jlog("doAction", "Warning retrieved from ItlmLogManager");
    } else
     ko = true;
   }

   // A return value of 1 from reloadInfoFilter is treated as a failed reload.
   if (LogContext.getInstance().getLogHandler().reloadInfoFilter() == 1) {
    ko = true;
   }
  } catch (com.ibm.it.rome.slm.system.SlmException e) {
   trace.error(e);
   ko = true;
  }

  try {
   LogConfig.getInstance().getUpdatedInformations();
  } catch (FileNotFoundException e) {
   // TODO propose a better exception integrating CODIF6003E
   if (e.getMessage().equals("event.log.properties")) {
    throw new SlmException("CODIF1500E");
   } else {
    Object[] param = new Object[1];
    param[0] = SlmRoot.getInstance().getConfFileLocation()
      + File.separator + PROPERTIES_NAME;

    throw new SlmException("CODIF6003E", param);
   }
  } catch (IOException e) {
   trace.error(e);
   ko = true;
  }

  if (ko) {
   throw new SlmException("CODIF8060E");
  }

  trace.exit("doAction");
 }
}
