package com.installshield.wizardx.actions;

import com.installshield.util.FileUtils;
import com.installshield.util.OperationRejectedException;
import com.installshield.util.ProcessExec;
import com.installshield.wizard.AsynchronousWizardAction;
import com.installshield.wizard.UninstallerWizardBuilderSupport;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * This action is used to  execute external processes in both
 * Input/Output based and Fire-and-forget modes.
 */
public class ExecWizardAction extends AsynchronousWizardAction implements Runnable {
    private String command = "";
    private String[] arguments = new String[0];
    private String stdoutDestination = "";
    private String stderrDestination = "";
    private boolean waitForCompletion = true;
    private String description = "";
    private boolean bundleExecutable = false;
    private volatile ProcessExec processExec = null;
    private int secondsPerIncrement = 0;
    private int percentMilestone = 0;
    private long lastTime = 0;
    
    public int returnValue = 0;

    /**
	 * Called at build time.  If <code>bundleExecutable</code> is true, 
	 * this method bundles the executable into the installer resources.
	 * @param support 
	 */
public void build( WizardBuilderSupport support ) {
        super.build( support );
        
        try {
            if ( bundleExecutable ) {
                boolean success = true;
                
                if ( command.trim().length() == 0 ) {
                    support.logEvent( this, "err", "Executable file name must be specified" );
                    success = false;
                }
                else {
                    // resolveString may return null, which marks the build as failed without a
                    // separate message here.
                    command = resolveString( command, "command", support );
                    if ( command == null ) {
                        success = false;
                    }
                }
                
                if ( success ) {
                    if ( !(new File( command )).exists() ) {
                        support.logEvent( this, "err", "File not found " + command );
                        return;
                    }

                    // shove the executable into the installer
                    String resourceName = new StringBuffer().append( getBeanId() ).append( 
                    	File.separatorChar ).append( (new File( 
                    	FileUtils.normalizeFileName( command ) ) ).getName() ).toString();
                    support.putResource( command, resourceName );
                    support.putRequiredService( 
                    	"fileService" );
                    
                    // mark the executable for resource exclusion depending on the mode, 
                    // but only if the builder support is supporting an uninstaller
                    if ( support instanceof UninstallerWizardBuilderSupport ) {
                        UninstallerWizardBuilderSupport uiSupport = (UninstallerWizardBuilderSupport)support;
                        
                        // Mode 0 keeps the executable out of the uninstaller, and mode 1 removes
                        // any such exclusion; other modes change nothing.
                        if ( uiSupport.getMode() == 0 ) {
                            ( (UninstallerWizardBuilderSupport)support ).excludeUninstallerResource( resourceName );
                        }
                        else if ( uiSupport.getMode() == 1 ) {
                            ( (UninstallerWizardBuilderSupport)support ).removeUninstallerResourceExclusion( resourceName );
                        }
                    }
                }
            }
            // The action's class is registered even when bundleExecutable is false; the early
            // return for a missing file skips it.
            support.putClass( this.getClass().getName() );
        }
        catch ( Exception e ) {
            // Any build error is logged instead of rethrown, so the build continues without this
            // resource.
            support.logEvent( this, "err", "Unable to build " + this.getClass().getName() );
        }
    }

public void cancel() throws OperationRejectedException {
        
		super.cancel();
		// cancel may run while the worker thread is still building processExec; if it is still
		// null, no process is destroyed.
		if ( processExec != null ) {
			processExec.destroy();
		}
    }

    protected ProcessExec createProcessExec() {
        try {
            String command = null;
            // A bundled executable is extracted at run time from the resource written by build, so
            // the command path is not resolved here.
            if ( bundleExecutable ) {
                command = getProcessRuntimeLocation();
            }
            else {
                command = resolveString( this.command );
            }
            
            // Arguments are resolved into a new array so the configured arguments stay unresolved
            // for later runs.
            String[] arguments = new String[this.arguments.length];
            for ( int i=0; i<this.arguments.length; i++ ) {
                arguments[i] = resolveString( this.arguments[i] );
            }
            
            // create a ProcessExec that is suitable for the current mode
            if ( waitForCompletion ) {
                processExec = new ProcessExec( 
                    command,
                    arguments,
                    resolveString( stdoutDestination ), 
                    resolveString( stderrDestination ) 
                );
            }
            else {
                processExec = new ProcessExec( command, arguments );
            }
        }
        catch ( ServiceException e ) {
            logEvent( this, "err", e );
        }
        // On ServiceException the field is returned as it stands, which may be null or a
        // ProcessExec from an earlier call.
        return processExec;
    }

