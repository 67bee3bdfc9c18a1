/*
 * Lists the files in the resolved path directory whose names end with the resolved fileExt and
 * registers each one with SystemUtilService for deletion on exit. execute builds the name filter
 * and walks the listing; deleteFile re-checks each entry through FileService and skips anything
 * missing or not a plain file; build declares the two services deleteFile fetches. Exceptions are
 * caught per file, so one failure does not stop the rest.
 */
package com.ibm.itam.camt.install.client.wizardx.actions;

import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.file.FileService;
import com.installshield.wizard.service.system.SystemUtilService;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Custom InstallShield action that deletes files with a given extension on exit
 */

public class DeleteFileOnExit extends WizardAction
{
    private String fileExt = null;
    private String path    = null;

    public void execute( WizardBeanEvent event )
    {
        FileService fileService = null;
        String ext = resolveString( fileExt );
        logEvent(this, "dbg", "ext=" + ext);
        String dirPath = resolveString( path );
        logEvent(this, "dbg", "dirPath=" + dirPath);
        File dir = new File(dirPath);
        String fileName = null;

        // Create a filename filter
        FilenameFilter fnf = new FilenameFilter() {
            public boolean accept(File dir, String name) {
                // A plain suffix test: with ext "log" both app.log and catalog match, so the dot
                // belongs in fileExt to restrict matches to an extension.
                return name.endsWith( ext );
            }
        };

        // File.list returns null when the path is not a directory or cannot be read, which the
        // following check turns into doing nothing.
        String[] files = dir.list(fnf);
        if (files != null) {
            for(int i=0;i<files.length; i++) {
                fileName = files[i];
                // Listed entries are bare names, so the directory path is prefixed to form a full
                // path.
                deleteFile( dirPath + File.separator + fileName );
            }
        }
    }

    private void deleteFile( String filePath )
    {
        try
        {
            FileService fileService = (FileService) getService( "fileService" );
            SystemUtilService systemUtilService = (SystemUtilService) getService( "systemUtilService" );
            boolean fileExists = fileService.fileExists( filePath );

            if ( !fileExists )
            {
                logEvent(this, "dbg", "File " + filePath + " does not exist");
                return;
            }

            // A subdirectory whose name matches the suffix reaches this check and is logged as an
            // error instead of being scheduled.
            boolean isFile = fileService.isFile( filePath );

            if ( isFile )
            {
                systemUtilService.deleteFileOnExit( filePath );
                logEvent(this, "dbg", "File " + filePath + " will be deleted");
            }
            else
            {
                logEvent(this, "err", "Unable to delete " + filePath + " since it is not a file");
            }
        }
        catch ( Exception ex )
        {
            logEvent( this, "err", ex.getMessage() );
        }
    }

    public void build( WizardBuilderSupport support )
    {
        super.build(support);
        support.putRequiredService( "fileService" );
        support.putRequiredService( "systemUtilService" );
    }

    public String getPath()
    {
        return path;
    }

    public void setPath( String string )
    {
        path = string;
    }

    public String getFileExt()
    {
        return fileExt;
    }

    public void setFileExt( String string )
    {
        fileExt = string;
    }
}
