/*
 * A mouse listener that forwards a fixed field label and help text to the owning configuration
 * panel's initHelpArea each time the pointer enters the component it is attached to.
 */
package com.ibm.it.rome.slm.install.wizardx.panels.agentOs400;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Shows the help text of a field when the mouse pointer enters it.
 */
class AgentOs400ConfigSwingImplClosure extends MouseAdapter {
    private final String fieldLabel;
    private final String helpText;
    private final AgentOs400ConfigSwingImpl owner;

    AgentOs400ConfigSwingImplClosure(AgentOs400ConfigSwingImpl owner, String fieldLabel, String helpText)
    {
        this.owner = owner;
        this.fieldLabel = fieldLabel;
        this.helpText = helpText;
    }

    public void mouseEntered(MouseEvent e)
    {
        // The event is not read; only the stored pair is passed on.
        owner.initHelpArea(fieldLabel, helpText);
    }
}
