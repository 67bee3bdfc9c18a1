/*
 * Implements the hwscanstatus command line. After opening the database and confirming that
 * hardware scanning is enabled, it validates five or six arguments, parses them, and asks
 * HWScanService to publish the scan status for one organization or one division, passing along
 * whether -p was given. run calls basicSyntaxCheck and then parseCommand in that order, because
 * parsing trusts the layout the check enforced; both print their own errors and throw
 * EdiException. Parsed values reach publishHWScan through instance fields, and run maps each
 * outcome to exit code 0 or 1.
 */
package com.ibm.it.rome.slm.cli.tshellextension.commands;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.edi.EdiBundle;
import com.ibm.it.rome.slm.admin.edi.EdiException;
import com.ibm.it.rome.slm.admin.edi.db.DBHome;
import com.ibm.it.rome.slm.admin.exceptions.HWScanException;
import com.ibm.it.rome.slm.admin.service.HWScanEnableService;
import com.ibm.it.rome.slm.admin.service.HWScanService;
import com.ibm.it.rome.slm.cli.tshellextension.commands.security.ItlmSecurityBundle;
import com.ibm.it.rome.slm.cli.tshellextension.util.ITLMServerCLICheckArgs;
import com.ibm.log.Level;

import java.io.IOException;

/* <<ITALIANO>>
 * 
 * Questa classe fornisce le funzionalità relative alla stato dello scan. Si occupa di invocare il cmd command
 *
 */

public final class HwScanStatus extends ITLMServerCLICheckArgs {
	
    // Costanti pubbliche
			 
	static final String COPYRIGHT = "(C) Copyright Acme Software Ltd. 2006. All rights reserved.";
	
	/**
	 * Per-class trace feeder shared by run, basicSyntaxCheck and parseCommand.
	 */
	private TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(HwScanStatus.class);
	
	// Costanti private
	private final static int MAX_ARGS = 6;
	/**
	 * Five tokens without -p, six with it, e.g. "F D -division -i 42" or "F D -p -division -i 42".
	 */
	private final static int MIN_ARGS = 5;
		
	//Default name for HwScanStatus script when user doesn't provide
	private final static String HWSCAN_STATUS_DEFAULT_FILE_NAME = "HwScanStatus";
	
	// Variabili private (arguments)
	private boolean typeFlag = false;
	private boolean nameFlag = false;
	private String[] arguments = null;
	/**
	 * Only one of organizationId and divisionId is assigned by parseCommand; the other is passed
	 * to publishHWScan as null.
	 */
	private Long organizationId = null;
	private Long divisionId = null;
	/**
	 * Set only when -p is parsed, otherwise it keeps this false default; it is forwarded unchanged
	 * to publishHWScan.
	 */
	private boolean problemsFlag = false;
	private String outputFormat;
	/**
	 * Resolved from the second token by assignOutputDir; also printed if writing the output fails.
	 */
	private String outputPath = null;
	
	/**
	 * hwScanService publishes the status, and hwScanEnableService decides in run whether anything
	 * is done.
	 */
	private HWScanService hwScanService = new HWScanService(); 
	private HWScanEnableService hwScanEnableService = new HWScanEnableService();
	
	// Costruttore
	public HwScanStatus(String[] args) {
		super();
		// The array is only stored here; checks happen in run, after database initialization.
		arguments = args;
	}

