/*
 * Mouse listener holding a fixed label and help text. When the pointer enters the attached
 * component and the owner's enableListeners flag is set, it passes them to initHelpArea; when the
 * flag is false it does nothing.
 */
package com.ibm.it.rome.slm.install.wizardx.panels;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Shows the given help text when the mouse enters the field.
 */
final class SecurityConfigSwingImplClosure2 extends MouseAdapter {
    final SecurityConfigSwingImpl owner;
    private final String fieldLabel;
    private final String helpText;

    SecurityConfigSwingImplClosure2(final SecurityConfigSwingImpl owner, final String fieldLabel, final String helpText) {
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
