/*
 * Checks that a user input field holds a valid port by resolving its value and passing it to
 * Validator.checkPort, which can write error text into message. On failure, the text is shown in a
 * dialog and the field is selected when a user interface is attached. The result is then logged
 * and returned, and build adds this class itself to the installer archive.
 */
package com.ibm.it.rome.slm.install.wizardx.panels;

import com.ibm.it.rome.slm.install.wizardx.conditions.Validator;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizardx.panels.UserInputFieldValidator;

import java.io.IOException;

/****************************************************************************
 * This class checks if the field value is a valid port number.
 * <br>It is an extention of the UserInputFieldValidator
 ****************************************************************************/
public class UserInputFieldPortNumberValidator extends UserInputFieldValidator implements MessagesInterface{
    private boolean rtn = true;
    private StringBuffer message = new StringBuffer("");

    public boolean validate() {
        String portNumber = resolveString(getField().getValue());
        rtn = true;
        // The buffer is cleared on each call so text from an earlier failed attempt does not
        // appear again in a later dialog.
        message.setLength(0);

        if (! Validator.checkPort(portNumber, message)) {
            rtn = false;
            if (getUserInterface() != null) {
                getUserInterface().displayUserMessage(
                    LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.WizardXResources", "UserInputPanel.title"),
                    message.toString(), 4);
                selectField();
            }
        }

        logEvent(this, "msg1", "validate() return value: " + rtn);
        return rtn;
    }

    /**
     * The build method adds this class to the final archive.
     *
     * @param builder com.installshield.wizard.WizardBuilderSupport
     */
    public void build(WizardBuilderSupport builder) {
        try {
            // The runtime class name is used, so a subclass is packaged under its own name.
            builder.putClass(this.getClass().getName());
        } catch (IOException ioex) {
            logEvent(this, "err", "I/O error when putting class " +
                this.getClass().getName() + " into the final installation archive. " + ioex);
        }
    }

}
