package com.ibm.wizard.platform.linux;

import com.ibm.wizard.platform.linux390.GenericLinux390DesktopManager;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.WizardServices;
import com.installshield.wizard.service.system.SystemUtilService;

import java.io.File;
import java.util.Properties;

/**
 * Desktop manager for the KDE of SuSE: items are .kdelnk files in the SuSE applnk tree.
 */
class SuseKDEDesktopManager extends GenericLinux390DesktopManager implements LinuxDesktopManager {
    final static String desktopRootSuffix = "/share/applnk/SuSE";

    final static String SUSEKDE = "SUSEKDE";

    private File suseSystemKDEdesktopRoot;
    private File suseUserKDEdesktopRoot;

	SuseKDEDesktopManager(WizardServices ws) {
		super(ws);
	}

	public String getID() {
		return SUSEKDE;
	}

	protected String getFileExtension() {
		return ".kdelnk";
	}

	public void removeDesktopItem(String folderContext, String folderRelativePath, String itemName) throws ServiceException  {
		super.removeDesktopItem(folderContext, folderRelativePath, itemName);

		((SystemUtilService)services.getService("systemUtilService")).setLogoutRequired(true);
	}

	public void removeDesktopFolder(String folderContext, String folderRelativePath) throws ServiceException {
		super.removeDesktopFolder(folderContext, folderRelativePath);

		((SystemUtilService)services.getService("systemUtilService")).setLogoutRequired(true);
	}

	protected final File getDesktopRoot(String folderContext) throws ServiceException {
		File desktopRoot = null;
		int contextID = resolveFolderContext(folderContext);

		if ( contextID == 4) {
			if ( suseSystemKDEdesktopRoot == null ) {

				String rootPath = getSUSEKDEDesktopRoot(4);  

				if (rootPath == null) {
					throw new ServiceException(1, "cannot resolve desktop root for " + SUSEKDE + " desktop manager");
				}
				suseSystemKDEdesktopRoot = new File( rootPath );
			}

			desktopRoot = suseSystemKDEdesktopRoot;

		} else if ( contextID == 8) {

			if ( suseUserKDEdesktopRoot == null ) {
				suseUserKDEdesktopRoot = new File(getSUSEKDEDesktopRoot(8) );
			}

			desktopRoot = suseUserKDEdesktopRoot;

		} 

		return desktopRoot;
	}

    private String getSUSEKDEDesktopRoot(int desktopFolderContext) {
	    String rootPath = null;	      

		if( desktopFolderContext == 4) {
		    GenericLinuxCommands commands = new GenericLinuxCommands();
		    String executableName;
	    	File suseRoot;

	        if ((executableName = commands.locateExecutable("startkde")) != null &&
					executableName.length() > 0 && executableName.startsWith(File.separator)) {
		    	suseRoot = new File("/etc" + executableName.substring(0, executableName.indexOf("/bin")), 
		    			desktopRootSuffix);
	            rootPath = suseRoot.getAbsolutePath();	        	
	        }				

		} else if (desktopFolderContext == 8) {
            rootPath = new File(System.getProperty("user.home"),".kde" + File.separator + desktopRootSuffix).getAbsolutePath();
        }

       	return rootPath;
    }  

	protected final String[] createProgramShortCutProps(String mimeCmd, String cmdLineArgs, String icon, String name, String folderRelativePath, Properties texts) {
    	int i = 0;
    	String [] props = new String[12];

    	props[i++] = "# KDE Config File";
    	props[i++] = "[KDE Desktop Entry]";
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
    	props[i++] =  "Name=" + new File(suggestedNameToUse).getName();
    	props[i++] =  "Icon=" + iconToUse;
    	props[i++] =  "MiniIcon=" + iconToUse;

    	return props;
    }
}
