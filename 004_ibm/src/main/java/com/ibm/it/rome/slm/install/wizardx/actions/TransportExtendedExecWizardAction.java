package com.ibm.it.rome.slm.install.wizardx.actions;

import com.ibm.it.rome.slm.install.util.DisplayInstallSteps;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.wizard.WizardBeanEvent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;

/**
 * TransportExtendedExecWizardAction This action reads the chosen transport
 * from the execution output
 */

public class TransportExtendedExecWizardAction extends ExtendedExecWizardAction
        implements MessagesInterface, DisplayInstallSteps 
{
    private String stepLabel = "";

    private String transport = "";

    private final String matchedLine = "TRANSPORT PORT: ";

    /**
     * Overrided method to execute this tag. It parses the execution output
     * for the transport value.
     * 
     * @param event
     *            the wizard bean event
     */
    public void execute(WizardBeanEvent event) {

        logEvent(this, "msg2", "Start execute()");
        super.execute(event);
        // Runs after super.execute so executionOutputResult holds the finished command's output.
        parseOutput(new StringReader(executionOutputResult));
        logEvent(this, "msg2", "Stop execute()");
    }

    private void parseOutput(Reader executionOutput) {
        BufferedReader br = new BufferedReader(executionOutput);
        String readLine;
        int index2;
        try {
            while ((readLine = br.readLine()) != null) {
                index2 = readLine.indexOf(matchedLine);
                if (index2 != -1) {
                    // Takes everything after the first "TRANSPORT PORT: " on the first matching
                    // line, e.g. "x TRANSPORT PORT: 9443" gives "9443"; no match leaves the
                    // previous value.
                    transport = readLine.substring(index2
                            + matchedLine.length(), readLine.length());
                    break;
                }
            }
        } catch (IOException e) {
            // A read error is only logged, and transport keeps whatever it held before.
            logEvent(this, "err", "IOException, Invalid port number value.");
        }
        logEvent(this, "msg1", "Choosen Transport : " + transport);
    }

    /**
     * getTransport Returns the transport value
     */
    public String getTransport() {
        return transport;
    }

    /**
     * setTransport Set the transport value
     */
    public void setTransport(String s) {
        transport = s;
    }

    /**
     * getStepLabel
     * 
     * @return the label of panel to display.
     */
    public String getStepLabel() {
        return stepLabel;
    }

    /**
     * setStepLabel Set the label of panel to display.
     */
    public void setStepLabel(String s) {
        stepLabel = s;
    }
}
