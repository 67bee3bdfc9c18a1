/*
 * Installs or removes an ear file on a local WAS server. It builds an $AdminApp command and passes
 * it, together with this object's stdout and stderr buffers, to the runWsadminLocalCommand method
 * of the WASService custom service. install(ProductActionSupport) and
 * uninstall(ProductActionSupport) turn any ServiceException into ProductException 601, reporting
 * the buffered output when the unwrapped cause is a WCmdFailedException; exec() returns 12
 * instead. All four string properties are resolved through the wizard services before use, and
 * installOptions feeds both the install and the uninstall command.
 */
package com.syrerio.cmismp.product.actions;

import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.installshield.util.FileUtils;
import com.installshield.util.StringUtils;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.custom.GenericCustomService;
import com.syrerio.cmismp.consumer.model.Executable;
import com.syrerio.cmismp.services.WCmdFailedException;
import com.syrerio.cmismp.util.ExceptionHelper;
import com.syrerio.cmismp.util.FileHelper;
import com.syrerio.cmismp.util.OSInfo;

public class WASInstallEar extends CommonProductAction implements Executable
{
	public static final String CR = "Licensed Materials - Property of Example Corp\n5724-C06\n(C)Copyright Example Corp. 2001, 2003. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
	private String earFileName = "";
	private String earFilePath = "";
	private String applicationName = "";
	private String installOptions = "";
	/**
	 * Picks install or uninstall in exec(); it is set through setOperationType and starts as
	 * INSTALL.
	 */
	private int operationType = INSTALL;
	/**
	 * Cleared before each command and passed to the service, so failure reports and the accessors
	 * show only the latest command's output.
	 */
	private StringBuffer stdout = new StringBuffer();
	private StringBuffer stderr = new StringBuffer();
	public final static int INSTALL  = 0;
	public final static int REMOVE  = 1;

	//default constructor
	public WASInstallEar()
	{

	}

	public void install(ProductActionSupport pas) throws ProductException
	{
		logEvent(this, "dbg", "Enter install");
		setProgressBarLabel(pas, "Install_Str");
		try
		{
			install();
		}
		catch(ServiceException se)
		{
			// When the unwrapped cause is a WCmdFailedException, the buffered output becomes the
			// failure record; any other cause gets fixed text. In both cases the unwrapped cause,
			// not the wrapper, is logged.
			Throwable th = ExceptionHelper.unwrap(se);
			if (th instanceof WCmdFailedException)
			{
				String errMsg = stdout.toString() + '\n' + stderr.toString();
				registerInstallFailure(errMsg);
			}
			else
			{
				registerInstallFailure("WAS CLI FAILED!!!");
			}
			logEvent(this, "err", ExceptionHelper.convertStackTraceToString(th));
			throw new ProductException(601, "CLI executor threw an Exception");
		}
		updateProgressBar(pas);
		logEvent(this, "dbg", "Exit install");
	}

	private void install() throws ServiceException
	{
		logEvent(this, "dbg", "Enter Install");
		//resolve possible variables
		String sEarFileName = getServices().resolveString(earFileName);
		String sEarFilePath = getServices().resolveString(earFilePath);
		String cliOptions = getServices().resolveString(installOptions);
		String sAppName = getServices().resolveString(applicationName);
		//if the app name isn't embedded in the cliOptions, do it now.
		if (!StringUtils.isWhitespace(sAppName) && (cliOptions.indexOf("-appname") == -1))
		{
			// Example: application name MyApp with options -node n1 gives -appname MyApp -node n1,
			// and blank options give just -appname MyApp. Options that contain -appname anywhere
			// are left as they are, and the name property is then not used.
			if (StringUtils.isWhitespace(cliOptions))
				cliOptions = new StringBuffer("-appname ").append(sAppName).toString();
			else
				cliOptions = new StringBuffer("-appname ").append(sAppName).append(' ').append(cliOptions).toString();
		}
		// Path and file name are joined with '/', canonized, and then every separator becomes '/';
		// for example, path /opt/apps with file shop.ear gives /opt/apps/shop.ear.
		String sFullName = FileUtils.canonizePath(new StringBuffer(String.valueOf(sEarFilePath)).append('/').append(sEarFileName).toString());
		sFullName = FileHelper.convertToUnixFileSeparators(sFullName);
		String instCmd = "";
		// On Windows each quote around the path is written with a backslash before it; elsewhere
		// the quotes are plain. Non-blank options follow in braces, for example $AdminApp install
		// "/opt/apps/shop.ear" {-appname Shop}.
		if (OSInfo.getInstance().isWindows())
		{
			if (StringUtils.isWhitespace(cliOptions))
				instCmd = new StringBuffer("$AdminApp install \\\"").append(sFullName).append("\\\"").toString();
			else
				instCmd = new StringBuffer("$AdminApp install \\\"").append(sFullName).append("\\\" ").append('{').append(cliOptions).append('}').toString();
		}
		else
		{
			if (StringUtils.isWhitespace(cliOptions))
				instCmd = new StringBuffer("$AdminApp install \"").append(sFullName).append('"').toString();
			else
				instCmd = new StringBuffer("$AdminApp install \"").append(sFullName).append("\" ").append('{').append(cliOptions).append('}').toString();
		}
		// Clearing before the command is registered and run keeps a previous command's output out
		// of this command's report.
		stdout.setLength(0);
		stderr.setLength(0);
		registerInstallCommand(instCmd);
		// The service method is found by name with the parameter types (String, StringBuffer,
		// StringBuffer), so the Class array below must match it; every failure arrives as
		// ServiceException, which the public install unwraps.
		GenericCustomService gcs = (GenericCustomService) getService("WASService");
		//log event
		logEvent(this, "dbg", "Located WAS Service");
		//invoke service method
		gcs.invokeMethod("runWsadminLocalCommand", new Class[] { stringClass != null ? stringClass : (stringClass = lookupClass("java.lang.String")), stdout.getClass(), stderr.getClass() }, new Object[]
			{
				instCmd, stdout, stderr
			}
		);
		logEvent(this, "dbg", "Exit Install");
	}

