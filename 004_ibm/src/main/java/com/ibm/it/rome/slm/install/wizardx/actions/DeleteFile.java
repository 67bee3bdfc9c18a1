/*
 * Deletes one file, named by the file property after placeholder resolution, through the installer
 * file service. A file that is not found only produces a warning.
 */
package com.ibm.it.rome.slm.install.wizardx.actions;

import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;

/**
 * Delete a single file.
 */
public class DeleteFile extends WizardAction implements MessagesInterface {

    private String file = null;


    public void execute(WizardBeanEvent event) {
		logEvent(this, "msg2", "Start execute()");
        super.execute(event);
        
        try {
            FileService fileService = (FileService) getService("fileService");
            // This overwrites the field with the resolved path, so getFile returns the resolved
            // value after execute, and a later run resolves that path again.
            file = resolveString(file);
            if (fileService.fileExists(file)) {
                fileService.deleteFile(file);
                logEvent(this, "msg1", "Deleted file: " + file);
            }
            else
                logEvent(this, "wrn", "Unable to find file: " + file);
        }
        catch (ServiceException wse) {
            // Only ServiceException is caught here. It is logged as an error and the wizard
            // continues.
            logEvent(this, "err", wse);
        }
		logEvent(this, "msg2", "Stop execute()");
    }
    
    //
    //  Getters/setters
    //

    public String getFile() {
        return file;
    }

    public void setFile(String value) {
        file = value;
    }

}
