/*
 * Removes the admin or runtime EAR archive under the install location when the matching L3
 * component appears in the shared patching list of ActivatePatchingIsmpFeatures. The admin archive
 * depends on admEar alone. The runtime archive is removed when any of rtmEar, rtmEarAgent or
 * rtmEarWasAgent is present. A missing file is skipped, and a failed service lookup or delete is
 * only logged.
 */
package com.ibm.it.rome.slm.install.wizardx.actions.maintenance;

import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;

public class DeleteOldEars extends WizardAction {
	private String adminEarFile = "$P(SLMRoot.installLocation)/admin/setup/slm_admin.ear";
	private String runtimeEarFile = "$P(SLMRoot.installLocation)/runtime/setup/slm_runtime.ear";
	
	public void execute(WizardBeanEvent event) {
		
		super.execute(event);
		
		if(ActivatePatchingIsmpFeatures.getPatchingL3Components()
				                  	   .contains("admEar")){
			deleteEarFile(adminEarFile);
		}
		
		if(ActivatePatchingIsmpFeatures.getPatchingL3Components()
	                                   .contains("rtmEar")
	        ||
	        ActivatePatchingIsmpFeatures.getPatchingL3Components()
    								    .contains("rtmEarAgent")
    		||
    		ActivatePatchingIsmpFeatures.getPatchingL3Components()
    								    .contains("rtmEarWasAgent")){
			deleteEarFile(runtimeEarFile);
		} 
	}
	
	private void deleteEarFile(String file){
		// Placeholders are resolved here so that deleteFile receives a concrete path.
		deleteFile(resolveString(file));
	}

	private void deleteFile(String earFile){
		FileService fService;
		int exitval;

		try{
			fService = (FileService) getService("fileService");
		} catch(ServiceException se){
			logEvent(this, "err", "Cannot instantiate FileServices");
			return;
		}
		try{
			// The existence check makes an archive that is already gone a silent no-op rather than
			// a logged error.
			if(fService.fileExists(earFile)){
				exitval = fService.deleteFile(earFile);
				if(exitval != 0){
					logEvent(this, "err", "Could not delete original directory.\nSource: " + earFile);
					return;
				}
			}
		} catch (ServiceException se){
			logEvent(this, "err", "Could not delete original directory.\nSource: " + earFile);
			return;
		}
	}

}
