/*
 * Holds the static tables of deployable platforms, security levels and processor types, plus
 * shared logic that concrete remote clients use to read status output and wait for a remote
 * install. Subclasses supply exec and waitFor. completeProcess ties them together: it waits on the
 * process while a timer task polls the remote slmrc file through exec and hands the code back
 * through the synchronized setExitValue and getExitValue pair. Platform probing maps a remote
 * platform string to a label and then to a SupportedPlatformInfo, which is kept in info.
 */
package com.ibm.it.rome.slm.install.wizardx.actions.agentdeploy;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;
import java.util.TreeSet;

public abstract class ItlmClientBase
{
	protected File localRep = null;
	protected String gskitName = null;
	protected String scannerName = null;
	public static final String remoteDir = "/tmp/itlm_agent_install";

	/**
	 * Built in the static block as a copy of the GUI map plus six older-release entries, so it has
	 * every GUI key and more.
	 */
	public static Map supportedOS = null;
	public static final Map guiSupportedOS = new TreeMap();
	public static final Set supportedSecLevel = new TreeSet();
	public static final Set supportedProcessorType = new TreeSet();
	protected SupportedPlatformInfo info = null;
	public static final int SECLEVEL_MIN = 1;
	public static final int SECLEVEL_MAX = 4;
	public static final String SECLEVEL_ENABLED = "SSL";
	public static final String SECLEVEL_DISABLED = "NO SSL";
	public static final String CP_STRING = "CP";
	public static final String IFL_STRING = "IFL";
	/**
	 * Static, so one certificate path is shared by every client in the JVM.
	 */
	private static String certPath = null;

	protected String os;

	static
	{
		guiSupportedOS.put("aix",
			new SupportedPlatformInfo("aix", "aix", "aix_7c",
				"aix_power5", "aix.sh"));
		guiSupportedOS.put("linux", new SupportedPlatformInfo("linux", "linux",
			"linux-ia32_7c", "linux_sles9", "linuxintel.sh"));
		guiSupportedOS.put("linux_ppc", new SupportedPlatformInfo("linux_ppc",
			"linuxppc", "linux-ppc_7c", "linuxppc_power5", "linuxppc.sh"));
		guiSupportedOS.put("hpux", new SupportedPlatformInfo("hpux", "hpux",
			"hpux", "hpux"));
		guiSupportedOS.put("linux_s390",
				new SupportedPlatformInfo("linux_s390", "linux390",
					"linux-s390_7c", "linux390_sles9", "linux390.sh"));
		guiSupportedOS.put("sun32", new SupportedPlatformInfo("sun32",
				"sun32", "sun4-sol2", "sun32"));
		guiSupportedOS.put("sun64", new SupportedPlatformInfo("sun64",
				"sun64", "sun64", "sun64"));

		// Copying first keeps guiSupportedOS at its seven entries while only supportedOS gets the
		// extra entries added below.
		supportedOS = new TreeMap(guiSupportedOS);

		supportedOS.put("aix5.1",
			new SupportedPlatformInfo("aix5.1", "aix", "aix4", "aix"));
		supportedOS.put("aix5.2", new SupportedPlatformInfo("aix5.2", "aix",
			"aix4", "aix_power5"));
		supportedOS.put("linux_sles8", new SupportedPlatformInfo(
				"linux_sles8", "linux", "linux-ia32", "linux"));
		supportedOS.put("linux_rel2.1", new SupportedPlatformInfo(
				"linux_rel2.1", "linux21", "linux-ia32_295", "linux"));
		supportedOS.put("linux_ppc_sles8", new SupportedPlatformInfo(
			"linux_ppc_sles8", "linuxppc", "linux-ppc32", "linuxppc"));
		supportedOS.put("linux_s390_sles8", new SupportedPlatformInfo(
			"linux_s390_sles8", "linux390", "linux-s390", "linux390"));

		supportedSecLevel.add(SECLEVEL_ENABLED);
		supportedSecLevel.add(SECLEVEL_DISABLED);

		supportedProcessorType.add(CP_STRING);
		supportedProcessorType.add(IFL_STRING);
	}

	/**
	 * Returns the live key view of the map, so later changes to supportedOS show through it.
	 */
	public static Set getSupportedOS()
	{
		return supportedOS.keySet();
	}

	public static Set getGuiSupportedOS()
	{
		return guiSupportedOS.keySet();
	}

	public static Set getSupportedSecurLevel()
	{
		return supportedSecLevel;
	}

	public static Set getSupportedProcessorType()
	{
		return supportedProcessorType;
	}

	/**
	 * Reads only the first line: FAILED:3 yields 3 and a plain 0 yields 0. The stream must give at
	 * least one line, and what is left must be an integer or NumberFormatException is thrown.
	 */
	protected int parseReturnCode(InputStream inputStream) throws IOException
	{
		String returnCode = parseReturnCodeAsString(inputStream);
		if (returnCode.indexOf("FAILED:") != -1)
		{
			returnCode = returnCode.substring(returnCode.indexOf(':') + 1);
		}
		return Integer.parseInt(returnCode);
	}

	protected String parseReturnCodeAsString(InputStream inputStream)
		throws IOException
	{
		BufferedReader reader = new BufferedReader(new InputStreamReader(
			inputStream));
		String line = reader.readLine();
		// Closing the reader also closes the stream passed in, so callers cannot read it again.
		reader.close();
		return line;
	}

	public static String getCertPath()
	{
		return ItlmClientBase.certPath;
	}

	public static void setCertPath(String certPath)
	{
		ItlmClientBase.certPath = certPath;
	}

