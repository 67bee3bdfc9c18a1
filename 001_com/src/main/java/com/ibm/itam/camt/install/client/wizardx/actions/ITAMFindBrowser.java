/*
 * Finds a web browser executable and stores it in browserName. On Windows it reads the class
 * registered for .html and that class's open command from the registry. It keeps the first known
 * browser executable named in the command whose path exists, and otherwise falls back to fixed
 * install paths under c:. On other systems it takes the first of mozilla, netscape or konqueror
 * that which resolves to an existing file. browserName is null when nothing is found. build
 * declares the registry service so it is available at run time.
 */
package com.ibm.itam.camt.install.client.wizardx.actions;

import com.ibm.itam.camt.common.CopyRight;
import com.ibm.itam.camt.install.common.InstallOSDetails;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.platform.win32.Win32RegistryService;
import com.installshield.wizard.service.ServiceException;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ITAMFindBrowser extends WizardAction
{
	private static final String CR = CopyRight.COPYRIGHT;
	/**
	 * Separator of the running JVM, used to build the fallback Windows paths.
	 */
	private static final String fsc = System.getProperty("file.separator");

	private String browserName = "";

	public void execute(WizardBeanEvent evt)
	{
		logEvent(this, "dbg", "Start execute()");
		if (InstallOSDetails.getInstance().isWindows())
		{
			browserName = getWindowBrowser();
			// A null result from the registry, whether from a lookup failure or no matching path,
			// triggers the fixed-path search.
			if (browserName == null)
			{
				browserName = defaultBrowserForWindows();
			}
		}
		else
		{
			//for linux
			browserName = getLinuxBrowser();
		}
		logEvent(this, "dbg", "browserName =" + browserName);
		logEvent(this, "dbg", "Stop execute()");
	}

	public void build(WizardBuilderSupport builder)
	{
		super.build(builder);
		builder.putRequiredService("win32RegistryService");
	}

	/* Get the default browser name, else returns null */
	private String getWindowBrowser()
	{
		String browserName = null;
		// Its value names the file class whose open command is read next.
		String firstKey = "SOFTWARE\\Classes\\.html\\";
		String regValueRoot = null;
		String regValueChild = null;
		logEvent(this, "dbg", "Start getWindowBrowser()");

		Win32RegistryService regService = null;

		try
		{
			regService = (Win32RegistryService) getService("win32RegistryService");
		}
		catch (ServiceException e)
		{
			return browserName;
		}

		try
		{
			regValueRoot = regService.getStringValue(4, firstKey, "", false);
			logEvent(this, "dbg", "regValueRoot=" + regValueRoot);
			if (regValueRoot != null)
			{
				// The second lookup reads the open command of the class found in the first key.
				String secondKey = "SOFTWARE\\Classes\\" + regValueRoot + "\\shell\\open\\command\\";
				regValueChild = regService.getStringValue(4, secondKey, "", false);
				logEvent(this, "dbg", "regValueChild=" + regValueChild);
				browserName = parseRegValue(regValueChild);
			}
		}
		catch (ServiceException e)
		{
			// The result here is discarded and browserName stays null, so execute runs the
			// fixed-path search itself.
			defaultBrowserForWindows();
		}

		logEvent(this, "dbg", "browserCommand=" + browserName);
		logEvent(this, "dbg", "Stop getWindowBrowser()");
		return browserName;
	}

	public String defaultBrowserForWindows()
	{
		String defaultExe = null;
		logEvent(this, "dbg", "Start defaultBrowserForWindows()");
		String exeIE = "c:" + fsc + "program files" + fsc + "internet explorer" + fsc + "iexplore.exe";

		// Paths are tried in order: Internet Explorer, then the two Netscape locations. The first
		// that exists is returned, or null if none does.
		boolean chk = fileExists(exeIE);
		if (chk)
			defaultExe = exeIE;
		else
		{
			String exeNetscape = "c:" + fsc + "program files" + fsc + "netscape" + fsc + "communicator" + fsc + "program" + fsc + "netscape.exe";
			chk = fileExists(exeNetscape);
			if (chk)
				defaultExe = exeNetscape;
			else
			{
				exeNetscape = "c:" + fsc + "program files" + fsc + "netscape" + fsc + "navigator" + fsc + "program" + fsc + "netscape.exe";
				chk = fileExists(exeNetscape);
				if (chk)
					defaultExe = exeNetscape;
			}
		}
		logEvent(this, "dbg", "Stop defaultBrowserForWindows()");
		return defaultExe;
	}

	private String parseRegValue(String value)
	{
		String tmpStr = new String();
		String[] searchStr =
		{ "iexplore.exe", "IEXPLORE.EXE", "netscape.exe", "NETSCAPE.EXE", "NETSCP6.EXE" };
		int length = searchStr.length;
		try
		{
			for (int i = 0; i < length; i++)
			{
				int pos = searchStr[i].length();
				if (value.indexOf(searchStr[i]) != -1)
				{
					// Keeps the text up to the name plus one character, then trims it and strips
					// the quotes. For "\"C:\\IE\\iexplore.exe\" -nohome" the extra character is
					// the closing quote, and the result is C:\IE\iexplore.exe.
					tmpStr = value.substring(0, value.indexOf(searchStr[i]) + (pos + 1)).trim();
					if (tmpStr.startsWith("\""))
						tmpStr = tmpStr.substring(1);
					if (tmpStr.endsWith("\""))
						tmpStr = tmpStr.substring(0, tmpStr.length() - 1);
					if (fileExists(tmpStr))
						return tmpStr;
				}
			}
		}
		catch (Exception e)
		{
			// Any runtime failure, such as a null value, gives null rather than a partial path.
			return null;
		}
		return null;
	}

	private String getLinuxBrowser()
	{
		String defaultExe = null;

		final String[] linuxBrowsers =
		{ "mozilla", "netscape", "konqueror" };

		for (int i = 0; i < linuxBrowsers.length; i++)
		{
			// Order sets the preference: the first name that resolves wins.
			if (commandExists(linuxBrowsers[i]))
			{
				defaultExe = linuxBrowsers[i];
				break;
			}
		}
		return defaultExe;
	}

	private boolean commandExists(String command)
	{
		try
		{

			Process p = null;
			String whichCmd = "which " + command;
			String output = null;
			InputStream istream = null;
			p = Runtime.getRuntime().exec(whichCmd);

			istream = p.getInputStream();
			// When which prints nothing, getStdout returns null, and reading its length sends the
			// method to the catch, which returns false.
			output = getStdout(istream);
			StringBuffer newOutput = new StringBuffer();
			// Removing every whitespace character also drops the newline that getStdout appends to
			// each line.
			for (int i = 0; i < output.length(); i++)
			{
				// Strip all whitespace to get the bare path
				if (!Character.isWhitespace(output.charAt(i)))
					newOutput.append(output.charAt(i));
			}
			return (fileExists(newOutput.toString()));
		}
		catch (Exception e)
		{
			return false;
		}
	}

	private boolean fileExists(String exe)
	{
		File f = new File(exe);
		return f.exists();
	}

	/**
	 * getStdout
	 * 
	 * @param is
	 *            Standard output from a process.
	 * @return The standard output as a String
	 */
	private String getStdout(InputStream is) throws IOException
	{
		String newLine = "\n";

		BufferedReader in = null;

		try
		{
			in = new BufferedReader(new InputStreamReader(is));

			String line = null;
			StringBuffer response = new StringBuffer("");

			while ((line = in.readLine()) != null)
			{
				response.append(line + newLine);
			}

			// Null rather than an empty string when the process wrote nothing.
			return (response.length() == 0) ? null : response.toString();
		}
		finally
		{
			if (in != null)
			{
				try
				{
					in.close();
				}
				catch (IOException e)
				{
					//Ignore.
				}
			}
		}
	}

	public String getBrowserName()
	{
		return browserName;
	}

	public void setBrowserName(String b)
	{
		browserName = b;
	}
}
