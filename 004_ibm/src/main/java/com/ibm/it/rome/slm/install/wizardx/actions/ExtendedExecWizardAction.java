/*
 * Runs an external command as an installer wizard step, resolving wizard variables in the command,
 * its arguments, the title and the description. At build time a bundled executable is packed as a
 * resource keyed by bean id and file name. At run time getProcessRuntimeLocation extracts it under
 * that same key to a temporary executable file. execute either runs the process inline or starts
 * this object as a thread whose run() does the work, while an optional ScrollBarThread advances
 * the progress bar. MyProcessOutputHandler logs stdout and stderr with passwords masked and keeps
 * stdout in executionOutputResult; returnValue carries the exit code, or 1 on failure.
 */
package com.ibm.it.rome.slm.install.wizardx.actions;

import com.ibm.it.rome.slm.install.common.provider.ServiceProvider;
import com.ibm.it.rome.slm.install.util.DisplayInstallSteps;
import com.ibm.it.rome.slm.install.util.InstallLog;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.ibm.log.Level;
import com.installshield.util.FileUtils;
import com.installshield.util.ProcessExec;
import com.installshield.util.ProcessExecException;
import com.installshield.util.ProcessOutputHandler;
import com.installshield.wizard.CancelableWizardAction;
import com.installshield.wizard.RunnableWizardBeanState;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.ServiceException;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.StringTokenizer;

/**
 * Generic Class to be used to define an exec action where it is possible to resolve installshield variables using the $P()
 * in the command and in its arguments.
 */
public class ExtendedExecWizardAction extends CancelableWizardAction implements Runnable, MessagesInterface, DisplayInstallSteps {
    public static final String CR = "(C) Copyright Sample Vendor Ltd 2001-2005. All rights reserved.";
    
    protected String stepLabel = "";
    /**
     * Expected duration in seconds for the progress bar; 0 means no ScrollBarThread is started.
     */
    protected int time = 0;
    /**
     * Exit code of the process, forced to 1 when launching fails and folded to 0 or 1 when
     * installPrereq is set; it stays 0 until executeProcess assigns it.
     */
    protected int returnValue = 0;

    protected String command = "";
    protected String[] arguments = new String[0];
    protected String stdoutDestination = "";
    protected String stderrDestination = "";
    protected boolean waitForCompletion = true;

    protected String description = " ";
    protected String title = " ";
    /**
     * Message key logged at ERROR by execute when the return value is nonzero; an empty key turns
     * this off.
     */
    protected String onFailSummaryMessageKey = "";

    protected boolean installPrereq = false;
    /**
     * When true, command names a file packed into the installer by build and extracted to a
     * temporary file before it runs.
     */
    protected boolean bundleExecutable = false;
    /**
     * When false, execute leaves the resolved arguments out of the log.
     */
    protected boolean logArguments = true;

    /**
     * Volatile because run() assigns it on a worker thread while execute polls it on the wizard
     * thread.
     */
    protected volatile ProcessExec processExec = null;
    
	/**
	 * Whole stdout of the last run, with password values masked, set by MyProcessOutputHandler.
	 */
	protected String executionOutputResult = "";
	
	/**
	* Flag to control if the Summary message is to be displayed or not
	*/
	protected boolean skipReturnCode = false;
	

    /**
     * Builds the action
     */
    public void build(WizardBuilderSupport support) {
        // The resource key built here is bean id, separator, then the bare file name, and it must
        // match the key getProcessRuntimeLocation reads; for bean id exec1 and command
        // /opt/x/setup.sh on Unix the key is exec1/setup.sh.
        try {
            if (bundleExecutable) {
                boolean continueExecution = true;
                if (command.trim().length() == 0) {
                    support.logEvent(this, "err", "Executable file name must be specified");
                    continueExecution = false;
                } else {
                    // command is replaced by its resolved value here, and a null result stops the
                    // packing.
                    command = resolveString(command, "command", support);
                    if (command == null) {
                        continueExecution = false;
                    }
                }

                if (continueExecution) {
                    if (!new File(command).exists()) {
                        support.logEvent(this, "err", "File not found " + command);
                        // Returning here also skips putClass below, so the class is not
                        // registered.
                        return;
                    }
                    String targetFileName = this.getBeanId() + File.separator + new File(FileUtils.normalizeFileName(command)).getName();
                    support.putResource(command, targetFileName);
                }
            }
            support.putClass(getClass().getName());
        } catch (Exception e) {
            support.logEvent(this, "err", "Unable to build " + getClass().getName());
        }
    }

