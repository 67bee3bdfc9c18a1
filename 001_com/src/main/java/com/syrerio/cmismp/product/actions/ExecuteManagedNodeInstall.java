/*
 * Installs a managed node on a host through the custom service registered as "TMEService", and
 * reports the outcome both to the installer and through the Executable methods. The flow begins
 * with preExec, which runs wlookup to see whether the node already exists and otherwise pings the
 * host. install() then derives the target directories and policy region and runs wclient twice,
 * first without -y and then with -y. It checks the tivoli.cinstall log after each run and, on
 * Windows, polls wmannode until the node answers. The public setters must be called first, because
 * every command is built from those fields. Output from each command lands in the shared
 * stdOutBuff and stdErrBuff, which later steps clear or replace.
 */
package com.syrerio.cmismp.product.actions;

import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.custom.GenericCustomService;
import com.syrerio.cmismp.consumer.model.Executable;
import com.syrerio.cmismp.services.WCmdFailedException;
import com.syrerio.cmismp.util.CLIExecutor;
import com.syrerio.cmismp.util.ExceptionHelper;
import com.syrerio.cmismp.util.FileHelper;
import com.syrerio.cmismp.util.OSInfo;
import com.syrerio.cmismp.util.TivoliInstallChecker;

/**
 * Inputs arrive through the setters, and from them the directory fields and policyRegion are
 * derived at install time. Because the two output buffers are shared across steps, getStdOut and
 * getStdErr return whatever the most recent step left there, plus any appended messages.
 */
public class ExecuteManagedNodeInstall extends CommonProductAction implements Executable {

	public final static String CR = "Licensed Materials - Property of IBM\n"
		+"5724-C06\n"
		+"(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\n"
		+"US Government Users Restricted Rights - Use, duplication or\n"
		+"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	/**
	 * These are sleep durations in milliseconds, all used by install(). TWOSECS is the pause
	 * between the two wclient runs, FOURTYSECS is the wait before the first wmannode check, and
	 * FIVESECS is the gap between wmannode retries.
	 */
	private final static int TWOSECS = 2000;
	private final static int FOURTYSECS = 40000;
	private final static int FIVESECS = 5000;

	/**
	 * Before it is passed to wclient as the -c argument, this value goes through resolveString and
	 * is converted to forward slashes.
	 */
	private String imagePath;
	private String instDir;
	/**
	 * wlookup, wclient, wmannode and the log checker all receive this value after resolveString,
	 * while the ping command in preExec appends it unresolved.
	 */
	private String hostName;
	private String userName;
	private String password;
	/**
	 * A value that starts with "Win" selects the Windows path in install(). This field is separate
	 * from the OSInfo interpreter value that preExec uses to choose ping flags.
	 */
	private String interp;
	
	// Set by this Action
	private String policyRegion;
	/**
	 * These six directories are filled only by defineInstallPath, and each one is the resolved
	 * install directory plus a fixed suffix.
	 */
	private String binDir;
	private String dbDir;
	private String libDir;
	private String manDir;
	private String appdDir;
	private String msgDir;
	
	

