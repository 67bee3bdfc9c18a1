/*
 * Resolves the path property and registers that directory with SystemUtilService for deletion on
 * exit, but only when it is a directory and the listing from FileService returns no entries.
 * execute resolves and logs, deleteDir checks and schedules, and build declares the two services
 * that deleteDir looks up by name. Exceptions inside deleteDir are logged rather than thrown to
 * the wizard.
 */
package com.ibm.itam.camt.install.client.wizardx.actions;

import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.file.FileService;
import com.installshield.wizard.service.system.SystemUtilService;

/**
 * Custom InstallShield action that deletes a directory on exit but only if empty
 */

public class DeleteDirOnExitIfEmpty extends WizardAction
{
    private String path = null;

    public void execute( WizardBeanEvent event )
    {
        // resolve path
        String dirPath = resolveString( path );
        logEvent(this, "dbg", "dirPath=" + dirPath);

        deleteDir( dirPath);
    }

    private void deleteDir( String dirPath )
    {
        try
        {
            FileService fileService = (FileService) getService( "fileService" );
            SystemUtilService systemUtilService = (SystemUtilService) getService( "systemUtilService" );
            boolean isDir = fileService.isDirectory( dirPath );

            if ( isDir )
            {
                logEvent(this, "dbg", "Directory " + dirPath + " found checking if empty");

				/* check if empty before attempting removal */
                String[] childrenDir = fileService.getDirectoryList(dirPath, 2);
                // A null listing is treated the same as an empty one, so the directory is then
                // scheduled for removal; any returned entry at all blocks it.
                if(childrenDir != null && childrenDir.length > 0){
					/* Can't remove if not empty */
                    logEvent(this, "dbg", "Directory " + dirPath + " is not empty, files/dir " + childrenDir.length + " - can not remove");
	                // Each blocking entry is logged so the reason the directory was kept can be
	                // read from the log.
	                for(int i = 0;i < childrenDir.length;i++){
	                    logEvent(this, "dbg", "file/dir -> " + childrenDir[i]);
	                }
				} else {
                    logEvent(this, "dbg", "Directory " + dirPath + " is empty - so remove");
                    systemUtilService.deleteDirectoryOnExit( dirPath, true );
				}
            }
        }
        catch ( Exception ex )
        {
            logEvent( this, "err", ex.getMessage() );
        }
    }

    /**
     * fileService and systemUtilService must be registered here because deleteDir fetches them by
     * these names.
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
