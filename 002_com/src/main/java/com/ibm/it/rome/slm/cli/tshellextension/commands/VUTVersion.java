/*
 * Prints the stored VU Master Table version to standard output. A DBReader is created first, then
 * a ControlHandler reads the VUT_VERSION value. A database setup error prints a message and is
 * rethrown, while a SlmException is only logged, so run() still returns 0.
 */
package com.ibm.it.rome.slm.cli.tshellextension.commands;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.common.util.CliLogger;
import com.ibm.it.rome.slm.admin.bl.ControlHandler;
import com.ibm.it.rome.slm.admin.edi.EdiBundle;
import com.ibm.it.rome.slm.admin.edi.EdiException;
import com.ibm.it.rome.slm.admin.edi.db.DBReader;
import com.ibm.it.rome.slm.cli.tshellextension.util.ITLMServerCLIDefs;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.log.Level;

/**
 * 
 * This class contains the method that implement the VUT version query
 * 
 */
public class VUTVersion implements ITLMServerCLIDefs {

  static final String COPYRIGHT      = "(C) Copyright IBM Corporation 2006. All rights reserved.";

  private static final String PROPERTIES_ERROR = "propertiesLoadError";

  private TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(
      VUTVersion.class);
  
  /**
       * Executes entire VUT version query.
       * @throws EdiException
       */
  public int run() throws EdiException {

    trace.entry("VUTVersion.run()");

    try {
      // DBReader is instantiated before ControlHandler is used
      new DBReader();

      trace.data("VUTVersion.run() loading VU Master Table version from DB ");

      final ControlHandler controller = new ControlHandler();
      String current_version;

      current_version = controller.getValue("VUT_VERSION");
      System.out.println(current_version);

    }
    catch (final EdiException e) {
      EdiBundle.printMessage("dataexp.errorDbInitialization", null, Level.ERROR, this.getClass()
          .getName(), "execute");
      // Rethrowing skips trace.exit, so the exit trace is written only on the paths that return 0.
      throw e;
    }
    catch (final SlmException e1) {
      // Only logged; execution falls through, so the caller still gets 0 even though no version
      // was printed.
      CliLogger.logMessage(Level.ERROR, this, "doExecute", PROPERTIES_ERROR, null, 0);
    }

    trace.exit("VUTVersion.run()");
    return 0;

  } //end run
}
