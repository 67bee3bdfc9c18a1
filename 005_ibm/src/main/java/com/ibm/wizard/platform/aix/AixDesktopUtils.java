package com.ibm.wizard.platform.aix;

import com.installshield.product.service.desktop.DesktopService;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;

import java.io.File;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

/**
 * The desktop folders and items of AIX for its three desktops. For CDE, a folder is a directory
 * of the application manager under /opt/ISMP/dt/appconfig and an item is an action, defined in a
 * .dt file of the types directory, with an executable file of the same name in its folder; the
 * applications are then integrated with dtappintegrate. For GNOME and KDE, a folder is a
 * directory of their menu tree, with a .directory file, and an item a .desktop or .kdelnk file.
 * <p>
 * Items whose target file does not exist yet are kept in AixPlatformTools.toDoAtCleanup and
 * created when the desktop service is cleaned up.
 */
public class AixDesktopUtils {

    /** True while the items kept for the cleanup are being created. */
    public static boolean IN_CLEANUP = false;

    /** The installation prefix of GNOME, "NOT_FOUND", or null before it is looked up. */
    public static String gnomePresent = null;

    /** The installation prefix of KDE, "NOT_FOUND", or null before it is looked up. */
    public static String kdePresent = null;

    /**
     * All CDE files live under this root, which is also the directory given to dtappintegrate.
     */
    static final String CDE_ROOT = "/opt/ISMP";
    static final String CDE_FOLDER_ROOT = CDE_ROOT + "/dt/appconfig/appmanager/C/";
    static final String CDE_TYPES_ROOT = CDE_ROOT + "/dt/appconfig/types/C/";

    // ----------------------------------------------------------------- names and paths

    private static String cdeFolderName(String folderName) {
        // Example: "My Apps" becomes the directory "My_Apps".
        return folderName.replace(' ', '_');
    }

    private static String cdeItemName(String itemName) {
        // Example: "App 1.0" becomes the action "App_1_0"; two items that differ only in dots or
        // spaces get the same action.
        return itemName.replace('.', '_').replace(' ', '_');
    }

    private static File gnomeFolder(String folderName) {
        // Precondition: gnomePresent holds the GNOME prefix, not null or "NOT_FOUND".
        return new File(gnomePresent + "/gnome/apps", folderName);
    }

    private static File kdeFolder(String folderName) {
        // Precondition: kdePresent holds the KDE prefix, not null or "NOT_FOUND".
        return new File(kdePresent + "/kde/share/applnk", folderName);
    }

    private static String value(String s) {
        // Null optional fields become empty text, so no line of a desktop file reads "null".
        return (s != null) ? s : "";
    }

    // ----------------------------------------------------------------- folders

    public static void createDesktopFolderForCDE(String folderName, FileService fs) throws ServiceException {
        fs.createDirectory(CDE_FOLDER_ROOT + cdeFolderName(folderName));
        // The types directory holds the .dt files of every item, so it is made along with each
        // folder.
        fs.createDirectory(CDE_TYPES_ROOT);
    }

    public static void createDesktopFolderForGnome(String folderName, FileService fs) throws ServiceException {
        createMenuFolder(gnomeFolder(folderName), fs);
    }

    public static void createDesktopFolderForKde(String folderName, FileService fs) throws ServiceException {
        createMenuFolder(kdeFolder(folderName), fs);
    }

    private static void createMenuFolder(File folder, FileService fs) throws ServiceException {
        fs.createDirectory(folder.getAbsolutePath());
        // The .directory file names the menu folder after its directory.
        fs.createAsciiFile(new File(folder, ".directory").getAbsolutePath(), new String[] {
            "[Desktop Entry]",
            "Name=" + folder.getName(),
            "Type=Directory"});
    }

    public static void removeDesktopFolderForCDE(String folderName, FileService fs) throws ServiceException {
        // Unintegrate then integrate again, so the removed folder leaves the desktop while the
        // remaining applications stay registered.
        fs.deleteDirectory(CDE_FOLDER_ROOT + cdeFolderName(folderName), false, true);
        integrateCDE("-u");
        integrateCDE("-s");
    }

    public static void removeDesktopFolderForGnome(String folderName, FileService fs) throws ServiceException {
        fs.deleteDirectory(gnomeFolder(folderName).getAbsolutePath(), false, true);
    }

    public static void removeDesktopFolderForKde(String folderName, FileService fs) throws ServiceException {
        fs.deleteDirectory(kdeFolder(folderName).getAbsolutePath(), false, true);
    }

    // ----------------------------------------------------------------- items

    /**
     * Defines the CDE action of the item, puts its executable file in the folder and integrates
     * the applications. The terminal type is the WINDOW_TYPE of the action (NO_STDIO if empty).
     */
    public static void createDesktopItemForCDE(String folderName, String itemName, String exeName, String cmdArgs,
        String iconName, String comment, FileService fs, String terminalType) throws ServiceException {
        // One name serves both the action in the .dt file and the executable file in the folder;
        // they must match.
        String action = cdeItemName(itemName);
        // Makes sure the folder and the types directory exist before files are written into them.
        createDesktopFolderForCDE(folderName, fs);
        // With no terminal type the action runs without standard input and output (NO_STDIO).
        fs.createAsciiFile(CDE_TYPES_ROOT + action + ".dt", new String[] {
            "ACTION " + action,
            "{",
            "    LABEL        " + itemName,
            "    TYPE         COMMAND",
            "    EXEC_STRING  " + exeName + " " + value(cmdArgs),
            "    ICON         " + value(iconName),
            "    WINDOW_TYPE  " + ((terminalType == null || terminalType.length() == 0) ? "NO_STDIO" : terminalType),
            "    DESCRIPTION  " + value(comment),
            "}"});
        String actionFile = CDE_FOLDER_ROOT + cdeFolderName(folderName) + "/" + action;
        // The file is empty; its name and execute bit tie it to the action of the same name.
        fs.createAsciiFile(actionFile, new String[0]);
        fs.setFileExecutable(actionFile);
        // Integrating again makes the new action part of the desktop; a failure is only logged.
        integrateCDE("-s");
    }

