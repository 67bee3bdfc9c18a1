/*
 * Implements the desktop service for AIX by sending each folder or item request to every desktop
 * environment found on the machine. CDE is detected through lslpp; GNOME and KDE are detected
 * through rpm queries whose results are cached in static fields of AixDesktopUtils. Creation and
 * removal go to per-desktop helpers in AixDesktopUtils, using a file service that is fetched on
 * first use. The owner, group and attribute getters and setters act only on files under the
 * /opt/ISMP/dt/appconfig tree. An item whose target executable doesn't exist yet is saved instead
 * of created, and cleanup() later hands the saved list to the desktop service before running the
 * inherited cleanup.
 */
package com.ibm.wizard.platform.aix;

import com.installshield.product.service.desktop.DesktopService;
import com.installshield.product.service.desktop.DesktopServiceImplementor;
import com.installshield.product.service.desktop.PureJavaDesktopServiceImpl;
import com.installshield.util.FileAttributes;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;

import java.io.File;
import java.util.Properties;

/**
 * Extends the pure-Java desktop service, so any behavior not overridden here comes from the
 * parent; cleanup() also ends by calling the parent's cleanup.
 */
public class AixDesktopServiceImpl extends PureJavaDesktopServiceImpl implements DesktopServiceImplementor {
    private static final String copyright = "(C) Copyright IBM Corporation 2003.";
    /**
     * File service used by the create and remove methods, filled on first use by getFileService()
     * and then reused. The getters call getFileService() directly and the setters build their own
     * AixFileServiceImpl, so neither relies on this field.
     */
    private FileService fs;
    /**
     * Package names passed to rpm -ql by the GNOME and KDE checks to find where each desktop's
     * files are installed.
     */
    private static String gnomeCheck = "gnome-core";
    private static String kdeCheck = "kdebase";

    public AixDesktopServiceImpl() {
        super();
    }

    /**
     * Identifier reported for this implementation; it is a fixed string and does not depend on the
     * running system.
     */
    public String getPlatformId() {
        return "aixppk";
    }

    /**
     * Returns 5 when AixPlatformTools.isCompatible() accepts the system and 0 otherwise, logging
     * the value before returning it.
     */
    public int getSystemCompatibility() {
        int compatibleForDesktop = 0;
        if (AixPlatformTools.isCompatible()) {
            compatibleForDesktop = 5;
        }
        AixPlatformTools.aixDebugLog(128, "getSystemCompatibility in DesktopService returning: " + compatibleForDesktop);
        return compatibleForDesktop;
    }

    /**
     * Delegates with a null product UUID, so this form behaves exactly like the two-argument one.
     */
    public void createDesktopFolder(String folderName) throws ServiceException {
        AixPlatformTools.aixDebugLog(128, "In createDesktopFolder(" + folderName + ") in AixDesktopServiceImpl");
        createDesktopFolder(null, folderName);
    }

    /**
     * Creates the folder once for each desktop found, not just the first, so on a machine with
     * both CDE and KDE both helpers run. The name is trimmed, but a null name is passed to the
     * helpers unchanged, and productUUID is only logged.
     */
    public void createDesktopFolder(String productUUID, String folderName) throws ServiceException {
        AixPlatformTools.aixDebugLog(128, "In createDesktopFolder(" + productUUID + "," + folderName + ") in AixDesktopServiceImpl");

        if (folderName != null) {
            folderName = folderName.trim();
        }

        // Resolves the file service on first use; later create and remove calls reuse the cached
        // instance.
        if (fs == null)
            fs = getFileService();

        // Each detection call runs external commands: lslpp for CDE, and for GNOME and KDE an
        // lslpp check for rpm on every call. So each request starts processes even when the rpm
        // query results are already cached.
        if (isCDEInstalled())
            AixDesktopUtils.createDesktopFolderForCDE(folderName, fs);

        if (isGnomeInstalled())
            AixDesktopUtils.createDesktopFolderForGnome(folderName, fs);

        if (isKdeInstalled())
            AixDesktopUtils.createDesktopFolderForKde(folderName, fs);
    }

    /**
     * Delegates with a null UUID and null options, so terminalType stays the empty string in the
     * full method.
     */
    public void createDesktopItem(String folderName, String itemName, String exeName, String cmdArgs, String iconName, String comment) throws ServiceException {
        AixPlatformTools.aixDebugLog(128, "In createDesktopItem(" + folderName + "," + itemName + "," + exeName + "," + cmdArgs + "," + iconName + "," + comment + ") in AixDesktopServiceImpl");
        createDesktopItem(null, folderName, itemName, exeName, cmdArgs, iconName, comment, null);
    }

