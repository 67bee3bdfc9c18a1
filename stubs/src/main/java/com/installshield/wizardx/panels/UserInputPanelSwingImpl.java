// Stand-in for the installer engine (a host that cannot be had): the Swing user interface of the UserInputPanel.
package com.installshield.wizardx.panels;

import com.installshield.wizard.swing.DefaultSwingWizardPanelImpl;

public class UserInputPanelSwingImpl extends DefaultSwingWizardPanelImpl {
}
