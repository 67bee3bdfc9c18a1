package com.ibm.it.rome.slm.install.wizardx.actions.upgrade;

import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.util.FileUtils;
import com.installshield.wizard.CancelableWizardAction;
import com.installshield.wizard.RunnableWizardBeanState;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;
import com.syrerio.cmismp.util.ExceptionHelper;

import java.io.File;

/**
 * WizardAction which is able to copy the folder where a product has been installed
 * into another place
 */
public class BackupDirCopyAction extends CancelableWizardAction implements Runnable, MessagesInterface
{

    /**
     * Copies an installed product folder to the backup directory on a separate thread, with
     * optional timed progress, and sets result to 1 on errors.
     */
    public final static String CR = "(C) Copyright IBM Corporation 2005. All rights reserved.";
    // BEAN: Main set of properties
    private String backuppedProduct = "SLMRoot";
    private String backuppedInnerDir = "";
    private String title = "";
    private String description = "";
    private int time = 0;
    private int result = 0;
    // BEAN: Optional
	private String subFolderDirName = "";
    private String sourceDir = null;
    private String targetDir = null;
    
    
    /**
     * The copy thread sets copyCompleted while holding this lock, and the main thread waits on it.
     * Both must keep using the same monitor.
     */
    public Object lock = new Object(); // lock for synchronization
    /**
     * Written and read only inside synchronized(lock).
     */
    boolean copyCompleted = false;

    /**
     * Executes the WizardAction behavior
     *
     * @param event
     */
    public void execute( WizardBeanEvent event )
    {
        logEvent( this, "msg2", "Start execute()" );

        String souceDirResolved = null;
        String targetDirResolved = null;
        souceDirResolved = resolveString( "$P(" + backuppedProduct + ".installLocation)" );
        // Resolved twice so that a placeholder returned by the panel value is expanded as well.
        targetDirResolved = resolveString( resolveString( "$W(backupDirectoryPanel.backupDir)" ) );

        if ( !subFolderDirName.equalsIgnoreCase( "" ) )
        {
            // The optional subfolder is appended to the target only.
            targetDirResolved += File.separator + resolveString ( subFolderDirName );
        }
        if ( !backuppedInnerDir.equalsIgnoreCase( "" ) )
        {
            // The inner directory is the installLocation of another product, appended to both
            // source and target so the relative layout is kept.
            souceDirResolved += File.separator + resolveString( "$P(" + backuppedInnerDir + ".installLocation)" );
            targetDirResolved += File.separator + resolveString( "$P(" + backuppedInnerDir + ".installLocation)" );
        }

        sourceDir = FileUtils.canonizePath( souceDirResolved );
        targetDir = FileUtils.canonizePath( targetDirResolved );

        logEvent( this, "dbg", "Backup Source: " + sourceDir );
        logEvent( this, "dbg", "Backup Target: " + targetDir );

        RunnableWizardBeanState s = getState();
        s.setTitle( resolveString( title ) );
        s.setStatusDescription( resolveString( description ) );
    
        ScrollBarThread scrollThread = null;
        // A time of 0 turns off the progress thread. The later setState call relies on this same
        // check.
        if ( time != 0 )
        {
            scrollThread = new ScrollBarThread( this );
            scrollThread.start();
        }

    // Start a thread for the copy and wait for it to complete
    copyCompleted = false;
    Thread copyThread = new Thread(this);
    copyThread.setPriority(Thread.NORM_PRIORITY);
    copyThread.start();
    synchronized(lock)
    {
        // The loop protects against spurious wakeups and interruption. The main thread returns
        // only after run has set copyCompleted.
        while (!copyCompleted)
        {
            try
            {
                logEvent( this, "dbg", "MainThread Waiting for copy to complete." );
                lock.wait();
            }
            catch(InterruptedException e)
            {
                logEvent( this, "dbg", "MainThread Waiting Interrupted. Keep waiting..." );
            }
        }
    }

    logEvent( this, "dbg", "MainThread Waiting ended. Checking file count..." );

    // Little check of file copied!
    try
    {
        FileService fileService = (FileService)this.getService( "fileService" );
        // This check only logs file counts for both sides. A mismatch does not change the result.
        if (fileService.fileExists(targetDir) && fileService.fileExists(sourceDir))
        {
            // 0 lists the files of the directory
            int filesOnSource=fileService.getDirectoryList( sourceDir, 0 ).length;
            int filesOnTarget=fileService.getDirectoryList( targetDir, 0 ).length;
            logEvent( this, "dbg", "CheckCopy. Source:"+filesOnSource+" Target: "+filesOnTarget );
        }
    }
    catch(Throwable se)
    {
        logEvent( this, "err", "CheckCopy got an Exception: "+se.toString() );
        logEvent( this, "err", ExceptionHelper.convertStackTraceToString(se) );
        setResult( 1 );
    }

    if ( time != 0 )
    {
        scrollThread.setState( true );
    }

    logEvent( this, "msg2", "Stop execute()" );
    
    } // execute 


