package com.ibm.it.rome.slm.runtime.update;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.runtime.core.RuntimeCore;
import com.ibm.it.rome.slm.runtime.data.ResultIterator;
import com.ibm.it.rome.slm.runtime.data.Unknown;
import com.ibm.it.rome.slm.runtime.data.UnknownHandler;
import com.ibm.it.rome.slm.scp.client.UnknownUpdateClient;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.transaction.Transaction;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Class implementing the Unknown Update
 */

public class UnknownUpdate {

  /**
   * True once a packet smaller than MAX_LIST_SIZE has been marked sent, ending the loop in
   * sendUnknownModules.
   */
  private boolean serviceComplete;

  private TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(this); 

  static final String COPYRIGHT = 
    "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

  private static final int MAX_LIST_SIZE = 200;

  /**
   * Method updateUnknownModules
   *
   * Marks the sent unknowns as sent once the packet has been accepted
   */

  private void updateUnknownModules(List files) {
    trace.entry("updateUnknownModules");
    Transaction transaction = null;  
    try {
      transaction = new Transaction();
      UnknownHandler unknown =
        new UnknownHandler(transaction);
      unknown.bindLinks(false);
      Iterator iterator = files.iterator();
      while (iterator.hasNext()) {
        Unknown u = (Unknown) iterator.next();
        u.setSent(true);
        unknown.storeUnknown(u);
      }
      // commit the store of the unknown information
      transaction.commit();
      // terminate the service if there are no more 
      // unknowns to send in this cycle
      serviceComplete =  files.size() < MAX_LIST_SIZE;
    }catch(SlmException ex){
      Transaction.rollbackTransaction(transaction);
    }finally{
      Transaction.endTransaction(transaction);
    }
    trace.exit("updateUnknownModules");
  }

  /**
   * Method sendUnknownModulesPacket
   * note: named with 'Packet' cause: a small list of at most
   * MAX_LIST_SIZE unknowns is built and sent
   */

  private void sendUnknownModulesPacket() {
    trace.entry("sendUnknownModulesPacket");
    trace.jtrace("sendUnknownModulesPacket", "Sending unknown modules to the admin server");
    Transaction transaction = null;
    ResultIterator unknowns = null;

    // Service complete is set automatically to true
    // If the size of the list sent is greater or equal than MAX_LIST_SIZE it will be
    // set to false
    serviceComplete = true;

    // Create a list of external data structures that represent unknown elements
    List files = new ArrayList();

    try {
      transaction = new Transaction();

      // Create the unknown records handler over the previously opened transaction
      UnknownHandler unknown = new UnknownHandler(transaction);
      unknown.bindLinks(false);
      // Load at most MAX_LIST_SIZE unknowns not yet sent to the admin server
      unknowns = unknown.loadUnsentUnknown(MAX_LIST_SIZE);
      while (unknowns.hasNext()) {
        Unknown u = (Unknown) unknowns.next();
        trace.jdata("sendUnknownModulesPacket", "Extracted unknown module {0}", u);
        files.add(u);
      }
      // Closed before commit so the cursor does not outlive the transaction.
      unknowns.close();

      // commit reading unknown information
      transaction.commit();
      trace.jtrace("sendUnknownModulesPacket", "Number of unknown modules ready: {0}", files.size());
    }catch(SlmException ex){
      Transaction.rollbackTransaction(transaction);
      trace.exit("sendUnknownModulesPacket");
      return;
    }finally{
      Transaction.endTransaction(transaction);
    }
    // if there are no more unknown modules to send, do not even start the communication
    if (files.size() != 0) {
      UnknownUpdateClient client = new UnknownUpdateClient();
      client.setUnknownFiles(files);
      if (!client.execute()) {
        trace.jdebug("sendUnknownModulesPacket", "Communication error: execute()");
      } else {
        trace.jdebug("sendUnknownModulesPacket", "Communication successful");
        int retc = client.getReturnCode();
        switch (retc) {

          case -999 : {
            // error on the server side, give up
            trace.jtrace("sendUnknownModulesPacket", "Internal error on admin server");
            break;
          }
          case -508 : {
            // the credentials are not recognized by the admin server
            trace.jtrace("sendUnknownModulesPacket", "Unknown modules refused: invalid credentials");
            RuntimeCore.getInstance().forcePlugin();
            break;
          }
          case -501 : {
            // the admin server does not know this server
            trace.jtrace("sendUnknownModulesPacket", "Unknown modules refused: unknown server");
            RuntimeCore.getInstance().forcePlugin();
            break;
          }
          case 0 : {
            // mark the sent unknowns, not to resend them to the admin server
            trace.jtrace("sendUnknownModulesPacket", "Return code is ok, now updating unknown modules");
            // Only a 0 return code marks the unknowns sent; on any other result they stay unsent
            // and are loaded again next cycle.
            updateUnknownModules(files);
            break;
          }
          default : {
            trace.jdebug("sendUnknownModulesPacket", "Unknown return code: value {0}", retc);
          }
        }
      }
    }
    trace.exit("sendUnknownModulesPacket");
  }

  /**
   * sendUnknownModules
   *
   * Makes an iteration to send endpoint´s unknow files to the admin server.
   */
  public void sendUnknownModules() {

    // Repeatedly send packets of unknown elements until the service is complete

    while (!serviceComplete)
      sendUnknownModulesPacket();
    // reset the flag for the next iteration
    serviceComplete = false;
  }

  /**
   * Creates a new UnknownUpdate object.
   */
  public UnknownUpdate() {
    serviceComplete = false;
  }

}
