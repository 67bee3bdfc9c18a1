/*
 * Adapts the service cleanup of the admin core package to the scheduler: it repeats at the period
 * read from the cleanServicePeriod setting, and each run creates a new core task and calls its run
 * method.
 */
package com.ibm.license.mgmt.scheduler.tasks;

import com.ibm.license.mgmt.scheduler.AbstractTask;

/**
 * Deletes the service entries older than maxServiceAge days.
 */
public class CleanServiceTask extends AbstractTask {

  public CleanServiceTask() {
    super(PeriodicTaskNames.CLEAN_SERVICE_TASK);
  }

  public long getDelay() {
    return getConfiguredDelay("cleanServicePeriod");
  }

  public void doTask() {
    new com.ibm.it.rome.slm.admin.core.CleanServiceTask().run();
  }
}
