package com.ibm.it.rome.slm.report;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Utility functions for reporting.
 *
 */
public final class ReportUtils
{
	private final static String TEST_PREFIX = "TEST_";

	/**
	 * Build prefix that identify export file
	 * @return the prefix for the export file name
     * @param exportNamePrefix base export file name
     * @param testOutputFile tells if it is run in test mode
	 */
	public static StringBuffer getIPLANamePrefix(final String exportNamePrefix, final boolean testOutputFile)
	{
   		// Builds [TEST_]prefix_yyyy-MM-dd-HH-mm-ss, so in test mode "exp" becomes "TEST_exp_"
   		// followed by the current time.
   		final StringBuffer idRun = new StringBuffer();
		if(testOutputFile)
    		idRun.append(TEST_PREFIX);
   		idRun.append(exportNamePrefix);
    	// Makes the prefix for an export file name depending on requested idRun and current time date
    	final SimpleDateFormat sdf	= new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
    	// UTC keeps names independent of the server time zone. A new formatter is made per call
    	// because SimpleDateFormat is not thread-safe.
    	sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
    	final Date todayDate = new Date();
    	String exportFileNameSuffix = sdf.format(todayDate);
		idRun.append("_").append(exportFileNameSuffix);
		return idRun;
	}
}
