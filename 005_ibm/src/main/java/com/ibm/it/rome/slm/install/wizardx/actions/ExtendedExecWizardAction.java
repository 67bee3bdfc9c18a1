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
 * Wizard action that runs an external command, either synchronously or on its own thread, and
 * keeps its exit code in returnValue. When installPrereq is set, that code is folded to 0 or 1.
 */
public class ExtendedExecWizardAction extends CancelableWizardAction
                                      implements Runnable, MessagesInterface, DisplayInstallSteps {
  private String stepLabel                 = "";
  int time                                 = 0;              // Time to change initial percentage on progress bar of the wizard.
  private int returnValue                  = 0;              // Keeps the execution's return value of the executable
  private String command                   = "";             // Holds the executable
  private String arguments[]               = new String[0];  // Holds the executable's arguments
  private String stdoutDestination         = "";             // Is the full path for the File to be created for when the stdout redirector is to be used
  private String stderrDestination         = "";             // Is the full path for the File to be created for when the stderr redirector is to be used
  private boolean waitForCompletion        = true;           // Tells if the process is to execute synchronously/asynchronously
  private String description               = " ";            // description displayed in the installer wizard in the progress bar's label.
  private String title                     = " ";            // title displayed in the installer wizard in the progress panel.
  private String onFailSummaryMessageKey   = "";             // Message key to display in the Summary if the executable fails.
  private boolean installPrereq            = false;          // Tells if this executes a pre-requisite. When true return value 1 means no action required
  private boolean bundleExecutable         = false;          // Tells if the executable is to be built into the installer application
  private boolean logArguments             = true;           // Tells if the executable's arguments are to be logged into the log file.

  private volatile com.installshield.util.ProcessExec processExec = null;
  protected String executionOutputResult = "";

  /**
   * This method is called by the wizard-builder to allow this bean to do any necessary
   * work when files are being prepared for the installer.
   * @param support instance of WizardBuilderSupport
   */
  public void build(WizardBuilderSupport support) {
    try {

      // if bundleExecutable is true bundle the executable.
      if (bundleExecutable) {
        boolean proceed = true;
        // A blank command is logged as an error and skipped, but the class is still added to the
        // installer below.
        if (command.trim().length() == 0){
          support.logEvent(this,"err","Executable file name must be specified");
          proceed = false;
        } else {
          command = resolveString(command, "command", support);
          // resolveString may return null if substitution fails.
          if (command == null) proceed = false;
        }
        if (proceed)
        {
          File fileToCheck = new File(command);
          if (!fileToCheck.exists())
          {
            support.logEvent( this, "err", "File not found " + command);
            // This returns before putClass, so a missing bundled file also leaves this class out
            // of the build.
            return;
          }

          // The resource id is a combination of the bean id and the file name
          String resourceId = getBeanId() + File.separator + new File(FileUtils.normalizeFileName(command)).getName();
          support.putResource(command, resourceId);
        }
      }
      support.putClass(getClass().getName());
    } catch (Exception e) {
      support.logEvent(this, "err", "Unable to build " + getClass().getName());
    }
  }

  /*
   * (non-Javadoc)
   * @see com.installshield.wizard.WizardBean#execute(com.installshield.wizard.WizardBeanEvent)
   */
  public void execute(WizardBeanEvent evt) {
    final String METHOD = "execute";
    logEvent(this,"msg2","Start execute()");
    logEvent(this,"msg1","Executing command: " + resolveString(command));

    if(logArguments)
    {
      for(int i=0; i<arguments.length ; i++)
      {
        logEvent(this,"msg1","Argument[" + i + "]: " + resolveString(arguments[i]));
      }
    }

    RunnableWizardBeanState wizardState = getState();

    // Sets the progress bar's title in the wizard
    wizardState.setTitle(resolveString(title));

    // Sets the description in the progress bar's label
    wizardState.setStatusDescription(resolveString(description));

    ScrollBarThread scrollBarThread = null;
    // With time at 0, no progress thread is started, and the matching setState call below is
    // skipped for the same reason.
    if (time != 0) {
      scrollBarThread = new ScrollBarThread(this);
      scrollBarThread.start();
    }

    if(!waitForCompletion) {
      /* This asynchronous execution is done using a separate thread, executing a new process
       * from within that thread. The wizard should not wait for this asynchronous execution
       * to finish, but prior to continuing with wizard execution we need to wait for the
       * new process to be started.
       */
      Thread execThread = new Thread(this);
      execThread.setPriority(Thread.NORM_PRIORITY);
      execThread.start();
      // Stop waiting if the execution thread ended without starting the process
      while((processExec == null || !processExec.getProcessStarted()) && execThread.isAlive())
      {
        try {
          Thread.sleep(300);
        } catch(InterruptedException e) {
          logEvent(this,"err","Interrupted Exception: " + e);
        }
      }
    } else {
      executeProcess();
    }

    // In asynchronous mode this usually reads returnValue before the process has finished, so it
    // is still 0 or whatever was set earlier.
    logEvent(this,"msg1","Return Value: " + getReturnValue());
    if (time != 0){
      // This only raises a flag. The progress thread stops at its next check, within about one
      // second, and then sets 99%.
      scrollBarThread.setState(true);
    }

    // Only a non-empty message key produces a summary error. A non-zero exit code alone does not.
    if(getReturnValue() != 0 && !getOnFailSummaryMessageKey().equals("")){
      InstallLog.getInstance().logMessage(Level.ERROR,this, METHOD, getOnFailSummaryMessageKey());
    }

    logEvent(this,"msg2","Stop execute()");
  }


  private void executeProcess(){
    try
    {
      // processExec is assigned inside createProcessExec and again here. The polling loop in
      // execute reads this field from another thread.
      processExec = createProcessExec();
      processExec.executeProcess();
      // createProcessExec never returns null, so the fallback value of 1 is never used on this
      // path.
      returnValue = (processExec != null ? processExec.getExitCode() : 1);

      // In case this is running a pre-requisite, treat return code 0 or 1 as 0 and 2 or higher as 1.
      if (installPrereq) {
        // Prerequisite mapping: exit 0 or 1 becomes 0, and 2 or above becomes 1. For example, exit
        // 3 becomes 1, and a negative code becomes 0.
        if (returnValue > 1)
          returnValue = 1;
        else
          returnValue = 0;
      }
    }
    catch(ProcessExecException e)
    {
      logEvent(this,"err","Error launching process: " + e);
      InstallLog.getInstance().setError(true);
      returnValue = 1;
    }
    catch(ServiceException e)
    {
      logEvent(this,"err","Service Exception: " + e);
      InstallLog.getInstance().setError(true);
      returnValue = 1;
    } catch(Exception e)
    {
      logEvent(this,"err","Exception: " + e);
      InstallLog.getInstance().setError(true);
      returnValue = 1;
    }
  }

  /**
   * Creates the ProcessExec object used to execute the specified executable
   * This method will perform substitutions on any of the following values:
   * command
   * arguments
   * @return ProcessExec object used to execute the specified executable
   */
  protected ProcessExec createProcessExec() throws ServiceException {
    String theCommand = "";
    String[] theArguments ;

    // A bundled executable is taken from the installer's resources at run time, so the command
    // path given at build time is not used directly.
    if(bundleExecutable){
      theCommand = getProcessRuntimeLocation();
    }else{
      theCommand = resolveString(command);
    }

    theArguments = new String[arguments.length];
    for(int i=0; i< arguments.length ; i++)
    {
      theArguments[i] = resolveString(arguments[i]);
    }

    // Output redirection to files applies only to synchronous runs. Asynchronous runs drop
    // stdoutDestination and stderrDestination.
    if(waitForCompletion) {
      processExec = new ProcessExec(theCommand,theArguments,stdoutDestination,stderrDestination);
    } else {
      processExec = new ProcessExec(theCommand,theArguments);
    }
    processExec.setProcessOutputHandler(new MyProcessOutputHandler());
    return processExec;
  }


  /** @return the runtime location of the bundled executable. This also marks the
   * file as executable. */
  private String getProcessRuntimeLocation() throws ServiceException {
    String executable = null;
    String executablePath = null;

    executablePath = FileUtils.normalizeFileName(command);
    executable = new File(executablePath).getName();

    try
    {
      // This must rebuild the same id used by build(), that is, the bean id, the separator and the
      // bare file name.
      String resourceId = getBeanId() + File.separator + executable;
      // The resource is copied to a temporary file and marked executable before being run.
      String executableLocation = FileUtils.createTempFile( getResource(resourceId), FileUtils.getName(executable));
      ServiceProvider.getFileService().setFileExecutable(executableLocation);
      return executableLocation;
    }
    catch (java.io.IOException e)
    {
      logEvent(this,"err","Cannot extract executable " + executable + ", IO Exception:" + e);
      throw new ServiceException( 315, "cannot extract executable " + executable + ": " + e);
    }
  }


  /**************************************
   *   setters and getters methods.
   **************************************/

  public String getCommand()
  {
    return command;
  }


  public void setCommand(String command)
  {
    this.command = command;
  }


  public String[] getArguments()
  {
    // This returns the live array, not a copy.
    return arguments;
  }


  public void setArguments(String[] arguments)
  {
    this.arguments = arguments;
  }


  public void setWaitForCompletion(boolean waitForCompletion)
  {
    this.waitForCompletion = waitForCompletion;
  }


  public void setDescription(String description) {
    this.description = description;
  }


  public String getDescription() {
    return this.description;
  }


  public void setBundleExecutable(boolean bundleExecutable)
  {
    this.bundleExecutable = bundleExecutable;
  }


  public int getReturnValue()
  {
    return returnValue;
  }


  public void setReturnValue(int returnValue)
  {
    this.returnValue = returnValue;
  }


  public int getStatus()
  {
    // Returns 0 before any process has been created.
    return (processExec != null ? processExec.getStatus() : 0);
  }


  /***********************************
   *            Inner classes
   */
  static class ScrollBarThread extends Thread
  {
    private boolean endProcess;
    private final ExtendedExecWizardAction owner;
    public ScrollBarThread(ExtendedExecWizardAction owner)
    {
      this.owner = owner;
      this.endProcess = false;
    }

    public void run()
    {
      int i = 0;
      // The progress only advances while the wizard is not suspended
      while (i < owner.time && owner.getState().isCanceled() == false && !endProcess)
      {
        if(!owner.getState().isSuspended())
        {
          // Integer percentage of the elapsed steps. For example, with time 20 and i 5, this gives
          // 25.
          owner.getState().setPercentComplete(i * 100 / owner.time);
          i++;
        }
        try
        {
          Thread.sleep(1000);
        }
        catch (Exception e) {}
      }
      // Always ends at 99, even after a cancel, so the remaining step is left to the wizard.
      owner.getState().setPercentComplete(99);
    }

    public void setState(boolean endProcessW)
    {
      // This field is not volatile, so a change made on another thread may be seen late.
      this.endProcess = endProcessW;
    }
  }

  public void run()
  {
    executeProcess();
  }


  public boolean getBundleExecutable()
  {
    return bundleExecutable;
  }


  public int getTime()
  {
    return time;
  }


  public void setTime(int time)
  {
    this.time = time;
  }


  public boolean getInstallPrereq()
  {
    return installPrereq;
  }


  public void setInstallPrereq(boolean installPrereq)
  {
    this.installPrereq = installPrereq;
  }


  public boolean isLogArguments()
  {
    return logArguments;
  }


  public void setLogArguments(boolean logArguments)
  {
    this.logArguments = logArguments;
  }


  public String getStepLabel() {
    return stepLabel;
  }


  public void setStepLabel(String newValue) {
    this.stepLabel = newValue;
  }


  public String getOnFailSummaryMessageKey() {
    return onFailSummaryMessageKey;
  }


  public void setOnFailSummaryMessageKey(String key) {
    onFailSummaryMessageKey = key;
  }

  /**
   * Inner class that handles input streams from process output
   */
  class MyProcessOutputHandler implements ProcessOutputHandler
  {
     public void processOutputData(InputStream ins)
     {
       // Only the last stdout capture is kept for callers. Stderr is logged but not kept.
       executionOutputResult = writeData(ins,"msg1");
     }

     public void processErrorData(InputStream ins)
     {
       writeData(ins, "err");
     }

    private String writeData(InputStream ins,String messageSeverity)
    {
      BufferedReader output = new BufferedReader( new InputStreamReader (ins));
      StringBuffer result = new StringBuffer();
      String currentLine = null;

      try
      {
        // Lines are joined again with the platform separator, so the original line endings are
        // lost.
        String newLineDelimiter = System.getProperty("line.separator");

        // Reads until the stream ends, so this blocks for as long as the process keeps the stream
        // open.
        while ((currentLine = output.readLine()) != null )
        {
          result.append(currentLine);
          result.append(newLineDelimiter);
        }
      }
      catch (IOException e)
      {
        logEvent(this,"err","Error writing log file. IO Exception: " + e);
      }

      logEvent(this,messageSeverity,result);
      return result.toString();
    }
  }
}