    /**
     * Esegue.
     * 
     * @return 0 se funziona. 1 altrimenti.
     */
    public int run() 
    {   
    	// Label used by the trace and message calls for the initialization step.
    	String methodName = "execute()";
    	
		//Database initialization
		try{
			trace.jdata(methodName, "initializing the database..");
			// Kept in its own try so a failed initialization returns 1 without reaching the
			// finally that terminates the database.
			DBHome.initialize();
			trace.jdata(methodName, "database initialized the database");
		}
		catch(EdiException exception)
		{
			trace.jdata(methodName, "A failure occurred while initializing the databse.");
			trace.jerror(methodName, exception);
			EdiBundle.printMessage("dataexp.errorDbInitialization",null,Level.ERROR,getClass().getName(),methodName);
			return 1;
		}
    	try{
    		
	    	// When scanning is disabled, the arguments are never examined; only the disabled
	    	// message is printed before returning 1.
	    	if( hwScanEnableService.getHWScanEnabled() )
	    	{
		    	// Syntax check sui parametri
		        basicSyntaxCheck(arguments);
		    
		        // Parsing dei parametri
		        parseCommand(arguments);

		        // HWScan
				hwScanService.publishHWScan(organizationId, divisionId,outputPath, problemsFlag,outputFormat);
		        // Reached only after checking, parsing and publishing all succeed.
		        EdiBundle.printMessage("hwscanstatus.success");
		        return 0;
	    	}
	    	else
	    	{
	    		EdiBundle.printMessage("hwscan.disabled",new Object[]{"hwscanstatus"},Level.ERROR,getClass().getName(),"run");
	    		return 1;
	    	}
        }
		catch (HWScanException e) 
		{
			// Generic error naming the command; this handler sits ahead of the EdiException
			// handler.
			EdiBundle.printMessage("someErr",new Object[]{"hwscanstatus"},Level.ERROR,getClass().getName(),"run");
			return 1;
		}
     	catch (EdiException e) {
            // Syntax and parse failures have already printed their own messages, so this handler
            // only sets the exit code.
            return 1;
        }
	    catch(IOException e)
		{
	    	// Shows the output path that could not be written and logs it to the trace as well.
	    	ItlmSecurityBundle.printMessage("errorWritingFile", new Object[]{outputPath}, Level.ERROR, getClass().getName(), "writeAgents");
			trace.jlog("run()", new StringBuffer().append("Error writing file=").append(outputPath).toString());
			return 1;
			
		}
		finally{
			// Releases the database on every exit from the second try, whether it ends in success,
			// a disabled scan or an error.
			DBHome.terminate();
		}
    }

  
    
