package com.syrerio.cmismp.product.actions;

import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.installshield.util.StringResolverException;
import com.installshield.util.StringUtils;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.custom.GenericCustomService;
import com.syrerio.cmismp.consumer.model.Executable;
import com.syrerio.cmismp.services.WCmdFailedException;
import com.syrerio.cmismp.util.ExceptionHelper;
import com.syrerio.cmismp.util.OSInfo;

/**
 * Runs a WAS command through the WAS service
 */
public class WASRunCommandProdAction extends CommonProductAction implements Executable {
	public final static String CR = "Licensed Materials - Property of Example Corp\n5724-C06\n(C)Copyright Example Corp. 2001, 2003. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	// ------------------------
	// Class Methods
	// ------------------------
	/**
	 * @see com.installshield.product.ProductAction#install
	 */
	public void install(ProductActionSupport aps) throws ProductException {
		logEvent(this, "dbg", "Enter install");

		executeWASCmd();

		logEvent(this, "dbg", "Exit install");
	}

	public void uninstall(ProductActionSupport aps) throws ProductException {
	}

	/**
	 * Runs the WAS command, with the platform extension appended, through the WAS service
	 * 
	 * @exception ProductException Thrown on failure when stopOnError is set.
	 */
	private void executeWASCmd() throws ProductException {
		// create buffers to hold stdout,stderr
		StringBuffer stdoutBuf = new StringBuffer();
		StringBuffer stderrBuf = new StringBuffer();
		GenericCustomService gnc = null;

		try {
			// locate the WAS service
			gnc = (GenericCustomService) getService("WASService");
			logEvent(this, "dbg", "Located WAS Service");
			// Resolution failures and service failures are handled separately below; only the
			// service path records an exit code and captured output.
			String wasCmd = resolveStringWithValidation(command);
			// Exactly one platform extension is appended: winExt on Windows, unixExt elsewhere,
			// and only when it resolves to something other than whitespace.
			String extension = getServices().resolveString(OSInfo.getInstance().isWindows() ? winExt : unixExt);
			if (!StringUtils.isWhitespace(extension)) {
				wasCmd = wasCmd + extension;
			}

			// The command is registered after the extension is added, so getCommand reports the
			// platform-specific name.
			registerInstallCommand(wasCmd);

			String stdin = resolveStringWithValidation(getStandardInput());
			// An empty resolved input selects the three-argument runWASCommand overload; otherwise
			// the input is passed as a fourth String argument.
			if (stdin.length() > 0) {
				String m = "runWASCommand";
				// The call is made by name through reflection, so the parameter types listed here
				// must match a runWASCommand signature on the service exactly.
				gnc.invokeMethod(
						m,
						new Class[] {
								String.class,
								stdoutBuf.getClass(),
								stderrBuf.getClass(),
								stdin.getClass() },
						new Object[] {
								wasCmd,
								stdoutBuf,
								stderrBuf,
								stdin });
			} else {
				String m = "runWASCommand";
				gnc.invokeMethod(m, new Class[] {
						String.class, stdoutBuf.getClass(), stderrBuf.getClass() }, new Object[] {
						wasCmd, stdoutBuf, stderrBuf });
			}
			// Reaching this point means the service returned normally, which is treated as exit
			// code 0.
			exitValue = 0;
			stdOut = stdoutBuf.toString();
			stdErr = stderrBuf.toString();

		} catch (StringResolverException ex) {
			logEvent(this, "err", ExceptionHelper.convertStackTraceToString(ex));
			// With stopOnError off, a resolution failure is only logged; exitValue, stdOut and
			// stdErr keep whatever values they had before.
			if (stopInstallation == true) {
				throw new ProductException(601, "CLI executor threw an Exception");
			}
		} catch (ServiceException ex) {
			// The service wraps the real cause, so it is unwrapped before being logged and
			// type-checked.
			Throwable tunwrap = ExceptionHelper.unwrap(ex);
			logEvent(this, "err", ExceptionHelper.convertStackTraceToString(tunwrap));
			// Only a WCmdFailedException supplies an exit code; for any other service failure
			// exitValue keeps its previous value.
			if (tunwrap instanceof WCmdFailedException) {
				WCmdFailedException wcfe = (WCmdFailedException) tunwrap;
				exitValue = wcfe.getExitCode();
				// The buffers still hold whatever the command wrote before it failed, so that
				// partial output is kept.
				stdOut = stdoutBuf.toString();
				stdErr = stderrBuf.toString();
			}
			if (stopInstallation == true) {
				throw new ProductException(601, "CLI executor threw an Exception");
			}
		}
	}

