package com.ibm.it.rome.slm.install.wizardx.actions.maintenance;

import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;

import java.util.HashMap;

/**
 * Maps each servers L3 component to the directories and files
 * that belong to it, and deletes them on request.
 */
public class BackupL3ComponentsServers extends BackupL3ComponentsImpl
{
	
	  //directories and files of each L3 component
	  private String admCliDir = "$P(SLMRoot.installLocation)/admin/cli";
	  private String admDbDir =  "$P(SLMRoot.installLocation)/admin/db";
	  private String admSetupDir = "$P(SLMRoot.installLocation)/admin/setup";
	  /**
	   * One value may hold several paths separated by commas; each path is still a $P or $W
	   * placeholder and is resolved later, not here.
	   */
	  private String admEarDir = "$P(SLMRoot.installLocation)/admin/SLM_Admin_Application.ear/slm_admin.war,$P(SLMRoot.installLocation)/admin/setup/slm_admin.ear";
	  private String admTcdDir = "$W(tcdCreation.tivoliCommonDir)/COD/scripts/admin";
	  private String comCliDir = "$P(SLMRoot.installLocation)/common/cli/cliear.ear";
	  private String rtmCliDir = "$P(SLMRoot.installLocation)/runtime/cli";
	  private String rtmDbDir =  "$P(SLMRoot.installLocation)/runtime/db";
	  private String rtmSetupDir = "$P(SLMRoot.installLocation)/runtime/setup";
	  private String rtmEarAllDir = "$P(SLMRoot.installLocation)/runtime/SLM_Runtime_Application.ear/slm_runtime.war,$P(SLMRoot.installLocation)/runtime/setup/slm_runtime.ear";
	  private String rtmTcdDir = "$W(tcdCreation.tivoliCommonDir)/COD/scripts/runtime";

	  /**
	   * Builds the component-to-path map by array position, so it relies on getL3Components()
	   * returning exactly the thirteen names in PatchPropertiesServers order; a shorter array
	   * throws ArrayIndexOutOfBoundsException and a reordered one silently attaches paths to the
	   * wrong component.
	   */
	  protected void initialize(){
			String[] L3COMPONENTS = PatchProperties.getInstance().getL3Components();
			
            l3DirForBackupRelationship = new HashMap(L3COMPONENTS.length);
    	
            l3DirForBackupRelationship.put(L3COMPONENTS[0],admCliDir);
            l3DirForBackupRelationship.put(L3COMPONENTS[1],admDbDir);
            l3DirForBackupRelationship.put(L3COMPONENTS[2],admSetupDir);
            l3DirForBackupRelationship.put(L3COMPONENTS[3],admEarDir);
            l3DirForBackupRelationship.put(L3COMPONENTS[4],admTcdDir);
            l3DirForBackupRelationship.put(L3COMPONENTS[5],comCliDir);
        	l3DirForBackupRelationship.put(L3COMPONENTS[6],rtmCliDir);
        	l3DirForBackupRelationship.put(L3COMPONENTS[7],rtmDbDir);
        	l3DirForBackupRelationship.put(L3COMPONENTS[8],rtmSetupDir);
        	// Entries 9, 10 and 11 (rtmEar, rtmEarAgent, rtmEarWasAgent) share one path list, so
        	// choosing any of the three acts on the same runtime EAR locations.
        	l3DirForBackupRelationship.put(L3COMPONENTS[9],rtmEarAllDir);
        	l3DirForBackupRelationship.put(L3COMPONENTS[10],rtmEarAllDir);
        	l3DirForBackupRelationship.put(L3COMPONENTS[11],rtmEarAllDir);
        	l3DirForBackupRelationship.put(L3COMPONENTS[12],rtmTcdDir);	    	    	        	              	
	     } 
     /**
	  * @return Returns the admCliDir.
	  */
	 public String getAdmCliDir() {
		return admCliDir;
	 }
	 /**
	  * @return Returns the admDbDir.
	  */
	 public String getAdmDbDir() {
		return admDbDir;
	 }
	 /**
	  * @return Returns the admEarDir.
	  */
	 public String getAdmEarDir() {
		return admEarDir;
	 }
	 /**
	  * @return Returns the admSetupDir.
	  */
	 public String getAdmSetupDir() {
		return admSetupDir;
	 }
	 /**
	  * @return Returns the admTcdDir.
	  */
	 public String getAdmTcdDir() {
		return admTcdDir;
	 }
	 /**
	  * @return Returns the comCliDir.
	  */
	 public String getComCliDir() {
		return comCliDir;
	 }
	 /**
	  * @return Returns the rtmCliDir.
	  */
	 public String getRtmCliDir() {
		return rtmCliDir;
	 }
	 /**
	  * @return Returns the rtmDbDir.
	  */
	 public String getRtmDbDir() {
		return rtmDbDir;
	 }
	 /**
	  * @return Returns the rtmEarAllDir.
	  */
	 public String getRtmEarAllDir() {
		return rtmEarAllDir;
	 }
	 /**
	  * @return Returns the rtmSetupDir.
	  */
	 public String getRtmSetupDir() {
		return rtmSetupDir;
	 }
	 /**
	  * @return Returns the rtmTcdDir.
	  */
	 public String getRtmTcdDir() {
		return rtmTcdDir;
	 }
	 /**
	  * @param admCliDir The admCliDir to set.
	  */
	 public void setAdmCliDir(String admCliDir) {
		this.admCliDir = admCliDir;
	 }
	 /**
	  * @param admDbDir The admDbDir to set.
	  */
	 public void setAdmDbDir(String admDbDir) {
		this.admDbDir = admDbDir;
	 }
	 /**
	  * @param admEarDir The admEarDir to set.
	  */
	 public void setAdmEarDir(String admEarDir) {
		this.admEarDir = admEarDir;
	 }
	 /**
	  * @param admSetupDir The admSetupDir to set.
	  */
	 public void setAdmSetupDir(String admSetupDir) {
		this.admSetupDir = admSetupDir;
	 }
	 /**
	  * @param admTcdDir The admTcdDir to set.
	  */
	 public void setAdmTcdDir(String admTcdDir) {
		this.admTcdDir = admTcdDir;
	 }
	 /**
	  * @param comCliDir The comCliDir to set.
	  */
	 public void setComCliDir(String comCliDir) {
		this.comCliDir = comCliDir;
	 }
	 /**
	  * @param rtmCliDir The rtmCliDir to set.
	  */
	 public void setRtmCliDir(String rtmCliDir) {
		this.rtmCliDir = rtmCliDir;
	 }
	 /**
	  * @param rtmDbDir The rtmDbDir to set.
	  */
	 public void setRtmDbDir(String rtmDbDir) {
		this.rtmDbDir = rtmDbDir;
	 }
	 /**
	  * @param rtmEarAllDir The rtmEarAllDir to set.
	  */
	 public void setRtmEarAllDir(String rtmEarAllDir) {
		this.rtmEarAllDir = rtmEarAllDir;
	 }
	 /**
	  * @param rtmSetupDir The rtmSetupDir to set.
	  */
	 public void setRtmSetupDir(String rtmSetupDir) {
		this.rtmSetupDir = rtmSetupDir;
	 }
	 /**
	  * @param rtmTcdDir The rtmTcdDir to set.
	  */
	 public void setRtmTcdDir(String rtmTcdDir) {
		this.rtmTcdDir = rtmTcdDir;
	 }
	 
