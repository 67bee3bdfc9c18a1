package com.ibm.license.mgmt.scheduler.tasks;

import com.ibm.license.mgmt.scheduler.AbstractTask;
import com.ibm.license.mgmt.system.SlmException;
import com.ibm.tlcm.actions.agent.FindInactiveAgentsAction;

/**
 * Marks inactive the agents not alive for maxAgentInactivity minutes and deletes those inactive for maxAgentInactivityToDelete more.
 */
public class FindInactiveAgentsTask extends AbstractTask {

  public FindInactiveAgentsTask() {
    super(PeriodicTaskNames.FIND_INACTIVE_AGENTS_TASK);
  }

  public long getDelay() {
    // The run period is agentCheckStatusPeriod, apart from the inactivity limits in minutes.
    return getConfiguredDelay("agentCheckStatusPeriod");
  }

  /**
   * Unlike the core tasks, this runs an action and lets its SlmException reach the caller.
   */
  public void doTask() throws SlmException {
    new FindInactiveAgentsAction().execute();
  }
}
