package com.ibm.wizard.platform.linuxppc;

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
 * Linux PPC desktop service that fans item and folder changes out to every detected desktop
 * manager, while attribute and ownership queries go only to the manager matched to the user's
 * current session.
 */
public class LinuxPPCDesktopServiceImpl extends PureJavaDesktopServiceImpl
{
    /**
     * These flags are set as side effects of the is...Installed probes run by
     * getSystemCompatibility, and initialized() reads them; if the probes never ran, initialized()
     * registers no managers.
     */
    private boolean                     KDEInstalled = false;
    private boolean                     GNOMEInstalled = false;
	private boolean						suseKDEInstalled = false;
	private boolean						GNOME2Installed = false;

    private LinuxPPCDesktopManagerGroup desktopManagerGroup;
    private String                      currentDesktopManager;


    public LinuxPPCDesktopServiceImpl()
    {
        super();
        desktopManagerGroup = new LinuxPPCDesktopManagerGroup();
        // Empty means no session manager was detected; every per-manager query then finds no match
        // and throws.
        currentDesktopManager = "";
    }


    public String getPlatformId() throws ServiceException
    {
        return "linuxppc.desktop";
    }


    /**
     * Returns the name that's used to identify this service instance.
     * @return the service name
     */
    public String getName()
    {
        return "LinuxPPCDesktopServiceImpl";
    }


    /**
     * Returns the implementation's initial System Compatibility.
     *
     * @return a value of the System Compatibility enumeration, representing the levels
     * of compatibility between a platform service and a system
     */
    public int getSystemCompatibility()
    {
        int systemCompatibility = 0;

	    // Compatibility stays 0 unless the platform check passes and at least one desktop is
	    // found; any one desktop is enough for 5. All four probes always run, so every flag gets
	    // set.
	    if ( LinuxPPCPlatform.isCompatibleWith( 1, 1001 ) )
        {
            if ( isGNOMEInstalled() )
                systemCompatibility = 5;

            if ( isKDEInstalled() )
                systemCompatibility = 5;

			if ( isSuseKDEInstalled() )
					systemCompatibility = 5;
			
			if(isGNOME2Installed())
				systemCompatibility = 5;
        }

        return systemCompatibility;
    }


    protected void initialized()
    {
        // Desktops are registered in KDE, GNOME, SuSE KDE, GNOME2 order, and create and remove
        // operations later visit them in that order.
        if ( KDEInstalled )
            desktopManagerGroup.addDesktopManager( new KDEDesktopManager(getServices()) );

        if ( GNOMEInstalled )
            desktopManagerGroup.addDesktopManager( new GNOMEDesktopManager(getServices()) );

        if ( suseKDEInstalled )
            desktopManagerGroup.addDesktopManager( new SuseKDEDesktopManager(getServices()) );

		// GNOME2 is registered only for an admin user. If the security service lookup throws,
		// GNOME2 is skipped and the remaining steps still run.
		try {
			SecurityService ss = (SecurityService)getServices().getService("securityService");
		    if ( GNOME2Installed && ss.isCurrentUserAdmin())
	            desktopManagerGroup.addDesktopManager( new GNOME2DesktopManager(getServices()) );
		}catch (ServiceException ex) {
            //Ignore if security service is not present
        }

        // Detection must come after registration, or nothing would be registered for the detected
        // ID to match.
        detectCurrentDesktopManager();
    }


