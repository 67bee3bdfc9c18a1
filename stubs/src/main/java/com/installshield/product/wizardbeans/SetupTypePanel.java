// Stand-in for the installer engine (a host that cannot be had): the wizard panel in which the user picks a setup type.
package com.installshield.product.wizardbeans;

import com.installshield.wizard.WizardPanel;

public class SetupTypePanel extends WizardPanel {
    private String selectedSetupTypeId = "";
    private String selectedInstallationTypeId = "";

    public String getSelectedSetupTypeId() {
        return selectedSetupTypeId;
    }

    public void setSelectedSetupTypeId(String selectedSetupTypeId) {
        this.selectedSetupTypeId = selectedSetupTypeId;
    }

    public void setSelectedInstallationTypeId(String selectedInstallationTypeId) {
        this.selectedInstallationTypeId = selectedInstallationTypeId;
    }
}