  /**
  *Constructor
  */
 public ExecuteManagedNodeInstall() {
  }
  /**
  * preExec checks whether the managed node is already installed and, if not,
  * whether the node is pingable.
  * */
  public int preExec() {
		logEvent(this, "dbg", "Enter preExec");
		int retCode = 0;
		// The method returns 2 when wlookup succeeds, meaning the node already exists, in which
		// case no ping is run. It returns 0 when the ping succeeds, and 8 when the ping exits
		// non-zero or throws.
		if (checkManNodeInstalled()) {
			stdOutBuff.setLength(0);
			stdOutBuff.append(getString("Managed_node_is_already_installed"));
			logEvent(this, "dbg", "Exit preExec");
			retCode = 2;
		} else {
			CLIExecutor cliexec = new CLIExecutor();
			String[] pingCmd = new String[1];
			OSInfo infoInterp = new OSInfo();
			String ip = infoInterp.getInterp();
			// The flags that limit the ping count depend on the local interpreter. On a linux
			// interpreter the command becomes "ping  -c 3 host". Any interpreter not matched here
			// gets a plain "ping host".
			if (ip.equals("hpux10")) {
				pingCmd[0] = new StringBuffer("ping ").append(hostName).append(" -n 3").toString();
			}else if (ip.equals("aix4-r1")|| ip.startsWith("linux")){
				pingCmd[0] = new StringBuffer("ping  -c 3 ").append(hostName).toString();
			}else {
				pingCmd[0] = new StringBuffer("ping ").append(hostName).toString();
			}
			// Both buffers are cleared so that only the ping output is returned by getStdOut and
			// getStdErr.
			stdOutBuff.setLength(0);
			stdErrBuff.setLength(0);
			registerInstallCommand(pingCmd);
			try {
				int rc = cliexec.runCLI(pingCmd, stdOutBuff, stdErrBuff);
				// Any non-zero exit status from ping counts as unreachable.
				if (rc != 0) {
					logEvent(this, "err", "Connection test failed");
					stdErrBuff.append(getString("Connection_test_failed"));
					retCode = 8;
				}
	
			}catch (Exception e) {
				logEvent(this, "err", ExceptionHelper.convertStackTraceToString(e));
				retCode = 8;
			}
		}
		return retCode;
	} // End of preExec method

  public int exec() {
  	logEvent(this, "dbg", "Enter exec");
    int rc = 0;
    try {
    	// When install() succeeds, exec returns 0 after appending a completion message. When
    	// install() throws, exec returns 8 after appending a failure message.
    	try {
			install();
			stdOutBuff.append(new StringBuffer(String.valueOf('\n')).append(getString("MESSAGE_command_complete")).toString());
			
		} catch (Exception se ) {
			stdOutBuff.append(new StringBuffer(String.valueOf('\n')).append(getString("ERROR_command_failed")).toString());
			// The exception message is used as a resource key for getString, and the stack trace
			// is added to stderr only when a message is present.
			if (se.getMessage() != null) {
				logEvent(this, "err", "CMIManNodeInstallAction Failed");
				logEvent(this, "err", com.syrerio.cmismp.util.ExceptionHelper.convertStackTraceToString(se));
				stdErrBuff.append(new StringBuffer(String.valueOf('\n')).append(getString(se.getMessage())).append('\n').append(com.syrerio.cmismp.util.ExceptionHelper.convertStackTraceToString(se)).toString());
			}
			rc = 8;
		}	
    } catch (Throwable e) {
    	// Any other failure is ignored
    }
    logEvent(this, "dbg", "Exit exec");
    return rc;
  }


  //------------------------------------------------------
 // Returns the command that was executed
 //------------------------------------------------------
 public String getCommand() {
   return getInstallCommand();
 }

  //------------------------------------------------------
  // Returns the stdOut output
  //------------------------------------------------------
  public String getStdOut(){
   return stdOutBuff.toString();
  }