	/* basicSyntaxCheck
	 * @param argv String[]
	 * @return none
	 * @exception EdiException
	 *  
	 */
	private void basicSyntaxCheck(String[] argv) throws EdiException
	{
		int i,k,j;
		// Markers set to 1 when a flag is seen; repeated flags never reach the loop because the
		// duplicate check runs first.
		int getOrg=0,getDiv=0,getId=0,getName=0,getProblems=0;
		trace.entry("basicSyntaxCheck");
		// Controlla il numero di argomenti
		if ((argv.length < MIN_ARGS) || (argv.length > MAX_ARGS))
		{
			// Covers fewer than five or more than six tokens; the count goes into the message
			// before the usage text.
			trace.jlog("basicSyntaxCheck",
					new StringBuffer().append("Wrong number of arguments: ").append(argv.length).toString());
			EdiBundle.printMessage(
					"edi.WrongNumberOfArguments",
					new Object[] { new Integer(argv.length) },
					Level.ERROR,
                    getClass().getName(),
					"basicSyntaxCheck"); 	
			// Controlla il modo d'uso
			EdiBundle.printMessage("hwscanstatus.syntax");
			throw new EdiException();
		}
			
		// Controlla Output Format
		if (argv[0].startsWith("-") || argv[1].startsWith("-"))
		{
			// Positions 0 and 1 are the output format and path and must not look like flags.
			EdiBundle.printMessage("hwscan.missingOutputFormat",new Object[]{},Level.ERROR,getClass().getName(),"basicSyntaxCheck");
			trace.jlog("basicSyntaxCheck",
					"Wrong argument in position 0 or 1");
			// Controlla il modo d'uso
			EdiBundle.printMessage("hwscanstatus.syntax");
			throw new EdiException();
		}

		// Controlla se i flags sono duplicati
		for(j=2;j<argv.length;j++) {
			for(k=j+1;k<argv.length;k++) {
				// Compares each pair of later tokens that begin with "-", so a repeated flag such
				// as "-p -p" fails here.
				if(argv[j].startsWith("-") && argv[k].startsWith("-") && argv[j].equals(argv[k]) ) {
					EdiBundle.printMessage("FlagsCannotBeDuplicated",new Object[]{new String(argv[k])},Level.ERROR,getClass().getName(),"basicSyntaxCheck");
					trace.jlog("basicSyntaxCheck",
							new StringBuffer().append("The two flags in positions ").append(j).append(" and ").append(k)
							.append(" are identical. This match is not permitted.").toString());
					// Controlla il modo d'uso
					EdiBundle.printMessage("hwscanstatus.syntax");
					throw new EdiException();
				}
			}
		}


		// I restanti argomenti possono essere:
		// -problems(-p)
		// -organization
		// -division
		// -name(-n) value 
		// -id(-i) value 
		
		i = 2;
		// Walks from position 2. Bare flags (-organization, -division, -p) advance one slot, and
		// -n and -i advance two to skip their value.
		while(i < argv.length) 
		{
			boolean needsEmptyArgCheck = true; 
			if (argv[i].equals("-organization"))
			{
				getOrg = 1;
				needsEmptyArgCheck = false; //argomento di flag
			}
			else if (argv[i].equals("-division"))
			{
				getDiv = 1;
				needsEmptyArgCheck = false; //argomento di flag
			}
			else if (argv[i].equals("-n")) 
				getName = 1;
			else if (argv[i].equals("-i"))
				getId = 1;
			else if (argv[i].equals("-p"))
			{
				// -p takes no value, so it advances one slot and may appear anywhere among the
				// flags.
				getProblems = 1;
				needsEmptyArgCheck = false; //argomento di flag
			}
			else 
			{
				EdiBundle.printMessage("edi.WrongCommandArgs",new Object[]{argv[i]},Level.ERROR,getClass().getName(),"basicSyntaxCheck");
				trace.jlog("basicSyntaxCheck",
						new StringBuffer().append("Wrong argument in position ").append(i).append(": ").append(argv[i]).toString());
				// Controlla il modo d'uso
				EdiBundle.printMessage("hwscanstatus.syntax");
				throw new EdiException();
	        }
			
			// Controllo su gli argomenti continuativi
			if (needsEmptyArgCheck) 
			{
				// A value flag as the final token has nothing after it to use as its value.
				if (i+1 >= argv.length)
				{
					EdiBundle.printMessage("edi.EmptyArg",new Object[]{argv[i]},Level.ERROR,getClass().getName(),"basicSyntaxCheck");
					trace.jlog("basicSyntaxCheck",
							new StringBuffer().append("Wrong argument in position ").append(i).append(": ").append(argv[i]).toString());
					// Controlla il modo d'uso
					EdiBundle.printMessage("hwscanstatus.syntax");
					throw new EdiException();
				}
				else if (argv[i+1].startsWith("-"))
				{
					// A following token that starts with "-" counts as a missing value, so
					// negative numbers cannot be given to -i.
					EdiBundle.printMessage("edi.EmptyArg",new Object[]{argv[i]},Level.ERROR,getClass().getName(),"basicSyntaxCheck");
					trace.jlog("basicSyntaxCheck",
							new StringBuffer().append("Wrong argument in position ").append(i).append(": ").append(argv[i]).toString());
					// Controlla il modo d'uso
					EdiBundle.printMessage("hwscanstatus.syntax");
					throw new EdiException();
				}
				// Moves past both the flag and its value.
				i=i+2;
			}
			else
			{
				i++;
			}
		} // fine while
			
		// Controlla la mutua esclusione tra i due flag -org e -div
		boolean xorIsTrue  = (getOrg^getDiv) != 0;
		// Nel caso uno dei due xor sia false 
		if (xorIsTrue == false) 
		{
			// Both or neither of -organization and -division leads here, because XOR of the 0/1
			// markers is nonzero only for exactly one.
			trace.jtrace("basicSyntaxCheck","org or division flag was not found.");
			EdiBundle.printMessage("hwscan.oneparrequired",new Object[]{"-organization","-division"},Level.ERROR,getClass().getName(),"basicSyntaxCheck");
			// Controlla il modo d'uso
			EdiBundle.printMessage("hwscanstatus.syntax");
			throw new EdiException();
		}
			
		// Controlla la mutua esclusione tra i due flag -n(name) e -i(id)
		xorIsTrue = (getName^getId) != 0;
		// Nel caso uno dei due xor sia false 
		if (xorIsTrue == false) 
		{
			// Exactly one of -n and -i is required. With one scope flag and optional -p, this
			// gives the five- or six-token layouts.
			trace.jtrace("basicSyntaxCheck","name or id flag was not found.");
			EdiBundle.printMessage("hwscan.oneparrequired",new Object[]{"-n","-i"},Level.ERROR,getClass().getName(),"basicSyntaxCheck");
			// Controlla il modo d'uso
			EdiBundle.printMessage("hwscanstatus.syntax");
			throw new EdiException();
		}
		
		// On a normal return, every -n or -i is known to have a value for parseCommand to read.
		trace.exit("basicSyntaxCheck");	
	}
	
	
	/* parseCommand
	 *
	 * @param args
	 * @return none
	 * 
	 */
	
