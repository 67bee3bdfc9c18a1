package com.ibm.it.rome.slm.install.wizardx.panels;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Shows the medium A2R help text when the mouse enters the component.
 */
final class SecurityConfigSwingImplClosure4 extends MouseAdapter {
    final SecurityConfigSwingImpl owner;

    SecurityConfigSwingImplClosure4(final SecurityConfigSwingImpl owner) {
        this.owner = owner;
    }

    public void mouseEntered(MouseEvent e) {
        // The texts are read from the owner on each entry, not copied at construction, and are
        // shown only while enableListeners is set.
        if (this.owner.enableListeners) {
            this.owner.initHelpArea(this.owner.a2rMedText, this.owner.a2rMedDesc);
        }
    }
}
