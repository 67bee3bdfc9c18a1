package com.installshield.wizardx.actions;

import com.installshield.util.FileUtils;
import com.installshield.util.ProcessExec;
import com.installshield.util.ProcessExecException;
import com.installshield.util.ProcessOutputHandler;
import com.installshield.util.Renderer;
import com.installshield.wizard.ProgressRenderer;
import com.installshield.wizard.RunnableWizardBeanState;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * A wizard action that executes a command line binary, and logs the output
 * from stdout and stderr.
 */
public class ExtendedExecWizardAction extends WizardAction implements Runnable{

    /**
     * Length of the progress simulation in seconds; zero disables both the scroll thread and the
     * progress renderer.
     */
    private int time = 0;
    /**
     * System property that receives "1" when the process exits non-zero and "0" otherwise.
     */
    private String errorLabel = "WSconfig.error";
    private String command = "";
    private String arguments[] = new String[0];
    private String stdoutDestination = "";
    private String stderrDestination = "";
    private boolean waitForCompletion = true;
    private String description = " ";
    private String title = " ";
    private boolean bundleExecutable = false;
    private ProcessExec processExec = null;
    static Class rendererClass;
    



    /**
     * Runs at build time. When the executable is bundled, it is copied into the archive under the
     * bean id so the runtime can extract it again.
     */
    public void build(WizardBuilderSupport support) {
	try {
	    // if selected, then bundle the executable
		    if (bundleExecutable) {
		    boolean continueExecution = true;
			// verify there is an executable name specified
		    if (command.trim().length() == 0) {
				support.logEvent(this, "err",
				    "Executable file name must be specified");
			    continueExecution = false;
			
		    } else {

				// resolve command to see if its a variable
				command = resolveString(command, "command", support);
				// A null result from resolving means the command could not be resolved, so
				// bundling is skipped.
				if (command == null) {
					continueExecution = false;
				}
		    }
	
		    if (continueExecution) {
				if (!new File(command).exists()) {
					support.logEvent(this, "err",
					    "File not found " + command);
					// Returning here also skips registering this class and the renderer class
					// below.
					return;
				} else {
					// The resource key must match what getProcessRuntimeLocation rebuilds: bean
					// id, separator, then the file name only.
					String path = getBeanId() + File.separator +
				    		new File(FileUtils.normalizeFileName(command)).getName();
					support.putResource(command, path);
					// The file service is required at runtime to mark the extracted file
					// executable.
					support.putRequiredService("fileService");
				}
		    }
		    }
	    support.putClass(getClass().getName());
	    // The renderer class is registered because getProgressRendererImpl creates it at runtime;
	    // the class object is cached in the static field.
	    support.putClass( (rendererClass != null ? rendererClass : (rendererClass = classForName( "com.installshield.util.Renderer" ))).getName());
	}
	catch (Exception e) {
	    support.logEvent(this, "err", "Unable to build "
		   + getClass().getName());
	}
    }

    /**
     * Turns a missing class into an Error, so callers need no checked exception handling.
     */
    static Class classForName( String name ) {
	  	try { return Class.forName( name ); }
	  	catch ( ClassNotFoundException cnfe ) { throw new NoClassDefFoundError( cnfe.getMessage() ); }	
    }

    /**
     * Arguments are resolved in place, so variables in the stored array are replaced after the
     * first run.
     */
    protected ProcessExec createProcessExec() {
	try {
	    String cmd = null;

	    // extract runtime location based on whether or not executable is
	    // bundled
	    if (bundleExecutable) {
		cmd = getProcessRuntimeLocation();
	    } else {
		cmd = resolveString(command);
	    }
	    for(int i=0;i<arguments.length;i++)
		arguments[i] = resolveString(arguments[i]);
	    // Only the waiting form is given stdout and stderr destinations.
	    if(waitForCompletion)
		    processExec = new ProcessExec(cmd, arguments, stdoutDestination, stderrDestination);
	    else
		    processExec = new ProcessExec(cmd, arguments);
	}
	catch (ServiceException e) {
	    logEvent(this, "err", e);
	}
	// If a ServiceException was caught above, processExec may still be null here, or may hold a
	// previous run's object.
	processExec.setProcessOutputHandler(new MyProcessOutputHandler());
	return processExec;
    }
    

    /**
     * In non-waiting mode the process runs on a separate thread, and this method returns as soon
     * as the process reports it has started.
     */
    public void execute(WizardBeanEvent ev) {
     RunnableWizardBeanState state = getState();
        state.setTitle(resolveString(title));
		state.setStatusDescription(resolveString(description));
		ScrollBarThread scrollThread = null;
		if(time!=0) {
	    	scrollThread = new ScrollBarThread(this);
		scrollThread.start();
		}
        if(!waitForCompletion) {
	        Thread thread = new Thread(this);
	        thread.setPriority(Thread.NORM_PRIORITY);
	        thread.start();
	        // The worker thread assigns processExec, so the loop polls every 300 ms until it is
	        // set and started, or until the worker thread ends.
	        boolean started = processExec!=null?processExec.getProcessStarted():false;
	        while(!started && thread.isAlive()){
	            try { Thread.sleep(300); } catch(InterruptedException e) {}
	            started = processExec!=null?processExec.getProcessStarted():false;
	        }
        }
        else
                executeProcess();
        // This stops the progress animation once the method returns, even in non-waiting mode
        // where the process may still be running.
        if(time!=0)
            	scrollThread.setState(true);
     }

