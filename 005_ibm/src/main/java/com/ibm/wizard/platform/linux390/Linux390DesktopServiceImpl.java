/*
 * Provides desktop shortcut and folder operations for Linux/390 by passing each call to
 * per-desktop manager objects. getSystemCompatibility probes for KDE, GNOME, SuSE KDE and GNOME2,
 * and those probes set the flags that initialized() later reads to register one manager per
 * detected desktop, with GNOME2 registered only for an administrator. initialized() then reads the
 * user's .Xclients-default file to record which desktop is current. Create and remove calls go to
 * every registered manager, while attribute, owner and group calls go only to the manager found
 * under the current desktop name and throw when none is found. Single-string folder arguments are
 * split into a context and a relative path before delegation.
 */
package com.ibm.wizard.platform.linux390;

import com.installshield.product.service.desktop.PureJavaDesktopServiceImpl;
import com.installshield.util.FileAttributes;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.security.SecurityService;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Properties;

/**
 *	Custom service implementation extending Desktop Service
 *	for use offering Desktop Manager Support on Linux/390
 */
public class Linux390DesktopServiceImpl extends PureJavaDesktopServiceImpl {
    /**
     * Installation flags for the four desktops; only the is*Installed helpers assign them, so they
     * stay false unless getSystemCompatibility has run before initialized() reads them.
     */
    private boolean KDEInstalled = false;
    private boolean GNOMEInstalled = false;
    private boolean suseKDEInstalled = false;
    private boolean GNOME2Installed = false;
	/**
	 * Holds the managers chosen in initialized(); create and remove calls walk all of them, while
	 * ownership calls look up one of them by currentDesktopManager.
	 */
	private Linux390DesktopManagerGroup desktopManagerGroup = new Linux390DesktopManagerGroup();
	/**
	 * Lookup key for ownership calls: "GNOME" or "KDE" once detected, and empty when
	 * .Xclients-default is absent, unreadable or names neither desktop.
	 */
	private String currentDesktopManager = "";

    public String getPlatformId() throws ServiceException {
        return "linux390.desktop";
    }
    
    public String getName() {
        return "Linux390DesktopServiceImpl";
    }

    /**
     * Returns 5 when the platform check passes and at least one desktop is found, and 0 otherwise.
     */
    public int getSystemCompatibility() {
        int compat = 0;

        // compatible as soon as any supported desktop manager is found
        if (Linux390Platform.isCompatibleWith(1, 1000)) {
            // All four probes run even after one succeeds, because each probe also records its own
            // flag for initialized(); stopping at the first hit would leave the later flags false
            // and their managers unregistered.
            if (isGNOMEInstalled())
                compat = 5;
            if (isKDEInstalled())
                compat = 5;
            if (isSuseKDEInstalled())
                compat = 5;
            if (isGNOME2Installed())
                compat = 5;
        }

        return compat;
    }

    /**
     * Registers a manager for each flag set during the compatibility probes, so its result depends
     * on getSystemCompatibility having been called earlier on this instance.
     */
    protected void initialized() {
        if (KDEInstalled)
            desktopManagerGroup.addDesktopManager(new KDEDesktopManager(getServices()));
        if (GNOMEInstalled)
            desktopManagerGroup.addDesktopManager(new GNOMEDesktopManager(getServices()));
        
        // add SUSEKDE desktop manager support
        if (suseKDEInstalled)
        	desktopManagerGroup.addDesktopManager(new SuseKDEDesktopManager(getServices()));
        
        // add GNOME2/Nautilus desktop manager support if GNOME2 is installed
        // and if user is an administrator
        try {
        	// A ServiceException from the lookup or from the admin check skips only GNOME2; the
        	// managers already added stay registered.
        	SecurityService securityService = (SecurityService)getServices().getService("securityService");
        	if (GNOME2Installed) {
        		if (securityService.isCurrentUserAdmin()) {
		            desktopManagerGroup.addDesktopManager(new GNOME2DesktopManager(getServices()));
        		}        			
        	}        		
        } catch (ServiceException e) {
        	// noop, i.e. GNOME2/Nautilus desktop manager won't be added to our group
        }        	
        
        // Runs last so that the group is complete when the current desktop name is recorded;
        // ownership lookups need both.
        detectCurrentDesktopManager();
    }
    
