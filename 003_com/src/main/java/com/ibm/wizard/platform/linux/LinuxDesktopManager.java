/*
 * Declares the operations a Linux desktop implementation offers: create, remove and inspect
 * desktop folders and desktop items. A folder is addressed by a folder base plus a folder name,
 * and an item also by its link name. Owner, owner group and FileAttributes each have a getter and
 * a setter for folders and for items, and every folder or item method can throw ServiceException.
 * The constants give folder-context markers and extra-property keys, which LinuxDesktopIconExtra
 * uses for its default context and its extra Properties.
 */
package com.ibm.wizard.platform.linux;

import com.installshield.util.FileAttributes;
import com.installshield.wizard.service.ServiceException;

import java.util.Properties;

/**
 * Manages desktop folders and items on Linux.
 */
interface LinuxDesktopManager {
    // this property decides if a this user only or all user to have the desktop icon.
    int SYSTEM_WIDE = 0x0004;
    /**
     * A different bit from SYSTEM_WIDE, so the two values can be tested separately or combined as
     * flags.
     */
    int PERSONAL = 0x0008;

    /**
     * Marker strings used as folder contexts; a new LinuxDesktopIconExtra whose context is null or
     * blank is given USER_SPECIFIC_DESKTOPICON.
     */
    public static final String SYSTEM_WIDE_DESKTOPICON = "$System Wide Desktop Icon$";
    public static final String USER_SPECIFIC_DESKTOPICON = "$User Specific Desktop Icon$";

    // extra property ids
    public static final String TERMINAL_PROPERTY_ID = "linux.desktop.extra.showTerminal";
    /**
     * In the Properties built by LinuxDesktopIconExtra.extraProperties, the terminal key maps to a
     * Boolean, this key to a String array of categories, and the folder-icon key to a String path.
     */
    public static final String CATEGORY_PROPERTY_ID = "linux.desktop.extra.category";
    public static final String FOLDERICON_PROPERTY_ID = "linux.desktop.extra.folderIconFile";

    public void createDesktopFolder(java.lang.String folderBase, java.lang.String folderName) throws ServiceException;
    /**
     * extraProperty carries per-item settings keyed by the property ids above.
     */
    public void createDesktopItem(java.lang.String folderBase, java.lang.String folderName, 
        String linkName, java.lang.String targetName, java.lang.String arguments, java.lang.String iconFile, 
        java.lang.String workingPath, Properties extraProperty) throws ServiceException;
    public FileAttributes getDesktopFolderAttributes(java.lang.String folderBase, java.lang.String folderName) throws ServiceException;
    public String getDesktopFolderOwner(java.lang.String folderBase, java.lang.String folderName) throws ServiceException;
    public String getDesktopFolderOwnerGroup(java.lang.String folderBase, java.lang.String folderName) throws ServiceException;
    public FileAttributes getDesktopItemAttributes(java.lang.String folderBase, java.lang.String folderName, java.lang.String linkName) throws ServiceException;
    public String getDesktopItemOwner(java.lang.String folderBase, java.lang.String folderName, java.lang.String linkName) throws ServiceException;
    public String getDesktopItemOwnerGroup(java.lang.String folderBase, java.lang.String folderName, java.lang.String itemName) throws ServiceException;
    public java.lang.String getID();
    /**
     * Manager-wide terminal flag, separate from the per-icon showTerminal value that
     * LinuxDesktopIconExtra passes in its extra properties.
     */
    public boolean getShowTerminal();
    public void removeDesktopFolder(java.lang.String folderBase, java.lang.String folderName) throws ServiceException;
    public void removeDesktopItem(java.lang.String folderBase, java.lang.String folderName, java.lang.String linkName) throws ServiceException;
    public void setDesktopFolderAttributes(java.lang.String folderBase, java.lang.String folderName, FileAttributes attributes) throws ServiceException;
    public void setDesktopFolderOwner(java.lang.String folderBase, java.lang.String folderName, String owner) throws ServiceException;
    public void setDesktopFolderOwnerGroup(java.lang.String folderBase, java.lang.String folderName, String group) throws ServiceException;
    public void setDesktopItemAttributes(java.lang.String folderBase, java.lang.String folderName, java.lang.String linkName, FileAttributes fileAttributes) throws ServiceException;
    public void setDesktopItemOwner(java.lang.String folderBase, java.lang.String folderName, java.lang.String linkName, String owner) throws ServiceException;
    public void setDesktopItemOwnerGroup(java.lang.String folderBase, java.lang.String folderName, java.lang.String linkName, String group) throws ServiceException;
    public void setShowTerminal(boolean b);
};
