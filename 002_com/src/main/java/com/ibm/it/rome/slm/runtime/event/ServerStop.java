package com.ibm.it.rome.slm.runtime.event;

/**
 * This class represents the specific system event  <i>Server Stop</i>.
 */
public class ServerStop extends Event {
	
  /**
   * Copyright notice.
   */
  static final String COPYRIGHT = "(C) Copyright IBM Corporation 2010. All rights reserved.";

  /**
   * Creates an event of type server stop.
   */
  public ServerStop() {
    
    // assign event properties.
    name                = LogHandler.getResource("name.serverstop");
    category            = LogHandler.getResource("category.system");
    message             = LogHandler.getResource("message.serverstop");
    // Both action flags are enabled, matching the server start event, so start and stop are
    // handled alike.
    actions[0]          = true;
    actions[1]          = true;
    
  }
  
}
