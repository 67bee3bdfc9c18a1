package com.ibm.it.rome.slm.install.wizardx.panels;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Shows the help text of a field when the mouse pointer enters it.
 */
class BaseConfigSwingImplClosure4 extends MouseAdapter {
    private final String fieldLabel;
    private final String helpText;
    private final BaseConfigSwingImpl owner;

    BaseConfigSwingImplClosure4(BaseConfigSwingImpl owner, String fieldLabel, String helpText)
    {
        this.owner = owner;
        this.fieldLabel = fieldLabel;
        this.helpText = helpText;
    }

    /**
     * The label and help are fixed at construction, and each mouse entry shows them again in the
     * owner's help area.
     */
    public void mouseEntered(MouseEvent e)
    {
        owner.initHelpArea(fieldLabel, helpText);
    }
}