    /**
     * Every text argument is trimmed first and null ones stay null. The method then either creates
     * the item on all detected desktops or, if the target doesn't exist yet, saves it for cleanup.
     */
    public void createDesktopItem(String productUUID, String folderName, String itemName, String exeName, String cmdArgs, String iconName, String comment, Properties options) throws ServiceException {
        AixPlatformTools.aixDebugLog(128, "In createDesktopItem(" + productUUID + "," + folderName + "," + itemName + "," + exeName + "," + cmdArgs + "," + iconName + "," + comment + "," + ((options == null) ? "0" : (new Integer(options.size()).toString())) + " properties) in AixDesktopServiceImpl");

        if (folderName != null) {
            folderName = folderName.trim();
        }

        if (itemName != null) {
            itemName = itemName.trim();
        }

        if (exeName != null) {
            exeName = exeName.trim();
        }

        if (iconName != null) {
            iconName = iconName.trim();
        }

        if (comment != null) {
            comment = comment.trim();
        }

        if (cmdArgs != null) {
            cmdArgs = cmdArgs.trim();
        }

        // Defaults to the empty string when no options are given; if options lack a terminalType
        // key, getProperty yields null instead. Only the CDE helper receives this value.
        String terminalType = "";
        if (options != null) {
            terminalType = options.getProperty("terminalType");
        }

        // The flag is set to 1 before probing and raised to 2 once any desktop is detected, so it
        // stays at 1 when none of CDE, GNOME or KDE is found.
        AixPlatformTools.desktopInstalled = 1;
        // When no desktop is found, the method returns without creating anything and without
        // checking the target file.
        if (isCDEInstalled() || isGnomeInstalled() || isKdeInstalled()) {
            AixPlatformTools.desktopInstalled = 2;
            if (fs == null)
                fs = getFileService();

            // exeName must be non-null here, since File's constructor throws NullPointerException
            // for a null path. A relative name is resolved against the JVM's working directory
            // when its existence is checked.
            File exeNameFile = new File(exeName);
            if (!exeNameFile.exists()) {
                // During cleanup the saved entry is dropped before failing, so a target that is
                // still missing isn't retried. The exception carries error code 314, which
                // cleanup() checks for.
                if (AixDesktopUtils.IN_CLEANUP) {
                    AixDesktopUtils.removeItemFromHashtable(folderName, itemName);
                    throw new ServiceException(314, "Could not create desktop item -- target file :" + exeNameFile.getAbsolutePath() + " does not exist");
                } else {
                    // target not there yet; remember the item so it can be created during cleanup
                    AixDesktopUtils.saveDesktopItemInfo(productUUID, exeName, folderName, itemName, cmdArgs, iconName, comment, options);
                    AixPlatformTools.aixDebugLog(128, "Leaving createDesktopItem after saveDesktopItemInfo in AixDesktopServiceImpl");

                    // Returning here skips all three desktop helpers. The saved record holds the
                    // UUID, the trimmed arguments and the options, so the item can be created
                    // later.
                    return;
                }
            }

            // Each desktop is probed again here instead of reusing the check above, so detection
            // runs twice for each created item.
            if (isCDEInstalled())
                AixDesktopUtils.createDesktopItemForCDE(folderName, itemName, exeName, cmdArgs, iconName, comment, fs, terminalType);

            if (isGnomeInstalled())
                AixDesktopUtils.createDesktopItemForGnome(folderName, itemName, exeName, cmdArgs, iconName, comment, fs);

            if (isKdeInstalled())
                AixDesktopUtils.createDesktopItemForKde(folderName, itemName, exeName, cmdArgs, iconName, comment, fs);
        }
    }

    /**
     * Delegates with a null product UUID.
     */
    public FileAttributes getDesktopFolderAttributes(String folderName) throws ServiceException {
        AixPlatformTools.aixDebugLog(128, "getDesktopFolderAttributes(" + folderName + ") in AixDesktopServiceImpl");
        return getDesktopFolderAttributes((String) null, folderName);
    }

