/*
 * Handles the RuntimeWakeUp request, which carries nothing after the common parameters. It checks
 * the final delimiter, asks RuntimeCore to force a download, and writes one response line whose
 * scp code is 0 on success, 3 for a badly ended request or 2 on any exception.
 */
package com.ibm.it.rome.slm.scp.service;

import com.ibm.it.rome.slm.runtime.core.RuntimeCore;
import com.ibm.it.rome.slm.scp.SCPerror;

public class RuntimeWakeUpServer extends ServiceSkeleton {

  public RuntimeWakeUpServer() {
    super("RuntimeWakeUp");
  }



  /**
   * ServiceSkeleton.doProcess calls this once the common parameters are read, and returns the same
   * code that is sent here.
   */
  public int doProcess() {

    int scperror = 0;
    int serviceError = 0;

    try {

      // Hereby, only a well ended request having the correct parameters has to be processed
      getLine(); // gets final delimiter

      if (!isWellEndedRequest()) {

        trace.debug("Wrong end request : value {0}", getLastString());

        scperror = 3;
        closeResponseContent(scperror,serviceError,SCPerror.getMessage(scperror));
        return scperror;
      }

      // Perform the service business logic
      RuntimeCore.getInstance().forceDownload();

      trace.trace("RuntimeWakeUp successfull scperror {0} service error {1}" , new Object[] {new Integer(scperror), new Integer(serviceError)});

      closeResponseContent(scperror,serviceError,SCPerror.getMessage(scperror));

    }
    catch (Exception ex) {

      trace.error(ex);
      scperror = 2;
      closeResponseContent(scperror,serviceError,SCPerror.getMessage(scperror)+"/"+ex);
    }
    return scperror;
  }
}