    /**
     * Reads the whole file into a buffer sized by available(), then does substring matching;
     * gnome-session is tested first, so a file naming both desktops yields GNOME. A missing file
     * leaves currentDesktopManager as it was.
     */
    void detectCurrentDesktopManager() {
        // try to determine the user's default desktop manager from ".Xclients-default" file
        String userRoot = System.getProperty("user.home");
        File xclientsDefaultFile = new File(userRoot, ".Xclients-default");
        try {
            if (xclientsDefaultFile.exists()) {
                FileInputStream inputStream = new FileInputStream(xclientsDefaultFile);
                byte [] inputData = new byte[inputStream.available()];
                // read can return fewer bytes than requested, so totalRead advances by each count
                // and the loop stops early at end of stream (-1).
                for (int totalRead = 0, readCount = 0; totalRead < inputData.length; totalRead += readCount) {
                    if ((readCount = inputStream.read(inputData, totalRead, inputData.length - totalRead)) != -1)
                        ;
                    else
                        break;
                }
                // Decoded with the platform default charset; only the ASCII markers below matter.
                String stringValue = new String(inputData);
                if (stringValue.indexOf("gnome-session") >= 0)
                    currentDesktopManager = "GNOME";
                else if (stringValue.indexOf("startkde") >= 0)
                    currentDesktopManager = "KDE";
            }
        } catch (IOException e) {
            // An I/O failure is logged as a warning and leaves currentDesktopManager unchanged;
            // the stack trace is printed only when the is.debug system property is set.
            logEvent(this, "wrn", "Cannot detect current desktop manager: Linux390 desktop service APIs may not work properly. " + e);
            if (System.getProperty("is.debug") != null)
                e.printStackTrace();
        }
    }

    /**
     * Package-private accessor; every ownership method passes its result to
     * desktopManagerGroup.getDesktopManager.
     */
    String getCurrentDesktopManager() {
        return currentDesktopManager;
    }

    // ---------------------------------------------------------------------------
    // DesktopService interface implementations
    // ---------------------------------------------------------------------------

    // ---------------------------------------------------------------------------
    // Desktop Menu creation, Icon Creation, removal
    // ---------------------------------------------------------------------------
    public String[] getNamedFolderList(String folder, String parent) throws ServiceException {
        // Listing named folders is not offered by this service; every call fails with this service
        // error code.
        throw new ServiceException(305);
    }
    
    /**
     * Splits folder, for example "programs/MyApp" with "/" as separator, into context "programs"
     * and path "MyApp", then delegates with no extra properties.
     */
    public void createDesktopItem(String folder, String name, String commandLine, String iconPath, String commandLineArgs, String description) throws ServiceException {
        String folderContext = parseFolderContext(folder);
        String folderRelativePath = parseFolderProgramGroup(folder);
        
        createDesktopItem(folderContext, folderRelativePath, name, commandLine, iconPath, commandLineArgs, description, null);            
    }
    
