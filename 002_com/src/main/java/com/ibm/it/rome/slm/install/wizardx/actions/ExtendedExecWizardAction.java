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

/**
 * The ExecWizardAction class allows bundled programs to be run within the Installer,
 * or simply run programs already present on the target system.  This WizardBean provides
 * the same functionalities of the standard ExecWizardAction class that are used in SLM
 * with some extensions.<p>
 */
public class ExtendedExecWizardAction extends CancelableWizardAction implements Runnable, MessagesInterface, DisplayInstallSteps {

    public static final String CR = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

    /** @serial */
    protected String stepLabel = "";
    
    /** @serial */
    protected int time = 0; 
    
    /** @serial */
    protected int returnValue = 0;
    
    /** @serial */
    protected String command = "";
    
    /** @serial */
    protected String[] arguments = new String[0];
    
    /** @serial */
    protected String stdoutDestination = "";
    
    /** @serial */
    protected String stderrDestination = "";    
    
    /** @serial */
    protected boolean waitForCompletion = true;
    
    /** @serial */
    protected String description = " ";    
    
    /** @serial */
    protected String title = " ";
    
    /** @serial */
    protected String onFailSummaryMessageKey = "";    
    
    /** @serial */
    protected boolean installPrereq = false;

    /** @serial */
    protected boolean bundleExecutable = false;

    /** @serial */
    protected boolean logArguments = true;
    
    /** @serial */
    protected volatile ProcessExec processExec = null;
        
    /** @serial */
    protected String executionOutputResult = "";
    
    /** @serial */
    protected boolean skipReturnCode = false;

    
	/* (non-Javadoc)
	 * @see com.installshield.wizard.WizardAction#build(com.installshield.wizard.WizardBuilderSupport)
	 */
	public void build(WizardBuilderSupport support) {
        try {
            if(bundleExecutable) {
                // Every failure below logs an event and, except for the missing file, still falls
                // through to registering the class, so the build is never cancelled from here.
                boolean tmp_ok = true;
                // first: validate the command
                if (this.command.trim().length() == 0) {
                    support.logEvent(this, "err", "Executable file name must be specified");
                    tmp_ok = false;
                } else {
                    // resolveString may turn the expression into null when it cannot be resolved;
                    // that case skips bundling rather than throwing.
                    this.command = resolveString(this.command, "command", support);
                    if (this.command == null) { //cant resolve the expression
                        tmp_ok = false;
                    }
                }
                if (tmp_ok) {
                    //Second - check that the bundled file exists
                    File tmp_file = new File(this.command);
                    if (!tmp_file.exists()) {
                        support.logEvent(this, "err", "File not found " + this.command);
                        return;
                    }

                    // The resource is stored under the bean id plus the bare file name, so two
                    // beans can bundle files with the same name; getProcessRuntimeLocation must
                    // rebuild exactly this key.
                    String resourceName = getBeanId() + File.separator + (new File(FileUtils.normalizeFileName(this.command)).getName());
                    support.putResource(this.command, resourceName);
                }
            }           
			support.putClass(this.getClass().getName());      
		}
        catch (Exception e) {
			support.logEvent(this, "err", "Unable to build " +  this.getClass().getName());
		}
	}

    /* (non-Javadoc)
     * @see com.installshield.wizard.WizardBean#execute(com.installshield.wizard.WizardBeanEvent)
     */
    public void execute(WizardBeanEvent evt) {
        logEvent(this, "msg2", "Start execute()");
        logEvent(this, "msg1","Executing command: " + resolveString(this.command));
        
        if (logArguments) {
            for (int i=0; i < this.arguments.length; i++) {   
                logEvent(this, "msg1","Argument[" + i + "]: " + resolveString(this.arguments[i]));
            }
        }
        RunnableWizardBeanState state = getState();
        state.setTitle(resolveString(this.title));
        state.setStatusDescription(resolveString(this.description));

        ScrollBarThread sb = null;

        // A time of zero means no progress thread; the same check guards sb.setState below,
        // because sb stays null in that case.
        if (this.time != 0) {
            sb = new ScrollBarThread(this);
            sb.start();
        }
        
        // In the no-wait path the process runs on its own thread, and this loop polls every 300 ms
        // until processExec exists and reports started. If the process never starts, the loop
        // ends once the thread has finished.
        if(!waitForCompletion) {
            // run process and return
            Thread execThread = new Thread(this);
            execThread.setPriority(Thread.NORM_PRIORITY);
            execThread.start();
            while((this.processExec==null || (!this.processExec.getProcessStarted())) && execThread.isAlive()) {
                try {
                    Thread.sleep(300);
                } catch (InterruptedException ie) {
                    logEvent(this, "err","Interrupted Exception: " + ie);
                }
            }
        } else {
            executeProcess();
        }

        // In the no-wait path the process may still be running, so this is usually the initial 0
        // rather than the exit code.
        logEvent(this, "msg1","Return Value: " + getReturnValue());
        
        if (this.time != 0) {
            sb.setState(true);
        }

        // The failure message is only logged when return codes are honoured, the code is non-zero
        // and a key has been set; an empty key disables it.
        if (!this.skipReturnCode && getReturnValue() != 0 && !getOnFailSummaryMessageKey().equals("")) {
            InstallLog.getInstance().logMessage(Level.ERROR, this, "execute", getOnFailSummaryMessageKey());
        }

        logEvent(this, "msg2", "Stop execute()");
    }

