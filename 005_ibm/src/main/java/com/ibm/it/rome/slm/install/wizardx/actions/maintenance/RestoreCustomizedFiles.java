package com.ibm.it.rome.slm.install.wizardx.actions.maintenance;

import com.ibm.it.rome.slm.install.util.StringToArrayTokenizer;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.service.file.FileService;

import java.util.HashMap;
import java.util.List;

/**
 * The class represents a WizardAction.
 * The objective of this action is to restore the customized files of the patched L3 components
 * from the backup directory into the installation directory.
 */
public class RestoreCustomizedFiles extends WizardAction {

    /**
     * Rebuilt on every execute() call from the current instance fields, so values set through the
     * setters take effect on the next run.
     */
    private static HashMap l3FilesForRestoreRelationship;

    /**
     * Order matters: initialize() maps these entries by index, admEar to admEarFiles and the three
     * runtime entries to rtmEarAllFiles.
     */
    private static final String[] L3COMPONENTS = {
        "admEar",
        "rtmEar",
        "rtmEarAgent",
        "rtmEarWasAgent"
    };

    /**
     * This is the list of the customized file for every L3 component
     */


    public String admEarFiles = "$W(backupDirectoryPanel.backupDir)/$W(patchProperties.patchName)/admin/SLM_Admin_Application.ear/slm_admin.war/WEB-INF/conf/db.properties," + //$NON-NLS-1$
            "$W(backupDirectoryPanel.backupDir)/$W(patchProperties.patchName)/admin/SLM_Admin_Application.ear/slm_admin.war/WEB-INF/conf/passwd.properties," + //$NON-NLS-1$
            "$W(backupDirectoryPanel.backupDir)/$W(patchProperties.patchName)/admin/SLM_Admin_Application.ear/slm_admin.war/WEB-INF/conf/log.properties," + //$NON-NLS-1$
            "$W(backupDirectoryPanel.backupDir)/$W(patchProperties.patchName)/admin/SLM_Admin_Application.ear/slm_admin.war/WEB-INF/conf/system.properties"; //$NON-NLS-1$

    /**
     * Shared by rtmEar, rtmEarAgent and rtmEarWasAgent, so a change here affects all three
     * components.
     */
    public String rtmEarAllFiles = "$W(backupDirectoryPanel.backupDir)/$W(patchProperties.patchName)/runtime/SLM_Runtime_Application.ear/slm_runtime.war/WEB-INF/conf/db.properties," + //$NON-NLS-1$
            "$W(backupDirectoryPanel.backupDir)/$W(patchProperties.patchName)/runtime/SLM_Runtime_Application.ear/slm_runtime.war/WEB-INF/conf/passwd.properties," + //$NON-NLS-1$
            "$W(backupDirectoryPanel.backupDir)/$W(patchProperties.patchName)/runtime/SLM_Runtime_Application.ear/slm_runtime.war/WEB-INF/conf/communication.properties," + //$NON-NLS-1$
            "$W(backupDirectoryPanel.backupDir)/$W(patchProperties.patchName)/runtime/SLM_Runtime_Application.ear/slm_runtime.war/WEB-INF/conf/log.properties," + //$NON-NLS-1$
            "$W(backupDirectoryPanel.backupDir)/$W(patchProperties.patchName)/runtime/SLM_Runtime_Application.ear/slm_runtime.war/WEB-INF/conf/system.properties," + //$NON-NLS-1$
            "$W(backupDirectoryPanel.backupDir)/$W(patchProperties.patchName)/runtime/SLM_Runtime_Application.ear/slm_runtime.war/WEB-INF/conf/agent_install.properties"; //$NON-NLS-1$

    /**
     * Must run before the restore loop; execute() calls it after super.execute so the map reflects
     * the current field values.
     */
    private void initialize() {
        l3FilesForRestoreRelationship = new HashMap( L3COMPONENTS.length );
        l3FilesForRestoreRelationship.put( L3COMPONENTS[0], admEarFiles );
        l3FilesForRestoreRelationship.put( L3COMPONENTS[1], rtmEarAllFiles );
        l3FilesForRestoreRelationship.put( L3COMPONENTS[2], rtmEarAllFiles );
        l3FilesForRestoreRelationship.put( L3COMPONENTS[3], rtmEarAllFiles );
    }

