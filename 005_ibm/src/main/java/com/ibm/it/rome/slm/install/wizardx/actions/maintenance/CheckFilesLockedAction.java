/*
 * Checks, before a patch is applied, that the configuration files of the admin and runtime
 * applications can be written. execute rebuilds a static map from the four component names in
 * L3COMPONENTS to comma-separated path lists, asks ActivatePatchingIsmpFeatures which components
 * are being patched, and tests each path of each selected component with File.canWrite. The first
 * failing path stops the scan and is kept in fileInError and fileInErrorName, which later wizard
 * steps read through the getters.
 */
package com.ibm.it.rome.slm.install.wizardx.actions.maintenance;

import com.ibm.it.rome.slm.install.util.StringToArrayTokenizer;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;

import java.io.File;
import java.util.HashMap;
import java.util.List;

/**
 * This action check if file to update are writable.
 *  
 *
 */

public class CheckFilesLockedAction extends WizardAction {
   
   
	/**
	 * Comma-separated list whose entries hold $P(...) placeholders; they are resolved only when
	 * execute checks them, so a value set through setAdminFiles takes effect on the next run.
	 */
	private String adminFiles = "$P(SLMRoot.installLocation)/admin/SLM_Admin_Application.ear/slm_admin.war/WEB-INF/conf/db.properties,$P(SLMRoot.installLocation)/admin/SLM_Admin_Application.ear/slm_admin.war/WEB-INF/conf/passwd.properties,$P(SLMRoot.installLocation)/admin/SLM_Admin_Application.ear/slm_admin.war/WEB-INF/conf/log.properties,$P(SLMRoot.installLocation)/admin/SLM_Admin_Application.ear/slm_admin.war/WEB-INF/conf/system.properties";
	private String runtimeFiles = "$P(SLMRoot.installLocation)/runtime/SLM_Runtime_Application.ear/slm_runtime.war/WEB-INF/conf/db.properties,$P(SLMRoot.installLocation)/runtime/SLM_Runtime_Application.ear/slm_runtime.war/WEB-INF/conf/passwd.properties,$P(SLMRoot.installLocation)/runtime/SLM_Runtime_Application.ear/slm_runtime.war/WEB-INF/conf/communication.properties,$P(SLMRoot.installLocation)/runtime/SLM_Runtime_Application.ear/slm_runtime.war/WEB-INF/conf/log.properties,$P(SLMRoot.installLocation)/runtime/SLM_Runtime_Application.ear/slm_runtime.war/WEB-INF/conf/agent_install.properties,$P(SLMRoot.installLocation)/runtime/SLM_Runtime_Application.ear/slm_runtime.war/WEB-INF/conf/system.properties";
	/**
	 * execute only ever sets this to true; it is cleared only through setFileInError.
	 */
	private boolean fileInError = false;
	private String fileInErrorName = "";
		
    /**
     * Static, yet filled from instance fields, so each execute overwrites it with the current
     * adminFiles and runtimeFiles values.
     */
    private static HashMap l3FilesForCheckRelationship;
	
	//L3 components that is needed to update
	private static final String[]  L3COMPONENTS  = {"admEar", "rtmEar","rtmEarAgent","rtmEarWasAgent"};
	
	
	private void initialize(){
	    	
	  	l3FilesForCheckRelationship = new HashMap(L3COMPONENTS.length);
	  	
	  	l3FilesForCheckRelationship.put(L3COMPONENTS[0],adminFiles);
	  	l3FilesForCheckRelationship.put(L3COMPONENTS[1],runtimeFiles);
	  	l3FilesForCheckRelationship.put(L3COMPONENTS[2],runtimeFiles);
	  	l3FilesForCheckRelationship.put(L3COMPONENTS[3],runtimeFiles);
    }	
	
	public void execute(WizardBeanEvent event) {
		
		super.execute(event);
		
		// initialize must run before the loop so the map reflects any path lists set since
		// construction.
		initialize();
		
		List l3ComponentsToUpdate = ActivatePatchingIsmpFeatures.getPatchingL3Components();
		int L3COMPONENTS_length = L3COMPONENTS.length;
		
		for(int i =0; i< L3COMPONENTS_length; i++){
			// Matching is by exact string; for example, a patch list holding both rtmEar and
			// rtmEarAgent checks the six runtime files twice, since three names share that list.
			if(l3ComponentsToUpdate.contains(L3COMPONENTS[i])){
	    	   
			   String[] l3FilesSourceList = StringToArrayTokenizer.convert(((String)l3FilesForCheckRelationship.get(L3COMPONENTS[i])),",");
			   int l3FilesSourceList_length = l3FilesSourceList.length;
		    	   
			   for(int j=0;j<l3FilesSourceList_length;j++){
		       	   
			   	   File l3FileToCheck = new File(resolveString(l3FilesSourceList[j]));
			   	   // canWrite is false for a missing file as well as a read-only one, so an absent
			   	   // path also counts as locked.
			   	   if(!l3FileToCheck.canWrite()){
			   	   	  fileInError = true;
			   	   	  fileInErrorName = (resolveString(l3FilesSourceList[j]));
			   	   	  return;
			   	   }
		       }
			}
		}
		
		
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
     * @param adminFileList The adminFiles to set.
     */
    public void setAdminFiles(String adminFileList) {
        adminFiles = adminFileList;
    }
    /**
     * @param runtimeFileList The runtimeFiles to set.
     */
    public void setRuntimeFiles(String runtimeFileList) {
        runtimeFiles = runtimeFileList;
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
     * @param fileError The fileInError to set.
     */
    public void setFileInError(boolean fileError) {
        fileInError = fileError;
    }
    /**
     * @param fileNameInError The fileInErrorName to set.
     */
    public void setFileInErrorName(String fileNameInError) {
        fileInErrorName = fileNameInError;
    }
}
