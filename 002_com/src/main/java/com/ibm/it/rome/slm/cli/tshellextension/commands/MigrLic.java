/*
 * Migrates IPLA procured licenses through IPLAMigrationHandler in one of three modes chosen on the
 * command line: every IPLA license ("-a"), those of one organization ("-o name"), or a single
 * license by reference code ("-r code"). run first parses the arguments into the mode fields, then
 * opens the database with DBHome and runs the chosen mode. It then prints a summary from the
 * success and failure counters that the modes increment. A parse error returns 1 before the
 * database is opened. A lookup or validation error inside a mode propagates to run, which returns
 * 1 without the summary; the finally block calls DBHome.terminate once initialize has been
 * reached.
 */
package com.ibm.it.rome.slm.cli.tshellextension.commands;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.CustomerHome;
import com.ibm.it.rome.slm.admin.bl.IPLAMigrationHandler;
import com.ibm.it.rome.slm.admin.bl.ProcuredLicense;
import com.ibm.it.rome.slm.admin.bl.ProcuredLicenseHome;
import com.ibm.it.rome.slm.admin.edi.EdiBundle;
import com.ibm.it.rome.slm.admin.edi.EdiException;
import com.ibm.it.rome.slm.admin.edi.db.DBHome;
import com.ibm.it.rome.slm.cli.tshellextension.util.ITLMServerCLIDefs;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.log.Level;

import java.util.Enumeration;

/*
 * This class is a command to support the migration of IPLA licenses 
 *
 * 
 */
public final class MigrLic implements ITLMServerCLIDefs {

	static final String COPYRIGHT = "(C) Copyright Example Vendor 2006. All rights reserved.";

	/** trace feeder */
	private TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(MigrLic.class);
	
	/** max number of arguments */
	private static final int MAX_ARGS = 2;
    
	/** min number of arguments */
	private static final int MIN_ARGS = 1;
    
	/** max db connections */
	private static final int MAX_DB_CONNECTIONS = 2;
    
	/** message key for crypto initialization errors */
	static final String ERROR_CRYPTO_INITIALIZATION =  "errorCryptoInitialization";
	
	/** command option vectors and string arguments */
	private String[]       arguments = null;

	/** migrate all the licenses */
	private boolean all = false;
    
	/**
	 * Reference code from "-r" with surrounding double quotes removed; null when that option is
	 * not given.
	 */
	private String refCode = null;
    
	/**
	 * Organization name from "-o", unquoted the same way as refCode.
	 */
	private String  organizationName = null;
    
	/**
	 * Count of licenses whose licUpdateVUT call returned normally, printed as the first parameter
	 * of the summary.
	 */
	private int successfulMigr = 0;
    
	/**
	 * Count of licenses whose migration threw SlmException; lookup or validation failures before
	 * migration are not counted.
	 */
	private int failedMigr = 0;
    
	/**
	 * Constructor for internal commands called from TShell
	 */    
	public MigrLic(final String[] arguments) {
		super();
		this.arguments = arguments;       
	}
    
	/**
	 * Convertlic execution method.
	 */    
	public int run () {
		try {
			// Every parse failure, including a missing option value, has already printed its
			// message, so run only maps it to 1 here, before DBHome.initialize and therefore
			// without calling terminate.
			parseCommand();
		} catch (ArrayIndexOutOfBoundsException e) {
			return 1;
		} catch (EdiException ex) {
			return 1;
		}
		try {
			DBHome.initialize();
			// Successful parsing leaves exactly one of the three modes set, so the order of these
			// tests never chooses between modes.
			if(all) {
				migLicByAll();              
			} else if (organizationName != null) {
				migLicByOrganization(organizationName);
			} else if (refCode != null) {
				migLicByLicense(refCode);
			}
			
	                // The summary is printed even when some migrations failed; for example 7
	                // migrated and 2 failed still gives return code 0.
	                Object objs[] = {new Integer(successfulMigr), new Integer(failedMigr)};
			EdiBundle.printMessage(
				                      "convertlic.successful",
				                      objs,
				                      Level.INFO,
				                      getClass().getName(),
				                      "run");              
                        

			return 0;
		} catch (ArrayIndexOutOfBoundsException e) {			
			return 1;
		} catch (EdiException ex) {			
			return 1;
		} catch (SlmException ex) {			
			return 1;
		} finally {			
			DBHome.terminate();
		}
	}
    
