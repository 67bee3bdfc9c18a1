package com.ibm.it.rome.slm.cli.tshellextension.commands;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.edi.EdiBundle;
import com.ibm.it.rome.slm.admin.edi.EdiException;
import com.ibm.it.rome.slm.admin.edi.db.DBHome;
import com.ibm.it.rome.slm.admin.exceptions.HWScanException;
import com.ibm.it.rome.slm.admin.service.HWScanConfService;
import com.ibm.it.rome.slm.admin.service.HWScanEnableService;
import com.ibm.it.rome.slm.cli.tshellextension.util.ITLMServerCLICheckArgs;
import com.ibm.log.Level;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Command that stores the hardware scan schedule and enablement for one organization or one
 * division. It runs only while hardware scan is enabled, and it checks the whole argument line
 * before any value is parsed or saved.
 */
public final class HwScanConf extends ITLMServerCLICheckArgs{

	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2006. All rights reserved."; //$NON-NLS-1$
	
    // Standard trace object 
	private TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(HwScanConf.class);

    // This class requires parameters.
    private static final int MAX_ARGS = 11;  //the maximum
    /**
     * The minimum of 4 matches the smallest valid line, such as "-organization -n name -e". The
     * maximum of 11 matches "-division -i 5 -S t -N x -R y -e".
     */
    private static final int MIN_ARGS = 4;  //the minimum
    
    // Global parsed comman line arguments
    private String[] arguments = null;
    private Long organizationId = null;
    private Long divisionId = null;
    private Date startTime;
    /**
     * The values -1 mean "not given". When -S is passed without -N and -R, the syntax check sets
     * rateType and repetition to 0, which means a single scan.
     */
    private int rateType = -1;
    private int repetition = -1;
    /**
     * Set to 1 by -e and to 0 by -d. It stays -1 when neither flag is passed, and that -1 is what
     * goes to updateHWScanConf.
     */
    private int virtualValue = -1;
    
    private TimeZone TZ;
    private Calendar GMT_CAL;
    private DateFormat GMT_DAY_FORMAT;
    
    private HWScanConfService hwScanConfService = new HWScanConfService();
    private HWScanEnableService hwScanEnableService = new HWScanEnableService();
    /**
     * Constructor
     * 
     * @param argsToCheck the command line arguments
     * 
     */
    public HwScanConf(String[] argsToCheck) {
    	
        super();
        
        arguments = argsToCheck;
    } 
    
	/**
	 * 
	 * Invoked by the main when the HWScanConf parameters are provided.
	 *  
	 * @return an integer designing the exitvalue.

	 */
	public int run() {
		
		try {
			
			// initialize the database
			trace.jdata("execute()", "initializing the database.."); //$NON-NLS-1$ //$NON-NLS-2$
			// The database must be up before the enablement query and the name or id lookups that
			// follow.
			DBHome.initialize();
			trace.jdata("execute()", "database initialized the database"); //$NON-NLS-1$ //$NON-NLS-2$		
			
		} catch (EdiException ee) {
			
			// an error occurred so stop
			trace.jdata("execute()", "A failure occurred while initializing the databse."); //$NON-NLS-1$ //$NON-NLS-2$
			trace.jerror("execute()", ee); //$NON-NLS-1$
			EdiBundle.printMessage("dataexp.errorDbInitialization", null, Level.ERROR, getClass().getName(), "execute()"); //$NON-NLS-1$ //$NON-NLS-2$
			return 1;
		}
		try {
			
			// When scanning is disabled, the arguments are not checked at all, and the command
			// returns 1.
			if (hwScanEnableService.getHWScanEnabled()) {		
						
				// Verify the syntax of the command
				basicSyntaxCheck(arguments);				
			
				//Parse command line arguments
				parseCommand(arguments);
			
				// Exactly one of organizationId and divisionId is non-null here. The syntax check
				// requires exactly one of -organization and -division.
				hwScanConfService.updateHWScanConf(organizationId, divisionId, startTime, rateType, repetition, virtualValue);
			
				EdiBundle.printMessage("hwscanconf.success");
			
				return 0;
				
			} else {
			
				EdiBundle.printMessage("hwscan.disabled", new Object[] {"hwscanconf"}, Level.ERROR, getClass().getName(), "run");
				
				return 1;
			}
		
		}catch (HWScanException e) {
			
			// Print the error message
			EdiBundle.printMessage("someErr", new Object[] {"hwscanconf"}, Level.ERROR, getClass().getName(), "run");

			return 1;
		
		}catch (EdiException e) {

			return 1;
		}finally {
		
			// This runs after every outcome of the second try block, including the early returns.
			// A failed initialize returns before this block, so terminate is not called then.
			DBHome.terminate();
		}

	}

