// Stand-in for the installer engine (a host that cannot be had): a dialog panel of the installer and its controls.
package com.installshield.ui.controls;

import com.installshield.wizard.service.WizardServices;

public class ISPanel extends ISContainer {
    private final ISFrame frame;

    public ISPanel(String id, ISFrame frame) {
        super(id);
        this.frame = frame;
    }

    public ISFrame getISFrame() {
        return frame;
    }

    public WizardServices getServices() {
        return WizardServices.getDefault();
    }

    public String getName() {
        return getId();
    }

    public ISCheckBox getCheckBoxControl(String id) {
        return (ISCheckBox) control(id, ISCheckBox.class);
    }

    public ISRadioButton getRadioButton(String id) {
        return (ISRadioButton) control(id, ISRadioButton.class);
    }

    public ISHtmlControl getISHtmlControl(String id) {
        return (ISHtmlControl) control(id, ISHtmlControl.class);
    }
}
