/*
 * Mouse listener that, while the owning panel's enableListeners flag is true, passes the label and
 * help text captured at construction to the panel's initHelpArea each time the pointer enters the
 * component it is attached to.
 */
package com.ibm.it.rome.slm.install.wizardx.panels;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Shows the given help text when the mouse enters the field.
 */
final class SecurityConfigSwingImplClosure12 extends MouseAdapter {
    final SecurityConfigSwingImpl owner;
    private final String fieldLabel;
    private final String helpText;

    SecurityConfigSwingImplClosure12(final SecurityConfigSwingImpl owner, final String fieldLabel, final String helpText) {
        this.owner = owner;
        this.fieldLabel = fieldLabel;
        this.helpText = helpText;
    }

    public void mouseEntered(MouseEvent e) {
        if (this.owner.enableListeners) {
            this.owner.initHelpArea(fieldLabel, helpText);
        }
    }
}