    /**
     * execute method.
     * @param WizardBeanEvent event
     */
    public void execute(WizardBeanEvent event) {
        logEvent(this, "msg2", "Start execute()"); //$NON-NLS-1$ //$NON-NLS-2$
        super.execute(event);
        initialize();

        int length = L3COMPONENTS.length;

        // Only components in this list are restored; a component missing from it is skipped
        // silently.
        List patchingL3Components = ActivatePatchingIsmpFeatures.getPatchingL3Components();

        for ( int index = 0; index < length; index++ ) {
            // Check if the current l3Component is in the list of the L3 components that it is being
            // patched.
            if ( patchingL3Components.contains( L3COMPONENTS[index] ) ) {
                // A list element holding an empty string would give an empty file path in
                // restoreFileList.
                restoreFileList( ( String )l3FilesForRestoreRelationship.get( L3COMPONENTS[index] ) );
            }
        }

        logEvent(this, "msg2", "Stop execute()"); //$NON-NLS-1$ //$NON-NLS-2$
    }

    /**
     * This method restores every file in the list.
     *
     * @param fileList String containing the list of files to restore. Every element is
     *                 the source file which must be copied in the correspondent location
     *                 under the installation directory.
     *
     * eg. $W(backupDirectoryPanel.backupDir)/2_1_0_R03-SLM-iFIx001-01/admin/SLM_Admin_Application.ear/slm_admin.war/WEB-INF/conf/system.properties
     * must be copied under $P(SLMRoot.installLocation)/SLM_Admin_Application.ear/slm_admin.war/WEB-INF/conf/
     */
    private void restoreFileList( String fileList ) {
        
        logEvent(this, "dbg", "File List " + fileList); //$NON-NLS-1$ //$NON-NLS-2$

        String[] fileArray = StringToArrayTokenizer.convert( fileList, "," ); //$NON-NLS-1$
        String scrFile = null;
        String dstFile = null;
        for ( int index = 0; index < fileArray.length; index++ ) {
            scrFile = fileArray[index];
            // The destination is the text after the last ')' in the entry. For example
            // "$W(a)/$W(b)/admin/X.ear/conf/db.properties" gives
            // "/admin/X.ear/conf/db.properties". An entry with no ')' keeps the whole string,
            // because lastIndexOf returns -1 and the substring starts at 0.
            dstFile = fileArray[index].substring( fileArray[index].lastIndexOf(')') + 1, fileArray[index].length() );
            scrFile = resolveString( scrFile );
            // The relative tail is re-rooted under the install location. The slice is taken before
            // resolving, so resolved variable values cannot add extra ')' characters to the cut.
            dstFile = resolveString( "$P(SLMRoot.installLocation)" + dstFile ); //$NON-NLS-1$

            restoreFile( scrFile, dstFile );
        }
    }

    /**
     * copy originalFile to destinationFile
     *
     * @param originalFile    Name of the source file.
     * @param destinationFile Name of the destination file.
     */
    private void restoreFile( String originalFile, String destinationFile ) {
        logEvent(this, "dbg", "Original file " + originalFile + "\tDestination file " + destinationFile );
        try {
            FileService fileService = (FileService) getService("fileService");
            // A nonzero return and an exception are both only logged. One failed copy does not
            // stop the remaining files from being restored.
            if ( fileService.copyFile( originalFile, destinationFile, true ) != 0 ) {
                logEvent( this, "err", "Could not copy original file.\nSource: " + originalFile + "\nTarget: " + destinationFile );
            }            
        } catch ( Exception e ) {
            logEvent( this, "err", "Could not copy original file.\nSource: " + originalFile + "\nTarget: " + destinationFile );
        }
    }

    /**
    *
    * get the value of admEarFiles.
    *
    * @return String
    */
    public String getAdmEarFiles() {
        return admEarFiles;
    }

    /**
     *
     * get the value of rtmEarAllFiles.
     *
     * @return String
     */
    public String getRtmEarAllFiles() {
        return rtmEarAllFiles;
    }

    public void setAdmEarFiles( String admEarFiles ) {
        this.admEarFiles = admEarFiles;
    }

    public void setRtmEarAllFiles( String rtmEarAllFiles ) {
        this.rtmEarAllFiles = rtmEarAllFiles;
    }


}