    /**
     * Executes the action
     */
    public void execute(WizardBeanEvent evt) {
		logEvent(this, "msg2", "Start execute() BeanId: " + getBeanId());
		
		//prints the actual command line
		logEvent(this, "msg1", "Executing command: " + resolveString(command));
		// These resolved values are only for the log; createProcessExec resolves its own copy for
		// the process.
		if (logArguments)
			for (int i = 0; i < arguments.length; i++)
				logEvent(this, "msg1", "Argument[" + i + "]: " + resolveString(arguments[i]));
			
        RunnableWizardBeanState state = getState();
        state.setTitle(resolveString(title));
        state.setStatusDescription(resolveString(description));

        ScrollBarThread thread = null;
        // With time 60, the bar reaches 50 percent after about 30 unsuspended seconds.
        if (time != 0) {
            thread = new ScrollBarThread();
            thread.start();
        }

        if (!waitForCompletion) {
            // In asynchronous mode run() calls executeProcess on this new thread, and execute
            // moves on once the process has started or the thread has ended, so the command can
            // keep running while the wizard continues.
            Thread newThread = new Thread(this);
            newThread.setPriority(Thread.NORM_PRIORITY);
            newThread.start();

            // Wait until ProcessExec instance was created before progressing with the wizard's flow.
            while ((processExec == null || (!processExec.getProcessStarted())) && newThread.isAlive()) {
                try {
                    // Wait 0.3 sec
                    Thread.sleep(300L);
                } catch (InterruptedException ie) {
                    logEvent(this, "err", "Interrupted Exception: " + ie);
                }
            }
        } else {
            executeProcess();
        }

        // In asynchronous mode this can show the value held before the process ends, initially 0,
        // because the worker thread sets the exit code later.
        logEvent(this, "msg1", "Return Value: " + getReturnValue());

        if (time != 0) {
            // Ends the progress loop, which then sets 99 percent.
            thread.setState(true);
        }

		/* The failure summary message is skipped when skipReturnCode is on */
		if (!skipReturnCode)
			if (getReturnValue() != 0 && !getOnFailSummaryMessageKey().equals(""))
				InstallLog.getInstance().logMessage(Level.ERROR, this, "execute", getOnFailSummaryMessageKey());

        logEvent(this, "msg2", "Stop execute()");
    }

    /**
     * Any failure to launch or run logs the error, sets the shared InstallLog error flag and
     * reports 1.
     */
    protected void executeProcess() {
        try {
            processExec = createProcessExec();
            processExec.executeProcess();
            returnValue = (processExec != null) ? processExec.getExitCode() : 1;

            // Prerequisite installers map exit codes above 1 to 1 and everything else to 0: exit 3
            // gives 1, while exit 1 or 0 gives 0.
            if (installPrereq) {
                if (returnValue > 1)
                    returnValue = 1;
                else
                    returnValue = 0;
            }
        } catch (ProcessExecException pee) {
            logEvent(this, "err", "Error launching process: " + pee);
            InstallLog.getInstance().setError(true);
            returnValue = 1;
        } catch (ServiceException se) {
            logEvent(this, "err", "Service Exception: " + se);
            InstallLog.getInstance().setError(true);
            returnValue = 1;
        } catch (Exception e) {
            logEvent(this, "err", "Exception: " + e);
            InstallLog.getInstance().setError(true);
            returnValue = 1;
        }
    }


    /**
     * Also stores the new instance in processExec before returning it, which lets the polling loop
     * in execute see it.
     */
    protected ProcessExec createProcessExec() throws ServiceException {
        String cliExec = bundleExecutable ? getProcessRuntimeLocation() : resolveString(command);
        String[] cliParams = new String[arguments.length];
        
        for (int i = 0; i < arguments.length; i++) {
            cliParams[i] = resolveString(arguments[i]);
        }

        // Only the blocking form passes the stdout and stderr destinations; the asynchronous form
        // gets neither.
        if (waitForCompletion){
        	processExec = new ProcessExec(cliExec, cliParams, stdoutDestination, stderrDestination);
        }else{
        	processExec = new ProcessExec(cliExec, cliParams);	
        }
        
		ProcessOutputHandler poh = new MyProcessOutputHandler();
		
		processExec.setProcessOutputHandler(poh);

        return processExec;
    }


    /**
     * Extracts the resource packed by build to a temporary file named after the command and marks
     * it executable; an IOException becomes ServiceException 315, which executeProcess turns into
     * return value 1.
     */
    protected String getProcessRuntimeLocation() throws ServiceException {
        String exeFileName = null;
        String normalizedFileName = FileUtils.normalizeFileName(command);
        String fileCmdName = new File(normalizedFileName).getName();

        try {
            logEvent(this, "dbg", "Full Command: " + normalizedFileName);
            logEvent(this, "dbg", "File Command: " + fileCmdName);
            exeFileName = FileUtils.createTempFile(getResource(this.getBeanId() + File.separator + fileCmdName), FileUtils.getName(fileCmdName));
            logEvent(this, "dbg", "Real Command: " + exeFileName);
            ServiceProvider.getFileService().setFileExecutable(exeFileName);
        } catch (java.io.IOException ioe) {
            logEvent(this, "err", "Cannot extract executable " + fileCmdName + ", IO Exception:" + ioe);
            throw new ServiceException(315, "cannot extract executable " + fileCmdName + ": " + ioe);
        }
        return exeFileName;
    }


    public String getCommand() {
        return command;
    }

    public void setCommand(String cmd) {
        command = cmd;
    }

    public String[] getArguments() {
        return arguments;
    }

    public void setArguments(String[] strs) {
        arguments = strs;
    }

    public void setWaitForCompletion(boolean wait) {
        waitForCompletion = wait;
    }