    /**
	 * Runs the external process command in a new Thread. If <code>waitForCompletion</code>
	 * is true, this method waits for the process to finish before proceeding.
	 * Else this method only waits until the process has been started.
	 */
    public void execute(WizardBeanEvent evt) {
        getState().setStatusDescription( resolveString( this.description ) );
        resetProgress();
        
        // execute the command in a separate thread
        Thread thisProcess = new Thread( this );
        thisProcess.setPriority( Thread.NORM_PRIORITY );
        thisProcess.start();
        
        if ( waitForCompletion ) {
            // wait for the process status to reach 2 or 3
            while ( ( processExec == null || 
                		( processExec.getStatus() != 2 &&
                		  processExec.getStatus() != 3 ) ) && thisProcess.isAlive() ) 
            {
                try {
                    Thread.sleep( 250 );
                }
                catch ( InterruptedException e ) {
                    // An interrupt while polling is turned into an Error rather than being
                    // swallowed, so the wizard thread does not go on waiting.
                    throw new Error();
                }
                incrementProgress();
            }
        }
        else {
            // wait until the process has been started
            while ( ( processExec == null || processExec.getProcessStarted() == false ) && thisProcess.isAlive() ) {
                try {
                    Thread.sleep( 250 );
                }
                catch ( InterruptedException e ) {
                    throw new Error();
                }
            }
        }
        
        if ( !getState().isCanceled() ) {
            getState().setPercentComplete( 100 );
        }
        // The exit code is copied to returnValue before processExec is cleared, because getStatus
        // and setReturnValue read processExec afterwards.
        returnValue = (processExec != null) ? processExec.getExitCode() : 0;
        // Clearing processExec lets a later execute wait again for a new process instead of seeing
        // the old status.
        processExec = null;
    }

    private void executeProcess() {
        try {
            processExec = createProcessExec();
            // Any failure, including a null result from createProcessExec, is only logged; execute
            // learns of it through processExec's state or the end of the thread.
            processExec.executeProcess();
        }
        catch ( Exception e ) {
            logEvent( this, "err", e );
        }
    }

    public String[] getArguments() {
        return arguments;
    }

    public String getCommand() {
        return command;
    }

public String getDescription() {
        return description;
    }

    private String getProcessRuntimeLocation() throws ServiceException {
        String processLocation = null;
        
        String commandFileName = FileUtils.normalizeFileName( command );
        String commandLocalName = (new File( commandFileName )).getName();
        
        try {
            String resourceName = new StringBuffer().append( getBeanId() ).append( 
            	File.separatorChar ).append( commandLocalName ).toString();
            // The bundled resource is copied to a temporary file named after the command's base
            // name and then marked executable through the file service that build requested.
            InputStream resourceInput = getResource( resourceName );
            processLocation = FileUtils.createTempFile( resourceInput, 
            	FileUtils.getName( commandLocalName ) );
            
            FileService fileService = (FileService)getServices().getService( 
            	"fileService" );
            fileService.setFileExecutable( processLocation );
        }
        catch ( IOException e ) {
            // An IOException during extraction is reported as ServiceException 315, which
            // createProcessExec logs.
            throw new ServiceException( 315, 
            	"cannot extract executable " + commandLocalName + ": " + e );
        }
        
        return processLocation;
    }

    public int getReturnValue() {
        return returnValue;
    }

    public int getStatus() {
        return ( processExec != null ) ? processExec.getStatus() : 0;
    }

public String getStderrDestination() {
        return stderrDestination;
    }

public String getStdoutDestination() {
        return stdoutDestination;
    }

    private void incrementProgress() {
        // Progress stops advancing at 99; only execute sets 100, and only if the action was not
        // canceled.
        if ( getState().getPercentComplete() < 99 ) {
            if ( getState().getPercentComplete() >= percentMilestone ) {
                // Each time progress reaches the milestone, the milestone moves halfway to 100 and
                // the tick interval doubles. Starting from 33 and 1 second, milestones go 33, 66,
                // 83, 91 and intervals go 2, 4, 8, 16 seconds, so the bar slows as it nears 99
                // without knowing the real run time.
                percentMilestone += Math.floor( ( 100 - percentMilestone ) / 2 );
                secondsPerIncrement *= 2;
            }
            
            long current = System.currentTimeMillis();
            if ( ( (current - lastTime) / 1000 ) >= secondsPerIncrement ) {
                getState().incrementProgress( 1 );
                lastTime = System.currentTimeMillis();
            }
        }
    }

    public boolean isBundleExecutable() {
        return bundleExecutable;
    }

public boolean isWaitForCompletion() {
        return waitForCompletion;
    }

    private void resetProgress() {
        // Progress starts at 0% with a 1 second interval and a first milestone of 33%.
        secondsPerIncrement = 1;
        percentMilestone = 33;
        lastTime = System.currentTimeMillis();
        getState().setPercentComplete( 0 );
    }

    /**
	 * Default runnable for this action. It is passed to and started by
	 * a new Thread in <code>execute</code>, and thus runs the external
	 * process in a separate Thread.
	 */
public void run() {
        executeProcess();
    }

    /**
	 * @param <code>args</code> is a collection of the arguments to be passed 
	 * to the <code>command</code> when started.
	 */
public void setArguments(String[] args) {
        arguments = args;
    }

    public void setBundleExecutable(boolean bool) {
        bundleExecutable = bool;
    }

    /**
	 * @param <code>str</code> is the shell command to be executed 
	 * by this action, e.g. "ls -al."
	 * 
	 */
public void setCommand(final String str) {
        command = str;
    }

    /**
	 * <code>description</code> is a description to be shown while this action
	 * is executing.
	 * @param <code>description</code> 
	 */
public void setDescription(final String description) {
        this.description = description;
    }

    /**
     * Reads the exit code only while a process is held; after execute has finished it sets 0.
     */
    public void setReturnValue() {
        returnValue = (processExec != null) ? processExec.getExitCode() : 0;
    }

public void setStderrDestination(final String str) {
        stderrDestination = str;
    }

    /**
	 * @param <code>str</code> is the path to the file to write command standard output to.
	 */
public void setStdoutDestination(final String str) {
        stdoutDestination = str;
    }

public void setWaitForCompletion(boolean bool) {
        waitForCompletion = bool;
    }
}
