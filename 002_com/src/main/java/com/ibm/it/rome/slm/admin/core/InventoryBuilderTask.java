/*
 * Runs the inventory conversion by creating an InventoryBuilderHandler and calling startConversion
 * on each run. Any SlmException is traced rather than propagated.
 */
package com.ibm.it.rome.slm.admin.core;

import com.ibm.it.rome.slm.admin.bl.InventoryBuilderHandler;
import com.ibm.it.rome.slm.system.SlmException;

/**
* Builder inventory.<p>
*/
public final class InventoryBuilderTask extends PeriodicTask
{
	public InventoryBuilderTask()
	{		
	}
	public void run()
	{
		trace.entry( "run()" );
 		try
		{
			// run the conversion service
			trace.jtrace("run()", "creating the internal service handler and running it");
			InventoryBuilderHandler ibh = new InventoryBuilderHandler();
			// A fresh handler is created on every run, so no handler state carries over between
			// runs.
			ibh.startConversion();
			trace.jtrace("run()", "internal service successfully executed..updated the time of the service execution");
 		}
		catch (SlmException e) {
			// The error is traced and swallowed, so run still returns normally.
			trace.jtraceError(e, "run", "Error executing Inventory conversion", false);
		}
		trace.exit( "run()" );
	}	
}
