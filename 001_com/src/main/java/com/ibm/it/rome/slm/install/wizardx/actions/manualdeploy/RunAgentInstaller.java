package com.ibm.it.rome.slm.install.wizardx.actions.manualdeploy;

import com.ibm.it.rome.slm.install.util.InstallLog;
import com.ibm.it.rome.slm.install.wizardx.actions.ExtendedExecWizardAction;
import com.ibm.log.Level;
import com.installshield.util.ProcessExec;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardException;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * This class runs the installagent command and
 * waits for a result file to be produced.
 */

public class RunAgentInstaller extends ExtendedExecWizardAction {
    public static final String COPYRIGHT_2005 = "(C) Copyright IBM Corporation 2005. All rights reserved.";
    
    private String imagesDir = "";
    private int successCode = 0;
    private String onWarningMessageKey = "";
    private String resultFileName = "slmrc";
    private ProcessExec processExec = null;
    /**
     * This is a count of one-second polls, so 600000 waits up to about 600000 seconds, not
     * milliseconds.
     */
    private long waitForLogFile = 600000;
    private static final int REBOOT_NEEDED = 30;
    
    //separator used in the command path
    private static final String UNIX_SEPARATOR = "/";

    public void execute(WizardBeanEvent event) {
        // skips the execution if a previous action failed
    	if(InstallLog.getInstance().isError() ) {
            logEvent(this, "dbg", "The execute action will not be performed since some errors occurred in some previous action");
            return;
        }
        // The parent runs installagent; its own failures set the install log error checked just
        // after.
        super.execute(event);
        // skips the check if running installagent failed
    	if(InstallLog.getInstance().isError() ) {
            logEvent(this, "dbg", "The execute action will not be performed since some errors occurred when running installagent");
            return;
        }
        logEvent(this, "msg2", "Start execute()");
        
        //isolating the folder containing the result file
        String execCommand = resolveString(command);
        // The command path must use "/"; with no "/" the index is -1 and substring throws.
        int lastIndex = execCommand.lastIndexOf(UNIX_SEPARATOR);

        // Example: a command "/opt/img/installagent" gives "/opt/img", and the result file
        // "/opt/img/slmrc".
        String imagesDir = execCommand.substring(0, lastIndex);
        logEvent(this, "dbg", "image dir: " + imagesDir);

        String fileName = imagesDir.concat(File.separator).concat(resultFileName);
        try{
            waitForLogFile(fileName);
            parseReturnCodeFromFile(fileName);
        }catch(WizardException e){
            logEvent(this, "err", e);
            InstallLog.getInstance().logMessage(Level.ERROR, this, "execute", getOnFailSummaryMessageKey());
        }
    }
    
    
    /**
     * Wait for waitForLogFile seconds for the result file of the installagent. If the file is found the 
     * execution thread is unblocked.
     * @param fileName the result file name to be searched
     */
    protected void waitForLogFile(String fileName) throws WizardException{
        logEvent(this, "dbg", "waitForLogFile(): Entry");
        FileService fs = null;
        try{
            fs = (FileService)getService("fileService");
        }catch(ServiceException e){
            throw new WizardException(200, e);
        }
        boolean found = false;
        logEvent(this, "dbg", "looking for the file : " + fileName);
        // The file is checked after each one-second sleep, so even an existing file costs at least
        // one second; a timeout of zero or less fails at once.
        for(int i=0; i<waitForLogFile;i++){
            try{
                //sleep the thread each second
                Thread.sleep(1000);
                if (fs.fileExists(fileName)){
                    found = true;
                    logEvent(this, "dbg", "waitForLogFile(): Result file found");
                    break;
                }
            }catch(InterruptedException e){
                throw new WizardException(200, e);
            }catch(ServiceException e){
                throw new WizardException(200, e);
            }
        }

        //throws an exception
        if (!found){
            logEvent(this, "dbg", "waitForLogFile(): Timed Out while waiting for log file");
		    throw new WizardException(200, "Timed Out while waiting for log file " + fileName);
        }
    }
    
    
    /**
     * This methods reads the return code from the first line of the result file in order to confirm
     * if the command successfully completed.
     * @param fileName the filename of the file to analyze
     */
    protected void parseReturnCodeFromFile(String fileName)throws WizardException{
        logEvent(this, "msg1", "parseReturnCodeFromFile(): entering the method");
        boolean fundString = false;
        String currentLine = null;
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(fileName));
            // Only the first line is read; an empty file makes readLine return null and this
            // is reported as a failure.
            currentLine = reader.readLine();
            if (currentLine == null) {
                throw new WizardException(200, "empty result file " + fileName);
            }
            currentLine = currentLine.trim();
        } catch (IOException e) {
            throw new WizardException(200, "unable to find the result file" + e);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    // nothing to do on close failure
                }
            }
        }
        //reboot code
        int returnCode = Integer.parseInt(currentLine);
        if (returnCode == successCode){
            logEvent(this, "dbg", "Installation Succesfully completed: ");
        }else if (returnCode == REBOOT_NEEDED){
        	logEvent(this, "dbg", "a reboot is needed on the machine");
        	InstallLog.getInstance().logMessage(Level.WARN, this, "execute", getOnWarningMessageKey());
        }else{
        	throw new WizardException(200, "Unable to find success string in the log file: " + fileName);
        }
    }
    
    public int getSuccessCode() {
        return successCode;
    }
    
    public long getWaitForLogFile() {
        return waitForLogFile;
    }

    public void setResultFileName(String fileName) {
        resultFileName = fileName;
    }

    public void setSuccessCode(int success) {
        successCode = success;
    }
    
    public void setWaitForLogFile(long timeout) {
        waitForLogFile = timeout;
    }


    public String getResultFileName() {
        return resultFileName;
    }
    
    /**
     * @return Returns the onWarningMessageKey.
     */
    public String getOnWarningMessageKey() {
        return onWarningMessageKey;
    }
    /**
     * @param warningKey The onWarningMessageKey to set. The value must match the key
     * in one of the MessageResources properties file.
     */
    public void setOnWarningMessageKey(String warningKey) {
        this.onWarningMessageKey = warningKey;
    }
}
