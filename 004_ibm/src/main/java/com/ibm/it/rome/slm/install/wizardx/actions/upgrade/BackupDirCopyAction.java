/*
 * Copies a product's install directory into a backup directory while reporting progress to the
 * wizard. execute works out the source from a product bean's installLocation and the target from
 * the backup directory panel, then starts run on a separate thread. It blocks on lock until
 * copyCompleted is true, and meanwhile an optional ScrollBarThread advances the progress bar once
 * per second. run copies recursively with copyDirectory. Any copy or check failure sets result to
 * 1 and does not throw, so callers learn of failures through getResult.
 */
package com.ibm.it.rome.slm.install.wizardx.actions.upgrade;

import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.util.FileUtils;
import com.installshield.util.Log;
import com.installshield.wizard.CancelableWizardAction;
import com.installshield.wizard.RunnableWizardBeanState;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;
import com.syrerio.cmismp.util.ExceptionHelper;

import java.io.File;

public class BackupDirCopyAction
	extends CancelableWizardAction
	implements Runnable,MessagesInterface {
    
	public static final String CR =
		"(C) Copyright IBM Corporation 2005. All rights reserved.";

    /**
     * Bean id whose installLocation property gives the source directory.
     */
    private String backuppedProduct 		= "SLMRoot";
    /**
     * When set, this bean's installLocation is appended to both source and target. For example,
     * with source /opt/slm, target /bk, subfolder s and an inner value x, the copy goes from
     * /opt/slm/x to /bk/s/x.
     */
    private String backuppedInnerDir  = "";
    private String title 			= "";
    private String description 		= "";
    /**
     * Number of one-second ticks the progress thread takes to go from 0 to 100 percent; 0 turns
     * the progress thread off.
     */
    private int time 				= 0;
    private int result              = 0;
    private String subFolderDirName = "";
    
    private String sourceDir 	= null;
    private String targetDir 	= null;
    /**
     * Monitor shared by the waiting wizard thread and the copy thread; copyCompleted is read and
     * written only while holding it.
     */
    public Object lock 			= new Object();
    boolean copyCompleted		= false;

    public void execute(WizardBeanEvent event) {
        logEvent(this, Log.MSG2, "Start execute()");
		String backupedProduct = resolveString("$P(" + backuppedProduct + ".installLocation)");
		// The panel value is resolved twice, so a backup path that itself contains variable
		// references is fully expanded.
		String backupDir = resolveString(resolveString("$W(backupDirectoryPanel.backupDir)"));
		
		if (!subFolderDirName.equalsIgnoreCase("")){
		    backupDir = backupDir + File.separator + resolveString(subFolderDirName);
		}
		
		if (!backuppedInnerDir.equalsIgnoreCase("")){
		    backupedProduct = backupedProduct + File.separator + resolveString("$P(" + backuppedInnerDir + ".installLocation)");
		    backupDir =  backupDir + File.separator +  resolveString("$P(" + backuppedInnerDir + ".installLocation)");
		}
		
		sourceDir = FileUtils.canonizePath(backupedProduct);
		targetDir = FileUtils.canonizePath(backupDir);

		logEvent(this,Log.DBG,"Backup Source: " + sourceDir);
		logEvent(this,Log.DBG,"Backup Target: " + targetDir);

		RunnableWizardBeanState state = getState();
		state.setTitle(resolveString(title));
		state.setStatusDescription(resolveString(description));
		
		ScrollBarThread thread = null;
		if(time != 0) {
		    thread = new ScrollBarThread();
			thread.start();
		}

		// The flag is reset before the copy thread starts, so a true value left from an earlier
		// run cannot end the wait at once.
		copyCompleted = false;
		Thread copyThread = new Thread(this);
        copyThread.setPriority(Thread.NORM_PRIORITY);
        copyThread.start();
        
        // The loop repeats on spurious wakeups and interrupts; only the copy thread setting
        // copyCompleted ends the wait.
        synchronized (lock) {
            while(!copyCompleted) {
                try {
                    logEvent(this,Log.DBG,"MainThread Waiting for copy to complete.");
                    lock.wait();
                } catch (InterruptedException e) {
                    logEvent(this,Log.DBG,"MainThread Waiting Interrupted. Keep waiting...");
                }
            }
        }
        logEvent(this,Log.DBG,"MainThread Waiting ended. Checking file count...");
        
        try{
            // Compares only the counts of top-level plain files (list mode 0) and only logs them;
            // a mismatch does not change the result, but an exception does.
            FileService fs = (FileService) getService(FileService.NAME);
            if (fs.fileExists(targetDir) && fs.fileExists(sourceDir)){
                int sourceEntries = fs.getDirectoryList(sourceDir,0).length;
		        int targetEntries = fs.getDirectoryList(targetDir,0).length;
		        logEvent(this,Log.DBG,"CheckCopy. Source:" + sourceEntries + " Target: " + targetEntries);
            }
        }catch (Throwable e){
            logEvent(this,Log.ERROR, "CheckCopy got an Exception: " + e.toString());
            logEvent(this,Log.ERROR, ExceptionHelper.convertStackTraceToString(e));
            setResult(1);
        }

		// Tells the progress thread to stop, after which it sets 99 percent.
		if (time != 0)
            thread.setState(true);
        
        logEvent(this, Log.MSG2, "Stop execute()");
    }
    
    //------------------------------------------------------
    // CUSTOM ACTION THREAD SUPPORT
    //------------------------------------------------------
    public void run(){
        logEvent(this,Log.DBG,"CopyThread Started.");
        Throwable exception = null;
        try{
		    FileService fs = (FileService) getService(FileService.NAME);
            copyDirectory(sourceDir, targetDir,fs);
		}catch (Throwable e){
		    logEvent(this,Log.ERROR, "CopyThread got an Exception: " + e.toString());
		    logEvent(this,Log.ERROR, ExceptionHelper.convertStackTraceToString(e));
		    setResult(1);
		}
        // The completion flag is set and waiters are notified even after a failed copy, so execute
        // cannot wait forever.
        synchronized (lock) {
            copyCompleted = true;
            lock.notifyAll();
        }
        logEvent(this,Log.DBG,"CopyThread Ended.");
    }

    public String getBackuppedProduct() {
        return backuppedProduct;
    }

    public void setBackuppedProduct(String string) {
        backuppedProduct = string;
    }

    public String getBackuppedInnerDir() {
        return backuppedInnerDir;
    }

    public void setBackuppedInnerDir(String string) {
        backuppedInnerDir = string;
    }


    public String getTitle() {
        return title;
    }

    public void setTitle(String string) {
        title = string;
    }
    
    public String getDescription() {
        return description;
    }

    public void setDescription(String string) {
        description = string;
    }

	public int getTime() {
		return time;
	}

	public void setTime(int i) {
		time = i;
	}

	public int getResult() {
		return result;
	}
	public void setResult(int res){
	    this.result = res;
	}

	public String getSubFolderDirName() {
		return subFolderDirName;
	}

	public void setSubFolderDirName(String string) {
		subFolderDirName = string;
	}

	/**
	 * Depth first: subdirectories are copied recursively before this directory's own files. A
	 * return after a failed retry ends only the current call, so the caller goes on with its
	 * remaining directories and files.
	 */
	private void copyDirectory(String srcDir, String destDir, FileService fs)
		throws ServiceException {
		String[] dirs;

		// 1: list directories only
		dirs = fs.getDirectoryList(srcDir, 1);
		for (int i = 0; i < dirs.length; i++)
			copyDirectory(srcDir + File.separator + dirs[i],
				destDir + File.separator + dirs[i],
				fs);

		logEvent(this,Log.DBG,"Reading source: " + srcDir);
		// The destination directory is created only when it does not exist yet.
		if (!fs.fileExists(destDir)) {
			fs.createDirectory(destDir);
			logEvent(this,Log.DBG,"Created target: " + destDir);
		}

		// 0: list files only
		String[] files = fs.getDirectoryList(srcDir, 0);
		// A single separator is added only when missing, so joining works whether or not the path
		// already ends with one.
		String rSource = srcDir;
		if (!rSource.endsWith(File.separator))
			rSource += File.separator;
		String rDestination = destDir;
		if(!rDestination.endsWith(File.separator))
			rDestination += File.separator;
			
		for (int i = 0; i < files.length; i++) {
			String from = rSource + files[i];
			logEvent(this,Log.DBG,"Copying File: " + files[i]);
			// Existing files are overwritten; a failed copy is retried once
			
			try {
			    fs.copyFile(from, rDestination + files[i], true);
			} catch (Throwable e) {
			    logEvent(this,Log.ERROR, "Exception: " + e.toString() + " Processing file: " + files[i] + " Will Retry...");
			    try{
			        fs.copyFile(from, rDestination + files[i], true);
		        }catch (Throwable e2) {
			        // A second failure for the same file marks the whole backup as failed and
			        // skips the rest of this directory's files.
			        logEvent(this,Log.ERROR, "Retry Failed processing file: " + files[i] + " Will Stop.");
			        logEvent(this,Log.ERROR, "Original Event:");
			        logEvent(this,Log.ERROR, ExceptionHelper.convertStackTraceToString(e));
		            logEvent(this,Log.ERROR, "Retry Event:");
		            logEvent(this,Log.ERROR, ExceptionHelper.convertStackTraceToString(e2));
		            setResult(1);
		            return;
		        }
			    logEvent(this,Log.ERROR, "Retry was succesful. Will Continue...");
		    }
		}
	}
	
	/**
	 * The wizard state is cast to RunnableWizardBeanState so the progress thread can read cancel
	 * and suspend flags and set the percentage.
	 */
	public RunnableWizardBeanState getStateCustomized() {
	    return (RunnableWizardBeanState)getState();
	}
	
	/**
	 * Runs alongside the copy and reads the enclosing action's time and wizard state;
	 * setState(true) asks it to stop at its next check.
	 */
	class ScrollBarThread extends Thread
	{
	   //Used by the thread to terminate its operation
		protected boolean endProcess = false;
		
		public ScrollBarThread()
		{
		    super();
		}
		
		public void run()
		{		    
		    int i = 0;
		    // Ticks once a second. For example, with time 50 at tick 10 the bar shows 10*100/50 =
		    // 20 percent. It stops after time ticks, on cancel, or on request.
		    while (i < time && !getStateCustomized().isCanceled() && !endProcess){
			
			    // progress only advances while the wizard is not suspended
			    if(!(getStateCustomized().isSuspended())) {
				 getStateCustomized().setPercentComplete(i*100/time);
				 i++;
			    }
			    try {
				 Thread.sleep(1000);
			    } catch(Exception e) {
			    }
		    }
		    
		    // Whatever ended the loop, the bar is left at 99 percent.
		    getStateCustomized().setPercentComplete(99);
		}
		
		public void setState(boolean st) {
			endProcess = st;
		}
	}
}
