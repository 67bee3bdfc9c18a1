/*
 * Provides the Linux desktop service for the installer. It detects which desktop environments are
 * present, registers a manager object for each one in a LinuxDesktopManagerGroup, and forwards
 * folder and item requests to those managers. Creating and removing folders and items goes to
 * every registered manager. Reading or changing attributes, owner and group goes only to the
 * manager named by the session detected from ~/.Xclients-default, and fails with ServiceException
 * code 2 when no manager matches. The installed-environment flags are set only as a side effect of
 * getSystemCompatibility and are read by initialized, so the compatibility check must run on the
 * same instance first for any manager to be registered.
 */
package com.ibm.wizard.platform.linux;

import com.installshield.product.service.desktop.PureJavaDesktopServiceImpl;
import com.installshield.util.FileAttributes;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.security.SecurityService;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Enumeration;

public class LinuxDesktopServiceImpl extends PureJavaDesktopServiceImpl {
    /**
     * Detection flags start false and are changed only by the matching is...Installed check;
     * initialized reads them to decide which desktop managers to add to the group.
     */
    private boolean KDEInstalled = false;
    private boolean GNOMEInstalled = false;
    private boolean suseKDEInstalled = false;
    private boolean GNOME2Installed = false;
    /**
     * Holds the registered managers: create and remove operations iterate over all of them, while
     * query and set operations look up a single manager by the detected session name.
     */
    private LinuxDesktopManagerGroup desktopManagerGroup;
    /**
     * Holds "GNOME", "KDE" or the empty string; it stays empty until detection succeeds, so
     * manager lookups before or without a successful detection use "".
     */
    private String currentDesktopManager;

    public LinuxDesktopServiceImpl() {
	desktopManagerGroup = new LinuxDesktopManagerGroup();
	currentDesktopManager = "";
    }

    /**
     * Splits a combined name at its first separator before delegating, e.g. "Programs/MyApp"
     * becomes context "Programs" and folder "MyApp".
     */
    public void createDesktopFolder(String folderContexAndName) throws ServiceException {
	String folderContext = parseFolderContext(folderContexAndName);
	String folderName = parseFolderProgramGroup(folderContexAndName);
	createDesktopFolder(folderContext, folderName);
    }

    public void createDesktopFolder(String folderContext, String folderName) throws ServiceException {
	// With no registered managers the loop does nothing and no error is raised; an exception from
	// one manager ends the loop, so later managers never receive the folder.
	Enumeration desknumeration = desktopManagerGroup.getDesktopManagers();
	while (desknumeration.hasMoreElements()) {
	    LinuxDesktopManager desktopManager = (LinuxDesktopManager) desknumeration.nextElement();
	    desktopManager.createDesktopFolder(folderContext, folderName);
	}
    }


    public void createDesktopItem(String folderName, String itemName, String description, String targetPath, String iconPath, String commandLineArgs) throws ServiceException {
        String folderContext = parseFolderContext(folderName);
        String programGroup = parseFolderProgramGroup(folderName);
        createDesktopItem(folderContext, programGroup, itemName, description, targetPath, iconPath, commandLineArgs, null);
    }

    public void createDesktopItem(java.lang.String folderContext, java.lang.String folderName, java.lang.String itemName, java.lang.String description, java.lang.String targetPath, java.lang.String iconPath, java.lang.String commandLineArgs, java.util.Properties extraProperties) throws ServiceException {
        Enumeration desknumeration = desktopManagerGroup.getDesktopManagers();
        while (desknumeration.hasMoreElements()) {
            LinuxDesktopManager desktopManager = (LinuxDesktopManager) desknumeration.nextElement();

            // support for desktop.extra.showterminal
            Object aShowTerminal = this.getServices().getValue("linux.desktop.extra.showTerminal");
            // Only a Boolean value is applied; a missing value or any other type leaves the
            // manager's setting as it is, and the reset after each call keeps that setting false.
            if (aShowTerminal != null && aShowTerminal instanceof Boolean) {
                desktopManager.setShowTerminal(((Boolean)aShowTerminal).booleanValue());
            }

            desktopManager.createDesktopItem(folderContext, folderName, itemName, description, targetPath, iconPath, commandLineArgs, extraProperties);
            // Reset usage of desktop.extra.showterminal to false
            desktopManager.setShowTerminal(false);
        }
    }

