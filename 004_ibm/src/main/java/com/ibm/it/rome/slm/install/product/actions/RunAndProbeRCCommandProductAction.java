/*
 * Runs a generic command through the base class, then turns its exit value into localized error or
 * warning messages, chosen by the probe setting. exec clears the local message buffer, lets
 * super.exec run the command, and passes getExitValue to callProbeMethod, which sends it to one of
 * the decoding methods. getStdOut returns those messages ahead of the base class output. For the
 * RTMREG and DBFED probes, createRunningCommand puts the password in place of a placeholder in the
 * resolved command, while createLoggingCommand returns the resolved command unchanged. Probe and
 * password must be set before exec.
 */
package com.ibm.it.rome.slm.install.product.actions;

import com.ibm.it.rome.slm.install.util.InstallLog;
import com.ibm.log.Level;
import com.syrerio.cmismp.consumer.model.Executable;
import com.syrerio.cmismp.product.actions.RunGenericCommandProductAction;

public class RunAndProbeRCCommandProductAction extends RunGenericCommandProductAction implements Executable {

	public final static String CR = "(C) Copyright IBM Corporation 2005. All rights reserved.";
	
	/**
	 * Compared after trim and upper-casing against AUTO, RTMREG and DBFED; the empty default still
	 * reaches callProbeMethod and ends in its error log.
	 */
	private String probe = "";
	private String passw = "";	
	/**
	 * Holds only the messages produced by the probe methods; the command's own output stays in the
	 * base class.
	 */
	private StringBuffer stdOut = new StringBuffer();
	
	public RunAndProbeRCCommandProductAction() {
		super();
	}

	public int exec () {
		logEvent(this, "dbg", "Entering exec");
		int result;
		// A fresh buffer per run keeps messages from an earlier exec out of this run's output.
		stdOut = new StringBuffer();

		result = super.exec();

		// Only a null probe skips probing; any non-null value, empty included, is dispatched.
		if (probe != null) {
			callProbeMethod(getExitValue());
		}
		
		logEvent(this, "dbg", "Exiting exec");

		return result;
		
	} //exec


	public String getStdOut() {
		// Probe messages come first, then a newline, then the base class output, so an empty probe
		// result still leaves a leading newline.
		return stdOut.toString() + '\n' + super.getStdOut();
	}	

	/* (non-Javadoc)
	 * Overrides the base class version: for the RTMREG and DBFED probes the password
	 * placeholder inside the command is replaced with the real password.
	 * @see com.syrerio.cmismp.product.actions.RunGenericCommandProductAction#createRunningCommand()
	 */
	public String createRunningCommand() {
		String cmd = resolveString(getGenericCommand());
		StringBuffer tmp = new StringBuffer();
		String rtmregKeyword="RTMREG";
		String dbfedKeyword="********";
		
		// For RTMREG the keyword itself is the placeholder; only its first occurrence is replaced,
		// e.g. "reg -p RTMREG" with password "x" becomes "reg -p x".
		if ( rtmregKeyword.equals(getProbe().trim().toUpperCase()) ) {
			
			//replace the placeholder with the password
			int passIndex = cmd.indexOf(rtmregKeyword);
			tmp.append(cmd.substring(0, passIndex)).append(getPassw()).append(cmd.substring(passIndex + rtmregKeyword.length()));
			cmd = tmp.toString();
		}
		else if ( "DBFED".equals(getProbe().trim().toUpperCase()) ) {
			
			//replace the placeholder with the password
			int passIndex = cmd.indexOf(dbfedKeyword);
			tmp.append(cmd.substring(0, passIndex)).append(getPassw()).append(cmd.substring(passIndex + dbfedKeyword.length()));
			cmd = tmp.toString();
		}
		
		return cmd;
	}
	
