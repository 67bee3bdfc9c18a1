/*
 * Applies an interim fix to an installed license manager tree by backing up the affected
 * components, extracting new files over them and recording the fix in product.xml. main runs a
 * fixed sequence: load patch_install.properties from the classpath, resolve the install and backup
 * directories, confirm that a component directory exists, back up each flagged component after a
 * prerequisite check, unjar new_files.jar, update product.xml, rebuild the EAR archives and
 * restore the runtime snapshot taken for agent-only fixes. The component flags loaded from
 * properties are shared state: findAndCopyComponents clears a flag when the fix is already
 * recorded, and later steps read those flags to decide what to record and repackage. Most failing
 * steps end the process with one of the ERROR_ exit codes.
 */
package com.ibm.it.rome.slm.install_la;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.StringTokenizer;

public class InstallLA {

	//Error codes
	public static final int SUCCESSFUL = 0;
	/**
	 * Exit status values passed to System.exit by main; checkPrereq also returns some of them as
	 * internal results, and SUCCESSFUL is compared against the results of Utilities.earCompress
	 * and earDecompress.
	 */
	public static final int ERROR_INST_DIR = 1;
	public static final int ERROR_BK_DIR = 2;
	public static final int ERROR_LOAD_PROP = 3;
	public static final int ERROR_BAD_LEVEL = 4;
	public static final int ERROR_BAD_STATUS = 5;
	public static final int ERROR_CANT_BACKUP = 6;
	public static final int ERROR_CANT_APPLY_FIX = 7;
	public static final int ERROR_CORRUPTED = 8;
	public static final int ERROR_ON_UPDATE = 9;
	public static final int ERROR_CREATE_UPDATED = 10;
	public static final int ERROR_ROLLBACK = 11;
	public static final int ERROR_CANT_EXPORT = 12;
	public static final int ERROR_ALREADY_FIXED = 13;
	public static final int ERROR_NO_COMP = 14;
	public static final int ERROR_UPD_XML = 15;
	/**
	 * ERROR_NO_XML and ERROR_ARCHIVE are declared out of numeric order; code compares them by
	 * name, so the numbers only matter to whoever reads the exit status.
	 */
	public static final int ERROR_NO_XML = 17;
	public static final int ERROR_ARCHIVE = 16;
	public static final int ERROR_UNREAD_XML = 18;

	// Relative paths
	public static final String ADM_RELATIVE_PATH =File.separator+"admin";
	/**
	 * Each relative path starts with File.separator and is appended to installDir by
	 * findInstallDir; e.g. installDir /opt/x gives /opt/x/admin/installedApp.ear on Unix.
	 */
	public static final String ADM_RELATIVE_EAR_PATH =File.separator+"admin"+File.separator+"installedApp.ear";
	public static final String ADM_RELATIVE_CONF_PATH =File.separator+"admin"+File.separator+"conf";
	public static final String ADM_RELATIVE_CLI_PATH =File.separator+"admin"+File.separator+"cli";
	public static final String ADM_RELATIVE_SETUP_PATH =File.separator+"admin"+File.separator+"setup";
	public static final String RTM_RELATIVE_PATH =File.separator+"runtime";
	public static final String RTM_RELATIVE_EAR_PATH =File.separator+"runtime"+File.separator+"installedApp.ear";
	public static final String RTM_RELATIVE_CONF_PATH =File.separator+"runtime"+File.separator+"conf";
	public static final String RTM_RELATIVE_CLI_PATH =File.separator+"runtime"+File.separator+"cli";
	public static final String RTM_RELATIVE_SETUP_PATH =File.separator+"runtime"+File.separator+"setup";
	public static final String CATMGR_RELATIVE_PATH =File.separator+"catmgr";
	public static final String ADM_RELATIVE_DB_PATH =File.separator+"admin"+File.separator+"db";
	public static final String RTM_RELATIVE_DB_PATH =File.separator+"runtime"+File.separator+"db";
	/**
	 * Points inside the expanded runtime web module; the agents branch of findAndCopyComponents
	 * deletes this same agent folder from its temporary runtime snapshot.
	 */
	public static final String AGENT_RELATIVE_PATH =File.separator+"runtime"+File.separator+"installedApp.ear"+File.separator+"slm_runtime.war"+File.separator+"webdoc"+File.separator+"agent";

	//Component names
	public static final String RUNTIME_SERVER_COMP_NAME = "Runtime server";
	/**
	 * Used as the component key in every product.xml lookup and update made through Utilities.
	 */
	public static final String ADMIN_SERVER_COMP_NAME = "Administration server";
	public static final String ADMIN_DB_COMP_NAME = "Administration database";
	public static final String RUNTIME_DB_COMP_NAME = "Runtime database";
	public static final String CATMGR_COMP_NAME = "Catalog manager";
	public static final String AGENTS_COMP_NAME = "Agents";

	/**
	 * The leading slash makes getResourceAsStream resolve this path from the classpath root rather
	 * than relative to this class's package.
	 */
	public static final String PATCH_PROPERTY_FILE = "/properties/patch_install.properties";
	//Property file parameters
	private String fixName = null;
	private String prereqFixPack = null;
	private String unixInstallDir = null;
	private String winInstallDir = null;
	private String productXML = null;
	private String installDir = null;
	private String backupDir = null;

	/**
	 * Set by findAndCopyComponents when a component belonging to the admin server, runtime server
	 * or agents is handled successfully, and read by updateProductXML to choose which component
	 * names get the fix recorded.
	 */
	private boolean adm_server = false;
	private boolean rtm_server = false;
	private boolean rtm_agent = false;
	
	/**
	 * Filled in a fixed order by updateProductXML; its six slots match the six possible component
	 * names, so the fill index cannot run past the array.
	 */
	private String updatedComp[] = new String[6];

