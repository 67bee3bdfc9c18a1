/*
 * Places GNOME 2 style .desktop launchers into a single flat applications directory.
 * createDesktopItem resolves that directory through getFolderContextAsFile, which here ignores
 * both the context and the program group. It then builds the entry lines with
 * createProgramShortCutProps and writes them through the inherited writeAsciiFile, so no
 * subfolders or .directory files are made. Removal reuses the base class logic and then flags that
 * a logout is required. Every folder operation and every attribute, owner or group query is
 * rejected with ServiceException code 305.
 */
package com.ibm.wizard.platform.linux390;

import com.installshield.util.FileAttributes;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.WizardServices;
import com.installshield.wizard.service.file.FileService;
import com.installshield.wizard.service.system.SystemUtilService;

import java.io.File;
import java.util.Properties;
import java.util.Vector;

class GNOME2DesktopManager extends GenericLinux390DesktopManager {
    /**
     * Value returned by getID to identify this manager.
     */
    static final String GNOME2 = "GNOME2";
    
    GNOME2DesktopManager(WizardServices services) {
        super(services);
    }

    public String getID() {
        return GNOME2;
    }
    
    protected String getFileExtension() {
        return ".desktop";
    }
    
    /**
     * Needs a non-null folderContext and a non-empty title; otherwise the else branch always
     * throws ServiceException code 2, because the condition it passes to assert_ is true there.
     * Unlike the base version it creates no directory and no .directory files, so the root must
     * already exist or the write fails with an IOException wrapped in a ServiceException.
     */
    public void createDesktopItem(String folderContext, String programGroup, String title, String file, 
                                    String args, String icon, String description, Properties extendedFields) 
                                    throws ServiceException {
        if (folderContext != null && title != null && title.length() != 0) {
            FileService fs = (FileService)services.getService("fileService");
            File folder = getFolderContextAsFile(folderContext, programGroup);
            // The file service composes the name from the root's absolute path and the title plus
            // .desktop.
            File shortcut = new File(fs.createFileName(folder.getAbsolutePath(), title + getFileExtension()));
            if (shortcut != null) {
                String[] props = createProgramShortCutProps(file, args, icon, title, description, extendedFields);
                // writeAsciiFile puts an Encoding=UTF-8 line before the entry lines and overwrites
                // any existing file of that name.
                writeAsciiFile(shortcut.getAbsolutePath(), props);
            }
        } else {
            assert_("DesktopItem title is null or empty.", folderContext == null || title == null || title.length() == 0);
        }
    }

    public void removeDesktopItem(String folderContext, String programGroup, String title)
        throws ServiceException {
        // The inherited removal finds the shortcut in the flat root through the override below.
        // Its folder pruning stops at once, because the shortcut's parent is the root itself,
        // which deleteFolder never removes.
        super.removeDesktopItem(folderContext, programGroup, title);
        SystemUtilService suService = (SystemUtilService)services.getService("systemUtilService");
        // Runs only after the removal succeeded; a ServiceException from super skips this flag.
        suService.setLogoutRequired(true);
    }
    
    public void createDesktopFolder(String folderContext, String programGroup) 
                                    throws ServiceException{
        // Program-group folders are not supported here; each folder and attribute method below
        // fails the same way with code 305.
        throw new ServiceException(305);
    }
    
    public void removeDesktopFolder(String folderContext, String programGroup) 
                                    throws ServiceException {
        throw new ServiceException(305);
    }
    
    public FileAttributes getDesktopItemAttributes(String context, String programGroup, 
            String title) throws ServiceException {
        throw new ServiceException(305);
    }
    
    public void setDesktopItemAttributes (String context, String programGroup, String title, 
            FileAttributes attributes) throws ServiceException {
        throw new ServiceException(305);
    }
    
    public String getDesktopItemOwner (String context, String programGroup, String title) 
                                        throws ServiceException {
        throw new ServiceException(305);
    }
    
    public void setDesktopItemOwner(String context, String programGroup, String title, 
                    String owner) throws ServiceException {
        throw new ServiceException(305);
    }
    
    public String getDesktopItemOwnerGroup (String context, String programGroup, String title) 
                                            throws ServiceException {
        throw new ServiceException(305);
    }
    
