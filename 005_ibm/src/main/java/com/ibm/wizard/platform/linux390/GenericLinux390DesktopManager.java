/*
 * Implements the desktop-item and desktop-folder operations on top of a desktop root that each
 * subclass supplies through getDesktopRoot. getFolderContextAsFile joins that root with an
 * optional program-group subfolder, and every operation resolves its target through it. Creation
 * makes the folder first, writes a .directory file into every folder between it and the root, and
 * then writes the shortcut. Removal deletes the shortcut and prunes emptied folders upward,
 * stopping at the root. The attribute, owner and group methods validate their arguments with
 * assert_ and then delegate to the wizard's file service.
 */
package com.ibm.wizard.platform.linux390;

import com.installshield.util.FileAttributes;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.WizardServices;
import com.installshield.wizard.service.file.FileService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Properties;

/**
 * Shared behavior for the desktop managers of Linux390, Linux and Linux on POWER. Shortcuts live
 * under a desktop root chosen by context, optionally inside a program-group subfolder.
 */
public abstract class GenericLinux390DesktopManager implements Linux390DesktopManager {
    /**
     * Used as a child name under a folder, so folder /r/A gives /r/A/.directory.
     */
    static final String dotDirectory = "/.directory";
    /* specifies whether the program should run in a terminal window. */
    private boolean showTerminal = false;
    /**
     * Source of the fileService and systemUtilService lookups; set once by the constructor.
     */
    protected WizardServices services;
    
    protected GenericLinux390DesktopManager(WizardServices services) {
        this.services = services;
    }
    
    /**
     * Method to create the ShortCut properties.  The properties are
     * specifically tailored to the supported window managers.  If the
     * desktop manager does not support a property, the property should 
     * not be populated.
     * <br>
     */
    protected abstract String[] createProgramShortCutProps(String file, String args, String icon, 
                                                    String title, String description,
                                                    Properties extendedFields);
    
    /**
     *  Method to create the directory file properties
     * 
     *  @param folder
     *      the fully-qualified path to the desktop folder
     * 
     *  @param icon
     *      the desktop folder icon to use for the directory
     * 
     * */
    protected abstract String[] createDotDirectoryFileProps(String folder, String icon);
    
    /**
     * Returns the window manager ID
     */
    public abstract String getID();
    
    /**
     * Retrieve the correct file-extension for the supported Window-manager
     */
    protected abstract String getFileExtension();
    
    /**
     *  Method creates a .directory file for the specified folder
     *    
     *  @param startPath
     *                   Folder in which the file must be located
     *  @param endPath
     *                   The fully-qualified path to the desktop root
     *  @param icon
     *                   The desktop folder icon to use for the directory          
     * 
     */   
    void createDotDirectoryFile(String startPath , String endPath, String icon) 
                                throws ServiceException {
        // If we're at the root return, otherwise, create the directory file
        File start = new File(startPath);
        // Recursion stops when the folder equals the root, so the root gets no .directory file.
        // startPath is expected to lie under endPath: for folder /r/A/B and root /r, files are
        // written to /r/A/B/.directory and then /r/A/.directory.
        if (!start.getAbsolutePath().equals(new File(endPath).getAbsolutePath())) {
            FileService fs = (FileService)services.getService("fileService");
            String[] props = createDotDirectoryFileProps(startPath, icon);
            fs.createAsciiFile(new File(start.getAbsolutePath(), dotDirectory).getAbsolutePath(), props);
            createDotDirectoryFile(start.getParent(), endPath, icon);
        }
    }

    public void createDesktopItem(String desktopContext, String programGroup, String title, String command, 
                                    String arguments, String icon, String description, Properties extendedFields) 
                                    throws ServiceException {
        // assert_ throws when its condition is true, so a null context or a null or empty title
        // rejects the call with code 2.
        assert_("DesktopItem title is null or empty.", desktopContext == null || title == null || title.length() == 0);
        FileService fs = (FileService)services.getService("fileService");  
        File folder = getFolderContextAsFile(desktopContext, programGroup);
        // The directories must exist before the .directory files and the shortcut are written into
        // them.
        fs.createDirectory(folder.getAbsolutePath());       // create the directories
        createDotDirectoryFile(folder.getAbsolutePath(), getDesktopRoot(desktopContext).getAbsolutePath(), icon);
        // Resolves the same folder again; the shortcut name is the title plus the subclass
        // extension, e.g. Editor.desktop.
        File shortcut = new File(getFolderContextAsFile(desktopContext, programGroup).getAbsolutePath(), title + getFileExtension());
        String[] props = createProgramShortCutProps(command, arguments, icon, title, description, extendedFields);
        writeAsciiFile(shortcut.getAbsolutePath(), props);
    }
    