  //------------------------------------------------------
  // Returns the stdErr output
  //------------------------------------------------------
  public String getStdErr(){
   return stdErrBuff.toString();


}

public void install(ProductActionSupport support) throws ProductException {
  	logEvent(this, "dbg", "Enter install");
	setProgressBarLabel(support, "Install_Str");

	// Check if the Managed Node is already installed on this host
	if(checkManNodeInstalled()) {
		// Unlike preExec, which reports code 2, this installer entry point treats an existing node
		// as a hard failure with code 601.
		String errMsg = new StringBuffer("Managed node already installed on node ").append(hostName).toString();
		throw new ProductException(601,errMsg);
	}

	// Any failure from the private install() is logged and recorded as an install failure. It is
	// then rethrown as a generic 601 ProductException.
	try {
		install();
	} catch (Exception e) {
		logEvent(this, "err", "CMIManNodeInstallAction Failed");
		logEvent(this, "err", com.syrerio.cmismp.util.ExceptionHelper.convertStackTraceToString(e));
		registerInstallFailure(new StringBuffer("CMIManNodeInstallAction: ").append(e.toString()).toString());
		throw new ProductException(601, "INSTALL FAILED");
	}
	// Write success mesage to the install log
	Class c = nlsResourcesClass;
	if (c == null) {
		try {
			c =
				Class.forName(
					"com.syrerio.cmismp.wizard.panels.CommonNLSResources");
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
		nlsResourcesClass = c;
	}
	String msg = getResourceBundleString(c.getName(), "MESSAGE_Succeeded");
    registerInstallSuccess(msg);
	updateProgressBar(support);
    logEvent(this, "dbg", "Exit install");

}

private void install()throws com.installshield.product.ProductException {

   	logEvent(this, "dbg", "CMIManNodeInstallAction.install() Enter");
	try {
		// Define the installation paths for the files
		// and the policy region in which to create
		// the Managed Node
		defineInstallPath();
		// If policyRegion already holds a value, whether from setPolicyRegion or left over from a
		// successful wlookup, that value is kept and only resolved. In that case wtmrname is not
		// run.
		definePolicyRegion();

		// Perform wclient test and query against tivoli.cinstall command output file
		String wclientCmd = buildWClientCmd(false);

			String newline = "\n";
			newline = System.getProperty("line.separator");

		// For the first wclient run, which is built without -y, "n" followed by the platform line
		// separator is fed as standard input.
		String stdIn = new StringBuffer(String.valueOf('n')).append(newline).toString();

		// Call the Tivoli Service
		GenericCustomService tmeService = (GenericCustomService) getService("TMEService");
		logEvent(this, "dbg", "Located TME Service");
		registerInstallCommand(this.makeSecure(wclientCmd));
		tmeService.invokeMethod("runCommand",
			new Class[] {wclientCmd.getClass(), stdOutBuff.getClass(), stdErrBuff.getClass(), stdIn.getClass() },
			new Object[] { wclientCmd, stdOutBuff, stdErrBuff, stdIn });
		logEvent(this, "dbg", "Checking tivoli.cinstall...");
		// The checker reads the install log for TMF.IND on the resolved host. Its log name is kept
		// in logFile so that later messages can point the user to it.
		TivoliInstallChecker instCheck = new TivoliInstallChecker(this, "TMF.IND", resolveString(hostName));
		logFile = instCheck.getLogName();
		String errStr = instCheck.checkInstallLog();
		// There is a two-second pause between the first and the second wclient run, and an
		// interrupted sleep is only logged.
		try { Thread.sleep(TWOSECS); } catch(Exception e) {logEvent(this, "err", com.syrerio.cmismp.util.ExceptionHelper.convertStackTraceToString(e));}

		// This command will do the wclient that creates
		// the managed node in the Tivoli environment
		wclientCmd = buildWClientCmd(true);
		// The buffers are cleared so that they hold only the output of the second run.
		stdOutBuff.setLength(0);
		stdErrBuff.setLength(0);

		errStr = "";

		// On Windows the second run receives "y" as its input. Other platforms call the
		// three-argument runCommand, which passes no input.
		if (interp.startsWith("Win")) {
			stdIn = new StringBuffer(String.valueOf('y')).append(newline).toString();
		}

		registerInstallCommand(this.makeSecure(wclientCmd));
		if (interp.startsWith("Win")) {
			tmeService.invokeMethod("runCommand",
				new Class[] {wclientCmd.getClass(), stdOutBuff.getClass(), stdErrBuff.getClass(), stdIn.getClass() },
				new Object[] { wclientCmd, stdOutBuff, stdErrBuff, stdIn });
		} else
			tmeService.invokeMethod("runCommand",
				new Class[] {wclientCmd.getClass(), stdOutBuff.getClass(), stdErrBuff.getClass()},
				new Object[] { wclientCmd, stdOutBuff, stdErrBuff });

		// After the command has completed, check the
		// log file for indications of success
		logEvent(this, "dbg", "Checking tivoli.cinstall...");
		// After the second run the log is checked again, and the result is logged at debug level.
		errStr = instCheck.checkInstallLog();
		logEvent(this, "dbg", errStr);

		// On Windows, wait until the new node responds to wmannode
		if (interp.startsWith("Win")) {
			// Polling starts after a 40-second wait. wmannode is then tried up to 10 times, with 5
			// seconds between failures, and the first call that returns without an exception ends
			// the loop. The worst case is about 40 + 10 × 5 = 90 seconds plus command time. If all
			// ten attempts fail, the loop ends without raising an error.
			try { Thread.sleep(FOURTYSECS); } catch(Exception e) {logEvent(this, "dbg", com.syrerio.cmismp.util.ExceptionHelper.convertStackTraceToString(e));}
			int i = 0;
			while (i<10) {
				String nodeName = resolveString(hostName);
				String checkCmd = new StringBuffer("wmannode ").append(nodeName).toString();
				StringBuffer outBuf = new StringBuffer();
				StringBuffer errBuf = new StringBuffer();
				try {
					tmeService.invokeMethod("runCommand",
					new Class[] {checkCmd.getClass(), outBuf.getClass(), errBuf.getClass() },
					new Object[] { checkCmd, outBuf,errBuf });
					break;
				} catch (Exception e) {
					try { Thread.sleep(FIVESECS); } catch(Exception ie) {logEvent(this, "dbg", com.syrerio.cmismp.util.ExceptionHelper.convertStackTraceToString(ie));}
					logEvent(this, "dbg", com.syrerio.cmismp.util.ExceptionHelper.convertStackTraceToString(e));
					i++;
				}
			}
		}

		// When a log name is known, a pointer to it is appended to stdout.
		if (logFile != null && logFile.length() > 0) {
			stdOutBuff.append(new StringBuffer("\nFor more information check log ").append(logFile).toString());
		}
	} catch (ServiceException se) {
		logEvent(this, "err", "ExecuteManagedNodeInstall.install()");
		// The ServiceException is unwrapped first. If the cause is a WCmdFailedException, the
		// captured stdout is logged in place of the exception text, and either way the result
		// becomes a 601 ProductException.
		Throwable th = ExceptionHelper.unwrap(se);
		if(th instanceof WCmdFailedException){
			logEvent(this, "err", stdOutBuff.toString());
		} else {
			logEvent(this, "err", se.toString());
		} //end if check for WCmdFailedException
		logEvent(this, "err",ExceptionHelper.convertStackTraceToString(th));
		throw new ProductException(601, "CLI executor threw an Exception");
	} catch (ProductException pe) {
		// A ProductException raised by an earlier step is copied to stderr, given the log hint,
		// and rethrown unchanged.
		logEvent(this, "err", pe.getMessage());
		stdErrBuff.append(pe.getMessage());
		if (logFile != null && logFile.length() > 0) {
			stdOutBuff.append(new StringBuffer("For more information check log ").append(logFile).toString());
		}
		throw(pe);
	} // end try

	logEvent(this, "dbg", "ExecuteManagedNodeInstall.install() Exit");
}

public void uninstall(ProductActionSupport support) throws ProductException{
}

 /**
  * A successful wlookup -r ManagedNode -L means the node is installed, while a ServiceException
  * means it is not. The shared buffers are replaced with fresh ones, so earlier output is dropped.
  */
 private boolean checkManNodeInstalled() {

	boolean installed = true;
	stdOutBuff = new StringBuffer();
	stdErrBuff = new StringBuffer();
	try {
		String wCmd = new StringBuffer("wlookup -r ManagedNode -L ").append(resolveString(hostName)).toString();
		GenericCustomService tmeService = (GenericCustomService) getService("TMEService");
		logEvent(this, "dbg", "Located TME Service");
		registerInstallCommand(wCmd);
		// On success the trimmed stdout is stored in policyRegion, and install() reuses that value
		// later.
		tmeService.invokeMethod("runCommand",
			new Class[] {wCmd.getClass(), stdOutBuff.getClass(), stdErrBuff.getClass()},
			new Object[] { wCmd, stdOutBuff, stdErrBuff });
		// Just return the first policy region found
		policyRegion = stdOutBuff.toString().trim();
	} catch (ServiceException se) {
		installed = false;
		logEvent(this, "err", com.syrerio.cmismp.util.ExceptionHelper.convertStackTraceToString(se));
		// Do nothing - installed is set to false
	}
	return installed;
}

/**
 * The six directories are built from one base path. For example, if the resolved directory
 * converts to /opt/tiv, binDir becomes /opt/tiv/bin and msgDir becomes /opt/tiv/msg_cat. This
 * method must run before buildWClientCmd.
 */
private void defineInstallPath() {

	String sInstDir = FileHelper.convertToUnixFileSeparators(resolveString(instDir));
	binDir = new StringBuffer(String.valueOf(sInstDir)).append("/bin").toString();
	dbDir = new StringBuffer(String.valueOf(sInstDir)).append("/db").toString();
	libDir = new StringBuffer(String.valueOf(sInstDir)).append("/lib").toString();
	manDir = new StringBuffer(String.valueOf(sInstDir)).append("/man").toString();
	appdDir = new StringBuffer(String.valueOf(sInstDir)).append("/appd").toString();
	msgDir = new StringBuffer(String.valueOf(sInstDir)).append("/msg_cat").toString();
}

private void definePolicyRegion() throws com.installshield.product.ProductException{

	// If policy region is set, resolveString and return
	if (policyRegion != null) {
		// A region that is already set is only resolved, and no command is run for it.
		policyRegion = resolveString(policyRegion);
		return;
	} else{
		stdOutBuff = new StringBuffer();
		stdErrBuff = new StringBuffer();

		try {
			// Get me a Tivoli
			GenericCustomService tmeService = (GenericCustomService) getService("TMEService");
			logEvent(this, "dbg", "Located TME Service");

			// Get currently logged onto policy region
			String getPrCmd = "wtmrname";
			// Otherwise wtmrname is run, and its trimmed stdout becomes the region. If the command
			// fails, the ServiceException is turned into a 601 ProductException.
			tmeService.invokeMethod("runCommand",
				new Class[] {getPrCmd.getClass(), stdOutBuff.getClass(), stdErrBuff.getClass()},
				new Object[] { getPrCmd, stdOutBuff, stdErrBuff });

			// Just return the first policy region found
			policyRegion = stdOutBuff.toString().trim();
		} catch (ServiceException se) {
			logEvent(this, "err", "CMIManNodeInstallAction.definePolicyRegion()");
			Throwable th = ExceptionHelper.unwrap(se);
			if (th instanceof WCmdFailedException) {
				logEvent(this, "err", stdOutBuff.toString());
			} else {
				logEvent(this, "err", se.toString());
			} //end if check for WCmdFailedException
			logEvent(this, "err", ExceptionHelper.convertStackTraceToString(th));
			throw new ProductException(
				601,
				"CLI executor threw an Exception");
		} // end try
	} // end else
} // end definePolicyRegion()

private String buildWClientCmd(boolean proceed) {

	// The result has this shape: wclient -c /img -y -p PR BIN="/opt/tiv/bin" LIB="…" DB="…"
	// MAN="…" APPD="…" CAT="…" AutoStart=1 CreatePaths=1 @RP@=pw @DefaultUser@=user host. The -y
	// appears only when proceed is true.
	String cmd = "wclient";

	cmd = new StringBuffer(String.valueOf(cmd)).append(" -c ").append(FileHelper.convertToUnixFileSeparators(resolveString(imagePath))).toString();
	if (proceed) {
		cmd = new StringBuffer(String.valueOf(cmd)).append(" -y").toString();
	}

	// policyRegion is appended as it stands, because definePolicyRegion has already resolved it.
	cmd = new StringBuffer(String.valueOf(cmd)).append(" -p ").append(policyRegion).toString();
	cmd = new StringBuffer(String.valueOf(cmd)).append(" BIN=\"").append(binDir).append('"').toString();
	cmd = new StringBuffer(String.valueOf(cmd)).append(" LIB=\"").append(libDir).append('"').toString();
	cmd = new StringBuffer(String.valueOf(cmd)).append(" DB=\"").append(dbDir).append('"').toString();
	cmd = new StringBuffer(String.valueOf(cmd)).append(" MAN=\"").append(manDir).append('"').toString();
	cmd = new StringBuffer(String.valueOf(cmd)).append(" APPD=\"").append(appdDir).append('"').toString();
	cmd = new StringBuffer(String.valueOf(cmd)).append(" CAT=\"").append(msgDir).append('"').toString();
	cmd = new StringBuffer(String.valueOf(cmd)).append(" AutoStart=1").toString();
	cmd = new StringBuffer(String.valueOf(cmd)).append(" CreatePaths=1").toString();
	cmd = new StringBuffer(String.valueOf(cmd)).append(" @RP@=").append(resolveString(password)).toString();
	cmd = new StringBuffer(String.valueOf(cmd)).append(" @DefaultUser@=").append(resolveString(userName)).toString();
	// The resolved host name is always the last argument.
	cmd = new StringBuffer(String.valueOf(cmd)).append(' ').append(resolveString(hostName)).toString();
	return cmd;
}

	// getters and setters
	//------------------------------------------
	public void setImagePath(String iPath) {
		this.imagePath= iPath;
	}
	public String getImagePath() {
		return this.imagePath;
	}
	//------------------------------------------
	public void setInterp(String interpStr) {
		this.interp= interpStr;
	}
	public String getInterp() {
		return this.interp;
	}
	//------------------------------------------
	public void setInstDir(String dir) {
		this.instDir= dir;
	}
	public String getInstDir() {
		return this.instDir;
	}
	//------------------------------------------
	public void setHostName(String host) {
		this.hostName= host;
	}
	public String getHostName() {
		return this.hostName;
	}
	//------------------------------------------
	public void setUserName(String uName) {
		this.userName= uName;
	}
	public String getUserName() {
		return this.userName;
	}
	//------------------------------------------
	public void setPassword(String pwd) {
		this.password= pwd;
	}
	public String getPassword() {
		return this.password;
	}
	//------------------------------------------
	public void setPolicyRegion(String region) {
		// Setting a region here means install() skips the wtmrname lookup.
		this.policyRegion= region;
	}
	public String getPolicyRegion() {
		return this.policyRegion;
	}

  public void build(ProductBuilderSupport support) {
  	super.build(support);
	try{
			// Add Classes to Install Image
			Class c =
				exceptionHelperClass;
			// Each class is loaded once and cached in a static field. It is then placed in the
			// install image so that it is available when the installer runs.
			if (c == null) {
				try {
					c = Class.forName("com.syrerio.cmismp.util.ExceptionHelper");
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
				exceptionHelperClass = c;
			}
			support.putClass(c.getName());

			// Add Service Class to Install Image
			Class c1 =
				tmeServiceClass;
			if (c1 == null) {
				try {
					c1 = Class.forName("com.syrerio.cmismp.services.TMEService");
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
				tmeServiceClass = c1;
			}
			// The service is registered under "TMEService", which is the name getService uses
			// throughout this class. Any failure in this method is logged and not rethrown.
			support.putCustomService( "TMEService", c1.getName() );
	} catch ( Exception e ) {
		logEvent( this, "err",  ExceptionHelper.convertStackTraceToString(e) );
	}
} // End of build() method

	/** Global Member Variables **/

	private String   logFile   = "";
	/**
	 * These buffers are replaced by checkManNodeInstalled and definePolicyRegion, and they are
	 * cleared before the ping and before the second wclient run.
	 */
	private StringBuffer stdOutBuff = new StringBuffer();
	private StringBuffer stdErrBuff = new StringBuffer();
	/**
	 * These static caches are filled lazily by install(ProductActionSupport) and build, and they
	 * hold the classes they load for reuse.
	 */
	static Class nlsResourcesClass;//initialized in install(ProductActionSupport)
	static Class exceptionHelperClass;
	static Class tmeServiceClass;

} // End of class ExecuteManagedNodeInstall
