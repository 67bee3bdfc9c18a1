/*
 * Manages GNOME 1-style desktop entries under a system root or a per-user root, chosen by the
 * resolved folder context. Each root is computed once per instance and cached in a field. The
 * system root is derived from the install location of the gnome-wm executable. The user root is
 * ~/.gnome/apps/. Entry files are seven fixed .desktop lines, and program-group folders get five
 * directory-entry lines.
 */
package com.ibm.wizard.platform.linuxppc;

import com.ibm.wizard.platform.linux390.GenericLinux390DesktopManager;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.WizardServices;

import java.io.File;
import java.util.Properties;

class GNOMEDesktopManager extends GenericLinux390DesktopManager implements LinuxPPCDesktopManager {


	static final String GNOME = "GNOME";
	private static final String desktopRootSuffix = "apps/" ; 
	private File gnomeSystemDesktopRoot;
	private File gnomeUserDesktopRoot;

	GNOMEDesktopManager(WizardServices services) {
		super(services);
	}
								
	public String getID()
	{
		return GNOME;
	}	

	protected String getFileExtension() {
		return ".desktop";
	}
	
	/**
	 * Context code 4 is cached in the system root field and code 8 in the user root field. Any
	 * other code returns null. Only the system lookup can fail, and that failure raises
	 * ServiceException 1.
	 */
	protected final File getDesktopRoot(String desktopItemContext) throws ServiceException {
	
		int resolvedDesktopItemContext = resolveFolderContext(desktopItemContext);

		if (resolvedDesktopItemContext == 4) {

			if (gnomeSystemDesktopRoot == null) {

				String gnomeDesktopLocation = getGNOMEDesktopRoot(4);

				if (gnomeDesktopLocation == null) {

					throw new ServiceException(1, "cannot resolve desktop root for GNOME desktop manager");
				}

				gnomeSystemDesktopRoot = new File(gnomeDesktopLocation);
			}

			return gnomeSystemDesktopRoot;
		}
		else if (resolvedDesktopItemContext == 8) {

			if (gnomeUserDesktopRoot == null) {

				gnomeUserDesktopRoot = new File(getGNOMEDesktopRoot(8));
			}

			return gnomeUserDesktopRoot;
		}
		
		return null;
	}

	private String getGNOMEDesktopRoot(int desktopItemContext) {

		String gnomeLocation = null;

		if (desktopItemContext == 4) {

			GenericLinuxPPCCommands basePlatform = new GenericLinuxPPCCommands();
			String gnomeWM = basePlatform.locateExecutable("gnome-wm");

			if (gnomeWM != null && gnomeWM.length() > 0 && gnomeWM.startsWith(File.separator)) {

				// Takes the part of the executable path before "/bin" as the install prefix. For
				// example, /usr/bin/gnome-wm yields /usr/share/gnome/apps.
				File gnomeDirectory = new File(gnomeWM.substring(0, gnomeWM.indexOf("/bin")), "share/gnome/" + desktopRootSuffix);
				gnomeLocation = gnomeDirectory.getAbsolutePath();
			}
		}
		else if (desktopItemContext == 8) {

			// The user root does not depend on any executable, so this branch always returns a
			// path.
			File gnomeDirectory = new File(System.getProperty("user.home"), ".gnome" + File.separator + desktopRootSuffix);
			gnomeLocation = gnomeDirectory.getAbsolutePath();
		}

		return gnomeLocation;
	}

	/**
	 * Always yields exactly seven lines. Comment is left empty whatever comments holds, and
	 * extraProps is not consulted.
	 */
	protected final String[] createProgramShortCutProps(String path, String arguments, String iconPath, String programName, String comments, Properties extraProps)  {

		String[] desktopItemProps = new String[7];

		int index = 0;
		desktopItemProps[index++] = "[Desktop Entry]";
		desktopItemProps[index++] = "Name=" + programName;
		desktopItemProps[index++] = "Comment=";
		desktopItemProps[index++] = "Exec=\"" + path + "\" " + arguments;

		desktopItemProps[index++] = "Icon=" + iconPath;
		
		boolean showTerminal = getShowTerminal();

		// Unlike the GNOME 2 variant, a Terminal line is always present, with 1 or 0 taken from
		// getShowTerminal.
		desktopItemProps[index++] = "Terminal=" +  (showTerminal ? "1" : "0");

		desktopItemProps[index++] = "Type=Application";

		return desktopItemProps;
	}

	protected final String[] createDotDirectoryFileProps(String folderName, String iconPath)   {

		String[] dotDirectoryProps = new String[5];
		int index = 0;
		dotDirectoryProps[index++] = "[Desktop Entry]";
		// Only the last path segment of folderName becomes the display name. For example,
		// "Tools/MyApp" gives Name=MyApp. The icon is reused for both Icon and MiniIcon.
		dotDirectoryProps[index++] = "Name=" + new File(folderName).getName();
		dotDirectoryProps[index++] = "Type=Directory";
		dotDirectoryProps[index++] = "Icon=" + iconPath;
		dotDirectoryProps[index++] = "MiniIcon=" + iconPath;
		
		return dotDirectoryProps;
	}
}
