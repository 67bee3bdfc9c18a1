/*
 * Checks a user input field in two steps. First, its raw and resolved values go to
 * Validator.checkNotNullField; then the resolved value goes to Validator.checkHostName. Each check
 * can write error text into the shared message buffer, and each failed check shows that buffer in
 * a dialog and selects the field when a user interface is attached. The combined result is logged
 * and returned, and build adds this class to the installer archive.
 */
package com.ibm.it.rome.slm.install.wizardx.panels;

import com.ibm.it.rome.slm.install.wizardx.conditions.Validator;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizardx.panels.UserInputFieldValidator;

import java.io.IOException;

/****************************************************************************
 * This class checks that the field value is not empty and is a valid host name.
 * <br>It is an extention of the UserInputFieldValidator
 ****************************************************************************/
public class UserInputFieldHostNameValidator extends UserInputFieldValidator implements MessagesInterface{
    private boolean rtn = true;
    private StringBuffer message = new StringBuffer("");

    public boolean validate() {
        // rtn and message are instance fields kept between calls, so both are reset before each
        // validation.
        rtn = true;
        message.setLength(0);

        String hostName = resolveString(getField().getValue());

        if (! Validator.checkNotNullField(getField().getValue(), hostName, message)) {
            rtn = false;
            if (getUserInterface() != null) {
                getUserInterface().displayUserMessage(
                        LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.WizardXResources", "UserInputPanel.title"),
                        message.toString(), 4);
                selectField();
            }
        }

        // This check runs even when the empty check failed, so one call can show two dialogs, and
        // message is not cleared between them.
        if (! Validator.checkHostName(hostName, message)) {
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
            builder.putClass(this.getClass().getName());
        } catch (IOException ioex) {
            logEvent(this, "err", "I/O error when putting class " +
                    this.getClass().getName() + " into the final installation archive. " + ioex);
        }
    }

}