    /**
     * Reads attributes only from the CDE application-manager directory; GNOME and KDE copies of
     * the folder are not consulted. Trimming is used only for the blank check, and the path uses
     * the untrimmed name with every space turned into an underscore. For example "My Tools" maps
     * to /opt/ISMP/dt/appconfig/appmanager/C/My_Tools.
     */
    public FileAttributes getDesktopFolderAttributes(String productUUID, String folderName) throws ServiceException {
        AixPlatformTools.aixDebugLog(128, "getDesktopFolderAttributes(" + productUUID + "," + folderName + ") in AixDesktopServiceImpl");
        if (folderName == null || folderName.trim().length() == 0)
            throw new ServiceException(314, "Could not return attributes for empty folder name value");

        if (folderName.indexOf(" ") != -1)
            folderName = folderName.replace(' ', '_');

        AixPlatformTools.aixDebugLog(128, "Leaving getDesktopFolderAttributes(" + productUUID + "," + folderName + ") in AixDesktopServiceImpl");
        // Calls getFileService() on each request instead of the cached fs field.
        return getFileService().getFileAttributes("/opt/ISMP/dt/appconfig/appmanager/C/" + folderName);
    }

    public String getDesktopFolderOwner(String folderName) throws ServiceException {
        AixPlatformTools.aixDebugLog(128, "getDesktopFolderOwner(" + folderName + ") in AixDesktopServiceImpl");
        return getDesktopFolderOwner((String) null, folderName);
    }

    /**
     * Uses the same validation and path mapping as getDesktopFolderAttributes. A null or blank
     * name fails with error code 314 before the file service is touched.
     */
    public String getDesktopFolderOwner(String productUUID, String folderName) throws ServiceException {
        AixPlatformTools.aixDebugLog(128, "getDesktopFolderOwner(" + productUUID + "," + folderName + ") in AixDesktopServiceImpl");
        if (folderName == null || folderName.trim().length() == 0)
            throw new ServiceException(314, "Could not return owner for empty folder name value");

        if (folderName.indexOf(" ") != -1)
            folderName = folderName.replace(' ', '_');

        AixPlatformTools.aixDebugLog(128, "Leaving getDesktopFolderOwner(" + productUUID + "," + folderName + ") in AixDesktopServiceImpl");
        return getFileService().getFileOwner("/opt/ISMP/dt/appconfig/appmanager/C/" + folderName);
    }

    public String getDesktopFolderOwnerGroup(String folderName) throws ServiceException {
        AixPlatformTools.aixDebugLog(128, "getDesktopFolderOwnerGroup(" + folderName + ") in AixDesktopServiceImpl");
        return getDesktopFolderOwnerGroup((String) null, folderName);
    }

    /**
     * Uses the same folder-name checks and CDE path as the other folder getters, returning the
     * group reported by the file service.
     */
    public String getDesktopFolderOwnerGroup(String productUUID, String folderName) throws ServiceException {
        AixPlatformTools.aixDebugLog(128, "getDesktopFolderOwnerGroup(" + productUUID + "," + folderName + ") in AixDesktopServiceImpl");
        if (folderName == null || folderName.trim().length() == 0)
            throw new ServiceException(314, "Could not return group owner for empty folder name value");

        if (folderName.indexOf(" ") != -1)
            folderName = folderName.replace(' ', '_');

        AixPlatformTools.aixDebugLog(128, "Leaving getDesktopFolderOwnerGroup(" + productUUID + "," + folderName + ") in AixDesktopServiceImpl");
        return getFileService().getFileOwnerGroup("/opt/ISMP/dt/appconfig/appmanager/C/" + folderName);
    }

    public FileAttributes getDesktopItemAttributes(String folderName, String itemName) throws ServiceException {
        AixPlatformTools.aixDebugLog(128, "getDesktopItemAttributes(" + folderName + "," + itemName + ") in AixDesktopServiceImpl");
        return getDesktopItemAttributes(null, folderName, itemName);
    }

    /**
     * Items are looked up as CDE .dt files: the folder name appears only in the log, and the item
     * name has dots, then spaces, replaced with underscores before .dt is appended. For example
     * "App v1.2" becomes /opt/ISMP/dt/appconfig/types/C/App_v1_2.dt. The name isn't trimmed for
     * the path, so "Editor " maps to Editor_.dt.
     */
    public FileAttributes getDesktopItemAttributes(String productUUID, String folderName, String itemName) throws ServiceException {
        AixPlatformTools.aixDebugLog(128, "getDesktopItemAttributes(" + productUUID + "," + folderName + "," + itemName + ") in AixDesktopServiceImpl");
        if (itemName == null || itemName.trim().length() == 0)
            throw new ServiceException(314, "Could not return item attributes for empty title value");

        if (itemName.indexOf(".") != -1)
            itemName = itemName.replace('.', '_');
        if (itemName.indexOf(" ") != -1)
            itemName = itemName.replace(' ', '_');

        FileAttributes itemAttrs = getFileService().getFileAttributes("/opt/ISMP/dt/appconfig/types/C/" + itemName + ".dt");
        AixPlatformTools.aixDebugLog(128, "Leaving getDesktopItemAttributes(" + productUUID + "," + folderName + "," + itemName + ") in AixDesktopServiceImpl\n" + "Returning: " + itemAttrs.toString());
        return itemAttrs;
    }