    public void createDesktopItem(String folderContext, String folderRelativePath, String name, String commandLine, String icon, String cmdLineArgs, String description, Properties props) throws ServiceException {
        // Every registered manager receives the same item, so with two desktops detected the
        // shortcut is written once per desktop; a ServiceException from one manager ends the loop
        // before later managers run.
        for (Enumeration desktopManagers = desktopManagerGroup.getDesktopManagers(); desktopManagers.hasMoreElements(); ) {
            Linux390DesktopManager desktopManager = (Linux390DesktopManager)desktopManagers.nextElement();
            // The showTerminal wizard value is re-read for each manager and, when present, applied
            // only for this one create call.
            Object showTerminalValueObj = getServices().getValue("linux390.desktop.extra.showTerminal");
            if (showTerminalValueObj != null && (Object.class).isAssignableFrom((Boolean.class))) {
                // The stored value is cast to Boolean, so it must be a Boolean under this key.
                desktopManager.setShowTerminal(((Boolean)showTerminalValueObj).booleanValue());
            }
            desktopManager.createDesktopItem(folderContext, folderRelativePath, name, commandLine, icon, cmdLineArgs, description, props);
            // Reset to false after each item so that a terminal setting does not carry over to the
            // next manager or to a later call.
            desktopManager.setShowTerminal(false);
        }
    }
    
    public void createDesktopFolder(String folder) throws ServiceException {
        String folderContext = parseFolderContext(folder);
        String folderRelativePath = parseFolderProgramGroup(folder);
        
        createDesktopFolder(folderContext, folderRelativePath);
    }
    
    public void createDesktopFolder(String folderContext, String folderRelativePath) throws ServiceException {
        // Folders are created in every registered manager in turn; when the group enumerates no
        // managers, nothing is created and no error is raised.
        for (Enumeration desktopManagers = desktopManagerGroup.getDesktopManagers(); desktopManagers.hasMoreElements(); ) {
            Linux390DesktopManager desktopManager = (Linux390DesktopManager)desktopManagers.nextElement();
            desktopManager.createDesktopFolder(folderContext, folderRelativePath);
        }
    }
    
    public void removeDesktopItem(String folder, String name) throws ServiceException {
        String folderContext = parseFolderContext(folder);
        String folderRelativePath = parseFolderProgramGroup(folder);
        
        removeDesktopItem(folderContext, folderRelativePath, name);
    }
    
    public void removeDesktopItem(String folderContext, String folderRelativePath, String name) throws ServiceException {
        // Removal reaches every registered manager, matching creation, so an item created in two
        // desktops is removed from both.
        for (Enumeration desktopManagers = desktopManagerGroup.getDesktopManagers(); desktopManagers.hasMoreElements(); ) {
            Linux390DesktopManager desktopManager = (Linux390DesktopManager)desktopManagers.nextElement();
            desktopManager.removeDesktopItem(folderContext, folderRelativePath, name);
        }
    }
    
    public void removeDesktopFolder(String folder) throws ServiceException {
        String folderContext = parseFolderContext(folder);
        String folderRelativePath = parseFolderProgramGroup(folder);
        
        removeDesktopFolder(folderContext, folderRelativePath);
    }
    
    public void removeDesktopFolder(String folderContext, String folderRelativePath) throws ServiceException {
        // Same fan-out as item removal; the first manager that throws stops the loop.
        for (Enumeration desktopManagers = desktopManagerGroup.getDesktopManagers(); desktopManagers.hasMoreElements(); ) {
            Linux390DesktopManager desktopManager = (Linux390DesktopManager)desktopManagers.nextElement();
            desktopManager.removeDesktopFolder(folderContext, folderRelativePath);
        }
    }
    
    // ---------------------------------------------------------------------------
    // Desktop Item/Folder ownership
    // ---------------------------------------------------------------------------
    
    /** 
     * Returns whether or not specified folder context (owner) supports the concept of individual item ownership
     * 
     * @param folderContext the desktop item folder context
     * @return boolean denoting whether or not contextual ownership is supported,
     * 	i.e. whether the current desktop manager is known
     */
    public boolean isContextOwnershipSupported(String folderContext) throws ServiceException {
        // The folderContext argument is not consulted: the result depends only on whether
        // getDesktopManager finds a manager for the detected desktop name.
        boolean isSupported = false;
        
        // determine if the current desktop manager supports ownership related concepts
        Linux390DesktopManager desktopManager = desktopManagerGroup.getDesktopManager(getCurrentDesktopManager());
        if (desktopManager != null)
            isSupported = true;
        
        return isSupported;
    }
    
