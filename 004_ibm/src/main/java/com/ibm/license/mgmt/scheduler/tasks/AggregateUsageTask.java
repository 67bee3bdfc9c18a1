/*
 * Adapts the usage aggregation of the admin core package to the scheduler: the constructor gives
 * the task name, getDelay the fixed daily delay and getStartDate the configured start time, and
 * each run creates a new core task and calls its run method.
 */
package com.ibm.license.mgmt.scheduler.tasks;

import com.ibm.license.mgmt.scheduler.AbstractTask;
import com.ibm.license.mgmt.system.SlmException;

import java.util.Date;

/**
 * Aggregates the usage once a day, at aggregateUsageTime.
 */
public class AggregateUsageTask extends AbstractTask {

  public AggregateUsageTask() {
    super(PeriodicTaskNames.AGGREGATE_USAGE_TASK);
  }

  public long getDelay() {
    return DAILY_DELAY;
  }

  public Date getStartDate() throws SlmException {
    return getConfigurableStartDate("aggregateUsageTime");
  }

  public void doTask() {
    new com.ibm.it.rome.slm.admin.core.AggregateUsageTask().run();
  }
}