    /**
     * Reads the ".Xclients-default" file in the user's home directory. This tells you
     * which desktop manager (or window manager) will start in the user's X-Windows session.
     *
     * The current user's home directory is retrieved from the "user.home" system property.
     */
    void detectCurrentDesktopManager()
    {
        File defaultFile;
        FileInputStream fin;


        // Only the home directory's .Xclients-default file is read. If it is absent, the current
        // manager stays empty and no warning is logged.
        defaultFile = new File( System.getProperty( "user.home" ), ".Xclients-default" );
        try
        {
            if ( defaultFile.exists() )
            {
                fin = new FileInputStream( defaultFile );

                // available() is used as the file size, which assumes a local file reports its
                // whole length; if it reports less, the rest of the file is never read.
                int fileSize = fin.available();
                byte[] input = new byte[fileSize];

                int length = 0;
                int totalRead = 0;
                // read(input) always fills from offset 0, so a second chunk would overwrite the
                // first; the loop only works when one read takes the whole file.
                while ( totalRead < fileSize && (length = fin.read( input )) != -1 )
                    totalRead += length;

                String fileContents = new String( input );
                // GNOME is checked first, so a file naming both sessions counts as GNOME; the IDs
                // "GNOME" and "KDE" must match the IDs of the registered managers.
                if ( fileContents.indexOf( "gnome-session" ) >= 0 )
                    currentDesktopManager = "GNOME";
                else if ( fileContents.indexOf( "startkde" ) >= 0 )
                    currentDesktopManager = "KDE";
            }
        }
        catch ( IOException e )
        {
            logEvent( this, "wrn", "Cannot detect current desktop manager: LinuxPPC desktop service APIs may not work properly. " + e );
            if ( System.getProperty("is.debug") != null )
                e.printStackTrace();
        }
    }


    String getCurrentDesktopManager()
    {
        return currentDesktopManager;
    }



    public String[] getNamedFolderList( String parent, String folderLocation ) throws ServiceException 
	{
        // Listing named folders is not supported on this platform and always fails.
        throw new ServiceException( 305 );
    }


    public void createDesktopItem(String dirName, String fileName, String targetName, String iconName, String workDir, String description) throws ServiceException {
        // A path such as "PROGRAM/Apps" is split at the first separator into a context and a
        // program group; no extra properties are passed.
        createDesktopItem(parseFolderContext(dirName), parseFolderProgramGroup(dirName), fileName, targetName, iconName, workDir, description, null);
    }
    public void createDesktopItem(String context, String folder, String fileName, String target, String icon, String workingDirectory, String description, Properties properties )
        throws ServiceException
    {
        Enumeration en = desktopManagerGroup.getDesktopManagers();
        while ( en.hasMoreElements() )
        {
            // The showTerminal value is read again for each manager, so each one gets the same
            // setting.
            LinuxPPCDesktopManager desktopManager = (LinuxPPCDesktopManager)en.nextElement();

            /* Only enable the terminal option in the Setup/Maintenance Modes
			 * when we know that we are installing soemthing that requires a terminal */
            Object showTerminal = getServices().getValue("linuxppc.desktop.extra.showTerminal");
            // The check is always true for any value, so a non-Boolean value would fail at the
            // cast below.
            if (showTerminal != null && 
                Object.class
                    .isAssignableFrom(Boolean.class)) {
				desktopManager.setShowTerminal( ((Boolean)showTerminal).booleanValue() );
			}
			
            desktopManager.createDesktopItem( context, folder, fileName, target, icon, workingDirectory, description, properties );
			
            // The terminal flag is reset after every item so that the next item does not inherit
            // it. If createDesktopItem throws, the reset is skipped.
            desktopManager.setShowTerminal( false );
        }
    }

    public void createDesktopFolder(String dirName) throws ServiceException {
        createDesktopFolder(parseFolderContext(dirName), parseFolderProgramGroup(dirName));
    }
    public void createDesktopFolder( String context, String folder ) throws ServiceException 
	{
		// Folder creation reaches every registered manager. The first exception stops the loop and
		// leaves the later managers untouched.
		Enumeration  en = desktopManagerGroup.getDesktopManagers();
		while ( en.hasMoreElements() )
		{
			LinuxPPCDesktopManager desktopManager = (LinuxPPCDesktopManager)en.nextElement();
			
			desktopManager.createDesktopFolder( context, folder );
		}
    }


