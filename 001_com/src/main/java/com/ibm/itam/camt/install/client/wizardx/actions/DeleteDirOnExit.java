/*
 * Resolves the path property with the wizard's string resolver and, when the result is an existing
 * directory, registers it with SystemUtilService for deletion on exit. execute only resolves and
 * logs, deleteDir does the service lookups, the directory check and the registration, and build
 * declares both services that those lookups depend on.
 */
package com.ibm.itam.camt.install.client.wizardx.actions;

import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.file.FileService;
import com.installshield.wizard.service.system.SystemUtilService;

/**
 * Custom InstallShield action that deletes a directory on exit
 */

public class DeleteDirOnExit extends WizardAction
{
    private String path = null;

    public void execute( WizardBeanEvent event )
    {
        // resolve path
        String dirPath = resolveString( path );
        logEvent(this, "dbg", "dirPath=" + dirPath);

        deleteDir( dirPath);
    }

    /**
     * A path that is not a directory, including one that does not exist, is skipped without a
     * message beyond the debug log; any exception is logged as an error so the wizard keeps
     * running.
     */
    private void deleteDir( String dirPath )
    {
        try
        {
            FileService fileService = (FileService) getService( "fileService" );
            SystemUtilService systemUtilService = (SystemUtilService) getService( "systemUtilService" );
            boolean isDir = fileService.isDirectory( dirPath );

            if ( isDir )
            {
                logEvent(this, "dbg", "Directory " + dirPath + " will be deleted");
                systemUtilService.deleteDirectoryOnExit( dirPath, true );
            }
        }
        catch ( Exception ex )
        {
            logEvent( this, "err", ex.getMessage() );
        }
    }

    /**
     * Both services must be declared here because deleteDir fetches them by these exact names at
     * run time.
     */
    public void build( WizardBuilderSupport support )
    {
        super.build(support);
        support.putRequiredService( "fileService" );
        support.putRequiredService( "systemUtilService" );
    }

    /**
     * Get path
     * 
     * @return path
     */
    public String getPath()
    {
        return path;
    }

    /**
     * Set path
     * 
     * @param string
     *            path
     */
    public void setPath( String string )
    {
        path = string;
    }

}