    /**
     * Every Throwable is caught, so completion is always signalled. Without that the main thread
     * would wait forever.
     */
    public void run()
    {
        logEvent( this, "dbg", "CopyThread Started." );
        FileService fileService=null;
        
        try
        {
            fileService = (FileService)this.getService( "fileService" );
            copyDirectory( sourceDir, targetDir, fileService );
        }
        catch(Throwable se)
        {
            logEvent( this, "err", "CopyThread got an Exception: "+se.toString() );
            logEvent( this, "err", ExceptionHelper.convertStackTraceToString(se) );
            setResult( 1 );
        }

        synchronized(lock)
        {
            copyCompleted=true;
            lock.notifyAll();
        }
        logEvent( this, "dbg", "CopyThread Ended." );
    }


    /**
     * gets the backuppedProduct
     *
     * @return backuppedProduct
     */
    public String getBackuppedProduct()
    {
        return backuppedProduct;
    }

    /**
     * sets the backuppedProduct
     *
     * @param value new backuppedProduct value
     */
    public void setBackuppedProduct( String value )
    {
        backuppedProduct = value;
    }

    /**
     * gets the backuppedInnerDir
     *
     * @return backuppedInnerDir
     */
    public String getBackuppedInnerDir()
    {
        return backuppedInnerDir;
    }

    /**
     * sets the backuppedInnerDir
     *
     * @param value new backuppedInnerDir value
     */
    public void setBackuppedInnerDir( String value )
    {
        backuppedInnerDir = value;
    }

    /**
     * gets the Title
     *
     * @return String
     */
    public String getTitle()
    {
        return title;
    }

    /**
     * sets the Title
     *
     * @param value new Title value
     */
    public void setTitle( String value )
    {
        title = value;
    }

    /**
     * gets the Description
     *
     * @return String
     */
    public String getDescription()
    {
        return description;
    }

    /**
     * sets the Description
     *
     * @param value new Description value
     */
    public void setDescription( String value )
    {
        description = value;
    }

    /**
     * gets the time
     *
     * @return int
     */
    public int getTime()
    {
        return time;
    }

    /**
     * sets the time
     *
     * @param value new time value
     */
    public void setTime( int value )
    {
        time = value;
    }

    /**
     * gets the Result
     *
     * @return int
     */
    public int getResult()
    {
        return result;
    }

    /**
     * sets the Result
     *
     * @param value new Result value
     */
    public void setResult( int value )
    {
        result = value;
    }

  /**
   * gets the SubFolderDirName
   *
   * @return SubFolderDirName
   */
  public String getSubFolderDirName() 
  {
    return subFolderDirName;
  }

  /**
   * sets the SubFolderDirName
   *
   * @param value new SubFolderDirName value
   */
  public void setSubFolderDirName( String value )
  {
    subFolderDirName = value;
  }