    public void removeDesktopItem(String parentDir, String itemNameToRemove) throws ServiceException {
        removeDesktopItem(parseFolderContext(parentDir), parseFolderProgramGroup(parentDir), itemNameToRemove);
    }
    public void removeDesktopItem( String context, String folder, String itemNameToRemove ) throws ServiceException 
	{
		Enumeration  en = desktopManagerGroup.getDesktopManagers();
		while ( en.hasMoreElements() )
		{
			LinuxPPCDesktopManager desktopManager = (LinuxPPCDesktopManager)en.nextElement();
			
			desktopManager.removeDesktopItem( context, folder, itemNameToRemove );
		}
    }

    public void removeDesktopFolder(String folderNameToRemove) throws ServiceException {
        removeDesktopFolder(parseFolderContext(folderNameToRemove), parseFolderProgramGroup(folderNameToRemove));
    }
    public void removeDesktopFolder( String context, String folderNameToRemove ) throws ServiceException 
	{
        Enumeration  en = desktopManagerGroup.getDesktopManagers();
        while ( en.hasMoreElements() )
        {
            LinuxPPCDesktopManager desktopManager = (LinuxPPCDesktopManager)en.nextElement();
            
            desktopManager.removeDesktopFolder( context, folderNameToRemove );
        }
    }

    public boolean isContextOwnershipSupported(String context) 
		throws ServiceException
	{
		boolean supported = false;

		// Support depends only on whether the detected session has a registered manager; the
		// context argument is ignored.
		if (desktopManagerGroup.getDesktopManager(getCurrentDesktopManager()) != null)
			supported = true;

		return supported;
	}

    public FileAttributes getDesktopItemAttributes(String context, String itemName)
        throws ServiceException
    {
        // Here the context argument carries the combined "context/folder" path and is split before
        // delegating.
        return getDesktopItemAttributes(parseFolderContext(context),
                                        parseFolderProgramGroup(context),
                                        itemName);
    }

    /**
     * get the attributes
     *
     * @param context desktop folder (e.g. PROGRAM)
     * @param folder contained within the desktop folder (e.g. /Win32 App)
     * @param itemName name of item within the folder(e.g. RealPlayer G2)
     * @exception ServiceException if an error occurs
     */
    public FileAttributes getDesktopItemAttributes( String context, String folder, String itemName )
        throws ServiceException
    {

        // Attribute and ownership calls act only on the manager for the current session, unlike
        // the create and remove calls, which reach every manager.
        LinuxPPCDesktopManager desktopManager = desktopManagerGroup.getDesktopManager( getCurrentDesktopManager() );
        if ( desktopManager == null )
        {
            String interfaceName = createItemDisplayName( context, folder, itemName );
            throw new ServiceException( 2, "Cannot get attributes for the desktop item " + interfaceName + " - unable to detect the current desktop manager." );
        }

        return desktopManager.getDesktopItemAttributes( context, folder, itemName );
    }

    public void setDesktopItemAttributes(String contextName, String fileName, FileAttributes attributes)
        throws ServiceException
    {
        setDesktopItemAttributes(parseFolderContext(contextName),
                                 parseFolderProgramGroup(contextName),
                                 fileName,
                                 attributes);
    }
					 
    /**
     * set the attributes
     *
     * @param context desktop folder (e.g. PROGRAM)
     * @param folder contained within the desktop folder (e.g. /Win32 App)
     * @param itemName name of item within the folder(e.g. RealPlayer G2)
     * @param atrributes the FileAttributes to set
     * @exception ServiceException if an error occurs
     */
    public void setDesktopItemAttributes( String context, String folder, String itemName, FileAttributes attributes )
        throws ServiceException
    {
        LinuxPPCDesktopManager desktopManager = desktopManagerGroup.getDesktopManager( getCurrentDesktopManager() );
        if ( desktopManager == null )
        {
            String interfaceName = createItemDisplayName( context, folder, itemName );
            throw new ServiceException( 2, "Cannot set attributes for the desktop item " + interfaceName + " - unable to detect the current desktop manager." );
        }

        desktopManager.setDesktopItemAttributes( context, folder, itemName, attributes );
    }

