// Stand-in for the installer engine (a host that cannot be had): a wizard panel of input fields, checked by their validators on exit.
package com.installshield.wizardx.panels;

import com.installshield.wizard.WizardBeanEvent;

public class UserInputPanel extends ExtendedWizardPanel {
    private UserInputField[] fields = new UserInputField[0];
    private UserInputFieldValidator[] validators = new UserInputFieldValidator[0];

    public UserInputField[] getFields() {
        return fields;
    }

    public boolean queryExit(WizardBeanEvent event) {
        for (int i = 0; i < validators.length; i++) {
            validators[i].setPanel(this, event.getUserInterface());
            if (!validators[i].validate())
                return false;
        }
        return true;
    }
}
