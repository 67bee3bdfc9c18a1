package com.ibm.it.rome.slm.cli.tshellextension.commands;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.common.util.CmdMessagePrinter;
import com.ibm.it.rome.slm.cli.tshellextension.commands.security.ItlmSecurityBundle;
import com.ibm.it.rome.slm.cli.tshellextension.util.ITLMServerCLIDefs;
import com.ibm.it.rome.slm.cli.tshellextension.util.ITLMServerDBTools;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SlmSystem;
import com.ibm.it.rome.slm.system.SqlUtility;
import com.ibm.it.rome.slm.util.TimeManager;
import com.ibm.log.Level;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.util.Date;

/**
 * This class will perform a database data purge.
 */
public class PurgeDatabase implements ITLMServerCLIDefs
{
	/**
	 * Copyright message
	 */
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";
	
	private ITLMServerDBTools dbTools;
    private boolean force = false;

	private String[] parameters;
    
	public final static String FORCE_FLAG = "-f";
    private static final int MIN_ARGS = 0;
    private static final int MAX_ARGS = 1;
	private TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(PurgeDatabase.class);
    
    public PurgeDatabase(String[] params) 
    {
    	this.parameters = params;
    }

    /**
	 * @return The command operation return code.
	 */
	public int run() {

		trace.entry("run");
		
		// Return code:
		// 0: Success or user exit
		// 1: General error reading a command line parameter
		// otherwise the return code of the purge
		int retCode = 0;
		dbTools = new ITLMServerDBTools();
	
		try 
		{
			//Check the user provided options
			checkOptions(parameters);
			
			//Ask for user's confirmation
			if (!force)
			{
				 // The dbPurgePeriod property is taken as months of 30 days each, so 6 gives 180
				 // days back from now. A missing or non-numeric value throws
				 // NumberFormatException, which is not caught.
				 int dbPurgePeriod = Integer.parseInt(SlmSystem.getInstance().getProperty("dbPurgePeriod")) * 30;
				 Date purgeDate = SqlUtility.addTime(TimeManager.getDate(), -dbPurgePeriod, 0, 0);
				 String purgeDateString = DateFormat.getDateTimeInstance().format(purgeDate);
				 boolean confirmationValue = getUserResponse(CmdMessagePrinter.getMessageString("purgeDatabaseConfirmation", new Object[] {purgeDateString}));
				 
				 if (!confirmationValue)
				 {
					 CmdMessagePrinter.printMessage("purgeDatabaseUserExit", this.getClass(), "run");
					 return retCode;
				 }
			}
	
			int ret = dbTools.db2PurgeHistoricalData(Integer.parseInt(SlmSystem.getInstance().getProperty("dbPurgePeriod")) * 30, com.ibm.it.rome.slm.cli.tshellextension.util.DBPurgeManager.PURGE_ALL_TABLE);
			trace.jdebug("run", "db2PurgeHistoricalData() ret code=" + ret);
			
	        // A return of 8 is reported as success, the same as 0, but it is still returned as
	        // retCode.
	        if (ret != 8 && ret != 0)
	        {
	        	//ret returns another error: the purge has failed
	        	CmdMessagePrinter.printMessage("purgeDatabaseFailure", this.getClass(), "run");
	        }
	        else
	            CmdMessagePrinter.printMessage("purgeDatabaseSuccess", this.getClass(), "run");
			
        
			retCode = ret;
		} 
		catch (IOException e) 
		{
		    e.printStackTrace();
			trace.jerror("run", e);
			retCode = 1;
		}
		catch(SlmException e)
		{
			trace.jtrace("run", "Wrong parameters passed");
			retCode = 1;
		}
	
		trace.exit("run");
		
		return retCode;
	}

	/**
	 * Check the options passed by the user: if present, the only
	 * flag allowed is "-f"
	 * 
	 * @param args command line arguments
	 */
	private void checkOptions(String[] args) throws SlmException
	{
		trace.entry("checkOptions");
	    
	    // MIN_ARGS is 0, so only more than one argument fails this check.
	    if (args.length < MIN_ARGS || args.length > MAX_ARGS)
	    {
	        trace.jlog("checkOptions", "Wrong number of arguments: "+args.length);
	        CmdMessagePrinter.printMessage("edi.WrongNumberOfArguments", new Object[] {new Long(args.length)}, this, "checkOptions");
	        throw(new SlmException("Wrong number of argument"));
	    } 
	    else if (args.length > 0)
	    {
	    	//At moment only the force flag is allowed
	    	if (!args[0].equals(FORCE_FLAG))
	    	{
	    		ItlmSecurityBundle.printMessage("flagNotAllowed", new Object[] {args[0]}, Level.ERROR, this.getClass().getName(), "checkOptions");
	            throw(new SlmException("Wrong parameter"));
	    		
	    	}
	    	// Only an exact, case-sensitive "-f" sets force.
	    	force = true;
	    }
	}
	
	/**
	 * Show the passed message and wait a yes/no user's response
	 * @param message the text message to be shown
	 * @return true if the user typed the confirmation keyword - false otherwise
	 * @throws IOException in case of IO errors reading values from the command line
	 */
	public boolean getUserResponse(String message) throws IOException
	{
	    String keyword = CmdMessagePrinter.getMessageString("confirmResponse");
	    BufferedReader consoleIn = new BufferedReader (new InputStreamReader (System.in));	
	    String response = "";
	    
	    // Wait for a response from the user
		System.out.print(message + ":" + " ");
		response = consoleIn.readLine();
		// Comparison is case-insensitive after trimming, against the localized confirmation
		// keyword; the end of input is no confirmation.
		return(response != null && response.trim().equalsIgnoreCase(keyword));
	}
}
