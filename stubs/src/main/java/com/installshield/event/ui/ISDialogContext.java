// Stand-in for the installer engine (a host that cannot be had): what the installer hands to the events of a dialog.
package com.installshield.event.ui;

import com.installshield.event.ISContext;
import com.installshield.ui.controls.ISFrame;
import com.installshield.ui.controls.ISPanel;
import com.installshield.wizard.Wizard;

public class ISDialogContext extends ISContext {
    private final ISPanel panel;

    public ISDialogContext(Wizard wizard, ISPanel panel) {
        super(wizard);
        this.panel = panel;
    }

    public ISPanel getISPanel() {
        return panel;
    }

    public ISFrame getISFrame() {
        return panel.getISFrame();
    }
}
