package com.ibm.it.rome.slm.install.wizardx.panels;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Shows the panel's help text when a field gains the keyboard focus.
 */
class PrerequisitePathPanelSwingImplClosure2 extends FocusAdapter {
    private final PrerequisitePathPanelSwingImpl owner;

    PrerequisitePathPanelSwingImplClosure2(PrerequisitePathPanelSwingImpl owner)
    {
        this.owner = owner;
    }

    public void focusGained(FocusEvent e)
    {
        // Fires on keyboard focus and shows the panel help as read at that moment, the same text
        // for every field.
        owner.helpArea.setText(owner.helpDesc);
    }
}
