/*
 * UI contract through which OtherPasswords reads the Runtime-to-Admin password and its
 * confirmation.
 */
package com.ibm.it.rome.slm.install.wizardx.panels;

import com.installshield.wizard.WizardPanelImpl;

public interface OtherPasswordsImpl extends WizardPanelImpl {
    public String getR2aPassword();
    public String getR2aConfirmPassword();
}