    public String getDesktopItemOwner( String context, String folder )
        throws ServiceException
    {
        // The folder argument here is really the item name, and the combined path arrives in the
        // context argument.
        return getDesktopItemOwner(parseFolderContext(context),
                                   parseFolderProgramGroup(context),
                                   folder);
    }
					 
    /**
     * Get the owner of a desktop item
     *
     * @param context desktop folder (e.g. PROGRAM)
     * @param folder contained within the desktop folder (e.g. /Win32 App)
     * @param itemName name of item within the folder(e.g. RealPlayer G2)
     * @return String The owner
     * @exception ServiceException if an error occurs
     */
    public String getDesktopItemOwner( String context, String folder, String itemName )
        throws ServiceException
    {
        LinuxPPCDesktopManager desktopManager = desktopManagerGroup.getDesktopManager( getCurrentDesktopManager() );
        if (desktopManager == null)
        {
            String interfaceName = createItemDisplayName(context, folder, itemName);
            throw new ServiceException(2,
			    "Cannot get owner for the desktop item " + interfaceName + " - " +
			    "unable to detect the current desktop manager.");
        }

        return desktopManager.getDesktopItemOwner(context, folder, itemName);
    }

    public void setDesktopItemOwner(String contextName, String fileName, String owner)
        throws ServiceException
    {
        setDesktopItemOwner(parseFolderContext(contextName),
                            parseFolderProgramGroup(contextName),
                            fileName,
                            owner);
    }

    /**
     * Set the owner of a desktop item
     *
     * param context desktop folder (e.g. PROGRAM)
     * param folder contained within the desktop folder (e.g. /Win32 App)
     * param itemName name of item within the folder(e.g. RealPlayer G2)
     * param owner The desired owner
     * @exception ServiceException if an error occurs
     */
    public void setDesktopItemOwner( String context, String folder, String itemName, String owner )
        throws ServiceException
    {
        LinuxPPCDesktopManager desktopManager = desktopManagerGroup.getDesktopManager( getCurrentDesktopManager() );
        if (desktopManager == null)
        {
            String interfaceName = createItemDisplayName(context, folder, itemName);
            throw new ServiceException(2,
			    "Cannot set owner for the desktop item " + interfaceName + " - " +
			    "unable to detect the current desktop manager.");
        }

        desktopManager.setDesktopItemOwner(context, folder, itemName, owner);
    }

    public String getDesktopItemOwnerGroup( String context, String folder )
        throws ServiceException
    {
        return getDesktopItemOwnerGroup(parseFolderContext(context),
                                        parseFolderProgramGroup(context),
                                        folder);
    }

    /**
     * Get the owner group of a desktop item
     *
     * @param context desktop folder (e.g. PROGRAM)
     * @param folder contained within the desktop folder (e.g. /Win32 App)
     * @param itemName name of item within the folder(e.g. RealPlayer G2)
     * @return String The owner group
     * @exception ServiceException if an error occurs
     */
    public String getDesktopItemOwnerGroup( String context, String folder, String itemName )
        throws ServiceException
    {
        LinuxPPCDesktopManager desktopManager = desktopManagerGroup.getDesktopManager( getCurrentDesktopManager() );
        if (desktopManager == null)
        {
            String interfaceName = createItemDisplayName(context, folder, itemName);
            throw new ServiceException(2,
			    "Cannot find group for the desktop item " + interfaceName + " - " +
			    "unable to detect the current desktop manager.");
        }

        return desktopManager.getDesktopItemOwnerGroup(context, folder, itemName);
    }