    /** 
     *  Removes the desktop item from the specified desktop.
     * 
     *  @param desktopContext
     *                       The desktop root to be searched for the specified program group
     *  @param programGroup
     *                       The subdirectory from which to remove the shortcut.  
     *                       If null, the item is removed from the desktop root.
     *  @param title
     *                       The name of the desktop item
     * 
     *  @exception ServiceException
     * 
     */
    public void removeDesktopItem(String desktopContext, String programGroup, String title)
                        throws ServiceException {
          
        assert_("DesktopItem title is null or empty.", desktopContext == null || title == null || title.length() == 0);
        FileService fs = (FileService)services.getService("fileService");
        File shortcut = new File(getFolderContextAsFile(desktopContext, programGroup).getAbsolutePath(), title + getFileExtension());
        // A missing shortcut is silently ignored, and no folders are pruned in that case.
        if (shortcut.exists()) {
           fs.deleteFile( shortcut.getAbsolutePath() );
           // After the file is gone, its folder may be empty apart from .directory, so pruning
           // walks upward from the parent toward the root.
           deleteFolder(shortcut.getParent(), getDesktopRoot(desktopContext).getAbsolutePath());
        }
    }

    /**
     * Delegates the creation of the program-group folder, and any missing parents, to the file
     * service.
     */
    public void createDesktopFolder(String desktopContext, String programGroup) 
                                    throws ServiceException {
        FileService fs = (FileService)services.getService("fileService");  
        fs.createDirectory( getFolderContextAsFile(desktopContext, programGroup).getAbsolutePath() );
    }
    
    /**
     * Removes the program-group folder only if it is empty once its .directory file is gone, then
     * continues upward the same way; the root itself is kept.
     */
    public void removeDesktopFolder(String desktopContext, String programGroup) 
                                    throws ServiceException {
        deleteFolder(getFolderContextAsFile(desktopContext, programGroup).getAbsolutePath(), 
                getDesktopRoot(desktopContext).getAbsolutePath());
    }
    
    /**
     * Here endPath is the folder to start from and startPath is the root where pruning stops. Each
     * call removes the folder's .directory, unless the folder is the root, then deletes the folder
     * if it is now empty and recurses to the parent. For example, /r/A/B holding only .directory
     * is deleted, then /r/A is checked, and the walk stops at /r or at the first non-empty folder.
     */
    void deleteFolder(String endPath, String startPath){
        // Checks if the path of the directory to be searched is the root 
        // or if the path of the specified folder does not exist then
        // it will return and stop searching upwards in the tree.
        File folder = new File(endPath);
        File dotDirectoryFile = new File(folder, dotDirectory);
        // The root's own .directory file is kept, since the root is never pruned.
        if (dotDirectoryFile.exists() && 
            !dotDirectoryFile.getAbsolutePath().equals((new File(startPath, dotDirectory)).getAbsolutePath())){
            dotDirectoryFile.delete();
        }
        
        if(folder.exists()){
            // The folder path is compared as a string with startPath, so callers pass the root's
            // absolute path.
            if(folder.list().length > 0 || folder.getAbsolutePath().equals(startPath)){
                return;
            }           
        }else{
            return;
        }
        folder.delete();
        deleteFolder(folder.getParent(),startPath);
    }  

    /**
     * The item query and setter methods follow one pattern: reject a null context or an empty
     * title, reject a missing shortcut file (and for setters a null value) with code 2, then
     * delegate to the file service.
     */
    public FileAttributes getDesktopItemAttributes (String desktopContext, String programGroup, 
                                                            String title) throws ServiceException {
        assert_("Desktop item title is null or empty while finding desktop item attributes.", 
               desktopContext == null || title == null || title.length() == 0);
        File shortcut = new File(getFolderContextAsFile(desktopContext, programGroup), title + getFileExtension());
        assert_("Cannot find attributes for desktop shortcut:  desktop icon file does not exist (" + shortcut.getAbsolutePath() + ")",
                !shortcut.exists());
        FileService fs = (FileService)services.getService("fileService");
        return fs.getFileAttributes(shortcut.getAbsolutePath());
    }
    
    public void setDesktopItemAttributes (String desktopContext, String programGroup, String title, 
                                    FileAttributes attributes) throws ServiceException {
        assert_("Desktop item title is null or empty while setting desktop item attributes.",
               desktopContext == null || title == null || title.length() == 0);
        File shortcut = new File(getFolderContextAsFile(desktopContext, programGroup), title + getFileExtension());
        // A null attributes object is rejected before the existence check, so both failures report
        // code 2 with different messages.
        assert_("File attributes object is null while setting attributes for desktop item (" + shortcut.getAbsolutePath() + ")",
               attributes == null);
        assert_("Cannot set attributes for desktop shortcut:  desktop icon file does not exist (" + shortcut.getAbsolutePath() + ")",
                !shortcut.exists());

        FileService fs = (FileService)services.getService("fileService");
        fs.setFileAttributes(shortcut.getAbsolutePath(), attributes);
    }
    