	/** Define the component the fix is applied to
	 */
	private boolean adm_conf,adm_cli,adm_db,adm_ear,adm_setup,rtm_conf,rtm_cli,rtm_db,rtm_ear,rtm_setup,cat_comp,agent_comp;

	/**
	 * Pipe-separated list of earlier fixes that updateProductXML records for each updated
	 * component when product.xml does not already list them.
	 */
	private String superseeded_patches;

	/** Define the Prerequisites if any
	 */
	private String prereq_adm_server = null;
	/**
	 * Prerequisite fix names per component; an empty value means only the already-applied check is
	 * made. Callers call equals and trim on these, so each key is expected in the file, even if
	 * its value is empty.
	 */
	private String prereq_adm_db = null;
	private String prereq_rtm_server = null;
	private String prereq_rtm_db = null;
	private String prereq_cat_comp = null;
	private String prereq_agent_comp = null;


	// Directory paths
	private String adm_dir, adm_ear_dir, adm_conf_dir, adm_cli_dir, adm_db_dir, adm_setup_dir, rtm_dir, rtm_ear_dir, rtm_conf_dir, rtm_cli_dir, rtm_setup_dir, rtm_db_dir, cat_comp_dir;
	/**
	 * Location of a copy of the expanded runtime application, minus its agent folder, taken when
	 * only the agents are patched; restoreRuntime copies it back. Derived by findBackupDir, so it
	 * stays null until that runs.
	 */
	private String RUNTIME_TMP_DIRECTORY;
	
	/**
	 * Reading the properties at construction sets every flag and prerequisite before main resolves
	 * directories; any exception here makes main exit with ERROR_LOAD_PROP.
	 */
	public InstallLA() throws IOException {
		loadPropertyFile(PATCH_PROPERTY_FILE);
	}

	/**
	 * Runs after findAndCopyComponents(true) has taken backups, so a failed extraction can be
	 * undone from them.
	 */
	private boolean applyFix() {
		try {
			// A true result from Utilities.unjarFile is handled as a failed extraction:
			// findAndCopyComponents(false) copies the backups back over the live tree, and false
			// is returned whether or not that restore works.
			if(Utilities.unjarFile("new_files.jar", installDir)) {
				// try to recover
				if(!findAndCopyComponents(false)) {
					System.err.println("Error. IBM Tivoli License Manager application rollback failed");
					System.err.println("Contact the IBM Tivoli License Manager support.");
					return false; // exit
				}
				System.err.println("Error installing patch. Rollback successfully executed");
				return false; // patch not applied
			}
			return true;
		}
		catch(Exception e) { //corrupted fix. we cannot rollback --> contact support
			System.err.println("Error. Corrupted interim fix "+fixName+" no rollback needed");
			return false;
		}
	}

	//-----------------------------------------------------------------------------------------------//
	// It checks if a fix has already been applied to a component and if the component is compliant	 //
	// with the conditioned fix. If a prereq is not specified the function simply check if a fix has //
	// already been applied 																		 //
	//-----------------------------------------------------------------------------------------------//
	private int checkPrereq(String component, String prereq) {
		prereq.trim();
		try {
			// The already-applied test comes before any prerequisite test, so a repeat run reports
			// ERROR_ALREADY_FIXED and the caller clears that component's flag instead of backing
			// it up again.
			if(Utilities.checkProductXML(productXML, fixName, component)) {
				System.out.println("Interim fix "+fixName+" has already been applied to component "+component);
				return ERROR_ALREADY_FIXED;
			}
		}
		catch(java.io.FileNotFoundException fNFE) {
			// FileNotFoundException must be caught before IOException, its superclass, so a
			// missing product.xml maps to ERROR_NO_XML and any other read failure to
			// ERROR_UNREAD_XML.
			System.err.println("Could not find file product.xml");
			System.err.println("The fix could require a patch as prerequisite. Prerequisite patches are tracked in product.xml");
			System.err.println("Verify installation of prerequisite patches. Check the Readme for this fix or contact IBM Tivoli License Manager support support");
			return ERROR_NO_XML;
		}
		catch(java.io.IOException ioe) {
			System.err.println("Error. Could not read file product.xml");
			return ERROR_UNREAD_XML;
		}

		// With no prerequisite configured the check ends here; e.g. prereq "" with the fix not yet
		// recorded returns SUCCESSFUL.
		if(prereq.equals("")) {
			return SUCCESSFUL;
		}
		try {
			System.out.println("Check interim fix prerequisite for "+component);
			// A missing prerequisite returns ERROR_BAD_LEVEL, which reaches the default branch of
			// the caller's switch and makes the whole pass return false.
			if(!Utilities.checkProductXML(productXML,prereq,component)) {
				System.err.println("Error. Missing prerequisite "+prereq+" on component "+component);
				return ERROR_BAD_LEVEL;
			}
		}
		catch(java.io.FileNotFoundException fNFE) {
			System.err.println("Could not find file product.xml");
			return ERROR_NO_XML;
		}
		catch(java.io.IOException ioe) {
			System.err.println("Error. Could not read file product.xml");
			return ERROR_UNREAD_XML;
		}
		return SUCCESSFUL;
	}