	/**
	 * labels and platforms are parallel arrays; a case-insensitive match at index i returns
	 * labels[i], while arrays of different lengths or no match give null.
	 */
	protected String retrievePlatformName(String[] labels,
		String[] platforms, String platformInfo)
	{
		int size = labels.length;
		if (size != platforms.length)
		{
			return null;
		}
		for (int i = 0; i < size; i++)
		{
			if (platforms[i].equalsIgnoreCase(platformInfo))
			{
				return labels[i];
			}
		}

		return null;
	}

	protected SupportedPlatformInfo parsePlatformReturnCode(
		String platformType, String platform)
	{
		// For this marker no lookup is done and info keeps its previous value.
		if (platform.equals(UNRECOGNIZED_PLATFORM))
		{
			return null;
		}
		String platformName = null;
		if (platformType.equals("aix"))
		{
			platformName = retrievePlatformName(
				SupportedPlatformInfo.aixSupportedLabels,
				SupportedPlatformInfo.aixSupportedPlatforms, platform);
		}
		else if (platformType.equals("linux"))
		{
			platformName = retrievePlatformName(
				SupportedPlatformInfo.linuxIntelSupportedLabels,
				SupportedPlatformInfo.linuxIntelSupportedPlatforms, platform);
		}
		else if (platformType.equals("linux_ppc"))
		{
			String tmpName = null;
			tmpName = platformName = retrievePlatformName(
				SupportedPlatformInfo.linuxPPCSupportedLabels,
				SupportedPlatformInfo.linuxPPCSupportedPlatforms, platform);
		}
		else
		{
			// Any platformType other than aix, linux and linux_ppc uses the linux390 tables.
			platformName = retrievePlatformName(
				SupportedPlatformInfo.linux390SupportedLabels,
				SupportedPlatformInfo.linux390SupportedPlatforms, platform);
		}

		// info is overwritten here, with null when the label has no entry in supportedOS.
		this.info = (SupportedPlatformInfo) supportedOS.get(platformName);
		return info;
	}
	
	public abstract int exec(String command) throws IOException, UnableToExecuteException;
    public abstract int waitFor() throws UnableToExecuteException, InterruptedException;

	/**
	 * this is used to store the status code eventually written on the remote
	 * machine
	 */
	protected static final String NOT_AVAILABLE_STRING = "NOTAVAILABLE";
	protected static final int NOT_AVAILABLE = 2000;
	private static final String UNRECOGNIZED_PLATFORM = "unsupported";
	/**
	 * Starts at the 2000 sentinel; getExitValue treats 2000 as no result yet, so a code of 2000
	 * never ends the wait.
	 */
	protected int returnCode = NOT_AVAILABLE;

	/**
	 * notifyAll wakes every thread blocked in getExitValue.
	 */
	public synchronized void setExitValue(int value) {
		this.returnCode = value;
		notifyAll();
	}

	/**
	 * Blocks until setExitValue stores a value other than 2000; interrupts are swallowed and the
	 * wait resumes. The value is never reset, so later calls return the stored code at once.
	 */
	public synchronized int getExitValue() {
		while (returnCode == NOT_AVAILABLE) {
			try {
				wait();
			} catch (InterruptedException e) {
			}
		}
		return returnCode;
	}

	/**
	 * how much time the agent will wait for the deployment to be completed. Of
	 * course, the agent could return before that.
	 */
	protected static final int maxTimeout = 1800;

	protected static final int DELAY_SECONDS = 6;



	/**
	 * exec and the exit value belong to this object, while only waitFor is called on p; the result
	 * is what the polling task delivers, not what waitFor returns.
	 */
	public int completeProcess(final ItlmClientBase p, int timeout)
	{
		if (null == p)
		{
			throw new IllegalArgumentException("null process");
		}
		if (Integer.MAX_VALUE < timeout)
		{
			throw new IllegalArgumentException("invalid time: " + timeout);
		}
		// Prints the content of slmrc from the remote work directory, or NOTAVAILABLE while that
		// file does not exist.
		final String command = "cd " + remoteDir + " ; if [ -f slmrc ] ; then cat slmrc ; else echo NOTAVAILABLE ; fi";

		int exitValue = (-1);
		
		// A daemon timer, so a pending poll does not keep the JVM alive.
		Timer timer = new Timer(true);

		// polls the remote status file once a second until a return code shows up
		TimerTask task = new TimerTask()
		{
			public void run()
			{
				int counter = 0;
				int value = NOT_AVAILABLE;
				do
				{
					try
					{
						// The int exec returns is taken as the status code; if exec throws, value
						// keeps its last result and polling goes on.
						value = exec(command);
					}
					catch (Exception ex)
					{
						ex.printStackTrace();
					}
					if (value != NOT_AVAILABLE)
					{
						break;
					}
					try
					{
						Thread.sleep(1000);
					}
					catch (InterruptedException e)
					{
					}
				}
				while (++ counter != maxTimeout);
                // The loop runs at most maxTimeout times with one-second sleeps, about 30 minutes;
                // if no code has appeared by then, -1 is reported.
                setExitValue(value == NOT_AVAILABLE ? -1 : value);
			}
		};
		
		// timeout is in seconds, so 60 schedules the first poll 60000 ms later; on a fresh object
		// no result can arrive before that.
		timer.schedule(task, timeout * 1000);
		
		try
		{
			// getExitValue runs after waitFor whether it returns or throws, so the method blocks
			// until the polling task reports.
			p.waitFor();
			exitValue = getExitValue();
		}
		catch (Exception ex)
		{
			exitValue = getExitValue();
		}
		finally
		{
			if (null != task)
			{
				// Cancelling stops a poll that has not started yet; one already running finishes
				// its loop.
				task.cancel();
			}
		}
		
		return exitValue;
		
	}

}