	/**
	 * It tries to migrate all the licenses in the database 
	 */
	private void migLicByAll() throws SlmException {
		Enumeration lics=null;
		ProcuredLicenseHome licHome = null;
		Long licId = null;
		try {
			licHome = new ProcuredLicenseHome();
			// A failure to list the licenses is reported and rethrown, so nothing is migrated and
			// the command ends with 1.
			lics = licHome.findAllIPLA();      
		} catch (SlmException slme) {
			EdiBundle.printMessage(
				                      "convertlic.ErrorAccessingDatabase",
				                      null,
				                      Level.ERROR,
				                      getClass().getName(),
				                      "migLicByAll");
			throw slme;
		}
		// Each license is migrated independently: a failure is counted and printed from its own
		// error code and parameters, and the loop continues with the next id.
		while(lics.hasMoreElements()) {
			licId = (Long) lics.nextElement();
			try {
				IPLAMigrationHandler imh = new IPLAMigrationHandler();
				imh.licUpdateVUT(licId);  
				successfulMigr++; 
			} catch(SlmException e) {
				failedMigr++;
				EdiBundle.printMessage(
					                      e.getErrorCode(),
					                      e.getTextParameters(),
					                      Level.ERROR,
					                      getClass().getName(),
					                      "migLicByAll");
			}
		}        
	}
    
	/**
	 * It tries to migrate all the licenses in the database for an organization
	 */
	private void migLicByOrganization(String organizationName) throws SlmException {
		long orgId;        
		try {
			CustomerHome orgHome = new CustomerHome();
			// The organization is resolved by name first; a failing lookup prints the customer
			// error naming the organization and rethrows.
			orgId = orgHome.findByName(organizationName);  
		} catch (SlmException slme) {
			EdiBundle.printMessage(
				                      "edi.ErrorLoadingCustomer",
				                      new Object[] {organizationName},
				                      Level.ERROR,
				                      getClass().getName(),
				                      "migLicByOrganization");
			throw slme;
		}
		ProcuredLicenseHome licHome = null;
		Enumeration liclist = null;
		Long licId = null;
		try {
			licHome = new ProcuredLicenseHome();
			// Only the IPLA licenses of that customer id are listed; the loop below follows the
			// same per-license rules as migLicByAll.
			liclist = licHome.findByCustomerIPLA(orgId);      
		} catch (SlmException slme) {
			EdiBundle.printMessage(
				                      "convertlic.ErrorAccessingDatabase",
				                      null,
				                      Level.ERROR,
				                      getClass().getName(),
				                      "migLicByOrganization");
			throw slme;
		}
		while(liclist.hasMoreElements()) {
			licId = (Long) liclist.nextElement();
			try {
				IPLAMigrationHandler imh = new IPLAMigrationHandler();
				imh.licUpdateVUT(licId);   
				successfulMigr++;
			} catch(SlmException e) {
				failedMigr++;
				EdiBundle.printMessage(
					                      e.getErrorCode(),
					                      e.getTextParameters(),
					                      Level.ERROR,
					                      getClass().getName(),
					                      "migLicByOrganization");
			}
		}        
	}
    
