// Stand-in for the installer engine (a host that cannot be had): the Swing user interface of the UninstallFeaturePanel.
package com.installshield.product.wizardbeans;

import com.installshield.wizard.swing.DefaultSwingWizardPanelImpl;

public class UninstallFeaturePanelSwingImpl extends DefaultSwingWizardPanelImpl {
}