	/**
	 * Visits components in a fixed order (admin EAR, conf, cli, setup, database, runtime EAR,
	 * conf, cli, setup, database, catalog manager, agents), acting only where the flag is set and
	 * the directory exists. checkPrereq decides each one: already fixed clears the flag, success
	 * backs up (mode true) or restores (mode false) and marks it updated, ERROR_NO_XML is
	 * tolerated only without a prerequisite, and anything else returns false at once.
	 */
	private boolean findAndCopyComponents(boolean mode) {

		// mode =TRUE: we backup old files and then we apply patch
		// mode =FALSE: we restore original files from the backup
		int checkRes = 1; // becomes 0 once product.xml was missing for a component without prerequisites
		// Stays false if every component was skipped or already fixed; main treats that false as
		// failure and exits with ERROR_NO_COMP.
		boolean updateRes = false;
		if(adm_ear && new File(adm_ear_dir).exists()) {
			switch(checkPrereq(ADMIN_SERVER_COMP_NAME,prereq_adm_server)) {
			case ERROR_ALREADY_FIXED:
				adm_ear = false; // already fixed
				break;
			case SUCCESSFUL:
				System.out.println("Backup TLM admin application");
				// mode is passed through to earCompress together with the backup archive path
				// under the backup setup folder and the expanded admin application directory.
				if(Utilities.earCompress(getBackupDir()+ADM_RELATIVE_SETUP_PATH+File.separator+"slm_admin.ear",adm_ear_dir,mode)!=SUCCESSFUL) {
					System.err.println("Error. Could not backup TLM admin application");
					return false;
				}
				// On a patch run the expanded application is rebuilt from the setup archive before
				// new files land; if that expansion fails the backup archive is expanded in its
				// place and the method returns false either way.
				if(mode) {
					System.out.println("Expanding IBM Tivoli License Manager archive");
					Utilities.deleteDir(adm_ear_dir+"slm_admin.ear");
					if(Utilities.earDecompress(adm_setup_dir+File.separator+"slm_admin.ear", adm_ear_dir)!=SUCCESSFUL) {
						System.err.println("Error. Could not expand the original TLM admin application. Rollback needed");
						if(Utilities.earDecompress(getBackupDir()+ADM_RELATIVE_SETUP_PATH+File.separator+"slm_admin.ear",adm_ear_dir)!=SUCCESSFUL) {
							System.err.println("Error. IBM Tivoli License Manager application rollback failed");
							System.err.println("Contact the IBM Tivoli License Manager support.");
							return false;
						}
						System.err.println("Rollback successfully executed");
						return false;
					}
				}
				// Sets both the pass result and adm_server, so updateProductXML records the fix
				// against the administration server.
				updateRes = adm_server = true;
				break;
			case ERROR_NO_XML:
				if(!prereqFixPack.equals("")) {
					return false; //the fix needs a fix pack as a prerequisite
				}
				// Notes that product.xml is missing, so any later component with a non-empty
				// prerequisite fails before copying, since its prerequisite cannot be verified.
				checkRes = 0;
				break;
			default:
				return false; // Error. Cannot apply fix
			}
		}
		if(adm_conf && new File(adm_conf_dir).exists()) {
			// This guard repeats in the following branches: once product.xml is known to be
			// missing, a configured prerequisite ends the pass with false.
			if(!prereq_adm_server.equals("")&& checkRes == 0) return false;
			// The configuration directory is processed only when the admin server has a
			// prerequisite; with an empty one this block does nothing. Inside it the prerequisite
			// is non-empty, so the ERROR_NO_XML case always returns false.
			if (!prereq_adm_server.equals("")) {
				switch(checkPrereq(ADMIN_SERVER_COMP_NAME,prereq_adm_server)) {
				case ERROR_ALREADY_FIXED:
					adm_conf = false; // already fixed
					break;
				case SUCCESSFUL:
					System.out.println("Backup TLM admin configuration directory");
					try {
						// mode true copies the live directory into the backup tree; mode false
						// copies the backup back over the live directory, which is how applyFix
						// rolls back.
						if(mode) {
							Utilities.copyDir(adm_conf_dir,getBackupDir()+ADM_RELATIVE_CONF_PATH);
						}
						else {
							Utilities.copyDir(getBackupDir()+ADM_RELATIVE_CONF_PATH,adm_conf_dir);
						}
					}
					catch(Exception e){
						System.err.println("Error. Could not backup: "+adm_conf_dir);
						return false;
					}
					updateRes = adm_server = true;
					break;
				case ERROR_NO_XML:
					if(!prereq_adm_server.equals("")) {
						return false; 
					}
					checkRes = 0;
					break;
				default:
					return false; // Error. Cannot apply fix
				}
			}
		}
		if(adm_cli && new File(adm_cli_dir).exists()) {
			if(!prereq_adm_server.equals("") && checkRes == 0) return false;
			// Same prerequisite-gated handling as the configuration directory, applied to the
			// admin cli directory.
			if (!prereq_adm_server.equals("")) {
				switch(checkPrereq(ADMIN_SERVER_COMP_NAME,prereq_adm_server)) {
				case ERROR_ALREADY_FIXED:
					adm_cli = false; // already fixed
					break;
				case SUCCESSFUL:
					System.out.println("Backup TLM admin cli directory");
					try {
						if(mode) {
							Utilities.copyDir(adm_cli_dir,getBackupDir()+ADM_RELATIVE_CLI_PATH);
						}
						else {
							Utilities.copyDir(getBackupDir()+ADM_RELATIVE_CLI_PATH,adm_cli_dir);
						}
					}
					catch(Exception e){
						System.err.println("Error. Could not backup: "+adm_cli_dir);
						return false;
					}
					updateRes = adm_server = true;
					break;
				case ERROR_NO_XML:
					if(!prereq_adm_server.equals("")) {
						return false; 
					}
					checkRes = 0;
					break;
				default:
					return false; // Error. Cannot apply fix
				}
			}
		}
		// The setup directory is checked whether or not a prerequisite is set, unlike the conf and
		// cli directories above.
		if(adm_setup && new File(adm_setup_dir).exists()) {
			if(!prereq_adm_server.equals("")&& checkRes == 0) return false;
			switch(checkPrereq(ADMIN_SERVER_COMP_NAME,prereq_adm_server)) {
			case ERROR_ALREADY_FIXED:
				adm_setup = false; // already fixed
				break;
			case SUCCESSFUL:
				System.out.println("Backup TLM admin setup directory");
				try {
					if(mode) {
						Utilities.copyDir(adm_setup_dir,getBackupDir()+ADM_RELATIVE_SETUP_PATH);
					}
					else {
						Utilities.copyDir(getBackupDir()+ADM_RELATIVE_SETUP_PATH,adm_setup_dir);
					}
				}
				catch(Exception e){
					System.err.println("Error. Could not backup: "+adm_setup_dir);
					return false;
				}
				updateRes = adm_server = true;
				break;
			case ERROR_NO_XML:
				if(!prereq_adm_server.equals("")) {
					return false; 
				}
				checkRes = 0;
				break;
			default:
				return false; // Error. Cannot apply fix
			}
		}
		// Database components do not set adm_server or rtm_server; updateProductXML reads adm_db
		// and rtm_db themselves, which stay true only if not cleared here as already fixed.
		if(adm_db && new File(adm_db_dir).exists()) {
			if(!prereq_adm_db.equals("") && checkRes == 0) return false;
			switch(checkPrereq(ADMIN_DB_COMP_NAME,prereq_adm_db)) {
			case ERROR_ALREADY_FIXED:
				adm_db = false; // already fixed
				break;
			case SUCCESSFUL:
				System.out.println("Backup TLM admin database directory");
				try {
					if(mode) {
						Utilities.copyDir(adm_db_dir,getBackupDir()+ADM_RELATIVE_DB_PATH);
					}
					else {
						Utilities.copyDir(getBackupDir()+ADM_RELATIVE_DB_PATH,adm_db_dir);
					}
				}
				catch(Exception e){
					System.err.println("Error. Could not backup: "+adm_db_dir);
					return false;
				}
				updateRes = true;
				break;
			case ERROR_NO_XML:
				if(!prereq_adm_db.equals("")) {
					return false; 
				}
				checkRes = 0;
				break;
			default:
				return false; // Error. Cannot apply fix
			}
		}
		if(rtm_ear && new File(rtm_ear_dir).exists()) {
			if(!prereq_rtm_server.equals("")&& checkRes == 0) return false;
			switch (checkPrereq(RUNTIME_SERVER_COMP_NAME,prereq_rtm_server)) {
			case ERROR_ALREADY_FIXED:
				rtm_ear = false; // already fixed
				break;
			case SUCCESSFUL:
				System.out.println("Backup TLM runtime application");
				if(Utilities.earCompress(getBackupDir()+RTM_RELATIVE_SETUP_PATH+File.separator+"slm_runtime.ear",rtm_ear_dir,mode)!=SUCCESSFUL) {
					System.err.println("Error. Could not backup TLM runtime application");
					return false;
				}
				if(mode) {
					System.out.println("Expanding IBM Tivoli License Manager archive");
					// Unlike the admin branch, the whole expanded runtime directory is deleted
					// before the setup archive is expanded back into it.
					Utilities.deleteDir(rtm_ear_dir);
					if(Utilities.earDecompress(rtm_setup_dir+File.separator+"slm_runtime.ear",rtm_ear_dir)!=SUCCESSFUL) {
						System.err.println("Error. Could not expand the original TLM runtime application. Rollback needed");
						if(Utilities.earDecompress(getBackupDir()+RTM_RELATIVE_SETUP_PATH+File.separator+"slm_runtime.ear",rtm_ear_dir)!=SUCCESSFUL) {
							System.err.println("Error. IBM Tivoli License Manager application rollback failed");
							System.err.println("Contact the IBM Tivoli License Manager support.");
							return false;
						}
						System.err.println("Rollback successfully executed");
						return false;
					}
				}
				// rtm_server makes updateProductXML record the fix against the runtime server.
				updateRes = rtm_server = true;
				break;
			case ERROR_NO_XML:
				if(!prereq_rtm_server.equals("")) {
					return false; 
				}
				checkRes = 0;
				break;
			default:
				return false; // Error. Cannot apply fix
			}
		}
		if(rtm_conf && new File(rtm_conf_dir).exists()) {
			if(!prereq_rtm_server.equals("")&& checkRes == 0) return false;
			switch(checkPrereq(RUNTIME_SERVER_COMP_NAME,prereq_rtm_server)) {
			case ERROR_ALREADY_FIXED:
				rtm_conf = false; // already fixed
				break;
			case SUCCESSFUL:
				System.out.println("Backup TLM runtime configuration directory");
				try {
					if(mode) {
						Utilities.copyDir(rtm_conf_dir,getBackupDir()+RTM_RELATIVE_CONF_PATH);
					}
					else {
						Utilities.copyDir(getBackupDir()+RTM_RELATIVE_CONF_PATH,rtm_conf_dir);
					}
				}
				catch(Exception e){
					System.err.println("Error. Could not backup: "+rtm_conf_dir);
					return false;
				}
				updateRes = rtm_server = true;
				break;
			case ERROR_NO_XML:
				if(!prereq_rtm_server.equals("")) {
					return false; 
				}
				checkRes = 0;
				break;
			default:
				return false; // Error. Cannot apply fix
			}
		}
		if(rtm_cli && new File(rtm_cli_dir).exists()) {
			if(!prereq_rtm_server.equals("") && checkRes == 0) return false;
			switch(checkPrereq(RUNTIME_SERVER_COMP_NAME,prereq_rtm_server)) {
			case ERROR_ALREADY_FIXED:
				rtm_cli = false; // already fixed
				break;
			case SUCCESSFUL:
				System.out.println("Backup TLM runtime cli directory");
				try {
					if(mode) {
						Utilities.copyDir(rtm_cli_dir,getBackupDir()+RTM_RELATIVE_CLI_PATH);
					}
					else {
						Utilities.copyDir(getBackupDir()+RTM_RELATIVE_CLI_PATH,rtm_cli_dir);
					}
				}
				catch(Exception e){
					System.err.println("Error. Could not backup: "+rtm_cli_dir);
					return false;
				}
				updateRes = rtm_server = true;
				break;
			case ERROR_NO_XML:
				if(!prereq_rtm_server.equals("")) {
					return false; 
				}
				checkRes = 0;
				break;
			default:
				return false; // Error. Cannot apply fix
			}
		}
		if(rtm_setup && new File(rtm_setup_dir).exists()) {
			if(!prereq_rtm_server.equals("") && checkRes == 0) return false;
			switch(checkPrereq(RUNTIME_SERVER_COMP_NAME,prereq_rtm_server)) {
			case ERROR_ALREADY_FIXED:
				rtm_setup = false; // already fixed
				break;
			case SUCCESSFUL:
				System.out.println("Backup TLM runtime setup directory");
				try {
					Utilities.copyDir(rtm_setup_dir,getBackupDir()+RTM_RELATIVE_SETUP_PATH);
				}
				catch(Exception e){
					System.err.println("Error. Could not backup: "+rtm_setup_dir);
					return false;
				}
				// A successful runtime setup backup marks rtm_agent rather than rtm_server, so it
				// leads to an Agents entry in product.xml.
				updateRes = rtm_agent = true;
				break;
			case ERROR_NO_XML:
				if(!prereq_rtm_server.equals("")) {
					return false; 
				}
				checkRes = 0;
				break;
			default:
				return false; // Error. Cannot apply fix
			}
		}
		if(rtm_db && new File(rtm_db_dir).exists()) {
			if(!prereq_rtm_db.equals("") && checkRes == 0) return false;
			switch(checkPrereq(RUNTIME_DB_COMP_NAME,prereq_rtm_db)) {
			case ERROR_ALREADY_FIXED:
				rtm_db = false; // already fixed
				break;
			case SUCCESSFUL:
				System.out.println("Backup TLM runtime database directory");
				try {
					if(mode) {
						Utilities.copyDir(rtm_db_dir,getBackupDir()+RTM_RELATIVE_DB_PATH);
					}
					else {
						Utilities.copyDir(getBackupDir()+RTM_RELATIVE_DB_PATH,rtm_db_dir);
					}
				}
				catch(Exception e){
					System.err.println("Error. Could not backup: "+rtm_db_dir);
					return false;
				}
				updateRes = true;
				break;
			case ERROR_NO_XML:
				if(!prereq_rtm_db.equals("")) {
					return false; 
				}
				checkRes = 0;
				break;
			default:
				return false; // Error. Cannot apply fix
			}
		}
		// The catalog manager is recorded through cat_comp itself, so clearing it here also keeps
		// it out of product.xml.
		if(cat_comp && new File(cat_comp_dir).exists()) {
			if(!prereq_cat_comp.equals("") && checkRes == 0) return false;
			switch(checkPrereq(CATMGR_COMP_NAME,prereq_cat_comp)) {
			case ERROR_ALREADY_FIXED:
				cat_comp = false; // already fixed
				break;
			case SUCCESSFUL:
				System.out.println("Backup TLM catalog manager directory");
				try {
					if(mode) {
						Utilities.copyDir(cat_comp_dir,getBackupDir()+CATMGR_RELATIVE_PATH);
					}
					else {
						Utilities.copyDir(getBackupDir()+CATMGR_RELATIVE_PATH,cat_comp_dir);
					}
				}
				catch(Exception e){
					System.err.println("Error. Could not backup: "+cat_comp_dir);
					return false;
				}
				updateRes = true;
				break;
			case ERROR_NO_XML:
				if(!prereq_cat_comp.equals("")) {
					return false; 
				}
				checkRes = 0;
				break;
			default:
				return false; // Error. Cannot apply fix
			}
		}
		// The agents branch tests the expanded runtime application directory, because the agent
		// files live inside it.
		if(agent_comp  && new File(rtm_ear_dir).exists()) {
			if(!prereq_agent_comp.equals("") && checkRes == 0) return false;
			switch (checkPrereq(AGENTS_COMP_NAME,prereq_agent_comp)) {
			case ERROR_ALREADY_FIXED:
				agent_comp = false; // already fixed
				break;
			case SUCCESSFUL:
				System.out.println("Backup TLM runtime application");
				if(Utilities.earCompress(getBackupDir()+RTM_RELATIVE_SETUP_PATH+File.separator+"slm_runtime.ear",rtm_ear_dir,mode)!=SUCCESSFUL) {
					System.err.println("Error. Could not backup TLM runtime application");
					return false;
				}
				// When the runtime EAR itself is not patched, a copy of the expanded runtime is
				// kept in RUNTIME_TMP_DIRECTORY with its agent folder removed; restoreRuntime
				// later copies it back, so after the fix only the agent folder keeps the new
				// files.
				if(!rtm_ear) {
					try {
						Utilities.copyDir(rtm_ear_dir, RUNTIME_TMP_DIRECTORY );
						Utilities.deleteDir(RUNTIME_TMP_DIRECTORY+File.separator+"slm_runtime.war"+File.separator+"webdoc"+File.separator+"agent");
					}
					catch(Exception e) {
						System.err.println("Error. Could not backup the the original TLM runtime application.");
						return false;
					}
					
				}
				// The live runtime directory is removed and, on a patch run, re-expanded from the
				// setup archive; a failed expansion falls back to the backup archive and returns
				// false.
				Utilities.deleteDir(rtm_ear_dir);
				if(mode) {
					System.out.println("Expanding IBM Tivoli License Manager archive");
					if(Utilities.earDecompress(rtm_setup_dir+File.separator+"slm_runtime.ear",rtm_ear_dir)!=SUCCESSFUL) {
						System.err.println("Error. Could not expand the original TLM runtime application. Rollback needed");
						if(Utilities.earDecompress(getBackupDir()+RTM_RELATIVE_SETUP_PATH+File.separator+"slm_runtime.ear",rtm_ear_dir)!=SUCCESSFUL) {
							System.err.println("Error. IBM Tivoli License Manager application rollback failed");
							System.err.println("Contact the IBM Tivoli License Manager support.");
							return false;
						}
						System.err.println("Rollback successfully executed");
						return false;
					}
				}
				updateRes = rtm_agent = true;
				break;
			case ERROR_NO_XML:
				if(!prereq_agent_comp.equals("")) {
					return false; 
				}
				// checkRes is not updated here because the agents are the last component visited.
				break;
			default:
				return false; // Error. Cannot apply fix
			}
		}

		if (!updateRes) {
			System.out.println("None of the TLM components installed needed to be updated");
		}
		return updateRes;
	}

