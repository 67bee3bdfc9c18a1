/*
 * Runs the inherited exec action's command and scans its captured output for the DB2 instance
 * owner home, which getCorrectDb2Path then returns. The default path stays when no output line
 * contains a slash.
 */
package com.ibm.it.rome.slm.install.wizardx.actions;

import com.installshield.wizard.WizardBeanEvent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;

public class RetrieveCorrectDb2Path extends ExtendedExecWizardAction {

	private String correctDb2Path = "/home/db2inst1";

	// ************************************************************************
	// Concrete interface methods
	// ************************************************************************

	/**
	 * Launches the command.
	 */
	public void execute(WizardBeanEvent ev) {
		logEvent(this, "msg2", "Start execute()");
		super.execute(ev);
		// executionOutputResult is parsed only after super.execute has run.
		parseOutput(new StringReader(executionOutputResult));

		logEvent(this, "msg2", "Stop execute()");
	}

	/**
	 * Parses the command output, taking the first line containing a '/'
	 * as the instance owner home path.
	 * 
	 * @param aReader
	 *            The input reader.
	 */

	private void parseOutput(Reader aReader) {

		BufferedReader reader = new BufferedReader(aReader);
		String line = null;
		int index = -1;

		try {

			// The whole first line with a slash anywhere is taken untrimmed: lines abc and then "
			// /home/x" yield " /home/x" with its leading space. With no match, the error is
			// logged, the method returns before the path log, and correctDb2Path keeps its earlier
			// value.
			while ((line = reader.readLine()) != null) {
				
				
				if ((index = line.indexOf('/')) != -1) {
					correctDb2Path = line;
					break;
				}

			}

			if (line == null) {
				logEvent(this, "err", "Home directory not found");
				return;
			}

		}

		catch (IOException ex) {
			logEvent(this, "err","IOException, Invalid db2 instance owner home.");
		}

		logEvent(this, "msg1", "Db2 Instance Owner home path : "+ correctDb2Path );
	
	}

	public String getCorrectDb2Path() {
		return correctDb2Path;
	}

	public void setCorrectDb2Path(String correctDb2Path) {
		this.correctDb2Path = correctDb2Path;
	}
}
