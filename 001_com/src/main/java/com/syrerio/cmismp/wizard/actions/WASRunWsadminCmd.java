/*
 * Runs a wsadmin command locally through the "WASService" custom service, and keeps the output,
 * error text, exit code and success flag for later beans. execute resolves the command and
 * standard input, then calls runWsadminLocalCommand through reflection, with three arguments or
 * with four when the resolved input is non-empty. No platform extension is added, so the command
 * is passed exactly as resolved. build registers WASService as a custom service along with the
 * helper classes and message bundle, so execute can find it by name.
 */
package com.syrerio.cmismp.wizard.actions;

import com.installshield.util.StringResolverException;
import com.installshield.wizard.CancelableWizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.custom.GenericCustomService;
import com.syrerio.cmismp.services.WASService;
import com.syrerio.cmismp.services.WCmdFailedException;
import com.syrerio.cmismp.util.CMRefresh;
import com.syrerio.cmismp.util.ExceptionHelper;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Run WAS wsadmin Command Action
 */

public class WASRunWsadminCmd extends CancelableWizardAction {

	public static final String COPYRIGHT =
		"Licensed Materials - Property of Example Corp"
			+ "\n5724-C06"
			+ "\n(C)Copyright Example Corp. 2001, 2003. All Rights Reserved."
			+ "\nUS Government Users Restricted Rights - Use, duplication or"
			+ "\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp." + "\n\n";

	/* Fields */
	private String command = "";
	private String stdIn = "";
	private String stdOut = "";
	private String stdErr = "";
	private int exitValue = 0;
	private boolean successful = false;

	public WASRunWsadminCmd() {
	}

	public void execute(WizardBeanEvent event) {
		logEvent(this, "dbg", "Enter execute");
		// Cleared before anything else so that any caught failure leaves isSuccessful false.
		successful = false;

		// Created outside the try so that output written before a failure is still available in
		// the failure handler.
		StringBuffer stdOutBuff = new StringBuffer();
		StringBuffer stdErrBuff = new StringBuffer();
		try {
			String status = ResourceBundle.getBundle(WizardNLSResource.class.getName())
				.getString("STATUS_tme_wcmd_execution");
			getState().setStatusDescription(status);
			CMRefresh.refresh(event);

			GenericCustomService custServ = (GenericCustomService) getService("WASService");
			logEvent(this, "dbg", "Located WAS Service");

			String processCommand = resolveStringWithValidation(getCommand());

			String processStdIn = resolveStringWithValidation(getStandardInput());
			// For example, input "" calls runWsadminLocalCommand(cmd, out, err), and any non-empty
			// input is added as a fourth String.
			if (processStdIn.length() > 0) {
				custServ.invokeMethod(
					"runWsadminLocalCommand",
					new Class[] {
						String.class,
						stdOutBuff.getClass(),
						stdErrBuff.getClass(),
						processStdIn.getClass()},
					new Object[] { processCommand, stdOutBuff, stdErrBuff, processStdIn });
			} else {
				custServ.invokeMethod(
					"runWsadminLocalCommand",
					new Class[] {
						String.class,
						stdOutBuff.getClass(),
						stdErrBuff.getClass()},
					new Object[] { processCommand, stdOutBuff, stdErrBuff});
			}
			// Reaching this point means the service call did not throw, which is treated as exit
			// code 0.
			exitValue = 0;
			stdOut = stdOutBuff.toString();
			stdErr = stdErrBuff.toString();
			successful = true;
		} catch (StringResolverException sre) {
			logEvent(this, "err", ExceptionHelper.convertStackTraceToString(sre));
		} catch (ServiceException se) {
			// Only a WCmdFailedException cause carries an exit code. Other service failures keep
			// the output fields from the previous run.
			Throwable th = ExceptionHelper.unwrap(se);
			logEvent(this, "err", ExceptionHelper.convertStackTraceToString(th));
			successful = false;
			if (th instanceof WCmdFailedException) {
				exitValue = ((WCmdFailedException) th).getExitCode();
				stdOut = stdOutBuff.toString();
				stdErr = stdErrBuff.toString();
			}
		} catch (MissingResourceException mre) {
			logEvent(this, "err", ExceptionHelper.convertStackTraceToString(mre));
		}
		logEvent(this, "dbg", "Exit execute");
	}

	/* Public properties */

	public String getCommand() {
		return this.command;
	}

	public void setCommand(String newCommand) {
		this.command = newCommand;
	}

	public String getStandardInput() {
		return this.stdIn;
	}

	public void setStandardInput(String newStdIn) {
		this.stdIn = newStdIn;
	}

	public String getStandardOutput() {
		return this.stdOut;
	}

	public String getStandardError() {
		return this.stdErr;
	}

	public int getExitValue() {
		return this.exitValue;
	}

	public boolean isSuccessful() {
		return successful;
	}

	//Methods
	public void build(WizardBuilderSupport builder) {
		super.build(builder);

		try {
			builder.putClass(ExceptionHelper.class.getName());
			builder.putClass(CMRefresh.class.getName());
			builder.putResourceBundles(WizardNLSResource.class.getName());
			// Registers the service under the same name that execute passes to getService.
			builder.putCustomService(
				"WASService",
				WASService.class.getName());
		} catch (Exception e) {
			logEvent(this, "err", ExceptionHelper.convertStackTraceToString(e));
		}

	}
}