	/**
	 * Must run after findInstallDir because the default uses installDir. fixName is appended
	 * unless it already appears anywhere in the path: with fixName F, null gives <installDir>/F,
	 * /bk gives /bk/F and /bk/F stays as it is.
	 */
	private void findBackupDir(String backupDir) {

		if (backupDir == null) { //backupDir is null
			backupDir = installDir+File.separator+fixName;
			System.out.println("Assuming default backup directory: "+backupDir);
		} else { //backupDir exists
			//check if it is a new backupDir
			if (backupDir.indexOf(fixName) == -1) {
				backupDir = backupDir+File.separator+fixName;
				System.out.println("Backup directory: "+backupDir);
			}
		}

		this.backupDir = backupDir;
		// Snapshot location under the backup directory's tmp folder, used by the agents branch and
		// by restoreRuntime.
		RUNTIME_TMP_DIRECTORY = backupDir + File.separator + "tmp" + File.separator+RTM_RELATIVE_EAR_PATH;
	}

	/**
	 * Takes the first argument or, when absent, the property default for the current OS, rejects a
	 * path that does not exist, then derives every component path and the product.xml location
	 * from it. All later steps read these fields, so main calls this first and exits with
	 * ERROR_INST_DIR on false.
	 */
	private boolean findInstallDir(String installDir)  {

		if (installDir == null) { //InstallDir is null
			installDir = Utilities.isWindows ? winInstallDir:unixInstallDir;
			System.out.println("Assuming default install directory: "+installDir);
		}

		//check if installDir exists
		if(!(new File(installDir).exists())) {
			System.err.println("Invalid install directory: <"+installDir+">");
			return false;
		}

		this.installDir = installDir;
		adm_dir = this.installDir+ADM_RELATIVE_PATH;
		adm_ear_dir = this.installDir+ADM_RELATIVE_EAR_PATH;
		adm_conf_dir = this.installDir+ADM_RELATIVE_CONF_PATH;
		adm_cli_dir = this.installDir+ADM_RELATIVE_CLI_PATH;
		adm_setup_dir = this.installDir+ADM_RELATIVE_SETUP_PATH;
		rtm_dir = this.installDir+RTM_RELATIVE_PATH;
		rtm_ear_dir = this.installDir+RTM_RELATIVE_EAR_PATH;
		rtm_conf_dir = this.installDir+RTM_RELATIVE_CONF_PATH;
		rtm_cli_dir = this.installDir+RTM_RELATIVE_CLI_PATH;
		rtm_setup_dir = this.installDir+RTM_RELATIVE_SETUP_PATH;
		cat_comp_dir = this.installDir+CATMGR_RELATIVE_PATH;
		adm_db_dir = this.installDir+ADM_RELATIVE_DB_PATH;
		rtm_db_dir = this.installDir+RTM_RELATIVE_DB_PATH;
		productXML = this.installDir+File.separator+"product.xml";
		return true;
	}