    public String getDesktopItemOwner(String folderName, String itemName) throws ServiceException {
        AixPlatformTools.aixDebugLog(128, "getDesktopItemOwner(" + folderName + "," + itemName + ") in AixDesktopServiceImpl");
        return getDesktopItemOwner(null, folderName, itemName);
    }

    /**
     * Uses the same title check and dot/space mapping as getDesktopItemAttributes, returning the
     * owner of the resulting .dt file.
     */
    public String getDesktopItemOwner(String productUUID, String folderName, String itemName) throws ServiceException {
        AixPlatformTools.aixDebugLog(128, "getDesktopItemOwner(" + productUUID + "," + folderName + "," + itemName + ") in AixDesktopServiceImpl");
        if (itemName == null || itemName.trim().length() == 0)
            throw new ServiceException(314, "Could not return item owner for empty title value");

        if (itemName.indexOf(".") != -1)
            itemName = itemName.replace('.', '_');
        if (itemName.indexOf(" ") != -1)
            itemName = itemName.replace(' ', '_');

        String itemOwner = getFileService().getFileOwner("/opt/ISMP/dt/appconfig/types/C/" + itemName + ".dt");
        AixPlatformTools.aixDebugLog(128, "Leaving getDesktopItemOwner(" + productUUID + "," + folderName + "," + itemName + ") in AixDesktopServiceImpl\n" + "Returning: " + itemOwner);
        return itemOwner;
    }

    public String getDesktopItemOwnerGroup(String folderName, String itemName) throws ServiceException {
        AixPlatformTools.aixDebugLog(128, "getDesktopItemOwnerGroup(" + folderName + "," + itemName + ") in AixDesktopServiceImpl");
        return getDesktopItemOwnerGroup(null, folderName, itemName);
    }

    /**
     * Uses the same title check and name mapping as the other item getters, returning the group of
     * the .dt file.
     */
    public String getDesktopItemOwnerGroup(String productUUID, String folderName, String itemName) throws ServiceException {
        AixPlatformTools.aixDebugLog(128, "getDesktopItemOwnerGroup(" + productUUID + "," + folderName + "," + itemName + ") in AixDesktopServiceImpl");
        if (itemName == null || itemName.trim().length() == 0)
            throw new ServiceException(314, "Could not return item group owner for empty title value");

        if (itemName.indexOf(".") != -1)
            itemName = itemName.replace('.', '_');
        if (itemName.indexOf(" ") != -1)
            itemName = itemName.replace(' ', '_');

        String groupOwner = getFileService().getFileOwnerGroup("/opt/ISMP/dt/appconfig/types/C/" + itemName + ".dt");
        AixPlatformTools.aixDebugLog(128, "Leaving getDesktopItemOwnerGroup(" + productUUID + "," + folderName + "," + itemName + ") in AixDesktopServiceImpl\n" + "Returning: " + groupOwner);
        return groupOwner;
    }

    public void removeDesktopFolder(String folderName) throws ServiceException {
        AixPlatformTools.aixDebugLog(128, "In removeDesktopFolder(" + folderName + ") in AixDesktopServiceImpl");
        removeDesktopFolder(null, folderName);
    }

    /**
     * Mirrors createDesktopFolder: the trimmed name is removed from every detected desktop through
     * its own helper, and a null name is passed through unchanged.
     */
    public void removeDesktopFolder(String productUUID, String folderName) throws ServiceException {
        AixPlatformTools.aixDebugLog(128, "In removeDesktopFolder(" + productUUID + "," + folderName + ") in AixDesktopServiceImpl");
        if (folderName != null)
            folderName = folderName.trim();

        if (fs == null)
            fs = getFileService();
        if (isCDEInstalled())
            AixDesktopUtils.removeDesktopFolderForCDE(folderName, fs);

        if (isGnomeInstalled())
            AixDesktopUtils.removeDesktopFolderForGnome(folderName, fs);

        if (isKdeInstalled())
            AixDesktopUtils.removeDesktopFolderForKde(folderName, fs);
    }

