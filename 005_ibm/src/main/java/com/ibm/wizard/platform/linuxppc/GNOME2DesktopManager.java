/*
 * Manages GNOME 2 desktop entries by writing .desktop files into one flat directory. That
 * directory is either the system property is.linuxppc.gnome2.desktop or /usr/share/applications,
 * whatever the context or program group. createDesktopItem resolves the target through
 * getFolderContextAsFile and getDesktopRoot, builds the entry lines with
 * createProgramShortCutProps, and writes them with the inherited writeAsciiFile. Removal delegates
 * to the superclass and then marks a logout as required. The folder operations and the attribute
 * and owner accessors all throw ServiceException 305.
 */
package com.ibm.wizard.platform.linuxppc;

import com.ibm.wizard.platform.linux390.GenericLinux390DesktopManager;
import com.installshield.util.FileAttributes;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.WizardServices;
import com.installshield.wizard.service.file.FileService;
import com.installshield.wizard.service.system.SystemUtilService;

import java.io.File;
import java.util.Properties;
import java.util.Vector;

class GNOME2DesktopManager extends GenericLinux390DesktopManager implements LinuxPPCDesktopManager {

	static final String GNOME2 = "GNOME2";



	GNOME2DesktopManager(WizardServices services) {
		super(services);
	}
	
	public String getID()
	{
		return GNOME2;
	}
	
	protected String getFileExtension() {
		return ".desktop";
	}
			
	/**
	 * The file name is programName plus ".desktop", placed directly in the desktop root.
	 * programGroupID therefore never adds a subdirectory.
	 */
	public void createDesktopItem(String context, String programGroupID, String programName, String exePath, String exeArgs, String iconPath, String comments, Properties extraOptions) throws ServiceException {
		
		assert_("DesktopItem title is null or empty.", context == null || programName == null || programName.length() == 0);

		FileService fileService = (FileService) services.getService("fileService");
		File resolvedProgramName = new File(fileService.createFileName(getFolderContextAsFile(context, programGroupID).getAbsolutePath(), programName + getFileExtension()));
		
			
		// resolvedProgramName comes from a constructor call, so this branch always runs.
		if (resolvedProgramName != null) {
			
			String[] desktopItemProps = createProgramShortCutProps(exePath, exeArgs, iconPath, programName, comments, extraOptions);
		
			writeAsciiFile(resolvedProgramName.getAbsolutePath(), desktopItemProps);
		}
				
	}
	
	/**
	 * After the inherited removal, the system utility service is told that a logout is required.
	 */
	public void removeDesktopItem(String context, String programGroupID, String programName) throws ServiceException {
			
		super.removeDesktopItem(context, programGroupID, programName);
		
		SystemUtilService systemUtilService = (SystemUtilService) services.getService("systemUtilService");

		systemUtilService.setLogoutRequired(true);
	}
	
	/**
	 * Each of the following folder, attribute and owner operations throws ServiceException with
	 * code 305 and changes nothing.
	 */
	public void createDesktopFolder(String desktopItemContext, String folder) throws ServiceException {
		throw new ServiceException(305);
	}
	
	public void removeDesktopFolder(String desktopItemContext, String folder) throws ServiceException {
		throw new ServiceException(305);
	}

	public FileAttributes getDesktopItemAttributes(String context, String folder, String desktopItemFileName) throws ServiceException {
		throw new ServiceException(305);
	}

	public void setDesktopItemAttributes(String context, String folder, String desktopItemFileName, FileAttributes attr) throws ServiceException {
		throw new ServiceException(305);
	}

	public String getDesktopItemOwner(String context, String folder, String desktopItemFileName) throws ServiceException {
		throw new ServiceException(305);
	}

	public void setDesktopItemOwner(String context, String folder, String desktopItemFileName, String owner) throws ServiceException {
		throw new ServiceException(305);
	}

	public String getDesktopItemOwnerGroup(String context, String folder, String desktopItemFileName) throws ServiceException {
		throw new ServiceException(305);
	}

	public void setDesktopItemOwnerGroup(String context, String folder, String desktopItemFileName, String ownerGroup) throws ServiceException {
		throw new ServiceException(305);
	}

	public FileAttributes getDesktopFolderAttributes(String desktopItemContext, String folder) throws ServiceException {
		throw new ServiceException(305);
	}

	public void setDesktopFolderAttributes(String desktopItemContext, String folder, FileAttributes attr) throws ServiceException {
		throw new ServiceException(305);
	}

