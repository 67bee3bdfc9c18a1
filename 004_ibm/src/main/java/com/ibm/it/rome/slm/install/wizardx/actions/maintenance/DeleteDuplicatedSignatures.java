/*
 * Deletes two signature files from each active component's configuration directories, under both
 * the install location and the patch backup directory. execute resolves the two base paths and the
 * admin and runtime flags, then for each base and each active component builds a list of relative
 * directories for deleteSignatures. The component's WEB-INF directory joins that list only when
 * the base equals the backup path. deleteSignatures tries every signature name in every listed
 * directory, and deleteFile removes each file that exists through the wizard fileService, logging
 * failures without stopping.
 */
package com.ibm.it.rome.slm.install.wizardx.actions.maintenance;

import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;

import java.io.File;
import java.util.Vector;

public class DeleteDuplicatedSignatures extends WizardAction {
	public String adminActive = "$P(admin.active)";
	public String runtimeActive = "$P(runtime.active)";
	public String instBasePath = "$P(SLMRoot.installLocation)";
	public String backupBasePath = "$W(backupDirectoryPanel.backupDir)/$W(patchProperties.patchName)";

	/**
	 * Index 0 is admin and index 1 is runtime; execute uses one index j across relativePaths,
	 * realPaths and its actives array, so all three must keep this order.
	 */
	private final String[] adminRelPath = {"admin/AdminBackupConf", "admin/SLM_Admin_Application.ear/slm_admin.war/WEB-INF/conf"};
	private final String[] runtimeRelPath = {"runtime/RuntimeBackupConf", "runtime/SLM_Runtime_Application.ear/slm_runtime.war/WEB-INF/conf"};
	private final String realAdmSigPath = "admin/SLM_Admin_Application.ear/slm_admin.war/WEB-INF";
	private final String realRtmSigPath = "runtime/SLM_Runtime_Application.ear/slm_runtime.war/WEB-INF";
	
	private String[][] relativePaths = {adminRelPath, runtimeRelPath};
	private String[] realPaths = {realAdmSigPath, realRtmSigPath};
	/**
	 * Both names are tried in every directory of every active component, not only the name that
	 * seems to match that component.
	 */
	private final String[] signatures = {"TLMADMSRV0202.sys2", "TLMRTMSRV0202.sys2"};
	

	public void execute(WizardBeanEvent event) {
		super.execute(event);
		String[] bases = {resolveString(instBasePath), resolveString(backupBasePath)};
		
		
		// new Boolean(String) is true only for "true" ignoring case; any other value marks the
		// component inactive.
		boolean[] actives = {(new Boolean(resolveString(adminActive))).booleanValue(), 
							 (new Boolean(resolveString(runtimeActive))).booleanValue()	
						   	};

		for(int i = 0; i < bases.length; i++){
			logEvent(this, "dbg", "Base signature path=  " + bases[i]);
			for(int j = 0; j < actives.length; j++){
				if(actives[j]){
					logEvent(this, "dbg", "Active component at index " + j);
					Vector paths = new Vector();
					for(int k = 0; k < relativePaths[j].length; k++)
						paths.addElement(relativePaths[j][k]);
					// The comparison uses a freshly resolved backup path and ignores case, so if
					// the install base resolves to the same text, it also gets the WEB-INF path.
					// Example: active admin on the backup base gives 3 directories × 2 names = 6
					// delete attempts.
					if(bases[i].equalsIgnoreCase(resolveString(backupBasePath)))
						paths.addElement(realPaths[j]);
					deleteSignatures(bases[i], paths, signatures);
				}
			}
		}
	}
	

	private void deleteSignatures(String basePath,
								  Vector relPaths, 
								  String[] sigs){
		String sigPath = "";

		for(int i = 0; i < sigs.length; i++){
			for(int j = 0; j < relPaths.size(); j++){
				// Only the relative part goes through resolveString, because basePath was already
				// resolved in execute.
				sigPath = basePath + File.separator + resolveString(relPaths.get(j) + File.separator + sigs[i]);
				logEvent(this, "dbg", "Deleting sig: " + sigPath);
				deleteFile(sigPath);
			}
		}
	}
	
	private void deleteFile(String name){
		FileService fService;	
		int exitval;
		
		try{
			fService = (FileService) getService("fileService");
		} catch(ServiceException se){
			logEvent(this, "err", "Cannot instantiate FileServices");
			return;
		}
		try{
			if(fService.fileExists(name)){
				exitval = fService.deleteFile(name);
				// Any non-zero return code from the service counts as a failed delete and is only
				// logged.
				if(exitval != 0){
					logEvent(this, "err", "Unable to delete: " + name);
				}
			}
		} catch (ServiceException se){
			logEvent(this, "err", "An error occurred deleting: " + name);
		}
	}
	/**
	 * @return Returns the adminActive.
	 */
	public String getAdminActive() {
		return adminActive;
	}
	/**
	 * @return Returns the runtimeActive.
	 */
	public String getRuntimeActive() {
		return runtimeActive;
	}
	/**
	 * @param adminActive The adminActive to set.
	 */
	public void setAdminActive(String adminActive) {
		this.adminActive = adminActive;
	}


	/**
	 * @param runtimeActive The runtimeActive to set.
	 */
	public void setRuntimeActive(String runtimeActive) {
		this.runtimeActive = runtimeActive;
	}

	/**
	 * @return Returns the backupBasePath.
	 */
	public String getBackupBasePath() {
		return backupBasePath;
	}
	/**
	 * @param backupBasePath The backupBasePath to set.
	 */
	public void setBackupBasePath(String backupBasePath) {
		this.backupBasePath = backupBasePath;
	}
	/**
	 * @return Returns the instBasePath.
	 */
	public String getInstBasePath() {
		return instBasePath;
	}
	/**
	 * @param instBasePath The instBasePath to set.
	 */
	public void setInstBasePath(String instBasePath) {
		this.instBasePath = instBasePath;
	}
}