    public void removeDesktopItem(String folderName, String itemName) throws ServiceException {
        AixPlatformTools.aixDebugLog(128, "removeDesktopItem(" + folderName + "," + itemName + ") in AixDesktopServiceImpl");
        removeDesktopItem(null, folderName, itemName);
    }

    /**
     * Removes the trimmed item from each detected desktop. Unlike createDesktopItem there is no
     * check of the target file, so removal does not depend on the executable still existing.
     */
    public void removeDesktopItem(String productUUID, String folderName, String itemName) throws ServiceException {
        AixPlatformTools.aixDebugLog(128, "removeDesktopItem(" + productUUID + "," + folderName + "," + itemName + ") in AixDesktopServiceImpl");

        if (folderName != null)
            folderName = folderName.trim();
        if (itemName != null)
            itemName = itemName.trim();

        if (fs == null)
            fs = getFileService();
        if (isCDEInstalled())
            AixDesktopUtils.removeDesktopItemForCDE(folderName, itemName, fs);
        if (isGnomeInstalled())
            AixDesktopUtils.removeDesktopItemForGnome(folderName, itemName, fs);
        if (isKdeInstalled())
            AixDesktopUtils.removeDesktopItemForKde(folderName, itemName, fs);
    }

    /**
     * attrs must be non-null here, because it is converted with toString() for the log before the
     * call is delegated with a null UUID.
     */
    public void setDesktopFolderAttributes(String folderName, FileAttributes attrs) throws ServiceException {
        AixPlatformTools.aixDebugLog(128, "setDesktopFolderAttributes(" + folderName + "," + attrs.toString() + ") in AixDesktopServiceImpl");
        setDesktopFolderAttributes(null, folderName, attrs);
    }

    /**
     * Writes through a new AixFileServiceImpl rather than the registered file service, targeting
     * the same CDE folder path the folder getters read. The folder name is checked and mapped
     * exactly as in those getters.
     */
    public void setDesktopFolderAttributes(String productUUID, String folderName, FileAttributes attrs) throws ServiceException {
        AixPlatformTools.aixDebugLog(128, "setDesktopFolderAttributes(" + productUUID + "," + folderName + "," + attrs.toString() + ") in AixDesktopServiceImpl");
        if (folderName == null || folderName.trim().length() == 0)
            throw new ServiceException(314, "Empty foldername value.");

        if (folderName.indexOf(" ") != -1)
            folderName = folderName.replace(' ', '_');

        // A new instance is built on each call; nothing is kept between setter calls.
        AixFileServiceImpl temp = new AixFileServiceImpl();
        temp.setFileAttributes("/opt/ISMP/dt/appconfig/appmanager/C/" + folderName, attrs);
        AixPlatformTools.aixDebugLog(128, "Leaving setDesktopFolderAttributes(" + productUUID + "," + folderName + "," + attrs.toString() + ") in AixDesktopServiceImpl");
    }

    public void setDesktopFolderOwner(String folderName, String owner) throws ServiceException {
        AixPlatformTools.aixDebugLog(128, "setDesktopFolderOwner(" + folderName + "," + owner + ") in AixDesktopServiceImpl");
        setDesktopFolderOwner(null, folderName, owner);
    }


    /**
     * Only the folder name is checked and mapped; owner is handed to setFileOwner as given.
     */
    public void setDesktopFolderOwner(String productUUID, String folderName, String owner) throws ServiceException {
        AixPlatformTools.aixDebugLog(128, "setDesktopFolderOwner(" + productUUID + "," + folderName + "," + owner + ") in AixDesktopServiceImpl");
        if (folderName == null || folderName.trim().length() == 0)
            throw new ServiceException(314, "Empty foldername value.");

        if (folderName.indexOf(" ") != -1)
            folderName = folderName.replace(' ', '_');

        AixFileServiceImpl temp = new AixFileServiceImpl();
        temp.setFileOwner("/opt/ISMP/dt/appconfig/appmanager/C/" + folderName, owner);
        AixPlatformTools.aixDebugLog(128, "Leaving setDesktopFolderOwner(" + productUUID + "," + folderName + "," + owner + ") in AixDesktopServiceImpl");
    }

    public void setDesktopFolderOwnerGroup(String folderName, String group) throws ServiceException {
        AixPlatformTools.aixDebugLog(128, "setDesktopFolderOwnerGroup(" + folderName + "," + group + ") in AixDesktopServiceImpl");
        setDesktopFolderOwnerGroup(null, folderName, group);
    }