    public void setDesktopItemOwnerGroup(String contextName, String fileName, String ownerGroup )
        throws ServiceException
    {
        setDesktopItemOwnerGroup(parseFolderContext(contextName),
                                 parseFolderProgramGroup(contextName),
                                 fileName,
                                 ownerGroup);
    }

    /**
     * Set the owner group of a desktop item
     *
     * param context desktop folder (e.g. PROGRAM)
     * param folder contained within the desktop folder (e.g. /Win32 App)
     * param itemName name of item within the folder(e.g. RealPlayer G2)
     * param ownerGroup The desired owner group
     * @exception ServiceException if an error occurs
     */
    public void setDesktopItemOwnerGroup( String context, String folder, String itemName, String ownerGroup )
        throws ServiceException
    {
        LinuxPPCDesktopManager desktopManager = desktopManagerGroup.getDesktopManager( getCurrentDesktopManager() );
        if (desktopManager == null)
        {
            String interfaceName = createItemDisplayName(context, folder, itemName);
            throw new ServiceException(2,
			    "Cannot set group for the desktop item " + interfaceName + " - " +
			    "unable to detect the current desktop manager.");
        }

        desktopManager.setDesktopItemOwnerGroup(context, folder, itemName, ownerGroup);
    }

    /**
     * get the attributes of a desktop folder
     *
     * @param folder desktop folder and the folder contained within it, separated by the file separator
     * @exception ServiceException if an error occurs
     */
    public FileAttributes getDesktopFolderAttributes(String folder)
        throws ServiceException
    {
        return getDesktopFolderAttributes(parseFolderContext(folder),
                                          parseFolderProgramGroup(folder));
    }

    public FileAttributes getDesktopFolderAttributes( String context, String folder )
        throws ServiceException
    {
        LinuxPPCDesktopManager desktopManager = desktopManagerGroup.getDesktopManager( getCurrentDesktopManager() );
        if ( desktopManager == null )
        {
            String interfaceName = createFolderDisplayName( context, folder );
            throw new ServiceException( 2, "Cannot find attributes for the desktop folder " + interfaceName + " - unable to detect the current desktop manager." );
        }

        return desktopManager.getDesktopFolderAttributes( context, folder );
    }

    /**
     * set the attributes of a desktop folder
     *
     * @param filePath desktop folder and the folder contained within it, separated by the file separator
     * param atrributes the FileAttributes to set
     * @exception ServiceException if an error occurs
     */
    public void setDesktopFolderAttributes(String filePath, FileAttributes attributes)
        throws ServiceException
    {
        setDesktopFolderAttributes(parseFolderContext(filePath),
                                   parseFolderProgramGroup(filePath),
                                   attributes);
    }

    public void setDesktopFolderAttributes( String context, String folder, FileAttributes attributes )
        throws ServiceException
    {
        LinuxPPCDesktopManager desktopManager = desktopManagerGroup.getDesktopManager( getCurrentDesktopManager() );
        if ( desktopManager == null )
        {
            String interfaceName = createFolderDisplayName( context, folder );
            throw new ServiceException( 2, "Cannot set attributes for the desktop folder " + interfaceName + " - unable to detect the current desktop manager." );
        }

        desktopManager.setDesktopFolderAttributes( context, folder, attributes );
    }

    public String getDesktopFolderOwner(String filePath)
        throws ServiceException
    {
        return getDesktopFolderOwner(parseFolderContext(filePath),
                                     parseFolderProgramGroup(filePath));
    }

    /**
     * Get the owner of a desktop folder
     *
     * @param context desktop folder (e.g. PROGRAM)
     * @param folder contained within the desktop folder (e.g. /Win32 App)
     * @return String The owner
     * @exception ServiceException if an error occurs
     */
    public String getDesktopFolderOwner( String context, String folder )
        throws ServiceException
    {
        LinuxPPCDesktopManager desktopManager = desktopManagerGroup.getDesktopManager( getCurrentDesktopManager() );
        if (desktopManager == null)
        {
            String interfaceName = createFolderDisplayName(context, folder);
            throw new ServiceException(2,
			    "Cannot find owner for the desktop folder " + interfaceName + " - " 
			    + "unable to detect the current desktop manager.");
        }

        return desktopManager.getDesktopFolderOwner(context, folder);
    }

