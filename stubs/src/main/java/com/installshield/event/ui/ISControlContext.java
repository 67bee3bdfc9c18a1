// Stand-in for the installer engine (a host that cannot be had): what the installer hands to the events of a control of a dialog.
package com.installshield.event.ui;

import com.installshield.event.ISContext;
import com.installshield.ui.controls.ISContainer;
import com.installshield.ui.controls.ISControl;
import com.installshield.wizard.Wizard;

public class ISControlContext extends ISContext {
    private final ISControl control;
    private final ISContainer container;

    public ISControlContext(Wizard wizard, ISControl control, ISContainer container) {
        super(wizard);
        this.control = control;
        this.container = container;
    }

    public ISControl getISControl() {
        return control;
    }

    public ISContainer getISContainer() {
        return container;
    }
}
