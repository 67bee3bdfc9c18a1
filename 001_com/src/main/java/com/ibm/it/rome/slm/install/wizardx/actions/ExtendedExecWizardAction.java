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
import com.installshield.wizard.service.file.FileService;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Executes an external command as a cancelable wizard action,
 * optionally showing a timed progress bar while it runs.
 */
public class ExtendedExecWizardAction extends CancelableWizardAction
	implements Runnable, MessagesInterface, DisplayInstallSteps
{
	public static final String CR ="(C) Copyright Example Vendor 2001-2005. All rights reserved.";

	protected String 	stepLabel 		= "";		
	
	/**
	 * Timer on install
	 */
	protected int time 					= 0;
	/**
	 * Return Value of the specific installers.
	 * 0 if not errors
	 */
	protected int returnValue 			= 0;
	
	/** The command that will be executed by this action. */

  	protected String command = "";

  	/** The arguments that will be passed to the process when it is started. */

  	protected String[] arguments = new String[0];

  	/** The full path to the file that should contain the standard output stream of the process. */

  	protected String stdoutDestination = "";

  	/** The full path to the file that should contain the standard error stream of the process. */

  	protected String stderrDestination = "";

  	/** Specifies whether the operation should wait for the launched process to finish executing. Default is 'true'. */

  	protected boolean waitForCompletion = true;

  	/** The description text for this action. This value can use variables. */

  	protected String description = " ";
  
  	/** The title for this action. This value can use variables. */

  	protected String title = " ";
  
 	/** The message key logged when the process returns a non 0 code */

 	protected String onFailSummaryMessageKey = "";
  
	/** If true, only return codes greater than 1 are treated as failures */
	protected boolean installPrereq = false;

	/**
	 * A flag specifying whether or not the the executable must be bundled.
	 */
	protected boolean bundleExecutable = false;
  
	/** Dump command line arguments in the log file. Default is true. */
	protected boolean logArguments = true;	
	
	/** The process that is being executed by this action. */

  	protected volatile ProcessExec processExec = null;

    protected String executionOutputResult = "";

    /**
     * If true, a non 0 return code is not
     * reported as a failure.
     */
    protected boolean skipReturnCode = false;

	/**
	 * Class Constructor
	 */
	public ExtendedExecWizardAction()
	{
		super();
	}
	
  public void build( WizardBuilderSupport builderSupport )
  {
    try {
      // Only bundled executables are packaged. The command is resolved at build time and stored
      // under the key beanId/fileName, which getProcessRuntimeLocation later uses to extract it.
      if (bundleExecutable) {
        boolean continueBuild = true;

        if (command.trim().length() == 0) {
          builderSupport.logEvent(this, "err","Executable file name must be specified");
          continueBuild=false;
        }
        else {
          command = resolveString(command, "command", builderSupport);

          if (command == null) {
            continueBuild=false;
          }
        }

        if (continueBuild) {
          File f=new File(command);

          if (!f.exists()) {
            builderSupport.logEvent(this, "err","File not found " + command);
            // A missing file ends the build of this bean before putClass is called, so the class
            // itself is not added.
            return;
          }

          // Resource key is BEANID/FILENAME
          String fileName=command;
          String key = getBeanId() + File.separator + (new File(FileUtils.normalizeFileName(fileName))).getName();
          builderSupport.putResource(fileName, key);
        }
      }

      builderSupport.putClass(getClass().getName());
    }
    catch (Exception e) {
      builderSupport.logEvent(this, "err","Unable to build " + getClass().getName());
    }
  }
    
	/**
	 * If command and arguments values include variables, 
	 * they are evaluated and resolved. 
	 * Command is then used to invoke a process.
	 * @param event
	 */
  public void execute( WizardBeanEvent event )
  {
  	logEvent(this, "msg2", "Start execute()");

    logEvent(this, "msg1", "Executing command: " + resolveString( command ) );

	if (logArguments)  
	{
	    for( int i = 0; i < arguments.length; i++ )
	    {
	      logEvent(this, "msg1", "Argument[" + i + "]: "
		  + resolveString( arguments[i] ) );
	    }
	}

    // Now we update the current state's title and description text.
    RunnableWizardBeanState state = getState();
    state.setTitle( resolveString( title ) );
    state.setStatusDescription( resolveString( description ) );
    
    ScrollBarThread scrollThread = null;
    
    // Set timer
	if (time != 0)
	{
        scrollThread = new ScrollBarThread(this);
		scrollThread.start();
	}

	if ( !waitForCompletion ) 
	{
			//start the installation 
			Thread executeThread = new Thread(this);
			executeThread.setPriority(Thread.NORM_PRIORITY);
			executeThread.start();

			// Polls every 300 ms until the worker thread has created the process and it has
			// started, so the launch is confirmed before returning. The return value logged
			// afterwards is whatever returnValue holds at that point, not the process exit code.
			// If the launch fails, the loop ends once the worker thread has finished.
			while((processExec == null || !processExec.getProcessStarted()) && executeThread.isAlive()) 
			{		
				try 
				{
					Thread.sleep(300);
				} 
				catch (InterruptedException ex) 
				{
					logEvent(this, "err", "Interrupted Exception: " + ex);
				}
			}//end while
	}//end if
	else
	{
		//execute the operation, and wait for completion
		executeProcess();
	}

	logEvent(this, "msg1", "Return Value: " + getReturnValue());
	
	// Stop the timer
	if (time != 0)
	{
		// Signals the bar thread to stop; it then sets the bar to 99%.
		scrollThread.setState(true);
	}
	
	// The summary message is logged only when the return code counts as a failure and a message
	// key is set.
	if (!skipReturnCode && getReturnValue() != 0)
	{
		if (!getOnFailSummaryMessageKey().equals("") )
		{
  			InstallLog.getInstance().logMessage(Level.ERROR, this, "execute", getOnFailSummaryMessageKey() );
		}
  	}
	
	logEvent(this, "msg2", "Stop execute()");
  }

	protected void executeProcess()
	{
		try
		{
			processExec = createProcessExec();

			processExec.executeProcess();
			// With installPrereq set, exit codes 0 and 1 both mean success. For example, exit 1
			// becomes 0, while exit 3 becomes 1.
			returnValue = (processExec != null) ? processExec.getExitCode() : 1;			
			// Check on the return value
		    if (installPrereq)
			{
				if (returnValue > 1)
					returnValue = 1;
				else
					returnValue = 0;
			}

		}
	    catch (ProcessExecException e)
	    {
			logEvent(this, "err", "Error launching process: " + e);
			// Any launch failure marks the whole install log as failed and forces returnValue to
			// 1.
			InstallLog.getInstance().setError(true);
		    returnValue = 1;
	    }
	    catch (ServiceException e) 
	    {
			logEvent(this, "err", "Service Exception: " + e);
			InstallLog.getInstance().setError(true);
		    returnValue = 1;
		} 
		catch (Exception e)
	    {
			logEvent(this, "err", "Exception: " + e);
			InstallLog.getInstance().setError(true);
		    returnValue = 1;
	    }
	}
    
    protected ProcessExec createProcessExec() throws ServiceException
    {
		String execCommand = null;
		String stdoutDest = stdoutDestination;
		String stderrDest = stderrDestination;
	    
	    execCommand = (bundleExecutable) ? getProcessRuntimeLocation() : resolveString(command);
	    
	 	// Create an array to hold the resolved arguments
    	String[] resArguments = new String[arguments.length];

    	// Resolve the arguments and add them to the resolvedArguments array...
    	for( int i = 0; i < arguments.length; i++ )
    	{
    		resArguments[i] = resolveString( arguments[i] );
    	}
    	
		// Output redirection to files applies only in blocking mode; a detached process gets no
		// destinations.
		if ( waitForCompletion )
		{
			// Now create the process, with stdout and stderr destinations
			processExec = new ProcessExec( execCommand, resArguments, stdoutDest, stderrDest );
		}
		else
		{
			processExec = new ProcessExec(execCommand, resArguments);
		}

		// The handler logs stdout and stderr and keeps the stdout text in executionOutputResult.
		processExec.setProcessOutputHandler( new MyProcessOutputHandler() );
		
		return processExec;
	}

	protected String getProcessRuntimeLocation() throws ServiceException
	{
		String executableName = null;
		String localizedFileName = FileUtils.normalizeFileName(command);
		String fileBaseName = (new File(localizedFileName)).getName();
	            
		try
		{
		    logEvent(this, "dbg", "Full Command: " + localizedFileName);
		    logEvent(this, "dbg", "File Command: " + fileBaseName);

		    // Extracts the bundled resource to a temporary file and marks it executable, so the
		    // command runs from the temporary copy rather than its final location.
		    executableName = FileUtils.createTempFile(
		           getResource(getBeanId() + File.separator + fileBaseName),
		           FileUtils.getName(fileBaseName));
		    
		  	logEvent(this, "dbg", "Real Command: " + executableName);

		    FileService fileService = ServiceProvider.getFileService();

		    fileService.setFileExecutable(executableName);
		}
		catch(IOException ioe)
		{
		    logEvent(this, "err", "Cannot extract executable " + fileBaseName + ", IO Exception:" + ioe);
		    // Error code 315 matches the code CheckCLIArgs uses for a missing response file.
		    throw new ServiceException(315, "cannot extract executable " + fileBaseName + ": " + ioe);
		}
		
		return executableName;
	}

	/** Returns the file to execute. */

  	public String getCommand()
  	{
    	return command;
	}

  	/** Sets the file (executable) to execute. */

  	public void setCommand( String command )
  	{
    	this.command = command;
  	}

  	/** Returns the Strings that will be passed as arguments to the process. */

  	public String[] getArguments()
  	{
    	return arguments;
  	}
  
  	/** Sets the arguments that will be passed to the process. */

  	public void setArguments( String[] args )
  	{
    	arguments = args;
  	}
  
  	/**
   	 * Sets the value of the waitForCompletion flag.
   	 * Determines whether this action waits
   	 * for the completion of the external program or not.
   	 * Default is <code>true</code> (the action waits for the
   	 * completion of the external program before exiting).
   	 * @param waitForCompletion true if wait for the completion
   	 * or false otherwise.
   	 */
  	public void setWaitForCompletion(boolean waitForCompletion)
  	{
    	this.waitForCompletion = waitForCompletion;
  	}
  
  	/** Sets the description text for this file operation, which is displayed in
  	* the wizard during the operation. */

  	public void setDescription( String desc )
  	{
    	description = desc;
  	}

  	/** Returns the description text for this file operation. This text is passed to
    * the state object. */

  	public String getDescription()
  	{
    	return description;
  	}

	/**
	 * Set the bundleExecutable flag.
	 * If true the actual executable is embedded in the software package and
	 * is executed from its temporary location,
	 * otherwise is executed from its final location.
	 */
	public void setBundleExecutable(boolean bundleExecutable)
	{
		 this.bundleExecutable = bundleExecutable;
	}

	/**
	 * Returns the result of the process worked.
	 * 
	 * @return the result of the process worked.
	 */
	public int getReturnValue() {
		return returnValue;
	}

	public void setReturnValue(int retVal){
		returnValue = retVal;
	}

	/**
	 * Returns the status of the child process.
	 *
	 * @return the status.
	 */
	public int getStatus() {
		// Reports 0 before any process has been created.
		int status = (processExec != null) ? processExec.getStatus() : 0;
		return status;
	}

	/**
	 * Runs the process in a separate thread when not waiting for completion.
	 */
	public void run()
	{
		executeProcess();
	}

	/**
	 * Class for the timer on bar
	 */
	static class ScrollBarThread extends Thread
	{

		protected boolean endProcess;

		final ExtendedExecWizardAction action;
		
		public ScrollBarThread(ExtendedExecWizardAction action) {
			this.action = action;
			endProcess = false;
		}
		
		public void run()
		{
			// One step per second for up to time steps, stopping on cancel or end. While the
			// wizard is suspended, ii-- holds the step in place, so a pause does not advance the
			// bar. For example, with time=50 each step adds 2%.
			for(int ii=0; ii<action.time && ! action.getState().isCanceled() && !endProcess; ii++ )
			{		
				if (!action.getState().isSuspended())
				{
					action.getState().setPercentComplete(ii*100/action.time );
				}
				else
				{
					ii--;
				}
				try
				{
					Thread.sleep(1000);
				}
				catch (Exception e)
				{
				}
			}
			// Stops at 99% instead of 100%, even when the loop ends early.
			action.getState().setPercentComplete(99);
		}
		
		/**
		 * Set the state of the thread
		 * 
		 * @param value is true when the installation process is end.
		 */
		public void setState(boolean value)
		{
			// This field is not volatile, so the bar thread is not guaranteed to see the update
			// promptly.
			endProcess = value;
		}
	}

	/**
	 * An inner class extending the ProcessOutputHandler,
	 *
	 */
	class MyProcessOutputHandler implements ProcessOutputHandler
	{

		public void processOutputData( InputStream ipStream )
		{
            executionOutputResult = writeData( ipStream, "msg1" );
		}

		public void processErrorData( InputStream ipStream )
		{
            // Stderr is logged at the same level as stdout, but its text is not kept.
            writeData( ipStream, "msg1" );
		}

		protected String writeData( InputStream ipStream, String type )
		{
			BufferedReader reader = new BufferedReader( new InputStreamReader(ipStream) );

			StringBuffer stackBuffer = new StringBuffer();

			String currentLine = null;

			try
			{
				// Lines are joined with the platform line separator and the whole text is logged
				// as one entry.
				String lineSep = System.getProperty( "line.separator" ); //First find the line separator

				while ((currentLine = reader.readLine()) != null)
				{
    				stackBuffer.append( currentLine );
	    			stackBuffer.append( lineSep );
				}
			}
			catch (IOException e)
			{
				logEvent(this, "err", "Error writing log file. IO Exception: " + e);
			}

	    	logEvent(this, type, stackBuffer );

		    // processOutputData(...) keeps the result as executionOutputResult,
		    // processErrorData(...) ignores it.
            return stackBuffer.toString();
		}

	} // END MyProcessOutputHandler

    public boolean getBundleExecutable()
    {
        return this.bundleExecutable;
    }

	public int getTime() {
		return time;
	}

	public void setTime(int time) {
		this.time = time;
	}

	public boolean getInstallPrereq() {
		return installPrereq;
	}

	public void setInstallPrereq(boolean installPrereq) {
		this.installPrereq = installPrereq;
	}

	/**
	 * Set to false if you don't want to log command line arguments.
	 * By default true.
	 */
	public boolean isLogArguments()
	{
		return logArguments;
	}
	public void setLogArguments( boolean logArguments ) {
		this.logArguments = logArguments;
	}

	/* (non-Javadoc)
	 * @see com.ibm.it.rome.slm.install.util.DisplayInstallSteps#getStepLabel()
	 */
	public String getStepLabel() {
		return stepLabel;
	}

	public void setStepLabel(String stepLabel) {
		this.stepLabel = stepLabel;
	}
    

	public String getOnFailSummaryMessageKey()
	{
		return onFailSummaryMessageKey;
	}
	public void setOnFailSummaryMessageKey( String onFailSummaryMessageKey )
	{
		this.onFailSummaryMessageKey = onFailSummaryMessageKey;
	}
	
	public boolean isSkipReturnCode()
	{
		return skipReturnCode;
	}

	public void setSkipReturnCode(boolean skipReturnCode)
	{
		this.skipReturnCode = skipReturnCode;
	}

    public String getStderrDestination()
    {
        return stderrDestination;
    }

    public String getStdoutDestination()
    {
        return stdoutDestination;
    }

    public void setStderrDestination( String stderrDestination )
    {
        this.stderrDestination = stderrDestination;
    }

    public void setStdoutDestination( String stdoutDestination )
    {
        this.stdoutDestination = stdoutDestination;
    }
}
