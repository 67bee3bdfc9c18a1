/*
 * Checks that a user input field is not empty by passing its raw and resolved values to
 * Validator.checkNotNullField, which can write error text into message. The result is logged and,
 * on failure, that text is shown in a dialog when a user interface is attached, before the boolean
 * is returned. build puts the base UserInputFieldValidator class, named by a fixed string, into
 * the installer archive.
 */
package com.ibm.it.rome.slm.install.wizardx.panels;

import com.ibm.it.rome.slm.install.wizardx.conditions.Validator;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizardx.panels.UserInputFieldValidator;

import java.io.IOException;

/****************************************************************************
 * This class checks that the field value is not empty.
 * <br>It is an extention of the UserInputFieldValidator
 ****************************************************************************/
public class UserInputFieldNotNullValidator extends UserInputFieldValidator implements MessagesInterface{
    boolean rtn = true;
    StringBuffer message = new StringBuffer("");

    public boolean validate() {
        String value = resolveString(getField().getValue());
        // Only rtn is reset at the start of each call.
        rtn = true;

        if (! Validator.checkNotNullField(getField().getValue(), value, message)) {
            rtn = false;
        }

        logEvent(this, "msg1", "validate() return value: " + rtn);

        // The field is not selected after the dialog here, and false is returned whether or not a
        // user interface is present.
        if (! rtn) {
            if (getUserInterface() != null) {
                getUserInterface().displayUserMessage(
                        LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.WizardXResources", "UserInputPanel.title"),
                        message.toString(), 4);
            }
            return false;
        } else {
            return true;
        }
    }

  /**
   * The build method adds the UserInputFieldValidator class to the final archive.
   *
   * @param builder com.installshield.wizard.WizardBuilderSupport
  */
    public void build(WizardBuilderSupport builder) {
        try {
            builder.putClass("com.installshield.wizardx.panels.UserInputFieldValidator");
        } catch (IOException ioex) {
            logEvent(this, "err", "I/O error when putting class " + "com.installshield.wizardx.panels.UserInputFieldValidator" +
        " into the final installation archive" + ioex);
        }
    }

}
