/*
 * Declares what a Linux for zSeries desktop manager must offer. Every folder operation is keyed by
 * a folder context and a program group, and every item operation also by a title. Besides creating
 * and removing, callers can read and set a folder's or item's attributes, owner and owner group.
 * getID names the manager, and a show-terminal flag is held between calls. All folder and item
 * operations report failure with ServiceException.
 */
package com.ibm.wizard.platform.linux390;

import com.installshield.util.FileAttributes;
import com.installshield.wizard.service.ServiceException;

import java.util.Properties;

/**
 * A desktop manager of Linux for zSeries (GNOME, KDE, ...): creates and removes the desktop
 * folders and items of a folder context (system wide or user specific) and reads and sets their
 * attributes and owners.
 */
public interface Linux390DesktopManager {

    public void createDesktopFolder(String folderContext, String programGroup) throws ServiceException;
    /**
     * command and arguments form what the item launches, with icon and description shown beside
     * its title. extendedFields passes further properties to the manager.
     */
    public void createDesktopItem(String folderContext, String programGroup, String title, String command,
        String arguments, String icon, String description, Properties extendedFields) throws ServiceException;
    public FileAttributes getDesktopFolderAttributes(String folderContext, String programGroup) throws ServiceException;
    public String getDesktopFolderOwner(String folderContext, String programGroup) throws ServiceException;
    public String getDesktopFolderOwnerGroup(String folderContext, String programGroup) throws ServiceException;
    public FileAttributes getDesktopItemAttributes(String folderContext, String programGroup, String title) throws ServiceException;
    public String getDesktopItemOwner(String folderContext, String programGroup, String title) throws ServiceException;
    public String getDesktopItemOwnerGroup(String folderContext, String programGroup, String title) throws ServiceException;
    /**
     * LinuxDesktopManagerGroup looks managers up by comparing this value with equals, so an ID
     * must match exactly. KDEDesktopManager answers KDE.
     */
    public String getID();
    /**
     * KDEDesktopManager reads this flag when it builds the item lines. So setShowTerminal has to
     * be called before an item is created for the item's Terminal value to reflect it.
     */
    public boolean getShowTerminal();
    public void removeDesktopFolder(String folderContext, String programGroup) throws ServiceException;
    public void removeDesktopItem(String folderContext, String programGroup, String title) throws ServiceException;
    public void setDesktopFolderAttributes(String folderContext, String programGroup, FileAttributes attributes) throws ServiceException;
    public void setDesktopFolderOwner(String folderContext, String programGroup, String owner) throws ServiceException;
    public void setDesktopFolderOwnerGroup(String folderContext, String programGroup, String group) throws ServiceException;
    public void setDesktopItemAttributes(String folderContext, String programGroup, String title, FileAttributes attributes) throws ServiceException;
    public void setDesktopItemOwner(String folderContext, String programGroup, String title, String owner) throws ServiceException;
    public void setDesktopItemOwnerGroup(String folderContext, String programGroup, String title, String group) throws ServiceException;
    public void setShowTerminal(boolean showTerminal);
}
