/*
 * Validates the backup directory typed into the "backupDir" field of a patch maintenance panel
 * before the wizard moves on. Both queryExit and execute call checkConstraints, which returns a
 * localized error text, or null when the value is accepted. A value is refused when a subfolder
 * named after the current patch already exists under it, or when it lies inside the path resolved
 * from the tlmt.installLocation property. queryExit shows the error and keeps the panel open,
 * while execute ends the process.
 */
package com.ibm.it.rome.slm.install.wizardx.panels.catman.maintenance;

import com.ibm.it.rome.slm.install.common.provider.ServiceProvider;
import com.ibm.it.rome.slm.install.util.OSInfo;
import com.ibm.it.rome.slm.install.wizardx.actions.maintenance.PatchProperties;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.ibm.it.rome.slm.install.wizardx.panels.base.BaseUserInputPanel;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;
import com.installshield.wizardx.panels.UserInputField;

import java.io.File;

public class BackupDirectoryPanelCatMan
    extends BaseUserInputPanel
    implements MessagesInterface {

	/**
	 * Keys looked up in the InstallMessageEWI bundle; the first takes the patch backup path as its
	 * argument, the second the chosen directory.
	 */
	private static final String PATCH_BK_DIR_EXISTS = "patchBkDirExists";
	private static final String PATCH_BK_DIR_NOT_ALLOWED = "patchBkDirNotAllowed";

    /**
     * @see com.installshield.wizard.AbstractWizardBean#queryExit(WizardBeanEvent)
     */
    public boolean queryExit (WizardBeanEvent event) {
    	logEvent(this, "msg2", "Start queryExit()");
    	UserInputField uif = BackupDirectoryPanelCatMan.this.getField("backupDir");
    	String error = checkConstraints(uif);
    	if (error != null) {
    		getWizard().getUI().displayUserMessage(
    				LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.WizardXResources","UserInputPanel.title"),
					error,
					4
    		);
    		logEvent(this, "msg2", "Stop queryExit()");
    		// Returning false keeps the wizard on this panel so the user can enter another
    		// directory.
    		return false;
    	}
    	logEvent(this, "msg2", "Stop queryExit()");
        return true;
    }
    
    /**
     * @see com.installshield.wizard.AbstractWizardBean#execute(WizardBeanEvent)
     */
    public void execute (WizardBeanEvent event) {
    	logEvent(this, "msg2", "Start execute()");
	    super.execute(event);
	    //Force error if failure on localized constraints check
    	UserInputField uif = BackupDirectoryPanelCatMan.this.getField("backupDir");
    	// The same check runs again after the base execute, so a value that fails here stops the
    	// wizard and then the JVM with exit code 1001.
    	String error = checkConstraints(uif);
    	if (error != null) {
    		getWizard().exit(1001);
    		System.exit(1001);
    	}
    	logEvent(this, "msg2", "Stop execute()");
    }
    
    /**
     * @param uif the field holding the backup directory
     * @return If directory already exists or already under $ITLMRoot$ returns localized msg 
     */
    private String checkConstraints (UserInputField uif) {
		String error = null;
    	String bkDir = uif.getValue();
		
		FileService fileService = ServiceProvider.getFileService();
    	try {
    		// The patch name becomes a subfolder, e.g. bkDir "/backup" and patch "p1" give
    		// "/backup/p1"; when it exists the method returns at once and the install-location
    		// test is skipped.
    		String patchBkDir = bkDir + File.separator + PatchProperties.getInstance().getPatchName();
			//Check if this dir already exists
			if (fileService.fileExists(patchBkDir))	{
				logEvent(this, "err", "Fatal Error - The specified directory already exist: " + patchBkDir);
				error = LocalizedStringResolver.resolve(
								"com.installshield.wizardx.i18n.InstallMessageEWI",
								PATCH_BK_DIR_EXISTS, 
								new String[] {patchBkDir}
				);
		    	return error;
			}
			//Check if this dir can be created (not under $ITLMRoot$)
			String slmRoot = bkDir + File.separator;
			// Both paths end with a separator before the prefix test, so "/opt/app/bk/" is refused
			// under "/opt/app/", "/opt/app2/" is not, and the install directory itself is refused.
			String installLocation = resolveString("$P(tlmt.installLocation)") + File.separator;
			// interpreter type 0 is Windows
			if (OSInfo.getInstance().getInterpType() == OSInfo.INTERP_WINDOWS) {
				//WINDOWS CHECK UPPER CASE
				if (slmRoot.toUpperCase().startsWith(installLocation.toUpperCase())) {
					logEvent(this, "err", "Fatal Error the specified directory is contained in the root path" + bkDir);
					error = LocalizedStringResolver.resolve(
									"com.installshield.wizardx.i18n.InstallMessageEWI",
									PATCH_BK_DIR_NOT_ALLOWED, 
									new String[] {bkDir}
					);
				}
			}
			else {
				//UNIX/LINUX CHECK
				if (slmRoot.startsWith(installLocation))	{
					logEvent(this, "err", "Fatal Error the specified directory is contained in the root path" + bkDir);
					error = LocalizedStringResolver.resolve(
									"com.installshield.wizardx.i18n.InstallMessageEWI",
									PATCH_BK_DIR_NOT_ALLOWED, 
									new String[] {bkDir}
					);
				}
			}
    	}
       	catch (ServiceException se) {
			// The exception is only logged and error is returned as it stands, so a failing file
			// service lets the value pass.
			logEvent(this, "err", "Service Exception caught");
       	}
     
    	return error;
    }
}
