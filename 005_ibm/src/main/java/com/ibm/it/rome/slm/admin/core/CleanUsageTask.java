/*
 * Periodic task that removes usage records older than the maxUsageAge property, in days, via
 * UsageDwhHandler.cleanUsage; an SlmException is logged and formatted in US locale, so it does not
 * leave run.
 */
package com.ibm.it.rome.slm.admin.core;

import com.ibm.it.rome.slm.admin.bl.UsageDwhHandler;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Locale;

public class CleanUsageTask extends PeriodicTask
{
  /**
   * Parsed once at construction; a non-numeric value makes construction throw
   * NumberFormatException.
   */
  private int             maxUsageAge   = Integer.parseInt(system.getProperty("maxUsageAge"));
  private UsageDwhHandler myUsageHandler;

  public CleanUsageTask()
  {
    myUsageHandler = new UsageDwhHandler();
  }

  /**
   *
   * Clean usage table: delete old entrie
   */
  public void run()
  {
    trace.entry("run()");

    try
    {
      trace.trace("Performing usage table cleanup: delete entrie older than " + maxUsageAge + " days");
      myUsageHandler.cleanUsage(maxUsageAge);
    }
    catch (SlmException se)
    {
      trace.log("Slm exception occurred during AdminCore operation: cleanUsage");
      se.formatMessages(Locale.US);
    }

    trace.exit("run()");
  }
}