    public String getDesktopItemOwner (String desktopContext, String programGroup, String title) 
                                        throws ServiceException {
        assert_("Desktop item title is null or empty while finding desktop item owner.", 
               desktopContext == null || title == null || title.length() == 0);
        File shortcut = new File(getFolderContextAsFile(desktopContext, programGroup), title + getFileExtension());
        assert_("Cannot find owner for desktop shortcut:  desktop icon file does not exist (" + shortcut.getAbsolutePath() + ")",
                !shortcut.exists());
        FileService fs = (FileService)services.getService("fileService");
        return fs.getFileOwner(shortcut.getAbsolutePath());
    }
    
    public void setDesktopItemOwner(String desktopContext, String programGroup, String title, 
                    String owner) throws ServiceException {
        assert_("Desktop item title is null or empty while setting desktop item owner.",
               desktopContext == null || title == null || title.length() == 0);
        File shortcut = new File(getFolderContextAsFile(desktopContext, programGroup), title + getFileExtension());
        assert_("Owner object is null while setting owner for desktop item (" + shortcut.getAbsolutePath() + ")",
               owner == null);
        assert_("Cannot set DesktopItemOwner for desktop shortcut:  desktop icon file does not exist. " + shortcut.getAbsolutePath(), !shortcut.exists());
        FileService fs = (FileService)services.getService("fileService");
        fs.setFileOwner(shortcut.getAbsolutePath(), owner);
    }
    
    public String getDesktopItemOwnerGroup (String desktopContext, String programGroup, String title) 
                                            throws ServiceException {
        assert_("Desktop item title is null or empty while finding desktop item owner group.",
               desktopContext == null || title == null || title.length() == 0);
        File shortcut = new File(getFolderContextAsFile(desktopContext, programGroup), title + getFileExtension());
        assert_("Cannot find owner group for desktop shortcut:  desktop icon file does not exist (" + shortcut.getAbsolutePath() + ")",
              !shortcut.exists());
        FileService fs = (FileService)services.getService("fileService");
        return fs.getFileOwnerGroup(shortcut.getAbsolutePath());
    }
    
    public void setDesktopItemOwnerGroup(String desktopContext, String programGroup, String title, 
                                            String group) throws ServiceException {
        assert_("DesktopItem title is null or empty while setting desktop item owner group.",
               desktopContext == null || title == null || title.length() == 0);
        File shortcut = new File(getFolderContextAsFile(desktopContext, programGroup), title + getFileExtension());
        assert_("Owner object is null while setting group for desktop item (" + shortcut.getAbsolutePath() + ")",
               group == null);
        assert_("Cannot set owner group for desktop shortcut:  desktop icon file does not exist (" + shortcut.getAbsolutePath() + ")",
              !shortcut.exists());
        FileService fs = (FileService)services.getService("fileService");
        fs.setFileOwnerGroup(shortcut.getAbsolutePath(), group);    
    }

    /**
     * The folder methods skip the title check; they fail with code 2 only when the resolved folder
     * does not exist or a setter's value is null.
     */
    public FileAttributes getDesktopFolderAttributes(String desktopContext , String programGroup) 
                                            throws ServiceException {
        File folder = getFolderContextAsFile(desktopContext, programGroup);
       
        assert_("Cannot find attributes for desktop folder:  desktop folder does not exist (" + folder.getAbsolutePath() + ")",
               !folder.exists());
        FileService fs = (FileService)services.getService("fileService");
        return fs.getFileAttributes(folder.getAbsolutePath());
    }
    
    public void setDesktopFolderAttributes(String desktopContext , String programGroup, FileAttributes attributes) 
                                            throws ServiceException {
        File folder = getFolderContextAsFile(desktopContext, programGroup);

        assert_("File attributes object is null while setting attributes for desktop folder (" + folder.getAbsolutePath() + ")", 
                attributes == null);
        assert_("Cannot set desktop folder attributes for desktop folder:  desktop folder does not exist (" + folder.getAbsolutePath() + ")",
               !folder.exists());

        FileService fs = (FileService)services.getService("fileService");
        fs.setFileAttributes(folder.getAbsolutePath(), attributes);

    }
    
    public String getDesktopFolderOwner(String desktopContext, String programGroup) 
                                        throws ServiceException {
        File folder = getFolderContextAsFile(desktopContext, programGroup);
        assert_("Cannot find owner for desktop folder:  desktop folder does not exist (" + folder.getAbsolutePath() + ")",
               !folder.exists());

        FileService fs = (FileService)services.getService("fileService");
        return fs.getFileOwner(folder.getAbsolutePath());
    }
    
