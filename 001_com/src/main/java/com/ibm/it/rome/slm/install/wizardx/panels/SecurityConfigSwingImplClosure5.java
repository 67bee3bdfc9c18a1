package com.ibm.it.rome.slm.install.wizardx.panels;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Shows the maximum A2R help text when the mouse enters the component.
 */
final class SecurityConfigSwingImplClosure5 extends MouseAdapter {
    final SecurityConfigSwingImpl owner;

    SecurityConfigSwingImplClosure5(final SecurityConfigSwingImpl owner) {
        this.owner = owner;
    }

    public void mouseEntered(MouseEvent e) {
        // The help strings come from the owner at event time rather than construction time.
        // Skipped entirely while enableListeners is cleared.
        if (this.owner.enableListeners) {
            this.owner.initHelpArea(this.owner.a2rMaxText, this.owner.a2rMaxDesc);
        }
    }
}
