package com.ibm.it.rome.slm.admin.core;

import com.ibm.it.rome.slm.admin.bl.LicenseHome;
import com.ibm.it.rome.slm.admin.bl.UsageDwhHandler;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Locale;

/**
* Clean the spent Usage Data.<p>
* This task allows to delete the usage data older than a specific number of days.<br>
* Days are specified by the property key maxUsageAge<br>
*<br>
*/
public class CleanUsageTask extends PeriodicTask
{
    //SLM System Variable
    private int maxUsageAge;

    // Usage info
    private UsageDwhHandler myUsageHandler;

	/**
	 * Initialize the Clean Usage Job<p>
	 */
	public CleanUsageTask()
	{
      	// The configured age is read once; each run may only raise it, never lower it.
      	maxUsageAge = Integer.parseInt(system.getProperty("maxUsageAge"));
        myUsageHandler = new UsageDwhHandler();
	}

	/**
	 * Main method called by the daemon which runs the Clean Usage job<p>
	 */
	public void run()
	{
		trace.entry( "run()" );
        try
        {
            overrideMaxUsageAge();
			trace.trace("Performing usage table cleanup: delete entrie older than "+maxUsageAge+" days" );
            myUsageHandler.cleanUsage(maxUsageAge);
        }
        catch( SlmException se  )
        {
            trace.log( "Slm exception occurred during AdminCore operation: cleanUsage"  );
            se.formatMessages(Locale.US);
        }

   		trace.exit( "run()" );
	}
	
	/**
	 * If a stored retention period for Usage data is greater than
	 * the configured one, it overrides the old value.
	 */
	private void overrideMaxUsageAge()
	{
		trace.entry("overrideMaxUsageAge");
		LicenseHome licenseHome = new LicenseHome();
		int maxAge = 0;
		try
		{
			maxAge = licenseHome.retrieveMaxUsageAge();
			// Zero means no stored retention, and a smaller stored value never shortens the
			// configured one; for example stored 90 over configured 60 keeps 90 days.
			if (maxAge == 0 || maxAge <= maxUsageAge)
			{
				trace.jtrace("overrideMaxUsageAge","MaxUsageAge will not be overridden");
			}
			else
			{
				// The raised value stays in the field for later runs too.
				maxUsageAge = maxAge;
				trace.jtrace("overrideMaxUsageAge","MaxUsageAge will be set to "+String.valueOf(maxAge));
			}
		}
		catch (Exception e)
		{
			// Any failure keeps the current age, so cleanup still runs.
			trace.jerror("overrideMaxUsageAge - Error, unable to retrieve parameter - keeping old value", e);
		}
		finally
		{
			trace.exit("overrideMaxUsageAge");
		}
	}
}
