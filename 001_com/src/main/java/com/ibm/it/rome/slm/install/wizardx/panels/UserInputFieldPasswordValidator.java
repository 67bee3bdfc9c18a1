/*
 * Checks a password field against a second value. Validator.matchPassword compares the field's raw
 * value with the resolved validator data, and only when they match is the raw value passed to
 * Validator.checkPassword. Any error text goes into message, which is shown in a dialog before the
 * field is selected when a user interface exists. build puts the base UserInputFieldValidator
 * class into the installer archive.
 */
package com.ibm.it.rome.slm.install.wizardx.panels;

import com.ibm.it.rome.slm.install.wizardx.conditions.Validator;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizardx.panels.UserInputFieldValidator;

import java.io.IOException;

/****************************************************************************
 * This class checks if the two password values match and the password is valid.
 * <br>It is an extention of the UserInputFieldValidator
 ****************************************************************************/
public class UserInputFieldPasswordValidator extends UserInputFieldValidator implements MessagesInterface{
    boolean rtn = true;
    StringBuffer message = new StringBuffer("");

    public boolean validate() {
        rtn = true;
        message.setLength(0);

        // The validator data is resolved before the comparison, while the field value is passed as
        // it is.
        if (! Validator.matchPassword(getField().getValue(), resolveString(
                getField().getValidatorData()), message)) {
            rtn = false;
        } else {
            // checkPassword sits in the else branch, so a mismatch produces one message and the
            // second check runs only after the two values agree.
            if (! Validator.checkPassword(getField().getValue(), message)) {
                rtn = false;
            }
        }

        if (! rtn) {
            if (getUserInterface() != null) {
                getUserInterface().displayUserMessage(
                        LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.WizardXResources", "UserInputPanel.title"),
                        message.toString(), 4);
                selectField();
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
