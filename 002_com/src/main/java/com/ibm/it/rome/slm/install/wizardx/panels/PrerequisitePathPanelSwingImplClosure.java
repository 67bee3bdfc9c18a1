package com.ibm.it.rome.slm.install.wizardx.panels;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Shows the panel's help text when the mouse pointer enters a field.
 */
class PrerequisitePathPanelSwingImplClosure extends MouseAdapter {
    private final PrerequisitePathPanelSwingImpl owner;

    PrerequisitePathPanelSwingImplClosure(PrerequisitePathPanelSwingImpl owner)
    {
        this.owner = owner;
    }

    public void mouseEntered(MouseEvent e)
    {
        // Every field shows the same panel help, read from the owner when the event fires, so
        // later changes to helpDesc show up.
        owner.helpArea.setText(owner.helpDesc);
    }
}
