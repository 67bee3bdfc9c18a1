/*
 * Runs the inherited generic command and judges success by scanning its combined stdout and stderr
 * for configured success and failure substrings. exec forces stop-on-error, registers the logging
 * form of the command, runs executeCmd, then hands the parent's output to isParsedOutputOK. The
 * return code starts at 8 and becomes 0 only when that check passes. This class's own buffers hold
 * status messages, which getStdOut and getStdErr place before the parent's text.
 */
package com.ibm.it.rome.slm.install.product.actions;

import com.installshield.product.ProductException;
import com.syrerio.cmismp.consumer.model.Executable;
import com.syrerio.cmismp.product.actions.RunGenericCommandProductAction;
import com.syrerio.cmismp.util.ExceptionHelper;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.Reader;
import java.io.StringReader;

public class RunAndCheckCommandProductAction
    extends RunGenericCommandProductAction
    implements Executable {
    /*****************************************************************
    * FILE: RunAndCheckCommandProductAction.java
    */

    public static final String CR = "(C) Copyright Example Software 2005. All rights reserved.";

    /**
     * Null or blank means the string is not looked for; isParsedOutputOK rewrites blank values to
     * null.
     */
    private String successString = null;
    private String failureString = null;
    private StringBuffer stdOut = new StringBuffer();
    private StringBuffer stdErr = new StringBuffer();

	//-----------------------------------------------------------------
	// run command and parse output
	public int exec()
	{
		logEvent(this, "dbg", "Entering exec");
		// Starting at 8 makes every exception path and every failed check return 8.
		int rc = 8;
		stdOut = new StringBuffer();
		stdErr = new StringBuffer();
		try
		{
			//we need in any case to catch the exit code from the script
			setStopOnError(true);

			// create the command from the generic
			registerInstallCommand(createLoggingCommand());
	
			// execute the command
			executeCmd();

			// parse the output to work out whether we had a failure or not
			// add a success if we find the success string
			// add a failure if we find the failure string
			if (!isParsedOutputOK(
				new StringReader( super.getStdOut() + super.getStdErr()) )) {
					// Reached when the output check fails, so rc stays 8.
					stdOut.append(getString("ERROR_command_failed"));
					stdOut.append(getResourceBundleString("com.ibm.it.rome.slm.install.resources.InstallMessage", "errorUnexpectedOutput"));
			} else {
				stdOut.append(getString("MESSAGE_command_complete"));
				rc = 0;
			}
		} catch( FileNotFoundException exc){
			// isParsedOutputOK converts any read failure into FileNotFoundException, which ends up
			// here.
			stdOut.append(getString("ERROR_cli_execute_fail"));
		} catch( ProductException e) {
			stdOut.append(getString("ERROR_command_failed"));
			// The exit code is shown only when nonzero.
			if (getExitValue() != 0) {
				stdOut.append(" RC:  " + getExitValue());
			}
		} catch( Throwable exc){
			logEvent(this, "err", ExceptionHelper.convertStackTraceToString(exc));
			stdErr.append(getResourceBundleString("com.ibm.it.rome.slm.install.resources.InstallMessageEWI", "unexpectedException"));
			stdErr.append('\n' + ExceptionHelper.convertStackTraceToString(exc));
		}
		logEvent(this, "dbg", "Exiting exec");
		return(rc);
	} // end exec

	//-----------------------------------------------------------------
	public String getStdOut()
	{
		// Own status messages first, then a newline, then the inherited output.
		return(stdOut.toString() + '\n' + super.getStdOut());
	} // end getStdOut

	//-----------------------------------------------------------------
	public String getStdErr()
	{
		return(stdErr.toString() + '\n' + super.getStdErr());
	} // end getStdErr

	//-----------------------------------------------------------------
	private boolean isParsedOutputOK(Reader reader) throws Exception
	{
		// Blank values are nulled in the fields themselves, so later getSuccessString or
		// getFailureString calls return null.
		if (successString != null && successString.trim().length() == 0) {
			successString = null;
		}
		if (failureString != null && failureString.trim().length() == 0) {
			failureString = null;
		}
		String line = null;
		boolean check = false;
		BufferedReader br = new BufferedReader(reader);
		try
		{
			// Lines are checked one at a time and the first match decides; success is tested
			// first, so a line containing both strings counts as success.
			while ( (line = br.readLine()) != null )
			{
				if (successString != null) {
					check = (line.indexOf(successString) != -1);
					if (check) {
						return true;
					}
				}
				if (failureString != null) {
					check = (line.indexOf(failureString) != -1);
					if (check) {
						return false;
					}
				}
			}
			br.close();
			// No line matched: with only a failure string the output passes, with only a success
			// string it fails, and with both or neither set it also fails. Example: failureString
			// "ERROR", successString null and output "done" return true.
			if (failureString != null && successString == null) {
				return true;
			} else if (failureString == null && successString != null) {
				return false;
			} else {
				return false;
			}
		} catch( Throwable exc)
		{
			logEvent(this, "err", ExceptionHelper.convertStackTraceToString(exc));
			stdErr.append(getResourceBundleString("com.ibm.it.rome.slm.install.resources.InstallMessageEWI", "unexpectedException"));
			stdErr.append('\n' + ExceptionHelper.convertStackTraceToString(exc));
			// Any read failure is recorded in stdErr and rethrown as FileNotFoundException, which
			// exec catches separately from ProductException.
			throw new FileNotFoundException();
		}
	} //end isParsedOutputOK

	//-----------------------------------------------------------------
	public String getFailureString()
	{
		return failureString;
	} //end getFailureString

	//-----------------------------------------------------------------
	public String getSuccessString()
	{
		return successString;
	} //end getSuccessString

	//-----------------------------------------------------------------
	public void setFailureString(String value)
	{
		this.failureString = value;
	} //end setFailureString

	//-----------------------------------------------------------------
	public void setSuccessString(String value)
	{
		this.successString = value;
	} //end setSuccessString

}