	// ------------------------
	// Class Properties
	// ------------------------
	/**
	 * Returns the command property value
	 * 
	 * @return command
	 */
	public String getWasCommand() {
		return command;
	}

	/**
	 * Sets the command property value
	 * 
	 * @param cmd The value for the command property
	 */
	public void setWasCommand(String cmd) {
		command = cmd;
	}

	/**
	 * Returns the extension of the unix equivalent command
	 * 
	 * @return unixExt The equivalent unix command extension
	 */
	public String getUnixExtension() {
		return unixExt;
	}

	/**
	 * Sets the extension of the unix equivalent command
	 * 
	 * @param ext The value of the extension
	 */
	public void setUnixExtension(String ext) {
		unixExt = ext;
	}

	/**
	 * Returns the extension of the windows equivalent command
	 * 
	 * @return winExt The equivalent windows command extension
	 */
	public String getWinExtension() {
		return winExt;
	}

	/**
	 * Sets the extension of the windows equivalent command
	 * 
	 * @param ext The value of the extension
	 */
	public void setWinExtension(String ext) {
		winExt = ext;
	}

	/**
	 * Returns the stdIn property value
	 * 
	 * @return stdIn The stdIn property value
	 */
	public String getStandardInput() {
		return stdIn;
	}

	/**
	 * Sets the stdIn property value
	 * 
	 * @param in The value for the stdIn property
	 */
	public void setStandardInput(String in) {
		stdIn = in;
	}

	/**
	 * Returns the stdOut property value
	 * 
	 * @return stdOut The stdOut property value
	 */
	public String getStandardOutput() {
		return stdOut;
	}

	/**
	 * Returns the stdErr property value
	 * 
	 * @return stdErr The stdErr property value
	 */
	public String getStandardError() {
		return stdErr;
	}

	/**
	 * Returns the exitValue property value
	 * 
	 * @return exitValue The exitValue property value
	 */
	public int getExitValue() {
		return exitValue;
	}

	/**
	 * Returns whether to stop installation if an exception has been thrown and caught
	 * 
	 * @return boolean whether to stop the installation on an exception
	 */
	public boolean isStopOnError() {
		return stopInstallation;
	}

	/**
	 * Sets whether to stop installation if an exception has been thrown and caught
	 * 
	 * @param stop whether to stop the installation on an exception
	 */
	public void setStopOnError(boolean stop) {
		stopInstallation = stop;
	}

	/**
	 * Called as the action is being built, this method writes the classes required by the action to an archive.
	 */
	public void build(ProductBuilderSupport support) {
		super.build(support);
		try {

			support.putClass(ExceptionHelper.class.getName());
		} catch (Exception ex) {
			logEvent(this, "err", ExceptionHelper.convertStackTraceToString(ex));
		}
	}

	/**
	 * Returns 0 on success and 8 on failure; failure output goes into stdOut and stdErr instead of
	 * being thrown.
	 */
	public int exec() {
		logEvent(this, "dbg", "Entering exec");
		int returnCode = 0;

		try {
			try {
				executeWASCmd();
				// On success the completion message is appended to the command's own output.
				stdOut += "\n" + getString("MESSAGE_command_complete");
			} catch (Exception se) {
				// On failure stdOut is replaced, not appended to, so any captured command output
				// is lost.
				stdOut = "\n" + getString("ERROR_command_failed");

				// A null message would give getString nothing to look up, so stdErr is left as it
				// was in that case.
				if (se.getMessage() != null) {
					// The exception message is used as a resource key for getString.
					stdErr = "\n" + getString(se.getMessage()) + "\n" + ExceptionHelper.convertStackTraceToString(se);
					logEvent(this, "err", ExceptionHelper.convertStackTraceToString(se));
				}
				// Reached only when stopOnError is set, because otherwise executeWASCmd swallows
				// its failures and exec returns 0.
				returnCode = 8;
			}

		} catch (Throwable t) {

		}

		logEvent(this, "dbg", "Exit exec");
		return returnCode;
	}

	public String getCommand() {
		return getInstallCommand();
	}

	public String getStdOut() {
		return stdOut;
	}

	public String getStdErr() {
		return stdErr;
	}

	// ------------------------
	// Class Variables
	// ------------------------
	private String command = "";
	private String stdIn = "";
	private String stdOut = "";
	private String stdErr = "";
	private String unixExt = "";
	private String winExt = "";
	private int exitValue = 0;
	private boolean stopInstallation = false;
}