	/**
	 * Accepts the directory if any one of the runtime, admin or catalog manager folders is
	 * present; the database folders are not consulted.
	 */
	private boolean findTLM() {
		// Check the presence of a component
		if (new File(rtm_dir).exists()) return true;
		if (new File(adm_dir).exists()) return true;
		if (new File(cat_comp_dir).exists()) return true;
		return false;
	}

	/**
	 * If product.xml records that earlier fix for the Agents component, the expanded runtime is
	 * packed back into the setup archive before any backup is taken. Returns true when that fix is
	 * absent or packing succeeds; false on a packing failure or a missing or unreadable
	 * product.xml, which main uses only to decide whether to print a message.
	 */
	private boolean fix0009LA() { //Re-archives the runtime application when 1.1.1-TLM-0009LA is installed

		try {
			if(Utilities.checkProductXML(productXML,"1.1.1-TLM-0009LA",AGENTS_COMP_NAME)) {
				System.out.println("1.1.1-TLM-0009LA detected, updating archive files");
				if(Utilities.earCompress(rtm_setup_dir+File.separator+"slm_runtime.ear",rtm_ear_dir,true)!=SUCCESSFUL) {
					System.err.println("Error. Unable to update archive files");
					System.err.println("Contact the IBM Tivoli License Manager support.");
					return false;
				}
			}
			return true;
		} catch (FileNotFoundException e) {
			System.err.println("Error. Unable to update archive files.");
			System.err.println("Contact the IBM Tivoli License Manager support.");
			return false;
		} catch (IOException e) {
			System.err.println("Error. Unable to update archive files.");
			System.err.println("Contact the IBM Tivoli License Manager support.");
			return false;
		}
	}