    /**
     * Copies source directory to the target one for all files and subfolders,
     * retrying once each file copy that fails
     * @param source
     * @param target
     * @param fileService
     */
    private void copyDirectory( String source, String target, FileService fileService ) throws ServiceException
    {
        // Go deep into subdirs... (1 lists the subdirectories)
        String [] sourcedirs = fileService.getDirectoryList(source, 1);
        // Subdirectories are copied before this level's files, so the deepest target directories
        // are created first.
        for (int i=0; i<sourcedirs.length; i++){
			// Call recoursive on each folder
			copyDirectory(source+File.separator+sourcedirs[i], target+File.separator+sourcedirs[i], fileService);
		}
     
        logEvent( this, "dbg", "Reading source: " + source );
        
        // Existing target directories are reused. copyFile is called with true on every file, as a
        // rerun over an existing backup would need.
        if ( !fileService.fileExists( target ) )
		{
			// Creates directory under the target path then it copies the file
            fileService.createDirectory( target );
            logEvent( this, "dbg", "Created target: " + target );
        }

		// Copies all the files contained into the folder source into the folder target
		// no more processing required
        String[] files = fileService.getDirectoryList( source, 0 );

        // A trailing separator is added once so the file names below can be joined directly.
        if ( !source.endsWith( File.separator ) )
        {
            source += File.separator;
        }
        if ( !target.endsWith( File.separator ) )
        {
            target += File.separator;
        }

        for ( int i = 0; i < files.length; i++ )
        {
            String sourceFile = source + files[i];
            logEvent( this, "dbg", "Copying File: " + files[i] );
            try
            {
                // Each failing file is tried a second time right away. If the retry also fails,
                // only the current directory's copy ends, and the parent calls still go on.
                fileService.copyFile( sourceFile, target + files[i], true );
            }
            catch(Throwable se)
            {
                logEvent( this, "err", "Exception: "+se.toString()+" Processing file: " +files[i]+" Will Retry..." );
                try
                {
                    fileService.copyFile( sourceFile, target + files[i], true );
                }
                catch(Throwable e)
                {
                    logEvent( this, "err", "Retry Failed processing file: "+files[i]+" Will Stop." );
                    logEvent( this, "err", "Original Event:" );
                    logEvent( this, "err", ExceptionHelper.convertStackTraceToString(se) );
                    logEvent( this, "err", "Retry Event:" );
                    logEvent( this, "err", ExceptionHelper.convertStackTraceToString(e) );
                    setResult( 1 );
                    return;
                }
                logEvent( this, "err", "Retry was succesful. Will Continue..." );
            }
        }
    }

    /**
     * Class which manages scroll bar
     */
    static class ScrollBarThread extends Thread
    {
        /**
         * Set from the main thread and polled here without synchronization or volatile, so the
         * loop may see the change late.
         */
        protected boolean endProcess;
        final BackupDirCopyAction owner;
        public ScrollBarThread( BackupDirCopyAction action )
        {
            owner = action;
            endProcess = false;
        }

        public void run()
        {
            int ii = 0;
            while ( ( ii < owner.time ) && ( !owner.getState().isCanceled() ) && ( !endProcess ) )
            {
                if ( !owner.getState().isSuspended() )
                {
                    // Progress is shown as elapsed seconds over the time setting. For example,
                    // with time 50, second 10 shows 20 percent. Time spent suspended is not
                    // counted.
                    owner.getState().setPercentComplete( ( ii * 100 ) / owner.time );
                    ii++;
                }

                try
                {
                    sleep( 1000 );
                }
                catch ( Exception e )
                {
                }
            }
            // Ends at 99 percent, whether the loop ends by timeout, cancel or stop.
            owner.getState().setPercentComplete( 99 );
        }

        public void setState( boolean value )
        {
            endProcess = value;
        }
    } // ScrollBarThread
}
