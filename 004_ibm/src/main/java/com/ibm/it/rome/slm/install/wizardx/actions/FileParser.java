/*
 * Scans a text file, after resolving wizard variables in its path, for a line whose trimmed text
 * begins with successString, and records the outcome in installationSuccess for later wizard steps
 * to read.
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

public class FileParser extends WizardAction implements MessagesInterface {
    
    private String file;
    private String successString;
    /**
     * Starts true and is only ever set false; an exception thrown before the check below leaves it
     * unchanged.
     */
    private boolean installationSuccess = true;
    
    public void execute(WizardBeanEvent evt) {

        super.execute(evt);
        
        boolean successResult = false;
        BufferedReader bufReader = null;

        try {
            FileService fs = (FileService) getService ("fileService");
            // Overwrites the field with the resolved path, so getFile returns the resolved value
            // afterwards.
            file = resolveString(file);
            if (fs.fileExists(file)) {
                // create a buffered reader to read file
                bufReader = new BufferedReader(new FileReader(file));
                String line;
                while ((line=bufReader.readLine()) != null) {
                    // Leading spaces are ignored, so successString DONE matches a line holding
                    // three spaces followed by DONE rc=0.
                    if ((line.trim()).startsWith(successString)) {
                        // success string found
                        successResult = true;
                        logEvent (this, "dbg", "Installation Succesfully in the log file: "+file);
                        break;
                    }
                } // end while loop
            }
            else {
                logEvent (this, "dbg", "Unable to find file: "+file);
            }
            
            // A missing file also ends up here, because successResult is still false.
            if (!successResult) {         
                installationSuccess = false;
                logEvent(this, "dbg", "Unable to find success string in the log file: "+file);
            } 
        } // end try block
        catch (ServiceException svcEx) {
            logEvent(this, "err", svcEx);
        }
        catch (IOException ioEx) {
            logEvent(this, "err", ioEx);
        }        
    } // end execute method
    
   public String getFile() {
       return file;
   }

   public boolean isInstallationSuccess() {
       return installationSuccess;
   }

   public String getSuccessString() {
       return successString;
   }

   public void setFile(String s) {
       file=s;
   }

   public void setSuccessString(String s) {
       successString=s;
   }

}//end FileParser