	/**
	 * Every backup and restore path is built through this call, so the directory is created the
	 * first time it is needed; backupDir must already be set by findBackupDir or the setter.
	 */
	private String getBackupDir() {
		File fileBackupDir = new File(backupDir);
		if (!fileBackupDir.exists()) {
			fileBackupDir.mkdirs();
		}
		return backupDir;
	}

	/**
	 * Loads the classpath resource and copies its values into fields; the constructor does not
	 * keep the returned Properties object.
	 */
	private Properties loadPropertyFile(String propertyFile) throws IOException{
		Properties properties = new Properties();
		InputStream is;

		is=InstallLA.class.getResourceAsStream(propertyFile);
		BufferedInputStream in=new BufferedInputStream(is);
		properties.load(in);
		in.close();

		fixName = properties.getProperty("fixName");
		unixInstallDir = properties.getProperty("unixInstallDir");
		winInstallDir = properties.getProperty("winInstallDir");

		// new Boolean(String) is true only for the text true in any letter case, so a missing or
		// misspelled key leaves that component off.
		adm_conf = new Boolean(properties.getProperty("adm_conf")).booleanValue();
		adm_cli = new Boolean(properties.getProperty("adm_cli")).booleanValue();
		adm_db = new Boolean(properties.getProperty("adm_db")).booleanValue();
		adm_ear = new Boolean(properties.getProperty("adm_ear")).booleanValue();
		adm_setup = new Boolean(properties.getProperty("adm_setup")).booleanValue();
		rtm_conf = new Boolean(properties.getProperty("rtm_conf")).booleanValue();
		rtm_cli = new Boolean(properties.getProperty("rtm_cli")).booleanValue();
		rtm_db = new Boolean(properties.getProperty("rtm_db")).booleanValue();
		rtm_ear = new Boolean(properties.getProperty("rtm_ear")).booleanValue();
		rtm_setup = new Boolean(properties.getProperty("rtm_setup")).booleanValue();
		cat_comp = new Boolean(properties.getProperty("cat_comp")).booleanValue();
		// The agents flag and its prerequisite are read from the keys agents and prereq_agent
		// rather than keys named after the fields.
		agent_comp = new Boolean(properties.getProperty("agents")).booleanValue();

		prereq_adm_server = properties.getProperty("prereq_adm_server");
		prereq_adm_db = properties.getProperty("prereq_adm_db");
		prereq_rtm_server = properties.getProperty("prereq_rtm_server");
		prereq_rtm_db = properties.getProperty("prereq_rtm_db");
		prereq_cat_comp = properties.getProperty("prereq_cat_comp");
		prereq_agent_comp = properties.getProperty("prereq_agent");

		superseeded_patches = properties.getProperty("superseeded_patches");
		
		return properties;
	}

