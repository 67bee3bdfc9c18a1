package com.ibm.it.rome.slm.install.wizardx.panels;

import com.ibm.it.rome.slm.install.common.provider.ServiceProvider;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.ibm.it.rome.slm.install.wizardx.panels.base.BaseUserInputPanel;
import com.installshield.util.Log;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;

/**
 * User input panel that exits the installation when the file named in
 * its "name" field does not exist.
 */
public class NameFileExistUserInputPanel extends BaseUserInputPanel implements MessagesInterface {
    /**
     * Runs the base panel first so that the "name" field holds its final value before it is
     * checked.
     */
    public void execute(WizardBeanEvent event) {

        super.execute(event);
        
        String fName = getField("name").getValue();
        FileService fs = ServiceProvider.getFileService();
        try {
            if (!fs.fileExists(fName)) {
                logEvent(this, Log.ERROR, "Fatal Error - Unable to find the file " + fName);
                    // We must exit because we couldn't find
                    // the file
                getWizard().exit(1001);
                System.exit(1001);
            }
        } catch (ServiceException e) {
            // A file service failure only prints a stack trace, and the install carries on.
            e.printStackTrace();
        }
        
    }
}