    /**
     * Builds a name used only in error messages; String.valueOf turns a null context into "null",
     * and on Linux ("Programs", "MyApp") gives "Programs/MyApp".
     */
    private String createFolderDisplayName(String folderContext, String folderName) {
	return new StringBuffer(String.valueOf(folderContext)).append(File.separator).append(folderName).toString();
    }

    /**
     * Same as the folder form with the item appended, e.g. ("Programs", "MyApp", "Run") gives
     * "Programs/MyApp/Run".
     */
    private String createItemDisplayName(String folderContext, String folderName, String itemName) {
	return new StringBuffer(String.valueOf(folderContext)).
	    append(File.separator).append(folderName).
	    append(File.separator).append(itemName).toString();
    }

    /**
     * Decides the session type by searching the user's ~/.Xclients-default text for a session
     * start command; a missing file leaves currentDesktopManager unchanged.
     */
    void detectCurrentDesktopManager() {
	File xClientsFile = new File(System.getProperty("user.home"), ".Xclients-default");
	try {
	    if (xClientsFile.exists()) {
		FileInputStream xClientsIn = new FileInputStream(xClientsFile);
		// The number of bytes available on a freshly opened local file is used as the file size to
		// allocate the whole buffer at once.
		int size = xClientsIn.available();
		byte[] xClientsFileBytes = new byte[size];
		int offset = 0;
		while (offset < size) {
		    int count = xClientsIn.read(xClientsFileBytes);
		    if (count == -1) {
			break;
		    }
		    else {
			offset += count;
		    }
		}
		String fileContents = new String(xClientsFileBytes);
		// gnome-session is checked before startkde, so a file that mentions both selects GNOME; a
		// file that mentions neither leaves the name unchanged.
		if (fileContents.indexOf("gnome-session") >= 0) {
		    currentDesktopManager = "GNOME";
		}
		else if (fileContents.indexOf("startkde") >= 0) {
		    currentDesktopManager = "KDE";
		}
	    }
	}
	catch (IOException ioe) {	  
	    // A read failure is only logged; the session name stays as it was, so later query and set
	    // calls may fail with code 2.
	    logEvent(this, "wrn",
		     "Cannot detect current desktop manager: "+
		     "Linux desktop service APIs may not work properly. "+ioe);

	    // The stack trace is printed only when the is.debug system property is set to any value.
	    if (System.getProperty("is.debug") != null) {
		ioe.printStackTrace();
	    }
	}
    }

    String getCurrentDesktopManager() {
	return currentDesktopManager;
    }

    public FileAttributes getDesktopFolderAttributes(String folderContexAndName) throws ServiceException {
	String folderContext = parseFolderContext(folderContexAndName);
	String folderName = parseFolderProgramGroup(folderContexAndName);
	return getDesktopFolderAttributes(folderContext, folderName);
    }

    public FileAttributes getDesktopFolderAttributes(String folderContext, String folderName) throws ServiceException {
	// Each query and set operation looks up the one manager for the detected session; a null
	// result means no registered manager matches it, and the call is reported as ServiceException
	// code 2 with the folder's display name.
	LinuxDesktopManager desktopManager = desktopManagerGroup.getDesktopManager(getCurrentDesktopManager());
	if (desktopManager == null) {
	    String folderDisplayName = createFolderDisplayName(folderContext, folderName);
	    throw new ServiceException(2,
		"Cannot find attributes for the desktop folder "+folderDisplayName+" - unable to detect the current desktop manager.");
	}
	return desktopManager.getDesktopFolderAttributes(folderContext, folderName);
    }

    public String getDesktopFolderOwner(String folderContexAndName) throws ServiceException {
	String folderContext = parseFolderContext(folderContexAndName);
	String folderName = parseFolderProgramGroup(folderContexAndName);
	return getDesktopFolderOwner(folderContext, folderName);
    }

    public String getDesktopFolderOwner(String folderContext, String folderName) throws ServiceException {
	LinuxDesktopManager desktopManager = desktopManagerGroup.getDesktopManager(getCurrentDesktopManager());
	if (desktopManager == null) {
	    String folderDisplayName = createFolderDisplayName(folderContext, folderName);
	    throw new ServiceException(2,
		"Cannot find owner for the desktop folder "+folderDisplayName+" - unable to detect the current desktop manager.");
	}
	return desktopManager.getDesktopFolderOwner(folderContext, folderName);
    }