	/**
	 * Arguments are an optional install directory then an optional backup directory. The order
	 * below matters: paths, backups and the runtime snapshot must exist before the steps that read
	 * them.
	 */
	public static void main(String[] parameters) {
		InstallLA installLA = null;
		try {
			installLA = new InstallLA();
		}
		catch (Exception ex){
			System.err.println("Error. Could not load property file");
			System.exit(ERROR_LOAD_PROP);
		}
		// With no arguments both directories come from defaults: the OS-specific property value
		// and <installDir>/<fixName>.
		if(!installLA.findInstallDir(parameters.length==0?null:parameters[0])) {
			System.exit(ERROR_INST_DIR);
		}
		installLA.findBackupDir(parameters.length>1?parameters[1]:null);

		if(!installLA.findTLM()) {
			System.err.println("The specified installation directory does not contain the TLM installation");
			System.err.println("Please specify a valid installation directory");
			System.exit(ERROR_INST_DIR);
		}
		
		// A false result here is not fatal; the run continues on to the backups.
		if(installLA.fix0009LA()) {
			System.out.println("Archive files updated.");
		}
		
		
		// Fails when no component was updated or when any prerequisite, backup or expansion step
		// failed.
		if(!installLA.findAndCopyComponents(true)) {
			System.err.println("The fix could not be applied");
			System.exit(ERROR_NO_COMP);
		}


		System.out.println("Applying interim fix files");
		if(!installLA.applyFix()) {
			System.err.println("Error. Could not apply fix");
			System.exit(ERROR_CANT_APPLY_FIX);
		}
		
		if(!installLA.updateProductXML()) {
			System.err.println("Error. Could not update the product.xml");
			System.exit(ERROR_UPD_XML);
		}
		
		// restoreRuntime runs only after a successful recreateEar, so the runtime archive is
		// repacked before the snapshot replaces parts of the expanded runtime. A restoreRuntime
		// failure is printed, but the run still exits with SUCCESSFUL.
		if(!installLA.recreateEar()) {
			System.err.println("Error. Could not recreate consistent archive");
			System.err.println("Please contact IBM Tivoli License Manager support");
			System.exit(ERROR_ARCHIVE);
		}
		else {
			if(!installLA.restoreRuntime()) {
				System.err.println("Error. Could not recreate consistent environment");
				System.err.println("Please contact IBM Tivoli License Manager support");
			}
		}
		System.out.println("Interim fix "+installLA.fixName+" successfully installed.");
		System.out.println("Please stop and restart the IBM Tivoli License Manager Server.");
		System.exit(SUCCESSFUL);
	}