    public FileAttributes getDesktopItemAttributes(String folder, String name) throws ServiceException {
        return getDesktopItemAttributes(parseFolderContext(folder), parseFolderProgramGroup(folder), name);
    }
    
    public FileAttributes getDesktopItemAttributes(String folderContext, String folderRelativePath, String name) throws ServiceException {
        FileAttributes attributes = null;
        
        // Unlike create and remove, ownership calls reach only the current desktop's manager; when
        // none is found, the item path is formatted for the message, for example
        // "programs/MyApp/Editor", and a ServiceException is thrown.
        Linux390DesktopManager desktopManager = desktopManagerGroup.getDesktopManager(getCurrentDesktopManager());
        if (desktopManager != null)
            attributes = desktopManager.getDesktopItemAttributes(folderContext, folderRelativePath, name);
        else {
            String errText = createItemDisplayName(folderContext, folderRelativePath, name);
            throw new ServiceException(2, "Cannot get attributes for the desktop item " + errText + " - unable to detect the current desktop manager.");
        }
        
        return attributes;
    }
    
    public void setDesktopItemAttributes(String folder, String name, FileAttributes attributes) throws ServiceException {
        setDesktopItemAttributes(parseFolderContext(folder), parseFolderProgramGroup(folder), name, attributes);
    }
    
    public void setDesktopItemAttributes(String folderContext, String folderRelativePath, String name, FileAttributes attributes) throws ServiceException {
        // Follows the same lookup-or-throw rule as the getter, so attributes are written for the
        // current desktop only, never for the other registered managers.
        Linux390DesktopManager desktopManager = desktopManagerGroup.getDesktopManager(getCurrentDesktopManager());
        if (desktopManager != null) 
            desktopManager.setDesktopItemAttributes(folderContext, folderRelativePath, name, attributes);
        else {
            String errText = createItemDisplayName(folderContext, folderRelativePath, name);
            throw new ServiceException(2, "Cannot set attributes for the desktop item " + errText + " - unable to detect the current desktop manager.");   
        }
    }
    
    public String getDesktopItemOwner(String folder, String name) throws ServiceException {
        return getDesktopItemOwner(parseFolderContext(folder), parseFolderProgramGroup(folder), name);
    }
    
    public String getDesktopItemOwner(String folderContext, String folderRelativePath, String name) throws ServiceException {
        // Left unassigned only on the branch that throws, which satisfies Java's
        // definite-assignment rule without an initial value.
        String owner;
        
        Linux390DesktopManager desktopManager = desktopManagerGroup.getDesktopManager(getCurrentDesktopManager());
        if (desktopManager != null)
            owner = desktopManager.getDesktopItemOwner(folderContext, folderRelativePath, name);
        else {
            String errText = createItemDisplayName(folderContext, folderRelativePath, name);
            throw new ServiceException(2, "Cannot get owner for the desktop item " + errText + " - unable to detect the current desktop manager."); 
        }
        
        return owner;
    }

    public void setDesktopItemOwner(String folder, String name, String owner) throws ServiceException {
        setDesktopItemOwner(parseFolderContext(folder), parseFolderProgramGroup(folder), name, owner);
    }
    
    public void setDesktopItemOwner(String folderContext, String folderRelativePath, String name, String owner) throws ServiceException {
        // Ownership changes apply to the current desktop's copy of the item only.
        Linux390DesktopManager desktopManager = desktopManagerGroup.getDesktopManager(getCurrentDesktopManager());
        if (desktopManager != null)
            desktopManager.setDesktopItemOwner(folderContext, folderRelativePath, name, owner);
        else {
            String errText = createItemDisplayName(folderContext, folderRelativePath, name);
            throw new ServiceException(2, "Cannot set owner for the desktop item " + errText + " - unable to detect the current desktop manager.");        
        }
    }
    
