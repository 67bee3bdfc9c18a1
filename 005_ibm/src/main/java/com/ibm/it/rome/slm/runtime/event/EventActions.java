package com.ibm.it.rome.slm.runtime.event;

/**
 * The <code>EventActions</code> interface defines the actions that
 * can be performed by processing an event. Each action is associated
 * to an integer index.
 */

public interface EventActions {
  /**
   * Sets the size of each event's action array, so it must stay one more than the highest index
   * below.
   */
  public static final int NUMBER_OF_ACTIONS = 3;
  public static final int LOG_ACTION    = 0;
  public static final int SEND_ACTION   = 1;
  public static final int MAIL_ACTION   = 2;
}
