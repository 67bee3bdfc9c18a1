/*
 * Scans a log file for a line that marks a successful installation and records the result in
 * installationSuccess, which callers read through isInstallationSuccess after execute. The file
 * path is overwritten with its resolved form, so getFile afterwards returns the resolved path. A
 * missing file, or a file with no matching line, sets the flag to false. A ServiceException or
 * IOException is only logged.
 */
package com.ibm.it.rome.slm.install.wizardx.actions;

import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * ATTENTION: the method execute contains some hardcoded string,
 *            but this asset doesn't need to be translated!
 */
public class FileParser extends WizardAction implements MessagesInterface {

    private String file;
    private String successString;
    /**
     * Starts true, and execute only ever sets it to false. Nothing sets it back to true, so the
     * flag holds across repeated runs.
     */
    private boolean installationSuccess = true;

    /**
     * Execute method
     * @param wizBeanEvent
     */
    public void execute(WizardBeanEvent wizBeanEvent) {
        super.execute(wizBeanEvent);

        boolean fundString = false;
        String currentLine = null;

        try {
            FileService fs = (FileService) getService("fileService");
            file = resolveString(file);
            
            // When the file does not exist, fundString stays false, so the check below marks the
            // installation as failed.
            if (fs.fileExists(file)) {
                BufferedReader reader = new BufferedReader(new FileReader(file));

                while ((currentLine = reader.readLine()) != null) {
                    // The line is trimmed first and only has to begin with successString. For
                    // example, "  Install OK done" matches "Install OK". The first match ends the
                    // scan.
                    if (currentLine.trim().startsWith(successString)) {
                        fundString = true;
                        logEvent(this, "dbg", "Installation Succesfully in the log file: " + file);
                        break;
                    }
                }
            } else {
                logEvent(this, "dbg", "Unable to find file: " + file);
            }

            // This runs both when no line matched and when the file was not found.
            if (!fundString) {
                installationSuccess = false;
                logEvent(this, "dbg", "Unable to find success string in the log file: " + file);
            }
        } catch (ServiceException se) {
            logEvent(this, "err", se);
        } catch (IOException io) {
            logEvent(this, "err", io);
        }
    }

    /**
     * @return the file
     */
    public String getFile() {
        return file;
    }

    /**
     * @return the installationSuccess
     */
    public boolean isInstallationSuccess() {
        return installationSuccess;
    }

    /**
     * @return the successString
     */
    public String getSuccessString() {
        return successString;
    }

    /**
     * @param file
     *            the file to set
     */
    public void setFile(String file) {
        this.file = file;
    }

    /**
     * @param successString
     *            the successString to set
     */
    public void setSuccessString(String successString) {
        this.successString = successString;
    }

}
