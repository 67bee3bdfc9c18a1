package com.syrerio.cmismp.util;

import com.installshield.util.Log;
import com.installshield.wizard.WizardBean;
import com.installshield.wizard.awt.AWTWizardUI;
import com.installshield.wizard.service.WizardServices;
import com.syrerio.cmismp.consumer.model.ConsumerStore;
import com.syrerio.cmismp.wizard.panels.CommonNLSResources;

import java.awt.Frame;
import java.io.File;
import java.util.ResourceBundle;

/**
 * 
 * Console class that uses FileLocationUtils class to find file to be used by an installation
 *
 */
public class FileFinder
{
	public static final String COPYRIGHT =
		"Licensed Materials - Property of IBM\n" +
		"5724-C06\n" +
		"(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\n" +
		"US Government Users Restricted Rights - Use, duplication or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
	
	/**
	 * Class constructor
	 * 
	 */
	public FileFinder(WizardBean wb)
	{
		this(wb, false);
	}
	
	/**
	 * Class constructor
	 * 
	 */
	public FileFinder(WizardBean wb, boolean isSilent)
	{
		// Silent mode leaves pFrame null, so any dialog opens with no parent frame.
		wzServices = wb.getServices();
		if(!isSilent)
		{
			try
			{
				AWTWizardUI wui = (AWTWizardUI)wb.getWizard().getUI();
				pFrame = wui.getFrame();
			}
			catch(Exception e)
			{
				// A UI that is not an AWTWizardUI falls back to a fresh parent frame.
				pFrame = new Frame();
				e.getMessage();
			}
		}
		
		ffLog = wb;
		fLocator = new FileLocationUtils(ffLog);
	}
	/**
	 * Set initial path to search
	 * 
	 */
	public void setSearchPath(String iniPath)
	{
		searchPath = iniPath;
	}

	/**
	 * Get path to search
	 * 
	 */
	public String getSearchPath()
	{
		return searchPath;
	}
	
	/**
	 * Defer to checkFilePath(iniPath,indexKey) if given node is the local node
	 * 
	 * @param node ini node to check; only checked against local node
	 * @param path starting path for search, i.e., ini directory (install set)
	 * @param indexKey value from IndexDescription hashtable for which the corresponding file is being checked for
	 * 		
	 * @return true if the corresponding file was found in the default place at the local node or the node is remote
	 * 
	 */
	public boolean checkFilePath(String node, String path, String indexKey)
	{
		// A remote node always counts as found, because only the local file system is checked.
		return (isNodeLocal(node) ? checkFilePath(path,indexKey) : true);
	}
	
	/**
	 * Check the file path identified by indexKey, which corresponds to the path of an ini file for which this
	 * method will check for the existence of a file that is associated with the index key
	 * 
	 * @param path starting path for search, i.e., ini directory (install set)
	 * @param indexKey value from IndexDescription hashtable for which the corresponding file is being checked for
	 * 		
	 * @return true if a corresponding file was found in the default place
	 * 
	 */
	public boolean checkFilePath(String path, String indexKey)
	{
		IndexDescription indd = DescriptionStore.getIndexDescription(indexKey);
		String fileNameToCheck = indd.getFileName();
		
		// Only the given directory is checked, not its subdirectories.
		File fileToCheck = new File (path + File.separator + fileNameToCheck);
		
		return (fileToCheck.exists() ? true : false);
	}
	
	/**
	 * Defer to findFilePath(indexKey) if given node is local
	 * 
	 * @param node node to check against the local node
	 * @param indexKey Key to get value from IndexDescription hashtable for searching
	 * @return path to file, or empty string if the node is remote
	 */
	public String findFilePath(String node, String indexKey)
	{
		return isNodeLocal(node) ? findFilePath(indexKey) : "";
	}
	
	/**
	 * Loops searching for initial target file and corresponding search strings.  If file found, the 
	 * search will be across for supplemental file. User asked to insert supply images if either file is
	 * not found.
	 * @param indexKey Key to get value from IndexDescription hashtable for searching
	 * @return path to file, or null if cancelled by user.
	 */
	public String findFilePath(String indexKey)
	{
		String fileDir 			= null;
		String optFileName   	= null;
		String stringToSearch 	= null;
		String optStringToSearch= null;
		
		indd = DescriptionStore.getIndexDescription(indexKey);
		fileName = indd.getFileName();
		optFileName = indd.getOptFileName();
		stringToSearch = indd.getSearchString();
		optStringToSearch = indd.getOptSearchString();

		firstSearch	 = true;
		
		if(searchPath==null)
			searchPath = defaultInitialPath();
		
		// The directory of the last success is tried first, so later files on the same image are
		// found without prompting.
		if(quickSearchPath!=null)
		 {
			ffLog.logEvent(this, "dbg", "Trying first quick search path " + quickSearchPath);
			fLocator = new FileLocationUtils(ffLog,
					 	quickSearchPath,
						fileName,
						true, //search subs
						stringToSearch,
						optFileName,
						optStringToSearch);
			fLocator.start();
			
			try { fLocator.join(); }
			catch (InterruptedException ie) { ffLog.logEvent(this, "dbg", ie.toString()); }
	
		// A null or empty result falls through to the full search loop below.
		fileDir = fLocator.getThreadResult();
		 }

		// Initial search loop
		while(fileDir==null || fileDir.length()<1)
				{
					ffLog.logEvent(this, "dbg", "Trying " + searchPath);
					fLocator = new FileLocationUtils(ffLog,
					 	searchPath,
						fileName,
						true, //search subs
						stringToSearch,
						optFileName,
						optStringToSearch);
					fLocator.start();
					
					try { fLocator.join(); }
					catch (InterruptedException ie) { ffLog.logEvent(this, "dbg", ie.toString()); }
			
					fileDir = fLocator.getThreadResult();

					if(fileDir==null || fileDir.length()<1)
					{
						// slurp in the return value
						// 0 means the user chose a new directory, search again
						// 1 means the user pressed cancel, so
						//   propagate a null
						if(0 == askImagePath(searchPath))
							firstSearch = false;
						else
							return null;
					}
				}
		

		ffLog.logEvent(this, "dbg", "Setting source image to " + searchPath);
		ffLog.logEvent(this, "dbg", "Setting ind path to " + fileDir);
		// Remembered so the next call tries this directory first.
		quickSearchPath = fileDir;
		
		return fileDir;
	}
	
