/*
 * Periodic task that flushes the shared AgentSynchronizationMap instance; an SlmException during
 * the flush is logged and formatted in US locale, and the task still exits normally.
 */
package com.ibm.it.rome.slm.admin.core;

import com.ibm.it.rome.slm.admin.bl.AgentSynchronizationMap;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Locale;

public class AgentOfflineSyncTask extends PeriodicTask
{
  private AgentSynchronizationMap agentSynchMap = AgentSynchronizationMap.getInstance();

  /**
   * The method flushes the agent synchronization map.
   */
  public void run()
  {
    trace.entry("run()");

    try
    {
      agentSynchMap.flush();
    }
    catch (SlmException se)
    {
      trace.log("Slm exception occurred during AdminCore operation: AgentOfflineSyncTask");
      se.formatMessages(Locale.US);
    }

    trace.exit("run()");
  }

}
