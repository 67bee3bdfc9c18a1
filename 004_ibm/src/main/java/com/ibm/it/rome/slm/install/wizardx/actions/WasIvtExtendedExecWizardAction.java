package com.ibm.it.rome.slm.install.wizardx.actions;

import com.installshield.wizard.WizardBeanEvent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;

/**
 * WasIvtExtendedExecWizardAction.java 
 * This action read the IVT Installation Log and verify if
 * the IVT Application is deployed.
 */

public class WasIvtExtendedExecWizardAction extends ExtendedExecWizardAction
{
	private boolean installationSuccess = true;
	
	/**
	 * Any output line containing this text marks the IVT as successful.
	 */
	private String successString = "IVTL0070I";

	/**
	 * Overrided method to execute this tag. It parses the execution output
	 * for the success string.
	 * 
	 * @param event
	 *            the wizard bean event
	 */
	public void execute(WizardBeanEvent event) {

		logEvent(this, "msg2", "Start execute()");
		super.execute(event);
		parseOutput(new StringReader(executionOutputResult));
		logEvent(this, "msg2", "Stop execute()");
	}

	private void parseOutput(Reader executionOutput) {
		
		BufferedReader br = new BufferedReader(executionOutput);
		String readLine;
		try {
			while ((readLine = br.readLine()) != null) {				
				if (readLine.indexOf(successString) != -1) {
					// Stops at the first match; with no match the flag turns false.
					installationSuccess = true;
					return;
				}
			}
			installationSuccess = false;
		} catch (IOException e) {
			// On a read error the flag keeps its previous value, which starts as true.
			logEvent(this, "err", "IOException, Invalid port number value.");
		}
	
	}

	/**
	 * isInstallationSuccess
	 * Returns the value installationSuccess
	 */
	public boolean isInstallationSuccess() {
		return installationSuccess;
	}

	/**
	 * getSuccessString
	 * Returns the distinctive success string parsed in the console output.
	 */
	public String getSuccessString() {
		return successString;
	}

	/**
	 * setInstallationSuccess
	 * Set the value of installationSuccess
	 */
	public void setInstallationSuccess(boolean installationSuccess) {
		this.installationSuccess = installationSuccess;
	}
	/**
	 * setSuccessString
	 * Set the distinctive success string parsed in the console output.
	 */
	public void setSuccessString(String successString) {
		this.successString = successString;
	}

	

 
 
}
