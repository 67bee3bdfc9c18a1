package com.ibm.wizard.platform.linux390;

import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.WizardServices;
import com.installshield.wizard.service.system.SystemUtilService;

import java.io.File;
import java.util.Properties;

/**
 * SuseKDE desktop manager Java implementation, providing
 * low level desktop manager operations for supporting SuseKDE
 * */
public class SuseKDEDesktopManager extends GenericLinux390DesktopManager {

	// ---------------------------------------------------------------------------
	// fields
	// ---------------------------------------------------------------------------
    final static String desktopRootSuffix = "/share/applnk/SuSE";
    /**
     * This ID is what getID reports. It differs from the "KDE" and "GNOME" values the service
     * detects, so this manager is never picked as the current desktop manager for ownership calls.
     */
    final static String SUSEKDE = "SUSEKDE";
    
    private File suseSystemKDEdesktopRoot;
    private File suseUserKDEdesktopRoot;
	
    // ---------------------------------------------------------------------------
	// Strategy implementation
	// ---------------------------------------------------------------------------
	
	public SuseKDEDesktopManager(WizardServices ws) {
		super(ws);
	}
	
	/**
	 * ID of this desktop manager implementation 
	 * */	
	public String getID() {
		return SUSEKDE;
	}

	/**
	 * File extension of this desktop manager
	 */
	protected String getFileExtension() {
		return ".kdelnk";
	}

	/**
	 * Removes desktop item specified by item/shortcut name, and 
	 * containing folder name and context, and signals that a logout
	 * is required.
	 * 
	 * @param folderContext desktop item folder context
	 * @param folderRelativePath containing folder name
	 * @param itemName desktop item/shortcut name
	 * @exception ServiceException if removal fails
	 */	
	public void removeDesktopItem(String folderContext, String folderRelativePath, String itemName) throws ServiceException  {
	
		// Removal is delegated first; the logout flag is set only if the removal did not throw.
		super.removeDesktopItem(folderContext, folderRelativePath, itemName);
		
		((SystemUtilService)services.getService("systemUtilService")).setLogoutRequired(true);
	}

	/**
	 * Removes a desktop folder and signals that a logout is required
	 */
	public void removeDesktopFolder(String folderContext, String folderRelativePath) throws ServiceException {
		super.removeDesktopFolder(folderContext, folderRelativePath);
		
		((SystemUtilService)services.getService("systemUtilService")).setLogoutRequired(true);
	}

	// ---------------------------------------------------------------------------
	// Desktop Configuration
	// ---------------------------------------------------------------------------
	
	/**
	 * Return the desktop root for the specified context. Return null if no root or invalid specifier
	 * */
	protected final File getDesktopRoot(String folderContext) throws ServiceException {
		File desktopRoot = null;
		int contextID = resolveFolderContext(folderContext);
		
		if ( contextID == 4) {
		
			// first time, get the system desktop root
			if ( suseSystemKDEdesktopRoot == null ) {
				
				String rootPath = getSUSEKDEDesktopRoot(4);  
				
				if (rootPath == null) {
					throw new ServiceException(1, "cannot resolve desktop root for " + SUSEKDE + " desktop manager");
				}
				suseSystemKDEdesktopRoot = new File( rootPath );
			}
			
			desktopRoot = suseSystemKDEdesktopRoot;
			
		} else if ( contextID == 8) {
			// first time, get the current user's desktop root
			
			if ( suseUserKDEdesktopRoot == null ) {
				// This context never yields null here, because the user-home path is always built.
				suseUserKDEdesktopRoot = new File(getSUSEKDEDesktopRoot(8) );
			}
			
			
			desktopRoot = suseUserKDEdesktopRoot;
			
		} 
		// otherwise, return null and let the caller handle it
		
		return desktopRoot;
	}
	
    /**
     * Return applnk (desktop or "startmenu" folder root path), given the 
     * desktop context. Assumes that KDE is correctly setup.
     * @param desktopFolderContext - all users (4) or current user (8)
     * */
    private String getSUSEKDEDesktopRoot(int desktopFolderContext) {
	    String rootPath = null;	      

		if( desktopFolderContext == 4) {
		    GenericLinux390Commands commands = new GenericLinux390Commands();
		    String executableName;
	    	File suseRoot;
	    	
	        if ((executableName = commands.locateExecutable("startkde")) != null &&
					executableName.length() > 0 && executableName.startsWith(File.separator)) {
		    	suseRoot = new File("/etc" + executableName.substring(0, executableName.indexOf("/bin")), 
		    			desktopRootSuffix);
	            rootPath = suseRoot.getAbsolutePath();	        	
	        }				

		} else if (desktopFolderContext == 8) {
            // The suffix starts with a separator, so the path becomes ~/.kde//share/applnk/SuSE.
            // File normalizes the doubled separator.
            rootPath = new File(System.getProperty("user.home"),".kde" + File.separator + desktopRootSuffix).getAbsolutePath();
        }
			
       	return rootPath;
    }  
    
	protected final String[] createProgramShortCutProps(String mimeCmd, String cmdLineArgs, String icon, String name, String folderRelativePath, Properties texts) {
    	int i = 0;
    	// The array size must match the number of assignments below; adding a line without
    	// enlarging it throws ArrayIndexOutOfBoundsException.
    	String [] props = new String[12];
    	
    	props[i++] = "# KDE Config File";
    	props[i++] = "[KDE Desktop Entry]";
    	// Only the command is quoted; the arguments are appended as they are, so they keep their
    	// own spacing and quoting.
    	props[i++] = "Exec=\"" + mimeCmd + "\" " + cmdLineArgs;
    	props[i++] =  "Icon=" + icon;
    	props[i++] = "MiniIcon=" + icon;
    	props[i++] = "Type=Application";
    	props[i++] = "DocPath=";
    	props[i++] = "Comment[en_US.ISO8859-1]=";
    	props[i++] = "Name=" + name;
    	props[i++] = "Init=";
    	props[i++] = "Terminal=" + getShowTerminal();
    	props[i++] = "Path=" + folderRelativePath;
    	
    	return props;
    }
    
    protected final String[] createDotDirectoryFileProps(String suggestedNameToUse, String iconToUse) {
    	int i = 0;
    	String [] props = new String[5];
    	
    	props[i++] = "# KDE Config File";
    	props[i++] = "[KDE Desktop Entry]";
    	// Only the last path segment is used as the display name; for example, "Apps/Tools" gives
    	// "Tools".
    	props[i++] =  "Name=" + new File(suggestedNameToUse).getName();
    	props[i++] =  "Icon=" + iconToUse;
    	props[i++] =  "MiniIcon=" + iconToUse;
    	
    	return props;
    }
}