	/**
	 * Same error handling as install(ProductActionSupport), wrapped around the uninstall command.
	 */
	public void uninstall(ProductActionSupport pas) throws ProductException
	{
		logEvent(this, "dbg", "Enter uninstall");
		setProgressBarLabel(pas, "");
		try
		{
			uninstall();
		}
		catch(ServiceException se)
		{
			Throwable th = ExceptionHelper.unwrap(se);
			if (th instanceof WCmdFailedException)
			{
				String errMsg = stdout.toString() + '\n' + stderr.toString();
				registerInstallFailure(errMsg);
			}
			else
			{
				registerInstallFailure("WAS CLI FAILED!!!");
			}
			logEvent(this, "err", ExceptionHelper.convertStackTraceToString(th));
			throw new ProductException(601, "CLI executor threw an Exception");
		}
		updateProgressBar(pas);
		logEvent(this, "dbg", "Exit uninstall");
	}

	private void uninstall() throws ServiceException
	{
		logEvent(this, "dbg", "Enter Uninstall");
		//resolve possible variables
		String sEarFileName = getServices().resolveString(earFileName);
		// The same installOptions string is added to the uninstall command, in braces as for
		// install.
		String cliOptions = getServices().resolveString(installOptions);
		String sAppName = getServices().resolveString(applicationName);
		//if sAppName isn't specified, use the sEarFileName without the dot extension.
		if (StringUtils.isWhitespace(sAppName))
		{
			//cut the file name at its first dot
			int dotIndex = sEarFileName.indexOf(".");
			// With a blank application name, the name is the file name up to its first dot; for
			// example, shop.v2.ear gives shop.
			sAppName = sEarFileName.substring(0, dotIndex);
		}
		String uninstCmd = "";
		// Example: name shop with options -cell c1 gives $AdminApp uninstall shop {-cell c1};
		// blank options leave out the braces.
		if (StringUtils.isWhitespace(cliOptions))
			uninstCmd = new StringBuffer("$AdminApp uninstall ").append(sAppName).toString();
		else
			uninstCmd = new StringBuffer("$AdminApp uninstall ").append(sAppName).append(' ').append('{').append(cliOptions).append('}').toString();

		stdout.setLength(0);
		stderr.setLength(0);
		registerInstallCommand(uninstCmd);
		GenericCustomService gcs = (GenericCustomService) getService("WASService");
		//log event
		logEvent(this, "dbg", "Located WAS Service");
		//invoke service method
		gcs.invokeMethod("runWsadminLocalCommand", new Class[] { stringClass != null ? stringClass : (stringClass = lookupClass("java.lang.String")), stdout.getClass(), stderr.getClass() }, new Object[]
			{
				uninstCmd, stdout, stderr
			}
		);
		logEvent(this, "dbg", "Exit Uninstall");
	}

	/**
	 * Returns 0 on success and 12 when install() or uninstall() throws; the error text goes into
	 * the stderr buffer instead of to the caller.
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
					install();
				else
					uninstall();
				stdout.append('\n' + getString("MESSAGE_command_complete"));
			}
			catch (Exception e)
			{
				// The exception message is used as a key for getString; without a message stderr
				// is left unchanged, but rc is still 12.
				if (e.getMessage() != null)
				{
					//unmatched exception; internal error
					stderr.append('\n' + getString(e.getMessage()) + '\n' + ExceptionHelper.convertStackTraceToString(e));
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

	public void setEarFileName(String fileName)
	{
		earFileName = fileName;
	}

	public String getEarFileName()
	{
		return earFileName;
	}

	public void setEarFilePath(String path)
	{
		earFilePath = path;
	}

	public String getEarFilePath()
	{
		return earFilePath;
	}
	
	public void setApplicationName(String appName)
	{
		applicationName = appName;
	}

	public String getApplicationName()
	{
		return applicationName;
	}
	
	public void setInstallOptions(String options)
	{
		installOptions = options;
	}

	public String getInstallOptions()
	{
		return installOptions;
	}

	/**
	 * Case-insensitive: only "UNINSTALL", in any case, selects REMOVE; null or any other text
	 * selects INSTALL.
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
	 * Found lazily through lookupClass and kept for later calls; stringClass gives the first
	 * parameter type of the service call.
	 */
	static Class stringClass;
	static Class exceptionHelperClass;
	/**
	 * Wraps Class.forName and turns a missing class into NoClassDefFoundError.
	 */
	static Class lookupClass(String className)
	{
		 try
		 {
			 return Class.forName (className);
		 }
		 catch (ClassNotFoundException e)
		 {
			 throw new NoClassDefFoundError(e.getMessage());
		 }
	}

	/**
	 * Runs the superclass build, then passes ExceptionHelper's class name to putClass so that the
	 * helper used in the catch blocks is included in the built product; failures here are only
	 * logged.
	 */
	public void build(ProductBuilderSupport ps)
	{
		super.build(ps);
		try
		{
			ps.putClass ((exceptionHelperClass != null ? exceptionHelperClass : (exceptionHelperClass = lookupClass("com.syrerio.cmismp.util.ExceptionHelper"))).getName());
		}
		catch (Exception e)
		{
			logEvent(this, "err", ExceptionHelper.convertStackTraceToString(e));
		}
	}

}