    public String getDesktopItemOwnerGroup(String folder, String name) throws ServiceException {
        return getDesktopItemOwnerGroup(parseFolderContext(folder), parseFolderProgramGroup(folder), name);
    }
    
    public String getDesktopItemOwnerGroup(String folderContext, String folderRelativePath, String name) throws ServiceException {
        String group;
        
        // Group lookups follow the same rule: with no current desktop detected, this throws
        // instead of returning null.
        Linux390DesktopManager desktopManager = desktopManagerGroup.getDesktopManager(getCurrentDesktopManager());
        if (desktopManager != null)
            group = desktopManager.getDesktopItemOwnerGroup(folderContext, folderRelativePath, name);
        else {
            String errText = createItemDisplayName(folderContext, folderRelativePath, name);
            throw new ServiceException(2, "Cannot find group for the desktop item " + errText + " - unable to detect the current desktop manager.");       
        }
        
        return group;
    }    
    
    public void setDesktopItemOwnerGroup(String folder, String name, String group) throws ServiceException {
        setDesktopItemOwnerGroup(parseFolderContext(folder), parseFolderProgramGroup(folder), name, group);
    }
    
    public void setDesktopItemOwnerGroup(String folderContext, String folderRelativePath, String name, String group) throws ServiceException {
        // Changes the group through the current desktop's manager only.
        Linux390DesktopManager desktopManager = desktopManagerGroup.getDesktopManager(getCurrentDesktopManager());
        if (desktopManager != null)
            desktopManager.setDesktopItemOwnerGroup(folderContext, folderRelativePath, name, group);
        else {
            String errText = createItemDisplayName(folderContext, folderRelativePath, name);
            throw new ServiceException(2, "Cannot set group for the desktop item " + errText + " - unable to detect the current desktop manager.");
        }
    }
    
    public FileAttributes getDesktopFolderAttributes(String folder) throws ServiceException {
        return getDesktopFolderAttributes(parseFolderContext(folder), parseFolderProgramGroup(folder));
    }
    
    public FileAttributes getDesktopFolderAttributes(String folderContext, String folderRelativePath) throws ServiceException {
        FileAttributes attributes = null;
        
        // Folder variants mirror the item variants but format the message without an item name,
        // for example "programs/MyApp".
        Linux390DesktopManager desktopManager = desktopManagerGroup.getDesktopManager(getCurrentDesktopManager());
        if (desktopManager != null) 
            attributes = desktopManager.getDesktopFolderAttributes(folderContext, folderRelativePath);
        else {
            String errText = createFolderDisplayName(folderContext, folderRelativePath);
            throw new ServiceException(2, "Cannot find attributes for the desktop folder " + errText + " - unable to detect the current desktop manager.");            
        }
        
        return attributes;
    }
    
    public void setDesktopFolderAttributes(String folder, FileAttributes attributes) throws ServiceException {
        setDesktopFolderAttributes(parseFolderContext(folder), parseFolderProgramGroup(folder), attributes);
    }
    
    public void setDesktopFolderAttributes(String folderContext, String folderRelativePath, FileAttributes attributes) throws ServiceException {
        // Folder attributes are written through the current desktop's manager alone.
        Linux390DesktopManager desktopManager = desktopManagerGroup.getDesktopManager(getCurrentDesktopManager());
        if (desktopManager != null) 
            desktopManager.setDesktopFolderAttributes(folderContext, folderRelativePath, attributes);
        else {
            String errText = createFolderDisplayName(folderContext, folderRelativePath);
            throw new ServiceException(2, "Cannot set attributes for the desktop folder " + errText + " - unable to detect the current desktop manager.");
        }
    }
    