	/**
	 * It tries to migrate the license by a user defined reference code
	 */
	private void migLicByLicense(String refCode) throws SlmException {
		long licId;
		ProcuredLicense lic = null;
		try {
			ProcuredLicenseHome licHome = new ProcuredLicenseHome();
			// Lookup by code and loading share one catch, so either failure prints the same
			// license error naming the code.
			licId = licHome.findByRefCode(refCode); 
			lic = new ProcuredLicense();
			lic.load(licId);
		} catch (SlmException slme) {
			EdiBundle.printMessage(
				                      "edi.ErrorLoadingLicense",
				                      new Object[] {refCode},
				                      Level.ERROR,
				                      getClass().getName(),
				                      "migLicByLicense");
			throw slme;
		}  
		// Check for license type..;
		if((lic.getLicType().getId() == 3) ||
			(lic.getLicType().getId() == 4) ||
			(lic.getLicType().getId() == 102) ||
			(lic.getLicType().getId() == 103)) { 
			// Check expiration date
			if(lic.getExpirationDate().getTime() < System.currentTimeMillis()) {
				// expired
				EdiBundle.printMessage(
					                      "edi.ErrorLoadingLicense",
					                      new Object[] {refCode},
					                      Level.ERROR,
					                      getClass().getName(),
					                      "migLicByLicense");
				// Only licenses whose type id is 3, 4, 102 or 103 and whose expiration time is
				// still in the future reach migration; an expired one ends here with an
				// SlmException that run turns into 1, without touching the counters.
				throw new SlmException("edi.ErrorLoadingLicense");              
			}
		} else {
			EdiBundle.printMessage(
				                      "edi.ErrorLoadingLicense",
				                      new Object[] {refCode},
				                      Level.ERROR,
				                      getClass().getName(),
				                      "migLicByLicense");
			// Any other license type is refused with the same message and exception as an expired
			// one.
			throw new SlmException("edi.ErrorLoadingLicense");             
		}
            

		try {
			IPLAMigrationHandler imh = new IPLAMigrationHandler();
			// Unlike the checks above, a migration failure here is only counted and printed, so
			// run still prints the summary and returns 0, e.g. with 0 migrated and 1 failed.
			imh.licUpdateVUT(licId);   
			successfulMigr++; 
		} catch(SlmException e) {
			failedMigr++;
			EdiBundle.printMessage(
				                      e.getErrorCode(),
				                      e.getTextParameters(),
				                      Level.ERROR,
				                      getClass().getName(),
				                      "migLicByOrganization");
		}
	}    
	/**
	 * Command line parsing for the command convert license 
	 */           
	private void parseCommand() throws EdiException {
		trace.entry("parseCommand");

		// One or two arguments are accepted, e.g. "-a" alone or a single option followed by its
		// value.
		if ((arguments.length < MIN_ARGS) || (arguments.length > MAX_ARGS)) {
			EdiBundle.printMessage(
				                      "edi.WrongNumberOfArguments",
				                      new Object[] {
					                                   new Integer(arguments.length)},
				                                   Level.ERROR,
				                                   getClass().getName(),
				                                   "parseCommand");
			EdiBundle.printMessage("convertlic.syntax");
			throw new EdiException();           
		}
        
		try {                     
			for (int i = 0; i < arguments.length; ++i) {
				if (arguments[i].equals("-a")) {
					all = true;
				} else if (arguments[i].equals("-r")) {
					// The pre-increment consumes the next argument as the value; when the option
					// is last, indexing past the end throws ArrayIndexOutOfBoundsException, which
					// is handled below.
					refCode = removeQuotes(arguments[++i]);
				} else if (arguments[i].equals("-o")) {
					organizationName = removeQuotes(arguments[++i]);
				} else {
					EdiBundle.printMessage(
						                      "tshell.badoptions",
						                      new Object[] {
							                                   arguments[i]},
						                                   Level.ERROR,
						                                   getClass().getName(),
						                                   "parseCommand");
					EdiBundle.printMessage("convertlic.syntax");
					throw new EdiException();
				}
			}
		} catch (ArrayIndexOutOfBoundsException aioobe) {
			// For example, "-r" alone has length 1, so the message reports 1 as the argument
			// count.
			EdiBundle.printMessage(
				                      "edi.WrongNumberOfArguments",
				                      new Object[] {
					                                   new Integer(arguments.length)},
				                                   Level.ERROR,
				                                   getClass().getName(),
				                                   "parseCommand");
			EdiBundle.printMessage("convertlic.syntax");
			// Rethrown rather than wrapped, so run catches it as ArrayIndexOutOfBoundsException
			// and returns 1.
			throw aioobe;
		}
        
		// Check the consistency of option
		if (    (all && refCode !=null)
			|| (all && organizationName !=null)
			|| (organizationName !=null && refCode !=null) ) {

			// At most one mode may be chosen; a combination prints the argument count and syntax,
			// like the other parse errors, and run returns 1.
			trace.log("Syntax wrong");
			EdiBundle.printMessage(
				                      "edi.WrongNumberOfArguments",
				                      new Object[] {
					                                   new Integer(arguments.length)},
				                                   Level.ERROR,
				                                   getClass().getName(),
				                                   "parseCommand");
			EdiBundle.printMessage("convertlic.syntax");
			throw new EdiException();
		}
		trace.exit("parseCommand");
	}

	/**
	 * Strips one pair of enclosing double quotes, so "\"Sales Dept\"" becomes Sales Dept; a value
	 * quoted on one side only is returned unchanged.
	 */
	private String removeQuotes(String word) {
		if (word.startsWith("\"") && word.endsWith("\"")) {
			word = word.substring(1, word.length()-1);
		}
		return word;
	}

}// End MigrLic
