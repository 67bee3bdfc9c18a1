/*
 * Runs the base command, treats its trimmed standard output as a value, and uses RetrieveAndStore
 * to store it against the WEBSPHERE_JVM_BIT_MODE token in the setupTLMCli script under the
 * resolved install location. exec returns 0 only when the command and the store both finish;
 * otherwise failure text goes to the local stdout or stderr buffers. getStdOut exposes only this
 * action's summary, while getStdErr joins local and base class errors.
 */
package com.ibm.it.rome.slm.install.product.actions;

import com.ibm.it.rome.slm.install.util.upgrade.RetrieveAndStore;
import com.installshield.product.ProductException;
import com.installshield.util.FileUtils;
import com.syrerio.cmismp.consumer.model.Executable;
import com.syrerio.cmismp.product.actions.RunGenericCommandProductAction;
import com.syrerio.cmismp.util.ExceptionHelper;
import com.syrerio.cmismp.util.OSInfo;

public class RunAndStoreResultCommandProductAction extends
		RunGenericCommandProductAction implements Executable {

	public final static String CR = "(C) Copyright IBM Corporation 2005. All rights reserved.";

	private String probe = "";

	private String passw = "";

	private StringBuffer stdOut = new StringBuffer();

	private StringBuffer stdErr = new StringBuffer();

	public RunAndStoreResultCommandProductAction() {
		super();
	}

	public int exec() {
		logEvent(this, "dbg", "Entering exec");
		// Stays 8 unless every step in the try block completes, so any exception leaves the
		// failure code.
		int rc = 8;
		stdOut = new StringBuffer();
		stdErr = new StringBuffer();

		try {
			setStopOnError(true);
			registerInstallCommand(createLoggingCommand());

			executeCmd();

			// The path comes from the resolved install-location property; Windows gets the ".bat"
			// variant of the script.
			String stagingFile = FileUtils.canonizePath(resolveString("$P(SLMRoot.installLocation)")+"/"+"admin/cli/setupTLMCli"); 

			if (OSInfo.getInstance().isWindows()) {
				stagingFile += ".bat";
			}
			logEvent(this, "dbg", "Stagging File: " +stagingFile);
			logEvent(this, "dbg", "For JVM Value: [" + super.getStdOut().trim() + "]");
			RetrieveAndStore retrieve = new RetrieveAndStore("<<WEBSPHERE_JVM_BIT_MODE>>", "<<WEBSPHERE_JVM_BIT_MODE>>", stagingFile, stagingFile, "32");

			// The value stored is the trimmed base class output of the command just run.
			retrieve.executeStoreOnly(super.getStdOut().trim());

			stdOut.append(getString("MESSAGE_command_complete"));
			stdOut.append("\nWEBSPHERE_JVM_BIT_MODE = " + super.getStdOut().trim());
			rc = 0;

		} catch (ProductException pe) {
			stdOut.append(getString("ERROR_command_failed"));
			// The exit code is appended only when it is nonzero, so a failure that happens before
			// or apart from the process adds no RC text.
			if (getExitValue() != 0) {
				stdOut.append(" RC:  " + getExitValue());
			}
		} catch (Throwable e) {
			logEvent(this, "err", ExceptionHelper
					.convertStackTraceToString(e));
			stdErr.append(getResourceBundleString("InstallMessageEWI",
					"unexpectedException"));
			stdErr.append('\n'
					+ ExceptionHelper.convertStackTraceToString(e));
		}
		logEvent(this, "dbg", "Exiting exec");
		return rc;
	} // Method exec

	/**
	 * The command's raw output is left out here; it appears only in the WEBSPHERE_JVM_BIT_MODE
	 * line added by exec.
	 */
	public String getStdOut() {
		return stdOut.toString();

	}

	public String getStdErr() {

		return stdErr.toString() + '\n' + super.getStdErr();

	}

} // RunAndStoreResultCommandProductAction