	 /**
	  * Delete file. On failure inError is set to 2.
	  *
	  * @param originalDir the file to delete
	  */
	 protected void deleteFile(String originalDir){
	  	
	  	// Both failure paths set inError to 2 and return early; a successful call leaves inError
	  	// unchanged, so an earlier failure is never cleared here.
	  	com.installshield.wizard.service.file.FileService fileService=null;
	  	int result;
	  	try {
	  		fileService = (FileService)getService ("fileService");
	  	}
	  	catch (ServiceException se) {
	  		logEvent(this,"err","Cannot instantiate FileServices");
	  			  		inError = 2;
	  		return ;
	  	}
	  	try {
	  		result = fileService.deleteFile(originalDir);
	  		
	  	}
	  	catch (ServiceException e) {
	  		// A ServiceException is treated like a nonzero return code, so it is logged and
	  		// flagged the same way instead of being thrown to the caller.
	  		result = 1;
	  	}
	  	
	  	// Any nonzero result from FileService counts as failure.
	  	if ( result != 0 ) {
	  		logEvent(this,"err","Could not delete original directory.\nSource: "+originalDir);
	  		inError = 2;
	  		return ;
	  	}	
	  	return;
	 }

	 /**
	  * Delete directory. On failure inError is set to 2.
	  *
	  * @param originalDir the directory to delete
	  */
	 protected void deleteDir(String originalDir) {
	  	
	  	com.installshield.wizard.service.file.FileService fileService= null;
	  	int result = 0;
	  	try {
	  		fileService = (FileService)getService ("fileService");
	  	}
	  	catch (ServiceException se) {
	  		logEvent(this,"err","Cannot instantiate FileServices");
	  		inError = 2;
	  		return ;
	  	}
  		try {
  		    // The two boolean flags are handed to FileService.deleteDirectory unchanged; their
  		    // meaning is defined by that service.
  		    result = fileService.deleteDirectory(originalDir,false,true);
  		}
	  	catch (ServiceException e) {
	  		// As in deleteFile, an exception is turned into result 1 so one path handles logging
	  		// and flagging.
	  		result = 1;
	  	}
	    if ( result != 0 ) {
	      	logEvent(this,"err","Could not delete original directory.\nSource: "+originalDir);
	      	inError = 2;
	      	return ;
	    }
	}
}
