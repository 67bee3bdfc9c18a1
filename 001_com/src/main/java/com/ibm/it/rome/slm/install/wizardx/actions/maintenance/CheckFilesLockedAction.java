/*
 * Checks that the admin and runtime configuration and setup files under the install location can
 * be written, and records the first one that cannot. execute reads the wizard's selection and
 * install-state properties to choose which file lists to check, and checkFiles walks a list and
 * stops at the first file that is not writable. The result is left in fileInError and
 * fileInErrorName for later steps to read through the getters. execute never resets these two
 * fields, so a failure found earlier stays set unless setFileInError and setFileInErrorName clear
 * it.
 */
package com.ibm.it.rome.slm.install.wizardx.actions.maintenance;

import com.ibm.it.rome.slm.install.util.StringToArrayTokenizer;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;

import java.io.File;

public class CheckFilesLockedAction extends WizardAction {
	
	/**
	 * Comma-separated paths that still hold $P(...) placeholders; each entry is resolved only when
	 * checked, so a setter may swap in any comma-separated list.
	 */
	private String adminFiles="$P(SLMRoot.installLocation)/admin/SLM_Admin_Application.ear/slm_admin.war/WEB-INF/conf/db.properties," +
			"$P(SLMRoot.installLocation)/admin/SLM_Admin_Application.ear/slm_admin.war/WEB-INF/conf/passwd.properties," +		
			"$P(SLMRoot.installLocation)/admin/SLM_Admin_Application.ear/slm_admin.war/WEB-INF/conf/log.properties," +
			"$P(SLMRoot.installLocation)/admin/SLM_Admin_Application.ear/slm_admin.war/WEB-INF/conf/system.properties," +
			"$P(SLMRoot.installLocation)/admin/setup/slm_admin.ear";
	private String runtimeFiles="$P(SLMRoot.installLocation)/runtime/SLM_Runtime_Application.ear/slm_runtime.war/WEB-INF/conf/db.properties," +
			"$P(SLMRoot.installLocation)/runtime/SLM_Runtime_Application.ear/slm_runtime.war/WEB-INF/conf/passwd.properties," +
			"$P(SLMRoot.installLocation)/runtime/SLM_Runtime_Application.ear/slm_runtime.war/WEB-INF/conf/communication.properties," +
			"$P(SLMRoot.installLocation)/runtime/SLM_Runtime_Application.ear/slm_runtime.war/WEB-INF/conf/log.properties," +
			"$P(SLMRoot.installLocation)/runtime/SLM_Runtime_Application.ear/slm_runtime.war/WEB-INF/conf/agent_install.properties," +
			"$P(SLMRoot.installLocation)/runtime/SLM_Runtime_Application.ear/slm_runtime.war/WEB-INF/conf/system.properties," +
			"$P(SLMRoot.installLocation)/runtime/setup/slm_runtime.ear";
	
	private boolean fileInError=false;
	private String fileInErrorName="";

	public void execute(WizardBeanEvent e) {
		
		super.execute(e);
		
		// Boolean.valueOf gives true only for the text "true" in any case, so an empty or
		// unresolved property counts as false.
		boolean isAdminActive=Boolean.valueOf(resolveString("$P(admin.active)")).booleanValue();
		boolean isRuntimeActive=Boolean.valueOf(resolveString("$P(runtime.active)")).booleanValue();
		boolean isAdminDBActive=Boolean.valueOf(resolveString("$P(adminDB.active)")).booleanValue();
		boolean isRuntimeDBActive=Boolean.valueOf(resolveString("$P(runtimeDB.active)")).booleanValue();
		boolean isAdminInstalled=Boolean.valueOf(resolveString("$W(admin.alreadyInstalled)")).booleanValue();
		boolean isRuntimeInstalled=Boolean.valueOf(resolveString("$W(runtime.alreadyInstalled)")).booleanValue();
		
		//if the component is selected, or its database is selected and the component is installed
		if(isAdminActive || (isAdminDBActive && isAdminInstalled))
			checkFiles(adminFiles);
		
		//check the runtime only if no error
		if(!fileInError && (isRuntimeActive || (isRuntimeDBActive && isRuntimeInstalled)))
			checkFiles(runtimeFiles);

	}
	
	
	/**
	 * Example: with runtimeFiles, seven paths are checked in order; if the third,
	 * communication.properties, is not writable, fileInError becomes true, its resolved path is
	 * stored and the last four are not checked.
	 */
	private void checkFiles(String fileList){
		String [] files=StringToArrayTokenizer.convert(fileList, ",");
		int sizei=files.length;
		for(int j=0;j<sizei;j++){
			// File.canWrite is also false when the file does not exist, so a missing file is
			// reported the same way as a locked one.
			if( !new File(resolveString(files[j])).canWrite() ){
				fileInError=true;
				fileInErrorName=resolveString(files[j]);
				return;
			}
		}
	}

	//getter setter
	public String getAdminFiles() {
		return adminFiles;
	}
	public String getRuntimeFiles() {
		return runtimeFiles;
	}
	
	public void setAdminFiles(String adminFiles) {
		this.adminFiles = adminFiles;
	}
	public void setRuntimeFiles(String runtimeFiles) {
		this.runtimeFiles = runtimeFiles;
	}
	
	
	public boolean isFileInError() {
		return fileInError;
	}
	public String getFileInErrorName() {
		return fileInErrorName;
	}

	//***** setter getter
	public void setFileInError(boolean result) {
		this.fileInError = result;
	}

	public void setFileInErrorName(String fileInErrorName) {
		this.fileInErrorName = fileInErrorName;
	}
	
}
