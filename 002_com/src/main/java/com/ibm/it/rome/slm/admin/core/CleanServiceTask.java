package com.ibm.it.rome.slm.admin.core;

import com.ibm.it.rome.slm.admin.bl.ServiceHandler;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Locale;

/**
* Clean the spent Service Entries.<p>
* This task cleans the recorded Service Requests older than maxServiceAge days.<br>
*/
public class CleanServiceTask extends PeriodicTask
{
    // Service infos
    private int maxServiceAge;
    private ServiceHandler myServiceHandler;

	/**
	 * Initialize the Clean Service Job<p>
	 */
	public CleanServiceTask() {
		// The age is read once at construction; later property changes need a new task.
		maxServiceAge = Integer.parseInt(system.getProperty("maxServiceAge"));
		myServiceHandler = new ServiceHandler();
	}

	/**
	 * Main method called by the daemon which runs the Clean Service job<p>
	 */
	public void run()
	{
		trace.entry( "run()" );
		try
		{
			trace.trace("Performing service table cleaning - Deleting entries older than"+ maxServiceAge +" days" );
			// Deletes service entries older than maxServiceAge days.
			myServiceHandler.deleteOld( maxServiceAge );
		}
		catch( SlmException se  )
		{
			trace.log( "Slm exception occurred during AdminCore operation: cleanService"  );
			se.formatMessages(Locale.US);
		}
   		trace.exit( "run()" );
	}
}