    public void setDesktopFolderOwner(String filePath, String owner)
        throws ServiceException
    {
        setDesktopFolderOwner(parseFolderContext(filePath),
                              parseFolderProgramGroup(filePath),
                              owner);
    }

    /**
     * Set the owner of a desktop folder
     *
     * param context desktop folder (e.g. PROGRAM)
     * param folder contained within the desktop folder (e.g. /Win32 App)
     * param owner The desired owner
     * @exception ServiceException if an error occurs
     */
    public void setDesktopFolderOwner( String context, String folder, String owner )
        throws ServiceException
    {
        LinuxPPCDesktopManager desktopManager = desktopManagerGroup.getDesktopManager( getCurrentDesktopManager() );
        if (desktopManager == null)
        {
            String interfaceName = createFolderDisplayName(context, folder);
            throw new ServiceException(2,
			    "Cannot set owner for the desktop folder " + interfaceName + " - " 
			    + "unable to detect the current desktop manager.");
        }

        desktopManager.setDesktopFolderOwner(context, folder, owner);
    }

    public String getDesktopFolderOwnerGroup( String folder )
        throws ServiceException
    {
        return getDesktopFolderOwnerGroup(parseFolderContext(folder),
                                          parseFolderProgramGroup(folder));
    }

    /**
     * Get the owner group of a desktop folder
     *
     * @param context desktop folder (e.g. PROGRAM)
     * @param folder contained within the desktop folder (e.g. /Win32 App)
     * @return String The owner group
     * @exception ServiceException if an error occurs
     */
    public String getDesktopFolderOwnerGroup( String context, String folder )
        throws ServiceException
    {
        LinuxPPCDesktopManager desktopManager = desktopManagerGroup.getDesktopManager( getCurrentDesktopManager() );
        if (desktopManager == null)
        {
            String interfaceName = createFolderDisplayName(context, folder);
            throw new ServiceException(2,
			    "Cannot get group for the desktop folder " + interfaceName + " - " +
			    "unable to detect the current desktop manager.");
        }

        return desktopManager.getDesktopFolderOwnerGroup(context, folder);
    }

    public void setDesktopFolderOwnerGroup( String filePath, String ownerGroup )
        throws ServiceException
    {
        setDesktopFolderOwnerGroup(parseFolderContext(filePath),
                                   parseFolderProgramGroup(filePath),
                                   ownerGroup);
    }

    /**
     * Set the owner group of a desktop folder
     *
     * param context desktop folder (e.g. PROGRAM)
     * param folder contained within the desktop folder (e.g. /Win32 App)
     * param ownerGroup The desired owner group
     * @exception ServiceException if an error occurs
     */
    public void setDesktopFolderOwnerGroup( String context, String folder, String ownerGroup )
        throws ServiceException
    {
        LinuxPPCDesktopManager desktopManager = desktopManagerGroup.getDesktopManager( getCurrentDesktopManager() );
        if (desktopManager == null)
        {
            String interfaceName = createFolderDisplayName(context, folder);
            throw new ServiceException(2,
			    "Cannot set group for the desktop folder " + interfaceName + " - " +
			    "unable to detect the current desktop manager.");
        }

        desktopManager.setDesktopFolderOwnerGroup(context, folder, ownerGroup);
    }

