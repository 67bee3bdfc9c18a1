/*
 * Periodic task that deletes service table entries older than the maxServiceAge property, in days,
 * through a ServiceHandler; an SlmException is logged and formatted in US locale instead of
 * propagating.
 */
package com.ibm.it.rome.slm.admin.core;

import com.ibm.it.rome.slm.admin.bl.ServiceHandler;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Locale;

public class CleanServiceTask extends PeriodicTask
{
  private ServiceHandler myServiceHandler;
  /**
   * Parsed at construction; a non-numeric value makes construction throw NumberFormatException.
   */
  private int maxServiceAge = Integer.parseInt(system.getProperty("maxServiceAge"));

  public CleanServiceTask()
  {
    myServiceHandler = new ServiceHandler();
  }

  /**
   *
   * Clean service table: delete old entrie
   */
  public void run()
  {
    trace.entry("run()");

    try
    {
      trace.trace("Performing service table cleaning - Deleting entries older than" + maxServiceAge + " days");
      myServiceHandler.deleteOld(maxServiceAge);
    }
    catch (SlmException se)
    {
      trace.log("Slm exception occurred during AdminCore operation: cleanService");
      se.formatMessages(Locale.US);
    }

    trace.exit("run()");
  }
}
