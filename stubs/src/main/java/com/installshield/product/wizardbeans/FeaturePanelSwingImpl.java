// Stand-in for the installer engine (a host that cannot be had): the Swing user interface of the FeaturePanel.
package com.installshield.product.wizardbeans;

import com.installshield.wizard.swing.DefaultSwingWizardPanelImpl;

public class FeaturePanelSwingImpl extends DefaultSwingWizardPanelImpl {
}