    public String getDesktopFolderOwner(String folder) throws ServiceException {
        return getDesktopFolderOwner(parseFolderContext(folder), parseFolderProgramGroup(folder));
    }
    
    public String getDesktopFolderOwner(String folderContext, String folderRelativePath) throws ServiceException {
        String owner;
        
        // Throws rather than returning null when the current desktop has no registered manager.
        Linux390DesktopManager desktopManager = desktopManagerGroup.getDesktopManager(getCurrentDesktopManager());
        if (desktopManager != null) 
            owner = desktopManager.getDesktopFolderOwner(folderContext, folderRelativePath);
        else {
            String errText = createFolderDisplayName(folderContext, folderRelativePath);
            throw new ServiceException(2, "Cannot find owner for the desktop folder " + errText + " - unable to detect the current desktop manager.");
        }
        
        return owner; 
    }    
    
    public void setDesktopFolderOwner(String folder, String owner) throws ServiceException {
        setDesktopFolderOwner(parseFolderContext(folder), parseFolderProgramGroup(folder), owner);  
    }    
    
    public void setDesktopFolderOwner(String folderContext, String folderRelativePath, String owner) throws ServiceException {
        // The owner change reaches only the current desktop's folder.
        Linux390DesktopManager desktopManager = desktopManagerGroup.getDesktopManager(getCurrentDesktopManager());
        if (desktopManager != null) 
            desktopManager.setDesktopFolderOwner(folderContext, folderRelativePath, owner);
        else {
            String errText = createFolderDisplayName(folderContext, folderRelativePath);
            throw new ServiceException(2, "Cannot set owner for the desktop folder " + errText + " - unable to detect the current desktop manager.");
        }
    }
    
    public String getDesktopFolderOwnerGroup(String folder) throws ServiceException {
        return getDesktopFolderOwnerGroup(parseFolderContext(folder), parseFolderProgramGroup(folder));
    }
    
    public String getDesktopFolderOwnerGroup(String folderContext, String folderRelativePath) throws ServiceException {
        String group;
        
        // Returns whatever group the current desktop's manager reports for the folder.
        Linux390DesktopManager desktopManager = desktopManagerGroup.getDesktopManager(getCurrentDesktopManager());
        if (desktopManager != null) 
            group = desktopManager.getDesktopFolderOwnerGroup(folderContext, folderRelativePath);
        else {
            String errText = createFolderDisplayName(folderContext, folderRelativePath);
            throw new ServiceException(2, "Cannot get group for the desktop folder " + errText + " - unable to detect the current desktop manager.");
        }
        
        return group;
    }
    
    public void setDesktopFolderOwnerGroup(String folder, String group) throws ServiceException {
        setDesktopFolderOwnerGroup(parseFolderContext(folder), parseFolderProgramGroup(folder), group);  
    }    
    
    public void setDesktopFolderOwnerGroup(String folderContext, String folderRelativePath, String group) throws ServiceException {
        // Same lookup-or-throw rule as the other folder ownership setters.
        Linux390DesktopManager desktopManager = desktopManagerGroup.getDesktopManager(getCurrentDesktopManager());
        if (desktopManager != null) 
            desktopManager.setDesktopFolderOwnerGroup(folderContext, folderRelativePath, group);
        else {
            String errText = createFolderDisplayName(folderContext, folderRelativePath);
            throw new ServiceException(2, "Cannot set group for the desktop folder " + errText + " - unable to detect the current desktop manager.");
        }
    }

    // ---------------------------------------------------------------------------
    // Helpers
    // ---------------------------------------------------------------------------
    private boolean isKDEInstalled() {
        // Resolves startkde through GenericLinux390Commands; only a non-empty absolute path
        // counts, so an empty or relative result is treated as not found. The flag is only ever
        // set to true here, so a failed later probe does not clear an earlier success.
        GenericLinux390Commands commands = new GenericLinux390Commands();
        String executableName = commands.locateExecutable("startkde");
        if (executableName != null && executableName.length() > 0 && executableName.startsWith(File.separator)) {
            KDEInstalled = true;
        }
        
        return KDEInstalled;
    }

