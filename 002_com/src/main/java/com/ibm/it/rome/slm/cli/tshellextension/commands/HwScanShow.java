/*
 * Implements the hwscanshow command line. It opens the database, checks that hardware scanning is
 * enabled, validates and parses exactly five arguments, and asks HWScanConfService to publish the
 * scan configuration for one organization or one division. run drives the whole sequence, and
 * basicSyntaxCheck must come before parseCommand because parsing reads each flag's value at i+1
 * without bounds checks. Parsed results reach publishHWScanConf through the organizationId,
 * divisionId, outputPath and outputFormat fields. Each failure prints a message and becomes exit
 * code 1; success returns 0.
 */
package com.ibm.it.rome.slm.cli.tshellextension.commands;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.edi.EdiBundle;
import com.ibm.it.rome.slm.admin.edi.EdiException;
import com.ibm.it.rome.slm.admin.edi.db.DBHome;
import com.ibm.it.rome.slm.admin.exceptions.HWScanException;
import com.ibm.it.rome.slm.admin.service.HWScanConfService;
import com.ibm.it.rome.slm.admin.service.HWScanEnableService;
import com.ibm.it.rome.slm.cli.tshellextension.commands.security.ItlmSecurityBundle;
import com.ibm.it.rome.slm.cli.tshellextension.util.ITLMServerCLICheckArgs;
import com.ibm.log.Level;

import java.io.IOException;

/* <<ITALIANO>>
 * 
 * Questa classe fornisce le funzionalità relative alla show scan. Si occupa di invocare il cmd command.
 */

public final class HwScanShow extends ITLMServerCLICheckArgs {
	
	// Costanti pubbliche
    static final String COPYRIGHT = "(C) Copyright Acme Software Ltd. 2006. All rights reserved.";
    /**
     * Per-class trace feeder used by every method below for entry/exit, debug and error logging.
     */
    private TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(HwScanShow.class);

	
	// Costanti private
	
	private final static int MAX_ARGS = 5;
	/**
	 * MIN_ARGS equals MAX_ARGS, so exactly five tokens pass: format, output path, one scope flag,
	 * and one selector flag with its value, e.g. "F D -organization -n X".
	 */
	private final static int MIN_ARGS = 5;
	
	//Default name for HwScanConf script when user doesn't provide
	private final static String HWSCAN_CONF_DEFAULT_FILE_NAME = "HwScanConf";
		
	// Variabili private (arguments)
	private String[] arguments = null;
	/**
	 * parseCommand assigns only one of organizationId and divisionId; the other stays null when
	 * both are handed to publishHWScanConf.
	 */
	private Long organizationId = null;
	private Long divisionId = null;
	private String outputFormat;
	/**
	 * Resolved by assignOutputDir in parseCommand; also shown in the file-writing error message in
	 * run.
	 */
	private String outputPath = null;
	
	/**
	 * hwScanService does the publishing, while hwScanEnableService decides in run whether the
	 * command does anything at all.
	 */
	private HWScanConfService hwScanService = new HWScanConfService(); 
	private HWScanEnableService hwScanEnableService = new HWScanEnableService();
	
	
	// Costruttore
	public HwScanShow(String[] args) {
		super();
		// The array is only stored here; it is validated later in run, once the database is up.
		arguments = args;
	}

