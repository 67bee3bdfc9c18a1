package com.ibm.license.mgmt.scheduler;

import com.ibm.license.mgmt.copyright.Copyright;

/**
 * Interface to be used to notify about task execute.
 * 
 */
public interface ITaskExecuteListener {

  static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

  /**
   * Notify about the task execute.
   * 
   * @param task
   */
  public void taskExecuted(AbstractTask task);

}
