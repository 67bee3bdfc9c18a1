package com.ibm.itam.camt.install.common;

import com.ibm.itam.camt.common.CopyRight;

import com.syrerio.cmismp.util.ProcessOutputReader;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * An Abstract Prerequisite check that includes methods for setting/getting
 * properties and for running OS commands.
 */
public abstract class AbstractPreReq {

	/** The class name. */
	private static final String CLASS_NAME = AbstractPreReq.class.getSimpleName();

	/** The copyright info. */
	private static final String COPYRIGHT = CopyRight.COPYRIGHT;
	
	private String	defaultPath;
	
	private String	path;

	private String	minVersion;

	private String	version;

	private boolean	alreadyInstalled;

	private boolean	versionSupported;
	
	private String  defaultPort;
	
	private String  port;

	/**
	 * Set the default port and clear the port and the install path.
	 */
	public void init() {
		defaultPort = "50000";
		port = "";
		path = "";
	}

	/**
	 * Check if the app is installed at the specified path.
	 * @return true if the path exists, false otherwise.
	 */
	public boolean evaluatePath() {
		// The path must be set before this is called; after init() it is empty, and an empty path
		// never exists, so the result is false.
		if (new File(path).exists()) {
			alreadyInstalled = true;
		} else {
			alreadyInstalled = false;
		}

		return alreadyInstalled;
	}

	/**
	 * Check the selected version against the minimum version. The version
	 * is supported unless it is lower than the minimum version or either
	 * version is invalid.
	 *
	 * @return true if the version is supported, else false.
	 */
	public boolean checkVersion() {
		// compareVersion returns LESS_THAN for an invalid or null version too, so a missing
		// version or minimum version makes the check fail rather than pass.
		if (VersionUtil.compareVersion(version, minVersion) == VersionUtil.LESS_THAN) {
			versionSupported = false;
		} else {
			versionSupported = true;
		}

		return versionSupported;
	}
	
	/**
	 * Send system commands to the OS through the platform shell.
	 *
	 * @param commandString The OS command to run.
	 * @return First line of the standard output of the executed command.
	 */
	public  String processCommand(String commandString) {

		String command, argument;

		// Reuses the shared instance, so the OS name is read from the system properties only once
		// per run.
		InstallOSDetails osDetail = InstallOSDetails.getInstance();

		// The whole command string goes to the shell as one argument, so pipes, redirects and
		// quoting in it are handled by cmd or ksh.
		if (osDetail.isWindows()) {
			command = "cmd";
			argument = "/C";
		}

		else {
			command = "/bin/ksh";
			argument = "-c";
		}

		String firstLine = null;
		BufferedReader br = null;

		try {

			String[] argarray = new String[3];
			argarray[0] = command;
			argarray[1] = argument;
			argarray[2] = commandString;

			Process pro = Runtime.getRuntime().exec(argarray);
			// Both output streams are consumed before waiting, so the command never blocks on a
			// full pipe.
			new ProcessOutputReader(pro.getErrorStream(), new StringBuffer()).start();

			br = new BufferedReader(new InputStreamReader(pro.getInputStream()));
			// Only the first line is kept; if the command prints nothing this is null.
			firstLine = br.readLine();
			while (br.readLine() != null) {
				// discard the remaining lines
			}
			pro.waitFor();

		} catch (InterruptedException e) {
			// Null here means the command could not be started or waiting was interrupted,
			// distinct from an empty first line.
			return null;
		} catch (IOException ex) {
			return null;
		} finally {
			try {
				if (br != null) {
					br.close();
				}
			} catch (IOException ioex) {
				// A return in finally replaces any value from the try block, so a failed close
				// yields "" even when a line was read.
				return "";
			}
		}
		return firstLine;

	}

	public boolean isAlreadyInstalled() {
		return this.alreadyInstalled;
	}

	public void setAlreadyInstalled(boolean alreadyInstalled) {
		this.alreadyInstalled = alreadyInstalled;
	}

	public String getDefaultPath() {
		return this.defaultPath;
	}

	public void setDefaultPath(String defaultPath) {
		this.defaultPath = defaultPath;
	}

	public String getMinVersion() {
		return this.minVersion;
	}

	public void setMinVersion(String minVersion) {
		this.minVersion = minVersion;
	}

	public String getPath() {
		return this.path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getVersion() {
		return this.version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public boolean isVersionSupported() {
		return this.versionSupported;
	}

	public void setVersionSupported(boolean versionSupported) {
		this.versionSupported = versionSupported;
	}

	public String getDefaultPort() {
		return this.defaultPort;
	}

	public void setDefaultPort(String defaultPort) {
		this.defaultPort = defaultPort;
	}

	public String getPort() {
		return this.port;
	}

	public void setPort(String port) {
		this.port = port;
	}

	/**
	 * Port values are not included in this output.
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();

		sb.append("Default Path = " + defaultPath);
		sb.append(" path = " + path);
		sb.append(" min version = " + minVersion);
		sb.append(" version = " + version);
		sb.append(" alreadyInstalled = " + alreadyInstalled);
		sb.append(" versionSupported = " + versionSupported);

		return sb.toString();
	}
}