	/* (non-Javadoc)
	 * Overrides the base class version: the logged command keeps the password placeholder.
	 * @see com.syrerio.cmismp.product.actions.RunGenericCommandProductAction#createLoggingCommand()
	 */
	public String createLoggingCommand() {
		// No substitution here, so the placeholder rather than the password appears wherever this
		// string is used.
		String cmd = resolveString(getGenericCommand());
		return cmd;
	}
	
	
	private void callProbeMethod(int rc) {
		String currentProbe = getProbe().trim().toUpperCase();		
		logEvent(this, "dbg", "Probing for: " + currentProbe);		
		// AUTO chooses by substrings of the command: both branches need "dbrootinstall", and
		// "admin" is tested first, so a command containing both "admin" and "runtime" is decoded
		// as admin. DBFED has no branch of its own and falls into the final error log.
		if ("AUTO".equals(currentProbe)) {
			String cmd= getCommand();
			if (cmd.indexOf("admin")>=0 && cmd.indexOf("dbrootinstall")>=0) {
				logEvent(this, "dbg", "Probing for AdminDB");		
				probeAdminDBReturnCode(rc);
			} 
			else if (cmd.indexOf("runtime")>=0 && cmd.indexOf("dbrootinstall")>=0) {
				logEvent(this, "dbg", "Probing for RuntimeDB");		
				probeRuntimeDBReturnCode(rc);
			}
			else logEvent(this, "err", "Could not define probing rules for probe :"+currentProbe+" Command:"+cmd);
		}  
		else if ("RTMREG".equals(currentProbe)) {
			logEvent(this, "dbg", "Probing for DBRegister");		
			probeDBRegisterReturnCode(rc);
		}
		else logEvent(this, "err", "Could not define probing rules for probe :"+currentProbe+" Command:"+getCommand());

	}
	
	private void probeRuntimeDBReturnCode(int rc) {
		int three2, one, two, tmp;
		
		if (rc != 0) {
		 	// Each decimal digit of rc is decoded on its own; e.g. rc 213 gives three2 2, tmp 13,
		 	// one 3, two 1, so the messages are Unknown, RunCatalogWrongParm and
		 	// RunSetupDbNotFound. A negative rc gives negative digits and hits the default cases;
		 	// rc of 1000 or more makes three2 at least 10, which hits the binding-warning default.
		 	three2 = rc / 100; //hundreds digit, int division
			tmp = rc % 100;
			one = tmp % 10; //units digit
			two = (tmp -one) / 10; //tens digit

			// Units digit: 0 adds nothing, 1 is the create failure, and any other value is
			// reported as unknown.
			switch(one) {
				case 0: break;
				case 1: 
					InstallLog.getInstance().logMessage(Level.ERROR, this, "getRuntimeMessage", "dbError.RunCreateDb");
					stdOut.append(getResourceBundleString("InstallMessageEWI", "dbError.RunCreateDb"));
					break;
				default: 
					InstallLog.getInstance().logMessage(Level.ERROR, this, "getRuntimeMessage", "dbError.Unknown");
					stdOut.append(getResourceBundleString("InstallMessageEWI", "dbError.Unknown"));
			}
				

			// Tens digit: 1 and 2 have their own messages, and 3 to 9 all share the
			// catalog-database message.
			switch(two) {
				case 0: break;
				case 1: 
					InstallLog.getInstance().logMessage(Level.ERROR, this, "getRuntimeMessage", "dbError.RunCatalogWrongParm");
					stdOut.append(getResourceBundleString("InstallMessageEWI", "dbError.RunCatalogWrongParm"));
					break;
				case 2: 
					InstallLog.getInstance().logMessage(Level.ERROR, this, "getRuntimeMessage", "dbError.RunCatalogNode");
					stdOut.append(getResourceBundleString("InstallMessageEWI", "dbError.RunCatalogNode"));
					break;
				default: 
					InstallLog.getInstance().logMessage(Level.ERROR, this, "getRuntimeMessage", "dbError.RunCatalogDb");
					stdOut.append(getResourceBundleString("InstallMessageEWI", "dbError.RunCatalogDb"));
			}
			
			// Hundreds digit: several values share one message; 4 and the default are logged at
			// WARN, the rest at ERROR.
			switch(three2) {
				case 0: break;
				case 1: 
				case 7: 
				case 8: 
					InstallLog.getInstance().logMessage(Level.ERROR, this, "getRuntimeMessage", "dbError.RunSetupDbPopulation");
					stdOut.append(getResourceBundleString("InstallMessageEWI", "dbError.RunSetupDbPopulation"));
					break;
				case 2: 
					InstallLog.getInstance().logMessage(Level.ERROR, this, "getRuntimeMessage", "dbError.RunSetupDbNotFound");
					stdOut.append(getResourceBundleString("InstallMessageEWI", "dbError.RunSetupDbNotFound"));
					break;
				case 3:
				case 5: 
				case 6: 
					InstallLog.getInstance().logMessage(Level.ERROR, this, "getRuntimeMessage", "dbError.RunSetupDbUpgrade");
					stdOut.append(getResourceBundleString("InstallMessageEWI", "dbError.RunSetupDbUpgrade"));
					break;				
				case 4: 
					InstallLog.getInstance().logMessage(Level.WARN, this, "getRuntimeMessage", "dbError.RunSetupDbAlreadyExists");
					stdOut.append(getResourceBundleString("InstallMessageEWI", "dbError.RunSetupDbAlreadyExists"));
					break;
				default: 
					InstallLog.getInstance().logMessage(Level.WARN, this, "getRuntimeMessage", "dbWarning.RunSetupDbBinding");
					stdOut.append(getResourceBundleString("InstallMessageEWI", "dbWarning.RunSetupDbBinding"));
			}
		}
		return;
	}
	
