/*
 * Focus listener that, when its component gains keyboard focus and the owning panel's
 * enableListeners flag is true, hands the label and help text stored at construction to the
 * panel's initHelpArea.
 */
package com.ibm.it.rome.slm.install.wizardx.panels;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Shows the given help text when the field gains focus.
 */
final class SecurityConfigSwingImplClosure13 extends FocusAdapter {
    final SecurityConfigSwingImpl owner;
    private final String fieldLabel;
    private final String helpText;

    SecurityConfigSwingImplClosure13(final SecurityConfigSwingImpl owner, final String fieldLabel, final String helpText) {
        this.owner = owner;
        this.fieldLabel = fieldLabel;
        this.helpText = helpText;
    }

    public void focusGained(FocusEvent e) {
        if (this.owner.enableListeners) {
            owner.initHelpArea(fieldLabel, helpText);
        }
    }
}
