/*
 * Periodic task that asks AggregationHandler to aggregate usage, passing maxAggregateUsageAge as
 * the age in days; an SlmException is logged and swallowed.
 */
package com.ibm.it.rome.slm.admin.core;

import com.ibm.it.rome.slm.admin.blaggregation.AggregationHandler;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Locale;

public class AggregateUsageTask extends PeriodicTask {
    private AggregationHandler aggrgationHandler;

    public AggregateUsageTask() {
        super();
        this.aggrgationHandler = new AggregationHandler();
    }

    public void run() {
        trace.entry("run()");
        // The age is read through getPropertyAfterReload on every run, and Integer.parseInt runs
        // outside the try, so a NumberFormatException from a non-numeric value is not caught here.
        int maxAge = Integer.parseInt(system.getPropertyAfterReload("maxAggregateUsageAge"));

        try {
            trace.trace("Performing usage aggregation " + maxAge + " days");
            aggrgationHandler.aggregate(maxAge);
        }
        catch (SlmException e) {
            trace.log("Slm exception occurred during AdminCore operation: aggregateUsage");
            e.formatMessages(Locale.US);
        }

        trace.exit("run()");
    }
}
