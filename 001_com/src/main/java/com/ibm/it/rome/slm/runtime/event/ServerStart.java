package com.ibm.it.rome.slm.runtime.event;

/**
 * Event class identifying agent server startup
 *
 */
public class ServerStart extends Event {

  /*-----------------------------------------   INSTANCE METHODS   --------------------------------------*/

/**
 * Default constructor
 */
public ServerStart() {
  // Server start is both written to the file and mailed, so administrators learn of each restart.
  name = LogHandler.getResource("name.serverstart");
  category = LogHandler.getResource("category.system");
  message = LogHandler.getResource("message.serverstart");
  actions[0] = true;
  actions[1] = false;
  actions[2] = true;
}

/** 
 * Returns the event content depending on requested format
 *
 * @param format requested log format
 * @return the event content
 */
public String toString(int format) {
  switch(format) {
    case 0:
    // Both branches return the base text; this start event adds no fields of its own.
    case 2: return super.toString(format);
    default: return super.toString(format);
  } // switch  
}
}
