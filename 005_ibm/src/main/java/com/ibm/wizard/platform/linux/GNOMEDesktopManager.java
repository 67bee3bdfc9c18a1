package com.ibm.wizard.platform.linux;

import com.ibm.wizard.platform.linux390.GenericLinux390DesktopManager;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.WizardServices;

import java.io.File;
import java.util.Properties;

/**
 * Desktop manager for GNOME: items are .desktop files in the apps tree of the GNOME installation
 * (system wide) or of ~/.gnome (current user).
 */
class GNOMEDesktopManager extends GenericLinux390DesktopManager implements LinuxDesktopManager {

    private static final String desktopRootSuffix = "apps/";
    static final String GNOME = "GNOME";
    private File gnomeSystemDesktopRoot;
    private File gnomeUserDesktopRoot;

    GNOMEDesktopManager(WizardServices services) {
        super(services);
    }

    public String getID() {
        return GNOME;
    }

    protected String getFileExtension() {
        return ".desktop";
    }

    protected final File getDesktopRoot(String desktopContext) throws ServiceException {
        String path;
        File desktop = null;
        int context = resolveFolderContext(desktopContext);
        if (context == 4) {
            if (gnomeSystemDesktopRoot == null) {
                path = getGNOMEDesktopRoot(4);
                if (path==null) {                        
                    throw new ServiceException(1, "cannot resolve desktop root for GNOME desktop manager");
                } else {
                    gnomeSystemDesktopRoot = new File(path);
                }
                desktop = gnomeSystemDesktopRoot;
            } else {
                desktop = gnomeSystemDesktopRoot;
            }
        } else if (context == 8) {
            if (gnomeUserDesktopRoot==null) {
                path = getGNOMEDesktopRoot(8);
                gnomeUserDesktopRoot = new File(path);
            }
            desktop = gnomeUserDesktopRoot;
        }
        return desktop;
    }

    private String getGNOMEDesktopRoot(int context) {
        String path = null;

        if (context == 4) {
            String gnome_wm = new GenericLinuxCommands().locateExecutable("gnome-wm");
            if (gnome_wm!=null && gnome_wm.length()>0) {
                if (gnome_wm.startsWith(File.separator)) {
                    path = new File(gnome_wm.substring(0, gnome_wm.indexOf("/bin")), "share/gnome/apps/").getAbsolutePath();
                }
            }
        } else if (context == 8) {
            path = new File(System.getProperty("user.home"), ".gnome"+File.separator+desktopRootSuffix).getAbsolutePath();
        }

        return path;
    }   

    protected final String[] createProgramShortCutProps(String file, String args, String icon, 
                                                    String title, String description,
                                                    Properties extendedFields) {
        int index = 0;
        String[] props =  new String[7];
        props[index++] = "[Desktop Entry]";
        props[index++] = "Name=" + title;
        props[index++] = "Comment=" + "";     // gnome specific
        props[index++] = "Exec=\"" + file + "\" " + args;
        props[index++] = "Icon=" + icon;
        props[index++] = "Terminal=" + (getShowTerminal() ? "1" : "0");
        props[index++] = "Type=Application";
        return props;
    }

    protected final String[] createDotDirectoryFileProps(String folder, String icon) {
        int index = 0;
        String[] props = new String[5];

        props[index++] = "[Desktop Entry]";
        props[index++] = "Name=" + (new File(folder)).getName();
        props[index++] = "Type=Directory";
        props[index++] = "Icon=" + icon;
        props[index] = "MiniIcon=" + icon;
        return props;
    }   
}
