package com.ibm.it.rome.slm.admin.event;

/**
 * Represents the event of runtime server inactive
 * 
 */

public class ServerInactive extends Event {
  
  /**
   * The name of the runtime that is not working
   */
  private String runtimeName = null;
  
  /**
   * Constructor method for ServerInactive event
   * @param name The name of the runtime that is not working
   */
  public ServerInactive(String name) {
    // Logged and mailed, since both action flags are set below.
    this.name = LogHandler.getResource("name.serverinactive");
    category = LogHandler.getResource("category.system");
    message = LogHandler.getResource("message.serverinactive");
    this.runtimeName = name;
    // log and mail actions
    actions[0] = true;
    actions[1] = true;
  }
  
  public String toString() {
    StringBuffer sb = new StringBuffer();
    sb.append(super.toString());
    // The log line puts the runtime name on its own line after the base text.
    sb.append(Event.CRLF);
    sb.append(LogHandler.getResource("field.rtservername"));
    sb.append(": ");
    sb.append(runtimeName);
    return sb.toString();
  }
  
  public String getMailBody() {
    StringBuffer sb = new StringBuffer();
    // In the mail body the runtime name follows the base body and ends with its own line break.
    sb.append(super.getMailBody());
    sb.append(LogHandler.getResource("field.rtservername"));
    sb.append(": ");
    sb.append(runtimeName);
    sb.append(Event.CRLF);
    return sb.toString();
  }
  
}
