package com.installshield.product.actions;

import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.installshield.product.RequiredBytesTable;
import com.installshield.util.FileUtils;
import com.installshield.util.ProcessExec;
import com.installshield.util.URLUtils;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;

import java.io.File;
import java.io.IOException;
import java.net.URL;

/**
 * This class is used to execute a program.  By default, it waits for the
 * program to finish, and it runs at install time.  The stdout and stderr are
 * either sent to destinations specified by the action, or if none are
 * specified, they are redirected to the default destination defined in the
 * <code>ProcessExec</code> class.  After each install, the list of
 * created directories and files is fetched from the <code>ProcessExec</code>
 * class.  They are saved in a list of strings sorted by the creation order.
 * NOTE: There is no interactive user input support.
 */
public class ExecAction 
	extends ProductAction 
	implements Runnable {
	
	/**
	 * These values are stored in runtime. Install skips only UNINSTALLTIME. Uninstall deletes
	 * created files for INSTALLTIME and INSTALLANDUNINSTALLTIME, and runs the command for
	 * UNINSTALLTIME and INSTALLANDUNINSTALLTIME.
	 */
	public static final int INSTALLTIME = 0;
	public static final int UNINSTALLTIME = 1;
	public static final int INSTALLANDUNINSTALLTIME = 2;
	
	/* command to execute */
    private String command = "";
    
    /* command line arguments for the command to execute */
    private String[] arguments = new String[0];
	
	/* where the standard output and error should be redirected to */
    private String stdoutDestination = "";
    private String stderrDestination = "";
	
	/* waitForCompletion is used to indicate to wait around till the
       started process finishes before returning from the install or
       uninstall <code>Action</code>. */
	private boolean waitForCompletion = true;
	/**
	 * The field is only compared with the three constants. Any other value runs the command at
	 * install and again at uninstall, without deleting created files.
	 */
	private int runtime = INSTALLTIME;
	
	/* indicates if the executable command should be bundled into the 
	   installer. */
	private boolean bundleExecutable = false;
	
	/* after install, returns the lists of directories and files created */
	private String[] createdDirsAndFiles = new String[0];
	
	/* the process of the last execution */
	private volatile ProcessExec processExec = null;
	
	/* exit code of the last executed process */
	public int returnvalue = 0;

/**
 * Performs build-time functions.  Puts the source executable file in the wizard
 * resource table.  The destination resource name has the product bean ID and
 * binary name as components.
 * If the source file doesn't exist, an error is logged and the action is not
 * built.
 */
public void build( ProductBuilderSupport builder ) {
	try {
		boolean ok = true;
		
		// Without bundling, only the class is added to the build, and the command string is
		// resolved at run time in createProcessExec.
		if ( bundleExecutable ) {
			// build the command line
			command = resolveString( command, "command", builder );
			if ( command == null ) {
				ok = false;
			}
			
			if ( ok ) {
				// embed the executable in the installer
				File exec = new File( command );
				
				if ( !exec.exists() ) {
					builder.logEvent( this, "err", "Executable: " + command + " does not exist.  Unable to build" +
						getClass().getName() );
					
					// Returning here skips putClass, so this action's class is not added to the
					// build.
					return;
				}
				else {
					// The key is the bean ID plus the file name only. For example, bean "exec1"
					// and command "/opt/tools/setup.sh" give "exec1/setup.sh" where the separator
					// is '/'. getProcessRuntimeLocation and getRequiredBytes rebuild the same key,
					// so all three must stay in step.
					String resourceName = getBeanId() + File.separator +
						( new File( FileUtils.normalizeFileName( command ) ) ).getName();
					
					// set resource to be embedded
					builder.putResource( command, resourceName );
					
					// Only add to uninstaller if we are going to run at uninstall time.
					if ( runtime == INSTALLTIME )
						builder.excludeUninstallerResource( resourceName );
				}
			}
		}
		
		// This is also reached when bundling is off or the command resolved to null.
		builder.putClass( getClass().getName() );
	}
	catch( Exception e ) {
		// Any build failure is only logged and never rethrown.
		builder.logEvent( this, "err", "Unable to build " + getClass().getName() );
	}
}
    
	/**
	 * Creates the <code>ProcessExec</code> used in this action.
	 * 
	 * @return The newly created <code>ProcessExec</code>, or the previous one
	 * 		if it could not be created.
	 */
	protected ProcessExec createProcessExec() {
	    try {
	    	String exec = null;
	    	// A bundled executable is extracted to a new temp file on every call instead of being
	    	// run from the command path.
	    	if( bundleExecutable ) {
	    		exec = getProcessRuntimeLocation();
	    	}
	    	else {
	    		exec = resolveString( command );
	    	}
	    	
			// Arguments are resolved in place, so the array passed to setArguments is changed and
			// a later run resolves already-resolved text.
			for ( int i = 0; i < arguments.length; i++ ) {
				arguments[i] = resolveString( arguments[i] );
	    	}
	        
	        // Redirection destinations are passed only when waiting. A detached process uses the
	        // ProcessExec defaults.
	        if ( waitForCompletion ) {
	            processExec = new ProcessExec( exec, arguments,
	                resolveString( stdoutDestination ), resolveString( stderrDestination ) );
	        }
	        else {
	            processExec = new ProcessExec( exec, arguments );
	        }
	    }
	    catch( ServiceException e ) {
	    	// On failure, processExec keeps its earlier value, which may be null or the previous
	    	// run's process.
	    	logEvent( this, "err", e );
	    }
	    return processExec;
	}
	
	/*
	 * If the path is a directory, then delete it, if a file, then if the
	 * file exists, then delete it, and if the path is neither a directory nor
	 * a file, then don't do anything to it.
	 */
	private void delete( String path , FileService fs ) {
		try {
			// Directories are tested first, so a directory path never reaches deleteFile.
			if ( fs.isDirectory( path ) ) {
				fs.deleteDirectory( path );
			}
			else if ( fs.fileExists( path ) ) {
				fs.deleteFile( path );
			}
		}
		catch( Exception e ) {
			// ignore, cleanup is best effort
		}
	}
	
	/** Executes a process.
	 */
	private void executeProcess() throws ProductException {
        Exception failure = null;
        try {
        	// Failures are logged, then thrown as ProductException once the exit code is recorded.
        	processExec = createProcessExec();
        	processExec.executeProcess();
        }
        catch( Exception e ) {
        	logEvent( this, "err", e );
        	failure = e;
        }
        
        // This runs even after an exception. With no process the exit code is 0, so 0 alone does
        // not mean the command ran.
        returnvalue = ( processExec != null ) ? processExec.getExitCode() : 0;
        if ( failure != null ) {
        	throw new ProductException( failure );
        }
    }

/**
 * Gets the argument array.
 * 
 * @return A string array containing the arguments.
 */
public String[] getArguments() {
	return arguments;
}

/**
 * Gets the command specification.
 * 
 * @return The command string.
 */
public String getCommand() {
	return command;
}

/**
 * Returns the lists of directories and files created by the command.  This 
 * list is sorted according to the creation order.
 * 
 * @return The string array of created directories and files by the command. 
 */
public String[] getCreatedDirsAndFiles() {
	return createdDirsAndFiles;
}
	
	/**
	 * Returns the runtime location of the executable file included in the 
	 * installer package.  The binary data in the wizard resources collection
	 * is extracted to a temporary file, which is made executable.
	 * 
	 * @return The path to the runtime location of the executable file.
	 */
	private String getProcessRuntimeLocation() 
		throws ServiceException {
		String location = null;
		
		// normalize the path to the platform specific file separator
		String command = FileUtils.normalizeFileName( this.command );
		
		// get executable file name without path info
		String testFile = ( new File( command ) ).getName();
		
		try {
			// extract the file from the Wizard resources (it's under the product
			// bean ID which is how it was added to the bundle) to a temp file
			location = FileUtils.createTempFile
			  ( getResource( getBeanId() + File.separator + testFile ), FileUtils.getName(testFile));
		
			// set executable
			FileService fileService = ( FileService )getServices().getService( "fileService" );
			fileService.setFileExecutable( location );
		}
        catch ( IOException e ) {
        	// The I/O failure is wrapped so that createProcessExec catches and logs it.
        	throw new ServiceException( 315, "cannot extract executable "
				+ testFile + ": " + e );
        }
		
		return location;
	}
	
	public RequiredBytesTable getRequiredBytes()
		throws ProductException {
			
		RequiredBytesTable table = new RequiredBytesTable();
		
		try {
			if ( bundleExecutable ) {
				String testFile = getBeanId() + File.separator + ( new File
				(FileUtils.normalizeFileName( command ) ) ).getName();
				URL exec = getResource( testFile );
				// Size is counted only for "file" and "ismpfile" URLs. Any other protocol adds
				// nothing to the table.
				if ( exec.getProtocol().equals( "file" ) ) {
					table.addBytes( getProductTree().getInstallLocation( this ),
									( new File( exec.getFile() ) ).length() );
				}
				else if ( exec.getProtocol().equals( "ismpfile" ) ) {
					// An "ismpfile" path is URL-decoded before its length is read.
					table.addBytes( getProductTree().getInstallLocation( this ),
									( new File( URLUtils.decode( exec.getFile() ) ) ).length() );
				}
			}
		}
		catch( Exception e ) {
			// Any exception is logged, and the table is returned as built so far.
			logEvent( this, "err", e );
		}
		
		return table;
	}

/**
 * Gets the return value of the process execution.
 * 
 * @return Returns the exit code of the process.
 */
public int getReturnValue() {
	return returnvalue;
}
	
/**
 * Gets the runtime the command should get run during.  One of
 * <code>INSTALLTIME</code>, <code>UNINSTALLTIME</code>
 * or <code>INSTALLANDUNINSTALLTIME</code>.
 * Default is INSTALLTIME if setRuntime has not been called.
 * 
 * @return The runtime specified. One of INSTALLTIME,
 * UNINSTALLTIME or INSTALLANDUNINSTALLTIME.
 */
public int getRuntime() {
	return runtime;
}

/**
 * Gets the status of the process.
 * 
 * @return The status reported by the process, or 0 if no process has been
 * created.
 */
public int getStatus() {
	// This reports the latest process. Before any run it is 0.
	return ( processExec != null ) ? processExec.getStatus() : 0;
}

/**
 * Returns the destination where the standard error stream of the process
 * is redirected.  If not specified the default destination defined in
 * ProcessExec class is assumed.
 * 
 * @return The stream or file destination for the standard error.
 */
public String getStderrDestination() {
	return stderrDestination;
}
	
/**
 * Returns the destination where the standard output stream of the process 
 * is redirected.  If not specified the default destination defined in
 * ProcessExec class is assumed.
 * 
 * @return The stream or file destination for the standard output.
 */
public String getStdoutDestination() {
	return stdoutDestination;
}
	
/**
 * Install the product as specified by the runtime specification.  If 
 * runtime is set UNINSTALLTIME, then nothing happens.  If the
 * wait for completion option is false, then the the process is started up
 * in a new thread.  It waits for the creation of the process to occur.
 * The uninstall process is constructed in the uninstall method.
 * 
 * @param support The product action support interface.
 * @exception ProductException An error occurred while attempting to install.
 */
public void install( ProductActionSupport support ) 
	throws ProductException {
	// if not runtime install then skip
	if ( runtime == UNINSTALLTIME ) {
		return;
	}
	
	// execute the install
	if ( !waitForCompletion ) {
		// The thread runs run(), which calls executeProcess and assigns processExec from that
		// thread.
		Thread thread = new Thread( this );
		thread.setPriority( Thread.NORM_PRIORITY );
		thread.start();
		
		int counter = 0;
		boolean started = false;
    	// The loop ends once the thread has set processExec and that process reports started, or
    	// once the thread has ended. It polls every 300 ms, and interrupts are swallowed.
    	while ( !( started = ( processExec != null ) ? 
    		processExec.getProcessStarted() : false ) && thread.isAlive() ) {
        	try {
				Thread.sleep( 300 );
            }
        	catch( InterruptedException ignore ) {}
		}
	}
	else {
		executeProcess();
	}
	
	// after install, update the arrays of directories and
	// files created
	if ( processExec != null )
		createdDirsAndFiles = processExec.getCreatedDirectories();
}

/**
 * Returns whether the command is to be bundled with the installer, or not.
 * By default its false.
 * 
 * @return Returns true, if the executable is bundled with the installer.
 * Otherwise, false.
 */
public boolean isBundleExecutable() {
	return bundleExecutable;
}
	
/**
     * Returns whether the action should wait for the command to complete execution or not.
 * If true is returned, the action will wait for the executable to finish,
 * otherwise, it will not wait.
 * 
 * @return Returns true, if the action is supposed to wait for completion. 
 */
public boolean isWaitForCompletion() {
	return waitForCompletion;
}
	
/**
 * Replace operation is practically the install operation.
 * 
 * @param action The action to replace this one.
 * @param support The product action support interface.
 * @exception ProductException An error occurred while attempting to replace.
 */
public void replace( ProductAction action, ProductActionSupport support ) 
	throws ProductException {
	// The replacing action is ignored, and install reruns with this action's own settings.
	install( support );
}
	
/**
 * Run is used for running processes which are not waited to complete.
 */
public void run() {
	try {
		executeProcess();
	}
	catch( ProductException e ) {
		logEvent(this,"err",e);
	}
}
	
/**
 * Sets the command line arguments to the executable.
 * 
 * @param arguments The new arguments to the executable.
 */    
public void setArguments( String[] arguments ) {
	this.arguments = arguments;
}
	
/**
 * Sets the boolean flag denoting whether the command should be bundled with
 * the installer package or not.  If set "true", command should be the 
 * absolute path to the executable that you want to include in the installer.
 * Otherwise, the OS should be able to find the executable in the PATH 
 * specification.
 * 
 * @param bundleExecutable The new false/true value to indicate if command is
 * to be bundled into the installer.
 */
public void setBundleExecutable( boolean bundleExecutable ) {
	this.bundleExecutable = bundleExecutable;
}

/**
 * Sets the command specification.
 * 
 * @param command The new command value.
 */
public void setCommand( String command ) {
	this.command = command;
}

/**
 * Sets the array of created directories and files at install time.  This
 * list should be sorted in creation order.
 * 
 * @param dirs The list of directory paths sorted in creation order.
 */
public void setCreatedDirsAndFiles( String[] dirs ) {
	// A null is ignored, so the uninstall loop never sees a null array.
	if ( dirs != null ) {
		createdDirsAndFiles = dirs;
	}
}

/**
 * Used to update the member returnvalue in the action.
 */
public void setReturnValue() {
	// This follows the same rule as executeProcess: 0 when no process exists.
	returnvalue = ( processExec != null ) ? processExec.getExitCode() : 0;
}

/**
 * Sets the runtime specification of the product.
 * 
 * @param runtime The runtime specification.  One of 
 * INSTALLTIME, UNINSTALLTIME or INSTALLANDUNINSTALLTIME.
 */
public void setRuntime( int runtime ) {
	this.runtime = runtime;
}
	
/**
 * Sets the stderr redirection destination.
 * 
 * @param destination The new destination for standard error stream.  The
 * destination can be either a stream, or a file.
 */
public void setStderrDestination( String destination ) {
	stderrDestination = destination;
}
	
/**
 * Sets the stdout redirection destination.
 * 
 * @param destination The new destination for standard output stream.  The
 * destination can be either a stream, or a file.
 */
public void setStdoutDestination( String destination ) {
	stdoutDestination = destination;
}

/**
     * Used to determine if the action should wait for the command to complete
     * or not.
 * 
 * @param waitForCompletion The new value to indicate that the action should
 * or should not wait for command to complete.
 */
public void setWaitForCompletion( boolean waitForCompletion ) {
	this.waitForCompletion = waitForCompletion;
}
	
/**
 * Uninstall the product.  The runtime parameter is used to decide what to 
 * do during uninstall.
 *   INSTALLTIME:  only delete the directories and files created at install
 *   UNINSTALLTIME:  only run the command
 *   INSTALLANDUNINSTALLTIME:  delete the created directories and files, then
 *   run the command
 * If waitForCompletion is false, the process is spun off in a new thread and
 * the action returns once the process has started.  If waitForCompletion is
 * true, the action waits for the completion of the process.
 * 
 * @param support The product action support interface.
 * @exception ProductException An error occurred while attempting to uninstall.
 */
public void uninstall( ProductActionSupport support ) 
	throws ProductException {
	// remove what the install-time run created
	if ( runtime == INSTALLTIME || runtime == INSTALLANDUNINSTALLTIME ) {
		try {
			FileService fs = ( FileService )getService( "fileService" );
			
			// Entries are walked from last to first, so items go in reverse creation order and
			// files are removed before their directories. For example, ["d", "d/f"] deletes "d/f"
			// and then "d".
			for ( int cnt = createdDirsAndFiles.length; cnt > 0; cnt-- ) {
				delete( createdDirsAndFiles[cnt - 1], fs );
			}
		}
		catch ( ServiceException e ) {
			// Only a failed file-service lookup is thrown. Individual delete failures are
			// swallowed in delete.
			throw( new ProductException( e ) );
		}
		// If runtime is INSTALLANDUNINSTALLTIME, continue executing
		if ( runtime == INSTALLTIME ) {
			// INSTALLTIME stops after deletion, while INSTALLANDUNINSTALLTIME falls through to run
			// the command.
			return;
		}
	}
	
	if ( !waitForCompletion ) {
		Thread thread = new Thread( this );
		// Uninstall runs the detached thread at minimum priority, while install uses normal
		// priority.
		thread.setPriority( Thread.MIN_PRIORITY );
		thread.start();
		
		int counter = 0;
		boolean started = false;
		// This is the same start wait as in install.
		while ( !( started = ( processExec != null ) ? 
			processExec.getProcessStarted() : false ) && thread.isAlive() ) {
			try {
				Thread.sleep( 300 );
			}
			catch( InterruptedException ignore ) {
			}
		}
	}
	else {
		executeProcess();
	}
}
}