    /**
     * Uses the same folder checks and path as setDesktopFolderOwner; group is passed through as
     * given.
     */
    public void setDesktopFolderOwnerGroup(String productUUID, String folderName, String group) throws ServiceException {
        AixPlatformTools.aixDebugLog(128, "setDesktopFolderOwnerGroup(" + productUUID + "," + folderName + "," + group + ") in AixDesktopServiceImpl");
        if (folderName == null || folderName.trim().length() == 0)
            throw new ServiceException(314, "Empty foldername value.");

        if (folderName.indexOf(" ") != -1)
            folderName = folderName.replace(' ', '_');

        AixFileServiceImpl temp = new AixFileServiceImpl();
        temp.setFileOwnerGroup("/opt/ISMP/dt/appconfig/appmanager/C/" + folderName, group);
        AixPlatformTools.aixDebugLog(128, "Leaving setDesktopFolderOwnerGroup(" + productUUID + "," + folderName + "," + group + ") in AixDesktopServiceImpl");
    }

    public void setDesktopItemAttributes(String folderName, String itemName, FileAttributes attrs) throws ServiceException {
        AixPlatformTools.aixDebugLog(128, "setDesktopItemAttributes(" + folderName + "," + itemName + "," + attrs + ") in AixDesktopServiceImpl");
        setDesktopItemAttributes(null, folderName, itemName, attrs);
    }

    /**
     * The title is checked before attrs, so a call with both missing reports the empty title. The
     * same dot-then-space mapping as the item getters selects the .dt file, and the folder name
     * appears only in the logs.
     */
    public void setDesktopItemAttributes(String productUUID, String folderName, String itemName, FileAttributes attrs) throws ServiceException {
        AixPlatformTools.aixDebugLog(128, "setDesktopItemAttributes(" + productUUID + "," + folderName + "," + itemName + "," + attrs + ") in AixDesktopServiceImpl");
        if (itemName == null || itemName.trim().length() == 0)
            throw new ServiceException(314, "Empty title value");

        if (attrs == null)
            throw new ServiceException(314, "Empty attributes value");

        if (itemName.indexOf(".") != -1)
            itemName = itemName.replace('.', '_');
        if (itemName.indexOf(" ") != -1)
            itemName = itemName.replace(' ', '_');

        AixFileServiceImpl temp = new AixFileServiceImpl();
        temp.setFileAttributes("/opt/ISMP/dt/appconfig/types/C/" + itemName + ".dt", attrs);
        AixPlatformTools.aixDebugLog(128, "Leaving setDesktopItemAttributes(" + productUUID + "," + folderName + "," + itemName + "," + attrs.toString() + ") in AixDesktopServiceImpl");
    }

    public void setDesktopItemOwner(String folderName, String itemName, String owner) throws ServiceException {
        AixPlatformTools.aixDebugLog(128, "setDesktopItemOwner(" + folderName + "," + itemName + "," + owner + ") in AixDesktopServiceImpl");
        setDesktopItemOwner(null, folderName, itemName, owner);
    }

    /**
     * Both title and owner must be non-blank after trimming, or error code 314 is raised. The
     * owner itself is then passed untrimmed.
     */
    public void setDesktopItemOwner(String productUUID, String folderName, String itemName, String owner) throws ServiceException {
        AixPlatformTools.aixDebugLog(128, "setDesktopItemOwner(" + productUUID + "," + folderName + "," + itemName + "," + owner + ") in AixDesktopServiceImpl");
        if (itemName == null || itemName.trim().length() == 0)
            throw new ServiceException(314, "Empty title value");

        if (owner == null || owner.trim().length() == 0)
            throw new ServiceException(314, "Empty userid value");

        if (itemName.indexOf(".") != -1)
            itemName = itemName.replace('.', '_');
        if (itemName.indexOf(" ") != -1)
            itemName = itemName.replace(' ', '_');

        AixFileServiceImpl temp = new AixFileServiceImpl();
        temp.setFileOwner("/opt/ISMP/dt/appconfig/types/C/" + itemName + ".dt", owner);
        AixPlatformTools.aixDebugLog(128, "Leaving setDesktopItemOwner(" + productUUID + "," + folderName + "," + itemName + "," + owner + ") in AixDesktopServiceImpl");
    }

    public void setDesktopItemOwnerGroup(String folderName, String itemName, String group) throws ServiceException {
        AixPlatformTools.aixDebugLog(128, "setDesktopItemOwnerGroup(" + folderName + "," + itemName + "," + group + ") in AixDesktopServiceImpl");
        setDesktopItemOwnerGroup(null, folderName, itemName, group);
    }