    public void setDesktopFolderOwner(String desktopContext, String programGroup, String owner) 
                                            throws ServiceException {
        File folder = getFolderContextAsFile(desktopContext, programGroup);
        assert_("Owner object is null while setting owner for desktop folder (" + folder.getAbsolutePath() + ")",
               owner == null);
        assert_("Cannot set owner for desktop folder:  desktop folder does not exist (" + folder.getAbsolutePath() + ")",
               !folder.exists());
        FileService fs = (FileService)services.getService("fileService");
        fs.setFileOwner(folder.getAbsolutePath(), owner);
    }
    
    public String getDesktopFolderOwnerGroup(String desktopContext, String programGroup) 
                                            throws ServiceException {
        File folder = getFolderContextAsFile(desktopContext, programGroup);
        assert_("Cannot find owner group for desktop folder:  desktop folder does not exist (" + folder.getAbsolutePath() + ")",
               !folder.exists());
        FileService fs = (FileService)services.getService("fileService");
        return fs.getFileOwnerGroup(folder.getAbsolutePath());
    }
    
    public void setDesktopFolderOwnerGroup(String desktopContext, String programGroup, String group) 
                                            throws ServiceException {
        File folder = getFolderContextAsFile(desktopContext, programGroup);
        assert_("Owner object is null while setting group for desktop folder (" + folder.getAbsolutePath() + ")",
               group == null);
        assert_("Cannot set owner group for desktop folder:  desktop folder does not exist (" + folder.getAbsolutePath() + ")", 
               !folder.exists());
        FileService fs = (FileService)services.getService("fileService");
        fs.setFileOwnerGroup(folder.getAbsolutePath(), group);
    }

    /**
     * Inverted sense: exp describes the failure case, and a true value throws ServiceException
     * code 2 with message.
     */
    protected void assert_(String message, boolean exp) 
                        throws ServiceException {
        if (exp) {
            throw new ServiceException(2, message);
        }
    }
 
    /**
     * 
     * @param desktopContext
     * @return the desktop root dir
     * @throws ServiceException
    */
    protected abstract File getDesktopRoot(String desktopContext) throws ServiceException;

    /**
     * Only the case where both arguments are null is rejected; a null context alone is passed on
     * to getDesktopRoot.
     */
    protected File getFolderContextAsFile(String desktopContext, String programGroup)
                        throws ServiceException {
        assert_("Desktop item context and program group are null.", 
                desktopContext == null && programGroup == null);
        File desktop;
        // A null group becomes an empty child, so the result is the root itself; root /r with
        // group Tools gives /r/Tools.
        if (programGroup == null) programGroup = "";
        desktop = new File(getDesktopRoot(desktopContext), programGroup);
        return desktop;
    }
    
    /**
     * Helper method for setting folder context: 4 for the system-wide desktop,
     * 8 for the current user's desktop
     */
    protected int resolveFolderContext(String folderContext) throws ServiceException {
        // Null, empty or blank input maps to 4 (system-wide), the exact marker string also maps to
        // 4, and any other text maps to 8 (user). For example, " " gives 4 and "user" gives 8.
        int f = 4;
        if (folderContext != null && folderContext.trim().length() > 0) {
            if (folderContext.equals("$System Wide Desktop Icon$")) {
                f = 4;
            } else {
                f = 8;
            }
        }
        return f;
    }
    
    /**
     * Read by GNOMEDesktopManager when it builds the Terminal line; GNOME2DesktopManager takes
     * that choice from extendedFields instead.
     */
    public void setShowTerminal(boolean sh) {
        showTerminal = sh;
    }
    
    public boolean getShowTerminal() {
        return showTerminal;
    }

    /**
     * Writes UTF-8 text using the platform line separator, truncating any existing file. The first
     * line is always Encoding=UTF-8, followed by one line per element of lines.
     */
    protected void writeAsciiFile(String fullFileName, String[] lines) 
			throws ServiceException {
         OutputStreamWriter writer = null;

         try {
            String newLine = System.getProperty("line.separator");
            writer = new OutputStreamWriter(new FileOutputStream(fullFileName),"UTF8");
            String enc = "Encoding=UTF-8";
            writer.write(enc, 0, enc.length());
            writer.write(newLine, 0, newLine.length());
            for (int i = 0; i < lines.length; i++) {
                     writer.write(lines[i], 0, lines[i].length());
                     writer.write(newLine, 0, newLine.length());
            }
            writer.flush();
         } catch (IOException ioe) {
            // Open and write failures surface as a ServiceException wrapping the IOException.
            throw new ServiceException(ioe);
         } finally {
              if (writer != null) {
                  // Errors while closing are ignored, so a close failure after a successful flush
                  // does not fail the call.
                  try { writer.close();
                  } 
                  catch(IOException e) {}
              }
        }
    }
}
