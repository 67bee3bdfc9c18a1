package com.ibm.it.rome.slm.cli.tshellextension.commands;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.edi.EdiBundle;
import com.ibm.it.rome.slm.admin.edi.EdiException;
import com.ibm.it.rome.slm.admin.edi.db.DBHome;
import com.ibm.it.rome.slm.admin.exceptions.HWScanException;
import com.ibm.it.rome.slm.admin.service.HWScanEnableService;
import com.ibm.it.rome.slm.cli.tshellextension.util.ITLMServerCLIDefs;
import com.ibm.log.Level;

/**
 * Command that turns hardware scanning on (-e) or off (-d). It takes exactly one argument.
 */
public final class HwScanEnable implements ITLMServerCLIDefs {

	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2006. All rights reserved."; //$NON-NLS-1$
	
    // Standard trace object 
	private TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(HwScanEnable.class);

    // This class requires parameters.
    private static final int MAX_ARGS = 1;  //the maximum
    private static final int MIN_ARGS = 1;  //the minimum
    
    // Global parsed comman line arguments
    private String[] arguments = null;
    private boolean enablementStatus = false;
    
    private final String ENABLE_FLAG = "-e";
    
    private final String DISABLE_FLAG = "-d";
    
	private HWScanEnableService hwScanEnableService = new HWScanEnableService();
	
    /**
     * Constructor
     * 
     * @param argsToCheck the command line arguments
     * 
     */
    public HwScanEnable(String[] argsToCheck) {
    	
        super();
        
        this.arguments = argsToCheck;
    } 
    /**
	 * 
	 * Invoked by the main when the HWScanEnable parameters are provided.
	 *  
	 * @return an integer designing the exitvalue.

	 */
	public int run() {
		
		try {
			
			// initialize the database
			trace.jdata("execute()", "initializing the database.."); //$NON-NLS-1$ //$NON-NLS-2$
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
		
			basicSyntaxCheck(arguments);
			
			parseCommand(arguments);
			
			// A return of 1 or 2 is reported as an error and the command exits with 1. Any other
			// value counts as success.
			short type = hwScanEnableService.enableHWScan(enablementStatus);
			
			if (type == 1){
				
				EdiBundle.printMessage("hwscanenable.tcm", new Object[] {"hwscanenabled"}, Level.ERROR, getClass().getName(), "run");
				
				return 1;

			}else if (type == 2){

				EdiBundle.printMessage("hwscanenable.iuo", new Object[] {"hwscanenabled"}, Level.ERROR, getClass().getName(), "run");
				
				return 1;
			}else{
				
				EdiBundle.printMessage("hwscanenable.success");
				
				return 0;
			}
			
		}catch (HWScanException e) {
			
			// Print the error message
			EdiBundle.printMessage("edi.InternalError", new Object[] {"hwscanenabled"}, Level.ERROR, getClass().getName(), "run");

			return 1;
		
		}catch (EdiException e) {

			return 1;
		}finally{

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
    	
    	trace.entry("basicSyntaxCheck");  //$NON-NLS-1$
    	
    	// The number of arguments is not correct
    	if ((arguments.length < MIN_ARGS) || (arguments.length > MAX_ARGS)) {
    		// If so throw an exception
    		trace.jlog("basicSyntaxCheck", new StringBuffer("Wrong number of arguments: ").append(arguments.length).toString()); //$NON-NLS-1$  //$NON-NLS-2$
    		EdiBundle.printMessage("edi.WrongNumberOfArguments", new Object[] {new Integer(arguments.length)}, Level.ERROR, getClass().getName(), "basicSyntaxCheck"); //$NON-NLS-1$ //$NON-NLS-2$
    		EdiBundle.printMessage("hwscanenable.syntax");
    		throw new EdiException();
    		
    	} else if(!(arguments[0].equals(ENABLE_FLAG) || arguments[0].equals(DISABLE_FLAG))){
    		// The flag is not correct
    		EdiBundle.printMessage("edi.WrongCommandArgs", new Object[] {arguments[0]}, Level.ERROR, getClass().getName(), "basicSyntaxCheck");  //$NON-NLS-1$
 			trace.jlog("basicSyntaxCheck", new StringBuffer("Wrong flag: ").append(arguments[0]).toString()); //$NON-NLS-1$
 			EdiBundle.printMessage("hwscanenable.syntax");
 			throw new EdiException();
    		
    	}
        
    	trace.exit("basicSyntaxCheck"); //$NON-NLS-1$
    	
    	return;
    
    }

    /**
     * This method parses the passed command line to determine whether the hardware
     * scan has to be enabled or disabled
     * 
     * @param arguments The argument list to parse
     * @throws EdiException If something goes wrong during the elaboration
     */
    private void parseCommand(String[] arguments) throws EdiException {
    	
    	trace.entry("parseCommand");  //$NON-NLS-1$
    	
    	// basicSyntaxCheck has already limited arguments[0] to -e or -d, so anything other than -e
    	// means disable.
    	if(arguments[0].equals(ENABLE_FLAG)){
    		// we found the enable flag
    		trace.jtrace("parseCommand", "hw scan enablement request"); //$NON-NLS-1$
    		// set the enablementStatus to true
    		enablementStatus = true;
    		
    	}else{

    		trace.jtrace("parseCommand", "hw scan disablement request"); //$NON-NLS-1$
    		// set the enablementStatus to false
    		enablementStatus = false;
    	}
   	
    	trace.exit("parseCommand");  //$NON-NLS-1$
    	
    }
}
