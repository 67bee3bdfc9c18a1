package com.ibm.it.rome.slm.runtime.event;

/**
 * This class represents the specific system event  <i>Server Start</i>.
 */

public class ServerStart extends Event {
   
  /**
   * Copyright notice.
   */
  static final String COPYRIGHT = "(C) Copyright IBM Corporation 2010. All rights reserved.";
	
  /**
   * Creates an event of type server start.
   */
  public ServerStart() {
    
    // assign event properties.
    name                = LogHandler.getResource("name.serverstart");
    category            = LogHandler.getResource("category.system");
    message             = LogHandler.getResource("message.serverstart");
    // Both action flags are enabled for this event; their meaning is defined in Event.
    actions[0]          = true;
    actions[1]          = true;
    
  }
  
}