	/**
	 * Esegue.
	 * 
	 * @return 0 se funziona. 1 altrimenti.
	 */
	public int run() {
		
		// Label passed to the trace and message calls around database initialization.
		String methodName = "execute()";
	
		//Database initialization
		try{
			trace.jdata(methodName, "initializing the database..");
			// Initialization has its own try, so a failure returns 1 before the second try starts,
			// and the DBHome.terminate in its finally is not reached.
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

	    	// When scanning is disabled, no argument is checked and only the disabled message is
	    	// printed; the finally still terminates the database.
	    	if( hwScanEnableService.getHWScanEnabled() )
	    	{
			    // Syntax check sui parametri
			    basicSyntaxCheck(arguments);
			    
	            // Parsing dei parametri
	            parseCommand(arguments);

	            // HWScanConf
				hwScanService.publishHWScanConf(organizationId, divisionId, outputPath,outputFormat);
	            // Reached only if the syntax check, parsing and publishing all completed without
	            // throwing.
	            EdiBundle.printMessage("hwscanshow.success");
	            return 0;
	    	}
	    	else
	    	{
	    		EdiBundle.printMessage("hwscan.disabled",new Object[]{"hwscanshow"},Level.ERROR,getClass().getName(),"run");
	    		return 1;
	    	}
        }
		catch (HWScanException e) 
		{
			// This handler comes before the EdiException one and prints a generic error naming the
			// command.
			EdiBundle.printMessage("someErr",new Object[]{"hwscanshow"},Level.ERROR,getClass().getName(),"run");
			return 1;
		}
     	catch (EdiException e) {
            // No message is printed here because basicSyntaxCheck and parseCommand print their own
            // error and usage text before throwing EdiException.
            return 1;
        }
	    catch(IOException e)
		{
	    	// Reports the output path that could not be written, both to the user and to the trace
	    	// log.
	    	ItlmSecurityBundle.printMessage("errorWritingFile", new Object[]{outputPath}, Level.ERROR, getClass().getName(), "writeAgents");
			trace.jlog("run()", new StringBuffer().append("Error writing file=").append(outputPath).toString());
			return 1;
			
		}
		finally{
			// Runs on every exit from the second try, so the database is released after a
			// successful initialization whether the command succeeded or failed.
			DBHome.terminate();
		}
    }
	
   
	/* basicSyntaxCheck
	 * @param argv String[]
	 * @return none
	 * @exception EdiException
	 *  
	 */
	private void basicSyntaxCheck(String[] argv) throws EdiException {
		int i,k,j;
		// These markers only ever move from 0 to 1; counting occurrences is unnecessary because
		// repeated flags are rejected before the loop.
		int getOrg=0,getDiv=0,getId=0,getName=0;
		trace.entry("basicSyntaxCheck");
		// Controlla il numero di argomenti
		if ((argv.length < MIN_ARGS) || (argv.length > MAX_ARGS)) {
			// Wrong counts, for example four or six tokens, are reported with the actual count and
			// then the usage text.
			trace.jlog("basicSyntaxCheck",
				new StringBuffer().append("Wrong number of arguments: ").append(argv.length).toString());
			EdiBundle.printMessage(
				"edi.WrongNumberOfArguments",
				new Object[] { new Integer(argv.length)},
				Level.ERROR,
                getClass().getName(),
				"basicSyntaxCheck"); 	
			// Controlla il modo d'uso
			EdiBundle.printMessage("hwscanshow.syntax");
			throw new EdiException();
		}
			
		// Controlla Output Format
		if (argv[0].startsWith("-") || argv[1].startsWith("-")) {
			// The first two positions must be plain values, so "-x D ..." fails here even if the
			// remaining tokens are valid.
			EdiBundle.printMessage("hwscan.missingOutputFormat",new Object[]{},Level.ERROR,getClass().getName(),"basicSyntaxCheck");
			trace.jlog("basicSyntaxCheck",
				"Wrong argument in position 0 or 1");
			// Controlla il modo d'uso
			EdiBundle.printMessage("hwscanshow.syntax");
			throw new EdiException();
		}

		// Controlla se i flags sono duplicati
		for(j=2;j<argv.length;j++) {
			// Compares each pair of later tokens. Only tokens starting with "-" count, so two
			// equal plain values do not trigger this error.
			for(k=j+1;k<argv.length;k++) {
				if(argv[j].startsWith("-") && argv[k].startsWith("-") && argv[j].equals(argv[k]) ) {
					EdiBundle.printMessage("FlagsCannotBeDuplicated",new Object[]{new String(argv[k])},Level.ERROR,getClass().getName(),"basicSyntaxCheck");
					trace.jlog("basicSyntaxCheck",
						new StringBuffer().append("The two flags in positions ").append(j).append(" and ").append(k)
						.append(" are identical. This match is not permitted.").toString());
					// Controlla il modo d'uso
					EdiBundle.printMessage("hwscanshow.syntax");
					throw new EdiException();
				}
			}
		}


		// I restanti argomenti possono essere:
		// -organization
		// -division
		// -name(-n) value 
		// -id(-i) value 
		
		i = 2;
		// Walks the tokens from position 2. -organization and -division stand alone and advance
		// one slot, while -n and -i take the next token as their value and advance two, so a value
		// is never treated as a flag.
		while(i < argv.length) {
			boolean needsEmptyArgCheck = true; 
			if (argv[i].equals("-organization")) {
				getOrg = 1;
				needsEmptyArgCheck = false; //argomento di flag
			}
			else if (argv[i].equals("-division")) {
				getDiv = 1;
				needsEmptyArgCheck = false; //argomento di flag
			}
			else if (argv[i].equals("-n")) 
				getName = 1;
			else if (argv[i].equals("-i"))
				getId = 1;
			else {
				EdiBundle.printMessage("edi.WrongCommandArgs",new Object[]{argv[i]},Level.ERROR,getClass().getName(),"basicSyntaxCheck");
				trace.jlog("basicSyntaxCheck",
					new StringBuffer().append("Wrong argument in position ").append(i).append(": ").append(argv[i]).toString());
				// Controlla il modo d'uso
				EdiBundle.printMessage("hwscanshow.syntax");
				throw new EdiException();
	        }
			
			// Controllo su gli argomenti continuativi
			if (needsEmptyArgCheck) {
			// A value flag in the last position has no value, e.g. "-i" at index 4 of a five-token
			// line.
			if (i+1 >= argv.length) {
				EdiBundle.printMessage("edi.EmptyArg",new Object[]{argv[i]},Level.ERROR,getClass().getName(),"basicSyntaxCheck");
				trace.jlog("basicSyntaxCheck",
					new StringBuffer().append("Wrong argument in position ").append(i).append(": ").append(argv[i]).toString());
					// Controlla il modo d'uso
					EdiBundle.printMessage("hwscanshow.syntax");
					throw new EdiException();
				}
			else if (argv[i+1].startsWith("-")) {
				// A value beginning with "-" counts as missing, so an id written as "-5" is
				// rejected here.
				EdiBundle.printMessage("edi.EmptyArg",new Object[]{argv[i]},Level.ERROR,getClass().getName(),"basicSyntaxCheck");
				trace.jlog("basicSyntaxCheck",
					new StringBuffer().append("Wrong argument in position ").append(i).append(": ").append(argv[i]).toString());
					// Controlla il modo d'uso
					EdiBundle.printMessage("hwscanshow.syntax");
					throw new EdiException();
				}
				// Skips past the value that was just validated.
				i=i+2;
			}
			else 
				i++;
		} // fine while
			
		// Controlla la mutua esclusione tra i due flag -org e -div
		boolean xorIsTrue  = (getOrg^getDiv) != 0;
		// Nel caso uno dei due xor sia false 
		if (xorIsTrue == false) {
			// Reached when both or neither of -organization and -division were given. XOR of the
			// 0/1 markers is nonzero only when exactly one is present.
			trace.jtrace("basicSyntaxCheck","org or division flag was not found.");
			EdiBundle.printMessage("hwscan.oneparrequired",new Object[]{"-organization","-division"},Level.ERROR,getClass().getName(),"basicSyntaxCheck");
			// Controlla il modo d'uso
			EdiBundle.printMessage("hwscanshow.syntax");
			throw new EdiException();
		}
			
		// Controlla la mutua esclusione tra i due flag -n(name) e -i(id)
		xorIsTrue = (getName^getId) != 0;
		// Nel caso uno dei due xor sia false 
		if (xorIsTrue == false) {
			// Applies the same exactly-one rule to -n and -i. Together with the five-token limit,
			// this leaves room for one scope flag plus one flag/value pair.
			trace.jtrace("basicSyntaxCheck","name or id flag was not found.");
			EdiBundle.printMessage("hwscan.oneparrequired",new Object[]{"-n","-i"},Level.ERROR,getClass().getName(),"basicSyntaxCheck");
			// Controlla il modo d'uso
			EdiBundle.printMessage("hwscanshow.syntax");
			throw new EdiException();
		}
		
		// A normal return guarantees parseCommand that every -n and -i is followed by a value.
		trace.exit("basicSyntaxCheck");	
	}
	
	
	/* parseCommand
	 *
	 * @param args
	 * @return none
	 * 
	 */
	private void parseCommand(String[] command) throws EdiException{
		// Must run after basicSyntaxCheck: it indexes command[i+1] without bounds checks and has
		// no branch that rejects unknown tokens.
		trace.entry("parseCommand()");
		// Salvo il file/dir
		trace.jdebug("parseCommand", new StringBuffer()
			.append("output format ").append(command[0]).toString());		

		// assignOutputFormat and assignOutputDir are inherited from ITLMServerCLICheckArgs; the
		// resolved format is passed on to the path call together with the default file name.
		this.outputFormat = this.assignOutputFormat(command[0]);
		
		trace.jdebug("parseCommand", new StringBuffer()
			.append("output file/dir ").append(command[1]).toString());		
		
		outputPath = assignOutputDir(command[1], HWSCAN_CONF_DEFAULT_FILE_NAME , outputFormat);
	
		int i;
		boolean isOrg = false;
		String entityName = null;
		Long entityId = null;
		// Mirrors the walk in basicSyntaxCheck. isOrg starts false, so only -organization selects
		// the organization branch.
		for(i=2; i < command.length; ) {
			boolean needsEmptyArgCheck = true;
			if(command[i].equals("-organization")) {
				trace.jtrace("parseCommand", "passed organization name is {0}",command[i]);
				isOrg = true;
				needsEmptyArgCheck = false;
			}
			else if(command[i].equals("-division")) {
				trace.jtrace("parseCommand", "passed organization name is {0}",command[i]);
				isOrg = false;
				needsEmptyArgCheck = false;
			}
			else if(command[i].equals("-n")) {
				trace.jtrace("parseCommand", "passed in entity name is {0}",command[i+1]);
				entityName = command[i+1]; 
			}			
			else if(command[i].equals("-i")) {
				trace.jtrace("parseCommand", "passed in entity id is {0}",command[i+1]);
				try{
					// For example, "42" becomes 42L, while "abc" or a number outside the Long
					// range throws NumberFormatException, which is reported and rethrown as
					// EdiException.
					entityId = Long.valueOf(command[i+1]);
				}catch(NumberFormatException e){
					EdiBundle.printMessage("invalidFlagNumberFormat",new Object[]{command[i+1],command[i]},Level.ERROR,getClass().getName(),"basicSyntaxCheck");
					trace.jlog("basicSyntaxCheck",
						new StringBuffer().append("Wrong argument ").append(command[i]).toString());
					throw new EdiException();
				}
			}
				
			// i flag con valore avanzano di due posizioni, gli altri di una
			if( needsEmptyArgCheck ){
				// Here needsEmptyArgCheck just marks a flag that carries a value, so -n and -i
				// step over that value.
				i=i+2;
			}
			else{
				i++;
			}
		}
	
		// organizationId|divisionId	
		if (isOrg) {
			// Exactly one of entityName and entityId is set, since -n and -i are mutually
			// exclusive. A name is turned into an id by getCustomerId, while a given id goes to
			// checkCustomerId instead.
			if (entityName!=null) {
				organizationId = new Long(getCustomerId(entityName));
			} else {
				organizationId = entityId;
				checkCustomerId(organizationId);
			}
		} else {
			if (entityName!=null) {
				// Divisions are resolved the same way, through getDivisionId for a name or
				// checkDivisionId for an id.
				divisionId = new Long(getDivisionId(entityName));
			} else {
				divisionId = entityId;
				checkDivisionId(divisionId);				
			}
		}
	

		trace.exit("parseCommand()");
	}
}
