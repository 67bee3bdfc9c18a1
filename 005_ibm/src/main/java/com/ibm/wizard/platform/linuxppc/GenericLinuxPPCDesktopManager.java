package com.ibm.wizard.platform.linuxppc;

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
 * Base of the desktop managers of Linux on POWER: a desktop item is a file named after its title,
 * with the manager's extension, in the folder of its context and program group, and each folder
 * gets a .directory file; files are handled through the file service.
 */
abstract class GenericLinuxPPCDesktopManager implements LinuxPPCDesktopManager {
    static final String dotDirectory = "/.directory";

    private boolean showTerminal = false;
    WizardServices services;

    GenericLinuxPPCDesktopManager(WizardServices services) {
        this.services = services;
    }

    abstract String[] createProgramShortCutProps(String file, String args, String icon, 
                                                    String title, String description,
                                                    Properties extendedFields);

    abstract String[] createDotDirectoryFileProps(String folder, String icon);

    public abstract String getID();

    abstract String getFileExtension();

    void createDotDirectoryFile(String startPath , String endPath, String icon) 
                                throws ServiceException {
        File start = new File(startPath);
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
        assert_("DesktopItem title is null or empty.", desktopContext == null || title == null || title.length() == 0);
        FileService fs = (FileService)services.getService("fileService");  
        File folder = getFolderContextAsFile(desktopContext, programGroup);
        fs.createDirectory(folder.getAbsolutePath());       // create the directories
        createDotDirectoryFile(folder.getAbsolutePath(), getDesktopRoot(desktopContext).getAbsolutePath(), icon);
        File shortcut = new File(getFolderContextAsFile(desktopContext, programGroup).getAbsolutePath(), title + getFileExtension());
        String[] props = createProgramShortCutProps(command, arguments, icon, title, description, extendedFields);
        writeAsciiFile(shortcut.getAbsolutePath(), props);
    }

    public void removeDesktopItem(String desktopContext, String programGroup, String title)
                        throws ServiceException {
        assert_("DesktopItem title is null or empty.", desktopContext == null || title == null || title.length() == 0);
        FileService fs = (FileService)services.getService("fileService");
        File shortcut = new File(getFolderContextAsFile(desktopContext, programGroup).getAbsolutePath(), title + getFileExtension());
        if (shortcut.exists()) {
           fs.deleteFile( shortcut.getAbsolutePath() );
           deleteFolder(shortcut.getParent(), getDesktopRoot(desktopContext).getAbsolutePath());
        }
    }

    public void createDesktopFolder(String desktopContext, String programGroup) 
                                    throws ServiceException {
        FileService fs = (FileService)services.getService("fileService");  
        fs.createDirectory( getFolderContextAsFile(desktopContext, programGroup).getAbsolutePath() );
    }

    public void removeDesktopFolder(String desktopContext, String programGroup) 
                                    throws ServiceException {
        deleteFolder(getFolderContextAsFile(desktopContext, programGroup).getAbsolutePath(), 
                getDesktopRoot(desktopContext).getAbsolutePath());
    }

    void deleteFolder(String endPath, String startPath){
        File folder = new File(endPath);
        File dotDirectoryFile = new File(folder, dotDirectory);
        if (dotDirectoryFile.exists() && 
            !dotDirectoryFile.getAbsolutePath().equals((new File(startPath, dotDirectory)).getAbsolutePath())){
            dotDirectoryFile.delete();
        }

        if(folder.exists()){
            if(folder.list().length > 0 || folder.getAbsolutePath().equals(startPath)){
                return;
            }           
        }else{
            return;
        }
        folder.delete();
        deleteFolder(folder.getParent(),startPath);
    }  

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
        fs.setFileOwner(shortcut.getAbsolutePath(), group);    
    }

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
        fs.setFileOwner(folder.getAbsolutePath(), group);
    }

    void assert_(String message, boolean exp) 
                        throws ServiceException {
        if (exp) {
            throw new ServiceException(2, message);
        }
    }

    abstract File getDesktopRoot(String desktopContext) throws ServiceException;

    File getFolderContextAsFile(String desktopContext, String programGroup)
                        throws ServiceException {
        assert_("Desktop item context and program group are null.", 
                desktopContext == null && programGroup == null);
        File desktop;
        if (programGroup == null) programGroup = "";
        desktop = new File(getDesktopRoot(desktopContext), programGroup);
        return desktop;
    }

    int resolveFolderContext(String folderContext) throws ServiceException {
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

    public void setShowTerminal(boolean sh) {
        showTerminal = sh;
    }

    public boolean getShowTerminal() {
        return showTerminal;
    }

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
            throw new ServiceException(ioe);
         } finally {
              if (writer != null) {
                  try { writer.close();
                  } 
                  catch(IOException e) {}
              }
        }
    }
}
