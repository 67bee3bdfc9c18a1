/*
 * A focus listener that passes a fixed label and help text to the owning panel's initHelpArea when
 * its component gains focus, so moving by keyboard also updates the help area.
 */
package com.ibm.it.rome.slm.install.wizardx.panels.agentOs400;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Shows the help text of a field when it gains the keyboard focus.
 */
class AgentOs400ConfigSwingImplClosure3 extends FocusAdapter {
    private final String fieldLabel;
    private final String helpText;
    private final AgentOs400ConfigSwingImpl owner;

    AgentOs400ConfigSwingImplClosure3(AgentOs400ConfigSwingImpl owner, String fieldLabel, String helpText)
    {
        this.owner = owner;
        this.fieldLabel = fieldLabel;
        this.helpText = helpText;
    }

    public void focusGained(FocusEvent e)
    {
        // Same call as the mouse listeners; the event is not read.
        owner.initHelpArea(fieldLabel, helpText);
    }
}