    private void executeProcess() {
    int ret = 0;
	try {
	    processExec = createProcessExec();
	    processExec.executeProcess();
	    if ( getReturnValue() != 0 ) {
            ret = 1;
	    }
	    // Any non-zero exit code collapses to 1. The exact code is only logged.
	    System.setProperty(errorLabel,String.valueOf(ret));
	    logEvent(this, "dbg", errorLabel + ": " 
		+ getReturnValue());
	}
	catch (ProcessExecException e) {
	    logEvent(this, "err", "Error launching process: " + e);
	}
	catch (Exception e) {
	    logEvent(this, "err", "Exception: " + e);
	}
    }

    /**
     * Return the command line arguments to be passed on the command line.
     */
    public String[] getArguments() {
	return arguments;
    }

    /**
     * Flag to indicate that the executable bundled as a resource should be
     * used instead of the command location.
     */
    public boolean getBundleExecutable() {
	return bundleExecutable;
    }

    /**
     * Return the name of the command line argument that is the executable program
     */
    public String getCommand() {
	return command;
    }
    /**
     * Return the wizard action status description
     */
    public String getDescription() {
        return description;
    }

    /**
     * Return the error node label associated with a non-zero exit code
     */
    public String getErrorLabel() {
	return errorLabel;
    }
    /**
     * Extracts the bundled executable to a temp file and marks it executable. IO failures are
     * rethrown as ServiceException.
     */
    private String getProcessRuntimeLocation() throws ServiceException {
	// prepare info about the executable stored in the resources
	String runtimePath = null;

	String normalizedCommand = FileUtils.normalizeFileName(command);
	String executable = new File(normalizedCommand).getName();

	// extract the resource
	try {
	    InputStream is = getResource(getBeanId() + File.separator +
		    executable);
	    runtimePath = FileUtils.createTempFile(is, FileUtils.getName(executable));
	    // get the fileService to set the extracted file executable
	    FileService fs =
		(FileService)getServices().getService("fileService");
	    fs.setFileExecutable(runtimePath);
	}
	catch (IOException ioe) {
	    throw new ServiceException(315,
		"cannot extract executable " + executable + ": " + ioe);
	}
	return runtimePath;
    }

    static Class awtProgressRendererClass;

    /**
     * A renderer is supplied only for AWT progress renderer types, and only when a time is set.
     */
    public ProgressRenderer getProgressRendererImpl(Class rendererClass) {
	if(rendererClass.isAssignableFrom(awtProgressRendererClass != null ? awtProgressRendererClass : 
	    (awtProgressRendererClass = classForName( "com.installshield.wizard.awt.AWTProgressRenderer" ))) && time!=0)
		return new Renderer();
	else
		return null;
    }


    public int getReturnValue() {
	    // Returns 0 before any process has been created, so "not run" cannot be told apart from
	    // success.
	    return processExec!=null?processExec.getExitCode():0;
    }

    public int getStatus() {
	return processExec!=null?processExec.getStatus():0;
    }
    public int getTime() { return time; }

    /**
     * The execution thread
     */
    public void run() {
        executeProcess();
    }
    /**
     * Set the command line argument values
     *
     * @param args String[] command line arguments.
     */
    public void setArguments(String[] args) {
	arguments = args;
    }
    /**
     * Use the executable bundled as a resource instead of the one
     * specified by the command location.
     */
    public void setBundleExecutable(boolean bundle) {
	bundleExecutable = bundle;
    }
    /**
     * Set the command line argument that is the executable program.
     *
     * @param cmd String command line name.
     */
    public void setCommand(String cmd) {
	command = cmd;
    }

     /**
      * Set the wizard action status description
      */
    public void setDescription(String descr) { description = descr; }
    /**
     * Set the error node label associated with a non-zero exit code
     * from the executed process.
     *
     * @param label String error tag label.
     */
    public void setErrorLabel(String label) {
	errorLabel = label;
    }
    public void setTime(int t) { time = t; }

    public void setWaitForCompletion(boolean b) { waitForCompletion = b; }


static class ScrollBarThread extends Thread
    {
    private final ExtendedExecWizardAction parent ;
    private boolean endProcess;

    public ScrollBarThread( ExtendedExecWizardAction parent_ )
        {
        parent = parent_ ;
	endProcess = false;
        }

    public void run()
        {
        int dots = 0;
        // Each iteration adds 1/time of progress per second, pausing while suspended. For example,
        // with time=20, the fifth tick shows 25%.
        while( dots < parent.time && !parent.getState().isCanceled() && !endProcess )
            {
               if(!parent.getState().isSuspended()) {
                    // Integer division, so progress never reaches 100% from this thread. Its last
                    // value is (time-1)*100/time.
                    parent.getState().setPercentComplete(dots*100/parent.time );
                    dots++;
               }
               try { Thread.sleep(1000); } catch( Throwable t ) { } ;
            }
        }
        /**
         * endProcess is not volatile, so the loop may see the update only after a delay.
         */
        public void setState(boolean b) {
	    endProcess = b;
    }
    }
    // Class to monitor the process's output.
    class MyProcessOutputHandler implements ProcessOutputHandler {
        public void processErrorData(InputStream errData) {
            writeData(errData, "err");
        }

        public void processOutputData(InputStream outputData) {
            writeData(outputData, "dbg");
        }

        /**
         * The whole stream is buffered and logged once, as a single event, after it ends.
         */
        private void writeData(InputStream data, String type) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(data));
            StringBuffer buffer = new StringBuffer();
            String line = null;

            try {
                String nl = System.getProperty("line.separator");
                while ((line = reader.readLine()) != null) {
                    buffer.append(line);
                    buffer.append(nl);
                }
	   }
	    catch (IOException e) {
	        ExtendedExecWizardAction.this.logEvent(this, "err", "Error writing log file. " + e);
	    }
	    if(buffer.length() > 0)
	        ExtendedExecWizardAction.this.logEvent(this, type, buffer);
        }
    }

}
