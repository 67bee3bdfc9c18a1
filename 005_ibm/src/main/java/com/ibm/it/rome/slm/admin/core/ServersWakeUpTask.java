package com.ibm.it.rome.slm.admin.core;

import com.ibm.it.rome.slm.admin.blservices.ServersWakeUp;

/**
 * Calls the servers wake-up service each period; AdminCore sets whether it is enabled from
 * serverWakeUpEnabled.
 */
public class ServersWakeUpTask extends PeriodicTask
{
  private ServersWakeUp serversWakeUp = new ServersWakeUp();

  ServersWakeUpTask()
  {
  }

  /**
   * The method manages the servers wake up services.
   */
  public void run()
  {
    trace.entry("run()");

    serversWakeUp.wakeUp();

    trace.exit("run()");

  }

}
