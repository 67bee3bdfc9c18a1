/*
 * Runs an OS-specific command and stores in status whether the command shows that a given process
 * is running. On Windows it runs winCmdToRun with .exe appended, and status is true when the
 * standard output contains outputToSearch plus .exe. On other systems it runs unxCmdToRun followed
 * by " -ef | grep " and outputToSearch, and status is that command's success flag. The command and
 * search properties must be set before execute, and isStatus is read afterwards.
 */
package com.ibm.itam.camt.install.client.wizardx.actions;

import com.ibm.itam.camt.common.CopyRight;
import com.ibm.itam.camt.install.actions.CommandExecOutput;
import com.ibm.itam.camt.install.actions.Utility;
import com.ibm.itam.camt.install.common.InstallOSDetails;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;

/**
 * This class checks whether a particular process is running.
 * 
 */
public class ITAMExecProcess extends WizardAction
{
	public static final String CR = CopyRight.COPYRIGHT;
	/**
	 * Built by execute and read by both run methods, so they depend on execute setting it first.
	 */
	private String commandToRun = null;
	private String unxCmdToRun;
	private String winCmdToRun;
	private String outputToSearch;
	private boolean status;

	public String getUnxCmdToRun()
	{
		return unxCmdToRun;
	}

	public void setUnxCmdToRun(String unxCommandToRun)
	{
		this.unxCmdToRun = unxCommandToRun;
	}

	public String getWinCmdToRun()
	{
		return winCmdToRun;
	}

	public void setWinCmdToRun(String winCommandToRun)
	{
		this.winCmdToRun = winCommandToRun;
	}

	public String getOutputToSearch()
	{
		return outputToSearch;
	}

	public void setOutputToSearch(String outputToSearch)
	{
		this.outputToSearch = outputToSearch;
	}

	public boolean isStatus()
	{
		return status;
	}

	public void setStatus(boolean status)
	{
		this.status = status;
	}

	/**
	 * Executes the task.
	 * 
	 */
	public void execute(WizardBeanEvent event)
	{
		logEvent(this, "dbg", "Start execute()");
		int osType;
		Object Obj = null;

		if (InstallOSDetails.getInstance().isWindows())
		{
			//for windows
			commandToRun = winCmdToRun + ".exe";
			runWindowsProcess();
		}
		else
		{
			//for unix
			commandToRun = unxCmdToRun + " -ef | grep " + outputToSearch;
			// With unxCmdToRun ps and outputToSearch java, the command is "ps -ef | grep java".
			runNonWindowsProcess();
		}
		logEvent(this, "dbg", "Stop execute()");
		return;
	}

	private void runWindowsProcess()
	{
		logEvent(this, "dbg", "Start runWindowProcess()");
		logEvent(this, "dbg", "commandToRun=" + commandToRun);
		CommandExecOutput output = Utility.executeCommand(commandToRun);
		logEvent(this, "dbg", "outputToSearch=" + outputToSearch + ".exe");
		// The search text adds .exe to outputToSearch to match the Windows command's output.
		status = Utility.searchString(output.getStdOut(), outputToSearch + ".exe");
		logEvent(this, "dbg", "status=" + status);
		logEvent(this, "dbg", "Stop runWindowProcess()");
		return;
	}

	private void runNonWindowsProcess()
	{
		logEvent(this, "dbg", "Start runNonWindowsProcess()");
		logEvent(this, "dbg", "commandToRun=" + commandToRun);
		CommandExecOutput output = Utility.executeCommand(commandToRun);
		// Here the result depends only on whether the command succeeded, not on any search of its
		// output.
		status = output.isSuccess();
		logEvent(this, "dbg", "status=" + status);
		logEvent(this, "dbg", "Stop runNonWindowsProcess()");
		return;
	}
}
