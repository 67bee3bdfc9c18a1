package com.ibm.it.rome.slm.admin.event;

/**
 * Represents the event of product server stop
 * 
 */

public class ServerStop extends Event {
  
  public ServerStop() {
    // Set to log and mail; written after the writer loop ends.
    name = LogHandler.getResource("name.serverstop");
    category = LogHandler.getResource("category.system");
    message = LogHandler.getResource("message.serverstop");
    // log and mail actions
    actions[0] = true;
    actions[1] = true;
  }
  
}
