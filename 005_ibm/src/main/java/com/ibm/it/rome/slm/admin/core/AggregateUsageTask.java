/*
 * Periodic task that runs usage aggregation through an AggregationHandler, passing the
 * maxAggregateUsageAge property as an age in days; an SlmException is logged and formatted, not
 * rethrown.
 */
package com.ibm.it.rome.slm.admin.core;

import com.ibm.it.rome.slm.admin.blaggregation.AggregationHandler;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Locale;

public class AggregateUsageTask extends PeriodicTask
{
  /**
   * Parsed once when the task is built, so a later property change is not seen by this instance.
   */
  private int           usageAggregationAge = Integer.parseInt(system.getProperty("maxAggregateUsageAge"));
  private AggregationHandler aggrgationHandler = new AggregationHandler();

  public void run()
  {
    trace.entry("run()");

    try
    {
      trace.trace("Performing usage aggregation " + usageAggregationAge + " days");
      aggrgationHandler.aggregate(usageAggregationAge);
    }
    catch (SlmException se)
    {
      trace.log("Slm exception occurred during AdminCore operation: aggregateUsage");
      se.formatMessages(Locale.US);
    }

    trace.exit("run()");

  }
}
