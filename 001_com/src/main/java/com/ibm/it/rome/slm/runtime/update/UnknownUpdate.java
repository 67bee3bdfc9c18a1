package com.ibm.it.rome.slm.runtime.update;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.runtime.core.RuntimeCore;
import com.ibm.it.rome.slm.runtime.data.ModuleHandler;
import com.ibm.it.rome.slm.runtime.data.ResultIterator;
import com.ibm.it.rome.slm.runtime.data.Transaction;
import com.ibm.it.rome.slm.runtime.data.Unknown;
import com.ibm.it.rome.slm.runtime.data.UnknownHandler;
import com.ibm.it.rome.slm.scp.client.UnknownUpdateClient;
import com.ibm.it.rome.slm.system.SlmException;

/**
 * Class for sending unknown modules to admin server.
 */

public class UnknownUpdate {

  /**
   * Send unknown modules to admin server. The method returns true if the admin server acknowledges the unknowns, and
   * false when either the admin server refuses them or when a communication error occurs.
   */
  public boolean sendUnknownModules() {
    // Tracing
    TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(UnknownUpdate.this);
    // Transaction
    Transaction transaction = null;
    // Return code
    int returnCode;
    // Check service error code
    int errorCode;
    tracer.trace("Sending unknown modules to admin server");
    try {
      transaction = new Transaction();
      UnknownHandler unknownHandler = new UnknownHandler(transaction);
      ModuleHandler moduleHandler = new ModuleHandler(transaction);
      // Links are not bound for either handler, so only the flat records are loaded.
      unknownHandler.bindLinks(false);
      moduleHandler.bindLinks(false);
      // Load unsent unknowns from database and pass those without a known module to the client
      UnknownUpdateClient client = new UnknownUpdateClient();
      returnCode = 0;
      boolean commmunicationFailed = false;
      ResultIterator iterator = unknownHandler.loadUnsentUnknown();
      // The loop stops at the first rejected unknown. Those already passed to the client stay
      // unsent, because nothing is marked.
      while (iterator.hasNext() && !commmunicationFailed) {
        Unknown unknown = (Unknown)iterator.next();
        // Unknowns that now match a known module by name, size and OS are skipped and never sent.
        if (moduleHandler.loadModuleByKey(unknown.getName(), unknown.getSize(), unknown.getOsName()) == null) {
          tracer.data("Sending unknown module {0}", unknown);
          returnCode = client.setUnknown(unknown);
          commmunicationFailed = commmunicationFailed || (returnCode != 0);
        }
      }
      iterator.close();
      // Send result
      if (client.send(!commmunicationFailed) && !commmunicationFailed) {
        errorCode = client.getServiceError();
        switch (errorCode) {
          case 0:
            tracer.trace("Unknown modules accepted");
            // Unsent unknowns are marked as sent only when the server accepts them, and in the
            // same transaction as the commit.
            unknownHandler.markUnsentUnknown();
            transaction.commit();
            return true;
          case -501:
            RuntimeCore.getInstance().forcePlugin();
            tracer.trace("Unknown modules refused: unknown server");
            break;
          case -999:
            tracer.trace("Internal error on admin server");
            break;
          default:
            tracer.debug("Unknown return code: value {0}", errorCode);
        }
      } else {
        if (commmunicationFailed) {
          tracer.trace("Communication error: value {0}", returnCode);
        } else {
          tracer.trace("Communication error: send");
        }
      }
      // Every refused or failed outcome rolls back, so the unknowns stay unsent and are offered
      // again on the next run.
      transaction.rollback();
      return false;
    } catch (SlmException e) {
      if (transaction != null) {
        try { transaction.rollback(); } catch (SlmException ie) { /* nop */ }
      }
      return false;
    }
  }

}
