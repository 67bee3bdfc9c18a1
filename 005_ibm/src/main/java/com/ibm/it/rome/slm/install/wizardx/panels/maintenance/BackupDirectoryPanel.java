/*
 * Checks the backup directory entered in the "backupDir" field of a patch maintenance panel,
 * rejecting it when a folder for the current patch already exists there or when it sits inside the
 * location resolved from SLMRoot.installLocation. checkConstraints does the test and returns a
 * localized message or null. queryExit uses that result to show an error dialog and block leaving
 * the panel; execute repeats the test after the base panel runs and terminates with code 1001 on
 * failure.
 */
package com.ibm.it.rome.slm.install.wizardx.panels.maintenance;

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

public class BackupDirectoryPanel
    extends BaseUserInputPanel
    implements MessagesInterface {
    
    /**
     * Message keys in the InstallMessageEWI bundle: the existing-folder message receives the full
     * patch backup path, the not-allowed message receives the directory as typed.
     */
    private static final String PATCH_BK_DIR_EXISTS = "patchBkDirExists";
    private static final String PATCH_BK_DIR_NOT_ALLOWED = "patchBkDirNotAllowed";

    /**
     * @see com.installshield.wizard.AbstractWizardBean#queryExit(WizardBeanEvent)
     */
    public boolean queryExit (WizardBeanEvent event) {
        logEvent(this, "msg2", "Start queryExit()");
        UserInputField uif = BackupDirectoryPanel.this.getField("backupDir");
        String error = checkConstraints(uif);
        if (error != null) {
            getWizard().getUI().displayUserMessage(
                    LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.WizardXResources", "UserInputPanel.title"),
                    error,
                    4);
            logEvent(this, "msg2", "Stop queryExit()");
            // False vetoes the panel exit, so the wizard stays here until the value passes.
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
        UserInputField uif = BackupDirectoryPanel.this.getField("backupDir");
        // Checking again after super.execute means a rejected value cannot slip through this step;
        // the wizard exit and System.exit both use 1001.
        String error = checkConstraints(uif);
        if (error != null) {
            getWizard().exit(1001);
            System.exit(1001);
        }
        logEvent(this, "msg2", "Stop execute()");
    }

    /**
     * @param uif the field holding the backup directory
     * @return If directory already exists or already under $SLMRoot$ returns localized msg
     */
    private String checkConstraints (UserInputField uif) {
        String error = null;
        String bkDir = uif.getValue();

        FileService fileService = ServiceProvider.getFileService();
        try {
            //Check if this dir already exists
            String patchBkDir = bkDir + File.separator + PatchProperties.getInstance().getPatchName();
            // patchBkDir is bkDir plus the separator and the patch name from PatchProperties, e.g.
            // "C:\bk" and "p1" give "C:\bk\p1"; an existing folder ends the check with that
            // message.
            if (fileService.fileExists(patchBkDir)) {
                logEvent(this, "err", "Fatal Error - The specified directory already exist: " + patchBkDir);
                error = LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessageEWI", PATCH_BK_DIR_EXISTS,
                        new String[] {patchBkDir});
                return error;
            }
            //Check if this dir can be created (not under $SLMRoot$)
            String slmRoot = bkDir + File.separator;
            // Appending the separator to both sides makes the prefix test match only whole path
            // parts: with install location "/opt/slm", "/opt/slm/bk" becomes "/opt/slm/bk/" and is
            // refused, while "/opt/slmbk/" is allowed. On Windows both strings are upper-cased
            // first, so "c:\slm\bk" is also refused under "C:\SLM".
            String installLocation = resolveString("$P(SLMRoot.installLocation)") + File.separator;
            // interpreter type 0 is Windows
            if (OSInfo.getInstance().getInterpType() == OSInfo.INTERP_WINDOWS) {
                //WINDOWS CHECK UPPER CASE
                if (slmRoot.toUpperCase().startsWith(installLocation.toUpperCase())) {
                    logEvent(this, "err", "Fatal Error the specified directory is contained in the root path" + bkDir);
                    error = LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessageEWI", PATCH_BK_DIR_NOT_ALLOWED,
                            new String[] {bkDir});
                }
            }
            else {
                //UNIX/LINUX CHECK
                if (slmRoot.startsWith(installLocation)) {
                    logEvent(this, "err", "Fatal Error the specified directory is contained in the root path" + bkDir);
                    error = LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessageEWI", PATCH_BK_DIR_NOT_ALLOWED,
                            new String[] {bkDir});
                }
            }
        }
        catch (ServiceException se) {
            // Only logged; error keeps its earlier value, so a service failure leaves the
            // directory accepted.
            logEvent(this, "err", "Service Exception caught");
        }

        // Null means both checks passed; otherwise the text is ready for display.
        return error;
    }
}
