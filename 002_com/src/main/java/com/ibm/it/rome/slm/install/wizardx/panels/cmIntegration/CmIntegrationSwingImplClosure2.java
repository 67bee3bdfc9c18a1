package com.ibm.it.rome.slm.install.wizardx.panels.cmIntegration;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Shows the help text of a field when it gains the keyboard focus.
 */
class CmIntegrationSwingImplClosure2 extends FocusAdapter {
    private final String fieldLabel;
    private final String helpText;
    private final CmIntegrationSwingImpl owner;

    CmIntegrationSwingImplClosure2(CmIntegrationSwingImpl owner, String fieldLabel, String helpText)
    {
        this.owner = owner;
        this.fieldLabel = fieldLabel;
        this.helpText = helpText;
    }

    /**
     * Runs on every focus gain, so the help area always shows the field that was entered last. The
     * event itself is not read.
     */
    public void focusGained(FocusEvent e)
    {
        owner.initHelpArea(fieldLabel, helpText);
    }
}
