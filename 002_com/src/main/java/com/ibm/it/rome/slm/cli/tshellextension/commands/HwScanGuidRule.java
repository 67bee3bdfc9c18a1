package com.ibm.it.rome.slm.cli.tshellextension.commands;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.edi.EdiBundle;
import com.ibm.it.rome.slm.admin.edi.EdiException;
import com.ibm.it.rome.slm.admin.edi.db.DBHome;
import com.ibm.it.rome.slm.admin.exceptions.HWScanException;
import com.ibm.it.rome.slm.admin.service.HWScanConfService;
import com.ibm.it.rome.slm.admin.service.HWScanEnableService;
import com.ibm.it.rome.slm.cli.tshellextension.util.ITLMServerCLIDefs;
import com.ibm.log.Level;

/**
 * Command that stores the GUID rule passed as its single argument. It runs only while hardware
 * scanning is enabled.
 */
public final class HwScanGuidRule implements ITLMServerCLIDefs {
	
    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2006. All rights reserved."; //$NON-NLS-1$
    
    // Standard trace object 
    private TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(HwScanGuidRule.class);
    
    // This class requires parameters.
    private static final int MAX_ARGS = 1;  //the maximum
    private static final int MIN_ARGS = 1;  //the minimum
    
    // Global parsed comman line arguments
    private String[] arguments = null;
    private String guidRule = null;
	private HWScanConfService hwScanConfService = new HWScanConfService();
	private HWScanEnableService hwScanEnableService = new HWScanEnableService();
    
    /**
     * Constructor
     * 
     * @param argsToCheck the command line arguments
     * 
     */
    public HwScanGuidRule(String[] argsToCheck) {
    	
        super();
        
        this.arguments = argsToCheck;
    }
    
    /**
     * 
     * Invoked by the main when the HWScanGuidRule parameters are provided.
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
			
			// When scanning is disabled, the rule is neither validated nor stored, and the command
			// returns 1.
			if (hwScanEnableService.getHWScanEnabled()) {
			
				basicSyntaxCheck(arguments);
			
				parseCommand(arguments);
			
				// The rule is saved only after validateGuidRule has accepted it in parseCommand.
				hwScanConfService.updateGuidRule(guidRule);
				
				EdiBundle.printMessage("hwscanguidrule.success");
			
				return 0;
				
			} else {
			
				EdiBundle.printMessage("hwscan.disabled", new Object[] {"hwscanguidrule"}, Level.ERROR, getClass().getName(), "run");
				
				return 1;
			}
		
		}catch (HWScanException e) {
			
			// Print the error message
			EdiBundle.printMessage("edi.InternalError", new Object[] {"hwscanguidrule"}, Level.ERROR, getClass().getName(), "run");

			return 1;
		
		}catch (EdiException e) {

			return 1;
		}finally {
		
			// The database is closed after every path through the try block, including the early
			// returns.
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
    		EdiBundle.printMessage("hwscanguidrule.syntax");
    		throw new EdiException();
    		
    	}
        
    	trace.exit("basicSyntaxCheck"); //$NON-NLS-1$
    	
    	return;
    
    }
    
    /**
     * This method reads the GUID rule from the passed command line and validates it
     * 
     * @param arguments The argument list to parse
     * @throws EdiException If the GUID rule is not valid
     */
    private void parseCommand(String[] arguments) throws EdiException {
    	
    	trace.entry("parseCommand");  //$NON-NLS-1$
    	
    	// The single argument is taken whole as the rule. basicSyntaxCheck guarantees that exactly
    	// one argument is present.
    	guidRule = arguments[0];
    	
    	if(!hwScanConfService.validateGuidRule(guidRule)){
    		trace.jlog("parseCommand", "Invalid GUID rule: "+ guidRule); //$NON-NLS-1$ 
    		EdiBundle.printMessage("wrongTypeOfArgs", new Object[] {guidRule}, Level.ERROR, getClass().getName(), "parseCommand"); //$NON-NLS-1$ 
    		throw new EdiException();
    		
    	}

    	trace.exit("parseCommand");  //$NON-NLS-1$
    	
    }
    
}
