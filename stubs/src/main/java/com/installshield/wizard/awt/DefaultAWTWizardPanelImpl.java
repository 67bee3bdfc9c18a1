// Stand-in for the installer engine (a host that cannot be had): the default AWT user interface of a wizard panel. It is the
// Swing one's panel (a JPanel is an AWT container, and takes AWT components), which holds the content pane and the wizard panel.
package com.installshield.wizard.awt;

import com.installshield.wizard.swing.SwingWizardPanelImpl;

public class DefaultAWTWizardPanelImpl extends SwingWizardPanelImpl {
}
