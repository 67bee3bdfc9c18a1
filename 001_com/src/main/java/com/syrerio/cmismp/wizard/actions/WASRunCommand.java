/*
 * Runs a WAS command during a wizard step through the custom service registered as "WASService",
 * and keeps its output, error text, exit code and success flag for later beans to read. execute
 * first resolves the command and standard input with validation. It then appends the extension for
 * the current platform and calls the service's runWASCommand through reflection, with three
 * arguments or with four when any input remains. The command, input and extensions are set
 * beforehand through the bean properties, and the result getters only hold meaningful values after
 * execute has run.
 */
package com.syrerio.cmismp.wizard.actions;

import com.installshield.util.StringResolverException;
import com.installshield.util.StringUtils;
import com.installshield.wizard.CancelableWizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.custom.GenericCustomService;
import com.syrerio.cmismp.services.WCmdFailedException;
import com.syrerio.cmismp.util.CMRefresh;
import com.syrerio.cmismp.util.ExceptionHelper;
import com.syrerio.cmismp.util.OSInfo;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * WAS Run Command Action
 */

public class WASRunCommand extends CancelableWizardAction {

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
	private String unixExt = "";
	private String winExt = "";
	private int exitValue = 0;
	/**
	 * Reset at the start of each execute and set true only after runWASCommand returns without
	 * throwing.
	 */
	private boolean successful = false;

	public WASRunCommand() {
	}

	public void execute(WizardBeanEvent event) {
		logEvent(this, "dbg", "Enter execute");
		// Cleared first so that a failure in any of the caught exceptions leaves isSuccessful
		// false, even after an earlier run succeeded.
		successful = false;

		// The service fills these buffers. They are created before the try so that the
		// ServiceException handler can still copy whatever output was written before the failure.
		StringBuffer stdOutBuff = new StringBuffer();
		StringBuffer stdErrBuff = new StringBuffer();
		try {
			String status = ResourceBundle.getBundle(WizardNLSResource.class.getName())
				.getString("STATUS_tme_wcmd_execution");
			getState().setStatusDescription(status);
			CMRefresh.refresh(event);

			// The cast to GenericCustomService is needed for invokeMethod. The method name and
			// parameter types passed to it must match a method on the service exactly.
			GenericCustomService custServ = (GenericCustomService) getService("WASService");
			logEvent(this, "dbg", "Located WAS Service");

			String processCommand = resolveStringWithValidation(getCommand());

			// Only the extension for the current platform is appended, and only when it resolves
			// to something other than whitespace. The resolved value is what gets appended.
			String extension = getServices().resolveString(
					OSInfo.getInstance().isWindows() ? getWinExtension() : getUnixExtension());
			if (!StringUtils.isWhitespace(extension)) {
				processCommand = processCommand + extension;
			}

			String processStdIn = resolveStringWithValidation(getStandardInput());
			// An empty resolved input selects the three-argument form. For example, "" calls
			// runWASCommand(cmd, out, err), while "y" is passed as a fourth String argument.
			if (processStdIn.length() > 0) {
				custServ.invokeMethod(
					"runWASCommand",
					new Class[] {
						String.class,
						stdOutBuff.getClass(),
						stdErrBuff.getClass(),
						processStdIn.getClass()},
					new Object[] { processCommand, stdOutBuff, stdErrBuff, processStdIn });
			} else {
				custServ.invokeMethod(
					"runWASCommand",
					new Class[] {
						String.class,
						stdOutBuff.getClass(),
						stdErrBuff.getClass()},
					new Object[] { processCommand, stdOutBuff, stdErrBuff});
			}
			// A normal return counts as success, so the exit value is recorded as 0 rather than
			// read from the service.
			exitValue = 0;
			stdOut = stdOutBuff.toString();
			stdErr = stdErrBuff.toString();
			successful = true;
		} catch (StringResolverException sre) {
			// A resolution failure leaves exitValue, stdOut and stdErr as the previous run left
			// them.
			logEvent(this, "err", ExceptionHelper.convertStackTraceToString(sre));
		} catch (ServiceException se) {
			// The service wraps the real cause. Unwrapping exposes a WCmdFailedException, which is
			// the only case that supplies an exit code and has its output kept.
			Throwable th = ExceptionHelper.unwrap(se);
			logEvent(this, "err", ExceptionHelper.convertStackTraceToString(th));
			successful = false;
			if (th instanceof WCmdFailedException) {
				exitValue = ((WCmdFailedException) th).getExitCode();
				stdOut = stdOutBuff.toString();
				stdErr = stdErrBuff.toString();
			}
		} catch (MissingResourceException mre) {
			// Raised when the bundle or the status key is missing, which happens before any
			// command runs.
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

	public String getUnixExtension() {
		return this.unixExt;
	}

	public void setUnixExtension(String newUnixExt) {
		this.unixExt = newUnixExt;
	}

	public String getWinExtension() {
		return this.winExt;
	}

	public void setWinExtension(String newWinExt) {
		this.winExt = newWinExt;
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
		// Packages the helper classes and resource bundle that the action needs at run time. A
		// failure here is logged, not rethrown.
		super.build(builder);

		try {
			builder.putClass(ExceptionHelper.class.getName());
			builder.putClass(CMRefresh.class.getName());
			builder.putResourceBundles(WizardNLSResource.class.getName());
		} catch (Exception e) {
			logEvent(this, "err", ExceptionHelper.convertStackTraceToString(e));
		}

	}
}
