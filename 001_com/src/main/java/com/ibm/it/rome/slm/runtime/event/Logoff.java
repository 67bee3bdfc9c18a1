package com.ibm.it.rome.slm.runtime.event;

/**
 * Event class corresponding to logoff from agent
 *
 */
public class Logoff extends Event {

  /* --------------------------------------   INSTANCE ATTRIBUTES  -------------------------------------- */
  
  /** Requesting user */
  private String userName;

  /*-----------------------------------------   INSTANCE METHODS   --------------------------------------*/

/**
 * Default constructor
 */
public Logoff() {
  // Logoff is only written to the log file; it is neither uploaded nor mailed.
  name = LogHandler.getResource("name.logoff");
  category = LogHandler.getResource("category.security");
  message = LogHandler.getResource("message.logoff");
  actions[0] = true;
  actions[1] = false;
  actions[2] = false;
}

/*---------------------------
  GETTERS
 ---------------------------*/

public String getUserName() { return userName; }

/*---------------------------
  SETTERS
 ---------------------------*/

public void setUserName(String userName) { this.userName = userName; }

/** 
 * Returns the event content depending on requested format
 *
 * @param format requested log format
 * @return the event content
 */
public String toString(int format) {
  switch(format) {
    case 0:
    // The file and mail formats both add the user name; every other format is the base text only.
    case 2: return super.toString(format) + CRLF
             + LogHandler.getResource("field.user") + ": " + userName;
    default: return super.toString(format);
  } // switch  
}
}
