/*
 * Runs the inherited generic command and then, depending on the probe setting, decodes its exit
 * value into localized error and warning messages kept in this class's stdOut buffer. exec returns
 * the parent's return code unchanged, so probing only adds messages and log entries. AUTO picks
 * the admin or runtime decoder from the command text, and RTMREG picks the register check. RTMREG
 * also makes createRunningCommand replace the RTMREG placeholder with passw, while
 * createLoggingCommand keeps the placeholder, so the logged text differs from the executed one.
 */
package com.ibm.it.rome.slm.install.product.actions;

import com.ibm.it.rome.slm.install.util.InstallLog;
import com.ibm.log.Level;
import com.syrerio.cmismp.consumer.model.Executable;
import com.syrerio.cmismp.product.actions.RunGenericCommandProductAction;

public class RunAndProbeRCCommandProductAction
    extends RunGenericCommandProductAction
    implements Executable {
    /*****************************************************************
    * FILE: RunAndProbeRCCommandProductAction.java
    */

    public static final String CR = "(C) Copyright Example Software 2005. All rights reserved.";

    /**
     * Null skips probing in exec. Any value other than AUTO or RTMREG, the empty default included,
     * reaches callProbeMethod and only logs that no rule applies.
     */
    private String probe = "";
    /**
     * Inserted into the running command in place of the RTMREG placeholder; never added to the
     * logging command.
     */
    private String passw = "";
    private StringBuffer stdOut = new StringBuffer();

	//-----------------------------------------------------------------
	// run command and probe its return code
	public int exec()
	{
		logEvent(this, "dbg", "Entering exec");
		// Cleared before the run so decoded messages come only from this execution.
		stdOut = new StringBuffer();
		// The parent's code is returned as is, whatever the probe reports.
		int rc = super.exec();
		if (probe != null) {
			callProbeMethod(getExitValue());
		}
		logEvent(this, "dbg", "Exiting exec");
		return(rc);
	} // end exec


	//-----------------------------------------------------------------
	public String getStdOut()
	{
		// Decoded messages first, then a newline, then the inherited output.
		return(stdOut.toString() + '\n' + super.getStdOut());
	} // end getStdOut
	
 	
	public String createRunningCommand()
	{
		String movedRunningCommand = resolveString(getGenericCommand());
		// when probing for RTMREG, replace the RTMREG placeholder in the
		// command with the password
		String dummy = "RTMREG";
		
		// The probe is compared trimmed and upper-cased. Only the first occurrence of the
		// placeholder is replaced; example: command "reg RTMREG x" with passw "p" runs as "reg p
		// x".
		if ( dummy.equals(getProbe().trim().toUpperCase() )) {
			int idx = movedRunningCommand.indexOf(dummy);
			StringBuffer sb = new StringBuffer();
			sb.append(movedRunningCommand.substring(0, idx));
			sb.append(getPassw());
			sb.append(movedRunningCommand.substring(idx + dummy.length()));
			movedRunningCommand = sb.toString();
		}
		return movedRunningCommand;
	}// end createRunningCommand
	
	
	public String createLoggingCommand()
	{
		// Only resolves variables; unlike createRunningCommand, no placeholder is replaced.
		String movedLoggingCommand = resolveString(getGenericCommand());

		return movedLoggingCommand;
	} // end createLoggingCommand

			
	//-----------------------------------------------------------------
	// valuate returnCode and set corresponding error/warning
	private void callProbeMethod(int retVal)
	{
		// Trimmed and upper-cased, so " auto " selects the AUTO rules.
		String fcode = getProbe().trim().toUpperCase();
		logEvent(this, "dbg", "Probing for: "  + fcode);

		if ( "AUTO".equals(fcode) ) {
			String command = getCommand();
			// Both substrings must appear. admin is tested first, so a command naming admin,
			// runtime and dbrootinstall is decoded as admin. An AUTO command matching neither
			// falls through to the no-rule error.
			if (command.indexOf("admin") >= 0 && command.indexOf("dbrootinstall") >= 0) {
				logEvent(this, "dbg", "Probing for AdminDB");
				probeAdminDBReturnCode(retVal);
				return;
			} else if (command.indexOf("runtime") >= 0 && command.indexOf("dbrootinstall") >= 0) {
				logEvent(this, "dbg", "Probing for RuntimeDB");
				probeRuntimeDBReturnCode(retVal);
				return;
			}
		}
		if ( "RTMREG".equals(fcode) ) {
			logEvent(this, "dbg", "Probing for DBRegister");
			probeDBRegisterReturnCode(retVal);
			return;
		} 
		// Reached for unknown probes and for AUTO commands without a recognised pattern.
		logEvent(this, "err", "Could not define probing rules for probe :" 
			+ fcode + " Command:" + getCommand());
	}

	/**
	 * Reads retVal as decimal digits: the ones digit for the create step, the tens digit for the
	 * catalog step and the remaining hundreds for setup, each reported independently. Example: 213
	 * gives create 3 (unknown), catalog 1 (wrong parameter) and setup 2 (database not found).
	 */
	private void probeRuntimeDBReturnCode(int retVal)
	{
		if (retVal == 0) {
			return;
		}
		int catalogCode = 0;
		int createCode = 0;

		// Any nonzero ones digit other than 1, negative remainders included, is reported as
		// unknown.
		createCode = retVal % 10;
		switch(createCode)
		{
			case 0:
				break;

			case 1:
				InstallLog.getInstance().logMessage(Level.ERROR, this, "getRuntimeMessage", "dbError.RunCreateDb");
				stdOut.append(getResourceBundleString("com.ibm.it.rome.slm.install.resources.InstallMessageEWI", "dbError.RunCreateDb"));
				break;

			default:
				InstallLog.getInstance().logMessage(Level.ERROR, this, "getRuntimeMessage", "dbError.Unknown");
				stdOut.append(getResourceBundleString("com.ibm.it.rome.slm.install.resources.InstallMessageEWI", "dbError.Unknown"));
				break;
		}

		// Subtracting createCode leaves a multiple of ten, so the division is exact: 213 % 100 =
		// 13, minus 3, divided by 10 gives 1.
		catalogCode = (retVal%100 - createCode)/10;
		switch(catalogCode)
		{
			case 0:
				break;

			case 1:
				InstallLog.getInstance().logMessage(Level.ERROR, this, "getRuntimeMessage", "dbError.RunCatalogWrongParm");
				stdOut.append(getResourceBundleString("com.ibm.it.rome.slm.install.resources.InstallMessageEWI", "dbError.RunCatalogWrongParm"));
				break;

			case 2:
				InstallLog.getInstance().logMessage(Level.ERROR, this, "getRuntimeMessage", "dbError.RunCatalogNode");
				stdOut.append(getResourceBundleString("com.ibm.it.rome.slm.install.resources.InstallMessageEWI", "dbError.RunCatalogNode"));
				break;

			default:
				InstallLog.getInstance().logMessage(Level.ERROR, this, "getRuntimeMessage", "dbError.RunCatalogDb");
				stdOut.append(getResourceBundleString("com.ibm.it.rome.slm.install.resources.InstallMessageEWI", "dbError.RunCatalogDb"));
				break;
		}

		// Not reduced modulo 1000, so values of 1000 and above give a setup code of 10 or more and
		// land in the default binding warning; 1000 gives 10.
		int setupCode = (retVal - createCode - (catalogCode*10))/100;
		switch(setupCode)
		{
			case 0:
				break;

			case 1:
			case 7:
			case 8:
				InstallLog.getInstance().logMessage(Level.ERROR, this, "getRuntimeMessage", "dbError.RunSetupDbPopulation");
				stdOut.append(getResourceBundleString("com.ibm.it.rome.slm.install.resources.InstallMessageEWI", "dbError.RunSetupDbPopulation"));
				break;

			case 2:
				InstallLog.getInstance().logMessage(Level.ERROR, this, "getRuntimeMessage", "dbError.RunSetupDbNotFound");
				stdOut.append(getResourceBundleString("com.ibm.it.rome.slm.install.resources.InstallMessageEWI", "dbError.RunSetupDbNotFound"));
				break;

			case 3:
			case 5:
			case 6:
				InstallLog.getInstance().logMessage(Level.ERROR, this, "getRuntimeMessage", "dbError.RunSetupDbUpgrade");
				stdOut.append(getResourceBundleString("com.ibm.it.rome.slm.install.resources.InstallMessageEWI", "dbError.RunSetupDbUpgrade"));
				break;

			// Code 4 and the default case log at WARN level; every other nonzero setup code logs
			// at ERROR.
			case 4:
				InstallLog.getInstance().logMessage(Level.WARN, this, "getRuntimeMessage", "dbError.RunSetupDbAlreadyExists");
				stdOut.append(getResourceBundleString("com.ibm.it.rome.slm.install.resources.InstallMessageEWI", "dbError.RunSetupDbAlreadyExists"));
				break;

			default:
				InstallLog.getInstance().logMessage(Level.WARN, this, "getRuntimeMessage", "dbWarning.RunSetupDbBinding");
				stdOut.append(getResourceBundleString("com.ibm.it.rome.slm.install.resources.InstallMessageEWI", "dbWarning.RunSetupDbBinding"));
				break;
		}
	}


	//-----------------------------------------------------------------
	// valuate returnCode and set corresponding error/warning
	private void probeAdminDBReturnCode(int retVal)
	{
		// Same three-digit decoding as the runtime variant, with admin message keys.
		if (retVal == 0) {
			return;
		}
		int catalogCode = 0;
		int createCode = 0;

		createCode = retVal % 10;
		switch(createCode)
		{
			case 0:
				break;

			case 1:
				InstallLog.getInstance().logMessage(Level.ERROR, this, "getAdminMessage", "dbError.AdminCreateDb");
				stdOut.append(getResourceBundleString("com.ibm.it.rome.slm.install.resources.InstallMessageEWI", "dbError.AdminCreateDb"));
				break;

			default:
				InstallLog.getInstance().logMessage(Level.ERROR, this, "getAdminMessage", "dbError.Unknown");
				stdOut.append(getResourceBundleString("com.ibm.it.rome.slm.install.resources.InstallMessageEWI", "dbError.Unknown"));
				break;
		}

		catalogCode = (retVal%100 - createCode)/10;
		switch(catalogCode)
		{
			case 0:
				break;

			case 1:
				InstallLog.getInstance().logMessage(Level.ERROR, this, "getAdminMessage", "dbError.AdminCatalogWrongParm");
				stdOut.append(getResourceBundleString("com.ibm.it.rome.slm.install.resources.InstallMessageEWI", "dbError.AdminCatalogWrongParm"));
				break;

			case 2:
				InstallLog.getInstance().logMessage(Level.ERROR, this, "getAdminMessage", "dbError.AdminCatalogNode");
				stdOut.append(getResourceBundleString("com.ibm.it.rome.slm.install.resources.InstallMessageEWI", "dbError.AdminCatalogNode"));
				break;

			default:
				InstallLog.getInstance().logMessage(Level.ERROR, this, "getAdminMessage", "dbError.AdminCatalogDb");
				stdOut.append(getResourceBundleString("com.ibm.it.rome.slm.install.resources.InstallMessageEWI", "dbError.AdminCatalogDb"));
				break;
		}

		// Example: 1402 gives create 2 (unknown), catalog 0 and setup 14, which falls to the
		// default binding warning.
		int setupCode = (retVal - createCode - (catalogCode*10))/100;
		switch(setupCode)
		{
			case 0:
				break;

			case 1:
			case 7:
			case 8:
				InstallLog.getInstance().logMessage(Level.ERROR, this, "getAdminMessage", "dbError.AdminSetupDbPopulation");
				stdOut.append(getResourceBundleString("com.ibm.it.rome.slm.install.resources.InstallMessageEWI", "dbError.AdminSetupDbPopulation"));
				break;

			case 2:
				InstallLog.getInstance().logMessage(Level.ERROR, this, "getAdminMessage", "dbError.AdminSetupDbNotFound");
				stdOut.append(getResourceBundleString("com.ibm.it.rome.slm.install.resources.InstallMessageEWI", "dbError.AdminSetupDbNotFound"));
				break;

			case 3:
			case 5:
			case 6:
				InstallLog.getInstance().logMessage(Level.ERROR, this, "getAdminMessage", "dbError.AdminSetupDbUpgrade");
				stdOut.append(getResourceBundleString("com.ibm.it.rome.slm.install.resources.InstallMessageEWI", "dbError.AdminSetupDbUpgrade"));
				break;

			case 4:
				InstallLog.getInstance().logMessage(Level.WARN, this, "getAdminMessage", "dbError.AdminSetupDbAlreadyExists");
				stdOut.append(getResourceBundleString("com.ibm.it.rome.slm.install.resources.InstallMessageEWI", "dbError.AdminSetupDbAlreadyExists"));
				break;

			default:
				InstallLog.getInstance().logMessage(Level.WARN, this, "getAdminMessage", "dbWarning.AdminSetupDbBinding");
				stdOut.append(getResourceBundleString("com.ibm.it.rome.slm.install.resources.InstallMessageEWI", "dbWarning.AdminSetupDbBinding"));
				break;
		}
	}

	//-----------------------------------------------------------------
	// valuate returnCode and set corresponding error/warning
	private void probeDBRegisterReturnCode(int retVal)
	{
		// Any nonzero exit value produces the same single error; the value itself is not decoded.
		if (retVal == 0) {
			return;
		}
		InstallLog.getInstance().logMessage(Level.ERROR, this, "getITLMSummary", "dbError.dbRtmRegister");
		stdOut.append(getResourceBundleString("com.ibm.it.rome.slm.install.resources.InstallMessageEWI", "dbError.dbRtmRegister"));
	}

	public String getProbe() {
		return probe;
	}

	/**
	 * Read by exec, callProbeMethod and createRunningCommand, so changing it switches both the
	 * decoder and the password substitution.
	 */
	public void setProbe(String value) {
		probe = value;
	}

	public String getPassw() {
		return passw;
	}

	public void setPassw(String string) {
		passw = string;
	}

}