	/**
	 * Packs each expanded application back into its setup archive when its EAR or agents flag is
	 * still set and the directory exists; flags cleared as already fixed skip the repack.
	 */
	private boolean recreateEar() {
		System.out.println("Creating archive for IBM License Manager application");
		
		if (rtm_ear || agent_comp) {
			if(new File(rtm_ear_dir).exists()){
				if(Utilities.earCompress(rtm_setup_dir+File.separator+"slm_runtime.ear",rtm_ear_dir,true)!=SUCCESSFUL) {
					System.err.println("Error. Unable to create new patched EAR file for IBM Tivoli License Manager runtime application.");
					System.err.println("Contact the IBM Tivoli License Manager support.");
					return false;
				}
			}
		}
		if (adm_ear) {				
			if(new File(adm_ear_dir).exists()){
				if(Utilities.earCompress(adm_setup_dir+File.separator+"slm_admin.ear",adm_ear_dir,true)!=SUCCESSFUL) {
					System.err.println("Error. Unable to create new patched EAR file for IBM Tivoli License Manager administration application.");
					System.err.println("Contact the IBM Tivoli License Manager support.");
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * For agent-only fixes, deletes the listed parts of the expanded runtime web module, copies
	 * the snapshot from RUNTIME_TMP_DIRECTORY back over it and removes the backup tmp folder. The
	 * agent folder is neither deleted nor in the snapshot, so it keeps the fix's files. Any
	 * exception yields false without undoing earlier steps.
	 */
	private boolean restoreRuntime() {
		boolean result = true;
		try {
			if(agent_comp && !rtm_ear) {
				// restore the original runtime
				
				Utilities.deleteDir(installDir+RTM_RELATIVE_EAR_PATH+File.separator+"slm_runtime.war"+File.separator+"help");
				Utilities.deleteDir(installDir+RTM_RELATIVE_EAR_PATH+File.separator+"slm_runtime.war"+File.separator+"META-INF");
				Utilities.deleteDir(installDir+RTM_RELATIVE_EAR_PATH+File.separator+"slm_runtime.war"+File.separator+"resources");
				Utilities.deleteDir(installDir+RTM_RELATIVE_EAR_PATH+File.separator+"slm_runtime.war"+File.separator+"stylesheets");
				Utilities.deleteDir(installDir+RTM_RELATIVE_EAR_PATH+File.separator+"slm_runtime.war"+File.separator+"webdoc"+File.separator+"css");
				Utilities.deleteDir(installDir+RTM_RELATIVE_EAR_PATH+File.separator+"slm_runtime.war"+File.separator+"webdoc"+File.separator+"images");
				Utilities.deleteDir(installDir+RTM_RELATIVE_EAR_PATH+File.separator+"slm_runtime.war"+File.separator+"webdoc"+File.separator+"js");
				Utilities.deleteDir(installDir+RTM_RELATIVE_EAR_PATH+File.separator+"slm_runtime.war"+File.separator+"WEB-INF");
				Utilities.copyDir(RUNTIME_TMP_DIRECTORY,installDir+RTM_RELATIVE_EAR_PATH);
				Utilities.deleteDir(getBackupDir()+File.separator+"tmp");
			}

		}
		catch (Exception e) {
			result = false;
		}
		return result;
	}
	
	
	
	/**
	 * Replaces backupDir directly, without the default, the fixName suffix or the
	 * RUNTIME_TMP_DIRECTORY derivation that findBackupDir applies.
	 */
	public void setBackUpDir(String newBackupDir) {
		backupDir = newBackupDir;
	}

	/**
	 * Sets only installDir; the component paths and productXML keep the values computed by
	 * findInstallDir.
	 */
	public void setInstallDir(String newInstallDir) {
		installDir = newInstallDir;
	}
	
	
	/**
	 * Collects the updated component names, then, for each, records in product.xml any superseded
	 * patches not yet listed and the fix itself, passing the backup directory to
	 * Utilities.addInterimFix.
	 */
	private boolean updateProductXML() {
		int i = 0;
		System.out.println("Update product.xml file");
		//let's deduce the changed components
		if(adm_server)
		{
			// Slots fill in flag order: e.g. with only adm_server and rtm_agent set, slot 0 holds
			// Administration server, slot 1 holds Agents and slots 2 to 5 stay null.
			updatedComp[i] = ADMIN_SERVER_COMP_NAME;
			i++;
		}
		if(adm_db)
		{
			updatedComp[i] = ADMIN_DB_COMP_NAME;
			i++;
		}
		if(rtm_server)
		{
			updatedComp[i] = RUNTIME_SERVER_COMP_NAME;
			i++;
		}
		if(rtm_db)
		{
			updatedComp[i] = RUNTIME_DB_COMP_NAME;
			i++;
		}
		if(cat_comp)
		{
			updatedComp[i] = CATMGR_COMP_NAME;
			i++;
		}
		if(rtm_agent)
		{
			updatedComp[i] = AGENTS_COMP_NAME;
			i++;
		}
		
		//product.xml update begins
		try {
			for(int index = 0; index<updatedComp.length; index++) {				
				// check if there is any superseeded path already listed
				// for this component
				// if not we add the superseeded_patches defined in patch_install.properties
				StringTokenizer patchList = new StringTokenizer(superseeded_patches,"|");
				
				// superseeded_patches is tokenized afresh for each slot because a StringTokenizer
				// is used up as it is read; e.g. A|B yields A then B.
				while(patchList.hasMoreTokens()) {
					String patch = patchList.nextToken();
					// add the superseeded fix if not already present				
					if(updatedComp[index] != null && !Utilities.isSuperseededPatchPresent(productXML, patch, updatedComp[index]))
						Utilities.addInterimFix(productXML,getBackupDir(),patch,updatedComp[index]);
				}
				Utilities.addInterimFix(productXML,getBackupDir(),fixName,updatedComp[index]);
				
			}
			return true;
		}
		catch(Exception e) {
			// Both exits return true, so a product.xml failure only prints a message and main goes
			// on to repack the archives.
			System.err.println("Error. Patch installed but product.xml could not be updated");
			System.err.println("Contact the IBM Tivoli License Manager support.");
		}
		return true; //minor error
	} 	
}
