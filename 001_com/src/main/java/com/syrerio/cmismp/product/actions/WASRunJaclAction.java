package com.syrerio.cmismp.product.actions;

import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.installshield.util.StringResolverException;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.custom.GenericCustomService;
import com.syrerio.cmismp.consumer.model.Executable;
import com.syrerio.cmismp.services.WCmdFailedException;
import com.syrerio.cmismp.util.ExceptionHelper;

/**
 * Runs a script file under wsadmin through the WAS service
 */
public class WASRunJaclAction extends CommonProductAction implements Executable {
	public final static String CR = "Licensed Materials - Property of Example Corp\n5724-C06\n(C)Copyright Example Corp. 2001, 2003. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	// ------------------------
	// Class Methods
	// ------------------------
	/**
	 * @see com.installshield.product.ProductAction#install
	 */
	public void install(ProductActionSupport aps) throws ProductException {
		logEvent(this, "dbg", "Enter install");

		runJaclFile();

		logEvent(this, "dbg", "Exit install");
	}

	public void uninstall(ProductActionSupport aps) throws ProductException {
	}

	/**
	 * Executes the specified wsadmin Jacl file through the WAS service
	 * 
	 * @exception ProductException Thrown on failure when stopOnError is set.
	 */
	private void runJaclFile() throws ProductException {
		// create buffers to hold stdout,stderr
		StringBuffer stdoutBuf = new StringBuffer();
		StringBuffer stderrBuf = new StringBuffer();
		GenericCustomService gnc = null;

		try {
			// locate the WAS service
			gnc = (GenericCustomService) getService("WASService");
			logEvent(this, "dbg", "Located WAS Service");
			// The file name, options and connection type are all resolved before anything is
			// registered or run.
			String jacl = resolveStringWithValidation(fileName);
			String jaclsArgs = resolveStringWithValidation(options);
			String conn = resolveStringWithValidation(connectionType);

			// The registered command joins the script and its arguments with two spaces; the
			// connection type is not part of it.
			registerInstallCommand(jacl + "  " + jaclsArgs);

			String m = "runJaclScript";
			// The reflective call must match the runJaclScript signature on the service: three
			// Strings followed by the two buffers.
			gnc.invokeMethod(m, new Class[] { String.class, String.class, String.class, stdoutBuf.getClass(),
					stderrBuf.getClass() }, new Object[] { jacl, jaclsArgs, conn, stdoutBuf, stderrBuf });

			exitValue = 0;
			stdOut = stdoutBuf.toString();
			stdErr = stderrBuf.toString();

		} catch (StringResolverException ex) {
			logEvent(this, "err", ExceptionHelper.convertStackTraceToString(ex));
			// With stopOnError off, a resolution failure is only logged and earlier results are
			// left in place.
			if (stopInstallation == true) {
				throw new ProductException(601, "CLI executor threw an Exception");
			}
		} catch (ServiceException ex) {
			Throwable tunwrap = ExceptionHelper.unwrap(ex);
			logEvent(this, "err", ExceptionHelper.convertStackTraceToString(tunwrap));
			// Only a WCmdFailedException supplies an exit code; other service failures leave
			// exitValue unchanged.
			if (tunwrap instanceof WCmdFailedException) {
				WCmdFailedException wcfe = (WCmdFailedException) tunwrap;
				exitValue = wcfe.getExitCode();
				// The buffers still hold whatever output was produced before the failure.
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
	 * Returns the fileName property value
	 * 
	 * @return fileName The jacl full path name
	 */
	public String getFileName() {
		return fileName;
	}

	/**
	 * Sets the fileName property value
	 * 
	 * @param fileFullPathName The jacl full path name
	 */
	public void setFileName(String fileFullPathName) {
		fileName = fileFullPathName;
	}

	/**
	 * Returns the options property value
	 * 
	 * @return options The jacl options
	 */
	public String getOptions() {
		return options;
	}

	/**
	 * Sets the options property value
	 * 
	 * @param fileOpts The jacl options
	 */
	public void setOptions(String fileOpts) {
		options = fileOpts;
	}

	/**
	 * Returns the connectionType property value
	 * 
	 * @return connectionType The connectionType value
	 */
	public String getConnectionType() {
		return connectionType;
	}

	/**
	 * Sets the connectionType property value
	 * 
	 * @param connection The connection type value
	 */
	public void setConnectionType(String connection) {
		connectionType = connection;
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
	 * Returns 0 on success and 8 on failure; 8 is only reachable when stopOnError is set.
	 */
	public int exec() {
		logEvent(this, "dbg", "Entering exec");
		int returnCode = 0;

		try {
			try {
				runJaclFile();
				// On success the completion message is appended after the captured output.
				stdOut += "\n" + getString("MESSAGE_command_complete");
			} catch (Exception se) {
				// On failure the captured output is replaced by the failure message.
				stdOut = "\n" + getString("ERROR_command_failed");

				// The exception message is used as a resource key, so a null message leaves stdErr
				// untouched.
				if (se.getMessage() != null) {
					stdErr = "\n" + getString(se.getMessage()) + "\n" + ExceptionHelper.convertStackTraceToString(se);
					logEvent(this, "err", ExceptionHelper.convertStackTraceToString(se));
				}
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
	private String fileName = "";
	private String options = "";
	/**
	 * The default connection type is handed to the service unless it is overridden through
	 * setConnectionType.
	 */
	private String connectionType = "-conntype NONE";
	private String stdOut = "";
	private String stdErr = "";
	private int exitValue = 0;
	private boolean stopInstallation = false;
}