    /**
     * This method tests the passed command syntax to know whether it matches the expected one
     * 
     * @param arguments The argument string array to parse
     * @throws EdiException If a syntactic error is found
     */
    private void basicSyntaxCheck(String[] arguments) throws EdiException {
    	
    	boolean organizationflagfound = false;
    	
    	boolean divisionflagfound = false;
    	
    	boolean namefound = false;
    	
    	boolean idfound = false;
    	
    	boolean startTimeFlagFound = false;
    	
    	boolean rateTypeFlagFound = false;
    	
    	boolean rateValueFlagFound = false;
    	
    	boolean enableHWFlagFound = false;
    	
    	boolean disableHWFlagFound = false;
    	
    	trace.entry("basicSyntaxCheck");  //$NON-NLS-1$
    	
    	// The number of arguments is not correct
    	if ((arguments.length < MIN_ARGS) || (arguments.length > MAX_ARGS)) {
    		// If so throw an exception
    		trace.jlog("basicSyntaxCheck", new StringBuffer("Wrong number of arguments: ").append(arguments.length).toString()); //$NON-NLS-1$  //$NON-NLS-2$
    		EdiBundle.printMessage("edi.WrongNumberOfArguments", new Object[] {new Integer(arguments.length)}, Level.ERROR, getClass().getName(), "basicSyntaxCheck"); //$NON-NLS-1$ //$NON-NLS-2$
    		EdiBundle.printMessage("hwscanconf.syntax");
    		throw new EdiException();
    	}
    	
        // Iterate on all parameters and check for duplications
        for (int i=0; i < arguments.length; i++) {
                for (int j=i+1; j < arguments.length; j++) {
                        // Only tokens that start with "-" are compared. Two equal values, such as
                        // a name and a start time, are allowed, but a repeated flag is rejected.
                        if  ( (arguments[i].startsWith("-")) && //$NON-NLS-1$
                        	  (arguments[j].startsWith("-")) ) //$NON-NLS-1$
                                if (arguments[i].equals(arguments[j])) {
                                        // both are equal -- throw exception
                                        EdiBundle.printMessage("FlagsCannotBeDuplicated", new Object[] {new String(arguments[j])}, Level.ERROR, getClass().getName(), "basicSyntaxCheck"); //$NON-NLS-1$ //$NON-NLS-2$
                                        trace.jlog("basicSyntaxCheck", "The two flags in positions "+ i + " and " + j + " are identical. This match is not permitted."); //$NON-NLS-1$ //$NON-NLS-2$
                                        EdiBundle.printMessage("hwscanconf.syntax");
                                        throw new EdiException();
                                }
                }
        }

    	// Identify each argument because they can be in any order!
    	int count = 0;
    	
    	// The flags -organization, -division, -e and -d take no value. Every other known flag
    	// consumes the next token, so the scan moves past it.
    	boolean skipnext = false;
    	
    	while (count < arguments.length){
    		
    		// by default the flag is followed by a value
    		skipnext = true;
    		
    		// Parse the optional arguments
    		if(arguments[count].equals("-organization")){
    			// we found the organization flag
    			organizationflagfound = true;
    			skipnext = false;
    		}else if(arguments[count].equals("-division")){
    			// we found the division flag
    			divisionflagfound = true;
    			skipnext = false;
    			
    		}else if(arguments[count].equals("-n")){
    			// we found the name flag
    			namefound = true;
    			
    		}else if(arguments[count].equals("-i")){
    			// we found the id flag
    			idfound = true;
    			
    		}else if(arguments[count].equals("-S")){
    			// we found the start time
    			startTimeFlagFound = true;
    		}else if(arguments[count].equals("-e")){
    			// we found the hw scan enable
    			enableHWFlagFound = true;
    			skipnext = false;
    			
    		}else if(arguments[count].equals("-d")){
    			// we found the hw scan disable
    			disableHWFlagFound = true;
    			skipnext = false;
    			
    		}else if(arguments[count].equals("-N")){
    			// we found the rate type
    			rateTypeFlagFound = true;
    			
    		}else if(arguments[count].equals("-R")){
    			// we found the rate value
    			rateValueFlagFound = true;
    			
    		}else{
    			// an unknown parameter was passed, throw an exception
    			EdiBundle.printMessage("edi.WrongCommandArgs", new Object[] {arguments[count]}, Level.ERROR, getClass().getName(), "basicSyntaxCheck");  //$NON-NLS-1$
	 			trace.jlog("basicSyntaxCheck", new StringBuffer("Wrong argument in position ").append(count).append(": ").append(arguments[count]).toString()); //$NON-NLS-1$

	 			EdiBundle.printMessage("hwscanconf.syntax");
	 			throw new EdiException();
	 		    		
    		}
    		
    		// A value may not be missing or start with "-". Because of this, a negative number
    		// cannot be passed as a value.
    		if (skipnext){
    			// the flag requests a value at its right
    			
    			// is it the last argument?
    			if ((count+1) >= arguments.length){
    				// yes so throw an exception
    				EdiBundle.printMessage("edi.EmptyArg", new Object[] {arguments[count]}, Level.ERROR, getClass().getName(), "basicSyntaxCheck"); //$NON-NLS-1$
    				trace.jlog("basicSyntaxCheck", new StringBuffer("Wrong argument in position ").append(count).append(": ").append(arguments[count]).toString()); //$NON-NLS-1$ 
    				EdiBundle.printMessage("hwscanconf.syntax");
    				throw new EdiException();
    			}else if (arguments[count+1].startsWith("-")) { //$NON-NLS-1$
    				// is it a flag?
    				// yes so throw an exception
    				EdiBundle.printMessage("edi.EmptyArg", new Object[] {arguments[count]}, Level.ERROR, getClass().getName(), "basicSyntaxCheck"); //$NON-NLS-1$
    				trace.jlog("basicSyntaxCheck", new StringBuffer("Wrong argument in position ").append(count).append(": ").append(arguments[count]).toString()); //$NON-NLS-1$ 
    				EdiBundle.printMessage("hwscanconf.syntax");
    				throw new EdiException();
    			}
    			
    			// Move to next flag, ignoring the value of this one
    			count += 2;
    			
    		}else{
    			
    			// Move to next argument 
    			count++;
    		}

    	}
    	
    	// check for mandatory arguments presence
    	if (!(organizationflagfound ^ divisionflagfound)){
    		// throw the exception
    		trace.jtrace("basicSyntaxCheck", "org or division flag was not found.");  //$NON-NLS-1$
    		EdiBundle.printMessage("hwscan.oneparrequired", new Object[] {"-organization", "-division"}, Level.ERROR, getClass().getName(), "basicSyntaxCheck"); //$NON-NLS-1$ //$NON-NLS-2$
    		EdiBundle.printMessage("hwscanconf.syntax");
    		throw new EdiException();
    	}
    	
    	if (!(namefound ^ idfound)){
    		// throw the exception
    		trace.jtrace("basicSyntaxCheck", "name or id flag was not found.");  //$NON-NLS-1$
    		EdiBundle.printMessage("hwscan.oneparrequired", new Object[] {"-n", "-i"}, Level.ERROR, getClass().getName(), "basicSyntaxCheck"); //$NON-NLS-1$ //$NON-NLS-2$
    		EdiBundle.printMessage("hwscanconf.syntax");
    		throw new EdiException();
    	}
    	
    	// At least one of -S, -e or -d must be present. Without one of them there is nothing to
    	// update.
    	if(!startTimeFlagFound && !enableHWFlagFound && !disableHWFlagFound){
    		// throw the exception
    		trace.jtrace("basicSyntaxCheck", "startTimeFlag and virtualFlag flag was not found.");  //$NON-NLS-1$
    		EdiBundle.printMessage("hwscanconf.argNotFound", new Object[] {}, Level.ERROR, getClass().getName(), "basicSyntaxCheck"); //$NON-NLS-1$ //$NON-NLS-2$
    		EdiBundle.printMessage("hwscanconf.syntax");
    		throw new EdiException();
    	}
    	
    	// With -S, the flags -N and -R must come together or not at all. Without -S, neither of
    	// them is accepted.
    	if(startTimeFlagFound){
	    	if (rateTypeFlagFound ^ rateValueFlagFound){
	    		// throw the exception
	    		trace.jtrace("basicSyntaxCheck", "rateTypeFlag or rateValueFlag was not found.");  //$NON-NLS-1$
	    		EdiBundle.printMessage("MandatoryArgNotFound", new Object[] {(rateTypeFlagFound == false) ? "-N": "-R"}, Level.ERROR, getClass().getName(), "basicSyntaxCheck"); //$NON-NLS-1$ //$NON-NLS-2$
	    		EdiBundle.printMessage("hwscanconf.syntax");
	    		throw new EdiException();
	    		
	    	}else if(rateTypeFlagFound == false && rateValueFlagFound == false){
	    		// once scan
	    		// set rate and repetition to 0
	    		trace.jtrace("basicSyntaxCheck", "scan scheduled once");  //$NON-NLS-1$
	    		rateType = 0;
	    		repetition = 0;
	    	}
    	}else{
    		if(rateTypeFlagFound){
    			// throw the exception
        		EdiBundle.printMessage("hwscanconf.argNotFound", new Object[] {"-N"}, Level.ERROR, getClass().getName(), "basicSyntaxCheck"); //$NON-NLS-1$ //$NON-NLS-2$
	 			trace.jlog("basicSyntaxCheck", "Wrong argument " + "-N"); //$NON-NLS-1$
	 			
	    		EdiBundle.printMessage("hwscanconf.syntax");
	    		throw new EdiException();
    		}
    		
    		if(rateValueFlagFound){
    			// throw the exception
        		EdiBundle.printMessage("hwscanconf.argNotFound", new Object[] {"-R"}, Level.ERROR, getClass().getName(), "basicSyntaxCheck"); //$NON-NLS-1$ //$NON-NLS-2$
	 			trace.jlog("basicSyntaxCheck", "Wrong argument " + "-R"); //$NON-NLS-1$
	 			
	    		EdiBundle.printMessage("hwscanconf.syntax");
	    		throw new EdiException();
    		}
    	}
    	
    	// -e and -d together are rejected. Their order on the line would otherwise decide
    	// virtualValue.
    	if(enableHWFlagFound && disableHWFlagFound){
    		// throw the exception
    		trace.jtrace("basicSyntaxCheck", "name or id flag was not found.");  //$NON-NLS-1$
    		EdiBundle.printMessage("hwscan.oneparrequired", new Object[] {"-e", "-d"}, Level.ERROR, getClass().getName(), "basicSyntaxCheck"); //$NON-NLS-1$ //$NON-NLS-2$
    		EdiBundle.printMessage("hwscanconf.syntax");
    		throw new EdiException();
    	}
    	
    	trace.exit("basicSyntaxCheck"); //$NON-NLS-1$
    	
    	return;
    
    }

