package com.ibm.license.mgmt.scheduler.tasks;

import com.ibm.license.mgmt.scheduler.AbstractTask;

/**
 * Checks the agents: unsupported, inactive, pending and out-of-synch agents raise their events.
 */
public class AgentCheckTask extends AbstractTask {

  public AgentCheckTask() {
    super(PeriodicTaskNames.AGENT_CHECK_TASK);
  }

  public long getDelay() {
    // The time between runs comes from the agentCheckPeriod setting, not a fixed value.
    return getConfiguredDelay("agentCheckPeriod");
  }

  public void doTask() {
    new com.ibm.it.rome.slm.admin.core.AgentCheckTask().run();
  }
}
