// Stand-in for the installer engine (a host that cannot be had): the default Swing user interface of a wizard panel.
package com.installshield.wizard.swing;

public class DefaultSwingWizardPanelImpl extends SwingWizardPanelImpl {
}