	/**
	 * Search based on inputs without any error messages or interaction with user.
	 * @param indexKey Key to get value from IndexDescription hashtable for searching
	 * @return path to file, or null only if not found.
	 */
	public String findFilePathOnly(String indexKey)
	{
		indd = DescriptionStore.getIndexDescription(indexKey);
		fileName = indd.getFileName();
				
		if(searchPath==null)
			searchPath = defaultInitialPath();
		
		ffLog.logEvent(this, "dbg", "SearchOnlyfor:"+ fileName +" From:"+ searchPath);
		
		// Runs the search on the calling thread with no prompting, unlike the threaded search in
		// findFilePath.
		String fileDir = fLocator.fileFind(searchPath, fileName, true,
				indd.getSearchString(),
				indd.getOptFileName(),
				indd.getOptSearchString());

		ffLog.logEvent(this, "dbg", "Search Result is: "+ fileDir);
		
		return fileDir;
	}
	
	/**
	 * Calls dialog to get directory path for file
	 * @param startPath directory shown first in the dialog; the directory chosen by the user becomes the search path
	 * @returns 0 if a directory was chosen, 1 if canceled or on error
	 */
	private int askImagePath(String startPath) 
	{
		ResourceBundle vlBundle; 
		String vlTitle;
		String vlInstruction;
		
		SearchSwingDialog vlSearchSwingDialog = null;
		ffLog.logEvent(this, "dbg", "askImagePath(): ENTER");
				
		vlBundle = ResourceBundle.getBundle(CommonNLSResources.class.getName());
		
		vlTitle = vlBundle.getString("LOCATOR_Title");
		vlInstruction = fLocator.makeFileFindString(fileName,
				indd.getProductDescription(), indd.getDiskName(), firstSearch);

		try 
		{
			vlSearchSwingDialog = new SearchSwingDialog(vlTitle,vlInstruction);
			// directories only
			vlSearchSwingDialog.setSearchfor(2);
			if(startPath!=null)
				vlSearchSwingDialog.setCurrentDirectory(new File(startPath));
			// 0 means the user approved the selection
			if (vlSearchSwingDialog.showOpenDialog(pFrame) == 0) 
			{
				searchPath = vlSearchSwingDialog.getSelectedObject();
				return 0;
			}
			ffLog.logEvent(this, "dbg", "askImagePath(): EXIT");
			return 1;
		}
		catch (Exception se)
		{
			ffLog.logEvent(this, "dbg", ExceptionHelper.convertStackTraceToString(se));
			return 1;
		}	
	}
	
	/**
		 * @return default directory to start the search from, depending on the OS
		 * 
		 */
	private String defaultInitialPath()
	{
		String osName = System.getProperty("os.name");
		// Gives "C:\build" when the OS name starts with "WIN" in any case and "/mnt" otherwise; it
		// only applies while no search path has been set.
		return osName.toUpperCase().startsWith("WIN")?"C:\\build":"/mnt";
	}
	
	/**
	 * Checks to see if given node is the local node
	 * 
	 * @param snode check if this node is the local node; if <code>null</code> return <code>true</code>
	 * @return true if the default node of <code>ConsumerStore</code> equals the given node to check
	 */
	private boolean isNodeLocal(String snode)
	{
		// A null node counts as local; comparison ignores case.
		return (snode==null ? true : (ConsumerStore.getDefaultNode()).equalsIgnoreCase(snode));
	}
	
	/**
		 * @return path that used upon last successful quick search
		 * 
		 */
	public String getQuickSearchPath()
	{
		return quickSearchPath;
		}

	/**
		 * @param lfp path to set for quick searching next
		 * 
		 */
	public void setQuickSearchPath(String lfp) { quickSearchPath=lfp; }

	/**
	 * File identifier for current search
	 * 
	 */
	private String fileName = "";
	
	/**
	 * Corresponds to the file being searched for
	 * 
	 */
	private IndexDescription indd = null;

	/**
	 * Directory where the search starts
	 * 
	 */
	private String searchPath = null;

	/**
	 * Tracks whether this is the first or one of possible several search for file
	 * 
	 */
	private boolean firstSearch = true;

	/**
	 * Class that does the search for the file
	 * 
	 */
	private FileLocationUtils fLocator;
	
	/**
	 * console service
	 * 
	 */
	private WizardServices wzServices;

	private Log ffLog;
	
	/**
	 * parent frame for dialog
	 * 
	 */
	private Frame pFrame = null;
	
	/**
	 * Null until a search succeeds or a path is set.
	 */
	private String quickSearchPath = null;
	
}
