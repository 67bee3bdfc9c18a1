package com.ibm.it.rome.slm.install.wizardx.actions;

import com.installshield.wizard.WizardBeanEvent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;

/**
 * This class is an extension of the ExtendedExecWizardAction.
 * It has been designed to check if the command output stream
 * contains a particular String (the successString).
 * It is used for the IVT script.
 * 
 */

public class WasIvtExtendedExecWizardAction extends ExtendedExecWizardAction
	{	
	// the installation success
	private boolean installationSuccess = true;
	// the success line
	private String successString = "IVTL0070I";
		    
	/**
	 * Perform step action
	 * @param wbe the WizardBeanEvent event
	 */
	public void execute(WizardBeanEvent wbe)
		{
		this.logEvent(this, "msg2","Start execute()");
		// execute the command
		super.execute(wbe);
    	
		// executionOutputResult is produced by super.execute(), so it is parsed only after the
		// command has run.
		StringReader sr = new StringReader(this.executionOutputResult);
		this.parseOutput(sr);
		this.logEvent(this,"msg2","Stop execute()");
		return;
		}
    
	/**
	 * Parse command output to get the success String identifier.
	 * @param output the command output String.
	 */
	private void parseOutput(Reader output)
		{
		BufferedReader bufferedReader = new BufferedReader(output);
		String line=null;
		try 
			{
			// A single line containing successString anywhere in it counts as success, even when
			// other lines report errors.
			while ( (line = bufferedReader.readLine())!= null )
				{
				// look for the success string
				if (line.indexOf(this.successString) != -1)
					{
					this.installationSuccess = true;
					return;
					}
				}
			// if line not found, be sure to set false
			this.installationSuccess = false;
			}
		catch (IOException e)
			{
			// On a read error installationSuccess is not updated, so it keeps its earlier value,
			// which is true by default.
			this.logEvent(this,"err","IOException, Invalid port number value.");
			}
		}

	/**
	 * @return boolean true if installation was successful.
	 */
	public boolean isInstallationSuccess()
		{
		return installationSuccess;
		}
    
	/**
	 * @return Returns the success string searched in the command output.
	 */
	public String getSuccessString()
		{
		return this.successString;
		}
    
	/**
	 * @param installationSuccess boolean true/false if installation was successfull.
	 */
	public void setInstallationSuccess(boolean installationSuccess)
		{
		this.installationSuccess = installationSuccess;
		}
    
	/**
	 * @param successString Success string in command output stream
	 */
	public void setSuccessString(String successString)
		{
		this.successString = successString;
		}

	}