    public void setDescription(String s) {
        description = s;
    }

    public String getDescription() {
        return description;
    }

    public void setBundleExecutable(boolean bundle) {
        this.bundleExecutable = bundle;
    }

    public int getReturnValue() {
        return returnValue;
    }

    public void setReturnValue(int value) {
        returnValue = value;
    }

    public int getStatus() {
        // Reports 0 until a ProcessExec has been created.
        return (processExec != null) ? processExec.getStatus() : 0;
    }

    public void run() {
        executeProcess();
    }

    public RunnableWizardBeanState getStateCustomized() {
        return getState();
    }

    public boolean getBundleExecutable() {
        return bundleExecutable;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int value) {
        time = value;
    }

    public boolean getInstallPrereq() {
        return installPrereq;
    }

    public void setInstallPrereq(boolean value) {
        installPrereq = value;
    }

    /**
     * Advances wizard progress one step per second for time seconds, shown as i*100/time percent;
     * while suspended it sleeps without advancing, and cancel or setState(true) end it early.
     */
    class ScrollBarThread extends Thread {
        protected boolean endProcess = false;
        public ScrollBarThread() {}

        public void run() {
            int i = 0;
            while ((i < time) && !(getStateCustomized().isCanceled()) && !endProcess) {
                if (!getStateCustomized().isSuspended()) {
                    getStateCustomized().setPercentComplete((i * 100) / time);
                    i++;
                }
                try {
                    Thread.sleep(1000L);
                } catch (Exception e) {}
            }

            // Reached on every exit from the loop, cancel included, leaving the bar just short of
            // complete.
            getStateCustomized().setPercentComplete(99);
        }


        public void setState(boolean complete) {
            endProcess = complete;
        }
    }


    public boolean isLogArguments() {
        return logArguments;
    }


    public void setLogArguments(boolean logArguments) {
        this.logArguments = logArguments;
    }


    /**
     * It defines the label representing the current step.
     * @return String
     */
    public String getStepLabel() {
        return stepLabel;
    }


    /**
     * It defines the label representing the current step
     */
    public void setStepLabel(String string) {
        stepLabel = string;
    }

    /**
     * @return String
     */
    public String getOnFailSummaryMessageKey() {
        return onFailSummaryMessageKey;
    }

    /**
     * @param string
     */
    public void setOnFailSummaryMessageKey(String string) {
        onFailSummaryMessageKey = string;
    }


	public boolean isSkipReturnCode() {
		return skipReturnCode;
	}
	/**
	 * When true, execute never logs the failure summary message, even when the return value is
	 * nonzero.
	 */
	public void setSkipReturnCode(boolean skipReturnCode) {
		this.skipReturnCode = skipReturnCode;
	}
	public String getStderrDestination() {
		return stderrDestination;
	}
	public String getStdoutDestination() {
		return stdoutDestination;
	}
	public void setStderrDestination(String stderrDestination) {
		this.stderrDestination = stderrDestination;
	}
	public void setStdoutDestination(String stdoutDestination) {
		this.stdoutDestination = stdoutDestination;
	}


	class MyProcessOutputHandler implements ProcessOutputHandler {
		
		/**
		 * Logs the stdOut of the process and keeps it as the execution output
		 */
		public void processOutputData(InputStream is) {
			// Only stdout is kept; stderr is logged with the same msg1 type and then discarded.
			executionOutputResult = writeData(is, "msg1");
		}
			
		/**
		 * Logs the stdErr of the process
		 */
		public void processErrorData(InputStream is) {
			writeData(is, "msg1");
		}
			
		/**
		 * Password is protected before display
		 */
		protected String hidePasswordInLine(String line){

			// Masks the token that follows -password in any letter case, so run -Password secret x
			// becomes run -Password ***** x with a trailing space; runs of spaces collapse to one
			// because tokens are rejoined with single spaces.
			StringTokenizer stok = new StringTokenizer(line, " ");
			String filteredLine = new String();
		
			boolean getPassword = false;
				 
			String tok;
		
			while (stok.hasMoreTokens()) {
				tok = stok.nextToken();

				if (getPassword) {
					tok = "*****";
					getPassword = false;
				}else if (tok.equalsIgnoreCase("-password"))
					getPassword = true;
			
				filteredLine += tok+" ";
			}	
			return filteredLine;
		}

		/**
		 * Writes the StdOut/stdErr data received from each input stream
		 */
		protected String writeData(InputStream processInputStream, String msgType) {
			// Reads to the end of the stream, masking each line and ending it with the platform
			// line separator; on IOException the text read so far is still logged and returned.
			BufferedReader br = new BufferedReader(new InputStreamReader(processInputStream));
			StringBuffer sb = new StringBuffer();
			String line = null;
						
			try {
				String strSeparator = System.getProperty("line.separator");
				while ((line = br.readLine()) != null){
					sb.append(hidePasswordInLine(line));
					sb.append(strSeparator);
				}
			} catch (IOException ioe) {
				logEvent(this, "err", "Error writing log file. IO Exception: " + ioe);
			}
			logEvent(this, msgType, sb);
			return sb.toString();
		}
	}
	
}