    public static void createDesktopItemForGnome(String folderName, String itemName, String exeName, String cmdArgs,
        String iconName, String comment, FileService fs) throws ServiceException {
        createDesktopFolderForGnome(folderName, fs);
        // The executable is quoted, so a path with spaces stays one word; the arguments follow
        // unquoted. Terminal=0 runs it without a terminal.
        fs.createAsciiFile(new File(gnomeFolder(folderName), itemName + ".desktop").getAbsolutePath(), new String[] {
            "[Desktop Entry]",
            "Name=" + itemName,
            "Comment=" + value(comment),
            "Exec=\"" + exeName + "\" " + value(cmdArgs),
            "Icon=" + value(iconName),
            "Terminal=0",
            "Type=Application"});
    }

    public static void createDesktopItemForKde(String folderName, String itemName, String exeName, String cmdArgs,
        String iconName, String comment, FileService fs) throws ServiceException {
        createDesktopFolderForKde(folderName, fs);
        // Same entry as for GNOME, under the KDE header and with the .kdelnk suffix.
        fs.createAsciiFile(new File(kdeFolder(folderName), itemName + ".kdelnk").getAbsolutePath(), new String[] {
            "# KDE Config File",
            "[KDE Desktop Entry]",
            "Name=" + itemName,
            "Comment=" + value(comment),
            "Exec=\"" + exeName + "\" " + value(cmdArgs),
            "Icon=" + value(iconName),
            "Terminal=0",
            "Type=Application"});
    }

    public static void removeDesktopItemForCDE(String folderName, String itemName, FileService fs) throws ServiceException {
        String action = cdeItemName(itemName);
        // Both the executable file and its .dt definition are deleted before integration runs
        // again.
        fs.deleteFile(CDE_FOLDER_ROOT + cdeFolderName(folderName) + "/" + action);
        fs.deleteFile(CDE_TYPES_ROOT + action + ".dt");
        // -u before -s, so the deleted action is dropped and the others are registered anew.
        integrateCDE("-u");
        integrateCDE("-s");
    }

    public static void removeDesktopItemForGnome(String folderName, String itemName, FileService fs) throws ServiceException {
        // GNOME and KDE need no integration step; deleting the file is enough.
        fs.deleteFile(new File(gnomeFolder(folderName), itemName + ".desktop").getAbsolutePath());
    }

    public static void removeDesktopItemForKde(String folderName, String itemName, FileService fs) throws ServiceException {
        fs.deleteFile(new File(kdeFolder(folderName), itemName + ".kdelnk").getAbsolutePath());
    }

    /**
     * Integrates (-s) or unintegrates (-u) the CDE applications under /opt/ISMP.
     */
    private static void integrateCDE(String option) {
        AixExecCmd cmd = new AixExecCmd(new String[] {AixPlatformTools.DT_APP_INT, option, CDE_ROOT});
        // A failure is logged as a warning and never thrown, so removal and creation go on.
        if (cmd.getResult() != 0) {
            AixPlatformTools.aixDebugLog(AixPlatformTools.LOG_WARN, "dtappintegrate " + option + " failed: " + cmd.getErrors());
        }
    }

    // ----------------------------------------------------------------- items kept for the cleanup

    private static String key(String folderName, String itemName) {
        // Example: folder "Tools" and item "Editor" give "Tools/Editor"; saving the same pair
        // again replaces the earlier entry.
        return folderName + "/" + itemName;
    }

    /**
     * Keeps an item whose target file does not exist yet, to be created at the cleanup.
     */
    public static void saveDesktopItemInfo(String productUUID, String exeName, String folderName, String itemName,
        String cmdArgs, String iconName, String comment, Properties options) {
        // The array is in the argument order of DesktopService.createDesktopItem, not of this
        // method: exeName follows itemName.
        AixPlatformTools.toDoAtCleanup.put(key(folderName, itemName),
            new Object[] {productUUID, folderName, itemName, exeName, cmdArgs, iconName, comment, options});
    }

    public static void removeItemFromHashtable(String folderName, String itemName) {
        AixPlatformTools.toDoAtCleanup.remove(key(folderName, itemName));
    }

    /**
     * Creates the kept items through the desktop service; each one is dropped once created. The
     * first failure ends the run.
     */
    public static void createDesktopItemsAfterCleanup(DesktopService desktop) throws ServiceException {
        // Set for the whole run and cleared in finally, even when a creation throws.
        IN_CLEANUP = true;
        try {
            // The keys are copied first because entries are removed during the loop.
            Vector keys = new Vector(AixPlatformTools.toDoAtCleanup.keySet());
            for (Enumeration e = keys.elements(); e.hasMoreElements();) {
                Object key = e.nextElement();
                Object[] item = (Object[]) AixPlatformTools.toDoAtCleanup.get(key);
                // A throw ends the run and leaves this item and all later ones in the table.
                desktop.createDesktopItem((String) item[0], (String) item[1], (String) item[2], (String) item[3],
                    (String) item[4], (String) item[5], (String) item[6], (Properties) item[7]);
                // Removed only after a successful creation.
                AixPlatformTools.toDoAtCleanup.remove(key);
            }
        } finally {
            IN_CLEANUP = false;
        }
    }
}