	public String getDesktopFolderOwner(String desktopItemContext, String folder) throws ServiceException {
		throw new ServiceException(305);
	}

	public void setDesktopFolderOwner(String desktopItemContext, String folder, String owner) throws ServiceException {
		throw new ServiceException(305);
	}

	public String getDesktopFolderOwnerGroup(String desktopItemContext, String folder) throws ServiceException {
		throw new ServiceException(305);
	}

	public void setDesktopFolderOwnerGroup(String desktopItemContext, String folder, String ownerGroup) throws ServiceException {
		throw new ServiceException(305);
	}

	
	/**
	 * desktopItemContext is ignored, so every context shares one directory. A property explicitly
	 * set to an empty string makes this return null, while an unset property falls back to
	 * /usr/share/applications.
	 */
	protected final File getDesktopRoot(String desktopItemContext) throws ServiceException {

		String gnomeDesktopFolder = System.getProperty("is.linuxppc.gnome2.desktop");

		if (gnomeDesktopFolder == null) {

			gnomeDesktopFolder = "/usr/share/applications";
		}

		if (gnomeDesktopFolder != null && gnomeDesktopFolder.length() > 0) {
			return new File(gnomeDesktopFolder);
		}

		
		return null;
	}
	
	protected File getFolderContextAsFile(String desktopItemContext, String folder) throws ServiceException {

		assert_("Desktop item context and program group are null.", desktopItemContext == null && folder == null);

		return getDesktopRoot(desktopItemContext);
	}

	/**
	 * Emits the lines in a fixed order: header, Name, Exec, Icon, an optional Terminal line, Type,
	 * and an optional Categories line. The comments argument is not written.
	 */
	protected final String[] createProgramShortCutProps(String exePath, String exeArgs, String iconPath, String programName, String comments, Properties extraProps)  {

		Vector propsVector = new Vector();
		
		propsVector.addElement("[Desktop Entry]");
		
		propsVector.addElement("Name=" + programName);
		// The executable path is wrapped in double quotes so paths with spaces stay one word, and
		// the arguments follow after a space.
		propsVector.addElement("Exec=\"" + exePath + "\" " + exeArgs);
		propsVector.addElement("Icon=" + iconPath);
		
		// Terminal=1 is written only when this option is a Boolean holding true. A missing, false
		// or non-Boolean value writes no Terminal line at all.
		Object extraPropValue = extraProps.get("linuxppc.desktop.extra.showTerminal");

		if (extraPropValue != null && ((booleanClass == null ? booleanClass = loadClass("java.lang.Boolean") : booleanClass).isAssignableFrom(extraPropValue.getClass()))) {
			
			if (((Boolean) extraPropValue).booleanValue()) {
				propsVector.addElement("Terminal=1");
			}
		}
		
		propsVector.addElement("Type=Application");

		//add category
		extraPropValue = extraProps.get("linuxppc.desktop.extra.category");

		// The category option must be a String array. Example: {"Development","Utility"} becomes
		// Categories=Development;Utility; with the trailing semicolon kept. An empty array adds
		// nothing.
		if (extraPropValue != null && ((arrayOfStringClass == null ? arrayOfStringClass = loadClass("[Ljava.lang.String;") : arrayOfStringClass).isAssignableFrom(extraPropValue.getClass()))) {
			
			String[] categories = (String[]) extraPropValue;
			StringBuffer strBuf = new StringBuffer();

			for (int i = 0; i < categories.length; i++) {

				strBuf.append(categories[i]).append(';');
			}
 
			if (strBuf.length() > 0) {

				propsVector.addElement("Categories=" + strBuf.toString());
			}
		}
		
		String[] desktopItemProps = new String[propsVector.size()];
		propsVector.copyInto(desktopItemProps);
						
		return desktopItemProps;
	}

	/**
	 * GNOME 2 folders are not supported here, so no directory-entry lines are produced.
	 */
	protected final String[] createDotDirectoryFileProps(String folderName, String iconPath)   {

		return new String[0];
	}
	
	/**
	 * Converts a missing class into NoClassDefFoundError. The callers use it to fill the lazily
	 * cached Class fields below on first use.
	 */
	static Class loadClass(String className) {

		try {
			return Class.forName(className);
		}
		catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	
	static Class booleanClass;
	static Class arrayOfStringClass;
}