    public String getDesktopFolderOwnerGroup(String folderContexAndName) throws ServiceException {
	String folderContext = parseFolderContext(folderContexAndName);
	String folderName = parseFolderProgramGroup(folderContexAndName);
	return getDesktopFolderOwnerGroup(folderContext, folderName);
    }

    public String getDesktopFolderOwnerGroup(String folderContext, String folderName) throws ServiceException {
	LinuxDesktopManager desktopManager = desktopManagerGroup.getDesktopManager(getCurrentDesktopManager());
	if (desktopManager == null) {
	    String folderDisplayName = createFolderDisplayName(folderContext, folderName);
	    throw new ServiceException(2,
		"Cannot get group for the desktop folder "+folderDisplayName+" - unable to detect the current desktop manager.");
	}
	return desktopManager.getDesktopFolderOwnerGroup(folderContext, folderName);
    }


    /**
     * Item operations that take a combined folder name split it the same way as the folder
     * operations do, then pass the item name through unchanged.
     */
    public FileAttributes getDesktopItemAttributes(String folderName, String itemName) throws ServiceException {
	String folderContext = parseFolderContext(folderName);
	String programGroup = parseFolderProgramGroup(folderName);
	return getDesktopItemAttributes(folderContext, programGroup, itemName);
    }

    public FileAttributes getDesktopItemAttributes(String folderContext, String folderName, String itemName) throws ServiceException {
	LinuxDesktopManager desktopManager = desktopManagerGroup.getDesktopManager(getCurrentDesktopManager());
	if (desktopManager == null) {
 	    String itemDisplayName = createItemDisplayName(folderContext, folderName, itemName);
	    throw new ServiceException(2,
		"Cannot get attributes for the desktop item "+itemDisplayName+" - unable to detect the current desktop manager.");
	}
	return desktopManager.getDesktopItemAttributes(folderContext, folderName, itemName);
    }

    public String getDesktopItemOwner(String folderName, String itemName) throws ServiceException {
	String folderContext = parseFolderContext(folderName);
	String programGroup = parseFolderProgramGroup(folderName);
	return getDesktopItemOwner(folderContext, programGroup, itemName);
    }

    public String getDesktopItemOwner(String folderContext, String folderName, String itemName) throws ServiceException {
	LinuxDesktopManager desktopManager = desktopManagerGroup.getDesktopManager(getCurrentDesktopManager());
	if (desktopManager == null) {
 	    String itemDisplayName = createItemDisplayName(folderContext, folderName, itemName);
	    throw new ServiceException(2,
		"Cannot get owner for the desktop item "+itemDisplayName+" - unable to detect the current desktop manager.");
	}
	return desktopManager.getDesktopItemOwner(folderContext, folderName, itemName);
    }

    public String getDesktopItemOwnerGroup(String folderName, String itemName) throws ServiceException {
	String folderContext = parseFolderContext(folderName);
	String programGroup = parseFolderProgramGroup(folderName);
	return getDesktopItemOwnerGroup(folderContext, programGroup, itemName);
    }

    public String getDesktopItemOwnerGroup(String folderContext, String folderName, String itemName) throws ServiceException {
	LinuxDesktopManager desktopManager = desktopManagerGroup.getDesktopManager(getCurrentDesktopManager());
	if (desktopManager == null) {
 	    String itemDisplayName = createItemDisplayName(folderContext, folderName, itemName);
	    throw new ServiceException(2,
		"Cannot find group for the desktop item "+itemDisplayName+" - unable to detect the current desktop manager.");
	}
	return desktopManager.getDesktopItemOwnerGroup(folderContext, folderName, itemName);
    }

    public String getName() {
	return "LinuxDesktopServiceImpl";
    }

    /**
     * This method is not supported for named folder selection
     */
    public String[] getNamedFolderList(String folderContext, String folderName) throws ServiceException {
	// Always fails with code 305, whatever the arguments.
	throw new ServiceException(305);
    }

    /**
     * A fixed identifier that does not depend on what detection has found.
     */
    public String getPlatformId() throws ServiceException {
	return "linux.desktop";
    }