    private boolean isGNOMEInstalled() {
        GenericLinux390Commands commands = new GenericLinux390Commands();
        // GNOME is detected through gnome-wm, using the same absolute-path rule and the same
        // set-only flag as the KDE probe.
        String executableName = commands.locateExecutable("gnome-wm");
        if (executableName != null && executableName.length() > 0 && executableName.startsWith(File.separator)) {
            GNOMEInstalled = true;
        }

        return GNOMEInstalled;
    }
    
    private boolean isSuseKDEInstalled() {
    	GenericLinux390Commands commands = new GenericLinux390Commands();
    	File suseRoot;
    	String executableName;
    	
		// The path is derived the same way SuseKDEDesktopManager derives its system root:
		// "/opt/kde3/bin/startkde" gives "/opt/kde3", then "/etc/opt/kde3/share/applnk/SuSE". A
		// located path without "/bin" makes indexOf return -1, and substring then throws
		// StringIndexOutOfBoundsException.
		if ((executableName = commands.locateExecutable("startkde")) != null &&
				executableName.length() > 0 && executableName.startsWith(File.separator)) {
	    	suseRoot = new File("/etc" + executableName.substring(0, executableName.indexOf("/bin")), 
	    			SuseKDEDesktopManager.desktopRootSuffix);    	
	    	// Unlike the KDE and GNOME flags, this flag is reassigned on every probe that finds
	    	// startkde, so it becomes false again if the SuSE directory no longer exists.
	    	suseKDEInstalled = suseRoot.exists();
		}
		
		return suseKDEInstalled;    	
    }
    
    private boolean isGNOME2Installed() {
    	// GNOME2 is taken as installed when the shared applications directory exists
    	File desktopAppsDir;
    	
        // A fixed absolute path, independent of which executables are found.
        desktopAppsDir = new File("/usr/share/applications");
        // Reassigned on every call, so the flag always reflects the directory's presence at the
        // last probe.
        GNOME2Installed = desktopAppsDir.exists();
        	
        return GNOME2Installed;
    }
    
    /**
     * Returns the text before the first separator, as "programs" from "programs/MyApp/Sub". A path
     * without a separator, or one that starts with the separator such as "/MyApp", yields an empty
     * context; a null path throws NullPointerException.
     */
    private String parseFolderContext(String path) {
        String context = "";
        int indexOfSeparator = path.indexOf(File.separator);
        
        // get context from relative path (i.e. context/folder)
        // context stays empty if no file separator is found after the first character
        if ( indexOfSeparator > 0) {
            context = path.substring(0, indexOfSeparator);
        }
        
        return context;
    }
    
    /**
     * Complements parseFolderContext: "programs/MyApp/Sub" gives "MyApp/Sub", while "MyApp" and
     * "/MyApp" are returned unchanged, so context plus path always accounts for the whole input.
     */
    private String parseFolderProgramGroup(String path) {
        String programGroup = path;
        int indexOfSeparator = path.indexOf(File.separator);
        
        // get folder subpath relative to context from relative path
        if (indexOfSeparator > 0) {
            programGroup = path.substring(indexOfSeparator + 1);
        }
        
        return programGroup;
    }
    
    /**
     * Used only for exception text; an empty context produces a leading separator, as "/MyApp".
     */
    private String createFolderDisplayName(String folderContext, String folderRelativePath) {
        return folderContext + File.separator + folderRelativePath;
    }
    
    private String createItemDisplayName(String folderContext, String folderRelativePath, String name) {
        // Joins all three parts for error messages, for example "programs", "MyApp" and "Editor"
        // become "programs/MyApp/Editor" with "/" as the separator.
        return folderContext + File.separator + folderRelativePath + File.separator + name;
    }
}
