/*
 * Adapts the duplicate agent inactivation of the admin core package to the scheduler: it repeats
 * at the period read from the inactivateDuplicatedAgentPeriod setting, and each run creates a new
 * core task and calls its run method.
 */
package com.ibm.license.mgmt.scheduler.tasks;

import com.ibm.license.mgmt.scheduler.AbstractTask;

/**
 * Inactivates the duplicated agents, when inactivateDuplicatedAgentEnabled is true.
 */
public class InactivateDuplicatedAgentsTask extends AbstractTask {

  public InactivateDuplicatedAgentsTask() {
    super(PeriodicTaskNames.INACTIVATE_DUPLICATED_AGENTS_TASK);
  }

  public long getDelay() {
    return getConfiguredDelay("inactivateDuplicatedAgentPeriod");
  }

  public void doTask() {
    new com.ibm.it.rome.slm.admin.core.InactivateDuplicatedAgentsTask().run();
  }
}
