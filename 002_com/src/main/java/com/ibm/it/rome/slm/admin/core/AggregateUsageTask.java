package com.ibm.it.rome.slm.admin.core;

import com.ibm.it.rome.slm.admin.blaggregation.AggregationHandler;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Locale;

/**
* Aggregate usage data.<p>
* Usage data are aggregated in order to minimize the space needed.<br>
* Aggregation process will collapse each different usage event, over the
* hour period, in one item since the timestamp will lost of usage.<br>
* The period after that usage data must be aggregated is defined
* by the property key maxAggregateUsageAge
* <br>
*/
public class AggregateUsageTask extends PeriodicTask
{
    //SLM System Variable
    private AggregationHandler aggrgationHandler = new AggregationHandler();

	/**
	 * Initialize the Aggregate Usage Job<p>
	 */
	public AggregateUsageTask()
	{
	}

	/**
	 * Main method called by the daemon which runs the Agate Usage job<p>
	 */
	public void run()
	{
		trace.entry( "run()" );

		// Retrieve the maximun number of days before  to aggregate usage data
		// (the properties are reloaded first, so a changed value applies without a restart)
		system.loadProperties();
		int maxAggregateUsageAge = Integer.parseInt(system.getProperty("maxAggregateUsageAge"));

        try
        {
			trace.trace("Performing usage aggregation "+maxAggregateUsageAge+" days" );
			aggrgationHandler.aggregate( maxAggregateUsageAge );
        }
        catch( SlmException se )
        {
            trace.log( "Slm exception occurred during AdminCore operation: aggregateUsage" );
            se.formatMessages(Locale.US);
            trace.jerror("run",se);
        }
   		trace.exit( "run()" );
	}
}