    /**
     * Requires a non-blank title and group, then maps the name to its .dt file the same way as
     * setDesktopItemOwner.
     */
    public void setDesktopItemOwnerGroup(String productUUID, String folderName, String itemName, String group) throws ServiceException {
        AixPlatformTools.aixDebugLog(128, "setDesktopItemOwnerGroup(" + productUUID + "," + folderName + "," + itemName + "," + group + ") in AixDesktopServiceImpl");
        if (itemName == null || itemName.trim().length() == 0)
            throw new ServiceException(314, "Empty title value");

        if (group == null || group.trim().length() == 0)
            throw new ServiceException(314, "Empty groupid value");

        if (itemName.indexOf(".") != -1)
            itemName = itemName.replace('.', '_');

        if (itemName.indexOf(" ") != -1)
            itemName = itemName.replace(' ', '_');

        AixFileServiceImpl temp = new AixFileServiceImpl();
        temp.setFileOwnerGroup("/opt/ISMP/dt/appconfig/types/C/" + itemName + ".dt", group);
        AixPlatformTools.aixDebugLog(128, "Leaving setDesktopItemOwnerGroup(" + productUUID + "," + folderName + "," + itemName + "," + group + ") in AixDesktopServiceImpl");
    }


    /**
     * Looks up the service registered as "fileService"; the cast throws ClassCastException if that
     * entry is another type.
     */
    private FileService getFileService() throws ServiceException {
        AixPlatformTools.aixDebugLog(128, "getFileService(fileService) in AixDesktopServiceImpl");
        return (FileService) getServices().getService("fileService");
    }

    /**
     * Runs lslpp -l X11.Dt.rte on each call and treats a zero exit code as CDE being present.
     * Unlike the GNOME and KDE checks, nothing is cached.
     */
    private static boolean isCDEInstalled() {
        AixPlatformTools.aixDebugLog(128, "Entering isCDEInstalled in Desktop Service Impl");

        String packageName = "X11.Dt.rte";
        boolean retval = true;

        String[] paramArray = {"lslpp", "-l", packageName}; //running lslpp -l X11.Dt.rte
        AixExecCmd cmdObject = new AixExecCmd(paramArray);

        if (cmdObject.getResult() != 0) {
            retval = false;
        }

        AixPlatformTools.aixDebugLog(128, "Leaving isCDEInstalled in Desktop Service Impl");
        return retval;
    }

    /**
     * Requires rpm first; without it GNOME is reported missing and no query is made. The package
     * query result is cached in AixDesktopUtils.gnomePresent, where null or blank means it hasn't
     * been looked up yet and "NOT_FOUND" means the query failed.
     */
    private static boolean isGnomeInstalled() {
        AixPlatformTools.aixDebugLog(128, "isGnomeInstalled in Desktop Service Impl");

        boolean retval = true;

        if (isRpmInstalled()) {
            // A cached non-blank value is reused, so rpm -ql runs again only while the cache is
            // empty. A null result from the lookup leaves the cache empty, so the query repeats on
            // the next call.
            if (AixDesktopUtils.gnomePresent == null || AixDesktopUtils.gnomePresent.trim().length() == 0) {
                AixDesktopUtils.gnomePresent = locateExecutableForGnome(gnomeCheck);
            }

            // Compares against the NOT_FOUND marker that locateExecutableForGnome returns on a
            // failed query; any other value, such as a directory prefix, leaves retval true.
            if (AixDesktopUtils.gnomePresent == "NOT_FOUND") {
                retval = false;
            }

            AixPlatformTools.aixDebugLog(128, "Leaving isGnomeInstalled in Desktop Service Impl");
        } else {
            retval = false;
        }

        return retval;
    }

    /**
     * Same flow as isGnomeInstalled, but for the kdebase package, with its result cached in
     * AixDesktopUtils.kdePresent.
     */
    private static boolean isKdeInstalled() {
        AixPlatformTools.aixDebugLog(128, "Entering isKdeInstalled in Desktop Service Impl");
        boolean retval = true;

        if (isRpmInstalled()) {
            // The rpm query runs only when the cached value is null or blank.
            if (AixDesktopUtils.kdePresent == null || AixDesktopUtils.kdePresent.trim().length() == 0) {
                AixDesktopUtils.kdePresent = locateExecutableForKde(kdeCheck);
            }

            if (AixDesktopUtils.kdePresent == "NOT_FOUND") {
                retval = false;
            }

            AixPlatformTools.aixDebugLog(128, "Leaving isKdeInstalled in Desktop Service Impl");
        } else {
            retval = false;
        }

        return retval;
    }