    public void setDesktopItemOwnerGroup(String context, String programGroup, String title, 
                                            String group) throws ServiceException {
        throw new ServiceException(305);
    }

    public FileAttributes getDesktopFolderAttributes(String context, String programGroup) 
                                            throws ServiceException {
        throw new ServiceException(305);
    }
    
    public void setDesktopFolderAttributes(String context, String programGroup, FileAttributes attributes) 
                                            throws ServiceException {
        throw new ServiceException(305);
    }
    
    public String getDesktopFolderOwner(String context, String programGroup) 
                                            throws ServiceException {
        throw new ServiceException(305);
    }
    
    public void setDesktopFolderOwner(String context, String programGroup, String owner) 
                                            throws ServiceException {
        throw new ServiceException(305);
    }
    
    public String getDesktopFolderOwnerGroup(String context, String programGroup) 
                                            throws ServiceException {
        throw new ServiceException(305);
    }
    
    public void setDesktopFolderOwnerGroup(String context, String programGroup, String group) 
                                            throws ServiceException {
        throw new ServiceException(305);
    }

    /**
     * Uses the system property is.linux390.gnome2.desktop when set, else /usr/share/applications;
     * desktopContext is not consulted. A property set to an empty string makes this return null.
     */
    protected final File getDesktopRoot(String desktopContext) throws ServiceException {
        String path = System.getProperty("is.linux390.gnome2.desktop");
        if (path==null) path = "/usr/share/applications";
        if (path!=null && path.length()>0) {
            return new File(path);
        } else {
            return null;
        }
    }
    
    /**
     * Every item lands directly in the root because programGroup is never appended. Both arguments
     * null raises ServiceException code 2, while a null context alone is accepted.
     */
    protected File getFolderContextAsFile(String desktopContext, String programGroup)
        throws ServiceException {
        if (desktopContext == null && programGroup == null) {
            assert_("Desktop item context and program group are null.", 
                    desktopContext == null && programGroup == null);
        }
        return getDesktopRoot(desktopContext);
    }

    /**
     * Emits in order: the header, Name, Exec, Icon, an optional Terminal, Type and optional
     * Categories. In Exec the command is quoted and args follow after a space; for example, file
     * /opt/x/run with args -v gives Exec="/opt/x/run" -v, and a null args appears as the text
     * null. description is unused, and extendedFields must not be null because it is read without
     * a check.
     */
    protected final String[] createProgramShortCutProps(String file, String args, String icon, 
                                                    String title, String description,
                                                    Properties extendedFields) {
        Vector temp = new Vector();

        temp.addElement("[Desktop Entry]");
        temp.addElement("Name=" + title );
        temp.addElement("Exec=\"" + file + "\" " + args);
        temp.addElement("Icon=" + icon);
        
        Object bVal = extendedFields.get("linux390.desktop.extra.showTerminal");
        if (bVal != null) {
            // The terminal line is added only when the value is a Boolean and true; any other type,
            // or false, leaves the Terminal key out.
            if (Boolean.class.isAssignableFrom(bVal.getClass())) {
                if ( ((Boolean)bVal).booleanValue() ) {
                    temp.addElement("Terminal=1");
                }
            }
        }
        temp.addElement("Type=Application");
        
        // Categories is written only for a String[] value, and each element is followed by a
        // semicolon: {"Utility","System"} gives Categories=Utility;System;. An empty array adds no
        // line, and values of any other type are ignored.
        Object cVal = extendedFields.get("linux390.desktop.extra.category");
        if (cVal != null && String[].class.isAssignableFrom(cVal.getClass())) {                
            String[] categories = (String[])cVal;
            StringBuffer sb = new StringBuffer();
            for (int i=0; i<categories.length; i++) {
                sb.append(categories[i]).append(';');
            }
            if (sb.length() > 0) {
                temp.addElement("Categories=" + sb.toString());
            }
        }

        String[] props =  new String[temp.size()];
        temp.copyInto(props);
        return props;
    }

    /**
     * Returns no lines, since this manager never writes .directory files.
     */
    protected final String[] createDotDirectoryFileProps(String folder, String icon) {
        return new String[0];
    }

}