    /**
     * Returns 0 or 5 only: 5 when the platform check passes and at least one desktop environment
     * is found.
     */
    public int getSystemCompatibility() {
	// unless a desktop environment is confirmed, this service
	// is reported as not compatible
        int systemCompatibility = 0;

        // Every check runs even after an earlier one has set 5, because each call also records its
        // flag, and initialized relies on all four flags being recorded.
        if (LinuxPlatform.isCompatibleWith(1, 0)) {
            if (isGNOMEInstalled()) {
                systemCompatibility = 5;
            }
            if (isKDEInstalled()) {
                systemCompatibility = 5;
            }
            if (isSuseKDEInstalled()) {
                systemCompatibility = 5;
            }
        	if (isGNOME2Installed()){
        		systemCompatibility = 5;
        	}
        }
	return  systemCompatibility;
    }

    /**
     * Managers are registered first and the current session is detected last; the registration
     * order is KDE, GNOME, SuSE KDE, then GNOME2.
     */
    protected void initialized() {
	// add the KDE and GNOME desktop managers to the group if installed
	if (KDEInstalled) {
	    desktopManagerGroup.addDesktopManager(new KDEDesktopManager(getServices()));
	}
	if (GNOMEInstalled) {
	    desktopManagerGroup.addDesktopManager(new GNOMEDesktopManager(getServices()));
	}
	if (suseKDEInstalled) {
	    desktopManagerGroup.addDesktopManager(new SuseKDEDesktopManager(getServices()));
	}
	try{
		SecurityService securityService = ((SecurityService)getServices().getService("securityService"));
	    // The GNOME2 manager is added only when the environment is detected and the current user
	    // is an administrator.
	    if (GNOME2Installed && securityService.isCurrentUserAdmin()) {	    
	    	desktopManagerGroup.addDesktopManager(new GNOME2DesktopManager(getServices()));
	    }
	} catch (ServiceException se){
		
	}
	
	
	
	// Running detection here sets the session name that every later query and set call uses to
	// choose its manager.
	detectCurrentDesktopManager();
    }

    /**
     * The folderContext argument plays no part: the result is true exactly when a manager matches
     * the detected session.
     */
    public boolean isContextOwnershipSupported(String folderContext) throws ServiceException {
	boolean result = false;
	// Look up the current desktop manager and see if it supports getting and
	// setting owner names.  The context parameter is kind of useless.
	LinuxDesktopManager desktopManager = desktopManagerGroup.getDesktopManager(getCurrentDesktopManager());
	if (desktopManager != null) {
	    result = true;
	}
	return result;
    }
    
    private boolean isGNOME2Installed() {
	// The presence of this directory alone counts as GNOME2; the flag is overwritten on every
	// call, so it can go back to false.
	File file = new File("/usr/share/applications");
    GNOME2Installed = file.exists();
    return GNOME2Installed;
}

    private boolean isGNOMEInstalled() {
	// Only an absolute path from locateExecutable counts as installed; a null, empty or relative
	// result leaves the flag as it was, so once true it stays true.
	GenericLinuxCommands commands = new GenericLinuxCommands();
	String gnomeWmPath = commands.locateExecutable("gnome-wm");
	if (gnomeWmPath != null && gnomeWmPath.length() > 0) {
	    if (gnomeWmPath.startsWith(File.separator)) {
		GNOMEInstalled = true;
	    }
	}
	return GNOMEInstalled;
    }

    private boolean isKDEInstalled() {
	GenericLinuxCommands commands = new GenericLinuxCommands();
	// Same rule as the GNOME check, applied to startkde; this flag is also only ever set to true
	// here.
	String kdePath = commands.locateExecutable("startkde");
	if (kdePath != null && kdePath.length() > 0) {
	    if (kdePath.startsWith(File.separator)) {
		KDEInstalled = true;
	    }
	}
	return KDEInstalled;
    }