    /**
     * Methods that executes the process
     */
    protected void executeProcess() {
        try {
            this.processExec = createProcessExec();
            // executeProcess blocks until the process ends, so in the no-wait path it blocks only
            // the helper thread.
            this.processExec.executeProcess();

            this.returnValue = this.processExec != null ? this.processExec.getExitCode() : 1;

            // For prerequisite installs an exit code of 0 or 1, and any negative code, counts as
            // success (0); only codes above 1 become 1. For example, exit 1 becomes 0 and exit 3
            // becomes 1.
            if(this.installPrereq) {
                if(this.returnValue > 1) {
                    this.returnValue = 1;
                } else {
                    this.returnValue = 0;
                }
            }
        } catch (ProcessExecException pee) {
            logEvent(this, "err","Error launching process: " + pee);
            InstallLog.getInstance().setError(true);
            this.returnValue = 1;
        } catch (ServiceException se) {
            logEvent(this, "err","Service Exception: " + se);
            InstallLog.getInstance().setError(true);
            this.returnValue = 1;
        } catch (Exception ex){
            logEvent(this, "err","Exception: " + ex);
            InstallLog.getInstance().setError(true);
            this.returnValue = 1;
        }
    }


    /**
     * Method that returns a createProcessExec instance
     */
    protected ProcessExec createProcessExec() throws ServiceException {
        ProcessExec result = null;

        // A bundled executable is first extracted to a temporary file, so cmd is that temporary
        // path and not the configured command.
        String cmd = this.bundleExecutable ? getProcessRuntimeLocation() : resolveString(command);
        String[] args = new String [this.arguments.length];
        for (int i=0; i < this.arguments.length; i++) {
            args[i] = resolveString(this.arguments[i]);
        }
        
        // Output destinations are only passed when waiting for completion; in the no-wait path
        // stdoutDestination and stderrDestination are ignored.
        if (waitForCompletion) {
            this.processExec = new ProcessExec(cmd, args, stdoutDestination, stderrDestination);
        } else {
            this.processExec = new ProcessExec(cmd, args);
        }

        // The handler collects stdout into executionOutputResult and sends both streams to the
        // log.
        this.processExec.setProcessOutputHandler(new MyProcessOutputHandler());

        result = this.processExec;
        return result;
    }

    /**
     * Method that returns the executable location, retriveing it from contenitor
     */
    protected String getProcessRuntimeLocation() throws ServiceException {
        // Only the file name of the command is used, which matches the resource key written in
        // build.
        String result = null;

        String normalizedFileName = FileUtils.normalizeFileName(this.command);
        String fileCommand = (new File(normalizedFileName)).getName();
        try {
            logEvent(this, "dbg","Full Command: "+normalizedFileName);
            logEvent(this, "dbg","File Command: "+fileCommand);
            
            // extract the exec. from JAR into a tmp. directory...
            InputStream is = getResource(getBeanId()+File.separator+fileCommand);
            result = FileUtils.createTempFile(is, FileUtils.getName(fileCommand));
        
            logEvent(this, "dbg","Real Command: "+result);
            
            // need to set executable before can run it.
            ServiceProvider.getFileService().setFileExecutable(result);

        } catch (IOException e) {
            logEvent(this, "err","Cannot extract executable " + fileCommand + ", IO Exception:" + e);
            // IO failures are rethrown as ServiceException, which executeProcess turns into return
            // value 1.
            throw (new ServiceException(315,"cannot extract executable "+fileCommand+": "+e));
        }
        return result;
    }
    
    // File Name or file location
    public String getCommand() {
        return command;
    }
    public void setCommand(String command) {
        this.command = command;
    }
    
    // Arguments String
    public String [] getArguments() {
        return arguments;
    }
    public void setArguments(String [] arguments) {
        this.arguments = arguments;
    }
    
    // waitForCompletion boolean
    public void setWaitForCompletion(boolean waitForCompletion) {
        this.waitForCompletion = waitForCompletion;
    }

    public void setDescription(String description){
        this.description = description;      
    }
    public String getDescription(){
        return this.description;        
    }
    
    // if bundled with jar
    public void setBundleExecutable(boolean bundleExecutable) {
        this.bundleExecutable = bundleExecutable;
    }

    
    // Return value
    public int getReturnValue() {
        return this.returnValue;
    }
    
    public void setReturnValue(int returnValue) {
        this.returnValue = returnValue;
    }
    
    
    public int getStatus() {
        // Reports 0 until the process has been created.
        int retCode = this.processExec != null ? this.processExec.getStatus() : 0;  
        return retCode;
    }

    /**
     * The entry point for the no-wait thread started in execute.
     */
    public void run() {
        executeProcess();
    }
    
