/*
 * Checks that the files listed for each active component can be written, and keeps the first
 * unwritable path in shared fields that callers read through the getters after execute. execute
 * reads component flags from $P and $W properties, runs checkFiles over the admin list, and then
 * runs it over the runtime list only if no admin file failed. checkFiles splits a list on commas,
 * resolves each entry and returns at the first one that File.canWrite rejects.
 */
package com.ibm.it.rome.slm.install.wizardx.actions.maintenance;

import com.ibm.it.rome.slm.install.util.StringToArrayTokenizer;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;

import java.io.File;

/**
 * This class verifies that the configuration and ear files of the active components
 * can be written, and records the first one that cannot.
 * 
 */
public class CheckFilesLockedAction extends WizardAction{

	/**
	 * Comma-separated paths, each resolved on its own by checkFiles; the last entry is the admin
	 * EAR archive and the others sit in the deployed conf directory.
	 */
	private String adminFiles = "$P(SLMRoot.installLocation)/admin/SLM_Admin_Application.ear/slm_admin.war/WEB-INF/conf/db.properties,"+
								"$P(SLMRoot.installLocation)/admin/SLM_Admin_Application.ear/slm_admin.war/WEB-INF/conf/passwd.properties,"+
								"$P(SLMRoot.installLocation)/admin/SLM_Admin_Application.ear/slm_admin.war/WEB-INF/conf/log.properties,"+
								"$P(SLMRoot.installLocation)/admin/SLM_Admin_Application.ear/slm_admin.war/WEB-INF/conf/system.properties," +
	"$P(SLMRoot.installLocation)/admin/setup/slm_admin.ear";
	/**
	 * Same layout as adminFiles for the runtime component: six conf files followed by the runtime
	 * EAR archive.
	 */
	private String runtimeFiles = "$P(SLMRoot.installLocation)/runtime/SLM_Runtime_Application.ear/slm_runtime.war/WEB-INF/conf/db.properties,"+
								  "$P(SLMRoot.installLocation)/runtime/SLM_Runtime_Application.ear/slm_runtime.war/WEB-INF/conf/passwd.properties,"+
								  "$P(SLMRoot.installLocation)/runtime/SLM_Runtime_Application.ear/slm_runtime.war/WEB-INF/conf/communication.properties,"+
								  "$P(SLMRoot.installLocation)/runtime/SLM_Runtime_Application.ear/slm_runtime.war/WEB-INF/conf/log.properties,"+
								  "$P(SLMRoot.installLocation)/runtime/SLM_Runtime_Application.ear/slm_runtime.war/WEB-INF/conf/agent_install.properties,"+
								  "$P(SLMRoot.installLocation)/runtime/SLM_Runtime_Application.ear/slm_runtime.war/WEB-INF/conf/system.properties," +
	"$P(SLMRoot.installLocation)/runtime/setup/slm_runtime.ear";
	/**
	 * Set only by checkFiles or the setter and not cleared by execute, so a second run on the same
	 * object still shows an earlier failure unless setFileInError resets it.
	 */
	private boolean fileInError = false;
	/**
	 * Stays empty while every checked file is writable.
	 */
	private String fileInErrorName = "";
	
	public void execute(WizardBeanEvent event) {
		
		super.execute(event);
		
		
    	
		// Boolean.valueOf gives false for any text other than "true" (any case), so a missing or
		// unresolved property counts as inactive.
		boolean admin = Boolean.valueOf(resolveString("$P(admin.active)")).booleanValue();
		boolean runtime = Boolean.valueOf(resolveString("$P(runtime.active)")).booleanValue();
		boolean adminDb = Boolean.valueOf(resolveString("$P(adminDB.active)")).booleanValue();
        boolean runtimeDb = Boolean.valueOf(resolveString("$P(runtimeDB.active)")).booleanValue();
        
        boolean adminAlreadyInstalled = Boolean.valueOf(resolveString("$W(admin.alreadyInstalled)")).booleanValue();
        boolean runtimeAlreadyInstalled = Boolean.valueOf(resolveString("$W(runtime.alreadyInstalled)")).booleanValue();

        // Admin files are also checked when only the admin database is active on an install that
        // already has the admin component.
        if(admin || ( adminDb &&  adminAlreadyInstalled)){	
        	checkFiles(adminFiles);
        }
        
        // Testing fileInError first keeps an admin failure from being replaced by a runtime one,
        // since checkFiles overwrites fileInErrorName.
        if( !fileInError && ( runtime || ( runtimeDb && runtimeAlreadyInstalled))){
        	checkFiles(runtimeFiles);
        }
		

	}
	
	private void checkFiles(String fileList) {

		String[] files = StringToArrayTokenizer.convert( fileList, "," );
		int numFiles = files.length;
		File currentFile=null;
		for( int i = 0; i < numFiles; i++){
			currentFile = new File(resolveString(files[i]));
			// canWrite is false for a path that does not exist as well as for a read-only file, so
			// a missing file is reported too.
			if(! currentFile.canWrite()){
				fileInError=true;
				fileInErrorName=resolveString(files[i]);
				return;
			}
		}
		return;
	}

	/**
	 * @return Returns the adminFiles.
	 */
	public String getAdminFiles() {
		return adminFiles;
	}
	/**
	 * @return Returns the runtimeFiles.
	 */
	public String getRuntimeFiles() {
		return runtimeFiles;
	}
	/**
	 * @param adminFiles The adminFiles to set.
	 */
	public void setAdminFiles(String adminFiles) {
		this.adminFiles = adminFiles;
	}
	/**
	 * @param runtimeFiles The runtimeFiles to set.
	 */
	public void setRuntimeFiles(String runtimeFiles) {
		this.runtimeFiles = runtimeFiles;
	}

	/**
	 * @return Returns the fileInError.
	 */
	public boolean isFileInError() {
		return fileInError;
	}

	/**
	 * @return Returns the fileInErrorName.
	 */
	public String getFileInErrorName() {
		return fileInErrorName;
	}

	/**
	 * @param fileInError The fileInError to set.
	 */
	public void setFileInError(boolean fileInError) {
		this.fileInError = fileInError;
	}

	/**
	 * @param fileInErrorName The fileInErrorName to set.
	 */
	public void setFileInErrorName(String fileInErrorName) {
		this.fileInErrorName = fileInErrorName;
	}

	

}
