package com.ibm.itam.camt.install.client.wizardx.actions;

import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.file.FileService;

/**
 * Custom InstallShield action that creates a directory if it does not exist.
 *
 */

public class CreateDirectory extends WizardAction {

    private String path = "";
    
    /**
     * Set the directory name
     */
    private String directory = "";

    /**
     * Stored and exposed as a bean property only; execute() never reads it.
     */
    private boolean removeOnUninstall = true;

    /**
     * Hold created directory
     */
    private String createdDirectory = "";

    /**
     * Creates a directory if it does not exist
     *
     * @param wizardEvent
     */
    public void execute(WizardBeanEvent wizardEvent) {
        logEvent(this, "dbg", "Start execute()");
        super.execute(wizardEvent);
        try {
            FileService fileService = (FileService) getService( "fileService" );
            // The path property is resolved before use, so it may hold wizard placeholders that
            // are expanded at run time.
            String compInstallLoc = resolveString( path );
            logEvent(this, "dbg", "compInstallLoc = " + compInstallLoc);
            String dirToCreate = fileService.createFileName(compInstallLoc, resolveString(directory));
            logEvent(this, "dbg", "dirToCreate = " + dirToCreate);
            boolean exists = fileService.fileExists(dirToCreate);
            if (exists) {
                // An existing directory is still recorded as created, so getCreatedDirectory()
                // returns a usable path on both branches.
                createdDirectory = dirToCreate;
                logEvent(this, "msg1", dirToCreate+" already exists.");
                return;
            } else {
                // Only the first entry of the returned array is kept; with nested directories
                // created in one call, any deeper new levels are not recorded here.
                String[] createdDirs = fileService.createDirectoryReturnNew( dirToCreate );
                createdDirectory = createdDirs[0];
            }
        } catch (Exception ex) {
            // Any failure is logged and swallowed so the wizard continues; createdDirectory then
            // keeps its previous value.
            logEvent(this, "err", "Exception - " + ex);
        }
        // This line is not reached when the directory already existed, because that branch returns
        // early.
        logEvent(this, "dbg", "Stop execute()");
    }

    public void build(WizardBuilderSupport support) {
        // Declares fileService so the builder packages it; execute() looks it up by the same name.
        support.putRequiredService("fileService");
    }

    /**
     * Get the directory name property
     *
     * @return Directory name
     */
    public String getDirectory() {
        return directory;
    }

    /**
     * Set the directory name property
     *
     * @param directory Directory name
     */
    public void setDirectory(String directory) {
        this.directory = directory;
    }

    public boolean getRemoveOnUninstall() {
        return removeOnUninstall;
    }

    public void setRemoveOnUninstall(boolean bVal) {
        this.removeOnUninstall = bVal;
    }

    /**
     * Get the full path of the directory which was created
     *
     * @return String value for created directory
     */
    public String getCreatedDirectory() {
        return createdDirectory;
    }

    /**
     * Set the full path of the directory which was created
     *
     * @param str String value for created directory
     */
    public void setCreatedDirectory(String str) {
        this.createdDirectory = str;
    }
    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

}
