/*
 * Supplies the KDE parts that GenericLinux390DesktopManager needs: its ID, the .kdelnk extension,
 * the applnk root of a folder context, and the lines of item and folder files. The system root is
 * derived once from where startkde is found, and the user root from user.home. Each root is kept
 * in its field for later calls.
 */
package com.ibm.wizard.platform.linux390;

import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.WizardServices;

import java.io.File;
import java.util.Properties;

/**
 * Desktop manager for KDE: items are .kdelnk files in the applnk tree of the KDE installation
 * (system wide) or of ~/.kde (current user).
 */
public class KDEDesktopManager extends GenericLinux390DesktopManager {

    static final String desktopRootSuffix = "share/applnk";

    static final String KDE = "KDE";

    private File kdeSystemDesktopRoot;
    private File kdeUserDesktopRoot;

    public KDEDesktopManager(WizardServices services) {
        super(services);
    }

    public String getID() {
        return KDE;
    }

    protected String getFileExtension() {
        return ".kdelnk";
    }

    protected final File getDesktopRoot(String desktopContext) throws ServiceException {
        int context = resolveFolderContext(desktopContext);
        // Context 4 takes the system-wide root found through startkde, and 8 the per-user root
        // under the home directory. Any other value returns null.
        if (context == 4) {
            if (kdeSystemDesktopRoot == null) {
                // The KDE installation is the directory above the bin directory of startkde.
                String startkde = new GenericLinux390Commands().locateExecutable("startkde");
                // The KDE installation is cut at the first "/bin", so /opt/kde/bin/startkde gives
                // /opt/kde/share/applnk. If startkde is not found, or its path has no /bin, a
                // ServiceException with code 1 is thrown and nothing is cached.
                if (startkde == null || startkde.indexOf("/bin") < 0) {
                    throw new ServiceException(1, "cannot resolve desktop root for KDE desktop manager");
                }
                kdeSystemDesktopRoot = new File(startkde.substring(0, startkde.indexOf("/bin")), desktopRootSuffix);
            }
            return kdeSystemDesktopRoot;
        } else if (context == 8) {
            if (kdeUserDesktopRoot == null) {
                // This gives ~/.kde/share/applnk, built without checking that the directory
                // exists.
                kdeUserDesktopRoot = new File(System.getProperty("user.home"), ".kde" + File.separator + desktopRootSuffix);
            }
            return kdeUserDesktopRoot;
        }
        return null;
    }

    protected final String[] createProgramShortCutProps(String file, String args, String icon, String title,
                                              String description, Properties extendedFields) {
        // Exec quotes the file so a path with spaces stays one word, followed by the arguments. A
        // null description becomes an empty Comment. Terminal is 1 or 0 from getShowTerminal at
        // the moment the lines are built.
        return new String[] {
            "# KDE Config File",
            "[KDE Desktop Entry]",
            "Exec=\"" + file + "\" " + args,
            "Icon=" + icon,
            "MiniIcon=" + icon,
            "Type=Application",
            "Comment=" + (description != null ? description : ""),
            "Name=" + title,
            "Terminal=" + (getShowTerminal() ? "1" : "0")
        };
    }

    protected final String[] createDotDirectoryFileProps(String folder, String icon) {
        // Name is the last part of the folder path, so /x/y/Tools gives Name=Tools. The icon fills
        // both Icon and MiniIcon.
        return new String[] {
            "# KDE Config File",
            "[KDE Desktop Entry]",
            "Name=" + new File(folder).getName(),
            "Icon=" + icon,
            "MiniIcon=" + icon
        };
    }
}
