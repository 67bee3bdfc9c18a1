package com.ibm.it.rome.slm.install.wizardx.actions.manualdeploy;

import com.ibm.it.rome.common.io.FileUtils;
import com.ibm.it.rome.slm.install.util.InstallLog;
import com.ibm.it.rome.slm.install.wizardx.actions.ExtendedExecWizardAction;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.ibm.log.Level;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardException;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;

/**
 * Runs the detection command and reads the windir value from its output,
 * storing the agent install folder under it in a property.
 */
public class DetectWindirInfo extends ExtendedExecWizardAction implements MessagesInterface{
    public static final String COPYRIGHT_2005 = "(C) Copyright IBM Corporation 2005. All rights reserved.";
    
    //execution result of this bean
    private String winDir = "";
    //DataModel setter
    private String stepLabel = "";
    
    private static final String BLANCK_STRING = "";
    private static final String DEFAULT_AGENT_INSTALL_FOLDER = "itlm";
    
    public DetectWindirInfo (){
        super();
    }

    /**
     * This method executes the detection command and retrieves on the output the windir value
     * for windows environment.
     */
    public void execute(WizardBeanEvent event) {
        logEvent(this, "msg2", "Start execute()");
        // The parent runs the command and fills executionOutputResult, so it must run before
        // parsing; a parse failure is logged and leaves winDir unchanged.
        super.execute(event);
        //reads the windir home from the output string
        try {
            // The parse reads only the captured text, so the read failure path is reached only
            // through the reader itself.
            parseOutput(new StringReader(executionOutputResult));
        }catch(WizardException ex){
            logEvent(this, "err", "Unable to detect the windir environment : " + ex);
             //writes on the log installation the error for the windir detection and set the error code
            InstallLog.getInstance().logMessage(Level.ERROR, this, "execute", getOnFailSummaryMessageKey());
        }
        logEvent(this, "msg2", "Stop execute()");
    }
    
    /**
     * This methods parses the string output and sets the windir detected
     * @param output the output reader
     */
    private void parseOutput(Reader output) throws WizardException {
        BufferedReader reader = new BufferedReader(output);
        String line = null;
        try {
            while((line = reader.readLine()) != null){           
            	// Only a line equal to the empty string is skipped; a line of spaces passes and
            	// trims to empty, giving a value such as "\itlm" on Windows.
            	if(!line.equals(BLANCK_STRING)){
                        //retrieves only the first non empty line from the output of the execution
            		winDir = line.trim().concat(File.separator).concat(DEFAULT_AGENT_INSTALL_FOLDER) ;
            		break ;
            	}
            }
        }catch (IOException ex) {
            throw new WizardException(200, ex.getMessage());
        }finally {
            FileUtils.closeStream(reader);
        }
        // After the loop, line holds the raw first non-empty line, or null when the output had
        // none.
        logEvent(this, "msg1", "Retrieved win dir : " + line );
    }

    public String getStepLabel() {
        return stepLabel;
    }
    
    public void setStepLabel(String stepLabel) {
        this.stepLabel = stepLabel;
    }

    public String getWinDir() {
        return winDir;
    }

    public void setWinDir(String instDir) {
        winDir = instDir;
    }
}
