// Stand-in for the installer engine (a host that cannot be had): the wizard panel in which the user picks the features to install.
package com.installshield.product.wizardbeans;

import com.installshield.wizard.WizardPanel;

public class FeaturePanel extends WizardPanel {
}