    /**
     * The handler feeds each stream into writeData. Only stdout is kept; stderr is logged and
     * dropped.
     */
    class MyProcessOutputHandler implements ProcessOutputHandler {
        public void processOutputData(InputStream is) {
            executionOutputResult = writeData(is, "msg1");
        }

        public void processErrorData(InputStream is) {
            writeData(is, "msg1");
        }

        /**
         * Reads the stream to its end and joins the lines with the system line separator, so the
         * result always ends with a separator unless it is empty. On an IO error the text read so
         * far is still logged and returned.
         */
        protected String writeData(InputStream is, String event) {
            BufferedReader bof = new BufferedReader(new InputStreamReader(is));
            StringBuffer buffer = new StringBuffer();
            String line = null;
            try {
                // This uses the system line separator NOT the wizard
                // line separator - which is \n rather than platform dependent.
                String lineSeparator = System.getProperty("line.separator");

                while ((line = bof.readLine()) != null) {
                    buffer.append(line);
                    buffer.append(lineSeparator);
                }
            } catch (IOException ioe) {
                logEvent(this, "err","Error writing log file. IO Exception: " + ioe);
            }
            logEvent(this, event, buffer);
            return buffer.toString();
        }
    }
    
    public boolean getBundleExecutable() {
        return bundleExecutable;
    }
    
    // Scroll bar time
    public int getTime(){
        return time;      
    }
    public void setTime(int time){
        this.time = time;
    }
    
    // Prerequisite
    public boolean getInstallPrereq() {
        return this.installPrereq;
    }
    
    public void setInstallPrereq(boolean installPrereq) {
        this.installPrereq = installPrereq;
    }

    /**
     * Gets the flag to enable / disable the arguments logging
     * 
     * @return the log Arguments flag
     */
    public boolean isLogArguments() {
        return logArguments;
    }

    /**
     * Sets the flag to enable / disable the arguments logging
     * 
     * @param logArguments <code>TRUE</code> to log the arguments values, <code>FALSE</code> otherwise
     */
    public void setLogArguments(boolean logArguments) {
        this.logArguments = logArguments;
    }

    //for install steps
	public String getStepLabel() {
		return stepLabel;
	}
	public void setStepLabel(String stepLabel) {
		this.stepLabel = stepLabel;
	}

    /**
     * Gets the message key text to show when exec failed
     * 
     * @return the onFailSummaryMessageKey
     */
    public String getOnFailSummaryMessageKey() {
        return onFailSummaryMessageKey;
    }

    /**
     * @param onFailSummaryMessageKey The value to set
     */
    public void setOnFailSummaryMessageKey(String onFailSummaryMessageKey) {
        this.onFailSummaryMessageKey = onFailSummaryMessageKey;
    }

    public boolean isSkipReturnCode() {
        return skipReturnCode;
    }

    public void setSkipReturnCode(boolean skipReturnCode) {
        this.skipReturnCode = skipReturnCode;
    }

    /**
     * Gets the stderr log file name/path
     * 
     * @return the stderr log filename/path
     */
    public String getStderrDestination() {
        return this.stderrDestination;
    }

    /**
     * Gets the stdout log file name/path
     * 
     * @return the stdout log filename/path
     */
    public String getStdoutDestination() {
        return this.stdoutDestination;    
    }

    /**
     * Sets the stderr log file name/path
     * 
     * @param stderrDestination The new stderr log file name/path
     */
    public void setStderrDestination(String stderrDestination) {
        this.stderrDestination = stderrDestination;    
    }

    /**
     * Sets the stdout log file name/path
     * 
     * @param stdoutDestination The new stdout log file name/path
     */
    public void setStdoutDestination(String stdoutDestination) {
        this.stdoutDestination = stdoutDestination;
    }

    /**
     * Shows fake progress: it advances one percent step per unpaused second, over time seconds,
     * then stops at 99 so that a later step can complete it.
     */
    static class ScrollBarThread extends Thread {
        private final ExtendedExecWizardAction owner;
        protected boolean endProcess;

        public ScrollBarThread(ExtendedExecWizardAction owner) {
            this.owner = owner;
            this.endProcess = false;
        }

        public void run() {
            int i = 0;
            // The loop stops on timeout, on cancel or when setState(true) is called. endProcess is
            // not volatile, so the stop may be seen late.
            while (i < this.owner.time && !this.owner.getState().isCanceled() && !this.endProcess) {
                if (!owner.getState().isSuspended()) {
                    // With time=50 and i=10 this shows 20 percent. time is never 0 here because
                    // the thread is only started for a non-zero time.
                    this.owner.getState().setPercentComplete(i * 100 / this.owner.time);
                    i++;
                }
                // Sleeping also happens while suspended, so suspended seconds do not count towards
                // time.
                try {
                    Thread.sleep(1000); // Unit is millisecond
                } catch (Exception e) {
                }
            }
            this.owner.getState().setPercentComplete(99);
        }

        public void setState(boolean endProcess) {
              this.endProcess = endProcess;
        }
    } //end of ScrollBarThread
   
} // end of ExtendedExecWizardAction class
