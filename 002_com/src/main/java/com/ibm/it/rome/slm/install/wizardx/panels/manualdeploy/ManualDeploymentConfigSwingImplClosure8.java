package com.ibm.it.rome.slm.install.wizardx.panels.manualdeploy;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

// shows the label and help text of a field in the help area when the mouse enters it
class ManualDeploymentConfigSwingImplClosure8 extends MouseAdapter {
    private final String fieldLabel;

    private final String helpText;

    private final ManualDeploymentConfigSwingImpl manual;

    ManualDeploymentConfigSwingImplClosure8(ManualDeploymentConfigSwingImpl manual, String fieldLabel, String helpText) {
        this.manual = manual;
        this.fieldLabel = fieldLabel;
        this.helpText = helpText;
    }


    public void mouseEntered(MouseEvent e) {
        // Replaces any earlier help text instead of adding to it, so only the field under the
        // mouse is described.
        manual.helpArea.setText(fieldLabel + ManualDeploymentConfigSwingImpl.lineSeparator);
        manual.helpArea.append(helpText);
    }
}
