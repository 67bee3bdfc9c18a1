/*
 * Implements the log reload command. The constructor parses an optional "-p <port>" pair and
 * records any parse failure in the error flag. run then asks an SlmTraceReload client on that port
 * to reload, and turns each outcome into a printed message and an exit code. run reads only the
 * port and the flag that construction left, so it must follow the constructor. A first argument
 * other than "-p", or a "-p" without exactly one value, prints the syntax and makes run return 1
 * without contacting anything.
 */
package com.ibm.it.rome.slm.cli.tshellextension.commands;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.common.util.CmdMessagePrinter;
import com.ibm.it.rome.slm.admin.edi.EdiBundle;
import com.ibm.it.rome.slm.cli.tshellextension.util.ITLMServerCLIDefs;
import com.ibm.it.rome.slm.system.SlmRoot;
import com.ibm.it.rome.slm.system.SlmTraceReload;
import com.ibm.log.Level;

import java.io.IOException;
import java.net.ConnectException;
import java.util.ResourceBundle;

/**
 *
 * Command Line Interfaces to perform logreload operation
 * 
 *
 */
public class Logreload implements ITLMServerCLIDefs {
    
	static final String COPYRIGHT = "(C) Copyright Example Vendor 2005. All rights reserved.";

	/** Trace Feeder */
	private TraceHandler.TraceFeeder trace;

	/** SLM conf dir path */
	private String confDirPath;

	/** Message keys **/
	private static final String LOGRELOADSUCCESS   = "logSuccessfullyReloaded";
	private static final String LOGRELOADWARNING   = "logParameterWarning";
	private static final String LOGRELOADPARMERR   = "logParameterError";
	private static final String LOGRELOADSYNTAX    = "logreload.syntax";
	private static final String LOGRELOADCOMMUNICERR  = "CommunicationError";
	private static final String EVENTLOGRELOADERR  = "logEventError";

	/**general errors */
	private static final String WRONGNUMOFARGS = "edi.WrongNumberOfArguments";
	private static final String WRONGCMDARG = "edi.WrongCommandArgs";

	/** Resources */
	private ResourceBundle resourceBundle;

	/** Component unique identifier. */
	private int componentId;
	
	/** the parsing failed */
	private boolean error = false;

	/** 80 is the default port */
	private int portNumber = 80;



	/**
	 * The main constructor. 
	 * @param componentId used to identify the component used for tracing
	 * @param resourceName bundle of property conteining the localized msg
	 */
	public Logreload(final int componentId, final String resourceName, final String[] args) {
		super();
		
		this.componentId = componentId;
		this.trace = new TraceHandler.TraceFeeder(Logreload.class);
		this.confDirPath = SlmRoot.getInstance().getConfFileLocation();
		
		// load the resource bundle
		this.resourceBundle = ResourceBundle.getBundle(resourceName);
				
		// parsing
		if (args.length > 0) { // we have options !
			// Only "-p" is accepted as the first argument; for example "-x 9000" prints the
			// wrong-argument message naming "-x", followed by the syntax.
			if (!args[0].equals("-p")) { // options not recongized
                System.out.println(CmdMessagePrinter.getMessageString(WRONGCMDARG, new Object[]{args[0]}));
                System.out.println(CmdMessagePrinter.getMessageString(LOGRELOADSYNTAX));
				error = true;
			} else {
				// "-p" needs exactly two arguments in total, so "-p" alone or "-p 9000 extra"
				// reports the argument count, here 1 or 3.
				if (args.length != 2) { // -p requires a value.
	                System.out.println(CmdMessagePrinter.getMessageString(WRONGNUMOFARGS, new Object[]{new Integer(args.length)}));
	                System.out.println(CmdMessagePrinter.getMessageString(LOGRELOADSYNTAX));
					error = true;
				} else {
					try {
						// If parsing fails, portNumber keeps its default of 80, so the range check
						// below passes and only the catch block sets the flag; both failure paths
						// print the same message.
						portNumber = Integer.parseInt(args[1]);
					} catch (NumberFormatException nfe) {
		                EdiBundle.printMessage("edi.invalidNumberFormat", new Object[]{args[1], "-p"}, Level.ERROR,
		                		getClass().getName(), "execute()");
						error = true;
					}

					// Rejects values that parse as integers but fall outside the TCP port range,
					// e.g. "-p 70000" or "-p -1".
					if (portNumber < 0 || portNumber > 65535) {
						// port out of the limits
		                EdiBundle.printMessage("edi.invalidNumberFormat", new Object[]{args[1], "-p"}, Level.ERROR,
		                		getClass().getName(), "execute()");
						error = true;
					}
				}
			}
		}
	}

	/**
	 * Perform the command requested
	 * 
	 * @return 0 on success, 5 on a parameter warning, 1 on error
	 */
	public int run() {
		// A parse failure returns 1 before any tracing or connection attempt; its messages were
		// already printed by the constructor.
		if (error) return 1; // the parsing failed.

		SlmTraceReload slmTraceReload = null;

		trace.entry("Logreload.run()");
		
		slmTraceReload = new SlmTraceReload();
		slmTraceReload.setPortNumber( portNumber );
		
		try {
			// Every connection-level failure caught below prints the same communication message
			// and yields 1; only CmnException is told apart by its error code.
			slmTraceReload.initConnection();
		} 
		catch (java.lang.IllegalArgumentException iae) {
		    	System.out.println(CmdMessagePrinter.getMessageString( LOGRELOADCOMMUNICERR ));
			return 1;	
		}
		catch (ConnectException iae) {
		    	System.out.println(CmdMessagePrinter.getMessageString( LOGRELOADCOMMUNICERR ));
			return 1;	
		}
		catch (IOException e) {
		    	System.out.println(CmdMessagePrinter.getMessageString( LOGRELOADCOMMUNICERR ));
			return 1;			
		}
		catch(CmnException err) {
			// This error code is the only outcome mapped to exit code 5, the warning result.
			if (err.getErrorCode().equals( "CODWI7912E" ) ) {
			    	System.out.println(CmdMessagePrinter.getMessageString( LOGRELOADWARNING ));
			    	return 5;
			}
			else if (err.getErrorCode().equals("CODIF1500E")){
                System.out.println(CmdMessagePrinter.getMessageString( EVENTLOGRELOADERR ));
                return 1;
            }
            else {
                if(err.getErrorCode().equals("CODIF1509E")||err.getErrorCode().equals("CODIF1510E")||err.getErrorCode().equals("CODIF1502E")){
                    System.out.println(CmdMessagePrinter.getMessageString( EVENTLOGRELOADERR ));
                    return 1;
                }
                System.out.println(CmdMessagePrinter.getMessageString( LOGRELOADPARMERR ));
                return 1;
            }			
		}

		// Reached only when initConnection returns without throwing.
		System.out.println(CmdMessagePrinter.getMessageString( LOGRELOADSUCCESS ));
		return 0;
	}
}
