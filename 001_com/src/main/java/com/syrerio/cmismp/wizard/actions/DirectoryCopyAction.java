/*
 * Copies the contents of one directory into another through the wizard's file service. execute
 * resolves both directory properties and normalises their separators. It then stores the file
 * service in a field that the private helpers read, computes the source size, and calls
 * copyDirectory, which recurses into subdirectories when subdirCopy is set. A service failure
 * while listing, sizing or creating directories ends the copy and is logged; in the AWT interface
 * it is also shown in a dialog. A failure copying a single file is logged at debug level, and the
 * copy continues.
 */
package com.syrerio.cmismp.wizard.actions;

import com.installshield.util.LocalizedStringResolver;
import com.installshield.util.Log;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.awt.AWTWizardUI;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;
import com.syrerio.cmismp.util.CMValidator;
import com.syrerio.cmismp.util.ExceptionHelper;
import com.syrerio.cmismp.util.FileHelper;

import java.awt.Frame;
import java.io.File;

public class DirectoryCopyAction
	extends WizardAction
{
	/**
	 * Set in execute before any helper runs; copyDirectory and getDirectorySize both read it.
	 */
	private FileService fileService = null;
	public static final String COPYRIGHT = "Licensed Materials - Property of Examplesoft\n5724-C06\n(C)Copyright Examplesoft Ltd. 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Examplesoft Ltd.\n\n";
	/**
	 * Resource bundle name used to look up the DIR_COPY_ERROR message text.
	 */
	public static final String CMMSG_FILE = "com.syrerio.cmismp.wizard.panels.CommonNLSResources";
	private String destinationDirectory = "";
	private String sourceDirectory = "";
	/**
	 * When false, only files directly in the source directory are copied.
	 */
	private boolean subdirCopy = true;
	/**
	 * Passed as the overwrite argument of each copyFile call.
	 */
	private boolean overwrite = true;

	public DirectoryCopyAction()
	{
	}

	/**
	 * Property: sourceDirectory
	 */
	public String getSourceDirectory()
	{
		return this.sourceDirectory;
	}

	public void setSourceDirectory(String sourceDirectory)
	{
		this.sourceDirectory = sourceDirectory;
	}

	/**
	 * Property: destinationDirectory
	 */
	public String getDestinationDirectory()
	{
		return this.destinationDirectory;
	}

	public void setDestinationDirectory(String destinationDirectory)
	{
		this.destinationDirectory = destinationDirectory;
	}

	/**
	 * Property: subdirCopy
	 */
	public boolean isSubdirCopy()
	{
		return this.subdirCopy;
	}

	public void setSubdirCopy(boolean subdirCopy)
	{
		this.subdirCopy = subdirCopy;
	}

	/**
	 * Property: overwrite
	 */
	public boolean isOverwrite()
	{
		return this.overwrite;
	}

	public void setOverwrite(boolean overwrite)
	{
		this.overwrite = overwrite;
	}

	public void build(WizardBuilderSupport support)
	{
		super.build(support);
	}

	public void execute(WizardBeanEvent event)
	{
		String sourceDir = resolveString(getSourceDirectory());
		
		//fix the sourceDir to use proper separators
		sourceDir = FileHelper.fixFileSeparators(sourceDir);
		
		String destinationDir = resolveString(getDestinationDirectory());
		
		//resolve the destination directory to use the proper separators
		destinationDir = FileHelper.fixFileSeparators(destinationDir);
		
		try
		{
			fileService = (FileService)getService("fileService");
			
    		// Called with true, so this takes the calculateDirectorySize branch. A
    		// ServiceException from it stops execution before any copying starts.
    		getDirectorySize(sourceDir, true);
			
			//just copy - no return value status is generated
			logEvent(this, Log.DBG, "Copying " + sourceDir + " to " + destinationDir + '.');
			copyDirectory(sourceDir, destinationDir);
			
		} catch (ServiceException se)
		{
			logEvent(this, Log.ERROR, ExceptionHelper.convertStackTraceToString(se));
			
			//display message to user
			String message = LocalizedStringResolver.resolve(CMMSG_FILE, "DIR_COPY_ERROR", new String[] {se.getMessage()});
			// The dialog is only shown for the AWT interface; in other modes the error is only
			// logged.
			if (getWizard().getUI() instanceof AWTWizardUI) {
				Frame frame = ((AWTWizardUI)getWizard().getUI()).getFrame();
				CMValidator.showMessageDialog(frame, message, 2);
			}
		}
	}

	private void copyDirectory(String sourceDir, String destinationDir) throws ServiceException
	{
		int i = 0;

		// Subdirectories are handled first, depth first, each under the same name beneath the
		// destination. For example, source/a/b is copied to dest/a/b before source's own files are
		// copied.
		if (isSubdirCopy() == true)
		{
			String subdirs[] = fileService.getDirectoryList(sourceDir, 1);
  	    	for (i = 0; i < subdirs.length; i++)
  	    	{
  	    		copyDirectory(sourceDir + File.separator + subdirs[i], destinationDir + File.separator + subdirs[i]);
  	    	}
		}
		// Creates the destination only when it is absent, so an existing directory is reused.
		if (fileService.fileExists(destinationDir) == false)
		{
			fileService.createDirectory(destinationDir);
		}
	    String files[] = fileService.getDirectoryList(sourceDir, 0);
	    //append path separators unless the paths already end in one
	    if (!sourceDir.endsWith(File.separator))
	    {
	    	// A separator is appended only when missing, so "C:\src" and "C:\src\" both yield
	    	// "C:\src\" + name, never a doubled separator.
	    	sourceDir += File.separator;
	    }
	    if (!destinationDir.endsWith(File.separator))
	    {
	    	destinationDir += File.separator;
	    }
	    //copy the files into the destination directory
	    for (i = 0; i < files.length; i++)
	    {
	    	//this is done in 2 steps to ease debugging
	    	String sourceFile = sourceDir + files[i];
	    	try 
	    	{
	    		// Catching each file's failure lets the remaining files be copied; the failure is
	    		// logged at debug level only.
	    		fileService.copyFile(sourceFile, destinationDir + files[i], isOverwrite());
	    	} catch (ServiceException se)
			{
				logEvent(this, Log.DBG, ExceptionHelper.convertStackTraceToString(se));
			}
	    }
	}

	private long getDirectorySize(String dir, boolean suppressDebugOutput) throws ServiceException
	{
		long totalSize = 0;
		int i = 0;
		
		// With false, sums the sizes of files directly in dir, not in its subdirectories, and adds
		// nothing more once the wizard is canceled. With true, asks the service for the whole
		// directory's size, or returns 0 if the wizard is already canceled.
		if (suppressDebugOutput == false)
		{
			String files[] = fileService.getDirectoryList(dir, 0);
		
			//append a path separator unless the path already ends in one
			if (!dir.endsWith(File.separator))
			{
				dir += File.separator;
			}
			for (i = 0; i < files.length; i++)
			{
				if (getState().isCanceled() == false)
				{
					totalSize += fileService.getFileSize(dir + files[i]);
				}
			}
			return (totalSize);
		} else
		{
			if (getState().isCanceled() == false)
			{
				return (fileService.calculateDirectorySize(dir));
			} else
			{
				return (totalSize);
			}
		}
	}
}