    private boolean isSuseKDEInstalled() {
	GenericLinuxCommands commands = new GenericLinuxCommands();
	String kdePath = commands.locateExecutable("startkde");
	if (kdePath != null && kdePath.length() > 0) {
	    if (kdePath.startsWith(File.separator)) {
		// Derives a SuSE-only directory from the startkde location, e.g. "/opt/kde3/bin/startkde"
		// gives "/etc/opt/kde3", and the check below then looks for
		// "/etc/opt/kde3/share/applnk/SuSE".
		String suseOnlyKDEDir = new StringBuffer("/etc").append(kdePath.substring(0, kdePath.indexOf("/bin"))).toString();
		File suseFile = new File(suseOnlyKDEDir , "/share/applnk/SuSE");
		// Unlike the GNOME and KDE checks, this assigns the result directly, so a later call can
		// reset the flag to false.
		suseKDEInstalled = suseFile.exists();
	    }
	}
	return suseKDEInstalled;
    }

    private String parseFolderContext(String folderContexAndName) {
	String folderContext = "";
	// Only the first separator splits the name: "A/B/C" gives context "A" and program group "B/C".
	int firstSeparatorPos = folderContexAndName.indexOf(File.separator);
	// A name with no separator, or one that starts with a separator, gets an empty context, e.g.
	// "/MyApp" gives "".
	if (firstSeparatorPos > 0) {
	    folderContext = folderContexAndName.substring(0, firstSeparatorPos);
	}
	return folderContext;
    }

    private String parseFolderProgramGroup(String folderContexAndName) {
	// Falls back to the whole string, so with no split "MyApp" is both the input and the program
	// group, and "/MyApp" keeps its leading separator.
	String programGroup = folderContexAndName;
	int firstSeparatorPos = folderContexAndName.indexOf(File.separator);
	if (firstSeparatorPos > 0) {
	    programGroup = folderContexAndName.substring(firstSeparatorPos + 1);
	}
	return programGroup;
    }

    public void removeDesktopFolder(String folderContexAndName) throws ServiceException {
	String folderContext = parseFolderContext(folderContexAndName);
	String folderName = parseFolderProgramGroup(folderContexAndName);
	removeDesktopFolder(folderContext, folderName);
    }

    public void removeDesktopFolder(String folderContext, String folderName) throws ServiceException {
	// Removal goes to every registered manager, matching creation, so an entry created in all
	// environments is removed from all of them; an exception stops the remaining removals.
	Enumeration desknumeration = desktopManagerGroup.getDesktopManagers();
	while (desknumeration.hasMoreElements()) {
	    LinuxDesktopManager desktopManager = (LinuxDesktopManager) desknumeration.nextElement();
	    desktopManager.removeDesktopFolder(folderContext, folderName);
	}
    }

    public void removeDesktopItem(String folderName, String itemName) throws ServiceException {
        String folderContext = parseFolderContext(folderName);
        String programGroup = parseFolderProgramGroup(folderName);
	removeDesktopItem(folderContext, programGroup, itemName);
    }


    /**
     * Items are removed from every registered manager in the group's order; with none registered
     * the call does nothing.
     */
    public void removeDesktopItem(String folderContext, String programGroup, String itemName) throws ServiceException {
	Enumeration desknumeration = desktopManagerGroup.getDesktopManagers();
	while (desknumeration.hasMoreElements()) {
	    LinuxDesktopManager desktopManager = (LinuxDesktopManager) desknumeration.nextElement();
	    desktopManager.removeDesktopItem(folderContext, programGroup, itemName);
	}
    }

    public void setDesktopFolderAttributes(String folderContexAndName, FileAttributes attributes) throws ServiceException {
	String folderContext = parseFolderContext(folderContexAndName);
	String folderName = parseFolderProgramGroup(folderContexAndName);
	setDesktopFolderAttributes(folderContext, folderName, attributes);
    }

    public void setDesktopFolderAttributes(String folderContext, String folderName, FileAttributes attributes) throws ServiceException {
	// Attribute, owner and group changes go only to the current session's manager, unlike create
	// and remove, so other registered managers keep their own settings.
	LinuxDesktopManager desktopManager = desktopManagerGroup.getDesktopManager(getCurrentDesktopManager());
	if (desktopManager == null) {
	    String folderDisplayName = createFolderDisplayName(folderContext, folderName);
	    throw new ServiceException(2,
		"Cannot set attributes for the desktop folder "+folderDisplayName+" - unable to detect the current desktop manager.");
	}
	desktopManager.setDesktopFolderAttributes(folderContext, folderName, attributes);
    }

    public void setDesktopFolderOwner(String folderContexAndName, String owner) throws ServiceException {
	String folderContext = parseFolderContext(folderContexAndName);
	String folderName = parseFolderProgramGroup(folderContexAndName);
	setDesktopFolderOwner(folderContext, folderName, owner);
    }

