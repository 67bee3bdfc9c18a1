package com.syrerio.cmismp.wizard.actions;

import com.installshield.util.StringUtils;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.platform.win32.Win32RegistryService;
import com.installshield.wizard.service.ServiceException;
import com.syrerio.cmismp.util.ExceptionHelper;
import com.syrerio.cmismp.wizard.panels.DesktopNLSResources;

import java.io.File;
import java.util.ResourceBundle;

/** This class executes a registry lookup to confirm Tivoli Desktop is not currently installed for Windows. */
public class DsWinChecks extends WizardAction {

    /** The copyright string for this class. */
    public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-C06\n(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

    /**
     * Looks up an existing Tivoli Desktop installation or a leftover uninstall directory.
     * @param evt
     */
    public void execute(WizardBeanEvent evt) {
        try{
            // Clears any earlier message so that a rerun with no leftover directory ends with an
            // empty errorMessage.
            errorMessage = "";
            //Time to get created the Win32Registry Object
            //used to get read access to the registry
            Win32RegistryService regService = (Win32RegistryService)getService("win32RegistryService");
            
            // If the service cannot be obtained, execution jumps to the ServiceException handler
            // and both flags keep their earlier values.
            logEvent(this,"dbg","W32RegistryService initialized");

            //internal variables used to store the
            //tivoli.exe path for TED
            String tivoliFile = "";
            // This App Paths entry is read for its Path value, which is expected to hold the
            // directory that contains tivoli.exe.
            String key = "SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\App Paths\\tivoli.exe";

            // get the path out of windows registry for tivoli.exe
            if( regService.keyExists(4,key) && regService.valueExists(4,key,"Path") )
                tivoliFile = removeQuotes(regService.getStringValue(4,key,"Path",false));

            // A registry path alone is not enough; the executable must actually exist under it
            // before the desktop counts as installed.
            if ((!StringUtils.isWhitespace(tivoliFile))) {
                // Joins the path with a backslash, so a Path value that already ends in a
                // separator produces a doubled separator.
                File tivoliF = new File( tivoliFile + "\\tivoli.exe");
                if (tivoliF.exists()){
                    installed = true;
                    path = tivoliFile;
                }
            }
            // Once an installation is found, the leftover-uninstall check is skipped and
            // errorMessage stays empty.
            if (installed) {
                //desktop installation found
                //exit method here
                return;
            }    
            // The second lookup reads the LogFile value under this uninstall key.
            key = "SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\Uninstall\\{4A1D14B0-AEB2-11D5-8073-0004ACD747C0}";
            String uninstLog = "";
            //check for uninstall dir and log file
            if( regService.keyExists(4,key) && regService.valueExists(4,key,"LogFile") ) {
                //need to remove the quotes from the "logfile" name 
                uninstLog = removeQuotes(regService.getStringValue(4,key,"LogFile",false));
            }
            if ((!StringUtils.isWhitespace(uninstLog))) {
                // Removes the last 10 characters of the LogFile value and uses the rest as a
                // directory. A 25-character value leaves its first 15 characters. A value shorter
                // than 10 characters throws StringIndexOutOfBoundsException, and ServiceException
                // does not catch it.
                uninstLog = uninstLog.substring(0, uninstLog.length() - 10) ;
                File uninstDir = new File( uninstLog );
                if (uninstDir.exists()) {
                    uninstDirExists = true;
                }
            }
            // The installed and uninstDirExists flags are set only to true, so a second execute on
            // the same bean never resets them.
            if (uninstDirExists) {
                //if an uninstall dir and log file are found
                //we let users know it and tell them what to do
                ResourceBundle dsWinBundle =
                    ResourceBundle.getBundle(DesktopNLSResources.class.getName());
                // The message is only stored and logged; callers read it through getErrorMessage.
                errorMessage = dsWinBundle.getString("CMW1000E");
                logEvent(this, "err", errorMessage);
            }
        }//end of try
        catch(ServiceException se){
            // A registry failure is logged only; the flags and message keep the values they held
            // when it occurred.
            logEvent(this, "err",ExceptionHelper.convertStackTraceToString(se));
        }//end catch

    } //end of method

    /**
     * Strips surrounding double quotes from a value.
     * @param value
     * 
     * @return the value without surrounding quotes
     */
    private String removeQuotes(String value) {
        // Strips only one matching pair of outer quotes. A lone quote character counts as both
        // starting and ending with a quote, and it becomes an empty string.
        if( value.startsWith("\"") && value.endsWith("\"") ) {
            return value.substring( 1, value.length() - 1 );
        }
        else {
            // Values that are unquoted or quoted on one side are returned as they are. A null
            // value is not handled here.
            return value;
        }
    }//end of removeQuotes

    /**
     * Returns the directory of an installed Tivoli Desktop.
     * 
     * @return the installation path
     */
    public String getPath(){
        // Holds a value only after execute has found tivoli.exe; otherwise it is the empty string.
        return path;
    }
    
    /**
     * Returns the error message.
     * 
     * @return the error message
     */
    public String getErrorMessage(){
        return errorMessage;
    }

    /**
     * Sets the error message.
     * @param err
     */
    public void setErrorMessage(String err){
        errorMessage = err;
    }
    
    /**
     * Returns whether Tivoli Desktop is installed.
     * 
     * @return true if installed
     */
    public boolean isInstalled(){
        return installed;
    }

    /**
     * Returns whether an uninstall directory was found.
     * 
     * @return true if the uninstall directory exists
     */
    public boolean getUninstDirExists() {
        return uninstDirExists;
    } //end of getUninstDirExists

    /**
     * These fields are read by the wizard after execute runs, through their getters.
     */
    private boolean installed = false;
    private boolean uninstDirExists = false;
    private String path = "";
    private String errorMessage = "";

    /**
     * Builds the bean.
     * @param support
     */
    public void build(WizardBuilderSupport support) {
        super.build(support);
    }

} //end of class
