/*
 * Mouse listener that passes its stored label and help text to the owning panel's initHelpArea on
 * each pointer entry, and does nothing while the owner's enableListeners flag is false.
 */
package com.ibm.it.rome.slm.install.wizardx.panels;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Shows the given help text when the mouse enters the field.
 */
final class SecurityConfigSwingImplClosure9 extends MouseAdapter {
    final SecurityConfigSwingImpl owner;
    private final String fieldLabel;
    private final String helpText;

    SecurityConfigSwingImplClosure9(final SecurityConfigSwingImpl owner, final String fieldLabel, final String helpText) {
        this.owner = owner;
        this.fieldLabel = fieldLabel;
        this.helpText = helpText;
    }

    public void mouseEntered(MouseEvent e) {
        if (this.owner.enableListeners) this.owner.initHelpArea(fieldLabel, helpText);
    }
}
