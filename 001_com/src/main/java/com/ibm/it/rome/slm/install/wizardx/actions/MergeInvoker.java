package com.ibm.it.rome.slm.install.wizardx.actions;

import com.ibm.it.rome.slm.install.util.PropertiesMerger;
import com.ibm.it.rome.slm.install.util.StringToArrayTokenizer;
import com.ibm.it.rome.slm.install.util.StructureMigrator;
import com.ibm.it.rome.slm.install.util.VersionTokenizer;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.service.WizardServices;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Properties;

/**
 * This action reads the backed-up properties files and merges their
 * values into the new ones, writing the result over the new files.
 */
public class MergeInvoker extends WizardAction  implements MessagesInterface{

    String  pathnames;
    
    private String component = "";
    private String sourceDirectory = "";

    public void execute( WizardBeanEvent evt) {

        logEvent(this, "msg2", "Start execute()");
        super.execute(evt);
        FileWriter fw = null;
        
        //this must be executed only if PropertiesBackupper has been executed
        if ( System.getProperty("PropertiesBackupperExecuted." + getComponent()) != null ) {
            WizardServices wizardsvcs = getWizard().getServices();
            String[] prop_pathnames =
                StringToArrayTokenizer.convert(wizardsvcs.resolveString(getPathnames()), ",");
            for ( int i = 0; i < prop_pathnames.length; i++ ) {
                
                /* On upgrade from pre-1.2 releases, the backup of communication.properties
                 * is regenerated from the migrated scp.properties.
                 */
                VersionTokenizer installedVersion = new VersionTokenizer( System.getProperty("installedVersion") );
                VersionTokenizer cutVersion = new VersionTokenizer( "1.2" );

                logEvent(this, "msg1", System.getProperty("installedVersion"));
                // Only for communication.properties when upgrading from a version below 1.2: its
                // backup is rebuilt from the migrated scp.properties next to it.
                if ( prop_pathnames[i].indexOf( "communication.properties" )!=-1 && installedVersion.isLowerThan( cutVersion ) ) {
                    try {
                        String scpPropertyPath = prop_pathnames[i].substring(0, prop_pathnames[i].indexOf( "communication.properties" ) ) + "scp.properties";
                        Properties oldStructProp =  StructureMigrator.migrateScp( new File( scpPropertyPath ), System.getProperty("installedVersion"), "1.2" );
                        File out = new File( backedup( prop_pathnames[i] ) );
                        // fw is declared outside the loop, so after one successful pass the
                        // finally of a later pass can close an old writer a second time.
                        fw = new FileWriter( out );
                        PrintWriter pw = new PrintWriter( fw );
                        // The rebuilt backup is written in the standard properties file format,
                        // with full values.
                        oldStructProp.store( pw, null );
                    } catch (IOException e) {
                        logEvent(this, "err", "Cannot create file " + backedup(prop_pathnames[i]) + ".\n Exception: " + e);
                    } finally {
                        try {
                            if (fw != null) fw.close();
                        } catch (IOException e) {
                            logEvent(this, "err", "An I/O error occurred while closing file " + backedup(prop_pathnames[i]) + ".\n Exception: " + e);
                        }
                    }
                }
                try {
                    PropertiesMerger merge_prop =
                            new PropertiesMerger(
                            backedup(prop_pathnames[i]),
                            prop_pathnames[i]);
                    // The merged result is written over the new file itself, because merged
                    // returns the same path.
                    merge_prop.writeMergedStringBuffer(merged(prop_pathnames[i]));
                } catch ( FileNotFoundException e ) {
                    // A missing backup or new file only gives a warning; the remaining files are
                    // still merged.
                    logEvent(this, "wrn", "File " + prop_pathnames[i] + " cannot be migrated.\n Exception: " + e);
                }
            }
        }
        logEvent(this, "msg2", "Stop execute()");
    }
    
    /* Given the extended path name of an old properties file, this method
     * return the path name of the corresponding exported properties file */
    
    private String backedup(String pathname) {
        // max(lastIndexOf('\\'), lastIndexOf('/'))
        int fileNameIndex = pathname.lastIndexOf('\\');
        int fileNameIndex2 = pathname.lastIndexOf('/');
        if ( fileNameIndex2 > fileNameIndex )
            fileNameIndex = fileNameIndex2;
        // extention index, searched in the file name only
        int extensionIndex = pathname.indexOf("properties", fileNameIndex + 1);
        // new name:
        String backedupFileName = pathname.substring(
                fileNameIndex + 1,
                extensionIndex != -1 ? extensionIndex : pathname.length() ) + "bak";
        return resolveString( sourceDirectory ) + File.separator + backedupFileName;
    }
    
    private String merged (String pathname) {
        return pathname;
    }
    
    /**
     * @return a comma separated list of path names
     */
    public String getPathnames() {
        return pathnames;
    }
    
    /**
     * @param string
     */
    public void setPathnames(String string) {
        pathnames = string;
    }
    
    /**
     * Property that is used for identification of component
     */
    public String getComponent() {
        return component;
    }

    public void setComponent(String info) {
        component = info;
    }

    /**
     * Property that indicates a working direcoty where original properties files have been stored
     * as backup
     */
    public String getSourceDirectory() {
        return this.sourceDirectory;
    }

    public void setSourceDirectory(String info) {
        this.sourceDirectory = info;
    }

}
