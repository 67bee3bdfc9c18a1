package com.ibm.it.rome.slm.install.wizardx.panels.cmIntegration;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Shows the help text of a field when the mouse pointer enters it.
 */
class CmDbTypeSwingImplClosure3 extends MouseAdapter {
    private final String fieldLabel;
    private final String helpText;
    private final CmDbTypeSwingImpl owner;

    CmDbTypeSwingImplClosure3(CmDbTypeSwingImpl owner, String fieldLabel, String helpText)
    {
        this.owner = owner;
        this.fieldLabel = fieldLabel;
        this.helpText = helpText;
    }

    /**
     * Runs each time the pointer enters, so the help area follows the mouse. The event's position
     * and buttons are not read.
     */
    public void mouseEntered(MouseEvent e)
    {
        owner.initHelpArea(fieldLabel, helpText);
    }
}
