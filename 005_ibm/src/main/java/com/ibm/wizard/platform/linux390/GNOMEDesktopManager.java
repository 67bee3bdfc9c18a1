/*
 * Locates GNOME desktop roots and supplies the .desktop and .directory contents for the base
 * class's shortcut workflow. getDesktopRoot maps the context through resolveFolderContext to 4
 * (system) or 8 (user). On first use it asks getGNOMEDesktopRoot for the path and caches the
 * result in one of two fields, so later calls on the same instance reuse that first answer.
 */
package com.ibm.wizard.platform.linux390;

import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.WizardServices;

import java.io.File;
import java.util.Properties;

public class GNOMEDesktopManager extends GenericLinux390DesktopManager {
    
    /**
     * Appended after .gnome under the user's home to form the per-user root.
     */
    private static final String desktopRootSuffix = "apps/";
    static final String GNOME = "GNOME";
    private File gnomeSystemDesktopRoot;
    private File gnomeUserDesktopRoot;
    
    public GNOMEDesktopManager(WizardServices services) {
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
        // 4: system-wide desktop, 8: current user's desktop
        if (context == 4) {
            // The system root is cached only after a path is found; a failure leaves the field
            // null, so the next call tries again.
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
        
        // Derives the system root from where gnome-wm lives: the part before /bin plus
        // share/gnome/apps, so /usr/bin/gnome-wm gives /usr/share/gnome/apps. A missing or
        // relative executable path leaves the result null.
        if (context == 4) {
            // Try to get the path relative to where the gnome-wm executable resides
            String gnome_wm = new GenericLinux390Commands().locateExecutable("gnome-wm");
            if (gnome_wm!=null && gnome_wm.length()>0) {
                if (gnome_wm.startsWith(File.separator)) {
                    // We're good; we got a fully-qualified executable
                    path = new File(gnome_wm.substring(0, gnome_wm.indexOf("/bin")), "share/gnome/apps/").getAbsolutePath();
                }
            }
        } else if (context == 8) {
            // For example, home /home/u gives /home/u/.gnome/apps.
            path = new File(System.getProperty("user.home"), ".gnome"+File.separator+desktopRootSuffix).getAbsolutePath();
        }

        return path;
    }   
    
    /**
     * Always seven lines. Comment is left empty, Terminal is 1 or 0 from the inherited
     * showTerminal flag, and description and extendedFields are ignored.
     */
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
    
    /**
     * Name is the last element of folder, so .../apps/Tools gives Tools; the same icon fills both
     * Icon and MiniIcon.
     */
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
