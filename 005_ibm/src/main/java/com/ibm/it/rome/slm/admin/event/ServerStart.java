package com.ibm.it.rome.slm.admin.event;

/**
 * Represents the event of product server start
 * 
 */

public class ServerStart extends Event {

  public ServerStart() {
    // Set to log and mail; LogWriter writes this first on start.
    name = LogHandler.getResource("name.serverstart");
    category = LogHandler.getResource("category.system");
    message = LogHandler.getResource("message.serverstart");
    // log and mail actions
    actions[0] = true;
    actions[1] = true;
  }
  
}