    public void setDesktopFolderOwner(String folderContext, String folderName, String owner) throws ServiceException {
	LinuxDesktopManager desktopManager = desktopManagerGroup.getDesktopManager(getCurrentDesktopManager());
	if (desktopManager == null) {
	    String folderDisplayName = createFolderDisplayName(folderContext, folderName);
	    throw new ServiceException(2,
		"Cannot set owner for the desktop folder "+folderDisplayName+" - unable to detect the current desktop manager.");
	}
	desktopManager.setDesktopFolderOwner(folderContext, folderName, owner);
    }

    public void setDesktopFolderOwnerGroup(String folderContexAndName, String group) throws ServiceException {
	String folderContext = parseFolderContext(folderContexAndName);
	String folderName = parseFolderProgramGroup(folderContexAndName);
	setDesktopFolderOwnerGroup(folderContext, folderName, group);
    }

    public void setDesktopFolderOwnerGroup(String folderContext, String folderName, String group) throws ServiceException {
	LinuxDesktopManager desktopManager = desktopManagerGroup.getDesktopManager(getCurrentDesktopManager());
	if (desktopManager == null) {
	    String folderDisplayName = createFolderDisplayName(folderContext, folderName);
	    throw new ServiceException(2,
		"Cannot set group for the desktop folder "+folderDisplayName+" - unable to detect the current desktop manager.");
	}
	desktopManager.setDesktopFolderOwnerGroup(folderContext, folderName, group);
    }

    public void setDesktopItemAttributes(String folderName, String itemName, FileAttributes attributes) throws ServiceException {
	String folderContext = parseFolderContext(folderName);
	String programGroup = parseFolderProgramGroup(folderName);
	setDesktopItemAttributes(folderContext, programGroup, itemName, attributes);
    }

    public void setDesktopItemAttributes(String folderContext, String folderName, String itemName, FileAttributes attributes) throws ServiceException {
	LinuxDesktopManager desktopManager = desktopManagerGroup.getDesktopManager(getCurrentDesktopManager());
	if (desktopManager == null) {
 	    String itemDisplayName = createItemDisplayName(folderContext, folderName, itemName);
	    throw new ServiceException(2,
		"Cannot set attributes for the desktop item "+itemDisplayName+" - unable to detect the current desktop manager.");
	}
	desktopManager.setDesktopItemAttributes(folderContext, folderName, itemName, attributes);
    }

    public void setDesktopItemOwner(String folderName, String itemName, String owner) throws ServiceException {
	String folderContext = parseFolderContext(folderName);
	String programGroup = parseFolderProgramGroup(folderName);
	setDesktopItemOwner(folderContext, programGroup, itemName, owner);
    }

    public void setDesktopItemOwner(String folderContext, String folderName, String itemName, String owner) throws ServiceException {
	LinuxDesktopManager desktopManager = desktopManagerGroup.getDesktopManager(getCurrentDesktopManager());
	if (desktopManager == null) {
 	    String itemDisplayName = createItemDisplayName(folderContext, folderName, itemName);
	    throw new ServiceException(2,
		"Cannot set owner for the desktop item "+itemDisplayName+" - unable to detect the current desktop manager.");
	}
	desktopManager.setDesktopItemOwner(folderContext, folderName, itemName, owner);
    }

    public void setDesktopItemOwnerGroup(String folderName, String itemName, String group) throws ServiceException {
	String folderContext = parseFolderContext(folderName);
	String programGroup = parseFolderProgramGroup(folderName);
	setDesktopItemOwnerGroup(folderContext, programGroup, itemName, group);
    }

    public void setDesktopItemOwnerGroup(String folderContext, String folderName, String itemName, String group) throws ServiceException {
	LinuxDesktopManager desktopManager = desktopManagerGroup.getDesktopManager(getCurrentDesktopManager());
	if (desktopManager == null) {
 	    String itemDisplayName = createItemDisplayName(folderContext, folderName, itemName);
	    throw new ServiceException(2,
		"Cannot set group for the desktop item "+itemDisplayName+" - unable to detect the current desktop manager.");
	}
	desktopManager.setDesktopItemOwnerGroup(folderContext, folderName, itemName, group);
    }
}
