// Stand-in for the installer engine (a host that cannot be had): checks the value of a field of a UserInputPanel.
package com.installshield.wizardx.panels;

import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.WizardUI;
import com.installshield.wizard.service.WizardServices;

public abstract class UserInputFieldValidator {
    private String fieldName;
    private UserInputPanel panel;
    private WizardUI userInterface;

    void setPanel(UserInputPanel panel, WizardUI userInterface) {
        this.panel = panel;
        this.userInterface = userInterface;
    }

    public WizardUI getUserInterface() {
        return userInterface;
    }

    public UserInputField getField() {
        UserInputField[] f = panel == null ? new UserInputField[0] : panel.getFields();
        for (int i = 0; i < f.length; i++)
            if (f[i].getName() != null && f[i].getName().equals(fieldName))
                return f[i];
        return null;
    }

    public void selectField() {
    }

    public String resolveString(String s) {
        return panel != null ? panel.resolveString(s) : WizardServices.getDefault().resolveString(s);
    }

    public void logEvent(Object source, String type, Object message) {
        WizardServices.getDefault().logEvent(source, type, message);
    }

    public abstract boolean validate();

    public void build(WizardBuilderSupport support) {
    }
}
