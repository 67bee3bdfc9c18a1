/*
 * Runs a silent WAS base install or uninstall as one external command, reached through the
 * installer's product-action methods or through exec() from the Executable interface. Both public
 * routes call the private install() or uninstall(). These build the command, clear the shared
 * stdout and stderr buffers, run the command through CLIExecutor and throw WCmdFailedException on
 * a nonzero exit. install(ProductActionSupport) and uninstall(ProductActionSupport) turn every
 * failure into ProductException 601, while exec() turns it into return code 12. For an install,
 * sourceDirectory and responseFile must name an existing directory and file before either route
 * runs.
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

import java.io.File;
import java.io.IOException;

public class WASBaseInstall extends CommonProductAction implements Executable
{
	public static final String CR = "Licensed Materials - Property of Example Corp\n5724-C06\n(C)Copyright Example Corp. 2001, 2003. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
	public final static int INSTALL = 0;
	public final static int REMOVE = 1;

	/**
	 * Picks the branch exec() takes; only setOperationType changes it, and it starts as INSTALL.
	 */
	private int operationType = INSTALL;
	private String sourceDirectory = "";
	private String responseFile = "";
	/**
	 * Both buffers are cleared before each command and then filled by it, so failure reports and
	 * getStdOut/getStdErr describe only the latest command.
	 */
	private StringBuffer stdout = new StringBuffer();
	private StringBuffer stderr = new StringBuffer();

	//default constructor
	public WASBaseInstall()
	{
		
	}

	/**
	 * The progress bar advances only when the private install() returns normally; every failure is
	 * recorded and rethrown as ProductException 601.
	 */
	public void install(ProductActionSupport pas) throws ProductException
	{
		logEvent(this, "dbg", "Enter install");
		setProgressBarLabel(pas, "Install_Str");
		try
		{
			install();
		}
		catch(WCmdFailedException we)
		{
			// A nonzero exit leaves the command's own output in the buffers, so that output,
			// rather than a fixed text, becomes the failure record.
			String errMsg = stdout.toString() + '\n' + stderr.toString();
			registerInstallFailure(errMsg);
			logEvent(this, "err", ExceptionHelper.convertStackTraceToString(we));
			throw new ProductException(601, "CLI executor threw an Exception");
		}
		catch (IOException ioe)
		{
			registerInstallFailure("WAS BASE INSTALLATION FAILED!!!");
			logEvent(this, "err", ExceptionHelper.convertStackTraceToString(ioe));
			throw new ProductException(601, "CLI executor threw an Exception");
		}
		catch (InterruptedException ie)
		{
			registerInstallFailure("WAS BASE INSTALLATION FAILED!!!");
			logEvent(this, "err", ExceptionHelper.convertStackTraceToString(ie));
			throw new ProductException(601, "CLI executor threw an Exception");
		}
		updateProgressBar(pas);
		logEvent(this, "dbg", "Exit install");
	}
	
	private void install() throws IOException, InterruptedException, WCmdFailedException
	{
		logEvent(this, "dbg", "Enter Install");
		
		//ensure that the source directory and the response file are present
		sourceDirectory = FileHelper.fixFileSeparators(resolveString(sourceDirectory));
		// The resolved value is written back into the field, so after a run getSourceDirectory
		// returns the resolved path; the same holds for responseFile just below.
		File sourceDir = new File(sourceDirectory);
		responseFile = resolveString(responseFile);
		File responseFileObj = new File(responseFile);
		// Both must exist before anything runs; a missing directory or response file, including
		// the empty defaults, ends in the IOException below.
		if (sourceDir.isDirectory() && responseFileObj.isFile()) //success case
		{
			//provide Installer commands
			String[] cmd = new String[1];
			// Both paths are quoted, so a source directory or response file path containing spaces
			// reaches the CLI whole; on Windows cmd /C takes off an outer pair of quotes first.
			String q = OSInfo.getInstance().isWindows() ? "\"" : "";
			// Example, not on Windows: source /cd/WAS and response /tmp/r.rsp give
			// "/cd/WAS/install" -is:silent -options "/tmp/r.rsp", each path in its own quotes.
			cmd[0] = q + '"' + sourceDirectory + File.separator +
				"install\" -is:silent -options \"" + responseFile + '"' + q;
			registerInstallCommand(cmd);
			// Clearing here keeps output from an earlier command out of this command's failure
			// report.
			stdout.setLength(0);
			stderr.setLength(0);
			CLIExecutor cli = new CLIExecutor();
			int result = cli.runCLI(cmd, stdout, stderr);
			if (result != 0) //oops - failed
			{
				// The exit code travels inside the exception; the public callers log its stack
				// trace and report the buffered output.
				throw new WCmdFailedException(result);
			}
		}
		else
		{			
			throw new IOException("TONLS: WAS response file not found.");		
		}
		
		logEvent(this, "dbg", "Exit Install");

	}

	/**
	 * Mirrors install(ProductActionSupport), with an empty progress label and uninstall wording in
	 * the fixed failure text.
	 */
	public void uninstall(ProductActionSupport pas) throws ProductException
	{
		logEvent(this, "dbg", "Enter uninstall");
		setProgressBarLabel(pas, "");
		try
		{
			uninstall();
		}
		catch(WCmdFailedException we)
		{
			String errMsg = stdout.toString() + '\n' + stderr.toString();
			registerInstallFailure(errMsg);
			logEvent(this, "err", ExceptionHelper.convertStackTraceToString(we));
			throw new ProductException(601, "CLI executor threw an Exception");
		}
		catch (IOException ioe)
		{
			registerInstallFailure("WAS BASE UNINSTALL FAILED!!!");
			logEvent(this, "err", ExceptionHelper.convertStackTraceToString(ioe));
			throw new ProductException(601, "CLI executor threw an Exception");
		}
		catch (InterruptedException ie)
		{
			registerInstallFailure("WAS BASE UNINSTALL FAILED!!!");
			logEvent(this, "err", ExceptionHelper.convertStackTraceToString(ie));
			throw new ProductException(601, "CLI executor threw an Exception");
		}		
		updateProgressBar(pas);
		logEvent(this, "dbg", "Exit uninstall");
	}

	private void uninstall() throws IOException, InterruptedException, WCmdFailedException
	{
		logEvent(this, "dbg", "Enter Uninstall");
		
		//get the installRoot
		String installRoot="";
        GenericCustomService gcs = null;
        try 
        {
            // WAS_HOME comes from the WASService custom service, which is called by method name; a
            // ServiceException from the lookup or the call becomes WCmdFailedException with code
            // 1, so callers handle it like a failed command.
            gcs = (GenericCustomService) getService("WASService");
			installRoot = (String)gcs.invokeMethod("getEnviromentProperty",
													new Class[]{"WAS_HOME".getClass()},
													new Object[]{"WAS_HOME"});
			//uninstall WebSphere
			String[] cmd = new String[1];
			// With WAS_HOME set to /opt/WAS, this builds "\"/opt/WAS/_uninst/uninstall\" -silent",
			// quoted as in install().
			String q = OSInfo.getInstance().isWindows() ? "\"" : "";
			cmd[0] = q + '"' + installRoot + File.separator + "_uninst" + File.separator +
				"uninstall\" -silent" + q;

			logEvent(this, "dbg", "Located WAS Service");
			registerInstallCommand(cmd);
			stdout.setLength(0);
			stderr.setLength(0);
			CLIExecutor cli = new CLIExecutor();
			int result = cli.runCLI(cmd, stdout, stderr);
			if (result != 0) //oops - failed
			{
				throw new WCmdFailedException(result);
			}

        }
        catch (ServiceException se) 
        {
			throw new WCmdFailedException(1);
		}
	
		logEvent(this, "dbg", "Exit Uninstall");
	}
	
	/**
	 * Returns 0 on success and 12 when install() or uninstall() throws an Exception; the details
	 * are left in the stderr buffer and nothing is thrown to the caller.
	 */
	public int exec()
	{
	
	    //match the return code for the operation
	    int rc = 0;
	    try
	    {
		    try
		    {
				logEvent(this, "dbg", "Entering exec");
				if (operationType == INSTALL)
				{
					install();
				}
				else
				{
					uninstall();
				}
				// The completion text is looked up by key and appended after the command's output,
				// only when no exception occurred.
				stdout.append('\n' + getString("MESSAGE_command_complete"));
		    }
	 	    catch (Exception e)
			{
				// A non-null message is itself passed to getString as a key; with a null message
				// nothing is added to stderr, but rc is still set to 12.
				if (e.getMessage() != null)
				{
				    //unmatched exception; internal error
				    stderr.append('\n' + getString(e.getMessage()) + '\n' +
				    	ExceptionHelper.convertStackTraceToString(e));
					logEvent(this, "err", ExceptionHelper.convertStackTraceToString(e));
				}
				rc = 12;
			}
	    }
	    catch (Throwable t)
	    {
	    }

		logEvent(this, "dbg", "Exit exec");
		return rc;
	}
	
	//accessors
	public String getStdOut()
	{
		return stdout.toString();
	}

	public String getStdErr()
	{
		return stderr.toString();
	}

	public void setSourceDirectory(String directory)
	{
		sourceDirectory = directory;
	}
	
	public String getSourceDirectory()
	{
		return sourceDirectory;
	}
	
	public void setResponseFile(String response)
	{
		responseFile = response;
	}
	
	public String getResponseFile()
	{
		return responseFile;
	}
	
	/**
	 * Matching ignores case, and any other value maps to INSTALL: "uninstall" gives REMOVE, while
	 * null or "remove" gives INSTALL.
	 */
	public void setOperationType(String operation)
	{
		operationType = ("UNINSTALL".equalsIgnoreCase(operation) ? REMOVE : INSTALL);
	}
	
	public String getOperationType()
	{
		return (operationType == REMOVE ? "UNINSTALL" : "INSTALL");
	}

	/**
	 * After the superclass build work, hands ExceptionHelper's class name to putClass so that the
	 * helper used in the catch blocks is included in the built product; a failure here is only
	 * logged.
	 */
	public void build(ProductBuilderSupport ps) {
		super.build(ps);
		try {
			ps.putClass ((exceptionHelperClass != null ? exceptionHelperClass : (exceptionHelperClass = lookupClass("com.syrerio.cmismp.util.ExceptionHelper"))).getName());
		}
		catch (Exception e)
		{
			logEvent(this, "err", ExceptionHelper.convertStackTraceToString(e));
		}
	}

	/**
	 * Cached on first use by build(); lookupClass resolves it with Class.forName and turns
	 * ClassNotFoundException into NoClassDefFoundError.
	 */
	static Class exceptionHelperClass;
	static Class lookupClass(String className) {
	        try {
	            return Class.forName(className);
	        } catch (ClassNotFoundException e ) {
	            throw new NoClassDefFoundError( e.getMessage());
	        }
	}

}