    public void cleanup() throws ServiceException {
        AixPlatformTools.aixDebugLog(128, "cleanup() in AixDesktopServiceImpl");
        if (AixPlatformTools.toDoAtCleanup.size() > 0) {
            DesktopService desktop = null;
            try {
                desktop = (DesktopService) getServices().getService("desktopService");
                AixDesktopUtils.createDesktopItemsAfterCleanup(desktop);
            } catch (ServiceException se) {
                try {
                    // Error code 314 carries an item-creation message, which is logged as a
                    // warning; any other code is logged as a failure to reach the desktop service.
                    // The wrapped exception thrown here is caught by the enclosing catch
                    // (Exception), so it only reaches the debug log and cleanup goes on.
                    if (se.getErrorCode() == 314) {
                        log(this, "wrn", se.getMessage());
                        throw new ServiceException(se);
                    } else {
                        log(this, "wrn", "Could not get desktop service to add missing desktop items.");
                    }
                } catch (Exception e) {
                    AixPlatformTools.aixDebugLog(1, "Caught exception in cleanup: " + e.toString());
                }
            } //end catch
        } //end if

        // Runs after the deferred items are handled, even when that step failed with a
        // ServiceException.
        super.cleanup();
    }

    /**
     * Runs rpm -ql on the given package and returns the part of the first listed path that comes
     * before /gnome/apps; for example, /usr/share/gnome/apps/x.desktop gives /usr/share. A
     * non-zero exit returns NOT_FOUND, and a zero exit with no matching line returns null.
     */
    private static String locateExecutableForGnome(String desktop) {
        AixPlatformTools.aixDebugLog(128, "Entering locateExecutableForGnome(" + desktop + ")");

        String gnome = null;
        int index;

        String[] paramArray = {"rpm", "-ql", desktop}; //running rpm -ql gnome-core
        AixExecCmd cmdObject = new AixExecCmd(paramArray);

        // The output is trimmed before splitting, so blank lines at either end do not become rows.
        String executableLocations = cmdObject.getOutput().trim();

        if (cmdObject.getResult() == 0) {
            String[] executables = AixPlatformTools.createStringArray(executableLocations, "\n");

            for (int row = 0; row < executables.length; ++row) {
                index = executables[row].indexOf("/gnome/apps");
                if (index != -1) {
                    gnome = executables[row].substring(0, index);
                    break;
                }
            }
        } else
            gnome = "NOT_FOUND";

        AixPlatformTools.aixDebugLog(128, "Leaving locateExecutableForGnome in Desktop Service Impl");

        return gnome;
    }

    /**
     * Works like locateExecutableForGnome but matches /kde/share/applnk; for example,
     * /opt/kde/share/applnk/x gives /opt. A failed query returns NOT_FOUND, and a successful query
     * with no matching line returns null.
     */
    private static String locateExecutableForKde(String desktop) {
        AixPlatformTools.aixDebugLog(128, "Entering locateExecutableForKde(" + desktop + ")");

        String kde = null;
        int index;

        String[] paramArray = {"rpm", "-ql", desktop}; // running rpm -ql kdebase
        AixExecCmd cmdObject = new AixExecCmd(paramArray);

        String executableLocations = cmdObject.getOutput().trim();

        if (cmdObject.getResult() == 0) {
            String[] executables = AixPlatformTools.createStringArray(executableLocations, "\n");

            for (int row = 0; row < executables.length; ++row) {
                index = executables[row].indexOf("/kde/share/applnk");
                if (index != -1) {
                    kde = executables[row].substring(0, index);
                    break;
                }
            }
        } else {
            kde = "NOT_FOUND";
        }

        AixPlatformTools.aixDebugLog(128, "Leaving locateExecutableForKde in Desktop Service Impl");

        return kde;
    }

    /**
     * Treats a zero exit code from lslpp -l rpm.rte as rpm being installed. It is called on every
     * GNOME and KDE check, since its result isn't cached.
     */
    private static boolean isRpmInstalled() {
        AixPlatformTools.aixDebugLog(128, "Entering isRpmInstalled");

        String packageName = "rpm.rte";
        boolean retval = true;

        String[] paramArray = {"lslpp", "-l", packageName}; //running lslpp -l rpm.rte
        AixExecCmd cmdObject = new AixExecCmd(paramArray);

        if (cmdObject.getResult() != 0) {
            retval = false;
        }

        return retval;
    }
}
