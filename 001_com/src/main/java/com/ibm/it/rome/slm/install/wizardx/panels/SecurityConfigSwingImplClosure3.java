package com.ibm.it.rome.slm.install.wizardx.panels;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Shows the minimum A2R help text when the mouse enters the component.
 */
final class SecurityConfigSwingImplClosure3 extends MouseAdapter {
    final SecurityConfigSwingImpl owner;

    SecurityConfigSwingImplClosure3(final SecurityConfigSwingImpl owner) {
        this.owner = owner;
    }

    public void mouseEntered(MouseEvent e) {
        // The owner's fields are read on every entry rather than captured, so later changes to
        // them show up. Nothing happens while enableListeners is off.
        if (this.owner.enableListeners) {
            this.owner.initHelpArea(this.owner.a2rMinText, this.owner.a2rMinDesc);
        }
    }
}