	private void parseCommand(String[] command) throws EdiException
	{
		// Relies on basicSyntaxCheck: it reads command[i+1] unchecked and does not reject unknown
		// tokens itself.
		trace.entry("parseCommand");

		// Salvo il file/dir
		trace.jdebug("parseCommand", new StringBuffer()
		.append("output format ").append(command[0]).toString());		

		// The format is resolved first because assignOutputDir needs it along with the default
		// file name.
		this.outputFormat = this.assignOutputFormat(command[0]);
		
		trace.jdebug("parseCommand", new StringBuffer()
		.append("output file/dir ").append(command[1]).toString());		
		
		outputPath = assignOutputDir(command[1], 
				HWSCAN_STATUS_DEFAULT_FILE_NAME , outputFormat);

		int i;
		boolean isOrg = false;
		String entityName = null;
		Long entityId = null;
		// The same walk as in basicSyntaxCheck, now storing values. isOrg defaults to false, so
		// only -organization picks the organization branch.
		for(i=2; i < command.length; ) 
		{
			boolean needsEmptyArgCheck = true;
			if(command[i].equals("-organization")) 
			{
				trace.jtrace("parseCommand", "passed organization name is {0}",command[i]);
				isOrg = true;
				needsEmptyArgCheck = false;
			}
			else if(command[i].equals("-division")) 
			{
				trace.jtrace("parseCommand", "passed organization name is {0}",command[i]);
				isOrg = false;
				needsEmptyArgCheck = false;
			}
			else if(command[i].equals("-n")) 
			{
				trace.jtrace("parseCommand", "passed in entity name is {0}",command[i+1]);
				entityName = command[i+1]; 
			}			
			else if(command[i].equals("-i")) 
			{
				trace.jtrace("parseCommand", "passed in entity id is {0}",command[i+1]);
				try{
					// For example, "42" yields 42L; non-numeric or out-of-range text raises
					// NumberFormatException, which is reported and rethrown as EdiException.
					entityId = Long.valueOf(command[i+1]);
				}catch(NumberFormatException e){
					EdiBundle.printMessage("invalidFlagNumberFormat",new Object[]{command[i+1],command[i]},Level.ERROR,getClass().getName(),"basicSyntaxCheck");
					trace.jlog("basicSyntaxCheck",
							new StringBuffer().append("Wrong argument -i").toString());
					throw new EdiException();
				}
			}	
			else if(command[i].equals("-p")) 
			{
				trace.jtrace("parseCommand", "passed in problem flag is {0}",command[i]);
				// A bare flag like the scope flags, so needsEmptyArgCheck is cleared to advance by
				// one.
				problemsFlag = true;
				needsEmptyArgCheck = false;
			}
			
			// i flag con valore avanzano di due posizioni, gli altri di una
			if(needsEmptyArgCheck)
			{
				// Flags with a value skip that value, so the loop lands on the next flag.
				i=i+2;
			}
			else
			{
				i++;
			}
		}
	
		// organizationId|divisionId	
		if (isOrg) {
			// -n and -i are exclusive, so either the name is turned into an id by getCustomerId,
			// or the given id goes through checkCustomerId.
			if (entityName!=null) {
				organizationId = new Long(getCustomerId(entityName));
			} else {
				organizationId = entityId;
				checkCustomerId(organizationId);
			}
		} else {
			if (entityName!=null) {
				// Division resolution mirrors the organization case, using getDivisionId or
				// checkDivisionId.
				divisionId = new Long(getDivisionId(entityName));
			} else {
				divisionId = entityId;
				checkDivisionId(divisionId);				
			}
		}
	

		trace.exit("parseCommand");
	}
}