	/**
	 * Same digit decoding as probeRuntimeDBReturnCode, but using the admin message keys and the
	 * "getAdminMessage" log label.
	 */
	private void probeAdminDBReturnCode(int rc) {
		int three2, one, two, tmp;
		
		if (rc != 0) {
		 	three2 = rc / 100; //hundreds digit, int division
			tmp = rc % 100;
			one = tmp % 10; //units digit
			two = (tmp -one) / 10; //tens digit

			switch(one) {
				case 0: break;
				case 1: 
					InstallLog.getInstance().logMessage(Level.ERROR, this, "getAdminMessage", "dbError.AdminCreateDb");		
					stdOut.append(getResourceBundleString("InstallMessageEWI", "dbError.AdminCreateDb"));
					break;
				default: 
					InstallLog.getInstance().logMessage(Level.ERROR, this, "getAdminMessage", "dbError.Unknown");		
					stdOut.append(getResourceBundleString("InstallMessageEWI", "dbError.Unknown"));
			}
				

			switch(two) {
				case 0: break;
				case 1: 
					InstallLog.getInstance().logMessage(Level.ERROR, this, "getAdminMessage", "dbError.AdminCatalogWrongParm");		
					stdOut.append(getResourceBundleString("InstallMessageEWI", "dbError.AdminCatalogWrongParm"));
					break;
				case 2: 
					InstallLog.getInstance().logMessage(Level.ERROR, this, "getAdminMessage", "dbError.AdminCatalogNode");		
					stdOut.append(getResourceBundleString("InstallMessageEWI", "dbError.AdminCatalogNode"));
					break;
				default: 
					InstallLog.getInstance().logMessage(Level.ERROR, this, "getAdminMessage", "dbError.AdminCatalogDb");		
					stdOut.append(getResourceBundleString("InstallMessageEWI", "dbError.AdminCatalogDb"));
			}
			
			switch(three2) {
				case 0: break;
				case 1: 
				case 7: 
				case 8: 
					InstallLog.getInstance().logMessage(Level.ERROR, this, "getAdminMessage", "dbError.AdminSetupDbPopulation");		
					stdOut.append(getResourceBundleString("InstallMessageEWI", "dbError.AdminSetupDbPopulation"));
					break;
				case 2: 
					InstallLog.getInstance().logMessage(Level.ERROR, this, "getAdminMessage", "dbError.AdminSetupDbNotFound");
					stdOut.append(getResourceBundleString("InstallMessageEWI", "dbError.AdminSetupDbNotFound"));
					break;
				case 3:
				case 5: 
				case 6: 
					InstallLog.getInstance().logMessage(Level.ERROR, this, "getAdminMessage", "dbError.AdminSetupDbUpgrade");
					stdOut.append(getResourceBundleString("InstallMessageEWI", "dbError.AdminSetupDbUpgrade"));
					break;				
				case 4: 
					InstallLog.getInstance().logMessage(Level.WARN, this, "getAdminMessage", "dbError.AdminSetupDbAlreadyExists");		
					stdOut.append(getResourceBundleString("InstallMessageEWI", "dbError.AdminSetupDbAlreadyExists"));
					break;
				default: 
					InstallLog.getInstance().logMessage(Level.WARN, this, "getAdminMessage", "dbWarning.AdminSetupDbBinding");		
					stdOut.append(getResourceBundleString("InstallMessageEWI", "dbWarning.AdminSetupDbBinding"));
			}
		}
		
		return;
		
	}
	
	
	/**
	 * Registration has no digit decoding: any nonzero rc adds the same single error message.
	 */
	private void probeDBRegisterReturnCode(int rc) {

		if (rc != 0) {

			InstallLog.getInstance().logMessage(Level.ERROR, this, "getITLMSummary", "dbError.dbRtmRegister");				
			stdOut.append(getResourceBundleString("InstallMessageEWI", "dbError.dbRtmRegister"));		
					
		}
		return;
		
	}

	public String getProbe() {
		return probe;
	}

	public void setProbe(String probe) {
		this.probe = probe;
	}

	public String getPassw() {
		return passw;
	}

	/**
	 * The password is used only when createRunningCommand builds the command for the RTMREG or
	 * DBFED probe.
	 */
	public void setPassw(String passw) {
		this.passw = passw;
	}

} // RunAndProbeRCCommandProductAction