    /**
     * This method parses the passed command line and resolves the organization
     * or division id the configuration applies to
     * 
     * @param arguments The argument list to parse
     * @throws EdiException If something goes wrong during the elaboration
     */
    private void parseCommand(String[] arguments) throws EdiException {
    	
    	trace.entry("parseCommand");  //$NON-NLS-1$
    	
    	boolean orgflag = false;
    	
    	String orgOrDivisionName = null;
    	Long orgOrDivisionId = null;
    	
    	 // Use an index to loop through arguments
    	 int i = 0;
    	 while (i < arguments.length) {
    		 		 
             // A value flag advances the index by 2 and a bare flag by 1, so each step lands on
             // the next flag. This matches the walk in basicSyntaxCheck.
             boolean incrementby1 = true;
             
             // Parse command line arguments
             if (arguments[i].equals("-organization")) {
            	 // we found organization
            	 orgflag = true;
            	 // it is not followed by a value, but by another flag: don't jump over the next argument
            	 incrementby1 = false;
            	 trace.jtrace("parseCommand", "passed organization name is {0}", arguments[i]); //$NON-NLS-1$
            	 
             } else if (arguments[i].equals("-division")) {
            	 // we found division
            	 orgflag = false;
            	 // it is not followed by a value, but by another flag: don't jump over the next argument
            	 incrementby1 = false;
            	 trace.jtrace("parseCommand", "passed organization name is {0}", arguments[i]); //$NON-NLS-1$
            	 
             } else if (arguments[i].equals("-n")) {
            	 // we found name
            	 trace.jtrace("parseCommand", "passed in entity name is {0}", arguments[i+1]); //$NON-NLS-1$
            	 orgOrDivisionName = arguments[i+1];
            	 	 
             } else if (arguments[i].equals("-i")) {
            	 // we found ID
            	 trace.jtrace("parseCommand", "passed in entity id is {0}", arguments[i+1]); //$NON-NLS-1$
            	 try{
            	   orgOrDivisionId = Long.valueOf(arguments[i+1]);
            	 }catch (NumberFormatException nfe){
    				// throw the exception
    				EdiBundle.printMessage("invalidFlagNumberFormat", new Object[] {arguments[i+1], arguments[i]}, Level.ERROR, getClass().getName(), "basicSyntaxCheck"); //$NON-NLS-1$ //$NON-NLS-2$
    				trace.jlog("basicSyntaxCheck", "Wrong argument " + "-i"); //$NON-NLS-1$
    				throw new EdiException();
            	 }
            	 
             } else if (arguments[i].equals("-S")) {
            	 // we found the start time
            	 trace.jtrace("parseCommand", "passed in start time is {0}", arguments[i+1]); //$NON-NLS-1$
            	 // assignStartTime, assignRateType and assignRateValue fill startTime, rateType
            	 // and repetition. A parsed -N or -R value replaces the 0 set by the syntax check.
            	 startTime = assignStartTime(arguments[i+1]);
              
             } else if (arguments[i].equals("-N")) {
            	 // we found the rate type
            	 trace.jtrace("parseCommand", "rateType {0}", arguments[i+1]);
            	 rateType = assignRateType(arguments[i+1]);
            	
             } else if (arguments[i].equals("-R")) {
            	 // we found the rate value
            	 trace.jtrace("parseCommand", "rateValue {0}", arguments[i+1]);
            	 repetition = assignRateValue(arguments[i+1]);
            	 
             } else if (arguments[i].equals("-e")) {
            	 // we found the virtual
            	 incrementby1 = false;
            	 trace.jtrace("parseCommand", "virtual {0}", arguments[i]); //$NON-NLS-1$
            	 virtualValue = 1;
            	 
             } else if (arguments[i].equals("-d")) {
            	 // we found the virtual
            	 incrementby1 = false;
            	 trace.jtrace("parseCommand", "virtual {0}", arguments[i]); //$NON-NLS-1$
            	 virtualValue = 0;
            	 
             }
             
             // Prepare next loop
             i += incrementby1 == true ? 2 : 1;
             
    	 }
    	 // calculate the cross-elements consistency of the parms


    	 if(orgflag){
    		 // Given a name, the id is looked up from it. Given only -i, the id is used as passed
    		 // and then validated.
    		 if(orgOrDivisionName != null){
    			 // we need the id
    			 organizationId = new Long(getCustomerId(orgOrDivisionName));
    		 }else{
    			 // name is null and id was setup, let's check that it is valid
    			 organizationId = orgOrDivisionId;
    			 checkCustomerId(organizationId); 
    		 }   		 
    		 	
    	 }else{
    		 if(orgOrDivisionName != null){
    			 // we need the id
    			 divisionId = new Long(getDivisionId(orgOrDivisionName));
    		 }else{
    			 // name is null and id was setup, let's check that it is valid
    			 divisionId = orgOrDivisionId;
    			 checkDivisionId(divisionId); 
    		 } 		 
    	 }
    	 
    	 trace.exit("parseCommand");  //$NON-NLS-1$
    	 
     }
}