    private boolean isKDEInstalled()
    {
        GenericLinuxPPCCommands GenCommands = new GenericLinuxPPCCommands();
        String startKDEPath = GenCommands.locateExecutable( "startkde" );
        // Only an absolute path counts as found. The flag can only be set to true here, never
        // reset to false.
        if ( startKDEPath != null && startKDEPath.length() > 0 && 
             startKDEPath.startsWith(File.separator) )
        {
            KDEInstalled = true;
        }
        return KDEInstalled;
    }

    private boolean isGNOMEInstalled() {
        GenericLinuxPPCCommands GenCommands = new GenericLinuxPPCCommands();
        String gnomeWMPath = GenCommands.locateExecutable( "gnome-wm" );
        if ( gnomeWMPath != null && gnomeWMPath.length() > 0 &&
             gnomeWMPath.startsWith(File.separator) )
        {
            GNOMEInstalled = true;
        }
        return GNOMEInstalled;
    } 


	/**
     * Determine if SuSE KDE is installed.
     * 
     */
    private boolean isSuseKDEInstalled() 
	{
		GenericLinuxPPCCommands GenCommands = new GenericLinuxPPCCommands();
		File mnubase;
	
		String KDEpath = GenCommands.locateExecutable("startkde");
		if ( KDEpath != null && KDEpath.length() > 0 && 
             KDEpath.startsWith(File.separator) )
        {
			String  suseBase;

			/* Trim the startkde path to get the parent path that will be used */
			int myIdx = KDEpath.indexOf("/bin");
			KDEpath = KDEpath.substring(0, myIdx);

            /* Prefix with /etc to get the absolute path for SuSE KDE */
			suseBase = "/etc" + KDEpath + "/share/applnk/SuSE";
            			
            /* Make sure our suseBase is valid */
            mnubase = new File(suseBase);
            if (mnubase.exists()) 
			{
				suseKDEInstalled = true;
            } 
			else 
			{
				suseKDEInstalled = false;
            }
        }

        return suseKDEInstalled;
    }

	private boolean isGNOME2Installed() 
	{
		// GNOME2 is assumed whenever this shared applications directory exists, whichever desktop
		// actually provides it.
		if(new File("/usr/share/applications").exists()) {
			GNOME2Installed = true;
		} else {
			GNOME2Installed = false;
		}
        return GNOME2Installed;
    }


    private String parseFolderContext(String folder)
    {
        String context = "";
        // A separator at index 0, or no separator at all, gives an empty context. For example,
        // "/Apps" gives context "" and group "/Apps", and "PROGRAM/Apps" gives "PROGRAM" and
        // "Apps".
        int loc = folder.indexOf(File.separator);
        if (loc > 0)
        {
            context = folder.substring(0, loc);
        }
        return context;
    }

    private String parseFolderProgramGroup(String folder)
    {
        // When there is no separator after the start, the whole string becomes the program group,
        // matching the empty context above.
        String programGroup = folder;
        int loc = folder.indexOf(File.separator);
        if (loc > 0)
        {
            programGroup = folder.substring(loc+1);
        }
        return programGroup;
    }


    /**
     *
     * @param context desktop folder (e.g. PROGRAM)
     * @param folder contained within the desktop folder (e.g. /Win32 App)
     * @return String suitable for printing in an interface
     */
    private String createFolderDisplayName(String context, String folder)
    {
        // For example, "PROGRAM" and "Apps" give "PROGRAM/Apps" on Unix; this is used only in
        // error messages.
        StringBuffer buf = new StringBuffer();
        buf.append(context);
        buf.append(File.separator);
        buf.append(folder);
        return buf.toString();
    }

    /**
     *
     * @param context desktop folder (e.g. PROGRAM)
     * @param folder contained within the desktop folder (e.g. /Win32 App)
     * @return String suitable for printing in an interface
     */
    private String createItemDisplayName(String context, String folder, String itemName)
    {
        StringBuffer buf = new StringBuffer();
        buf.append(context);
        buf.append(File.separator);
        buf.append(folder);
        buf.append(File.separator);
        buf.append(itemName);
        return buf.toString();
    }

}
