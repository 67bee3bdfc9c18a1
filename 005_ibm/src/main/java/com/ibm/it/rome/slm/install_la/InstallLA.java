/*
 * Installs an interim fix into a catalog manager installation from the command line, and ends the
 * process with one of the numeric exit codes declared below. main runs a fixed sequence: load the
 * bundled properties, resolve the install and backup directories, optionally read product.xml,
 * copy the install directory into the backup, extract the fix jar over the install directory, and
 * record the fix in product.xml. If extraction fails, the backup is copied back over the install
 * directory. Instance fields carry state between these steps: findInstallDir sets installDir and
 * productXML, findBackupDir sets backupDir, loadXml sets productFile, and a successful backup sets
 * cat_comp, which updateProductXML needs before it writes anything.
 */
package com.ibm.it.rome.slm.install_la;

import com.ibm.it.rome.slm.productXml.ProductXML;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class InstallLA {

	/**
	 * main passes these codes to System.exit. checkPrereq also returns SUCCESSFUL, ERROR_BAD_LEVEL
	 * and ERROR_ALREADY_FIXED as internal results, and findAndCopyComponents switches on them.
	 */
	public static final int SUCCESSFUL 				= 0;
	public static final int ERROR_INST_DIR			= 1;
	public static final int ERROR_BK_DIR				= 2;
	public static final int ERROR_LOAD_PROP			=	3;
	public static final int ERROR_BAD_LEVEL		=	4;
	public static final int ERROR_BAD_STATUS		= 5;
	public static final int ERROR_CANT_BACKUP	= 6;
	public static final int ERROR_CANT_APPLY_FIX	= 7;
	public static final int ERROR_CORRUPTED		= 8;
	public static final int ERROR_ON_UPDATE		= 9;
	public static final int ERROR_CREATE_UPDATED = 10;
	public static final int ERROR_ROLLBACK			= 11;
	public static final int ERROR_CANT_EXPORT		= 12;
	public static final int ERROR_ALREADY_FIXED	= 13;
	public static final int ERROR_NO_COMP			= 14;
	public static final int ERROR_UPD_XML		= 15;
	public static final int ERROR_ARCHIVE			= 16;
	public static final int ERROR_NO_XML			= 17;
	public static final int ERROR_UNREAD_XML	= 18;

	/**
	 * The leading slash makes getResourceAsStream resolve the path from the classpath root rather
	 * than from this class's package.
	 */
	public static final String PATCH_PROPERTY_FILE = "/properties/patch_install.properties";

	/**
	 * Appended to installDir; this bin subdirectory must exist before findAndCopyComponents
	 * attempts any copy.
	 */
	public static final String CATMGR_RELATIVE_BIN_PATH	= File.separator + "bin";
	/**
	 * Component key in product.xml, used when looking up fixes and prerequisites and when
	 * recording the installed fix.
	 */
	public static final String CATMGR_COMP_NAME = "Catalog manager";

	private String fixName						=	null;
	private String unixInstallDir			= null;
	private String winInstallDir				= null;
	private String productXML 				= null;
	private String installDir 				= null;
	private String backupDir 					= null;
	/**
	 * Set only after the backup copy succeeds; updateProductXML writes product.xml only when this
	 * is true.
	 */
	private boolean cat_comp 					= false;
	/**
	 * When true, main exits if product.xml is absent, and checkPrereq consults product.xml without
	 * first testing that the file exists.
	 */
	private boolean isProductXmlRequired	= false;

	/**
	 * Fix-pack name that must already be recorded for the catalog manager; an empty value means
	 * there is no prerequisite.
	 */
	private String prereq_cat_comp			=	null;

	/**
	 * Filled by loadXml and stays null until product.xml has been read.
	 */
	ProductXML productFile = null;

	/**
	 * The optional args[0] overrides the default install directory, and args[1] overrides the
	 * default backup directory.
	 */
	public static void main (String[] args) {

		InstallLA is = null;
		try {
		 	is = new InstallLA();
		} catch (Exception e) {
			// Failing here means the property resource could not be read, and the process exits
			// before any directory is touched.
			System.err.println("Error. Could not load property file");
			System.exit(ERROR_LOAD_PROP);
		}
		//Find the Install Directory
		if (!is.findInstallDir(args.length != 0 ? args[0] : null))
		{
			System.exit(ERROR_INST_DIR);
		}
		//Find & Create Backup DIR
		if (!is.findBackupDir(args.length > 1 ? args[1] : null))
		{
				System.exit(ERROR_BK_DIR);
		}
		// In required mode a missing product.xml aborts the run; otherwise the file is read only
		// if present, so productFile can remain null.
		if (is.isProductXmlRequired)
		{	//Interact with the XML file
			if (is.findTLM()) {
				is.loadXml();
			}else{
				System.err.println("The specified installation directory does not contain " +
							"the TLM Catalog Manager installation");
				System.err.println("Please specify a valid installation directory");
				System.exit(ERROR_INST_DIR);
			}
		}
		if (!is.isProductXmlRequired && is.findTLM()) {
				is.loadXml();
		}
		//Backup the component
		if (!is.findAndCopyComponents(true))
		{
			System.err.println("The fix could not be applied");
			System.exit(ERROR_NO_COMP);
		}
		//If not exist the product.xml file (is low jar)
		if ( !is.findTLM())
		{
			// A missing product.xml is supplied from the bundled productXml.jar after the backup
			// has been taken; a thrown exception is only reported and installation continues.
			System.out.println("Extract product.xml file");
			try
			{
				Utilities.unjarFile("productXml.jar", is.installDir);
			}
			catch (Exception ex)
			{
				System.err.println("Error. product.xml could not be extracted.");
			}
		}
		//Apply the fix
		System.out.println("Applying interim fix files");
		if (!is.applyFix())
		{
			System.err.println("Error. Could not apply fix");
			System.exit(ERROR_CANT_APPLY_FIX);
		}
		else
		{ 	//UPDATE product.xml
			// Reached only after the fix files were extracted; in every path shown,
			// updateProductXML reports its own XML errors and then returns true.
			if (!is.updateProductXML())
			{
				System.err.println("Error. Could not update the product.xml");
				System.exit(ERROR_UPD_XML);
			}
		}
		System.out.println("Interim fix " +	is.fixName + " successfully installed.");
		System.exit(SUCCESSFUL);
		return;
	}

	/**
	 * Any failure to read the property resource propagates out of the constructor.
	 */
	public InstallLA() throws IOException {
		// perform the initialization actions
		loadPropertyFile(PATCH_PROPERTY_FILE);
	}

	public void setInstallDir (String installDir)
	{
		this.installDir = installDir;
	}

	public void setBackUpDir (String backupDir)
	{
		this.backupDir = backupDir;
	}

	/**
	 * Copies five keys into fields. isProductXmlRequired becomes true only for the text "true" in
	 * any letter case; a missing key yields false.
	 */
	private Properties loadPropertyFile(String propertyFilePartialPath)
		throws IOException {
		Properties props = new Properties();

		InputStream in =
			InstallLA.class.getResourceAsStream(propertyFilePartialPath);
		BufferedInputStream inStream = new BufferedInputStream(in);
		props.load(inStream);
		inStream.close();

		fixName	= props.getProperty("fixName");
		unixInstallDir	= props.getProperty("unixInstallDir");
		winInstallDir		= props.getProperty("winInstallDir");
		isProductXmlRequired = new Boolean(props.getProperty("isProductXmlRequired")).booleanValue();
		prereq_cat_comp	= props.getProperty("prereq_cat_comp");

		return props;
	}

	/**
	 * Uses the command-line path if given, otherwise the platform default from the properties. It
	 * succeeds only if that path exists, and then derives productXML from it; for example, /opt/cm
	 * gives /opt/cm/product.xml on Unix.
	 */
	private boolean findInstallDir(String installDirCmdLine)
	{
		String installDir = installDirCmdLine;

		if (installDir == null)
		{
			if (Utilities.isWindows)
				 installDir = winInstallDir;
			else
				 installDir = unixInstallDir;

			System.out.println("Assuming default install directory: " + installDir);
		}
//		Verify if exist the installDir
		if (!new File(installDir).exists())
		{
			System.err.println("Invalid install directory: <" + installDir + ">");
			return false;
		}
		else
			this.installDir = installDir;

		productXML = this.installDir + File.separator + "product.xml";
		return true;
	}

	/**
	 * Must run after findInstallDir because it reads installDir and trims it in place. It returns
	 * false only when the given backup path lies inside the install directory.
	 */
	private boolean findBackupDir(String backupDirCmdLine)
	{
		String backupDir = backupDirCmdLine;

		//trim last File.separator from the installed directory
		if (installDir.endsWith(File.separator))
		{
			installDir = installDir.substring(0, installDir.length() -1);
		}

		if ( backupDir == null)
		{
			// The default backup directory is a sibling of the install directory: installDir
			// /opt/x/cm with fixName IF01 gives /opt/x/IF01.
			int separatorIndex = installDir.lastIndexOf(File.separator);
			backupDir = installDir.substring(0, separatorIndex) +
									File.separator + fixName;
			System.out.println("Assuming default backup directory: " + backupDir);
		}
		else
		{
			if ( Utilities.isBackupChildDir(installDir, backupDir))
			{
				System.out.println("Invalid backup directory: " + backupDir);
					return false;
			}
//			Checks if fixName exists in backuping path
			if (backupDir.indexOf(fixName) == -1 )
			{
				backupDir = backupDir.endsWith(File.separator) ?
					 						backupDir + fixName :	backupDir + File.separator + fixName;
				System.out.println("Backup directory: " + backupDir);
			}
		}
//		Verify if exists backup dir, otherwise create it
		File bkDir = new File(backupDir);
		if (!bkDir.exists())
			bkDir.mkdirs();
		this.backupDir = backupDir;
		return true;
	}

	/**
	 * With doBackUp true it copies the install directory into the backup; with false it copies the
	 * backup over the install directory, which is how applyFix rolls back. It returns true only
	 * when checkPrereq gave SUCCESSFUL and the copy succeeded. An already applied fix, or a
	 * missing product.xml with no prerequisite, returns false.
	 */
	private boolean findAndCopyComponents(boolean doBackUp)
	{
		int checkValue = 0;
		boolean fixNeeded = false;
//		Check if exits the bin dir
		if (!new File(installDir + CATMGR_RELATIVE_BIN_PATH).exists()) {
				return false;
		}
		//check prereq for catalog manager
		if (!prereq_cat_comp.equals("") && !findTLM())
		{
			return false;
		}

		checkValue = checkPrereq(CATMGR_COMP_NAME, prereq_cat_comp);
		switch (checkValue) {
			case SUCCESSFUL:
//				Backup the TLM Catalog manager
				System.out.println("Backup TLM Catalog manager");
				try
				{
					if (doBackUp)
						Utilities.copyDir(installDir, backupDir);
					else
						Utilities.copyDir(backupDir, installDir);
				}
				catch (Exception ex)
				{
					System.err.println("Error. Could not backup: " + installDir);
					return false;
				}
				// Clears the read-only attribute on everything under installDir before the fix
				// files are written there.
				if (Utilities.isWindows) {
					Utilities.updateFilePermission(installDir);
				}
				cat_comp = true;
				fixNeeded = true;
				break;
//				Already fixed
				case ERROR_ALREADY_FIXED:
					break;
				case ERROR_NO_XML:
					if ( !prereq_cat_comp.equals("") ) {
						return false;
					}
				  break;
				default:
					return false;
		}
		if (!fixNeeded)
		{
			System.out.println("None of the TLM components installed needed to be updated");
		}
		return fixNeeded;
	}

	/**
	 * Reports ERROR_ALREADY_FIXED before checking the prerequisite, so a reinstall is caught even
	 * with a missing prerequisite. Loads productFile first where product.xml was extracted after
	 * the start. The trim result is discarded, so prereq is compared untrimmed.
	 */
	private int checkPrereq(String component, String prereq)
	{
		prereq.trim();
//		if not found product.xml file
		if (isProductXmlRequired || findTLM()) {
				if (productFile == null) {
					loadXml();
				}
				if (productFile.intFixNameFound(component, fixName)) {
				System.out.println("Interim fix " + fixName +
					 " has already been applied to component " + component);
				 return ERROR_ALREADY_FIXED;
			 }
//			 if no prerequisite is specified that's ok
			 if (!prereq.equals(""))
			 {
				 System.out.println("Check interim fix prerequisite for " + component);
				 if (!productFile.fixPackNameFound(component, prereq))
				 {
					 System.err.println ("Error. Missing prerequisite " + prereq + " on component " + component);
					 return ERROR_BAD_LEVEL;
				 }
				 else
					 return SUCCESSFUL;
			 }
			 else
				 return SUCCESSFUL;
		} else {
			// Without product.xml nothing can be verified, so the check passes.
			return SUCCESSFUL;
		}
	}

	/**
	 * Returns true once new_files.jar has been extracted. If extraction fails, it copies the
	 * backup back and returns false whether or not that rollback succeeds. If unjarFile throws,
	 * for example because the jar resource is absent, nothing has been written yet, so no rollback
	 * is attempted.
	 */
	private boolean applyFix()
	{
		try
		{
			// unjarFile returns true when the extraction failed
			if (Utilities.unjarFile("new_files.jar", installDir))
			{
				//Rollback of copy
				if (!findAndCopyComponents(false))
				{
					System.err.println("Error. IBM Tivoli License Manager application rollback failed");
					System.err.println("Contact the IBM Tivoli License Manager support.");
					return false;
				}
				else
				{
					System.err.println("Error installing patch. Rollback successfully executed");
				}
				return false;
			}
			else
				return true;
		}
		catch (Exception ex)
		{
			System.err.println("Error. Corrupted interim fix " + fixName + " no rollback needed");
			return false;

		}

	}

	/**
	 * Writes only when the backup step set cat_comp. It reads product.xml afresh instead of
	 * reusing productFile, sets the version and both directories, adds the component if absent,
	 * and records the fix name.
	 */
	private boolean updateProductXML()
	{
		System.out.println("Update product.xml file");
		if (cat_comp) {
			try {
				ProductXML productFile = new ProductXML(productXML);
				productFile.readXMLFile();

				productFile.updateProductVersion("2.1.0");
				productFile.updateInstallDirectory(installDir);
				productFile.updateBackupDirectory(this.backupDir);

				if (!productFile.compNameFound(CATMGR_COMP_NAME)) {
					productFile.addTLMComponent(CATMGR_COMP_NAME);
				}
				productFile.addIntFixName(CATMGR_COMP_NAME, fixName);

				productFile.writeXMLFile();

			}
			catch (Exception ex) {
				System.err.println("Error. Patch installed but product.xml could not be updated");
				System.err.println("Contact the IBM Tivoli License Manager support.");
			}
		}
		return true;
	}

	/**
	 * The existence of product.xml is the sole test for an installation; productXML must already
	 * have been set by findInstallDir.
	 */
	private boolean findTLM()
	{
		return new File(productXML).exists();
	}

	/**
	 * If the constructor succeeds but readXMLFile throws, productFile is left non-null but holds a
	 * file whose read failed.
	 */
	private void loadXml()
	{
		try
		{
			productFile = new ProductXML(productXML);
			productFile.readXMLFile();
		}
		catch(Exception ex)
		{
			System.err.println("Error. Patch installed but product.xml could not be updated");
			System.err.println("Contact the IBM Tivoli License Manager support.");
		}
	}

}
